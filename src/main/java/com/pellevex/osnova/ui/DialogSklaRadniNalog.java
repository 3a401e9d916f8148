/*
 * Modal dialog that asks for a warehouse code and a work order, which the caller reads back
 * afterwards. The code field gets a skla browse on keys and a read-only name field beside it. When
 * the work order field gains focus, the current code is resolved to a skla ID and the work order
 * browse is bound to that ID. okPressed accepts only when a name is shown, then stores the
 * resolved ID and clears potvrda.odreaguj. izabranaVrijednostRN and izabranaVrijednostSkla both
 * move focus to the field passed in as aTxtFokus before returning.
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
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.SwingUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogSklaRadniNalog extends OsnovaDialog {
	
	/**
	 * Skla ID last resolved by okPressed or izabranaVrijednostSkla; 0 when the code matched no
	 * skla row.
	 */
	private Integer sklaid;
	
	private Potvrda potvrda = null;
	
	private JTextField txtRadniNalog;
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	private JTextField txtFocus;
	private Application app;
	private static final long serialVersionUID = 298495479654150852L;
	
	public DialogSklaRadniNalog(Frame owner,Application aPp,JTextField aTxtFokus,Potvrda aPotvrda) throws HeadlessException {

		super(owner, true);
		app = aPp;
		potvrda = aPotvrda;
		txtFocus = aTxtFokus;
		setCaption("Unos iznosa");
		pack();
	}
	
	protected Container createDialogArea() {
		// The fields must be created before layoutComponents adds them. Setting the preferred size
		// to null lets pack size the dialog from its content.
		Container panel = super.createDialogArea();		

		initComponents();
		layoutComponents(panel);
		
		panel.setPreferredSize(null);
		panel.setBackground(Color.blue);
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
		
		
		
		txtRadniNalog = SwingUtil.createSelectAllTextField(60, true, 4);
		txtRadniNalog.setDocument(new StringDocument(10));

		PelleVex.setPelleVexTraversal(txtRadniNalog, false);
		// browse radnih naloga se vezuje za skladiste upisano u trenutku ulaska u polje
		txtRadniNalog.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent aEvent) {
				// Empty or non-numeric text becomes 0 through the strToIntDef default, so the
				// lookup runs with SIFRA 0.
				int sifras = new Integer(NumberUtil.strToIntDef(txtSifras.getText().trim(),0));
				UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				UnosFrame.dodajUslov("SIFRA", sifras);
				CursorTableModel rs;
				rs = UnosFrame.findCol("skla", "ID");
				// This local sklaid shadows the field, which stays unchanged here. A code with no
				// skla row gives 0, and the browse is bound again each time the field is entered.
				int sklaid = (rs.isEmpty() == false) ? rs.getIntAtCol("ID") : 0;
				KeyListeners.poveziBrowseRadniNalog(txtRadniNalog,app,sklaid);
				super.focusGained(aEvent);			
			}
			public void focusLost(FocusEvent aEvent) {
				super.focusLost(aEvent);
			}
		});
	}
	
	private void layoutComponents(Container aContainer) {
		
		JPanel content = UnosFrame.createGridPane(2,1);
		JPanel row;
		
		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Skladište :",74));
		
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
		content.add(row);
		
		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Radni nalog :",74));
		row.add(txtRadniNalog);
		
		content.add(row);
		
		aContainer.add(content);
	}
	
	protected void createButtonsForBar(Container aContainer) {
		createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}
	
	public String izabranaVrijednostRN(){
		
		SwingUtil.setFocusTo(txtFocus,true);
		return txtRadniNalog.getText().trim();
	}
	
	/**
	 * Resolves the code again instead of returning the value stored by okPressed, so the result
	 * follows the field's text at call time.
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
		
		// The checked field is the read-only one handed to NazivPoKljucuListener. When it is
		// empty, the dialog stays open and focus returns to the code.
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
			// The flag is cleared before super.okPressed, and only on this accepted path.
			potvrda.odreaguj = false;
			super.okPressed();
		}
	}
}
