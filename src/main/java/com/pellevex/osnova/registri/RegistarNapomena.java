/*
 * Maintains rows of the napomena table, keyed by SIFRA and holding NAZIV plus twenty OPIS columns,
 * through a ServisFrame form. Data moves in one direction at a time through the private fields.
 * saEkrana copies the form into the fields, and citanje fills the fields from the table by SIFRA.
 * naEkran pushes the fields back to the form, while upis and brisanje send the fields to insertTab
 * and deleteTab. The inherited slogPronadjen flag, set by citanje, decides whether naEkran shows
 * data or blanks. When DODATAKPOPREDUZECU is 1204 or 770, or NAPOMENA_TEKST is on, the form shows
 * one text area mapped to OPIS1 instead of the twenty single-line fields.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BrisanjePodatakaAction;
import com.pellevex.basetools.actions.UpisPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.ServisFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Frame koji predstavlja mehanizam za evidentiranje osnovnih podataka napomena.
 */
public class RegistarNapomena extends ServisFrame {
  
  /**
   * Report query with one placeholder; printPressed binds it to sifra as the only parameter, so
   * the report covers exactly the record whose code is typed in txtSifra.
   */
  public static final String SQL_REPORT = "select SIFRA, NAZIV,OPIS1,OPIS2,OPIS3,OPIS4,OPIS5,OPIS6,OPIS7,OPIS8,OPIS9,OPIS10,OPIS11,OPIS12,OPIS13,OPIS14,OPIS15,OPIS16,OPIS17,OPIS18,OPIS19,OPIS20 from napomena where  SIFRA=?";
  
  private static final long serialVersionUID = -4255821557716224068L;
  
  /**
   * Buffer between form and table: saEkrana and citanje write these fields, and naEkran, upis and
   * brisanje read them. A sifra of 0 means no usable code was entered, and unosIspravanDo rejects
   * it.
   */
  private int sifra = 0;
  private String naziv = "";
  /**
   * opis1 is filled from txtOpis in text-area mode and from txtOpis1 otherwise, so both widgets
   * share this one column.
   */
  private String opis1 = "";
  private String opis2 = "";
  private String opis3 = "";
  private String opis4 = "";
  private String opis5 = "";
  private String opis6 = "";
  private String opis7 = "";
  private String opis8 = "";
  private String opis9 = "";
  private String opis10 = "";
  private String opis11 = "";
  private String opis12 = "";
  private String opis13 = "";
  private String opis14 = "";
  private String opis15 = "";
  private String opis16 = "";
  private String opis17 = "";
  private String opis18 = "";
  private String opis19 = "";
  private String opis20 = "";
  
  private JTextField txtSifra;
  /**
   * Read-only companion of txtSifra, filled by the PrviSlobodanBrojListener attached in
   * initComponents with the NAPOMENA table and SIFRA column.
   */
  private JTextField txtSlobodnaSifra;
  private JTextField txtNaziv;
  private JTextField txtOpis1;
  private JTextField txtOpis2;
  private JTextField txtOpis3;
  private JTextField txtOpis4;
  private JTextField txtOpis5;
  private JTextField txtOpis6;
  private JTextField txtOpis7;
  private JTextField txtOpis8;
  private JTextField txtOpis9;
  private JTextField txtOpis10;
  private JTextField txtOpis11;
  private JTextField txtOpis12;
  private JTextField txtOpis13;
  private JTextField txtOpis14;
  private JTextField txtOpis15;
  private JTextField txtOpis16;
  private JTextField txtOpis17;
  private JTextField txtOpis18;
  private JTextField txtOpis19;
  private JTextField txtOpis20;
  /**
   * Multi-line editor used only in text-area mode, where it replaces txtOpis1 as the source of
   * opis1.
   */
  private JTextArea txtOpis;
  
  public RegistarNapomena(Application aApp) {
    super(aApp);
    
    setTitle("Registar napomena");
    // With izgled 1, icon buttons go into the inherited pnlButtons; layoutComponentsSouth adds
    // plain buttons instead only when izgled is 0.
    if (Opcije.izgled == 1)
    {
      // Each add uses index 0, so the save button added next ends up before this delete button;
      // component 0 of pnlButtons is then the save button.
      super.pnlButtons.add(
          createButton(
              new BrisanjePodatakaAction(this),
              ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_brisanje_over.png")),
              0);
      super.pnlButtons.add(
          createButton(
              new UpisPodatakaAction(this),
              ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_snimi_over.png")),
              0);
    }
    // Sizing happens before focus is set, and txtSifra gets focus with its text selected so a code
    // can be typed over at once.
    pack();
    SwingUtil.setFocusTo(txtSifra, true);
    pnlButtons.getComponent(0).setFocusable(true);
    // Tab from the last description field moves to the first button in pnlButtons, which makes it
    // focusable just above.
    this.txtOpis20.setNextFocusableComponent(pnlButtons.getComponent(0));
  }
  
  protected void initComponents() {
    txtSifra = SwingUtil.createSelectAllTextField(35, true, 4);
    // NumberDocument(3) restricts what the code field accepts; saEkrana then parses the text to an
    // int.
    txtSifra.setDocument(new NumberDocument(3));
    txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(190);
    txtSlobodnaSifra.setColumns(20);
    // When txtSifra gains or loses focus, this listener uses the NAPOMENA table and SIFRA column
    // to fill txtSlobodnaSifra.
    txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "NAPOMENA", "SIFRA"));
    txtNaziv = SwingUtil.createSelectAllTextField(227,true);
    txtNaziv.setDocument(new StringDocument(100));
    // Leaving the code for the name field loads the record for the typed code via this frame, and
    // ProveraUnosaListener checks input through unosIspravanDo with this field as the limit.
    txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
    txtNaziv.addFocusListener(new ProveraUnosaListener(this));
    txtOpis = SwingUtil.createTextArea();
    txtOpis.addFocusListener(new ProveraUnosaListener(this));
    // The first two description fields take up to 500 characters; txtOpis3 to txtOpis20 are
    // limited to 100. Of the description widgets, only txtOpis1 and txtOpis get a
    // ProveraUnosaListener.
    txtOpis1 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis1.setDocument(new StringDocument(500));
    txtOpis1.addFocusListener(new ProveraUnosaListener(this));
    txtOpis2 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis2.setDocument(new StringDocument(500));
    txtOpis3 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis3.setDocument(new StringDocument(100));
    txtOpis4 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis4.setDocument(new StringDocument(100));
    txtOpis5 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis5.setDocument(new StringDocument(100));
    txtOpis6 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis6.setDocument(new StringDocument(100));
    txtOpis7 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis7.setDocument(new StringDocument(100));
    txtOpis8 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis8.setDocument(new StringDocument(100));
    txtOpis9 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis9.setDocument(new StringDocument(100));
    txtOpis10 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis10.setDocument(new StringDocument(100));
    txtOpis11 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis11.setDocument(new StringDocument(100));
    txtOpis12 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis12.setDocument(new StringDocument(100));
    txtOpis13 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis13.setDocument(new StringDocument(100));
    txtOpis14 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis14.setDocument(new StringDocument(100));
    txtOpis15 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis15.setDocument(new StringDocument(100));
    txtOpis16 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis16.setDocument(new StringDocument(100));
    txtOpis17 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis17.setDocument(new StringDocument(100));
    txtOpis18 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis18.setDocument(new StringDocument(100));
    txtOpis19 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis19.setDocument(new StringDocument(100));
    txtOpis20 = SwingUtil.createSelectAllTextField(500,true);
    txtOpis20.setDocument(new StringDocument(100));
  }
  
  /**
   * Builds the text-area section: txtOpis inside an 800 by 120 scroll pane, placed at the top of a
   * border pane.
   */
  private JPanel napomena() {
    JPanel napomena = createBorderPane();
    JPanel content = createGridPane(0,1);
    JPanel row = createFlowPane();
    row.add(SwingUtil.areaInScrollPane(txtOpis, 800, 120),BorderLayout.SOUTH);
    content.add(row);
    napomena.add(content, BorderLayout.NORTH);
    return napomena;
  }
  
  /**
   * Builds both layouts but attaches only one to aContainer, chosen by the same option test used
   * in saEkrana.
   */
  protected void layoutComponentsNorth(Container aContainer) {
    JPanel borderPanel = createBorderPane();
    JPanel tekstpoljaPanel = createGridPane(0,1);
    
	JPanel napomenaPanel = createGridPane(0,1);
	JPanel napomenaPanelTeskst = createGridPane(0,1);
    JPanel row = createFlowPane();
    row.add(SwingUtil.createJLabel("Šifra:", 58));
    row.add(txtSifra);
    row.add(txtSlobodnaSifra);
    tekstpoljaPanel.add(row);
    // A Swing component has a single parent, so in text-area mode this add moves the code row out
    // of tekstpoljaPanel into napomenaPanelTeskst; the name row below is moved the same way.
    if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1204 ||
    	Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 770 ||
    	Opcija.ukljuceno(Opcija.NAPOMENA_TEKST))
    	napomenaPanelTeskst.add(row);
    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Naziv:", 58));
    row.add(txtNaziv);
    tekstpoljaPanel.add(row);
    if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1204 ||
    	Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 770 ||
    	Opcija.ukljuceno(Opcija.NAPOMENA_TEKST))
      napomenaPanelTeskst.add(row);
    row = createFlowPane();
    row.add(SwingUtil.createJLabel("Opis", 58));
    tekstpoljaPanel.add(row);
    row = createFlowPane();
    row.add(txtOpis1);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis2);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis3);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis4);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis5);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis6);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis7);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis8);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis9);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis10);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis11);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis12);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis13);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis14);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis15);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis16);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis17);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis18);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis19);
    tekstpoljaPanel.add(row);

    row = createFlowPane();
    row.add(txtOpis20);
    tekstpoljaPanel.add(row);
    
    // The text-area section is wrapped once more and titled, and it sits below the code and name
    // rows when text-area mode is chosen.
    napomenaPanel.add(napomena());
    SwingUtil.addTitledBorder(napomenaPanel, "Napomena");
    if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1204 ||
    	Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 770 ||
    	Opcija.ukljuceno(Opcija.NAPOMENA_TEKST))
    {
        borderPanel.add(napomenaPanelTeskst,BorderLayout.NORTH);
        borderPanel.add(napomenaPanel,BorderLayout.SOUTH);
    }
    else borderPanel.add(tekstpoljaPanel);
    
    
    aContainer.add(borderPanel);
  }
  
  protected void layoutComponentsSouth(Container aContainer) {
    // Plain save and delete buttons are used only for izgled 0, complementing the icon buttons the
    // constructor adds for izgled 1.
    if (Opcije.izgled == 0)
    {
      JPanel buttons = createFlowPane();
      buttons.add(createButton(new UpisPodatakaAction(this)));
      buttons.add(createButton(new BrisanjePodatakaAction(this)));
      aContainer.add(buttons);
    }
  }
  
  public void saEkrana() {
    // Text that is blank or not a number gives sifra 0, the default passed here; for example, "12
    // " trims to "12" and gives 12.
    sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
    naziv = txtNaziv.getText().trim();
	// The option test matches the layout choice, so opis1 is always read from whichever widget is
	// visible; opis2 to opis20 are read from their fields in both modes.
	if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1204 ||
		Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 770 ||
		Opcija.ukljuceno(Opcija.NAPOMENA_TEKST))
	{
		opis1 = txtOpis.getText().trim();
    }
    else opis1 = txtOpis1.getText().trim();
    opis2 = txtOpis2.getText().trim();
    opis3 = txtOpis3.getText().trim();
    opis4 = txtOpis4.getText().trim();
    opis5 = txtOpis5.getText().trim();
    opis6 = txtOpis6.getText().trim();
    opis7 = txtOpis7.getText().trim();
    opis8 = txtOpis8.getText().trim();
    opis9 = txtOpis9.getText().trim();
    opis10 = txtOpis10.getText().trim();
    opis11 = txtOpis11.getText().trim();
    opis12 = txtOpis12.getText().trim();
    opis13 = txtOpis13.getText().trim();
    opis14 = txtOpis14.getText().trim();
    opis15 = txtOpis15.getText().trim();
    opis16 = txtOpis16.getText().trim();
    opis17 = txtOpis17.getText().trim();
    opis18 = txtOpis18.getText().trim();
    opis19 = txtOpis19.getText().trim();
    opis20 = txtOpis20.getText().trim();
  }
  
  public void naEkran() {
    // The code field is rewritten only for a found record, so after a miss the typed code stays
    // while every other field is cleared.
    if (slogPronadjen)
        txtSifra.setText(String.valueOf(sifra));
    txtNaziv.setText(slogPronadjen ? naziv : "");
    // Both txtOpis and txtOpis1 receive opis1, so the value shows in whichever layout is active.
    txtOpis.setText(slogPronadjen ? opis1 : "");
    txtOpis1.setText(slogPronadjen ? opis1 : "");
    txtOpis2.setText(slogPronadjen ? opis2 : "");
    txtOpis3.setText(slogPronadjen ? opis3 : "");
    txtOpis4.setText(slogPronadjen ? opis4 : "");
    txtOpis5.setText(slogPronadjen ? opis5 : "");
    txtOpis6.setText(slogPronadjen ? opis6 : "");
    txtOpis7.setText(slogPronadjen ? opis7 : "");
    txtOpis8.setText(slogPronadjen ? opis8 : "");
    txtOpis9.setText(slogPronadjen ? opis9 : "");
    txtOpis10.setText(slogPronadjen ? opis10 : "");
    txtOpis11.setText(slogPronadjen ? opis11 : "");
    txtOpis12.setText(slogPronadjen ? opis12 : "");
    txtOpis13.setText(slogPronadjen ? opis13 : "");
    txtOpis14.setText(slogPronadjen ? opis14 : "");
    txtOpis15.setText(slogPronadjen ? opis15 : "");
    txtOpis16.setText(slogPronadjen ? opis16 : "");
    txtOpis17.setText(slogPronadjen ? opis17 : "");
    txtOpis18.setText(slogPronadjen ? opis18 : "");
    txtOpis19.setText(slogPronadjen ? opis19 : "");
    txtOpis20.setText(slogPronadjen ? opis20 : "");
  }
  
  /**
   * Checks input in form order up to aControl: the code first, then the name. Stopping at aControl
   * lets a field pass before later fields are filled.
   */
  public boolean unosIspravanDo(Component aControl) {
    if (aControl == txtSifra)
      return true;
    
    // Reads the whole form before checking, so sifra and naziv reflect what is on screen; this
    // also overwrites every buffered field.
    saEkrana();
    // A code of 0 fails for any control after txtSifra, and focus goes back to the code field with
    // its text selected.
    if (sifra == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru napomene.");
      SwingUtil.setFocusTo(txtSifra, true);
      return false;
    }
    if (aControl == txtNaziv)
      return true;
    
    // Trimmed empty names fail, so a name of only spaces counts as missing.
    if (naziv.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv napomene.");
      SwingUtil.setFocusTo(txtNaziv, true);
      return false;
    }

    return true;
  }
  
  @Override
  public void deletePressed(Component aControl) {
    // Reloads by the code on screen, so the confirmation shows the stored name and sifra is
    // current before super.deletePressed runs. If no row exists, nothing is deleted and no dialog
    // appears.
    citanje();
    if (!slogPronadjen)
      return;
    boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Napomena \"" + naziv + "\"");
    if (!potvrda)
    {
      return;
    }
    super.deletePressed(aControl);
  }
  
  public void printPressed(Component aControl) {
    // The company name reaches the report as a named parameter, and the typed code fills the query
    // placeholder.
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
    
    ArrayList<Object> params = new ArrayList<Object>();
    saEkrana();
    params.add(sifra);
    
    StampaDialog sd =
        new StampaDialog(application.getMainFrame(), "RegistarNapomena", getTitle());
    // The report runs only when the print dialog is confirmed, with the dialog's title and printer
    // choice.
    if (sd.execute()) {
      paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
      new PokreniReport("RegistarNapomena", SQL_REPORT, params, paramsMap,
          application, sd.naStampac, sd.stampacOpciono);
    }
  }
  
  public boolean citanje() {
    // The lookup condition must be added before readTab, and saEkrana supplies sifra from the
    // form. An empty result sets slogPronadjen to false and blanks naziv and opis1.
    saEkrana();
    dodajUslov("SIFRA", sifra);
    CursorTableModel rs = readTab("napomena");
    slogPronadjen = !rs.isEmpty();
    naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
    opis1 = slogPronadjen ? rs.getStringAtCol("OPIS1") : "";
    // When DODATAKPOPREDUZECU is 770 and NAPOMENA_TEKST is on, only NAZIV and OPIS1 are read;
    // opis2 to opis20 keep the values saEkrana took from the form.
    if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 770 && Opcija.ukljuceno(Opcija.NAPOMENA_TEKST)) {

    } else {
      opis2 = slogPronadjen ? rs.getStringAtCol("OPIS2") : "";
      opis3 = slogPronadjen ? rs.getStringAtCol("OPIS3") : "";
      opis4 = slogPronadjen ? rs.getStringAtCol("OPIS4") : "";
      opis5 = slogPronadjen ? rs.getStringAtCol("OPIS5") : "";
      opis6 = slogPronadjen ? rs.getStringAtCol("OPIS6") : "";
      opis7 = slogPronadjen ? rs.getStringAtCol("OPIS7") : "";
      opis8 = slogPronadjen ? rs.getStringAtCol("OPIS8") : "";
      opis9 = slogPronadjen ? rs.getStringAtCol("OPIS9") : "";
      opis10 = slogPronadjen ? rs.getStringAtCol("OPIS10") : "";
      opis11 = slogPronadjen ? rs.getStringAtCol("OPIS11") : "";
      opis12 = slogPronadjen ? rs.getStringAtCol("OPIS12") : "";
      opis13 = slogPronadjen ? rs.getStringAtCol("OPIS13") : "";
      opis14 = slogPronadjen ? rs.getStringAtCol("OPIS14") : "";
      opis15 = slogPronadjen ? rs.getStringAtCol("OPIS15") : "";
      opis16 = slogPronadjen ? rs.getStringAtCol("OPIS16") : "";
      opis17 = slogPronadjen ? rs.getStringAtCol("OPIS17") : "";
      opis18 = slogPronadjen ? rs.getStringAtCol("OPIS18") : "";
      opis19 = slogPronadjen ? rs.getStringAtCol("OPIS19") : "";
      opis20 = slogPronadjen ? rs.getStringAtCol("OPIS20") : "";
    }
    return slogPronadjen;
    
  }
  
  /**
   * Uses the fields as they stand and does not call saEkrana itself. SIFRA is the condition and
   * the other columns are values, all collected before insertTab consumes them.
   */
  public boolean upis() {
    dodajUslov("SIFRA", sifra);
    dodajUpis("NAZIV", naziv);
    dodajUpis("OPIS1", opis1);
    // Mirrors citanje: in that option combination only NAZIV and OPIS1 are sent, and OPIS2 to
    // OPIS20 are left out of the write.
    if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 770 && Opcija.ukljuceno(Opcija.NAPOMENA_TEKST)) {

    } else {
      dodajUpis("OPIS2", opis2);
      dodajUpis("OPIS3", opis3);
      dodajUpis("OPIS4", opis4);
      dodajUpis("OPIS5", opis5);
      dodajUpis("OPIS6", opis6);
      dodajUpis("OPIS7", opis7);
      dodajUpis("OPIS8", opis8);
      dodajUpis("OPIS9", opis9);
      dodajUpis("OPIS10", opis10);
      dodajUpis("OPIS11", opis11);
      dodajUpis("OPIS12", opis12);
      dodajUpis("OPIS13", opis13);
      dodajUpis("OPIS14", opis14);
      dodajUpis("OPIS15", opis15);
      dodajUpis("OPIS16", opis16);
      dodajUpis("OPIS17", opis17);
      dodajUpis("OPIS18", opis18);
      dodajUpis("OPIS19", opis19);
      dodajUpis("OPIS20", opis20);
    }
    boolean result = insertTab("napomena");
    
    return result;
  }
  
  public boolean brisanje() {
    // Deletes by the current sifra; along the deletePressed path, that value comes from the
    // citanje call just before.
    dodajUslov("SIFRA", sifra);
    boolean result = deleteTab("napomena");
    return result;
  }
  
  public void posleUspeleAkcije() {
    // Clearing the flag makes naEkran blank the name and descriptions while keeping the code text,
    // and focus returns to the code, selected, for the next entry.
    slogPronadjen = false;
    naEkran();
    
    SwingUtil.setFocusTo(
        txtSifra,
        true);
  }
  protected void layoutComponentsWest(Container aContainer) {
    
  }
  
  protected void layoutComponentsEast(Container aContainer) {
    
  }
  
}
