/*
 * Collects an organisational unit code, an order type letter and an order number, checks them
 * against the skla table, and prints a travel order report. The checks in unosIspravanDo run in
 * field order and stop at the control passed in, so a focus listener checks only the fields placed
 * before that control. printPressed runs the full check, which also refreshes the cached values
 * through saEkrana. It then reads the unit's details and the order id, picks a report by order
 * type and logo option, and hands a query with its parameters to PokreniReport once the print
 * dialog is confirmed.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Izvjestaj putni nalog. 
 * 
 */
public class IzvPutniNalog extends IzvjestajFrame {
  
  private JTextField txtSifras;
  private JTextField txtSifrasNatpis;
  /**
   * Order type letter as last read by saEkrana, kept trimmed; empty until the first read.
   */
  private String vrstanaloga="";
  private JTextField txtBrNaloga;
  private JTextField txtVrstaNaloga;
  /**
   * Unit code parsed from txtSifras, 0 when the text is empty or not a number.
   */
  private int sifras=0;
  /**
   * ID of the skla row found for sifras during validation, 0 when no row matched.
   */
  private int sklaid=0;
  private int brnaloga=0;
  /**
   * When true, the next validation moves focus to the order number field and clears the flag
   * again.
   */
  private boolean poziv = false;
  
  private static final long serialVersionUID = 1L;
  
    /**
   * Konstruktor
   *
   * @param app objekat glavne aplikacije
   */
  public IzvPutniNalog(Application app) {
    super(app);
    setTitle("Putni nalog");
    pack();
  }
  
    /**
     * Opens the form with the three entries filled in as text, so a unit code of 5 shows as "5";
     * they are parsed back to numbers only when validation calls saEkrana.
     */
    public IzvPutniNalog(Application app, int aOrg, String aVrstaNaloga, int aBrnaloga) {
    super(app);
    setTitle("Putni nalog");
    this.txtSifras.setText("" + aOrg);
    this.txtVrstaNaloga.setText("" + aVrstaNaloga);
    this.txtBrNaloga.setText("" + aBrnaloga);
    pack();
  }

  /**
   * Inicijalizacija komponenti
   */
  protected void initComponents() {   
    
    txtSifras = SwingUtil.createSelectAllTextField(50, true, SwingConstants.RIGHT);
    txtSifras.setDocument(new NumberDocument(3));
    txtSifras.addFocusListener(new ProveraUnosaListener(this));
    txtSifrasNatpis = SwingUtil.createReadOnlyTextField(220);
    // Looks up NAZIV in SKLA by SIFRA for the entered code and shows it in the read-only field
    // beside it.
    txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
    txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));
        
    txtVrstaNaloga = SwingUtil.createSelectAllTextField(20, true);
    txtVrstaNaloga.addFocusListener(new ProveraUnosaListener(this));
    txtVrstaNaloga.setDocument(new StringDocument(1));
    
    txtBrNaloga = SwingUtil.createSelectAllTextField(63, true, SwingConstants.RIGHT);
    txtBrNaloga.setDocument(new NumberDocument(9));
    txtBrNaloga.addFocusListener(new ProveraUnosaListener(this));
        
  }
    
  /**
   * Smjesta komponente u istocni (desni) panel dijaloga
   *
   * @param container panel
   */
  protected void layoutComponentsEast(Container container) {
    // One cell holding the single print button.
    JPanel content = createGridPane(1, 1);
    
    boolean opcija_logo = Opcija.ukljuceno(Opcija.LOGO_NA_PORESKOJ_FAKTURI);
    // Picks the report name for the print button by the logo option; printPressed may replace it
    // according to the order type.
    content.add(createButton(new IzvStampaPodatakaAction(this, "Putni nalog ", opcija_logo ? "IzvPutniNalog30logo" : "IzvPutniNalog30")));
    
    container.add(content);
  }

  /**
   * Smjesta komponente u sjeverni (gornji) panel dijaloga. Ovaj metod nije implementiran.
   *
   * @param container panel
   */
  protected void layoutComponentsNorth(Container container) {
  }

  /**
   * Smjesta komponente u juzni (donji) panel dijaloga. Ovaj metod nije implementiran.
   *
   * @param container panel
   */
  protected void layoutComponentsSouth(Container container) {
  }

  
  /**
   * Smjesta komponente u zapadni (lijevi) panel dijaloga
   *
   * @param container panel
   */
  protected void layoutComponentsWest(Container container) {
    // Three rows, one per entry, each with a label 90 wide.
    JPanel content = createGridPane(3, 1);
    
    JPanel row = createFlowPane();
    row.add(SwingUtil.createJLabel("Org.jedinica:", 90));
    row.add(txtSifras);
    row.add(txtSifrasNatpis);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Oznaka(G,M,T,P):", 90));
    row.add(txtVrstaNaloga);
    content.add(row);
    
    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Broj naloga:", 90));
    row.add(txtBrNaloga);
    content.add(row);
    
    container.add(content);
  }
  
   /**
   * Dohvata vrijednosti iz svih kontrola. Unosi se pretvaraju u brojeve.
   */
  public void saEkrana() {
    // Empty or non-numeric text becomes 0 here, which the checks below then reject as a missing
    // value.
    sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
    vrstanaloga = txtVrstaNaloga.getText().trim();
    brnaloga = NumberUtil.strToIntDef(txtBrNaloga.getText().trim(), 0); 
  }
  
  /**
   * Vrsi validaciju unosa
   *
   * @param aControl kontrola ciji unos se provjerava
   * @return true ako je unos ispravan, false u suprotnom
   */
  public boolean unosIspravanDo(Component aControl) {
    if (poziv) {
      txtBrNaloga.requestFocusInWindow();
      poziv = false;
    }    
    // Each check returns true as soon as aControl is reached, so a control's own value is checked
    // only when a later control or the print action asks; leaving the code field checks nothing.
    if (aControl == txtSifras){
      return true;
    } 
    
    saEkrana();

    // A code of 0 means nothing usable was typed, so the unit lookup is skipped.
    if (sifras == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
      SwingUtil.setFocusTo(txtSifras, true);
      return false;
    }
    // Looks up the unit by company code and entered code; no matching row leaves sklaid at 0 and
    // is reported as an unknown unit.
    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    dodajUslov("SIFRA", sifras);
    CursorTableModel rs = readTab("skla");
    sklaid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
    if (sklaid == 0){ 
      SwingUtil.prikaziNeispravanUnos(this, "Ne postoji organizociona jedinica pod tom šifrom!");
      SwingUtil.setFocusTo(txtSifras, true);
      return false;
    }
    
    if (aControl == txtVrstaNaloga){
      return true;
    }
    // The letter is compared case-insensitively, so "g" and "G" both pass; anything other than G,
    // M, P or T is rejected, an empty field included.
    if (!"M".equalsIgnoreCase(vrstanaloga) && !"G".equalsIgnoreCase(vrstanaloga) && !"P".equalsIgnoreCase(vrstanaloga) && !"T".equalsIgnoreCase(vrstanaloga)) {
      SwingUtil.prikaziNeispravanUnos(this, " Unesite G za putni nalog u gradskom i prigradskom saobraćaju, M za putni nalog za međugradski saobraćaj, P putni nalog za putničko vozilo ili T za teretno vozilo! ");
      SwingUtil.setFocusTo(txtVrstaNaloga, true);
      return false;
    }
    
    if (aControl == txtBrNaloga){
      return true;
    }
    
    // Order number 0 covers both an empty and a non-numeric entry.
    if (brnaloga == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Unesite broj putnog naloga.");
      SwingUtil.setFocusTo(txtBrNaloga, true);
      return false;
    }
    return true;
  }
  
  /**
   * Generise izvjestaj
   *
   * @param aControl kontrola do koje se provjerava unos
   * @param name naziv izvjestaja koji se prikazuje na ekranu
   * @param aReport naziv izvjestaja
   */
  public void printPressed(Component aControl, String name, String aReport) {
        
    // Full validation refreshes sifras, vrstanaloga and brnaloga, which the rest of this method
    // reads.
    if (!unosIspravanDo(aControl)) return;
    
    // Reads the unit row again for the report header; when no row comes back, the name, ID number,
    // phone, place and address go in as empty strings.
    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    dodajUslov("SIFRA", sifras);
    CursorTableModel rs = readTab("skla");
    boolean result = !rs.isEmpty();
    
    int sklaid = result ? rs.getIntAtCol("ID") : 0;
    String naziv_skladista = result ? rs.getStringAtCol("NAZIV") : "";
     
    boolean opcija_logo = Opcija.ukljuceno(Opcija.LOGO_NA_PORESKOJ_FAKTURI);
    // The logo file name comes from the option's description when the option is on and the
    // description is not empty, otherwise "logo_vozila".
    String opcija_logoFile = opcija_logo && Opcija.opis(Opcija.LOGO_NA_PORESKOJ_FAKTURI).length() > 0 ? Opcija.opis(Opcija.LOGO_NA_PORESKOJ_FAKTURI) : "logo_vozila";
    
    // G, T and P each choose their own report, with a logo variant when the option is on; for M
    // the name passed in by the caller stays. Example: type "t" with the logo off gives
    // "IzvPutniNalog10Skla".
    if (vrstanaloga.equalsIgnoreCase("G")) {
      aReport = opcija_logo ? "IzvPutniNalog40logo" : "IzvPutniNalog40";
    } 
    if (vrstanaloga.equalsIgnoreCase("T")) {
      aReport = opcija_logo ? "IzvPutniNalog10logo" : "IzvPutniNalog10Skla";
    } 
     if (vrstanaloga.equalsIgnoreCase("P")) {
      aReport = opcija_logo ? "IzvPutniNalog20logo" : "IzvPutniNalog20Skla";
    } 
    
    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("sifra_skladista", sifras);
    paramsMap.put("naziv_skladista", naziv_skladista);
    paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
    paramsMap.put("identbroj_skladista", result ? rs.getStringAtCol("IDENTBROJ") : "");
    paramsMap.put("telefon_skladista", result ? rs.getStringAtCol("TEL") : "");
    paramsMap.put("mjesto_skladista", result ? rs.getStringAtCol("MJESTO") : "");
    paramsMap.put("adresa_skladista", result ? rs.getStringAtCol("ADRESA") : "");
    
    paramsMap.put("label", "Potpis vozača :");
    paramsMap.put("label", "Potpis lica ovlašćenog za izdavanje putnog naloga :"); 

    if (opcija_logo) {
      // Builds a backslash path under Opcije.staragod: with forward slashes turned into
      // backslashes, a base of "C:/app/" and the file "logo_vozila" give
      // "C:\app\gif\logo_vozila.gif".
      paramsMap.put("logo_vozila", new String(Opcije.staragod.replace('/', '\\') + "gif\\" + opcija_logoFile + ".gif"));
    }
    
    StampaDialog sd = new StampaDialog(application.getMainFrame(), aReport, name);
    // The report runs only when the print dialog is confirmed; the title chosen in the dialog goes
    // in as izv_naslov.
    if (sd.execute()) {
      paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
      ArrayList<Object> params = new ArrayList<>();
      // Finds the travel order header by unit id, type letter and number; when none matches, id 0
      // is bound to the query's placeholder.
      dodajUslov("SKLAID", sklaid);
      dodajUslov("VRSTANALOGA", vrstanaloga);
      dodajUslov("BRNALOGA", brnaloga);
      rs = readTab("putninalog");
      int putninalogid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
      params.add(new Integer(putninalogid));
      // Left joins keep the header row even without lines, vehicle, trailer or crew, and give one
      // row per order line sorted by RBR. Drivers one to six come out as NAZIV to NAZIV5 and
      // conductors one to six as NAZIV11 to NAZIV16, each as surname then first name.
      String sql = "SELECT S.SIFRA AS SIFRAS,M.SIFRA,M.NAZIV AS MJESTO, PS .RELACIJA,PS .OPISREL,P.BRNALOGA,PS.RBR, PS.KM, V.SIFRA AS VOZILO,P.VRSTAPREVOZA,V.MARKA AS MARKA,V.REGOZNAKA AS REGOZNAKA,V.BROJSJEDISTA,V.GARAZNIBROJ,V.VRSTAVOZILA AS TIP,V.SOPSTVENAMASA,V.UKUPNAMASA,VP.SOPSTVENAMASA AS SOPSTVENAMASAPRIKOL,VP.UKUPNAMASA AS UKUPNAMASAPRIKOL,VP.NOSIVOST AS NOSIVOSTPRIKOL,VP.SIFRA AS SIFRAPRIKOL,VP.REGOZNAKA AS REGPRIKOLICE,VP.MARKA AS MARKAPRIKOL,V.NOSIVOST,S.NAZIV AS NAZIV_SKLADISTA,CONCAT(VO.PREZIME,' ',VO.IME)NAZIV,CONCAT(K1.PREZIME,' ',K1.IME)NAZIV11,CONCAT(VOZ.PREZIME,' ',VOZ.IME)NAZIV1,CONCAT(VOZA.PREZIME,' ',VOZA.IME)NAZIV2,CONCAT(V4.PREZIME,' ',V4.IME)NAZIV3,CONCAT(V5.PREZIME,' ',V5.IME)NAZIV4,CONCAT(V6.PREZIME,' ',V6.IME)NAZIV5, "
        + " CONCAT(K2.PREZIME,' ',K2.IME)NAZIV12,CONCAT(K3.PREZIME,' ',K3.IME)NAZIV13,CONCAT(K4.PREZIME,' ',K4.IME)NAZIV14,CONCAT(K5.PREZIME,' ',K5.IME)NAZIV15,CONCAT(K6.PREZIME,' ',K6.IME)NAZIV16, "
        + "P.DATUM,PS.DATUMPOLASKA,PS.POCETNAKM,PS.POLAZAKSAT,PS.POLAZAKMIN,PS.ODMORSATOD,PS.ODMORMINOD,PS.ODMORSATDO,PS.ODMORMINDO,PS.DATUMDOLASKA,PS.ZAVRSNIKM,PS.DOLAZAKSAT,PS.DOLAZAKMIN,PS.GORIVO,V.REGOZNAKA AS REGISTRACIJA_VOZILA "
        + "  FROM putninalog as P  LEFT OUTER JOIN putninalogs AS PS ON PS.PUTNINALOGID = P.ID LEFT OUTER JOIN skla AS S ON S.ID=P.SKLAID left outer join mesto AS M on M.SIFRA = PS.MJESTO left outer join vozilo AS V ON V.ID = P.VOZILOID left outer join prikljucnovozilo AS VP on VP.id = P.PRIKLJUCNOVOZILOID left outer join vozaci AS VO ON VO.ID = P.VOZAC1ID left outer join vozaci AS VOZA ON VOZA.ID = P.VOZAC3ID left outer join vozaci AS VOZ ON VOZ.ID = P.VOZAC2ID left outer join vozaci AS V4 ON V4.ID = P.VOZAC4ID left outer join vozaci AS V5 ON V5.ID = P.VOZAC5ID left outer join vozaci AS V6 ON V6.ID = P.VOZAC6ID left outer join ostaliclanovip AS  K1 ON K1.ID = P.KONDUKTER1ID left outer join ostaliclanovip AS K3 ON K3.ID = P.KONDUKTER3ID left outer join ostaliclanovip AS K2 ON K2.ID = P.KONDUKTER2ID left outer join ostaliclanovip AS K4 ON K4.ID = P.KONDUKTER4ID left outer join ostaliclanovip AS K5 ON K5.ID = P.KONDUKTER5ID left outer join ostaliclanovip AS K6 ON K6.ID = P.KONDUKTER6ID left outer join tipvozila AS T on T.SIFRA = V.TIP where P.ID = ?  order BY PS.RBR ";
      // The printer choice and its option from the dialog decide how the report is output.
      new PokreniReport(aReport, sql, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
    }
  }
}
