/*
 * Shows an expired-licence notice with an explanatory message, a link for extending the licence,
 * and three buttons for choosing reports access, demo mode or exit. The base dialog builds the
 * content through createDialogArea and the button row through createButtonsForBar. The demo flag
 * tells the two continuing choices apart, because the demo button also finishes through okPressed.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.LinkURLLabel;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.HeadlessException;

import javax.swing.JPanel;

public class PristupIsteklaLicencaDialog extends OsnovaDialog {
	boolean demo = false;
	private static final long serialVersionUID = 298495479654150852L;
	
	public PristupIsteklaLicencaDialog(Dialog owner, String aPoruka) throws HeadlessException {
		super(owner, aPoruka);
		setCaption("Istekla licenca");
		pack();
	}

	@Override
	protected Container createDialogArea() {
		Container panel = super.createDialogArea();
		
		initComponents();
		layoutComponents(panel);

		// Clears any fixed preferred size so the panel's size is computed from the labels added
		// above.
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}
	
	private void initComponents() {
	}

	private void layoutComponents(Container aContainer) {
		// Six rows by one column, one row for each label added below.
		JPanel lCont = UnosFrame.createGridPane(6, 1);
		lCont.add(SwingUtil.createJLabel("Licenca je istekla " + report + "!", 340, 14, UnosFrame.bojaLabela, 2));
		// Blank labels act as vertical spacers between the message rows.
		lCont.add(SwingUtil.createJLabel(" ", 24, 2));
		lCont.add(SwingUtil.createJLabel("Možete izabrati pristup izvještajima, ili pristup za rad u demo verziji!", 24, 14, UnosFrame.bojaLabela, 2));
		lCont.add(SwingUtil.createJLabel(" ", 24, 2));
		lCont.add(new LinkURLLabel("http://software-vendor.example", "Licencu možete produžiti na sajtu www.software-vendor.example!", 14));
		lCont.add(SwingUtil.createJLabel(" ", 24, 2));
		aContainer.add(lCont);
	}
	
	@Override
	protected void createButtonsForBar(Container aContainer) {
		super.createButton("Izvještaji", "button.ok", ImageCache.getIcon("osnova/green-printer.png"), aContainer);
		super.createButton("Demo verzija", "button.call", ImageCache.getIcon("osnova/free_trial.gif"), aContainer);
		super.createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}

	@Override
	public void callPressed() {
		// Set before the inherited call and okPressed, so anything run by them, or reading the
		// flag afterwards, sees the demo choice.
		demo = true;
		super.callPressed();
		okPressed();
	}
}
