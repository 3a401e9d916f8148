/*
 * Builds a report of lubricant use and kilometres driven, taken from travel orders. It always
 * filters by company, and optionally by organisational unit, vehicle, lubricant type and date
 * range. unosIspravanDo validates the inputs field by field, showing a hint in txtPomoc for the
 * field being entered. printPressed resolves the unit and vehicle codes to their row IDs with
 * readTab and builds an SQL query whose placeholders and parameter list grow under the same tests.
 * It prepares the report from the resulting cursor, fills the grid and shows totals of kilometres
 * and lubricant. The screen values live in fields filled by saEkrana, so that method must run
 * before they are read.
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

public class IzvjestajPotrosnjeMazivaPoVozilima extends IzvjestajMrezaFrame
{
  private JTextField txtSifras;
  private JTextField txtSifrasNatpis;
  private JTextField txtVrstaMaziva;
  private JTextField txtVrstaMazivaNatpis;
  /**
   * Vehicle, unit and lubricant codes from the screen; each is 0 when left blank, which drops that
   * filter.
   */
  private int vozilo = 0;
  private int sifras = 0; 
  private int vrstamaziva = 0;
  /**
   * Database ID of the unit row matching sifras, or 0 when none was read; the query filters on
   * this ID rather than on the code.
   */
  private int sklaid = 0;
  /**
   * Set by saEkrana from the date fields; unosIspravanDo refuses to go on while either is null.
   */
  private Date datumOd = null;
  private Date datumDo = null;
  private JTextField txtVozilo;
  private JTextField txtVoziloNatpis;
  private JTextField txtDatumOd;
  private JTextField txtDatumDo;
  /**
   * Red read-only fields for the kilometre and lubricant totals of the last query.
   */
  private JTextField txtSaldoKm;
  private JTextField txtSaldoMazivo;
  /**
   * One-line hint area whose text unosIspravanDo changes to match the field being entered.
   */
  private JTextField txtPomoc;
  private static final long serialVersionUID = 1L;      

  public IzvjestajPotrosnjeMazivaPoVozilima(Application a) 
  {
    super(a);
    setTitle("Izvjestaj potrošnje mazivima i pređenih kilometara");
    pom_kartica=new CursorTableModel(); //kreira dinamicku tabelu
    tblSpisak.setModel(pom_kartica);
    pack();
  }
  
  protected void initComponents() 
  {
    txtSifras = SwingUtil.createSelectAllTextField(80,true,4);
    txtSifras.setDocument(new NumberDocument(3)); 
    txtSifras.addFocusListener(new ProveraUnosaListener(this));
    txtSifrasNatpis = SwingUtil.createReadOnlyTextField(220);  
    // The lookup fills the name field from the SKLA row with a matching SIFRA; an empty name after
    // a non-zero code is how validation spots an unknown unit.
    txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));  
    txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras,application)); 

    txtVozilo = SwingUtil.createSelectAllTextField(80,true,4);
    txtVozilo.setDocument(new NumberDocument(6)); 
    txtVozilo.addFocusListener(new ProveraUnosaListener(this));
    txtVozilo.setFocusAccelerator('v');
    txtVoziloNatpis = SwingUtil.createReadOnlyTextField(220);  
    // The vehicle's "name" shown beside the code is its REGOZNAKA column.
    txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo,txtVoziloNatpis,"VOZILO","SIFRA","REGOZNAKA"));  
    txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo,application));

    txtVrstaMaziva = SwingUtil.createSelectAllTextField(80,true,4);
    txtVrstaMaziva.setDocument(new NumberDocument(6)); 
    txtVrstaMazivaNatpis = SwingUtil.createReadOnlyTextField(220);  
    txtVrstaMaziva.addFocusListener(new NazivPoKljucuListener(txtVrstaMaziva,txtVrstaMazivaNatpis,"VRSTAMAZIVA","SIFRA","NAZIV"));  
    txtVrstaMaziva.addKeyListener(KeyListeners.browseVrstaMaziva(txtVrstaMaziva,application,potvrda));  
    
    txtDatumOd = SwingUtil.createSelectAllTextField(80,true); 
    txtDatumOd.setDocument(new DateDocument());
    txtDatumOd.addFocusListener(new ProveraUnosaListener(this));

    txtDatumDo = SwingUtil.createSelectAllTextField(80,true);
    txtDatumDo.setDocument(new DateDocument());
    txtDatumDo.addFocusListener(new ProveraUnosaListener(this));   

    txtSaldoMazivo = SwingUtil.createReadOnlyTextField(80,30,16,4,Color.red,Color.white);  
    txtSaldoKm = SwingUtil.createReadOnlyTextField(80,30,16,4,Color.red,Color.white);  
    txtPomoc = SwingUtil.createReadOnlyTextField(380,30,12,2,Color.cyan,Color.blue);
    txtPomoc.setDocument(new StringDocument(120));
    // Initial hint, since the unit field is the first one filled in.
    txtPomoc.setText(" Upišite šifru organizacione jedinice!");    
  }
  
  protected void layoutComponentsWest(Container c) 
  {}
  
  protected void layoutComponentsCenter(Container c) 
  {

    // Four stacked rows: unit, vehicle, lubricant type and the date pair.
    JPanel p1 = createGridPane(4,1);
    JPanel p2 = createFlowPane();
    
    p2.add(SwingUtil.createJLabel("Org.jedinica:",150));
    p2.add(txtSifras);
    p2.add(txtSifrasNatpis);    
    p1.add(p2);
    p2 = createFlowPane();
    
    p2.add(SwingUtil.createJLabel("Vozilo:",150));
    p2.add(txtVozilo);
    p2.add(txtVoziloNatpis);
    p1.add(p2);
    p2 = createFlowPane();
    p2.add(SwingUtil.createJLabel("Vrsta maziva:",150));
    p2.add(txtVrstaMaziva);
    p2.add(txtVrstaMazivaNatpis);
    p1.add(p2);
    p2 = createFlowPane();

    p2.add(SwingUtil.createJLabel("Datum od:",150));
    p2.add(txtDatumOd);
    p2.add(SwingUtil.createJLabel("do:",140));
    p2.add(txtDatumDo);
    p1.add(p2);
    c.add(p1);
  }
  
  protected void layoutComponentsEast(Container c) 
  {
    JPanel p3 = createGridPane(1,1);
    p3.add(createButton(new DoActionMreza(this,"Izvještaj potrošnje maziva po vozilima","IzvKmMhPotrosnjeMazivaVozila")));
    c.add(p3);
  }

  protected void layoutComponentsSaldo(Container c) 
  {
    JPanel p = createFlowPane();
    p.add(createButton(new StampacAction(this,"Štampač", txtSifras)));
    p.add(txtPomoc);
    p.add(SwingUtil.createJLabel("Ukupno:",10, 16, Color.red));
    p.add(txtSaldoKm);
    p.add(txtSaldoMazivo);
    c.add(p);
  }

  public void saEkrana()
  {
    // Blank or non-numeric text becomes 0, for example "" gives 0 and "12" gives 12.
    sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(),0);
    vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(),0);
    vrstamaziva = NumberUtil.strToIntDef(txtVrstaMaziva.getText().trim(),0);
    datumOd = Util.strToDate(txtDatumOd.getText().trim());
    datumDo = Util.strToDate(txtDatumDo.getText().trim());
  }

  public void printPressed(Component focus,String formName,String report) 
  {
    if(!unosIspravanDo(focus)) return;
    
    //Šifra skladista
    dodajUslov("SIFRAP",Procedure.sifra_preduzeca); //OBAVEZAN USLOV!!!--dodaje u array listu uslove
    // The company and unit-code conditions select the unit row that readTab reads next.
    dodajUslov("SIFRA" ,sifras);
    

    CursorTableModel rs = readTab("skla"); //vraća jedan record te pogoduje kursor za taj record
    boolean result =!rs.isEmpty();
      // With no matching row, sklaid falls back to 0 and the unit name to "".
      sklaid = result?rs.getIntAtCol("ID"):0; 
      String naziv_skladista = result?rs.getStringAtCol("NAZIV"):"";
      
      // The same pattern resolves the vehicle code to its row ID, which is what P.VOZILOID holds.
      dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
      dodajUslov("SIFRA" ,vozilo);

      int voziloid=0;
      
      rs = readTab("vozilo");
      result =!rs.isEmpty();
      voziloid = result?rs.getIntAtCol("ID"):0;      
     
      paramsMap = new HashMap<String,Object>();
    paramsMap.put("sifra_skladista",sifras);
    paramsMap.put("naziv_skladista",naziv_skladista);
    paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
    paramsMap.put("datum_od",Util.formatDate(datumOd));           
    paramsMap.put("datum_do",Util.formatDate(datumDo));    
    // Heading text is "VRSTA MAZIVA: " plus the lubricant name when one was found, otherwise
    // empty.
    paramsMap.put("naziv_maziva",(txtVrstaMazivaNatpis.getText().trim().length()!=0?"VRSTA MAZIVA: "+txtVrstaMazivaNatpis.getText().trim():""));
    //Stampa izvjestaja
    ArrayList<Object> params=new ArrayList<Object>(); // create array to store parameters
    // Each optional value is added under the same test that adds its placeholder below, so
    // positions match. For example, vehicle 12 with dates set gives [company, voziloid, datumOd,
    // datumDo] against S.SIFRAP = ?, P.VOZILOID = ? and BETWEEN ? AND ?.
    params.add(Procedure.sifra_preduzeca);   
    if(sifras!=0)
      params.add(new Integer(sklaid));  
    if(vozilo!=0)
      params.add(new Integer(voziloid));      
    if(vrstamaziva!=0)
      params.add(new Integer(vrstamaziva)); 
    if(datumDo!=null)
    {
      // Both dates enter under the datumDo test and fill BETWEEN ? AND ? in order, start first.
      params.add(datumOd);
      params.add(datumDo);
    }
        
    // (SELECT @b:=0) resets the counter once, and each row takes @b+1 cast to an integer. Because
    // the inner query is ordered by ZAVRSNIKM descending, RBR 1 is the row with the highest end
    // kilometre reading.
    String upit = "SELECT CAST(@b:=@b+1 AS SIGNED INTEGER) as RBR,T.BRNALOGA,T.RED,T.VOZILO,T.REGOZNAKA AS REGISTRACIJA,T.DATUMPOLASKA AS DATUM,T.VRSTAMAZIVA,T.POCETNAKM,T.ZAVRSNIKM,T.PREDJENI_KM,T.MAZIVO  FROM (SELECT @b:=0)b, ";
    // PREDJENI_KM is computed per row as ZAVRSNIKM minus POCETNAKM, for example 12450-12300 = 150.
    // MAZIVO is the PS.KG column.
    upit += "(SELECT P.BRNALOGA,PS.RBR AS RED, S.SIFRA AS SIFRAS,VM.NAZIV AS VRSTAMAZIVA, V.SIFRA AS VOZILO," +
            "V.MARKA AS MARKA,V.REGOZNAKA AS REGOZNAKA,V.NOSIVOST,S.NAZIV AS NAZIV_SKLADISTA,VO.SIFRA,CONCAT(VO.PREZIME,' ',VO.IME)NAZIV,  P.DATUM,PS.DATUMPOLASKA,PS.POCETNAKM,PS.ZAVRSNIKM,PS.KG AS MAZIVO,(PS.ZAVRSNIKM-PS.POCETNAKM)PREDJENI_KM,V.REGOZNAKA AS REGISTRACIJA_VOZILA   FROM putninalog as P  LEFT OUTER JOIN putninalogs AS PS ON PS.PUTNINALOGID = P.ID LEFT OUTER JOIN skla AS S ON S.ID=P.SKLAID left outer join vrstamaziva  AS VM ON VM.SIFRA = PS.VRSTAMAZIVA left outer join vozilo AS V ON V.ID = P.VOZILOID left outer join vozaci AS VO ON VO.ID = P.VOZAC1ID where S.SIFRAP = ? ";   
    // The unit filter compares S.ID with sklaid and the vehicle filter compares P.VOZILOID with
    // voziloid. The lubricant filter compares PS.VRSTAMAZIVA with the entered code directly, the
    // same column the VM join matches on SIFRA.
    upit += (sifras!= 0?" and S.ID = ? ":"")+
    (vozilo!=0?" AND P.VOZILOID = ? ":"")+
    (vrstamaziva!=0?" AND PS.VRSTAMAZIVA = ? ":"")+
    (datumDo!=null?" AND (PS.DATUMPOLASKA BETWEEN ? AND ?) ":"")+
    " order BY PS.ZAVRSNIKM DESC)T ";  
    pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ",upit, params);
    this.report = report;
    naslov = Procedure.vratiNaslovReporta(report,formName);
    paramsMap.put("izv_naslov",naslov);
    configureTable();
    
    // Totals for PREDJENI_KM and MAZIVO come back keyed by column name. Each is rounded with
    // NumberUtil.round(..., 2), formatted and trimmed before being shown.
    Map<String,Double> saldaKolona = Procedure.vratiSaldoZaKolone(pom_kartica,new String[]{"PREDJENI_KM","MAZIVO"});
    txtSaldoKm.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("PREDJENI_KM"),2)).trim());
    txtSaldoMazivo.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("MAZIVO"),2)).trim());
    PripremiReport.Pripremi(report,pom_kartica,paramsMap,application);
    
    super.printPressed(focus,formName,report);
  } 

  protected void configureTable() 
  { 
    if (pom_kartica.getColumnCount() != 0)
    {
      tblSpisak.setModel(pom_kartica);
      tblSpisak.setRowHeight((int)(25*Procedure.fh));
      SwingUtil.setColumn(tblSpisak,"RBR",25,40,85);
      SwingUtil.setColumn(tblSpisak,"BRNALOGA","BR. NALOGA",40,80,100);
      SwingUtil.setColumn(tblSpisak,"RED",25,40,85);
      SwingUtil.setColumn(tblSpisak,"DATUM",40,80,100);
      SwingUtil.setColumn(tblSpisak,"VOZILO",40,80,100);
      SwingUtil.setColumn(tblSpisak,"REGISTRACIJA",40,80,100);
      SwingUtil.setColumn(tblSpisak,"POCETNAKM","POCETNA KM",40,80,100);
      SwingUtil.setColumn(tblSpisak,"ZAVRSNIKM","ZAVRSNI KM",40,80,100);
      SwingUtil.setColumn(tblSpisak,"VRSTAMAZIVA","VRSTA MAZIVA",155,200,250);
      SwingUtil.setColumn(tblSpisak,"MAZIVO",40,80,100);
      SwingUtil.setColumn(tblSpisak,"PREDJENI_KM","PREDJENI KM",40,80,100);      
      super.configureTable();
    }
  }  

  /**
   * Validation is staged in field order: unit, vehicle, lubricant, date from, date to. When focus
   * is on one of these fields, its hint is shown and true is returned, so only the fields before
   * it have been checked. For example, focus on txtVozilo checks only the unit code. Any other
   * component, as passed from printPressed, runs every check.
   */
  public boolean unosIspravanDo(Component focus)
  {
    if (focus == txtSifras) //prilikom poziva da najavljuje
    {
      txtPomoc.setText(" Upišite šifru organizacione jedinice!!");
      return true;
    }
     /*
      ****** dio u kome se vrsi provjera ispravnosti
      */  
    //skladište
    saEkrana(); //cita sa ekrana
    if(this.sifras!=0 && this.txtSifrasNatpis.getText().length()==0)
     {
       SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
       SwingUtil.setFocusTo(txtSifras,true);
       return false;
     }
    // The unit row is read here as well, so sklaid is resolved before the later checks.
    dodajUslov("SIFRAP",Procedure.sifra_preduzeca); //OBAVEZAN USLOV!!!--dodaje u array listu uslove
    dodajUslov("SIFRA" ,sifras);
    CursorTableModel rs = readTab("skla"); //vraća jedan record te pogoduje kursor za taj record
    boolean result =!rs.isEmpty();
      sklaid = result?rs.getIntAtCol("ID"):0;
      //VOZILO
      if (focus == txtVozilo)
      {
        txtPomoc.setText(" Upišite šifru vozila ako želite za određeno vozilo da prikažete podatke ili prođite !");
        return true;
      }
        if(this.vozilo!=0 && this.txtVoziloNatpis.getText().length()==0)
        {
          SwingUtil.prikaziNeispravanUnos(this,"Neispravna šifra vozila !");
          SwingUtil.setFocusTo(txtVozilo, true);
          return false;
        }
      //VRSTA MAZIVA
      if (focus == txtVrstaMaziva)
      {
        txtPomoc.setText(" Upišite šifru maziva ako želite za određenu vrstu maziva da prikažete podatke ili prođite !");
        return true;
      }
        if(this.vrstamaziva!=0 && this.txtVrstaMazivaNatpis.getText().length()==0)
        {
          SwingUtil.prikaziNeispravanUnos(this,"Neispravna šifra vrste maziva !");
          SwingUtil.setFocusTo(txtVrstaMaziva, true);
          return false;
        }
      //DATUM OD
      if(focus == txtDatumOd)
      {
        txtPomoc.setText(" Upišite datum od kog zelite da prikažete izvještaj !");
        return true;
      }
      // The start date is mandatory, unlike the code filters.
      if(datumOd==null)
      {
        SwingUtil.prikaziNeispravanUnos(this,"Morate unijeti datum od!");
        SwingUtil.setFocusTo(txtDatumOd, true);
        return false;
      }
      //DATUM DO
      if(focus == txtDatumDo)
      {
        txtPomoc.setText("Upišite datum od kog zelite da prikažete izvještaj ! ");
        return true;
      }
      if(datumDo==null)
      {
        SwingUtil.prikaziNeispravanUnos(this,"Morate unijeti datum do!");
        SwingUtil.setFocusTo(txtDatumDo, true);
        return false;
      }
      // after is strict, so equal start and end dates pass and select a single day.
      if(datumOd.after(datumDo))
      {
        SwingUtil.prikaziNeispravanUnos(this,"Početni datum mora biti manji od krajnjeg datuma.");
        SwingUtil.setFocusTo(txtDatumOd, true);
        return false;
      } 
      
    // Reached only when every check passed; the hint points the user to the printer button.
    txtPomoc.setText("Sad će biti prikazan odabrani izvještaj ako želite štampati idite na štampač");
    return true;
  }
}
