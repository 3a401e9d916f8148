/*
 * Opens the driver register through a program command and checks that its shadowed title label
 * sits at (5, 10) at exactly its preferred size. Every Swing read goes through Program.onEdt, and
 * the frame is disposed in finally, so a failed check does not leave it on the desktop.
 */
package com.pellevex.basetools.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pellevex.basetools.util.JLabelShadow;
import com.pellevex.vozila.Program;

import java.awt.Point;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;

class RegistarFrameTest {

    @Test
    void titleLabelStandsAtItsXYPlaceInPreferredSize() throws Exception {
        Program.start();
        JInternalFrame frame = Program.command("registar.vozaca");
        try {
            JLabelShadow naslov = Program.find(frame, JLabelShadow.class);
            assertEquals(new Point(5, 10), Program.onEdt(() -> naslov.getLocation()));
            assertEquals(Program.onEdt(() -> naslov.getPreferredSize()), Program.onEdt(() -> naslov.getSize()));
        } finally {
            Program.onEdt(frame::dispose);
        }
    }
}
