/*
 * A Swing registry form that maintains agreed price records per client in the ugovorene_cijene
 * table, keyed by the client's internal komt.ID (KOMTID) and a text record id (KO_ID). The user
 * enters a client code, and that code is resolved to komt.ID through repeated lookups in komt. The
 * resolved id drives both the list query (onShow) and every record condition. saEkrana copies
 * screen text into the fields and naEkran copies the fields back to the screen. citanje, upis and
 * brisanje read, insert and delete the row, each adding its conditions with dodajUslov just before
 * its readTab, insertTab or deleteTab call. The fields komtid, sifrak, ko_id and the flag/value
 * pairs are state shared by all of these methods, so a save or delete acts on whatever the last
 * saEkrana or citanje left there.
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
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Description: Ugovorene cijene. </p>
 */

public class RegistarUgovorenihCijena extends RegistarFrame {

  private static final long serialVersionUID = 1L;

  /**
   * Client lookup condition: when Opcije.komtpred is set, it has two placeholders (company code,
   * then client code); otherwise it has only the client code.
   */
  public static final String opcK = Opcije.komtpred ? " where SIFRAP=? and SIFRAK=?"
      : " where SIFRAK=?";

  /**
   * Lists every agreed price row of one client; its single placeholder is bound to komtid in
   * onShow. The aliases are the column names configureTable looks up, and column index 1 ('ID',
   * the KO_ID) is what onItemSelect reads back. The left join keeps rows whose KOMTID has no komt
   * row, with an empty Sifrak.
   */
  public static final String SQL_LIST =
      "select KOMT.SIFRA AS 'Sifrak',U.KO_ID as 'ID',"
      + "U.OSIGURANJEPROCENAT as 'Osiguranje',U.IZNOSNAPLATEOTKUPADO as 'Otkup',"
      + "U.CENAOTKUPA as 'Cijena_otkupa',U.PROCENATNAPLATEOTKUPA as 'Otkupa %',U.DGLIZNOS as 'Dgl', "
      + "U.UBRZANADOSTAVACENA as 'Ubr.dostava',U.POVRATPROCENAT as 'Povrat %', "
      + "U.VODPROCENAT as 'VOD %',U.CENATENDERA as 'Cijena tendera' FROM ugovorene_cijene as U  "
      + "LEFT OUTER JOIN komt as KOMT ON U.KOMTID = KOMT.ID WHERE U.KOMTID=? order by U.KO_ID";


  /**
   * Internal komt.ID of the current client; 0 means no client has been resolved from the entered
   * code.
   */
  private int komtid = 0;
  /**
   * Client code typed by the user; strToIntDef turns empty or non-numeric text into 0, which
   * unosIspravanDo treats as missing.
   */
  private int sifrak = 0;
  /**
   * Text id of the record; together with komtid it forms the condition for read, insert and
   * delete.
   */
  private String ko_id = "";
  private JTextField txtSifrak;
  private JTextField txtKomtNatpis;
  private JTextField txtId;




  /**
   * Each flag below pairs with an amount or percentage. Flags are read with getBoolEunAtCol,
   * written as "D"/"N" in upis, and shown as "D"/"N" in naEkran.
   */
  private Boolean osiguranje = false;
  private double osiguranjeprocenta = 0;
  private Boolean otkup = false;
  private double iznosnaplateotkupa = 0;
  private double cenaotkupa = 0;
  private double procenatnaplateotkupa = 0;
  private Boolean dgl = false;
  private double dgliznos = 0;
  private Boolean ubrzanadostava = false;
  private double ubrzanadostavacena = 0;
  private double povratprocenat = 0;
  private Boolean povrat = false;
  private Boolean vod = false;
  private double vodprocenat = 0;
  private Boolean tender = false;
  private double cenatendera = 0;


  private JTextField txtOsiguranje;
  private JTextField txtOsiguranjeProcenta;
  private JTextField txtOtkup;
  private JTextField txtCenaOtkupa;
  private JTextField txtIznosNaplateOtkupaDo;
  private JTextField txtProcenatNaplateOtkupa;
  private JTextField txtDgl;
  private JTextField txtDglIznos;
  private JTextField txtUbrzanaDostava;
  private JTextField txtUbrzanaDostavaCena;
  private JTextField txtPovrat;
  private JTextField txtPovratProcenat;
  private JTextField txtVod;
  private JTextField txtVodProcenat;
  private JTextField txtTender;
  private JTextField txtCenaTendera;

  /**
   * Backs the list table and is re-queried with the current komtid whenever onShow runs.
   */
  private DBTableModel mdlSpisak;

  /**
   * The list model is attached before pack so the table is laid out with it, and focus starts on
   * the client code field.
   */
  public RegistarUgovorenihCijena(Application aApp) {
    super(aApp);
    this.setTitle("Ugovorene cijene");
    mdlSpisak = new DBTableModel();
    getTable().setModel(mdlSpisak);
    pack();
    SwingUtil.setFocusTo(txtSifrak, true);
  }

  /**
   * Opens with a known client code already filled in. For an existing client, focus moves on to
   * the id field; otherwise it stays on the prefilled code.
   */
  public RegistarUgovorenihCijena(Application application, int sifraKomitenta,
                                       boolean postojeciKomitent) {
    super(application);
    this.setTitle("Ugovorene cijene");
    mdlSpisak = new DBTableModel();
    getTable().setModel(mdlSpisak);
    pack();
    SwingUtil.setFocusTo(txtSifrak, true);
    txtSifrak.setText("" + sifraKomitenta);
    if (postojeciKomitent) {
      SwingUtil.setFocusTo(txtId, true);
    }
  }

  /**
   * Each input field gets a ProveraUnosaListener bound to this form and a document limiting what
   * can be typed: NumberDocument for the code and amounts, StringDocument(13) for the id, and
   * DaNeDocument for every flag field.
   */
  protected void initComponents() {
    txtSifrak = SwingUtil.createSelectAllTextField(60, true, 4);
    txtSifrak.setDocument(new NumberDocument(6));
    txtSifrak.addFocusListener(new ProveraUnosaListener(this));
    txtKomtNatpis = SwingUtil.createReadOnlyTextField(307);
    // Fills the read-only label with NAZIV from KOMT for the typed SIFRA; naEkran re-triggers this
    // through odreagujZa after rewriting the code.
    txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtKomtNatpis,
        "KOMT", "SIFRA", "NAZIV"));
    // Key handling that lets the user browse the komt table from the code field.
    txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));

    txtId = SwingUtil.createSelectAllTextField(60, true, 4);
    txtId.addFocusListener(new ProveraUnosaListener(this));
    txtId.setDocument(new StringDocument(13));

    txtOsiguranje = SwingUtil.createSelectAllTextField(30, true);
    txtOsiguranje.addFocusListener(new ProveraUnosaListener(this));
    txtOsiguranje.setDocument(new DaNeDocument());
    // Only the first flag field carries this listener; onItemSelect fires it through odreagujZa to
    // load a record picked from the list.
    txtOsiguranje.addFocusListener(new SviPodaciZaSifruListener(this));
    txtOsiguranjeProcenta = SwingUtil.createSelectAllTextField(40, true, 4);
    txtOsiguranjeProcenta.addFocusListener(new ProveraUnosaListener(this));
    txtOsiguranjeProcenta.setDocument(new NumberDocument(9, 3));
    txtOtkup = SwingUtil.createSelectAllTextField(40, true);
    txtOtkup.addFocusListener(new ProveraUnosaListener(this));
    txtOtkup.setDocument(new DaNeDocument());
    txtCenaOtkupa = SwingUtil.createSelectAllTextField(40, true, 4);
    txtCenaOtkupa.addFocusListener(new ProveraUnosaListener(this));
    txtCenaOtkupa.setDocument(new NumberDocument(12, 3));
    txtIznosNaplateOtkupaDo = SwingUtil.createSelectAllTextField(40, true, 4);
    txtIznosNaplateOtkupaDo.addFocusListener(new ProveraUnosaListener(this));
    txtIznosNaplateOtkupaDo.setDocument(new NumberDocument(12, 3));
    txtProcenatNaplateOtkupa = SwingUtil.createSelectAllTextField(40, true, 4);
    txtProcenatNaplateOtkupa.addFocusListener(new ProveraUnosaListener(this));
    txtProcenatNaplateOtkupa.setDocument(new NumberDocument(12, 3));

    txtDgl = SwingUtil.createSelectAllTextField(20, true);
    txtDgl.addFocusListener(new ProveraUnosaListener(this));
    txtDgl.setDocument(new DaNeDocument());
    txtDglIznos = SwingUtil.createSelectAllTextField(40, true, 4);
    txtDglIznos.addFocusListener(new ProveraUnosaListener(this));
    txtDglIznos.setDocument(new NumberDocument(12, 3));
    txtUbrzanaDostava = SwingUtil.createSelectAllTextField(40, true);
    txtUbrzanaDostava.addFocusListener(new ProveraUnosaListener(this));
    txtUbrzanaDostava.setDocument(new DaNeDocument());
    txtUbrzanaDostavaCena = SwingUtil.createSelectAllTextField(40, true, 4);
    txtUbrzanaDostavaCena.addFocusListener(new ProveraUnosaListener(this));
    txtUbrzanaDostavaCena.setDocument(new NumberDocument(12, 3));
    txtPovrat = SwingUtil.createSelectAllTextField(30, true);
    txtPovrat.addFocusListener(new ProveraUnosaListener(this));
    txtPovrat.setDocument(new DaNeDocument());
    txtPovratProcenat = SwingUtil.createSelectAllTextField(40, true, 4);
    txtPovratProcenat.addFocusListener(new ProveraUnosaListener(this));
    txtPovratProcenat.setDocument(new NumberDocument(9, 3));
    txtVod = SwingUtil.createSelectAllTextField(30, true, 4);
    txtVod.addFocusListener(new ProveraUnosaListener(this));
    txtVod.setDocument(new DaNeDocument());
    txtVodProcenat = SwingUtil.createSelectAllTextField(40, true);
    // Unlike the other numeric fields, this field and the tender price use NumberDocument(9, 2).
    txtVodProcenat.setDocument(new NumberDocument(9, 2));
    txtVodProcenat.addFocusListener(new ProveraUnosaListener(this));
    txtTender = SwingUtil.createSelectAllTextField(40, true);
    txtTender.addFocusListener(new ProveraUnosaListener(this));
    txtTender.setDocument(new DaNeDocument());
    txtCenaTendera = SwingUtil.createSelectAllTextField(40, true, 4);
    txtCenaTendera.addFocusListener(new ProveraUnosaListener(this));
    txtCenaTendera.setDocument(new NumberDocument(9, 2));

    // From the last field, tabbing goes straight to the first button in pnlButtons.
    txtCenaTendera.setNextFocusableComponent(pnlButtons.getComponent(0));
  }

  /**
   * Re-binds the list query to the current komtid, so it must run after any change to komtid
   * (saEkrana, citanje and the id check in unosIspravanDo all call it).
   */
  @Override
  public void onShow() {
    ArrayList<Object> params = new ArrayList<Object>();
    params.add(new Integer(komtid));
    mdlSpisak.setQuery(SQL_LIST, params);
    configureTable();
  }

  @Override
  protected void configureTable() {
    // Before the first query has produced columns, there is nothing for setColumn to find, so
    // configuration is skipped.
    if (mdlSpisak.getColumnCount() == 0) {
      return;
    }
    tblSpisak.setModel(mdlSpisak);
    // Column names must match the aliases in SQL_LIST, or the width settings cannot find their
    // columns.
    SwingUtil.setColumn(tblSpisak, "Sifrak", 40, 60, 100);
    SwingUtil.setColumn(tblSpisak, "ID", 40, 60, 100);
    SwingUtil.setColumn(tblSpisak, "Osiguranje", 80, 150, 180);
    SwingUtil.setColumn(tblSpisak, "Otkup", 80, 150, 180);
    SwingUtil.setColumn(tblSpisak, "Cijena_otkupa", 80, 100, 120);
    SwingUtil.setColumn(tblSpisak, "Otkupa %", 80, 100, 120);
    super.configureTable();
  }

  /**
   * One grid column of flow rows: client code with name, record id, then three rows of flag/value
   * pairs in the same order unosIspravanDo checks them.
   */
  protected void layoutComponents(Container aContainer) {
    JPanel content = createGridPane(0, 1);
    JPanel row = createFlowPane();
    row.add(SwingUtil.createJLabel("Komitent: ", 65));
    row.add(txtSifrak);
    row.add(txtKomtNatpis);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("ID: ", 65));
    row.add(txtId);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Osiguranje:", 100));
    row.add(txtOsiguranje);
    row.add(SwingUtil.createJLabel("%", 10));
    row.add(txtOsiguranjeProcenta);
    row.add(SwingUtil.createJLabel("Otkup:", 50));
    row.add(txtOtkup);
    row.add(SwingUtil.createJLabel("Do:", 20));
    row.add(txtIznosNaplateOtkupaDo);
    row.add(SwingUtil.createJLabel("KM:", 10));
    row.add(txtCenaOtkupa);
    row.add(SwingUtil.createJLabel("%", 10));
    row.add(txtProcenatNaplateOtkupa);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("DGL:", 100));
    row.add(txtDgl);
    row.add(SwingUtil.createJLabel("KM:", 30));
    row.add(txtDglIznos);
    row.add(SwingUtil.createJLabel("Ubrzana dostava:", 80));
    row.add(txtUbrzanaDostava);
    row.add(SwingUtil.createJLabel("KM:", 30));
    row.add(txtUbrzanaDostavaCena);
    row.add(SwingUtil.createJLabel("Povrat(D,N):", 70));
    row.add(txtPovrat);
    row.add(SwingUtil.createJLabel("%", 10));
    row.add(txtPovratProcenat);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("VOD:", 100));
    row.add(txtVod);
    row.add(SwingUtil.createJLabel("%", 10));
    row.add(txtVodProcenat);
    row.add(SwingUtil.createJLabel("Tender:", 50));
    row.add(txtTender);
    row.add(SwingUtil.createJLabel("KM:", 20));
    row.add(txtCenaTendera);
    content.add(row);

    aContainer.add(content);
  }

  /**
   * Parses every screen field into the matching field; empty or unparsable numbers become 0. It
   * then resolves the client code to komtid and refreshes the list. For example, with code "15"
   * and a komt row SIFRA=15, ID=203, komtid becomes 203; with no such row it becomes 0 and the
   * list is re-queried for 0.
   */
  public void saEkrana() {
    sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
    ko_id = txtId.getText().trim();
    osiguranje = ( (DaNeDocument) txtOsiguranje.getDocument()).getValue();
    osiguranjeprocenta = NumberUtil.strToDoubleDef(txtOsiguranjeProcenta.getText().trim(), 0);
    otkup = ( (DaNeDocument) txtOtkup.getDocument()).getValue();
    iznosnaplateotkupa = NumberUtil.strToDoubleDef(txtIznosNaplateOtkupaDo.getText().trim(), 0);
    cenaotkupa = NumberUtil.strToDoubleDef(txtCenaOtkupa.getText().trim(), 0);
    procenatnaplateotkupa = NumberUtil.strToDoubleDef(txtProcenatNaplateOtkupa.getText().trim(), 0);
    dgl = ( (DaNeDocument) txtDgl.getDocument()).getValue();
    dgliznos = NumberUtil.strToDoubleDef(txtDglIznos.getText().trim(), 0);
    ubrzanadostava = ( (DaNeDocument) txtUbrzanaDostava.getDocument()).getValue();
    ubrzanadostavacena = NumberUtil.strToDoubleDef(txtUbrzanaDostavaCena.getText().trim(), 0);
    povrat = ( (DaNeDocument) txtPovrat.getDocument()).getValue();
    povratprocenat = NumberUtil.strToDoubleDef(txtPovratProcenat.getText().trim(), 0);
    vod = ( (DaNeDocument) txtVod.getDocument()).getValue();
    vodprocenat = NumberUtil.strToDoubleDef(txtVodProcenat.getText().trim(), 0);
    tender = ( (DaNeDocument) txtTender.getDocument()).getValue();
    cenatendera = NumberUtil.strToDoubleDef(txtCenaTendera.getText().trim(), 0);


    // With per-company clients, the same code can exist in several companies, so the lookup is
    // narrowed to the current company first.
    if (Opcije.komtpred) {
      dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    }
    dodajUslov("SIFRA", sifrak);
        CursorTableModel rs = readTab("komt");
        komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
        onShow();
  }

  /**
   * Shows the loaded record. When komtid is known, the displayed code is rebuilt from komt by ID,
   * so it reflects the stored client rather than the typed text.
   */
  public void naEkran() {
    if (komtid != 0) {
      dodajUslov("ID", komtid);
      CursorTableModel rs = readTab("komt");
      sifrak = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
      txtSifrak.setText(String.valueOf(sifrak));
    }
    // Without a found record, every data field is blanked. Numbers are printed by double
    // concatenation, so a stored 5 shows as "5.0".
    txtOsiguranje.setText(slogPronadjen ? osiguranje ? "D" : "N" : "");
    txtOsiguranjeProcenta.setText(slogPronadjen ? osiguranjeprocenta + "" : "");
    txtOtkup.setText(slogPronadjen ? otkup ? "D" : "N" : "");
    txtIznosNaplateOtkupaDo.setText(slogPronadjen ? iznosnaplateotkupa + "" : "");
    txtCenaOtkupa.setText(slogPronadjen ? cenaotkupa + "" : "");
    txtProcenatNaplateOtkupa.setText(slogPronadjen ? procenatnaplateotkupa + "" : "");
    txtDgl.setText(slogPronadjen ? dgl ? "D" : "N" : "");
    txtDglIznos.setText(slogPronadjen ? dgliznos + "" : "");
    txtUbrzanaDostava.setText(slogPronadjen ? ubrzanadostava ? "D" : "N" : "");
    txtUbrzanaDostavaCena.setText(slogPronadjen ? ubrzanadostavacena + "" : "");
    txtPovrat.setText(slogPronadjen ? povrat ? "D" : "N" : "");
    txtPovratProcenat.setText(slogPronadjen ? povratprocenat + "" : "");
    txtVod.setText(slogPronadjen ? vod ? "D" : "N" : "");
    txtVodProcenat.setText(slogPronadjen ? vodprocenat + "" : "");
    txtTender.setText(slogPronadjen ? tender ? "D" : "N" : "");
    txtCenaTendera.setText(slogPronadjen ? cenatendera + "" : "");

    // Re-runs the name lookup so the read-only label matches the code just written.
    NazivPoKljucuListener.odreagujZa(txtSifrak);
  }



  /**
   * Calls saEkrana first so komtid and ko_id come from the screen, then reads the record by KOMTID
   * and KO_ID. If no row matches, every flag becomes false, every amount 0, and komtid 0, so the
   * komt lookup that rebuilds sifrak then searches for ID 0. It returns whether the record exists
   * and leaves that result in slogPronadjen for naEkran and deletePressed.
   */
  public boolean citanje() {
    saEkrana();
    onShow();
    dodajUslov("KOMTID", komtid);
    dodajUslov("KO_ID", ko_id);
    CursorTableModel rs = readTab("ugovorene_cijene");
    slogPronadjen = ! rs.isEmpty();
    osiguranje = slogPronadjen ? rs.getBoolEunAtCol("OSIGURANJE") : false;
    osiguranjeprocenta = slogPronadjen ? rs.getDoubleAtCol("OSIGURANJEPROCENAT") : 0;
    otkup = slogPronadjen ? rs.getBoolEunAtCol("OTKUP") : false;
    iznosnaplateotkupa = slogPronadjen ? rs.getDoubleAtCol("IZNOSNAPLATEOTKUPADO") : 0;
    cenaotkupa = slogPronadjen ? rs.getDoubleAtCol("CENAOTKUPA") : 0;
    procenatnaplateotkupa = slogPronadjen ? rs.getDoubleAtCol("PROCENATNAPLATEOTKUPA") : 0;
    dgl = slogPronadjen ? rs.getBoolEunAtCol("DGL") : false;
    dgliznos = slogPronadjen ? rs.getDoubleAtCol("DGLIZNOS") : 0;
    ubrzanadostava = slogPronadjen ? rs.getBoolEunAtCol("UBRZANADOSTAVA") : false;
    ubrzanadostavacena = slogPronadjen ? rs.getDoubleAtCol("UBRZANADOSTAVACENA") : 0;
    povrat = slogPronadjen ? rs.getBoolEunAtCol("POVRAT") : false;
    povratprocenat = slogPronadjen ? rs.getDoubleAtCol("POVRATPROCENAT") : 0;
    vod = slogPronadjen ? rs.getBoolEunAtCol("VOD") : false;
    vodprocenat = slogPronadjen ? rs.getDoubleAtCol("VODPROCENAT") : 0;
    tender = slogPronadjen ? rs.getBoolEunAtCol("TENDER") : false;
    cenatendera = slogPronadjen ? rs.getDoubleAtCol("CENATENDERA") : 0;
    komtid = slogPronadjen ? rs.getIntAtCol("KOMTID")  : 0;

    dodajUslov("ID", komtid);
    rs = readTab("komt");
    sifrak = ! rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;

    return slogPronadjen;
  }

  /**
   * Writes the current field values, so a preceding saEkrana or citanje must have set komtid and
   * ko_id. KOMTID and KO_ID go in as conditions, flags as "D"/"N", and the current user's code as
   * SIFKOR.
   */
  public boolean upis() {
    dodajUslov("KOMTID", komtid);
    dodajUslov("KO_ID", ko_id);
    dodajUpis("OSIGURANJE", osiguranje ? "D" : "N");
    dodajUpis("OSIGURANJEPROCENAT", osiguranjeprocenta);
    dodajUpis("OTKUP", otkup ? "D" : "N");
    dodajUpis("IZNOSNAPLATEOTKUPADO", iznosnaplateotkupa);
    dodajUpis("CENAOTKUPA", cenaotkupa);
    dodajUpis("PROCENATNAPLATEOTKUPA", procenatnaplateotkupa);
    dodajUpis("DGL", dgl ? "D" : "N");
    dodajUpis("DGLIZNOS", dgliznos);
    dodajUpis("UBRZANADOSTAVA", ubrzanadostava ? "D" : "N");
    dodajUpis("UBRZANADOSTAVACENA", ubrzanadostavacena);
    dodajUpis("POVRAT", povrat ? "D" : "N");
    dodajUpis("POVRATPROCENAT", povratprocenat);
    dodajUpis("VOD", vod ? "D" : "N");
    dodajUpis("VODPROCENAT", vodprocenat);
    dodajUpis("TENDER", tender ? "D" : "N");
    dodajUpis("CENATENDERA", cenatendera);



    dodajUpis("SIFKOR", Procedure.sifra_korisnika);
    boolean result = insertTab("ugovorene_cijene");

    return result;
  }

  /**
   * Validates the fields in screen order up to the control being checked, returning true as soon
   * as that control is reached, so only fields before it are enforced. For example, checking
   * txtOtkup runs saEkrana, requires a non-empty id and a filled Osiguranje flag, then stops. The
   * client code field is never rejected here.
   */
  public boolean unosIspravanDo(Component aControl) {
    if (aControl == txtSifrak) {
      return true;
    }
    // Refreshes all fields and komtid from the screen before any check, so the checks below see
    // current input.
    saEkrana();
    // Leaving the id field needs a resolvable client. A code of 0 or one with no komt row sends
    // focus back to the code field.
    if (aControl == txtId) {
      if (sifrak == 0) {
        SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru komitenta.");
        SwingUtil.setFocusTo(txtSifrak, true);
        return false;
      }

      if (Opcije.komtpred) {
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
      }
      dodajUslov("SIFRA", sifrak);
      CursorTableModel rs = readTab("komt");
      komtid = ! rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

      if (komtid == 0) {
        SwingUtil.prikaziNeispravanUnos(this, "Ne postoji komitent pod tom šifrom!");
        SwingUtil.setFocusTo(txtSifrak, true);
        return false;
      }
      // Once the client is known, its list is shown and the id field is filled with the first free
      // KO_ID among that client's rows.
      onShow();
      ArrayList<Object> paramsPrva = new ArrayList<Object>();
      paramsPrva.add(komtid);
      PrviSlobodanBrojListener.pronadji(txtId,
                                        "ugovorene_cijene",
                                        "KO_ID",
                                        " where KOMTID=?  ", paramsPrva);
      return true;
    }


    // Every field after the id requires a non-empty id.
    if (ko_id.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Unesite id ugovorenih cijena.");
      SwingUtil.setFocusTo(txtId, true);
      return false;
    }

    if (aControl == txtOsiguranje) {
      return true;
    }

    // A flag field left empty blocks moving past it with a warning and returns focus to it; the
    // same pattern repeats for each flag below.
    if (txtOsiguranje.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, "Unesite D ili N.", "Neispravan unos",
                                    JOptionPane.WARNING_MESSAGE);
      SwingUtil.setFocusTo(txtOsiguranje, true);
      return false;
    }

    if (aControl == txtOsiguranjeProcenta) {
      return true;

    }

    if (aControl == txtOtkup) {
      return true;

    }

    if (txtOtkup.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, "Unesite D ili N.", "Neispravan unos",
                                    JOptionPane.WARNING_MESSAGE);
      SwingUtil.setFocusTo(txtOtkup, true);
      return false;
    }

    if (aControl == txtIznosNaplateOtkupaDo) {
      return true;
    }

    if (aControl == txtCenaOtkupa) {
      return true;
    }

    if (aControl == txtProcenatNaplateOtkupa) {
      return true;
    }
    if (aControl == txtDgl) {
      return true;
    }

    if (txtDgl.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, "Unesite D ili N.", "Neispravan unos",
                                    JOptionPane.WARNING_MESSAGE);
      SwingUtil.setFocusTo(txtDgl, true);
      return false;
    }

    if (aControl == txtDglIznos) {
      return true;
    }


    if (aControl == txtUbrzanaDostava) {
      return true;
    }

    if (txtUbrzanaDostava.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, "Unesite D ili N.", "Neispravan unos",
                                    JOptionPane.WARNING_MESSAGE);
      SwingUtil.setFocusTo(txtUbrzanaDostava, true);
      return false;
    }

        if (aControl == txtUbrzanaDostavaCena) {
          return true;
        }

    if (aControl == txtPovrat) {
      return true;
    }

    if (txtPovrat.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, "Unesite D ili N.", "Neispravan unos",
                                    JOptionPane.WARNING_MESSAGE);
      SwingUtil.setFocusTo(txtPovrat, true);
      return false;
    }

        if (aControl == txtPovratProcenat) {
          return true;
        }

    if (aControl == txtVod) {
      return true;
    }

    if (txtVod.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, "Unesite D ili N.", "Neispravan unos",
                                    JOptionPane.WARNING_MESSAGE);
      SwingUtil.setFocusTo(txtVod, true);
      return false;
    }

        if (aControl == txtVodProcenat) {
          return true;
        }

    if (aControl == txtTender) {
      return true;
    }

    if (txtTender.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, "Unesite D ili N.", "Neispravan unos",
                                    JOptionPane.WARNING_MESSAGE);
      SwingUtil.setFocusTo(txtTender, true);
      return false;
    }

    if (aControl == txtCenaTendera) {
      return true;
    }

    // Controls not listed above, such as the buttons, pass once all preceding checks have
    // succeeded.
    return true;
  }

  /**
   * Re-reads the record from the screen values first. Nothing happens if it does not exist or the
   * user declines the confirmation; otherwise the base frame's delete handling takes over.
   */
  @Override
  public void deletePressed(Component aControl) {
    citanje();
    if (!slogPronadjen) {
      return;
    }
    // The confirmation text shows the Osiguranje flag value as true or false.
    boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Porez \"" + osiguranje + "\"");
    if (!potvrda) {
      return;
    }
    super.deletePressed(aControl);
  }

  /**
   * Deletes by the komtid and ko_id left by the citanje call in deletePressed.
   */
  public boolean brisanje() {
    boolean result = false;
    dodajUslov("KOMTID", komtid);
    dodajUslov("KO_ID", ko_id);
    result = deleteTab("ugovorene_cijene");
    return result;
  }

  /**
   * After a successful action, it refreshes the list and clears slogPronadjen so naEkran blanks
   * the data fields. The client code stays, because komtid is still set. Focus then returns to the
   * code field for the next entry.
   */
  public void posleUspeleAkcije() {
    mdlSpisak.requery();
    slogPronadjen = false;
    naEkran();
    SwingUtil.setFocusTo(txtSifrak, true);
  }

  /**
   * Column 1 of the list is the KO_ID. In edit mode, the user is placed on the id field.
   * Otherwise, the Osiguranje field's SviPodaciZaSifruListener is fired as if that field gained
   * focus, which loads the selected record.
   */
  public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
    txtId.setText(mdlSpisak.getValueAt(aRow, 1).toString());
    if (aEditMode) {
      SwingUtil.setFocusTo(txtId, true);
    }   else {
      SviPodaciZaSifruListener.odreagujZa(txtOsiguranje);
    }
  }

}
