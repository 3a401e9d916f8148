/*
 * Shows one customer's ledger card from the nalvoda tables in a grid and prints it as a card,
 * reminder or disconnection report. citanje reads the customer and its catalog names into fields,
 * and naEkran copies them to read-only widgets. unosIspravanDo validates the code and period and
 * sets komtid. printPressed then builds one UNION query over the schema of the chosen year, adding
 * an opening-balance row, an older-schema part and, in one variant, unbooked meter readings. It
 * computes a running balance, fills the totals and hands the rows to the report, while the
 * DODATAKPOPREDUZECU option value (13, 34 or other) switches widgets, reports and query parts.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Customer ledger frame; tblSpisak, pom_kartica, paramsMap, report, naslov, komtZaStampu and
 * slogPronadjen are not declared here, so they come from the superclass along with the layout
 * hooks overridden below.
 */
public class KarticaKomitenta extends IzvjestajMrezaFrame {
  private static final long serialVersionUID = 6247611319750472914L;
  /**
   * Read-only totals filled at the end of printPressed from the column sums of the grid rows;
   * txtSaldoKamata is only set and shown in the option value 34 variant.
   */
  private JTextField txtSaldoDuguje, txtSaldoPotraz, txtSaldoSaldo, txtSaldoKamata;
  private JTextField txtSifra, txtKomitent, txtDatumOd, txtDatumDo, txtMesto, txtMestoNatpis, txtUlicaNatpis, txtKucnibr,
      txtPlomba, txtBrojilo, txtStanjeBrojila,txtKategorija, txtPodkategorija, txtBrclanova, txtDatBazdarenja,
      txtDatumZadnjegOcitavanja, txtCvodjed, txtCvodjedNatpis, txtNapomena, txtNosilacKs, txtTuzba, txtUgovor, txtSocijalno;
  private JCheckBox checkAktivan, checkDop1, checkDop2, checkCkan, checkCvodjed, checkTuzba, checkUgovor, checkSepticka;
  /**
   * Display-only flags: racDk, racSep and racCvodjed come from customer columns, while racDop1,
   * racDop2 and racCkan are true whenever the matching price id below is non-zero.
   */
  private boolean racDk = false, racDop1 = false, racDop2 = false, racCkan = false, racCvodjed = false, racSep = false;
  /**
   * Price ids read from the customer row; naEkran replaces cvodjed with the SIFRA found in cene,
   * or with 0 when there is no match.
   */
  private int cdop1 = 0, cdop2 = 0, ckan = 0, cvodjed = 0;
  private JRadioButton radioDonos, radioBDonos;
  /**
   * Code and name of the customer's KS holder, resolved in citanje through nosiocks and then komt;
   * a code of 0 keeps it off the screen.
   */
  private int nosiocKsSifra = 0; private String nosiocKsNaziv = "";
  /**
   * sifra is the customer code typed by the user, and komtid is the database ID that every ledger
   * query filters on; unosIspravanDo and citanje set komtid.
   */
  private int sifra = 0; private String komtnaziv = ""; private int komtid = 0;  private int mjesto = 0;
  private String ulicanaziv = ""; private String mjestonaziv = ""; private String cvodjednaziv = "";  private String napomena = "";
  private int ulicaid = 0; private String kucnibr = ""; private String plomba = ""; private String brojilo = "";
  private int kategorija = 0; private int podkategorija = 0;  private int brclanova = 0;  private double stanje = 0;  private boolean tuzba=false;
  private boolean ugovor = false; private int socijalno = 0;  private Date datumbazidarenja = null;  private Date datzadocitavanja = null;
  /**
   * Period bounds parsed by saEkrana; a null value means the text did not parse, and
   * unosIspravanDo rejects it. opcija_kompred marks the option value 13 variant.
   */
  private Date datumOd = null; private Date datumDo = null;  private boolean opcija_kompred = false;
  /**
   * Marks the option value 34 variant; both flags test the same option value, so at most one of
   * them is true.
   */
  private boolean opcijaVodovodBijeljina = false;
  /**
   * Grid model holding the query rows newest first, with SALDO overwritten by the running balance.
   */
  CursorTableModel pom_kartica_mreza;
  private JComboBox<String> comboIzborBazaTekucaGodina;
  /**
   * Maps a year, as the text shown in the year combo, to the schema that holds that year's data.
   */
  HashMap<String, String> mapBaze;
  private JLabel lblKamata;

  /**
   * Opens the frame with no customer; the date fields are used right after super(aApp), so they
   * must already exist by then.
   */
  public KarticaKomitenta(Application aApp) {
    super(aApp);
    setTitle("Kartica korisnika");
    pom_kartica_mreza = new CursorTableModel();
    pom_kartica = new CursorTableModel();
    // If initComponents runs inside super(aApp), the explicit initializers of these two fields run
    // afterwards and reset them to false, so they are computed again here.
    opcija_kompred = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 13;
    opcijaVodovodBijeljina = (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34) ;

    if (opcija_kompred) {
      // Date.getYear() returns the year minus 1900, so +1899 gives the previous year: the 13
      // variant starts on the last day of last year, and the others start on the first day of this
      // year.
      txtDatumOd.setText("31.12." +(new java.util.Date().getYear()+1899));
    } else {
      txtDatumOd.setText("01.01." +(new java.util.Date().getYear()+1900));
    }
    txtDatumDo.setText("31.12." +(new java.util.Date().getYear()+1900));
    pack();
  }

  /**
   * Opens the card for a given customer code, filling the code field and moving focus to it.
   */
  public KarticaKomitenta(Application aApp, int aSifrak) {
    super(aApp);
    setTitle("Kartica korisnika");
    sifra = aSifrak;
    pom_kartica_mreza = new CursorTableModel();
    txtSifra.setText(sifra + "");
    opcija_kompred = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 13;
    opcijaVodovodBijeljina = (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34) ;

    if (opcija_kompred) {
      txtDatumOd.setText("31.12." +(new java.util.Date().getYear()+1899));
    } else {
      txtDatumOd.setText("01.01." +(new java.util.Date().getYear()+1900));
    }
    txtDatumDo.setText("31.12." +(new java.util.Date().getYear()+1900));
    pack();
    SwingUtil.setFocusTo(txtSifra, true);
  }

 /**
  * Creates every widget. Widgets tied to the 34 variant (checkSepticka, txtNapomena, txtTuzba,
  * txtUgovor, txtSocijalno, checkTuzba, checkUgovor) stay null otherwise, and every later use of
  * them is guarded by opcijaVodovodBijeljina.
  */
 protected void initComponents() {
    // mreza
    tblSpisak = this.getTable(500, 340, new String[]{"S_STANJE", "N_STANJE", "S_ST2", "N_ST2","PAUSAL", "ODBITNAPOT","POTROSENO"});
  
   //Pronalazak prethodnih baza sa stanjima potrosnje
   mapBaze = new HashMap<>();
   comboIzborBazaTekucaGodina = SwingUtil.createJComboBox(70, false);
   // Lists the schemas that contain a nalvoda table with rows, in descending schema-name order.
   CursorTableModel ctm = DataCollector.vratiKursorZa("SELECT * FROM information_schema.TABLES WHERE TABLE_NAME = 'nalvoda' HAVING TABLE_ROWS>0 ORDER BY TABLE_SCHEMA DESC", null);
   for (int i = 0; i < ctm.getRowCount(); i++) {
     String nazivBaze = ctm.getStringAtCol(i, "TABLE_SCHEMA");
     // The schema in use maps to the company's current year and is preselected.
     if (nazivBaze.equals(Procedure.baza)) {
       mapBaze.put(Procedure.godina_preduzeca +"", nazivBaze);
       comboIzborBazaTekucaGodina.addItem(Procedure.godina_preduzeca +"");
       comboIzborBazaTekucaGodina.setSelectedItem(Procedure.godina_preduzeca +"");
     } else {
       // For any other schema, read its pred row for this company code; the condition added by
       // dodajUslov is paired with the readTab call that follows it.
       dodajUslov("SIFRA", Procedure.sifra_preduzeca);
       CursorTableModel ctmPred = readTab(nazivBaze +".pred");
       // A schema is offered only if it has that company row with the same IDENTBROJ, and a year
       // that is not yet mapped and differs from the current one. Schemas arrive in descending
       // name order, so the first schema seen for a year wins.
       if (!ctmPred.isEmpty() &&
           !mapBaze.containsKey(ctmPred.getIntAtCol("GODINA") +"") &&
           ctmPred.getStringAtCol("IDENTBROJ").equals(Procedure.identbroj_preduzeca) &&
           ctmPred.getIntAtCol("GODINA") != Procedure.godina_preduzeca) {
         mapBaze.put(ctmPred.getIntAtCol("GODINA") +"", nazivBaze);
         comboIzborBazaTekucaGodina.addItem(ctmPred.getIntAtCol("GODINA") +"");
       }
     }
   }
   // Registered after filling, so the addItem and setSelectedItem calls above do not trigger
   // actionPerformed and overwrite the dates.
   comboIzborBazaTekucaGodina.addActionListener(this);
    opcija_kompred = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 13;
    opcijaVodovodBijeljina = (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34) ;

    // dodaci
    checkAktivan = SwingUtil.createJCheckBox("Aktivan",80); checkAktivan.setEnabled(false);
    // The service checkboxes are disabled because they only mirror customer data loaded in
    // citanje.
    checkDop1 = SwingUtil.createJCheckBox("Vod.dop1",80);checkDop1.setEnabled(false);
    checkDop2 = SwingUtil.createJCheckBox("Vod.dop2",95);checkDop2.setEnabled(false);
    checkCkan = SwingUtil.createJCheckBox("Kanalizacija",90);checkCkan.setEnabled(false);
    if (opcijaVodovodBijeljina) {
      checkSepticka = SwingUtil.createJCheckBox("Septi\u010dka",90);checkSepticka.setEnabled(false);
    }
    checkCvodjed = SwingUtil.createJCheckBox("Vod.jed.",95);checkCvodjed.setEnabled(false);

    // txt
    txtSifra = SwingUtil.createSelectAllTextField(80, true, 4);
    txtSifra.setDocument(new NumberDocument(11));
    txtSifra.addFocusListener(new ProveraUnosaListener(this));
    txtSifra.addKeyListener(KeyListeners.browseKomt(txtSifra, application, potvrda)); // navigacija
    txtKomitent = SwingUtil.createReadOnlyTextField(550);
    txtKategorija = SwingUtil.createReadOnlyTextField(30, 4);
    txtPodkategorija = SwingUtil.createReadOnlyTextField(30, 4);
    txtMesto = SwingUtil.createReadOnlyTextField(80, 4);
    txtMestoNatpis = SwingUtil.createReadOnlyTextField(200);
    txtUlicaNatpis = SwingUtil.createReadOnlyTextField(281);
    txtKucnibr = SwingUtil.createReadOnlyTextField(80) ;
    txtPlomba = SwingUtil.createReadOnlyTextField(80) ;
    txtBrojilo = SwingUtil.createReadOnlyTextField(80) ;
    txtDatBazdarenja = SwingUtil.createReadOnlyTextField(80) ;
    txtStanjeBrojila = SwingUtil.createReadOnlyTextField(80, 4) ;
    txtDatumZadnjegOcitavanja = SwingUtil.createReadOnlyTextField(80);
    txtNosilacKs = SwingUtil.createReadOnlyTextField(170) ;
    txtBrclanova = SwingUtil.createReadOnlyTextField(30, 4) ;
    txtCvodjed = SwingUtil.createReadOnlyTextField(80, 4) ;
    txtCvodjedNatpis = SwingUtil.createReadOnlyTextField(60);
    if (opcijaVodovodBijeljina) {
      txtNapomena = SwingUtil.createReadOnlyTextField(630);
    }

    txtDatumOd = SwingUtil.createSelectAllTextField(80, true);
    txtDatumOd.setDocument(new DateDocument());
    txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
    txtDatumOd.addFocusListener(new SviPodaciZaSifruListener(this));
    txtDatumDo = SwingUtil.createSelectAllTextField(80, true);
    txtDatumDo.setDocument(new DateDocument());
    txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
    txtSaldoDuguje = SwingUtil.createReadOnlyTextField(80, 20, 14, 4, Color.red, Color.white);
    txtSaldoPotraz = SwingUtil.createReadOnlyTextField(80, 20, 14, 4, Color.red, Color.white);
    txtSaldoSaldo = SwingUtil.createReadOnlyTextField(80, 20, 14, 4, Color.red, Color.white);
    txtSaldoKamata = SwingUtil.createReadOnlyTextField(80, 20, 14, 4, Color.red, Color.white);
    // Outside the 34 variant this is an empty placeholder, and layoutComponentsSaldo does not add
    // it.
    lblKamata = opcijaVodovodBijeljina ? SwingUtil.createJLabel("Kamata", txtSaldoKamata, 12, Color.red)  : SwingUtil.createJLabel("");

    if (opcijaVodovodBijeljina) {
      txtTuzba = SwingUtil.createReadOnlyTextField(70);
      txtUgovor = SwingUtil.createReadOnlyTextField(70);
      txtSocijalno = SwingUtil.createReadOnlyTextField(156);
      checkTuzba = SwingUtil.createJCheckBox(" ");checkTuzba.setEnabled(false);
      checkUgovor = SwingUtil.createJCheckBox(" ");checkUgovor.setEnabled(false);
    } 

    // radio dugmad
    radioDonos = SwingUtil.createJRadioButton("Donos",true);
    radioBDonos = SwingUtil.createJRadioButton("Bez donosa",false);
}

  /**
   * Left panel: the opening-balance choice and the year combo, whose selection picks the schema
   * that printPressed queries.
   */
  protected void layoutComponentsWest(java.awt.Container aContainer) {
    JPanel panelFilteri = createBorderPane();
    JPanel panelCombo  = createFlowPane();
    ArrayList<JRadioButton> rBtns = new ArrayList<>();
    rBtns.add(radioDonos); rBtns.add(radioBDonos);
    panelFilteri.add(SwingUtil.createRadioGroupPane(rBtns, 2, 1), BorderLayout.NORTH);
    panelCombo.add(comboIzborBazaTekucaGodina);
    panelFilteri.add(panelCombo, BorderLayout.CENTER);
    SwingUtil.addTitledBorder(panelCombo, "Godina");
    aContainer.add(panelFilteri);
  }

  protected void layoutComponentsEast(java.awt.Container aContainer) {
    JPanel content = createGridPane(0, 1) ;
    // Each DoActionMreza names the report to print, and the name depends on the variant flags.
    content.add(createButton(new DoActionMreza(this, "Kartica", opcijaVodovodBijeljina? "KarticaKomitentaBijeljina" : "KarticaKomitenta", true, false)));
    content.add(createButton(new DoActionMreza(this, "Opomena", opcijaVodovodBijeljina? "KarticaKomitentaIskljucenje" : opcija_kompred ? "OpomenaKompred" : "Opomena", true, false)));
    if (!opcijaVodovodBijeljina) {
      // printPressed tests aName against this same text to add its filter on the highest group-99
      // order, so the label and that comparison must stay identical.
      content.add(createButton(new DoActionMreza(this, "Opomena - BEZ RA\u010cUNA", opcija_kompred ? "OpomenaKompred" : "Opomena" , true, false)));
    }
    if (opcijaVodovodBijeljina) {
      content.add(createButton(new DoActionMreza(this, "Nalog za isklju\u010denje", "OpomenaBijeljina", true, false)));
    }
    aContainer.add(content);
  }

  public void podesiSaldo() {
  }

  @Override
  public void printPressed(Component aControl, String aName, String aReport) {
    if (!unosIspravanDo(aControl)) return;
    podesiSaldo();
    paramsMap = new HashMap<>();
    paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
    paramsMap.put("mjesto_preduzeca", Procedure.mjesto_preduzeca);
    paramsMap.put("adresa_preduzeca", Procedure.adresa_preduzeca);
    paramsMap.put("datumOd", Util.formatDate(datumOd));
    paramsMap.put("datumDo", Util.formatDate(datumDo));
    // The address line joins the displayed street text and the house number with " - ".
    paramsMap.put("kucnibr", txtUlicaNatpis.getText().trim() + " - " + kucnibr);
    paramsMap.put("brojilo", "Brojilo: " + brojilo);
    paramsMap.put("maticni_preduzeca", Procedure.maticni_preduzeca);
    paramsMap.put("zirorac_preduzeca", Procedure.zirorac_preduzeca);
    paramsMap.put("zirorackm_preduzeca", Procedure.zirorackm_preduzeca);
    paramsMap.put("ziroracdm_preduzeca", Procedure.ziroracdm_preduzeca);
    paramsMap.put("zirorac3_preduzeca", Procedure.zirorac3_preduzeca);
    paramsMap.put("zirorac4_preduzeca", Procedure.zirorac4_preduzeca);
    paramsMap.put("pdv_broj_preduzeca", Procedure.pdv_broj_preduzeca);
    paramsMap.put("identbroj_preduzeca", Procedure.identbroj_preduzeca);
    paramsMap.put("telefon_preduzeca", Procedure.telefon_preduzeca);
    paramsMap.put("opis1_preduzeca", Procedure.opis1_preduzeca);
    paramsMap.put("opis2_preduzeca", Procedure.opis2_preduzeca);
    // The logo path is Opcije.staragod with forward slashes turned into backslashes, followed by
    // gif\Vodovod.gif.
    paramsMap.put("logo", new String(Opcije.staragod.replace('/', '\\') + "gif\\Vodovod.gif"));
    paramsMap.put("komt", sifra + " - " + txtKomitent.getText().trim());
    paramsMap.put("mjesto", txtMestoNatpis.getText().trim());

    SwingUtil.setFocusTo(txtSifra, true);

    // Schema chosen through the year combo; the table names in the opening-balance, period and
    // 13-variant parts are prefixed with it.
    String izabranaBaza = mapBaze.get(comboIzborBazaTekucaGodina.getSelectedItem());
    // Placeholders are appended in the same order as the SQL fragments: 2 for the opening balance,
    // 3 for the older schema, 3 for the period (4 with the reminder-without-bill filter), and 3
    // for the 13 variant.
    ArrayList<Object> params5 = new ArrayList<Object>();
    String sql4 = "";
    // Opening balance: one summed row labelled DONOS covers all entries dated before datumOd. Its
    // date is the latest such entry, so after the descending sort it becomes the last grid row;
    // with no earlier entries the GROUP BY yields no row.
    if (radioDonos.isSelected()) {
      String pom_tabela = izabranaBaza + ".nalvoda";
      // A start date before the parsed literal takes the opening balance from baza_2007.nalvoda
      // instead.
      if (datumOd.before(Util.strToDate("01.01.0001"))) {
        pom_tabela = "baza_2007.nalvoda";
      }
      params5.add(new Integer(komtid));
      params5.add(datumOd);
      // baza_2007 rows get a zero interest column (DUGUJE-DUGUJE) instead of SUM(KAMATA), because
      // every UNION part must return the same columns in the same order.
      String select_kamata = pom_tabela.equalsIgnoreCase("baza_2007.nalvoda") ? "(NALV.DUGUJE-NALV.DUGUJE)KAMATA," : "SUM(NALV.KAMATA)KAMATA,";
      // POTROSENO is NSTANJE - SSTANJE, plus the second meter's difference in the 34 variant, +
      // PAUSAL - ODBITNAPOT; for example 120 - 100 + 5 - 2 = 23.
      sql4 = "SELECT max(NALV.DATD) AS 'DATUM',(null) AS 'NAL',NALV.RED AS 'RBR',(null) AS 'GR',(null) AS 'KAT',(null) AS 'ULICA',('DONOS') AS 'NALOG',(null) AS 'VP',"
              + select_kamata +
              "(sum(NALV.DUGUJE))DUGUJE,(sum(NALV.POTRAZ))POTRAZ,(sum(NALV.DUGUJE-NALV.POTRAZ))SALDO," +
              "sum( ((NALV.SSTANJE ))) AS 'S_STANJE',sum( ((NALV.NSTANJE ))) AS 'N_STANJE'," +
              (opcijaVodovodBijeljina ? "sum(((NALV.SSTANJE1))) AS 'S_ST2',sum(((NALV.NSTANJE1))) AS 'N_ST2'," : " ") +
              " (sum(NALV.PAUSAL))PAUSAL,(sum(NALV.ODBITNAPOT))ODBITNAPOT," +
              "(sum(NALV.NSTANJE-NALV.SSTANJE"+ (opcijaVodovodBijeljina ? "+NALV.NSTANJE1-NALV.SSTANJE1":"") +"+NALV.PAUSAL-NALV.ODBITNAPOT))POTROSENO" +
              " FROM " + pom_tabela + " AS NALV" +
              " WHERE NALV.KOMTID = ?" +
              " AND NALV.DATD <?" +
              " group BY NALV.KOMTID" +
              " union ";
  }
    // For the same early start date, entries from baza_2007.nalvoda between datumOd and a fixed
    // end literal are added as single rows. The period part below then starts from a fixed literal
    // instead of datumOd.
    if (datumOd.before(Util.strToDate("01.01.0001"))) {
      String pom_tabela = "baza_2007.nalvoda";
      params5.add(new Integer(komtid));
      params5.add(datumOd);
      params5.add(Util.strToDate("31.12.2006"));
      sql4 = sql4
            + "SELECT NALV.DATD AS 'DATUM',NALV.NALOG AS 'NAL',NALV.RED AS 'RBR',NALV.GRUPA AS 'GR',NALV.KATEGORIJA AS 'KAT',U.SIFRA AS 'ULICA',NALV.OPIS AS 'NALOG',NALV.VRSTAP AS 'VP',(NALV.DUGUJE-NALV.DUGUJE)KAMATA,NALV.DUGUJE,NALV.POTRAZ,(NALV.DUGUJE-NALV.POTRAZ) SALDO,(NALV.SSTANJE) AS 'S_STANJE',(NALV.NSTANJE) AS 'N_STANJE',"
            + (opcijaVodovodBijeljina ? "sum(((NALV.SSTANJE1))) AS 'S_ST2',sum(((NALV.NSTANJE1))) AS 'N_ST2'," : " ")
            + "NALV.PAUSAL,NALV.ODBITNAPOT,"
            + "(NALV.NSTANJE-NALV.SSTANJE"+ (opcijaVodovodBijeljina ? "+NALV.NSTANJE1-NALV.SSTANJE1":"") +"+NALV.PAUSAL-NALV.ODBITNAPOT) POTROSENO"
            + " FROM " + pom_tabela + " AS NALV"
            + " LEFT OUTER JOIN baza_2007.ulica as U on NALV.ULICAID=U.ID" +
            " WHERE NALV.KOMTID = ?" +
            " AND (NALV.DATD BETWEEN ? and ? ) "+
            " union ";
    }
      params5.add(new Integer(komtid));
      if (datumOd.before(Util.strToDate("01.01.0001"))) {
        params5.add(Util.strToDate("02.01.2007"));
      } else {
        params5.add(datumOd);
      }
      params5.add(datumDo);
      // This extra value fills the YEAR(?) of the reminder-without-bill filter, which drops
      // entries carrying the customer's highest NALOG in group 99 within the end date's year.
      if (aName.equalsIgnoreCase("Opomena - BEZ RA\u010cUNA")) {
        params5.add(datumDo);
      }
      // Period rows come from the selected schema, with the street code joined from its ulica
      // table. Outside the 13 variant the statement gets its ORDER BY here; the 13 variant first
      // appends one more UNION part and sorts at its end.
      sql4 = sql4
            + "SELECT NALV.DATD AS 'DATUM',NALV.NALOG AS 'NAL',NALV.RED AS 'RBR',NALV.GRUPA AS 'GR',NALV.KATEGORIJA AS 'KAT',U.SIFRA AS 'ULICA',NALV.OPIS AS 'NALOG',NALV.VRSTAP AS 'VP',NALV.KAMATA,NALV.DUGUJE,NALV.POTRAZ,(NALV.DUGUJE-NALV.POTRAZ) SALDO,(NALV.SSTANJE) AS 'S_STANJE',(NALV.NSTANJE) AS 'N_STANJE',"
            + (opcijaVodovodBijeljina ? "(((NALV.SSTANJE1))) AS 'S_ST2',(((NALV.NSTANJE1))) AS 'N_ST2'," : " ")
            + "NALV.PAUSAL,NALV.ODBITNAPOT,"
            + "(NALV.NSTANJE-NALV.SSTANJE"+ (opcijaVodovodBijeljina ? "+NALV.NSTANJE1-NALV.SSTANJE1":"") +"+NALV.PAUSAL-NALV.ODBITNAPOT) POTROSENO"
            + " FROM " + izabranaBaza + ".nalvoda AS NALV"
       + " LEFT OUTER JOIN " + izabranaBaza + ".ulica as U on NALV.ULICAID=U.ID" +
            " WHERE NALV.KOMTID = ?" +
            " AND (NALV.DATD BETWEEN ? and ? )" + (aName.equalsIgnoreCase("Opomena - BEZ RA\u010cUNA") ? ("AND NALV.NALOG NOT IN(SELECT MAX(NALOG)FROM "+ izabranaBaza +".nalvoda NV WHERE NV.KOMTID=NALV.KOMTID AND NV.GRUPA=99 AND (YEAR(NV.DATD) = YEAR(?)))") : "") +
            (!opcija_kompred ? " order BY 1" : "");

    // 13 variant only: adds one computed charge row for each korstanj reading of this customer
    // whose date has no nalvoda entry for the customer or for rows naming it as KS holder. The
    // charge fills the DUGUJE position and the meter values fill S_STANJE and N_STANJE. S_ST2 and
    // N_ST2 never occur together with this branch, so the column counts still match.
    if (opcija_kompred) {
      // The three copies of komtid fill, in order, the KS1.KOMTID filter and the two IDs in the
      // exclusion subquery.
      params5.add(Integer.valueOf(komtid)); params5.add(Integer.valueOf(komtid)); params5.add(Integer.valueOf(komtid));
      // The quantity is BROJSTANJ - BROJSTARO + PAUSAL, scaled by K.PROCENAT percent when that is
      // non-zero and by K1.BRCLAN / K.BRCLAN when K1 has members. Above GRANICA with a non-zero
      // CENA1 it is billed in two tiers: SALDO 15, GRANICA 10, CENAVODA 1 and CENA1 2 give 10*1 +
      // 5*2 = 20, plus PDVVODA percent of it. Sewer and the two extras add quantity times price
      // plus VAT, CVODJED is added flat with its VAT (halved when PROCENAT is non-zero), and the
      // total is rounded to 2 decimals.
      sql4 += " UNION "
              + " SELECT T.DATUM, T.NAL, T.RED, T.GR, T.KAT, T.ULICA, T.NALOG, T.VP, T.KAMATA, ROUND(IF(T.SALDO > T.GRANICA AND T.CENA1 <> 0, COALESCE(T.GRANICA * T.CENAVODA, 0) + COALESCE(((T.SALDO - T.GRANICA) * T.CENA1), 0), COALESCE(T.SALDO * T.CENAVODA, 0))"
              + "  + COALESCE(T.SALDO * T.CENAKAN, 0) + COALESCE(T.SALDO * T.CENADOP1, 0) + COALESCE(T.SALDO * T.CENADOP2, 0) + COALESCE(CVODJED, 0) "
              + " + (IF(T.SALDO > T.GRANICA AND T.CENA1 <> 0, COALESCE(T.GRANICA * T.CENAVODA, 0) + COALESCE(((T.SALDO - T.GRANICA) * T.CENA1), 0), COALESCE(T.SALDO * T.CENAVODA, 0)) * PDVVODA / 100) "
              + " + COALESCE(T.SALDO * T.CENAKAN * T.PDVKAN / 100, 0) + COALESCE(T.SALDO * T.CENADOP1 * T.PDVDOP1 / 100, 0) + COALESCE(T.SALDO * T.CENADOP2 * T.PDVDOP2 / 100, 0)"
              + "  + COALESCE(CVODJED * PDVVODJED / 100, 0), 2), 0 AS POTRAZ, 0 AS SALDO, T.BROJSTARO, T.BROJSTANJ, T.PAUSAL, T.ODBITNAPOT, (T.BROJSTANJ-T.BROJSTARO+T.PAUSAL-T.ODBITNAPOT) AS POTROSENO"
              + " FROM   (SELECT KS1.DATUM, 0 AS NAL, 0  AS RED, 0 AS GR, 0 AS KAT, U.SIFRA AS ULICA, '' AS NALOG, 0 AS VP, 0 AS KAMATA,"
              + " IF(K1.BRCLAN = 0, IF(K.PROCENAT <> 0, ROUND((KS1.BROJSTANJ - KS1.BROJSTARO + KS1.PAUSAL) * K.PROCENAT / 100, 2), (KS1.BROJSTANJ - KS1.BROJSTARO + KS1.PAUSAL)), "
              + " IF(K.PROCENAT <> 0, ROUND(((KS1.BROJSTANJ - KS1.BROJSTARO + KS1.PAUSAL) * K.PROCENAT / 100) * K1.BRCLAN / K.BRCLAN, 2), ROUND((KS1.BROJSTANJ - KS1.BROJSTARO + KS1.PAUSAL) * K1.BRCLAN / K.BRCLAN, 2))) AS SALDO "
              + " , IF(K.PROCENAT <> 0, ROUND((CVJ.CENA / 2), 2), CVJ.CENA) AS CVODJED, CVJ.PDV AS PDVVODJED, "
              + " CV.GRANICA, CV.CENA1, CV.CENA AS CENAVODA, CK.CENA AS CENAKAN, CD1.CENA AS CENADOP1, CD2.CENA AS CENADOP2, "
              + " CV.PDV AS PDVVODA, CK.PDV AS PDVKAN, CD1.PDV AS PDVDOP1, CD2.PDV AS PDVDOP2, KS1.BROJSTANJ, KS1.BROJSTARO, KS1.PAUSAL, KS1.ODBITNAPOT "
              + " FROM " + izabranaBaza + ".korstanj AS KS1 "
              + " LEFT OUTER JOIN " + izabranaBaza + ".komt AS K ON KS1.KOMTID = K.ID "
              + " LEFT OUTER JOIN " + izabranaBaza + ".komt AS K1 ON KS1.KOMTID = IF((K.BROJKOMTID=0 AND (K.BRCLAN=0 OR K.INDIKATOR='F') ),K1.ID,K1.BROJKOMTID) AND K1.AKTIVAN = 1 "
              + " LEFT OUTER JOIN " + izabranaBaza + ".ulica AS U ON K.ULICAID = U.ID "
              + " LEFT OUTER JOIN " + izabranaBaza + ".cene AS CVJ ON K.CVODJED = CVJ.SIFRA "
              + " LEFT OUTER JOIN " + izabranaBaza + ".cjenovni AS CV ON K.CVODA=CV.ID "
              + " LEFT OUTER JOIN " + izabranaBaza + ".cjenovni AS CD1 ON K.CDOP1=CD1.ID "
              + " LEFT OUTER JOIN " + izabranaBaza + ".cjenovni AS CD2 ON K.CDOP2=CD2.ID "
              + " LEFT OUTER JOIN " + izabranaBaza + ".cjenovni AS CK ON K.CKAN=CK.ID "
              + " WHERE KS1.KOMTID = ? AND K1.AKTIVAN = 1 AND KS1.DATUM NOT IN (SELECT DISTINCT NV.DATD FROM " + izabranaBaza + ".nalvoda AS NV WHERE (NV.KOMTID = ? OR NV.NOSIOCKSID = ?))"
              + ") AS T ORDER BY 1";
    }

      // Both paths end with ORDER BY 1, so these appends sort by date, then NAL, then RBR, all
      // descending.
      sql4 += " DESC";
      sql4 += ", 2 DESC, 3 DESC";
    pom_kartica_mreza = DataCollector.vratiKursorZa(sql4, params5);

    // Report model with the same columns, filled by the loop below in ascending order.
    pom_kartica = new CursorTableModel(pom_kartica_mreza.getColumnNames());
    double saldosaldo = 0;
    // Walks from the oldest row up, adds each row's DUGUJE - POTRAZ rounded to 2 decimals, and
    // stores the running total as SALDO. For example, rows D 100/P 40, D 20/P 0 and D 0/P 50 give
    // 60, 80 and 30.
    for (int i = pom_kartica_mreza.getRowCount() - 1; i >= 0; i--) {//opadajuce
      saldosaldo += NumberUtil.round((pom_kartica_mreza.getDoubleAtCol(i, "DUGUJE") -
              pom_kartica_mreza.getDoubleAtCol(i, "POTRAZ")), 2);

      pom_kartica_mreza.setValueAt(Double.valueOf(NumberUtil.round(saldosaldo, 2)), i, "SALDO");
      // OpomenaBijeljina receives only row 0, the newest, whose SALDO is the closing balance;
      // other reports receive every row, oldest first.
      if (!aReport.equalsIgnoreCase("OpomenaBijeljina") || (aReport.equalsIgnoreCase("OpomenaBijeljina") && (i == 0))) {
        pom_kartica.addRow(pom_kartica_mreza.getRow(i));
      }
    }

    report = aReport;
    naslov = Procedure.vratiNaslovReporta(report, aName);
    paramsMap.put("izv_naslov", naslov);
    komtZaStampu = sifra;

    // Attaches the freshly queried model to the grid before the totals are shown.
    configureTable();
    // Totals are summed over the grid rows, so the opening-balance row counts toward them; the
    // balance field shows DUGUJE minus POTRAZ.
    Map<String, Double> saldaKolona = Procedure.vratiSaldoZaKolone(pom_kartica_mreza, new String[]{"DUGUJE", "POTRAZ", "KAMATA"});
    txtSaldoSaldo.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("DUGUJE") - saldaKolona.get("POTRAZ"), 2)).trim());
    txtSaldoDuguje.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("DUGUJE"), 2)).trim());
    txtSaldoPotraz.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("POTRAZ"), 2)).trim());
    if (opcijaVodovodBijeljina) {
      txtSaldoKamata.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("KAMATA"), 2)).trim());
    }
    PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
    super.printPressed(aControl, aName, aReport);
    SwingUtil.setFocusTo(txtSifra, true);
    SwingUtil.setFocusTo(txtSifra, true);
  }

  /**
   * Copies the inputs to fields. An unparseable code becomes 0, and the dates take whatever
   * Util.strToDate returns; the checks treat null as missing.
   */
  public void saEkrana() {
    sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
    datumOd = Util.strToDate(txtDatumOd.getText().trim());
    datumDo = Util.strToDate(txtDatumDo.getText().trim());
  }

  /**
   * Checks the inputs in screen order up to the control being left. Leaving txtSifra is always
   * accepted, txtDatumOd needs an existing customer, and txtDatumDo also needs a start date. Any
   * other control, such as a report button, needs the full set, with the start not after the end;
   * each failure shows a message and moves focus to the field at fault.
   */
  public boolean unosIspravanDo(Component aControl) {
    if (aControl == txtSifra) {
      return true;
    }
    saEkrana(); // uvek na pocetku za ispravan
    if (sifra == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "\u0160ifru KOMITENTA je neophodno unijeti.");
      SwingUtil.setFocusTo(txtSifra, true);
      return false;
    }
    if (Opcije.komtpred) {
      dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    }
    dodajUslov("SIFRA", sifra);
    // A successful lookup stores komtid, which printPressed relies on for its queries.
    CursorTableModel rs = readTab("komt");
    komtid = rs.isEmpty() ? 0 : rs.getIntAtCol("ID");
    if (komtid == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Ne postoji komitent pod tom \u0161ifrom!");
      SwingUtil.setFocusTo(txtSifra, true);
      return false;
    }
    if (aControl == txtDatumOd) {
      saEkrana();
      return true;
    }
    if (datumOd == null) {
      SwingUtil.prikaziNeispravanUnos(this, "Datum od je neophodno unijeti.");
      SwingUtil.setFocusTo(txtDatumOd, true);
      return false;
    }
    if (aControl == txtDatumDo) {
      return true;
    }
    if (datumDo == null) {
      SwingUtil.prikaziNeispravanUnos(this, "Datum do je neophodno unijeti.");
      SwingUtil.setFocusTo(txtDatumDo, true);
      return false;
    }
    if (datumOd.after(datumDo)) {
      SwingUtil.prikaziNeispravanUnos(this, "Po\u010detni datum mora biti manji od krajnjeg datuma.");
      SwingUtil.setFocusTo(txtDatumOd, true);
      return false;
    }
    return true;
  }

  @Override
  public void onItemSelect(int aRow, int column, boolean aEditMode) {
    // In edit mode focus returns to the code field before the superclass handles the selection.
    if (aEditMode) { 
      SwingUtil.setFocusTo(txtSifra, true);
    }
    super.onItemSelect(aRow, column, aEditMode);
  }
  
  @Override
  public void posleUspeleAkcije() {
    podesiSaldo();
    super.posleUspeleAkcije();
  }

  /**
   * Loads the customer by code, restricted to the company when Opcije.komtpred is set; every field
   * falls back to 0, empty or null when no row exists. It then resolves the place, street, price
   * and KS holder names. naEkran displays these fields, so it must run after this method.
   */
  public boolean citanje() {
    saEkrana(); // uvek na pocetku za ispravan !!!!
    if (Opcije.komtpred) {
      dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    }
    dodajUslov("SIFRA", sifra);
    CursorTableModel rs = readTab("komt");
    slogPronadjen = !rs.isEmpty();
    komtnaziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
    brojilo = slogPronadjen ? rs.getStringAtCol("BROJILO") : "";
    datumbazidarenja = slogPronadjen ? rs.getDateAtCol("DATBAZDARENJA") : null;
    komtid = slogPronadjen ? rs.getIntAtCol("ID") : 0;
    kategorija = slogPronadjen ? rs.getIntAtCol("KATEGORIJA") : 0;
    podkategorija = slogPronadjen ? rs.getIntAtCol("PODKATEGORIJA") : 0;
    mjesto = slogPronadjen ? rs.getIntAtCol("MESTO") : 0;
    ulicaid = slogPronadjen ? rs.getIntAtCol("ULICAID") : 0;
    kucnibr = slogPronadjen ? rs.getStringAtCol("KUCNIBR") : "";
    plomba =  slogPronadjen ? rs.getStringAtCol("BR_PLOMBE") : "";

    brclanova = slogPronadjen ? rs.getIntAtCol("BRCLAN") : 0;
    cvodjed = slogPronadjen ? rs.getIntAtCol("CVODJED") : 0;
    cdop1 = slogPronadjen ? rs.getIntAtCol("CDOP1") : 0;
    cdop2 = slogPronadjen ? rs.getIntAtCol("CDOP2") : 0;
    ckan = slogPronadjen ? rs.getIntAtCol("CKAN") : 0;
    // racCvodjed is true only when OP equals 1.
    racCvodjed = slogPronadjen ? rs.getIntAtCol("OP") == 1 : false;
    datzadocitavanja = slogPronadjen ? rs.getDateAtCol("DATPOSZAD") : null;
    stanje = slogPronadjen ? rs.getDoubleAtCol("BROJSTANJ") : 0;
    if (opcijaVodovodBijeljina) {
      napomena = slogPronadjen ? rs.getStringAtCol("NAPOMENA") : "";
      tuzba = slogPronadjen ? rs.getBoolIntAtCol("TUZBA").booleanValue() : false;
      ugovor = slogPronadjen ? rs.getBoolIntAtCol("UGOVOR").booleanValue() : false;
      socijalno = slogPronadjen ? rs.getIntAtCol("BROSLKUBIK") : 0;
    }
    racDk = slogPronadjen ? rs.getBoolIntAtCol("AKTIVAN").booleanValue() : false;
    if (opcijaVodovodBijeljina) {
      racSep = slogPronadjen ? rs.getBoolIntAtCol("SEPTICKA").booleanValue() : false;
    }
    // Each extra service counts as active when its price id is non-zero.
    racDop1 = cdop1 != 0 ? true : false;
    racDop2 = cdop2 != 0 ? true : false;
    racCkan = ckan != 0 ? true : false;


    // Catalog lookups reuse the ids just read; the names stay empty when either the customer or
    // the catalog row is missing.
    dodajUslov("SIFRA", mjesto); // pronadjimo i nazive u katalozima
    CursorTableModel mesto = readTab("mesto");
    boolean result = !mesto.isEmpty();
    mjestonaziv = result && slogPronadjen ? mesto.getStringAtCol("NAZIV") : "";

    dodajUslov("ID", ulicaid);
    CursorTableModel ulica = readTab("ulica");
    result = !ulica.isEmpty();
    // The street is shown as its code and name joined by " - ".
    ulicanaziv = result && slogPronadjen ? ulica.getStringAtCol("SIFRA") +  " - " + ulica.getStringAtCol("NAZIV") : "";

    dodajUslov("ID", cvodjed);
    CursorTableModel cene = readTab("cene");
    result = !cene.isEmpty();
    cvodjednaziv = result && slogPronadjen ? cene.getStringAtCol("NAZIV") : "";

    // The KS holder is found in two steps: the nosiocks row for this komtid gives NOSIOCID, which
    // is then looked up as a komt ID; without a nosiocks row the lookup uses ID 0.
    dodajUslov("KOMTID", komtid); // naziv i sifra nosioca KS za komitenta
    rs = readTab("nosiocks");
    result = !rs.isEmpty();
    dodajUslov("ID", result ? rs.getIntAtCol("NOSIOCID") : 0);
    rs = readTab("komt");
    result = !rs.isEmpty();
    nosiocKsNaziv = result ? rs.getStringAtCol("NAZIV") : "";
    nosiocKsSifra = result ? rs.getIntAtCol("SIFRA") : 0;
    return slogPronadjen;
  }

  /**
   * Returns false for every call.
   */
  public boolean brisanje() {
    return false;
  }

  /**
   * Copies the fields loaded by citanje to the read-only widgets and blanks them when no customer
   * was found; in that case the typed code is left as it is.
   */
  public void naEkran() {
    if (slogPronadjen) {
      txtSifra.setText(slogPronadjen ? sifra + "": "");
    }
    txtKomitent.setText(slogPronadjen ? komtnaziv : "");
    txtKategorija.setText(slogPronadjen ? kategorija + "": "");
    txtPodkategorija.setText(slogPronadjen ? podkategorija + "": "");
    txtMesto.setText(slogPronadjen ? mjesto + "" : "");
    txtDatBazdarenja.setText(slogPronadjen ? Util.formatDate(datumbazidarenja) : "");
    // The meter reading is cast to int, which drops decimals: 123.7 shows as 123.
    txtStanjeBrojila.setText(slogPronadjen ? (int)stanje +"" : "");
    txtCvodjed.setText(slogPronadjen ? cvodjed + "" : "");
    txtBrclanova.setText(slogPronadjen ? brclanova + "" : "");
    txtBrojilo.setText(slogPronadjen ? brojilo + "" : "");
    txtKucnibr.setText(slogPronadjen ? kucnibr + "" : "");
    txtPlomba.setText(slogPronadjen ? plomba + "" : "");
    txtNosilacKs.setText(slogPronadjen && (nosiocKsSifra != 0) ? nosiocKsSifra + " - " + nosiocKsNaziv : "");
    NazivPoKljucuListener.odreagujZa(txtSifra);
    if (opcijaVodovodBijeljina) {
      txtNapomena.setText(slogPronadjen ? napomena : "");
    }
    txtMestoNatpis.setText(slogPronadjen ? mjestonaziv + "" : "");
    txtUlicaNatpis.setText(slogPronadjen ? ulicanaziv + "" : "");

    // Looks up the price again, this time by SIFRA where citanje used ID, and replaces cvodjed and
    // its name with the result, or with 0 and empty when nothing is found. txtCvodjed was already
    // filled above with the earlier value.
    dodajUslov("SIFRA", cvodjed);
    CursorTableModel cene = readTab("cene");
    boolean result = !cene.isEmpty();
    cvodjed = result && slogPronadjen ? cene.getIntAtCol("SIFRA") : 0;
    cvodjednaziv = result && slogPronadjen ? cene.getStringAtCol("NAZIV") : "";
    txtCvodjedNatpis.setText(result ? cvodjednaziv + "" : "");
    txtDatumZadnjegOcitavanja.setText(slogPronadjen ? Util.formatDate(datzadocitavanja) : "");
    checkAktivan.setSelected(racDk);
    if (opcijaVodovodBijeljina) {
      checkSepticka.setSelected(racSep);
    }
    checkDop1.setSelected(racDop1);
    checkDop2.setSelected(racDop2);
    checkCkan.setSelected(racCkan);
    checkCvodjed.setSelected(racCvodjed);

    if (opcijaVodovodBijeljina) {
      if (tuzba) txtTuzba.setText("TU\u017dBA"); else txtTuzba.setText("");
      if (ugovor) txtUgovor.setText("UGOVOR"); else txtUgovor.setText("");
      // Social cases show the BROSLKUBIK amount in m3; for example, 5 gives SOCIJALNI SLUČAJ 5m3.
      if (socijalno > 0) txtSocijalno.setText("SOCIJALNI SLU\u010cAJ " + socijalno + "m3"); else txtSocijalno.setText("");
    }
  }

  /**
   * Only re-reads the inputs and reapplies the grid setup, and returns true for every call.
   */
  public boolean upis() {
    saEkrana();
    configureTable();
    return true;
  }

  /**opisi tabele */
  @Override
  protected void configureTable() {
    // Before the first query the grid model has no columns, so there is nothing to set up.
    if (pom_kartica_mreza.getColumnCount() == 0) {
      return;
    }
    tblSpisak.setModel(pom_kartica_mreza);
    SwingUtil.setColumn(tblSpisak, "DATUM", 80, 85, 95);
    SwingUtil.setColumn(tblSpisak, "NAL", 20, 40, 100);
    SwingUtil.setColumn(tblSpisak, "RBR", 10, 40, 150);
    SwingUtil.setColumn(tblSpisak, "GR", 20, 30, 50);
    SwingUtil.setColumn(tblSpisak, "KAT", 25, 35, 50);
    SwingUtil.setColumn(tblSpisak, "ULICA", 35, 45, 55);
    SwingUtil.setColumn(tblSpisak, "NALOG", 50, 90, 250);
    SwingUtil.setColumn(tblSpisak, "VP", 10, 30, 80);
    SwingUtil.setColumn(tblSpisak, "KAMATA", 40, 58, 150);
    SwingUtil.setColumn(tblSpisak, "DUGUJE", 30, 58, 150);
    SwingUtil.setColumn(tblSpisak, "POTRAZ", 30, 58, 150);
    SwingUtil.setColumn(tblSpisak, "SALDO", 40, 58, 150);
    SwingUtil.setColumn(tblSpisak, "S_STANJE", 40, 58, 150);
    SwingUtil.setColumn(tblSpisak, "N_STANJE",40, 58, 150);
    // S_ST2 and N_ST2 exist only in the 34 variant's query.
    if(opcijaVodovodBijeljina){
    SwingUtil.setColumn(tblSpisak, "S_ST2", 40, 58, 150);
    SwingUtil.setColumn(tblSpisak, "N_ST2",40, 58, 150);  }    
    SwingUtil.setColumn(tblSpisak, "PAUSAL", 40, 58, 150);
    SwingUtil.setColumn(tblSpisak, "ODBITNAPOT", 40, 58, 150);
    SwingUtil.setColumn(tblSpisak, "POTROSENO", 40, 58, 150);

    super.configureTable();
  }

  /**
   * Header rows of read-only customer data followed by the period row. The 34 variant adds a
   * remarks row and places the lawsuit, contract and social-case fields beside the dates.
   */
  protected void layoutComponentsCenter(Container aContainer) {
    JPanel content1 = createBorderPane();
    JPanel content2 = createGridPane(0, 1);
    JPanel row = createFlowPane() ;
    row.add(SwingUtil.createJLabel("Korisnik:", 67));
    row.add(txtSifra); row.add(txtKomitent);
    content2.add(row);
    row = createFlowPane() ;
    row.add(SwingUtil.createJLabel("Ulica :", 67));
    row.add(txtUlicaNatpis); row.add(SwingUtil.createJLabel("Ku\u0107ni br. :", 65));
    row.add(txtKucnibr);
    row.add(SwingUtil.createJLabel(" ", 30));
    row.add(checkAktivan);row.add(SwingUtil.createJLabel(" ", 11));row.add(checkCvodjed);
    content2.add(row);
    row = createFlowPane() ;
    row.add(SwingUtil.createJLabel("Mjesto:", 67));
    row.add(txtMesto); row.add(txtMestoNatpis);row.add(SwingUtil.createJLabel("Dat ba\u017e.:", 65));
    row.add(txtDatBazdarenja);
    row.add(SwingUtil.createJLabel(" ", 30));
    row.add(checkDop1);row.add(SwingUtil.createJLabel(" ", 11));row.add(checkDop2);
    content2.add(row);
    row = createFlowPane() ;
    row.add(SwingUtil.createJLabel("Brojilo:", 67));
    row.add(txtBrojilo);row.add(SwingUtil.createJLabel("KS:", 29));
    row.add(txtNosilacKs);row.add(SwingUtil.createJLabel("Stanje:", 65));
    row.add(txtStanjeBrojila);
    row.add(SwingUtil.createJLabel(" ", 30));
    row.add(checkCkan);
    if(opcijaVodovodBijeljina)row.add(checkSepticka);
    content2.add(row);
    row = createFlowPane() ;
    row.add(SwingUtil.createJLabel("Tip.vod.Jed:", 67));
    row.add(txtCvodjed);row.add(txtCvodjedNatpis);
    row.add(SwingUtil.createJLabel("Dat.P.Zad:", 58));
    row.add(txtDatumZadnjegOcitavanja);row.add(SwingUtil.createJLabel("Plomba:", 65));
    row.add(txtPlomba);row.add(SwingUtil.createJLabel("Kat:", 31));
    row.add(txtKategorija);row.add(SwingUtil.createJLabel("P. Kat.:", 48));
    row.add(txtPodkategorija);row.add(SwingUtil.createJLabel("\u010cl.:", 27));
    row.add(txtBrclanova);
    content2.add(row);
    if (opcijaVodovodBijeljina) {
      row = createFlowPane() ;
      row.add(SwingUtil.createJLabel("Napomena:", 67));
      row.add(txtNapomena);
      content2.add(row);
    }
    row = createFlowPane() ;
    row.add(SwingUtil.createJLabel("Datum od:", 67));
    row.add(txtDatumOd);row.add(SwingUtil.createJLabel("do:", 119));
    row.add(txtDatumDo);
    if(opcijaVodovodBijeljina){
    row.add(SwingUtil.createJLabel("    ", 49));
    row.add(txtTuzba);row.add(txtUgovor);row.add(txtSocijalno);
    content2.add(row);
    }
    content2.add(row);
    content1.add(content2, BorderLayout.WEST);
    aContainer.add(content1);
  }

  /**
   * Bottom strip: the printer button on the left and, on the right, a two-row grid of total
   * captions over the total fields. The interest pair appears only in the 34 variant, which also
   * uses a narrower left spacer.
   */
  protected void layoutComponentsSaldo(Container aContainer) {
    JPanel panelGlavni = createBorderPane();
    JPanel panelDugme = createBorderPane();
    JPanel panelSalda = createGridPane(2, 1);
    JPanel row  = createFlowPane() ;
    row.add(SwingUtil.createJLabel("", opcijaVodovodBijeljina ? 200 : 270));
    if (opcijaVodovodBijeljina) {
      row.add(lblKamata);
    }
    row.add(SwingUtil.createJLabel("Duguje", txtSaldoDuguje, 12, Color.red));
    row.add(SwingUtil.createJLabel("Potrazuje", txtSaldoPotraz, 12, Color.red));
    row.add(SwingUtil.createJLabel("Saldo", txtSaldoSaldo, 12, Color.red));
    row.add(SwingUtil.createJLabel(" ", 370));
    panelSalda.add(row);
    row  = createFlowPane() ;
    row.add(SwingUtil.createJLabel("", opcijaVodovodBijeljina ? 200 : 270));
    if (opcijaVodovodBijeljina) {
      row.add(txtSaldoKamata);
    }
    row.add(txtSaldoDuguje); row.add(txtSaldoPotraz); row.add(txtSaldoSaldo);row.add(SwingUtil.createJLabel(" ", 370));
    panelSalda.add(row);
    panelDugme.add(SwingUtil.createJLabel("", 1), BorderLayout.NORTH);
    panelDugme.add(createButton(new StampacAction(this, "\u0160tampa\u010d", txtSifra)), BorderLayout.SOUTH);
    panelGlavni.add(panelDugme, BorderLayout.WEST);
    panelGlavni.add(panelSalda, BorderLayout.EAST);
    aContainer.add(panelGlavni);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    txtDatumOd.setText("01.01." +comboIzborBazaTekucaGodina.getSelectedItem());
    txtDatumDo.setText("31.12." +comboIzborBazaTekucaGodina.getSelectedItem());
  }
}
