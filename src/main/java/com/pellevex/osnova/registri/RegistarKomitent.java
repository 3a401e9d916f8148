/*
 * Provides a Swing registry form for komitenti: it loads one row of the komt table by its SIFRA,
 * shows and edits it, validates it, writes it back or deletes it, and lists all rows in a side
 * table. initComponents builds every input with a Document that limits what can be typed and with
 * lookup and browse listeners, and layoutComponents arranges them in option-dependent rows. The
 * private value fields are the shared buffer between database and screen. citanje fills them from
 * komt, naEkran copies them to the widgets, saEkrana copies the widgets back, and upis and
 * brisanje write or delete from them. Each group of dodajUslov and dodajUpis calls comes right
 * before the findCol, readTab, insertTab or deleteTab call it belongs to, so that order must be
 * kept.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IconDoAction;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.browse.BrowseListener;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Registry frame for komt rows built on RegistarFrame; many widgets and rules depend on option
 * flags that are computed from Opcija and Opcije settings when the frame is built.
 */
public class RegistarKomitent extends RegistarFrame {

	private static final long serialVersionUID = -4255821557716224068L;

	/** 
	 * RegistarKomitent.java                                        
	 *                                                              
	 * FORMA ZA UNOS PODATAKA KOMITENATA 
	 * radi  sa standardnim modelom               
	 */
	
	private String adresa = "";
	/**
	 * Channel code, read and written only when Opcije.apoteka is on; 0 means none, and a nonzero
	 * value is accepted only if txtChannelNaziv got a name for it.
	 */
	private int channel = 0;
	/**
	 * Short region code stored in ENTITET; saEkrana expands typed abbreviations to their full form
	 * before copying it here.
	 */
	private String entitet = "";
	private int putnik = 0;
	private int grupa = 0;
	/**
	 * nivokomt is the SIFRA of another komt row as the user types it, while nivokomtid is that
	 * row's ID as stored in NIVOKOMTID; citanje turns the ID into the SIFRA, and unosIspravanDo
	 * turns the SIFRA back into the ID at the txtVrprom_zab step.
	 */
	private int nivokomt = 0;
	private int nivokomtid = 0;
	/**
	 * Taken from DaNeDocument.getValue and written to the PDV column as "D" or "N".
	 */
	private Boolean pdv = false;
	private String email = "";
	private String identbroj = "";
	private String pdvbroj = "";
	private String maticni = "";
	private String opis1 = "";
	private String opis2 = "";
	private String opis3 = "";
	private String opis4 = "";
	private String opis5 = "";
	/**
	 * SDK column value; upis writes it only under opcija_dragstes or opcPinkNova, where the field
	 * is labelled "Mobilni:" or "Šifra intrag:".
	 */
	private String sdk="";
	private String indikator = "";
	private String vrprom_zab = "";
	/**
	 * The komt row stores the porez row's ID, but the user types its code; upis looks up the ID
	 * from poljoPrivPorezSifra, and citanje looks up the code from the stored ID.
	 */
	private int poljoPrivPorezID = 0;
	private String poljoPrivPorezSifra = "";
	/**
	 * Read-only audit text, built by citanje as "IME - NAZIV" from the korisnik row whose JAVNA
	 * equals the row's SIFKOR; datupisa comes from DATUM_U.
	 */
	private String upisao = "";
	private Date datupisa = null;
	/**
	 * LIMITKUPCA value; upis always writes it, even when layoutComponents leaves txtLimitKupca off
	 * the form (kategorija or pumpaBoss on).
	 */
	private double limitKupca = 0.00;
	/**
	 * Only used under opcija_piramida; stored in the TIP column and also sent as Tip to
	 * ErpExpPartneri.
	 */
	private String kanalProdaje = "";
	
	private JTextField txtEntitet;
	private JTextField txtGrupa;
	private JTextField txtPutnik;
	/**
	 * Each *Natpis field is a read-only label next to a code field and is filled by a
	 * NazivPoKljucuListener; validation treats an empty label after a nonzero code as an unknown
	 * code.
	 */
	private JTextField txtPutnikNatpis;
	private JTextField txtNivoKomt;
	private JTextField txtNivoKomtNatpis;
	private JTextField txtPdv;
	private JTextField txtEmail;
	private JTextField txtIndikator;
	private JTextField txtIdentbroj;
	private JTextField txtPdvbroj;
	private JTextField txtMaticni;
	private JTextField txtOpis1;
	private JTextField txtOpis2;
	private JTextField txtOpis3;
	private JTextField txtOpis4;
	private JTextField txtOpis5;
	private JTextField txtSDK;
	private JTextField txtVrprom_zab;
	/**
	 * Porez code field, limited to 6 characters of text rather than digits, because the code is
	 * kept as a string and only resolved to an ID in upis.
	 */
	private JTextField txtPoljoPrivrednik;
	private JTextField txtPoljoPrivrednikNaziv;
	private JTextField txtChannel;
	private JTextField txtChannelNaziv;
	private JTextField txtLimitKupca;
	private JTextField txtGrupaNatpis;
	private JTextField txtKanalProdaje;
	
	/**
	 * SIFRA of the MESTO row; also passed to the street browser when the address is validated.
	 */
	private int mesto=0;
	/**
	 * Each rac flag maps to the 0/1 integer column of the same name (M1, M2, DK, UG, MO, O_PDV,
	 * OP, APR, PIB), read with getBoolIntAtCol and written as 1 or 0.
	 */
	private boolean racM1=false;
	private boolean racM2=false;
	private boolean racDk=false;
	private boolean racUg=false;
	private boolean racMo=false;
	private boolean racO_pdv=false;
	private boolean racOp=false;
	private boolean racApr=false;
	private boolean racPib=false;
	
	// Komponente klase
	private JCheckBox checkRacM1;
	/**
	 * Labels of some boxes change with options (MO becomes "TK", OP "Blok", Apr "Dra", Pib
	 * "Kasa"), but each box still writes its original column.
	 */
	private JCheckBox checkRacM2;
	private JCheckBox checkRacDk;
	private JCheckBox checkRacUg;
	private JCheckBox checkRacMo;
	private JCheckBox checkRacO_pdv;
	private JCheckBox checkRacOp;
	private JCheckBox checkRacApr;
	private JCheckBox checkRacPib;

	/**
	 * Registry key typed by the user; 0 means no valid key, and unosIspravanDo rejects it.
	 */
	private int sifra=0;
	private String naziv="";
	private String tel="";
	private String zirorac="";
	/**
	 * Parsed from txtValuta, which allows at most 3 digits.
	 */
	private int valuta=0;
	private JTextField txtSifra;
	/**
	 * Read-only field given to PrviSlobodanBrojListener as its output next to the code field.
	 */
	private JTextField txtSlobodnaSifra;
	private JTextField txtNaziv;
	private JTextField txtAdresa;
	private JTextField txtMesto;
	private JTextField txtTel;
	private JTextField txtTel2;
	private JTextField txtMestoNatpis;
	private JTextField txtZirorac;
	private JTextField txtValuta;
	private JTextField txtUpisao;
	private JTextField txtDatUpisa;
	/**
	 * Option flags without the private modifier; like the private ones, they are computed both in
	 * the constructors and in initComponents.
	 */
	boolean opcija_lala_i_laco=false;
	private String tel2 = "";//telefon 2 se cuva u polju 'SDK'
	boolean opcija_medikofarm = false;
	boolean opcija_kategorija = false;
	boolean opcija_univerzalna = false;
	boolean opcija_groblje = false;
	boolean opcija_citymobil = false;
	/**
	 * kategorija is read and written only under opcija_kategorija; kategorijaKupca goes to
	 * KATEGORIJA2, and upis and citanje handle it only when the ICM option is on.
	 */
	private int kategorija = 0;
	private int kategorijaKupca = 0;
	private double rabat = 0.00;//procenat popusta za koji ima pravo komitent
	private JTextField txtKategorija;
	private JTextField txtKategorijaKupca;
	private JTextField txtKategorijaNatpis;
	private JTextField txtKategorijaKupcaNatpis;
	private JTextField txtRabat;
	private boolean opcija_dragstes = false;
	private boolean pumpaBoss = false;
	private boolean opcija_vodovod_bijeljina = false;

	/**
	 * True when the DODATAKPOPREDUZECU value is 512; it adds the Kanal prodaje field, changes the
	 * frame height and turns on the extra ErpExpPartneri write in upis.
	 */
	private boolean opcija_piramida = false;
	  
	//polje druge forme u koje se pri zatvaranju upisuje sifra komitenta
	private JTextField txtSifraPovezivanje = null;
	
	/**
	 * True only when FAKTURISANJE_PINK is on and its integer value is 1.
	 */
	private boolean opcPinkNova = false;
	
	// MODEL
	private DBTableModel mdlSpisak;
	
	/**
	 * A static final field is set once, when the class is initialized, so the SIFRAP filter
	 * reflects Opcije.komtpred at that moment; onShow supplies the one parameter only in that
	 * case.
	 */
	public static final String opcG = (Opcije.komtpred) ? " where SIFRAP=? " : "";
	/**
	 * The aliases Sifra, Naziv and Adresa are the names configureTable sizes, and onItemSelect
	 * reads column 0 as the code.
	 */
	public static final String SQL_LIST = "select SIFRA as 'Sifra', NAZIV as 'Naziv', ADRESA as 'Adresa' from komt"+opcG+" order by SIFRA";
	
	
	/**
	 * Variant used when another form waits for a chosen code; aSifra receives sifra in onClose.
	 */
	public RegistarKomitent(Application aApp, JTextField aSifra) {
        // The third superclass argument is 120 when the DODATAKPOPREDUZECU integer value is 512
        // and 130 otherwise.
        super(aApp, 500, (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 512)? 120 : 130);
        setTitle("Registar komitenata");
        
        mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		
        // Fields with initializers, these flags among them, are reset by Java once the superclass
        // constructor returns, so if the superclass sets them through initComponents, these lines
        // set them again for the rest of the frame.
        opcija_medikofarm = Opcija.ukljuceno(Opcija.MEDIKOFARM);
        // The cast truncates the option's double value, so any value from 401.0 up to just below
        // 402 counts.
        opcija_citymobil = Opcija.ukljuceno(Opcija.DODATAKPOPREDUZECU) && (int)Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==401;
		opcija_groblje = Opcija.ukljuceno(Opcija.DODATAKPOPREDUZECU) && (int)Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==1077;
        opcija_kategorija = Opcija.ukljuceno(Opcija.KATEGORIJE_ZA_KOMITENTE);
        opcija_lala_i_laco = Opcija.ukljuceno(Opcija.LALA_I_LACO);
		opcija_dragstes = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 335;
		pumpaBoss = Opcija.ukljuceno(Opcija.PUMPA_BOSS);
		opcija_vodovod_bijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34;
		opcija_piramida=Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 512;
		opcPinkNova = (Opcija.ukljuceno(Opcija.FAKTURISANJE_PINK) && Opcija.vrednostInt(Opcija.FAKTURISANJE_PINK) == 1);
		// txtOpis5 is assigned only in initComponents, so this step needs that method to have run;
		// unosIspravanDo later sets its focusability again under its own rule.
		if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 335 && Procedure.ovlascenje == 4)
		{
			txtOpis5.setFocusable(false);
		}
		txtSifraPovezivanje = aSifra;
		// Sizes the window after the link field is stored and all flags are set.
		pack();
		
		SwingUtil.setFocusTo(txtSifra, true);
	}
	
	/**
	 * Without a link field, txtSifraPovezivanje stays null and onClose writes no code back.
	 */
	public RegistarKomitent(Application aApp) {
        super(aApp, 500, (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 512)? 120 : 130);
        setTitle("Registar komitenata");
        
        mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		
        opcija_medikofarm = Opcija.ukljuceno(Opcija.MEDIKOFARM);
        opcija_citymobil = Opcija.ukljuceno(Opcija.DODATAKPOPREDUZECU) && (int)Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==401;
		opcija_groblje = Opcija.ukljuceno(Opcija.DODATAKPOPREDUZECU) && (int)Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==1077;
        opcija_kategorija = Opcija.ukljuceno(Opcija.KATEGORIJE_ZA_KOMITENTE);
        opcija_lala_i_laco = Opcija.ukljuceno(Opcija.LALA_I_LACO);
		opcija_dragstes = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 335;
		pumpaBoss = Opcija.ukljuceno(Opcija.PUMPA_BOSS);
		opcija_vodovod_bijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34;
		opcija_piramida=Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 512;
		opcPinkNova = (Opcija.ukljuceno(Opcija.FAKTURISANJE_PINK) && Opcija.vrednostInt(Opcija.FAKTURISANJE_PINK) == 1);
		if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 335 && Procedure.ovlascenje == 4)
		{
			txtOpis5.setFocusable(false);
		}
		pack();
		
		SwingUtil.setFocusTo(txtSifra, true);
	}

	/**
	 * Builds every widget with its Document and listeners; the flags are computed at the top
	 * because the widget setup below reads them.
	 */
	protected void initComponents() {
		opcija_kategorija = Opcija.ukljuceno(Opcija.KATEGORIJE_ZA_KOMITENTE);
		opcija_medikofarm = Opcija.ukljuceno(Opcija.MEDIKOFARM);
		opcija_citymobil = Opcija.ukljuceno(Opcija.DODATAKPOPREDUZECU) && (int)Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==401;
		opcija_dragstes = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 335;
		pumpaBoss = Opcija.ukljuceno(Opcija.PUMPA_BOSS);
		opcija_vodovod_bijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34;
		opcija_piramida=Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 512;
		opcPinkNova = (Opcija.ukljuceno(Opcija.FAKTURISANJE_PINK) && Opcija.vrednostInt(Opcija.FAKTURISANJE_PINK) == 1);
		opcija_lala_i_laco = Opcija.ukljuceno(Opcija.LALA_I_LACO);
		checkRacM1 = SwingUtil.createJCheckBox("M1");
		checkRacM2 = SwingUtil.createJCheckBox("M2");
		checkRacDk = SwingUtil.createJCheckBox("DK");
		checkRacUg = SwingUtil.createJCheckBox("UG");
		// Only the caption changes for value 1172; the box still stores MO.
		checkRacMo = SwingUtil.createJCheckBox((Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172)? "TK" : "MO");
		checkRacO_pdv = SwingUtil.createJCheckBox("O_pdv");
		checkRacOp = SwingUtil.createJCheckBox(opcija_dragstes?"Blok":"OP");
		checkRacApr = SwingUtil.createJCheckBox(opcija_dragstes?"Dra":"Apr");
		// Under opcija_medikofarm the PIB box is captioned "Kasa" and starts checked; naEkran
		// checks it again for each new record.
		checkRacPib = SwingUtil.createJCheckBox(opcija_medikofarm?"Kasa":"Pib");
		if(opcija_medikofarm)
			checkRacPib.setSelected(true);
		// Computed before txtSifra is built because its digit limit depends on it.
		opcija_groblje = Opcija.ukljuceno(Opcija.DODATAKPOPREDUZECU) && (int)Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==1077;
		
		
		//****************************  FORMIRANJE  KOMPONENTA PANELA  ***********************
        //KOMPONENTE
        txtSifra = SwingUtil.createSelectAllTextField(100,true,4);
        // The code may have up to 30 digits under opcija_groblje and 11 otherwise.
        txtSifra.setDocument(new NumberDocument(opcija_groblje?30:11));//max. broj cifara upisa
        txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(502);
        txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "KOMT", "SIFRA", Boolean.valueOf(Opcije.komtpred), potvrda, "SIFRAK"));
		// Key listener for browsing komt; unosIspravanDo re-links the browse through
		// KeyListeners.poveziBrowseKomt each time the code field is validated.
		txtSifra.addKeyListener(KeyListeners.browseKomt(txtSifra, application, potvrda));
        
        txtNaziv = SwingUtil.createSelectAllTextField(603,true);
        txtNaziv.addFocusListener(new ProveraUnosaListener(this));
        // Name limit is 100 characters under opcija_lala_i_laco and 200 otherwise.
        txtNaziv.setDocument(new StringDocument(opcija_lala_i_laco? 100 : 200));
        // onItemSelect either moves focus here or fires this listener directly through odreagujZa.
        txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

        txtMesto = SwingUtil.createSelectAllTextField(100,true,4);
        txtMesto.addFocusListener(new ProveraUnosaListener(this));
        txtMesto.setDocument(new NumberDocument(11));
        txtMestoNatpis = SwingUtil.createReadOnlyTextField(374);
        // The pattern used for every lookup field: key field, target label, table, key column,
        // name column; naEkran calls odreagujZa after loading so the labels match the loaded
        // codes.
        txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto, txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
		txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, application));

        txtAdresa = SwingUtil.createSelectAllTextField(475,true);
        txtAdresa.setDocument(new StringDocument((opcija_lala_i_laco ? 100 : 70)));
        txtAdresa.addFocusListener(new ProveraUnosaListener(this));
        txtAdresa.addKeyListener(KeyListeners.browseUlicaNaziv(txtAdresa, application));
        
        txtZirorac = SwingUtil.createSelectAllTextField(475,true);
        txtZirorac.setDocument(new StringDocument((opcija_lala_i_laco ? 100 : 80)));

        // Narrower under piramida or value 1172, so Kanal prodaje or Grupa fit on the same row as
        // the telephone.
        txtTel = SwingUtil.createSelectAllTextField((opcija_piramida || Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172)? 230 : 362,true);
        txtTel.setDocument(new StringDocument(100));
        // txtTel2 exists only under opcija_lala_i_laco, and every later use of it is guarded by
        // the same flag; the same holds for txtKanalProdaje and opcija_piramida.
        if(opcija_lala_i_laco)
        {
	        txtTel2 = SwingUtil.createSelectAllTextField(602,true);
	        txtTel2.setDocument(new StringDocument(opcija_lala_i_laco ? 100 : 40));
	        txtTel2.addFocusListener(new ProveraUnosaListener(this));
        }

        // Always created, but laid out, read, validated and written only when the
        // DODATAKPOPREDUZECU value is 1172.
        txtGrupa = SwingUtil.createSelectAllTextField(35,true);
        txtGrupa.addFocusListener(new ProveraUnosaListener(this));
        txtGrupa.setDocument(new NumberDocument(6));
        txtGrupaNatpis = SwingUtil.createReadOnlyTextField(150);
        txtGrupa.addFocusListener(new NazivPoKljucuListener(txtGrupa, txtGrupaNatpis, "GRUPA_KOMT", "SIFRA", "NAZIV"));
        txtGrupa.addKeyListener(KeyListeners.browseGrupaKomt(txtGrupa, application));

        // Width and length are 70 and 20 under opcPinkNova, and 150 and 50 otherwise.
        txtSDK = SwingUtil.createSelectAllTextField((opcPinkNova? 70 : 150),true);
        txtSDK.setDocument(new StringDocument((opcPinkNova? 20 : 50)));
        txtSDK.addFocusListener(new ProveraUnosaListener(this));
        
        txtEntitet = SwingUtil.createSelectAllTextField(35,true);
        txtEntitet.addFocusListener(new ProveraUnosaListener(this));
        // This StringDocument is replaced in every branch below by a SelectOneDocument whose
        // choices depend on Opcije.verzija: S, H, C, or anything else.
        txtEntitet.setDocument(new StringDocument(3));
		if(Opcije.verzija.equalsIgnoreCase("S"))//srpska
        	txtEntitet.setDocument(new SelectOneDocument(new String[]{"SRB", "INO", "KIM"},true));
		else if(Opcije.verzija.equalsIgnoreCase("H"))//hrvatska
			txtEntitet.setDocument(new SelectOneDocument(new String[]{"HR", "INO", "EU"},true));
		else if(Opcije.verzija.equalsIgnoreCase("C"))//cg
			txtEntitet.setDocument(new SelectOneDocument(new String[]{"MNE","INO"},true));
		else //bih
			txtEntitet.setDocument(new SelectOneDocument(new String[]{"RS","FBH","INO","BD"},true));
        
        txtPutnik = SwingUtil.createSelectAllTextField(40,true);
        txtPutnik.addFocusListener(new ProveraUnosaListener(this));
        txtPutnik.setDocument(new NumberDocument(6));
        txtPutnikNatpis = SwingUtil.createReadOnlyTextField(190);
        txtPutnik.addFocusListener(new NazivPoKljucuListener(txtPutnik, txtPutnikNatpis, "PUTNIK", "SIFRA", "NAZIV"));
        txtPutnik.addKeyListener(KeyListeners.browsePutnik(txtPutnik, application));
        
        txtValuta = SwingUtil.createSelectAllTextField(40,true,4);
        txtValuta.addFocusListener(new ProveraUnosaListener(this));
        txtValuta.setDocument(new NumberDocument(3));
        		
        txtPdv = SwingUtil.createSelectAllTextField(35,true);
        txtPdv.addFocusListener(new ProveraUnosaListener(this));
        txtPdv.setDocument(new DaNeDocument());
        
        // Built only under opcija_piramida.
        if(opcija_piramida)
        {
        	txtKanalProdaje = SwingUtil.createSelectAllTextField(40,true);
        	txtKanalProdaje.addFocusListener(new ProveraUnosaListener(this));
        	txtKanalProdaje.setDocument(new StringDocument(5));
        }
         //opcija kategorije
        txtKategorija = SwingUtil.createSelectAllTextField(40,true);
        txtKategorija.addFocusListener(new ProveraUnosaListener(this));
        txtKategorija.setDocument(new NumberDocument(6));
        
        //opcija kategorije kupca
        txtKategorijaKupca = SwingUtil.createSelectAllTextField(40,true);
        txtKategorijaKupca.addFocusListener(new ProveraUnosaListener(this));
        txtKategorijaKupca.setDocument(new NumberDocument(6));

        //txt porez poljoprivredniku
        txtPoljoPrivrednik = SwingUtil.createSelectAllTextField(35,true,4);
        txtPoljoPrivrednik.addFocusListener(new ProveraUnosaListener(this));
        txtPoljoPrivrednik.setDocument(new StringDocument(6));
        
        txtPoljoPrivrednikNaziv = SwingUtil.createReadOnlyTextField((100));
        txtPoljoPrivrednik.addFocusListener(new NazivPoKljucuListener(txtPoljoPrivrednik, txtPoljoPrivrednikNaziv, "POREZ", "SIFRA", "NAZIV"));
        // Browses the POREZ table by SIFRA and NAZIV into the porez code field.
        txtPoljoPrivrednik.addKeyListener(new BrowseListener(txtPoljoPrivrednik, "POREZ", "SIFRA", "NAZIV", application, null));
        
        //kategorija za natpis
        txtKategorijaNatpis = SwingUtil.createReadOnlyTextField(190); 
        // The kategorija lookup is attached even when opcija_kategorija is off, although the field
        // is only laid out when it is on.
        txtKategorija.addFocusListener(new NazivPoKljucuListener(txtKategorija, txtKategorijaNatpis, "KATEGORIJA", "SIFRA", "NAZIV"));
        txtKategorija.addKeyListener(KeyListeners.browseKategorija(txtKategorija, application));
      //kategorija kupca za natpis
        txtKategorijaKupcaNatpis = SwingUtil.createReadOnlyTextField(110); 
        txtKategorijaKupca.addFocusListener(new NazivPoKljucuListener(txtKategorijaKupca, txtKategorijaKupcaNatpis, "KATEGORIJA2", "SIFRA", "NAZIV"));
        txtKategorijaKupca.addKeyListener(KeyListeners.browseKategorijakupca(txtKategorijaKupca, application));
        // txt email adresa
        
        txtEmail = SwingUtil.createSelectAllTextField(170,true);
        txtEmail.addFocusListener(new ProveraUnosaListener(this));
        txtEmail.setDocument(new StringDocument(100));

        //limit za kupca
        txtLimitKupca = SwingUtil.createSelectAllTextField(114,true,4);
        // Same NumberDocument settings as txtRabat.
        txtLimitKupca.setDocument(new NumberDocument(9,2));
        txtLimitKupca.addFocusListener(new ProveraUnosaListener(this));

        txtIndikator = SwingUtil.createSelectAllTextField(20,true);
        txtIndikator.addFocusListener(new ProveraUnosaListener(this));
        txtIndikator.setDocument(new StringDocument(1));
		
        txtIdentbroj = SwingUtil.createSelectAllTextField(150,true);
        txtIdentbroj.addFocusListener(new ProveraUnosaListener(this));
        txtIdentbroj.setDocument(new StringDocument(20));
        
        txtPdvbroj = SwingUtil.createSelectAllTextField(151,true);
        txtPdvbroj.addFocusListener(new ProveraUnosaListener(this));
        txtPdvbroj.setDocument(new StringDocument(20));
        txtMaticni = SwingUtil.createSelectAllTextField(151,true);
        txtMaticni.addFocusListener(new ProveraUnosaListener(this));
        txtMaticni.setDocument(new StringDocument(20));
        
        txtOpis1 = SwingUtil.createSelectAllTextField(603,true);
        txtOpis1.addFocusListener(new ProveraUnosaListener(this));
        txtOpis1.setDocument(new StringDocument(150));
        
        txtOpis2 = SwingUtil.createSelectAllTextField(603,true);
        txtOpis2.addFocusListener(new ProveraUnosaListener(this));
        txtOpis2.setDocument(new StringDocument(150));

        txtOpis3 = SwingUtil.createSelectAllTextField(603,true);
        txtOpis3.addFocusListener(new ProveraUnosaListener(this));
        txtOpis3.setDocument(new StringDocument(150));
        
        txtOpis4 = SwingUtil.createSelectAllTextField(603,true);
        txtOpis4.addFocusListener(new ProveraUnosaListener(this));
        txtOpis4.setDocument(new StringDocument(150));
        
        txtOpis5 = SwingUtil.createSelectAllTextField(603,true);
        txtOpis5.addFocusListener(new ProveraUnosaListener(this));
        txtOpis5.setDocument(new StringDocument(150));
        // Under opcija_citymobil none of the rows after the description rows is laid out, so Tab
        // goes from txtOpis5 straight to the first button.
        if(opcija_citymobil)
        	txtOpis5.setNextFocusableComponent(pnlButtons.getComponent(0));

        txtVrprom_zab = SwingUtil.createSelectAllTextField(80,true);
        txtVrprom_zab.addFocusListener(new ProveraUnosaListener(this));
        txtVrprom_zab.setDocument(new StringDocument(20));
        // The channel row exists only for Opcije.apoteka, so in every other case Tab leaves
        // txtVrprom_zab for the first button.
        if(!Opcije.apoteka)
        {
        	txtVrprom_zab.setNextFocusableComponent(pnlButtons.getComponent(0));
        }

        txtNivoKomt = SwingUtil.createSelectAllTextField(55,true,4);
        txtNivoKomt.setDocument(new NumberDocument(6));
        txtNivoKomt.addFocusListener(new ProveraUnosaListener(this));
        txtNivoKomtNatpis = SwingUtil.createReadOnlyTextField(332);
        txtNivoKomt.addFocusListener(new NazivPoKljucuListener(txtNivoKomt, txtNivoKomtNatpis, "KOMT", "SIFRA", "NAZIV"));
        // Browses komt joined to mesto; with komtpred the WHERE SIFRAP= text is followed by the
        // company code as a second element, limiting the list to the current company.
        txtNivoKomt.addKeyListener(new BrowseListener(txtNivoKomt, "KOMT AS K", "K.SIFRA", 
            new String[]{"K.NAZIV", "M.NAZIV MJESTO", "K.ADRESA", "K.TEL", "K.TEL", "K.ZIRORAC"}, 
            (Opcije.komtpred ? new Object[]{"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP=", Integer.valueOf(Procedure.sifra_preduzeca)} : 
            new Object[]{"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA "}), application, "registar.komitenti"));
        
        txtRabat = SwingUtil.createSelectAllTextField(55,true,4);
        txtRabat.addFocusListener(new ProveraUnosaListener(this)); 
        txtRabat.setDocument(new NumberDocument(9, 2));
        // Rabat is the last field of its row, so Tab goes to the first button.
        txtRabat.setNextFocusableComponent(pnlButtons.getComponent(0));
        
        txtUpisao = SwingUtil.createReadOnlyTextField(160);
        txtDatUpisa = SwingUtil.createReadOnlyTextField(160);
        //kanal (channel) komitenta
        txtChannel = SwingUtil.createSelectAllTextField(100,true,4);
        txtChannel.addFocusListener(new ProveraUnosaListener(this));
        txtChannel.setDocument(new NumberDocument(6));
        txtChannelNaziv = SwingUtil.createReadOnlyTextField(249);
        txtChannel.addFocusListener(new NazivPoKljucuListener(txtChannel, txtChannelNaziv, "channel", "SIFRA", "NAZIV"));
        txtChannel.addKeyListener(KeyListeners.browseChannel(txtChannel, application));
        // With ICM the channel row ends with txtKategorijaKupca, otherwise with txtChannel;
        // whichever is last hands focus to the first button.
        if(Opcija.ukljuceno(Opcija.ICM))
        {
        	txtKategorijaKupca.setNextFocusableComponent(pnlButtons.getComponent(0));
        }
        	
        else
        {
        	txtChannel.setNextFocusableComponent(pnlButtons.getComponent(0));
        }
    }
		
	/**
	 * Stacks one flow row per line in a one-column grid; the check boxes share the Mesto, Adresa
	 * and Žiroračun rows, and several rows or fields appear only under their option flags.
	 */
	protected void layoutComponents(Container aContainer) {
        JPanel borderGlavni = createBorderPane();
		JPanel borderNorth = createBorderPane();
		JPanel borderPrvi = createGridPane(0,1);
        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Šifra:",100));
        row.add(txtSifra);
        row.add(txtSlobodnaSifra);
        borderPrvi.add(row);
		
		row = createFlowPane();
        row.add(SwingUtil.createJLabel("Naziv:",100));
        row.add(txtNaziv);
        borderPrvi.add(row);
		
		row = createFlowPane();
        row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true),100));
        row.add(txtMesto);
        row.add(txtMestoNatpis);
        row.add(checkRacM1);
        row.add(checkRacM2);
        row.add(checkRacDk);
        borderPrvi.add(row);
		
		row = createFlowPane();
        row.add(SwingUtil.createJLabel("Adresa:",100));
        row.add(txtAdresa);
        row.add(checkRacUg);
        row.add(checkRacMo);
        row.add(checkRacO_pdv);
        borderPrvi.add(row);
		
		row = createFlowPane();
        row.add(SwingUtil.createJLabel("Žiroračun:",100));
        row.add(txtZirorac);
        row.add(checkRacOp);
        row.add(checkRacApr);
        row.add(checkRacPib);
        borderPrvi.add(row);
		
		row = createFlowPane();
        row.add(SwingUtil.createJLabel("Telefon:",100));
        row.add(txtTel);
        if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172)
        {
        	row.add(SwingUtil.createJLabel("Grupa:",40));
        	row.add(txtGrupa);
        	
            row.add(txtGrupaNatpis);
        }
        if(opcija_piramida)
        {
        	row.add(SwingUtil.createJLabel("Kanal prodaje:",91));
        	row.add(txtKanalProdaje);
        }
        // The caption lists the same choices as the SelectOneDocument set in initComponents for
        // each Opcije.verzija value.
        row.add(SwingUtil.createJLabel((Opcije.verzija.equalsIgnoreCase("S"))?"Vrsta(SRB,INO,KIM)"
        		:(Opcije.verzija.equalsIgnoreCase("H"))?"Vrsta(HR,INO,EU)"
        		:(Opcije.verzija.equalsIgnoreCase("C"))?"Entitet(MNE,INO):"
        				:"Entitet(RS,FBH,BD ili INO):",(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172)? 110 : 205));
    	row.add(txtEntitet);
    	
        
    	borderPrvi.add(row);
    	
    	if(opcija_lala_i_laco)
    	{
    		row = createFlowPane();
    		row.add(SwingUtil.createJLabel("Telefon 2:", 100));
    		row.add(txtTel2);
    		borderPrvi.add(row);
    	}
    	
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Putnik:",100));
        row.add(txtPutnik);
        row.add(txtPutnikNatpis);
        row.add(SwingUtil.createJLabel("Valuta:",91));
        row.add(txtValuta);
        row.add(SwingUtil.createJLabel("PDV obveznik D ili N:",205));
        row.add(txtPdv);
		borderPrvi.add(row);
		
		row = createFlowPane();
		// Either kategorija or the customer limit takes the start of the row; the limit is left
		// out whenever kategorija or pumpaBoss is on.
		if(opcija_kategorija)
		{
	        row.add(SwingUtil.createJLabel("Kategorija:",100));
	        row.add(txtKategorija);
	        row.add(txtKategorijaNatpis);
		}
		if (!opcija_kategorija && !pumpaBoss){
	        row.add(SwingUtil.createJLabel("Limit kupca:",100));
	        row.add(txtLimitKupca);			
		}
        // Label widths are tuned per option so the row fits, for example a 5-pixel Oznaka label
        // when kategorija is on.
        row.add(SwingUtil.createJLabel("E-mail:",opcija_kategorija ? 90 : opcPinkNova ? 50 : 100));
        row.add(txtEmail);
        row.add(SwingUtil.createJLabel("Oznaka(P,D ili F):",opcija_kategorija ? 5 : opcPinkNova ? 105: 194));
        row.add(txtIndikator);
        // txtSDK appears with a different caption under opcija_dragstes or opcPinkNova; citanje
        // and upis handle SDK under the same two flags.
        if(opcija_dragstes)
        {
        	row.add(SwingUtil.createJLabel("Mobilni:",66));
        	row.add(txtSDK);
        }
        if(opcPinkNova)
        {
        	row.add(SwingUtil.createJLabel("Šifra intrag:",71));
        	row.add(txtSDK);
        }
		borderPrvi.add(row);
        
        
		row = createFlowPane();
        row.add(SwingUtil.createJLabel(Nazivi.JIB(true),100));
        row.add(txtIdentbroj);
        row.add(SwingUtil.createJLabel("PDV broj:",82));
        row.add(txtPdvbroj);
        row.add(SwingUtil.createJLabel("JMB:",67));
        row.add(txtMaticni);
		borderPrvi.add(row);
		
		row = createFlowPane();
        row.add(SwingUtil.createJLabel("Opis:",100));
        row.add(txtOpis1);
		borderPrvi.add(row);
		
		row = createFlowPane();
        // Under pumpaBoss the description fields get meanings: opis2 is a contract number, and
        // opis5 is the limit that the limitKomitenata reports read from OPIS5.
        row.add(SwingUtil.createJLabel((pumpaBoss? "Broj ugovora:" : ""),100));
        row.add(txtOpis2);
		borderPrvi.add(row);
		
		row = createFlowPane();
        row.add(SwingUtil.createJLabel((opcija_dragstes?"Mjenica:" : (pumpaBoss ? "Opis 2:" : "")),100));
        row.add(txtOpis3);
		borderPrvi.add(row);

		row = createFlowPane();
        // The caption is "ID Bonusa:" when the PUMPA_BOSS option's description starts with
        // "BONUS".
        row.add(SwingUtil.createJLabel((pumpaBoss? (Opcija.opis(Opcija.PUMPA_BOSS).startsWith("BONUS")? "ID Bonusa:" : "Opis 3:") : ""),100));
        row.add(txtOpis4);
		borderPrvi.add(row);
		
   		row = createFlowPane();
        row.add(SwingUtil.createJLabel((pumpaBoss? "Limit:" : ""),100));
   		row.add(txtOpis5);
		borderPrvi.add(row);
        
		// The porez row is shown unless medikofarm or citymobil is on; the nivo/rabat row is shown
		// only for medikofarm without citymobil, so under citymobil neither row appears.
		if(!opcija_medikofarm && !opcija_citymobil)
		{
			row = createFlowPane();
			row.add(SwingUtil.createJLabel("Porez:",100));
	        row.add(txtPoljoPrivrednik);
	        row.add(txtPoljoPrivrednikNaziv);
	        row.add(SwingUtil.createJLabel("(porez za poljoprivrednike)", 255, 2, 12, UnosFrame.bojaLabela));
	        row.add(SwingUtil.createJLabel("Nedozvoljene vr. prom.:",125));
	        row.add(txtVrprom_zab);
			borderPrvi.add(row);
		}else
			if(!opcija_citymobil)
			{
				row = createFlowPane();		
				row.add(SwingUtil.createJLabel("Nivo kupca",100));
				row.add(txtNivoKomt);
				row.add(txtNivoKomtNatpis);
				borderPrvi.add(row);
				
		        row.add(SwingUtil.createJLabel("Proc. rab. za komit.:",101));
		        row.add(txtRabat);
				borderPrvi.add(row);
			}
		// Apoteka adds the channel row, with kategorija 2 under ICM, followed by a red legend of
		// the channel codes.
		if(Opcije.apoteka){
			row = createFlowPane();
			row.add(SwingUtil.createJLabel("Channel:", 100));
			row.add(txtChannel);
			row.add(txtChannelNaziv);
			if(Opcija.ukljuceno(Opcija.ICM))
			{
				row.add(SwingUtil.createJLabel("Kategorija 2:",100));
		        row.add(txtKategorijaKupca);
		        row.add(txtKategorijaKupcaNatpis);
			}
			borderPrvi.add(row);
			row = createFlowPane();
			row.add(SwingUtil.createJLabel("1 - Pharmacy (apoteke), ", 100, Color.RED.darker()));
			row.add(SwingUtil.createJLabel("2 - Hospital (bolnica), ", 10, Color.RED.darker()));
	        row.add(SwingUtil.createJLabel("4 - Other (dom zdravlja, ambulanta i ostalo), ", 10, Color.RED.darker()));
	        row.add(SwingUtil.createJLabel("5 - Distributor (Veleprodaje)", 10, Color.RED.darker()));
			borderPrvi.add(row);
		}
        borderNorth.add(borderPrvi, BorderLayout.WEST);
        borderGlavni.add(borderNorth, BorderLayout.WEST);
        
        // The audit row is added after borderPrvi was placed into borderNorth and still becomes
        // its last row.
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Op:",100));
        row.add(txtUpisao);
        row.add(txtDatUpisa);
		borderPrvi.add(row);
		// printPressed dispatches on these button names, and on the report strings limitKomitenata
		// and limitKomitenataNovi for the pumpaBoss buttons.
		row = createFlowPane();
        row.add(SwingUtil.createJLabel("",100));
        row.add(createButton(new IzvStampaPodatakaAction(this,"Karton", "")));
		row.add(createButton(new IzvStampaPodatakaAction(this,"Kontakt osoba", "")));
        if(Opcije.verzija.equalsIgnoreCase("S"))
        	row.add(createButton(new IconDoAction(this, "NBS", "linkNBS", "osnova/coins.png")));
        row.add(createButton(new IzvStampaPodatakaAction(this,"Izbor žiroračuna", "")));
        if(pumpaBoss)
        {
        	row.add(createButton(new IzvStampaPodatakaAction(this,"Limit komitenata", "limitKomitenata")));
        	row.add(createButton(new IzvStampaPodatakaAction(this,"Limit komitenata novi", "limitKomitenataNovi")));
        }
        if(Opcija.ukljuceno(Opcija.ICM))//opcija medicinska sredstva i lijekovi
	        row.add(createButton(new IzvStampaPodatakaAction(this,"Medicinska sredstva i lijekovi", "")));
        if(Opcija.ukljuceno(Opcija.IZVOD))
	        row.add(createButton(new IzvStampaPodatakaAction(this,"Žiroračun izvodi", "")));
        borderGlavni.add(row, BorderLayout.SOUTH);
	
		
		aContainer.add(borderGlavni);
		
	}

	/**
	 * Loads the list; the company code is bound only when komtpred put the SIFRAP placeholder into
	 * SQL_LIST, and no parameters are passed otherwise.
	 */
	@Override
	public void onShow() {
		
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(Procedure.sifra_preduzeca);
		mdlSpisak.setQuery(SQL_LIST, (Opcije.komtpred ? params : null));
				
		configureTable();
	}

	@Override
	protected void configureTable() {
		// Skips sizing while the model has no columns, because setColumn works on the named
		// columns.
		if (mdlSpisak.getColumnCount() == 0) return;
        tblSpisak.setModel(mdlSpisak);
        
        SwingUtil.setColumn(tblSpisak, "Sifra", 60,80,100);
        SwingUtil.setColumn(tblSpisak, "Naziv", 200,300,500);
        SwingUtil.setColumn(tblSpisak, "Adresa", 200,300,500);
        
        super.configureTable();
	}

	/**
	 * Copies the widgets into the value fields; numbers are parsed with default 0, so empty or
	 * non-numeric text gives 0 (a blank code gives sifra 0, which unosIspravanDo rejects).
	 * Option-dependent fields are read only under their flag and otherwise keep their earlier
	 * value.
	 */
	public void saEkrana()
	{
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(),0);
		naziv = txtNaziv.getText().trim();
		mesto = NumberUtil.strToIntDef(txtMesto.getText().trim(),0);
		valuta = NumberUtil.strToIntDef(txtValuta.getText().trim(),0);
		adresa = txtAdresa.getText().trim();
		zirorac = txtZirorac.getText().trim();
		tel = txtTel.getText().trim();
		if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172)
		{
			grupa = NumberUtil.strToIntDef(txtGrupa.getText().trim(),0);
		}
		sdk = txtSDK.getText().trim();
		if(opcija_lala_i_laco)
			tel2 = txtTel2.getText().trim();
		
		//skraceni unos entiteta se prosiruje na puni naziv
		if("R".equalsIgnoreCase(txtEntitet.getText().trim()) || "RS".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("RS");
		else if("F".equalsIgnoreCase(txtEntitet.getText().trim()) || "FB".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("FBH");
		else if("B".equalsIgnoreCase(txtEntitet.getText().trim()) || "BD".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("BD");
		else if("I".equalsIgnoreCase(txtEntitet.getText().trim()) || "IN".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("INO");
		else if("S".equalsIgnoreCase(txtEntitet.getText().trim()) || "SR".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("SRB");
		else if("H".equalsIgnoreCase(txtEntitet.getText().trim()) || "HR".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("HR");		
		else if("M".equalsIgnoreCase(txtEntitet.getText().trim()) || "MNE".equalsIgnoreCase(txtEntitet.getText().trim()))
			txtEntitet.setText("MNE");
		
		// The abbreviations above are expanded before reading, for example "f" gives "FBH" and "m"
		// gives "MNE"; any other text, such as "SRB" or "KIM", is kept as typed.
		entitet = txtEntitet.getText().trim();
		indikator = txtIndikator.getText().trim();
		putnik = NumberUtil.strToIntDef(txtPutnik.getText().trim(),0);
		pdv=((DaNeDocument)txtPdv.getDocument()).getValue();
		
		//opcija kategorije komitenta je uslovna
		if(opcija_kategorija)
		{
			kategorija = NumberUtil.strToIntDef(txtKategorija.getText().trim(),0);
		}
		
		// Read on every call, but written by upis only when ICM is on.
		kategorijaKupca = NumberUtil.strToIntDef(txtKategorijaKupca.getText().trim(), 0);
		
		if (opcija_piramida) 
		{
			kanalProdaje = txtKanalProdaje.getText().trim();
		}
		
		email = txtEmail.getText().trim();
		
		// An empty limit becomes 0.0.
		limitKupca = NumberUtil.strToDoubleDef(txtLimitKupca.getText().trim(), 0.0);
		
		identbroj = txtIdentbroj.getText().trim();
		pdvbroj = txtPdvbroj.getText().trim();
		maticni = txtMaticni.getText().trim();
		opis1 = txtOpis1.getText().trim();
		opis2 = txtOpis2.getText().trim();
		opis3 = txtOpis3.getText().trim();
		opis4 = txtOpis4.getText().trim();
		opis5 = txtOpis5.getText().trim();
		vrprom_zab = txtVrprom_zab.getText().trim();
		// Kept as text here; upis converts it to the porez ID.
		poljoPrivPorezSifra = txtPoljoPrivrednik.getText().trim();
		// Rabat is read only under medikofarm or citymobil, matching the cases in which upis
		// writes RABAT1.
		if (opcija_medikofarm || opcija_citymobil)
		{
			rabat= NumberUtil.strToDoubleDef(txtRabat.getText().trim(),0.0);
		}
		
		if(opcija_medikofarm)
		{
			nivokomt = NumberUtil.strToIntDef(txtNivoKomt.getText().trim(),0);
		}
		
		if(Opcije.apoteka)
		{
			channel = NumberUtil.strToIntDef(txtChannel.getText().trim(), 0);
		}
		
		// The boxes are copied unconditionally, whatever their captions.
		racM1 = checkRacM1.isSelected();
		racM2 = checkRacM2.isSelected();
		racDk = checkRacDk.isSelected();
		racUg = checkRacUg.isSelected();
		racMo = checkRacMo.isSelected();
		racO_pdv = checkRacO_pdv.isSelected();
		racOp = checkRacOp.isSelected();
		racApr = checkRacApr.isSelected();
		racPib = checkRacPib.isSelected();
		
	}
	
	/**
	 * Copies the value fields to the widgets; when no record was found, the text fields are
	 * emptied but txtSifra keeps the typed code, so a new komitent can be entered under it. The
	 * check boxes always take the rac flags, which citanje sets to false for a missing row.
	 */
	public void naEkran()
	{
		if(slogPronadjen) txtSifra.setText(String.valueOf(sifra));
		SystemOut.println("OPCIJE: komtpred "+Opcije.komtpred);
		txtNaziv.setText(slogPronadjen ? naziv : "");
		txtMesto.setText(slogPronadjen ? String.valueOf(mesto) : "");
		txtAdresa.setText(slogPronadjen ? adresa : "");
		txtZirorac.setText(slogPronadjen ? zirorac : "");
		txtTel.setText(slogPronadjen ? tel : "");
		
		if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172)
		{
			// The group label is refreshed right away, because unosIspravanDo rejects a nonzero
			// grupa whose label is empty.
			txtGrupa.setText(slogPronadjen? String.valueOf(grupa) : "");
			NazivPoKljucuListener.odreagujZa(txtGrupa);
		}
		
		txtSDK.setText(slogPronadjen ? sdk : "");
		
		if(opcija_lala_i_laco)
			txtTel2.setText(slogPronadjen ? tel2 : "");
		
		txtEntitet.setText(slogPronadjen ? entitet : "");
		txtIndikator.setText(slogPronadjen ? indikator : "");
		txtPutnik.setText(slogPronadjen ? String.valueOf(putnik) : "");
		txtValuta.setText(slogPronadjen? String.valueOf(valuta) : "");
		// pdv is shown as "D" or "N" for DaNeDocument.
		txtPdv.setText(slogPronadjen? (pdv ? "D" : "N") : "");
		
		if(opcija_kategorija)
		{
			txtKategorija.setText(slogPronadjen ? String.valueOf(kategorija) : "");
		}
		
			txtKategorijaKupca.setText(slogPronadjen? String.valueOf(kategorijaKupca) : "");
		
		if(opcija_piramida)
		{
			txtKanalProdaje.setText(slogPronadjen ? kanalProdaje : "");
		}
		
		txtEmail.setText(slogPronadjen ? email : "");

		// Shown through double-to-string concatenation, so 1500 appears as "1500.0".
		txtLimitKupca.setText(slogPronadjen? limitKupca+"" : "");
		
		txtIdentbroj.setText(slogPronadjen ? identbroj : "");
		txtPdvbroj.setText(slogPronadjen ? pdvbroj : "");
		txtMaticni.setText(slogPronadjen ? maticni : "");
		txtOpis1.setText(slogPronadjen ? opis1 : "");
		txtOpis2.setText(slogPronadjen ? opis2 : "");
		txtOpis3.setText(slogPronadjen ? opis3 : "");
		txtOpis4.setText(slogPronadjen ? opis4 : "");
		txtOpis5.setText(slogPronadjen ? opis5 : "");
		txtPoljoPrivrednik.setText(slogPronadjen ? String.valueOf(poljoPrivPorezSifra) : "");
		txtVrprom_zab.setText(slogPronadjen ? vrprom_zab : "");
		txtUpisao.setText(slogPronadjen ? String.valueOf(upisao) : "");
		// datupisa is null for a missing row, but this branch runs only when a row was found.
		txtDatUpisa.setText(slogPronadjen ? Util.formatDateTime(datupisa) : "");
		
		if(opcija_medikofarm || opcija_citymobil)
		{
			// The discount is shown with its fractional part, so a stored 12.75 appears as "12.75",
			// and that is the value saEkrana reads back.
			txtRabat.setText(slogPronadjen ? String.valueOf(rabat) : "");
		}
		
		if(opcija_medikofarm)
		{
			txtNivoKomt.setText(slogPronadjen ? String.valueOf(nivokomt) : "");
		}
		
		// Refreshes the lookup labels after their codes were set; ICM, medikofarm and apoteka
		// refresh their own fields only when on.
		NazivPoKljucuListener.odreagujZa(txtMesto);
		NazivPoKljucuListener.odreagujZa(txtPutnik);
		NazivPoKljucuListener.odreagujZa(txtKategorija);
		if(Opcija.ukljuceno(Opcija.ICM))
			NazivPoKljucuListener.odreagujZa(txtKategorijaKupca);
		if(opcija_medikofarm)
		{
			NazivPoKljucuListener.odreagujZa(txtNivoKomt);
		}
		if(Opcije.apoteka)
		{
			txtChannel.setText(slogPronadjen ? String.valueOf(channel) : "");
			NazivPoKljucuListener.odreagujZa(txtChannel);
		}
		
		NazivPoKljucuListener.odreagujZa(txtPoljoPrivrednik);
		
		checkRacM1.setSelected(racM1);
		checkRacM2.setSelected(racM2);
		checkRacDk.setSelected(racDk);
		checkRacUg.setSelected(racUg);
		checkRacMo.setSelected(racMo);
		checkRacO_pdv.setSelected(racO_pdv);
		checkRacOp.setSelected(racOp);
		checkRacApr.setSelected(racApr);
		checkRacPib.setSelected(racPib);
		
		// New records under medikofarm start with the "Kasa" (PIB) box checked.
		if(opcija_medikofarm && !slogPronadjen)
			checkRacPib.setSelected(true);

	}
	
	/**
	 * Validates fields in screen order and returns true as soon as the checks reach aControl, so
	 * only the fields before it are checked; upis passes the first button, which matches no field,
	 * so every check runs. Example: for txtMesto only the code and name checks run. A failed check
	 * shows a message, focuses the field and returns false.
	 */
	public boolean unosIspravanDo(Component aControl)
	{
		// Leaving the code field only re-links the komt browser and never validates.
		if(aControl == txtSifra)
	   	{
			KeyListeners.poveziBrowseKomt(txtSifra, application, potvrda);
			return true;
		}
		
	    saEkrana();
	    
		// Also catches non-numeric codes, since saEkrana parses them to 0.
		if(sifra==0)   { SwingUtil.prikaziNeispravanUnos(this,"Unesite šifru KOMITENTA."); SwingUtil.setFocusTo(txtSifra,true); return false; }
		if(aControl == txtNaziv) return true;
		
		// && binds tighter than ||, so txtOpis5 is locked for an existing record when (dragstes
		// and kor_javna is not 500) or (pumpaBoss and ovlascenje is not 4); otherwise it stays
		// editable. Example: pumpaBoss, ovlascenje 4, existing record gives an editable field.
		if(opcija_dragstes || pumpaBoss)
		{
			if((opcija_dragstes && Procedure.kor_javna != 500 || pumpaBoss && Procedure.ovlascenje != 4 ) && (slogPronadjen==true))
			{
				txtOpis5.setFocusable(false);
				txtOpis5.removeMouseListener(SwingUtil.pozoviTastaturu);
			}
			else
			{
				txtOpis5.setFocusable(true);
				txtOpis5.addMouseListener(SwingUtil.pozoviTastaturu);
			}
		}
		
		if(naziv.length()==0) { SwingUtil.prikaziNeispravanUnos(this,"Unesite naziv komitenta."); SwingUtil.setFocusTo(txtNaziv,true); return false; }
		if(aControl == txtMesto) return true;
		
		// The street browser is limited to the chosen mesto, so mesto must be valid before the
		// address is entered.
		if (aControl == txtAdresa)
		{
			KeyListeners.poveziBrowseUlicaNaziv(txtAdresa, application, mesto);
			return true;
		}
		
		if(aControl == txtZirorac) return true;
		if(aControl == txtTel) return true;

		if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172)
		{
			if(aControl == txtGrupa) return true;
			
			// A nonzero group code whose label stayed empty was not found in GRUPA_KOMT.
			if(grupa != 0 && txtGrupaNatpis.getText().length() == 0)
			{
				SwingUtil.prikaziNeispravanUnos(this,"Unesite ispravnu šifru grupe.");
				SwingUtil.setFocusTo(txtGrupa,true);
				return false;
			}
		}
		
		if (opcija_piramida) 
		{
			if(aControl == txtKanalProdaje) return true;
		}
		
		if (opcija_lala_i_laco) 
		{
			if(aControl == txtTel2) return true;
		}
		
		if(aControl == txtEntitet) return true;
		
		// The message lists the region codes for the current Opcije.verzija.
		if(entitet.length()==0) 
		{ 
			SwingUtil.prikaziNeispravanUnos(this,  (Opcije.verzija.equalsIgnoreCase("S"))? " Unesite  SRB ili INO!"
								:(Opcije.verzija.equalsIgnoreCase("H"))?" Unesite  HR ili INO!"
								:(Opcije.verzija.equalsIgnoreCase("C"))?" Unesite  MNE ili INO!"
												:" Unesite entitet (RS ,BIH,INO,BD)!"); 
			SwingUtil.setFocusTo(txtEntitet,true); return false; 
		}

		if(aControl == txtPutnik) return true;
		if(aControl == txtValuta) return true;
		if(aControl == txtPdv) return true;
		// Checks the raw field text rather than the pdv value.
		if(txtPdv.getText().length()==0) { JOptionPane.showMessageDialog(this,"Unesite D ili N.", "Neispravan unos",JOptionPane.WARNING_MESSAGE); SwingUtil.setFocusTo(txtPdv,true); return false; }
		
		if (aControl == txtKategorija) return true;
		if (aControl == txtLimitKupca) return true;
		if (aControl == txtEmail) return true;
		if (aControl == txtIndikator) return true;
		// Accepts an empty marker or P, D, F in any letter case.
		if (! (indikator.length()==0 || (indikator.equalsIgnoreCase("P") || indikator.equalsIgnoreCase("F") || indikator.equalsIgnoreCase("D"))))
		{ 
			SwingUtil.prikaziNeispravanUnos(this," Unesite P za pravno lica, D za društveno preduzeće  ili F za fizičko lice! ");
			SwingUtil.setFocusTo(txtIndikator,true);
			return false;
		}
		
		if(opcija_dragstes)
			if (aControl == txtSDK) return true;
		
		if(aControl == txtIdentbroj) return true;
		// Looks up komt rows of the current company with the same IDENTBROJ, filtering by SIFRAP
		// whatever komtpred says; a hit under another SIFRA needs the user's confirmation to go
		// on.
		if(identbroj.length()!=0) 
		{

			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("IDENTBROJ",identbroj);
			CursorTableModel rs = findCol("komt", "SIFRA");
			if(!rs.isEmpty())
			{
				if(rs.getIntAtCol("SIFRA") != sifra)
				{ 
					boolean result = SwingUtil.izmjenaPotvrdjena(this,"Ovaj BROJ je već iskorišten za komitenta pod šifrom  "+rs.getStringAtCol("SIFRA")+" !"); 
					if (!result) {SwingUtil.setFocusTo(txtPdvbroj,true); return false;}
				}
			}
		}

		if(aControl == txtPdvbroj) return true;
		// A PDV number is required for PDV payers, except when Opcije.verzija is "S".
		if(pdvbroj.length()==0 && pdv==true && !Opcije.verzija.equalsIgnoreCase("S")) { SwingUtil.prikaziNeispravanUnos(this,"Unesite PDV BROJ komitenta."); SwingUtil.setFocusTo(txtPdvbroj,true); return false; }
		
		// This duplicate PDV-number check runs only when validation stops at txtMaticni; since
		// full validation never stops there, upis repeats the same check.
		if(aControl == txtMaticni)
		{
			if(pdv==true)
			{
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("PDVBROJ",pdvbroj);
				CursorTableModel rs = findCol("komt", "SIFRA");
				if(!rs.isEmpty())
				{
					if(rs.getIntAtCol("SIFRA") != sifra)
					{ 
						boolean result = SwingUtil.izmjenaPotvrdjena(this,"Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  "+rs.getStringAtCol("SIFRA")+" !"); 
						if (!result) {SwingUtil.setFocusTo(txtPdvbroj,true); return false;}
					}
				}
			}
			return true;
		}
		
		if (aControl == txtOpis1) 
		{
			
			// The JMB duplicate check runs only when validation stops at txtOpis1, and it asks
			// with the No/Yes variant of the confirmation dialog.
			if(maticni.length()>0)
			{
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("MATICNI",maticni);
				
				CursorTableModel rs_maticni = findCol("komt", "SIFRA");
				
				if(!rs_maticni.isEmpty())
					if(rs_maticni.getIntAtCol("SIFRA") != sifra)
					{ 
						boolean result = SwingUtil.izmjenaPotvrdjena_No_Yes(this,"Ovaj matični broj je već iskorišten za komitenta pod šifrom  "+rs_maticni.getStringAtCol("SIFRA")+" !" ); 
						if (!result) {SwingUtil.setFocusTo(txtMaticni,true); return false;}
					}
			}
			return true;
		}
		
		if (aControl == txtOpis2) return true;
		if (aControl == txtOpis3) return true;
		if (aControl == txtOpis4) return true;
		if (aControl == txtOpis5) return true;
		if (aControl == txtNivoKomt) return true;
		if (aControl == txtPoljoPrivrednik) return true;
		// A porez code was typed, but the lookup put no name in the label.
		if(poljoPrivPorezSifra.trim().length()!=0 && txtPoljoPrivrednikNaziv.getText().trim().length() == 0) 
		{ 
			SwingUtil.prikaziNeispravanUnos(this,"Unijeli ste pogrešnu šifru za poreza!"); 
			SwingUtil.setFocusTo(txtPoljoPrivrednik,true); return false; 
		}
		// Resolves the typed nivo SIFRA into nivokomtid, which upis writes for medikofarm; an
		// unknown code gives 0.
		if(aControl == txtVrprom_zab)
		{
			if(Opcije.komtpred) {dodajUslov("SIFRAP",Procedure.sifra_preduzeca);}
			dodajUslov("SIFRA",nivokomt);
			CursorTableModel rs = findCol("komt", "ID");
			nivokomtid = (!rs.isEmpty())?rs.getIntAtCol("ID"):0;
			
			if(nivokomt != 0 && txtNivoKomt.getText().length()==0)
			{ 
				SwingUtil.prikaziNeispravanUnos(this,"Unijeli ste pogrešnu šifru za Nivo!"); 
				SwingUtil.setFocusTo(txtNivoKomt,true); 
				return false; 
			}
			return true;
		}
		// With apoteka, a nonzero channel code must have a looked-up name.
		if(Opcije.apoteka)
		{
			if(aControl == txtChannel) return true;
			if(channel != 0)
			{
				if(txtChannelNaziv.getText().trim().length() == 0)
				{
					SwingUtil.prikaziNeispravanUnos(this,"Unijeli ste pogrešnu šifru channel koda!");
					SwingUtil.setFocusTo(txtChannel,true);
					return false;
				}
			}
			if (aControl == txtKategorijaKupca) return true;
		}

		return true;
	}

	/**
	 * Deletion needs an existing record and a confirmation that names it before the superclass
	 * takes over.
	 */
	@Override
	public void deletePressed(Component aControl)
	{

	    if (!citanje()) return;
	    
		// This local potvrda hides the inherited potvrda passed to the listeners in
		// initComponents.
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Komitent "+"\""+naziv+"\"");
	    if (!potvrda) return;
	    
		super.deletePressed(aControl);
	}

	/**
	 * Dispatches first on aReport for the two limit reports, then on the button name aName;
	 * anything unmatched, including NBS when its conditions fail, goes to the superclass.
	 */
	@Override
	public void printPressed(Component aControl, String aName, String aReport)
    {
	    if(aReport.equalsIgnoreCase("limitKomitenata"))//PumpaBoss - opcija_pumpaboss					
    	{
			 // Lists komt rows with a nonzero OPIS5: LIM is OPIS5 as DECIMAL(12,2) and UKUPNO is
			 // OPIS5 minus BROJSTANJ, rounded. Example: OPIS5 "5000" and BROJSTANJ 1234.567 give
			 // LIM 5000.00 and UKUPNO 3765.43.
			 String sql = "SELECT SIFRA, NAZIV, TEL, BROJSTANJ AS SALDO, CAST((0+OPIS5) AS DECIMAL(12,2)) AS LIM, ROUND((OPIS5 - BROJSTANJ), 2) AS UKUPNO FROM komt WHERE OPIS5 <> 0 HAVING SALDO ORDER BY SIFRA";
			 CursorTableModel rs_limit = DataCollector.vratiKursorZa(sql, null);
			 // The dialog lets the user cancel (execute returns false) and supplies the title
			 // passed as izv_naslov.
			 StampaDialog sd = new StampaDialog(application.getMainFrame(), aReport, "Limit komitenata", rs_limit);
			 if (!sd.execute()) return;
			 Map<String, Object> paramsMap = new HashMap<String, Object>();
			 paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			 new PokreniReport(aReport, rs_limit, paramsMap, application, sd.naStampac, sd.stampacOpciono);
			 return;
    	}
	    else if(aReport.equalsIgnoreCase("limitKomitenataNovi"))//PumpaBoss - opcija_pumpaboss					
    	{			 
			 // For each komitent, SALDOROB sums IZNMALD of non-summary, unposted IZ rows of the
			 // company's year, and SALDOFIK is the nal DUGUJE-POTRAZ balance up to year end (0
			 // when there is none). SALDO = LIM - (SALDOROB + SALDOFIK); example: 10000 - (2500 +
			 // 1500) = 6000.
			 String sql = "SELECT T.SIFRA, T.NAZIV, T.TEL, T.SALDOROB, T.SALDOFIK, T.LIM, (T.LIM - (T.SALDOROB + T.SALDOFIK)) AS SALDO " +
					 "FROM(SELECT K.SIFRA, TRIM(K.NAZIV) AS NAZIV, K.TEL, SUM(IF(P.ZBIRNI=0,ROUND((IZNMALD), 2),0)) AS SALDOROB, " +
					 "IF((SELECT (SUM(DUGUJE-POTRAZ)) AS SALDO  FROM nal AS N  WHERE N.SIFRA = S.SIFRAP " +
					 "  AND N.KOMTID = K.ID  AND (N.DATD <= '"+Procedure.godina_preduzeca+"-12-31 00:00:00' )  GROUP BY N.KOMTID) IS NULL, 0, " +
					 "(SELECT (SUM(DUGUJE-POTRAZ)) AS SALDO  FROM nal AS N  WHERE N.SIFRA = S.SIFRAP " +
					 "  AND N.KOMTID = K.ID  AND (N.DATD <= '"+Procedure.godina_preduzeca+"-12-31 00:00:00' )  GROUP BY N.KOMTID)) SALDOFIK," +
					 " CAST((0+OPIS5) AS DECIMAL(12,2)) AS LIM ";
			 // The year limits come from Procedure.godina_preduzeca; SKLAID 16, 18 and 214 and
			 // vehicles of type PR are left out.
			 sql = sql+"FROM promet P " +
					 "LEFT OUTER JOIN komt_vozila AS KOMV2 ON P.KOMTID = KOMV2.KOMTID AND P.VOZILO = KOMV2.SIFRA " +
					 "LEFT OUTER JOIN promets AS PS ON P.ID = PS.PROMETID " +
					 "LEFT OUTER JOIN skla AS S ON P.SKLAID = S.ID " +
					 "LEFT OUTER JOIN komt AS K ON P.KOMTID = K.ID " +
					 "WHERE S.SIFRAP = "+Procedure.sifra_preduzeca+" AND P.SKLAID NOT IN (16, 18, 214) " +
					 "AND P.VRPROM = 'IZ' " +
					 "AND P.KOMTID <> 0 AND P.KNJIZENO <> 'D' " +
					 "AND P.DPO BETWEEN '"+Procedure.godina_preduzeca+"-01-01 00:00:00' AND '"+Procedure.godina_preduzeca+"-12-31 00:00:00' " +
					 "AND (KOMV2.TIP <> 'PR' OR KOMV2.TIP IS NULL) " +
					 "GROUP BY K.SIFRA ORDER BY K.SIFRA)T";
			 
			 CursorTableModel rs_limit = DataCollector.vratiKursorZa(sql, null);
			 StampaDialog sd = new StampaDialog(application.getMainFrame(), aReport, "Limit komitenata", rs_limit);
			 if (!sd.execute()) return;
			 Map<String, Object> paramsMap = new HashMap<String, Object>();
			 paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			 new PokreniReport(aReport, rs_limit, paramsMap, application, sd.naStampac, sd.stampacOpciono);
			 return;
    	}
	    else if(aName.equalsIgnoreCase("Karton"))
    	{
			 // saEkrana makes sure the child form gets the code currently on screen together with
			 // slogPronadjen.
			 saEkrana();
			 RegistarKarton form = new RegistarKarton(application, sifra, slogPronadjen);
			 application.showFrame(form);
			 return;
    	}
	    else if(aName.equalsIgnoreCase("Kontakt osoba"))
    	{
			 saEkrana();
			 RegistarKontaktOsoba form = new RegistarKontaktOsoba(application, sifra, slogPronadjen);
			 application.showFrame(form);
			 return;
    	}
	    else if(aName.equalsIgnoreCase("NBS") && identbroj.trim().length() > 0 && entitet.equalsIgnoreCase("SRB"))//  ******   NBS  ( NARODNA BANKA SRBIJE ) linkNBS ******
	    {
			try 
			{
				Desktop.getDesktop().browse(new URI("http://www.nbs.rs//rir_pn/pn_rir.html.jsp?type=rir_results&amp;lang=SER_CIR&amp;konverzija=no&pib="
						+URLEncoder.encode(identbroj.trim(), "UTF-8")));
				
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			} catch (URISyntaxException e) 
			{
				e.printStackTrace();
			}
			
			return;
	    }
	    else if(aName.equalsIgnoreCase("Izbor žiroračuna"))
	    {
	    	saEkrana();
	    	
	    	RegistarZiroracunaZaKomitenta form = new RegistarZiroracunaZaKomitenta(application, sifra, slogPronadjen);
			application.showFrame(form);
	    	
	    	return;
	    }
	    else if(aName.equalsIgnoreCase("Žiroračun izvodi"))
	    {
	    	SystemOut.println("IZVODI");
	    	
	    	saEkrana();
	    	
	    	RegistarZiroracunaZaKomitentaIzvodi form = new RegistarZiroracunaZaKomitentaIzvodi(application, sifra, slogPronadjen);
			application.showFrame(form);
	    	
	    	return;
	    }
		
	    super.printPressed(aControl, aName, aReport);
    }
	
	/**
	 * The overload without a name opens the StampaKomitent form.
	 */
	public void printPressed(Component aControl)
	{
		StampaKomitent form = new StampaKomitent(application);
		application.showFrame(form);
	}
	
	/**
	 * Reads the komt row for the typed code (within the company under komtpred) and fills every
	 * value field from it, or with defaults when none is found. It then runs follow-up lookups for
	 * the nivo SIFRA (medikofarm only), the porez code and the entering user, and returns
	 * slogPronadjen.
	 */
	public boolean citanje()
    {
	    // Called only to get sifra from the screen; the other fields it sets are replaced below,
	    // except the option-dependent ones that are skipped here.
	    saEkrana();
	    
        if(Opcije.komtpred) {dodajUslov("SIFRAP",Procedure.sifra_preduzeca);}
		dodajUslov("SIFRA",sifra);
		CursorTableModel rs = readTab("komt");
		
		slogPronadjen = !rs.isEmpty();
		
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
		adresa = slogPronadjen ? rs.getStringAtCol("ADRESA") : ""; 
		mesto = slogPronadjen ? rs.getIntAtCol("MESTO") : 0;
		valuta = slogPronadjen ? rs.getIntAtCol("VALUTA") : 0; 
		tel = slogPronadjen ? rs.getStringAtCol("TEL") : "";
		
		if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172)
		{
			grupa = slogPronadjen ? rs.getIntAtCol("GRUPA_KOMT") : 0;
		}
		
		// The same SDK column feeds sdk under dragstes/PinkNova and tel2 under lala_i_laco.
		if(opcija_dragstes || opcPinkNova)
			sdk = slogPronadjen ? rs.getStringAtCol("SDK") : "";
		if(opcija_lala_i_laco)
			tel2 = slogPronadjen ? rs.getStringAtCol("SDK") : "";
		
		zirorac = slogPronadjen ? rs.getStringAtCol("ZIRORAC") : "";
		entitet = slogPronadjen ? rs.getStringAtCol("ENTITET") : "";
		indikator = slogPronadjen ? rs.getStringAtCol("INDIKATOR") : "";
		putnik = slogPronadjen ? rs.getIntAtCol("PUTNIK") : 0;
		// PDV is stored as "D" or "N", which is why the D/N reader is used.
		pdv = slogPronadjen ? rs.getBoolEunAtCol("PDV") : false;
		if (opcija_kategorija)
		kategorija = slogPronadjen ? rs.getIntAtCol("KATEGORIJA") : 0;
		if(Opcija.ukljuceno(Opcija.ICM))
			kategorijaKupca = slogPronadjen ? rs.getIntAtCol("KATEGORIJA2") : 0;
		if(opcija_piramida) kanalProdaje = slogPronadjen ? rs.getStringAtCol("TIP") : "";		
		email = slogPronadjen ? rs.getStringAtCol("EMAIL") : "";		
		limitKupca = slogPronadjen ? rs.getDoubleAtCol("LIMITKUPCA") : 0.00;
	
		
		identbroj = slogPronadjen ? rs.getStringAtCol("IDENTBROJ") : "";
		pdvbroj = slogPronadjen ? rs.getStringAtCol("PDVBROJ") : "";
		maticni = slogPronadjen ? rs.getStringAtCol("MATICNI") : "";
		opis1 = slogPronadjen ? rs.getStringAtCol("OPIS1") : "";
		opis2 = slogPronadjen ? rs.getStringAtCol("OPIS2") : "";
		opis3 = slogPronadjen ? rs.getStringAtCol("OPIS3") : "";
		opis4 = slogPronadjen ? rs.getStringAtCol("OPIS4") : "";
		opis5 = slogPronadjen ? rs.getStringAtCol("OPIS5") : "";
		vrprom_zab = slogPronadjen ? rs.getStringAtCol("VRPROM_ZAB") : "";
		
		racM1 = slogPronadjen ? rs.getBoolIntAtCol("M1") : false;
		racM2 = slogPronadjen ? rs.getBoolIntAtCol("M2") : false;
		racDk = slogPronadjen ? rs.getBoolIntAtCol("DK") : false;
		racUg = slogPronadjen ? rs.getBoolIntAtCol("UG") : false;
		racMo = slogPronadjen ? rs.getBoolIntAtCol("MO") : false;
		racO_pdv = slogPronadjen ? rs.getBoolIntAtCol("O_PDV") : false;
		racOp = slogPronadjen ? rs.getBoolIntAtCol("OP") : false;
		racApr = slogPronadjen ? rs.getBoolIntAtCol("APR") : false;
		racPib = slogPronadjen ? rs.getBoolIntAtCol("PIB") : false;
		
		poljoPrivPorezID = slogPronadjen? rs.getIntAtCol("POLJOPRIVPORID") : 0;
		int sifkor = slogPronadjen ? rs.getIntAtCol("SIFKOR") : 0;
		datupisa = slogPronadjen ? rs.getDateTimeAtCol("DATUM_U") : null;
		
		
		if(Opcije.apoteka)
		{
			channel = slogPronadjen ? rs.getIntAtCol("CHANNEL") : 0;
		}
		// RABAT1 is read on every call, although upis writes it only under medikofarm or
		// citymobil.
		rabat = slogPronadjen ? rs.getDoubleAtCol("RABAT1") : 0.00;
		if(opcija_medikofarm)
		{
			// NIVOKOMTID holds a komt ID; the second lookup turns it into that row's SIFRA for
			// display.
			nivokomtid = slogPronadjen ? rs.getIntAtCol("NIVOKOMTID") : 0;
			dodajUslov("ID",nivokomtid);
			rs = findCol("komt", "SIFRA");
			nivokomt = (!rs.isEmpty())?rs.getIntAtCol("SIFRA"):0;
		}
		// With no porez link, the ID is 0 and the code becomes "" when nothing matches.
		dodajUslov("ID",poljoPrivPorezID);
		rs = findCol("porez", "SIFRA");
		poljoPrivPorezSifra = (!rs.isEmpty())?rs.getStringAtCol("SIFRA"):"";
		dodajUslov("JAVNA",sifkor);
		rs = readTab("korisnik");				
		boolean result = !rs.isEmpty();
		upisao = (result)?rs.getStringAtCol("IME")+" - "+rs.getStringAtCol("NAZIV"):"";
        return slogPronadjen;
    }

    /**
     * Runs full validation, repeats the PDV-number duplicate check, resolves the porez code to its
     * ID and writes the komt row keyed by SIFRA (and SIFRAP under komtpred). Returns the result of
     * the komt write.
     */
    public boolean upis()
    {
    	// The first button matches no field, so every check in unosIspravanDo runs.
    	if(!unosIspravanDo(pnlButtons.getComponent(0))) return false;

		if(pdv==true)
		{
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("PDVBROJ",pdvbroj);
			CursorTableModel rs = findCol("komt", "SIFRA");
			if(!rs.isEmpty())
			{
				if(rs.getIntAtCol("SIFRA") != sifra)
				{ 
					boolean result = SwingUtil.izmjenaPotvrdjena(this,"Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  "+rs.getStringAtCol("SIFRA")+" !"); 
					if (!result) {SwingUtil.setFocusTo(txtPdvbroj,true); return false;}
				}
			}
		}
		
		// An empty or unknown porez code gives ID 0.
		dodajUslov("SIFRA", poljoPrivPorezSifra);
		CursorTableModel rs = findCol("porez", "ID");
		poljoPrivPorezID = (!rs.isEmpty())?rs.getIntAtCol("ID"):0;
		
		if(Opcije.komtpred) {dodajUslov("SIFRAP",Procedure.sifra_preduzeca);}
		dodajUslov("SIFRA",sifra);
		dodajUpis("NAZIV",naziv);
		dodajUpis("ADRESA",adresa);
		dodajUpis("MESTO",mesto);
		dodajUpis("VALUTA",valuta);
        dodajUpis("TEL",tel);
        
        if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 1172)
		{
        	dodajUpis("GRUPA_KOMT",grupa);
		}
        
        if(opcija_lala_i_laco)
        	dodajUpis("SDK", tel2);
        
        if(opcija_dragstes || opcPinkNova)
			dodajUpis("SDK",sdk);
        dodajUpis("ZIRORAC",zirorac);
        dodajUpis("ENTITET",entitet);
        dodajUpis("INDIKATOR",indikator);
        dodajUpis("PUTNIK",putnik);
        dodajUpis("PDV",pdv ? "D" : "N");
        dodajUpis("M1", (racM1 ? 1 : 0));
        dodajUpis("M2", (racM2 ? 1 : 0));
        dodajUpis("DK", (racDk ? 1 : 0));
        dodajUpis("UG", (racUg ? 1 : 0));				
        dodajUpis("MO", (racMo ? 1 : 0));
        dodajUpis("O_PDV", (racO_pdv ? 1 : 0));
        dodajUpis("OP", (racOp ? 1 : 0));
        dodajUpis("APR", (racApr ? 1 : 0));
        dodajUpis("PIB", (racPib ? 1 : 0));
        
        dodajUpis("EMAIL", email);

        
        dodajUpis("LIMITKUPCA", limitKupca);
        if(opcija_kategorija) dodajUpis("KATEGORIJA", kategorija);
        if(Opcija.ukljuceno(Opcija.ICM)) dodajUpis("KATEGORIJA2", kategorijaKupca);
        if(opcija_piramida) dodajUpis("TIP", kanalProdaje);     
        
        dodajUpis("IDENTBROJ",identbroj); 
        dodajUpis("PDVBROJ",pdvbroj); 
        dodajUpis("MATICNI", maticni);
        dodajUpis("OPIS1", opis1);
        dodajUpis("OPIS2", opis2);
        dodajUpis("OPIS3", opis3);
        dodajUpis("OPIS4", opis4);
        dodajUpis("OPIS5", opis5);
        dodajUpis("VRPROM_ZAB", vrprom_zab);
        dodajUpis("POLJOPRIVPORID", poljoPrivPorezID);
        // Records the current user, whom citanje later shows as upisao.
        dodajUpis("SIFKOR", Procedure.sifra_korisnika);
        if(Opcije.apoteka)
        {
        	dodajUpis("CHANNEL", channel);
        }
        if(opcija_medikofarm || opcija_citymobil)
		{
		    dodajUpis("RABAT1", rabat);
		}
        if(opcija_medikofarm)
        {
		    dodajUpis("NIVOKOMTID", nivokomtid);
        }
        // Only this result is returned; the ErpExpPartneri write below does not change it.
        boolean result = insertTab("komt");
        
        // For the piramida option (value 512) and company 1 only, the partner is also written to
        // ErpExpPartneri through the MSSQL connection. resultMSSQL is true when a row with this
        // Sifra already exists there. It selects ChangeType, "U" when found and "I" otherwise, and
        // is passed on to insertTab.
        if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 512 && Procedure.sifra_preduzeca == 1)//opcija piramida, preduzece 1: upis i u MSSQL bazu
        {
			dodajUslov("SIFRA",sifra);
			boolean resultMSSQL = !readTab("ErpExpPartneri", "MSSQL").isEmpty();
			        
			dodajUslov("Sifra",sifra);
			dodajUpis("Naziv",naziv);
			dodajUpis("Adresa",adresa);
			dodajUpis("Mesto",mesto);
			dodajUpis("Putnik",putnik);
			dodajUpis("Tip",kanalProdaje);
			dodajUpis("PIB",identbroj);
			dodajUpis("JMB",maticni);
			dodajUpis("PDVBroj",pdvbroj);
			dodajUpis("ChangeType",resultMSSQL ? "U" : "I");		
			
	        insertTab("ErpExpPartneri", resultMSSQL, "MSSQL");
        }
        
        return result;
    }
    
    /**
     * Deletes a komitent only if none of the tables below refer to its ID; || stops at the first
     * table with rows, and the four water tables are checked only under opcija_vodovod_bijeljina.
     * A code that is not found gives komtid 0.
     */
    public boolean brisanje()
    {
    	boolean result = false;
    	
		if(Opcije.komtpred) {dodajUslov("SIFRAP",Procedure.sifra_preduzeca);}
		dodajUslov("SIFRA",sifra);
		CursorTableModel rs = findCol("komt", "ID");
		int komtid = (!rs.isEmpty())?rs.getIntAtCol("ID"):0;
		//ima prometa za komitenta
		if(provjera("promet", "KOMTID", komtid)
		//ima predrac za komitenta
		|| provjera("predrac", "KOMTID", komtid)
		//ima poslovna za komitenta
		|| provjera("poslovna", "KOMTID", komtid)
		//uvoznik
		|| provjera("nomen", "UVOZNIKID", komtid)
		//proizvodjac
		|| provjera("nomen", "SIFRAPRID", komtid)
		//ima nal za komitenta
		|| provjera("nal", "KOMTID", komtid)
		//ima dokument za komitenta
		|| provjera("dokumenti", "KOMTID", komtid)
		//ima nalvoda za komitenta
		|| provjera("nalvoda", "KOMTID", komtid)
		//ima korstanj za komitenta
		|| provjera("korstanj", "KOMTID", komtid)
		//ima nosiocks za komitenta
		|| provjera("nosiocks", "KOMTID", komtid)
		//ima nosiocks za nosioc
		|| provjera("nosiocks", "NOSIOCID", komtid)
		//ima nosiocfa za komitenta
		|| provjera("nosiocfa", "KOMTID", komtid)
		//ima nosiocfa za nosioc
		|| provjera("nosiocfa", "NOSIOCID", komtid)
		//ima racune za vodu
		|| (opcija_vodovod_bijeljina
		&& (provjera("nosiochid", "KOMTID", komtid)
		|| provjera("nosiochid", "NOSIOCID", komtid)
		|| provjera("nosiocgv", "KOMTID", komtid)
		|| provjera("nosiocgv", "NOSIOCID", komtid))))
		{

			// result stays false, so the caller sees the delete as failed.
			SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati komitenta na kojem postoji promet!");
			SwingUtil.setFocusTo(txtSifra,true);
		}
		
		else
		{
			// Deletes by the resolved ID rather than by SIFRA.
			dodajUslov("ID",komtid);
			result = deleteTab("komt");
		}
		
		return result;
    }
    
    /**
     * After a successful action, refreshes the list and empties the form through naEkran, which
     * keeps txtSifra and sets the boxes from the current flags, then returns focus to the code.
     */
    public void posleUspeleAkcije()
    {
    	mdlSpisak.requery();
    	
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
    }
    
	/**
	 * Puts the selected row's code into txtSifra; in edit mode focus moves to txtNaziv, where
	 * SviPodaciZaSifruListener is attached, and otherwise that listener is fired directly through
	 * odreagujZa.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		
		if (aEditMode)
			SwingUtil.setFocusTo(txtNaziv, true);
		else
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
		
	}
	
	public void onClose() 
	{
		// Hands the last read or typed code back to the linked field, as text; it is "0" if no
		// code was ever read.
		if(txtSifraPovezivanje != null)
			txtSifraPovezivanje.setText(sifra+"");
		if(Opcije.komtpred)
	     	dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		// Deletes this computer's kontrola rows with a nonzero SIFRAK, within the company under
		// komtpred; SIFRAK is also the column name given to PrviSlobodanBrojListener.
		dodajUslov("SIFKOR",Procedure.computername);
		dodajUslov("SIFRAK<>",0);
		deleteTab("kontrola");
	}
	
}
