/*
 * Edits one customer record in the `komt` table and keeps a list of all customers beside the form.
 * `citanje` reads the row for the entered code, along with names and codes from related tables.
 * `naEkran` puts those values into the widgets, and `saEkrana` copies the widgets back into
 * fields. `unosIspravanDo` checks fields in form order up to a given control, `upis` writes the
 * row through `insertTab`, and `brisanje` deletes it only when no referencing rows are found. The
 * option value 13 (`opcija_kompred`), the value 34 (`opcija_vodovod_bijeljina`), the Vlasenica
 * option and the `KAMATE` option decide which widgets exist, are laid out, are validated and are
 * written. The service check boxes map to price-list IDs looked up in `cjenovni`.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.PrevodCirilica;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Fills in the hooks of `RegistarFrame`. `initComponents` and `layoutComponents` build the form,
 * `citanje`, `naEkran` and `saEkrana` move data between the database, the fields and the widgets,
 * and `unosIspravanDo` validates. `upis`, `brisanje` and `deletePressed` save and delete, while
 * `onShow`, `configureTable` and `onItemSelect` drive the list table.
 */
public class RegistarKomitentVoda extends RegistarFrame {

    private static final long serialVersionUID = -4255821557716224068L;
    /**
     * This fragment is evaluated once, when the class loads, so the `Opcije.komtpred` value at
     * that moment decides for the whole run whether the list is filtered by company. When the
     * filter is present, `onShow` binds the single `?` to `Procedure.sifra_preduzeca`.
     */
    public static final String opcG = Opcije.komtpred ? " where SIFRAP=? " : "";
    /**
     * The quoted aliases `Sifra`, `Naziv` and `Adresa` are the column names that `configureTable`
     * sizes by name. `onItemSelect` takes column 0 as the customer code, so the `SIFRA` column
     * must stay first.
     */
    public static final String SQL_LIST = "select SIFRA as 'Sifra', NAZIV as 'Naziv', ADRESA as 'Adresa' from komt" + opcG + " order by SIFRA";
    /**
     * Record fields mirror the widgets. `citanje` fills them from the database, `saEkrana` fills
     * them from the widgets, and `naEkran` and `upis` consume them. Numeric fields use 0 and dates
     * use null for "nothing entered".
     */
    private int mesto = 0;
    private int sifra = 0;
    /**
     * Database ID of the current `komt` row, as opposed to `sifra`, the code the user types. It is
     * set by `citanje`, `unosIspravanDo` and `brisanje`. It is the key for the
     * `nosiocks`/`nosiocfa` lookups and for the delete.
     */
    private int komtid = 0;
    /**
     * Code of a linked customer shown in the "Gl.br.komt" row. The row stores that customer's ID
     * in `BROJKOMTID`. `citanje` turns the ID into this code and `upis` turns the code back into
     * an ID.
     */
    private int brojkomt = 0;
    private String naziv = "";
    private String nazivcir = "";
    private String tel = "";
    private String zirorac = "";
    private String adresa = "";
    private int putnik = 0;
    private Boolean pdv = false;
    private String email = "";
    private String identbroj = "";
    private String pdvbroj = "";
    private String opis1 = "";
    private String opis2 = "";
    private String opis3 = "";
    private String opis4 = "";
    private String opis5 = "";
    private String indikator = "";
    /**
     * `ulica` is the street code the user sees, `ulicaid` is the `ulica` row ID stored in
     * `ULICAID`, and `ulicaNatpis` is the street name. `citanje` derives the code and the name
     * from the stored ID.
     */
    private int ulica = 0;
    private int ulicaid = 0;
    private String ulicaNatpis = "";
    private String kucnibr = "";
    private String brojilo = "";
    private String ziroracKM = "";
    private int kategorija = 0;
    private int podkategorija = 0;
    private int brclanova = 0;
    /**
     * `cvoda`, `cdop1`, `cdop2`, `ckan` and `csep` hold `cjenovni` price IDs for the water, dop1,
     * dop2, sewer and septic services. A value of 0 means the service is off, and `citanje` sets
     * the matching `rac*` flag from whether the ID is nonzero.
     */
    private int cvoda = 0;
    private int cdop1 = 0;
    private int cdop2 = 0;
    private int ckan = 0;
    private int csep = 0;
    private int cvodjed = 0;
    /**
     * `cSmeca` is the price code shown in the form, and `cSmecaid` is the `cene` row ID stored in
     * the `CSMECA` column. `citanje` converts ID to code; `unosIspravanDo` converts code to ID.
     */
    private int cSmeca = 0;
    private int cSmecaid = 0;
    private double povrsina = 0;
    /**
     * The code and name of the customer linked through `nosiocks`. They are read-only and are
     * shown together as "code - name" in `txtNosilacKs`.
     */
    private int nosiocKsSifra = 0;
    private String nosiocKsNaziv = "";
    private String brPlombe = "";
    private Date datumPl = null;
    private String entitet = "";
    private String osnovReg = "";
    private String brLk = "";
    private String upisao = "";
    private String sepUgovor = "";
    private String ugovor = "";
    private Date datupisa = null;
    private Date datKanal = null;
    private Date datSep = null;
    private Date datbazdarenja = null;
    private Date datzadcitanja = null;
    private Date datRegistracije = null;
    private Date datPreregistracije = null;
    private Date datTuzbe = null;
    private Date datUgovora = null;
    private Date datumUpr3 = null;
    private String upr3 = "";
    private int broslkubik = 0;
    /**
     * `stanje` is the meter reading stored in `BROJSTANJ`. `saldo` comes from the `PROSJEK` column
     * and is shown as a whole number in the "Saldo prosjek" field.
     */
    private double stanje = 0;
    private double saldo = 0;
    private int procenat = 0;
    /**
     * Linked-customer pair: `vezniKomtID` is the `VEZNIKOMTID` row ID, and `sifraVeznogKomt` is
     * its code in the form. Both are used only when the Vlasenica option or `opcija_kompred` is
     * on.
     */
    private int vezniKomtID = 0;
    private int sifraVeznogKomt = 0;
    private double pausal = 0;
    private String brojilo1 = "";
    private double stanje1 = 0;
    private int nosiocHi = 0;
    private int nosiocFa = 0;
    private int nosiocid = 0;
    private String napomena = "";
    private boolean ppl = false;
    private boolean secuVentil = false;
    private boolean latinica = false;
    /**
     * Boolean flags stored as 1/0 columns: `racM` goes to `INTERNI`, `racM1` to `TUZBA`, `racM2`
     * to `UGOVOR`, `racDk` to `AKTIVAN`, `racBezKamate` to `DK` and `racApr` to `APR`. The
     * remaining `rac*` flags mirror the service price IDs.
     */
    private boolean racM = false;
    private boolean racM1 = false;
    private boolean racM2 = false;
    private boolean racDk = false;
    private boolean racBezKamate = false;
    private boolean racVoda = false;
    private boolean racDop1 = false;
    private boolean racDop2 = false;
    private boolean racCkan = false;
    private boolean racSep = false;
    private boolean racCvodjed = false;
    private boolean racApr = false;
    /**
     * Several check boxes (`checkSepticka`, `checkKamata`, `checkUgovor`, `checkPPL`, `checkSecu`,
     * `checkLatinica`) are created only under an option and stay null otherwise. Every access to
     * them is guarded by the same option flag.
     */
    private JCheckBox checkInterni;
    private JCheckBox checkSepticka;
    private JCheckBox checkTužba;
    private JCheckBox checkAktivan;
    private JCheckBox checkUgovor;
    private JCheckBox checkKamata;
    private JCheckBox checkVoda;
    private JCheckBox checkDop1;
    private JCheckBox checkDop2;
    private JCheckBox checkCkan;
    private JCheckBox checkCvodjed;
    private JCheckBox checkRacApr;
    private JCheckBox checkPPL;
    private JCheckBox checkSecu;
    private JCheckBox checkLatinica;
    private double pausal1 = 0;
    private double pausal2 = 0;
    private String vlNekretn = "";
    private String intkucnibr = "";
    /**
     * Text fields created only under an option (for example `txtNazivCir`, `txtAdresa`,
     * `txtPausal`, `txtVezniKomitent`) stay null when that option is off. Code touching them must
     * test the same flag used in `initComponents`.
     */
    private JTextField txtSifra;
    private JTextField txtSlobodnaSifra;
    private JTextField txtNaziv;
    private JTextField txtNazivCir;
    private JTextField txtMesto;
    private JTextField txtTel;
    private JTextField txtMestoNatpis;
    private JTextField txtZirorac;
    private JTextField txtPutnik;
    private JTextField txtPutnikNatpis;
    private JTextField txtPdv;
    private JTextField txtEmail;
    private JTextField txtIndikator;
    private JTextField txtIdentbroj;
    private JTextField txtPdvbroj;
    private JTextField txtOpis1;
    private JTextField txtOpis2;
    private JTextField txtOpis3;
    private JTextField txtOpis4;
    private JTextField txtOpis5;
    private JTextField txtUlica;
    private JTextField txtUlicaNatpis;
    private JTextField txtZiroracKM;
    private JTextField txtKucnibr;
    private JTextField txtBrojilo;
    private JTextField txtPausal1;
    private JTextField txtPausal2;
    private JTextField txtStanjeBrojila;
    private JTextField txtZbirStanja;
    private JTextField txtKategorija;
    private JTextField txtKategorijaNatpis;
    private JTextField txtPodkategorija;
    private JTextField txtPodkategorijaNatpis;
    private JTextField txtBrclanova;
    private JTextField txtCvodjed;
    private JTextField txtCvodjedNatpis;
    private JTextField txtCSmeca;
    private JTextField txtCSmecaNatpis;
    private JTextField txtPovrsina;
    private JTextField txtProsjek;
    private JTextField txtDatBazdarenja;
    private JTextField txtDatumZadnjegOcitavanja;
    private JTextField txtUpisao;
    private JTextField txtDatUpisa;
    private JTextField txtNosilacKs;
    private JTextField txtEntitet;
    private JTextField txtBrojKomtSifra;
    private JTextField txtBrojKomtSifraNatpis;
    private JTextField txtDatumPl;
    private JTextField txtBrPlombe;
    private JTextField txtAdresa;
    private JTextField txtPausal;
    private JTextField txtProcenat;
    private JTextField txtVezniKomitent;
    private JTextField txtVezniKomitentNaziv;
    private JTextField txtDatTuzbe;
    private JTextField txtDatUgovora;
    private JTextField txtBrOslKubik;
    private JTextField txtBrojilo1;
    private JTextField txtStanjeBrojila1;
    private JTextField txtNosiocFa;
    private JTextField txtNosiocFaNaziv;
    private JTextField txtNosiocHi;
    private JTextField txtNosiocHiNaziv;
    private JTextField txtNapomena;
    private DBTableModel mdlSpisak;
    private JTextField txtVlNekretn;
    private JTextField txtOsnovReg;
    private JTextField txtIntKucnibr;
    private JTextField txtDatKanal;
    private JTextField txtDatSep;
    private JTextField txtSepUgovor;
    private JTextField txtBrLk;
    private JTextField txtDatRegistracije;
    private JTextField txtDatPreregistracije;
    private JTextField txtUpr3;
    private JTextField txtDatUpr3;
    private JTextField txtUgovor;
    
    
    /**
     * Java runs these `= false` initializers only after the superclass constructor returns, so
     * values set by an overridden method called during that constructor would be reset. That is
     * why the constructor assigns them again, and why `initComponents` and the layout methods
     * compute the flags themselves before use.
     */
    private boolean opcija_kompred = false;
    private boolean opcija_kamata = false;
    private boolean opcija_vodovod_bijeljina = false;
    private boolean opcija_vodovod_vlasenica = false;

    /**
     * The `?:` binds the `+`, so the height argument is 110 when the option value is 34 and `170 +
     * (int)(fh*20)` otherwise. For example, `fh = 1.5` gives 170 + 30 = 200.
     */
    public RegistarKomitentVoda(Application aApp) {
        super(aApp, 300, Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34? 110:170 + (int) (Procedure.fh * 20));
        setTitle("Registar korisnika");
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        pack();
        SwingUtil.setFocusTo(txtSifra, true);
        opcija_kompred = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 13;
        opcija_vodovod_bijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34;
        opcija_vodovod_vlasenica = Opcija.ukljuceno(Opcija.OPCIJA_VODOVOD_VLASENICA);
        opcija_kamata = Opcija.ukljuceno(Opcija.KAMATE);
        // When `opcija_kompred` is on and the option description is not "SELA", the form opens
        // with the next free code already proposed in `txtSifra`, computed by the `txtSifra`
        // branch of `unosIspravanDo`.
        if(opcija_kompred && !Opcija.opis(Opcija.DODATAKPOPREDUZECU).equalsIgnoreCase("SELA")){ unosIspravanDo(txtSifra); }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void initComponents() {
        opcija_kompred = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 13;
        opcija_vodovod_bijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34;
        opcija_vodovod_vlasenica = Opcija.ukljuceno(Opcija.OPCIJA_VODOVOD_VLASENICA);
        opcija_kamata = Opcija.ukljuceno(Opcija.KAMATE);

        // Shared key listener attached to most input fields. F6 opens the customer card
        // (`KarticaKomitenta`) for the `sifra` field, which holds the code from the last
        // `saEkrana` or `citanje`, not necessarily the text currently in `txtSifra`.
        KeyListener kartica = new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F6) {
                    KarticaKomitenta form = new KarticaKomitenta(RegistarKomitentVoda.application, sifra);
                    RegistarKomitentVoda.application.showFrame(form);
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {

            }

            @Override
            public void keyTyped(KeyEvent e) {

            }
        };

        checkInterni = SwingUtil.createJCheckBox("Interni  ");
        if(opcija_vodovod_bijeljina){ checkSepticka = SwingUtil.createJCheckBox("Septička  "); }
        checkTužba = SwingUtil.createJCheckBox("Tužba  ");
        checkAktivan = SwingUtil.createJCheckBox("Aktivan  ");
        if(opcija_kamata){ checkKamata = SwingUtil.createJCheckBox("Bez kamate"); }
        checkRacApr = SwingUtil.createJCheckBox("Bez paušala ");
        checkVoda = SwingUtil.createJCheckBox("C. vode  ");
        // `checkVoda` cannot be clicked. Its state is derived from the four boxes below, which
        // register this form as their `ActionListener`, so `actionPerformed` recomputes it on each
        // click.
        checkVoda.setEnabled(false);
        checkDop1 = SwingUtil.createJCheckBox("Vod.dop1  ");
        checkDop1.addActionListener(this);
        checkDop2 = SwingUtil.createJCheckBox("Vod.dop2  ");
        checkDop2.addActionListener(this);
        checkCkan = SwingUtil.createJCheckBox("Kanalizacija  ");
        checkCkan.addActionListener(this);
        checkCvodjed = SwingUtil.createJCheckBox("Vod. jedinica  ");
        checkCvodjed.addActionListener(this);
        txtSifra = SwingUtil.createSelectAllTextField(70, true, 4);
        txtSifra.setDocument(new NumberDocument(11));
        txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(175);
        // `unosIspravanDo(aControl)` validates every field that precedes `aControl` in form order
        // and stops at it. Each `ProveraUnosaListener(this)` hands its field to that check.
        txtSifra.addFocusListener(new ProveraUnosaListener(this));
        // The `PrviSlobodanBrojListener` that shows the first free code in `txtSlobodnaSifra` is
        // attached except under `opcija_kompred` with an option description other than "SELA". In
        // that case `unosIspravanDo` computes the next code with its own SQL instead.
        if(!opcija_kompred || Opcija.opis(Opcija.DODATAKPOPREDUZECU).equalsIgnoreCase("SELA"))
            txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "KOMT", "SIFRA", Opcije.komtpred, potvrda, "SIFRAK"));
        txtSifra.addKeyListener(KeyListeners.browseKomt(txtSifra, application, potvrda));
        txtIndikator = SwingUtil.createSelectAllTextField(20, true);
        txtIndikator.addFocusListener(new ProveraUnosaListener(this));
        txtIndikator.setDocument(new StringDocument(1));
        // This `SviPodaciZaSifruListener` on the indicator field is the point where the record for
        // the code in `txtSifra` is loaded. `onItemSelect` triggers it directly through
        // `odreagujZa(txtIndikator)`.
        txtIndikator.addFocusListener(new SviPodaciZaSifruListener(this));
        txtIndikator.addKeyListener(kartica);
        txtNaziv = SwingUtil.createSelectAllTextField(389, true);
        txtNaziv.addFocusListener(new ProveraUnosaListener(this));
        txtNaziv.setDocument(new StringDocument(80));
        txtNaziv.addKeyListener(kartica);
        if(opcija_vodovod_bijeljina){
            txtNazivCir = SwingUtil.createSelectAllTextField(389, true);
            txtNazivCir.addFocusListener(new ProveraUnosaListener(this));
            txtNazivCir.setDocument(new StringDocument(80));
            txtNazivCir.addKeyListener(kartica);
        }
        txtOpis1 = SwingUtil.createSelectAllTextField(389, true);
        txtOpis1.addFocusListener(new ProveraUnosaListener(this));
        txtOpis1.setDocument(new StringDocument(150));
        txtOpis1.addKeyListener(kartica);
        if(opcija_vodovod_bijeljina){
            txtVlNekretn = SwingUtil.createSelectAllTextField(389, true);
            txtVlNekretn.addFocusListener(new ProveraUnosaListener(this));
            txtVlNekretn.setDocument(new StringDocument(80));
            txtOsnovReg = SwingUtil.createSelectAllTextField(389, true);
            txtOsnovReg.addFocusListener(new ProveraUnosaListener(this));
            txtOsnovReg.setDocument(new StringDocument(50));
        }
        txtMesto = SwingUtil.createSelectAllTextField(90, true, 4);
        txtMesto.addFocusListener(new ProveraUnosaListener(this));
        txtMesto.setDocument(new NumberDocument(6));
        txtMestoNatpis = SwingUtil.createReadOnlyTextField(297);
        // Fills the read-only `txtMestoNatpis` with `NAZIV` from `MESTO` for the typed `SIFRA`.
        // Later checks treat an empty label as an unknown code, and `naEkran` refreshes it through
        // `odreagujZa`.
        txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto, txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
        txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, application));
        txtMesto.addKeyListener(kartica);
        txtUlica = SwingUtil.createSelectAllTextField(55, true, 4);
        txtUlica.addFocusListener(new ProveraUnosaListener(this));
        txtUlica.setDocument(new NumberDocument(6));
        txtUlicaNatpis = SwingUtil.createReadOnlyTextField(332);
        // `txtUlica` gets no name listener here. `unosIspravanDo` attaches one once a place code
        // is known, so that streets are looked up within that place.
        txtUlica.addKeyListener(KeyListeners.browseUlica(txtUlica, application));
        txtUlica.addKeyListener(kartica);
        txtKucnibr = SwingUtil.createSelectAllTextField(90, true);
        txtKucnibr.addFocusListener(new ProveraUnosaListener(this));
        // House numbers may be up to 15 characters under the `opcija_vodovod_bijeljina` option and
        // 10 otherwise.
        txtKucnibr.setDocument(new StringDocument(opcija_vodovod_bijeljina ? 15 : 10));
        txtKucnibr.addKeyListener(kartica);
        if(opcija_kompred){
            txtAdresa = SwingUtil.createSelectAllTextField(246, true);
            txtAdresa.addFocusListener(new ProveraUnosaListener(this));
            txtAdresa.setDocument(new StringDocument(70));
            txtAdresa.addKeyListener(kartica);
        }
        if(opcija_vodovod_bijeljina){
            txtIntKucnibr = SwingUtil.createSelectAllTextField(90, true);
            txtIntKucnibr.addFocusListener(new ProveraUnosaListener(this));
            txtIntKucnibr.setDocument(new StringDocument(15));
            txtIntKucnibr.addKeyListener(kartica);
        }
        txtKategorija = SwingUtil.createSelectAllTextField(55, true, 4);
        txtKategorija.addFocusListener(new ProveraUnosaListener(this));
        txtKategorija.setDocument(new NumberDocument(6));
        txtKategorijaNatpis = SwingUtil.createReadOnlyTextField(332);
        txtKategorija.addFocusListener(new NazivPoKljucuListener(txtKategorija, txtKategorijaNatpis, "KATEGORIJA", "SIFRA", "NAZIV"));
        txtKategorija.addKeyListener(KeyListeners.browseKategorija(txtKategorija, application));
        txtKategorija.addKeyListener(kartica);
        txtPodkategorija = SwingUtil.createSelectAllTextField(55, true, 4);
        txtPodkategorija.addFocusListener(new ProveraUnosaListener(this));
        txtPodkategorija.setDocument(new NumberDocument(6));
        // The label is narrower under `opcija_vodovod_bijeljina` because that row also holds the
        // "Dat.kanal." date.
        txtPodkategorijaNatpis = SwingUtil.createReadOnlyTextField(opcija_vodovod_bijeljina? 175:332);
        txtPodkategorija.addFocusListener(new NazivPoKljucuListener(txtPodkategorija, txtPodkategorijaNatpis, "PODKATEGORIJA", "SIFRA", "NAZIV"));
        txtPodkategorija.addKeyListener(KeyListeners.browsePodkategorija(txtPodkategorija, application));
        txtPodkategorija.addKeyListener(kartica);
        if(opcija_vodovod_bijeljina){ 
            txtDatKanal = SwingUtil.createSelectAllTextField(90, true);
            txtDatKanal.setDocument(new DateDocument());
            txtDatKanal.addFocusListener(new ProveraUnosaListener(this));
            txtSepUgovor = SwingUtil.createSelectAllTextField(120, true);
            txtSepUgovor.addFocusListener(new ProveraUnosaListener(this));
            txtSepUgovor.setDocument(new StringDocument(30));
            txtSepUgovor.addKeyListener(kartica);
            txtDatSep = SwingUtil.createSelectAllTextField(120, true);
            txtDatSep.setDocument(new DateDocument());
            txtDatSep.addFocusListener(new ProveraUnosaListener(this));
            txtUpr3 = SwingUtil.createSelectAllTextField(250, true);
            txtUpr3.addFocusListener(new ProveraUnosaListener(this));
            txtUpr3.setDocument(new StringDocument(30));
            txtUpr3.addKeyListener(kartica);
            txtDatUpr3 = SwingUtil.createSelectAllTextField(90, true);
            txtDatUpr3.setDocument(new DateDocument());
            txtDatUpr3.addFocusListener(new ProveraUnosaListener(this));
        }
        txtBrclanova = SwingUtil.createSelectAllTextField(58, true, 4);
        txtBrclanova.addFocusListener(new ProveraUnosaListener(this));
        txtBrclanova.setDocument(new NumberDocument(2));
        txtBrclanova.addKeyListener(kartica);
        // `txtNosilacKs` and `txtProsjek` are display-only. `naEkran` fills them from
        // `nosiocKsSifra`/`nosiocKsNaziv` and from `saldo`.
        txtNosilacKs = SwingUtil.createReadOnlyTextField(117);
        txtProsjek = SwingUtil.createReadOnlyTextField(100, 4);
        txtBrojKomtSifra = SwingUtil.createSelectAllTextField(55, true, 4);
        txtBrojKomtSifra.addFocusListener(new ProveraUnosaListener(this));
        txtBrojKomtSifra.setDocument(new NumberDocument(6));
        txtBrojKomtSifraNatpis = SwingUtil.createReadOnlyTextField(332);
        txtBrojKomtSifra.addKeyListener(KeyListeners.browseKomt(txtBrojKomtSifra, application));
        txtBrojKomtSifra.addKeyListener(kartica);
        txtBrojKomtSifra.addFocusListener(new NazivPoKljucuListener(txtBrojKomtSifra, txtBrojKomtSifraNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtBrPlombe = SwingUtil.createSelectAllTextField(66, true, 4);
        txtBrPlombe.addFocusListener(new ProveraUnosaListener(this));
        txtBrPlombe.setDocument(new StringDocument(5));
        txtDatumPl = SwingUtil.createSelectAllTextField(90, true);
        txtDatumPl.setDocument(new DateDocument());
        txtDatumPl.addFocusListener(new ProveraUnosaListener(this));
        if(opcija_vodovod_vlasenica || opcija_kompred){
            txtPausal = SwingUtil.createSelectAllTextField(48, true, 4);
            txtPausal.addFocusListener(new ProveraUnosaListener(this));
            txtPausal.setDocument(new NumberDocument(6, 3));
            txtPausal.addKeyListener(kartica);
        }
        if(opcija_vodovod_bijeljina){
            txtBrLk = SwingUtil.createSelectAllTextField(88, true, 4);
            txtBrLk.addFocusListener(new ProveraUnosaListener(this));
            txtBrLk.setDocument(new StringDocument(13));
            txtDatRegistracije = SwingUtil.createSelectAllTextField(90, true);
            txtDatRegistracije.setDocument(new DateDocument());
            txtDatRegistracije.addFocusListener(new ProveraUnosaListener(this));
            txtDatPreregistracije = SwingUtil.createSelectAllTextField(88, true);
            txtDatPreregistracije.setDocument(new DateDocument());
            txtDatPreregistracije.addFocusListener(new ProveraUnosaListener(this));
            txtDatTuzbe = SwingUtil.createSelectAllTextField(70, true);
            txtDatTuzbe.setDocument(new DateDocument());
            txtDatTuzbe.addFocusListener(new ProveraUnosaListener(this));
        }
        if(opcija_kompred){
            txtUgovor = SwingUtil.createSelectAllTextField(88, true);
            txtUgovor.setDocument(new StringDocument(30));
            txtUgovor.addFocusListener(new ProveraUnosaListener(this));
        }
        // `txtDatUgovora` is always created, but the layout shows it only under
        // `opcija_vodovod_bijeljina` or `opcija_kompred`. Its text is still read by `saEkrana` in
        // every configuration.
        txtDatUgovora = SwingUtil.createSelectAllTextField(70, true);
        txtDatUgovora.setDocument(new DateDocument());
        txtDatUgovora.addFocusListener(new ProveraUnosaListener(this));
        if(opcija_vodovod_bijeljina){
            txtBrOslKubik = SwingUtil.createSelectAllTextField(50, true, 4);
            txtBrOslKubik.addFocusListener(new ProveraUnosaListener(this));
            txtBrOslKubik.setDocument(new NumberDocument(3));
        }
        if(opcija_vodovod_vlasenica || opcija_kompred){
            txtVezniKomitent = SwingUtil.createSelectAllTextField(50, true, 4);
            txtVezniKomitent.setDocument(new NumberDocument(6));
            txtVezniKomitent.addKeyListener(kartica);
            txtVezniKomitentNaziv = SwingUtil.createReadOnlyTextField(300);
            txtVezniKomitent.addFocusListener(new ProveraUnosaListener(this));
            txtVezniKomitent.addKeyListener(KeyListeners.browseKomt(txtVezniKomitent, application, potvrda));
            txtVezniKomitent.addFocusListener(new NazivPoKljucuListener(txtVezniKomitent, txtVezniKomitentNaziv, "KOMT", "SIFRA", "NAZIV"));
            txtProcenat = SwingUtil.createSelectAllTextField(20, true, 4);
            txtProcenat.addFocusListener(new ProveraUnosaListener(this));
            txtProcenat.setDocument(new NumberDocument(3));
            txtProcenat.addKeyListener(kartica);
        }
        txtBrojilo = SwingUtil.createSelectAllTextField(80, true);
        txtBrojilo.addFocusListener(new ProveraUnosaListener(this));
        txtBrojilo.setDocument(new StringDocument(20));
        txtBrojilo.addKeyListener(kartica);
        txtStanjeBrojila = SwingUtil.createSelectAllTextField(50, true, 4);
        txtStanjeBrojila.addFocusListener(new ProveraUnosaListener(this));
        txtStanjeBrojila.setDocument(new NumberDocument(9, 3));
        txtStanjeBrojila.addKeyListener(kartica);
        txtPausal1 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtPausal1.addFocusListener(new ProveraUnosaListener(this));
        txtPausal1.setDocument(new NumberDocument(9, 2));
        txtPausal1.addKeyListener(kartica);
        txtPausal2 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtPausal2.addFocusListener(new ProveraUnosaListener(this));
        txtPausal2.setDocument(new NumberDocument(9, 2));
        txtPausal2.addKeyListener(kartica);
        // Read-only sum of `P1 + P2 + Stanje`, truncated to an integer. It is written by `naEkran`
        // and recomputed in `unosIspravanDo` once validation passes the `txtPausal1` step.
        txtZbirStanja = SwingUtil.createReadOnlyTextField(50, 4);
        if(opcija_vodovod_bijeljina){
            txtBrojilo1 = SwingUtil.createSelectAllTextField(80, true);
            txtBrojilo1.addFocusListener(new ProveraUnosaListener(this));
            txtBrojilo1.setDocument(new StringDocument(20));
            txtBrojilo1.addKeyListener(kartica);
            txtStanjeBrojila1 = SwingUtil.createSelectAllTextField(55, true, 4);
            txtStanjeBrojila1.addFocusListener(new ProveraUnosaListener(this));
            txtStanjeBrojila1.setDocument(new NumberDocument(9, 3));
            txtStanjeBrojila1.addKeyListener(kartica);
        }
        txtDatumZadnjegOcitavanja = SwingUtil.createSelectAllTextField(90, true);
        txtDatumZadnjegOcitavanja.setDocument(new DateDocument());
        txtDatumZadnjegOcitavanja.addFocusListener(new ProveraUnosaListener(this));
        txtDatumZadnjegOcitavanja.addKeyListener(kartica);
        txtDatBazdarenja = SwingUtil.createSelectAllTextField(80, true);
        txtDatBazdarenja.setDocument(new DateDocument());
        txtDatBazdarenja.addFocusListener(new ProveraUnosaListener(this));
        txtDatBazdarenja.addKeyListener(kartica);
        txtCvodjed = SwingUtil.createSelectAllTextField(66, true, 4);
        txtCvodjed.addFocusListener(new ProveraUnosaListener(this));
        txtCvodjed.setDocument(new NumberDocument(6));
        txtCvodjedNatpis = SwingUtil.createReadOnlyTextField(190);
        txtCvodjed.addFocusListener(new NazivPoKljucuListener(txtCvodjed, txtCvodjedNatpis, "CENE", "SIFRA", "NAZIV"));
        txtCvodjed.addKeyListener(KeyListeners.browseCene(txtCvodjed, application));
        txtCvodjed.addKeyListener(kartica);
        if(opcija_kompred){
            txtCSmeca = SwingUtil.createSelectAllTextField(66, true, 4);
            txtCSmeca.addFocusListener(new ProveraUnosaListener(this));
            txtCSmeca.setDocument(new NumberDocument(6));
            txtCSmecaNatpis = SwingUtil.createReadOnlyTextField(200);
            txtCSmeca.addFocusListener(new NazivPoKljucuListener(txtCSmeca, txtCSmecaNatpis, "CENE", "SIFRA", "NAZIV"));
            txtCSmeca.addKeyListener(KeyListeners.browseCene(txtCSmeca, application));
            txtCSmeca.addKeyListener(kartica);
            txtPovrsina = SwingUtil.createSelectAllTextField(76, true, 4);
            txtPovrsina.addFocusListener(new ProveraUnosaListener(this));
            txtPovrsina.setDocument(new NumberDocument(6, 2));
        }
        txtZirorac = SwingUtil.createSelectAllTextField(208, true);
        txtZirorac.setDocument(new StringDocument(80));
        txtZirorac.addKeyListener(kartica);
        txtZiroracKM = SwingUtil.createSelectAllTextField(209, true);
        txtZiroracKM.setDocument(new StringDocument(50));
        txtZiroracKM.addKeyListener(kartica);
        txtOpis2 = SwingUtil.createSelectAllTextField(418, true);
        txtOpis2.addFocusListener(new ProveraUnosaListener(this));
        txtOpis2.setDocument(new StringDocument(150));
        txtOpis2.addKeyListener(kartica);
        txtOpis3 = SwingUtil.createSelectAllTextField(418, true);
        txtOpis3.addFocusListener(new ProveraUnosaListener(this));
        txtOpis3.setDocument(new StringDocument(150));
        txtOpis3.addKeyListener(kartica);
        txtTel = SwingUtil.createSelectAllTextField(418, true);
        txtTel.setDocument(new StringDocument(100));
        txtTel.addKeyListener(kartica);
        txtPutnik = SwingUtil.createSelectAllTextField(55, true, 4);
        txtPutnik.addFocusListener(new ProveraUnosaListener(this));
        txtPutnik.setDocument(new NumberDocument(6));
        txtPutnikNatpis = SwingUtil.createReadOnlyTextField(362);
        txtPutnik.addFocusListener(new NazivPoKljucuListener(txtPutnik, txtPutnikNatpis, "PUTNIK", "SIFRA", "NAZIV"));
        txtPutnik.addKeyListener(KeyListeners.browsePutnik(txtPutnik, application));
        txtPutnik.addKeyListener(kartica);
        txtEmail = SwingUtil.createSelectAllTextField(418, true);
        txtEmail.addFocusListener(new ProveraUnosaListener(this));
        txtEmail.setDocument(new StringDocument(150));
        txtEmail.addKeyListener(kartica);
        if(opcija_vodovod_bijeljina){
            txtOpis4 = SwingUtil.createSelectAllTextField(317, true);
            txtOpis4.addFocusListener(new ProveraUnosaListener(this));
            txtOpis4.setDocument(new StringDocument(200));
            txtOpis4.addKeyListener(kartica);
            txtOpis5 = SwingUtil.createSelectAllTextField(100, true);
            txtOpis5.addFocusListener(new ProveraUnosaListener(this));
            txtOpis5.setDocument(new StringDocument(10));
            txtOpis5.addKeyListener(kartica);
        }
        if(opcija_vodovod_bijeljina){
            checkUgovor = SwingUtil.createJCheckBox("Ugovor  ");
            // The holder codes are display-only. `citanje` and `naEkran` set them, and
            // `NazivPoKljucuListener` resolves their names from `KOMT`.
            txtNosiocFa = SwingUtil.createReadOnlyTextField(55);
            txtNosiocFaNaziv = SwingUtil.createReadOnlyTextField(362);
            txtNosiocFa.addFocusListener(new NazivPoKljucuListener(txtNosiocFa, txtNosiocFaNaziv, "KOMT", "SIFRA", "NAZIV"));
            txtNosiocHi = SwingUtil.createReadOnlyTextField(55);
            txtNosiocHiNaziv = SwingUtil.createReadOnlyTextField(362);
            txtNosiocHi.addFocusListener(new NazivPoKljucuListener(txtNosiocHi, txtNosiocHiNaziv, "KOMT", "SIFRA", "NAZIV"));
            txtNapomena = SwingUtil.createSelectAllTextField(418, true);
            txtNapomena.addFocusListener(new ProveraUnosaListener(this));
            txtNapomena.setDocument(new StringDocument(255));
            checkPPL = SwingUtil.createJCheckBox("Povezana pravna lica  ");
            checkSecu = SwingUtil.createJCheckBox("SECU ventil  ");
            checkLatinica = SwingUtil.createJCheckBox("Ćirilica  ");
        }
        txtIdentbroj = SwingUtil.createSelectAllTextField(100, true);
        txtIdentbroj.addFocusListener(new ProveraUnosaListener(this));
        txtIdentbroj.setDocument(new StringDocument(20));
        txtIdentbroj.addKeyListener(kartica);
        txtPdv = SwingUtil.createSelectAllTextField(25, true);
        txtPdv.addFocusListener(new ProveraUnosaListener(this));
        txtPdv.setDocument(new DaNeDocument());
        txtPdv.addKeyListener(kartica);
        txtPdvbroj = SwingUtil.createSelectAllTextField(100, true);
        txtPdvbroj.addFocusListener(new ProveraUnosaListener(this));
        txtPdvbroj.setDocument(new StringDocument(20));
        txtPdvbroj.addKeyListener(kartica);
        txtEntitet = SwingUtil.createSelectAllTextField(25, true);
        txtEntitet.addFocusListener(new ProveraUnosaListener(this));
        txtEntitet.setDocument(new StringDocument(3));
        // This `SelectOneDocument` replaces the document set on the previous line and is the one
        // in effect. With `Opcije.verzija` "S" the choices are SRB/INO/KIM; otherwise they are
        // RS/FBH/INO/BD. `saEkrana` also expands short entries to these values.
        txtEntitet.setDocument(new SelectOneDocument(Opcije.verzija.equalsIgnoreCase("S")
                ? new String[]{"SRB", "INO", "KIM"}
                : new String[]{"RS", "FBH", "INO", "BD"}, true));
        // Focus moves from the entity field straight to the first component of `pnlButtons`, so
        // the read-only "Op" fields that follow are skipped.
        txtEntitet.setNextFocusableComponent(pnlButtons.getComponent(0));
        txtUpisao = SwingUtil.createReadOnlyTextField(142);
        txtDatUpisa = SwingUtil.createReadOnlyTextField(142);
    }

    @Override
    protected void layoutComponents(Container aContainer) {
        // The form is two columns of rows: data fields on the left (`WEST`), and meter, contact
        // and tax fields on the right (`EAST`).
        aContainer.setLayout(new BorderLayout());
        aContainer.add(layoutComponentsWest(), BorderLayout.WEST);
        aContainer.add(layoutComponentsEast(), BorderLayout.EAST);
    }
    
    @SuppressWarnings("deprecation")
    protected JPanel layoutComponentsWest(){
        opcija_kompred = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 13;
        opcija_vodovod_bijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34;
        opcija_kamata = Opcija.ukljuceno(Opcija.KAMATE);
        JPanel content = createGridPane(0, 1);
        JPanel row; 
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Šifra:", 70));
        row.add(txtSifra);
        row.add(txtSlobodnaSifra);
        // The label lists the indicator letters accepted by `unosIspravanDo`: P, F and N, plus D
        // and H under `opcija_vodovod_bijeljina`.
        row.add(SwingUtil.createJLabel(opcija_vodovod_bijeljina?"Ozn.(P,F,N,D,H):":"Ozn.(P,F,N):", 121));
        row.add(txtIndikator);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Naziv:", 70));
        row.add(txtNaziv);
        content.add(row);
        
        if(opcija_vodovod_bijeljina){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Naziv Cir.:", 70));
            row.add(txtNazivCir);
            content.add(row);
        }
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Komentar:", 70));
        row.add(txtOpis1);
        content.add(row);
        
        if(opcija_vodovod_bijeljina){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Vl. Nekr.:", 70));
            row.add(txtVlNekretn);
            content.add(row);
            
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Osnov reg:", 70));
            row.add(txtOsnovReg);
            content.add(row);
        }
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Mjesto:", 70));
        row.add(txtMesto);
        row.add(txtMestoNatpis);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Ulica:", 70));
        row.add(txtUlica);
        row.add(txtUlicaNatpis);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Kućni br.:", 70));
        row.add(txtKucnibr);
        if(opcija_kompred){
            row.add(SwingUtil.createJLabel("Adresa:", 50));
            row.add(txtAdresa);
        }
        if(opcija_vodovod_bijeljina){
            row.add(SwingUtil.createJLabel("Interni kućni br:", 206));
            row.add(txtIntKucnibr);
        }
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Kategor.:", 70));
        row.add(txtKategorija);
        row.add(txtKategorijaNatpis);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Podkateg.:", 70));
        row.add(txtPodkategorija);
        row.add(txtPodkategorijaNatpis);
        if(opcija_vodovod_bijeljina){
            row.add(SwingUtil.createJLabel("Dat.kanal.:", 65));
            row.add(txtDatKanal);
        }
        content.add(row);
        
        if(opcija_vodovod_bijeljina){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Sep ugovor:", 70));
            row.add(txtSepUgovor);
            row.add(SwingUtil.createJLabel("Dat. sep.:", 145));
            row.add(txtDatSep);
            content.add(row);
        }
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Br.član.:", 70));
        row.add(txtBrclanova);
        row.add(SwingUtil.createJLabel("KS:", 25));
        row.add(txtNosilacKs);
        row.add(SwingUtil.createJLabel("Saldo prosjek:", 84));
        row.add(txtProsjek);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Gl.br.komt:", 70));
        row.add(txtBrojKomtSifra);
        row.add(txtBrojKomtSifraNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("BrPlombe:", 70));
        row.add(txtBrPlombe);
        row.add(SwingUtil.createJLabel("Dat.Plombiranja:", 100));
        row.add(txtDatumPl);
        if(opcija_vodovod_bijeljina){
            row.add(SwingUtil.createJLabel("Br. LK", 40));
            row.add(txtBrLk);
        }
        // The flat-rate field sits in this row only for the Vlasenica option or `opcija_kompred`,
        // matching where `txtPausal` is created.
        if(opcija_vodovod_vlasenica || opcija_kompred){
            row.add(SwingUtil.createJLabel("Paušal:", 80));
            row.add(txtPausal);
        }
        content.add(row);
        
        if(opcija_vodovod_bijeljina){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Datum Registracije:", 135));
            row.add(txtDatRegistracije);
            row.add(SwingUtil.createJLabel("  Datum Preregistracije:", 143));
            row.add(txtDatPreregistracije);
            content.add(row);
        }
        
        if(opcija_vodovod_vlasenica || opcija_kompred){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("V.Korisnik:", 70));
            row.add(txtVezniKomitent);
            row.add(txtVezniKomitentNaziv);
            row.add(SwingUtil.createJLabel("%:", 15));
            row.add(txtProcenat);
            content.add(row);
        }
        
        // The contract row differs by option. `opcija_vodovod_bijeljina` shows the lawsuit date,
        // contract date and `BROSLKUBIK`, while `opcija_kompred` shows the contract number and
        // date.
        if(opcija_vodovod_bijeljina){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Datum tuzbe:", 80));
            row.add(txtDatTuzbe);
            row.add(SwingUtil.createJLabel("Datum ugovora:", 95));
            row.add(txtDatUgovora);
            row.add(SwingUtil.createJLabel("Br.Osl.Kubika:", 90));
            row.add(txtBrOslKubik);
            content.add(row);
        }else if(opcija_kompred){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Ugovor:", 70));
            row.add(txtUgovor);
            row.add(SwingUtil.createJLabel("Datum ugovora:", 190));
            row.add(txtDatUgovora);
            content.add(row);
        }
        
        // Check-box row. `checkVoda` goes here unless the Vlasenica option or `opcija_kompred` is
        // on, in which case `checkAktivan` takes its place. `checkKamata` appears only when
        // interest (`KAMATE`) is enabled.
        row = createFlowPane();
        row.add(SwingUtil.createJLabel(" ", 70));
        if(opcija_vodovod_bijeljina){ row.add(checkUgovor); }
        row.add(checkTužba);
        if(!opcija_vodovod_vlasenica && !opcija_kompred){ row.add(checkVoda); }
        else{ row.add(checkAktivan); }
        if(opcija_kamata){ row.add(checkKamata); }
        row.add(checkRacApr);
        content.add(row);
        
        return content;
    }

    @SuppressWarnings("deprecation")
    protected JPanel layoutComponentsEast() {
        opcija_kompred = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 13;
        opcija_vodovod_bijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34;
        JPanel content = createGridPane(0, 1);
        JPanel row; 
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Brojilo:", 75));
        row.add(txtBrojilo);
        row.add(SwingUtil.createJLabel("Stanje:", 45));
        row.add(txtStanjeBrojila);
        row.add(SwingUtil.createJLabel("P1:", 25));
        row.add(txtPausal1);
        row.add(SwingUtil.createJLabel("P2:", 25));
        row.add(txtPausal2);
        row.add(SwingUtil.createJLabel("Zbir:", 35));
        row.add(txtZbirStanja);
        content.add(row);
        
        row = createFlowPane();
        if(opcija_vodovod_bijeljina){
            row.add(SwingUtil.createJLabel("Brojilo1:", 75));
            row.add(txtBrojilo1);
            row.add(SwingUtil.createJLabel("Stanje1:", 79));
            row.add(txtStanjeBrojila1);
        }
        // The label is wider when the second meter (`Brojilo1`/`Stanje1`) is absent, so the date
        // field lines up with the row above.
        row.add(SwingUtil.createJLabel("Datum Zad. Očit.:", opcija_vodovod_bijeljina ? 110 : 202));
        row.add(txtDatumZadnjegOcitavanja);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Dat bažd.:", 75));
        row.add(txtDatBazdarenja);
        row.add(SwingUtil.createJLabel("Tip v.jed:", 79));
        row.add(txtCvodjed);
        row.add(txtCvodjedNatpis);
        content.add(row);
        
        if(opcija_kompred){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Cijena sm.:", 75));
            row.add(txtCSmeca);
            row.add(txtCSmecaNatpis);
            row.add(SwingUtil.createJLabel("Površina:", 73));
            row.add(txtPovrsina);
            content.add(row);
        }
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Žiroračun:", 75));
        row.add(txtZirorac);
        row.add(txtZiroracKM);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Odg. lice:", 75));
        row.add(txtOpis2);
        content.add(row);
        
        row = createFlowPane();
        // The same `txtOpis3` field is labelled as electronic reading under `opcija_kompred` and
        // as contact person otherwise. It is stored in `OPIS3` either way.
        row.add(SwingUtil.createJLabel(opcija_kompred ? "Elekt. očit.:" : "Kont. lice:", 75));
        row.add(txtOpis3);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Telefon:", 75));
        row.add(txtTel);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("E-mail:", 75));
        row.add(txtEmail);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Putnik:", 75));
        row.add(txtPutnik);
        row.add(txtPutnikNatpis);
        content.add(row);
        
        if(opcija_vodovod_bijeljina){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("UPR:", 75));
            row.add(txtOpis5);
            row.add(txtOpis4);
            content.add(row);
            
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("UPR3:", 75));
            row.add(txtUpr3);
            row.add(SwingUtil.createJLabel("Dat. UPR3:", 75));
            row.add(txtDatUpr3);
            content.add(row);

            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Nosioc FA:", 75));
            row.add(txtNosiocFa);
            row.add(txtNosiocFaNaziv);
            content.add(row);

            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Nosioc H:", 75));
            row.add(txtNosiocHi);
            row.add(txtNosiocHiNaziv);
            content.add(row);

            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Napomena:", 75));
            row.add(txtNapomena);
            content.add(row);
        }
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("JIB:", 75));
        row.add(txtIdentbroj);
        row.add(SwingUtil.createJLabel("PDV obveznik D ILI N:", 129));
        row.add(txtPdv);
        row.add(SwingUtil.createJLabel("PDV broj:", 60));
        row.add(txtPdvbroj);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel(Opcije.verzija.equalsIgnoreCase("S")
                ? "Vrsta(SRB,INO,KIM)" : "Entitet(RS,FBH,BD ili INO):", 150));
        row.add(txtEntitet);
        row.add(SwingUtil.createJLabel("Op:", 31));
        row.add(txtUpisao);
        row.add(txtDatUpisa);
        content.add(row);
        
        if(opcija_vodovod_bijeljina){
            row = createFlowPane();
            row.add(SwingUtil.createJLabel(" ", 10));
            row.add(checkPPL);
            row.add(SwingUtil.createJLabel(" ", 10));
            row.add(checkSecu);
            row.add(SwingUtil.createJLabel(" ", 10));
            row.add(checkLatinica);
            row.add(checkInterni);
            row.add(checkSepticka);
            content.add(row);
        }
        
        row = createFlowPane();
        if(opcija_vodovod_bijeljina){ row.add(checkAktivan); }
        else{ row.add(checkVoda); }
        row.add(checkDop1);
        row.add(checkDop2);
        row.add(checkCkan);
        row.add(checkCvodjed);
        // The "Karton" action returns to `printPressed` with the name "Karton", which opens
        // `RegistarKarton` for the current code.
        if(opcija_vodovod_bijeljina){ row.add(createButton(new IzvStampaPodatakaAction(this, "Karton", ""))); }
        content.add(row);
        
        // Under `opcija_vodovod_bijeljina`, when the application is not "VODA", these fields are
        // read-only and out of the focus order. `unosIspravanDo` skips their checks and `upis`
        // skips their columns under the same condition, so stored values are left as they are.
        if(opcija_vodovod_bijeljina && !Opcije.aplikacija.equalsIgnoreCase("VODA")){
            //Disable editing elements 
            txtIntKucnibr.setEditable(false);
            txtKategorija.setEditable(false);
            txtPodkategorija.setEditable(false);
            txtBrclanova.setEditable(false);
            txtNosilacKs.setEditable(false);
            txtProsjek.setEditable(false);
            txtBrojKomtSifra.setEditable(false);
            txtBrPlombe.setEditable(false);
            txtDatumPl.setEditable(false);
            txtBrLk.setEditable(false);
            txtDatRegistracije.setEditable(false);
            txtDatPreregistracije.setEditable(false);
            txtDatTuzbe.setEditable(false);
            txtDatUgovora.setEditable(false);
            txtBrOslKubik.setEditable(false);
            txtBrojilo.setEditable(false);
            txtStanjeBrojila.setEditable(false);
            txtPausal1.setEditable(false);
            txtPausal2.setEditable(false);
            txtZbirStanja.setEditable(false);
            txtBrojilo1.setEditable(false);
            txtStanjeBrojila1.setEditable(false);
            txtDatumZadnjegOcitavanja.setEditable(false);
            txtDatBazdarenja.setEditable(false);
            txtCvodjed.setEditable(false);
            txtZirorac.setEditable(false);
            txtZiroracKM.setEditable(false);
            txtOpis2.setEditable(false);
            txtOpis3.setEditable(false);
            txtTel.setEditable(false);
            txtEmail.setEditable(false);
            txtPutnik.setEditable(false);
            txtOpis5.setEditable(false);
            txtOpis4.setEditable(false);
            txtUpr3.setEditable(false);
            txtDatUpr3.setEditable(false);
            txtNosiocFa.setEditable(false);
            txtNosiocHi.setEditable(false);
            txtNapomena.setEditable(false);
            checkInterni.setEnabled(false);
            checkSepticka.setEnabled(false);
            checkTužba.setEnabled(false);
            checkVoda.setEnabled(false);
            if(opcija_kamata){ checkKamata.setEnabled(false); }
            checkRacApr.setEnabled(false);
            
            // Remove from focus traversal
            txtIntKucnibr.setFocusable(false);
            txtKategorija.setFocusable(false);
            txtPodkategorija.setFocusable(false);
            txtBrclanova.setFocusable(false);
            txtNosilacKs.setFocusable(false);
            txtProsjek.setFocusable(false);
            txtBrojKomtSifra.setFocusable(false);
            txtBrPlombe.setFocusable(false);
            txtDatumPl.setFocusable(false);
            txtBrLk.setFocusable(false);
            txtDatRegistracije.setFocusable(false);
            txtDatPreregistracije.setFocusable(false);
            txtDatTuzbe.setFocusable(false);
            txtDatUgovora.setFocusable(false);
            txtBrOslKubik.setFocusable(false);
            txtBrojilo.setFocusable(false);
            txtStanjeBrojila.setFocusable(false);
            txtPausal1.setFocusable(false);
            txtPausal2.setFocusable(false);
            txtZbirStanja.setFocusable(false);
            txtBrojilo1.setFocusable(false);
            txtStanjeBrojila1.setFocusable(false);
            txtDatumZadnjegOcitavanja.setFocusable(false);
            txtDatBazdarenja.setFocusable(false);
            txtCvodjed.setFocusable(false);
            txtZirorac.setFocusable(false);
            txtZiroracKM.setFocusable(false);
            txtOpis2.setFocusable(false);
            txtOpis3.setFocusable(false);
            txtTel.setFocusable(false);
            txtEmail.setFocusable(false);
            txtPutnik.setFocusable(false);
            txtOpis5.setFocusable(false);
            txtOpis4.setFocusable(false);
            txtUpr3.setFocusable(false);
            txtDatUpr3.setFocusable(false);
            txtNosiocFa.setFocusable(false);
            txtNosiocHi.setFocusable(false);
            txtNapomena.setFocusable(false);
            checkInterni.setFocusable(false);
            checkSepticka.setFocusable(false);
            checkTužba.setFocusable(false);
            checkVoda.setFocusable(false);
            if(opcija_kamata){ checkKamata.setFocusable(false); }
            checkRacApr.setFocusable(false);
            
            // With the intervening fields unfocusable, focus jumps from the house number directly
            // to the `JIB` field.
            txtKucnibr.setNextFocusableComponent(txtIdentbroj);
        }
        
        return content;
    }

    @Override
    public void onShow() {
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(new Integer(Procedure.sifra_preduzeca));
        mdlSpisak.setQuery(SQL_LIST, Opcije.komtpred ? params : null);
        configureTable();
    }

    @Override
    protected void configureTable() {
        // While the model has no columns (for example before `onShow` has set a query), table
        // configuration is skipped entirely.
        if (mdlSpisak.getColumnCount() == 0) {
            return;
        }
        tblSpisak.setModel(mdlSpisak);
        // The column names must match the aliases in `SQL_LIST`.
        SwingUtil.setColumn(tblSpisak, "Sifra", 40, 60, 100);
        SwingUtil.setColumn(tblSpisak, "Naziv", 200, 350, 600);
        SwingUtil.setColumn(tblSpisak, "Adresa", 200, 350, 600);
        super.configureTable();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void saEkrana() {
        sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
        naziv = txtNaziv.getText().trim();
        mesto = NumberUtil.strToIntDef(txtMesto.getText().trim(), 0);
        zirorac = txtZirorac.getText().trim();
        tel = txtTel.getText().trim();
        if(opcija_vodovod_bijeljina){
            vlNekretn = txtVlNekretn.getText().trim();
            nazivcir = txtNazivCir.getText().trim();
            osnovReg = txtOsnovReg.getText().trim();
            intkucnibr = txtIntKucnibr.getText().trim();
            datKanal = Util.strToDate(txtDatKanal.getText().trim());
            sepUgovor = txtSepUgovor.getText().trim();
            datSep = Util.strToDate(txtDatSep.getText().trim());
            brLk = txtBrLk.getText().trim();
            datRegistracije = Util.strToDate(txtDatRegistracije.getText().trim());
            datPreregistracije = Util.strToDate(txtDatPreregistracije.getText().trim());
            racM2 = checkUgovor.isSelected();
            datTuzbe = Util.strToDate(txtDatTuzbe.getText().trim());
        }
        if(opcija_kompred){ugovor = txtUgovor.getText().trim(); }
        datUgovora = Util.strToDate(txtDatUgovora.getText().trim());
        if(opcija_vodovod_bijeljina){
            broslkubik = NumberUtil.strToIntDef(txtBrOslKubik.getText().trim(), 0);
            brojilo1 = txtBrojilo1.getText().trim();
            stanje1 = NumberUtil.strToDoubleDef(txtStanjeBrojila1.getText().trim(), 0);
            napomena = txtNapomena.getText().trim();
            ppl = checkPPL.isSelected();
            secuVentil = checkSecu.isSelected();
            latinica = checkLatinica.isSelected();
            opis4 = txtOpis4.getText().trim();
            opis5 = txtOpis5.getText().trim();
            upr3 = txtUpr3.getText().trim();
            datumUpr3 = Util.strToDate(txtDatUpr3.getText().trim());
        }
        putnik = NumberUtil.strToIntDef(txtPutnik.getText().trim(), 0);
        pdv = ((DaNeDocument) txtPdv.getDocument()).getValue();
        // Expands short entity entries in the widget itself before reading it. For example, "r"
        // becomes "RS", "fb" becomes "FBH", "b" becomes "BD", "in" becomes "INO" and "sr" becomes
        // "SRB". Any other text is kept unchanged and validated later only for being non-empty.
        if ("R".equalsIgnoreCase(txtEntitet.getText().trim()) || "RS".equalsIgnoreCase(txtEntitet.getText().trim())) {
            txtEntitet.setText("RS");
        } else if ("F".equalsIgnoreCase(txtEntitet.getText().trim()) || "FB".equalsIgnoreCase(txtEntitet.getText().trim())) {
            txtEntitet.setText("FBH");
        } else if ("B".equalsIgnoreCase(txtEntitet.getText().trim()) || "BD".equalsIgnoreCase(txtEntitet.getText().trim())) {
            txtEntitet.setText("BD");
        } else if ("I".equalsIgnoreCase(txtEntitet.getText().trim()) || "IN".equalsIgnoreCase(txtEntitet.getText().trim())) {
            txtEntitet.setText("INO");
        } else if ("S".equalsIgnoreCase(txtEntitet.getText().trim()) || "SR".equalsIgnoreCase(txtEntitet.getText().trim())) {
            txtEntitet.setText("SRB");
        }
        entitet = txtEntitet.getText().trim();
        email = txtEmail.getText().trim();
        identbroj = txtIdentbroj.getText().trim();
        pdvbroj = txtPdvbroj.getText().trim();
        opis1 = txtOpis1.getText().trim();
        opis2 = txtOpis2.getText().trim();
        opis3 = txtOpis3.getText().trim();
        ulica = NumberUtil.strToIntDef(txtUlica.getText().trim(), 0);
        kucnibr = txtKucnibr.getText().trim();
        kategorija = NumberUtil.strToIntDef(txtKategorija.getText().trim(), 0);
        podkategorija = NumberUtil.strToIntDef(txtPodkategorija.getText().trim(), 0);
        brclanova = NumberUtil.strToIntDef(txtBrclanova.getText().trim(), 0);
        brojilo = txtBrojilo.getText().trim();
        if(opcija_vodovod_vlasenica || opcija_kompred){
            sifraVeznogKomt = NumberUtil.strToIntDef(txtVezniKomitent.getText().trim(), 0);
            procenat = NumberUtil.strToIntDef(txtProcenat.getText().trim(), 0);
            pausal = NumberUtil.strToDoubleDef(txtPausal.getText().trim(), 0);
        }
        pausal1 = NumberUtil.strToDoubleDef(txtPausal1.getText().trim(), 0);
        pausal2 = NumberUtil.strToDoubleDef(txtPausal2.getText().trim(), 0);
        stanje = NumberUtil.strToDoubleDef(txtStanjeBrojila.getText().trim(), 0);
        datumPl = Util.strToDate(txtDatumPl.getText().trim());
        brPlombe = txtBrPlombe.getText().trim();
        brojkomt = NumberUtil.strToIntDef(txtBrojKomtSifra.getText().trim(), 0);
        datbazdarenja = Util.strToDate(txtDatBazdarenja.getText().trim());
        datzadcitanja = Util.strToDate(txtDatumZadnjegOcitavanja.getText().trim());
        ziroracKM = txtZiroracKM.getText().trim();
        cvodjed = NumberUtil.strToIntDef(txtCvodjed.getText().trim(), 0);
        if(opcija_kompred){
            adresa = txtAdresa.getText().trim();
            cSmeca = NumberUtil.strToIntDef(txtCSmeca.getText().trim(), 0);
            povrsina = NumberUtil.strToDoubleDef(txtPovrsina.getText().trim(), 0);
        }
        // Upper-cases the indicator letter in the widget ("p" becomes "P"). D and H are normalised
        // only under `opcija_vodovod_bijeljina`, and anything else stays as typed for
        // `unosIspravanDo` to reject.
        if ("P".equalsIgnoreCase(txtIndikator.getText().trim())) {
            txtIndikator.setText("P");
        } else if ("F".equalsIgnoreCase(txtIndikator.getText().trim())) {
            txtIndikator.setText("F");
        } else if ("N".equalsIgnoreCase(txtIndikator.getText().trim())) {
            txtIndikator.setText("N");
        }
        if(opcija_vodovod_bijeljina){
            if ("D".equalsIgnoreCase(txtIndikator.getText().trim())) {
                txtIndikator.setText("D");
            } else if ("H".equalsIgnoreCase(txtIndikator.getText().trim())) {
                txtIndikator.setText("H");
            }
        }
        indikator = txtIndikator.getText().trim();
        racM = checkInterni.isSelected();
        racM1 = checkTužba.isSelected();
        racDk = checkAktivan.isSelected();
        if(opcija_kamata){ racBezKamate = checkKamata.isSelected(); }
        racApr = checkRacApr.isSelected();
        SystemOut.println("checkVoda=" + checkVoda.isSelected());
        racVoda = checkVoda.isSelected();
        racDop1 = checkDop1.isSelected();
        racDop2 = checkDop2.isSelected();
        racCkan = checkCkan.isSelected();
        if(opcija_vodovod_bijeljina){ racSep = checkSepticka.isSelected(); }
        racCvodjed = checkCvodjed.isSelected();
        // An unchecked service box zeroes its price ID, so `upis` writes 0 for it. A checked box
        // keeps the old ID until `upis` looks up a fresh one. `csep` is cleared only under
        // `opcija_vodovod_bijeljina`, because only then does `checkSepticka` exist.
        if (!checkVoda.isSelected()) {
            cvoda = 0;
        }
        if (!checkDop1.isSelected()) {
            cdop1 = 0;
        }
        if (!checkDop2.isSelected()) {
            cdop2 = 0;
        }
        if (!checkCkan.isSelected()) {
            ckan = 0;
        }
        if (opcija_vodovod_bijeljina && !checkSepticka.isSelected()) {
            csep = 0;
        }
    }

    @Override
    public void naEkran() {
        if (slogPronadjen) {
            txtSifra.setText(String.valueOf(sifra));
        }
        SystemOut.println("OPCIJE: komtpred " + Opcije.komtpred);
        txtIndikator.setText(slogPronadjen ? indikator : "");
        txtNaziv.setText(slogPronadjen ? naziv : "");
        if(opcija_vodovod_bijeljina){
            txtNazivCir.setText(slogPronadjen ? nazivcir : "");
            txtVlNekretn.setText(slogPronadjen ? vlNekretn : "");
            txtOsnovReg.setText(slogPronadjen ? osnovReg : "");
            txtIntKucnibr.setText(slogPronadjen ? intkucnibr + "" : "");
            txtDatKanal.setText(slogPronadjen ? Util.formatDate(datKanal) : "");
            txtSepUgovor.setText(slogPronadjen ? sepUgovor+ "" : "");
            txtDatSep.setText(slogPronadjen ? Util.formatDate(datSep) : "");
            txtBrLk.setText(slogPronadjen ? brLk : "");
            // For a new record under `opcija_vodovod_bijeljina`, both registration dates start as
            // today's date rather than empty.
            txtDatRegistracije.setText(slogPronadjen ? Util.formatDate(datRegistracije) : Util.formatDate(new Date()));
            txtDatPreregistracije.setText(slogPronadjen ? Util.formatDate(datPreregistracije) : Util.formatDate(new Date()));
            // Check boxes are set from the flags without a `slogPronadjen` test. `citanje` sets
            // these flags to false when no row is found.
            checkUgovor.setSelected(racM2);
            txtDatTuzbe.setText(slogPronadjen ? Util.formatDate(datTuzbe) : "");
        }
        if(opcija_kompred){txtUgovor.setText(slogPronadjen ? ugovor : "");}
        txtDatUgovora.setText(slogPronadjen ? Util.formatDate(datUgovora) : "");
        if(opcija_vodovod_bijeljina){
            txtBrOslKubik.setText(slogPronadjen ? broslkubik + "" : "");
            txtBrojilo1.setText(slogPronadjen ? brojilo1 + "" : "");
            // Readings and flat rates are shown truncated to whole numbers. For example, a stored
            // 123.7 is displayed as "123", and `saEkrana` reads it back as 123.0.
            txtStanjeBrojila1.setText(slogPronadjen ? (int) stanje1 + "" : "");
            txtNosiocFa.setText((slogPronadjen && nosiocFa != 0) ? nosiocFa + "" : "");
            txtNosiocHi.setText((slogPronadjen && nosiocHi != 0) ? nosiocHi + "" : "");
            txtNapomena.setText(slogPronadjen ? napomena : "");
            txtOpis4.setText(slogPronadjen ? opis4 : "");
            txtOpis5.setText(slogPronadjen ? opis5 : "");
            txtUpr3.setText(slogPronadjen ? upr3 : "");
            txtDatUpr3.setText(slogPronadjen ? Util.formatDate(datumUpr3) : "");
            checkPPL.setSelected(ppl);
            checkSecu.setSelected(secuVentil);
            checkLatinica.setSelected(latinica);
        }
        txtMesto.setText(slogPronadjen ? mesto + "" : "");
        txtZirorac.setText(slogPronadjen ? zirorac : "");
        txtZiroracKM.setText(slogPronadjen ? ziroracKM : "");
        txtTel.setText(slogPronadjen ? tel : "");
        txtPutnik.setText(slogPronadjen ? putnik + "" : "");
        txtPdv.setText(slogPronadjen ? (pdv ? "D" : "N") : "");
        txtEmail.setText(slogPronadjen ? email : "");
        txtIdentbroj.setText(slogPronadjen ? identbroj : "");
        txtPdvbroj.setText(slogPronadjen ? pdvbroj : "");
        txtOpis1.setText(slogPronadjen ? opis1 : "");
        txtOpis2.setText(slogPronadjen ? opis2 : "");
        txtOpis3.setText(slogPronadjen ? opis3 : "");
        txtUlica.setText(slogPronadjen ? ulica + "" : "");
        txtUlicaNatpis.setText(slogPronadjen ? ulicaNatpis : "");
        txtKucnibr.setText(slogPronadjen ? kucnibr + "" : "");
        txtKategorija.setText(slogPronadjen ? kategorija + "" : "");
        txtPodkategorija.setText(slogPronadjen ? podkategorija + "" : "");
        txtBrclanova.setText(slogPronadjen ? brclanova + "" : "");
        txtBrojilo.setText(slogPronadjen ? brojilo + "" : "");
        txtDatBazdarenja.setText(slogPronadjen ? Util.formatDate(datbazdarenja) : Util.formatDate(new Date()));
        txtProsjek.setText(slogPronadjen ? (int) saldo + "" : "");
        txtCvodjed.setText(slogPronadjen ? cvodjed + "" : "");
        if(opcija_kompred){
            txtAdresa.setText(slogPronadjen ? adresa : "");
            txtCSmeca.setText(slogPronadjen ? cSmeca + "" : "");
            txtPovrsina.setText(slogPronadjen ? povrsina + "" : "");
        }
        txtPausal1.setText(slogPronadjen ? (int) pausal1 + "" : "");
        txtPausal2.setText(slogPronadjen ? (int) pausal2 + "" : "");
        // The sum is computed on the unrounded values and then truncated. For example, `10.5 + 4.5
        // + 100.2 = 115.2` is shown as "115", while the individual fields show 10, 4 and 100.
        txtZbirStanja.setText(slogPronadjen ? (int) (pausal1 + pausal2 + stanje) + "" : "");
        txtStanjeBrojila.setText(slogPronadjen ? (int) stanje + "" : "");
        txtDatumZadnjegOcitavanja.setText(slogPronadjen ? Util.formatDate(datzadcitanja) : "");
        // The holder is shown as "code - name" only when a code was found; a code of 0 gives an
        // empty field.
        txtNosilacKs.setText((slogPronadjen && nosiocKsSifra != 0) ? nosiocKsSifra + " - " + nosiocKsNaziv : "");
        txtEntitet.setText(slogPronadjen ? entitet : "RS");
        txtBrojKomtSifra.setText(slogPronadjen ? brojkomt + "" : "");
        txtBrPlombe.setText(slogPronadjen ? brPlombe : "");
        txtDatumPl.setText(slogPronadjen ? Util.formatDate(datumPl) : "");
        if(opcija_vodovod_vlasenica || opcija_kompred){
            txtProcenat.setText(slogPronadjen ? procenat + "" : "");
            txtVezniKomitent.setText(slogPronadjen ? sifraVeznogKomt + "" : "");
            txtPausal.setText(slogPronadjen ? pausal + "" : "");
        }
        txtUpisao.setText(slogPronadjen ? upisao + "" : "");
        txtDatUpisa.setText(slogPronadjen ? Util.formatDateTime(datupisa) : "");
        SystemOut.println("Util.formatDateTime(datupisa)---" + (slogPronadjen ? Util.formatDateTime(datupisa) : ""));

        // Fires the name lookups so each read-only label matches the code just placed in its
        // field. The "not found" checks in `unosIspravanDo` rely on those labels.
        NazivPoKljucuListener.odreagujZa(txtMesto);
        NazivPoKljucuListener.odreagujZa(txtUlica);
        NazivPoKljucuListener.odreagujZa(txtKategorija);
        NazivPoKljucuListener.odreagujZa(txtPodkategorija);
        NazivPoKljucuListener.odreagujZa(txtCvodjed);
        if(opcija_vodovod_bijeljina){
            NazivPoKljucuListener.odreagujZa(txtNosiocFa);
            NazivPoKljucuListener.odreagujZa(txtNosiocHi);
        }
        if(opcija_kompred){  NazivPoKljucuListener.odreagujZa(txtCSmeca); }
        NazivPoKljucuListener.odreagujZa(txtPutnik);
        NazivPoKljucuListener.odreagujZa(txtBrojKomtSifra);
        if(opcija_vodovod_vlasenica || opcija_kompred){
            NazivPoKljucuListener.odreagujZa(txtVezniKomitent);
        }

        checkAktivan.setSelected(racDk);
        if(opcija_kamata){ checkKamata.setSelected(racBezKamate); }
        checkTužba.setSelected(racM1);
        checkInterni.setSelected(racM);
        checkRacApr.setSelected(racApr);
        checkVoda.setSelected(racVoda);
        checkDop1.setSelected(racDop1);
        checkDop2.setSelected(racDop2);
        checkCkan.setSelected(racCkan);
        if(opcija_vodovod_bijeljina){ checkSepticka.setSelected(racSep); }
        checkCvodjed.setSelected(racCvodjed);
        // After the individual boxes are set, `checkVoda` is selected if water itself is on or any
        // of the other four services is on. For example, water off but sewer on shows `checkVoda`
        // ticked, and `saEkrana` will then store `racVoda` as true.
        checkVoda.setSelected(racVoda
                || checkDop1.isSelected()
                || checkDop2.isSelected()
                || checkCkan.isSelected()
                || checkCvodjed.isSelected());
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        checkVoda.setSelected(checkDop1.isSelected()
                || checkDop2.isSelected()
                || checkCkan.isSelected()
                || checkCvodjed.isSelected());
    }

    @Override
    public boolean unosIspravanDo(Component aControl) {
        // Leaving or entering the code field resets the form to a blank new record. Under
        // `opcija_kompred` without "SELA", the code is first replaced by the next free number from
        // the query.
        if (aControl == txtSifra) {
            if (opcija_kompred && !Opcija.opis(Opcija.DODATAKPOPREDUZECU).equalsIgnoreCase("SELA")) {
                txtSifra.requestFocus();
                txtSifra.selectAll();
                // The query finds the lowest code above 3000 (with `SIFRAP = 1`) whose successor
                // is unused, and adds one. For codes 3001, 3002 and 3004, the candidates are 3002
                // and 3004, so the result is 3003. An empty result proposes 1.
                CursorTableModel rs_broj = DataCollector.vratiKursorZa("SELECT (MIN(SIFRA) + 1) AS BROJ "
                        + "FROM komt"
                        + " WHERE SIFRAP = 1"
                        + " AND (SIFRA + 1) > 0"
                        + " AND (SIFRA + 1) NOT IN (SELECT SIFRA FROM komt WHERE SIFRAP = 1) "
                        + "AND SIFRA > 3000", null);
                txtSifra.setText("" + (!rs_broj.isEmpty() ? rs_broj.getIntAtCol("BROJ") : 1));
            }
            slogPronadjen = false;
            naEkran();
            return true;
        }
        // Validation works on the record fields, so the widgets are copied into them first.
        // Everything below sees the current screen values.
        saEkrana();
        if (sifra == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru KOMITENTA je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifra, true);
            return false;
        }
        // Resolves `komtid` from the code alone, without a `SIFRAP` condition. It is 0 when the
        // code is not yet in `komt`.
        dodajUslov("SIFRA", sifra);
        CursorTableModel rs = findCol("komt", "ID");
        boolean result = !rs.isEmpty();
        komtid = result ? rs.getIntAtCol("ID") : 0;
        if (aControl == txtIndikator)
            return true;
        // The indicator is required; which letters are allowed depends on
        // `opcija_vodovod_bijeljina`, as checked below.
        if (indikator.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Oznaku P,F,N,D ili H je neophodno unjeti.");
            SwingUtil.setFocusTo(txtIndikator, true);
            return false;
        }
        if(!opcija_vodovod_bijeljina){
            if (indikator.length() > 0 && (!indikator.equalsIgnoreCase("P") && !indikator.equalsIgnoreCase("F") && !indikator.equalsIgnoreCase("N"))) {
                SwingUtil.prikaziNeispravanUnos(this, " Unesite P za preduzeće, F za fizičko lice ili N za nosioca fakture! ");
                SwingUtil.setFocusTo(txtIndikator, true);
                return false;
            }
        }else{
            if (indikator.length() > 0 && (!indikator.equalsIgnoreCase("P") && !indikator.equalsIgnoreCase("F") && !indikator.equalsIgnoreCase("N") && !indikator.equalsIgnoreCase("D") && !indikator.equalsIgnoreCase("H"))) {
                SwingUtil.prikaziNeispravanUnos(this, " Unesite P za preduzeće, F za fizičko lice, N za nosioca fakture, D za dobavljača ili H za hidrant! ");
                SwingUtil.setFocusTo(txtIndikator, true);
                return false;
            }
        }
        if (aControl == txtNaziv)
            return true;

        if (naziv.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Naziv opisa je neophodno unijeti.");
            SwingUtil.setFocusTo(txtNaziv, true);
            return false;
        }
        
        if(opcija_vodovod_bijeljina){
            if (aControl == txtNazivCir) {
                // When validation stops at the Cyrillic name and it is empty, it is filled from
                // the Latin name through `PrevodCirilica.prevedi`. A later `saEkrana` then picks
                // that text up, so the required check below passes.
                if(nazivcir.length() == 0){ txtNazivCir.setText(PrevodCirilica.prevedi(naziv)); }
                return true;
            }
            if (nazivcir.length() == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Naziv komintenta je neophodno unijeti.");
                SwingUtil.setFocusTo(txtNazivCir, true);
                return false;
            }
        }

        if (aControl == txtOpis1)
            return true;
        
        if(opcija_vodovod_bijeljina){
            if (aControl == txtVlNekretn)
                return true;
            if (aControl == txtOsnovReg)
                return true;
        }

        if (aControl == txtMesto)
            return true;
        if (mesto == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru mjesta je neophodno unijeti.");
            SwingUtil.setFocusTo(txtMesto, true);
            return false;
        }
        // At the street field, the old name listener is removed and one filtered by `MESTO =
        // mesto` is attached, and the browse key is rebound the same way. Street codes therefore
        // resolve only within the chosen place, without stacking listeners on repeated visits.
        if (aControl == txtUlica) {
            NazivPoKljucuListener.razvezi(txtUlica);
            txtUlica.addFocusListener(new NazivPoKljucuListener(txtUlica, txtUlicaNatpis, "ULICA", "SIFRA", "NAZIV", "MESTO", mesto));
            KeyListeners.poveziBrowseUlica(txtUlica, application, mesto);
            return true;
        }
        // A nonzero street code whose name label stayed empty did not match any street in that
        // place.
        if (ulica != 0 && txtUlicaNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unijeli ste neispravnu šifru ulice!");
            SwingUtil.setFocusTo(txtUlica, true);
            return false;
        }
        // `ulicaid` is looked up by place and street code. It becomes 0 when no row matches, which
        // includes street code 0.
        dodajUslov("MESTO", mesto);
        dodajUslov("SIFRA", ulica);
        rs = findCol("ulica", "ID");
        result = !rs.isEmpty();
        ulicaid = result ? rs.getIntAtCol("ID") : 0;

        if (aControl == txtKucnibr)
            return true;
        
        // The steps inside this block run only when the fields are editable. Under
        // `opcija_vodovod_bijeljina` outside "VODA", control jumps to the `JIB` checks, matching
        // the locked fields in `layoutComponentsEast`.
        if(!opcija_vodovod_bijeljina || Opcije.aplikacija.equalsIgnoreCase("VODA")){
            if(opcija_vodovod_bijeljina && aControl == txtIntKucnibr)
                return true;
            
            if(opcija_kompred && aControl == txtAdresa)
                return true;

            if (aControl == txtKategorija)
                return true;
            
            // As with streets, a category code is valid only if its name label was filled by the
            // lookup; code 0 is allowed.
            if (kategorija != 0 && txtKategorijaNatpis.getText().trim().length() == 0) {
                SwingUtil.prikaziInformaciju(this, "Unesite ispravnu kategoriju!");
                SwingUtil.setFocusTo(txtKategorija, true);
                return false;
            }

            if (aControl == txtPodkategorija)
                return true;

            if(opcija_vodovod_bijeljina){
                if(aControl == txtDatKanal)
                    return true;
                
                // Under `opcija_vodovod_bijeljina`, a subcategory above 10 requires the sewer
                // connection date. For example, subcategory 12 with an empty date is rejected,
                // while subcategory 10 is accepted.
                if(podkategorija > 10 && datKanal == null){
                    SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum priključenja na kanalizaciju!");
                    SwingUtil.setFocusTo(txtDatKanal, true);
                    return false;
                }
                
                if(aControl == txtSepUgovor)
                    return true;
                
                if(aControl == txtDatSep)
                    return true;
            }
            
            if (aControl == txtBrclanova)
                return true;
            
            if (aControl == txtBrojKomtSifra)
                return true;
            
            if (aControl == txtBrPlombe)
                return true;
            
            if (aControl == txtDatumPl)
                return true;
            
            if((opcija_vodovod_vlasenica || opcija_kompred) && aControl == txtPausal)
                return true;
            
            if(opcija_vodovod_bijeljina){
                if (aControl == txtBrLk)
                    return true;
                
                if (aControl == txtDatRegistracije)
                    return true;
                
                if (aControl == txtDatPreregistracije)
                    return true;
                
                if (aControl == txtDatTuzbe)
                    return true;
            }
            
            if(opcija_kompred && aControl == txtUgovor)
                return true;
            
            if (aControl == txtDatUgovora)
                return true;
            
            if(opcija_vodovod_bijeljina && aControl == txtBrOslKubik)
                return true;
            
            if(opcija_vodovod_vlasenica || opcija_kompred){
                if (aControl == txtVezniKomitent)
                    return true;
                
                if (sifraVeznogKomt != 0 && txtVezniKomitentNaziv.getText().trim().length() == 0) {
                    SwingUtil.prikaziInformaciju(this, "Molimo Vas, unesite ispravnu šifru korisnika!");
                    SwingUtil.setFocusTo(txtVezniKomitent, true);
                    return false;
                }

                if (aControl == txtProcenat)
                    return true;
            }
            if (aControl == txtBrojilo)
                return true;
            
            if (aControl == txtStanjeBrojila)
                return true;
            
            if (aControl == txtPausal1)
                return true;

            // The sum field is refreshed once validation reaches past P1, using the values
            // `saEkrana` just read. For example, P1 = 5, P2 = 3 and Stanje = 40.9 shows 48.
            txtZbirStanja.setText((int) (pausal1 + pausal2 + stanje) + "");
            if (aControl == txtPausal2)
                return true;
            
            if (opcija_vodovod_bijeljina){
                if (aControl == txtBrojilo1)
                    return true;
                
                if (aControl == txtStanjeBrojila1)
                    return true;
            }

            if (aControl == txtDatumZadnjegOcitavanja)
                return true;

            if (aControl == txtDatBazdarenja)
                return true;

            if (aControl == txtCvodjed)
                return true;
            
            if(opcija_kompred){
                if (aControl == txtCSmeca)
                    return true;
                
                if (aControl == txtPovrsina)
                    return true;
                // Converts the refuse price code to its `cene` ID for `upis`. An unknown or zero
                // code gives 0.
                dodajUslov("SIFRA", cSmeca);
                CursorTableModel rs_csmeca = findCol("cene", "ID");
                cSmecaid = !rs_csmeca.isEmpty() ? rs_csmeca.getIntAtCol("ID") : 0;
            }

            if (aControl == txtZirorac)
                return true;
            
            if (aControl == txtZiroracKM)
                return true;

            if (aControl == txtOpis2)
                return true;

            if (aControl == txtOpis3)
                return true;

            if (aControl == txtTel)
                return true;

            if (aControl == txtEmail)
                return true;

            if (email.length() > 0 && (!email.contains("@") || !email.contains(".") || email.contains(" "))) {
                SwingUtil.prikaziNeispravanUnos(this, "Nepravilan format e-mail polja!");
                SwingUtil.setFocusTo(txtEmail, true);
                return false;
            }

            if (aControl == txtPutnik)
                return true;
            
            // A nonzero agent code whose name label stayed empty does not exist in `PUTNIK`.
            if (putnik != 0 && txtPutnikNatpis.getText().length() == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Ne postoji putnik pod tom šifrom!");
                SwingUtil.setFocusTo(txtPutnik, true);
                return false;
            }
            
            if(opcija_vodovod_bijeljina){
                if (aControl == txtOpis5)
                    return true;
                
                if (aControl == txtOpis4)
                    return true;
                
                if (aControl == txtUpr3)
                    return true;
                
                if (aControl == txtDatUpr3)
                    return true;
            }

            if(opcija_vodovod_bijeljina){
                if (aControl == txtNosiocFa)
                    return true;
                
                if (aControl == txtNosiocHi)
                    return true;
                
                if (aControl == txtNapomena)
                    return true;
            }
        }
        
        if (aControl == txtIdentbroj)
            return true;

        if (aControl == txtPdv)
            return true;
        
        // The PDV (VAT) flag field must hold D or N; an empty field stops validation here.
        if (txtPdv.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite D ili N.");
            SystemOut.println(aControl);
            SwingUtil.setFocusTo(txtPdv, true);
            return false;
        }

        if (aControl == txtPdvbroj)
            return true;
        
        // A VAT number is required only for a VAT-registered legal entity (`pdv` true and
        // indicator P), and only when `Opcije.verzija` is not "S".
        if (pdvbroj.length() == 0 && pdv && !Opcije.verzija.equalsIgnoreCase("S") && indikator.equalsIgnoreCase("P")) {
            SwingUtil.prikaziNeispravanUnos(this, "Neophodno je unijeti PDV BROJ komitenta.");
            SwingUtil.setFocusTo(txtPdvbroj, true);
            return false;
        }
        
        if (aControl == txtEntitet)
            return true;
        
        // The entity must be non-empty; its allowed values are enforced by the `SelectOneDocument`
        // set in `initComponents`.
        if (entitet.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, Opcije.verzija.equalsIgnoreCase("S") ? " Neophodno unijeti  SRB ili INO ." : " Neophodno unijeti entitet (RS ,BIH,INO,BD) .");
            SwingUtil.setFocusTo(txtEntitet, true);
            return false;
        }
        
        if (aControl == txtUpisao)
            return true;
        
        if (aControl == txtDatUpisa)
            return true;
        
        return true;
    }

    @Override
    public void deletePressed(Component aControl) {
        citanje();
        if (!slogPronadjen) {
            return;
        }
        boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Komitent \"" + naziv + "\"");
        if (!potvrda) {
            return;
        }
        super.deletePressed(aControl);
    }

    @Override
    public void printPressed(Component aControl, String aName, String aReport) {
        if (aName.equalsIgnoreCase("Karton")) {
            saEkrana();
            RegistarKarton form = new RegistarKarton(application, sifra, slogPronadjen);
            application.showFrame(form);
        } else {
            super.printPressed(aControl, aName, aReport);
        }
    }

    @Override
    public void printPressed(Component aControl) {
        StampaKomitent form = new StampaKomitent(application);
        application.showFrame(form);
    }

    /**
     * Loads the record for the code on screen (filtered by company when `Opcije.komtpred` is on)
     * and sets `slogPronadjen`. It then follows stored IDs to other tables to get the codes and
     * names the form shows. It returns whether the row exists.
     */
    public boolean citanje() {
        saEkrana();
        if (Opcije.komtpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("SIFRA", sifra);
        CursorTableModel rs = readTab("komt");
        slogPronadjen = !rs.isEmpty();
        naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
        if(opcija_vodovod_bijeljina){
            nazivcir = slogPronadjen ? rs.getStringAtCol("NAZIVCIR") : "";
            vlNekretn = slogPronadjen ? rs.getStringAtCol("VLNEKRETN") : "";
            osnovReg = slogPronadjen ? rs.getStringAtCol("OSNOVREG") : "";
            intkucnibr = slogPronadjen ? rs.getStringAtCol("INTKUCNIBR") : "";
            datKanal = slogPronadjen ? rs.getDateAtCol("DATKANAL") : null;
            datSep = slogPronadjen ? rs.getDateAtCol("DATSEP") : null;
            sepUgovor = slogPronadjen ? rs.getStringAtCol("SEPUGOVOR") : "";
            brLk = slogPronadjen ? rs.getStringAtCol("BRLK") : "";
            datRegistracije = slogPronadjen ? rs.getDateAtCol("DATREGISTRACIJE") : null;
            datPreregistracije = slogPronadjen ? rs.getDateAtCol("DATPREREGISTRACIJE") : null;
            racM2 = slogPronadjen ? rs.getBoolIntAtCol("UGOVOR") : false;
            datTuzbe = slogPronadjen ? rs.getDateAtCol("DATTUZBE") : null;
        }
        if(opcija_kompred){ ugovor = slogPronadjen ? rs.getStringAtCol("UGOVOR") : ""; }
        datUgovora = slogPronadjen ? rs.getDateAtCol("DATUGOVORA") : null;
        if(opcija_vodovod_bijeljina){
            broslkubik = slogPronadjen ? rs.getIntAtCol("BROSLKUBIK") : 0;
            brojilo1 = slogPronadjen ? rs.getStringAtCol("BROJILO1") : "";
            stanje1 = slogPronadjen ? rs.getDoubleAtCol("BROJSTANJ1") : 0;
            napomena = slogPronadjen ? rs.getStringAtCol("NAPOMENA") : "";
            ppl = slogPronadjen ? rs.getBoolIntAtCol("PPL") : false;
            secuVentil = slogPronadjen ? rs.getBoolIntAtCol("SECUVENTIL") : false;
            latinica = slogPronadjen ? rs.getBoolIntAtCol("LATINICA") : false;
            opis4 = slogPronadjen ? rs.getStringAtCol("OPIS4") : "";
            opis5 = slogPronadjen ? rs.getStringAtCol("OPIS5") : "";
            csep = slogPronadjen ? rs.getIntAtCol("CSEP") : 0;
            upr3 = slogPronadjen ? rs.getStringAtCol("UPR3") : "";
            datumUpr3 = slogPronadjen ? rs.getDateAtCol("DATUPR3") : null;
        }
        ulicaid = slogPronadjen ? rs.getIntAtCol("ULICAID") : 0;
        komtid = slogPronadjen ? rs.getIntAtCol("ID") : 0;
        kucnibr = slogPronadjen ? rs.getStringAtCol("KUCNIBR") : "";
        kategorija = slogPronadjen ? rs.getIntAtCol("KATEGORIJA") : 0;
        podkategorija = slogPronadjen ? rs.getIntAtCol("PODKATEGORIJA") : 0;
        int brojkomtid = slogPronadjen ? rs.getIntAtCol("BROJKOMTID") : 0;
        brclanova = slogPronadjen ? rs.getIntAtCol("BRCLAN") : 0;
        brojilo = slogPronadjen ? rs.getStringAtCol("BROJILO") : "";
        saldo = slogPronadjen ? rs.getDoubleAtCol("PROSJEK") : 0;
        pausal1 = slogPronadjen ? rs.getDoubleAtCol("PAUSAL1") : 0;
        pausal2 = slogPronadjen ? rs.getDoubleAtCol("PAUSAL2") : 0;
        stanje = slogPronadjen ? rs.getDoubleAtCol("BROJSTANJ") : 0;
        datbazdarenja = slogPronadjen ? rs.getDateAtCol("DATBAZDARENJA") : null;
        datzadcitanja = slogPronadjen ? rs.getDateAtCol("DATPOSZAD") : null;
        brPlombe = slogPronadjen ? rs.getStringAtCol("BR_PLOMBE") : "";
        datumPl = slogPronadjen ? rs.getDateAtCol("DATUM_PL") : null;
        mesto = slogPronadjen ? rs.getIntAtCol("MESTO") : 0;
        tel = slogPronadjen ? rs.getStringAtCol("TEL") : "";
        zirorac = slogPronadjen ? rs.getStringAtCol("ZIRORAC") : "";
        ziroracKM = slogPronadjen ? rs.getStringAtCol("ZIRORACKM") : "";
        indikator = slogPronadjen ? rs.getStringAtCol("INDIKATOR") : "";
        putnik = slogPronadjen ? rs.getIntAtCol("PUTNIK") : 0;
        pdv = slogPronadjen ? rs.getBoolEunAtCol("PDV") : false;
        email = slogPronadjen ? rs.getStringAtCol("EMAIL") : "";
        // Natural persons (indicator F) keep their ID number in `MATICNI`, everyone else in
        // `IDENTBROJ`. `upis` writes to the same column by the same rule.
        identbroj = slogPronadjen ? (indikator.equalsIgnoreCase("F") ? rs.getStringAtCol("MATICNI") : rs.getStringAtCol("IDENTBROJ")) : "";
        pdvbroj = slogPronadjen ? rs.getStringAtCol("PDVBROJ") : "";
        entitet = slogPronadjen ? rs.getStringAtCol("ENTITET") : "";
        opis1 = slogPronadjen ? rs.getStringAtCol("OPIS1") : "";
        opis2 = slogPronadjen ? rs.getStringAtCol("OPIS2") : "";
        opis3 = slogPronadjen ? rs.getStringAtCol("OPIS3") : "";
        cvoda = slogPronadjen ? rs.getIntAtCol("CVODA") : 0;
        cdop1 = slogPronadjen ? rs.getIntAtCol("CDOP1") : 0;
        cdop2 = slogPronadjen ? rs.getIntAtCol("CDOP2") : 0;
        ckan = slogPronadjen ? rs.getIntAtCol("CKAN") : 0;
        // The water-unit box is stored as `OP == 1`, not as a nonzero price ID like the other
        // services.
        racCvodjed = slogPronadjen ? rs.getIntAtCol("OP") == 1 : false;
        cvodjed = slogPronadjen ? rs.getIntAtCol("CVODJED") : 0;
        if(opcija_kompred){
            adresa = slogPronadjen ? rs.getStringAtCol("ADRESA") : "";
            cSmecaid = slogPronadjen ? rs.getIntAtCol("CSMECA") : 0;
            povrsina = slogPronadjen ? rs.getDoubleAtCol("POVRSINA") : 0;
        }
        racM = slogPronadjen ? rs.getBoolIntAtCol("INTERNI") : false;
        if(opcija_vodovod_bijeljina){
            racSep = slogPronadjen ? rs.getBoolIntAtCol("SEPTICKA") : false;
        }
        racM1 = slogPronadjen ? rs.getBoolIntAtCol("TUZBA") : false;
        racDk = slogPronadjen ? rs.getBoolIntAtCol("AKTIVAN") : false;
        if(opcija_kamata){ racBezKamate = slogPronadjen ? rs.getBoolIntAtCol("DK") : false; }
        racApr = slogPronadjen ? rs.getBoolIntAtCol("APR") : false;
        int sifkor = slogPronadjen ? rs.getIntAtCol("SIFKOR") : 0;
        // Under `opcija_vodovod_bijeljina` the entry timestamp comes from `DATUPISA`, otherwise
        // from `DATUM_U`. Only `DATUPISA` is written by `upis`.
        datupisa = slogPronadjen ? (opcija_vodovod_bijeljina ? rs.getDateTimeAtCol("DATUPISA") : rs.getDateTimeAtCol("DATUM_U")) : null;
        if (opcija_vodovod_vlasenica || opcija_kompred) {
            procenat = slogPronadjen ? rs.getIntAtCol("PROCENAT") : 0;
            pausal = slogPronadjen ? rs.getDoubleAtCol("PAUSAL") : 0;
            vezniKomtID = slogPronadjen ? rs.getIntAtCol("VEZNIKOMTID") : 0;
        }
        // Turns the stored refuse price ID into its code. When no `cene` row has that ID, `cSmeca`
        // becomes 0.
        dodajUslov("ID", cSmecaid);
        CursorTableModel rs_csmeca = findCol("cene", "SIFRA");
        cSmeca = !rs_csmeca.isEmpty() ? rs_csmeca.getIntAtCol("SIFRA") : 0;
        // Two-step lookup for the holder: the `nosiocks` row for this customer gives `NOSIOCID`,
        // and the `komt` row with that ID gives the name and code. If there is no link, ID 0 is
        // looked up and both end up empty or 0.
        dodajUslov("KOMTID", komtid);
        rs = readTab("nosiocks");
        boolean result = !rs.isEmpty();
        dodajUslov("ID", result  ? rs.getIntAtCol("NOSIOCID") : 0);
        rs = readTab("komt");
        result = !rs.isEmpty();
        nosiocKsNaziv = result ? rs.getStringAtCol("NAZIV") : "";
        nosiocKsSifra = result ? rs.getIntAtCol("SIFRA") : 0;
        dodajUslov("ID", brojkomtid);
        rs = findCol("komt", "SIFRA");
        result = !rs.isEmpty();
        brojkomt = result ? rs.getIntAtCol("SIFRA") : 0;
        // The service flags come only from whether the price IDs are nonzero. A service whose
        // price row was not found at save time (ID 0) reads back as unticked.
        racVoda = cvoda != 0;
        racDop1 = cdop1 != 0;
        racDop2 = cdop2 != 0;
        racCkan = ckan != 0;
        racSep = csep != 0;
        dodajUslov("ID", ulicaid);
        rs = readTab("ulica");
        result = !rs.isEmpty();
        ulicaNatpis = result ? rs.getStringAtCol("NAZIV") : "";
        ulica = result ? rs.getIntAtCol("SIFRA") : 0;
        // `upis` stores `Procedure.kor_javna` in `SIFKOR`. Here the matching `korisnik` row
        // (`JAVNA = SIFKOR`) is shown as "IME - NAZIV" for whoever last saved the record.
        dodajUslov("JAVNA", sifkor);
        rs = readTab("korisnik");
        result = !rs.isEmpty();
        upisao = result ? (rs.getStringAtCol("IME") + " - " + rs.getStringAtCol("NAZIV")) : "";
        dodajUslov("ID", vezniKomtID);
        rs = findCol("komt", "SIFRA");
        result = !rs.isEmpty();
        sifraVeznogKomt = result ? rs.getIntAtCol("SIFRA") : 0;
        // Under `opcija_vodovod_bijeljina`, the invoice holder is resolved like the `nosiocks`
        // holder: `nosiocfa.NOSIOCID` gives a `komt` ID, and that row gives the code.
        if(opcija_vodovod_bijeljina){
            dodajUslov("KOMTID", komtid);
            rs = readTab("nosiocfa");
            result = !rs.isEmpty();
            nosiocid = result ? rs.getIntAtCol("NOSIOCID") : 0;
            dodajUslov("ID", nosiocid);
            rs = readTab("komt");
            result = !rs.isEmpty();
            nosiocFa = result ? rs.getIntAtCol("SIFRA") : 0;
        }
        
        // Refreshes the name labels of the coded fields so they follow the values just read.
        NazivPoKljucuListener.odreagujZa(txtMesto);
        NazivPoKljucuListener.odreagujZa(txtUlica);
        NazivPoKljucuListener.odreagujZa(txtCvodjed);
        if(opcija_kompred){ NazivPoKljucuListener.odreagujZa(txtCSmeca); }
        NazivPoKljucuListener.odreagujZa(txtKategorija);
        NazivPoKljucuListener.odreagujZa(txtPodkategorija);
        NazivPoKljucuListener.odreagujZa(txtBrojKomtSifra);
        if(opcija_vodovod_bijeljina){
            NazivPoKljucuListener.odreagujZa(txtNosiocFa);
            NazivPoKljucuListener.odreagujZa(txtNosiocHi);
        }
        return slogPronadjen;
    }

    @Override
    public boolean upis() {

        // For a VAT-registered legal entity, another customer of this company with the same VAT
        // number and a different code triggers a confirmation. Declining aborts the save with
        // focus on the VAT number.
        if (pdv && indikator.equalsIgnoreCase("P")) {

            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("PDVBROJ", pdvbroj);
            CursorTableModel rs = findCol("komt", "SIFRA");
            if (!rs.isEmpty() && rs.getIntAtCol("SIFRA") != sifra) {
                boolean result = SwingUtil.izmjenaPotvrdjena(this, "Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  " + rs.getStringAtCol("SIFRA") + " !");
                if (!result) {
                    SwingUtil.setFocusTo(txtPdvbroj, true);
                    return false;
                }
            }
        }

        // Each ticked service gets the `cjenovni` ID matching the category, subcategory and a
        // service number: water 1, sewer 2, dop1 3, dop2 4, septic 6. For example, category 2 and
        // subcategory 5 with sewer ticked looks up `USLUGAVOD = 2`; if there is no such row,
        // `ckan` becomes 0.
        if (racVoda) {
            dodajUslov("KATEGORIJA", kategorija);
            dodajUslov("PODKATEGORIJA", podkategorija);
            dodajUslov("USLUGAVOD", 1);
            CursorTableModel rs = findCol("cjenovni", "ID");
            cvoda = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
            SystemOut.println("(cvoda)***********************" + cvoda);
        }
        if (racDop1) {
            dodajUslov("KATEGORIJA", kategorija);
            dodajUslov("PODKATEGORIJA", podkategorija);
            dodajUslov("USLUGAVOD", 3);
            CursorTableModel rs = findCol("cjenovni", "ID");
            cdop1 = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
            SystemOut.println("(cdop1)***********************" + cdop1);
        }
        if (racDop2) {
            dodajUslov("KATEGORIJA", kategorija);
            dodajUslov("PODKATEGORIJA", podkategorija);
            dodajUslov("USLUGAVOD", 4);
            CursorTableModel rs = findCol("cjenovni", "ID");
            cdop2 = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
            SystemOut.println("(cdop2)***********************" + cdop2);
        }
        if (racCkan) {
            dodajUslov("KATEGORIJA", kategorija);
            dodajUslov("PODKATEGORIJA", podkategorija);
            dodajUslov("USLUGAVOD", 2);
            CursorTableModel rs = findCol("cjenovni", "ID");
            ckan = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
            SystemOut.println("(ckan)***********************" + ckan);
        }
        if (opcija_vodovod_bijeljina && racSep) {
            dodajUslov("KATEGORIJA", kategorija);
            dodajUslov("PODKATEGORIJA", podkategorija);
            dodajUslov("USLUGAVOD", 6);
            CursorTableModel rs = findCol("cjenovni", "ID");
            csep = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
        }

        if (Opcije.komtpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        // Converts the linked customer code to its ID. Code 0 or an unknown code gives
        // `vezniKomtID` 0.
        dodajUslov("SIFRA", sifraVeznogKomt);
        CursorTableModel rs_vezni_komt = findCol("komt", "ID");
        vezniKomtID = !rs_vezni_komt.isEmpty() ? rs_vezni_komt.getIntAtCol("ID") : 0;
        
        
        if (Opcije.komtpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        // Converts the main-number customer code into the ID stored in `BROJKOMTID`.
        dodajUslov("SIFRA", brojkomt);
        CursorTableModel rs = findCol("komt", "ID");
        int brojkomtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

        if (Opcije.komtpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("sifra", sifra);
        dodajUpis("NAZIV", naziv);
        if(opcija_vodovod_bijeljina){
            dodajUpis("NAZIVCIR", nazivcir);
            dodajUpis("VLNEKRETN", vlNekretn);
            dodajUpis("OSNOVREG", osnovReg);
            // The option-specific columns for `opcija_vodovod_bijeljina` are written only in the
            // "VODA" application. Elsewhere only the names, `VLNEKRETN`, `OSNOVREG` and `PPL` are
            // written, so the locked fields keep their stored values.
            if(Opcije.aplikacija.equalsIgnoreCase("VODA")){
                dodajUpis("INTKUCNIBR", intkucnibr);
                // A null date is never written. It is replaced by `Util.strToDate("01.01.0001")`,
                // and the same rule applies to every date column below.
                dodajUpis("DATKANAL", datKanal == null ? Util.strToDate("01.01.0001") : datKanal);
                dodajUpis("DATSEP", datSep == null ? Util.strToDate("01.01.0001") : datSep);
                dodajUpis("SEPUGOVOR", sepUgovor);
                dodajUpis("BRLK", brLk);
                dodajUpis("DATREGISTRACIJE", datRegistracije == null ? Util.strToDate("01.01.0001") : datRegistracije);
                dodajUpis("DATPREREGISTRACIJE", datPreregistracije == null ? Util.strToDate("01.01.0001") : datPreregistracije);
                // Boolean flags are written as the integers 1 and 0.
                dodajUpis("UGOVOR", racM2 ? new Integer(1) : 0);
                dodajUpis("SEPTICKA", racSep ? new Integer(1) : 0);
                dodajUpis("CSEP",  csep);
                dodajUpis("DATTUZBE", datTuzbe == null ? Util.strToDate("01.01.0001") : datTuzbe);
                dodajUpis("DATUGOVORA", datUgovora == null ? Util.strToDate("01.01.0001") : datUgovora);
                dodajUpis("BROSLKUBIK", broslkubik);
                dodajUpis("BROJILO1", brojilo1);
                dodajUpis("BROJSTANJ1", stanje1);
                dodajUpis("NAPOMENA", napomena);
                dodajUpis("SECUVENTIL", secuVentil? new Integer(1) : 0);
                dodajUpis("LATINICA", latinica ? 1 : 0);
                dodajUpis("OPIS4", opis4);
                dodajUpis("OPIS5", opis5);
                dodajUpis("UPR3", upr3);
                dodajUpis("DATUPR3", datumUpr3 == null ? Util.strToDate("01.01.0001") : datumUpr3);
            }
            dodajUpis("PPL", ppl? new Integer(1) : 0);
        }
        // Under `opcija_kompred` the address is typed freely. Otherwise it is built from the
        // street label and house number: the label "Glavna" with "12a" gives "Glavna 12a", and an
        // empty label gives " 12a".
        if(opcija_kompred){
            dodajUpis("UGOVOR", ugovor);
            dodajUpis("DATUGOVORA", datUgovora == null ? Util.strToDate("01.01.0001") : datUgovora);
            dodajUpis("ADRESA", adresa);
            dodajUpis("CSMECA", cSmecaid);
            dodajUpis("POVRSINA", povrsina);
        }else{ dodajUpis("ADRESA", txtUlicaNatpis.getText().trim() + " " +kucnibr); }
        dodajUpis("MESTO", mesto);
        dodajUpis("TEL", tel);
        dodajUpis("ZIRORAC", zirorac);
        dodajUpis("ZIRORACKM", ziroracKM);
        dodajUpis("INDIKATOR", indikator);
        dodajUpis("PUTNIK", putnik);
        dodajUpis("PDV", pdv ? "D" : "N");
        // Flags, e-mail and descriptions are skipped under the same condition that locks them on
        // screen, as are the meter and price columns below.
        if(!opcija_vodovod_bijeljina || Opcije.aplikacija.equalsIgnoreCase("VODA")){
            dodajUpis("INTERNI", racM ? new Integer(1) : 0);
            dodajUpis("TUZBA", racM1 ? new Integer(1) : 0);
            dodajUpis("AKTIVAN", racDk ? new Integer(1) : 0);
            if(opcija_kamata){ dodajUpis("DK", racBezKamate ? new Integer(1) : 0); }
            dodajUpis("APR", racApr ? new Integer(1) : 0);
            dodajUpis("EMAIL", email);
            dodajUpis("OPIS1", opis1);
            dodajUpis("OPIS2", opis2);
            dodajUpis("OPIS3", opis3);
        }
        // For indicator F the ID number goes to `MATICNI` and `IDENTBROJ` receives a fixed value.
        // For any other indicator the number goes to `IDENTBROJ` and `MATICNI` is not written.
        dodajUpis(indikator.equalsIgnoreCase("F") ? "MATICNI" : "IDENTBROJ", identbroj);
        if (indikator.equalsIgnoreCase("F")) {
            dodajUpis("IDENTBROJ", "1111111111111");
        }
        dodajUpis("PDVBROJ", pdvbroj);
        dodajUpis("ENTITET", entitet);
        dodajUpis("ULICAID", ulicaid);
        dodajUpis("KUCNIBR", kucnibr);
        if(!opcija_vodovod_bijeljina || Opcije.aplikacija.equalsIgnoreCase("VODA")){
            dodajUpis("KATEGORIJA", kategorija);
            dodajUpis("PODKATEGORIJA", podkategorija);
            dodajUpis("BRCLAN", brclanova);
            dodajUpis("BROJILO", brojilo);
            dodajUpis("PAUSAL1", pausal1);
            dodajUpis("PAUSAL2", pausal2);
            if (opcija_vodovod_vlasenica || opcija_kompred) {
                dodajUpis("VEZNIKOMTID", vezniKomtID);
                dodajUpis("PROCENAT", procenat);
                dodajUpis("PAUSAL", pausal);
            }
            dodajUpis("DATUM_PL", datumPl == null ? Util.strToDate("01.01.0001") : datumPl);
            dodajUpis("BR_PLOMBE", brPlombe);
            dodajUpis("DATBAZDARENJA", datbazdarenja == null ? Util.strToDate("01.01.0001") : datbazdarenja);
            dodajUpis("CVODA", cvoda);
            dodajUpis("CDOP1", cdop1);
            dodajUpis("CDOP2", cdop2);
            dodajUpis("OP", racCvodjed ? 1 : 0);
            dodajUpis("CVODJED", cvodjed);
            dodajUpis("CKAN", ckan);
            dodajUpis("DATPOSZAD", datzadcitanja == null ? Util.strToDate("01.01.0001") : datzadcitanja);
            dodajUpis("BROJSTANJ", stanje);
            dodajUpis("BROJKOMTID", brojkomtid);
        }
        // Records the current user in `SIFKOR`. `citanje` resolves it back to a name through
        // `korisnik.JAVNA`.
        dodajUpis("SIFKOR", Procedure.kor_javna);
        if(opcija_vodovod_bijeljina){ dodajUpis("DATUPISA", new Date()); }
        boolean result = insertTab("komt");
        return result;
    }

    @Override
    public boolean brisanje() {

        boolean result = false;
        if (Opcije.komtpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("SIFRA", sifra);
        CursorTableModel rs = findCol("komt", "ID");
        result = !rs.isEmpty();
        komtid = result ? rs.getIntAtCol("ID") : 0;
        if (!provjera("promet", "KOMTID", komtid)
                && !provjera("predrac", "KOMTID", komtid)
                && !provjera("poslovna", "KOMTID", komtid)
                && !provjera("nomen", "UVOZNIKID", komtid)
                && !provjera("nomen", "SIFRAPRID", komtid)
                && !provjera("nal", "KOMTID", komtid)
                && !provjera("nalvoda", "KOMTID", komtid)
                && !provjera("korstanj", "KOMTID", komtid)
                && !provjera("nosiocks", "KOMTID", komtid)
                && !provjera("nosiocks", "NOSIOCID", komtid)
                && !provjera("nosiocfa", "KOMTID", komtid)
                && !provjera("nosiocfa", "NOSIOCID", komtid)
                && ((opcija_vodovod_bijeljina && !provjera("nosiochid", "KOMTID", komtid) && !provjera("nosiochid", "NOSIOCID", komtid) && !provjera("nosiocgv", "KOMTID", komtid) && !provjera("nosiocgv", "NOSIOCID", komtid))
                    || !opcija_vodovod_bijeljina)) {
            // The delete is keyed on the row ID looked up just above, not on the code, so only
            // that one row is targeted.
            dodajUslov("ID", komtid);
            result = deleteTab("komt");
        } else {
            SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati komitenta na kojem postoji promet!");
            SwingUtil.setFocusTo(txtSifra, true);
            result = false;
        }
        return result;
    }

    @Override
    public void posleUspeleAkcije() {
        mdlSpisak.requery();
        slogPronadjen = false;
        naEkran();
        if(opcija_kompred){unosIspravanDo(txtSifra); }
        SwingUtil.setFocusTo(txtSifra, true);
    }

    @Override
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
        txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
        if (aEditMode) {
            SwingUtil.setFocusTo(txtIndikator, true);
        } else {
            SviPodaciZaSifruListener.odreagujZa(txtIndikator);
        }
    }

    @Override
    public void onClose() {
        if (Opcije.komtpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("SIFKOR", Procedure.computername);
        dodajUslov("SIFRAK<>", 0);
        deleteTab("kontrola");
    }
}
