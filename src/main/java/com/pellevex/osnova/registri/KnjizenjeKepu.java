/*
 * Builds a Swing frame that previews credit postings for the current company and a date range,
 * optionally limited to one warehouse code, and then writes them as rows of the izvod table.
 * initComponents and the layout methods build the fields. unosIspravanDo validates them when focus
 * leaves a field and before any action. printPressed handles two paths: any action name other than
 * "Knjiženje" runs the grouped query into pom_kartica and records its filters in prikazParams,
 * while "Knjiženje" posts those loaded rows. Between the two, onItemSelect keeps exactly one of
 * the O1..O3 flags set on each row, and that flag decides which description is posted.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class KnjizenjeKepu extends IzvjestajMrezaFrame {

      
    /**
     * Warehouse code from the screen; 0 means no warehouse was entered, and it also adds the
     * fourth query parameter and the warehouse filters only when non-zero.
     */
    private int sifras = 0;
    
    /**
     * Parsed date bounds; unosIspravanDo treats null as not entered.
     */
    private Date datumOd = null;
    private Date datumDo = null;
    
    /**
     * Choose the query shape: "Po uplati" gives one row per payment with extended descriptions,
     * and "Po datumu" gives one row per date and warehouse.
     */
    private JRadioButton radioPoDatumu;
    private JRadioButton radioPoUplati;
    
    private JTextField txtSifras;
    private JTextField txtSifrasNatpis;
    
    private JTextField txtDatumOd;
    private JTextField txtDatumDo;
    
    
    /**
     * Rows loaded by the last preview; replaced on each preview, edited by onItemSelect and read
     * by the posting loop.
     */
    CursorTableModel pom_kartica = new CursorTableModel();
    
    // Filter values used by the last preview; null until a preview has run.
    private ArrayList<Object> prikazParams = null;
    
    private static final long serialVersionUID = 1L;

    public KnjizenjeKepu(Application app) {
        super(app);
        setTitle("Knjiženje uplata u Kepu");

        // The model starts with no columns, so configureTable skips column setup until a preview
        // fills it.
        pom_kartica = new CursorTableModel();
        tblSpisak.setModel(pom_kartica);
        
        pack();
    }

    protected void initComponents() {

        txtSifras = SwingUtil.createSelectAllTextField(60, true, 4);
        txtSifras.addFocusListener(new ProveraUnosaListener(this));
        txtSifras.setDocument(new NumberDocument(3));
        
        txtSifrasNatpis = SwingUtil.createReadOnlyTextField(270);
        // The read-only name field matters to validation: a non-zero code whose name field stays
        // empty is rejected as an unknown warehouse.
        txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
        txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));

        txtDatumOd = SwingUtil.createSelectAllTextField(75, true, 4);
        txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
        txtDatumOd.setDocument(new DateDocument());

        txtDatumDo = SwingUtil.createSelectAllTextField(75, true, 4);
        txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
        txtDatumDo.setDocument(new DateDocument());
        
        // With option TRIGEMA on and its value 2012, "Po uplati" is preselected; otherwise "Po
        // datumu" is.
        final boolean opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA) && Opcija.vrednostInt(Opcija.TRIGEMA)==2012;

        radioPoDatumu = SwingUtil.createJRadioButton("Po datumu", !opcija_trigma);
        radioPoUplati = SwingUtil.createJRadioButton("Po uplati", opcija_trigma);
        
    }

    protected void layoutComponentsEast(Container container) {
        
        JPanel content = createGridPane(0,1);
        content.add(createButton(new DoActionMreza(this, "Prikaz za knjiženje u kepu", "prikaz")));
        container.add(content);
        
    }

    protected void layoutComponentsWest(Container container) {
        
        ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
        rBtns.add(radioPoDatumu);
        rBtns.add(radioPoUplati);
        container.add(SwingUtil.createRadioGroupPane(rBtns, 2, 1));
        
    }

    public void saEkrana() {
        // Empty or non-numeric text yields 0, the same as leaving the warehouse empty.
        sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(),0);
        datumOd = Util.strToDate(txtDatumOd.getText().trim());
        datumDo = Util.strToDate(txtDatumDo.getText().trim());
    }

    /**
     * Checks run in field order and stop at the control passed in, so leaving a field validates
     * only that field and the ones before it. For example, leaving txtDatumOd runs the warehouse
     * checks and returns true before any date check. Leaving txtSifras runs no warehouse check at
     * all, and that check runs when a later field loses focus.
     */
    public boolean unosIspravanDo(Component aControl) {
        saEkrana();
        
        if (aControl == txtSifras) {
            return true;
        }
        if(sifras!=0 && txtSifrasNatpis.getText().length() == 0){
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji skladište pod tom šifrom");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;
        }
        
        // The warehouse row is looked up for its OZNAKA. A missing row gives "" and passes this
        // check. A warehouse marked "C" is reported as nonexistent unless Procedure.ovlascenje is
        // 4.
        if(sifras!=0){
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", sifras);
            CursorTableModel rs = findCol("skla", "OZNAKA");

            final boolean result = !rs.isEmpty();
            String oznaka = result ? rs.getStringAtCol("OZNAKA") : "";
            
            if(oznaka.equalsIgnoreCase("C") && Procedure.ovlascenje!=4){
                SwingUtil.prikaziNeispravanUnos(this, "Ne postoji skladište pod tom šifrom");
                SwingUtil.setFocusTo(txtSifras, true);
                return false;
            }
            
        }
        
        
        if (aControl == txtDatumOd) {
            return true;
        }
        if (datumOd == null) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite početni datum!");
            SwingUtil.setFocusTo(txtDatumOd, true);
            return false;
        }
        if (aControl == txtDatumDo) {
            return true;
        }
        if (datumDo == null) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite krajnji datum!");
            SwingUtil.setFocusTo(txtDatumDo, true);
            return false;
        }
        if (datumOd!=null && datumDo!=null) {
            // after is strict, so equal start and end dates pass as a one-day range.
            if (datumOd.after(datumDo)) {
                SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
                SwingUtil.setFocusTo(txtDatumOd, true);
                return false;
            }
        }
        return true;
    }

    @Override
    public void printPressed(Component aControl, String aName, String aReport) {

        saEkrana();
        if (!unosIspravanDo(aControl)) {
            return;
        }

        // Parameter order is company, start date, end date, then the warehouse code when non-zero.
        // The same list fills the preview query (NP.SIFRA, BETWEEN, HAVING SKLA) and the delete,
        // in that order.
        ArrayList<Object> params = new ArrayList<Object>();
        
        params.add(Procedure.sifra_preduzeca);
        params.add(new java.sql.Date(datumOd.getTime()));
        params.add(new java.sql.Date(datumDo.getTime()));
        if(sifras!=0)  params.add(sifras);

        // Posting uses the rows last loaded by the preview, with the user's O1..O3 choices.
        // Nothing is queried again, but the delete uses the current screen values, so posting is
        // refused unless the preview was run with the same filters.
        if (aName.equalsIgnoreCase("Knjiženje")) {
            // List equality compares element by element, so any change of dates or warehouse since
            // the preview refuses posting. Example: a preview with warehouse 5 gives four values,
            // and clearing the code leaves three, so the lists differ.
            if (prikazParams == null || !prikazParams.equals(params)) {
                SwingUtil.prikaziNeispravanUnos(this, "Prvo pokrenite prikaz sa istim filterima.");
                return;
            }
            boolean potvrda = SwingUtil.izmjenaPotvrdjena(this,
                    "Da li ste sigurni da želite knjiženje u Kepu?");
            if (!potvrda) {
                SwingUtil.setFocusTo(txtDatumOd);
                return;
            }
            
            // Existing rows for the company and date range are deleted first, and also for the
            // warehouse when one is entered, so posting the same range again replaces rows instead
            // of adding them. The params list matches the placeholders in order. The fourth value
            // is added only when sifras is non-zero, which is exactly when the warehouse condition is
            // appended.
            DataDoCode.izvrsiKod("DELETE from izvod  WHERE SIFRAP=? AND (DATD BETWEEN ? AND ? ) "+(sifras!=0 ? " AND SKLAID IN (SELECT ID FROM skla WHERE SIFRAP=izvod.SIFRAP AND SIFRA=?)":""), params);

            // Running counters for the current block of date and warehouse id. The start date is
            // earlier than any row date, so reaching a row with a real date starts a new block.
            int rbrw = 0;
            int sklaidw = 0;
            Date datumw = Util.strToDate("01.01.0001");
            
            for (int i=0; i<pom_kartica.getRowCount(); i++){
                // redni broj kreće od šifre skladišta * 1000 za svaki novi datum ili skladište
                if(pom_kartica.getDateAtCol(i,"DATDP").after(datumw) || sklaidw!=pom_kartica.getIntAtCol(i,"SKLAID")){
                    rbrw = pom_kartica.getIntAtCol(i,"SKLA")*1000;
                    datumw = pom_kartica.getDateAtCol(i,"DATDP");
                    sklaidw = pom_kartica.getIntAtCol(i,"SKLAID");
                }
                
                rbrw ++;
                
                // SIFRAP, DATD and RBR go in as conditions and the rest as values; insertTab then
                // writes one izvod row from everything collected for this row.
                dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
                dodajUslov("DATD", Util.dateToSQLDate(pom_kartica.getDateAtCol(i,"DATDP")));
                dodajUslov("RBR", rbrw);
                
                dodajUpis("SKLAID", pom_kartica.getIntAtCol(i,"SKLAID"));
                dodajUpis("POTRAZ", pom_kartica.getDoubleAtCol(i,"IZNOS"));
                dodajUpis("DATRAC", Util.dateToSQLDate(pom_kartica.getDateAtCol(i,"DATDP")));
                // O3 wins, then O2, and otherwise OPIS1 is used, so the O1 flag itself is never
                // read here.
                dodajUpis("OPIS", pom_kartica.getBooleanAtCol(i,"O3") ? pom_kartica.getStringAtCol(i,"OPIS3") : pom_kartica.getBooleanAtCol(i,"O2") ? pom_kartica.getStringAtCol(i,"OPIS2") : pom_kartica.getStringAtCol(i,"OPIS1"));
                insertTab("izvod");
            }

            SwingUtil.prikaziInformaciju(this, "ZAVRŠENO");
            
            // The frame closes after posting, so posting again needs a new frame and a new
            // preview.
            this.dispose();
            
            return;            
        }

        // Payments are nal rows (NP) with POTRAZ above 0 on the accounts and types listed in
        // vezakepu. nal_ios links each payment to a document row (ND), and the document side's
        // warehouse is preferred through COALESCE. IZNOS sums the linked amounts, or the payment's
        // own POTRAZ when no link exists. Select positions are 1 SKLAID, 2 SKLA, 3 DATDP, 4 O1, 5
        // OPIS1, 6 O2, 7 OPIS2, 8 O3, 9 OPIS3, 10 IZNOS, 11 VRSTA, 12 NALOG, 13 RED. GROUP BY 3,1
        // therefore groups by date and warehouse id, and "Po uplati" adds VRSTA, NALOG and RED. In
        // that mode, warehouses of type 'M' get the document short name and order number appended
        // to OPIS1, and to OPIS2 and OPIS3 only when those are non-blank. The warehouse filter is
        // applied after grouping through HAVING.
        String sql = "SELECT COALESCE(ND.SKLAID,NP.SKLAID)SKLAID,COALESCE(SD.SIFRA,SP.SIFRA)SKLA,(NP.DATD)DATDP,1 O1,"
                + (radioPoUplati.isSelected() ? "CONCAT(VK.OPIS1,IF(COALESCE(SD.VRSTA_SKLADISTA,SP.VRSTA_SKLADISTA)='M',CONCAT(' ',D.SKRNAZ,' - ',NP.NALOG),''))OPIS1,":"VK.OPIS1,")
                + "0 O2,"
                + (radioPoUplati.isSelected() ? "CONCAT(VK.OPIS2,IF(COALESCE(SD.VRSTA_SKLADISTA,SP.VRSTA_SKLADISTA)='M' AND LENGTH(TRIM(VK.OPIS2))>0,CONCAT(' ',D.SKRNAZ,' - ',NP.NALOG),''))OPIS2,":"VK.OPIS2,")
                + "0 O3,"
                + (radioPoUplati.isSelected() ? "CONCAT(VK.OPIS3,IF(COALESCE(SD.VRSTA_SKLADISTA,SP.VRSTA_SKLADISTA)='M' AND LENGTH(TRIM(VK.OPIS3))>0,CONCAT(' ',D.SKRNAZ,' - ',NP.NALOG),''))OPIS3,":"VK.OPIS3,")
                + "SUM(COALESCE(NIP.IZNOS,NP.POTRAZ))IZNOS, "
                + "COALESCE(ND.VRSTA,NP.VRSTA)VRSTA,COALESCE(ND.NALOG,NP.NALOG)NALOG,COALESCE(ND.RED,NP.RED)RED "
                + " FROM vezakepu AS VK "
                + " LEFT OUTER JOIN dok D ON VK.VRSTA=D.VRSTAD"
                + " LEFT OUTER JOIN nal NP ON VK.KONTID=NP.KONTID AND VK.VRSTA=NP.VRSTA"
                + " LEFT OUTER JOIN skla SP ON NP.SKLAID=SP.ID "
                + " LEFT OUTER JOIN nal_ios AS NIP ON NP.SIFRA=NIP.SIFRA  "
                + (Opcije.viseGodina ? " AND NP.GODINA=NIP.GODINA " : "")
                + (Opcije.fin_vk ? " AND NP.VRSTA=NIP.VRSTAP " : "")
                + " AND NP.NALOG=NIP.NALOGP AND NP.RED=NIP.REDP "
                + " LEFT OUTER JOIN nal AS ND ON ND.SIFRA=NIP.SIFRA  "
                + (Opcije.viseGodina ? " AND ND.GODINA=NIP.GODINA " : "")
                + (Opcije.fin_vk ? " AND ND.VRSTA=NIP.VRSTAD " : "")
                + " AND ND.NALOG=NIP.NALOGD AND ND.RED=NIP.REDD "
                + " LEFT OUTER JOIN skla SD ON ND.SKLAID=SD.ID "
                + " WHERE (NP.SKLAID<>0 OR ND.SKLAID<>0) AND NP.SIFRA=? "
                + " AND NP.POTRAZ>0"
                + " AND NP.DATD BETWEEN ? AND ? "
                + " GROUP BY 3,1 "
                + (radioPoUplati.isSelected() ? ",11,12,13" : "") 
                + (sifras!=0 ? " HAVING SKLA=? ":"");


        // 3, 5 and 7 are the zero-based positions of O1, O2 and O3, the same positions
        // onItemSelect writes to in the table.
        pom_kartica = DataCollector.vratiKursorZa(sql, params, new Integer[]{3,5,7});
        // Recorded only after the query has returned, so posting is compared against filters that
        // actually loaded rows.
        prikazParams = params;

        // The query returns the O columns as numbers; these writes make them booleans and start
        // every row with the first description chosen.
        for (int i=0; i<pom_kartica.getRowCount(); i++){
            pom_kartica.setValueAt(true,i,"O1" ); 
            pom_kartica.setValueAt(false,i,"O2" ); 
            pom_kartica.setValueAt(false,i,"O3" ); 
        }
        
        // Rebinds the table to the new model, since pom_kartica is now a different object.
        configureTable();

    }

    
    protected void layoutComponentsCenter(Container aContainer) {

        JPanel content = createGridPane(0, 1);
        
        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Skladište:", 60));
        row.add(txtSifras);
        row.add(txtSifrasNatpis);

        content.add(row);

        row = createFlowPane();
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Datum od:", 60));
        row.add(txtDatumOd);
        row.add(SwingUtil.createJLabel("Do:", 60));
        row.add(txtDatumDo);

        content.add(row);
        
        aContainer.add(content);
    }
    
    protected void layoutComponentsSaldo(Container aContainer) {
        
        JPanel row = createFlowPane();
        // Its name "Knjiženje" is what printPressed matches to take the posting path instead of
        // the preview.
        row.add(createButton(new IzvStampaPodatakaAction(this, "Knjiženje", "", ImageCache.getIcon("osnova/olovka.gif"))));
        aContainer.add(row);
    }

    
    @Override
    protected void configureTable() {
        
        // Hidden columns get zero widths but stay in the model, where the posting loop still reads
        // SKLAID.
        if(pom_kartica.getColumnCount()!=0) {
            tblSpisak.setModel(pom_kartica);
        
            SwingUtil.setColumn(tblSpisak, "SKLAID", 0, 0, 0);
            SwingUtil.setColumn(tblSpisak, "VRSTA", 0, 0, 0);
            SwingUtil.setColumn(tblSpisak, "NALOG", 0, 0, 0);
            SwingUtil.setColumn(tblSpisak, "RED", 0, 0, 0);

            SwingUtil.setColumn(tblSpisak, "SKLA", "Skla", 20, 50, 90);
            SwingUtil.setColumn(tblSpisak, "DATDP", "Datum", 40, 80, 150);
            SwingUtil.setColumn(tblSpisak, "O1", "O1", 10, 30, 50);
            SwingUtil.setColumn(tblSpisak, "OPIS1", "Opis 1", 70, 100, 180);
            SwingUtil.setColumn(tblSpisak, "O2", "O2",10, 30, 50);
            SwingUtil.setColumn(tblSpisak, "OPIS2", "Opis 2", 70, 100, 180);
            SwingUtil.setColumn(tblSpisak, "O3", "O3", 10, 30, 50);
            SwingUtil.setColumn(tblSpisak, "OPIS3", "Opis 3", 70, 100, 180); 
            SwingUtil.setColumn(tblSpisak, "IZNOS", "Iznos", 50, 80, 120); 
            
        }

        super.configureTable();
 
    }

    /**
     * These index-based overrides only log and delegate; the flag logic lives in the name-based
     * onItemSelect below.
     */
    @Override
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
         SystemOut.println("onItemSelect " + aRow + "-" + aColumn);
        
         SystemOut.println(tblSpisak.getValueAt(aRow, aColumn));
         super.onItemSelect(aRow, aColumn, aEditMode);
    }

    /**
     * Keeps exactly one of O1..O3 true on the row. Checking O2 or O3 clears the others only if
     * that description is non-empty; an empty one gets its own flag cleared instead. Unchecking O2
     * or O3 falls back to O1, and O1 cannot be unchecked. Example: checking O3 where OPIS3 is ""
     * leaves O1 set.
     */
    public void onItemSelect(int aRow, String aColumnName, boolean aEditMode) {

        SystemOut.println("onItemSelect " + aRow + "-" + aColumnName);
        SystemOut.println(pom_kartica.getBooleanAtCol(aRow,"O1"));
        SystemOut.println(pom_kartica.getBooleanAtCol(aRow,"O2"));
        SystemOut.println(pom_kartica.getBooleanAtCol(aRow,"O3"));
        SystemOut.println(pom_kartica.getStringAtCol(aRow,"OPIS1").length());
        SystemOut.println(pom_kartica.getStringAtCol(aRow,"OPIS2").length());
        SystemOut.println(pom_kartica.getStringAtCol(aRow,"OPIS3").length());
        
         if(aColumnName.equalsIgnoreCase("O3")) {

            if(pom_kartica.getBooleanAtCol(aRow,"O3")){
                if(pom_kartica.getStringAtCol(aRow,"OPIS3").length() > 0) {
                    pom_kartica.setValueAt(false,aRow,"O1" ); 
                    pom_kartica.setValueAt(false,aRow,"O2" ); 
                } else {
                    pom_kartica.setValueAt(false,aRow,"O3" ); 
                }
            } else {
                pom_kartica.setValueAt(true,aRow,"O1" ); 
                pom_kartica.setValueAt(false,aRow,"O2" ); 
                pom_kartica.setValueAt(false,aRow,"O3" ); 
            }

        } else if(aColumnName.equalsIgnoreCase("O2")) {

            if(pom_kartica.getBooleanAtCol(aRow,"O2")){
                if(pom_kartica.getStringAtCol(aRow,"OPIS2").length() > 0 ) {
                    pom_kartica.setValueAt(false,aRow,"O1" ); 
                    pom_kartica.setValueAt(false,aRow,"O3" ); 
                } else {
                    pom_kartica.setValueAt(false,aRow,"O2" ); 
                }
            } else {
                pom_kartica.setValueAt(true,aRow,"O1" ); 
                pom_kartica.setValueAt(false,aRow,"O2" ); 
                pom_kartica.setValueAt(false,aRow,"O3" ); 
            }
        }else if(aColumnName.equalsIgnoreCase("O1")) {


            if(pom_kartica.getBooleanAtCol(aRow,"O1")){
                pom_kartica.setValueAt(false,aRow,"O2" ); 
                pom_kartica.setValueAt(false,aRow,"O3" ); 
            } else {
                pom_kartica.setValueAt(true,aRow,"O1" ); 
                pom_kartica.setValueAt(false,aRow,"O2" ); 
                pom_kartica.setValueAt(false,aRow,"O3" ); 
            }
 
        }

        SystemOut.println("O1 " + pom_kartica.getBooleanAtCol(aRow,"O1"));
        SystemOut.println("O2 " + pom_kartica.getBooleanAtCol(aRow,"O2"));
        SystemOut.println("O3 " + pom_kartica.getBooleanAtCol(aRow,"O3"));

        // The model flags are copied to table positions 3, 5 and 7 and repainted, so the visible
        // check boxes match what posting will read.
        tblSpisak.setValueAt(pom_kartica.getBooleanAtCol(aRow,"O1"), aRow, 3);
        tblSpisak.setValueAt(pom_kartica.getBooleanAtCol(aRow,"O2"), aRow, 5);
        tblSpisak.setValueAt(pom_kartica.getBooleanAtCol(aRow,"O3"), aRow, 7);

        SystemOut.println(tblSpisak.getValueAt(aRow, 3));
        SystemOut.println(tblSpisak.getValueAt(aRow, 5));
        SystemOut.println(tblSpisak.getValueAt(aRow, 7));
        tblSpisak.repaint();

    }

    
    @Override
    public void onItemDeselect(int aRow, int aColumn, boolean aEditMode) {
         SystemOut.println("onItemDeselect " + aRow + "-" + aColumn);
         super.onItemDeselect(aRow, aColumn, aEditMode);
    }

    @Override
    public void onItemInput(int aRow, int aColumn, char aChar) {
         SystemOut.println("onItemInput " + aRow + "-" + aColumn);
         super.onItemInput(aRow, aColumn, aChar);
    }

}
