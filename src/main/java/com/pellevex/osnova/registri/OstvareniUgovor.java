/*
 * Maintains "Realizovani ugovori" records in the realizovanugovor table, keyed by company code
 * (SIFRAP) and document number (DOK), and prints them as contract reports. Values move between the
 * form fields and the instance fields through saEkrana and naEkran, citanje loads a record, upis
 * and brisanje write or delete it, and unosIspravanDo checks fields in form order as focus leaves
 * each one. The list of documents is a DBTableModel filled from SQL_LIST. printPressed loads rows,
 * replaces the §§...§§ markers in the three description texts with record data, and starts a
 * report.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BrisanjePodatakaAction;
import com.pellevex.basetools.actions.StampaPodatakaAction;
import com.pellevex.basetools.actions.UpisPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.IzborDatumaDialog;
import com.pellevex.basetools.ui.IzborDialog;
import com.pellevex.basetools.ui.ServisFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.TextAreaInsert;
import com.pellevex.basetools.ui.TextPaneInsert;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.MouseInputAdapter;

public class OstvareniUgovor extends ServisFrame {
    
    /**
     * Lists every document of the current company, with its single parameter set in onShow. The
     * left outer join keeps documents whose KOMTID matches no komt row, with empty client columns.
     * The aliases are the column names that configureTable sizes, and onItemSelect reads Dok from
     * column 0.
     */
    public static final String SQL_LIST =
        "SELECT "+
        "(R.DOK) Dok,"+
        "(K.SIFRA) Sifra,"+
        "(K.NAZIV) Komitent, "+
        "(K.ADRESA) Adresa, "+
        "(R.DATUMOD) Datum,"+
        "(R.NAPOMENA) Napomena "+
        "  FROM realizovanugovor as R "+
        "left outer join komt as K on R.KOMTID=K.ID "+
        " WHERE R.SIFRAP = ? " +    
        " ORDER BY R.DOK ";
    private DBTableModel mdlSpisak;
    
    /**
     * Record state shared by the reading, writing and display methods. komitent is the client code
     * (komt.SIFRA) shown to the user, while komtid is the komt.ID that is stored in KOMTID; 0
     * means none.
     */
    private int komitent=0,komtid=0,dok=0,ugovor=0;
    private String napomena="";
    private java.util.Date datum=null;
    private String opis="",opis1="",opis2="";
    private JTextField txtKomitent;
    private JTextField txtKomitentNatpis;
    private JTextField txtDok;
    private JTextField txtUgovor;
    private JTextField txtUgovorNatpis;
    private JTextField txtNapomena;
    private JTextField txtDatumod;
    private JTextPane txtOpis;
    private JTextPane txtOpis1;
    private JTextPane txtOpis2;
    private static final long serialVersionUID = 1L;
    
    /**
     * Builds the form and the list model. When Opcije.izgled is 1, delete, print and save buttons
     * are each inserted at index 0, so they end up in the order save, print, delete.
     */
    public OstvareniUgovor(Application app){

        super(app); 
        setTitle("Realizovani ugovori");
        if(Opcije.izgled==1){        
              pnlButtons.add(createButton(new BrisanjePodatakaAction(this),
              ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_brisanje_over.png"))
                    ,0);
              pnlButtons.add(createButton(new StampaPodatakaAction(this), 
              ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_stampa_over.png"))
                    ,0);
              pnlButtons.add(createButton(new UpisPodatakaAction(this),
              ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_snimi_over.png"))
                    ,0);
        }

        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        this.pack();
        SwingUtil.setFocusTo(txtDok, true);
        
        // Component 0 is the first button in pnlButtons, so Tab from the date field goes straight
        // to it.
        pnlButtons.getComponent(0).setFocusable(true);
        txtDatumod.setNextFocusableComponent((pnlButtons.getComponent(0)));     
 
    }
    
    /**
     * Creates the input fields and attaches the listeners that drive validation, lookups and
     * numbering.
     */
    protected void initComponents() {
              
         // One listener instance is shared by all three description panes, and the pane is taken
         // from the event source.
         KeyListener pozoviTextAreaInsert = new KeyListener() {
            public void keyTyped(KeyEvent e) {}
            public void keyReleased(KeyEvent e) {}
            public void keyPressed(KeyEvent e) {
                // F12 opens the insert dialog at the caret in the focused pane.
                if(e.getKeyCode()==KeyEvent.VK_F12) {
                        pozoviTextAreaInsert((javax.swing.JTextPane)e.getSource());
                }
            }
        };
        
        // The document number takes up to 4 digits. PrviSlobodanBrojListener is given
        // REALIZOVANUGOVOR.DOK as its table and column.
        txtDok = SwingUtil.createSelectAllTextField(50, true, 4);
        txtDok.setDocument(new NumberDocument(4));
        txtDok.addFocusListener(new ProveraUnosaListener(this));
        txtDok.addFocusListener(new PrviSlobodanBrojListener(txtDok, null,"REALIZOVANUGOVOR","DOK",true, false));
        
        txtKomitent = SwingUtil.createSelectAllTextField(50, true,4);
        // Client codes take up to 6 digits. The listeners fill the read-only name field from KOMT,
        // attach a browse key, and load the record data for the code.
        txtKomitent.setDocument(new NumberDocument(6));
        txtKomitent.addFocusListener(new ProveraUnosaListener(this));
        txtKomitentNatpis = SwingUtil.createReadOnlyTextField(211);
        txtKomitent.addFocusListener(new NazivPoKljucuListener(txtKomitent, txtKomitentNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtKomitent.addKeyListener(
                KeyListeners.browseKomt(txtKomitent,application));
        txtKomitent.addFocusListener(new SviPodaciZaSifruListener(this));
        
        txtUgovor = SwingUtil.createSelectAllTextField(50, true,4);
        // Contract template codes take up to 3 digits, and their names come from UGOVORDOPIS.
        txtUgovor.setDocument(new NumberDocument(3));
        txtUgovor.addFocusListener(new ProveraUnosaListener(this));
        txtUgovorNatpis = SwingUtil.createReadOnlyTextField(332);
        txtUgovor.addFocusListener(new NazivPoKljucuListener(txtUgovor, txtUgovorNatpis, "UGOVORDOPIS", "SIFRA", "NAZIV"));
        txtUgovor.addKeyListener(
                KeyListeners.browseUgovor(txtUgovor,application));        

        // Free-text note, limited to 120 characters by StringDocument.
        txtNapomena = SwingUtil.createSelectAllTextField(383, true);
        txtNapomena.setDocument(new StringDocument(120));
        txtNapomena.addFocusListener(new ProveraUnosaListener(this));
        
        txtDatumod = SwingUtil.createSelectAllTextField(65, true);
        txtDatumod.setDocument(new DateDocument());
        txtDatumod.addFocusListener(new ProveraUnosaListener(this));
        
        txtOpis = SwingUtil.createTextPane();
        txtOpis.addFocusListener(new ProveraUnosaListener(this));
        txtOpis.setRequestFocusEnabled(true);
        txtOpis.addKeyListener(pozoviTextAreaInsert);
        
        txtOpis1 = SwingUtil.createTextPane();
        txtOpis1.addFocusListener(new ProveraUnosaListener(this));
        txtOpis1.addKeyListener(pozoviTextAreaInsert);
        
        txtOpis2 = SwingUtil.createTextPane();
        txtOpis2.addFocusListener(new ProveraUnosaListener(this));
        txtOpis2.addKeyListener(pozoviTextAreaInsert);
        
        tblSpisak = getTable(370, 412);
      
    }
    
     /**
      * Opens the insert dialog at the pane's selection start and offers the six labels. They are
      * the same names that printPressed later replaces as §§label§§ markers, so the two lists must
      * stay in step.
      */
     protected void pozoviTextAreaInsert(javax.swing.JTextPane aJTextPane){
    
             TextPaneInsert  textAreaInsert = new TextPaneInsert(UnosFrame.application.getMainFrame(),
             aJTextPane,aJTextPane.getSelectionStart(),new String[]{"NAZIV PREDUZEĆA",
             "NAZIV KOMITENTA", "ADRESA KOMITENTA", "MJESTO", "DATUM UGOVORA", "NAPOMENA"});
                textAreaInsert.execute();
    }

    /**
     * Same insert dialog for a JTextArea, opened on a mouse click where the button number equals
     * the click count and the count is above one. After a successful insert it walks the
     * component's focus listeners from last to first. On each listener whose class is exactly
     * PrviSlobodanBrojListener, it clears potvrdi.odreaguj.
     */
    MouseInputAdapter pozoviTextAreaInsert = new MouseInputAdapter() {
    public void mouseClicked(MouseEvent aEvent) {
        SystemOut.println("aEvent.getClickCount()---"+aEvent.getClickCount());
        SystemOut.println("MouseEvent.BUTTON1---"+aEvent.getButton());
        if(aEvent.getButton()==aEvent.getClickCount() && aEvent.getClickCount()>1) {
            SystemOut.println("aEvent.getClickCount()---"+aEvent.getClickCount());
            TextAreaInsert  textAreaInsert = new TextAreaInsert(UnosFrame.application.getMainFrame(),
             (javax.swing.JTextArea)aEvent.getComponent(),((javax.swing.JTextArea)aEvent.getComponent()).getSelectionStart(),
             new String[]{"NAZIV PREDUZEĆA", "NAZIV KOMITENTA", "ADRESA KOMITENTA", "MJESTO", "DATUM UGOVORA", "NAPOMENA"});
                if(textAreaInsert.execute()){
                    FocusListener[] list = aEvent.getComponent().getFocusListeners();
                    for (int i=list.length-1;i>=0;i--) {
                        if(PrviSlobodanBrojListener.class.equals(list[i].getClass())) {
                            PrviSlobodanBrojListener l = (PrviSlobodanBrojListener)list[i];
                            l.potvrdi.odreaguj=false;                    
                        }
                    }
                }
        }
    }
};
    
     /**
      * Empty hooks, kept because posleUspeleAkcije calls naEkranStavku.
      */
     public void naEkranStavku(){}
     public void naEkranTab2(){}
     
     /**
      * Re-reads the document whose number is on screen. It returns silently when no record exists
      * and asks for confirmation naming the document before the inherited delete runs.
      */
     public void deletePressed(java.awt.Component control){
        citanjeStavke();
        if(!slogPronadjen)return;
        boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Dokument \"" + dok +"\"");
        if (!potvrda) {
            return;
        }
        super.deletePressed(control);
    }     
     
     /**
      * Deletes by company and document number only, so exactly the record loaded by citanje is
      * targeted.
      */
     public boolean brisanje(){
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("DOK", dok);
            boolean result=deleteTab("realizovanugovor");
        return result;
    }
    
    /**
     * Calls saEkrana first so dok holds the number typed on screen, then reads by company and DOK.
     * A missing record resets every field to 0, null or "" instead of keeping the previous
     * record's values.
     */
    public boolean citanje(){
            saEkrana();
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("DOK", dok);
            CursorTableModel rs = readTab("realizovanugovor");
            slogPronadjen=!rs.isEmpty();
            komtid = slogPronadjen?rs.getIntAtCol("KOMTID"):0;
            ugovor = slogPronadjen?rs.getIntAtCol("UGOVOR"):0;
            datum =slogPronadjen?rs.getDateAtCol("DATUMOD"):null;
            napomena = slogPronadjen?rs.getStringAtCol("NAPOMENA"):"";
            opis = slogPronadjen?rs.getTextStringAtCol("OPIS"):"";
            opis1 = slogPronadjen?rs.getTextStringAtCol("OPIS1"):"";
            opis2 = slogPronadjen?rs.getTextStringAtCol("OPIS2"):"";
        
            // Turns the stored komt ID back into the client code the user sees. When the client
            // row is not found, komitent becomes 0.
            dodajUslov("ID", komtid);
            rs=findCol("komt", "SIFRA");
            komitent=!rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
            
            return slogPronadjen;
    }
    
    /**
     * When potvrda.odreaguj is false, the client field keeps its text this one time and the flag
     * is set back to true, so only a single refresh is skipped.
     */
    public void naEkran(){
         if(potvrda.odreaguj){
            txtKomitent.setText(slogPronadjen?komitent+"":"");
        } else {
            potvrda.odreaguj = true;
        }
        txtUgovor.setText(slogPronadjen?ugovor+"":"");
        txtNapomena.setText(slogPronadjen?napomena+"":"");
        txtDatumod.setText(slogPronadjen?Util.formatDate(datum):"");
        txtOpis.setText(slogPronadjen?opis+"":"");
        // Triggers the name listeners after the codes have been set, so the label fields follow
        // the new codes.
        NazivPoKljucuListener.odreagujZa(txtUgovor);
        NazivPoKljucuListener.odreagujZa(txtKomitent);
         txtOpis1.setText(slogPronadjen?opis1+"":"");
         txtOpis2.setText(slogPronadjen?opis2+"":"");
    } 
    
    /**
     * Blank or non-numeric codes become 0 through strToIntDef, and unparsable dates come from
     * Util.strToDate. The description panes are taken untrimmed so their spacing is kept.
     */
    public void saEkrana(){
          komitent = NumberUtil.strToIntDef(txtKomitent.getText().trim(), 0);
          dok = NumberUtil.strToIntDef(txtDok.getText().trim(), 0);
          datum=Util.strToDate(txtDatumod.getText().trim());
          ugovor = NumberUtil.strToIntDef(txtUgovor.getText().trim(), 0);
          napomena=txtNapomena.getText().trim();
          opis=txtOpis.getText();
          opis1=txtOpis1.getText();
          opis2=txtOpis2.getText();
    }
    
    /**
     * Inserts the record keyed by company and DOK. KOMTID comes from komtid, which only citanje or
     * the komt lookup in unosIspravanDo set, so it holds the last lookup and not the text in the
     * client field.
     */
    public boolean upis(){
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("DOK", dok);
            dodajUpis("KOMTID", komtid);
            dodajUpis("UGOVOR", ugovor);
            dodajUpis("DATUMOD", datum);
            dodajUpis("NAPOMENA", napomena);
            dodajUpis("OPIS", opis);
            dodajUpis("OPIS1", opis1);
            dodajUpis("OPIS2", opis2);
            return insertTab("realizovanugovor");
    }
    
     /**
      * Re-runs the list query for the current company, then resizes the columns.
      */
     public void onShow(){
        java.util.List<Object> params = new ArrayList<Object>();
        params.add(new Integer(Procedure.sifra_preduzeca) );
        mdlSpisak.setQuery(SQL_LIST, params);
        configureTable();
    }
     
    /**
     * After a save or delete, refreshes the list and clears the form. unosIspravanDo(txtDok) then
     * proposes the next free document number, and focus returns to the number field.
     */
    public void posleUspeleAkcije(){
        mdlSpisak.requery();
        slogPronadjen=false;
        naEkran();
        unosIspravanDo(txtDok);
        slogPronadjen=false;
        naEkranStavku();
        SwingUtil.setFocusTo(txtDok, true);
    }
    
    /**
     * Checks the form in field order up to the control being left, and returns true as soon as
     * that control's checks pass, so later fields are not yet required. Each call also reloads the
     * fields from screen and re-runs the list query.
     */
    public boolean unosIspravanDo(java.awt.Component control){
        saEkrana();
        onShow();
        // Leaving the number field only looks up the first free DOK within the current company's
        // rows.
        if(control == txtDok) {
           java.util.ArrayList<Object> paramsRbr =new java.util.ArrayList<Object>();
           paramsRbr.add(new Integer(Procedure.sifra_preduzeca));
           PrviSlobodanBrojListener.pronadji(txtDok,
           "REALIZOVANUGOVOR", "DOK", " where SIFRAP=?  ",paramsRbr);
           return true;
        }
        if (dok==0) {
            SwingUtil.prikaziNeispravanUnos(this, "Redni broj dokumenta je neophodno unijeti.");
            SwingUtil.setFocusTo(txtDok, true);
            return false;
        }
        if(control == txtKomitent) return true;
        // A nonzero code with an empty name label means the lookup found no client.
        if (komitent!=0 && txtKomitentNatpis.getText().length()==0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu sifru komitenta.");
            SwingUtil.setFocusTo(txtKomitent, true);
            return false;
        }
        // When Opcije.komtpred is set, clients are also looked up per company. This fills komtid,
        // which upis stores. An unknown code gives 0.
        if(Opcije.komtpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", komitent);
        CursorTableModel rs1 = readTab("komt");
        boolean result1=!rs1.isEmpty();
        komtid=result1?rs1.getIntAtCol("ID"):0;
        if(control == txtNapomena){
              return true;
        }
        if(control == txtUgovor){
              return true;
        }
        if (ugovor!=0 && txtUgovorNatpis.getText().length()==0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru ugovora");
            SwingUtil.setFocusTo(txtUgovor, true);
            return false;
        }
        // For a new record, leaving the date field copies the three template texts of the chosen
        // UGOVORDOPIS code into the panes. Code 0 or an unknown code clears them, and an existing
        // record keeps its own texts.
        if(control == txtDatumod){
            if(!slogPronadjen){
                    dodajUslov("SIFRA", ugovor);
                    CursorTableModel rs = readTab("ugovordopis");
                    opis=!rs.isEmpty()?rs.getTextStringAtCol("OPIS"):"";
                    opis1=!rs.isEmpty()?rs.getTextStringAtCol("OPIS1"):"";
                    opis2=!rs.isEmpty()?rs.getTextStringAtCol("OPIS2"):"";
                txtOpis.setText(opis);
                txtOpis1.setText(opis1);
                txtOpis2.setText(opis2);
            }
              return true;
        }
        // The start date is required only when validation reaches past the date field, for example
        // on save.
        if (datum == null) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite datum početka rada");
            SwingUtil.setFocusTo(txtDatumod, true);
            return false;
        }
        if(control == txtOpis){
            return true;
        }
        
        return true;
    }
    
    /**
     * Column 0 is Dok. Edit mode moves focus to the client field so the number field's focus
     * listeners run. Otherwise SviPodaciZaSifruListener is triggered for the client field
     * directly.
     */
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
        txtDok.setText(mdlSpisak.getValueAt(aRow, 0).toString());
        if (aEditMode) {
            SwingUtil.setFocusTo(txtKomitent, true);
        } else {
            SviPodaciZaSifruListener.odreagujZa(txtKomitent);
        }
    }
    
    @Override
    protected void configureTable() {
         // Before onShow has run a query the model has no columns, and setting widths then is
         // skipped. Adresa is not listed here and is left to the inherited settings.
         if (mdlSpisak.getColumnCount() == 0) return;
         getTable().setModel(mdlSpisak);
         SwingUtil.setColumn(tblSpisak, "Dok", 35, 40, 45);
         SwingUtil.setColumn(tblSpisak, "Sifra", 35, 40, 45);
         SwingUtil.setColumn(tblSpisak, "Komitent", 100, 200, 220);
         SwingUtil.setColumn(tblSpisak, "Datum", 75, 80, 85);
         SwingUtil.setColumn(tblSpisak, "Napomena", 40, 100, 150);
         super.configureTable();
    }
    
    
    /**
     * Right side: the main description pane in the centre and the two smaller ones side by side
     * below. The label states the Ctrl+Tab, F11 and F12 keys.
     */
    protected void layoutComponentsEast(java.awt.Container aContainer) {
        java.awt.Container panelGlavni =  createBorderPane();
        panelGlavni.add(SwingUtil.createJLabel("Opis (Ctrl+tab za dalje, F11 za BOLD, F12 za unos podataka)", 350),
                        BorderLayout.NORTH);
        java.awt.Container row =  createFlowPane();
        row =  createFlowPane();
        row.add(SwingUtil.textPaneInScrollPane(txtOpis, 470, 405));
        panelGlavni.add(row,BorderLayout.CENTER);
        row =  createFlowPane();
        row.add(SwingUtil.textPaneInScrollPane(txtOpis1, 235, 100));
        row.add(SwingUtil.textPaneInScrollPane(txtOpis2, 235, 100));
        panelGlavni.add(row,BorderLayout.SOUTH);
        aContainer.add(panelGlavni);
     } 
    protected void layoutComponentsNorth(java.awt.Container aContainer) {       
    } 

    protected void layoutComponentsSouth(java.awt.Container aContainer) {

    }

    /**
     * Left side: the field rows in a grid at the top and the list at the bottom. When
     * Opcije.izgled is 0, the inherited buttons are placed in between.
     */
    protected void layoutComponentsWest(java.awt.Container aContainer) {
        java.awt.Container glavniPanel =  createBorderPane();
        java.awt.Container content =  createGridPane(4,1);
        java.awt.Container row =  createFlowPane();
        row =  createFlowPane();
        row.add(SwingUtil.createJLabel("Dok: ",70));
        row.add(txtDok);
        content.add(row);
        
        row.add(SwingUtil.createJLabel("Komitent:",70));
        row.add(txtKomitent);
        row.add(txtKomitentNatpis);
        content.add(row);
        row =  createFlowPane();
        row.add(SwingUtil.createJLabel("Opis:",70));
        row.add(txtNapomena);
        content.add(row);
        row =  createFlowPane();
        row.add(SwingUtil.createJLabel("Obrazac:",70));
        row.add(txtUgovor);
        row.add(txtUgovorNatpis);
        content.add(row);
        row =  createFlowPane();
        row.add(SwingUtil.createJLabel("Datum od:",70));
        row.add(txtDatumod);
        content.add(row);
        
        glavniPanel.add(content,BorderLayout.NORTH);
        if(Opcije.izgled==0){
          glavniPanel.add(super.createButtons(),  BorderLayout.CENTER);
        }
        glavniPanel.add(SwingUtil.wrapInScrollPane(getTable(), true, false),
        BorderLayout.SOUTH);
        aContainer.add(glavniPanel );        
    }

  /**
   * Prints either a date range of documents or the single loaded one. Both paths then ask for the
   * report type and build the logo parameters before running the query.
   */
  public void printPressed(java.awt.Component aControl) {
       java.util.Date datum_od=null, datum_do=null;
       String orderBy = "";
       // With no record loaded, the date dialog supplies the range and the sort order. Option 1
       // sorts by place, then by the address taken as a number, then by the address text, client
       // code and document. With a record loaded, datum_do stays null, so only the current DOK is
       // printed.
       if(!slogPronadjen){ 
           IzborDatumaDialog id = new IzborDatumaDialog(application.getMainFrame(),
           application, "Po adresi", "Po dokumentu");
           if(!id.execute()) return;
           datum_od = id.izabraniDatumod();
           datum_do = id.izabraniDatumdo();
           orderBy = id.izabranaOpcija()==1?" ORDER BY  K.MESTO,0+K.ADRESA,K.ADRESA,K.SIFRA,RU.DOK":
           " ORDER BY RU.DOK";
           
       }else if (!unosIspravanDo(aControl)) return;
       java.util.Map<String, Object> paramsMap = new java.util.HashMap<String, Object>();
       paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
       String izbor ="", izvjestaj="";
       // "Ugovor, Cilj" selects the UgovorDopis report and any other choice selects Dokument. When
       // the dialog is cancelled, nothing is printed.
       IzborDialog id = new IzborDialog(application.getMainFrame(),"Ugovor, Cilj", "Predmet, Dopis");
       if(id.execute()) {
            izbor = id.izabranaOpcija();
            if(izbor.equalsIgnoreCase("Ugovor, Cilj")){ izvjestaj = "UgovorDopis"; }
            else { izvjestaj = "Dokument"; }                           
               
            // A logo option whose integer value is nonzero applies only to that company. For
            // example, value 3 with current company 5 turns the logo off, and value 0 keeps it on
            // for every company.
            boolean opcija_logo=Opcija.ukljuceno(Opcija.LOGO_NA_PORESKOJ_FAKTURI);
            int pom_sklaid = Opcija.vrednostInt(Opcija.LOGO_NA_PORESKOJ_FAKTURI);
            if(pom_sklaid != 0 && pom_sklaid != Procedure.sifra_preduzeca) opcija_logo = false;
            String logoPrezeca;
            // The company code is appended to the logo file name only when the option's
            // description is "visepreduzeca". For company 7 with the default name this gives
            // "logo7".
            logoPrezeca=opcija_logo?Opcija.opis(Opcija.LOGO_NA_PORESKOJ_FAKTURI).equalsIgnoreCase("visepreduzeca")?Procedure.sifra_preduzeca+"":"":"";   
            String opcija_logoFile=Opcija.opis(Opcija.LOGO_NA_PORESKOJ_FAKTURI,"logo")+logoPrezeca;   
            boolean opcija_dva_loga=Opcija.ukljuceno(Opcija.DVA_LOGOA);
            pom_sklaid =  Opcija.vrednostInt(Opcija.DVA_LOGOA);
            if(pom_sklaid != 0 && pom_sklaid != Procedure.sifra_preduzeca) opcija_dva_loga = false;
            String opcija_logoFileFooter=Opcija.opis(Opcija.DVA_LOGOA,"logoFooter")+logoPrezeca;
            // Paths are built from Opcije.staragod with '/' turned into '\', followed by gif\ and
            // the file name with .gif.
            if(opcija_logo || opcija_dva_loga) paramsMap.put("logo", new String(Opcije.staragod.replace('/','\\')+"gif\\"+opcija_logoFile+".gif"));
            if(opcija_logo || opcija_dva_loga) paramsMap.put(opcija_logo?"logo":"logo_header", new String(Opcije.staragod.replace('/','\\')+"gif\\"+opcija_logoFile+".gif"));
            if(opcija_dva_loga) paramsMap.put("logo_footer", new String(Opcije.staragod.replace('/','\\')+"gif\\"+opcija_logoFileFooter+".gif"));
            
            java.util.List<Object> params =new java.util.ArrayList<Object>();
            // The date-range dialog decides which WHERE clause is used below, so these parameters
            // must match it in count and order. With a range it is (company, from, to) for BETWEEN;
            // without datum_do it is (company, DOK) for the single loaded document.
            if(datum_do!=null){
                params.add(new Integer(Procedure.sifra_preduzeca) );
                params.add(new java.sql.Date(datum_od.getTime()));
                params.add(new java.sql.Date(datum_do.getTime()));
            } else {
                params.add(new Integer(Procedure.sifra_preduzeca) );
                params.add(new Integer(dok) );
            }
             
            // MESTO is coalesced to a single space, so the §§MJESTO§§ replacement always has text
            // to insert when a client has no place.
            String sql = "select "
                     + "RU.DOK,RU.DATUMOD,RU.NAPOMENA,RU.OPIS,RU.OPIS1,RU.OPIS2,"
                      + "K.NAZIV,K.SIFRA,K.ADRESA,K.MATICNI,K.IDENTBROJ,K.PDVBROJ,coalesce(M.NAZIV,' ') MESTO"
                     +" FROM realizovanugovor RU "
                     +" LEFT OUTER JOIN komt K ON RU.KOMTID=K.ID"
                     +" LEFT OUTER JOIN mesto M ON K.MESTO=M.SIFRA"
                     +(datum_do!=null ? " WHERE RU.SIFRAP=? AND (RU.DATUMOD BETWEEN ? AND ?)"
                     :" WHERE RU.SIFRAP=? AND RU.DOK=? ")+orderBy;
                     
            
            CursorTableModel c_ugovor = DataCollector.vratiKursorZa(
                                          sql,params); 
            // zamena oznaka §§...§§ u tekstu ugovora podacima iz dokumenta
            for (int i=0;i<c_ugovor.getRowCount();i++) {
            
                 // Each §§NAME§§ marker is one of the labels offered by the F12 insert dialog, and
                 // it is replaced with the value from this row. The ampersand is escaped last, so
                 // that every & reaches the report as &amp;, whether it came from the template or
                 // from a substituted value.
                 c_ugovor.setValueAt(
                 c_ugovor.getTextStringAtCol(i, "OPIS").replace("§§NAZIV PREDUZEĆA§§", Procedure.naziv_preduzeca)
                                       .replace("§§NAZIV KOMITENTA§§", c_ugovor.getStringAtCol(i, "NAZIV"))
                                       .replace("§§ADRESA KOMITENTA§§", c_ugovor.getStringAtCol(i, "ADRESA"))
                                       .replace("§§MJESTO§§", c_ugovor.getStringAtCol(i, "MESTO"))
                                       .replace("§§DATUM UGOVORA§§", Util.formatDate(c_ugovor.getDateAtCol(i, "DATUMOD")))
                                       .replace("§§NAPOMENA§§", c_ugovor.getStringAtCol(i, "NAPOMENA"))
                                       .replace("&","&amp;"),i,"OPIS");  
                 // The same marker chain as for OPIS, applied to OPIS1; the three chains must
                 // change together when a marker is added.
                 c_ugovor.setValueAt(
                 c_ugovor.getTextStringAtCol(i, "OPIS1").replace("§§NAZIV PREDUZEĆA§§", Procedure.naziv_preduzeca)
                                       .replace("§§NAZIV KOMITENTA§§", c_ugovor.getStringAtCol(i, "NAZIV"))
                                       .replace("§§ADRESA KOMITENTA§§", c_ugovor.getStringAtCol(i, "ADRESA"))
                                       .replace("§§MJESTO§§", c_ugovor.getStringAtCol(i, "MESTO"))
                                       .replace("§§DATUM UGOVORA§§", Util.formatDate(c_ugovor.getDateAtCol(i, "DATUMOD")))
                                       .replace("§§NAPOMENA§§", c_ugovor.getStringAtCol(i, "NAPOMENA"))
                                       .replace("&","&amp;"),i,"OPIS1"); 
                  // The same marker chain again, applied to OPIS2.
                  c_ugovor.setValueAt(
                  c_ugovor.getTextStringAtCol(i, "OPIS2").replace("§§NAZIV PREDUZEĆA§§", Procedure.naziv_preduzeca)
                                       .replace("§§NAZIV KOMITENTA§§", c_ugovor.getStringAtCol(i, "NAZIV"))
                                       .replace("§§ADRESA KOMITENTA§§", c_ugovor.getStringAtCol(i, "ADRESA"))
                                       .replace("§§MJESTO§§", c_ugovor.getStringAtCol(i, "MESTO"))
                                       .replace("§§DATUM UGOVORA§§", Util.formatDate(c_ugovor.getDateAtCol(i, "DATUMOD")))
                                       .replace("§§NAPOMENA§§", c_ugovor.getStringAtCol(i, "NAPOMENA"))
                                       .replace("&","&amp;"),i,"OPIS2");                 
            }       
            // The report receives the cursor with the substituted texts and the company name and
            // logo parameters.
            new PokreniReport(izvjestaj,c_ugovor,paramsMap, application);
        }
 }
  
}
