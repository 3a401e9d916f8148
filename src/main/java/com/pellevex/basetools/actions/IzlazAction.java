/*
 * Closes a frame: the application's action handler is told to handle "frame.close", and then the
 * frame itself is disposed.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class IzlazAction extends AbstractAction {

    private static final long serialVersionUID = 8815780596527184356L;

	private UnosFrame frame = null;

    public IzlazAction(UnosFrame aFrame) {
		frame = aFrame;
        // With layout 1 the button shows only a themed icon and a tooltip; otherwise it shows text
        // and a plain arrow icon.
        if (Opcije.izgled == 1) {
        	putValue(Action.SHORT_DESCRIPTION, "Izlaz-(esc)");
            putValue(AbstractAction.SMALL_ICON, ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_izlaz.png"));
        } else {
            putValue(AbstractAction.NAME, "Izlaz-(esc)");
            putValue(AbstractAction.SMALL_ICON, ImageCache.getIcon("osnova/arrow-right-16.gif"));
        }
        putValue(AbstractAction.ACTION_COMMAND_KEY, "frame.close");
        // F1 with no modifier keys is set as the accelerator.
        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    }

    public void actionPerformed(ActionEvent aEvent) {
        // The command is handled before dispose, so the handler runs while the frame is still
        // open.
        UnosFrame.application.getActionHandler().handleActionCommand("frame.close");
        frame.dispose();
    }
}
