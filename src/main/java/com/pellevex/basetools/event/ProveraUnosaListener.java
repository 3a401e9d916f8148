/*
 * Asks a data-entry block to validate input up to a component whenever that component gains focus
 * from a JTextField or JTextArea. Static helpers attach or detach the listener on a field, or run
 * the check on demand.
 */
package com.pellevex.basetools.event;

import com.pellevex.basetools.ui.IBlokZaUnosPodataka;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ProveraUnosaListener extends FocusAdapter {

    protected IBlokZaUnosPodataka blok;

    public ProveraUnosaListener(IBlokZaUnosPodataka aBlok) {
        blok = aBlok;
    }

    @Override
    public void focusGained(FocusEvent aEvent) {
        Component n = aEvent.getOppositeComponent();
        if (n != null) {
            if (n instanceof JTextField || n instanceof JTextArea) {
                // The argument is the component that received focus, not the one focus came from.
                reakcija(aEvent.getComponent());
            }
        }
    }

    /**
     * Protected so subclasses can change the check, but the static helpers match only this exact
     * class and do not find a subclass instance.
     */
    protected void reakcija(Component aControl) {
        blok.unosIspravanDo(aControl);
    }

    public static void odreagujZa(JTextField aControl) {
        FocusListener[] list = aControl.getFocusListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            if (ProveraUnosaListener.class.equals(list[i].getClass())) {
                ((ProveraUnosaListener) list[i]).reakcija(aControl);
                break;
            }
        }
    }

    public static void povezi(JTextField aControl, IBlokZaUnosPodataka aBlok) {
        aControl.addFocusListener(new ProveraUnosaListener(aBlok));
    }

    public static void razvezi(JTextField aControl) {
        FocusListener[] list = aControl.getFocusListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            if (ProveraUnosaListener.class.equals(list[i].getClass())) {
                aControl.removeFocusListener(list[i]);
                break;
            }
        }
    }
}
