/*
 * Tests two Servis commands against the live database of the demo login. The first runs the
 * database update twice and compares column snapshots taken before, between and after the runs.
 * The second saves a registration alarm period, then inserts a vehicle whose registration is due
 * so the application's alarm timer shows its window. Both tests share one application started once
 * for the class. Every alarm and vehicle row a test adds is deleted again in finally, so later
 * runs start from the same data.
 */
package com.pellevex.vozila;

import static com.pellevex.vozila.Program.rows;
import static com.pellevex.vozila.Program.all;
import static com.pellevex.vozila.Program.button;
import static com.pellevex.vozila.Program.onEdt;
import static com.pellevex.vozila.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.osnova.registri.ServisAlarmRezervacija;
import com.pellevex.osnova.registri.UpdateBazeVozila;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Servis menu and the registration alarm it sets up. */
class ServisTest {

    /**
     * Code of the vehicle row the alarm test inserts. It is deleted before the insert and again in
     * finally, so a row left by an interrupted run cannot clash with the insert.
     */
    private static final int VOZILO = 990009;

    /**
     * Started once in start(); the alarm test reads runAlarm and the alarm window from it.
     */
    static VozilaApp app;

    @BeforeAll
    static void start() throws Exception {
        app = Program.start();
    }

    static String columns() {
        // Snapshot of every column of the current schema, sorted by table and then column, so two
        // snapshots are equal exactly when no column was added, dropped or changed.
        CursorTableModel c = rows("SELECT TABLE_NAME, COLUMN_NAME, COLUMN_TYPE, COLUMN_DEFAULT, EXTRA FROM information_schema.COLUMNS"
                + " WHERE TABLE_SCHEMA=? ORDER BY TABLE_NAME, COLUMN_NAME", Procedure.baza);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < c.getRowCount(); i++) {
            // Each line reads table.column type default extra, for example "vozilo.DATUM_U
            // timestamp current_timestamp() on update current_timestamp()", which is the line the
            // update test looks for.
            s.append(c.getStringAtCol(i, "TABLE_NAME")).append('.').append(c.getStringAtCol(i, "COLUMN_NAME")).append(' ')
                    .append(c.getStringAtCol(i, "COLUMN_TYPE")).append(' ').append(c.getStringAtCol(i, "COLUMN_DEFAULT"))
                    .append(' ').append(c.getStringAtCol(i, "EXTRA")).append('\n');
        }
        return s.toString();
    }

    static void runUpdateBaze() throws Exception {
        // Opens the screen through its menu command key, as the menu would.
        JInternalFrame f = Program.command("servis.update_baze");
        // The frame's own text is the failure message, so a wrong or null screen shows what
        // actually opened.
        assertTrue(f instanceof UpdateBazeVozila, String.valueOf(f));
        onEdt(() -> button(f, "Nastavi").doClick());
        // the screen closes itself once every step is done
        waitFor(() -> !f.isDisplayable(), 60);
        // the modal progress box stays until its OK (enabled once done), as for a user: left open, it keeps the focus from later screens
        onEdt(() -> Arrays.stream(java.awt.Window.getWindows()).filter(w -> w.isShowing() && w instanceof javax.swing.JDialog
                && "Podešavanje baze".equals(((javax.swing.JDialog) w).getTitle())).forEach(w -> button(w, "OK").doClick()));
    }

    @Test
    void podesavanjeBazeAddsWhatItNamesAndChangesNothingTheSecondTime() throws Exception {
        // Taken before any update, so the equality check below proves the update had nothing left
        // to add.
        String schema = columns();
        runUpdateBaze();
        String first = columns();
        for (String c : new String[] {"zamjenaulja.VOZILOID", "radmasina.VPOSLA", "potvrda.DOK", "alarm.ALARM_SEKUNDE",
                "vozilo.STATICKI", "vozaci.ADR", "putninalog.SIFRAKOR", "putninalogs.IZNOSPOKM", "troskovi.BRRACUNA",
                "komt.LIMITKUPCA", "mesto.POSTANSKIBROJ"}) {
            // The trailing space makes the name end there, so a longer column name that starts the
            // same way does not count as a match.
            assertTrue(first.contains(c + " "), c);
        }
        // DATUM_U ends as a stamp of the last change
        assertTrue(first.contains("vozilo.DATUM_U timestamp current_timestamp() on update current_timestamp()"), first);
        // the shipped schema already agrees with it, and a second run changes nothing
        assertEquals(schema, first);
        // Second run: whatever the first run added must now be skipped, so the snapshot must not
        // move.
        runUpdateBaze();
        assertEquals(first, columns());
    }

    static List<JTextField> fields(JInternalFrame aFrame) throws Exception {
        // Text fields in the order the screen holds them. The tests index into this list by
        // position, so adding or moving a field on a screen shifts the indices they use.
        return onEdt(() -> all(aFrame, JTextField.class));
    }

    @Test
    void alarmZaRezervacijeKeepsThePeriodAndTheTimerShowsTheAlarm() throws Exception {
        // Starts with no REGISTRACIJE alarm, so the refused save can be checked against an empty
        // table and the saved one counted as exactly one row.
        DataDoCode.izvrsiKod("DELETE FROM alarm WHERE VRSTA='REGISTRACIJE'");
        JInternalFrame f = Program.command("servis.alarm_rezervacije");
        assertTrue(f instanceof ServisAlarmRezervacija, String.valueOf(f));
        ServisAlarmRezervacija s = (ServisAlarmRezervacija) f;
        // Korisnik, its name, Vrsta, then Alarm svakih: sati, minute, sekunde
        List<JTextField> t = fields(f);
        // Index 0 gets the public user's code and index 2 gets the kind; index 1, the user's name,
        // is left to the screen.
        onEdt(() -> {
            t.get(0).setText(String.valueOf(Procedure.kor_javna));
            t.get(2).setText("REGISTRACIJE");
        });
        // no interval: refused with the program's message
        int poruka = Program.poruke.size();
        // Called directly with a null event, as the save button would call it.
        onEdt(() -> s.savePressed(null));
        waitFor(() -> Program.poruke.size() > poruka, 10);
        assertEquals("Unesite sate, minute ili sekunde intervala za koji se oglašava alarm!", Program.zadnjaPoruka());
        assertTrue(rows("SELECT * FROM alarm WHERE VRSTA='REGISTRACIJE'").isEmpty());

        // Hours 0, minutes 0 and seconds 1, which are stored as ALARM_SEKUNDE 1 below. A
        // one-second period also means the 2.5 s pause further down spans more than one period.
        onEdt(() -> {
            t.get(3).setText("0");
            t.get(4).setText("0");
            t.get(5).setText("1");
            s.savePressed(null);
        });
        CursorTableModel a = rows("SELECT SIFRAP, SIFKOR, ALARM_SEKUNDE FROM alarm WHERE VRSTA='REGISTRACIJE'");
        assertEquals(1, a.getRowCount());
        // The row is keyed by the logged-in company and the public user whose code was typed at
        // index 0.
        assertEquals(Procedure.sifra_preduzeca, a.getIntAtCol("SIFRAP"));
        assertEquals(Procedure.kor_javna, a.getIntAtCol("SIFKOR"));
        assertEquals(1, a.getIntAtCol("ALARM_SEKUNDE"));
        // The screen is closed before the timer runs, so the report opened by the alarm becomes
        // the selected frame checked below.
        onEdt(f::dispose);

        // a registration due in ten days: the timer shows the alarm, whose OK opens the report
        DataDoCode.izvrsiKod("DELETE FROM vozilo WHERE SIFRA=" + VOZILO);
        // DATUMREG ten days ahead falls inside the one-month window that the assumption below also
        // uses. Moving it back one month gives a date about twenty days ago, and today is later
        // than that, so the vehicle is due.
        DataDoCode.izvrsiKod("INSERT INTO vozilo (SIFRAP, SIFRA, MARKA, REGOZNAKA, DATUMREG) VALUES (?, ?, 'ALARM', 'SERVIS', ?)",
                new ArrayList<Object>(Arrays.asList(Procedure.sifra_preduzeca, VOZILO, java.sql.Date.valueOf(LocalDate.now().plusDays(10)))));
        try {
            // Called directly so that the period just saved takes effect without waiting for the
            // application to call it.
            onEdt(() -> app.runAlarm());
            waitFor(() -> app.alarm.isVisible(), 15);
            onEdt(() -> button(app.alarm, "button.ok").doClick());
            assertFalse(app.alarm.isVisible());
            // The report opened by the alarm's OK is expected to be the desktop's selected frame.
            JInternalFrame izvjestaj = onEdt(() -> app.getDesktop().getSelectedFrame());
            assertNotNull(izvjestaj);
            assertEquals("Izvještaj registracija vozila i vozača", izvjestaj.getTitle());
            onEdt(izvjestaj::dispose);

            // due in two months: nothing to show (unless another test left a date due)
            DataDoCode.izvrsiKod("UPDATE vozilo SET DATUMREG=? WHERE SIFRA=?",
                    new ArrayList<Object>(Arrays.asList(java.sql.Date.valueOf(LocalDate.now().plusMonths(2)), VOZILO)));
            // Gives the one-second timer time to tick more than once, so an alarm that wrongly
            // appeared would be visible by the check below.
            Thread.sleep(2500);
            // Skips rather than fails when any other vehicle or driver is due under the same
            // one-month rule, since the alarm would then rightly show. With DATUMREG two months
            // ahead, moving it back one month still leaves a date in the future, so this test's
            // own row is not due.
            Assumptions.assumeTrue(rows("SELECT SIFRA FROM vozilo WHERE DATUMREG<>'0001-01-01' AND DATE(NOW()) > ADDDATE(DATUMREG, INTERVAL -1 MONTH)").isEmpty()
                    && rows("SELECT SIFRA FROM vozaci WHERE DOZVOLA<>'0001-01-01' AND DATE(NOW()) > ADDDATE(DOZVOLA, INTERVAL -1 MONTH)").isEmpty());
            assertFalse(app.alarm.isVisible());
        } finally {
            // The alarm row is removed before runAlarm is called in the next step, so that call
            // finds no period.
            DataDoCode.izvrsiKod("DELETE FROM alarm WHERE VRSTA='REGISTRACIJE'");
            DataDoCode.izvrsiKod("DELETE FROM vozilo WHERE SIFRA=" + VOZILO);
            // no period any more: runAlarm stops the timer
            onEdt(() -> app.runAlarm());
            // Closes the alarm window in case an earlier assertion failed while it was showing.
            onEdt(() -> app.alarm.close());
        }
    }
}
