/*
 * A non-modal dialog that picks a worker and a percentage, read back through izabraniRadnik and
 * izabraniProcenat. The worker code field shows the worker's full name from the RADNICI table for
 * the current company, and a key listener adds browsing. okPressed rejects a percentage of 0.
 * close() first calls kontrola, which rejects a negative percentage.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzborAvansaDialog extends OsnovaDialog {

    private JTextField txtRadnik;
    private JTextField txtRadnikNaziv;
    private JTextField txtProcenat;
    
    /**
     * Needed by the worker browse key listener attached in the constructor.
     */
    Application application;
    
	private static final long serialVersionUID = 298495479654150852L;

	public IzborAvansaDialog(Frame owner, Application aApplication) throws HeadlessException {
    	super(owner, false);
    	application=aApplication;
    	
		// txtRadnik already exists here because createDialogArea, which calls initComponents, has
		// run by the time super returns.
		txtRadnik.addKeyListener(KeyListeners.browseRadnici(txtRadnik,application));
    	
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
    	SystemOut.println("----initComponents---------");
    	
    	
    	txtRadnik = SwingUtil.createSelectAllTextField(35, true, 4);
    	txtRadnik.setDocument(new NumberDocument(6));
    	
    	txtRadnikNaziv = SwingUtil.createReadOnlyTextField(318);
    	
    	
    	// The name shown is IME, OTAC and PREZIME joined with spaces, filtered by the company code
    	// in SIFRAP.
    	txtRadnik.addFocusListener(new NazivPoKljucuListener(txtRadnik, txtRadnikNaziv,
    			"RADNICI","SIFRA","concat_ws(' ',IME,OTAC,PREZIME)NAZIV","SIFRAP",new Integer(Procedure.sifra_preduzeca)));
    	PelleVex.setPelleVexTraversal(txtRadnik, false);
    	
    	
    	txtProcenat = SwingUtil.createSelectAllTextField(120, true, 4);
    	// The same number document settings as the amount fields in the hours dialog, used here
    	// for the percentage.
    	txtProcenat.setDocument(new NumberDocument(6, 2));
    	
    }

    private void layoutComponents(Container aContainer) {
        JPanel content1 = UnosFrame.createBorderPane();
        	// Two rows, worker then percentage, placed at the south of a border pane.
        	JPanel content = UnosFrame.createGridPane(2, 1);
        
		    JPanel row = UnosFrame.createFlowPane();
		    	row.add(SwingUtil.createJLabel("Radnik:", 110,14));
		    row.add(txtRadnik);
		    row.add(txtRadnikNaziv);
		    content.add(row);
		    
		    row = UnosFrame.createFlowPane();
		    	row.add(SwingUtil.createJLabel("Procenat:", 110,14));
		    row.add(txtProcenat);
		    content.add(row);
		    
		    content1.add(content,BorderLayout.SOUTH);
        
		    aContainer.add(content1);
    }

    protected void createButtonsForBar(Container aContainer) {
    	createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
        createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    }
    
    public int izabraniRadnik() {
    	// Returns the typed worker code, not a database ID; 0 when empty or unparseable.
    	return NumberUtil.strToIntDef(txtRadnik.getText().trim(), 0);
	}
    
    public double izabraniProcenat() {
    	return NumberUtil.strToDoubleDef(txtProcenat.getText().trim(), 0);
	}
    
    protected void okPressed() {
		
    	double procenat=NumberUtil.strToDoubleDef(txtProcenat.getText().trim(), 0);
		// Parsed as a double here, so an empty field and an explicit 0 are both rejected.
		if(procenat==0){
			SwingUtil.prikaziNeispravanUnos(this, "Unesite procenat stimulacije !");
			SwingUtil.setFocusTo(txtProcenat, true);	
			return;
		}
				
		super.okPressed();
	}
	
    /**
     * smjestiti u Nadklasu
     */
	protected boolean kontrola(){
		boolean ispravno = true;
    	
		// Here the percentage is parsed as an int, not a double as in okPressed, and only a
		// negative value fails, so 0 passes this check.
		int procenat = NumberUtil.strToIntDef(txtProcenat.getText().trim(), 0);
        if (procenat < 0) {
        	SwingUtil.prikaziNeispravanUnos(this, "Unesite procenat");
        	ispravno = false;
        	SwingUtil.setFocusTo(txtProcenat, true);
        }

        return ispravno;
	}

    public void close() {
		// A failed check keeps the dialog open; otherwise the superclass close runs.
		if(!kontrola()) 
			return;
		
    	SystemOut.println("----close()-");
    	
    	super.close();
	}
}
