/*
 * Print action that stores a display name and a report identifier and, when fired, tints the
 * triggering component green and hands the component, name and report to the owning input frame's
 * printPressed. The constructors differ only in how they fill the NAME, SMALL_ICON and
 * SHORT_DESCRIPTION action properties. The static odreagujZa lets other code replay the same
 * reaction for a button whose bound action is exactly this class, passing the caller's name and
 * report instead of the stored ones. In both paths an IOException from printPressed is caught and
 * its stack trace printed, so callers never see it.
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
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class IzvStampaPodatakaAction extends AbstractAction {
	private static final long serialVersionUID = 3494575607683869344L;

	/**
	 * Frame whose printPressed does the actual work; each constructor assigns it.
	 */
	private IUnosFrame frame = null;
	private String name = "";
	private String report = "";
	
	public IzvStampaPodatakaAction(IUnosFrame aFrame,String aName, String aReport) {
		frame = aFrame;
		name = aName;
		report= aReport;
		
		putValue(Action.NAME,aName);
		putValue(Action.SMALL_ICON,
				ImageCache.getIcon("osnova/print-16.gif"));
	}

	public IzvStampaPodatakaAction(IUnosFrame aFrame,String aName, String aReport,boolean isIcon,boolean iconScaled) {
		frame = aFrame;		
		name = aName;
		report= aReport;
				
		putValue(Action.NAME,aName);
		// With isIcon false no SMALL_ICON is stored, so a button built from this action shows only
		// its name.
		if (isIcon){
			putValue(Action.SMALL_ICON,
				(iconScaled ? ImageCache.getIconScaled("osnova/print-16.gif") : ImageCache.getIcon("osnova/print-16.gif")));
		}
	}
	
	public IzvStampaPodatakaAction(IUnosFrame aFrame,String aName, String aReport,boolean iconScaled) {
		frame = aFrame;		
		name = aName;
		report= aReport;
				
		putValue(Action.NAME,aName);
			putValue(Action.SMALL_ICON,
				(iconScaled ? ImageCache.getIconScaled("osnova/print-16.gif") : ImageCache.getIcon("osnova/print-16.gif")));
		
	}
	
	public IzvStampaPodatakaAction(IUnosFrame aFrame,String aName, String aReport, ImageIcon aIcon) {
		frame = aFrame;		
		name = aName;
		report= aReport;
				
		putValue(Action.NAME,aName);
		putValue(Action.SMALL_ICON,aIcon);				
	}
	
	public IzvStampaPodatakaAction(IUnosFrame aFrame,String aName, String aReport, ImageIcon aIcon, String aShort_description) {
		frame = aFrame;		
		name = aName;
		report= aReport;
		
		putValue(Action.NAME,aName);
		putValue(Action.SMALL_ICON,aIcon);		
	    putValue(Action.SHORT_DESCRIPTION, aShort_description);
	}

	public void actionPerformed(ActionEvent aEvent) {
		try {
			// The event source is cast to Component, which holds for Swing buttons and menu items.
			reakcija((Component) aEvent.getSource(),name,report);
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}

	protected void reakcija(Component aControl,String aName, String aReport) throws IOException {
		// The green foreground is set before printPressed runs, so the tint remains even if
		// printing throws.
		aControl.setForeground(Color.green);
		frame.printPressed(aControl,aName,aReport);
	}

	public static void odreagujZa(Component aControl, String aName, String aReport) {
		if (aControl
				instanceof JButton) {
			JButton button = (JButton) aControl;
			Action action = button
					.getAction();
			// The class comparison is exact, so a button bound to a subclass of this action is
			// left untouched.
			if (IzvStampaPodatakaAction.class
					.equals(action
							.getClass())) {
				try {
					((IzvStampaPodatakaAction) action)
							.reakcija(aControl,aName,aReport);
				} catch (IOException e) {					
					e.printStackTrace();
				}
			}
		}
	}
}
