/*
 * Static helpers for a Swing user interface: placing windows and internal frames, opening files
 * through the desktop shell, confirmation and message dialogs, focus requests, borders, and
 * factories for labels, text fields, check boxes, radio buttons and radio groups, combo boxes,
 * buttons and tables. Most factories take colours and fonts from static fields of UnosFrame and
 * multiply sizes by Procedure.fw and Procedure.fh, usually keeping the component's natural
 * preferred size as a lower bound. Many also subtract one point from the font size when the
 * os.name property contains "Linux". Editable text fields share the two mouse adapters declared
 * here and the single SelectAllOnEntryListener instance.
 */
package com.pellevex.basetools.util;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.pellevex.basetools.browse.BrowseListener;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SelectAllOnEntryListener;
import com.pellevex.basetools.lang.IncompatibleArgumentsException;
import com.pellevex.basetools.table.CheckBoxRenderer;
import com.pellevex.basetools.table.ColRowRender;
import com.pellevex.basetools.ui.CopyFile;
import com.pellevex.basetools.ui.Tastatura;
import com.pellevex.basetools.ui.UnosFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumn;

import sun.security.action.GetPropertyAction;

/**
 * Every member is static, so all fields built by the factories below share the same
 * pozoviTastaturu and pozoviBrowse adapter objects.
 */
public class SwingUtil {

	/**
	 * Centres the window's current size on the primary screen; for a 1920x1080 screen and an
	 * 800x600 window the origin becomes (560, 240). The size must already be set (for example by
	 * pack), otherwise a 0x0 window is placed at the screen centre.
	 */
	public static void centerInScreen(Window aWindow) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = aWindow.getSize();
		aWindow.setBounds((dim.width - dlgSize.width) / 2,
				(dim.height - dlgSize.height) / 2, dlgSize.width,
				dlgSize.height);
	}
	
	/**
	 * Uses the screen size but setBounds on a JComponent is relative to its parent, so the result
	 * is centred on the screen only when the parent's origin coincides with the screen's origin.
	 */
	public static void centerInScreen(JComponent aWindow) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = aWindow.getSize();
		aWindow.setBounds((dim.width - dlgSize.width) / 2,
				(dim.height - dlgSize.height) / 2, dlgSize.width,
				dlgSize.height);
	}
	
	/**
	 * Divides the free space of the desktop pane by aPozicija: 2 centres the window, 3 puts its
	 * corner one third of the way in (for a 1200-wide desktop and a 600-wide window, x = 200). An
	 * aPozicija of 0 throws ArithmeticException from integer division.
	 */
	public static void setInScreen(Window aWindow, JDesktopPane aDesktop, int aPozicija) {
		Dimension dim = aDesktop.getSize();
		Dimension dlgSize = aWindow.getSize();
		aWindow.setBounds((dim.width - dlgSize.width) / aPozicija,
				(dim.height - dlgSize.height) / aPozicija, dlgSize.width,
				dlgSize.height);
	}

	/**
	 * Same as the int overload but with separate horizontal and vertical divisors computed in
	 * floating point and truncated; with 1920 screen width, 800 window width and aPozicijaW 1.5
	 * the x coordinate is (int) 746.67 = 746.
	 */
	public static void setInScreen(Window aWindow, double aPozicijaW, double aPozicijaH) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = aWindow.getSize();
		aWindow.setBounds((int) ((dim.width - dlgSize.width) / aPozicijaW),
				(int) ((dim.height - dlgSize.height) / aPozicijaH), dlgSize.width,
				dlgSize.height);
	}

	/**
	 * Screen-based version of the divisor placement; a window larger than the screen gives a
	 * negative free space and therefore a negative coordinate.
	 */
	public static void setInScreen(Window aWindow, int aPozicija) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = aWindow.getSize();
		aWindow.setBounds((dim.width - dlgSize.width) / aPozicija,
				(dim.height - dlgSize.height) / aPozicija, dlgSize.width,
				dlgSize.height);
	}

	/**
	 * Centres aFrame inside aContainer's size; the coordinates are applied in aFrame's parent
	 * coordinate system, so this matches only when aContainer is that parent or shares its origin.
	 */
	public static void centerInContainer(Container aFrame, Container aContainer) {
		Dimension cont = aContainer.getSize();
		Dimension dlgSize = aFrame.getSize();
		aFrame.setBounds((cont.width - dlgSize.width) / 2,
				(cont.height - dlgSize.height) / 2, dlgSize.width,
				dlgSize.height);
	}
	
	/**
	 * Positions aFrame by dividing aContainer's free space by aPozicija; despite the name nothing
	 * is added to aContainer, the caller must add aFrame itself.
	 */
	public static void addToContainer(Container aFrame, Container aContainer,
			int aPozicija) {
		Dimension cont = aContainer.getSize();
		Dimension dlgSize = aFrame.getSize();
		aFrame.setBounds((cont.width - dlgSize.width) / aPozicija,
				(cont.height - dlgSize.height) / aPozicija, dlgSize.width,
				dlgSize.height);
	}
	
	/**
	 * Integer divisors per axis; for a 1000x700 container, a 400x300 frame, aPozicijaW 3 and
	 * aPozicijaH 2 the origin is (200, 200).
	 */
	public static void addToContainer(Container aFrame, Container aContainer,
			int aPozicijaW, int aPozicijaH) {
		Dimension cont = aContainer.getSize();
		Dimension dlgSize = aFrame.getSize();
		aFrame.setBounds((cont.width - dlgSize.width) / aPozicijaW,
				(cont.height - dlgSize.height) / aPozicijaH, dlgSize.width,
				dlgSize.height);
	}

	/**
	 * Floating-point divisors per axis, truncated to int; a divisor below 1 pushes the frame past
	 * the centre towards or beyond the far edge.
	 */
	public static void addToContainer(Container aFrame, Container aContainer,
			double aPozicijaW, double aPozicijaH) {
		Dimension cont = aContainer.getSize();
		Dimension dlgSize = aFrame.getSize();
		aFrame.setBounds((int) ((cont.width - dlgSize.width) / aPozicijaW),
				(int) ((cont.height - dlgSize.height) / aPozicijaH), dlgSize.width,
				dlgSize.height);
	}
	
	/**
	 * Places aFrame at (1, 1) with its current size, one pixel in from the top-left corner.
	 */
	public static void addToContainer(Container aFrame, Container aContainer) {
		Dimension dlgSize = aFrame.getSize();
		aFrame.setBounds(1, 1, dlgSize.width, dlgSize.height);
	}
	
	/**
	 * Places aFrame at the given (x, y) while keeping its current size.
	 */
	public static void addToContainer(Container aFrame, Container aContainer, int x, int y, boolean bounds) {
		Dimension dlgSize = aFrame.getSize();
		aFrame.setBounds(x, y, dlgSize.width, dlgSize.height);
	}
	
	/**
	 * Makes the internal frame visible before adding it so it appears immediately, then selects
	 * it; selection is attempted only after add because an internal frame outside a desktop pane
	 * has nothing to be selected in.
	 */
	public static void addFrameToDesktop(JInternalFrame aFrame, JDesktopPane aDesktop) {
		aFrame.setVisible(true);
		aDesktop.add(aFrame);
		
		try {
			// A PropertyVetoException means a vetoable listener refused selection; it is
			// swallowed, leaving the frame shown but not selected.
			aFrame.setSelected(true);
		} catch (PropertyVetoException e) {
		}
	}
	
	/**
	 * Hands the file's URI to the system browser through Desktop.browse; I/O failures are printed
	 * and the method returns normally.
	 */
	public static void addFileToDesktop(File aFile, JDesktopPane aDesktop) {
        try {		
            Desktop.getDesktop().browse(aFile.toURI());
        } catch (IOException ex) {
            ex.printStackTrace();
        }		
	}
	
	/**
	 * Opens the file with the application the operating system associates with it; when the
	 * Desktop API is unsupported nothing happens and no error is reported.
	 */
	public static void openFileToDesktop(File aFile) {
		if (Desktop.isDesktopSupported()) {
            try {
            	Desktop.getDesktop().open(aFile);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }	
	}
	
	/**
	 * Copies a classpath resource into a temporary file and opens that file with the associated
	 * desktop application, so documents inside the application's jar can be viewed by external
	 * programs.
	 */
	public static void openPackageFileToTempDesktop(String aPackage,String aFileName,String aFileExt) {
		if (Desktop.isDesktopSupported()) {			
			Desktop desktop = Desktop.getDesktop();
			InputStream myTempInput;
			try {
				// The resource name is the plain concatenation aPackage + aFileName + "." +
				// aFileExt, so aPackage must carry its own trailing slash: "help/" + "guide" + "."
				// + "pdf" gives "help/guide.pdf". A missing resource makes getResource return null
				// and the openStream call throws NullPointerException, which the IOException catch
				// does not handle.
				myTempInput = Thread.currentThread().getContextClassLoader().getResource(aPackage + aFileName+"." + aFileExt).openStream();
				// The temporary file name starts with Procedure.sifra_korisnika and an underscore
				// before the file name, and ends with the original extension so the desktop can
				// pick the right application.
				File myTempFile = File.createTempFile(Procedure.sifra_korisnika+"_"+aFileName, "."+aFileExt);
				// Marks the copy for deletion when the JVM exits normally; it remains on disk
				// while the application runs.
				myTempFile.deleteOnExit();
				CopyFile.copyFile(myTempInput, myTempFile);
				myTempInput.close();				
				// Opens only after the stream has been copied and closed, so the external program
				// sees the complete file.
				desktop.open(myTempFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Shows the container and adds it to the desktop pane with Integer.MIN_VALUE as the second
	 * argument; being an int, it selects the add(Component, int) overload.
	 */
	public static void addFrameToDesktopBack(Container aFrame, JDesktopPane aDesktop) {
		aFrame.setVisible(true);
		aDesktop.add(aFrame, Integer.MIN_VALUE);
	}

	/**
	 * highestLayer() returns an int, so this call also goes to add(Component, int) with that value
	 * as the second argument.
	 */
	public static void addFrameToDesktopFront(Container aFrame, JDesktopPane aDesktop) {
		aFrame.setVisible(true);
		aDesktop.add(aFrame, aDesktop.highestLayer());
	}
	
	/**
	 * Plain add on the desktop pane after making the container visible, without selecting it as
	 * the JInternalFrame overload does.
	 */
	public static void addFrameToDesktop(Container aFrame, JDesktopPane aDesktop) {
		aFrame.setVisible(true);
		aDesktop.add(aFrame);
	}

	/**
	 * Asks the user to confirm a deletion: the caller's message is followed by a blank line and a
	 * fixed question asking whether the item above should really be deleted.
	 */
	public static boolean brisanjePotvrdjeno(Component aParent, String aMessage) {
		int response = JOptionPane.showConfirmDialog(aParent, aMessage
				+ "\n\nSigurno \u017Eelite obrisati gore navedeno?",
				"Potvrda brisanja", JOptionPane.YES_NO_OPTION);

		// Only the YES button returns true; NO and closing the dialog (CLOSED_OPTION) both return
		// false.
		if (response == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Shortcut that requests focus immediately when already on the event dispatch thread.
	 */
	public static void setFocusTo(final JComponent aControl) {
		setFocusTo(aControl,false);
	}
	/**
	 * On the event dispatch thread with aDelayed false the focus request runs at once. From any
	 * other thread, or when aDelayed is true, it is queued with invokeLater so it runs on the
	 * event dispatch thread after events already queued, such as the ones that finish showing the
	 * component.
	 */
	public static void setFocusTo(final JComponent aControl, boolean aDelayed) {
		if (SwingUtilities.isEventDispatchThread()&& !aDelayed)
			aControl.requestFocus();
		else {
			// The anonymous Runnable captures aControl, which is why the parameter is declared
			// final.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					aControl.requestFocus();
				}
			});
		}
	}
	/**
	 * Identical logic for plain AWT Components; having both overloads lets JComponent callers use
	 * the one-argument shortcut above.
	 */
	public static void setFocusTo(final Component aControl, boolean aDelayed) {
		if (SwingUtilities.isEventDispatchThread()&& !aDelayed)
			aControl.requestFocus();
		else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					aControl.requestFocus();
				}
			});
		}
	}
	/**
	 * Class name of the Windows look and feel used by initWindowsLookAndFeel; setting it on a
	 * platform that does not support it throws, and initLookAndFeel catches and prints that
	 * failure.
	 */
	public static final String LAF_WINDOWS = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

    /**
     * Default padding in pixels used by the single-argument addEmptyBorder, applied equally on all
     * four sides.
     */
    public static final int BORDER_WIDTH = 8;

    /**
     * Replaces any existing border with an empty one of BORDER_WIDTH pixels on each side.
     */
    public static void addEmptyBorder(JComponent aComponent) {
        addEmptyBorder(aComponent, BORDER_WIDTH);
    }
    /**
     * Uses aSize for both the horizontal and vertical padding.
     */
    public static void addEmptyBorder(JComponent aComponent,int aSize) {
        addEmptyBorder(aComponent, aSize,aSize);
    }
    /**
     * aWidth becomes the left and right padding and aHeight the top and bottom padding; note the
     * argument order differs from the four-sided overload, which takes top, left, bottom, right.
     */
    public static void addEmptyBorder(JComponent aComponent, int aWidth, int aHeight) {
        addEmptyBorder(aComponent, aHeight, aWidth, aHeight, aWidth);
    }
    
    /**
     * Overwrites the component's current border, so any border set earlier is lost unless it is
     * wrapped afterwards as addTitledBorder does.
     */
    public static void addEmptyBorder(JComponent aComponent, int aTop,int aLeft, int aBottom, int aRight) {
        aComponent.setBorder(BorderFactory.createEmptyBorder(aTop, aLeft, aBottom, aRight));
    }
    /**
     * When aResolution is true top and bottom are multiplied by Procedure.fh and left and right by
     * Procedure.fw, each truncated to int; with a factor of 1.5 on both, padding of 4 becomes 6.
     * When false the values are used as given.
     */
    public static void addEmptyBorder(JComponent aComponent, int aTop,int aLeft, int aBottom, int aRight,boolean aResolution) {
        aComponent.setBorder(BorderFactory.createEmptyBorder((int) (aTop * (aResolution ? Procedure.fh : 1)), (int) (aLeft * (aResolution ? Procedure.fw : 1)), (int) (aBottom * (aResolution ? Procedure.fh : 1)), (int) (aRight * (aResolution ? Procedure.fw : 1))));
    }

    /**
     * Solid matte border whose colour is UnosFrame.pozadina.
     */
    public static void addMatteBorder(JComponent aComponent, int aTop,int aLeft, int aBottom, int aRight) {
        aComponent.setBorder(BorderFactory.createMatteBorder(aTop, aLeft, aBottom, aRight,UnosFrame.pozadina));
    }
    /**
     * Matte border in an explicit colour; each side's thickness is given separately, so zero on a
     * side draws nothing there.
     */
    public static void addMatteBorder(JComponent aComponent, int aTop,int aLeft, int aBottom, int aRight, Color aColor) {
        aComponent.setBorder(BorderFactory.createMatteBorder(aTop, aLeft, aBottom, aRight, aColor));
    }
    
    /**
     * Lowered bevel border that replaces the current border.
     */
    public static void addBevelBorder(JComponent aComponent) {
    	aComponent.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED)); 
    }
    /**
     * Wraps whatever border the component already has inside a titled etched border, so padding
     * applied earlier stays inside the title frame. The title font is the radio button font two
     * points smaller (12 becomes 10), coloured with UnosFrame.bojaLabela.
     */
    public static void addTitledBorder(JComponent aComponent,String aTitle) {
    	aComponent.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),aTitle,TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,UnosFrame.fontRadioButtona.deriveFont((float)(UnosFrame.fontRadioButtona.getSize()-2)),UnosFrame.bojaLabela), aComponent.getBorder()));
    }    
    
    /**
     * Replaces the border with a default etched line; radio groups without a title use it.
     */
    public static void createEtchedBorder(JComponent aComponent) {
    	aComponent.setBorder(BorderFactory.createEtchedBorder());
    }
	
    /**
     * Runs setEnabled on the event dispatch thread and blocks until it has run. It must be called
     * from another thread: invokeAndWait throws an Error on the event dispatch thread, and catch
     * (Exception) does not catch Errors.
     */
    public static void enableButton(final JButton aButton,final boolean aValue) {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    aButton.setEnabled(aValue);
                }
            });
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
    
    /**
     * Wrapping text area with no preferred column count, so its width comes from the surrounding
     * layout or scroll pane.
     */
    public static JTextArea createTextArea(int aRows) {
        return createTextArea(aRows, 0);
    }

    /**
     * Wraps long lines at word boundaries instead of mid-word.
     */
    public static JTextArea createTextArea( int aRows, int aColumns ) {
        JTextArea textArea = new  JTextArea( aRows, aColumns); 
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        return textArea;
    }
    
	/**
	 * Shared mouse adapter attached to every text field built by the factories here; the click
	 * handler casts its source to JTextField, so it may only be attached to JTextField instances
	 * or subclasses such as JPasswordField.
	 */
	public static MouseInputAdapter pozoviTastaturu = new MouseInputAdapter() {
		// Reacts only to the left button with a click count above two, that is a triple click or
		// more.
		public void mouseClicked(MouseEvent aEvent) {
			// source is a text field
			if (aEvent.getButton()==MouseEvent.BUTTON1 && aEvent.getClickCount()>2 ) {
				// Opens the on-screen Tastatura dialog for the clicked field, parented to the
				// application's main frame taken from UnosFrame.application.
				Tastatura tastatura=new Tastatura(UnosFrame.application.getMainFrame(),(JTextField)aEvent.getComponent());
				// Only when execute() returns true are the field's focus listeners adjusted;
				// otherwise nothing else happens.
				if (tastatura.execute()) {
					// The field's focus listeners are searched for PrviSlobodanBrojListener
					// instances so their state can be changed after keyboard input.
					FocusListener[] list=aEvent.getComponent().getFocusListeners();
					// Iterates from the last registered listener to the first; every match is
					// changed, not just the first found.
					for(int i=list.length-1;i>=0;i--) {
						// Compares exact classes, so subclasses of PrviSlobodanBrojListener are
						// not matched.
						if (PrviSlobodanBrojListener.class.equals(list[i].getClass())) {
							PrviSlobodanBrojListener inputListener=(PrviSlobodanBrojListener)list[i];
							// Clears the odreaguj flag on the listener's potvrdi object after a
							// confirmed keyboard entry.
							inputListener.potvrdi.odreaguj=false;	
						}
					}
				}
				
			}
		}
	};
	
	/**
	 * Installs a look and feel for the whole application; it should run before components are
	 * created, since existing components keep the old look unless their trees are updated.
	 */
	public static void initLookAndFeel(final String aLaf) {
        try {
        	// Reads the os.name system property through a privileged action; the check below is a
        	// case-sensitive substring test.
        	String osName=java.security.AccessController.doPrivileged(
				      new GetPropertyAction("os.name"));
        	// On Linux the Metal look and feel is installed and aLaf is ignored.
        	if( osName.indexOf("Linux") != -1 ) {
            	UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            	UIManager.put("Button.defaultButtonFollowsFocus",Boolean.TRUE);
        	}
        	else {
               	UIManager.setLookAndFeel(aLaf);
        	}
           	// Applied after either branch: with this UI default the button that has focus acts as
           	// the default button, so Enter triggers the focused button.
           	UIManager.put("Button.defaultButtonFollowsFocus",Boolean.TRUE);
        } catch (Exception x) {
            // Any failure, for example a class that cannot be found or a look and feel not
            // supported on this platform, is printed and the previous look and feel stays active.
            System.err.println("Failed loading L&F [" + aLaf + "]: " + x);
        }
    }
    /**
     * Requests the Windows look and feel; on Linux initLookAndFeel still substitutes Metal.
     */
    public static void initWindowsLookAndFeel() {
        initLookAndFeel(LAF_WINDOWS);
    }
    /**
     * Shows the caller's message unchanged under a warning title and returns true only for YES.
     */
    public static boolean upozorenjePotvrdjeno(Component aParent, String aMessage) {
		int response = JOptionPane.showConfirmDialog(aParent, aMessage,
				"Upozorenje", JOptionPane.YES_NO_OPTION);

		if (response == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Same as upozorenjePotvrdjeno but appends a blank line and a fixed question asking whether to
	 * continue.
	 */
	public static boolean izmjenaPotvrdjena(Component aParent, String aMessage) {
		int response = JOptionPane.showConfirmDialog(aParent, aMessage
				+ "\n\nSigurno \u017Eelite nastaviti?", "Upozorenje",
				JOptionPane.YES_NO_OPTION);

		if (response == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Uses custom buttons in the order No, Yes, with No as the initial selection, so Enter without
	 * moving the selection declines. The internal dialog is shown inside the desktop pane
	 * containing aParent.
	 */
	public static boolean izmjenaPotvrdjena_No_Yes(Component aParent, String aMessage) {
        Object[] options = {"No", "Yes"};
		int response = JOptionPane.showInternalOptionDialog(aParent, aMessage
				+ "\n\nSigurno \u017Eelite nastaviti?", "Upozorenje",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,options, options[0]);

	    // The result is the index into options, so 1 is "Yes"; 0 ("No") and -1 (dialog closed)
	    // both return false.
	    if (response == 1)
		  return true;
	    return false;
	}
	
	/**
	 * Error-icon message box whose fixed title reports invalid input.
	 */
	public static void prikaziNeispravanUnos(Component aParent, String aMessage) {
		JOptionPane.showMessageDialog(aParent, aMessage, "Neispravan unos",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Warning-icon message box whose title comes from Nazivi.Obavještenje(false).
	 */
	public static void prikaziObavjestenje(Component aParent, String aMessage) {
		JOptionPane.showMessageDialog(aParent, aMessage, Nazivi.Obavještenje(false),
				JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Same title as prikaziObavjestenje but with the information icon.
	 */
	public static void prikaziInformaciju(Component aParent, String aMessage) {
		JOptionPane.showMessageDialog(aParent, aMessage, Nazivi.Obavještenje(false),
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Builds a transparent label that shows the current date, time and day and updates itself
	 * every second.
	 */
	public static JLabel createDateTimeDayJLabel(int aSirina,int aHorizontalAlignment,int aFont, Color aForeground) {
		final JLabel nLabel=new JLabel(Util.formatDateTimeDay(new Date()),aHorizontalAlignment);
		nLabel.setOpaque(false);
		nLabel.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	// The Linux adjustment is applied to the unscaled size, before multiplication by
    	// Procedure.fh.
    	if( osName.indexOf("Linux") != -1 )
    		aFont--;
		// The scaled size is floored at 9 points; aFont 10 with a factor of 0.8 gives 8.0, so 9 is
		// used.
		nLabel.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max(Procedure.fh * aFont, 9)));
		Dimension size = nLabel.getPreferredSize();
		// Width is the larger of Procedure.fw * aSirina and the text's natural width; height is
		// the natural height scaled by Procedure.fh but never less than the natural height.
		nLabel.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*aSirina), size.width), Math.max((int)(Procedure.fh*size.height), size.height)));		
		
		ActionListener actionListener = new ActionListener() {
		      public void actionPerformed(ActionEvent actionEvent) {
		    	nLabel.setText(Util.formatDateTimeDay(new Date()));
		      }
		    };
		// The Swing Timer fires on the event dispatch thread every 1000 ms and replaces the label
		// text; the Timer object is not returned to the caller.
		Timer timer = new Timer(1000, actionListener);		
		timer.start();
		
		return nLabel;
	}
	/**
	 * Builds an icon label with a clock line laid over its bottom edge and refreshed every second.
	 */
	public static JLabel createDateTimeDayJLabel(int aMoveToRight,int aMoveToUp, int aFontSize, Color aForeground,ImageIcon aIcon) {
		JLabel nLabelIcon = new JLabel(aIcon);

		// The formatted date is passed with aMoveToRight and a space to TextUtil.addLeft, which
		// pads the text to push it right; the same call is repeated on each tick.
		final JLabel nLabelTime = new JLabel(TextUtil.addLeft(Util.formatDateTimeDay(new Date()), aMoveToRight, " "));
		nLabelTime.setForeground(aForeground);
		nLabelTime.setFont(new Font("SansSerif",Font.BOLD,aFontSize));
		Dimension size = nLabelTime.getPreferredSize();
		// Preferred height is the natural text height multiplied by aMoveToUp, so a 16-pixel line
		// with aMoveToUp 3 is 48 pixels tall and sits higher inside the icon; width matches the
		// icon.
		nLabelTime.setPreferredSize(new Dimension(aIcon.getIconWidth(), size.height * aMoveToUp));		
		nLabelTime.repaint();
		size = nLabelTime.getPreferredSize();

		String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));

		if( osName.indexOf("Linux") != -1 )
			aFontSize--;
		
		// The icon label gets a BorderLayout so the time label can be placed along its bottom
		// edge.
		nLabelIcon.setLayout(new BorderLayout());
		nLabelIcon.add(nLabelTime,"South");
		// Sized exactly to the icon so the layout around it reserves the icon's area.
		nLabelIcon.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
		
		ActionListener actionListener = new ActionListener() {
		      public void actionPerformed(ActionEvent actionEvent) {
		    	  nLabelTime.setText(TextUtil.addLeft(Util.formatDateTimeDay(new Date()), aMoveToRight, " "));
		      }
		    };
		Timer timer = new Timer(1000, actionListener);		
		timer.start();
		
		return nLabelIcon;
	}
	
	/**
	 * Check box styled with the shared background, label colour and radio button font; it is not
	 * focusable, so Tab skips it and clicks do not move focus.
	 */
	public static JCheckBox createJCheckBox(String aNatpis) {
		final JCheckBox nCheck=new JCheckBox(aNatpis);
		nCheck.setBackground(UnosFrame.pozadina);
		nCheck.setForeground(UnosFrame.bojaLabela);
		nCheck.setFont(UnosFrame.fontRadioButtona);
		nCheck.setFocusable(false);
		Dimension size = nCheck.getPreferredSize();
		// Height is the font size plus two pixels, for example 14 for a 12-point font; width stays
		// natural.
		nCheck.setPreferredSize(new Dimension(size.width,UnosFrame.fontRadioButtona.getSize()+2));

		return nCheck;
	}
	
	/**
	 * Width is the larger of Procedure.fw * UnosFrame.procenatSirinePolja * aSirina and the
	 * natural width.
	 */
	public static JCheckBox createJCheckBox(String aNatpis,int aSirina) {
		final JCheckBox nCheck=new JCheckBox(aNatpis);
		nCheck.setBackground(UnosFrame.pozadina);
		nCheck.setForeground(UnosFrame.bojaLabela);
		nCheck.setFont(UnosFrame.fontRadioButtona);
		nCheck.setFocusable(false);
		Dimension size = nCheck.getPreferredSize();
		nCheck.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width),UnosFrame.fontRadioButtona.getSize()+2));
		// A zero empty border removes the look and feel's padding so the box lines up with fields
		// of the same computed width.
		addEmptyBorder(nCheck, 0, 0, 0, 0);
		
		return nCheck;
	}
	
	/**
	 * Same styling as the single-argument version with an initial selection state.
	 */
	public static JCheckBox createJCheckBox(String aNatpis,boolean aSelected) {
		final JCheckBox nCheck=new JCheckBox(aNatpis);
		nCheck.setSelected(aSelected);
		nCheck.setBackground(UnosFrame.pozadina);
		nCheck.setForeground(UnosFrame.bojaLabela);
		nCheck.setFont(UnosFrame.fontRadioButtona);
		nCheck.setFocusable(false);
		Dimension size = nCheck.getPreferredSize();
		nCheck.setPreferredSize(new Dimension(size.width,UnosFrame.fontRadioButtona.getSize()+2));
		
		return nCheck;
	}

	/**
	 * Width here scales aSirina by Procedure.fw only, without UnosFrame.procenatSirinePolja.
	 */
	public static JCheckBox createJCheckBox(String aNatpis,boolean aSelected,int aSirina) {
		final JCheckBox nCheck=new JCheckBox(aNatpis);
		nCheck.setSelected(aSelected);
		nCheck.setBackground(UnosFrame.pozadina);
		nCheck.setForeground(UnosFrame.bojaLabela);
		nCheck.setFont(UnosFrame.fontRadioButtona);
		nCheck.setFocusable(false);
		Dimension size = nCheck.getPreferredSize();
		nCheck.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*aSirina), size.width),UnosFrame.fontRadioButtona.getSize()+2));

		return nCheck;
	}
	
	/**
	 * Only overload where the caller decides focusability.
	 */
	public static JCheckBox createJCheckBox(String aNatpis,boolean aSelected,boolean aFocusable) {
		final JCheckBox nCheck=new JCheckBox(aNatpis);
		nCheck.setSelected(aSelected);
		nCheck.setFocusable(aFocusable);
		nCheck.setBackground(UnosFrame.pozadina);
		nCheck.setForeground(UnosFrame.bojaLabela);
		nCheck.setFont(UnosFrame.fontRadioButtona);
		Dimension size = nCheck.getPreferredSize();
		nCheck.setPreferredSize(new Dimension(size.width,UnosFrame.fontRadioButtona.getSize()+2));
		return nCheck;
	}
	
	/**
	 * Icon-only check box: the deselected icon is the normal icon and setSelectedIcon swaps in the
	 * other image when checked. It is transparent so the parent's background shows through.
	 */
	public static JCheckBox createJCheckBox(boolean aSelected, Icon aSelectedIcon, Icon aDeselectedIcon) {
		final JCheckBox nCheck = new JCheckBox(aDeselectedIcon);
		nCheck.setSelected(aSelected);
		nCheck.setOpaque(false);
		nCheck.setHorizontalTextPosition(SwingConstants.CENTER);
		nCheck.setSelectedIcon(aSelectedIcon);
		nCheck.setFocusable(false);
		
		return nCheck;
	}
	/**
	 * Text and icon variant; background is set but the box is non-opaque, so that background is
	 * not painted.
	 */
	public static JCheckBox createJCheckBox(String aNatpis,boolean aSelected, Icon aSelectedIcon, Icon aDeselectedIcon) {
		final JCheckBox nCheck = new JCheckBox(aNatpis,aDeselectedIcon);
		nCheck.setSelected(aSelected);
		nCheck.setOpaque(false);
		nCheck.setBackground(UnosFrame.pozadina);
		nCheck.setForeground(UnosFrame.bojaLabela);
		nCheck.setFont(UnosFrame.fontRadioButtona);
		nCheck.setSelectedIcon(aSelectedIcon);
		nCheck.setFocusable(false);

		return nCheck;
	}
	
	/**
	 * Shared adapter: a right-button double click on a text field passes that field to
	 * BrowseListener.odreagujZa; like pozoviTastaturu it casts the source to JTextField.
	 */
	static protected MouseInputAdapter pozoviBrowse = new MouseInputAdapter() {
		public void mouseClicked(MouseEvent aEvent) {
			if (aEvent.getButton()==MouseEvent.BUTTON3 && aEvent.getClickCount()>1 ) {
				BrowseListener.odreagujZa((JTextField)aEvent.getComponent());
			}
		}
	};	
	
	/**
	 * Label whose preferred size equals the icon's size, independent of font or text.
	 */
	public static JLabel createJLabelIcon(ImageIcon aIcon) {
		JLabel nLabel=new JLabel(aIcon);
		nLabel.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
		return nLabel;
	}
	
	/**
	 * Shadowed bold label; aRightShadowSize is passed to JLabelShadow twice. The font is not
	 * scaled by Procedure.fh and is floored at 9 points.
	 */
	public static JLabelShadow createJLabelShadow(String aText,int aFontSize, Color aForegroundColor, int aRightShadowSize, Color aRightShadowColor) {
		JLabelShadow nLabel=new JLabelShadow(aText,aRightShadowSize,aRightShadowSize,aRightShadowColor);
		nLabel.setForeground(aForegroundColor);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		// A 10-point request on Linux becomes 9; an 8-point request anywhere becomes 9.
		nLabel.setFont(new Font("SansSerif", Font.BOLD, Math.max(aFontSize, 9)));
		return nLabel;
	}
	/**
	 * When aFontResize is true the size is multiplied by Procedure.fh before the 9-point floor,
	 * otherwise it is used as given.
	 */
	public static JLabelShadow createJLabelShadow(String aText,int aFontSize, Color aForegroundColor, int aRightShadowSize, Color aRightShadowColor,boolean aFontResize) {
		JLabelShadow nLabel=new JLabelShadow(aText,aRightShadowSize,aRightShadowSize,aRightShadowColor);
		nLabel.setForeground(aForegroundColor);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max((aFontResize ? Procedure.fh : 1) * aFontSize,9)));
		return nLabel;
	}
	
	/**
	 * Preferred width is the larger of the scaled aSirina and the natural width; height is the
	 * natural height multiplied by Procedure.fh, never below the natural height.
	 */
	public static JLabelShadow createJLabelShadow(String aText,int aSirina, int aFontSize, Color aForegroundColor, int aRightShadowSize, Color aRightShadowColor) {
		JLabelShadow nLabel=new JLabelShadow(aText,aRightShadowSize,aRightShadowSize,aRightShadowColor);
		nLabel.setForeground(aForegroundColor);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD, Math.max(aFontSize, 9)));
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), Math.max((int)(Procedure.fh*size.height), size.height)));		
		return nLabel;
	}

	/**
	 * Icon-backed shadow label; it also receives aFontSize in its constructor, and its preferred
	 * size is the icon size regardless of text length.
	 */
	public static JLabelShadow createJLabelShadow(String aText,int aFontSize, Color aForegroundColor, int aRightShadowSize, Color aRightShadowColor,ImageIcon aIcon) {
		JLabelShadow nLabel=new JLabelShadow(aText,aFontSize,aRightShadowSize,aRightShadowSize,aRightShadowColor,aIcon);
		nLabel.setForeground(aForegroundColor);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD, Math.max(aFontSize, 9)));
		// Text larger than the icon is clipped, since nothing here enlarges the label beyond the
		// icon.
		nLabel.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
		return nLabel;
	}

	/**
	 * Adds two flags for placing the text to the right and at the top, passed to JLabelShadow
	 * unchanged.
	 */
	public static JLabelShadow createJLabelShadow(String aText,int aFontSize, Color aForegroundColor,int aRightShadowSize, Color aRightShadowColor,boolean setRigthText,boolean setTopText,ImageIcon aIcon) {
		JLabelShadow nLabel=new JLabelShadow(aText,aFontSize,aRightShadowSize,aRightShadowSize,aRightShadowColor,setRigthText,setTopText,aIcon);
		nLabel.setForeground(aForegroundColor);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD, Math.max(aFontSize, 9)));
		nLabel.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
		return nLabel;
	}
	
	/**
	 * Extends the previous overload with pixel gaps for the right and top placements.
	 */
	public static JLabelShadow createJLabelShadow(String aText,int aFontSize, Color aForegroundColor,int aRightShadowSize, Color aRightShadowColor,boolean setRigthText,int aRigthGaph,boolean setTopText,int aTopGaph,ImageIcon aIcon) {
		JLabelShadow nLabel=new JLabelShadow(aText,aFontSize,aRightShadowSize,aRightShadowSize,aRightShadowColor,setRigthText,aRigthGaph,setTopText,aTopGaph,aIcon);
		nLabel.setForeground(aForegroundColor);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD, Math.max(aFontSize, 9)));
		nLabel.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
		return nLabel;
	}

	/**
	 * Further adds a left gap; sizing and font handling match the other icon variants.
	 */
	public static JLabelShadow createJLabelShadow(String aText,int aFontSize, Color aForegroundColor,int aRightShadowSize, Color aRightShadowColor,int aLeftGaph,boolean setRigthText,int aRigthGaph,boolean setTopText,int aTopGaph,ImageIcon aIcon) {
		JLabelShadow nLabel=new JLabelShadow(aText,aFontSize,aRightShadowSize,aRightShadowSize,aRightShadowColor,aLeftGaph,setRigthText,aRigthGaph,setTopText,aTopGaph,aIcon);
		nLabel.setForeground(aForegroundColor);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD, Math.max(aFontSize, 9)));
		nLabel.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
		return nLabel;
	}
	
	/**
	 * Right-aligned label in the shared label style, sized for form rows.
	 */
	public static JLabel createJLabel(String aLabel,int aSirina) {
		final JLabel nLabel=new JLabel(aLabel,SwingConstants.RIGHT);
		nLabel.setForeground(UnosFrame.bojaLabela);
		nLabel.setFont(UnosFrame.fontLabela);
		Dimension size = nLabel.getPreferredSize();
		// Width is max((int)(Procedure.fw * UnosFrame.procenatSirinePolja * aSirina), natural
		// width); with a product of 92.4 and natural width 60 the width is 92. Height is the
		// natural height times Procedure.fh, floored at the natural height.
		nLabel.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), Math.max((int)(Procedure.fh*size.height), size.height)));		
		return nLabel;
	}
	/**
	 * Right-aligned label with shared colour and font and no preferred size override.
	 */
	public static JLabel createJLabel(String aLabel) {
		final JLabel nLabel=new JLabel(aLabel,SwingConstants.RIGHT);
		nLabel.setForeground(UnosFrame.bojaLabela);
		nLabel.setFont(UnosFrame.fontLabela);
		return nLabel;
	}
	/**
	 * Caller supplies colour and both alignments; the font stays the shared label font.
	 */
	public static JLabel createJLabel(String aLabel,Color aForeground, int aVerticalAlignment, int aHorizontalAlignment) {
		final JLabel nLabel=new JLabel(aLabel,aHorizontalAlignment);
		nLabel.setForeground(aForeground);
		nLabel.setFont(UnosFrame.fontLabela);
		nLabel.setVerticalAlignment(aVerticalAlignment);
		return nLabel;
	}	
	/**
	 * Preferred size is at least the icon size and at least the label's natural size.
	 */
	public static JLabel createJLabel(Icon aIcon) {
		final JLabel nLabel=new JLabel(aIcon);
		nLabel.setForeground(UnosFrame.bojaLabela);
		nLabel.setFont(UnosFrame.fontLabela);
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max(aIcon.getIconWidth(), size.width), Math.max(aIcon.getIconHeight(), size.height)));
		return nLabel;
	}	
	/**
	 * Preferred size is the larger of the icon size and the supplied maxima, so aMaxWid and
	 * aMaxHig act as minimums; the icon is centred horizontally inside.
	 */
	public static JLabel createJLabel(Icon aIcon, int aMaxWid, int aMaxHig) {
		final JLabel nLabel=new JLabel(aIcon);
		nLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		nLabel.setAlignmentY(Component.TOP_ALIGNMENT);
		nLabel.setHorizontalAlignment(SwingConstants.CENTER);
		nLabel.setForeground(UnosFrame.bojaLabela);
		nLabel.setFont(UnosFrame.fontLabela);
		nLabel.setPreferredSize(new Dimension(Math.max(aIcon.getIconWidth(), aMaxWid), Math.max(aIcon.getIconHeight(), aMaxHig)));
		return nLabel;
	}
	/**
	 * Right-aligned label with a custom colour and the shared label font.
	 */
	public static JLabel createJLabel(String aLabel,Color aForeground) {
		final JLabel nLabel=new JLabel(aLabel,SwingConstants.RIGHT);
		nLabel.setForeground(aForeground);
		nLabel.setFont(UnosFrame.fontLabela);
		return nLabel;
	}
	/**
	 * Builds a bold SansSerif font instead of the shared label font, with the Linux reduction
	 * applied before scaling.
	 */
	public static JLabel createJLabel(String aLabel,int aSirina,int aFont) {
		final JLabel nLabel=new JLabel(aLabel,SwingConstants.RIGHT);
		nLabel.setForeground(UnosFrame.bojaLabela);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFont--;
		// Example: aFont 12 on Linux with a factor of 1.25 gives (int) 13.75 = 13 points.
		nLabel.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max(Procedure.fh * aFont, 9)));
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), Math.max((int)(Procedure.fh*size.height), size.height)));		
		return nLabel;
	}
	/**
	 * When aResolutionSize is false neither the font nor the size is scaled: the font is aFont
	 * (floored at 9) and the width is aSirina pixels.
	 */
	public static JLabel createJLabel(String aLabel,int aSirina,int aFont,boolean aResolutionSize) {
		final JLabel nLabel=new JLabel(aLabel,SwingConstants.RIGHT);
		nLabel.setForeground(UnosFrame.bojaLabela);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFont--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max((aResolutionSize ? Procedure.fh : 1) * aFont, 9)));
		Dimension size = nLabel.getPreferredSize();
		// Both dimensions still keep the natural size as a floor whichever branch is taken.
		nLabel.setPreferredSize(new Dimension(Math.max((int)((aResolutionSize ? Procedure.fw*UnosFrame.procenatSirinePolja : 1)*aSirina), size.width), Math.max((int)((aResolutionSize ? Procedure.fh : 1)*size.height), size.height)));		
		return nLabel;
	}
	/**
	 * Same as the previous overload with a caller-supplied foreground colour.
	 */
	public static JLabel createJLabel(String aLabel,int aSirina,int aFont,boolean aResolutionSize,Color aForeground) {
		final JLabel nLabel=new JLabel(aLabel,SwingConstants.RIGHT);
		nLabel.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFont--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max((aResolutionSize ? Procedure.fh : 1) * aFont, 9)));
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max((int)((aResolutionSize ? Procedure.fw*UnosFrame.procenatSirinePolja : 1)*aSirina), size.width), Math.max((int)((aResolutionSize ? Procedure.fh : 1)*size.height), size.height)));		
		return nLabel;
	}
	/**
	 * Scaled bold label in a caller-chosen colour, right aligned.
	 */
	public static JLabel createJLabel(String aLabel, int aSirina, int aFontSize, Color aForeground) {
		final JLabel nLabel=new JLabel(aLabel,SwingConstants.RIGHT);
		nLabel.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD,(int) Math.max(Procedure.fh * aFontSize,9)));
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja * aSirina), size.width), Math.max((int)(Procedure.fh*size.height), size.height)));		
		return nLabel;
	}
	/**
	 * Caller chooses alignment, bold or plain, and whether the font size is multiplied by
	 * Procedure.fh; the preferred size is always scaled.
	 */
	public static JLabel createJLabel(String aLabel, int aSirina, int aFontSize, int horizontalAlignment,boolean aBold, boolean aResolutionIncreaseFontSize, Color aForeground) {
		final JLabel nLabel=new JLabel(aLabel,horizontalAlignment);
		nLabel.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", aBold ? Font.BOLD : Font.PLAIN,(int) Math.max((aResolutionIncreaseFontSize ? Procedure.fh : 1) * aFontSize,9)));
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja * aSirina), size.width), Math.max((int)(Procedure.fh*size.height), size.height)));
		return nLabel;
	}

	/**
	 * When aResolutionIncreaseFontSize is false, aSirina and aVisina are raw pixel sizes; when
	 * true, width comes from the scaled aSirina and height from the scaled natural height, and
	 * aVisina is not read.
	 */
	public static JLabel createJLabel(String aLabel, int aSirina, int aVisina, int aFontSize, int horizontalAlignment, boolean aBold, boolean aResolutionIncreaseFontSize, Color aForeground) {
		final JLabel nLabel=new JLabel(aLabel,horizontalAlignment);
		nLabel.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", aBold ? Font.BOLD : Font.PLAIN,(int) Math.max((aResolutionIncreaseFontSize ? Procedure.fh : 1) * aFontSize,9)));
		Dimension size = nLabel.getPreferredSize();
		// Either way the natural preferred size is the minimum; aSirina 50 with a natural width of
		// 70 gives 70 in the unscaled branch.
		nLabel.setPreferredSize(new Dimension(Math.max(aResolutionIncreaseFontSize ? (int) (Procedure.fw*UnosFrame.procenatSirinePolja * aSirina) : aSirina, size.width), Math.max(aResolutionIncreaseFontSize ? (int) (Procedure.fh*size.height) : aVisina, size.height)));
		return nLabel;
	}
	
	/**
	 * Scaled bold label with caller-chosen alignment passed as aLeftRigth.
	 */
	public static JLabel createJLabel(String aLabel, int aSirina, int aFontSize, Color aForeground, int aLeftRigth) {
		final JLabel nLabel=new JLabel(aLabel, aLeftRigth);
		nLabel.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD,(int) Math.max(Procedure.fh * aFontSize,9)));
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja * aSirina), size.width), Math.max((int)(Procedure.fh*size.height), size.height)));	
		return nLabel;
	}
	/**
	 * Here the font size is not multiplied by Procedure.fh, only reduced on Linux and floored at
	 * 9, while the preferred size is still scaled.
	 */
	public static JLabel createJLabel(String aLabel, int aSirina, int aFontSize, boolean aBold, Color aForeground, int aLeftRigth) {
		final JLabel nLabel=new JLabel(aLabel, aLeftRigth);
		nLabel.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		nLabel.setFont(new Font("SansSerif", aBold ? Font.BOLD : Font.PLAIN, Math.max(aFontSize, 9)));
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja * aSirina), size.width), Math.max((int)(Procedure.fh*size.height), size.height)));	
		return nLabel;
	}
	/**
	 * Width is copied from the preferred width of the component passed as aSirina, even when that
	 * is narrower than this label's text; height is the label's own natural height.
	 */
	public static JLabel createJLabel(String aLabel, Component aSirina, int aFont, Color aForeground) {
		final JLabel nLabel=new JLabel(aLabel,SwingConstants.RIGHT);
		nLabel.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFont--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max(Procedure.fh * aFont, 9)));
		Dimension size = nLabel.getPreferredSize();
		Dimension size1 = aSirina.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max(size1.width, size1.width), Math.max(size.height, size.height)));		
		return nLabel;

	}	
	/**
	 * Unscaled natural height; width uses the scaled aSirina with the natural width as minimum.
	 */
	public static JLabel createJLabel(String aLabel, int aSirina, Color aForeground) {
		final JLabel nLabel=new JLabel(aLabel,SwingConstants.RIGHT);
		nLabel.setFont(UnosFrame.fontLabela);
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), Math.max(size.height, size.height)));		
		nLabel.setForeground(aForeground);
		return nLabel;
	}
	/**
	 * Width is the larger of the reference component's preferred width and the label's own width,
	 * so labels stacked above fields line up with them.
	 */
	public static JLabel createJLabel(String aLabel,Component aSirina) {
		final JLabel nLabel=new JLabel(aLabel,SwingConstants.RIGHT);
		nLabel.setForeground(UnosFrame.bojaLabela);
		nLabel.setFont(UnosFrame.fontLabela);
		Dimension size1 = aSirina.getPreferredSize();
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max(size1.width, size.width), Math.max(size.height, size.height)));		
		return nLabel;
	}
	/**
	 * Like the previous overload with caller alignment and a bold font scaled by Procedure.fh;
	 * there is no Linux reduction here.
	 */
	public static JLabel createJLabel(String aLabel,Component aSirina, int aLeftRigth, int aFontSize) {
		final JLabel nLabel=new JLabel(aLabel,aLeftRigth);
		nLabel.setForeground(UnosFrame.bojaLabela);
		nLabel.setFont(new Font("SansSerif", Font.BOLD,(int) Math.max(Procedure.fh * aFontSize, 9)));
		Dimension size1 = aSirina.getPreferredSize();
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max(size1.width, size.width), Math.max(size.height, size.height)));		
		return nLabel;
	}
	
	/**
	 * Builds a label that stacks aComponentTop over aComponentBottom at the given offset, sized to
	 * the bottom component's preferred size.
	 */
	public static JLabel createJLabel( Component aComponentBottom, Component aComponentTop, int aComponentTopX, int aComponentTopY ) {
		final JLabel nLabel=new JLabel("");

		Dimension size1 = aComponentBottom.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(size1.width, size1.height));

		nLabel.setLayout(new XYLayout());
		// In XYLayout a width and height of -1 use the component's preferred size. Swing paints
		// children from the highest index down, so this first-added component is painted last and
		// appears on top.
		nLabel.add(aComponentTop, new XYConstraints(aComponentTopX, aComponentTopY, -1, -1));
		// The bottom component is anchored at the label's origin and covers its full preferred
		// area.
		nLabel.add(aComponentBottom, new XYConstraints(0, 0, -1, -1));

		return nLabel;
	}
	
	/**
	 * Same as the component-width overload with a caller-supplied colour.
	 */
	public static JLabel createJLabel(String aLabel,Component aSirina, int aLeftRigth, int aFontSize,Color aForeground) {
		final JLabel nLabel=new JLabel(aLabel,aLeftRigth);
		nLabel.setForeground(aForeground);
		nLabel.setFont(new Font("SansSerif", Font.BOLD,(int) Math.max(Procedure.fh * aFontSize, 9)));
		Dimension size1 = aSirina.getPreferredSize();
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max(size1.width, size.width), Math.max(size.height, size.height)));		
		return nLabel;
	}
		
	/**
	 * Shared font and colour, caller alignment, width matched to the reference component.
	 */
	public static JLabel createJLabel(String aLabel,Component aSirina, int aLeftRigth) {
		final JLabel nLabel=new JLabel(aLabel,aLeftRigth);
		nLabel.setForeground(UnosFrame.bojaLabela);
		nLabel.setFont(UnosFrame.fontLabela);
		Dimension size1 = aSirina.getPreferredSize();
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max(size1.width, size.width), Math.max(size.height, size.height)));		
		return nLabel;
	}
	/**
	 * Scaled bold label with alignment and colour; the font size is reduced on Linux, then scaled
	 * and floored at 9.
	 */
	public static JLabel createJLabel(String aLabel,int aSirina,int aLeftRigth, int aFont,Color aForeground) {
		final JLabel nLabel=new JLabel(aLabel,aLeftRigth);
		nLabel.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFont--;
		nLabel.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max(Procedure.fh * aFont, 9)));
		Dimension size = nLabel.getPreferredSize();
		nLabel.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), Math.max((int)(Procedure.fh*size.height), size.height)));		
		return nLabel;
	}
	
	/**
	 * Empty String combo box; items are added by the caller. Width is the larger of Procedure.fw *
	 * aSirina and the natural width; height stays natural.
	 */
	public static JComboBox<String> createJComboBox(int aSirina,int aFont, Color aForeground, boolean aFocusable) {
		final JComboBox<String> comboBox=new JComboBox<>();
		comboBox.setForeground(aForeground);
		comboBox.setFocusable(aFocusable);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFont--;
		comboBox.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max(Procedure.fh * aFont, 9)));
		Dimension size = comboBox.getPreferredSize();
		comboBox.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*aSirina), size.width), Math.max(size.height, size.height)));		
		return comboBox;
	}

	/**
	 * Focusable variant of the full factory.
	 */
	public static JComboBox<String> createJComboBox(int aSirina,int aFont, Color aForeground) {
		return createJComboBox(aSirina,aFont,aForeground,true);
	}

	/**
	 * Uses the defaults of the two-argument overload: focusable, 12-point font and the shared
	 * label colour.
	 */
	public static JComboBox<String> createJComboBox(int aSirina) {
		return createJComboBox(aSirina, true);
	}

	/**
	 * Fixed 12-point base font and shared label colour, with caller-chosen focusability.
	 */
	public static JComboBox<String> createJComboBox(int aSirina, boolean aFocusable) {
		return createJComboBox(aSirina, 12, UnosFrame.bojaLabela, aFocusable);
	}
	
	/**
	 * Progress bar with an unscaled fixed preferred size; when StringPainted is true the bar draws
	 * its percentage text in the shared field font.
	 */
	public static JProgressBar createJProgressBar(int aSirina,int aVisina,boolean StringPainted) {
		JProgressBar progressBar=new JProgressBar();

		progressBar = new JProgressBar();
		progressBar.setPreferredSize(new Dimension(aSirina, aVisina));
		progressBar.setFont(UnosFrame.fontPolja);
		progressBar.setStringPainted(StringPainted);
		
		return progressBar;
	}
	
	/**
	 * A false aHorizontal means the horizontal bar is never shown, not shown as needed, so content
	 * wider than the viewport is clipped horizontally.
	 */
	public static JScrollPane wrapInScrollPane(Component aComponent, boolean aVertical, boolean aHorizontal) {
		JScrollPane pane = new JScrollPane(aComponent);
		pane.setVerticalScrollBarPolicy(aVertical ? ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS
				: ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		pane.setHorizontalScrollBarPolicy(aHorizontal ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS
				: ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		return pane;
	}
	
	/**
	 * Editable field that selects all its text on focus and carries both shared mouse adapters.
	 * Width scales aWid and height scales aHigh, each floored at the field's natural size.
	 */
	public static JTextField createSelectAllTextField(int aWid, int aHigh,int aLeftRigth) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		// With a product of 100.8 for the width and 22.5 for the height against a natural 4x20
		// size, the preferred size is 100x22.
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aWid), size.width), Math.max((int)(Procedure.fh*aHigh), size.height)));
		// Border depends on UnosFrame.opcijaBoja: 1 or 5 gives a white line border, 3 a line
		// border in a fixed RGB colour, and any other value leaves the look and feel's border.
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		// A single shared listener instance serves every field built here.
		textField.addFocusListener(SelectAllOnEntryListener.getInstance());
		textField.setHorizontalAlignment(aLeftRigth);
		textField.setFont(UnosFrame.fontPolja);
		// Both shared adapters are added to every editable field; their button and click-count
		// tests do not overlap.
		textField.addMouseListener(pozoviTastaturu);
		textField.addMouseListener(pozoviBrowse);
		return textField;
	}

	/**
	 * Height is the natural height multiplied by Procedure.fh with no lower bound, so a factor
	 * below 1 makes the field shorter than its natural size.
	 */
	public static JTextField createSelectAllTextField(int aSirina, boolean aWid) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.addFocusListener(SelectAllOnEntryListener.getInstance());
		textField.setFont(UnosFrame.fontPolja);
		textField.addMouseListener(pozoviTastaturu);
		textField.addMouseListener(pozoviBrowse);
		return textField;
	}	
	
	/**
	 * Same as the previous overload plus a caller-chosen text colour.
	 */
	public static JTextField createSelectAllTextField(int aSirina, boolean aWid, Color aForeground) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.addFocusListener(SelectAllOnEntryListener.getInstance());
		textField.setFont(UnosFrame.fontPolja);
		textField.setForeground(aForeground);
		textField.addMouseListener(pozoviTastaturu);
		textField.addMouseListener(pozoviBrowse);
		return textField;
	}	
	
	/**
	 * Editable field whose font is replaced after the shared one is set; only the second setFont
	 * takes effect.
	 */
	public static JTextField createSelectAllTextField(int aSirina, boolean aWid,int aLeftRigth, int aFont) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.addFocusListener(SelectAllOnEntryListener.getInstance());
		textField.setFont(UnosFrame.fontPolja);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	int umanjiFont = 0;
    	if( osName.indexOf("Linux") != -1 )
    		umanjiFont = 1;
		// Plain style when Procedure.fh is below 1, bold otherwise, with a floor of 10 points.
		// aFont 12 on Linux with a factor of 0.8 gives (int) 8.8 = 8, raised to 10.
		textField.setFont(new Font("SansSerif",Procedure.fh < 1 ? Font.PLAIN : Font.BOLD,Math.max((int) (Procedure.fh * (aFont - umanjiFont)),10)));
		// Right-aligned fields get a BigDecimalDocument, which replaces the field's document; any
		// text set before this call would be discarded.
		if (aLeftRigth == SwingConstants.RIGHT)
			textField.setDocument( new BigDecimalDocument());
		textField.setHorizontalAlignment(aLeftRigth);
		textField.addMouseListener(pozoviTastaturu);
		textField.addMouseListener(pozoviBrowse);
		return textField;
	}
	
	/**
	 * Shared font, with the same right-alignment rule for the document.
	 */
	public static JTextField createSelectAllTextField(int aSirina, boolean aWid,int aLeftRigth) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.addFocusListener(SelectAllOnEntryListener.getInstance());
		textField.setFont(UnosFrame.fontPolja);
		if (aLeftRigth == SwingConstants.RIGHT)
			textField.setDocument( new BigDecimalDocument());
		textField.setHorizontalAlignment(aLeftRigth);
		textField.addMouseListener(pozoviTastaturu);
		textField.addMouseListener(pozoviBrowse);
		return textField;
	}

	/**
	 * Editable field with explicit colours. Width is computed in floating point before truncation;
	 * height is Procedure.fh * aVisina with a floor of 13 pixels, so aVisina 10 at factor 1 gives
	 * 13.
	 */
	public static JTextField createSelectAllTextField(int aSirina, boolean aWid, int aVisina, int aFont,int aLeftRigth, Color aForeground, Color aBackground) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension((int)Math.max((Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), Math.max((int)(Procedure.fh*aVisina), 13)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.addFocusListener(SelectAllOnEntryListener.getInstance());
		textField.setBackground(aBackground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFont--;
		// Bold SansSerif scaled by Procedure.fh, floored at 9, after the Linux reduction.
		textField.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max(aFont * Procedure.fh, 9)));
		textField.setHorizontalAlignment(aLeftRigth);
		textField.setForeground(aForeground);
		textField.addMouseListener(pozoviTastaturu);
		textField.addMouseListener(pozoviBrowse);
		return textField;
	}	
	
	/**
	 * Larger read-only field: width, height and font all carry an extra factor of 1.25. It is
	 * neither editable nor focusable, so Tab skips it.
	 */
	public static JTextField createReadOnlyTextFieldNalog(int aSirina, int aLeftRigth) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		// For aSirina 80 with a combined factor of 1 the width is (int) 100.0 = 100, unless the
		// natural width is larger; height is 1.25 times the natural height scaled.
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*1.25*aSirina), size.width), (int)(Procedure.fh*1.25*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(UnosFrame.bojaReadOnlyPolja);
		textField.setHorizontalAlignment(aLeftRigth);
		// Base size is 12 times 1.25 times Procedure.fh, so 15 points at factor 1, floored at 10.
		textField.setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(Procedure.fh*1.25*12),10)));
		if (aLeftRigth == SwingConstants.RIGHT)
			textField.setDocument( new BigDecimalDocument());
		return textField;
	}
	
	/**
	 * Same sizing as the two-argument version without alignment or a numeric document.
	 */
	public static JTextField createReadOnlyTextFieldNalog(int aSirina) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*1.25*aSirina), size.width), (int)(Procedure.fh*1.25*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(UnosFrame.bojaReadOnlyPolja);
		textField.setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(Procedure.fh*1.25*12),10)));
		return textField;
	}
	
	/**
	 * Deprecated variant sized by a column count through the JTextField(int) constructor instead
	 * of scaled pixels.
	 */
	@Deprecated
	public static JTextField createReadOnlyTextField(int aColumns,boolean aFocusable) {
		final JTextField textField = new JTextField(aColumns);
		textField.setEditable(false);
		textField.setFocusable(aFocusable);
		textField.setBackground(UnosFrame.bojaReadOnlyPolja);
		textField.setFont(UnosFrame.fontPolja);
		return textField;
	}
		
	/**
	 * Read-only counterpart of the select-all fields: no mouse adapters or focus listener,
	 * background from UnosFrame.bojaReadOnlyPolja.
	 */
	public static JTextField createReadOnlyTextField(int aSirina,int aLeftRigth) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(UnosFrame.bojaReadOnlyPolja);
		textField.setHorizontalAlignment(aLeftRigth);
		textField.setFont(UnosFrame.fontPolja);
		// Read-only right-aligned fields use DecimalFormatDocument, whereas editable fields use
		// BigDecimalDocument.
		if (aLeftRigth == SwingConstants.RIGHT)
			textField.setDocument( new DecimalFormatDocument());
		return textField;
	}
	
	/**
	 * Adds a colour and a bold font scaled by Procedure.fh and floored at 9 to the read-only
	 * field.
	 */
	public static JTextField createReadOnlyTextField(int aSirina,int aLeftRigth, Color aForeground, int aFontSize) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(UnosFrame.bojaReadOnlyPolja);
		textField.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		textField.setFont(new Font("SansSerif",Font.BOLD,(int) Math.max(aFontSize * Procedure.fh,9)));
		textField.setHorizontalAlignment(aLeftRigth);
		if (aLeftRigth == SwingConstants.RIGHT)
			textField.setDocument( new DecimalFormatDocument());
		return textField;
	}
	
	/**
	 * aResolutionSize false keeps the width at aSirina pixels, the height at the natural height
	 * and the font at aFontSize, each still with its floor.
	 */
	public static JTextField createReadOnlyTextField(int aSirina,int aLeftRigth, Color aForeground, boolean aResolutionSize, int aFontSize) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)((aResolutionSize ? Procedure.fw*UnosFrame.procenatSirinePolja : 1)*aSirina), size.width), (int)((aResolutionSize ? Procedure.fh : 1)*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(UnosFrame.bojaReadOnlyPolja);
		textField.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		textField.setFont(new Font("SansSerif",Font.BOLD,(int) Math.max(aFontSize * (aResolutionSize ? Procedure.fh : 1),9)));
		textField.setHorizontalAlignment(aLeftRigth);
		if (aLeftRigth == SwingConstants.RIGHT)
			textField.setDocument( new DecimalFormatDocument());
		return textField;
	}
	
	/**
	 * Uses BigDecimalDocument only when aBigDecimal is true and the field is right aligned;
	 * otherwise it keeps the default document, even for right-aligned fields.
	 */
	public static JTextField createReadOnlyTextField(int aSirina,int aLeftRigth, Color aForeground, int aFontSize, boolean aBigDecimal) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(UnosFrame.bojaReadOnlyPolja);
		textField.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		textField.setFont(new Font("SansSerif",Font.BOLD,(int) Math.max(aFontSize * Procedure.fh,9)));
		textField.setHorizontalAlignment(aLeftRigth);
		if (aBigDecimal && aLeftRigth == SwingConstants.RIGHT)
			textField.setDocument( new BigDecimalDocument());
		return textField;
	}
	
	/**
	 * Read-only field with colour and scaled font but default alignment and document.
	 */
	public static JTextField createReadOnlyTextField(int aSirina, Color aForeground, int aFontSize) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(UnosFrame.bojaReadOnlyPolja);
		textField.setForeground(aForeground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		textField.setFont(new Font("SansSerif",Font.BOLD,(int) Math.max(aFontSize * Procedure.fh,9)));
		return textField;
	}
	
	/**
	 * Foreground is set after the document swap; setting colours is unaffected by the new
	 * document.
	 */
	public static JTextField createReadOnlyTextField(int aSirina, int aLeftRigth, Color aForeground) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(UnosFrame.bojaReadOnlyPolja);
		textField.setHorizontalAlignment(aLeftRigth);
		textField.setFont(UnosFrame.fontPolja);
		if (aLeftRigth == SwingConstants.RIGHT)
			textField.setDocument( new DecimalFormatDocument());
		textField.setForeground(aForeground);
		return textField;
	}
	
	/**
	 * Caller-chosen background instead of the shared read-only colour, and no numeric document
	 * even when right aligned.
	 */
	public static JTextField createReadOnlyTextField(int aSirina,int aLeftRigth, Color aForeground, Color aBackground) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(aBackground);
		textField.setFont(UnosFrame.fontPolja);
		textField.setHorizontalAlignment(aLeftRigth);
		textField.setForeground(aForeground);
		return textField;
	}
	
	/**
	 * Read-only field with explicit height: Procedure.fh * aVisina floored at 13 pixels, like the
	 * editable explicit-height overload.
	 */
	public static JTextField createReadOnlyTextField(int aSirina, int aVisina, int aFont,int aLeftRigth, Color aForeground, Color aBackground) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension((int)Math.max((Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), Math.max((int)(Procedure.fh*aVisina), 13)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(aBackground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFont--;
		textField.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max(aFont * Procedure.fh, 9)));
		textField.setHorizontalAlignment(aLeftRigth);
		textField.setForeground(aForeground);
		return textField;
	}

	/**
	 * Simplest read-only field: scaled width, scaled natural height, shared font.
	 */
	public static JTextField createReadOnlyTextField(int aSirina) {
		final JTextField textField = new JTextField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*UnosFrame.procenatSirinePolja*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.setEditable(false);
		textField.setFocusable(false);
		textField.setBackground(UnosFrame.bojaReadOnlyPolja);
		textField.setFont(UnosFrame.fontPolja);
		return textField;
	}

	/**
	 * Radio button in the shared style, not focusable. Its height is scaled only when Procedure.fh
	 * is below 1, so it can shrink with that factor but never grows.
	 */
	public static JRadioButton createJRadioButton(String aNatpis,boolean aSelected) {
		final JRadioButton nRadio=new JRadioButton(aNatpis,aSelected);
		nRadio.setBackground(UnosFrame.pozadina);
		nRadio.setForeground(UnosFrame.bojaLabela);
		nRadio.setFont(UnosFrame.fontRadioButtona);
		if(Procedure.fh < 1) {
			Dimension size = nRadio.getPreferredSize();
			nRadio.setPreferredSize(new Dimension(size.width, (int)(Procedure.fh*size.height)));
		}
		nRadio.setFocusable(false);
		return nRadio;
	}

	/**
	 * Same as the previous overload with caller-chosen focusability.
	 */
	public static JRadioButton createJRadioButton(String aNatpis,boolean aSelected, boolean aFocusable) {
		final JRadioButton nRadio=new JRadioButton(aNatpis,aSelected);
		nRadio.setBackground(UnosFrame.pozadina);
		nRadio.setForeground(UnosFrame.bojaLabela);
		nRadio.setFont(UnosFrame.fontRadioButtona);
		if(Procedure.fh < 1) {
			Dimension size = nRadio.getPreferredSize();
			nRadio.setPreferredSize(new Dimension(size.width, (int)(Procedure.fh*size.height)));
		}
		nRadio.setFocusable(aFocusable);
		return nRadio;
	}

	/**
	 * Both dimensions are always scaled and the width ignores the natural width, so a small aWidth
	 * can clip the text.
	 */
	public static JRadioButton createJRadioButton(String aNatpis, boolean aSelected,int aWidth) {
		final JRadioButton nRadio=new JRadioButton(aNatpis,aSelected);
		nRadio.setBackground(UnosFrame.pozadina);
		nRadio.setForeground(UnosFrame.bojaLabela);
		nRadio.setFont(UnosFrame.fontRadioButtona);
		Dimension size = nRadio.getPreferredSize();
		nRadio.setPreferredSize(new Dimension((int)(Procedure.fw*aWidth), (int)(Procedure.fh*size.height)));
		nRadio.setFocusable(false);
		return nRadio;
	}
	
	/**
	 * Custom foreground and opacity; a non-opaque button does not paint the shared background it
	 * is given.
	 */
	public static JRadioButton createJRadioButton(String aNatpis,boolean aSelected, Color aForeground, boolean aOpaque) {
		final JRadioButton nRadio=new JRadioButton(aNatpis,aSelected);
		nRadio.setBackground(UnosFrame.pozadina);
		nRadio.setForeground(aForeground);
		nRadio.setFont(UnosFrame.fontRadioButtona);
		nRadio.setOpaque(aOpaque);
		if(Procedure.fh < 1) {
			Dimension size = nRadio.getPreferredSize();
			nRadio.setPreferredSize(new Dimension(size.width, (int)(Procedure.fh*size.height)));
		}
		nRadio.setFocusable(false);
		return nRadio;
	}

	/**
	 * Font size is aVisinaFonta minus one on Linux, with no scaling and no minimum.
	 */
	public static JRadioButton createJRadioButton(String aNatpis, int aVisinaFonta, boolean aSelected) {
		final JRadioButton nRadio=new JRadioButton(aNatpis,aSelected);
		nRadio.setBackground(UnosFrame.pozadina);
		nRadio.setForeground(UnosFrame.bojaLabela);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aVisinaFonta--;
		nRadio.setFont(new Font("SansSerif", Font.BOLD, aVisinaFonta));
		nRadio.setFocusable(false);
		return nRadio;
	}	
	
	/**
	 * Icon-only radio button; the icon replaces the default radio indicator, and the button is
	 * transparent.
	 */
	public static JRadioButton createJRadioButton(Icon aIcon,boolean aSelected) {
		final JRadioButton nRadio=new JRadioButton(aIcon,aSelected);
		nRadio.setBackground(UnosFrame.pozadina);
		nRadio.setForeground(UnosFrame.bojaLabela);
		nRadio.setOpaque(false);
		nRadio.setFont(UnosFrame.fontRadioButtona);
		nRadio.setFont(UnosFrame.fontRadioButtona);
		nRadio.setFocusable(false);

		return nRadio;
	}
	
	/**
	 * Separate icons for the unselected and selected states.
	 */
	public static JRadioButton createJRadioButton(Icon aIcon,Icon aIconSelected,boolean aSelected) {
		final JRadioButton nRadio=new JRadioButton(aIcon,aSelected);
		nRadio.setSelectedIcon(aIconSelected);
		nRadio.setBackground(UnosFrame.pozadina);
		nRadio.setForeground(UnosFrame.bojaLabela);
		nRadio.setOpaque(false);
		nRadio.setFont(UnosFrame.fontRadioButtona);
		nRadio.setFont(UnosFrame.fontRadioButtona);
		nRadio.setFocusable(false);

		return nRadio;
	}
	
	/**
	 * Transparent panel with three rows in one column, each component taking an equal cell,
	 * separated by the given gaps.
	 */
	public static JPanel createGridPaneRows(Component aComponentRow1, Component aComponentRow2, Component aComponentRow3, int aHgap, int aVgap) {
		JPanel gridPanel = new JPanel(new GridLayout(3,1,aHgap,aVgap));
		gridPanel.add(aComponentRow1);
		gridPanel.add(aComponentRow2);
		gridPanel.add(aComponentRow3);
		gridPanel.setOpaque(false);

		return gridPanel;
	}
	
	/**
	 * Password field with the select-all listener and both mouse adapters; width scales aSirina by
	 * Procedure.fw only, without UnosFrame.procenatSirinePolja.
	 */
	public static JPasswordField createSelectAllJPasswordField(int aSirina) {
		final JPasswordField textField = new JPasswordField();
		Dimension size = textField.getPreferredSize();
		textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw*aSirina), size.width), (int)(Procedure.fh*size.height)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.addFocusListener(SelectAllOnEntryListener.getInstance());
		textField.setFont(UnosFrame.fontPolja);
		textField.addMouseListener(pozoviTastaturu);
		textField.addMouseListener(pozoviBrowse);
		return textField;
	}	

	/**
	 * Declared to return JTextField although it builds a JPasswordField, so callers cast the
	 * result to reach getPassword.
	 */
	public static JTextField createSelectAllJPasswordField(int aSirina, boolean aWid, int aVisina, int aFont,int aLeftRigth, Color aForeground, Color aBackground) {
		final JPasswordField textField = new JPasswordField();
		Dimension size = textField.getPreferredSize();
		// Width uses Procedure.fw * aSirina without UnosFrame.procenatSirinePolja; height is
		// floored at 13 pixels.
		textField.setPreferredSize(new Dimension((int)Math.max(Procedure.fw*aSirina, size.width), Math.max((int)(Procedure.fh*aVisina), 13)));
		if( UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			textField.setBorder(new javax.swing.border.LineBorder(Color.white));
		else if( UnosFrame.opcijaBoja == 3)
			textField.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(82, 75, 62)));
		textField.addFocusListener(SelectAllOnEntryListener.getInstance());
		textField.setBackground(aBackground);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFont--;
		textField.setFont(new Font("SansSerif", Font.BOLD, (int) Math.max(aFont * Procedure.fh, 9)));
		textField.setHorizontalAlignment(aLeftRigth);
		textField.setForeground(aForeground);
		textField.addMouseListener(pozoviTastaturu);
		textField.addMouseListener(pozoviBrowse);
		return textField;
	}	
	
	/**
	 * Icon button with the shared button colour and the look and feel's default size.
	 */
	public static JButton createButton(Icon aIcon) {
		final JButton button = new JButton(aIcon);
		button.setBackground(UnosFrame.bojaDugmeta);
		
		return button;
	}

	/**
	 * aName is both the action command read by aActionListener and the tooltip.
	 */
	public static JButton createButton(String aName,Icon aIcon,boolean iconSize,ActionListener aActionListener) {
		final JButton button = new JButton(aIcon);
		button.setActionCommand(aName);
		button.addActionListener(aActionListener);
		button.setToolTipText(aName);
		// With iconSize the button is fixed at the icon's size and its content area is not filled,
		// so only the image is visible; otherwise it takes the shared colours and font.
		if (iconSize) {
			button.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
			button.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
			button.setMaximumSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
			button.setContentAreaFilled(false);
		}
		else {
			button.setBackground(UnosFrame.bojaDugmeta);
			button.setFont(UnosFrame.fontRadioButtona);
			button.setForeground(UnosFrame.bojaNatpisaDugmeta);
		}		
		
		return button;
	}

	/**
	 * Toolbar-style button with the caption below the icon, a separate icon for the disabled
	 * state, and equal margins of aInsets on all sides.
	 */
	public static JButton createButton(String aName,String aTextBottom, int aFontSize, Color aForeground, Icon aIcon, Icon aIconDisabled,ActionListener aActionListener, int aIconTextGap, int aInsets, boolean aFocusPainted) {
		final JButton button = new JButton(aIcon);
		button.setActionCommand(aName);
		button.addActionListener(aActionListener);
		button.setToolTipText(aName);
		button.setDisabledIcon(aIconDisabled);
		button.setText(aTextBottom);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
	    button.setHorizontalTextPosition(SwingConstants.CENTER);
	    button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.setOpaque(false);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		// Font size is aFontSize minus one on Linux, not scaled by Procedure.fh and with no
		// minimum.
		button.setFont(new Font("SansSerif", Font.BOLD, aFontSize));
		button.setForeground(aForeground);
		button.setIconTextGap(aIconTextGap);
		// Margins are applied inside the border, so a larger aInsets grows the button around its
		// icon and caption.
		button.setMargin(new Insets(aInsets, aInsets, aInsets, aInsets));
		button.setFocusPainted(aFocusPainted);

		return button;
	}
	
	/**
	 * Same caption-below layout but with a fixed, unscaled preferred size instead of margins.
	 */
	public static JButton createButton(String aName,String aTextBottom, int aFontSize, Color aForeground, Icon aIcon, ActionListener aActionListener, int aIconTextGap, int aWidth, int aHeight, boolean aFocusPainted) {
		final JButton button = new JButton(aIcon);
		button.setActionCommand(aName);
		button.addActionListener(aActionListener);
		button.setToolTipText(aName);
		button.setText(aTextBottom);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
	    button.setHorizontalTextPosition(SwingConstants.CENTER);
	    button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.setPreferredSize(new Dimension(aWidth, aHeight));
		button.setOpaque(false);
    	String osName=java.security.AccessController.doPrivileged(
			      new GetPropertyAction("os.name"));
    	if( osName.indexOf("Linux") != -1 )
    		aFontSize--;
		button.setFont(new Font("SansSerif", Font.BOLD, aFontSize));
		button.setForeground(aForeground);
		button.setFocusPainted(aFocusPainted);
		button.setIconTextGap(aIconTextGap);

		return button;
	}
	
	/**
	 * Image button sized to the icon, with no border, no focus, and a pressed-state image.
	 */
	public static JButton createButton(Icon aIcon,Icon aIconPressed, final String aOpenLink, boolean aOpaque) {
		final JButton button = new JButton(aIcon);
		button.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
		button.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
		button.setMaximumSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
		button.setBackground(UnosFrame.bojaDugmeta);
		button.setOpaque(aOpaque);
		button.setBorderPainted(false);
		button.setFocusable(false);
		button.setVerticalTextPosition(AbstractButton.CENTER);
		button.setHorizontalTextPosition(AbstractButton.CENTER);
		button.setPressedIcon(aIconPressed);
		// A click listener is added only when aOpenLink is non-null; otherwise the button has no
		// behaviour of its own.
		if(aOpenLink != null)
			button.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
			        try {		
				        // The link is opened with the system browser on mouse click; an invalid
				        // URI or a browser failure is printed and ignored.
				        Desktop.getDesktop().browse(new URI(aOpenLink));
			        } catch (Exception ex) {
			            ex.printStackTrace();
			        }		
				}
			});
		
		return button;
	}
	
	/**
	 * Builds an empty JTable sized and styled for the current scaling, optionally with the
	 * project's renderers.
	 */
	public static JTable createTable(int aWidth, int aHeight, boolean setRenderer) {
		JTable table = new JTable();
		// When Procedure.fh is below 1 the viewport height gets an extra 0.85 factor: aHeight 400
		// with a factor of 0.8 gives 272 instead of 320.
		table.setPreferredScrollableViewportSize(new Dimension((int)(Procedure.fw*aWidth), 
																(int)(Procedure.fh < 1 ? Procedure.fh*0.85*aHeight : (int)(Procedure.fh*aHeight))));
		table.setSize((int)(Procedure.fw*aWidth), 
						(int)(Procedure.fh < 1 ? Procedure.fh*0.85*aHeight : (int)(Procedure.fh*aHeight)));
		table.setFont(UnosFrame.fontPolja);
		// Header font is plain below factor 1 and bold otherwise, sized 11 times Procedure.fh and
		// floored at 9.
		if(Procedure.fh < 1)
			table.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, Math.max((int) (Procedure.fh * 11),9)));
		else {
			table.getTableHeader().setFont(new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh * 11),9)));
			// Row height is scaled only when Procedure.fh is at least 1, for example 24 pixels for
			// a factor of 1.2; below 1 the default row height stays.
			table.setRowHeight( (int) (20 * Procedure.fh) );
		}
		table.setBackground(UnosFrame.bojaMreze);
		table.setForeground(Color.BLUE);
		
		// ColRowRender handles the listed value classes and CheckBoxRenderer handles Boolean
		// columns.
		if (setRenderer) {
			ColRowRender colRowRend = new ColRowRender();
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			table.setDefaultRenderer(Double.class, colRowRend);
			// JTable looks up renderers by column class and then by its superclasses, so the
			// Object registration also covers classes not listed here.
			table.setDefaultRenderer(Object.class, colRowRend);
			table.setDefaultRenderer(String.class, colRowRend);
			table.setDefaultRenderer(Integer.class, colRowRend);
			table.setDefaultRenderer(java.sql.Date.class, colRowRend);
			table.setDefaultRenderer(java.sql.Timestamp.class, colRowRend);
			table.setDefaultRenderer(Long.class, colRowRend);
			
			table.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		}
		// Cell selection lets a single cell be selected rather than whole rows.
		table.setCellSelectionEnabled(true);
        table.setFont(UnosFrame.fontPolja);
		
		return table;
	}

	/**
	 * Renames and sizes a column found by name, after checking that the minimum is at most the
	 * width and the width is at most the maximum.
	 */
	public static void setColumn(final JTable aJTable, final String aColumnName, final String aNewColumnName, final int aMinWidth, final int aWidth, final int aMaxWidth) {
		try {
			String poruka = "";
			// All failed checks are collected into one message; min 50, width 40 and max 30
			// produce all three lines.
			if (aMinWidth > aWidth)
				poruka += "Za kolonu '" + aColumnName + "' postavljena je minimalna širina " + aMinWidth + " koja je ve\u0107a od podrazumijevane " + aWidth + ".\n";
			if (aMinWidth > aMaxWidth)
				poruka += "Za kolonu '" + aColumnName + "' postavljena je minimalna širina " + aMinWidth + " koja je ve\u0107a od maksimalne " + aMaxWidth + ".\n";
			if (aWidth > aMaxWidth)
				poruka += "Za kolonu '" + aColumnName + "' postavljena je podrazumijevana širina " + aWidth + " koja je ve\u0107a od maksimalne " + aMaxWidth + ".\n";
				
			// The exception is caught a few lines below, so invalid widths leave the column
			// unchanged and the caller sees only the printed trace.
			if (poruka.length() > 0)
				throw new IncompatibleArgumentsException(poruka);
			
			// getColumn matches the column identifier; when no identifier is set TableColumn uses
			// the header value, so after a rename below later lookups must use aNewColumnName.
			final TableColumn kolona = aJTable.getColumn(aColumnName);
			kolona.setHeaderValue(aNewColumnName);
			kolona.setMinWidth(aMinWidth);
			kolona.setPreferredWidth(aWidth);
			kolona.setMaxWidth(aMaxWidth);
			// Applying setWidth after the limits makes the width take effect at once, alongside
			// the preferred width.
			kolona.setWidth(aWidth);
		} catch(IllegalArgumentException e) {
			String poruka = "Kolona \"" + aColumnName + "\" ne postoji.";
			System.err.println(poruka);
			e.printStackTrace();
		} catch (IncompatibleArgumentsException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Index-based version; aColumnNumber is a view index into the column model, and getColumnName
	 * supplies the name for messages.
	 */
	public static void setColumn(final JTable aJTable, final int aColumnNumber, final String aNewColumnName, final int aMinWidth, final int aWidth, final int aMaxWidth) {
		try {
			String poruka = "";
			if (aMinWidth > aWidth)
				poruka += "Za kolonu '" + aJTable.getColumnName(aColumnNumber) + "' postavljena je minimalna širina " + aMinWidth + " koja je ve\u0107a od podrazumijevane " + aWidth + ".\n";
			if (aMinWidth > aMaxWidth)
				poruka += "Za kolonu '" + aJTable.getColumnName(aColumnNumber) + "' postavljena je minimalna širina " + aMinWidth + " koja je ve\u0107a od maksimalne " + aMaxWidth + ".\n";
			if (aWidth > aMaxWidth)
				poruka += "Za kolonu '" + aJTable.getColumnName(aColumnNumber) + "' postavljena je podrazumijevana širina " + aWidth + " koja je ve\u0107a od maksimalne " + aMaxWidth + ".\n";
				
			if (poruka.length() > 0)
				throw new IncompatibleArgumentsException(poruka);
			
			// Looks the column up by position, so the identifier is not involved and renaming does
			// not change how later calls find it.
			final TableColumn kolona = aJTable.getColumnModel().getColumn(aColumnNumber);
			kolona.setHeaderValue(aNewColumnName);
			kolona.setMinWidth(aMinWidth);
			kolona.setPreferredWidth(aWidth);
			kolona.setMaxWidth(aMaxWidth);
			kolona.setWidth(aWidth);
		} catch(IllegalArgumentException e) {
			String poruka = "Kolona \"" + aJTable.getColumnName(aColumnNumber) + "\" ne postoji.";
			System.err.println(poruka);
			e.printStackTrace();
		} catch (IncompatibleArgumentsException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Sizes a column while keeping its header text.
	 */
	public static void setColumn(final JTable aJTable, final String aColumnName, final int aMinWidth, final int aWidth, final int aMaxWidth) {
		setColumn(aJTable, aColumnName, aColumnName, aMinWidth, aWidth, aMaxWidth);
	}
	
	/**
	 * Builds a titled grid panel containing the radio buttons and joins them into one ButtonGroup,
	 * so selecting one deselects the others.
	 */
	public static JPanel createRadioGroupPane(ArrayList<JRadioButton> aRBtns, int aRedovi, int aKolone, int aHgap, int aVgap, String aNatpis, int aTop, int aLeft, int aBottom, int aRight,boolean aResolution) {
		JPanel radioPanel = UnosFrame.createGridPane(aRedovi,aKolone,aHgap,aVgap,false);
		// Padding is set before the title because addTitledBorder wraps the existing border; in
		// the opposite order the empty border would replace the title.
		addEmptyBorder(radioPanel,aTop,aLeft,aBottom,aRight,aResolution);
		addTitledBorder(radioPanel, aNatpis);
		// The group is not returned; each button's model keeps a reference to it, which is enough
		// for the exclusive selection to keep working.
		final ButtonGroup radioBG = new ButtonGroup();        
		for(int i=0;i<aRBtns.size();i++) {
			radioBG.add(aRBtns.get(i));
			radioPanel.add(aRBtns.get(i));
		}
		
		return radioPanel;
	}
	/**
	 * One row with a cell per button, etched border and transparent background.
	 */
	public static JPanel createRadioGroupPane(ArrayList<JRadioButton> aRBtns) {
		JPanel radioPanel = UnosFrame.createGridPane(1,aRBtns.size());
		createEtchedBorder(radioPanel);
		final ButtonGroup radioBG = new ButtonGroup();        
		for(int i=0;i<aRBtns.size();i++) {
			radioBG.add(aRBtns.get(i));
			radioPanel.add(aRBtns.get(i));
		}
		radioPanel.setOpaque(false);
		
		return radioPanel;
	}
	/**
	 * Single-row titled version, transparent.
	 */
	public static JPanel createRadioGroupPane(ArrayList<JRadioButton> aRBtns,String aNatpis ) {
		JPanel radioPanel = UnosFrame.createGridPane(1,aRBtns.size());
		addTitledBorder(radioPanel,aNatpis);
		final ButtonGroup radioBG = new ButtonGroup();        
		for(int i=0;i<aRBtns.size();i++) {
			radioBG.add(aRBtns.get(i));
			radioPanel.add(aRBtns.get(i));
		}
		radioPanel.setOpaque(false);
		
		return radioPanel;
	}
	/**
	 * Titled single-row group; aObojen decides whether the shared background is painted.
	 */
	public static JPanel createRadioGroupPane(ArrayList<JRadioButton> aRBtns, String aNatpis, boolean aObojen) {
		JPanel radioPanel = UnosFrame.createGridPane(1,aRBtns.size());
		addTitledBorder(radioPanel,aNatpis);
		final ButtonGroup radioBG = new ButtonGroup();        
		for(int i=0;i<aRBtns.size();i++) {
			radioBG.add(aRBtns.get(i));
			radioPanel.add(aRBtns.get(i));
		}
		radioPanel.setBackground(UnosFrame.pozadina);
		radioPanel.setOpaque(aObojen);
		
		return radioPanel;
	}
	/**
	 * aGridPane chooses equal-width grid cells; otherwise a flow panel lets each button take its
	 * natural width.
	 */
	public static JPanel createRadioGroupPane(ArrayList<JRadioButton> aRBtns,boolean aGridPane) {
		final JPanel radioPanel = aGridPane ? UnosFrame.createGridPane(1,aRBtns.size()) : UnosFrame.createFlowPane();
		createEtchedBorder(radioPanel);
		final ButtonGroup radioBG = new ButtonGroup();
		for(int i=0;i<aRBtns.size();i++) {
			radioBG.add(aRBtns.get(i));
			radioPanel.add(aRBtns.get(i));
		}
		radioPanel.setOpaque(false);
		
		return radioPanel;
	}
	/**
	 * Same choice with explicit gaps for either layout.
	 */
	public static JPanel createRadioGroupPane(ArrayList<JRadioButton> aRBtns,int aHgap, int aVgap, boolean aGridPane) {
		final JPanel radioPanel = aGridPane ? UnosFrame.createGridPane(1,aRBtns.size(),aHgap,aVgap,false) : UnosFrame.createFlowPane(aHgap,aVgap);
		createEtchedBorder(radioPanel);
		final ButtonGroup radioBG = new ButtonGroup();
		for(int i=0;i<aRBtns.size();i++) {
			radioBG.add(aRBtns.get(i));
			radioPanel.add(aRBtns.get(i));
		}
		radioPanel.setOpaque(false);
		
		return radioPanel;
	}	
	
	/**
	 * Titled grid of aRedovi rows by aKolone columns; buttons fill it in list order, row by row.
	 */
	public static JPanel createRadioGroupPane(ArrayList<JRadioButton> aRBtns,int aRedovi, int aKolone, String aNatpis) {
		final JPanel radioPanel = UnosFrame.createGridPane(aRedovi,aKolone,false);
		addTitledBorder(radioPanel,aNatpis);
		final ButtonGroup radioBG = new ButtonGroup();        
		for(int i=0;i<aRBtns.size();i++) {
			radioBG.add(aRBtns.get(i));
			radioPanel.add(aRBtns.get(i));
		}
		
		return radioPanel;
	}

	/**
	 * Untitled grid with an etched border.
	 */
	public static JPanel createRadioGroupPane(ArrayList<JRadioButton> aRBtns,int aRedovi, int aKolone) {
		final JPanel radioPanel = UnosFrame.createGridPane(aRedovi,aKolone,false);
		createEtchedBorder(radioPanel);
		final ButtonGroup radioBG = new ButtonGroup();        
		for(int i=0;i<aRBtns.size();i++) {
			radioBG.add(aRBtns.get(i));
			radioPanel.add(aRBtns.get(i));
		}
		
		return radioPanel;
	}
	/**
	 * When aCheckIcon is true each button's icon is moved to a separate label beside it, so the
	 * button draws the normal radio indicator followed by that image.
	 */
	public static JPanel createRadioGroupPane(ArrayList<JRadioButton> aRBtns, int aRedovi, int aKolone, int aHgap, int aVgap, String aNatpis, boolean aCheckIcon ) {
		final JPanel radioPanel = UnosFrame.createGridPane(aRedovi,aKolone,aHgap,aVgap,false);
		addTitledBorder(radioPanel,aNatpis);
		final ButtonGroup radioBG = new ButtonGroup();//Too keep track
		JPanel buttonPanel;    
		for(int i=0;i<aRBtns.size();i++) {
			if (aCheckIcon) {
				radioBG.add(aRBtns.get(i));
				buttonPanel = UnosFrame.createFlowPane();
				buttonPanel.add(aRBtns.get(i));
				// The icon is read before setIcon(null); reversing the two lines would pass null
				// to the label.
				buttonPanel.add(new JLabel(aRBtns.get(i).getIcon()));
				aRBtns.get(i).setIcon(null);
				radioPanel.add(buttonPanel);
			}
			else {
				radioBG.add(aRBtns.get(i));
				radioPanel.add(aRBtns.get(i));
			}
		}
		
		return radioPanel;
	}
	
	/**
	 * Titled grid with explicit gaps and no icon handling.
	 */
	public static JPanel createRadioGroupPane(ArrayList<JRadioButton> aRBtns, int aRedovi, int aKolone, int aHgap, int aVgap, String aNatpis) {
		final JPanel radioPanel = UnosFrame.createGridPane(aRedovi,aKolone,aHgap,aVgap,false);
		addTitledBorder(radioPanel,aNatpis);
		final ButtonGroup radioBG = new ButtonGroup();        
		for(int i=0;i<aRBtns.size();i++) {
			radioBG.add(aRBtns.get(i));
			radioPanel.add(aRBtns.get(i));
		}
		
		return radioPanel;
	}
	
	/**
	 * Sets the frame icon from the application code in Opcije.aplikacija; every known code maps to
	 * its own image under osnova/.
	 */
	public static void setAppIconImage(final JFrame aFrame) {

		// Switching on a String throws NullPointerException when Opcije.aplikacija is null.
		switch (Opcije.aplikacija) {
		case "OS":
			aFrame.setIconImage(ImageCache.getIcon("osnova/os.png").getImage());
			break;
		case "PRENOS":
			aFrame.setIconImage(ImageCache.getIcon("osnova/prenos.png").getImage());
			break;
		case "FIK":
			aFrame.setIconImage(ImageCache.getIcon("osnova/finansije.png").getImage());
			break;
		case "POSAO":
			aFrame.setIconImage(ImageCache.getIcon("osnova/posao.png").getImage());
			break;
		case "FAKT":
			aFrame.setIconImage(ImageCache.getIcon("osnova/fakturisanje.png").getImage());
			break;
		case "DOKUMENTI":
			aFrame.setIconImage(ImageCache.getIcon("osnova/dokumenti.png").getImage());
			break;
		case "VOZILA":
			aFrame.setIconImage(ImageCache.getIcon("osnova/vozila.png").getImage());
			break;
		case "LD":
			aFrame.setIconImage(ImageCache.getIcon("osnova/ld.png").getImage());
			break;
		case "ROBNO":
			aFrame.setIconImage(ImageCache.getIcon("osnova/robno.png").getImage());
			break;
		case "RECEPTI":
			aFrame.setIconImage(ImageCache.getIcon("osnova/recepti.png").getImage());
			break;
		case "VODA":
			aFrame.setIconImage(ImageCache.getIcon("osnova/voda.png").getImage());
			break;
		case "GROBLJE":
			aFrame.setIconImage(ImageCache.getIcon("osnova/groblje.png").getImage());
			break;
		case "KOMUNAL":
			aFrame.setIconImage(ImageCache.getIcon("osnova/komunalne.png").getImage());
			break;
		case "PROMET":
			aFrame.setIconImage(ImageCache.getIcon("osnova/prihodi.png").getImage());
			break;
		case "BLAGAJNA":
			aFrame.setIconImage(ImageCache.getIcon("osnova/blagajna.png").getImage());
			break;
		case "KADROVI":
			aFrame.setIconImage(ImageCache.getIcon("osnova/kadrovi.png").getImage());
			break;
		case "KUFKIF":
			aFrame.setIconImage(ImageCache.getIcon("osnova/kufkif.png").getImage());
			break;
		// Any unrecognised code falls back to the generic image.
		default:
			aFrame.setIconImage(ImageCache.getIcon("osnova/univerzalno.png").getImage());
			break;
		}
	}
	
	/**
	 * Same mapping for internal frames, which take the ImageIcon itself rather than its Image; a
	 * new application code must be added to both switches.
	 */
	public static void setAppIconImage(JInternalFrame aFrameInternal) {		

		switch (Opcije.aplikacija) {
		case "OS":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/os.png"));
			break;
		case "PRENOS":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/prenos.png"));
			break;
		case "FIK":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/finansije.png"));
			break;
		case "POSAO":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/posao.png"));
			break;
		case "FAKT":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/fakturisanje.png"));
			break;
		case "DOKUMENTI":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/dokumenti.png"));
			break;
		case "VOZILA":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/vozila.png"));
			break;
		case "LD":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/ld.png"));
			break;
		case "ROBNO":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/robno.png"));
			break;
		case "RECEPTI":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/recepti.png"));
			break;
		case "VODA":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/voda.png"));
			break;
		case "GROBLJE":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/groblje.png"));
			break;
		case "KOMUNAL":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/komunalne.png"));
			break;
		case "PROMET":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/prihodi.png"));
			break;
		case "BLAGAJNA":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/blagajna.png"));
			break;
		case "KADROVI":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/kadrovi.png"));
			break;
		case "KUFKIF":
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/kufkif.png"));
			break;
		default:
			aFrameInternal.setFrameIcon(ImageCache.getIcon("osnova/univerzalno.png"));
			break;
		}
	}
	
}
