/*
 * Button action that deletes data on an input form by calling its deletePressed with the control
 * that fired. The constructor picks the button's look from global options. odreagujZa lets code
 * trigger the same delete for a given button.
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

/**
 * Akcija za brisanje podataka na formi.
 * 
 */
public class BrisanjePodatakaAction extends AbstractAction {

	private static final long serialVersionUID = 8815780596527184356L;

	private IUnosFrame frame = null;

	public BrisanjePodatakaAction(IUnosFrame aFrame) {
		frame = aFrame;
        // Layout 1 gets a themed icon with a tooltip. Otherwise the LD application, matched
        // ignoring case, gets an icon with no text, and every other application gets text plus a
        // generic icon. Opcije.aplikacija must be non-null on this path.
        if (Opcije.izgled==1) {
        	putValue(Action.SHORT_DESCRIPTION, "Brisanje");
            putValue(AbstractAction.SMALL_ICON, ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_brisanje.png"));
        } else {
            if (Opcije.aplikacija.equalsIgnoreCase("LD")) {
                putValue(AbstractAction.SMALL_ICON, ImageCache.getIcon("osnova/dugme_brisanje.gif"));
            } else {
                putValue(AbstractAction.NAME, "Brisanje");
                putValue(AbstractAction.SMALL_ICON, ImageCache.getIcon("osnova/delete-16.gif"));
            }
        }
	}

	public void actionPerformed(ActionEvent aEvent) {
		reakcija((Component) aEvent.getSource());
	}

	protected void reakcija(Component aControl) {
		frame.deletePressed(aControl);
	}

	public static void odreagujZa(Component aControl) {
		if (aControl instanceof JButton) {
			JButton button = (JButton) aControl;
			Action action = button.getAction();
			if (BrisanjePodatakaAction.class.equals(action.getClass())) {
				((BrisanjePodatakaAction) action).reakcija(aControl);
			}
		}
	}
}
