/*
 * Runs the frame's printPressed for the stored name and report on a background thread, so the
 * calling thread returns at once. reakcija swaps in the busy icon and starts the thread; run
 * prints, restores the idle icon and clears the thread field. While that field is set, further
 * triggers are ignored, so only one run is active per instance.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.ui.IUnosFrame;
import com.pellevex.basetools.util.ImageCache;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Akcija koja u posebnoj niti pokreće izvještaj forme.
 * 
 */
public class DoAction extends AbstractAction implements Runnable{

	private static final long serialVersionUID = 3494575607683869344L;

	private IUnosFrame frame = null;
	private String name = "";
	private String report = "";
	Component control;
	private ImageIcon icon;
	private ImageIcon iconAction;
	/**
	 * Set while a run is in progress and cleared at the end of run; reakcija returns early while
	 * it is non-null.
	 */
	Thread akcija = null;
	
	public DoAction(IUnosFrame aFrame, String aName, String aReport) {
		frame = aFrame;
		name = aName;
		report = aReport;
		icon = ImageCache.getIcon("osnova/rbs.gif");
		iconAction = ImageCache.getIcon("osnova/rbrs.gif");
		putValue(AbstractAction.NAME, aName);
		putValue(AbstractAction.SMALL_ICON, icon);
	}

	public DoAction(IUnosFrame aFrame, String aName, String aReport, ImageIcon aIcon, ImageIcon aIconAction, String aShort_description) {
		frame = aFrame;
		name = aName;
		report = aReport;
		icon = aIcon;
		iconAction = aIconAction;
		putValue(AbstractAction.NAME, aName);
		putValue(AbstractAction.SHORT_DESCRIPTION, aShort_description);
		putValue(AbstractAction.SMALL_ICON, icon);
	}

	public void actionPerformed(ActionEvent aEvent) {
		try {
			reakcija((Component) aEvent.getSource(), name, report);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void reakcija(Component aControl, String aName, String aReport) throws IOException {
		if(akcija != null)
			return;
		control = aControl;
		putValue(AbstractAction.SMALL_ICON, iconAction);
		akcija = new Thread(this, "DoAction");
		akcija.start();
	}

	public static void odreagujZa(Component aControl, String aName, String aReport) {
		if (aControl instanceof JButton) {
			JButton button = (JButton) aControl;
			Action action = button.getAction();
			// Starts a run only for a JButton whose action is exactly a DoAction; subclasses and
			// other actions are left alone.
			if (DoAction.class.equals(action.getClass())) {
				try {
					((DoAction) action).reakcija(aControl, aName, aReport);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public synchronized void run() {
		frame.printPressed(control, name, report);
		putValue(AbstractAction.SMALL_ICON, icon);
		// Clearing the field last lets the next trigger start a new run.
		akcija = null;
	}
}
