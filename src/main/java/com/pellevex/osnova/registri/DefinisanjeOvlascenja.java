/*
 * Edits one row of the korisnik table: login name, password, personal details, a main authority
 * code and per-application authority codes, and an optional photo. The row is chosen by the
 * numeric JAVNA key. Values move from the text fields into the plain fields through saEkrana, and
 * back through naEkran. citanje and upis use those plain fields to exchange data with the
 * database. Which per-application columns are shown, read and written depends on
 * Opcije.aplikacija, tested the same way in the constructor, the layout, citanje and upis.
 * unosIspravanDo checks fields in form order, and brisanje withholds deletion from users that
 * other tables still reference.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BrisanjePodatakaAction;
import com.pellevex.basetools.actions.IconDoAction;
import com.pellevex.basetools.actions.StampaPodatakaAction;
import com.pellevex.basetools.actions.UpisPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzborFajlaDialog;
import com.pellevex.basetools.ui.ServisFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * One form instance edits one user record, and disposes itself after any successful save or
 * delete.
 */
public class DefinisanjeOvlascenja extends ServisFrame {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -4255821557716224068L;
    /**
     * Feeds the printed list of users, sorted by NAZIV, and leaves out every row whose OVLASCENJE
     * is 99.
     */
    public static final String SQL_REPORT = "select JAVNA, NAZIV,IME,RODITELJ,JMB,OVLASCENJE"
            + " from korisnik "
            + " where OVLASCENJE != 99"
            + " order by NAZIV";

    /**
     * Key of the edited row; 0 means no key was entered, and unosIspravanDo rejects that.
     */
    private int javna = 0;
    /**
     * Read, shown and written only when option DODATAKPOPREDUZECU equals 1320; otherwise it keeps
     * its last value and is never stored.
     */
    private double popust = 0.0;
    private String sifra = "";
    private String naziv = "";
    private int ovlascenje = 0;
    private String ime = "";
    private String roditelj = "";
    private String jmb = "";
    private String opis = "";
    private String skladista = "";
    /**
     * Second authority value, entered next to ovlascenje in the same row of the form and stored in
     * column OVLASCENJ1.
     */
    private int ovlascenj1 = 0;
    /**
     * Per-application codes; each group is read and written only when Opcije.aplikacija selects
     * it, so the other groups keep stale values.
     */
    private int ovlascenjeRobno = 0;
    private int ovlascenjeFakt = 0;
    private int ovlascenjeVoda = 0;
    private int ovlascenjeFik = 0;
    private int ovlascenjeKufKif = 0;
    private int ovlascenjeBlagajna = 0;
    private int ovlascenjeDokumenti = 0;
    private int ovlascenjePromet = 0;
    private int ovlascenjeLD = 0;
    private int ovlascenjeKadrovi = 0;

    /**
     * Used for any application outside the two named groups, stored in the column named "OVL" plus
     * the application name.
     */
    private int ovlascenjeAplikacija = 0;

    /**
     * Passed as the starting location to the file chooser; upis declares its own local variable of
     * the same name instead of using this field.
     */
    private String lokacijaSlike = "";

    /**
     * Holds the chosen photo path; upis reads it, so a non-empty path makes every save rewrite the
     * photo.
     */
    private JTextField txtLokacijaSlike;
    /**
     * Shows either the stored photo scaled to 164x192 or the default korisnik.gif icon.
     */
    private JLabel      lSlika;
    private JTextField txtJavna;
    private JTextField txtPopust;
    private JPasswordField  txtSifra;
    private JTextField txtNaziv;
    private JTextField txtOvlascenje;
    private JTextField txtIme;
    private JTextField txtRoditelj;
    private JTextField txtJmb;
    private JTextField txtOpis;
    private JTextField txtSkladista;
    private JTextField txtOvlascenj1;
    private JTextField txtOvlascenjeRobno;
    private JTextField txtOvlascenjeFakt;
    private JTextField txtOvlascenjeVoda;
    private JTextField txtOvlascenjeFik;
    private JTextField txtOvlascenjeKufKif;
    private JTextField txtOvlascenjeBlagajna;
    private JTextField txtOvlascenjeDokumenti;
    private JTextField txtOvlascenjePromet;
    private JTextField txtOvlascenjeLD;
    private JTextField txtOvlascenjeKadrovi;

    private JTextField txtOvlascenjeAplikacija;

    /** The parent frame. */
    Korisnici korisniciFrame;

    /**
     * Instantiates a new definisanje ovlascenja.
     *
     * @param aFrame the a frame
     */
    public DefinisanjeOvlascenja(Application aApp, int aJavna,
            Korisnici aFrame) {
        // The text fields are used right after this call, so they must already have been created
        // by the time the superclass constructor returns.
        super(aApp);
        setTitle("Registar ovlašćenja");
        korisniciFrame = aFrame;
        pack();
        if (Opcije.izgled == 1) {

            // Both buttons are inserted at index 0, so the save button, added second, ends up
            // first and is the component 0 used for focus handling below.
            pnlButtons.add(createButton(new StampaPodatakaAction(this),
                    ImageCache.getIcon( "osnova/" + Opcija.opis(Opcija.BOJA_POZADINE,"tema1") + "/" + "btn_stampa_over.png"    )), 0);

            pnlButtons.add(createButton(new UpisPodatakaAction(this),
                    ImageCache.getIcon("osnova/"+ Opcija.opis(Opcija.BOJA_POZADINE,"tema1") + "/" + "btn_snimi_over.png" )), 0);

            // Keeps tabbing from reaching the save button until a valid name has been entered;
            // unosIspravanDo turns focus back on.
            pnlButtons.getComponent(0).setFocusable(false);

            // The last authority field of the visible group passes focus to the save button; this
            // test must match the groups in layoutComponentsNorth.
            if( Opcije.aplikacija.equalsIgnoreCase("ROBNO")
             || Opcije.aplikacija.equalsIgnoreCase("FIK")
             || Opcije.aplikacija.equalsIgnoreCase("KUFKIF")
             || Opcije.aplikacija.equalsIgnoreCase("VODA")
             || Opcije.aplikacija.equalsIgnoreCase("FAKT")
             || Opcije.aplikacija.equalsIgnoreCase("BLAGAJNA")
             || Opcije.aplikacija.equalsIgnoreCase("DOKUMENTI")
             || Opcije.aplikacija.equalsIgnoreCase("PROMET"))
            {
                txtOvlascenjeVoda.setNextFocusableComponent(pnlButtons.getComponent(0));
            } else if (Opcije.aplikacija.equalsIgnoreCase("LD")
                    || Opcije.aplikacija.equalsIgnoreCase("KADROVI"))
            {
                txtOvlascenjeKadrovi.setNextFocusableComponent(pnlButtons.getComponent(0));
            } else {
                txtOvlascenjeAplikacija.setNextFocusableComponent(pnlButtons.getComponent(0));
            }
        }
        // A key of 0 means a new user: the listener on txtJavna for table korisnik, column JAVNA,
        // is attached and also fired once right away. A non-zero key is just shown.
        if (aJavna == 0) {
            txtJavna.addFocusListener(new PrviSlobodanBrojListener(
                    txtJavna, null, "korisnik", "JAVNA"));
            PrviSlobodanBrojListener.odreagujZa(txtJavna);
        } else {
            txtJavna.setText(aJavna + "");
        }
        SwingUtil.setFocusTo(txtNaziv, true);
        // Fires the name listener once at start so the form reacts to the initial name without
        // waiting for a focus change.
        SviPodaciZaSifruListener.odreagujZa(txtNaziv);

        // Repeated for both layouts, because with izgled 0 component 0 of pnlButtons was not
        // touched by the branch above.
        pnlButtons.getComponent(0).setFocusable(false);

    }

    /**
     * Inits the components.
     */
    protected void initComponents() {

        // Builds every input field with its document size; fields with a ProveraUnosaListener take
        // part in the unosIspravanDo chain when focus leaves them.
        txtLokacijaSlike = SwingUtil.createSelectAllTextField(260, true);
        txtLokacijaSlike.setDocument(new StringDocument(1000));
        txtLokacijaSlike.addFocusListener(new ProveraUnosaListener(this));

        // Key field, right-aligned and using NumberDocument(4); it has no validation listener, and
        // unosIspravanDo returns at once for it.
        txtJavna = SwingUtil.createSelectAllTextField(292, true, JLabel.RIGHT);
        txtJavna.setDocument(new NumberDocument(4));

        // Password field; saEkrana reads it through getPassword into sifra.
        txtSifra = SwingUtil.createSelectAllJPasswordField( 292 );
        txtSifra.setDocument(new StringDocument(20));
        txtSifra.addFocusListener(new ProveraUnosaListener(this));

        txtNaziv = SwingUtil.createSelectAllTextField(292, true);
        txtNaziv.setDocument(new StringDocument(20));
        // The SviPodaciZaSifruListener is registered before the validation listener on the same
        // field.
        txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
        txtNaziv.addFocusListener(new ProveraUnosaListener(this));

        txtIme = SwingUtil.createSelectAllTextField(292, true);
        txtIme.setDocument(new StringDocument(30));
        txtIme.addFocusListener(new ProveraUnosaListener(this));

        txtRoditelj = SwingUtil.createSelectAllTextField(292, true);
        txtRoditelj.setDocument(new StringDocument(20));

        txtJmb = SwingUtil.createSelectAllTextField(292, true);
        txtJmb.setDocument(new StringDocument(15));

        txtOpis = SwingUtil.createSelectAllTextField(292, true);
        txtOpis.setDocument(new StringDocument(100));

        txtSkladista = SwingUtil.createSelectAllTextField(292, true);
        txtSkladista.setDocument(new StringDocument(100));

        // Main authority code; unosIspravanDo rejects 0, which is also what an empty field parses
        // to.
        txtOvlascenje = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenje.setDocument(new NumberDocument(1));
        txtOvlascenje.addFocusListener(new ProveraUnosaListener(this));

        txtOvlascenj1 = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenj1.setDocument(new NumberDocument(2));
        txtOvlascenj1.addFocusListener(new ProveraUnosaListener(this));

        // Uses NumberDocument(6, 2) and is added to the form only when option DODATAKPOPREDUZECU
        // equals 1320.
        txtPopust = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtPopust.setDocument(new NumberDocument(6, 2));
        txtPopust.addFocusListener(new ProveraUnosaListener(this));

        // The per-application fields have no validation listener, so any value they accept is
        // stored as entered.
        txtOvlascenjeRobno = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjeRobno.setDocument(new NumberDocument(1));

        txtOvlascenjeFakt = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjeFakt.setDocument(new NumberDocument(1));

        txtOvlascenjeVoda = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjeVoda.setDocument(new NumberDocument(1));

        txtOvlascenjeFik = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjeFik.setDocument(new NumberDocument(1));

        txtOvlascenjeKufKif = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjeKufKif.setDocument(new NumberDocument(1));

        txtOvlascenjeBlagajna = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjeBlagajna.setDocument(new NumberDocument(1));

        txtOvlascenjeDokumenti = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjeDokumenti.setDocument(new NumberDocument(1));

        txtOvlascenjePromet = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjePromet.setDocument(new NumberDocument(1));

        txtOvlascenjeLD = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjeLD.setDocument(new NumberDocument(1));

        txtOvlascenjeKadrovi = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjeKadrovi.setDocument(new NumberDocument(1));

        txtOvlascenjeAplikacija = SwingUtil.createSelectAllTextField(30, true,
                JLabel.RIGHT);
        txtOvlascenjeAplikacija.setDocument(new NumberDocument(1));

    }

    /**
     * Layout components north.
     *
     * @param aContainer
     *            the a container
     */
    protected void layoutComponentsNorth(Container aContainer) {

        // Photo on the west, personal fields on the east and application authority rows below
        // them.
        JPanel panelGlavni      = createBorderPane(); 
        JPanel panelPolja       = createGridPane(0, 1);
        JPanel panelAplikacije  = createGridPane(0, 1);

        JPanel panelSlika = createBorderPane();

        lSlika = SwingUtil.createJLabel(" ");

        // Gives the label at least 182x210 so the 164x192 photo and its empty border fit before
        // any image is loaded.
        Dimension size = lSlika.getPreferredSize();
        lSlika.setPreferredSize(new Dimension(
            Math.max(182, size.width), Math.max(210, size.height)));

        lSlika.setVerticalAlignment(SwingConstants.TOP);
        SwingUtil.addEmptyBorder(lSlika, 10, 5, 2, 2);

        JPanel row = createFlowPane();

        // The action name "izbor" is what the three-argument printPressed checks to open the photo
        // chooser.
        JButton dugme = createButton(new IconDoAction(this, "+ dodaj sliku", "izbor", "osnova/open16.png"));
        dugme.setFocusable(false);
        row.add(SwingUtil.createJLabel(" ", 15));
        row.add(dugme);

        panelSlika.add(lSlika, BorderLayout.NORTH);
        panelSlika.add(row, BorderLayout.CENTER);
        panelSlika.setFocusable(false);

        SwingUtil.addBevelBorder(panelSlika);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Korisničko ime:", 109));
        row.add(txtNaziv);
        panelPolja.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Lozinka:", 109));
        row.add(txtSifra);
        panelPolja.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Ime i prezime:", 109));
        row.add(txtIme);
        panelPolja.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Ime roditelja:", 109));
        row.add(txtRoditelj);
        panelPolja.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("JMB:", 109));
        row.add(txtJmb);
        panelPolja.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Rad.mj./Zanimanje:", 109));
        row.add(txtOpis);
        panelPolja.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Dozv. skladišta:", 109));
        row.add(txtSkladista);
        panelPolja.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Vrsta ovlašćenja:", 109));
        row.add(txtOvlascenje);
        row.add(txtOvlascenj1);
        // Must agree with naEkran, citanje and upis, which handle popust under the same test.
        if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==1320) {
            row.add(SwingUtil.createJLabel("Popust:", 109));
            row.add(txtPopust);
        }
        panelPolja.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel(" ", 109));
                
        panelAplikacije.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Ovlašćenja za aplikacije:", 140));
        panelAplikacije.add(row);

        row = createFlowPane();

        // Three groups: the eight listed applications share two rows of fields, LD and KADROVI
        // share one row, and any other application gets a single field labelled with its own name.
        if( Opcije.aplikacija.equalsIgnoreCase("ROBNO")
         || Opcije.aplikacija.equalsIgnoreCase("FIK")
         || Opcije.aplikacija.equalsIgnoreCase("KUFKIF")
         || Opcije.aplikacija.equalsIgnoreCase("VODA")
         || Opcije.aplikacija.equalsIgnoreCase("FAKT")
         || Opcije.aplikacija.equalsIgnoreCase("BLAGAJNA")
         || Opcije.aplikacija.equalsIgnoreCase("DOKUMENTI")
         || Opcije.aplikacija.equalsIgnoreCase("PROMET"))
        {
            row.add(SwingUtil.createJLabel("Robno:", 108));
            row.add(txtOvlascenjeRobno);
            row.add(SwingUtil.createJLabel("Fakt:", 50));
            row.add(txtOvlascenjeFakt);
            row.add(SwingUtil.createJLabel("Fik:", 50));
            row.add(txtOvlascenjeFik);
            row.add(SwingUtil.createJLabel("KufKif:", 50));
            row.add(txtOvlascenjeKufKif);            
            panelAplikacije.add(row);
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Blag:", 108));
            row.add(txtOvlascenjeBlagajna);
            row.add(SwingUtil.createJLabel("Dok:", 50));
            row.add(txtOvlascenjeDokumenti);
            row.add(SwingUtil.createJLabel("Promet:", 50));
            row.add(txtOvlascenjePromet);
            row.add(SwingUtil.createJLabel("Voda:", 50));
            row.add(txtOvlascenjeVoda);
        } else if (Opcije.aplikacija.equalsIgnoreCase("LD")
                  || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) 
        {
            row.add(SwingUtil.createJLabel("LD:", 108));
            row.add(txtOvlascenjeLD);
            row.add(SwingUtil.createJLabel("KADROVI:", 50));
            row.add(txtOvlascenjeKadrovi);
        } else {
            row.add(SwingUtil.createJLabel(Opcije.aplikacija + ":", 108));
            row.add(txtOvlascenjeAplikacija);
        }
        
        
        
        // In the first group this adds the second row built above; in the other branches it adds
        // the only row.
        panelAplikacije.add(row);

        // panelAplikacije goes SOUTH, so it spans the width under both the photo and the fields.
        panelGlavni.add(panelPolja, BorderLayout.EAST);
        panelGlavni.add(panelSlika, BorderLayout.WEST);
        panelGlavni.add(panelAplikacije, BorderLayout.SOUTH);
        aContainer.add(panelGlavni);



    }

    /**
     * Layout components south.
     *
     * @param aContainer
     *            the a container
     */
    protected void layoutComponentsSouth(Container aContainer) {
        // Holds the optional button row and the fixed legend of authority codes.
        aContainer.setLayout(new BorderLayout());

        JPanel p1;
        // With izgled 0 the save, print and delete buttons go here; with izgled 1 the constructor
        // puts save and print into pnlButtons instead, and no delete button is created here.
        if (Opcije.izgled == 0) {
            JPanel p2 = createFlowPane();
            p2.add(createButton(new UpisPodatakaAction(this)));
            p2.add(createButton(new StampaPodatakaAction(this)));
            p2.add(createButton(new BrisanjePodatakaAction(this)));
            aContainer.add(p2, BorderLayout.NORTH);
        }

        // Exactly 13 rows are added below: two headings, five main codes, one separator and five
        // application codes.
        p1 = createGridPane(13, 1);
        JPanel p2 = createFlowPane();
        p2.add(SwingUtil.createJLabel("VRSTE OVLAŠĆENJA:"));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("1 - ADMINISTRATOR - Sva softverska administratorska prava"));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("2 - SAMO ČITANJE - Pristup podacima samo za čitanje"));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("3 - KASA/ŠALTER - Rad sa kasom/šalterom i pokretanje jednog broja "
                        + Nazivi.izvještaja(false)));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("3+1 - Kasa sa dodatnim unosima i "+Nazivi.izvještajima(false)));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("4 - SUPER ADMINISTRATOR - Neograničen pristup"));
        p1.add(p2);
        p2 = createFlowPane();
        // Separator line of 30 equals signs, built by padding an empty string.
        p2.add(SwingUtil
                .createJLabel(TextUtil.padRight("", 30, "=")));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("Ovlašćenja za aplikacije:"));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("1 - Zabrana otvaranja aplikacije"));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("2 - Samo čitanje"));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("3 - "+Nazivi.Izvještaji(false)+" i registri"));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("4 - Zabrana brisanja"));
        p1.add(p2);
        p2 = createFlowPane();
        p2.add(SwingUtil
                .createJLabel("5 - Dodatni unosi za niža ovlašćenja"));
        p1.add(p2);
        SwingUtil.addTitledBorder(p1, "");
        aContainer.add(p1, BorderLayout.CENTER);
    }

    /**
     * Layout components east.
     *
     * @param aContainer
     *            the a container
     */
    protected void layoutComponentsEast(Container aContainer) {

    }

    /**
     * Layout components west.
     *
     * @param aContainer
     *            the a container
     */
    protected void layoutComponentsWest(Container aContainer) {
    }

    public void onClose() {

    }

    /**
     * Sa ekrana.
     */
    public void saEkrana() {

        // Empty or non-numeric text becomes 0, so later checks treat a blank field the same as a
        // zero.
        javna = NumberUtil.strToIntDef(txtJavna.getText().trim(), 0);

        char[] pwd = txtSifra.getPassword();

        // The password leaves the field as a String, because the rest of the code compares and
        // stores sifra as text.
        sifra = String.valueOf(pwd);

        naziv = txtNaziv.getText().trim();
        ime   = txtIme.getText().trim();

        roditelj        = txtRoditelj.getText().trim();
        jmb             = txtJmb.getText().trim();
        opis            = txtOpis.getText().trim();
        skladista       = txtSkladista.getText().trim();

        // Reads every authority field whether or not it is visible; hidden fields hold whatever
        // naEkran last put in them.
        ovlascenje      = NumberUtil.strToIntDef(txtOvlascenje.getText().trim(), 0);
        ovlascenj1      = NumberUtil.strToIntDef(txtOvlascenj1.getText().trim(), 0);

        ovlascenjeRobno     = NumberUtil.strToIntDef(txtOvlascenjeRobno.getText().trim(), 0);
        ovlascenjeFakt      = NumberUtil.strToIntDef(txtOvlascenjeFakt.getText().trim(), 0);
        ovlascenjeVoda      = NumberUtil.strToIntDef(txtOvlascenjeVoda.getText().trim(), 0);
        ovlascenjeFik       = NumberUtil.strToIntDef(txtOvlascenjeFik.getText().trim(), 0);
        ovlascenjeKufKif    = NumberUtil.strToIntDef(txtOvlascenjeKufKif.getText().trim(), 0);
        ovlascenjeBlagajna  = NumberUtil.strToIntDef(txtOvlascenjeBlagajna.getText().trim(), 0);
        ovlascenjeDokumenti = NumberUtil.strToIntDef(txtOvlascenjeDokumenti.getText().trim(), 0);
        ovlascenjePromet    = NumberUtil.strToIntDef(txtOvlascenjePromet.getText().trim(), 0);
        ovlascenjeLD        = NumberUtil.strToIntDef(txtOvlascenjeLD.getText().trim(), 0);
        ovlascenjeKadrovi   = NumberUtil.strToIntDef(txtOvlascenjeKadrovi.getText().trim(), 0);

        ovlascenjeAplikacija = NumberUtil.strToIntDef(txtOvlascenjeAplikacija.getText().trim(), 0);

        // An empty or non-numeric discount becomes 0.0.
        popust          = NumberUtil.strToDoubleDef(txtPopust.getText().trim(), 0.00);

    }

    /**
     * Na ekran.
     */
    public void naEkran() {

        // When no record was found the key text is left alone, so the number the user typed stays
        // for a new entry.
        if (slogPronadjen) {
            txtJavna.setText(String.valueOf(javna));
        }

        // Text fields are blanked when no record was found, even if the plain fields still hold
        // older values.
        txtSifra.setText(slogPronadjen ? sifra : "");
        txtNaziv.setText(slogPronadjen ? naziv : "");
        txtIme.setText(slogPronadjen ? ime : "");

        txtRoditelj.setText(slogPronadjen ? roditelj : "");
        txtJmb.setText(slogPronadjen ? jmb : "");
        txtOpis.setText(slogPronadjen ? opis : "");
        txtSkladista.setText(slogPronadjen ? skladista : "");

        // Numeric fields are always copied from the plain fields; after a failed citanje these are
        // 0, so the form shows "0".
        txtOvlascenje.setText(String.valueOf(ovlascenje));
        txtOvlascenj1.setText(String.valueOf(ovlascenj1));

        txtOvlascenjeRobno.setText(String.valueOf(ovlascenjeRobno));
        txtOvlascenjeFakt.setText(String.valueOf(ovlascenjeFakt));
        txtOvlascenjeVoda.setText(String.valueOf(ovlascenjeVoda));
        txtOvlascenjeFik.setText(String.valueOf(ovlascenjeFik));
        txtOvlascenjeKufKif.setText(String.valueOf(ovlascenjeKufKif));
        txtOvlascenjeBlagajna.setText(String.valueOf(ovlascenjeBlagajna));
        txtOvlascenjeDokumenti.setText(String.valueOf(ovlascenjeDokumenti));
        txtOvlascenjePromet.setText(String.valueOf(ovlascenjePromet));
        txtOvlascenjeLD.setText(String.valueOf(ovlascenjeLD));
        txtOvlascenjeKadrovi.setText(String.valueOf(ovlascenjeKadrovi));

        txtOvlascenjeAplikacija.setText(String.valueOf(ovlascenjeAplikacija));
        // Without option value 1320 the discount field is left untouched.
        if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==1320) {
            txtPopust.setText(String.valueOf(popust));
        }
    }

    /**
     * Uslov ispravan do.
     *
     * @param aControl
     *            the a control
     * @return true, if successful
     */
    public boolean unosIspravanDo(Component aControl) {

        // Leaving the key field is always allowed, since a new key is checked only when a later
        // field is left.
        if (aControl == txtJavna) {
            return true;
        }

        // Refreshes every plain field from the form before the checks below use them.
        saEkrana();

        // Every check after this one relies on a non-zero key.
        if (javna == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru.");
            SwingUtil.setFocusTo(txtJavna, true);
            return false;
        }

        // Each "aControl ==" exit stops the chain at the field being left, so a field is checked
        // only once focus moves past it. Leaving txtNaziv, for example, checks only the key.
        if (aControl == txtNaziv) {
            return true;
        }


        if (naziv.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this,
                    "Unesite naziv korisnika.");
            SwingUtil.setFocusTo(txtNaziv, true);
            return false;
        } else {
            // A valid name makes the save button reachable by Tab again after the constructor
            // blocked it.
            pnlButtons.getComponent( 0 ).setFocusable(true );
        }


        // kontrola da li je NAZIV vec iskoriscen za drugog korisnika
        dodajUslov("NAZIV", naziv);
        // Looks up rows with this NAZIV; if one exists under another key the name is taken. With
        // key 5 and a name already used by key 7 the check fails, while the same name under key 5
        // passes.
        CursorTableModel rs = findCol("korisnik", "JAVNA");
        if (!rs.isEmpty()) {
            if (rs.getIntAtCol("JAVNA") != javna) {
                SwingUtil.prikaziNeispravanUnos(this,
                        "Ovaj naziv je već iskorišten za drugog korisnika!");
                SwingUtil.setFocusTo(txtNaziv, true);
                return false;
            }
        }

        // Leaving the password field skips the password check itself, so an empty password is
        // caught only when a later field is left.
        if (aControl == txtSifra) {
            return true;
        }

        if (sifra.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this,
                    "Unesite lozinku.");
            SwingUtil.setFocusTo(txtSifra, true);
            return false;
        }

        // Fields between the password and the authority code have no checks of their own, so these
        // exits just end the chain early.
        if (aControl == txtIme) {
            return true;
        }

        if (aControl == txtOpis) {
            return true;
        }

        if (aControl == txtOvlascenje) {
            return true;
        }

        // A main authority code of 0 or an empty field is rejected with the list of allowed codes.
        if (ovlascenje == 0) {
            SwingUtil
                    .prikaziNeispravanUnos(this, "Unesite ovlašćenje (1,2,3 ili 4).");
            SwingUtil.setFocusTo(txtOvlascenje, true);
            return false;
        }

        // Nothing after the main authority code is validated, so these exits and the final return
        // all accept.
        if (aControl == txtOvlascenj1) {
            return true;
        }
        if (aControl == txtPopust) {
            return true;
        }
        return true;
    }

    /**
     * Delete pressed.
     *
     * @param aControl
     *            the a control
     */
    @Override
    public void deletePressed(Component aControl) {

        // Reloads from the database so the name in the prompt is the stored one, and nothing
        // happens for a key with no row or with ZABRANA set.
        citanje();
        if (!slogPronadjen) {
            return;
        }
        boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Korisnik \"" + naziv + "\"");
        if (!potvrda) {
            return;
        }
        // Only after confirmation does the base class handle the delete.
        super.deletePressed(aControl);
    }


    /**
     * Prints the pressed.
     *
     * @param aControl
     *            the a control
     */
    public void printPressed(Component aControl ) {
        
        // Report parameters: the company name always, and the title only once the dialog is
        // confirmed.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        StampaDialog sd = new StampaDialog(application.getMainFrame(), "DefinisanjeOvlascenja", getTitle());
        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);

        // Cancelling the print dialog starts no report.
        if (sd.execute()) {
            paramsMap.put("izv_naslov", sd.naslovIzvjestaja());

            // Runs SQL_REPORT as it stands; nothing from the form changes which rows are printed.
            new PokreniReport("DefinisanjeOvlascenja",
                    SQL_REPORT, null,
                    paramsMap, application, sd.naStampac, sd.stampacOpciono);
        }
    }

    @Override
    public void printPressed(Component aControl, String aName, String aReport) {
        // Only the "izbor" action is handled; any other report name does nothing.
        if (aReport.equalsIgnoreCase("izbor")) {

            IzborFajlaDialog ifd = new IzborFajlaDialog(
                    application.getMainFrame(), lokacijaSlike, false);

            if (ifd.execute()) {

                // Backslashes become forward slashes, so the stored path uses one separator style.
                txtLokacijaSlike.setText(ifd.izabraniFajl().replace("\\", "/"));
                SwingUtil.setFocusTo(txtLokacijaSlike, true);

                if (txtLokacijaSlike.getText().trim().length() > 0) {

                    // ImageIcon, wrapping the image below, waits for it to load, so the icon
                    // dimensions used in the scale are real pixel sizes.
                    Image slikaI = Toolkit.getDefaultToolkit().getImage(
                            txtLokacijaSlike.getText().trim());

                    int width  = 164;
                    int height = 192;
                    ImageIcon slikaO = new ImageIcon(slikaI);

                    // skaliranje tako da slika pokrije cijeli okvir, visak se odsijeca
                    Float scale;
                    // Picks the scale that makes the image cover the whole 164x192 frame. Example:
                    // 400x300 gives scale 192/300 = 0.64 and width 256, which is at least 164, so
                    // it stays. A 200x200 image first gets 0.82, which gives height 164, less than
                    // 192, so the scale becomes 0.96.
                    if (slikaO.getIconWidth() > slikaO.getIconHeight()) {
                        scale = Float.valueOf(height) 
                                / Float.valueOf(slikaO.getIconHeight());
                        if ((slikaO.getIconWidth()) * scale < width) {
                            scale = Float.valueOf(width) 
                                    / Float.valueOf(slikaO.getIconWidth());
                        }
                    } else {
                        scale = Float.valueOf(width) 
                                / Float.valueOf(slikaO.getIconWidth());
                        if ((slikaO.getIconHeight()) * scale < height) {
                            scale = Float.valueOf(height) 
                                    / Float.valueOf(slikaO.getIconHeight());
                        }
                    }

                    SystemOut.println("width--- "
                                    + slikaO.getIconWidth() + " - " + width);

                    SystemOut.println("height--- "
                                    + slikaO.getIconHeight() + " - " + height);

                  SystemOut.println("scale--- " + scale + " -- "
                          + Float.valueOf(slikaO.getIconWidth() * scale).intValue()
                          + " -- " + Float.valueOf(slikaO.getIconHeight() * scale).intValue());

                    // Math.max keeps both sides at least 164x192 even when the float product
                    // truncates one pixel short, so the crop below never leaves the image.
                    slikaI = slikaI.getScaledInstance(
                            Math.max(width, Float.valueOf(slikaO.getIconWidth() * scale).intValue()),
                            Math.max(height, Float.valueOf(slikaO.getIconHeight() * scale).intValue()),
                            java.awt.Image.SCALE_SMOOTH);

                    // Copies the scaled image into an RGB buffer so that a fixed region can be cut
                    // out of it.
                    BufferedImage bufferedImage = new BufferedImage(
                            new ImageIcon(slikaI).getIconWidth(),
                            new ImageIcon(slikaI).getIconHeight(),
                            BufferedImage.TYPE_INT_RGB);

                    bufferedImage.getGraphics().drawImage(slikaI, 0, 0, null);

                    // Keeps the top-left 164x192 part, so any overflow on the right or bottom is
                    // dropped; the 400x300 example, scaled to 256x192, loses its right 92 columns.
                    BufferedImage bufferedImageCrop 
                      = bufferedImage.getSubimage(0, 0, width, height);

                    // The cropped JPEG is written to a fixed working-directory file, the same one
                    // upis writes, and read back here for the preview.
                    File file = new File("./xyy.jpg");
                    try {
                        ImageIO.write(bufferedImageCrop, "jpg", file);
                        slikaI = ImageIO.read(new File("./xyy.jpg"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Inside this branch the path is non-empty, so the preview always uses the
                    // cropped image; if the write or read failed, slikaI still holds the scaled
                    // image.
                    lSlika.setIcon( txtLokacijaSlike.getText().trim().length() == 0  ?
                      ImageCache.getIcon("osnova/korisnik.gif") : new ImageIcon(slikaI)); 

                    lSlika.repaint();

                }

            }

            return;
        }
    }

    /**
     * Citanje.
     *
     * @return true, if successful
     */
    public boolean citanje() {
        // Reads the form first so javna holds the key currently typed in.
        saEkrana();
        dodajUslov("JAVNA", javna);
        CursorTableModel rs = readTab("korisnik");

        // A row counts as found only if it exists and its ZABRANA value equals Boolean false; a
        // user barred by brisanje therefore loads as an empty record.
        slogPronadjen = !rs.isEmpty() && rs.getValueAt("ZABRANA").equals(false);
        SystemOut.println("slogPronadjen ... " + slogPronadjen);

        sifra   = slogPronadjen ? rs.getStringAtCol("SIFRA") : "";
        naziv   = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
        ime     = slogPronadjen ? rs.getStringAtCol("IME") : "";

        roditelj    = slogPronadjen ? rs.getStringAtCol("RODITELJ") : "";
        jmb         = slogPronadjen ? rs.getStringAtCol("JMB") : "";
        opis        = slogPronadjen ? rs.getStringAtCol("OPIS") : "";
        skladista   = slogPronadjen ? rs.getStringAtCol("SKLADISTA") : "";

        // Codes default to 0 for a missing row, which naEkran then shows as "0".
        ovlascenje  = slogPronadjen ? rs.getIntAtCol("OVLASCENJE") : 0;
        ovlascenj1  = slogPronadjen ? rs.getIntAtCol("OVLASCENJ1") : 0;
        // popust is refreshed only under option value 1320; otherwise it keeps its previous value.
        if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==1320) {
            popust      = slogPronadjen ? rs.getDoubleAtCol("POPUST") : 0;
        }
        // Only the group matching Opcije.aplikacija is loaded; the other groups' plain fields are
        // left as they were.
        if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")
         || Opcije.aplikacija.equalsIgnoreCase("FIK")
         || Opcije.aplikacija.equalsIgnoreCase("KUFKIF")
         || Opcije.aplikacija.equalsIgnoreCase("VODA")
         || Opcije.aplikacija.equalsIgnoreCase("FAKT")
         || Opcije.aplikacija.equalsIgnoreCase("BLAGAJNA")
         || Opcije.aplikacija.equalsIgnoreCase("DOKUMENTI")
         || Opcije.aplikacija.equalsIgnoreCase("PROMET"))
        {
            ovlascenjeRobno     = slogPronadjen ? rs.getIntAtCol("OVLROBNO") : 0;
            ovlascenjeFakt      = slogPronadjen ? rs.getIntAtCol("OVLFAKT") : 0;
            ovlascenjeVoda      = slogPronadjen ? rs.getIntAtCol("OVLVODA") : 0;
            ovlascenjeFik       = slogPronadjen ? rs.getIntAtCol("OVLFIK") : 0;
            ovlascenjeKufKif    = slogPronadjen ? rs.getIntAtCol("OVLKUFKIF") : 0;
            ovlascenjeBlagajna  = slogPronadjen ? rs.getIntAtCol("OVLBLAGAJNA") : 0;
            ovlascenjeDokumenti = slogPronadjen ? rs 
                    .getIntAtCol("OVLDOKUMENTI") : 0;
            ovlascenjePromet    = slogPronadjen ? rs 
                    .getIntAtCol("OVLPROMET") : 0;
        } else if (Opcije.aplikacija.equalsIgnoreCase("LD")
                || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) {
            ovlascenjeLD        = slogPronadjen ? rs.getIntAtCol("OVLLD") : 0;
            ovlascenjeKadrovi   = slogPronadjen ? rs.getIntAtCol("OVLKADROVI") : 0;
        } else {
            // SPAJANJE_GODINA never reads a column and always gets 0; any other application reads
            // the column named "OVL" plus its name.
            ovlascenjeAplikacija = (slogPronadjen && (!Opcije.aplikacija.equals(
                    "SPAJANJE_GODINA"))) ? rs 
                    .getIntAtCol("OVL" + Opcije.aplikacija) : 0;
        }

        // A stored photo is stretched straight to 164x192 without cropping; a missing row or an
        // empty SLIKA shows the default icon.
        lSlika.setIcon(  ( slogPronadjen && rs.getValueAt("SLIKA") != null ) 
                ? 
            new ImageIcon( 
                new ImageIcon((byte[]) rs.getValueAt("SLIKA"))
            .getImage()
            .getScaledInstance(164, 192, java.awt.Image.SCALE_SMOOTH)) : 
            ImageCache.getIcon("osnova/korisnik.gif")
            ); 


        lSlika.repaint();

        // The result also stays in slogPronadjen, which naEkran, upis and deletePressed rely on.
        return slogPronadjen;
    }

    /**
     * Upis.
     *
     * @return true, if successful
     */
    public boolean upis() {
        // Shadows the field of the same name; an empty path becomes null and means the photo
        // column is not written.
        String lokacijaSlike = TextUtil.nullIfEmpty(txtLokacijaSlike.getText().trim());
        FileInputStream fis = null;
        File file = null;
        if (lokacijaSlike != null) {
            Image slikaO = Toolkit.getDefaultToolkit().getImage(lokacijaSlike);

            int width  = 164;
            int height = 192;
            ImageIcon slikaI = new ImageIcon(slikaO);

            // skaliranje tako da slika pokrije cijeli okvir, visak se odsijeca
            Float scale;
            // Same cover-and-crop scaling as the preview. A 300x600 portrait takes the else
            // branch: scale 164/300, about 0.547, gives height 328, which is at least 192, so it
            // becomes 164x328 and is cropped to the top 164x192.
            if (slikaI.getIconWidth() > slikaI.getIconHeight()) {
                scale = Float.valueOf(height) 
                        / Float.valueOf(slikaI.getIconHeight());
                if ((slikaI.getIconWidth()) * scale < width) {
                    scale = Float.valueOf(width) 
                            / Float.valueOf(slikaI.getIconWidth());
                }
            } else {
                scale = Float.valueOf(width) 
                        / Float.valueOf(slikaI.getIconWidth());
                if ((slikaI.getIconHeight()) * scale < height) {
                    scale = Float.valueOf(height) 
                            / Float.valueOf(slikaI.getIconHeight());
                }
            }
            SystemOut.println("width--- "+ slikaI.getIconWidth() + " - " + width);
            SystemOut.println("height--- "+ slikaI.getIconHeight() + " - " + height);

            SystemOut.println( "scale--- " + scale + " -- "
                    + Float.valueOf(slikaI.getIconWidth() * scale).intValue()
                    + " -- " + Float.valueOf(slikaI.getIconHeight() * scale).intValue());

            // Math.max again keeps the scaled image at least as large as the crop.
            slikaO = slikaO.getScaledInstance(Math.max(width, Float.valueOf(slikaI.getIconWidth() * scale).intValue()),
                    Math.max(height, Float.valueOf(slikaI.getIconHeight() * scale).intValue()), java.awt.Image.SCALE_SMOOTH);

            BufferedImage bufferedImage = new BufferedImage( 
                    new ImageIcon(slikaO).getIconWidth(),
                    new ImageIcon(slikaO).getIconHeight(), BufferedImage.TYPE_INT_RGB);

            bufferedImage.getGraphics().drawImage(slikaO, 0, 0, null);
            BufferedImage bufferedImageCrop  
                    = bufferedImage.getSubimage(0, 0, width, height);

            // Writes the crop to the shared working-directory file, and the stream opened on it is
            // handed to insertTab with the file length.
            file = new File("./xyy.jpg");
            try {
                ImageIO.write(bufferedImageCrop, "jpg", file);
                fis = new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // The row is addressed by JAVNA, and the values staged below are sent by the insertTab
        // call after them.
        dodajUslov("JAVNA", javna);

        dodajUpis("SIFRA", sifra);
        dodajUpis("NAZIV", naziv);
        dodajUpis("IME", ime);

        dodajUpis("RODITELJ", roditelj);
        dodajUpis("JMB", jmb);
        dodajUpis("OPIS", opis);
        dodajUpis("SKLADISTA", skladista);

        dodajUpis("OVLASCENJE", ovlascenje);
        dodajUpis("OVLASCENJ1", ovlascenj1);

        // POPUST is staged only under the same option test used for showing and reading it.
        if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==1320) {
            dodajUpis("POPUST", popust);
        }
        
        // Writes only the group of columns for the current application, so a user's codes for
        // other applications keep their stored values.
        if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")
         || Opcije.aplikacija.equalsIgnoreCase("FIK")
         || Opcije.aplikacija.equalsIgnoreCase("KUFKIF")
         || Opcije.aplikacija.equalsIgnoreCase("VODA")
         || Opcije.aplikacija.equalsIgnoreCase("FAKT")
         || Opcije.aplikacija.equalsIgnoreCase("BLAGAJNA")
         || Opcije.aplikacija.equalsIgnoreCase("DOKUMENTI")
         || Opcije.aplikacija.equalsIgnoreCase("PROMET"))
        {
            dodajUpis("OVLROBNO", ovlascenjeRobno);
            dodajUpis("OVLFAKT", ovlascenjeFakt);
            dodajUpis("OVLVODA", ovlascenjeVoda);
            dodajUpis("OVLFIK", ovlascenjeFik);
            dodajUpis("OVLKUFKIF", ovlascenjeKufKif);
            dodajUpis("OVLBLAGAJNA", ovlascenjeBlagajna);
            dodajUpis("OVLDOKUMENTI", ovlascenjeDokumenti);
            dodajUpis("OVLPROMET", ovlascenjePromet);
        } else if (Opcije.aplikacija.equalsIgnoreCase("LD")
                || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) 
        {
            dodajUpis("OVLLD", ovlascenjeLD);
            dodajUpis("OVLKADROVI", ovlascenjeKadrovi);
        } else if (!Opcije.aplikacija.equals("SPAJANJE_GODINA")) {
            // SPAJANJE_GODINA has no column of its own, so it writes no per-application code.
            dodajUpis("OVL" + Opcije.aplikacija, ovlascenjeAplikacija);
        }

        boolean result;
        // With a photo, the stream and its length cast to int go along as column SLIKA; without
        // one, SLIKA is not part of the write.
        if (lokacijaSlike != null) {
            result = insertTab("korisnik", "SLIKA", fis, (int) file.length() );
        } else {
            result = insertTab("korisnik");
        }


        // The wording depends on slogPronadjen, which tells an edit of an existing row from a new
        // entry.
        SwingUtil.prikaziInformaciju(this, slogPronadjen ? "Izvršena je "
                + Nazivi.izmjena(false) + " korisnika!" : "Izvršen je unos korisnika!");
        return result;
    }

    /**
     * Brisanje.
     *
     * @return true, if successful
     */
    public boolean brisanje() {
        // Stays false only if neither the soft nor the hard delete branch runs, which cannot
        // happen.
        boolean result = false;

        // korisnik koji se pojavljuje u prometu se ne brise, vec mu se zabranjuje pristup
        if (provjera("promets", "SIFKOR", javna)
                || provjera("predracs", "SIFKOR", javna)
                || provjera("prometb", "SIFKOR", javna)) {
            // A user whose key appears in column SIFKOR of promets, predracs or prometb is not
            // deleted: ZABRANA is set to 1 and the password is rewritten, so the row stays for
            // those references but citanje no longer finds it.
            dodajUslov("JAVNA", javna);
            dodajUpis("SIFRA", sifra);
            dodajUpis("ZABRANA", new Integer(1));
            result = insertTab("korisnik");
        } else {
            // A user with no such references is deleted by key.
            dodajUslov("JAVNA", javna);
            result = deleteTab("korisnik");
        }
        return result;
    }

    /**
     * Resets slogPronadjen before naEkran, so the text fields are blanked instead of showing the
     * saved or deleted record.
     */
    public void posleUspeleAkcije() {
        slogPronadjen = false;
        naEkran();
        SystemOut.println("posleUspeleAkcije ********");
        // Refreshes the parent list so it reflects the change before this form closes.
        korisniciFrame.onShow();
        dispose();
    }
}
