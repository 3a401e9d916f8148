package com.pellevex.vozila;

import static com.pellevex.vozila.Program.all;
import static com.pellevex.vozila.Program.button;
import static com.pellevex.vozila.Program.onEdt;
import static com.pellevex.vozila.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.pellevex.basetools.actions.StampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzborEmailDialog;
import com.pellevex.basetools.ui.MailServis;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.osnova.registri.IzvjestajAktivniKorisnici;
import com.pellevex.osnova.registri.SlanjeElektronskePosteSaPrilogom;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Print from a screen (StampaDialog: preview, printer; PDF file) and mail with the printed report attached. */
class StampaMailTest {

    /** Where the printer that scripts/printer.sh sets up (CUPS, cups-pdf) leaves each job. */
    static final File SPOOL = new File("/var/spool/cups-pdf/ANONYMOUS");

    /**
     * Started once in start(); its desktop is cleared before each test.
     */
    static VozilaApp app;

    @BeforeAll
    static void start() throws Exception {
        app = Program.start();
    }

    @BeforeEach
    void closeFrames() throws Exception {
        // Disposes frames left by an earlier test, so ProgramMenuTest.frame and Program.command
        // meet only screens this test opens.
        onEdt(() -> Arrays.stream(app.getDesktop().getAllFrames()).forEach(JInternalFrame::dispose));
    }

    /** Aktivni korisnici with its list shown, ready to print. */
    static IzvjestajAktivniKorisnici aktivniKorisnici() throws Exception {
        // Opens the active users screen by its command key.
        JInternalFrame f = Program.command("program.aktivni_korisnici");
        // Pressing the screen's Aktivni korisnici button fills its list; ProgramMenuTest.shown
        // then waits on it before the screen is printed.
        onEdt(() -> button(f, "Aktivni korisnici").doClick());
        ProgramMenuTest.shown(f);
        // The cast fails with a ClassCastException if the command opened some other screen.
        return (IzvjestajAktivniKorisnici) f;
    }

    static StampaDialog stampaDialog(JInternalFrame aFrame) throws Exception {
        // Program.window fetches the dialog only after the press, so the press must not hold up
        // this thread while the dialog is open.
        ProgramMenuTest.pressLater(button(aFrame, "Štampač"));
        return Program.window(StampaDialog.class);
    }

    @Test
    void stampaShowsThePreviewAndPrintsOnThePrinterOfThisMachine() throws Exception {
        IzvjestajAktivniKorisnici f = aktivniKorisnici();
        StampaDialog sd = stampaDialog(f);
        // The first text field holds the report title, and the preview window takes it as its
        // title, as the assertion below checks.
        onEdt(() -> all(sd, JTextField.class).get(0).setText("Prijavljeni korisnici"));
        onEdt(() -> button(sd, "Ekran").doClick());
        JasperViewer jv = Program.window(JasperViewer.class);
        assertEquals("Prijavljeni korisnici", jv.getTitle());
        onEdt(jv::dispose);

        // The failure message names the script that sets up the printer.
        assertTrue(SPOOL.isDirectory(), "no printer: run scripts/printer.sh");
        // cups-pdf leaves one file per job, so success is simply one more file in the folder than
        // before.
        int before = SPOOL.list().length;
        // The dialog is opened again for the second output.
        StampaDialog sd2 = stampaDialog(f);
        onEdt(() -> button(sd2, "Štampač").doClick());
        waitFor(() -> SPOOL.list().length > before, 60);
    }

    static File pdf(String aName) throws Exception {
        // A name in the temporary folder. The old file is deleted first, so a positive length
        // below can only come from this run.
        File file = new File(System.getProperty("java.io.tmpdir"), aName);
        file.delete();
        IzvjestajAktivniKorisnici f = aktivniKorisnici();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("izv_naslov", "Aktivni korisnici");
        // Runs the report directly with the screen's pom_kartica data, the title parameter and the
        // output path, skipping the dialog.
        onEdt(() -> new PokreniReport("AktivniKorisnici", f.pom_kartica, params, app, false, false, file.getPath()));
        waitFor(() -> file.length() > 0, 60);
        // The length can turn positive before the writer has finished, so this short pause comes
        // before the file is read.
        Thread.sleep(500);
        return file;
    }

    @Test
    void stampaWritesAPdfFile() throws Exception {
        File file = pdf("aktivni.pdf");
        // A file shorter than five bytes is padded with zero bytes, which fails the comparison
        // instead of throwing.
        byte[] start = Arrays.copyOf(Files.readAllBytes(file.toPath()), 5);
        // ISO-8859-1 maps each byte to one character, so the five bytes compare directly with the
        // PDF header text.
        assertEquals("%PDF-", new String(start, "ISO-8859-1"));
    }

    @Test
    void mailSendsThePrintedReportToTheSmtpServerOfTheSettings() throws Exception {
        // Port 587 on the loopback address; the host saved in the settings below is the same
        // address.
        GreenMail smtp = new GreenMail(new ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.setUser("vozila@localhost.test", "vozila@localhost.test", "tajna");
        smtp.start();
        try {
            // without settings: the program's message, then its settings screen
            DataDoCode.izvrsiKod("DELETE FROM mailservis");
            int poruka = Program.poruke.size();
            Program.command("mail.mail_slanje");
            waitFor(() -> Program.poruke.size() > poruka, 10);
            // Only the start of the message is checked; the full text is shown if the check fails.
            assertTrue(Program.zadnjaPoruka().startsWith("Nisu pronađene postavke mail-a"), Program.zadnjaPoruka());
            MailServis ms = ProgramMenuTest.frame(MailServis.class);
            assertNotNull(ms);
            SlanjeElektronskePosteSaPrilogom slanje = ProgramMenuTest.frame(SlanjeElektronskePosteSaPrilogom.class);
            // Without settings the sending screen must not stay open, whether it was never created
            // or was closed again.
            assertTrue(slanje == null || slanje.isClosed());

            // Šifra korisnika (empty: the company's), its name, Host, Korisnik, Šifra
            List<JTextField> t = onEdt(() -> all(ms, JTextField.class));
            // Index 2 is the host, 3 the user and 4 the password; index 0 stays empty, so the
            // settings belong to the company.
            onEdt(() -> {
                t.get(2).setText("127.0.0.1");
                t.get(3).setText("vozila");
                t.get(4).setText("tajna");
            });
            int poruka2 = Program.poruke.size();
            onEdt(() -> ms.savePressed(null));
            waitFor(() -> Program.poruke.size() > poruka2, 10);
            // The bare user name is refused, while the address form typed next is accepted and
            // matches the GreenMail login.
            assertEquals("Unesite ispravnog korisnika (mail)!", Program.zadnjaPoruka());
            onEdt(() -> {
                t.get(3).setText("vozila@localhost.test");
                ms.savePressed(null);
            });
            // Exactly one settings row after the accepted save, holding the host that was typed.
            CursorTableModel rs = Program.rows("SELECT HOST, KORISNIK FROM mailservis");
            assertEquals(1, rs.getRowCount());
            assertEquals("127.0.0.1", rs.getStringAtCol("HOST"));
            onEdt(ms::dispose);

            // The attachment is made first; the frames that pdf() leaves open are then disposed so
            // the sending screen opens on its own.
            File prilog = pdf("prilog.pdf");
            onEdt(() -> Arrays.stream(app.getDesktop().getAllFrames()).forEach(JInternalFrame::dispose));
            JInternalFrame f = Program.command("mail.mail_slanje");
            assertTrue(f instanceof SlanjeElektronskePosteSaPrilogom, String.valueOf(f));
            // Šifra komitenta, its name, E-mail, Naslov, Prilog; the message in a text area
            List<JTextField> m = onEdt(() -> all(f, JTextField.class));
            onEdt(() -> {
                // Index 3 is the subject and index 4 the attachment path; index 2, the address,
                // stays empty for the refused send.
                m.get(3).setText("Aktivni korisnici");
                Program.find(f, JTextArea.class).setText("Izvještaj u prilogu.");
                m.get(4).setText(prilog.getPath());
            });
            // no address: the program asks for one and sends nothing
            int poruka3 = Program.poruke.size();
            ProgramMenuTest.pressLater(button(f, "Pošalji"));
            waitFor(() -> Program.poruke.size() > poruka3, 10);
            assertEquals("Unesite E-mail adresu na koju želite poslati poruku.", Program.zadnjaPoruka());
            // The refused send must not reach the server at all.
            assertEquals(0, smtp.getReceivedMessages().length);

            onEdt(() -> m.get(2).setText("sef@localhost.test"));
            int poruka4 = Program.poruke.size();
            ProgramMenuTest.pressLater(button(f, "Pošalji"));
            // Waits up to 20000 ms for one message; GreenMail returns false if none arrives in
            // that time.
            assertTrue(smtp.waitForIncomingEmail(20000, 1));
            waitFor(() -> Program.poruke.size() > poruka4, 10);
            assertEquals("Email je poslat na: sef@localhost.test", Program.zadnjaPoruka());
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals("Aktivni korisnici", mail.getSubject());
            assertEquals("sef@localhost.test", mail.getAllRecipients()[0].toString());
            MimeMultipart parts = (MimeMultipart) mail.getContent();
            // Two parts, the typed text and then the attachment, which keeps the file's own name
            // and its exact byte length.
            assertEquals(2, parts.getCount());
            assertEquals("prilog.pdf", parts.getBodyPart(1).getFileName());
            assertEquals(prilog.length(), parts.getBodyPart(1).getInputStream().readAllBytes().length);
            // The newest row of the mail table, ordered by VREME, records the address the message
            // went to.
            assertEquals("sef@localhost.test", Program.rows("SELECT MAIL FROM mail ORDER BY VREME DESC LIMIT 1").getStringAtCol("MAIL"));
        } finally {
            smtp.stop();
            // Leaves no settings behind for the next test, which starts from an empty table
            // anyway.
            DataDoCode.izvrsiKod("DELETE FROM mailservis");
        }
    }

    @Test
    void mailFromThePrintDialogAttachesTheReportUnderItsTitle() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.setUser("vozila@localhost.test", "vozila@localhost.test", "tajna");
        smtp.start();
        try {
            DataDoCode.izvrsiKod("DELETE FROM mailservis");
            // Settings for user code 0, the company's, are inserted directly because this test is
            // not about the settings screen.
            Program.sql("INSERT INTO mailservis (SIFRAP, SIFKOR, HOST, KORISNIK, SIFRA) VALUES (?, 0, '127.0.0.1', 'vozila@localhost.test', 'tajna')",
                    Procedure.sifra_preduzeca);
            // REPLACE gives exactly one row with code 741, whether or not an earlier run left it
            // behind.
            Program.sql("REPLACE INTO vrstatroska (SIFRA, NAZIV) VALUES (741, 'Putarina')");
            // Switched on for this test only and off again in finally.
            Opcija.postaviOpciju(Opcija.SLANJE_EMAIL, "", true, "", 0);
            JInternalFrame f = Program.command("registar.vrstatroska");
            for (AbstractButton b : all(f, AbstractButton.class)) {
                // The print button is found by its action rather than by its text.
                if (b.getAction() instanceof StampaPodatakaAction) {
                    ProgramMenuTest.pressLater(b);
                }
            }
            StampaDialog sd = Program.window(StampaDialog.class);
            // This title also becomes the attachment's file name, "Vrste troskova.pdf", as checked
            // below.
            onEdt(() -> all(sd, JTextField.class).get(0).setText("Vrste troskova"));
            ProgramMenuTest.pressLater(button(sd, "E-mail"));
            IzborEmailDialog id = Program.window(IzborEmailDialog.class);
            // the address typed in its field, as a user does after leaving Komitent
            JTextField email = onEdt(() -> all(id, JTextField.class).get(2));
            onEdt(() -> email.requestFocus());
            waitFor(email::isFocusOwner, 20);
            onEdt(() -> email.setText("sef@localhost.test"));
            ProgramMenuTest.pressLater(button(id, "Pošalji"));
            assertTrue(smtp.waitForIncomingEmail(20000, 1));
            MimeMultipart parts = (MimeMultipart) smtp.getReceivedMessages()[0].getContent();
            assertEquals("Vrste troskova.pdf", parts.getBodyPart(1).getFileName());
            // The mail path also leaves a preview window open, which is closed here.
            onEdt(Program.window(JasperViewer.class)::dispose);
        } finally {
            smtp.stop();
            Opcija.postaviOpciju(Opcija.SLANJE_EMAIL, "", false, "", 0);
            DataDoCode.izvrsiKod("DELETE FROM mailservis");
            DataDoCode.izvrsiKod("DELETE FROM vrstatroska WHERE SIFRA = 741");
        }
    }

    /** Mail postavke: a click on a row of its list loads that row's settings, here the demo user's. */
    @Test
    void mailPostavkeLoadTheClickedRow() throws Exception {
        DataDoCode.izvrsiKod("DELETE FROM mailservis");
        // Two rows: the company's settings with user code 0, and the demo user's with company 0
        // and user code 1.
        Program.sql("INSERT INTO mailservis (SIFRAP, SIFKOR, HOST, KORISNIK) VALUES (?, 0, 'smtp.firma.test', 'firma@localhost.test')", Procedure.sifra_preduzeca);
        Program.sql("INSERT INTO mailservis (SIFRAP, SIFKOR, HOST, KORISNIK) VALUES (0, 1, 'smtp.demo.test', 'demo@localhost.test')");
        JInternalFrame ms = Program.command("mail.mail_postavke");
        try {
            JTable t = onEdt(() -> Program.find(ms, JTable.class));
            // Waits until the list has loaded both rows before clicking.
            waitFor(() -> t.getRowCount() == 2, 10);
            // the list is ordered by user code: the demo user's row is the second
            onEdt(() -> {
                // Selects the second row and then clicks at x 5 and y equal to the row height plus
                // 5, which falls inside that second row.
                t.changeSelection(1, 2, false, false);
                t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, t.getRowHeight() + 5, 1, false));
            });
            // Šifra korisnika, its name, Host, Korisnik
            List<JTextField> f = onEdt(() -> all(ms, JTextField.class));
            // Joined into one string, so a single failure message shows all three loaded values.
            assertEquals("1|smtp.demo.test|demo@localhost.test", onEdt(() -> f.get(0).getText() + "|" + f.get(2).getText() + "|" + f.get(3).getText()));
        } finally {
            onEdt(ms::dispose);
            DataDoCode.izvrsiKod("DELETE FROM mailservis");
        }
    }
}
