/*
 * Maintains the payment-method rows of table isplata for the company in Procedure.sifra_preduzeca,
 * in a form with code, name and giro-account fields above a list. saEkrana copies the fields into
 * sifra, naziv and zirorac. citanje, upis and brisanje then add conditions on SIFRAP and SIFRA and
 * call the base table helpers. naEkran writes the loaded values back, and the slogPronadjen flag
 * links reading, display and deletion. mdlSpisak is queried in onShow and requeried by
 * posleUspeleAkcije after each successful action.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarNacinIsplata extends RegistarFrame {

  private static final long serialVersionUID = 1L;


  @Override
  protected void configureTable() {
    // With no columns there is nothing to size, so the table is left untouched until onShow has
    // set a query.
    if (mdlSpisak.getColumnCount() == 0) {
      return;
    }
    getTable().setModel(mdlSpisak);
    SwingUtil.setColumn(tblSpisak, "Naziv", 80, 200, 250);
    SwingUtil.setColumn(tblSpisak, "Sifra", 20, 40, 250);
    SwingUtil.setColumn(tblSpisak, "Zirorac", 80, 150, 250);
    super.configureTable();
  }



  /**
   * Column aliases match the headers passed to setColumn. The only parameter is the company code,
   * and column 0 is the code that onItemSelect reads.
   */
  public final static String SQL_LIST = 
      "select SIFRA as 'Sifra', NAZIV as 'Naziv', ZIRORAC as 'Zirorac' " +
      "from isplata where SIFRAP = ? order by SIFRA";

  /**
   * Same rows and single parameter as SQL_LIST but without aliases, for the printed report.
   */
  public final static String SQL_REPORT = 
      "select SIFRA, NAZIV, ZIRORAC " +
      "from isplata where SIFRAP = ? order by SIFRA";

  /*
   * polja zapisa za rad sa bazom
   */
  private int     sifra       = 0;
  /**
   * These hold the last values taken from the screen by saEkrana or loaded by citanje.
   */
  private String  naziv       = "";
  private String  zirorac     = "";

  
  /**
   * Read-only field next to the code, filled by the PrviSlobodanBrojListener on txtSifra, which is
   * built for ISPLATA.SIFRA.
   */
  private JTextField txtSlobodnaSifra;

  private JTextField txtSifra;
  private JTextField txtNaziv;
  private JTextField txtZirorac;

  private DBTableModel  mdlSpisak;



  /*-------------- interfejs komponente --------------*/

  public RegistarNacinIsplata (Application aApp) {
    super(aApp);
    setTitle("Registar vrsta isplata"); //$NON-NLS-1$
    mdlSpisak = new DBTableModel();

    pack();
    SwingUtil.setFocusTo(txtSifra, true);

  }


  @Override
  protected void initComponents () {
    txtSifra = SwingUtil.createSelectAllTextField(50,true);
    txtSifra.setDocument(new NumberDocument(6));

    txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(230);

    //focus listener za sifru  - koji nudi prvu slobodnu sifru
    FocusListener listener = new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "ISPLATA","SIFRA");
    txtSifra.addFocusListener(listener);

    txtNaziv = SwingUtil.createSelectAllTextField(280,true);
    txtNaziv.setDocument(new StringDocument(30));
    txtNaziv.addFocusListener(new ProveraUnosaListener(this));
    txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

    txtZirorac = SwingUtil.createSelectAllTextField(280,true);
    txtZirorac.setDocument(new StringDocument(30));
    txtZirorac.addFocusListener(new ProveraUnosaListener(this));
    // Focus goes from the giro field to the first component of pnlButtons.
    txtZirorac.setNextFocusableComponent(this.pnlButtons.getComponent(0));

  }


  @Override
  protected void layoutComponents (Container aContainer) {
    JPanel radNalog = createGridPane(3, 1);
    JPanel flp;

    // sifra, a desno od nje polje za prikaz slobodne sifre
    flp = createFlowPane();
    flp.add(SwingUtil.createJLabel("Šifra: ",   61));//$NON-NLS-1$
    flp.add(txtSifra);
    flp.add(txtSlobodnaSifra);
    radNalog.add(flp);

    // naziv
    flp = createFlowPane();
    flp.add(SwingUtil.createJLabel("Naziv: ",   61));//$NON-NLS-1$
    flp.add(txtNaziv);
    radNalog.add(flp);

    // ziro racun
    flp = createFlowPane();
    flp.add(SwingUtil.createJLabel("Ziroracun: ",   61));//$NON-NLS-1$
    flp.add(txtZirorac);
    radNalog.add(flp);

    aContainer.add(radNalog);

  }


  /** Brise nacin isplate ako se ne koristi u obracunu
   *  @return true ako je brisanje uspelo */
  public boolean brisanje () {
    // saEkrana must run first so that sifra matches the code field used in the conditions below.
    saEkrana();
    boolean result = false;
    CursorTableModel rs;
    
    // provera da li se nacin isplate koristi u obracunu pre brisanja
    dodajUslov("SIFRAP",  Procedure.sifra_preduzeca);
    dodajUslov("SIFRA",   sifra);

    rs = findCol("isplata", "ID");
    // The row's ID is what obracun stores in ISPLATAID, and 0 is used when no isplata row matches.
    int isplataid = (!rs.isEmpty()) ? rs.getIntAtCol("ID") : 0; 
    
    // The row is deleted only when provjera finds no obracun use of that ID; otherwise a warning
    // is shown and false is returned.
    if (!provjera("obracun", "ISPLATAID", isplataid)) {
      dodajUslov("ID", isplataid);
      result = deleteTab("isplata");      
    } else {
      SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati način isplate koji već postoji u obračunu!");
    }
    return result;
  }


  @Override
  public void printPressed (Component aControl) {
    // One positional parameter, the company code, for the placeholder in SQL_REPORT.
    ArrayList<Object> params = new ArrayList<Object>();
    params.add(Procedure.sifra_preduzeca);

    Map<String,Object> paramsMap = new HashMap<String,Object>();
    paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);


    StampaDialog sd = new StampaDialog(application.getMainFrame(),"registar-NacinIsplate",
                                        getTitle());
    // If the print dialog is cancelled, no report is started.
    if (!sd.execute()){
        return;
    }

    paramsMap.put("izv_naslov",sd.naslovIzvjestaja());

    new PokreniReport("registar-NacinIsplate",
                      SQL_REPORT, 
                      params, 
                      paramsMap,
                      application,
                      sd.naStampac,
                      sd.stampacOpciono);
  }

  
  @Override
  public void deletePressed (Component control) {
    // Deletion needs a row found by citanje, and the confirmation text uses the naziv loaded
    // there.
    if (!slogPronadjen) {
      return;
    }
    boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,
                                                   "Isplata "+
                                                            "\"" +
                                                           naziv +
                                                   "\"");
    if (!potvrda) {
      return;
    }
    super.deletePressed(control);
  }


  @Override
  public void onShow () {
    ArrayList<Object> params = new ArrayList<Object>();
    params.add(Procedure.sifra_preduzeca);

    // The list is limited to the current company, then its columns are sized.
    mdlSpisak.setQuery(SQL_LIST, params);
    configureTable();
  }



  /*-------------- ... interfejs komponente --------------*/

  /*-------------- implementaije rad sa bazom ------------*/

  /**
   *      citanje podataka o nacinu isplate
   */
  public boolean citanje() {
    saEkrana();

    CursorTableModel rs;

    dodajUslov("SIFRAP",  Procedure.sifra_preduzeca);
    dodajUslov("SIFRA",   sifra);

    rs = readTab("isplata");

    // When no row matches, naziv and zirorac are cleared so naEkran shows empty fields.
    slogPronadjen = !rs.isEmpty();

    naziv   = (slogPronadjen) ? rs.getStringAtCol("NAZIV")   : "";
    zirorac = (slogPronadjen) ? rs.getStringAtCol("ZIRORAC") : "";

    return slogPronadjen;
  }



  /**
   *    sadrzaj sloga upisujemo u polja dialoga
   */
  public void naEkran() {
    txtNaziv.setText(   (slogPronadjen) ? naziv : "" );//$NON-NLS-1$
    txtZirorac.setText( (slogPronadjen) ? zirorac : "" );//$NON-NLS-1$
  }



  /**
   *    Sadrzaj polja dialoga 
   *    upisujemo u slog.
   */
  public void saEkrana() {
    sifra   = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0); 
    naziv   = txtNaziv.getText().trim();
    zirorac = txtZirorac.getText().trim();
  }



  /**
   *    upis nacina isplate
   */
  public boolean upis() {
    saEkrana();//->ucitaj polja ekrana

    // Passing pnlButtons runs every field check in unosIspravanDo before the insert.
    if (!unosIspravanDo(pnlButtons)) {
      return false; //nije zadovoljio uslove
    }

    dodajUslov("SIFRAP",  Procedure.sifra_preduzeca);
    dodajUslov("SIFRA",   sifra);
    dodajUpis("NAZIV", naziv);
    dodajUpis("ZIRORAC", zirorac);

    boolean result = insertTab("isplata");

    return result;
  }



  public void posleUspeleAkcije () {
    // The list is refreshed, and the cleared found flag makes naEkran empty the name and giro
    // fields before focus returns to the code.
    mdlSpisak.requery();
    slogPronadjen = false;
    naEkran();

    SwingUtil.setFocusTo(txtSifra, true);
  }



  /**
   *    unos ispravan DO komponente aControl
   */
  public boolean unosIspravanDo(Component aControl) {
    // Checks run in screen order and stop at aControl. For example, txtNaziv checks only the code,
    // while pnlButtons checks the code and the name.
    if (aControl == txtSifra) {
      return (true);
    }
    saEkrana();
    // strToIntDef gives 0 for an empty or non-numeric code, so both cases are rejected here. The
    // message ending depends on whether Opcije.verzija is "S".
    if (sifra == 0) {
      SwingUtil.prikaziNeispravanUnos(this,
                                      "Šifru je neophodno "
                                          + (Opcije.verzija
                                              .equalsIgnoreCase("S") ? "uneti."
                                              : "unijeti."));

      SwingUtil.setFocusTo(txtSifra,  true);
      return false;
    }
    if (aControl == txtNaziv) {
      return true;
    }
    if (naziv.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this,
                                      "Naziv je neophodno "
                                          + (Opcije.verzija
                                              .equalsIgnoreCase("S") ? "uneti."
                                              : "unijeti."));
      SwingUtil.setFocusTo(txtNaziv,  true);
      return false;
    }
    // The giro account has no check, so both remaining paths accept the input.
    if (aControl == txtZirorac) {
      return true;
    }

    return true;
  }



  /**
   *   Klik na TABELI koja ima selektor
   */
  public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
    // Column 0 of the list is Sifra, according to SQL_LIST.
    txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());

    if (aEditMode) {
      // In edit mode focus moves to the name field. Otherwise the static odreagujZa of the
      // listener class attached to txtNaziv is called for that field.
      SwingUtil.setFocusTo(txtNaziv,  true);
    } else {
      SviPodaciZaSifruListener.odreagujZa(txtNaziv);
    }
  }

}
