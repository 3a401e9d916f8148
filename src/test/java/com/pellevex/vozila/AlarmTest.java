/*
 * Checks that the registration alarm dialog stays hidden while the registration report frame is
 * open, and shows once that frame is closed. A vehicle whose registration falls ten days ahead is
 * inserted so there is something due. It is deleted in finally, after the dialog and report are
 * disposed on the event thread.
 */
package com.pellevex.vozila;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.AlarmDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;

class AlarmTest {

    /**
     * A vehicle code used only by this test, so the cleanup can delete the row by code alone.
     */
    private static final int SIFRA = 990001;

    @Test
    void alarmWaitsWhileTheRegistrationReportIsOpen() throws Exception {
        VozilaApp app = Program.start();
        // The vehicle is tied to the current company's code and given a registration date ten days
        // from today.
        DataDoCode.izvrsiKod("INSERT INTO vozilo (SIFRAP, SIFRA, MARKA, REGOZNAKA, DATUMREG) VALUES (?, ?, 'ALARM', 'TEST', ?)",
                new ArrayList<Object>(Arrays.asList(Procedure.sifra_preduzeca, SIFRA,
                        java.sql.Date.valueOf(LocalDate.now().plusDays(10)))));
        AlarmDialog alarm = Program.onEdt(() -> new AlarmDialog(app, "Postoje istekli datumi!", "izvjestaj.registracija"));
        JInternalFrame izvjestaj = Program.command("izvjestaj.registracija");
        try {
            Program.onEdt(() -> app.alarmAction(alarm));
            assertFalse(alarm.isVisible());
            Program.onEdt(izvjestaj::dispose);
            // The same alarm object is reused after the report closes, so only the open report can
            // have kept it hidden the first time.
            Program.onEdt(() -> app.alarmAction(alarm));
            assertTrue(alarm.isVisible());
        } finally {
            Program.onEdt(() -> {
                izvjestaj.dispose();
                alarm.dispose();
            });
            DataDoCode.izvrsiKod("DELETE FROM vozilo WHERE SIFRA=?", new ArrayList<Object>(Arrays.asList(SIFRA)));
        }
    }
}
