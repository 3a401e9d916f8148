/*
 * Lets the user name a favorite and pick one of eighteen icons for it, then hands both back to the
 * caller. The superclass constructor has to build the dialog area, because createDialogArea is
 * where initComponents creates the text field and radio buttons that the constructor then fills
 * and packs. After the dialog closes, callers read izabraniNaziv for the trimmed name, and
 * izabranaIkonica and izabranaIkonicaRoll for the two icon resource paths of the selected button.
 * close is blocked by kontrola until a non-blank name is entered.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class IzborFavoritaDialog extends OsnovaDialog {
	
	/**
	 * Must stay without an initializer: a field initializer runs after super(...) returns and
	 * would overwrite the component built during the superclass constructor, so the constructor's
	 * setText would hit null.
	 */
	private javax.swing.JTextField txtNaziv;
	
	/**
	 * The eighteen icon choices. The same button order appears in initComponents, in the list
	 * built by layoutComponents and in both ternary chains, so adding or moving a button means
	 * changing all four places.
	 */
	private javax.swing.JRadioButton radioIcon1;
	private javax.swing.JRadioButton radioIcon2;
	private javax.swing.JRadioButton radioIcon3;
	private javax.swing.JRadioButton radioIcon4;
	private javax.swing.JRadioButton radioIcon5;
	private javax.swing.JRadioButton radioIcon6;
	private javax.swing.JRadioButton radioIcon7;
	private javax.swing.JRadioButton radioIcon8;
	private javax.swing.JRadioButton radioIcon9;
	private javax.swing.JRadioButton radioIcon10;
	private javax.swing.JRadioButton radioIcon11;
	private javax.swing.JRadioButton radioIcon12;
	private javax.swing.JRadioButton radioIcon13;
	private javax.swing.JRadioButton radioIcon14;
	private javax.swing.JRadioButton radioIcon15;
	private javax.swing.JRadioButton radioIcon16;
	private javax.swing.JRadioButton radioIcon17;
	private javax.swing.JRadioButton radioIcon18;
	private static final long serialVersionUID = 298495479654150852L;
	
	/**
	 * txtNaziv already exists here because createDialogArea ran during super(...). pack comes last
	 * so the window is sized after the text is in place.
	 */
	public IzborFavoritaDialog(Frame owner, String aFavoriteName) throws HeadlessException {
		super(owner, false);
		txtNaziv.setText(aFavoriteName);
		pack();
	}

	@Override
	protected Container createDialogArea() {
		Container panel = super.createDialogArea();
		
		// create variables
		initComponents();
		
		// layout the dialog
		layoutComponents(panel);
		
		// A null preferred size makes the panel's layout compute its size from the children, so
		// pack fits the window to the icon grid and the name row.
		panel.setPreferredSize(null);
		
		// add keyboard traversal between components
		PelleVex.setPelleVexTraversal(panel, true);
		
		return panel;
	}


	private void initComponents() {
		
		// Only radioIcon1 passes true as the third argument. This matters because izabranaIkonica
		// falls back to the last path whenever none of the first seventeen buttons is selected.
		radioIcon1 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_glavna_c.gif"),ImageCache.getIcon("osnova/fav_ikonica_glavna_d.gif"), true);
		radioIcon2 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica1c.gif"),ImageCache.getIcon("osnova/fav_ikonica2d.gif"), false);
		radioIcon3 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica3c.gif"),ImageCache.getIcon("osnova/fav_ikonica3d.gif"), false);
		radioIcon4 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica4c.gif"),ImageCache.getIcon("osnova/fav_ikonica4d.gif"), false);
		radioIcon5 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica5c.gif"),ImageCache.getIcon("osnova/fav_ikonica5d.gif"), false);
		radioIcon6 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica6c.gif"),ImageCache.getIcon("osnova/fav_ikonica6d.gif"), false);
		radioIcon7 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica7c.gif"),ImageCache.getIcon("osnova/fav_ikonica7d.gif"), false);
		radioIcon8 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica8c.gif"),ImageCache.getIcon("osnova/fav_ikonica8d.gif"), false);
		radioIcon9 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica9c.gif"),ImageCache.getIcon("osnova/fav_ikonica9d.gif"), false);
		radioIcon10 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica10c.gif"),ImageCache.getIcon("osnova/fav_ikonica10d.gif"), false);
		radioIcon11 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica11c.gif"),ImageCache.getIcon("osnova/fav_ikonica11d.gif"), false);
		radioIcon12 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica12c.gif"),ImageCache.getIcon("osnova/fav_ikonica12d.gif"), false);
		radioIcon13 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica13c.gif"),ImageCache.getIcon("osnova/fav_ikonica13d.gif"), false);
		radioIcon14 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica14c.gif"),ImageCache.getIcon("osnova/fav_ikonica14d.gif"), false);
		radioIcon15 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica15c.gif"),ImageCache.getIcon("osnova/fav_ikonica15d.gif"), false);
		radioIcon16 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica16c.gif"),ImageCache.getIcon("osnova/fav_ikonica16d.gif"), false);
		radioIcon17 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica17c.gif"),ImageCache.getIcon("osnova/fav_ikonica17d.gif"), false);
		radioIcon18 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/fav_ikonica18c.gif"),ImageCache.getIcon("osnova/fav_ikonica18d.gif"), false);
				
		// setDocument replaces the document the factory gave the field with StringDocument(100).
		txtNaziv = SwingUtil.createSelectAllTextField(120, true);
		txtNaziv.setDocument(new StringDocument(100));
		
	}
	
	@SuppressWarnings("unchecked")
	private void layoutComponents(Container aContainer) {
		
		JPanel content1 = UnosFrame.createBorderPane();
		content1.setBackground(Color.white);
		aContainer.setBackground(Color.white);
		JPanel row = UnosFrame.createFlowPane();
		
		// The list order decides the order in which createRadioGroupPane receives the buttons, so
		// it must run from radioIcon1 to radioIcon18.
		ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
		rBtns.add(radioIcon1);
		rBtns.add(radioIcon2);
		rBtns.add(radioIcon3);
		rBtns.add(radioIcon4);
		rBtns.add(radioIcon5);
		rBtns.add(radioIcon6);
		rBtns.add(radioIcon7);
		rBtns.add(radioIcon8);
		rBtns.add(radioIcon9);
		rBtns.add(radioIcon10);
		rBtns.add(radioIcon11);
		rBtns.add(radioIcon12);
		rBtns.add(radioIcon13);
		rBtns.add(radioIcon14);		
		rBtns.add(radioIcon15);
		rBtns.add(radioIcon16);
		rBtns.add(radioIcon17);
		rBtns.add(radioIcon18);	
		
		row.add(SwingUtil.createRadioGroupPane(rBtns, 3, 6, 25, 25, "Izbor ikonice"));
		
		content1.add(row, BorderLayout.NORTH);	
		
		// A fresh pane is needed here. Re-adding the first row panel at CENTER would take it out
		// of the NORTH slot, because a Swing component has only one place in its parent.
		row = UnosFrame.createFlowPane();
		
		row.add(SwingUtil.createJLabel("Naziv:", 40, Color.black));
		row.add(txtNaziv);
									
		content1.add(row, BorderLayout.CENTER);
		
		// finally, add entire row to the provided container
		aContainer.add(content1);
	}
	
	@Override
	protected void createButtonsForBar(Container aContainer) {
		
		createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
		
		
	}

	/**
	 * The text is trimmed the same way kontrola trims it, so once close has passed kontrola the
	 * returned name is never empty.
	 */
	public String izabraniNaziv() {
		return txtNaziv.getText().trim();
		
	}
	
	public String izabranaIkonica() {
		// Tests the buttons in order and returns the path of the first selected one. If none of
		// radioIcon1 to radioIcon17 is selected, the final branch returns the radioIcon18 path,
		// even when nothing is selected at all. Example: with radioIcon5 selected, the chain stops
		// at its fifth test and returns osnova/fav_ikonica5a.gif.
		return radioIcon1.isSelected()
				? "osnova/favoriti_meni.gif"
				: radioIcon2.isSelected()
					? "osnova/fav_ikonica1a.gif"
					: radioIcon3.isSelected()
						? "osnova/fav_ikonica3a.gif"
						: radioIcon4.isSelected()
							? "osnova/fav_ikonica4a.gif"
							: radioIcon5.isSelected()
								? "osnova/fav_ikonica5a.gif"
								: radioIcon6.isSelected()
									? "osnova/fav_ikonica6a.gif"
									: radioIcon7.isSelected()
										? "osnova/fav_ikonica7a.gif"
										: radioIcon8.isSelected()
											? "osnova/fav_ikonica8a.gif"
											: radioIcon9.isSelected()
												? "osnova/fav_ikonica9a.gif"
												: radioIcon10.isSelected()
													? "osnova/fav_ikonica10a.gif"
													: radioIcon11.isSelected()
														? "osnova/fav_ikonica11a.gif"
														: radioIcon12.isSelected()
															? "osnova/fav_ikonica12a.gif"
															: radioIcon13.isSelected() 
																? "osnova/fav_ikonica13a.gif"
																: radioIcon14.isSelected() 
																	? "osnova/fav_ikonica14a.gif"
																	: radioIcon15.isSelected() 
																		? "osnova/fav_ikonica15a.gif"
																		: radioIcon16.isSelected() 
																			? "osnova/fav_ikonica16a.gif"
																			: radioIcon17.isSelected() 
																				? "osnova/fav_ikonica17a.gif"
																				: "osnova/fav_ikonica18a.gif";
	}

	public String izabranaIkonicaRoll() {
		
		// Same order and same fallback as izabranaIkonica, but it returns the b variant of each
		// path, and osnova/favoriti_meni_aktivna.gif for radioIcon1. Keep both chains in step so
		// the two paths describe the same choice.
		return radioIcon1.isSelected()
				? "osnova/favoriti_meni_aktivna.gif"
				: radioIcon2.isSelected()
					? "osnova/fav_ikonica1b.gif"
					: radioIcon3.isSelected()
						? "osnova/fav_ikonica3b.gif"
						: radioIcon4.isSelected()
							? "osnova/fav_ikonica4b.gif"
							: radioIcon5.isSelected()
								? "osnova/fav_ikonica5b.gif"
								: radioIcon6.isSelected()
									? "osnova/fav_ikonica6b.gif"
									: radioIcon7.isSelected()
										? "osnova/fav_ikonica7b.gif"
										: radioIcon8.isSelected()
											? "osnova/fav_ikonica8b.gif"
											: radioIcon9.isSelected()
												? "osnova/fav_ikonica9b.gif"
												: radioIcon10.isSelected()
													? "osnova/fav_ikonica10b.gif"
													: radioIcon11.isSelected()
														? "osnova/fav_ikonica11b.gif"
														: radioIcon12.isSelected()
															? "osnova/fav_ikonica12b.gif"
															: radioIcon13.isSelected() 
																? "osnova/fav_ikonica13b.gif"
																: radioIcon14.isSelected() 
																	? "osnova/fav_ikonica14b.gif"
																	: radioIcon15.isSelected() 
																		? "osnova/fav_ikonica15b.gif"
																		: radioIcon16.isSelected() 
																			? "osnova/fav_ikonica16b.gif"
																			: radioIcon17.isSelected() 
																				? "osnova/fav_ikonica17b.gif"
																				: "osnova/fav_ikonica18b.gif";
	}

	/**
	 * Only the name is checked; the icon needs no check because izabranaIkonica always returns a
	 * path. A name of only spaces trims to length 0 and fails, which shows the message and moves
	 * focus back to txtNaziv.
	 */
	protected boolean kontrola() {
		
		boolean ispravno = true;
		
		if (txtNaziv.getText().trim().length() == 0){
			SwingUtil.prikaziNeispravanUnos(IzborFavoritaDialog.this, "Unesite naziv!");
			ispravno = false;
			SwingUtil.setFocusTo(txtNaziv, true);
		}
				
		return ispravno;
	}
	

	@Override
	public void close() {
		
		// A failed check returns before super.close, so the dialog stays open until a name is
		// entered.
		if (!kontrola()) return;
		super.close();
	}
	
	}
