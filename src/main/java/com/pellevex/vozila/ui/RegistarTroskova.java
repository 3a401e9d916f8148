/*
 * Maintains expense records in the troskovi table through a form that shows one organizational
 * unit's records above input fields for a single record. saEkrana copies the text fields into the
 * record fields. unosIspravanDo checks them and turns the entered codes into row IDs. upis writes
 * the record and brisanje removes it. citanje works in the other direction: it loads a record by
 * unit and document number and turns the stored IDs back into codes for naEkran. Each table call
 * takes the conditions and values supplied by the dodajUslov and dodajUpis calls just before it,
 * so their order inside a method matters.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.IzborBojeDialog;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.db.Procedure;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RegistarTroskova extends RegistarFrame {

	/**
	 * Lists the unit's expenses in document-number order. The one parameter is the unit's row ID
	 * (sklaid), not its code. The column aliases are the names configureTable looks up, so a
	 * renamed alias needs the same change there.
	 */
	private final static String SQL_LIST =
			"SELECT S.SIFRA AS 'Skla', T.DOK AS 'Dok',T.VRSTATROSKA AS 'Sifra_troska',V.NAZIV AS 'Trosak',T.IZNOS AS 'Iznos' " +
					"FROM troskovi as T " +
					"LEFT OUTER JOIN vrstatroska AS V ON V.SIFRA=T.VRSTATROSKA " +
					"LEFT  OUTER JOIN skla AS S ON S.ID=T.SKLAID " +
					"WHERE T.SKLAID=? " +
					"ORDER BY DOK";


	/**
	 * The codes typed on screen (sifras, sifrak, vozilo) sit beside the row IDs they resolve to
	 * (sklaid, komtid, voziloid). Only the IDs are stored in troskovi, and brnaloga is likewise
	 * turned into a putninalog ID in upis.
	 */
	private int sifras = 0;
	private int sklaid = 0;
	private int komtid = 0;
	private int sifrak = 0;
	private int dok = 0;
	private int vrstatroska = 0;
	private int vozilo = 0;
	private int voziloid = 0;
	private double iznos = 0.0;
	private Date datum = null;
	private String brracuna = "";
	private int brnaloga = 0;

	private JTextField txtSifras, txtSifrasNatpis, txtDok, txtDatum, txtBrNaloga, txtSifrak, txtSifrakNatpis, txtVozilo, txtVrstaTroska, txtVrstaTroskaNatpis, txtVoziloNatpis, txtIznos, txtBrojRacuna;

	private DBTableModel mdlSpisak;

	/**
	 * Starts as the inherited background colour and is replaced when a colour is picked in
	 * actionPerformed.
	 */
	private Color boja = pozadina;

	private JButton btnBoja;

	/**
	 * Kept as a field so that actionPerformed can recolour the input grid.
	 */
	JPanel content;

	private static final long serialVersionUID = 1L;

	/**
	 * The model gets no query until onShow, so it has no columns before then; configureTable
	 * checks for exactly that case.
	 */
	public RegistarTroskova(Application app) {
		super(app);
		setTitle("Troškovi");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pack();
	}


	/**
	 * Each code field gets a numeric document that caps its digits and a ProveraUnosaListener.
	 * Codes with a name also get a read-only label that NazivPoKljucuListener fills from the given
	 * table and column. Validation later treats an empty label as an unknown code.
	 */
	protected void initComponents() {
		txtSifras = SwingUtil.createSelectAllTextField(50, true, SwingConstants.RIGHT);
		txtSifras.setDocument(new NumberDocument(3));
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(220);
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));
		txtDok = SwingUtil.createSelectAllTextField(50, true, SwingConstants.RIGHT);
		txtDok.addFocusListener(new ProveraUnosaListener(this));
		txtDok.setDocument(new NumberDocument(9));
		txtDatum = SwingUtil.createSelectAllTextField(90, true);
		txtDatum.setDocument(new DateDocument());
		txtDatum.addFocusListener(new ProveraUnosaListener(this));
		txtDatum.addFocusListener(new SviPodaciZaSifruListener(this));
		txtVozilo = SwingUtil.createSelectAllTextField(50, true, SwingConstants.RIGHT);
		txtVozilo.setDocument(new NumberDocument(6));
		txtVozilo.addFocusListener(new ProveraUnosaListener(this));
		txtVoziloNatpis = SwingUtil.createReadOnlyTextField(100);
		txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis, "VOZILO", "SIFRA", "REGOZNAKA"));
		txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, application));
		txtVrstaTroska = SwingUtil.createSelectAllTextField(50, true, SwingConstants.RIGHT);
		txtVrstaTroska.setDocument(new NumberDocument(6));
		txtVrstaTroska.addFocusListener(new ProveraUnosaListener(this));
		txtVrstaTroskaNatpis = SwingUtil.createReadOnlyTextField(220);
		txtVrstaTroska.addFocusListener(new NazivPoKljucuListener(txtVrstaTroska, txtVrstaTroskaNatpis, "VRSTATROSKA", "SIFRA", "NAZIV"));
		txtVrstaTroska.addKeyListener(KeyListeners.browseVrstaTroska(txtVrstaTroska, application, potvrda));
		txtBrNaloga = SwingUtil.createSelectAllTextField(60, true, SwingConstants.RIGHT);
		txtBrNaloga.setDocument(new NumberDocument(9));
		txtBrNaloga.addFocusListener(new ProveraUnosaListener(this));
		// Bound while voziloid is still 0. unosIspravanDo binds it again with the resolved vehicle
		// ID when validation reaches this field.
		KeyListeners.poveziBrowseNalog(txtBrNaloga, application, voziloid);
		txtSifrak = SwingUtil.createSelectAllTextField(60, true, SwingConstants.RIGHT);
		txtSifrak.setDocument(new NumberDocument(6));
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));
		txtSifrakNatpis = SwingUtil.createReadOnlyTextField(222);
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis, "KOMT", "SIFRA", "NAZIV"));
		txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));
		txtBrojRacuna = SwingUtil.createSelectAllTextField(60, true);
		txtBrojRacuna.setDocument(new StringDocument(20));
		txtBrojRacuna.addFocusListener(new ProveraUnosaListener(this));
		txtIznos = SwingUtil.createSelectAllTextField(86, true, SwingConstants.RIGHT);
		txtIznos.setDocument(new NumberDocument(15, 3));
		txtIznos.addFocusListener(new ProveraUnosaListener(this));
		// Tabbing out of the amount goes straight to the first button of the button panel.
		txtIznos.setNextFocusableComponent(pnlButtons.getComponent(0));
	}


	@Override
	protected void configureTable() {
		// Before onShow has run, the named columns don't exist yet.
		if (mdlSpisak.getColumnCount() == 0) return;
		SwingUtil.setColumn(tblSpisak, "Skla", 40, 60, 80);
		SwingUtil.setColumn(tblSpisak, "Dok", 40, 60, 80);
		SwingUtil.setColumn(tblSpisak, "Sifra_troska", "Šifra troska", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Trosak", 200, 400, 600);
		SwingUtil.setColumn(tblSpisak, "Iznos", 200, 400, 600);
		super.configureTable();
	}


	protected void layoutComponents(Container container) {
		content = createGridPane(5, 1);
		JPanel content1 = createBorderPane();
		boolean result;
		// Makes sure a boja row exists for the current company. If the read finds none, a row
		// holding only SIFRAP is inserted and read again.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		CursorTableModel rs = readTab("boja");
		result = !rs.isEmpty();
		if (!result) {
			dodajUpis("SIFRAP", Procedure.sifra_preduzeca);
			insertTab("boja");
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			rs = readTab("boja");
			result = !rs.isEmpty();

		}
		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Org.jed: ", 50));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
		row.add(SwingUtil.createJLabel("Dok:", 70));
		row.add(txtDok);
		row.add(SwingUtil.createJLabel("Datum:", 55));
		row.add(txtDatum);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vozilo:", txtVozilo));
		row.add(SwingUtil.createJLabel("Trošak:", txtVrstaTroska));
		row.add(SwingUtil.createJLabel("", txtVrstaTroskaNatpis));
		row.add(SwingUtil.createJLabel("Putni nalog:", txtBrNaloga));
		row.add(SwingUtil.createJLabel("Komitent:", txtSifrak));
		row.add(SwingUtil.createJLabel("Br.računa:", txtBrojRacuna));
		row.add(SwingUtil.createJLabel("Iznos:", txtIznos));
		content.add(row);

		row = createFlowPane();
		row.add(txtVozilo);
		row.add(txtVrstaTroska);
		row.add(txtVrstaTroskaNatpis);
		row.add(txtBrNaloga);
		row.add(txtSifrak);
		row.add(txtBrojRacuna);
		row.add(txtIznos);
		content.add(row);

		row = createFlowPane();
		row.add(txtVoziloNatpis);
		row.add(txtSifrakNatpis);
		content.add(row);

		row = createFlowPane();
		btnBoja = createButton("Boja...", ImageCache.getIcon("osnova/JColorChooser.gif"));
		row.add(SwingUtil.createJLabel("Boja...", 300));
		row.add(btnBoja);
		content1.add(row, BorderLayout.SOUTH);
		content1.add(content, BorderLayout.NORTH);
		container.add(content1);
	}


	public void actionPerformed(ActionEvent e) {
		// Only the colour command is handled here; other action events do nothing.
		if ("Boja...".equals(e.getActionCommand())) {
			IzborBojeDialog ibd = new IzborBojeDialog(application.getMainFrame(), boja);
			// On confirm, the colour is stored as an RGB int in BOJATROSAK of the company's boja
			// row and then applied to the button and the input grid. Focus returns to the unit
			// field whether or not a colour was chosen.
			if (ibd.execute()) {
				boja = ibd.izabranaBoja();
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUpis("BOJATROSAK", boja.getRGB());
				insertTab("boja");
				application.getAppInfoBar().refreshInfo();
				btnBoja.setBackground(boja);
				content.setBackground(boja);
			}
			SwingUtil.setFocusTo(txtSifras, true);

		}
	}


	/**
	 * Reruns the list for the current sklaid. Before any unit has been validated, sklaid is 0 and
	 * the list shows only rows whose SKLAID is 0.
	 */
	public void onShow() {
		ArrayList<Object> params = new ArrayList<>();
		params.add(sklaid);
		mdlSpisak.setQuery(SQL_LIST, params);
		configureTable();
	}


	/**
	 * Deletes by the unit ID and document number last set through saEkrana and validation, and
	 * returns what deleteTab reports.
	 */
	public boolean brisanje() {
		dodajUslov("SKLAID", sklaid);
		dodajUslov("DOK", dok);
		boolean result = deleteTab("troskovi");
		return result;
	}


	/**
	 * Sets slogPronadjen from the troskovi lookup; when no row is found, every field falls back to
	 * 0, empty or null. The stored komitent, vehicle and travel-order IDs are then read from their
	 * own tables to recover the codes shown on screen. Each of those lookups leaves its code at 0
	 * when no row comes back.
	 */
	public boolean citanje() {
		// saEkrana refreshes dok, but sklaid only changes in unosIspravanDo, so both the list and
		// the lookup use the unit last validated.
		saEkrana();
		onShow();
		dodajUslov("SKLAID", sklaid);
		dodajUslov("DOK", dok);
		CursorTableModel rs = readTab("troskovi");
		slogPronadjen = !rs.isEmpty();
		datum = slogPronadjen ? rs.getDateAtCol("DATUM") : null;
		voziloid = slogPronadjen ? rs.getIntAtCol("VOZILOID") : 0;
		vrstatroska = slogPronadjen ? rs.getIntAtCol("VRSTATROSKA") : 0;
		int putninalogid = slogPronadjen ? rs.getIntAtCol("PUTNINALOGID") : 0;
		komtid = slogPronadjen ? rs.getIntAtCol("KOMTID") : 0;
		brracuna = slogPronadjen ? rs.getStringAtCol("BRRACUNA") : "";
		iznos = slogPronadjen ? rs.getDoubleAtCol("IZNOS") : 0.0;

		dodajUslov("ID", komtid);
		SystemOut.println(new StringBuilder("citanje + komtid ").append(komtid).toString());
		rs = readTab("komt");
		sifrak = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;

		dodajUslov("ID", voziloid);
		SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(voziloid).toString());
		rs = readTab("vozilo");
		vozilo = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;

		dodajUslov("ID", putninalogid);
		rs = readTab("putninalog");
		brnaloga = !rs.isEmpty() ? rs.getIntAtCol("BRNALOGA") : 0;
		return slogPronadjen;
	}


	/**
	 * With no record loaded, the fields are blanked and the date defaults to today. txtSifras and
	 * txtDok keep what was typed. A double is appended as text, so an amount of 1500 shows as
	 * "1500.0".
	 */
	public void naEkran() {
		txtDatum.setText(slogPronadjen ? Util.formatDate(datum) : Util.formatDate(new Date()));
		txtVozilo.setText(slogPronadjen ? new StringBuilder().append(vozilo).toString() : "");
		txtVrstaTroska.setText(slogPronadjen ? new StringBuilder().append(vrstatroska).toString() : "");
		txtBrNaloga.setText(slogPronadjen ? new StringBuilder().append(brnaloga).toString() : "");
		txtSifrak.setText(slogPronadjen ? new StringBuilder().append(sifrak).toString() : "");
		txtBrojRacuna.setText(slogPronadjen ? brracuna : "");
		txtIznos.setText(slogPronadjen ? new StringBuilder().append(iznos).toString() : "");
		// setText fires no focus events, so the name labels are refreshed explicitly.
		NazivPoKljucuListener.odreagujZa(txtVozilo);
		NazivPoKljucuListener.odreagujZa(txtVrstaTroska);
		NazivPoKljucuListener.odreagujZa(txtSifrak);
	}


	/**
	 * Blank or non-numeric input becomes 0 (0.0 for the amount), which validation treats as
	 * missing. A null from strToDate is reported as a missing date. Codes are not resolved to IDs
	 * here.
	 */
	public void saEkrana() {
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		dok = NumberUtil.strToIntDef(txtDok.getText().trim(), 0);
		datum = Util.strToDate(txtDatum.getText().trim());
		vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
		vrstatroska = NumberUtil.strToIntDef(txtVrstaTroska.getText().trim(), 0);
		brnaloga = NumberUtil.strToIntDef(txtBrNaloga.getText().trim(), 0);
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
		brracuna = txtBrojRacuna.getText().trim();
		iznos = NumberUtil.strToDoubleDef(txtIznos.getText().trim(), 0.0);
	}


	/**
	 * Looks up the travel order's row ID by unit and order number, using 0 when none matches, and
	 * then writes the record keyed by SKLAID and DOK. voziloid and komtid are not read from the
	 * screen here. They must already hold what unosIspravanDo resolved, so validation has to pass
	 * the komitent field before a save.
	 */
	public boolean upis() {
		dodajUslov("SKLAID", sklaid);
		dodajUslov("BRNALOGA", brnaloga);
		CursorTableModel rs = findCol("putninalog", "ID");
		int putninalogid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		dodajUslov("SKLAID", sklaid);
		dodajUslov("DOK", dok);
		dodajUpis("DATUM", datum);
		dodajUpis("VOZILOID", voziloid);
		dodajUpis("VRSTATROSKA", vrstatroska);
		dodajUpis("PUTNINALOGID", putninalogid);
		dodajUpis("KOMTID", komtid);
		dodajUpis("BRRACUNA", brracuna);
		dodajUpis("IZNOS", iznos);
		boolean result = insertTab("troskovi");
		return result;
	}


	/**
	 * Reloads first, so nothing is asked or deleted when the unit and document on screen match no
	 * record. The prompt names the document number, and the base handling runs only after the user
	 * confirms.
	 */
	@Override
	public void deletePressed(Component control) {
		citanje();
		if (!slogPronadjen) return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, new StringBuilder("Dokument \"").append(dok).append("\"").toString());
		if (!potvrda) return;
		super.deletePressed(control);
		SwingUtil.setFocusTo(txtDok, true);
	}


	/**
	 * Refreshes the list. Clearing slogPronadjen makes naEkran blank the record fields, and focus
	 * then returns to the unit field.
	 */
	public void posleUspeleAkcije() {
		onShow();
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifras, true);
	}


	/**
	 * Column 1 is the Dok alias from SQL_LIST. In edit mode focus moves to the date field;
	 * otherwise the date field's SviPodaciZaSifruListener handling runs directly, without moving
	 * focus.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		txtDok.setText(mdlSpisak.getValueAt(aRow, 1).toString());
		if (aEditMode) SwingUtil.setFocusTo(txtDatum, true);
		else SviPodaciZaSifruListener.odreagujZa(txtDatum);
	}


	/**
	 * Checks the fields in screen order and returns true on reaching aControl, so only the fields
	 * before it are required. With aControl == txtDatum, for example: sifras must be nonzero and
	 * resolve with a filled label, which also sets sklaid; dok must be nonzero; then true is
	 * returned before the date is checked. Each failure shows a message, moves focus to the
	 * failing field and returns false.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifras) return true;
		saEkrana();
		if (sifras == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}

		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs = readTab("skla");
		boolean result = !rs.isEmpty();
		sklaid = result ? rs.getIntAtCol("ID") : 0;
		// sklaid comes from the lookup, but acceptance depends on the label that
		// NazivPoKljucuListener filled. An empty label means the code matched no unit.
		if (txtSifrasNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru organizacione jedinice.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}

		// Reaching the document field passes the sklaid just resolved to
		// PrviSlobodanBrojListener.pronadji for TROSKOVI.DOK. No document number is required yet.
		if (aControl == txtDok) {
			ArrayList<Object> paramsDok = new ArrayList<>();
			paramsDok.add(Integer.valueOf(sklaid));
			PrviSlobodanBrojListener.pronadji(txtDok, "TROSKOVI","DOK", " where  SKLAID=? ", paramsDok);
			return true;
		}
		if (dok == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite broj dokumenta.");
			SwingUtil.setFocusTo(txtDok, true);
			return false;
		}

		if (aControl == txtDatum) return true;
		if (datum == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Datum troška je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatum, true);
			return false;
		}

		if (aControl == txtVozilo) return true;
		if (vozilo == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Šifru vozola je neophodno unijeti.");
			SwingUtil.setFocusTo(txtVozilo, true);
			return false;
		}

		// As with the unit, the vehicle code is resolved to voziloid within the current company,
		// and an empty registration label rejects it.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", vozilo);
		CursorTableModel rs1 = readTab("vozilo");
		boolean result1 = !rs1.isEmpty();
		voziloid = result1 ? rs1.getIntAtCol("ID") : 0;
		if (txtVoziloNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozila.");
			SwingUtil.setFocusTo(txtVozilo, true);
			return false;
		}

		if (aControl == txtVrstaTroska) return true;

		// Unlike the other codes, the expense type is only checked for being nonzero; its label is
		// not consulted.
		if (vrstatroska == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Vrstu troška je neophodno unijeti.");
			SwingUtil.setFocusTo(txtVrstaTroska, true);
			return false;
		}

		if (aControl == txtBrNaloga) {
			KeyListeners.poveziBrowseNalog(txtBrNaloga, application, voziloid);
			return true;
		}
		if (aControl == txtSifrak) return true;
		// Komitent is rejected when both the code is 0 and its label is empty. An unknown
		// code, whose label stays empty, is rejected after the lookup below.
		if (sifrak == 0 && txtSifrakNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Šifru komitenta je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}

		// komtid is resolved here, and upis stores it.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifrak);
		CursorTableModel rs2 = readTab("komt");
		boolean result2 = !rs2.isEmpty();
		komtid = result2 ? rs2.getIntAtCol("ID") : 0;
		if (txtSifrakNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru komitenta.");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}
		// The invoice number is optional. The amount is the last required field, and 0.0, which is
		// also what blank input parses to, is rejected.
		if (aControl == txtBrojRacuna) return true;
		if (aControl == txtIznos) return true;
		if (iznos == 0.0) {
			SwingUtil.prikaziNeispravanUnos(this, "Iznos je neophodno unijeti.");
			SwingUtil.setFocusTo(txtIznos, true);
			return false;
		}
		return true;
	}


	/**
	 * Opens the per-vehicle expense report form rather than printing this list.
	 */
	public void printPressed(Component aControl) {
		IzvTroskovaPoVozilu form = new IzvTroskovaPoVozilu(application);
		application.showFrame(form);
	}

}
