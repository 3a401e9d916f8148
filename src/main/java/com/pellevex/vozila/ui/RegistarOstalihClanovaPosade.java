/*
 * Provides a Swing register window for crew members stored in table ostaliclanovip, each with a
 * numeric code, first name and surname. saEkrana copies the form into the fields sifra, ime and
 * prezime, which citanje, upis and brisanje then pass to the inherited dodajUslov, dodajUpis and
 * table helpers, while naEkran writes them back to the form. The list below the form is loaded
 * from SQL_LIST in onShow, and selecting a row copies its code into the code field. printPressed
 * asks for print options and then builds a report from SQL_REPORT.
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
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarOstalihClanovaPosade extends RegistarFrame {

  /**
   * The aliases Sifra, Ime and Prezime are the column names that configureTable looks up, so
   * renaming one here requires the same change there.
   */
  private static final String SQL_LIST = "SELECT SIFRA AS 'Sifra',"
      + "IME AS 'Ime',"
      + "PREZIME AS 'Prezime' "
      + "FROM ostaliclanovip "
      + "ORDER BY SIFRA";

  private static final String SQL_REPORT = "SELECT SIFRA,"
      + "IME,"
      + "PREZIME "
      + "FROM ostaliclanovip "
      + "ORDER BY SIFRA";

  /**
   * Working copy of the current record, filled by saEkrana and citanje; a code of 0 means no
   * usable code was entered and unosIspravanDo rejects it.
   */
  private int sifra = 0;
  private String ime = "";
  private String prezime = "";

  private JTextField txtSifra;
  private JTextField txtSlobodnaSifra;

  private JTextField txtIme;
  private JTextField txtPrezime;


  private DBTableModel mdlSpisak;

  /** Required by Serializable interface */
  private static final long serialVersionUID = 1L;

  /**
   * The model is bound to the table here but gets its query only in onShow, so the list is empty
   * until the window is shown.
   */
  public RegistarOstalihClanovaPosade(Application app) {
    super(app);
    setTitle("Registar članova posade");
    mdlSpisak = new DBTableModel();
    getTable().setModel(mdlSpisak);
    this.pack();
  }

  protected void initComponents() {

    txtSifra = SwingUtil.createSelectAllTextField(40, true, 4);
    txtSifra.setDocument(new NumberDocument(11));
    txtSifra.addFocusListener(new ProveraUnosaListener(this));

    txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(230);
    // A second focus listener on the code field, given the read-only field beside it plus the
    // table and key column names.
    txtSifra.addFocusListener(new PrviSlobodanBrojListener(
        txtSifra, txtSlobodnaSifra, "ostaliclanovip", "SIFRA"));

    txtIme = SwingUtil.createSelectAllTextField(271, true);
    txtIme.setDocument(new StringDocument(20));
    txtIme.addFocusListener(new ProveraUnosaListener(this));
    txtIme.addFocusListener(new SviPodaciZaSifruListener(this));

    txtPrezime = SwingUtil.createSelectAllTextField(271, true);
    txtPrezime.setDocument(new StringDocument(20));
    txtPrezime.addFocusListener(new ProveraUnosaListener(this));
    // Tabbing out of the surname moves focus to the first component of the button panel instead of
    // wrapping back to the code.
    txtPrezime.setNextFocusableComponent(pnlButtons . getComponent(0));
  }

  protected void layoutComponents(Container container) {

    JPanel content = createGridPane(3, 1);
    JPanel row = createFlowPane();

    row.add(SwingUtil.createJLabel("Šifra", 60));
    row.add(txtSifra);
    row.add(txtSlobodnaSifra);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Ime", 60));
    row.add(txtIme);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Prezime", 60));
    row.add(txtPrezime);
    content.add(row);

    container.add(content);
  }

  public void onShow() {
    mdlSpisak.setQuery(SQL_LIST);
    configureTable();
  }

  @Override
  protected void configureTable() {
    // With no query run yet the model has no columns, so sizing is skipped rather than applied to
    // columns that do not exist.
    if (mdlSpisak . getColumnCount() == 0) {
      return;
    }
    SwingUtil.setColumn(tblSpisak, "Sifra", 60, 80, 100);
    SwingUtil.setColumn(tblSpisak, "Ime", 200, 300, 400);
    SwingUtil.setColumn(tblSpisak, "Prezime", 200, 300, 400);

    super.configureTable();
  }

  public boolean brisanje() {
    // The delete is keyed only by SIFRA, taken from the last saEkrana or citanje call.
    dodajUslov("SIFRA", sifra);
    boolean result = deleteTab("ostaliclanovip");
    return result;
  }

  @Override
  public void deletePressed(Component control) {
    // Re-reads the record first so ime holds the stored name for the confirmation text; nothing is
    // deleted if the code is unknown or the user declines.
    citanje();
    if (!slogPronadjen) {
      return;
    }
    boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,
        new StringBuilder().append("Clan posade \"").append(ime).append("\"").toString());
    if (!potvrda) {
      return;
    }
    super.deletePressed(control);
  }

  public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
    // Column 0 is Sifra in SQL_LIST.
    txtSifra.setText(mdlSpisak . getValueAt(aRow, 0) . toString());
    if (aEditMode)
      SwingUtil.setFocusTo(txtIme, true);
    else
      SviPodaciZaSifruListener.odreagujZa(txtIme);
  }

  public boolean citanje() {
    saEkrana();
    dodajUslov("SIFRA", sifra);
    CursorTableModel rs = readTab("ostaliclanovip");
    // On a miss ime and prezime are cleared, so nothing left over from an earlier record reaches
    // the form.
    slogPronadjen = !rs.isEmpty();
    this.ime = slogPronadjen ? rs.getStringAtCol("IME") : "";
    this.prezime = slogPronadjen ? rs.getStringAtCol("PREZIME") : "";
    return slogPronadjen;
  }

  public void naEkran() {
    // On a miss the typed code stays in place, letting the user go on entering a new record under
    // it.
    if (slogPronadjen)
      txtSifra.setText(String.valueOf(sifra));
    txtIme.setText(slogPronadjen ? ime : "");
    txtPrezime.setText(slogPronadjen ? prezime : "");
  }

  public void saEkrana() {
    // Empty or non-numeric text becomes 0, e.g. "" or "ab" gives sifra 0.
    sifra = NumberUtil.strToIntDef((txtSifra.getText()).trim(), 0);
    ime = txtIme.getText().trim();
    prezime = txtPrezime.getText().trim();
  }

  public boolean upis() {
    // Besides SIFRA, the company code from Procedure is passed as SIFRAP.
    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    dodajUslov("SIFRA", sifra);
    dodajUpis("IME", ime);
    dodajUpis("PREZIME", prezime);
    boolean result = insertTab("ostaliclanovip");
    return result;
  }

  public void posleUspeleAkcije() {
    // After a successful action the list is reloaded, the form is cleared by marking no record
    // found and focus returns to the code.
    mdlSpisak . requery();
    slogPronadjen = false;
    naEkran();
    SwingUtil.setFocusTo(txtSifra);
  }

  public boolean unosIspravanDo(Component control) {
    // Checks run in order code, name, surname, stopping at the field being left: leaving txtIme
    // checks only the code, leaving txtPrezime checks code and name, and any other control checks
    // all three.
    if (control == txtSifra)
      return true;
    saEkrana();
    if (sifra == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Šifru je neophodno unijeti.");
      SwingUtil.setFocusTo(txtSifra, true);
      return false;
    }

    if (control == txtIme)
      return true;
    if (ime.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Ime člana posade je neophodno unijeti.");
      SwingUtil.setFocusTo(txtIme, true);
      return false;
    }

    if (control == txtPrezime)
      return true;
    if (prezime.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Prezime člana posade je neophodno unijeti.");
      SwingUtil.setFocusTo(txtPrezime, true);
      return false;
    }
    return true;
  }

  public void printPressed(Component aControl) {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
    StampaDialog sd = new StampaDialog(application . getMainFrame(),
        "RegistarClanovaPosade", this.getTitle());
    // A cancelled dialog ends printing before any report is created.
    if (sd . execute()) {
      paramsMap.put("izv_naslov", sd . naslovIzvjestaja());
    } else {
      return;
    }

    @SuppressWarnings({ "unused" })
    PokreniReport reportClanovaPosade = new PokreniReport(
        "RegistarClanovaPosade", SQL_REPORT, null,
        paramsMap, application, sd . naStampac, sd . stampacOpciono);
  }
}
