/*
 * Drives the action handler with command strings. A registarun command opens the universal
 * register, taking the table name and the title's tail from its dot-separated parts. An unknown
 * command is refused and opens no frame.
 */
package com.pellevex.osnova;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.osnova.registri.RegistarUniverzalni;
import com.pellevex.vozila.Program;
import com.pellevex.vozila.VozilaApp;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;

class ActionHandlerTest {

    @Test
    void universalRegisterCommandNamesTableAndTitle() throws Exception {
        Program.start();
        // After registarun, tipvozila is taken as the table and "tipova vozila" is appended to
        // "Registar" for the title.
        JInternalFrame frame = Program.command("registarun.tipvozila.tipova vozila");
        try {
            assertTrue(frame instanceof RegistarUniverzalni, String.valueOf(frame));
            assertEquals("Registar tipova vozila", frame.getTitle());
            // UnosFrame.tabela is static, so it holds the table of the register opened last.
            assertEquals("tipvozila", UnosFrame.tabela);
        } finally {
            Program.onEdt(frame::dispose);
        }
    }

    @Test
    void unknownCommandIsNotHandled() throws Exception {
        VozilaApp app = Program.start();
        // Frames open before the command; the count must be the same afterwards, proving nothing
        // was opened.
        int open = Program.onEdt(() -> app.getDesktop().getAllFrames().length);
        assertFalse(Program.onEdt(() -> app.getActionHandler().handleActionCommand("registar.nepostojeci")));
        assertEquals(open, (int) Program.onEdt(() -> app.getDesktop().getAllFrames().length));
    }
}
