/*
 * Runs a vehicle register window that lists the rows of the vozilo table next to a form for
 * editing one record. Each form control is mirrored in a private field. saEkrana copies the screen
 * into the fields, citanje reloads the fields from the database by key, naEkran shows them again,
 * and upis writes them back. unosIspravanDo checks the form in field order up to the control being
 * left, and on the way it derives total mass, horsepower and the driver's stored ID. When
 * Opcije.vozilopred is set, listing, reading and writing are also limited to the company code
 * Procedure.sifra_preduzeca.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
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
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarVozila extends RegistarFrame {

	/**
	 * Filter clause spliced into SQL_LIST. With Opcije.vozilopred set, the list query gets one
	 * placeholder for the company code; otherwise it lists every vehicle. The value is fixed when
	 * the class is initialised, so changing the option afterwards does not change the query.
	 */
	public  static final String opcG = Opcije.vozilopred ? " where SIFRAP=? " : ""; 
	/**
	 * configureTable looks columns up by these aliases, so renaming one means changing both
	 * places. Column 0 must stay SIFRA because onItemSelect reads the key from it. VRSTAVOZILA is
	 * shown under the heading 'Tip'.
	 */
	private static final String SQL_LIST  = "SELECT V.SIFRA AS 'Sifra',V.MARKA AS 'Marka',V.VRSTAVOZILA AS 'Tip',V.regoznaka AS 'Registracija' from vozilo AS V"+
	opcG+" order by V.SIFRA ";
	
	
	/**
	 * Record fields mirror the vozilo columns. saEkrana fills them from the screen and citanje
	 * from the database, naEkran displays them, and upis writes them. sifra is the record key used
	 * by every read, write and delete.
	 */
	private int    		sifra 				= 0;
	private String 		marka 				= "";
	private int    		tip 				= 0;
	private String 		brojsasije 			= "";
	private String 		brojmotora 			= "";
	private String 		regoznaka 			= "";
	private String 		vrstavozila			= "";
	private double 		nosivost 			= 0;
    private int 		brojsjedista 		= 0;
    private double 		potrosnja 			= 0;
    private int    	    kubikaza			= 0;
	private String 		garaznibroj 		= "";
	private double 		ks 					= 0;
	private double 		kw 					= 0;
	private Date   		datumreg 			= null;
	private Date   		datumsestomjes 		= null;
	private String 		licenca 			= "";
	private Date   		datumlicence        = null;
	private Date   		datumprotpoz        = null;
	private Date   		datumakumulator 	= null;
	private Date   		tahograf 		    = null;
	private Date   		adr 		        = null;
	private Date   		tromjesecni 		= null;
	private Date   		staticki 		    = null;
	private int 		godinaproiz 			= 0;
	/**
	 * vozac1 is the driver code that is typed and displayed, while vozac1id is the driver row's ID
	 * that is stored in VOZAC1ID. citanje turns the ID into the code, and unosIspravanDo turns the
	 * code into the ID.
	 */
	private int 		vozac1 				= 0;
	private double 		sopstvenamasa 			= 0;
	private int 		vozac1id 			= 0;
	private double 		ukupnamasa 			= 0;
	private int 		mjesto 			    = 0;
	
								  	

	/**
	 * Each coded field (txtMesto, txtTip, txtVozac1) is paired with a read-only field beside it
	 * that shows the name found for the typed code.
	 */
	private JTextField	txtMesto;
	private JTextField	txtMestoNatpis;
	private JTextField	txtSifra;
	private JTextField	txtSlobodnaSifra;
	private JTextField	txtRegOznaka;
	private JTextField	txtVrstaVozila;
	private JTextField	txtMarka;;
	private JTextField	txtTip;
	private JTextField	txtTipNatpis;
	private JTextField	txtBrojSasije;
	private JTextField	txtBrojMotora;
	private JTextField	txtNosivost;;
	private JTextField	txtBrojSjedista;;
	private JTextField	txtPotrosnja;
	private JTextField	txtKubikaza;
	private JTextField	txtKs;
	private JTextField	txtKw;
	private JTextField	txtDatumReg;   
	private JTextField	txtDatumSesto;
	private JTextField	txtDatumProtPoz; 
	private JTextField	txtDatumLicenca;
	private JTextField	txtTahograf;
	private JTextField	txtDatumAkumulator; 
	private JTextField	txtGodinaProiz;
	private JTextField	txtVozac1;
	private JTextField	txtVozac1Prezime;
	private JTextField	txtLicenca;
	private JTextField	txtSopstvenaMasa;
	private JTextField	txtUkupnaMasa;
	
	/**
	 * Two free-text note lines, stored in OPIS1 and OPIS2 and edited in the panel at the bottom of
	 * the window.
	 */
	private String opis1 = "";
    private String opis2 = "";
	
	private JTextField	txtOpis1;
	private JTextField	txtOpis2;
	private JTextField	txtGarazniBroj;
	private JTextField	txtAdr;
	private JTextField	txtTromjesecni;
	private JTextField	txtStaticki;
	
	
	/**
	 * One flag per equipment checkbox. naEkran and saEkrana pair each flag with its checkbox by
	 * hand, so adding a flag means touching those methods, citanje and upis.
	 */
	private boolean sigtrougao  = false;
	private boolean prvapomoc   = false;
	private boolean sijalice   = false;
	private boolean vatrogparat   = false;
	private boolean pijesak   = false;
	private boolean lanci   = false;
	private boolean lopata   = false;
	private boolean ruda   = false;
	private boolean reztocak   = false;
	private boolean setalata  = false;
    private boolean depozit    = false;
    private boolean telefon   = false;
	private boolean akumulator   = false;
	
	
	private JCheckBox checkAkumulat; 
	private JCheckBox checkTrougao;
	private JCheckBox checkPrvaP;
	private JCheckBox checkSijalice;
	private JCheckBox checkVatrogAparat;
	private JCheckBox checkPijesak;
	private JCheckBox checkLanci;
	private JCheckBox checkLopata;
	private JCheckBox checkRuda;
    private JCheckBox checkRezTocak;
	private JCheckBox checkSetAlata;
	private JCheckBox checkDepozit;
    private JCheckBox checkTelefon;
    
	
	
	/**
	 * Vehicle list model. It has no query until onShow runs, and posleUspeleAkcije requeries it.
	 */
	private DBTableModel mdlSpisak;
	private static final long serialVersionUID = 1L;
	
	/**
	 * Only installs the empty list model; the query and the column setup come later, in onShow.
	 */
	public RegistarVozila(Application aApplication) {
		super(aApplication, 200, 150);
		setTitle("Registar vozila");
		
		mdlSpisak = new DBTableModel();
		
		getTable().setModel(mdlSpisak);
		pack();
	}
 
	/**
	 * Creates every input control before layoutComponents places them. Each editable field gets a
	 * ProveraUnosaListener bound to this frame. Each also gets a NumberDocument, StringDocument or
	 * DateDocument matching how saEkrana parses its text.
	 */
	protected void initComponents() {
		checkTrougao = SwingUtil.createJCheckBox("Trougao    ");
		checkPrvaP = SwingUtil.createJCheckBox("Prva pomoc ");
		checkSijalice = SwingUtil.createJCheckBox("Sijalice   ");
		checkVatrogAparat = SwingUtil.createJCheckBox("Vatr-aparat");
		
		checkPijesak = SwingUtil.createJCheckBox("Pijesak       ");
		checkLanci = SwingUtil.createJCheckBox("Lanci      ");
		checkLopata = SwingUtil.createJCheckBox("Lopata    ");
		checkRuda = SwingUtil.createJCheckBox("Ruda-u\u017ee   ");
		checkRezTocak = SwingUtil.createJCheckBox("Rez.to\u010dak ");
		
		checkSetAlata = SwingUtil.createJCheckBox("Set alata       ");
		checkDepozit = SwingUtil.createJCheckBox("Depozit   ");
	    checkTelefon = SwingUtil.createJCheckBox("Telefon   ");
	    
	    
		checkAkumulat = SwingUtil.createJCheckBox("Akumulator   ");
		
		txtSifra = SwingUtil.createSelectAllTextField(35, true, 4);
		txtSifra.setDocument(new NumberDocument(11));
		txtSifra.addFocusListener(new ProveraUnosaListener(this));
		
		txtSlobodnaSifra  = SwingUtil.createReadOnlyTextField(148);
		// Second focus listener on the key field. It is given the same table and key column that
		// citanje reads (vozilo, SIFRA) plus the company-scoping option, and its output goes to
		// the read-only txtSlobodnaSifra.
		txtSifra.addFocusListener(
				 new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "vozilo", "SIFRA", Opcije.vozilopred)
				);  
		  
		txtMarka = SwingUtil.createSelectAllTextField(100, true);
		txtMarka.setDocument(new StringDocument(30));
		txtMarka.addFocusListener(new ProveraUnosaListener(this));
		
		txtVrstaVozila = SwingUtil.createSelectAllTextField(100, true);
		txtVrstaVozila.setDocument(new StringDocument(20));
		txtVrstaVozila.addFocusListener(new ProveraUnosaListener(this));
		
		txtRegOznaka = SwingUtil.createSelectAllTextField(100, true);
		txtRegOznaka.setDocument(new StringDocument(30));
		txtRegOznaka.addFocusListener(new ProveraUnosaListener(this));
		// This SviPodaciZaSifruListener is also fired directly by onItemSelect when a list row is
		// picked outside edit mode.
		txtRegOznaka.addFocusListener( new SviPodaciZaSifruListener(this) );
		
		
		
	
		txtVozac1 = SwingUtil.createSelectAllTextField(45, true, 4);
		txtVozac1.setDocument(new NumberDocument(6));
		txtVozac1.addFocusListener(new ProveraUnosaListener(this));
		
		txtVozac1Prezime  = SwingUtil.createReadOnlyTextField(142);
		
		// Looks up the typed code in VOZACI.SIFRA and shows surname and first name, joined by a
		// space, in txtVozac1Prezime. unosIspravanDo treats an empty label there as an invalid
		// driver code.
		txtVozac1.addFocusListener(
		 new NazivPoKljucuListener(txtVozac1, txtVozac1Prezime, "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV")
		);
		
		// The browse key listener receives the application so it can open its lookup for this
		// field.
		txtVozac1.addKeyListener(
		   KeyListeners.browseVozac(txtVozac1, application)
		);
		
		txtMesto 		  = SwingUtil.createSelectAllTextField(40, true, 4);
		txtMesto .addFocusListener(new ProveraUnosaListener(this));
		txtMesto.setDocument(new NumberDocument(11));
		txtMestoNatpis  = SwingUtil.createReadOnlyTextField(108);
		
		// Same lookup pattern for the place code, showing MESTO.NAZIV in txtMestoNatpis.
		txtMesto.addFocusListener(
		 new NazivPoKljucuListener(txtMesto, txtMestoNatpis, "MESTO", "SIFRA", "NAZIV")
		);
		
		txtMesto.addKeyListener(
		   KeyListeners.browseMesto(txtMesto, application)
		);
		
		txtTip  = SwingUtil.createSelectAllTextField(45, true, 4);
		txtTip.setDocument(new NumberDocument(6));
		txtTip.addFocusListener(new ProveraUnosaListener(this));
		
		txtTipNatpis  = SwingUtil.createReadOnlyTextField(115);
		
		// Type lookup against TIPVOZILA. unosIspravanDo rejects a nonzero type code whose label
		// stays empty.
		txtTip.addFocusListener(
		 new NazivPoKljucuListener(txtTip, txtTipNatpis, "TIPVOZILA", "SIFRA", "NAZIV")
		);
		
		// The type browser also receives the inherited potvrda member, unlike the driver and place
		// browsers.
		txtTip.addKeyListener(
		   KeyListeners.browseTipVozila(txtTip, application, potvrda)
		);
										 
		
		
		
		txtBrojSasije = SwingUtil.createSelectAllTextField(210, true);
		txtBrojSasije.setDocument(new StringDocument(20));
		txtBrojSasije.addFocusListener(new ProveraUnosaListener(this));
		
		
		txtGarazniBroj = SwingUtil.createSelectAllTextField(45, true);
		txtGarazniBroj.setDocument(new StringDocument(20));
		txtGarazniBroj.addFocusListener(new ProveraUnosaListener(this));
		
		
		
		
		
		
		
		txtBrojMotora = SwingUtil.createSelectAllTextField(118, true);
		txtBrojMotora.setDocument(new StringDocument(20));
		txtBrojMotora.addFocusListener(new ProveraUnosaListener(this));
		
		txtNosivost = SwingUtil.createSelectAllTextField(80, true);
		txtNosivost.setDocument(new NumberDocument(15, 3));
		txtNosivost.addFocusListener(new ProveraUnosaListener(this));
		
		
		
		txtSopstvenaMasa = SwingUtil.createSelectAllTextField(50, true);
		txtSopstvenaMasa.setDocument(new NumberDocument(15, 3));
		txtSopstvenaMasa.addFocusListener(new ProveraUnosaListener(this));
		
		
		// Whatever is typed here is overwritten by unosIspravanDo, which stores nosivost plus
		// sopstvenamasa once focus leaves this field or any later one.
		txtUkupnaMasa = SwingUtil.createSelectAllTextField(79, true);
		txtUkupnaMasa.setDocument(new NumberDocument(15, 3));
		txtUkupnaMasa.addFocusListener(new ProveraUnosaListener(this));
		
		
		txtBrojSjedista = SwingUtil.createSelectAllTextField(53, true);
		txtBrojSjedista.setDocument(new NumberDocument(6));
		txtBrojSjedista.addFocusListener(new ProveraUnosaListener(this));
		
		
		
		txtPotrosnja = SwingUtil.createSelectAllTextField(50, true);
		txtPotrosnja.setDocument(new NumberDocument(15, 3));
		txtPotrosnja.addFocusListener(new ProveraUnosaListener(this));
		
		
		
		txtKubikaza = SwingUtil.createSelectAllTextField(70, true);
		txtKubikaza.setDocument(new NumberDocument(11));
		txtKubikaza.addFocusListener(new ProveraUnosaListener(this));
		
		
		
		
		// unosIspravanDo replaces this value with one derived from KW whenever KW is positive and
		// focus leaves a field past txtKs.
		txtKs = SwingUtil.createSelectAllTextField(70, true);
		txtKs.setDocument(new NumberDocument(15, 3));
		txtKs.addFocusListener(new ProveraUnosaListener(this));
		
		
		
		txtKw = SwingUtil.createSelectAllTextField(70, true);
		txtKw.setDocument(new NumberDocument(15, 3));
		txtKw.addFocusListener(new ProveraUnosaListener(this));
		
		
		// Every DateDocument field maps to a Date field that saEkrana fills with Util.strToDate.
		// upis writes a null date as the nula date.
		txtDatumReg = SwingUtil.createSelectAllTextField(100, true);
		txtDatumReg.setDocument(new DateDocument());
		txtDatumReg.addFocusListener(new ProveraUnosaListener(this));
		
		
		txtDatumSesto = SwingUtil.createSelectAllTextField(70, true);
		txtDatumSesto.setDocument(new DateDocument());
		txtDatumSesto.addFocusListener(new ProveraUnosaListener(this));
		
		
		txtDatumProtPoz = SwingUtil.createSelectAllTextField(70, true);
		txtDatumProtPoz.setDocument(new DateDocument());
		txtDatumProtPoz.addFocusListener(new ProveraUnosaListener(this));
		
		txtTahograf = SwingUtil.createSelectAllTextField(70, true);
		txtTahograf.setDocument(new DateDocument());
		txtTahograf.addFocusListener(new ProveraUnosaListener(this));
		
		txtDatumAkumulator = SwingUtil.createSelectAllTextField(70, true);
		txtDatumAkumulator.setDocument(new DateDocument());
		txtDatumAkumulator.addFocusListener(new ProveraUnosaListener(this));
		
		
		
		
		txtDatumLicenca = SwingUtil.createSelectAllTextField(70, true);
		txtDatumLicenca.setDocument(new DateDocument());
		txtDatumLicenca.addFocusListener(new ProveraUnosaListener(this));
		
		
		txtAdr = SwingUtil.createSelectAllTextField(70, true);
		txtAdr.setDocument(new DateDocument());
		txtAdr.addFocusListener(new ProveraUnosaListener(this));
		
		txtTromjesecni = SwingUtil.createSelectAllTextField(70, true);
		txtTromjesecni.setDocument(new DateDocument());
		txtTromjesecni.addFocusListener(new ProveraUnosaListener(this));
		
		txtStaticki = SwingUtil.createSelectAllTextField(70, true);
		txtStaticki.setDocument(new DateDocument());
		txtStaticki.addFocusListener(new ProveraUnosaListener(this));
		
		
		
		
		txtLicenca = SwingUtil.createSelectAllTextField(70, true);
		txtLicenca.setDocument(new StringDocument(20));
		txtLicenca.addFocusListener(new ProveraUnosaListener(this));
		
		
		
		
		
		
		
		
		txtGodinaProiz = SwingUtil.createSelectAllTextField(79, true);
		txtGodinaProiz.setDocument(new NumberDocument(6));
		txtGodinaProiz.addFocusListener(new ProveraUnosaListener(this));
		
		
		// The two note lines are the widest fields and sit in the panel that layoutComponents
		// places at the bottom.
		txtOpis1 = SwingUtil.createSelectAllTextField(560, true);
		txtOpis1.addFocusListener(new ProveraUnosaListener(this));
		txtOpis1.setDocument(new StringDocument(150));
		
		txtOpis2 = SwingUtil.createSelectAllTextField(560, true);
		txtOpis2.addFocusListener(new ProveraUnosaListener(this));
		txtOpis2.setDocument(new StringDocument(150));
		
		// After the second note line, focus moves to the first component of the inherited
		// pnlButtons. That panel must therefore already hold a component when initComponents runs,
		// because Container.getComponent(0) throws on an empty container.
		txtOpis2.setNextFocusableComponent(pnlButtons.getComponent(0));
	}
   
	
	
	/**
	 * Nesting: the ID row sits above the data panel, the data panel holds the general block over
	 * the other block, and the note panel is docked to the south of the whole container.
	 */
	protected void layoutComponents(Container aContainer) {
		JPanel glavniPanel  = createBorderPane();
		JPanel gornjiPanel  = createFlowPane();
		JPanel panelPodaci  = createBorderPane();
	   
		gornjiPanel.add(buildGeneralPanel());
		panelPodaci.add(gornjiPanel, BorderLayout.NORTH);
		
		
		// Reassigning the variable does not remove the first flow pane, which panelPodaci already
		// holds. The new pane carries the second block.
		gornjiPanel = createFlowPane();
		gornjiPanel.add(buildOtherPanel());
		
		panelPodaci.add(gornjiPanel, BorderLayout.CENTER);
		 
		glavniPanel.add( buildIdPanel()  , BorderLayout.NORTH  );
		glavniPanel.add(panelPodaci      , BorderLayout.CENTER );
   
		// The layout must be a BorderLayout for the SOUTH constraint on the next line to apply.
		// The main panel is added without a constraint, so it lands in the centre.
		aContainer.setLayout(new BorderLayout());
		aContainer.add(buildNotePanel(),BorderLayout.SOUTH);
		aContainer.add(glavniPanel);
	} 
	
	/**
	 * Five-row grid, each row a flow pane of label and field pairs. A row's second argument to
	 * createJLabel is a width that keeps the columns roughly aligned.
	 */
	private JPanel buildGeneralPanel() {
		JPanel panel = createGridPane(5, 1);
		JPanel subPanel;
		
	 
		SwingUtil.addEmptyBorder(panel, 2, 4, 4, 10);
		SwingUtil.addTitledBorder(panel, " Op\u0161ti podaci ");
		
		subPanel = createFlowPane();
		subPanel.add(SwingUtil.createJLabel("Registracija:",105));
		subPanel.add(txtRegOznaka);
		subPanel.add(SwingUtil.createJLabel("Datum reg..:",100));
		subPanel.add(txtDatumReg);
		subPanel.add(SwingUtil.createJLabel("Gara\u017eni broj.:",100));
		subPanel.add(txtGarazniBroj);
		panel.add(subPanel);
		
		subPanel = createFlowPane();
		subPanel.add(SwingUtil.createJLabel("Marka",105));
		subPanel.add(txtMarka);
		// The label "Tip vozila" precedes the free-text txtVrstaVozila (column VRSTAVOZILA), and
		// "Vrsta vozila" precedes the coded txtTip with its name label.
		subPanel.add(SwingUtil.createJLabel("Tip vozila",100));
		subPanel.add(txtVrstaVozila);
		subPanel.add(SwingUtil.createJLabel("Vrsta vozila",100));
		subPanel.add(txtTip);
		subPanel.add(txtTipNatpis);
		panel.add(subPanel);
		
		subPanel = createFlowPane();
		subPanel.add(SwingUtil.createJLabel("Br.\u0161asije",105));
		subPanel.add(txtBrojSasije);
		subPanel.add(SwingUtil.createJLabel("Broj motora",100));
		subPanel.add(txtBrojMotora);
		subPanel.add(SwingUtil.createJLabel("Potro\u0161nja",82));
		subPanel.add(txtPotrosnja);
		panel.add(subPanel);
		
		subPanel = createFlowPane();
		subPanel.add(SwingUtil.createJLabel("God.proiz.",105));
		subPanel.add(txtGodinaProiz);
		subPanel.add(SwingUtil.createJLabel("Br.sjedi\u0161ta",76));
		subPanel.add(txtBrojSjedista);
		subPanel.add(SwingUtil.createJLabel("Nosivost(t)",100));
		subPanel.add(txtNosivost);
		subPanel.add(SwingUtil.createJLabel("Sopstvena_masa(t)",104));
		subPanel.add(txtSopstvenaMasa);
		panel.add(subPanel);
		
		subPanel = createFlowPane();
		subPanel.add(SwingUtil.createJLabel("Ukupna_masa(t)",105));
		subPanel.add(txtUkupnaMasa);
		// The driver and place rows each show the code field followed by its read-only name field.
		subPanel.add(SwingUtil.createJLabel("Voza\u010d:",76));
		subPanel.add(txtVozac1);
		subPanel.add(txtVozac1Prezime);
		subPanel.add(SwingUtil.createJLabel("Mjesto",75));
		subPanel.add(txtMesto);
		subPanel.add(txtMestoNatpis);
		panel.add(subPanel);
		
		
		
		return panel;
	}

	/**
	 * Key row: the ŠIFRA label, the editable key and the read-only field that
	 * PrviSlobodanBrojListener writes to.
	 */
	private JPanel buildIdPanel() {
		JPanel panel = createFlowPane();
  
		panel.add(SwingUtil.createJLabel("\u0160ifra:"));
		panel.add(txtSifra);
		panel.add(txtSlobodnaSifra);
		return panel;
	}
	
	
	/**
	 * Two grid rows. The second row has an empty label of the same width so both note fields start
	 * in the same column.
	 */
	private JPanel buildNotePanel() {
		JPanel panel = createGridPane(2, 1);
		JPanel subPanel = createFlowPane();
		
		subPanel.add(SwingUtil.createJLabel("Napomena: "  ,105));
		subPanel.add(txtOpis1);
		
		panel.add(subPanel);
		
		subPanel = createFlowPane();
		subPanel.add(SwingUtil.createJLabel("",105));
		subPanel.add(txtOpis2);
		
		panel.add(subPanel);
		
		return panel;
	}
	
	/**
	 * Dates, engine data and two rows of equipment checkboxes, seven in the first row and six in
	 * the second, which covers all thirteen flags.
	 */
	private JPanel buildOtherPanel() {
		JPanel panel = createGridPane(5,1);
		JPanel subPanel;
	 
	 SwingUtil.addEmptyBorder(panel, 2, 4, 4, 4);
	  SwingUtil.addTitledBorder(panel, "Ostali podaci ");
	  
	  subPanel = createFlowPane();
	  
	  subPanel.add(SwingUtil.createJLabel("KW:",105));
	  subPanel.add(txtKw);
	  subPanel.add(SwingUtil.createJLabel("KS:",105));
	  subPanel.add(txtKs);
	  subPanel.add(SwingUtil.createJLabel("Kubika\u017ea:",105));
	  subPanel.add(txtKubikaza);
	  
	  subPanel.add(SwingUtil.createJLabel("cm3",20));
	  subPanel.add(SwingUtil.createJLabel("ADR:",79)); 
	  subPanel.add(txtAdr);
	  
	  panel.add(subPanel);
	  
	  
	  
	  subPanel = createFlowPane();
	  subPanel.add(SwingUtil.createJLabel("Datum licence.:",105));
	  subPanel.add(txtDatumLicenca);
	  subPanel.add(SwingUtil.createJLabel("Broj licence:",105));
	  subPanel.add(txtLicenca);
	  subPanel.add(SwingUtil.createJLabel("\u0160estomjese\u010dni:",105));
	  subPanel.add(txtDatumSesto);
	  
	  subPanel.add(SwingUtil.createJLabel("Tromjese\u010dni:",105));
	  subPanel.add(txtTromjesecni);
	  
	  panel.add(subPanel);
	  
	   subPanel = createFlowPane();
	   subPanel.add(SwingUtil.createJLabel("Protivpo\u017earni:",105));
	   subPanel.add(txtDatumProtPoz);
	   subPanel.add(SwingUtil.createJLabel("Akumulator:",105));
	   subPanel.add(txtDatumAkumulator);
	   subPanel.add(SwingUtil.createJLabel("Tahograf:",105));
	   subPanel.add(txtTahograf);
	   subPanel.add(SwingUtil.createJLabel("Stati\u010dki:",105));
	   subPanel.add(txtStaticki);
	   
	   panel.add(subPanel);
	   
	   subPanel = createFlowPane();
	   
	   // The blank label only indents the checkbox row so that it lines up with the labelled rows
	   // above.
	   subPanel.add(SwingUtil.createJLabel(" ",77));
	   subPanel.add(checkTrougao);
	   subPanel.add(checkPrvaP);
	   subPanel.add(checkSijalice);
	   subPanel.add(checkVatrogAparat);
	
	   subPanel.add(checkLanci);
	   subPanel.add(checkRuda);
	   
	   subPanel.add(checkAkumulat);
	   
	   
	   panel.add(subPanel); 
	   
	   subPanel = createFlowPane();
	   subPanel.add(SwingUtil.createJLabel(" ",77));
	   subPanel.add(checkRezTocak);
	   subPanel.add(checkSetAlata);
	   subPanel.add(checkLopata);
	   subPanel.add(checkPijesak);
	  
	   subPanel.add(checkDepozit);
	   subPanel.add(checkTelefon);
	   
	   
	   panel.add(subPanel);
	  
	   
	  
		return panel;
	}

	
	public void onShow() {
		// The list is always built but passed only when opcG added the placeholder. This keeps the
		// parameter count equal to the number of ? in SQL_LIST, one or zero.
		ArrayList<Object> params = new ArrayList<Object>();
		
	    params.add(new Integer(Procedure.sifra_preduzeca));
		mdlSpisak.setQuery(SQL_LIST, (Opcije.vozilopred ? params : null));
		// Called after the query is set so the model has columns; configureTable returns early
		// otherwise.
		configureTable();
	}
	
	
	
	/**
	 * Adds the company code and the key conditions regardless of Opcije.vozilopred, then deletes
	 * from vozilo using the sifra that the last saEkrana left.
	 */
	public boolean brisanje() {
	  dodajUslov("SIFRAP", Procedure.sifra_preduzeca); 
	  dodajUslov("SIFRA", sifra);
		return deleteTab("vozilo");
	}

	public void deletePressed(Component aControl) {
		// citanje takes the key from the screen and reloads the row. As a result, the confirmation
		// shows the stored brand rather than unsaved edits, and nothing happens when no row
		// matches the key.
		citanje();
		if(!slogPronadjen)
		  return;
		
		boolean potvrda = 
		         SwingUtil.brisanjePotvrdjeno(this,"Vozilo \""+marka+"\"");
		if(!potvrda)
		  return;
		
		// Runs only after the user confirms in the dialog.
		super.deletePressed(aControl);
	}
	
    
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 is the SIFRA alias of SQL_LIST, so the key field receives the selected
		// vehicle's code.
		txtSifra.setText(mdlSpisak.getValueAt(aRow,0).toString());
	    
	    if(aEditMode) {
	      // In edit mode, focus goes to the first data field. Otherwise the registration field's
	      // listener is triggered, as if focus had passed through it.
	      SwingUtil.setFocusTo(txtRegOznaka,true);
	    }
        else {
          SviPodaciZaSifruListener.odreagujZa(txtRegOznaka);
        }
	}
	
	public boolean citanje() {
		// saEkrana runs first so that sifra reflects the key field. It also overwrites every other
		// field from the screen, but each one is then replaced from the row or reset below.
		saEkrana();
		
		if(Opcije.vozilopred)
		  dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		
		     CursorTableModel rs = readTab("vozilo");
		    
		     // When no row matches, every field except sifra is reset below to an empty string, 0,
		     // null or false. naEkran then clears the form while the typed key stays.
		     slogPronadjen = !rs.isEmpty();
		   
		     regoznaka   		=  slogPronadjen ? rs.getStringAtCol("REGOZNAKA")	 : "";
		     datumreg   		=  slogPronadjen ? rs.getDateAtCol("DATUMREG")	 : null;
		     garaznibroj        =  slogPronadjen ? rs.getStringAtCol("GARAZNIBROJ") : "";
		     vozac1id 	        =  slogPronadjen ? rs.getIntAtCol("VOZAC1ID") : 0;
		     
		     mjesto	        =  slogPronadjen ? rs.getIntAtCol("MJESTO") : 0;
		     marka     		=  slogPronadjen ? rs.getStringAtCol("MARKA") 	: "";
		     vrstavozila     	=  slogPronadjen ? rs.getStringAtCol("VRSTAVOZILA") 	: "";
		     tip     		=  slogPronadjen ? rs.getIntAtCol("TIP") 	: 0;
		     
			 brojsasije  		=  slogPronadjen ? rs.getStringAtCol("BROJSASIJE") 	: "";
			 brojmotora  		=  slogPronadjen ? rs.getStringAtCol("BROJMOTORA") 	: "";
			 potrosnja   		=  slogPronadjen ? rs.getDoubleAtCol("POTROSNJA") 		: 0;
			 godinaproiz    	=  slogPronadjen ? rs.getIntAtCol("GODINAPROIZ") 	: 0;
			 nosivost    		=  slogPronadjen ? rs.getDoubleAtCol("NOSIVOST") 	: 0;
			 sopstvenamasa    	=  slogPronadjen ? rs.getDoubleAtCol("SOPSTVENAMASA") 	: 0;
			 ukupnamasa    		=  slogPronadjen ? rs.getDoubleAtCol("UKUPNAMASA") 	: 0;
			 brojsjedista    	=  slogPronadjen ? rs.getIntAtCol("BROJSJEDISTA") 	: 0;
			 
			 kw      			=  slogPronadjen ? rs.getDoubleAtCol("KW") 		: 0;  
			 ks    	    		=  slogPronadjen ? rs.getDoubleAtCol("KS") 	: 0;
			 kubikaza    	    =  slogPronadjen ? rs.getIntAtCol("KUBIKAZA") 	: 0;
			 datumlicence  		=  slogPronadjen ? rs.getDateAtCol("DATUMLICENCE")	 : null;
			 adr     		    =  slogPronadjen ? rs.getDateAtCol("ADR")	 : null;
			 tromjesecni  		=  slogPronadjen ? rs.getDateAtCol("TROMJESECNI")	 : null;
			 staticki  		    =  slogPronadjen ? rs.getDateAtCol("STATICKI")	 : null;
			 
			 licenca    		=  slogPronadjen ? rs.getStringAtCol("LICENCA")  : "";
			 datumsestomjes  	=  slogPronadjen ? rs.getDateAtCol("DATUMSESTOMJES")	 : null;
			 datumprotpoz    	=  slogPronadjen ? rs.getDateAtCol("DATUMPROTPOZ")	 : null;
		     datumakumulator 	=  slogPronadjen ? rs.getDateAtCol("DATUMAKUMULATOR")	 : null;
		     tahograf  		    =  slogPronadjen ? rs.getDateAtCol("TAHOGRAF")	 : null;
		     
		     
		     opis1            =  slogPronadjen ? rs.getStringAtCol("OPIS1"): "";
		     opis2            =  slogPronadjen ? rs.getStringAtCol("OPIS2"): "";
			
		 
		     sigtrougao        =  slogPronadjen ? rs.getBoolIntAtCol("SIGTROUGAO").booleanValue() : false;
		     prvapomoc         =  slogPronadjen ? rs.getBoolIntAtCol("PRVAPOMOC").booleanValue() : false;
		     sijalice		   =  slogPronadjen ? rs.getBoolIntAtCol("SIJALICE").booleanValue() : false;
		     vatrogparat	   =  slogPronadjen ? rs.getBoolIntAtCol("VATROGPARAT").booleanValue() : false;
		     pijesak		   =  slogPronadjen ? rs.getBoolIntAtCol("PIJESAK").booleanValue() : false; 
		     lanci              =  slogPronadjen ? rs.getBoolIntAtCol("LANCI").booleanValue() : false;   
		     lopata 			=  slogPronadjen ? rs.getBoolIntAtCol("LOPATA").booleanValue() : false;
		     ruda				= slogPronadjen ? rs.getBoolIntAtCol("RUDA").booleanValue() : false;
		     reztocak			= slogPronadjen ? rs.getBoolIntAtCol("REZTOCAK").booleanValue() : false;
		     setalata 			= slogPronadjen ? rs.getBoolIntAtCol("SETALATA").booleanValue() : false;
             depozit 			= slogPronadjen ? rs.getBoolIntAtCol("DEPOZIT").booleanValue() : false;        
		     telefon 			= slogPronadjen ? rs.getBoolIntAtCol("TELEFON").booleanValue() : false;
		     akumulator 		= slogPronadjen ? rs.getBoolIntAtCol("AKUMULATOR").booleanValue() : false;
		  
		     // Second lookup turns the stored driver ID into the code the form shows. It runs by
		     // ID alone and also runs when the vehicle was not found, with ID 0; vozac1 becomes 0
		     // when no driver row comes back.
		     dodajUslov("ID", vozac1id);
			    
			 rs = readTab("vozaci");
			 vozac1     	    =  !rs.isEmpty()  ?  rs.getIntAtCol("SIFRA")  : 0;  
		   
		     
		     
		
		return slogPronadjen;
	}
	
	
	
	public void naEkran() {
		if (slogPronadjen) {
			// When nothing is loaded, txtSifra is left alone so the key being typed survives.
			// Every other text field is cleared.
			txtSifra.setText(String.valueOf(sifra));
	    }
		txtRegOznaka.setText(slogPronadjen ? regoznaka : "");
		// A null argument to JTextField.setText clears the field, the same as an empty string.
		txtDatumReg.setText(slogPronadjen ? Util.formatDate(datumreg) : null);	
		txtGarazniBroj.setText(slogPronadjen ? garaznibroj : "");
		txtVozac1.setText(slogPronadjen ? vozac1+"" : ""); 
		txtMesto.setText(slogPronadjen ? mjesto+"" : ""); 
		
		txtMarka.setText(slogPronadjen ? marka : "");
		txtVrstaVozila.setText(slogPronadjen ? vrstavozila :  "");
		txtTip.setText(slogPronadjen ? tip+"" : ""); 
		
		txtBrojSasije.setText(slogPronadjen ? brojsasije: "" );
		txtBrojMotora.setText(slogPronadjen ? brojmotora :  ""); 
		
		// Numbers are shown through string concatenation. A double of 12.5 shows "12.5" and a
		// stored 0 shows "0.0", while ints show without decimals.
		txtPotrosnja.setText(slogPronadjen ? potrosnja+"" : "");
		txtGodinaProiz.setText(slogPronadjen ? godinaproiz+"" : "");
		
		txtNosivost.setText(slogPronadjen ? nosivost+"" : "");
		txtSopstvenaMasa.setText(slogPronadjen ? sopstvenamasa+"" : "");
		txtUkupnaMasa.setText(slogPronadjen ? ukupnamasa+"" : "");
		txtBrojSjedista.setText(slogPronadjen ? brojsjedista+"" : "");
		
		txtKw.setText(slogPronadjen ? kw+"" : "");
		txtKs.setText(slogPronadjen ? ks+"":"");
		txtKubikaza.setText(slogPronadjen ? kubikaza+"" : "");
		
		txtDatumLicenca.setText(slogPronadjen ? Util.formatDate(datumlicence) : null);	
		txtAdr.setText(slogPronadjen ? Util.formatDate(adr) : null);	
		txtTromjesecni.setText(slogPronadjen ? Util.formatDate(tromjesecni) : null);	
		txtStaticki.setText(slogPronadjen ? Util.formatDate(staticki) : null);	
		
		txtLicenca.setText(slogPronadjen ? licenca :  "");
		txtDatumSesto.setText(slogPronadjen ? Util.formatDate(datumsestomjes) : null);	
		txtDatumProtPoz.setText(slogPronadjen ? Util.formatDate(datumprotpoz) : null);	
		txtDatumAkumulator.setText(slogPronadjen ? Util.formatDate(datumakumulator) : null);	
		txtTahograf.setText(slogPronadjen ? Util.formatDate(tahograf) : null);	
		
		txtOpis1.setText(slogPronadjen ? opis1 : "");
		txtOpis2.setText(slogPronadjen ? opis2 : "");
		
		// The checkboxes are not gated on slogPronadjen; they show whatever the flag fields
		// currently hold.
		checkTrougao.setSelected(sigtrougao);
		checkPrvaP.setSelected(prvapomoc);
		checkSijalice.setSelected(sijalice);
		checkVatrogAparat.setSelected(vatrogparat);
		
		
		checkAkumulat.setSelected(akumulator);
		
		checkPijesak.setSelected(pijesak);
		checkLanci.setSelected(lanci);
		checkLopata.setSelected(lopata);
		checkRuda.setSelected(ruda);
		checkRezTocak.setSelected(reztocak);
		
		checkSetAlata.setSelected(setalata);
		checkDepozit.setSelected(depozit);
		checkTelefon.setSelected(telefon);
		
		
		
        // Refreshes the name labels for the codes just written. unosIspravanDo judges the type and
        // driver codes by whether these labels are empty.
        NazivPoKljucuListener.odreagujZa(txtTip);
        NazivPoKljucuListener.odreagujZa(txtVozac1);
        NazivPoKljucuListener.odreagujZa(txtMesto);
		
	}
	
	
	
	public void saEkrana() {  
		// Text is trimmed, and numeric fields fall back to 0 when empty or unparsable. For
		// example, "" or "abc" in the key field gives sifra 0, which unosIspravanDo rejects.
		sifra 		   	  = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		regoznaka 		  = txtRegOznaka.getText().trim(); 
		datumreg 		  = Util.strToDate(txtDatumReg.getText().trim());
		garaznibroj 	  = txtGarazniBroj.getText().trim(); 
		vozac1     		  = NumberUtil.strToIntDef(txtVozac1.getText().trim(), 0);
		
		mjesto     		  = NumberUtil.strToIntDef(txtMesto.getText().trim(), 0);
		marka     		  = txtMarka.getText().trim(); 
		vrstavozila       = txtVrstaVozila.getText().trim();
		tip     		  = NumberUtil.strToIntDef(txtTip.getText().trim(), 0);
		
		brojsasije        =  txtBrojSasije.getText().trim();
		brojmotora        =  txtBrojMotora.getText().trim();
		potrosnja   	  = NumberUtil.strToDoubleDef(txtPotrosnja.getText().trim(), 0);
		godinaproiz       = NumberUtil.strToIntDef(txtGodinaProiz.getText().trim(),0);
		
		nosivost     	  = NumberUtil.strToDoubleDef(txtNosivost.getText().trim(), 0);
		sopstvenamasa    = NumberUtil.strToDoubleDef(txtSopstvenaMasa.getText().trim(), 0);
		ukupnamasa    	  = NumberUtil.strToDoubleDef(txtUkupnaMasa.getText().trim(), 0);
		brojsjedista      = NumberUtil.strToIntDef(txtBrojSjedista.getText().trim(), 0);
		
		kw      		  = NumberUtil.strToDoubleDef(txtKw.getText().trim(), 0);
		ks    	          = NumberUtil.strToDoubleDef(txtKs.getText().trim(), 0);
		kubikaza       =  NumberUtil.strToIntDef(txtKubikaza.getText().trim(),0);
		
		datumlicence   =  Util.strToDate(txtDatumLicenca.getText().trim());
		adr            =  Util.strToDate(txtAdr.getText().trim());
		tromjesecni    =  Util.strToDate(txtTromjesecni.getText().trim());
		staticki       =  Util.strToDate(txtStaticki.getText().trim());
		
		licenca    		  = txtLicenca.getText().trim();
		datumsestomjes    = Util.strToDate(txtDatumSesto.getText().trim());
		datumprotpoz      = Util.strToDate(txtDatumProtPoz.getText().trim());
		datumakumulator   = Util.strToDate(txtDatumAkumulator.getText().trim());
		tahograf          = Util.strToDate(txtTahograf.getText().trim());
		
		// vozac1id is not taken from the screen here. It changes only in citanje and in the driver
		// lookup of unosIspravanDo.
		opis1             = txtOpis1.getText().trim();
		opis2             = txtOpis2.getText().trim();
		
		sigtrougao		  =  checkTrougao.isSelected(); 
		prvapomoc		  =  checkPrvaP.isSelected();
		sijalice		  =  checkSijalice.isSelected();
		vatrogparat		  =  checkVatrogAparat.isSelected();
		akumulator		  =  checkAkumulat.isSelected();
		pijesak           =  checkPijesak.isSelected();
		lanci             =  checkLanci.isSelected();
		lopata           =  checkLopata.isSelected();
		ruda             =  checkRuda.isSelected();
		reztocak		 =  checkRezTocak.isSelected();

		setalata		 =  checkSetAlata.isSelected();
		depozit          =  checkDepozit.isSelected();
		telefon          =  checkTelefon.isSelected();
		
		
	}
	
 
	public boolean upis() {
		// Null dates are written as this date, so every date column receives a value.
		Date nula = Util.strToDate("01.01.0001");
		// Same key conditions as citanje, so a record read with a given company option is written
		// back under the same key.
		if(Opcije.vozilopred)
		  dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		
		dodajUpis("REGOZNAKA",regoznaka);
		dodajUpis("DATUMREG", datumreg==null ? nula : datumreg);
		dodajUpis("GARAZNIBROJ", garaznibroj);
		// Stores vozac1id, not the typed vozac1. It matches the screen only after citanje or the
		// driver lookup in unosIspravanDo has set it.
		dodajUpis("VOZAC1ID", vozac1id);
		dodajUpis("MJESTO",      mjesto);
		dodajUpis("MARKA",       marka);
		dodajUpis("VRSTAVOZILA", vrstavozila);
		dodajUpis("TIP", tip);
		
		dodajUpis("BROJSASIJE" , brojsasije);
		dodajUpis("BROJMOTORA" , brojmotora);
		dodajUpis("POTROSNJA" , potrosnja);
		dodajUpis("GODINAPROIZ" , godinaproiz);
		
		dodajUpis("NOSIVOST" , nosivost);
		// UKUPNAMASA and KS are stored as they stand in the fields. They hold the derived values
		// only if unosIspravanDo ran past the relevant fields.
		dodajUpis("SOPSTVENAMASA"  ,  sopstvenamasa);
		dodajUpis("UKUPNAMASA"     ,  ukupnamasa);
		dodajUpis("BROJSJEDISTA"   ,  brojsjedista);
		
		dodajUpis("KW", kw);
		dodajUpis("KS" , ks);
		dodajUpis("KUBIKAZA" , kubikaza);
		
		dodajUpis("DATUMLICENCE"  , datumlicence==null ? nula : datumlicence);
		dodajUpis("LICENCA"  , licenca);
		dodajUpis("DATUMSESTOMJES"  , datumsestomjes==null ? nula : datumsestomjes);
		
		dodajUpis("DATUMPROTPOZ"        , datumprotpoz==null ? nula : datumprotpoz);
		dodajUpis("DATUMAKUMULATOR"     , datumakumulator==null ? nula : datumakumulator);
		dodajUpis("TAHOGRAF"            , tahograf==null ? nula : tahograf);
		
		dodajUpis("ADR" , adr==null ? nula : adr);
		dodajUpis("TROMJESECNI" , tromjesecni==null ? nula : tromjesecni);
		dodajUpis("STATICKI" , staticki==null ? nula : staticki);
		
		dodajUpis("OPIS1"                    , opis1);
		dodajUpis("OPIS2"                    , opis2);
		
		
		
		// Flags are stored as 1 or 0. citanje reads the same columns back with getBoolIntAtCol.
		dodajUpis("SIGTROUGAO" , sigtrougao  ? 1 : 0);
		dodajUpis("PRVAPOMOC"  , prvapomoc   ? 1  : 0); 
		dodajUpis("SIJALICE"   , sijalice    ? 1  : 0);
		dodajUpis("VATROGPARAT" , vatrogparat  ? 1  : 0);
		dodajUpis("AKUMULATOR", akumulator   ? 1   : 0);
		
		dodajUpis("PIJESAK" ,    pijesak ? 1 : 0);
		dodajUpis("LANCI"   , lanci      ? 1 : 0);
		dodajUpis("LOPATA"  , lopata  ? 1 : 0);
		dodajUpis("RUDA"    , ruda    ? 1 : 0);
		dodajUpis("REZTOCAK",  reztocak  ? 1 : 0);
		
		dodajUpis("SETALATA",  setalata  ? 1 : 0);
		dodajUpis("DEPOZIT" ,  depozit   ? 1 : 0);
		dodajUpis("TELEFON" ,  telefon   ? 1 : 0);
		// The result of insertTab is returned as the outcome of the write.
		return insertTab("vozilo");
	}
	
	
	/**
	 * Refreshes the list and empties the form. Clearing slogPronadjen makes naEkran blank the text
	 * fields but keep the key text, and focus then returns to the key.
	 */
	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra);
	}
	
	
	protected void configureTable() {
	    // Returns early when the model has no columns, for example before a query has run.
	    if( mdlSpisak.getColumnCount() == 0 )
	      return;
			
        // The column names must match the aliases in SQL_LIST before the inherited configuration
        // runs.
        SwingUtil.setColumn( tblSpisak, "Sifra", 60, 80, 100 );
        SwingUtil.setColumn( tblSpisak, "Marka", 200, 400, 600 );
        SwingUtil.setColumn( tblSpisak, "Tip", 200, 400, 600 );
        SwingUtil.setColumn( tblSpisak, "Registracija", 200, 400, 600 );
       
        super.configureTable();
	}
 
	
	/**
	 * Checks run in form order and return true as soon as they reach aControl, so only fields
	 * before the one being left are validated. For example, leaving txtMarka checks sifra and
	 * registration but not the brand, which is checked once focus leaves a later field. Each
	 * failure shows a message, puts focus on the offending field and returns false.
	 */
	public boolean unosIspravanDo(Component aControl) {
		// Leaving the key field is always accepted, so a blank key is reported only when focus
		// leaves a later field.
		if(aControl == txtSifra)
		  return true;
		
		// Refreshes every field from the screen so the checks below see current input.
		saEkrana();
		if(sifra == 0) {
		  SwingUtil.prikaziNeispravanUnos( this, "Šifru vozila je neophodno unijeti.");
		  SwingUtil.setFocusTo(txtSifra,true);
		  return false;
		}
   
		if(aControl == txtRegOznaka)
		  return true;
		if(regoznaka.length()== 0) { 
		  SwingUtil.prikaziNeispravanUnos( this, "Registraciju vozila je neophodno unijeti.");
		  SwingUtil.setFocusTo(txtRegOznaka,true);
		  return false;
		}    
		
		if(aControl == txtDatumReg)
		  return true;
		if(aControl == txtGarazniBroj)
		  return true;
		
		
		
		
		if(aControl == txtMarka)
		  return true;
		if(marka.length() == 0) {
		  SwingUtil.prikaziNeispravanUnos( this, "Marku vozila je neophodno unijeti.");
		  SwingUtil.setFocusTo(txtMarka,true);
		  return false;
		 }  
		
		if(aControl == txtVrstaVozila)
		  return true;
		
		if(aControl == txtTip)
		  return true;
		// A type code of 0 is allowed. A nonzero code whose lookup label stayed empty is rejected.
		if( tip != 0 && txtTipNatpis.getText().length() == 0) {
		  SwingUtil.prikaziNeispravanUnos( this, "Tip vozila je neophodno unijeti.");
		  SwingUtil.setFocusTo(txtTip,true);
		  return false;
		}  
		
		
		
		
		if(aControl == txtBrojSasije)
		  return true;
		
		if(aControl == txtBrojMotora)
		  return true;
		
		if(aControl == txtPotrosnja)
		  return true;
		
		
		
		if(aControl == txtGodinaProiz)
		  return true;
		
		if(aControl == txtBrojSjedista)
		  return true;
	
		
		if(aControl == txtNosivost)
		  return true;
		
		if(aControl == txtSopstvenaMasa)
		  return true;
		
		// Total mass is derived here, not checked. For example, nosivost 10 plus sopstvena masa
		// 7.5 gives 17.5, shown as "17.5", replacing any typed value whenever the control left is
		// txtUkupnaMasa or later.
		ukupnamasa = nosivost + sopstvenamasa;
		txtUkupnaMasa.setText(ukupnamasa+"");
		SystemOut.println("ukupna masa + ******1 "+ukupnamasa); 
		if(aControl == txtUkupnaMasa)
		  return true;
		 
		if(aControl == txtVozac1)
		  return true;
		// A driver code is mandatory, and a blank or unparsable entry reads as 0.
		if(vozac1 == 0) {
			
		  SwingUtil.prikaziNeispravanUnos( this, "Šifru vozača koji duži vozilo je neophodno unijeti.");
		  SwingUtil.setFocusTo(txtVozac1,true);
		  return false;
		}
	
	
	    // Looks the typed code up among drivers of the current company and stores that row's ID,
	    // or 0 when nothing matches.
	    dodajUslov("SIFRAP", Procedure.sifra_preduzeca); 
		dodajUslov("SIFRA", vozac1);
		
		CursorTableModel rs = readTab("vozaci");

		boolean result = !rs.isEmpty();
		
		vozac1id     	    =  result  ?  rs.getIntAtCol("ID")  : 0;
		
		// Validity is judged by the lookup label rather than by the query result above. That
		// result only decides vozac1id.
		if(txtVozac1Prezime.getText().length() == 0) {
			  SwingUtil.prikaziNeispravanUnos( this, "Unesite ispravnu šifru vozaca.");
			  SwingUtil.setFocusTo(txtVozac1,true);
			  return false;
			}	
		
		
		if(aControl == txtMesto)
		  return true;
		
		if(aControl == txtKw)
		  return true;
		
		if(aControl == txtKs)
		  return true;
		
		// preracunavanje kW u konjske snage
		if(kw > 0) { 
		 // Multiplies by 1.36 and rounds to a whole number: 100 kW gives 136.0, and 73.5 kW gives
		 // 99.96, which rounds to 100.0. A KW of 0 leaves the typed KS alone.
		 ks = NumberUtil.round(kw * 1.36 ,0); 
		 txtKs.setText(ks+"");
		 SystemOut.println("konjske snage + ******1 "+ks);
		}
		
		 
		// From here on every branch returns true, so the fields after txtKs and all the checkboxes
		// have no validation rules.
		if(aControl == txtKubikaza)
		  return true;
		
		
		
		
		
		if(aControl == txtAdr)
		  return true;
		
		
		
		if(aControl == txtDatumLicenca)
		  return true;
		
		if(aControl == txtLicenca)
		  return true;
		
		if(aControl == txtDatumSesto)
		  return true;
		
		if(aControl == txtTromjesecni)
		  return true;
		
		
		
		if(aControl == txtDatumProtPoz)
		  return true;
		
		
		if(aControl == txtDatumAkumulator)
		  return true;
		
		
		
		if(aControl == txtTahograf)
		  return true;
		
		if(aControl == txtStaticki)
		  return true;
		
		
		
		if(aControl == txtOpis1)
		  return true;
		
		if(aControl == txtOpis2)
		  return true;
		
		return true;
	}
	
	
	public void printPressed(Component aControl) {
		// Opens a new report frame on each press through the application. Nothing from the current
		// form is passed to it.
		IzvjestajPoVrstiVozila form  = new IzvjestajPoVrstiVozila(application);
		
		application.showFrame(form);
		
		
	}
	
	
}
/* End of RegistarVozila.java */
