/*
 * A Swing register window for cost centres (table mjesto_troska) that belong to the current
 * company, Procedure.sifra_preduzeca. Each cost centre has a text code of up to 16 characters and
 * a name. The list, the report, reads, writes and deletes are all restricted by SIFRAP to that
 * company. Screen values move through saEkrana and naEkran. ProveraUnosaListener drives validation
 * on each field. Deletion is refused while the cost centre's ID is still referenced from nal or
 * veza1.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarMjestoTroska extends RegistarFrame {

	private static final long serialVersionUID = -4255821557716224068L;

	/**
	 * The single placeholder is bound to the current company code in onShow and printPressed.
	 */
	public static final String SQL_LIST = " SELECT SIFRA, NAZIV FROM mjesto_troska where SIFRAP=?";
	public static final String SQL_REPORT = "SELECT SIFRA, NAZIV FROM mjesto_troska where SIFRAP=?";

	private String sifra = "";
	private String naziv = "";

	private JTextField txtSifra;
	private JTextField txtNaziv;
	private DBTableModel mdlSpisak;

	public RegistarMjestoTroska(Application aApp) {
		super(aApp);
		setTitle("Registar " + Nazivi.mjesta(false) + " troška");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pack();
	}

	protected void initComponents() {
		txtSifra = SwingUtil.createSelectAllTextField(70, true);

		txtSifra.addFocusListener(new ProveraUnosaListener(this));
		txtSifra.setDocument(new StringDocument(16));
		txtSifra.addKeyListener(KeyListeners.browseMjTroska(txtSifra,  application));
		
		// The name field is 420 pixels wide when Opcije.verzija is "S" in any case, and 400
		// otherwise.
		txtNaziv = SwingUtil.createSelectAllTextField(Opcije.verzija.equalsIgnoreCase("S")?420:400, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(50));
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
		txtNaziv.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	protected void layoutComponents(Container aContainer) {
		JPanel okvir = createGridPane(0, 1);

		JPanel redslova1 = createFlowPane();
		redslova1.add(SwingUtil.createJLabel("Šifra:", 86));
		redslova1.add(txtSifra);
		okvir.add(redslova1);

		JPanel redslova2 = createFlowPane();
		redslova2.add(SwingUtil.createJLabel("Naziv:", 86));
		redslova2.add(txtNaziv);
		okvir.add(redslova2);

		aContainer.add(okvir);
	}

	public void onShow() {
		ArrayList<Object> params = new ArrayList<Object>();
	    params.add(new Integer(Procedure.sifra_preduzeca));
		mdlSpisak.setQuery(SQL_LIST, params);
		configureTable();
	}

	protected void configureTable() {
		if (mdlSpisak.getColumnCount() == 0)
			return;
		SwingUtil.setColumn(tblSpisak, "NAZIV", 180, 200, 450);
		SwingUtil.setColumn(tblSpisak, "SIFRA", 40, 60, 150);
		super.configureTable();
	}

	public void saEkrana() {
		sifra = txtSifra.getText().trim();
		naziv = txtNaziv.getText().trim();
	}

	public void naEkran() {
		// The code field is overwritten only when a record was found, so after a failed read or a
		// reset the typed code stays.
		if (slogPronadjen)
			txtSifra.setText(slogPronadjen ? sifra : "");
		txtNaziv.setText(slogPronadjen ? naziv : "");
	}

	/**
	 * Leaving the code field is always accepted. For any later control the code must be non-empty,
	 * and only controls after the name field also need a non-empty name.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifra) {
			return true;
		}
		saEkrana();
		if (sifra.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Šifru " + Nazivi.mjesta(false) + " troška je neophodno" + Nazivi.unijeti(false) + ".");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}
		if (aControl == txtNaziv) {
			return true;
		}
		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Naziv " + Nazivi.mjesta(false) + " troška je neophodno" + Nazivi.unijeti(false) + ".");
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}

		return true;
	}

	public void deletePressed(Component aControl) {
		citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, Nazivi.Mjesto(false) + " troška \"" + naziv + "\"");
		if (!potvrda)
			return;
		super.deletePressed(aControl);
	}

	public void printPressed(Component aControl) {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(Procedure.sifra_preduzeca));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		StampaDialog sd = new StampaDialog(application.getMainFrame(), "RegistarMjestoTroska", getTitle());
		if (sd.execute()) {
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			new PokreniReport("RegistarMjestoTroska", SQL_REPORT, params, paramsMap, application, sd.naStampac,
					sd.stampacOpciono);
		}
	}

	public boolean citanje() {
		saEkrana();
		// Both company and code form the key, so equal codes in different companies are separate
		// records.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = readTab("mjesto_troska");
		slogPronadjen = !rs.isEmpty();
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
		return slogPronadjen;
	}

	public boolean upis() {

		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		dodajUpis("NAZIV", naziv);
		boolean result = insertTab("mjesto_troska");
		return result;
	}

	public boolean brisanje() {
		boolean result = false;
		
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		// Deletion works on the row ID, which is looked up by company and code; when no row
		// matches, the ID is 0.
		CursorTableModel rs = findCol("mjesto_troska", "ID");
		int mjestotroskaid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

		// If the ID appears in MJESTOTROSKAID of nal or veza1, a message is shown and false is
		// returned without deleting.
		if((provjera("nal", "MJESTOTROSKAID", mjestotroskaid) == true) || (provjera("veza1", "MJESTOTROSKAID", mjestotroskaid) == true)) {
			SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati" + Nazivi.mjesto(false) + " troška koje postoji u nalogu...!");
			SwingUtil.setFocusTo(txtSifra, true);
		} else {
			dodajUslov("ID", mjestotroskaid);
			result = deleteTab("mjesto_troska");
		}

		return result;
	}

	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 of SQL_LIST is SIFRA, the text code used as the key.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode) {
			SwingUtil.setFocusTo(txtNaziv, true);
		} else {
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
		}
	}

}
