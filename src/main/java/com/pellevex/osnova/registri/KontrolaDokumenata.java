/*
 * Lists the reserved documents in the kontrola table and lets the user look up or delete one entry
 * by warehouse, user and change type. onShow fills mdlSpisak with rows whose DOK or BRPREDRAC is
 * nonzero. Selecting a row copies its user and change type into the form. saEkrana turns the typed
 * warehouse code into the skla row ID, which citanje and brisanje use as a condition. After a
 * successful action, posleUspeleAkcije reloads the list and clears the form.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class KontrolaDokumenata extends RegistarFrame {

	private static final long serialVersionUID = 1L;

	// osnovna
	private int skladiste = 0;
	/**
	 * skladiste holds the warehouse code shown on screen (skla.SIFRA), while skladisteID holds the
	 * matching skla.ID that kontrola stores as SKLAID. saEkrana and citanje convert between the
	 * two.
	 */
	private int skladisteID = 0;
	private String sifraKorisnika = "";
	private String vrstaPromjene = "";
	private int dokument = 0;
	// komponente
	private JTextField txtSkladiste, txtSifraKorisnika, txtVrstaPromjene;
	private JTextField txtDokument;
	// model
	private DBTableModel mdlSpisak;

	// cons
	public KontrolaDokumenata(Application aApp) {
		super(aApp);
		setTitle("Pregled rezervisanih dokumenata");
		mdlSpisak = new DBTableModel();
		pack();
		// Buttons 0 and 1 of pnlButtons are disabled and focus goes to button 2. Button 2 is
		// disabled as well when the firm year is before 2015, for example 2014.
		SwingUtil.setFocusTo((Component) pnlButtons.getComponent(2), true);
		// prilagodjavanje prikaza
		pnlButtons.getComponent(0).setEnabled(false);
		pnlButtons.getComponent(1).setEnabled(false);
		// prilagodjavanje prikaza
		if (Procedure.godina_preduzeca < 2015) {
			pnlButtons.getComponent(2).setEnabled(false);
		}
	}

	@Override
	protected void initComponents() {
		// ----------
		txtSkladiste = SwingUtil.createSelectAllTextField(120, true);
		txtSkladiste.setDocument(new NumberDocument(6));
		txtSkladiste.addFocusListener(new ProveraUnosaListener(this));
		// ----------
		txtSifraKorisnika = SwingUtil.createSelectAllTextField(120, true);
		txtSifraKorisnika.setDocument(new StringDocument(30));
		txtSifraKorisnika.addFocusListener(new ProveraUnosaListener(this));
		// ----------
		txtVrstaPromjene = SwingUtil.createSelectAllTextField(120, true);
		txtVrstaPromjene.setDocument(new StringDocument(40));
		txtVrstaPromjene.addFocusListener(new ProveraUnosaListener(this));
		// ----------
		txtDokument = SwingUtil.createSelectAllTextField(120, true);
		txtDokument.setDocument(new NumberDocument(6));
		txtDokument.addFocusListener(new ProveraUnosaListener(this));
		// txtDokument is the only field given a SviPodaciZaSifruListener, and onItemSelect calls
		// that listener's static odreagujZa on it.
		txtDokument.addFocusListener(new SviPodaciZaSifruListener(this));
	}

	@Override
	protected void layoutComponents(Container aContainer) {
		JPanel content = createGridPane(0, 1);
		JPanel row = createFlowPane();
		// ----------
		row.add(SwingUtil.createJLabel(" ", 150));
		row.add(SwingUtil.createJLabel("SKLADIŠTE: ", 150));
		row.add(txtSkladiste);
		row.add(SwingUtil.createJLabel("KORISNIK: ", 150));
		row.add(txtSifraKorisnika);
		row.add(SwingUtil.createJLabel(" ", 150));
		content.add(row);
		// row 2
		row = createFlowPane();
		row.add(SwingUtil.createJLabel(" ", 150));
		row.add(SwingUtil.createJLabel("VRSTA DOK.: ", 150));
		row.add(txtVrstaPromjene);
		row.add(SwingUtil.createJLabel("DOKUMENT: ", 150));
		row.add(txtDokument);
		row.add(SwingUtil.createJLabel(" ", 150));
		content.add(row);
		// -------------
		aContainer.add(content);
	}

	// funkcije za rad sa bazom
	@Override
	public boolean brisanje() {
		saEkrana(); // skupi to sto treba za zadavanje uslova
		// formiraj uslove
		dodajUslov("SKLAID", skladisteID);
		if (Opcije.viseGodina) {
			dodajUslov("GODINA", Procedure.godina_preduzeca);
		}
		dodajUslov("SIFKOR", sifraKorisnika);
		dodajUslov("VRPROM", vrstaPromjene);
		// -------------
		boolean result = deleteTab("kontrola");
		return result;
	}

	@Override
	public void deletePressed(Component control) {
		// Nothing happens unless citanje last found a record, and the confirmation text names the
		// user code.
		if (!slogPronadjen) {
			return;
		}
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Kontrolu \"" + sifraKorisnika + "\"");
		if (!potvrda) {
			return;
		}
		super.deletePressed(control);
	}

	@Override
	public void onShow() {
		// The year placeholder is appended only when Opcije.viseGodina is set, and params receives
		// exactly one value in that same case, so the single ? always has a value. The LEFT OUTER
		// JOIN keeps kontrola rows that have no skla match, with null SKLADISTE and NAZIV. The
		// aliases are the names configureTable sizes, and the select order fixes the column
		// indexes 2 and 3 that onItemSelect reads.
		String SQL_LIST = "select s.SIFRA AS SKLADISTE, s.NAZIV, k.SIFKOR AS KORISNIK, k.VRPROM AS VRSTA, k.DOK AS IZLAZ, k.BRPREDRAC AS PREDRACUN  "
				+ "from kontrola as k LEFT OUTER JOIN skla as s ON s.ID=k.SKLAID  WHERE (k.DOK<>0  OR k.BRPREDRAC<>0) " + (Opcije.viseGodina ? " AND k.GODINA= ? " : "")
				+ " ORDER BY s.SIFRA, k.SIFKOR";
		ArrayList<Object> params = new ArrayList<Object>();
		if (Opcije.viseGodina) {
			params.add(Procedure.godina_preduzeca);
		}
		mdlSpisak.setQuery(SQL_LIST, params);
		configureTable();
	}

	@Override
	protected void configureTable() {
		if (mdlSpisak.getColumnCount() == 0) {
			return;
		}
		getTable().setModel(mdlSpisak); // neki visi - uradi ga ovde zbog
										// alternativne notacije
		tblSpisak.setModel(mdlSpisak);
		// podesi sirine
		SwingUtil.setColumn(tblSpisak, "SKLADISTE", 50, 70, 100);
		SwingUtil.setColumn(tblSpisak, "NAZIV", 80, 200, 250);
		SwingUtil.setColumn(tblSpisak, "KORISNIK", 80, 200, 250);
		SwingUtil.setColumn(tblSpisak, "VRSTA", 50, 70, 100);
		SwingUtil.setColumn(tblSpisak, "IZLAZ", 50, 70, 100);
		SwingUtil.setColumn(tblSpisak, "PREDRACUN", 50, 70, 100);
		super.configureTable();
	}

	@Override
	public void printPressed(Component control) {
	}

	@Override
	public boolean citanje() {
		// The row is found by user and change type (and year when several years share the tables);
		// skladisteID is then taken from that row.
		saEkrana(); // skupi to sto treba za zadavanje uslova
		// formiraj uslove
		if (Opcije.viseGodina) {
			dodajUslov("GODINA", Procedure.godina_preduzeca);
		}
		dodajUslov("SIFKOR", sifraKorisnika);
		dodajUslov("VRPROM", vrstaPromjene);
		// -------------
		CursorTableModel rs = readTab("kontrola");
		// slogPronadjen drives naEkran and deletePressed. When no row is found, skladisteID and
		// dokument are reset to 0.
		slogPronadjen = !rs.isEmpty();
		skladisteID = (slogPronadjen) ? rs.getIntAtCol("SKLAID") : 0;
		dokument = (slogPronadjen) ? rs.getIntAtCol("DOK") : 0;
		// -----------------------------
		dodajUslov("ID", skladisteID);
		rs = readTab("skla");
		skladiste = (!rs.isEmpty()) ? rs.getIntAtCol("SIFRA") : 0;
		return slogPronadjen;
	}

	@Override
	public void naEkran() {
		// With no record all four fields are blanked, which posleUspeleAkcije relies on to empty
		// the form.
		txtSkladiste.setText((slogPronadjen) ? "" + skladiste : "");
		txtSifraKorisnika.setText((slogPronadjen) ? sifraKorisnika : "");
		txtVrstaPromjene.setText((slogPronadjen) ? vrstaPromjene : "");
		txtDokument.setText((slogPronadjen) ? "" + dokument : "");
	}

	@Override
	public void saEkrana() {
		skladiste = NumberUtil.strToIntDef(txtSkladiste.getText().trim(), 0);
		sifraKorisnika = txtSifraKorisnika.getText().trim();
		vrstaPromjene = txtVrstaPromjene.getText().trim();
		dokument = NumberUtil.strToIntDef(txtDokument.getText().trim(), 0);
		// pripremi ID
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", skladiste);
		CursorTableModel rs = readTab("skla");
		skladisteID = (!rs.isEmpty()) ? rs.getIntAtCol("ID") : 0;
	}

	@Override
	public boolean upis() {
		return true;
	}
	
	@Override
	public void posleUspeleAkcije() {
		// slogPronadjen is cleared before naEkran so that the fields are emptied rather than
		// refilled with the old record.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSkladiste, true);
	}

	@Override
	public void onItemSelect(int row, int column, boolean editMode) {
		// Columns 2 and 3 are KORISNIK and VRSTA from the onShow select. In edit mode focus moves
		// to txtDokument; otherwise odreagujZa is called on it directly.
		txtSifraKorisnika.setText(mdlSpisak.getValueAt(row, 2).toString());
		txtVrstaPromjene.setText(mdlSpisak.getValueAt(row, 3).toString());
		if (editMode) {
			SwingUtil.setFocusTo(txtDokument, true);
		} else {
			SviPodaciZaSifruListener.odreagujZa(txtDokument);
		}
	}

	@Override
	public boolean unosIspravanDo(Component aControl) {
		return true;
	}
}
