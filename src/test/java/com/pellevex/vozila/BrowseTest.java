/*
 * Drives browse dialogs with real Swing events. A synthetic key release with BrowseListener.key on
 * a code field opens a BrowseDialog. Its Registar button opens the matching register on top, and a
 * double click on a grid row copies the pick into the field. Each test deletes its own rows before
 * inserting them, so a failed earlier run does not block the next, and disposes its frames in
 * finally. Helpers of RegistarTest, PrometTest and IzvjestajTest fill fields, save, press actions
 * and print, while Program.poruke collects the messages the screens show.
 */
package com.pellevex.vozila;

import static com.pellevex.vozila.Program.onEdt;
import static com.pellevex.vozila.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.actions.BrisanjePodatakaAction;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampaPodatakaAction;
import com.pellevex.basetools.actions.UpisPodatakaAction;
import com.pellevex.basetools.browse.BrowseListener;
import com.pellevex.basetools.commands.PuniStampajReport;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.BrowseDialog;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.osnova.registri.RegistarPoslovnihJedinica;
import com.pellevex.osnova.registri.RegistarUlica;
import com.pellevex.vozila.ui.IzvjestajPoVrstiVozila;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The browse key on a code field of a register, the registers its Registar button opens, and the vehicle register's print. */
class BrowseTest {

    /**
     * Runs once for the class. It inserts customer 980, vehicle type 980 and a vehicle of that
     * type, which browseKeyPicksCustomer and vozilaPrintShowsReport look for. Old rows are deleted
     * first so a rerun inserts cleanly, and the vehicle is removed before the type it names.
     */
    @BeforeAll
    static void start() throws Exception {
        Program.start();
        Program.sql("delete from komt where SIFRA=980");
        Program.sql("insert into komt (SIFRAP, SIFRA, NAZIV) values (" + Procedure.sifra_preduzeca + ", 980, 'Browsic doo')");
        Program.sql("delete from vozilo where SIFRA=980");
        Program.sql("delete from tipvozila where SIFRA=980");
        Program.sql("insert into tipvozila (SIFRA, NAZIV) values (980, 'Browstip')");
        Program.sql("insert into vozilo (SIFRAP, SIFRA, REGOZNAKA, MARKA, TIP) values (" + Procedure.sifra_preduzeca + ", 980, 'PG-980-BR', 'Browsmobil', 980)");
    }

    /**
     * Komitenti > Karton: the Poslovna browse's Registar adds a unit for the client, the browse then
     * picks it and the karton row saved carries its ID.
     */
    @Test
    void poslovnaIzBrowsaNaKartonu() throws Exception {
        // Client 951 with place, visit and contact 951, which the karton fields below point to.
        poslovnaPodaci(true);
        JInternalFrame f = Program.command("registar.komitenti");
        JInternalFrame k = null;
        try {
            k = RegistarTest.karton(f, 951);
            // Poslovna is emptied so the browse starts with no unit chosen.
            RegistarTest.fill(k, "txtSifrak=951;txtPoslovna=");
            // The units register opened from the browse's Registar button becomes the selected
            // frame.
            JInternalFrame p = registar(k, "txtPoslovna", RegistarPoslovnihJedinica.class);
            // Saves unit 951 of client 951 in place 951, the unit the karton will point to.
            RegistarTest.save(p, "txtSifrak=951;txtSifra=951;txtNaziv=Poslovnica Centar;txtMesto=951");
            onEdt(p::dispose);
            // The unit's stored ID; the karton row must later carry this ID, not the code 951
            // typed in the field.
            String id = RegistarTest.read("poslovna", "ID", "SIFRA=951 and KOMTID in (select ID from komt where SIFRA=951)");
            assertTrue(id != null, "unit saved");
            // A new browse on Poslovna must now list the unit just saved, found by its name.
            pick(browse(k, "txtPoslovna"), "Poslovnica Centar");
            // The field shows the unit's code, while the saved karton row below holds its ID.
            assertEquals("951", RegistarTest.text(k, "txtPoslovna"));
            RegistarTest.save(k, "txtPoslovna=951;txtRbr=1;txtDatum=01.03.2024;txtKontakt=951;txtPosjeta=951");
            assertEquals(id, RegistarTest.read("karton", "POSLOVNAID", "RBR=1 and KOMTID in (select ID from komt where SIFRA=951)"));
        } finally {
            // k is assigned inside try, so it is copied into a final local that the lambda can
            // capture.
            JInternalFrame kf = k;
            onEdt(() -> {
                if (kf != null) {
                    kf.dispose();
                }
                f.dispose();
            });
            // Clearing also removes the karton and unit rows this test saved, since poslovnaPodaci
            // deletes them by client.
            poslovnaPodaci(false);
        }
    }

    /** The units register deletes an unused unit, refuses one with promet, and prints its units through its report screen. */
    @Test
    void poslovnaStampaIBrisanje() throws Exception {
        poslovnaPodaci(true);
        JInternalFrame p = Program.command("registar.poslovne");
        try {
            // Unit 951 gets every field the print checks below; unit 952 is a bare one to delete.
            RegistarTest.save(p, "txtSifrak=951;txtSifra=951;txtNaziv=Poslovnica Centar;txtMesto=951;txtAdresa=Obala 1;txtTel=020111;txtIdentbroj=02345678");
            RegistarTest.save(p, "txtSifrak=951;txtSifra=952;txtNaziv=Poslovnica Luka;txtMesto=951");
            RegistarTest.fill(p, "txtSifrak=951;txtSifra=952");
            RegistarTest.press(p, BrisanjePodatakaAction.class);
            // Unit 952 has no promet, so the delete must remove it; the collected messages are
            // shown if it does not.
            assertEquals(0, RegistarTest.count("poslovna", "SIFRA=952 and KOMTID in (select ID from komt where SIFRA=951)"), Program.poruke.toString());
            // A promet row pointing at unit 951 puts that unit in use.
            Program.sql("insert into promet (POSLOVNAID) select ID from poslovna where SIFRA=951 and KOMTID in (select ID from komt where SIFRA=951)");
            // The wait below needs at least two new messages after this count, and the last one
            // must be the refusal.
            int before = Program.poruke.size();
            RegistarTest.fill(p, "txtSifrak=951;txtSifra=951");
            RegistarTest.press(p, BrisanjePodatakaAction.class);
            waitFor(() -> Program.poruke.size() > before + 1, 10);
            assertEquals("Ne možete brisati poslovnu na kojoj postoji promet!", Program.zadnjaPoruka());
            // The refused unit is still there.
            assertEquals(1, RegistarTest.count("poslovna", "SIFRA=951 and KOMTID in (select ID from komt where SIFRA=951)"));
            // last: the focus that the closed print windows hand back comes late
            RegistarTest.print(p, "951|Kartonić doo|951|Poslovnica Centar|Poslovno mjesto|Obala 1|020111|02345678");
        } finally {
            onEdt(() -> p.dispose());
            poslovnaPodaci(false);
        }
    }

    /** Removes the rows of clients 951-954 and, when aInsert, puts client 951 and a place, visit and contact 951 in. */
    static void poslovnaPodaci(boolean aInsert) {
        // The order matters: karton and promet rows go first, then units, then clients, because
        // each subquery finds its IDs through poslovna and komt rows that must still exist.
        Program.sql("delete from karton where KOMTID in (select ID from komt where SIFRA between 951 and 954)");
        Program.sql("delete from promet where POSLOVNAID in (select ID from poslovna where KOMTID in (select ID from komt where SIFRA between 951 and 954))");
        Program.sql("delete from poslovna where KOMTID in (select ID from komt where SIFRA between 951 and 954)");
        Program.sql("delete from komt where SIFRA between 951 and 954");
        Program.sql("delete from mesto where SIFRA=951");
        Program.sql("delete from posjeta where SIFRA=951");
        Program.sql("delete from kontakt where SIFRA=951");
        // Only client 951 is inserted; codes 952 to 954 are only cleared.
        if (aInsert) {
            Program.sql("insert into komt (SIFRAP, SIFRA, NAZIV) values (" + Procedure.sifra_preduzeca + ", 951, 'Kartonić doo')");
            Program.sql("insert into mesto (SIFRA, NAZIV) values (951, 'Poslovno mjesto')");
            Program.sql("insert into posjeta (SIFRA, NAZIV) values (951, 'Redovna')");
            Program.sql("insert into kontakt (SIFRA, NAZIV) values (951, 'Telefon')");
        }
    }

    /** The browse key on the customer register's code field lists the customers; the one picked lands in the field. */
    @Test
    void browseKeyPicksCustomer() throws Exception {
        JInternalFrame f = Program.command("registar.komitenti");
        try {
            // Customer 980 comes from the class setup, so the picked code is 980.
            pick(browse(f, "txtSifra"), "Browsic doo");
            assertEquals("980", RegistarTest.text(f, "txtSifra"));
        } finally {
            onEdt(() -> f.dispose());
        }
    }

    /** The register's print opens the report by vehicle type, which lists the vehicles of the type chosen and prints them. */
    @Test
    void vozilaPrintShowsReport() throws Exception {
        JInternalFrame f = Program.command("registar.vozila");
        // Print on the vehicle register opens the vehicle-type report frame rather than printing
        // at once, so the test waits for it to become the selected frame.
        RegistarTest.press(f, StampaPodatakaAction.class);
        waitFor(() -> RegistarTest.selected() instanceof IzvjestajPoVrstiVozila, 10);
        IzvjestajMrezaFrame g = (IzvjestajMrezaFrame) RegistarTest.selected();
        try {
            // Filters to vehicle type 980, so only the setup vehicle should come back.
            IzvjestajTest.unesi(g, new String[] {"txtVrstaVozila=980"});
            // Cleared before the click so the wait below sees the print filled by this click, not
            // an earlier one.
            PuniStampajReport.jasper = null;
            // Clicks every button whose action is a DoActionMreza, the grid-filling action of the
            // report frame.
            for (AbstractButton b : Program.all(g, AbstractButton.class)) {
                if (b.getAction() instanceof DoActionMreza) {
                    IzvjestajTest.pritisni(b);
                }
            }
            // Done when the frame names the RegistarVozila design and a print has been filled,
            // with up to 60 seconds allowed.
            waitFor(() -> "RegistarVozila".equals(g.report) && PuniStampajReport.jasper != null, 60);
            assertEquals(1, g.pom_kartica.getRowCount(), "only the vehicle of type 980");
            assertTrue(IzvjestajTest.red(onEdt(() -> Program.all(g, JTable.class)), "Browsmobil"));
            // The printer button opens StampaDialog, and its Ekran shows the preview whose print
            // is read back.
            JasperViewer jv = IzvjestajTest.ekran(Program.button(g, "Štampač"));
            JasperPrint print = Program.print(jv);
            onEdt(jv::dispose);
            // The expected text puts | between neighbouring values as Program.tekst gives them, so
            // model and plate must stand side by side.
            assertTrue(Program.tekst(print).contains("Browsmobil|PG-980-BR"), Program.tekst(print));
            assertTrue(Program.tekst(print).contains("VRSTA VOZILA: Browstip"), Program.tekst(print));
            // The same print must also export to PDF.
            IzvjestajTest.pdf(print);
        } finally {
            onEdt(() -> g.dispose());
            onEdt(() -> f.dispose());
        }
    }

    /**
     * The Adresa browse's Registar opens the street register: its print lists the streets of the
     * place, it refuses to delete a street a client uses and deletes one nothing uses; the street
     * saved there is picked through the browse into the client's address and saved with him.
     */
    @Test
    void ulicaIzRegistraUAdresuKomitenta() throws Exception {
        // Streets hang on place 961 and client 962 names one, so clients and streets are cleared
        // before the place.
        Program.sql("delete from ulica where MESTO=961");
        Program.sql("delete from komt where SIFRA in (961, 962)");
        Program.sql("delete from mesto where SIFRA=961");
        Program.sql("insert into mesto (SIFRA, NAZIV) values (961, 'Ulicevo')");
        JInternalFrame f = Program.command("registar.komitenti");
        try {
            // the keyboard focus is where the user's is: first in the code field (which offers the
            // next free code as it gains it), then in Adresa, where the browse key is pressed
            assertTrue(PrometTest.fokus((JTextField) RegistarTest.field(f, "txtSifra")));
            // txtMesto=961 sets the place whose streets the register lists and prints; Adresa is
            // left empty for the browse.
            RegistarTest.fill(f, "txtSifra=961;txtNaziv=Ulicar;txtEntitet=RS;txtPdv=N;txtMesto=961;txtAdresa=");
            assertTrue(PrometTest.fokus((JTextField) RegistarTest.field(f, "txtAdresa")), Program.poruke.toString());
            // Opens the street register from the Adresa browse.
            JInternalFrame u = registar(f, "txtAdresa", RegistarUlica.class);
            RegistarTest.save(u, "txtSifram=961;txtSifra=961;txtNaziv=Ulica Prva");
            RegistarTest.save(u, "txtSifram=961;txtSifra=962;txtNaziv=Ulica Druga");
            // Both streets of place 961, with the place's name printed once after the first
            // street.
            RegistarTest.print(u, "961|Ulica Prva|Ulicevo|962|Ulica Druga");
            // another client lives in Ulica Druga
            Program.sql("insert into komt (SIFRAP, SIFRA, NAZIV, ULICAID) select ?, 962, 'Ulicni', ID from ulica where MESTO=961 and SIFRA=962",
                    Procedure.sifra_preduzeca);
            // Street 962 is loaded into the register again before the delete.
            RegistarTest.fill(u, "txtSifram=961;txtSifra=962;txtNaziv=Ulica Druga");
            RegistarTest.press(u, BrisanjePodatakaAction.class);
            assertTrue(Program.zadnjaPoruka().startsWith("Ne možete brisati ulicu"), Program.poruke.toString());
            Program.sql("delete from komt where SIFRA=962");
            // With client 962 gone, the same delete goes through.
            RegistarTest.press(u, BrisanjePodatakaAction.class);
            assertEquals(0, RegistarTest.count("ulica", "MESTO=961 and SIFRA=962"), Program.poruke.toString());
            // frame.close closes the street register on top, and the command must return the
            // customer register left beneath it.
            assertEquals(f, Program.command("frame.close"));
            // Only Ulica Prva is left, so picking it writes the street's name into Adresa.
            pick(browse(f, "txtAdresa"), "Ulica Prva");
            assertEquals("Ulica Prva", RegistarTest.text(f, "txtAdresa"));
            RegistarTest.press(f, UpisPodatakaAction.class);
            // ADRESA in komt holds the street's name, as the field showed it.
            assertEquals("Ulica Prva", RegistarTest.read("komt", "ADRESA", "SIFRA=961"), Program.poruke.toString());
        } finally {
            onEdt(() -> f.dispose());
            Program.sql("delete from komt where SIFRA in (961, 962)");
            Program.sql("delete from ulica where MESTO=961");
            Program.sql("delete from mesto where SIFRA=961");
        }
    }

    /** The browse key on a field of the frame, and the dialog it opens. */
    static BrowseDialog browse(JInternalFrame f, String aField) throws Exception {
        // The field is looked up by name and must be a JTextField.
        JTextField txt = (JTextField) RegistarTest.field(f, aField);
        // Posted with invokeLater rather than run and waited for, so this thread is free to wait
        // for the dialog with Program.window while the key is handled.
        SwingUtilities.invokeLater(() -> txt.dispatchEvent(
                new KeyEvent(txt, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, BrowseListener.key, KeyEvent.CHAR_UNDEFINED)));
        return Program.window(BrowseDialog.class);
    }

    /** The browse dialog's Registar button: the register it opens, on top. */
    static JInternalFrame registar(JInternalFrame f, String aField, Class<?> aType) throws Exception {
        BrowseDialog bd = browse(f, aField);
        // Posted for the same reason as the key: the caller must be free to wait for the register
        // the click opens.
        SwingUtilities.invokeLater(() -> Program.button(bd, "Registar").doClick());
        // Up to 20 seconds for a frame of the wanted type to become the selected one.
        waitFor(() -> aType.isInstance(RegistarTest.selected()), 20);
        return RegistarTest.selected();
    }

    /** A double click on the row whose first column is aText picks it and closes the dialog. */
    static void pick(BrowseDialog bd, String aText) throws Exception {
        // The grid is the first JTable found in the dialog's content pane.
        JTable t = onEdt(() -> Program.find(bd.getContentPane(), JTable.class));
        // Rows may arrive after the dialog shows, so this polls until the text is in a row.
        waitFor(() -> rowOf(t, aText) >= 0, 10);
        int row = rowOf(t, aText);
        SwingUtilities.invokeLater(() -> {
            t.changeSelection(row, 0, false, false);
            // The row is selected first, then a two-click MOUSE_CLICKED lands 5 pixels into it;
            // for example, row 2 with 16-pixel rows gives y = 37.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, t.getRowHeight() * row + 5, 2, false));
        });
        // The pick counts as done when the dialog stops showing.
        waitFor(() -> !bd.isShowing(), 10);
    }

    /**
     * Index of the first row whose first column, trimmed, equals aText, or -1 when none does;
     * trimming lets padded cells match.
     */
    private static int rowOf(JTable t, String aText) {
        for (int r = 0; r < t.getRowCount(); r++) {
            if (aText.equals(String.valueOf(t.getValueAt(r, 0)).trim())) {
                return r;
            }
        }
        return -1;
    }
}
