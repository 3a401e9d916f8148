/*
 * Maintains the relacija table on a form with code, name and kilometre fields and a list of all
 * rows. saEkrana and naEkran move values between the fields and sifra, naziv and km. citanje, upis
 * and brisanje use sifra as the row condition through the inherited helpers, and citanje records
 * whether a row exists in slogPronadjen. unosIspravanDo validates the fields in screen order. A
 * successful action requeries the list and resets the form to the code field.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.vozila.db.Procedure;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarRelacija extends RegistarFrame {
  public static final String SQL_LIST = "select SIFRA as 'Sifra', NAZIV as 'Naziv',KM AS 'Km' from relacija order by SIFRA";
  
  public static final String SQL_REPORT = "select SIFRA, NAZIV from relacija order by SIFRA";
  
  /**
   * A value of 0 means no valid code was entered; validation rejects it.
   */
  private int sifra = 0;

  private String naziv = "";
  
  /**
   * Kilometres; a blank entry is stored as 0 and is never rejected.
   */
  private int km = 0;

  private JTextField txtSifra;

  private JTextField txtSlobodnaSifra;

  private JTextField txtNaziv;
  
  private JTextField txtKm;

  private DBTableModel mdlSpisak;

  private static final long serialVersionUID = 1L;

  public RegistarRelacija(Application aApp) {
    super(aApp);
    setTitle("Registar relacija");
    mdlSpisak = new DBTableModel();
    getTable().setModel(mdlSpisak);
    pack();
  }

  @Override
  //metoda za inicijalizaciju komponenti ekrana
  protected void initComponents() {
    txtSifra = SwingUtil.createSelectAllTextField(35, true, 4);

    txtSifra.setDocument(new NumberDocument(3));
    txtSifra.addFocusListener(new ProveraUnosaListener(this));

    txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(385);

    txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "RELACIJA", "SIFRA"));

    txtNaziv = SwingUtil.createSelectAllTextField(421, true);
    txtNaziv.addFocusListener(new ProveraUnosaListener(this));
    txtNaziv.setDocument(new StringDocument(100));

    txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

    txtKm = SwingUtil.createSelectAllTextField(75, true);
    txtKm.addFocusListener(new ProveraUnosaListener(this));
    txtKm.setDocument(new NumberDocument(6));
    // After kilometres, focus moves to the first button in pnlButtons.
    txtKm.setNextFocusableComponent(pnlButtons.getComponent(0));
  }

  @Override
  //metoda za razmestanje komponenti na ekranu
  protected void layoutComponents(Container aContainer) {
	    JPanel journal = createGridPane(3, 1);
	    JPanel panel = createFlowPane();
	    panel.add(SwingUtil.createJLabel("Šifra:", 36));
	    panel.add(txtSifra);
	    panel.add(txtSlobodnaSifra);
	    journal.add(panel);

	    panel = createFlowPane();
	    panel.add(SwingUtil.createJLabel("Naziv:", 36));
	    panel.add(txtNaziv);
	    journal.add(panel);
	    
	    panel = createFlowPane();
	    panel.add(SwingUtil.createJLabel("Km:", 35));
	    panel.add(txtKm);
	    journal.add(panel);
	    aContainer.add(journal);
  }

  /**
   * Deletes by code only, using sifra as it was last read from the form.
   */
  public boolean brisanje() {
    dodajUslov("SIFRA",sifra);
    boolean result = deleteTab("relacija");
    return result;
  }

  /**
   * Reloads sifra from the form, then overwrites naziv and km with the stored row; when no row
   * exists they become an empty string and 0.
   */
  public boolean citanje() {
    saEkrana();
    dodajUslov("SIFRA", sifra);
    CursorTableModel rs = readTab("relacija");
    slogPronadjen = !rs.isEmpty();
    naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
    km = slogPronadjen ? rs.getIntAtCol("KM") : 0;
    return slogPronadjen;
  }

  public void naEkran() {
    // The code text is left as typed when no record was found, so a new code can be completed with
    // a name and kilometres.
    if (slogPronadjen) txtSifra.setText(String.valueOf(sifra));
    txtNaziv.setText(slogPronadjen ? naziv : "");
    // Shows km as plain digits, for example 125 becomes the text 125.
    txtKm.setText(slogPronadjen ? ""+km : "");
  }

  public void saEkrana() {
    sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
    naziv = txtNaziv.getText().trim();
    // Blank kilometres parse to 0, for example an empty field gives km 0.
    km = NumberUtil.strToIntDef(txtKm.getText().trim(), 0);
  }

  public void onShow() {
    // Sets the query before configuring, since configureTable skips tables without columns.
    mdlSpisak.setQuery(SQL_LIST);
    configureTable();
  }

  /**
   * Validates in order code, name, kilometres, stopping at the given control. For the code control
   * it returns at once. For the name control only a non-zero code is required. Kilometres carry no
   * check, so a value of 0 is accepted.
   */
  public boolean unosIspravanDo(Component control) {
    if (control == txtSifra) return true;
    saEkrana();
    if (sifra == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Šifru relacije je neophodno unijeti.");
      SwingUtil.setFocusTo(txtSifra, true);
      return false;
    }
    if (control == txtNaziv) return true;
    if (naziv.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Naziv relacije je neophodno unijeti.");
      SwingUtil.setFocusTo(txtNaziv, true);
      return false;
    }
    if (control == txtKm) return true;
    return true;
  }

  public boolean upis() {
    dodajUslov("SIFRA", sifra);
    dodajUpis("NAZIV", naziv);
    // Unlike the name, kilometres are written even when 0.
    dodajUpis("KM", km);
    boolean result = insertTab("relacija");
    return result;
  }
  
  protected void configureTable() {
    // Returns early until the query has produced columns.
    if (mdlSpisak.getColumnCount() == 0) return;
    SwingUtil.setColumn(tblSpisak, "Naziv", 200, 400, 600);
    SwingUtil.setColumn(tblSpisak, "Km", 40, 60, 80);
    SwingUtil.setColumn(tblSpisak, "Sifra", 80, 100, 150);
    super.configureTable();
  }
  
  public void posleUspeleAkcije() {
    mdlSpisak.requery();
    // Resetting the found flag makes naEkran blank the name and kilometres but keep the code text.
    slogPronadjen = false;
    naEkran();
    SwingUtil.setFocusTo(txtSifra, true);
  }

  public void deletePressed(Component aControl) {
    // Re-reads the record first, so nothing is deleted for an unknown code and the prompt shows
    // the stored name.
    citanje();
    if (!slogPronadjen) return;
    boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,"Relaciju \"" + naziv + "\"");
    if (!potvrda) return;
    super.deletePressed(aControl);
  }

  public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
    // Column 0 holds the code from SQL_LIST; outside edit mode the name field's load handler is
    // triggered directly instead of moving focus.
    txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
    if( aEditMode ) {
      SwingUtil.setFocusTo(txtNaziv, true);
    } else {
      SviPodaciZaSifruListener.odreagujZa(txtNaziv);
    }
  }

  public void printPressed(Component aControl) {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
    ArrayList<Object> params = new ArrayList<>();
    StampaDialog sd = new StampaDialog(application.getMainFrame(), "registar-relacija", getTitle());
    // The report is started only when the dialog is confirmed, with the company name and the
    // dialog's title as parameters.
    if (sd.execute()) {
      paramsMap.put("izv_naslov",sd.naslovIzvjestaja());
      new PokreniReport("registar-relacija", SQL_REPORT, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
    }
  }
}
