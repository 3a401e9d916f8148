/*
 * A modal access dialog that asks for a password and offers Nastavi, Demo verzija and Izlaz
 * buttons. createDialogArea builds the fields and the text, and the button bar maps each button to
 * an action command. The caller reads the password through izabranaSifra and checks the
 * package-visible demo flag, which callPressed sets.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.LinkURLLabel;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.HeadlessException;

import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class PristupDialog extends OsnovaDialog
{
	private JPasswordField txtPassword;
	boolean demo = false;
	private static final long serialVersionUID = 298495479654150852L;

	public PristupDialog(Dialog owner) throws HeadlessException 
	{
			super(owner, true);
		setCaption("Unos pristupne šifre");
				pack();
	}

	protected Container createDialogArea()
	{
		Container panel = super.createDialogArea();
		initComponents();
		layoutComponents(panel);
		// Clearing the preferred size lets the layout compute it from the added content.
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}

	private void initComponents()
	{
		txtPassword = SwingUtil.createSelectAllJPasswordField(220);
		txtPassword.setFont(getFont());
		txtPassword.setEchoChar('#');
	}

	private void layoutComponents(Container aContainer)
	{
		JPanel content = UnosFrame.createGridPane(5, 1);
		content.add(new LinkURLLabel("http://vendor.example", "Licencu možete kupiti na sajtu www.vendor.example!"));
		content.add(SwingUtil.createJLabel("Ako ste kupili licencu, unesite pristupnu šifru i izaberite dugme 'Nastavi'!", 24, 12, UnosFrame.bojaLabela, 2));
		content.add(SwingUtil.createJLabel("Ako želite pristup demo verziji, izaberite dugme 'Demo verzija'!", 24, 12, UnosFrame .bojaLabela, 2));
		content.add(SwingUtil.createJLabel(" ", 24, 2));
		JPanel row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra za pristup:", 24));
		row.add(txtPassword);

		content.add(row);
		aContainer.add(content);
	}

	protected void createButtonsForBar(Container aContainer)
	{

		// The action commands button.ok, button.call and button.cancel decide which press method
		// runs.
		createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Demo verzija", "button.call", ImageCache.getIcon("osnova/free_trial.gif"), aContainer);
		createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}

	/**
	 * Copies the password into a String and then overwrites the char array with zeros. Only the
	 * returned String keeps the value.
	 */
	public String izabranaSifra()
	{
		char[] pwd = txtPassword.getPassword();
		String password = String.valueOf(pwd);
		for (int i = 0; i < pwd.length; i++){
			pwd[i] = 0;
		}
		return password;
	}
	
	/**
	 * Sets demo before the OK handling runs, so the Demo verzija button then proceeds like
	 * Nastavi, and the caller can tell the two apart by the flag.
	 */
	public void callPressed()
	{
		demo = true;
		super.callPressed();
		okPressed();
	}
}
