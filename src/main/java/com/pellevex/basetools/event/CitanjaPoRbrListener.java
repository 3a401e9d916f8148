/*
 * Reloads the block's current item and shows it again whenever the listened field gains focus from
 * another JTextField; odreagujZa runs the same reload without a focus event.
 */
package com.pellevex.basetools.event;

import com.pellevex.basetools.ui.IBlokZaUnosPodataka;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class CitanjaPoRbrListener extends FocusAdapter {

    private IBlokZaUnosPodataka blok;

    public CitanjaPoRbrListener(IBlokZaUnosPodataka aBlok) {
        blok = aBlok;
    }

    @Override
    public void focusGained(FocusEvent aEvent) {
        Component n = aEvent.getOppositeComponent();
        if (n != null) {
            if (n instanceof JTextField) {
                reakcija();
            }
        }
    }

    private void reakcija() {
        blok.citanjeStavke();
        blok.naEkranStavku();
    }

    public static void odreagujZa(JTextField aControl) {
        FocusListener[] list = aControl.getFocusListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            // Only an exact class match counts, so subclasses are skipped. Walking from the end
            // finds the most recently added listener, and only that one runs.
            if (CitanjaPoRbrListener.class.equals(list[i].getClass())) {
                ((CitanjaPoRbrListener) list[i]).reakcija();
                break;
            }
        }
    }
}
