/*
 * Starts the application with a licence it refuses and checks that it falls back to the demo
 * database. It then checks that the main window shows its top menus and that a login row for the
 * public user of VOZILA is recorded. A second start and a repeated login must keep the same
 * company code.
 */
package com.pellevex.vozila;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.util.Nazivi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void refusedLicenceLeadsToDemoLoginAndMainWindow() throws Exception {
        VozilaApp app = Program.start();
        // The refusal is the first message the program records.
        assertTrue(Program.poruke.get(0).startsWith("Pogrešna lozinka!"), Program.poruke.toString());
        assertTrue(Opcije.demo);
        assertTrue(Procedure.baza.endsWith("_demo_is"), Procedure.baza);
        assertTrue(app.getMainFrame().isShowing());
        List<String> menus = new ArrayList<>();
        for (AbstractButton b : Program.all(app.getMainFrame().getContentPane(), AbstractButton.class)) {
            menus.add(b.getName());
        }
        assertTrue(menus.containsAll(Arrays.asList("Program", "Registar", "Promet", Nazivi.Izvještaji(false), "Servis")), menus.toString());
        // The login must leave a row in prijava for the public user and the VOZILA application.
        assertFalse(DataCollector.vratiKursorZa("SELECT * FROM prijava WHERE SIFKOR=? AND APLIKACIJA=?",
                new ArrayList<Object>(Arrays.asList(Procedure.kor_javna, "VOZILA"))).isEmpty());
    }

    @Test
    void secondStartLogsIntoTheSameDemoCompany() throws Exception {
        Program.start();
        int sifrap = Procedure.sifra_preduzeca;
        // the login the program shows at start, again in the same folder (demoinit.bat)
        Program.command("select.user");
        assertEquals(sifrap, Procedure.sifra_preduzeca);
    }
}
