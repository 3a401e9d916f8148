/*
 * Print action with no report name: activation calls the frame's one-argument printPressed with
 * the source component. The first constructor picks the button's look from global options. Layout
 * value 1.0 gives a themed PNG icon plus a tooltip. The "LD" application gets an icon with no
 * text. Any other case gets the "Štampa" label and a small printer icon. odreagujZa replays the
 * reaction for buttons bound exactly to this class.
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

public class StampaPodatakaAction extends AbstractAction {
	private static final long serialVersionUID = 3494575607683869344L;

	private IUnosFrame frame = null;

	public StampaPodatakaAction(IUnosFrame aFrame) {
		frame = aFrame;
		
		if (Opcije.izgled == 1.0) {
			putValue(Action.SHORT_DESCRIPTION, "Štampa");						
			// The icon path embeds the folder name that Opcija.opis returns for BOJA_POZADINE,
			// called with "tema1" as its second argument.
			putValue(Action.SMALL_ICON, ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE,"tema1") + "/btn_stampa.png"));			
		} else {
			// The check ignores case, and in this branch no NAME is set, so the button shows only
			// the icon.
			if (Opcije.aplikacija.equalsIgnoreCase("LD")) {
				putValue(Action.SMALL_ICON, ImageCache.getIcon("osnova/dugme_stampa.gif"));
			} else {
				putValue(Action.NAME, "Štampa");
				putValue(Action.SMALL_ICON, ImageCache.getIcon("osnova/print-16.gif"));
			}
		}
	}
	
	public StampaPodatakaAction(IUnosFrame aFrame,String aName) {
		frame = aFrame;		
		
		putValue(Action.NAME,aName);
		putValue(Action.SMALL_ICON,
				ImageCache.getIcon("osnova/print-16.gif"));
	}

	public void actionPerformed(ActionEvent aEvent) {
		reakcija((Component) aEvent.getSource());
	}

	protected void reakcija(Component aControl) {
		frame.printPressed(aControl);
	}

	public static void odreagujZa(Component aControl) {
		if (aControl
				instanceof JButton) {
			JButton button = (JButton) aControl;
			Action action = button
					.getAction();
			if (StampaPodatakaAction.class
					.equals(action
							.getClass())) {
				((StampaPodatakaAction) action).reakcija(aControl);
			}
		}
	}
}
