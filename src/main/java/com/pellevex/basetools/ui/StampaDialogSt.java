/*
 * Shows a print dialog with an editable combo box of two preset titles; okPressed takes the typed
 * or chosen text as the title, which naslovIzvjestaja returns only when the dialog ended with
 * return code 1.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.PelleVex;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class StampaDialogSt extends BaseDialog implements ItemListener, InputMethodListener{
	private JComboBox<String> comboNaslovi;
	private String naslov;
	private static final long serialVersionUID = 1L;
	
	public StampaDialogSt(Frame owner, String aReport) throws HeadlessException {
		super(owner);
	    this.setCaption("Dijalog za štampu"); 
		pack();
	}
	@Override
	protected void okPressed(){
	// Reads the editor, not the selection, so typed text that is not in the list is kept too.
	Object item = comboNaslovi.getEditor().getItem();
	naslov = item == null ? null : item.toString();
	super.okPressed();
	}
	
	
	@Override
	protected Container createDialogArea() {
		Container panel = super.createDialogArea();
		initComponents();
		layoutComponents(panel);
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}
	
	private void initComponents(){

		comboNaslovi = new JComboBox<>();
		comboNaslovi.addItem("Naslov");
		comboNaslovi.addItem("Naslov1");
		// Editable so any title can be typed besides the two presets.
		comboNaslovi.setEditable(true);
		comboNaslovi.setInheritsPopupMenu(true);
		comboNaslovi.addInputMethodListener(this);
	}
	
	private void layoutComponents(Container aContainer) {
		JPanel flow = new JPanel(new FlowLayout());
		flow.add(comboNaslovi);
		aContainer.add(flow);
	}
		
	
	public String naslovIzvjestaja(){
	if (getReturnCode() == 1) {
		return naslov;
	}
	return "";
	}
		
		
		
		
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Stores the item reported by the event as the title.
		naslov = (String)e.getItem();
		}
	@Override
	public void caretPositionChanged(InputMethodEvent event) {
		
		
	}
	@Override
	public void inputMethodTextChanged(InputMethodEvent event) {
		comboNaslovi.add((Component) event.getText());
	}
	

}//end of class
