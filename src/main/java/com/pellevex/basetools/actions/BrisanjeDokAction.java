/*
 * Button action that asks a PrometFrame to delete its document, passing along the control that
 * fired it. A click and odreagujZa both go through reakcija, so they reach deleteDokPressed the
 * same way.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.util.ImageCache;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

/**
 * Akcija za brisanje dokumenta na formi.
 * 
 */
public class BrisanjeDokAction extends AbstractAction {

	private static final long serialVersionUID = 8815780596527184356L;

	private PrometFrame frame = null;

	public BrisanjeDokAction(PrometFrame aFrame, String aName) {
		frame = aFrame;
		putValue(AbstractAction.NAME, aName);
        putValue(AbstractAction.SMALL_ICON, ImageCache.getIcon("osnova/delete-16.gif"));
	}

	/**
	 * Same as the two-argument constructor, except that the delete icon is set only when aIcon is
	 * true.
	 */
	public BrisanjeDokAction(PrometFrame aFrame, String aName, boolean aIcon) {
		frame = aFrame;
		putValue(AbstractAction.NAME, aName);
		if(aIcon){
			putValue(AbstractAction.SMALL_ICON, ImageCache.getIcon("osnova/delete-16.gif"));
		}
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
			// The class comparison is exact, so a subclass action is not triggered. Controls that
			// are not buttons are ignored too.
			if (BrisanjeDokAction.class.equals(action.getClass())) {
				((BrisanjeDokAction) action).reakcija(aControl);
			}
		}
	}
}
