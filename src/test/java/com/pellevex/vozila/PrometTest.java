/*
 * Drives the Promet screens through Swing keyboard focus and their own buttons, then checks the
 * results in database rows and in the screens' total fields. Each test opens a frame with
 * Program.command and moves through it with upisi or tabom. It presses buttons found by their
 * Action class through dugme, then compares counts and columns read with rows and broj against
 * sums worked out by hand. All Swing access goes through Program.onEdt, and after each step mirno
 * waits until no message box is left open. The screen's messages are read from Program.poruke, and
 * printing is checked by reading the JasperPrint held by the viewer.
 */
package com.pellevex.vozila;

import static com.pellevex.vozila.Program.rows;
import static com.pellevex.vozila.Program.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.actions.BrisanjeDokAction;
import com.pellevex.basetools.actions.BrisanjePodatakaAction;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.actions.StampaPodatakaAction;
import com.pellevex.basetools.actions.UpisPodatakaAction;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.Util;

import com.pellevex.basetools.ui.StampaDialog;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Promet menu's jobs, tried as a new user does: the screen opened by its menu command, the
 * fields filled one after another with the keyboard focus moving through them, then the screen's
 * own save, delete and print buttons. The registers' rows (org. unit, vehicle, driver, cost type,
 * route, fuel) are made up here with SQL.
 */
class PrometTest {

    /**
     * Company code taken from Procedure.sifra_preduzeca in registri; every register insert uses it
     * as SIFRAP, and id() filters on it, so the tests only see this company's register rows.
     */
    static int p;

    /**
     * Runs once before all tests and builds every register row the screens look up by code. The
     * deletes match on SIFRA alone, so they remove those codes for every company, not just p; the
     * inserts then add one row per code for p.
     */
    @BeforeAll
    static void registri() throws Exception {
        // Must come first: p is read from Procedure, and the SQL helpers are only used once
        // Program.start has run.
        Program.start();
        p = Procedure.sifra_preduzeca;
        sql("DELETE FROM skla WHERE SIFRA=71");
        sql("INSERT INTO skla (SIFRAP, SIFRA, NAZIV) VALUES (?, 71, 'Garaža test')", p);
        sql("DELETE FROM vozilo WHERE SIFRA IN (701, 702)");
        // Vehicle 701 gets every date column, while 702 gets only the required ones; the tests use
        // 701 for travel orders and 702 for machine work.
        sql("INSERT INTO vozilo (SIFRAP, SIFRA, REGOZNAKA, MARKA, POTROSNJA, DATUMREG, DATUMLICENCE, DATUMSESTOMJES, DATUMPROTPOZ, TAHOGRAF)"
                + " VALUES (?, 701, 'TT-701-AA', 'Iveco', 30, '2030-01-01', '2030-01-01', '2030-01-01', '2030-01-01', '2030-01-01')", p);
        sql("INSERT INTO vozilo (SIFRAP, SIFRA, REGOZNAKA, MARKA) VALUES (?, 702, 'TT-702-BG', 'Bager')", p);
        sql("DELETE FROM vozaci WHERE SIFRA=711");
        sql("INSERT INTO vozaci (SIFRAP, SIFRA, IME, PREZIME, DOZVOLA, LEGTIMACIJA, LICENCA) VALUES (?, 711, 'Marko', 'Vozić', '2030-01-01', '2030-01-01', '2030-01-01')", p);
        sql("DELETE FROM komt WHERE SIFRA=721");
        sql("INSERT INTO komt (SIFRAP, SIFRA, NAZIV) VALUES (?, 721, 'Pumpa d.o.o.')", p);
        // The cost, route, fuel, lubricant and work type tables have no SIFRAP column, so REPLACE
        // INTO is used to overwrite a row with the same key instead of the delete-then-insert used
        // for company registers.
        sql("REPLACE INTO vrstatroska (SIFRA, NAZIV) VALUES (731, 'Putarina'), (732, 'Pranje')");
        sql("REPLACE INTO relacija (SIFRA, NAZIV, KM) VALUES (741, 'Podgorica - Nikšić', 55)");
        sql("REPLACE INTO vrstagoriva (SIFRA, NAZIV) VALUES (751, 'Dizel')");
        sql("REPLACE INTO vrstamaziva (SIFRA, NAZIV) VALUES (761, 'Hidraulično ulje')");
        sql("REPLACE INTO vrstaposla (SIFRA, NAZIV) VALUES (771, 'Iskop')");
        sql("DELETE FROM odgovorneosobe WHERE SIFRA=781");
        sql("INSERT INTO odgovorneosobe (SIFRAP, SIFRA, IME, PREZIME) VALUES (?, 781, 'Ana', 'Dispečer')", p);
    }

    /**
     * Enters two costs on document 1 of unit 71, checks the count and total, and checks that a
     * cost with no amount is refused. It then deletes item 2, checks the item number offered for
     * another vehicle, and checks that printing opens the report frame.
     */
    @Test
    void troskoviPoVozilimaIVrstama() throws Exception {
        JInternalFrame f = Program.command("promet.troskova");
        int sklaid = id("skla", 71);
        // Clears every cost of the unit so the document number the screen offers is 1, which the
        // assert below depends on.
        sql("DELETE FROM troskovi WHERE SKLAID=?", sklaid);
        upisi(f, "txtSifras", "71");
        upisi(f, "txtDok", null);
        assertEquals("1", tekst(f, "txtDok"));
        upisi(f, "txtDatum", null);
        upisi(f, "txtSifrak", "721");
        upisi(f, "txtBrojRacuna", "R-15/24");
        upisi(f, "txtVozilo", "701");
        upisi(f, "txtRbr", null);
        upisi(f, "txtVrstaTroska", "731");
        upisi(f, "txtIznos", "12.5");
        dugme(f, UpisPodatakaAction.class);
        upisi(f, "txtRbr", null);
        upisi(f, "txtVrstaTroska", "732");
        upisi(f, "txtIznos", "7.25");
        dugme(f, UpisPodatakaAction.class);
        assertEquals(2, broj("SELECT COUNT(*) FROM troskovi WHERE SKLAID=? AND DOK=1 AND VOZILOID=? AND BRRACUNA='R-15/24'", sklaid, id("vozilo", 701)));
        // Total of the two saved amounts: 12.5 + 7.25 = 19.75.
        assertEquals(19.75, broj(f, "txtUkupnoIznos"));
        // a cost with no amount: the screen's message, nothing saved
        upisi(f, "txtRbr", null);
        upisi(f, "txtVrstaTroska", "731");
        upisi(f, "txtIznos", "");
        dugme(f, UpisPodatakaAction.class);
        assertEquals("Iznos je neophodno unijeti.", Program.zadnjaPoruka());
        // Still 2 rows, so the refused item was not written.
        assertEquals(2, broj("SELECT COUNT(*) FROM troskovi WHERE SKLAID=? AND DOK=1", sklaid));
        // item 2 deleted, confirmed with Da
        upisi(f, "txtRbr", "2");
        upisi(f, "txtVrstaTroska", null);
        dugme(f, BrisanjePodatakaAction.class);
        assertEquals(0, broj("SELECT COUNT(*) FROM troskovi WHERE SKLAID=? AND DOK=1 AND RBR=2", sklaid));
        // After deleting item 2 only item 1 remains: 19.75 - 7.25 = 12.5.
        assertEquals(12.5, broj(f, "txtUkupnoIznos"));
        // an item for another vehicle is offered the document's next free item number, not item 1's
        upisi(f, "txtVozilo", "702");
        upisi(f, "txtRbr", null);
        assertEquals("2", tekst(f, "txtRbr"));
        // print opens the costs report screen
        dugme(f, StampaPodatakaAction.class);
        // The report frame is taken as the desktop's selected frame, so this assumes the print
        // opened a new internal frame and selected it.
        JInternalFrame izv = Program.onEdt(() -> Program.start().getDesktop().getSelectedFrame());
        assertEquals("IzvTroskovaPoVozilu", izv.getClass().getSimpleName());
        zatvori(izv);
        zatvori(f);
    }

    /**
     * Enters two machine work items on document 1 with fuel, lubricant and work type. It checks
     * the stored codes and the hour and amount totals, checks that final hours below the start are
     * refused, then deletes item 2 and prints.
     */
    @Test
    void radRadnihMasinaSaMazivima() throws Exception {
        int sklaid = id("skla", 71);
        sql("DELETE FROM radmasina WHERE SKLAID=?", sklaid);
        JInternalFrame f = Program.command("promet.radamasina");
        upisi(f, "txtSifras", "71");
        upisi(f, "txtDok", null);
        upisi(f, "txtDatum", "20.03.2024");
        // Each row is start hours, final hours, fuel, lubricant, amount; the second row starts
        // where the first ended.
        String[][] stavke = {{"100", "108.5", "40", "2.5", "350"}, {"108.5", "112", "15", "0.5", "150"}};
        for (String[] s : stavke) {
            upisi(f, "txtRbr", null);
            upisi(f, "txtVozilo", "702");
            upisi(f, "txtVozac", "711");
            upisi(f, "txtDatumStavke", null);
            upisi(f, "txtPocetniMh", s[0]);
            upisi(f, "txtZavrsniMh", s[1]);
            upisi(f, "txtVrstaGoriva", "751");
            upisi(f, "txtGorivo", s[2]);
            upisi(f, "txtVrstaMaziva", "761");
            upisi(f, "txtMazivo", s[3]);
            upisi(f, "txtVrstaPosla", "771");
            upisi(f, "txtVPosla", "30");
            upisi(f, "txtIznos", s[4]);
            // Each pass saves one item; upisi with null on txtRbr keeps the item number the screen
            // offers, so the items become 1 and 2.
            dugme(f, UpisPodatakaAction.class);
        }
        CursorTableModel r = rows("SELECT * FROM radmasina WHERE SKLAID=? AND DOK=1 AND RBR=1", sklaid);
        // Vehicle and driver are stored as register IDs, while VRSTAMAZIVA and VRSTAPOSLA below
        // hold the plain codes 761 and 771.
        assertEquals(id("vozilo", 702), r.getIntAtCol("VOZILOID"));
        assertEquals(id("vozaci", 711), r.getIntAtCol("VOZACID"));
        assertEquals(761, r.getIntAtCol("VRSTAMAZIVA"));
        assertEquals(2.5, r.getDoubleAtCol("MAZIVO"));
        assertEquals(771, r.getIntAtCol("VRSTAPOSLA"));
        // Hours summed over items: (108.5 - 100) + (112 - 108.5) = 8.5 + 3.5 = 12.0; amounts 350 +
        // 150 = 500.0.
        assertEquals(12.0, broj(f, "txtUkupnoMh"));
        assertEquals(500.0, broj(f, "txtUkupanIznos"));
        // final hours below the start: the screen's message
        upisi(f, "txtRbr", null);
        upisi(f, "txtVozilo", "702");
        upisi(f, "txtVozac", "711");
        upisi(f, "txtDatumStavke", null);
        upisi(f, "txtPocetniMh", "112");
        upisi(f, "txtZavrsniMh", "90");
        // The check runs when focus leaves txtZavrsniMh, so the message is collected while focus
        // moves on to txtVrstaGoriva.
        assertTrue(poruke(f, "txtVrstaGoriva").contains("Unesite ispravanu krajnje ili sate."));
        // item 2 deleted
        upisi(f, "txtRbr", "2");
        upisi(f, "txtVozilo", null);
        dugme(f, BrisanjePodatakaAction.class);
        assertEquals(1, broj("SELECT COUNT(*) FROM radmasina WHERE SKLAID=? AND DOK=1", sklaid));
        // Only item 1 is left, with 108.5 - 100 = 8.5 hours.
        assertEquals(8.5, broj(f, "txtUkupnoMh"));
        dugme(f, StampaPodatakaAction.class);
        JInternalFrame izv = Program.onEdt(() -> Program.start().getDesktop().getSelectedFrame());
        assertEquals("IzvjestajRadaMasina", izv.getClass().getSimpleName());
        zatvori(izv);
        zatvori(f);
    }

    /**
     * Saves confirmation 9 for driver 711 after a refused minute value. It reads it back by
     * number, checks the printed text, and deletes it.
     */
    @Test
    void potvrdaIStampa() throws Exception {
        // This delete matches DOK alone, with no company or unit filter.
        sql("DELETE FROM potvrda WHERE DOK=9");
        JInternalFrame f = Program.command("registar.potvrda");
        upisi(f, "txtDok", "9");
        upisi(f, "txtDatum", "15.03.2024");
        upisi(f, "txtVozac", "711");
        upisi(f, "txtSatPocetka", "7");
        // The driver's name appears once focus has left txtVozac, here when txtSatPocetka gets it.
        assertEquals("Marko Vozić", tekst(f, "txtVozacNatpis"));
        upisi(f, "txtMinPocetka", "30");
        upisi(f, "txtDatPocetka", "15.03.2024");
        upisi(f, "txtSatZavrsetka", "15");
        upisi(f, "txtMinZavrsetka", "75");
        // minute 75: the screen's message, the focus back on the minutes
        assertTrue(poruke(f, "txtDatZavrsetka").contains("Minuta završetka  je neophodno unijeti."));
        upisi(f, "txtMinZavrsetka", "45");
        upisi(f, "txtDatZavrsetka", "16.03.2024");
        dugme(f, UpisPodatakaAction.class);
        CursorTableModel r = rows("SELECT * FROM potvrda WHERE DOK=9");
        assertEquals(id("vozaci", 711), r.getIntAtCol("VOZACID"));
        assertEquals(45, r.getIntAtCol("MINZAVRSETKA"));
        // The date typed as 16.03.2024 is stored in year-month-day form.
        assertEquals("2024-03-16", r.getStringAtCol("DATZAVRSETKA"));
        // the saved confirmation read back by its number, then printed to the screen
        upisi(f, "txtDok", "9");
        upisi(f, "txtDatum", null);
        assertEquals("711", tekst(f, "txtVozac"));
        String stampa = stampaj(f, StampaPodatakaAction.class);
        assertTrue(stampa.contains("Marko Vozić"), stampa);
        // The report joins start hour, minute and date: 7, 30 and 15.03.2024 give "Od: 7:30
        // 15.03.2024".
        assertTrue(stampa.contains("Od: 7:30 15.03.2024"), stampa);
        dugme(f, BrisanjePodatakaAction.class);
        assertTrue(rows("SELECT * FROM potvrda WHERE DOK=9").isEmpty());
        zatvori(f);
    }

    /**
     * Builds a full travel order of type T with two items and checks stored kilometres,
     * consumption and amounts as well as the order's sums. It then reopens the order, deletes item
     * 2, changes item 1's fuel, and prints it.
     */
    @Test
    void putniNalogSaStavkamaIzmjenomBrisanjemIStampom() throws Exception {
        int sklaid = id("skla", 71);
        // The order's lines are removed first, because they point to their order through
        // PUTNINALOGID.
        sql("DELETE FROM putninalogs WHERE PUTNINALOGID IN (SELECT ID FROM putninalog WHERE SKLAID=?)", sklaid);
        sql("DELETE FROM putninalog WHERE SKLAID=?", sklaid);
        JInternalFrame f = Program.command("promet.putninalog1");
        // Tabs from the unit code to the item number, typing each header value on the way; with no
        // orders left for unit 71 this one becomes number 1.
        tabom(f, "txtSifras", "txtRbr", "txtSifras", "71", "txtVrstaNaloga", "T", "txtDatum", "18.03.2024", "txtOdgovornaOsoba", "781",
                "txtSifrak", "721", "txtVozilo", "701", "txtVozac1", "711");
        // item 1: 1000 to 1200 km, 14 l, 0.5 per km; item 2 starts where item 1 ended
        tabom(f, "txtRbr", "txtIznos", "txtRelacija", "741", "txtPocetnaKm", "1000", "txtDatumPolaska", "18.03.2024", "txtPolazak_sat", "7",
                "txtPolazak_min", "15", "txtZavrsniKm", "1200", "txtDolazak_sat", "11", "txtDolazak_min", "40", "txtVrstaGoriva", "751",
                "txtGorivo", "14", "txtIznosPoKm", "0.5");
        // 1200 - 1000 = 200 km at 0.5 per km gives 100.0.
        assertEquals(100.0, broj(f, "txtIznos"));
        // 14 l over 200 km is 14 / 200 * 100 = 7.0 per 100 km.
        assertEquals(7.0, broj(f, "txtProsjecnaPotrosnja"));
        dugme(f, UpisPodatakaAction.class);
        // No txtPocetnaKm is typed here, so item 2 keeps the start the screen offers; the assert
        // on POCETNAKM below shows it is item 1's final 1200.
        tabom(f, "txtRbr", "txtIznos", "txtRelacija", "741", "txtDatumPolaska", "19.03.2024", "txtZavrsniKm", "1500", "txtVrstaGoriva", "751",
                "txtGorivo", "25", "txtIznosPoKm", "0.4");
        dugme(f, UpisPodatakaAction.class);
        int nalog = broj("SELECT ID FROM putninalog WHERE SKLAID=? AND VRSTANALOGA='T' AND BRNALOGA=1", sklaid);
        assertEquals(id("vozilo", 701), broj("SELECT VOZILOID FROM putninalog WHERE ID=?", nalog));
        assertEquals(id("vozaci", 711), broj("SELECT VOZAC1ID FROM putninalog WHERE ID=?", nalog));
        assertEquals(id("komt", 721), broj("SELECT KOMTID FROM putninalog WHERE ID=?", nalog));
        CursorTableModel r = rows("SELECT * FROM putninalogs WHERE PUTNINALOGID=? ORDER BY RBR", nalog);
        assertEquals(2, r.getRowCount());
        assertEquals(200, r.getIntAtCol(0, "KM"));
        assertEquals(7.0, r.getDoubleAtCol(0, "PROSECNAPOTROSNJA"));
        assertEquals(1200, r.getIntAtCol(1, "POCETNAKM"));
        assertEquals(300, r.getIntAtCol(1, "KM"));
        // 1500 - 1200 = 300 km at 0.4 per km gives 120.0.
        assertEquals(120.0, r.getDoubleAtCol(1, "IZNOS"));
        // the order's sums: 500 km, 220.0, 39 l per 500 km = 7.8 per 100 km
        assertEquals(500.0, broj(f, "txtUkupnoKm"));
        assertEquals(220.0, broj(f, "txtUkupnoIznos"));
        assertEquals(7.8, broj(f, "txtPotrosnjaPoNalogu"));
        // a final reading below the start: the screen's message
        tabom(f, "txtRbr", "txtZavrsniKm", "txtRbr", "3", "txtRelacija", "741");
        JTextField kraj = polje(f, "txtZavrsniKm");
        // 1400 is below item 2's final 1500, which item 3 is expected to be offered as its start
        // in the same way item 2 was offered 1200.
        Program.onEdt(() -> kraj.setText("1400"));
        assertTrue(poruke(f, "txtDatumDolaska").contains("Unesite ispravanu krajnju kilometrazu."));
        // Closed with item 3 unsaved; only items 1 and 2 exist when the order is reopened.
        zatvori(f);

        // opened again: item 2 deleted, item 1 changed (fuel 16, clicked into), then printed
        JInternalFrame g = Program.command("promet.putninalog1");
        // Unit, type and number identify the saved order; leaving the number field loads its
        // header.
        tabom(g, "txtSifras", "txtRbr", "txtSifras", "71", "txtVrstaNaloga", "T", "txtBrNaloga", "1");
        assertEquals("701", tekst(g, "txtVozilo"));
        // Typing 2 in txtRbr and moving on loads item 2, which the delete button then removes.
        tabom(g, "txtRbr", "txtRelacija", "txtRbr", "2");
        dugme(g, BrisanjePodatakaAction.class);
        assertEquals(1, broj("SELECT COUNT(*) FROM putninalogs WHERE PUTNINALOGID=?", nalog));
        assertEquals(200.0, broj(g, "txtUkupnoKm"));
        tabom(g, "txtRbr", "txtRelacija", "txtRbr", "1");
        assertEquals("1200", tekst(g, "txtZavrsniKm"));
        upisi(g, "txtGorivo", "16");
        dugme(g, UpisPodatakaAction.class);
        assertEquals(16.0, rows("SELECT GORIVO FROM putninalogs WHERE PUTNINALOGID=? AND RBR=1", nalog).getDoubleAtCol(0, 0));
        // Only item 1 is left: 16 l over 200 km gives 16 / 200 * 100 = 8.0.
        assertEquals(8.0, broj(g, "txtPotrosnjaPoNalogu"));
        dugme(g, StampaPodatakaAction.class);
        JInternalFrame izv = Program.onEdt(() -> Program.start().getDesktop().getSelectedFrame());
        assertEquals("IzvPutniNalog", izv.getClass().getSimpleName());
        // The report frame has its own print action, so IzvStampaPodatakaAction is pressed there
        // rather than on the order screen.
        String stampa = stampaj(izv, IzvStampaPodatakaAction.class);
        assertTrue(stampa.contains("TT-701-AA"), stampa);
        zatvori(izv);
        zatvori(g);
    }

    /**
     * Runs the shorter travel order screen with type P: an empty type is refused, two items are
     * saved and checked, then item 2 is deleted. After printing, the whole order is deleted.
     */
    @Test
    void putniNalogSkraceni() throws Exception {
        int sklaid = id("skla", 71);
        // Only P orders of the unit are cleared, so the T order from the other test does not
        // affect numbering here.
        sql("DELETE FROM putninalogs WHERE PUTNINALOGID IN (SELECT ID FROM putninalog WHERE SKLAID=? AND VRSTANALOGA='P')", sklaid);
        sql("DELETE FROM putninalog WHERE SKLAID=? AND VRSTANALOGA='P'", sklaid);
        JInternalFrame f = Program.command("promet.putninalog");
        // no order type: the screen's message
        upisi(f, "txtSifras", "71");
        upisi(f, "txtVrstaNaloga", "");
        // Only the start of the first message is compared.
        assertTrue(poruke(f, "txtBrNaloga").get(0).startsWith("Upišite ' T ' ako želite"));
        tabom(f, "txtVrstaNaloga", "txtRbr", "txtVrstaNaloga", "P", "txtDatum", "21.03.2024", "txtOdgovornaOsoba", "781",
                "txtVozilo", "701", "txtVozac1", "711");
        // On this screen the item's fields end at txtDatumGoriva; there is no per-km amount to
        // type.
        tabom(f, "txtRbr", "txtDatumGoriva", "txtRelacija", "741", "txtPocetnaKm", "2000", "txtDatumPolaska", "21.03.2024", "txtZavrsniKm", "2160",
                "txtVrstaGoriva", "751", "txtGorivo", "12");
        dugme(f, UpisPodatakaAction.class);
        tabom(f, "txtRbr", "txtDatumGoriva", "txtRelacija", "741", "txtDatumPolaska", "22.03.2024", "txtZavrsniKm", "2400",
                "txtVrstaGoriva", "751", "txtGorivo", "21");
        dugme(f, UpisPodatakaAction.class);
        int nalog = broj("SELECT ID FROM putninalog WHERE SKLAID=? AND VRSTANALOGA='P' AND BRNALOGA=1", sklaid);
        CursorTableModel r = rows("SELECT * FROM putninalogs WHERE PUTNINALOGID=? ORDER BY RBR", nalog);
        assertEquals(2, r.getRowCount());
        assertEquals(160, r.getIntAtCol(0, "KM"));
        // 2160 - 2000 = 160 km, and 12 / 160 * 100 = 7.5.
        assertEquals(7.5, r.getDoubleAtCol(0, "PROSECNAPOTROSNJA"));
        assertEquals(2160, r.getIntAtCol(1, "POCETNAKM"));
        assertEquals(240, r.getIntAtCol(1, "KM"));
        // 2400 - 2160 = 240 km, and 21 / 240 * 100 = 8.75.
        assertEquals(8.75, r.getDoubleAtCol(1, "PROSECNAPOTROSNJA"));
        // 400 km, 33 l per 400 km = 8.25 per 100 km
        assertEquals(400.0, broj(f, "txtUkupnoKm"));
        assertEquals(8.25, broj(f, "txtPotrosnjaPoNalogu"));
        tabom(f, "txtRbr", "txtRelacija", "txtRbr", "2");
        dugme(f, BrisanjePodatakaAction.class);
        assertEquals(1, broj("SELECT COUNT(*) FROM putninalogs WHERE PUTNINALOGID=?", nalog));
        // Item 1's 160 km is all that is left after item 2 is deleted.
        assertEquals(160.0, broj(f, "txtUkupnoKm"));
        dugme(f, StampaPodatakaAction.class);
        JInternalFrame izv = Program.onEdt(() -> Program.start().getDesktop().getSelectedFrame());
        assertEquals("IzvPutniNalog", izv.getClass().getSimpleName());
        String stampa = stampaj(izv, IzvStampaPodatakaAction.class);
        assertTrue(stampa.contains("TT-701-AA"), stampa);
        zatvori(izv);
        // the whole order deleted: its lines go with it
        dugme(f, BrisanjeDokAction.class);
        assertEquals(0, broj("SELECT COUNT(*) FROM putninalogs WHERE PUTNINALOGID=?", nalog));
        zatvori(f);
    }

    /** The date rules the screens' date fields rest on: no rolling over, the company's year filled in, 01.01.0001 read as no date. */
    @Test
    void datumi() throws Exception {
        // A lenient parse would roll 31 February over to 2 March; null shows the date is refused
        // instead.
        assertEquals(null, Util.strToDate("31.02.2024"));
        assertEquals("15.03." + Procedure.godina_preduzeca, Util.formatDate(Util.strToDate("15.03.")));
        assertEquals("", Util.formatDate(Util.strToDate("01.01.0001")));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Puts the focus into aFrom, then goes on with Tab as a user does, typing the value given for
     * each field it reaches (pairs of field name and text), until the focus is in aTo.
     */
    static void tabom(JInternalFrame aFrame, String aFrom, String aTo, String... aUnos) throws Exception {
        // aUnos holds name and text in turn; an odd count runs past the end of the array, and a
        // repeated name keeps its last text.
        java.util.Map<String, String> unos = new java.util.HashMap<>();
        for (int i = 0; i < aUnos.length; i += 2) {
            unos.put(aUnos[i], aUnos[i + 1]);
        }
        // The value for aFrom is typed too, because the loop begins with aFrom as the focus owner.
        assertTrue(fokus(polje(aFrame, aFrom)), aFrom + " got no focus; messages: " + Program.poruke);
        // At most 80 steps, counting the rounds spent waiting for focus to come back; after that
        // the test fails and lists the screen's messages.
        for (int i = 0; i < 80; i++) {
            java.awt.Component c = (java.awt.Component) vlasnik();
            // With no focus owner, focus is asked back for the frame window's most recent focus
            // owner, and the round is retried.
            if (c == null) {
                // after a message box the focus comes back late, or not at all without a window manager
                Program.onEdt(() -> SwingUtilities.getWindowAncestor(aFrame).getMostRecentFocusOwner().requestFocus());
                Thread.sleep(200);
                mirno();
                continue;
            }
            // The focused component is matched to a field of the frame by identity; when it
            // matches none, its toString is used, which never equals a field name.
            String ime = imeFokusa(aFrame, c);
            if (ime.equals(aTo)) {
                return;
            }
            // Only listed fields are typed into, so a field left out of aUnos keeps what the
            // screen put there.
            if (unos.containsKey(ime)) {
                Program.onEdt(() -> ((JTextField) c).setText(unos.get(ime)));
            }
            // transferFocus moves on in the window's focus order, as Tab does, which runs whatever
            // the screen does when a field loses focus.
            Program.onEdt(() -> c.transferFocus());
            Thread.sleep(100);
            mirno();
        }
        throw new AssertionError("never reached " + aTo + "; messages: " + Program.poruke);
    }

    /** Presses Štampa, then Ekran in the print dialog; returns the text of the report the viewer shows, and closes it. */
    static String stampaj(JInternalFrame aFrame, Class<?> aAction) throws Exception {
        // The print dialog is answered from a separate thread started before the button press,
        // because the press may not return while the dialog is open. An exception thrown in that
        // thread does not reach join; the test then fails in the viewer wait below instead.
        Thread ekran = new Thread(() -> {
            try {
                Program.waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof StampaDialog && w.isShowing()), 20);
                Window d = Arrays.stream(Window.getWindows()).filter(w -> w instanceof StampaDialog && w.isShowing()).findFirst().get();
                Program.onEdt(() -> Program.button(d, "Ekran").doClick());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        ekran.start();
        dugme(aFrame, aAction);
        ekran.join();
        Program.waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JasperViewer && w.isShowing()), 60);
        JasperViewer jv = (JasperViewer) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JasperViewer && w.isShowing()).findFirst().get();
        // The print is reached through the viewer's non-public fields, looked up by their declared
        // names; if either name changes, getDeclaredField throws NoSuchFieldException.
        Field viewer = JasperViewer.class.getDeclaredField("viewer");
        viewer.setAccessible(true);
        Field context = JRViewer.class.getDeclaredField("viewerContext");
        context.setAccessible(true);
        JasperPrint print = ((JRViewerController) context.get(viewer.get(jv))).getJasperPrint();
        StringBuilder text = new StringBuilder();
        // Only text elements of every page are collected, each followed by a newline, so the
        // asserts can search the whole report with contains.
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement e : page.getElements()) {
                if (e instanceof JRPrintText) {
                    text.append(((JRPrintText) e).getFullText()).append('\n');
                }
            }
        }
        // The viewer window is disposed so the next print's search for a showing JasperViewer
        // finds only the new one.
        Program.onEdt(() -> jv.dispose());
        return text.toString();
    }

    /** Moves the keyboard focus into the named field, as Tab or a click does, then types aText (null: keeps what the screen offered). */
    static void upisi(JInternalFrame aFrame, String aField, String aText) throws Exception {
        // Focus is moved into the field first, so the field that had it loses focus and its screen
        // check runs before anything is typed.
        JTextField t = polje(aFrame, aField);
        assertTrue(fokus(t), aField + " got no focus, " + imeFokusa(aFrame) + " has it; messages: " + Program.poruke);
        if (aText != null) {
            Program.onEdt(() -> t.setText(aText));
        }
    }

    /** Moves the focus onto aC; false when the screen's check sent it elsewhere (after its message). */
    static boolean fokus(java.awt.Component aC) throws Exception {
        mirno();
        Program.onEdt(() -> aC.requestFocus());
        // Waits up to 40 rounds of 50 ms, two seconds, for the focus to arrive.
        for (int i = 0; i < 40 && vlasnik() != aC; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        mirno();
        // after a message box no window manager gives the focus back here: the main window takes it again
        for (int i = 0; i < 3 && vlasnik() == null; i++) {
            Program.onEdt(() -> {
                java.awt.Component c = SwingUtilities.getWindowAncestor(aC).getMostRecentFocusOwner();
                (c != null ? c : aC).requestFocus();
            });
            Thread.sleep(200);
            mirno();
        }
        // Compared by identity; false also when a message moved focus to another field.
        return vlasnik() == aC;
    }

    /** The messages the screen showed while the focus was moved into the named field. */
    static List<String> poruke(JInternalFrame aFrame, String aField) throws Exception {
        // Relies on Program.poruke only growing; the new part is copied out because subList is a
        // view over the live list.
        int prije = Program.poruke.size();
        fokus(polje(aFrame, aField));
        return new ArrayList<String>(Program.poruke.subList(prije, Program.poruke.size()));
    }

    /**
     * The current focus owner, read through Program.onEdt; null when no component of this
     * application has the focus.
     */
    static Object vlasnik() throws Exception {
        return Program.onEdt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    }

    /** Waits until the events are handled and no message box is open. */
    static void mirno() throws Exception {
        // An empty task goes through Program.onEdt on every round; the loop ends only when no
        // showing JDialog holds a JOptionPane, so it keeps waiting as long as a message box stays
        // open.
        do {
            Program.onEdt(() -> { });
            Thread.sleep(50);
        } while (Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof javax.swing.JDialog
                && Program.find((javax.swing.JDialog) w, javax.swing.JOptionPane.class) != null));
    }

    /** Presses the screen's button of the given action (Upis, Brisanje, Štampa), focus first moving onto it. */
    static void dugme(JInternalFrame aFrame, Class<?> aAction) throws Exception {
        // The first button whose Action has exactly this class is used; an action of a subclass
        // does not match.
        for (JButton b : Program.all(aFrame, JButton.class)) {
            if (b.getAction() != null && b.getAction().getClass() == aAction) {
                // Made focusable so that fokus can move the focus onto it, which first takes it
                // from the field being typed in, as a mouse click does.
                Program.onEdt(() -> b.setFocusable(true));
                fokus(b);
                Program.onEdt(() -> b.doClick());
                // A fixed 300 ms pause before mirno gives the action time to open any message box
                // that mirno then waits on.
                Thread.sleep(300);
                mirno();
                return;
            }
        }
        throw new AssertionError("no button " + aAction.getSimpleName());
    }

    /**
     * Walks up from the frame's class to find the field in a superclass. The value is cast to
     * JTextField, so a field of any other type throws ClassCastException.
     */
    static JTextField polje(JInternalFrame aFrame, String aField) throws Exception {
        for (Class<?> c = aFrame.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field fld = c.getDeclaredField(aField);
                fld.setAccessible(true);
                return (JTextField) fld.get(aFrame);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + aField);
    }

    static String imeFokusa(JInternalFrame aFrame) throws Exception {
        return imeFokusa(aFrame, vlasnik());
    }

    /**
     * Unlike polje, only the frame's own class is searched, so a focused field declared in a
     * superclass is reported by its toString.
     */
    static String imeFokusa(JInternalFrame aFrame, Object owner) throws Exception {
        for (Field fld : aFrame.getClass().getDeclaredFields()) {
            fld.setAccessible(true);
            if (fld.get(aFrame) == owner) {
                return fld.getName();
            }
        }
        return String.valueOf(owner);
    }

    /** The number a field shows. */
    static double broj(JInternalFrame aFrame, String aField) throws Exception {
        return Double.parseDouble(tekst(aFrame, aField));
    }

    static String tekst(JInternalFrame aFrame, String aField) throws Exception {
        JTextField t = polje(aFrame, aField);
        return Program.onEdt(() -> t.getText().trim());
    }

    static void zatvori(JInternalFrame aFrame) throws Exception {
        Program.onEdt(() -> aFrame.dispose());
    }

    /**
     * The first column of the first row as an int, used for counts and single IDs.
     */
    static int broj(String aSql, Object... aParams) {
        return rows(aSql, aParams).getIntAtCol(0, 0);
    }

    /** ID of the register row of this company with the given code. */
    static int id(String aTable, int aSifra) {
        return broj("SELECT ID FROM " + aTable + " WHERE SIFRAP=? AND SIFRA=?", p, aSifra);
    }
}
