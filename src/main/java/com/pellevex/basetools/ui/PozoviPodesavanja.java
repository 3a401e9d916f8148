/*
 * A closable white dialog with two large buttons, one for user administration and one for changing
 * the look. Each button forwards an action command to the application's action handler and then
 * closes the dialog. The user-administration button is enabled only for ovlascenje 4 or 99.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.Nazivi;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PozoviPodesavanja extends PorukaFrame
{
  private static final long serialVersionUID = -4173202963899524791L;

	public PozoviPodesavanja(Application aApp)
	{
		super(aApp);
		setClosable(true);
		pnlUnos.setBackground(Color.white);
		super.getContentPane().setBackground(Color.white);
		pack();
	}

	protected void initComponents()
	{
	}

	protected void layoutComponents(Container aContainer)
	{
		JPanel glavniPanel = createBorderPane(false);

		JButton btnKorisnici = SwingUtil.createButton("Administracija korisnika", 
			"<html>" +
				"<div align='center' style='margin-left: 0px;'>" +
					"<span style='font-size: 10px;'>" +
						"Administracija" +
						"<br>korisnika" +
					"</span>" +
				"</div>" +
			"</html>", 10, Color.black, ImageCache.getIcon("osnova/btn_korisnici.png"), 
			ImageCache.getIcon("osnova/btn_korisnici_disable.png"), this, 5, 8, false);
		btnKorisnici.setEnabled(Procedure.ovlascenje == 4 || Procedure.ovlascenje == 99);

		// The first button's preferred size is passed to the second button, so both buttons come
		// out the same size.
		Dimension size = btnKorisnici.getPreferredSize();
		glavniPanel.add(btnKorisnici, BorderLayout.WEST);
		
		glavniPanel.add(SwingUtil.createJLabel(" ", 8), BorderLayout.CENTER);
		// The first string is the action command, which actionPerformed compares against.
		// Nazivi.Promjena(false) is called again there, so both calls must return the same text.
		glavniPanel.add(SwingUtil.createButton(Nazivi.Promjena(false) + " izgleda",
			"<html>" +
				"<div align='center' style='margin-left: 0px;'>" +
					"<span style='font-size: 10px;'>" +
						Nazivi.Promjena(false) +
						"<br>izgleda" +
					"</span>" +
				"</div>" +
			"</html>", 10, Color.black, ImageCache.getIcon("osnova/btn_izgled.png"),
			this, 5, size.width, size.height, false), 
		BorderLayout.EAST);

		aContainer.add(glavniPanel);
	}

	public void actionPerformed(ActionEvent e) 
	{ 
		if (e.getActionCommand().equalsIgnoreCase("Administracija korisnika")){
			// Forwards the command and then disposes the dialog.
			application.getActionHandler().handleActionCommand("administracija.korisnici");
			dispose();
		}
		else if (e.getActionCommand().equalsIgnoreCase(Nazivi.Promjena(false) + " izgleda")){
			application.getActionHandler().handleActionCommand("select.color");
			dispose();
		}
	}
}
