/*
 * Asks for a single numeric amount in one labelled row and returns it as a double through
 * izabranaVrijednost. The two constructors differ only in the caption: one uses a fixed text and
 * the other uses the caller's title. createDialogArea builds the field and its row, and
 * createButtonsForBar adds Nastavi and Izlaz buttons bound to button.ok and button.cancel.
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

public class IznosDialog extends OsnovaDialog {

	private JTextField  txtIznos;
        
        private static final long serialVersionUID = 298495479654150852L;
	
        public IznosDialog(Frame owner) throws HeadlessException {
            super(owner, true);
                setCaption("Unos iznosa");
                pack();
	}
        public IznosDialog(Frame owner, String aTitle) throws HeadlessException {
            super(owner, true);
                setCaption(aTitle);
                pack();
	}

      
	protected Container createDialogArea() {
            Container panel = super.createDialogArea();
            initComponents();
            layoutComponents(panel);
            // Clearing the preferred size lets pack size the panel from the single row added in
            // layoutComponents.
            panel.setPreferredSize(null);
            
            PelleVex.setPelleVexTraversal(panel,true);
            
            return panel;
	}

	private void initComponents() {
            txtIznos = SwingUtil.createSelectAllTextField(100, true, 4);
            // The factory's document is replaced by a NumberDocument built with 9 and 2.
            txtIznos.setDocument(new NumberDocument(9,2) ); 
	}
	
	private void layoutComponents(Container aContainer) {
            JPanel content = UnosFrame.createGridPane(1, 1);
            JPanel row;
            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("Iznos:",74));
            row.add(txtIznos);
            content.add(row);

            aContainer.add(content);

	}
	
	protected void createButtonsForBar(Container aContainer) {
            createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
            createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}

	
	public double izabranaVrijednost() {
		
            // The text is trimmed and parsed with 0 as the default, so an empty field returns 0.0,
            // the same as an entered zero.
            return  NumberUtil.strToDoubleDef(txtIznos.getText().trim(),0);
        }	
                
}
