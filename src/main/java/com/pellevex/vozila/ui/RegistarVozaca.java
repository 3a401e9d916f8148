/*
 * Keeps the register stored in table vozaci: a form with a numeric code, first and last name, five
 * dates and six check boxes, next to a list of the stored codes and names. Data moves through the
 * private fields: saEkrana copies the widgets into them, citanje overwrites them with the stored
 * row for the typed SIFRA, naEkran copies them back to the widgets, and upis and brisanje build
 * their conditions and values from them. slogPronadjen, set by citanje and cleared by
 * posleUspeleAkcije, decides whether naEkran shows a record or empties the form. With
 * Opcije.vozacpred on, the list, report, read, write and delete are also limited to the current
 * company code in SIFRAP.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarVozaca extends RegistarFrame
{
  /**
   * Evaluated once, when the class is initialized: with Opcije.vozacpred on it adds one
   * placeholder, which the callers fill with Procedure.sifra_preduzeca; otherwise it is empty and
   * no parameters are passed.
   */
  public static final String opcG=Opcije.vozacpred?" where SIFRAP=? ":"";
  private static final String SQL_LIST="SELECT SIFRA AS 'Sifra',IME AS 'Ime',PREZIME AS 'Prezime' FROM vozaci "+opcG+"order by SIFRA ";
  private static final String SQL_REPORT="SELECT SIFRA,IME,PREZIME FROM vozaci "+opcG+"ORDER BY SIFRA";
  private int sifra=0;
  private String ime="";
  private String prezime="";
  private Date dozvola=null;
  private Date legtimacija=null;
  private Date ljekarsko=null;
  private Date licenca=null;
  private Date adr=null;
  private JTextField txtSifra;
  private JTextField txtSlobodnaSifra;
  private JTextField txtIme;
  private JTextField txtPrezime;
  private JTextField txtDozvola;
  private JTextField txtLegtimacija;
  private JTextField txtLjekarsko;
  private JTextField txtLicenca;
  private JTextField txtAdr;

  /**
   * Category and flag values are kept as booleans here and written to the table as 1 or 0 in upis.
   */
  private boolean kat1=false;
  private boolean kat2=false;
  private boolean kat3=false;
  private boolean kat4=false;
  private boolean legtim=false;
  private boolean cjenovnici=false;
  
  private JCheckBox checkKat1;
  private JCheckBox checkKat2;
  private JCheckBox checkKat3;
  private JCheckBox checkKat4;
  private JCheckBox checkLegtim;
  private JCheckBox checkCjenovnici;

  private DBTableModel mdlSpisak;

  private static final long serialVersionUID=1L;



  public RegistarVozaca(Application app)
  {
    super(app);
    setTitle("Registar vozača");
    mdlSpisak=new DBTableModel();
    getTable().setModel(mdlSpisak);
    pack();
  }





  protected void initComponents()
  {
    checkKat1=SwingUtil.createJCheckBox("B  ");
    checkKat2=SwingUtil.createJCheckBox("C  ");
    checkKat3=SwingUtil.createJCheckBox("D  ");
    checkKat4=SwingUtil.createJCheckBox("E  ");
    checkLegtim=SwingUtil.createJCheckBox("LEGITIMACIJA ");
    checkCjenovnici=SwingUtil.createJCheckBox("");
    txtSifra=SwingUtil.createSelectAllTextField(40,true,4);
    // NumberDocument(11) is applied before the listeners are added, so the free-code listener
    // below reads text already limited by that document.
    txtSifra.setDocument(new NumberDocument(11));    txtSifra.addFocusListener(new ProveraUnosaListener(this));
    txtSlobodnaSifra=SwingUtil.createReadOnlyTextField(231);
    // Gets the table, the key column and the company-option flag, so the offered free code can
    // respect the same SIFRAP restriction as the queries.
    txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,txtSlobodnaSifra,"vozaci","SIFRA",Boolean.valueOf(Opcije.vozacpred)));

    txtIme=SwingUtil.createSelectAllTextField(301,true);
    txtIme.setDocument(new StringDocument(30)); txtIme.addFocusListener(new ProveraUnosaListener(this)); txtIme.addFocusListener(new SviPodaciZaSifruListener(this));
    txtPrezime=SwingUtil.createSelectAllTextField(301,true); txtPrezime.setDocument(new StringDocument(30)); txtPrezime.addFocusListener(new ProveraUnosaListener(this));
    //datumi
    txtDozvola=SwingUtil.createSelectAllTextField(100,true); txtDozvola.setDocument(new DateDocument()); txtDozvola.addFocusListener(new ProveraUnosaListener(this));
    txtLegtimacija=SwingUtil.createSelectAllTextField(100,true); txtLegtimacija.setDocument(new DateDocument()); txtLegtimacija.addFocusListener(new ProveraUnosaListener(this));
    txtLicenca=SwingUtil.createSelectAllTextField(100,true); txtLicenca.setDocument(new DateDocument()); txtLicenca.addFocusListener(new ProveraUnosaListener(this));
    txtLjekarsko=SwingUtil.createSelectAllTextField(100,true); txtLjekarsko.setDocument(new DateDocument()); txtLjekarsko.addFocusListener(new ProveraUnosaListener(this));
    txtAdr=SwingUtil.createSelectAllTextField(100,true); txtAdr.setDocument(new DateDocument()); txtAdr.addFocusListener(new ProveraUnosaListener(this));

    // Pressing Tab on the last date field moves to the first button of the button panel instead of
    // back to the top of the form.
    txtAdr.setNextFocusableComponent(pnlButtons.getComponent(0));
  }



  protected void layoutComponents(Container aContainer)
  {
    // Each row below is a flow panel placed in a single-column grid, so the form reads top to
    // bottom in the same order that unosIspravanDo checks.
    JPanel pnl=createGridPane(0,1);
    JPanel pnlRed;

    pnlRed=createFlowPane(); pnlRed.add(SwingUtil.createJLabel("Šifra",100)); pnlRed.add(txtSifra); pnlRed.add(txtSlobodnaSifra); pnl.add(pnlRed);
    pnlRed=createFlowPane(); pnlRed.add(SwingUtil.createJLabel("Ime",100)); pnlRed.add(txtIme); pnl.add(pnlRed);
    pnlRed=createFlowPane(); pnlRed.add(SwingUtil.createJLabel("Prezime",100)); pnlRed.add(txtPrezime); pnl.add(pnlRed);
    pnlRed=createFlowPane(); pnlRed.add(SwingUtil.createJLabel("Dozvola",100)); pnlRed.add(txtDozvola);
    pnlRed.add(SwingUtil.createJLabel("Legitimacija",100)); pnlRed.add(txtLegtimacija); pnl.add(pnlRed);
    pnlRed=createFlowPane(); pnlRed.add(SwingUtil.createJLabel("Licenca",100)); pnlRed.add(txtLicenca);
    pnlRed.add(SwingUtil.createJLabel("Ljekarsko",100)); pnlRed.add(txtLjekarsko); pnl.add(pnlRed);
    pnlRed=createFlowPane(); pnlRed.add(SwingUtil.createJLabel("ADR",100)); pnlRed.add(txtAdr); pnl.add(pnlRed);
    pnlRed=createFlowPane(); pnlRed.add(SwingUtil.createJLabel("Kategorija:  ",100));
    pnlRed.add(checkKat1); pnlRed.add(checkKat2); pnlRed.add(checkKat3); pnlRed.add(checkKat4);
    pnlRed.add(SwingUtil.createJLabel("",60)); pnlRed.add(checkLegtim); pnl.add(pnlRed);
    pnlRed=createFlowPane(); pnlRed.add(SwingUtil.createJLabel("gradsko - prigradski cjenovnici",100)); pnlRed.add(checkCjenovnici); pnl.add(pnlRed);    
    aContainer.add(pnl);
  }





  public void onShow()
  {
    ArrayList<Object> params=new ArrayList<Object>();
    params.add(new Integer(Procedure.sifra_preduzeca));
    // The list of parameters is built every time but is passed only when SQL_LIST holds the SIFRAP
    // placeholder.
    mdlSpisak.setQuery(SQL_LIST,Opcije.vozacpred?params:null);
    configureTable();
  }



  @Override
  protected void configureTable()
  {
    // Returns early while the model has no columns, for example before onShow has set a query, so
    // the named columns are not looked up on an empty model.
    if(mdlSpisak.getColumnCount()==0) return;
    SwingUtil.setColumn(tblSpisak,"Sifra",60,80,100);
    SwingUtil.setColumn(tblSpisak,"Ime",200,400,600);
    SwingUtil.setColumn(tblSpisak,"Prezime",200,400,600);
    super.configureTable();
  }



  public boolean brisanje()
  {
    // The key must match the one used by citanje and upis, so the company code is added under the
    // same option.
    if(Opcije.vozacpred)
    {
    dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
    }
    dodajUslov("SIFRA",sifra);
    boolean result=deleteTab("vozaci");
    return result;
  }



  @Override
  public void deletePressed(Component control)
  {
    // Reloads the record for the typed code, so the confirmation shows the stored name, not
    // whatever is in the name field; with no stored record nothing is asked and nothing is
    // deleted.
    citanje();
    if(slogPronadjen==false) return;
    boolean potvrda=SwingUtil.brisanjePotvrdjeno(this,"Vozaca "+"\""+ime+"\"");
    if(potvrda==false) return;
    super.deletePressed(control);
  }



  public void onItemSelect(int aRow,int aColumn,boolean aEditMode)
  {
    // Column 0 is the Sifra column of SQL_LIST; only the code is copied, and the other fields are
    // filled from the database.
    txtSifra.setText(mdlSpisak.getValueAt(aRow,0).toString());
    // In edit mode focus goes to the name field; otherwise the listener attached to txtIme in
    // initComponents is triggered directly.
    if(aEditMode) SwingUtil.setFocusTo(txtIme,true);
    else SviPodaciZaSifruListener.odreagujZa(txtIme);
  }


  public boolean citanje()
  {
    // Reads the widgets first so that sifra holds the code currently typed, which becomes the
    // lookup key.
    saEkrana();
    if(Opcije.vozacpred)
    {
    dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
    }
    dodajUslov("SIFRA",sifra);
    CursorTableModel rs=readTab("vozaci");
    // When no row matches, every field is reset to empty, null or false, so stale values from an
    // earlier record do not remain.
    slogPronadjen=!rs.isEmpty();
    ime=slogPronadjen?rs.getStringAtCol("IME"):"";
    prezime=slogPronadjen?rs.getStringAtCol("PREZIME"):"";
    dozvola=slogPronadjen?rs.getDateAtCol("DOZVOLA"):null;
    legtimacija=slogPronadjen?rs.getDateAtCol("LEGTIMACIJA"):null;
    licenca=slogPronadjen?rs.getDateAtCol("LICENCA"):null;
    ljekarsko=slogPronadjen?rs.getDateAtCol("LJEKARSKO"):null;
    adr=slogPronadjen?rs.getDateAtCol("ADR"):null;
    kat1=slogPronadjen?rs.getBoolIntAtCol("KAT1").booleanValue():false;
    kat2=slogPronadjen?rs.getBoolIntAtCol("KAT2").booleanValue():false;
    kat3=slogPronadjen?rs.getBoolIntAtCol("KAT3").booleanValue():false;
    kat4=slogPronadjen?rs.getBoolIntAtCol("KAT4").booleanValue():false;
    legtim=slogPronadjen?rs.getBoolIntAtCol("LEGTIM").booleanValue():false;
    cjenovnici=slogPronadjen?rs.getBoolIntAtCol("CJENOVNICI").booleanValue():false;
    return slogPronadjen;
  }





  public void naEkran()
  {
    // The code field is written only for a found record, so after a failed lookup or a completed
    // action the user keeps the code that was typed.
    if(slogPronadjen) txtSifra.setText(String.valueOf(sifra));
    txtIme.setText(slogPronadjen?ime:"");
    txtPrezime.setText(slogPronadjen?prezime:"");
    // Date fields receive null text rather than an empty string when there is no record.
    txtDozvola.setText(slogPronadjen?Util.formatDate(dozvola):null);
    txtLegtimacija.setText(slogPronadjen?Util.formatDate(legtimacija):null);
    txtLicenca.setText(slogPronadjen?Util.formatDate(licenca):null);
    txtLjekarsko.setText(slogPronadjen?Util.formatDate(ljekarsko):null);
    txtAdr.setText(slogPronadjen?Util.formatDate(adr):null);
    checkKat1.setSelected(slogPronadjen?kat1:false);
    checkKat2.setSelected(slogPronadjen?kat2:false);
    checkKat3.setSelected(slogPronadjen?kat3:false);
    checkKat4.setSelected(slogPronadjen?kat4:false);
    checkLegtim.setSelected(slogPronadjen?legtim:false);
    checkCjenovnici.setSelected(slogPronadjen?cjenovnici:false);
  }





  public void saEkrana()
  {
    // Empty or non-numeric text gives 0, which unosIspravanDo rejects as a missing code.
    sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(),0);
    ime = txtIme.getText().trim();
    prezime = txtPrezime.getText().trim();
    dozvola=Util.strToDate(txtDozvola.getText().trim());
    legtimacija=Util.strToDate(txtLegtimacija.getText().trim());
    licenca=Util.strToDate(txtLicenca.getText().trim());
    ljekarsko=Util.strToDate(txtLjekarsko.getText().trim());
    adr=Util.strToDate(txtAdr.getText().trim());
    kat1 = (checkKat1.isSelected()?true:false);
    kat2 = (checkKat2.isSelected()?true:false);
    kat3 = (checkKat3.isSelected()?true:false);
    kat4 = (checkKat4.isSelected()?true:false);
    legtim = (checkLegtim.isSelected()?true:false);
    cjenovnici=(checkCjenovnici.isSelected()?true:false);
}



  public boolean upis()
  {
    if(Opcije.vozacpred)
    {
    dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
    }
    dodajUslov("SIFRA",sifra);
    dodajUpis("IME",ime);
    dodajUpis("PREZIME",prezime);
    // DOZVOLA, LICENCA and LJEKARSKO go through as read and may be null; unosIspravanDo demands
    // them once validation reaches past their own fields.
    dodajUpis("DOZVOLA",dozvola);
    // prazan datum se upisuje kao 01.01.0001
    dodajUpis("LEGTIMACIJA",legtimacija==null?Util.strToDate("01.01.0001"):legtimacija);
    dodajUpis("LICENCA",licenca);
    dodajUpis("LJEKARSKO",ljekarsko);
    dodajUpis("ADR",adr==null?Util.strToDate("01.01.0001"):adr);
    // Check boxes become integers, e.g. kat1 true is written as 1, matching getBoolIntAtCol when
    // reading.
    dodajUpis("KAT1",kat1?1:0);
    dodajUpis("KAT2",kat2?1:0);
    dodajUpis("KAT3",kat3?1:0);
    dodajUpis("KAT4",kat4?1:0);
    dodajUpis("LEGTIM",legtim?1:0);
    dodajUpis("CJENOVNICI",cjenovnici?1:0);

    boolean result=insertTab("vozaci");
    return result;
  }



  public void posleUspeleAkcije()
  {
    // Refreshes the list, then clears every field except the code and puts focus back on it, ready
    // for the next entry.
    mdlSpisak.requery();
    slogPronadjen=false;
    naEkran();
    SwingUtil.setFocusTo(txtSifra);
  }

  /**
   * Checks only the fields that come before the given control, in form order, and stops at that
   * control; e.g. for txtPrezime it checks that the code is non-zero and the name non-empty, but
   * not the last name itself. A control not listed here, such as a button, runs every check.
   * Legitimation and ADR dates are never required.
   */
  public boolean unosIspravanDo(Component control)
  {
   // The code field itself is not checked, and the widgets are not read on this path.
   if(control==txtSifra) return true;
    saEkrana();
    if(sifra==0)
    {
      SwingUtil.prikaziNeispravanUnos(this,"Šifru vozača je neophodno unijeti.");
      SwingUtil.setFocusTo(txtSifra,true);
      return false;
    }
    if(control==txtIme) return true;
    if(ime.length()==0)
    {
      SwingUtil.prikaziNeispravanUnos(this,"Ime vozača je neophodno unijeti.");
      SwingUtil.setFocusTo(txtIme,true);
      return false;
    }
    if(control==txtPrezime) return true;
    if(prezime.length()==0)
    {
      SwingUtil.prikaziNeispravanUnos(this,"Prezime vozača je neophodno unijeti.");
      SwingUtil.setFocusTo(txtPrezime,true);
      return false;
    }
    if(control==txtDozvola) return true;
    if(dozvola ==null)
    {
      SwingUtil.prikaziNeispravanUnos(this,"Datum važenja dozvole je neophodno unijeti.");
      SwingUtil.setFocusTo(txtDozvola,true);
      return false;
    }
    if(control==txtLegtimacija) return true;
    if(control==txtLicenca) return true;
    if(licenca ==null)
    {
      SwingUtil.prikaziNeispravanUnos(this,"Datum važenja licence uvjerenja je neophodno unijeti.");
      SwingUtil.setFocusTo(txtLicenca,true);
      return false;
    }
    if(control==txtLjekarsko) return true;
    if(ljekarsko==null)
    {
      SwingUtil.prikaziNeispravanUnos(this,"Datum važenja ljekarskog uvjerenja je neophodno unijeti.");
      SwingUtil.setFocusTo(txtLjekarsko,true);
      return false;
    }
    if(control==txtAdr) return true;
    return true;
  }




  public void printPressed(Component aControl)
  {
    Map<String,Object> paramsMap=new HashMap<String,Object>();
    paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
    StampaDialog sd=new StampaDialog(application.getMainFrame(),"RegistarVozaca",getTitle());
    // Cancelling the print dialog ends here, with no report started.
    if(sd.execute()==false) return;
    paramsMap.put("izv_naslov",sd.naslovIzvjestaja());
    ArrayList<Object> params=new ArrayList<Object>();
    params.add(new Integer(Procedure.sifra_preduzeca));
    // As in onShow, the parameter list is passed only when opcG adds its placeholder.
    new PokreniReport("RegistarVozaca",SQL_REPORT,Opcije.vozacpred?params:null,paramsMap,application,sd.naStampac,sd.stampacOpciono);
  }




}
