/*
 * A non-modal dialog that picks a worker and works out that worker's share of a total amount in
 * proportion to hours worked. The month's hours are passed in and shown read-only, and the user
 * enters the total and the worker's hours. The amount field recomputes its value each time it
 * gains focus. okPressed rejects a zero amount. close() runs kontrola first and only closes when
 * both a worker code and a non-zero amount are present.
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
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzborAvansaBrsatiDialog extends OsnovaDialog {
	
	private static final long serialVersionUID = 4616531593360115801L;
	private JTextField txtRadnik;
	    private JTextField txtRadnikNaziv;
	    private JTextField txtBrsatiMesec;
	    private JTextField txtUkiznos;
	    private JTextField txtBrsatiRadnik;
	    private JTextField txtIznos;
	    Application application;

	public IzborAvansaBrsatiDialog(Frame owner, Application aApplication,double aBrsatiMesec) throws HeadlessException {
		super(owner, false);
		application=aApplication;
		
		// The double is converted by string concatenation, so 160 is shown as "160.0".
		txtBrsatiMesec.setText(""+aBrsatiMesec);
		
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
    	
    	txtRadnikNaziv = SwingUtil.createReadOnlyTextField(330);
    	
    	
    	// The name column is an SQL expression joining IME, OTAC and PREZIME with spaces, and the
    	// SIFRAP condition limits workers to the current company.
    	txtRadnik.addFocusListener(new NazivPoKljucuListener(txtRadnik, txtRadnikNaziv,
    			"RADNICI","SIFRA","concat_ws(' ',IME,OTAC,PREZIME)NAZIV","SIFRAP",new Integer(Procedure.sifra_preduzeca)));
    	PelleVex.setPelleVexTraversal(txtRadnik, false);
    	
    	txtBrsatiMesec = SwingUtil.createReadOnlyTextField(120,4);
    	
    	txtUkiznos = SwingUtil.createSelectAllTextField(120, true, 4);
    	txtUkiznos.setDocument(new NumberDocument(6, 2));

    	txtBrsatiRadnik = SwingUtil.createSelectAllTextField(120, true, 4);
    	txtBrsatiRadnik.setDocument(new NumberDocument(6, 2));

    	txtIznos = SwingUtil.createSelectAllTextField(120, true, 4);
    	txtIznos.setDocument(new NumberDocument(6, 2));
    	// iznos za radnika se racuna srazmjerno broju sati
    	txtIznos.addFocusListener(new FocusAdapter(){
    		public void focusGained(FocusEvent aEvent){
    			// Empty or unparseable inputs become 0 before the calculation.
    			double brsatiMesec=NumberUtil.strToDoubleDef(txtBrsatiMesec.getText().trim(),0);
    			double ukIznos=NumberUtil.strToDoubleDef(txtUkiznos.getText().trim(), 0); 
    			double brsatiRadnik=NumberUtil.strToDoubleDef(txtBrsatiRadnik.getText().trim(), 0);
    			
    			
    			// Example: 160 month hours, total 1000 and 40 worker hours give 40*1000/160 =
    			// 250.0. With 0 month hours the double division gives Infinity, or NaN if the
    			// product is also 0, before NumberUtil.round is applied.
    			double iznos = NumberUtil.round(((brsatiRadnik*ukIznos)/brsatiMesec),2);
    			
    			
    			// This overwrites whatever was typed, so any manual amount is replaced each time
    			// the field is re-entered.
    			txtIznos.setText(""+iznos);
    			
    			super.focusGained(aEvent);
    		}
    		
    		public void focusLost(FocusEvent aEvent){
    			
    			super.focusLost(aEvent);
    		}
    	});
    }

    private void layoutComponents(Container aContainer) {
        JPanel content1 = UnosFrame.createBorderPane();
        	JPanel content = UnosFrame.createGridPane(0, 1);
        
		    JPanel row = UnosFrame.createFlowPane();
		    	row.add(SwingUtil.createJLabel("Radnik:", 140,14));
		    row.add(txtRadnik);
		    row.add(txtRadnikNaziv);
		    content.add(row);
		    
		    row = UnosFrame.createFlowPane();
		    	// The label takes its month name from Nazivi.mjesec.
		    	row.add(SwingUtil.createJLabel("Broj sati za "+Nazivi.mjesec(true), 140,14));
		    row.add(txtBrsatiMesec);
		    	row.add(SwingUtil.createJLabel("Ukupan iznos:",124,14));
		    row.add(txtUkiznos);
		    content.add(row);
		    
		    row = UnosFrame.createFlowPane();
		    	row.add(SwingUtil.createJLabel("Broj sati za radnika:",140,14));
		    row.add(txtBrsatiRadnik);
		    	row.add(SwingUtil.createJLabel("Iznos za radnika:",124,14));
		    row.add(txtIznos);	
		    	
		    content.add(row);
		    
		    content1.add(content,BorderLayout.SOUTH);
        
		    aContainer.add(content1);
    }

    protected void createButtonsForBar(Container aContainer) {
    	createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
        createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    }
    
    public int izabraniRadnik() {
    	// Returns the worker code as typed, not a database ID; 0 means empty or unparseable.
    	return NumberUtil.strToIntDef(txtRadnik.getText().trim(), 0);
	}
    
    public double izabraniIznos() {
    	return NumberUtil.strToDoubleDef(txtIznos.getText().trim(), 0);
	}
    
	protected void okPressed() {
		double iznos=NumberUtil.strToDoubleDef(txtIznos.getText().trim(), 0);
		// A zero or unparseable amount blocks acceptance and puts focus back on the amount.
		if(iznos==0){
			SwingUtil.prikaziNeispravanUnos(this, "Unesite iznos isplate!");
			SwingUtil.setFocusTo(txtIznos,true);
			return;
		}
		
		super.okPressed();
	}
	
	/*
	 * smjestiti u Nadklasu
	 */
	protected boolean kontrola(){
		boolean ispravno = true;
    	
		int radnikSifra = izabraniRadnik();
        // Both checks run even when the first fails, so the user may see two messages in a row.
        if (radnikSifra == 0) {
        	SwingUtil.prikaziNeispravanUnos(this, "Unesite radnika!");
        	ispravno = false;
        	SwingUtil.setFocusTo(txtRadnik, true);
        }
        
        double iznos = izabraniIznos();
        if (iznos == 0) {
        	SwingUtil.prikaziNeispravanUnos(this, "Unesite iznos isplate!");
        	ispravno = false;
        	SwingUtil.setFocusTo(txtIznos, true);
        }
        
        return ispravno;
	}

	public void close() {
		// When kontrola fails, the dialog stays open and the superclass close is skipped.
		if(!kontrola()) 
			return;
		
    	SystemOut.println("----close()-");
    	
    	super.close();
	}
    
}
