/*
 * Embeds a JFileChooser without its own buttons in a modal dialog and reports the chosen path,
 * falling back to the path the dialog was opened with. A property change listener keeps noviFajl
 * in step with the selection, and in directory-only mode also with the current directory, while
 * stariFajl holds the starting path. izabraniFajl picks noviFajl when the return code is 1 and
 * stariFajl otherwise. The constructors configure the chooser right after super(...), so they rely
 * on initComponents having created it by then.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;

import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class IzborFajlaDialog extends OsnovaDialog {

  private JFileChooser chooser;

  /**
   * Starting path, returned on any return code other than 1, and taken by the listener when the
   * selection is not an existing file or directory.
   */
  private String stariFajl = "";
  /**
   * Stays null until a listener event assigns it.
   */
  private String noviFajl = null;

	private static final long serialVersionUID = 298495479654150852L;

  /**
   * @param owner
   * @param aFajl
   * @throws java.awt.HeadlessException
   */
  public IzborFajlaDialog(Frame owner, String aFajl) throws HeadlessException {
		super(owner, true);
		stariFajl = aFajl;
		setCaption("Izbor fajla");
		// This constructor accepts files and directories and preselects nothing.
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
	}

   /**
   *
   * @param owner
	 * @param aFajl
   * @param aDirectoriesOnly
   * @throws HeadlessException
   */
	public IzborFajlaDialog(Frame owner,
                          String aFajl,
                          boolean aDirectoriesOnly) throws HeadlessException {
		super(owner, true);
		stariFajl = aFajl;
		setCaption(aDirectoriesOnly?"Izbor direktorija":"Izbor fajla");
		chooser.setFileSelectionMode(
			aDirectoriesOnly ?
			JFileChooser.DIRECTORIES_ONLY :
			JFileChooser.FILES_AND_DIRECTORIES);

                // An existing directory becomes the chooser's current directory and an existing
                // file becomes its selection; a missing path leaves the chooser's defaults.
                if (aFajl != null) {
            File selectFile = new File(aFajl);

            if (selectFile.exists()) {
                if (selectFile.isDirectory()) {
                    chooser.setCurrentDirectory(selectFile);
                } else {
                    chooser.setSelectedFile(selectFile);
                }
            }
        }

	}

  /**
   *
   * @param owner
   * @param aFajl
   * @param aExtFileFilter
   * @throws HeadlessException
   */
	public IzborFajlaDialog(Frame owner,
                          String aFajl,
                          String aExtFileFilter) throws HeadlessException {
		super(owner, true);

                if (aFajl != null) {
            File selectFile = new File(aFajl);

                        SystemOut.println("aFajl----" + aFajl);
            SystemOut.println("JFileChooserselectFile.exists()----" + selectFile.exists());

            if (selectFile.exists()) {
                if (selectFile.isDirectory()) {
                    chooser.setCurrentDirectory(selectFile);
                } else {
                    chooser.setSelectedFile(selectFile);
                }
            }
        }


		stariFajl = aFajl;
     setCaption("Izbor fajla");
    // Removing the accept-all filter leaves the extension filter as the only choice, so the user
    // cannot switch to showing every file.
    chooser.resetChoosableFileFilters();
    chooser.addChoosableFileFilter(new ExtFileFilter(aExtFileFilter));
    chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
	}

    protected Container createDialogArea(){
    Container panel = super.createDialogArea();
    initComponents();
    layoutComponents(panel);
    panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);
    return panel;

  }


  private void initComponents() {
    chooser = new JFileChooser();
    // The chooser's own approve and cancel buttons are hidden; the bar buttons from
    // createButtonsForBar take their place.
    chooser.setControlButtonsAreShown(false);
    chooser.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            // In directory-only mode, navigating into a folder stores its string form in noviFajl
            // even without an explicit selection.
            if (chooser.getFileSelectionMode() ==
               JFileChooser.DIRECTORIES_ONLY) {
                if (evt.getPropertyName().equalsIgnoreCase(
                     "directoryChanged")) {
                    noviFajl = ""+evt.getNewValue();
                }
            }
						// A null selection or a typed name that exists neither as file nor as
						// directory reverts noviFajl to stariFajl, e.g. a not-yet-created file
						// name yields the starting path.
						if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(evt.
								getPropertyName())) {
								JFileChooser chooser = (JFileChooser)evt.getSource();
								File curFile = chooser.getSelectedFile();
								noviFajl = ((curFile != null) &&
													((curFile.isFile() || curFile.isDirectory()))) ?
										curFile.getAbsolutePath() :
										stariFajl;
            }
            else
						if (JFileChooser.SELECTED_FILES_CHANGED_PROPERTY.equals(
                evt.getPropertyName())) {
                // With several files selected only the first one counts, under the same existence
                // rule.
                JFileChooser chooser = (JFileChooser) evt.getSource();
                File[] files = chooser.getSelectedFiles();
								noviFajl = ((files != null) &&(files.length > 0)&&
														(files[0]!=null &&(
														files[0].isDirectory() || files[0].isFile())))?
																files[0].getAbsolutePath() : stariFajl;

            }

        }
    });

     chooser.setBackground(UnosFrame.pozadina);
		 chooser.setForeground(UnosFrame.pozadina);
		 chooser.setOpaque(true);
  }

  private void layoutComponents(Container aContainer) {
		JPanel flow = UnosFrame.createFlowPane();
		flow.add(chooser);
    aContainer.add(flow);
    }


  /**
   *
   * @param aContainer
   */
  protected void createButtonsForBar(Container aContainer) {
      createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"),
                   aContainer);
      createButton("Izlaz", "button.cancel", ImageCache.getIcon(
              "osnova/hsi_ni01.gif"), aContainer);
  }


	public String izabraniFajl() {
			// Return code 1 gives noviFajl, which can still be null if no listener event assigned
			// it; any other code gives stariFajl.
			return getReturnCode() == 1 ? noviFajl : stariFajl;
	}
}
