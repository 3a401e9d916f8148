/*
 * Opens the promet.putninalog1 screen for a vehicle whose only stored date is a registration date
 * in the past, tabs through the order's header fields, and checks that the messages recorded while
 * doing so include one containing "istekla registracija". The warehouse 79, vehicle 8801 and
 * responsible person 789 are inserted for the test and removed both before it and after all tests.
 */
package com.pellevex.vozila;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.db.Procedure;

import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Promet > Putni nalog with a vehicle whose tachograph date is unset (0001-01-01, as the registers
 * write an empty date): the later dates of the same step are still checked.
 */
class PutniNalogDatumiTest {

    @Test
    void istekluRegistracijuPitaIBezTahografa() throws Exception {
        Program.start();
        int p = Procedure.sifra_preduzeca;
        // Leftovers of an earlier run are removed first, so the inserts below do not add a second
        // row with the same code.
        ciscenje();
        Program.sql("INSERT INTO skla (SIFRAP, SIFRA, NAZIV) VALUES (?, 79, 'Garaža datumi')", p);
        // Only DATUMREG is given, and 2020-01-01 is earlier than the order date 18.03.2024 typed
        // below.
        Program.sql("INSERT INTO vozilo (SIFRAP, SIFRA, REGOZNAKA, MARKA, DATUMREG) VALUES (?, 8801, 'TT-881-AA', 'Fiat', '2020-01-01')", p);
        Program.sql("INSERT INTO odgovorneosobe (SIFRAP, SIFRA, IME, PREZIME) VALUES (?, 789, 'Ana', 'Dispečer')", p);
        // Only the messages added after this index are inspected, through a subList view.
        int prije = Program.poruke.size();
        JInternalFrame f = Program.command("promet.putninalog1");
        PrometTest.tabom(f, "txtSifras", "txtVozac1", "txtSifras", "79", "txtVrstaNaloga", "T", "txtDatum", "18.03.2024",
                "txtOdgovornaOsoba", "789", "txtVozilo", "8801");
        PrometTest.zatvori(f);
        List<String> poruke = Program.poruke.subList(prije, Program.poruke.size());
        assertTrue(poruke.stream().anyMatch(m -> m.contains("istekla registracija")), String.valueOf(poruke));
    }

    @AfterAll
    static void ciscenje() {
        // Orders go first, since their subselect finds the warehouse by code 79 and would match
        // nothing once the skla row is gone.
        Program.sql("DELETE FROM putninalog WHERE SKLAID IN (SELECT ID FROM skla WHERE SIFRA=79)");
        Program.sql("DELETE FROM skla WHERE SIFRA=79");
        Program.sql("DELETE FROM vozilo WHERE SIFRA=8801");
        Program.sql("DELETE FROM odgovorneosobe WHERE SIFRA=789");
    }
}
