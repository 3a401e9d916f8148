/*
 * A Swing form for viewing, entering and deleting rows of the komt table. A list of codes, names
 * and addresses sits next to a 14-row grid of input fields. saEkrana copies the fields into the
 * record variables and naEkran copies them back. citanje fills the variables from the row matching
 * the typed code, upis writes them back, and brisanje deletes the row only when no dependent table
 * refers to it. Each database call uses the conditions and values queued by dodajUslov and
 * dodajUpis just before it, so they must be queued right before the read, insert or delete they
 * belong to. When Opcije.komtpred is true, every key also includes SIFRAP set to
 * Procedure.sifra_preduzeca.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.Opcije;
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
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Overrides the RegistarFrame hooks for building, laying out, reading, writing and deleting. The
 * private record variables are the shared state that these hooks pass between the screen and the
 * database.
 */
public class RegistarKomitenataAks extends RegistarFrame {

	// query ----------------------------------------------------------------
	public static final String opcG = Opcije.komtpred ? " where SIFRAP=? " : "";
	/**
	 * Column aliases 'Sifra', 'Naziv' and 'Adresa' are the names configureTable looks up, and
	 * column 0 is the code that onItemSelect copies into txtSifra. opcG adds a single "SIFRAP=?"
	 * parameter only when Opcije.komtpred is true; onShow supplies a parameter list in exactly
	 * that case.
	 */
	public static final String SQL_LIST =
		"select SIFRA as 'Sifra', " +
		" NAZIV as 'Naziv', " +
		" ADRESA as 'Adresa' " +
		" from komt " + opcG +
		" order by SIFRA";

	// record variables --------------------------------------------------------
	private int sifra=0;
	/**
	 * Record variables mirror the komt columns of the same meaning; text fields default to "" and
	 * numbers to 0 when no row is found.
	 */
	private String naziv="";
	private String zirorac="";
	private String tel="";
	private int mesto=0;
	private int djelatnost=0;
	private int odgovorne_osobe=0;
	private String entitet="";
	private int ptt=0;
	private String adresa="";
	private String maticni="";
	private String jib="";
	/**
	 * Filled by citanje from DATUM_U with its time part, shown read-only through
	 * Util.formatDateTime, and never sent by upis.
	 */
	private Date datupisa=null;
	private String pdvbroj="";
	private String email="";
	private String indikator="";
	private double rabat=0;
	private double vodprocenat=0;
	/**
	 * Shown read-only in txtUpisao by naEkran; upis does not write it.
	 */
	private String upisao="";
	private int valuta=0;
	private String napomena="";
	private Boolean tender=false;
	private double cenatendera=0;
	private Boolean vod=false;
	private double mincenanaloga=0;
	private String novaadresa="";
	private String ugovovrenecene="";
	/**
	 * Kept as 1 or 0 to mirror checkKes: citanje turns the KES boolean into 1 or 0 and upis writes
	 * the int back.
	 */
	private int kes=0;
	private int referneca=0;
	private String poslovnajedinica="";
	private int idcen=0;
	private double jedinstvenacena=0;
	private int otcen=0;
	private double smsiznos=0;
	private Boolean elektronskipotpis=false;
	private Boolean pdv=false;
	private int brojdana=0;
	/**
	 * Same 1/0 convention as kes, tied to checkBlokiran and the BLOKIRAN column.
	 */
	private int blokiran=0;
	private Date datum_ug=null;
	private Date datum_isteka_ug=null;
	private Date datum_aneksa=null;
	private Boolean tuzen=false;
	private double tuzeniiznos=0;
	private Date datum_tuzbe=null;
	
	// component variables ---------------------------------------------------
	// tab KOMITENTI
	private JTextField txtEntitet;
	/**
	 * Key field of the form: citanje, upis and brisanje all locate the row through the code parsed
	 * from it.
	 */
	private JTextField txtSifra;
	/**
	 * Read-only; the focus listener on txtSifra writes into it, so it needs no data binding of its
	 * own.
	 */
	private JTextField txtSlobodnaSifra;
	private JTextField txtNaziv;
	private JTextField txtZirorac;
	private JTextField txtTel;
	private JTextField txtMesto;
	/**
	 * Read-only label field that the MESTO lookup on txtMesto fills with NAZIV for the typed place
	 * code.
	 */
	private JTextField txtMestoNatpis;
	private JTextField txtPtt;
	private JTextField txtAdresa;
	private JTextField txtMaticni;
	private JTextField txtJib;
	private JTextField txtDatUpisa;
	private JTextField txtUpisao;
	private JTextField txtPdv;
	private JTextField txtOtkup;
	private JTextField txtEmail;
	private JTextField txtIndikator;
	private JTextField txtIdentbroj;
	private JTextField txtPdvbroj;
	private JTextField txtRabat;
	private JTextField txtVodProcenat;
	/**
	 * Read by saEkrana as blokiran = 1 when selected, else 0.
	 */
	private JCheckBox checkBlokiran;
	private JTextField txtValuta;
	private JTextField txtNapomena;
	private JTextField txtTender;
	private JTextField txtCenaTendera;
	private JTextField txtVod;
	private JTextField txtMinCenaNaloga;
	private JTextField txtNovaAdresa;
	private JTextField txtUgovovreneCene;
	private JCheckBox checkKes;
	private JTextField txtReferenca;
	private JTextField txtPoslovnaJed;
	private JTextField txtIdCena;
	private JTextField txtJedinstvenaCena;
	private JTextField txtOtCena;
	private JTextField txtOsiguranje;
	private JTextField txtCenaOtkupa;
	private JTextField txtSmsIznos;
	private JTextField txtDgl;
	private JTextField txtDglIznos;
	private JTextField txtUbrzanaDostava;
	private JTextField txtUbrzanaDostavaCena;
	private JTextField txtPovrat;
	private JTextField txtPovratProcenat;
	private JTextField txtOsiguranjeProcenta;
	private JTextField txtElektronskiPotpis;
	private JTextField txtIznosNaplateOtkupaDo;
	private JTextField txtBrojDana;
	private JTextField txtProcenatNaplateOtkupa;
	private JTextField txtDatumUg;
	private JTextField txtDatumIstekaUg;
	private JTextField txtDatumAneksa;
	private JTextField txtDjelatnost;
	private JTextField txtOdgovornaOsoba;
	private JTextField txtTuzen;
	private JTextField txtTuzeniIznos;
	private JTextField txtDatumTuzbe;

	/**
	 * Backs the list table; onShow runs SQL_LIST into it and posleUspeleAkcije requeries it after
	 * every successful action.
	 */
	private DBTableModel mdlSpisak;

	private static final long serialVersionUID = 1L;


	/**
	 * The window height depends on Procedure.fh: with a value of 1.5 the second size argument is
	 * 100 + (int) 30.0 = 130.
	 */
	public RegistarKomitenataAks(Application aApp) {
		super(aApp, 300, 100 + (int) (Procedure.fh * 20));

		setTitle("Registar komitenata Ask");

		// setup table model & table
		mdlSpisak = new DBTableModel();
		// The list model is attached here, but it only gets rows and columns when onShow sets its
		// query.
		getTable().setModel(mdlSpisak);

		// Sizes the window to the components built by initComponents and placed by
		// layoutComponents.
		pack();
		// Entry starts at the code field, because every other check and lookup needs a code first.
		SwingUtil.setFocusTo(txtSifra, true);
	}
	/**
	 * Builds every field with its document, which limits what can be typed, and wires its
	 * listeners. Field widths passed to SwingUtil are in the same units as the label widths used
	 * in layoutComponents.
	 */
	@Override
	protected void initComponents() {
		// find
		txtSifra = SwingUtil.createSelectAllTextField(100, true, 4);
		// Integer fields in this form use NumberDocument(11), and saEkrana parses them with
		// strToIntDef.
		txtSifra.setDocument(new NumberDocument(11));
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(502);

		// On focus, fills txtSlobodnaSifra from the komt SIFRA column, scoped by company when
		// Opcije.komtpred is set. The same SIFRAK column name appears in the kontrola cleanup done
		// by onClose.
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,
				txtSlobodnaSifra, "komt", "SIFRA", Opcije.komtpred, potvrda,
				"SIFRAK"));
		// pokret za search  
		txtSifra.addKeyListener(KeyListeners.browseKomt(txtSifra,  application, potvrda));

		// data
		txtNaziv = SwingUtil.createSelectAllTextField(603, true);
		// Most editable fields get a ProveraUnosaListener bound to this frame. The per-field
		// checks it relies on are in unosIspravanDo, which validates only the fields before the
		// control it is given.
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(200));
		// A second focus listener on the name field loads the whole record for the typed code.
		// onItemSelect also triggers it directly through odreagujZa when a list row is picked
		// outside edit mode.
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

		txtZirorac = SwingUtil.createSelectAllTextField(324, true);
		txtZirorac.setDocument(new StringDocument(80));
		txtTel = SwingUtil.createSelectAllTextField(220, true);
		txtTel.setDocument(new StringDocument(100));

		// The place code is required: unosIspravanDo rejects 0, which is also what empty or
		// unparsable text becomes.
		txtMesto = SwingUtil.createSelectAllTextField(100, true, 4);
		txtMesto.addFocusListener(new ProveraUnosaListener(this));
		txtMesto.setDocument(new NumberDocument(11));
		txtMestoNatpis = SwingUtil.createReadOnlyTextField(224);
		// Looks up NAZIV in MESTO by SIFRA and shows it in txtMestoNatpis. Because setText causes
		// no focus event, naEkran refreshes this lookup itself through odreagujZa.
		txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto,
				txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
		// pokret za search
		txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, application));
		
		// The postal number is required and, like mesto, a value of 0 counts as missing.
		txtPtt = SwingUtil.createSelectAllTextField(75, true);
		txtPtt.setDocument(new NumberDocument(11));
		txtPtt.addFocusListener(new ProveraUnosaListener(this));

		txtAdresa = SwingUtil.createSelectAllTextField(324, true);
		txtAdresa.setDocument(new StringDocument(50));
		txtAdresa.addFocusListener(new ProveraUnosaListener(this));
	
		txtMaticni = SwingUtil.createSelectAllTextField(220, true);
		txtMaticni.addFocusListener(new ProveraUnosaListener(this));
		txtMaticni.setDocument(new StringDocument(20));


		// Entity code; saEkrana expands short entries into full codes before it is stored.
		txtEntitet = SwingUtil.createSelectAllTextField(25, true);
		txtEntitet.addFocusListener(new ProveraUnosaListener(this));
		txtEntitet.setDocument(new StringDocument(3));
		// The allowed entity codes depend on Opcije.verzija: "S" gives SRB/INO/KIM, "H" gives
		// HR/INO/EU, "C" gives MNE/INO, and any other value gives RS/FBH/INO/BD. The label in
		// layoutComponents uses the same branches.
		txtEntitet.setDocument(new SelectOneDocument(Opcije.verzija.equalsIgnoreCase("S")?new String[]{"SRB","INO","KIM"}:Opcije.verzija.equalsIgnoreCase("H")?new String[]{"HR","INO","EU"}:Opcije.verzija.equalsIgnoreCase("C")?new String[]{"MNE","INO"}:new String[]{"RS","FBH","INO","BD"},true));
		
		txtJib = SwingUtil.createSelectAllTextField(151, true);
		txtJib.addFocusListener(new ProveraUnosaListener(this));
		txtJib.setDocument(new StringDocument(20));

		txtIdentbroj = SwingUtil.createSelectAllTextField(162, true);
		txtIdentbroj.addFocusListener(new ProveraUnosaListener(this));
		txtIdentbroj.setDocument(new StringDocument(20));
		txtPdvbroj = SwingUtil.createSelectAllTextField(182, true);
		txtPdvbroj.addFocusListener(new ProveraUnosaListener(this));
		txtPdvbroj.setDocument(new StringDocument(20));

		txtDjelatnost = SwingUtil.createSelectAllTextField(35, true, 4);
		txtDjelatnost.addFocusListener(new ProveraUnosaListener(this));
		txtDjelatnost.setDocument(new NumberDocument(11));
		// pokret za search 
		txtDjelatnost.addKeyListener(KeyListeners.browseDjelatnost(txtDjelatnost,
				application));
		
		txtOdgovornaOsoba = SwingUtil.createSelectAllTextField(35, true, 4);
		txtOdgovornaOsoba.addFocusListener(new ProveraUnosaListener(this));
		txtOdgovornaOsoba.setDocument(new NumberDocument(11));
		// pokret za search 

		txtOdgovornaOsoba.addKeyListener(KeyListeners.browseOdgOsoba(txtOdgovornaOsoba,
				application));
		
		txtEmail = SwingUtil.createSelectAllTextField(134, true);
		txtEmail.addFocusListener(new ProveraUnosaListener(this));
		txtEmail.setDocument(new StringDocument(100));

		// One-character indicator; its label in the layout asks for P or F.
		txtIndikator = SwingUtil.createSelectAllTextField(20, true);
		txtIndikator.addFocusListener(new ProveraUnosaListener(this));
		txtIndikator.setDocument(new StringDocument(1));
	
		// section - Prefs. NAPREDNI
		txtRabat = SwingUtil.createSelectAllTextField(100, true, 4);
		txtRabat.addFocusListener(new ProveraUnosaListener(this));
		// Decimal documents take a second argument: (9,2) here and for minimal order price and
		// sued amount, (9,5) for unit price and (9,3) for SMS price.
		txtRabat.setDocument(new NumberDocument(9,2));
	
		// Price list number. Three lookups into CENOVNIK_KOMITENTI by BROJCJENOVNIKA hang off this
		// field and fill the VOD percent, tender price and VOD flag fields.
		txtIdCena = SwingUtil.createSelectAllTextField(50, true, 4);
		txtIdCena.setDocument(new NumberDocument(6));
		txtIdCena.addFocusListener(new ProveraUnosaListener(this));
		// Read-only; shows VODPROCENAT from the price list lookup registered on txtIdCena.
		txtVodProcenat = SwingUtil.createReadOnlyTextField(25);
		
		
		// Each NazivPoKljucuListener copies one column of the matched row into its target field.
		// naEkran refreshes all three lookups by calling odreagujZa(txtIdCena) once.
		txtIdCena.addFocusListener(new NazivPoKljucuListener(txtIdCena, txtVodProcenat,
				"CENOVNIK_KOMITENTI", "BROJCJENOVNIKA", "VODPROCENAT"));
		// Both check boxes are read and written only as 1/0 ints through blokiran and kes.
		checkBlokiran = SwingUtil.createJCheckBox("Blokiran");
		checkKes = SwingUtil.createJCheckBox("Keš");
		// Payment term in whole numbers; empty text is stored as 0 and is not treated as missing.
		txtValuta = SwingUtil.createSelectAllTextField(75, true);
		txtValuta.setDocument(new NumberDocument(11));
		txtValuta.addFocusListener(new ProveraUnosaListener(this));
		
		txtPdv = SwingUtil.createSelectAllTextField(35, true);
		txtPdv.addFocusListener(new ProveraUnosaListener(this));
		// DaNeDocument takes D/N input, and saEkrana reads it through getValue as a Boolean.
		// unosIspravanDo refuses empty text once validation moves past this field.
		txtPdv.setDocument(new DaNeDocument());
		// Free-text note limited to 100 characters, stored as NAPOMENA.
		txtNapomena = SwingUtil.createSelectAllTextField(608, true);
		txtNapomena.addFocusListener(new ProveraUnosaListener(this));
		txtNapomena.setDocument(new StringDocument(100));
		// section - Tender
		txtTender = SwingUtil.createReadOnlyTextField(20);
		txtTender.addFocusListener(new ProveraUnosaListener(this));
		txtTender.setDocument(new DaNeDocument());
		// Read-only; filled from CENATENDERA by the price list lookup on txtIdCena.
		txtCenaTendera = SwingUtil.createReadOnlyTextField(27);
		// Second lookup on txtIdCena, same table and key, target column CENATENDERA.
		txtIdCena.addFocusListener(new NazivPoKljucuListener(txtIdCena, txtCenaTendera,
				"CENOVNIK_KOMITENTI", "BROJCJENOVNIKA", "CENATENDERA"));
		// section - VOD
		txtVod = SwingUtil.createReadOnlyTextField(20);
		// Third lookup on txtIdCena, same table and key, target column VOD.
		txtIdCena.addFocusListener(new NazivPoKljucuListener(txtIdCena, txtVod,
				"CENOVNIK_KOMITENTI", "BROJCJENOVNIKA", "VOD"));
		
		
		// Minimum order price; parsed with strToDoubleDef, so empty text becomes 0.
		txtMinCenaNaloga = SwingUtil.createSelectAllTextField(55, true, 4);
		txtMinCenaNaloga.addFocusListener(new ProveraUnosaListener(this));
		txtMinCenaNaloga.setDocument(new NumberDocument(9,2));
		// Second address, free text up to 100 characters, stored as NOVAADRESA.
		txtNovaAdresa = SwingUtil.createSelectAllTextField(608, true);
		txtNovaAdresa.setDocument(new StringDocument(100));
		txtNovaAdresa.addFocusListener(new ProveraUnosaListener(this));
		// Kept in ugovovrenecene and written to the UGOVORENECENE column.
		txtUgovovreneCene = SwingUtil.createSelectAllTextField(50, true);
		txtUgovovreneCene.setDocument(new StringDocument(100));
		txtUgovovreneCene.addFocusListener(new ProveraUnosaListener(this));
		// Reference number stored as an int in REFERENCA; empty text becomes 0.
		txtReferenca = SwingUtil.createSelectAllTextField(40, true);
		txtReferenca.setDocument(new NumberDocument(11));
		txtReferenca.addFocusListener(new ProveraUnosaListener(this));
		txtPoslovnaJed = SwingUtil.createSelectAllTextField(40, true);
		txtPoslovnaJed.setDocument(new StringDocument(50));
		txtPoslovnaJed.addFocusListener(new ProveraUnosaListener(this));
		// Unit price with five decimals, the finest precision of any field here.
		txtJedinstvenaCena = SwingUtil.createSelectAllTextField(60, true, 4);
		txtJedinstvenaCena.addFocusListener(new ProveraUnosaListener(this));
		txtJedinstvenaCena.setDocument(new NumberDocument(9,5));
		txtOtCena = SwingUtil.createSelectAllTextField(40, true);
		txtOtCena.setDocument(new NumberDocument(11));
		txtOtCena.addFocusListener(new ProveraUnosaListener(this));
		// SMS price with three decimals, stored as SMSIZNOS.
		txtSmsIznos = SwingUtil.createSelectAllTextField(55, true, 4);
		txtSmsIznos.addFocusListener(new ProveraUnosaListener(this));
		txtSmsIznos.setDocument(new NumberDocument(9,3));
		txtElektronskiPotpis = SwingUtil.createSelectAllTextField(55, true);
		txtElektronskiPotpis.addFocusListener(new ProveraUnosaListener(this));
		// Electronic signature flag; like txtPdv it must not be left empty once validation goes
		// past it.
		txtElektronskiPotpis.setDocument(new DaNeDocument());
		
		txtDatumUg= SwingUtil.createSelectAllTextField(75, true);
		// Date fields use DateDocument, and saEkrana parses them with Util.strToDate. upis
		// replaces a null date with a fixed date parsed from "01.01.0001".
		txtDatumUg.setDocument(new DateDocument());
		txtDatumUg.addFocusListener(new ProveraUnosaListener(this));
		
		
		txtDatumIstekaUg = SwingUtil.createSelectAllTextField(75, true);
		txtDatumIstekaUg.setDocument(new DateDocument());
		txtDatumIstekaUg.addFocusListener(new ProveraUnosaListener(this));
		
		txtDatumAneksa = SwingUtil.createSelectAllTextField(75, true);
		txtDatumAneksa.setDocument(new DateDocument());
		txtDatumAneksa.addFocusListener(new ProveraUnosaListener(this));
	
	
		// Sued flag (D/N), required like the other DaNeDocument fields.
		txtTuzen = SwingUtil.createSelectAllTextField(20, true);
		txtTuzen.addFocusListener(new ProveraUnosaListener(this));
		txtTuzen.setDocument(new DaNeDocument());
		
		txtDatumTuzbe= SwingUtil.createSelectAllTextField(75, true);
		txtDatumTuzbe.setDocument(new DateDocument());
		txtDatumTuzbe.addFocusListener(new ProveraUnosaListener(this));
		
		// Amount sued for, two decimals, stored as TUZENIIZNOS.
		txtTuzeniIznos= SwingUtil.createSelectAllTextField(100, true, 4);
		txtTuzeniIznos.addFocusListener(new ProveraUnosaListener(this));
		txtTuzeniIznos.setDocument(new NumberDocument(9,2));
		
		// Number of days, last field in the entry order.
		txtBrojDana = SwingUtil.createSelectAllTextField(35, true, 4);
		txtBrojDana.addFocusListener(new ProveraUnosaListener(this));
		txtBrojDana.setDocument(new NumberDocument(11));
		// Last entry field: Tab moves on to the first button, the same component upis passes to
		// unosIspravanDo to run every check.
		txtBrojDana.setNextFocusableComponent(pnlButtons.getComponent(0));

		// Both fields are display-only: one shows the user who entered the record, the other the
		// entry date and time.
		txtUpisao = SwingUtil.createReadOnlyTextField(120);
		txtDatUpisa = SwingUtil.createReadOnlyTextField(120);
	}

	/**
	 * Places the fields into 14 flow rows, one row per grid cell; the row order matches the order
	 * of the checks in unosIspravanDo.
	 */
	@Override
	protected void layoutComponents(Container aContainer) {
		// The row count must match the number of pnl.add calls below; there are 14.
		JPanel pnl = createGridPane(14, 1);

		// row 1
		JPanel pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("Šifra:", 100));
		pnlRow.add(txtSifra);
		pnlRow.add(txtSlobodnaSifra);
		pnl.add(pnlRow);

		// row 2
		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("Naziv:", 100));
		pnlRow.add(txtNaziv);
		pnl.add(pnlRow);

		pnlRow = createFlowPane();
		// The place label text comes from Nazivi rather than a literal.
		pnlRow.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 100));
		pnlRow.add(txtMesto);
		pnlRow.add(txtMestoNatpis);
		pnlRow.add(SwingUtil.createJLabel("Ptt:", 60));
		pnlRow.add(txtPtt);
		pnl.add(pnlRow);

		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("Adresa:", 100));
		pnlRow.add(txtAdresa);
 
		pnlRow.add(SwingUtil.createJLabel("Tel:", 60));
		pnlRow.add(txtTel);
		pnl.add(pnlRow);

		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("Žiroračun:", 100));
		pnlRow.add(txtZirorac);
		pnlRow.add(SwingUtil.createJLabel("JMB:", 60));
		pnlRow.add(txtMaticni);

		pnl.add(pnlRow);

		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("E-mail:", 100));
		pnlRow.add(txtEmail);
	
		pnlRow.add(SwingUtil.createJLabel("PDV obveznik D ili N:", 155));
		pnlRow.add(txtPdv);
	
		pnlRow.add(SwingUtil.createJLabel("Oznaka(P ili F):", 85));
		pnlRow.add(txtIndikator);
				
		// The label shows the same entity choices that the SelectOneDocument on txtEntitet accepts
		// for the current Opcije.verzija.
		pnlRow.add(SwingUtil
				.createJLabel(
						Opcije.verzija.equalsIgnoreCase("S")?"Vrsta(SRB,INO,KIM)":Opcije.verzija.equalsIgnoreCase("H")?"Vrsta(HR,INO,EU)":Opcije.verzija.equalsIgnoreCase("C")?"Entitet(MNE,INO):": "Entitet(RS,FBH,BD ili INO):",  149));
		pnlRow.add(txtEntitet);

		pnl.add(pnlRow);

		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("PDV broj:", 100));
		pnlRow.add(txtPdvbroj);
		pnlRow.add(SwingUtil.createJLabel(Nazivi.JIB(true), 28));
		pnlRow.add(txtIdentbroj);
		pnlRow.add(SwingUtil.createJLabel("Djelatnost:", 63));
		pnlRow.add(txtDjelatnost);
	
		pnlRow.add(SwingUtil.createJLabel("Odg. osoba AKS:", 100));
		pnlRow.add(txtOdgovornaOsoba);
		pnl.add(pnlRow);
	
		//nap i nova adresa

		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("Napomena:", 100));
		pnlRow.add(txtNapomena);
		pnl.add(pnlRow);
		
		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("Nova adresa:", 100));
		pnlRow.add(txtNovaAdresa);
		pnl.add(pnlRow);
	
		
		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("Referenca:", 100));
		pnlRow.add(txtReferenca);
		pnlRow.add(SwingUtil.createJLabel("Poslovna jed.:", 85));
		pnlRow.add(txtPoslovnaJed);
		pnlRow.add(SwingUtil.createJLabel("Valuta:", 55));
		pnlRow.add(txtValuta);
		// Empty labels act as fixed-width spacers between controls.
		pnlRow.add(SwingUtil.createJLabel("", 7));
		pnlRow.add(checkKes);
		
		
		pnlRow.add(SwingUtil.createJLabel("Cjenovnik:", 63));
		pnlRow.add(txtIdCena);
		
		
		pnlRow.add(SwingUtil.createJLabel("", 5));
		// The action's name, "Ugovorene cijene", is the key the three-argument printPressed
		// matches to open the contracted prices form.
		JButton btn = createButton(new IzvStampaPodatakaAction(this,
				"Ugovorene cijene", ""));
		pnlRow.add(btn);
		
		pnl.add(pnlRow);

		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("Rabat:", 100));
		pnlRow.add(txtRabat);

		pnlRow.add(SwingUtil.createJLabel("Minimalna cijena naloga:", 150));
		pnlRow.add(txtMinCenaNaloga);
		
		pnlRow.add(SwingUtil.createJLabel("Jedin. cijena:", 100));
		pnlRow.add(txtJedinstvenaCena);
		pnlRow.add(SwingUtil.createJLabel("Otpremnice:", 70));
		pnlRow.add(txtOtCena);
		
		pnl.add(pnlRow);
		pnlRow = createFlowPane();
		
		pnlRow.add(SwingUtil.createJLabel("Cijena SMS-a:", 100));
		pnlRow.add(txtSmsIznos);
		
		pnlRow.add(SwingUtil.createJLabel("El. potpis (D,N):", 100));
		pnlRow.add(txtElektronskiPotpis);

		pnlRow.add(SwingUtil.createJLabel("", 20));
		// Entered-by and entry date sit without labels; naEkran fills them only for a found
		// record.
		pnlRow.add(txtUpisao);
		
		
		
		pnlRow.add(txtDatUpisa);

		pnl.add(pnlRow);
		
		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("Datum ugovora:", 100));
		pnlRow.add(txtDatumUg);
		
		pnlRow.add(SwingUtil.createJLabel("Datum isteka:", 85));
		pnlRow.add(txtDatumIstekaUg);
	
		pnlRow.add(SwingUtil.createJLabel("Datum aneksa:", 85));
		pnlRow.add(txtDatumAneksa);
	
		pnlRow.add(checkBlokiran);
		pnlRow.add(SwingUtil.createJLabel("", 15));
		// Same mechanism as the prices button; the name "Kontakt osoba" routes to the contact
		// person form.
		JButton btnKontaktOsoba = createButton(new IzvStampaPodatakaAction(this,
				"Kontakt osoba", ""));
		pnlRow.add(btnKontaktOsoba);
		
		pnl.add(pnlRow);

		pnlRow = createFlowPane();
		pnlRow.add(SwingUtil.createJLabel("Tužen", 100));
		pnlRow.add(txtTuzen);
		pnlRow.add(SwingUtil.createJLabel("Datum:", 50));
		pnlRow.add(txtDatumTuzbe);
		pnlRow.add(SwingUtil.createJLabel("Tuženi iznos:", 30));
		pnlRow.add(txtTuzeniIznos);
		pnlRow.add(SwingUtil.createJLabel("Br.dana:", 63));
		pnlRow.add(txtBrojDana);
		
		pnl.add(pnlRow);
		
		
		
	
		// dodaj panel
		aContainer.add(pnl);
	}




	/**
	 * Runs the list query; the parameter list is always built but passed only when the query
	 * contains the SIFRAP placeholder.
	 */
	@Override
	public void onShow() {
		// u spisak
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(Procedure.sifra_preduzeca));

		// Passing null when Opcije.komtpred is false matches SQL_LIST, which then has no "?" to
		// bind.
		mdlSpisak.setQuery(SQL_LIST, (Opcije.komtpred ? params : null));

		configureTable();
	}

	/**
	 * Sets widths for the three list columns, looking each one up by its SQL alias.
	 */
	@Override
	protected void configureTable() {
		// Before the first query the model has no columns and the named lookups below would find
		// nothing, so it returns early.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		// configure columns 0-1-2
		tblSpisak.setModel(mdlSpisak);

		// Each call gives three widths for a column found by its header name.
		SwingUtil.setColumn(tblSpisak, "Sifra", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Naziv", 200, 300, 500);
		SwingUtil.setColumn(tblSpisak, "Adresa", 200, 300, 500);
		// finish
		super.configureTable();
	}


	/**
	 * Copies every field into its record variable. Integers and decimals fall back to 0 when the
	 * text is empty or not a number, and D/N fields are read as Booleans through their
	 * DaNeDocument.
	 */
	@Override
	public void saEkrana() {
		// A code of 0 means none was entered; unosIspravanDo rejects it first.
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim() , 0);
	
	naziv= txtNaziv.getText().trim();
	mesto= NumberUtil.strToIntDef(txtMesto.getText().trim(), 0);
    ptt= NumberUtil.strToIntDef(txtPtt.getText().trim(), 0);
    adresa=txtAdresa.getText().trim();
    tel=txtTel.getText().trim();
	zirorac=txtZirorac.getText().trim();
	maticni=txtMaticni.getText().trim();
	email=txtEmail.getText().trim();
	// The cast holds because initComponents gave txtPdv a DaNeDocument.
	pdv=((DaNeDocument)txtPdv.getDocument()).getValue();
	indikator=txtIndikator.getText().trim();
	
	// Expands short entity entries case-insensitively and writes them back to the field before
	// reading it. For example "f" or "fb" becomes "FBH" and "sr" becomes "SRB". Any other text
	// stays as typed. The mapping does not depend on Opcije.verzija.
	if("R".equalsIgnoreCase(txtEntitet.getText().trim()) || "RS".equalsIgnoreCase(txtEntitet.getText().trim())){
		txtEntitet.setText("RS");
	}else if("F".equalsIgnoreCase(txtEntitet.getText().trim())|| "FB".equalsIgnoreCase(txtEntitet.getText().trim())){
		txtEntitet.setText("FBH");
	}else if("B".equalsIgnoreCase(txtEntitet.getText().trim()) || "BD".equalsIgnoreCase(txtEntitet.getText().trim())){
		txtEntitet.setText("BD");
	}else if("I".equalsIgnoreCase(txtEntitet.getText().trim()) || "IN".equalsIgnoreCase(txtEntitet.getText().trim())){
		txtEntitet.setText("INO");
	}else if("S".equalsIgnoreCase(txtEntitet.getText().trim()) || "SR".equalsIgnoreCase(txtEntitet.getText().trim())){
		txtEntitet.setText("SRB");
	}else if("H".equalsIgnoreCase(txtEntitet.getText().trim()) || "HR".equalsIgnoreCase(txtEntitet.getText().trim())){
		txtEntitet.setText("HR");
	}else if("M".equalsIgnoreCase(txtEntitet.getText().trim()) || "MNE".equalsIgnoreCase(txtEntitet.getText().trim())){
		txtEntitet.setText("MNE");
	}
	
	// Read after the rewrite above, so the stored value is the expanded code.
	entitet= txtEntitet.getText().trim();
	pdvbroj=txtPdvbroj.getText().trim();
	jib=txtIdentbroj.getText().trim();
	djelatnost= NumberUtil.strToIntDef(txtDjelatnost.getText().trim(), 0);
	odgovorne_osobe= NumberUtil.strToIntDef(txtOdgovornaOsoba.getText().trim(), 0);
	rabat=NumberUtil.strToDoubleDef(txtRabat.getText().trim(), 0);
	// section - Prefs.
	blokiran=checkBlokiran.isSelected()?1:0;
	
	mincenanaloga=NumberUtil.strToDoubleDef(txtMinCenaNaloga.getText().trim(), 0);
	napomena=txtNapomena.getText().trim();
	novaadresa=txtNovaAdresa.getText().trim();
	ugovovrenecene=txtUgovovreneCene.getText().trim();
	referneca=NumberUtil.strToIntDef(txtReferenca.getText().trim(), 0);
	poslovnajedinica=txtPoslovnaJed.getText().trim();
	idcen=  NumberUtil.strToIntDef(txtIdCena.getText().trim(), 0);
	kes= checkKes.isSelected()?1:0;
	valuta=NumberUtil.strToIntDef(txtValuta.getText().trim(), 0);
	jedinstvenacena=NumberUtil.strToDoubleDef(txtJedinstvenaCena.getText().trim(), 0);
	otcen=NumberUtil.strToIntDef(txtOtCena.getText().trim(), 0);
	smsiznos=NumberUtil.strToDoubleDef(txtSmsIznos.getText().trim(), 0);
	// Like pdv, this cast holds because of the DaNeDocument set on the field.
	elektronskipotpis=((DaNeDocument)txtElektronskiPotpis.getDocument()).getValue();
	// Date text goes through Util.strToDate; upis handles a null result.
	datum_ug=Util.strToDate(txtDatumUg.getText().trim());
	datum_isteka_ug=Util.strToDate(txtDatumIstekaUg.getText().trim());
	datum_aneksa=Util.strToDate(txtDatumAneksa.getText().trim());

	tuzen=((DaNeDocument)txtTuzen.getDocument()).getValue();
	tuzeniiznos=NumberUtil.strToDoubleDef(txtTuzeniIznos.getText().trim(), 0);
	datum_tuzbe=Util.strToDate(txtDatumTuzbe.getText().trim());
	// Days field, parsed like the other integers with 0 as the fallback.
	brojdana= NumberUtil.strToIntDef(txtBrojDana.getText().trim(), 0);
	
	
}
	
	/**
	 * Writes the record variables to the fields. When no record was found every field is cleared
	 * except txtSifra, which keeps the typed code so a new record can be entered under it.
	 */
	@Override
	public void naEkran() {
		if (slogPronadjen) {
			txtSifra.setText(String.valueOf(sifra));
		}
		//data
		txtNaziv.setText(slogPronadjen ? naziv : "");
		txtMesto.setText(slogPronadjen ? mesto +"" : "");
		txtPtt.setText(slogPronadjen ? ptt +"" : "");
		txtAdresa.setText(slogPronadjen ? adresa : "");
		txtTel.setText(slogPronadjen ? tel : "");
		txtZirorac.setText(slogPronadjen ? zirorac : "");
		txtMaticni.setText(slogPronadjen ? maticni : "");
		txtEmail.setText(slogPronadjen ? email : "");
		// Booleans are shown as "D" or "N", the same letters upis writes.
		txtPdv.setText(slogPronadjen ? (pdv ? "D" : "N") : "");
		txtIndikator.setText(slogPronadjen ? indikator : "");
		txtDjelatnost.setText(slogPronadjen ? djelatnost + "" : "");
		txtOdgovornaOsoba.setText(slogPronadjen ? odgovorne_osobe + "" : "");
		txtEntitet.setText(slogPronadjen ? entitet : "");
		txtValuta.setText(slogPronadjen ? valuta + "" : "");
		txtPdvbroj.setText(slogPronadjen ? pdvbroj : "");
		txtIdentbroj.setText(slogPronadjen ? jib : "" );
		// section - general
		txtRabat.setText(slogPronadjen ? rabat + "" : "");
		// section - Prefs
		checkBlokiran.setSelected(slogPronadjen?blokiran==1:false);
		// section - Tender
		txtTender.setText(slogPronadjen ? (tender ? "D" : "N") : "");
		// When no record is found the tender and VOD display fields are cleared along with the
		// rest.
		txtCenaTendera.setText(slogPronadjen  ? cenatendera + ""  : "");
		// section - VOD
		txtVod.setText(slogPronadjen ? (vod ? "D" : "N") : "");
		txtVodProcenat.setText(slogPronadjen ? vodprocenat + "" : "");
		
		txtMinCenaNaloga.setText(slogPronadjen ? mincenanaloga + "" : "");
		txtNapomena.setText(slogPronadjen ? napomena + "" : "");
		txtNovaAdresa.setText(slogPronadjen ? novaadresa  + "" : "");
		txtUgovovreneCene.setText(slogPronadjen ? ugovovrenecene + "" : "");
		txtReferenca.setText(slogPronadjen ? referneca  + "" : "");
		txtPoslovnaJed.setText(slogPronadjen ? poslovnajedinica  + "" : "");
		txtIdCena.setText(slogPronadjen ? idcen  + "" : "");
		checkKes.setSelected(slogPronadjen?kes==1:false);
		txtJedinstvenaCena.setText(slogPronadjen ? jedinstvenacena  + "" : "");
		txtOtCena.setText(slogPronadjen ? otcen  + "" : "");
		txtSmsIznos.setText(slogPronadjen ? smsiznos  + "" : "");
		txtElektronskiPotpis.setText(slogPronadjen ? (elektronskipotpis ? "D" : "N") : "");
		txtUpisao.setText(slogPronadjen ? upisao  + "" : "");
		// Entry date shows date and time; the contract and lawsuit dates below show the date only.
		txtDatUpisa.setText(slogPronadjen ? Util.formatDateTime(datupisa)
				: "");
		
		txtDatumUg.setText(slogPronadjen ? Util.formatDate(datum_ug)
				: "");
	
		txtDatumIstekaUg.setText(slogPronadjen ? Util.formatDate(datum_isteka_ug)
				: "");
	
		txtDatumAneksa.setText(slogPronadjen ? Util.formatDate(datum_aneksa)
				: "");
		
		txtTuzen.setText(slogPronadjen ? (tuzen ? "D" : "N") : "");
		txtTuzeniIznos.setText(slogPronadjen ? tuzeniiznos  + "" : "");
		txtDatumTuzbe.setText(slogPronadjen ? Util.formatDate(datum_tuzbe)
				: "");
		txtBrojDana.setText(slogPronadjen ? brojdana + "" : "");

		
		// setText causes no focus event, so the lookup labels are refreshed here after a load or a
		// clear.
		NazivPoKljucuListener.odreagujZa(txtMesto);
		NazivPoKljucuListener.odreagujZa(txtDjelatnost);
		NazivPoKljucuListener.odreagujZa(txtOdgovornaOsoba);
		NazivPoKljucuListener.odreagujZa(txtIdCena);
		
	}

	/**
	 * Reads the row for the typed code into the record variables, resetting each to its default
	 * when no row matches, and returns whether a row was found.
	 */
	@Override
	public boolean citanje() {
		// Takes the code from the screen first; conditions are then queued for readTab, which uses
		// them.
		saEkrana();
		if(Opcije.komtpred)
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		// read from database
		CursorTableModel rs = readTab("komt");
		// Every assignment below depends on this flag, so a missing row leaves all variables at
		// their empty defaults.
		slogPronadjen = !rs.isEmpty();
		// transfer to the model
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
		mesto = slogPronadjen ? rs.getIntAtCol("MESTO") : 0;
	
		ptt = slogPronadjen ? rs.getIntAtCol("PTT") : 0;
		adresa = slogPronadjen ? rs.getStringAtCol("ADRESA") : "";
		tel = slogPronadjen ? rs.getStringAtCol("TEL") : "";
	
	  	zirorac = slogPronadjen ? rs.getStringAtCol("ZIRORAC") : "";
		maticni = slogPronadjen ? rs.getStringAtCol("MATICNI") : "";
		email = slogPronadjen ? rs.getStringAtCol("EMAIL") : "";
	
		// D/N columns are read with getBoolEunAtCol, while BLOKIRAN and KES below use
		// getBooleanAtCol and are turned into 1 or 0.
		pdv = slogPronadjen ? rs.getBoolEunAtCol("PDV") : false;
		indikator = slogPronadjen ? rs.getStringAtCol("INDIKATOR") : "";
		
		entitet = slogPronadjen ? rs.getStringAtCol("ENTITET") : "";
	
		pdvbroj = slogPronadjen ? rs.getStringAtCol("PDVBROJ") : "";
		jib = slogPronadjen ? rs.getStringAtCol("IDENTBROJ") : "";
		
		djelatnost = slogPronadjen ? rs.getIntAtCol("DJELATNOST") : 0;
		odgovorne_osobe = slogPronadjen ? rs.getIntAtCol("ODGOVORNE_OSOBE") : 0;
		mesto = slogPronadjen ? rs.getIntAtCol("MESTO") : 0;	
		rabat = slogPronadjen ? rs.getDoubleAtCol("RABAT") : 0;
		blokiran=slogPronadjen?rs.getBooleanAtCol("BLOKIRAN")==true?1:0:0;
		mincenanaloga = slogPronadjen ? rs.getDoubleAtCol("MINCENANALOGA") : 0;
		napomena = slogPronadjen ? rs.getStringAtCol("NAPOMENA") : "";
		novaadresa = slogPronadjen ? rs.getStringAtCol("NOVAADRESA") : "";
		ugovovrenecene = slogPronadjen ? rs.getStringAtCol("UGOVORENECENE") : "";
		referneca = slogPronadjen ? rs.getIntAtCol("REFERENCA") : 0;
		poslovnajedinica = slogPronadjen ? rs.getStringAtCol("POSLOVNAJEDINICA") : "";
		idcen = slogPronadjen ? rs.getIntAtCol("IDCEN") : 0;
		kes=slogPronadjen?rs.getBooleanAtCol("KES")==true?1:0:0;
		valuta = slogPronadjen ? rs.getIntAtCol("VALUTA") : 0;
		jedinstvenacena = slogPronadjen ? rs.getDoubleAtCol("JEDINSTVENACENA") : 0;
		otcen = slogPronadjen ? rs.getIntAtCol("OT_CEN") : 0;
		smsiznos = slogPronadjen ? rs.getDoubleAtCol("SMSIZNOS") : 0;
		elektronskipotpis = slogPronadjen ? rs.getBoolEunAtCol("ELEKTRONSKIPOTPIS") : false;
		// DATUM_U is read with its time part, matching the formatDateTime display in naEkran.
		datupisa = slogPronadjen ? rs.getDateTimeAtCol("DATUM_U") : null;
		datum_ug = slogPronadjen ? rs.getDateAtCol("DATUM_UG") : null;
		datum_isteka_ug = slogPronadjen ? rs.getDateAtCol("DATUM_ISTEKA_UG") : null;
		datum_aneksa = slogPronadjen ? rs.getDateAtCol("DATUM_ANEKSA") : null;
		tuzen= slogPronadjen ? rs.getBoolEunAtCol("TUZEN") :false ; 
		tuzeniiznos=slogPronadjen ? rs.getDoubleAtCol("TUZENIIZNOS") : 0;
		datum_tuzbe=slogPronadjen ? rs.getDateAtCol("DATUM_TUZBE") : null;
		brojdana=slogPronadjen ? rs.getIntAtCol("BROJDANA") : 0;
		return slogPronadjen;
	}


	/**
	 * Copies the picked row's code into txtSifra. In edit mode it moves focus to the name;
	 * otherwise it fires the name field's load-by-code listener directly.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode)
			SwingUtil.setFocusTo(txtNaziv, true);
		else
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
	}

	/**
	 * After a successful save or delete, refreshes the list, clears the form with slogPronadjen
	 * false, and returns to the code field.
	 */
	@Override
	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	/**
	 * Validates, checks that the PDV number is not already used by another client, queues the key
	 * and all columns, then calls insertTab.
	 */
	@Override
	public boolean upis() {
		// The first button matches none of the field checks in unosIspravanDo, so every check up
		// to the end runs.
		if (!unosIspravanDo(pnlButtons.getComponent(0)))
			return false;
		
		// check whether the PDV number is already used by another client
		if (pdv == true) {
			// The duplicate check always filters by SIFRAP, while the key conditions below add it
			// only when Opcije.komtpred is set.
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("PDVBROJ", pdvbroj);
			CursorTableModel rs = findCol("komt", "SIFRA");
			// A match with the same code is this record itself, so only a different code counts.
			// The user may confirm to save anyway; declining returns to the PDV number.
			if(!rs.isEmpty()&&rs.getIntAtCol("SIFRA")!=sifra){
				boolean result = SwingUtil
				.izmjenaPotvrdjena(this,
						"Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  "
								+ rs.getStringAtCol("SIFRA")+" !");
			if (result == false){
				SwingUtil.setFocusTo(txtPdvbroj, true);
				return false;
			}	
			}
		}
		// setup update
		if(Opcije.komtpred)
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("sifra", sifra);
		dodajUpis("NAZIV", naziv);
		dodajUpis("MESTO", mesto);
		dodajUpis("PTT", ptt);
		dodajUpis("ADRESA", adresa);
	
		dodajUpis("TEL", tel);
	
		dodajUpis("ZIRORAC", zirorac);
		
		dodajUpis("MATICNI", maticni);
		
		dodajUpis("EMAIL", email);
		
		// Booleans are written as "D" or "N", the same letters naEkran shows.
		dodajUpis("PDV", pdv ? "D" : "N");
		
		dodajUpis("INDIKATOR", indikator);
		
		dodajUpis("ENTITET", entitet);
		
		dodajUpis("PDVBROJ", pdvbroj);
		dodajUpis("IDENTBROJ", jib);
		dodajUpis("DJELATNOST", djelatnost);
		dodajUpis("ODGOVORNE_OSOBE", odgovorne_osobe);
		
		dodajUpis("RABAT", rabat);
		dodajUpis("BLOKIRAN", blokiran);
		dodajUpis("MINCENANALOGA", mincenanaloga);
		dodajUpis("NAPOMENA", napomena);
		dodajUpis("NOVAADRESA", novaadresa);
		dodajUpis("UGOVORENECENE", ugovovrenecene);
		dodajUpis("REFERENCA", referneca);
		dodajUpis("POSLOVNAJEDINICA", poslovnajedinica);
		dodajUpis("IDCEN", idcen);
		dodajUpis("KES", kes);
		dodajUpis("VALUTA", valuta);
		dodajUpis("JEDINSTVENACENA", jedinstvenacena);
		dodajUpis("OT_CEN", otcen);
		dodajUpis("SMSIZNOS", smsiznos);
		dodajUpis("ELEKTRONSKIPOTPIS", elektronskipotpis ? "D" : "N");
		// A null contract date is sent as the date parsed from "01.01.0001"; the same rule applies
		// to the expiry, annex and lawsuit dates.
		dodajUpis("DATUM_UG", (datum_ug==null?Util.strToDate("01.01.0001"):datum_ug));
		
		dodajUpis("DATUM_ISTEKA_UG", (datum_isteka_ug==null?Util.strToDate("01.01.0001"):datum_isteka_ug ));
		
		dodajUpis("DATUM_ANEKSA", (datum_aneksa==null?Util.strToDate("01.01.0001"):datum_aneksa));
		

		dodajUpis("TUZEN", tuzen ? "D" : "N");
		dodajUpis("TUZENIIZNOS", tuzeniiznos);
		dodajUpis("DATUM_TUZBE", (datum_tuzbe==null?Util.strToDate("01.01.0001"):datum_tuzbe));
		dodajUpis("BROJDANA", brojdana);
		
		
		// Records the current user's code with every save.
		dodajUpis("SIFKOR", Procedure.sifra_korisnika);
		
		// update
		
		boolean result = insertTab("komt");
		return result;
	}

	/**
	 * Deletes the record by its ID unless any dependent table refers to that ID; in that case it
	 * shows a message and returns false.
	 */
	@Override
	public boolean brisanje() {
		boolean result = false;
		// setup delete
		if(Opcije.komtpred)
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		// Looks up the row ID for the code. A missing row gives 0, and the dependency checks below
		// then run with ID 0.
		CursorTableModel rs = findCol("komt", "ID");
		int komtid= !rs.isEmpty()? rs.getIntAtCol("ID"):0;
		// Seven references are checked: KOMTID in promet, predrac, poslovna, nal and dokumenti,
		// and UVOZNIKID and SIFRAPRID in nomen. Evaluation stops at the first hit.
		if(provjera("promet","KOMTID", komtid)
				||provjera("predrac", "KOMTID", komtid)
				||provjera("poslovna", "KOMTID", komtid)
				||provjera("nomen", "UVOZNIKID", komtid)
				||provjera("nomen", "SIFRAPRID", komtid)
				||provjera("nal", "KOMTID", komtid)
				||provjera("dokumenti", "KOMTID", komtid)){
			SwingUtil.prikaziNeispravanUnos(this,
			"Ne možete brisati komitenta na kojem postoji promet!");
			SwingUtil.setFocusTo(txtSifra, true);
		}else{
			// delete
			dodajUslov("ID", komtid);
			// The delete is keyed by the row ID queued just before it, not by the code.
			result = deleteTab("komt");
	}
		return result;
	}

	/**
	 * Reads the record first so the confirmation can show its name; stops when the code matches no
	 * row or the user declines.
	 */
	@Override
	public void deletePressed(Component aControl) {
		if (citanje() == false)
			return;
		boolean potvrda = SwingUtil
				.brisanjePotvrdjeno(this, "Komitent \"" + naziv + "\"");
		if (potvrda == false)
			return;
		// Passed on to the inherited handling only after both checks succeed.
		super.deletePressed(aControl);
	}

	/**
	 * The print button opens a separate StampaKomitent frame and does not use the current record.
	 */
	@Override
	public void printPressed(Component aControl) {
		StampaKomitent form = new StampaKomitent(application);
		application.showFrame(form);
	}

	/**
	 * Checks fields in screen order and stops at the given control, returning true without
	 * checking that control itself. For example, leaving txtAdresa checks the code, name, place
	 * and postal number, but not the address. The first failure shows a message, moves focus to
	 * the failing field and returns false.
	 */
	@Override
	public boolean unosIspravanDo(Component aControl) {
		// Leaving the code field only binds the client browse to it; there is nothing before it to
		// check.
		if (aControl == txtSifra) {
			  KeyListeners.poveziBrowseKomt(txtSifra, application, potvrda);
			return true;
		}

		// Refreshes the record variables, including the entity expansion, so the checks below see
		// the current text.
		saEkrana();
		
		// sifra
		if (sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru KOMITENTA.");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}
		
		// naziv
		if (aControl == txtNaziv)
			return true;
		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv komitenta.");
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;

		}
		if (aControl == txtMesto)
			return true;
		if (mesto == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru MESTA.");
			SwingUtil.setFocusTo(txtMesto, true);
			return false;
		}
		
		if (aControl == txtPtt)
			return true;
		if (ptt == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite poštanski broj.");
			SwingUtil.setFocusTo(txtPtt, true);
			return false;
		}
		if (aControl == txtAdresa)
			return true;
		if (adresa.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite adresu komitenta.");
			SwingUtil.setFocusTo(txtAdresa, true);
			return false;

		}
		
		if (aControl == txtTel)
			return true;
		if (aControl == txtZirorac)
			return true;
		if (aControl == txtMaticni)
			return true;
		if (aControl == txtEmail)
			return true;
		if (aControl == txtPdv)
			return true;
		// PDV flag must be D or N, checked on its raw text since the Boolean cannot show
		// emptiness.
		if(txtPdv.getText().length() == 0)
		{
			JOptionPane.showMessageDialog(this, "Unesite D ili N.",
					"Neispravan unos", JOptionPane.WARNING_MESSAGE);
			SwingUtil.setFocusTo(txtPdv, true);
			return false;
		}
		
			
		if (aControl == txtIndikator)
			return true;

		
		if (aControl == txtEntitet)
			return true;
		
		// The message lists the entity codes for the current Opcije.verzija; for "S" it names SRB
		// or INO.
		if (entitet.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, Opcije.verzija.equalsIgnoreCase("S")?" Unesite  SRB ili INO!":Opcije.verzija.equalsIgnoreCase("H")?" Unesite  HR ili INO!":Opcije.verzija.equalsIgnoreCase("C")?" Unesite  MNE ili INO!":" Unesite entitet (RS ,BIH,INO,BD)!");
			SwingUtil.setFocusTo(txtEntitet, true);
			return false;
		}
		
		
		
		if (aControl == txtPdvbroj)
			return true;
		// A PDV number is required only for PDV payers, and never when Opcije.verzija is "S".
		if (pdvbroj.length() == 0 && pdv == true &&!Opcije.verzija.equalsIgnoreCase("S")) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite PDV BROJ komitenta.");
			SwingUtil.setFocusTo(txtPdvbroj, true);
			return false;
	}
		// Leaving the ID number field runs the duplicate PDV number check; upis repeats it because
		// a full validation passes this branch without entering it.
		if (aControl == txtIdentbroj) {
		
			if (pdv == true) {
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("PDVBROJ", pdvbroj);
				CursorTableModel rs = findCol("komt", "SIFRA");
				if(!rs.isEmpty()&&rs.getIntAtCol("SIFRA")!=sifra){
					boolean result = SwingUtil
					.izmjenaPotvrdjena(this,
							"Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  "
									+ rs.getStringAtCol("SIFRA")+" !");
				if (result == false){
					SwingUtil.setFocusTo(txtPdvbroj, true);
					return false;
				}	
				}
			}
			return true;
		}
		
		
		
		// From here to the electronic signature field the fields have no checks, so reaching any
		// of them returns true.
		if (aControl == txtDjelatnost)
			return true;

		if (aControl == txtOdgovornaOsoba)
			return true;

		if (aControl == txtNapomena)
			return true;
		if (aControl == txtNovaAdresa)
			return true;
		
		if (aControl == txtReferenca)
			return true;
		if (aControl == txtPoslovnaJed)
			return true;
		if (aControl == txtValuta)
			return true;
		if (aControl == txtUgovovreneCene)
			return true;
		if (aControl == txtIdCena)
			return true;
		if (aControl == txtRabat)
			return true;
		if (aControl == txtVod)
			return true;
		if (aControl == txtVodProcenat)
			return true;
		if (aControl == txtTender)
			return true;
		if (aControl == txtCenaTendera)
			return true;
		
		if (aControl == txtMinCenaNaloga)
			return true;
	
		if (aControl == txtJedinstvenaCena)
			return true;
	
		if (aControl == txtOtCena)
			return true;
		if (aControl == txtOsiguranje)
			return true;
		if (aControl == txtOsiguranjeProcenta)
			return true;
		if (aControl == txtOtkup)
			return true;
		if (aControl == txtIznosNaplateOtkupaDo)
			return true;
		if (aControl == txtCenaOtkupa)
			return true;
		if (aControl == txtProcenatNaplateOtkupa)
			return true;
		if (aControl == txtSmsIznos)
			return true;
		if (aControl == txtDgl)
			return true;
		if (aControl == txtDglIznos)
			return true;
		if (aControl == txtUbrzanaDostava)
			return true;
		if (aControl == txtUbrzanaDostavaCena)
			return true;
		if (aControl == txtPovrat)
			return true;
		if (aControl == txtPovratProcenat)
			return true;
		if (aControl == txtElektronskiPotpis)
			return true;
		// The electronic signature flag must not be empty once validation goes past it.
		if(txtElektronskiPotpis.getText().length() == 0)
		{
			JOptionPane.showMessageDialog(this, "Unesite D ili N.",
					"Neispravan unos", JOptionPane.WARNING_MESSAGE);
			SwingUtil.setFocusTo(txtElektronskiPotpis, true);
			return false;
		}
		if (aControl == txtDatumUg)
			return true;
		
		if (aControl == txtDatumIstekaUg)
			return true;
	
		if (aControl == txtDatumAneksa)
			return true;
		
		
		if (aControl == txtTuzen)
			return true;
		// The sued flag is the last required field; the dates, amount and days after it are not
		// checked.
		if(txtTuzen.getText().length() == 0)
		{
			JOptionPane.showMessageDialog(this, "Unesite D ili N.",
					"Neispravan unos", JOptionPane.WARNING_MESSAGE);
			SwingUtil.setFocusTo(txtTuzen, true);
			return false;
		}
		if (aControl == txtDatumTuzbe)
			return true;
	
		
		if (aControl == txtTuzeniIznos)
			return true;
	
		
		if (aControl == txtBrojDana)
			return true;
		
		// Reached only when every required field passed.
		return true;
}


	/**
	 * Routes the two named buttons to their child forms and passes any other name to the inherited
	 * handler.
	 */
	public void printPressed(Component aControl, String aName, String aReport) {
		if (aName.equalsIgnoreCase("Kontakt osoba")) {
			// Reads the screen so the child form gets the current code together with whether that
			// record was found.
			saEkrana();
			RegistarKontaktOsoba form = new RegistarKontaktOsoba(application, sifra, slogPronadjen);
			// prikaz
			application.showFrame(form);
		} else if (aName.equalsIgnoreCase("Ugovorene cijene")) {
			// Same handoff as the contact form: the current code plus the found flag.
			saEkrana();
			RegistarUgovorenihCijena form = new RegistarUgovorenihCijena(application, sifra, slogPronadjen);
			// prikaz
			application.showFrame(form);
		} 
		else {
			super.printPressed(aControl, aName, aReport);
		}
	}

	/**
	 * On close, deletes kontrola rows tied to Procedure.computername under SIFKOR, scoped to the
	 * company when Opcije.komtpred is set, and only those whose SIFRAK is not 0.
	 */
	public void onClose() {
		if(Opcije.komtpred)
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFKOR", Procedure.computername);
		dodajUslov("SIFRAK<>", 0);
		deleteTab("kontrola");
}
}
