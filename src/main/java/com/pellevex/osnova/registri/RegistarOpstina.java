/*
 * Runs a Swing registry screen for municipalities stored in the opstina table, with a code field,
 * detail fields, a list table and print support. The member fields are the shared buffer between
 * screen and database: saEkrana fills them from the text fields, citanje fills them from the
 * opstina and kanton rows, and naEkran writes them back to the screen. upis and brisanje both
 * start from saEkrana, so they work on what is currently typed. unosIspravanDo checks the fields
 * in screen order and stops at the given control, and upis uses it to check every field before
 * writing.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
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

public class RegistarOpstina extends RegistarFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * The column aliases here are the names configureTable looks up. onShow sets the same query
	 * text inline.
	 */
	public static final String SQL_LIST = "select " + "SIFRA as 'Sifra'"
			+ ", " + "NAZIV as 'Naziv'" + ", " + "ZIRORAC as 'Ziroracun'"
			+ ", " + "PRIHOD as 'Prihod'" + " from opstina order by SIFRA";

	/**
	 * Used as the report query in printPressed. It has no placeholders, which is why the parameter
	 * list passed with it is empty.
	 */
	public static final String SQL_REPORT = "select " + "SIFRA" + ", "
			+ "NAZIV" + ", " + "ZIRORAC" + ", " + "PRIHOD" + " from opstina";

	// koje podatke je potrebno cuvati van ekrana
	private int sifra = 0;
	private String naziv = "";
	private String zirorac = "";
	private String prihod = "";
	private String entitet = "";
	private String sifrapp = "";
	/**
	 * A value of 0 means no canton. citanje then leaves kantonNaziv empty, and unosIspravanDo
	 * skips the canton existence check.
	 */
	private int kanton = 0;
	private String kantonNaziv = "";

	// koja polja ce se prikazati na ekranu
	private JTextField txtSifra;
	private JTextField txtNaziv;
	private JTextField txtZirorac;
	private JTextField txtPrihod;
	private JTextField txtEntitet;
	private JTextField txtSifrapp;
	private JTextField txtKanton;
	private JTextField txtKantonNaziv;
	/**
	 * Read-only field beside the code, filled by the PrviSlobodanBrojListener attached to
	 * txtSifra.
	 */
	private JTextField txtSifraNatpis;

	// lista podataka, obicno za tabelu
	private DBTableModel mdlSpisak;

	/**
	 * Konstruktor
	 * 
	 * @param app
	 *            instanca gl. aplikacije
	 */
	public RegistarOpstina(Application app) {
		super(app);

		setTitle("Registar opština"); //$NON-NLS-1$

		// model tabele
		mdlSpisak = new DBTableModel();
		// The table model is created after super(app) and has no query until onShow, so
		// configureTable skips binding until then.
		pack();

		// fokus na sifru
		SwingUtil.setFocusTo(txtSifra, true);
	}

	// Inicijalizacija komponenata na ekranu
	protected void initComponents() {

		// broj
		txtSifra = SwingUtil.createSelectAllTextField(40, true, 4);
		txtSifra.setDocument(new NumberDocument(6));
		txtSifraNatpis = SwingUtil.createReadOnlyTextField(250);
		// The focus listener is given the OPSTINA table and SIFRA column, and writes its result
		// into txtSifraNatpis.
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,
				txtSifraNatpis, "OPSTINA", "SIFRA")); //$NON-NLS-1N

		// naziv
		txtNaziv = SwingUtil.createSelectAllTextField(290, true);
		txtNaziv.setDocument(new StringDocument(30));
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		// The validation listener is registered before the loader, so both run on this field's
		// focus events, in registration order.
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

		// ziro-racun
		txtZirorac = SwingUtil.createSelectAllTextField(290, true);
		txtZirorac.setDocument(new StringDocument(30));

		txtZirorac.addFocusListener(new ProveraUnosaListener(this));

		// Prihod

		txtPrihod = SwingUtil.createSelectAllTextField(80, true);
		txtPrihod.setDocument(new StringDocument(10));
		txtPrihod.addFocusListener(new ProveraUnosaListener(this));

		// Entitet
		txtEntitet = SwingUtil.createSelectAllTextField(30, true);
		txtEntitet.addFocusListener(new ProveraUnosaListener(this));
		txtEntitet.setDocument(new StringDocument(3));
		// The second setDocument replaces the StringDocument just set. The allowed values
		// therefore come from this list: SRB, INO, KIM when Opcije.verzija is "S", otherwise RS,
		// FBH, INO, BD.
		txtEntitet.setDocument(new SelectOneDocument((Opcije.verzija.equalsIgnoreCase("S")? new String[] {
			"SRB", "INO", "KIM" }:new String[] {
				"RS", "FBH", "INO", "BD" }), true));
		
		// sifra za poresku prijavu
		txtSifrapp = SwingUtil.createSelectAllTextField(40, true);
		txtSifrapp.setDocument(new StringDocument(3));
		txtSifrapp.addFocusListener(new ProveraUnosaListener(this));

		// kanton

		txtKanton = SwingUtil.createSelectAllTextField(30, true, 4);
		txtKanton.setDocument(new NumberDocument(3));
		txtKanton.addFocusListener(new ProveraUnosaListener(this));

		txtKantonNaziv = SwingUtil.createReadOnlyTextField(170);
		// Fills txtKantonNaziv with KANTON.NAZIV for the typed SIFRA. unosIspravanDo relies on
		// this name being non-empty to accept a non-zero canton.
		txtKanton.addFocusListener(new NazivPoKljucuListener(txtKanton,
				txtKantonNaziv, "KANTON", "SIFRA", "NAZIV")); //$NON-NLS-1N
		txtKanton.addKeyListener(KeyListeners.browseKanton(txtKanton,
				application));
		// posle kantona fokus ide na prvo dugme
		txtKanton.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	/**
	 * Rasporedjivanje polja po ekranu
	 * 
	 * @param container
	 *            kontejner koji sadrzi polja
	 */
	protected void layoutComponents(Container container) {
		// A single-column grid in which each row is a flow pane starting with a fixed-width label,
		// so the inputs line up.
		JPanel pane = createGridPane(0, 1);
		JPanel row;

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra:", 150)); //$NON-NLS-1N
		row.add(txtSifra);
		row.add(txtSifraNatpis);
		pane.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Naziv:", 150)); //$NON-NLS-1N
		row.add(txtNaziv);
		pane.add(row);

		// Text polje za Ziroracun
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Žiro-račun:", 150)); //$NON-NLS-1N
		row.add(txtZirorac);
		pane.add(row);

		// Prihod i entitet
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Prihod:", 150)); //$NON-NLS-1N
		row.add(txtPrihod);

		// Uses the same Opcije.verzija switch as the entitet document, so the hint matches the
		// accepted values.
		row.add(SwingUtil.createJLabel(
				(Opcije.verzija.equalsIgnoreCase("S")?
				"Vrsta(SRB,INO,KIM)":"Vrsta(RS,FBH,BD ili INO):"),180)); //$NON-NLS-1N
		row.add(txtEntitet);
		pane.add(row);
		pane.add(row);
		
		// Sifra za poresku prijavu i kanton
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra za  poresku prijavu:", 150)); //$NON-NLS-1N
		row.add(txtSifrapp);
		row.add(SwingUtil.createJLabel("Kanton:", 50)); //$NON-NLS-1N
		row.add(txtKanton);
		row.add(txtKantonNaziv);
		pane.add(row);

		// ostatak
		container.add(pane);
	}

	public boolean brisanje() {
		saEkrana();
		// The delete condition uses the code currently on screen, not the code of the last loaded
		// record.
		dodajUslov("SIFRA", sifra);
		boolean bRet = deleteTab("opstina"); //$NON-NLS-1$
		return bRet;
	}

	@Override
	public void deletePressed(Component control) {
		// Deletion needs a record found by the last citanje, plus a confirmation that shows the
		// current naziv.
		if (!slogPronadjen) {
			return;
		}

		boolean bPotvrda = SwingUtil.brisanjePotvrdjeno(this, "Opstina \""	
				+ naziv + "\""); 
		if (!bPotvrda) {
			return;
		}
		super.deletePressed(control);
	}

	@Override
	public void onShow() {

		mdlSpisak
				.setQuery("select SIFRA as 'Sifra', NAZIV as 'Naziv', ZIRORAC as 'Ziroracun', PRIHOD as 'Prihod' from opstina order by SIFRA");
		configureTable();
	}

	@Override
	protected void configureTable() {

		// Before onShow sets the query the model has no columns, so returning here avoids putting
		// an empty model on the table.
		if (mdlSpisak.getColumnCount() == 0) {
			return;
		}
		getTable().setModel(mdlSpisak);

		SwingUtil.setColumn(tblSpisak, "Naziv", 100, 320, 500);
		// Columns are found by the query aliases. This overload also gives Sifra and Ziroracun
		// headers with diacritics.
		SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 40, 100, 400); //$NON-NLS-1N
		SwingUtil.setColumn(tblSpisak, "Ziroracun", "Žiroracun", 30, 100, 200); //$NON-NLS-1N
		SwingUtil.setColumn(tblSpisak, "Prihod", 40, 70, 200); //$NON-NLS-1N

		super.configureTable();
	}

	public void printPressed(Component control) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);

		StampaDialog sd = new StampaDialog(application.getMainFrame(),
				"RegistarOpstina", this.getTitle()); //$NON-NLS-1N
		// A cancelled dialog ends printing before any report runs. The chosen title and printer
		// options are passed on only when it succeeds.
		if (!sd.execute()) {
			return;
		}

		paramsMap.put("izv_naslov", sd.naslovIzvjestaja()); //$NON-NLS-1N

		ArrayList<Object> parameterList = new ArrayList<Object>();
		new PokreniReport("RegistarOpstina", SQL_REPORT, parameterList, //$NON-NLS-1N    
				paramsMap, application, sd.naStampac, sd.stampacOpciono);
	}

	public boolean citanje() {
		saEkrana();

		// osnovni podatci
		dodajUslov( "SIFRA", sifra);
		// The SIFRA condition set just before is the filter for this read. Each readTab gets its
		// own preceding dodajUslov call.
		CursorTableModel rs = readTab("opstina");
		
		// slogPronadjen then drives naEkran, deletePressed and the ternaries below. When no row is
		// found, every buffer field is reset to "" or 0.
		slogPronadjen =  !rs.isEmpty() ;
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV"):"";
		zirorac = slogPronadjen ? rs.getStringAtCol("ZIRORAC") : "";
		prihod = slogPronadjen ? rs.getStringAtCol("PRIHOD") : "";
		entitet = slogPronadjen ? rs.getStringAtCol("ENTITET") : "";
		sifrapp = slogPronadjen ? rs.getStringAtCol("SIFRAPP") : "";
		kanton = slogPronadjen ? rs.getIntAtCol("KANTON") : 0;
		// naziv kantona
		kantonNaziv = "";
		// The canton lookup uses the loaded kanton value. For example, kanton 12 with a matching
		// row gives that row's NAZIV, while kanton 0 keeps kantonNaziv empty whatever the query
		// returns.
		dodajUslov("SIFRA", kanton);
		rs = readTab("kanton");
		boolean bPostoji = ! rs.isEmpty();
		if (!(kanton == 0)) {
			kantonNaziv = bPostoji ? rs.getStringAtCol("NAZIV") : "";
		}

		return slogPronadjen;
	}

	public void naEkran() {
		// txtSifra is left untouched. When no record is found all detail fields are cleared, so a
		// new code starts with a blank form.
		txtNaziv.setText(slogPronadjen ? naziv : ""); //$NON-NLS-1N
		txtZirorac.setText(slogPronadjen ? zirorac : ""); //$NON-NLS-1N
		txtPrihod
				.setText(slogPronadjen ? prihod + "" : ""); 
		txtEntitet
				.setText(slogPronadjen ? entitet + "" : ""); 
		txtSifrapp.setText(slogPronadjen ? sifrapp + "" : ""); //$NON-NLS-1N		
		txtKanton
				.setText(slogPronadjen ? kanton + "" : "");
		txtKantonNaziv.setText(slogPronadjen ? kantonNaziv + "" : "");
	}

	public void saEkrana() {
		// Empty or non-numeric text yields 0, which unosIspravanDo rejects with "Unesite šifru.".
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		naziv = txtNaziv.getText().trim();
		zirorac = txtZirorac.getText().trim();
		prihod = txtPrihod.getText().trim();
		// Short forms are expanded and written back to the field before entitet is read, so the
		// user sees the full value. For example, "f" or "FB" becomes "FBH" and "in" becomes "INO".
		// Any other text is left as typed.
		if ("R".equalsIgnoreCase(txtEntitet.getText().trim())
				|| "RS".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("RS");
		else if ("F".equalsIgnoreCase(txtEntitet.getText().trim())
				|| "FB".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("FBH");
		else if ("B".equalsIgnoreCase(txtEntitet.getText().trim())
				|| "BD".equalsIgnoreCase(txtEntitet.getText().trim()))
		
			txtEntitet.setText("BD");
		else if ("I".equalsIgnoreCase(txtEntitet.getText().trim())
				|| "IN".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("INO");
		else if ("S".equalsIgnoreCase(txtEntitet.getText().trim())
				|| "SR".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("SRB");

		entitet = txtEntitet.getText().trim();
		sifrapp = txtSifrapp.getText().trim();
		kanton = NumberUtil.strToIntDef(txtKanton.getText().trim(), 0);
	}

	public boolean upis() {
		saEkrana();
		// pnlButtons matches none of the field checks in unosIspravanDo, so every rule runs before
		// anything is written.
		if (!unosIspravanDo(pnlButtons)) {
			return false;
		}

		dodajUslov("SIFRA",sifra);
		// podatci u tabelu
		dodajUpis("NAZIV",naziv); //$NON-NLS-1N
		dodajUpis("ZIRORAC",zirorac); //$NON-NLS-1N
		dodajUpis("PRIHOD",prihod); //$NON-NLS-1N
		dodajUpis("ENTITET",entitet); //$NON-NLS-1N
		dodajUpis("SIFRAPP",sifrapp); //$NON-NLS-1N
		dodajUpis("KANTON",kanton); //$NON-NLS-1N

		// The SIFRA condition and column values collected above go into this single insertTab
		// call.
		boolean bRet = insertTab("opstina");

		return bRet;
	}

	public void onItemSelect(int nRow, int nCol, boolean bDoubleClick) {
		// Column 0 is the Sifra alias from the list query.
		txtSifra.setText(mdlSpisak.getValueAt(nRow, 0).toString());
		if (bDoubleClick) {
			SwingUtil.setFocusTo(txtNaziv, true);
		} else {
			// A single click loads the selected record through the loader listener without moving
			// focus. A double click instead moves focus to txtNaziv, where that listener is
			// attached.
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
		}
	}

	public void posleUspeleAkcije() {
		// After a successful write or delete, the list is refreshed and the form is reset to a
		// blank state focused on the code.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	public boolean unosIspravanDo(Component control) {
		// Validation stops at the given control: each field before it is checked, and reaching it
		// returns true after showing a help note. For example, control txtPrihod with an empty
		// naziv fails with "Unesite naziv.", while a filled naziv shows the Prihod note. Focus on
		// the code field itself is always accepted.
		if (control == txtSifra) {
			return true;
		}

		// The buffers are refreshed first, so every check sees the current screen text, including
		// the normalised entitet.
		saEkrana();

		if (sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru."); //$NON-NLS-1N
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}

		if (control == txtNaziv) {
			txtPomoc.setText("NAPOMENA: Naziv opštine je neophodno "	
					+ Nazivi.unijeti(false) + "!!!"); //$NON-NLS-1N
			return true;
		}

		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv."); 
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}

		if (control == txtZirorac) {
			txtPomoc.setText("NAPOMENA: Žiro-račun nije neophodno "
					+ "polje za unos podataka."); //$NON-NLS-1N
			return true;
		}

		if (control == txtPrihod) {
			txtPomoc.setText("NAPOMENA: Prihod nije neophodno "
					+ "polje za unos podataka."); //$NON-NLS-1N
			return true;
		}

		if (control == txtEntitet) {
			txtPomoc.setText("NAPOMENA: Entitet je neophodno "
					+ Nazivi.unijeti(false) + "!!!"); //$NON-NLS-1N
			return true;
		}
		// Required only when validation goes past the entitet field, for example from upis. The
		// message follows Opcije.verzija.
		if (entitet.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, ((Opcije.verzija.equalsIgnoreCase("S")?
					" Unesite  SRB ili INO ." : " Neophodno unijeti entitet (RS ,BIH,INO,BD) ."))); 
			SwingUtil.setFocusTo(txtEntitet, true);
			return false;
		}

		if (control == txtSifrapp) {
			txtPomoc.setText("NAPOMENA: Šifru za poresku prijavu je neophodno "
					+ Nazivi.unijeti(false) + "!!!"); //$NON-NLS-1N
			return true;
		}
		if (sifrapp.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru za poresku prijavu."); //$NON-NLS-1N
			SwingUtil.setFocusTo(txtSifrapp, true);
			return false;
		}

		if (control == txtKanton) {
			txtPomoc.setText("NAPOMENA: Kanton nije neophodno "
					+ "polje za unos podataka."); //$NON-NLS-1N
			return true;
		}
		// uneta sifra kantona mora postojati
		if (!(kanton == 0)) {
			if (txtKantonNaziv.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this,
						"Unesite ste neipravnu šifru kantona!"); //$NON-NLS-1N
				SwingUtil.setFocusTo(txtKanton, true);
				return false;
			}
		}

		return true;
	}

}
