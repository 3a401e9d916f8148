/*
 * Edits one medicinska_sredstva record per client. The client is found by the komt ID that the
 * constructor resolves from a client code. The record has a medical-devices section and a
 * medicines section, each with a yes/no choice, a permit number, a validity range and a set of
 * category flags. Values move between the database, plain fields and widgets: citanje loads the
 * row and the operator's name into fields, naEkran copies fields to widgets, saEkrana copies
 * widgets back, and upis or brisanje insert or delete the row. Yes/no choices and category flags
 * are written to the database on every action event, while permit numbers and dates are written
 * one column at a time by unosIspravanDo after the user confirms a change against the staro copies
 * kept by citanje.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.IzmjenaPoljaZaDokument;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrameBezMreze;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.Util;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Each permit number and date exists three times: in its widget, in the field filled by saEkrana
 * or citanje, and in a staro field holding the value last loaded or last confirmed, which
 * unosIspravanDo compares against. Boolean choices have no staro copy because they are saved
 * without confirmation.
 */
public class MedicinskaSredstvaILijekovi extends RegistarFrameBezMreze {
	
	private static final long serialVersionUID = -4255821557716224068L;

	//glavni deo baze
	private int komtId = 0;
	/**
	 * Da and Ne are stored separately, each in its own column. After a read that finds no row both
	 * are false, so naEkran leaves neither radio button selected.
	 */
	private boolean medicinskaSredstvaDa = false;
	private boolean medicinskaSredstvaNe = false;
	private String  brojDozvole  = "";
	/**
	 * Stays empty when no row was read, and an empty baseline makes unosIspravanDo skip the change
	 * confirmation, so a first number can be typed without a prompt.
	 */
	private String  staroBrojDozvole  = "";
	private Date    rokVazenjaOd  = null;
	/**
	 * Null means no stored start date, which likewise skips the start-date confirmation.
	 */
	private Date    staroRokVazenjaOd  = null;
	private Date    rokVazenjaDo  = null;
	private Date    staroRokVazenjaDo  = null;
	/**
	 * Five device class flags, read from and written to KLASAI, KLASAIIA, KLASAIIB, KLASAIII and
	 * INVITRO as 1 or 0.
	 */
	private boolean klasaI = false;
	private boolean klasaIIa = false;
	private boolean klasaIIb = false;
	private boolean klasaIII = false;
	private boolean inVitro = false;
	/**
	 * Operator text built by citanje from IME and NAZIV of the matching korisnik row, joined by "
	 * - ", or empty when no such row is found.
	 */
	private String upisao = "";
	/**
	 * Taken from DATUM_U by citanje and shown with time of day by naEkran; upis does not write it.
	 */
	private Date datupisa = null;

	/**
	 * The medicines section mirrors the devices section field for field, using the columns with
	 * the suffix 2 or the LIJEKOVI prefix.
	 */
	private boolean lijekoviDa = false;
	private boolean lijekoviNe = false;
	private String  brojDozvole2  = "";
	private String  staroBrojDozvole2  = "";
	private Date    rokVazenjaOd2  = null;
	private Date    staroRokVazenjaOd2  = null;
	private Date    rokVazenjaDo2  = null;
	private Date    staroRokVazenjaDo2  = null;
	/**
	 * Nine medicine category flags, each stored in its own column as 1 or 0. The column names
	 * differ from the field names, so citanje, upis and actionPerformed must all be changed
	 * together when one is added.
	 */
	private boolean lijekoviKontrolisani = false;
	private boolean narkotici = false;
	private boolean psihoSupstance = false;
	private boolean krvIPlazme = false;
	private boolean imunoloski = false;
	private boolean radiofarmaceutici = false;
	private boolean medicinskiGasovi = false;
	private boolean lijekoviHladniLanac = false;
	private boolean klinickaIspitivanja = false;

	
	//ekranske komponente
	private JRadioButton btnMedicinskaSredstvaDa;
	/**
	 * Each section's Da/Ne pair is laid out together through createRadioGroupPane, and only the Ne
	 * button decides whether a section is editable.
	 */
	private JRadioButton btnMedicinskaSredstvaNe;
	private JTextField   txtBrojDozvole;
	private JTextField   txtRokVazenjaOd;
	private JTextField   txtRokVazenjaDo;
	private JCheckBox    btnKlasaI;
	private JCheckBox    btnKlasaIIa;
	private JCheckBox    btnKlasaIIb;
	private JCheckBox    btnKlasaIII;
	private JCheckBox    btnInvitro;
	private JRadioButton btnLijekoviDa;
	private JRadioButton btnLijekoviNe;
	private JTextField   txtBrojDozvole2;
	private JTextField   txtRokVazenjaOd2;
	private JTextField   txtRokVazenjaDo2;
	private JCheckBox    btnLijekoviKontrolisani;
	private JCheckBox    btnNarkotici;
	private JCheckBox    btnPsihoSupstance;
	private JCheckBox    btnKrvIPlazme;
	private JCheckBox    btnImunoloski;
	private JCheckBox    btnRadiofarmaceutici;
	private JCheckBox    btnMedicinskiGasovi;
	private JCheckBox    btnLijekoviHladniLanac;
	private JCheckBox    btnKlinickaIspitivanja;
	/**
	 * Read-only display of the operator and entry time, filled only by naEkran.
	 */
	private JTextField   txtUpisao;
	private JTextField   txtDatUpisa;
	
	
	//model tabele
	private DBTableModel mdlSpisak;
	
	/**
	 * Builds the window and resolves the client's komt ID from the code passed in sifra. The body
	 * uses txtBrojDozvole, so the widgets must already exist when it runs.
	 */
	public MedicinskaSredstvaILijekovi(Application aApp, int sifra, boolean slogPronadjen){
		super(aApp);			
		this.setTitle("Registar medicinskih sredstava i lijekova");
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
		pack(); 
		
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(sifra);
   	 	// Looks up the client by its code with a bound parameter rather than splicing the code
   	 	// into the SQL text.
   	 	String sql = "SELECT * FROM komt WHERE SIFRA = ? ";
   	 	CursorTableModel rs = DataCollector.vratiKursorZa(sql,params);
		// komtId becomes the ID of the first matching komt row, or 0 when the code matches
		// nothing. With 0, actionPerformed sends no flag UPDATEs and the listener below does not
		// fire, while reads, inserts and deletes still run with KOMTID = 0 as their condition.
		this.komtId = rs.isEmpty()? 0: rs.getIntAtCol("ID");
		
		// For a known client, triggers the same SviPodaciZaSifruListener that initComponents
		// attaches to the devices permit number, passing that field.
		if (this.komtId != 0)SviPodaciZaSifruListener.odreagujZa(txtBrojDozvole);
		
		
			// Focus starts on the devices permit number, the first input in the order
			// unosIspravanDo checks.
			SwingUtil.setFocusTo(txtBrojDozvole, true);
			SystemOut.println("---------------------------- KOMTIDDDDDDD---------------------------------------" + this.komtId);
			SystemOut.println("---------------------------- EKRANNNNNNNNNNNNNNNNNNNN KOMTIDDDDDDD---------------------------------------" + this.komtId);

	}
	
	/**
	 * Creates every widget and registers this window as action listener on each one, so any click,
	 * tick or Enter key in a text field runs actionPerformed; the six permit and date fields also
	 * get a ProveraUnosaListener on focus.
	 */
	protected void initComponents(){
		
		// Da starts selected in both sections, so before any read both sections are editable.
		this.btnMedicinskaSredstvaDa          = SwingUtil.createJRadioButton("Da",true);
		this.btnMedicinskaSredstvaDa.addActionListener(this); 
		this.btnMedicinskaSredstvaNe          = SwingUtil.createJRadioButton("Ne",false);
		this.btnMedicinskaSredstvaNe.addActionListener(this); 	
		// Permit numbers use a StringDocument built with 50 and dates a DateDocument; saEkrana
		// trims their text and parses the dates.
		this.txtBrojDozvole       			 = SwingUtil.createSelectAllTextField(230, true, 2);
		this.txtBrojDozvole.setDocument(new StringDocument(50));
		this.txtBrojDozvole.addFocusListener(new ProveraUnosaListener(this));
		this.txtBrojDozvole.addActionListener(this);
		// Only the devices permit number carries SviPodaciZaSifruListener, the listener the
		// constructor triggers for a known client.
		this.txtBrojDozvole.addFocusListener(new SviPodaciZaSifruListener(this));	
		this.txtRokVazenjaOd                  = SwingUtil.createSelectAllTextField(80, true, 2);
		this.txtRokVazenjaOd.setDocument(new DateDocument());
		this.txtRokVazenjaOd.addFocusListener(new ProveraUnosaListener(this));
		this.txtRokVazenjaOd.addActionListener(this);
		this.txtRokVazenjaDo                  = SwingUtil.createSelectAllTextField(80, true, 2);
		this.txtRokVazenjaDo.setDocument(new DateDocument());
		this.txtRokVazenjaDo.addFocusListener(new ProveraUnosaListener(this));
		this.txtRokVazenjaDo.addActionListener(this);
		this.btnKlasaI                        = SwingUtil.createJCheckBox("");
		this.btnKlasaI.addActionListener(this);
		this.btnKlasaIIa                      = SwingUtil.createJCheckBox("");
		this.btnKlasaIIa.addActionListener(this);
		this.btnKlasaIIb                      = SwingUtil.createJCheckBox("");
		this.btnKlasaIIb.addActionListener(this);
		this.btnKlasaIII                      = SwingUtil.createJCheckBox("");
		this.btnKlasaIII.addActionListener(this);
		this.btnInvitro                       = SwingUtil.createJCheckBox("");
		this.btnInvitro.addActionListener(this);
		// Operator and entry-time fields are read-only and get no listeners.
		this.txtUpisao   					 = SwingUtil.createReadOnlyTextField(160); 
		this.txtDatUpisa   					 = SwingUtil.createReadOnlyTextField(160); 
	
		
		// The medicines section gets the same widget set and listeners, with its own Da/Ne pair
		// starting on Da.
		this.btnLijekoviDa          = SwingUtil.createJRadioButton("Da",true);
		this.btnLijekoviDa.addActionListener(this); 
		this.btnLijekoviNe          = SwingUtil.createJRadioButton("Ne",false);
		this.btnLijekoviNe.addActionListener(this); 	
		this.txtBrojDozvole2       			 = SwingUtil.createSelectAllTextField(230, true, 2);
		this.txtBrojDozvole2.setDocument(new StringDocument(50));
		this.txtBrojDozvole2.addFocusListener(new ProveraUnosaListener(this));
		this.txtBrojDozvole2.addActionListener(this);
		this.txtRokVazenjaOd2                  = SwingUtil.createSelectAllTextField(80, true, 2);
		this.txtRokVazenjaOd2.setDocument(new DateDocument());
		this.txtRokVazenjaOd2.addFocusListener(new ProveraUnosaListener(this));
		this.txtRokVazenjaOd2.addActionListener(this);
		this.txtRokVazenjaDo2                  = SwingUtil.createSelectAllTextField(80, true, 2);
		this.txtRokVazenjaDo2.setDocument(new DateDocument());
		this.txtRokVazenjaDo2.addFocusListener(new ProveraUnosaListener(this));
		this.txtRokVazenjaDo2.addActionListener(this);

	
		// The nine medicine category checkboxes; each one's state reaches the database through
		// actionPerformed as soon as it is clicked for a known client.
		this.btnLijekoviKontrolisani                        = SwingUtil.createJCheckBox("");
		this.btnLijekoviKontrolisani.addActionListener(this);
		this.btnNarkotici                        = SwingUtil.createJCheckBox("");
		this.btnNarkotici.addActionListener(this);
		this.btnPsihoSupstance                        = SwingUtil.createJCheckBox("");
		this.btnPsihoSupstance.addActionListener(this);
		this.btnKrvIPlazme                        = SwingUtil.createJCheckBox("");
		this.btnKrvIPlazme.addActionListener(this);
		this.btnImunoloski                        = SwingUtil.createJCheckBox("");
		this.btnImunoloski.addActionListener(this);
		this.btnRadiofarmaceutici                        = SwingUtil.createJCheckBox("");
		this.btnRadiofarmaceutici.addActionListener(this);
		this.btnMedicinskiGasovi                        = SwingUtil.createJCheckBox("");
		this.btnMedicinskiGasovi.addActionListener(this);
		this.btnLijekoviHladniLanac                        = SwingUtil.createJCheckBox("");
		this.btnLijekoviHladniLanac.addActionListener(this);
		this.btnKlinickaIspitivanja                        = SwingUtil.createJCheckBox("");
		this.btnKlinickaIspitivanja.addActionListener(this);

	}
	
	
	/**
	 * Runs for every action on any widget. It pulls widget state into fields, refreshes which
	 * inputs are editable, and then saves the yes/no choices and category flags of a known client
	 * at once, without waiting for upis.
	 */
	public void actionPerformed(ActionEvent e){
		// Must come first, because the UPDATEs below read the fields and not the widgets; without
		// it the state from before the click would be saved.
		saEkrana();
				
		// Only an explicit Ne locks the section; with Da selected, or with neither selected after
		// a read that found no row, it stays editable. Locking keeps the text, so upis still saves
		// whatever the fields hold.
		if (this.btnMedicinskaSredstvaNe.isSelected()){
			this.txtBrojDozvole.setEditable(false);;
			this.txtRokVazenjaOd.setEditable(false);;
			this.txtRokVazenjaDo.setEditable(false);;
			this.btnKlasaI.setEnabled(false);
			this.btnKlasaIIa.setEnabled(false);
			this.btnKlasaIIb.setEnabled(false);
			this.btnKlasaIII.setEnabled(false);
			this.btnInvitro.setEnabled(false);
		}else{
			this.txtBrojDozvole.setEditable(true);
			this.txtRokVazenjaOd.setEditable(true);;
			this.txtRokVazenjaDo.setEditable(true);;
			this.btnKlasaI.setEnabled(true);
			this.btnKlasaIIa.setEnabled(true);
			this.btnKlasaIIb.setEnabled(true);
			this.btnKlasaIII.setEnabled(true);
			this.btnInvitro.setEnabled(true);
		}
		
		
	
		// Same rule for the medicines section, driven by its own Ne button.
		if (this.btnLijekoviNe.isSelected()){
			this.txtBrojDozvole2.setEditable(false);;
			this.txtRokVazenjaOd2.setEditable(false);;
			this.txtRokVazenjaDo2.setEditable(false);;
			this.btnLijekoviKontrolisani.setEnabled(false);
			this.btnNarkotici.setEnabled(false);
			this.btnPsihoSupstance.setEnabled(false);
			this.btnKrvIPlazme.setEnabled(false);
			this.btnImunoloski.setEnabled(false);
			this.btnRadiofarmaceutici.setEnabled(false);
			this.btnMedicinskiGasovi.setEnabled(false);
			this.btnLijekoviHladniLanac.setEnabled(false);
			this.btnKlinickaIspitivanja.setEnabled(false);
		}else{
			this.txtBrojDozvole2.setEditable(true);
			this.txtRokVazenjaOd2.setEditable(true);;
			this.txtRokVazenjaDo2.setEditable(true);;
			this.btnLijekoviKontrolisani.setEnabled(true);
			this.btnNarkotici.setEnabled(true);
			this.btnPsihoSupstance.setEnabled(true);
			this.btnKrvIPlazme.setEnabled(true);
			this.btnImunoloski.setEnabled(true);
			this.btnRadiofarmaceutici.setEnabled(true);
			this.btnMedicinskiGasovi.setEnabled(true);
			this.btnLijekoviHladniLanac.setEnabled(true);
			this.btnKlinickaIspitivanja.setEnabled(true);
		}
		
		// The single parameter is the client ID bound to the ? of each UPDATE below.
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(this.komtId);
		
		// stanje oznaka se odmah upisuje u bazu za postojeceg komitenta
		if (this.komtId != 0){
			// One UPDATE per flag, eighteen in all, each writing the current state as 1 or 0, so
			// every flag is rewritten, not only the clicked one. Example: ticking Narkotici for
			// client 42 sends NARKOTICI = 1 WHERE KOMTID = 42 together with seventeen unchanged
			// values. Permit numbers and dates are not written here, and an UPDATE that matches no
			// row changes nothing, so a client without a saved record gets these values only
			// through upis.
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET MEDICINSKA_SREDSTVA_DA = " + (this.medicinskaSredstvaDa?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET MEDICINSKA_SREDSTVA_NE = " + (this.medicinskaSredstvaNe?1:0) + " WHERE KOMTID=?", params);	
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET KLASAI = " + (this.klasaI?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET KLASAIIA = " + (this.klasaIIa?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET KLASAIIB = " + (this.klasaIIb?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET KLASAIII = " + (this.klasaIII?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET INVITRO = " + (this.inVitro?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET LIJEKOVI_DA = " + (this.lijekoviDa?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET LIJEKOVI_NE = " + (this.lijekoviNe?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET LIJEKOVI_KONTROL_USLOVIMA = " + (this.lijekoviKontrolisani?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET NARKOTICI = " + (this.narkotici?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET PSIHOTROPNE_SUPSTANCE = " + (this.psihoSupstance?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET KRV_PLAZMA = " + (this.krvIPlazme?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET IMUNOLOSKI_LIJEKOVI = " + (this.imunoloski?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET RADIOFARMACEUTICI = " + (this.radiofarmaceutici?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET MEDICINSKI_GASOVI = " + (this.medicinskiGasovi?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET LIJEKOVI_HLADNI_LANAC = " + (this.lijekoviHladniLanac?1:0) + " WHERE KOMTID=?", params);
			DataDoCode.izvrsiKod("UPDATE medicinska_sredstva SET LIJEKOVI_KLINICKA_ISPITIVANJA = " + (this.klinickaIspitivanja?1:0) + " WHERE KOMTID=?", params);
		}	
	}
	
	/**
	 * Builds two bordered columns, devices on the left and medicines on the right; each is a grid
	 * panel filled with flow rows, one row per screen line.
	 */
	protected void layoutComponents(Container aContainer){
		JPanel content = createBorderPane();
		
		JPanel gridLijevi  = createGridPane(0, 1);
		JPanel gridDesni = createGridPane(0, 1);
		JPanel borderLijevi  = createBorderPane();
		JPanel borderDesni = createBorderPane();
		
		//medicinska sredstva, lijevo
		SwingUtil.addEmptyBorder(gridLijevi, 2, 10, 4, 10);
		// Left column: the devices choice, permit number, validity range, a spacer row, five class
		// checkboxes and the operator line.
		SwingUtil.addTitledBorder(gridLijevi,"Medicinska sredstva");
		JPanel row = createFlowPane();
		row = createFlowPane();
		JPanel content99= createGridPane(0, 1);
		ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
		row.add(SwingUtil.createJLabel("Medicinska sredstva: ",180));
		rBtns.add(this.btnMedicinskaSredstvaDa);
		rBtns.add(this.btnMedicinskaSredstvaNe);
		// The Da/Ne pair is wrapped by createRadioGroupPane and placed beside its label in the
		// first row of the section.
		content99.add(SwingUtil.createRadioGroupPane(rBtns));
		row.add(content99);
		gridLijevi.add(row);
		row = createFlowPane();		
		row.add(SwingUtil.createJLabel("Broj dozvole za promet: ",10));
		row.add(this.txtBrojDozvole);
		gridLijevi.add(row);	
		row = createFlowPane();		
		row.add(SwingUtil.createJLabel("Rok važenja dozvole od: ",10));
		row.add(this.txtRokVazenjaOd);
		row.add(SwingUtil.createJLabel("do:",67));
		row.add(this.txtRokVazenjaDo);
		gridLijevi.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("",10));
		row.add(SwingUtil.createJLabel("",10));
		row.add(SwingUtil.createJLabel("",10));
		gridLijevi.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Klasa I:",10));
		row.add(SwingUtil.createJLabel("",10));
		row.add(this.btnKlasaI);
		gridLijevi.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Klasa IIa:",10));
		row.add(SwingUtil.createJLabel("",2));
		row.add(this.btnKlasaIIa);
		gridLijevi.add(row);		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Klasa IIb:",10));
		row.add(SwingUtil.createJLabel("",2));
		row.add(this.btnKlasaIIb);
		gridLijevi.add(row);		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Klasa III:",10));
		row.add(SwingUtil.createJLabel("",6));
		row.add(this.btnKlasaIII);
		gridLijevi.add(row);		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("In vitro:",10));
		row.add(SwingUtil.createJLabel("",10));
		row.add(this.btnInvitro);
		gridLijevi.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Operater:",10));
		row.add(this.txtUpisao);
		row.add(this.txtDatUpisa);
		gridLijevi.add(row);
		// The left grid goes to the west side of its border pane, which itself goes to the west of
		// the content pane.
		borderLijevi.add(gridLijevi, BorderLayout.WEST);	
		content.add(borderLijevi, BorderLayout.WEST);	
		
		//lijekovi, desno
		SwingUtil.addEmptyBorder(gridDesni, 2, 10, 4, 10);
		// Right column: the medicines choice, permit number, validity range and nine numbered
		// category checkboxes.
		SwingUtil.addTitledBorder(gridDesni, "Lijekovi");
		row = createFlowPane();
		JPanel content999= createGridPane(0, 1);
		ArrayList<JRadioButton> rBtnss = new ArrayList<JRadioButton>();
		row.add(SwingUtil.createJLabel("Lijekovi: ",180));
		rBtnss.add(this.btnLijekoviDa);
		rBtnss.add(this.btnLijekoviNe);
		content999.add(SwingUtil.createRadioGroupPane(rBtnss));
		row.add(content999);
		gridDesni.add(row);
		row = createFlowPane();	
		row.add(SwingUtil.createJLabel("Broj dozvole za promet: ",100));
		row.add(this.txtBrojDozvole2);
		gridDesni.add(row);
		row = createFlowPane();	
		row.add(SwingUtil.createJLabel("Rok važenja dozvole od: ",100));
		row.add(this.txtRokVazenjaOd2);
		row.add(SwingUtil.createJLabel("do:",67));
		row.add(this.txtRokVazenjaDo2);
		gridDesni.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("",10));
		row.add(SwingUtil.createJLabel("",10));
		row.add(SwingUtil.createJLabel("",10));
		row.add(SwingUtil.createJLabel("",10));
		row.add(SwingUtil.createJLabel("",10));
		row.add(SwingUtil.createJLabel("",10));
		row.add(SwingUtil.createJLabel("",10));
		row.add(SwingUtil.createJLabel("",10));
		row.add(SwingUtil.createJLabel("",10));
		gridLijevi.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("1. Lijekovi sa kontrolisanim uslovima čuvanja na sobnoj temperaturi",10));
		row.add(this.btnLijekoviKontrolisani);
		row.add(SwingUtil.createJLabel("",1)); 
		gridDesni.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("2. Narkotici",10));
		row.add(SwingUtil.createJLabel("", 278));
		row.add(this.btnNarkotici);
		gridDesni.add(row);		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("3. Lijekovi koji sadrže psihotropne supstance",10));
		row.add(SwingUtil.createJLabel("",110));
		row.add(this.btnPsihoSupstance);
		gridDesni.add(row);		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("4. Lijekovi iz ljudske krvi i plazme",10));
		row.add(SwingUtil.createJLabel("",171));
		row.add(this.btnKrvIPlazme);
		gridDesni.add(row);		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("5. Imunološki lijekovi",10));
		row.add(SwingUtil.createJLabel("",233));
		row.add(this.btnImunoloski);
		gridDesni.add(row);	
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("6. Radiofarmaceutici",10));
		row.add(SwingUtil.createJLabel("", 234));
		row.add(this.btnRadiofarmaceutici);
		gridDesni.add(row);		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("7. Medicinski gasovi",10));
		row.add(SwingUtil.createJLabel("", 236));
		row.add(this.btnMedicinskiGasovi);
		gridDesni.add(row);	
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("8. Lijekovi koji zahtjevaju čuvanje u hladnom lancu",10));
		row.add(SwingUtil.createJLabel("",86));
		row.add(this.btnLijekoviHladniLanac);
		gridDesni.add(row);	
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("9. Lijekovi za klinička ispitivanja",10));
		row.add(SwingUtil.createJLabel("",178));
		row.add(this.btnKlinickaIspitivanja);
		gridDesni.add(row);	
		// The right grid goes to the north of its border pane, and that pane goes to the east of
		// the content pane.
		borderDesni.add(gridDesni, BorderLayout.NORTH);	
		content.add(borderDesni, BorderLayout.EAST);	
		aContainer.add(content);
	}
	
	
	/**
	 * Applies the same editability rule as actionPerformed from the widgets alone, with no
	 * saEkrana and no database writes, so showing the window saves nothing.
	 */
	public void onShow(){
		if (this.btnMedicinskaSredstvaNe.isSelected()){
			this.txtBrojDozvole.setEditable(false);;
			this.txtRokVazenjaOd.setEditable(false);;
			this.txtRokVazenjaDo.setEditable(false);;
			this.btnKlasaI.setEnabled(false);
			this.btnKlasaIIa.setEnabled(false);
			this.btnKlasaIIb.setEnabled(false);
			this.btnKlasaIII.setEnabled(false);
			this.btnInvitro.setEnabled(false);
		}else{
			this.txtBrojDozvole.setEditable(true);
			this.txtRokVazenjaOd.setEditable(true);;
			this.txtRokVazenjaDo.setEditable(true);;
			this.btnKlasaI.setEnabled(true);
			this.btnKlasaIIa.setEnabled(true);
			this.btnKlasaIIb.setEnabled(true);
			this.btnKlasaIII.setEnabled(true);
			this.btnInvitro.setEnabled(true);
		}
		if (this.btnLijekoviNe.isSelected()){
			this.txtBrojDozvole2.setEditable(false);;
			this.txtRokVazenjaOd2.setEditable(false);;
			this.txtRokVazenjaDo2.setEditable(false);;
			this.btnLijekoviKontrolisani.setEnabled(false);
			this.btnNarkotici.setEnabled(false);
			this.btnPsihoSupstance.setEnabled(false);
			this.btnKrvIPlazme.setEnabled(false);
			this.btnImunoloski.setEnabled(false);
			this.btnRadiofarmaceutici.setEnabled(false);
			this.btnMedicinskiGasovi.setEnabled(false);
			this.btnLijekoviHladniLanac.setEnabled(false);
			this.btnKlinickaIspitivanja.setEnabled(false);
		}else{
			this.txtBrojDozvole2.setEditable(true);
			this.txtRokVazenjaOd2.setEditable(true);;
			this.txtRokVazenjaDo2.setEditable(true);;
			this.btnLijekoviKontrolisani.setEnabled(true);
			this.btnNarkotici.setEnabled(true);
			this.btnPsihoSupstance.setEnabled(true);
			this.btnKrvIPlazme.setEnabled(true);
			this.btnImunoloski.setEnabled(true);
			this.btnRadiofarmaceutici.setEnabled(true);
			this.btnMedicinskiGasovi.setEnabled(true);
			this.btnLijekoviHladniLanac.setEnabled(true);
			this.btnKlinickaIspitivanja.setEnabled(true);
		}
	}
	
	/**
	 * Empty, so the inherited table gets no column setup here.
	 */
	protected void configureTable(){}
    
    
    /**
     * Copies every widget into its field, trimming text and parsing dates with Util.strToDate. The
     * staro fields are untouched, so afterwards each pair holds the edited value and the baseline.
     */
    public void saEkrana(){
		this.medicinskaSredstvaDa = this.btnMedicinskaSredstvaDa.isSelected();
		this.medicinskaSredstvaNe = this.btnMedicinskaSredstvaNe.isSelected();
		this.brojDozvole         = this.txtBrojDozvole.getText().trim();
		// The validators treat a null result here as a date that was not entered.
		this.rokVazenjaOd         = Util.strToDate(this.txtRokVazenjaOd.getText().trim());
		this.rokVazenjaDo         = Util.strToDate(this.txtRokVazenjaDo.getText().trim());
		this.klasaI    			  = this.btnKlasaI.isSelected();
		this.klasaIIa    			  = this.btnKlasaIIa.isSelected();
		this.klasaIIb    			  = this.btnKlasaIIb.isSelected();
		this.klasaIII    			  = this.btnKlasaIII.isSelected();
		this.inVitro    			  = this.btnInvitro.isSelected();		
		this.lijekoviDa    			  = this.btnLijekoviDa.isSelected();		
		this.lijekoviNe    			  = this.btnLijekoviNe.isSelected();	
		this.brojDozvole2        = this.txtBrojDozvole2.getText().trim();
		this.rokVazenjaOd2        = Util.strToDate(this.txtRokVazenjaOd2.getText().trim());
		this.rokVazenjaDo2        = Util.strToDate(this.txtRokVazenjaDo2.getText().trim());
		
		this.lijekoviKontrolisani    			  = this.btnLijekoviKontrolisani.isSelected();	
		this.narkotici    			  = this.btnNarkotici.isSelected();	
		this.psihoSupstance    			  = this.btnPsihoSupstance.isSelected();	
		this.krvIPlazme    			  = this.btnKrvIPlazme.isSelected();	
		this.imunoloski    			  = this.btnImunoloski.isSelected();	
		this.radiofarmaceutici    			  = this.btnRadiofarmaceutici.isSelected();	
		this.medicinskiGasovi    			  = this.btnMedicinskiGasovi.isSelected();	
		this.lijekoviHladniLanac    			  = this.btnLijekoviHladniLanac.isSelected();	
		this.klinickaIspitivanja    			  = this.btnKlinickaIspitivanja.isSelected();	
	}
	
	/**
	 * Copies fields into widgets. Text and date fields are filled only when the last read found a
	 * row and are blanked otherwise, while radio buttons and checkboxes always take the field
	 * values, which citanje sets to false when nothing is found.
	 */
	public void naEkran(){
		this.btnMedicinskaSredstvaDa.setSelected(this.medicinskaSredstvaDa);
		this.btnMedicinskaSredstvaNe.setSelected(this.medicinskaSredstvaNe);
        this.txtBrojDozvole.setText(slogPronadjen? this.brojDozvole: "");
        this.txtRokVazenjaOd.setText(slogPronadjen? Util.formatDate(this.rokVazenjaOd): "");
        this.txtRokVazenjaDo.setText(slogPronadjen? Util.formatDate(this.rokVazenjaDo): "");
        this.btnKlasaI.setSelected(this.klasaI);
        this.btnKlasaIIa.setSelected(this.klasaIIa);
        this.btnKlasaIIb.setSelected(this.klasaIIb);
        this.btnKlasaIII.setSelected(this.klasaIII);
        this.btnInvitro.setSelected(this.inVitro);
        this.txtUpisao.setText(slogPronadjen? this.upisao + "": "");
        // The entry time is formatted with date and time, unlike the validity dates, which use
        // Util.formatDate.
        this.txtDatUpisa.setText(slogPronadjen? Util.formatDateTime(this.datupisa): "");
        
        this.btnLijekoviDa.setSelected(this.lijekoviDa);
		this.btnLijekoviNe.setSelected(this.lijekoviNe);
        this.txtBrojDozvole2.setText(slogPronadjen? this.brojDozvole2: "");
        this.txtRokVazenjaOd2.setText(slogPronadjen? Util.formatDate(this.rokVazenjaOd2): "");
        this.txtRokVazenjaDo2.setText(slogPronadjen? Util.formatDate(this.rokVazenjaDo2): "");   
        this.btnLijekoviKontrolisani.setSelected(this.lijekoviKontrolisani);
		this.btnNarkotici.setSelected(this.narkotici);
		this.btnPsihoSupstance.setSelected(this.psihoSupstance);
		this.btnKrvIPlazme.setSelected(this.krvIPlazme);
		this.btnImunoloski.setSelected(this.imunoloski);
		this.btnRadiofarmaceutici.setSelected(this.radiofarmaceutici);
		this.btnMedicinskiGasovi.setSelected(this.medicinskiGasovi);
		this.btnLijekoviHladniLanac.setSelected(this.lijekoviHladniLanac);
		this.btnKlinickaIspitivanja.setSelected(this.klinickaIspitivanja);
	}	
	/**
	 * Checks the inputs that come before aKontrola in screen order: devices number, start and end,
	 * then medicines number, start and end. Reaching aKontrola returns true without checking
	 * aKontrola itself. A changed permit number or date is confirmed with the user; on yes it is
	 * written at once to its column, and on no the old text is restored and false is returned. A
	 * confirmed date change also returns true at once, leaving later inputs unchecked on that
	 * pass. Example: with aKontrola set to txtRokVazenjaOd, only the devices number is checked.
	 */
	public boolean unosIspravanDo(Component aKontrola){
		// The devices number is the first input, so nothing precedes it; this returns even before
		// saEkrana.
		if (aKontrola == this.txtBrojDozvole) return true;
		// Refreshes the fields from the widgets so the checks below see the current entries.
		saEkrana();
		
		// With Da selected the devices number is required.
		if (this.btnMedicinskaSredstvaDa.isSelected() && brojDozvole.length() == 0){
			SwingUtil.prikaziNeispravanUnos(this, "Unesite broj dozvole");
			SwingUtil.setFocusTo(this.txtBrojDozvole, true);
			return false;}	
		
		// Asks for confirmation whenever a stored number exists and the entry differs, whether Da
		// or Ne is selected. Example: stored "A-1" and entered "A-2" give a non-zero compareTo, so
		// the dialog appears; yes writes "A-2" to DOZVOLA, and no puts "A-1" back in the field. An
		// empty stored number never prompts.
		if (staroBrojDozvole.length() != 0 && staroBrojDozvole.compareTo(brojDozvole) != 0){
			ArrayList<Object> paramsUpdate = new ArrayList<Object>();
			paramsUpdate.add(new Integer(komtId));
			boolean potvrda = SwingUtil.izmjenaPotvrdjena(this ,"Da li ste sigurni da želite promjeniti broj dozvole za medicinska sredstva ?");
			if (!potvrda){SystemOut.println("Izmjena NE>>>");
			txtBrojDozvole.setText(staroBrojDozvole);
			txtBrojDozvole.requestFocus();
			return false;}
			else {
				SystemOut.println("Izmjena DA>>>");
			// The new number goes straight to the DOZVOLA column of the client's row through
			// IzmjenaPoljaZaDokument. The baseline then moves to it, so the same value is not
			// confirmed again on the next check.
			IzmjenaPoljaZaDokument.izmjeniPolje(new String(brojDozvole),"MEDICINSKA_SREDSTVA","DOZVOLA"," where KOMTID= ? ",paramsUpdate);
				this.staroBrojDozvole = this.brojDozvole;}
		}	
		
		// From here to the end of the devices checks the tests form one if-else chain, so at most
		// one branch runs and each test is reached only when every earlier one failed.
		if (aKontrola == this.txtRokVazenjaOd) return true;
		else
		if (this.btnMedicinskaSredstvaDa.isSelected() && rokVazenjaOd == null){
			SwingUtil.prikaziNeispravanUnos(this, "Unesite datum od kada važi dozvola medicinska sredstva");
			SwingUtil.setFocusTo(this.txtRokVazenjaOd, true);
			return false;}
		else
		if (this.btnMedicinskaSredstvaDa.isSelected() && staroRokVazenjaOd != null && staroRokVazenjaOd.compareTo(rokVazenjaOd) != 0){
			ArrayList<Object> paramsUpdate = new ArrayList<Object>();
			paramsUpdate.add(new Integer(komtId));
			boolean potvrda = SwingUtil.izmjenaPotvrdjena(this ,"Da li ste sigurni da želite promjeniti datum od kada važi dozvola za medicinska sredstva sa " + Util.formatDate(this.staroRokVazenjaOd)+ " \"  na \"" + Util.formatDate(this.rokVazenjaOd) + " \" za cijeli dokument ?");
			if (!potvrda){SystemOut.println("Izmjena NE>>>");
				this.txtRokVazenjaOd.setText(Util.formatDate(this.staroRokVazenjaOd));
				this.txtRokVazenjaOd.requestFocus();
				return false;}
			else {
				SystemOut.println("Izmjena DA>>>");
				// Dates are written as java.sql.Date built from the same millisecond value.
				// Returning true ends the whole check, so the end date and the medicines section
				// are not examined on this pass.
				IzmjenaPoljaZaDokument.izmjeniPolje(new java.sql.Date(rokVazenjaOd.getTime()),"MEDICINSKA_SREDSTVA","ROK_VAZENJA_OD"," where KOMTID= ? ",paramsUpdate);
				this.staroRokVazenjaOd = this.rokVazenjaOd;
				return true;}
		}
		
		else
	    if (aKontrola == this.txtRokVazenjaDo) return true;
	        else
	        if (this.btnMedicinskaSredstvaDa.isSelected() && rokVazenjaDo == null){
	        	SwingUtil.prikaziNeispravanUnos(this, "Unesite datum do kada važi dozvola za medicinska sredstva");
	        	SwingUtil.setFocusTo(this.txtRokVazenjaDo, true);
	        	return false;}
	        else
	        if (this.btnMedicinskaSredstvaDa.isSelected() && this.rokVazenjaOd.after(this.rokVazenjaDo)){
	            SwingUtil.prikaziNeispravanUnos(this, "Datum ne može biti manji od datuma početka važenja dozvole");
	            this.txtRokVazenjaDo.setText(Util.formatDate(this.staroRokVazenjaDo));
	            SwingUtil.setFocusTo(this.txtRokVazenjaDo, true);
	            return false;}
	            else
	            if (staroRokVazenjaDo != null && staroRokVazenjaDo.compareTo(rokVazenjaDo) != 0){
	            	ArrayList<Object> paramsUpdate = new ArrayList<Object>();
	            	paramsUpdate.add(new Integer(komtId));
	            	
	                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this ,"Da li ste sigurni da želite promjeniti datum do kada važi dozvola za medicinska sredstva sa " + Util.formatDate(this.staroRokVazenjaDo)+ " \"  na \"" + Util.formatDate(this.rokVazenjaDo) + " \" za cijeli dokument ?");
	                if (!potvrda){SystemOut.println("Izmjena NE>>>");
	                this.txtRokVazenjaDo.setText(Util.formatDate(this.staroRokVazenjaDo));
	                this.txtRokVazenjaDo.requestFocus();
	                return false;}
	                else {
	                	SystemOut.println("Izmjena DA>>>");
	                IzmjenaPoljaZaDokument.izmjeniPolje(new java.sql.Date(rokVazenjaDo.getTime()),"MEDICINSKA_SREDSTVA","ROK_VAZENJA_DO"," where KOMTID= ? ",paramsUpdate);
	                this.staroRokVazenjaDo = this.rokVazenjaDo;
	                return true;}}
		
		
		
	    	// The medicines checks run only when no devices branch returned. They follow the same
	    	// pattern against the medicines fields and the suffix-2 columns.
	    	if (aKontrola == this.txtBrojDozvole2) return true;
			
			else
			if (this.btnLijekoviDa.isSelected() && brojDozvole2.length() == 0){
				SwingUtil.prikaziNeispravanUnos(this, "Unesite broj dozvole");
				SwingUtil.setFocusTo(this.txtBrojDozvole2, true);
				return false;}	
			
			// Same confirmation as for the devices number, but against staroBrojDozvole2 and
			// written to DOZVOLA2; it runs whether the medicines Da or Ne is selected.
			if (staroBrojDozvole2.length() != 0 && staroBrojDozvole2.compareTo(brojDozvole2) != 0){
				ArrayList<Object> paramsUpdate = new ArrayList<Object>();
				paramsUpdate.add(new Integer(komtId));
				boolean potvrda = SwingUtil.izmjenaPotvrdjena(this ,"Da li ste sigurni da želite promjeniti broj dozvole za lijekove ?");
				if (!potvrda){SystemOut.println("Izmjena NE>>>");
				txtBrojDozvole2.setText(staroBrojDozvole2);
				txtBrojDozvole2.requestFocus();
				return false;}
				else {
					SystemOut.println("Izmjena DA>>>");
				IzmjenaPoljaZaDokument.izmjeniPolje(new String(brojDozvole2),"MEDICINSKA_SREDSTVA","DOZVOLA2"," where KOMTID= ? ",paramsUpdate);
					this.staroBrojDozvole2 = this.brojDozvole2;}
			}	
			
			if (aKontrola == this.txtRokVazenjaOd2) return true;
			else
			if (this.btnLijekoviDa.isSelected() && rokVazenjaOd2 == null){
				SwingUtil.prikaziNeispravanUnos(this, "Unesite datum od kada važi dozvola za lijekove");
				SwingUtil.setFocusTo(this.txtRokVazenjaOd2, true);
				return false;}
			else
			if (this.btnLijekoviDa.isSelected() && staroRokVazenjaOd2 != null && staroRokVazenjaOd2.compareTo(rokVazenjaOd2) != 0){
				ArrayList<Object> paramsUpdate = new ArrayList<Object>();
				paramsUpdate.add(new Integer(komtId));
				boolean potvrda = SwingUtil.izmjenaPotvrdjena(this ,"Da li ste sigurni da želite promjeniti datum od kada važi dozvola za lijekove sa " + Util.formatDate(this.staroRokVazenjaOd2)+ " \"  na \"" + Util.formatDate(this.rokVazenjaOd2) + " \" za cijeli dokument ?");
				if (!potvrda){SystemOut.println("Izmjena NE>>>");
					this.txtRokVazenjaOd2.setText(Util.formatDate(this.staroRokVazenjaOd2));
					this.txtRokVazenjaOd2.requestFocus();
					return false;}
				else {
					SystemOut.println("Izmjena DA>>>");
					// A confirmed start date is written to ROK_VAZENJA_OD2, and the check ends
					// with true, leaving the medicines end date unchecked on this pass.
					IzmjenaPoljaZaDokument.izmjeniPolje(new java.sql.Date(rokVazenjaOd2.getTime()),"MEDICINSKA_SREDSTVA","ROK_VAZENJA_OD2"," where KOMTID= ? ",paramsUpdate);
					this.staroRokVazenjaOd2 = this.rokVazenjaOd2;
					return true;}
			}
			
			else
		    if (aKontrola == this.txtRokVazenjaDo2) return true;
		        else
		        if (this.btnLijekoviDa.isSelected() && rokVazenjaDo2 == null){
		        	SwingUtil.prikaziNeispravanUnos(this, "Unesite datum do kada važi dozvola za lijekove");
		        	SwingUtil.setFocusTo(this.txtRokVazenjaDo2, true);
		        	return false;}
		        else
		        	if (this.btnLijekoviDa.isSelected() && this.rokVazenjaOd2.after(this.rokVazenjaDo2)){
		        		SwingUtil.prikaziNeispravanUnos(this, "Datum ne može biti manji od datuma početka važenja dozvole");
		        		this.txtRokVazenjaDo2.setText(Util.formatDate(this.staroRokVazenjaDo2));
		        		SwingUtil.setFocusTo(this.txtRokVazenjaDo2, true);
		        		return false;}
		            else
		            	if (staroRokVazenjaDo2 != null && staroRokVazenjaDo2.compareTo(rokVazenjaDo2) != 0){
		            		ArrayList<Object> paramsUpdate = new ArrayList<Object>();
		            		paramsUpdate.add(new Integer(komtId));
		            		boolean potvrda = SwingUtil.izmjenaPotvrdjena(this ,"Da li ste sigurni da želite promjeniti datum do kada važi dozvola za lijekove sa " + Util.formatDate(this.staroRokVazenjaDo2)+ " \"  na \"" + Util.formatDate(this.rokVazenjaDo2) + " \" za cijeli dokument ?");
		            		if (!potvrda){SystemOut.println("Izmjena NE>>>");
		            		this.txtRokVazenjaDo2.setText(Util.formatDate(this.staroRokVazenjaDo2));
		            		this.txtRokVazenjaDo2.requestFocus();
		            		return false;}
		            		else {SystemOut.println("Izmjena DA>>>");
		            		// Writes ROK_VAZENJA_DO2 and moves the baseline, so the same value
		            		// passes later without a prompt.
		            		IzmjenaPoljaZaDokument.izmjeniPolje(new java.sql.Date(rokVazenjaDo2.getTime()),"MEDICINSKA_SREDSTVA","ROK_VAZENJA_DO2"," where KOMTID= ? ",paramsUpdate);
		            		this.staroRokVazenjaDo2 = this.rokVazenjaDo2;
		            		return true;}}
		
		
		// Reached when every check before aKontrola passed and no confirmed change returned
		// earlier.
		return true;
	}
	
	/**
	 * Deletes only after re-reading the client's row. With no stored row it returns silently;
	 * otherwise it asks for confirmation before handing over to the inherited handler.
	 */
	public void deletePressed(Component aKontrola){
		// citanje overwrites the fields with stored values and sets slogPronadjen, so the decision
		// rests on the database, not on the screen; the widgets are not refreshed by this call.
		citanje();
		if (! slogPronadjen) {
			
			return;
		}
      	boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Da li ste sigurni da zelite brisanje ");		
      	if (! potvrda) return;
		super.deletePressed(aKontrola);
	}

	/**
	 * Printing does nothing for this window.
	 */
	public void printPressed(Component aKontrola){
		
	}
	
	/**
	 * Loads the client's medicinska_sredstva row into the fields, sets slogPronadjen and then
	 * looks up the operator who saved it. It returns whether the row exists; when it does not,
	 * every flag is false, the texts are empty and the dates null.
	 */
	public boolean citanje(){
		saEkrana();
	    // The KOMTID condition is added just before the read that uses it; a komtId of 0 reads
	    // rows with KOMTID 0.
	    dodajUslov("KOMTID", this.komtId);
	    CursorTableModel rs = readTab("medicinska_sredstva");
	    slogPronadjen = ! rs.isEmpty();
	    // Flags are stored as integers, and only exactly 1 reads as true; any other value, 2
	    // included, reads as false.
	    this.medicinskaSredstvaDa = slogPronadjen?rs.getIntAtCol("MEDICINSKA_SREDSTVA_DA") == 1: false;
	    this.medicinskaSredstvaNe = slogPronadjen?rs.getIntAtCol("MEDICINSKA_SREDSTVA_NE") == 1: false;
	    this.brojDozvole = slogPronadjen?rs.getStringAtCol("DOZVOLA"): "";
	    // The staro copy comes from the same column, so right after a read each field equals its
	    // baseline and no confirmation is due until the user edits.
	    this.staroBrojDozvole = slogPronadjen?rs.getStringAtCol("DOZVOLA"): "";
	    this.rokVazenjaOd = slogPronadjen?rs.getDateAtCol("ROK_VAZENJA_OD"): null;
	    this.staroRokVazenjaOd = slogPronadjen?rs.getDateAtCol("ROK_VAZENJA_OD"): null;
	    this.rokVazenjaDo = slogPronadjen?rs.getDateAtCol("ROK_VAZENJA_DO"): null;
	    this.staroRokVazenjaDo = slogPronadjen?rs.getDateAtCol("ROK_VAZENJA_DO"): null;
	    this.klasaI = slogPronadjen?rs.getIntAtCol("KLASAI") == 1: false;
	    this.klasaIIa = slogPronadjen?rs.getIntAtCol("KLASAIIA") == 1: false;
	    this.klasaIIb = slogPronadjen?rs.getIntAtCol("KLASAIIB") == 1: false;
	    this.klasaIII = slogPronadjen?rs.getIntAtCol("KLASAIII") == 1: false;	  
	    this.inVitro = slogPronadjen?rs.getIntAtCol("INVITRO") == 1: false;	 
	    this.lijekoviDa = slogPronadjen?rs.getIntAtCol("LIJEKOVI_DA") == 1: false;
	    this.lijekoviNe = slogPronadjen?rs.getIntAtCol("LIJEKOVI_NE") == 1: false;
	    this.brojDozvole2 = slogPronadjen?rs.getStringAtCol("DOZVOLA2"): "";
	    this.staroBrojDozvole2 = slogPronadjen?rs.getStringAtCol("DOZVOLA2"): "";
	    this.rokVazenjaOd2 = slogPronadjen?rs.getDateAtCol("ROK_VAZENJA_OD2"): null;
	    this.staroRokVazenjaOd2 = slogPronadjen?rs.getDateAtCol("ROK_VAZENJA_OD2"): null;
	    this.rokVazenjaDo2 = slogPronadjen?rs.getDateAtCol("ROK_VAZENJA_DO2"): null;
	    this.staroRokVazenjaDo2 = slogPronadjen?rs.getDateAtCol("ROK_VAZENJA_DO2"): null;
	    this.lijekoviKontrolisani = slogPronadjen?rs.getIntAtCol("LIJEKOVI_KONTROL_USLOVIMA") == 1: false;
	    this.narkotici = slogPronadjen?rs.getIntAtCol("NARKOTICI") == 1: false;
        this.psihoSupstance = slogPronadjen?rs.getIntAtCol("PSIHOTROPNE_SUPSTANCE") == 1: false;
        this.krvIPlazme = slogPronadjen?rs.getIntAtCol("KRV_PLAZMA") == 1: false;
        this.imunoloski = slogPronadjen?rs.getIntAtCol("IMUNOLOSKI_LIJEKOVI") == 1: false;
        this.radiofarmaceutici = slogPronadjen?rs.getIntAtCol("RADIOFARMACEUTICI") == 1: false;
        this.medicinskiGasovi = slogPronadjen?rs.getIntAtCol("MEDICINSKI_GASOVI") == 1: false;
        this.lijekoviHladniLanac = slogPronadjen?rs.getIntAtCol("LIJEKOVI_HLADNI_LANAC") == 1: false;
        this.klinickaIspitivanja = slogPronadjen?rs.getIntAtCol("LIJEKOVI_KLINICKA_ISPITIVANJA") == 1: false;
	    this.datupisa = slogPronadjen?rs.getDateTimeAtCol("DATUM_U"): null;
	    
	    // SIFKOR holds the code of the user who saved the row, since upis writes
	    // Procedure.sifra_korisnika into it; it is 0 when no row was found.
	    int sifkor = slogPronadjen?rs.getIntAtCol("SIFKOR"): 0;
	    
	    // The operator is looked up in korisnik by matching JAVNA to SIFKOR.
	    this.dodajUslov("JAVNA",sifkor);
	    rs  = readTab("korisnik");
        boolean result = ! rs.isEmpty();
        // Example: a korisnik row with IME x and NAZIV y gives "x - y"; with no matching row the
        // text is empty.
        this.upisao = result? rs.getStringAtCol("IME") + " - " + rs.getStringAtCol("NAZIV") : "";
	    
	   
	    
	    SystemOut.println("------------------------------------------------PRINTTTTTTTTTTTTTTTTTTTTTTTTTTTT------------------------------" + staroBrojDozvole2);
	    SystemOut.println("------------------------------------------------PRINTTTTTTTTTTTTTTTTTTTTTTTTTTTT------------------------------" + rokVazenjaOd2);
	    SystemOut.println("------------------------------------------------PRINTTTTTTTTTTTTTTTTTTTTTTTTTTTT------------------------------" + lijekoviKontrolisani);
	    SystemOut.println("------------------------------------------------PRINTTTTTTTTTTTTTTTTTTTTTTTTTTTT------------------------------" + narkotici);
	    SystemOut.println("------------------------------------------------PRINTTTTTTTTTTTTTTTTTTTTTTTTTTTT------------------------------" + psihoSupstance);
	    SystemOut.println("------------------------------------------------PRINTTTTTTTTTTTTTTTTTTTTTTTTTTTT------------------------------" + krvIPlazme);
	    
	    // The result reflects only the first read; a missing operator row does not change it.
	    return  slogPronadjen;
	    
	    
	}
	
	/**
	 * Inserts a medicinska_sredstva row for the client from the current screen state, including
	 * the saving user's code, and returns the result of insertTab.
	 */
	public boolean upis(){
		// Refreshes the fields from the widgets so the insert carries what is shown, not what was
		// last read.
		saEkrana();	
		this.dodajUslov("KOMTID",this.komtId);
		this.dodajUpis("MEDICINSKA_SREDSTVA_DA",this.medicinskaSredstvaDa);
		this.dodajUpis("MEDICINSKA_SREDSTVA_NE",this.medicinskaSredstvaNe);
		// Permit numbers are saved trimmed, and empty when the field is blank.
		this.dodajUpis("DOZVOLA",this.brojDozvole);
		// prazan datum se upisuje kao 01.01.0001
		this.dodajUpis("ROK_VAZENJA_OD",rokVazenjaOd == null? Util.strToDate("01.01.0001"): rokVazenjaOd);
		this.dodajUpis("ROK_VAZENJA_DO",rokVazenjaDo == null? Util.strToDate("01.01.0001"): rokVazenjaDo);
		this.dodajUpis("KLASAI",this.klasaI);
		this.dodajUpis("KLASAIIA",this.klasaIIa);
		this.dodajUpis("KLASAIIB",this.klasaIIb);
		this.dodajUpis("KLASAIII",this.klasaIII);
		this.dodajUpis("INVITRO",this.inVitro);
		this.dodajUpis("LIJEKOVI_DA",this.lijekoviDa);
		this.dodajUpis("LIJEKOVI_NE",this.lijekoviNe);
		this.dodajUpis("DOZVOLA2",this.brojDozvole2);
		this.dodajUpis("ROK_VAZENJA_OD2",rokVazenjaOd2 == null? Util.strToDate("01.01.0001"): rokVazenjaOd2);
		this.dodajUpis("ROK_VAZENJA_DO2",rokVazenjaDo2 == null? Util.strToDate("01.01.0001"): rokVazenjaDo2);
		this.dodajUpis("LIJEKOVI_KONTROL_USLOVIMA",this.lijekoviKontrolisani);
		this.dodajUpis("NARKOTICI",this.narkotici);
		this.dodajUpis("PSIHOTROPNE_SUPSTANCE",this.psihoSupstance);
		this.dodajUpis("KRV_PLAZMA",this.krvIPlazme);
		this.dodajUpis("IMUNOLOSKI_LIJEKOVI",this.imunoloski);
		this.dodajUpis("RADIOFARMACEUTICI",this.radiofarmaceutici);
		this.dodajUpis("MEDICINSKI_GASOVI",this.medicinskiGasovi);
		this.dodajUpis("LIJEKOVI_HLADNI_LANAC",this.lijekoviHladniLanac);
		this.dodajUpis("LIJEKOVI_KLINICKA_ISPITIVANJA",this.klinickaIspitivanja);
		// The current user's code goes to SIFKOR, which citanje later uses to find the operator
		// shown on screen.
		this.dodajUpis("SIFKOR",Procedure.sifra_korisnika);
		boolean result = insertTab("medicinska_sredstva");
		
		
		
		return result;
		
	}
	
	
	/**
	 * Removes the client's medicinska_sredstva rows by KOMTID and returns the result of deleteTab.
	 * It asks for no confirmation of its own.
	 */
	public boolean brisanje(){
		this.dodajUslov("KOMTID",this.komtId);
		boolean result= deleteTab("medicinska_sredstva");
		return result;
	}
	
	/**
	 * After a successful action, the widgets are refreshed from the fields and focus returns to
	 * the devices permit number, where the check order starts.
	 */
	public void posleUspeleAkcije(){
		naEkran();
		SwingUtil.setFocusTo(this.txtBrojDozvole, true);
	}
	
	/**
	 * Empty, so selecting a table row has no effect here.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
    }
	
}
