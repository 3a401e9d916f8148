/*
 * Edits the warehouse register (table skla) of the current company in a Swing form that also lists
 * that company's warehouses. Option flags read from Opcija decide which extra fields are created,
 * laid out, listed, read and written. The member fields are the shared state between screen and
 * database: saEkrana copies the inputs into them, citanje loads them from the row keyed by SIFRAP
 * and SIFRA, naEkran shows them again, and upis and brisanje write or delete the row. The linked
 * warehouse and the client are typed in by code and stored as row IDs, so citanje and upis
 * translate between the two.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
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
import com.pellevex.basetools.ui.IzborBojeDialog;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Register form for one warehouse row; the base frame drives reading, saving, deleting and
 * printing through the overridden hooks below.
 */
public class RegistarSkladista extends RegistarFrame {
  private static final long serialVersionUID = -4255821557716224068L;
  /**
   * Static, so it is evaluated once when the class initializes and uses Procedure.ovlascenje as it
   * stood then; when that value is not 4, rows whose OZNAKA is 'C' are left out of the report.
   */
  public static final String SQL_REPORT = "select SIFRA, NAZIV, VRSTA_SKLADISTA, MJESTO, ADRESA, TEL from skla where SIFRAP=? " + (Procedure.ovlascenje != 4 ? " AND OZNAKA<>'C'" : "") + "order by SIFRA";
  /**
   * Warehouse code typed by the user; 0 means none was entered and fails validation in
   * unosIspravanDo.
   */
  private int sifra = 0;

  private String valuta = "";
  private int valutapl = 0;
  private double vrijednost = 0;
  /**
   * Option flags with initializers; they are recomputed in both the constructor and initComponents
   * (see there).
   */
  boolean opcija_multilevel = false;
  boolean opcija_trigma = false;
  private String naziv = "";
  private String vrsta_skladista = "";
  private String oznaka = "";
  private String mjesto = "";
  private String adresa = "";
  private String tel = "";
  private String identbroj = "";
  private int pumpa = 0;
  private int objekat = 0;
  private int sifrak = 0;
  private int komtid = 0;
  private boolean proscena = false;
  private boolean komision = false;

  // rucno vezno skladiste
  private int vezno = 0;

  /**
   * Starts as the frame background and is replaced by the stored BOJA value or by the colour
   * dialog; it is only saved on the next upis.
   */
  private Color bojaSkladista = pozadina;

  // trupac / daska
  private boolean trupac = false;
  private boolean daska = false;

  private JTextField txtSifra;
  private JTextField txtSlobodnaSifra;
  private JTextField txtVrsta_skladista;
  private JTextField txtNaziv;
  private JTextField txtValuta;
  private JTextField txtValutaPl;
  private JTextField txtVrijednost;
  private JTextField txtKomision;
  private JTextField txtOznaka;
  private JTextField txtMjesto;
  private JTextField txtAdresa;
  private JTextField txtTel;
  private JTextField txtIdentbroj;
  private JTextField txtProscena;
  private JTextField txtVezno;
  private JTextField txtPumpa;
  private JTextField txtObjekat;

  // sifraK - sifra komitenta
  private JTextField txtSifraK;
  private JTextField txtSifraKNaziv;

  private JButton btnBoja;
  private JTextField txtTrupac;
  private JTextField txtDaska;
  /**
   * Static, so its value is shared across all open instances of this form.
   */
  public static boolean kasa_trupac = false;
  public boolean opcija_dragstes = false;
  public boolean opcija_monaco = false;
  public boolean opcijaPumpaBoss = false;

  private DBTableModel mdlSpisak;
  /**
   * Rebuilt by every constructor call and read by onShow, so the last opened form decides the list
   * query.
   */
  public static String SQL_LIST;

  /**
   * The flags are read again here because, if the base constructor calls initComponents, Java runs
   * this class's field initializers afterwards and resets the non-static option flags to false.
   */
  public RegistarSkladista(Application aApp) {
    super(aApp);
    setTitle("Registar skladišta");
    mdlSpisak = new DBTableModel();
    getTable().setModel(mdlSpisak);
    kasa_trupac = Opcija.ukljuceno(Opcija.TRUPCI);
    opcija_multilevel = Opcija.ukljuceno(Opcija.MULTILEVEL);
    opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA)
          && (Opcija.vrednostInt(Opcija.TRIGEMA) == 2012);
    opcija_dragstes = (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 335);
    opcija_monaco = (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 112);
    opcijaPumpaBoss = Opcija.ukljuceno(Opcija.PUMPA_BOSS);
    // The select list grows with the options; for example, with only kasa_trupac on, the columns
    // are Sifra, Naziv, Vrsta, Trupac DA/NE: and Daska DA/NE:, and with multilevel on, Valuta and
    // Vrijednost follow. The single parameter is the company code supplied in onShow.
    SQL_LIST = "select S.SIFRA as 'Sifra',S. NAZIV as 'Naziv',S. VRSTA_SKLADISTA as 'Vrsta'"
          + (kasa_trupac ? ",S.TRUPAC as 'Trupac DA/NE:', S.DASKA as 'Daska DA/NE:'" : "")
          + (!opcija_multilevel
                ? ((Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1162) ? ",S. VALUTA as 'Valuta' " : "")
                : ",S. VALUTA as 'Valuta' " + (opcija_multilevel ? ", S. VRIJEDNOST as 'Vrijednost'" : ""))
          + (opcija_trigma ? ",S. KOMISION as 'Komision'" : "")
          + (opcijaPumpaBoss
                ? ", S.PUMPA, S.OBJEKAT"
                : "") +
          " from skla as S where SIFRAP=? " + (Procedure.ovlascenje != 4 ? " AND OZNAKA<>'C'" : "")
          + " order by S.SIFRA";
    pack();
    SwingUtil.setFocusTo(txtSifra, true);
  }

  /**
   * Creates every input field; the optional ones exist only when their flag is on, so other
   * methods must test the same flag before touching them.
   */
  @Override
  protected void initComponents() {
    opcija_dragstes = (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 335);
    opcija_monaco = (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 112);
    kasa_trupac = Opcija.ukljuceno(Opcija.TRUPCI);
    opcija_multilevel = Opcija.ukljuceno(Opcija.MULTILEVEL);
    opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA)
          && (Opcija.vrednostInt(Opcija.TRIGEMA) == 2012);
    opcijaPumpaBoss = Opcija.ukljuceno(Opcija.PUMPA_BOSS);
    txtSifra = SwingUtil.createSelectAllTextField(35, true, SwingConstants.RIGHT);
    txtSifra.setDocument(new NumberDocument(3));
    txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(180);
    // Given table SKLA and column SIFRA, this listener fills the read-only field next to the code
    // on focus changes.
    txtSifra.addFocusListener(
          new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "SKLA", "SIFRA", Boolean.TRUE));
    txtNaziv = SwingUtil.createSelectAllTextField(500, true);
    txtNaziv.setDocument(new StringDocument(70));
    txtNaziv.addFocusListener(new ProveraUnosaListener(this));
    txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
    txtVrsta_skladista = SwingUtil.createSelectAllTextField(26, true);
    txtVrsta_skladista.setDocument(new StringDocument(1));
    txtVrsta_skladista.addFocusListener(new ProveraUnosaListener(this));
    txtOznaka = SwingUtil.createSelectAllTextField(26, true);
    txtOznaka.setDocument(new StringDocument(1));
    txtOznaka.addFocusListener(new ProveraUnosaListener(this));
    txtMjesto = SwingUtil.createSelectAllTextField(200, true);
    txtMjesto.setDocument(new StringDocument(30));
    txtMjesto.addFocusListener(new ProveraUnosaListener(this));
    txtAdresa = SwingUtil.createSelectAllTextField(200, true);
    txtAdresa.setDocument(new StringDocument(30));
    txtAdresa.addFocusListener(new ProveraUnosaListener(this));
    txtTel = SwingUtil.createSelectAllTextField(200, true);
    txtTel.setDocument(new StringDocument(20));
    txtTel.addFocusListener(new ProveraUnosaListener(this));
    if (opcijaPumpaBoss) {
      txtPumpa = SwingUtil.createSelectAllTextField(35, true, 4);
      txtPumpa.setDocument(new StringDocument(30));
      txtPumpa.addFocusListener(new ProveraUnosaListener(this));
      txtObjekat = SwingUtil.createSelectAllTextField(35, true, 4);
      txtObjekat.setDocument(new StringDocument(20));
      txtObjekat.addFocusListener(new ProveraUnosaListener(this));

      // Each optional branch sends focus from its last field to the first button of pnlButtons, so
      // the jump lands after whichever field is shown last.
      txtObjekat.setNextFocusableComponent(pnlButtons.getComponent(0));

    }
    // komitent skladista (sifrak)
    if (opcija_dragstes || opcija_monaco) {
      txtSifraK = SwingUtil.createSelectAllTextField(35, true, 4);
      txtSifraKNaziv = SwingUtil.createReadOnlyTextField(150);
      txtSifraK.setDocument(new StringDocument(20));
      txtSifraK.addFocusListener(new ProveraUnosaListener(this));
      // The client code can be browsed with a key listener and its name is shown in
      // txtSifraKNaziv, read from KOMT by SIFRA.
      txtSifraK.addKeyListener(KeyListeners.browseKomt(txtSifraK, application));
      txtSifraK.addFocusListener(
            new NazivPoKljucuListener(txtSifraK, txtSifraKNaziv, "KOMT", "SIFRA", "NAZIV"));

      txtSifraK.setNextFocusableComponent(pnlButtons.getComponent(0));

    }
    txtIdentbroj = SwingUtil.createSelectAllTextField(200, true);
    txtIdentbroj.setDocument(new StringDocument(20));
    txtIdentbroj.addFocusListener(new ProveraUnosaListener(this));

    // Da/Ne field; saEkrana treats only "D" (in any case) as true and anything else, including an
    // empty field, as false.
    txtProscena = SwingUtil.createSelectAllTextField(26, true);
    txtProscena.addFocusListener(new ProveraUnosaListener(this));
    txtProscena.setDocument(new DaNeDocument());
    // Proscena is the last field only when none of the option fields that follow it in the layout
    // are present.
    if (!opcija_multilevel && (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) != 1162) && !opcija_dragstes
          && !opcijaPumpaBoss) {
      txtProscena.setNextFocusableComponent(pnlButtons.getComponent(0));
    }

    if (opcija_trigma) {
      txtKomision = SwingUtil.createSelectAllTextField(26, true);
      txtKomision.addFocusListener(new ProveraUnosaListener(this));
      txtKomision.setDocument(new DaNeDocument());
    }

    // Code of the linked warehouse, not its ID; upis turns it into VEZNOID.
    txtVezno = SwingUtil.createSelectAllTextField(35, true, SwingConstants.RIGHT);
    txtVezno.addFocusListener(new ProveraUnosaListener(this));
    txtVezno.setDocument(new NumberDocument(3));

    // trupac / daska
    txtTrupac = SwingUtil.createSelectAllTextField(26, true);
    txtTrupac.setDocument(new DaNeDocument());
    txtTrupac.addFocusListener(new ProveraUnosaListener(this));
    txtDaska = SwingUtil.createSelectAllTextField(26, true);
    txtDaska.setDocument(new DaNeDocument());
    txtDaska.addFocusListener(new ProveraUnosaListener(this));

    // Option 1162 shows only Valuta, while multilevel adds Valuta pl. and Vrijednost, and then
    // Vrijednost becomes the last field.
    if (opcija_multilevel || (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1162)) {
      txtValuta = SwingUtil.createSelectAllTextField(30, true);
      txtValuta.setDocument(new StringDocument(5));
      txtValuta.addFocusListener(new ProveraUnosaListener(this));
      if (opcija_multilevel) {
        txtValutaPl = SwingUtil.createSelectAllTextField(30, true);
        txtValutaPl.setDocument(new NumberDocument(3));
        txtValutaPl.addFocusListener(new ProveraUnosaListener(this));
        txtVrijednost = SwingUtil.createSelectAllTextField(59, true, SwingConstants.RIGHT);
        txtVrijednost.setDocument(new NumberDocument(10, 2));
        txtVrijednost.addFocusListener(new ProveraUnosaListener(this));
        txtVrijednost.setNextFocusableComponent(pnlButtons.getComponent(0));
      } else {
        txtValuta.setNextFocusableComponent(pnlButtons.getComponent(0));
      }
    }

  }

  @Override
  protected void layoutComponents(Container aContainer) {
    // A one-column grid of flow rows sits in the NORTH of a border pane, and the colour row goes
    // in its SOUTH.
    JPanel content = createGridPane(0, 1);
    JPanel content1 = createBorderPane();
    JPanel row = createFlowPane();

    // Label widths are fixed pixel values so the fields line up across rows.
    row.add(SwingUtil.createJLabel("Šifra:", 97));
    row.add(txtSifra);
    row.add(txtSlobodnaSifra);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Naziv:", 97));
    row.add(txtNaziv);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Vrsta:", 97));
    row.add(txtVrsta_skladista);
    row.add(SwingUtil.createJLabel("Oznaka:", 146));
    row.add(txtOznaka);
    row.add(SwingUtil.createJLabel("Vezno skladište:", 100));
    row.add(txtVezno);
    if (opcija_trigma) {
      row.add(SwingUtil.createJLabel("Komision:", 138));
      row.add(txtKomision);
    }
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 97));
    row.add(txtMjesto);
    row.add(SwingUtil.createJLabel("Adresa:", 100));
    row.add(txtAdresa);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Telefon:", 97));
    row.add(txtTel);
    row.add(SwingUtil.createJLabel("Ident.broj:", 100));
    row.add(txtIdentbroj);
    content.add(row);

    // trupac / daska
    if (kasa_trupac) {
      // Trupac and Daska get their own rows only when kasa_trupac is on; otherwise their fields
      // exist but are never shown.
      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Trupac " + "DA/NE:", 97));
      row.add(txtTrupac);
      content.add(row);

      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Daska " + "DA/NE:", 97));
      row.add(txtDaska);
      content.add(row);
    }

    // The Proscena row also carries the currency fields and, with PumpaBoss, the pump and object
    // fields; its label is narrower when multilevel needs room for them.
    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Pros. nabavna " + Nazivi.cijena(false) + " (Da/Ne):",
          opcija_multilevel ? 171 : 271));
    row.add(txtProscena);
    if (opcija_multilevel || (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1162)) {
      if (opcija_multilevel) {
        row.add(SwingUtil.createJLabel("Valuta pl.:", 68));
        row.add(txtValutaPl);
      }
      row.add(SwingUtil.createJLabel("Valuta:", 99));
      row.add(txtValuta);
      if (opcija_multilevel) {
        row.add(SwingUtil.createJLabel("Vrijednost:", 110));
        row.add(txtVrijednost);
      }
    }
    // With PumpaBoss the row is added here; the final add after the client block would add the
    // same row again when no client row is built.
    if (opcijaPumpaBoss) {
      row.add(SwingUtil.createJLabel("Pumpa:", 99));
      row.add(txtPumpa);
      row.add(SwingUtil.createJLabel("Objekat:", 50));
      row.add(txtObjekat);
      content.add(row);
    }

    // komitent skladista (rucno sifrak)
    if (opcija_dragstes || opcija_monaco) {
      // With the client option the Proscena row is added here unless PumpaBoss already added it,
      // and row then moves on to the client row that the final add places.
      if (!opcijaPumpaBoss) {
        content.add(row);
      }
      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Komitent.:", 398));

      row.add(txtSifraK);

      row.add(txtSifraKNaziv);
    }
    content.add(row);

    // boja skladista
    row = createFlowPane();
    // The button's command is matched in actionPerformed, which opens the colour dialog.
    btnBoja = createButton("Boja...", ImageCache.getIcon("osnova/JColorChooser.gif"));

    row.add(SwingUtil.createJLabel("Boja...", 400));

    row.add(btnBoja);
    content1.add(row, BorderLayout.SOUTH);
    content1.add(content, BorderLayout.NORTH);

    // The colour button is always the last field before the action buttons.
    btnBoja.setNextFocusableComponent(pnlButtons.getComponent(0));

    aContainer.add(content1);
  }

  /**
   * Runs the list query with the company code as its only parameter and then fits the columns.
   */
  @Override
  public void onShow() {
    ArrayList<Object> params = new ArrayList<Object>();
    params.add(Procedure.sifra_preduzeca);
    mdlSpisak.setQuery(SQL_LIST, params);
    configureTable();
  }

  @Override
  protected void configureTable() {
    // No columns means the query has not produced a result yet, so there is nothing to size.
    if (mdlSpisak.getColumnCount() == 0) {
      return;
    }
    tblSpisak.setModel(mdlSpisak);
    SwingUtil.setColumn(tblSpisak, "Sifra", 30, 40, 50);
    SwingUtil.setColumn(tblSpisak, "Naziv", 85, 300, 500);
    SwingUtil.setColumn(tblSpisak, "Vrsta", 30, 40, 50);

    if (opcija_multilevel || (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1162)) {
      SwingUtil.setColumn(tblSpisak, "Valuta", 30, 40, 50);
      if (opcija_multilevel) {
        SwingUtil.setColumn(tblSpisak, "Vrijednost", 30, 80, 200);
      }
    }
    // trupac / daska
    if (kasa_trupac) {
      SwingUtil.setColumn(tblSpisak, "Trupac DA/NE:", 30, 50, 80);
      SwingUtil.setColumn(tblSpisak, "Daska DA/NE:", 30, 50, 80);
    }
    if (opcija_trigma) {
      SwingUtil.setColumn(tblSpisak, "Komision", 50, 80, 200);
    }
    if (opcijaPumpaBoss) {
      // The pump columns keep their SQL names (PUMPA, OBJEKAT) in the query, so this overload is
      // given both that name and the header to show.
      SwingUtil.setColumn(tblSpisak, "PUMPA", "Pumpa", 50, 80, 200);
      SwingUtil.setColumn(tblSpisak, "OBJEKAT", "Objekat", 50, 80, 200);
    }

    super.configureTable();
  }

  /**
   * Copies the screen into the member fields; optional fields are read only when their flag is on,
   * so fields of disabled options keep their previous values.
   */
  @Override
  public void saEkrana() {
    // Non-numeric or empty text becomes 0, which unosIspravanDo rejects as a missing code.
    sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
    naziv = txtNaziv.getText().trim();
    vrsta_skladista = txtVrsta_skladista.getText().trim().toUpperCase();
    oznaka = txtOznaka.getText().trim().toUpperCase();
    mjesto = txtMjesto.getText().trim();
    adresa = txtAdresa.getText().trim();
    tel = txtTel.getText().trim();
    identbroj = txtIdentbroj.getText().trim();
    vezno = NumberUtil.strToIntDef(txtVezno.getText().trim(), 0);
    if (opcijaPumpaBoss) {
      pumpa = NumberUtil.strToIntDef(txtPumpa.getText().trim(), 0);
      objekat = NumberUtil.strToIntDef(txtObjekat.getText().trim(), 0);
    }
    if (opcija_dragstes || opcija_monaco) {
      sifrak = NumberUtil.strToIntDef(txtSifraK.getText().trim(), 0);
    }

    if (opcija_multilevel || (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1162)) {
      valuta = txtValuta.getText().trim();
      if (opcija_multilevel) {
        valutapl = NumberUtil.strToIntDef(txtValutaPl.getText().trim(), 0);
        vrijednost = NumberUtil.strToDoubleDef(txtVrijednost.getText().trim(), 0);
      }
    }
    // Only "D" or "d" counts as yes; "N", empty or any other text gives false.
    proscena = "D".equalsIgnoreCase(txtProscena.getText().trim());
    if (opcija_trigma) {
      komision = "D".equalsIgnoreCase(txtKomision.getText().trim());
    }
    if (kasa_trupac) {
      trupac = "D".equalsIgnoreCase(txtTrupac.getText().trim());
      daska = "D".equalsIgnoreCase(txtDaska.getText().trim());
    }

  }

  /**
   * When no record was found the typed code is kept and the rest is cleared, so a new warehouse
   * can be entered under that code; Da/Ne fields default to "N".
   */
  @Override
  public void naEkran() {
    if (slogPronadjen) {
      txtSifra.setText(String.valueOf(sifra));
    }
    txtNaziv.setText(slogPronadjen ? naziv : "");
    txtVrsta_skladista.setText(slogPronadjen ? vrsta_skladista : "");
    txtOznaka.setText(slogPronadjen ? oznaka : "");
    txtMjesto.setText(slogPronadjen ? mjesto : "");
    txtAdresa.setText(slogPronadjen ? adresa : "");
    txtTel.setText(slogPronadjen ? tel : "");
    txtIdentbroj.setText(slogPronadjen ? identbroj : "");
    txtProscena.setText(slogPronadjen ? (proscena ? "D" : "N") : "N");
    // Shown regardless of slogPronadjen, so it displays whatever vezno last held.
    txtVezno.setText(String.valueOf(vezno));
    if (opcijaPumpaBoss) {
      txtPumpa.setText(slogPronadjen ? String.valueOf(pumpa) : "");
      txtObjekat.setText(slogPronadjen ? String.valueOf(objekat) : "");

    }
    if (opcija_dragstes || opcija_monaco) {
      txtSifraK.setText(slogPronadjen ? String.valueOf(sifrak) : "");
      // Setting the text does not fire a focus event, so the client name is refreshed explicitly.
      NazivPoKljucuListener.odreagujZa(txtSifraK);
    }

    if (opcija_multilevel || (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1162)) {
      txtValuta.setText(slogPronadjen ? valuta : "");
      if (opcija_multilevel) {
        txtVrijednost.setText(slogPronadjen ? (vrijednost + "") : "");
        txtValutaPl.setText(slogPronadjen ? (valutapl + "") : "");
      }
    }
    if (kasa_trupac) {
      txtTrupac.setText(slogPronadjen ? (trupac ? "D" : "N") : "N");
      txtDaska.setText(slogPronadjen ? (daska ? "D" : "N") : "N");
    }
    if (opcija_trigma) {
      txtKomision.setText(slogPronadjen ? (komision ? "D" : "N") : "N");
    }
  }

  /**
   * Checks fields in screen order only up to the one being left. For example, leaving txtNaziv
   * with code 0 reports a missing code and returns focus to txtSifra, but an empty name is only
   * caught when a later field is left.
   */
  @Override
  public boolean unosIspravanDo(Component aControl) {
    // Leaving the code field is always allowed, so the user can type a code and move on.
    if (aControl == txtSifra) {
      return true;
    }
    // Re-reads the screen so the checks below see the current input.
    saEkrana();
    if (sifra == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru.");
      SwingUtil.setFocusTo(txtSifra, true);
      return false;
    }
    // provjera praznog naziva skladista
    if (aControl == txtNaziv) {
      return true;
    }
    if (naziv.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv skladišta.");
      SwingUtil.setFocusTo(txtNaziv, true);
      return false;
    }
    // provjera prazne i ispravne vrste skladista
    if (aControl == txtVrsta_skladista) {
      return true;
    }
    if (vrsta_skladista.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Unesite vrstu skladišta.");
      SwingUtil.setFocusTo(txtVrsta_skladista, true);
      return false;
    }
    // Accepted kinds are M, V, W, Q, D, P and N; saEkrana has already upper-cased the value.
    if(!"M".equalsIgnoreCase(vrsta_skladista) && !"V".equalsIgnoreCase(vrsta_skladista) &&
    		   !"W".equalsIgnoreCase(vrsta_skladista) && !"Q".equalsIgnoreCase(vrsta_skladista) &&
    		   !"D".equalsIgnoreCase(vrsta_skladista) && !"P".equalsIgnoreCase(vrsta_skladista) &&
    		   !"N".equalsIgnoreCase(vrsta_skladista)) {
    		    SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu vrstu skladišta.");
    		    SwingUtil.setFocusTo(txtVrsta_skladista, true);
    		    return false;
    		  }
    		

    // From here on the remaining fields have no checks, so every branch returns true.
    if (aControl == txtOznaka || aControl == txtMjesto || aControl == txtAdresa
          || aControl == txtTel || aControl == txtIdentbroj || aControl == txtProscena
          || aControl == txtVezno) {
      return true;
    }

    // The pump fields and the client field are matched only when their flags are on; when a field
    // was never created it is null and never equals aControl.
    if ((opcija_dragstes || opcijaPumpaBoss)
          && (txtPumpa == aControl || txtObjekat == aControl || txtSifraK == aControl)) {
      return true;
    }

    if (opcija_trigma && (aControl == txtKomision)) {
      return true;
    }

    if ((opcija_multilevel || (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1162))) {
      if (aControl == txtValuta) {
        return true;
      }
      if (opcija_multilevel) {
        if (aControl == txtValutaPl) {
          return true;
        }
        if (aControl == txtVrijednost) {
          return true;
        }
      }
    }
    return true;
  }

  /**
   * Reloads the record first so the confirmation shows the stored name; deletion is not offered
   * for a code that does not exist or is hidden by OZNAKA 'C'.
   */
  @Override
  public void deletePressed(Component aControl) {
    citanje();
    if (!slogPronadjen) {
      return;
    }
    boolean potvrda = SwingUtil
          .brisanjePotvrdjeno(this, "Skladište \"" + naziv + "\"");
    if (!potvrda) {
      return;
    }
    super.deletePressed(aControl);
  }

  /**
   * Company details become report parameters, and the dialog supplies the title and the printer
   * choice.
   */
  @Override
  public void printPressed(Component aControl) {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
    paramsMap.put("mjesto_preduzeca", Procedure.mjesto_preduzeca);
    paramsMap.put("adresa_preduzeca", Procedure.adresa_preduzeca);
    paramsMap.put("maticni_preduzeca", Procedure.maticni_preduzeca);
    paramsMap.put("zirorac_preduzeca", Procedure.zirorac_preduzeca);
    paramsMap.put("pdv_broj_preduzeca", Procedure.pdv_broj_preduzeca);
    paramsMap.put("identbroj_preduzeca", Procedure.identbroj_preduzeca);
    paramsMap.put("telefon_preduzeca", Procedure.telefon_preduzeca);
    ArrayList<Object> params = new ArrayList<Object>();
    params.add(Procedure.sifra_preduzeca);
    StampaDialog sd = new StampaDialog(application.getMainFrame(), "RegistarSkladista",
          getTitle());
    // The report runs only when the dialog is confirmed, using SQL_REPORT filtered by the company
    // code.
    if (sd.execute()) {
      paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
      new PokreniReport("RegistarSkladista", SQL_REPORT, params, paramsMap, application,
            sd.naStampac, sd.stampacOpciono);
    }
  }

  /**
   * Loads the warehouse for the typed code into the member fields. Each lookup is built by adding
   * conditions with dodajUslov right before the read call that uses them, so the order of these
   * steps matters.
   */
  @Override
  public boolean citanje() {
    saEkrana();
    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    dodajUslov("SIFRA", sifra);
    CursorTableModel rs = readTab("skla");
    slogPronadjen = !rs.isEmpty();

    // Unless ovlascenje is 4, a row with OZNAKA 'C' is treated as not found, and all fields below
    // fall back to their empty defaults.
    if (slogPronadjen && (Procedure.ovlascenje != 4)
          && rs.getStringAtCol("OZNAKA").equalsIgnoreCase("C")) {
      slogPronadjen = false;
    }

    naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
    vrsta_skladista = slogPronadjen ? rs.getStringAtCol("VRSTA_SKLADISTA") : "";
    oznaka = slogPronadjen ? rs.getStringAtCol("OZNAKA") : "";
    mjesto = slogPronadjen ? rs.getStringAtCol("MJESTO") : "";
    adresa = slogPronadjen ? rs.getStringAtCol("ADRESA") : "";
    tel = slogPronadjen ? rs.getStringAtCol("TEL") : "";
    identbroj = slogPronadjen ? rs.getStringAtCol("IDENTBROJ") : "";
    proscena = slogPronadjen ? rs.getBoolEunAtCol("PROSCENA") : false;

    if (opcija_trigma) {
      komision = slogPronadjen ? rs.getBoolEunAtCol("KOMISION") : false;
    }
    if (opcijaPumpaBoss) {
      pumpa = slogPronadjen ? rs.getIntAtCol("PUMPA") : 0;
      objekat = slogPronadjen ? rs.getIntAtCol("OBJEKAT") : 0;

    }
    if (opcija_dragstes || opcija_monaco) {
      komtid = slogPronadjen ? rs.getIntAtCol("KOMITENTID") : 0;
    }
    // VEZNOID holds the linked warehouse's row ID; it is turned back into a code further down.
    int veznoid = slogPronadjen ? rs.getIntAtCol("VEZNOID") : 0;

    if (opcija_multilevel || (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1162)) {
      valuta = slogPronadjen ? rs.getStringAtCol("VALUTA") : "";
      if (opcija_multilevel) {
        valutapl = slogPronadjen ? rs.getIntAtCol("VALUTAPL") : 0;
        vrijednost = slogPronadjen ? rs.getDoubleAtCol("VRIJEDNOST") : 0.00;
      }
    }
    // trupac / daska
    if (kasa_trupac) {
      trupac = slogPronadjen ? rs.getBoolEunAtCol("TRUPAC") : false;
      daska = slogPronadjen ? rs.getBoolEunAtCol("DASKA") : false;
    }

    // boja skladista
    SystemOut.println("Čitanje SKLA-FORM-boja-pozadina[" + pozadina.getRGB() + "]:");
    // BOJA holds an RGB int written by upis; new Color(int) uses its low 24 bits and sets the
    // alpha to 255.
    bojaSkladista = slogPronadjen ? new Color(rs.getIntAtCol("BOJA")) : pozadina;

    // rucno vezno skladiste
    dodajUslov("ID", veznoid);
    // Looks up the SIFRA of the row whose ID equals VEZNOID; if there is no such row, vezno
    // becomes 0.
    rs = findCol("skla", "SIFRA");
    vezno = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;

    // komitent skladista
    if (opcija_dragstes || opcija_monaco) {
      // KOMITENTID is likewise mapped back to the client code shown on screen.
      dodajUslov("ID", komtid);
      rs = findCol("komt", "SIFRA");
      sifrak = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
    }

    return slogPronadjen;
  }

  /**
   * Writes the member fields, so they must already hold the screen values from saEkrana.
   */
  @Override
  public boolean upis() {
    // rucno vezno skladiste
    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    // Turns the typed linked-warehouse code into its ID within this company; for example, code 5
    // stored with ID 17 gives VEZNOID 17, and an unknown code gives 0.
    dodajUslov("SIFRA", vezno);
    CursorTableModel rs = findCol("skla", "ID");
    int veznoid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

    // komitent skladista
    if (opcija_dragstes || opcija_monaco) {
      // The client lookup is limited to the current company only when Opcije.komtpred is set.
      if (Opcije.komtpred) {
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
      }
      dodajUslov("SIFRA", sifrak);
      CursorTableModel rs_komt = findCol("komt", "ID");
      komtid = !rs_komt.isEmpty() ? rs_komt.getIntAtCol("ID") : 0;
    }
    // These conditions identify the row insertTab writes, namely the current company and the typed
    // code.
    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    dodajUslov("SIFRA", sifra);

    dodajUpis("NAZIV", naziv);
    dodajUpis("VRSTA_SKLADISTA", vrsta_skladista);
    dodajUpis("OZNAKA", oznaka);
    dodajUpis("MJESTO", mjesto);
    dodajUpis("ADRESA", adresa);
    dodajUpis("TEL", tel);
    if (opcija_trigma) {
      dodajUpis("KOMISION", (komision ? "D" : "N"));
    }
    if (opcijaPumpaBoss) {
      dodajUpis("PUMPA", pumpa);
      dodajUpis("OBJEKAT", objekat);
    }
    if (opcija_dragstes || opcija_monaco) {
      dodajUpis("KOMITENTID", komtid);
    }
    dodajUpis("PROSCENA", (proscena ? "D" : "N"));
    // Stores the colour as its getRGB int, which citanje turns back into a Color.
    dodajUpis("BOJA", bojaSkladista.getRGB());
    dodajUpis("VEZNOID", veznoid);
    dodajUpis("IDENTBROJ", identbroj);
    if (opcija_multilevel || (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1162)) {
      dodajUpis("VALUTA", valuta);
      if (opcija_multilevel) {
        dodajUpis("VALUTAPL", valutapl);
        dodajUpis("VRIJEDNOST", vrijednost);
      }
    }
    // trupac / daska
    if (kasa_trupac) {
      dodajUpis("TRUPAC", (trupac ? "D" : "N"));
      dodajUpis("DASKA", (daska ? "D" : "N"));
    }
    // The follow-up step runs only after a successful write.
    boolean result = insertTab("skla");
    if (result) {
      // opcija za kase po skladistu umesto kase po mestu prometa
      boolean opcija_kasas = Opcija.ukljuceno(Opcija.TABELE_KASA_UMESTO_PROMET);
      // The option's value is read as a double and cast to int; the per-warehouse step needs the
      // option on with value 1.
      int kasas_po_skladistu = Opcija.ukljuceno(Opcija.TABELE_KASA_UMESTO_PROMET)
            ? (int) Opcija.vrednostDouble(Opcija.TABELE_KASA_UMESTO_PROMET)
            : 0;
      if (opcija_kasas && kasas_po_skladistu == 1) {
        // za svako skladiste dodaj kasu
        String sql = "select ID from skla";
        // The query has no WHERE clause, so UpdateBaze.dodajKasas is called for every skla row of
        // every company, not only the one just saved.
        CursorTableModel c_tabela = DataCollector.vratiKursorZa(sql, null);
        for (int i = 0; i < c_tabela.getRowCount(); i++) {
          UpdateBaze.dodajKasas(c_tabela.getIntAtCol(i, "ID"));
        }
      }
    }
    return result;
  }

  /**
   * Resolves the code to the row ID, then refuses the deletion while promet or predrac rows
   * reference that ID through SKLAID.
   */
  @Override
  public boolean brisanje() {
    boolean result = false;
    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    dodajUslov("SIFRA", sifra);
    CursorTableModel rs = findCol("skla", "ID");
    int sklaid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
    // For an unknown code sklaid stays 0, and the check and the delete both use ID 0.
    if (provjera("promet", "SKLAID", sklaid) || provjera("predrac", "SKLAID", sklaid)) {
      SwingUtil.prikaziNeispravanUnos(this,
            "Ne možete brisati skladište na kojem postoji promet!");
    } else {
      // Deletes by ID, so only the resolved row is removed.
      dodajUslov("ID", sklaid);
      result = deleteTab("skla");
    }
    return result;
  }

  /**
   * After a save or delete the list is reloaded and the form cleared, keeping the code field so
   * the next code can be typed.
   */
  @Override
  public void posleUspeleAkcije() {
    mdlSpisak.requery();
    slogPronadjen = false;
    naEkran();
    SwingUtil.setFocusTo(txtSifra, true);
  }

  @Override
  public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
    // Column 0 is Sifra, the first column of SQL_LIST.
    txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
    // In edit mode focus moves to the name, whose focus listeners load the record when focus
    // leaves it; otherwise the same listener is invoked directly to load it.
    if (aEditMode) {
      SwingUtil.setFocusTo(txtNaziv, true);
    } else {
      SviPodaciZaSifruListener.odreagujZa(txtNaziv);
    }
  }

  // otvaranje izbora boje skladista
  @Override
  public void actionPerformed(ActionEvent e) {
    // Matches the colour button's command; the chosen colour is shown on the button and kept in
    // bojaSkladista until upis stores it.
    if ("Boja...".equals(e.getActionCommand())) {
      IzborBojeDialog ibd = new IzborBojeDialog(this.application.getMainFrame(),
            bojaSkladista);
      if (ibd.execute()) {
        bojaSkladista = ibd.izabranaBoja();
        btnBoja.setBackground(bojaSkladista);
      }
    }
  }
}
