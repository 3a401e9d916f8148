/*
 * Builds a filter form for a register of business partners (the komt table) and prints it as a
 * report. The constructor has the superclass set up the frame, then shows the right filter fields
 * and packs the window. Each print button calls printPressed with its own name and report.
 * printPressed first runs unosIspravanDo, which calls saEkrana to copy the screen into the cached
 * filter fields and then checks them. It then builds SQL whose "?" placeholders are added in the
 * same order as the values pushed into a parameter list, fetches a cursor and hands it to a print
 * dialog and the report runner.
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Fills the frame's hooks: components in initComponents, the filter form in the north, print
 * buttons in the south, and query building in printPressed.
 */
public class StampaKomitentTrigema extends IzvjestajFrame
{
    private static final long serialVersionUID = 6247611319750472914L;

    private JTextField txtSifraOd;
    private JTextField txtSifraDo;
    private JTextField txtNaziv;
    private JTextField txtPdvDN;
    private JTextField txtEntitet;
    private JTextField txtSifram;
    private JTextField txtSiframNatpis;
    private JTextField txtSifrap;
    private JTextField txtSifrapNatpis;
    private JTextField txtSifrar;
    private JTextField txtSifrarNatpis;
    private JRadioButton radioSifra;
    private JRadioButton radioNaziv;
    private JRadioButton radioSaUg;
    private JRadioButton radioBezUg;
    private JRadioButton radioSviUg;

    /**
     * Cached copies of the filter inputs, refreshed by saEkrana on every validation. A value of 0,
     * or an empty string, means that filter is left out of the SQL, the parameter list and the
     * printed filter summary alike.
     */
    private int sifraOd = 0;
    private String naziv = "";
    private String pdvDNeun = "";
    private String entitet = "";
    private int sifram = 0;
    private int sifrapu = 0;
    private int sifrar = 0;
    private int sifraDo=0;
    /**
     * These labels are assigned only in layoutComponentsNorth, but unosIspravanDo toggles their
     * visibility, so the layout must be built before the first validation.
     */
    JLabel lblNaziv;
    JLabel lblSifod;
    JLabel lblSifdo;

    public StampaKomitentTrigema(Application aApp){
        super(aApp);
        setTitle(Nazivi.Izvještaji(false)+" komitenata");
        // Run here only to hide either the code range or the name field. Passing txtPdvDN makes
        // unosIspravanDo return right after the visibility switch, so no error dialog can pop up
        // while the frame is being built.
        unosIspravanDo(txtPdvDN);
        pack();
    }

    protected void initComponents()
    {

        // The two code-range fields take numeric input, are checked on focus change and offer a
        // browse list of partners from a key press.
        txtSifraOd = SwingUtil.createSelectAllTextField(60, true,4);
        txtSifraOd.addFocusListener(new ProveraUnosaListener(this));
        txtSifraOd.setDocument(new NumberDocument(6));
        txtSifraOd.addKeyListener(KeyListeners.browseKomt(txtSifraOd, application));

        txtSifraDo = SwingUtil.createSelectAllTextField(60, true,4);
        txtSifraDo.addFocusListener(new ProveraUnosaListener(this));
        txtSifraDo.setDocument(new NumberDocument(6));
        txtSifraDo.addKeyListener(KeyListeners.browseKomt(txtSifraDo, application));

        // The place, salesman and region code fields are numeric. Their read-only partner fields
        // declared below show the looked-up name.
        txtSifram = SwingUtil.createSelectAllTextField(60, true,4);
        txtSifram.addFocusListener(new ProveraUnosaListener(this));
        txtSifram.setDocument(new NumberDocument(6));

        txtSifrap = SwingUtil.createSelectAllTextField(60, true,4);
        txtSifrap.addFocusListener(new ProveraUnosaListener(this));
        txtSifrap.setDocument(new NumberDocument(6));

        txtSifrar = SwingUtil.createSelectAllTextField(60, true,4);
        txtSifrar.addFocusListener(new ProveraUnosaListener(this));
        txtSifrar.setDocument(new NumberDocument(6));

        txtSiframNatpis = SwingUtil.createReadOnlyTextField(360);
        txtSifrapNatpis = SwingUtil.createReadOnlyTextField(360);
        txtSifrarNatpis = SwingUtil.createReadOnlyTextField(360);

        // unosIspravanDo judges a nonzero code by whether this read-only field has text. An empty
        // field beside a code counts as an unknown code, so this focus lookup is what makes a
        // valid code pass.
        txtSifram.addFocusListener(new NazivPoKljucuListener(txtSifram, txtSiframNatpis,"MESTO", "SIFRA", "NAZIV"));
        txtSifram.addKeyListener(KeyListeners.browseMesto(txtSifram, application));

        txtSifrap.addFocusListener(new NazivPoKljucuListener(txtSifrap, txtSifrapNatpis,"PUTNIK", "SIFRA", "NAZIV"));
        txtSifrap.addKeyListener(KeyListeners.browsePutnik(txtSifrap, application));

        txtSifrar.addFocusListener(new NazivPoKljucuListener(txtSifrar, txtSifrarNatpis,"REGIJA", "SIFRA", "NAZIV"));
        txtSifrar.addKeyListener(KeyListeners.browseRegija(txtSifrar, application));

        txtNaziv = SwingUtil.createSelectAllTextField(421, true);
        txtNaziv.setDocument(new StringDocument(80));
        txtNaziv.addFocusListener(new ProveraUnosaListener(this));

        txtPdvDN = SwingUtil.createSelectAllTextField(25, true);
        // The PDV filter accepts only "D" or "N". Left empty, it adds no PDV condition to the
        // query.
        txtPdvDN.setDocument(new SelectOneDocument(new String[]{"D","N"}, true));
        txtPdvDN.addFocusListener(new ProveraUnosaListener(this));

        txtEntitet = SwingUtil.createSelectAllTextField(35, true);
        txtEntitet.setDocument(new StringDocument(3));
        // the offered entities depend on the program version
        txtEntitet.setDocument(new SelectFirstStringDocument(Opcije.verzija.equalsIgnoreCase("S") ?
                new String[]{"SRB","INO","KIM"} : Opcije.verzija.equalsIgnoreCase("C")?
                new String[]{"MNE","INO"}:new String[]{"RS","FBH","BD","INO"}, true));
        // The entity choices come from the version-dependent list above. An empty entity means no
        // entity condition.
        txtEntitet.addFocusListener(new ProveraUnosaListener(this));

        // Code ordering is selected by default. Both ordering buttons report to actionPerformed,
        // which switches between the code-range and name filters.
        radioSifra = SwingUtil.createJRadioButton("Po šifri",true);
        radioNaziv = SwingUtil.createJRadioButton("Po nazivu", false);
        radioSifra.addActionListener(this);
        radioNaziv.addActionListener(this);

        // These three buttons get no listener. They are read only when printing, where "Sa Ug"
        // adds K.UG <> 0, "Bez Ug" adds K.UG = 0, and "Svi" adds no condition.
        radioSaUg = SwingUtil.createJRadioButton("Sa Ug", false);
        radioBezUg = SwingUtil.createJRadioButton("Bez Ug",false);
        radioSviUg = SwingUtil.createJRadioButton("Svi",true);

    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        SystemOut.println("aaaaaaa**************");
        // Passing txtPdvDN makes unosIspravanDo stop after switching field visibility, so changing
        // the ordering never triggers the value checks. Focus then moves to the PDV field
        // whichever ordering was picked.
        unosIspravanDo(txtPdvDN);
        if (radioSifra.isSelected())
        {
            SwingUtil.setFocusTo(txtPdvDN,true);
        }
        if (radioNaziv.isSelected())
        {
            SwingUtil.setFocusTo(txtPdvDN,true);
        }
    }

    protected void layoutComponentsWest(Container aContainer)
    {

    }

    protected void layoutComponentsEast(Container aContainer)
    {

    }

    protected void layoutComponentsNorth(Container aContainer)
    {

        // A border pane keeps the radio groups on top and a five-row grid below for PDV/entity,
        // place, salesman, region and the code/name row.
        JPanel content1 = createBorderPane();
        JPanel content = createGridPane(5, 1);
        JPanel row = createFlowPane();

        ArrayList<JRadioButton> rBtns = new ArrayList<>();
        rBtns.add(radioSifra);
        rBtns.add(radioNaziv);
        row.add(SwingUtil.createRadioGroupPane(rBtns));

        rBtns = new ArrayList<>();
        rBtns.add(radioSaUg);
        rBtns.add(radioBezUg);
        rBtns.add(radioSviUg);
        row.add(SwingUtil.createRadioGroupPane(rBtns));

        content1.add(row,BorderLayout.NORTH);

        row = createFlowPane();

        row.add(SwingUtil.createJLabel("Pdv obveznik:", 57));
        row.add(txtPdvDN);

        row.add(SwingUtil.createJLabel("Entitet:", 57));
        row.add(txtEntitet);

        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 57));
        row.add(txtSifram);
        row.add(txtSiframNatpis);

        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Putnik:", 57));
        row.add(txtSifrap);
        row.add(txtSifrapNatpis);

        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Regija:", 57));
        row.add(txtSifrar);
        row.add(txtSifrarNatpis);

        content.add(row);

        // The code range and the name field share one row. unosIspravanDo hides one set and shows
        // the other, so only the filter that matches the chosen ordering is visible.
        row = createFlowPane();
        lblSifod = SwingUtil.createJLabel("Šifra od:", 57);
        lblNaziv = SwingUtil.createJLabel("Naziv:", 57);
        row.add(lblSifod);
        row.add(txtSifraOd);

        row.add(lblNaziv);
        row.add(txtNaziv);
        lblSifdo = SwingUtil.createJLabel(" do:",57);
        row.add(lblSifdo);
        row.add(txtSifraDo);
        content.add(row);

        content1.add(content,BorderLayout.SOUTH);

        aContainer.add(content1);
    }

    protected void layoutComponentsSouth(Container aContainer)
    {
        JPanel content = createGridPane(1, 1);
        // The button text is handed back to printPressed as aName. There it picks the GROUP BY,
        // the extra control condition and the dialog title, so these strings must match the
        // comparisons there.
        content.add(createButton(new IzvStampaPodatakaAction(this, "Komitenti", "IzvIKomtTrigema")));
        content.add(createButton(new IzvStampaPodatakaAction(this, "Kontakti", "IzvIKomtTrigema")));
        // The JIB/PDV control button exists only when the program version is "B". It uses its own
        // report, KomtKontrolaIspravnosti.
        if(Opcije.verzija.equalsIgnoreCase("B"))
        {
            content.add(createButton(new IzvStampaPodatakaAction(this, "Kontrola JIB/PDV broj", "KomtKontrolaIspravnosti")));
        }
        aContainer.add(content);
    }

    @Override
    public void printPressed(Component aControl, String aName, String aReport)
    {
        // Validation is run with the pressed button as the control, which matches none of the
        // early returns. So every check runs before any query is built.
        if (!unosIspravanDo(aControl)) return;

        String orderBy = (radioSifra.isSelected())?" K.SIFRA":" K.NAZIV";

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
        // Human-readable summary of the active filters for the report header. For example, entity
        // "RS" and region 3 whose name field shows "Istok" give " ENTITET: RS; REGIJA: Istok;".
        // PDV and salesman filters are not listed here.
        paramsMap.put("filteri",
                ((entitet.length() != 0)?" ENTITET: "+entitet+";":"") +
                ((sifram != 0)?" "+Nazivi.MJESTO(true) +
                        txtSiframNatpis.getText().trim()+";":"")+
                ((sifrar != 0)?" REGIJA: "+
                        txtSifrarNatpis.getText().trim()+";":"")+
                ((sifraOd!= 0 && radioSifra.isSelected())?" ŠIFRA KOMITENTA: "+sifraOd+" - "+sifraDo+";":"")+
                ((radioNaziv.isSelected())?" NAZIV: "+naziv+";":""));

        // Values are added in exactly the order their placeholders appear in the WHERE clause
        // below: company code, PDV, entity, place, salesman, region, code range, name. For
        // example, with company filtering off, PDV "D" and codes 10 to 20 by code, params are
        // ["D", 10, 20]. The SQL reads "WHERE K.SIFRAP >-1 AND K.PDV= ? AND (K.SIFRA BETWEEN ? AND
        // ?)".
        ArrayList<Object> params = new ArrayList<>();
        SystemOut.println("Entitet"+entitet.length());
        SystemOut.println("pdvDNeun---"+pdvDNeun);
        SystemOut.println("pdvDNeun"+pdvDNeun.length());
        // With Opcije.komtpred set, the query is limited to the current company's partners.
        // Otherwise the literal SIFRAP >-1 condition keeps the WHERE clause valid without a
        // parameter.
        if(Opcije.komtpred) params.add(new Integer(Procedure.sifra_preduzeca));
        if(pdvDNeun.length()!=0)params.add(pdvDNeun);
        if(entitet.length()!=0) params.add(entitet);
        if(sifram != 0) params.add(sifram);
        if(sifrapu != 0) params.add(sifrapu);
        if(sifrar != 0) params.add(sifrar);
        // The code range applies only when a start code is given under code ordering. An empty end
        // code reads as 0, but unosIspravanDo has already rejected a start greater than the end.
        if(sifraOd!= 0 && radioSifra.isSelected())
        {
            params.add(sifraOd);
            params.add(sifraDo);
        }
        // The trailing "%" makes this a prefix match on the name. An empty name gives "%", which
        // matches every non-null name.
        if(radioNaziv.isSelected())params.add(new String(naziv + "%"));

        // Default query joining place, salesman and category. The control button adds a condition
        // selecting partners whose IDENTBROJ is blank or not 13 characters when trimmed. It also
        // selects PDV payers whose PDVBROJ is blank, not 12 characters, or differs from IDENTBROJ
        // in its last 12 characters.
        String SQL_REPORT ="SELECT K.SIFRA,K.NAZIV,K.MESTO,(M.NAZIV)NAZ_MESTA,K.ADRESA,M.REGIJA," +
                "K.ZIRORAC,K.EMAIL,K.PUTNIK,P.NAZIV NAZ_PUTNIK,K.KATEGORIJA,KAT.NAZIV NAZ_KATEGORIJA," +
                "K.IDENTBROJ,K.PDV, K.ENTITET,K.PDVBROJ,K.MATICNI,K.VALUTA," +
                "K.LIMITKUPCA,K.OPIS1,K.OPIS2,K.OPIS3,K.OPIS4,K.OPIS5,LENGTH(IDENTBROJ) JIB_ZNAKOVA," +
                "LENGTH(PDVBROJ) PDVBROJ_ZNAKOVA  " +
                "FROM komt as K  " +
                "LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA " +
                "LEFT OUTER JOIN putnik AS P ON K.PUTNIK=P.SIFRA " +
                "LEFT OUTER JOIN kategorija AS KAT ON K.KATEGORIJA=KAT.SIFRA" +
                (Opcije.komtpred ? " WHERE K.SIFRAP = ? " : " WHERE K.SIFRAP >-1 ") +
                ((pdvDNeun.length()!=0)?" AND K.PDV= ? ":"")+
                ((entitet.length()!=0)?" AND K.ENTITET= ? ":"")+
                ((sifram != 0)?" AND K.MESTO=?":"")+
                ((sifrapu != 0)?" AND K.PUTNIK=?":"")+
                ((sifrar != 0)?" AND M.REGIJA=?":"")+
                ((sifraOd!= 0 && radioSifra.isSelected())?" AND (K.SIFRA BETWEEN ? AND ?) ":"")+
                ((radioSaUg.isSelected())?" and K.UG <> 0":
                 (radioBezUg.isSelected())?" and K.UG = 0":"")+
                ((radioNaziv.isSelected())?" AND K.NAZIV LIKE ? ":"")+
                ((aName.equalsIgnoreCase("Kontrola JIB/PDV broj"))?" AND (IDENTBROJ=' ' OR LENGTH(TRIM(IDENTBROJ))<>13 OR (PDV='D' AND ((PDVBROJ=' ' OR LENGTH(TRIM(PDVBROJ))<>12) OR RIGHT(IDENTBROJ,12)<>RIGHT(PDVBROJ,12)))) ":"")+
                ((aName.equalsIgnoreCase("Komitenti") ||aName.equalsIgnoreCase("Kontrola JIB/PDV broj"))?" GROUP BY K.ID":"") +
                " ORDER BY "+orderBy;
        // With the TRIGEMA option on, the query is replaced by one that also joins region, a
        // second salesman and contact persons. Its WHERE part is built identically, so the same
        // parameter list still fits. Each contact yields a row, so "Kontakti" lists one row per
        // contact. "Komitenti" and the control collapse them with GROUP BY K.ID. EMAIL prefers the
        // contact's address when it is non-empty.
        boolean opcijaTrigema = Opcija.ukljuceno(Opcija.TRIGEMA);
        if(opcijaTrigema)
        {
            SQL_REPORT ="SELECT K.IDENTBROJ, K.MATICNI, K.PDVBROJ, K.SIFRA, K.NAZIV, K.VALUTA, K.OPIS1, K.OPIS2, K.OPIS3, K.OPIS4, K.OPIS5, K.UG, K.ADRESA, M.NAZIV AS NAZ_MESTA," +
                        "P.SIFRA AS SIFRA_PUTNIKA, P.NAZIV AS PUTNIK, P2.SIFRA AS SIFRA_PUTNIKA2, P2.NAZIV AS PUTNIK2," +
                        "KO.KO_IME, KO.KO_PREZIME, KO.KO_FUNKCIJA, KO.KO_TELEFON, KO.KO_MOBILNI, IF(KO.KO_EMAIL<>'',KO.KO_EMAIL,K.EMAIL) AS EMAIL," +
                        "K.PDV, R.NAZIV AS REGIJA, K.ENTITET,LENGTH(IDENTBROJ) JIB_ZNAKOVA,LENGTH(PDVBROJ) PDVBROJ_ZNAKOVA " +
                        "FROM komt AS K " +
                        "LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA  " +
                        "LEFT OUTER JOIN regija AS R ON M.REGIJA=R.SIFRA " +
                        "LEFT OUTER JOIN putnik AS P ON K.PUTNIK=P.SIFRA " +
                        "LEFT OUTER JOIN putnik AS P2 ON K.PUTNIK1=P2.SIFRA " +
                        "LEFT OUTER JOIN kategorija AS KAT ON K.KATEGORIJA=KAT.SIFRA " +
                        "LEFT OUTER JOIN kontakt_osobe AS KO ON K.ID=KO.KOMTID " +
                        (Opcije.komtpred ? " WHERE K.SIFRAP = ? " : " WHERE K.SIFRAP >-1 ") +
                        ((pdvDNeun.length()!=0)?" AND K.PDV= ? ":"")+
                        ((entitet.length()!=0)?" AND K.ENTITET= ? ":"")+
                        ((sifram != 0)?" AND K.MESTO=?":"")+
                        ((sifrapu != 0)?" AND K.PUTNIK=?":"")+
                        ((sifrar != 0)?" AND M.REGIJA=?":"")+
                        ((sifraOd!= 0 && radioSifra.isSelected())?" AND (K.SIFRA BETWEEN ? AND ?) ":"")+
                        ((radioSaUg.isSelected())?" and K.UG <> 0":
                         (radioBezUg.isSelected())?" and K.UG = 0":"")+
                        ((radioNaziv.isSelected())?" AND K.NAZIV LIKE ? ":"")+
                        ((aName.equalsIgnoreCase("Kontrola JIB/PDV broj"))?" AND (IDENTBROJ=' ' OR LENGTH(TRIM(IDENTBROJ))<>13 OR (PDV='D' AND ((PDVBROJ=' ' OR LENGTH(TRIM(PDVBROJ))<>12) OR RIGHT(IDENTBROJ,12)<>RIGHT(PDVBROJ,12)))) ":"")+
                        ((aName.equalsIgnoreCase("Komitenti") ||aName.equalsIgnoreCase("Kontrola JIB/PDV broj"))?" GROUP BY K.ID":"") +
                        " ORDER BY "+orderBy;
        }

        // The data is fetched before the dialog opens, and the same cursor is handed both to the
        // dialog and to the report.
        CursorTableModel pom_kartica1 = DataCollector.vratiKursorZa(SQL_REPORT, params);

        // The control report keeps its button name as the dialog title. Both other buttons are
        // titled as the partner register.
        StampaDialog sd = new StampaDialog(application.getMainFrame(), aReport,
                aName.equalsIgnoreCase("Kontrola JIB/PDV broj")?aName:"Registar komitenata" , pom_kartica1);
        // Only when the dialog is confirmed is its chosen title added to the report parameters and
        // the report run with the dialog's printer choices. Cancelling prints nothing.
        if (sd.execute())
        {
            paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
            new PokreniReport(aReport, pom_kartica1, paramsMap, application, sd.naStampac,sd.stampacOpciono);
        }
        else
        {
            return;
        }

    }

    /**
     * Copies the screen into the cached filter fields. Blank or non-numeric codes become 0, which
     * the query builder treats as "no filter". Strings are trimmed, so text of only spaces counts
     * as empty.
     */
    public void saEkrana()
    {
        sifraOd = NumberUtil.strToIntDef(txtSifraOd.getText().trim(), 0);
        sifraDo = NumberUtil.strToIntDef(txtSifraDo.getText().trim(), 0);
        naziv = txtNaziv.getText().trim();
        entitet = txtEntitet.getText().trim();
        sifram = NumberUtil.strToIntDef(txtSifram.getText().trim(), 0);
        sifrar = NumberUtil.strToIntDef(txtSifrar.getText().trim(), 0);
        sifrapu = NumberUtil.strToIntDef(txtSifrap.getText().trim(), 0);
        pdvDNeun  = txtPdvDN.getText().trim();
    }

    /**
     * Refreshes the cached values, switches the visible filter, then checks inputs up to the given
     * control. Each control returns true at its own place in the chain, so only the checks placed
     * before that return run. Leaving txtSifrap checks the place code but returns before the
     * salesman check. A print button matches no control, so all checks run.
     */
    public boolean unosIspravanDo(Component aControl){
        saEkrana();
        // show either the code range or the name filter, depending on the chosen ordering
        if (radioSifra.isSelected())
         {
             txtNaziv.setVisible(false);
             lblNaziv.setVisible(false);
             txtSifraOd.setVisible(true);
             txtSifraDo.setVisible(true);
             lblSifod.setVisible(true);
             lblSifdo.setVisible(true);
         }
         else
         {
             txtSifraOd.setVisible(false);
             txtSifraDo.setVisible(false);
             lblSifod.setVisible(false);
             lblSifdo.setVisible(false);
             txtNaziv.setVisible(true);
             lblNaziv.setVisible(true);
         }
        // Used from the constructor and the radio actions only to refresh visibility; no checks
        // run.
        if (aControl == txtPdvDN)
        {
            return true;
        }
        if (aControl == txtEntitet)
        {
            return true;
        }
        if (aControl == txtSifram)
        {
            return true;
        }

        // A nonzero place code whose name field is empty is rejected and focus returns to the
        // place field, so the report never runs with an unknown place.
        if(sifram!=0)
        {
            if (txtSiframNatpis.getText().length()==0)
            {
                SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra "+Nazivi.mjesta(false)+"!");
                SwingUtil.setFocusTo(txtSifram, true);
                return false;
            }
        }
        if (aControl == txtSifrap)
        {
            return true;
        }


        // Same rule for the salesman code. It is reached when leaving the region or range fields,
        // or when printing.
        if(sifrapu!=0)
        {
            if (txtSifrapNatpis.getText().length()==0)
            {
                SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra putnika!");
                SwingUtil.setFocusTo(txtSifrap, true);
                return false;
            }
        }
        if (aControl == txtSifrar)
        {
            return true;
        }

        // Same rule for the region code, which filters on the region of the partner's place.
        if(sifrar!=0)
        {
            if (txtSifrarNatpis.getText().length()==0)
            {
                SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra regije!");
                SwingUtil.setFocusTo(txtSifrar, true);
                return false;
            }
        }

        if (aControl == txtSifraOd)
        {
            return true;
        }

        if (aControl == txtSifraDo)
        {
            return true;
        }
        // The range check applies only under code ordering. For example, from 20 to 10 is
        // rejected. So is from 5 with an empty "do", because the blank end reads as 0 and 5 > 0.
        if(radioSifra.isSelected())
        {
            if(sifraOd>sifraDo)
            {
                SwingUtil.prikaziNeispravanUnos(this, "Početna šifra mora biti manja od krajnje.");
                SwingUtil.setFocusTo(txtSifraOd, true);
                return false;
            }
        }
        if(radioNaziv.isSelected())
        {
            if (aControl == txtNaziv)
            {
                return true;
            }
            if(naziv.length()>0)
            {
                return true;
            }
        }
       return true;
    }
}
