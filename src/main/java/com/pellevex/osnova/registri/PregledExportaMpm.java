/*
 * Builds a report screen that filters rows of the transfer log table kontrola_prenos by warehouse,
 * change type, date range, user, computer, direction (EXPORT/IMPORT) and application. It shows the
 * matching rows in the table and prepares the report. initComponents creates the input fields with
 * lookup listeners, and the layout methods place them. unosIspravanDo checks the fields in screen
 * order after saEkrana copies the screen into the filter fields. printPressed validates, then
 * builds a SQL string and a parameter list whose order must match its placeholders. It runs the
 * query, reconfigures the table and prepares the report. Every radio button click goes through
 * actionPerformed, which reruns printPressed with the last control remembered in dugme.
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

public class PregledExportaMpm extends IzvjestajMrezaFrame
{
	private static final long serialVersionUID = 6247611319750472914L;
	/**
	 * Each Natpis field is a read-only label that NazivPoKljucuListener fills with the name found
	 * for the key typed beside it; validation treats an empty label as a key that was not found.
	 */
	private JTextField txtSifras, txtSifrasNatpis, txtVrprom, txtVrpromNatpis, txtKorisnik, txtKorisnikNatpis;
	private JTextField txtDatumOd,txtDatumDo,txtRacunar;
	
	public PregledExportaMpm(Application aApp)
	{
		super(aApp, 900, 320);
		setTitle("Prikaz exportovanih i importovanih podataka");		
		this.unosIspravanDo(txtSifras);
		// An empty cursor model gives the table a model before any query runs; configureTable
		// ignores it because it has no columns.
		this.pom_kartica = new CursorTableModel();
		this.tblSpisak.setModel(pom_kartica);
		this.pack();
	}
	/**
	 * Filter values copied from the screen by saEkrana; a zero code or a null string means that
	 * filter is left out of the SQL.
	 */
	private Date datumOd = null, datumDo = null;
	private int sifras = 0,sklaid=0;
	private String vrprom = "";
	private int korisnik = 0;
	private String racunar = "";
	/**
	 * The control that last started printPressed; actionPerformed passes it back so radio button
	 * clicks reprint the same way, and it stays null until the first print.
	 */
	private Component dugme;
	/**
	 * Direction filter; "Sve vrste" is selected at start and adds no OZNAKA condition.
	 */
	private JRadioButton radioSve;
	private JRadioButton radioPrenos;
	private JRadioButton radioPrijem;
	
	/**
	 * Application filter; "Sve aplikacije" is selected at start and adds no APLIKACIJA condition.
	 */
	private JRadioButton radioAplSve;
	private JRadioButton radioAplRobno;
	private JRadioButton radioAplFik;
	@Override
	protected void initComponents()
	{
		txtSifras = SwingUtil.createSelectAllTextField(35, true, 4);
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifras.setDocument(new NumberDocument(3));
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(185);
		// On focus loss the warehouse name is looked up in SKLA by SIFRA, while the browse
		// listener lists only warehouses whose SIFRAP is the current company.
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		txtSifras.addKeyListener(new BrowseListener(txtSifras, "SKLA", "SIFRA", new String[] { "NAZIV" }, new Object[] { "WHERE SIFRAP=", new Integer(Procedure.sifra_preduzeca) }, application, "registar.skla"));

		txtVrprom = SwingUtil.createSelectAllTextField(35, true);
		txtVrprom.setDocument(new StringDocument(2));
		txtVrprom.addFocusListener(new ProveraUnosaListener(this));
		txtVrpromNatpis = SwingUtil.createReadOnlyTextField(185);
		// The change type is looked up in VRSTA by its own code and its NAZIV is shown in the
		// label.
		txtVrprom.addFocusListener(new NazivPoKljucuListener(txtVrprom, txtVrpromNatpis, "VRSTA", "VRSTA", "NAZIV"));
		txtVrprom.addKeyListener(new BrowseListener(txtVrprom, "VRSTA", "VRSTA", "NAZIV", application, "servis.vrste_prom"));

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
		// The user code is matched against the JAVNA column of KORISNIK, the same column the SQL
		// joins on.
		txtKorisnik.addFocusListener(new NazivPoKljucuListener(txtKorisnik, txtKorisnikNatpis, "KORISNIK", "JAVNA", "NAZIV"));
		txtKorisnik.addKeyListener(new BrowseListener(txtKorisnik, "KORISNIK", "JAVNA", "NAZIV", application, null));
		
		// The computer name has no lookup; any non-blank text is matched exactly against
		// KP.RACUNAR.
		txtRacunar = SwingUtil.createSelectAllTextField(168, true);
		txtRacunar.addFocusListener(new ProveraUnosaListener(this));
		txtRacunar.setDocument(new StringDocument(20));

		radioSve = SwingUtil.createJRadioButton("Sve vrste",true);
		// Each radio button reports to this frame, so every click reaches actionPerformed and
		// refreshes the result.
		radioSve.addActionListener(this);
		radioPrenos = SwingUtil.createJRadioButton("Export",false);
		radioPrenos.addActionListener(this);
		radioPrijem = SwingUtil.createJRadioButton("Import",false);
		radioPrijem.addActionListener(this);
		
		radioAplSve = SwingUtil.createJRadioButton("Sve aplikacije",true);
		radioAplSve.addActionListener(this);
		radioAplRobno = SwingUtil.createJRadioButton("Robno",false);
		radioAplRobno.addActionListener(this);
		radioAplFik = SwingUtil.createJRadioButton("Finansije",false);
		radioAplFik.addActionListener(this);
	}

	@Override
	protected void layoutComponentsWest(Container aContainer)
	{
		// The application group and the direction group sit side by side.
		JPanel panelopcije=createGridPane(1, 2);
		ArrayList<JRadioButton> nizopcija=new ArrayList<JRadioButton>();
		nizopcija.add(radioAplSve);
		nizopcija.add(radioAplRobno);
		nizopcija.add(radioAplFik);
		panelopcije.add(SwingUtil.createRadioGroupPane(nizopcija, 4, 1));
		
		nizopcija=new ArrayList<JRadioButton>();
		nizopcija.add(radioSve);
		nizopcija.add(radioPrenos);
		nizopcija.add(radioPrijem);
		panelopcije.add(SwingUtil.createRadioGroupPane(nizopcija, 3, 1));

		aContainer.add(panelopcije);
	}
	
	public void saEkrana()
	{
		// Blank or non-numeric codes become 0 through the default of strToIntDef, and blank text
		// becomes null, so that filter is skipped.
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		vrprom = TextUtil.nullIfEmpty(txtVrprom.getText().trim());
		korisnik = NumberUtil.strToIntDef(txtKorisnik.getText().trim(), 0);
		racunar = TextUtil.nullIfEmpty(txtRacunar.getText().trim());		
		datumOd = Util.strToDate(txtDatumOd.getText().trim());
		datumDo = Util.strToDate(txtDatumDo.getText().trim());
	}

	@Override
	public boolean unosIspravanDo(Component aControl)
	{
		// Checks run in screen order; returning at the control just left leaves the later fields
		// unchecked, while a button as aControl runs every check.
		CursorTableModel rs = null;
		boolean result = false;
		if (aControl == txtSifras) return true;
		saEkrana();
		if (sifras != 0)
		{
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", sifras);
			rs = readTab("skla");
			result = !rs.isEmpty();

			// An empty result yields "" so equalsIgnoreCase never reads a column from an empty
			// cursor.
			String oznaka = !rs.isEmpty() ? rs.getStringAtCol("OZNAKA") : "";
			// Precedence makes this reject a missing warehouse, or one marked "C" in any letter
			// case when ovlascenje is not 4. For example, ovlascenje 2 with OZNAKA "c" is
			// rejected, and ovlascenje 4 with the same row passes.
			if (!result || (Procedure.ovlascenje != 4) && oznaka.equalsIgnoreCase("C"))
			{
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru skladišta.");
				SwingUtil.setFocusTo(txtSifras, true);
				return false;
			}
		}
		// Also rejects a code whose name label was left empty by the lookup listener.
		if (sifras != 0 && txtSifrasNatpis.getText().length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras,true);
			return false;
		}
		
		// Leaving the change type field overwrites both dates with the whole company year, e.g.
		// year Y gives 01.01.Y and 31.12.Y.
		if (aControl == txtVrprom)
		{
			txtDatumOd.setText("01.01."+Procedure.godina_preduzeca);
			txtDatumDo.setText("31.12."+Procedure.godina_preduzeca);
			return true;
		}
		
		// A typed change type with no name found is rejected and focus returns to that field.
		if (vrprom != null && txtVrpromNatpis.getText().length() == 0 )
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu vrstu promjene !");
			SwingUtil.setFocusTo(txtDatumOd, true);
			txtVrprom.requestFocusInWindow();
			return false;
		}
		if(vrprom != null && txtVrpromNatpis.getText().length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu vrstu promjene !");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}
		if(aControl == txtDatumOd) return true;
		if(datumOd == null)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Datum od je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}

		if(aControl == txtDatumDo) return true;
		if(datumDo == null)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Datum do je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatumDo, true);
			return false;
		}		
		// after() is strict, so equal start and end dates are accepted as a one-day range.
		if(datumOd.after(datumDo))
		{
			SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}
		
		// User and computer have no checks; any value is accepted.
		if(aControl == txtKorisnik) return true;
		
		
		if(aControl == txtRacunar) return true;

		return true;
	}
	
	@Override
	public void printPressed(final Component aControl, String aName, String aReport)
	{
		dugme = aControl;
		
		CursorTableModel rs;
		
		SystemOut.println("PRINT !");
		if (!unosIspravanDo(aControl)) return;
		
		SystemOut.println("PRINT OK");

		paramsMap = new HashMap<String, Object>();
		// Report parameters carry the displayed names rather than the codes, and racunar may be
		// null.
		paramsMap.put("datum_od", Util.formatDate(datumOd));
		paramsMap.put("datum_do", Util.formatDate(datumDo));
		paramsMap.put("naziv_skladista", txtSifrasNatpis.getText());
		paramsMap.put("vrprom", txtVrpromNatpis.getText());
		paramsMap.put("korisnik", txtKorisnikNatpis.getText());
		paramsMap.put("racunar", racunar);
		
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		// The warehouse is read again to get its ID; when no row matches, sklaid stays 0 and the
		// company-wide condition is used.
		rs = readTab("skla");		
		sklaid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		

		// Values must be added in the order of the placeholders below: warehouse, change type, two
		// dates, user, computer. Each optional value is added under the same test that adds its
		// placeholder.
		ArrayList<Object> params = new ArrayList<Object>();

	
		if(sklaid != 0) params.add(sklaid);
		// The company code is bound twice: once for warehouses of the company, and once for log
		// rows with SKLAID 0 that carry the company in KP.SIFRAP.
		if(sklaid == 0){params.add(Procedure.sifra_preduzeca); params.add(Procedure.sifra_preduzeca); }
		if(vrprom != null) params.add(vrprom);
		// Converted to java.sql.Date for binding to the DATUMOD range.
		params.add(new java.sql.Date(datumOd.getTime()));
		params.add(new java.sql.Date(datumDo.getTime()));
		if(korisnik != 0) params.add(korisnik);
		
		if(racunar != null) params.add(racunar);
		
		String uslovOznaka="";
		String uslovAplikacija="";
		
		// These conditions are literal text with no placeholders, so they add nothing to params.
		// With "Sve" selected both strings stay empty.
		if(radioPrenos.isSelected())uslovOznaka = " and KP.OZNAKA = 'EXPORT'";
		if(radioPrijem.isSelected())uslovOznaka = " and KP.OZNAKA = 'IMPORT'";
		if(radioAplRobno.isSelected())uslovAplikacija = " and KP.APLIKACIJA = 'ROBNO'";
		if(radioAplFik.isSelected())uslovAplikacija = " and KP.APLIKACIJA = 'FINANSIJE'";
		
		// LEFT JOINs keep log rows whose user or warehouse has no match. WHERE 1=1 lets every
		// optional condition start with AND. Only DATUMOD is tested against the range, inclusive
		// at both ends. Rows are ordered by warehouse code, then time.
		String sql = "SELECT KP.OZNAKA,KP.APLIKACIJA,(KO.NAZIV)KORISNIK,KP.RACUNAR,KP.VREME,KP.SERVER,KP.LOKACIJA, (S.SIFRA)SIFRAS,KP.VRPROM,KP.DATUMOD,KP.DATUMDO,KP.USPELO,KP.BROJDOK  FROM kontrola_prenos as KP LEFT OUTER JOIN korisnik as KO on KP.KORISNIK=KO.JAVNA  LEFT OUTER JOIN skla as S on KP.SKLAID=S.ID  WHERE 1=1 "
				+ (sklaid != 0 ? " AND KP.SKLAID = ? " : " AND (S.SIFRAP =? OR (KP.SKLAID=0 AND KP.SIFRAP=?)) ")
				+ (vrprom != null ? " AND KP.VRPROM = ? " : "")
				+ " AND KP.DATUMOD BETWEEN ? and ? "
				+ (korisnik != 0 ? " AND KP.KORISNIK = ?  " : "")
				+ uslovAplikacija 
				+ uslovOznaka
				+ (racunar != null ? " AND KP.RACUNAR = ?  " : "")
				+ " ORDER BY S.SIFRA,KP.VREME ";
		
		// The query result replaces the model that configureTable and the report read.
		pom_kartica = DataCollector.vratiKursorZa(sql,params);
		
		super.panelS.repaint();
		report = aReport;
		// The title is derived from the report name and passed to the report as izv_naslov.
		naslov = Procedure.vratiNaslovReporta(report,aName);
		paramsMap.put("izv_naslov", naslov);
		// Must follow the query so the column setup applies to the new result's columns.
		this.configureTable();
		// The report is prepared from the same cursor and parameters before the base class prints.
		PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
		super.printPressed(aControl, aName, aReport);
	}

	
	@Override
	protected void layoutComponentsCenter(Container aContainer)
	{
		// One row each for warehouse, change type, date range, user and computer.
		JPanel content = createGridPane(0, 1);
		JPanel row = createFlowPane();
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Skladište:",92));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vrsta promjene:",92));
		row.add(txtVrprom);
		row.add(txtVrpromNatpis);
		content.add(row);		
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum od:",92));
		row.add(txtDatumOd);
		row.add(SwingUtil.createJLabel("do:"));
		row.add(txtDatumDo);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Korisnik:",92));
		row.add(txtKorisnik);
		row.add(txtKorisnikNatpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Računar:",92));
		row.add(txtRacunar);
		content.add(row);
		
		
		aContainer.add(content);
	}

	@Override
	protected void layoutComponentsEast(Container aContainer)
	{
		JPanel panelIzvjestaj = createGridPane(1, 2);
		// The report button uses the same title and report name that actionPerformed passes to
		// printPressed.
		panelIzvjestaj.add(createButton(new DoActionMreza(this, "Pregled exporta i importa podataka", "IzvExportImport")));
		aContainer.add(panelIzvjestaj);
	}

	@Override
	protected void layoutComponentsSaldo(Container aContainer)
	{
		JPanel panelGlavni = createGridPane(2, 1);
		JPanel row = createFlowPane();
		panelGlavni.add(row);

		row = createFlowPane();
		// The printer action is given txtSifras as its control.
		row.add(createButton(new StampacAction(this, "Štampač", txtSifras)));
		panelGlavni.add(row);

		aContainer.add(panelGlavni);
	}
	
	@Override
	protected void configureTable()
	{
		// Skipped while the model has no columns, such as the empty model set in the constructor.
		if (this.pom_kartica.getColumnCount() != 0)
		{
			tblSpisak.setModel(pom_kartica);
			// Row height scales with the font factor Procedure.fh, e.g. 25 at a factor of 1.0.
			tblSpisak.setRowHeight((int) (25 * Procedure.fh));
			SwingUtil.setColumn(tblSpisak, "OZNAKA", 35, 40, 80);
			SwingUtil.setColumn(tblSpisak, "APLIKACIJA", 50, 70, 85);
			SwingUtil.setColumn(tblSpisak, "KORISNIK", 40, 60, 100);
			SwingUtil.setColumn(tblSpisak, "RACUNAR", 40, 60, 100);
			SwingUtil.setColumn(tblSpisak, "VREME", Nazivi.VRIJEME(false), 80, 130, 150);
			SwingUtil.setColumn(tblSpisak, "SERVER", 30, 35, 85);
			// Zero minimum, preferred and maximum widths keep LOKACIJA in the model but give it no
			// visible space.
			SwingUtil.setColumn(tblSpisak, "LOKACIJA", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "SIFRAS", 40, 50, 60);
			SwingUtil.setColumn(tblSpisak, "VRPROM", "VR", 30, 35, 40);
			SwingUtil.setColumn(tblSpisak, "DATUMOD", "DATUM OD", 40, 60, 100);
			SwingUtil.setColumn(tblSpisak, "DATUMDO", "DATUM DO", 40, 60, 100);
			SwingUtil.setColumn(tblSpisak, "USPELO", Nazivi.USPJELO(false), 40, 60, 100);
			SwingUtil.setColumn(tblSpisak, "BROJDOK", 60, 80, 120);
		}
		super.configureTable();
	}
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// With txtSifras the validation returns at its first check. Every branch below passes the
		// same title and report, so any radio click reruns the query with the current filters.
		this.unosIspravanDo(txtSifras);
		if (radioSve.isSelected())
		{
			this.printPressed(dugme,"Pregled exporta i importa podataka", "IzvExportImport");
		}			
		else if (radioPrenos.isSelected())
		{
			this.printPressed(dugme,"Pregled exporta i importa podataka", "IzvExportImport");
		}
		else if (radioPrijem.isSelected())
		{
			this.printPressed(dugme,"Pregled exporta i importa podataka", "IzvExportImport");
		}
		else if (radioAplSve.isSelected())
		{
			this.printPressed(dugme,"Pregled exporta i importa podataka", "IzvExportImport");
		}			
		else if (radioAplRobno.isSelected())
		{
			this.printPressed(dugme,"Pregled exporta i importa podataka", "IzvExportImport");
		}
		else if (radioAplFik.isSelected())
		{
			this.printPressed(dugme,"Pregled exporta i importa podataka", "IzvExportImport");
		}
	}
}
