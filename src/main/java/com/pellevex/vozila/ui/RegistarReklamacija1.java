/*
 * Maintains the reklamacije code table on a form with a code field, a name field and a list of all
 * rows. saEkrana copies the fields into sifra and naziv, and naEkran copies them back. citanje,
 * upis and brisanje build a SIFRA condition from those fields through the inherited helpers, and
 * citanje sets slogPronadjen. Validation lives in unosIspravanDo. After a successful action the
 * list is requeried and the form is cleared back to the code field.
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
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarReklamacija1 extends RegistarFrame {

  private static final long serialVersionUID = 1L;

  public static final String SQL_LIST = "select SIFRA as 'Sifra', NAZIV as 'Naziv' from reklamacije order by SIFRA";
  
  public static final String SQL_REPORT = "select SIFRA, NAZIV from reklamacije order by SIFRA";

  private JTextField txtSifra;
  private JTextField txtSlobodnaSifra;

  private JTextField txtNaziv;

  /**
   * Backs the list table; it stays without columns until onShow gives it SQL_LIST.
   */
  private DBTableModel mdlSpisak;
  /**
   * Holds the code parsed from the form; 0 stands for a blank or unparsable entry, and
   * unosIspravanDo rejects it.
   */
  private int sifra = 0;
  private String naziv = "";

  public RegistarReklamacija1(Application aApp) {
    super(aApp);
    this.setTitle("Registar reklamacija");
    mdlSpisak = new DBTableModel();
    getTable().setModel(mdlSpisak);
    pack();
  }

  // metoda za inicijalizaciju komponenti ekrana
  @Override
  protected void initComponents() {
    txtSifra = SwingUtil.createSelectAllTextField(35, true, 4);

    txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(200);

    txtSifra.setDocument(new NumberDocument(9));
    txtSifra.addFocusListener(
      new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "reklamacije", "SIFRA")
    );

    txtNaziv = SwingUtil.createSelectAllTextField(236, true);
    txtNaziv.addFocusListener(new ProveraUnosaListener(this));
    txtNaziv.setDocument(new StringDocument(40));
    txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
    // After the name field, focus moves to the first button in pnlButtons.
    txtNaziv.setNextFocusableComponent(pnlButtons.getComponent(0));
  }

  // metoda za razmestanje komponenti na ekranu
  @Override
  protected void layoutComponents(Container aContainer) {
    JPanel journal = createGridPane(2, 1);
    JPanel panel = createFlowPane();
    panel.add(SwingUtil.createJLabel("Šifra:", 35));
    panel.add(txtSifra);
    panel.add(txtSlobodnaSifra);
    journal.add(panel);

    panel = createFlowPane();
    panel.add(SwingUtil.createJLabel("Naziv:", 35));
    panel.add(txtNaziv);
    journal.add(panel);
    aContainer.add(journal);
  }

  // metoda koja se poziva pri prikazu ekrana
  @Override
  public void onShow() {
    // The query has to be set before configureTable, because configureTable does nothing while the
    // model has no columns.
    mdlSpisak.setQuery(SQL_LIST);
    configureTable();
  }

  @Override
  protected void configureTable() {
    // Guards against configuring before any query has produced columns.
    if (mdlSpisak.getColumnCount() == 0) return;
    SwingUtil.setColumn(tblSpisak, "Naziv", 200, 400, 600);
    SwingUtil.setColumn(tblSpisak, "Km", 40, 60, 80);
    super.configureTable();
  }

  // pozivaju se za cuvanje/citanje vrednosti na/sa ekrana
  public void saEkrana() {
    // A blank or non-numeric code becomes 0, which validation later rejects.
    sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
    naziv = txtNaziv.getText().trim();
  }

  public void naEkran() {
    // The code text is written only when a record was found, so a code typed for a new record
    // stays on screen while the name is cleared.
    if (slogPronadjen) txtSifra.setText(String.valueOf(sifra));
    txtNaziv.setText(slogPronadjen ? naziv : "");
  }

  // predefinisane metode
  public boolean unosIspravanDo(Component aControl) {
    // Checks the fields in screen order up to the given control; leaving the code field itself is
    // never blocked. For the name field only the code is checked, so an empty name is caught only
    // when validating a later control such as a button.
    if (aControl == txtSifra) return true;
    saEkrana();
    if (sifra == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Šifru opisa je neophodno unijeti.");
      SwingUtil.setFocusTo(txtSifra, true);
      return false;
    }
    if (aControl == txtNaziv) return true;
    if (naziv.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Naziv opisa je neophodno unijeti.");
      SwingUtil.setFocusTo(txtNaziv, true);
      return false;
    }
    return true;
  }

  @Override
  public void deletePressed(Component aControl) {
    // Re-reads the record first, so a code that is not in the table deletes nothing and the
    // confirmation shows the stored name.
    citanje();
    if (!slogPronadjen) return;
    boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,"Državu \"" + naziv + "\"");
    if (!potvrda) return;
    super.deletePressed(aControl);
  }

  @Override
  public void printPressed(Component aControl) {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
    ArrayList<Object> params = new ArrayList<>();
    StampaDialog sd = new StampaDialog(application.getMainFrame(), "registar-vrsta_troska", getTitle());
    // The report runs only if the print dialog is confirmed; its title is taken from the dialog.
    if (sd.execute()) {
      paramsMap.put("izv_naslov",sd.naslovIzvjestaja());
      new PokreniReport("registar-reklamacija", SQL_REPORT, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
    }
  }

  /**
   * Reads the row whose SIFRA matches the typed code; on no match naziv is reset to an empty
   * string and false is returned.
   */
  public boolean citanje() {
    saEkrana();
    dodajUslov("SIFRA", sifra);
    CursorTableModel rs = readTab("reklamacije");
    slogPronadjen = !rs.isEmpty();
    naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
    return slogPronadjen;
  }

  public boolean upis() {
    // The code goes in as the condition and the name as the value to write.
    dodajUslov("SIFRA", sifra);
    dodajUpis("NAZIV", naziv);
    boolean result = insertTab("reklamacije");
    return result;
  }

  public boolean brisanje() {
    dodajUslov("SIFRA", sifra);
    boolean result = deleteTab("reklamacije");
    return result;
  }
  
  public void posleUspeleAkcije() {
    mdlSpisak.requery();
    // Clearing the found flag makes naEkran blank the name while keeping the code text, ready for
    // the next entry.
    slogPronadjen = false;
    naEkran();
    SwingUtil.setFocusTo(txtSifra, true);
  }

  public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
    // Column 0 is Sifra in SQL_LIST. In edit mode focus moves to the name; otherwise the name
    // field's load handler runs directly for the chosen code.
    txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
    if( aEditMode ) {
      SwingUtil.setFocusTo(txtNaziv, true);
    } else {
      SviPodaciZaSifruListener.odreagujZa(txtNaziv);
    }
  }
}
