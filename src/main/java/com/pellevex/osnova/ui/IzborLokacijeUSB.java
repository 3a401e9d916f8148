/*
 * Small dialog asking for a location entry, whose label suggests letters such as F or G, with
 * Nastavi and Izlaz buttons. The single text field is built in createDialogArea, and
 * izabranaLokacija reads it back trimmed.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzborLokacijeUSB extends OsnovaDialog {

	/**
	 * Komponente datoteke
	 */
	private JTextField txtLokacija;
	
	private JLabel lblLokacija;
	/**
	 * Konstruktor datoteke
	 */
	public IzborLokacijeUSB(final Frame owner) throws HeadlessException {
		// txtLokacija is built through createDialogArea within this super call, before pack sizes
		// the dialog.
		super(owner, true);
		setCaption("Izbor lokacije");
		pack();
	}

	@Override
	protected Container createDialogArea() {
		final Container panel = super.createDialogArea();
		initComponents();
		layoutComponents(panel);
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}

	private void initComponents() {
			txtLokacija = SwingUtil.createTransparentSelectAllTextField(35, true, 4, Color.black);
			// Setting a new document replaces the field's text model, so any text set before this
			// line would be lost.
			txtLokacija.setDocument(new StringDocument(1));
	}

	private void layoutComponents(final Container aContainer) {
		// radioContent is left empty but is still added to the container ahead of content.
		final JPanel radioContent = UnosFrame.createGridPane(1, 1);
		final JPanel content = UnosFrame.createGridPane(0, 1);
		// This first flow pane is replaced before use; only the second one holds the label and the
		// field.
		JPanel row = UnosFrame.createFlowPane();
		PelleVex.setPelleVexTraversal(content, true);
		row = UnosFrame.createFlowPane();
		lblLokacija = SwingUtil.createJLabel("Lokacija (F,G...)" + ":", 100);
		row.add(lblLokacija);
		row.add(txtLokacija);
		content.add(row);

		aContainer.add(radioContent);
		aContainer.add(content);
	}

	@Override
	protected void createButtonsForBar(final Container aContainer) {
		createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}

	public String izabranaLokacija() {
			// Returns the entry trimmed, an empty string when nothing was typed; the dialog's
			// return code is not checked here.
			return txtLokacija.getText().trim();
	}

	private static final long serialVersionUID = 298495479654150852L;
}
