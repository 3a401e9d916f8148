/*
 * Runs a data-entry frame for a travel order stored as one header row in putninalog plus numbered
 * item rows in putninalogs, with a list of the current header's items and running totals below it.
 * Values move between Swing text fields and instance fields in two directions: saEkrana reads the
 * screen, and naEkran and naEkranStavku write to it. citanje and citanjeStavke load the header and
 * one item, upis writes both, and brisanjeDok and brisanje delete them. unosIspravanDo is one
 * ordered chain of checks that runs up to the control passed in, resolves typed codes to table IDs
 * on the way and sets the help line. Every header lookup here uses SKLAID, VRSTANALOGA and
 * BRNALOGA, and the resulting header ID keys the items, the list and the totals, so sklaid must be
 * resolved by that chain before any read or write.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BrisanjeDokAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.IzborBojeDialog;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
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
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Overrides the PrometFrame hooks for reading, writing, deleting, totals and validation. Names
 * used here but not declared, such as stavkaPronadjena, slogPronadjen, pozadina, potvrda,
 * tblSpisak and pnlButtons, are inherited from PrometFrame or its ancestors, so their starting
 * values and other writers are outside this class.
 */
public class PrometPutniNalogSkraceni extends PrometFrame {

	/**
	 * Lists every item of one header, highest RBR first, and the single placeholder takes the
	 * header ID. The column aliases are the names configureTable sizes. The first column is the
	 * Rbr that onItemSelect copies back into txtRbr, so reordering or renaming the columns affects
	 * both methods.
	 */
	private static final String SQL_LIST = "SELECT RBR AS 'Rbr',RELACIJA AS 'Sifra_relac',OPISREL AS 'Relacija',KM AS 'Km',DATUMPOLASKA AS 'Datum_polaska',DATUMDOLASKA AS 'Datum_dolaska',POCETNAKM AS 'Pocetni_km',ZAVRSNIKM AS 'Zavrsni_km',GORIVO AS 'Gorivo' FROM putninalogs WHERE PUTNINALOGID=? ORDER BY RBR DESC";
	/**
	 * Totals over all items of one header: kilometres, amount, and fuel per 100 km taken from the
	 * sums rather than averaged per item. Example: items with KM 300 and 500 and GORIVO 24 and 40
	 * give 800 km and (64/800)*100 = 8.0.
	 */
	private static final String SQL_SALDO = "select  SUM(KM) as UKUPNOKILOM, SUM(IZNOS) as UKUPNOIZNOS,((SUM(GORIVO)/SUM(KM))*100) AS POTROSNJAPONALOGU FROM putninalogs WHERE PUTNINALOGID=? ORDER BY RBR ";
	/**
	 * Toggle used only by the txtRadiFokusa branch of unosIspravanDo. The first entry sets it and
	 * runs the registration check, and the next entry clears it and sends focus back to txtVozilo.
	 * Validating txtVozilo also clears it, so the check runs again after the vehicle changes.
	 */
	private boolean bio = false;
	/**
	 * Unit code as typed on screen. unosIspravanDo turns it into sklaid, the ID used in every
	 * header lookup, while printPressed passes this code itself to the report frame.
	 */
	private int sifras = 0;
	/**
	 * Assigned only inside unosIspravanDo. Until then it is 0, and every header read, write and
	 * delete uses SKLAID 0.
	 */
	private int sklaid = 0;
	/**
	 * Assigned only by citanje from the header row and written back unchanged by upis. The sifrak
	 * typed on screen is not converted into this ID anywhere in this class.
	 */
	private int komtid = 0;
	/**
	 * Item-level place code, parsed from txtMesto and stored as typed in the MJESTO column of
	 * putninalogs.
	 */
	private int mjesto = 0;
	/**
	 * Display code for komtid, read by citanje from komt by ID and shown in txtSifrak.
	 */
	private int sifrak = 0;
	/**
	 * Each person slot is a pair: the code shown on screen (vozac1) and the table ID stored in the
	 * header (vozac1id). citanje maps the stored IDs back to codes for all six drivers, while
	 * unosIspravanDo maps a typed code to an ID only for the first driver.
	 */
	private int vozac1 = 0,  vozac2 = 0, vozac1id = 0, vozac2id = 0;
	private int vozac3 = 0, vozac3id = 0;
	private int vozac4 = 0, vozac5 = 0;
	private int vozac4id = 0, vozac5id = 0;
	private int vozac6 = 0, vozac6id = 0;
	/**
	 * Second part of the header key, taken trimmed from txtVrstaNaloga. An empty value fails
	 * validation, and the constructor presets the field to T.
	 */
	private String vrstanaloga = "";
	/**
	 * Same code and ID pairing as the driver slots, resolved in citanje against ostaliclanovip. No
	 * kondukter ID is derived from a typed code in this class, so these IDs keep the values
	 * citanje last loaded.
	 */
	private int kondukter1 = 0, kondukter2 = 0, kondukter1id = 0, kondukter2id = 0;
	private int kondukter3 = 0, kondukter3id = 0;
	private int kondukter4 = 0, kondukter5 = 0, kondukter4id = 0, kondukter5id = 0; 
 	/**
 	 * odgovornaosobaid and voziloid are resolved in unosIspravanDo once their codes pass
 	 * validation, while prikljucnovoziloid is set only by citanje.
 	 */
 	private int kondukter6 = 0, kondukter6id = 0, 
	vozilo = 0, voziloid = 0, prikljucnovozilo = 0, prikljucnovoziloid = 0,
	        odgovornaosoba = 0, odgovornaosobaid = 0;
	/**
	 * Issue date of the header. unosIspravanDo rejects null and compares this date with the
	 * registration and licence expiry dates.
	 */
	private Date datum = null;
	/**
	 * Third part of the header key. A value of 0 fails validation, and the txtBrNaloga branch
	 * proposes the first free number.
	 */
	private int brnaloga = 0;
	private int relacija = 0;
	private int vrstagoriva = 0;
	private int vrstamaziva = 0;
	/**
	 * Expiry date loaded from vozilo.DATUMREG when focus enters txtRadiFokusa. It stays null when
	 * that read is empty.
	 */
	private Date datumregistracije = null;
	/**
	 * Expiry date loaded from vozaci.DOZVOLA for vozac1id when focus enters txtRadiFokusa1.
	 */
	private Date dozvola = null;
	/**
	 * Four hour-and-minute ranges (odmor, utovar, cekutovar, ostaledang) travel item by item
	 * through saEkrana, upis, citanjeStavke and naEkranStavku. Only odmorsatod and odmorminod
	 * receive range checks in unosIspravanDo.
	 */
	private int odmorsatod = 0;
	private int odmorsatdo = 0;
	private int odmorminod = 0;
	private int odmormindo = 0;
	private String vrstaprevoza = "";
	/**
	 * Text fields for those time ranges. They are created, filled and read like the other item
	 * fields, but layoutComponentsUnos does not place them.
	 */
	private JTextField txtOdmorSatOd;
	private JTextField txtOdmorSatDo;
	private JTextField txtOdmorMinOd;
	private JTextField txtOdmorMinDo;
	private int utovarsatod = 0;
	private int utovarsatdo = 0;
	private int utovarminod = 0;
	private int utovarmindo = 0;
	private JTextField txtUtovarSatOd;
	private JTextField txtUtovarSatDo;
	private JTextField txtUtovarMinOd;
	private JTextField txtUtovarMinDo;
	private JTextField txtVrstaPrevoza;
	private int cekutovarsatod = 0;
	private int cekutovarsatdo = 0;
	private int cekutovarminod = 0;
	private int cekutovarmindo = 0;
	private JTextField txtCekUtovarSatOd;
	private JTextField txtCekUtovarSatDo;
	private JTextField txtCekUtovarMinOd;
	private JTextField txtCekUtovarMinDo;
	private int ostaledangsatod = 0;
	private int ostaledangsatdo = 0;
	private int ostaledangminod = 0;
	private int ostaledangmindo = 0;
	private JTextField txtOstaleDangubeSatOd;
	private JTextField txtOstaleDangubeSatDo;
	private JTextField txtOstaleDangubeMinOd;
	private JTextField txtOstaleDangubeMinDo;
	private JTextField txtDatumGoriva;
	/**
	 * Fuel date of the item. upis writes the same fixed placeholder date as for DATUMDOLASKA when
	 * this is null.
	 */
	private Date datumgoriva = null;
	/**
	 * Assigned only in upis, after the header write. citanjeStavke, podesiSaldo, onShow, brisanje
	 * and the txtRbr branch each declare a local variable of the same name and never read this
	 * field.
	 */
	private int putninalogid = 0;
	private String opisrel = "";
	private Date datumpolaska = null;
	private Date datumdolaska = null;
	/**
	 * Item number within the header. Together with the header ID it selects one putninalogs row
	 * for reading, writing and deleting, and 0 fails validation.
	 */
	private int rbr = 0;
	private int pocetnakm = 0;
	private int polazaksat = 0;
	private int polazakmin = 0;
	private int zavrsnikm = 0;
	private int dolazaksat = 0;
	private int dolazakmin = 0;
	/**
	 * Fuel quantity of the item. Together with km it yields prosecnapotrosnja in unosIspravanDo.
	 */
	private double gorivo = 0;
	/**
	 * Litres per 100 km for one item, rounded to 3 decimals. Example: 40 litres over 500 km gives
	 * 8.0.
	 */
	private double prosecnapotrosnja = 0;
	/**
	 * Header-wide consumption from SQL_SALDO, rounded to 2 decimals by podesiSaldo and shown in
	 * txtPotrosnjaPoNalogu.
	 */
	private double potrosnjaponalogu = 0;
	private double iznos = 0;
	private double iznospokm = 0;
	/**
	 * Distance of the item. unosIspravanDo recomputes it as zavrsnikm - pocetnakm when the end
	 * reading is larger; otherwise it keeps the value saEkrana parsed from txtKm.
	 */
	private int km = 0;
	private double kg = 0;
	/**
	 * Footer totals filled by podesiSaldo. Each falls back to 0 when the totals query returns no
	 * row.
	 */
	private int ukupnokilom = 0;
	private double ukupnoiznos = 0;
	/**
	 * Background colour of the entry panel. It starts from the inherited default pozadina and is
	 * replaced either by the stored BOJAAKTIVNE1 value or by a colour chosen in actionPerformed.
	 */
	private Color boja1 = pozadina;
	/**
	 * Transparent fields that only receive focus. Entering txtRadiFokusa runs the vehicle
	 * registration check, and entering txtRadiFokusa1 runs the first driver's licence check.
	 */
	private JTextField txtRadiFokusa;
	private JTextField txtRadiFokusa1;
	private JTextField txtVrstaNaloga;
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	private JTextField txtMesto;
	private JTextField txtMestoNatpis;
	private JTextField txtDatum;
	private JTextField txtDatumPolaska;
	private JTextField txtDatumDolaska;
	private JTextField txtBrNaloga;
	private JTextField txtSifrak;
	private JTextField txtSifrakNatpis;
	private JTextField txtVozac1;
	private JTextField txtVozac1Prezime;
	private JTextField txtVozac2;
	private JTextField txtVozac2Prezime;
	private JTextField txtVozac3;
	private JTextField txtVozac3Prezime;
	private JTextField txtVozac4;
	private JTextField txtVozac4Prezime;
	private JTextField txtVozac5;
	private JTextField txtVozac5Prezime;
	private JTextField txtVozac6;
	private JTextField txtVozac6Prezime;

	private JTextField txtVozilo;
	private JTextField txtVoziloNatpis;
	private JTextField txtKondukter1;
	private JTextField txtKondukter1Prezime;
	private JTextField txtKondukter2;
	private JTextField txtKondukter2Prezime;
	private JTextField txtKondukter3;
	private JTextField txtKondukter3Prezime;
	private JTextField txtKondukter4;
	private JTextField txtKondukter4Prezime;
	private JTextField txtKondukter5;
	private JTextField txtKondukter5Prezime;
	private JTextField txtKondukter6;
	private JTextField txtKondukter6Prezime;
	private JTextField txtPrikljucnoVozilo;
	private JTextField txtPrikljucnoVoziloNatpis;
	private JTextField txtRelacija;
	private JTextField txtOpisRel;
	private JTextField txtKm;
	private JTextField txtPocetnaKm;
	private JTextField txtZavrsniKm;
	private JTextField txtDolazak_sat;
	private JTextField txtDolazak_min;
	private JTextField txtRbr;
	private JTextField txtPolazak_sat;
	private JTextField txtPolazak_min;
	private JTextField txtIznos;
	private JTextField txtIznosPoKm;
	private JTextField txtGorivo;
	private JTextField txtVrstaGoriva;
	private JTextField txtVrstaMaziva;
	private JTextField txtVrstaGorivaNatpis;
	private JTextField txtVrstaMazivaNatpis;
	private JTextField txtKg;
	private JTextField txtRadiFokusaVozaca;
	private JTextField txtRadiFokusaVozila;
	private JTextField txtRadiFokusaStavka;
	private JTextField txtOdgovornaOsoba;
	private JTextField txtOdgovornaOsobaPrezime;
	/**
	 * txtDatumRegistracije is filled and coloured only by unosIspravanDo. txtDozvola is filled
	 * both by a lookup listener on txtVozac1 and by unosIspravanDo, which also colours it.
	 */
	private JTextField txtDatumRegistracije;
	private JTextField txtDozvola;
	private JTextField txtLegtimacija;
	private JTextField txtLjekarsko;
	private JTextField txtDatumSesto;
	private JTextField txtDatumRegistracijePriklj;
	private JTextField txtDatumProtPoz;
	private JTextField txtDatumLicenca;
	private JTextField txtTahograf;
	private JTextField txtDozvola1;
	private JTextField txtLegtimacija1;
	private JTextField txtDozvola4;
	private JTextField txtLegtimacija4;
	private JTextField txtLicenca4;
	private JTextField txtDozvola5;
	private JTextField txtLegtimacija5;
	private JTextField txtLicenca5;
	private JTextField txtDozvola6;
	private JTextField txtLegtimacija6;
	private JTextField txtLicenca6;
	private JTextField txtLjekarsko1;
	private JTextField txtLicenca;
	private JTextField txtLicenca1;
 	private JTextField txtUkupnoIznos;
	private JTextField txtDozvola2;
	private JTextField txtLegtimacija2;
	
	private JTextField txtLjekarsko2;
	private JTextField txtLicenca2;
	private JTextField txtPotrosnjaPoNalogu;
	private JTextField txtUkupnoKm;
	private JTextField txtProsjecnaPotrosnja;
	/**
	 * Model behind the item list. onShow binds SQL_LIST with the current header ID, and
	 * posleUspeleAkcije requeries it.
	 */
	private DBTableModel mdlSpisak;
	/**
	 * Grid panel of the entry area, kept as a field so actionPerformed can repaint it in a newly
	 * chosen colour.
	 */
	JPanel content;
    /**
     * One-line help area. Most branches of unosIspravanDo replace its text for the field being
     * entered.
     */
    private JTextField txtPomoc;

	private static final long serialVersionUID = 1L;

	/**
	 * Builds the frame through PrometFrame, attaches the list model to the inherited table and
	 * presets the order type. txtVrstaNaloga is dereferenced here, so the text fields must already
	 * exist by the time the super constructor returns.
	 */
	public PrometPutniNalogSkraceni(Application aApplication) {
		super(aApplication);
		setTitle("Putni nalog");
		mdlSpisak = new DBTableModel();
		// Must come before any onShow or configureTable call, because both work on mdlSpisak
		// through this table.
		getTable().setModel(mdlSpisak);
         // With T preset, the empty-type check in unosIspravanDo passes unless the user clears the
         // field.
         txtVrstaNaloga.setText("T");
			pack();
	}

	/**
	 * Loads one item in two reads: the header row gives its ID, then putninalogs is read by that
	 * ID and rbr. stavkaPronadjena is set after each read, so the returned value reflects only the
	 * item read. On no match every item field is reset to 0, an empty string or null, which
	 * naEkranStavku then shows mostly as blanks.
	 */
	public boolean citanjeStavke() {
		dodajUslov("SKLAID", sklaid);
		dodajUslov("VRSTANALOGA", vrstanaloga);
		dodajUslov("BRNALOGA", brnaloga);
		CursorTableModel rs = readTab("putninalog");
		stavkaPronadjena = rs.isEmpty() ? false : true;
		// With no header the ID is 0, and the item read runs against PUTNINALOGID 0.
		int putninalogid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

		dodajUslov("PUTNINALOGID", putninalogid);
		dodajUslov("RBR", rbr);
		rs = readTab("putninalogs");
		// This overwrites the flag set by the header read, so a found header with a missing item
		// still returns false.
		stavkaPronadjena = rs.isEmpty() ? false : true;
		relacija = stavkaPronadjena ? rs.getIntAtCol("RELACIJA") : 0;
		opisrel = stavkaPronadjena ? rs.getStringAtCol("OPISREL") : "";
		pocetnakm = stavkaPronadjena ? rs.getIntAtCol("POCETNAKM") : 0;
		datumpolaska = stavkaPronadjena ? rs.getDateAtCol("DATUMPOLASKA")
		        : null;
		polazaksat = stavkaPronadjena ? rs.getIntAtCol("POLAZAKSAT") : 0;
		polazakmin = stavkaPronadjena ? rs.getIntAtCol("POLAZAKMIN") : 0;
		zavrsnikm = stavkaPronadjena ? rs.getIntAtCol("ZAVRSNIKM") : 0;
		datumdolaska = stavkaPronadjena ? rs.getDateAtCol("DATUMDOLASKA")
		        : null;
		dolazaksat = stavkaPronadjena ? rs.getIntAtCol("DOLAZAKSAT") : 0;
		dolazakmin = stavkaPronadjena ? rs.getIntAtCol("DOLAZAKMIN") : 0;
		vrstagoriva = stavkaPronadjena ? rs.getIntAtCol("VRSTAGORIVA") : 0;
		gorivo = stavkaPronadjena ? rs.getDoubleAtCol("GORIVO") : 0;
		vrstamaziva = stavkaPronadjena ? rs.getIntAtCol("VRSTAMAZIVA") : 0;
		kg = stavkaPronadjena ? rs.getDoubleAtCol("KG") : 0;
		mjesto = stavkaPronadjena ? rs.getIntAtCol("MJESTO") : 0;
		datumgoriva = stavkaPronadjena ? rs.getDateAtCol("DATUMGORIVA") : null;
		km = stavkaPronadjena ? rs.getIntAtCol("KM") : 0;
		prosecnapotrosnja = stavkaPronadjena ? rs
		        .getDoubleAtCol("PROSECNAPOTROSNJA") : 0;
		iznos = stavkaPronadjena ? rs.getDoubleAtCol("IZNOS") : 0;
		iznospokm = stavkaPronadjena ? rs.getDoubleAtCol("IZNOSPOKM") : 0;
		odmorsatod = stavkaPronadjena ? rs.getIntAtCol("ODMORSATOD") : 0;
		odmorminod = stavkaPronadjena ? rs.getIntAtCol("ODMORMINOD") : 0;
		odmorsatdo = stavkaPronadjena ? rs.getIntAtCol("ODMORSATDO") : 0;
		odmormindo = stavkaPronadjena ? rs.getIntAtCol("ODMORMINDO") : 0;
		utovarsatod = stavkaPronadjena ? rs.getIntAtCol("UTOVARSATOD") : 0;
		utovarminod = stavkaPronadjena ? rs.getIntAtCol("UTOVARMINOD") : 0;
		utovarsatdo = stavkaPronadjena ? rs.getIntAtCol("UTOVARSATDO") : 0;
		utovarmindo = stavkaPronadjena ? rs.getIntAtCol("UTOVARMINDO") : 0;
		cekutovarsatod = stavkaPronadjena ? rs.getIntAtCol("CEKUTOVARSATOD") : 0;
		cekutovarminod = stavkaPronadjena ? rs.getIntAtCol("CEKUTOVARMINOD") : 0;
		cekutovarsatdo = stavkaPronadjena ? rs.getIntAtCol("CEKUTOVARSATDO") : 0;
		cekutovarmindo = stavkaPronadjena ? rs.getIntAtCol("CEKUTOVARMINDO")
		        : 0;

		ostaledangsatod = stavkaPronadjena ? rs.getIntAtCol("OSTALEDANGSATOD") : 0;
		ostaledangminod = stavkaPronadjena ? rs.getIntAtCol("OSTALEDANGMINOD")
		        : 0;
		ostaledangsatdo = stavkaPronadjena ? rs.getIntAtCol("OSTALEDANGSATDO")
		        : 0;
		ostaledangmindo = stavkaPronadjena ? rs.getIntAtCol("OSTALEDANGMINDO")
		        : 0;
		return stavkaPronadjena;
	}

	/**
	 * Resets the item part of the form after an action: it refreshes the list and totals, blanks
	 * the item fields, then runs the validation chain up to txtRbr and puts focus there for the
	 * next item.
	 */
	public void posleUspeleAkcije() {
		onShow();
		// Reruns the query that onShow just bound, so added or deleted items appear at once.
		mdlSpisak.requery();
		podesiSaldo();
		// Clearing the flag first makes naEkranStavku show empty item fields instead of the item
		// just handled, with today's date in the departure and arrival fields.
		stavkaPronadjena = false;
		naEkranStavku();
		onShow();
		// Passing txtRbr makes the chain fill that field with the first free RBR of the current
		// header, through PrviSlobodanBrojListener.
		unosIspravanDo(txtRbr);
		SwingUtil.setFocusTo(txtRbr, true);
	}

	public boolean citanjeTab2() {
		return false;
	}

	/**
	 * Creates every input and display field and wires its listeners; the layout methods only place
	 * these objects. Code fields follow one pattern: a numeric document, a ProveraUnosaListener
	 * given this frame, a read-only caption filled by NazivPoKljucuListener from the named table
	 * by SIFRA, and a key listener from KeyListeners for browsing. unosIspravanDo treats an empty
	 * caption as an unknown code, so a code field without its caption listener would never pass.
	 */
	protected void initComponents() {
		// ## Pocetak Sifra organizacione jedinice
		txtSifras = SwingUtil.createSelectAllTextField(50, true,4);
		txtSifras.setDocument(new NumberDocument(3));
		// ProveraUnosaListener receives this frame, and unosIspravanDo compares its aControl
		// argument against these same field objects, so each field it tests by identity must be a
		// field created here.
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifras.setFocusAccelerator('p');
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(211);
		// Puts skla.NAZIV for the typed SIFRA into txtSifrasNatpis. That caption being empty is
		// how unosIspravanDo recognises an unknown unit code.
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras,
		        txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		txtSifras
		        .addKeyListener(KeyListeners.browseSkla(txtSifras, application));
		// ## Kraj//
		// ## Pocetak Broj naloga
		txtBrNaloga = SwingUtil.createSelectAllTextField(70, true,4);
		txtBrNaloga.addFocusListener(new ProveraUnosaListener(this));
		txtBrNaloga.setDocument(new NumberDocument(9));
		// ## Kraj//
		// ## Pocetak Datum naloga
		txtDatum = SwingUtil.createSelectAllTextField(80, true);
		txtDatum.setDocument(new DateDocument());
		txtDatum.addFocusListener(new ProveraUnosaListener(this));
		txtDatum.addFocusListener(new SviPodaciZaSifruListener(this));
		// ## Kraj//
		// ## Pocetak Komitent
		txtSifrak = SwingUtil.createSelectAllTextField(50, true,4);
		txtSifrak.setDocument(new NumberDocument(6));
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));
		txtSifrakNatpis = SwingUtil.createReadOnlyTextField(146);
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak,
		        txtSifrakNatpis, "KOMT", "SIFRA", "NAZIV"));
		txtSifrak
		        .addKeyListener(KeyListeners.browseKomt(txtSifrak, application));
		// ## Kraj//
		// ## Pocetak Odgovorne osobe
		txtOdgovornaOsoba = SwingUtil.createSelectAllTextField(50, true,4);
		txtOdgovornaOsoba.setDocument(new NumberDocument(6));
		txtOdgovornaOsoba.addFocusListener(new ProveraUnosaListener(this));
		txtOdgovornaOsobaPrezime = SwingUtil.createReadOnlyTextField(211);
		// The caption expression joins surname and first name with a space under the alias NAZIV.
		// The driver and kondukter lookups below use the same expression on their own tables.
		txtOdgovornaOsoba.addFocusListener(new NazivPoKljucuListener(
		        txtOdgovornaOsoba, txtOdgovornaOsobaPrezime, "odgovorneosobe",
		        "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtOdgovornaOsoba.addKeyListener(KeyListeners.browseOdgOsobe(
		        txtOdgovornaOsoba, application));
		// ## Kraj//
		// ## Pocetak Vrsta prevoza
		txtVrstaPrevoza = SwingUtil.createSelectAllTextField(20, true);
		txtVrstaPrevoza.addFocusListener(new ProveraUnosaListener(this));
		txtVrstaPrevoza.setDocument(new StringDocument(1));
		// ## Kraj//
		//## Pocetak Vrsta naloga
		txtVrstaNaloga = SwingUtil.createSelectAllTextField(20, true);
		txtVrstaNaloga.addFocusListener(new ProveraUnosaListener(this));
		txtVrstaNaloga.setDocument(new StringDocument(1));
		// ## Kraj//		
		// ## Pocetak Sifra prvi vozac
		txtVozac1 = SwingUtil.createSelectAllTextField(50, true,4);
		txtVozac1.setDocument(new NumberDocument(6));
		txtVozac1.addFocusListener(new ProveraUnosaListener(this));
		txtVozac1Prezime = SwingUtil.createReadOnlyTextField(211);
		// The driver caption reads VOZACI. The first driver field also carries further lookups
		// below, one per document-date field.
		txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1,
		        txtVozac1Prezime, "VOZACI", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtVozac1.addKeyListener(KeyListeners.browseVozac(txtVozac1,
		        application));
		// ## Kraj//
		// ## Pocetak Sifra c_vozac cetvrti
		txtVozac4 = SwingUtil.createSelectAllTextField(50, true,4);
		txtVozac4.setDocument(new NumberDocument(6));
		txtVozac4.addFocusListener(new ProveraUnosaListener(this));
		txtVozac4Prezime = SwingUtil.createReadOnlyTextField(190);
		txtVozac4.addFocusListener(new NazivPoKljucuListener(txtVozac4,
		        txtVozac4Prezime, "VOZACI", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtVozac4.addKeyListener(KeyListeners.browseVozac(txtVozac4,
		        application));
		// ## Kraj//
		// ## Pocetak Sifra c_vozac peti
		txtVozac5 = SwingUtil.createSelectAllTextField(50, true,4);
		txtVozac5.setDocument(new NumberDocument(6));
		txtVozac5.addFocusListener(new ProveraUnosaListener(this));
		txtVozac5Prezime = SwingUtil.createReadOnlyTextField(190);
		txtVozac5.addFocusListener(new NazivPoKljucuListener(txtVozac5,
		        txtVozac5Prezime, "VOZACI", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtVozac5.addKeyListener(KeyListeners.browseVozac(txtVozac5,
		        application));
		// ## Kraj//
		// ## Pocetak Sifra c_vozac sesti
		txtVozac6 = SwingUtil.createSelectAllTextField(50, true,4);
		txtVozac6.setDocument(new NumberDocument(6));
		txtVozac6.addFocusListener(new ProveraUnosaListener(this));
		txtVozac6Prezime = SwingUtil.createReadOnlyTextField(190);
		txtVozac6.addFocusListener(new NazivPoKljucuListener(txtVozac6,
		        txtVozac6Prezime, "VOZACI", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtVozac6.addKeyListener(KeyListeners.browseVozac(txtVozac6,
		        application));
		// ## Kraj//
		// ## Pocetak Sifra c_kondukter prvi
		txtKondukter1 = SwingUtil.createSelectAllTextField(50, true,4);
		txtKondukter1.setDocument(new NumberDocument(6));
		txtKondukter1.addFocusListener(new ProveraUnosaListener(this));
		txtKondukter1Prezime = SwingUtil.createReadOnlyTextField(140);
		// Kondukter slots look up OSTALICLANOVIP here, while citanje reads the same IDs from
		// ostaliclanovip.
		txtKondukter1.addFocusListener(new NazivPoKljucuListener(txtKondukter1,
		        txtKondukter1Prezime, "OSTALICLANOVIP", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtKondukter1.addKeyListener(KeyListeners.browseKondukter(
		        txtKondukter1, application));
		// ## Kraj//
		// ## Pocetak Sifra c_kondukter drugi
		txtKondukter2 = SwingUtil.createSelectAllTextField(50, true,4);
		txtKondukter2.setDocument(new NumberDocument(6));
		txtKondukter2.addFocusListener(new ProveraUnosaListener(this));
		txtKondukter2Prezime = SwingUtil.createReadOnlyTextField(146);
		txtKondukter2.addFocusListener(new NazivPoKljucuListener(txtKondukter2,
		        txtKondukter2Prezime, "OSTALICLANOVIP", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtKondukter2.addKeyListener(KeyListeners.browseKondukter(
		        txtKondukter2, application));
		// ## Kraj//
		// ## Pocetak Sifra c_kondukter treci
		txtKondukter3 = SwingUtil.createSelectAllTextField(50, true,4);
		txtKondukter3.setDocument(new NumberDocument(6));
		txtKondukter3.addFocusListener(new ProveraUnosaListener(this));
		txtKondukter3Prezime = SwingUtil.createReadOnlyTextField(169);
		txtKondukter3.addFocusListener(new NazivPoKljucuListener(txtKondukter3,
		        txtKondukter3Prezime, "OSTALICLANOVIP", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtKondukter3.addKeyListener(KeyListeners.browseKondukter(
		        txtKondukter3, application));
		// ## Kraj//
			// ## Pocetak Sifra c_kondukter cetvrti
		txtKondukter4 = SwingUtil.createSelectAllTextField(50, true,4);
		txtKondukter4.setDocument(new NumberDocument(6));
		txtKondukter4.addFocusListener(new ProveraUnosaListener(this));
		txtKondukter4Prezime = SwingUtil.createReadOnlyTextField(140);
		txtKondukter4.addFocusListener(new NazivPoKljucuListener(txtKondukter4,
		        txtKondukter4Prezime, "OSTALICLANOVIP", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtKondukter4.addKeyListener(KeyListeners.browseKondukter(
		        txtKondukter4, application));
		// ## Kraj//
			// ## Pocetak Sifra c_kondukter peti
		txtKondukter5 = SwingUtil.createSelectAllTextField(50, true,4);
		txtKondukter5.setDocument(new NumberDocument(6));
		txtKondukter5.addFocusListener(new ProveraUnosaListener(this));
		txtKondukter5Prezime = SwingUtil.createReadOnlyTextField(146);
		txtKondukter5.addFocusListener(new NazivPoKljucuListener(txtKondukter5,
		        txtKondukter5Prezime, "OSTALICLANOVIP", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtKondukter5.addKeyListener(KeyListeners.browseKondukter(
		        txtKondukter5, application));
		// ## Kraj//
			// ## Pocetak Sifra c_kondukter sesti
		txtKondukter6 = SwingUtil.createSelectAllTextField(50, true,4);
		txtKondukter6.setDocument(new NumberDocument(6));
		txtKondukter6.addFocusListener(new ProveraUnosaListener(this));
		txtKondukter6Prezime = SwingUtil.createReadOnlyTextField(169);
		txtKondukter6.addFocusListener(new NazivPoKljucuListener(txtKondukter6,
		        txtKondukter6Prezime, "OSTALICLANOVIP", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtKondukter6.addKeyListener(KeyListeners.browseKondukter(
		        txtKondukter6, application));
		// ## Kraj//
			// ## Pocetak datum isteka vazenja vozacke dozvole
		txtDozvola = SwingUtil.createReadOnlyTextField(80);
		// txtVozac1 carries several NazivPoKljucuListener instances, one per target field, each
		// reading a different VOZACI column for the same code. A new document field for a driver
		// needs one more such listener on that driver's code field.
		txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1,
		        txtDozvola, "VOZACI", "SIFRA", "DOZVOLA"));
		// ## Kraj//
			// ## Pocetak datum isteka vazenja legitimacije
		txtLegtimacija = SwingUtil.createReadOnlyTextField(85);
		txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1,
		        txtLegtimacija, "VOZACI", "SIFRA", "LEGTIMACIJA"));
		// ## Kraj//			
		// ## Pocetak datum isteka vazenja licence
		txtLicenca = SwingUtil.createReadOnlyTextField(85);
		txtLicenca.addFocusListener(new NazivPoKljucuListener(txtVozac1,
		        txtLicenca, "VOZACI", "SIFRA", "LICENCA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja ljekarskog uvjerenja
		txtLjekarsko = SwingUtil.createReadOnlyTextField(85);
		txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1,
		        txtLjekarsko, "VOZACI", "SIFRA", "LJEKARSKO"));
		// ## Kraj//	
		// ## Pocetak Sifra drugi vozac
		txtVozac2 = SwingUtil.createSelectAllTextField(50, true,4);
		txtVozac2.setDocument(new NumberDocument(6));
		txtVozac2.addFocusListener(new ProveraUnosaListener(this));
		txtVozac2Prezime = SwingUtil.createReadOnlyTextField(190);
		txtVozac2.addFocusListener(new NazivPoKljucuListener(txtVozac2,
		        txtVozac2Prezime, "VOZACI", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtVozac2.addKeyListener(KeyListeners.browseVozac(txtVozac2,
		        application));
		// ## Kraj//
		// ## Pocetak Sifra treci vozac
		txtVozac3 = SwingUtil.createSelectAllTextField(50, true,4);
		txtVozac3.setDocument(new NumberDocument(6));
		txtVozac3.addFocusListener(new ProveraUnosaListener(this));
		txtVozac3Prezime = SwingUtil.createReadOnlyTextField(190);
		txtVozac3.addFocusListener(new NazivPoKljucuListener(txtVozac3,
		        txtVozac3Prezime, "VOZACI", "SIFRA",
		        "CONCAT(PREZIME,' ',IME)NAZIV"));
		txtVozac3.addKeyListener(KeyListeners.browseVozac(txtVozac3,
		        application));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja vozacke dozvole vozac drugi
		txtDozvola1 = SwingUtil.createReadOnlyTextField(85);
		txtVozac2.addFocusListener(new NazivPoKljucuListener(txtVozac2,
		        txtDozvola1, "VOZACI", "SIFRA", "DOZVOLA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja vozacke dozvole vozac cetvrti
		txtDozvola4 = SwingUtil.createReadOnlyTextField(85);
		txtVozac4.addFocusListener(new NazivPoKljucuListener(txtVozac4,
		        txtDozvola4, "VOZACI", "SIFRA", "DOZVOLA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja vozacke dozvole vozac peti
		txtDozvola5 = SwingUtil.createReadOnlyTextField(85);
		txtVozac5.addFocusListener(new NazivPoKljucuListener(txtVozac5,
		        txtDozvola5, "VOZACI", "SIFRA", "DOZVOLA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja vozacke dozvole vozac sesti
		txtDozvola6 = SwingUtil.createReadOnlyTextField(85);
		txtVozac6.addFocusListener(new NazivPoKljucuListener(txtVozac4,
		        txtDozvola6, "VOZACI", "SIFRA", "DOZVOLA"));
		// ## Kraj//
		
		// ## Pocetak datum isteka vazenja licence vozac drugi
		txtLicenca1 = SwingUtil.createReadOnlyTextField(85);
		txtLicenca1.addFocusListener(new NazivPoKljucuListener(txtVozac2,
		        txtLicenca1, "VOZACI", "SIFRA", "LICENCA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja licence vozac cetvrti
		txtLicenca4 = SwingUtil.createReadOnlyTextField(85);
		txtLicenca4.addFocusListener(new NazivPoKljucuListener(txtVozac4,
		        txtLicenca4, "VOZACI", "SIFRA", "LICENCA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja licence vozac peti
		txtLicenca5 = SwingUtil.createReadOnlyTextField(85);
		txtLicenca5.addFocusListener(new NazivPoKljucuListener(txtVozac2,
		        txtLicenca5, "VOZACI", "SIFRA", "LICENCA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja licence vozac sesti
		txtLicenca6 = SwingUtil.createReadOnlyTextField(85);
		txtLicenca6.addFocusListener(new NazivPoKljucuListener(txtVozac6,
		        txtLicenca6, "VOZACI", "SIFRA", "LICENCA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja ljekarskog uvjerenja vozac drugi
		txtLjekarsko1 = SwingUtil.createReadOnlyTextField(90);
		txtVozac2.addFocusListener(new NazivPoKljucuListener(txtVozac2,
		        txtLjekarsko1, "VOZACI", "SIFRA", "LJEKARSKO"));
		// ## Kraj//	
		// ## Pocetak datum isteka vazenja legitimacije vozac drugi
		txtLegtimacija1 = SwingUtil.createReadOnlyTextField(85);
		txtVozac2.addFocusListener(new NazivPoKljucuListener(txtVozac2,
		        txtLegtimacija1, "VOZACI", "SIFRA", "LEGTIMACIJA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja legitimacije vozac cetvrti
		txtLegtimacija4 = SwingUtil.createReadOnlyTextField(85);
		txtVozac4.addFocusListener(new NazivPoKljucuListener(txtVozac4,
		        txtLegtimacija4, "VOZACI", "SIFRA", "LEGTIMACIJA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja legitimacije vozac peti
		txtLegtimacija5 = SwingUtil.createReadOnlyTextField(85);
		txtVozac5.addFocusListener(new NazivPoKljucuListener(txtVozac5,
		        txtLegtimacija5, "VOZACI", "SIFRA", "LEGTIMACIJA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja legitimacije vozac sesti
		txtLegtimacija6 = SwingUtil.createReadOnlyTextField(85);
		txtVozac6.addFocusListener(new NazivPoKljucuListener(txtVozac6,
		        txtLegtimacija6, "VOZACI", "SIFRA", "LEGTIMACIJA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja vozacke dozvole vozac treci
		txtDozvola2 = SwingUtil.createReadOnlyTextField(85);
		txtVozac3.addFocusListener(new NazivPoKljucuListener(txtVozac3,
		        txtDozvola2, "VOZACI", "SIFRA", "DOZVOLA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja licence vozac treci
		txtLicenca2 = SwingUtil.createReadOnlyTextField(85);
		txtLicenca2.addFocusListener(new NazivPoKljucuListener(txtVozac3,
		        txtLicenca2, "VOZACI", "SIFRA", "LICENCA"));
		// ## Kraj//
		// ## Pocetak datum isteka vazenja ljekarskog uvjerenja vozac treci
		txtLjekarsko2 = SwingUtil.createReadOnlyTextField(85);
		txtVozac3.addFocusListener(new NazivPoKljucuListener(txtVozac3,
		        txtLjekarsko2, "VOZACI", "SIFRA", "LJEKARSKO"));
		// ## Kraj//	
		// ## Pocetak datum isteka vazenja legitimacije vozac treci
		txtLegtimacija2 = SwingUtil.createReadOnlyTextField(85);
		txtVozac3.addFocusListener(new NazivPoKljucuListener(txtVozac3,
		        txtLegtimacija2, "VOZACI", "SIFRA", "LEGTIMACIJA"));
		// ## Kraj//
		// ## Pocetak sifra registarske oznake vozila
		txtVozilo = SwingUtil.createSelectAllTextField(50, true,4);
		txtVozilo.setDocument(new NumberDocument(6));
		txtVozilo.addFocusListener(new ProveraUnosaListener(this));
		txtVoziloNatpis = SwingUtil.createReadOnlyTextField(211);
		// The vehicle caption shows REGOZNAKA rather than NAZIV. unosIspravanDo relies on it being
		// non-empty to accept the vehicle code.
		txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo,
		        txtVoziloNatpis, "VOZILO", "SIFRA", "REGOZNAKA"));
		txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo,
		        application));
		// ## Kraj//
		// ## Pocetak sifra registarske oznake prikljucnog vozila
		txtPrikljucnoVozilo = SwingUtil.createSelectAllTextField(50, true,4);
		txtPrikljucnoVozilo.setDocument(new NumberDocument(6));
		txtPrikljucnoVozilo.addFocusListener(new ProveraUnosaListener(this));
		txtPrikljucnoVoziloNatpis = SwingUtil.createReadOnlyTextField(211);
		txtPrikljucnoVozilo.addFocusListener(new NazivPoKljucuListener(
		        txtPrikljucnoVozilo, txtPrikljucnoVoziloNatpis,
		        "prikljucnovozilo", "SIFRA", "REGOZNAKA"));
		txtPrikljucnoVozilo.addKeyListener(KeyListeners.browsePrikljucnoVozilo(
		        txtPrikljucnoVozilo, application));
		// ## Kraj//	
		// ## Pocetak registracije priklj vozila
		
		txtDatumRegistracijePriklj = SwingUtil.createReadOnlyTextField(90);
		txtDatumRegistracijePriklj.addFocusListener(new ProveraUnosaListener(
		        this));
		// ## Kraj//
		// ## Pocetak registracije vozila
		txtDatumRegistracije = SwingUtil.createReadOnlyTextField(80);
		txtDatumRegistracije
		        .addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		
		// ## Pocetak datum vazenja sesto cula vozila
		txtDatumSesto = SwingUtil.createReadOnlyTextField(90);
		txtDatumSesto.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak datum Prot poz
		txtDatumProtPoz = SwingUtil.createReadOnlyTextField(90);
		txtDatumProtPoz.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak datum kalibracije tahografa
		txtTahograf = SwingUtil.createReadOnlyTextField(90);
		txtTahograf.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak datum vazenja licence
		txtDatumLicenca = SwingUtil.createReadOnlyTextField(90);
		txtDatumLicenca.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak redni broj stavke
		txtRbr = SwingUtil.createSelectAllTextField(30, true,4);
		txtRbr.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		txtRbr.setDocument(new NumberDocument(3));
		// ## Pocetak opis relacije
		txtOpisRel = SwingUtil.createSelectAllTextField(212, true,2);
		txtOpisRel.setDocument(new StringDocument(100));
		txtOpisRel.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak sifra relacije
		txtRelacija = SwingUtil.createSelectAllTextField(50, true,4);
		txtRelacija.setDocument(new NumberDocument(3));
		txtRelacija.addFocusListener(new ProveraUnosaListener(this));
		// Leaving txtRelacija puts relacija.NAZIV into txtOpisRel, so the description field
		// doubles as the relation's caption.
		txtRelacija.addFocusListener(new NazivPoKljucuListener(txtRelacija,
		        txtOpisRel, "RELACIJA", "SIFRA", "NAZIV"));
		txtRelacija.addKeyListener(KeyListeners.browseRelacija(txtRelacija,
		        application, potvrda));
		// onItemSelect triggers this listener through CitanjaPoRbrListener.odreagujZa to load the
		// item chosen in the list.
		txtRelacija.addFocusListener(new CitanjaPoRbrListener(this));
		// ## Kraj//
		// ## Pocetak kilometraza
		txtKm = SwingUtil.createReadOnlyTextField(45);
		txtKm.addFocusListener(new ProveraUnosaListener(this));
		txtKm.setDocument(new NumberDocument(6));
		// ## Kraj//	
		// ## Pocetak startna kilometraza
		txtPocetnaKm = SwingUtil.createSelectAllTextField(65, true,4);
		txtPocetnaKm.addFocusListener(new ProveraUnosaListener(this));
		txtPocetnaKm.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak sat polaska
		txtPolazak_sat = SwingUtil.createSelectAllTextField(45, true,4);
		txtPolazak_sat.setDocument(new NumberDocument(2));
		txtPolazak_sat.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak minuta polaska
		txtPolazak_min = SwingUtil.createSelectAllTextField(45, true,4);
		txtPolazak_min.setDocument(new NumberDocument(2));
		txtPolazak_min.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
	    txtZavrsniKm = SwingUtil.createSelectAllTextField(65, true,4);
		txtZavrsniKm.addFocusListener(new ProveraUnosaListener(this));
		txtZavrsniKm.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak sat dolaska
		txtDolazak_sat = SwingUtil.createSelectAllTextField(45, true,4);
		txtDolazak_sat.setDocument(new NumberDocument(2));
		txtDolazak_sat.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak minuta dolaska
		txtDolazak_min = SwingUtil.createSelectAllTextField(45, true,4);
		txtDolazak_min.setDocument(new NumberDocument(2));
		txtDolazak_min.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak kolicina goriva
		txtGorivo = SwingUtil.createSelectAllTextField(40, true,4);
		// Fuel quantity gets a two-argument NumberDocument, like the amount and lubricant fields,
		// while the odometer fields use a single-argument one.
		txtGorivo.setDocument(new NumberDocument(15,3));
		txtGorivo.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//	
		// ## Pocetak oznaka mjesta
		txtMesto = SwingUtil.createSelectAllTextField(40, true,4);
		txtMesto.addFocusListener(new ProveraUnosaListener(this));
		txtMesto.setDocument(new NumberDocument(11));
		txtMestoNatpis = SwingUtil.createReadOnlyTextField(128);
		// Place captions come from MESTO. naEkranStavku triggers this listener after loading an
		// item so the name matches the stored code.
		txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto,
		        txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
		txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, application));
		// ## Kraj//	
		// ## Pocetak iznos naloga
		txtIznos = SwingUtil.createSelectAllTextField(79, true,4);
		txtIznos.setDocument(new NumberDocument(15,3));
		txtIznos.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak iznos po km
		txtIznosPoKm = SwingUtil.createSelectAllTextField(79, true,4);
		txtIznosPoKm.setDocument(new NumberDocument(15,3));
		txtIznosPoKm.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak Saldo
		txtUkupnoKm = SwingUtil.createReadOnlyTextField(60,4);
		// ## Kraj//
		// ## Pocetak Saldo
	    txtUkupnoIznos = SwingUtil.createReadOnlyTextField(60,4);
		// ## Kraj//	
		// ## Pocetak Saldo
		txtPotrosnjaPoNalogu = SwingUtil.createReadOnlyTextField(80,4);
		// ## Kraj//
		// ## Pocetak Prosjecna potrosnja
		txtProsjecnaPotrosnja = SwingUtil.createReadOnlyTextField(59,4);
		// ## Kraj//
		// ## Pocetak Polje za pracenje fokusa
		txtRadiFokusaVozaca = SwingUtil.createTransparentSelectAllTextField(-1);
		txtRadiFokusaVozaca.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak Polje za pracenje fokusa
		txtRadiFokusaVozila = SwingUtil.createTransparentSelectAllTextField(-1);
		txtRadiFokusaVozila.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak Polje za pracenje fokusa
		txtRadiFokusaStavka = SwingUtil.createTransparentSelectAllTextField(-1);
		txtRadiFokusaStavka.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak Datum polaska
		txtDatumPolaska = SwingUtil.createSelectAllTextField(70, true,4);
		// Departure date field. When no item is found, naEkranStavku fills it with today's date,
		// so this field is rarely empty.
		txtDatumPolaska.setDocument(new DateDocument());
		txtDatumPolaska.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak Datum dolaska
		txtDatumDolaska = SwingUtil.createSelectAllTextField(90, true);
		txtDatumDolaska.setDocument(new DateDocument());
		txtDatumDolaska.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//
		// ## Pocetak Vrsta goriva
		txtVrstaGoriva = SwingUtil.createSelectAllTextField(40, true,4);
		txtVrstaGoriva.setDocument(new NumberDocument(6));
		txtVrstaGoriva.addFocusListener(new ProveraUnosaListener(this));
		txtVrstaGorivaNatpis = SwingUtil.createReadOnlyTextField(80);
		txtVrstaGoriva.addFocusListener(new NazivPoKljucuListener(
		        txtVrstaGoriva, txtVrstaGorivaNatpis, "VRSTAGORIVA", "SIFRA",
		        "NAZIV"));
		txtVrstaGoriva.addKeyListener(KeyListeners.browseVrstaGoriva(
		        txtVrstaGoriva, application, potvrda));
		// ## Kraj//
		
		// ## Pocetak Vrsta maziva
		txtVrstaMaziva = SwingUtil.createSelectAllTextField(40, true,4);
		txtVrstaMaziva.setDocument(new NumberDocument(6));
		txtVrstaGoriva.addFocusListener(new ProveraUnosaListener(this));
		txtVrstaMazivaNatpis = SwingUtil.createReadOnlyTextField(80);
		txtVrstaMaziva.addFocusListener(new NazivPoKljucuListener(txtVrstaMaziva,
		        txtVrstaMazivaNatpis, "VRSTAMAZIVA", "SIFRA", "NAZIV"));
		txtVrstaMaziva.addKeyListener(KeyListeners.browseVrstaMaziva(
		        txtVrstaMaziva, application, potvrda));
		// ## Kraj//
		// ## Pocetak kolicina maziva
		txtKg = SwingUtil.createSelectAllTextField(30, true,4);
		txtKg.addFocusListener(new ProveraUnosaListener(this));
		txtKg.setDocument(new NumberDocument(15,3));
		// ## Kraj//
		// ## Pocetak sat od odmora
		txtOdmorSatOd = SwingUtil.createSelectAllTextField(45, true,4);
		txtOdmorSatOd.addFocusListener(new ProveraUnosaListener(this));
		txtOdmorSatOd.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak sat do odmora
		txtOdmorSatDo = SwingUtil.createSelectAllTextField(45, true,4);
		txtOdmorSatDo.addFocusListener(new ProveraUnosaListener(this));
		txtOdmorSatDo.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Minuta od odmora
		txtOdmorMinOd = SwingUtil.createSelectAllTextField(45, true,4);
		txtOdmorMinOd.addFocusListener(new ProveraUnosaListener(this));
		txtOdmorMinOd.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Minuta do odmora
		txtOdmorMinDo = SwingUtil.createSelectAllTextField(45, true,4);
		txtOdmorMinDo.addFocusListener(new ProveraUnosaListener(this));
		txtOdmorMinDo.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Sat od utovara
		txtUtovarSatOd = SwingUtil.createSelectAllTextField(45, true,4);
		txtUtovarSatOd.addFocusListener(new ProveraUnosaListener(this));
		txtUtovarSatOd.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak sat do utovara
		txtUtovarSatDo = SwingUtil.createSelectAllTextField(45, true,4);
		txtUtovarSatDo.addFocusListener(new ProveraUnosaListener(this));
		txtUtovarSatDo.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Minuta od utovara
		txtUtovarMinOd = SwingUtil.createSelectAllTextField(45, true,4);
		txtUtovarMinOd.addFocusListener(new ProveraUnosaListener(this));
		txtUtovarMinOd.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Minuta do utovara
		txtUtovarMinDo = SwingUtil.createSelectAllTextField(45, true,4);
		txtUtovarMinDo.addFocusListener(new ProveraUnosaListener(this));
		txtUtovarMinDo.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Sat od cekanja
		txtCekUtovarSatOd = SwingUtil.createSelectAllTextField(45, true,4);
		txtCekUtovarSatOd.addFocusListener(new ProveraUnosaListener(this));
		txtCekUtovarSatOd.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Sat do cekanja
		txtCekUtovarSatDo = SwingUtil.createSelectAllTextField(45, true,4);
		txtCekUtovarSatDo.addFocusListener(new ProveraUnosaListener(this));
		txtCekUtovarSatDo.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Minuta od cekanja
		txtCekUtovarMinOd = SwingUtil.createSelectAllTextField(45, true,4);
		txtCekUtovarMinOd.addFocusListener(new ProveraUnosaListener(this));
		txtCekUtovarMinOd.setDocument(new NumberDocument(6));
		// ## Kraj//	
		// ## Pocetak Minuta do cekanja
		txtCekUtovarMinDo = SwingUtil.createSelectAllTextField(45, true,4);
		txtCekUtovarMinDo.addFocusListener(new ProveraUnosaListener(this));
		txtCekUtovarMinDo.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Sat od ostalih vremena
		txtOstaleDangubeSatOd = SwingUtil.createSelectAllTextField(45, true,4);
		txtOstaleDangubeSatOd.addFocusListener(new ProveraUnosaListener(this));
		txtOstaleDangubeSatOd.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Sat do ostalih vremena
		txtOstaleDangubeSatDo = SwingUtil.createSelectAllTextField(45, true,4);
		txtOstaleDangubeSatDo.addFocusListener(new ProveraUnosaListener(this));
		txtOstaleDangubeSatDo.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Minuta od ostalih vremena
		txtOstaleDangubeMinOd = SwingUtil.createSelectAllTextField(45, true,4);
		txtOstaleDangubeMinOd.addFocusListener(new ProveraUnosaListener(this));
		txtOstaleDangubeMinOd.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Minuta do ostalih vremena
		txtOstaleDangubeMinDo = SwingUtil.createSelectAllTextField(45, true,4);
		txtOstaleDangubeMinDo.addFocusListener(new ProveraUnosaListener(this));
		txtOstaleDangubeMinDo.setDocument(new NumberDocument(6));
		// ## Kraj//
		// ## Pocetak Datum tocenja goriva
		txtDatumGoriva = SwingUtil.createSelectAllTextField(80, true);
		txtDatumGoriva.setDocument(new DateDocument());
		txtDatumGoriva.addFocusListener(new ProveraUnosaListener(this));
		// After the fuel date, focus moves to the first component of pnlButtons, which makes this
		// the last item field reached by keyboard.
		txtDatumGoriva.setNextFocusableComponent(pnlButtons.getComponent(0));
		// ## Kraj//
		// ## Pocetak Polje za pracenje fokusa
		txtRadiFokusa = SwingUtil.createTransparentSelectAllTextField(-1);
		txtRadiFokusa.addFocusListener(new ProveraUnosaListener(this));
		// ## Kraj//		
		txtRadiFokusa1 = SwingUtil.createTransparentSelectAllTextField(-1);
		txtRadiFokusa1.addFocusListener(new ProveraUnosaListener(this));
		    // ## Pocetak Ispis pomoci
		  txtPomoc = SwingUtil.createReadOnlyTextField(762,20,12,2, Color.black,Color.green);
		  txtPomoc.setDocument((new StringDocument(150)));
          txtPomoc.setText(" Upišite šifru organizacione jedinice!");
		// ## Kraj//

	}

	/**
	 * Builds the two-row footer: the delete-document button with the three totals that podesiSaldo
	 * fills, and below it the help line.
	 */
	protected void layoutComponentsSaldo(Container aContainer) {
		JPanel content = createGridPane(2,1);
		JPanel row = createFlowPane();
		row.add(createButton(new BrisanjeDokAction(this,"Brisanje dokumenta")));
		row.add(SwingUtil.createJLabel("Ukupno km:",340));
		row.add(txtUkupnoKm);
		row.add(SwingUtil.createJLabel("Iznos:",50));
		row.add(txtUkupnoIznos);
		row.add(SwingUtil.createJLabel("Potrošnja:",45));
		row.add(txtPotrosnjaPoNalogu);
		content.add(row);
   		row = createFlowPane();
		row.add(txtPomoc);
		content.add(row);
		aContainer.add(content);
	}

	/**
	 * Recomputes the footer totals for the current header. It finds the header ID by key, runs
	 * SQL_SALDO with it, rounds amount and consumption to 2 decimals and writes all three to the
	 * screen. With no header the ID is 0, and the sums come from items with PUTNINALOGID 0.
	 */
	@Override
	public void podesiSaldo() {
		dodajUslov("SKLAID", sklaid);
		dodajUslov("VRSTANALOGA", vrstanaloga);
		dodajUslov("BRNALOGA", brnaloga);
		CursorTableModel rs1 = readTab("putninalog");
		int putninalogid = !rs1.isEmpty() ? rs1.getIntAtCol("ID") : 0;
		
		ArrayList<Object> paramssaldo = new ArrayList<Object>();
		paramssaldo.add(new Integer(putninalogid));
		// A single placeholder value, the header ID, matching the one placeholder in SQL_SALDO.
		CursorTableModel rs = DataCollector.vratiKursorZa(SQL_SALDO,paramssaldo);
		boolean result = rs.isEmpty() ? false : true;		

		ukupnokilom = result ? rs.getIntAtCol("UKUPNOKILOM") : 0;
		// Only the amount and consumption are rounded; the kilometre sum is read as an int.
		ukupnoiznos = result ? NumberUtil.round(rs.getDoubleAtCol("UKUPNOIZNOS"),2) : 0;
		potrosnjaponalogu = result ? NumberUtil.round(rs.getDoubleAtCol("POTROSNJAPONALOGU"),2) : 0;
		txtUkupnoKm.setText(""+ukupnokilom);
		txtUkupnoIznos.setText(""+ukupnoiznos);
		txtPotrosnjaPoNalogu.setText(""+potrosnjaponalogu);
		// The base-class hook runs last, after this class's total fields are already set.
		super.podesiSaldo();

	}

	/**
	 * Builds the entry area. It first ensures the company has a row in boja, inserting one and
	 * reading it again when missing, so the background can come from BOJAAKTIVNE1. Rows are then
	 * added top to bottom in the same order as the checks in unosIspravanDo: unit and order key,
	 * responsible person, vehicle, driver, item labels and fields, fuel and lubricant, and the
	 * computed values.
	 */
	protected void layoutComponentsUnos(Container aContainer) {
		dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
      CursorTableModel rs = readTab("boja");
      boolean result = !rs.isEmpty();
		// A missing boja row is created once per company, then reread so the colour branch below
		// can use it.
		if (!result) {
			//pravi novi zapis u tabeli boja za trenutno preduzece
			dodajUpis("SIFRAP", Procedure.sifra_preduzeca);
			insertTab("boja");
			// ponovo cita iz trenutne baze
			dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
			rs = readTab("boja");
			result = !rs.isEmpty();
		}
		
		// Falls back to pozadina when even the second read finds nothing.
		boja1 = result ? new Color(rs.getIntAtCol("BOJAAKTIVNE1")) : pozadina;

		content = createGridPane(8, 1);
		JPanel content1 = createBorderPane();
		SwingUtil.addTitledBorder(content1, "");
		content.setBackground(boja1);
		//## Pocetak Organizaciona jedinica
		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Organizaciona jed: ", 110));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
        //## Kraj//
		//## Pocetak Vrsta naloga
		row.add(SwingUtil.createJLabel("Oznaka(G,M,T,P):", 95));
		row.add(txtVrstaNaloga);
		//## Kraj//
		//## Pocetak Broj naloga
		row.add(SwingUtil.createJLabel("Broj PN:", 50));
		row.add(txtBrNaloga);
		//## Kraj//
		//## Pocetak Datum
		row.add(SwingUtil.createJLabel("Datum:", 45));
		row.add(txtDatum);
		//## Kraj//
		content.add(row);
		//## Pocetak Odgovorne osobe
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Odgovorno lice:", 110));
		row.add(txtOdgovornaOsoba);
		row.add(txtOdgovornaOsobaPrezime);
		content.add(row);
		//## Kraj//
		//## Pocetak Vozilo
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vozilo:", 110));
		row.add(txtVozilo);
		row.add(txtVoziloNatpis);
		//## Kraj//
		//## Pocetak dat. isteka regist. vozila
		row.add(SwingUtil.createJLabel("Datum isteka registracije:", 160));
		// txtRadiFokusa is placed right after the registration date, so focus moving on from the
		// vehicle fields reaches it and runs the registration check.
		row.add(txtDatumRegistracije);
		//## Kraj//
		//## Pocetak Polje za pracenje fokusa
		row.add(txtRadiFokusa);
		//## Kraj//	
		content.add(row);
		//## Pocetak Vozac
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vozač:", 110));
		row.add(txtVozac1);
		row.add(txtVozac1Prezime);
		//## Kraj//
		//## Pocetak dat. isteka dozvole
		row.add(SwingUtil.createJLabel("Datum isteka dozvole:", 160));
		// txtRadiFokusa1 is placed after the licence date in the same way, triggering the licence
		// check for the first driver.
		row.add(txtDozvola);
		//## Kraj//
		//## Pocetak Polje za pracenje fokusa 1
		row.add(txtRadiFokusa1);
		//## Kraj//	
		content.add(row);
		// A row holding one empty label separates the header part from the item part.
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("", 90));
		content.add(row);
		row = createFlowPane();
		// The item labels sit in their own row, above a second row holding the fields in the same
		// order, and each label is created with its field as an argument.
		row.add(SwingUtil.createJLabel("Rbr:", txtRbr));
		row.add(SwingUtil.createJLabel("Relacija:",txtRelacija));
		row.add(SwingUtil.createJLabel("Opis_relacije", txtOpisRel));
		row.add(SwingUtil.createJLabel("P_km", txtPocetnaKm));
		row.add(SwingUtil.createJLabel("Datum", txtDatumPolaska));
		row.add(SwingUtil.createJLabel("P_sati", txtPolazak_sat));
		row.add(SwingUtil.createJLabel("P_min", txtPolazak_min));
		row.add(SwingUtil.createJLabel("Z_km", txtZavrsniKm));
		row.add(SwingUtil.createJLabel("Datum_d", txtDatumDolaska));
		row.add(SwingUtil.createJLabel("D_sati", txtDolazak_sat));
		row.add(SwingUtil.createJLabel("D_min", txtDolazak_min));
		content.add(row);
		row = createFlowPane();
		row.add(txtRbr);
		row.add(txtRelacija);
		row.add(txtOpisRel);
		//## Pocetak Kilometraza
		row.add(txtPocetnaKm);
		//## Kraj//	
		//## Pocetak Datum polaska
		row.add(txtDatumPolaska);
		//## Kraj//	
		//## Pocetak Sat polaska
		row.add(txtPolazak_sat);
		//## Kraj//	
		//## Pocetak Minuta polaska
		row.add(txtPolazak_min);
		//## Kraj//	
		//## Pocetak Zavrsna kilometraza
		row.add(txtZavrsniKm);
		//## Kraj//	
		//## Pocetak Datum dolaska
		row.add(txtDatumDolaska);
		//## Kraj//	
		//## Pocetak  sat dolaska
		row.add(txtDolazak_sat);
		row.add(txtDolazak_min);
		//## Kraj//	
		content.add(row);
		// Fuel type and quantity, lubricant type and quantity, place and fuel date, in the order
		// the validation chain reaches them.
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Gorivo:", 40));
		row.add(txtVrstaGoriva);
		row.add(txtVrstaGorivaNatpis);
		row.add(SwingUtil.createJLabel("lit",15));
		row.add(txtGorivo);
		row.add(SwingUtil.createJLabel("Mazivo:", 50));
		row.add(txtVrstaMaziva);
		row.add(txtVrstaMazivaNatpis);
			row.add(SwingUtil.createJLabel("kg",15));
		row.add(txtKg);
		//## Pocetak Mjesto
		row.add(SwingUtil.createJLabel("Mjesto:", 40));
		row.add(txtMesto);
		row.add(txtMestoNatpis);
		//## Kraj//           
		//## Pocetak datum goriva
		row.add(SwingUtil.createJLabel("Datum:", 40));
		row.add(txtDatumGoriva);
		//## Kraj//           
		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Pređeni km-relacija",100));
		row.add(txtKm);
		//## Pocetak prosjecna potrosnja
		row.add(SwingUtil.createJLabel("Pros. potrošnja po rel:",100));
		row.add(txtProsjecnaPotrosnja);
		// The next statement also adds this row to content1's south area. A Swing component has
		// only one parent, so it moves there, and content keeps the eight rows passed to
		// createGridPane.
		content.add(row);
		// ## Kraj//
		content1.add(row,BorderLayout.SOUTH);
		content1.add(content,BorderLayout.NORTH);

		aContainer.add(content1);
	}

	/**
	 * Handles only the action command "Boja:". A confirmed colour is stored for the company in
	 * boja.BOJAAKTIVNE1 and applied to content at once, while cancelling keeps the old colour.
	 * Focus returns to the unit code field either way.
	 */
	public void actionPerformed(ActionEvent e) {
		if ("Boja:".equals(e.getActionCommand())) {
			IzborBojeDialog ibd = new IzborBojeDialog(
			        application.getMainFrame(), boja1);
			if (ibd.execute()) {
				boja1 = ibd.izabranaBoja();
				dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
				// getRGB packs the colour into one int, which layoutComponentsUnos turns back into
				// a Color with new Color(int).
				dodajUpis("BOJAAKTIVNE1", boja1.getRGB());
				insertTab("boja");
				// Repainting content here shows the new colour immediately, without rebuilding the
				// layout.
				content.setBackground(boja1);
			}
			SwingUtil.setFocusTo(txtSifras, true);
		} 
	}

	/**
	 * Sizes the list columns by their SQL_LIST aliases, then lets the base class finish the table
	 * setup.
	 */
	@Override
	protected void configureTable() {
		// Returns early while the model has no columns, so setColumn never looks up a missing
		// column name.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		SwingUtil.setColumn(tblSpisak, "Rbr", 40, 60, 80);
		SwingUtil.setColumn(tblSpisak, "Sifra_relac", 40, 60, 80);
		SwingUtil.setColumn(tblSpisak, "Relacija", 300, 500, 700);
		SwingUtil.setColumn(tblSpisak, "Km", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Datum_polaska", 80, 100, 150);
		SwingUtil.setColumn(tblSpisak, "Datum_dolaska", 80, 100, 150);
		SwingUtil.setColumn(tblSpisak, "Pocetni_km", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Zavrsni_km", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Gorivo", 60, 80, 100);
		super.configureTable();
	}

	/**
	 * Points the list at the items of the current header: it finds the header ID by key, binds
	 * SQL_LIST with it and reconfigures the columns. With no matching header the list is bound to
	 * ID 0.
	 */
	public void onShow() {
		dodajUslov("SKLAID", sklaid);
		dodajUslov("VRSTANALOGA", vrstanaloga);
		dodajUslov("BRNALOGA", brnaloga);
		CursorTableModel rs = readTab("putninalog");
		int putninalogid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(putninalogid));
		// The header ID is the only parameter, matching the single placeholder in SQL_LIST.
		mdlSpisak.setQuery(SQL_LIST,params);
		configureTable();
	}

	/**
	 * Copies the item fields to the screen. When no item was found most fields are blanked and the
	 * departure and arrival dates get today's date. The closing odreagujZa calls refresh the
	 * place, fuel type and lubricant captions for the codes just written.
	 */
	public void naEkranStavku() {
		if (stavkaPronadjena) {
			// Set only for a found item, so a relation code typed for a new item survives this
			// call.
			txtRelacija.setText(String.valueOf(relacija));
		}
		txtOpisRel.setText(stavkaPronadjena ? opisrel : "");
		txtPocetnaKm.setText(stavkaPronadjena ? ""+pocetnakm: "");
		txtDatumPolaska.setText(stavkaPronadjena ? Util.formatDate(datumpolaska)
		        : Util.formatDate(new Date()));
		txtPolazak_sat.setText(stavkaPronadjena ? ""+polazaksat  : "");
		txtPolazak_min.setText(stavkaPronadjena ? ""+polazakmin : "");
		txtDatumDolaska.setText(stavkaPronadjena ? Util.formatDate(datumdolaska)
	     	        : Util.formatDate(new Date()));
		txtDolazak_sat.setText(stavkaPronadjena ? ""+dolazaksat : "");
		txtDolazak_min.setText(stavkaPronadjena ? ""+dolazakmin : "");
		txtZavrsniKm.setText(stavkaPronadjena ? ""+zavrsnikm : "");
		txtKm.setText(stavkaPronadjena ? ""+km : "");
		txtVrstaGoriva.setText(stavkaPronadjena ? ""+vrstagoriva : "");		
		txtGorivo.setText(stavkaPronadjena ? ""+gorivo : "");
		txtVrstaMaziva.setText(stavkaPronadjena ? ""+vrstamaziva : "");
		txtKg.setText(stavkaPronadjena ? ""+kg : "");
		txtDatumGoriva.setText(slogPronadjen ? Util.formatDate(datumgoriva)
		        : Util.formatDate(new Date()));
		txtMesto.setText(stavkaPronadjena ? ""+mjesto : "");
		txtProsjecnaPotrosnja.setText(stavkaPronadjena ? ""+ prosecnapotrosnja : "");
		txtIznosPoKm.setText(stavkaPronadjena ? ""+iznospokm : "");
		txtIznos.setText(stavkaPronadjena ? ""+iznos : "");
		txtOdmorSatOd.setText(stavkaPronadjena ? ""+ odmorsatod : "");      
		txtOdmorMinOd.setText(stavkaPronadjena ? ""+odmorminod : "");      
		txtOdmorSatDo.setText(stavkaPronadjena ? ""+odmorsatdo : "");      
		txtOdmorMinDo.setText(stavkaPronadjena ? ""+odmormindo : "");      
		txtCekUtovarSatOd.setText(stavkaPronadjena ? ""+cekutovarsatod : "");      
		txtCekUtovarMinOd.setText(stavkaPronadjena ? ""+cekutovarminod : "");      
		txtCekUtovarSatDo.setText(stavkaPronadjena ? ""+cekutovarsatdo : "");      
		txtCekUtovarMinDo.setText(stavkaPronadjena ? ""+cekutovarmindo : "");      
		txtUtovarSatOd.setText(stavkaPronadjena ? ""+utovarsatod : "");      
		txtUtovarMinOd.setText(stavkaPronadjena ? ""+utovarminod : "");      
		txtUtovarSatDo.setText(stavkaPronadjena ? ""+utovarsatdo : "");      
		txtUtovarMinDo.setText(stavkaPronadjena ? ""+utovarmindo : "");      

		txtOstaleDangubeSatOd.setText(stavkaPronadjena ? ""+ostaledangsatod : "");      
		txtOstaleDangubeMinOd.setText(stavkaPronadjena ? ""+ostaledangminod : "");      
		txtOstaleDangubeSatDo.setText(stavkaPronadjena ? ""+ostaledangsatdo : "");      
		txtOstaleDangubeMinDo.setText(stavkaPronadjena ? ""+ostaledangmindo : "");      

		// The captions are refreshed after the codes are set, because the lookup listeners read
		// the code fields' current text.
		NazivPoKljucuListener.odreagujZa(txtMesto);
		NazivPoKljucuListener.odreagujZa(txtVrstaGoriva);
		NazivPoKljucuListener.odreagujZa(txtVrstaMaziva);
	}

	public void naEkranTab2() {
	}

	/**
	 * Deletes the header by its key; the database deletes its item rows with it.
	 */
	public boolean brisanjeDok() {
		dodajUslov("SKLAID", sklaid);
		dodajUslov("VRSTANALOGA", vrstanaloga);
		dodajUslov("BRNALOGA", brnaloga);
		// The key values come from the saEkrana run inside citanje, which deleteDokPressed calls
		// first, and sklaid comes from the last validation.
		boolean result = deleteTab("putninalog");
		return result;
	}

	/**
	 * Rereads the header from the screen first, so the delete acts on the key currently typed.
	 * Nothing happens when no header matches or the user declines the confirmation, which names
	 * the order number.
	 */
	public void deleteDokPressed(Component aControl) {
		citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Dokument \""
		        + brnaloga +  "\"");
		if (!potvrda)
			return;
		super.deleteDokPressed(aControl);

        // Focus goes back to the order number once the base-class delete has run.
        SwingUtil.setFocusTo(txtBrNaloga, true);
	}

	/**
	 * Deletes one item: the header ID is found by key, and the putninalogs row is chosen by that
	 * ID and rbr.
	 */
	public boolean brisanje() {
		dodajUslov("SKLAID", sklaid);
		dodajUslov("VRSTANALOGA", vrstanaloga);
		dodajUslov("BRNALOGA", brnaloga);
        CursorTableModel rs = readTab("putninalog");
        // stavkaPronadjena here reflects only whether the header exists, not the item.
        stavkaPronadjena = rs.isEmpty() ? false : true;
        int putninalogid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		dodajUslov("PUTNINALOGID", putninalogid);
		dodajUslov("RBR", rbr);
		boolean result = deleteTab("putninalogs");
		return result;
	}

	/**
	 * Reads the item first so that only an existing item reaches the delete, and asks for
	 * confirmation naming its RBR before handing over to the base class.
	 */
	public void deletePressed(Component aControl) {
		citanjeStavke();
		if (!stavkaPronadjena)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Stavku \""
		        + rbr +  "\"");
		if (!potvrda)
			return;
		super.deletePressed(aControl);
	}

	/**
	 * Loads the header for the key on screen. The list and totals are refreshed first, then the
	 * header row is read. Each stored ID is turned back into the code shown on screen by reading
	 * komt, odgovorneosobe, vozilo, prikljucnovozilo, vozaci six times and ostaliclanovip six
	 * times by ID. Every code falls back to 0 when its lookup finds no row.
	 */
	public boolean citanje() {
		// Must run first, because it copies the typed key and all other screen values into the
		// instance fields. sklaid is not touched here and stays as unosIspravanDo last set it.
		saEkrana();
		onShow();
		podesiSaldo();
		dodajUslov("SKLAID", sklaid);
		dodajUslov("VRSTANALOGA", vrstanaloga);
		dodajUslov("BRNALOGA", brnaloga);
		SystemOut.println(" prije citanje + ******1 " + voziloid);
		SystemOut.println(" prije citanje + ******1 " + komtid);
		CursorTableModel rs = readTab("putninalog");
		slogPronadjen = rs.isEmpty() ? false : true;
		// All ID fields fall back to 0 when the header is missing, so each lookup below then runs
		// with ID 0.
		komtid = slogPronadjen ? rs.getIntAtCol("KOMTID") : 0;
		odgovornaosobaid = slogPronadjen ? rs.getIntAtCol("ODGOVORNAOSOBAID") : 0;
		vrstaprevoza = slogPronadjen ? rs.getStringAtCol("VRSTAPREVOZA") : "";
		voziloid = slogPronadjen ? rs.getIntAtCol("VOZILOID") : 0;
		prikljucnovoziloid = slogPronadjen ? rs.getIntAtCol("PRIKLJUCNOVOZILOID") : 0;
		vozac1id = slogPronadjen ? rs.getIntAtCol("VOZAC1ID") : 0;
		vozac2id = slogPronadjen ? rs.getIntAtCol("VOZAC2ID") : 0;
		vozac3id = slogPronadjen ? rs.getIntAtCol("VOZAC3ID") : 0;
		vozac4id = slogPronadjen ? rs.getIntAtCol("VOZAC4ID") : 0;
		vozac5id = slogPronadjen ? rs.getIntAtCol("VOZAC5ID") : 0;
		vozac6id = slogPronadjen ? rs.getIntAtCol("VOZAC6ID") : 0;
		kondukter1id = slogPronadjen ? rs.getIntAtCol("KONDUKTER1ID") : 0;
		kondukter2id = slogPronadjen ? rs.getIntAtCol("KONDUKTER2ID") : 0;
		kondukter3id = slogPronadjen ? rs.getIntAtCol("KONDUKTER3ID") : 0;
		kondukter4id = slogPronadjen ? rs.getIntAtCol("KONDUKTER4ID") : 0;
		kondukter5id = slogPronadjen ? rs.getIntAtCol("KONDUKTER5ID") : 0;
		kondukter6id = slogPronadjen ? rs.getIntAtCol("KONDUKTER6ID") : 0;
		datum = slogPronadjen ? rs.getDateAtCol("DATUM") : null;
		// Each lookup adds its condition and reads immediately, so a new lookup must keep the same
		// two-step order.
		dodajUslov("ID",komtid);
		SystemOut.println("citanje + komtid " + komtid);
		rs = readTab("komt");
		sifrak = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID",odgovornaosobaid);
		SystemOut.println("citanje + odgovornaosobaid " + odgovornaosobaid);
		rs = readTab("odgovorneosobe");
		odgovornaosoba = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID",voziloid);
		SystemOut.println(" posle citanje + ****** " + voziloid);
		rs = readTab("vozilo");
		vozilo = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID",prikljucnovoziloid);
		SystemOut.println(" posle citanje + ****** " + prikljucnovoziloid);
		rs = readTab("prikljucnovozilo");
		prikljucnovozilo = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID",vozac1id);
		rs = readTab("vozaci");
		vozac1 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID",vozac2id);
		rs = readTab("vozaci");
		vozac2 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID", vozac3id);
		rs = readTab("vozaci");
		vozac3 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------
		dodajUslov("ID", vozac4id);
		rs = readTab("vozaci");
		vozac4 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID",vozac5id);
		rs = readTab("vozaci");
		vozac5 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID",vozac6id);
		rs = readTab("vozaci");
		vozac6 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------
		dodajUslov("ID",kondukter1id);
		rs = readTab("ostaliclanovip");
		kondukter1 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID",kondukter2id);
		rs = readTab("ostaliclanovip");
		kondukter2 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID", kondukter3id);
		rs = readTab("ostaliclanovip");
		kondukter3 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------
		dodajUslov("ID", kondukter4id);
		rs = readTab("ostaliclanovip");
		kondukter4 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------         
		dodajUslov("ID",kondukter5id);
		rs = readTab("ostaliclanovip");
		kondukter5 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
//----------------------------------		
		dodajUslov("ID",kondukter6id);
		rs = readTab("ostaliclanovip");
		kondukter6 = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
		// Returns whether the header exists. The item is loaded separately by citanjeStavke.
		return slogPronadjen;
	}

	/**
	 * Shows the header codes loaded by citanje, or blanks and today's date when no header was
	 * found. It then triggers each lookup field's listeners through odreagujZa, so names and
	 * document dates follow the new codes.
	 */
	public void naEkran() {
		txtDatum.setText(slogPronadjen ? Util.formatDate(datum)
		 	        : Util.formatDate(new Date()));
		txtSifrak.setText(slogPronadjen ? ""+sifrak : "");
		txtOdgovornaOsoba.setText(slogPronadjen ? ""+odgovornaosoba : "");
		txtVrstaPrevoza.setText(slogPronadjen ? vrstaprevoza : "");
		txtVozilo.setText(slogPronadjen ? ""+vozilo : "");
		txtPrikljucnoVozilo.setText(slogPronadjen ? ""+prikljucnovozilo : "");
		txtVozac1.setText(slogPronadjen ? ""+vozac1  : "");
		txtVozac2.setText(slogPronadjen ? ""+vozac2  : "" );
		txtVozac3.setText(slogPronadjen ? ""+vozac3  : "" );
		txtVozac4.setText(slogPronadjen ? ""+vozac4  : "" );
		txtVozac5.setText(slogPronadjen ? ""+vozac5  : "" );
		txtVozac6.setText(slogPronadjen ? ""+vozac6  : "" );
		txtKondukter1.setText(slogPronadjen ? ""+kondukter1  : "");
		txtKondukter2.setText(slogPronadjen ? ""+kondukter2  : "");
		txtKondukter3.setText(slogPronadjen ? ""+kondukter3  : "");
		txtKondukter4.setText(slogPronadjen ? ""+kondukter4  : "");
		txtKondukter5.setText(slogPronadjen ? ""+kondukter5  : "");
		txtKondukter6.setText(slogPronadjen ? ""+kondukter6  : "");

		// These calls must follow the setText calls above, since each listener reads the code
		// already in its field.
		NazivPoKljucuListener.odreagujZa(txtSifrak);
		NazivPoKljucuListener.odreagujZa(txtOdgovornaOsoba);
		NazivPoKljucuListener.odreagujZa(txtVozilo);
		NazivPoKljucuListener.odreagujZa(txtPrikljucnoVozilo);
		NazivPoKljucuListener.odreagujZa(txtVozac1);
		NazivPoKljucuListener.odreagujZa(txtVozac2);
		NazivPoKljucuListener.odreagujZa(txtVozac3);
		NazivPoKljucuListener.odreagujZa(txtVozac4);
		NazivPoKljucuListener.odreagujZa(txtVozac5);
		NazivPoKljucuListener.odreagujZa(txtVozac6);
		NazivPoKljucuListener.odreagujZa(txtKondukter1);
		NazivPoKljucuListener.odreagujZa(txtKondukter2);
		NazivPoKljucuListener.odreagujZa(txtKondukter3);
		NazivPoKljucuListener.odreagujZa(txtKondukter4);
		NazivPoKljucuListener.odreagujZa(txtKondukter5);
		NazivPoKljucuListener.odreagujZa(txtKondukter6);
	}

	/**
	 * Copies every screen field into its instance field, trimming text and parsing numbers with 0
	 * as the fallback. It reads both header and item fields, including txtKm and
	 * txtProsjecnaPotrosnja that unosIspravanDo fills. No ID field is assigned here.
	 */
	public void saEkrana() {
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(),0);
		vrstanaloga = (txtVrstaNaloga.getText().trim());
		brnaloga = NumberUtil.strToIntDef(txtBrNaloga.getText().trim(),0);
		// unosIspravanDo treats a null result as missing for the issue date and for the departure
		// date.
		datum = Util.strToDate(txtDatum.getText().trim());
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(),0);
		odgovornaosoba = NumberUtil.strToIntDef(txtOdgovornaOsoba.getText().trim(),0);
		vrstaprevoza = txtVrstaPrevoza.getText().trim();
		vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(),0);
		prikljucnovozilo = NumberUtil.strToIntDef(txtPrikljucnoVozilo.getText().trim(),0);
		vozac1 = NumberUtil.strToIntDef(txtVozac1.getText().trim(),0);
		vozac2 = NumberUtil.strToIntDef(txtVozac2.getText().trim(),0);
		vozac3 = NumberUtil.strToIntDef(txtVozac3.getText().trim(),0);
		vozac4 = NumberUtil.strToIntDef(txtVozac4.getText().trim(),0);
		vozac5 = NumberUtil.strToIntDef(txtVozac5.getText().trim(),0);
		vozac6 = NumberUtil.strToIntDef(txtVozac6.getText().trim(),0);
		kondukter1 = NumberUtil.strToIntDef(txtKondukter1.getText().trim(),0);
		kondukter2 = NumberUtil.strToIntDef(txtKondukter2.getText().trim(),0);
		kondukter3 = NumberUtil.strToIntDef(txtKondukter3.getText().trim(),0);
		kondukter4 = NumberUtil.strToIntDef(txtKondukter4.getText().trim(),0);
		kondukter5 = NumberUtil.strToIntDef(txtKondukter5.getText().trim(),0);
		kondukter6 = NumberUtil.strToIntDef(txtKondukter6.getText().trim(),0);
		rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(),0);
		relacija = NumberUtil.strToIntDef(txtRelacija.getText().trim(),0);
		opisrel = txtOpisRel.getText().trim();
		pocetnakm = NumberUtil.strToIntDef(txtPocetnaKm.getText().trim(),0);
		datumpolaska = Util.strToDate(txtDatumPolaska.getText().trim());
		polazaksat = NumberUtil.strToIntDef(txtPolazak_sat.getText().trim(),0);
		polazakmin = NumberUtil.strToIntDef(txtPolazak_min.getText().trim(),0);
		zavrsnikm = NumberUtil.strToIntDef(txtZavrsniKm.getText().trim(),0);
		datumdolaska = Util.strToDate(txtDatumDolaska.getText().trim());
		dolazaksat = NumberUtil.strToIntDef(txtDolazak_sat.getText().trim(),0);
		dolazakmin = NumberUtil.strToIntDef(txtDolazak_min.getText().trim(),0);
		// Reading the computed distance back from the screen is what carries the value
		// unosIspravanDo derived into upis.
		km = NumberUtil.strToIntDef(txtKm.getText().trim(),0);
		vrstagoriva = NumberUtil.strToIntDef(txtVrstaGoriva.getText().trim(),0);
		gorivo = NumberUtil.strToDoubleDef(txtGorivo.getText().trim(),0);
		vrstamaziva = NumberUtil.strToIntDef(txtVrstaMaziva.getText().trim(),0);
		kg = NumberUtil.strToDoubleDef(txtKg.getText().trim(),0);
		mjesto = NumberUtil.strToIntDef(txtMesto.getText().trim(),0);
		datumgoriva = Util.strToDate(txtDatumGoriva.getText().trim());
		
		iznospokm = NumberUtil.strToDoubleDef(txtIznosPoKm.getText().trim(),0);
		iznos = NumberUtil.strToDoubleDef(txtIznos.getText().trim(),0);
		prosecnapotrosnja = NumberUtil.strToDoubleDef(txtProsjecnaPotrosnja.getText().trim(),0);

		odmorsatod = NumberUtil.strToIntDef(txtOdmorSatOd.getText().trim(),0);
		odmorsatdo = NumberUtil.strToIntDef(txtOdmorSatDo.getText().trim(),0);
		odmorminod = NumberUtil.strToIntDef(txtOdmorMinOd.getText().trim(),0);
		odmormindo = NumberUtil.strToIntDef(txtOdmorMinDo.getText().trim(),0);
		utovarsatod = NumberUtil.strToIntDef(txtUtovarSatOd.getText().trim(),0);
		utovarsatdo = NumberUtil.strToIntDef(txtUtovarSatDo.getText().trim(),0);
		utovarminod = NumberUtil.strToIntDef(txtUtovarMinOd.getText().trim(),0);
		utovarmindo = NumberUtil.strToIntDef(txtUtovarMinDo.getText().trim(),0);
		cekutovarsatod = NumberUtil.strToIntDef(txtCekUtovarSatOd.getText().trim(),0);
		cekutovarsatdo = NumberUtil.strToIntDef(txtCekUtovarSatDo.getText().trim(),0);
		cekutovarminod = NumberUtil.strToIntDef(txtCekUtovarMinOd.getText().trim(),0);
		cekutovarmindo = NumberUtil.strToIntDef(txtCekUtovarMinDo.getText().trim(),0);
		ostaledangsatod = NumberUtil.strToIntDef(txtOstaleDangubeSatOd.getText().trim(),0);
		ostaledangsatdo = NumberUtil.strToIntDef(txtOstaleDangubeSatDo.getText().trim(),0);
		ostaledangminod = NumberUtil.strToIntDef(txtOstaleDangubeMinOd.getText().trim(),0);
		ostaledangmindo = NumberUtil.strToIntDef(txtOstaleDangubeMinDo.getText().trim(),0);
	}

	/**
	 * Writes the header and then the current item. odgovornaosobaid, voziloid and vozac1id come
	 * from unosIspravanDo, and the other IDs from the last citanje. After the header write its ID
	 * is read back by key and used as PUTNINALOGID for the item. If that read finds nothing, no
	 * item is written and false is returned.
	 */
	public boolean upis() {

		// Ogranicenje broja slogova za demo verziju
		if (Procedure.naziv_preduzeca.equalsIgnoreCase("Demo verzija PelleVex")){
		CursorTableModel uSlogovi;
		ArrayList<Object> params= null;
		// The outer join counts one row per item plus one per header without items. Example: a
		// header with 3 items and another with none give 4.
		uSlogovi = DataCollector.vratiKursorZa("SELECT COUNT(*) SLOGOVI FROM putninalog AS P LEFT OUTER JOIN putninalogs AS PS ON P.ID = PS.PUTNINALOGID",params);
		int br_slogova = !uSlogovi.isEmpty() ? uSlogovi.getIntAtCol("SLOGOVI") : 0;
		
		// At 50 or more counted rows nothing is written, and the user sees a message.
		if (br_slogova >=50) {
		SwingUtil.prikaziNeispravanUnos(this, "Prešli ste limit za demo verziju!");
		return false;			
			}
		}
		//--------------------------------------------------------------------------
		
		dodajUslov("SKLAID", sklaid);
		// The key conditions together with the value list form the header write, so the key fields
		// identify which header row this is.
		dodajUslov("VRSTANALOGA", vrstanaloga);
		dodajUslov("BRNALOGA", brnaloga);
		dodajUpis("DATUM", datum);
		dodajUpis("KOMTID", komtid);
		dodajUpis("ODGOVORNAOSOBAID", odgovornaosobaid);
		dodajUpis("VRSTAPREVOZA", vrstaprevoza);
		dodajUpis("VOZILOID", voziloid);
		dodajUpis("PRIKLJUCNOVOZILOID", prikljucnovoziloid);
		// The ID fields are written as they stand and are not checked against their code fields
		// here.
		dodajUpis("VOZAC1ID", vozac1id);
		dodajUpis("VOZAC2ID", vozac2id);
		dodajUpis("VOZAC3ID", vozac3id);
		dodajUpis("KONDUKTER1ID", kondukter1id);
		dodajUpis("KONDUKTER2ID", kondukter2id);
		dodajUpis("KONDUKTER3ID", kondukter3id);
		dodajUpis("VOZAC4ID", vozac4id);
		dodajUpis("VOZAC5ID", vozac5id);
		dodajUpis("VOZAC6ID", vozac6id);
		dodajUpis("KONDUKTER4ID", kondukter4id);
		dodajUpis("KONDUKTER5ID", kondukter5id);
		dodajUpis("KONDUKTER6ID", kondukter6id);
		//----------------------------
		dodajUpis("SIFRAKOR",Procedure.sifra_korisnika);
		//----------------------------          
		boolean result = insertTab("putninalog");
		if (!result) return false;
		//---------------------------------------------------------------------------------------		     
		dodajUslov("SKLAID", sklaid);
		dodajUslov("VRSTANALOGA", vrstanaloga);
		dodajUslov("BRNALOGA", brnaloga);
		// Reads the ID back with the same three key conditions.
		CursorTableModel rs = findCol("putninalog", "ID");
		result = rs.isEmpty() ? false : true;
		if (!result) return false;
		
		putninalogid = result ? rs.getIntAtCol("ID") : 0;
 		//-------Upis stavke-----------
		dodajUslov("PUTNINALOGID", putninalogid);
		// The item is keyed by the header ID and RBR, so the number in txtRbr decides which item
		// row is written.
		dodajUslov("RBR", rbr);         
		dodajUpis("RELACIJA", relacija);
		dodajUpis("OPISREL", opisrel);
		dodajUpis("POCETNAKM", pocetnakm);
		dodajUpis("DATUMPOLASKA", datumpolaska);
		dodajUpis("POLAZAKSAT", polazaksat);
		dodajUpis("POLAZAKMIN", polazakmin);
		dodajUpis("ZAVRSNIKM", zavrsnikm);
		// prazan datum se upisuje kao 01.01.0001
		dodajUpis("DATUMDOLASKA", (datumdolaska==null ? Util.strToDate("01.01.0001"):datumdolaska));
		dodajUpis("DOLAZAKSAT", dolazaksat);
		dodajUpis("DOLAZAKMIN", dolazakmin);
		dodajUpis("VRSTAGORIVA", vrstagoriva);
		dodajUpis("VRSTAMAZIVA", vrstamaziva);
		dodajUpis("GORIVO", gorivo);
		dodajUpis("KG", kg);
		// Uses the same placeholder as DATUMDOLASKA when no fuel date was entered.
		dodajUpis("DATUMGORIVA", (datumgoriva==null ? Util.strToDate("01.01.0001") : datumgoriva));
		dodajUpis("MJESTO", mjesto);
		dodajUpis("KM", km);
		dodajUpis("IZNOSPOKM", iznospokm);
		dodajUpis("IZNOS", iznos);
		dodajUpis("PROSECNAPOTROSNJA", prosecnapotrosnja);
		dodajUpis("ODMORSATOD", odmorsatod);
		dodajUpis("ODMORSATDO", odmorsatdo);
		dodajUpis("ODMORMINOD", odmorminod);
		dodajUpis("ODMORMINDO", odmormindo);
		dodajUpis("CEKUTOVARSATOD", cekutovarsatod);
		dodajUpis("CEKUTOVARSATDO", cekutovarsatdo);
		dodajUpis("CEKUTOVARMINOD", cekutovarminod);
		dodajUpis("CEKUTOVARMINDO", cekutovarmindo);
		dodajUpis("UTOVARSATOD", utovarsatod);
		dodajUpis("UTOVARSATDO", utovarsatdo);
		dodajUpis("UTOVARMINOD", utovarminod);
		dodajUpis("UTOVARMINDO", utovarmindo);
		dodajUpis("OSTALEDANGSATOD", ostaledangsatod);
		dodajUpis("OSTALEDANGSATDO", ostaledangsatdo);
		dodajUpis("OSTALEDANGMINOD", ostaledangminod);
		dodajUpis("OSTALEDANGMINDO", ostaledangmindo);
		// The result of the item write becomes the result of the whole upis.
		result = insertTab("putninalogs");
	return result;
	}

	/**
	 * Validates the form up to aControl in a fixed order that follows the layout. Most blocks
	 * first test whether aControl is the field they guard, and if so set the help line and return
	 * true. Otherwise they check that field's value, and on failure show a message, focus the
	 * field and return false. Entering any field therefore re-checks every field before it, and a
	 * new field's block must go where it sits in the form. Along the way sklaid, odgovornaosobaid,
	 * voziloid and vozac1id are resolved.
	 */
	public boolean unosIspravanDo(Component aControl) {
		// The unit code is the first field, so nothing needs checking before it, and the screen is
		// not even read.
		if (aControl == txtSifras) {
			txtPomoc
			        .setText(" Upišite šifru organizacione jedinice!!");
			return true;
		}

		// Refreshes every instance field from the screen so the checks below see current values.
		saEkrana();
		ArrayList<Object> paramsUpdate = new ArrayList<Object>();
		paramsUpdate.add(new Integer(putninalogid));
		
		
		if (sifras == 0) {
			SwingUtil
			        .prikaziNeispravanUnos(this,"Šifru organizacione jedinice je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}
		// Resolves sklaid within the company. The caption test below, not this read, decides
		// whether the code is accepted.
		dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs = readTab("skla");
		boolean result = rs.isEmpty() ? false : true;
		sklaid = result ? rs.getIntAtCol("ID") : 0;
		// Rebinds the list as soon as the unit is known, using whatever order type and number are
		// already typed.
		onShow();
		// An empty caption means the skla lookup listener found no name for the code.
		if (txtSifrasNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
			        "Unesite ispravnu šifru organizacione jedinice.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}
		if (aControl == txtVrstaNaloga) {
			txtPomoc
			        .setText("Upišite ' T ' ako želite da izdate nalog za teretno vozilo,' P '-putnički,' M '-autobusi međugradski saobraćaj i ' G '-autobusi gradski saobraćaj");
			return true;
		}
		// Only emptiness is checked, so any nonempty order type passes.
		if (vrstanaloga.length()== 0) {
			SwingUtil.prikaziNeispravanUnos(this,
		         "Upišite ' T ' ako želite da izdate nalog za teretno vozilo,' P '-putnički,' M '-autobusi međugradski saobraćaj i ' G '-autobusi gradski saobraćaj ");
			SwingUtil.setFocusTo(txtVrstaNaloga, true);
			return false;
		}
		// Entering the order number first marks an existing header when the sync option is on. It
		// then proposes the first free number for this unit and order type.
		if (aControl == txtBrNaloga) {
			if (Opcija.ukljuceno(Opcija.SINHRONIZACIJA)){ //ovo je za potrebe sinhronizacije
				saEkrana();
				ArrayList<Object> params = new ArrayList<Object>();
				 params.add(new Integer(sklaid));
				 params.add(new String(vrstanaloga));
				 params.add(new Integer(brnaloga));
					 
				CursorTableModel rs_provjera = DataCollector.vratiKursorZa("SELECT RAZMENA FROM putninalog WHERE SKLAID = ? AND VRSTANALOGA = ? AND BRNALOGA = ?",params);	

					if ((!rs_provjera.isEmpty())) { 

						// With the option on and a header stored under the typed key, RAZMENA
						// becomes P unless it is already Z. Nothing changes when no header
						// matches.
						if (!(rs_provjera.getStringAtCol("RAZMENA").equals("Z"))) {
							DataDoCode.izvrsiKod("UPDATE putninalog SET RAZMENA = 'P' WHERE SKLAID = ? AND VRSTANALOGA = ? AND BRNALOGA = ?",params);
						}
					}	
			}
			
			dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", sifras);
			// sklaid is resolved again here so the free-number search below uses the current unit.
			CursorTableModel rs1 = findCol("skla", "ID");
			boolean result1 = rs1.isEmpty() ? false : true;
			sklaid = result1 ? rs1.getIntAtCol("ID") : 0;
			ArrayList<Object> paramsDok = new ArrayList<Object>();
			paramsDok.add(Integer.valueOf(sklaid));
			paramsDok.add(vrstanaloga);
			// The search is limited by the unit ID and order type through the two parameters, and
			// the proposed number is written into txtBrNaloga.
			PrviSlobodanBrojListener
					.pronadji(txtBrNaloga, "PUTNINALOG", "BRNALOGA", " where  SKLAID=? and VRSTANALOGA=?",paramsDok);
			txtPomoc.setText(" Ponudjen je prvi slobodan broj putnog naloga, ako zelite azurirati neki postojeci putni nalog - unesite broj zeljenog putnog naloga!");
			return true;
		}
		// Every field after the order number requires a nonzero number.
		if (brnaloga == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite broj putnog naloga.");
			SwingUtil.setFocusTo(txtBrNaloga, true);
			return false;
		}
		if (aControl == txtDatum) {
			txtPomoc
			.setText("                                                                             Datum se popunjava automatski!");
			return true;
		}
		// The issue date must parse, because the expiry checks below compare against it.
		if (datum == null) {
			SwingUtil
			.prikaziNeispravanUnos(this,"Datum izdavanja putnog naloga neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatum, true);
			return false;
		}
		if (aControl == txtOdgovornaOsoba) {
			txtPomoc
			        .setText(" Unesite sifru odgovorne osobe za izdavanje putnog naloga, ili pritisnite TAB pa izaberite iz liste registrovanih osoba u bazi!");
			return true;
		}
		// A responsible person code of 0 counts as missing.
		if (odgovornaosoba == 0) {
			SwingUtil
			        .prikaziNeispravanUnos(this,"Šifru osobe koja izdaje putni nalog je neophodno unijeti.");
			SwingUtil.setFocusTo(txtOdgovornaOsoba, true);
			return false;
		}
		// Resolves odgovornaosobaid within the company. The caption test below decides validity.
		dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", odgovornaosoba);
		CursorTableModel rs1 = readTab("odgovorneosobe");
		boolean result1 = rs1.isEmpty() ? false : true;
		odgovornaosobaid = result1 ? rs1.getIntAtCol("ID") : 0;
		if (txtOdgovornaOsobaPrezime.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru.");
			SwingUtil.setFocusTo(txtOdgovornaOsoba, true);
			return false;
		}
		if (aControl == txtVozilo) {
			txtPomoc
			        .setText(" Unesite sifru vozila za koje popunjavate putnog naloga, ili pritisnite TAB pa izaberite iz liste registrovanih vozila u bazi!");
			// Clearing bio makes the next entry into txtRadiFokusa run the registration check
			// again.
			bio=false;
			return true;
		}
		// A vehicle code of 0 counts as missing.
		if (vozilo == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
			        "Šifru vozila je neophodno unijeti.");
			SwingUtil.setFocusTo(txtVozilo, true);
			return false;
		}
		// Resolves voziloid, which the registration check, the starting-km proposal and the
		// oil-change warning all use.
		dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", vozilo);
		CursorTableModel rs2 = readTab("vozilo");
		boolean result2 = rs2.isEmpty() ? false : true;
		voziloid = result2 ? rs2.getIntAtCol("ID") : 0;
		if (txtVoziloNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozila.");
			SwingUtil.setFocusTo(txtVozilo, true);
			return false;
		}		
		// The read-only registration field needs no check of its own.
		if (aControl == txtDatumRegistracije) {
			return true;
		}
		// Entering the focus field either runs the registration check or, on the following entry,
		// returns focus to the vehicle, depending on bio.
		if (aControl == txtRadiFokusa) {
			// drugi uzastopni ulazak u polje vraca fokus na vozilo
			if (bio) {
				SwingUtil.setFocusTo(txtVozilo, true);
				bio=false;
				return true;
			}
			bio=true;
			
			dodajUslov("ID", voziloid);
			SystemOut.println(" posle citanje + ****** " + datumregistracije);
			CursorTableModel rs3 = readTab("vozilo");
			// An empty read leaves datumregistracije null and shows today's date, and both the
			// colouring and the expiry confirmation are skipped.
			datumregistracije = rs3.isEmpty() ? null : rs3.getDateAtCol("DATUMREG");
			txtDatumRegistracije.setText(rs3.isEmpty() ? Util.formatDate(new Date())
			        : Util.formatDate(datumregistracije));                
			
			Calendar calendar1 = Calendar.getInstance();
			Calendar calendar2 = Calendar.getInstance();

			// datum was checked for null above, so it always has a value here.
			calendar1.setTime(datum);
			if (datumregistracije != null) calendar2.setTime(datumregistracije);

			//    use calendar.getTimeInMillis() to find time difference
			//      between the two dates in milliseconds
			long milliseconds1 = calendar1.getTimeInMillis();
			long milliseconds2 = calendar2.getTimeInMillis();
			// Expiry minus issue date, in milliseconds. A positive value means the registration
			// runs past the issue date.
			long diff = milliseconds2 - milliseconds1;
			SystemOut.println("Time in milliseconds: " + diff + " milliseconds.");

			//    dividing diff by number of milliseconds in a day
			long diffDays = diff / (24 * 60 * 60 * 1000);
			SystemOut.println("Time in days: " + diffDays + " days.");
			SystemOut.println("\nThe Date Different Example");
			SystemOut.println("Time in milliseconds: " + diff
			                + " milliseconds.");
			SystemOut.println("Time in days: " + diffDays + " days.");
			// Red when the registration ends 15 days or less after the issue date, or before it;
			// green otherwise. Day counts truncate: an expiry 15 days and 20 hours after issue
			// gives 15 and red, while 16 days gives green.
			if (datumregistracije != null) txtDatumRegistracije
			.setBackground(diffDays <= 15 ? Color.red
					: Color.GREEN);
			// Only an expiry strictly before the issue date asks for confirmation. Declining
			// refocuses the vehicle code and fails the check.
			if (((datumregistracije!=null) && datum.after(datumregistracije))) {
				boolean potvrda = SwingUtil.izmjenaPotvrdjena(this,
				                "Da li ste sigurni da zelite izdati nalog vozilu kom je istekla registracija ");
				if (!potvrda) {
                	SwingUtil.setFocusTo(txtVozilo, true);
					return false;
				} 

			} 			

			return true;
		}
		// Entering the first driver field only sets the help line.
		if (aControl == txtVozac1) {
			txtPomoc
			        .setText(" Unesite sifru vozača na čije ime izdajete putnog naloga, ili pritisnite TAB pa izaberite iz liste registrovanih vozača u bazi!");
			return true;
		}
		// A first driver code of 0 counts as missing.
		if (vozac1 == 0) {
			SwingUtil
			        .prikaziNeispravanUnos(this,"Šifru vozača je neophodno unijeti.");
			SwingUtil.setFocusTo(txtVozac1, true);
			return false;
		}
		// Resolves vozac1id from the first driver code, within the company.
		dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", vozac1);
		CursorTableModel rs3 = readTab("vozaci");
		boolean result3 = rs3.isEmpty() ? false : true;
		vozac1id = result3 ? rs3.getIntAtCol("ID") : 0;
// An empty caption means no VOZACI row matched the code.
if (txtVozac1Prezime.getText().length() == 0) {
	SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozaca.");
	SwingUtil.setFocusTo(txtVozac1, true);
	return false;
}	
if (aControl == txtDozvola) {
	return true;
}
// Same steps as the registration check, applied to vozaci.DOZVOLA of vozac1id. There is no bio
// toggle, so every entry repeats the check.
if (aControl == txtRadiFokusa1) {
		dodajUslov("ID", vozac1id);
	SystemOut.println(" posle citanje + ****** " + datumregistracije);
	CursorTableModel rs4 = readTab("vozaci");
	dozvola = rs4.isEmpty() ? null : rs4.getDateAtCol("DOZVOLA");
	txtDozvola.setText(rs4.isEmpty() ? Util.formatDate(new Date())
	        : Util.formatDate(dozvola));                
	
	Calendar calendar1 = Calendar.getInstance();
	Calendar calendar2 = Calendar.getInstance();

	// datum was validated earlier in the chain, so it is set here.
	calendar1.setTime(datum);
	if (dozvola != null) calendar2.setTime(dozvola);

//    use calendar.getTimeInMillis() to find time difference
//      between the two dates in milliseconds
	long milliseconds1 = calendar1.getTimeInMillis();
	long milliseconds2 = calendar2.getTimeInMillis();
	long diff = milliseconds2 - milliseconds1;
	SystemOut.println("Time in milliseconds: " + diff + " milliseconds.");

//    dividing diff by number of milliseconds in a day
	long diffDays = diff / (24 * 60 * 60 * 1000);
	SystemOut.println("Time in days: " + diffDays + " days.");
	SystemOut.println("\nThe Date Different Example");
	SystemOut.println("Time in milliseconds: " + diff
	                + " milliseconds.");
	SystemOut.println("Time in days: " + diffDays + " days.");
	// Uses the same 15-day threshold and day truncation as the registration date.
	if (dozvola != null) txtDozvola
	.setBackground(diffDays <= 15 ? Color.red
			: Color.GREEN);
	// An expiry strictly before the issue date asks for confirmation. Declining refocuses the
	// first driver field.
	if (((dozvola!=null) && datum.after(dozvola))) {
		boolean potvrda = SwingUtil.izmjenaPotvrdjena(this,
		                "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla dozvola ");
		if (!potvrda) {
			SwingUtil.setFocusTo(txtVozac1, true);
			return false;
		} 

	} 			

	return true;
}
// Entering the item number proposes the first free RBR within this header. With no stored header,
// the search runs for PUTNINALOGID 0.
if (aControl == txtRbr) {
	txtPomoc
	        .setText(" Ponudjen je prvi slobodan redni broj stavke, ako zelite azurirati neku postojecu stavku - unesite broj zeljene stavke!");
	dodajUslov("SKLAID", sklaid);
	dodajUslov("VRSTANALOGA", vrstanaloga);
	dodajUslov("BRNALOGA", brnaloga);
    CursorTableModel rs4 = readTab("putninalog");
    int putninalogid = !rs4.isEmpty() ? rs4.getIntAtCol("ID") : 0;
    ArrayList<Object> paramsRbr = new ArrayList<Object>();
    paramsRbr.add(new Integer(putninalogid));
    // The search is restricted to the one header through the single ID parameter, and it writes
    // into txtRbr.
    PrviSlobodanBrojListener
			.pronadji(txtRbr, "putninalogs", "RBR", " where  PUTNINALOGID=?",paramsRbr);	 
	return true;
}
// Every item field after this point needs a nonzero RBR.
if (rbr == 0) {
	SwingUtil.prikaziNeispravanUnos(this, "Neophodno unijeti redni broj.");
	SystemOut.println("Gdje sam sad: "+rbr+aControl+"");
	SwingUtil.setFocusTo(txtRbr, true);
	return false;
}
if (aControl == txtRelacija) {
	txtPomoc.setText
	(" Unesite sifru relacije, ili pritisnite TAB pa izaberite iz liste registrovanih relacija u bazi!");
	return true;
}
// Entering the description with a nonzero relation code reloads the relation name, then proposes a
// starting km that replaces what txtPocetnaKm held.
if (aControl == txtOpisRel) {
   	if (relacija!=0) {
	dodajUslov("SIFRA",relacija);
	CursorTableModel rs4 = readTab("relacija");
	boolean result4 = rs4.isEmpty() ? false : true;
	opisrel = result4 ? rs4.getStringAtCol("NAZIV") : "";
	SystemOut.println("relacija Dragana>>>"+ opisrel);
	txtOpisRel.setText(opisrel);
	// pocetna kilometraza je najveca zavrsna kilometraza vozila
	String SQL_KM="select MAX(ZAVRSNIKM)ZAVRSNIKM from putninalogs where PUTNINALOGID IN (select id from putninalog where voziloid=?)";
	ArrayList<Object> paramskM = new ArrayList<Object>();
	paramskM.add(new Integer(voziloid));
	CursorTableModel rs11 = DataCollector.vratiKursorZa(SQL_KM,paramskM);
	boolean result11 = rs11.isEmpty() ? false : true;
	int putninalogkm = result11 ? rs11.getIntAtCol("ZAVRSNIKM"): 0;
    txtPocetnaKm.setText(""+putninalogkm);       	
   	}
	return true;
}
if (aControl == txtPocetnaKm) {
	txtPomoc
	        .setText(" Unesite početnu kilomezražu vozila za koje izdajete putni nalog!");
	return true;
}

// Entering the departure date warns about an oil change when the starting km has come within 1000
// km of, or passed, the highest ZAVRSNAKM recorded for the vehicle.
if (aControl == txtDatumPolaska) {
	txtPomoc
	        .setText(" Unesite datum otvaranja putnog naloga!");
	//---------------------------------------
	dodajUslov("VOZILOID", voziloid);
	 // Reads the highest ZAVRSNAKM for the vehicle from zamjenaulja, aliased so getIntAtCol can
	 // read it by name.
	 CursorTableModel rs4 = findCol("zamjenaulja","max(ZAVRSNAKM)ZAVRSNAKM");
	int zavrsnakmulja = !rs4.isEmpty() ? rs4.getIntAtCol("ZAVRSNAKM") : 0;
		// Example: a recorded 15000 with a start of 14200 gives 15200 >= 15000 and asks; a start
		// of 13900 gives 14900 and does not. A start of 0 is never checked.
		if (pocetnakm != 0 && (pocetnakm+1000)>= zavrsnakmulja) {
		boolean potvrda = SwingUtil.izmjenaPotvrdjena(this,
                        "Na vozilu je potrebna zamjena ulja na "+zavrsnakmulja+"km !!!!");
		if (!potvrda) {
						
             	SwingUtil.setFocusTo(txtPocetnaKm, true);
			return false;
		
			} 
		}
									
   //---------------------------------------  
	return true;
 }
// A departure date is required once the chain has passed its field.
if (datumpolaska == null) {
	SwingUtil.prikaziNeispravanUnos(this, "Unesite datum otvaranja putnog naloga.");
	SwingUtil.setFocusTo(txtDatumPolaska, true);
	return false;
}
if (aControl == txtPolazak_sat) {
	txtPomoc
	        .setText(" Unesite sat polaska!");
	return true;
}
// Departure hours from 0 to 24 inclusive pass.
if (polazaksat < 0 || polazaksat > 24) {
	SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan sat polazka.");
	SwingUtil.setFocusTo(txtPolazak_sat, true);
	return false;
}
if (aControl == txtPolazak_min) {
	txtPomoc
	        .setText(" Unesite minut polaska!");
	return true;
}
// Departure minutes from 0 to 59 pass.
if (polazakmin < 0 || polazakmin > 59) {
	SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan sat polazka.");
	SwingUtil.setFocusTo(txtPolazak_min, true);
	return false;
}
if (aControl == txtZavrsniKm) {
	txtPomoc
	        .setText(" Završna kilometraža se popunjava po vraćanju putnog naloga!");
	return true;
}
// An end reading of 0 counts as not yet entered. Otherwise it must exceed the start: with a start
// of 12000, both 11990 and 12000 are rejected.
if (zavrsnikm !=0 && zavrsnikm <= pocetnakm) {
	SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravanu krajnju kilometrazu.");
	SwingUtil.setFocusTo(txtZavrsniKm, true);
	return false;
}
// The arrival date is not checked for null, unlike the departure date.
if (aControl == txtDatumDolaska) {
	txtPomoc
	        .setText(" Datum dolaska se popunjava po vraćanju putnog naloga!");
	return true;
}
if (aControl == txtDolazak_sat) {
	txtPomoc
	        .setText(" Vrijeme dolaska se popunjava po vraćanju putnog naloga!");
	return true;
}
// Arrival hours from 0 to 24 inclusive pass.
if (dolazaksat < 0 || dolazaksat > 24) {
	SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan sat dolazka.");
	SwingUtil.setFocusTo(txtDolazak_sat, true);
	return false;
}
if (aControl == txtDolazak_min) {
	txtPomoc
	        .setText(" Vrijeme dolaska se popunjava po vraćanju putnog naloga!");
	return true;
}
// Arrival minutes from 0 to 59 pass.
if (dolazakmin < 0 || dolazakmin > 59) {
	SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravano vrijeme dolazka.");
	SwingUtil.setFocusTo(txtDolazak_min, true);
	return false;
}
// Fuel, lubricant, place and fuel date fields only set the help line; their values are not
// checked.
if (aControl == txtVrstaGoriva) {
	txtPomoc
	        .setText(" Unesite šifru vrste goriva, ili pritisnite TAB pa izaberite iz liste registrovanih vrsta goriva u bazi!");
	return true;
}
if (aControl == txtGorivo) {
	txtPomoc
	        .setText(" Unesite količinu natočenog goriva !");
	return true;
}
if (aControl == txtVrstaMaziva) {
	txtPomoc
	        .setText(" Unesite šifru vrste maziva, ili pritisnite TAB pa izaberite iz liste registrovanih vrsta maziva u bazi!");
	return true;
}
if (aControl == txtKg) {
	txtPomoc
	        .setText(" Unesite količinu utrošenog maziva !");
	return true;
}
	    if (aControl == txtMesto) {
		txtPomoc.setText(" Unesite šifru vrste mjesta gdje je gorivo točeno, ili pritisnite TAB pa izaberite iz liste registrovanih mjesta u bazi!");
		return true;
      }
if (aControl == txtDatumGoriva) {
	txtPomoc
	        .setText(" Unesite datum  točenja goriva !");
	return true;
	}
//----------------------------------------------------------		
if (aControl == txtKm) {
	return true;
}
// Reached only when no block above matched aControl. The distance is derived here: a start of
// 12000 and an end of 12500 give km 500, which is written to txtKm.
if (zavrsnikm > pocetnakm ) {
	km=zavrsnikm-pocetnakm;
txtKm.setText(""+km);	
}	
// Consumption uses this item's fuel only, rounded to 3 decimals: 40 litres over 500 km gives 8.0.
// It is skipped while either value is 0.
if (km !=0 && gorivo !=0) {
	prosecnapotrosnja=NumberUtil.round(gorivo/km*100,3);
	txtProsjecnaPotrosnja.setText(String.valueOf(prosecnapotrosnja));
	SystemOut.println("Prosjecna potrosnja");
   }
if (aControl == txtOdmorSatOd) {
	return true;
}
// Rest start hours from 0 to 24 inclusive pass.
if (odmorsatod < 0 || odmorsatod > 24) {
	SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan vrijeme odmora.");
	SwingUtil.setFocusTo(txtOdmorSatOd, true);
	return false;
}
if (aControl == txtOdmorMinOd) {
	return true;
}

// Rest start minutes from 0 to 59 pass. The remaining time fields are not range-checked.
if (odmorminod < 0 || odmorminod > 59) {
	SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravno vrijeme odmora.");
	SwingUtil.setFocusTo(txtOdmorMinOd, true);
	return false;
}

	// Reaching this line means every checked field up to the rest start minutes is valid.
	return true;
	}

	/**
	 * Loads the item the user clicked in the list.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 is Rbr in SQL_LIST, so the clicked row's item number goes into txtRbr.
		txtRbr.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode) {
			SwingUtil.setFocusTo(txtRelacija, true);
		} else {
			// Outside edit mode, triggering txtRelacija's listeners loads the item for the RBR
			// just set.
			CitanjaPoRbrListener.odreagujZa(txtRelacija);
		}
	}
	/**
	 * Optionally marks the header for synchronisation, exactly as the txtBrNaloga branch does,
	 * then opens the report frame. sifras, vrstanaloga and brnaloga are reread from the screen
	 * only when the sync option is on; otherwise they keep their last values.
	 */
	public void printPressed(Component aControl) {		
		
		// With the option on, an existing header gets RAZMENA P unless it is Z. Nothing changes
		// when no header matches the key.
		if (Opcija.ukljuceno(Opcija.SINHRONIZACIJA)){ //ovo je za potrebe sinhronizacije
			saEkrana();
			ArrayList<Object> params = new ArrayList<Object>();
			params.add(new Integer(sklaid));
			params.add(new String(vrstanaloga));
			params.add(new Integer(brnaloga));
			CursorTableModel rs_provjera = DataCollector.vratiKursorZa("SELECT RAZMENA FROM putninalog WHERE SKLAID = ? AND VRSTANALOGA = ? AND BRNALOGA = ?",params);	

				if ((!rs_provjera.isEmpty())) { 

					if (!(rs_provjera.getStringAtCol("RAZMENA").equals("Z"))) {
						DataDoCode.izvrsiKod("UPDATE putninalog SET RAZMENA = 'P' WHERE SKLAID = ? AND VRSTANALOGA = ? AND BRNALOGA = ?",params);
					}
				}	
		}
		//----------------------------------------------------------------
		IzvPutniNalog form = new IzvPutniNalog(application, sifras, vrstanaloga, brnaloga);
		// The report frame receives the unit code, not sklaid, together with the order type and
		// number.
		application.showFrame(form);
			
		}
	}
