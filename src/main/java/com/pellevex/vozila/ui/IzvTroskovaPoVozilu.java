/*
 * Builds a report window for vehicle costs, where the operator enters codes for org unit, vehicle,
 * cost type and partner plus a date range, and each code field shows its looked-up name beside it.
 * Either report button leads to printPressed, which calls unosIspravanDo (that first runs saEkrana
 * to copy the screen text into the fields). printPressed then turns the codes into row IDs and
 * builds a filtered SQL query whose positional parameters match only the filters that were
 * entered. It fills the grid model pom_kartica, prepares the report and writes the summed amount
 * into the red total field. configureTable sizes the grid columns according to which report name
 * was chosen.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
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

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Izvještaj troškova po vozilima.
 */
public class IzvTroskovaPoVozilu extends IzvjestajMrezaFrame {
    //
    // Kontrole forme:
    //
    private JTextField    txtSifras;                // šifra skladišta
    /**
     * Read-only companion of txtSifras; the validation treats an empty name here as a failed
     * lookup of a nonzero code.
     */
    private JTextField    txtSifrasNatpis;
    private JTextField    txtVozilo;                // šifra vozila
    private JTextField    txtVoziloNatpis;
    private JTextField    txtVrstaTroska;           // šifra vrste troška
    private JTextField    txtVrstaTroskaNatpis;
    private JTextField    txtDatumOd;
    private JTextField    txtDatumDo;
    private JTextField    txtSifrak;                // šifra komitenta
    private JTextField    txtSifrakNatpis;
    //
    // Promljive u koje su smještene vrijednosti unijete na ekranu:
    //

    private int sifras       = 0;              // šifra skladišta
    private int vozilo       = 0;              // šifra vozila
    private int vrstatroska  = 0;              // šifra vrste troška
    private Date datumOd   = null;           // prvi datum u ovjeri
    private Date datumDo   = null;           // posljednji datum u ovjeri
    /**
     * sklaid and voziloid hold the ID columns found by code, set in printPressed and in
     * unosIspravanDo; they are 0 when nothing was found.
     */
    private int  sklaid      = 0;              // pronađeni id skladišta 
    private int  voziloid    = 0;              // pronađeni id vozila 
    private int  sifrak      = 0;              // šifra komitenta

    /**
     * Read-only total shown in red under the grid, filled from the sum query at the end of
     * printPressed.
     */
    private JTextField    txtSaldoKm;
    

    private static final long serialVersionUID = 1L;
    
    //---------------------------------------------------------------
    // KONSTRUKTOR FORME:
    //---------------------------------------------------------------
    
  public IzvTroskovaPoVozilu(Application app) {
    super(app);
    setTitle("Izvještaj troškova po vozilima");

    //
    // Inicijalizacija modela tablice:
    //
    
    pom_kartica = new CursorTableModel();

    //
    // Priključenje modela:
    //

    tblSpisak.setModel(pom_kartica);

    pack();
  }
  
  //---------------------------------------------------------------
  // MEHANIZAM INICIJALIZACIJE GUI la i ramova ...
  //---------------------------------------------------------------

  protected void initComponents() {
    // Each code field gets three kinds of hookup: a focus listener that runs validation, a focus
    // listener that fills the name field from the given table and columns, and a key listener for
    // browsing the matching table.
    txtSifras = SwingUtil.createSelectAllTextField(40, true, 4);
    txtSifras.setDocument(new NumberDocument(3));       // kao int
    txtSifras.addFocusListener(new ProveraUnosaListener(this));
    txtSifrasNatpis = SwingUtil.createReadOnlyTextField(220);
    txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA","SIFRA", "NAZIV"));
    txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));
    
    txtVozilo = SwingUtil.createSelectAllTextField(40, true, 4);
    txtVozilo.setDocument(new NumberDocument(6));       // kao int
    txtVozilo.addFocusListener(new ProveraUnosaListener(this));
    txtVoziloNatpis = SwingUtil.createReadOnlyTextField(220);
    txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis, "VOZILO","SIFRA", "REGOZNAKA"));
    txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, application));
    
    txtVrstaTroska = SwingUtil.createSelectAllTextField(40, true, 4);
    txtVrstaTroska.setDocument(new NumberDocument(6));       // kao int
    txtVrstaTroska.addFocusListener(new ProveraUnosaListener(this));
    txtVrstaTroskaNatpis = SwingUtil.createReadOnlyTextField(220);
    txtVrstaTroska.addFocusListener(new NazivPoKljucuListener(txtVrstaTroska, txtVrstaTroskaNatpis, "VRSTATROSKA","SIFRA", "NAZIV"));
    txtVrstaTroska.addKeyListener(KeyListeners.browseVrstaTroska(txtVrstaTroska, application, potvrda));
    
    // Unlike the other code fields, the partner field keeps its default document, so saEkrana's
    // strToIntDef falls back to 0 for any non-numeric text.
    txtSifrak = SwingUtil.createSelectAllTextField(40, true, 4);
    txtSifrak.addFocusListener(new ProveraUnosaListener(this));
    txtSifrakNatpis = SwingUtil.createReadOnlyTextField(220);
    txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis, "KOMT","SIFRA", "NAZIV"));
    txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));
    
    txtDatumOd = SwingUtil.createSelectAllTextField(80, true);
    txtDatumOd.setDocument(new DateDocument());       
    txtDatumOd.addFocusListener(new ProveraUnosaListener(this));

    txtDatumDo = SwingUtil.createSelectAllTextField(80, true);
    txtDatumDo.setDocument(new DateDocument());       
    txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
    
    // Read-only total field; layoutComponentsSaldo places it next to the "Ukupno:" label.
    txtSaldoKm = SwingUtil.createReadOnlyTextField(85, 20, 16, 4, Color.red, Color.white);    
  }
  
  //---------------------------------------------------------------
  // RASTERIZERI ISTOIMENO IMENOVANIH PANELA PRIKAZANIH NA FORMI:
  //---------------------------------------------------------------
  
  protected void layoutComponentsEast(Container aContainer) {
    JPanel pane = createGridPane(2, 1);

    // The second DoActionMreza argument is the report name; configureTable checks for
    // "IzvTroskovaPoVoziluPregled" to choose column widths, so renaming it changes the grid
    // layout.
    pane.add(createButton(new DoActionMreza(this, "Pregled troškova po vozilu",
    		"IzvTroskovaPoVoziluPregled")));
    pane.add(createButton(new DoActionMreza(this, "Totali troškova po vozilu",
    		"IzvTroskovaPoVoziluTotal")));

    aContainer.add(pane);
  }

  protected void layoutComponentsCenter(Container aContainer) {
    // Five rows in one column: org unit, vehicle, cost type, partner, then both dates on a single
    // row.
    JPanel pane = createGridPane(5, 1);
    JPanel inner;
    
    inner = createFlowPane();
    inner.add(SwingUtil.createJLabel("Org.jedinica:", 88));
    inner.add(txtSifras);
    inner.add(txtSifrasNatpis);
    pane.add(inner);
    
    inner = createFlowPane();
    inner.add(SwingUtil.createJLabel("Vozilo:", 88));
    inner.add(txtVozilo);
    inner.add(txtVoziloNatpis);
    pane.add(inner);    

    inner = createFlowPane();
    inner.add(SwingUtil.createJLabel("Vrsta troška:", 88));
    inner.add(txtVrstaTroska);
    inner.add(txtVrstaTroskaNatpis);
    pane.add(inner);
    
    inner = createFlowPane();
    inner.add(SwingUtil.createJLabel("Komitent:", 88));
    inner.add(txtSifrak);
    inner.add(txtSifrakNatpis);
    pane.add(inner);
    
    inner = createFlowPane();
    inner.add(SwingUtil.createJLabel("Datum od:", 88));
    inner.add(txtDatumOd);
    inner.add(SwingUtil.createJLabel("do:", 20));
    inner.add(txtDatumDo);
    pane.add(inner);    

    aContainer.add(pane);
  }

  protected void layoutComponentsWest(Container aContainer) {
    //Ostaje prazno,komponente su pomjerene na Centar
  }

  
  //---------------------------------------------------------------
  // PRIJENOS PODATAKA PREKO POLJA UNUTAR FORME:
  //---------------------------------------------------------------
  
  /**
   * Preuzimanje podataka koje je operater unio na ekranu i smještanje u
   * podatkovna polja. Konverzija se neće ovdje provjeravati, to se provjerava
   * kod FocusLost u samim kontrolama, ali ipak se metode u pozadini trebaju
   * moći osloniti da je ulaz dobar.
   */
  public void saEkrana() {
    // Blank or non-numeric text gives 0, for example "" → 0 and " 12 " → 12; everywhere else 0 is
    // read as no filter.
    sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);    // šifra skladišta
    vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);    // šifra vozila
    vrstatroska = NumberUtil.strToIntDef(txtVrstaTroska.getText().trim(), 0);    // šifra vrste troška
    sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);    // šifra komitenta
    // unosIspravanDo treats a null date as not entered.
    datumOd = Util.strToDate(txtDatumOd.getText().trim());    // prvi datum u ovjeri
    datumDo = Util.strToDate(txtDatumDo.getText().trim());    // posljednji datum u ovjeri
  }

  

 
  // Redefinišemo aktivnosti kod kliknutog dugmeta sa specifičnim zadacima:
  @Override
  public void printPressed(Component aControl, String aName, String aReport) {
	    // Every check in unosIspravanDo runs only when aControl matches none of the form fields it
	    // tests against. Returning here stops any query from being built.
	    if (!unosIspravanDo(aControl)) return;

	    // Šifra preduzeća
	    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
	    // Šifra skladišta
	    dodajUslov("SIFRA", sifras);
	    // The first row's ID is taken when the lookup found something, otherwise 0. The skla row
	    // also supplies the name sent to the report.
	    CursorTableModel rs = readTab("skla");
	    boolean result = !rs.isEmpty(); 
	    sklaid = result ? rs.getIntAtCol("ID") : 0;
	    String naziv_skladista = result ? rs.getStringAtCol("NAZIV") : "";
	    
	    //Šifra vozila
	    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
	    dodajUslov("SIFRA", vozilo);
	    rs = readTab("vozilo");
	    result = !rs.isEmpty(); 
	    voziloid = result ? rs.getIntAtCol("ID") : 0;
	    
	    //Šifra komtetnta
	    if(Opcije.komtpred)
	      dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
	      dodajUslov("SIFRA", sifrak);
	    rs = readTab("komt");
	    result = !rs.isEmpty(); 
	    int komtid = result ? rs.getIntAtCol("ID") : 0;


	   //Formiranje paramsMap-a za prenosenje u report
	   paramsMap = new HashMap<String, Object>();
	   paramsMap.put("sifra_skladista", sifras);
	   paramsMap.put("naziv_skladista", naziv_skladista);
	   paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
	   // The cost-type and partner captions get a prefix only when a name was looked up; otherwise
	   // the report receives an empty string.
	   paramsMap.put("naziv_troska", txtVrstaTroskaNatpis.getText().trim().length() != 0 ? "VRSTA TROŠKA: " +
			   txtVrstaTroskaNatpis.getText().trim(): "" );
	   paramsMap.put("naziv_komitenta", txtSifrakNatpis.getText().trim().length() != 0 ? "KOMITENT: " +
		        txtSifrakNatpis.getText().trim() : "");
			paramsMap.put("datumdo", Util.formatDate(datumDo));
	   paramsMap.put("datumod", Util.formatDate(datumOd));
	   
	   // Parametri se najprije naprave kao ArrayList:
	  ArrayList<Object> params = new ArrayList<Object>();
	  // Parameters are added in the same order as the optional placeholders in the WHERE clause
	  // below, and each is added under the same condition. Example: sifras=5, vozilo=0,
	  // vrstatroska=12, sifrak=0 with both dates set gives [sifra_preduzeca, sklaid, 12, datumOd,
	  // datumDo] for five "?" marks.
	  params.add(Procedure.sifra_preduzeca);
	  if(sifras != 0)
		  params.add(new Integer(sklaid));
	  if(vozilo != 0)
	      params.add(new Integer(voziloid));
	  // The cost type is passed as its code and not an ID, because the query filters on VT.SIFRA.
	  // The partner, by contrast, is matched on TR.KOMTID through its looked-up ID.
	  if(vrstatroska != 0)
		  params.add(new Integer(vrstatroska));
	  if(sifrak != 0)
		  params.add(new Integer(komtid));
	  // Both dates depend on datumDo alone, and datumOd goes first to match "BETWEEN ? AND ?".
	  if(datumDo != null){
		params.add(datumOd);
		params.add(datumDo);
	  }

		// The outer SELECT numbers the rows as RBR using the user variable @b, which the derived
		// table b resets to 0. It increments once per row of T, which is ordered by vehicle code
		// and then document.
		String sql = "SELECT @b:=@b+1 as RBR,T.DOK,T.BRNALOGA,T.VOZILO,T.REGISTRACIJA_VOZILA," +
	  		"T.DATUM,T.TROSAK,T.VRSTATROSKA,T.IZNOS " +
	  		" FROM (SELECT @b:=0)b, ";
	  	sql += "(SELECT TR.DOK,TR.VRSTATROSKA,VT.NAZIV AS TROSAK, TR.IZNOS,"
	  		+ "P.BRNALOGA,S.SIFRA AS SIFRAS,V.SIFRA AS VOZILO,S.NAZIV AS NAZIV_SKLADISTA, "
	  		+ "TR.DATUM,V.REGOZNAKA AS REGISTRACIJA_VOZILA "
	    	+ "  FROM troskovi AS TR"
	    	+ " left outer join skla AS S on TR.SKLAID = S.ID"
	   		+ " LEFT OUTER JOIN vrstatroska AS VT ON TR.VRSTATROSKA=VT.SIFRA"
	   		+ " left outer join vozilo AS V on TR.VOZILOID = V.ID"
	   		+ " left outer join putninalog AS P on TR.PUTNINALOGID = P.ID"
	   		+ " where S.SIFRAP = ? "
	   		+ (sifras != 0 ? " and S.ID = ? ": "")
	   		+ (vozilo != 0 ? " AND TR.VOZILOID = ? ": "")
	   		+ (vrstatroska != 0 ? " AND VT.SIFRA = ? " : "")
	   		+ (sifrak != 0 ? " AND TR.KOMTID = ? " : "")
	   		+ (datumDo != null ? " AND (TR.DATUM BETWEEN ? AND ?) " : "");

           sql += " ORDER BY V.SIFRA,TR.DOK)T";
           
        String sqlSaldo = "";
        // The WHERE clause matches the main query condition for condition, so the same params list
        // can be reused for the sum.
        sqlSaldo = "SELECT SUM(IZNOS)IZNOS "  
	  		+ " FROM troskovi AS TR"
	    	+ " left outer join skla AS S on TR.SKLAID = S.ID"
	   		+ " LEFT OUTER JOIN vrstatroska AS VT ON TR.VRSTATROSKA=VT.SIFRA"
	   		+ " left outer join vozilo AS V on TR.VOZILOID = V.ID"
	   		+ " left outer join putninalog AS P on TR.PUTNINALOGID = P.ID"
	   		+ " where S.SIFRAP = ? "
	   		+ (sifras != 0 ? " and S.ID = ? ": "")
	   		+ (vozilo != 0 ? " AND TR.VOZILOID = ? ": "")
	   		+ (vrstatroska != 0 ? " AND VT.SIFRA = ? " : "")
	   		+ (sifrak != 0 ? " AND TR.KOMTID = ? " : "")
	   		+ (datumDo != null ? " AND (TR.DATUM BETWEEN ? AND ?) " : "");

  sqlSaldo += " ORDER BY V.SIFRA,TR.DOK ";
	  
	  // This fills the grid model that is then handed to the report and to configureTable; the
	  // report title is also added to paramsMap before preparation.
	  pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ", sql, params);
	  report = aReport;
	  naslov = Procedure.vratiNaslovReporta(report, aName);
	  paramsMap.put("izv_naslov", naslov);
	  PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
	  configureTable();
	  
	  // The sum runs after the grid query. An empty result shows 0.0, and otherwise the sum is
	  // rounded to 2 decimals before it is formatted, for example 1234.567 → 1234.57.
	  CursorTableModel pom_kartica_saldo = DataCollector.vratiKursorZa(sqlSaldo, params);
	  
	  txtSaldoKm.setText(NumberUtil.formatNumber(!pom_kartica_saldo.isEmpty() 
              ? NumberUtil.round(pom_kartica_saldo.getDoubleAtCol("IZNOS"),2) : 0.0).trim());
       // The base class handling runs only after pom_kartica, report and paramsMap are all set.
       super.printPressed(aControl,aName,aReport);
}


  //---------------------------------------------------------------
  // Konfigurisi mrežu (dimenzije kolona).
  //---------------------------------------------------------------

  @Override
  protected void configureTable() {
    
	// This guard covers the empty model from the constructor and any result that has no columns.
	if (pom_kartica.getColumnCount() == 0) return;
	
	
    tblSpisak.setModel(pom_kartica);

    // Visina ćelije traba da se račun može mijenjati na različitim razlučivostima
    tblSpisak.setRowHeight((int) (25 * Procedure.fh));
    
    // Columns given 0 for all three sizes (RBR, BRNALOGA, VRSTATROSKA) stay in the model for the
    // report but take up no grid width.
    SwingUtil.setColumn(tblSpisak, "RBR",  0, 0, 0);
    SwingUtil.setColumn(tblSpisak, "DOK",  40, 60, 80);
    SwingUtil.setColumn(tblSpisak, "BRNALOGA",  0, 0, 0);
    SwingUtil.setColumn(tblSpisak, "VOZILO",  40, 60, 80);
    SwingUtil.setColumn(tblSpisak, "REGISTRACIJA_VOZILA",  80, 100, 150);
    SwingUtil.setColumn(tblSpisak, "DATUM",  40, 60, 80);
    // The detail report shows the cost name with a modest amount column. Any other report name
    // hides TROSAK and widens IZNOS to 250–500.
    if(report.contains("IzvTroskovaPoVoziluPregled")){
      SwingUtil.setColumn(tblSpisak, "TROSAK",  180, 250, 300);
    }else {
      SwingUtil.setColumn(tblSpisak, "TROSAK",  0, 0, 0);
    }
    SwingUtil.setColumn(tblSpisak, "VRSTATROSKA",  0, 0, 0);
    if(report.contains("IzvTroskovaPoVoziluPregled")){
      SwingUtil.setColumn(tblSpisak, "IZNOS",  60, 80, 100);
    }else {
      SwingUtil.setColumn(tblSpisak, "IZNOS",  250, 300, 500);
    }
	
    super.configureTable();
  }

  /**
   * Otkrivanje moguće greške na formi gdje je operater nešto krivo unio.
   * @param aControl Komponenta sa koje se pokušava "pobjeći"
   * @return <code>true</code> ukoliko je unos ispravan.
   */
  
  public boolean unosIspravanDo(Component aControl) {
     // Leaving the org unit field returns before saEkrana runs, so no check happens for that
     // control.
     if (aControl == txtSifras) return true;
     
    saEkrana();

    //
    // Ako je šifra skladišta unijeta, njen naziv mora biti pronađen.
    //
    
    if (sifras != 0 && txtSifrasNatpis.getText().length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, 
          "Šifru organizacione jedinice je neophodno unijeti.");
      SwingUtil.setFocusTo(txtSifras, true);
      return false;
    }

    // Pronalaženje id-a skladišta u varijablu sklaid

    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    // This repeats the skla lookup from printPressed, so sklaid is current even when the check
    // stops early at a later control.
    dodajUslov("SIFRA", sifras);
    CursorTableModel rs = this.readTab("skla");
    boolean result = !rs.isEmpty(); 
    sklaid = result ? rs.getIntAtCol("ID") : 0;
 
        
    // Ako krenemo na vozilo
    
     if (aControl == txtVozilo) return true;


    // Vozilo 
    
    if (vozilo != 0 && txtVoziloNatpis.getText().length() == 0) {
	      SwingUtil.prikaziNeispravanUnos(this, 
	          "Neispravna šifra vozila !");
	      SwingUtil.setFocusTo(txtVozilo, true);
	      return false;
	 }
    
    // Ako krenemo na vrstu troška
    if (aControl == txtVrstaTroska) return true;
    
    //Vrsta troška je unijeta, a naziv je prazan
    
    if (vrstatroska != 0 && txtVrstaTroskaNatpis.getText().length() == 0) {
	      SwingUtil.prikaziNeispravanUnos(this, 
	          "Vrstu troška je neophodno unijeti.");
	      SwingUtil.setFocusTo(txtVrstaTroska, true);
	      return false;
	 }
    //Ako krenemo na komitenta
    
    if (aControl == txtSifrak) return true;
    
    
    
    //Ako ima broja u sifri a nema imena komtta
    if (sifrak != 0 && txtSifrakNatpis.getText().length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra komitenta !");
      SwingUtil.setFocusTo(txtSifrak, true);
      return false;
    }
    
    //Ako krenemo dalje prema početnom datumu
    if (aControl == txtDatumOd) return true;
    
    //Ako je vrijednost početnog datuma null
    if(datumOd == null){
    	SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum od!");
        SwingUtil.setFocusTo(txtDatumOd, true);
        return false;
    }
    
    //Ako krenemo na krajnji datum
    if (aControl == txtDatumDo) return true;
    
    //Ako je vrijednost krajnjeg datuma null datum
    if(datumDo == null){
    	SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum do!");
        SwingUtil.setFocusTo(txtDatumDo, true);
        return false;
    }
    //Provjera da li je početni datum veći od krajnjeg datuma
      if (datumOd.after(datumDo)) {
        SwingUtil.prikaziNeispravanUnos(this, 
            "Početni datum mora biti manji od krajnjeg datuma.");
        SwingUtil.setFocusTo(txtDatumOd, true);
        return false;
      }
    
    // Reached only when aControl matched no field and every check passed.
    return true;
  }
  
  protected void layoutComponentsSaldo(Container aContainer) {
	    JPanel pane = createFlowPane();
	    // StampacAction receives txtSifras along with this window; the total field sits to the
	    // right of the red "Ukupno:" label.
	    pane.add(createButton(new StampacAction(this, "Štampač", txtSifras)));
	    pane.add(SwingUtil.createJLabel("Ukupno:", 467, 16, Color.red));
	    pane.add(txtSaldoKm);
	    aContainer.add(pane);
	  }

}
