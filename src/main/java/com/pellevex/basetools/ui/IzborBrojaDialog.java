/*
 * Asks for a number in an OsnovaDialog and returns it as an int. createDialogArea makes a text
 * field through SwingUtil.createSelectAllTextField, backed by a NumberDocument built with 11, and
 * places it beside a "Broj:" label in a one-cell grid. createButtonsForBar adds the button bar,
 * and izabranaVrijednost parses the field's text.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class IzborBrojaDialog  extends OsnovaDialog {

	private JTextField txtBroj;
	
	private static final long serialVersionUID = 298495479654150852L;

	public IzborBrojaDialog(
            Frame owner)
        throws HeadlessException {
        super(owner, true);
        setCaption("Unos broja");
        pack();
    }
	
	/**
	 * Same as the one-argument constructor, but with aTitle as the caption.
	 */
	public IzborBrojaDialog(
	        Frame owner, String aTitle)
	    throws HeadlessException {
	    super(owner, true);
	    setCaption(aTitle);
	    pack();
	}

    protected Container createDialogArea() {
    	Container panel = super.createDialogArea();
        // create some components
        initComponents();
        // now layout them
        layoutComponents(panel);
        // Null lets the panel's preferred size come from its layout again.
        panel.setPreferredSize(null);
        PelleVex.setPelleVexTraversal(panel, true);
        return panel;
    }

    private void initComponents() {
	    txtBroj = SwingUtil.createSelectAllTextField(100, true, SwingUtilities.RIGHT);
	    txtBroj.setDocument(new NumberDocument(11));
    }

    private void layoutComponents(Container aContainer) {
	    JPanel content = UnosFrame.createGridPane(1, 1);
	    JPanel row = UnosFrame.createFlowPane();
	    row.add(SwingUtil.createJLabel("Broj:",74));
        row.add(txtBroj);
        content.add(row);
        aContainer.add(content);
    }
    
    /**
     * Adds the two buttons in this order, keyed button.ok and button.cancel, each with an icon
     * from ImageCache.
     */
    protected void createButtonsForBar(Container aContainer) {
        createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
        createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    }

    /**
     * Trims the text first and passes 0 as the default to NumberUtil.strToIntDef.
     */
    public int izabranaVrijednost() {
	    return NumberUtil.strToIntDef(txtBroj.getText().trim(), 0);
    }
}
