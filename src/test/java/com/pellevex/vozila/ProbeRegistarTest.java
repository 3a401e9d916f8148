package com.pellevex.vozila;

import javax.swing.JInternalFrame;
import javax.swing.text.JTextComponent;
import java.io.File;
import org.junit.jupiter.api.Test;

class ProbeRegistarTest {
    static final String[] CMDS = {"registar.preduzeća","registar.vozilask","registar.vozila","registar.prikljucnihvozila","registar.vozaca","registar.skla",
        "registarun.tipvozila.tipova vozila","registarun.vrstagoriva.vrsta goriva","registarun.vrstaposla.vrsta posla","registarun.vrstamaziva.vrsta maziva",
        "registarun.drzava.drzava","registarun.regija.regija","registarun.putnik.putnika","registar.vrstatroska","registar.relacija","registar.zamjeneulja",
        "registar.odgovorneosobe","registar.clanovaposade","registar.komitenti_brzi","registar.komitenti","registar.mesta"};
    @Test
    void probe() throws Exception {
        Program.start();
        int i = 0;
        for (String c : CMDS) {
            System.out.println("=== PROBE " + c);
            try {
                JInternalFrame f = Program.command(c);
                Thread.sleep(700);
                System.out.println("=== PROBE frame " + (f == null ? null : f.getClass().getName() + " / " + f.getTitle()));
                Runtime.getRuntime().exec(new String[]{"import","-window","root","/tmp/reg/" + (i++) + ".png"}).waitFor();
                if (f != null) Program.onEdt(() -> f.dispose());
            } catch (Throwable t) {
                System.out.println("=== PROBE FAIL " + c + " " + t);
                t.printStackTrace(System.out);
            }
        }
        System.out.println("=== PROBE messages " + Program.poruke);
    }
}
