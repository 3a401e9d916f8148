// Stand-in for the Windows internal frame title pane, which only Windows builds of the JDK
// hold: a thin subclass of the cross-platform BasicInternalFrameTitlePane.
package com.sun.java.swing.plaf.windows;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

/**
 * Paints the title bar as BasicInternalFrameTitlePane does, without the Windows styling of the
 * real class.
 */
public class WindowsInternalFrameTitlePane extends BasicInternalFrameTitlePane {

	private static final long serialVersionUID = 1L;

	public WindowsInternalFrameTitlePane(JInternalFrame f) {
		super(f);
	}
}
