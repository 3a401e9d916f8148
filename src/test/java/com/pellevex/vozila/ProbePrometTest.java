package com.pellevex.vozila;

import javax.swing.JInternalFrame;
import org.junit.jupiter.api.Test;

class ProbePrometTest {
    static final String[] CMDS = {"promet.putninalog1","promet.putninalog","promet.troskova","promet.radamasina","registar.potvrda"};
    @Test
    void probe() throws Exception {
        Program.start();
        int i = 0;
        for (String c : CMDS) {
            System.out.println("=== PROBE " + c);
            try {
                JInternalFrame f = Program.command(c);
                Thread.sleep(1000);
                System.out.println("=== PROBE frame " + (f == null ? null : f.getClass().getName() + " / " + f.getTitle()));
                Runtime.getRuntime().exec(new String[]{"import","-window","root","/tmp/promet/" + (i++) + ".png"}).waitFor();
                if (f != null) Program.onEdt(() -> f.dispose());
            } catch (Throwable t) {
                System.out.println("=== PROBE FAIL " + c + " " + t);
                t.printStackTrace(System.out);
            }
        }
        System.out.println("=== PROBE messages " + Program.poruke);
    }
}
