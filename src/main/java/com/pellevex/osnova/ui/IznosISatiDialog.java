/*
 * Asks for an hour type, a count of hours and, depending on a flag, an amount in a modal dialog.
 * Fields are created once in initComponents during the superclass construction and placed by
 * layoutComponents. The three-argument-plus-flag constructor clears the dialog area and lays the
 * same fields out again, this time with the flag set. okPressed requires an hour type in all
 * cases. It requires an amount only when the pressed button is not Brisanje and the amount row is
 * shown.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IznosISatiDialog extends OsnovaDialog {

	
	private javax.swing.JTextField txtIznos, txtVrstaSati, txtVrstaSatiNatpis, txtBrSati;
	/**
	 * When true, the amount row is left out of the layout and the amount check in okPressed is
	 * skipped.
	 */
	boolean bezIznosa=false;
	
	private static final long serialVersionUID = 298495479654150852L;
	
	
    public IznosISatiDialog(Frame owner,Application aApp) throws HeadlessException {
        super(owner,true);
        setCaption("Unos iznosa");
        // The browse listener is added here because the application is only a constructor argument
        // and is not available to createDialogArea.
        txtVrstaSati.addKeyListener(KeyListeners.browseVrstaSatiIznosom(txtVrstaSati,aApp));
        pack();
    }


    
    
    
    /**
     * This constructor adds no browse key listener to the hour-type field, so the field is entered
     * only as typed text.
     */
    public IznosISatiDialog(Frame owner,String aTitle) throws HeadlessException {
        super(owner,true);               
        setCaption(aTitle);
        pack();
    }
    
    
    public IznosISatiDialog(Frame owner,Application aApp,String aTitle,boolean aUnosIznosa) throws HeadlessException {
        super(owner,true);               
        setCaption(aTitle);        
        txtVrstaSati.addKeyListener(KeyListeners.browseVrstaSatiIznosom(txtVrstaSati,aApp));
        // Any layout built during the superclass constructor ran with bezIznosa still false and so
        // included the amount row. That is why the area is rebuilt below.
        bezIznosa=aUnosIznosa;
        SystemOut.println("bezIznosa----"+bezIznosa);
        // rebuild the layout now that bezIznosa is known
        getDialogArea().removeAll();
        // The existing field objects are reused, because initComponents is not called again.
        layoutComponents(getDialogArea());
        pack();
    }
    
    
    protected Container createDialogArea(){
    	Container panel = super.createDialogArea();
		initComponents();
		layoutComponents(panel);
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);
    	return panel;
    }
    
    private void initComponents(){
    		      txtVrstaSati = SwingUtil.createSelectAllTextField(50, true, JTextField.RIGHT);
	              txtVrstaSati.setDocument(new NumberDocument(3));
	              
	          txtVrstaSatiNatpis = SwingUtil.createReadOnlyTextField(200);
		      txtVrstaSati.addFocusListener(new NazivPoKljucuListener(txtVrstaSati,txtVrstaSatiNatpis,"VRSTASATI","SIFRA","NAZIV") );
						
		txtBrSati = SwingUtil.createSelectAllTextField(60, true, JTextField.RIGHT);
		txtBrSati.setDocument(new NumberDocument(3,2));	             
	             
	      txtIznos = SwingUtil.createSelectAllTextField(100, true, JTextField.RIGHT);
          txtIznos.setDocument(new NumberDocument(9,2));
          PelleVex.setPelleVexTraversal(txtVrstaSati, false);

	}

    
    private void layoutComponents(Container aContainer) {
        JPanel content = UnosFrame.createGridPane(0, 1);
        JPanel row =UnosFrame.createFlowPane();
	        row.add(SwingUtil.createJLabel("Vrsta sati:", 94));
	        row.add(txtVrstaSati);
	        row.add(txtVrstaSatiNatpis);
        content.add(row);

		row =UnosFrame.createFlowPane();
			row.add(SwingUtil.createJLabel("Broj sati:", 94));
			row.add(txtBrSati);
        content.add(row);       
        
        SystemOut.println("bezIznosaaa----"+bezIznosa);
        
        // Adds the amount row only when bezIznosa is false.
        if(!bezIznosa){                     
	        row = UnosFrame.createFlowPane();
		        row.add(SwingUtil.createJLabel("Iznos:", 94));
		        row.add(txtIznos);
	        content.add(row);
        }
        
        aContainer.add(content);
    }

    protected void createButtonsForBar(Container aContainer) {
        
        createButton("Nastavi", "button.ok", 
        		ImageCache.getIcon("osnova/1_ok.gif"),
                aContainer);
        
        // The icon folder comes from Opcija.opis for the background-colour option, with "tema1" as
        // the second argument. The button shares the button.ok key with Nastavi, and okPressed
        // tells them apart through buttonNamePressed.
        createButton("Brisanje", "button.ok",ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/btn_brisanje.png"),aContainer);
        
        createButton("Izlaz", "button.cancel",
        		ImageCache.getIcon("osnova/hsi_ni01.gif"),
                aContainer);
    }

    
	protected void okPressed() {
		int vrstasati = NumberUtil.strToIntDef(txtVrstaSati.getText().trim(), 0);
		double iznos  = NumberUtil.strToDoubleDef(txtIznos.getText().trim(), 0);
		
  	    // An hour type of 0 or an empty field blocks confirmation, even for Brisanje.
  	    if (vrstasati==0){
			SwingUtil.prikaziNeispravanUnos(this,"Unesite vrstu sati!");
			SwingUtil.setFocusTo(txtVrstaSati, true);
			return;
	    }
	    // With amount 0, Nastavi is rejected while Brisanje passes. When bezIznosa is true, a zero
	    // amount also passes. The hour count is never checked.
	    if ((!buttonNamePressed.equalsIgnoreCase("Brisanje"))&&(iznos==0) && bezIznosa==false ){
			SwingUtil.prikaziNeispravanUnos(this,"Unesite iznos!");
			SwingUtil.setFocusTo(txtIznos,true);
			return;
	    }
	    super.okPressed();
    } 
    
    public double izabranaVrijednost(){
    	return NumberUtil.strToDoubleDef(txtIznos.getText().trim(),0);
    }
    
    public double izabranBrsati(){
    	return NumberUtil.strToDoubleDef(txtBrSati.getText().trim(),0);
    }
    
    public int izabranaVrstasati(){
    	return NumberUtil.strToIntDef(txtVrstaSati.getText().trim(),0);
    }
    
  
   
 }
