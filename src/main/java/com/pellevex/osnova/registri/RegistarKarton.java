/*
 * Runs a data-entry frame for karton records kept per client (komt) and business unit (poslovna),
 * each keyed by client ID, unit ID and a serial RBR. saEkrana copies the typed codes into fields.
 * unosIspravanDo then checks them in screen order and resolves the client code to komtid and the
 * unit code to poslovnaid. citanje, upis, brisanje, the list query and the report all use those
 * two IDs as their key. naEkran and naEkranStavku push read records back to the controls, and
 * posleUspeleAkcije refreshes the list after a successful action. The ICM and Trigema option flags
 * add fields and columns or block edits.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.browse.BrowseListener;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class RegistarKarton extends PrometFrame {
	private static final long serialVersionUID = -1032483831831651198L;

	public static final String SQL_SALDO = " ";

	/**
	 * Both report queries take two parameters in this order: client ID, then unit ID, which
	 * printPressed supplies from komtid and poslovnaid. This one takes name, address, phone and ID
	 * number from the client row.
	 */
	public static final String SQL_REPORT = "select KA.RBR,KA.DATUM,KA.OPIS,K.NAZIV,K.ADRESA,(M.NAZIV)MESTO,K.TEL, K.IDENTBROJ,K.PDVBROJ,K.ZIRORAC,K.OPIS1,K.OPIS2,K.OPIS3,K.OPIS4,K.OPIS5,(PU.NAZIV)PUTNIK " + " from karton AS KA " + " LEFT OUTER JOIN komt AS K ON KA.KOMTID=K.ID " + " LEFT OUTER JOIN putnik AS PU ON KA.PUTNIK=PU.SIFRA " + " LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA " + " where KA.KOMTID = ? " + " and KA.POSLOVNAID = ? " + " order BY KA.RBR " + "";
	/**
	 * Same rows, but name, address, phone and ID number come from the poslovna row joined on
	 * KA.POSLOVNAID, while VAT number, account and OPIS1 to OPIS5 still come from komt.
	 */
	public static final String SQL_REPORT_POS = "select KA.RBR,KA.DATUM,KA.OPIS,P.NAZIV,P.ADRESA,(M.NAZIV)MESTO,P.TEL, P.IDENTBROJ,K.PDVBROJ,K.ZIRORAC,K.OPIS1,K.OPIS2,K.OPIS3,K.OPIS4,K.OPIS5,(PU.NAZIV)PUTNIK " + " from karton AS KA " + " LEFT OUTER JOIN komt AS K ON KA.KOMTID=K.ID " + " LEFT OUTER JOIN putnik AS PU ON KA.PUTNIK=PU.SIFRA " + " LEFT OUTER JOIN poslovna AS P ON KA.POSLOVNAID=P.ID " + " LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA " + " where KA.KOMTID = ? " + " and KA.POSLOVNAID = ? " + " order BY KA.RBR " + "";

	/**
	 * sifrak is the client code as typed; komtid is the komt.ID it resolves to in unosIspravanDo,
	 * and every karton read, write and list query uses komtid.
	 */
	private int sifrak = 0;
	private int putnik = 0;
	private int kontaktOsoba = 0;
	private int komtid = 0;
	/**
	 * poslovna is the typed unit code; poslovnaid is the resolved poslovna.ID, or 0 when no unit
	 * code is entered.
	 */
	private int poslovna = 0;
	private int poslovnaid = 0;
	private int rbr = 0;
	private Date datum = null;
	private Date datum_sl_posjete = null;
	private String opis = "";
	private String grupe = "";
	private int kontakt = 0;
	/**
	 * Option flags set in the constructors; opcija_icm and opcijaVodovodBijeljina are also set in
	 * initComponents, because the controls, widths, captions and columns built there depend on
	 * them.
	 */
	boolean opcija_trigma = false;
	boolean opcija_icm = false;
	boolean opcijaVodovodBijeljina = false;
	private int posjeta = 0;
	private JTextField txtSifrak;
	private JTextField txtSifrakNatpis;
	private JTextField txtPoslovna;
	private JTextField txtPoslovnaNatpis;
	private JTextField txtRbr;
	private JTextField txtDatum;
	private JTextArea txtOpis;
	private JTextField txtPutnik;
	private JTextField txtPutnikNatpis;
	private JTextField txtKontaktOsoba;
	private JTextField txtKontaktOsobaNatpis;
	private JTextField txtDatum_Sl_Posjete;
	private JTextField txtPosjeta;
	private JTextField txtPosjetaNatpis;
	private JTextField txtGrupe;
	private JTextField txtKontakt;
	private JTextField txtKontaktNatpis;

	private DBTableModel mdlSpisak;

	public RegistarKarton(Application aApp) {
		super(aApp, 280);
		setTitle("Unos kartona za komitente");
		// table model
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);

		// Inserts the report button at index 2 of the button panel. Its action command "izvjestaj"
		// is what printPressed(Component, String, String) matches to open StampaKarton. With
		// izgled 1 it gets normal and rollover icons from the theme folder named by BOJA_POZADINE,
		// defaulting to tema1.
		pnlButtons.add(Opcije.izgled == 1 ? createButton(new IzvStampaPodatakaAction(this, "", "izvjestaj",
				ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_kartice.png"), "Izvještaj"),
				ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_kartice_over.png"))
				: createButton(new IzvStampaPodatakaAction(this, "Izvještaj", "izvjestaj")), 2);
		//
		opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA) && Opcija.vrednostInt(Opcija.TRIGEMA) == 2012;
		opcija_icm = Opcija.ukljuceno(Opcija.ICM);
		opcijaVodovodBijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34;
		pack();
		// Index 3 is counted after the report button went in at index 2, so it is the component
		// that sat at index 2 before the insert.
		if (opcija_trigma) {
			pnlButtons.getComponent(3).setEnabled(false);
		}
		SwingUtil.setFocusTo(txtSifrak, true);
	}

	/**
	 * Opens the form with a given client code already in txtSifrak; when postojeciKomitent is
	 * true, focus goes on to the unit field instead of staying on the client code.
	 */
	public RegistarKarton(Application application, int sifraKomitenta, boolean postojeciKomitent) {
		super(application, 280);
		setTitle("Unos kartona za komitente");
		// table model
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);

		pnlButtons.add(Opcije.izgled == 1 ? createButton(new IzvStampaPodatakaAction(this, "", "izvjestaj",
				ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_kartice.png"), "Izvještaj"),
				ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_kartice_over.png"))
				: createButton(new IzvStampaPodatakaAction(this, "Izvještaj", "izvjestaj")), 2);

		pack();
		SwingUtil.setFocusTo(txtSifrak, true);
		txtSifrak.setText(sifraKomitenta + "");
		opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA) && Opcija.vrednostInt(Opcija.TRIGEMA) == 2012;
		if (opcija_trigma) {
			pnlButtons.getComponent(3).setEnabled(false);
		}
		opcija_icm = Opcija.ukljuceno(Opcija.ICM);
		opcijaVodovodBijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34;

		if (postojeciKomitent) {
			SwingUtil.setFocusTo(txtPoslovna, true);
		}
	}

	/**
	 * Builds every input control and attaches its listeners. txtKontaktOsoba and txtGrupe are
	 * created only when opcija_icm is true, so every other use of them in this class sits under
	 * the same flag.
	 */
	protected void initComponents() {
		opcija_icm = Opcija.ukljuceno(Opcija.ICM);
		opcijaVodovodBijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34;

		txtSifrak = SwingUtil.createSelectAllTextField(55, true, 4);
		txtSifrak.setDocument(new NumberDocument(6));
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));
		//
		txtSifrakNatpis = SwingUtil.createReadOnlyTextField(320);
		txtSifrakNatpis.setBackground(pozadina);
		// The name for the typed code is looked up in KOMT by SIFRA into txtSifrakNatpis;
		// unosIspravanDo treats an empty label as an unknown client. The browser below matches
		// SIFRAP to the current company code only under komtpred.
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, // kontrola 1
				txtSifrakNatpis, // kontrola 2
				"KOMT", // tabela
				"SIFRA", // kljuc
				"NAZIV")); // polje za citanje
		//
		txtSifrak.addKeyListener(new BrowseListener(
				txtSifrak, // kontrola za pretragu
				"KOMT AS K", // tabele za pretragu
				"K.SIFRA", // kljucno polje
				new String[] { "K.NAZIV", "M.NAZIV MJESTO", "K.ADRESA", "K.TEL", "K.TEL", "K.ZIRORAC" }, // zaglavlja
				Opcije.komtpred ? new Object[] { "LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP=", new Integer(Procedure.sifra_preduzeca) }
								: new Object[] { "LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA " }, // prosiruje upit, SQL fraza posle from ... where ili where ...
				application,
				"registar.komitenti")); // key opcije
		// The unit browser starts unfiltered; unosIspravanDo rebinds it with WHERE KOMTID once the
		// client is known, so from then on it lists only that client's units.
		txtPoslovna = SwingUtil.createSelectAllTextField(55, true, 4);
		txtPoslovna.setDocument(new NumberDocument(6));
		txtPoslovna.addFocusListener(new ProveraUnosaListener(this));
		//
		txtPoslovnaNatpis = SwingUtil.createReadOnlyTextField(320);
		txtPoslovna.addKeyListener(new BrowseListener(
				txtPoslovna, // kontrola za pretragu
				"POSLOVNA", // tabele za pretragu
				"SIFRA", // kljucno polje
				"NAZIV", // prikazuemo polja
				application,
				"registar.poslovne")); // key opcije
		txtRbr = SwingUtil.createSelectAllTextField(55, true, 4);
		txtRbr.addFocusListener(new ProveraUnosaListener(this));
		txtRbr.setDocument(new NumberDocument(3));
		txtRbr.addFocusListener(new SviPodaciZaSifruListener(this));
		txtDatum = SwingUtil.createSelectAllTextField(85, true);
		txtDatum.setDocument(new DateDocument());
		txtDatum.addFocusListener(new ProveraUnosaListener(this));
		// onItemSelect fires this listener through CitanjaPoRbrListener.odreagujZa when a list row
		// is picked outside edit mode, without a focus change.
		txtDatum.addFocusListener(new CitanjaPoRbrListener(this));
		txtDatum_Sl_Posjete = SwingUtil.createSelectAllTextField(85, true);
		txtDatum_Sl_Posjete.setDocument(new DateDocument());
		txtDatum_Sl_Posjete.addFocusListener(new ProveraUnosaListener(this));
		//
		txtPutnik = SwingUtil.createSelectAllTextField(55, true, 4);
		txtPutnik.setDocument(new NumberDocument(6));
		txtPutnik.addFocusListener(new ProveraUnosaListener(this));
		// natpis
		txtPutnikNatpis = SwingUtil.createReadOnlyTextField(opcija_icm ? 100 : 200);
		txtPutnik.addKeyListener(KeyListeners.browsePutnik(txtPutnik, application));
		//
		txtPutnik.addFocusListener(new NazivPoKljucuListener(txtPutnik, // kontrola 1
				txtPutnikNatpis, // kontrola 2
				"PUTNIK", // tabela
				"SIFRA", // kljuc
				"NAZIV")); // polje za citanje
		//

		if (opcija_icm) {
			// kontakt osobe
			txtKontaktOsoba = SwingUtil.createSelectAllTextField(55, true, 4);
			txtKontaktOsoba.setDocument(new NumberDocument(6));
			txtKontaktOsoba.addFocusListener(new ProveraUnosaListener(this));

			txtKontaktOsobaNatpis = SwingUtil.createReadOnlyTextField(200);
		}
		//
		txtPosjeta = SwingUtil.createSelectAllTextField(55, true, 4);
		txtPosjeta.setDocument(new NumberDocument(6));
		txtPosjeta.addFocusListener(new ProveraUnosaListener(this));
		// natpis
		txtPosjetaNatpis = SwingUtil.createReadOnlyTextField(opcija_icm ? 100 : 200);
		txtPosjeta.addKeyListener(KeyListeners.browsePosjeta(txtPosjeta, application));
		//
		txtPosjeta.addFocusListener(new NazivPoKljucuListener(txtPosjeta, // kontrola 1
				txtPosjetaNatpis, // kontrola 2
				"POSJETA", // tabela
				"SIFRA", // kljuc
				"NAZIV")); // polje za citanje

		//
		if (opcija_icm) {
			txtGrupe = SwingUtil.createSelectAllTextField(288, true);
			txtGrupe.setDocument(new StringDocument(150));
			txtGrupe.addFocusListener(new ProveraUnosaListener(this));
			txtGrupe.addKeyListener(KeyListeners.browseGrupa(txtGrupe, application, true));

		}
		//
		// nacin kontaktiranja
		txtKontakt = SwingUtil.createSelectAllTextField(55, true, 4);
		txtKontakt.setDocument(new NumberDocument(6));
		txtKontakt.addFocusListener(new ProveraUnosaListener(this));
		// natpis
		txtKontaktNatpis = SwingUtil.createReadOnlyTextField(opcijaVodovodBijeljina ? 190 : 130);
		txtKontakt.addKeyListener(KeyListeners.browseKontakt(txtKontakt, application));
		//
		txtKontakt.addFocusListener(new NazivPoKljucuListener(txtKontakt, // kontrola 1
				txtKontaktNatpis, // kontrola 2
				"KONTAKT", // tabela
				"SIFRA", // kljuc
				"NAZIV")); // polje za citanje
		txtOpis = SwingUtil.createTextArea();
		txtOpis.addFocusListener(new ProveraUnosaListener(this));
		// Focus leaving the description goes straight to the first button in pnlButtons.
		txtOpis.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	/**
	 * Lays the form out as a one-column grid: client row, unit row, a caption row, the matching
	 * field row and the description caption row, with the description area below them.
	 */
	protected void layoutComponentsUnos(Container aContainer) {
		JPanel
		content1 = createBorderPane(),
		content = createGridPane(0, 1),
		row;
		// komitent
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Komitent:", 60));
		row.add(txtSifrak);
		row.add(txtSifrakNatpis);
		content.add(row);
		// poslovna
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Poslovna:", 60));
		row.add(txtPoslovna);
		row.add(txtPoslovnaNatpis);
		content.add(row);
		// labele
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Rbr", txtRbr));
		row.add(SwingUtil.createJLabel("Datum", txtDatum, 2));
		// The trailing 2 is the insertion index in row, not a createJLabel argument; with two
		// captions already in the row, this one still lands third.
		row.add(SwingUtil.createJLabel("Dat.sl." + (opcijaVodovodBijeljina ? "kontakta" : Nazivi.posjete(false)), txtDatum_Sl_Posjete), 2);
		row.add(SwingUtil.createJLabel("Putnik", txtPutnik));
		row.add(SwingUtil.createJLabel("", txtPutnikNatpis));
		// Caption order and the ICM condition must match the field row below, so each caption
		// stays over its own field.
		if (opcija_icm) {
			row.add(SwingUtil.createJLabel("Kontakt", txtKontaktOsoba));
			row.add(SwingUtil.createJLabel(" osoba", txtKontaktOsobaNatpis, 2));
		}
		row.add(SwingUtil.createJLabel("Način", txtKontakt));
		row.add(SwingUtil.createJLabel(" kontaktiranja", txtKontaktNatpis, 2));
		row.add(SwingUtil.createJLabel("Razlog ", txtPosjeta));
		row.add(SwingUtil.createJLabel((opcijaVodovodBijeljina ? "kontaktiranja" : Nazivi.posjete(false)), txtPosjetaNatpis, 2));

		content.add(row);

		//
		row = createFlowPane();
		row.add(txtRbr);
		row.add(txtDatum);
		row.add(txtDatum_Sl_Posjete);
		row.add(txtPutnik);
		row.add(txtPutnikNatpis);
		if (opcija_icm) {
			row.add(txtKontaktOsoba);
			row.add(txtKontaktOsobaNatpis);
		}
		row.add(txtKontakt);
		row.add(txtKontaktNatpis);
		row.add(txtPosjeta);
		row.add(txtPosjetaNatpis);
		content.add(row);
		//
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Opis (Ctrl+tab za dalje)", 100)); // labele u duplom redu
		if (opcija_icm) {
			row.add(SwingUtil.createJLabel("Prezentovane grupe:", 567));
			row.add(txtGrupe);
		}

		content.add(row);
		//
		content1.add(content, BorderLayout.NORTH);
		row = createFlowPane();
		row.add(SwingUtil.areaInScrollPane(txtOpis, 986, 70));
		content.add(row);
		// A Swing component has only one parent, so adding row to content1 takes it out of content
		// again; the description scroll pane ends up in the CENTER, under the grid in NORTH.
		content1.add(row, BorderLayout.CENTER);
		aContainer.add(content1);
	}

	protected void layoutComponentsSaldo(Container aContainer) {
	}

	/**
	 * Loads the list for the current komtid and poslovnaid, highest serial first; the two ? take
	 * those values in that order. RBR is the first column, which onItemSelect and the Trigema
	 * duplicate check read as column 0.
	 */
	public void onShow() {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(komtid);
		params.add(poslovnaid);
		// procita jedan dio podataka
		String SQL_LIST = "select K.RBR as RBR, K.DATUM AS DATUM,K.PUTNIK,K.KONTAKT,PO.NAZIV AS POSJETA,K.OPIS AS OPIS,K.DATUM_SL_POSJETE"
				+ (opcija_icm ? " ,K.KONTAKT_OSOBA, K.GRUPE " : "")
				+ " from karton as K "
				+ "LEFT OUTER JOIN posjeta AS PO ON PO.SIFRA=K.POSJETA  "
				+ " where K.KOMTID=?  AND K.POSLOVNAID=? order by K.RBR desc";
		mdlSpisak.setQuery(SQL_LIST, params);
		configureTable();
	}

	protected void configureTable() {
		// Until a query has produced columns there is nothing to size, so the base configureTable
		// is skipped as well.
		if (mdlSpisak.getColumnCount() == 0) {
			return;
		}
		//
		tblSpisak.setModel(mdlSpisak);
		//
		SwingUtil.setColumn(tblSpisak, "RBR", "Rbr", 30, 40, 50);
		SwingUtil.setColumn(tblSpisak, "DATUM", "Datum", 50, 70, 100);
		SwingUtil.setColumn(tblSpisak, "PUTNIK", "Putnik", 50, 70, 100);
		SwingUtil.setColumn(tblSpisak, "KONTAKT", "Kontakt", 50, 70, 100);
		SwingUtil.setColumn(tblSpisak, "POSJETA", "Način " + (opcijaVodovodBijeljina ? "kontaktiranja" : Nazivi.posjete(false)), 80, 100, 150);
		SwingUtil.setColumn(tblSpisak, "OPIS", "Opis", 100, 350, 600);
		SwingUtil.setColumn(tblSpisak, "DATUM_SL_POSJETE", "Dat. sledeća " + Nazivi.posjete(false), 80, 100, 150);
		if (opcija_icm) {
			// Uses the overload without a caption, so this column keeps its database name.
			SwingUtil.setColumn(tblSpisak, "KONTAKT_OSOBA", 50, 70, 100);
			SwingUtil.setColumn(tblSpisak, "GRUPE", "Grupe", 60, 120, 200);
		}
		//
		super.configureTable();
	}

	/**
	 * Copies the controls into the fields. strToIntDef turns blank or non-numeric text into 0: ""
	 * gives 0, and " 12 " trimmed gives 12. komtid and poslovnaid are not touched here; only
	 * unosIspravanDo sets them.
	 */
	public void saEkrana() {
		// cita podatke sa ekrana
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
		poslovna = NumberUtil.strToIntDef(txtPoslovna.getText().trim(), 0);
		rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(), 0);
		putnik = NumberUtil.strToIntDef(txtPutnik.getText().trim(), 0);
		posjeta = NumberUtil.strToIntDef(txtPosjeta.getText().trim(), 0);
		kontakt = NumberUtil.strToIntDef(txtKontakt.getText().trim(), 0);
		datum = Util.strToDate(txtDatum.getText().trim());
		datum_sl_posjete = Util.strToDate(txtDatum_Sl_Posjete.getText().trim());
		opis = txtOpis.getText().trim();
		if (opcija_icm) {
			kontaktOsoba = NumberUtil.strToIntDef(txtKontaktOsoba.getText().trim(), 0);
			grupe = txtGrupe.getText().trim();
		}

	}

	/**
	 * Shows the record read by citanje. The three key fields are rewritten only when a record was
	 * found, so a miss keeps the typed key and clears the rest. The odreagujZa calls rerun the
	 * name lookups for the client, unit, visit and contact codes.
	 */
	public void naEkran() {
		// prima podatke
		if (slogPronadjen) {
			txtSifrak.setText(String.valueOf(sifrak));
			txtPoslovna.setText(String.valueOf(poslovna));
			txtRbr.setText(String.valueOf(rbr));
		}
		txtDatum_Sl_Posjete.setText(slogPronadjen ? Util.formatDate(datum_sl_posjete) : "");
		txtDatum.setText(slogPronadjen ? Util.formatDate(datum) : "");
		txtOpis.setText(slogPronadjen ? ("" + opis) : "");
		txtPutnik.setText(slogPronadjen ? ("" + putnik) : "");
		txtPosjeta.setText(slogPronadjen ? ("" + posjeta) : "");
		txtKontakt.setText(slogPronadjen ? ("" + kontakt) : "");
		NazivPoKljucuListener.odreagujZa(txtSifrak);
		NazivPoKljucuListener.odreagujZa(txtPoslovna);
		NazivPoKljucuListener.odreagujZa(txtPosjeta);
		NazivPoKljucuListener.odreagujZa(txtKontakt);
	}

	/**
	 * Validates every field that comes before aControl, in screen order, and returns true as soon
	 * as it reaches aControl. Example: for txtRbr it checks the client code and its label,
	 * resolves komtid, checks the unit and sets poslovnaid, then fills the serial and returns
	 * without requiring one. Each failure shows a message, moves focus to the faulty field and
	 * returns false.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifrak) {
			return true;
		}
		//
		saEkrana();
		//
		if (sifrak == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru komitenta.");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}
		// The label is filled by the name lookup, so an empty one means the code was not found in
		// KOMT.
		if (txtSifrakNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru komitenta.");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}
		// dohvati komtid
		if (sifrak != 0) {
			// Under komtpred the lookup also matches SIFRAP to the current company code, as the
			// client browser does.
			if (Opcije.komtpred) {
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			}
			dodajUslov("SIFRA", sifrak);
			CursorTableModel rs = readTab("komt");
			// A code with no komt row leaves komtid at 0.
			komtid = rs.isEmpty() ? 0 : rs.getIntAtCol("ID");
		}
		//
		if (aControl == txtPoslovna) {
			// Rebinds the unit browser with the komtid just resolved, so pressing the browse key
			// in txtPoslovna lists only this client's units.
			BrowseListener.razvezi(txtPoslovna);
			BrowseListener.povezi(txtPoslovna, // kontrola za pretragu
					"POSLOVNA", // tabele za pretragu
					"SIFRA", // kljucno polje
					new String[] { "NAZIV" }, // zaglavlja
					new Object[] { "WHERE KOMTID=", komtid }, // prosiruje upit
					application,
					"registar.poslovne"); // key opcije
			return true;
		}
		// A unit code of 0 skips this check and leaves poslovnaid at 0.
		poslovnaid = 0;
		if (poslovna != 0) {
			dodajUslov("KOMTID", komtid);
			dodajUslov("SIFRA", poslovna);
			CursorTableModel rs = readTab("poslovna");
			boolean result = !rs.isEmpty();
			// The label comes from this lookup, so a unit code not found for this client blanks it
			// and fails just below; for example, unit 3 that exists only under another client is
			// rejected.
			txtPoslovnaNatpis.setText(result ? rs.getStringAtCol("NAZIV") : "");
			poslovnaid = result ? rs.getIntAtCol("ID") : 0;
			if (txtPoslovnaNatpis.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra poslovne jed..");
				SwingUtil.setFocusTo(txtPoslovna, true);
				return false;
			}
		}

		//
		if (aControl == txtRbr) {
			ArrayList<Object> paramsRbr = new ArrayList<Object>();
			paramsRbr.add(komtid);
			paramsRbr.add(poslovnaid);
			// The two ? in the filter take komtid and poslovnaid, so serials are counted
			// separately for each client and unit pair.
			PrviSlobodanBrojListener.pronadji(txtRbr, "KARTON", "RBR", " where KOMTID=? AND  POSLOVNAID=? ", paramsRbr);
			return true;
		}
		//
		if (rbr == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite redni broj.");
			SwingUtil.setFocusTo(txtRbr, true);
			return false;
		}
		//
		if (aControl == txtDatum) {
			return true;
		}
		//
		// ako kontrola provjerava postojanje stavke
		if (opcija_trigma) {
			for (int i = 0; i < mdlSpisak.getRowCount(); i++) {
				if (rbr == ((Integer) mdlSpisak.getValueAt(i, 0)).intValue()) {
					SwingUtil.prikaziNeispravanUnos(this, "Ne možete " + Nazivi.mijenjati(false) + " slog  \"" + rbr + " \"  koji već postoji u dokumentu !");
					SwingUtil.setFocusTo(txtRbr, true);
					return false;
				}
			}
		}

		//
		if (aControl == txtDatum_Sl_Posjete) {
			return true;
		}

		//
		if (aControl == txtPutnik) {
			return true;
		}
		//
		if (opcija_icm) {
			// Rebinds the contact person browser filtered on both komtid and poslovnaid before
			// focus enters the field.
			if (aControl == txtKontaktOsoba) {
				BrowseListener.razvezi(txtKontaktOsoba);
				BrowseListener.povezi(txtKontaktOsoba, // kontrola za pretragu
						"kontakt_osobe AS K", // tabele za pretragu
						"K.KO_ID", // kljucno polje
						new String[] { "K.KO_PREZIME AS PREZIME", "K.KO_IME AS IME", "K.KO_FUNKCIJA" }, // zaglavlja
						new Object[] { "WHERE KOMTID=", komtid, " AND POSLOVNAID =", poslovnaid },
						application,
						null); // key opcije
				return true;
			}
			if (kontaktOsoba != 0) {
				dodajUslov("KOMTID", komtid);
				dodajUslov("POSLOVNAID", poslovnaid);
				dodajUslov("KO_ID", kontaktOsoba);
				CursorTableModel rs = readTab("kontakt_osobe");
				// The label joins first and last name and trims it, so a first name A with an
				// empty last name shows "A"; a code with no row leaves it empty and fails.
				txtKontaktOsobaNatpis.setText(rs.isEmpty() ? "" : (rs.getStringAtCol("KO_IME") + " " + rs.getStringAtCol("KO_PREZIME")).trim());
				if (txtKontaktOsobaNatpis.getText().length() == 0) {
					SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra kontakt osobe!");
					SwingUtil.setFocusTo(txtKontaktOsoba, true);
					return false;
				}
			}
		}
		//

		//
		if (aControl == txtKontakt) {
			return true;
		}
		// Passes only if the name lookup filled the label; the check runs for every control after
		// txtKontakt.
		if (txtKontaktNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru za kontakt.");
			SwingUtil.setFocusTo(txtKontakt, true);
			return false;
		}
		//
		if (aControl == txtPosjeta) {
			return true;
		}
		// Same label rule for the visit code, checked for every control after txtPosjeta.
		if (txtPosjetaNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru posjete.");
			SwingUtil.setFocusTo(txtPosjeta, true);
			return false;
		}
		//
		if (aControl == txtOpis) {
			return true;
		}
		//
		return true;
	}

	// operacije
	public void deletePressed(Component aControl) {
		// Re-reads by the current key first, so a key with no record returns without asking, and
		// the confirmation names the serial that was found.
		citanje();
		if (!slogPronadjen) {
			return;
		}
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Dokument \"" + rbr + "\"");
		if (!potvrda) {
			return;
		}
		super.deletePressed(aControl);
	}

	public void deleteDokPressed(Component control) {
		// ne radi
	}

	public void printPressed(Component aControl) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		//
		ArrayList<Object> params = new ArrayList<Object>();
		// Order matches the two ? in both report queries: client ID, then unit ID.
		params.add(komtid);
		params.add(poslovnaid);
		// stampa liste kartona
		StampaDialog sd = new StampaDialog(application.getMainFrame(), "RegistarKarton", getTitle());
		if (sd.execute()) {
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			// poslovnaid 0 picks SQL_REPORT, whose filter then matches rows with POSLOVNAID 0; any
			// other unit picks SQL_REPORT_POS, so the unit's own name and address head the report.
			new PokreniReport(
					"RegistarKarton",
					poslovnaid == 0 ? SQL_REPORT : SQL_REPORT_POS,
					params,
					paramsMap,
					application,
					sd.naStampac,
					sd.stampacOpciono);
		}
	}

	public void podesiSaldo() {
	}

	/**
	 * Reads the record for komtid, poslovnaid and rbr. The two IDs come from the last
	 * unosIspravanDo run, since saEkrana only refreshes the typed codes. onShow first reloads the
	 * list for that client and unit. On a miss, dates become null, text becomes empty and codes
	 * become 0.
	 */
	public boolean citanje() {
		saEkrana();
		onShow();
		dodajUslov("KOMTID", komtid);
		dodajUslov("POSLOVNAID", poslovnaid);
		dodajUslov("RBR", rbr);
		CursorTableModel rs = readTab("karton");
		slogPronadjen = !rs.isEmpty();
		datum = slogPronadjen ? rs.getDateAtCol("DATUM") : null;
		datum_sl_posjete = slogPronadjen ? rs.getDateAtCol("DATUM_SL_POSJETE") : null;
		opis = rs.isEmpty() ? "" : rs.getStringAtCol("OPIS");
		putnik = rs.isEmpty() ? 0 : rs.getIntAtCol("PUTNIK");
		posjeta = rs.isEmpty() ? 0 : rs.getIntAtCol("POSJETA");
		kontakt = rs.isEmpty() ? 0 : rs.getIntAtCol("KONTAKT");
		return slogPronadjen;
	}

	public boolean upis() {
		boolean result = false;
		dodajUslov("KOMTID", komtid);
		dodajUslov("POSLOVNAID", poslovnaid);
		dodajUslov("RBR", rbr);
		// A missing date is stored as 01.01.0001, so these columns always receive a date.
		dodajUpis("DATUM", datum == null ? Util.strToDate("01.01.0001") : datum);
		dodajUpis("DATUM_SL_POSJETE", datum_sl_posjete == null ? Util.strToDate("01.01.0001") : datum_sl_posjete);
		dodajUpis("OPIS", opis);
		dodajUpis("PUTNIK", putnik);
		dodajUpis("POSJETA", posjeta);
		dodajUpis("KONTAKT", kontakt);
		if (opcija_icm) {
			// Each whitespace character or dot becomes a comma, one for one: "1 2.3" becomes
			// "1,2,3", and "1  2" becomes "1,,2".
			dodajUpis("GRUPE", grupe.replaceAll("[\\s.]", ","));
			dodajUpis("KONTAKT_OSOBA", kontaktOsoba);
		}
		//
		dodajUpis("SIFKOR", Procedure.sifra_korisnika);
		result = insertTab("karton");
		return result;
	}

	/**
	 * Deletes by the same key triple that citanje and upis use, so komtid and poslovnaid must
	 * already be resolved.
	 */
	public boolean brisanje() {
		dodajUslov("KOMTID", komtid);
		dodajUslov("POSLOVNAID", poslovnaid);
		dodajUslov("RBR", rbr);
		boolean result = deleteTab("karton");
		return result;
	}

	// ažurira podatke posle uspješne akcije
	// snima, briše ili dokumentuje neku stavku
	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		naEkranStavku(); // popuni kontrole novim vrednostima
		spoljnaPronadjena = false;
		unosIspravanDo(txtRbr);
		SwingUtil.setFocusTo(txtRbr, true);
		SwingUtil.setFocusTo(txtDatum, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 is RBR from the list query.
		txtRbr.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode) {
			SwingUtil.setFocusTo(txtDatum, true);
		} else {
			CitanjaPoRbrListener.odreagujZa(txtDatum);
		}
	}

	/**
	 * Same key read as citanje, but without reloading the list. It sets stavkaPronadjena instead
	 * of slogPronadjen and also reads the ICM fields.
	 */
	public boolean citanjeStavke() {
		saEkrana();

		dodajUslov("KOMTID", komtid);
		dodajUslov("POSLOVNAID", poslovnaid);
		dodajUslov("RBR", rbr);
		CursorTableModel rs = readTab("karton");
		stavkaPronadjena = !rs.isEmpty();
		datum = stavkaPronadjena ? rs.getDateAtCol("DATUM") : null;
		datum_sl_posjete = stavkaPronadjena ? rs.getDateAtCol("DATUM_SL_POSJETE") : null;
		opis = stavkaPronadjena ? rs.getStringAtCol("OPIS") : "";
		putnik = stavkaPronadjena ? rs.getIntAtCol("PUTNIK") : 0;
		posjeta = stavkaPronadjena ? rs.getIntAtCol("POSJETA") : 0;
		kontakt = stavkaPronadjena ? rs.getIntAtCol("KONTAKT") : 0;
		if (opcija_icm) {
			grupe = rs.isEmpty() ? "" : rs.getStringAtCol("GRUPE");
			kontaktOsoba = rs.isEmpty() ? 0 : rs.getIntAtCol("KONTAKT_OSOBA");
		}
		return stavkaPronadjena;
	}

	public boolean citanjeTab2() {
		// posleUspeleAkcije clears this flag after each successful action.
		return spoljnaPronadjena;
	}

	public void naEkranStavku() {
		// salje podatke
		SystemOut.println("naEkranStavku++");
		// When odreaguj is false, the date is left as typed for this one call and the flag is
		// turned back on, so the next call writes the date again.
		if (potvrda.odreaguj) {
			txtDatum.setText(stavkaPronadjena ? Util.formatDate(datum) : "");
		} else {
			potvrda.odreaguj = true;
		}
		txtDatum_Sl_Posjete.setText(stavkaPronadjena ? Util.formatDate(datum_sl_posjete) : "");
		txtOpis.setText(stavkaPronadjena ? ("" + opis) : "");
		txtPutnik.setText(stavkaPronadjena ? ("" + putnik) : "");
		txtPosjeta.setText(stavkaPronadjena ? ("" + posjeta) : "");
		txtKontakt.setText(stavkaPronadjena ? ("" + kontakt) : "");
		NazivPoKljucuListener.odreagujZa(txtPutnik);
		NazivPoKljucuListener.odreagujZa(txtPosjeta);
		NazivPoKljucuListener.odreagujZa(txtKontakt);
		//
		if (opcija_icm) {
			// A contact person code of 0 shows as blank, while the name below comes from a fresh
			// kontakt_osobe lookup keyed like the one in unosIspravanDo.
			txtKontaktOsoba.setText(kontaktOsoba != 0 ? ("" + kontaktOsoba) : "");
			dodajUslov("KOMTID", komtid);
			dodajUslov("POSLOVNAID", poslovnaid);
			dodajUslov("KO_ID", kontaktOsoba);
			CursorTableModel rs = readTab("kontakt_osobe");
			txtKontaktOsobaNatpis.setText(rs.isEmpty() ? "" : (rs.getStringAtCol("KO_IME") + " " + rs.getStringAtCol("KO_PREZIME")).trim());
			txtGrupe.setText(stavkaPronadjena ? grupe : "");
		}
	}

	//
	public void naEkranTab2() {
	}

	// otvara formu za izvjestaj o kartonima
	public void printPressed(Component aControl, String aName, String aReport) {
		// "izvjestaj" is the action command given to the report button in both constructors.
		if (aReport.equalsIgnoreCase("izvjestaj")) {
			StampaKarton form = new StampaKarton(application);
			application.showFrame(form);
		}
	}
}
