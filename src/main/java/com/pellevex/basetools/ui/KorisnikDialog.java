/*
 * A modal-free dialog that asks for a user code in a password field, with an analog clock below
 * it. The dialog area is filled by layoutComponents, and pack in the constructor sizes the window
 * to the preferred size set there. izabranaVrijednost returns the trimmed code, and pressing
 * cancel ends the whole application.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class KorisnikDialog extends OsnovaDialog {
	private JTextField txtSifkor;

	private Clock analogClock;
	
	private static final long serialVersionUID = 298495479654150852L;

	public KorisnikDialog(Frame aOwner) throws HeadlessException {
		super(aOwner, false);

		// pack runs after the dialog area is built, so the preferred size set in layoutComponents
		// is used.
		pack();
	}

	@Override
	protected Container createDialogArea() {
		Container panel = super.createDialogArea();

		initComponents();
		layoutComponents(panel);
		// Clearing the panel's preferred size lets its layout compute it from its children.
		panel.setPreferredSize(null);
		panel.setBackground(Color.blue);
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}

	private void initComponents() {
		txtSifkor = SwingUtil.createSelectAllJPasswordField(350, true, 30, 25, 2,
				Color.red, Color.white);
		// The StringDocument caps input at 100 characters.
		txtSifkor.setDocument(new StringDocument(100));
	}

	private void layoutComponents(Container aContainer) {
		JPanel content = UnosFrame.createBorderPane();
		content.setOpaque(false);
		Dimension size = content.getPreferredSize();
		// The dialog is at least Procedure.w wide, plus 300 when Procedure.whidthScreen is set,
		// and at least Procedure.h minus 50 high. For example, w 1024 with whidthScreen gives
		// 1324.
		this.setPreferredSize(new Dimension(Math.max(Procedure.w+(Procedure.whidthScreen?300:0), size.width), Math.max(Procedure.h-50, size.height)));
		
		JPanel row = UnosFrame.createFlowPane();
		// A blank label used as a spacer in the center.
		row.add(SwingUtil.createJLabel(" ", 260,25, Color.white));
		content.add(row, BorderLayout.CENTER);
		
		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Korisnik:", 80,25, Color.white));
		row.add(txtSifkor);
		content.add(row, BorderLayout.NORTH);
		
		aContainer.setBackground(new Color(26,79,173));
		
		analogClock = new Clock();
		
		// The clock is started as soon as it is built, before it is shown.
		analogClock.start();
		
		content.add(analogClock,BorderLayout.SOUTH);

		aContainer.add(content);
	}

	@Override
	protected void createButtonsForBar(Container aContainer) {
		createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}

	/**
	 * @return uneseni kod korisnika bez razmaka
	 */
	public String izabranaVrijednost() {
		return txtSifkor.getText().trim();
	}

	@Override
	public void cancelPressed() {
		super.cancelPressed();
		// After the normal cancel handling the JVM exits, so the program cannot continue without a
		// user code.
		System.exit(0);
	}
	
	
}
