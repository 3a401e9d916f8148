/*
 * Shows a modal on-screen keyboard whose buttons edit the text of a JTextField owned by the
 * caller. The constructor builds the whole keyboard through createDialogArea before any click can
 * arrive. Every click goes to actionPerformed, which rereads the field text into tekst, applies
 * the key and writes the text back. It then feeds one synthetic key event to every key listener of
 * the field and selects all of its text. execute shows the dialog and blocks until a click hides
 * it; the stored return code then decides its result.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.browse.BrowseListener;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Tastatura extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1L;

	/**
	 * Labels of the 50 character buttons in row order; character i of this string is the label of
	 * buttonList[i]. The row strings in layoutComponents are used only for their lengths (12, 12,
	 * 13, 13), so those lengths must add up to this length and cut it at the same places.
	 */
	static final String znakovi = "\"1234567890'+QWERTZUIOPŠĐ*ASDFGHJKLČĆŽ-_YXCVBNM,.;:";
	
	
	/**
	 * Character buttons, created in layoutComponents with one slot for each character of znakovi.
	 */
	JButton[] buttonList;  	
	
	/**
	 * Working copy of the field text; actionPerformed reloads it from the field on every click, so
	 * text typed directly into the field is kept.
	 */
	String tekst = "";
	private JTextField txtNaslov;

	JButton btnCapsLock;
	JButton btnBackspace; 
	JButton btnSpaceBar;
	JButton btnPrihvati; 
	JButton btnPonisti;
	JButton btnTab;
	
	
	
	/**
	 * Starts true to match the upper-case labels taken from znakovi; it decides whether a
	 * character button appends the upper- or lower-case form.
	 */
	boolean capslock = true;
	
	
    public static final int CANCEL = 0;
    public static final int OK = 1;

    /**
     * Starts as CANCEL, so a dialog closed without the accept button makes execute return false.
     */
    protected int returnCode = CANCEL;
    
	/**
	 * Modal because true is passed to super, so a later setVisible(true) blocks the caller; pack
	 * sizes the dialog from the preferred sizes given to the buttons.
	 */
	public Tastatura(Frame owner, JTextField aTxtField) {
        super(owner, true);
        this.txtNaslov = aTxtField;
        
        JPanel sp = new JPanel(new BorderLayout());
        
        this.setContentPane(sp);
        sp.setFocusable(false);
        sp.setOpaque(false);
        this.setBackground (Color.black.brighter().brighter().brighter());        
        sp.add(this.createDialogArea(), BorderLayout.CENTER);
      	
        SwingUtil.setFocusTo(this.txtNaslov, true);
        
     	pack();
     	
     	SwingUtil.setFocusTo(this.txtNaslov, true);
     	this.txtNaslov.requestFocusInWindow();
     	
	}
    
    /**
     * Method to start the Dialog as a modal window.
     * @return true if the OK button was used to close it,
     *         false if it was closed using the Cancel button.
     */
    public boolean execute(){
    	// Placement is left to SwingUtil.setInScreen; the field coordinates printed next are
    	// relative to the field's parent.
    	SwingUtil.setInScreen(this,1,1.1);
    	SystemOut.println("txtNaslov.getX()---"+this.txtNaslov.getX());
    	SystemOut.println("txtNaslov.getY()---"+this.txtNaslov.getY());	        
        // Blocks here, because the dialog is modal, until a branch of actionPerformed calls
        // setVisible(false); only then is the return code read.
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
	 * Every branch falls through to the synthetic key event and selectAll at the end, including
	 * accept, cancel and tab after the dialog is hidden.
	 */
	public void actionPerformed(ActionEvent e) {
		this.tekst = this.txtNaslov.getText();
		
		int n = znakovi.length();
		
		if (e.getSource() == this.btnCapsLock) {
						
			// Toggles the flag and rewrites every character label in place; digits and punctuation
			// keep the same label because they have no case.
			if (this.capslock) {
				this.capslock = false;
				for (int i = 0; i < znakovi.length(); i++) {
					buttonList[i].setText(buttonList[i].getText().toLowerCase());		
				}
			}
			else {
				this.capslock = true;
				for (int i = 0; i < znakovi.length(); i++) {
					buttonList[i].setText(buttonList[i].getText().toUpperCase());		
				}
			}
			// Blue marks caps lock as on, matching the colour initComponents sets for the initial
			// true state.
			btnCapsLock.setForeground((this.capslock)? Color.blue: Color.black);
			
		}
		else if (e.getSource() == this.btnBackspace) {
			
			// An empty text stays empty, so backspace on nothing only writes the same text back.
			if (this.tekst.length() > 0) {
				this.tekst = this.tekst.substring(0,this.tekst.length()-1);
			}
			this.txtNaslov.setText(this.tekst+"");
			
		}
		else if (e.getSource() == this.btnSpaceBar) {
			
			this.tekst += " ";
			this.txtNaslov.setText(this.tekst+"");
			
		}
		else if (e.getSource() == this.btnPrihvati) {
			
				// OK is set before hiding, because setVisible(false) is what releases the blocked
				// execute call that reads this code.
				setReturnCode(Tastatura.OK);
		        SystemOut.println("-btnPrihvati----"+this.getReturnCode());            
		        
		        setVisible(false);
		                
		        // After hiding, focus is requested back on the field and a native Down-arrow press
		        // and release is generated through Robot; if Robot cannot be created the trace is
		        // printed and the dialog still returns OK.
		        Robot robot;
		        try {
		        	robot = new Robot();
		        	SwingUtil.setFocusTo(this.txtNaslov, true);
		        	this.txtNaslov.requestFocus(true);		                
					robot.keyPress(KeyEvent.VK_DOWN);
					robot.keyRelease(KeyEvent.VK_DOWN);
				} catch (AWTException e1) {					
					e1.printStackTrace();
				}
			
			
		}
		else if (e.getSource() == this.btnPonisti) {
			
			// Cancel clears the field; the listener dispatch below still runs on the empty text.
			txtNaslov.setText("");
			
			setReturnCode(Tastatura.CANCEL);		        
            SystemOut.println("-btnPonisti----"+this.getReturnCode());            
            setVisible(false);
            	
		}
		else if (e.getSource() == this.btnTab) {
			
				// Tab closes with CANCEL but leaves the field text as it is.
				setReturnCode(Tastatura.CANCEL);		        

				SystemOut.println("-btnPonisti----"+this.getReturnCode());            

				// Only listeners whose class is exactly BrowseListener count, not subclasses, and
				// BrowseListener.odreagujZa runs once for each such listener found.
				KeyListener[] list =  txtNaslov.getKeyListeners();
				for (int i = list.length - 1; i >= 0; i--) {
					if (BrowseListener.class.equals(list[i].getClass())) {
						BrowseListener.odreagujZa(txtNaslov);
					}
				}
		        setVisible(false);
			
		}
		else{
			     
			// The index of the clicked button picks its character from znakovi, in upper or lower
			// case as capslock says; for example, button 13 appends W with caps lock on and w with
			// it off.
			for (int i = 0; i < n; i++) {			
				if (e.getSource() == buttonList[i]) {
					
					if (this.capslock) {
						this.tekst += znakovi.toUpperCase().charAt(i);
					}
					else {
						this.tekst += znakovi.toLowerCase().charAt(i);
					}
					this.txtNaslov.setText(this.tekst+"");
					// If writing the text leaves the field empty while tekst is not, the new
					// character is removed again and the shorter text is written back.
					if (this.txtNaslov.getText().length() == 0 && this.tekst.length()>0) {
						this.tekst = this.tekst.substring(0,this.tekst.length()-1);
						this.txtNaslov.setText(this.tekst+"");
					}
					break;
				}
			
		  }
			     
		}
		// One KEY_PRESSED event for the space key, with no character, is built and passed
		// unchanged to keyPressed, keyTyped and keyReleased of each listener, walking the listener
		// array from its last entry to its first.
		KeyListener[] list1 =  this.txtNaslov.getKeyListeners();
		KeyEvent ke = new KeyEvent(this.txtNaslov, KeyEvent.KEY_PRESSED, 1L, 1, KeyEvent.VK_SPACE, KeyEvent.CHAR_UNDEFINED);
		for (int i = list1.length - 1; i >= 0; i--) {
			SystemOut.println("-KeyEvent-");            
			
			list1[i].keyPressed(ke);
			list1[i].keyTyped(ke);
			list1[i].keyReleased(ke);
		}
		
		// Runs after every click, so the field always ends with its whole text selected.
		this.txtNaslov.selectAll();
		 
	}
		
	/**
	 * Clearing the preferred size lets the panel take its size from the rows added by
	 * layoutComponents when the dialog is packed.
	 */
	protected JPanel createDialogArea() {		
        JPanel pane = UnosFrame.createPane(true);
        pane.setFocusable(false);
        pane.setOpaque(false);
        
        //Create buttons
        this.initComponents();
        // Must follow initComponents, because the layout adds the special buttons that
        // initComponents creates.
        this.layoutComponents(pane);
        
        pane.setPreferredSize(null);
        
                
        SystemOut.println("---------------UnosFrame.opcijaBoja----"+UnosFrame.opcijaBoja);            
        
        PelleVex.setPelleVexTraversal(pane,true);               
                
        return pane;
    }
	
	/**
	 * Creates the six special buttons with this dialog as their listener; all except the accept
	 * button are made non-focusable.
	 */
	private void initComponents() {
		this.txtNaslov.setActionCommand(this.tekst+"");	
		
		
		this.btnCapsLock = new JButton("^");	
		this.btnCapsLock.setBackground(Color.white);
		this.btnCapsLock.setForeground(Color.black);
		this.btnCapsLock.setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(20*Procedure.fh),(int)(20*Procedure.fh))));
		this.btnCapsLock.setPreferredSize(new Dimension((int)(52*Procedure.fw),(int)(52*Procedure.fh)));
		this.btnCapsLock.setFocusable(false);
		this.btnCapsLock.setForeground((this.capslock)? Color.blue: Color.black);
		this.btnCapsLock.addActionListener(this);
		
		this.btnPrihvati = new JButton("Prihvati");	
		this.btnPrihvati.setBackground(Color.white);
		this.btnPrihvati.setForeground(Color.black);
		this.btnPrihvati.setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(20*Procedure.fh),(int)(20*Procedure.fh))));
		this.btnPrihvati.setPreferredSize(new Dimension((int)(148*Procedure.fw),(int)(52*Procedure.fh)));
		this.btnPrihvati.addActionListener(this);
		
		this.btnSpaceBar = new JButton(" ");	
		this.btnSpaceBar.setBackground(Color.white);
		this.btnSpaceBar.setForeground(Color.black);
		this.btnSpaceBar.setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(20*Procedure.fh),(int)(20*Procedure.fh))));
		this.btnSpaceBar.setPreferredSize(new Dimension((int)(348*Procedure.fw),(int)(52*Procedure.fh)));
		this.btnSpaceBar.setFocusable(false);
		this.btnSpaceBar.addActionListener(this);
				
		this.btnPonisti = new JButton("Poništi");	
		this.btnPonisti.setBackground(Color.white);
		this.btnPonisti.setForeground(Color.black);
		this.btnPonisti.setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(20*Procedure.fh),(int)(20*Procedure.fh))));
		this.btnPonisti.setPreferredSize(new Dimension((int)(148*Procedure.fw),(int)(52*Procedure.fh)));
		this.btnPonisti.setFocusable(false);
		this.btnPonisti.addActionListener(this);
		
		this.btnBackspace = new JButton("<-");	
		this.btnBackspace.setBackground(Color.white);
		this.btnBackspace.setForeground(Color.black);
		this.btnBackspace.setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(20*Procedure.fh),(int)(20*Procedure.fh))));
		this.btnBackspace.setPreferredSize(new Dimension((int)(52*Procedure.fw),(int)(52*Procedure.fh)));
		this.btnBackspace.setFocusable(false);
		this.btnBackspace.addActionListener(this);
		
		this.btnTab = new JButton("tab");	
		this.btnTab.setBackground(Color.white);
		this.btnTab.setForeground(Color.black);
		this.btnTab.setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(18*Procedure.fh),(int)(18*Procedure.fh))));
		this.btnTab.setPreferredSize(new Dimension((int)(52*Procedure.fw),(int)(52*Procedure.fh)));
		this.btnTab.setFocusable(false);
		this.btnTab.addActionListener(this);
			
	}
	
	/**
	 * Stacks five rows in a vertical box: digits with backspace, tab with the QWERTZ row, caps
	 * lock with the A row, the Y row, then accept, space and cancel. Character buttons fill
	 * buttonList at consecutive indexes, so each button's index is the index of its label in
	 * znakovi.
	 */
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
		String znakoviPrviRed = "\"1234567890'+";
		String znakoviDrugiRed = "QWERTZUIOPŠĐ";
		String znakoviTreciRed = "*ASDFGHJKLČĆŽ";
		String znakoviCetvrtiRed = "-_YXCVBNM,.;:";


				
		// pozicijaZnaka keeps the index of the last button made; each later row runs from that
		// index plus one up to that index plus the row length, inclusive. Traced: row 1 fills
		// 0..11, row 2 fills 12..23, row 3 fills 24..36 and row 4 fills 37..49.
		int pozicijaZnaka = 0; 
		int pozicijaURedu = znakoviPrviRed.length(); 
		
		int brojZnakova = znakovi.length();
		buttonList = new JButton[brojZnakova];				
				
				
		for (int i = pozicijaZnaka; i < pozicijaURedu; i++) {
							 				
				buttonList[i] = new JButton(znakovi.charAt(i)+"");				
				buttonList[i].setBackground(Color.white);
				buttonList[i].setForeground(Color.black);
				buttonList[i].setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(20*Procedure.fh),(int)(20*Procedure.fh))));
				buttonList[i].setPreferredSize(new Dimension((int)(52*Procedure.fw),(int)(52*Procedure.fh)));
				panelRed.add(buttonList[i]);		
				buttonList[i].setFocusable(false);
				buttonList[i].addActionListener(this);
				
				pozicijaZnaka = i; 
				SystemOut.println("pozicijaZnaka-1-"+pozicijaZnaka);            
			 }	
		 
		 
		 panelRed.add(this.btnBackspace);
		 
		 panelGlavni.add(panelRed);
		 
		 SystemOut.println("znakoviDrugiRed.length()-1-"+znakoviDrugiRed.length());            
		 SystemOut.println("pozicijaZnaka+znakoviDrugiRed.length()-1-"+(pozicijaZnaka+znakoviDrugiRed.length()));
		 
		 //red 2
		 
		pozicijaURedu = pozicijaZnaka+znakoviDrugiRed.length();
		panelRed = new JPanel(new FlowLayout());
		panelRed.setOpaque(false);
		 panelRed.add(this.btnTab);
		
		
	 	for (int i = pozicijaZnaka+1; i <= pozicijaURedu; i++) {
			 				
			buttonList[i]= new JButton(znakovi.charAt(i)+"");		
			buttonList[i].setBackground(Color.white);
			buttonList[i].setForeground(Color.black);
			buttonList[i].setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(20*Procedure.fh),(int)(20*Procedure.fh))));
			buttonList[i].setPreferredSize(new Dimension((int)(52*Procedure.fw),(int)(52*Procedure.fh)));
			panelRed.add(buttonList[i]);			
			buttonList[i].setFocusable(false);
			buttonList[i].addActionListener(this);
			
			pozicijaZnaka = i; 
			SystemOut.println("pozicijaZnaka-2-"+pozicijaZnaka);     
		 }	
	 	 
	 	 panelGlavni.add(panelRed);
	 	 
	 	 //red 3
	 	 
	 	 panelRed = new JPanel(new FlowLayout());
	 	panelRed.setOpaque(false);
	 	
	 	panelRed.add(this.btnCapsLock);

		pozicijaURedu = pozicijaZnaka+znakoviTreciRed.length();
		for (int i = pozicijaZnaka+1; i <= pozicijaURedu; i++) {
			 				
			buttonList[i] = new JButton(znakovi.charAt(i)+"");		
			buttonList[i].setBackground(Color.white);
			buttonList[i].setForeground(Color.black);
			buttonList[i].setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(20*Procedure.fh),(int)(20*Procedure.fh))));
			buttonList[i].setPreferredSize(new Dimension((int)(52*Procedure.fw),(int)(52*Procedure.fh)));
			panelRed.add(buttonList[i]);			
			buttonList[i].setFocusable(false);
			buttonList[i].addActionListener(this);
			
			pozicijaZnaka = i; 
			SystemOut.println("pozicijaZnaka-3-"+pozicijaZnaka);     
		 }	
		 
		 panelGlavni.add(panelRed);
		 
	 	 //red 4
	 	 
		 	 panelRed = new JPanel(new FlowLayout());
		 	panelRed.setOpaque(false);
	 	 
		pozicijaURedu = pozicijaZnaka+znakoviCetvrtiRed.length();
		for (int i = pozicijaZnaka+1; i <= pozicijaURedu; i++) {
			 				
			buttonList[i] = new JButton(znakovi.charAt(i)+"");		
			buttonList[i].setBackground(Color.white);
			buttonList[i].setForeground(Color.black);
			buttonList[i].setFont(new Font("SansSerif",Font.BOLD,Math.max((int)(20*Procedure.fh),(int)(20*Procedure.fh))));
			buttonList[i].setPreferredSize(new Dimension((int)(52*Procedure.fw),(int)(52*Procedure.fh)));
			panelRed.add(buttonList[i]);
			buttonList[i].setFocusable(false);
			buttonList[i].addActionListener(this);
			
			pozicijaZnaka = i; 
			SystemOut.println("pozicijaZnaka-4-"+pozicijaZnaka);     
		 }	
		 
		 panelGlavni.add(panelRed);
		 
		 // The bottom row holds no character buttons, so buttonList is full once row 4 ends at
		 // index 49.
		 panelRed = new JPanel(new FlowLayout());
		panelRed.setOpaque(false);
		panelRed.add(this.btnPrihvati);
		panelRed.add(this.btnSpaceBar);
         panelRed.add(this.btnPonisti);
         
         panelGlavni.add(panelRed);
        
        
        
		aContainer.add(panelGlavni);
        
	}

	
}
