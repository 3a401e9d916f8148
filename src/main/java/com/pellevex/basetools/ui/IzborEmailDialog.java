/*
 * Collects an email address, subject and message body in a modal dialog, optionally starting from
 * a customer code. The customer code field carries two focus listeners built with KOMT and SIFRA,
 * one aimed at the read-only name field with NAZIV and one at the email field with EMAIL, plus a
 * key listener from KeyListeners.browseKomt. createDialogArea builds the widgets before layout,
 * and the constructors that prefill fields write into them right after super(...). Callers read
 * the trimmed entries through the four getters.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.KeyListeners;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class IzborEmailDialog extends OsnovaDialog {

	private JTextField txtEmail;
	private JTextField txtNaslovPoruke;
	private JTextArea txtPoruka;
	private JTextField txtSifraKomitenta;
	private JTextField txtKomitentNatpis;

	private static final long serialVersionUID = 298495479654150852L;

	/**
	 * @param owner
	 * @throws java.awt.HeadlessException
	 */
	public IzborEmailDialog(Frame owner) throws HeadlessException {
		super(owner, true);
		setCaption("Unesite email");
		pack();
	}

	/**
	 * 
	 * @param owner
	 * @param aPoruka
	 * @param aKomt
	 * @throws HeadlessException
	 */
	public IzborEmailDialog(Frame owner, String aPoruka, int aKomt)
			throws HeadlessException {
		super(owner, true);
		setCaption("Unesite email");
		// aPoruka must not be null because length() is called on it; an empty string leaves the
		// message area blank.
		if (aPoruka.length() != 0)
			txtPoruka.setText(aPoruka);
		// A code of 0 means no customer, which matches the 0 fallback in izabraniKomitent.
		if (aKomt != 0){
			txtSifraKomitenta.setText(aKomt + "");
			NazivPoKljucuListener.odreagujZa(txtSifraKomitenta);
		}
		// Only the two constructors taking a customer code prefill the subject with
		// Procedure.naziv_preduzeca; the others leave it empty.
		txtNaslovPoruke.setText("Mail od: " + Procedure.naziv_preduzeca);
		pack();
	}

	/**
	 * 
	 * @param owner
	 * @param aKomt
	 * @throws HeadlessException
	 */
	public IzborEmailDialog(Frame owner, int aKomt)
			throws HeadlessException {
		super(owner, true);
		setCaption("Unesite email");
		if (aKomt != 0){
			txtSifraKomitenta.setText(aKomt + "");
			NazivPoKljucuListener.odreagujZa(txtSifraKomitenta);
		}
		txtNaslovPoruke.setText("Mail od: " + Procedure.naziv_preduzeca);
		pack();
	}


	/**
	 * 
	 * @param owner
	 * @param aTitle
	 * @throws HeadlessException
	 */
	public IzborEmailDialog(Frame owner, String aTitle) throws HeadlessException {
		super(owner, true);
		// Only the caption is set here; no field is prefilled.
		setCaption(aTitle);
		pack();
	}

	@Override
	protected Container createDialogArea() {
		Container panel = super.createDialogArea();
		initComponents();
		layoutComponents(panel);
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, false);
		return panel;
	}

	private void initComponents() {

		txtSifraKomitenta = SwingUtil.createSelectAllTextField(80, true, 4);
		txtSifraKomitenta.setDocument(new NumberDocument(6));

		txtKomitentNatpis = SwingUtil.createReadOnlyTextField(319);

		txtEmail = SwingUtil.createSelectAllTextField(400, true);
		txtEmail.setDocument(new StringDocument(100));

		// Both focus listeners watch the same code field, so leaving it triggers the one targeting
		// the name field and the one targeting the email field.
		txtSifraKomitenta.addFocusListener(new NazivPoKljucuListener(
			txtSifraKomitenta, txtKomitentNatpis,
			"KOMT", "SIFRA", "NAZIV"));
		txtSifraKomitenta.addFocusListener(new NazivPoKljucuListener(
			txtSifraKomitenta, txtEmail,
			"KOMT", "SIFRA", "EMAIL"));
		txtSifraKomitenta.addKeyListener(
			KeyListeners.browseKomt(txtSifraKomitenta,
                      UnosFrame.application));
		txtNaslovPoruke = SwingUtil.createSelectAllTextField(400, true);
		txtNaslovPoruke.setDocument(new StringDocument(200));

		txtPoruka = new JTextArea();
		// Wrapping at word boundaries keeps long text inside the area's width instead of scrolling
		// sideways.
		txtPoruka.setLineWrap(true);
		txtPoruka.setWrapStyleWord(true);
		txtPoruka.setFont(UnosFrame.fontPolja);

	}

	/**
	 * Preferred size scales the given width and height by Procedure.fw and Procedure.fh, and the
	 * int cast truncates; if fh were 1.25, a height of 75 would give 93.
	 */
	private JScrollPane areaInScrollPane(JTextArea aTextArea,int aSirina, int aVisina){
		JScrollPane areaScrollPane = new JScrollPane(aTextArea);
		// With the vertical bar always present, the viewport width stays fixed when text grows
		// past the visible height.
		areaScrollPane.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		areaScrollPane.setPreferredSize(new Dimension(
		(int) (Procedure.fw * aSirina),
		(int) (Procedure.fh * aVisina)));
		areaScrollPane.setBorder(BorderFactory.createEtchedBorder());
		return areaScrollPane;
	}

	private void layoutComponents(Container aContainer) {
		JPanel content     = UnosFrame.createBorderPane();
		// A grid with 0 rows and 1 column stacks any number of rows vertically.
		JPanel tekstFild = UnosFrame.createGridPane(0, 1);
		JPanel tekstBox = UnosFrame.createGridPane(0, 1);
		JPanel row = UnosFrame.createFlowPane();

		row.add(SwingUtil.createJLabel("Komitent:", 74));
	  row.add(txtSifraKomitenta);
	  row.add(txtKomitentNatpis);
		tekstFild.add(row);

		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Email:", 74));
	  	row.add(txtEmail);
		tekstFild.add(row);

		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Naslov:", 74));
	  	row.add(txtNaslovPoruke);
		tekstFild.add(row);

		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Poruka:", 74));
	  	row.add(areaInScrollPane(txtPoruka, 400, 75));
		tekstBox.add(row);

		// The single-line fields sit in NORTH and the message area in SOUTH.
		content.add(tekstFild, BorderLayout.NORTH);
		content.add(tekstBox, BorderLayout.SOUTH);
		aContainer.add(content);
	}

	/**
	 *
	 * @param aContainer
	 */
	protected void createButtonsForBar(Container aContainer) {
		createButton("Po\u0161alji", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"),
			 aContainer);
		createButton("Odustani", "button.cancel", ImageCache.getIcon(
			"osnova/hsi_ni01.gif"), aContainer);
	}

	/**
	 * Each getter trims the widget text, so surrounding blanks never reach the caller.
	 */
	public String izabranaEmail() {
		return txtEmail.getText().trim();
	}
	
	public String izabranaPoruka() {
		return txtPoruka.getText().trim();
	}

	public String izabraniNaslov() {
		return txtNaslovPoruke.getText().trim();
	}

	public int izabraniKomitent() {
		return NumberUtil.strToIntDef(txtSifraKomitenta.getText().trim(), 0);
	}
}
