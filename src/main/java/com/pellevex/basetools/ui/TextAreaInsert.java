/*
 * Shows a modal dialog with one button for each name in the array given to the constructor.
 * Clicking a button inserts that name, wrapped in §§ on both sides, into the caller's JTextArea at
 * the offset given to the constructor. layoutComponents builds buttonList so that buttonList[i]
 * stands for dodajPolja[i], and actionPerformed uses that index to find the name to insert.
 * execute shows the dialog and blocks until a button hides it, then reports whether one was used.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class TextAreaInsert extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1L;

	JButton[] buttonList;  
	
    /**
     * Names offered as buttons; the constructor replaces this with its argument before any button
     * is built, so a null argument fails in layoutComponents on its length.
     */
    String[] dodajPolja = new String[]{};
    
    /**
     * Offset in the text area's content where every insert goes; it is fixed at construction, so
     * it must still be a valid position when a button is clicked.
     */
    int pozicijaZaInsert = 0;

	
	
	private JTextArea txtNaslov;

	
    public static final int CANCEL = 0;
    public static final int OK = 1;

    /**
     * Stays CANCEL unless a name button is clicked, so closing the window any other way makes
     * execute return false.
     */
    protected int returnCode = CANCEL;
    
	public TextAreaInsert(Frame owner, JTextArea aTxtField, int aPozicijaZaInsert, String[] aPolja) {
        super(owner, true);
        this.txtNaslov = aTxtField;
        this.pozicijaZaInsert = aPozicijaZaInsert;
        this.dodajPolja = aPolja;        
        
        JPanel sp = new JPanel(new BorderLayout());
        
        this.setContentPane(sp);
        sp.setFocusable(false);
        sp.setOpaque(false);
        this.setBackground (Color.black);        
        sp.add(this.createDialogArea(), BorderLayout.CENTER);
      	
        SwingUtil.setFocusTo(this.txtNaslov, true);
        
     	pack();
     	
     	SwingUtil.setFocusTo(this.txtNaslov, true);
     	this.txtNaslov.requestFocusInWindow();
     	
	}
    
    /**
     * Method to start the Dialog as a modal window.
     * @return true if a field button was used to close it,
     *         false otherwise.
     */
    public boolean execute(){
    	SwingUtil.setInScreen(this,1,1.1);
    	SystemOut.println("txtNaslov.getX()---"+this.txtNaslov.getX());
    	SystemOut.println("txtNaslov.getY()---"+this.txtNaslov.getY());	        
        // Blocks until actionPerformed hides the dialog, because it was created modal.
        this.setVisible(true);
        if( this.getReturnCode() == OK ){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Get the value of the dialog's return code
     * @return value of the returnCode
     */
    public int getReturnCode(){
        return this.returnCode;
    }
    
    /**
     * Set the value of the dialog's return code.
     * @param aCode is the new value of the returnCode
     */
    public void setReturnCode(int aCode){
        this.returnCode = aCode;
    }

	
	


	/**
	 * For a clicked button named X, the text §§X§§ is inserted at pozicijaZaInsert, then OK is set
	 * before hiding so the waiting execute call sees it.
	 */
	public void actionPerformed(ActionEvent e) {
		
		for (int i = 0; i < buttonList.length; i++) {			
			if (e.getSource() == buttonList[i]) {
				this.txtNaslov.insert("§§"+dodajPolja[i]+"§§", this.pozicijaZaInsert);		
				
				setReturnCode(TextAreaInsert.OK);		        
				setVisible(false);
				break;
			}
		
	  }
	}
	
	protected JPanel createDialogArea() {		
        JPanel pane = UnosFrame.createPane();
        pane.setFocusable(false);
        pane.setOpaque(false);
        
        this.initComponents();
        this.layoutComponents(pane);
        
        
        pane.setPreferredSize(null);
        
                
        SystemOut.println("---------------UnosFrame.opcijaBoja----"+UnosFrame.opcijaBoja);            
        
        PelleVex.setPelleVexTraversal(pane,true);               
                
        return pane;
    }
	
	/**
	 * Creates nothing; every button is made in layoutComponents from dodajPolja.
	 */
	private void initComponents() {
					
		
	}
	
	private void layoutComponents(Container aContainer) {
		JPanel panelGlavni;				
		panelGlavni = new JPanel();		
		panelGlavni.setLayout(new BoxLayout(panelGlavni, 
                BoxLayout.Y_AXIS));
		panelGlavni.setOpaque(false);
		
		JPanel panelRed;										

		 panelRed = new JPanel(new FlowLayout());
		 panelRed.setOpaque(false);
		
		 
		 // red 1


				
		buttonList = new JButton[dodajPolja.length];	
				
				
		// All buttons share one FlowLayout row; with an empty array the row is empty and no button
		// can close the dialog.
		for (int i = 0; i < dodajPolja.length; i++) {
							 				
				buttonList[i] = new JButton(dodajPolja[i]);				
				buttonList[i].setBackground(Color.white);
				buttonList[i].setForeground(Color.black);
				// Font size is the larger of the UnosFrame.fontPolja size and 12 multiplied by
				// Procedure.fh.
				buttonList[i].setFont(new Font("SansSerif",Font.BOLD,Math.max(UnosFrame.fontPolja.getSize(),(int)(12*Procedure.fh))));
				panelRed.add(buttonList[i]);		
				buttonList[i].setFocusable(false);
				buttonList[i].addActionListener(this);
			 }	
		 		 
		 panelGlavni.add(panelRed);
		 
        
        
        
		aContainer.add(panelGlavni);
        
	}

	
}
