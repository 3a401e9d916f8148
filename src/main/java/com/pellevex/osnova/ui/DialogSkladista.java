/*
 * Modal dialog that asks only for a warehouse code, with a key-driven skla browse and a read-only
 * name beside the code. Confirming requires a shown name. It then resolves the code to a skla ID,
 * stores it and clears potvrda.odreaguj before the superclass handles OK. Callers read the result
 * through izabranaVrijednostRN and izabranaVrijednostSkla, and both move focus to the field given
 * as aTxtFokus.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.Potvrda;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.SwingUtil;

import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogSkladista extends OsnovaDialog {
	
	private Integer sklaid;
	
	private Potvrda potvrda = null;
	
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	private JTextField txtFocus;
	private Application app;
	private static final long serialVersionUID = 298495479654150852L;
	
	public DialogSkladista(Frame owner,Application aPp,JTextField aTxtFokus,Potvrda aPotvrda) throws HeadlessException {

		super(owner, true);
		app = aPp;
		potvrda = aPotvrda;
		txtFocus = aTxtFokus;
		setCaption("Unos skladišta");
		pack();
	}
	
	protected Container createDialogArea() {
		Container panel = super.createDialogArea();		

		initComponents();
		layoutComponents(panel);
		
		// A null preferred size lets pack take the size from the single row of content.
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}
	
	private void initComponents() {
		
		txtSifras = SwingUtil.createSelectAllTextField(60, true, 4);
		txtSifras.setDocument(new NumberDocument(3));

		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(200);		

		txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras,app));
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras,txtSifrasNatpis, "skla", "SIFRA", "NAZIV"));
		
		PelleVex.setPelleVexTraversal(txtSifras, false);
	}
	
	private void layoutComponents(Container aContainer) {
		
		JPanel content = UnosFrame.createGridPane(2,1);
		JPanel row;
		
		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Skladište :",74));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
		content.add(row);
		
		aContainer.add(content);
	}
	
	protected void createButtonsForBar(Container aContainer) {
		createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}
		
	/**
	 * Returns the trimmed warehouse code text, since this dialog has no work order field.
	 */
	public String izabranaVrijednostRN(){
		
		SwingUtil.setFocusTo(txtFocus,true);
		return txtSifras.getText().trim();
	}
	
	/**
	 * Looks the code up again at call time. Empty text becomes 0 through strToIntDef, and a code
	 * with no skla row yields 0.
	 */
	public int izabranaVrijednostSkla(){
		
		SwingUtil.setFocusTo(txtFocus,true);
		int sifras = new Integer(NumberUtil.strToIntDef(txtSifras.getText().trim(),0));
		UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		UnosFrame.dodajUslov("SIFRA", sifras);
		CursorTableModel rs;
		rs = UnosFrame.findCol("skla", "ID");
		sklaid = (rs.isEmpty() == false) ? rs.getIntAtCol("ID") : 0;
		return sklaid;
	}
	
	protected void okPressed() {
		
		String skladistenaziv = String.valueOf(txtSifrasNatpis.getText().trim());
		
		// An empty name shows an error and keeps the dialog open with focus on the code field, so
		// super.okPressed is not reached.
		if ((skladistenaziv.length() == 0)) {
			JOptionPane.showMessageDialog(this, 
					"Skladište sa datom šifrom ne postoji.",
                    "UPOZORENJE", JOptionPane.ERROR_MESSAGE);
			SwingUtil.setFocusTo(txtSifras, true);
		} else {
			int sifras = new Integer(NumberUtil.strToIntDef(txtSifras.getText().trim(),0));
			UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			UnosFrame.dodajUslov("SIFRA", sifras);
			CursorTableModel rs;
			rs = UnosFrame.findCol("skla", "ID");
			sklaid = (rs.isEmpty() == false) ? rs.getIntAtCol("ID") : 0;
			// Cleared only on the accepted path, before the superclass handles OK.
			potvrda.odreaguj = false;
			super.okPressed();
		}
	}
}
