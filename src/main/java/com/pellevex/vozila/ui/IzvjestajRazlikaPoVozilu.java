/*
 * Builds a report window that lists travel-order earnings and vehicle costs for one company,
 * filtered by organizational unit, vehicle and date range. initComponents creates the input
 * fields, and the layout methods place them. printPressed first validates the input through
 * unosIspravanDo, which reads the screen into the filter fields through saEkrana. It then resolves
 * the entered codes to row IDs and runs a UNION query with positional parameters. The result fills
 * the grid, the earnings and cost totals are shown, and the data and parameters are handed to the
 * report before the inherited print step runs.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzvjestajRazlikaPoVozilu extends IzvjestajMrezaFrame {

	/**
	 * Each code field is paired with a read-only field that shows the name looked up for the
	 * entered code.
	 */
	private JTextField txtSifras,txtSifrasNatpis;
	private JTextField txtVozilo, txtVoziloNatpis, txtVozac, txtVozacNatpis;
	private JTextField  txtDatumOd, txtDatumDo;
	private JTextField txtSaldoIznosZarade,txtSaldoIznosTroska;	
		
	/**
	 * Filter state written by saEkrana; a code of 0 means no filter on that column, and the dates
	 * stay null until they are parsed.
	 */
	private int sifras=0;
	private int vozilo=0;
	private Date datumOd=null;
	private Date datumDo=null;	
	/**
	 * ID of the skla row whose SIFRA equals sifras for the current company, or 0 when no row
	 * matches.
	 */
	private int sklaid=0;

	JLabel lblTriReda,lblDvaReda;	
	private static final long serialVersionUID = 1L;
		

	public IzvjestajRazlikaPoVozilu(Application aController) {
		super(aController);
		
		setTitle("Izvještaj troškova i zarada po vozilu");
		
		// Gives the grid an empty model so it has one before the first query replaces it.
		pom_kartica = new CursorTableModel();
		tblSpisak.setModel(pom_kartica);
		pack();	
		
	}

	@Override
	protected void initComponents() {
		txtSifras = SwingUtil.createSelectAllTextField(50,true, 4);
		txtSifras.setDocument(new NumberDocument(3));
		txtSifras.addFocusListener(new ProveraUnosaListener(this));		 
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(250);
		// The listener is given the table, key column and display column used to fill
		// txtSifrasNatpis from the code in txtSifras.
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, 
				  "SKLA","SIFRA","NAZIV"));
		txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));
		
		txtVozilo = SwingUtil.createSelectAllTextField(50,true, 4);
		txtVozilo.setDocument(new NumberDocument(6));
		txtVozilo.addFocusListener(new ProveraUnosaListener(this));		 
		txtVoziloNatpis = SwingUtil.createReadOnlyTextField(250);
		txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis, 
				  "VOZILO","SIFRA","REGOZNAKA"));
		txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, application));
		
		txtVozac = SwingUtil.createSelectAllTextField(50,true, 4);
		txtVozac.setDocument(new NumberDocument(6));
		txtVozac.addFocusListener(new ProveraUnosaListener(this));		 
		txtVozacNatpis = SwingUtil.createReadOnlyTextField(250);
		txtVozac.addFocusListener(new NazivPoKljucuListener(txtVozac, txtVozacNatpis, 
				  "VOZACI","SIFRA","CONCAT(PREZIME,\' \',IME)NAZIV"));
		txtVozac.addKeyListener(KeyListeners.browseVozac(txtVozac, application));
		
		txtDatumOd = SwingUtil.createSelectAllTextField(90,true);
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));		 
		
		txtDatumDo = SwingUtil.createSelectAllTextField(90,true);
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));		 
		
		// The total fields are read-only, with red text on a white background, and are filled only
		// by printPressed.
		txtSaldoIznosZarade = SwingUtil.createReadOnlyTextField(85,20,
		        16,
		        4,
		        Color.RED,Color.WHITE);
		txtSaldoIznosTroska = SwingUtil.createReadOnlyTextField(85,20,
				16,
		        4,
		        Color.RED,Color.WHITE);
	}

	@Override
	protected void layoutComponentsEast(Container container) {
		JPanel content = createGridPane(2, 1);
		// The third argument is the report name that reaches printPressed as aReport and selects
		// the report layout.
		content.add(createButton(new IzvStampaPodatakaAction(
				this,
				"Pregled po vozilima i vozačima",
				"IzvRazlikaPoVoziluPregled")));		
		content.add(createButton(new IzvStampaPodatakaAction(this,
				"Totali po vozilima i vozacima",
				"IzvRazlikaPoVoziluTotal")));
		
		container.add(content);
		
	}

	@Override
	protected void layoutComponentsWest(Container aContainer) {
	}
	
	/**
	 * Text that is blank or not a number becomes 0 through strToIntDef, so the matching filter is
	 * dropped from the query.
	 */
	public void saEkrana(){
		sifras=NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		vozilo=NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
		datumOd = Util.strToDate(txtDatumOd.getText().trim());
		datumDo = Util.strToDate(txtDatumDo.getText().trim());
		
	}
	
	/**
	 * Checks fields in screen order and returns true as soon as it reaches aControl, so only the
	 * fields before that control are checked. For example, with aControl == txtVozilo only the
	 * unit code is checked; for any control outside the form, every check runs.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifras) {			
			return true;
		}
		saEkrana();
		// A nonzero code with an empty name field means the name lookup found no unit for that
		// code.
		if (sifras != 0 && txtSifrasNatpis.getText().length() == 0 ) {
			SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		} 
		
		// Refreshes sklaid as a side effect, even when the later checks fail.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs = readTab("skla");
		boolean result=!rs.isEmpty();
		sklaid = result?rs.getIntAtCol("ID"):0;
		
		if (aControl == txtVozilo) {
			return true;
		}
		if (vozilo != 0 && txtVoziloNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra vozila !");
			SwingUtil.setFocusTo(txtVozilo, true);
			return false;
		}
		
	    if (aControl == txtDatumOd ) {
	    return true;
	    }
	    if (datumOd == null ) {
	    SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum od!");
	    SwingUtil.setFocusTo(txtDatumOd, true);
	    return false;
	    }
	    
	    if (aControl == txtDatumDo ) {
	    return true;
	    }
	    if (datumDo == null ) {
	    SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum do!");
	    SwingUtil.setFocusTo(txtDatumDo, true);
	    return false;
	    }
	    
	    // after() is strict, so a range where both dates are the same day is accepted.
	    if(datumOd.after(datumDo)){
			SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
	    	
	    }
				
		return true;
	}
	
	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		if (!unosIspravanDo(aControl)) {
			return;
		}
		
		// The unit lookup is repeated here because the report also needs its NAZIV.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs = readTab("skla");
		boolean result=!rs.isEmpty();
		sklaid = result?rs.getIntAtCol("ID"):0;
		String naziv_skladista = result?rs.getStringAtCol("NAZIV"):"";
		
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", vozilo);
		rs = readTab("vozilo");
	    result=!rs.isEmpty();
		// voziloid stays 0 when no vehicle code was entered or none matched, but it is bound only
		// when vozilo is nonzero.
		int voziloid = result?rs.getIntAtCol("ID"):0;
		
		// A fresh parameter map is built on every print, so values from an earlier run do not
		// carry over.
		paramsMap = new HashMap<String, Object>();
		paramsMap.put("sifra_skladista",sifras);
		paramsMap.put("naziv_skladista", naziv_skladista);		
		paramsMap.put("naziv_vozila", txtVoziloNatpis.getText().trim().length()!=0?
				"VOZILO: "+txtVoziloNatpis.getText().trim():"");
		
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		paramsMap.put("datumdo", Util.formatDate(datumDo));
		paramsMap.put("datumod", Util.formatDate(datumOd));				
		
		
		// The order must match the placeholders: each UNION branch takes SIFRAP, an optional
		// SKLAID, an optional VOZILOID, then both dates. For example, sifras=5 and vozilo=0 give
		// eight values for eight placeholders: sifrap, sklaid, od, do, sifrap, sklaid, od, do.
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(Integer.valueOf(Procedure.sifra_preduzeca));	
		if(sifras!=0)params.add(new Integer(sklaid));
		if(vozilo!=0)params.add(new Integer(voziloid));
		params.add(datumOd);
		params.add(datumDo);
		params.add(Integer.valueOf(Procedure.sifra_preduzeca));
		if(sifras!=0)params.add(new Integer(sklaid));
		if(vozilo!=0)params.add(new Integer(voziloid));
		params.add(datumOd);
		params.add(datumDo);
		
		// The MySQL user variable @b is reset to 0 by the derived table b and is increased once
		// per output row, which gives the running row number RED.
		String sql = "SELECT @b:=@b+1 as RED,T.DATUM,T.BRNALOGA,T.RBR,T.OPISREL,T.IZNOS,T.DOK,T.TROSAK,T.IZNOS_1,T.SIFRAS,T.NAZIV_SKLADISTA,T.VOZILO, T.REGISTRACIJA_VOZILA  FROM (SELECT @b:=0)b, ";		
		// The first branch takes travel-order lines: IZNOS holds the earnings, while TROSAK is
		// empty and IZNOS_1 is forced to zero by subtracting the amount from itself.
		sql+= "(SELECT PN.IZNOS,PN.RBR,P.BRNALOGA,PN.OPISREL,S.SIFRA AS SIFRAS,V.SIFRA AS VOZILO,S.NAZIV AS NAZIV_SKLADISTA, P.DATUM,V.REGOZNAKA AS REGISTRACIJA_VOZILA, (P.BRNALOGA)AS DOK,\'\' AS TROSAK, (PN.IZNOS-PN.IZNOS) AS IZNOS_1 FROM putninalog AS P left outer join skla AS S on";
		sql +=" P.SKLAID = S.ID LEFT OUTER JOIN putninalogs AS PN ON P.ID=PN.PUTNINALOGID left outer join vozilo AS V on P.VOZILOID = V.ID";
		sql +=" left outer join vozaci AS VO on P.VOZAC1ID = VO.ID where S.SIFRAP = ? ";
		sql +=sifras!=0?" and P.SKLAID = ? ":"";
		sql +=vozilo!=0?" AND P.VOZILOID = ? ":"";
		sql +=" AND (P.DATUM BETWEEN ? AND ?) ";
		sql +=" UNION";
		// The second branch takes cost records, with IZNOS zeroed and the cost in IZNOS_1. UNION
		// takes column names from the first branch, so TR.DOK fills RBR and BRNALOGA, and the
		// cost-type name also lands in OPISREL.
		sql +=" SELECT (TR.IZNOS-TR.IZNOS)AS IZNOS,(TR.DOK) AS RBR,(TR.DOK)AS BRNALOGA,VT.NAZIV AS TROSAK,S.SIFRA AS SIFRAS,V.SIFRA AS VOZILO,S.NAZIV AS NAZIV_SKLADISTA,";
		sql +=" (TR.DATUM)AS DATUM,V.REGOZNAKA AS REGISTRACIJA_VOZILA, TR.DOK,VT.NAZIV AS TROSAK, TR.IZNOS AS IZNOS_1";
		sql +=" FROM troskovi AS TR";
		sql +=" left outer join skla AS S on TR.SKLAID = S.ID";
		sql +=" left outer join vozilo AS V on TR.VOZILOID = V.ID";
		sql +=" LEFT OUTER JOIN vrstatroska AS VT ON TR.VRSTATROSKA=VT.SIFRA";
		sql +=" where S.SIFRAP = ? ";
		sql +=sifras!=0?" and TR.SKLAID = ? ":"";
		sql +=vozilo!=0?" AND TR.VOZILOID = ? ":"";		
		sql +=" AND (TR.DATUM BETWEEN ? AND ?) ";
		// Positions 3 and 8 are BRNALOGA and DATUM in the first branch's column list.
		sql +=" ORDER BY 3,8)T";
		
		pom_kartica = DataCollector.vratiKursorZa(sql, params);

		report = aReport;
    	// The title is looked up by report name and caption, and it reaches the report as
    	// izv_naslov.
    	naslov = Procedure.vratiNaslovReporta(report, aName);	
    	paramsMap.put("izv_naslov", naslov);
    	configureTable();    	
    	
		// Sums IZNOS and IZNOS_1 over the loaded rows, and each sum is rounded to two decimals for
		// display. For example, 1234.567 is shown as the formatted value of 1234.57.
		Map<String, Double> saldaKolona = Procedure.vratiSaldoZaKolone(pom_kartica,
				new String[]{"IZNOS","IZNOS_1"});
		txtSaldoIznosZarade.setText(
		NumberUtil.formatNumber(
				NumberUtil.round(saldaKolona.get("IZNOS"),2)).trim());
		txtSaldoIznosTroska.setText(
		NumberUtil.formatNumber(
				NumberUtil.round(saldaKolona.get("IZNOS_1"),2)).trim());
    	
		// The report is prepared with the cursor and parameters before the inherited print step
		// runs.
		PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
		super.printPressed(aControl, aName, aReport);
		
		
	}
	
	@Override
	protected void configureTable() {
	  // Column settings are applied only when the query returned columns; with an empty cursor
	  // only the inherited configuration runs.
	  if (pom_kartica.getColumnCount()!=0){	
		tblSpisak.setModel(pom_kartica);
		// The row height scales with Procedure.fh.
		tblSpisak.setRowHeight((int)(25*Procedure.fh));		
		SwingUtil.setColumn(tblSpisak, "RED", 25, 40, 85);
		SwingUtil.setColumn(tblSpisak, "DATUM", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "BRNALOGA", "BR. NALOGA", 60, 80, 100);
		// The three width values 0, 0, 0 collapse the column, so RBR and the code and name columns
		// below stay in the model for the report but take no space in the grid.
		SwingUtil.setColumn(tblSpisak, "RBR", 0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "OPISREL", "OPIS REL.", 200, 300, 400);		
		SwingUtil.setColumn(tblSpisak, "IZNOS", "IZNOS ZARADE", 80, 100, 150);		
		SwingUtil.setColumn(tblSpisak, "DOK", 40, 60, 85);
		SwingUtil.setColumn(tblSpisak, "TROSAK", 100, 200, 300);		
		SwingUtil.setColumn(tblSpisak, "IZNOS_1", "IZNOS TROŠKA", 100, 200, 250);
		SwingUtil.setColumn(tblSpisak, "REGISTRACIJA_VOZILA", 0, 0, 0);
				
		SwingUtil.setColumn(tblSpisak, "SIFRAS", 0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "NAZIV_SKLADISTA", 0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "VOZILO", 0, 0, 0);		
		
	  }	
		super.configureTable();
	}

	@Override
	protected void layoutComponentsCenter(Container aContainer) {
		// Three rows: unit, vehicle, and the date range.
		JPanel content = createGridPane(3, 1);

		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Org.jedinica:", 78));
		row.add(txtSifras);		
		row.add(txtSifrasNatpis);
		content.add(row);		
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vozilo:", 78));
		row.add(txtVozilo);		
		row.add(txtVoziloNatpis);
		content.add(row);		

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum od:", 78));
		row.add(txtDatumOd);
		row.add(SwingUtil.createJLabel("do:", 30));
		row.add(txtDatumDo);
		content.add(row);
		
		aContainer.add(content);
	}	
	
	@Override
	  protected void layoutComponentsSaldo(Container aContainer) {
	    JPanel row = createFlowPane();
	    row.add(createButton(new StampacAction(this,
				"Štampač", txtSifras)));
	    // These labels and the two total fields sit on the same row as the printer button.
	    lblTriReda = SwingUtil.createJLabel("Ukupno zarade:",
			    290,12,Color.RED);
	    row.add(lblTriReda);
	    row.add(txtSaldoIznosZarade);
	    lblDvaReda = SwingUtil.createJLabel("Ukupno trošak:",
			    215,12,Color.RED);
	    row.add(lblDvaReda);	    
	    row.add(txtSaldoIznosTroska);
	    aContainer.add(row);
}

}
