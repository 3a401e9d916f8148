/*
 * Reloads and redisplays the data-entry block's second tab when the listened field gains focus
 * from a JTextField. Focus arriving from a component named TxtBrowse, in any letter case, is
 * ignored.
 */
package com.pellevex.basetools.event;

import com.pellevex.basetools.ui.IBlokZaUnosPodataka;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class CitanjaPoTab2Listener extends FocusAdapter {

    private IBlokZaUnosPodataka blok;

    public CitanjaPoTab2Listener(IBlokZaUnosPodataka aBlok) {
        blok = aBlok;
    }

    @Override
    public void focusGained(FocusEvent aEvent) {
        Component n = aEvent.getOppositeComponent();
        if (n != null) {
            // A component without a name is not treated as TxtBrowse, so focus from it still
            // triggers the reload when it is a JTextField.
            if (!(n.getName() != null && n.getName().equalsIgnoreCase("TxtBrowse"))) {
                if (n instanceof JTextField) {
                    reakcija();
                }
            }
        }
    }

    private void reakcija() {
        blok.citanjeTab2();
        blok.naEkranTab2();
    }

    public static void odreagujZa(JTextField aControl) {
        FocusListener[] list = aControl.getFocusListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            // Exact class match starting from the newest listener; the loop stops after the first
            // hit.
            if (CitanjaPoTab2Listener.class.equals(list[i].getClass())) {
                ((CitanjaPoTab2Listener) list[i]).reakcija();
                break;
            }
        }
    }
}
