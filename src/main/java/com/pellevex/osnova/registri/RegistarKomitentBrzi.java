/*
 * Runs a Swing register form for business partners stored in table komt, covering code, name,
 * place, address, phone, credit limit, entity, VAT flag, ID number and VAT number. The member
 * fields hold one current record: saEkrana fills them from the screen, citanje fills them from the
 * database, naEkran writes them back to the screen, and upis and brisanje act on them. Leaving a
 * field runs unosIspravanDo for that field, which checks every earlier field in screen order. Each
 * database call is preceded by its own dodajUslov/dodajUpis calls, which name the key columns and
 * the values to write. After a successful action the list is requeried and the form is cleared.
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
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DaNeDocument;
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

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarKomitentBrzi extends RegistarFrame {

  private static final long serialVersionUID = -4255821557716224068L;

  /**
   * When Opcije.komtpred is on, a company filter with one placeholder is added to the list query,
   * so onShow must supply the company code as its parameter.
   */
  public static final String opcG = Opcije.komtpred ? " where SIFRAP=? " : "";
  
  public static final String SQL_LIST =
      "select SIFRA as 'Sifra', NAZIV as 'Naziv', ADRESA as 'Adresa' from komt"
      + opcG + " order by SIFRA";
  /**
   * Fields from here to limitKupca hold the current record, shared by saEkrana, citanje, naEkran
   * and upis.
   */
  private String adresa = "";
  private String entitet = "";
  private Boolean pdv = false;
  private String identbroj = "";
  private String pdvbroj = "";

  private JTextField txtEntitet;
  private JTextField txtPdv;
  private JTextField txtIdentbroj;
  private JTextField txtPdvbroj;

  private int mesto = 0;
  private int sifra = 0;
  private String naziv = "";
  private String tel = "";
  private double limitKupca = 0;

  private JTextField txtSifra;
  private JTextField txtSlobodnaSifra;
  private JTextField txtNaziv;
  private JTextField txtAdresa;
  private JTextField txtMesto;
  private JTextField txtTel;
  private JTextField txtMestoNatpis;
  private JTextField txtLimitKupca;

  /**
   * Backs the partner list. It is requeried in posleUspeleAkcije so the list shows the result of
   * each save or delete.
   */
  private DBTableModel mdlSpisak;

  public RegistarKomitentBrzi(Application aApp) {
    super(aApp);
    // The shorter title is used when the MINI_ROBNO option is on.
    setTitle(Opcija.ukljuceno(Opcija.MINI_ROBNO) ? "Registar komitenata" : "Registar komitenata/brzi unos");
    mdlSpisak = new DBTableModel();
    getTable().setModel(mdlSpisak);
    pack();
    SwingUtil.setFocusTo(txtSifra, true);
  }

  protected void initComponents() {
    txtSifra = SwingUtil.createSelectAllTextField(100, true, 4);
    txtSifra.setDocument(new NumberDocument(11));
    txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(443);
  
    
    // The listener gets the read-only neighbour field, table KOMT, column SIFRA, the komtpred flag
    // and column SIFRAK.
    txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra,
      "KOMT", "SIFRA", Opcije.komtpred, potvrda, "SIFRAK"));
    txtSifra.addKeyListener(KeyListeners.browseKomt(txtSifra,application, potvrda));
    
    txtNaziv = SwingUtil.createSelectAllTextField(543, true);
    txtNaziv.addFocusListener(new ProveraUnosaListener(this));
    txtNaziv.setDocument(new StringDocument(80));
    // The name field carries two focus listeners. onItemSelect triggers the same
    // SviPodaciZaSifruListener through odreagujZa when a list row is picked without edit mode.
    txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

    txtMesto = SwingUtil.createSelectAllTextField(100, true, 4);
    txtMesto.addFocusListener(new ProveraUnosaListener(this));
    txtMesto.setDocument(new NumberDocument(11));

    txtMestoNatpis = SwingUtil.createReadOnlyTextField(443);
    // The arguments name table MESTO, key SIFRA and column NAZIV, with txtMestoNatpis as the
    // display field. naEkran calls odreagujZa on txtMesto so this caption refreshes after a load.
    txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto,txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
    txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto,application));
    
    txtLimitKupca =SwingUtil.createSelectAllTextField(114, true, 4);
    txtLimitKupca.setDocument(new NumberDocument(9,2));
    txtLimitKupca.addFocusListener(new ProveraUnosaListener(this));
    
    txtAdresa = SwingUtil.createSelectAllTextField(543, true);
    txtAdresa.setDocument(new StringDocument(70));
    txtAdresa.addFocusListener(new ProveraUnosaListener(this));
    txtAdresa.addKeyListener(KeyListeners.browseUlicaNaziv(txtAdresa, application));
    txtTel = SwingUtil.createSelectAllTextField(328, true);
    txtTel.setDocument(new StringDocument(40));
    
    txtEntitet = SwingUtil.createSelectAllTextField(35, true);
    txtEntitet.addFocusListener(new ProveraUnosaListener(this));
    txtEntitet.setDocument(new StringDocument(3));
    // The allowed codes depend on Opcije.verzija: S gives SRB/INO/KIM, H gives HR/INO/EU, C gives
    // MNE/INO, and any other value gives RS/FBH/INO/BD.
    txtEntitet.setDocument(new SelectOneDocument((Opcije.verzija.equalsIgnoreCase("S") ? new String[]{"SRB","INO","KIM"} : 
      (Opcije.verzija.equalsIgnoreCase("H") ? new String[]{"HR","INO","EU"} : 
        Opcije.verzija.equalsIgnoreCase("C") ? new String []{"MNE","INO"} : new String[]{"RS","FBH","INO","BD"})),true));
 
    txtPdv =SwingUtil.createSelectAllTextField(35, true);
    txtPdv.addFocusListener(new ProveraUnosaListener(this));
    txtPdv.setDocument(new DaNeDocument());
    
    txtIdentbroj = SwingUtil.createSelectAllTextField(151, true);
    txtIdentbroj.addFocusListener(new ProveraUnosaListener(this));
    txtIdentbroj.setDocument(new StringDocument(20));
   
    txtPdvbroj = SwingUtil.createSelectAllTextField(151, true);
    txtPdvbroj.addFocusListener(new ProveraUnosaListener(this));
    txtPdvbroj.setDocument(new StringDocument(20));
    // Tabbing out of the last field moves focus to the first button in pnlButtons.
    txtPdvbroj.setNextFocusableComponent(pnlButtons.getComponent(0));

  }

  protected void layoutComponents(Container aContainer) {
    // The grid has one row for each flow row added below.
    JPanel content = createGridPane(7, 1);
    
    JPanel row = createFlowPane();
    row.add(SwingUtil.createJLabel("Šifra:", 60));
    row.add(txtSifra);
    row.add(txtSlobodnaSifra);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Naziv:", 60));
    row.add(txtNaziv);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 60));
    row.add(txtMesto);
    row.add(txtMestoNatpis);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Adresa:", 60));
    row.add(txtAdresa);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Telefon:", 60));
    row.add(txtTel);
    content.add(row);
    
    
    // row is not replaced before these additions, so the limit label and field sit on the same
    // line as the phone.
    row.add(SwingUtil.createJLabel("Limit kupca:", 100));
    row.add(txtLimitKupca);
    
    row = createFlowPane();
    row.add(SwingUtil.createJLabel(Opcije.verzija.equalsIgnoreCase("S") ? "Vrsta" : "Entitet:", 60));
    row.add(txtEntitet);
    row.add(SwingUtil.createJLabel( Opcije.verzija.equalsIgnoreCase("S") ? "(SRB,INO,KIM)            " : 
      (Opcije.verzija.equalsIgnoreCase("H") ? "(HR,INO)            " : 
      (Opcije.verzija.equalsIgnoreCase("C") ? "(MNE,INO)            " : "(RS,FBH,BD ili INO)")), 60));
    row.add(SwingUtil.createJLabel("PDV obveznik D ILI N:", 368));
    row.add(txtPdv);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel(Nazivi.JIB(true), 60));
    row.add(txtIdentbroj);
    row.add(SwingUtil.createJLabel("PDV broj:", 241));
    row.add(txtPdvbroj);
    row.add(SwingUtil.createJLabel("",40));
    content.add(row);

    aContainer.add(content);
  }

  @Override
  public void onShow() {
    // The parameter list is always built, but it is passed only when the query in SQL_LIST carries
    // the SIFRAP placeholder.
    ArrayList<Object> params = new ArrayList<Object>();
    params.add(new Integer(Procedure.sifra_preduzeca));
    mdlSpisak.setQuery(SQL_LIST, Opcije.komtpred ? params : null);
    configureTable();
  }

  @Override
  protected void configureTable() {
    if (mdlSpisak.getColumnCount() == 0)
      return; // query not executed
    tblSpisak.setModel(mdlSpisak);
    SwingUtil.setColumn(tblSpisak, "Sifra", 60, 80, 100);
    SwingUtil.setColumn(tblSpisak, "Naziv", 200, 300, 500);
    SwingUtil.setColumn(tblSpisak, "Adresa", 200, 300, 500);
    super.configureTable();
  }
  
  /* (non-Javadoc)
   * @see com.pellevex.basetools.ui.RegistarFrame#saEkrana()
   */
  public void saEkrana() {
    // An empty or non-numeric code parses to 0, which unosIspravanDo treats as a missing code.
    sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
    naziv = txtNaziv.getText().trim();
    mesto = NumberUtil.strToIntDef(txtMesto.getText().trim(), 0);
    adresa = txtAdresa.getText().trim();
    tel = txtTel.getText().trim();
    limitKupca = NumberUtil.strToDoubleDef(txtLimitKupca.getText().trim(), 0);
     // Short entity entries are expanded in the field itself before the value is read, so the
     // screen shows the full code. For example "f" or "FB" becomes "FBH", and "i" or "IN" becomes
     // "INO". The first matching pair wins. Any other text, such as "KIM" or "EU", is left as
     // typed.
     if ("R".equalsIgnoreCase(txtEntitet.getText().trim()) || "RS".equalsIgnoreCase(txtEntitet.getText().trim()))
      txtEntitet.setText("RS");
    else if ("F".equalsIgnoreCase(txtEntitet.getText().trim()) || "FB".equalsIgnoreCase(txtEntitet.getText().trim()))
        txtEntitet.setText("FBH"); 
    else if ("B".equalsIgnoreCase(txtEntitet.getText().trim()) || "BD".equalsIgnoreCase(txtEntitet.getText().trim()))
        txtEntitet.setText("BD");
    else if ("I".equalsIgnoreCase(txtEntitet.getText().trim()) || "IN".equalsIgnoreCase(txtEntitet.getText().trim()))
        txtEntitet.setText("INO");
    else if ("S".equalsIgnoreCase(txtEntitet.getText().trim()) || "SR".equalsIgnoreCase(txtEntitet.getText().trim()))
        txtEntitet.setText("SRB");
    else if ("H".equalsIgnoreCase(txtEntitet.getText().trim()) || "HR".equalsIgnoreCase(txtEntitet.getText().trim()))
        txtEntitet.setText("HR");
    else if ("M".equalsIgnoreCase(txtEntitet.getText().trim()) || "MNE".equalsIgnoreCase(txtEntitet.getText().trim()))
        txtEntitet.setText("MNE");
    entitet = txtEntitet.getText().trim();
    // The flag is taken from the DaNeDocument value, not parsed from the field text.
    pdv=((DaNeDocument)txtPdv.getDocument()).getValue();
    identbroj = txtIdentbroj.getText().trim();
    pdvbroj = txtPdvbroj.getText().trim();
  }

  /* (non-Javadoc)
   * @see com.pellevex.basetools.ui.RegistarFrame#naEkran()
   */
  public void naEkran() {
    // The code field is written only when a record was found. After a miss, the typed code stays
    // on screen while the other fields clear.
    if (slogPronadjen)
      txtSifra.setText(String.valueOf(sifra));
    SystemOut.println("OPCIJE: komtpred "+Opcije.komtpred);
    txtNaziv.setText(slogPronadjen ? naziv: "");
    txtMesto.setText(slogPronadjen ? String.valueOf(mesto) : "");
    txtAdresa.setText(slogPronadjen ? adresa : "");
    txtTel.setText(slogPronadjen ? tel : "");
    txtEntitet.setText(slogPronadjen ? entitet: "");
    // The boolean is shown as D or N, the same letters upis stores.
    txtPdv.setText(slogPronadjen ? (pdv ? "D" : "N") : "");
    txtIdentbroj.setText(slogPronadjen ? identbroj : "");
    txtPdvbroj.setText(slogPronadjen ? pdvbroj : "");
    // String.valueOf shows the limit in double form, so 1500 appears as "1500.0".
    txtLimitKupca.setText(slogPronadjen ? String.valueOf(limitKupca) : "");
    NazivPoKljucuListener.odreagujZa(txtMesto);
  }

  /* (non-Javadoc)
   * @see com.pellevex.basetools.ui.RegistarFrame#unosIspravanDo(java.awt.Component)
   */
  public boolean unosIspravanDo(Component aControl) {
    // Checks run in screen order, and each one returns true as soon as the control being left is
    // reached. Only earlier fields are therefore enforced. For example, leaving txtMesto requires
    // a non-zero code and a non-empty name, and nothing after them.
    if (aControl == txtSifra) {
      // Leaving the code field only rebinds the partner browse key to it. No validation is done
      // here.
      KeyListeners.poveziBrowseKomt(txtSifra, application, potvrda);
      return true;
    }
    // Refreshes the members, including the normalised entity, so every check below sees current
    // screen values.
    saEkrana();
    if (sifra == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru KOMITENTA.");
      SwingUtil.setFocusTo(txtSifra, true);
      return false;
    }
    if (aControl == txtNaziv)
      return true;
    if (naziv.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv komitenta.");
      SwingUtil.setFocusTo(txtNaziv, true);
      return false;
    }
    if (aControl == txtMesto)
      return true;
    if (aControl == txtAdresa){
      // The street browse is bound with the current place code, so street lookup follows the place
      // entered above.
      KeyListeners.poveziBrowseUlicaNaziv(txtAdresa,application,mesto);
      return true;
    }
    if (aControl == txtTel)
      return true;
    if (aControl == txtLimitKupca)
      return true;
    if (aControl == txtEntitet)
      return true;
    if (entitet.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, Opcije.verzija.equalsIgnoreCase("S") ? " Unesite  SRB ili INO!" : 
          (Opcije.verzija.equalsIgnoreCase("H") ? " Unesite  HR ili INO!" : 
          (Opcije.verzija.equalsIgnoreCase("C") ? " Unesite  MNE ili INO!" : " Unesite entitet (RS ,BIH,INO,BD)!")));
      SwingUtil.setFocusTo(txtEntitet, true);
      return false;
    }
    if (aControl == txtPdv)
      return true;
    // This check uses the raw text length, not the pdv member.
    if (this.txtPdv.getText().length() == 0) {

      JOptionPane.showMessageDialog(this, "Unesite D ili N.",
          "Neispravan unos", JOptionPane.WARNING_MESSAGE);
      SwingUtil.setFocusTo(txtPdv, true);
      return false;
    }
    
    if (aControl == txtIdentbroj)
      return true;
    if (aControl == txtPdvbroj)
      return true;
    // A VAT number is required for VAT payers, except when verzija is S.
    if (pdvbroj.length() == 0 && pdv && !Opcije.verzija.equalsIgnoreCase("S")){
      SwingUtil.prikaziNeispravanUnos(this, "Unesite PDV BROJ komitenta.");
      SwingUtil.setFocusTo(txtPdvbroj, true);
      return false;
    }
    // The code looks for another partner of the same company with this VAT number; this filters on
    // SIFRAP whatever the komtpred setting. A match under a different code asks the user.
    // Declining returns focus to the VAT number and fails the check. Accepting lets the duplicate
    // through.
    if (pdv) {
      dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
      dodajUslov("PDVBROJ",pdvbroj);
      
      CursorTableModel rs = findCol("komt", "SIFRA");
      if (!rs.isEmpty() && rs.getIntAtCol("SIFRA") != sifra) {
        boolean result =
            SwingUtil.izmjenaPotvrdjena(this,
                "Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  "
                + rs.getStringAtCol("SIFRA") + " !");
        if (!result) {
          SwingUtil.setFocusTo(txtPdvbroj, true);
          return false;
        }
      }
    }

    return true;
  }
  
  @Override
  public void deletePressed(Component aControl) {
    // Re-reads the record so the confirmation shows the stored name. When no record matches the
    // code, nothing happens.
    citanje();
    if (!slogPronadjen)
      return;
    boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Komitent \"" + naziv + "\"");
    if (!potvrda)
      return;
    super.deletePressed(aControl);
  }
  
  public void printPressed(Component aControl) {
    // Printing opens a separate StampaKomitent frame, not a report of this form.
    StampaKomitent form = new StampaKomitent(application);
    application.showFrame(form);
  }


  /* (non-Javadoc)
   * @see com.pellevex.basetools.ui.RegistarFrame#citanje()
   */
  public boolean citanje() {
    // saEkrana runs first so that sifra holds the typed code. When no row is found, every member
    // is reset to its empty value, so naEkran then clears the form.
    saEkrana();
    if (Opcije.komtpred)
      dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
    dodajUslov("SIFRA",sifra);
    CursorTableModel rs = readTab("komt");
    slogPronadjen = !rs.isEmpty();
    naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
    adresa = slogPronadjen ? rs.getStringAtCol("ADRESA") : "";
    mesto = slogPronadjen ? rs.getIntAtCol("MESTO") : 0;
    tel = slogPronadjen ? rs.getStringAtCol("TEL") : "";
    entitet = slogPronadjen ? rs.getStringAtCol("ENTITET") : "";
    pdv = slogPronadjen ? rs.getBoolEunAtCol("PDV") : false;
    identbroj = slogPronadjen ? rs.getStringAtCol("IDENTBROJ") : "";
    pdvbroj = slogPronadjen ? rs.getStringAtCol("PDVBROJ") : "";
    limitKupca=slogPronadjen?rs.getDoubleAtCol("LIMITKUPCA"):0;
    return slogPronadjen;
  }

  /* (non-Javadoc)
   * @see com.pellevex.basetools.ui.RegistarFrame#upis()
   */
  public boolean upis() {
    
    // The same duplicate VAT number prompt as in unosIspravanDo runs again here, so a save still
    // asks even if validation was skipped.
    if (pdv){
      dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
      dodajUslov("PDVBROJ",pdvbroj);
      
      CursorTableModel rs = findCol("komt", "SIFRA");
      if (!rs.isEmpty() && rs.getIntAtCol("SIFRA") != sifra) {
        boolean result =
            SwingUtil.izmjenaPotvrdjena(this,
                "Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  "
                + rs.getStringAtCol("SIFRA") + " !");
        if (!result) {
          SwingUtil.setFocusTo(txtPdvbroj, true);
          return false;
        }
      }
    }
    
    if (Opcije.komtpred)
      dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
  
    // The code, plus the company when komtpred is on, form the key conditions. All other columns
    // are passed as values to insertTab.
    dodajUslov("sifra", sifra);
    dodajUpis("NAZIV", naziv);
    dodajUpis("ADRESA", adresa);
    dodajUpis("MESTO", mesto);
    dodajUpis("TEL", tel);
    dodajUpis("ENTITET", entitet);
    dodajUpis("PDV", pdv ? "D" : "N");
    dodajUpis("IDENTBROJ", identbroj);
    dodajUpis("PDVBROJ", pdvbroj);
    // The row records the current user code.
    dodajUpis("SIFKOR",Procedure.sifra_korisnika);
    dodajUpis("LIMITKUPCA",limitKupca);
    boolean result = insertTab("komt");
   
    // izvoz partnera u MSSQL bazu, samo uz dodatak 512 za preduzece 1
    if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) ==512 && Procedure.sifra_preduzeca == 1){ 
        dodajUslov("SIFRA",sifra);
        boolean resultMSSQL =  !readTab("ErpExpPartneri","MSSQL").isEmpty();
        dodajUslov("Sifra",sifra);
        dodajUpis("Naziv", naziv);
        dodajUpis("Adresa", adresa);
        dodajUpis("Mesto", mesto);
        dodajUpis("PIB", identbroj);
        dodajUpis("PDVBroj", pdvbroj);
        dodajUpis("ChangeType", resultMSSQL ? "U" : "I");
        insertTab("ErpExpPartneri",resultMSSQL, "MSSQL");
    }      
    // Only the komt write decides the return value; the export result is not used.
    return result;         
  }

  /* (non-Javadoc)
   * @see com.pellevex.basetools.ui.RegistarFrame#brisanje()
   */
  public boolean brisanje() {
    // Fetches the partner ID first, because the reference checks and the delete key on ID, not on
    // code. When no row exists, the ID is 0.
    boolean result = false;

    if (Opcije.komtpred)
      dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
    dodajUslov("SIFRA",sifra);
    CursorTableModel rs = findCol("komt", "ID");
    int komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
    // Any reference in movements, pre-invoices, business records, the item table (as importer or
    // supplier), orders or documents blocks the delete. In that case the method returns false
    // after showing a message.
    if (provjera("promet", "KOMTID", komtid)
        || provjera("predrac", "KOMTID", komtid)
        || provjera("poslovna", "KOMTID", komtid)
        || provjera("nomen", "UVOZNIKID", komtid)
        || provjera("nomen", "SIFRAPRID", komtid)
        || provjera("nal", "KOMTID", komtid)
        || provjera("dokumenti", "KOMTID", komtid)) {
      SwingUtil.prikaziNeispravanUnos(this,
              "Ne možete brisati komitenta na kojem postoji promet!");
      SwingUtil.setFocusTo(txtSifra, true);
    } else {
      dodajUslov("ID", komtid);
      result = deleteTab("komt");
    }
    return result;
  }

  /* (non-Javadoc)
   * @see com.pellevex.basetools.ui.RegistarFrame#posleUspeleAkcije()
   */
  public void posleUspeleAkcije() {
    // Setting slogPronadjen to false before naEkran clears every field except the code, and focus
    // then returns to the code field.
    mdlSpisak.requery();
    slogPronadjen = false;
    naEkran();
    SwingUtil.setFocusTo(txtSifra, true);
  }

  public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
    // Column 0 is Sifra, matching the first column of SQL_LIST.
    txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
    // In edit mode the focus moves to the name field so its focus listeners load the record.
    // Otherwise the load is triggered directly.
    if (aEditMode)
      SwingUtil.setFocusTo(txtNaziv, true);
    else
      SviPodaciZaSifruListener.odreagujZa(txtNaziv);
  }
  
  public void onClose() {
    // Deletes kontrola rows for this computer name whose SIFRAK is not 0, limited to the current
    // company when komtpred is on.
    if (Opcije.komtpred)
      dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
    dodajUslov("SIFKOR",Procedure.computername);
    dodajUslov("SIFRAK<>", 0);
    deleteTab("kontrola");
  }

}
