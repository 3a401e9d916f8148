/*
 * Static helpers that replace a container's focus traversal key sets so focus moves with Enter and
 * the arrow keys instead of, or besides, Tab, plus a builder for a procedure parameter list. Each
 * traversal helper installs the forward set first and the backward set second. Components inside
 * the container that have no traversal keys of their own inherit these sets.
 */
package com.pellevex.basetools.util;

import com.pellevex.basetools.db.Procedure;

import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.KeyStroke;

/**
 * Posebne implementacije za Info sistem BaseTools
 */

public class PelleVex {

    // Postavi da se traversal napred desava pritiskom na ENTER, ALT+ENTER ili strelicu dole, a nazad strelicom gore
    public static void setPelleVexTraversal(Container aContainer, boolean aIncludeTAB) {
        // setFocusTraversalKeys replaces the whole default set, so Tab and Ctrl+Tab stop moving
        // focus unless aIncludeTAB adds Tab back; a fresh set is built for each direction.
        HashSet<KeyStroke> hs = new HashSet<KeyStroke>();
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_MASK));
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        if(aIncludeTAB) hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        // AWT rejects a keystroke already mapped to another traversal direction on this component,
        // so the forward and backward sets built here share no key.
        aContainer.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, hs);

        hs = new HashSet<KeyStroke>();
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        // With aIncludeTAB false neither Tab nor Shift+Tab moves focus in either direction.
        if(aIncludeTAB) hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        aContainer.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, hs);
    }
    
    // Postavi traversal strelicama (desno i dole napred, gore i levo nazad) i opciono TAB-om
    public static void setPelleVexCursorKeysOnlyTraversal(Container aContainer, boolean aIncludeTAB) {
        // Right and Down move forward and Up and Left move back; Enter is not a traversal key
        // here, so the focused component receives it.
        HashSet<KeyStroke> hs = new HashSet<KeyStroke>();
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        if(aIncludeTAB) hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        aContainer.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, hs);

        hs = new HashSet<KeyStroke>();
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
        if(aIncludeTAB) hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        aContainer.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, hs);
    }
    
    // Postavi traversal da se vrsi samo strelicama i TAB-om
    public static void setPelleVexCursorKeysOnlyTraversal(Container aContainer, boolean aIncludeTAB, boolean aIncludeDown) {
        // Same as the two-argument version, except that Down moves forward only when aIncludeDown
        // is true; otherwise Down goes to the focused component.
        HashSet<KeyStroke> hs = new HashSet<KeyStroke>();
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));        
        if(aIncludeDown) hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        if(aIncludeTAB) hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        aContainer.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, hs);

        hs = new HashSet<KeyStroke>();
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
        if(aIncludeTAB) hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        aContainer.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, hs);
    }
    
    // Napred strelicom desno ili ENTER-om, nazad strelicom levo ili SHIFT+TAB-om
    public static void setPelleVexCursorKeysOnlyUpDownTraversal(Container aContainer) {
        // Plain Tab is in neither set while Shift+Tab is backward, so Tab no longer moves focus
        // but Shift+Tab still moves it back.
        HashSet<KeyStroke> hs = new HashSet<KeyStroke>();
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        aContainer.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, hs);

        hs = new HashSet<KeyStroke>();
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
        hs.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        aContainer.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, hs);
    }
    
    /**
     * Parametri za poziv standardne procedure, opciono sa sifrom preduzeca
     * @return lista parametara
     */
    public static ArrayList<Object> getParams(boolean aCompany){
        // A new list on each call: empty when aCompany is false, otherwise holding one Integer
        // with the value of Procedure.sifra_preduzeca at call time.
        ArrayList<Object> params = new ArrayList<Object>();
        if(aCompany){
            params.add(new Integer(Procedure.sifra_preduzeca));
        }
        return params;        
    }

    
}
