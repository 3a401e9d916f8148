package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class PorDialog extends JDialog 
{
	private static final long serialVersionUID = 337623865558358829L;
	//Default dialog preferred size constants
	public static final int PREF_WIDTH = 300;
	public static final int PREF_HEIGHT = 150;
	//Default button identifiers
	public static final String BUTTON_OK = "button.ok";
	public static final String BUTTON_CANCEL = "button.cancel";
	//Default button size constants and spacing
	public static final int BUTTON_WIDTH = 80;
	public static final int BUTTON_HEIGHT = 23;
	
	//Icon size constants
	public static final int ICON_WIDTH = 75;
	public static final int ICON_HEIGHT = 58;
	
	//Default dialog return codes
	public static final int CANCEL = 0;
	public static final int OK = 1;


	private JLabel lblOpis;

	private JLabel lblSlika;

	//Buttons of the dialog, keyed by their identifiers
	private HashMap<String, JButton> buttons = new HashMap<String, JButton>();
	//Arbitrary return code which the dialog may return upon closing
	private int returnCode = CANCEL;
	
	/**
	 * Constructor
	 * @param owner Owner frame, or null
	 */
	public PorDialog(Frame owner) throws HeadlessException 
	{
		// The subclass overrides of createDialogArea, createButtonsForBar and createEdge run
		// inside this constructor, before the subclass's own fields are initialised.
		super(owner);
		
		// Not modal, so setVisible in execute returns at once rather than waiting for a button.
		setModal(false);
		
		//Create default main panel which will hold the whole dialog content
		JPanel panel = new JPanel(new BorderLayout());
		// The content pane must be set before the areas are added, and pack must come after them
		// so the preferred sizes below take effect.
		setContentPane(panel);
		
		//Create dialog area, button bar and setup what in practice becomes a dialog
		
		panel.add(createDialogArea(), BorderLayout.CENTER);
		
		panel.add(createButtonBar(), BorderLayout.SOUTH);
		
		SystemOut.println("OUT5-----------");

		SystemOut.println("OUT2-----------");
		SystemOut.println("OUT-getModalityType----------"+getModalityType());
		
		
		
		// Application-modal dialogs opened elsewhere do not block this window.
		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
				
		
		//Finally, pack up and make sure the size is respected
		pack();
	}
	
	/**
	 * Shows the dialog and evaluates its return code
	 * @return true if the return code is OK, false otherwise
	 */
	public boolean execute() {
		//Center dialog on the screen and show it
		SwingUtil.centerInScreen(this);
		
		
		SystemOut.println("OUT1-----------");
		
		// With the dialog non-modal this returns straight away, so the code read below is the one
		// set before showing. It starts as CANCEL.
		setVisible(true);
		
		if (getReturnCode()==OK) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Closes the dialog by hiding it
	 */
	public void close() {
		setVisible(false);
	}
	
	/**
	 * Creates dialog area which holds content/interface for inputting data, providing options and similar
	 * @return Dialog area container
	 */
	protected Container createDialogArea() {
		//Create main panel with preferred size and some default blank border
		JPanel da = new JPanel();
		da.setPreferredSize(new Dimension(PREF_WIDTH, PREF_HEIGHT));
		// 16px above and below, 8px left and right.
		da.setBorder(BorderFactory.createEmptyBorder(16, 8, 16, 8));
		return da;
	}
	
	/**
	 * Creates button bar that is placed in the main panel. By default it creates the bar
	 * using side by side horizontally aligned buttons separated by some spacing.
	 * The buttons are created by invoking the createButtonsForBar method
	 * @return Container holding the edge and the button bar
	 */
	protected Container createButtonBar() {
		SystemOut.println("OUT3-----------");
		// Create main panel which is using side by side border box layout
		JPanel bb = new JPanel();
		BoxLayout layout = new BoxLayout(bb, BoxLayout.X_AXIS);
		bb.setLayout(layout);
		
		// Arrow keys move focus between the buttons in the bar.
		PelleVex.setPelleVexCursorKeysOnlyTraversal(bb, true);
		
		//Add border to the bb itself, without sunken/raised effects
		SwingUtil.addEmptyBorder(bb, 8, 8, 4, 4);
		
		//Add initial glue
		bb.add(Box.createHorizontalGlue());
		//Create specific buttons for the button bar
		createButtonsForBar(bb);
		
		//Create a main panel which puts together the edge and the created button panel
		JPanel wrap = new JPanel(new BorderLayout());
		
		//Create edge
		wrap.add(createEdge(), BorderLayout.NORTH);
		
		//Add the button panel below it
		wrap.add(bb, BorderLayout.SOUTH);
		return wrap;
	}
	
	/**
	 * Creates the edge that is placed between the main part or dialog area and the button bar
	 * It is implemented as a simple 2px thick line with sunken border
	 * @return Edge component reference
	 */	
	protected Component createEdge() {
		//Create edge
		JLabel edge = new JLabel();
		
		//Add sunken border to give it a bit of shape
		edge.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		//Create preferred size in such way that the edge has nice strip of 2 pixels along the width, with no padding
		edge.setPreferredSize(new Dimension(0,2));
		return edge;
	}
	
	/**
	 * Creates specific buttons for the button bar. By default create just OK and Cancel buttons.
	 * @param aContainer The button panel that is about to be used to contain the buttons
	 */
	protected void createButtonsForBar(Container aContainer) {
		SystemOut.println("OUT4-----------");
		//By default creates buttons and puts them into the button bar
		createButton("Nastavak", BUTTON_OK, true, aContainer);
		// Fixed 8px gap between the two buttons.
		aContainer.add(Box.createRigidArea(new Dimension(8,0)));
		createButton("Izlaz", BUTTON_CANCEL, false, aContainer);
	}
	
	/**
	 * Creates generic button, assigs it the taken properties and puts it into the given container
	 * @param aCaption Caption to be shown on the button
	 * @param aId Identifier to be assigned to the button
	 * @param aDefault Not used
	 * @param aContainer Container into which the button is placed
	 */
	protected void createButton( String aCaption, String aId, boolean aDefault, Container aContainer ) 
	{
		//Create the actual button and assign it the internal button handler
		JButton button = new JButton(aCaption);
		button.setPreferredSize(new Dimension( BUTTON_WIDTH, BUTTON_HEIGHT ));
		
		// buttonPressed is routed by this id, not by the caption, so captions can change freely.
		button.setActionCommand(aId); //Identifier passed to buttonPressed
		button.addActionListener(new ActionListener() {
			/**
			 * Internal button handler
			 * @param aEvent Event to be handled
			 */
			public void actionPerformed( ActionEvent aEvent ) {
				buttonPressed( aEvent.getActionCommand() );
			}
		});
		
		//Put button into the child buttons map
		buttons.put( aId,  button );
		
		aContainer.add(button);
	}
	
	/**
	 * Returns button with the given identifier or null if it could not be found
	 * @param aId Identifier of the button to be returned
	 * @return Button instance reference or null
	 */
	protected JButton getButton( String aId ) 
	{
		// Unknown or null ids give null.
		if ( buttons.containsKey( aId ) ) {
			return buttons.get(aId);			
		}
		return null;
	}
	
	/**
	 * Processes button presses by setting the return code and closing the dialog
	 * @param aId Id of the button being pressed
	 */
	protected void buttonPressed( String aId ) 
	{
		if (BUTTON_OK.equals(aId)) {
			okPressed();
		} else if ( BUTTON_CANCEL.equals(aId)) {
			cancelPressed();
		}
	}

	/**
	 * Processes OK button by setting the return code and closing the dialog.
	 */
	protected void okPressed() {
		// The code is set before the dialog is hidden, so anything reacting to the hide already
		// sees the final code.
		setReturnCode( OK );
		close();
	}

	/**
	 * Processes cancel button by setting the return code and closing the dialog.
	 */
	protected void cancelPressed() {
		setReturnCode( CANCEL );
		close();
	}
	
	// getters and setters
	
	/**
	 * Returns the return code for the dialog
	 * @return int
	 */
	public int getReturnCode() {
		SystemOut.println("OUT7-----------");
		return returnCode;
	}
	/**
	 * Set the return code for the dialog
	 * @param aCode return code of dialog
	 */
	public void setReturnCode(int aCode) {
		returnCode = aCode;
	}
	
	// SETTERI za konkretna polja
	
	protected void setCaption(String aValue){
		setTitle(aValue);
	}
	
	
	protected void setDescription(String aValue){
		lblOpis.setText(aValue);
	}
	
	protected void setIcon(ImageIcon aValue){
		lblSlika.setIcon(aValue);
	}

}
