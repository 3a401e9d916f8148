/*
 * Provides a Swing registry form for rows of table komt: a lookup list sits above entry fields for
 * code, name, place, street, account, contact, flags and descriptions. Data moves through one set
 * of value fields: saEkrana copies the controls into them, naEkran copies them back, citanje fills
 * them from komt and ulica, and upis writes them to komt. unosIspravanDo receives a control and
 * applies, in screen order, the rules for the fields placed before it, so checking grows as the
 * user moves forward. Each read, write and delete is prepared by dodajUslov and dodajUpis calls
 * made just before it, and with Opcije.komtpred the record queries also filter on SIFRAP.
 */
package com.pellevex.osnova.registri;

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
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Most fields come in pairs of a value and the control that shows it; the database methods use
 * only the value fields, so typed text reaches the database only after saEkrana has run.
 */
public class RegistarKomitentVK1 extends RegistarFrame  {

	private static final long serialVersionUID = -4255821557716224068L;
	
	/**
	 * Uslov za SQL listu kada je podeseno da preduzece vidi samo svoj dio spiska komitenata.
	 */
	public static final String opcG = (Opcije.komtpred ? " where SIFRAP=? " : "");
	
	/**
	 * opcG is fixed when the class is initialized, so the where clause follows Opcije.komtpred as
	 * it was then; with it set the query needs exactly one parameter, which onShow supplies. The
	 * aliases give the column names configureTable looks up, and column 0 is the code read by
	 * onItemSelect.
	 */
	public static final String SQL_LIST = "select SIFRA as 'Sifra', NAZIV as 'Naziv', ADRESA as 'Adresa'" + 
			   " from komt" + opcG + " order by SIFRA";
	

/**
 * These value fields mirror one komt row: saEkrana and citanje fill them, naEkran shows them and
 * upis writes them.
 */
private String entitet = "";
private int putnik = 0;
/**
 * Boxed Boolean, stored in column PDV as "D" or "N" and shown the same way in txtPdv.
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
 * Either empty or P or F in any case, as unosIspravanDo enforces.
 */
private String indikator = "";

private JTextField txtEntitet;
private JTextField txtPutnik;
private JTextField txtPutnikNatpis;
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

/**
 * Place code; besides being stored, it narrows the street lookup, both the listener rebuilt in
 * unosIspravanDo and the search for ulicaid.
 */
private int mesto = 0;


/**
 * racM is filled from checkRacM1 and stored in column M1, while racM1 belongs to checkRacM2 and
 * column M2; keep this pairing in saEkrana, naEkran, citanje and upis when changing flags.
 */
private boolean racM = false;

private boolean racM1 = false;
private boolean racDk = false;

private boolean racUg = false;
private boolean racMo = false;

private boolean racO_pdv = false;
private boolean racOp = false;
private boolean racApr = false;
/**
 * Every rac flag is stored as 1 or 0 and read back with getBoolIntAtCol.
 */
private boolean racPib = false;

private JCheckBox checkRacM1;
private JCheckBox checkRacM2;
private JCheckBox checkRacDk;
private JCheckBox checkRacUg;
private JCheckBox checkRacMo;
private JCheckBox checkRacO_pdv;
private JCheckBox checkRacOp;
private JCheckBox checkRacApr;
private JCheckBox checkRacPib;



/**
 * saEkrana parses the code with strToIntDef and default 0, and unosIspravanDo treats 0 as a
 * missing code.
 */
private int sifra = 0;
private String naziv = "";
private String tel = "";
private String zirorac = "";
private JTextField txtSifra;
private JTextField txtSlobodnaSifra;
private JTextField txtNaziv;
private JTextField txtMesto;
private JTextField txtTel;
private JTextField txtMestoNatpis;
private JTextField txtZirorac;

/**
 * ulica is the street code the user types and ulicaid the ID of the matching ulica row for the
 * current mesto; only ULICAID is saved in komt, and citanje recovers ulica and ulicaNatpis from
 * that ID.
 */
private int ulica = 0;
private int ulicaid = 0;
/**
 * Street name loaded by citanje for display; upis builds ADRESA from the text of txtUlicaNatpis
 * instead of this field.
 */
private String ulicaNatpis = "";
private String kucnibr = "";
private JTextField txtUlica;
private JTextField txtUlicaNatpis;
private JTextField txtKucnibr;

/**
 * Backs the lookup table; onShow sets its query and posleUspeleAkcije requeries it after a
 * successful action.
 */
private DBTableModel mdlSpisak;

/**
 * Konstruktor forme sadrzi dodatnu inicijalizaciju koja se izvrsava nakon poziva konstruktora roditeljske klase.
 * Ova inicijalizacija obuhvata postavljanje naslova prozora i povezivanje modela podataka sa tabelom za prikaz.
 */
public RegistarKomitentVK1(Application aApp) {
  // The height grows with Procedure.fh and is truncated to int: with fh 1.5 it is 160 + 45 = 205.
  super(aApp, 300, 160 + (int)(30.0 * Procedure.fh));
  setTitle("Registar komitenata");
  mdlSpisak = new DBTableModel();
  // The model has no query yet; onShow sets it, and configureTable skips column setup until
  // columns exist.
  getTable().setModel(mdlSpisak);
  // dimenzije, neka forma radi sa zadatim visinama i sirinama svih svojih komponenti
  pack();
  // Focus starts on the code, the first field unosIspravanDo checks.
  SwingUtil.setFocusTo(txtSifra,true);
}

/*
 * Instanciranje komponenti i povezivanje provjera unosa
 */
protected void initComponents() {
	
	
	 // The nine flag boxes are placed by layoutComponents three per row beside Mjesto, Adresa and
	 // Žiroračun.
	 checkRacM1 = SwingUtil.createJCheckBox("M1 ");
	 checkRacM2 = SwingUtil.createJCheckBox("M2 ");
	 checkRacDk = SwingUtil.createJCheckBox("Dk");
	 checkRacUg = SwingUtil.createJCheckBox("Ug");
	 checkRacMo = SwingUtil.createJCheckBox("Mo ");
	 checkRacO_pdv = SwingUtil.createJCheckBox("O_pdv");
	 checkRacOp = SwingUtil.createJCheckBox("Op");
	 checkRacApr = SwingUtil.createJCheckBox("Apr");
	 checkRacPib = SwingUtil.createJCheckBox("Pib");
	 
	 // Its text is parsed into sifra by saEkrana, and that code selects the row for every read,
	 // write and delete.
	 txtSifra = SwingUtil.createSelectAllTextField(100, true,4);
     txtSifra.setDocument(new NumberDocument(11));
     txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(442);
     // prikaz prvog slobodnog broja
     txtSifra.addFocusListener(
  new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "KOMT","SIFRA", Opcije.komtpred, potvrda,"SIFRAK"));
     // pretraga komitenata sa tastature
     txtSifra.addKeyListener(KeyListeners.browseKomt(txtSifra, this.application, this.potvrda));
     txtNaziv = SwingUtil.createSelectAllTextField(543, true);
     // provjera da li je unos za naziv uspjesan
   txtNaziv.addFocusListener(new ProveraUnosaListener(this));
   txtNaziv.setDocument(new StringDocument(80));
   // nadji ostale vrijednosti za sifru
   txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
   txtMesto = SwingUtil.createSelectAllTextField(100, true,4);
   txtMesto.addFocusListener(new ProveraUnosaListener(this));
   txtMesto.setDocument(new NumberDocument(11));
   txtMestoNatpis = SwingUtil.createReadOnlyTextField(350);
   // Shows NAZIV from table MESTO for the typed SIFRA in txtMestoNatpis; naEkran refreshes it
   // through odreagujZa after loading a record.
   txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto, txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
   txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, this.application));  
   
   // Unlike txtMesto and txtPutnik, the street field gets no name lookup here: it depends on mesto
   // and is bound in unosIspravanDo once mesto is known.
   txtUlica = SwingUtil.createSelectAllTextField(55, true,4);
   txtUlica.addFocusListener(new ProveraUnosaListener(this));
   txtUlica.setDocument(new NumberDocument(6));
   txtUlicaNatpis = SwingUtil.createReadOnlyTextField(305);
   txtUlica.addKeyListener(KeyListeners.browseUlica(txtUlica, this.application));   
   
   txtKucnibr = SwingUtil.createSelectAllTextField(90, true);
   txtKucnibr.addFocusListener(new ProveraUnosaListener(this));
   txtKucnibr.setDocument(new StringDocument(10));
   
   txtZirorac = SwingUtil.createSelectAllTextField(451, true);
   txtZirorac.setDocument(new StringDocument(80));
   
   txtTel = SwingUtil.createSelectAllTextField(362, true);
   txtTel.setDocument(new StringDocument(100));
   
  
   txtEntitet = SwingUtil.createSelectAllTextField(35, true);
   txtEntitet.addFocusListener(new ProveraUnosaListener(this));
   txtEntitet.setDocument(new StringDocument(3));
   // The SelectOneDocument set here is the one in effect, replacing the StringDocument set on the
   // line above; its choice list depends on Opcije.verzija being "S".
   txtEntitet.setDocument(new SelectOneDocument((Opcije.verzija.equalsIgnoreCase("S")) ?  
		   
		   new String[] { "SRB", "INO","KIM" } : new String[] { "RS", "FBH","INO","BD" }, true));
   
   txtPutnik = SwingUtil.createSelectAllTextField(55, true);
   txtPutnik.addFocusListener(new ProveraUnosaListener(this));
   txtPutnik.setDocument(new NumberDocument(6));
   txtPutnikNatpis = SwingUtil.createReadOnlyTextField(327);
   // Same name lookup as for the place, against table PUTNIK.
   txtPutnik.addFocusListener(new NazivPoKljucuListener(txtPutnik, txtPutnikNatpis, "PUTNIK","SIFRA", "NAZIV"));
   txtPutnik.addKeyListener(KeyListeners.browsePutnik(txtPutnik, this.application));  
   
   txtPdv = SwingUtil.createSelectAllTextField(35, true);
   txtPdv.addFocusListener(new ProveraUnosaListener(this));
   // saEkrana reads the answer through this document's getValue rather than from the text.
   txtPdv.setDocument(new DaNeDocument());
   
   txtEmail = SwingUtil.createSelectAllTextField(438, true);
   txtEmail.addFocusListener(new ProveraUnosaListener(this));
   txtEmail.setDocument(new StringDocument(30));
   
   txtIndikator = SwingUtil.createSelectAllTextField(20, true);
   txtIndikator.addFocusListener(new ProveraUnosaListener(this));
   txtIndikator.setDocument(new StringDocument(1));
   
   txtIdentbroj = SwingUtil.createSelectAllTextField(151, true);
   txtIdentbroj.addFocusListener(new ProveraUnosaListener(this));
   txtIdentbroj.setDocument(new StringDocument(20));
   
   
   txtPdvbroj = SwingUtil.createSelectAllTextField(151, true);
   txtPdvbroj.addFocusListener(new ProveraUnosaListener(this));
   txtPdvbroj.setDocument(new StringDocument(20));
   
   txtMaticni = SwingUtil.createSelectAllTextField(151, true);
   txtMaticni.addFocusListener(new ProveraUnosaListener(this));
   txtMaticni.setDocument(new StringDocument(20));
   
   txtOpis1 = SwingUtil.createSelectAllTextField(543, true);
   txtOpis1.addFocusListener(new ProveraUnosaListener(this));
   txtOpis1.setDocument(new StringDocument(150));
   
   txtOpis2 = SwingUtil.createSelectAllTextField(543, true);
   txtOpis2.addFocusListener(new ProveraUnosaListener(this));
   txtOpis2.setDocument(new StringDocument(1500));
   
   txtOpis3 = SwingUtil.createSelectAllTextField(543, true);
   txtOpis3.addFocusListener(new ProveraUnosaListener(this));
   txtOpis3.setDocument(new StringDocument(150));
   
   txtOpis4 = SwingUtil.createSelectAllTextField(543, true);
   txtOpis4.addFocusListener(new ProveraUnosaListener(this));
   txtOpis4.setDocument(new StringDocument(150));
   
   txtOpis5 = SwingUtil.createSelectAllTextField(543, true);
   txtOpis5.addFocusListener(new ProveraUnosaListener(this));
   txtOpis5.setDocument(new StringDocument(150));
   // nakon posljednjeg polja fokus ide na prvo dugme
   txtOpis5.setNextFocusableComponent( pnlButtons.getComponent(0));
   
   
    
}

/*
 * Rasporedjivanje komponenti na ekran
 */
protected void layoutComponents(Container aContainer) {

	// Each screen row is a flow pane added to contentPane; the row order follows the order in
	// which unosIspravanDo checks fields, so moving a field here should be matched there.
	JPanel contentPane = createGridPane(0, 1);
	JPanel pnlAdd;
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("Šifra:",60));
	pnlAdd.add(txtSifra);
	pnlAdd.add(txtSlobodnaSifra);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("Naziv:",60));
	pnlAdd.add(txtNaziv);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("Mjesto:",60));
	pnlAdd.add(txtMesto);
	pnlAdd.add(txtMestoNatpis);
	pnlAdd.add(checkRacM1);
	pnlAdd.add(checkRacM2);
	pnlAdd.add(checkRacDk);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("Adresa:",60));
	pnlAdd.add(txtUlica);
	pnlAdd.add(txtUlicaNatpis);
	pnlAdd.add(txtKucnibr);
	pnlAdd.add(checkRacUg);
	pnlAdd.add(checkRacMo);
	pnlAdd.add(checkRacO_pdv);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("Žiroračun:",60));
	pnlAdd.add(txtZirorac);
	pnlAdd.add(checkRacOp);
	pnlAdd.add(checkRacApr);
	pnlAdd.add(checkRacPib);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("Telefon:",60));
	pnlAdd.add(txtTel);
	// The label lists the entity choices of the active version, matching the choice list given to
	// txtEntitet.
	pnlAdd.add(SwingUtil.createJLabel(Opcije.verzija.equalsIgnoreCase("S")  ?
			"Vrsta(SRB,INO,KIM)" : "Entitet(RS,FBH,BD ili INO):",144));
	pnlAdd.add(txtEntitet);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("Putnik:",60));
	pnlAdd.add(txtPutnik);
	pnlAdd.add(txtPutnikNatpis);

	pnlAdd.add(SwingUtil.createJLabel("PDV obveznik D ILI N:",123));
	pnlAdd.add(txtPdv);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("E-mail:",60));
	pnlAdd.add(txtEmail);
	
	pnlAdd.add(SwingUtil.createJLabel("Oznaka(P ili F):",60));
	pnlAdd.add(txtIndikator);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("JIB:",60));
	pnlAdd.add(txtIdentbroj);
	
	pnlAdd.add(SwingUtil.createJLabel("PDV broj:",55));
	pnlAdd.add(txtPdvbroj);
	pnlAdd.add(SwingUtil.createJLabel("JMB:",31));
	pnlAdd.add(txtMaticni);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("Opis:",60));
	pnlAdd.add(txtOpis1);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	// Empty labels of width 60 keep the remaining description lines aligned under the first one.
	pnlAdd.add(SwingUtil.createJLabel("",60));
	pnlAdd.add(txtOpis2);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("",60));
	pnlAdd.add(txtOpis3);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("",60));
	pnlAdd.add(txtOpis4);
	contentPane.add(pnlAdd);
	
	pnlAdd = createFlowPane();
	pnlAdd.add(SwingUtil.createJLabel("",60));
	pnlAdd.add(txtOpis5);
	contentPane.add(pnlAdd);
	
	
	
	// panel se dodaje u pripadni kontejner (Container), spreman za prikaz
	aContainer.add(contentPane);
}

/*
 * Pri svakom prikazivanju registra ponovo se ucitava selekcioni spisak.
 */
@Override
public void onShow() {
  // parametar se koristi samo ako je spisak ogranicen na preduzece
  ArrayList<Object> params = new ArrayList<Object>();
  // The company code fills the single ? that opcG adds to the query.
  params.add(new Integer(Procedure.sifra_preduzeca));
  mdlSpisak.setQuery(SQL_LIST, (Opcije.komtpred ? params : null));
  // Column setup must follow setQuery, since configureTable does nothing while the model has no
  // columns.
  configureTable();
}

/*
 * Podesavanje kolona selekcione tabele
 */
protected void configureTable(){
	// Returns early before a query has produced columns, so the widths below are only applied to a
	// loaded model.
	if ( mdlSpisak.getColumnCount() == 0 ) return;
	tblSpisak.setModel(mdlSpisak);
	// Columns are found by the aliases in SQL_LIST, so renaming an alias there needs the same name
	// here.
	SwingUtil.setColumn(tblSpisak, "Naziv", 200, 620, 800);
	SwingUtil.setColumn(tblSpisak, "Sifra", 40, 60, 150);
	// The parent's table setup runs after these widths are set.
	super.configureTable();
}

/*
 * Ovdje se ne vrsi validacija, to cini unosIspravanDo
 * pri izlasku sa odredjene komponente
 */
public void saEkrana() {
	  // Number fields use strToIntDef with default 0, so an empty field becomes 0.
	  sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
	  naziv = txtNaziv.getText().trim();
	  mesto = NumberUtil.strToIntDef(txtMesto.getText().trim(), 0);
	  ulica = NumberUtil.strToIntDef(txtUlica.getText().trim(), 0);
	  kucnibr = txtKucnibr.getText().trim();
	  zirorac = txtZirorac.getText().trim();
	  tel = txtTel.getText().trim();
	  
	  // skraceni unos se dopunjuje do punog naziva entiteta
	  if (!"R".equalsIgnoreCase(txtEntitet.getText().trim()) && !"RS".equalsIgnoreCase(txtEntitet.getText().trim())) {
		  if (!"F".equalsIgnoreCase(txtEntitet.getText().trim())&& !"FB".equalsIgnoreCase(txtEntitet.getText().trim())){
			   if (!"B".equalsIgnoreCase(txtEntitet.getText().trim())&& !"BD".equalsIgnoreCase(txtEntitet.getText().trim())){
				   if (!"I".equalsIgnoreCase(txtEntitet.getText().trim())&& !"IN".equalsIgnoreCase(txtEntitet.getText().trim())){
					   if ("S".equalsIgnoreCase(txtEntitet.getText().trim())|| ("SR").equalsIgnoreCase(txtEntitet.getText().trim())){txtEntitet.setText("SRB");}
					   }else{txtEntitet.setText("INO");}
			   }else{txtEntitet.setText("BD");}
		  }else{txtEntitet.setText("FBH");}
	  }else{txtEntitet.setText("RS");}
	 
	  // entitet is read after the expansion, so it holds the full name shown on screen.
	  entitet = txtEntitet.getText().trim();
	  indikator = txtIndikator.getText().trim();
	  
	  
	  putnik = NumberUtil.strToIntDef(txtPutnik.getText().trim(), 0);
	  // pdv comes from the document's value, not from the displayed letter.
	  pdv = ((DaNeDocument)txtPdv.getDocument()).getValue();
	  email = txtEmail.getText().trim();
	  identbroj = txtIdentbroj.getText().trim();
	  pdvbroj = txtPdvbroj.getText().trim();
	  maticni = txtMaticni.getText().trim();
	  
	  opis1= txtOpis1.getText().trim();
	  opis2= txtOpis2.getText().trim();
	  opis3= txtOpis3.getText().trim();
	  opis4= txtOpis4.getText().trim();
	  opis5= txtOpis5.getText().trim();
	  
	  racM = checkRacM1.isSelected();
	  
	  racM1 = checkRacM2.isSelected();
	  
	  racDk = checkRacDk.isSelected();
	  
	  racUg = checkRacUg.isSelected();
	  racMo = checkRacMo.isSelected();
	  racO_pdv = checkRacO_pdv.isSelected();
	  racOp = checkRacOp.isSelected();
	  racApr = checkRacApr.isSelected();
	  racPib = checkRacPib.isSelected();
	  
}

public void naEkran() {
	  // The code is written back only for a found record; otherwise the typed code stays in place
	  // while the other fields are cleared.
	  if (slogPronadjen) { 
		  txtSifra.setText(String.valueOf(sifra));
		  }
	  
	  SystemOut.println("OPCIJE: komtpred "+Opcije.komtpred);
	  
	  
	  txtNaziv.setText(slogPronadjen ? naziv : "");
	  txtMesto.setText(slogPronadjen ? mesto+"" : "");
	  txtUlica.setText(slogPronadjen ? ulica+"" : "");
	  
	  txtUlicaNatpis.setText(slogPronadjen ? ulicaNatpis : "");
	  txtKucnibr.setText(slogPronadjen ? kucnibr+"" : "");
	  txtZirorac.setText(slogPronadjen ? zirorac : "");
	  txtTel.setText(slogPronadjen ? tel: "");
	  
	  txtEntitet.setText(slogPronadjen ? entitet : "");
	  txtIndikator.setText(slogPronadjen ? indikator : "");
	  
	  txtPutnik.setText(slogPronadjen ? putnik+"" : "");
	  
	  
	  // pdv is shown as D or N, the same letters upis stores.
	  txtPdv.setText(slogPronadjen ? (pdv ? "D":"N") : "");
	  txtEmail.setText(slogPronadjen ? email : "");
	  
	  txtIdentbroj.setText(slogPronadjen ? identbroj : "");
	  txtPdvbroj.setText(slogPronadjen ? pdvbroj : "");
	  txtMaticni.setText(slogPronadjen ? maticni : "");
	  
	  txtOpis1.setText(slogPronadjen ? opis1 : "");
	  txtOpis2.setText(slogPronadjen ? opis2: "");
	  txtOpis3.setText(slogPronadjen ? opis3: "");
	  txtOpis4.setText(slogPronadjen ? opis4: "");
	  txtOpis5.setText(slogPronadjen ? opis5: "");
	  
	  // osvjezavanje natpisa bez ikakvih eventova
	  NazivPoKljucuListener.odreagujZa(txtMesto);
	  NazivPoKljucuListener.odreagujZa(txtPutnik); 
	  NazivPoKljucuListener.odreagujZa(txtUlica); 
	  
	  // Checkboxes take the flag values whether or not a record was found; citanje sets all flags
	  // false when no row matches.
	  checkRacM1.setSelected(racM);
	  checkRacM2.setSelected(racM1);
	  checkRacDk.setSelected(racDk);
	  checkRacUg.setSelected(racUg);
	  checkRacMo.setSelected(racMo);
	  checkRacO_pdv.setSelected(racO_pdv);
	  checkRacOp.setSelected(racOp);
	  checkRacApr.setSelected(racApr);
	  checkRacPib.setSelected(racPib);
	  
}

/**
 * Provjera validnosti prethodnog unosa.
 */
public boolean unosIspravanDo(Component aControl) {
	// za sifru se samo povezuje pretraga komitenata
	if (aControl == txtSifra) {
		// aControl marks where checking stops: each early return for a control sits right before
		// that field's rules, so only fields placed before aControl are checked. With txtMesto,
		// for example, sifra and naziv are checked and mesto is not. For txtSifra itself nothing
		// is checked and saEkrana is not called; only the komt browse is bound.
		KeyListeners.poveziBrowseKomt(txtSifra, application, potvrda);
		return true;
	}
	// u svakom slucaju, sada su dostupni svi podaci sa ekrana
    saEkrana();	
	// provjera da li je unesena sifra
	if (sifra == 0 ) {
		// A code of 0 covers an empty field as well as text that parses to nothing.
		SwingUtil.prikaziNeispravanUnos(this, "Šifru KOMITENTA je neophodno unijeti.");
		SwingUtil.setFocusTo(txtSifra,true);
		return false;
	}
	if (aControl == txtNaziv) {
		return true;
    }
	// provjera da neko nije zaboravio naziv
	if (naziv.length() == 0) {
		SwingUtil.prikaziNeispravanUnos(this, "Naziv opisa je neophodno unijeti.");
		SwingUtil.setFocusTo(txtNaziv,true);
		return false;
	}	
	if (aControl == txtMesto) {
		return true;
    }
	if (aControl == txtUlica) {
		
		
		// When the street field is reached, its name lookup and browse are rebuilt with the
		// current mesto, so street codes are searched within that place; razvezi is called on
		// txtUlica before the new listener is added.
		NazivPoKljucuListener.razvezi(txtUlica);
		txtUlica.addFocusListener(
				  new NazivPoKljucuListener(txtUlica, txtUlicaNatpis, "ULICA","SIFRA", "NAZIV","MESTO",mesto));
		KeyListeners.poveziBrowseUlica(txtUlica, application, mesto);
		return true;
	}
	
	
	// A non-zero street code with an empty name label means no street name was shown for that
	// code, so the entry is refused.
	if (ulica != 0 && txtUlicaNatpis.getText().length() == 0){
		
		SwingUtil.prikaziNeispravanUnos(this, "Unijeli ste neispravnu šifru ulice!");
		SwingUtil.setFocusTo(txtUlica,true);
		return false;
	}
	 // ID ulice za mjesto i sifru ulice
	  dodajUslov("MESTO", mesto);
	  dodajUslov("SIFRA", ulica);
	  // This lookup runs for every control after the street field, refreshing ulicaid for the
	  // current mesto and ulica; with no match ulicaid becomes 0, which upis then stores in
	  // ULICAID.
	  CursorTableModel rs = findCol("ulica", "ID");
	  boolean result = !rs.isEmpty();
	  ulicaid = (result ? rs.getIntAtCol("ID") : 0);
   
	 
	if (aControl == txtKucnibr) {
		return true;
    }
	if (aControl == txtZirorac) {
		return true;
    }
	if (aControl == txtTel) {
		return true;
    }
	if (aControl == txtEntitet) {
		return true;
    }
	// provjera da li je precizirana pripadnost entitetu, SRB/INO
		if (entitet.length() == 0) {
		SwingUtil.prikaziNeispravanUnos(this, (Opcije.verzija.equalsIgnoreCase("S")) ? 
				                       " Neophodno unijeti  SRB ili INO ." :
				                       " Neophodno unijeti entitet (RS ,BIH,INO,BD) ."  );
		SwingUtil.setFocusTo(txtEntitet,true);
		return false;
	}
	if (aControl == txtPutnik) {
		return true;
    }
	if (aControl == txtPdv) {
		return true;
    }
	// This rule reads txtPdv's text directly and reports through a plain warning dialog rather
	// than prikaziNeispravanUnos.
	if (txtPdv.getText().length() == 0) {
		
		JOptionPane.showMessageDialog(this, "Unesite D ili N.", 
				"Neispravan unos", JOptionPane.WARNING_MESSAGE);
		SwingUtil.setFocusTo(txtPdv,true);
		return false;			
	}
	
	if (aControl == txtEmail) {
		return true;
	}
	if (aControl == txtIndikator) {
		return true;
    }
	
	// An empty indicator is accepted; otherwise only P or F pass in either case, so "f" is
	// accepted and "X" is refused.
	if (indikator.length() > 0 && (!indikator.equalsIgnoreCase("P") && 
			                                !indikator.equalsIgnoreCase("F"))){
		
		SwingUtil.prikaziNeispravanUnos(this, " Unesite P za preduzeće ili F za fizičko lice! ");
		SwingUtil.setFocusTo(txtIndikator,true);
		return false;			
	}
	if (aControl == txtIdentbroj) {
		return true;
    }
	
	if (aControl == txtPdvbroj) {
		return true;
    }
	// PDV BROJ is required only for a D answer and only when Opcije.verzija is not "S".
	if (pdvbroj.length() == 0 && pdv  && (!Opcije.verzija.equalsIgnoreCase("S"))){
		SwingUtil.prikaziNeispravanUnos(this, "Neophodno je unijeti PDV BROJ komitenta.");
		SwingUtil.setFocusTo(txtPdvbroj,true);
		return false;			
	}
	if (aControl == txtMaticni) {
		// For a D answer, komt is searched for a row of this company with the same PDVBROJ,
		// filtering on SIFRAP whether or not Opcije.komtpred is set. A hit under a different code
		// asks for confirmation, and declining sends focus back to txtPdvbroj; upis repeats this
		// check before writing.
		if (pdv){
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("PDVBROJ", pdvbroj);
			 rs = findCol("komt", "SIFRA");
			 if (!rs.isEmpty() && rs.getIntAtCol("SIFRA") != sifra){
				 result = SwingUtil.izmjenaPotvrdjena(this, "Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  "+rs.getStringAtCol("SIFRA")+" !");
					if( !result ) {
						SwingUtil.setFocusTo(txtPdvbroj,true);
						return false;
					}
			 }
		 }
		return true;
    }
	// The description fields have no rules; these returns and the final one all accept.
	if (aControl == txtOpis1) {
		return true;
    }
	if (aControl == txtOpis2) {
		return true;
    }
	if (aControl == txtOpis3) {
		return true;
    }
	if (aControl == txtOpis4) {
		return true;
    }
	if (aControl == txtOpis5) {
		return true;
    }
	
	return true;

}

@Override
public void deletePressed(Component aControl) {
  // The record is read from the typed code first, so naziv is current for the confirmation text
  // and a missing record ends the action without a message.
  citanje();
  if (!slogPronadjen) return;
  // This local potvrda hides the inherited potvrda field inside this method.
  boolean potvrda= SwingUtil.brisanjePotvrdjeno(this, "Komitent \""+naziv+"\"" );
 if( !potvrda ) return;
  // The parent's delete handling runs only after the user confirmed.
  super.deletePressed(aControl);
}

public void printPressed(Component aControl) {
	 // Printing opens a separate StampaKomitent frame through the application; no data from this
	 // form is passed to it.
	 StampaKomitent form = new StampaKomitent(application);
	 this.application.showFrame(form);
	 
	
	}

/*
 * Operacije sa bazom podataka za ovaj registar. Citanje sloga
 * cita slog iz pripadne tabele. Akcija je uspjesna ako postoji zapis u bazi.
 */
public boolean citanje() {	
	
	// citanje se uvijek vrsi po podacima unesenim u kontrole
	saEkrana();
	// opcioni uslov po preduzecu-pozivaocu
	
	if (Opcije.komtpred ) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
	// Reading starts from the controls through saEkrana, so the code on screen selects the row;
	// SIFRAP is added only with Opcije.komtpred.
	dodajUslov("SIFRA", sifra);
	  CursorTableModel rs = readTab("komt");
      // On a miss every value field is reset to empty, 0 or false, so a following naEkran clears
      // the screen.
      slogPronadjen = !rs.isEmpty();
  	  naziv = (slogPronadjen ? rs.getStringAtCol("NAZIV") : "");
  	  ulicaid = (slogPronadjen ? rs.getIntAtCol("ULICAID") : 0);
  	  kucnibr = (slogPronadjen ? rs.getStringAtCol("KUCNIBR") : "");
  	  mesto = (slogPronadjen ? rs.getIntAtCol("MESTO") : 0);
  	  tel = (slogPronadjen ? rs.getStringAtCol("TEL") : "");
  	  zirorac = (slogPronadjen ? rs.getStringAtCol("ZIRORAC") : "");
  	  entitet = (slogPronadjen ? rs.getStringAtCol("ENTITET") : "");
  	  
  	  indikator = (slogPronadjen ? rs.getStringAtCol("INDIKATOR") : "");
  	  
  	  putnik = (slogPronadjen ? rs.getIntAtCol("PUTNIK") : 0);
  	  
  	  // PDV is read with getBoolEunAtCol and the flags with getBoolIntAtCol, matching the "D"/"N"
  	  // and 1/0 forms upis writes.
  	  pdv = (slogPronadjen ? rs.getBoolEunAtCol("PDV") : false);
  	  
  	  email = (slogPronadjen ? rs.getStringAtCol("EMAIL") : "");
  	  identbroj = (slogPronadjen ? rs.getStringAtCol("IDENTBROJ") : "");
  	  pdvbroj = (slogPronadjen ? rs.getStringAtCol("PDVBROJ") : "");
  	  maticni = (slogPronadjen ? rs.getStringAtCol("MATICNI") : "");
  	  opis1 = (slogPronadjen ? rs.getStringAtCol("OPIS1") : "");
  	  opis2 = (slogPronadjen ? rs.getStringAtCol("OPIS2") : "");
  	  opis3 = (slogPronadjen ? rs.getStringAtCol("OPIS3") : "");
  	  opis4 = (slogPronadjen ? rs.getStringAtCol("OPIS4") : "");
  	  opis5 = (slogPronadjen ? rs.getStringAtCol("OPIS5") : "");
  	  
  	  racM = (slogPronadjen ? rs.getBoolIntAtCol("M1") : false);
  	  racM1 = (slogPronadjen ? rs.getBoolIntAtCol("M2") : false);
  	  racDk = (slogPronadjen ? rs.getBoolIntAtCol("DK") : false);
  	  racUg = (slogPronadjen ? rs.getBoolIntAtCol("UG") : false);
  	  racMo = (slogPronadjen ? rs.getBoolIntAtCol("MO") : false);
  	  racO_pdv = (slogPronadjen ? rs.getBoolIntAtCol("O_PDV") : false);
  	  racOp = (slogPronadjen ? rs.getBoolIntAtCol("OP") : false);
  	  racApr = (slogPronadjen ? rs.getBoolIntAtCol("APR") : false);
  	  racPib = (slogPronadjen ? rs.getBoolIntAtCol("PIB") : false);
  	
		// naziv i sifra ulice po njenom ID
		dodajUslov("ID", ulicaid);
		// The street row is found by the stored ID to recover the street code and its name; when
		// no komt row was found, this query runs with ID 0.
		rs = readTab("ulica");
		boolean result = !rs.isEmpty();
		ulicaNatpis = (result ? rs.getStringAtCol("NAZIV") : "");
		ulica = (result ? rs.getIntAtCol("SIFRA") : 0);
		
	
      // The result also stays in slogPronadjen, which naEkran and deletePressed rely on.
      return slogPronadjen;
}
 /* Upis registra: ako je komitent PDV obveznik, najprije se provjerava da li je PDV broj
  * vec iskoristen za drugog komitenta. */
 public boolean upis() {
		// upis does not read the controls; it writes the value fields as the last saEkrana or
		// citanje left them, after the same PDV BROJ check unosIspravanDo makes for the JMB field.
		if (pdv){
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("PDVBROJ", pdvbroj);
			 CursorTableModel rs = findCol("komt", "SIFRA");
			 if (!rs.isEmpty() && rs.getIntAtCol("SIFRA") != sifra){
				 boolean result = SwingUtil.izmjenaPotvrdjena(this, "Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  "+rs.getStringAtCol("SIFRA")+" !");
					if( !result ) {
						SwingUtil.setFocusTo(txtPdvbroj,true);
						return false;
					}
			 }
		 }
	 
	 		// The row key is the code, plus SIFRAP only with Opcije.komtpred.
	 		if (Opcije.komtpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
	
		  dodajUslov("sifra", sifra);
		  dodajUpis("NAZIV", naziv);
		  // ADRESA is derived rather than typed: street name, a space, then house number, so
		  // "Glavna" and "12" give "Glavna 12", and an empty street name gives " 12".
		  dodajUpis("ADRESA",txtUlicaNatpis.getText().trim()+" "+kucnibr);
		  // Only the street ID is stored; citanje turns it back into code and name.
		  dodajUpis("ULICAID",ulicaid);
		  dodajUpis("KUCNIBR",kucnibr);
		  dodajUpis("MESTO",mesto);
		  dodajUpis("TEL",tel);
		  dodajUpis("ZIRORAC",zirorac);
		  dodajUpis("ENTITET",entitet);
		  
		  dodajUpis("INDIKATOR",indikator);
		  
		  
		  dodajUpis("PUTNIK",putnik);
		  // PDV is stored as "D" or "N" and each flag as 1 or 0, the forms citanje reads.
		  dodajUpis("PDV",(pdv ? "D":"N"));
		  dodajUpis("M1", (racM ? 1: 0));
		  dodajUpis("M2", (racM1 ? 1: 0));
		  dodajUpis("DK", (racDk ? 1: 0));
		 
		  dodajUpis("UG", (racUg ? 1: 0));
		  dodajUpis("MO", (racMo ? 1: 0));
		  dodajUpis("O_PDV", (racO_pdv ? 1: 0));
		  dodajUpis("OP", (racOp ? 1: 0));
		  dodajUpis("APR", (racApr ? 1: 0));
		  dodajUpis("PIB", (racPib ? 1: 0));
		 
		  dodajUpis("EMAIL",email);
	 
		  dodajUpis("IDENTBROJ",identbroj);
		  dodajUpis("PDVBROJ",pdvbroj);
		  dodajUpis("MATICNI",maticni);
		  
		  dodajUpis("OPIS1",opis1);
		  dodajUpis("OPIS2",opis2);
		  dodajUpis("OPIS3",opis3);
		  dodajUpis("OPIS4",opis4);
		  dodajUpis("OPIS5",opis5);
		  
		  boolean result = insertTab("komt");
	 
	  return result;
}
 /*
  * Brisanje nije dozvoljeno ako komitent ima promet ili je koristen u drugim tabelama.
  */
 public boolean brisanje() {
   boolean result = false;
   boolean imaPrometa = false;
   // These conditions locate the komt row by code, and by company when Opcije.komtpred is set.
   if (Opcije.komtpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
   dodajUslov("SIFRA", sifra);
	// 1. trazimo ID komitenta
	CursorTableModel rs = findCol("komt", "ID");
	// With no matching row komtid is 0, and the usage checks below run with 0.
	int komtid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
   // The checks are joined with ||, so they stop at the first table that reports the ID: promet,
   // predrac, poslovna, nomen through UVOZNIKID or SIFRAPRID, nal and dokumenti. A further table
   // that references komt would need its own check here.
   if (provjera("promet","KOMTID",komtid) || provjera("predrac", "KOMTID", komtid) || provjera("poslovna", "KOMTID", komtid)
		   || provjera("nomen", "UVOZNIKID", komtid) || provjera("nomen", "SIFRAPRID", komtid)
		   || provjera("nal", "KOMTID", komtid) || provjera("dokumenti", "KOMTID", komtid)) {
	   imaPrometa=true;
   }
	if (imaPrometa) {
	
	 
	  // A komitent in use is refused with a message, and result stays false.
	  SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati komitenta na kojem postoji promet!");
	  SwingUtil.setFocusTo(txtSifra,true);
  }else{

	// brisanje po ID sloga
	dodajUslov("ID",komtid);
	// Deletion is by the row ID found above, not by the code.
	result = deleteTab("komt");
  }
   return result;
 }


 /**
  * Nakon uspjesne akcije osvjezava se spisak i prazne se kontrole ekrana.
  */
@Override
public void posleUspeleAkcije() {
    
	// ponovo ucitavamo podatke tabele prikaza
	mdlSpisak.requery();
	// nema vise aktivnog sloga
	slogPronadjen = false;
	// zatim, u svakom slucaju isprazniti kontrole ekrana
	naEkran();
	// slogPronadjen is set false before naEkran so the text fields are cleared; focus then returns
	// to the code for the next entry.
	SwingUtil.setFocusTo(txtSifra,true);
}

/**
 * Akcija koja se desava kada se selektuje element iz tabele (ili klikom ili promjenom selekcije pomocu tastature).
 */
public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
  
	  // Column 0 is the Sifra column of SQL_LIST, read from the model at the given row.
	  txtSifra.setText( mdlSpisak.getValueAt(aRow, 0).toString() );
	  if (aEditMode) {
	    // In edit mode only the code is set and focus moves to naziv; otherwise the other controls
	    // are filled at once.
	    SwingUtil.setFocusTo(txtNaziv,true);
	  } else {
	    // popunjavanje svih kontrola za izabranu sifru
	    SviPodaciZaSifruListener.odreagujZa(txtNaziv);
	  }
}


public void onClose() {
	// On close, rows of table kontrola for this computer name, and for this company with
	// Opcije.komtpred, are deleted, limited by the SIFRAK<> condition with 0.
	if(Opcije.komtpred ) {
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
	 }
	dodajUslov("SIFKOR",Procedure.computername);
	dodajUslov("SIFRAK<>",0);
    deleteTab("kontrola");
}

}
