/*
 * Builds a Swing screen that filters employee records from the radnici table and sends the
 * matching rows to a report. The user types codes for organisation, unit, skill level, workplace
 * and place, plus gender, dismissal and union flags, and picks a sort order and a page layout.
 * Validation in unosIspravanDo reads the form through saEkrana and turns typed codes into row IDs.
 * printPressed then builds SQL whose WHERE clause and parameter list grow together from the
 * non-empty filters. It fetches a cursor, sets table columns per report, and passes the rows and a
 * header map on for printing. When the DODATAKPOPREDUZECU option equals 34.0, the screen adds an
 * odjeljenje filter, a matching join and grouping, and different field labels.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Filter form for the employee register and age-bracket reports, built on the grid-report frame;
 * the superclass supplies tblSpisak, pom_kartica, report, naslov, paramsMap and the lookup helpers
 * dodajUslov, findCol and readTab.
 */
public class IzvjestajRadnika extends IzvjestajMrezaFrame {
	private javax.swing.JTextField txtSifraod;
	private javax.swing.JTextField txtSifrado;
	private javax.swing.JTextField txtIme;
	private javax.swing.JTextField txtOrg;
	private javax.swing.JTextField txtRj;
	private javax.swing.JTextField txtKv;
	private javax.swing.JTextField txtRadnomesto;
	private javax.swing.JTextField txtMesto;
	private javax.swing.JTextField txtPol;
	/**
	 * Lower and upper employee-code bounds read from the form; 0 means that bound adds no
	 * condition to the query.
	 */
	private int Sifraod = 0;
	private int Sifrado = 0;
	private javax.swing.JLabel PrezimeIme;
	private javax.swing.JLabel SifraOd;
	private javax.swing.JLabel SifraDo;
	/**
	 * Raw yes/no text from txtZaposleni and txtSindikat; an empty string means no filter,
	 * otherwise the text itself is bound as the R.OTPUST or R.SINDIKAT parameter.
	 */
	private String zaposleni = "";
	private String sindikat = "";
	/**
	 * odjeljenje is the typed code, odjeljenjeid the ID resolved from it in unosIspravanDo; both
	 * are used only when opcijaVodovodBijeljina is true.
	 */
	private int odjeljenje = 0;
	private int odjeljenjeid = 0;

	private javax.swing.JRadioButton radioSifra;
	private javax.swing.JRadioButton radioPrezime;
	private javax.swing.JRadioButton radioIme;
	private javax.swing.JRadioButton radioVise;
	private javax.swing.JRadioButton radioManje;

	private javax.swing.JTextField txtOdje_naziv;
	private javax.swing.JTextField txtOdjeljenje;
	private javax.swing.JTextField txtOrg_naziv;
	private javax.swing.JTextField txtZaposleni;
	private javax.swing.JTextField txtSindikat;
	private javax.swing.JTextField txtRj_naziv;
	private javax.swing.JTextField txtKv_naziv;
	private javax.swing.JTextField txtRad_mesto;
	private javax.swing.JTextField txtMesto_naziv;
	/**
	 * Typed codes for each filter as read by saEkrana; 0 means the field was empty or not a number
	 * and that filter is skipped. kv and mesto are compared against SIFRA columns directly, while
	 * org, rj and radnomesto are first resolved to row IDs.
	 */
	private int org = 0;
	private int rj = 0;
	private int kv = 0;
	private int radnomesto = 0;
	private String pol = " ";
	private int mesto = 0;
	/**
	 * Row IDs resolved from the typed codes by unosIspravanDo and used in the WHERE clause. They
	 * keep their previous value whenever validation returns before reaching the lookup that sets
	 * them.
	 */
	private int orgid = 0;
	private int rjid = 0;
	private int radnomestoid = 0;

	/**
	 * Switches on the extra odjeljenje field, join, grouping and labels. Several methods use it to
	 * decide whether txtOdjeljenje and txtOdje_naziv exist, so it must not be true while those
	 * fields are null.
	 */
	boolean opcijaVodovodBijeljina = com.pellevex.basetools.db.Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 34.0;

	private static final long serialVersionUID = 1L;

	/**
	 * Sets up the frame, then calls unosIspravanDo with txtSifraod. That call shows or hides the
	 * code-range and name fields to match the default sort radio, then returns at the first early
	 * exit. An empty CursorTableModel is installed so the table has a model before the first
	 * print.
	 */
	public IzvjestajRadnika(Application aApp) {
		super(aApp);
		setTitle("Izvještaj o radnicima po raznim kriterijumima");
		unosIspravanDo(txtSifraod);
		pom_kartica = new CursorTableModel();
		tblSpisak.setModel(pom_kartica);
		// Recomputed after super(aApp): Java runs this class's field initializers only after the
		// superclass constructor returns, so the field must be set again here.
		opcijaVodovodBijeljina = com.pellevex.basetools.db.Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 34.0;
		pack();
	}

	/**
	 * Creates every input field and attaches its listeners; layoutComponents* methods place them
	 * later. Each coded field gets three things: an input-check focus listener, a name lookup that
	 * fills a read-only neighbour from the matching table's NAZIV, and a key listener for browsing
	 * that table.
	 */
	protected void initComponents() {
		// The flag is set here as well because this method may run before field initializers, and
		// the txtOdjeljenje block below depends on it.
		opcijaVodovodBijeljina = com.pellevex.basetools.db.Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 34.0;
		txtSifraod = SwingUtil.createSelectAllTextField(60, true, 4);
		txtSifraod.addFocusListener(new ProveraUnosaListener(this));
		txtSifraod.setDocument(new com.pellevex.basetools.util.NumberDocument(6));

		txtSifrado = SwingUtil.createSelectAllTextField(60, true, 4);
		txtSifrado.addFocusListener(new ProveraUnosaListener(this));
		txtSifrado.setDocument(new com.pellevex.basetools.util.NumberDocument(6));

		txtIme = SwingUtil.createSelectAllTextField(150, true, 2);
		txtIme.addFocusListener(new ProveraUnosaListener(this));
		txtIme.setDocument(new com.pellevex.basetools.util.StringDocument(70));
		// Hidden at start because sorting by code is selected by default; unosIspravanDo toggles
		// it whenever the sort radio changes.
		txtIme.setVisible(false);

		txtOrg = SwingUtil.createSelectAllTextField(60, true, 4);
		txtOrg.addFocusListener(new ProveraUnosaListener(this));
		txtOrg.setDocument(new com.pellevex.basetools.util.NumberDocument(6));
		txtOrg_naziv = SwingUtil.createReadOnlyTextField(360);
		// The organisation name lookup is limited to the current company through the SIFRAP
		// condition. In unosIspravanDo the RJ lookup may later be rebound to filter by ORGID
		// instead.
		txtOrg.addFocusListener(new NazivPoKljucuListener(txtOrg, txtOrg_naziv,
				"ORG", "SIFRA", "NAZIV",
				"SIFRAP", new Integer(com.pellevex.osnova.db.Procedure.sifra_preduzeca)));
		txtOrg.addKeyListener(KeyListeners.browseOrg(txtOrg, application));

		txtRj = SwingUtil.createSelectAllTextField(60, true, 4);
		txtRj.addFocusListener(new ProveraUnosaListener(this));
		txtRj.setDocument(new com.pellevex.basetools.util.NumberDocument(3));
		txtRj_naziv = SwingUtil.createReadOnlyTextField(360);
		txtRj.addFocusListener(new NazivPoKljucuListener(txtRj, txtRj_naziv,
				"RJ", "SIFRA", "NAZIV",
				"SIFRAP", new Integer(com.pellevex.osnova.db.Procedure.sifra_preduzeca)));
		txtRj.addKeyListener(KeyListeners.browseRj(txtRj, application));

		// txtOdjeljenje and txtOdje_naziv are created only under the flag. Every later use of them
		// is guarded by the same flag.
		if (opcijaVodovodBijeljina) {
			txtOdjeljenje = SwingUtil.createSelectAllTextField(60, true, 4);
			txtOdjeljenje.setDocument(new com.pellevex.basetools.util.NumberDocument(3));
			txtOdje_naziv = SwingUtil.createReadOnlyTextField(360);
			txtOdjeljenje.addFocusListener(new ProveraUnosaListener(this));
			txtOdjeljenje.addFocusListener(new NazivPoKljucuListener(txtOdjeljenje, txtOdje_naziv,
					"ODJELJENJE", "SIFRA", "NAZIV",
					"SIFRAP",
					new Integer(com.pellevex.osnova.db.Procedure.sifra_preduzeca)));
			txtOdjeljenje.addKeyListener(KeyListeners.browseOdjeljenje(txtOdjeljenje, application));
		}

		txtKv = SwingUtil.createSelectAllTextField(60, true, 4);
		txtKv.addFocusListener(new ProveraUnosaListener(this));
		txtKv.setDocument(new com.pellevex.basetools.util.NumberDocument(3));
		txtKv_naziv = SwingUtil.createReadOnlyTextField(360);
		// Unlike org, rj and radnomesto, the KV and MESTO name lookups carry no SIFRAP condition,
		// so they search all rows of those tables.
		txtKv.addFocusListener(
				new NazivPoKljucuListener(txtKv, txtKv_naziv, "KV", "SIFRA", "NAZIV"));
		txtKv.addKeyListener(KeyListeners.browseKv(txtKv, application));

		txtRadnomesto = SwingUtil.createSelectAllTextField(60, true, 4);
		txtRadnomesto.addFocusListener(new ProveraUnosaListener(this));
		txtRadnomesto.setDocument(new com.pellevex.basetools.util.NumberDocument(3));
		txtRad_mesto = SwingUtil.createReadOnlyTextField(360);
		txtRadnomesto.addFocusListener(new NazivPoKljucuListener(txtRadnomesto,
				txtRad_mesto, "RADNOMESTO", "SIFRA", "NAZIV",
				"SIFRAP", new Integer(com.pellevex.osnova.db.Procedure.sifra_preduzeca)));
		txtRadnomesto.addKeyListener(KeyListeners.browseRadnoMesto(txtRadnomesto, application));

		txtMesto = SwingUtil.createSelectAllTextField(60, true, 4);
		txtMesto.addFocusListener(new ProveraUnosaListener(this));
		txtMesto.setDocument(new com.pellevex.basetools.util.NumberDocument(3));
		txtMesto_naziv = SwingUtil.createReadOnlyTextField(360);
		txtMesto.addFocusListener(new com.pellevex.basetools.event.NazivPoKljucuListener(txtMesto, txtMesto_naziv,
				"MESTO", "SIFRA", "NAZIV"));
		txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, application));

		txtPol = SwingUtil.createSelectAllTextField(20, true, 2);
		txtPol.addFocusListener(new ProveraUnosaListener(this));
		txtPol.setDocument(new com.pellevex.basetools.util.StringDocument(1));

		txtZaposleni = SwingUtil.createSelectAllTextField(15, true);
		txtZaposleni.setDocument(new com.pellevex.basetools.util.DaNeDocument());
		txtZaposleni.addFocusListener(new ProveraUnosaListener(this));

		txtSindikat = SwingUtil.createSelectAllTextField(15, true);
		txtSindikat.setDocument(new com.pellevex.basetools.util.DaNeDocument());
		txtSindikat.addFocusListener(new ProveraUnosaListener(this));

		// Sort radios: "Po Šifri" starts selected. The two layout radios below start with "Više
		// podataka" selected, which printPressed maps to the landscape report names.
		radioSifra = SwingUtil.createJRadioButton("Po Šifri", true);
		radioPrezime = SwingUtil.createJRadioButton("Po Prezimenu", false);
		radioIme = SwingUtil.createJRadioButton("Po Imenu", false);
		radioVise = SwingUtil.createJRadioButton("Više podataka(oboren list)", true);
		radioManje = SwingUtil.createJRadioButton("Manje podataka(uspravan list)", false);
		// Only the three sort radios report to actionPerformed; the layout radios are read only
		// when printing.
		radioSifra.addActionListener(this);
		radioPrezime.addActionListener(this);
		radioIme.addActionListener(this);
	}

	/**
	 * Places the three sort radios in a three-row, one-column radio group on the west side.
	 */
	protected void layoutComponentsWest( Container aContainer )
	{
		JPanel panelOpcije = createGridPane( 1, 2 );
		ArrayList<JRadioButton> nizOpcija = new ArrayList<JRadioButton>();
		nizOpcija.add( radioSifra );
		nizOpcija.add( radioPrezime );
		nizOpcija.add( radioIme );
		panelOpcije.add( com.pellevex.util.SwingUtil.createRadioGroupPane( nizOpcija, 3, 1 ) );

		aContainer.add( panelOpcije );
	}

	/**
	 * Runs when a sort radio changes. It re-runs unosIspravanDo so the code-range fields or the
	 * name field become visible, then focuses the field for the new sort. Both the surname and
	 * first-name sorts focus txtIme.
	 */
	public void actionPerformed( java.awt.event.ActionEvent e )
	{
		SystemOut.println("aaaaaaa**************");
		unosIspravanDo(txtSifraod);
		if( radioSifra.isSelected() ) {
			com.pellevex.util.SwingUtil.setFocusTo( txtSifraod, true );
		}
		if( radioPrezime.isSelected() ) {
			com.pellevex.util.SwingUtil.setFocusTo( txtIme, true );
		}
		if( radioIme.isSelected() ) {
			com.pellevex.util.SwingUtil.setFocusTo( txtIme, true );
		}
	}

	/**
	 * Each button is a DoActionMreza carrying a display name and a report key. printPressed
	 * matches these exact display names to choose the portrait or landscape report and the ORDER
	 * BY, so a renamed button changes the behaviour.
	 */
	protected void layoutComponentsEast( Container aContainer )
	{
		JPanel panelDugmad = createGridPane( 0, 1 );

		panelDugmad.add( createButton(
				new DoActionMreza( this, "Total za preduzeće", "RegistarRadnikaLendskejp" ) ));
		panelDugmad.add( createButton(
				new DoActionMreza( this, "Prelom po org.jed.", "RegistarRadnikaLendskejpOrg" ) ));
		panelDugmad.add( createButton(
				new DoActionMreza( this, "Prelom po org. i rad.jed.", "RegistarRadnikaLendskejpOrgRj" ) ));
		// The odjeljenje break button is added only under the flag, because its ORDER BY
		// references ODJ.SIFRA, which exists only when the odjeljenje join is added.
		if (opcijaVodovodBijeljina) {
			panelDugmad.add(createButton(
					new DoActionMreza(this, "Prelom po org., rad.jed. i odjeljenju", "RegistarRadnikaLendskejpOrgRjOdj")));
		}
		panelDugmad.add( createButton(
				new DoActionMreza( this, "Izvještaj po starosnoj dobi", "IzvPlateStarosnaDob" ) ));
		panelDugmad.add( createButton(
				new DoActionMreza( this, "Po starosnoj dobi statistika", "IzvPlateStarosnaDob111" ) ));

		aContainer.add( panelDugmad );
	}

	/**
	 * Sizes columns for the current report. It must run after the report field is set. Nothing
	 * happens to the columns when the model has no columns yet, for example the empty cursor
	 * installed by the constructor. Both age reports set the detail columns to width 0, and each
	 * names the eleven BROJ bucket columns with its own age ranges.
	 */
	protected void configureTable()
	{
		if( pom_kartica.getColumnCount() != 0 )
		{
			tblSpisak.setModel( pom_kartica );
			// Row height scales the base value 25 by Procedure.fh; for example, an fh of 1.2 gives
			// rows 30 pixels high.
			tblSpisak.setRowHeight((int)(25*com.pellevex.osnova.db.Procedure.fh));
			// SIFRA is set to zero width only for IzvPlateStarosnaDob, while
			// IzvPlateStarosnaDob111 keeps its SIFRA column visible.
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "SIFRA", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "SIFRA", 50, 60, 80 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob") || report
					.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "PREZIME", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "PREZIME", 100, 130, 400 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob") || report
					.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "OTAC", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "OTAC", 100, 130, 400 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob") || report
					.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "IME", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "IME", 100, 130, 400 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob") || report
					.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "GODINA", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "GODINA", 50, 60, 200 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob") || report
					.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "MESEC", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "MESEC", 50, 60, 200 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob") || report
					.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "DAN", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "DAN", 50, 60, 200 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob") || report
					.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "KOEF", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "KOEF", 50, 60, 200 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob") || report
					.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "DATZAP", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "DATZAP", 80, 90, 200 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob") || report
					.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "DATODL", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "DATODL", 80, 90, 200 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob") || report
					.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "OTPUST", 0, 0, 0 );
			}
			else
			{
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "OTPUST", 80, 90, 200 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob"))
			{
				// Header labels here must match the BETWEEN bounds in the IzvPlateStarosnaDob SQL:
				// 19-24, 25-29 and so on in five-year steps up to 60-64.
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ", "DO 18", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ2", "19-24", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ3", "25-29", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ4", "30-34", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ5", "35-39", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ6", "40-44", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ7", "45-49", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ8", "50-54", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ9", "55-59", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ10", "60-64", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ11", "OD 65", 60, 80, 200 );
			}
			if (report.equalsIgnoreCase("IzvPlateStarosnaDob111"))
			{
				// IzvPlateStarosnaDob111 uses shifted brackets matching its own SQL: 19-25, 26-30
				// up to 56-60, then a shorter 61-64 bracket before 65 and over.
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ", "DO 18", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ2", "19-25", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ3", "26-30", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ4", "31-35", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ5", "36-40", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ6", "41-45", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ7", "46-50", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ8", "51-55", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ9", "56-60", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ10", "61-64", 60, 80, 200 );
				com.pellevex.util.SwingUtil.setColumn( tblSpisak, "BROJ11", "OD 65", 60, 80, 200 );
			}
			// These columns are set to zero width for every report. The ODJELJENJE and ODJ_NAZIV
			// columns exist in the cursor only under the flag, so they are handled only then.
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "POL", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "KV", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "RADNOMESTO", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "MATICNI", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "JMBG", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "ORGID", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "RJID", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "MESTO", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "ORG_NAZIV", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "RJ_NAZIV", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "KV_NAZIV", 0, 0, 0 );
            com.pellevex.util.SwingUtil.setColumn( tblSpisak, "RM_NAZIV", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "MESTO_NAZ", 0, 0, 0 );

			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "ORG", 0, 0, 0 );
			com.pellevex.util.SwingUtil.setColumn( tblSpisak, "RJ", 0, 0, 0 );
			if (opcijaVodovodBijeljina) {
					com.pellevex.util.SwingUtil.setColumn(tblSpisak, "ODJELJENJE", 0, 0, 0);
					com.pellevex.util.SwingUtil.setColumn(tblSpisak, "ODJ_NAZIV", 0, 0, 0);
			}
		}
		super.configureTable();
	}

	/**
	 * Copies the form into the filter fields. Numeric fields go through strToIntDef with default
	 * 0, so empty or non-numeric text becomes 0, which means no filter; "12a" would give 0. Text
	 * fields are trimmed, and empty means no filter. txtOdjeljenje is read only under the flag
	 * because otherwise it was never created.
	 */
	public void saEkrana() {
		Sifraod = com.pellevex.basetools.util.NumberUtil.strToIntDef(txtSifraod.getText().trim(), 0);
		Sifrado = com.pellevex.basetools.util.NumberUtil.strToIntDef(txtSifrado.getText().trim(), 0);
		org = com.pellevex.basetools.util.NumberUtil.strToIntDef(txtOrg.getText().trim(), 0);
		rj = com.pellevex.basetools.util.NumberUtil.strToIntDef(txtRj.getText().trim(), 0);
		if (opcijaVodovodBijeljina) {
				odjeljenje = com.pellevex.basetools.util.NumberUtil.strToIntDef(txtOdjeljenje.getText().trim(), 0);
		}
		kv = com.pellevex.basetools.util.NumberUtil.strToIntDef(txtKv.getText().trim(), 0);
		radnomesto = com.pellevex.basetools.util.NumberUtil.strToIntDef(txtRadnomesto.getText().trim(), 0);
		pol = txtPol.getText().trim();
		zaposleni = txtZaposleni.getText().trim();
		sindikat = txtSindikat.getText().trim();
		mesto = com.pellevex.basetools.util.NumberUtil.strToIntDef(txtMesto.getText().trim(), 0);
	}

	/**
	 * Validates the form up to aControl and resolves typed codes into IDs in this order: org, rj,
	 * odjeljenje, radnomesto. Each check returns true as soon as aControl is reached, so later
	 * lookups are skipped and their IDs keep old values. Calling it with a control that matches
	 * none of the checks runs every lookup. The only false result is an unknown odjeljenje code,
	 * which also stops printPressed.
	 */
	public boolean unosIspravanDo(java.awt.Component aControl) {
		// The form is read both before and after the visibility switch, so the filter fields hold
		// current text whichever control triggered this call.
		saEkrana();
		// PrezimeIme, SifraOd and SifraDo are created in layoutComponentsCenter, so that layout
		// must run before this method.
		if (radioSifra.isSelected()) {
			txtSifraod.setVisible(true);
			txtSifrado.setVisible(true);
			txtIme.setVisible(false);
			PrezimeIme.setVisible(false);
			SifraOd.setVisible(true);
			SifraDo.setVisible(true);
		}
		if (radioPrezime.isSelected() || radioIme.isSelected()) {
			txtSifraod.setVisible(false);
			txtSifrado.setVisible(false);
			txtIme.setVisible(true);
			PrezimeIme.setVisible(true);
			SifraOd.setVisible(false);
			SifraDo.setVisible(false);
		}
		saEkrana();
		// * ORG
		if (aControl == txtSifraod) {
			return true;
		}
		if (aControl == txtSifrado) {
			return true;
		}
		if (aControl == txtIme) {
			return true;
		}
		if (aControl == txtOrg) {
			return true;
		}
		// Looks up the organisation row by company and typed code. If no row comes back, orgid
		// becomes 0 and printPressed adds no organisation condition.
		dodajUslov( "SIFRAP", com.pellevex.osnova.db.Procedure.sifra_preduzeca );
		dodajUslov( "SIFRA", org );
		CursorTableModel rs = findCol( "org", "ID" );
		boolean result = !rs.isEmpty();
		orgid = result? rs.getIntAtCol( "ID" ) : 0;
		//* RJ
		if (aControl == txtRj) {
			KeyListeners.poveziBrowseRj( txtRj, application, orgid );
			if(Opcija.ukljuceno( Opcija.OPCIJA_BOLNICA )) {
				NazivPoKljucuListener.razvezi(txtRj);
				NazivPoKljucuListener.povezi( txtRj, txtRj_naziv, "RJ", "SIFRA", "NAZIV",
						"ORGID", orgid );
			}
			return true;
		}

		// Under OPCIJA_BOLNICA a unit code is unique only within its organisation, so the lookup
		// is keyed by ORGID; otherwise it is keyed by company. If orgid is 0 under that option,
		// the lookup is keyed by ORGID 0.
		if(Opcija.ukljuceno( Opcija.OPCIJA_BOLNICA )) {
			dodajUslov( "ORGID", orgid );
		}
		else {
			dodajUslov( "SIFRAP", com.pellevex.osnova.db.Procedure.sifra_preduzeca );
		}
		dodajUslov( "SIFRA", rj );
		rs = findCol( "rj", "ID" );
		result = !rs.isEmpty();
		rjid = result? rs.getIntAtCol( "ID" ) : 0;
		// * ODJELJENJE
		if (opcijaVodovodBijeljina) {
			if (aControl == txtOdjeljenje) {
				return true;
			}
			// An empty name next to a non-zero code means the name lookup found no odjeljenje with
			// that code. Focus goes back to the field and false is returned, which cancels
			// printing.
			if (odjeljenje != 0 && txtOdje_naziv.getText().length() == 0) {
				com.pellevex.util.SwingUtil.prikaziNeispravanUnos(
						this, "Ne postoji odjeljenje pod tom šifrom!"
				);
				com.pellevex.util.SwingUtil.setFocusTo(txtOdjeljenje, true);
				return false;
			}

			dodajUslov("SIFRAP", com.pellevex.osnova.db.Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", odjeljenje);
			// Uses readTab rather than findCol; only the ID column of the first row is read, and
			// no row gives odjeljenjeid 0.
			rs = readTab("odjeljenje");
			result = !rs.isEmpty();
			odjeljenjeid = result ? rs.getIntAtCol("ID") : 0;
		}
		// * KV
		if (aControl == txtKv) {
			return true;
		}

		if (aControl == txtRadnomesto) {
			return true;
		}
		// Resolves the workplace code to RADNOMESTO.ID. This is the last lookup, so it and every
		// earlier one run only when aControl is none of the controls checked above it.
		dodajUslov( "SIFRAP", com.pellevex.osnova.db.Procedure.sifra_preduzeca );
		dodajUslov( "SIFRA", radnomesto );
		rs = findCol( "radnomesto", "ID" );
		result = !rs.isEmpty();
		radnomestoid = result? rs.getIntAtCol( "ID" ) : 0;
		if (aControl == txtMesto) {
			return true;
		}
		if (aControl == txtPol) {
			return true;
		}
		if (aControl == txtZaposleni) {
			return true;
		}
		if (aControl == txtSindikat) {
			return true;
		}
		return true;
	}

	/**
	 * Triggered by a report button with its display name and report key. It validates first and
	 * returns if validation fails. Then it picks the portrait or landscape variant, fills the
	 * header parameters, builds the SQL and its parameter list, fetches the cursor and configures
	 * the table, in that order. report must be set before configureTable and PripremiReport,
	 * because both use it.
	 */
	public void printPressed(java.awt.Component aControl, String aName, String aReport) {
		com.pellevex.basetools.ui.SystemOut.println(
				"PRINT !");
		saEkrana();
		if (!unosIspravanDo(aControl)) {
			return;
		}
		com.pellevex.basetools.ui.SystemOut.println(
				"PRINT OK");
		// The three register buttons swap aReport by layout: the "Više podataka" radio gives the
		// Lendskejp names, the other radio gives the Portret names. The odjeljenje and age buttons
		// keep the key they were created with.
		if (aName.equalsIgnoreCase("Total za preduzeće")) {
			aReport = radioVise.isSelected() ? "RegistarRadnikaLendskejp"
					: "RegistarRadnikaPortret";
		}
		if (aName.equalsIgnoreCase("Prelom po org.jed.")) {
			aReport = radioVise.isSelected() ? "RegistarRadnikaLendskejpOrg"
					: "RegistarRadnikaPortretOrg";
		}
		if (aName.equalsIgnoreCase("Prelom po org. i rad.jed.")) {
			aReport = radioVise.isSelected() ? "RegistarRadnikaLendskejpOrgRj"
					: "RegistarRadnikaPortretOrgRj";
		}
		// A new map is made for every print, so header values never carry over from an earlier
		// run.
		paramsMap = new HashMap();
		paramsMap.put("naziv_preduzeca", com.pellevex.osnova.db.Procedure.naziv_preduzeca);
		paramsMap.put("verzija", com.pellevex.basetools.db.Opcije.verzija);
		paramsMap.put("naziv_preduzeca", com.pellevex.osnova.db.Procedure.naziv_preduzeca);
		paramsMap.put("mjesto_preduzeca", com.pellevex.osnova.db.Procedure.mjesto_preduzeca);
		paramsMap.put("adresa_preduzeca", com.pellevex.osnova.db.Procedure.adresa_preduzeca);
		paramsMap.put("telefon_preduzeca", com.pellevex.osnova.db.Procedure.telefon_preduzeca);
		paramsMap.put("identbroj_preduzeca", com.pellevex.osnova.db.Procedure.identbroj_preduzeca);
		paramsMap.put("maticni_preduzeca", com.pellevex.osnova.db.Procedure.maticni_preduzeca);
		// A filter that is 0 or empty prints as "SVE" in the header; otherwise the looked-up name
		// from the read-only field is printed. Gender prints "M+Ž" when blank. The union line is
		// empty when unset, and otherwise reads "SINDIKAT: DA" only for "D".
		paramsMap.put("org", org != 0 ? txtOrg_naziv.getText().trim() : "SVE");
		paramsMap.put("rj", rj != 0 ? txtRj_naziv.getText().trim() : "SVE");
		paramsMap.put("mesto", mesto != 0 ? txtMesto_naziv.getText().trim() : "SVE");
		paramsMap.put("kv", kv != 0 ? txtKv_naziv.getText().trim() : "SVE");
        paramsMap.put("radnomesto", radnomesto != 0 ? txtRad_mesto.getText().trim() : "SVE");
		paramsMap.put("pol", pol.length() > 0 ? txtPol.getText().trim() : "M+Ž");
		paramsMap.put("sindikat",
				sindikat.length() > 0 ? (
						"SINDIKAT: " + (
								txtSindikat.getText().trim().equalsIgnoreCase(
										"D") ? "DA"
										: "NE")) : "");
		// NULL_DATUM is the date parsed from "01.01.0001", passed on for the report layout to use.
		paramsMap.put("NULL_DATUM", com.pellevex.basetools.util.Util.strToDate("01.01.0001"));
		paramsMap.put("org_label", opcijaVodovodBijeljina ? "Sektor: " : "Org. jed:");
		paramsMap.put("rj_label", opcijaVodovodBijeljina?"Služba: " : "RJ:");
		paramsMap.put("odjeljenje", opcijaVodovodBijeljina ? odjeljenje : 0);
		paramsMap.put("odj_naziv", opcijaVodovodBijeljina ? (odjeljenje != 0 ? txtOdje_naziv.getText().trim() : "SVE") : "");
		paramsMap.put("odj_label", opcijaVodovodBijeljina ? "Odjeljenje:" : "");
		// vodovod adds the odjeljenje condition, vodovod1 adds its columns and LEFT adds its join.
		// vodovod1 and LEFT must be used together, because the ODJ alias exists only through that
		// join. All three stay empty unless the flag is on.
		String vodovod = "";
		if (opcijaVodovodBijeljina) {
			vodovod = odjeljenjeid != 0 ? " AND (R.ODJELJENJEID = ? )" : "";
		}

		String vodovod1 = "";
		if (opcijaVodovodBijeljina) {
			vodovod1 = ",ODJ.SIFRA AS ODJELJENJE, ODJ.NAZIV AS ODJ_NAZIV";
		}
		String LEFT = "";
		if (opcijaVodovodBijeljina) {
			LEFT = " LEFT OUTER JOIN odjeljenje as ODJ ON R.ODJELJENJEID=ODJ.ID";
		}
		// Chooses the ORDER BY from the button name using contains, and the sort radio picks
		// R.SIFRA, R.PREZIME or R.IME as the last key. For example, "Prelom po org. i rad.jed."
		// with the surname sort gives " ORDER BY O.SIFRA, RJ.SIFRA,R.PREZIME". Names not matched
		// here give no ORDER BY.
		String orderBy = "";
		if (aName.contains("Total za preduzeće")) {
			orderBy =
					" order By  " + (
							radioSifra.isSelected() ? "R.SIFRA" : radioPrezime.isSelected() ? "R.PREZIME" : "R.IME");
		}
		if (aName.contains("Prelom po org.jed.")) {
			orderBy =
					" ORDER BY O.SIFRA, " + (
							radioSifra.isSelected() ? "R.SIFRA" : radioPrezime.isSelected() ? "R.PREZIME"
									: "R.IME");
		}
		if (aName.contains("Prelom po org. i rad.jed.")) {
			orderBy =
					" ORDER BY O.SIFRA, RJ.SIFRA," + (
							radioSifra.isSelected() ? "R.SIFRA" : radioPrezime.isSelected() ? "R.PREZIME"
									: "R.IME");
		}
		if (aName.contains("Prelom po org., rad.jed. i odjeljenju")) {
			orderBy =
					" ORDER BY O.SIFRA, RJ.SIFRA, ODJ.SIFRA," + (
							radioSifra.isSelected() ? "R.SIFRA" : radioPrezime.isSelected() ? "R.PREZIME"
									: "R.IME");
		}
		if (aName.contains("Izvještaj po starosnoj dobi")) {
			orderBy =
					" order By  " + (
							radioSifra.isSelected() ? "R.SIFRA" : radioPrezime.isSelected() ? "R.PREZIME" : "R.IME");
		}
		// Parameters must be added in the same order, and under the same non-zero or non-empty
		// tests, as the placeholders they fill in the SQL below. That order is company, code from,
		// code to, orgid, rjid, odjeljenjeid, gender, kv, mesto, otpust, sindikat, radnomestoid. A
		// mismatch shifts every later value onto the wrong placeholder.
		java.util.ArrayList<Object> params = new java.util.ArrayList<Object>();
		params.add(Integer.valueOf(com.pellevex.osnova.db.Procedure.sifra_preduzeca));
		if (Sifraod != 0) {
			params.add(Integer.valueOf(Sifraod));
		}
		if (Sifrado != 0) {
			params.add(Integer.valueOf(Sifrado));
		}
		if (orgid != 0) {
			params.add(Integer.valueOf(orgid));
		}
		if (rjid != 0) {
			params.add(Integer.valueOf(rjid));
		}
		if (opcijaVodovodBijeljina) {
			if (odjeljenjeid != 0) {
				params.add(Integer.valueOf(odjeljenjeid));
			}
		}
		if (pol.length() != 0) {
			params.add(pol);
		}
		if (kv != 0) {
			params.add(Integer.valueOf(kv));
		}
		if (mesto != 0) {
			params.add(Integer.valueOf(mesto));
		}
		if (zaposleni.length() != 0) {
			params.add(zaposleni);
		}
		if (sindikat.length() != 0) {
			params.add(sindikat);
		}
		if (radnomestoid != 0) {
			params.add(radnomestoid);
		}
		// The base query left-joins the lookup tables, so employees with no organisation, unit,
		// KV, place or workplace still appear, with null names. It keeps only the current
		// company's rows where R.D is '1'. Each optional condition pairs with one params entry
		// above; for example, Sifraod 100 with Sifrado 0 adds only " and R.SIFRA >= ?" bound to
		// 100.
		String sql =
				"SELECT R.SIFRA,R.PREZIME,R.OTAC,R.IME,R.GODINA,R.MESEC,R.DAN,R.KOEF, R.DATZAP,R.DATODL,R.OTPUST, R.POL,R.KV,R.RADNOMESTOID AS RADNOMESTO,R.MATICNI,R.JMBG,R.ORGID,R.RJID,R.MESTO, O.NAZIV ORG_NAZIV,RJ.NAZIV RJ_NAZIV,K.NAZIV KV_NAZIV,RM.NAZIV RM_NAZIV,M.NAZIV MESTO_NAZ,O.SIFRA AS ORG,RJ.SIFRA AS RJ"
						+ vodovod1 + " FROM radnici as R "
						+ " LEFT OUTER JOIN org as O ON R.ORGID=O.ID" + " LEFT OUTER JOIN rj as RJ ON R.RJID=RJ.ID"
						+ LEFT + " LEFT OUTER JOIN kv as K ON R.KV=K.SIFRA "
						+ " LEFT OUTER JOIN mesto as M ON R.MESTO=M.SIFRA "
						+ " LEFT OUTER JOIN radnomesto as RM on R.RADNOMESTOID=RM.ID "
						+ " where R.SIFRAP=? AND R.D='1' " + (
						Sifraod != 0 ? " and R.SIFRA >= ?" : " ")
						+ (Sifrado != 0 ? " and R.SIFRA <= ?" : " ")
						+ (orgid != 0 ? " and R.ORGID = ?" : " ") + (
						rjid != 0 ? " and R.RJID = ?" : " ")
						+ vodovod + (
						pol.length() != 0 ? " and R.POL = ?" : " ")
						+ (kv != 0 ? " and R.KV = ?" : " ") + (
						mesto != 0 ? " and M.SIFRA = ?" : " ") + (
						zaposleni.length() != 0 ? " and R.OTPUST = ?" : " ")
						+ (sindikat.length() != 0 ? " and R.SINDIKAT = ?" : " ")
                        + (radnomestoid != 0 ? " and R.RADNOMESTOID = ?" : " ")
						+ orderBy;
		// Adds eleven age-bucket counts to the same filters. Each birth date is built from JMBG
		// characters: 1-2 day, 3-4 month, and a year formed from "1" when the fifth character is
		// '9' (otherwise "2") followed by characters 5-7. For example, "0105985…" gives
		// 1985-05-01. TIMESTAMPDIFF counts completed years to NOW(). An age that is null or
		// negative is forced to 0 by COALESCE and GREATEST, so it is counted in the up-to-18
		// bucket.
		if (aReport.equals("IzvPlateStarosnaDob")) {
			sql =
					"SELECT R.SIFRA,R.PREZIME,R.OTAC,R.IME,R.GODINA,R.MESEC,R.DAN,R.KOEF, R.DATZAP,R.DATODL,R.OTPUST, R.POL,R.KV,R.RADNOMESTOID AS RADNOMESTO,R.MATICNI,R.JMBG,R.ORGID,R.RJID,R.MESTO, O.NAZIV ORG_NAZIV,RJ.NAZIV RJ_NAZIV,K.NAZIV KV_NAZIV,RM.NAZIV RM_NAZIV,M.NAZIV MESTO_NAZ,O.SIFRA AS ORG,RJ.SIFRA AS RJ"
							+ vodovod1
							+ ",SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) <= 18, 1, 0)) BROJ,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 19 AND 24, 1, 0)) BROJ2,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 25 AND 29, 1, 0)) BROJ3,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 30 AND 34, 1, 0)) BROJ4,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 35 AND 39, 1, 0)) BROJ5,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 40 AND 44, 1, 0)) BROJ6,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 45 AND 49, 1, 0)) BROJ7,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 50 AND 54, 1, 0)) BROJ8,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 55 AND 59, 1, 0)) BROJ9,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 60 AND 64, 1, 0)) BROJ10,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) >= 65, 1, 0)) BROJ11"
							+ " FROM radnici as R "
							+ " LEFT OUTER JOIN org as O ON R.ORGID=O.ID" + " LEFT OUTER JOIN rj as RJ ON R.RJID=RJ.ID"
							+ LEFT + " LEFT OUTER JOIN kv as K ON R.KV=K.SIFRA "
							+ " LEFT OUTER JOIN mesto as M ON R.MESTO=M.SIFRA "
							+ " LEFT OUTER JOIN radnomesto as RM on R.RADNOMESTOID=RM.ID "
							+ " where R.SIFRAP=? AND R.D='1' " + (
							Sifraod != 0 ? " and R.SIFRA >= ?" : " ")
							+ (Sifrado != 0 ? " and R.SIFRA <= ?" : " ")
							+ (orgid != 0 ? " and R.ORGID = ?" : " ")
							+ (
							rjid != 0 ? " and R.RJID = ?" : " ")
							+ vodovod + (
							pol.length() != 0 ? " and R.POL = ?" : " ")
							+ (kv != 0 ? " and R.KV = ?" : " ")
                            + (mesto != 0 ? " and M.SIFRA = ?" : " ") + (
							zaposleni.length() != 0 ? " and R.OTPUST = ?" : " ")
                            + (sindikat.length() != 0 ? " and R.SINDIKAT = ?" : " ")
					        + (radnomestoid != 0 ? " and R.RADNOMESTOID = ?" : " ")
							+ orderBy;
		}
		// Same construction as IzvPlateStarosnaDob but with the shifted bracket bounds; these
		// bounds must stay in step with the BROJ labels in configureTable.
		if (aReport.equals("IzvPlateStarosnaDob111")) {
			sql =
					"SELECT R.SIFRA,R.PREZIME,R.OTAC,R.IME,R.GODINA,R.MESEC,R.DAN,R.KOEF, R.DATZAP,R.DATODL,R.OTPUST, R.POL,R.KV,R.RADNOMESTOID AS RADNOMESTO,R.MATICNI,R.JMBG,R.ORGID,R.RJID,R.MESTO, O.NAZIV ORG_NAZIV,RJ.NAZIV RJ_NAZIV,K.NAZIV KV_NAZIV,RM.NAZIV RM_NAZIV,M.NAZIV MESTO_NAZ,O.SIFRA AS ORG,RJ.SIFRA AS RJ"
							+ vodovod1
							+ ",SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) <= 18, 1, 0)) BROJ,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 19 AND 25, 1, 0)) BROJ2,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 26 AND 30, 1, 0)) BROJ3,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 31 AND 35, 1, 0)) BROJ4,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 36 AND 40, 1, 0)) BROJ5,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 41 AND 45, 1, 0)) BROJ6,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 46 AND 50, 1, 0)) BROJ7,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 51 AND 55, 1, 0)) BROJ8,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 56 AND 60, 1, 0)) BROJ9,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) BETWEEN 61 AND 64, 1, 0)) BROJ10,"
							+ "SUM(IF(GREATEST(COALESCE(TIMESTAMPDIFF(YEAR,CONCAT(IF(substring(JMBG,5,1)='9','1','2'),substring(JMBG,5,3),'-',substring(JMBG,3,2),'-',substring(JMBG,1,2)),"
							+ "NOW()),0),0) >= 65, 1, 0)) BROJ11"
							+ " FROM radnici as R "
							+ " LEFT OUTER JOIN org as O ON R.ORGID=O.ID" + " LEFT OUTER JOIN rj as RJ ON R.RJID=RJ.ID"
							+ LEFT + " LEFT OUTER JOIN kv as K ON R.KV=K.SIFRA "
							+ " LEFT OUTER JOIN mesto as M ON R.MESTO=M.SIFRA "
							+ " LEFT OUTER JOIN radnomesto as RM on R.RADNOMESTOID=RM.ID "
							+ " where R.SIFRAP=? AND R.D='1' " + (
							Sifraod != 0 ? " and R.SIFRA >= ?" : " ")
							+ (Sifrado != 0 ? " and R.SIFRA <= ?" : " ")
							+ (orgid != 0 ? " and R.ORGID = ?" : " ")
							+ (
							rjid != 0 ? " and R.RJID = ?" : " ")
							+ vodovod + (
							pol.length() != 0 ? " and R.POL = ?" : " ")
							+ (kv != 0 ? " and R.KV = ?" : " ")
                            + (mesto != 0 ? " and M.SIFRA = ?" : " ") + (
							zaposleni.length() != 0 ? " and R.OTPUST = ?" : " ")
                            + (sindikat.length() != 0 ? " and R.SINDIKAT = ?" : " ")
					        + (radnomestoid != 0 ? " and R.RADNOMESTOID = ?" : " ")
							+ orderBy;
		}
		// The fetched cursor replaces pom_kartica. configureTable then installs it in tblSpisak,
		// which works only after report has been set on the next line.
		pom_kartica = com.pellevex.basetools.db.DataCollector.vratiKursorZa(sql,
				params);
		report = aReport;
		// The title comes from the report key and the button name, and it is also passed to the
		// report as izv_naslov.
		naslov = com.pellevex.osnova.db.Procedure.vratiNaslovReporta(report, aName);
		paramsMap.put("izv_naslov", naslov);
		configureTable();
		com.pellevex.basetools.commands.PripremiReport.Pripremi(report, pom_kartica,
				paramsMap, application);
		super.printPressed(aControl, aName, aReport);
	}

	/**
	 * The upper part holds the layout radios. The lower grid holds one row per filter: code range
	 * or name, org, rj, optional odjeljenje, KV, workplace, place, and gender with the two yes/no
	 * fields. The labels SifraOd, SifraDo and PrezimeIme are created here, and unosIspravanDo uses
	 * them to swap the code-range and name inputs.
	 */
	protected void layoutComponentsCenter( Container aContainer )
	{
		JPanel panelPolja = createGridPane( 0, 1 );
		JPanel panelGlavni = createBorderPane();
		JPanel red = createFlowPane();

		ArrayList<JRadioButton> nizOpcija = new ArrayList<JRadioButton>();
		nizOpcija = new ArrayList<JRadioButton>();
		nizOpcija.add( radioVise );
		nizOpcija.add( radioManje );
		red.add( com.pellevex.util.SwingUtil.createRadioGroupPane( nizOpcija, 1, 2 ) );
		panelGlavni.add( red, BorderLayout.NORTH );

		red = createFlowPane();
		SifraOd = com.pellevex.util.SwingUtil.createJLabel( "Šifra od:", 71 );
		red.add( SifraOd );
		red.add( txtSifraod );
		SifraDo = com.pellevex.util.SwingUtil.createJLabel( "Šifra do:", 71 );
		red.add( SifraDo );
		red.add( txtSifrado );
		// PrezimeIme starts hidden, matching txtIme hidden in initComponents for the default code
		// sort.
		PrezimeIme = com.pellevex.util.SwingUtil.createJLabel( "Prezime/Ime:", 60 );
		PrezimeIme.setVisible( false );
		red.add( PrezimeIme );
		red.add( txtIme );
		panelPolja.add( red );

		red = createFlowPane();
		// The org and rj labels change under the flag, matching the org_label and rj_label values
		// sent to the report.
		red.add( com.pellevex.util.SwingUtil.createJLabel( opcijaVodovodBijeljina ? "Sektor: " : "Org: ",
				71 ) );
		red.add( txtOrg );
		red.add( txtOrg_naziv );
		panelPolja.add( red );

		red = createFlowPane();
		red.add( com.pellevex.util.SwingUtil.createJLabel(opcijaVodovodBijeljina ? "Služba: " : "Rj: ",71  ) );
		red.add( txtRj );
		red.add( txtRj_naziv );
		panelPolja.add( red );

		if (opcijaVodovodBijeljina) {
			red = createFlowPane();
			red.add(com.pellevex.util.SwingUtil.createJLabel("Odjeljenje:", 71));
			red.add(txtOdjeljenje);
			red.add(txtOdje_naziv);
			panelPolja.add(red);
		}
		red = createFlowPane();
		red.add( com.pellevex.util.SwingUtil.createJLabel( "St.sprema: ", 71 ) );
		red.add( txtKv );
		red.add( txtKv_naziv );
		panelPolja.add( red );

		red = createFlowPane();
		red.add( com.pellevex.util.SwingUtil.createJLabel( "Rad.mesto: ", 71 ) );
		red.add( txtRadnomesto );
		red.add( txtRad_mesto );

		panelPolja.add( red );

		red = createFlowPane();
		red.add( com.pellevex.util.SwingUtil.createJLabel( "Mesto stan: ", 71 ) );
		red.add( txtMesto );
		red.add( txtMesto_naziv );
		panelPolja.add( red );

		red = createFlowPane();
		red.add( com.pellevex.util.SwingUtil.createJLabel( "Pol: ", 71 ) );
		red.add( txtPol );
		red.add( com.pellevex.util.SwingUtil.createJLabel( "Otpust: ", 50 ) );
		red.add( txtZaposleni );
		red.add( com.pellevex.util.SwingUtil.createJLabel( "Sindikat: ", 50 ) );
		red.add( txtSindikat );
		panelPolja.add( red );


		panelGlavni.add( panelPolja, BorderLayout.SOUTH );
		aContainer.add( panelGlavni );
	}

	/**
	 * Adds a printer button whose action is built with this frame and txtSifraod.
	 */
	protected void layoutComponentsSaldo( Container aContainer ) {
		JPanel panelPomocSaldo = createGridPane(1, 1);
		JPanel red = createFlowPane();
		red.add(createButton(new com.pellevex.basetools.actions.StampacAction(this, "Štampač",
				txtSifraod)));

		panelPomocSaldo.add( red );
		aContainer.add( panelPomocSaldo );
	}
}
