/*
 * Maintains the business units (rows of the poslovna table) that belong to one komitent, in a form
 * whose table lists the chosen komitent's units. The komitent code typed on screen is resolved to
 * its komt ID, and that ID together with the unit code keys every read, write and delete. saEkrana
 * copies the screen into fields, citanje loads those fields from the database, naEkran copies them
 * back to the screen, and upis and brisanje write or remove the row. unosIspravanDo checks entries
 * in screen order up to a given control and, on reaching the unit code, refreshes the list and
 * offers a free code. Three configuration options add field groups, and each group's creation,
 * layout, reading, display and writing are all tested against its option.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * dodajUslov, dodajUpis, readTab, insertTab, deleteTab, slogPronadjen, pnlButtons and tblSpisak
 * are not declared here, so they come from RegistarFrame. Each dodajUslov set feeds the next read,
 * write or delete, so conditions are added again right before every call.
 */
public class RegistarPoslovnihJedinica extends RegistarFrame {

    private static final long serialVersionUID = -4255821557716224068L;

    /**
     * Where clause for finding a komitent by code, with the company code SIFRAP first when
     * Opcije.komtpred is set. Its value is fixed when the class is initialized.
     */
    public static final String opcK = com.pellevex.basetools.db.Opcije.komtpred ? " where SIFRAP=? and SIFRAK=?" : " where SIFRAK=?";
    /**
     * Lists one komitent's units, with KOMTID bound in onShow. configureTable sizes columns by the
     * aliases Naziv, Sifra and Sifrak, and onItemSelect reads column index 1, so Sifra must stay
     * second.
     */
    public static final String SQL_LIST = "select POSLOVNA.NAZIV as 'Naziv'," +
            "POSLOVNA.SIFRA as 'Sifra'," +
            "KOMT.SIFRA AS 'Sifrak' " +
            "FROM poslovna as POSLOVNA  " +
            "LEFT OUTER JOIN komt as KOMT ON POSLOVNA.KOMTID = KOMT.ID " +
            "WHERE POSLOVNA.KOMTID=? " +
            "order by SIFRA";

    /**
     * Database ID of the komitent (komt.ID), found from the code sifrak. A value of 0 means none
     * was resolved, and the list query then matches KOMTID 0.
     */
    private int komtid = 0;
    /**
     * Komitent code as typed, distinct from komtid; the export in upis uses it as Partner.
     */
    private int sifrak = 0;
    /**
     * Unit code, numbered per komitent: reads, writes, deletes and the free-code search all filter
     * by KOMTID as well.
     */
    private int sifra = 0;
    /**
     * Values of one poslovna row. saEkrana and citanje fill them, and naEkran and upis consume
     * them. Fields of a disabled option keep their last values and are neither shown nor written.
     */
    private String naziv = "";
    private int mesto = 0;
    private String adresa = "";
    private String tel = "";
    private int putnik = 0;
    private int valuta = 0;
    private String identbroj = "";
    private String opis1 = "";
    private String opis2 = "";
    private String email = "";
    /**
     * Second name line, stored in the ZIRORAC column; used only with opcija_piramida, like format
     * and email.
     */
    private String naziv1 = "";
    private int format = 0;
    /**
     * Six values labelled Monday to Saturday, used only with the ICM option. paleta maps to column
     * PALETA1 and each paletaN maps to PALETA(N+1).
     */
    private int paleta = 0;
    private int paleta1 = 0;
    private int paleta2 = 0;
    private int paleta3 = 0;
    private int paleta4 = 0;
    private int paleta5 = 0;
    /**
     * Code fields are paired with a read-only ...Natpis field that is handed to
     * NazivPoKljucuListener. txtNatpis goes to PrviSlobodanBrojListener instead.
     */
    private JTextField txtSifrak;
    private JTextField txtKomtNatpis;
    private JTextField txtSifra;
    private JTextField txtNatpis;
    private JTextField txtNaziv;
    private JTextField txtMesto;
    private JTextField txtMestoNatpis;
    private JTextField txtAdresa;
    private JTextField txtTel;
    private JTextField txtPutnik;
    private JTextField txtPutnikNatpis;
    private JTextField txtIdentbroj;

    private JTextField txtOpis1;
    private JTextField txtOpis2;
    private JTextField txtEmail;
    private JTextField txtFormat;
    private JTextField txtNaziv1;
    private JTextField txtValuta;
    private JTextField txtFormatNatpis;
    private JTextField txtPaleta;
    private JTextField txtPaleta1;
    private JTextField txtPaleta2;
    private JTextField txtPaleta3;
    private JTextField txtPaleta4;
    private JTextField txtPaleta5;
    /**
     * Set in initComponents. It adds Opis 1 and Opis 2 and raises the telephone StringDocument
     * argument from 50 to 150.
     */
    private boolean opcija_lala_i_laco;
    /**
     * True when DODATAKPOPREDUZECU has the int value 512.
     */
    private boolean opcija_piramida = false;
    /**
     * Model of the unit list; its query is set in onShow.
     */
    private DBTableModel mdlSpisak;

    public RegistarPoslovnihJedinica(Application aApp) {
        super(aApp);
        setTitle("Registar poslovnih jedinica");
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        // If initComponents runs from the superclass constructor, the field initializer false
        // would overwrite its result once super returns. Reading the option again here keeps the
        // flag right for the methods that run later.
        this.opcija_piramida = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 512;
        pack();
        // Entry starts with the komitent, because the unit-code check needs a resolved komitent.
        SwingUtil.setFocusTo(txtSifrak, true);

    }

    /**
     * Creates each input. Option-dependent fields are built only when their option is on and
     * otherwise stay null, so every later use of them sits behind the same option test.
     */
    protected void initComponents() {
        opcija_lala_i_laco = Opcija.ukljuceno(Opcija.LALA_I_LACO);
        this.opcija_piramida = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 512;
        // A code width of 59 plus the 371 of its caption field adds up to the 430 of full-width
        // fields, so the rows line up.
        txtSifrak = SwingUtil.createSelectAllTextField(59, true, 4);
        txtSifrak.setDocument(new NumberDocument(6));
        txtSifrak.addFocusListener(new ProveraUnosaListener(this));
        txtKomtNatpis = SwingUtil.createReadOnlyTextField(371);
        // The komitent code gets its caption from the KOMT table's SIFRA and NAZIV columns, plus a
        // key-driven browse.
        txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtKomtNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));
        // No caption listener here; txtNatpis is filled by the free-code search in unosIspravanDo.
        txtSifra = SwingUtil.createSelectAllTextField(59, true, 4);
        txtSifra.addFocusListener(new ProveraUnosaListener(this));
        txtSifra.setDocument(new NumberDocument(6));
        txtNatpis = SwingUtil.createReadOnlyTextField(371);
        txtNaziv = SwingUtil.createSelectAllTextField(430, true);
        txtNaziv.addFocusListener(new ProveraUnosaListener(this));
        txtNaziv.setDocument(new StringDocument(80));
        // The same listener is triggered by onItemSelect outside edit mode.
        txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
        txtMesto = SwingUtil.createSelectAllTextField(59, true, 4);
        txtMesto.addFocusListener(new ProveraUnosaListener(this));
        txtMesto.setDocument(new NumberDocument(6));
        txtMestoNatpis = SwingUtil.createReadOnlyTextField(371);
        txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto, txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
        txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, application));
        txtAdresa = SwingUtil.createSelectAllTextField(430, true);
        txtAdresa.addFocusListener(new ProveraUnosaListener(this));
        txtAdresa.setDocument(new StringDocument(80));
        txtTel = SwingUtil.createSelectAllTextField(430, true);
        txtTel.setDocument(new StringDocument(opcija_lala_i_laco ? 150 : 50));
        // Valuta, telephone and putnik get no ProveraUnosaListener, unlike most other fields.
        txtValuta = SwingUtil.createSelectAllTextField(59, true, 4);
        txtValuta.setDocument(new NumberDocument(6));
        txtPutnik = SwingUtil.createSelectAllTextField(59, true, 4);
        txtPutnik.setDocument(new NumberDocument(6));
        txtPutnikNatpis = SwingUtil.createReadOnlyTextField(371);
        txtPutnik.addFocusListener(new NazivPoKljucuListener(txtPutnik, txtPutnikNatpis, "PUTNIK", "SIFRA", "NAZIV"));
        txtPutnik.addKeyListener(KeyListeners.browsePutnik(txtPutnik, application));
        if (opcija_piramida) {
            txtFormat = SwingUtil.createSelectAllTextField(59, true, 4);
            txtFormat.addFocusListener(new ProveraUnosaListener(this));
            txtFormat.setDocument(new NumberDocument(6));
            txtFormatNatpis = SwingUtil.createReadOnlyTextField(371);
            txtFormat.addFocusListener(new NazivPoKljucuListener(txtFormat, txtFormatNatpis, "FORMATI", "SIFRA", "NAZIV"));
            txtFormat.addKeyListener(KeyListeners.browseFormat(txtFormat, application));
            txtNaziv1 = SwingUtil.createSelectAllTextField(430, true);
            txtNaziv1.addFocusListener(new ProveraUnosaListener(this));
            txtNaziv1.setDocument(new StringDocument(80));
        }
        txtIdentbroj = SwingUtil.createSelectAllTextField(430, true);
        txtIdentbroj.addFocusListener(new ProveraUnosaListener(this));
        txtIdentbroj.setDocument(new StringDocument(20));
        // Identbroj passes focus to the first button only when no option group follows it.
        // Otherwise the last field of an enabled group does so below: Opis 2, Email or the
        // Saturday field.
        if (!opcija_lala_i_laco && !opcija_piramida && !Opcija.ukljuceno(Opcija.ICM)) {
            txtIdentbroj.setNextFocusableComponent(pnlButtons.getComponent(0));
        }

        if (opcija_lala_i_laco) {
            txtOpis1 = SwingUtil.createSelectAllTextField(430, true);
            txtOpis1.setDocument(new StringDocument(150));
            txtOpis2 = SwingUtil.createSelectAllTextField(430, true);
            txtOpis2.setDocument(new StringDocument(150));
            txtOpis2.setNextFocusableComponent(pnlButtons.getComponent(0));
        }
        if (opcija_piramida) {
            txtEmail = SwingUtil.createSelectAllTextField(430, true);
            txtEmail.addFocusListener(new ProveraUnosaListener(this));
            txtEmail.setDocument(new StringDocument(80));
            txtEmail.setNextFocusableComponent(pnlButtons.getComponent(0));
        }
        if (Opcija.ukljuceno(Opcija.ICM)) {
            txtPaleta = SwingUtil.createSelectAllTextField(59, true);
            txtPaleta.addFocusListener(new ProveraUnosaListener(this));
            // The weekday fields use NumberDocument(11), whereas the code fields use 6.
            txtPaleta.setDocument(new NumberDocument(11));
            txtPaleta1 = SwingUtil.createSelectAllTextField(59, true);
            txtPaleta1.addFocusListener(new ProveraUnosaListener(this));
            txtPaleta1.setDocument(new NumberDocument(11));
            txtPaleta2 = SwingUtil.createSelectAllTextField(59, true);
            txtPaleta2.addFocusListener(new ProveraUnosaListener(this));
            txtPaleta2.setDocument(new NumberDocument(11));
            txtPaleta3 = SwingUtil.createSelectAllTextField(59, true);
            txtPaleta3.addFocusListener(new ProveraUnosaListener(this));
            txtPaleta3.setDocument(new NumberDocument(11));
            txtPaleta4 = SwingUtil.createSelectAllTextField(59, true);
            txtPaleta4.addFocusListener(new ProveraUnosaListener(this));
            txtPaleta4.setDocument(new NumberDocument(11));
            txtPaleta5 = SwingUtil.createSelectAllTextField(59, true);
            txtPaleta5.addFocusListener(new ProveraUnosaListener(this));
            txtPaleta5.setDocument(new NumberDocument(11));
            txtPaleta5.setNextFocusableComponent(pnlButtons.getComponent(0));
        }
    }

    /**
     * Builds a one-column grid of flow rows, each led by a 65-wide label. The row order follows
     * the order unosIspravanDo checks fields in, with Naziv1 on an unlabelled row under Naziv.
     */
    protected void layoutComponents(Container aContainer) {

        JPanel content = createGridPane(0, 1);

        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Komitent:", 65));
        row.add(txtSifrak);
        row.add(txtKomtNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Šifra:", 65));
        row.add(txtSifra);
        row.add(txtNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Naziv:", 65));
        row.add(txtNaziv);
        content.add(row);

        if (opcija_piramida) {
            row = createFlowPane();
            row.add(SwingUtil.createJLabel(" ", 65));
            row.add(txtNaziv1);
            content.add(row);
        }

        row = createFlowPane();
        row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 65));
        row.add(txtMesto);
        row.add(txtMestoNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Adresa:", 65));
        row.add(txtAdresa);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Telefon:", 65));
        row.add(txtTel);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Valuta:", 65));
        row.add(txtValuta);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Trg.putnik:", 65));
        row.add(txtPutnik);
        row.add(txtPutnikNatpis);
        content.add(row);

        if (opcija_piramida) {
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Format:", 65));
            row.add(txtFormat);
            row.add(txtFormatNatpis);
            content.add(row);
        }
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Ident.broj:", 65));
        row.add(txtIdentbroj);
        content.add(row);

        if (opcija_lala_i_laco) {
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Opis 1:", 65));
            row.add(txtOpis1);
            content.add(row);

            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Opis 2:", 65));
            row.add(txtOpis2);
            content.add(row);
        }
        if (opcija_piramida) {
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Email:", 65));
            row.add(txtEmail);
            content.add(row);
        }
        // Two rows are used here: day captions above and their fields below. The blank 65-wide
        // labels keep both rows aligned with the rest.
        if (Opcija.ukljuceno(Opcija.ICM)) {
            row = createFlowPane();
            row.add(SwingUtil.createJLabel(" ", 65));
            row.add(SwingUtil.createJLabel("Ponedeljak:", txtPaleta));
            row.add(SwingUtil.createJLabel("Utorak:", txtPaleta1));
            row.add(SwingUtil.createJLabel("Srijeda:", txtPaleta2));
            row.add(SwingUtil.createJLabel("Četvrtak:", txtPaleta3));
            row.add(SwingUtil.createJLabel("Petak:", txtPaleta4));
            row.add(SwingUtil.createJLabel("Subota:", txtPaleta5));
            content.add(row);
            row = createFlowPane();
            row.add(SwingUtil.createJLabel(" ", 65));
            row.add(txtPaleta);
            row.add(txtPaleta1);
            row.add(txtPaleta2);
            row.add(txtPaleta3);
            row.add(txtPaleta4);
            row.add(txtPaleta5);
            content.add(row);
        }
        aContainer.add(content);
    }

    @Override
    public void onShow() {
        // Reruns the list for the current komtid. saEkrana, citanje and the unit-code check all
        // call this, so the table follows whichever komitent was resolved last.
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(new Integer(komtid));
        mdlSpisak.setQuery(SQL_LIST, params);
        configureTable();
    }


    @Override
    protected void configureTable() {
        // Until a query has produced columns there is nothing to size, so the method returns
        // early.
        if (mdlSpisak.getColumnCount() == 0) {
            return;
        }
        tblSpisak.setModel(mdlSpisak);
        SwingUtil.setColumn(tblSpisak, "Naziv", 300, 600, 800);
        SwingUtil.setColumn(tblSpisak, "Sifra", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "Sifrak", 60, 80, 100);
        // Called only after the local sizing, so the superclass setup comes last.
        super.configureTable();
    }

    /**
     * Reads the screen into the fields. strToIntDef turns blank or non-numeric text into 0; for
     * example, " 12 " is trimmed to 12 and "" becomes 0.
     */
    public void saEkrana() {
        sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
        sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
        naziv = txtNaziv.getText().trim();
        mesto = NumberUtil.strToIntDef(txtMesto.getText().trim(), 0);
        adresa = txtAdresa.getText().trim();
        tel = txtTel.getText().trim();
        valuta = NumberUtil.strToIntDef(txtValuta.getText().trim(), 0);
        putnik = NumberUtil.strToIntDef(txtPutnik.getText().trim(), 0);
        if (opcija_piramida) {
            format = NumberUtil.strToIntDef(txtFormat.getText().trim(), 0);
            email = txtEmail.getText().trim();
            naziv1 = txtNaziv1.getText().trim();
        }
        identbroj = txtIdentbroj.getText().trim();
        if (opcija_lala_i_laco) {
            opis1 = txtOpis1.getText().trim();
            opis2 = txtOpis2.getText().trim();
        }
        if (Opcija.ukljuceno(Opcija.ICM)) {
            paleta = NumberUtil.strToIntDef(txtPaleta.getText().trim(), 0);
            paleta1 = NumberUtil.strToIntDef(txtPaleta1.getText().trim(), 0);
            paleta2 = NumberUtil.strToIntDef(txtPaleta2.getText().trim(), 0);
            paleta3 = NumberUtil.strToIntDef(txtPaleta3.getText().trim(), 0);
            paleta4 = NumberUtil.strToIntDef(txtPaleta4.getText().trim(), 0);
            paleta5 = NumberUtil.strToIntDef(txtPaleta5.getText().trim(), 0);
        }

        // Resolves the typed komitent code to komtid, adding the company code when komitent codes
        // are kept per company. An unknown code gives komtid 0.
        if (com.pellevex.basetools.db.Opcije.komtpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("SIFRA", sifrak);
        CursorTableModel rs = readTab("komt");
        komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
        // Refreshes the list, so every call here also reruns the list query.
        onShow();
    }

    public void naEkran() {
        // Shows the komitent code stored for komtid. With komtid 0, txtSifrak keeps whatever was
        // typed.
        if (komtid != 0) {
            dodajUslov("ID", komtid);
            CursorTableModel rs = readTab("komt");
            sifrak = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
            txtSifrak.setText(String.valueOf(sifrak));
        }
        // Without a found record, text fields show "" and numeric fields show "0". txtSifra is
        // never rewritten here.
        txtNaziv.setText(slogPronadjen ? naziv : "");
        txtMesto.setText(slogPronadjen ? String.valueOf(mesto) : "0");
        txtAdresa.setText(slogPronadjen ? adresa : "");
        txtTel.setText(slogPronadjen ? tel : "");
        txtValuta.setText(slogPronadjen ? String.valueOf(valuta) : "0");
        txtPutnik.setText(slogPronadjen ? String.valueOf(putnik) : "0");
        if (opcija_piramida) {
            // Unlike the other numeric fields, format shows "" rather than "0" when no record was
            // found.
            txtFormat.setText(slogPronadjen ? String.valueOf(format) : "");
            txtEmail.setText(slogPronadjen ? email : "");
            txtNaziv1.setText(slogPronadjen ? naziv1 : "");
        }
        txtIdentbroj.setText(slogPronadjen ? identbroj : "");
        if (opcija_lala_i_laco) {
            txtOpis1.setText(slogPronadjen ? opis1 : "");
            txtOpis2.setText(slogPronadjen ? opis2 : "");
        }
        if (Opcija.ukljuceno(Opcija.ICM)) {
            txtPaleta.setText(slogPronadjen ? String.valueOf(paleta) : "0");
            txtPaleta1.setText(slogPronadjen ? String.valueOf(paleta1) : "0");
            txtPaleta2.setText(slogPronadjen ? String.valueOf(paleta2) : "0");
            txtPaleta3.setText(slogPronadjen ? String.valueOf(paleta3) : "0");
            txtPaleta4.setText(slogPronadjen ? String.valueOf(paleta4) : "0");
            txtPaleta5.setText(slogPronadjen ? String.valueOf(paleta5) : "0");
        }

        txtNaziv.selectAll();
        // Refreshes the caption fields so they match the codes just written.
        NazivPoKljucuListener.odreagujZa(txtSifrak);
        NazivPoKljucuListener.odreagujZa(txtMesto);
        NazivPoKljucuListener.odreagujZa(txtPutnik);
        if (opcija_piramida) {
            NazivPoKljucuListener.odreagujZa(txtFormat);
        }
    }

    /**
     * Checks the fields that come before aControl in screen order and returns true on reaching it,
     * so aControl itself is not checked. Example: with sifra 5, naziv "A" and aControl txtMesto,
     * the sifra and naziv checks pass and the method returns true before mesto is tested.
     */
    public boolean unosIspravanDo(Component aControl) {
        // Leaving nothing behind it, the komitent field needs no check.
        if ((aControl == txtSifrak)) {
            return true;
        }

        // Each check past the komitent field reads the screen again, which also queries komt and
        // reloads the list.
        saEkrana();
        if ((aControl == txtSifra)) {

            if (sifrak == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru komitenta.");
                SwingUtil.setFocusTo(txtSifrak, true);
                return false;
            }

            // The komitent lookup is repeated here so that a code with no komt row is reported,
            // rather than leaving komtid at 0.
            if (com.pellevex.basetools.db.Opcije.komtpred) {
                dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            }
            dodajUslov("SIFRA", sifrak);
            CursorTableModel rs = readTab("komt");
            komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

            if (komtid == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Ne postoji komitent pod tom šifrom!");
                SwingUtil.setFocusTo(txtSifrak, true);
                return false;
            }

            onShow();

            // Suggests the first free unit code among this komitent's rows only, shown through
            // txtSifra and txtNatpis.
            ArrayList<Object> paramsPrva = new ArrayList<Object>();
            paramsPrva.add(komtid);
            PrviSlobodanBrojListener.pronadji(txtSifra, txtNatpis, "POSLOVNA", "SIFRA", " where KOMTID=?  ", paramsPrva);

            return true;
        }

		/* AKO JE PRAZNA SIFRA */
        if (sifra == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru poslovne jedinice.");
            SwingUtil.setFocusTo(txtSifra, true);
            return false;
        }

        // Every control after the unit code requires a nonzero sifra, checked just above.
        if ((aControl == txtNaziv)) {
            return true;
        }

		/* AKO JE PRAZAN NAZIV */
        if (naziv.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv poslovne jedinice.");
            SwingUtil.setFocusTo(txtNaziv, true);
            return false;
        }

        // Naziv1 sits right after Naziv on screen, so it needs only the checks up to naziv.
        if (opcija_piramida && aControl == txtNaziv1) return true;
        if ((aControl == txtMesto)) {
            return true;
        }

		/* AKO JE PRAZNO MESTO */
        if (mesto == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite " + Nazivi.mjesto(false));
            SwingUtil.setFocusTo(txtMesto, true);
            return false;
        }

        // Mesto is required: it must be nonzero and must exist in the mesto table.
        dodajUslov("SIFRA", mesto);
        CursorTableModel rs = readTab("mesto");
        /* AKO MESTO NE POSTOJI U TABELI */
        if (rs.isEmpty()) {
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji " + Nazivi.mjesto(false) + " pod tom šifrom!");
            SwingUtil.setFocusTo(txtMesto, true);
            return false;
        }

        if ((aControl == txtPutnik)) {
            return true;
        }

        // Putnik is optional: 0 passes, while a nonzero code must exist in the putnik table.
        if (putnik != 0) {
            dodajUslov("SIFRA", putnik);
            CursorTableModel rs1 = readTab("putnik");
            /* AKO PUTNIK NE POSTOJI */
            if (rs1.isEmpty()) {
                SwingUtil.prikaziNeispravanUnos(this, "Ne postoji putnik pod tom šifrom!");
                SwingUtil.setFocusTo(txtPutnik, true);
                return false;
            }
        }
        if (opcija_piramida) {
            if ((aControl == txtFormat)) {
                return true;
            }

            // Format follows the putnik rule: 0 passes, and any other code must exist in formati.
            if (format != 0) {
                dodajUslov("SIFRA", format);
                CursorTableModel rs1 = readTab("formati");
				/* AKO formati NE POSTOJI */
                if (rs1.isEmpty()) {
                    SwingUtil.prikaziNeispravanUnos(this, "Ne postoji format pod tom šifrom!");
                    SwingUtil.setFocusTo(txtFormat, true);
                    return false;
                }
            }
        }
        if (opcija_lala_i_laco) {
            if (aControl == txtOpis1) return true;

            if (aControl == txtOpis2) return true;
        }
        if (opcija_piramida) {
            if (aControl == txtEmail) return true;
        }
        // Adresa, telephone, valuta, identbroj, the Opis, email and weekday fields are never
        // checked.
        return true;
    }

    @Override
    public void deletePressed(Component aControl) {

        // Reloads from the screen and database so the confirmation names the stored unit. Nothing
        // happens if no row matches.
        citanje();

        if (!slogPronadjen) {
            return;
        }

        boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Poslovnu jedinicu \"" + naziv + "\"");

        if (!potvrda) {
            return;
        }

        // Reached only after the user confirms.
        super.deletePressed(aControl);
    }

    public void printPressed(Component aControl) {
        // Opens the report form; aControl is not used.
        IzvjestajPoslovna form = new IzvjestajPoslovna(application);
        application.showFrame(form);
    }

    public boolean citanje() {
        // saEkrana already reran the list, and onShow reruns it once more before the read.
        saEkrana();
        onShow();
        // The row is keyed by komtid and sifra, so a unit code under another komitent is not
        // found.
        dodajUslov("KOMTID", komtid);
        dodajUslov("SIFRA", sifra);
        CursorTableModel rs = readTab("poslovna");
        slogPronadjen = !rs.isEmpty();
        naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
        mesto = slogPronadjen ? rs.getIntAtCol("MESTO") : 0;
        adresa = slogPronadjen ? rs.getStringAtCol("ADRESA") : "";
        tel = slogPronadjen ? rs.getStringAtCol("TEL") : "";
        valuta = slogPronadjen ? rs.getIntAtCol("VALUTA") : 0;
        putnik = slogPronadjen ? rs.getIntAtCol("PUTNIK") : 0;
        if (opcija_piramida) {
            // Format and naziv1 come from the FORMATI and ZIRORAC columns, matching what upis
            // writes.
            format = slogPronadjen ? rs.getIntAtCol("FORMATI") : 0;
            naziv1 = slogPronadjen ? rs.getStringAtCol("ZIRORAC") : "";
        }
        identbroj = slogPronadjen ? rs.getStringAtCol("IDENTBROJ") : "";
        // Overwritten from the row, so komtid becomes 0 when no row is found.
        komtid = slogPronadjen ? rs.getIntAtCol("KOMTID") : 0;
        if (opcija_lala_i_laco) {
            opis1 = slogPronadjen ? rs.getStringAtCol("OPIS1") : "";
            opis2 = slogPronadjen ? rs.getStringAtCol("OPIS2") : "";
        }
        if (opcija_piramida) {
            email = slogPronadjen ? rs.getStringAtCol("EMAIL") : "";
        }
        if (Opcija.ukljuceno(Opcija.ICM)) {
            paleta = slogPronadjen ? rs.getIntAtCol("PALETA1") : 0;
            paleta1 = slogPronadjen ? rs.getIntAtCol("PALETA2") : 0;
            paleta2 = slogPronadjen ? rs.getIntAtCol("PALETA3") : 0;
            paleta3 = slogPronadjen ? rs.getIntAtCol("PALETA4") : 0;
            paleta4 = slogPronadjen ? rs.getIntAtCol("PALETA5") : 0;
            paleta5 = slogPronadjen ? rs.getIntAtCol("PALETA6") : 0;
        }
        // Recomputes sifrak from komtid. When no row was found, both komtid and sifrak end up 0.
        dodajUslov("ID", komtid);
        rs = readTab("komt");
        sifrak = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;

        return slogPronadjen;
    }

    public boolean upis() {
        // Key pair KOMTID and SIFRA, the same pair citanje and brisanje use. The values are taken
        // from the fields as last set by saEkrana or citanje.
        dodajUslov("KOMTID", komtid);
        dodajUslov("SIFRA", sifra);
        dodajUpis("NAZIV", naziv);
        dodajUpis("MESTO", mesto);
        dodajUpis("ADRESA", adresa);
        dodajUpis("TEL", tel);
        dodajUpis("VALUTA", valuta);
        dodajUpis("PUTNIK", putnik);
        if (opcija_piramida) {
            // naziv1 is written to ZIRORAC, mirroring citanje.
            dodajUpis("FORMATI", format);
            dodajUpis("ZIRORAC", naziv1);
        }
        dodajUpis("IDENTBROJ", identbroj);
        if (opcija_lala_i_laco) {
            dodajUpis("OPIS1", opis1);
            dodajUpis("OPIS2", opis2);
        }
        if (opcija_piramida) {
            dodajUpis("EMAIL", email);
        }
        if (Opcija.ukljuceno(Opcija.ICM)) {
            // Shifted by one, as in citanje: paleta goes to PALETA1 and paleta5 to PALETA6.
            dodajUpis("PALETA1", paleta);
            dodajUpis("PALETA2", paleta1);
            dodajUpis("PALETA3", paleta2);
            dodajUpis("PALETA4", paleta3);
            dodajUpis("PALETA5", paleta4);
            dodajUpis("PALETA6", paleta5);
        }
        boolean result = insertTab("poslovna");

        // The extra export runs only when DODATAKPOPREDUZECU equals 512 and the company code is 1.
        // It writes the same unit, keyed by Partner = komitent code and Sifra, to ErpExpPoslovna
        // over the "MSSQL" connection. ChangeType is "U" when that row was found by the read just
        // above and "I" when it was not. The method returns only the outcome of the poslovna
        // write.
        if (Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 512.0 && Procedure.sifra_preduzeca == 1) {

            dodajUslov("Partner", sifrak);
            dodajUslov("SIFRA", sifra);
            boolean resultMSSQL = !readTab("ErpExpPoslovna", "MSSQL").isEmpty();

            dodajUslov("Partner", sifrak);
            dodajUslov("Sifra", sifra);
            dodajUpis("Naziv", naziv);
            dodajUpis("Naziv1", naziv1);
            dodajUpis("Adresa", adresa);
            dodajUpis("Mesto", mesto);
            dodajUpis("Putnik", putnik);
            dodajUpis("ChangeType", (resultMSSQL ? "U" : "I"));
            insertTab("ErpExpPoslovna", resultMSSQL, "MSSQL");
        }

        return result;
    }

    public boolean brisanje() {
        boolean result = false;
        dodajUslov("KOMTID", komtid);
        dodajUslov("SIFRA", sifra);
        // Looks up the row ID, which the reference checks and the delete use. A missing row gives
        // 0.
        CursorTableModel rs = findCol("poslovna", "ID");
        int poslovnaid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
        // A unit referenced in promet or predrac is kept and an error is shown; in that case the
        // method returns false.
        if (provjera("promet", "POSLOVNAID", poslovnaid) || provjera("predrac", "POSLOVNAID", poslovnaid)) {  //postoji li uopste u prometu ta posl.jed.
            SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati poslovnu na kojoj postoji promet!");
            SwingUtil.setFocusTo(txtSifra, true);
        } else {
            // Deletes by ID rather than by the KOMTID and SIFRA pair.
            dodajUslov("ID", poslovnaid);
            result = deleteTab("poslovna");
        }
        return result;
    }

    public void posleUspeleAkcije() {
        // Reloads the list so it reflects the write or delete just done.
        mdlSpisak.requery();
        // Clearing slogPronadjen makes naEkran blank the record fields while keeping the komitent
        // code, since komtid is still set.
        slogPronadjen = false;
        naEkran();
        // Returns focus to the komitent field so the next entry starts from the top.
        SwingUtil.setFocusTo(txtSifrak, true);
    }

    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
        // Column 1 is Sifra in SQL_LIST.
        txtSifra.setText(mdlSpisak.getValueAt(aRow, 1).toString());
        // In edit mode, focus moves to the code for further input. Otherwise the listener attached
        // to txtNaziv is triggered, using the code just set.
        if (aEditMode) {
            SwingUtil.setFocusTo(txtSifra, true);
        } else {
            SviPodaciZaSifruListener.odreagujZa(txtNaziv);
        }
    }

}
