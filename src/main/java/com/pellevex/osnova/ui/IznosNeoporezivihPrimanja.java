/*
 * Asks for a non-taxable income code, a count and an amount in a modal dialog. Entering a code
 * fills both a caption field and the amount field through two focus listeners on the code field. A
 * focus listener on the amount field then multiplies that base amount by the count. okPressed
 * requires a code, and it requires a nonzero amount unless the pressed button is Brisanje.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.ui.OsnovaDialog;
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IznosNeoporezivihPrimanja extends OsnovaDialog {

	
	private JTextField txtBrSati;
	private JTextField txtIznos;
	private JTextField txtNeoporezivoPrimanje;
	private JTextField txtNeoporezivoPrimanjeNatpis;	
	

	private static final long serialVersionUID = 298495479654150852L;
	
	
    public IznosNeoporezivihPrimanja(Frame owner,Application aApp) throws HeadlessException {
        super(owner,true);
        setCaption("Unos neoporezivog primanja");
        // The application is only a constructor argument, so the browse key listener is attached
        // here rather than in initComponents.
        txtNeoporezivoPrimanje.addKeyListener(KeyListeners.browseNeoporezivaPrimanja(txtNeoporezivoPrimanje,aApp));
        pack();
    }


    
    
    
    /**
     * This constructor attaches no browse key listener to the code field.
     */
    public IznosNeoporezivihPrimanja(Frame owner,String aTitle) throws HeadlessException {
        super(owner,true);               
        setCaption(aTitle);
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
     		txtNeoporezivoPrimanje = SwingUtil.createSelectAllTextField(50, true, JTextField.RIGHT);
		    txtNeoporezivoPrimanje.setDocument(new NumberDocument(3));
	
	        txtNeoporezivoPrimanjeNatpis = SwingUtil.createReadOnlyTextField(200);
		    txtNeoporezivoPrimanje.addFocusListener(new NazivPoKljucuListener(txtNeoporezivoPrimanje,txtNeoporezivoPrimanjeNatpis,"NEOPOREZIVO_PRIMANJE","SIFRA","NAZIV") );

		    txtBrSati = SwingUtil.createSelectAllTextField(60, true, JTextField.RIGHT);
			txtBrSati.setDocument(new NumberDocument(3,2));	             
	             
	        txtIznos = SwingUtil.createSelectAllTextField(100, true, JTextField.RIGHT);
            txtIznos.setDocument(new NumberDocument(9,2));
            
		    // fills the amount field with the stored amount of the selected income
		    txtNeoporezivoPrimanje.addFocusListener(new NazivPoKljucuListener(txtNeoporezivoPrimanje,txtIznos,"NEOPOREZIVO_PRIMANJE","SIFRA","IZNOS") );
		   
		    // on entering the amount field, multiply the amount by the entered count
		    FocusListener fl=new FocusListener(){
				// osnovica holds the base amount before multiplying. rezultat holds the field text
				// written by the last multiplication.
				private String osnovica;
				private String rezultat;
				public void focusGained(FocusEvent e) {
					String tekst = txtIznos.getText().trim();
					// The base is replaced only when the field text differs from the last product.
					// Take a base of 10 and a count of 3: the field shows the product. Returning
					// later with a count of 4 reuses base 10, not the product. If a new amount is
					// typed, it becomes the new base.
					if (rezultat==null || !tekst.equals(rezultat))
					 osnovica = tekst;
					// With a count of 0 or a blank count, the field is left unchanged. osnovica
					// still takes the current text.
					if (NumberUtil.strToDoubleDef(txtBrSati.getText().trim(),0)!=0) {
					 // The product of base and count goes through NumberUtil.round with 2 and is
					 // written back as text.
					 txtIznos.setText(""+NumberUtil.round(NumberUtil.strToDoubleDef(osnovica,0)*NumberUtil.strToDoubleDef(txtBrSati.getText().trim(),0),2));
					 // Records the text just written, so the next focus gain can recognise it as a
					 // product rather than a new base.
					 rezultat = txtIznos.getText().trim();
					}
				}
				public void focusLost(FocusEvent e) {}
		    };
		
		    txtIznos.addFocusListener(fl);

		    PelleVex.setPelleVexTraversal(txtNeoporezivoPrimanje, false);
	}

    
    private void layoutComponents(Container aContainer) {
        JPanel content = UnosFrame.createGridPane(0, 1);
        JPanel row =UnosFrame.createFlowPane();
	        row.add(SwingUtil.createJLabel("Neoporezivo primanje:", 194));
	        row.add(txtNeoporezivoPrimanje);
	        row.add(txtNeoporezivoPrimanjeNatpis);
        content.add(row);

		row =UnosFrame.createFlowPane();
			row.add(SwingUtil.createJLabel("Broj:", 194));
			row.add(txtBrSati);
        content.add(row);               
 
		row =UnosFrame.createFlowPane();
        	row.add(SwingUtil.createJLabel("Iznos:", 194));
        	row.add(txtIznos);
        content.add(row);
        
        aContainer.add(content);
    }

    protected void createButtonsForBar(Container aContainer) {
        
        createButton("Nastavi", "button.ok", 
        		ImageCache.getIcon("osnova/1_ok.gif"),
                aContainer);
        
        // The Brisanje button uses the same button.ok key as Nastavi. okPressed separates them
        // through buttonNamePressed.
        createButton("Brisanje", "button.ok",ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/btn_brisanje.png"),aContainer);
        
        createButton("Izlaz", "button.cancel",
        		ImageCache.getIcon("osnova/hsi_ni01.gif"),
                aContainer);
    }

    
  protected void okPressed() {
  	  int neoporezivo_primanje = NumberUtil.strToIntDef(txtNeoporezivoPrimanje.getText().trim(), 0);
  	  double iznos  = NumberUtil.strToDoubleDef(txtIznos.getText().trim(), 0);
  	        	
  	  // A missing code blocks confirmation for every button, Brisanje included.
  	  if (neoporezivo_primanje==0){
			SwingUtil.prikaziNeispravanUnos(this,"Unesite neoporezivo primanje!");
			SwingUtil.setFocusTo(txtNeoporezivoPrimanje, true);
			return;
	    }
	    // A zero amount is accepted only for Brisanje. The count field is not validated.
	    if ((!buttonNamePressed.equalsIgnoreCase("Brisanje"))&&(iznos==0)){
		SwingUtil.prikaziNeispravanUnos(this,"Unesite iznos!");
		SwingUtil.setFocusTo(txtIznos,true);
		return;
	    } 	       
	    super.okPressed();  	       

    } 
    
    
    /**
     * Each getter reparses the field on every call, with 0 passed as the default value.
     */
    public double izabraniBroj(){
    	return NumberUtil.strToDoubleDef(txtBrSati.getText().trim(),0);
    }
    
    public double izabraniIznos(){
    	return NumberUtil.strToDoubleDef(txtIznos.getText().trim(),0);
    }
    
    public int izabranoNeoporezivoPrimanje(){
    	return NumberUtil.strToIntDef(txtNeoporezivoPrimanje.getText().trim(),0);
    }
   
    
    

}
