/*
 * Keeps the records of the saradnici table in a Swing form: the user types a SIFRA code, the
 * matching row is loaded into the fields, then edited, checked field by field, and saved or
 * deleted. A list of every row, with each one's sponsor name, sits beside the form. Data moves
 * through the private fields: saEkrana copies screen text into them, naEkran copies them back, and
 * citanje, upis and brisanje work only on the fields. The slogPronadjen flag set by citanje
 * controls whether naEkran shows values or blanks. It also controls whether upis and
 * unosIspravanDo apply the rules for an existing record. A sponsor is typed as its SIFRA but
 * stored as its ID, so sponzor and sponzorid are kept in step by citanje and unosIspravanDo.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.IzmjenaPoljaZaDokument;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RegistarSaradnika extends RegistarFrame {
	/**
	 * The code the user types in txtSifra, as opposed to id, which is the row's ID column;
	 * searches and deletes look up id from sifra first.
	 */
	private int sifra = 0;
	private int id = 0;
	private String prezime = "";
	private String ime = "";
	private String maticni = "";
	private java.util.Date datrod = null;
	private java.util.Date datum_u = null;
	private java.lang.Boolean aktivan = true;
	/**
	 * The AKTIVAN value as it was read from the database. upis compares it with aktivan to see
	 * whether this save turns an active collaborator inactive.
	 */
	private java.lang.Boolean stari_aktivan = true;
	private java.lang.Boolean nosilac = false;
	private String adresa = "";
	private String telefon = "";
	private String licnakarta = "";
	private int mjizdavanja = 0;
	private String racun = "";
	private String banka = "";
	private String email = "";
	/**
	 * sponzor is the sponsor's SIFRA as shown on screen; sponzorid is the sponsor's ID, which is
	 * what the SPONZORID column stores.
	 */
	private int sponzor = 0;
	private int sponzorid = 0;
	private java.util.Date datupisa = null;
	/**
	 * drzava and zip are not read by citanje. They only come from the screen through saEkrana, or
	 * from the mesto lookup in unosIspravanDo.
	 */
	private int drzava = 0;
	private int mjesto = 0;
	private int zip = 0;
	private JTextField txtSifra, txtNosilac;
	private JTextField txtSlobodnaSifra,txtPrezime, txtDatrod;
	private JTextField txtAdresa, txtTelefon;
	private JTextField txtBanka, txtRacun, txtEmail, txtLicna, txtAktivan;
	private JTextField txtDatum_u;
	private JTextField txtIme;
	private JTextField txtMaticni;
	private JTextField txtMjizdavanja;
	private JTextField txtMjizdavanjaNatpis;
    private JTextField txtDrzavaNatpis;
    private JTextField txtSponzor;
    private JTextField txtSponzorNatpis;
	private JTextField txtDatupisa;
	private JTextField txtDrzava;
	private JTextField txtMjesto;
	private JTextField txtMjestoNatpis;
	private JTextField txtZip;
	private DBTableModel mdlSpisak;
	private static final long serialVersionUID = 1L;
	
	/**
	 * The self-join pulls the sponsor's full name, and the outer join keeps collaborators without
	 * a sponsor, whose Sponzor value comes back null. The column order matters: onItemSelect reads
	 * column 1 as the Sifra.
	 */
	public static final String SQL_LIST = 
			"select S.ID, S.SIFRA as 'Sifra',S.IME as 'Ime', S.PREZIME as 'Prezime',S.TELEFON as 'Telefon',"
	        + "S.AKTIVAN as 'Aktivan', CONCAT(S1.IME,' ',S1.PREZIME)  AS 'Sponzor' "	
            + " from saradnici S  LEFT OUTER JOIN saradnici S1 ON S.SPONZORID=S1.ID "
            + " order by S.ID";
	
	/**
	 * Creates the list model and binds it to the table. The query is only set in onShow, so the
	 * list stays empty until the form is shown.
	 */
	public RegistarSaradnika(Application aApp) {
		super(aApp);
		setTitle("Registar saradnika");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		this.pack();
	}
	
	protected void initComponents() {
		// txtSifra takes only numbers up to 11 digits, lets the user browse existing collaborators
		// from the keyboard, and passes potvrda to that browser.
		txtSifra = SwingUtil.createSelectAllTextField(80, true, SwingConstants.RIGHT);
		txtSifra.addFocusListener(new ProveraUnosaListener(this));
		txtSifra.setDocument(new NumberDocument(11));
		txtSifra.addKeyListener(KeyListeners.browseSaradnici(txtSifra,application,potvrda));
		
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(250);
		// On focus, this listener fills the read-only txtSlobodnaSifra from the SIFRA column of
		// saradnici, so the user can see which code to use for a new entry.
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra,
				"saradnici", "SIFRA",potvrda));
		
		txtIme = SwingUtil.createSelectAllTextField(120, true);
		txtIme.setDocument(new StringDocument(40));
		txtIme.addFocusListener(new ProveraUnosaListener(this));
		// Leaving the SIFRA field moves focus to txtIme, so the listener that loads the full
		// record for the typed code is attached here. onItemSelect also triggers it directly.
		txtIme.addFocusListener(new SviPodaciZaSifruListener(this));

		txtPrezime = SwingUtil.createSelectAllTextField(150, true);
		txtPrezime.setDocument(new StringDocument(40));
		txtPrezime.addFocusListener(new ProveraUnosaListener(this));

		txtMaticni = SwingUtil.createSelectAllTextField(100, true);
		txtMaticni.addFocusListener(new ProveraUnosaListener(this));
		txtMaticni.setDocument(new StringDocument(13));

		txtDatrod = SwingUtil.createSelectAllTextField(85, true, SwingConstants.RIGHT, 11);
		txtDatrod.setDocument(new DateDocument());
		txtDatrod.addFocusListener(new ProveraUnosaListener(this));

		txtAdresa = SwingUtil.createSelectAllTextField(320, true);
		txtAdresa.addFocusListener(new ProveraUnosaListener(this));
		txtAdresa.setDocument(new StringDocument(50));

		txtTelefon = SwingUtil.createSelectAllTextField(160, true);
		txtTelefon.addFocusListener(new ProveraUnosaListener(this));
		txtTelefon.setDocument(new StringDocument(50));

		txtLicna = SwingUtil.createSelectAllTextField(120, true);
		txtLicna.addFocusListener(new ProveraUnosaListener(this));
		txtLicna.setDocument(new StringDocument(20));

		txtMjizdavanja = SwingUtil.createSelectAllTextField(75, true, SwingConstants.RIGHT);
        txtMjizdavanja.addFocusListener(new ProveraUnosaListener(this));
        txtMjizdavanja.setDocument(new NumberDocument(11));

        txtMjizdavanjaNatpis = SwingUtil.createReadOnlyTextField(317);
        // Each numeric code field is paired with a read-only caption field, and
        // NazivPoKljucuListener shows the named column of the row whose SIFRA matches the typed
        // code.
        txtMjizdavanja.addFocusListener(
                new NazivPoKljucuListener(txtMjizdavanja, txtMjizdavanjaNatpis, "MESTO", "SIFRA", "NAZIV"));
        txtMjizdavanja.addKeyListener(KeyListeners.browseMesto(txtMjizdavanja,application));

		txtBanka = SwingUtil.createSelectAllTextField(220, true);
		txtBanka.addFocusListener(new ProveraUnosaListener(this));
		txtBanka.setDocument(new StringDocument(50));

		txtRacun = SwingUtil.createSelectAllTextField(200, true);
		txtRacun.addFocusListener(new ProveraUnosaListener(this));
		txtRacun.setDocument(new StringDocument(20));

		txtEmail = SwingUtil.createSelectAllTextField(200, true);
		txtEmail.addFocusListener(new ProveraUnosaListener(this));
		txtEmail.setDocument(new StringDocument(50));

		txtSponzor = SwingUtil.createSelectAllTextField(80, true, SwingConstants.RIGHT);
        txtSponzor.addFocusListener(new ProveraUnosaListener(this));
        txtSponzor.setDocument(new NumberDocument(11));

        txtSponzorNatpis = SwingUtil.createReadOnlyTextField(240);
        txtSponzor.addKeyListener(KeyListeners.browseSaradnici(txtSponzor,application));
        txtSponzor.addFocusListener(
                new NazivPoKljucuListener(txtSponzor, txtSponzorNatpis, "saradnici", "SIFRA", "CONCAT(IME,' ',PREZIME)"));

		txtAktivan = SwingUtil.createSelectAllTextField(15, true, SwingConstants.LEFT);
		txtAktivan.setDocument(new DaNeDocument());
		txtAktivan.addFocusListener(new ProveraUnosaListener(this));

		txtNosilac = SwingUtil.createSelectAllTextField(15, true, SwingConstants.LEFT);
		txtNosilac.setDocument(new DaNeDocument());
		txtNosilac.addFocusListener(new ProveraUnosaListener(this));

		txtDatupisa = SwingUtil.createSelectAllTextField(75, true, SwingConstants.RIGHT,11);
        txtDatupisa.setDocument(new DateDocument());
        txtDatupisa.addFocusListener(new ProveraUnosaListener(this));

        txtDatum_u = SwingUtil.createReadOnlyTextField(90);
        txtDatum_u.setDocument(new DateDocument());
        txtDatum_u.addFocusListener(new ProveraUnosaListener(this));

        txtMjesto = SwingUtil.createSelectAllTextField(35, true, SwingConstants.RIGHT);
        txtMjesto.addFocusListener(new ProveraUnosaListener(this));
        txtMjesto.setDocument(new NumberDocument(11));

        txtMjestoNatpis = SwingUtil.createReadOnlyTextField(190);
        txtMjesto.addFocusListener(
                new NazivPoKljucuListener(txtMjesto, txtMjestoNatpis, "mesto", "SIFRA", "NAZIV"));
        txtMjesto.addKeyListener(KeyListeners.browseMesto(txtMjesto,application));
        
        // txtDrzava is read-only. The second listener on txtMjesto fills it from mesto.DRZAVA, and
        // its own listener then shows the country name in txtDrzavaNatpis.
        txtDrzava = SwingUtil.createReadOnlyTextField(25);
        txtDrzava.addFocusListener(new ProveraUnosaListener(this));
        txtDrzava.setDocument(new NumberDocument(11));
        txtMjesto.addFocusListener(
                new NazivPoKljucuListener(txtMjesto, txtDrzava, "mesto", "SIFRA", "DRZAVA"));

        txtDrzavaNatpis = SwingUtil.createReadOnlyTextField(150);
        txtDrzava.addFocusListener(
                new NazivPoKljucuListener(txtDrzava, txtDrzavaNatpis, "drzava", "SIFRA", "NAZIV"));

        txtZip = SwingUtil.createSelectAllTextField(50, true);
        txtZip.addFocusListener(new ProveraUnosaListener(this));
        txtZip.setDocument(new StringDocument(20));
        // txtMjesto carries three lookups against mesto: the name into its caption, DRZAVA into
        // txtDrzava, and POSTBROJ into txtZip.
        txtMjesto.addFocusListener(
                new NazivPoKljucuListener(txtMjesto, txtZip, "mesto", "SIFRA", "POSTBROJ"));
		// txtMjesto is the last editable field, so Tab from it goes straight to the first button
		// on the button panel.
		txtMjesto.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	@Override
	protected void layoutComponents(Container aContainer) {
		JPanel borderGlavni = createBorderPane();
		JPanel borderNorth = createBorderPane();
		JPanel borderSouth = createBorderPane();
		JPanel flowGlavni;

		// A one-column grid, so each flow row added below becomes one line of the "Osnovni podaci"
		// group.
		JPanel borderPrvi = createGridPane(0, 1);
		SwingUtil.addEmptyBorder(borderPrvi, 2, 4, 4, 4);
		SwingUtil.addTitledBorder(borderPrvi, " Osnovni podaci o saradniku ");

		flowGlavni = createFlowPane();
		flowGlavni.add(SwingUtil.createJLabel("Šifra: ", 45));
		flowGlavni.add(txtSifra);
		flowGlavni.add(txtSlobodnaSifra);
		borderPrvi.add(flowGlavni);

		flowGlavni = createFlowPane();
		flowGlavni.add(SwingUtil.createJLabel("Ime:", 45));
		flowGlavni.add(txtIme);
		flowGlavni.add(SwingUtil.createJLabel("Prezime:", 49));
		flowGlavni.add(txtPrezime);
		flowGlavni.add(SwingUtil.createJLabel("Matični br.:", 70));
		flowGlavni.add(txtMaticni);
		flowGlavni.add(SwingUtil.createJLabel("Datum rođenja: ",90));
		flowGlavni.add(txtDatrod);
		borderPrvi.add(flowGlavni);

		flowGlavni = createFlowPane();
		flowGlavni.add(SwingUtil.createJLabel("Adresa:", 45));
		flowGlavni.add(txtAdresa);
		flowGlavni.add(SwingUtil.createJLabel("Telefon:", 70));
		flowGlavni.add(txtTelefon);
		flowGlavni.add(SwingUtil.createJLabel("Aktivan D/N:", 99));
		flowGlavni.add(txtAktivan);
		borderPrvi.add(flowGlavni);

		flowGlavni = createFlowPane();
        flowGlavni.add(SwingUtil.createJLabel("Br. lične karte:" , 97));
        flowGlavni.add(txtLicna);
        flowGlavni.add(SwingUtil.createJLabel("Mjesto izdavanja:" , 100));
        flowGlavni.add(txtMjizdavanja);
        flowGlavni.add(txtMjizdavanjaNatpis);
        borderPrvi.add(flowGlavni);
        
		JPanel borderDrugi = createGridPane(0, 1);
		SwingUtil.addEmptyBorder(borderDrugi, 4, 4, 4, 4);
		SwingUtil.addTitledBorder(borderDrugi, " Ostali podaci ");

		flowGlavni = createFlowPane();
		// The "Ostali podaci" group puts a row of labels, each tied to its field, above a separate
		// row holding the same four fields.
		flowGlavni.add(SwingUtil.createJLabel("Banka", txtBanka, 2));
		flowGlavni.add(SwingUtil.createJLabel("Racun", txtRacun, 2));
		flowGlavni.add(SwingUtil.createJLabel("E-mail", txtEmail, 2));
		flowGlavni.add(SwingUtil.createJLabel("Datum izmj.", txtDatum_u, 2));
		borderDrugi.add(flowGlavni);
		
		flowGlavni = createFlowPane();
		flowGlavni.add(txtBanka);
		flowGlavni.add(txtRacun);
		flowGlavni.add(txtEmail);
		flowGlavni.add(txtDatum_u);
		borderDrugi.add(flowGlavni);

		flowGlavni = createFlowPane();
		flowGlavni.add(SwingUtil.createJLabel("Sponzor:", 97));
		flowGlavni.add(txtSponzor);
		flowGlavni.add(txtSponzorNatpis);
		flowGlavni.add(SwingUtil.createJLabel("Datum upisa:", 126));
		flowGlavni.add(txtDatupisa);
		flowGlavni.add(SwingUtil.createJLabel("Nosilac:", 75));
		flowGlavni.add(txtNosilac);
		borderDrugi.add(flowGlavni);

		flowGlavni = createFlowPane();
		flowGlavni.add(SwingUtil.createJLabel("Mjesto:", 97));
		flowGlavni.add(txtMjesto);
		flowGlavni.add(txtMjestoNatpis);
		flowGlavni.add(SwingUtil.createJLabel("Država:", 60));
		flowGlavni.add(txtDrzava);
		flowGlavni.add(txtDrzavaNatpis);
		flowGlavni.add(SwingUtil.createJLabel("Poštanski br.:", 100));
		flowGlavni.add(txtZip);
		borderDrugi.add(flowGlavni);

		borderNorth.add(borderPrvi, BorderLayout.NORTH);
		borderNorth.add(borderSouth, BorderLayout.SOUTH);
		borderGlavni.add(borderNorth, BorderLayout.NORTH);

		flowGlavni = createFlowPane();
		borderGlavni.add(borderDrugi, BorderLayout.CENTER);
		borderGlavni.add(flowGlavni, BorderLayout.SOUTH);

		aContainer.add(borderGlavni);
	}
	
	@Override
	public void printPressed(java.awt.Component aControl) {
		// Print does not print this list; it opens the report form IzvjestajSaradniciPoMjestima
		// through the application.
		IzvjestajSaradniciPoMjestima form = new IzvjestajSaradniciPoMjestima(application);
		application.showFrame(form);
	}

	
	@Override
	public boolean brisanje() {
		// The delete works from the typed SIFRA, so that code is first resolved to the row ID. If
		// no row is found, id becomes 0.
		saEkrana();
		boolean result=false;
		
		dodajUslov("SIFRA",sifra);
		CursorTableModel rs=findCol("saradnici","ID");
		id= !rs.isEmpty()?rs.getIntAtCol("ID"):0;
		
		// Refuses the delete if this ID is another collaborator's SPONZORID, or appears as
		// SARADNIKID in obracunmulti or promet. Otherwise it deletes by ID.
		if(provjera("saradnici", "SPONZORID", id) || provjera("obracunmulti", "SARADNIKID", id) 
				|| provjera("promet", "SARADNIKID", id)) {
			SwingUtil.prikaziNeispravanUnos(this,"Ne možete brisati saradnika koji je sponzor ili na kojem postoji promet i obračun!");
		}else {
			dodajUslov("ID",id);
			result=deleteTab("saradnici");
		}
		
		return result;
	}
	
	@Override
	public void onShow() {
		// Setting the query here runs the list each time the form is shown. configureTable then
		// only styles the table once the query has produced columns.
		mdlSpisak.setQuery(SQL_LIST, null);
		configureTable();
	}
	
	
	public boolean citanje() {
		saEkrana();
		dodajUslov("SIFRA",sifra);
		
		CursorTableModel rs=readTab("saradnici");
		// When no row matches, every field is reset to its blank default: empty text, null dates,
		// 0 codes, active true and nosilac false. This lets the same code path prepare a new
		// entry.
		slogPronadjen=!rs.isEmpty();
		
		prezime = slogPronadjen?rs.getStringAtCol("PREZIME"):"";	
		ime = slogPronadjen?rs.getStringAtCol("IME"):"";	
		maticni = slogPronadjen?rs.getStringAtCol("MATICNI"):"";
		datrod = slogPronadjen?rs.getDateAtCol("DATROD"):null;
		adresa = slogPronadjen?rs.getStringAtCol("ADRESA"):"";
		aktivan = slogPronadjen?rs.getBoolEunAtCol("AKTIVAN"):true;
		// stari_aktivan is taken at read time, so a later change to aktivan on screen can be
		// detected in upis.
		stari_aktivan = slogPronadjen?rs.getBoolEunAtCol("AKTIVAN"):true;
		nosilac = slogPronadjen?rs.getBoolEunAtCol("NOSILAC"):false;
		telefon = slogPronadjen?rs.getStringAtCol("TELEFON"):"";
		licnakarta = slogPronadjen?rs.getStringAtCol("LICNAKARTA"):"";
		mjizdavanja = slogPronadjen?rs.getIntAtCol("MJIZDAVANJA"):0;
		banka = slogPronadjen?rs.getStringAtCol("BANKA"):"";
		racun = slogPronadjen?rs.getStringAtCol("RACUN"):"";
		email = slogPronadjen?rs.getStringAtCol("EMAIL"):"";
		sponzorid = slogPronadjen?rs.getIntAtCol("SPONZORID"):0;
		datupisa = slogPronadjen?rs.getDateAtCol("DATUPISA"):null;
		datum_u = slogPronadjen?rs.getDateAtCol("DATUM_U"):null;
		mjesto = slogPronadjen?rs.getIntAtCol("MJESTO"):0;
		id=slogPronadjen?rs.getIntAtCol("ID"):0;
		
		// SPONZORID holds an ID, so the sponsor's SIFRA is looked up for display. For example,
		// SPONZORID 7 gives the SIFRA of the row whose ID is 7, or 0 if there is no such row.
		dodajUslov("ID",sponzorid);
		rs=findCol("saradnici","SIFRA");
		sponzor= !rs.isEmpty() ? rs.getIntAtCol("SIFRA"):0;
	
		return  slogPronadjen;
	}
	
	@Override
	public void deletePressed(Component aControl) {
		// Reloads the record so that a missing code ends the delete silently and the confirmation
		// message can name the collaborator. The local potvrda hides the inherited field of the
		// same name.
		citanje();
		if (!slogPronadjen) return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,
		"Saradnik \""+ ime +"\"");
		if (!potvrda) return;
		super.deletePressed(aControl);
	}

	public void naEkran() {
		// txtSifra is only written when a record was found, so a code that was not found stays
		// typed in, ready for a new entry.
		if(slogPronadjen)txtSifra.setText(String.valueOf(sifra));
		txtIme.setText(slogPronadjen?ime:"");
		txtPrezime.setText(slogPronadjen?prezime:"");
		txtMaticni.setText(slogPronadjen?maticni:"");
		txtDatrod.setText(slogPronadjen?String.valueOf(Util.formatDate(datrod)):"");
		// For a blank form, Aktivan starts as "D" and Nosilac as "N", matching the defaults
		// citanje sets.
		txtAktivan.setText(slogPronadjen?aktivan?"D":"N":"D");
		txtNosilac.setText(slogPronadjen?nosilac?"D":"N":"N");
		txtAdresa.setText(slogPronadjen?adresa:"");
		txtTelefon.setText(slogPronadjen?telefon:"");
		txtLicna.setText(slogPronadjen?licnakarta:"");
		txtMjizdavanja.setText(slogPronadjen?String.valueOf(mjizdavanja):"");
		txtBanka.setText(slogPronadjen?banka:"");
		txtRacun.setText(slogPronadjen?racun:"");
		txtEmail.setText(slogPronadjen?email:"");
		txtSponzor.setText(slogPronadjen?String.valueOf(sponzor):"");
		txtDatupisa.setText(slogPronadjen?String.valueOf(Util.formatDate(datupisa)):"");
		txtDatum_u.setText(slogPronadjen?String.valueOf(Util.formatDate(datum_u)):"");
		txtDrzava.setText(slogPronadjen?String.valueOf(drzava):"");
		txtMjesto.setText(slogPronadjen?String.valueOf(mjesto):"");
		txtZip.setText(slogPronadjen?String.valueOf(zip):"");
		
		// Called after the code fields get their new text, so the caption fields next to them
		// refresh to match.
		NazivPoKljucuListener.odreagujZa(txtMjizdavanja);
		NazivPoKljucuListener.odreagujZa(txtSponzor);
		NazivPoKljucuListener.odreagujZa(txtDrzava);
		NazivPoKljucuListener.odreagujZa(txtMjesto);
		
	}

	
	public void saEkrana() {
		// Text that does not parse as a number becomes 0 through strToIntDef, which unosIspravanDo
		// then treats as a missing code.
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		prezime = txtPrezime.getText().trim();
		ime = txtIme.getText().trim();
		maticni = txtMaticni.getText().trim();
		datrod = Util.strToDate(txtDatrod.getText().trim());
		adresa = txtAdresa.getText().trim();
		telefon = txtTelefon.getText().trim();
		// Any text other than "D", in either case, counts as inactive. Nosilac instead takes its
		// value from its DaNeDocument.
		aktivan="D".equalsIgnoreCase(txtAktivan.getText().trim())?true:false;
		nosilac = ((DaNeDocument)txtNosilac.getDocument()).getValue();
		banka = txtBanka.getText().trim();
		racun = txtRacun.getText().trim();
		email = txtEmail.getText().trim();
		licnakarta = txtLicna.getText().trim();
		mjizdavanja = NumberUtil.strToIntDef(txtMjizdavanja.getText().trim(), 0);
		sponzor = NumberUtil.strToIntDef(txtSponzor.getText().trim(), 0);
		datupisa = Util.strToDate(txtDatupisa.getText().trim());
		datum_u = Util.strToDate(txtDatum_u.getText().trim());
		drzava = NumberUtil.strToIntDef(txtDrzava.getText().trim(), 0);
		mjesto = NumberUtil.strToIntDef(txtMjesto.getText().trim(), 0);
		zip = NumberUtil.strToIntDef(txtZip.getText().trim(), 0);
	}
	
	
	public boolean upis() {	
		// The row is keyed by SIFRA. An empty birth date or entry date is stored as the date
		// parsed from "01.01.0001" rather than null.
		dodajUslov("SIFRA",sifra);
		dodajUpis("PREZIME",prezime);
		dodajUpis("IME",ime);
		dodajUpis("DATROD",datrod==null?Util.strToDate("01.01.0001"):datrod);
		dodajUpis("MATICNI",maticni);
		dodajUpis("ADRESA",adresa);
		dodajUpis("TELEFON",telefon);
		dodajUpis("AKTIVAN",aktivan?"D":"N");
		dodajUpis("NOSILAC",nosilac?"D":"N");
		dodajUpis("BANKA",banka);
		dodajUpis("RACUN",racun);
		dodajUpis("EMAIL",email);
		dodajUpis("LICNAKARTA",licnakarta);
		dodajUpis("MJIZDAVANJA",mjizdavanja);
		// Writes sponzorid, the ID that unosIspravanDo resolved from the typed sponsor code, not
		// the SIFRA shown on screen.
		dodajUpis("SPONZORID",sponzorid);
		dodajUpis("DATUPISA",datupisa==null?Util.strToDate("01.01.0001"):datupisa);
		dodajUpis("MJESTO",mjesto);
		dodajUpis("SIFKOR",Procedure.sifra_korisnika);
		boolean result=insertTab("saradnici");

		// saradnik je deaktiviran: njegove saradnike moze prebaciti na njegovog sponzora
		if(slogPronadjen&&stari_aktivan && aktivan==false) {
			dodajUslov("SIFRA",sifra);
			CursorTableModel rs=findCol("saradnici","ID");
			id= !rs.isEmpty()?rs.getIntAtCol("ID"):0;
			
			dodajUslov("SPONZORID",id);
			rs=findCol("saradnici","ID");
			
			if(!rs.isEmpty()) {
				 boolean potvrda = SwingUtil.izmjenaPotvrdjena_No_Yes(this,
						 "Saradinik više nije aktivan, a sponzor je za " + rs.getRowCount() +" saradnika. \n"
				 		+ " Da li želite ovim saradnicima promijeniti sponzora na "+sponzor+ " - "+txtSponzorNatpis.getText().trim()+"?");
				if (potvrda) {
					ArrayList<Object> paramsUpdate=new ArrayList<Object>();
					paramsUpdate.add(id);
					// SIFKOR is updated before SPONZORID because both updates select rows by
					// SPONZORID = id. Doing them the other way round, the first update would move
					// the rows, and the SIFKOR update would then match none.
					IzmjenaPoljaZaDokument.izmjeniPolje(Procedure.sifra_korisnika, "saradnici", "SIFKOR", " where SPONZORID=?  ", paramsUpdate);
					IzmjenaPoljaZaDokument.izmjeniPolje(sponzorid, "saradnici", "SPONZORID", " where SPONZORID=?  ", paramsUpdate);
				}
				
				
			}
		}
		
		// Returns only the result of the insert; the optional sponsor reassignment does not affect
		// it.
		return result;
	}
	
	@Override
	protected void configureTable() {
		// Before onShow has run the query, the model has no columns, so there is nothing to size
		// yet.
		if (mdlSpisak.getColumnCount() == 0) return;
		tblSpisak.setModel(mdlSpisak);
		// The column names must match the aliases in SQL_LIST. Only Sifra gets a different
		// heading, "Šifra".
		SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 80, 120, 150);
		SwingUtil.setColumn(tblSpisak, "ID", 50, 90, 120);
		SwingUtil.setColumn(tblSpisak, "Ime", 120, 200, 300);
		SwingUtil.setColumn(tblSpisak, "Prezime", 120, 200, 300);
		SwingUtil.setColumn(tblSpisak, "Telefon", 120, 200, 300);
		SwingUtil.setColumn(tblSpisak, "Aktivan", 30, 50, 60);
		SwingUtil.setColumn(tblSpisak, "Sponzor", 120, 200, 300);
		super.configureTable();
	}
	
	
	/**
	 * Checks fields in form order and stops with true as soon as it reaches aControl, so leaving a
	 * field only checks that field and the ones before it. For example, leaving txtPrezime checks
	 * the code and the first name, then returns before the surname check.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl==txtSifra) return true;
		saEkrana();
		if(sifra==0) {
			SwingUtil.prikaziNeispravanUnos(this,"Šifru DEPONENTA je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifra,true);
			return false;
		}
		if (aControl==txtIme) return true;
		if(ime.length()==0) {
			SwingUtil.prikaziNeispravanUnos(this,"Ime saradnika je neophodno unijeti.");
			SwingUtil.setFocusTo(txtIme,true);
			return false;
		}
		if (aControl==txtPrezime) return true;
		if(prezime.length()==0) {
			SwingUtil.prikaziNeispravanUnos(this,"Prezime saradnika je neophodno unijeti.");
			SwingUtil.setFocusTo(txtPrezime,true);
			return false;
		}
		if (aControl==txtMaticni) return true;
		if (aControl==txtDatrod) return true;
		if (aControl==txtAdresa) return true;
		if (aControl==txtTelefon) return true;
		if (aControl==txtLicna) return true;
		if (aControl==txtMjizdavanja) return true;
		if (aControl==txtAktivan) return true;
		if (aControl==txtBanka) return true;
		if (aControl==txtRacun) return true;
		if (aControl==txtEmail) return true;
		if (aControl==txtSponzor) return true;

		// Resolves the typed sponsor SIFRA to its ID, and rewrites the caption as surname then
		// first name. A code with no match leaves only a space, which trims to empty.
		dodajUslov("SIFRA",sponzor);
		CursorTableModel rs=readTab("saradnici");
		boolean result=!rs.isEmpty();
		sponzorid=result?rs.getIntAtCol("ID"):0;
		
		String prezimes=result?rs.getStringAtCol("PREZIME"):"";
		String imes=result?rs.getStringAtCol("IME"):"";	
		txtSponzorNatpis.setText(prezimes+" "+imes);
		
		// A sponsor code of 0 means no sponsor and passes. Any other code must exist.
		if(sponzor!=0 && txtSponzorNatpis.getText().trim().length()==0) {
			SwingUtil.prikaziNeispravanUnos(this, "Ne postoji sponzor pod tom šifrom!");
			SwingUtil.setFocusTo(txtSponzor, true);
			return false;
		}
		if(slogPronadjen) {
			// For an existing record, the sponsor must have a lower ID than the collaborator. For
			// example, editing ID 15 with a sponsor whose ID is 20 is rejected. New records skip
			// this check because their id is not known yet.
			if(sponzorid>id) {
				SwingUtil.prikaziNeispravanUnos(this, "Sponzor ne može imati veći ID od saradnika!");
				SwingUtil.setFocusTo(txtSponzor, true);
				return false;
			}
		}
		if (aControl==txtDatupisa) return true;
		if (aControl==txtNosilac) return true;
		if (aControl==txtMjesto) 
		{
			if(mjesto==0) {
				dodajUslov("SIFRA",mjesto);
				rs=readTab("mesto");
				result=!rs.isEmpty();
				drzava=result?rs.getIntAtCol("DRZAVA"):0;	
				zip=result?rs.getIntAtCol("POSTBROJ"):0;
				
				NazivPoKljucuListener.odreagujZa(txtMjesto);	
				NazivPoKljucuListener.odreagujZa(txtDrzava);
			}
			return true;
		}
		if (aControl==txtDrzava) return true;
		if (aControl==txtZip) return true;

		return true;
	}
	
	public void posleUspeleAkcije() {
		// After a successful save or delete, the list is reloaded and the form is blanked through
		// naEkran with the flag cleared. txtSifra keeps its text, and focus returns there for the
		// next code.
		mdlSpisak.requery();
		slogPronadjen=false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}	

	
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 1 is the Sifra column of SQL_LIST; column 0 is the ID. In edit mode, moving focus
		// to txtIme fires its focus listeners. Otherwise the full-record listener is triggered
		// directly.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 1).toString());
		if (aEditMode) SwingUtil.setFocusTo(txtIme, true); 
		else SviPodaciZaSifruListener.odreagujZa(txtIme);
	}
	
}
