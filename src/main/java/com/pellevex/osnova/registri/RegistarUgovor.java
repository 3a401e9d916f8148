/*
 * Edits contract templates stored in table ugovordopis, keyed by the numeric SIFRA and holding a
 * name plus three text columns OPIS, OPIS1 and OPIS2. The form fields and the private fields form
 * two copies of one record: saEkrana copies screen to fields, naEkran copies fields back to
 * screen, and citanje, upis and brisanje work only on the fields through the inherited dodajUslov,
 * dodajUpis and table calls. Pressing F12 in any text pane opens a dialog that inserts one of six
 * placeholder names at the caret. A text file can also be loaded into the main description.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BrisanjePodatakaAction;
import com.pellevex.basetools.actions.IconDoAction;
import com.pellevex.basetools.actions.UpisPodatakaAction;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.FileRead;
import com.pellevex.basetools.ui.IzborFajlaDialog;
import com.pellevex.basetools.ui.ServisFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.TextAreaInsert;
import com.pellevex.basetools.ui.TextPaneInsert;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.MouseInputAdapter;

public class RegistarUgovor extends ServisFrame {
    private static final long serialVersionUID = -4255821557716224068L;

    /**
     * Report query over table korisnik, ordered by JAVNA; it is independent of the ugovordopis
     * table used by the rest of the form.
     */
    public static final String SQL_REPORT = "select JAVNA, NAZIV,IME,RODITELJ,JMB,OVLASCENJE from korisnik " +
            " order by JAVNA";

    /**
     * Record state filled by saEkrana or citanje; 0 in sifra means no code was entered, because
     * strToIntDef falls back to 0.
     */
    private int sifra = 0;
    private String naziv = "";
    private String opis = "";
    private String opis1 = "";
    private String opis2 = "";

    private JTextField txtSifra;
    private JTextField txtSlobodnaSifra;
    private JTextField txtNaziv;
    private JTextField txtLokacijaFajla;
    private JTextPane txtOpis;

    JTextPane txtOpis1;

    JTextPane txtOpis2;

    public RegistarUgovor(Application aApp) {
        super(aApp);
        setTitle("Registar obrasca ugovora");
        // Both buttons are inserted at index 0, so the save button, added second, ends up first
        // and delete second.
        if (Opcije.izgled == 1) {
            pnlButtons.add(createButton(new BrisanjePodatakaAction(this),
                ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") +
                        "/btn_brisanje_over.png")),
                0);
            pnlButtons.add(createButton(new UpisPodatakaAction(this),
                ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") +
                        "/btn_snimi_over.png")),
                0);
        }
        pack();
        SwingUtil.setFocusTo(txtSifra, true);
        // Component 0 becomes the focus target after the large description pane, so tabbing out of
        // txtOpis lands on the first button.
        pnlButtons.getComponent(0).setFocusable(true);
        txtOpis.setNextFocusableComponent(pnlButtons.getComponent(0));

    }

    protected void initComponents() {
        // One listener is shared by all three text panes; the cast to JTextPane holds because it
        // is attached only to JTextPane instances.
        KeyListener pozoviTextAreaInsert = new KeyListener() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F12) {
                    pozoviTextAreaInsert((JTextPane) e.getSource());
                }
            }

            public void keyReleased(KeyEvent e) {

            }

            public void keyTyped(KeyEvent e) {

            }
        };

        txtSifra = SwingUtil.createSelectAllTextField(60, true, 4);
        txtSifra.setDocument(new NumberDocument(9));
        txtSifra.addFocusListener(new ProveraUnosaListener(this));
        txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(330);
        // Leaving the code field makes this listener look up table UGOVORDOPIS, column SIFRA, and
        // show its result in the read-only txtSlobodnaSifra.
        txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,
            txtSlobodnaSifra, "UGOVORDOPIS", "SIFRA"));
        txtNaziv = SwingUtil.createSelectAllTextField(390, true);
        txtNaziv.setDocument(new StringDocument(100));
        txtNaziv.addFocusListener(new ProveraUnosaListener(this));
        // Leaving the name field also triggers a load of all data for the entered code.
        txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
        txtLokacijaFajla = SwingUtil.createSelectAllTextField(160, true);
        txtLokacijaFajla.setDocument(new StringDocument(120));
        txtLokacijaFajla.addFocusListener(new ProveraUnosaListener(this));
        // The file path cannot receive focus, so tab order skips it; it is filled only through the
        // file chooser in printPressed.
        txtLokacijaFajla.setFocusable(false);
        txtOpis = SwingUtil.createTextPane();
        txtOpis.setRequestFocusEnabled(true);
        txtOpis.addFocusListener(new ProveraUnosaListener(this));
        txtOpis.addKeyListener(pozoviTextAreaInsert);
        txtOpis1 = SwingUtil.createTextPane();
        txtOpis1.addFocusListener(new ProveraUnosaListener(this));
        txtOpis1.addKeyListener(pozoviTextAreaInsert);

        txtOpis2 = SwingUtil.createTextPane();
        txtOpis2.addFocusListener(new ProveraUnosaListener(this));
        txtOpis2.addKeyListener(pozoviTextAreaInsert);
    }

    /**
     * The placeholder goes in at the selection start, so with text selected it is inserted before
     * the selection and not in place of it.
     */
    protected void pozoviTextAreaInsert(JTextPane aJTextPane) {
        TextPaneInsert textAreaInsert = new TextPaneInsert(
            UnosFrame.application.getMainFrame(), aJTextPane,
            aJTextPane.getSelectionStart(), new String[] { "NAZIV PREDUZE\u0106A",
                    "NAZIV KOMITENTA", "ADRESA KOMITENTA", "MJESTO",
                    "DATUM UGOVORA", "NAPOMENA" });
        textAreaInsert.execute();
    }

    /**
     * Fires only when the button number equals the click count and the count is above 1, e.g.
     * button 2 clicked twice gives 2 == 2, while button 1 clicked twice gives 1 != 2 and does
     * nothing. The source component is cast to JTextArea.
     */
    MouseInputAdapter pozoviTextAreaInsert = new MouseInputAdapter() {
        public void mouseClicked(MouseEvent aEvent) {
            SystemOut.println("aEvent.getClickCount()---"
                    + aEvent.getClickCount());
            SystemOut.println("MouseEvent.BUTTON1---" + aEvent.getButton());

            if ((aEvent.getButton() == aEvent.getClickCount())
                    && (aEvent.getClickCount() > 1)) {
                SystemOut.println("aEvent.getClickCount()---"
                        + aEvent.getClickCount());
                TextAreaInsert textAreaInsert = new TextAreaInsert(
                    UnosFrame.application.getMainFrame(),
                    (JTextArea) aEvent.getComponent(),
                    ((JTextArea) aEvent.getComponent()).getSelectionStart(),
                    new String[] { "NAZIV PREDUZE\u0106A", "NAZIV KOMITENTA",
                            "ADRESA KOMITENTA", "MJESTO", "DATUM UGOVORA",
                            "NAPOMENA" });
                if (textAreaInsert.execute()) {
                    // keep the first-free-number listener from reacting after the insert
                    FocusListener[] list = aEvent.getComponent()
                    .getFocusListeners();
                    // Matches the exact class, so subclasses of PrviSlobodanBrojListener are not
                    // affected; the flag set is static, so it applies to all instances.
                    for (int i = list.length - 1; i >= 0; i--) {
                        if (PrviSlobodanBrojListener.class
                                .equals(list[i].getClass())) {
                            PrviSlobodanBrojListener listener = (PrviSlobodanBrojListener) list[i];
                            PrviSlobodanBrojListener.potvrdi.odreaguj = false;
                        }
                    }
                }
            }
        }
    };

    protected void layoutComponentsNorth(Container aContainer) {
        JPanel content = createGridPane(0, 1);
        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("\u0160ifra:", 88));
        row.add(txtSifra);
        row.add(txtSifra);
        row.add(txtSlobodnaSifra);
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Naziv:", 88));
        row.add(txtNaziv);
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel(" ", 88));
        row.add(SwingUtil
            .createJLabel(
                "Opis (Ctrl+tab za dalje, F11 za BOLD, F12 za unos podataka)",
            305));
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Fajl:", 115));
        row.add(txtLokacijaFajla);
        // The action name "izbortext" is routed to printPressed(Component, String, String), which
        // opens the file chooser.
        row.add(createButton(new IconDoAction(this, "", "izbortext",
            "osnova/open16.png")));
        row.setFocusable(false);
        content.add(row);
        aContainer.add(content);
    }

    protected void layoutComponentsEast(Container aContainer) {

    }

    protected void layoutComponentsWest(Container aContainer) {

    }

    protected void layoutComponentsSouth(Container aContainer) {
        JPanel content1 = createBorderPane();
        JPanel content2 = createBorderPane();
        JPanel row = createFlowPane();
        row = createFlowPane();
        // Main description gets a 550x340 pane on top; the two secondary panes sit side by side
        // below it at 275x70 each.
        row.add(SwingUtil.textPaneInScrollPane(txtOpis, 550, 340));
        content1.add(row, BorderLayout.NORTH);
        row = createFlowPane();
        row.add(SwingUtil.textPaneInScrollPane(txtOpis1, 275, 70));
        row.add(SwingUtil.textPaneInScrollPane(txtOpis2, 275, 70));
        content1.add(row, BorderLayout.WEST);
        aContainer.add(content1);
        aContainer.add(content2);

    }

    public void saEkrana() {
        sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
        naziv = txtNaziv.getText().trim();
        opis = txtOpis.getText();
        opis1 = txtOpis1.getText();
        opis2 = txtOpis2.getText();
    }

    /**
     * txtSifra is not written, so the typed code stays on screen; when no record was found every
     * other field is cleared.
     */
    public void naEkran() {
        txtNaziv.setText((slogPronadjen) ? naziv : "");
        txtOpis.setText((slogPronadjen) ? (opis + "") : "");
        txtOpis1.setText((slogPronadjen) ? (opis1 + "") : "");
        txtOpis2.setText((slogPronadjen) ? (opis2 + "") : "");

    }

    /**
     * Checks fields in screen order and stops with true once it reaches aControl, so leaving a
     * field validates only the fields before it. Leaving txtNaziv with code 0 fails on the code;
     * leaving txtNaziv with code 5 and an empty name passes, because the name is checked only for
     * later controls.
     */
    public boolean unosIspravanDo(Component aControl) {
        saEkrana();
        if (aControl == txtSifra)
            return true;
        if (sifra == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "\u0160ifru je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifra, true);
            return false;
        }
        if (aControl == txtNaziv)
            return true;
        if (naziv.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this,
                "Naziv ugovora je neophodno unijeti.");
            SwingUtil.setFocusTo(txtNaziv, true);
            return false;
        }
        if (aControl == txtOpis)
            return true;
        return true;
    }

    @Override
    public void deletePressed(Component aControl) {
        // Reads the record again for the current code so the confirmation is shown only when a row
        // exists; an unknown code returns without any message.
        citanje();
        if (!slogPronadjen) {
            return;
        }
        boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Ugovor \""
            + sifra + "\"");
        if (!potvrda)
            return;
        super.deletePressed(aControl);
    }

    public void printPressed(Component aControl) {
    }

    /**
     * Only report name "izbortext" is handled; any other name returns without effect. saEkrana
     * runs first so the record fields match the screen before opis is replaced.
     */
    public void printPressed(Component aControl, String aName, String aReport) {
        saEkrana();
        if (aReport.equalsIgnoreCase("izbortext")) {

            IzborFajlaDialog ifd = new IzborFajlaDialog(UnosFrame.application
                .getMainFrame(), "", "txt");
            if (ifd.execute()) {

                // Backslashes become forward slashes, e.g. C:\a\b.txt becomes C:/a/b.txt, and that
                // normalized text is the path read below.
                txtLokacijaFajla.setText(ifd.izabraniFajl().replace("\\", "/"));
                SwingUtil.setFocusTo(txtLokacijaFajla, true);
                // The whole file content replaces both the opis field and the description pane.
                opis = FileRead.readFile(txtLokacijaFajla.getText().trim());
                txtOpis.setText(opis);
            }
            return;
        }
    }

    /**
     * Filters by the code taken from the screen; when no row matches, every text field is set to
     * the empty string, so naEkran then clears the form.
     */
    public boolean citanje() {
        saEkrana();
        dodajUslov("SIFRA", sifra);
        CursorTableModel rs = readTab("ugovordopis");
        slogPronadjen = !rs.isEmpty();
        naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
        opis =slogPronadjen ? rs.getTextStringAtCol("OPIS") : "";
        opis1 =slogPronadjen ? rs.getTextStringAtCol("OPIS1") : "";
        opis2 =slogPronadjen ? rs.getTextStringAtCol("OPIS2") : "";

        return slogPronadjen;
    }

    /**
     * Writes the fields as they stand without calling saEkrana, so the screen must have been
     * copied into them since the last edit; the code is passed as a condition and the other
     * columns as values.
     */
    public boolean upis() {
        dodajUslov("SIFRA", sifra);
        dodajUpis("NAZIV", naziv);
        dodajUpis("OPIS", opis);
        dodajUpis("OPIS1", opis1);
        dodajUpis("OPIS2", opis2);
        boolean result = insertTab("ugovordopis");
        return result;
    }

    /**
     * Deletes by the current sifra field only; no other column narrows the match.
     */
    public boolean brisanje() {

        dodajUslov("SIFRA", sifra);
        return deleteTab("ugovordopis");
    }

    /**
     * Marking the record as not found makes naEkran clear every field except the code, and focus
     * returns to the code for the next entry.
     */
    public void posleUspeleAkcije() {
        slogPronadjen = false;
        naEkran();
        SwingUtil.setFocusTo(txtSifra, true);
    }

}
