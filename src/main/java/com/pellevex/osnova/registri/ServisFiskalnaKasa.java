/*
 * Builds a window that sends commands and report requests to a fiscal device tied to a chosen
 * warehouse, and that loads article and sales data back into local reports. The warehouse code and
 * a date range are typed in the north panel. Validation looks up the warehouse id, and leaving the
 * start-date field rebuilds the south panel of buttons for the device kind it finds. That kind is
 * worked out in the same way in layoutComponentsSouth and printPressed: first from the
 * FISKALNA_KASA option and the warehouse's VRSTA_SKLADISTA, then overridden by a fis_lok row for
 * this warehouse and computer. Each button carries a code that printPressed matches in order to
 * write a text or XML command file, insert a row into a table of the digit_baza database, or run a
 * report.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.commands.TextPrinter;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.CopyFile;
import com.pellevex.basetools.ui.IzborBrojaDialog;
import com.pellevex.basetools.ui.IznosDialog;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.XmlWriter;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Extends IzvjestajFrame, whose layout hooks, panelS, dodajUslov, readTab and insertTab are used
 * here. The north hook places the inputs, and the south hook places the device buttons.
 */
public class ServisFiskalnaKasa extends IzvjestajFrame {

  private static final long serialVersionUID = 6247611319750472914L;
  /**
   * The date fields use DateDocument. saEkrana parses their text, and the result may be null,
   * which the order check in unosIspravanDo lets through.
   */
  private JTextField txtDatumOd, txtDatumDo;
  /**
   * txtSifrasNatpis and txtSifrasVrsta are read-only and are filled by the lookup listeners. An
   * empty txtSifrasNatpis is how unosIspravanDo detects an unknown code. txtSifrasVrsta decides
   * whether option names are matched by prefix or by suffix.
   */
  private JTextField txtSifras, txtSifrasNatpis, txtSifrasVrsta, txtPodnozje;

  /**
   * Set only by saEkrana. Each stays null while its field text does not parse as a date.
   */
  private Date datumOd = null, datumDo = null;
  /**
   * sifras is the typed warehouse code, and it is 0 when the text is empty or not a number. sklaid
   * is the SKLA row ID found for that code, 0 when none is found. sklaid filters the fis_lok
   * lookup in both layoutComponentsSouth and printPressed.
   */
  private int sifras = 0, sklaid = 0;
  /**
   * Trimmed footer text, read by saEkrana whether or not its row is shown, and sent by the
   * podnozje command.
   */
  private String podnozje;

  public ServisFiskalnaKasa(Application aApp) {
    super(aApp);

    setTitle("Fiskalna Kasa");
    pack();
  }

  /**
   * Creates the input fields and wires their listeners. The layout methods read txtSifrasVrsta, so
   * this must have run before either of them.
   */
  protected void initComponents() {
    txtSifras = SwingUtil.createSelectAllTextField(35, true, 4);
    txtSifras.addFocusListener(new ProveraUnosaListener(this));
    // The code field is held by NumberDocument(3). saEkrana turns any text it cannot parse,
    // including an empty field, into 0.
    txtSifras.setDocument(new NumberDocument(3));
    txtSifrasNatpis = SwingUtil.createReadOnlyTextField(379);
    // Fills txtSifrasNatpis with the NAZIV of the SKLA row whose SIFRA matches the typed code.
    // unosIspravanDo rejects the input while this name is empty.
    txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
    txtSifrasVrsta = SwingUtil.createReadOnlyTextField(30);
    // Second lookup on the same field fills txtSifrasVrsta from VRSTA_SKLADISTA. The value "M"
    // switches every device flag from suffix matching to prefix matching of the option name.
    txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasVrsta, "SKLA", "SIFRA", "VRSTA_SKLADISTA"));
    txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));

    txtDatumOd = SwingUtil.createSelectAllTextField(75, true);
    txtDatumOd.setDocument(new DateDocument());
    // The ProveraUnosaListener is registered with this frame. unosIspravanDo tells the fields
    // apart by reference, and leaving txtDatumOd rebuilds the button panel.
    txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
    txtDatumDo = SwingUtil.createSelectAllTextField(75, true);
    txtDatumDo.setDocument(new DateDocument());
    txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
  	
    // Input for the footer command. It is placed on screen only when fisk_me is true.
    txtPodnozje = SwingUtil.createSelectAllTextField(261, true);
    txtPodnozje.addFocusListener(new ProveraUnosaListener(this));
    txtPodnozje.setDocument(new StringDocument(32));
  }

  protected void layoutComponentsEast(Container aContainer) {
    
  }

  /**
   * Stacks the warehouse row, the date row and, for fisk_me only, a footer row.
   */
  protected void layoutComponentsNorth(Container aContainer) {
		// Each flag is false when FISKALNA_KASA is off. Otherwise the upper-cased option name is
		// tested for the device prefix when the warehouse kind is "M", and for the same letters as
		// a suffix in any other case. Example: a name "GATR" sets fisk_galeb for kind "M", but
		// sets fisk_tring for any other kind.
		boolean fisk_galeb = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("GA") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("GA") : false;
		boolean fisk_tring = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("TR") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("TR") : false;
		boolean fisk_digit = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("DI") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("DI") : false;
		boolean fisk_kimtek = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("KI") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("KI") : false;
		boolean fisk_datecs = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("DA") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("DA") : false;
		boolean fisk_tring_brcko = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("TB") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("TB") : false;
		// fisk_me is true when none of these six flags is set. fisk_fm is not computed here, so an
		// option that matches only the FM letters also yields fisk_me, and the footer row is
		// shown. The podnozje command later formats that footer for fisk_fm.
		boolean fisk_me = !(fisk_galeb)&&!(fisk_digit)&&!(fisk_tring)&&!(fisk_kimtek)&&!(fisk_datecs)&&!(fisk_tring_brcko);
    
    JPanel content = createGridPane(0, 1);
    JPanel row = createFlowPane();

    row.add(SwingUtil.createJLabel("Skladište:", 70));
    row.add(txtSifras);
    row.add(txtSifrasNatpis);
    row.add(txtSifrasVrsta);
    content.add(row);

    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Datum od:", 70));
    row.add(txtDatumOd);
    row.add(SwingUtil.createJLabel("do:"));
    row.add(txtDatumDo);
    content.add(row);
    
    // The footer row is optional. The other two rows are always present.
    if (fisk_me){
    	row = createFlowPane();
    	row.add(SwingUtil.createJLabel("Podnožje:", 70));
    	row.add(txtPodnozje);
    	content.add(row);
    }
    
    aContainer.add(content);
  }

  /**
   * Builds the grid of command buttons for the detected device. Each IzvStampaPodatakaAction pairs
   * a label with a code string, and printPressed matches both. The method runs during layout and
   * again from unosIspravanDo, so the buttons follow the current warehouse.
   */
  protected void layoutComponentsSouth(Container aContainer) {
    // Same option-based flags as layoutComponentsNorth, plus fisk_fm. printPressed repeats this
    // exact derivation, so the codes on the buttons and the branches taken agree.
    boolean fisk_galeb = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("GA") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("GA") : false;
    boolean fisk_digit = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("DI") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("DI") : false;
    boolean fisk_fm = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("FM") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("FM") : false;
    boolean fisk_tring = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("TR") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("TR") : false;
    boolean fisk_kimtek = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("KI") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("KI") : false;
    boolean fisk_datecs = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("DA") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("DA") : false;
    boolean fisk_tring_brcko = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("TB") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("TB") : false;

    // fis_lok is filtered by the current sklaid and this computer's name. Before unosIspravanDo
    // has found a warehouse, sklaid is still 0.
    dodajUslov("SKLAID", sklaid);
		dodajUslov("RACUNAR", Procedure.computername);
		CursorTableModel fis_lok = readTab("fis_lok");
		// When a fis_lok row exists, its STAMPAC value replaces every flag, so the option-based
		// values count only when there is no row. Example: STAMPAC "tr" makes fisk_tring true and
		// clears all others, even if the option name ended in "GA".
		fisk_galeb = !(fis_lok.isEmpty()) ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("GA") : fisk_galeb;
		fisk_digit = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("DI") : fisk_digit;
		fisk_fm = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("FM") : fisk_fm;
		fisk_tring = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("TR") : fisk_tring;
		fisk_kimtek = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("KI") : fisk_kimtek;
		fisk_datecs = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("DA") : fisk_datecs;
		fisk_tring_brcko = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("TB") : fisk_tring_brcko;

    // Two columns, and the row count fits the button count. fisk_galeb gets four buttons in 2
    // rows. Either tring flag gets six buttons, Z, X, Depozit, periodic and the two duplicates, in
    // 3 rows. Every other case gets 5 rows.
    JPanel content = createGridPane(fisk_galeb ? 2 : (fisk_tring || fisk_tring_brcko ? 3 : 5), 2);

    // The nested ternary checks the flags in a fixed order, and the first true flag picks the
    // code. fisk_galeb sends 90, fisk_digit 4, either tring flag tringDnevni, fisk_kimtek
    // kimtek_Z, fisk_datecs 0, and any other case 1.
    content.add(createButton(new IzvStampaPodatakaAction(this, "Kratki Z - izvještaj (Dnevni izvještaj)", fisk_galeb ? "90" : fisk_digit ? "4" : (fisk_tring || fisk_tring_brcko ? "tringDnevni" : (fisk_kimtek ? "kimtek_Z" : (fisk_datecs ? "0" : "1")))))); //zakljucak dana
    // Same order as the Z button: 80, 5, tringPresek, kimtek_X, 2, and 3 for any other case.
    content.add(createButton(new IzvStampaPodatakaAction(this, "Kratki X - izvještaj (Presjek stanja)", fisk_galeb ? "80" : fisk_digit ? "5" : (fisk_tring || fisk_tring_brcko ? "tringPresek" : (fisk_kimtek ? "kimtek_X" : (fisk_datecs ? "2" : "3")))))); //presjek stanja fiskalne kase
    // Only fisk_digit gets the greske button. printPressed handles it by deleting all rows from
    // four tables of the digit database.
    if (fisk_digit) content.add(createButton(new IzvStampaPodatakaAction(this, "Očisti greške", "greske"))); //Ocisti greske
    // fisk_galeb, fisk_fm, fisk_datecs and the default all share the code "depozit". printPressed
    // then formats the deposit line differently for each of these flags.
    content.add(createButton(new IzvStampaPodatakaAction(this, "Depozit", fisk_digit ? "digitDepozit" : (fisk_tring || fisk_tring_brcko ? "tringDepozit" : (fisk_kimtek ? "kimtek_Depozit" : "depozit"))))); //depozit
    // No periodic button is added for fisk_digit or fisk_datecs. Otherwise fisk_galeb sends 100,
    // fisk_fm 6, either tring flag tringPeriodicni, fisk_kimtek kimtekPeriodicni, and any other
    // case 5.
    if (!(fisk_digit || fisk_datecs)) content.add(createButton(new IzvStampaPodatakaAction(this, "Periodični izvještaj datum od - do", fisk_galeb ? "100" : (fisk_digit || fisk_fm) ? "6" : (fisk_tring || fisk_tring_brcko ? "tringPeriodicni" : (fisk_kimtek ? "kimtekPeriodicni" : "5"))))); //periodicni izvještaj
    
    // Added only when no flag other than fisk_fm is set. The codes sent here are dijagnostika,
    // podnozje, FiskArtikli and FiskProdaja.
    if (!(fisk_galeb || fisk_digit || fisk_tring || fisk_kimtek || fisk_datecs || fisk_tring_brcko)){
	    content.add(createButton(new IzvStampaPodatakaAction(this, "Dijagnostika", fisk_digit ? "16" : "dijagnostika"))); //dijagnostika
	    content.add(fisk_digit ? SwingUtil.createJLabel(" ") : createButton(new IzvStampaPodatakaAction(this, "Upis podnožja", "podnozje"))); //podnozje
	    // After the six buttons above, the two blank labels fill a whole grid row, so the two
	    // evidence reports share the fifth row.
	    content.add(SwingUtil.createJLabel(" "));
	    content.add(SwingUtil.createJLabel(" "));
	    content.add(createButton(new IzvStampaPodatakaAction(this, "Izvještaj artikala", fisk_digit ? "12" : "FiskArtikli"))); //izvjestaj artikala
	    content.add(createButton(new IzvStampaPodatakaAction(this, "Izvještaj prodaje", fisk_digit ? "17" : "FiskProdaja"))); //izvjestaj prodaje
    }
    
    // Duplicate-receipt buttons appear for fisk_datecs, either tring flag and fisk_fm. The code
    // suffix, Datecs, Tring or Fm, picks the printPressed branch that asks for the receipt number.
    if (fisk_datecs || fisk_tring || fisk_fm || fisk_tring_brcko){
    	content.add(createButton(new IzvStampaPodatakaAction(this, "Duplikat fiskalnog računa", fisk_datecs ? "dfrDatecs" : ((fisk_tring || fisk_tring_brcko) ? "dfrTring" : "dfrFm"))));
    	content.add(createButton(new IzvStampaPodatakaAction(this, "Duplikat reklamiranog računa", fisk_datecs ? "drrDatecs" : ((fisk_tring || fisk_tring_brcko) ?  "drrTring" : "drrFm"))));
    }
    aContainer.add(content);
  }

  protected void layoutComponentsWest(Container aContainer) {
    
  }


  /**
   * Metoda računa odlazne vrijednosti atributa.
   */
  public void saEkrana() {
    // An empty or non-numeric code gives 0, which unosIspravanDo rejects for every control after
    // the code field.
    sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
    datumOd = Util.strToDate(txtDatumOd.getText().trim());
    datumDo = Util.strToDate(txtDatumDo.getText().trim());
    // saEkrana copies the screen into the shared fields. It runs on every validation and again
    // before a command is built, so printPressed reads what the screen shows at that moment.
    podnozje = txtPodnozje.getText().trim();
  }

  /**
   * Validates the form up to the control aControl. On failure it shows a message, moves focus back
   * and returns false. Past the code field, each call also reloads sklaid from SKLA, so later
   * fis_lok lookups follow the typed warehouse.
   */
  public boolean unosIspravanDo(Component aControl) {
    saEkrana();

    // Leaving the code field itself always passes, even when the code is empty or unknown. The
    // code is checked once focus reaches any later control.
    if (aControl == txtSifras)
      return true;

    // Code 0 covers both an empty field and text that could not be parsed.
    if (sifras == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Šifru skladišta je neophodno unijeti.");
      SwingUtil.setFocusTo(txtSifras, true);
      return false;
    }
    // SKLA is read for this company and the typed code. When no row is found, sklaid falls to 0,
    // and that 0 then filters fis_lok.
    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    dodajUslov("SIFRA", sifras);
    CursorTableModel rs = readTab("skla");
    boolean result = !(rs.isEmpty());
    
    sklaid = result ? rs.getIntAtCol("ID") : 0;

    // The name field is the test for a known code: while it is empty the input is rejected and
    // focus returns to the code.
    if (txtSifrasNatpis.getText().length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru skladišta.");
      SwingUtil.setFocusTo(txtSifras, true);
      return false;
    }

    // panelS is emptied first so the rebuilt buttons do not sit beside the old ones.
    // layoutComponentsSouth then re-reads the flags with the sklaid just found, and pack resizes
    // the window for the new button count.
    if (aControl == txtDatumOd){
      panelS.removeAll();
      layoutComponentsSouth(panelS);
      pack();
      return true;
    }

    // Leaving the end date skips the order check. That check runs when a periodic report is
    // pressed.
    if (aControl == txtDatumDo) 
      return true;

    // The order check runs only for a control other than the three fields, as when printPressed
    // validates periodic reports. A null date skips it.
    if (datumOd != null && datumDo != null && datumOd.after(datumDo)) {
      // Example: a start on day 10 and an end on day 3 of the same month make after() true, so the
      // message shows and focus returns to the start date.
      SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
      SwingUtil.setFocusTo(txtDatumOd, true);
      return false;
    }
      	
    return true;
  }
  
  /**
   * Runs the command behind the button with label aName and code aReport. It re-detects the device
   * the same way as layoutComponentsSouth and resolves the destination folder. It then takes one
   * branch per code: most branches write a file locally and copy it into that folder, and several
   * return early when a dialog is cancelled.
   */
  @Override
  public void printPressed(Component aControl, String aName, String aReport) {
		boolean fisk_galeb = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("GA") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("GA") : false;
		boolean fisk_digit = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("DI") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("DI") : false;
		boolean fisk_fm = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("FM") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("FM") : false;
		boolean fisk_tring = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("TR") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("TR") : false;
		boolean fisk_kimtek = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("KI") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("KI") : false;
		boolean fisk_datecs = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("DA") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("DA") : false;
		boolean fisk_tring_brcko = txtSifrasVrsta.getText().trim().equalsIgnoreCase("M")? Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("TB") : false : Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("TB") : false;

  	dodajUslov("SKLAID", sklaid);
		dodajUslov("RACUNAR", Procedure.computername);
		CursorTableModel fis_lok = readTab("fis_lok");
		// Same fis_lok override as in layoutComponentsSouth. The same row also supplies LOKACIJA
		// and STAMPACID below.
		fisk_galeb = !(fis_lok.isEmpty()) ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("GA") : fisk_galeb;
		fisk_digit = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("DI") : fisk_digit;
		fisk_fm = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("FM") : fisk_fm;
		fisk_tring = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("TR") : fisk_tring;
		fisk_kimtek = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("KI") : fisk_kimtek;
		fisk_datecs = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("DA") : fisk_datecs;		
		fisk_tring_brcko = !(fis_lok.isEmpty())? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("TB") : fisk_tring_brcko;		
		
		// The folder comes from fis_lok LOKACIJA when a row exists, otherwise from the option
		// description when the option is on and the description is not empty. Failing both, a
		// fixed folder is chosen per device. fisk_kimtek then adds "TO_FP/". Example: a row with
		// LOKACIJA "D:\fp\" and STAMPAC "KI" gives "D:\fp\TO_FP/".
		String opcFiskalPutanja = (!(fis_lok.isEmpty()) ? fis_lok.getStringAtCol("LOKACIJA") : (Opcija.ukljuceno(Opcija.FISKALNA_KASA) && Opcija.opis(Opcija.FISKALNA_KASA).length()>0 ? Opcija.opis(Opcija.FISKALNA_KASA) :  (fisk_datecs ? "c:\\Print\\" : (fisk_tring || fisk_tring_brcko ? "c:\\Tring\\xml\\" : "c:\\temp\\")))) + (fisk_kimtek ? "TO_FP/" : "");
  	// kodw holds the same code string. It is used in file names and inside the command lines.
  	String kodw = aReport;
  	int fIdKase = 1;
		// STAMPACID comes from the fis_lok row, or 1 when there is none. It selects the digit
		// database and, for code 100, the order of the date parts.
		fIdKase = !(fis_lok.isEmpty()) ? fis_lok.getIntAtCol("STAMPACID") : 1;
  	// baza digit kase; za kasu razlicitu od prve dodaje se njen broj
  	String digit_baza = "digit" + (fIdKase != 1 ? fIdKase : "");
    // greske is matched before any other code and runs no validation. It deletes every row of four
    // tables in digit_baza.
    if(aReport.equalsIgnoreCase("greske")){ 
    	DataDoCode.izvrsiKod("delete from "+digit_baza+".F_SEMAFOR");
    	DataDoCode.izvrsiKod("delete from "+digit_baza+".F_RACUN");
    	DataDoCode.izvrsiKod("delete from "+digit_baza+".F_PLACANJE");
    	DataDoCode.izvrsiKod("delete from "+digit_baza+".F_NIVELACIJA");
    }    	
    else if (aReport.equals("digitDepozit")){
      // Cancelling the amount dialog ends printPressed without writing anything.
      IznosDialog id = new IznosDialog(application.getMainFrame(), "Unos depozita");
      if (!id.execute()) return;
      // F_ID_KASE is 1 here regardless of fIdKase. Only the database name, digit_baza, carries the
      // device number.
      dodajUslov("F_ID_KASE", 1);
      dodajUslov("F_RBR", 1);
      dodajUslov("TIPKNJIZENJA", 50);
      dodajUpis("PRINTMEMO", 0);
      dodajUpis("PRINTRACUN", 0);	      
      dodajUpis("F_REKL_BROJ", 1);
      dodajUpis("F_SIFRA_KUPCA", 1);
      dodajUpis("MEMO", id.izabranaVrijednost());
	    // insertTab receives the conditions and values collected just above. A false result shows
	    // the error and stops.
	    if (!(insertTab(digit_baza + ".F_SEMAFOR", false))){
	    	SwingUtil.prikaziNeispravanUnos(this, "Desila se greška prilikom upisa depozita!");
	    	return;
	    }
    }else{ 
    	// This step is matched by the button label, not the code, so renaming the Z button in
    	// layoutComponentsSouth would skip it. It runs for every device kind, before the Z command
    	// itself is sent.
    	if (Opcija.ukljuceno(Opcija.SINHRONIZACIJA) && aName.equalsIgnoreCase("Kratki Z - izvještaj (Dnevni izvještaj)")){
    		SystemOut.println("KORISNIK aReport sss: "+aReport);
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", sifras);
        CursorTableModel rs = readTab("skla");
        // Re-reads sklaid from SKLA so the update below uses the warehouse typed on screen.
        sklaid = !(rs.isEmpty()) ? rs.getIntAtCol("ID") : 0;
    		// When the option's value is 1, every row of the warehouse not marked 'Z' gets RAZMENA
    		// 'P'. For any other value, only VRPROM GR and IZ rows do. Example with value 2 and
    		// sklaid 7: "VRPROM in ('GR', 'IZ')  AND RAZMENA <> 'Z' AND SKLAID=7".
    		DataDoCode.izvrsiKod("update promet set RAZMENA='P' where "+(Opcija.vrednostDouble(Opcija.SINHRONIZACIJA)!=1d? "VRPROM in ('GR', 'IZ')  AND ":"")+"RAZMENA <> 'Z' AND SKLAID="+sklaid);     		
    	}
    	// Every fisk_digit code except greske and digitDepozit lands here, including its X code
    	// "5". That is why "5" never reaches the periodic check below.
    	if (fisk_digit){
    		if (!(fis_lok.isEmpty())) fIdKase = fis_lok.getIntAtCol("STAMPACID");
	    	dodajUslov("F_ID_KASE", 1);
	    	dodajUslov("F_RBR", 1);
	    	dodajUslov("TIPKNJIZENJA", kodw);
	    	dodajUpis("PRINTMEMO", 0);
	    	dodajUpis("PRINTRACUN", 0);
	    	// The row's TIPKNJIZENJA is the button code, for example 4 for Z or 5 for X.
	    	boolean result =  insertTab(digit_baza + ".F_SEMAFOR", false);

	    	// f_komtsifra is cleared only after a successful code-4 insert. F_KUPCI is cleared
	    	// after every digit command, whether or not the insert succeeded.
	    	if(kodw.equalsIgnoreCase("4")&&result) DataDoCode.izvrsiKod("delete from "+digit_baza+".f_komtsifra");
		    DataDoCode.izvrsiKod("delete from "+digit_baza+".F_KUPCI");
	    }else{
	    // The five periodic codes need the full form check, including the dates, and if it fails
	    // nothing is sent at all. Because of short-circuit evaluation, the other codes skip the
	    // check.
	    if (!(aReport.equalsIgnoreCase("5") || aReport.equalsIgnoreCase("6") ||
	    			aReport.equalsIgnoreCase("100") || aReport.equalsIgnoreCase("kimtekPeriodicni") ||
	    			aReport.equalsIgnoreCase("tringPeriodicni")) || unosIspravanDo(aControl)) { 
	      // Refreshes the shared fields. The codes that skipped unosIspravanDo have not refreshed
	      // them yet, so this makes datumOd, datumDo and podnozje match the screen.
	      saEkrana();
	      // Codes 80, 90 and 100 go to the final else, which writes cmd.txt. Every other code runs
	      // through the chain below and then through the separate if blocks after it.
	      if (!(aReport.equalsIgnoreCase("80") || aReport.equalsIgnoreCase("90")
	      		|| aReport.equalsIgnoreCase("100"))) {
	      	// Codes 0, 1, 2, 3, 5 and 6 share one comma- and semicolon-separated text format.
	      	// Example: code 3 writes "R,1,______,_,__;3;".
	      	if (aReport.equalsIgnoreCase("0") || aReport.equalsIgnoreCase("1")
	      			||aReport.equalsIgnoreCase("2") || aReport.equalsIgnoreCase("3")
	      			||aReport.equalsIgnoreCase("5") || aReport.equalsIgnoreCase("6")) {
	      		// The command is written to izvjestaj.txt in the working directory first, then
	      		// copied under a name that carries the code.
	      		String filename = new File("./" + "izvjestaj.txt").getAbsolutePath();
				    try {
				      PrintWriter out = TextPrinter.createPrintWriter(filename);
				      // The first field is "69" for codes 0 and 2, "V" for code 5, and "R" for
				      // codes 1, 3 and 6.
				      out.print(kodw.equalsIgnoreCase("0")?"69":kodw.equalsIgnoreCase("2")?"69":kodw.equalsIgnoreCase("5") ? "V" : "R");
				      out.print(",");
				      out.print("1");
				      out.print(",");
				      out.print("______,_,__");
				      if (!(kodw.equalsIgnoreCase("5"))){
					      if (kodw.equalsIgnoreCase("6")){
					      	// Dates are written as two-digit day, two-digit month and the last two
					      	// digits of the year. getMonth is zero-based, and getYear counts from
					      	// 1900. Example: day 7 of month 11 in 2031 gives "071131", so code 6
					      	// writes "R,1,______,_,__;6;071131;081131;".
					      	String datum_odW = NumberUtil.formatNumber(datumOd.getDate(), "00") + NumberUtil.formatNumber(datumOd.getMonth() + 1, "00") + NumberUtil.formatNumber(datumOd.getYear() + 1900, "0000").substring(2);
					      	String datum_doW = NumberUtil.formatNumber(datumDo.getDate(), "00") + NumberUtil.formatNumber(datumDo.getMonth() + 1, "00") + NumberUtil.formatNumber(datumDo.getYear() + 1900, "0000").substring(2);
					      	out.print(";");
						      out.print(kodw);
						      out.print(";");
						      out.print(datum_odW);
						      out.print(";");
						      out.print(datum_doW);
						      out.println(";");  	
					      }else{
						      out.print(";");
						      out.print(kodw);
						      out.println(";");
					      }
				      } else {
				      	// Code 5 writes "O" before the start date and writes no code field.
				      	// Example: "V,1,______,_,__;O071131;081131".
				      	String datum_odW = NumberUtil.formatNumber(datumOd.getDate(), "00") + NumberUtil.formatNumber(datumOd.getMonth() + 1, "00") + NumberUtil.formatNumber(datumOd.getYear() + 1900, "0000").substring(2);
					      String datum_doW = NumberUtil.formatNumber(datumDo.getDate(), "00") + NumberUtil.formatNumber(datumDo.getMonth() + 1, "00") + NumberUtil.formatNumber(datumDo.getYear() + 1900, "0000").substring(2);
					      out.print(";");
					      out.print("O"); // Ispisi od datum
					      out.print(datum_odW);
					      out.print(";");
					      out.println(datum_doW);
				      }

				      out.flush();
				      out.close();
				      SystemOut.println("fiskal111------------");
				      // Example: code 1 goes to "izvjestaj1.inp" in the folder. fisk_datecs gets a
				      // ".txt" extension instead.
				      CopyFile.copyFile(filename, opcFiskalPutanja+"izvjestaj" + kodw + ((fisk_datecs) ? ".txt" : ".inp"));
					  } catch (Exception e) {
					    e.printStackTrace();
					    SwingUtil.prikaziNeispravanUnos(this, "Desila se greška prilikom slanja izvještaja na fiskalnu kasu!");
					  }
	        	
	        	SystemOut.println("--------stampaPos1----");
	        } else if (aReport.equalsIgnoreCase("kimtek_Z")||aReport.equalsIgnoreCase("kimtek_X")) {
						try {
							String fileComandName = aReport.equalsIgnoreCase("kimtek_Z")? "./CMD_Z.XML" : "./CMD_X.XML";
				      Writer writer = new StringWriter();
				      XmlWriter xmlwriter = new XmlWriter(writer);
				      // The command file is written in UTF-8. The XML is built in a StringWriter
				      // first and then printed as a single line.
				      PrintWriter out1 = TextPrinter.createPrintWriter(fileComandName, "UTF-8");
				      xmlwriter.writeEntity("?xml");
				      xmlwriter.writeAttribute("version", "1.0");
				      xmlwriter.writeAttribute("encoding", "UTF-8");
				      xmlwriter.writeAttribute("standalone", "yes");
				      xmlwriter.endEntity("?");
				      xmlwriter.writeEntity("COMMAND");
				      xmlwriter.writeEntity("DATA");
				      xmlwriter.writeAttribute("CMD", aReport.equalsIgnoreCase("kimtek_Z")? "Z_REPORT" : "X_REPORT");
				      xmlwriter.endEntity();
				      xmlwriter.endEntity("COMMAND");

				      xmlwriter.close();
				      out1.println(writer.toString());
				      out1.flush();
				      out1.close();
				      // The local file is copied into the folder under the same relative name,
				      // "./CMD_Z.XML" or "./CMD_X.XML". After that, potvrdiKimtek is called for
				      // the folder.
				      CopyFile.copyFile(new File(fileComandName).getAbsolutePath(), opcFiskalPutanja+fileComandName);
				      
							Procedure.potvrdiKimtek(opcFiskalPutanja, false);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e){
							e.printStackTrace();
						}

	      	} else if (aReport.equalsIgnoreCase("kimtek_Depozit")) {
	      		double iznosDepozita = 0;
	          IznosDialog id = new IznosDialog(application.getMainFrame(), "Unos depozita");
	          if (id.execute()){
	          	iznosDepozita = id.izabranaVrijednost();
							try {
								String fileComandName = "./CMD_DEPOZIT.XML";
					      Writer writer = new StringWriter();
					      XmlWriter xmlwriter = new XmlWriter(writer);
					      PrintWriter out1 = TextPrinter.createPrintWriter(fileComandName, "UTF-8");
					      xmlwriter.writeEntity("?xml");
					      xmlwriter.writeAttribute("version", "1.0");
					      xmlwriter.writeAttribute("encoding", "UTF-8");
					      xmlwriter.writeAttribute("standalone", "yes");
					      xmlwriter.endEntity("?");
					      xmlwriter.writeEntity("COMMAND");
					      xmlwriter.writeEntity("DATA");
					      xmlwriter.writeAttribute("CMD", "CASH_IN");
					      xmlwriter.writeAttribute("VALUE", ""+iznosDepozita);
					      xmlwriter.endEntity();
					      xmlwriter.endEntity("COMMAND");

					      xmlwriter.close();
					      out1.println(writer.toString());
					      out1.flush();
					      out1.close();
					      CopyFile.copyFile(new File(fileComandName).getAbsolutePath(), opcFiskalPutanja+fileComandName);
					      
								Procedure.potvrdiKimtek(opcFiskalPutanja, false);
							} catch (IOException e) {
								e.printStackTrace();
							} catch (Exception e){
								e.printStackTrace();
							}
	          } else return;
	      	} else if (aReport.equalsIgnoreCase("kimtekPeriodicni")) {
						try {
							String fileComandName = "./CMD_PERIODICNI.XML";
				      Writer writer = new StringWriter();
				      XmlWriter xmlwriter = new XmlWriter(writer);
				      PrintWriter out1 = TextPrinter.createPrintWriter(fileComandName, "UTF-8");
				      xmlwriter.writeEntity("?xml");
				      xmlwriter.writeAttribute("version", "1.0");
				      xmlwriter.writeAttribute("encoding", "UTF-8");
				      xmlwriter.writeAttribute("standalone", "yes");
				      xmlwriter.endEntity("?");
				      xmlwriter.writeEntity("COMMAND");
				      xmlwriter.writeEntity("DATA");
				      xmlwriter.writeAttribute("CMD", "SUMMARY_REPORT");
				      xmlwriter.writeAttribute("FROM", NumberUtil.formatNumber(datumOd.getDate(), "00") + NumberUtil.formatNumber(datumOd.getMonth() + 1, "00") + NumberUtil.formatNumber(datumOd.getYear() + 1900, "0000").substring(2));
				      xmlwriter.writeAttribute("TO", NumberUtil.formatNumber(datumDo.getDate(), "00") + NumberUtil.formatNumber(datumDo.getMonth() + 1, "00") + NumberUtil.formatNumber(datumDo.getYear() + 1900, "0000").substring(2));
				      xmlwriter.endEntity();
				      xmlwriter.endEntity("COMMAND");

				      xmlwriter.close();
				      out1.println(writer.toString());
				      out1.flush();
				      out1.close();
				      CopyFile.copyFile(new File(fileComandName).getAbsolutePath(), opcFiskalPutanja+fileComandName);
				      
							Procedure.potvrdiKimtek(opcFiskalPutanja, false);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e){
							e.printStackTrace();
						}

	        } else	if ((aReport.equalsIgnoreCase("tringDnevni") ) || (aReport.equalsIgnoreCase("tringPresek"))) {
						try {
				      Writer writer = new StringWriter();
				      XmlWriter xmlwriter = new XmlWriter(writer);
				      PrintWriter out1 = TextPrinter.createPrintWriter(opcFiskalPutanja+(aReport.equalsIgnoreCase("tringDnevni") ? "stampatidnevniizvjestaj.xml" : "stampatipresjekstanja.xml"));
				      xmlwriter.writeEntity("?xml");
				      xmlwriter.writeAttribute("version", "1.0");
				      xmlwriter.writeAttribute("encoding", "utf-8");
				      xmlwriter.endEntity("?");
				      xmlwriter.writeEntity("Zahtjev");
				      xmlwriter.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
				      xmlwriter.writeAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
				      xmlwriter.writeEntity("BrojZahtjeva");
				      xmlwriter.writeText(System.currentTimeMillis()+"");
				      xmlwriter.endEntity();
				      xmlwriter.writeEntity("VrstaZahtjeva");
				      xmlwriter.writeText(aReport.equalsIgnoreCase("tringDnevni" ) ? "4" : "3");
				      xmlwriter.endEntity();
				      xmlwriter.writeEntity("Parametri");
				      xmlwriter.endEntity();
				      xmlwriter.endEntity();

				      xmlwriter.close();
				      out1.println(writer.toString());
				      out1.flush();
				      out1.close();
						} catch (Exception e) {
							// Errors here only reach standard error. No message is shown to the
							// user.
							System.err.println(e.getMessage());
						}
	        	
	      } else	if (aReport.equalsIgnoreCase("tringDepozit")) {
						try {
							double iznosDepozita = 0;
				      IznosDialog id = new IznosDialog(application.getMainFrame(), "Unos depozita");
				      // Cancelling returns from inside the try, so no file is created.
				      if (!(id.execute())) return;
				      iznosDepozita = id.izabranaVrijednost();
				      Writer writer = new StringWriter();
				      XmlWriter xmlwriter = new XmlWriter(writer);
				      PrintWriter out1 = TextPrinter.createPrintWriter(opcFiskalPutanja+"unosnovca.xml");
				      xmlwriter.writeEntity("?xml");
				      xmlwriter.writeAttribute("version", "1.0");
				      xmlwriter.writeAttribute("encoding", "utf-8");
				      xmlwriter.endEntity("?");
				      xmlwriter.writeEntity("RacunZahtjev");
				      xmlwriter.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
				      xmlwriter.writeAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
				      xmlwriter.writeEntity("BrojZahtjeva");
				      // Unlike the other requests, the number is fixed at "0". VrstaZahtjeva 7
				      // carries a NoviObjekat with a cash label and the amount, for example
				      // "25.5".
				      xmlwriter.writeText("0");
				      xmlwriter.endEntity();
				      xmlwriter.writeEntity("VrstaZahtjeva");
				      xmlwriter.writeText("7");
				      xmlwriter.endEntity();
				      xmlwriter.writeEntity("NoviObjekat");
				      xmlwriter.writeEntity("Oznaka");
				      xmlwriter.writeText("Gotovina");
				      xmlwriter.endEntity();
				      xmlwriter.writeEntity("Iznos");
				      xmlwriter.writeText(String.valueOf(iznosDepozita));
				      xmlwriter.endEntity();
				      xmlwriter.endEntity();
				      xmlwriter.endEntity();

				      xmlwriter.close();
				      out1.println(writer.toString());
				      out1.flush();
				      out1.close();
						} catch (Exception e) {
							System.err.println(e.getMessage());
						}

	      } else	if ((aReport.equalsIgnoreCase("tringPeriodicni") )) {
						try {
							// Uses dd.MM.yyyy, for example "07.11.2031". The times 00:00:01 and
							// 23:59:59 are appended, so both end days are covered.
							String datum_odW = NumberUtil.formatNumber(datumOd.getDate(), "00") + "." + NumberUtil.formatNumber(datumOd.getMonth() + 1, "00") + "."
              + NumberUtil.formatNumber(datumOd.getYear() + 1900, "0000");
							String datum_doW = NumberUtil.formatNumber(datumDo.getDate(), "00") + "." + NumberUtil.formatNumber(datumDo.getMonth() + 1, "00") + "."
              + NumberUtil.formatNumber(datumDo.getYear() + 1900, "0000");
				      Writer writer = new StringWriter();
				      XmlWriter xmlwriter = new XmlWriter(writer);
				      PrintWriter out1 = TextPrinter.createPrintWriter(opcFiskalPutanja+"stampatiperiodicniizvjestaj.xml");
				      xmlwriter.writeEntity("?xml");
				      xmlwriter.writeAttribute("version", "1.0");
				      xmlwriter.writeAttribute("encoding", "utf-8");
				      xmlwriter.endEntity("?");
				      xmlwriter.writeEntity("Zahtjev");
				      xmlwriter.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
				      xmlwriter.writeAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
				      xmlwriter.writeEntity("BrojZahtjeva");
				      xmlwriter.writeText(System.currentTimeMillis()+"");
				      xmlwriter.endEntity();
				      xmlwriter.writeEntity("VrstaZahtjeva");
				      xmlwriter.writeText("5");
				      xmlwriter.endEntity();
				      xmlwriter.writeEntity("Parametri");
				      xmlwriter.writeEntity("Parametar");
				      xmlwriter.writeEntity("Naziv");
				      xmlwriter.writeText("odDatuma");
				      xmlwriter.endEntity();
				      xmlwriter.writeEntity("Vrijednost");
				      xmlwriter.writeText(datum_odW+" 00:00:01");
				      xmlwriter.endEntity();
				      xmlwriter.endEntity();
				      xmlwriter.writeEntity("Parametar");
				      xmlwriter.writeEntity("Naziv");
				      xmlwriter.writeText("doDatuma");
				      xmlwriter.endEntity();
				      xmlwriter.writeEntity("Vrijednost");
				      xmlwriter.writeText(datum_doW+" 23:59:59");
				      xmlwriter.endEntity();
				      xmlwriter.endEntity();
				      xmlwriter.endEntity();
				      xmlwriter.endEntity();

				      xmlwriter.close();
				      out1.println(writer.toString());
				      out1.flush();
				      out1.close();
						} catch (Exception e) {
							System.err.println(e.getMessage());
						}
	        	
	      } 
			  // A separate if block, not part of the chain above, so only the code "depozit" gets
			  // here. Cancelling the dialog returns before any file is written.
			  if (aReport.equalsIgnoreCase("depozit")){
			    double iznosDepozita = 0;
	        IznosDialog id = new IznosDialog(application.getMainFrame(), "Unos depozita");
	        if (!(id.execute())) return;
	        iznosDepozita = id.izabranaVrijednost();
			      String filename = new java.io.File("./" + "Depozit.txt").getAbsolutePath();
			      
				    try {
				      PrintWriter out = TextPrinter.createPrintWriter(filename);
				      // fisk_galeb writes "50," followed by the amount, for example "50,150.0".
				      if (fisk_galeb){
					      out.print(50);
					      out.print(",");
					      out.println(iznosDepozita);			      	
				      } else if (fisk_fm){
		            // I, tip, kupac;
                // {0,1}, iznos;
					      out.print("I");// tip
					      out.print(",");
					      out.print("1");// kupac
					      out.print(",");
					      out.print("______,_,__");
		            out.print(";");
		            // A positive amount writes 0 and any other amount writes 1, followed by the
		            // absolute value. Example: -20 gives ";1;20.0", and 0 gives ";1;0.0".
		            out.print(iznosDepozita>0 ? ("0") : ("1")); // uplata iznos
                out.print(";");
                out.println(Math.abs(iznosDepozita)); // iznos
			      } else if (fisk_datecs){
					      // fisk_datecs writes the signed amount between semicolons after the
					      // fixed header.
					      out.print("70");// tip
					      out.print(",");
					      out.print("1");// kupac
					      out.print(",");
					      out.print("______,_,__");
		            out.print(";");
		            out.print(iznosDepozita); // uplata iznos
		            out.println(";");					      
			      } else {
		            // V, tip, kupac;, uplata iznos
				      out.print("V");// tip
				      out.print(",");
				      out.print("1");// kupac
				      out.print(",");
				      out.print("______,_,__");
		          out.print(";"); 
		          out.print("F"); // uplata iznos
		          out.println(iznosDepozita);
			      }
				      out.flush();
				      out.close();
				      SystemOut.println("fiskal111------------");
				      // fisk_galeb gets a time-stamped .csv under TO_FP, fisk_datecs gets
				      // Depozit.txt, and every other kind gets Depozit.inp.
				      CopyFile.copyFile(filename, opcFiskalPutanja+ (fisk_galeb ? "TO_FP/CMD_"+new java.util.Date().getTime()+".csv" : (fisk_datecs ? "Depozit.txt" : "Depozit.inp")));

					  } catch (Exception e) {
					    e.printStackTrace();
					  }
				  SystemOut.println("--------stampaPos1----");
			  }
		    // Writes a single fixed line and copies it as dijag.inp. The return ends printPressed,
		    // so none of the blocks below are checked.
		    if (aReport.equalsIgnoreCase("dijagnostika")){
				      String filename = new java.io.File("./" + "dijagnostika.txt").getAbsolutePath();
				  
				    try {
				      PrintWriter out = TextPrinter.createPrintWriter(filename);
				      out.println("V,1,______,_,__;G");
				      out.flush();
				      out.close();
				      SystemOut.println("fiskal111------------");

				      CopyFile.copyFile(filename, opcFiskalPutanja+"dijag.inp");
					  } catch (Exception e) {
				    	e.printStackTrace();
							SystemOut.println("--------stampaPos1----");
					  }
					  return;
				}
				// A confirmed print dialog sends request 8 with the CSV path, then loads
				// Artikli.csv into a table and prints it through PokreniReport. A cancelled dialog
				// returns.
				if (aReport.equalsIgnoreCase("FiskArtikli")){
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
				  StampaDialog sd = new StampaDialog(application.getMainFrame(), aReport, aName);
				  if (sd.execute()){
				  	paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			      // Unlike the other commands, Evidencija.txt is created inside the device folder,
			      // and then copied beside itself as Evidencija8.inp.
			      String filename = new java.io.File(opcFiskalPutanja + "Evidencija.txt").getAbsolutePath();
					  try {
					      PrintWriter out = TextPrinter.createPrintWriter(filename);

					      out.print("R");
					      out.print(",");
					      out.print("1");
					      out.print(",");
					      out.print("______,_,__");
					      
					      out.print(";");
					      out.print(8);
					      out.print(";");
					      out.print(";");
					      out.print(";");
					      // The path in the request uses backslashes. The LOAD DATA below uses
					      // staragod unchanged.
					      out.print(Opcije.staragod.replace('/','\\')+ "Artikli.csv");
					      out.print(";");
					      out.println("1");					      
					      out.flush();
					      out.close();
					      SystemOut.println("fiskal111------------");
					      CopyFile.copyFile(filename, opcFiskalPutanja+"Evidencija8.inp");
					      
				    } catch (Exception e) {
				      e.printStackTrace();
				    }
					      SystemOut.println("--------stampaPos1----");

					    // The table is dropped and recreated on every run, so each load starts
					    // empty. Its 30 columns take the semicolon-separated fields in order.
					    DataDoCode.izvrsiKod("drop table if exists `fis_artikl`");
						  DataDoCode.izvrsiKod("create table `fis_artikl` (  `PLU` int (11) , `KOD` int (11) , `COLUMN3` varchar (40) , `NAZIV` varchar (40) , `CIJENA` double (9,2) , `COLUMN6` varchar (40) , `COLUMN7` varchar (40) , `COLUMN8` varchar (40) , `COLUMN9` varchar (40) , `STAND` int (11) , `GRUPA_ART` int (11) , `POR_GRUPA` int (11) , `COLUMN13` varchar (40) , `COLUMN14` varchar (40) , `COLUMN15` varchar (40) , `COLUMN16` varchar (40) , `COLUMN17` varchar (40) , `COLUMN18` varchar (40) , `COLUMN19` varchar (40) , `COLUMN20` varchar (40) , `COLUMN21` varchar (40) , `COLUMN22` varchar (40) , `COLUMN23` varchar (40) , `COLUMN24` varchar (40) , `COLUMN25` varchar (40) , `COLUMN26` varchar (40) , `COLUMN27` varchar (40) , `COLUMN28` varchar (40) , `COLUMN29` varchar (40) , `COLUMN30` varchar (40) )  ");
						  DataDoCode.izvrsiKod("LOAD DATA LOCAL INFILE '" + Opcije.staragod + "Artikli.csv' INTO TABLE fis_artikl "+
						  		"FIELDS TERMINATED BY ';' ");
						  // Removes one row from the freshly loaded table before it is read.
						  DataDoCode.izvrsiKod("delete from fis_artikl limit 1");
						  
						  CursorTableModel data = DataCollector.vratiKursorZa("select * from fis_artikl", null);
						  // Each NAZIV has five upper-case and five lower-case characters replaced
						  // by the letters shown, and is written back into the cursor in place
						  // before the report is built.
						  for (int i = 0; i<data.getRowCount();i++){
						  	String nazivArtikla = data.getStringAtCol(i, "NAZIV");
					      nazivArtikla = nazivArtikla.replace('Ú', 'Đ');
					      nazivArtikla = nazivArtikla.replace('Ű', 'Ž');
					      nazivArtikla = nazivArtikla.replace('Ü', 'Ć');
					      nazivArtikla = nazivArtikla.replace('Ý', 'Č');
					      nazivArtikla = nazivArtikla.replace('Ţ', 'Š');
					      nazivArtikla = nazivArtikla.replace('ú', 'đ');
					      nazivArtikla = nazivArtikla.replace('ű', 'ž');
					      nazivArtikla = nazivArtikla.replace('ü', 'ć');
					      nazivArtikla = nazivArtikla.replace('ý', 'č');
					      nazivArtikla = nazivArtikla.replace('ţ', 'š');
					      data.setValueAt(nazivArtikla, i, "NAZIV");
							}
						  
						  // The report receives the loaded rows, the company name and the title
						  // chosen in the dialog, along with the dialog's printer choice.
						  new PokreniReport(aReport, data, paramsMap, application, sd.naStampac, sd.stampacOpciono);
				  }else return;
			  
				} 
				
				// Same flow as FiskArtikli, but with request 9, no trailing fields and the file
				// Prodaja.csv. Example line: "R,1,______,_,__;9;" followed by the path.
				if (aReport.equalsIgnoreCase("FiskProdaja")){
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
				  StampaDialog sd = new StampaDialog(application.getMainFrame(), aReport, aName);
				  if (sd.execute()){
				  	paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
					      String filename = new java.io.File(opcFiskalPutanja + "Evidencija.txt").getAbsolutePath();
					    try {
					      PrintWriter out = TextPrinter.createPrintWriter(filename);
					      out.print("R");
					      out.print(",");
					      out.print("1");
					      out.print(",");
					      out.print("______,_,__");
					      out.print(";");
					      out.print(9);
					      out.print(";");
					      out.println(Opcije.staragod.replace('/','\\')+"Prodaja.csv");
					      out.flush();
					      out.close();
					      SystemOut.println("fiskal111------------");
					      CopyFile.copyFile(filename, opcFiskalPutanja+"Evidencija9.inp");
				    } catch (Exception e) {
				      e.printStackTrace();
				    }
				    SystemOut.println("--------stampaPos1----");
					    DataDoCode.izvrsiKod("drop table if exists `fis_prodaja`");
						  // Unlike fis_artikl, columns 7 and 8 are the numeric KOLICINA and IZNOS.
						  DataDoCode.izvrsiKod("create table `fis_prodaja` (  `PLU` int (11) , `KOD` int (11) , `COLUMN3` varchar (40) , `NAZIV` varchar (40) , `CIJENA` double (9,2) , `COLUMN6` varchar (40) , `KOLICINA` double (12,2) , `IZNOS` double (16,2) , `COLUMN9` varchar (40) , `STAND` int (11) , `GRUPA_ART` int (11) , `POR_GRUPA` int (11) , `COLUMN13` varchar (40) , `COLUMN14` varchar (40) , `COLUMN15` varchar (40) , `COLUMN16` varchar (40) , `COLUMN17` varchar (40) , `COLUMN18` varchar (40) , `COLUMN19` varchar (40) , `COLUMN20` varchar (40) , `COLUMN21` varchar (40) , `COLUMN22` varchar (40) , `COLUMN23` varchar (40) , `COLUMN24` varchar (40) , `COLUMN25` varchar (40) , `COLUMN26` varchar (40) , `COLUMN27` varchar (40) , `COLUMN28` varchar (40) , `COLUMN29` varchar (40) , `COLUMN30` varchar (40) )  ");
						  DataDoCode.izvrsiKod("LOAD DATA LOCAL INFILE '" + Opcije.staragod + "Prodaja.csv' INTO TABLE fis_prodaja "+
						  		"FIELDS TERMINATED BY ';' ");
						  DataDoCode.izvrsiKod("delete from fis_prodaja limit 1");
						  
						  CursorTableModel data = DataCollector.vratiKursorZa("select * from fis_prodaja", null);
						  for (int i = 0; i<data.getRowCount();i++){
						  	String nazivArtikla = data.getStringAtCol(i, "NAZIV");
					      nazivArtikla = nazivArtikla.replace('Ú', 'Đ');
					      nazivArtikla = nazivArtikla.replace('Ű', 'Ž');
					      nazivArtikla = nazivArtikla.replace('Ü', 'Ć');
					      nazivArtikla = nazivArtikla.replace('Ý', 'Č');
					      nazivArtikla = nazivArtikla.replace('Ţ', 'Š');
					      nazivArtikla = nazivArtikla.replace('ú', 'đ');
					      nazivArtikla = nazivArtikla.replace('ű', 'ž');
					      nazivArtikla = nazivArtikla.replace('ü', 'ć');
					      nazivArtikla = nazivArtikla.replace('ý', 'č');
					      nazivArtikla = nazivArtikla.replace('ţ', 'š');
					      data.setValueAt(nazivArtikla, i, "NAZIV");
							}
						  
						  new PokreniReport(aReport, data, paramsMap, application, sd.naStampac, sd.stampacOpciono);
				  }else return;
			  
				} 
		    // fisk_fm writes "Q,1,______,_,__;1;" before the footer. Every other kind writes
		    // "V,1,______,_,__;+9" before it. The result is copied as podnozje.inp, and the return
		    // skips the blocks below.
		    if (aReport.equalsIgnoreCase("podnozje")){
				      String filename = new java.io.File("./" + "podnozje.txt").getAbsolutePath();
				    try {
				      PrintWriter out = TextPrinter.createPrintWriter(filename);
				      if (fisk_fm) out.println("Q,1,______,_,__;1;"+podnozje);
				      else out.println("V,1,______,_,__;+9"+podnozje);
				      out.flush();
				      out.close();
				      SystemOut.println("fiskal111------------");
				      CopyFile.copyFile(filename, opcFiskalPutanja+"podnozje.inp");
					  } catch (Exception e) {
					    e.printStackTrace();
					    SystemOut.println("--------stampaPos1----");
					  }
					  return;
				}
		    // Asks for a receipt number, and cancelling returns. The third field is 1 for a fiscal
		    // receipt and 2 for a refund. Example: receipt 42 gives "D,1,______,_,__;1;1;42;",
		    // copied as "dfrFm.txt".
		    if (aReport.equalsIgnoreCase("dfrFm")||aReport.equalsIgnoreCase("drrFm")){
			    String filename = new java.io.File("./" + "izvjestaj.txt").getAbsolutePath();
			    try {
			    	int broj = 0;
			      IzborBrojaDialog id = new IzborBrojaDialog(application.getMainFrame(), "Unos broja " + (aReport.equalsIgnoreCase("dfrFm") ? "fiskalnog računa" : "reklamiranog računa"));
		        if (!(id.execute())) return;
		        broj = id.izabranaVrijednost();
				      PrintWriter out = TextPrinter.createPrintWriter(filename);
				      out.print("D");
				      out.print(",");
				      out.print("1");
				      out.print(",");
				      out.print("______,_,__");
				      out.print(";");
				      out.print("1");
				      out.print(";");
				      out.print(aReport.equalsIgnoreCase("dfrFm") ? "1" : "2");
				      out.print(";");
				      out.print(broj);
				      out.println(";");				      

				      out.flush();
				      out.close();
				      SystemOut.println("fiskal111------------");
				      CopyFile.copyFile(filename, opcFiskalPutanja+ kodw + ".txt");

					  } catch (Exception e) {
					    e.printStackTrace();
					  }
					  SystemOut.println("--------stampaPos1----");		    	
		    	
		    } else if ( aReport.equalsIgnoreCase("dfrDatecs")||aReport.equalsIgnoreCase("drrDatecs")){
			    String filename = new java.io.File("./" + "izvjestaj.txt").getAbsolutePath();
			    try {
			    	int broj = 0;
			      IzborBrojaDialog id = new IzborBrojaDialog(application.getMainFrame(), "Unos broja " + (aReport.equalsIgnoreCase("dfrDatecs") ? "fiskalnog računa" : "reklamiranog računa"));
		        if (!(id.execute())) return;
		        broj = id.izabranaVrijednost();
				      PrintWriter out = TextPrinter.createPrintWriter(filename);
				      out.print("109");
				      out.print(",");
				      out.print("1");
				      out.print(",");
				      out.print("______,_,__");
				      out.print(";");
				      out.print(aReport.equalsIgnoreCase("dfrDatecs") ? "F" : "R");
				      out.print(";");
				      out.print(broj);
				      out.print(";");
				      out.print(";");
				      out.print("1");
				      out.println(";");				      

				      out.flush();
				      out.close();
				      SystemOut.println("fiskal111------------");
				      CopyFile.copyFile(filename, opcFiskalPutanja+ kodw + ".txt");

					  } catch (Exception e) {
					    e.printStackTrace();
					  }
					  SystemOut.println("--------stampaPos1----");
		    } else if (aReport.equalsIgnoreCase("dfrTring") || aReport.equalsIgnoreCase("drrTring")) {
					try {
		    	int broj = 0;
		      IzborBrojaDialog id = new IzborBrojaDialog(application.getMainFrame(), "Unos broja " + (aReport.equalsIgnoreCase("dfrTring") ? "fiskalnog računa" : "reklamiranog računa"));
	        if (!(id.execute())) return;
	        broj = id.izabranaVrijednost();
			    String filename = new File(aReport.equalsIgnoreCase("dfrTring") ? "./" + "sdfr.xml" : "./" + "sdrr.xml").getAbsolutePath();
		      Writer writer = new StringWriter();
		      XmlWriter xmlwriter = new XmlWriter(writer);
		      PrintWriter out1 = TextPrinter.createPrintWriter(filename);
		      xmlwriter.writeEntity("?xml");
		      xmlwriter.writeAttribute("version", "1.0");
		      xmlwriter.writeAttribute("encoding", "utf-8");
		      xmlwriter.endEntity("?");
		      xmlwriter.writeEntity("Zahtjev");
		      xmlwriter.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		      xmlwriter.writeAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
		      xmlwriter.writeEntity("BrojZahtjeva");
		      xmlwriter.writeText(System.currentTimeMillis() + "");
		      xmlwriter.endEntity("BrojZahtjeva");
		      xmlwriter.writeEntity("VrstaZahtjeva");
		      xmlwriter.writeText("3");
		      xmlwriter.endEntity("VrstaZahtjeva");
		      xmlwriter.writeEntity("Parametri");
		      xmlwriter.writeEntity("Parametar");
		      xmlwriter.writeEntity("Naziv");
		      xmlwriter.writeText("BrojRacuna");
		      xmlwriter.endEntity("Naziv");
		      xmlwriter.writeEntity("Vrijednost");
		      xmlwriter.writeText(broj + "");
		      xmlwriter.endEntity("Vrijednost");
		      xmlwriter.endEntity("Parametar");
		      xmlwriter.endEntity("Parametri");
		      xmlwriter.endEntity("Zahtjev");

		      xmlwriter.close();
		      out1.println(writer.toString());
		      out1.flush();
		      out1.close();
		      CopyFile.copyFile(filename, opcFiskalPutanja+(aReport.equalsIgnoreCase("dfrTring") ? "./" + "sdfr.xml" : "./" + "sdrr.xml"));
					} catch (Exception e) {
						System.err.println(e.getMessage());
					}	    	
		    	
		    }
	    } else {
	        String filename = new File("./"+"cmd.txt").getAbsolutePath();
	        try {
		      PrintWriter out = TextPrinter.createPrintWriter(filename);
					out.print(aReport);
					out.print(",");
		      // For fIdKase 1 the range is ddMMyy-ddMMyy, and any other device gets yyMMdd-yyMMdd.
		      // Example with days 7 and 8 of month 11 in 2031: "100,071131-081131" or
		      // "100,311107-311108". Code 90 writes just "90,".
		      out.println(aReport.equalsIgnoreCase("100") ? (fIdKase == 1 ? (NumberUtil.formatNumber(datumOd.getDate(), "00") + NumberUtil.formatNumber(datumOd.getMonth() + 1, "00") + NumberUtil.formatNumber(datumOd.getYear() + 1900, "0000").substring(2)+"-"+(NumberUtil.formatNumber(datumDo.getDate(), "00") + NumberUtil.formatNumber(datumDo.getMonth() + 1, "00") + NumberUtil.formatNumber(datumDo.getYear() + 1900, "0000").substring(2)))
		      																																: NumberUtil.formatNumber(datumOd.getYear() + 1900, "0000").substring(2) + NumberUtil.formatNumber(datumOd.getMonth() + 1, "00") + NumberUtil.formatNumber(datumOd.getDate(), "00")+"-"+(NumberUtil.formatNumber(datumDo.getYear() + 1900, "0000").substring(2) + NumberUtil.formatNumber(datumDo.getMonth() + 1, "00") + NumberUtil.formatNumber(datumDo.getDate(), "00")))
		      														  						: "");
					
		      out.flush();
		      out.close();
		      SystemOut.println("fiskal111------------");

					// fisk_galeb gets a .csv under TO_FP named from the current time in
					// milliseconds, and every other kind gets ton.inp.
					CopyFile.copyFile(filename, opcFiskalPutanja+ (fisk_galeb ? "TO_FP/CMD_"+new java.util.Date().getTime()+".csv" : "ton.inp"));
		    } catch (Exception e) {
		      e.printStackTrace();
				}	    	
	    }
	    }
	    }
    }
  }
}
