/*
 * Text-only variant of the print action. It stores a name and a report identifier and sets only
 * the NAME property. On activation it forwards the source component, name and report to the
 * frame's printPressed without changing the component's colour. The static odreagujZa repeats that
 * reaction for a button whose action is exactly this class.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.ui.IUnosFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class IzvStampaPodatakaTextAction extends AbstractAction {
	private static final long serialVersionUID = 3494575607683869344L;

	private IUnosFrame frame = null;
	private String name = "";
	private String report = "";
	
	public IzvStampaPodatakaTextAction(IUnosFrame aFrame,String aName, String aReport) {
		frame = aFrame;
		name = aName;
		report= aReport;
		
		putValue(Action.NAME,aName);		
	}
	
	public IzvStampaPodatakaTextAction(IUnosFrame aFrame,String aName, String aReport, ImageIcon aIcon) {
		frame = aFrame;		
		name = aName;
		report= aReport;
				
		putValue(Action.NAME,aName);			
	}
	
	public void actionPerformed(ActionEvent aEvent) {
		try {
			// An IOException from printPressed ends here with a printed stack trace, and the
			// caller sees no failure.
			reakcija((Component) aEvent.getSource(),name,report);
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}

	protected void reakcija(Component aControl,String aName, String aReport) throws IOException {		
		frame.printPressed(aControl,aName,aReport);
	}

	public static void odreagujZa(Component aControl, String aName, String aReport) {
		if (aControl
				instanceof JButton) {
			JButton button = (JButton) aControl;
			Action action = button
					.getAction();
			// The match is exact, so a button bound to IzvStampaPodatakaAction or to a subclass is
			// ignored.
			if (IzvStampaPodatakaTextAction.class
					.equals(action
							.getClass())) {
				try {
					((IzvStampaPodatakaTextAction) action)
							.reakcija(aControl,aName,aReport);
				} catch (IOException e) {					
					e.printStackTrace();
				}
			}
		}
	}
}
