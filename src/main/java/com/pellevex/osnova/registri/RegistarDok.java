/*
 * Maintains the dok table of document types through a one-record form and a list. The code typed
 * in txtSifra is read by saEkrana, looked up by citanje, shown by naEkran, and written or removed
 * by upis and brisanje. Those steps go through the condition and value helpers inherited from
 * RegistarFrame. The fields sifra, naziv, skrnaz and ufif hold the current record between steps,
 * and the inherited slogPronadjen decides whether naEkran fills or blanks the form. After an
 * action posleUspeleAkcije requeries the list and clears the form.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarDok extends RegistarFrame {
	private static final long serialVersionUID = -4255821557716224068L;
	/**
	 * The aliases Sifra and Naziv are the names configureTable sizes columns by, and onItemSelect
	 * reads the code from column 0.
	 */
	public static final String SQL_LIST = "select VRSTAD as 'Sifra', OPISD as 'Naziv' from dok order by VRSTAD";
	public static final String SQL_REPORT = "select VRSTAD, OPISD from dok order by VRSTAD";
	/**
	 * Zero stands for "no code": saEkrana falls back to 0 when the text does not convert, and
	 * unosIspravanDo rejects it.
	 */
	private int sifra = 0;
	private String naziv = "";
	private String skrnaz = "";
	/**
	 * Loaded from UFIF by citanje and only shown in a read-only field; upis does not send it.
	 */
	private String ufif = "";
	private JTextField txtSifra, txtNaziv, txtSlobodnaSifra;
	private JTextField txtSkrnaz, txtUfif;
	private DBTableModel mdlSpisak;

	public RegistarDok(Application aApp) {
		super(aApp);
		this.setTitle("Registar dokumenata");
		mdlSpisak = new DBTableModel();
		this.getTable().setModel(mdlSpisak);
		this.pack();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	protected void initComponents() {
		//Sifra
		txtSifra = SwingUtil.createSelectAllTextField(35, true, JTextField.RIGHT);
		txtSifra.addFocusListener(new ProveraUnosaListener(this));
		txtSifra.setDocument(new NumberDocument(3));
		//Slobodna sifra
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(188);
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "DOK", "VRSTAD"));
		//Naziv
		txtNaziv = SwingUtil.createSelectAllTextField(261, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(30));
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
		//Skrnaz
		txtSkrnaz = SwingUtil.createSelectAllTextField(261, true);
		txtSkrnaz.addFocusListener(new ProveraUnosaListener(this));
		txtSkrnaz.setDocument(new StringDocument(10));
		// The last editable field passes focus to the first button in pnlButtons, skipping the
		// read-only UF-IF field.
		txtSkrnaz.setNextFocusableComponent(pnlButtons.getComponent(0));
		//UFIF
		txtUfif = SwingUtil.createReadOnlyTextField(50);
	}

	protected void layoutComponents(Container aContainer) {
		JPanel panel = createGridPane(0, 1);
		JPanel subpanel = createFlowPane();
		subpanel.add(SwingUtil.createJLabel("Šifra: ", 60));
		subpanel.add(txtSifra);
		subpanel.add(txtSlobodnaSifra);
		panel.add(subpanel);
		subpanel = createFlowPane();
		subpanel.add(SwingUtil.createJLabel("Naziv: ", 60));
		subpanel.add(txtNaziv);
		panel.add(subpanel);
		subpanel = createFlowPane();
		subpanel.add(SwingUtil.createJLabel("Skrnaz: ", 60));
		subpanel.add(txtSkrnaz);
		panel.add(subpanel);
		aContainer.add(panel);
		subpanel = createFlowPane();
		subpanel.add(SwingUtil.createJLabel("UF-IF: ", 60));
		subpanel.add(txtUfif);
		panel.add(subpanel);
		aContainer.add(panel);
	}
	
	@Override
	public void onShow() {
		mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}

	@Override
	protected void configureTable() {
		// No columns means the list query has produced no result yet, so there is nothing to size.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		tblSpisak.setModel(mdlSpisak);
		SwingUtil.setColumn(tblSpisak, "Naziv", 200, 620, 800);
		SwingUtil.setColumn(tblSpisak, "Sifra", 40, 60, 150);
		super.configureTable();
	}

	public void saEkrana() {
		// For example, text " 7 " gives 7, while blank text gives the default 0.
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		naziv = txtNaziv.getText().trim();
		skrnaz = txtSkrnaz.getText().trim();
	}

	public void naEkran() {
		// When no record was found the typed code is left in place so a new record can be entered
		// under it; only the other fields are blanked.
		if (slogPronadjen)
			txtSifra.setText(String.valueOf(sifra));
		txtNaziv.setText(slogPronadjen ? naziv : "");
		txtSkrnaz.setText(slogPronadjen ? skrnaz : "");
		txtUfif.setText(slogPronadjen ? ufif : "");
	}

	/**
	 * Validation grows with the control being left. Leaving txtSifra always passes, leaving
	 * txtNaziv checks only the code, and any later control also needs a name. For example, leaving
	 * txtSkrnaz with code 5 and an empty name shows the name message and moves focus back to
	 * txtNaziv.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifra) return true;
		saEkrana();
		if (sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru dokumenta.");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}
		if (aControl == txtNaziv) return true;
		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv dokumenta.");
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}
		if (aControl == txtSkrnaz) return true;
		return true;
	}

	@Override
	public void deletePressed(Component aControl) {
		// Reloads the record for the typed code so the confirmation shows the stored name; an
		// unknown code or a declined confirmation ends without deleting.
		citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Dokumenti \"" + naziv + "\"");
		if (!potvrda)
			return;
		super.deletePressed(aControl);
	}
	
	public void printPressed(Component aControl) {
		// SQL_REPORT has no placeholders, so params stays empty; only the company name and, once
		// the dialog is accepted, its title reach the report.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		ArrayList<Object> params = new ArrayList<Object>();
		StampaDialog sd = new StampaDialog(application.getMainFrame(), "RegistarVrstaDokumenata", getTitle());
		if (sd.execute()) {
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			new PokreniReport("RegistarVrstaDokumenata", SQL_REPORT, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
		}		
	}

	public boolean citanje() {
		saEkrana();
		// The code is the only lookup condition; a missing row clears naziv, skrnaz and ufif.
		dodajUslov("VRSTAD", sifra);
		CursorTableModel rs = readTab("dok"); 
		slogPronadjen = !rs.isEmpty();
		naziv = slogPronadjen ? rs.getStringAtCol("OPISD") : "";
		skrnaz = slogPronadjen ? rs.getStringAtCol("SKRNAZ") : "";
		ufif = slogPronadjen ? rs.getStringAtCol("UFIF") : "";
		return slogPronadjen;
	}

	public boolean upis() {
		// Uses the fields as they stand, so they must already hold the screen contents.
		dodajUslov("VRSTAD", sifra);
		dodajUpis("OPISD", naziv);
		dodajUpis("SKRNAZ", skrnaz);
		boolean result = insertTab("dok"); 
		return result;
	}

	public boolean brisanje() {
		dodajUslov("VRSTAD", sifra);
		boolean result = deleteTab("dok");
		return result;
	}

	public void posleUspeleAkcije() {
		// Requeries so the change shows in the list, then clears slogPronadjen so naEkran blanks
		// the name fields but keeps the code.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 is the code. In edit mode focus goes to the code field; otherwise odreagujZa
		// runs for txtNaziv, the field that listener is attached to.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode) SwingUtil.setFocusTo(txtSifra, true);
		else SviPodaciZaSifruListener.odreagujZa(txtNaziv);
	}

}
