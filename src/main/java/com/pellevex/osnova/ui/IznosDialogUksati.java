/*
 * Asks for an amount and a municipality code in a modal dialog with a blue content panel. The
 * superclass builds the fields through createDialogArea and initComponents. The constructor then
 * adds the municipality browse key listener, because it needs the application context, which is
 * only stored after super returns. okPressed rejects a nonzero municipality code whose caption
 * field is still empty. Both getters move focus to the caller's field before returning a value.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IznosDialogUksati extends OsnovaDialog {

	private javax.swing.JTextField txtIznos;
	/**
	 * txtFocus is the caller's field and receives focus whenever a value is read back.
	 */
	private javax.swing.JTextField txtOpstina, txtOpstinaNatpis, txtFocus;	
	private Application app;
	/**
	 * Set by okPressed from the municipality field. This class does not read it again.
	 */
	private Integer opstina;

	
	private static final long serialVersionUID = 298495479654150852L;
	
	
    public IznosDialogUksati(Frame owner, Application aPp, JTextField aTxtFokus) throws HeadlessException {
        super(owner, true);
        app=aPp;
        txtFocus=aTxtFokus;
        setCaption("Unos iznosa");
        // This call needs txtOpstina to exist already, so createDialogArea must have run inside
        // the superclass constructor.
        txtOpstina.addKeyListener(KeyListeners.browseOpstina(txtOpstina,this.app));
        pack();
    }

    
    protected Container createDialogArea(){
    	Container panel = super.createDialogArea();
		initComponents();
		layoutComponents(panel);
		panel.setPreferredSize(null);
		panel.setBackground(Color.blue);
	
		PelleVex.setPelleVexTraversal(panel, true);
    	return panel;
    }
    
    private void initComponents(){
    	txtIznos = SwingUtil.createSelectAllTextField(100, true, JTextField.RIGHT);
        txtIznos.setDocument(new NumberDocument(9,2));
        
        txtOpstina = SwingUtil.createSelectAllTextField(60, true, JTextField.RIGHT);
        txtOpstina.setDocument(new NumberDocument(3));
        txtOpstinaNatpis = SwingUtil.createReadOnlyTextField(200);
        // The code field fills the read-only caption field through this listener. okPressed later
        // uses an empty caption as a sign that no name was found.
        txtOpstina.addFocusListener( new NazivPoKljucuListener(txtOpstina,txtOpstinaNatpis,"OPSTINA","SIFRA","NAZIV"));
        
        PelleVex.setPelleVexTraversal(txtOpstina, false);


	}

    
    private void layoutComponents(Container aContainer) {

         JPanel content =UnosFrame.createGridPane(2, 1);

		 JPanel row =UnosFrame.createFlowPane();
			row.add(SwingUtil.createJLabel("Iznos :", 74));
			row.add(txtIznos);
       	content.add(row);
        
       	row =UnosFrame.createFlowPane();
	    	row.add(SwingUtil.createJLabel("Opština :", 74));
	        row.add(txtOpstina);
	        row.add(txtOpstinaNatpis);
        content.add(row);
        
		aContainer.add(content);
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
     * Moves focus to the caller's field first, then returns the amount, with 0 passed as the
     * default.
     */
    public double izabranaVrijednost(){
    	SwingUtil.setFocusTo(txtFocus,true);  
    	
    	return NumberUtil.strToDoubleDef(txtIznos.getText().trim(),0);
    }
    
    
	public int izabranaVrijednostOpstina() {
		SwingUtil.setFocusTo(txtFocus, true);
		return NumberUtil.strToIntDef(txtOpstina.getText().trim(), 0);
	}

    
    protected void okPressed() {
    	// Captures the caption text so it can be compared with the code below.
    	String opstinanaziv	   = String.valueOf(txtOpstinaNatpis.getText().trim());  	     
  	    opstina           = new Integer(NumberUtil.strToIntDef(txtOpstina.getText().trim(),0));  	            	
      	// A blank or zero code passes, so the municipality is optional. A code of 12 with an empty
      	// caption shows an error, moves focus to the code field and keeps the dialog open.
      	if (opstina.intValue()!=0&&opstinanaziv.length()==0){
			JOptionPane.showMessageDialog(this,"Opština sa datom šifrom ne postoji.","UPOZORENJE", JOptionPane.ERROR_MESSAGE);
			txtOpstina.requestFocusInWindow();			
			return;
  	    }
  	    super.okPressed();  	       
	
    }
   
}
