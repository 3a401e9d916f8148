/*
 * Shows a JColorChooser inside a BaseDialog and reports a colour. createDialogArea creates the
 * chooser and places it in a FlowLayout panel. izabranaBoja returns the chooser's colour when
 * getReturnCode is 1, and otherwise boja, the colour passed to the constructor.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.PelleVex;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

public class IzborBojeDialog  extends BaseDialog{

	private JColorChooser izborBoje;

	/**
	 * The constructor replaces this UnosFrame.pozadina default with aPozadina.
	 */
	private Color boja = UnosFrame.pozadina;

	private static final long serialVersionUID = 298495479654150852L;

	public IzborBojeDialog(
            Frame owner, Color aPozadina)
        throws HeadlessException {
        super(owner);
        boja = aPozadina;
        setCaption("Izbor boje");
    }

    protected Container createDialogArea() {
    	Container panel = super.createDialogArea();
        // create some components
        initComponents();
        // now layout them
        layoutComponents(panel);
        // Passing null lets the panel's preferred size come from its layout again.
        panel.setPreferredSize(null);
        PelleVex.setPelleVexTraversal(panel, true);
        return panel;
    }

    private void initComponents() {
	    izborBoje = new JColorChooser();
    }

    private void layoutComponents(Container aContainer) {
	    JPanel flow = new JPanel(new FlowLayout());
        flow.add(izborBoje);
        aContainer.add(flow);
    }

    public Color izabranaBoja() {
	    return getReturnCode() == 1 ? izborBoje.getColor() : boja;
    }
}
