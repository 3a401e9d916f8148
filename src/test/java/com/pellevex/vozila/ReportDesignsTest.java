/*
 * Loads report designs by name and fills them with rows the program writes, then checks the filled
 * text for those rows. Two list screens are opened and their buttons pressed, and the test waits
 * for the print that PuniStampajReport fills; three more designs are filled directly with their
 * screens' SQL. The rows used are put in first, through UnosFrame's condition and insert lists and
 * plain SQL, and removed by their markers at the end.
 */
package com.pellevex.vozila;

import static com.pellevex.vozila.Program.sql;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.commands.PuniStampajReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.reports.ReportManager;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.osnova.registri.RegistarZiroracunaZaKomitenta;
import com.pellevex.osnova.registri.ServisAlarmRezervacija;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The report designs of Greške, Pregled arhive, Alarm za rezervacije, žiroračuni and kontakt osobe load by name and fill with their screens' rows. */
class ReportDesignsTest {

    @BeforeAll
    static void start() throws Exception {
        Program.start();
    }

    @Test
    void designsLoadByNameAndFillWithTheScreensRows() throws Exception {
        // a field named twice: the program logs it in greske
        UnosFrame.dodajUslov("KOD", 1);
        try {
            UnosFrame.dodajUslov("KOD", 2);
        } catch (IllegalArgumentException e) {
            // expected
        }
        // These condition and insert values form the arhiva_baze row written by insertTab; RACUNAR
        // 'dizajn' is what the cleanup deletes by.
        UnosFrame.dodajUslov("SIFKOR", Procedure.sifra_korisnika);
        UnosFrame.dodajUslov("RACUNAR", "dizajn");
        UnosFrame.dodajUpis("PUTANJA", "/tmp/dizajn.zip");
        UnosFrame.dodajUpis("VRIJEME", new java.util.Date());
        UnosFrame.dodajUpis("A_R", "R");
        UnosFrame.insertTab("arhiva_baze", false);
        sql("INSERT INTO alarm (SIFRAP, VRSTA, SIFKOR, RACUNAR, PERIOD_DANI) VALUES (?, 'DIZAJN', ?, '', 7)", Procedure.sifra_preduzeca, Procedure.sifra_korisnika);
        // The žiroračun and the contact person are marked with KOMTID -7, which the cleanup
        // deletes by.
        sql("INSERT INTO pred_racun (KOMTID, ZIRORACUN1) VALUES (-7, 5557)");
        sql("INSERT INTO kontakt_osobe (KOMTID, POSLOVNAID, KO_ID, KO_IME, KO_PREZIME) VALUES (-7, 0, 1, 'Dizajn', 'Kontakt')");
        try {
            // the Program menu's list screens fill their design as they show their rows
            assertTrue(throughScreen("program.greske", "Greške", "Greske").contains("Duplirano polje   [KOD]"));
            assertTrue(throughScreen("program.arhiva_baze", "Pregled arhive", "ArhivaBaze").contains("/tmp/dizajn.zip"));
            // The filled text is searched for the 7 days between separators, as its own value.
            assertTrue(fill("AlarmRezervacija", ServisAlarmRezervacija.SQL_REPORT, Procedure.sifra_preduzeca).contains("|7|"));
            assertTrue(fill("RegistarZiroracunaZaKomitenta", RegistarZiroracunaZaKomitenta.SQL_REPORT).contains("|5557|"));
            assertTrue(fill("IzvKontaktOsobe", "SELECT kontakt.*, komt.SIFRA KOMITENT,komt.NAZIV KOMT_NAZIV FROM kontakt_osobe AS kontakt"
                    + " LEFT OUTER JOIN komt ON kontakt.KOMTID=komt.ID ORDER BY kontakt.KOMTID,kontakt.KO_ID").contains("Dizajn|Kontakt"));
        } finally {
            sql("DELETE FROM arhiva_baze WHERE RACUNAR='dizajn'");
            sql("DELETE FROM alarm WHERE VRSTA='DIZAJN'");
            sql("DELETE FROM pred_racun WHERE KOMTID=-7");
            sql("DELETE FROM kontakt_osobe WHERE KOMTID=-7");
        }
    }

    /** Opens the screen, presses its list button and waits for the fill that PripremiReport starts on its own thread. */
    static String throughScreen(String aCommand, String aButton, String aReport) throws Exception {
        JInternalFrame f = Program.command(aCommand);
        try {
            // The static print is cleared first, so the wait sees this fill and not one left from
            // an earlier report.
            PuniStampajReport.jasper = null;
            Program.onEdt(() -> Program.button(f, aButton).doClick());
            // Waits up to 30 for the fill, which runs on its own thread.
            Program.waitFor(() -> PuniStampajReport.jasper != null, 30);
            // The report filled must be the named design, e.g. Greske for program.greske.
            assertTrue(aReport.equals(PuniStampajReport.nazivreporta));
            return texts(PuniStampajReport.jasper);
        } finally {
            Program.onEdt(f::dispose);
        }
    }

    static String fill(String aReport, String aSql, Object... aParams) throws Exception {
        // The design is loaded by name and the assertion names it when it is missing.
        JasperReport report = ReportManager.getInstance().getReport(aReport);
        assertNotNull(report, aReport);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // izv_naslov is set to the design's name.
        paramsMap.put("izv_naslov", aReport);
        return texts(JasperFillManager.fillReport(report, paramsMap,
                new JRTableModelDataSource(DataCollector.vratiKursorZa(aSql, new ArrayList<Object>(Arrays.asList(aParams))))));
    }

    static String texts(JasperPrint aPrint) {
        assertNotNull(aPrint);
        // A leading "|" lets the first value of the text match a pattern such as "|5557|" as well.
        return "|" + Program.tekst(aPrint);
    }
}
