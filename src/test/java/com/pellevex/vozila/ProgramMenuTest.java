/*
 * Tests the Program menu, the user button and favourites by sending handler commands and pressing
 * buttons on the event thread, then checking database rows, the message texts Program's watcher
 * recorded and the frames on the desktop. All tests share one running program started in start,
 * and each begins with an empty desktop and odgovor reset to 0. Buttons that open modal dialogs
 * are pressed with invokeLater, and the test thread then polls for the effect. Tests that add rows
 * or change the company put things back in finally blocks, because the following tests run against
 * the same database and program.
 */
package com.pellevex.vozila;

import static com.pellevex.vozila.Program.rows;
import static com.pellevex.vozila.Program.window;
import static com.pellevex.vozila.Program.all;
import static com.pellevex.vozila.Program.button;
import static com.pellevex.vozila.Program.find;
import static com.pellevex.vozila.Program.onEdt;
import static com.pellevex.vozila.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.actions.FavoriteAction;
import com.pellevex.basetools.actions.UpisPodatakaAction;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzborFavoritaDialog;
import com.pellevex.basetools.ui.IzborPreduzecaDialog;
import com.pellevex.basetools.ui.PozoviPodesavanja;
import com.pellevex.basetools.ui.PromjenaIzgleda;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.osnova.registri.ArhivaBaze;
import com.pellevex.osnova.registri.DefinisanjeOvlascenja;
import com.pellevex.osnova.registri.GreskePregled;
import com.pellevex.osnova.registri.IzvjestajAktivniKorisnici;
import com.pellevex.osnova.registri.Korisnici;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Program menu, the user button and favourites, through the program's own handler and screens. */
class ProgramMenuTest {

    /**
     * The same object that Program.start caches; it is set once for the whole class.
     */
    static VozilaApp app;

    @BeforeAll
    static void start() throws Exception {
        app = Program.start();
    }

    @BeforeEach
    void closeFrames() throws Exception {
        // With no frames left, the frame that command returns as selected is the one the test just
        // opened.
        onEdt(() -> Arrays.stream(app.getDesktop().getAllFrames()).forEach(JInternalFrame::dispose));
        // Resets the button choice, so that every message box is answered with the first button
        // unless a test says otherwise.
        Program.odgovor = 0;
    }

    /** Presses a button on the event thread without waiting (it may open a modal dialog). */
    static void pressLater(AbstractButton aButton) {
        // An invokeAndWait here would block until the watcher closed the dialog, and the test
        // could not observe it while open.
        SwingUtilities.invokeLater(aButton::doClick);
    }

    static <T> T frame(Class<T> aType) throws Exception {
        // Program.start returns the cached app; the result is the first frame of the type in
        // getAllFrames order, or null.
        VozilaApp started = Program.start();
        return onEdt(() -> {
            for (JInternalFrame f : started.getDesktop().getAllFrames()) {
                if (aType.isInstance(f)) {
                    return aType.cast(f);
                }
            }
            return null;
        });
    }

    /** The rows the screen's table shows once its query (run on the "DoAction" thread) is in. */
    static CursorTableModel shown(JInternalFrame aFrame) throws InterruptedException {
        JTable t = find(aFrame, JTable.class);
        // Waits up to 20 seconds; a query with no rows therefore times out instead of returning an
        // empty model.
        waitFor(() -> t.getModel() instanceof CursorTableModel && t.getModel().getRowCount() > 0, 20);
        return (CursorTableModel) t.getModel();
    }

    @Test
    void promjenaIzgledaKeepsColourAndThemeInDatabase() throws Exception {
        JInternalFrame f = Program.command("select.color");
        assertTrue(f instanceof PromjenaIzgleda, String.valueOf(f));
        onEdt(() -> {
            List<JRadioButton> radios = all(f, JRadioButton.class);
            // Radio buttons are chosen by their position in the depth-first component order, so
            // reordering them on the screen changes what is chosen.
            radios.get(2).setSelected(true); // Tamno plava
            radios.get(4).setSelected(true); // tema2
            button(f, "Potvrdi").doClick();
        });
        // Read straight after onEdt returns, with no wait, so the check relies on the save having
        // run inside the click.
        CursorTableModel rs = rows("SELECT OPIS, IZNOS FROM opcijepom WHERE SIFRA=50");
        assertEquals("tema2", rs.getStringAtCol("OPIS"));
        assertEquals(5.0, rs.getDoubleAtCol("IZNOS"));
        assertEquals("tema2", Opcija.opis(Opcija.BOJA_POZADINE, "tema1"));
        // Potvrdi also closes the screen.
        assertFalse(f.isDisplayable());

        // back to white and the first theme, the way a user would
        JInternalFrame g = Program.command("select.color");
        // Selects positions 0 and 3 and confirms, restoring the white colour and first theme for
        // later tests.
        onEdt(() -> {
            List<JRadioButton> radios = all(g, JRadioButton.class);
            radios.get(0).setSelected(true);
            radios.get(3).setSelected(true);
            button(g, "Potvrdi").doClick();
        });
        assertEquals("tema1", rows("SELECT OPIS FROM opcijepom WHERE SIFRA=50").getStringAtCol("OPIS"));
    }

    @Test
    void aktivniKorisniciListsTheLogin() throws Exception {
        JInternalFrame f = Program.command("program.aktivni_korisnici");
        assertTrue(f instanceof IzvjestajAktivniKorisnici, String.valueOf(f));
        // The query runs off the event thread; shown waits for its rows.
        onEdt(() -> button(f, "Aktivni korisnici").doClick());
        CursorTableModel m = shown(f);
        assertEquals("VOZILA", m.getStringAtCol(0, "APLIKACIJA"));
        // The first row is expected to be the demo login that Program.start made.
        assertEquals(Procedure.kor_javna, m.getIntAtCol(0, "SIFKOR"));
    }

    @Test
    void greskeShowsTheErrorTheProgramWrote() throws Exception {
        int before = rows("SELECT COUNT(*) N FROM greske").getIntAtCol("N");
        // a field named twice: the program logs it in greske and refuses it
        UnosFrame.dodajUslov("SIFRA", 1);
        assertThrows(IllegalArgumentException.class, () -> UnosFrame.dodajUslov("SIFRA", 2));
        // The duplicate field is counted in greske before the screen is opened, so the screen must
        // show it.
        assertEquals(before + 1, rows("SELECT COUNT(*) N FROM greske").getIntAtCol("N"));

        JInternalFrame f = Program.command("program.greske");
        assertTrue(f instanceof GreskePregled, String.valueOf(f));
        onEdt(() -> button(f, "Greške").doClick());
        CursorTableModel m = shown(f);
        // The screen is expected to list every greske row, with the new error as the last one.
        assertEquals(before + 1, m.getRowCount());
        assertEquals("Duplirano polje   [SIFRA]", m.getStringAtCol(m.getRowCount() - 1, "PORUKA"));
    }

    @Test
    void arhivaBazeZipsTheDatabaseFolderAndLogsIt() throws Exception {
        Path dest = Files.createTempDirectory("arhiva");
        JInternalFrame f = Program.command("program.arhiva_baze");
        assertTrue(f instanceof ArhivaBaze, String.valueOf(f));
        JTextField destinacija = find(f, JTextField.class);

        // no destination: the program asks for one and makes nothing
        onEdt(() -> destinacija.setText(""));
        // The message count is taken before the press, so the wait below sees only the new box.
        int poruka = Program.poruke.size();
        pressLater(button(f, "Napravi arhivu"));
        waitFor(() -> Program.poruke.size() > poruka, 10);
        assertEquals("Unesite destinaciju!", Program.zadnjaPoruka());

        // Counted before the second press, so the wait knows when the new log row has been
        // written.
        int before = rows("SELECT COUNT(*) N FROM arhiva_baze").getIntAtCol("N");
        onEdt(() -> destinacija.setText(dest.toString()));
        pressLater(button(f, "Napravi arhivu"));
        // The wait is on the log row; the zip is looked for only after it, in a fresh temporary
        // folder, so exactly one file is expected.
        waitFor(() -> rows("SELECT COUNT(*) N FROM arhiva_baze").getIntAtCol("N") == before + 1, 20);
        File[] zips = dest.toFile().listFiles((d, n) -> n.startsWith(Procedure.baza + "_") && n.endsWith(".zip"));
        assertEquals(1, zips.length);
        try (ZipFile zip = new ZipFile(zips[0])) {
            // the schema's folder in the server's data directory that setup gave opcije
            assertNotNull(zip.getEntry(Opcije.staragod + Procedure.baza + "/vozilo.MYD"));
        }
        CursorTableModel row = rows("SELECT PUTANJA, A_R FROM arhiva_baze ORDER BY VRIJEME DESC LIMIT 1");
        // The log stores the absolute path of the zip it made.
        assertEquals(zips[0].getAbsolutePath(), row.getStringAtCol("PUTANJA"));
        assertEquals("R", row.getStringAtCol("A_R"));
    }

    @Test
    void zatvoriSelektovaniProzorClosesTheFrameOnTop() throws Exception {
        JInternalFrame f = Program.command("program.aktivni_korisnici");
        assertNotNull(f);
        // frame.close is sent through command, like any menu item.
        Program.command("frame.close");
        assertFalse(f.isDisplayable());
        // The desktop must be empty, not just the frame hidden.
        assertEquals(0, onEdt(() -> app.getDesktop().getAllFrames().length));
    }

    @Test
    void izlazRemovesTheLoginRowAndWritesTheArchiveLog() throws Exception {
        // quit() ends the JVM after canQuit(): the test checks what canQuit() and aboutToQuit() do
        Object[] login = new Object[] {Procedure.kor_javna, Opcije.aplikacija, Procedure.computername};
        // An archive row with a known path, which the exit code must copy into the log file.
        DataDoCode.izvrsiKod("INSERT INTO arhiva_baze (SIFKOR, RACUNAR, PUTANJA, VRIJEME, A_R)"
                + " VALUES (1, 'test', '/tmp/izlaz.zip', NOW(), 'R')");
        String where = " FROM prijava WHERE SIFKOR=? AND APLIKACIJA=? AND RACUNAR=?";
        // Only the newest login row of the demo user on this computer is counted; its time is
        // pasted into the query text.
        String zadnja = rows("SELECT MAX(VRIJEME) V" + where, login).getStringAtCol("V");
        String countLogin = "SELECT COUNT(*) N" + where + " AND VRIJEME='" + zadnja + "'";
        assertEquals(1, rows(countLogin, login).getIntAtCol("N"));
        File log = new File("log/LogArhive_" + Procedure.baza + ".log");
        // Made writable and deleted, so that its existence afterwards proves that aboutToQuit
        // wrote it.
        log.setWritable(true);
        log.delete();
        // An open screen that aboutToQuit must close.
        Program.command("program.aktivni_korisnici");

        // canQuit runs on the event thread like the real quit path, and its answer must be true.
        assertTrue(onEdt(() -> app.canQuit()));
        onEdt(() -> app.aboutToQuit());

        assertEquals(0, onEdt(() -> app.getDesktop().getAllFrames().length));
        // The login row removed on exit is the one counted before.
        assertEquals(0, rows(countLogin, login).getIntAtCol("N"));
        assertTrue(log.exists());
        assertTrue(Files.readString(log.toPath()).contains("/tmp/izlaz.zip"));
        // the program goes on in this test run: give it its login row back
        DataDoCode.izvrsiKod("INSERT INTO prijava (SIFKOR, APLIKACIJA, RACUNAR, VERZIJA, VRIJEME) VALUES ("
                + Procedure.kor_javna + ", '" + Opcije.aplikacija + "', '" + Procedure.computername + "', '', NOW())");
    }

    @Test
    void podesavanjeOpensUserAdministration() throws Exception {
        // The handler is called directly and the frame is then found by class rather than by
        // selection.
        onEdt(() -> app.getActionHandler().handleActionCommand("administracija.podešavanje"));
        PozoviPodesavanja p = frame(PozoviPodesavanja.class);
        assertNotNull(p);
        onEdt(() -> button(p, "Administracija korisnika").doClick());
        // The settings frame closes itself when it opens the user administration.
        assertFalse(p.isDisplayable());
        assertNotNull(frame(Korisnici.class));
    }

    @Test
    void korisnikPrintsTheUsersFromItsRightsScreen() throws Exception {
        // Any leftover row from an earlier failed run is removed first, so the insert cannot
        // collide.
        Program.sql("DELETE FROM korisnik WHERE JAVNA=941");
        Program.sql("INSERT INTO korisnik (JAVNA, SIFRA, NAZIV, IME, OVLASCENJE) VALUES (941, 'x', 'test941', 'Ana Test', 2)");
        try {
            DefinisanjeOvlascenja d = ovlascenja(941);
            // The screen loaded the test user's NAZIV.
            assertEquals("test941", RegistarTest.text(d, "txtNaziv"));
            RegistarTest.print(d, "Ana Test");
        } finally {
            // The finally block removes the row even when an assertion fails.
            Program.sql("DELETE FROM korisnik WHERE JAVNA=941");
        }
    }

    /** The rights screen of a user, opened by the user's edit button in Administracija korisnika. */
    static DefinisanjeOvlascenja ovlascenja(int aJavna) throws Exception {
        // Walks the same path as a user: settings, then the user list, then the user's row.
        onEdt(() -> app.getActionHandler().handleActionCommand("administracija.podešavanje"));
        PozoviPodesavanja p = frame(PozoviPodesavanja.class);
        onEdt(() -> button(p, "Administracija korisnika").doClick());
        Korisnici k = frame(Korisnici.class);
        CursorTableModel m = shown(k);
        JTable t = find(k, JTable.class);
        onEdt(() -> {
            int row = 0;
            // Assumes the user is in the list; the rows were inserted by the caller before
            // opening.
            while (m.getIntAtCol(row, "JAVNA") != aJavna) {
                row++;
            }
            t.changeSelection(row, t.getColumnModel().getColumnIndex("I"), false, false);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        return frame(DefinisanjeOvlascenja.class);
    }

    @Test
    void korisnikCannotBeSavedUnderAnotherUsersName() throws Exception {
        Program.sql("DELETE FROM korisnik WHERE JAVNA IN (941, 942)");
        Program.sql("INSERT INTO korisnik (JAVNA, SIFRA, NAZIV, IME, OVLASCENJE) VALUES (941, 'x', 'test941', 'Ana Test', 2), (942, 'y', 'test942', 'Ivo Test', 2)");
        try {
            DefinisanjeOvlascenja d = ovlascenja(942);
            // Types the name of user 941 into user 942's screen.
            RegistarTest.fill(d, "txtNaziv=test941");
            RegistarTest.press(d, UpisPodatakaAction.class);
            assertEquals("Ovaj naziv je već iskorišten za drugog korisnika!", Program.zadnjaPoruka());
            // The refused save must leave 942's stored name as it was.
            assertEquals("test942", RegistarTest.read("korisnik", "NAZIV", "JAVNA=942"));
        } finally {
            Program.sql("DELETE FROM korisnik WHERE JAVNA IN (941, 942)");
        }
    }

    @Test
    void korisnikSavesAPictureWhoseScaledSideRoundsDown() throws Exception {
        Program.sql("DELETE FROM korisnik WHERE JAVNA=942");
        Program.sql("INSERT INTO korisnik (JAVNA, SIFRA, NAZIV, IME, OVLASCENJE) VALUES (942, 'y', 'test942', 'Ivo Test', 2)");
        // 282 wide: scaled to the 164-pixel frame it comes out 163.99998, cut to 163
        File slika = File.createTempFile("korisnik", ".png");
        ImageIO.write(new BufferedImage(282, 400, BufferedImage.TYPE_INT_RGB), "png", slika);
        try {
            DefinisanjeOvlascenja d = ovlascenja(942);
            RegistarTest.fill(d, "txtLokacijaSlike=" + slika.getPath());
            RegistarTest.press(d, UpisPodatakaAction.class);
            assertEquals("Izvršena je izmjena korisnika!", Program.zadnjaPoruka());
            // The picture was saved as a non-null SLIKA.
            assertEquals(1, RegistarTest.count("korisnik", "JAVNA=942 AND SLIKA IS NOT NULL"));
        } finally {
            Program.sql("DELETE FROM korisnik WHERE JAVNA=942");
            slika.delete();
            // Also removes xyy.jpg from the working directory in case the save left it there.
            new File("xyy.jpg").delete();
        }
    }

    @Test
    void promjenaPreduzecaSwitchesToASecondCompany() throws Exception {
        // The company in use, restored in finally.
        int prije = Procedure.sifra_preduzeca;
        // REPLACE instead of INSERT, so a row left by an earlier failed run does not break the
        // insert.
        Program.sql("REPLACE INTO pred (SIFRA, NAZIV) VALUES (990002, 'DRUGO PREDUZEĆE')");
        try {
            // an unknown code: the program says so and stays in its company
            IzborPreduzecaDialog d = openCompanyDialog();
            chooseCompany(d, "999");
            int poruka = Program.poruke.size();
            onEdt(() -> button(d, "Nastavi").doClick());
            waitFor(() -> Program.poruke.size() > poruka, 10);
            assertEquals("Preduzeće sa datom šifrom ne postoji.", Program.zadnjaPoruka());
            // The dialog stays open after the refusal, so the same dialog is reused.
            assertTrue(d.isShowing());

            chooseCompany(d, "990002");
            onEdt(() -> button(d, "Nastavi").doClick());
            // Both company fields must move to the new code.
            waitFor(() -> Procedure.sifra_preduzeca == 990002, 10);
            assertEquals(990002, Procedure.pred_sifra);
        } finally {
            IzborPreduzecaDialog back = openCompanyDialog();
            // Switching back goes through the same dialog, then the temporary company is deleted.
            chooseCompany(back, String.valueOf(prije));
            onEdt(() -> button(back, "Nastavi").doClick());
            waitFor(() -> Procedure.sifra_preduzeca == prije, 10);
            Program.sql("DELETE FROM pred WHERE SIFRA=990002");
        }
    }

    static IzborPreduzecaDialog openCompanyDialog() throws Exception {
        // the program refuses the change while a screen is open; a screen that closed itself while
        // it opened (mail.mail_slanje without settings) stays in the desktop's list: taken out here
        onEdt(() -> Arrays.stream(app.getDesktop().getAllFrames()).forEach(f -> {
            f.dispose();
            if (f.getParent() != null) {
                f.getParent().remove(f);
            }
        }));
        // invokeLater, because the dialog is modal and would block an invokeAndWait; window waits
        // for it to show.
        SwingUtilities.invokeLater(() -> app.getActionHandler().handleActionCommand("select.company"));
        return window(IzborPreduzecaDialog.class);
    }

    static void chooseCompany(IzborPreduzecaDialog aDialog, String aSifra) throws Exception {
        onEdt(() -> {
            JTextField sifra = all(aDialog, JTextField.class).get(0);
            sifra.setText(aSifra);
            // setText does not move focus, so the lookup listener's focusLost is called directly,
            // as when leaving the field; only NazivPoKljucuListener instances are called.
            for (FocusListener l : sifra.getFocusListeners()) {
                if (l instanceof NazivPoKljucuListener) {
                    l.focusLost(new FocusEvent(sifra, FocusEvent.FOCUS_LOST));
                }
            }
        });
    }

    @Test
    void favoritOnAScreenStandsInTheMenuBarAndOpensIt() throws Exception {
        // Clears favourites of every user but code 0, so the SIFKOR=1 checks below see only rows
        // this test makes.
        DataDoCode.izvrsiKod("DELETE FROM favoriti WHERE SIFKOR<>0");
        JInternalFrame f = Program.command("registar.vrstatroska");
        JButton star = onEdt(() -> {
            for (JButton b : all(f, JButton.class)) {
                // The star button is found by the type of its Action, not by text.
                if (b.getAction() instanceof FavoriteAction) {
                    return b;
                }
            }
            return null;
        });
        assertNotNull(star);
        pressLater(star);
        IzborFavoritaDialog d = window(IzborFavoritaDialog.class);
        // an empty name: the program asks for one and stores nothing
        onEdt(() -> {
            // A name of a single space is refused, and the dialog stays open.
            all(d, JTextField.class).get(0).setText(" ");
            button(d, "Nastavi").doClick();
        });
        assertEquals("Unesite naziv!", Program.zadnjaPoruka());
        assertTrue(d.isShowing());
        assertTrue(rows("SELECT NAZIV FROM favoriti WHERE SIFKOR=1").isEmpty());
        onEdt(() -> {
            all(d, JTextField.class).get(0).setText("Troškovi vrste");
            button(d, "Nastavi").doClick();
        });
        waitFor(() -> !rows("SELECT NAZIV FROM favoriti WHERE SIFKOR=1").isEmpty(), 10);
        CursorTableModel fav = rows("SELECT NAZIV, COMMAND, RBR FROM favoriti WHERE SIFKOR=1");
        assertEquals("Troškovi vrste", fav.getStringAtCol("NAZIV"));
        assertEquals("registar.vrstatroska", fav.getStringAtCol("COMMAND"));
        // The first favourite gets RBR 1.
        assertEquals(1, fav.getIntAtCol("RBR"));

        // the rebuilt menu bar holds it, and it opens the screen
        onEdt(() -> Arrays.stream(app.getDesktop().getAllFrames()).forEach(JInternalFrame::dispose));
        JButton item = onEdt(() -> {
            // The favourite is found in the main window by its action command.
            for (JButton b : all(app.getMainFrame().getContentPane(), JButton.class)) {
                if ("registar.vrstatroska".equals(b.getActionCommand())) {
                    return b;
                }
            }
            return null;
        });
        assertNotNull(item);
        onEdt(() -> item.doClick());
        JInternalFrame opened = onEdt(() -> app.getDesktop().getSelectedFrame());
        // The favourite opened the same screen class.
        assertEquals(f.getClass(), opened.getClass());

        // the star again: the program asks, then takes it out of the favourites
        JButton star2 = onEdt(() -> {
            for (JButton b : all(opened, JButton.class)) {
                if (b.getAction() instanceof FavoriteAction) {
                    return b;
                }
            }
            return null;
        });
        // Counted before pressing: the program's question must appear, and odgovor 0 answers it
        // with the first button.
        int poruka = Program.poruke.size();
        pressLater(star2);
        waitFor(() -> Program.poruke.size() > poruka, 10);
        // The favourite is gone once the answer has been acted on.
        waitFor(() -> rows("SELECT NAZIV FROM favoriti WHERE SIFKOR=1").isEmpty(), 10);
    }
}
