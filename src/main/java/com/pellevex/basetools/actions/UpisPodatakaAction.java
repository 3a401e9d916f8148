/*
 * Save action bound to an input frame: activation passes the source component to the frame's
 * savePressed. The constructor picks the button's look from global options. Layout value 1.0 gives
 * a themed btn_snimi.png with a tooltip. The LD application gets an icon only. Otherwise the
 * button gets the "Upis" label and a save icon. odreagujZa lets other code trigger the same save
 * for a button whose action is exactly this class.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.ui.IUnosFrame;
import com.pellevex.basetools.util.ImageCache;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

public class UpisPodatakaAction extends AbstractAction {
	private static final long serialVersionUID = 3494575607683869344L;

	private IUnosFrame frame = null;

	public UpisPodatakaAction(IUnosFrame aFrame) {
		frame = aFrame;

		if (Opcije.izgled == 1.0) {
			putValue(Action.SHORT_DESCRIPTION, "Upis");
			putValue(Action.SMALL_ICON, ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_snimi.png"));
		} else {
			// The comparison ignores case, so "ld" or "Ld" also select the icon-only button with
			// no NAME.
			if (Opcije.aplikacija.equalsIgnoreCase("LD")) {				
				putValue(Action.SMALL_ICON, ImageCache.getIcon("osnova/dugme_upis.gif"));
			} else {
				putValue(Action.NAME, "Upis");				
				putValue(Action.SMALL_ICON, ImageCache.getIcon("osnova/save-16.gif"));
			}
		}
	}

	public void actionPerformed(ActionEvent aEvent) {
		reakcija((Component) aEvent.getSource());
	}

	protected void reakcija(Component aControl) {
		frame.savePressed(aControl);
	}

	public static void odreagujZa(Component aControl) {
		if (aControl instanceof JButton) {
			JButton button = (JButton) aControl;
			Action action = button.getAction();
			// getClass must equal this exact class, so subclasses of the action do not match.
			if (UpisPodatakaAction.class.equals(action.getClass())) {
				((UpisPodatakaAction) action).reakcija(aControl);
			}
		}
	}
}
