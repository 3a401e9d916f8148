/*
 * Shows a filter screen for a machine-work report and runs the chosen report variant over the
 * radmasina table. initComponents builds the code, date and total fields; the layout methods place
 * them, and each report button carries a report key. When a report is requested, printPressed
 * first runs unosIspravanDo, which reads the screen through saEkrana and checks the fields in
 * screen order. It then turns the entered codes into row IDs and builds the SQL with optional
 * filters plus a matching parameter list. Finally it loads the result into pom_kartica, shapes the
 * table in configureTable, fills the totals and hands everything to the report and the superclass.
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
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

///////////////////////////IZVJESTAJ KM MH PREMA PERIODU//////////////////////////////
public class IzvjestajRadaMasina  extends  IzvjestajMrezaFrame {
	
	private JTextField txtSifras, txtSifrasNatpis;
	/**
	 * Codes read from the screen by saEkrana, where 0 means the filter is left out of the SQL;
	 * sklaid holds the ID found for the sifras code.
	 */
	private int vozilo = 0, vozac = 0, vrstaposla = 0, sifras = 0, sklaid = 0;
	/**
	 * A null datumDo drops the date range from the SQL, although validation requires both dates
	 * before a report runs.
	 */
	private Date datumOd = null, datumDo = null;
	private JTextField txtVozilo, txtVoziloNatpis, txtDatumOd, txtDatumDo,
	txtVozac, txtVozacNatpis, txtVrstaposla, txtVrstaposlaNatpis;
	private JTextField txtSaldoKm, txtSaldoGorivo, txtSaldoMh,txtPomoc, txtSaldoIznos;
	private static final long serialVersionUID = 1L;
	
	/**
	 * Gives the table an empty CursorTableModel so it has a model before any report is loaded;
	 * configureTable leaves it in place while it has no columns.
	 */
	public IzvjestajRadaMasina( Application aApp  ){
		super( aApp);
		setTitle( "Izvjestaj po kilometrazi/vremenu i potrošnji" );
		pom_kartica = new CursorTableModel();
		tblSpisak.setModel( pom_kartica );
		pack();
	}
	
	protected  void  initComponents(){
		
		// Each code field gets three listeners: a ProveraUnosaListener that routes validation to
		// this frame, a NazivPoKljucuListener that fills the read-only field beside it from the
		// given table, key and name column, and a browse key listener. unosIspravanDo treats an
		// empty neighbouring field as a code that was not found.
		txtSifras  = SwingUtil.createSelectAllTextField( 50, true, 4 );
		txtSifras.setDocument( new NumberDocument( 3) );
		txtSifras.addFocusListener( new  ProveraUnosaListener( this  ) );
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(220);
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA",  "SIFRA", "NAZIV"));
		txtSifras.addKeyListener( KeyListeners.browseSkla(txtSifras, application) ); 

		txtVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
		txtVozilo.setDocument(new NumberDocument(6));
		txtVozilo.addFocusListener(new ProveraUnosaListener(this));
		txtVozilo.setFocusAccelerator('v');
		txtVoziloNatpis = SwingUtil.createReadOnlyTextField(220);
		txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis, "VOZILO", "SIFRA", "REGOZNAKA"));
		txtVozilo.addKeyListener( KeyListeners.browseVozilo(txtVozilo, application) );	 
		 
		 
		txtVozac = SwingUtil.createSelectAllTextField(50, true, 4);
		txtVozac.setDocument(new NumberDocument(6));
		txtVozac.addFocusListener(new ProveraUnosaListener(this));
		txtVozacNatpis = SwingUtil.createReadOnlyTextField(220);
		// The name column is an SQL expression that joins surname and first name and is aliased
		// NAZIV.
		txtVozac.addFocusListener(new NazivPoKljucuListener(txtVozac, txtVozacNatpis, "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtVozac.addKeyListener( KeyListeners.browseVozac(txtVozac, application) );
		
		txtVrstaposla = SwingUtil.createSelectAllTextField(50, true, 4);
		txtVrstaposla.setDocument(new NumberDocument(6));
		txtVrstaposla.addFocusListener(new ProveraUnosaListener(this));
		txtVrstaposlaNatpis = SwingUtil.createReadOnlyTextField(220);
		txtVrstaposla.addFocusListener(new NazivPoKljucuListener(txtVrstaposla, txtVrstaposlaNatpis, "vrstaposla", "SIFRA", "NAZIV"));
		// Of the browse listeners, only this one is also given potvrda.
		txtVrstaposla.addKeyListener( KeyListeners.browseVrstaPosla(txtVrstaposla, application, potvrda) ); 
		
		txtDatumOd = SwingUtil.createSelectAllTextField( 80, true );
		txtDatumOd.setDocument( new  DateDocument() );
		txtDatumOd.addFocusListener( new  ProveraUnosaListener( this  ) );
		
		txtDatumDo = SwingUtil.createSelectAllTextField( 80, true );
		txtDatumDo.setDocument( new  DateDocument() );
		txtDatumDo.addFocusListener( new  ProveraUnosaListener( this  ) );
		
		// The four total fields stay read-only and are filled at the end of printPressed.
		txtSaldoKm = SwingUtil.createReadOnlyTextField(70, 30, 16, 4, Color.red, Color.white );  
		txtSaldoGorivo = SwingUtil.createReadOnlyTextField(70, 30, 16, 4, Color.red, Color.white );
		txtSaldoMh = SwingUtil.createReadOnlyTextField(70, 30, 16, 4, Color.red, Color.white );
		txtSaldoIznos = SwingUtil.createReadOnlyTextField(70, 30, 16, 4, Color.red, Color.white );
		
		// The help line's text is replaced by unosIspravanDo as the user moves through the fields
		// and when validation finishes.
		txtPomoc = SwingUtil.createReadOnlyTextField( 435, 30, 12, 2, Color.cyan, Color.blue);
	    txtPomoc.setDocument( new StringDocument( 120) );
	    txtPomoc.setText(" Upišite šifru organizacione jedinice!");
	}
	
	protected  void  layoutComponentsWest( Container aContainer ){
	}
	
	protected  void  layoutComponentsCenter(Container aContainer){
		// Five rows, one per filter, in the same order in which unosIspravanDo checks the fields.
		JPanel content = createGridPane(5, 1);
		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Org.jedinica:", 150));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
		content.add(row);
		
		/*  EKRAN */
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vozilo:", 150));
		row.add(txtVozilo);
		row.add( txtVoziloNatpis );
		content.add( row );
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vozac:", 150));
		row.add(txtVozac);
		row.add( txtVozacNatpis );
		content.add( row );
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vrsta posla:", 150));
		row.add(txtVrstaposla);
		row.add( txtVrstaposlaNatpis );
		content.add( row );
		
		row = createFlowPane();
		row.add( SwingUtil.createJLabel("Datum_od:", 150 ) );
		row.add( txtDatumOd );
		row.add( SwingUtil.createJLabel("do:", 20 ) );
		row.add( txtDatumDo );
		content.add( row );
		
		aContainer.add( content );
		}
	
	protected void layoutComponentsEast( Container aContainer ){
			JPanel content = createGridPane( 0, 1 );
			// Each third argument is a report key that printPressed matches to pick grouping and
			// order, and configureTable matches to pick visible columns. The driver button uses
			// IzvTotalaPoVozacuPregled.
			content.add( createButton( new  DoActionMreza( this, "Izvještaj kilometraže/vremena i potrošnje", "IzvKmMhPotrosnje") ) );
			content.add( createButton( new  DoActionMreza( this, "Total po vozilu", "IzvTotalaPoVozilu") ) );
			content.add( createButton( new  DoActionMreza( this, "Izvjestaj po vrsti posla", "IzvPoVrstiPosla") ) );
			content.add( createButton( new  DoActionMreza( this, "Total po vrsti posla", "IzvTotalPoVrstiPosla") ) );
			content.add( createButton( new  DoActionMreza( this, "Izvještaj po vozaču", "IzvTotalaPoVozacuPregled") ) );
			content.add( createButton( new  DoActionMreza( this, "Total po vozaču", "IzvTotalaPoVozacu") ) );
			aContainer.add( content );
	}
	
	protected  void  layoutComponentsSaldo( Container aContainer ){
			JPanel row = createFlowPane();
			row.add( createButton( new  StampacAction( this, "Štampač", txtSifras) ) );
			row.add( txtPomoc );
			// The totals appear in the order km, machine hours, fuel, amount, the same columns
			// summed in printPressed.
			row.add( SwingUtil.createJLabel("Ukupno:", 10, 16, Color.red) );
			row.add( txtSaldoKm );
			row.add( txtSaldoMh );
			row.add( txtSaldoGorivo );
			row.add( txtSaldoIznos );
			
			aContainer.add( row );
		}
	
	/**
	 * Refreshes all filter state from the text fields, parsing codes with 0 given as the default.
	 * unosIspravanDo calls it on every check except one for the org field, so printPressed works
	 * on current values.
	 */
	public  void  saEkrana(){
			sifras = NumberUtil.strToIntDef( txtSifras.getText().trim(), 0);
			vozilo  = NumberUtil.strToIntDef( txtVozilo .getText().trim(), 0 );
			vozac  = NumberUtil.strToIntDef( txtVozac .getText().trim(), 0 );
			vrstaposla  = NumberUtil.strToIntDef( txtVrstaposla .getText().trim(), 0 );
			datumOd  = Util.strToDate( txtDatumOd .getText().trim() );
			datumDo  = Util.strToDate( txtDatumDo .getText().trim() );
			
		}
	
	public  void  printPressed( Component aControl, String aName , String aReport ){
		// The pressed control is none of the filter fields, so every check in unosIspravanDo runs,
		// including both dates.
		if ( ! unosIspravanDo( aControl ) ) {
			return;
		}
		// The company code and the entered code are set as conditions before each readTab, so each
		// lookup is limited to the current company.
		this.dodajUslov( "SIFRAP", Procedure.sifra_preduzeca );
		this.dodajUslov("SIFRA", sifras);
		CursorTableModel rs_sklad = this.readTab("skla");
		boolean result = !rs_sklad.isEmpty();
        // An empty lookup result gives ID 0 and an empty name. The ID reaches the SQL only when
        // its code is nonzero.
        this.sklaid = result ? rs_sklad.getIntAtCol("ID") : 0;
        String naziv_skladista = result ? rs_sklad.getStringAtCol("NAZIV") : "";
        this.dodajUslov( "SIFRAP", Procedure.sifra_preduzeca );
	  	this.dodajUslov( "SIFRA", vozilo );
	  	rs_sklad = this.readTab("vozilo");
	  	result = !rs_sklad.isEmpty();
        int voziloid = result ? rs_sklad.getIntAtCol("ID") : 0;
        this.dodajUslov( "SIFRAP", Procedure.sifra_preduzeca );
	  	this.dodajUslov( "SIFRA", vozac );
	  	rs_sklad = this.readTab("vozaci");
	  	result = !rs_sklad.isEmpty();
        int vozacid = result ? rs_sklad.getIntAtCol("ID") : 0;
        // A new map each run, holding the values the report header prints.
        this.paramsMap = new HashMap<String,Object>(  );
        paramsMap.put( "sifra_skladista", sifras );
		paramsMap.put( "naziv_skladista", naziv_skladista );
		paramsMap.put( "naziv_preduzeca", Procedure.naziv_preduzeca);
		paramsMap.put( "datum_od", Util.formatDate( datumOd ) );
		paramsMap.put( "datum_do", Util.formatDate( datumDo ) );
		// groupBy and orderBy are appended after the derived table T, and sumKilometri is the
		// column list added to the outer SELECT; all three depend on the report key.
		String groupBy = "";
		String orderBy = "";
		String sumKilometri = "";
		
		// Keys are matched regardless of case and then rewritten to one exact spelling, for
		// example "izvtotalapovozilu" becomes "IzvTotalaPoVozilu", the form configureTable
		// compares against. Totals by vehicle group by org and vehicle and sum the numeric
		// columns.
		if( aReport.equalsIgnoreCase("IzvTotalaPoVozilu") ) {
			aReport = "IzvTotalaPoVozilu";
			groupBy = " GROUP BY T.SIFRAS, T.VOZILO ";
			orderBy = " ORDER BY T.SIFRAS, T.VOZILO ";
			sumKilometri = "SUM(T.POCETNAKM) POCETNAKM,SUM(T.ZAVRSNAKM) ZAVRSNAKM,SUM(T.POCETNIMH) POCETNIMH,SUM(T.ZAVRSNIMH) ZAVRSNIMH,SUM(T.PREDJENI_KM) PREDJENI_KM,SUM(T.ODRADJENI_MH) ODRADJENI_MH,T.VRSTAPOSLASIFRA,T.VRSTAPOSLA,SUM(T.GORIVO) GORIVO,SUM(T.IZNOS) IZNOS ";
		} else if( aReport.equalsIgnoreCase("IzvPoVrstiPosla") ) {
			aReport = "IzvPoVrstiPosla";
			orderBy = " ORDER BY T.SIFRAS,T.VRSTAPOSLASIFRA ";
			sumKilometri = "T.POCETNAKM,T.ZAVRSNAKM,T.POCETNIMH,T.ZAVRSNIMH,T.PREDJENI_KM,T.ODRADJENI_MH,T.VRSTAPOSLASIFRA,T.VRSTAPOSLA,T.GORIVO,T.IZNOS ";
		} else if( aReport.equalsIgnoreCase("IzvTotalaPoVozacu") ) {
			aReport = "IzvTotalaPoVozacu";
			orderBy = " ORDER BY T.VOZAC,T.VOZILO,T.SIFRAS";
			sumKilometri = "T.POCETNAKM,T.ZAVRSNAKM,T.POCETNIMH,T.ZAVRSNIMH,T.PREDJENI_KM,T.ODRADJENI_MH,T.VRSTAPOSLASIFRA,T.VRSTAPOSLA,T.GORIVO,T.IZNOS ";
		} else if( aReport.equalsIgnoreCase("IzvTotalaPoVozacuPregled") ) {
			aReport = "IzvTotalaPoVozacuPregled";
			orderBy = " ORDER BY T.VOZAC,T.VOZILO,T.SIFRAS";
			sumKilometri = "T.POCETNAKM,T.ZAVRSNAKM,T.POCETNIMH,T.ZAVRSNIMH,T.PREDJENI_KM,T.ODRADJENI_MH,T.VRSTAPOSLASIFRA,T.VRSTAPOSLA,T.GORIVO,T.IZNOS ";
		} else  if( aReport.equalsIgnoreCase("IzvTotalPoVrstiPosla") ) {
			aReport = "IzvTotalPoVrstiPosla";
			groupBy = " GROUP BY T.VRSTAPOSLASIFRA ";
			orderBy = " ORDER BY T.RBR ";
			sumKilometri = "SUM(T.POCETNAKM) POCETNAKM,SUM(T.ZAVRSNAKM) ZAVRSNAKM,SUM(T.POCETNIMH) POCETNIMH,SUM(T.ZAVRSNIMH) ZAVRSNIMH,SUM(T.PREDJENI_KM) PREDJENI_KM,SUM(T.ODRADJENI_MH) ODRADJENI_MH,T.VRSTAPOSLASIFRA,T.VRSTAPOSLA,SUM(T.GORIVO) GORIVO,SUM(T.IZNOS) IZNOS ";
		} else {
			sumKilometri = "T.POCETNAKM,T.ZAVRSNAKM,T.POCETNIMH,T.ZAVRSNIMH,T.PREDJENI_KM,T.ODRADJENI_MH,T.VRSTAPOSLASIFRA,T.VRSTAPOSLA,T.GORIVO,T.IZNOS ";
		}
		
        // The values must follow the order of the placeholders: company, org ID, vehicle ID,
        // driver ID, work-type code, then the two dates. Each is added under the same test as its
        // SQL part. The work type is passed as its code because the join and filter use SIFRA.
        // Example: sifras=5, vozac=12, others 0, dates set gives [company, sklaid, vozacid,
        // datumOd, datumDo].
        final ArrayList<Object> params = new ArrayList<Object>( );
        params.add( Procedure.sifra_preduzeca );
        if( sifras != 0 ) params.add( new Integer( sklaid ) );
        if( vozilo != 0 ) params.add( new Integer( voziloid ) );
        if( vozac != 0 ) params.add( new Integer( vozacid ) );
        if( vrstaposla != 0 ) params.add( new Integer( vrstaposla ) );
        // Both dates go in together, matching the single BETWEEN ? AND ? part.
        if (datumDo != null) {
            params.add( datumOd );
            params.add(datumDo);
        }
        // The outer query numbers rows with @b, which the derived table b starts at 0. The inner
        // query works out distance and hours as end minus start, fuel per 100 km and fuel per
        // hour. Example: POCETNAKM 1200, ZAVRSNAKM 1350, GORIVO 30 give PREDJENI_KM 150 and
        // POTROSNJAKM 20.00.
        String sql = "SELECT @b:=@b+1 as RBR,T.RED,T.SIFRAS,T.NAZIVSKLA,T.DATUMSTAVKE AS DATUM,T.DOK,T.VOZILO,T.NAZIV,T.VOZAC, T.REGOZNAKA AS REGISTRACIJA,"
       	+ sumKilometri + " FROM (SELECT @b:=0)b, ";
       	sql += "(SELECT @brojac:=@brojac+1 as RBR,R.DOK,R.RBR AS RED, S.SIFRA AS SIFRAS, S.NAZIV AS NAZIVSKLA,  V.SIFRA AS VOZILO,V.MARKA AS MARKA,V.REGOZNAKA AS REGOZNAKA,V.NOSIVOST,S.NAZIV AS NAZIV_SKLADISTA,VO.SIFRA AS VOZAC,CONCAT(VO.PREZIME,' ',VO.IME)NAZIV, R.DATUM,R.DATUMSTAVKE,R.POCETNAKM,R.ZAVRSNAKM,R.POCETNIMH,R.ZAVRSNIMH,R.IZNOS,(R.ZAVRSNAKM-R.POCETNAKM)PREDJENI_KM,(R.ZAVRSNIMH-R.POCETNIMH)ODRADJENI_MH,R.GORIVO,V.REGOZNAKA AS REGISTRACIJA_VOZILA ,  R.VRSTAPOSLA AS VRSTAPOSLASIFRA, VP.NAZIV AS VRSTAPOSLA,  ROUND((R.GORIVO)/(R.ZAVRSNAKM-R.POCETNAKM)*100,2)POTROSNJAKM, ROUND((R.GORIVO)/(R.ZAVRSNIMH-R.POCETNIMH),2)POTROSNJAMH FROM radmasina as R  LEFT OUTER JOIN skla AS S ON S.ID=R.SKLAID left outer join vozilo AS V ON V.ID = R.VOZILOID left outer join vozaci AS VO ON VO.ID = R.VOZACID left outer join vrstaposla AS VP ON VP.SIFRA = R.VRSTAPOSLA where S.SIFRAP = ? " 
       	+ ( sifras != 0 ? 
       	" and S.ID = ? ":"" ) + ( vozilo != 0 ? 
       	" AND R.VOZILOID = ? " : "" ) + ( vozac != 0 ?
    	" AND R.VOZACID = ? " : "" ) + ( vrstaposla != 0 ?
    	" AND R.VRSTAPOSLA = ? " : "" ) + ( datumDo != null ? 
        " AND (R.DATUMSTAVKE BETWEEN ? AND ?) " : "" ) + " order BY  S.SIFRA, V.SIFRA, R.DATUMSTAVKE)T " + groupBy + orderBy;
        		
        // The first statement resets @brojac, which the inner query uses for its own running
        // number.
        this.pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ",sql,  params); 
        // report must be set before configureTable, which reads it to pick the columns.
        this.report = aReport;
        this.naslov = Procedure.vratiNaslovReporta(report, aName);
        this.paramsMap.put("izv_naslov",naslov);
        this.configureTable();
        
        // Totals over every row of the result, each rounded to two decimals before formatting; for
        // example PREDJENI_KM rows of 150 and 87.456 sum to 237.456, shown as 237.46.
        Map<String, Double> saldaKolona = Procedure.vratiSaldoZaKolone( pom_kartica, new String [] {"PREDJENI_KM","ODRADJENI_MH","GORIVO","IZNOS"});
        txtSaldoKm.setText( NumberUtil.formatNumber( NumberUtil.round( saldaKolona.get("PREDJENI_KM"), 2 )).trim() );
        txtSaldoMh.setText( NumberUtil.formatNumber( NumberUtil.round( saldaKolona.get("ODRADJENI_MH"), 2 )).trim() );
        txtSaldoGorivo.setText( NumberUtil.formatNumber( NumberUtil.round( saldaKolona.get("GORIVO"), 2 )).trim() );
        // The report is prepared with the final key, the result and the header map before the
        // superclass handles the print request.
        txtSaldoIznos.setText( NumberUtil.formatNumber( NumberUtil.round( saldaKolona.get("IZNOS"), 2 )).trim() );		PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
		super.printPressed(aControl, aName, aReport);
	}
	
	/**
	 * Returns without changes while the model has no columns, as with the empty model set in the
	 * constructor. Columns are hidden by giving them width 0.
	 */
	protected void  configureTable(){
		if (pom_kartica.getColumnCount() == 0) {
            return;
        }
		this.tblSpisak.setModel(this.pom_kartica);
        // Row height scales with Procedure.fh.
        this.tblSpisak.setRowHeight((int)(25.0 * Procedure.fh));
        // For vehicle totals and driver totals, both running numbers are hidden and DOK is shown;
        // every other report does the reverse.
        if(report.equalsIgnoreCase("IzvTotalaPoVozilu") || report.equalsIgnoreCase("IzvTotalaPoVozacu")) {
        	SwingUtil.setColumn(this.tblSpisak, "RBR", 0, 0, 0); 
        } else {  
        	SwingUtil.setColumn(this.tblSpisak, "RBR", 25, 40, 85);
        }
        if(report.equalsIgnoreCase("IzvTotalaPoVozilu") || report.equalsIgnoreCase("IzvTotalaPoVozacu")) {
        	SwingUtil.setColumn(this.tblSpisak, "RED", 0, 0, 0);
        } else {
        	SwingUtil.setColumn(this.tblSpisak, "RED", 25, 40, 85); 
        }
        SwingUtil.setColumn(this.tblSpisak, "SIFRAS", "ORG.", 40, 60, 80 );
        // The org name and both work-type columns are hidden in every report.
        SwingUtil.setColumn(this.tblSpisak, "NAZIVSKLA", 0, 0, 0);
        if(report.equalsIgnoreCase("IzvTotalaPoVozilu") || report.equalsIgnoreCase("IzvTotalaPoVozacu")) {
        	SwingUtil.setColumn(this.tblSpisak, "DOK", 40, 60, 80);
        } else {
        	SwingUtil.setColumn(this.tblSpisak, "DOK", 0, 0, 0); 
        }
        SwingUtil.setColumn(this.tblSpisak, "DATUM", 60, 80, 100 ); 
        SwingUtil.setColumn(this.tblSpisak, "VOZILO", 60, 80, 100 );
        SwingUtil.setColumn(this.tblSpisak, "REGISTRACIJA", 60, 80, 100 );
        SwingUtil.setColumn(this.tblSpisak, "POCETNAKM", "POCETNA KM", 60, 80, 100 );
        SwingUtil.setColumn(this.tblSpisak, "ZAVRSNAKM", "ZAVRSNA KM", 60, 80, 100 );
        SwingUtil.setColumn(this.tblSpisak, "POCETNIMH", "POCETNI MH", 60, 80, 100 );
        SwingUtil.setColumn(this.tblSpisak, "ZAVRSNIMH", "ZAVRSNI MH", 60, 80, 100 );
        SwingUtil.setColumn(this.tblSpisak, "PREDJENI_KM", "PREDJENI KM", 60, 80, 100 );
        SwingUtil.setColumn(this.tblSpisak, "ODRADJENI_MH", "ODRADJENI MH", 60, 80, 100 );
        SwingUtil.setColumn(this.tblSpisak, "VRSTAPOSLASIFRA", 0, 0, 0);
        SwingUtil.setColumn(this.tblSpisak, "VRSTAPOSLA", 0, 0, 0);
        SwingUtil.setColumn(this.tblSpisak, "GORIVO", 80, 100, 150);
        SwingUtil.setColumn(this.tblSpisak, "IZNOS", 80, 100, 150);
        // Runs after the column setup above.
        super.configureTable();
	}
	
	/**
	 * Checks the fields in screen order and stops at source: every field above it must be valid,
	 * then that field's help text is shown and true is returned. For example, with txtVozac as
	 * source the org and vehicle codes are checked but not the driver. A source that is none of
	 * the fields, as from printPressed, runs all checks.
	 */
	public  boolean  unosIspravanDo( Component source ){
		// The org field is first, so nothing before it needs checking.
		if( source == txtSifras){
			txtPomoc.setText( " Upišite šifru organizacione jedinice!!" );
			return true;
		}
		this.saEkrana();
		// A nonzero code with an empty neighbouring field means the name lookup found nothing; a
		// code of 0 skips the check.
		if ( ( this.sifras != 0 ) && ( this.txtSifrasNatpis.getText().length() == 0 ) ) {
			SwingUtil.prikaziNeispravanUnos( this, "Šifru organizacione jedinice je neophodno unijeti." );
            SwingUtil.setFocusTo( this.txtSifras, true );
            return false;
        }
		// Also updates sklaid for the current org code on each check past the org field.
		this.dodajUslov( "SIFRAP", Procedure.sifra_preduzeca );
		this.dodajUslov( "SIFRA", sifras );
        CursorTableModel rs_sklad = this.readTab("skla");
        boolean result = !rs_sklad.isEmpty();
        this.sklaid = result ? rs_sklad.getIntAtCol("ID") : 0;
		if(source == txtVozilo ){
			txtPomoc.setText(" Upišite šifru vozila ako želite za određeno vozilo da prikažete podatke ili prođite !");
			return true;
		}
		if (( this.vozilo != 0 ) && ( this.txtVoziloNatpis.getText().length() == 0 ) ) {
           SwingUtil.prikaziNeispravanUnos( this,"Neispravna šifra vozila !" );
           SwingUtil.setFocusTo( this.txtVozilo, true );
           return false;
       }
		if(source == txtVozac ){
			txtPomoc.setText(" Upišite šifru vozača ako želite za određenog vozača da prikažete podatke ili prođite !");
			return true;
		}
		if (( this.vozac != 0 ) && ( this.txtVozacNatpis.getText().length() == 0 ) ) {
           SwingUtil.prikaziNeispravanUnos( this,"Neispravna šifra vozača !" );
           SwingUtil.setFocusTo( this.txtVozac, true );
           return false;
       }
		if( source == txtVrstaposla ){
			txtPomoc.setText(" Upišite šifru vrste posla ako želite za određenu vrstu posla da prikažete podatke ili prođite !");
			return true;
		}
		if (( this.vrstaposla != 0 ) && ( this.txtVrstaposlaNatpis.getText().length() == 0 ) ) {
           SwingUtil.prikaziNeispravanUnos( this,"Neispravna šifra vrste posla !" );
           SwingUtil.setFocusTo( this.txtVrstaposla, true );
           return false;
       }
		if(source == txtDatumOd ){
			txtPomoc.setText(" Upišite datum od kog zelite da prikažete izvještaj !");
			return  true;
		}
		// The start date is required once the check passes its field; it is read as null when
		// txtDatumOd gives no date.
		if(datumOd == null ){
			SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum od!");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return  false;
		}
		if(source == txtDatumDo ){
			txtPomoc.setText("Upišite datum od kog zelite da prikažete izvještaj ! ");
			return  true;
		}
		if(datumDo == null ){
			SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum do!");
			SwingUtil.setFocusTo(txtDatumDo, true);
			return  false;
		}
		// Only a start after the end is rejected, so equal dates are allowed.
		if ( this.datumOd.after( this.datumDo ) ) {
	           SwingUtil.prikaziNeispravanUnos( this,"Početni datum mora biti manji od krajnjeg datuma." );
	           SwingUtil.setFocusTo( this.txtDatumOd, true );
	           return false;
	       }
		// Reached only when every check has passed.
		txtPomoc.setText("Sad će biti prikazan odabrani izvještaj ako želite štampati idite na štampač");
 	return  true;

	}
	
}
