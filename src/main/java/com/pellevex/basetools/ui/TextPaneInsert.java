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
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Modal dialog with one button per field name. Clicking a button inserts that name, wrapped in §§
 * markers, into the given text pane at the stored position.
 */
public class TextPaneInsert extends JDialog implements ActionListener {
	

	private static final long serialVersionUID = 1L;
	JButton buttonList[];
	String dodajPolja[] = new String[]{};
	int pozicijaZaInsert = 0;
	private JTextPane txtNaslov;
	
	/** Komanda za otkazivanje, aka odustajanje od zadatka. */
    public static final int CANCEL = 0;
    
    /**  Komanda za "potvrdu" zadatka, aka praviti nesto. */
    public static final int OK = 1;
    
    /** Return code: da li je akcija "otkazana" ili pravljena? */
    protected int returnCode = CANCEL;
    
    /**
	 * Instanciraj novi dialog za umetanje polja u text pane
	 * @param owner vlasnik dijaloga
	 * @param jTextPane text pane u koji se umece polje
	 * @param aPozicijaZaInsert pozicija za umetanje
	 * @param aPolja polja koja se mogu umetnuti
	 */

	public TextPaneInsert(Frame owner, JTextPane jTextPane, int aPozicijaZaInsert, String[] aPolja){
		// The dialog is modal, so setVisible(true) in execute blocks until a button hides the
		// dialog or the window is closed.
		super(owner, true);
		txtNaslov = jTextPane;
		pozicijaZaInsert = aPozicijaZaInsert;
		dodajPolja = aPolja;
		JPanel panel = new JPanel(new BorderLayout()); 
		setContentPane(panel);
		panel.setFocusable(false);
		panel.setOpaque(false);
		setBackground(java.awt.Color.black);
		panel.add(createDialogArea(), BorderLayout.CENTER); 
		SwingUtil.setFocusTo(txtNaslov, true);
		this.pack();
		SwingUtil.setFocusTo(txtNaslov, true);
		txtNaslov.requestFocusInWindow();
	}
	
	public boolean execute(){		
		SwingUtil.setInScreen(this, 1.0, 1.1);
		SystemOut.println("txtNaslov.getX()---"+txtNaslov.getX());
		SystemOut.println("txtNaslov.getY()---"+txtNaslov.getY());
		
		setVisible(true);
		// Closing the window without pressing a button leaves returnCode at CANCEL, so execute
		// returns false.
		if (getReturnCode() == OK)
			return true;
		else
			return false;
	}
	
	/**
	 * @return povratni kod dijaloga
	 */
	public int getReturnCode()
		{ return returnCode; }
	
	/**
	 * Postavi povratni integer kod 
	 * @param aCode povratni kod 
	 */
	public void setReturnCode(int aCode)
		{ returnCode = aCode; }
	
	/* loop kroz sve buttone i vidi o kome button se radi ako je kliknuto */
	public void actionPerformed(ActionEvent e){
		// Index i is the same in buttonList and dodajPolja, because layoutComponents builds one
		// button per field in array order.
		for(int i = 0; i < buttonList.length; i++){
			if(e.getSource() ==buttonList[i] ){
				AttributeSet asetOld = txtNaslov.getCharacterAttributes();
				StyleContext sc = StyleContext.getDefaultStyleContext();
				AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, java.awt.Color.red);
				aset = sc.addAttribute(aset, StyleConstants.Bold, true);
				// With no selection, replaceSelection inserts at the caret, so the caret is moved
				// first. A position past the document length makes setCaretPosition throw
				// IllegalArgumentException.
				txtNaslov.setCaretPosition(pozicijaZaInsert);
				// The attributes are set before replaceSelection so that the inserted marker text
				// is red and bold. The false argument merges them with the existing attributes
				// instead of replacing them.
				txtNaslov.setCharacterAttributes(aset, false);
				txtNaslov.replaceSelection("§§" + dodajPolja[i] + "§§");
				asetOld = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, java.awt.Color.black);
				// Only the foreground is set back to black after the insertion. The bold attribute
				// is left as it is.
				txtNaslov.setCharacterAttributes(asetOld, false);
				setReturnCode(OK);
				this.setVisible(false);
				break;
			}	
		}		
	}
	
	/**
	 * Kreira prostor za centralni dio koji ugraduje jPanel
	 * @return Container objekat
	 */
	
	protected JPanel createDialogArea(){
		JPanel panel = UnosFrame.createPane();
		panel.setFocusable(false);
		panel.setOpaque(false);
		/* Hendluj ovdje komponente */
		initComponents();
		layoutComponents(panel);
		panel.setPreferredSize(null);
		SystemOut.println("---------------UnosFrame.opcijaBoja----"+UnosFrame.opcijaBoja);
		
		
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}
		
	/**
     * Inicijaliziraj komponente
     */
    private void initComponents(){		
    }
    
    /**
     * Razmjesti komponente u prostor za sadrzaj 
     */
    private void layoutComponents(Container aContainer){
    	JPanel panelGlavni = new JPanel();
    	panelGlavni.setLayout(new BoxLayout(panelGlavni, BoxLayout.Y_AXIS));
    	panelGlavni.setOpaque(false);
    	JPanel panelRed = new JPanel(new FlowLayout());
    	panelRed.setOpaque(false);
    	// The array is sized from dodajPolja. An empty array gives a dialog with no buttons, and a
    	// null array throws NullPointerException here.
    	buttonList = new JButton[dodajPolja.length];
    	for(int i = 0; i < dodajPolja.length; i++){
    		
    		buttonList[i] = new JButton(dodajPolja[i]);
    		buttonList[i].setBackground(java.awt.Color.white);
    		buttonList[i].setForeground(java.awt.Color.black);
    		// The size is the larger of the field font size and 12 scaled by
    		// Procedure.fh, e.g. fh 1.5 gives at least 18.
    		buttonList[i].setFont(new java.awt.Font("SansSerif", Font.BOLD, Math.max(UnosFrame.fontPolja.getSize(), (int)(Procedure.fh * 12.0))));
    		panelRed.add(buttonList[i]);
    		// The buttons cannot take focus, so focus stays on the text pane.
    		buttonList[i].setFocusable(false);
    		buttonList[i].addActionListener(this);
    	}
    	panelGlavni.add(panelRed);
    	aContainer.add(panelGlavni);
    }

}
