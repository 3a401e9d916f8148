/*
 * Collects an amount and an optional municipality code in a non-modal dialog and hands them back
 * through getters. The superclass builds the content through createDialogArea, which creates the
 * fields in initComponents before layoutComponents places them. Confirming goes through okPressed,
 * which accepts the input only when exactly one of percentage and amount is nonzero. Closing goes
 * through close, which first lets kontrola check the percentage field.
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

public class IzborStimulacijeDialog extends OsnovaDialog {

	
	private javax.swing.JTextField txtOrg, txtOrg_naziv, txtProcenat, txtIznos;
	/**
	 * Context handed to KeyListeners.browseOrg when initComponents wires the org field.
	 */
	Application application;
	private static final long serialVersionUID = 298495479654150852L;
	
	
    /**
     * Passing false to the superclass makes this dialog non-modal, unlike the other dialogs here.
     */
    public IzborStimulacijeDialog(Frame owner,Application aApplication) throws HeadlessException {
        super(owner,false);
		application=aApplication;
        pack();
    }

    
    protected Container createDialogArea(){
    	Container panel = super.createDialogArea();
		initComponents();
		layoutComponents(panel);
		// Clearing the preferred size lets the panel take its size from its children when pack
		// runs.
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);
    	return panel;
    }
    
    private void initComponents(){
    	SystemOut.println("----initComponents---------");
      	       txtOrg = SwingUtil.createSelectAllTextField(70, true, JTextField.RIGHT);
		       txtOrg.setDocument(new NumberDocument(6));

        txtOrg_naziv = SwingUtil.createReadOnlyTextField(250);
		// The listener gets the code field, the read-only name field, the strings ORG, SIFRA,
		// NAZIV and SIFRAP, and the company code from Procedure.sifra_preduzeca.
		txtOrg.addFocusListener(new NazivPoKljucuListener(txtOrg,txtOrg_naziv,"ORG","SIFRA","NAZIV","SIFRAP",new Integer(Procedure.sifra_preduzeca)) );
		txtOrg.addKeyListener(KeyListeners.browseOrg(txtOrg,application));
		PelleVex.setPelleVexTraversal(txtOrg, false);
          
          txtProcenat = SwingUtil.createSelectAllTextField(120, true, JTextField.RIGHT);
       	  txtProcenat.setDocument(new NumberDocument(6,2));
          
          txtIznos = SwingUtil.createSelectAllTextField(120, true, JTextField.RIGHT);
		  txtIznos.setDocument(new NumberDocument(6,2));	
        	

	}

    
    private void layoutComponents(Container aContainer){

        JPanel content1 = UnosFrame.createBorderPane();
        JPanel content = UnosFrame.createGridPane(2, 1);
        
        JPanel row =UnosFrame.createFlowPane();
        
        	row.add(SwingUtil.createJLabel("Org.jed:", 110,14));
            row.add(txtOrg);
            row.add(txtOrg_naziv);
        
        	content.add(row);
        
        	row =UnosFrame.createFlowPane();
             row.add(SwingUtil.createJLabel("Procenat:", 110,14));
            row.add(txtProcenat);
            
            row.add(SwingUtil.createJLabel("Iznos:", 55,14));
            row.add(txtIznos);

            content.add(row);
			
			// The two-row grid sits in the south region of the border pane.
			content1.add(content, BorderLayout.SOUTH);
			
			
			aContainer.add(content1);
    }

    protected void createButtonsForBar(Container aContainer) {
        
        createButton("Nastavi", "button.ok", 
        		ImageCache.getIcon("osnova/1_ok.gif"),
                aContainer);

        createButton("Izlaz", "button.cancel",
        		ImageCache.getIcon("osnova/hsi_ni01.gif"),
                aContainer);
    }

    
    
    /**
     * Each getter reparses the trimmed field text on every call, passing 0 as the default value,
     * so nothing is cached between calls.
     */
    public int izabraniOrg(){
    	return NumberUtil.strToIntDef(txtOrg.getText().trim(),0);
    }
    public double izabraniProcenat(){
    	return NumberUtil.strToDoubleDef(txtProcenat.getText().trim(),0);
    }
    public double izabraniIznos(){
    	return NumberUtil.strToDoubleDef(txtIznos.getText().trim(),0);
    }

  
    
    /**
     * Exactly one of the two values must be nonzero. With percentage 10 and amount 0 the dialog
     * confirms. With 10 and 500, or with 0 and 0, it shows a message and stays open.
     */
    protected void okPressed() {
    	
    	
  			double procenat = NumberUtil.strToDoubleDef(txtProcenat.getText().trim(),0);
  			double iznos    = NumberUtil.strToDoubleDef(txtIznos.getText().trim(),0);
  	       	if (procenat==0&&iznos==0){
				SwingUtil.prikaziNeispravanUnos(this,"Unesite procenat ili iznos stimulacije !");
				// Both failures send focus back to the percentage field, even when the amount is
				// the field to change.
				SwingUtil.setFocusTo(txtProcenat,true);
				
				return;
			}       
  	        if (procenat!=0&&iznos!=0){
				SwingUtil.prikaziNeispravanUnos(this,"Procenat i iznos ne mogu istovremeno biti razliciti od nula !");
				SwingUtil.setFocusTo(txtProcenat,true);
				
				return;	
  	        }  
  	        super.okPressed();  	        
    }
    	
       
	
   
    /**
     * Reads the percentage as an int and fails only when that value is below zero. Every other
     * value passes.
     */
    protected boolean kontrola(){
    	boolean ispravno=true;
    	
	        		if (NumberUtil.strToIntDef(txtProcenat.getText().trim(), 0) < 0){
   				SwingUtil.prikaziNeispravanUnos(this,"Unesite procenat");
				ispravno=false;
				SwingUtil.setFocusTo(txtProcenat,true);
				return ispravno;
	        }
	   
		
		
        return ispravno;
    }
    

    /**
     * The dialog stays open while kontrola fails. Otherwise the superclass close runs.
     */
    public void close() {
        if( ! kontrola() ) {
            return;
        }
        SystemOut.println("----close()-");
        super.close();
    }	
    

    
    

}
