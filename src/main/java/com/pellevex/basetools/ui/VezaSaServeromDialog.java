/*
 * Shows a non-modal warning that there is no server connection and beeps once when built. Closing
 * is put off: the first close call starts a one-second Swing timer that counts brojac down in
 * lblPoruka and closes the dialog through the superclass when it reaches zero. Later close calls
 * do nothing, since the timer already exists.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class VezaSaServeromDialog extends OsnovaDialog 
{
	/**
	 * Stays null until the first close call; being non-null afterwards blocks a second countdown.
	 */
	Timer timer;
	JLabel lblPoruka;
	/**
	 * Starting at 5, the label shows 5, then 4, 3, 2 and 1, and the fifth tick closes the dialog,
	 * about five seconds after close.
	 */
	int brojac = 5;
	private static final long serialVersionUID = 298495479654150852L;
	
	
	/**
	 * Instanciraj dialog sa predanim konstriktorm
	 * @param owner vlasnik dijaloga
	 * @throws HeadlessException
	 */
	public VezaSaServeromDialog(Frame owner) throws HeadlessException 
	{
		super(owner, false);
		panelButtons.setBackground(Color.white);
		panelButtons.setOpaque(true);
		Toolkit.getDefaultToolkit().beep();
		pack();		
	}
	
	
	/**
	 * Kreira prostor za centralni dio koji ugraduje jPanel
	 * 
	 * @return Container objekat
	 */

	protected Container createDialogArea()
	{
		Container panel = super.createDialogArea();
		// Hendluj ovdje komponente
		initComponents();
		layoutComponents(panel);
		panel.setPreferredSize(null);
		panel.setBackground(Color.white);
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}
	
	/**
	 * Inicijaliziraj komponente
	 */
	 private void initComponents()
	 {
	}
	 
	/**
	 * Razmjesti komponente u prostor za sadrzaj
	 */
	private void layoutComponents(Container aContainer)
	{
		JPanel panelGlavni = UnosFrame.createBorderPane(false);
		JPanel content1 = UnosFrame.createGridPane(0, 1, 1, 0, false);
		content1.add(SwingUtil.createJLabel(" ", 460, 23, 22, 0, true , false, Color.red));
		content1.add(SwingUtil.createJLabel("UPOZORENJE!", 310, 23, 22, 0, true , false, Color.red));
		content1.add(SwingUtil.createJLabel("Nemate vezu sa SERVEROM!", 110, 23, 18, 0, true , false, Color.black));
		// Kept in a field so the countdown can rewrite its text; it starts blank.
		lblPoruka = SwingUtil.createJLabel(" ", 310, 23, 20, 0, true , false, Color.red);
		content1.add(lblPoruka);
		panelGlavni.add(SwingUtil.createJLabel(" ", 310, 23, 20, 0, true , false, Color.red), BorderLayout.NORTH);
		panelGlavni.add(SwingUtil.createJLabelIcon(ImageCache.getIcon("osnova/nemate_vezu.png")), BorderLayout.CENTER);
		panelGlavni.add(content1, BorderLayout.SOUTH);
		aContainer.add(panelGlavni);
	}


	/**
	 * Kreiraj buttone za button bar panel
	 * 
	 * @param aContainer container
	 */
	 @Override
	protected void createButtonsForBar(Container aContainer) {
			createButton("U redu", 16, "button.ok",ImageCache.getIcon("osnova/btn_check.png"), aContainer);
	}
	
	private void pomakniZatvaranje(){
		
		// Decrements before testing, so the tick that takes brojac from 1 to 0 closes the dialog.
		brojac--;
		if(brojac>0){
			lblPoruka.setText("Sačekajte "+  brojac + " sec.");
		} else {
			timer.stop();
			// Calls the superclass close directly, because this class's close only starts the
			// timer and would do nothing here.
			super.close();
		}
	}
	
	public void close()
	{
		if(timer==null){
			ActionListener traziGreske = new ActionListener(){
				public void actionPerformed(ActionEvent e) {
						pomakniZatvaranje();
				}
			};
			// A javax.swing.Timer runs its listener on the event dispatch thread, so the label
			// updates happen on the Swing thread.
			timer = new Timer(1000, traziGreske); // u milisekundama
			lblPoruka.setText("Sačekajte "+  brojac + " sec.");
			timer.start();
		}
	}
	
}
