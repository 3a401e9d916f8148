/*
 * Shows a small window with a message label above an indeterminate progress bar, for work whose
 * length is unknown. The message constructor sets the label text to aMessage again after super
 * returns.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.Nazivi;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressBarIndeterminante extends PorukaFrame {
	protected JPanel pnlUnos;
	private static final long serialVersionUID = -4173202963899524791L;
	
	public ProgressBarIndeterminante(Application aApp) {
		super(aApp);
		setTitle("U toku");
		pack();
	}
	
	public ProgressBarIndeterminante(Application aApp, String aMessage) {
		super(aApp, aMessage);
		setTitle("U toku");
		lNaziv.setText(aMessage);
		pack();
	}

	@Override
	protected void initComponents() {}
	   
	@Override
    protected void layoutComponents(Container aContainer) {
		JPanel p = createBorderPane();
		
		JProgressBar progressBar = new JProgressBar();
		Dimension size = progressBar.getPreferredSize();
		// Scales the bar's default preferred size by Procedure.fw and fh, so a width of 100 with
		// fw 1.5 becomes 150, with the cast truncating any fraction.
		progressBar.setPreferredSize(new Dimension((int)(Procedure.fw * size.width), (int)(Procedure.fh * size.height)));
		progressBar.setIndeterminate(true);
		// When no message is given, a loading text built from Nazivi.izvještaja(false) is used
		// instead.
		lNaziv = SwingUtil.createJLabel(message != null ? message : "Učitavanje " + Nazivi.izvještaja(false) + "...", progressBar, 2);
		// Added without a constraint, so in a BorderLayout it takes the center and the bar sits
		// below it.
		p.add(lNaziv);
		p.add(progressBar, BorderLayout.SOUTH);
		aContainer.add(p);
	}
}
