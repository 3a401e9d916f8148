/*
 * Builds a Swing report frame that collects filters for rows of the komt table, runs a query for
 * them and passes the result to the report runner. initComponents creates the inputs, and the
 * layout methods place them together with the print buttons. printPressed receives a name and a
 * report id matching those given to the buttons. It first calls unosIspravanDo, which copies the
 * screen into the parameter fields through saEkrana, switches between the code-range and name
 * inputs, and validates. It then builds a SQL string and a parameter list whose order must match
 * the placeholders, shows a StampaDialog, and starts PokreniReport only if the dialog is
 * confirmed.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectFirstStringDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The int and String parameter fields are a snapshot of the inputs, refreshed by saEkrana on every
 * unosIspravanDo call, and printPressed reads that snapshot rather than the text fields.
 */
public class StampaKomitent   extends  IzvjestajFrame {

    private static final long serialVersionUID = 6247611319750472914L;

    private JTextField txtSifraOd;
    private JTextField txtSifraDo;
    private JTextField txtNaziv ;
    private JTextField txtPdvDN ;
    private JTextField txtEntitet ;

    private JTextField txtSifram ;
    private JTextField txtSiframNatpis ;

    private JTextField txtSifrap ;
    private JTextField txtSifrapNatpis ;

    private JTextField txtSifrar ;
    private JTextField txtSifrarNatpis ;

    private JTextField txtGrupaKomt ;
    private JTextField txtGrupaNatpis;

    private JRadioButton radioSifra; 
    private JRadioButton radioNaziv;

    private JRadioButton radioSaUg;
    private JRadioButton radioBezUg;
    private JRadioButton radioSviUg;
    /* parametri */
    private int sifraOd = 0;
    /**
     * Read from the screen only when the DODATAKPOPREDUZECU option equals 1172; otherwise it keeps
     * its last value, which is 0 unless that option was on at an earlier read.
     */
    private int grupa = 0;
    /**
     * Used as a prefix: printPressed appends % to it for the LIKE condition, so an empty value
     * matches every name.
     */
    private String naziv = "";
    /* parametri */
    private String pdvDNeun = "";
    /* parametri */
    private String entitet = "";

    /**
     * Zero in any of these code fields means no filter, because saEkrana turns empty or
     * unparseable text into 0 through strToIntDef with default 0.
     */
    private int sifram = 0;
    private int sifrapu = 0;
    private int sifrar = 0;
    private int sifraDo = 0;
    
    private JCheckBox checkRacM1;
    private JCheckBox checkRacM2;
    private JCheckBox checkRacDk;
    private JCheckBox checkRacUg;
    private JCheckBox checkRacMo;
    private JCheckBox checkRacO_pdv;
    private JCheckBox checkRacOp;
    private JCheckBox checkRacApr;
    private JCheckBox checkRacPib;
    
    /**
     * These labels are kept as fields so that unosIspravanDo can show or hide them together with
     * the code-range and name inputs.
     */
    JLabel lblNaziv;
    JLabel lblSifod;
    JLabel lblSifdo;

    public StampaKomitent(Application aApp) {
        super(aApp);

        setTitle(Nazivi.Izvještaji(false)+ " komitenata");

        // Passing the PDV field makes unosIspravanDo refresh the snapshot and the visibility of
        // the code-range and name rows, then return before any check runs. This relies on the
        // components from initComponents already existing at this point.
        unosIspravanDo(txtPdvDN);

        pack();
    }

    protected void initComponents() {
        txtSifraOd = SwingUtil.createSelectAllTextField(30*2,true,4);
        txtSifraOd.addFocusListener(new ProveraUnosaListener(this));
        txtSifraOd.setDocument(new NumberDocument(6));
        txtSifraOd.addKeyListener(KeyListeners.browseKomt(txtSifraOd,application));

        txtSifraDo = SwingUtil.createSelectAllTextField(30*2,true,4);
        txtSifraDo.addFocusListener(new ProveraUnosaListener(this));
        txtSifraDo.setDocument(new NumberDocument(6));
        txtSifraDo.addKeyListener(KeyListeners.browseKomt(txtSifraDo,application));

        txtSifram = SwingUtil.createSelectAllTextField(30*2,true,4);
        txtSifram.addFocusListener(new ProveraUnosaListener(this));
        txtSifram.setDocument(new NumberDocument(6));

        txtSifrap = SwingUtil.createSelectAllTextField(30*2,true,4);
        txtSifrap.addFocusListener(new ProveraUnosaListener(this));
        txtSifrap.setDocument(new NumberDocument(6));

        txtSifrar = SwingUtil.createSelectAllTextField(30*2,true,4);
        txtSifrar.addFocusListener(new ProveraUnosaListener(this));
        txtSifrar.setDocument(new NumberDocument(6));


        txtSiframNatpis = SwingUtil.createReadOnlyTextField(12*30);
        txtSifrapNatpis = SwingUtil.createReadOnlyTextField(12*30);
        txtSifrarNatpis = SwingUtil.createReadOnlyTextField(12*30);


        // Each listener gets a table, key column and name column, and fills the read-only label
        // next to the code field. unosIspravanDo treats a nonzero code with an empty label as
        // invalid, so the label must stay empty when no name is found.
        txtSifram.addFocusListener(new NazivPoKljucuListener(txtSifram ,txtSiframNatpis ,
                "MESTO" ,"SIFRA" ,"NAZIV")); 
        txtSifram.addKeyListener(KeyListeners.browseMesto(txtSifram,application));

        txtSifrap.addFocusListener(new NazivPoKljucuListener(txtSifrap ,txtSifrapNatpis ,
                "PUTNIK" ,"SIFRA" ,"NAZIV")); 
        txtSifrap.addKeyListener(KeyListeners.browsePutnik(txtSifrap,application));

        txtSifrar.addFocusListener(new NazivPoKljucuListener(txtSifrar ,txtSifrarNatpis ,
                "REGIJA" ,"SIFRA" ,"NAZIV")); 
        txtSifrar.addKeyListener(KeyListeners.browseRegija(txtSifrar,application));

        txtNaziv = SwingUtil.createSelectAllTextField(30*14+1,true);
        txtNaziv.setDocument(new StringDocument(80));
        txtNaziv.addFocusListener(new ProveraUnosaListener(this));

        txtPdvDN = SwingUtil.createSelectAllTextField(25,true);
        txtPdvDN.setDocument(new SelectOneDocument(new String[]{"D" ,"N"} ,true));
        txtPdvDN.addFocusListener(new ProveraUnosaListener(this));

        txtEntitet = SwingUtil.createSelectAllTextField(35,true);
        txtEntitet.setDocument(new StringDocument(3));
        // The allowed entity values depend on Opcije.verzija: "S" and "C" each get their own list,
        // and any other value gets the third list. The StringDocument set on the line above is
        // replaced by this one.
        txtEntitet.setDocument(new SelectFirstStringDocument(Opcije.verzija.equalsIgnoreCase("S") ?
                new String[]{"SRB" ,"INO" ,"KIM"} :
                    Opcije.verzija.equalsIgnoreCase("C") ?
                            new String[]{"MNE" ,"INO"} :
                                new String[]{"RS" ,"FBH" ,"BD" ,"INO"} ,true));
        txtEntitet.addFocusListener(new ProveraUnosaListener(this));

        txtGrupaKomt = SwingUtil.createSelectAllTextField(30*2,true);
        txtGrupaKomt.addFocusListener(new ProveraUnosaListener(this));
        txtGrupaKomt.setDocument(new NumberDocument(6));

        txtGrupaNatpis = SwingUtil.createReadOnlyTextField(12*30);

        txtGrupaKomt.addFocusListener(new NazivPoKljucuListener(txtGrupaKomt ,txtGrupaNatpis ,
                "GRUPA_KOMT" ,"SIFRA" ,"NAZIV"));
        txtGrupaKomt.addKeyListener(KeyListeners.browseGrupaKomt(txtGrupaKomt,application));

        // Sorting is by code when radioSifra is selected and by name otherwise. The choice also
        // decides which filter is used: the code range or the name prefix. Both buttons call back
        // into actionPerformed.
        radioSifra = SwingUtil.createJRadioButton("Po šifri" , true) ;
        radioNaziv = SwingUtil.createJRadioButton("Po nazivu" , false) ;

        radioSifra.addActionListener(this);
        radioNaziv.addActionListener(this);

        
        // This three-way choice adds a K.UG condition to the query without any placeholder, so it
        // never changes the parameter list. "Svi" adds nothing.
        radioSaUg = SwingUtil.createJRadioButton("Sa Ug" , false) ;
        radioBezUg = SwingUtil.createJRadioButton("Bez Ug" , false) ;
        radioSviUg = SwingUtil.createJRadioButton("Svi" , true) ;
        
        // Each selected checkbox adds an "AND column <> 0" condition with no parameter.
        checkRacM1 = SwingUtil.createJCheckBox("M1") ;
        checkRacM2 = SwingUtil.createJCheckBox("M2") ;
        checkRacDk = SwingUtil.createJCheckBox("DK") ;
        checkRacUg = SwingUtil.createJCheckBox("UG") ;
       
        
        // Only the label changes with the option; the query always filters on K.MO for this
        // checkbox.
        checkRacMo = SwingUtil.createJCheckBox(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172 ? "TK" : "MO") ;
        checkRacO_pdv = SwingUtil.createJCheckBox("O_pdv") ;
        checkRacOp = SwingUtil.createJCheckBox("OP") ;
        checkRacApr = SwingUtil.createJCheckBox("Apr") ;
        checkRacPib = SwingUtil.createJCheckBox("Pib") ;
        checkRacO_pdv = SwingUtil.createJCheckBox("O_pdv") ;
    }

    /**
     * Runs when either sort radio button is pressed. Passing txtPdvDN refreshes the snapshot and
     * the field visibility without running any validation, and then focus moves to the PDV field.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        SystemOut.println("aaaaaaa**************");
        unosIspravanDo(txtPdvDN); 

        if(radioSifra.isSelected()==true){ 
            SwingUtil.setFocusTo(txtPdvDN ,true);
        }

        if(radioNaziv.isSelected()==true){ 
            SwingUtil.setFocusTo(txtPdvDN ,true);
        }
    }

    protected void layoutComponentsWest(Container aContainer){}
    protected void layoutComponentsEast(Container aContainer){}


    protected void layoutComponentsNorth(Container aContainer){
        
        // The two radio groups sit in the NORTH part of a border pane, and the filter rows are
        // stacked in a one-column grid placed in its SOUTH part.
        JPanel content1 = createBorderPane();        
        JPanel content = createGridPane(0, 1);
        
        JPanel row = createFlowPane();
        
        ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
        rBtns.add(radioSifra);
        rBtns.add(radioNaziv);
        row.add(SwingUtil.createRadioGroupPane(rBtns));
        rBtns = new ArrayList<JRadioButton>();
        rBtns.add(radioSaUg);
        rBtns.add(radioBezUg);
        rBtns.add(radioSviUg);
        row.add(SwingUtil.createRadioGroupPane(rBtns));
        content1.add(row,BorderLayout.NORTH);
        
        row = createFlowPane();
        row.add(checkRacM1);
        row.add(checkRacM2);
        row.add(checkRacDk);
        row.add(checkRacUg);
        row.add(checkRacMo);
        row.add(checkRacO_pdv);
        row.add(checkRacOp);
        row.add(checkRacApr);
        row.add(checkRacPib);
        content.add(row);
        
        row = createFlowPane();        
        row.add(SwingUtil.createJLabel("Pdv obveznik:" ,57)) ;
        row.add(txtPdvDN) ;
        row.add(SwingUtil.createJLabel("Entitet:" ,57)) ;
        row.add(txtEntitet) ;
        content.add(row);
        
        row = createFlowPane();        
        row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true) ,57)) ;
        row.add(txtSifram) ;
        row.add(txtSiframNatpis) ;
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Putnik:" ,57)) ;
        row.add(txtSifrap) ;
        row.add(txtSifrapNatpis) ;
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Regija:" ,57)) ;
        row.add(txtSifrar) ;
        row.add(txtSifrarNatpis) ;
        content.add(row);

        // The group row is laid out only under the same option value that makes saEkrana read the
        // group, unosIspravanDo check it and the query join grupa_komt.
        if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Grupa:" ,57)) ;
            row.add(txtGrupaKomt) ;
            row.add(txtGrupaNatpis) ;
            content.add(row);
        }

        // The code-range inputs and the name input share this row; unosIspravanDo hides one set
        // and shows the other, so only one appears at a time.
        row = createFlowPane();
        lblSifod = SwingUtil.createJLabel("Šifra od:" ,57) ;
        lblNaziv = SwingUtil.createJLabel("Naziv:" ,57) ;
        row.add(lblSifod) ;
        row.add(txtSifraOd) ;
        row.add(lblNaziv) ;
        row.add(txtNaziv) ;
        lblSifdo = SwingUtil.createJLabel(" do:" ,57) ;
        row.add(lblSifdo) ;
        row.add(txtSifraDo) ;
        content.add(row);
        
        content1.add(content,BorderLayout.SOUTH);        
        aContainer.add(content1);
    }

    protected void layoutComponentsSouth(Container aContainer){
        JPanel content = createGridPane(1 ,1);
        // The button names must match the strings printPressed compares against: "Komitenti" and
        // "Kontrola JIB/PDV broj" add GROUP BY K.ID, and the second one also adds an extra
        // condition and its own dialog title. "Kontakti" uses the same report id but gets no
        // grouping.
        content.add(createButton(new IzvStampaPodatakaAction(this ,"Komitenti" ,"IzvIKomt"))) ;
        content.add(createButton(new IzvStampaPodatakaAction(this,"Kontakti","IzvIKomt"))) ;
        
        // The JIB/PDV control button exists only when Opcije.verzija is "B".
        if (Opcije.verzija.equalsIgnoreCase("B")){
            content.add(createButton(new IzvStampaPodatakaAction(this, "Kontrola JIB/PDV broj", "KomtKontrolaIspravnosti")));
        }
        
        aContainer.add(content);
    }

    public void printPressed(Component aControl ,String aName ,String aReport) {

        // A false result means unosIspravanDo has already shown a message and moved focus, so
        // nothing is printed.
        if(!unosIspravanDo(aControl)){
            return;
        }
        String orderBy = radioSifra.isSelected() ? " K.SIFRA" : " K.NAZIV";
        Map<String,Object> paramsMap = new HashMap<String,Object>();

        paramsMap.put("naziv_preduzeca" ,Procedure.naziv_preduzeca);

        // This is a readable summary for the report header, covering entity, place, region, code
        // range or name. For example, entity "RS" with region 3 labelled "Sever" and sort by code
        // starting at 0 gives " ENTITET: RS; REGIJA: Sever;". Putnik, PDV and group are not
        // included.
        paramsMap.put("filteri","" +
                (entitet.length() != 0? " ENTITET: " + entitet + ";" : "" ) +
                (sifram != 0 ?  " "+Nazivi.MJESTO(true) + txtSiframNatpis.getText().trim()  + ";" : "")+
                (sifrar != 0 ?  " REGIJA: "+txtSifrarNatpis.getText().trim() + ";" : "")+
                ((sifraOd!=0) && radioSifra.isSelected() ? " ŠIFRA KOMITENTA: " + sifraOd +" - " + sifraDo + ";" : "")+
                (radioNaziv.isSelected() ?  " NAZIV: " + naziv + ";" : "")
                );

        // Values are added in the same order as their placeholders appear in the WHERE clause.
        // Reordering either side misbinds the values. For example, with komtpred on, PDV "D",
        // place 5 and code range 10 to 20, the list is [company code, "D", 5, 10, 20], matching
        // "K.SIFRAP = ?", "K.PDV= ?", "K.MESTO=?" and "BETWEEN ? AND ?".
        ArrayList<Object> params = new ArrayList<Object>();

        SystemOut.println("Entitet"+entitet.length());
        SystemOut.println("pdvDNeun---"+pdvDNeun);
        SystemOut.println("pdvDNeun"+pdvDNeun.length());
        // When komtpred is on, the first placeholder is the company code. Otherwise the WHERE
        // clause starts with "K.SIFRAP >-1", which has no placeholder, so nothing is added here.
        if(Opcije.komtpred){
            params.add(new Integer(Procedure.sifra_preduzeca));
        }

        if(pdvDNeun.length() != 0){
            params.add(pdvDNeun);
        }

        if(entitet.length() != 0){
            params.add(entitet);
        }
        if(sifram !=0){
            params.add(new Integer(sifram));
        }

        if(sifrapu !=0){
            params.add(new Integer(sifrapu));
        }
        if(sifrar !=0){
            params.add(new Integer(sifrar));
        }
        // The group value is bound only under the same option test and nonzero check that add its
        // placeholder to the query.
        if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172){
            if(grupa !=0){
                params.add(new Integer(grupa));
            }
        }

        // The range needs two values, even when sifraDo is 0. unosIspravanDo has already rejected
        // a start code greater than the end code in this mode.
        if(sifraOd!=0 && radioSifra.isSelected()==true){
            params.add(new Integer(sifraOd));
            params.add(new Integer(sifraDo));
        }
        if(radioNaziv.isSelected()==true){
            // The trailing % turns the name into a prefix match; for example "Mar" matches names
            // starting with "Mar".
            params.add(new String(naziv + "%"));

        }





        // The selected columns and the joins to mesto, putnik, kategorija and, under option 1172,
        // grupa_komt are fixed. The WHERE clause grows in the same sequence as the parameter list
        // above. The JIB/PDV condition keeps rows whose IDENTBROJ is blank or not 13 characters
        // after trimming, or whose PDV is 'D' and whose PDVBROJ is blank, is not 12 characters, or
        // has last 12 characters that differ from those of IDENTBROJ.
        String SQL_REPORT =
            "SELECT K.SIFRA,K.NAZIV,K.MESTO,(M.NAZIV)NAZ_MESTA,K.ADRESA,M.REGIJA," +
            (Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172 ? " GK.SIFRA AS SIFRA_GRUPE,GK.NAZIV AS GRUPA, " : "") +
            "K.ZIRORAC,K.TEL,K.EMAIL,"+
            "K.PUTNIK,P.NAZIV NAZ_PUTNIK,K.KATEGORIJA,KAT.NAZIV NAZ_KATEGORIJA,K.IDENTBROJ,K.PDV," +
            " K.ENTITET,K.PDVBROJ,K.MATICNI,K.VALUTA,K.LIMITKUPCA,K.OPIS1,K.OPIS2,K.OPIS3,K.OPIS4,K.OPIS5,LENGTH(IDENTBROJ) JIB_ZNAKOVA,LENGTH(PDVBROJ) PDVBROJ_ZNAKOVA " +
            " FROM komt as K " +
            " LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA" +
            " LEFT OUTER JOIN putnik AS P ON K.PUTNIK=P.SIFRA" +
            (Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172 ? " LEFT OUTER JOIN grupa_komt AS GK ON GK.SIFRA=K.GRUPA_KOMT" : "") +
            " LEFT OUTER JOIN kategorija AS KAT ON K.KATEGORIJA=KAT.SIFRA" +
            (Opcije.komtpred ? " WHERE K.SIFRAP = ? " : " WHERE K.SIFRAP >-1 ")+
            (checkRacM1.isSelected() ? " AND K.M1 <> 0 " : "") + 
            (checkRacM2.isSelected() ? " AND K.M2 <> 0 " : "") +
            (checkRacDk.isSelected() ? " AND K.DK <> 0 " : "") + 
            (checkRacUg.isSelected() ? " AND K.UG <> 0 " : "") + 
            (checkRacMo.isSelected() ? " AND K.MO <> 0 " : "") + 
            (checkRacO_pdv.isSelected() ? " AND K.O_pdv <> 0 " : "") + 
            (checkRacOp.isSelected() ? " AND K.OP <> 0 " : "") + 
            (checkRacApr.isSelected() ? " AND K.Apr <> 0 " : "") + 
            (checkRacPib.isSelected() ? " AND K.Pib <> 0 " : "") +
            (pdvDNeun.length() != 0 ? " AND K.PDV= ? " : "") +
            (entitet.length() != 0 ? " AND K.ENTITET= ? " : "") +

            (sifram !=0  ? " AND K.MESTO=?" : "") +
            (sifrapu !=0  ? " AND K.PUTNIK=?" : "") +
            (sifrar !=0  ? " AND M.REGIJA=?" : "") +
            (Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172 ? (grupa !=0 ? " AND GK.SIFRA=?" : "") : "") +
            (sifraOd!=0 && radioSifra.isSelected()==true ?  " AND (K.SIFRA BETWEEN ? AND ?) " :"" ) +
            (radioSaUg.isSelected()==true ?  " and K.UG <> 0" : 
            (radioBezUg.isSelected()==true ?  " and K.UG = 0" :"" ) ) +
            (radioNaziv.isSelected()==true ? " AND K.NAZIV LIKE ? " : "") +
            (aName.equalsIgnoreCase("Kontrola JIB/PDV broj") ? " AND (IDENTBROJ=' ' OR LENGTH(TRIM(IDENTBROJ))<>13 OR (PDV='D' AND ((PDVBROJ=' ' OR LENGTH(TRIM(PDVBROJ))<>12) OR RIGHT(IDENTBROJ,12)<>RIGHT(PDVBROJ,12)))) " : "") +
            (aName.equalsIgnoreCase("Komitenti") || aName.equalsIgnoreCase("Kontrola JIB/PDV broj") ? " GROUP BY K.ID" : "") +
            " ORDER BY " + orderBy 
            ;

        
        // When this option is on, the whole query is replaced by one that also joins regija, a
        // second putnik through PUTNIK1 and kontakt_osobe. Phone and email come from the contact
        // when it is not empty and from komt otherwise. The group filter uses K.GRUPA_KOMT. The
        // WHERE conditions keep the same order, so the same parameter list still fits.
        boolean opcijaTrigema = Opcija.ukljuceno(Opcija.TRIGEMA);
        if (opcijaTrigema){
            SQL_REPORT = 
            "SELECT K.IDENTBROJ, K.MATICNI, K.PDVBROJ, K.SIFRA, K.NAZIV, K.VALUTA, K.OPIS1, K.OPIS2, K.OPIS3, K.OPIS4, K.OPIS5, "+
            "K.UG, K.ADRESA, M.NAZIV AS NAZ_MESTA, IF(KO.KO_TELEFON<>'',KO.KO_TELEFON,K.TEL) AS TEL, P.SIFRA AS SIFRA_PUTNIKA, "+
            "P.NAZIV AS PUTNIK, P2.SIFRA AS SIFRA_PUTNIKA2, P2.NAZIV AS PUTNIK2," +
            "KO.KO_IME, KO.KO_PREZIME, KO.KO_FUNKCIJA, KO.KO_TELEFON, KO.KO_MOBILNI, IF(KO.KO_EMAIL<>'',KO.KO_EMAIL,K.EMAIL) AS EMAIL, " +
            "K.PDV, R.NAZIV AS REGIJA, K.ENTITET,LENGTH(IDENTBROJ) JIB_ZNAKOVA,LENGTH(PDVBROJ) PDVBROJ_ZNAKOVA " +
            "FROM komt AS K " +
            "LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA  " +
            "LEFT OUTER JOIN regija AS R ON M.REGIJA=R.SIFRA " +
            "LEFT OUTER JOIN putnik AS P ON K.PUTNIK=P.SIFRA " +
            "LEFT OUTER JOIN putnik AS P2 ON K.PUTNIK1=P2.SIFRA " +
            "LEFT OUTER JOIN kategorija AS KAT ON K.KATEGORIJA=KAT.SIFRA " +
            "LEFT OUTER JOIN kontakt_osobe AS KO ON K.ID=KO.KOMTID " +
            (Opcije.komtpred ? " WHERE K.SIFRAP = ? " : " WHERE K.SIFRAP >-1 ")+
            (checkRacM1.isSelected() ? " AND K.M1 <> 0 " : "") + 
            (checkRacM2.isSelected() ? " AND K.M2 <> 0 " : "") + 
            (checkRacDk.isSelected() ? " AND K.DK <> 0 " : "") + 
            (checkRacUg.isSelected() ? " AND K.UG <> 0 " : "") + 
            (checkRacMo.isSelected() ? " AND K.MO <> 0 " : "") + 
            (checkRacO_pdv.isSelected() ? " AND K.O_pdv <> 0 " : "") + 
            (checkRacOp.isSelected() ? " AND K.OP <> 0 " : "") + 
            (checkRacApr.isSelected() ? " AND K.Apr <> 0 " : "") + 
            (checkRacPib.isSelected() ? " AND K.Pib <> 0 " : "") +

            (pdvDNeun.length() != 0 ? " AND K.PDV= ? " : "") +
            (entitet.length() != 0 ? " AND K.ENTITET= ? " : "") +

            (sifram !=0  ? " AND K.MESTO=?" : "") +
            (sifrapu !=0  ? " AND K.PUTNIK=?" : "") +
            (sifrar !=0  ? " AND M.REGIJA=?" : "") +
            (Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172 ? (grupa !=0 ? " AND K.GRUPA_KOMT=?" : "") : "") +
            (sifraOd!=0 && radioSifra.isSelected()==true ?  " AND (K.SIFRA BETWEEN ? AND ?) " :"" ) +
            (radioSaUg.isSelected()==true ?  " and K.UG <> 0" : 
            (radioBezUg.isSelected()==true ?  " and K.UG = 0" :"" ) ) +
            (radioNaziv.isSelected()==true ? " AND K.NAZIV LIKE ? " : "") +
            (aName.equalsIgnoreCase("Kontrola JIB/PDV broj") ? " AND (IDENTBROJ=' ' OR LENGTH(TRIM(IDENTBROJ))<>13 OR (PDV='D' AND ((PDVBROJ=' ' OR LENGTH(TRIM(PDVBROJ))<>12) OR RIGHT(IDENTBROJ,12)<>RIGHT(PDVBROJ,12)))) " : "") +
            (aName.equalsIgnoreCase("Komitenti") || aName.equalsIgnoreCase("Kontrola JIB/PDV broj") ? " GROUP BY K.ID" : "") +
            " ORDER BY " + orderBy;
            
        }
        
        // The cursor is filled before the dialog opens, so the query runs even when the user then
        // cancels.
        CursorTableModel pom_kartica1 = DataCollector.vratiKursorZa(SQL_REPORT ,params);

        // The dialog title is the button name for the JIB/PDV control and "Registar komitenata"
        // for every other button.
        StampaDialog sd = new StampaDialog(application.getMainFrame(),
                aReport,
                aName.equalsIgnoreCase("Kontrola JIB/PDV broj") ? aName : "Registar komitenata",
                        pom_kartica1);
        // The report title is taken from the confirmed dialog and added to the header parameters.
        // The naStampac and stampacOpciono values from the dialog are passed on to the report run.
        if(sd.execute()){
            paramsMap.put("izv_naslov" ,sd.naslovIzvjestaja()) ;
            new PokreniReport(aReport,pom_kartica1 ,paramsMap ,application,sd.naStampac,sd.stampacOpciono);
        }



    }
    /**
     * Copies every input into the parameter fields, trimming text and turning numeric text into
     * int with 0 as the fallback. The group is read only under the 1172 option.
     */
    public void saEkrana(){
        sifraOd=NumberUtil.strToIntDef(txtSifraOd.getText().trim()    ,0);
        sifraDo=NumberUtil.strToIntDef(txtSifraDo.getText().trim()    ,0);
        naziv  =txtNaziv.getText().trim();
        entitet  =txtEntitet.getText().trim();
        sifram = NumberUtil.strToIntDef(txtSifram.getText().trim(),0);
        sifrar = NumberUtil.strToIntDef(txtSifrar.getText().trim(),0);
        if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172){
            grupa = NumberUtil.strToIntDef(txtGrupaKomt.getText().trim(),0);
        }
        sifrapu = NumberUtil.strToIntDef(txtSifrap.getText().trim(),0);
        pdvDNeun  =txtPdvDN.getText().trim();
    }
    /**
     * Returns true when the inputs up to aControl are acceptable. Each check runs only if aControl
     * is not one of the fields before it. This way, leaving a field validates only the fields that
     * come earlier, while a control that is none of these fields runs every check in turn.
     */
    public boolean unosIspravanDo(Component aControl){
        saEkrana();
        // Runs before any early return, so every call, including the one from the constructor,
        // keeps the visible inputs in line with the selected sort mode.
        if(radioSifra.isSelected()==true){
            txtNaziv.setVisible(false);
            lblNaziv.setVisible(false);
            txtSifraOd.setVisible(true);
            txtSifraDo.setVisible(true);
            lblSifod.setVisible(true);
            lblSifdo.setVisible(true);           
        }
        else {     
            txtSifraOd.setVisible(false);
            txtSifraDo.setVisible(false);
            lblSifod.setVisible(false);
            lblSifdo.setVisible(false);
            txtNaziv.setVisible(true);
            lblNaziv.setVisible(true);
        }
        // Calling this with the PDV field stops the checks there.
        // This is the path used by the constructor and by the radio buttons.
        if(aControl == txtPdvDN){
            return true;
        }
        if(aControl == txtEntitet){
            return true;
        }

        if(aControl == txtSifram){
            return true;
        }
        // A nonzero place code with an empty name label is rejected, and focus returns to the code
        // field. The putnik, region and group checks below follow the same pattern.
        if(sifram !=0 && txtSiframNatpis.getText().length() == 0){
            SwingUtil.prikaziNeispravanUnos(this,"Neispravna šifra " + Nazivi.mjesta(false) +"!");
            SwingUtil.setFocusTo(txtSifram ,true);
            return false;
        }
        if(aControl == txtSifrap){
            return true;
        }
        if(sifrapu !=0 && txtSifrapNatpis.getText().length() == 0){
            SwingUtil.prikaziNeispravanUnos(this ,"Neispravna šifra putnika!");
            SwingUtil.setFocusTo(txtSifrap ,true);
            return false;
        }

        if(aControl == txtSifrar){
            return true;
        }
        if(sifrar != 0 && txtSifrarNatpis.getText().length() == 0){
            SwingUtil.prikaziNeispravanUnos(this,"Neispravna šifra regije!");
            SwingUtil.setFocusTo(txtSifrar ,true);
            return false;
        }

        // The group is checked only when its row is laid out and its value is read, which is under
        // the 1172 option.
        if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172){
            if(aControl == txtGrupaKomt){
                return true;
            }
            if(grupa != 0 && txtGrupaNatpis.getText().length() == 0){
                SwingUtil.prikaziNeispravanUnos(this,"Neispravna šifra grupe!");
                SwingUtil.setFocusTo(txtGrupaKomt ,true);
                return false;
            }
        }

        if(aControl == txtSifraOd){
            return true;
        }
        if(aControl == txtSifraDo){
            return true;
        }
        // Applies only in code mode. For example, a start of 10 with an empty end field gives
        // sifraDo 0, and 10 > 0 rejects the input.
        if(radioSifra.isSelected()==true && sifraOd > sifraDo){
            SwingUtil.prikaziNeispravanUnos(this,"Početna šifra ne može biti veća od krajnje.");
            SwingUtil.setFocusTo(txtSifraOd ,true);
            return false;
        }
        if(radioNaziv.isSelected()==true){
            if(aControl == txtNaziv ){
                return true;
            }
            if(naziv.length()<=0){

                return true;
            }
        }

        return true;
    }
}
