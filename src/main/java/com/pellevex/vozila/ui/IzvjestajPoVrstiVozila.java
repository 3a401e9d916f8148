/*
 * Builds a report window that lists a company's vehicles, optionally narrowed to one vehicle type
 * entered as a numeric code. printPressed first validates through unosIspravanDo, which reads the
 * code into vrstavozila via saEkrana. It then runs a numbered SQL query, hands the cursor to the
 * report preparer and shows the same rows in the grid through configureTable. The vrstavozila
 * field is the shared state that decides both whether the SQL gets a second placeholder and
 * whether a second parameter is added.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzvjestajPoVrstiVozila extends IzvjestajMrezaFrame
{
  /**
   * Vehicle type code taken from the screen by saEkrana; 0 means no type filter.
   */
  private int vrstavozila= 0;
  private JTextField txtVrstaVozila;
  private JTextField txtVrstaVozilaNatpis;
  private static final long serialVersionUID = 1L;

  public IzvjestajPoVrstiVozila(Application a) 
  {
    super(a);
    setTitle("Izvještaj po vrsti vozila");
    // An empty model lets the grid exist before any query; configureTable later swaps in the query
    // result.
    pom_kartica=new CursorTableModel(); //kreira dinamicku tabelu
    tblSpisak.setModel(pom_kartica);
    pack();
  }
  
  protected void initComponents() 
  {
    txtVrstaVozila = SwingUtil.createSelectAllTextField(45,true,4);
    txtVrstaVozila.setDocument(new NumberDocument(6)); 
    txtVrstaVozila.addFocusListener(new ProveraUnosaListener(this));
    txtVrstaVozilaNatpis = SwingUtil.createReadOnlyTextField(115);  
    // The lookup fills txtVrstaVozilaNatpis with the NAZIV of the TIPVOZILA row whose SIFRA
    // matches, and unosIspravanDo treats an empty name next to a non-zero code as an unknown type.
    txtVrstaVozila.addFocusListener(new NazivPoKljucuListener(txtVrstaVozila,txtVrstaVozilaNatpis,"TIPVOZILA","SIFRA","NAZIV"));  
    txtVrstaVozila.addKeyListener(KeyListeners.browseTipVozila(txtVrstaVozila, application,potvrda));  
  }

  protected void layoutComponentsWest(Container c)
  {}
  
  protected void layoutComponentsEast(Container c) 
  {
    JPanel p2 = createGridPane(1,1);
    p2.add(createButton(new DoActionMreza(this,"Izvještaj po vrsti vozila","RegistarVozila")));
    c.add(p2);
  }

  public void saEkrana()
  {
    // Blank or non-numeric text falls back to 0, so "" gives 0 (no filter) and "7" gives 7.
    vrstavozila = NumberUtil.strToIntDef(txtVrstaVozila.getText().trim(),0);  
  }

  protected void layoutComponentsCenter(Container c) 
  {
    JPanel p1 = createGridPane(1,1);
    JPanel p2 = createFlowPane();
    p2.add(SwingUtil.createJLabel("Vrsta vozila:",68));
    p2.add(txtVrstaVozila);
    p2.add(txtVrstaVozilaNatpis);    
    p1.add(p2);
    c.add(p1);
  }
  
  public void printPressed(Component focus,String formName,String report) 
  {
    if(!unosIspravanDo(focus)) return;
        
    paramsMap = new HashMap<String,Object>();
    paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
    // The heading line is filled only when a type name was found, as "VRSTA VOZILA: " followed by
    // the name; otherwise it is an empty string.
    paramsMap.put("vrsta_vozila",(txtVrstaVozilaNatpis.getText().trim().length()!=0?"VRSTA VOZILA: "+txtVrstaVozilaNatpis.getText().trim():""));
    //Stampa izvjestaja
    ArrayList<Object> params=new ArrayList<Object>(); // create array to store parameters
    // Parameters are positional. The company code always fills the first placeholder. The type
    // code is added under the same vrstavozila!=0 test that appends " AND T.SIFRA = ? ", so the
    // list and the SQL stay in step.
    params.add(Procedure.sifra_preduzeca);   

    if(vrstavozila!=0)
      params.add(new Integer(vrstavozila));
    
    // The derived table (SELECT @b:=0) sets the user variable once. Then @b:=@b+1 numbers the rows
    // of the inner query, which is ordered by vehicle code, so RBR runs 1, 2, 3 in that order.
    String upit = "SELECT @b:=@b+1 as RBR,T.SIFRA,T.MARKA,T.REGISTRACIJA,T.TIP,T.DATUM_REGISTRACIJE,T.BROJSASIJE  FROM (SELECT @b:=0)b, ";
    upit += "(SELECT V.SIFRA AS SIFRA,V.MARKA AS MARKA,T.NAZIV AS VRSTA_VOZILA,V.REGOZNAKA AS REGISTRACIJA,V.VRSTAVOZILA AS TIP,V.BROJSASIJE AS BROJSASIJE,V.DATUMREG AS DATUM_REGISTRACIJE from vozilo AS V LEFT OUTER JOIN tipvozila AS T ON V.TIP=T.SIFRA where V.SIFRAP = ? ";
    upit += ((vrstavozila!=0)?" AND T.SIFRA = ? ":"")+
    " ORDER BY V.SIFRA)T";  

    pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ",upit, params);
    this.report=report;
    naslov = Procedure.vratiNaslovReporta(report,formName);
    paramsMap.put("izv_naslov",naslov);
    // The report is prepared from the same cursor that configureTable then puts into the grid.
    PripremiReport.Pripremi(report,pom_kartica,paramsMap,application);
    
    configureTable();
    super.printPressed(focus,formName,report);
  } 
  
  protected void configureTable() 
  { 
    // The grid is reconfigured only once a query has produced columns; the column-less model from
    // the constructor is skipped.
    if (pom_kartica.getColumnCount() != 0)
    {
      tblSpisak.setModel(pom_kartica);
      // Row height scales with Procedure.fh; for example, a factor of 1.2 gives (int)(25*1.2) = 30
      // pixels.
      tblSpisak.setRowHeight((int)(25*Procedure.fh));
      SwingUtil.setColumn(tblSpisak,"RBR",25,40,85);
      SwingUtil.setColumn(tblSpisak,"SIFRA",25,40,85);
      SwingUtil.setColumn(tblSpisak,"MARKA",100,150,250);
      SwingUtil.setColumn(tblSpisak,"REGISTRACIJA",80,100,150);
      SwingUtil.setColumn(tblSpisak,"TIP",60,80,100);
      SwingUtil.setColumn(tblSpisak,"DATUM_REGISTRACIJE",80,100,150);
      SwingUtil.setColumn(tblSpisak,"BROJSASIJE",100,150,250);
      super.configureTable();
    }
  }  
  
  public boolean unosIspravanDo(Component focus)
  {
    // With focus on the type field itself nothing is checked yet. The check runs when called with
    // any other component, as printPressed does.
    if (focus == txtVrstaVozila) //prilikom poziva da najavljuje
    {
      return true;
    }
     /*
      ****** dio u kome se vrsi provjera ispravnosti
      */  
    saEkrana(); //cita sa ekrana
    // A non-zero code with no name beside it means the lookup found no type, so the report is
    // refused and focus goes back to the code field.
    if(this.vrstavozila!=0 && this.txtVrstaVozilaNatpis.getText().length()==0)
     {
       SwingUtil.prikaziNeispravanUnos(this, "Šifru vrste vozila jedinice je neophodno unijeti.");
       SwingUtil.setFocusTo(txtVrstaVozila,true);
       return false;        
     }
    return true;
  }

  protected void layoutComponentsSaldo(Container c) 
  {
    JPanel p = createFlowPane();
    p.add(createButton(new StampacAction(this,"Štampač", txtVrstaVozila)));
    c.add(p);
  }
}
