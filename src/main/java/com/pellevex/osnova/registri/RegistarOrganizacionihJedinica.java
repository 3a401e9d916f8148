/*
 * Maintains the register of organizational units kept in table org, as a form with code, name and,
 * in the B version, entity, above a list of all units. saEkrana copies the form into the value
 * fields. citanje, upis and brisanje turn those fields into key conditions and read, insert or
 * delete rows of org, and naEkran writes loaded values back to the form. When Opcije.orgpred is
 * set, the list, report, read, insert and delete are all limited to the current company through
 * SIFRAP.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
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

public class RegistarOrganizacionihJedinica extends RegistarFrame {

	private static final long serialVersionUID = -4255821557716224068L;

	/**
	 * Filter shared by the list and report queries. With orgpred on, its single placeholder must
	 * be bound to the company code, as onShow and printPressed do; otherwise it is empty and no
	 * parameter is passed.
	 */
	public static final String opcO = Opcije.orgpred ? " where SIFRAP=? " : "";
	/**
	 * The aliases 'Sifra' and 'Naziv' are the column names configureTable looks up, and column 0
	 * is the code that onItemSelect reads.
	 */
	public static final String SQL_LIST = new StringBuilder(
			"select SIFRA as 'Sifra', NAZIV as 'Naziv' from org").append(opcO)
			.append(" order by SIFRA").toString();

	public static final String SQL_REPORT = new StringBuilder(
			"select SIFRA, NAZIV from org").append(opcO)
			.append(" order by SIFRA").toString();
	/*
	 * Value objects
	 */
	private int sifra = 0;
	private String naziv = "";
	/**
	 * Read, written and stored only in the B version; otherwise it stays empty.
	 */
	private String entitet = "";

	/*
	 * GUI components
	 */
	private JTextField txtSifra;
	private JTextField txtSlobodnaSifra;
	private JTextField txtNaziv;
	private JTextField txtEntitet;

	private DBTableModel mdlSpisak;

	public RegistarOrganizacionihJedinica(Application aApp) {
		super(aApp);

		setTitle("Registar organizacionih jedinica");

		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);

		pack();

		SwingUtil.setFocusTo(txtSifra, true);
	}

	protected void initComponents() {
		txtSifra = SwingUtil
				.createSelectAllTextField(80, true, 4);
		txtSifra.addFocusListener(new ProveraUnosaListener(this));
		txtSifra.setDocument(new NumberDocument(11));

		txtSlobodnaSifra = SwingUtil
				.createReadOnlyTextField(199);

		// Shows the first unused SIFRA of ORG in the read-only field beside the code, with the
		// orgpred flag handed to the lookup.
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,
				txtSlobodnaSifra, "ORG", "SIFRA", Opcije.orgpred));

		txtNaziv = SwingUtil
				.createSelectAllTextField(280, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(20));
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

		txtEntitet = SwingUtil
				.createSelectAllTextField(32, true);
		txtEntitet.setDocument(new StringDocument(3));
		// The allowed entity codes depend on Opcije.verzija: S gives SRB, INO and KIM; H gives HR,
		// INO and EU; C gives MNE and INO; any other value gives RS, FBH, INO and BD.
		txtEntitet
				.setDocument(new SelectOneDocument(
						Opcije.verzija.equalsIgnoreCase("S") ? new String[] {
								"SRB", "INO", "KIM" } : Opcije.verzija
								.equalsIgnoreCase("H") ? new String[] { "HR",
								"INO", "EU" } : Opcije.verzija.equalsIgnoreCase("C") ? new String[] { "MNE", "INO"} : new String[] { "RS", "FBH",
								"INO", "BD" }, true));

		// Tab from the last visible field jumps to the first button. The entity field is on screen
		// only in the B version, so in other versions the name field is last.
		if (Opcije.verzija.equalsIgnoreCase("B")) {
			txtEntitet
					.setNextFocusableComponent(pnlButtons.getComponent(0));
		} else {
			txtNaziv.setNextFocusableComponent(pnlButtons
					.getComponent(0));
		}
	}

	protected void layoutComponents(Container aContainer) {
		// Zero rows and one column lets the grid hold two or three rows, depending on whether the
		// entity row is added.
		JPanel content = createGridPane(0, 1);

		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra:", 39));
		row.add(txtSifra);
		row.add(txtSlobodnaSifra);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Naziv:", 39));
		row.add(txtNaziv);
		content.add(row);

		if (Opcije.verzija.equalsIgnoreCase("B")) {
			row = createFlowPane();
			row.add(SwingUtil.createJLabel("Entitet:", 39));
			row.add(txtEntitet);
			content.add(row);
		}

		aContainer.add(content);
	}

	@Override
	public void onShow() {
		// The list is always built but is passed only when orgpred adds the SIFRAP placeholder;
		// otherwise null is passed.
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(Procedure.sifra_preduzeca));
		mdlSpisak.setQuery(SQL_LIST, Opcije.orgpred ? params : null);
		configureTable();
	}

	@Override
	protected void configureTable() {
		// No columns means the list query has given no result yet, so there is nothing to set up.
		if (mdlSpisak.getColumnCount() == 0)
			return;

		getTable().setModel(mdlSpisak);

		SwingUtil.setColumn(tblSpisak, "Naziv", 100, 320, 500);

		// Relabels the Sifra alias column with the header Šifra.
		SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 40, 60, 150);

		super.configureTable();
	}

	public void saEkrana() {
		// A blank or non-numeric code becomes 0, which unosIspravanDo rejects.
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		naziv = txtNaziv.getText().trim();
		// In the B version, short forms are expanded in the field itself before being stored. For
		// example, typing f becomes FBH and i becomes INO, while text that matches no branch is
		// kept as typed.
		if (Opcije.verzija.equalsIgnoreCase("B")) {
			if ("R".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "RS".equalsIgnoreCase(txtEntitet.getText().trim())) {
				txtEntitet.setText("RS");
			} else if ("F".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "FB".equalsIgnoreCase(txtEntitet.getText().trim())) {
				txtEntitet.setText("FBH");
			} else if ("B".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "BD".equalsIgnoreCase(txtEntitet.getText().trim())) {
				txtEntitet.setText("BD");
			} else if ("I".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "IN".equalsIgnoreCase(txtEntitet.getText().trim())) {
				txtEntitet.setText("INO");
			} else if ("S".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "SR".equalsIgnoreCase(txtEntitet.getText().trim())) {
				txtEntitet.setText("SRB");
			} else if ("H".equalsIgnoreCase(txtEntitet.getText().trim())
					|| "SR".equalsIgnoreCase(txtEntitet.getText().trim())) {
				txtEntitet.setText("HR");
			}

			entitet = txtEntitet.getText().trim();
		}
	}

	public void naEkran() {
		// The code field is overwritten only for a found record. An unknown code therefore stays
		// as typed while name and entity are cleared for a new entry.
		if (slogPronadjen) {
			txtSifra.setText(String.valueOf(sifra));
		}

		txtNaziv.setText(slogPronadjen ? naziv : "");

		if (Opcije.verzija.equalsIgnoreCase("B"))
			txtEntitet.setText(slogPronadjen ? entitet : "");
	}

	/**
	 * Checks fields in form order and stops at aControl. Leaving the code accepts anything,
	 * leaving the name requires a non-zero code, and any later control also requires a non-empty
	 * name. On failure it shows a message, moves focus to the offending field and returns false.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifra)
			return true;

		saEkrana();
		if (sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru.");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}

		if (aControl == txtNaziv)
			return true;
		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv.");
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}

		if (aControl == txtEntitet)
			return true;

		return true;
	}

	@Override
	public void deletePressed(Component aControl) {
		// Reloads by the code on screen, so the confirmation shows the stored name and an unknown
		// code does nothing. The sifra set here is the key that brisanje uses.
		citanje();
		if (!slogPronadjen)
			return;

		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, new StringBuilder(
				"Organizacionu \"").append(naziv).append("\"").toString());

		if (!potvrda)
			return;

		super.deletePressed(aControl);
	}

	public void printPressed(Component aControl) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		StampaDialog sd = new StampaDialog(application.getMainFrame(),
				"RegistarOrgJedinica", getTitle());
		// Cancelling the print dialog ends without running the report.
		if (!sd.execute())
			return;

		paramsMap.put("izv_naslov", sd.naslovIzvjestaja());

		ArrayList<Object> params = new ArrayList<Object>();
		// Binds the SIFRAP placeholder in SQL_REPORT only when orgpred has put it there.
		if (Opcije.orgpred)
			params.add(new Integer(Procedure.sifra_preduzeca));

		HashMap<String, Object> rptParams = new HashMap<String, Object>();
		rptParams.put("APP_VERSION", "ExampleSoft Finansije 1.0.Java");
		rptParams.put("REG_INFO", "ExampleSoft - 000/000-000");
		new PokreniReport("RegistarOrgJedinica", SQL_REPORT, params, paramsMap,
				application, sd.naStampac, sd.stampacOpciono);
	}

	public boolean citanje() {
		saEkrana();
		// The key is SIFRAP, when orgpred is on, followed by SIFRA, the same as in upis and
		// brisanje.
		if (Opcije.orgpred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);

		dodajUslov("SIFRA", sifra);

		CursorTableModel rs = readTab("org");

		// The found flag drives naEkran and deletePressed. With no match, name and entity fall
		// back to empty.
		slogPronadjen = !rs.isEmpty();
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV")
				: "";

		if (Opcije.verzija.equalsIgnoreCase("B")) {
			entitet = slogPronadjen ? rs.getStringAtCol("ENTITET")
					: "";
		}

		return slogPronadjen;
	}

	/**
	 * Writes the values left by the last saEkrana, with the key given as conditions and NAZIV and
	 * ENTITET as written columns.
	 */
	public boolean upis() {
		if (Opcije.orgpred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);

		dodajUslov("SIFRA", sifra);
		dodajUpis("NAZIV", naziv);

		if (Opcije.verzija.equalsIgnoreCase("B")) {
			dodajUpis("ENTITET", entitet);
		}

		boolean result = insertTab("org");

		return result;
	}

	public boolean brisanje() {
		if (Opcije.orgpred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);

		dodajUslov("SIFRA", sifra);

		boolean result = deleteTab("org");

		return result;
	}

	@Override
	public void posleUspeleAkcije() {
		// Refreshes the list, then resets the found flag before naEkran so that name and entity
		// clear. The code field keeps its text and gets focus.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 is the Sifra alias. In edit mode, focus only moves to the name field; otherwise
		// the name field's listener is fired directly so the selected record is shown.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());

		if (aEditMode)
			SwingUtil.setFocusTo(txtNaziv, true);
		else
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
	}
}
