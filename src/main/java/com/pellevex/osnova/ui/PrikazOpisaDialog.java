/*
 * Shows a given text in a scrolling text area, 750 by 400, with a single Nastavi button; okPressed
 * and close only delegate to the base dialog.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PrikazOpisaDialog extends OsnovaDialog {

	/**
	 * Has no initializer because it is assigned inside the base constructor through
	 * createDialogArea; an initializer here would run afterwards and reset it to null.
	 */
	private JTextArea txtOpis;

	private static final long serialVersionUID = 298495479654150852L;

	public PrikazOpisaDialog(Frame owner, String aOpis) throws HeadlessException {
		super(owner, false);
		
		// Depends on the base constructor having already called createDialogArea, the only place
		// txtOpis is created.
		txtOpis.setText(aOpis);
		pack();
	}

	protected Container createDialogArea() {
		Container panel = super.createDialogArea();

		initComponents();
		layoutComponents(panel);

		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);

		return panel;
	}

	private void initComponents() {
		
		txtOpis = SwingUtil.createTextArea();
	}

	private void layoutComponents(Container aContainer) {
		JPanel content1 = UnosFrame.createBorderPane();
		content1.add(SwingUtil.areaInScrollPane(txtOpis, 750, 400),BorderLayout.SOUTH);

		aContainer.add(content1);
	}

	protected void createButtonsForBar(Container aContainer) {
		createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
	}

	protected void okPressed() {
		super.okPressed();
	}

	public void close() {
		super.close();
	}

}
