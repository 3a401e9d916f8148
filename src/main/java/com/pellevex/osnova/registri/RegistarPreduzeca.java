/*
 * A Swing form that keeps company records in the pred table, with a list of code, name and place
 * plus an edit form for one record keyed by SIFRA. Data moves through the member fields: saEkrana
 * copies the text fields into them, citanje loads them from the database, naEkran writes them back
 * to the screen, and upis or brisanje turn them into a write or delete. unosIspravanDo re-reads
 * the screen and checks the required fields in form order, stopping at the control being left.
 * Which fields are shown, read, checked and stored depends on Opcije.aplikacija (LD, KADROVI) and
 * Opcije.verzija (B, S, H, C), and each method repeats those same tests. posleUspeleAkcije
 * requeries the list, blanks the form and returns focus to the code field.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RegistarPreduzeca extends RegistarFrame {

	private static final long serialVersionUID = 2922670893104863842L;

	/**
	 * Lists every company ordered by name. The third column's alias comes from
	 * Nazivi.Mjesto(false), and configureTable finds that column through the same call, so the two
	 * must stay in step.
	 */
	public static final String SQL_LIST = "select SIFRA as 'Sifra'"
			+ ", NAZIV as 'Naziv'"
			+ ", MJESTO as "
			+ Nazivi.Mjesto(false)
			+ " from pred"
			+ " order by NAZIV";

	/**
	 * Record key. It is parsed with 0 as the fallback, and unosIspravanDo treats 0 as "no code
	 * entered".
	 */
	private int					sifra				= 0;

	/**
	 * These members mirror one pred row. saEkrana and citanje fill them, and naEkran and upis read
	 * them, so each column has to be handled in all four methods.
	 */
	private String				naziv				= "";
	private String				mjesto				= "";
	private String				adresa				= "";
	private String				telefon				= "";
	private String				email				= "";

	private String				ziroRacun1			= "";
	private String				ziroRacun2			= "";
	private String				ziroRacun3			= "";
	private String				ziroRacun4			= "";
	private String				ziroRacun5			= "";
	private String				identBroj			= "";
	private String				pdvBroj				= "";
	private String				maticni				= "";
	private String				opstina				= "";
	/**
	 * Both are parsed with 0 as the fallback when the text doesn't convert.
	 */
	private double				kapital				= 0;
	private double				odnos				= 0;
	/**
	 * Null until saEkrana or citanje first runs. After that it holds true or false.
	 */
	private Boolean				pdv					= null;
	/**
	 * Read, shown and stored only under version B.
	 */
	private String				entitet				= "";
	private int					godina				= 0;
	private String				opis1				= "";
	private String				opis2				= "";
	/**
	 * Read, shown and stored only when the application is LD.
	 */
	private int					gfs					= 0;
	/**
	 * Encodes the selected activity button: 0 Nije, 1 Osnovna, 2 Dopunska, 3 Dodatna, 4 Samostalno
	 * zanimanje. It is used only under LD and KADROVI.
	 */
	private int					indikator			= 0;
	private String				serija				= "";

	/**
	 * These five buttons are grouped by createRadioGroupPane in buildNotePanel. They are placed on
	 * the form only under LD or KADROVI.
	 */
	private JRadioButton		nijeSamostalna;
	private JRadioButton		osnovnaSamostalna;
	private JRadioButton		dopunskaSamostalna;
	private JRadioButton		dodatnaSamostalna;
	private JRadioButton		zanimanjeSamostalna;

	private JTextField			txtSifra;
	/**
	 * A read-only field passed to the PrviSlobodanBrojListener on txtSifra, together with table
	 * PRED and column SIFRA.
	 */
	private JTextField			txtSlobodnaSifra;
	private JTextField			txtNaziv;
	private JTextField			txtMjesto;
	private JTextField			txtAdresa;
	private JTextField			txtTelefon;
	private JTextField			txtEmail;
	private JTextField			txtZiroRac1;
	private JTextField			txtZiroRac2;
	private JTextField			txtZiroRac3;
	private JTextField			txtZiroRac4;
	private JTextField			txtZiroRac5;
	private JTextField			txtIdentBroj;
	private JTextField			txtPdvBroj;
	private JTextField			txtMaticni;
	private JTextField			txtOpstina;
	private JTextField			txtKapital;
	private JTextField			txtOdnos;
	private JTextField			txtPDV;
	private JTextField			txtEntitet;
	private JTextField			txtGodina;
	private JTextField			txtSerija;
	private JTextField			txtOpis1;
	private JTextField			txtOpis2;
	private JTextField			txtGFS;
	private DBTableModel		mdlSpisak;

	/**
	 * The second size argument given to the frame is 110 under LD and 160 otherwise. The list
	 * model is created and bound to the table here, and onShow later gives it its query.
	 */
	public RegistarPreduzeca(Application aApp) {
		super(aApp, 500,
						Opcije.aplikacija.equalsIgnoreCase("LD") ? 110 : 160);

		setTitle("Registar preduzeća");

		this.mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);

		pack();
		
		// Focus starts on the code field because every lookup and check is keyed on it.
		SwingUtil.setFocusTo(txtSifra, true);
		
	}

	/**
	 * Builds every input control. Each text field gets a document that governs what it accepts,
	 * and most also get a ProveraUnosaListener bound to this form.
	 */
	protected void initComponents() {
		txtSifra = SwingUtil.createSelectAllTextField(35,
				true, SwingConstants.RIGHT);
		txtSifra.setDocument(new NumberDocument(6));

		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(405);
		// The first-free-number helper is tied to focus on the code field, so its result appears
		// beside the code as the user arrives there.
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,
				txtSlobodnaSifra, "PRED", "SIFRA"));

		txtNaziv = SwingUtil.createSelectAllTextField(440,
				true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));

		txtNaziv.setDocument(new StringDocument(70));
		// txtNaziv carries two focus listeners: the input check and SviPodaciZaSifruListener.
		// onItemSelect calls that second listener's odreagujZa directly for this same field.
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

		txtMjesto = SwingUtil.createSelectAllTextField(440,
				true);
		txtMjesto.addFocusListener(new ProveraUnosaListener(this));

		txtMjesto.setDocument(new StringDocument(70));

		txtAdresa = SwingUtil.createSelectAllTextField(440,
				true);
		txtAdresa.addFocusListener(new ProveraUnosaListener(this));

		txtAdresa.setDocument(new StringDocument(70));

		txtTelefon = SwingUtil.createSelectAllTextField(198,
				true);
		txtTelefon.addFocusListener(new ProveraUnosaListener(this));

		txtTelefon.setDocument(new StringDocument(70));

		txtEmail = SwingUtil.createSelectAllTextField(198,
				true);
		txtEmail.addFocusListener(new ProveraUnosaListener(this));

		txtEmail.setDocument(new StringDocument(100));

		txtZiroRac1 = SwingUtil.createSelectAllTextField(440,
				true);
		txtZiroRac1.addFocusListener(new ProveraUnosaListener(this));

		txtZiroRac1.setDocument(new StringDocument(70));

		txtZiroRac2 = SwingUtil.createSelectAllTextField(440,
				true);
		txtZiroRac2.addFocusListener(new ProveraUnosaListener(this));

		txtZiroRac2.setDocument(new StringDocument(70));

		txtZiroRac3 = SwingUtil.createSelectAllTextField(440,
				true);
		txtZiroRac3.addFocusListener(new ProveraUnosaListener(this));

		txtZiroRac3.setDocument(new StringDocument(70));
		
		txtZiroRac4 = SwingUtil.createSelectAllTextField(440,
				true);
		txtZiroRac4.addFocusListener(new ProveraUnosaListener(this));

		txtZiroRac4.setDocument(new StringDocument(70));
		
		txtZiroRac5 = SwingUtil.createSelectAllTextField(440,
				true);
		txtZiroRac5.addFocusListener(new ProveraUnosaListener(this));

		txtZiroRac5.setDocument(new StringDocument(70));

		txtIdentBroj = SwingUtil.createSelectAllTextField(145,
				true);
		txtIdentBroj.addFocusListener(new ProveraUnosaListener(this));

		txtIdentBroj.setDocument(new StringDocument(20));

		txtPdvBroj = SwingUtil.createSelectAllTextField(145,
				true);
		txtPdvBroj.addFocusListener(new ProveraUnosaListener(this));

		txtPdvBroj.setDocument(new StringDocument(20));

		txtMaticni = SwingUtil.createSelectAllTextField(145,
				true);
		txtMaticni.addFocusListener(new ProveraUnosaListener(this));

		txtMaticni.setDocument(new StringDocument(20));

		txtOpstina = SwingUtil.createSelectAllTextField(145,
				true);
		txtOpstina.addFocusListener(new ProveraUnosaListener(this));

		txtOpstina.setDocument(new StringDocument(20));

		txtKapital = SwingUtil.createSelectAllTextField(145,
				true);
		txtKapital.addFocusListener(new ProveraUnosaListener(this));
		txtKapital.setDocument(new NumberDocument(10, 2));
		
		txtOdnos = SwingUtil.createSelectAllTextField(145,
				true);
		txtOdnos.addFocusListener(new ProveraUnosaListener(this));
		txtOdnos.setDocument(new NumberDocument(4, 5));

		txtPDV = SwingUtil.createSelectAllTextField(20, true);
		txtPDV.addFocusListener(new ProveraUnosaListener(this));

		// DaNeDocument holds the yes/no answer. saEkrana reads only "D" as true, and naEkran
		// writes "D" or "N".
		txtPDV.setDocument(new DaNeDocument());

		// txtEntitet has no ProveraUnosaListener, unlike most other fields.
		txtEntitet = SwingUtil.createSelectAllTextField(32, true);
		
		txtEntitet.setDocument(new StringDocument(3));
		// The allowed values depend on the version: S gives SRB, INO, KIM; H gives HR, INO, EU; C
		// gives MNE, INO; any other gives RS, FBH, INO, BD. The field is placed on the form only
		// under B, where the last list applies.
		txtEntitet
				.setDocument(new SelectOneDocument(Opcije.verzija
						.equalsIgnoreCase("S") ? new String[] { "SRB", "INO",
						"KIM" } : Opcije.verzija.equalsIgnoreCase("H") ? new String[] {
						"HR", "INO", "EU" } : Opcije.verzija.equalsIgnoreCase("C") ? new String[] {
						"MNE", "INO" } : new String[] { "RS", "FBH", "INO",
						"BD" }, true));

		txtSerija = SwingUtil.createSelectAllTextField(145,
				true);
		txtSerija.addFocusListener(new ProveraUnosaListener(this));

		txtSerija.setDocument(new StringDocument(19));

		txtGodina = SwingUtil.createSelectAllTextField(40,
				true);
		txtGodina.addFocusListener(new ProveraUnosaListener(this));

		txtGodina.setDocument(new NumberDocument(4));
		
		txtGFS = SwingUtil.createSelectAllTextField(40,
				true);
		txtGFS.addFocusListener(new ProveraUnosaListener(this));

		txtGFS.setDocument(new NumberDocument(4));
		

		// "Nije samostalna" starts selected, which matches indikator 0.
		nijeSamostalna = SwingUtil.createJRadioButton("Nije samostalna",
				true, 155);
		osnovnaSamostalna = SwingUtil.createJRadioButton("Osnovna samostalna",
				false);
		dopunskaSamostalna = SwingUtil.createJRadioButton(
				"Dopunska samostalna", false);
		dodatnaSamostalna = SwingUtil.createJRadioButton("Dodatna samostalna",
				false);
		zanimanjeSamostalna = SwingUtil.createJRadioButton(
				"Samostalno zanimanje", false);

		txtOpis1 = SwingUtil.createSelectAllTextField(755,
				true);
		txtOpis1.addFocusListener(new ProveraUnosaListener(this));

		txtOpis1.setDocument(new StringDocument(150));

		txtOpis2 = SwingUtil.createSelectAllTextField(755,
				true);
		txtOpis2.addFocusListener(new ProveraUnosaListener(this));

		txtOpis2.setDocument(new StringDocument(150));
		
		// txtOpis2 is the last input, so Tab from it goes to the first button in pnlButtons
		// instead of wrapping back.
		txtOpis2.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	/**
	 * Puts the code row at the top. The middle holds two rows, general data with tax data and bank
	 * accounts with other data. The two description lines go at the bottom.
	 */
	protected void layoutComponents(Container aContainer) {
		JPanel content1 = createBorderPane();

		JPanel row1 = createFlowPane();
		JPanel content = createBorderPane();

		row1.add(buildGeneralPanel());
		row1.add(buildTaxPanel());

		content.add(row1, BorderLayout.NORTH);

		row1 = createFlowPane();

		row1.add(buildBankAccountsPanel());
		row1.add(buildOtherPanel());

		content.add(row1, BorderLayout.CENTER);

		content1.add(buildIdPanel(), BorderLayout.NORTH);
		content1.add(content, BorderLayout.CENTER);
		content1.add(buildNotePanel(), BorderLayout.SOUTH);

		aContainer.add(content1);
	}

	private JPanel buildIdPanel() {
		JPanel panel = createFlowPane();

		panel.add(SwingUtil.createJLabel("Šifra:", 90));
		panel.add(txtSifra);
		panel.add(txtSlobodnaSifra);

		return panel;
	}

	private JPanel buildNotePanel() {
		// Opis1 and Opis2 fill a two-row grid at SOUTH. Under LD or KADROVI, the activity radio
		// group sits above them at CENTER.
		JPanel panel = createGridPane(2, 1);
		JPanel panelP = createBorderPane();
		JPanel row = createFlowPane();

		// The activity radio group is shown for LD and KADROVI, the same condition under which
		// saEkrana, citanje and upis handle indikator.
		if (Opcije.aplikacija.equalsIgnoreCase("LD") || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) {
			ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
			rBtns.add(nijeSamostalna);
			rBtns.add(osnovnaSamostalna);
			rBtns.add(dopunskaSamostalna);
			rBtns.add(dodatnaSamostalna);
			rBtns.add(zanimanjeSamostalna);

			JPanel panelDjelatnost = SwingUtil.createRadioGroupPane(rBtns, 1, 5,
					0, 0, "Indikator " + Nazivi.djelatnosti(false), 1, 1, 1, 1,
					true);

			row.add(panelDjelatnost);
			panelP.add(row, BorderLayout.CENTER);
			// A new row is needed here because the old one is already inside panelP. Adding it to
			// panel would take it out of panelP, and the radio group would disappear.
			row = createFlowPane();
		}

		row.add(SwingUtil.createJLabel("Opis1: ", 89));
		row.add(txtOpis1);

		panel.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Opis2: ", 89));
		row.add(txtOpis2);

		panel.add(row);
		
		panelP.add(panel, BorderLayout.SOUTH);
		return panelP;
	}

	private JPanel buildGeneralPanel() {
		JPanel content = createGridPane(4, 1);
		SwingUtil.addEmptyBorder(content, 2, 4, 4, 20, true);
		SwingUtil.addTitledBorder(content, " Opšti podaci ");

		JPanel row = createFlowPane();

		row.add(SwingUtil.createJLabel("Naziv:", 80));
		row.add(txtNaziv);
		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 80));
		row.add(txtMjesto);
		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Ulica i broj:", 80));
		row.add(txtAdresa);
		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Telefon(i):", 80));
		row.add(txtTelefon);

		row.add(SwingUtil.createJLabel("E-mail:", 42));
		row.add(txtEmail);

		content.add(row);

		return content;
	}

	private JPanel buildTaxPanel() {
		JPanel content = createGridPane(4, 1);
		SwingUtil.addEmptyBorder(content, 2, 20, 4, 20, true);
		SwingUtil.addTitledBorder(content, " Poreski podaci ");

		JPanel row = createFlowPane();

		row.add(SwingUtil.createJLabel("JIB:", 110));
		row.add(txtIdentBroj);

		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("PDV broj:", 110));
		row.add(txtPdvBroj);
		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Matični broj:", 110));
		row.add(txtMaticni);
		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Opština:", 110));
		row.add(txtOpstina);
		content.add(row);

		return content;
	}

	private JPanel buildBankAccountsPanel() {
		JPanel content = createGridPane(5, 1);
		SwingUtil.addEmptyBorder(content, 2, 4, 4, 20, true);
		SwingUtil.addTitledBorder(content, " Žiro-računi ");

		JPanel row = createFlowPane();

		row.add(SwingUtil.createJLabel("Račun 1:", 80));
		row.add(txtZiroRac1);
		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Račun 2:", 80));
		row.add(txtZiroRac2);
		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Račun 3:", 80));
		row.add(txtZiroRac3);
		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Račun 4:", 80));
		row.add(txtZiroRac4);
		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Račun 5:", 80));
		row.add(txtZiroRac5);
		content.add(row);

		return content;
	}

	private JPanel buildOtherPanel() {
		// Unlike the other panels, this grid is created with 0 rows, since the number of rows
		// added does not vary but the contents of some rows do.
		JPanel content = createGridPane(0, 1);

		SwingUtil.addEmptyBorder(content, 2, 20, 4, 20, true);
		SwingUtil.addTitledBorder(content, " Ostali podaci ");

		JPanel row = createFlowPane();

		row.add(SwingUtil.createJLabel("Fiskalna godina:", 110));
		row.add(txtGodina);
		
		// The GFS field shares the fiscal-year row and appears only under LD, matching saEkrana,
		// naEkran, citanje and upis.
		if (Opcije.aplikacija.equalsIgnoreCase("LD")) {
			row.add(SwingUtil.createJLabel("GFS:", 63));
			row.add(txtGFS);
		}
		
		
		content.add(row);

		row = createFlowPane();

		// The currency label follows the version: S shows Din/EUR, H shows HRK/EUR, and any other
		// shows KM/EUR.
		row.add(SwingUtil.createJLabel(Opcije.verzija.equalsIgnoreCase("S") ? "Odnos Din/EUR:"
				: Opcije.verzija.equalsIgnoreCase("H") ? "Odnos HRK/EUR"
						: "Odnos KM/EUR:", 110));
		row.add(txtOdnos);
		content.add(row);
		
		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Osnivački kapital:", 110));
		row.add(txtKapital);
		content.add(row);
		
		row = createFlowPane();

		row.add(SwingUtil.createJLabel("PDV obveznik:", 110));
		row.add(txtPDV);

		// The entity field is shown only under version B, the same condition that makes entitet
		// required in unosIspravanDo.
		if (Opcije.verzija.equalsIgnoreCase("B")) {
			row.add(SwingUtil.createJLabel("Entitet:", 91));
			row.add(txtEntitet);
		}

		content.add(row);

		row = createFlowPane();

		row.add(SwingUtil.createJLabel("Serijski broj:", 110));
		row.add(txtSerija);
		content.add(row);

		return content;
	}

	@Override
	public void onShow() {
		// The query is set every time the frame is shown, so the list reflects the table as it is
		// at that moment.
		mdlSpisak.setQuery(SQL_LIST);

		configureTable();
	}

	@Override
	protected void configureTable() {
		// With no columns yet there is nothing to name or size, so the table is left as it is.
		if (this.mdlSpisak.getColumnCount() == 0) {
			return;
		}

		tblSpisak.setModel(mdlSpisak);

		// Columns are looked up by the aliases in SQL_LIST. Sifra is relabelled "Šifra" here.
		SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 40, 60, 150);
		SwingUtil.setColumn(tblSpisak, "Naziv", 200, 500, 800);
		SwingUtil.setColumn(tblSpisak, Nazivi.Mjesto(false), 150, 300, 600);

		super.configureTable();
	}

	/**
	 * Copies the form into the member fields, trimming text and parsing numbers with 0 as the
	 * fallback. For example, an empty Fiskalna godina gives godina 0, which unosIspravanDo reports
	 * as missing. unosIspravanDo and citanje both call this first.
	 */
	public void saEkrana() {
		this.sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		this.naziv = txtNaziv.getText().trim();
		this.mjesto = txtMjesto.getText().trim();
		this.adresa = txtAdresa.getText().trim();
		this.telefon = txtTelefon.getText().trim();
		this.email = txtEmail.getText().trim();
		this.ziroRacun1 = txtZiroRac1.getText().trim();
		this.ziroRacun2 = txtZiroRac2.getText().trim();
		this.ziroRacun3 = txtZiroRac3.getText().trim();
		this.ziroRacun4 = txtZiroRac4.getText().trim();
		this.ziroRacun5 = txtZiroRac5.getText().trim();
		this.identBroj = txtIdentBroj.getText().trim();
		this.pdvBroj = txtPdvBroj.getText().trim();
		this.maticni = txtMaticni.getText().trim();
		this.opstina = txtOpstina.getText().trim();
		this.kapital = NumberUtil.strToDoubleDef(txtKapital.getText().trim(), 0);
		
		SystemOut.println("*********************");
		SystemOut.println("**************************Osnivacki kapital :  "
				+ this.kapital);
		
		this.odnos = NumberUtil.strToDoubleDef(txtOdnos.getText().trim(), 0);
		// The text is compared untrimmed and case-sensitively. "D" gives true, while "N", "d" or
		// an empty field give false.
		this.pdv = "D".equals(txtPDV.getText()) ? true : false;
		this.serija = txtSerija.getText().trim();
		this.godina = NumberUtil.strToIntDef(txtGodina.getText().trim(), 0);
		// gfs is taken from the screen only under LD, and indikator under LD and KADROVI;
		// otherwise they keep their previous values.
		if (Opcije.aplikacija.equalsIgnoreCase("LD")) {
			this.gfs = NumberUtil.strToIntDef(txtGFS.getText().trim(), 0);
		}
		if (Opcije.aplikacija.equalsIgnoreCase("LD") || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) {
			// Checks the buttons from the highest code down, so the first selected one decides.
			// For example, with only Dopunska selected the result is 2, and with none of buttons
			// 1–4 selected the result is 0.
			this.indikator = zanimanjeSamostalna.isSelected() ? 4
					: (dodatnaSamostalna.isSelected() ? 3 : (dopunskaSamostalna
							.isSelected() ? 2 : (osnovnaSamostalna
							.isSelected() ? 1 : 0)));
		}
		this.opis1 = txtOpis1.getText().trim();
		this.opis2 = txtOpis2.getText().trim();

		if (Opcije.verzija.equalsIgnoreCase("B")) {
			if ("R".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "RS".equalsIgnoreCase(txtEntitet.getText().trim()))
				txtEntitet.setText("RS");
			else if ("F".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "FB".equalsIgnoreCase(txtEntitet.getText().trim()))
				txtEntitet.setText("FBH");
			else if ("B".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "BD".equalsIgnoreCase(txtEntitet.getText().trim()))
				txtEntitet.setText("BD");
			else if ("I".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "IN".equalsIgnoreCase(txtEntitet.getText().trim()))
				txtEntitet.setText("INO");
			else if ("S".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "SR".equalsIgnoreCase(txtEntitet.getText().trim()))
				txtEntitet.setText("SRB");
			else if ("H".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "SR".equalsIgnoreCase(txtEntitet.getText().trim()))
				txtEntitet.setText("HR");
			// Read only after the rewrite, so entitet holds the expanded form.
			this.entitet = txtEntitet.getText().trim();
		}
	}

	/**
	 * Shows the members when a record was found and blanks the fields otherwise. txtSifra is
	 * written only when a record was found, so a code the user typed stays on screen.
	 */
	public void naEkran() {
		if (this.slogPronadjen == true) {
			txtSifra.setText(String.valueOf(this.sifra));
		}
		txtNaziv.setText(this.slogPronadjen == true ? naziv : "");
		txtMjesto.setText(this.slogPronadjen == true ? mjesto : "");
		txtAdresa.setText(this.slogPronadjen == true ? adresa : "");
		txtTelefon.setText(this.slogPronadjen == true ? telefon : "");
		txtEmail.setText(this.slogPronadjen == true ? email : "");
		txtZiroRac1.setText(this.slogPronadjen == true ? ziroRacun1 : "");
		txtZiroRac2.setText(this.slogPronadjen == true ? ziroRacun2 : "");
		txtZiroRac3.setText(this.slogPronadjen == true ? ziroRacun3 : "");
		txtZiroRac4.setText(this.slogPronadjen == true ? ziroRacun4 : "");
		txtZiroRac5.setText(this.slogPronadjen == true ? ziroRacun5 : "");
		txtIdentBroj.setText(this.slogPronadjen == true ? identBroj : "");
		txtPdvBroj.setText(this.slogPronadjen == true ? pdvBroj : "");
		txtMaticni.setText(this.slogPronadjen == true ? maticni : "");
		txtOpstina.setText(this.slogPronadjen == true ? opstina : "");
		// Uses Java's double-to-text conversion, so a capital of 1500 is shown as "1500.0".
		txtKapital.setText(this.slogPronadjen == true ? this.kapital + "" : "");
		txtOdnos.setText(this.slogPronadjen == true ? String.valueOf(odnos)
				: "");
		txtPDV.setText(this.slogPronadjen == true ? (this.pdv == true ? "D"
				: "N") : "");

		if (Opcije.verzija.equalsIgnoreCase("B")) {
			txtEntitet.setText(this.slogPronadjen == true ? entitet : "");
		}

		txtSerija.setText(this.slogPronadjen == true ? serija : "");
		txtGodina.setText(this.slogPronadjen == true ? String.valueOf(godina)
				: "");
		
		if (Opcije.aplikacija.equalsIgnoreCase("LD")) {
			txtGFS.setText(this.slogPronadjen == true ? String.valueOf(gfs)
					: "");
		}
		// The radio buttons follow indikator whether or not a record was found. Exactly one
		// matches for values 0–4.
		if (Opcije.aplikacija.equalsIgnoreCase("LD") || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) {
			nijeSamostalna.setSelected(indikator == 0);
			osnovnaSamostalna.setSelected(indikator == 1);
			dopunskaSamostalna.setSelected(indikator == 2);
			dodatnaSamostalna.setSelected(indikator == 3);
			zanimanjeSamostalna.setSelected(indikator == 4);
		}
		txtOpis1.setText(this.slogPronadjen == true ? opis1 : "");
		txtOpis2.setText(this.slogPronadjen == true ? opis2 : "");

		SystemOut.println(">>>>>>naEkran>>>opis2>>>>>>>" + opis2);
	}

	/**
	 * Re-reads the screen, then checks the required fields in form order and returns true as soon
	 * as it reaches aControl. Only fields before the one being left are checked. For example,
	 * leaving txtAdresa checks sifra, naziv and mjesto. A control not named here gets every check.
	 * On failure it shows the message and moves focus to the offending field.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifra) {
			return true;
		}

		saEkrana();
		// The code is checked before anything else because every other field belongs to the record
		// it selects.
		if (this.sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru preduzeća.");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}

		if (aControl == txtNaziv) {
			return true;
		}
		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv preduzeća.");
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}

		if (aControl == txtMjesto) {
			return true;
		}
		if (mjesto.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite "
					+ Nazivi.mjesto(false) + " preduzeća.");
			SwingUtil.setFocusTo(txtMjesto, true);
			return false;
		}

		// These fields have no rule of their own. Leaving any of them verifies only code, name and
		// place.
		if (aControl == txtAdresa || aControl == txtTelefon
				|| aControl == txtEmail || aControl == txtIdentBroj
				|| aControl == txtPdvBroj || aControl == txtMaticni
				|| aControl == txtOpstina || aControl == txtZiroRac1
				|| aControl == txtZiroRac2 || aControl == txtZiroRac3
				|| aControl == txtZiroRac4 || aControl == txtZiroRac5) {
			return true;
		}

		if (aControl == txtGodina) {
			return true;
		}
		// Zero, including text that didn't parse, asks for the year. A negative value, such as
		// -2024, gets the "must be positive" message instead.
		if (this.godina <= 0) {
			String poruka = this.godina == 0 ? "Unesite fiskalnu godinu preduzeća."
					: "Fiskalna godina preduzeća mora biti pozitivna.";

			SwingUtil.prikaziNeispravanUnos(this, poruka);
			SwingUtil.setFocusTo(txtGodina, true);
			return false;
		}

		// GFS, ratio and capital have no checks of their own. Leaving them verifies everything up
		// to and including the year.
		if (aControl == txtGFS ||aControl == txtOdnos || aControl == txtKapital) {
			return true;
		}

		
		
		if (aControl == txtPDV) {
			return true;
		}

		// pdv must be non-null before upis, which unboxes it.
		if (pdv == null) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Unesite da li je preduzeće obveznik PDV-a.");
			SwingUtil.setFocusTo(txtPDV, true);
			return false;
		}

		if (aControl == txtEntitet) {
			return true;
		}
		// The entity is required only under version B. By this point saEkrana has already expanded
		// abbreviations such as "R" into "RS".
		if (Opcije.verzija.equalsIgnoreCase("B") && entitet.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					Opcije.verzija.equalsIgnoreCase("S") ? " Unesite  SRB ili INO!"
							: Opcije.verzija.equalsIgnoreCase("H") ? " Unesite  HR ili INO!"
									: Opcije.verzija.equalsIgnoreCase("C") ? " Unesite  MNE ili INO!"
											: " Unesite entitet (RS ,BIH,INO,BD)!");
			SwingUtil.setFocusTo(txtEntitet, true);
			return false;
		}
		if (aControl == txtSerija || aControl == txtOpis1
				|| aControl == txtOpis2) {
			return true;
		}

		return true;
	}

	@Override
	public void deletePressed(Component aControl) {
		citanje();
		if (this.slogPronadjen == false) {
			return;
		}

		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Preduzeće \""
				+ naziv + ", " + mjesto + "\"");

		if (potvrda == false) {
			return;
		}

		super.deletePressed(aControl);
	}

	public void printPressed(Component aControl) {
		// Opens IzvjestajPreduzeca through the application and does not depend on the form's
		// contents.
		IzvjestajPreduzeca form = new IzvjestajPreduzeca(application);
		application.showFrame(form);
	}

	/**
	 * Takes the code from the screen, reads pred with a SIFRA condition and sets slogPronadjen
	 * from whether any row came back. Every member is then loaded from its column, or reset to "",
	 * 0 or false when nothing was found, so naEkran can show it directly.
	 */
	public boolean citanje() {
		saEkrana();
		this.dodajUslov("SIFRA", this.sifra);
		CursorTableModel rs = readTab("pred");

		this.slogPronadjen = !rs.isEmpty();

		this.naziv = this.slogPronadjen == true ? rs.getStringAtCol("NAZIV")
				: "";
		this.mjesto = this.slogPronadjen == true ? rs.getStringAtCol("MJESTO")
				: "";
		this.adresa = this.slogPronadjen == true ? rs.getStringAtCol("ADRESA")
				: "";
		this.telefon = this.slogPronadjen == true ? rs
				.getStringAtCol("TELEFON") : "";
		this.email = this.slogPronadjen == true ? rs.getStringAtCol("EMAIL")
				: "";
		// The account columns are not numbered in step with the fields: accounts 2–5 map to
		// ZIRORACKM, ZIRORACDM, ZIRORAC3 and ZIRORAC4. upis uses the same mapping.
		this.ziroRacun1 = this.slogPronadjen == true ? rs
				.getStringAtCol("ZIRORAC") : "";
		this.ziroRacun2 = this.slogPronadjen == true ? rs
				.getStringAtCol("ZIRORACKM") : "";
		this.ziroRacun3 = this.slogPronadjen == true ? rs
				.getStringAtCol("ZIRORACDM") : "";
		this.ziroRacun4 = this.slogPronadjen == true ? rs
				.getStringAtCol("ZIRORAC3") : "";
		this.ziroRacun5 = this.slogPronadjen == true ? rs
				.getStringAtCol("ZIRORAC4") : "";
		this.identBroj = this.slogPronadjen == true ? rs
				.getStringAtCol("IDENTBROJ") : "";
		this.pdvBroj = this.slogPronadjen == true ? rs
				.getStringAtCol("PDVBROJ") : "";
		this.maticni = this.slogPronadjen == true ? rs
				.getStringAtCol("MATICNI") : "";
		this.opstina = this.slogPronadjen == true ? rs
				.getStringAtCol("OPSTINA") : "";
		this.kapital = this.slogPronadjen == true ? rs
				.getDoubleAtCol("KAPITAL") : 0;
		this.odnos = this.slogPronadjen == true ? rs.getDoubleAtCol("ODNOS")
				: 0;
		// A missing record gives false, not null, so the PDV check in unosIspravanDo passes after
		// a failed lookup.
		this.pdv = this.slogPronadjen == true ? rs.getBoolEunAtCol("PDV")
				: false;

		if (Opcije.verzija.equalsIgnoreCase("B")) {
			this.entitet = this.slogPronadjen == true ? rs
					.getStringAtCol("ENTITET") : "";
		}

		this.serija = this.slogPronadjen == true ? rs.getStringAtCol("SERIJA")
				: "";
		this.godina = this.slogPronadjen == true ? rs.getIntAtCol("GODINA") : 0;
		if (Opcije.aplikacija.equalsIgnoreCase("LD")) {
			this.gfs = this.slogPronadjen == true ? rs.getIntAtCol("GFS") : 0;
		}
		if (Opcije.aplikacija.equalsIgnoreCase("LD") || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) {
			// Under LD or KADROVI, a missing record resets indikator to 0, so naEkran then selects
			// "Nije samostalna".
			this.indikator = this.slogPronadjen == true ? rs
					.getIntAtCol("INDIKATOR_DJELATNOSTI") : 0;
		}
		this.opis1 = this.slogPronadjen == true ? rs.getStringAtCol("OPIS1")
				: "";
		this.opis2 = this.slogPronadjen == true ? rs.getStringAtCol("OPIS2")
				: "";

		SystemOut.println(">>>>>>>>>opis2>>>>>>>" + opis2);

		return this.slogPronadjen;
	}

	/**
	 * Builds the SIFRA condition and the column values from the member fields, so saEkrana must
	 * have run first. ENTITET is written only under version B, GFS only under LD, and
	 * INDIKATOR_DJELATNOSTI under LD and KADROVI.
	 */
	public boolean upis() {

		this.dodajUslov("SIFRA", this.sifra);

		this.dodajUpis("NAZIV", naziv);
		this.dodajUpis("MJESTO", mjesto);
		this.dodajUpis("ADRESA", adresa);
		this.dodajUpis("TELEFON", telefon);
		this.dodajUpis("EMAIL", email);
		this.dodajUpis("ZIRORAC", ziroRacun1);
		this.dodajUpis("ZIRORACKM", ziroRacun2);
		this.dodajUpis("ZIRORACDM", ziroRacun3);
		this.dodajUpis("ZIRORAC3", ziroRacun4);
		this.dodajUpis("ZIRORAC4", ziroRacun5);
		this.dodajUpis("IDENTBROJ", identBroj);
		this.dodajUpis("PDVBROJ", pdvBroj);
		this.dodajUpis("MATICNI", maticni);
		this.dodajUpis("OPSTINA", opstina);
		this.dodajUpis("KAPITAL", kapital);
		this.dodajUpis("ODNOS", odnos);
		// PDV is stored as "D" or "N", the same letters txtPDV uses.
		this.dodajUpis("PDV", pdv == true ? "D" : "N");

		if (Opcije.verzija.equalsIgnoreCase("B")) {
			this.dodajUpis("ENTITET", entitet);
		}

		this.dodajUpis("GODINA", godina);
		if (Opcije.aplikacija.equalsIgnoreCase("LD")) {
			this.dodajUpis("GFS", gfs);
		}
		if (Opcije.aplikacija.equalsIgnoreCase("LD") || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) {
			this.dodajUpis("INDIKATOR_DJELATNOSTI", indikator);
		}
		this.dodajUpis("OPIS1", opis1);
		this.dodajUpis("OPIS2", opis2);
		this.dodajUpis("SERIJA", serija);
		// SIFKOR is written from Procedure.sifra_korisnika together with the record's own columns.
		this.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
		
		
		// Whatever insertTab reports for pred is returned unchanged.
		boolean result = insertTab("pred");

		return result;
	}

	/**
	 * Deletes by the current sifra member, so saEkrana or citanje must have set it. deletePressed
	 * runs citanje before handing over to the base delete.
	 */
	public boolean brisanje() {
		this.dodajUslov("SIFRA", this.sifra);
		boolean result = deleteTab("pred");
		return result;
	}

	/**
	 * Setting slogPronadjen to false before naEkran blanks every field except the code, which
	 * keeps its text. Focus then returns to the code field.
	 */
	public void posleUspeleAkcije() {
		this.mdlSpisak.requery();
		this.slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 is Sifra in SQL_LIST, so the selected row's code becomes the form's key.
		txtSifra.setText(this.mdlSpisak.getValueAt(aRow, 0).toString());
		// In edit mode, focus moves to the name so its focus listeners run. Otherwise the
		// SviPodaciZaSifruListener step is run directly for txtNaziv without moving focus.
		if (aEditMode)
			SwingUtil.setFocusTo(txtNaziv, true);
		else {
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
		}
	}
}
