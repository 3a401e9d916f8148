/*
 * An action that does nothing: the constructor sets no values and actionPerformed has an empty
 * body.
 */
package com.pellevex.basetools.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class BojaAction extends AbstractAction {

    private static final long serialVersionUID = 8815780596527184356L;

    public BojaAction() {
    }

    public void actionPerformed(ActionEvent aEvent) {
    }
}
