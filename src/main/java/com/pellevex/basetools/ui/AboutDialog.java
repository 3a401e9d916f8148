/*
 * Shows a modal dialog with the application's name and version, read from the manifest attributes
 * of this class's package. BaseDialog's constructor calls the overridden createDialogArea, which
 * builds and lays out the labels before this constructor sets caption and description and packs
 * again. The single Izlaz button uses the OK id, so it closes with an OK return code.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.PelleVex;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JLabel;

public class AboutDialog extends BaseDialog {

  
  private static final long serialVersionUID = -3252584515675668722L;

  //Constants
  public static final String IMG_LOGO_ID = "about.logo";
  public static final String IMG_BACKGROUND_ID ="about.background";
  public static final String IMG_LOGIN = "about.background";

  /**
   * Labele aplikacije
   */
  private JLabel applicationName;
  /**
   * No initializers on these labels: they are assigned while the superclass constructor runs, and
   * an initializer would run afterwards and reset them.
   */
  private JLabel applicationVersion;

  public AboutDialog(Frame owner) throws HeadlessException {
      super(owner);
      setCaption("O programu");
      setDescription("Podaci o programu koji koristite.");

      pack();
  }

  /**
   * @see com.pellevex.basetools.ui.BaseDialog#createDialogArea()
   */
  protected Container createDialogArea() {
      Container panel = super.createDialogArea();

      initComponents();
      layoutComponents(panel);

      
      // Clears the fixed 300 by 150 preferred size BaseDialog gives this panel, so pack sizes it
      // from the form contents.
      panel.setPreferredSize(null);
      PelleVex.setPelleVexTraversal(panel, true);

      return(panel);
  }
    

  private void initComponents() {
      Package pkg = AboutDialog.class.getPackage();
      // Each label gets null text when the package is unknown or its manifest lacks that
      // attribute.
      applicationName = new JLabel(pkg != null ? pkg.getImplementationTitle() : null);
      applicationVersion = new JLabel(pkg != null ? pkg.getImplementationVersion() : null);
  }

  private void layoutComponents(Container aContainer) {


    FormLayout layout = new FormLayout("p, 3dlu, p:g",
    "p, 4dlu, p");
    aContainer.setLayout(layout);

    CellConstraints cc = new CellConstraints();


    JLabel labela = new JLabel("Naziv aplikacije:");
    aContainer.add(labela, cc.xy(1,1));
    aContainer.add(applicationName, cc.xy(3,1));



    labela = new JLabel("Verzija:");
    aContainer.add(labela, cc.xy(1,3));
    aContainer.add(applicationVersion, cc.xy(3,3));
  }

  protected void createButtonsForBar(Container aContainer) {

      createButton("Izlaz", "button.ok", true, aContainer);
  }

}
