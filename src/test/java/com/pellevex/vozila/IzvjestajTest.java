/*
 * Runs each report job of the Izvještaji menu end to end on fixed rows. A wrong filter set must
 * bring the screen's own message and an empty grid. A fresh frame with the right filters must then
 * fill the grid, give the expected column total and print the expected texts. The print must also
 * export as PDF. Two argument sources feed the grid reports and the print-only reports. Helpers
 * type filters the way a user does, post clicks to the event thread, and wait on Program.poruke
 * and PuniStampajReport.jasper. Every expected total can be worked out by hand from the setup
 * rows.
 */
package com.pellevex.vozila;

import static com.pellevex.vozila.Program.rows;
import static com.pellevex.vozila.Program.sql;
import static com.pellevex.vozila.Program.window;
import static com.pellevex.vozila.Program.print;
import static com.pellevex.vozila.Program.tekst;
import static com.pellevex.vozila.Program.button;
import static com.pellevex.vozila.Program.onEdt;
import static com.pellevex.vozila.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.commands.PuniStampajReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.reports.ReportManager;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.StampaDialog;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * The jobs of the Izvještaji menu on made-up vehicles, drivers, orders, costs and machine work of
 * org. unit 87: filters, computed rows, the print through StampaDialog, one input mistake each.
 */
class IzvjestajTest {

    /**
     * Set once by the class setup and read by the per-test cleanup.
     */
    static VozilaApp app;
    /**
     * The current company's code, read once after Program.start and used for every company-bound
     * row.
     */
    static int pred;
    /**
     * ISO date string ten days ahead, so the registration report lists the vehicle and driver as
     * due.
     */
    static final String DANAS_PLUS_10 = LocalDate.now().plusDays(10).toString();

    @BeforeAll
    static void podaci() throws Exception {
        app = Program.start();
        pred = Procedure.sifra_preduzeca;
        // Rows of unit 87 from an earlier run go first, child rows before parents: order items,
        // orders, costs and machine work, all found by joining through skla, then the unit itself.
        sql("DELETE PS FROM putninalogs PS JOIN putninalog P ON P.ID = PS.PUTNINALOGID JOIN skla S ON S.ID = P.SKLAID WHERE S.SIFRA = 87");
        sql("DELETE P FROM putninalog P JOIN skla S ON S.ID = P.SKLAID WHERE S.SIFRA = 87");
        sql("DELETE T FROM troskovi T JOIN skla S ON S.ID = T.SKLAID WHERE S.SIFRA = 87");
        sql("DELETE R FROM radmasina R JOIN skla S ON S.ID = R.SKLAID WHERE S.SIFRA = 87");
        sql("DELETE FROM skla WHERE SIFRA = 87");
        // Master rows with the test codes are cleared too, so the inserts below do not meet old
        // rows.
        sql("DELETE FROM vozilo WHERE SIFRA IN (8701, 8702)");
        sql("DELETE FROM vozaci WHERE SIFRA = 8701");
        sql("DELETE FROM vrstatroska WHERE SIFRA = 87");
        sql("DELETE FROM vrstaposla WHERE SIFRA = 87");
        sql("DELETE FROM vrstamaziva WHERE SIFRA = 87");
        sql("INSERT INTO skla (SIFRAP, SIFRA, NAZIV) VALUES (?, 87, ?)", pred, "Izvještajna jedinica");
        // The unit's generated ID, which orders, costs and machine work take as SKLAID.
        int skla = id("SELECT ID FROM skla WHERE SIFRAP = ? AND SIFRA = 87", pred);
        sql("INSERT INTO vozilo (SIFRAP, SIFRA, REGOZNAKA, MARKA, BROJSASIJE, SIGTROUGAO, PRVAPOMOC, DATUMREG) VALUES (?, 8701, ?, ?, ?, ?, ?, ?)",
                pred, "IZ-871-AA", "Iveco", "SAS871", "D", "N", DANAS_PLUS_10);
        int vozilo = id("SELECT ID FROM vozilo WHERE SIFRAP = ? AND SIFRA = 8701", pred);
        sql("INSERT INTO vozaci (SIFRAP, SIFRA, IME, PREZIME, DOZVOLA) VALUES (?, 8701, ?, ?, ?)", pred, "Petar", "Izvještajić", DANAS_PLUS_10);
        int vozac = id("SELECT ID FROM vozaci WHERE SIFRAP = ? AND SIFRA = 8701", pred);
        sql("INSERT INTO vrstatroska (SIFRA, NAZIV) VALUES (87, ?)", "Putarina");
        sql("INSERT INTO vrstaposla (SIFRA, NAZIV) VALUES (87, ?)", "Iskop");
        sql("INSERT INTO vrstamaziva (SIFRA, NAZIV) VALUES (87, ?)", "Hidraulično ulje");
        // A type M order numbered 8701 for vehicle and driver 8701; filtering on M keeps the type
        // T order added later out of this book.
        sql("INSERT INTO putninalog (SKLAID, VRSTANALOGA, BRNALOGA, DATUM, VOZILOID, VOZAC1ID) VALUES (?, 'M', 8701, '2024-03-05', ?, ?)", skla, vozilo, vozac);
        int nalog = id("SELECT ID FROM putninalog WHERE SKLAID = ? AND BRNALOGA = 8701", skla);
        // 08:15-16:40 less a 12:00-12:30 rest: 7 h 55 min; 250 km on 20 l; and 07:00-10:00, 150 km on 15 l
        sql("INSERT INTO putninalogs (PUTNINALOGID, RBR, RELACIJA, OPISREL, DATUMPOLASKA, DATUMDOLASKA, POLAZAKSAT, POLAZAKMIN, DOLAZAKSAT, DOLAZAKMIN,"
                + " ODMORSATOD, ODMORMINOD, ODMORSATDO, ODMORMINDO, POCETNAKM, ZAVRSNIKM, KM, GORIVO, IZNOS, KG, VRSTAMAZIVA)"
                + " VALUES (?, 1, 87, ?, '2024-03-05', '2024-03-05', 8, 15, 16, 40, 12, 0, 12, 30, 1000, 1250, 250, 20, 300, 2, 87)", nalog, "Banja Luka - Doboj");
        // With the first item this gives 250 + 150 = 400 km and 20 + 15 = 35 l of fuel, and 7 h 55
        // min as the longer day's time.
        sql("INSERT INTO putninalogs (PUTNINALOGID, RBR, RELACIJA, OPISREL, DATUMPOLASKA, DATUMDOLASKA, POLAZAKSAT, POLAZAKMIN, DOLAZAKSAT, DOLAZAKMIN,"
                + " POCETNAKM, ZAVRSNIKM, KM, GORIVO, IZNOS, KG, VRSTAMAZIVA)"
                + " VALUES (?, 2, 87, ?, '2024-03-06', '2024-03-06', 7, 0, 10, 0, 1250, 1400, 150, 15, 200, 1, 87)", nalog, "Doboj - Banja Luka");
        // Two costs on vehicle 8701, 120.50 + 79.50 = 200, the total the cost and difference grids
        // expect.
        sql("INSERT INTO troskovi (SKLAID, DOK, RBR, DATUM, VOZILOID, PUTNINALOGID, VRSTATROSKA, IZNOS) VALUES (?, 8701, 1, '2024-03-05', ?, ?, 87, 120.50)", skla, vozilo, nalog);
        sql("INSERT INTO troskovi (SKLAID, DOK, RBR, DATUM, VOZILOID, PUTNINALOGID, VRSTATROSKA, IZNOS) VALUES (?, 8702, 1, '2024-03-06', ?, ?, 87, 79.50)", skla, vozilo, nalog);
        // Machine work on 8701: 160 - 100 = 60 km, 14 - 10 = 4 motor hours, 12 fuel, 1.5 lubricant
        // and 400 amount.
        sql("INSERT INTO radmasina (SKLAID, DOK, RBR, VOZACID, VOZILOID, DATUM, DATUMSTAVKE, POCETNAKM, ZAVRSNAKM, POCETNIMH, ZAVRSNIMH, GORIVO, MAZIVO, IZNOS, VRSTAPOSLA, VRSTAMAZIVA)"
                + " VALUES (?, 8701, 1, ?, ?, '2024-03-05', '2024-03-05', 100, 160, 10, 14, 12, 1.5, 400, 87, 87)", skla, vozac, vozilo);
        // a second vehicle (type T order, so the M book stays as it is) for the totals per vehicle
        sql("INSERT INTO vozilo (SIFRAP, SIFRA, REGOZNAKA, MARKA) VALUES (?, 8702, ?, ?)", pred, "IZ-872-BB", "MAN");
        // The second vehicle's ID, used for its order, cost and machine row.
        int vozilo2 = id("SELECT ID FROM vozilo WHERE SIFRAP = ? AND SIFRA = 8702", pred);
        sql("INSERT INTO putninalog (SKLAID, VRSTANALOGA, BRNALOGA, DATUM, VOZILOID, VOZAC1ID) VALUES (?, 'T', 8702, '2024-03-07', ?, ?)", skla, vozilo2, vozac);
        sql("INSERT INTO putninalogs (PUTNINALOGID, RBR, RELACIJA, OPISREL, DATUMPOLASKA, DATUMDOLASKA, POCETNAKM, ZAVRSNIKM, KM, IZNOS) VALUES (?, 1, 87, ?, '2024-03-07', '2024-03-07', 500, 600, 100, 50)",
                id("SELECT ID FROM putninalog WHERE SKLAID = ? AND BRNALOGA = 8702", skla), "Doboj - Tesanj");
        // A cost of 30 on vehicle 8702 with no order, so the cost totals reach 200 + 30 = 230.
        sql("INSERT INTO troskovi (SKLAID, DOK, RBR, DATUM, VOZILOID, VRSTATROSKA, IZNOS) VALUES (?, 8700, 1, '2024-03-07', ?, 87, 30)", skla, vozilo2);
        // Machine work on 8702: 40 km, 2 motor hours, 8 fuel and 100 amount. With the first row
        // the driver total is 100 km, 6 h, 20 fuel and 500.
        sql("INSERT INTO radmasina (SKLAID, DOK, RBR, VOZACID, VOZILOID, DATUM, DATUMSTAVKE, POCETNAKM, ZAVRSNAKM, POCETNIMH, ZAVRSNIMH, GORIVO, IZNOS, VRSTAPOSLA)"
                + " VALUES (?, 8702, 1, ?, ?, '2024-03-07', '2024-03-07', 0, 40, 0, 2, 8, 100, 87)", skla, vozac, vozilo2);
    }

    /** The vehicle and driver due in 10 days would keep the registration alarm of the other tests showing. */
    @AfterAll
    static void ukloni() {
        sql("DELETE FROM vozilo WHERE SIFRA IN (8701, 8702)");
        sql("DELETE FROM vozaci WHERE SIFRA = 8701");
    }

    @BeforeEach
    void zatvori() throws Exception {
        // Each test starts from an empty desktop, disposing any frames a failed test left open,
        // and with Program.odgovor reset to 0.
        onEdt(() -> Arrays.stream(app.getDesktop().getAllFrames()).forEach(JInternalFrame::dispose));
        Program.odgovor = 0;
    }

    static int id(String aSql, Object... aParams) {
        // Runs the query with its parameters and reads the ID column of the returned row; each
        // call here selects exactly one row by code.
        return DataCollector.vratiKursorZa(aSql, new ArrayList<Object>(Arrays.asList(aParams))).getIntAtCol("ID");
    }

    /**
     * A period covering all the test rows.
     */
    static final String[] PERIOD = {"txtDatumOd=01.03.2024", "txtDatumDo=31.03.2024"};
    /**
     * Unit 87 with a period whose start lies after its end, which every period screen refuses with
     * POCETNI.
     */
    static final String[] OBRNUT = {"txtSifras=87", "txtDatumOd=31.03.2024", "txtDatumDo=01.03.2024"};
    static final String POCETNI = "Početni datum mora biti manji od krajnjeg datuma.";

    static String[] uz(String[] a, String... b) {
        // Puts b first, then a, so the unit and other codes go in before the period, as on screen;
        // uz(PERIOD, "txtSifras=87") gives the unit code, then both dates.
        return Stream.concat(Arrays.stream(b), Arrays.stream(a)).toArray(String[]::new);
    }

    /** command, filters (field=value, in screen order), button, report, column, its total, printed texts, a mistake, its message. */
    static Stream<Arguments> mreze() {
        // Worked totals from the setup rows: IZNOS and IZNOS_1 200 = 120.50 + 79.50, PREDJENI_KM
        // 400 = 250 + 150 with "55" from 7 h 55 min, ODRADJENI_MH 4 = 14 - 10, MAZIVO 1.5 from the
        // machine row. The per-vehicle totals 230 = 200 + 30 and 550 = 300 + 200 + 50 add vehicle
        // 8702's cost and order item; the driver total 500 = 400 + 100.
        return Stream.of(
                Arguments.of("izvjestaj.knjigaevidencije", uz(PERIOD, "txtSifras=87", "txtVrstaNaloga=M"), "  Knjiga evidencije  ", "IzvKnjigaEvidencije",
                        "ZAVRSNIKM", 1250.0, List.of("IZ-871-AA"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.opreme", new String[] {"txtSifras=87", "txtVozilo=8701"}, "Oprema uz vozilo", "IzvVoziloOprema",
                        "RBR", 1.0, List.of("IZ-871-AA"), new String[] {"txtVozilo=8701"}, "Šifru organizacione jedinice je neophodno unijeti."),
                Arguments.of("izvjestaj.popotrosnji", uz(PERIOD, "txtSifras=87", "txtVozilo=8701", "txtVozac1=8701"), "Izvještaj total po vozilu",
                        "IzvPotrosnjePoVozilimaTotal", "POTROSNJA", 8.75, List.of("400"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.troskovivoz", uz(PERIOD, "txtSifras=87", "txtVozilo=8701", "txtVrstaTroska=87"), "Pregled troškova po vozilu",
                        "IzvTroskovaPoVoziluPregled", "IZNOS", 200.0, List.of("Putarina"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.razlikavoz", uz(PERIOD, "txtSifras=87", "txtVozilo=8701"), "Pregled po vozilima i vozačima",
                        "IzvRazlikaPoVoziluPregled", "IZNOS_1", 200.0, List.of("Banja Luka - Doboj"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.ponalogu", uz(PERIOD, "txtSifras=87", "txtVozilo=8701"), "Izvještaj pređenih kilometara i vremena",
                        "IzvVremenaKm", "PREDJENI_KM", 400.0, List.of("55"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.pokilompotrosnji", uz(PERIOD, "txtSifras=87", "txtVozilo=8701", "txtVozac=8701", "txtVrstaposla=87"), "Total po vozilu",
                        "IzvTotalaPoVozilu", "ODRADJENI_MH", 4.0, List.of("Iskop"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.potrosnjemaziva", uz(PERIOD, "txtSifras=87", "txtVozilo=8701", "txtVrstaMaziva=87"),
                        "Izvještaj potrošnje goriva i maziva mašina", "IzvKmMhPotrosnjeMaziva", "MAZIVO", 1.5, List.of("Hidraulično ulje"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.potrosnjemazivapovozilima", uz(PERIOD, "txtSifras=87", "txtVozilo=8701", "txtVrstaMaziva=87"),
                        "Izvještaj potrošnje maziva po vozilima", "IzvKmMhPotrosnjeMazivaVozila", "MAZIVO", 3.0, List.of("Hidraulično ulje"), OBRNUT, POCETNI),
                // the totals designs: a sum per vehicle (driver) in the group footer, the grand total in the summary
                Arguments.of("izvjestaj.troskovivoz", uz(PERIOD, "txtSifras=87", "txtVrstaTroska=87"), "Totali troškova po vozilu", "IzvTroskovaPoVoziluTotal",
                        "IZNOS", 230.0, List.of("Ukupno vozilo 8701 IZ-871-AA|200.0|", "Ukupno vozilo 8702 IZ-872-BB|30.0|", "Ukupno|230.0|"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.razlikavoz", uz(PERIOD, "txtSifras=87"), "Totali po vozilima i vozacima", "IzvRazlikaPoVoziluTotal", "IZNOS_1", 230.0,
                        List.of("Ukupno vozilo 8701 IZ-871-AA|500.0|200.0|", "Ukupno vozilo 8702 IZ-872-BB|50.0|30.0|", "Ukupno|550.0|230.0|"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.pokilompotrosnji", uz(PERIOD, "txtSifras=87", "txtVozac=8701", "txtVrstaposla=87"), "Total po vozaču", "IzvTotalaPoVozacu",
                        "IZNOS", 500.0, List.of("Ukupno vozač 8701 Izvještajić Petar|100.0|6.0|20.0|500.0|Ukupno|100.0|6.0|20.0|500.0|"), OBRNUT, POCETNI));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("mreze")
    void izvjestajUMrezi(String aKomanda, String[] aFilteri, String aDugme, String aReport, String aKolona, double aUkupno, List<String> aTekst,
            String[] aGreska, String aPoruka) throws Exception {
        // The first frame only takes the mistake and is then disposed, so nothing typed for it
        // carries over to the run with the right filters.
        IzvjestajMrezaFrame f = (IzvjestajMrezaFrame) Program.command(aKomanda);

        // one mistake: the screen's own message, and no rows
        unesi(f, aGreska);
        // pritisni only posts the click, so poruka waits for the new message before comparing it.
        poruka(() -> pritisni(button(f, aDugme)), aPoruka);
        assertEquals(0, f.pom_kartica.getRowCount());
        onEdt(() -> f.dispose());

        IzvjestajMrezaFrame g = (IzvjestajMrezaFrame) Program.command(aKomanda);
        unesi(g, aFilteri);
        // Cleared before the click so the wait knows the fill is this one.
        PuniStampajReport.jasper = null;
        pritisni(button(g, aDugme));
        // Done when the frame names the expected design and a print has been filled, with up to 60
        // seconds allowed.
        waitFor(() -> aReport.equals(g.report) && PuniStampajReport.jasper != null, 60);
        // Sums the column over the grid's rows and compares within 0.001, as the values are
        // doubles.
        assertEquals(aUkupno, ukupno(g.pom_kartica, aKolona), 0.001);
        // The table on screen must show the same model that was summed.
        assertTrue(onEdt(() -> Program.find(g, JTable.class).getModel() == g.pom_kartica));

        // print: StampaDialog, Ekran shows the filled report; the same print as PDF
        JasperViewer jv = ekran(button(g, "Štampač"));
        // The print is taken from PuniStampajReport.jasper, the one filled from the grid, rather
        // than read from the viewer.
        JasperPrint print = PuniStampajReport.jasper;
        for (String t : aTekst) {
            assertTrue(tekst(print).contains(t), t + " in " + tekst(print));
        }
        onEdt(jv::dispose);
        pdf(print);
    }

    /** command, filters, button, the text of the printed report, a mistake, its message. */
    static Stream<Arguments> stampe() {
        return Stream.of(
                Arguments.of("faktura.izvvozila", uz(PERIOD, "txtSifras=87", "txtVozilo=8701", "txtRelacija=0"), "Pregled relacija i zarada po vozilima",
                        List.of("Banja Luka - Doboj", "300", "200"), OBRNUT, POCETNI),
                Arguments.of("faktura.izvvozila", uz(PERIOD, "txtSifras=87", "txtRelacija=0"), "Totali relacija i zarada po vozilima",
                        List.of("Ukupno vozilo 8701 IZ-871-AA|400|500.0|", "Ukupno vozilo 8702 IZ-872-BB|100|50.0|", "Ukupno|500|550.0|"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.graf", uz(PERIOD, "txtSifras=87", "txtVozilo=8701", "txtVozac=0"), "Grafički izvještaji praćenja troškova i zarada po vozilima",
                        List.of("IZ-871-AA", "200"), OBRNUT, POCETNI),
                Arguments.of("izvjestaj.putninalog", new String[] {"txtSifras=87", "txtVrstaNaloga=M", "txtBrNaloga=8701"}, "Putni nalog ",
                        List.of("Putni nalog br. 8701", "Doboj - Banja Luka", "Izvještajić Petar"), new String[] {"txtSifras=87", "txtVrstaNaloga=M"},
                        "Unesite broj putnog naloga."));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("stampe")
    void izvjestajNaStampi(String aKomanda, String[] aFilteri, String aDugme, List<String> aTekst, String[] aGreska, String aPoruka) throws Exception {
        JInternalFrame f = Program.command(aKomanda);
        unesi(f, aGreska);
        poruka(() -> pritisni(button(f, aDugme)), aPoruka);
        // A refused print must leave no StampaDialog showing.
        assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof StampaDialog && w.isShowing()));
        onEdt(() -> f.dispose());

        JInternalFrame g = Program.command(aKomanda);
        unesi(g, aFilteri);
        // Here the report button itself opens StampaDialog, so ekran presses it and then Ekran.
        JasperViewer jv = ekran(button(g, aDugme));
        // The print is read back from the preview window.
        JasperPrint print = print(jv);
        for (String t : aTekst) {
            assertTrue(tekst(print).contains(t), t + " in " + tekst(print));
        }
        onEdt(jv::dispose);
        pdf(print);
    }

    @Test
    void registracijaListsWhatIsDueWithinAMonth() throws Exception {
        JInternalFrame f = Program.command("izvjestaj.registracija");
        List<JTable> t = onEdt(() -> Program.all(f, JTable.class));
        // red matches a whole cell, so make and plate must sit together in one cell.
        assertTrue(red(t, "Iveco IZ-871-AA"), "vehicle due in 10 days");
        assertTrue(red(t, "Petar Izvještajić"), "driver due in 10 days");
    }

    /** The report machinery the jobs share: each design loads by name, compiles and fills from a grid. */
    @Test
    void everyReportDesignLoadsByNameAndFills() throws Exception {
        // Every .jrxml under /reports on the test classpath; turning the resource URI into a File
        // needs them as plain files on disk, not inside a jar.
        File[] designs = new File(IzvjestajTest.class.getResource("/reports").toURI()).listFiles((d, n) -> n.endsWith(".jrxml"));
        assertNotNull(designs);
        for (File d : designs) {
            String name = d.getName().replace(".jrxml", "");
            JasperReport r = ReportManager.getInstance().getReport(name);
            assertNotNull(r, name);
            // A second lookup must return the very same object, so compiled designs are kept and
            // not rebuilt.
            assertTrue(r == ReportManager.getInstance().getReport(name), "cached " + name);
            // A one-row grid with one column per report field, every cell the Integer 7, is enough
            // to fill each design.
            javax.swing.table.DefaultTableModel m = new javax.swing.table.DefaultTableModel(
                    Arrays.stream(r.getFields()).map(x -> x.getName()).toArray(), 0);
            m.addRow(Arrays.stream(r.getFields()).map(x -> (Object) 7).toArray());
            Map<String, Object> p = new HashMap<String, Object>();
            // Each design must print the izv_naslov parameter, the way the title reaches it.
            p.put("izv_naslov", "Naslov " + name);
            JasperPrint print = JasperFillManager.fillReport(r, p, new JRTableModelDataSource(m));
            assertTrue(tekst(print).contains("Naslov " + name), name);
        }
    }

    // ----- helpers

    /** Types each value and leaves its field, as a user does (the name lookups run on focus lost). */
    static void unesi(JInternalFrame aFrame, String[] aPolja) throws Exception {
        for (String p : aPolja) {
            // The limit of 2 keeps any later = inside the value, so "txtDatumOd=01.03.2024" splits
            // into field name and value.
            String[] kv = p.split("=", 2);
            // getDeclaredField looks only at the frame's own class, so the field must be declared
            // there, not in a superclass, and must hold a JTextField.
            Field fld = aFrame.getClass().getDeclaredField(kv[0]);
            fld.setAccessible(true);
            JTextField t = (JTextField) fld.get(aFrame);
            // Text and focus-lost run together on the event thread; each focus listener is called
            // directly, without moving the real focus.
            onEdt(() -> {
                t.setText(kv[1]);
                for (FocusListener l : t.getFocusListeners()) {
                    l.focusLost(new FocusEvent(t, FocusEvent.FOCUS_LOST));
                }
            });
        }
    }

    static void pritisni(AbstractButton aButton) {
        // Posted and not waited for, so a dialog the click opens cannot hold up the caller;
        // callers wait for the click's effects instead.
        SwingUtilities.invokeLater(aButton::doClick);
    }

    static void poruka(Runnable aRadnja, String aPoruka) throws Exception {
        // Message count before the action; the wait needs at least one new message, then compares
        // the latest.
        int n = Program.poruke.size();
        aRadnja.run();
        waitFor(() -> Program.poruke.size() > n, 20);
        assertEquals(aPoruka, Program.zadnjaPoruka());
    }

    /** Presses the print button, then Ekran in StampaDialog: the preview window. */
    static JasperViewer ekran(AbstractButton aStampa) throws Exception {
        pritisni(aStampa);
        // Waits for the StampaDialog window the click opens.
        StampaDialog sd = window(StampaDialog.class);
        onEdt(() -> button(sd, "Ekran").doClick());
        return window(JasperViewer.class);
    }

    static void pdf(JasperPrint aPrint) throws Exception {
        byte[] pdf = JasperExportManager.exportReportToPdf(aPrint);
        // A PDF starts with %PDF-, and ISO-8859-1 maps each of the first five bytes to one
        // character.
        assertEquals("%PDF-", new String(Arrays.copyOf(pdf, 5), "ISO-8859-1"));
    }

    /**
     * Adds the column as doubles over all rows; a grid with no rows gives 0.
     */
    static double ukupno(CursorTableModel aRows, String aKolona) {
        double s = 0;
        for (int i = 0; i < aRows.getRowCount(); i++) {
            s += aRows.getDoubleAtCol(i, aKolona);
        }
        return s;
    }

    /**
     * True when any cell of any table equals aTekst exactly, comparing String.valueOf of the cell,
     * so a null cell reads as the text null.
     */
    static boolean red(List<JTable> aTables, String aTekst) {
        for (JTable t : aTables) {
            for (int r = 0; r < t.getRowCount(); r++) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    if (aTekst.equals(String.valueOf(t.getValueAt(r, c)))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
