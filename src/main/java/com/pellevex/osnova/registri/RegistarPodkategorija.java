/*
 * Maintains the register of user subcategories in table podkategorija, as a form with code, name,
 * KONTO and a D/N collective flag above a list of all rows. saEkrana copies the form into the
 * public value fields, and citanje, upis and brisanje key on SIFRA alone to read, insert or
 * delete. naEkran puts loaded values back on the form. The collective flag is held as a Boolean
 * and stored and shown as D or N.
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
import com.pellevex.basetools.util.DaNeDocument;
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

public class RegistarPodkategorija extends RegistarFrame {

	/*
	 * Constants
	 */
	public static final String SQL_REPORT = "select P.SIFRA, P.NAZIV, P.KONTO, P.KOLEKTIVNO from podkategorija as P  order by SIFRA";
	/*
	 * Value objects
	 */
	public int sifra;
	public String naziv;
	/**
	 * True only when the field holds D in any case, and written back as D or N.
	 */
	public Boolean kolektivno;
	public String konto;

	/*
	 * GUI components
	 */
	public JTextField txtSifra;
	public JTextField txtSlobodnaSifra;
	public JTextField txtNaziv;
	public JTextField txtKolektivno;
	public JTextField txtKonto;
	private DBTableModel mdlSpisak;

	private static final long serialVersionUID = 1L;

	public RegistarPodkategorija(Application app) {
		super(app);

		setTitle("Registar podkategorija korisnika");

		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);

		pack();

		SwingUtil.setFocusTo(txtSifra, true);
	}

	protected void initComponents() {
		txtSifra = SwingUtil
				.createSelectAllTextField(50, true, 4);
		// Digits only, at most three characters.
		txtSifra.setDocument(new NumberDocument(3));

		txtSlobodnaSifra = SwingUtil
				.createReadOnlyTextField(200);
		txtSifra.addFocusListener(new ProveraUnosaListener(this));
		// Shows the first unused SIFRA of PODKATEGORIJA next to the code.
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,
				txtSlobodnaSifra, "PODKATEGORIJA", "SIFRA"));

		txtNaziv = SwingUtil
				.createSelectAllTextField(250, true);
		txtNaziv.setDocument(new StringDocument(40));
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));

		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

		txtKolektivno = SwingUtil
				.createSelectAllTextField(30, true);
		txtKolektivno.setDocument(new DaNeDocument());
		txtKolektivno.addFocusListener(new ProveraUnosaListener(this));
		// Tab from the collective flag goes to the first button.
		txtKolektivno
				.setNextFocusableComponent(pnlButtons
						.getComponent(0));
		txtKonto = SwingUtil.createSelectAllTextField(70, true, 4);
		txtKonto.setDocument(new StringDocument(8));
		txtKonto.addFocusListener(new ProveraUnosaListener(this)); 
	}

	protected void layoutComponents(Container container) {
		// Three rows: code with the free code, then name, then KONTO and the collective flag side
		// by side.
		JPanel content = createGridPane(3, 1);

		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra: ", 50));
		row.add(txtSifra);
		row.add(txtSlobodnaSifra);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Naziv: ", 50));
		row.add(txtNaziv);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Konto: ", 50));
		row.add(txtKonto);
		row.add(SwingUtil.createJLabel("Kolektivno: ", 148));
		row.add(txtKolektivno);
		content.add(row);

		container.add(content);
	}

	public boolean brisanje() {
		// Re-reads the key from the form, so the deleted row is whatever code is on screen.
		saEkrana();
		dodajUslov("SIFRA", sifra);
		boolean result = deleteTab("podkategorija");

		return result;
	}

	public boolean citanje() {
		saEkrana();
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = readTab("podkategorija");

		slogPronadjen = !rs.isEmpty();
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV")
				: "";
		konto = slogPronadjen ? rs.getStringAtCol("KONTO")
				: "";
		// A missing row leaves false rather than null, so unboxing the flag in naEkran and upis
		// cannot fail.
		kolektivno = slogPronadjen ? rs.getBoolEunAtCol("KOLEKTIVNO") : false;

		return slogPronadjen;
	}

	public void naEkran() {

		// The code field is never touched here, so a code typed for a new entry stays.
		txtNaziv.setText(slogPronadjen ? naziv : "");
		txtKonto.setText(slogPronadjen ? konto : "");
		// Not found gives empty; otherwise true gives D and false gives N.
		txtKolektivno.setText(slogPronadjen ? kolektivno ? "D" : "N"
				: "");
	}

	public void saEkrana() {
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		naziv = txtNaziv.getText().trim();
		konto = txtKonto.getText().trim();
		// Anything other than D, including empty, counts as false.
		kolektivno = txtKolektivno.getText().trim().equalsIgnoreCase("D");

	}

	public boolean upis() {
		dodajUslov("SIFRA", sifra);
		dodajUpis("NAZIV", naziv);
		dodajUpis("KONTO", konto);
		dodajUpis("KOLEKTIVNO", kolektivno ? "D" : "N");

		boolean result = insertTab("podkategorija");

		return result;
	}

	/**
	 * Reads the form, then checks in order. Past the code, the code must be non-zero. Reaching the
	 * name, KONTO or the flag ends the checks with true, so the empty-flag check runs only for any
	 * other control.
	 */
	public boolean unosIspravanDo(Component control) {
		saEkrana();
		if (control == txtSifra) {
			return true;
		}

		if (sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru!");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}
		if (control == txtNaziv) {
			return true;
		}
		if (control == txtKonto) {
			return true;
		}
		if (control == txtKolektivno) {
			return true;
		}
		if (txtKolektivno.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite D ili N za kolektivno!");
			SwingUtil.setFocusTo(txtKolektivno, true);
			return false;
		}
		
		return true;
	}

	@Override
	protected void configureTable() {
		if (mdlSpisak.getColumnCount() == 0)
			return;

		tblSpisak.setModel(mdlSpisak);

		// Relabels the Sifra alias column with the header Šifra.
		SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 30, 40, 200);

		SwingUtil.setColumn(tblSpisak, "Naziv", 200, 300, 900);
		
		SwingUtil.setColumn(tblSpisak, "Konto", 40, 70, 350);
		
		SwingUtil.setColumn(tblSpisak, "Kolektivno", 40, 70, 350);
		super.configureTable();
	}

	@Override
	public void onShow() {
		// These aliases must match the names configureTable sets up, and column 0 is the code that
		// onItemSelect reads.
		String SQL_LIST = "select P.SIFRA as 'Sifra', P.NAZIV as 'Naziv',P.KONTO as 'Konto',P.KOLEKTIVNO as 'Kolektivno' from podkategorija as P  order by SIFRA";
		mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());

		if (aEditMode)
			SwingUtil.setFocusTo(txtNaziv, true);
		else
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
	}

	@Override
	public void deletePressed(Component aControl) {
		// Loads by the code on screen so the confirmation shows the stored name; an unknown code
		// does nothing.
		citanje();
		if (!slogPronadjen)
			return;

		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, new StringBuilder(
				"Podkategoriju \"").append(naziv).append("\"").toString());

		if (!potvrda)
			return;

		super.deletePressed(aControl);
	}

	public void posleUspeleAkcije() {
		// Reruns the query through onShow, which also reapplies the column setup. It then clears
		// everything except the code and focuses the code field.
		this.onShow();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	public void printPressed(Component control) {
		if (!unosIspravanDo(txtSifra))
			return;

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		StampaDialog sd = new StampaDialog(application.getMainFrame(),
				"RegistarPodkategorija", getTitle());

		// Cancelling the print dialog ends without running the report.
		if (!sd.execute())
			return;

		paramsMap.put("izv_naslov", sd.naslovIzvjestaja());

		ArrayList<Object> params = new ArrayList<Object>();
		new PokreniReport("RegistarPodkategorija", SQL_REPORT, params,
				paramsMap, application, sd.naStampac, sd.stampacOpciono);

	}

}
