/*
 * Collects how the total ukIznos is split across txtGotovina, txtVirman, txtCek and txtKartica,
 * and shows the difference in txtKusur. Each constructor stores the total and prefills fields,
 * relying on createDialogArea having built them during super(...). The inherited izbor decides
 * whether only the total row or all payment rows are laid out, and Opcije.verzija S drops the
 * txtVirman row and sends that amount to txtCek. txtKusur is recomputed when a payment field loses
 * focus and when F2 is pressed. okPressed and close are both held back by kontrola until the
 * payments cover the total and the card amount does not exceed it.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzborPlacanjaDialog extends OsnovaDialog {
	
	/**
	 * No initializers on the text fields: one would run after super(...) and wipe the components
	 * built in createDialogArea.
	 */
	private JTextField txtGotovina;
	private JTextField txtVirman;
	private JTextField txtCek;
	private JTextField txtKartica;
	private JTextField txtUkupno;
	private JTextField txtKusur;
	/**
	 * The total the four payment fields are compared with. Its = 0 initializer runs after
	 * super(...) returns, so every constructor assigns it afterwards.
	 */
	private double ukIznos = 0;
	private static final long serialVersionUID = 298495479654150852L;
	
	  /**
	   * Starts with the whole amount in txtGotovina, so kontrola passes at once with a difference
	   * of 0. ukIznos+"" uses Java's double formatting, for example 100 becomes 100.0.
	   */
	  public IzborPlacanjaDialog(Frame owner, double aIznos, boolean aSklaMaloprodaja) 
	            throws HeadlessException{
	        super(owner, (aSklaMaloprodaja ? 1 : 0));
	        setCaption("Izbor vrste plaćanja");
	        this.ukIznos = aIznos;
	        txtUkupno.setText(ukIznos+"");
	        txtGotovina.setText(ukIznos+"");
	        pack();
	    }
	
	 /**
	  * Prefills txtGotovina and one more field: txtVirman normally, or txtCek when Opcije.verzija
	  * is S, because the txtVirman row is not laid out in that version.
	  */
	 public IzborPlacanjaDialog(Frame owner, double aIznos, double aIznosGotovina, double aIznosVirman, boolean aSklaMaloprodaja) 
	            throws HeadlessException{
		 super(owner, (aSklaMaloprodaja ? 1 : 0));
		 setCaption("Izbor vrste plaćanja");
		 this.ukIznos = aIznos;
		 txtUkupno.setText(ukIznos + "");
		 txtGotovina.setText(aIznosGotovina + "");
		 if (!Opcije.verzija.equalsIgnoreCase("S"))
			 txtVirman.setText(aIznosVirman + "");
		 else
			 txtCek.setText(aIznosVirman + "");
	        pack();
	 }
	 
	 /**
	  * aKartica must not be null, since equalsIgnoreCase is called on it. With K, aIznosGotovina
	  * goes into txtKartica instead of txtGotovina.
	  */
	 public IzborPlacanjaDialog(Frame owner, double aIznos, double aIznosGotovina, double aIznosVirman, boolean aSklaMaloprodaja, String aKartica) 
	            throws HeadlessException{
		 super(owner, (aSklaMaloprodaja ? 1 : 0));
		 setCaption("Izbor vrste plaćanja");
		 this.ukIznos = aIznos;
		 txtUkupno.setText(ukIznos + "");
		 if (aKartica.equalsIgnoreCase("K"))
			 txtKartica.setText(aIznosGotovina + "");
		 else
			 txtGotovina.setText(aIznosGotovina + "");
		 
		 if (!Opcije.verzija.equalsIgnoreCase("S"))
			 txtVirman.setText(aIznosVirman + "");
		 else
			 txtCek.setText(aIznosVirman + "");
	        pack();
	 }
	    
/**
 * Fills all four payment fields. The card amount goes to txtKartica whatever Opcije.verzija is.
 */
public IzborPlacanjaDialog(Frame owner, double aIznos, double aIznosGotovina, double aIznosVirman, double aIznosKartica, boolean aSklaMaloprodaja) 
	            throws HeadlessException{
	        super(owner, (aSklaMaloprodaja ? 1 : 0));
	        setCaption("Izbor vrste plaćanja");
	        this.ukIznos = aIznos;
	        txtUkupno.setText(ukIznos+"");
	        txtGotovina.setText(aIznosGotovina + "");
	        if (!Opcije.verzija.equalsIgnoreCase("S"))
	        	txtVirman.setText(aIznosVirman + "");
	        else
	        	txtCek.setText(aIznosVirman + "");
	        
	        txtKartica.setText(aIznosKartica + "");
	        pack();
	    }

	@Override
	protected Container createDialogArea() {
		Container panel = super.createDialogArea();
		
		// create variables
		initComponents();
		
		// layout the dialog
		layoutComponents(panel);
		
		// Lets the layout compute the size from the children so pack in the constructors fits the
		// content.
		panel.setPreferredSize(null);
		
		// add keyboard traversal between components
		PelleVex.setPelleVexTraversal(panel, true);
		
		return panel;
	}


	private void initComponents() {

        // F2 computes the change and confirms the dialog
        KeyListener pozoviOkPressed =  new KeyListener(){

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode()== KeyEvent.VK_F2){
                	// Adds the four payment fields, each read with 0 as the default argument,
                	// subtracts ukIznos and rounds to 2 places before okPressed, so txtKusur is
                	// current even if no field lost focus. Example: ukIznos 100 and txtGotovina
                	// 150 with the other fields at 0 give 50.0.
                	txtKusur.setText(NumberUtil.round((NumberUtil.strToDoubleDef(txtGotovina.getText().trim(), 0) + NumberUtil.strToDoubleDef(txtVirman.getText().trim(), 0) + NumberUtil.strToDoubleDef(txtCek.getText().trim(), 0) + NumberUtil.strToDoubleDef(txtKartica.getText().trim(), 0)) - ukIznos,2)+ "");
                	okPressed();
                }
            }

            public void keyReleased(KeyEvent e) {}

            public void keyTyped(KeyEvent e) {}

        };
        
        txtUkupno = SwingUtil.createSelectAllTextField(120, 35, 4);
        txtUkupno.setDocument(new NumberDocument(9, 2));
       	txtUkupno.setFont(new Font("SansSerif", Font.BOLD, 24));
    	txtUkupno.setForeground(Color.red);
    	// Not focusable, so the total is shown but not reached by keyboard focus.
    	txtUkupno.setFocusable(false);
    	txtUkupno.addKeyListener(pozoviOkPressed);
        
    	
		txtGotovina = SwingUtil.createSelectAllTextField(120, 30, 4);
        txtGotovina.setFont(new Font("SansSerif", Font.BOLD, 20));
        txtGotovina.setDocument(new NumberDocument(9, 2));
        txtGotovina.addKeyListener(pozoviOkPressed);
        
		txtVirman = SwingUtil.createSelectAllTextField(120, 30, 4);
		txtVirman.setFont(new Font("SansSerif", Font.BOLD, 20));
		txtVirman.setDocument(new NumberDocument(9, 2));
		txtVirman.addKeyListener(pozoviOkPressed);
	
		txtCek = SwingUtil.createSelectAllTextField(120, 30, 4);
		txtCek.setFont(new Font("SansSerif", Font.BOLD, 20));
		txtCek.setDocument(new NumberDocument(9, 2));
		txtCek.addKeyListener(pozoviOkPressed);
		
		txtKartica = SwingUtil.createSelectAllTextField(120, 35, 4);
		txtKartica.setFont(new Font("SansSerif", Font.BOLD, 20));
		txtKartica.setDocument(new NumberDocument(9, 2));
		txtKartica.addKeyListener(pozoviOkPressed);
		
		
		txtKusur = SwingUtil.createSelectAllTextField(120, 30, 4);
		txtKusur.setDocument(new NumberDocument(9, 2));
    	txtKusur.setFont(new Font("SansSerif", Font.BOLD, 24));
    	txtKusur.setForeground(Color.green.darker());
    	txtKusur.setFocusable(false);
    	txtKusur.addKeyListener(pozoviOkPressed);
    	
    	// Shared by the four payment fields. Leaving any of them recomputes txtKusur with the same
    	// formula as the F2 handler, so a negative value is the amount still missing. Example:
    	// ukIznos 100, txtGotovina 60 and txtKartica 30 give -10.0.
    	FocusListener fl = new FocusListener(){
			public void focusGained(FocusEvent e) {}
	
			public void focusLost(FocusEvent e) {
				txtKusur.setText(NumberUtil.round((NumberUtil.strToDoubleDef(txtGotovina.getText().trim(), 0) + NumberUtil.strToDoubleDef(txtVirman.getText().trim(), 0) + NumberUtil.strToDoubleDef(txtCek.getText().trim(), 0) + NumberUtil.strToDoubleDef(txtKartica.getText().trim(), 0)) - ukIznos,2)+ "");
			}
        };
    
    txtGotovina.addFocusListener(fl);
	txtVirman.addFocusListener(fl);
	txtCek.addFocusListener(fl);
	txtKartica.addFocusListener(fl);
	}
	
	private void layoutComponents(Container aContainer) {
		
		// Row count is 1 when izbor is not 1, for the total only. Otherwise it is 5 with version S
		// (total, txtGotovina, txtCek, txtKartica, txtKusur), or 6 once the txtVirman row is
		// added. It must match the rows added below.
		JPanel content2 = UnosFrame.createGridPane(izbor != 1 ? 1 : (Opcije.verzija.equalsIgnoreCase("S") ? 5 : 6), 1);
		JPanel row = UnosFrame.createFlowPane();
		
		row.add(SwingUtil.createJLabel("Ukupno:", 100, 24, Color.red));
		row.add(txtUkupno);
		
		content2.add(row);
		
		// Payment rows are added only when izbor is 1. Otherwise the payment fields still exist
		// and keep what the constructor put in them, and they are still summed by kontrola.
		if (izbor == 1){
			row = UnosFrame.createFlowPane();
			
			row.add(SwingUtil.createJLabel("Gotovina:", 100, 20));
			row.add(txtGotovina);
	
			content2.add(row);
			
			if (!Opcije.verzija.equalsIgnoreCase("S")){
				row = UnosFrame.createFlowPane();
				
				row.add(SwingUtil.createJLabel("Virman:", 100, 20));
				row.add(txtVirman);
		
				content2.add(row);
			}
			
			row = UnosFrame.createFlowPane();
			
			row.add(SwingUtil.createJLabel("Ček:", 100, 20));
			row.add(txtCek);
	
			content2.add(row);
			
			row = UnosFrame.createFlowPane();
			
			row.add(SwingUtil.createJLabel("Kartica:", 100, 20));
			row.add(txtKartica);
	
			content2.add(row);
			
			row = UnosFrame.createFlowPane();
			
			row.add(SwingUtil.createJLabel("Kusur:", 100, 24, Color.green.darker()));
			row.add(txtKusur);
	
			content2.add(row);
			
		}	
		
		
		// finally, add entire row to the provided container
		aContainer.add(content2);
	}
	
	@Override
	protected void createButtonsForBar(Container aContainer) {
		
		createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
		
		
	}
	
	@Override
	protected void okPressed() {
		
		// Validation runs before super.okPressed, so the F2 path and any other call to okPressed
		// stop on amounts that fail.
		if (!kontrola()) return;
		super.okPressed();
	}

	protected boolean kontrola() {
		
		boolean ispravno = true;
		
		// Both checks always run and each shows its own message, so one attempt can show two
		// errors. The sum is rounded to 2 places but ukIznos is not. Example: ukIznos 100 with
		// txtGotovina 50 and txtKartica 30 sums to 80, which fails here.
		if (ukIznos > NumberUtil.round(NumberUtil.strToDoubleDef(txtGotovina.getText().trim(), 0) + NumberUtil.strToDoubleDef(txtVirman.getText().trim(), 0) + NumberUtil.strToDoubleDef(txtCek.getText().trim(), 0) + NumberUtil.strToDoubleDef(txtKartica.getText().trim(), 0),2)){
			SwingUtil.prikaziNeispravanUnos(IzborPlacanjaDialog.this, "Ukupan iznos ne može biti manji od iznosa računa (" + ukIznos + ").");
			ispravno = false;
			SwingUtil.setFocusTo(txtGotovina, true);
		}
		
		// The card amount alone may not exceed the total, even when the other fields already cover
		// it. Example: ukIznos 100 with txtKartica 120 fails. Focus returns to txtGotovina after
		// either failure.
		if (ukIznos < NumberUtil.strToDoubleDef(txtKartica.getText().trim(), 0)){
			SwingUtil.prikaziNeispravanUnos(IzborPlacanjaDialog.this, "Iznos na plaćanju karticom nemože biti veći od ukupnog iznosa računa(" + ukIznos + ").");
			ispravno = false;
			SwingUtil.setFocusTo(txtGotovina, true);
		}
		
		return ispravno;
	}
	

	@Override
	public void close() {
		// Closing is refused while kontrola fails, so this path cannot close the dialog with
		// amounts that fail either check.
		if (!kontrola()) return;
		SystemOut.println("----close()-");
		super.close();

		
	}
	
	
	 /**
	  * broj picks the field: 1 txtGotovina, 2 txtVirman, 3 txtCek, 4 txtKartica, 5 txtKusur; any
	  * other value returns 0. txtKusur holds the result of the last focus-loss or F2
	  * recalculation.
	  */
	 public double izabraniIznosi(int broj) {
		 double iznos = 0;
		 if (broj == 1)
	        	iznos = NumberUtil.strToDoubleDef(txtGotovina.getText().trim(), 0);
		 if (broj == 2)
	        	iznos = NumberUtil.strToDoubleDef(txtVirman.getText().trim(), 0);
		 if (broj == 3)
			 iznos = NumberUtil.strToDoubleDef(txtCek.getText().trim(), 0);
		 if (broj == 4)
			 iznos = NumberUtil.strToDoubleDef(txtKartica.getText().trim(), 0);
	     if (broj == 5)
	     		iznos = NumberUtil.strToDoubleDef(txtKusur.getText().trim(), 0);
	     return iznos;
	 }
	}
