/*
 * Ties a text field to a data-entry block: when the field gains focus coming from another text
 * field, the block rereads its data and redraws it on screen. Static helpers attach such a
 * listener, detach the most recently added one, or run its reaction by hand. They find the
 * listener among the control's focus listeners by exact class.
 */
package com.pellevex.basetools.event;

import com.pellevex.basetools.ui.IBlokZaUnosPodataka;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Ova klasa reaguje na promene u poljima za unos podataka, tako da kad objekt
 * izgubi fokus zapravo preuzme nove podatke na ekran i prikaze ih korisniku.
 *
 */
public class SviPodaciZaSifruListener
        extends FocusAdapter {

    private IBlokZaUnosPodataka blok;

    public SviPodaciZaSifruListener(IBlokZaUnosPodataka aBlok) {
        this.blok = aBlok;
    }

    @Override
    public void focusGained(FocusEvent aEvent) {
        Component prethodna = aEvent.getOppositeComponent();
        // Focus that arrives with no opposite component, or from a component that is not a
        // JTextField, triggers nothing.
        if ((prethodna != null) && (prethodna instanceof JTextField)) {
            reakcija();
        }
    }

    private void reakcija() {
        // Reading comes first so that naEkran shows the values just read into the block.
        blok.citanje();
        blok.naEkran();
    }

    /**
     * Rucno izaziva reakciju ovog listenera instaliranog na kontroli, kao da
     * je kontrola izgubila fokus.
     *
     */
    public static void odreagujZa(JTextField aControl) {
        FocusListener[] list = aControl.getFocusListeners();
        // Scans from the end, so the listener added last is the one used. The exact class match
        // skips subclasses, only one listener reacts, and a control without one is left unchanged.
        for (int i = list.length - 1; i >= 0; i--) {
            if (SviPodaciZaSifruListener.class.equals(list[i].getClass())) {
                SviPodaciZaSifruListener listener = (SviPodaciZaSifruListener) list[i];
                listener.reakcija();
                break;
            }
        }
    }

    /**
     * Same lookup as the JTextField overload, but for any JComponent that carries the listener.
     */
    public static void odreagujZa(JComponent aControl) {
        FocusListener[] list = aControl.getFocusListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            if (SviPodaciZaSifruListener.class.equals(list[i].getClass())) {
                SviPodaciZaSifruListener listener = (SviPodaciZaSifruListener) list[i];
                listener.reakcija();
                break;
            }
        }
    }

    public static void povezi(JTextField aControl, IBlokZaUnosPodataka aBlok) {
        // Each call adds another listener, so linking the same field twice makes the block react
        // twice on each qualifying focus gain.
        aControl.addFocusListener(new SviPodaciZaSifruListener(aBlok));
    }

    public static void razvezi(JTextField aControl) {
        FocusListener[] list = aControl.getFocusListeners();
        // Removes only one matching listener, the last one in the list; earlier duplicates stay
        // attached.
        for (int i = list.length - 1; i >= 0; i--) {
            if (SviPodaciZaSifruListener.class.equals(list[i].getClass())) {
                aControl.removeFocusListener(list[i]);
                break;
            }
        }
    }
}
