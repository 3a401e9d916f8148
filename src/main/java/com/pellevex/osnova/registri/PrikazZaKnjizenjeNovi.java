/*
 * Shows the posting lines that the caller prepared in the knjizenje cursor and lets the user edit
 * single lines or move the whole set to another order number. Posting inserts every line into the
 * nal table and marks the source documents as posted. An edit runs through saEkrana (screen to
 * fields), citanjeStavke (cursor row to fields), naEkranStavku (fields to screen) and upis (fields
 * back to the cursor row), and rows are matched by NALOG plus RBR. sumiranje copies knjizenje into
 * the display cursor kursor_zaListu and totals debit and credit, and onShow runs it before
 * rebinding the table. Queries are built by queuing conditions with dodajUslov and values with
 * dodajUpis just before each findCol, readTab, deleteTab or insertTab call, so each query queues
 * its own full set.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.IzmjenaPoljaZaDokument;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nove.pomocne.ProgresDijalog;

/**
 * The two constructors differ in window height and in where the year comes from. The second also
 * removes two buttons, always shows the first line's order number when opcija_trigma is set, and
 * in fin_vk mode only moves focus to the order field.
 */
public class PrikazZaKnjizenjeNovi extends PrometFrame {

    private JTextField txtNalog;
    private JTextField txtDatn;
    private JTextField txtDokNatpis;
    private JTextField txtKomtNatpis;
    private JTextField txtRed;
    private JTextField txtVrsta;
    private JTextField txtDatd;
    private JTextField txtKomi;
    private JTextField txtOpis;
    private JTextField txtKonto;
    private JTextField txtKontoNatpis;
    private JTextField txtDuguje;
    private JTextField txtPotraz;
    private JTextField txtValuta;
    private JTextField txtRacun;
    private JTextField txtSaldo;
    private JTextField txtSaldoDuguje;
    private JTextField txtSaldoPotraz;
    /**
     * Field on the calling screen; onClose gives focus back to it.
     */
    private JTextField txtFokus;
    private JTextField txtKupac;
    private JTextField txtKupacNatpis;
    private JTextField txtPdv_dod;
    private JTextField txtKompenzacija;
    private JButton btnKnjizenje;

    /**
     * Values of the line being edited. saEkrana fills them from the screen, citanjeStavke fills
     * them from the cursor, and upis writes them back to the matching row.
     */
    private int nalog = 0;
    private Date datn = null;
    private int red = 0;
    private int vrsta = 0;
    private Date datd = null;
    private int komi = 0;
    private String opis = "";
    private String konto = "";
    private String pdv_dod = "";
    private String kompenzacija = "";
    private double duguje = 0;
    private double potraz = 0;
    private Date valuta = null;
    private String racun = "";
    private int komtid = 0;
    private int kontid = 0;
    /**
     * ORGID and RJID, and mjestoTroskaid below, have no input field, so they are only ever loaded
     * by citanjeStavke.
     */
    private int orgid = 0;
    private int rjid = 0;
    /**
     * Year used in the GODINA condition when Opcije.viseGodina is set: Procedure.godina_preduzeca
     * in the first constructor, the aGodina argument in the second.
     */
    private int godina = 0;
    private int kupac = 0;
    private int kupacid = 0;
    /**
     * The kupac column, its lookups and its writes are active only when KASA_KUPAC is on and its
     * value is 2.
     */
    private boolean kasaKupac = false;
    private double kasaKupacKredit = 0;
    private int mjestoTroskaid = 0;
    private Boolean opcija_medikofarm = false;
    /**
     * Totals recomputed from zero by sumiranje.
     */
    private double saldoduguje = 0;
    private double saldopotraz = 0;
    private double saldo = 0;

/**
 * When vrpromw equals IZ, printPressed skips the duplicate-invoice check.
 */
String vrpromw = "";
String dw = "";
 Date datw = null;
 
int rpt_nalog = 0;

    /**
     * Document data handed in by the caller. knjizenje_dpo, the dispatch date, is read again as a
     * fallback order date and as DATN for IF lines.
     */
    int knjizenje_sklaid=0;
    String knjizenje_vrprom="";
    int knjizenje_dok=0;
    int knjizenje_prsid=0;
    Date knjizenje_dpo=null;
    
    /**
     * When opcija_trigma is set, MJESTOTROSKAID is left out of reads, writes, the list and the
     * insert. The order date is then also looked up in fin_vk mode.
     */
    boolean opcija_trigma = false;
    
    /**
     * Lines to post, held by the caller and edited in place; NALOG plus RBR identifies a row.
     */
    private CursorTableModel knjizenje;
    /**
     * Display copy rebuilt by sumiranje. Its column order must match the row vectors built there
     * and the widths set in configureTable.
     */
    CursorTableModel kursor_zaListu;
    private static final long serialVersionUID = 1L;
    
    /**
     * Builds the dialog for the given lines and pre-fills the header from the first line. With an
     * empty cursor it returns before the table is bound and before pack.
     */
    public PrikazZaKnjizenjeNovi(Application aApp, CursorTableModel aKnjizenje,
                      int aSkladiste, String aVrstaPrometa, int aBrojDokumenta,
                      int aPrenosnoSkladiste, Date aDatumOtpreme, 
            int aPrometid,JTextField aFokus){
        super(aApp, 320);
        
        // knjizenje_dpo is printed for tracing and later compared with a fixed cutoff date before
        // it is used.
        knjizenje_sklaid=aSkladiste;
        knjizenje_vrprom=aVrstaPrometa;
        knjizenje_dok=aBrojDokumenta;
        knjizenje_prsid=aPrenosnoSkladiste;
        knjizenje_dpo=aDatumOtpreme;
        SystemOut.println("aaaaaaaaaaaaaaa");
        SystemOut.println(Util.formatDate(knjizenje_dpo));
        txtFokus=aFokus;
        // TRIGEMA is read before anything else because the header code below depends on it.
        setTitle("Prikaz za knjiženje u finansije");
        
        opcija_trigma=Opcija.ukljuceno(Opcija.TRIGEMA);
        
        godina = Procedure.godina_preduzeca;
        
        knjizenje = aKnjizenje;
        
        // Nothing to show or post: the fields keep their empty state.
        if(knjizenje.isEmpty()) return;
        
        tblSpisak.setModel(knjizenje);
        // In fin_vk mode the VK posting kind sits in the header and is taken from the first line.
        // Otherwise the header shows the first line's order number.
        if(Opcije.fin_vk)
            txtVrsta.setText(knjizenje.getIntAtCol(0, "VRSTA") + "");
        
        if(!Opcije.fin_vk)
            txtNalog.setText(knjizenje.getIntAtCol(0, "NALOG") + "");
        
        // Order date comes from the DATN already stored in nal for this company, kind, year and
        // order. If there is none, the dispatch date is used when it is after the fixed cutoff,
        // else today. Option value 159 maps the company code to 1, the same rule used for every
        // nal query in this file.
        if(!Opcije.fin_vk || opcija_trigma ) {
            dodajUslov("SIFRA", ((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca));
            if(Opcije.fin_vk)
                dodajUslov("VRSTA", knjizenje.getIntAtCol(0, "VRSTA"));

            if(Opcije.viseGodina){
            dodajUslov("GODINA",godina);
            }
            dodajUslov("NALOG", NumberUtil.strToIntDef(txtNalog.getText().trim(),0));

            CursorTableModel rs = findCol("nal","DATN");
            boolean result = !rs.isEmpty();
            txtDatn.setText((result)? Util.formatDate(rs.getDateAtCol("DATN")):
                    knjizenje_dpo.after(Util.strToDate("02.01.0001"))?
                    Util.formatDate(knjizenje_dpo):
                    Util.formatDate(new Date()));
        }
        // Filling the VK caption lets the later checks that require a non-empty caption pass.
        if(Opcije.fin_vk)
            NazivPoKljucuListener.odreagujZa(txtVrsta);
        
        // With first-free numbering the date field is left empty for the user to fill.
        boolean opcija_brnalog_fik  = Opcija.ukljuceno(Opcija.KNJIZENJA_PRVI_SLOBODAN_NALOG);
        if(opcija_brnalog_fik ){    
            txtDatn.setText("");
        }
        opcija_medikofarm  = Opcija.ukljuceno(Opcija.MEDIKOFARM);
        kasaKupac=Opcija.ukljuceno(Opcija.KASA_KUPAC);
      kasaKupacKredit=(Opcija.ukljuceno(Opcija.KASA_KUPAC)?
      Opcija.vrednostInt(Opcija.KASA_KUPAC):0);
        // Validating up to txtNalog refreshes the list and totals and clears the line fields. With
        // first-free numbering it also replaces the order number.
        unosIspravanDo(txtNalog);
        pack();
        }
    
/**
 * Same steps as the first constructor, but the year is taken from the argument.
 */
public PrikazZaKnjizenjeNovi(Application aApp, CursorTableModel aKnjizenje,
                      int aSkladiste, int aGodina, String aVrstaPrometa, int aBrojDokumenta,
                      int aPrenosnoSkladiste, Date aDatumOtpreme, 
            int aPrometid,JTextField aFokus){
        super(aApp, 390);
        knjizenje_sklaid=aSkladiste;
        knjizenje_vrprom=aVrstaPrometa;
        knjizenje_dok=aBrojDokumenta;
        knjizenje_prsid=aPrenosnoSkladiste;
        knjizenje_dpo=aDatumOtpreme;
        SystemOut.println("aaaaaaaaaaaaaaa");
        SystemOut.println(Util.formatDate(knjizenje_dpo));
        txtFokus=aFokus;
        setTitle("Prikaz za knjiženje u finansije");
        // Calling remove(1) twice drops the buttons that were at indexes 1 and 2, because the
        // second one shifts left after the first removal.
        pnlButtons.remove(1);
        pnlButtons.remove(1);
        
        opcija_trigma=Opcija.ukljuceno(Opcija.TRIGEMA);

        godina = aGodina;
        knjizenje = aKnjizenje;
        
        if(knjizenje.isEmpty()) return;
        
        tblSpisak.setModel(knjizenje);
        if(Opcije.fin_vk)
            txtVrsta.setText(knjizenje.getIntAtCol(0, "VRSTA") + "");
        
        if(!Opcije.fin_vk || opcija_trigma)
            txtNalog.setText(knjizenje.getIntAtCol(0, "NALOG") + "");
        
        if(!Opcije.fin_vk || opcija_trigma) {
            dodajUslov("SIFRA", ((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca));
            if(Opcije.fin_vk)
                dodajUslov("VRSTA", knjizenje.getIntAtCol(0, "VRSTA"));

            if(Opcije.viseGodina){
            dodajUslov("GODINA",godina);
            }
            // The order number is taken straight from the first line here.
            dodajUslov("NALOG", knjizenje.getIntAtCol(0, "NALOG"));

            CursorTableModel rs = findCol("nal","DATN");
            boolean result = !rs.isEmpty();
            txtDatn.setText((result)?Util.formatDate(rs.getDateAtCol("DATN")):
                    knjizenje_dpo.after(Util.strToDate("02.01.0001"))?
                    Util.formatDate(knjizenje_dpo):
                    Util.formatDate(new Date()));
        }
        if(Opcije.fin_vk)
            NazivPoKljucuListener.odreagujZa(txtVrsta);
        
        boolean opcija_brnalog_fik  = Opcija.ukljuceno(Opcija.KNJIZENJA_PRVI_SLOBODAN_NALOG);
        if(opcija_brnalog_fik ){    
            txtDatn.setText("");
        }
        opcija_medikofarm  = Opcija.ukljuceno(Opcija.MEDIKOFARM);  
        kasaKupac=Opcija.ukljuceno(Opcija.KASA_KUPAC);
      kasaKupacKredit=(Opcija.ukljuceno(Opcija.KASA_KUPAC)?
      Opcija.vrednostInt(Opcija.KASA_KUPAC):0);
        // In fin_vk mode focus only goes to the order field, so the first-free lookup runs later,
        // when that field is validated.
        if(Opcije.fin_vk)
            SwingUtil.setFocusTo(txtNalog, true);
      else
            unosIspravanDo(txtNalog);
        
        pack();
    }

    /**
     * Loads into the edit fields the line whose NALOG and RBR equal the typed order and row, and
     * reports whether such a line exists. saEkrana runs first, so nalog and red hold the screen
     * values. If several rows match, the last one wins. Inside the loop stavkaPronadjena is
     * already true, so every conditional below takes the row value.
     */
    public boolean citanjeStavke(){
        saEkrana();
        stavkaPronadjena=false;
        
        SystemOut.println(("citanjeStavke<<<<<<")+red+stavkaPronadjena);
        for(int i=0; i<knjizenje.getRowCount(); i++){
            if(knjizenje.getIntAtCol(i,"RBR")==red&&(knjizenje.getIntAtCol(i,"NALOG")==nalog)){
                SystemOut.println(("citanjeStavke<<<<<<***************")+red+(knjizenje.getIntAtCol(i,"RBR")==red));
                stavkaPronadjena=true;
                datd = stavkaPronadjena?
                knjizenje.getDateAtCol(i,"DATUM"):null;

                // In fin_vk mode VK is a header value, so the row's VRSTA must not overwrite it.
                if(!Opcije.fin_vk)
                vrsta = stavkaPronadjena?
                knjizenje.getIntAtCol(i,"VRSTA"):0;
                komtid = stavkaPronadjena?
                knjizenje.getIntAtCol(i,"KOMTID"):0;
            
                if(Opcija.ukljuceno(Opcija.ICM))
                kompenzacija = stavkaPronadjena?
                knjizenje.getStringAtCol(i,"KOMPENZACIJA"):"";
                
                opis = stavkaPronadjena?
                knjizenje.getStringAtCol(i,"OPIS"):"";
                kontid = stavkaPronadjena?
                knjizenje.getIntAtCol(i,"KONTID"):0;
                orgid = stavkaPronadjena?
                knjizenje.getIntAtCol(i,"ORGID"):0;
                rjid = stavkaPronadjena?
                knjizenje.getIntAtCol(i,"RJID"):0;
                if(!opcija_trigma)
                mjestoTroskaid = stavkaPronadjena?
                knjizenje.getIntAtCol(i,"MJESTOTROSKAID"):0;
                duguje = stavkaPronadjena?
                knjizenje.getDoubleAtCol(i,"DUGUJE"):0;
                potraz = stavkaPronadjena?
                knjizenje.getDoubleAtCol(i,"POTRAZ"):0;
                valuta = stavkaPronadjena?
                knjizenje.getDateAtCol(i,"VALUTA"):null;
                racun = stavkaPronadjena?
                knjizenje.getStringAtCol(i,"RACUN"):"";
                
                komi = stavkaPronadjena?
                knjizenje.getIntAtCol(i,"SIFRAK"):0;
                konto = stavkaPronadjena?
                knjizenje.getStringAtCol(i,"KONTO"):"";
                
                
                if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")){
                pdv_dod = stavkaPronadjena?
                knjizenje.getStringAtCol(i,"PDV_DOD"):"";}
                
                // The kupac id comes from the row. Its code is then looked up in the kupac table
                // for display, giving 0 when no row has that id.
                if(kasaKupac && kasaKupacKredit == 2.0 && (Opcije.aplikacija == "ROBNO" || Opcije.aplikacija == "BLAGAJNA")){
                kupacid = stavkaPronadjena?
                knjizenje.getIntAtCol(i,"KUPACID"):0;    
                
                dodajUslov("ID", kupacid);
                CursorTableModel rs = findCol("kupac","SIFRA");
                boolean result = !rs.isEmpty();
                kupac = (result)?rs.getIntAtCol("SIFRA"):0;
                }
            }
        }
        SystemOut.println(("citanjeStavke<<<<<</////")+red+stavkaPronadjena);
        return stavkaPronadjena;
    }
    /**
     * This frame has no second tab; nothing is read for it.
     */
    public boolean citanjeTab2(){

        return false;
    }
    /**
     * Creates and configures the input and display fields that the constructors use right after
     * super returns. Every input gets a ProveraUnosaListener. Lookup fields also get a
     * NazivPoKljucuListener that fills a read-only caption from a table, such as KOMT by SIFRA
     * into txtKomtNatpis. Validation later treats an empty caption as an unknown code.
     */
    protected void initComponents(){

        // Recomputed here so the widths below do not depend on the constructor having set these
        // flags first.
        kasaKupac=Opcija.ukljuceno(Opcija.KASA_KUPAC);
      kasaKupacKredit=(Opcija.ukljuceno(Opcija.KASA_KUPAC)?
      Opcija.vrednostInt(Opcija.KASA_KUPAC):0);
        txtNalog = SwingUtil.createSelectAllTextField(85, true, 4);
        // Order number of up to 9 digits.
        txtNalog.setDocument(new NumberDocument(9));
        txtNalog.addFocusListener(new ProveraUnosaListener(this));
        txtNalog.addFocusListener(new SviPodaciZaSifruListener(this));

        txtDatn = SwingUtil.createSelectAllTextField(78, true, 4);
        txtDatn.setDocument(new DateDocument());
        txtDatn.addFocusListener(new ProveraUnosaListener(this));

        ArrayList<JTextField> paramsRbr = new ArrayList<JTextField>();
        paramsRbr.add(txtNalog);

        txtRed = SwingUtil.createSelectAllTextField(75, true, 4);
        txtRed.setDocument(new NumberDocument(6));
        txtRed.addFocusListener(new ProveraUnosaListener(this));

        txtVrsta = SwingUtil.createSelectAllTextField(35, true, 4);
        txtVrsta.setDocument(new NumberDocument(3));
        txtVrsta.addFocusListener(new ProveraUnosaListener(this));
        // CitanjaPoRbrListener sits on the field that follows txtRed in the line row. That is
        // txtVrsta normally and txtDatd in fin_vk mode, where VK moves to the header.
        if(!Opcije.fin_vk)
        txtVrsta.addFocusListener(new CitanjaPoRbrListener(this));
        txtDokNatpis = SwingUtil.createReadOnlyTextField(374);
        txtVrsta.addFocusListener(new NazivPoKljucuListener(txtVrsta, txtDokNatpis, "DOK", "VRSTAD", "OPISD"));
        txtVrsta.addKeyListener(KeyListeners.browseVrprom(txtVrsta, application));

        txtDatd = SwingUtil.createSelectAllTextField(78, true);
        txtDatd.setDocument(new DateDocument());
        txtDatd.addFocusListener(new ProveraUnosaListener(this));
        if(Opcije.fin_vk)
            txtDatd.addFocusListener(new CitanjaPoRbrListener(this));
        txtKomi = SwingUtil.createSelectAllTextField(75, true, 4);
        txtKomi.setDocument(new NumberDocument(6));
        txtKomi.addFocusListener(new ProveraUnosaListener(this));
        // When the kupac column is shown, the partner caption shrinks from 374 to 190, so that the
        // 184-wide kupac caption fits beside it: 190 + 184 = 374.
        txtKomtNatpis = SwingUtil.createReadOnlyTextField((kasaKupac && kasaKupacKredit == 2.0)?190:374);
        txtKomi.addFocusListener(new NazivPoKljucuListener(txtKomi, txtKomtNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtKomi.addKeyListener(KeyListeners.browseKomt(txtKomi, application));

        txtKupac = SwingUtil.createSelectAllTextField(34, true, 4);
        txtKupac.setDocument(new NumberDocument(6));
        txtKupac.addFocusListener(new ProveraUnosaListener(this));
        txtKupacNatpis = SwingUtil.createReadOnlyTextField(184);
        txtKupac.addFocusListener(new NazivPoKljucuListener(txtKupac, txtKupacNatpis, "KUPAC", "SIFRA", "NAZIV"));
        txtKupac.addKeyListener(KeyListeners.browseKupac(txtKupac, application));


        // These widths keep the line row the same overall. With kupac shown, opis loses 35 to make
        // room for the 34-wide kupac field. In fin_vk mode opis, konto, duguje and potraz gain 6 +
        // 10 + 10 + 10 = 36, close to the 35 freed when txtVrsta moves to the header.
        txtOpis = SwingUtil.createSelectAllTextField(Opcije.fin_vk?
            (kasaKupac && kasaKupacKredit == 2.0)?135:170:(kasaKupac && kasaKupacKredit == 2.0)?129:164, true);
        txtOpis.setDocument(new StringDocument(30));
        txtOpis.addFocusListener(new ProveraUnosaListener(this));

        txtKonto = SwingUtil.createSelectAllTextField(Opcije.fin_vk?80:70, true);
        txtKonto.setDocument(new StringDocument(8));
        txtKonto.addFocusListener(new ProveraUnosaListener(this));


        txtKontoNatpis = SwingUtil.createReadOnlyTextField(297);

        txtKonto.addFocusListener(new NazivPoKljucuListener(txtKonto, txtKontoNatpis, "KONT", "KONTO", "NAZ"));
        txtKonto.addKeyListener(KeyListeners.browseKont(txtKonto, application));

        txtDuguje = SwingUtil.createSelectAllTextField(Opcije.fin_vk?133:123, true, 4);
        // Amount with up to 14 digits and 2 decimals; the same holds for potraz.
        txtDuguje.setDocument(new NumberDocument(14, 2));
        txtDuguje.addFocusListener(new ProveraUnosaListener(this));

        txtPotraz = SwingUtil.createSelectAllTextField(Opcije.fin_vk?133:123, true, 4);
        txtPotraz.setDocument(new NumberDocument(14, 2));
        txtPotraz.addFocusListener(new ProveraUnosaListener(this));

        txtValuta = SwingUtil.createSelectAllTextField(68, true);
        txtValuta.setDocument(new DateDocument());
        txtValuta.addFocusListener(new ProveraUnosaListener(this));
        
        txtPdv_dod = SwingUtil.createSelectAllTextField(25, true, 2);
        // Version B limits PDV_DOD to 1 through 10 or X. Version S accepts up to 5 characters,
        // named from obr_popdv.
        if(Opcije.verzija.equalsIgnoreCase("B")){
        txtPdv_dod.setDocument(new SelectOneDocument(new String[]{"1","2","3","4","5","6","7","8","9","10","X"},true));}
        if(Opcije.verzija.equalsIgnoreCase("S")){
        txtPdv_dod.setDocument(new StringDocument(5));
        txtPdv_dod.addFocusListener(new NazivPoKljucuListener(txtPdv_dod, null, "obr_popdv", "SIFRA", "NAZIV"));
        txtPdv_dod.addKeyListener(KeyListeners.browseObr_popdv(txtPdv_dod, application));}
        txtPdv_dod.addFocusListener(new ProveraUnosaListener(this));
        
        txtKompenzacija = SwingUtil.createSelectAllTextField(25, true);
        txtKompenzacija.setDocument(new StringDocument(1));
        txtKompenzacija.addFocusListener(new ProveraUnosaListener(this));
        
        txtRacun = SwingUtil.createSelectAllTextField(110, true);
        txtRacun.setDocument(new StringDocument(15));
        txtRacun.addFocusListener(new ProveraUnosaListener(this));
        
        // The last field of the line row passes focus to the first button. That is txtRacun
        // normally, and txtPdv_dod when versions B or S place that field after it.
        if(!Opcije.verzija.equalsIgnoreCase("B") && !Opcije.verzija.equalsIgnoreCase("S")){
        txtRacun.setNextFocusableComponent(pnlButtons.getComponent(0));}else{
        txtPdv_dod.setNextFocusableComponent(pnlButtons.getComponent(0));}

        // Read-only totals, right-aligned, written by sumiranje.
        txtSaldo = SwingUtil.createReadOnlyTextField(150);
        txtSaldo.setHorizontalAlignment(JTextField.RIGHT);
        txtSaldoDuguje = SwingUtil.createReadOnlyTextField(150);
        txtSaldoDuguje.setHorizontalAlignment(JTextField.RIGHT);
        txtSaldoPotraz = SwingUtil.createReadOnlyTextField(150);
        txtSaldoPotraz.setHorizontalAlignment(JTextField.RIGHT);

    }
    
    /**
     * Bottom bar holding the Knjiženje button, which printPressed checks for to start posting, and
     * the saldo, debit and credit totals.
     */
    protected void layoutComponentsSaldo(Container container){
        JPanel content = createGridPane(1, 4);
        
        JPanel row = createFlowPane();
        btnKnjizenje = createButton(
        new DoAction(this, "Knjiženje", "Knjiženje"));
        row.add(btnKnjizenje);
        row.add(SwingUtil.createJLabel("SALDO:", 190));
        row.add(txtSaldo);
        row.add(txtSaldoDuguje);
        row.add(txtSaldoPotraz);
        content.add(row);

        container.add(content);
    }
    
    /**
     * Lays out the header row, a caption row, a label row, a field row, and then the account
     * caption with valuta, račun, compensation and PDV fields. The label row and the field row
     * must test the same options in the same order, so that each label stays above its field.
     */
    protected void layoutComponentsUnos(Container container){
        kasaKupac=Opcija.ukljuceno(Opcija.KASA_KUPAC);
      kasaKupacKredit=(Opcija.ukljuceno(Opcija.KASA_KUPAC)?
      Opcija.vrednostInt(Opcija.KASA_KUPAC):0);
        JPanel content = createGridPane(0, 1);

        JPanel row = createFlowPane();
        if(Opcije.fin_vk)
            row.add(SwingUtil.createJLabel("VK:"));
        if(Opcije.fin_vk)
            row.add(txtVrsta);
        row.add(SwingUtil.createJLabel("Nalog br:", 55));
        row.add(txtNalog);
        row.add(SwingUtil.createJLabel("Datum:", 57));
        row.add(txtDatn);
        content.add(row);

        row = createFlowPane();
        row.add(txtDokNatpis);
        row.add(txtKomtNatpis);
        if(kasaKupac && kasaKupacKredit == 2.0)
            row.add(txtKupacNatpis);
        content.add(row);

        row = createFlowPane();
        // Each optional label here has a matching optional field in the next row.
        row.add(SwingUtil.createJLabel("Red", txtRed));
        if(!Opcije.fin_vk)
            row.add(SwingUtil.createJLabel("VK", txtVrsta));
        row.add(SwingUtil.createJLabel("Dat dok", txtDatd));
        row.add(SwingUtil.createJLabel("Komit", txtKomi));
        if(kasaKupac && kasaKupacKredit == 2.0)
            row.add(SwingUtil.createJLabel("Kupac", txtKupac));
        row.add(SwingUtil.createJLabel("Opis", txtOpis));
        row.add(SwingUtil.createJLabel("Konto", txtKonto));
        row.add(SwingUtil.createJLabel("Duguje", txtDuguje));
        row.add(SwingUtil.createJLabel("Potražuje", txtPotraz));
        content.add(row);

        row = createFlowPane();
        row.add(txtRed);
        if(!Opcije.fin_vk)
            row.add(txtVrsta);
        row.add(txtDatd);
        row.add(txtKomi);
        if(kasaKupac && kasaKupacKredit == 2.0)
            row.add(txtKupac);
        row.add(txtOpis);
        row.add(txtKonto);
        row.add(txtDuguje);
        row.add(txtPotraz);
        content.add(row);

        row = createFlowPane();
        row.add(txtKontoNatpis);
        row.add(SwingUtil.createJLabel("Valuta:", 55));
        row.add(txtValuta);
        row.add(SwingUtil.createJLabel("Račun:", 55));
        row.add(txtRacun);
        if(Opcija.ukljuceno(Opcija.ICM)){
        row.add(SwingUtil.createJLabel("Komp.:", 55));
        row.add(txtKompenzacija);}
        if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")){
        row.add(SwingUtil.createJLabel("Pdv d:", 55));
        row.add(txtPdv_dod);}
        
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel(""));
        container.add(content);
    }
    
    /**
     * Copies the edit values to the screen, or blanks the line fields when stavkaPronadjena is
     * false. Partner, account and kupac codes are written before their caption refresh so the
     * captions match. Order and row are written back only for a found line.
     */
    public void naEkranStavku(){
        txtKomi.setText((stavkaPronadjena)? (komi + ""):"");
        txtKonto.setText((stavkaPronadjena)? (konto + ""):"");
        txtDuguje.setText((stavkaPronadjena)? (duguje + ""):"");
        txtPotraz.setText((stavkaPronadjena)? (potraz + ""):"");
        
        if(kasaKupac && kasaKupacKredit == 2.0){
        txtKupac.setText((stavkaPronadjena)? (kupac + ""):"");
        NazivPoKljucuListener.odreagujZa(txtKupac);}
        
        if(Opcija.ukljuceno(Opcija.ICM)){
        txtKompenzacija.setText((stavkaPronadjena)?kompenzacija:"");}
        
        NazivPoKljucuListener.odreagujZa(txtKomi);
        NazivPoKljucuListener.odreagujZa(txtKonto);
        if(stavkaPronadjena){
            txtNalog.setText(String.valueOf(nalog));
            txtRed.setText(String.valueOf(red));}
        SystemOut.println("naEkran + rbr"+red);
    // potvrda.odreaguj acts as a one-shot skip: when false, VK keeps its typed value this time and
    // the flag is reset to true. In fin_vk mode VK is never written here and the flag is set to
    // true as well.
    if(!Opcije.fin_vk && potvrda.odreaguj)
        txtVrsta.setText((stavkaPronadjena)? (vrsta + ""):"");
    else potvrda.odreaguj=true;
    
        txtDatd.setText((stavkaPronadjena)? (Util.formatDate(datd)):"");
        txtKomi.setText((stavkaPronadjena)? (komi + ""):"");
        txtOpis.setText((stavkaPronadjena)? (opis + ""):"");
        txtKonto.setText((stavkaPronadjena)? (konto + ""):"");
        txtDuguje.setText((stavkaPronadjena)? (duguje + ""):"");
        txtPotraz.setText((stavkaPronadjena)? (potraz + ""):"");
        txtValuta.setText((stavkaPronadjena)? (Util.formatDate(valuta)):"");
        txtRacun.setText((stavkaPronadjena)? (racun + ""):"");
        
        if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")){
        txtPdv_dod.setText((stavkaPronadjena)? (pdv_dod + ""):"");}
        
        if(kasaKupac && kasaKupacKredit == 2.0){
        txtKupac.setText((stavkaPronadjena)? (kupac + ""):"");}
                
        
    }
    public void naEkranTab2(){
    }
    /**
     * This dialog offers no deleting and no main-record reading; these methods return false or do
     * nothing.
     */
    public boolean brisanje(){
        return false;
    }
    public boolean citanje(){
        return false;
    }
    public void naEkran(){
    }
    /**
     * Parses every input field into its value, using 0 for numbers that do not parse. It then
     * resolves ids: komt ID by SIFRA, kont ID by KONTO through readTab, and kupac ID when the
     * kupac column is active. Each id is 0 when no row matches.
     */
    public void saEkrana(){
        nalog = NumberUtil.strToIntDef(txtNalog.getText().trim(), 0);
        datn = Util.strToDate(txtDatn.getText().trim());
        datd = Util.strToDate(txtDatd.getText().trim());
        valuta = Util.strToDate(txtValuta.getText().trim());
        red = NumberUtil.strToIntDef(txtRed.getText().trim(), 0);
        vrsta = NumberUtil.strToIntDef(txtVrsta.getText().trim(), 0);
        komi = NumberUtil.strToIntDef(txtKomi.getText().trim(), 0);
        opis = txtOpis.getText().trim();
        konto = txtKonto.getText().trim();
        racun = txtRacun.getText().trim();
        if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")){
        pdv_dod = txtPdv_dod.getText().trim();}
        duguje = NumberUtil.strToDoubleDef(txtDuguje.getText().trim(), 0);
        potraz = NumberUtil.strToDoubleDef(txtPotraz.getText().trim(), 0);
    
        // SIFRAP narrows the partner lookup to the company only when partners are kept per
        // company; the same applies to accounts below.
        if(Opcije.komtpred)
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", komi);
        CursorTableModel rs = findCol("komt","ID");
        komtid = (!rs.isEmpty()) ? rs.getIntAtCol("ID"):0;
        
        if(Opcije.kontpred)
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("KONTO", konto);
        rs = readTab("kont");
        kontid = (!rs.isEmpty()) ? rs.getIntAtCol("ID"):0;
        
        if(kasaKupac && kasaKupacKredit == 2.0){
        kupac = NumberUtil.strToIntDef(txtKupac.getText().trim(), 0);
            
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", kupac);
        rs = findCol("kupac","ID");
        kupacid = (!rs.isEmpty()) ? rs.getIntAtCol("ID"):0;}
        
        if(Opcija.ukljuceno(Opcija.ICM)){
        // The compensation flag is stored upper-case, so d and D mean the same.
        kompenzacija = txtKompenzacija.getText().toUpperCase().trim();}
    }
    
    /**
     * Writes the edit values into every knjizenje row with the same NALOG and RBR, then onShow
     * refreshes the list and totals. ORGID, RJID and MJESTOTROSKAID come only from citanjeStavke,
     * so the line must have been read before it is saved. Returns true even when no row matched.
     */
    public boolean upis(){
        for(int i=0;i<knjizenje.getRowCount();i++){
            if(knjizenje.getIntAtCol(i,"NALOG")==nalog&&knjizenje.getIntAtCol(i,"RBR")==red){
                knjizenje.setValueAt(datd,i,"DATUM");
                knjizenje.setValueAt(vrsta,i,"VRSTA");
                knjizenje.setValueAt(komtid,i,"KOMTID");
                if(Opcija.ukljuceno(Opcija.ICM))
                knjizenje.setValueAt(kompenzacija,i,"KOMPENZACIJA");
                if(kasaKupac && kasaKupacKredit == 2.0)
                knjizenje.setValueAt(kupacid,i,"KUPACID");
                knjizenje.setValueAt(opis,i,"OPIS");
                knjizenje.setValueAt(kontid,i,"KONTID");
                knjizenje.setValueAt(orgid,i,"ORGID");
                knjizenje.setValueAt(rjid,i,"RJID");
                if(!opcija_trigma)
                knjizenje.setValueAt(mjestoTroskaid,i,"MJESTOTROSKAID");
                knjizenje.setValueAt(duguje,i,"DUGUJE");
                knjizenje.setValueAt(potraz,i,"POTRAZ");
                knjizenje.setValueAt(valuta,i,"VALUTA");
                knjizenje.setValueAt(racun,i,"RACUN");
                knjizenje.setValueAt(komi,i,"SIFRAK");
                knjizenje.setValueAt(konto,i,"KONTO");
                if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S"))
                knjizenje.setValueAt(pdv_dod,i,"PDV_DOD");
            }
            }
        onShow();
        return true;
    }
    /**
     * Rebuilds the list and totals, then binds the table to the new list cursor. Users with
     * authorisation level 2 or 3 get a message and the frame is disposed.
     */
    public void onShow(){
        sumiranje();
        tblSpisak.setModel(kursor_zaListu);
        configureTable();
        if(Procedure.ovlascenje == 2 || Procedure.ovlascenje == 3){
            SwingUtil.prikaziNeispravanUnos(this, "Nemate ovlascenje za pokretanje ovog dijaloga !");
            dispose();}
    }
    
    /**
     * Defines the list columns. The optional columns follow the same conditions and order as the
     * values added in sumiranje: MJESTOTROSKAID without opcija_trigma, PDV_DOD for versions B and
     * S, and OSNOVICA for S.
     */
    public void konstruisiKursor_zaListu(){
        Vector <String> kolone = new Vector<String>();
        kolone.add("NALOG");
        kolone.add("RBR");
        kolone.add("VRSTA");
        kolone.add("DATUM");
        kolone.add("SIFRAK");
        kolone.add("OPIS");
        kolone.add("KONTO");
        kolone.add("ORGID");
        kolone.add("RJID");
        if(!opcija_trigma)
        kolone.add("MJESTOTROSKAID");
        kolone.add("DUGUJE");
        kolone.add("POTRAZ");
        if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S"))
        kolone.add("PDV_DOD");
        if(Opcije.verzija.equalsIgnoreCase("S"))
        kolone.add("OSNOVICA");
        
        kursor_zaListu = new CursorTableModel(kolone);
    }
    
    /**
     * Creates a fresh list cursor, copies each knjizenje row into it with DATUM as formatted text,
     * and sums DUGUJE and POTRAZ. Example: rows 100/0 and 0/40 give debit 100, credit 40 and saldo
     * 60, each shown rounded to two decimals. As a side effect the vrsta field ends up holding the
     * last row's VRSTA; it is unchanged when there are no rows.
     */
    public void sumiranje(){
        saldoduguje =0;
        saldopotraz =0;
        saldo=0;
        
        konstruisiKursor_zaListu();
        
        for(int i=0; i<knjizenje.getRowCount(); i++){
            Vector<Object> red = new Vector<Object>();
            red.add(knjizenje.getIntAtCol(i,"NALOG"));
            red.add(knjizenje.getIntAtCol(i,"RBR"));
            red.add(knjizenje.getIntAtCol(i,"VRSTA"));
            red.add(Util.formatDate(knjizenje.getDateAtCol(i, "DATUM")));
            red.add(knjizenje.getIntAtCol(i,"SIFRAK"));
            red.add(knjizenje.getStringAtCol(i,"OPIS"));
            red.add(knjizenje.getStringAtCol(i,"KONTO"));
            red.add(knjizenje.getIntAtCol(i,"ORGID"));
            red.add(knjizenje.getIntAtCol(i,"RJID"));
            if(!opcija_trigma)
            red.add(knjizenje.getIntAtCol(i,"MJESTOTROSKAID"));
            red.add(knjizenje.getDoubleAtCol(i,"DUGUJE"));
            red.add(knjizenje.getDoubleAtCol(i,"POTRAZ"));
            if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S"))
            red.add(knjizenje.getStringAtCol(i,"PDV_DOD"));
            if(Opcije.verzija.equalsIgnoreCase("S"))
            red.add(knjizenje.getDoubleAtCol(i,"OSNOVICA"));
        
            saldoduguje += knjizenje.getDoubleAtCol(i,"DUGUJE");
            saldopotraz += knjizenje.getDoubleAtCol(i,"POTRAZ");
            vrsta = knjizenje.getIntAtCol(i,"VRSTA");
            vrsta = knjizenje.getIntAtCol(i,"VRSTA");
        
            kursor_zaListu.addRow(red);
        }
        // saldo was reset to 0 above, so this sets it to debit minus credit.
        saldo += saldoduguje - saldopotraz;
        txtSaldoDuguje.setText(NumberUtil.round(saldoduguje, 2)+"");
        txtSaldoPotraz.setText(NumberUtil.round(saldopotraz, 2)+"");
        txtSaldo.setText(NumberUtil.round(saldo, 2)+"");

    }
    
    /**
     * Sets three widths per list column. Zero widths hide ORGID, RJID and MJESTOTROSKAID, which
     * stay in the model. The widths are skipped when the list has no columns; the parent
     * configuration runs in every case.
     */
    @Override
    protected void configureTable() {
        if (kursor_zaListu.getColumnCount() != 0) {
            getTable().setModel(kursor_zaListu);
            SwingUtil.setColumn(getTable(), "NALOG", 40, 50, 85);
            SwingUtil.setColumn(getTable(), "RBR", 35, 40, 65);
            SwingUtil.setColumn(getTable(), "VRSTA", 45, 50, 85);
            SwingUtil.setColumn(getTable(), "DATUM", 75, 80, 115);
            SwingUtil.setColumn(getTable(), "SIFRAK", 50, 55, 85);
            SwingUtil.setColumn(getTable(), "OPIS", 115, 145, 365);
            SwingUtil.setColumn(getTable(), "KONTO", 75, 80, 85);
            SwingUtil.setColumn(getTable(), "ORGID", 0, 0, 0);
            SwingUtil.setColumn(getTable(), "RJID", 0, 0, 0);
            if(!opcija_trigma)
            SwingUtil.setColumn(getTable(), "MJESTOTROSKAID", 0, 0, 0);
            SwingUtil.setColumn(getTable(), "DUGUJE", 90, 120, 300);
            SwingUtil.setColumn(getTable(), "POTRAZ", 90, 120, 300);
            if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S"))
            SwingUtil.setColumn(getTable(), "PDV_DOD","PDV_D", 30, 50, 85);
            if(Opcije.verzija.equalsIgnoreCase("S"))
            SwingUtil.setColumn(getTable(), "OSNOVICA", 90, 120, 300);
        }
        super.configureTable();
    }
    
    /**
     * Validates fields in entry order and returns true as soon as it reaches aControl. Every field
     * before aControl is checked, while aControl's own value is checked only when a later field is
     * validated. On the first failure it shows a message, moves focus to that field and returns
     * false. Some steps change state: reaching txtNalog refreshes the edit area and may take a
     * free number, a new order number renumbers every line, and the order date is replaced by the
     * one already stored for that order.
     */
    public boolean unosIspravanDo(Component aControl){
        saEkrana();
        // In fin_vk mode VK comes first in the header, so it is checked before the order number.
        // Option value 1172 accepts a VK that has no caption.
        if(Opcije.fin_vk){
            if(aControl == txtVrsta) return true;
        if(vrsta == 0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite vrstu dokumenta.");
            SwingUtil.setFocusTo(txtVrsta, true);
            return false;
        }
        if(txtDokNatpis.getText().length() == 0 && Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )!=1172){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite ispravnu vrstu knjiženja.");
            SwingUtil.setFocusTo(txtVrsta, true);
            return false;
        }}
        // Reaching the order field resets the edit area. With first-free numbering it asks NAL for
        // a free NALOG for this company, also by year and VK when those split the numbering, and
        // writes the number into txtNalog.
        if(aControl == txtNalog){
            onShow();
            stavkaPronadjena=false;
            naEkranStavku();
            
            boolean opcija_brnalog_fik  = Opcija.ukljuceno(Opcija.KNJIZENJA_PRVI_SLOBODAN_NALOG);
            if(opcija_brnalog_fik ){
                // Parameters are added in the same order as the ? marks in the where clause built
                // on the next line.
                ArrayList paramsNal=new ArrayList();   paramsNal.add((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca);
                if(Opcije.viseGodina)paramsNal.add(godina);
                if(Opcije.fin_vk)paramsNal.add(vrsta);
                PrviSlobodanBrojListener.pronadji(txtNalog,"NAL","NALOG"," where SIFRA=? "+(Opcije.viseGodina?" AND GODINA=? ":"")+(Opcije.fin_vk?" AND VRSTA=?  ":""),paramsNal);
                nalog = NumberUtil.strToIntDef(txtNalog.getText().trim(), 0);}
            return true;
        }
        if(nalog == 0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite nalog dokumenta.");
            SwingUtil.setFocusTo(txtNalog, true);
            return false;
        }

        
        // An order number different from the one in the list means moving every line to that
        // order. First-free numbering and option value 1172 accept the move without asking.
        // Otherwise the user must confirm, and refusing leaves the lines unchanged.
        if(nalog != kursor_zaListu.getDoubleAtCol("NALOG")){
            boolean opcija_brnalog_fik  = Opcija.ukljuceno(Opcija.KNJIZENJA_PRVI_SLOBODAN_NALOG);
            boolean potvrda = false;
            
            if(opcija_brnalog_fik ){
                potvrda = true;
            } else if(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU ) == 1172){
                potvrda = true;
            } else {
                potvrda = SwingUtil.izmjenaPotvrdjena(this,
            "Da li ste sigurni da želite "+Nazivi.promjenu(false)+" naloga za čitavo knjiženje!");
            }
            
            if (potvrda) {
            dodajUslov("SIFRA", ((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca));
            if(Opcije.fin_vk)
                dodajUslov("VRSTA", vrsta);
            if(Opcije.viseGodina){
            dodajUslov("GODINA",godina);
            }
            dodajUslov("NALOG", nalog);
            // Moved lines continue after the highest RED already stored for the target order. With
            // a maximum RED of 7 and three lines they become RBR 8, 9 and 10; for a new order they
            // become 1, 2 and 3. Both cursors are numbered from the same start in the same row
            // order, so NALOG plus RBR still match between them.
            CursorTableModel ctm = findCol("nal","max(RED)RED");
            int rbr_max = (!ctm.isEmpty())?ctm.getIntAtCol("RED"):0;
            
            int rbrw = rbr_max;
            for(int i=0; i<kursor_zaListu.getRowCount(); i++){
                rbrw++;
                kursor_zaListu.setValueAt(nalog , i, "NALOG");
                kursor_zaListu.setValueAt(rbrw , i, "RBR");
            }
            
            rbrw = rbr_max;
            for(int i=0; i<knjizenje.getRowCount(); i++){
                rbrw++;
                knjizenje.setValueAt(nalog , i, "NALOG");
                knjizenje.setValueAt(rbrw , i, "RBR");
        }
        }
        }
        // For the date field, the stored date of an existing order wins; for a new order, today is
        // suggested.
        if(aControl == txtDatn){
            dodajUslov("SIFRA", ((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca));
            if(Opcije.fin_vk)
                dodajUslov("VRSTA", vrsta);
            if(Opcije.viseGodina){
            dodajUslov("GODINA",godina);
            }
            dodajUslov("NALOG", nalog);
        CursorTableModel rs = findCol("nal","DATN");
        boolean result = !rs.isEmpty();
        txtDatn.setText((result)?Util.formatDate(rs.getDateAtCol("DATN")):
            Util.formatDate(new Date()));
        txtDatn.selectAll();
            return true;
        }
        if(datn == null){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite datum naloga.");
            SwingUtil.setFocusTo(txtDatn, true);
            return false;
        }
        // Date.getYear counts years from 1900, so this compares calendar years: 11 years away from
        // the system year fails, 10 passes. The same rule applies to the document date below.
        if(Math.abs(datn.getYear()-(new Date()).getYear())>10){
        SwingUtil.prikaziNeispravanUnos(this,
        "UNESITE PRAVILAN DATUM NALOGA U ODNOSU NA SISTEMSKI!");
        SwingUtil.setFocusTo(txtDatn, true);
        return false;}
            dodajUslov("SIFRA", ((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca));
            if(Opcije.fin_vk)
                dodajUslov("VRSTA", vrsta);
            if(Opcije.viseGodina){
            dodajUslov("GODINA",godina);
            }
            dodajUslov("NALOG", nalog);
            
        // Once the date is valid, an existing order keeps its stored date and a new one keeps the
        // typed date, reformatted.
        CursorTableModel rs = findCol("nal","DATN");
        boolean result = !rs.isEmpty();
        txtDatn.setText((result)? Util.formatDate(rs.getDateAtCol("DATN")):
            Util.formatDate(datn));
        if(aControl == txtRed){
            return true;
        }
        if(red == 0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite red stavke naloga!");
            SwingUtil.setFocusTo(txtRed, true);
            return false;
        }
        // Leaving VK fills the line fields from the list row with the same order and row.
        if(aControl == txtVrsta){
            for(int i=0; i<kursor_zaListu.getRowCount(); i++){
                if(kursor_zaListu.getIntAtCol(i,"NALOG")==nalog&&kursor_zaListu.getIntAtCol(i,"RBR")==red){
                    txtVrsta.setText((kursor_zaListu.getIntAtCol(i,"VRSTA")!=0)?(kursor_zaListu.getIntAtCol(i,"VRSTA") + ""):"");
                    txtDatd.setText((kursor_zaListu.getIntAtCol(i,"DATUM")!=0)?(kursor_zaListu.getIntAtCol(i,"DATUM") + ""):"");
                    txtKomi.setText((kursor_zaListu.getIntAtCol(i,"SIFRAK")!=0)?(kursor_zaListu.getIntAtCol(i,"SIFRAK") + ""):"");
                    txtOpis.setText((kursor_zaListu.getIntAtCol(i,"OPIS")!=0)?(kursor_zaListu.getIntAtCol(i,"OPIS") + ""):"");
                    txtKonto.setText((kursor_zaListu.getIntAtCol(i,"KONTO")!=0)?(kursor_zaListu.getIntAtCol(i,"KONTO") + ""):"");
                    txtDuguje.setText((kursor_zaListu.getDoubleAtCol(i,"DUGUJE")!=0)?(kursor_zaListu.getDoubleAtCol(i,"DUGUJE") + ""):"0.0");
                    txtPotraz.setText((kursor_zaListu.getDoubleAtCol(i,"POTRAZ")!=0)?(kursor_zaListu.getDoubleAtCol(i,"POTRAZ") + ""):"0.0");
                    if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S"))
                    txtPdv_dod.setText((kursor_zaListu.getIntAtCol(i,"PDV_DOD")!=0)?(kursor_zaListu.getIntAtCol(i,"PDV_DOD") + ""):"");
                }
            }
            return true;
        }
        // Option value 1172 also skips the caption requirement here.
        if(vrsta == 0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Vrstu dokumenta je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVrsta, true);
            return false;
        }
        if(txtDokNatpis.getText().length() == 0 && Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )!=1172){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite ispravnu vrstu knjizenja.");
            SwingUtil.setFocusTo(txtVrsta, true);
            return false;
        }
        
        if(!Opcije.fin_vk)
        {
        if(aControl == txtVrsta) return true;
        if(vrsta == 0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite vrstu dokumenta.");
            SwingUtil.setFocusTo(txtVrsta, true);
            return false;
        }
        if(txtDokNatpis.getText().length() == 0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite ispravnu vrstu knjiženja.");
            SwingUtil.setFocusTo(txtVrsta, true);
            return false;
        }
        }
        
        if(aControl == txtDatd){
            return true;
        }
        if(datd == null){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite datum dokumenta.");
            SwingUtil.setFocusTo(txtDatd, true);
            return false;
        }
        if(Math.abs(datd.getYear()-(new Date()).getYear())>10){
        SwingUtil.prikaziNeispravanUnos(this,
        "UNESITE PRAVILAN DATUM DOKUMENTA U ODNOSU NA SISTEMSKI!");
        SwingUtil.setFocusTo(txtDatd, true);
        return false;}
        if(aControl == txtKomi){
            return true;
        }
        // Partner code 0 means no partner and is allowed. Any other code needs a non-empty
        // caption, meaning the lookup found it.
        if(komi != 0){
        if(txtKomtNatpis.getText().length() == 0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite ispravnu sifru komintenta.");
            SwingUtil.setFocusTo(txtKomi, true);
            return false;
        }}
        // komtid is refreshed from the partner code and is 0 when the code is not found.
        if(Opcije.komtpred)
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", komi);
            rs = findCol("komt","ID");
            result = !rs.isEmpty();
            komtid = (result)?rs.getIntAtCol("ID"):0;
        // The kupac code follows the same rule as the partner code.
        if(kasaKupac && kasaKupacKredit == 2.0 ){
        if(aControl == txtKupac){
            return true;
        }
        if(kupac != 0){
        if(txtKupacNatpis.getText().length() == 0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite ispravnu sifru kupca.");
            SwingUtil.setFocusTo(txtKupac, true);
            return false;
        }}
        
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", kupac);
            rs = findCol("kupac","ID");
            result = !rs.isEmpty();
            kupacid = (result)?rs.getIntAtCol("ID"):0;
        }
        if(aControl == txtOpis){
            return true;
        }
        if(aControl == txtKonto){
            return true;
        }
        // An account is required, must have at least 4 characters (202 is rejected, 2020 accepted)
        // and must have a caption.
        if(konto.length() == 0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite konto.");
            SwingUtil.setFocusTo(txtKonto, true);
            return false;
        }
        if(konto.length() <4){
            SwingUtil.prikaziNeispravanUnos(this,
            "UNESITE ANALITICKI KONTO");
            SwingUtil.setFocusTo(txtKonto, true);
            return false;
        }

        if(txtKontoNatpis.getText().length() == 0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite ispravnu šifru konta");
            SwingUtil.setFocusTo(txtKonto, true);
            return false;
        }
        if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")){
        if(aControl == txtPdv_dod){
            return true; 
        }}
        if(aControl == txtDuguje){
            return true;
        }
        if(aControl == txtPotraz){
            return true;
        }
        // A line needs a non-zero debit or credit: both zero fails, both non-zero passes.
        if(!(duguje != 0 || potraz != 0)){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite dugovnu ili potražnu stranu.");
            SwingUtil.setFocusTo(txtDuguje, true);
            return false;
        }
        // Valuta and račun are not checked further.
        if(aControl == txtValuta){
            return true;
        }
        if(aControl == txtRacun){
            return true;
        }
        return true;

    }

    /**
     * Posts the lines when aControl is the Knjiženje button, then disposes the frame. For each
     * document it first removes the nal rows with that PROMETID, then inserts one nal row per line
     * and marks the source document as posted. A progress dialog counts the lines meanwhile.
     */
    public void printPressed(Component aControl, String aName, String aReport) {
        saEkrana();
        
        // When set, each nal row takes the line's date as order date and is appended after the
        // order's highest row.
        boolean knjizenje_nalog_kao_datum=Opcija.ukljuceno(Opcija.KNJIZENJE_NALOG_IZ_DATUMA);
                    
        // In normal mode every field up to the row number must be valid; fin_vk mode skips this
        // check.
        if(!Opcije.fin_vk && !unosIspravanDo(txtRed)){ return;}
         if (aControl == btnKnjizenje) {
            // Option value 1172 requires an order number before posting.
            if(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==1172 && nalog==0){
            SwingUtil.prikaziNeispravanUnos(this,
            "Unesite nalog dokumenta.");
            SwingUtil.setFocusTo(txtNalog, true);
            return;
            }
             // PROMETID of the previous line, used so that a run of lines from one document clears
             // nal only once.
             long pom_prometid=0;
            for(int i=0;i<knjizenje.getRowCount();i++){
            // Each line's RACUN may have at most 30 characters for option values 1161 and 1172,
            // and at most 15 otherwise. Posting stops at the first longer value, before anything
            // is deleted or inserted.
            dodajUslov("ID",knjizenje.getStringAtCol(i,"SKLAID"));
            CursorTableModel rs = readTab("skla");
            String duzinaSifreSkladista = (!rs.isEmpty())?rs.getStringAtCol("SIFRA"):"";
            int duzinaRacuna = ((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==1161 || Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==1172?30:15)-duzinaSifreSkladista.length()-2);

            if(knjizenje.getStringAtCol(i,"RACUN").length() > (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==1161 || Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==1172?30:15)){
               SwingUtil.prikaziNeispravanUnos(this,
               "Nije dozvoljeno da polje račun na dokumentu "+knjizenje.getStringAtCol(i,"DOK")+" sadrži veći broj karaktera "
                + "od "+ duzinaRacuna+"!"); 
                  SwingUtil.setFocusTo(txtRed);
            return;
           
            }
            }
            // Posting again replaces earlier postings: nal rows that already carry a line's
            // PROMETID are stamped with the current user in SIFKOR_B, then deleted. A PROMETID
            // equal to the previous line's is skipped, so consecutive lines of one document
            // trigger this once. A PROMETID of 0 is never processed.
            for(int i=0;i<knjizenje.getRowCount();i++){
            if(knjizenje.getLongAtCol(i,"PROMETID")!=0 && knjizenje.getLongAtCol(i,"PROMETID")!=pom_prometid){
            ArrayList paramsUpdateNal=new ArrayList();
            paramsUpdateNal.add(knjizenje.getLongAtCol(i,"PROMETID"));
            IzmjenaPoljaZaDokument.izmjeniPolje(Procedure.sifra_korisnika,"NAL","SIFKOR_B", " where PROMETID=? ",paramsUpdateNal);
            dodajUslov("PROMETID", knjizenje.getLongAtCol(i,"PROMETID"));
            deleteTab("nal");}
            pom_prometid=knjizenje.getLongAtCol(i,"PROMETID");
            }
             
        int mesecidw=0;
        int mesecUFIFw=0;
        String knjizenjeUFIFw=" ";
        ProgresDijalog oznaka = new ProgresDijalog("Knjiženje",
        "Automatsko knjiženje", "Knjiženje je završeno", 450,45);
        
            for (int i=0;i<knjizenje.getRowCount();i++){
            oznaka.postaviPoruku("Stavka: " + (i+1)  + " od " + knjizenje.getRowCount());
            // Up to 99 lines the percent is the line number. Above that it is divided by rows/99
            // using integer division: 198 lines give divisor 2, and the last line shows 99.
            if(knjizenje.getRowCount() > 99){oznaka.postaviProcenat((i+1)/(knjizenje.getRowCount()/99));
            }else{oznaka.postaviProcenat(i+1);}
            
            // getMonth is 0-based, so adding 1 gives the month code 1 to 12 that is looked up in
            // the mesec table. MESECID is 0 when no month row matches.
            mesecUFIFw = knjizenje.getDateAtCol(i, "DATUM").getMonth()+1;
            if(Opcije.mesecpred)
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", mesecUFIFw);
            CursorTableModel rs = findCol("mesec","ID");
            mesecidw = (!rs.isEmpty())?rs.getIntAtCol("ID"):0;
            
            // Order date for the insert stays null in fin_vk mode without opcija_trigma, where
            // DATN is taken from the line instead.
            Date datnw = null;
            
            
            // Uses the DATN already stored for this line's order, else the date on screen.
            if(!Opcije.fin_vk || opcija_trigma){
            dodajUslov("SIFRA", ((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca));
            if(Opcije.fin_vk)
                dodajUslov("VRSTA", vrsta);
            if(Opcije.viseGodina){
            dodajUslov("GODINA",godina);
            }
            dodajUslov("NALOG", knjizenje.getIntAtCol(i, "NALOG"));

        rs = findCol("nal","DATN");
        boolean result = !rs.isEmpty();
        datnw = (result)? rs.getDateAtCol("DATN"):datn;}
        
        // The row number in nal defaults to the line's RBR.
        int nalog_redw =knjizenje.getIntAtCol(i, "RBR");
        
        //da li hocemo da nalog dobije isti datum kao i stavka naloga
      if(knjizenje_nalog_kao_datum){
          
            // The line is appended after the highest RED of its order, so a maximum of 4 gives RED
            // 5. The VK condition uses the line's VRSTA for option value 335 and the current vrsta
            // otherwise.
            dodajUslov("SIFRA", ((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca));
            if(Opcije.fin_vk)
                dodajUslov("VRSTA", Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==335.00 ?knjizenje.getIntAtCol(i, "VRSTA"):vrsta);

            if(Opcije.viseGodina){
            dodajUslov("GODINA",godina);}
            
            dodajUslov("NALOG",knjizenje.getIntAtCol(i, "NALOG"));
            rs = findCol("nal","max(RED)RED");
            int rbr_max = (!rs.isEmpty())?rs.getIntAtCol("RED"):0;
            nalog_redw =rbr_max + 1;
            datnw=knjizenje.getDateAtCol(i, "DATUM");
            
        }    
        
        // Extra data for opcija_medikofarm, version B, kinds IZ or PK, and a non-zero partner. The
        // partner is replaced by its NIVOKOMTID when that is set. When the document has a RABATID,
        // the goods, discount and VAT totals of its promets rows are summed for the insert.
        int komtid = knjizenje.getIntAtCol(i, "KOMTID");
        int rabatid = 0;
        double roba = 0;
        double pdv = 0;
        double rabat = 0;
        if(komtid != 0 && opcija_medikofarm &&(Opcije.verzija.equalsIgnoreCase("B")) && ((knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ")) ||
        (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("PK")))){
        SystemOut.println("aaaaaaaaaaaaaaaaaaaaaaaaaa"+rabatid);

       if(Opcije.verzija.equalsIgnoreCase("B")){
        dodajUslov("ID",komtid);
        rs = findCol("komt", "NIVOKOMTID");
        boolean result = !rs.isEmpty();
        if(result){if(rs.getIntAtCol("NIVOKOMTID")!=0) { komtid=rs.getIntAtCol("NIVOKOMTID");}}}

        dodajUslov((Opcije.verzija.equalsIgnoreCase("B")?"ID":"PROMETID"), knjizenje.getLongAtCol(i, "PROMETID"));
        rs = ((Opcije.verzija.equalsIgnoreCase("B"))? findCol("promet", "RABATID"):
                        findCol("promets", "MAX(RABATID)RABATID"));
        boolean result = !rs.isEmpty();
        if(result){if(rs.getIntAtCol("RABATID")!=0) { rabatid=rs.getIntAtCol("RABATID");
        SystemOut.println("aaaaaaaaaaaaaaaaaaaaaaaaaa"+rabatid);
        
        ArrayList params_nal = new ArrayList();
                    params_nal.add(knjizenje.getLongAtCol(i, "PROMETID"));
            String sql = "SELECT sum(PS.IZNMALD)ROBA,SUM(PS.IZNOSRAB)RABAT,SUM(PS.IZPDV)PDV "+
                        " FROM promets AS PS WHERE PROMETID=? ";
                        CursorTableModel c_total = DataCollector.vratiKursorZa(sql, params_nal);
            roba = (!c_total.isEmpty())? c_total.getDoubleAtCol("ROBA"):0;
            rabat = (!c_total.isEmpty())? c_total.getDoubleAtCol("RABAT"):0;
            pdv = (!c_total.isEmpty())? c_total.getDoubleAtCol("PDV"):0;
        }
        }
                    }
        
        // Another nal row for a different document with the same document date and RACUN counts as
        // a duplicate invoice number, and a dash is appended to RACUN below. The check is skipped
        // when vrpromw is IZ.
        boolean isti_racun =false;
        ArrayList params = new ArrayList();
        if(!vrpromw.equalsIgnoreCase("IZ")){
        params = new ArrayList();
        params.add(knjizenje.getLongAtCol(i,"PROMETID"));
        params.add(Util.dateToSQLDate(knjizenje.getDateAtCol(i,"DATUM")));
        params.add(knjizenje.getStringAtCol(i,"RACUN"));
        String sql_nalog = "SELECT N.*  FROM nal AS N WHERE N.PROMETID<>? AND N.DATD=? AND N.RACUN=?";
        CursorTableModel nalog_racun = DataCollector.vratiKursorZa(sql_nalog, params);
        isti_racun = (!nalog_racun.isEmpty());
        
        }
        
        
            // UFIF classification. Kinds IZ, PK, DI, IF, KO and GR give IF, plus MN, AV and SA for
            // option value 335. KA gives KA. UL, DU and PD give UF, plus U1 for 335. KV with a
            // negative PROMETID gives KV. Any other kind keeps a single space.
            knjizenjeUFIFw=" ";
        if(knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ") ||
            knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("PK") ||
            knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DI") ||
            knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IF") ||
            knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KO") ||
            knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("GR")||
                (Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 335.00 && (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("MN")||
                knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("AV")||knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("SA")))){

            knjizenjeUFIFw="IF";
        }
        if(knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA"))
            knjizenjeUFIFw="KA";
        
        if(knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("UL") ||
            knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DU") ||
            knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("PD")||
                (Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 335.00 && knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("U1")))
            knjizenjeUFIFw="UF";
        
        
            
        if(knjizenje.getLongAtCol(i,"PROMETID")<0 && knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KV")){
            
            knjizenjeUFIFw="KV";
        }
        // The field nalog now holds this line's order, which is written to FAKT.OTPIZV below.
        nalog = knjizenje.getIntAtCol(i, "NALOG");
        // Conditions queued for insertTab: company, VK in fin_vk mode, year when years are kept
        // apart, order and row.
        dodajUslov("SIFRA", ((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca));
        if(Opcije.fin_vk)
            dodajUslov("VRSTA", knjizenje.getIntAtCol(i, "VRSTA"));
        if(Opcije.viseGodina){
        dodajUslov("GODINA",godina);
        }
        dodajUslov("NALOG", knjizenje.getIntAtCol(i, "NALOG"));
        dodajUslov("RED", nalog_redw);

            // DATN choice. In fin_vk mode, IF lines with a dispatch date after the fixed cutoff
            // take that date and lose the duplicate dash. UF and KI lines take the line's DATN in
            // fin_vk mode; all other lines take the line's DATUM. Outside fin_vk mode the order
            // date found above is used.
            if(knjizenje_dpo.after(Util.strToDate("02.01.0001")) && Opcije.fin_vk && knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IF")){
                dodajUpis("DATN", knjizenje_dpo);
                
                isti_racun=false;
            }
            else if((knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("UF")) ||
            knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KI")){
                dodajUpis("DATN", Opcije.fin_vk?knjizenje.getDateAtCol(i, "DATN"):datnw);
            }
            else
            dodajUpis("DATN", Opcije.fin_vk?knjizenje.getDateAtCol(i, "DATUM"):datnw);
        // In fin_vk mode VRSTA is already among the conditions.
        if(!Opcije.fin_vk)
            dodajUpis("VRSTA", knjizenje.getIntAtCol(i, "VRSTA"));
        dodajUpis("DATD", knjizenje.getDateAtCol(i, "DATUM"));
        // komtid may have been replaced by NIVOKOMTID above.
        dodajUpis("KOMTID", komtid);
        dodajUpis("OPIS", knjizenje.getStringAtCol(i, "OPIS"));
        dodajUpis("KONTID", knjizenje.getIntAtCol(i, "KONTID"));
        if(Opcija.ukljuceno(Opcija.ICM))
        dodajUpis("KOMPENZACIJA",knjizenje.getStringAtCol(i,"KOMPENZACIJA"));
        dodajUpis("ORGID", knjizenje.getIntAtCol(i, "ORGID"));
        dodajUpis("RJID", knjizenje.getIntAtCol(i, "RJID"));
        if(!opcija_trigma)
        dodajUpis("MJESTOTROSKAID", knjizenje.getIntAtCol(i, "MJESTOTROSKAID"));
        dodajUpis("DUGUJE", knjizenje.getDoubleAtCol(i, "DUGUJE"));
        dodajUpis("POTRAZ", knjizenje.getDoubleAtCol(i, "POTRAZ"));
        if(Opcije.verzija.equalsIgnoreCase("S"))
        dodajUpis("OSNOVICA", knjizenje.getDoubleAtCol(i, "OSNOVICA"));
        dodajUpis("VALUTA", knjizenje.getDateAtCol(i,"VALUTA"));
        if(kasaKupac && kasaKupacKredit == 2.0 && (Opcije.aplikacija == "ROBNO" || Opcije.aplikacija == "BLAGAJNA"))
        dodajUpis("KUPACID",knjizenje.getIntAtCol(i,"KUPACID"));
        // Example: RACUN 123 already posted for another document on the same date is written as
        // 123-.
        dodajUpis("RACUN", knjizenje.getStringAtCol(i,"RACUN")+
                (isti_racun?"-":""));
        dodajUpis("SKLAID", knjizenje.getIntAtCol(i,"SKLAID"));
        dodajUpis("MESECID", mesecidw);
        // UFIF is written only for lines with zero TROSAK; cost lines get an empty string.
        dodajUpis("UFIF", (knjizenje.getDoubleAtCol(i,"TROSAK")==0)? knjizenjeUFIFw:"");
        if(Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")){
        dodajUpis("PDV_DOD", knjizenje.getStringAtCol(i, "PDV_DOD"));}
        dodajUpis("PROMETID", knjizenje.getLongAtCol(i,"PROMETID"));
       // KNJIGA is copied only when the caller's cursor has that column.
       if(knjizenje.findColum("KNJIGA")>-1)
       dodajUpis("KNJIGA", knjizenje.getStringAtCol(i, "KNJIGA"));
       if(knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DD") ||
               knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DU") ||
               knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DI"))
       dodajUpis("ULPDV_NE", knjizenje.getDoubleAtCol(i, "ULPDV_NE"));
       
       // The extra totals are written for IZ lines only, not for PK.
       if(komtid != 0 &&opcija_medikofarm &&(Opcije.verzija.equalsIgnoreCase("B")) && (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ"))){
       if(Opcije.verzija.equalsIgnoreCase("B"))
       dodajUpis("BONUS", rabatid);
       dodajUpis("ROBA", roba);
       dodajUpis("RABAT", rabat);
       dodajUpis("PDV", pdv);
        } 
       
       dodajUpis("SIFKOR", Procedure.sifra_korisnika);
            // Source documents are marked only after the nal row was inserted.
            boolean result=insertTab("nal");

       // KO lines with a PROMETID above 2000000 mark the matching credit note. It is found by
       // warehouse, kind KO and document number, with RACUN equal to OPIS minus the KO:-<dok>-
       // prefix: OPIS KO:-15-ABC on document 15 gives ABC.
       if(result && knjizenje.getLongAtCol(i,"PROMETID")>2000000 && knjizenje.getStringAtCol(i,"VRPROM").equalsIgnoreCase("KO")){  
        ArrayList paramsUpdate=new ArrayList();
        paramsUpdate.add(knjizenje.getIntAtCol(i,"SKLAID"));  paramsUpdate.add("KO");  paramsUpdate.add(knjizenje.getIntAtCol(i,"DOK"));  paramsUpdate.add(knjizenje.getStringAtCol(i,"OPIS").replace("KO:-"+knjizenje.getIntAtCol(i,"DOK")+"-",""));
        IzmjenaPoljaZaDokument.izmjeniPolje("D","knjizna_obavijest", "KNJIZENO", " where SKLAID=? AND VRPROM=? AND DOK=? AND RACUN=? ",paramsUpdate);   
        IzmjenaPoljaZaDokument.izmjeniPolje(Procedure.sifra_korisnika,"knjizna_obavijest", "SIFKORKNJIG", " where SKLAID=? AND VRPROM=? AND DOK=? AND RACUN=? ",paramsUpdate);
        IzmjenaPoljaZaDokument.izmjeniPolje(new Date(),"knjizna_obavijest", "DATUMKNJIG", " where SKLAID=? AND VRPROM=? AND DOK=? AND RACUN=? ",paramsUpdate); 
        }
                    // Lines with a negative PROMETID mark NALVODA rows with the same date and
                    // partner (NOSIOCKSID) in group 99.
                    if(result && knjizenje.getLongAtCol(i, "PROMETID")<0){  
              ArrayList paramsUpdate=new ArrayList();
              paramsUpdate.add(Util.dateToSQLDate(knjizenje.getDateAtCol(i, "DATUM")));  paramsUpdate.add(knjizenje.getIntAtCol(i, "KOMTID")); paramsUpdate.add(99);
              IzmjenaPoljaZaDokument.izmjeniPolje("D","NALVODA", "PROKVODA", " where DATD=? AND  NOSIOCKSID=? AND  GRUPA=?",paramsUpdate);
                            }
            // Documents with a positive PROMETID, other than KO, are marked posted in PROMET by
            // ID, together with the user and the date.
            if(result && knjizenje.getLongAtCol(i, "PROMETID")>0 && !knjizenje.getStringAtCol(i,"VRPROM").equalsIgnoreCase("KO")){  
              ArrayList paramsUpdate=new ArrayList();
              paramsUpdate.add(knjizenje.getLongAtCol(i, "PROMETID"));  
              IzmjenaPoljaZaDokument.izmjeniPolje("D","PROMET", "KNJIZENO", " where ID=? ",paramsUpdate);   IzmjenaPoljaZaDokument.izmjeniPolje(Procedure.sifra_korisnika,"PROMET", "SIFKORKNJIG", " where ID=? ",paramsUpdate);
              IzmjenaPoljaZaDokument.izmjeniPolje(new Date(),"PROMET", "DATUMKNJIG", " where ID=? ",paramsUpdate);  
                            }
                     // UF and KI lines set KUF.VRPROM to DA for the company, with the line's kind
                     // as VRSTA and its order as REDBROJ.
                     if(result && (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("UF") || knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KI"))){   
              ArrayList paramsUpdate=new ArrayList();
              paramsUpdate.add(((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca));  paramsUpdate.add(knjizenje.getStringAtCol(i, "VRPROM"));
              paramsUpdate.add(knjizenje.getIntAtCol(i, "NALOG"));
              IzmjenaPoljaZaDokument.izmjeniPolje("DA","KUF", "VRPROM", " where SIFRAP=? AND  VRSTA=? AND  REDBROJ=?",paramsUpdate);    IzmjenaPoljaZaDokument.izmjeniPolje(Procedure.sifra_korisnika,"KUF", "SIFKORKNJIG", " where SIFRAP=? AND  VRSTA=? AND  REDBROJ=?",paramsUpdate);
              IzmjenaPoljaZaDokument.izmjeniPolje(new Date(),"KUF", "DATUMKNJIG", " where SIFRAP=? AND  VRSTA=? AND  REDBROJ=?",paramsUpdate);                           }
        // IF and IT lines mark the invoice in FAKT by warehouse, company year and document number.
        // A RACUN starting with ST also sets OZNAKAST, and OTPIZV receives the order number unless
        // the option value is 34.
        if(result && (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IF") || knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IT"))){   
              ArrayList paramsUpdate=new ArrayList();
              paramsUpdate.add(knjizenje.getIntAtCol(i, "SKLAID"));
              paramsUpdate.add(Procedure.godina_preduzeca);
              paramsUpdate.add(knjizenje.getStringAtCol(i, "DOK"));
              IzmjenaPoljaZaDokument.izmjeniPolje("D","FAKT", "OZNAKA", " where SKLAID=? AND  GODINA=? AND BRDOK=? ",paramsUpdate);  IzmjenaPoljaZaDokument.izmjeniPolje(Procedure.sifra_korisnika,"FAKT", "SIFKORKNJIG", " where SKLAID=? AND  GODINA=? AND BRDOK=? ",paramsUpdate);  
              IzmjenaPoljaZaDokument.izmjeniPolje(new Date(),"FAKT", "DATUMKNJIG", " where SKLAID=? AND  GODINA=? AND BRDOK=? ",paramsUpdate); 
              IzmjenaPoljaZaDokument.izmjeniPolje("D","fakt", "KNJIZENO", " where SKLAID=? AND  GODINA=? AND BRDOK=? ",paramsUpdate);   
            if(knjizenje.getStringAtCol(i, "RACUN").startsWith("ST")==true)
                IzmjenaPoljaZaDokument.izmjeniPolje("D","FAKT", "OZNAKAST", " where SKLAID=? AND  GODINA=? AND BRDOK=? ",paramsUpdate); 
               if(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )!=34)
               IzmjenaPoljaZaDokument.izmjeniPolje(nalog+"","FAKT", "OTPIZV", " where SKLAID=? AND  GODINA=? AND BRDOK=? ",paramsUpdate); 
                          }
                    
        // DD, DU and DI lines mark the dokumenti row whose RBR equals the line's DOK.
        if(result && (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DD") || knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DU") || knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DI"))){   
              ArrayList paramsUpdate=new ArrayList();
              paramsUpdate.add(((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU )==159)?1: Procedure.sifra_preduzeca));  paramsUpdate.add(knjizenje.getIntAtCol(i, "VRSTA")); paramsUpdate.add(knjizenje.getIntAtCol(i, "DOK"));
              IzmjenaPoljaZaDokument.izmjeniPolje("D", "dokumenti", "KNJIZENO", " where SIFRAP=? AND VRSTA=? AND  RBR=? ",paramsUpdate);   
              IzmjenaPoljaZaDokument.izmjeniPolje(Procedure.sifra_korisnika, "dokumenti", "SIFKORKNJIG", " where SIFRAP=? AND VRSTA=? AND  RBR=? ",paramsUpdate);  
              IzmjenaPoljaZaDokument.izmjeniPolje(new Date(), "dokumenti", "DATUMKNJIG", " where SIFRAP=? AND VRSTA=? AND  RBR=? ",paramsUpdate);       }            
        }
        oznaka.zatvori();
        }
    	// Reached after posting, and also for any other control that passes the checks above.
    	dispose();
    }

    /**
     * After a successful action, refreshes the list and totals, clears the line fields and puts
     * the cursor on the row number for the next line.
     */
    public void posleUspeleAkcije(){
        onShow();
        stavkaPronadjena=false;
        naEkranStavku();
        SwingUtil.setFocusTo(txtRed, true);
    }

    /**
     * Gives focus back to the caller's field before the usual close.
     */
    @Override
    public void onClose(){
        SwingUtil.setFocusTo(txtFokus, true);
        super.onClose();
    }

}
