/*
 * Keeps the register stored in table vrstatroska: a numeric code and a name, edited in a two-row
 * form beside a list of all stored rows. saEkrana reads the widgets into sifra and naziv, citanje
 * replaces naziv with the stored value for that code, naEkran writes them back, and upis and
 * brisanje use SIFRA as the only key. slogPronadjen links the read to the display, and
 * posleUspeleAkcije clears it after each action.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarVrstaTroska extends RegistarFrame
{
  private static final long serialVersionUID=1L;
  /**
   * No company restriction here, so the queries have no placeholders and take no parameters.
   */
  public static final String SQL_LIST="select SIFRA as 'Sifra', NAZIV as 'Naziv' from vrstatroska order by SIFRA";
  public static final String SQL_REPORT="select SIFRA, NAZIV from vrstatroska order by SIFRA";
  private int sifra=0;
  private String naziv="";
  private JTextField txtSifra;
  private JTextField txtSlobodnaSifra;
  private JTextField txtNaziv;
  private DBTableModel mdlSpisak;


  public RegistarVrstaTroska(Application aApp)
  {
    super(aApp);
    setTitle("Registar vrsta troška");
    mdlSpisak=new DBTableModel();
    getTable().setModel(mdlSpisak);
    pack();
  }





  protected void initComponents()
  {
    txtSifra=SwingUtil.createSelectAllTextField(35,true,4); txtSifra.setDocument(new NumberDocument(9));
    txtSlobodnaSifra=SwingUtil.createReadOnlyTextField(200);
    // Unlike the other register, the free-code listener gets no company-option flag here.
    txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,txtSlobodnaSifra,"vrstatroska","SIFRA"));
    txtNaziv=SwingUtil.createSelectAllTextField(236,true); txtNaziv.addFocusListener(new ProveraUnosaListener(this)); txtNaziv.setDocument(new StringDocument(40)); txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
    txtNaziv.setNextFocusableComponent(pnlButtons.getComponent(0));
  }



  protected void layoutComponents(Container aContainer)
  {
    JPanel pnl=createGridPane(2,1);
    JPanel pnlRed;

    pnlRed=createFlowPane(); pnlRed.add(SwingUtil.createJLabel("Šifra:",35)); pnlRed.add(txtSifra); pnlRed.add(txtSlobodnaSifra);pnl.add(pnlRed);
    pnlRed=createFlowPane(); pnlRed.add(SwingUtil.createJLabel("Naziv:",35)); pnlRed.add(txtNaziv); pnl.add(pnlRed);
    aContainer.add(pnl);
  }




  public void onShow()
  {
    mdlSpisak.setQuery(SQL_LIST);
    configureTable();
  }



  @Override
  protected void configureTable()
  {
    // Skips column setup while the model has no columns yet.
    if(mdlSpisak.getColumnCount()==0) return;
    SwingUtil.setColumn(tblSpisak,"Naziv",400,600,700);
    SwingUtil.setColumn(tblSpisak,"Sifra",60,80,100);
    super.configureTable();
  }





  public void saEkrana()
  {
    sifra=NumberUtil.strToIntDef(txtSifra.getText().trim(),0);
    naziv=txtNaziv.getText().trim();
  }



  public void naEkran()
  {
    if(slogPronadjen) txtSifra.setText(String.valueOf(sifra));
    txtNaziv.setText(slogPronadjen?naziv:"");
  }



  public boolean unosIspravanDo(Component aControl)
  {
    // Validation runs in form order up to the given control; leaving the code field is never
    // checked, and a control past the name field requires both a non-zero code and a non-empty
    // name.
    if(aControl==txtSifra) return true;
    saEkrana();
    if(sifra==0)
    {
      SwingUtil.prikaziNeispravanUnos(this,"Šifru opisa je neophodno unijeti.");
      SwingUtil.setFocusTo(txtSifra,true);
      return false;
    }
    if(aControl==txtNaziv) return true;
    if(naziv.length()==0)
    {
      SwingUtil.prikaziNeispravanUnos(this,"Naziv opisa je neophodno unijeti.");
      SwingUtil.setFocusTo(txtNaziv,true);
      return false;
    }
    return true;
  }





@Override
  public void deletePressed(Component aControl)
  {
    // Loads the stored name for the typed code so the confirmation names the stored record;
    // nothing happens when no row matches.
    citanje();
    if(slogPronadjen==false) return;
    boolean potvrda=SwingUtil.brisanjePotvrdjeno(this,"Državu "+"\""+naziv+"\"");
    if(potvrda==false) return;
    super.deletePressed(aControl);
  }



  public void printPressed(Component aControl)
  {
    Map<String,Object> paramsMap=new HashMap<String,Object>();
    paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
    // Left empty because SQL_REPORT has no placeholders.
    ArrayList<Object> params=new ArrayList<Object>();
    StampaDialog sd=new StampaDialog(application.getMainFrame(),"registar-vrsta_troska",getTitle());
    if(sd.execute()==false) return;
    paramsMap.put("izv_naslov",sd.naslovIzvjestaja());
    new PokreniReport("registar-vrsta_troska",SQL_REPORT,params,paramsMap,application,sd.naStampac,sd.stampacOpciono);
  }



  public boolean citanje()
  {
    // The typed code is read first and becomes the lookup key; with no match naziv becomes empty.
    saEkrana();
    dodajUslov("SIFRA",sifra);
    CursorTableModel rs=readTab("vrstatroska");
    slogPronadjen=!rs.isEmpty();
    naziv=slogPronadjen?rs.getStringAtCol("NAZIV"):"";
    return slogPronadjen;
  }



  public boolean upis()
  {
    dodajUslov("SIFRA",sifra);
    dodajUpis("NAZIV",naziv);
    boolean result=insertTab("vrstatroska");
    return result;
  }



  public boolean brisanje()
  {
    dodajUslov("SIFRA",sifra);
    boolean result=deleteTab("vrstatroska");
    return result;
  }





  public void posleUspeleAkcije()
  {
    // After a successful action the list is refreshed and the name is cleared, while the code
    // stays as typed and gets focus back.
    mdlSpisak.requery();
    slogPronadjen=false;
    naEkran();
    SwingUtil.setFocusTo(txtSifra,true);
  }




  public void onItemSelect(int aRow,int aColumn,boolean aEditMode)
  {
    // Column 0 of SQL_LIST is the code; the name is loaded by the listener or in edit mode on
    // focus change.
    txtSifra.setText(mdlSpisak.getValueAt(aRow,0).toString());
    if(aEditMode) SwingUtil.setFocusTo(txtNaziv,true);
    else SviPodaciZaSifruListener.odreagujZa(txtNaziv);
  }




}
