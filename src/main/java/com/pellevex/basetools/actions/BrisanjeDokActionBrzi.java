/*
 * Same delete-document action as BrisanjeDokAction, but for a NomenFrame and with text only, no
 * icon. A click and odreagujZa both reach deleteDokPressed through reakcija.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.ui.NomenFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

/**
 * Akcija za brisanje dokumenta na formi.
 * 
 */
public class BrisanjeDokActionBrzi extends AbstractAction {

	private static final long serialVersionUID = 8815780596527184356L;

	private NomenFrame frame = null;

	public BrisanjeDokActionBrzi(NomenFrame aFrame, String aName) {
		frame = aFrame;
		putValue(AbstractAction.NAME, aName);
	}

	public void actionPerformed(ActionEvent aEvent) {
		reakcija((Component) aEvent.getSource());
	}

	protected void reakcija(Component aControl) {
		frame.deleteDokPressed(aControl);
	}

	public static void odreagujZa(Component aControl) {
		if (aControl instanceof JButton) {
			JButton button = (JButton) aControl;
			Action action = button.getAction();
			// Runs only when the button's action is exactly this class; other controls and actions
			// are ignored.
			if (BrisanjeDokActionBrzi.class.equals(action.getClass())) {
				((BrisanjeDokActionBrzi) action).reakcija(aControl);
			}
		}
	}
}
