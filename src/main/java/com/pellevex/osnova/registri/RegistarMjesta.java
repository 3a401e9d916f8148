/*
 * A Swing register window for places (table mesto). It lists all places ordered by code and lets
 * the user read, save, delete and print one place by its numeric code. Field values are copied
 * between the text fields and the fields of this class by saEkrana and naEkran. citanje, upis and
 * brisanje build their key and value lists from those fields before calling the table helpers of
 * RegistarFrame. Field-by-field validation in unosIspravanDo is driven by the ProveraUnosaListener
 * focus listeners. The code list, the region and country captions and record loading are wired
 * through focus and key listeners in initComponents.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.event.NazivPoKljucuListener;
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
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarMjesta extends RegistarFrame {

	private static final long serialVersionUID = -4255821557716224068L;

	public static final String SQL_LIST = "select M.SIFRA as 'Sifra',M. NAZIV as 'Naziv', M.POSTANSKIBROJ as 'PTT' from mesto as M order by M.SIFRA";
	public static final String SQL_REPORT = "select SIFRA, NAZIV, REGIJA, DRZAVA from mesto order by SIFRA";

	/**
	 * Record buffer: citanje fills it from the database, saEkrana fills it from the screen, and
	 * upis and brisanje read it; 0 and "" mean no value.
	 */
	private int sifra = 0;
	private String naziv = "";
	private int postanskibroj = 0;
	private int regija = 0;
	private int drzava = 0;

	private JTextField txtSifra;
	private JTextField txtSlobodnaSifra;
	private JTextField txtNaziv;
	private JTextField txtPostanskiBroj;
	private JTextField txtRegija, txtRegijaNatpis;
	private JTextField txtDrzava, txtDrzavaNatpis;
	private DBTableModel mdlSpisak;

	public RegistarMjesta(Application aApp) {
		super(aApp);
		setTitle("Registar " + Nazivi.mjesta(false));
		// podesi liste...
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pack();

		// The first focus goes to the code field because every other check depends on a non-zero
		// code.
		SwingUtil.setFocusTo(txtSifra, true);
	}

	protected void initComponents() {
		txtSifra = SwingUtil.createSelectAllTextField(50, true, 4);
		txtSifra.setDocument(new NumberDocument(6));
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(210);
		// On leaving the code field, the next free SIFRA of table MESTO is shown in the read-only
		// field beside it.
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "MESTO", "SIFRA", potvrda));
		txtSifra.addKeyListener(KeyListeners.browseMesto(txtSifra, application, potvrda));

		txtNaziv = SwingUtil.createSelectAllTextField(261, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(45));
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

		txtPostanskiBroj = SwingUtil.createSelectAllTextField(100, true, 4);
		txtPostanskiBroj.addFocusListener(new ProveraUnosaListener(this));
		txtPostanskiBroj.setDocument(new NumberDocument(5));

		txtRegija = SwingUtil.createSelectAllTextField(35, true, 4);
		txtRegija.addFocusListener(new ProveraUnosaListener(this));
		txtRegija.setDocument(new NumberDocument(4));
		txtRegijaNatpis = SwingUtil.createReadOnlyTextField(225);
		// Looks up NAZIV in REGIJA by the typed SIFRA and puts it in the caption field;
		// unosIspravanDo relies on that caption being empty when no region matches.
		txtRegija.addFocusListener(new NazivPoKljucuListener(txtRegija, txtRegijaNatpis, "REGIJA", "SIFRA", "NAZIV"));
		txtRegija.addKeyListener(KeyListeners.browseRegija(txtRegija, application));

		txtDrzava = SwingUtil.createSelectAllTextField(35, true, 4);
		txtDrzava.addFocusListener(new ProveraUnosaListener(this));
		txtDrzava.setDocument(new NumberDocument(3));
		txtDrzavaNatpis = SwingUtil.createReadOnlyTextField(225);
		txtDrzava.addFocusListener(new NazivPoKljucuListener(txtDrzava, txtDrzavaNatpis, "DRZAVA", "SIFRA", "NAZIV"));
		txtDrzava.addKeyListener(KeyListeners.browseDrzava(txtDrzava, application));

		// Makes Tab from the last input field go to the first button instead of back into the
		// form.
		txtDrzava.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	protected void layoutComponents(Container aContainer) {
		JPanel glavniOkvir = createGridPane(0, 1);

		JPanel row1 = createFlowPane();
		row1.add(SwingUtil.createJLabel("Šifra:", 100));
		row1.add(txtSifra);
		row1.add(txtSlobodnaSifra);
		glavniOkvir.add(row1);

		JPanel row2 = createFlowPane();
		row2.add(SwingUtil.createJLabel("Naziv:", 100));
		row2.add(txtNaziv);
		glavniOkvir.add(row2);

		JPanel row3 = createFlowPane();
		row3.add(SwingUtil.createJLabel("Poštanski broj:", 100));
		row3.add(txtPostanskiBroj);
		glavniOkvir.add(row3);

		JPanel row4 = createFlowPane();
		row4.add(SwingUtil.createJLabel("Regija:", 100));
		row4.add(txtRegija);
		row4.add(txtRegijaNatpis);
		glavniOkvir.add(row4);

		JPanel row5 = createFlowPane();
		row5.add(SwingUtil.createJLabel("Država:", 100));
		row5.add(txtDrzava);
		row5.add(txtDrzavaNatpis);
		glavniOkvir.add(row5);

		aContainer.add(glavniOkvir);
	}

	public void onShow() {
		mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}

	protected void configureTable() {
		// With no columns yet, for example before the query has run, column setup is skipped.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		tblSpisak.setModel(mdlSpisak);
		SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 60, 80, 400);
		SwingUtil.setColumn(tblSpisak, "Naziv", 200, 500, 900);
		super.configureTable();
	}

	public void saEkrana() {
		// Text that gives no number, such as an empty field, becomes 0; unosIspravanDo then
		// reports a missing code.
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		naziv = txtNaziv.getText().trim();
		postanskibroj = NumberUtil.strToIntDef(txtPostanskiBroj.getText().trim(), 0);
		regija = NumberUtil.strToIntDef(txtRegija.getText().trim(), 0);
		drzava = NumberUtil.strToIntDef(txtDrzava.getText().trim(), 0);
	}

	public void naEkran() {
		// When no record was found, all fields except the code are cleared, so the typed code
		// stays for a new entry.
		txtNaziv.setText(slogPronadjen ? naziv : "");
		txtPostanskiBroj.setText(slogPronadjen ? (postanskibroj + "") : "");
		txtRegija.setText(slogPronadjen ? (regija + "") : "");
		txtDrzava.setText(slogPronadjen ? (drzava + "") : "");
		// Refreshes the region and country captions, because setText alone does not fire the focus
		// listener that fills them.
		NazivPoKljucuListener.odreagujZa(txtRegija);
		NazivPoKljucuListener.odreagujZa(txtDrzava);
	}

	/**
	 * Checks the fields in screen order and stops at the one being left. Leaving the code field is
	 * always accepted. Leaving the name or postal code field needs only a non-zero code. For
	 * example, leaving txtRegija with code 12 and an empty name fails on the name and moves focus
	 * there. The region and country checks run only for later controls.
	 */
	public boolean unosIspravanDo(Component aKontrola) {
		if (aKontrola == txtSifra) {
			return true;
		}
		saEkrana();
		if (sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru " + Nazivi.mjesta(false) + ".");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}
		if (aKontrola == txtNaziv) {
			return true;
		}
		if (aKontrola == txtPostanskiBroj) {
			return true;
		}
		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv " + Nazivi.mjesta(false) + ".");
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}
		if (aKontrola == txtRegija) {
			return true;
		}
		// A non-zero region with an empty caption means the lookup found no such region; region 0
		// means none was entered and is allowed.
		if ((regija != 0) && (txtRegijaNatpis.getText().length() == 0)) {
			SwingUtil.prikaziNeispravanUnos(this, "Nepostojeća regija.");
			SwingUtil.setFocusTo(txtRegija, true);
			return false;
		}
		if (aKontrola == txtDrzava) {
			return true;
		}
		if ((drzava != 0) && (txtDrzavaNatpis.getText().length() == 0)) {
			SwingUtil.prikaziNeispravanUnos(this, "Nepostojeća država.");
			SwingUtil.setFocusTo(txtDrzava, true);
			return false;
		}
		return true;
	}

	public void deletePressed(Component aKontrola) {
		citanje(); // učitaj slog da bi naziv bio poznat za potvrdu brisanja
		if (!this.slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Mesto \"" + naziv + "\"");
		if (!potvrda)
			return;
		super.deletePressed(aKontrola);
	}

	public void printPressed(Component aKontrola) {
		// SQL_REPORT has no placeholders, so the positional parameter list stays empty; only the
		// named report parameters are filled.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		ArrayList<Object> params = new ArrayList<Object>();
		StampaDialog sd = new StampaDialog(application.getMainFrame(), "registar-mesta", getTitle());
		// The report runs only if the print dialog is confirmed; its title becomes izv_naslov.
		if (sd.execute()) {
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			new PokreniReport("registar-mesta", SQL_REPORT, params, paramsMap, application, sd.naStampac,
					sd.stampacOpciono);
		}
	}
	public boolean citanje() {
		// The key is taken from the screen first, so the read uses whatever code is currently
		// typed.
		saEkrana();
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = readTab("mesto");
		// Every buffered field is reset to its empty value when the code is not found, so stale
		// data from an earlier record is not kept.
		slogPronadjen = !rs.isEmpty();
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
		regija = slogPronadjen ? rs.getIntAtCol("REGIJA") : 0;
		drzava = slogPronadjen ? rs.getIntAtCol("DRZAVA") : 0;
		postanskibroj = slogPronadjen ? rs.getIntAtCol("POSTANSKIBROJ") : 0;
		return this.slogPronadjen;
	}

	public boolean upis() {
		dodajUslov("SIFRA", sifra);
		dodajUpis("NAZIV", naziv);
		dodajUpis("REGIJA", regija);
		dodajUpis("DRZAVA", drzava);
		dodajUpis("POSTANSKIBROJ", postanskibroj);
		boolean result = insertTab("mesto");
		return result;
	}

	public boolean brisanje() {
		dodajUslov("SIFRA", this.sifra);
		boolean result = deleteTab("mesto");
		return result;
	}

	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		// Clearing the found flag makes naEkran empty the form after a save or delete, and the
		// list is re-queried to show the change.
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 of SQL_LIST is Sifra, so the selected row's code goes into the key field.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode) {
			SwingUtil.setFocusTo(txtNaziv, true);
		} else {
			// In view mode the record is loaded at once, just as when focus enters the name field.
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
		}
	}

}
