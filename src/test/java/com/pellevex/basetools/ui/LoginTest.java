/*
 * Starts the program through Program.start and drives a UlazDialog on the event thread with
 * Program's helpers. The first test checks that a wrong password is refused and changes no session
 * state. The second test lists databases more often than the pool holds connections, within a time
 * limit.
 */
package com.pellevex.basetools.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.vozila.Program;
import com.pellevex.vozila.VozilaApp;

import java.time.Duration;
import java.util.ResourceBundle;

import javax.swing.JPasswordField;

import org.junit.jupiter.api.Test;

class LoginTest {

    @Test
    void wrongPasswordIsRefused() throws Exception {
        VozilaApp app = Program.start();
        int korisnik = Procedure.sifra_korisnika;
        String baza = Procedure.baza;
        // The login count before the attempt; the last assertion expects it unchanged, so a
        // refused login adds no row to prijava.
        int prijave = prijave();
        // built, not shown: the harness's watcher confirms every UlazDialog it sees
        UlazDialog ulaz = Program.onEdt(() -> new UlazDialog(app.getMainFrame(), app));
        // Counts the messages recorded so far, so that only the ones shown by this attempt are
        // searched.
        int shown = Program.poruke.size();
        try {
            Program.onEdt(() -> {
                Program.find(ulaz, JPasswordField.class).setText("pogresna");
                Program.button(ulaz, "Nastavi").doClick();
            });
            assertTrue(Program.poruke.subList(shown, Program.poruke.size())
                    .contains("Korisnik sa datim imenom i/ili lozinkom ne postoji."), String.valueOf(Program.poruke));
            assertNotEquals(BaseDialog.OK, ulaz.getReturnCode());
            // The user code and database must still be the ones from the start, so a refused login
            // leaves the session as it was.
            assertEquals(korisnik, Procedure.sifra_korisnika);
            assertEquals(baza, Procedure.baza);
            assertEquals(prijave, prijave());
        } finally {
            Program.onEdt(() -> {
                ulaz.timer.stop(); // its 5-minute cancel would end the program
                ulaz.dispose();
            });
        }
    }

    @Test
    void loginListsTheDatabasesMoreOftenThanThePoolHoldsConnections() throws Exception {
        Program.start();
        // every login dialog lists the databases through ConnectionPool1 and then empties it
        int najvise = Integer.parseInt(ResourceBundle.getBundle("com.pellevex.basetools.db.ConnectionPool").getString("maxConnections"));
        // A preemptive timeout, so a call that waits for a free connection fails the test after 30
        // seconds instead of hanging.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
            // i runs from 0 to najvise inclusive, which is one call more than maxConnections.
            for (int i = 0; i <= najvise; i++) {
                assertNotNull(Procedure.pronadjiBaze());
            }
        });
    }

    private static int prijave() {
        return DataCollector.vratiKursorZa("SELECT COUNT(*) AS N FROM prijava", null).getIntAtCol("N");
    }
}
