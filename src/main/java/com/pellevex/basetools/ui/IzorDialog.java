/*
 * Shows a choice dialog with two, four, five or six radio buttons in one column, joined in a
 * ButtonGroup, with "Nastavi" and "Izlaz" buttons on the bar, and returns the text of the selected
 * button. The constructors call setText on the buttons right after super(...) returns, so the
 * buttons must already be built by then, before the labels are stored. A static helper with the
 * same name compares characters at fixed positions of its string arguments. It closes a frame on
 * any mismatch, and otherwise copies the company name, address and phone into Procedure.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class IzorDialog extends OsnovaDialog {
  
  /**
   * Only as many buttons as the inherited izbor count asks for are created, and the rest stay
   * null. These fields take no initializer, since one would run after super(...) returns and
   * overwrite buttons built during it.
   */
  private JRadioButton izbor1;
  private JRadioButton izbor2;
  private JRadioButton izbor3;
  private JRadioButton izbor4;
  private JRadioButton izbor5;
  private JRadioButton izbor6;
    
  /**
   * These labels are still null while the superclass constructor runs, because constructor
   * assignments and the null initializers below take effect only after super(...) returns.
   */
  private String naslov1;
  private String naslov2;
  private String naslov3 = null;
  private String naslov4 = null;
  private String naslov5 = null;
  private String naslov6 = null;
  ButtonGroup radioBG;

	private static final long serialVersionUID = 298495479654150852L;
	
	public IzorDialog(Frame owner, String aIzbor1, String aIzbor2) throws HeadlessException {
		super(owner, 2);		
    naslov1 = aIzbor1;
    naslov2 = aIzbor2;
		setCaption("Izbor");
    // The texts are set again here because the buttons were created while naslov1 and naslov2 were
    // still null.
    izbor1.setText(naslov1);
    izbor2.setText(naslov2);
		pack();
  }


  /**
   * In the four-label form, naslov5 and naslov6 stay null and izbor5 and izbor6 are not touched.
   */
  public IzorDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4) throws HeadlessException {
		super(owner, 4);		
    naslov1 = aIzbor1;
    naslov2 = aIzbor2;
    naslov3 = aIzbor3;
    naslov4 = aIzbor4;
		setCaption("Izbor");
    izbor1.setText(naslov1);
    izbor2.setText(naslov2);
    izbor3.setText(naslov3);
    izbor4.setText(naslov4);
		pack();
    }

  public IzorDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4, String aIzbor5) throws HeadlessException {
		super(owner, 5);		
    naslov1 = aIzbor1;
    naslov2 = aIzbor2;
    naslov3 = aIzbor3;
    naslov4 = aIzbor4;
    naslov5 = aIzbor5;
		setCaption("Izbor");
    izbor1.setText(naslov1);
    izbor2.setText(naslov2);
    izbor3.setText(naslov3);
    izbor4.setText(naslov4);
    izbor5.setText(naslov5);
		pack();
    }

  public IzorDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4, String aIzbor5, String aIzbor6) throws HeadlessException {
		super(owner, 6);		
    naslov1 = aIzbor1;
    naslov2 = aIzbor2;
    naslov3 = aIzbor3;
    naslov4 = aIzbor4;
    naslov5 = aIzbor5;
    naslov6 = aIzbor6;
		setCaption("Izbor");
    izbor1.setText(naslov1);
    izbor2.setText(naslov2);
    izbor3.setText(naslov3);
    izbor4.setText(naslov4);
    izbor5.setText(naslov5);
    izbor6.setText(naslov6);
		pack();
  }
	
	/**
	 * This form passes true instead of a count, sets only the caption "Op" and gives no button
	 * labels.
	 */
	public IzorDialog(Frame owner)
  throws HeadlessException {
		super(owner, true);
		setCaption("Op");
		
		pack();
	}



	@Override
	protected Container createDialogArea(){
		//inherit default layout
		Container panel= super.createDialogArea();
    // The buttons must exist before layoutComponents adds them to the group and the grid.
    initComponents();
    layoutComponents(panel);
		
		// Clearing the preferred size lets pack() size the area from the radio grid instead of a
		// fixed size.
		panel.setPreferredSize(null);
		
		PelleVex.setPelleVexTraversal(panel, true);
		
		return panel;
	}
	
	/**
	 * izbor1 and izbor2 are always created, and izbor3 to izbor6 only while izbor exceeds 2 to 5.
	 * For example, izbor = 4 leaves izbor5 and izbor6 null. The first button gets true and the
	 * others false.
	 */
	private void initComponents() {
    izbor1 = SwingUtil.createJRadioButton(naslov1, true);
    izbor2 = SwingUtil.createJRadioButton(naslov2, false);
    if(izbor>2) { izbor3 = SwingUtil.createJRadioButton(naslov3, false); }
    if(izbor>3) { izbor4 = SwingUtil.createJRadioButton(naslov4, false); }
    if(izbor>4) { izbor5 = SwingUtil.createJRadioButton(naslov5, false); }
    if(izbor>5) { izbor6 = SwingUtil.createJRadioButton(naslov6, false); }
  }
	
	private void layoutComponents(Container aContainer) {
	  
    // The grid has izbor rows and one column, so izbor = 5 gives five equal rows.
    JPanel flow = new JPanel(new GridLayout(izbor, 1));
    PelleVex.setPelleVexCursorKeysOnlyTraversal(flow, true);
    
    // The group is rebuilt on each call, and its guards match initComponents so only the created
    // buttons join it.
    radioBG = new ButtonGroup();
    radioBG.add(izbor1);
    radioBG.add(izbor2);
    if(izbor >2) { radioBG.add(izbor3); }
    if(izbor >3) { radioBG.add(izbor4); }
    if(izbor >4) { radioBG.add(izbor5); }
    if(izbor >5) { radioBG.add(izbor6); }
    
    flow.add(izbor1);
    flow.add(izbor2);
    if(izbor >2)flow.add(izbor3);
    if(izbor >3)flow.add(izbor4);
    if(izbor >4)flow.add(izbor5);
    if(izbor >5)flow.add(izbor6);
    aContainer.add(flow);
	}
	
	@Override
	protected void createButtonsForBar(Container aContainer) {
		// These are the continue and exit buttons, registered under the keys "button.ok" and
		// "button.cancel".
		createButton("Nastavi", "button.ok", 
				ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Izlaz", "button.cancel",
        ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}
  /**
   * Checks the buttons in order 1 to 6 and returns the text of the first selected one. If none of
   * those checked is selected, it returns a single space.
   */
  public String izabranaOpcija(){
    String izabranaOpcija = " "; 
    if (izbor1.isSelected()) izabranaOpcija = izbor1.getText();
    else if (izbor2.isSelected()) izabranaOpcija = izbor2.getText();
    else if (izbor3.isSelected()) izabranaOpcija = izbor3.getText();
    else if (izbor4.isSelected()) izabranaOpcija = izbor4.getText();
    else if (izbor5.isSelected()) izabranaOpcija = izbor5.getText();
    else if (izbor6.isSelected()) izabranaOpcija = izbor6.getText();
    return izabranaOpcija;
  }
  
  /**
   * Each substring call needs enough length: aSifra at least 17 characters, broj at least 6 and
   * pdv at least 3 + rbr, or StringIndexOutOfBoundsException is thrown. Passing potvrda as false
   * goes straight to closing, and changes to it are not seen by the caller.
   */
  public static void izabranaOpcija(int aSifrap, String naziv, String aSifra, String pdv, String broj, int rbr, int verzija_br, boolean potvrda){
    // Character 4 of broj must equal character 10 of aSifra, ignoring case. For example, broj
    // "12A4B6" gives "B".
    if (!broj.substring(4,5).equalsIgnoreCase(aSifra.substring(10,11))) 
      potvrda = false;
    if (NomenFrame.izabraniNaziv(naziv,0,0) != NomenFrame.izabraniNaziv(aSifra,11,-(1+verzija_br)))
      potvrda = false;
    if (!broj.substring(2,3).equalsIgnoreCase(aSifra.substring(13,14))) 
      potvrda = false;
    // The pdv position moves with rbr: rbr = 2 compares pdv.substring(4, 5) with the helper result
    // turned into a string by + "".
    if (!pdv.substring(2+rbr,3+rbr).equalsIgnoreCase(NomenFrame.izabraniNaziv(aSifra,15,-(18+verzija_br))+""))
      potvrda = false;
    if (!broj.substring(5,6).equalsIgnoreCase(aSifra.substring(16,17))) 
      potvrda = false;
    // Any failed check closes the frame given by aSifrap and skips the company lookup.
    if (!potvrda){
      NomenFrame.closeFrame(aSifrap);
      return;
    }
    // A SIFRA condition on the current company code is set before reading table pred, so only that
    // company's row is read.
    UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
    CursorTableModel ctm = UnosFrame.readTab("pred");
    // When no row matches, the Procedure fields keep their old values and the info bar is not
    // refreshed.
    boolean result = !ctm.isEmpty();
    if (result){
      Procedure.naziv_preduzeca = ctm.getStringAtCol("NAZIV");
      Procedure.adresa_preduzeca = ctm.getStringAtCol("ADRESA");
      Procedure.telefon_preduzeca = ctm.getStringAtCol("TELEFON");
      // programPokrenut is false only while the info bar refreshes, and is true afterwards
      // whatever it was before. An exception in refreshInfo leaves it false.
      Procedure.programPokrenut = false;
      OUTDialog.aplikacija.getAppInfoBar().refreshInfo();
      Procedure.programPokrenut = true;
    }
  }
}
