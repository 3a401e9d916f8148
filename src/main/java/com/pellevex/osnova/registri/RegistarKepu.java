/*
 * Runs a Swing form for entering, browsing and deleting rows of the izvod table for the current
 * company, keyed by company code, date and ordinal number. saEkrana copies the text fields into
 * the private fields, and citanje, upis and brisanje build their conditions and values from those
 * fields. unosIspravanDo checks the fields in screen order as focus leaves each one. onShow loads
 * every izvod row of the company into the side table, and selecting a row puts its key back into
 * the date and ordinal fields.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarKepu extends RegistarFrame {

	/**
	 * These fields mirror the form: saEkrana fills them from the screen, citanje from the
	 * database, and upis and brisanje read them as keys and values.
	 */
	private java.util.Date datd = null;
	private java.util.Date datrac = null;
	private int rbr = 0;
	private double potraz = 0;
	/**
	 * sklaid is the ID of the skla row, while skla is the code the user types; unosIspravanDo
	 * turns the code into the ID.
	 */
	private int sklaid = 0;
	private int skla = 0;
	private String opis = "";

	private JTextField txtDatd;
	private JTextField txtDatRac;
	private JTextField txtPotraz;
	private JTextField txtRbr;
	private JTextField txtSkla;
	private JTextField txtSklaNaziv;
	private JTextField txtOpis;

	private CursorTableModel mdlSpisak;

	/**
	 * The single parameter is the company code, bound in onShow. The left join keeps izvod rows
	 * with no matching skla, which show an empty Skladiste. The column aliases are the names that
	 * configureTable and onItemSelect look up.
	 */
	public static final String SQL_LIST = "select"
			+ " I.DATD as 'Datum', I.RBR as 'Rbr',"
			+ " S.SIFRA as 'Skladiste',round(I.POTRAZ,2) as 'Uplata',I.OPIS as 'Opis',"
			+ "I.DATRAC as 'DatRac'  " + "from izvod as I"
			+ " left outer join skla as S on I.SKLAID=S.ID "
			+ " where I.SIFRAP = ?"
			+ " order by I.DATD desc,S.SIFRA,I.RBR DESC ";

	private static final long serialVersionUID = 1L;

	/**
	 * The empty model makes configureTable return at once until onShow supplies the query result.
	 */
	public RegistarKepu(Application aApp) {
		super(aApp);
		setTitle("Unos izvoda u KEP-u");
		mdlSpisak = new CursorTableModel();
		// Removes the button at index 1 of the inherited button panel; the button at index 0 stays
		// and is where focus goes after txtOpis.
		super.pnlButtons.remove(1);
		pack();
		SwingUtil.setFocusTo(txtDatd, true);
	}

	protected void initComponents() {

		txtDatd = SwingUtil.createSelectAllTextField(70, true);
		txtDatd.setDocument(new DateDocument());

		txtSkla = SwingUtil.createSelectAllTextField(25, true, 4);
		txtSkla.setDocument(new NumberDocument(2));
		// FOCUS LISTENERI
		txtSkla.addFocusListener(new SviPodaciZaSifruListener(this));
		txtSkla.addFocusListener(new ProveraUnosaListener(this));

		txtSklaNaziv = SwingUtil.createReadOnlyTextField(210);
		// Fills txtSklaNaziv from SKLA.NAZIV using the code in txtSkla as SIFRA; unosIspravanDo
		// later treats an empty name as an unknown code.
		txtSkla.addFocusListener(new NazivPoKljucuListener(txtSkla,
				txtSklaNaziv, "SKLA", "SIFRA", "NAZIV"));

		txtSkla.addKeyListener(KeyListeners.browseKomt(txtSkla, application));

		txtRbr = SwingUtil.createSelectAllTextField(70, true, 4);
		txtRbr.setDocument(new NumberDocument(10));
		txtRbr.addFocusListener(new ProveraUnosaListener(this));

		ArrayList<Object> paramsRbr = new ArrayList<>();
		paramsRbr.add(Procedure.sifra_preduzeca );
		paramsRbr.add(Util.dateToSQLDate(datd));
		paramsRbr.add( sklaid );

		txtRbr.addFocusListener(new PrviSlobodanBrojListener(txtRbr, "IZVOD",
				"RBR", " where SIFRAP=? AND DATD=?  AND SKLAID=? ", paramsRbr));

		txtPotraz = SwingUtil.createSelectAllTextField(87, true, 4);
		txtPotraz.setDocument(new NumberDocument(16, 2));
		txtPotraz.addFocusListener(new ProveraUnosaListener(this));

		txtOpis = SwingUtil.createSelectAllTextField(235, true);
		txtOpis.setDocument(new StringDocument(70));
		txtOpis.addFocusListener(new ProveraUnosaListener(this));

		txtDatRac = SwingUtil.createSelectAllTextField(70, true);
		txtDatRac.setDocument(new DateDocument());
		txtDatRac.addFocusListener(new ProveraUnosaListener(this));

		// Makes Tab on the last field go to the first button rather than wrapping back to the
		// date.
		txtOpis.setNextFocusableComponent(pnlButtons.getComponent(0));

	}

	protected void layoutComponents(Container aContainer) {

		// Each row is a flow panel added in order: date and ordinal, warehouse code and name,
		// amount and payment date, then description.
		JPanel content = createGridPane(0, 1);

		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum: ", 99));
		row.add(txtDatd);
		row.add(SwingUtil.createJLabel("Rbr: ", 167));
		row.add(txtRbr);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Skladiste: ", 99));
		row.add(txtSkla);
		row.add(txtSklaNaziv);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Uplata: ", 99));
		row.add(txtPotraz);
		row.add(SwingUtil.createJLabel("Datum Upl.: ", 150));
		row.add(txtDatRac);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Opis: ", 99));
		row.add(txtOpis);
		content.add(row);

		aContainer.add(content);

	}

	/**
	 * Deletes by company, date and ordinal only; deletePressed calls citanje first, so these
	 * values are the ones just read from the screen.
	 */
	public boolean brisanje() {

		dodajUslov("SIFRAP", Procedure.sifra_preduzeca );
		dodajUslov("DATD", Util.dateToSQLDate(datd));
		dodajUslov("RBR", rbr);
		boolean result = deleteTab("izvod");
		return result;

	}

	/**
	 * Reads the key from the screen and loads the izvod row. When no row matches, the other fields
	 * reset to 0, empty or null, so the skla lookup below runs with ID 0.
	 */
	public boolean citanje() {

		saEkrana();
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca );
		dodajUslov("DATD", Util.dateToSQLDate(datd));
		dodajUslov("RBR", rbr);
		CursorTableModel rs = readTab("izvod");
		slogPronadjen = !rs.isEmpty();
		sklaid = slogPronadjen ? rs.getIntAtCol("SKLAID") : 0;
		potraz = slogPronadjen ? rs.getDoubleAtCol("POTRAZ") : 0.0;
		datrac = slogPronadjen ? rs.getDateAtCol("DATRAC") : null;
		opis = slogPronadjen ? rs.getStringAtCol("OPIS") : "";

		// Sets the condition for findCol, so the warehouse code shown comes from the skla row
		// whose ID is the stored SKLAID.
		dodajUslov("ID", sklaid);

		rs = findCol("skla", "SIFRA");
		skla = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
		return slogPronadjen;
	}

	/**
	 * Only the non-key fields are written; the date and ordinal stay as the user typed them.
	 */
	public void naEkran() {

		txtSkla.setText(slogPronadjen ? skla + "" : "");
		txtPotraz.setText(slogPronadjen ? potraz + "" : "");
		txtPotraz.setText(slogPronadjen ? potraz + "" : "");
		txtOpis.setText(slogPronadjen ? opis + "" : "");
		txtDatRac.setText(slogPronadjen ? Util.formatDate(datrac) : "");

	}

	/**
	 * Blank or unparsable numbers fall back to 0, so for example "abc" in txtRbr gives rbr 0,
	 * which unosIspravanDo then rejects.
	 */
	public void saEkrana() {
		datd = Util.strToDate(txtDatd.getText().trim());
		datrac = Util.strToDate(txtDatRac.getText().trim());
		rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(), 0);
		skla = NumberUtil.strToIntDef(txtSkla.getText().trim(), 0);
		potraz = NumberUtil.strToDoubleDef(txtPotraz.getText().trim(), 0.0);
		opis = txtOpis.getText().trim();

		// opcioni
		NazivPoKljucuListener.odreagujZa(txtSkla);
	}

	/**
	 * Each check returns true as soon as aControl is the field being left, so only fields above it
	 * are checked. Leaving txtSkla checks just the date and ordinal, while leaving txtPotraz also
	 * checks the warehouse.
	 */
	public boolean unosIspravanDo(Component aControl) {

		if (aControl == txtDatd)
			return true;

		saEkrana();

		if (datd == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite datum.");
			SwingUtil.setFocusTo(txtDatd, true);
			return false;
		}

		// On leaving the ordinal field, the next free RBR is looked up by company and date only.
		if (aControl == txtRbr) {
			ArrayList<Object> paramsRbr = new ArrayList<>();
			paramsRbr.add(Procedure.sifra_preduzeca );
			paramsRbr.add(Util.dateToSQLDate(datd));
			PrviSlobodanBrojListener.pronadji(txtRbr, "IZVOD", "RBR",
					" where SIFRAP=? AND DATD=?  ", paramsRbr);
			return true;
		}

		if (rbr == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "UNESITE REDNI BROJ");
			SwingUtil.setFocusTo(txtRbr, true);
			return false;
		}

		if (aControl == txtSkla)
			return true;

		if (skla == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "UNESITE SIFRU SKLADIŠTA");
			SwingUtil.setFocusTo(txtSkla, true);
			return false;
		}
		// Resolves the typed warehouse code to its ID for this company; an unknown code leaves
		// sklaid at 0.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca );
		dodajUslov("SIFRA", skla);
		CursorTableModel rs = readTab("skla");
		sklaid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

		// Validity is judged by the name field filled by the focus listener, not by sklaid.
		if (txtSklaNaziv.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Unesite ispravnu sifru skladista.");
			SwingUtil.setFocusTo(txtSkla, true);
			return false;
		}

		if (aControl == txtPotraz)
			return true;

		// Only an exact zero is rejected; negative amounts pass.
		if (potraz == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "UNESITE IZNOS UPLATE");
			SwingUtil.setFocusTo(txtPotraz, true);
			return false;
		}

		if (aControl == txtDatRac)
			return true;

		if (aControl == txtOpis)
			return true;

		return true;
	}

	/**
	 * Key columns go in as conditions and the rest as written values; sklaid is whatever the last
	 * unosIspravanDo lookup set.
	 */
	public boolean upis() {
		saEkrana();
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca );
		dodajUslov("DATD", Util.dateToSQLDate(datd));
		dodajUslov("RBR", rbr);
		dodajUpis("SKLAID", sklaid);
		dodajUpis("POTRAZ", potraz);
		dodajUpis("DATRAC", Util.dateToSQLDate(datrac));
		dodajUpis("OPIS", opis);
		boolean result = insertTab("izvod");
		return result;
	}

	/**
	 * Reloads the whole list from the database each time, replacing the model.
	 */
	@Override
	public void onShow() {
		ArrayList<Object> params = new ArrayList<>();
		params.add(new Integer( Procedure.sifra_preduzeca ));
		mdlSpisak = DataCollector.vratiKursorZa(SQL_LIST, params);
		configureTable();
	}

	/**
	 * After a save or delete it refreshes the list and clears the non-key fields, because
	 * slogPronadjen is false when naEkran runs. Focus goes to the ordinal, so the date carries
	 * over to the next entry.
	 */
	public void posleUspeleAkcije() {
		onShow();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtRbr, true);
		NazivPoKljucuListener.odreagujZa(txtSkla);
	}

	/**
	 * Re-reads the record from the screen key first, so nothing is deleted unless the row exists
	 * and the user confirms.
	 */
	@Override
	public void deletePressed(Component aControl) {
		citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Izvod \"" + rbr
				+ "\"");
		if (!potvrda)
			return;
		super.deletePressed(aControl);
	}

	@Override
	protected void configureTable() {

		// Skips setup while the model has no columns, for example the empty model made in the
		// constructor.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		getTable().setModel(mdlSpisak);
		SwingUtil.setColumn(tblSpisak, "Datum", 70, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Rbr", 30, 40, 50);
		SwingUtil.setColumn(tblSpisak, "Skladiste", 30, 40, 500);
		SwingUtil.setColumn(tblSpisak, "Uplata", 90, 130, 180);
		SwingUtil.setColumn(tblSpisak, "Opis", 100, 150, 200);

		super.configureTable();

	}

	/**
	 * Copies the key of the selected row into the form. In edit mode it moves focus to the
	 * warehouse field; otherwise it fires the listener on txtSkla.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		txtDatd.setText(Util.formatDate(mdlSpisak.getDateAtCol(aRow, "Datum")));
		txtRbr.setText(mdlSpisak.getStringAtCol(aRow, "Rbr"));
		if (aEditMode)
			SwingUtil.setFocusTo(txtSkla, true);
		else {
			SviPodaciZaSifruListener.odreagujZa(txtSkla);
		}
	}

	/**
	 * Opens a UpisKepu frame through the application.
	 */
	@Override
	public void printPressed(Component control, String aName, String aReport) {
		UpisKepu form = new UpisKepu(application);

		application.showFrame(form);
	}
}
