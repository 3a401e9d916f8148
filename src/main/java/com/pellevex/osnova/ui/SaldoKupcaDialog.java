/*
 * Looks up a customer by barcode and shows the customer's code, name and balance for one action.
 * Focus listeners on the barcode field copy the customer's SIFRA, ID and NAZIV from KUPAC for the
 * current company into read-only fields. A listener on the ID field sums IZNOS in kupacakcija for
 * that customer and the given AKCIJA into the red balance field. procitajSaldo replays that ID
 * lookup, and OK returns focus to the caller's field before closing.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.SwingUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class SaldoKupcaDialog extends OsnovaDialog {
	/**
	 * Created in initComponents during the base constructor, so these fields carry no initializers
	 * that would afterwards reset them to null.
	 */
	private JTextField txtBarKod, txtSifraKupac,txtKupacId, txtSifraKupacNatpis, txtKupacSaldo;
	/**
	 * Caller's field that gets focus back when the dialog is confirmed.
	 */
	private JTextField txtFocus;
	private Application app;

	private static final long serialVersionUID = 298495479654150852L;

	public SaldoKupcaDialog(Frame owner, Application aPp,int aAkcija, String aBarkod, JTextField aTxtFokus) throws HeadlessException {
		super(owner, false);
		
		app = aPp;
		txtBarKod.setText(aBarkod);
		// Runs the barcode lookups for the passed barcode at once, so the customer fields are
		// filled before the dialog is shown.
		NazivPoKljucuListener.odreagujZa(txtBarKod);
		txtFocus = aTxtFokus;
		setTitle("Saldo kupca");
		
		txtBarKod.addKeyListener(KeyListeners.browseKupci(txtBarKod, app));
		// The balance listener is attached only here and must exist before procitajSaldo below
		// runs; COALESCE makes a customer with no kupacakcija rows show 0.00.
		txtKupacId.addFocusListener(new NazivPoKljucuListener(txtKupacId, txtKupacSaldo,"kupacakcija", "KUPACID","COALESCE(SUM(IZNOS),0.00) AS SALDO", "AKCIJA",aAkcija));
		procitajSaldo();

		pack();
	}

	protected Container createDialogArea() {
		Container panel = super.createDialogArea();

		initComponents();
		layoutComponents(panel);

		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);

		return panel;
	}

	private void initComponents() {
		txtBarKod = SwingUtil.createSelectAllTextField(149, true,4,16);
		txtBarKod.setDocument(new NumberDocument(16));

		txtSifraKupac = SwingUtil.createReadOnlyTextField(50,4,Color.black, 16);
		txtBarKod.addFocusListener(new NazivPoKljucuListener(txtBarKod, txtSifraKupac, "KUPAC", "BARKOD", "SIFRA", "SIFRAP", Procedure.sifra_preduzeca));
		
		txtSifraKupacNatpis = SwingUtil.createReadOnlyTextField(239, Color.black,16);
		
		txtKupacId = SwingUtil.createReadOnlyTextField(339,Color.black,16);
		txtBarKod.addFocusListener(new NazivPoKljucuListener(txtBarKod, txtKupacId, "KUPAC", "BARKOD", "ID", "SIFRAP", Procedure.sifra_preduzeca));
		
		txtBarKod.addFocusListener(new NazivPoKljucuListener(txtBarKod, txtSifraKupacNatpis, "KUPAC", "BARKOD", "NAZIV", "SIFRAP", Procedure.sifra_preduzeca));
		
		txtKupacSaldo = SwingUtil.createReadOnlyTextField(149,38, 32,4, Color.red, Color.white);
		
		// procitajSaldo works from txtKupacId, so it needs the ID lookup registered above to have
		// filled that field; this listener is added after it.
		txtBarKod.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent dogadjaj) {
				procitajSaldo();
			}
		});
		
		PelleVex.setPelleVexTraversal(txtBarKod,false);
	}

	/**
	 * Triggers the ID field's lookup directly, without a focus change, so the balance is refreshed
	 * for whatever ID the field holds.
	 */
	private void procitajSaldo() {
		NazivPoKljucuListener.odreagujZa(txtKupacId);
	}

	private void layoutComponents(Container aContainer) {
		JPanel panelVeliki = UnosFrame.createGridPane(0, 1);
		JPanel panelMali = UnosFrame.createGridPane(0, 1);
		JPanel row = UnosFrame.createFlowPane();

		row.add(SwingUtil.createJLabel("Kod:", 104));
		row.add(txtBarKod);
		panelMali.add(row);
		
		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Kupac:", 104));
		row.add(txtSifraKupac);
		row.add(txtSifraKupacNatpis);
		panelMali.add(row);
		
		panelVeliki.add(panelMali);
		
		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Saldo:", 104, 32, Color.red));
		row.add(txtKupacSaldo);
		panelVeliki.add(row);

	
		aContainer.add(panelVeliki);
	}

	protected void createButtonsForBar(Container aContainer) {
		createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
	}

	protected void okPressed() {
		// Focus is set on the caller's field before the base okPressed closes the dialog.
		SwingUtil.setFocusTo(txtFocus,true);
		super.okPressed();
	}

}
