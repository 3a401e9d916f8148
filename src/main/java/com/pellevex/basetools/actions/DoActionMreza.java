/*
 * Runs the frame's printPressed on a new background thread while an indeterminate progress bar is
 * shown. reakcija stores the triggering control, optionally swaps in the busy icon and starts the
 * thread. run shows the bar, prints, restores the icon, disposes the bar and can move focus back
 * to the control. Nothing stops a second trigger from starting another thread while one is still
 * running.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.IUnosFrame;
import com.pellevex.basetools.ui.ProgressBarIndeterminante;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Akcija koja u posebnoj niti pokreće izvještaj forme uz prikaz trake napretka.
 * 
 */
public class DoActionMreza extends AbstractAction implements Runnable{

	private static final long serialVersionUID = 3494575607683869344L;

	private IUnosFrame frame = null;
	private String name = "";
	private String report = "";
	Component control;
	/**
	 * When false, the action never sets or swaps its icon.
	 */
	boolean setIcon=true;
	/**
	 * When true, focus returns to the triggering control after printing.
	 */
	boolean selectButton = true;

	/**
	 * Field initializers run before any constructor body, so these icons exist when the
	 * constructors read them. When Procedure.fh is below 1.0 the scaled variants are used.
	 */
	Icon icon = Procedure.fh < 1.0 ? ImageCache.getIconScaled("osnova/rbs.gif") : ImageCache.getIcon("osnova/rbs.gif");
	Icon iconAction = Procedure.fh < 1.0 ? ImageCache.getIconScaled("osnova/rbrs.gif") : ImageCache.getIcon("osnova/rbrs.gif");
	
	public DoActionMreza(IUnosFrame aFrame, String aName, String aReport) {
		frame = aFrame;
		name = aName;
		report = aReport;
		putValue(AbstractAction.NAME, aName);
		if(setIcon){
			putValue(AbstractAction.SMALL_ICON, icon);
		}
	}

	public DoActionMreza(IUnosFrame aFrame, String aName, String aReport, boolean aSetIcon) {
		frame = aFrame;
		name = aName;
		report = aReport;
		setIcon = aSetIcon;
		putValue(AbstractAction.NAME, aName);
		if(setIcon){
			putValue(AbstractAction.SMALL_ICON, icon);
		}
	}

	public DoActionMreza(IUnosFrame aFrame, String aName, String aReport, boolean aSetIcon, boolean aSelectButton) {
		frame = aFrame;
		name = aName;
		report = aReport;
		setIcon = aSetIcon;
		putValue(AbstractAction.NAME, aName);
		if(setIcon){
			putValue(AbstractAction.SMALL_ICON, icon);
		}
		selectButton = aSelectButton;
	}

	/**
	 * Replaces the default icons with the given ones and always shows an icon, whatever setIcon
	 * held.
	 */
	public DoActionMreza(IUnosFrame aFrame, String aName, String aReport, Icon aIcon, Icon aIconAction, String aShort_description) {
		icon = aIcon;
		iconAction = aIconAction;
		frame = aFrame;
		name = aName;
		report = aReport;
		setIcon = true;
		putValue(AbstractAction.NAME, aName);
		if(setIcon){
			putValue(AbstractAction.SMALL_ICON, icon);
		}
		putValue(AbstractAction.SHORT_DESCRIPTION, aShort_description);
	}

	public void actionPerformed(ActionEvent aEvent) {
		try {
			reakcija((Component) aEvent.getSource(), name, report);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void reakcija(Component aControl, String aName, String aReport) throws IOException {
		control = aControl;
		if(setIcon){
			putValue(AbstractAction.SMALL_ICON, iconAction);
		}
		new Thread(this, "DoAction").start();
	}

	public static void odreagujZa(Component aControl, String aName, String aReport) {
		if (aControl instanceof JButton) {
			JButton button = (JButton) aControl;
			Action action = button.getAction();
			// Only a JButton whose action is exactly this class is started; subclasses are
			// skipped.
			if (DoActionMreza.class.equals(action.getClass())) {
				try {
					((DoActionMreza) action).reakcija(aControl, aName, aReport);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public synchronized void run() {
		// Marks the control green for the run; this method does not reset the colour.
		control.setForeground(Color.green);
		ProgressBarIndeterminante progressBar = new ProgressBarIndeterminante(UnosFrame.application);
		// The bar is shown before printing starts and disposed only after printPressed returns, so
		// it stays up for the whole print.
		UnosFrame.application.showFrame(progressBar, 1.025, 5.65);
		progressBar.setVisible(true);

		frame.printPressed(control, name, report);
		
		// The idle icon is put back only when setIcon is true.
		if(setIcon)
			putValue(AbstractAction.SMALL_ICON, icon);
			
		progressBar.dispose();
		if(selectButton)
			SwingUtil.setFocusTo(control, true);
		control.repaint();
	}
}
