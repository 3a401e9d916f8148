/*
 * Registry screen for the contact persons of a client, read from and written to the kontakt_osobe
 * table, with each person optionally tied to a business unit when the ICM option is on. The user
 * enters a client code, and unosIspravanDo checks each field as focus leaves it. It resolves the
 * code to the KOMT row ID, refreshes the list and suggests the first free contact ID. citanje
 * loads the record keyed by client ID, optional unit ID and KO_ID, and upis and brisanje write or
 * delete by that same key. The ko_* fields, komtid and poslovnaid carry values between saEkrana,
 * citanje, upis, brisanje and naEkran. opcija_icm decides which fields and query parameters exist.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.browse.BrowseListener;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.osnova.ui.IzvjestajKontaktOsobe;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarKontaktOsoba extends RegistarFrame {

	private static final long serialVersionUID = -4255821557716224068L;

	// Opcija
	public static final String opcK = (Opcije.komtpred ? " where SIFRAP=? and SIFRAK=?"
			: " where SIFRAK=?");

	/**
	 * List query bound by onShow: the first placeholder takes the client ID and, only when ICM is
	 * on, a second takes the unit ID. The aliases are the column names used in configureTable, and
	 * column index 1 ('ID') is read by onItemSelect.
	 */
	public static final String SQL_LIST = "select KOMT.SIFRA AS 'Sifrak',K.KO_ID as 'ID',K.KO_PREZIME as 'Prezime',K.KO_IME as 'Ime',K.KO_FUNKCIJA as 'Funkcija',K.KO_TELEFON as 'Tel',K.KO_MOBILNI as 'Mob', K.FAX as 'Fax' FROM kontakt_osobe as K "
			+ " LEFT OUTER JOIN komt as KOMT ON K.KOMTID = KOMT.ID WHERE K.KOMTID=?"
			+ (Opcija.ukljuceno(Opcija.ICM) ? " AND K.POSLOVNAID = ? " : "")
			+ " order by K.KO_ID";

	// Stanja ekrana
	private int komtid = 0;
	/**
	 * sifrak is the code the user types, while komtid holds the matching KOMT.ID; 0 in either
	 * means not entered or not found.
	 */
	private int sifrak = 0; // sifra komitenta
	private int poslovna = 0; // sifra poslovne jedinice
	/**
	 * Stays 0 when ICM is off or the unit code does not resolve, and is then used as the
	 * POSLOVNAID key as is.
	 */
	private int poslovnaid = 0; // id poslovne jedinice

	// Promenljive programa
	private String ko_id = "";
	private String ko_prezime = "";
	private String ko_ime = "";
	private String ko_funkcija = "";// funkcija osobe u firmi
	private String ko_telefon = "";
	private String ko_mobilni = "";
	private String ko_fax = "";
	private String ko_email = "";
	private String ko_skype = "";

	// Edit polja
	private JTextField txtSifrak;
	private JTextField txtKomtNatpis;
	private JTextField txtPoslovna;//dodatak za ICM
	private JTextField txtPoslovnaNatpis;//dodatak za ICM
	private JTextField txtId;
	private JTextField txtPrezime;
	private JTextField txtIme;
	private JTextField txtFunkcija;
	private JTextField txtTelefon;
	private JTextField txtMobilni;
	private JTextField txtFax;
	private JTextField txtEmail;
	private JTextField txtSkype;
	// Model tabele
	private DBTableModel mdlSpisak;
	// Opcija
	boolean opcija_icm = false;

	/**
	 * The ICM option is read again after the super constructor and the field initializers have
	 * run, so opcija_icm holds the current setting for validation and queries.
	 */
	public RegistarKontaktOsoba(Application aApp) {
		super(aApp);
		setTitle("Registar kontakt osoba");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pack(); // inicijalno formatiranje
		SwingUtil.setFocusTo(txtSifrak, true);
		opcija_icm = Opcija.ukljuceno(Opcija.ICM);
	}

	/**
	 * Prefills the client code; for an existing client focus goes straight to the contact ID
	 * field.
	 */
	public RegistarKontaktOsoba(Application application, int sifraKomitenta,
			boolean postojeciKomitent) {
		super(application);
		setTitle("Registar kontakt osoba");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);

		pack(); // inicijalno formatiranje
		SwingUtil.setFocusTo(txtSifrak, true);
		txtSifrak.setText("" + sifraKomitenta);
		if (postojeciKomitent) {
			SwingUtil.setFocusTo(txtId, true);
		}
		opcija_icm = Opcija.ukljuceno(Opcija.ICM);
	}

	protected void initComponents() {
		this.opcija_icm = Opcija.ukljuceno(Opcija.ICM);
		// The client code field shows the client name from KOMT by SIFRA in the read-only field
		// beside it, and its key listener opens client browsing.
		txtSifrak = SwingUtil.createSelectAllTextField(60, true, 4);
		txtSifrak.setDocument(new NumberDocument(6));
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));

		// naziv komitenta
		txtKomtNatpis = SwingUtil.createReadOnlyTextField(307);

		// upucujemo na statickog slusaoca
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak,
				txtKomtNatpis, "KOMT", "SIFRA", "NAZIV"));

		txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));

		//dodatak za vezu sa poslovnom jedinicom - POSLOVNA, za ICM
		if (opcija_icm) {
			// The business unit fields exist only with ICM, so every later use of txtPoslovna or
			// txtPoslovnaNatpis is guarded by opcija_icm.
			txtPoslovna = SwingUtil.createSelectAllTextField(60, true, 4);
			txtPoslovna.setDocument(new NumberDocument(6));
			txtPoslovna.addFocusListener(new ProveraUnosaListener(this));

			txtPoslovnaNatpis = SwingUtil.createReadOnlyTextField(307);

			// upucujemo na statickog slusaoca
			txtPoslovna.addFocusListener(new NazivPoKljucuListener(
					txtPoslovna, txtPoslovnaNatpis, "KOMT",
					"SIFRA", "NAZIV"));

			txtPoslovna.addKeyListener(new BrowseListener(txtPoslovna,
					"POSLOVNA", "SIFRA", "NAZIV", this.application, null));
		}
		// polje za id kontakt osobe
		txtId = SwingUtil.createSelectAllTextField(60, true, 4);
		txtId.addFocusListener(new ProveraUnosaListener(this));
		txtId.setDocument(new StringDocument(13));

		// polje za prezime
		txtPrezime = SwingUtil.createSelectAllTextField(150, true);
		txtPrezime.addFocusListener(new ProveraUnosaListener(this));
		txtPrezime.setDocument(new StringDocument(20));
		// The all-data listener goes on whichever name field the layout puts first: surname
		// without ICM, first name with ICM. onItemSelect fires the same field.
		if(!opcija_icm) {
			txtPrezime.addFocusListener(new SviPodaciZaSifruListener(this));
		}

		// polje za ime
		txtIme = SwingUtil.createSelectAllTextField(150, true);
		txtIme.addFocusListener(new ProveraUnosaListener(this));
		txtIme.setDocument(new StringDocument(20));
		if(opcija_icm) {
			txtIme.addFocusListener(new SviPodaciZaSifruListener(this));
		}

		// polje za funkciju osobe u firmi komitenta
		txtFunkcija = SwingUtil.createSelectAllTextField(150, true);
		txtFunkcija.addFocusListener(new ProveraUnosaListener(this));
		txtFunkcija.setDocument(new StringDocument(20));

		// telefon
		txtTelefon = SwingUtil.createSelectAllTextField(150, true);
		txtTelefon.addFocusListener(new ProveraUnosaListener(this));
		txtTelefon.setDocument(new StringDocument(20));

		// mobilni osobe
		txtMobilni = SwingUtil.createSelectAllTextField(150, true);
		txtMobilni.addFocusListener(new ProveraUnosaListener(this));
		txtMobilni.setDocument(new StringDocument(20));

		// fax osobe
		txtFax = SwingUtil.createSelectAllTextField(150, true);
		txtFax.addFocusListener(new ProveraUnosaListener(this));
		txtFax.setDocument(new StringDocument(200));

		// email osobe
		txtEmail = SwingUtil.createSelectAllTextField(150, true);
		txtEmail.addFocusListener(new ProveraUnosaListener(this));
		txtEmail.setDocument(new StringDocument(40));

		// skype osobe
		txtSkype = SwingUtil.createSelectAllTextField(150, true);
		txtSkype.addFocusListener(new ProveraUnosaListener(this));
		txtSkype.setDocument(new StringDocument(40));
		// After the last field, focus moves to the first button.
		txtSkype.setNextFocusableComponent(pnlButtons.getComponent(0));

	}

	protected void layoutComponents(Container aContainer) {
		
		// One-column grid with one flow row per line of fields; with ICM a business unit row is
		// added after the client row.
		JPanel pnlDugmad = createGridPane(0, 1);
		JPanel jp = createFlowPane();
		jp.add(SwingUtil.createJLabel("Komitent: ", 65));
		jp.add(txtSifrak);
		jp.add(txtKomtNatpis);
		pnlDugmad.add(jp);
		
		//dodatak za ICM
		if (opcija_icm) {
			jp = createFlowPane();
			jp.add(SwingUtil.createJLabel("Poslovna: ", 65));
			jp.add(txtPoslovna);
			jp.add(txtPoslovnaNatpis);
			pnlDugmad.add(jp);
		}

		jp = createFlowPane();
		jp.add(SwingUtil.createJLabel("ID: ", 65));
		jp.add(txtId);
		pnlDugmad.add(jp);

		jp = createFlowPane();
		if (opcija_icm) {
			jp.add(SwingUtil.createJLabel("Ime: ", 65));
			jp.add(txtIme);
			jp.add(SwingUtil.createJLabel("Prezime: ", 65));
			jp.add(txtPrezime);
		} else {
			jp.add(SwingUtil.createJLabel("Prezime: ", 65));
			jp.add(txtPrezime);
			jp.add(SwingUtil.createJLabel("Ime: ", 65));
			jp.add(txtIme);
		}
		pnlDugmad.add(jp);

		jp = createFlowPane();
		jp.add(SwingUtil.createJLabel("Funkcija: ", 65));
		jp.add(txtFunkcija);
		jp.add(SwingUtil.createJLabel("Fax: ", 65));
		jp.add(txtFax);
		pnlDugmad.add(jp);

		jp = createFlowPane();
		jp.add(SwingUtil.createJLabel("Telefon: ", 65));
		jp.add(txtTelefon);
		jp.add(SwingUtil.createJLabel("Mobilni: ", 65));
		jp.add(txtMobilni);		
		pnlDugmad.add(jp);

		jp = createFlowPane();
		jp.add(SwingUtil.createJLabel("E-mail: ", 65));
		jp.add(txtEmail);
		jp.add(SwingUtil.createJLabel("Skype: ", 65));
		jp.add(txtSkype);
		pnlDugmad.add(jp);

		aContainer.add(pnlDugmad);

	}

	public void onShow() {
		ArrayList<Object> params = new ArrayList<Object>();
		// Parameters are added in placeholder order: client ID, then unit ID for ICM. With komtid
		// 0 the list shows rows with KOMTID 0.
		params.add(new Integer(komtid));
		
		if(opcija_icm) {
			params.add(new Integer(poslovnaid));
		}
		
		mdlSpisak.setQuery(SQL_LIST, params);

		configureTable();
	}

	protected void configureTable() {
		// Nothing to configure until a query has given the model its columns.
		if (mdlSpisak.getColumnCount() == 0) {
			return;
		}

		tblSpisak.setModel(mdlSpisak);

		// Column names must match the aliases in SQL_LIST or the widths do not apply.
		SwingUtil.setColumn(tblSpisak, "Sifrak", 40, 60, 100);
		SwingUtil.setColumn(tblSpisak, "ID", 40, 60, 100);
		SwingUtil.setColumn(tblSpisak, "Prezime", 80, 150, 180);
		SwingUtil.setColumn(tblSpisak, "Ime", 80, 150, 180);
		SwingUtil.setColumn(tblSpisak, "Funkcija", 80, 100, 120);
		SwingUtil.setColumn(tblSpisak, "Tel", 80, 100, 120);
		SwingUtil.setColumn(tblSpisak, "Mob", 80, 100, 120);
		SwingUtil.setColumn(tblSpisak, "Fax", 80, 100, 120);

		super.configureTable();
	}

	/**
	 * Metod za prenos podataka iz ekrana u lokalne promenljive
	 */
	public void saEkrana() {
		// An empty or non-numeric code becomes 0.
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
		ko_id = txtId.getText().trim();
		ko_prezime = txtPrezime.getText().trim();
		ko_ime = txtIme.getText().trim();
		ko_funkcija = txtFunkcija.getText().trim();
		ko_telefon = txtTelefon.getText().trim();
		ko_mobilni = txtMobilni.getText().trim();
		ko_fax = txtFax.getText().trim();
		ko_email = txtEmail.getText().trim();
		ko_skype = txtSkype.getText().trim();
		
		// uslovi za sql
		// sifra preduzeca
		if (Opcije.komtpred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifrak);
		// Resolves the code to the row ID, e.g. code 15 finds the KOMT row with SIFRA 15 (and the
		// current company when komtpred is set); no row gives komtid 0.
		CursorTableModel rs = readTab("komt");
		komtid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
		
		// The unit is looked up by owning client ID and unit code, giving poslovnaid or 0.
		if(opcija_icm) {
			poslovna = NumberUtil.strToIntDef(txtPoslovna.getText().trim(), 0);
			dodajUslov("KOMTID", komtid);
			dodajUslov("SIFRA", poslovna);
			rs = readTab("poslovna");
			poslovnaid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
		}
		// Every call refreshes the list for the IDs just resolved.
		onShow();
	}

	/**
	 * Metod za prenos podataka iz lokalnih promenljivih u ekran
	 */
	public void naEkran() {
		// naziv komitenta
		if (komtid != 0) {
			// Derives the code back from komtid, so the client field shows the code of the
			// record's client.
			dodajUslov("ID", komtid);
			CursorTableModel rs = readTab("komt");
			sifrak = (!rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0);
			txtSifrak.setText(String.valueOf(sifrak));
		}
		
		// Edit polja
		txtPrezime.setText(slogPronadjen ? ko_prezime : "");
		txtIme.setText(slogPronadjen ? ko_ime : "");
		txtFunkcija.setText(slogPronadjen ? ko_funkcija : "");
		txtTelefon.setText(slogPronadjen ? ko_telefon : "");
		txtMobilni.setText(slogPronadjen ? ko_mobilni : "");
		txtFax.setText(slogPronadjen ? ko_fax : "");
		txtEmail.setText(slogPronadjen ? ko_email : "");
		txtSkype.setText(slogPronadjen ? ko_skype : "");
		// Refreshes the client name next to the code.
		NazivPoKljucuListener.odreagujZa(txtSifrak);
		
	}

	public boolean unosIspravanDo(Component aControl) {
		// The client code is accepted as typed; it is checked when focus leaves the ID field.
		if (aControl == txtSifrak) {
			return true;
		}
		

		// Every other control first copies the screen into fields and re-resolves IDs, which also
		// refreshes the list.
		saEkrana();

		//dodatak za ICM - poslovna jedinica
		if(opcija_icm) {
			//upucuje na browse za izbor poslovne jedinice
			if(aControl == txtPoslovna) {
				// The browse is rebound on each check so it lists only units whose KOMTID is the
				// current client.
				BrowseListener.razvezi(txtPoslovna);
				
				BrowseListener.povezi(txtPoslovna, "POSLOVNA AS P", "P.SIFRA", 
						new String[] { "P.NAZIV", "M.NAZIV AS " + Nazivi.MJESTO(false), "ADRESA", },
						new Object[] { " LEFT OUTER JOIN mesto M ON P.MESTO=M.SIFRA ",
								"WHERE KOMTID=", komtid }, application, null);
				return true;
			}

			// A unit code that was entered must resolve to a name; an empty name is treated as an
			// invalid code.
			if (poslovna != 0) {
				dodajUslov("ID", poslovnaid);
				CursorTableModel rs = readTab("poslovna");
				txtPoslovnaNatpis.setText(!rs.isEmpty() ? rs.getStringAtCol("NAZIV") : "");
	
				if (txtPoslovnaNatpis.getText().length() == 0) {
					SwingUtil.prikaziNeispravanUnos(this,
							"Neispravna šifra poslovne jedinice.");
					SwingUtil.setFocusTo(txtPoslovna, true);
					return false;
				}
			}			
		}
		if (aControl == txtId) {			
			// The contact ID needs a client code, and the code must match an existing KOMT row.
			if (sifrak == 0) {
				SwingUtil.prikaziNeispravanUnos(this,
						"Unesite šifru komitenta.");
				SwingUtil.setFocusTo(txtSifrak, true);
				return false;
			}
			// sifra preduzeca
			if (Opcije.komtpred)
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", sifrak);
			CursorTableModel rs = readTab("komt");
			komtid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
			if (komtid == 0) {
				SwingUtil.prikaziNeispravanUnos(this,
						"Ne postoji komitent pod tom šifrom!");
				SwingUtil.setFocusTo(txtSifrak, true);
				return false;
			}
			//ponovno refreshovanje tabele sa pronadjenim komtom 
			onShow();
			
			//pronalazi prvi slobodan broj za unos nove kontakt osobe
			ArrayList<Object> paramsPrva = new ArrayList<Object>();
			// Parameters follow the placeholders in the condition below: client ID, then unit ID
			// for ICM.
			paramsPrva.add(komtid);
			if(opcija_icm){
				paramsPrva.add(this.poslovnaid);
			}
			PrviSlobodanBrojListener.pronadji(txtId, "kontakt_osobe", "KO_ID", 
					" where KOMTID=?  "+(opcija_icm?" AND POSLOVNAID = ? ":""), paramsPrva);

			return true;
		}

		// Every field after the ID requires a non-empty contact ID.
		if (ko_id.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Unesite id kontakt osobe.");
			SwingUtil.setFocusTo(txtId, true);
			return false;
		}

		// The remaining fields have no checks of their own and each is accepted.
		if (aControl == txtPrezime) {
			
			return true;
		}

		if (aControl == txtIme) {

			return true;
		}
		if (aControl == txtFunkcija) {

			return true;
		}
		if (aControl == txtFax) {

			return true;
		}
		if (aControl == txtTelefon) {

			return true;
		}
		if (aControl == txtMobilni) {

			return true;
		}
		if (aControl == txtEmail) {

			return true;
		}
		if (aControl == txtSkype) {

			return true;
		}		

		return true;
	}

	public void deletePressed(Component aControl) {
		// Reads the record first so the confirmation only appears for an existing contact; with no
		// record nothing is deleted.
		citanje();
		if (!slogPronadjen) {
			return;
		}
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,
				"Kontakt osobu \"" + ko_id + "\"");
		if (!potvrda) {
			return;
		}		

		super.deletePressed(aControl);
	}

	public void printPressed(Component aControl) {
		IzvjestajKontaktOsobe form = new IzvjestajKontaktOsobe(application);
		application.showFrame(form);
	}

	/**
	 * Returns whether a contact exists for the screen's client, unit and ID, and leaves its values
	 * in the ko_* fields.
	 */
	public boolean citanje() {
		// prenos sa ekrana u promenljive
		saEkrana();

		onShow();

		// Record key: client ID, unit ID with ICM, and contact ID; upis and brisanje use the same
		// key.
		dodajUslov("KOMTID", komtid);
		if(opcija_icm)
			dodajUslov("POSLOVNAID",poslovnaid);
		dodajUslov("KO_ID", ko_id);
		CursorTableModel rs = readTab("kontakt_osobe");
		slogPronadjen = !rs.isEmpty();

		ko_prezime = (slogPronadjen ? rs.getStringAtCol("KO_PREZIME") : "");
		ko_ime = (slogPronadjen ? rs.getStringAtCol("KO_IME") : "");
		ko_funkcija = (slogPronadjen ? rs.getStringAtCol("KO_FUNKCIJA") : "");
		ko_telefon = (slogPronadjen ? rs.getStringAtCol("KO_TELEFON") : "");
		ko_mobilni = (slogPronadjen ? rs.getStringAtCol("KO_MOBILNI") : "");
		ko_fax = (slogPronadjen ? rs.getStringAtCol("FAX") : "");
		ko_email = (slogPronadjen ? rs.getStringAtCol("KO_EMAIL") : "");
		ko_skype = (slogPronadjen ? rs.getStringAtCol("KO_SKYPE") : "");
		// When no record is found komtid becomes 0, and sifrak is then read from KOMT by that ID,
		// or set to 0 if no row matches.
		komtid = (slogPronadjen ? rs.getIntAtCol("KOMTID") : 0);		

		dodajUslov("ID", komtid);
		rs = readTab("komt");
		this.sifrak = (!rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0);
		
		//za ICM
		if(opcija_icm) {
			// Derives the unit code back from poslovnaid; with no matching row it becomes 0.
			dodajUslov("ID", this.poslovnaid);
			rs = readTab("poslovna");
			this.poslovna = (!rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0);			
		}		
		return slogPronadjen;
	}

	public boolean upis() {
		// The key goes in as conditions and the other columns as values. Both come from fields
		// filled earlier by saEkrana or citanje, so those must run before this.
		dodajUslov("KOMTID", komtid);
		if(opcija_icm)
			dodajUslov("POSLOVNAID",poslovnaid);
		dodajUslov("KO_ID", ko_id);
		dodajUpis("KO_PREZIME", ko_prezime);
		dodajUpis("KO_IME", ko_ime);
		dodajUpis("KO_FUNKCIJA", ko_funkcija);
		dodajUpis("KO_TELEFON", ko_telefon);
		dodajUpis("KO_MOBILNI", ko_mobilni);
		dodajUpis("FAX", ko_fax);
		dodajUpis("KO_EMAIL", ko_email);
		dodajUpis("KO_SKYPE", ko_skype);

		boolean result = insertTab("kontakt_osobe");
		return result;
	}

	public boolean brisanje() {
		boolean result = false;
		// Same key as citanje and upis, so the row removed is the one that was read.
		dodajUslov("KOMTID", komtid);
		if(opcija_icm)
			dodajUslov("POSLOVNAID",poslovnaid);
		dodajUslov("KO_ID", ko_id);
		result = deleteTab("kontakt_osobe");
		return result;
	}

	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		// Clearing the found flag makes naEkran empty the data fields, and focus returns to the
		// client code for the next entry.
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifrak, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 1 is the 'ID' alias from SQL_LIST.
		txtId.setText(mdlSpisak.getValueAt(aRow, 1).toString());
		if (aEditMode) {
			SwingUtil.setFocusTo(txtId, true);
		} else {
			// Outside edit mode the all-data listener of the first name field is fired to load the
			// selected contact.
			SviPodaciZaSifruListener.odreagujZa(opcija_icm ? txtIme : txtPrezime);
		}
		
	}
	
	
	
}
