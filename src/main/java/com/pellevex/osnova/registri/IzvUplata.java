/*
 * Shows a payments report for one warehouse and a date range, optionally narrowed to one partner
 * and, when the KASA_KUPAC option is on with value 2, to one customer. saEkrana parses the input
 * fields into the code and date fields. unosIspravanDo checks them in screen order and turns the
 * codes into database IDs (sklaid, komtid, kupacId). printPressed builds a grouped SQL query from
 * those IDs and runs it, then fills the table and three total fields and prepares the report
 * before handing over to the superclass. Every customer field, button, join and column depends on
 * the option being on with value 2.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.browse.BrowseListener;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class IzvUplata extends IzvjestajMrezaFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Warehouse code and its read-only name field; the name is filled from SKLA by the focus
	 * listener, and validation treats an empty name as an unknown code.
	 */
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	/**
	 * Partner code and its name field; a partner code of 0 shows "SVI KOMITENTI" and drops the
	 * partner filter.
	 */
	private JTextField txtSifrak;
	private JTextField txtSifrakNatpis;

	/**
	 * Customer code and its name field, laid out and read only when KASA_KUPAC is on with value 2.
	 */
	private JTextField txtSifraKupca;
	private JTextField txtSifraKupcaNatpis;

	private JTextField txtDatumOd;
	private JTextField txtDatumDo;

	/**
	 * Codes parsed by saEkrana with default 0, so empty or non-numeric text becomes 0; for sifrak
	 * and sifraKupca, 0 means no filter.
	 */
	private int sifras = 0;
	private int sifrak = 0;
	private int sifraKupca = 0;

	/**
	 * Parsed range bounds; unosIspravanDo treats null as a missing date and stops there.
	 */
	private Date datumOd = null;
	private Date datumDo = null;

	/**
	 * Database IDs found from the codes in unosIspravanDo and bound as SQL parameters in
	 * printPressed; komtid is bound only when sifrak is nonzero.
	 */
	private int sklaid = 0;
	private int komtid = 0;

	private int kupacId = 0;

	/**
	 * Cached KASA_KUPAC state and value, read again at the start of every method that branches on
	 * it.
	 */
	private boolean opcijaKasaKupac = false;
	private int opcijaKasaKupacIznos = 0;

	/**
	 * Sort choice for printPressed: radioSifra sorts by code descending, radioDatum by payment
	 * date, which is the default.
	 */
	private JRadioButton radioSifra, radioDatum;

	/**
	 * Totals under the table; what each one holds depends on the report type, as worked out in
	 * printPressed.
	 */
	private JTextField txtSaldo1;
	private JTextField txtSaldo2;
	private JTextField txtSaldo3;

	public IzvUplata(Application application) {
		super(application, 750, 370);

		this.setTitle("Izvještaj o uplatama");
		
		// With txtSifras as the control, validation only refreshes the option fields and returns
		// true at once, so no message appears when the window opens.
		unosIspravanDo(txtSifras);
		opcijaKasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
		
		this.pack();
	}

	protected void initComponents() {
		opcijaKasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
		opcijaKasaKupacIznos = Opcija.vrednostInt(Opcija.KASA_KUPAC);

		txtSifras = SwingUtil.createSelectAllTextField(50, true,
				4);
		txtSifras.setDocument(new NumberDocument(3));
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(275);
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras,
				txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		// F-key style browse over SKLA, limited to the current company by the WHERE SIFRAP clause.
		txtSifras
				.addKeyListener(new BrowseListener(txtSifras, "SKLA", "SIFRA",
						new String[] { "NAZIV" }, new Object[] {
								"WHERE SIFRAP=",
								new Integer(Procedure.sifra_preduzeca) },
						application, "registar.skla"));

		txtSifrak = SwingUtil.createSelectAllTextField(50, true,
				4);
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));
		txtSifrak.setDocument(new NumberDocument(6));
		txtSifrakNatpis = SwingUtil.createReadOnlyTextField(275);
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak,
				txtSifrakNatpis, "KOMT", "SIFRA", "NAZIV"));
		// Partner browse joins mesto to show the place name; the SIFRAP company filter is added
		// only when Opcije.komtpred is set, the same rule the partner lookup in unosIspravanDo
		// uses.
		txtSifrak.addKeyListener(new BrowseListener(txtSifrak, "KOMT AS K",
				"K.SIFRA", new String[] { "K.NAZIV", "M.NAZIV MJESTO",
						"K.ADRESA", "K.TEL", "K.TEL", "K.ZIRORAC" },
				Opcije.komtpred ? new Object[] {
						"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA "
								+ "WHERE SIFRAP=",
						new Integer(Procedure.sifra_preduzeca) }
						: new Object[] {
								"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA ",}, application,
						"registar.komitenti"));

		// SifraKupca
		txtSifraKupca = SwingUtil.createSelectAllTextField(50, true,
				4);
		txtSifraKupca.setDocument(new NumberDocument(6));
		txtSifraKupca.addFocusListener(new ProveraUnosaListener(this));
		txtSifraKupcaNatpis = SwingUtil.createReadOnlyTextField(275);
		txtSifraKupca.addFocusListener(new NazivPoKljucuListener(txtSifraKupca,
				txtSifraKupcaNatpis, "kupac", "SIFRA", "NAZIV"));
		txtSifraKupca.addKeyListener(KeyListeners.browseKupac(txtSifraKupca,
				application));

		txtDatumOd = SwingUtil.createSelectAllTextField(80, true);
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		txtDatumDo = SwingUtil.createSelectAllTextField(80, true);
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));

		// Red-on-white read-only total fields; saldo3 is narrower than the other two.
		txtSaldo1 = SwingUtil.createReadOnlyTextField(150, 20, 14, 4,
				Color.red, Color.white);

		txtSaldo2 = SwingUtil.createReadOnlyTextField(150, 20, 14, 4,
				Color.red, Color.white);
		txtSaldo3 = SwingUtil.createReadOnlyTextField(125, 20, 14, 4,
				Color.red, Color.white);

		radioDatum = SwingUtil.createJRadioButton("Po datumu", true);
		radioSifra = SwingUtil.createJRadioButton("Po šifri", false);

	}

	protected void layoutComponentsEast(Container charArea) {
		opcijaKasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
		opcijaKasaKupacIznos = Opcija.vrednostInt(Opcija.KASA_KUPAC);

		JPanel east = createGridPane(0, 1);
		// Each button passes its report name, which printPressed and configureTable compare
		// case-insensitively to pick grouping, columns and totals.
		east.add(createButton(new DoActionMreza(this, "Promet po komitentima",
				"IzvUplate")));
		east.add(createButton(new DoActionMreza(this, "Totali po komitentima",
				"IzvUplateTotal")));

		// Customer reports are offered only when the option is on with value 2; otherwise only the
		// two partner reports appear.
		if (opcijaKasaKupac) {
			if (opcijaKasaKupacIznos == 2) {
				east.add(createButton(new DoActionMreza(this,
						"Promet po kupcima", "IzvUplateKupci")));
				east.add(createButton(new DoActionMreza(this,
						"Totali po kupcima", "IzvUplateTotalKupci")));

			}
		}

		charArea.add(east);
	}

	public void saEkrana() {
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
		// Outside option value 2 the customer code is not read, so sifraKupca keeps its earlier
		// value, which starts at 0.
		if (opcijaKasaKupac) {
			if (opcijaKasaKupacIznos == 2) {
				sifraKupca = NumberUtil.strToIntDef(txtSifraKupca.getText()
						.trim(), 0);
			}
		}

		datumOd = Util.strToDate(txtDatumOd.getText().trim());
		datumDo = Util.strToDate(txtDatumDo.getText().trim());

	}

	@Override
	public void printPressed(final Component control, final String name,
			String reportName) { // pritisnuta stampa ovde je logika
		// Called with a print button as control, validation runs through every check, so sklaid,
		// komtid, kupacId and both dates are current before the query is built.
		if (!unosIspravanDo(control))
			return;

		// Holds the GROUP BY and ORDER BY tail, which is appended inside the derived table T.
		String orderBy = "";
		paramsMap = new HashMap<>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		paramsMap.put("datumdo", Util.formatDate(datumDo));
		paramsMap.put("datumod", Util.formatDate(datumOd));

		// Detail reports group down to document level, while total reports group by partner or by
		// customer, so one row per partner sums all of that partner's payments.
		if (reportName.equalsIgnoreCase("IzvUplate")) {

			orderBy = " GROUP BY KOMT.SIFRA,UPLATE.VRPROM,UPLATE.DOK ";
		}
		if (reportName.equalsIgnoreCase("IzvUplateTotal")) {

			orderBy = " GROUP BY KOMT.SIFRA ";
		}
		if (reportName.equalsIgnoreCase("IzvUplateKupci")) {

			orderBy = " GROUP BY KOMT.SIFRA,KU.SIFRA,UPLATE.VRPROM,UPLATE.DOK ";
		}
		if (reportName.equalsIgnoreCase("IzvUplateTotalKupci")) {

			orderBy = " GROUP BY KU.SIFRA";
		}

		if (radioSifra.isSelected()) {
			// KU is only joined when the customer option is set to 2
			if (opcijaKasaKupac && opcijaKasaKupacIznos == 2) {
				orderBy += " ORDER BY KU.SIFRA DESC ";
			} else {
				orderBy += " ORDER BY KOMT.SIFRA DESC ";
			}
		} else {
			orderBy += " ORDER BY UPLATE.DATUM ";
		}

		// Order must match the placeholders: SKLAID, optional KOMTID, optional KUPACID, then the
		// two dates. For example, sifrak 0 and sifraKupca 5 give [sklaid, kupacId, datumOd,
		// datumDo].
		ArrayList<Object> params = new ArrayList<Object>();

		params.add(new Integer(sklaid));
		if (sifrak != 0) {
			params.add(new Integer(komtid));
		}
		if (sifraKupca != 0) {
			params.add(new Integer(kupacId));
		}
		params.add(datumOd);
		params.add(datumDo); // DO DATUMA

		// The outer select numbers rows with the user variable @b, which the cross-joined (SELECT
		// @b:=0)b resets, so RBR runs 1, 2, 3 in the order T delivers its rows.
		String sql = "SELECT CAST(@b:=@b+1 AS SIGNED INTEGER) as RBR,";
		if (reportName.equalsIgnoreCase("IzvUplate")) {
			sql += "T.DOK,T.VRSTA,T.DATUM,T.SIFRAK,T.OPIS,T.UPLATE,T.DUG,T.SIFRAS,T.SKLADISTE,T.KOMT_NAZIV";
		}
		if (reportName.equalsIgnoreCase("IzvUplateTotal")) {
			sql += "T.SIFRAK,T.KOMT_NAZIV,T.MESTO_NAZ,T.DUG,T.UPLATE,T.SALDO,T.SIFRAS,T.SKLADISTE";
		}
		if (reportName.equalsIgnoreCase("IzvUplateKupci")) {
			sql += "T.DOK,T.VRSTA,T.DATUM,T.SIFRAK, T.KUPACSIFRA, T.KUPACNAZIV,T.OPIS,"
					+ "T.UPLATE,T.DUG,T.SIFRAS,T.SKLADISTE,T.KOMT_NAZIV";
		}
		if (reportName.equalsIgnoreCase("IzvUplateTotalKupci")) {
			sql += "T.SIFRAK,T.KOMT_NAZIV,T.KUPACSIFRA, T.KUPACNAZIV,T.MESTO_NAZ,"
					+ "T.DUG,T.UPLATE,T.SALDO,T.SIFRAS,T.SKLADISTE";
		}

		sql += " FROM (SELECT @b:=0)b, ";

		// Sums DUGUJE as UPLATE and POTRAZ as DUG, and their difference as SALDO. For example,
		// rows (100, 30) and (50, 0) in one group give UPLATE 150, DUG 30 and SALDO 120.
		sql += "(SELECT UPLATE.DOK,UPLATE.VRPROM AS VRSTA,UPLATE.DATUM,KOMT.SIFRA SIFRAK,KOMT.NAZIV as KOMT_NAZIV,"
				+ ""
				+ (opcijaKasaKupac ? (opcijaKasaKupacIznos == 2 ? "KU.SIFRA AS KUPACSIFRA, KU.NAZIV AS KUPACNAZIV,"
						: "")
						: "")
				+ "UPLATE.OPIS,SUM(UPLATE.DUGUJE)UPLATE,"
				+ "SUM(UPLATE.POTRAZ)DUG,SUM(UPLATE.DUGUJE-UPLATE.POTRAZ) AS SALDO,M.NAZIV AS MESTO_NAZ,SKLA.SIFRA SIFRAS,SKLA.NAZIV SKLADISTE ";

		// Left joins keep payments whose warehouse, partner or place row is missing; the filters
		// test only UPLATE columns.
		sql += " FROM uplate as UPLATE";
		sql += " LEFT OUTER JOIN skla as SKLA ON UPLATE.SKLAID=SKLA.ID";
		sql += " LEFT OUTER JOIN komt as KOMT ON UPLATE.KOMTID=KOMT.ID";
		sql += " LEFT OUTER JOIN mesto as M ON KOMT.MESTO=M.SIFRA";
		// Both date bounds are inclusive, so a range with datumOd equal to datumDo selects that
		// single day.
		sql += "" + (opcijaKasaKupac ? (opcijaKasaKupacIznos == 2 ? " LEFT OUTER JOIN kupac as KU ON UPLATE.KUPACID=KU.ID"
				: "")
				: "") + " WHERE UPLATE.SKLAID = ?" 
				+ (sifrak != 0 ? " AND UPLATE.KOMTID=?" : "")
				+ (sifraKupca != 0 ? " AND UPLATE.KUPACID=?" : "")
				+ " AND UPLATE.DATUM>=? AND UPLATE.DATUM<=? "
				+ orderBy+")T";

		// The cursor goes into pom_kartica, which configureTable, the total sums and
		// PripremiReport all read.
		pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ", sql,
				params);

		report = reportName;
		naslov = Procedure.vratiNaslovReporta(report, name);
		paramsMap.put("izv_naslov", naslov);
		komtZaStampu = sifrak;
		configureTable();

		// Total reports sum UPLATE, DUG and SALDO; detail reports select no SALDO column, so only
		// UPLATE and DUG are summed.
		Map<String, Double> saldaKolona = (!reportName
				.equalsIgnoreCase("IzvUplate") && !reportName
				.equalsIgnoreCase("IzvUplateKupci")) ? Procedure
				.vratiSaldoZaKolone(pom_kartica, new String[] { "UPLATE", "DUG",
						"SALDO" }) : Procedure.vratiSaldoZaKolone(pom_kartica,
				new String[] { "UPLATE", "DUG" });
		// Total reports show DUG here; detail reports show UPLATE minus DUG, since the minus binds
		// only to the else branch. With UPLATE 150 and DUG 30, a detail report shows 120.00.
		txtSaldo1.setText(NumberUtil.formatNumber(
				NumberUtil.round((!reportName.equalsIgnoreCase("IzvUplate") && !reportName
						.equalsIgnoreCase("IzvUplateKupci")) ? saldaKolona.get(
						"DUG").doubleValue() : saldaKolona.get("UPLATE")
						.doubleValue()
						- saldaKolona.get("DUG").doubleValue(), 2)).trim());
		// Both branches show the UPLATE sum, rounded to two decimals.
		txtSaldo2
				.setText(NumberUtil.formatNumber(
						NumberUtil.round((!reportName.equalsIgnoreCase("IzvUplate") && !reportName
								.equalsIgnoreCase("IzvUplateKupci")) ? saldaKolona
								.get("UPLATE").doubleValue() : saldaKolona.get("UPLATE").doubleValue(), 2))
								.trim());

		// Total reports show SALDO and detail reports show DUG, so with the example above the
		// detail view reads 120, 150, 30 and the total view 30, 150, 120.
		txtSaldo3.setText(NumberUtil.formatNumber(
				NumberUtil.round((!reportName.equalsIgnoreCase("IzvUplate") && !reportName
						.equalsIgnoreCase("IzvUplateKupci")) ? saldaKolona.get(
						"SALDO").doubleValue() : saldaKolona.get("DUG")
						.doubleValue(), 2)).trim());

		// The report is prepared from the finished cursor and parameters before the superclass
		// prints it.
		PripremiReport
				.Pripremi(report, pom_kartica, paramsMap, application);

		super.printPressed(control, name, reportName);
	}

	/**
	 * Checks fields in screen order and returns true as soon as it reaches the given control, so
	 * leaving a field checks only the fields before it. Each failure shows a message, moves focus
	 * to the bad field and returns false.
	 */
	public boolean unosIspravanDo(Component control) { // NA ODREĐENU KOMPONENTU
		// i proveri vrednosti

		opcijaKasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
		opcijaKasaKupacIznos = Opcija.vrednostInt(Opcija.KASA_KUPAC);

		if (control == txtSifras) {
			return true;
		}

		saEkrana();

		if (sifras == 0) {
			SwingUtil
					.prikaziNeispravanUnos(this,
							"Šifru skladišta je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}

		// The skla lookup uses both the company code and the warehouse code; sklaid takes the
		// first row's ID, or 0 when nothing matches.
		this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		this.dodajUslov("SIFRA", sifras);

		CursorTableModel rs = readTab("skla");
		sklaid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

		if (sklaid == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Ne postoji skladište pod tom šifrom!");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}

		// An empty name field means the name lookup found nothing for the code, so the code is
		// rejected even though an ID was found.
		if (txtSifrasNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Unesite ispravnu šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}

		// komitent
		if (control == txtSifrak) {
			// Leaving the partner field sets the range to the whole company year, from 01.01. to
			// 31.12., and overwrites any dates already typed.
			txtDatumOd.setText("01.01." + Procedure.godina_preduzeca);
			txtDatumDo.setText("31.12." + Procedure.godina_preduzeca);
			return true;
		}

		// An unknown partner code gives no message; komtid just becomes 0.
		if (sifrak != 0) {
			if (Opcije.komtpred) {
				this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			}
			this.dodajUslov("SIFRA", sifrak);

			rs = readTab("komt");
			komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

		} else {
			// Writes 0 back into the field, so clearing the partner code shows an explicit "all
			// partners".
			txtSifrak.setText(String.valueOf(0));
			txtSifrakNatpis.setText("SVI KOMITENTI");
		}

		if (opcijaKasaKupac) {
			if (opcijaKasaKupacIznos == 2) {
				if (control == txtSifraKupca) {
					return true;
				}
				// The customer is looked up here whenever a code is entered, so kupacId matches
				// the code currently on screen.
				if (sifraKupca != 0) {
					if (Opcije.komtpred) {
						this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					}
					this.dodajUslov("SIFRA", sifraKupca);

					rs = readTab("kupac");
					boolean result = !rs.isEmpty();
							
					kupacId = result ? rs.getIntAtCol("ID") : 0;

					if (kupacId == 0) {
						SwingUtil.prikaziNeispravanUnos(this,
								"Ne postoji kupac pod tom šifrom!");
						SwingUtil.setFocusTo(txtSifraKupca, true);
						return false;
					}

				}
			}
		}
		// Leaving the start date looks the customer up again with the current code, even 0,
		// without an error, so kupacId becomes 0 when nothing matches.
		if (control == txtDatumOd) {
			if (opcijaKasaKupac) {
				if (opcijaKasaKupacIznos == 2) {
						if (Opcije.komtpred) {
							this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
						}
						this.dodajUslov("SIFRA", sifraKupca);

						rs = readTab("kupac");
						boolean result = !rs.isEmpty();
								
						kupacId = result ? rs.getIntAtCol("ID") : 0;

				}
			}
			return true;
		}

		if (datumOd == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum od!");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}

		if (control == txtDatumDo)
			return true;

		if (datumDo == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum do!");
			SwingUtil.setFocusTo(txtDatumDo, true);
			return false;
		}

		// Only a start strictly after the end is rejected; equal dates pass.
		if (datumOd.after(datumDo)) {
			SwingUtil
					.prikaziNeispravanUnos(this,
							"Početni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}

		return true;
	}

	public void onShow() {
	}

	/**
	 * Sort radio buttons sit at the top of the west area, with by-date first.
	 */
	protected void layoutComponentsWest(Container charArea) {

		JPanel west = createBorderPane();
		JPanel tmpPane = createFlowPane();

		ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
		rBtns.add(radioDatum);
		rBtns.add(radioSifra);

		tmpPane.add(SwingUtil.createRadioGroupPane(rBtns, 1, 2));

		west.add(tmpPane, "North");

		charArea.add(west);
	}

	/**
	 * Rows are stacked in a single column: warehouse, partner, customer (option value 2 only),
	 * then the date range.
	 */
	protected void layoutComponentsCenter(Container charArea) {

		opcijaKasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
		opcijaKasaKupacIznos = Opcija.vrednostInt(Opcija.KASA_KUPAC);

		JPanel center = createGridPane(0, 1);

		JPanel tmpPane = createFlowPane();
		tmpPane.add(SwingUtil.createJLabel("Skladište:", 65));
		tmpPane.add(txtSifras);
		tmpPane.add(txtSifrasNatpis);

		center.add(tmpPane);
		tmpPane = createFlowPane();
		tmpPane.add(SwingUtil.createJLabel("Komitent:", 65));
		tmpPane.add(txtSifrak);
		tmpPane.add(txtSifrakNatpis);

		center.add(tmpPane);

		if (opcijaKasaKupac) {
			if (opcijaKasaKupacIznos == 2) {
				tmpPane = createFlowPane();
				tmpPane.add(SwingUtil.createJLabel("Kupac:", 65));
				tmpPane.add(txtSifraKupca);
				tmpPane.add(txtSifraKupcaNatpis);

				center.add(tmpPane);

			}
		}
		tmpPane = createFlowPane();

		tmpPane.add(SwingUtil.createJLabel("Datum od:", 65));
		tmpPane.add(txtDatumOd);
		tmpPane.add(SwingUtil.createJLabel("do:", 15));
		tmpPane.add(txtDatumDo);
		center.add(tmpPane);

		charArea.add(center);
	}

	protected void layoutComponentsSaldo(Container charArea) {
		JPanel red1 = createFlowPane();
		StampacAction stampac = null;
		// The printer action is given txtSifras, presumably the field that gets focus or starts
		// validation.
		stampac = new StampacAction(this, "Štampač", txtSifras);

		red1.add(createButton(stampac));
		// The label and the three totals share one row under the table, in saldo1, saldo2, saldo3
		// order.
		red1.add(SwingUtil.createJLabel("Ukupno:", 300, 16, Color.red));

		red1.add(txtSaldo1);
		red1.add(txtSaldo2);
		red1.add(txtSaldo3);
		charArea.add(red1);
	}

	@Override
	protected void configureTable() {
		// A cursor with no columns leaves the table model untouched, but the superclass setup at
		// the end still runs.
		if (pom_kartica.getColumnCount() == 0)
			;
		else {
			// Detail layout: the KUPAC columns are added only for the customer report, and SIFRAS,
			// SKLADISTE and KOMT_NAZIV are sized 0, 0, 0.
			if (report.equalsIgnoreCase("IzvUplate") || report.equalsIgnoreCase("IzvUplateKupci")) {
				tblSpisak.setModel(pom_kartica);

				// Row height scales with Procedure.fh, so a factor of 1.2 gives 30 pixels.
				tblSpisak.setRowHeight((int) (25.0 * Procedure.fh));

				SwingUtil.setColumn(tblSpisak, "RBR", 30, 60, 200);
				SwingUtil.setColumn(tblSpisak, "DOK", 50, 70, 200);

				SwingUtil.setColumn(tblSpisak, "VRSTA", 50, 70, 200);
				SwingUtil.setColumn(tblSpisak, "DATUM", 50, 150, 400);
				SwingUtil.setColumn(tblSpisak, "SIFRAK", 30, 80, 200);
				if (report.equalsIgnoreCase("IzvUplateKupci")) {
					SwingUtil.setColumn(tblSpisak, "KUPACSIFRA", 30, 80, 200);
					SwingUtil.setColumn(tblSpisak, "KUPACNAZIV", 70, 200, 400);
				}

				SwingUtil.setColumn(tblSpisak, "OPIS", 70, 180, 400);
				SwingUtil.setColumn(tblSpisak, "UPLATE", 70, 180, 400);
				SwingUtil.setColumn(tblSpisak, "DUG", 70, 180, 400);
				SwingUtil.setColumn(tblSpisak, "SIFRAS", 0, 0, 0);
				SwingUtil.setColumn(tblSpisak, "SKLADISTE", 0, 0, 0);
				SwingUtil.setColumn(tblSpisak, "KOMT_NAZIV", 0, 0, 0);

			}
			// Total layout adds MESTO_NAZ and SALDO, which only the total queries select.
			if (report.equalsIgnoreCase("IzvUplateTotal")|| report.equalsIgnoreCase("IzvUplateTotalKupci")) {
				SystemOut.println("došlo***************"+report.contains("IzvTotalPoDokumentima6"));
				tblSpisak.setModel(pom_kartica);

				tblSpisak.setRowHeight((int) (25.0 * Procedure.fh));

				SwingUtil.setColumn(tblSpisak, "RBR", 30, 60, 200);
				SwingUtil.setColumn(tblSpisak, "SIFRAK", 30, 80, 200);
				SwingUtil.setColumn(tblSpisak, "KOMT_NAZIV", 100, 150, 200);
				if (report.equalsIgnoreCase("IzvUplateTotalKupci")) {
					SwingUtil.setColumn(tblSpisak, "KUPACSIFRA", 30, 80, 200);
					SwingUtil.setColumn(tblSpisak, "KUPACNAZIV", 70, 100, 500);
				}
				SwingUtil.setColumn(tblSpisak, "MESTO_NAZ", 30, 100, 500);

				SwingUtil.setColumn(tblSpisak, "DUG", 70, 100, 500);
				SwingUtil.setColumn(tblSpisak, "UPLATE", 70, 100, 500);
				SwingUtil.setColumn(tblSpisak, "SALDO", 70, 100, 500);
				SwingUtil.setColumn(tblSpisak, "SIFRAS", 0, 0, 0);
				SwingUtil.setColumn(tblSpisak, "SKLADISTE", 0, 0, 0);

			}
		}

		super.configureTable();
	}

}
