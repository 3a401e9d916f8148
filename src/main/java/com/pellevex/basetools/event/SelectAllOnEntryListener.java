/*
 * Focus listener for editable text components: on focus gain it selects all text, saves the
 * current border and draws a red line border, and on focus loss it restores the saved border. The
 * single shared instance keeps one saved border for all components, so each gain should be
 * followed by its matching loss.
 */
package com.pellevex.basetools.event;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class SelectAllOnEntryListener implements FocusListener {

    private static SelectAllOnEntryListener instance = null;
    private Border border = null;

    public static SelectAllOnEntryListener getInstance() {
        if (instance == null)
            instance = new SelectAllOnEntryListener();

        return instance;
    }

    @Override
    public void focusGained(FocusEvent aEvent) {
        Component ctrl = aEvent.getComponent();
        if (ctrl == null)
            return;

        if (ctrl instanceof JTextComponent) {
            JTextComponent textCtrl = (JTextComponent) ctrl;
            if (textCtrl.isEditable()) {
                textCtrl.selectAll();
                border = textCtrl.getBorder();
                textCtrl.setBorder(new LineBorder(Color.red));
            }
        }
    }

    @Override
    public void focusLost(FocusEvent aEvent) {
        Component ctrl = aEvent.getComponent();
        if (ctrl == null)
            return;
        if (ctrl instanceof JTextComponent) {
            JTextComponent textCtrl = (JTextComponent) ctrl;
            if (textCtrl.isEditable()) {
                // The saved border is null only if no editable text component has gained focus
                // yet, and then the current border is left in place.
                if (border != null)
                    textCtrl.setBorder(border);
            }
        }
    }
}
