/*
 * Prints a logbook of travel orders for one company, optionally narrowed to one organizational
 * unit, one order type and a departure-date range. saEkrana copies the input fields into instance
 * fields and unosIspravanDo checks them step by step. printPressed then resolves the unit code to
 * its row id and builds a query whose placeholders match the conditions present. It hands the
 * result and a parameter map to report preparation, then shows the result in the grid. The unit id
 * and parsed inputs are state written during validation and read during printing, so validation
 * runs first.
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
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class KnjigaEvidencijePN extends IzvjestajMrezaFrame {

	/**
	 * Unit code typed by the user; its name is shown in txtSifrasNatpis.
	 */
	private JTextField txtSifras;
	
	private JTextField txtSifrasNatpis;
	
	/**
	 * Copied from the field by saEkrana; a blank or unparsable code becomes 0, which drops the
	 * unit filter from the query.
	 */
	private int sifras = 0;
	
	private String vrstanaloga = "";
	
	/**
	 * Row id of the unit matching sifras, or 0 when no row is found; the query filters on this id,
	 * not on the code.
	 */
	private int sklaid = 0;
	
	/**
	 * Set to whatever Util.strToDate returns for the field text; validation rejects a null value
	 * before printing.
	 */
	private Date datumOd = null;
	
	private Date datumDo = null;
	
	private JTextField txtDatumOd;
	
	private JTextField txtDatumDo;
		
	private JTextField txtVrstaNaloga;

	private static final long serialVersionUID = 1L;

	public KnjigaEvidencijePN(Application aApp) {
		super(aApp);
		setTitle("Knjiga evidencije");
		// Starts empty; printPressed replaces it with each query result.
		pom_kartica = new CursorTableModel();

		tblSpisak.setModel(pom_kartica);

		pack();
	}

	protected void initComponents() {


		txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
		txtSifras.setDocument(new NumberDocument(3));
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(340);
		// unosIspravanDo treats a nonzero code with an empty name field as unknown, so this lookup
		// into SKLA by SIFRA must fill txtSifrasNatpis for a valid code to pass.
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));

		txtVrstaNaloga = SwingUtil.createSelectAllTextField( 20, true);
		txtVrstaNaloga.addFocusListener(new ProveraUnosaListener(this));
		txtVrstaNaloga.setDocument(new StringDocument( 1));
		
		txtDatumOd = SwingUtil.createSelectAllTextField(80, true);
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));

		txtDatumDo = SwingUtil.createSelectAllTextField(80, true);
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));



	}

	protected void layoutComponentsWest(Container aContainer) {


	}

	protected void layoutComponentsCenter(Container aContainer) {

		JPanel content = createGridPane(3, 1);
		JPanel row = createFlowPane();
		
		row.add(SwingUtil.createJLabel("Org.jedinica:", 250));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);

		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vrsta putnog naloga:", 250));
		row.add(txtVrstaNaloga);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum_od:", 250));
		row.add(txtDatumOd);
		row.add(SwingUtil.createJLabel("do:", 20));
		row.add(txtDatumDo);
		content.add(row);		

		aContainer.add(content);
	}

	protected void layoutComponentsEast(Container aContainer) {
		JPanel content = createGridPane(2, 1);

		// The two actions differ only in label and in the report name string.
		content.add(createButton(new DoActionMreza(this, "  Knjiga evidencije  ", "IzvKnjigaEvidencije")));
		
		content.add(createButton(new DoActionMreza(this, "Knjiga evidencije landscape  ", "IzvKnjigaEvidencije1")));

		aContainer.add(content);
	}

	protected void layoutComponentsSaldo(Container aContainer) {

		JPanel row = createFlowPane();

		row.add(SwingUtil.createJLabel("", 707, 16, Color.red));

		row.add(createButton(new StampacAction(this, "\u0160tampa\u010D", txtSifras)));

		aContainer.add(row);

	}

	public void saEkrana() {

		// An empty code falls back to 0, meaning all units.
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		vrstanaloga = txtVrstaNaloga.getText().trim();
		datumOd =  Util.strToDate(txtDatumOd.getText().trim());
		datumDo =  Util.strToDate(txtDatumDo.getText().trim());

	}

	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		if (!unosIspravanDo(aControl)) {
			return;
		}

		// Looks up the unit row by company and code to turn the typed code into its id and name.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov( "SIFRA", sifras);

		CursorTableModel rs = readTab( "skla");

		boolean result = !rs.isEmpty();

		sklaid = (result) ? rs.getIntAtCol( "ID") : 0;

		String naziv_skladista = (result) ? rs.getStringAtCol( "NAZIV") : "";
				

		// A new map on each print, so values from an earlier run do not carry over.
		paramsMap = new HashMap<String, Object>();
		paramsMap.put("sifra_skladista", sifras);
		paramsMap.put("naziv_skladista", naziv_skladista);
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		paramsMap.put("datum_od", Util.formatDate(datumOd));
		paramsMap.put("datum_do", Util.formatDate(datumDo));
		

		// Placeholders are added in the same order and under the same conditions as the SQL
		// fragments below; with no unit, type A and both dates the list is company, A, from, to,
		// matching V.SIFRAP, P.VRSTANALOGA and the BETWEEN pair.
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(Procedure.sifra_preduzeca);
		if (sifras != 0) params.add(sklaid);
		if (vrstanaloga.length() != 0) params.add(new String(vrstanaloga));
		if (datumDo != null) { 
			params.add(datumOd);
			params.add(datumDo);
		}
		// The outer select numbers rows through @b, which the joined derived table resets to 0,
		// and keeps only the grid columns.
		String sql = "SELECT @b:=@b+1 as RBR,T.BRNALOGA,T.VRSTANALOGA," + 
				"T.DATUM AS DATUM_IZDAVANJA_PN,T.NAZIV AS VOZAC,T.NAZIV1 AS VOZAC1," + 
				"T.REGOZNAKA AS REGISTRACIJA,T.REGOZNAKA_PRIKLJ AS REGISTRACIJA_PRIK,T.DATUMDOLASKA AS DATUM_VRACANJA_PN," + 
				"T.POCETNAKM,T.ZAVRSNIKM " + 
				" FROM (SELECT @b:=0)b, ";
		// The inner select gives one row per order number and type. Driving time is arrival minus
		// departure minus the rest span, in minutes, split by DIV 60 and %60: departure 8:15,
		// arrival 16:45 and rest 12:00 to 12:30 give 510 - 30 = 480, so SAT_VOZ 8 and MIN_VOZ 0.
		// POTROSNJA is fuel per 100 km, so 40 over 500 km gives 8.00. BETWEEN includes both end
		// dates.
		sql += "(SELECT @brojac:=@brojac+1 as RBR, S.SIFRA AS SIFRAS,M.NAZIV AS MJESTO,PS.RBR AS RED, PS.RELACIJA AS SIFRA_REL,PS.OPISREL ," + 
				"P.VRSTANALOGA,P.BRNALOGA," + 
				" PS.KM," + 
				" V.SIFRA AS VOZILO,V.MARKA AS MARKA,V.REGOZNAKA AS REGOZNAKA," + 
				"VP.REGOZNAKA AS REGOZNAKA_PRIKLJ,V.NOSIVOST,S.NAZIV AS NAZIV_SKLADISTA," + 
				"VO.SIFRA,CONCAT(VO.PREZIME,' ',VO.IME)NAZIV," + 
				"VOZ.SIFRA AS SIFRA1,CONCAT(VOZ.PREZIME,' ',VOZ.IME)NAZIV1, " + 
				" P.DATUM AS DATUM," + 
				"PS.DATUMPOLASKA,PS.POCETNAKM,(ZAVRSNIKM-POCETNAKM)PREDJENI_KM," + 
				"PS.POLAZAKSAT,PS.POLAZAKMIN," + 
				"PS.ODMORSATOD,PS.ODMORMINOD," + 
				"PS.ODMORSATDO,PS.ODMORMINDO," + 
				"PS.DATUMDOLASKA,PS.ZAVRSNIKM," + 
				"PS.DOLAZAKSAT,PS.DOLAZAKMIN,PS.GORIVO," + 
				"V.REGOZNAKA AS REGISTRACIJA_VOZILA , (((((PS.DOLAZAKSAT*60)+PS.DOLAZAKMIN)-((PS.POLAZAKSAT*60)+PS.POLAZAKMIN))-(((PS.ODMORSATDO*60)+PS.ODMORMINDO)-((PS.ODMORSATOD*60)+PS.ODMORMINOD))) DIV 60)SAT_VOZ," + 
				"(((((PS.DOLAZAKSAT*60)+PS.DOLAZAKMIN)-((PS.POLAZAKSAT*60)+PS.POLAZAKMIN))-(((PS.ODMORSATDO*60)+PS.ODMORMINDO)-((PS.ODMORSATOD*60)+PS.ODMORMINOD)))%60)MIN_VOZ,ROUND((PS.GORIVO)/(PS.ZAVRSNIKM-PS.POCETNAKM)*100,2)POTROSNJA" + 
				" FROM putninalog as P " + 
				" LEFT OUTER JOIN putninalogs AS PS ON PS.PUTNINALOGID = P.ID" + 
				" LEFT OUTER JOIN skla AS S ON S.ID=P.SKLAID" + 
				" left outer join mesto AS M on M.SIFRA = PS.MJESTO" + 
				" left outer join vozilo AS V ON V.ID = P.VOZILOID" + 
				" left outer join prikljucnovozilo AS VP ON VP.ID = P.PRIKLJUCNOVOZILOID" +
				" left outer join vozaci AS VO ON VO.ID = P.VOZAC1ID" +
				" left outer join vozaci AS VOZ ON VOZ.ID = P.VOZAC2ID" +
				" where V.SIFRAP = ? "
		+ ((sifras!=0) ? " and S.ID = ? " : "")
		+ ((vrstanaloga.length() != 0) ? " AND P.VRSTANALOGA = ? " : "")  
		+ ((datumDo != null) ? " AND (PS.DATUMPOLASKA BETWEEN ? AND ?) " : "") 
		+ " GROUP BY P.BRNALOGA,P.VRSTANALOGA)T ";

		// The leading statement resets @brojac, which the inner select increments.
		pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ", sql, params);

		report = aReport;

		// The title has to be in paramsMap before the report is prepared.
		naslov = Procedure.vratiNaslovReporta(report, aName);
		paramsMap.put("izv_naslov", naslov);

		PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);

		// Puts the new result on the grid before the superclass print step.
		configureTable();

		super.printPressed(aControl, aName, aReport);
	}

	@Override
	protected void configureTable() {
		if (pom_kartica.getColumnCount() != 0) {
			tblSpisak.setModel(pom_kartica);
			tblSpisak.setRowHeight((int) (25*Procedure.fh));
			SwingUtil.setColumn(tblSpisak, "RBR", 40, 60, 80);
			SwingUtil.setColumn(tblSpisak, "BRNALOGA", 40, 60, 80);
			SwingUtil.setColumn(tblSpisak, "VRSTANALOGA", 40, 60, 80);
			SwingUtil.setColumn(tblSpisak, "DATUM_IZDAVANJA_PN", 80, 100, 150);
			SwingUtil.setColumn(tblSpisak, "VOZAC", 80, 100, 150);
			SwingUtil.setColumn(tblSpisak, "VOZAC1", 80, 100, 150);
			SwingUtil.setColumn(tblSpisak, "REGISTRACIJA", 80, 100, 150);
			SwingUtil.setColumn(tblSpisak, "REGISTRACIJA_PRIK", 80, 100, 150);
			SwingUtil.setColumn(tblSpisak, "DATUM_VRACANJA_PN", 80, 100, 150);
			
		
			SwingUtil.setColumn(tblSpisak, "POCETNAKM",  60, 80, 100);
			SwingUtil.setColumn(tblSpisak, "ZAVRSNIKM",  60, 80, 100);
			
			super.configureTable();
		}
		
		
	}
	
	/**
	 * Checks fields in screen order up to aControl, so leaving a field checks only what comes
	 * before it, while a control outside this list runs every check. Leaving txtDatumOd with an
	 * empty date passes, but leaving txtDatumDo then reports the missing start date.
	 */
	public boolean unosIspravanDo(Component aControl) {

	    // Leaving the code field is never rejected here.
	    if (aControl == txtSifras) return true;
	    
		saEkrana();
		if ((sifras != 0) && (txtSifrasNatpis.getText().length() == 0)) {
			SwingUtil.prikaziNeispravanUnos(this, "\u0160ifru organizacione jedinice je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}

		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov( "SIFRA", sifras);

		CursorTableModel rs = readTab( "skla");

		boolean result = !rs.isEmpty();

		// printPressed repeats this same lookup for its own use.
		sklaid = (result) ? rs.getIntAtCol( "ID") : 0;
	    
		if (aControl == txtVrstaNaloga) return true;
	    
		if (aControl == txtDatumOd) return true;
		if (datumOd == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum od!"); 
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}
	    
		if (aControl == txtDatumDo) return true;
		if (datumDo == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum do!"); 
			SwingUtil.setFocusTo(txtDatumDo, true);
			return false;
		}
				
		// after is strict, so equal dates pass and select a single day.
		if (datumOd.after(datumDo)) {
			SwingUtil.prikaziNeispravanUnos(this, "Po\u010detni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}
		
		return true;
	}

}
