/*
 * Maintains records in the radmasina table, each keyed by the ID of an organizational unit from
 * skla and a document number, through a form that extends RegistarFrame. Users type codes (SIFRA)
 * for the unit, driver and machine, and the form resolves them to row IDs. unosIspravanDo
 * validates the fields in screen order and fills the shared ID fields, and upis and brisanje then
 * use those IDs as keys and values. citanje loads a record into the fields, and naEkran copies
 * them back to the screen. The list below the form shows every document of the current unit and is
 * refreshed through onShow after each change.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.db.Procedure;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class UnosRadaRadneMasine extends RegistarFrame
{
    /**
     * Lists the documents of one unit (the parameter is sklaid), joined to skla to show the unit
     * code. The aliases must match the names used in configureTable, and the column order must
     * keep Dok at index 1 because onItemSelect reads that index.
     */
    private static final String SQL_LIST = "SELECT S.SIFRA AS 'Org_jed', R.DOK AS 'Dok',R.POCETNAKM AS 'Poc_stanje',R.ZAVRSNAKM AS 'Zav_stanje' FROM radmasina as R LEFT  OUTER JOIN skla AS S ON S.ID=R.SKLAID WHERE R.SKLAID=? ORDER BY DOK";

    /**
     * Codes typed on screen (sifras, vozilo, vozac) sit beside the row IDs they resolve to
     * (sklaid, voziloid, vozacid). The database columns and keys use the IDs, and the screen shows
     * the codes.
     */
    private int sifras = 0;
    private int sklaid = 0;
    private int dok = 0;
    private int vozilo = 0;
    private int voziloid = 0;
    private Date datum = null;
    private double pocetnakm = 0;
    private int vrstagoriva = 0;
    private int vrstamaziva = 0;
    private double zavrsnakm = 0;
    private double prosecnapotrosnja = 0;
    private int vozac = 0;
    private int vozacid = 0;
    private double gorivo = 0;    
    private double mazivo = 0;    
    /**
     * Distance for the document: final minus initial reading, or 0 when the final reading is not
     * greater.
     */
    private double km = 0;
     
    private JTextField txtKm; 
    private JTextField txtSifras;
    private JTextField txtSifrasNatpis;    
    private JTextField txtDok;
    private JTextField txtDatum;    
    private JTextField txtVozilo;
    private JTextField txtVoziloNatpis;
    private JTextField txtPocetnaKm;    
    private JTextField txtZavrsniKm;    
    private JTextField txtVrstaGoriva;    
    private JTextField txtVrstaMaziva;    
    private JTextField txtVrstaGorivaNatpis;    
    private JTextField txtVrstaMazivaNatpis; 
    private JTextField txtGorivo;    
    private JTextField txtMazivo;       
    private JTextField txtVozac;    
    private JTextField txtVozacNatpis;
    private JTextField txtProsjecnaPotrosnja;
    
    private DBTableModel mdlSpisak;
    
    private static final long serialVersionUID = 1L;


    /**
     * Installs the list model on the table before pack, so the layout is sized with the model in
     * place.
     */
    public UnosRadaRadneMasine(Application aApp)
    {
        super(aApp);
        setTitle("Unos rada radnih mašina");
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        pack();
    }

    
    protected void initComponents()
    {
        // Every input gets a ProveraUnosaListener, which ties focus changes to unosIspravanDo for
        // that control.
        txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
        txtSifras.setDocument(new NumberDocument(3));
        txtSifras.addFocusListener(new ProveraUnosaListener(this));
        txtSifrasNatpis = SwingUtil.createReadOnlyTextField(220);
        //promijeni komponente za ucitavanje naziva za uneseni kljuc
        txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, 
                "SKLA", "SIFRA", "NAZIV"));
        //dodaj mehanizam pretrage skladista
        txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras,application));
        
        txtDok = SwingUtil.createSelectAllTextField(50, true, 4);
        txtDok.addFocusListener(new ProveraUnosaListener(this));
        txtDok.setDocument(new NumberDocument(9));
        
        // The date field also has SviPodaciZaSifruListener, which onItemSelect triggers directly
        // when a row is picked outside edit mode.
        txtDatum = SwingUtil.createSelectAllTextField(90, true);
        txtDatum.setDocument(new DateDocument());
        txtDatum.addFocusListener(new ProveraUnosaListener(this));
        txtDatum.addFocusListener(new SviPodaciZaSifruListener(this));
        
        txtVozac = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozac.setDocument(new NumberDocument(6));
        txtVozac.addFocusListener(new ProveraUnosaListener(this));
        txtVozacNatpis = SwingUtil.createReadOnlyTextField(220);
        //promijeni komponentu za ucitavanje naziva
        txtVozac.addFocusListener(new NazivPoKljucuListener(txtVozac, txtVozacNatpis, 
                "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        //dodaj mehanizam pretrage vozaca
        txtVozac.addKeyListener(KeyListeners.browseVozac(txtVozac,application));

        txtVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozilo.setDocument(new NumberDocument(6));
        txtVozilo.addFocusListener(new ProveraUnosaListener(this));
        txtVoziloNatpis = SwingUtil.createReadOnlyTextField(152);
        //promijeni komponente za ucitavanje naziva za uneseni kljuc
        txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis, 
                "VOZILO", "SIFRA", "REGOZNAKA"));
        //dodaj mehanizam pretrage vozila
        txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo,application));

        txtPocetnaKm = SwingUtil.createSelectAllTextField(100, true, 4);
        txtPocetnaKm.addFocusListener(new ProveraUnosaListener(this));
        txtPocetnaKm.setDocument(new NumberDocument(15,3));
        
        txtZavrsniKm = SwingUtil.createSelectAllTextField(100, true, 4);
        txtZavrsniKm.addFocusListener(new ProveraUnosaListener(this));
        txtZavrsniKm.setDocument(new NumberDocument(15,3));

        txtGorivo = SwingUtil.createSelectAllTextField(80, true, 4);
        txtGorivo.setDocument(new NumberDocument(15,3));
        txtGorivo.addFocusListener(new ProveraUnosaListener(this));
        
        txtMazivo = SwingUtil.createSelectAllTextField(80, true, 4);
        txtMazivo.setDocument(new NumberDocument(15,3));
        txtMazivo.addFocusListener(new ProveraUnosaListener(this));
        
        txtVrstaGoriva = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVrstaGoriva.setDocument(new NumberDocument(6));
        txtVrstaGoriva.addFocusListener(new ProveraUnosaListener(this));
        txtVrstaGorivaNatpis = SwingUtil.createReadOnlyTextField(132);
        //promijeni komponentu za ucitavanje naziva
        txtVrstaGoriva.addFocusListener(new NazivPoKljucuListener(txtVrstaGoriva, txtVrstaGorivaNatpis, 
                "VRSTAGORIVA", "SIFRA", "NAZIV"));
        //dodaj mehanizam pretrage vrsti goriva
        txtVrstaGoriva.addKeyListener(KeyListeners.browseVrstaGoriva(txtVrstaGoriva,application, potvrda));

        txtVrstaMaziva = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVrstaMaziva.setDocument(new NumberDocument(6));
        txtVrstaMaziva.addFocusListener(new ProveraUnosaListener(this));
        txtVrstaMazivaNatpis = SwingUtil.createReadOnlyTextField(130);
        //promijeni komponentu za ucitavanje naziva
        txtVrstaMaziva.addFocusListener(new NazivPoKljucuListener(txtVrstaMaziva, txtVrstaMazivaNatpis, 
                "VRSTAMAZIVA", "SIFRA", "NAZIV"));
        //dodaj mehanizam pretrage vrsti maziva
        txtVrstaMaziva.addKeyListener(KeyListeners.browseVrstaMaziva(txtVrstaMaziva,application, potvrda));
        
        // Read-only and filled by unosIspravanDo, but saEkrana still parses it, so its text feeds
        // km.
        txtKm = SwingUtil.createReadOnlyTextField(45);
        txtKm.addFocusListener(new ProveraUnosaListener(this));
        txtKm.setDocument(new NumberDocument(15,3));
        // Moves focus from the distance field to the first button of the button panel.
        txtKm.setNextFocusableComponent(pnlButtons.getComponent(0));

        // Read-only, and filled by unosIspravanDo or naEkran with the consumption per 100 units.
        txtProsjecnaPotrosnja = SwingUtil.createReadOnlyTextField(59, 4);

    }
    
    protected void layoutComponents(Container aContainer)
    {   JPanel content, row; 
        
        // Six rows: header keys, driver, labels above the machine inputs, the machine inputs, name
        // labels under the codes, and the computed totals. The blank 70-wide labels line rows up
        // with the "Org.jed: " label.
        content = createGridPane(6, 1);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Org.jed: ",70));
        row.add(txtSifras);
        row.add(txtSifrasNatpis);
        row.add(SwingUtil.createJLabel("Dok:",46));
        row.add(txtDok);
        row.add(SwingUtil.createJLabel("Datum:",55));
        row.add(txtDatum);
        row.add(SwingUtil.createJLabel("", 60));
                
        content.add(row);
        
        row = createFlowPane();                
        row.add(SwingUtil.createJLabel("Vozač:", 70));
        row.add(txtVozac);
        row.add(txtVozacNatpis);
        content.add(row);
        
        // Each createJLabel here is tied to the field placed at the same position in the next row,
        // so both rows must keep the same order.
        row = createFlowPane();                
        row.add(SwingUtil.createJLabel("",70));        
        row.add(SwingUtil.createJLabel("Vozilo:", txtVozilo, 2)); 
        row.add(SwingUtil.createJLabel("P.stanje km/mh:", txtPocetnaKm, 2));       
        row.add(SwingUtil.createJLabel("Z.stanje km/mh:", txtZavrsniKm, 2));
        row.add(SwingUtil.createJLabel("Gorivo:", txtVrstaGoriva, 2));
        row.add(SwingUtil.createJLabel("lit", txtGorivo,2));
        row.add(SwingUtil.createJLabel("Mazivo:", txtVrstaMaziva, 2));
        row.add(SwingUtil.createJLabel("kg", txtMazivo,2));
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("",70));
        row.add(txtVozilo);        
        row.add(txtPocetnaKm);        
        row.add(txtZavrsniKm);        
        row.add(txtVrstaGoriva);        
        row.add(txtGorivo);        
        row.add(txtVrstaMaziva);        
        row.add(txtMazivo);        
       
        content.add(row);
            
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("",70));
        row.add(txtVoziloNatpis);
        row.add(SwingUtil.createJLabel("",98));
        row.add(txtVrstaGorivaNatpis); 
        row.add(txtVrstaMazivaNatpis); 
        
        content.add(row);
            
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("km/mh po dokumentu", 177));
        row.add(txtKm); 
        row.add(SwingUtil.createJLabel("Pros. potrošnja po dokumentu:",301));
        row.add(txtProsjecnaPotrosnja);
      content.add(row);
            
        aContainer.add(content);
    }
    
    /**
     * Reruns the list query for the current sklaid. While no unit has been validated, sklaid is 0
     * and that value is sent as the parameter.
     */
    public void onShow()
    {   
        ArrayList<Object> params= new ArrayList<Object>();
        params.add(new Integer(sklaid));
        mdlSpisak.setQuery(SQL_LIST,params);
        configureTable();
    }//onShow

    
    /**
     * Konfigurisanje prikaza tabele spiska.
     */
    @Override
    protected void configureTable()
    {
        // Without columns (no query result yet) there is nothing to size, so the parent
        // configuration is skipped too.
        if (mdlSpisak.getColumnCount() == 0)
            return;
        SwingUtil.setColumn(tblSpisak, "Org_jed", 25, 40, 85);
        SwingUtil.setColumn(tblSpisak, "Dok", 25, 40, 85);
        SwingUtil.setColumn(tblSpisak, "Poc_stanje", 25, 40, 85);
        SwingUtil.setColumn(tblSpisak, "Zav_stanje", 300, 500, 800);
   
        super.configureTable();
    }//configureTable
    

    /**
     * Parses every input into the fields, using 0 for empty or unparsable numbers. An unparsable
     * date comes from Util.strToDate. It does not touch sklaid, voziloid or vozacid, which only
     * unosIspravanDo and citanje set.
     */
    public void saEkrana()
    {   
        sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);  
        dok = NumberUtil.strToIntDef(txtDok.getText().trim(), 0);
        datum = Util.strToDate(txtDatum.getText().trim());
        vozac = NumberUtil.strToIntDef(txtVozac.getText().trim(), 0);
        vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
        pocetnakm = NumberUtil.strToDoubleDef(txtPocetnaKm.getText().trim(), 0);
        zavrsnakm = NumberUtil.strToDoubleDef(txtZavrsniKm.getText().trim(), 0);
        vrstagoriva = NumberUtil.strToIntDef(txtVrstaGoriva.getText().trim(), 0);
        vrstamaziva = NumberUtil.strToIntDef(txtVrstaMaziva.getText().trim(), 0);
        gorivo = NumberUtil.strToDoubleDef(txtGorivo.getText().trim(), 0);
        mazivo = NumberUtil.strToDoubleDef(txtMazivo.getText().trim(), 0);
        km = NumberUtil.strToDoubleDef(txtKm.getText().trim(), 0);
        prosecnapotrosnja = NumberUtil.strToDoubleDef(txtProsjecnaPotrosnja.getText().trim(), 0);
    }//saEkrana
   

    /**
     * Fills the screen from the fields when slogPronadjen is set. Otherwise it clears the inputs
     * and puts today's date in the date field. The unit and document fields are left unchanged, so
     * the keys the user typed stay on screen.
     */
    public void naEkran()
    {   
        txtDatum.setText(slogPronadjen ? Util.formatDate(datum) : Util.formatDate(new Date()));    
        txtVozilo.setText(slogPronadjen ? "" + vozilo : "");
        txtVozac.setText(slogPronadjen ? "" + vozac : "");
        txtPocetnaKm.setText(slogPronadjen ? "" + pocetnakm : "");
        txtZavrsniKm.setText(slogPronadjen ? "" + zavrsnakm : "");
        txtVrstaGoriva.setText(slogPronadjen ? "" + vrstagoriva : "");
        txtVrstaMaziva.setText(slogPronadjen ? "" + vrstamaziva : "");
        txtGorivo.setText(slogPronadjen ? "" + gorivo : "");
        txtMazivo.setText(slogPronadjen ? "" + mazivo : "");
        txtKm.setText(slogPronadjen ? "" + km : "");
        txtProsjecnaPotrosnja.setText(slogPronadjen ? "" +prosecnapotrosnja : "");
        
        // Refreshes the name labels for the codes just written, since setText alone fires no focus
        // event.
        NazivPoKljucuListener.odreagujZa(txtVozac);
        NazivPoKljucuListener.odreagujZa(txtVozilo);
        NazivPoKljucuListener.odreagujZa(txtVrstaGoriva);
        NazivPoKljucuListener.odreagujZa(txtVrstaMaziva);
    }//naEkran
    
    
    /**
     * Takes the keys from the screen and reads the record by SKLAID and DOK. The sklaid used is
     * whatever unosIspravanDo last resolved. Then it turns the stored IDs back into codes for
     * display.
     */
    public boolean citanje()
    {
        saEkrana();
        onShow();        
        dodajUslov("SKLAID", sklaid);
        dodajUslov("DOK", dok);
        CursorTableModel rs = readTab("radmasina");
        slogPronadjen = !rs.isEmpty();
        datum = slogPronadjen ? rs.getDateAtCol("DATUM") : null;   
        vozacid = slogPronadjen ? rs.getIntAtCol("VOZACID") : 0;
        voziloid = slogPronadjen ? rs.getIntAtCol("VOZILOID") : 0;
        pocetnakm = slogPronadjen ? rs.getDoubleAtCol("POCETNAKM") : 0;
        zavrsnakm = slogPronadjen ? rs.getDoubleAtCol("ZAVRSNAKM") : 0;
        vrstagoriva = slogPronadjen ? rs.getIntAtCol("VRSTAGORIVA") : 0;
        vrstamaziva = slogPronadjen ? rs.getIntAtCol("VRSTAMAZIVA") : 0;
        gorivo = slogPronadjen ? rs.getDoubleAtCol("GORIVO") : 0;
        mazivo = slogPronadjen ? rs.getDoubleAtCol("MAZIVO") : 0;
        // Derived values are recomputed rather than stored. For example, a start of 1200, a final
        // reading of 1250.5 and fuel 20 give km 50.5 and consumption 20/50.5*100 = 39.6039...,
        // which is rounded with 3.
        km = zavrsnakm > pocetnakm ? zavrsnakm - pocetnakm : 0;
        prosecnapotrosnja = (km != 0 && gorivo != 0) ? NumberUtil.round(((gorivo/km)*100),3) : 0;
        
        // The machine and driver rows are looked up by ID. A missing row, or an ID of 0 from a
        // record that was not found, leaves the code at 0.
        dodajUslov("ID", voziloid);
        SystemOut.println(" posle citanje + ****** " + voziloid);
        rs = readTab("vozilo");
        vozilo = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;    
        dodajUslov("ID", vozacid);
        SystemOut.println(" posle citanje + ****** " + voziloid);
        rs = readTab("vozaci");
        vozac = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0; 
        
        return slogPronadjen;
    }//citanje

    
    /**
     * Writes the row under the SKLAID and DOK keys. It stores the resolved IDs, not the codes, so
     * unosIspravanDo must have run for all fields first, or stale IDs are saved. km and
     * consumption are not written.
     */
    public boolean upis()
    {   
        dodajUslov("SKLAID", sklaid);
        dodajUslov("DOK", dok);
        dodajUpis("DATUM", datum);
        dodajUpis("VOZACID", vozacid);
        dodajUpis("VOZILOID", voziloid);        
        dodajUpis("POCETNAKM", pocetnakm);
        dodajUpis("ZAVRSNAKM", zavrsnakm);       
        dodajUpis("VRSTAGORIVA", vrstagoriva);
        dodajUpis("VRSTAMAZIVA", vrstamaziva);   
        dodajUpis("GORIVO", gorivo);
        dodajUpis("MAZIVO", mazivo);   
       
        boolean result = insertTab("radmasina");
        return result;
    }//upis
  
    
    /**
     * Opens the report form as a separate frame, and nothing from this form is passed to it.
     */
    public void printPressed(Component aControl)
    {   
        IzvjestajRadaMasina form = new IzvjestajRadaMasina(application);
        application.showFrame(form);
    }//printPressed
   
    
   /**
    * Deletes by the same SKLAID and DOK pair that upis and citanje use.
    */
   public boolean brisanje()
    {
         dodajUslov("SKLAID", sklaid);
         dodajUslov("DOK", dok);
        boolean result = deleteTab("radmasina");
        return result;
    }// brisanje

    
   @Override
   public void deletePressed(Component aControl)
    {
        // Reloads the record first, so slogPronadjen reflects the keys now on screen. Without a
        // record there is nothing to confirm or delete.
        citanje();
        if (!slogPronadjen)
            return;
        
        boolean potvrda =
            SwingUtil.brisanjePotvrdjeno(this, "Dokument \"" + dok + "\"");
        if (!potvrda)
            return;
        
        super.deletePressed(aControl);
        SwingUtil.setFocusTo(txtDok, true);
    }//deletePressed

    
    /**
     * Runs after an action succeeds: refreshes the list, clears the form through naEkran with
     * slogPronadjen false (which sets today's date), and returns the user to the unit code.
     */
    public void posleUspeleAkcije()
    {
        onShow();
        mdlSpisak.requery();
        slogPronadjen = false;
        naEkran();
        SwingUtil.setFocusTo(txtSifras, true); 
    }//posleUspeleAkcije

    
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode)
    {
        // Column 1 is Dok in SQL_LIST. Only the document number is copied, because the unit is
        // already fixed by the list's sklaid.
        txtDok.setText(mdlSpisak.getValueAt(aRow, 1).toString());  
        if (aEditMode)
            SwingUtil.setFocusTo(txtDatum, true);    
        else
            SviPodaciZaSifruListener.odreagujZa(txtDatum);
    }//onItemSelect
    

    /**
     * Validates every field that comes before aControl in screen order and returns true as soon as
     * aControl is reached. So leaving a field checks all earlier fields, and the checks also fill
     * sklaid, vozacid and voziloid for later use by upis.
     */
    public boolean unosIspravanDo(Component aControl)
    {   
        if (aControl == txtSifras)
            return true;
        saEkrana();
        // A code of 0 covers both an empty and an unparsable unit field.
        if (sifras == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, 
                "Šifru organizacione jedinice je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;
        }
        
        // The unit is looked up by company code and unit code, and sklaid is set to 0 when nothing
        // matches.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", sifras);
        CursorTableModel rs = readTab("skla");
        boolean result = !rs.isEmpty();
        sklaid = result ? rs.getIntAtCol("ID") : 0;
        
        // An empty name label means NazivPoKljucuListener found no name for the code, so it counts
        // as an invalid unit even though sklaid was computed above.
        if (txtSifrasNatpis.getText().length() == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, 
                "Unesite ispravnu šifru organizacione jedinice.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;
        }
        
        if (aControl == txtDok)
        {
            ArrayList<Object> paramsDok = new ArrayList<Object>();
            paramsDok.add(sklaid);
            // Passed the table, the DOK column and a SKLAID filter holding the current sklaid, so
            // document numbers are handled separately for each unit.
            PrviSlobodanBrojListener.pronadji(txtDok, "radmasina", "DOK", " where  SKLAID=? ", paramsDok);
            return true;
        }
        
        if (dok == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, 
                "Unesite broj dokumenta.");
            SwingUtil.setFocusTo(txtDok, true);
            return false;
        }
        
        if (aControl == txtDatum)
            return true;
        if (datum == null)
        {
            SwingUtil.prikaziNeispravanUnos(this, 
                "Datum rada mašine je neophodno unijeti.");
            SwingUtil.setFocusTo(txtDatum, true);
            return false;
        }
        
        if (aControl == txtVozac)
            return true;
            
        // The driver is optional. Only a nonzero code without a name is rejected, and 0 passes.
        if (vozac != 0 && txtVozacNatpis.getText().length() == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, 
                "Šifru vozaca-rukovaoca je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozac, true);
            return false;
        }
        
        // A driver code of 0 normally finds no row, which leaves vozacid at 0.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozac);
        CursorTableModel rs1 = readTab("vozaci");
        boolean result1 = !rs1.isEmpty();
        vozacid = result1 ? rs1.getIntAtCol("ID") : 0;
        
        if (aControl == txtVozilo)
           return true;
        // The machine is required: 0 is rejected before the lookup.
        if (vozilo == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, 
                "Šifru mašine je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;
        }
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozilo);
        CursorTableModel rs2 = readTab("vozilo");
        boolean result2 = !rs2.isEmpty();
        voziloid = result2 ? rs2.getIntAtCol("ID") : 0;
        
        if (txtVoziloNatpis.getText().length() == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, 
                "Unesite ispravnu šifru mašine.");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;
        }
        if (aControl == txtPocetnaKm)
           return true;
        if (aControl == txtZavrsniKm)
            return true;
        // A final reading of 0 means it has not been entered yet and is allowed. Otherwise it must
        // be strictly greater: 1200 to 1200 is rejected, and 1200 to 1250.5 passes.
        if (zavrsnakm != 0 && zavrsnakm <= pocetnakm )
        {
            SwingUtil.prikaziNeispravanUnos(this, 
            "Unesite ispravanu krajnju kilometrazu ili sate.");
            SwingUtil.setFocusTo(txtZavrsniKm, true);
            return false;
        }    
        if (aControl == txtVrstaGoriva)
            return true;        
        if (aControl == txtGorivo)
            return true;
        if(aControl == txtKm)
            return true;
       
        // When the final reading is not greater, km keeps the value saEkrana parsed from the
        // distance field.
        if (zavrsnakm > pocetnakm)
        {
           km = zavrsnakm - pocetnakm;
            txtKm.setText(""+km);
        }
        //potrosnja goriva na 100 km/mh
        if(km != 0 && gorivo != 0)
        {
           prosecnapotrosnja = NumberUtil.round(((gorivo/km)*100),3);
           txtProsjecnaPotrosnja.setText(String.valueOf(prosecnapotrosnja));
           SystemOut.println("Prosjecna potrosnja");
        }

        if(aControl == txtVrstaMaziva)
            return true;
        if(aControl == txtMazivo)
            return true;
        // Every control after the machine fields ends here, after the derived totals have been
        // refreshed.
        return true;  
    }//unosIspravanDo
    
}
