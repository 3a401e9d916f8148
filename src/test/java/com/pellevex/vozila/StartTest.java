package com.pellevex.vozila;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void refusedLicenceLeadsToDemoLoginAndMainWindow() throws Exception {
        VozilaApp app = Program.start();
        assertTrue(Opcije.demo);
        assertTrue(Procedure.baza.endsWith("_demo_is"), Procedure.baza);
        assertTrue(app.getMainFrame().isShowing());
    }
}
