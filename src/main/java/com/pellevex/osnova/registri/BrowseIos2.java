/*
 * Shows one partner's postings on one account and lets the user close them against a current item
 * by writing link rows into nal_ios. onShow queries nal together with its debit-side and
 * credit-side nal_ios links, computes each item's remaining open amount, loads the result into the
 * table and totals the columns through sumiranje. A double click in onItemSelect inserts a link
 * for the smaller of the row's open amount and the remaining iznos, or, with radioOtvaranje on,
 * deletes the row's links, and then reloads. onDesniKlik can make another row the current item.
 * The fields vrsta, nalog, red, opis and iznos hold that current item and are shared by all of
 * these methods.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumn;

public class BrowseIos2 extends IzvjestajFrame {

  /**
   * vrsta, nalog and red identify the current item that clicked rows are closed against; through
   * the text fields they fill the P or D side of each new nal_ios row, and onDesniKlik replaces
   * them.
   */
  private int vrsta = 0;
  private int nalog = 0;
  private int red = 0;
  /**
   * Amount of the current item still left to distribute; each link made in onItemSelect subtracts
   * from it, e.g. 100 minus a 60 link leaves 40.
   */
  private double iznos = 0;
  private int komt = 0;
  /**
   * Its first character decides which rows can be linked or picked: with Opcije.verzija H the
   * prefixes 1 and 2 count, otherwise 2 and 4.
   */
  private String konto = "";
  private String opis = "";
  private String komtNaziv = "";
  /**
   * komtid and kontid filter the query in onShow; komt and komtNaziv only appear in the title.
   */
  private int komtid = 0;
  private int kontid = 0;
  /**
   * Amount of the last link written by onItemSelect: the smaller of the row's open amount and
   * iznos.
   */
  private double par_iznos = 0;
  
  private JTextField txtVrsta;
  private JTextField txtNalog;
  private JTextField txtRed;
  private JTextField txtOpis;
  private JTextField txtIznos;
  private JTextField txtDuguje;
  private JTextField txtPotraz;
  private JTextField txtRazlika;
  private JTextField txtSaldo;
  /**
   * komponenta kojoj se vraca fokus nakon zatvaranja ove forme
   */
  private JTextField txtFocus;
  
  private JTextField txtNaslov;

  /**
   * Static, so it holds the button of the form whose layoutComponentsSouth ran last; setFocus and
   * onShow focus that button.
   */
  private static JButton btnPotvrda;
  
  private JRadioButton radioSveStavke;
  private JRadioButton radioOtvoreneStavke;
  
  /**
   * Not passed to the radio group pane with the two list filters, so its state is separate from
   * theirs; when on, a double click deletes links instead of creating them.
   */
  private JRadioButton radioOtvaranje;

  private int godina = 0;
  
  private JTable tblSpisakMali;
  
   /**
    * Cursor model of the latest query result; onShow replaces it, and every other method reads it
    * by column name.
    */
   CursorTableModel lista;
  
  private static final long serialVersionUID = 1L;

  /**
   * Stores the current item and the partner and account filter; the list itself is loaded later in
   * onShow. aTxtFokus gets focus back when printPressed closes the form.
   */
  public BrowseIos2(Application aApp, int aGodina, int aKomt, String aKonto, int aVrsta, int aNalog, int aRbr, String aOpis, double aIznos, String aKomtNaziv,int aKomtid, int aKontid, JTextField aTxtFokus) {

    super(aApp);
    setTitle("PRETRAGA");
    godina = aGodina;
    nalog = aNalog;
    vrsta = aVrsta;
    red = aRbr;
    iznos = aIznos;
    komt = aKomt;
    konto = aKonto;
    opis = aOpis;
    komtNaziv = aKomtNaziv;
    komtid = aKomtid;
    kontid = aKontid;
    txtFocus = aTxtFokus;
    pack();
  }

  /**
   * The read, show and write hooks do nothing here; loading happens in onShow and writing in
   * onItemSelect.
   */
  public boolean citanjeStavke() {
    return false;
  }

  public boolean citanjeTab2() {
    return false;
  }

  /**
   * Creates the header fields and radios, and the radios report to actionPerformed; the table is
   * created lazily by getTableMala.
   */
  protected void initComponents() {

    txtNaslov = SwingUtil.createReadOnlyTextField(670,60,JTextField.LEFT);
    txtNaslov.setFont(new Font("SansSerif", Font.BOLD, 25));
    txtVrsta = SwingUtil.createReadOnlyTextField(80,30,JTextField.LEFT);
    txtVrsta.setFont(new Font("SansSerif", Font.BOLD, 15));
    txtNalog = SwingUtil.createReadOnlyTextField(80,30,JTextField.LEFT);
    txtNalog.setFont(new Font("SansSerif", Font.BOLD, 15));
    txtRed = SwingUtil.createReadOnlyTextField(67,30,JTextField.RIGHT);
    txtRed.setFont(new Font("SansSerif", Font.BOLD, 15));
    txtOpis = SwingUtil.createReadOnlyTextField(250,30,JTextField.LEFT);
    txtOpis.setFont(new Font("SansSerif", Font.BOLD, 15));
    txtIznos = SwingUtil.createReadOnlyTextField(150,30,JTextField.RIGHT);
    txtIznos.setFont(new Font("SansSerif", Font.BOLD, 15));
    txtDuguje = SwingUtil.createReadOnlyTextField(125,30,JTextField.RIGHT);
    txtPotraz = SwingUtil.createReadOnlyTextField(125,30,JTextField.RIGHT);
    txtRazlika = SwingUtil.createReadOnlyTextField(125,30,JTextField.RIGHT);
    txtSaldo = SwingUtil.createReadOnlyTextField(125,30,JTextField.RIGHT);
    radioSveStavke = SwingUtil.createJRadioButton("Sve stavke", false);
    radioSveStavke.addActionListener(this);
    radioOtvoreneStavke = SwingUtil.createJRadioButton("Otvorene stavke", true);
    radioOtvoreneStavke.addActionListener(this);
    radioOtvaranje = SwingUtil.createJRadioButton("Otvaranje", false);
    radioOtvaranje.addActionListener(this);
  }
  
    /**
   * {@inheritDoc }
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // Tests the filter state rather than the event source, so clicking radioOtvaranje also reloads
    // the list while either filter is selected.
    if (radioSveStavke.isSelected()||radioOtvoreneStavke.isSelected()) {
      onShow();
    }
    // Runs after onShow has written the current amount, so only the display is cleared; iznos
    // keeps its value.
    if (radioOtvaranje.isSelected())
    {    txtIznos.setText("");    
    
        }
  }

  public void naEkranStavku() {
  }
  
  public void naEkranTab2() {
  }

  public boolean brisanje() {
      return false;
  }

  public boolean citanje() {
      return false;
  }

  public void naEkran() {
  }

  public void saEkrana() {
  }

  public boolean upis() {
      return false;
  }

  public void onShow() {
     SwingUtil.setFocusTo(btnPotvrda, true);    
  
  
     // A debit item (Duguje greater than Potrazuje) sums its links from D, a credit item its links
     // from P, with 0 when there is none. Razlika is the open amount: a debit of 100 with 40
     // linked gives 100-40-0=60, and a credit of 100 with 30 linked gives 0+30-100=-70. Ozn is Z
     // when Razlika rounds to 0, O when nothing is linked, otherwise D. Valuta falls back to the
     // document date when it is 0001-01-01, and Naziv (due date, vrsta, nalog, red) is the hidden
     // sort key.
     String sql_lista = 
"SELECT N.DATD AS 'Datum'," +
"IF(N.VALUTA='0001-01-01',N.DATD,N.VALUTA) as 'Valuta'," +
"N.OPIS AS 'Opis',N.RACUN AS 'Racun', ROUND(N.DUGUJE,2) AS 'Duguje', ROUND(N.POTRAZ,2) AS 'Potrazuje', "
+ "IF(ROUND(IF((N.DUGUJE-N.POTRAZ)>0,(N.DUGUJE-SUM(IF((N.DUGUJE-N.POTRAZ)>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ),(N.DUGUJE+SUM(IF((N.DUGUJE-N.POTRAZ)>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ)),2)=0,'Z',IF(SUM(IF((N.DUGUJE-N.POTRAZ)>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))=0,'O','D')) "
+ " AS 'Ozn', ROUND(IF((N.DUGUJE-N.POTRAZ)>0,(N.DUGUJE-SUM(IF((N.DUGUJE-N.POTRAZ)>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ),(N.DUGUJE+SUM(IF((N.DUGUJE-N.POTRAZ)>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ)),2) AS 'Razlika', SUM(IF((N.DUGUJE-N.POTRAZ)>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE))) AS 'Iznos', "
   
         +     "CONCAT(IF(N.VALUTA='0001-01-01',N.DATD,N.VALUTA),N.VRSTA,N.NALOG,N.RED) AS 'Naziv',N.SIFRA as 'Sifra',N.VRSTA AS 'Vrsta',N.NALOG AS 'Nalog',N.RED AS 'Red' "
         + "FROM nal AS N "
         
         + "LEFT OUTER JOIN nal_ios AS D ON N.SIFRA=D.SIFRA "
         + (Opcije.viseGodina?" AND N.GODINA=D.GODINA ":"")+" AND N.VRSTA=D.VRSTAD AND N.NALOG=D.NALOGD AND N.RED=D.REDD "
         + " LEFT OUTER JOIN nal_ios AS P ON N.SIFRA=P.SIFRA "
         +(Opcije.viseGodina?" AND N.GODINA=P.GODINA ":"")+" AND N.VRSTA=P.VRSTAP AND N.NALOG=P.NALOGP AND N.RED=P.REDP "
         
         + " WHERE N.SIFRA=? "
     +(Opcije.viseGodina?" AND N.GODINA=? ":"")+" AND N.KONTID=? AND N.KOMTID=? "
        + " GROUP BY SIFRA,VRSTA,NALOG,RED "
         +(radioOtvoreneStavke.isSelected()?"HAVING Razlika<>0 ":"")+"ORDER BY NAZIV";

     txtNaslov.setText("ZATVARANJE RAČUNA: " +komt+ "-" + komtNaziv);
     txtVrsta.setText(""+vrsta);
     txtNalog.setText(""+nalog);
     txtRed.setText(""+red);
     txtOpis.setText(""+opis);
     SystemOut.println("---------------OTVARANJE----------iznos1="+iznos+"-------------IZNOS="+txtIznos.getText());
     // txtIznos shows iznos rounded to 2 decimals, while iznos itself keeps full precision.
     txtIznos.setText(""+NumberUtil.round(iznos, 2));
     SystemOut.println("---------------OTVARANJE----------iznos2="+iznos+"-------------IZNOS="+txtIznos.getText());
    
     
     SystemOut.println("STIŽE LI DOVDE");
   
    ArrayList<Object> params = new ArrayList<Object>();
         // konstruisiListu builds an empty model with the expected columns, but vratiKursorZa
         // below overwrites lista.
         konstruisiListu();    
    

     // Placeholders are bound in order: company code, the year only when Opcije.viseGodina is set,
     // then kontid and komtid. The same flag also adds the year condition to both joins, so the
     // SQL and this list must change together.
     params.add(Procedure.sifra_preduzeca);
     if (Opcije.viseGodina) params.add(godina);
     params.add(kontid);
     params.add(komtid);

    // With Otvorene stavke selected, the HAVING clause drops rows whose Razlika is 0, so fully
    // closed items disappear after each reload.
    lista = DataCollector.vratiKursorZa(sql_lista, params);
     // sumiranje reads the new lista, so it must run after the query.
     sumiranje();
     getTableMala().setModel(lista);
    configureTableMala();

  }  
  
  /**
   * Returns early when the model has no columns. Fixed widths are set first, then each column is
   * scaled by Procedure.fw: with fw 1.25, Opis preferred 400 becomes 500. Iznos, Naziv and the key
   * columns get width 0, which hides them while onItemSelect and onDesniKlik still read them by
   * name.
   */
  protected void configureTableMala()
  {   SystemOut.println("configureTableMala()");
      if (lista.getColumnCount()==0) return;
      SystemOut.println("configureTableMala()11231231231");
      getTableMala().setModel(lista);
      SwingUtil.setColumn(tblSpisakMali, "Datum", 100, 100, 100);
      SwingUtil.setColumn(tblSpisakMali, "Valuta", 100, 100, 100);      
      SwingUtil.setColumn(tblSpisakMali, "Opis", 100, 400, 600);
      SwingUtil.setColumn(tblSpisakMali, "Racun", 90, 90, 90);
      SwingUtil.setColumn(tblSpisakMali, "Duguje", 100, 100, 100);
      SwingUtil.setColumn(tblSpisakMali, "Potrazuje", 100, 100, 100);
      SwingUtil.setColumn(tblSpisakMali, "Ozn", 20, 50, 100);
      SwingUtil.setColumn(tblSpisakMali, "Razlika", 80, 80, 80);
      SwingUtil.setColumn(tblSpisakMali, "Iznos", 0, 0, 0);
      SwingUtil.setColumn(tblSpisakMali, "Naziv", 0, 0, 0);
      SwingUtil.setColumn(tblSpisakMali, "Sifra", 0, 0, 0);
      SwingUtil.setColumn(tblSpisakMali, "Vrsta", 0, 0, 0);
      SwingUtil.setColumn(tblSpisakMali, "Nalog", 0, 0, 0);
      SwingUtil.setColumn(tblSpisakMali, "Red", 0, 0, 0);

    for(int i=0;i<tblSpisakMali.getColumnCount();i++) 
    {
        TableColumn col = tblSpisakMali.getColumnModel().getColumn(i);
        col.setMinWidth((int)(Procedure.fw*col.getMinWidth()));
        col.setPreferredWidth( (int)(Procedure.fw*col.getPreferredWidth()));
        col.setMaxWidth((int)(Procedure.fw*col.getMaxWidth()));
        col.setWidth((int)(Procedure.fw*col.getWidth()));
        tblSpisakMali.repaint();
    }
}
  
  
  protected void layoutComponentsWest(Container container) {
  }

  protected void layoutComponentsEast(Container container) {
  }

  /**
   * The top row holds the title and the two list filters; the second row shows the current item.
   */
  protected void layoutComponentsNorth(Container container) {
    JPanel content = createGridPane(2, 1);;
    JPanel row = createFlowPane();
    row.add(txtNaslov);
    ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
    rBtns.add(radioSveStavke);
    rBtns.add(radioOtvoreneStavke);
    row.add(SwingUtil.createRadioGroupPane(rBtns, 2, 1));
     
    content.add(row);
    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Vrsta :"));
    row.add(txtVrsta);
    row.add(SwingUtil.createJLabel("Nalog :"));
    row.add(txtNalog);
    row.add(SwingUtil.createJLabel("Red :"));
    row.add(txtRed);
    row.add(SwingUtil.createJLabel("Opis :"));
    row.add(txtOpis);    
    row.add(SwingUtil.createJLabel("Iznos :"));
    row.add(txtIznos);     
    content.add(row);
    container.add(content);
  }

  /**
   * The table sits on top; below it, the accept button and radioOtvaranje are on the left and the
   * debit, credit, Razlika and Saldo totals are on the right.
   */
  protected void layoutComponentsSouth(Container container) {
      JPanel content1 = createGridPane(1, 1);
      JPanel row = createFlowPane();
      row.add(SwingUtil.wrapInScrollPane(getTableMala(), true, false));
      content1.add(row);
      
      JPanel content3 = createGridPane(2, 1);
      row = createFlowPane();      
      content3.add(row);
    
      row = createFlowPane();
      // Recreated on each layout and stored in the static field; its action name must match the
      // check in printPressed.
      btnPotvrda = createButton(new IzvStampaPodatakaAction(this,
    		  							            "Prihvati " + Nazivi.izmjene(false), ""));
      row.add(radioOtvaranje);     
      row.add(SwingUtil.createJLabel("",150));
      row.add(btnPotvrda);     
      row.add(SwingUtil.createJLabel("", 60));     
      content3.add(row);
      
    JPanel content4 = createGridPane(2, 1);
    SwingUtil.addTitledBorder(content4, "");
    Color pozadina = new Color(188,255,213);
	content4.setBackground(pozadina);
    row = createFlowPane();      
    
    row.add(txtDuguje);
    row.add(txtPotraz);
    row.add(txtRazlika);
    content4.add(row);
    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Saldo: ",60));
    row.add(txtSaldo);    
    content4.add(row);
    
      JPanel content5 = createBorderPane();
      content5.add(content3, BorderLayout.WEST);
      content5.add(content4, BorderLayout.EAST);
      
            
      JPanel content6 = createBorderPane();
      content6.add(content1, BorderLayout.NORTH);

      content6.add(content5, BorderLayout.SOUTH);
    container.add(content6);

  }

/**
 * Getter za tabelu koja prikazuje stavke u donjem dijelu forme.
 * Tabela se kreira pri prvom pozivu.
 * @return - tabela sa stavkama
 */
public final JTable getTableMala ()
{ if (tblSpisakMali == null) tblSpisakMali = createTableMala();
          SystemOut.println("getTableMala()");
return tblSpisakMali;
     }

/**
 * Sizes come from Procedure.fw and fh. The header font is 11*fh with a floor of 9: fh 0.7 gives 7,
 * raised to 9, and fh 1.5 gives a bold 16 with rows 30 high. Below fh 1 the header is plain and
 * the default row height is kept.
 */
protected JTable createTableMala() {
SystemOut.println("createTableMala()");
   JTable table=new JTable(lista);

    table.setPreferredScrollableViewportSize(new Dimension((int)(Procedure.fw*940),(int)(Procedure.fh*320)));
    if (Procedure.fh<1) table.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, Math.max((int)(11*Procedure.fh), 9)));
    else 
     {
         table.getTableHeader().setFont(new Font("SansSerif", Font.BOLD, Math.max((int)(11*Procedure.fh), 9)));
    table.setRowHeight((int)(20*Procedure.fh));
     }
    table.setFont(fontPolja);
    table.addMouseListener(new MouseInputAdapter() 
    {
      @Override
      public void mouseClicked(MouseEvent aEvent) {
        // onItemSelect acts only when the click count is above 1, so a single click changes
        // nothing.
        JTable jTable = (JTable) aEvent.getComponent();
        int row = jTable.getSelectedRow();
        int col = jTable.getSelectedColumn();
        String name = "MALA";
        if (row > -1  && col > -1) {
            SystemOut.println("LIJEVI KLIK");
            onItemSelect(row,col, aEvent.getClickCount() > 1, name);
        }
       
         // Independently of the call above, when the row under the pointer differs from the
         // selected row, for example when nothing is selected (-1) and the click lands on row 3,
         // that row goes to onDesniKlik.
         Point p = aEvent.getPoint();
               
                    // get the row index that contains that coordinate
                    int rowNumber = jTable.rowAtPoint( p );
                    int colNumber = 0;
                    if (rowNumber !=row)
                    {
                        SystemOut.println("DESNI KLIK------------------------------------ROW="+rowNumber);
           
              SystemOut.println("KLIK KLIK KLIK");
              onDesniKlik(rowNumber,colNumber, true, name);
       
                    }
      }
    });  

    table.setBackground(new Color(150,238,221)); 

    table.setFocusable(false);
  return table;
}
  
/**
 * Acts only on a double click: it either links the row to the current item or, with radioOtvaranje
 * on, unlinks it, then reloads the list through onShow.
 */
protected void onItemSelect(int aRow, int aColumn, boolean aEditMode, String aName) {
  int row = aRow;
        
    if (aEditMode) {
        SystemOut.println("---------------Nije selektovano1");
            // With radioOtvaranje on, a double click removes links instead (the else below).
            if (radioOtvaranje.isSelected()==false)
        {
            SystemOut.println("---------------Nije selektovano2-------IZNOS="+lista.getDoubleAtCol(row,"Iznos"));
            // Debit-open rows (Razlika above 0) are linked only while iznos is positive and konto
            // starts with 1 (version H) or 2. With Razlika 60 and iznos 100, par_iznos is 60 and
            // iznos becomes 40. With Razlika 150, par_iznos is 100 and iznos becomes 0, after
            // which no further link is made.
            if (lista.getDoubleAtCol(row,"Razlika")>0 && iznos>0 && konto.startsWith((Opcije.verzija.equalsIgnoreCase("H")?"1":"2")))
    {SystemOut.println("---------------Nije selektovano3");
     if (lista.getDoubleAtCol(row,"Razlika")<=iznos)  
     {
         par_iznos = lista.getDoubleAtCol(row,"Razlika");
     }
     else
     {
         par_iznos = iznos;
           }
      // The clicked row is the D side and the current item, taken from the text fields, is the P
      // side, matching the D and P joins in onShow.
      dodajUpis("SIFRA", Procedure.sifra_preduzeca);
      if (Opcije.viseGodina) dodajUpis("GODINA", godina);
      
      dodajUpis("VRSTAD", lista.getIntAtCol(row,"Vrsta"));
      dodajUpis("NALOGD", lista.getIntAtCol(row,"Nalog"));
      dodajUpis("REDD", lista.getIntAtCol(row,"Red"));
      
      dodajUpis("VRSTAP", txtVrsta.getText());
      dodajUpis("NALOGP", txtNalog.getText());
      dodajUpis("REDP", txtRed.getText());
      
      dodajUpis("IZNOS", par_iznos);

      insertTab("nal_ios", false); 
      
      iznos=iznos-par_iznos;
      txtIznos.setText(""+NumberUtil.round(iznos,2));
    
    }
         
    // Credit-open rows are linked under konto prefix 2 (version H) or 4, using the negated open
    // amount, so Razlika -70 with iznos 50 gives par_iznos 50. A row's sign rules out the block
    // above, so one double click makes at most one link.
    if (lista.getDoubleAtCol(row,"Razlika")<0 && iznos>0 && konto.startsWith((Opcije.verzija.equalsIgnoreCase("H")?"2":"4")))
    {SystemOut.println("---------------Nije selektovano4");
     if (-lista.getDoubleAtCol(row,"Razlika")<=iznos)  
     {
         par_iznos = -lista.getDoubleAtCol(row,"Razlika");
     }
     else
     {
         par_iznos = iznos;
           }
      dodajUpis("SIFRA", Procedure.sifra_preduzeca);
      if (Opcije.viseGodina) dodajUpis("GODINA", godina);
      
      // The sides are swapped here: the clicked row is P and the current item is D.
      dodajUpis("VRSTAP", lista.getIntAtCol(row,"Vrsta"));
      dodajUpis("NALOGP", lista.getIntAtCol(row,"Nalog"));
      dodajUpis("REDP", lista.getIntAtCol(row,"Red"));
      
      dodajUpis("VRSTAD", txtVrsta.getText());
      dodajUpis("NALOGD", txtNalog.getText());
      dodajUpis("REDD", txtRed.getText());
      
      dodajUpis("IZNOS", par_iznos);

      insertTab("nal_ios", false); 

      iznos=iznos-par_iznos;
      txtIznos.setText(""+NumberUtil.round(iznos,2));
    
    }

    }
  else {
          // With radioOtvaranje on, a double click removes every nal_ios link where the row sits
          // on its own side (D for debit rows, P otherwise), not only links to the current item.
          // iznos stays as it is.
          if (lista.getDoubleAtCol(row,"Duguje")-lista.getDoubleAtCol(row,"Potrazuje") > 0)
          {
              dodajUslov("SIFRA", Procedure.sifra_preduzeca);
              if (Opcije.viseGodina) dodajUslov("GODINA", godina);
      
            dodajUslov("VRSTAD", lista.getIntAtCol(row,"Vrsta"));
            dodajUslov("NALOGD", lista.getIntAtCol(row,"Nalog"));
            dodajUslov("REDD", lista.getIntAtCol(row,"Red"));

      // The sign test above matches the one the query uses to decide whether a row sums D or P
      // links, so the condition names the links counted in that row's Razlika.
      deleteTab("nal_ios");             
              
          }
         else
          {
              dodajUslov("SIFRA", Procedure.sifra_preduzeca);
              if (Opcije.viseGodina) dodajUslov("GODINA", godina);
            
            dodajUslov("VRSTAP", lista.getIntAtCol(row,"Vrsta"));
            dodajUslov("NALOGP", lista.getIntAtCol(row,"Nalog"));
            dodajUslov("REDP", lista.getIntAtCol(row,"Red"));
            
      deleteTab("nal_ios");             
              
          }
          SystemOut.println("---------------OTVARANJE----------iznos="+iznos+"-------------IZNOS="+txtIznos.getText());
      }
  SystemOut.println("--------------------------IZNOS="+iznos+"-------------IZNOS="+txtIznos.getText());
   // Reloading makes Razlika and Ozn reflect the new or removed links and rewrites txtIznos from
   // iznos.
   onShow();
    }
}  

  
 /**
  * Makes the clicked row the new current item, replacing vrsta, nalog, red, opis and iznos without
  * reloading; rows meeting neither condition change nothing. It pairs with onItemSelect: under
  * konto prefix 1 (version H) or 2 it takes credit-open rows, which double clicks then close
  * against debit-open rows, and under 2 or 4 the reverse. For example, Razlika -150 sets iznos to
  * 150, and a double click on a row with Razlika 100 then leaves 50.
  */
 protected void onDesniKlik(int aRow, int aColumn, boolean aEditMode, String aName) {
  int row = aRow;
     
   	  {
      SystemOut.println("-----------------------------------------------KLIK KLIK 1--------------ROW="+row);
          if (lista.getDoubleAtCol(row,"Razlika")<0 && konto.startsWith((Opcije.verzija.equalsIgnoreCase("H")?"1":"2")))
                  {    
                      txtIznos.setText(""+NumberUtil.round(lista.getDoubleAtCol(row,"Razlika")*-1,2));     
                                              txtVrsta.setText(""+lista.getIntAtCol(row,"Vrsta"));
                                              txtNalog.setText(""+lista.getIntAtCol(row,"Nalog"));
                                              txtRed.setText(""+lista.getIntAtCol(row,"Red"));
                                              txtOpis.setText(""+lista.getStringAtCol(row,"Opis"));
                      iznos = lista.getDoubleAtCol(row,"Razlika")*-1;
                      vrsta = lista.getIntAtCol(row,"Vrsta");
                      nalog = lista.getIntAtCol(row,"Nalog");
                      red = lista.getIntAtCol(row,"Red");
                      opis = lista.getStringAtCol(row,"Opis");
          } 
                    if (lista.getDoubleAtCol(row,"Razlika")>0 && konto.startsWith((Opcije.verzija.equalsIgnoreCase("H")?"2":"4")))
                  {    
                      txtIznos.setText(""+NumberUtil.round(lista.getDoubleAtCol(row,"Razlika"),2));     
                                              txtVrsta.setText(""+lista.getIntAtCol(row,"Vrsta"));
                                              txtNalog.setText(""+lista.getIntAtCol(row,"Nalog"));
                                              txtRed.setText(""+lista.getIntAtCol(row,"Red"));
                                              txtOpis.setText(""+lista.getStringAtCol(row,"Opis"));
                      iznos = lista.getDoubleAtCol(row,"Razlika");
                      vrsta = lista.getIntAtCol(row,"Vrsta");
                      nalog = lista.getIntAtCol(row,"Nalog");
                      red = lista.getIntAtCol(row,"Red");
                      opis = lista.getStringAtCol(row,"Opis");
          } 
          
          
     
    SystemOut.println("-------DEŠAVAL SE ŠTA OVD");
    
   
}
  }
 
 /**
  * Empty model with the 14 column names, in the same order as the query aliases.
  */
 public void konstruisiListu() {
		/* ______________ Definisanje kolona ______________ */
		Vector<String> kolone = new Vector<String>();
		  kolone.add("Datum");
      kolone.add("Valuta");
      kolone.add("Opis");
      kolone.add("Racun");
      kolone.add("Duguje");
      kolone.add("Potrazuje");
      kolone.add("Ozn");
      kolone.add("Razlika");
      kolone.add("Iznos");
      kolone.add("Naziv");
      kolone.add("Sifra");
      kolone.add("Vrsta");
      kolone.add("Nalog");
      kolone.add("Red");
		lista = new CursorTableModel(kolone);
}

 /**
  * Appends one row with two values to lista, which must already have been built.
  */
 public void napuniListu()
 {
	 Vector<Object> red = new Vector<Object>();
     red.add("Prodajni iznos - viznmald");
     red.add("VIZNMALD");
     
	lista.addRow(red);
 }
 
 /**
  * Shows the Duguje, Potrazuje and Razlika values that Procedure.vratiSaldoZaKolone returns for
  * lista, plus Saldo as Duguje minus Potrazuje (500 and 320 give 180), each rounded to 2 decimals.
  * Each of the three keys must be in the map, or unboxing throws NullPointerException.
  */
 public void sumiranje()
 {
 
Map<String,Double> saldaKolona = Procedure.vratiSaldoZaKolone(lista, new String[]{"Duguje", "Potrazuje", "Razlika"});

Double fDuguje = saldaKolona.get("Duguje");

double duguje = fDuguje.doubleValue();

Double fPotrazuje = saldaKolona.get("Potrazuje");

double potrazuje = fPotrazuje.doubleValue();

Double fRazlika = saldaKolona.get("Razlika");

double razlika = fRazlika.doubleValue();

fDuguje = saldaKolona.get("Duguje");

fPotrazuje = saldaKolona.get("Potrazuje");

double saldo = new Double(fDuguje.doubleValue() - fPotrazuje.doubleValue());

duguje        = NumberUtil.round(duguje, 2);
potrazuje        = NumberUtil.round(potrazuje, 2);
razlika        = NumberUtil.round(razlika, 2);
saldo        = NumberUtil.round(saldo, 2);

txtDuguje.setText(""+NumberUtil.round(duguje,2));
txtPotraz.setText(""+NumberUtil.round(potrazuje,2));
txtRazlika.setText(""+NumberUtil.round(razlika,2));
txtSaldo.setText(""+NumberUtil.round(saldo,2));
 
 }


/**
 * Only the accept button's name closes the form; focus then goes back to the field passed to the
 * constructor.
 */
@Override
  public void printPressed(Component control, String name, String report) {

    if (name.equalsIgnoreCase("Prihvati " + Nazivi.izmjene(false))) {
      dispose();
      
      SwingUtil.setFocusTo(txtFocus, true);
    }
  }
  /**
   * Static, so it focuses the button of whichever form last laid out btnPotvrda.
   */
  public static void setFocus()
  {
    SwingUtil.setFocusTo(btnPotvrda, true);
  }
}
