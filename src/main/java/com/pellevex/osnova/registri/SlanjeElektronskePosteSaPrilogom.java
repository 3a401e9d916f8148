/*
 * Collects a recipient, subject, message body and optional attachment path in a form and sends
 * them as e-mail. On show, mail settings for the current user or company are loaded from the
 * mailservis table; without them the frame opens the mail settings screen and closes itself.
 * Typing a client code fills the name and e-mail fields from the KOMT table through focus
 * listeners. Both buttons route through printPressed: the izbor action picks an attachment file,
 * while any other action validates the form, looks up the client ID and hands everything to
 * Mail.sendMail.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IconDoAction;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.event.KeyListeners;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.prenos.Mail;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzborFajlaDialog;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.MailServis;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SlanjeElektronskePosteSaPrilogom extends IzvjestajFrame {

    private static final long serialVersionUID = 6247611319750472914L;

    private JTextField txtSifraKomitenta;
    private JTextField txtKomitentNatpis;
    private JTextField txtKomitentEmail;
    private JTextArea txtPoruka;
    private JTextField txtNaslovPoruke;
    /**
     * Last attachment path read from the screen by saEkrana, also used as the starting location of
     * the file chooser.
     */
    private String lokacijaPriloga = "";
    private JTextField txtLokacijaPriloga;
    private int sifraKomitenta = 0;
    private String komitentEmail = "";
    private String naslovPoruke = "";
    private String poruka = "";
    /**
     * ID of the KOMT row matched by the entered code, or 0 when no row matches; it is passed to
     * Mail.sendMail.
     */
    private int komtid = 0;
    /**
     * These three are filled in onShow from the HOST, KORISNIK and SIFRA columns of the first
     * mailservis row, or set empty when no row exists.
     */
    String SMTP_HOST_NAME = "";
    String SMTP_AUTH_USER = "";
    String SMTP_AUTH_PWD = "";
    
    
    /** Creates new form SlanjeElektronskePosteSaPrilogom */
    public SlanjeElektronskePosteSaPrilogom(Application aApp) {
        super(aApp);
        setTitle("Slanje elektronske pošte");
        pack();
        
    }

    protected void initComponents() {
        txtSifraKomitenta = SwingUtil.createSelectAllTextField(80, true, 4);
        txtSifraKomitenta.addFocusListener(new ProveraUnosaListener(this));
        txtSifraKomitenta.setDocument(new NumberDocument(6));
        txtKomitentNatpis = SwingUtil.createReadOnlyTextField(719);
        txtKomitentEmail = SwingUtil.createSelectAllTextField(800, true, 2);
        txtKomitentEmail.addFocusListener(new ProveraUnosaListener(this));
        txtKomitentEmail.setDocument(new StringDocument(800));

        // Both lookups key on the typed code in KOMT.SIFRA: one fills the read-only name field,
        // the other the e-mail field, which is not created read-only.
        txtSifraKomitenta.addFocusListener(new NazivPoKljucuListener(txtSifraKomitenta, txtKomitentNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtSifraKomitenta.addFocusListener(new NazivPoKljucuListener(txtSifraKomitenta, txtKomitentEmail, "KOMT", "SIFRA", "EMAIL"));
        txtSifraKomitenta.addKeyListener(KeyListeners.browseKomt(txtSifraKomitenta, UnosFrame.application));

        txtNaslovPoruke = SwingUtil.createSelectAllTextField(800, true);
        txtNaslovPoruke.setDocument(new StringDocument(800));
        txtNaslovPoruke.addFocusListener(new ProveraUnosaListener(this));
        txtPoruka = SwingUtil.createTextArea();
        txtPoruka.addFocusListener(new ProveraUnosaListener(this));
        txtLokacijaPriloga = SwingUtil.createSelectAllTextField(675, true);
        txtLokacijaPriloga.setDocument(new StringDocument(120));
        txtLokacijaPriloga.addFocusListener(new ProveraUnosaListener(this));
    }

    public void onShow() {
        // prvo proveriti da li postoji slog mail-a u bazi, ako ne postoji - signalizirati
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(Procedure.sifra_korisnika);
        params.add(Procedure.sifra_preduzeca);
        // A row matches either the current user or the current company; ordering by SIFKOR
        // descending decides which row comes first, and only that row's columns are read.
        CursorTableModel rs = DataCollector.vratiKursorZa(
                "SELECT * FROM mailservis WHERE SIFKOR = ? OR SIFRAP = ? ORDER BY SIFKOR DESC", params);
        slogPronadjen = !rs.isEmpty();
        SMTP_HOST_NAME = slogPronadjen ? rs.getStringAtCol("HOST") : "";
        SMTP_AUTH_USER = slogPronadjen ? rs.getStringAtCol("KORISNIK") : "";
        SMTP_AUTH_PWD = slogPronadjen ? rs.getStringAtCol("SIFRA") : "";
        if (!slogPronadjen){
            SwingUtil.prikaziNeispravanUnos(this, "Nisu pronađene postavke mail-a za preduzeće ili za korisnika. Izvršite postavke mail-a. ");
            application.showFrame(new MailServis(application));
            // Disposing keeps the form from being used without mail settings, while the settings
            // frame opened above stays on screen.
            dispose();
        }
    }

    protected void layoutComponentsWest(Container aContainer) {
    }

    protected void layoutComponentsEast(Container aContainer) {
    }

    protected void layoutComponentsNorth(Container aContainer) {
        JPanel unos = createBorderPane();
        // The message area gets its own panel in the south, so its 800 by 350 scroll pane stays
        // out of the grid holding the one-line fields.
        JPanel tekstFild = createGridPane(0, 1);
        JPanel tekstBox = createGridPane(0, 1);
        JPanel row = createFlowPane();

        row.add(SwingUtil.createJLabel("Komitent:", 57));
        row.add(txtSifraKomitenta);
        row.add(txtKomitentNatpis);
        tekstFild.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("E-mail:", 57));
        row.add(txtKomitentEmail);
        tekstFild.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Naslov:", 57));
        row.add(txtNaslovPoruke);
        tekstFild.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Prilog:", 57));
        row.add(txtLokacijaPriloga);
        // The izbor name given here is what printPressed matches to open the file chooser instead
        // of sending.
        row.add(createButton(new IconDoAction(this, "Izbor priloga", "izbor", "osnova/open16.png")));
        tekstFild.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Poruka:", 57));
        row.add(SwingUtil.areaInScrollPane(txtPoruka, 800, 350));
        tekstBox.add(row);

        unos.add(tekstFild, BorderLayout.CENTER);
        unos.add(tekstBox, BorderLayout.SOUTH);
        aContainer.add(unos);
    }

    protected void layoutComponentsSouth(Container aContainer) {
        JPanel content = createGridPane(0, 1);
        // Its report name, mail, is not izbor, so printPressed takes the validate-and-send path.
        content.add(createButton(new IzvStampaPodatakaAction(this, "Pošalji", "mail", ImageCache.getIcon("osnova/btn_mail16.png"))));
        aContainer.add(content);
    }

    @Override
    public void printPressed(Component aControl, String aName, String aReport) {
        // The attachment button only fills the path field and returns, with no validation and no
        // sending.
        if(aReport.equalsIgnoreCase("izbor")) {   
            IzborFajlaDialog ifd = new IzborFajlaDialog(application.getMainFrame(), lokacijaPriloga, false);
            if (ifd.execute()) {
                // Forward slashes become backslashes, so a chooser result such as C:/docs/a.pdf is
                // shown as C:\docs\a.pdf.
                txtLokacijaPriloga.setText(ifd.izabraniFajl().replace("/", "\\"));
                SwingUtil.setFocusTo(txtPoruka, true);
            }
            return;
        }
        SystemOut.println("dugme pritisnuto");
        // Passing null skips every per-control early return, so the full check runs and saEkrana
        // refreshes all fields before they are used below.
        if (!unosIspravanDo(null)) {
            return;
        }
        // Restricts the following readTab on komt to the client whose SIFRA equals the entered
        // code; a code of 0 from an empty field still runs the query.
        dodajUslov("SIFRA", sifraKomitenta);

        CursorTableModel rs = readTab("komt");
        // An unknown code leaves komtid at 0 rather than stopping, and the mail still goes to the
        // typed address.
        komtid = rs.isEmpty() ? 0 : rs.getIntAtCol("ID");
        Mail.sendMail(application.getMainFrame(), komtid, komitentEmail, naslovPoruke, poruka, lokacijaPriloga);

    }

    public void saEkrana() {
        // An empty or unparsable code becomes 0 through the fallback argument; every other value
        // is the trimmed field text.
        sifraKomitenta = NumberUtil.strToIntDef(txtSifraKomitenta.getText().trim(), 0);
        komitentEmail = txtKomitentEmail.getText().trim();
        naslovPoruke = txtNaslovPoruke.getText().trim();
        poruka = txtPoruka.getText().trim();
        lokacijaPriloga = txtLokacijaPriloga.getText().trim();
    }

    /**
     * Checks input up to aControl in field order: leaving the code field passes without reading
     * the screen, leaving the e-mail field reads the screen but skips the address check, and any
     * later control or null requires a non-empty e-mail.
     */
    public boolean unosIspravanDo(Component aControl) {
        if (aControl == txtSifraKomitenta) {
            return true;
        }
        saEkrana();
        if (aControl == txtKomitentEmail) {
            return true;
        }
        // The check runs on the raw field text, not on the trimmed komitentEmail value.
        if (txtKomitentEmail.getText().length()==0){
            SwingUtil.prikaziNeispravanUnos(this, "Unesite E-mail adresu na koju želite poslati poruku.");
            SwingUtil.setFocusTo(txtKomitentEmail, true);
            return false;
        }

        if (aControl == txtNaslovPoruke) {
            return true;
        }

        if (aControl == txtPoruka) {
            return true;
        }

        if (aControl == txtLokacijaPriloga) {
            return true;
        }
        return true;
    }
}
