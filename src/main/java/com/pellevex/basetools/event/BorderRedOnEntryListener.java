/*
 * Shows an editable text component with a red line border while it has focus and restores its
 * previous border when focus leaves. One shared listener instance does this, and its single
 * saved-border field carries the border from focusGained to focusLost.
 */
package com.pellevex.basetools.event;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class BorderRedOnEntryListener implements FocusListener {
    private static BorderRedOnEntryListener instance = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards;
     * there is no synchronization.
     */
    public static BorderRedOnEntryListener getInstance() {
        if (instance == null) {
            instance = new BorderRedOnEntryListener();
        }
        return instance;
    }

    private Border border = null;

    @Override
    public void focusGained(FocusEvent aEvent) {
        Component ctrl = aEvent.getComponent();

        if (ctrl == null) return;

        if (ctrl instanceof JTextComponent) {
            JTextComponent textCtrl = (JTextComponent) ctrl;
            if (textCtrl.isEditable()) {
                // The old border is saved before it is replaced so focusLost can restore it, and
                // the caret moves to position 0 so the start of the text is visible.
                border = textCtrl.getBorder();
                textCtrl.setBorder(new LineBorder(Color.red));
                textCtrl.setCaretPosition(0);
            }
        }
    }

    @Override
    public void focusLost(FocusEvent aEvent) {
        Component ctrl = aEvent.getComponent();

        if (ctrl == null) return;

        if (ctrl instanceof JTextComponent) {
            JTextComponent textCtrl = (JTextComponent) ctrl;
            // Nothing is restored until some focus gain has saved a border.
            if (textCtrl.isEditable() && border != null) {
                textCtrl.setBorder(border);
            }
        }
    }
}
