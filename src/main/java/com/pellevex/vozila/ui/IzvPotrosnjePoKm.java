/*
 * A report window lists travel-order segments with kilometres driven, fuel and consumption,
 * filtered by organisational unit, vehicle, first and second driver and departure-date range. The
 * typed codes are first checked against the names that lookup listeners fill in next to them. A
 * report button then calls printPressed, which turns the codes into row IDs and builds one SQL
 * query whose optional filters follow the nonzero codes. The result replaces the shared table
 * model pom_kartica, drives the column layout and the three total fields, and is handed to the
 * report step. The four report buttons differ only in the grouping and aggregation chosen from the
 * report name.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzvPotrosnjePoKm extends IzvjestajMrezaFrame {
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	/**
	 * The four code fields hold what saEkrana last parsed from the screen; 0 means the field was
	 * empty or not a number, and then the matching filter is left out of the query.
	 */
	private int vozilo = 0;
	private int vozac1 = 0;
	private int vozac2 = 0;
	private int sifras = 0;
	/**
	 * The ID of the organisational unit row found for sifras, or 0 when none matched. Both
	 * unosIspravanDo and printPressed set it.
	 */
	private int sklaid = 0;

	private Date datumOd = null;
	private Date datumDo = null;
	
    private JTextField txtVozilo;
	private JTextField txtVoziloNatpis;
	private JTextField txtDatumOd;
	private JTextField txtDatumDo;
	private JTextField txtVozac1;
	private JTextField txtVozac1Natpis;
	private JTextField txtVozac2;
	private JTextField txtVozac2Natpis;
	private JTextField txtSaldoKm;
	private JTextField txtSaldoGorivo;
	private JTextField txtSaldoProsPot;
	
	private static final long serialVersionUID = 1L;

	public IzvPotrosnjePoKm(Application app) {
		super(app);
		setTitle("Izvjestaj po kilometrazi i potrošnji");
		// Starts with an empty model so the table has something to show before the first query
		// replaces it.
		this.pom_kartica = new CursorTableModel();
		this.tblSpisak.setModel(this.pom_kartica);
		pack();
	}

	@Override
	protected void initComponents() {
		this.txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
		this.txtSifras.setDocument(new NumberDocument(3));
		this.txtSifras.addFocusListener(new ProveraUnosaListener(this));

		this.txtSifrasNatpis = SwingUtil.createReadOnlyTextField(220);
		// The listener is given table SKLA, key column SIFRA and name column NAZIV. unosIspravanDo
		// treats an empty name field next to a nonzero code as an unknown code.
		this.txtSifras.addFocusListener(new NazivPoKljucuListener(this.txtSifras, this.txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));

		this.txtSifras.addKeyListener(KeyListeners.browseSkla(this.txtSifras, application));
		
		this.txtVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
		this.txtVozilo.setDocument(new NumberDocument(6));
		this.txtVozilo.addFocusListener(new ProveraUnosaListener(this));
		this.txtVozilo.setFocusAccelerator('v');

		this.txtVoziloNatpis = SwingUtil.createReadOnlyTextField(220);
		this.txtVozilo.addFocusListener(new NazivPoKljucuListener(this.txtVozilo, this.txtVoziloNatpis, "VOZILO", "SIFRA", "REGOZNAKA"));

		this.txtVozilo.addKeyListener(KeyListeners.browseVozilo(this.txtVozilo, application));
		
		this.txtVozac1 = SwingUtil.createSelectAllTextField(50, true, 4);
		this.txtVozac1.setDocument(new NumberDocument(6));
		this.txtVozac1.addFocusListener(new ProveraUnosaListener(this));

		this.txtVozac1Natpis = SwingUtil.createReadOnlyTextField(220);
		// The name column is an SQL expression that joins surname and first name under the alias
		// NAZIV, so the lookup returns one display string.
		this.txtVozac1.addFocusListener(new NazivPoKljucuListener(this.txtVozac1, this.txtVozac1Natpis, "VOZACI", "SIFRA",
				"CONCAT(PREZIME,' ',IME)NAZIV"));

		this.txtVozac1.addKeyListener(KeyListeners.browseVozac(this.txtVozac1, application));
		
		this.txtVozac2 = SwingUtil.createSelectAllTextField(50, true, 4);
		this.txtVozac2.setDocument(new NumberDocument(6));
		this.txtVozac2.addFocusListener(new ProveraUnosaListener(this));

		this.txtVozac2Natpis = SwingUtil.createReadOnlyTextField(220);
		this.txtVozac2.addFocusListener(new NazivPoKljucuListener(this.txtVozac2, this.txtVozac2Natpis, "VOZACI", "SIFRA",
				"CONCAT(PREZIME,' ',IME)NAZIV"));

		this.txtVozac2.addKeyListener(KeyListeners.browseVozac(this.txtVozac2, application));
		

		this.txtDatumOd = SwingUtil.createSelectAllTextField(80, true);
		this.txtDatumOd.setDocument(new DateDocument());
		this.txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		
		this.txtDatumDo = SwingUtil.createSelectAllTextField(80, true);
		this.txtDatumDo.setDocument(new DateDocument());
		this.txtDatumDo.addFocusListener(new ProveraUnosaListener(this));		

		// Read-only outputs for the totals that printPressed writes after each query: kilometres,
		// fuel and average consumption.
		this.txtSaldoKm = SwingUtil.createReadOnlyTextField(70, 20, 16, 4, Color.red, Color.white);
		this.txtSaldoGorivo = SwingUtil.createReadOnlyTextField(70, 20, 16, 4, Color.red, Color.white);
		this.txtSaldoProsPot = SwingUtil.createReadOnlyTextField(70, 20, 16, 4, Color.red, Color.white);
	}

	@Override
	protected void layoutComponentsEast(Container container) {
		JPanel p;
		p = createGridPane(0, 1);
		// The third argument is the report name that reaches printPressed as aReport; the names
		// IzvPotrosnjePoVozilimaTotal and IzvTotalaPoVozacu1 switch the query to grouped sums.
		p.add(createButton(new DoActionMreza(this, "Izvještaj kilometraže i potrošnje", "IzvPotrosnjePoVozilima")));
		p.add(createButton(new DoActionMreza(this, "Izvještaj total po vozilu", "IzvPotrosnjePoVozilimaTotal")));
		p.add(createButton(new DoActionMreza(this, "Izvještaj po vozaču", "IzvTotalaPoVozacuPregled1")));
		p.add(createButton(new DoActionMreza(this, "Total po vozaču", "IzvTotalaPoVozacu1")));
		container.add(p);
	}

	@Override
	protected void layoutComponentsWest(Container container) {
		JPanel p;
		JPanel rp;
		p = createGridPane(0, 1);
		rp = createFlowPane();
		// A blank label only reserves 200 pixels of width on the west side.
		rp.add(SwingUtil.createJLabel(" ", 200));
		p.add(rp);
		container.add(p);
	}

	/**
	 * The parse results feed both validation and query building, so this must run before either
	 * reads the fields. A date string that Util.strToDate cannot parse leaves the date null.
	 */
	public void saEkrana() {
		this.sifras = NumberUtil.strToIntDef(this.txtSifras.getText().trim(), 0);
		this.vozilo = NumberUtil.strToIntDef(this.txtVozilo.getText().trim(), 0);
		this.vozac1 = NumberUtil.strToIntDef(this.txtVozac1.getText().trim(), 0);
		this.vozac2 = NumberUtil.strToIntDef(this.txtVozac2.getText().trim(), 0);
		this.datumOd = Util.strToDate(this.txtDatumOd.getText().trim());
		this.datumDo = Util.strToDate(this.txtDatumDo.getText().trim());
	}

	/**
	 * Checks the fields in screen order and stops with true as soon as it reaches aControl, so
	 * only the fields before aControl are checked. For example, leaving txtVozac1 checks the unit
	 * and vehicle but not the second driver or the dates. A control that is none of these fields,
	 * such as a report button, runs every check. Each failure shows a message, moves focus back to
	 * the bad field and returns false.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == this.txtSifras)
			return true;
		saEkrana();
		if (this.sifras != 0) {
			if (this.txtSifrasNatpis.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
				SwingUtil.setFocusTo(this.txtSifras, true);
				return false;
			}
		}

		// This runs even for an unknown or zero code. It refreshes sklaid as a side effect of
		// validation, and a lookup that finds nothing leaves sklaid at 0.
		this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		this.dodajUslov("SIFRA", this.sifras);
		CursorTableModel rs = this.readTab("skla");
		boolean result = !rs.isEmpty();
		this.sklaid = result ? rs.getIntAtCol("ID") : 0;

		if (aControl == this.txtVozilo)
			return true;
		if (this.vozilo != 0) {
			if (this.txtVoziloNatpis.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra vozila !");
				SwingUtil.setFocusTo(this.txtVozilo, true);
				return false;
			}
		}

		if (aControl == this.txtVozac1)
			return true;
		if (this.vozac1 != 0) {
			if (this.txtVozac1Natpis.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra vozača !");
				SwingUtil.setFocusTo(this.txtVozac1, true);
				return false;
			}
		}
		
		if (aControl == this.txtVozac2)
			return true;
		if (this.vozac2 != 0) {
			if (this.txtVozac2Natpis.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra vozača !");
				SwingUtil.setFocusTo(this.txtVozac2, true);
				return false;
			}
		}		

		if (aControl == this.txtDatumOd)
			return true;

		// Both dates are required. The empty-code checks above only apply when a code was typed.
		if (this.datumOd == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum od!");
			SwingUtil.setFocusTo(this.txtDatumOd, true);
			return false;
		}

		if (aControl == this.txtDatumDo)
			return true;
		
		if (this.datumDo == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum do!");
			SwingUtil.setFocusTo(this.txtDatumDo, true);
			return false;
		}		

		// Equal dates pass, so a single-day range is allowed.
		if (this.datumOd.after(this.datumDo)) {
			SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(this.txtDatumOd, true);
			return false;
		}
		return true;

	}

	@Override
	public void printPressed(Component aControl, String aName, String aReport) {

		// A false result means a message has already been shown and focus moved, so nothing is
		// queried.
		if (!unosIspravanDo(aControl))
			return;

		// Each lookup adds its conditions just before readTab, which appears to consume them. The
		// same pair is repeated for every table.
		this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		this.dodajUslov("SIFRA", this.sifras);
		CursorTableModel rs = this.readTab("skla");
		boolean result = !rs.isEmpty();
		this.sklaid = result ? rs.getIntAtCol("ID") : 0;
		String naziv_skladista = result ? rs.getStringAtCol("NAZIV") : "";

		this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		this.dodajUslov("SIFRA", this.vozilo);
		rs = this.readTab("vozilo");
		result = !rs.isEmpty();
		// An ID of 0 means the code was 0 or not found. A vehicle value is bound whenever the code is nonzero.
		int voziloid = result ? rs.getIntAtCol("ID") : 0;

		this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		this.dodajUslov("SIFRA", this.vozac1);
		rs = this.readTab("vozaci");
		result = !rs.isEmpty();
		// The first and second driver use the same vozaci table and differ only in the code they
		// look up.
		int vozac1id = result ? rs.getIntAtCol("ID") : 0;

		this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		this.dodajUslov("SIFRA", this.vozac2);
		rs = this.readTab("vozaci");
		result = !rs.isEmpty();
		int vozac2id = result ? rs.getIntAtCol("ID") : 0;
		
		
		// A fresh map per run carries the header values (unit, company, formatted dates and later
		// the title) to the report.
		this.paramsMap = new HashMap<String, Object>();

		this.paramsMap.put("sifra_skladista", sifras);

		this.paramsMap.put("naziv_skladista", naziv_skladista);

		this.paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);

		this.paramsMap.put("datum_od", Util.formatDate(this.datumOd));

		this.paramsMap.put("datum_do", Util.formatDate(this.datumDo));

		// Values must be added in the same order as the placeholders appended to the WHERE clause
		// below: company, unit ID, vehicle ID, driver IDs, then the two dates. Each value is added
		// under the same condition as its placeholder, so both lists stay equal in length.
		ArrayList<Object> params = new ArrayList<>();
		params.add(Integer.valueOf(Procedure.sifra_preduzeca));
		if (this.sifras != 0)
			params.add(new Integer(this.sklaid));
		if (this.vozilo != 0)
			params.add(new Integer(voziloid));

		if (this.vozac1 != 0)
			params.add(new Integer(vozac1id));
		
		if (this.vozac2 != 0)
			params.add(new Integer(vozac2id));	
		
		// After full validation datumDo is set. It can still be null when aControl is txtDatumDo,
		// and then neither the dates nor the BETWEEN clause are added.
		if (this.datumDo != null) {
			params.add(this.datumOd);
			params.add(this.datumDo);
		}
		
		// The detail reports only sort. The two total reports replace this with a GROUP BY that
		// must match the SUM columns chosen below.
		String orderBy = " ORDER BY S.SIFRA, V.SIFRA ";
		if (aReport.equalsIgnoreCase("IzvTotalaPoVozacu1")) {
			orderBy = " GROUP BY VO.SIFRA,V.SIFRA,S.SIFRA ORDER BY VO.SIFRA,V.SIFRA,S.SIFRA ";
		}
		
		if (aReport.equalsIgnoreCase("IzvPotrosnjePoVozilimaTotal")) {
			orderBy = " GROUP BY S.SIFRA, V.SIFRA ORDER  BY S.SIFRA, V.SIFRA ";
		}

		// The outer query numbers the final rows with the MySQL user variable @b, which is reset
		// to 0 by the derived table b in the FROM clause. It only renames and reorders the columns
		// of the inner query T.
		String sql = "SELECT @b:=@b+1 as RBR, T.SIFRAS, T.NAZIVSKLA,T.DOK, T.RED,T.VOZILO,T.MARKA,T.REGOZNAKA,T.SIFRA AS VOZAC,T.NAZIV,T.SIFRA1 AS VOZAC1,T.DATUMPOLASKA,T.OPISREL AS RELACIJA,T.POCETNAKM,T.ZAVRSNIKM,T.PREDJENI_KM,T.GORIVO,T.POTROSNJA ";
		sql += " FROM (SELECT @b:=0)b, ";
		// SAT_VOZ and MIN_VOZ come from minutes: arrival minus departure, minus the break length,
		// then split with DIV 60 and %60. For departure 8:00, arrival 12:30 and a break from 10:00
		// to 10:30 this gives 750-480-30 = 240, which yields 4 hours and 0 minutes.
		sql += "(SELECT @brojac:=@brojac+1 as RBR, S.SIFRA AS SIFRAS, S.NAZIV AS NAZIVSKLA, M.NAZIV AS MJESTO,PS.RBR AS RED, "
				+ "PS.RELACIJA AS SIFRA_REL,PS.OPISREL ,P.BRNALOGA AS DOK, PS.KM, V.SIFRA AS VOZILO,V.MARKA AS MARKA,V.REGOZNAKA AS REGOZNAKA,"
				+ "V.NOSIVOST,S.NAZIV AS NAZIV_SKLADISTA,VO.SIFRA,CONCAT(VO.PREZIME,' ',VO.IME)NAZIV,VOZ.SIFRA AS SIFRA1,"
				+ "CONCAT(VOZ.PREZIME,' ',VOZ.IME)NAZIV1,  P.DATUM,PS.DATUMPOLASKA,PS.POCETNAKM,PS.POLAZAKSAT,PS.POLAZAKMIN,"
				+ "PS.ODMORSATOD,PS.ODMORMINOD,PS.ODMORSATDO,PS.ODMORMINDO,PS.DATUMDOLASKA,PS.ZAVRSNIKM,PS.DOLAZAKSAT,PS.DOLAZAKMIN,"
				+ "V.REGOZNAKA AS REGISTRACIJA_VOZILA , (((((PS.DOLAZAKSAT*60)+PS.DOLAZAKMIN)-((PS.POLAZAKSAT*60)+PS.POLAZAKMIN))-"
				+ "(((PS.ODMORSATDO*60)+PS.ODMORMINDO)-((PS.ODMORSATOD*60)+PS.ODMORMINOD))) DIV 60)SAT_VOZ,"
				+ "(((((PS.DOLAZAKSAT*60)+PS.DOLAZAKMIN)-((PS.POLAZAKSAT*60)+PS.POLAZAKMIN))-(((PS.ODMORSATDO*60)+PS.ODMORMINDO)-"
				+ "((PS.ODMORSATOD*60)+PS.ODMORMINOD)))%60)MIN_VOZ,";
	    // The detail reports compute each segment's distance and its fuel per 100 km. For example,
	    // 30 fuel over 400 km gives 7.50. The total reports sum distance and fuel within each
	    // group and divide the sums, rather than averaging the per-row values.
	    sql += !aReport.equalsIgnoreCase("IzvTotalaPoVozacu1") && !aReport.equalsIgnoreCase("IzvPotrosnjePoVozilimaTotal") ? "(ZAVRSNIKM-POCETNAKM)PREDJENI_KM,PS.GORIVO,"
				+ "ROUND((PS.GORIVO)/(PS.ZAVRSNIKM-PS.POCETNAKM)*100,2)POTROSNJA" : "CAST(SUM(ZAVRSNIKM-POCETNAKM) AS SIGNED INTEGER)PREDJENI_KM,SUM(PS.GORIVO)GORIVO,(ROUND(SUM(PS.GORIVO)/SUM(PS.ZAVRSNIKM-PS.POCETNAKM)*100,2)) POTROSNJA";
		sql += " FROM putninalog as P ";
		sql += " LEFT OUTER JOIN putninalogs AS PS ON PS.PUTNINALOGID = P.ID";
		sql += " LEFT OUTER JOIN skla AS S ON S.ID=P.SKLAID";
		sql += " left outer join mesto AS M on M.SIFRA = PS.MJESTO";
		sql += " left outer join vozilo AS V ON V.ID = P.VOZILOID";
		sql += " left outer join vozaci AS VO ON VO.ID = P.VOZAC1ID";
		sql += " left outer join vozaci AS VOZ ON VOZ.ID = P.VOZAC2ID";
		// This condition on the joined skla row keeps only orders whose unit belongs to the
		// current company.
		sql += " where S.SIFRAP = ? ";
		sql += (this.sifras != 0 ? " and S.ID = ? " : "");
		sql += (this.vozilo != 0 ? " AND P.VOZILOID = ? " : "");
		sql += (this.vozac1 != 0 ? " AND P.VOZAC1ID = ? " : "");
		sql += (this.vozac2 != 0 ? " AND P.VOZAC2ID = ? " : "");
		sql += (this.datumDo != null ? " AND (PS.DATUMPOLASKA BETWEEN ? AND ?) " : "");
		sql += orderBy + " )T ";

		// The first statement resets @brojac, which the inner query increments for its RBR column.
		pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ", sql, params);

		report = aReport;
		// The title is stored before PripremiReport runs, so the printed report receives it
		// through the parameter map.
		naslov = Procedure.vratiNaslovReporta(report, aName);
		this.paramsMap.put("izv_naslov", naslov);
		configureTable();

		
		// za saldo
		Map<String, Double> saldaKolona = Procedure.vratiSaldoZaKolone(pom_kartica, new String[] { "PREDJENI_KM", "GORIVO"});
		this.txtSaldoKm.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("PREDJENI_KM"), 2)).trim());
		this.txtSaldoGorivo.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("GORIVO"), 2)).trim());
		// The overall average is total fuel divided by total kilometres times 100. For example, 60
		// fuel over 800 km gives 7.5.
		this.txtSaldoProsPot.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("GORIVO")/saldaKolona.get("PREDJENI_KM")*100, 2)).trim());
		
		// The report is prepared from the same cursor that the table shows, and only then does the
		// inherited print step run.
		PripremiReport.Pripremi(report, pom_kartica, this.paramsMap, application);
		super.printPressed(aControl, aName, aReport);

	}
	
	
    
	@Override
	protected void configureTable() {

		// An empty result with no columns leaves the previous table model and layout untouched.
		if (pom_kartica.getColumnCount() == 0)
			return;

		tblSpisak.setModel(pom_kartica);
		// The row height is scaled by Procedure.fh, the same factor applied elsewhere through
		// Procedure.
		tblSpisak.setRowHeight((int) (25 * Procedure.fh)); 

		// RBR
		SwingUtil.setColumn(tblSpisak, "RBR", 40, 60, 80);		
		// RED
		SwingUtil.setColumn(tblSpisak, "RED", 40, 60, 80);
		// br.naloga
		SwingUtil.setColumn(tblSpisak, "DOK", 40, 60, 80);
		// sifra org.jed
		SwingUtil.setColumn(tblSpisak, "SIFRAS", "ORG. JED.", 40, 60, 80);
		// naziv org.jed
		SwingUtil.setColumn(tblSpisak, "NAZIVSKLA", 0, 0, 0);
		// sifra vozila
		SwingUtil.setColumn(tblSpisak, "VOZILO", 40, 60, 80);
		// marka vozila
		SwingUtil.setColumn(tblSpisak, "MARKA", 0, 0, 0);
		// registarska oznaka
		SwingUtil.setColumn(tblSpisak, "REGOZNAKA", 40, 60, 80);
		// vozac 1
		SwingUtil.setColumn(tblSpisak, "VOZAC", 40, 60, 80);
		// vozac 2
		SwingUtil.setColumn(tblSpisak, "VOZAC1", 40, 60, 80);
		// datum polaska
		SwingUtil.setColumn(tblSpisak, "DATUMPOLASKA", "DATUM POL.", 40, 60, 80);
		// relacija
		SwingUtil.setColumn(tblSpisak, "RELACIJA", 100, 150, 200);
		// pocetna km
		SwingUtil.setColumn(tblSpisak, "POCETNAKM", "POCETNA KM", 40, 60, 80);
		// zavrsna km
		SwingUtil.setColumn(tblSpisak, "ZAVRSNIKM", "ZAVRSNI KM", 40, 60, 80);
		// predjeni km
		SwingUtil.setColumn(tblSpisak, "PREDJENI_KM", "PREDJENI KM", 40, 60, 80);	
		// gorivo
		SwingUtil.setColumn(tblSpisak, "GORIVO", 60, 80, 100);
		// potrosnja
		SwingUtil.setColumn(tblSpisak, "POTROSNJA", 60, 80, 100);

		super.configureTable();
	}

	@Override
	protected void layoutComponentsCenter(Container aContainer) {
		JPanel p;
		JPanel pp;

		// The grid has five rows, one per filter line: unit, vehicle, two drivers and the date
		// range.
		p = createGridPane(5, 1);

		pp = createFlowPane();
		pp.add(SwingUtil.createJLabel("Org.jedinica:", 90));
		pp.add(this.txtSifras);
		pp.add(this.txtSifrasNatpis);
		p.add(pp);
		pp = createFlowPane();		
		pp.add(SwingUtil.createJLabel("Vozilo:", 90));
		pp.add(this.txtVozilo);
		pp.add(this.txtVoziloNatpis);		
		p.add(pp);
		pp = createFlowPane();
		pp.add(SwingUtil.createJLabel("Vozac:", 90));
		pp.add(this.txtVozac1);
		pp.add(this.txtVozac1Natpis);		
		p.add(pp);
		pp = createFlowPane();
		pp.add(SwingUtil.createJLabel("Vozac:", 90));
		pp.add(this.txtVozac2);
		pp.add(this.txtVozac2Natpis);		
		p.add(pp);
		pp = createFlowPane();
		pp.add(SwingUtil.createJLabel("Datum_od:", 90));
		pp.add(this.txtDatumOd);
		pp.add(SwingUtil.createJLabel("do:", 20));
		pp.add(this.txtDatumDo);
		p.add(pp);
		aContainer.add(p);
	}

	@Override
	protected void layoutComponentsSaldo(Container aContainer) {
		JPanel jPanel1;

		jPanel1 = createFlowPane();

		// The printer action is given txtSifras as its control, which appears to name the field
		// that focus or validation starts from.
		jPanel1.add(createButton(new StampacAction(this, "Štampač", this.txtSifras)));
		jPanel1.add(SwingUtil.createJLabel("Ukupno:", 620, 16, Color.red));
		jPanel1.add(this.txtSaldoKm);
		jPanel1.add(this.txtSaldoGorivo);
		jPanel1.add(this.txtSaldoProsPot);

		aContainer.add(jPanel1);
	}

}
