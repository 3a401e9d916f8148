/*
 * A Swing registry window for the kont table of accounts. It shows a list from SQL_LIST and a form
 * whose private fields mirror one record. onItemSelect puts a chosen code into txtSifra. citanje
 * reads the matching row into the fields, naEkran copies the fields to the controls and saEkrana
 * copies them back. upis and brisanje build their conditions and values from those same fields
 * through the base-class helpers dodajUslov and dodajUpis. When Opcije.kontpred is set, every
 * query, read, write and delete is also limited by SIFRAP to Procedure.sifra_preduzeca.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RegistarKonto extends RegistarFrame {
    private static final long serialVersionUID = -4255821557716224068L;

    /**
     * Company filter shared by both queries. When Opcije.kontpred is true it adds one placeholder,
     * so each caller must then pass exactly one parameter, the company code.
     */
    public static final String opcG =
            Opcije.kontpred ? " where SIFRAP=? " : "";
    /**
     * Adds the PROCENAT column to the list only when Opcije.verzija is "S"; configureTable and the
     * form follow the same test.
     */
    public static final String Srbija = Opcije.verzija.equalsIgnoreCase("S") ? " ,PROCENAT as 'Procenat'" : "";
    /**
     * With kontpred on this becomes "... from kont  where SIFRAP=? order by KONTO"; otherwise
     * there is no where clause. Column 0 is the code, which onItemSelect relies on.
     */
    public static final String SQL_LIST =
            "select KONTO as 'Sifra', " +
                    "NAZ as 'Naziv', " +
                    "OZNAKA as 'Oznaka', " +
                    "BROJKUF as 'Brojkuf', " +
                    "KUFKIF as 'Kufkif'" + Srbija +
                    " " +
                    " from kont " + opcG + "order by KONTO";

    /**
     * Report query built from the same filter as the list, so printPressed passes its parameter
     * list only when kontpred is on.
     */
    public static final String SQL_REPORT =
            "select KONTO as SIFRA, NAZ as NAZIV from kont" +
                    opcG +
                    " order by SIFRA";


    //private global fields
    private String sifra = "";
    /**
     * These fields hold the record currently being edited. citanje and saEkrana fill them, and
     * naEkran and upis consume them.
     */
    private String naziv = "";
    private String oznaka = "";
    private String oznakaOrg = "";
    private String entitet = "";
    private String ispravka = "";
    private String opis = "";
    /**
     * A text value that does not parse is stored as 0, because saEkrana uses strToIntDef with a
     * default of 0.
     */
    private int brojkuf = 0;
    private int aop = 0;
    private String kufkif = "";
    private double procenat = 0.0d;

    //private jcontrols fields
    private JTextField txtSifra;
    private JTextField txtNaziv;
    private JTextField txtOpis;
    private JTextField txtAop;
    private JTextField txtAopNaziv;
    private JTextField txtOznaka;
    private JTextField txtOznakaOrg;
    private JTextField txtEntitet;
    private JTextField txtBrojkuf;
    private JTextField txtKufkif;
    private JTextField txtIspravka;
    private JTextField txtProcenat;
    /**
     * When true, unosIspravanDo rejects a zero AOP or an AOP whose name field stayed empty.
     */
    boolean opcija_aop_stepenasta_obavezna = false;
    /**
     * True when the DODATAKPOPREDUZECU option equals 335. It adds the OZNAKAORG field to the form,
     * the read and the write.
     */
    boolean opcija_Dragstes = false;
    /**
     * True when the DODATAKPOPREDUZECU option equals 1172. It adds the OPIS field to the form, the
     * read and the write.
     */
    boolean opcija_Hermes = false;

    private DBTableModel mdlSpisak; //definisi tip model tabele

    public RegistarKonto(Application aApp) {
        super(aApp);
        setTitle("Registar konta");
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        // The flags are read here as well as in initComponents, so they hold the option values
        // once construction finishes.
        opcija_aop_stepenasta_obavezna = Opcija.ukljuceno(Opcija.AOP_OBAVEZAN_U_KONTU);
        opcija_Dragstes = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 335;
        opcija_Hermes = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1172;
        pack();
    }

    protected void initComponents() {
        // Flags are evaluated here too, because the conditional controls below are created only
        // when their flag is already true at this point.
        opcija_aop_stepenasta_obavezna = Opcija.ukljuceno(Opcija.AOP_OBAVEZAN_U_KONTU);
        opcija_Dragstes = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 335;
        opcija_Hermes = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1172;
        txtSifra = SwingUtil.createSelectAllTextField(70, true);
        txtSifra.addFocusListener(new ProveraUnosaListener(this));
        txtSifra.setDocument(new StringDocument(8));
        txtSifra.addKeyListener(KeyListeners.browseKont(txtSifra, application));

        txtNaziv = SwingUtil.createSelectAllTextField(Opcije.verzija.equalsIgnoreCase("S") ? 420 : 400, true);
        txtNaziv.addFocusListener(new ProveraUnosaListener(this));
        txtNaziv.setDocument(new StringDocument(50));
        txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

        txtAop = SwingUtil.createSelectAllTextField(50, true, SwingConstants.RIGHT);
        txtAop.addFocusListener(new ProveraUnosaListener(this));
        txtAop.setDocument(new NumberDocument(3));

        txtAopNaziv = SwingUtil.createReadOnlyTextField(Opcije.verzija.equalsIgnoreCase("S") ? 189 : 168);

        // Ties the AOP code to the read-only name field by looking up SIFRA in table AOP and
        // showing NAZIV. unosIspravanDo later treats an empty name as an invalid AOP.
        txtAop.addFocusListener(new NazivPoKljucuListener(txtAop, txtAopNaziv, "AOP", "SIFRA", "NAZIV"));
        txtAop.addKeyListener(KeyListeners.browseAop(txtAop, application));

        txtOznaka = SwingUtil.createSelectAllTextField(20, true);
        txtOznaka.addFocusListener(new ProveraUnosaListener(this));
        txtOznaka.setDocument(new StringDocument(1));

        if (opcija_Dragstes) {
            txtOznakaOrg = SwingUtil.createSelectAllTextField(20, true);
            txtOznakaOrg.addFocusListener(new ProveraUnosaListener(this));
            txtOznakaOrg.setDocument(new StringDocument(1));
        }

        txtEntitet = SwingUtil.createSelectAllTextField(60, true, SwingConstants.LEFT);
        txtEntitet.setDocument(new StringDocument(3));
        // The second setDocument replaces the 3-character document with a choice restricted to the
        // list for the current version. The last list is the default for any version other than
        // "S", "H" or "C".
        txtEntitet.setDocument(new SelectOneDocument(
                Opcije.verzija.equalsIgnoreCase("S") ? new String[]{"SRB", "INO", "KIM"} :
                        Opcije.verzija.equalsIgnoreCase("H") ? new String[]{"HR", "INO"} :
                                Opcije.verzija.equalsIgnoreCase("C") ? new String[]{"MNE", "INO"} :
                                        new String[]{"RS", "FBH", "INO", "BD"}, true));

        txtOpis = SwingUtil.createSelectAllTextField(400, true);
        txtOpis.addFocusListener(new ProveraUnosaListener(this));
        txtOpis.setDocument(new StringDocument(200));

        txtIspravka = SwingUtil.createSelectAllTextField(20, true);
        txtIspravka.addFocusListener(new ProveraUnosaListener(this));
        txtIspravka.setDocument(new StringDocument(1));

        txtBrojkuf = SwingUtil.createSelectAllTextField(25, true, SwingConstants.RIGHT);
        txtBrojkuf.addFocusListener(new ProveraUnosaListener(this));
        txtBrojkuf.setDocument(new NumberDocument(2));

        txtKufkif = SwingUtil.createSelectAllTextField(30, true);
        txtKufkif.addFocusListener(new ProveraUnosaListener(this));
        txtKufkif.setDocument(new StringDocument(2));
        // The last editable field hands focus to the first button. That is kufkif, except in
        // version "S", where procenat follows it.
        if (!Opcije.verzija.equalsIgnoreCase("S"))
            txtKufkif.setNextFocusableComponent(pnlButtons.getComponent(0));


        txtProcenat = SwingUtil.createSelectAllTextField(30, true, SwingConstants.RIGHT);
        txtProcenat.setDocument(new NumberDocument(16, 2));
        txtProcenat.addFocusListener(new ProveraUnosaListener(this));
        if (Opcije.verzija.equalsIgnoreCase("S"))
            txtProcenat.setNextFocusableComponent(pnlButtons.getComponent(0));
    }

    protected void layoutComponents(Container aContainer) {
        JPanel row;
        JPanel content = createGridPane(0, 1);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Šifra:", 86));
        row.add(txtSifra);
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Naziv:", 86));
        row.add(txtNaziv);
        content.add(row);
        // Rows for optional controls are added only under the same flags that created those
        // controls; an uncreated control would otherwise be added as null.
        if (opcija_Hermes) {
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Opis:", 86));
            row.add(txtOpis);
            content.add(row);
        }
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Aop:", 86));
        row.add(txtAop);
        row.add(txtAopNaziv);
        row.add(SwingUtil.createJLabel("Ispravka (B.Stanja-D):", 160));
        row.add(txtIspravka);
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Oznaka:", 86));
        row.add(txtOznaka);
        if (opcija_Dragstes) {
            row.add(SwingUtil.createJLabel("Org.Obavezan:", 86));
            row.add(txtOznakaOrg);
        }

        // In version "B" the Entitet field closes the Oznaka row, and a fresh row is started for
        // the kuf/kif fields. Label widths below differ by version to keep the columns lined up.
        if (Opcije.verzija.equalsIgnoreCase("B")) {
            row.add(SwingUtil.createJLabel("Entitet:", opcija_Dragstes ? 212 : 319));
            row.add(txtEntitet);
            content.add(row);
            row = createFlowPane();
        }
        row.add(SwingUtil.createJLabel("Broj kuf-a/kif-a:", Opcije.verzija.equalsIgnoreCase("B") ? 86 : Opcije.verzija.equalsIgnoreCase("S") ? 104 : 172));
        row.add(txtBrojkuf);
        row.add(SwingUtil.createJLabel("Kolona u kuf-u/kif-u:", Opcije.verzija.equalsIgnoreCase("B") ? 344 : Opcije.verzija.equalsIgnoreCase("S") ? 135 : 151));
        row.add(txtKufkif);
        content.add(row);
        if (Opcije.verzija.equalsIgnoreCase("S")) {
            row.add(SwingUtil.createJLabel("Procenat:", 75));
            row.add(txtProcenat);
            content.add(row);
            row = createFlowPane();

        }
        aContainer.add(content);
    }

    @Override
    public void onShow() {
        ArrayList<Object> params;
        params = new ArrayList();
        params.add(new Integer(Procedure.sifra_preduzeca));
        // The company-code parameter is passed only when kontpred puts a placeholder into
        // SQL_LIST; otherwise null is passed.
        mdlSpisak.setQuery(SQL_LIST, Opcije.kontpred ? params : null);

        configureTable();
    }

    @Override
    protected void configureTable() {
        // Skips sizing until a query has produced columns, for example before onShow has run.
        if (mdlSpisak.getColumnCount() == 0) return;
        SwingUtil.setColumn(tblSpisak, "Naziv", 180, 200, 450);
        SwingUtil.setColumn(tblSpisak, "Sifra", 40, 60, 150);
        SwingUtil.setColumn(tblSpisak, "Oznaka", 40, 60, 150);
        SwingUtil.setColumn(tblSpisak, "Oznaka", 40, 60, 150);
        SwingUtil.setColumn(tblSpisak, "Kufkif", 40, 60, 150);
        if (Opcije.verzija.equalsIgnoreCase("S")) {
            SwingUtil.setColumn(tblSpisak, "Procenat", 40, 60, 150);
        }
        super.configureTable();
    }

    /**
     * Copies the controls into the record fields, trimming text. Number fields become 0 when empty
     * or unparsable, e.g. an AOP of "" gives aop = 0. Optional fields are read only when their
     * flag or version is active, so otherwise they keep their previous values.
     */
    public void saEkrana() {
        sifra = txtSifra.getText().trim();
        naziv = txtNaziv.getText().trim();
        if (opcija_Hermes) {
            opis = txtOpis.getText().trim();
        }
        aop = NumberUtil.strToIntDef(txtAop.getText().trim(), 0);
        oznaka = txtOznaka.getText().trim();
        if (opcija_Dragstes) {
            oznakaOrg = txtOznakaOrg.getText().trim();
        }

        ispravka = txtIspravka.getText().trim();

        brojkuf = NumberUtil.strToIntDef(txtBrojkuf.getText().trim(), 0);
        kufkif = txtKufkif.getText().trim();
        if (Opcije.verzija.equalsIgnoreCase("S")) {
            procenat = NumberUtil.strToDoubleDef(txtProcenat.getText().trim(), 0);
        }
        // In version "B" a short entry is expanded in place before being stored, matching
        // case-insensitively. For example "f" becomes "FBH" and "in" becomes "INO", so entitet
        // always takes the control's text after expansion.
        if (Opcije.verzija.equalsIgnoreCase("B")) {
            if ("R".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("RS");
            } else if ("RS".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("RS");
            } else if ("F".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("FBH");
            } else if ("FB".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("FBH");
            } else if ("B".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("BD");
            } else if ("BD".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("BD");
            } else if ("I".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("INO");
            } else if ("IN".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("INO");
            } else if ("S".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("SRB");
            } else if ("SR".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("SRB");
            } else if ("H".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("HR");
            } else if ("SR".equalsIgnoreCase(txtEntitet.getText().trim())) {
                txtEntitet.setText("HR");
            }
            entitet = txtEntitet.getText().trim();
        }
    }


    public void naEkran() {
        // The code field is overwritten only for a found record. After a failed lookup the user's
        // typed code stays while the other fields are cleared.
        if (slogPronadjen) txtSifra.setText(slogPronadjen ? sifra : "");
        SystemOut.println("OPCIJE: kontpred " + Opcije.kontpred);
        txtNaziv.setText(slogPronadjen ? naziv : "");
        if (opcija_Hermes) {
            txtOpis.setText(slogPronadjen ? opis : "");
        }
        txtAop.setText(slogPronadjen ? aop + "" : "");
        txtOznaka.setText(slogPronadjen ? oznaka : "");
        if (opcija_Dragstes) {
            txtOznakaOrg.setText(slogPronadjen ? oznakaOrg : "");
        }
        if (Opcije.verzija.equalsIgnoreCase("B")) {
            txtEntitet.setText(slogPronadjen ? entitet : "");
        }
        txtIspravka.setText(slogPronadjen ? ispravka : "");
        txtBrojkuf.setText(slogPronadjen ? brojkuf + "" : "");
        txtKufkif.setText(slogPronadjen ? kufkif : "");
        if (Opcije.verzija.equalsIgnoreCase("S")) {
            txtProcenat.setText(slogPronadjen ? procenat + "" : "");
        }
        // Makes the AOP listener refresh txtAopNaziv for the AOP just shown, since setText does
        // not fire the focus event it normally reacts to.
        NazivPoKljucuListener.odreagujZa(txtAop);
    }

    /**
     * Validates the form in field order up to the control being left, returning true as soon as
     * that control is reached. Leaving txtNaziv checks only that the code is present. Leaving
     * txtOznaka also requires a name, and when the AOP option is on it requires a nonzero AOP with
     * a looked-up name.
     */
    public boolean unosIspravanDo(Component aControl) {
        if (aControl == txtSifra) return true;
        // Fields are refreshed from the controls first, so each check sees what is on screen.
        saEkrana();
        if (sifra.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru konta je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifra, true);
            return false;
        }
        if (aControl == txtNaziv) return true;
        if (opcija_Hermes) {
            // The description is checked before the name check, so leaving txtOpis does not
            // require a name.
            if (aControl == txtOpis) return true;
        }
        if (naziv.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Naziv konta je neophodno unijeti.");
            SwingUtil.setFocusTo(txtNaziv, true);
            return false;
        }
        if (aControl == txtAop) return true;

        SystemOut.println("opcija_aop_stepenasta_obavezna   " +
                opcija_aop_stepenasta_obavezna);
        if (opcija_aop_stepenasta_obavezna) {
            if (aop == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan AOP.");
                SwingUtil.setFocusTo(txtAop, true);
                return false;
            } else if (txtAopNaziv.getText().length() == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan AOP .");
                SwingUtil.setFocusTo(txtAop, true);
                return false;
            }
        }
        if (aControl == txtOznaka) return true;
        if (opcija_Dragstes) {
            if (aControl == txtOznakaOrg) return true;
        }
        if (aControl == txtEntitet) return true;
        if (aControl == txtBrojkuf) return true;
        if (aControl == txtKufkif) return true;
        if (Opcije.verzija.equalsIgnoreCase("S")) {
            if (aControl == txtProcenat) return true;
        }

        return true;
    }

    /**
     * Re-reads the record so the confirmation shows the stored name. It does nothing when no
     * record matches the code, and hands on to the base class only after the user confirms.
     */
    @Override
    public void deletePressed(Component aControl) {
        citanje();
        if (!slogPronadjen) return;
        boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Konto \"" + naziv + "\"");
        if (!potvrda) return;

        super.deletePressed(aControl);

    }

    /**
     * The company parameter is built every time but passed only when kontpred gives SQL_REPORT its
     * placeholder. Nothing is run unless the print dialog is confirmed.
     */
    public void printPressed(Component aControl) {
        ArrayList<Object> params;
        params = new ArrayList();
        params.add(new Integer(Procedure.sifra_preduzeca));
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);

        StampaDialog sd = new StampaDialog(application.getMainFrame(),
                "RegistarKonta", getTitle());
        if (sd.execute()) {
            paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
            if (Opcije.kontpred) {
                new PokreniReport("RegistarKonta",
                        SQL_REPORT, params, paramsMap, application,
                        sd.naStampac, sd.stampacOpciono);
            } else {
                new PokreniReport("RegistarKonta",
                        SQL_REPORT, null, paramsMap, application,
                        sd.naStampac, sd.stampacOpciono);

            }
        }
    }

    /**
     * Looks up one account by code, and also by company when kontpred is on. It fills every active
     * field, using empty or zero values when nothing is found. slogPronadjen is set from whether
     * the result is empty, so naEkran and deletePressed can branch on it.
     */
    public boolean citanje() {
        saEkrana();
        if (Opcije.kontpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("KONTO", sifra);
        CursorTableModel rs = readTab("kont");
        slogPronadjen = !rs.isEmpty();
        naziv = slogPronadjen ? rs.getStringAtCol("NAZ") : "";
        if (opcija_Hermes) {
            opis = slogPronadjen ? rs.getStringAtCol("OPIS") : "";
        }
        aop = slogPronadjen ? rs.getIntAtCol("AOP") : 0;
        oznaka = slogPronadjen ? rs.getStringAtCol("OZNAKA") : "";
        if (opcija_Dragstes) {
            oznakaOrg = slogPronadjen ? rs.getStringAtCol("OZNAKAORG") : "";
        }
        if (Opcije.verzija.equalsIgnoreCase("B")) {
            entitet = slogPronadjen ? rs.getStringAtCol("ENTITET") : "";
        }
        ispravka = slogPronadjen ? rs.getStringAtCol("ISPRAVKA") : "";
        brojkuf = slogPronadjen ? rs.getIntAtCol("BROJKUF") : 0;
        kufkif = slogPronadjen ? rs.getStringAtCol("KUFKIF") : "";
        if (Opcije.verzija.equalsIgnoreCase("S")) {
            procenat = slogPronadjen ? rs.getDoubleAtCol("PROCENAT") : 0;
        }

        return slogPronadjen;
    }

    /**
     * Uses the fields as they stand, without calling saEkrana, so they must already hold the
     * screen values. KONTO, and SIFRAP when kontpred is on, go in as conditions. Without kontpred,
     * SIFRAP is written as a plain value instead, so every row still carries the company code.
     */
    public boolean upis() {
        if (Opcije.kontpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("KONTO", sifra);
        dodajUpis("NAZ", naziv);
        if (opcija_Hermes) {
            dodajUpis("OPIS", opis);
        }
        dodajUpis("AOP", aop);
        dodajUpis("OZNAKA", oznaka);
        if (opcija_Dragstes) {
            dodajUpis("OZNAKAORG", oznakaOrg);
        }
        if (Opcije.verzija.equalsIgnoreCase("B")) {
            dodajUpis("ENTITET", entitet);
        }
        dodajUpis("ISPRAVKA", ispravka);
        dodajUpis("BROJKUF", brojkuf);
        dodajUpis("KUFKIF", kufkif);
        if (Opcije.verzija.equalsIgnoreCase("S")) {
            dodajUpis("PROCENAT", procenat);
        }
        if (!Opcije.kontpred)
            dodajUpis("SIFRAP", Procedure.sifra_preduzeca);
        boolean result = insertTab("kont");
        return result;
    }

    /**
     * Finds the account's ID first, with kontoid falling back to 0 when no row matches. Deletion
     * by ID goes ahead only if provjera reports no use of that ID in nal.KONTID or veza1.KONTOID;
     * otherwise the user is warned and returned to the code field.
     */
    public boolean brisanje() {
        boolean result = false;
        if (Opcije.kontpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("KONTO", sifra);
        CursorTableModel rs = findCol("kont", "ID");
        int kontoid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

        if (!provjera("nal", "KONTID", kontoid) && !provjera("veza1", "KONTOID", kontoid)) {
            dodajUslov("ID", kontoid);
            result = deleteTab("kont");
        } else {
            SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati konto koje postoji u nalogu...!");
            SwingUtil.setFocusTo(txtSifra, true);
        }
        return result;
    }

    /**
     * Refreshes the list. slogPronadjen is cleared first so naEkran blanks the form, while leaving
     * the code field untouched.
     */
    public void posleUspeleAkcije() {
        mdlSpisak.requery();
        slogPronadjen = false;
        naEkran();
        SwingUtil.setFocusTo(txtSifra, true);
    }

    /**
     * Column 0 of SQL_LIST is KONTO, so the chosen code goes into txtSifra. Edit mode moves
     * straight to the name. Otherwise the listener on txtNaziv is triggered, which loads the rest
     * of the record for that code.
     */
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
        txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
        if (aEditMode) {
            SwingUtil.setFocusTo(txtNaziv, true);
        } else {
            SviPodaciZaSifruListener.odreagujZa(txtNaziv);
        }
    }
}
