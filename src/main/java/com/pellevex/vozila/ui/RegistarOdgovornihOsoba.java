/*
 * Maintains the table odgovorneosobe of persons who issue travel orders, each with a numeric code,
 * first name and last name. The fields sifra, ime and prezime are shared state: saEkrana fills
 * them from the text fields, citanje fills them from the row matching sifra, and naEkran writes
 * them back. upis and brisanje build their insert and delete conditions from these fields. The
 * list grid is loaded by onShow, refreshed after each successful action, and a printed report of
 * all rows is available through a dialog.
 */
package com.pellevex.vozila.ui;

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
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.vozila.db.Procedure;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarOdgovornihOsoba extends RegistarFrame {

	/**
	 * Column aliases here are the header names that configureTable looks up; SQL_REPORT returns
	 * the plain column names for the report.
	 */
	private static final String SQL_LIST = "SELECT SIFRA AS 'Sifra',IME AS 'Ime',PREZIME AS 'Prezime' "
			+ "FROM odgovorneosobe ORDER BY SIFRA";
	private static final String SQL_REPORT = "SELECT SIFRA,IME,PREZIME "
			+ "FROM odgovorneosobe ORDER BY SIFRA";

	private int sifra = 0;
	private String ime = "";
	private String prezime = "";

	private JTextField txtSifra;
	private JTextField txtSlobodnaSifra;
	private JTextField txtIme;
	private JTextField txtPrezime;
	private DBTableModel mdlSpisak;
	private static final long serialVersionUID = 1L;

	public RegistarOdgovornihOsoba(Application app) {
		super(app);
		setTitle("Registar osoba koje izdaju PN");
		mdlSpisak = new DBTableModel();

		getTable().setModel(mdlSpisak);
		pack();

	}

	protected void initComponents() {
		txtSifra = SwingUtil.createSelectAllTextField(40, true, 4);
		txtSifra.setDocument(new NumberDocument(11));
		txtSifra.addFocusListener(new ProveraUnosaListener(this));

		// panel za pronalazenje prvog slobodnog broja za sifru
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(230);
		// On focus events this shows the first unused SIFRA in odgovorneosobe in the read-only
		// field beside the code.
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,
				txtSlobodnaSifra, "odgovorneosobe", "SIFRA"));

		// Unesi polja
		txtIme = SwingUtil.createSelectAllTextField(271, true);
		txtIme.setDocument(new StringDocument(20));
		txtIme.addFocusListener(new ProveraUnosaListener(this));
		txtIme.addFocusListener(new SviPodaciZaSifruListener(this));
		txtPrezime = SwingUtil.createSelectAllTextField(271, true);
		txtPrezime.setDocument(new StringDocument(20));
		txtPrezime.addFocusListener(new ProveraUnosaListener(this));
		// Tab from the last name goes straight to the first button in pnlButtons.
		txtPrezime.setNextFocusableComponent(pnlButtons.getComponent(0));

	}

	protected void layoutComponents(Container container) {
		JPanel content = createGridPane(3, 1);
		JPanel row;
		// Sifra
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra", 60));
		row.add(txtSifra);
		row.add(txtSlobodnaSifra);
		content.add(row);
		// Ime
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Ime", 60));
		row.add(txtIme);
		content.add(row);
		// Prezime
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Prezime", 60));
		row.add(txtPrezime);
		content.add(row);

		container.add(content);
	}

	public void onShow() {
		mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}

	@Override
	protected void configureTable() {
		// Until onShow sets the query the model has no columns, so there is nothing to size.
		if (mdlSpisak.getColumnCount() == 0) {
			return;
		}
		SwingUtil.setColumn(tblSpisak, "Sifra", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Ime", 200, 400, 600);
		SwingUtil.setColumn(tblSpisak, "Prezime", 200, 400, 600);

		super.configureTable();
	}

	// brisanje
	public boolean brisanje() {
		// Deletion matches on the code alone, using the sifra set by the preceding citanje.
		dodajUslov("SIFRA", sifra);
		boolean result = deleteTab("odgovorneosobe");
		return result;
	}

	// delete
	@Override
	public void deletePressed(Component control) {
		// Reading first loads the stored name for the confirmation text and stops silently when no
		// row has the typed code.
		citanje();

		if (!slogPronadjen) { // slog ne postoji u bazi
			return;
		}
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,
				"Osoba koja je izdala nalog \"" + ime + "\"");
		if (!potvrda) {
			return;
		}
		super.deletePressed(control);
	}

	// on Item select

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {

		// Column 0 of the list holds Sifra, so selecting a row puts its code into the form.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode) {
			SwingUtil.setFocusTo(txtIme, true);
		} else {
			SviPodaciZaSifruListener.odreagujZa(txtIme);
		}
	}

	// citanje

	public boolean citanje() {
		// Refreshes sifra from the screen so the lookup uses the code currently typed; when no row
		// is found, ime and prezime are set to empty strings.
		saEkrana();
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = readTab("odgovorneosobe");
		slogPronadjen = !rs.isEmpty();
		ime = (slogPronadjen) ? rs.getStringAtCol("IME") : "";
		prezime = (slogPronadjen) ? rs.getStringAtCol("PREZIME") : "";
		return slogPronadjen;
	}

	// naekran

	public void naEkran() {
		// The code field is rewritten only for a found record; otherwise the typed code stays and
		// the name fields are cleared.
		if (slogPronadjen) {
			txtSifra.setText(String.valueOf(sifra));
		}
		txtIme.setText((slogPronadjen) ? ime : "");
		txtPrezime.setText((slogPronadjen) ? prezime : "");
	}

	// saekrana

	public void saEkrana() {
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		ime = txtIme.getText().trim();
		prezime = txtPrezime.getText().trim();
	}

	// upis

	public boolean upis() {
		// The insert carries the company code from Procedure together with the entered code.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		dodajUpis("IME", ime);
		dodajUpis("PREZIME", prezime);
		boolean result = insertTab("odgovorneosobe");

		return result;
	}

	// posle uspele akcije

	public void posleUspeleAkcije() {
		// Clearing slogPronadjen before naEkran empties the name fields after the list is
		// reloaded, ready for the next entry.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra);
	}

	// unosispravando

	public boolean unosIspravanDo(Component control) {
		if (control == txtSifra) {
			return true;
		}
		saEkrana();
		if (sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Šifru je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}

		if (control == txtIme) {
			return true;
		}
		if (ime.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Ime osobe koja izdaje putni nalog je neophodno unijeti.");
			SwingUtil.setFocusTo(txtIme, true);
			return false;
		}
		if (control == txtPrezime) {
			return true;
		}
		if (prezime.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Prezime osobe koja izdaje putni nalog je neophodno unijeti.");
			SwingUtil.setFocusTo(txtPrezime, true);
			return false;
		}
		return true;
	}

	// printpressed
	public void printPressed(Component aControl) {

		// Each print starts from a new map holding only the company name; the title chosen in the
		// dialog is added only if the dialog is confirmed.
		Map<String, Object> paramsMap = new HashMap<String, Object>(); // mapa parametara
																// koja se prosledjuje izvjestaju
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);

		StampaDialog sd = new StampaDialog(application.getMainFrame(),
				"RegistarOdgovornihOsoba", getTitle());

		if (sd.execute()) {
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			// A cancelled dialog runs no report; otherwise SQL_REPORT is run with the printer
			// choice and options taken from the dialog.
			new PokreniReport("RegistarOdgovornihOsoba", SQL_REPORT, null,
					paramsMap, application, sd.naStampac, sd.stampacOpciono);
			return;
		}
	}
}
