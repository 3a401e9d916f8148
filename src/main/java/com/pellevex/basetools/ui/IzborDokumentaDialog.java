/*
 * Shows a modal dialog with a read-only total and an editable document number, plus an optional
 * row of four payment-type radio buttons, and lets the caller read back the entered number and the
 * total for a given payment type. createDialogArea creates the widgets and then lays them out. The
 * constructors write into those widgets right after super(...), so they rely on the area being
 * built by then. close runs kontrola first and keeps the dialog open while the document number is
 * negative.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class IzborDokumentaDialog extends OsnovaDialog {

	private JTextField txtUkupno;
	private JTextField txtDokument;
	/**
	 * Total passed in by the caller and shown in txtUkupno as its decimal string, e.g. 125.5
	 * becomes "125.5", which izabraniIznosi parses back.
	 */
	private double ukIznos = 0.0;

	private JRadioButton radioGotovina;
	private JRadioButton radioVirman;
	private JRadioButton radioCek;
	private JRadioButton radioKartica;

	private static final long serialVersionUID = 298495479654150852L;

	/**
	 * @param owner
	 * @param aIznos
	 * @throws java.awt.HeadlessException
	 */
	public IzborDokumentaDialog(Frame owner, double aIznos)
			throws HeadlessException {
		super(owner, true);
		setCaption("Upis broja ra\u010duna");
		ukIznos = aIznos;
		txtUkupno.setText(ukIznos + "");
		// The prefilled "-1" is below zero, so kontrola rejects it until the user enters 0 or a
		// positive number.
		txtDokument.setText("-1");
		pack();
	}

	/**
	 * konstruktor za maloprodaju
	 * 
	 * @param owner
	 * @param aIznos
	 * @param aGotovina
	 * @param aSklaMaloprodaja
	 * @throws HeadlessException
	 */
	public IzborDokumentaDialog(Frame owner, double aIznos,
			boolean aGotovina, boolean aSklaMaloprodaja)
			throws HeadlessException {
		// The second superclass argument is 1 for retail and 0 otherwise; layoutComponents adds
		// the radio row only when izbor equals 1.
		super(owner, aSklaMaloprodaja ? 1 : 0);
		setCaption("Upis broja ra\u010duna");
		ukIznos = aIznos;
		txtUkupno.setText(ukIznos + "");
		// Cash or transfer is preselected from aGotovina; check and card keep the unselected state
		// they were created with.
		radioGotovina.setSelected(aGotovina);
		radioVirman.setSelected(!aGotovina);
		txtDokument.setText("-1");
		SystemOut.println("----aGotovina---------" + aGotovina);
		pack();
	}

	@Override
	protected Container createDialogArea() {
		Container panel = super.createDialogArea();
		initComponents();
		layoutComponents(panel);
		// Clearing the preferred size makes the panel size itself from its children again, so
		// pack() in the constructors fits the dialog to the content.
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}
	
	private void initComponents() {
		radioGotovina = SwingUtil.createJRadioButton("Gotovina", 20, true);
		radioVirman = SwingUtil.createJRadioButton("Virman", 20, false);
		radioCek = SwingUtil.createJRadioButton("\u010cek", 20, false);
		radioKartica = SwingUtil.createJRadioButton("Kartica", 20, false);
		SystemOut.println("----initComponents---------");

		txtUkupno = SwingUtil.createSelectAllTextField(120, 35, 4);
		txtUkupno.setFont(new Font("SansSerif", Font.BOLD, 22));
		txtUkupno.setForeground(Color.red);
		// The total is display-only: not focusable, so focus traversal skips it and only the
		// document field takes input.
		txtUkupno.setFocusable(false);

		txtDokument = SwingUtil.createSelectAllTextField(120, 35, 4);
		txtDokument.setFont(new Font("SansSerif", Font.BOLD, 20));
		txtDokument.setDocument(new NumberDocument(9));

	}

	private void layoutComponents(Container aContainer) {
		JPanel content1 = UnosFrame.createBorderPane();
		JPanel content = UnosFrame.createGridPane(2, 1);
		JPanel row = UnosFrame.createFlowPane();
		
		// The radio row goes in NORTH, and row is replaced by a fresh flow pane so the total label
		// does not land beside the radio buttons.
		if (izbor == 1) {
			ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
			rBtns.add(radioGotovina);
			rBtns.add(radioVirman);
			rBtns.add(radioCek);
			rBtns.add(radioKartica);
			row.add(SwingUtil.createRadioGroupPane(rBtns, 4, 1));
			content1.add(row, BorderLayout.NORTH);
			row = UnosFrame.createFlowPane();
		}

		// A two-row grid holds the total row above the document row, and the grid sits in SOUTH.
		row.add(SwingUtil.createJLabel("Ukupno:", 110, 24, Color.red));
		row.add(txtUkupno);
		content.add(row);
		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Dokument:", 110, 20));
		row.add(txtDokument);
		content.add(row);
		content1.add(content, BorderLayout.SOUTH);
		
		aContainer.add(content1);
	}

	/**
	 * 
	 * @param aContainer
	 */
	protected void createButtonsForBar(Container aContainer) {
		createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}

	public int izabraniDokument() {
		// Text that cannot be parsed yields the fallback 0.
		int dok = NumberUtil.strToIntDef(txtDokument.getText().trim(), 0);
		return dok == 0 ? 0 : dok;
	}
	
	/**
	 * 1=gotovina
	 * 2=virman
	 * 3=ček
	 * 4=kartica
	 * 
	 * @param broj
	 * @return
	 */
	public double izabraniIznosi(int broj) {
		// Returns the total only when broj names the button that is selected, otherwise 0.0; with
		// Virman selected, izabraniIznosi(2) gives the parsed total and izabraniIznosi(1) gives
		// 0.0.
		double iznos = 0.0;
		if (broj == 1 && radioGotovina.isSelected())
			iznos = NumberUtil.strToDoubleDef(txtUkupno.getText().trim(), 0.0);
		if (broj == 2 && radioVirman.isSelected())
			iznos = NumberUtil.strToDoubleDef(txtUkupno.getText().trim(), 0.0);
		if (broj == 3 && radioCek.isSelected())
			iznos = NumberUtil.strToDoubleDef(txtUkupno.getText().trim(), 0.0);
		if (broj == 4 && radioKartica.isSelected())
			iznos = NumberUtil.strToDoubleDef(txtUkupno.getText().trim(), 0.0);
		
		return iznos;
	}

	protected boolean kontrola() {
		boolean ispravno = true;
		// "-1" fails here while "0" and "42" pass; unparsable text falls back to 0 and also
		// passes.
		if (NumberUtil.strToIntDef(txtDokument.getText().trim(), 0) < 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Unesite broj fiskalnog ra\u010duna koji stornirate ili '0'.");
			ispravno = false;
			SwingUtil.setFocusTo(txtDokument, true);
		}
		return ispravno;
	}

	public void close() {
		// When kontrola fails the dialog stays open with focus already moved to the document
		// field.
		if (!kontrola())
			return;
		SystemOut.println("----close()-");
		super.close();
	}

}
