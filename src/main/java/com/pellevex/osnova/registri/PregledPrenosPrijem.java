/*
 * Lets the user filter the kontrola_prenos records by store, change type, date range, user,
 * computer, application and direction, then shows the matching rows in a table and prepares a
 * report from them. initComponents builds the input fields and radio buttons, and the three layout
 * methods place them. saEkrana copies the screen text into the filter fields, and unosIspravanDo
 * checks them in screen order up to a given control. printPressed runs the full check, builds the
 * SQL and its parameter list in the same order, fills pom_kartica, formats the table and hands
 * everything to PripremiReport. Every radio button click repeats this through actionPerformed.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.browse.BrowseListener;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class PregledPrenosPrijem extends IzvjestajMrezaFrame {

	private static final long serialVersionUID = 6247611319750472914L;
	// komponente za filtriranje
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	private JTextField txtVrprom;
	private JTextField txtVrpromNatpis;
	private JTextField txtKorisnik;
	private JTextField txtKorisnikNatpis;
	private JTextField txtDatumOd;
	private JTextField txtDatumDo;
	private JTextField txtRacunar;

	public PregledPrenosPrijem(Application aApp) {
		// The frame is created 970 by 320; the pack call below then resizes it to fit its
		// contents.
		super(aApp, 970, 320);
		setTitle("Prikaz kretanja podataka prenosom i prijemom");
		// Passing txtSifras makes unosIspravanDo return true at once, before it reads the screen.
		unosIspravanDo(txtSifras);
		// An empty model is set so the table has a model before the first query replaces
		// pom_kartica.
		pom_kartica = new CursorTableModel();
		tblSpisak.setModel(pom_kartica);
		pack();
	}

	// parametri za filtriranje
	private Date datumOd = null;
	private Date datumDo = null;
	private int sifras = 0;
	private int sklaid = 0;
	private String vrprom = "";
	private int korisnik = 0;
	private String racunar = "";
	/**
	 * Holds the control passed to the last printPressed call, so radio clicks can print again with
	 * it; it is null until the first print.
	 */
	private Component dugme;
	private JRadioButton radioSve;
	private JRadioButton radioPrenos;
	private JRadioButton radioPrijem;
	private JRadioButton radioAplSve;
	private JRadioButton radioAplRobno;
	private JRadioButton radioAplFik;
	private JRadioButton radioAplFakt;
	private JRadioButton radioAplKonto;

	protected void initComponents() {

		// komponente za filtriranje

		txtSifras = SwingUtil.createSelectAllTextField(35, true, 4);
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifras.setDocument(new NumberDocument(3));
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(185);
		// After focus leaves the field, the store name is looked up by code and shown in
		// txtSifrasNatpis; unosIspravanDo treats an empty name there as an invalid code.
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		// The browse list is limited to stores of the current company through the WHERE SIFRAP=
		// prefix and the company code.
		txtSifras.addKeyListener(new BrowseListener(txtSifras, "SKLA", "SIFRA", new String[] { "NAZIV" },
				new Object[] { "WHERE SIFRAP=", new Integer(Procedure.sifra_preduzeca) }, application,
				"registar.skla"));

		txtVrprom = SwingUtil.createSelectAllTextField(35, true);
		txtVrprom.setDocument(new StringDocument(2));
		txtVrprom.addFocusListener(new ProveraUnosaListener(this));
		txtVrpromNatpis = SwingUtil.createReadOnlyTextField(185);
		txtVrprom.addFocusListener(new NazivPoKljucuListener(txtVrprom, txtVrpromNatpis, "VRSTA", "VRSTA", "NAZIV"));
		txtVrprom.addKeyListener(new BrowseListener(txtVrprom, "VRSTA", "VRSTA", "NAZIV", application,
				"servis.vrste_prom"));

		txtDatumOd = SwingUtil.createSelectAllTextField(75, true);
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		txtDatumDo = SwingUtil.createSelectAllTextField(75, true);
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));

		txtKorisnik = SwingUtil.createSelectAllTextField(35, true, 4);
		txtKorisnik.addFocusListener(new ProveraUnosaListener(this));
		txtKorisnik.setDocument(new NumberDocument(3));
		txtKorisnikNatpis = SwingUtil.createReadOnlyTextField(185);
		txtKorisnik.addFocusListener(new NazivPoKljucuListener(txtKorisnik, txtKorisnikNatpis, "KORISNIK", "JAVNA",
				"NAZIV"));
		// The user browse list has no extra condition, unlike the store browse above.
		txtKorisnik.addKeyListener(new BrowseListener(txtKorisnik, "KORISNIK", "JAVNA", "NAZIV", application, null));

		txtRacunar = SwingUtil.createSelectAllTextField(221, true);
		txtRacunar.addFocusListener(new ProveraUnosaListener(this));
		txtRacunar.setDocument(new StringDocument(20));

		// radio button-i za filtriranje
		radioSve = SwingUtil.createJRadioButton("Sve vrste", true);
		radioSve.addActionListener(this);
		radioPrenos = SwingUtil.createJRadioButton("Prenos", false);
		radioPrenos.addActionListener(this);
		radioPrijem = SwingUtil.createJRadioButton("Prijem", false);
		radioPrijem.addActionListener(this);

		// radio button-i za filtriranje pod aplikacije
		radioAplSve = SwingUtil.createJRadioButton("Sve aplikacije", true);
		radioAplSve.addActionListener(this);
		radioAplRobno = SwingUtil.createJRadioButton("Robno", false);
		radioAplRobno.addActionListener(this);
		radioAplFakt = SwingUtil.createJRadioButton("Fakturisanje", false);
		radioAplFakt.addActionListener(this);
		radioAplFik = SwingUtil.createJRadioButton("Finansije", false);
		radioAplFik.addActionListener(this);
		radioAplKonto = SwingUtil.createJRadioButton("Konto", false);
		radioAplKonto.addActionListener(this);
	}

	protected void layoutComponentsWest(Container aContainer) {
		// The grid has two cells: the first holds the application group and the second the
		// transfer-direction group.
		JPanel panelopcije = createGridPane(1, 2);

		ArrayList<JRadioButton> nizopcija = new ArrayList<JRadioButton>();
		nizopcija.add(radioAplSve);
		nizopcija.add(radioAplRobno);
		nizopcija.add(radioAplFakt);
		nizopcija.add(radioAplFik);
		nizopcija.add(radioAplKonto);
		// The five application buttons form one group, so only one can be selected at a time, and
		// printPressed relies on that when it picks one condition.
		panelopcije.add(SwingUtil.createRadioGroupPane(nizopcija, 5, 1));

		nizopcija = new ArrayList<JRadioButton>();
		nizopcija.add(radioSve);
		nizopcija.add(radioPrenos);
		nizopcija.add(radioPrijem);
		panelopcije.add(SwingUtil.createRadioGroupPane(nizopcija, 3, 1));

		aContainer.add(panelopcije);
	}

	public void saEkrana() {
		// prenesi s ekrana
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		vrprom = TextUtil.nullIfEmpty(txtVrprom.getText().trim());
		korisnik = NumberUtil.strToIntDef(txtKorisnik.getText().trim(), 0);
		racunar = TextUtil.nullIfEmpty(txtRacunar.getText().trim());
		datumOd = Util.strToDate(txtDatumOd.getText().trim());
		datumDo = Util.strToDate(txtDatumDo.getText().trim());
	}

	/**
	 * Validates the filters in screen order and stops early once it reaches aControl. For example,
	 * txtDatumOd passes the store and change-type checks and skips the date checks. On failure it
	 * shows a message, moves focus and returns false.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifras)
			return true;
		saEkrana();
		// 0 je prazno i resetovano !
		if (sifras != 0) {
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", sifras);
			CursorTableModel rs = readTab("skla");
			boolean result = !rs.isEmpty();
			String oznaka = !rs.isEmpty() ? rs.getStringAtCol("OZNAKA") : "";
			if (!result || (Procedure.ovlascenje != 4 && oznaka.equalsIgnoreCase("C"))) {
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru skladišta.");
				SwingUtil.setFocusTo(txtSifras, true);
				return false;
			}
		}

		// ako je uneseno nešto u šifri skladišta, naziv pročitan iz šifarnika skladišta ne sme biti prazan
		if (sifras != 0 && txtSifrasNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}

		// Stopping at the change-type field overwrites both dates with the whole company year:
		// year Y gives 01.01.Y to 31.12.Y.
		if (aControl == txtVrprom) {
			txtDatumOd.setText("01.01." + Procedure.godina_preduzeca);
			txtDatumDo.setText("31.12." + Procedure.godina_preduzeca);
			return true;
		}

		// A typed change type whose name lookup left the name empty is rejected. Focus first goes
		// to the start date and then is requested back on the change-type field.
		if (vrprom != null && txtVrpromNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu vrstu promjene !");
			SwingUtil.setFocusTo(txtDatumOd, true);
			txtVrprom.requestFocusInWindow();
			return false;
		}

		if (vrprom != null && txtVrpromNatpis.getText().length() == 0) { // ako
																			// je
																			// uneseno
																			// nešto
																			// u
																			// šifri
																			// vrste
																			// promjene
																			// i
																			// naziv
																			// koji
																			// se
																			// čita
																			// iz
																			// šifarnika
																			// vrsta
																			// promjene
																			// ne
																			// sme
																			// biti
																			// prazan
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu vrstu promjene !");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}

		if (aControl == txtDatumOd)
			return true;

		// datumOd is null when strToDate produced no date from the field's text.
		if (datumOd == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Datum od je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}

		if (aControl == txtDatumDo)
			return true;

		if (datumDo == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Datum do je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatumDo, true);
			return false;
		}

		// Only a start after the end is refused; equal dates pass and give a one-day range.
		if (datumOd.after(datumDo)) {
			SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}

		if (aControl == txtKorisnik)
			return true;

		if (aControl == txtRacunar)
			return true;
		return true;
	}

	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		dugme = aControl;
		SystemOut.println("PRINT !");
		// The full check must pass before any query runs, because the date conversions below need
		// non-null datumOd and datumDo.
		if (!unosIspravanDo(aControl))
			return;
		SystemOut.println("PRINT OK");

		// parametri izvještaja
		paramsMap = new HashMap<>();
		paramsMap.put("datum_od", Util.formatDate(datumOd));
		paramsMap.put("datum_do", Util.formatDate(datumDo));
		paramsMap.put("naziv_skladista", txtSifrasNatpis.getText());
		paramsMap.put("vrprom", txtVrpromNatpis.getText());
		paramsMap.put("korisnik", txtKorisnikNatpis.getText());
		// racunar may be null here when the computer field was empty.
		paramsMap.put("racunar", racunar);

		// pronadji podatke koji su odabrani

		// nadji ID skladista iz SKLA tabele
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs = readTab("skla");

		// If the read finds no row, sklaid stays 0 and the query falls back to the company-wide
		// store condition below.
		sklaid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

		// Values must be added in the same order as the ? placeholders appear in the SQL below:
		// store, change type, two dates, user, computer. Example: no store, no change type, user 5
		// and no computer gives company, company, start, end, 5.
		ArrayList<Object> params = new ArrayList<Object>();

		if (sklaid != 0)
			params.add(sklaid);
		// The two company codes fill both placeholders of the fallback condition, which covers
		// rows of any of the company's stores and also rows with no store (SKLAID 0) for the
		// company.
		if (sklaid == 0) {
			params.add(Procedure.sifra_preduzeca);
			params.add(Procedure.sifra_preduzeca);
		}
		if (vrprom != null)
			params.add(vrprom);
		// The dates are converted to java.sql.Date for the JDBC parameters, and BETWEEN keeps both
		// ends.
		params.add(new java.sql.Date(datumOd.getTime()));
		params.add(new java.sql.Date(datumDo.getTime()));
		if (korisnik != 0)
			params.add(korisnik);
		if (racunar != null)
			params.add(racunar);

		String uslovOznaka = "";
		String uslovAplikacija = "";
		// uslovi za odabrane radio button-e
		// for oznaka
		if (radioPrenos.isSelected())
			uslovOznaka = " and KP.OZNAKA = 'PRENOS'";
		if (radioPrijem.isSelected())
			uslovOznaka = " and KP.OZNAKA = 'PRIJEM'";
		// for aplikacija
		if (radioAplRobno.isSelected())
			uslovAplikacija = " and KP.APLIKACIJA = 'ROBNO'";
		if (radioAplFakt.isSelected())
			uslovAplikacija = " and KP.APLIKACIJA = 'FAKTURISANJE'";
		if (radioAplFik.isSelected())
			uslovAplikacija = " and KP.APLIKACIJA = 'FINANSIJE'";
		if (radioAplKonto.isSelected())
			uslovAplikacija = " and KP.APLIKACIJA = 'KONTO'";
		String sql = "SELECT KP.OZNAKA,KP.APLIKACIJA,(KO.NAZIV)KORISNIK,KP.RACUNAR,KP.VREME,KP.SERVER,KP.LOKACIJA, "
				+ "(S.SIFRA)SIFRAS,KP.VRPROM,KP.DATUMOD,KP.DATUMDO,KP.USPELO,KP.BROJDOK "
				+ " FROM kontrola_prenos as KP "
				+ "LEFT OUTER JOIN korisnik as KO on KP.KORISNIK=KO.JAVNA "
				+ " LEFT OUTER JOIN skla as S on KP.SKLAID=S.ID "
				+ " WHERE 1=1 "
				+ (sklaid != 0 ? " AND KP.SKLAID = ? " : " AND (S.SIFRAP =? OR (KP.SKLAID=0 AND KP.SIFRAP=?)) ")
				+ (vrprom != null ? " AND KP.VRPROM = ? " : "") + " AND KP.DATUMOD BETWEEN ? and ? "
				+ (korisnik != 0 ? " AND KP.KORISNIK = ?  " : "") + uslovAplikacija + uslovOznaka
				+ (racunar != null ? " AND KP.RACUNAR = ?  " : "") + " ORDER BY S.SIFRA,KP.VREME ";

		// This replaces the table's model object; the table only shows the new cursor once
		// configureTable sets it.
		pom_kartica = DataCollector.vratiKursorZa(sql, params);
		super.panelS.repaint();

		// GOTOV rs

		report = aReport;
		// The report title is saved in naslov and also given to the report as izv_naslov.
		naslov = Procedure.vratiNaslovReporta(report, aName);
		paramsMap.put("izv_naslov", naslov);
		configureTable();

		PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);

		super.printPressed(aControl, aName, aReport);
	}

	protected void layoutComponentsCenter(Container aContainer) {
		JPanel content = createGridPane(0, 1);

		JPanel row = createFlowPane();
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Skladište:", 92));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vrsta promjene:", 92));
		row.add(txtVrprom);
		row.add(txtVrpromNatpis);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum od:", 92));
		row.add(txtDatumOd);
		row.add(SwingUtil.createJLabel("do:", 69));
		row.add(txtDatumDo);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Korisnik:", 92));
		row.add(txtKorisnik);
		row.add(txtKorisnikNatpis);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Računar:", 92));
		row.add(txtRacunar);
		content.add(row);

		aContainer.add(content);
	}

	protected void layoutComponentsEast(Container aContainer) {
		JPanel panelIzvjestaj = createGridPane(1, 2);
		// The report button starts the print path with the report name IzvPrenosPrijem, the same
		// name the radio clicks use in actionPerformed.
		panelIzvjestaj
				.add(createButton(new DoActionMreza(this, "Pregled prenosa i prijema", "IzvPrenosPrijem")));
		aContainer.add(panelIzvjestaj);
	}

	protected void layoutComponentsSaldo(Container aContainer) {
		JPanel panelGlavni = createGridPane(2, 1);
		// The first row is left empty, so the printer button falls into the second of the two grid
		// rows.
		JPanel row = createFlowPane();

		panelGlavni.add(row);
		row = createFlowPane();
		row.add(createButton(new StampacAction(this, "Štampač", txtSifras)));
		panelGlavni.add(row);
		aContainer.add(panelGlavni);
	}

	@Override
	protected void configureTable() {
		// A result without columns is not set on the table, so the previous model and its column
		// setup stay.
		if (pom_kartica.getColumnCount() != 0) {
			tblSpisak.setModel(pom_kartica);
			// The row height is scaled by Procedure.fh: for example, an fh of 1.2 gives 30 pixels.
			tblSpisak.setRowHeight((int) (25.0 * Procedure.fh));
			SwingUtil.setColumn(tblSpisak, "OZNAKA", 35, 40, 80);
			SwingUtil.setColumn(tblSpisak, "APLIKACIJA", 60, 80, 120);
			SwingUtil.setColumn(tblSpisak, "KORISNIK", 40, 60, 100);
			SwingUtil.setColumn(tblSpisak, "RACUNAR", "RAČUNAR", 40, 60, 100);
			SwingUtil.setColumn(tblSpisak, "VREME", Nazivi.VRIJEME(false), 80, 130, 150);
			SwingUtil.setColumn(tblSpisak, "SERVER", 30, 35, 85);
			// Zero widths keep LOCATION in the model but hide it from view.
			SwingUtil.setColumn(tblSpisak, "LOKACIJA", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "SIFRAS", 40, 50, 60);
			SwingUtil.setColumn(tblSpisak, "VRPROM", "VR", 30, 35, 40);
			SwingUtil.setColumn(tblSpisak, "DATUMOD", "DATUM OD", 40, 60, 100);
			SwingUtil.setColumn(tblSpisak, "DATUMDO", "DATUM DO", 40, 60, 100);
			SwingUtil.setColumn(tblSpisak, "USPELO", Nazivi.USPJELO(false), 40, 60, 100);
			SwingUtil.setColumn(tblSpisak, "BROJDOK", 40, 60, 100);
		}
		super.configureTable();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With txtSifras as the control this returns true at once, so every click reaches the
		// print call below.
		unosIspravanDo(txtSifras);
		// Every branch prints the same report with the last dugme. The selected radio buttons only
		// matter inside printPressed, where they become the OZNAKA and APLIKACIJA conditions.
		if (radioSve.isSelected())
			printPressed(dugme, "Pregled prenosa i prijema", "IzvPrenosPrijem");
		else if (radioPrenos.isSelected())
			printPressed(dugme, "Pregled prenosa i prijema", "IzvPrenosPrijem");
		else if (radioPrijem.isSelected())
			printPressed(dugme, "Pregled prenosa i prijema", "IzvPrenosPrijem");
		else if (radioAplSve.isSelected())
			printPressed(dugme, "Pregled prenosa i prijema", "IzvPrenosPrijem");
		else if (radioAplRobno.isSelected())
			printPressed(dugme, "Pregled prenosa i prijema", "IzvPrenosPrijem");
		else if (radioAplFakt.isSelected())
			printPressed(dugme, "Pregled prenosa i prijema", "IzvPrenosPrijem");
		else if (radioAplFik.isSelected())
			printPressed(dugme, "Pregled prenosa i prijema", "IzvPrenosPrijem");
		else if (radioAplKonto.isSelected())
			printPressed(dugme, "Pregled prenosa i prijema", "IzvPrenosPrijem");
	}

}
