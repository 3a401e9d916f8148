/*
 * A Swing form for keeping the register of vehicles: a table lists the rows of the vozilo table,
 * and the fields edit one vehicle chosen by its code. Data moves through the member fields:
 * saEkrana copies the fields into them, citanje fills them from the database, naEkran shows them,
 * and upis writes them out through dodajUslov and dodajUpis followed by insertTab. unosIspravanDo
 * checks the fields in screen order as focus leaves each one. It also looks up the driver's row
 * ID, which upis stores. When Opcije.vozilopred is set, the list and the record reads are also
 * limited to the current company code, Procedure.sifra_preduzeca.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.db.Procedure;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarVozilaSkraceni extends RegistarFrame
{
	/**
	 * When the option is on, this adds the single SIFRAP placeholder; onShow passes a parameter
	 * list only in that case, so the placeholder count and the parameter count stay equal.
	 */
	public static final String opcG           = com.pellevex.basetools.db.Opcije.vozilopred ? " where SIFRAP=? " : "";
	/**
	 * The column aliases here are the names configureTable looks up, and column 0 is the code that
	 * onItemSelect reads. Changing an alias or the column order breaks both.
	 */
	private static final String SQL_LIST      = "SELECT V.SIFRA AS 'Sifra',V.MARKA AS 'Marka',V.VRSTAVOZILA AS 'Tip',V.regoznaka AS 'Registracija' from vozilo AS V "
																							+ opcG + "order by V.SIFRA ";
	private int                   sifra       = 0;
	private String                marka       = "";
	private int                   tip         = 0;
	private String                brojsasije  = "";
	private String                brojmotora  = "";
	private String                regoznaka   = "";
	private String                vrstavozila = "";
	/**
	 * nosivost and brojsjedista have no field on screen. citanje loads them and upis writes them
	 * back, so an existing value is kept when a record is saved again.
	 */
	private double                nosivost    = 0;
	private int                   brojsjedista= 0;
	private int                   kubikaza    = 0;
	private double                ks          = 0.00;
	private double                kw          = 0.00;
	private Date                  datumreg    = null;
	private int                   godinaproiz = 0;
	private int                   vozac1      = 0;
	/**
	 * This is the driver's row ID in the vozaci table, not the driver code shown in txtVozac1.
	 * Only citanje and unosIspravanDo set it, and upis stores it as VOZAC1ID.
	 */
	private int                   vozac1id    = 0;

	private JTextField            txtSifra;
	private JTextField            txtSlobodnaSifra;
	private JTextField            txtRegOznaka;
	private JTextField            txtVrstaVozila;
	private JTextField            txtMarka;
	private JTextField            txtTip, txtTipNatpis;
	private JTextField            txtBrojSasije;
	private JTextField            txtBrojMotora;
	private JTextField            txtKubikaza, txtKs, txtKw;
	private JTextField            txtDatumReg, txtGodinaProiz;
	private JTextField            txtVozac1, txtVozac1Prezime;

	private String                opis1       = "";
	private String                opis2       = "";
	private JTextField            txtOpis1, txtOpis2;
	private JTextField            txtGarazniBroj;
   
	private boolean   sigtrougao   = false;
	private boolean   prvapomoc    = false;
	private boolean   sijalice     = false;
	private boolean   vatrogparat  = false;   
	private boolean   pijesak      = false;
	private boolean   lanci        = false;
	private boolean   lopata       = false;
	private boolean   ruda         = false;
	private boolean   reztocak     = false;
	private boolean   setalata     = false;
	private boolean   depozit      = false;
	private boolean   telefon      = false;
	private boolean   akumulator   = false;
	
	private JCheckBox checkAkumulat;
	private JCheckBox checkTrougao;
	private JCheckBox checkPrvaP;
	private JCheckBox checkSijalice;
	private JCheckBox checkVatrogAparat;
	private JCheckBox checkPijesak;
	private JCheckBox checkLanci;
	private JCheckBox checkLopata;
	private JCheckBox checkRuda;
	private JCheckBox checkRezTocak;
	private JCheckBox checkSetAlata;
	private JCheckBox checkDepozit;
	private JCheckBox checkTelefon;

	private DBTableModel mdlSpisak;

	private static final long serialVersionUID = 1L;

	/**
	 * The table model is set after super(app), and pack() runs last, so the window is sized with
	 * its final layout.
	 */
	public RegistarVozilaSkraceni(Application app)
	{
		super(app);
		this.setTitle("Registar vozila");
		mdlSpisak= new DBTableModel();
		getTable().setModel(mdlSpisak);
		pack();
	}

	/**
	 * This builds every field and checkbox and sets each field's Document, which limits the text
	 * length or allows only numbers or dates. Each editable field gets a ProveraUnosaListener so
	 * that losing focus triggers the input checks.
	 */
	protected void initComponents()
	{
		checkTrougao    = SwingUtil.createJCheckBox("Trougao    ");
		checkPrvaP      = SwingUtil.createJCheckBox("Prva pomoc ");
		checkSijalice   = SwingUtil.createJCheckBox("Sijalice   ");
		checkVatrogAparat=SwingUtil.createJCheckBox("Vatr-aparat");
		
		checkPijesak    = SwingUtil.createJCheckBox("Pijesak       ");
		checkLanci      = SwingUtil.createJCheckBox("Lanci      ");
		checkLopata     = SwingUtil.createJCheckBox("Lopata    ");
		checkRuda       = SwingUtil.createJCheckBox("Ruda-uže   ");
		checkRezTocak   = SwingUtil.createJCheckBox("Rez.točak ");
		checkSetAlata   = SwingUtil.createJCheckBox("Set alata       ");
		checkDepozit    = SwingUtil.createJCheckBox("Depozit   ");
		checkTelefon    = SwingUtil.createJCheckBox("Telefon   ");
		checkAkumulat   = SwingUtil.createJCheckBox("Akumulator   ");

		txtSifra = SwingUtil.createSelectAllTextField(35, true, 4);
		txtSifra.setDocument(new NumberDocument( 11 ));
		txtSifra.addFocusListener(new ProveraUnosaListener(this));
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(148);
		// This listener is given txtSifra, the read-only txtSlobodnaSifra beside it, the vozilo
		// table, its SIFRA column and the company-option flag. The result is shown next to the
		// code field.
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "vozilo", "SIFRA",
																													 Boolean.valueOf(Opcije.vozilopred)));

		txtMarka = SwingUtil.createSelectAllTextField(100, true);
		txtMarka.setDocument(new StringDocument( 30 ));
		txtMarka.addFocusListener(new ProveraUnosaListener(this));

		txtVrstaVozila = SwingUtil.createSelectAllTextField(100, true);
		txtVrstaVozila.setDocument(new StringDocument( 20 ));
		txtVrstaVozila.addFocusListener(new ProveraUnosaListener(this));

		txtRegOznaka = SwingUtil.createSelectAllTextField(100, true);
		txtRegOznaka.setDocument(new StringDocument( 30 ));
		txtRegOznaka.addFocusListener(new ProveraUnosaListener(this));
		// This second listener on the registration field is the one onItemSelect triggers through
		// odreagujZa, so picking a list row in view mode goes through the same path as typing a
		// code.
		txtRegOznaka.addFocusListener(new SviPodaciZaSifruListener(this));
		
		txtVozac1 = SwingUtil.createSelectAllTextField(45, true, 4);
		txtVozac1.setDocument(new NumberDocument( 6 ));
	    txtVozac1.addFocusListener(new ProveraUnosaListener(this));
	    txtVozac1Prezime = SwingUtil.createReadOnlyTextField(254);
	    // When focus leaves the driver code, this fills txtVozac1Prezime from VOZACI with surname
	    // and first name. unosIspravanDo treats an empty name field as an unknown driver code.
	    txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1, txtVozac1Prezime, "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
	    txtVozac1.addKeyListener(KeyListeners.browseVozac(txtVozac1, application));
		
		txtTip = SwingUtil.createSelectAllTextField(45, true, 4);
		txtTip.setDocument(new NumberDocument( 6 ));
	    txtTip.addFocusListener(new ProveraUnosaListener(this));
	    txtTipNatpis = SwingUtil.createReadOnlyTextField(115);
	    // This works the same way as the driver lookup: the type number's name from TIPVOZILA goes
	    // into txtTipNatpis, which the type check in unosIspravanDo reads.
	    txtTip.addFocusListener(new NazivPoKljucuListener(txtTip, txtTipNatpis, "TIPVOZILA", "SIFRA", "NAZIV" ));
	    txtTip.addKeyListener(KeyListeners.browseTipVozila(txtTip, application, potvrda));

		txtBrojSasije = SwingUtil.createSelectAllTextField(199, true);
		txtBrojSasije.setDocument(new StringDocument( 20 ));
		txtBrojSasije.addFocusListener(new ProveraUnosaListener(this));

		txtGarazniBroj = SwingUtil.createSelectAllTextField(45, true);
		txtGarazniBroj.setDocument(new StringDocument( 20 ));
		txtGarazniBroj.addFocusListener(new ProveraUnosaListener(this));

		txtBrojMotora = SwingUtil.createSelectAllTextField(118, true);
		txtBrojMotora.setDocument(new StringDocument( 20 ));
		txtBrojMotora.addFocusListener(new ProveraUnosaListener(this));

		txtKubikaza = SwingUtil.createSelectAllTextField(70, true);
		txtKubikaza.setDocument(new NumberDocument( 11 ));
		txtKubikaza.addFocusListener(new ProveraUnosaListener(this));
		
		txtKs = SwingUtil.createSelectAllTextField(70, true);
		txtKs.setDocument(new NumberDocument( 15, 3 ));
		txtKs.addFocusListener(new ProveraUnosaListener(this));
		
		txtKw = SwingUtil.createSelectAllTextField(70, true);
		txtKw.setDocument(new NumberDocument( 15, 3 ));
		txtKw.addFocusListener(new ProveraUnosaListener(this));

		txtDatumReg = SwingUtil.createSelectAllTextField(100, true);
		txtDatumReg.setDocument(new DateDocument());
		txtDatumReg.addFocusListener(new ProveraUnosaListener(this));

		txtGodinaProiz = SwingUtil.createSelectAllTextField(49, true);
		txtGodinaProiz.setDocument(new NumberDocument( 6 ));
		txtGodinaProiz.addFocusListener(new ProveraUnosaListener(this));
		
		txtOpis1 = SwingUtil.createSelectAllTextField(477, true);
		txtOpis1.addFocusListener(new ProveraUnosaListener(this));
		txtOpis1.setDocument(new StringDocument( 150 ));
		
		txtOpis2 = SwingUtil.createSelectAllTextField(477, true);
		txtOpis2.addFocusListener(new ProveraUnosaListener(this));
		txtOpis2.setDocument(new StringDocument( 150 ));
		// After the second note field, focus moves to the first component in pnlButtons. That
		// panel must already hold a component when initComponents runs, or getComponent(0) throws.
		txtOpis2.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	/**
	 * The code panel sits at the top, the general and equipment panels fill the middle, and the
	 * two note lines sit at the bottom of the container.
	 */
	protected void layoutComponents(Container aContainer)
	{
		JPanel content1 = createBorderPane();
		JPanel row1 = createFlowPane();
		JPanel content = createBorderPane();
		
		row1.add(this.buildGeneralPanel());
		content.add(row1, java.awt.BorderLayout.NORTH);
		row1 = createFlowPane();
		row1.add(this.buildOtherPanel());
		content.add(row1, java.awt.BorderLayout.CENTER);
		
		content1.add(this.buildIdPanel(), java.awt.BorderLayout.NORTH);
		content1.add(content, java.awt.BorderLayout.CENTER);
		
		aContainer.setLayout(new BorderLayout());
		aContainer.add(this.buildNotePanel(), java.awt.BorderLayout.SOUTH);
		aContainer.add(content1);
	}

	/**
	 * This is a four-row grid: registration with date and year, make with vehicle type, driver
	 * code with name, and power with engine size.
	 */
	private javax.swing.JPanel buildGeneralPanel()
	{
		JPanel content = createGridPane(4,1);
		SwingUtil.addEmptyBorder(content, 2, 4, 4, 10);
		SwingUtil.addTitledBorder(content, " Opšti podaci ");
		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Registracija:", 86));
		row.add(txtRegOznaka);

		row.add(SwingUtil.createJLabel("Datum registracije.:", 98));
		row.add(txtDatumReg);

		row.add(SwingUtil.createJLabel("God.proiz.", 50));
		row.add(txtGodinaProiz);

		row.add(SwingUtil.createJLabel("", 45));

		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Marka:", 86));
		row.add(txtMarka);

		row.add(SwingUtil.createJLabel("Tip vozila:", 98));
		row.add(txtVrstaVozila);
		
		content.add(row);
		row = createFlowPane();
	    row.add(SwingUtil.createJLabel("Vozač:", 86));
		row.add(txtVozac1);
		row.add(txtVozac1Prezime);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("KW:", 86));
		row.add(txtKw);

		row.add(SwingUtil.createJLabel("KS:", 25));
		row.add(txtKs);

		row.add(SwingUtil.createJLabel("Kubikaža:", 25));
		row.add(txtKubikaza);

		row.add(SwingUtil.createJLabel("cm3", 20));
		content.add(row);

		return content;
	}

	private JPanel buildIdPanel()
	{
		JPanel panel = createFlowPane();

		panel.add(SwingUtil.createJLabel("Šifra:"));
		panel.add(txtSifra);
		panel.add(txtSlobodnaSifra);
		return panel;
	}

	private JPanel buildNotePanel()
	{
		JPanel panel = createGridPane( 2,1 );

		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Napomena: ", 69));
		row.add(txtOpis1);
		panel.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("", 69));
		row.add(txtOpis2);
		panel.add(row);

		return panel;
	}

	
	/**
	 * The equipment checkboxes are split over two rows, each started by a blank 77-pixel label so
	 * the rows line up.
	 */
	private JPanel buildOtherPanel()
	{ 
		JPanel content = createGridPane(2,1);
		SwingUtil.addEmptyBorder(content, 2, 4, 4, 4);
		SwingUtil.addTitledBorder(content, "Ostali podaci ");
		
		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel(" ", 77));
		row.add(checkTrougao);
		row.add(checkPrvaP);
		row.add(checkSijalice);
		row.add(checkVatrogAparat);
		row.add(checkLanci);
		row.add(checkRuda);
		row.add(checkAkumulat);
		
		content.add(row);		
	
		row = createFlowPane();
		row.add(SwingUtil.createJLabel(" ", 77));
		row.add(checkRezTocak);
		row.add(checkSetAlata);
		row.add(checkLopata);
		row.add(checkPijesak);
		row.add(checkDepozit);
		row.add(checkTelefon);
		content.add(row);
		
		return content;
	}
	
	/**
	 * This loads the list query. The company code is passed only when Opcije.vozilopred is set,
	 * since SQL_LIST has a placeholder only then. The columns are then configured for the new
	 * result.
	 */
	public void onShow()
	{
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer( Procedure.sifra_preduzeca ));

		mdlSpisak.setQuery(SQL_LIST, (Opcije.vozilopred ? params : null));
		configureTable();
	}	


	/**
	 * The delete key is the company code plus the vehicle code held in sifra. deletePressed sets
	 * sifra through citanje before delete runs.
	 */
	public boolean brisanje()
	{
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		boolean result = deleteTab("vozilo");
		return result;
	}
	
	/**
	 * citanje runs first, both to check that the typed code exists and to load marka for the
	 * confirmation text. When no record is found, the method returns without a message.
	 */
	public void deletePressed(final Component control)
	{
		citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Vozilo \"" + marka + "\"");
		if (!potvrda)
			return;
		super.deletePressed(control);
	}

	/**
	 * Column 0 of the list is the vehicle code. In edit mode, focus jumps to the registration
	 * field so editing can start there. Otherwise the registration field's listener is fired,
	 * which shows the record.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode)
	{
		txtSifra.setText( mdlSpisak.getValueAt(aRow, 0).toString() );
		if (aEditMode)
			SwingUtil.setFocusTo(txtRegOznaka, true);
		else
			SviPodaciZaSifruListener.odreagujZa(txtRegOznaka);
	}

	/**
	 * citanje first calls saEkrana, so sifra is the code currently typed. Every field falls back
	 * to a blank, zero or false default when no row matches, so values from an earlier record are
	 * not left behind.
	 */
	public boolean citanje()
	{
		saEkrana();
		if (Opcije.vozilopred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = readTab("vozilo");
		slogPronadjen = !rs.isEmpty();
		regoznaka     = slogPronadjen ? rs.getStringAtCol("REGOZNAKA") : "";
		datumreg      = slogPronadjen ? rs.getDateAtCol("DATUMREG") : null;
		vozac1id      = slogPronadjen ? rs.getIntAtCol("VOZAC1ID") : 0;
		marka         = slogPronadjen ? rs.getStringAtCol("MARKA") : "";
		vrstavozila   = slogPronadjen ? rs.getStringAtCol("VRSTAVOZILA") : "";
		tip           = slogPronadjen ? rs.getIntAtCol("TIP") : 0;
		brojsasije    = slogPronadjen ? rs.getStringAtCol("BROJSASIJE") : "";
		brojmotora    = slogPronadjen ? rs.getStringAtCol("BROJMOTORA") : "";
		godinaproiz   = slogPronadjen ? rs.getIntAtCol("GODINAPROIZ") : 0;
		nosivost      = slogPronadjen ? rs.getDoubleAtCol("NOSIVOST") : 0;
		brojsjedista  = slogPronadjen ? rs.getIntAtCol("BROJSJEDISTA") : 0; 
	    kw            = slogPronadjen ? rs.getDoubleAtCol("KW") : 0;
	    ks            = slogPronadjen ? rs.getDoubleAtCol("KS") : 0;
	    kubikaza      = slogPronadjen ? rs.getIntAtCol("KUBIKAZA") : 0;
	    opis1         = slogPronadjen ? rs.getStringAtCol("OPIS1") : "";
	    opis2         = slogPronadjen ? rs.getStringAtCol("OPIS2") : "";
	    // Flags come back as integers and are turned into booleans, which matches the 1 and 0 that
	    // upis writes.
	    sigtrougao    = slogPronadjen ? rs.getBoolIntAtCol("SIGTROUGAO").booleanValue() : false;
	    prvapomoc     = slogPronadjen ? rs.getBoolIntAtCol("PRVAPOMOC").booleanValue() : false;
	    sijalice      = slogPronadjen ? rs.getBoolIntAtCol("SIJALICE").booleanValue() : false;
	    vatrogparat   = slogPronadjen ? rs.getBoolIntAtCol("VATROGPARAT").booleanValue() : false;
	    akumulator    = slogPronadjen ? rs.getBoolIntAtCol("AKUMULATOR").booleanValue() : false;
	    pijesak       = slogPronadjen ? rs.getBoolIntAtCol("PIJESAK").booleanValue() : false;
	    lanci         = slogPronadjen ? rs.getBoolIntAtCol("LANCI").booleanValue() : false;
	    lopata        = slogPronadjen ? rs.getBoolIntAtCol("LOPATA").booleanValue() : false;
	    ruda          = slogPronadjen ? rs.getBoolIntAtCol("RUDA").booleanValue() : false;
	    reztocak      = slogPronadjen ? rs.getBoolIntAtCol("REZTOCAK").booleanValue() : false;
	    setalata      = slogPronadjen ? rs.getBoolIntAtCol("SETALATA").booleanValue() : false;
	    depozit       = slogPronadjen ? rs.getBoolIntAtCol("DEPOZIT").booleanValue() : false;
	    telefon       = slogPronadjen ? rs.getBoolIntAtCol("TELEFON").booleanValue() : false;

		// sifra vozaca se trazi po ID-u zapisanom uz vozilo
		dodajUslov("ID", vozac1id);
		// This query is keyed only by the driver ID. When the vehicle was not found, vozac1id is
		// 0, and vozac1 becomes 0 unless a vozaci row has ID 0.
		rs=readTab("vozaci");
		vozac1 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA"):0;

		return slogPronadjen;
	}

	/**
	 * txtSifra is overwritten only when a record was found, so the typed code stays for entering a
	 * new vehicle. The checkboxes take their member values directly, because citanje has already
	 * reset them to false for a missing record.
	 */
	public void naEkran()
	{
		if (slogPronadjen)
			txtSifra.setText( String.valueOf(sifra) );
		txtRegOznaka.setText(slogPronadjen ? regoznaka : "");
		// With no record the date field gets null, so it shows no date.
		txtDatumReg.setText(slogPronadjen ? Util.formatDate(datumreg) : null);
		txtVozac1.setText(slogPronadjen ? (""+vozac1) : "");
		txtMarka.setText(slogPronadjen ? marka : "");
		txtVrstaVozila.setText(slogPronadjen ? vrstavozila : "");
		txtTip.setText(slogPronadjen ? (""+tip) : "");
		txtBrojSasije.setText(slogPronadjen ? brojsasije: "");
		txtBrojMotora.setText(slogPronadjen ? brojmotora : "");
		txtGodinaProiz.setText(slogPronadjen ? (""+godinaproiz) : "");
		// Numbers are shown by string concatenation, so a stored kw of 85 appears as "85.0".
		txtKw.setText(slogPronadjen ? (""+kw) : "");
		txtKs.setText(slogPronadjen ? (""+ks) : "");
		txtKubikaza.setText(slogPronadjen ? (""+kubikaza) : "");
		txtOpis1.setText(slogPronadjen ? opis1 : "");
		txtOpis2.setText(slogPronadjen ? opis2 : "");
		
		checkTrougao.setSelected(sigtrougao);
		checkPrvaP.setSelected(prvapomoc);
		checkSijalice.setSelected(sijalice);
		checkVatrogAparat.setSelected(vatrogparat);
		checkAkumulat.setSelected(akumulator);
		checkPijesak.setSelected(pijesak);
		checkLanci.setSelected(lanci);
		checkLopata.setSelected(lopata);
		checkRuda.setSelected(ruda);
		checkRezTocak.setSelected(reztocak);
		checkSetAlata.setSelected(setalata);
		checkDepozit.setSelected(depozit);
		checkTelefon.setSelected(telefon);

		// The fields above are set in code without a focus change, so the lookups are fired here
		// to refresh the type name and the driver name next to them.
		NazivPoKljucuListener.odreagujZa(txtTip);
		NazivPoKljucuListener.odreagujZa(txtVozac1);
	}

	/**
	 * Each number field is trimmed and parsed with 0 as the fallback, so an empty code gives sifra
	 * 0, which unosIspravanDo rejects. vozac1id, nosivost and brojsjedista are not read here.
	 */
	public void saEkrana()
	{
		sifra       = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		regoznaka   = txtRegOznaka.getText().trim();
		datumreg    = Util.strToDate(txtDatumReg.getText().trim());
		vozac1      = NumberUtil.strToIntDef(txtVozac1.getText().trim(), 0);
		marka       = txtMarka.getText().trim();
		vrstavozila = txtVrstaVozila.getText().trim();
		tip         = NumberUtil.strToIntDef(txtTip.getText().trim(), 0);
		brojsasije  = txtBrojSasije.getText().trim();
		brojmotora  = txtBrojMotora.getText().trim();
		godinaproiz = NumberUtil.strToIntDef(txtGodinaProiz.getText().trim(), 0);
		kw          = NumberUtil.strToDoubleDef(txtKw.getText().trim(), 0.00);
		ks          = NumberUtil.strToDoubleDef(txtKs.getText().trim(), 0.00);
		kubikaza    = NumberUtil.strToIntDef(txtKubikaza.getText().trim(), 0);
		opis1       = txtOpis1.getText().trim();
		opis2       = txtOpis2.getText().trim();
		
	    sigtrougao  = checkTrougao.isSelected();
	    prvapomoc   = checkPrvaP.isSelected();
	    sijalice    = checkSijalice.isSelected();
	    vatrogparat = checkVatrogAparat.isSelected();
	    akumulator  = checkAkumulat.isSelected();
	    pijesak     = checkPijesak.isSelected();
	    lanci       = checkLanci.isSelected();
	    lopata      = checkLopata.isSelected();
	    ruda        = checkRuda.isSelected();
	    reztocak    = checkRezTocak.isSelected();
	    setalata    = checkSetAlata.isSelected();
	    depozit     = checkDepozit.isSelected();
	    telefon     = checkTelefon.isSelected();
		
	}

	/**
	 * upis writes the member fields as they are, with no call to saEkrana. The key conditions
	 * match citanje: SIFRA, plus SIFRAP only when the company option is on.
	 */
	public boolean upis()
	{
		if (Opcije.vozilopred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);		
		dodajUslov("SIFRA", sifra);
		dodajUpis("REGOZNAKA", regoznaka);
		// A missing registration date is not written as null. It is replaced by the date parsed
		// from "01.01.0001".
		dodajUpis("DATUMREG", (datumreg == null) ? Util.strToDate("01.01.0001") : datumreg);
		dodajUpis("VOZAC1ID", vozac1id);
		dodajUpis("MARKA", marka);
		dodajUpis("VRSTAVOZILA", vrstavozila);
		dodajUpis("TIP", tip);
		dodajUpis("BROJSASIJE", brojsasije);
		dodajUpis("BROJMOTORA", brojmotora);
		dodajUpis("GODINAPROIZ", godinaproiz);
	    dodajUpis("NOSIVOST", nosivost);
		dodajUpis("BROJSJEDISTA", brojsjedista);
	    dodajUpis("KW", kw);
	    dodajUpis("KS", ks);
	    dodajUpis("KUBIKAZA", kubikaza);
	    dodajUpis("OPIS1", opis1);
	    dodajUpis("OPIS2", opis2);
	    dodajUpis("SIGTROUGAO", sigtrougao ? 1 : 0);
	    dodajUpis("PRVAPOMOC", prvapomoc ? 1 : 0);
	    dodajUpis("SIJALICE", sijalice ? 1 : 0);
	    dodajUpis("VATROGPARAT", vatrogparat ? 1 : 0);
	    dodajUpis("AKUMULATOR", akumulator ? 1 : 0);
	    dodajUpis("PIJESAK", pijesak ? 1 : 0);
	    dodajUpis("LANCI", lanci ? 1 : 0);
	    dodajUpis("LOPATA", lopata ? 1 : 0);
	    dodajUpis("RUDA", ruda ? 1 : 0);
	    dodajUpis("REZTOCAK", reztocak ? 1 : 0);
	    dodajUpis("SETALATA", setalata ? 1 : 0);
	    dodajUpis("DEPOZIT", depozit ? 1 : 0);
	    dodajUpis("TELEFON", telefon ? 1 : 0);
	    boolean result = insertTab("vozilo");
	    return result;
	}

	/**
	 * After a save or delete, the list is reloaded and slogPronadjen is cleared. naEkran then
	 * blanks the text fields but keeps the code typed in txtSifra, and focus returns to it.
	 */
	public void posleUspeleAkcije()
	{
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra);
	}

	/**
	 * Before the first query the model has no columns. The early return avoids looking up columns
	 * that do not exist yet. The names given must equal the aliases in SQL_LIST.
	 */
	protected void configureTable()
	{
		if (mdlSpisak.getColumnCount() == 0)
			return;
		
		SwingUtil.setColumn(tblSpisak, "Sifra", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Marka", 200, 400, 600);
		SwingUtil.setColumn(tblSpisak, "Tip", 200, 400, 600);
		SwingUtil.setColumn(tblSpisak, "Registracija", 200, 400, 600);

		super.configureTable();
	}

	/**
	 * The checks run in screen order and stop with true once they reach the control that is losing
	 * focus. So leaving a field checks every rule for the fields before it. For example, leaving
	 * txtMarka fails if the code is 0 or the registration is empty, and succeeds otherwise. Any
	 * other control, such as a button, runs every check.
	 */
	public boolean unosIspravanDo(final Component control)
	{
		if (control == txtSifra)
			return true;
		saEkrana();
		if (sifra == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Šifru vozila je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}

		if (control == txtRegOznaka)
			return true;		
		if (regoznaka.length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Registraciju vozila je neophodno unijeti.");
			SwingUtil.setFocusTo(txtRegOznaka, true);
			return false;
		}
		if (control == txtDatumReg)
			return true;
		if (control == txtGodinaProiz)
			return true;
		
		if (control == txtMarka)
			return true;
		
		if (control == txtVrstaVozila)
			return true;
		
		if (control == txtTip)
			return true;
		// Type 0 is allowed. A nonzero type with an empty name field means the TIPVOZILA lookup
		// found no match.
		if (tip!=0 && txtTipNatpis.getText().length()==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Tip vozila je neophodno unijeti.");
			SwingUtil.setFocusTo(txtTip, true);
			return false;
		}
		
		if (control == txtBrojSasije)
			return true;
		
		if (control == txtBrojMotora)
			return true;
		
		if (control == txtGodinaProiz)
			return true;

		if (control==txtVozac1)
			return true;
		
		if (vozac1==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Šifru vozača koji duži vozilo je neophodno unijeti.");
			SwingUtil.setFocusTo(txtVozac1, true);
			return false;
		}
		// This finds the driver's row by company and driver code. Its ID is put in vozac1id for
		// upis, or 0 when there is no match.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA",vozac1);
		CursorTableModel rs = readTab("vozaci");
		boolean result = !rs.isEmpty();
	    vozac1id = result ? rs.getIntAtCol("ID"):0;

		// The check uses the name field filled by the focus lookup, not the query result above it.
		if (txtVozac1Prezime.getText().length()==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozaca.");
			SwingUtil.setFocusTo(txtVozac1, true);
			return false;
		}
		
		if (control == txtKw)
			return true;
		
		if (control == txtKs)
			return true;

		// konjske snage se racunaju iz kilovata
		if (kw>0)
		{
			// Whenever kw is positive, KS is recalculated and overwrites the KS field. For
			// example, 75 kW gives 75 × 1.36 = 102.0. This happens only for controls after txtKs,
			// so editing KS itself is not undone until a later field is left.
			ks = NumberUtil.round(kw*1.36,0);
			txtKs.setText(""+ks);
			SystemOut.println("konjske snage + ******1 "+ks);
		}		
			
		if (control == txtKubikaza)
			return true;
		
		if (control == txtOpis1)
			return true;

		if (control == txtOpis2)
			return true;
		
		return true;
	}
	
	/**
	 * This opens the report frame for vehicle types as a new window. It does not use the selected
	 * vehicle.
	 */
	public void printPressed(Component aControl )
	{
		IzvjestajPoVrstiVozila form=new IzvjestajPoVrstiVozila(application );
		application.showFrame( form );
	}
}
