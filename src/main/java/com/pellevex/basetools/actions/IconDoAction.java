/*
 * Runs the frame's printPressed on a new background thread. The triggering control turns red while
 * it runs and blue once printPressed returns. The icon is loaded from the path given to the
 * constructor and never changes. Nothing stops a second trigger from starting another thread while
 * one is running.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.ui.IUnosFrame;
import com.pellevex.basetools.util.ImageCache;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

/**
 * Akcija sa ikonom koja u posebnoj niti pokreće izvještaj forme.
 * 
 */
public class IconDoAction extends AbstractAction implements Runnable{

	private static final long serialVersionUID = 3494575607683869344L;

	private IUnosFrame frame = null;
	private String name = "";
	private String report = "";
	Component control;

	public IconDoAction(IUnosFrame aFrame, String aName, String aReport, String aIcon) {
		frame = aFrame;
		name = aName;
		report = aReport;
		putValue(AbstractAction.NAME, aName);
		putValue(AbstractAction.SMALL_ICON, ImageCache.getIcon(aIcon));
		
	}

	public void actionPerformed(ActionEvent aEvent) {
		try {
			reakcija((Component) aEvent.getSource(), name, report);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void reakcija(Component aControl, String aName, String aReport) throws IOException {
		// The control is stored in a field so that run can reach it.
		control = aControl;
		control.setForeground(Color.red);
		new Thread(this, "DoAction").start();
	}

	public static void odreagujZa(Component aControl, String aName, String aReport) {
		if (aControl instanceof JButton) {
			JButton button = (JButton) aControl;
			Action action = button.getAction();
			// Only a JButton whose action is exactly an IconDoAction is started; other actions and
			// subclasses are ignored.
			if (IconDoAction.class.equals(action.getClass())) {
				try {
					((IconDoAction) action).reakcija(aControl, aName, aReport);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void run() {
		frame.printPressed(control, name, report);
		control.setForeground(Color.blue);
	}
}
