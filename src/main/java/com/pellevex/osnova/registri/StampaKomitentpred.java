/*
 * A report window that gathers filters from the screen, builds one parameterized SQL query over
 * the komt table joined to mesto, putnik and kategorija, and hands the resulting cursor to a print
 * dialog and then to PokreniReport. printPressed first runs unosIspravanDo, which calls saEkrana
 * to copy the trimmed field texts into the int and String fields, then shows either the code-range
 * or the name inputs and checks the lookup codes. printPressed reads those same fields to decide
 * both which WHERE clauses appear and which values go into the parameter list, so the two must be
 * built in matching order. Only the two sort radios trigger actionPerformed; all other radios are
 * read only at print time.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class StampaKomitentpred extends IzvjestajFrame {

   private static final long serialVersionUID = 6247611319750472914L;

   /**
    * Each Natpis field is read-only and sits beside its code field; unosIspravanDo treats an empty
    * Natpis next to a nonzero code as an invalid code.
    */
   private JTextField txtSifraOd, txtSifraDo, txtNaziv, txtPdvDN, txtEntitet,
         txtSifrapred, txtSifrapredNatpis, txtSifram, txtSiframNatpis,
         txtSifrap, txtSifrapNatpis, txtSifrar, txtSifrarNatpis;

   private JRadioButton radioSifra, radioNaziv, radioSaUg, radioBezUg,
         radioSviUg, radioJib, radioPdvbroj, radioJibPdv, radioPdvJib;

   /**
    * Filter values copied from the screen by saEkrana; 0 means no filter, and because strToIntDef
    * falls back to 0, empty or unparseable text also means no filter.
    */
   private int sifraOd = 0, sifram = 0, sifrapu = 0, sifrapred = 0, sifrar = 0,
         sifraDo = 0;
   /**
    * An empty string means the matching condition is left out of the query.
    */
   private String naziv = "", pdvDNeun = "", entitet = "";
   /**
    * Package-private labels created in layoutComponentsNorth and shown or hidden together with
    * their inputs by unosIspravanDo.
    */
   JLabel lblNaziv, lblSifod, lblSifdo;

   public StampaKomitentpred(Application aApp) {
      super(aApp);
      setTitle(Nazivi.Izvještaji(false) + " komitenata");
      // Called with txtPdvDN, this only sets which of the code-range and name fields are visible.
      // No lookup field is checked.
      unosIspravanDo(txtPdvDN);
      // The call above dereferences the radios, text fields and labels, so it relies on them
      // already existing once super(aApp) returns.
      pack();
   }

   @Override
   protected void initComponents() {

      txtSifraOd = SwingUtil.createSelectAllTextField(60, true, 4);
      txtSifraOd.addFocusListener(new ProveraUnosaListener(this));
      txtSifraOd.setDocument(new NumberDocument(6));

      txtSifraDo = SwingUtil.createSelectAllTextField(60, true, 4);
      txtSifraDo.addFocusListener(new ProveraUnosaListener(this));
      txtSifraDo.setDocument(new NumberDocument(6));

      // The company code accepts a NumberDocument of length 3, while the other code fields use 6.
      txtSifrapred = SwingUtil.createSelectAllTextField(60, true, 4);
      txtSifrapred.addFocusListener(new ProveraUnosaListener(this));
      txtSifrapred.setDocument(new NumberDocument(3));
      txtSifrapredNatpis = SwingUtil.createReadOnlyTextField(360);
      // The focus listener fills txtSifrapredNatpis, which is the field unosIspravanDo later
      // inspects to decide whether the company code is valid.
      txtSifrapred.addFocusListener(new NazivPoKljucuListener(txtSifrapred,
            txtSifrapredNatpis, "PRED", "SIFRA", "NAZIV"));
      txtSifrapred.addKeyListener(KeyListeners.browsePred(txtSifrapred,
            application));

      txtSifram = SwingUtil.createSelectAllTextField(60, true, 4);
      txtSifram.addFocusListener(new ProveraUnosaListener(this));
      txtSifram.setDocument(new NumberDocument(6));

      txtSifrap = SwingUtil.createSelectAllTextField(60, true, 4);
      txtSifrap.addFocusListener(new ProveraUnosaListener(this));
      txtSifrap.setDocument(new NumberDocument(6));

      txtSifrar = SwingUtil.createSelectAllTextField(60, true, 4);
      txtSifrar.addFocusListener(new ProveraUnosaListener(this));
      txtSifrar.setDocument(new NumberDocument(6));

      txtSiframNatpis = SwingUtil.createReadOnlyTextField(360);
      txtSifrapNatpis = SwingUtil.createReadOnlyTextField(360);
      txtSifrarNatpis = SwingUtil.createReadOnlyTextField(360);
      txtSifram.addFocusListener(new NazivPoKljucuListener(txtSifram,
            txtSiframNatpis, "MESTO", "SIFRA", "NAZIV"));
      txtSifram.addKeyListener(KeyListeners.browseMesto(txtSifram, application));
      txtSifrap.addFocusListener(new NazivPoKljucuListener(txtSifrap,
            txtSifrapNatpis, "PUTNIK", "SIFRA", "NAZIV"));
      txtSifrap.addKeyListener(KeyListeners.browsePutnik(txtSifrap, application));
      txtSifrar.addFocusListener(new NazivPoKljucuListener(txtSifrar,
            txtSifrarNatpis, "REGIJA", "SIFRA", "NAZIV"));
      txtSifrar.addKeyListener(KeyListeners.browseRegija(txtSifrar, application));
      txtNaziv = SwingUtil.createSelectAllTextField(421, true);
      txtNaziv.setDocument(new StringDocument(80));
      txtNaziv.addFocusListener(new ProveraUnosaListener(this));

      txtPdvDN = SwingUtil.createSelectAllTextField(25, true);
      // The trimmed text of this field is compared directly with K.PDV when it is not empty.
      txtPdvDN.setDocument(new SelectOneDocument(new String[] { "D", "N" },
            true));
      txtPdvDN.addFocusListener(new ProveraUnosaListener(this));

      txtEntitet = SwingUtil.createSelectAllTextField(35, true);
      txtEntitet.setDocument(new StringDocument(3));
      // The option list depends on Opcije.verzija: "S" (case ignored) gives three choices, any
      // other value gives four; the chosen text is matched against K.ENTITET.
      txtEntitet
            .setDocument(new SelectOneDocument(Opcije.verzija
                  .equalsIgnoreCase("S") ? new String[] { "SRB", "INO", "KIM" }
                  : new String[] { "RS", "FBH", "BD", "INO" }, true));
      txtEntitet.addFocusListener(new ProveraUnosaListener(this));

      radioSifra = SwingUtil.createJRadioButton("Po šifri", true);
      radioNaziv = SwingUtil.createJRadioButton("Po nazivu", false);
      // Only these two radios have this frame as an action listener, so only a sort change swaps
      // the code-range and name inputs at once.
      radioSifra.addActionListener(this);
      radioNaziv.addActionListener(this);
      // In this group "Svi" is preselected and adds no UG condition; "Sa Ug" adds K.UG <> 0 and
      // "Bez Ug" adds K.UG = 0.
      radioSaUg = SwingUtil.createJRadioButton("Sa Ug", false);
      radioBezUg = SwingUtil.createJRadioButton("Bez Ug", false);
      radioSviUg = SwingUtil.createJRadioButton("Svi", true);
      // This group only matters for reports other than "IzvIKomt1", where it picks both the sort
      // order and the report name.
      radioJib = SwingUtil.createJRadioButton("JIB", true);
      radioPdvbroj = SwingUtil.createJRadioButton("PDV broj", false);
      radioJibPdv = SwingUtil.createJRadioButton("JIB+PDV broj", false);
      radioPdvJib = SwingUtil.createJRadioButton("PDV broj+JIB", false);
   }

   /**
    * Switching sort mode reruns unosIspravanDo(txtPdvDN). That swaps the visible inputs before
    * moving focus to the PDV field.
    */
   public void actionPerformed(ActionEvent e) {
      SystemOut.println("aaaaaaa**************");
      unosIspravanDo(txtPdvDN);
      if (radioSifra.isSelected())
         SwingUtil.setFocusTo(txtPdvDN, true);
      if (radioNaziv.isSelected())
         SwingUtil.setFocusTo(txtPdvDN, true);
   }

   /**
    * The west and east regions are deliberately left empty; all inputs go north and the buttons go
    * south.
    */
   @Override
   protected void layoutComponentsWest(Container aContainer) {
   }

   @Override
   protected void layoutComponentsEast(Container aContainer) {
   }

   @Override
   protected void layoutComponentsNorth(Container aContainer) {
      // The outer border pane holds the radio row at the top and the six-row grid of inputs below
      // it.
      JPanel content1 = createBorderPane();
      // The grid has exactly six rows, one per row added below: PDV and entitet, company, place,
      // putnik, region, and the shared code/name row.
      JPanel content = createGridPane(6, 1);
      JPanel row = createFlowPane();
      ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
      rBtns.add(radioSifra);
      rBtns.add(radioNaziv);
      row.add(SwingUtil.createRadioGroupPane(rBtns));
      rBtns = new ArrayList<JRadioButton>();
      rBtns.add(radioSaUg);
      rBtns.add(radioBezUg);
      rBtns.add(radioSviUg);
      row.add(SwingUtil.createRadioGroupPane(rBtns));
      rBtns = new ArrayList<JRadioButton>();
      rBtns.add(radioJib);
      rBtns.add(radioPdvbroj);
      rBtns.add(radioJibPdv);
      rBtns.add(radioPdvJib);
      row.add(SwingUtil.createRadioGroupPane(rBtns));
      content1.add(row, BorderLayout.NORTH);
      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Pdv obveznik:", 60));
      row.add(txtPdvDN);
      row.add(SwingUtil.createJLabel("Entitet:", 60));
      row.add(txtEntitet);
      content.add(row);

      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Preduzeće", 60));
      row.add(txtSifrapred);
      row.add(txtSifrapredNatpis);
      content.add(row);

      row = createFlowPane();
      row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 60));
      row.add(txtSifram);
      row.add(txtSiframNatpis);
      content.add(row);

      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Putnik:", 60));
      row.add(txtSifrap);
      row.add(txtSifrapNatpis);
      content.add(row);

      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Regija:", 60));
      row.add(txtSifrar);
      row.add(txtSifrarNatpis);
      content.add(row);

      // The code-range inputs and the name input share this row; unosIspravanDo makes only one of
      // the two sets visible at a time.
      row = createFlowPane();
      lblSifod = SwingUtil.createJLabel("Šifra od:", 60);
      lblNaziv = SwingUtil.createJLabel("Naziv:", 60);
      row.add(lblSifod);
      row.add(txtSifraOd);
      row.add(lblNaziv);
      row.add(txtNaziv);
      lblSifdo = SwingUtil.createJLabel(" do:", 60);
      row.add(lblSifdo);
      row.add(txtSifraDo);
      content.add(row);
      content1.add(content, BorderLayout.SOUTH);
      aContainer.add(content1);
   }

   @Override
   protected void layoutComponentsSouth(Container aContainer) {
      JPanel content = createGridPane(1, 2);
      // The report names passed here reach printPressed as aReport, where "IzvIKomt1" keeps the
      // sort radios and any other name switches to the ID-number ordering.
      content.add(createButton(new IzvStampaPodatakaAction(this, "Nastavi",
            "IzvIKomt1")));
      content.add(createButton(new IzvStampaPodatakaAction(this,
            "Sva preduzeća", "IzvIKomtSvi1")));
      aContainer.add(content);
   }

   @Override
   public void printPressed(Component aControl, String aName, String aReport) {
      // A false result means a message was already shown and focus moved to the offending field,
      // so nothing is queried.
      if (!unosIspravanDo(aControl))
         return;
      // The default sort follows the code/name radio and is kept only for "IzvIKomt1".
      String orderBy = radioSifra.isSelected() ? " K.SIFRA" : " K.NAZIV";
      // For any report name other than "IzvIKomt1" (case ignored), that is for "Sva preduzeća", the
      // selected ID-number radio replaces both the sort order and the report name. Its group
      // always has one selection, so one of the four branches always wins.
      if (!aReport.equalsIgnoreCase("IzvIKomt1")) {
         if (radioJib.isSelected()) {
            orderBy = " K.IDENTBROJ,K.SIFRAP,K.SIFRA";
            aReport = "IzvIKomtJib";
         }
         if (radioPdvbroj.isSelected()) {
            orderBy = " K.PDVBROJ,K.SIFRAP,K.SIFRA";
            aReport = "IzvIKomtPdv";
         }
         if (radioJibPdv.isSelected()) {
            orderBy = " K.IDENTBROJ,K.PDVBROJ,K.SIFRAP,K.SIFRA";
            aReport = "IzvIKomtJibPdv";
         }
         if (radioPdvJib.isSelected()) {
            orderBy = " K.PDVBROJ,K.IDENTBROJ,K.SIFRAP,K.SIFRA";
            aReport = "IzvIKomtPdvJib";
         }
      }
      // These named values go to the report itself, separate from the positional SQL parameters.
      Map<String, Object> paramsMap = new HashMap<String, Object>();
      paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
      // parameters must be added in the same order as the placeholders below
      ArrayList<Object> params = new ArrayList<Object>();
      // Example: PDV "D", place 12 and code range 5 to 40 sorted by code give params [D, 12, 5,
      // 40] against "K.PDV= ? … K.MESTO=? … BETWEEN ? AND ?"; the UG condition has no placeholder
      // and adds nothing.
      if (pdvDNeun.length() != 0)
         params.add(pdvDNeun);
      if (entitet.length() != 0)
         params.add(entitet);
      if (sifram != 0)
         params.add(sifram);
      if (sifrapu != 0)
         params.add(sifrapu);
      if (sifrar != 0)
         params.add(sifrar);
      // A start code of 0 drops the whole range even when an end code was entered; the end code is
      // added as is, since unosIspravanDo already rejects a start above the end.
      if (sifraOd != 0 && radioSifra.isSelected()) {
         params.add(sifraOd);
         params.add(sifraDo);
      }
      // With sorting by name the pattern is always added, so "Mar" becomes "Mar%", and an empty
      // name gives "%", which matches every non-null K.NAZIV.
      if (radioNaziv.isSelected())
         params.add(new String(naziv + "%"));
      if (sifrapred != 0)
         params.add(sifrapred);

      // WHERE 1=1 lets every optional clause begin with AND; the left joins keep partners without
      // a place, putnik or category, except that a region filter on M.REGIJA drops rows with no
      // matching place.
      String SQL_REPORT = "SELECT K.SIFRA,K.NAZIV,K.MESTO,(M.NAZIV)NAZ_MESTA,"
            + "K.ADRESA,M.REGIJA,K.ZIRORAC,K.TEL,K.EMAIL,K.PUTNIK,P.NAZIV "
            + "NAZ_PUTNIK,K.KATEGORIJA,KAT.NAZIV "
            + "NAZ_KATEGORIJA,K.IDENTBROJ,K.PDV, K.ENTITET,K.PDVBROJ,K.MATICNI,K.VALUTA,"
            + "K.OPIS1,K.OPIS2,K.OPIS3,K.OPIS4,K.OPIS5,K.SIFRAP SIFRAPRED  "
            + "FROM komt as K  LEFT OUTER JOIN mesto AS M ON "
            + "K.MESTO=M.SIFRA LEFT OUTER JOIN putnik AS P ON "
            + "K.PUTNIK=P.SIFRA LEFT OUTER JOIN kategorija AS KAT ON "
            + "K.KATEGORIJA=KAT.SIFRA WHERE 1=1 "
            + (pdvDNeun.length() != 0 ? " AND K.PDV= ? " : "")
            + (entitet.length() != 0 ? " AND K.ENTITET= ? " : "")
            + (sifram != 0 ? " AND K.MESTO=?" : "")
            + (sifrapu != 0 ? " AND K.PUTNIK=?" : "")
            + (sifrar != 0 ? " AND M.REGIJA=?" : "")
            + (sifraOd != 0 && radioSifra.isSelected() ? " AND (K.SIFRA BETWEEN ? AND ?) "
                  : "")
            + (radioSaUg.isSelected() ? " and K.UG <> 0" : radioBezUg
                  .isSelected() ? " and K.UG = 0" : "")
            + (radioNaziv.isSelected() ? " AND K.NAZIV LIKE ? " : "")
            + (sifrapred != 0 ? " AND K.SIFRAP=?" : "")
            + " ORDER BY "
            + orderBy;
      // The query text and the params list are passed together, so their placeholder counts must
      // agree for every combination of filters.
      CursorTableModel pom_kartica1 = DataCollector.vratiKursorZa(SQL_REPORT,
            params);
      StampaDialog sd = new StampaDialog(application.getMainFrame(), aReport,
            "Registar komitenata", pom_kartica1);
      // If the dialog is not confirmed, the cursor is built but no report is started.
      if (sd.execute()) {
         paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
         new PokreniReport(aReport, pom_kartica1, paramsMap, application,
               sd.naStampac, sd.stampacOpciono);
      }
   }

   /**
    * Copies every input into the fields read by printPressed; all values are trimmed, and empty or
    * non-numeric codes become 0.
    */
   public void saEkrana() {
      sifraOd = NumberUtil.strToIntDef(txtSifraOd.getText().trim(), 0);
      sifraDo = NumberUtil.strToIntDef(txtSifraDo.getText().trim(), 0);
      naziv = txtNaziv.getText().trim();
      entitet = txtEntitet.getText().trim();
      sifrapred = NumberUtil.strToIntDef(txtSifrapred.getText().trim(), 0);
      sifram = NumberUtil.strToIntDef(txtSifram.getText().trim(), 0);
      sifrar = NumberUtil.strToIntDef(txtSifrar.getText().trim(), 0);
      sifrapu = NumberUtil.strToIntDef(txtSifrap.getText().trim(), 0);
      pdvDNeun = txtPdvDN.getText().trim();
   }

   // validates the entered fields in screen order, stopping at aControl
   public boolean unosIspravanDo(Component aControl) {
      saEkrana();
      // Visibility is updated on every call, before any early return, so it follows the sort radio
      // even when validation stops early.
      if (radioSifra.isSelected()) {
         txtNaziv.setVisible(false);
         lblNaziv.setVisible(false);
         txtSifraOd.setVisible(true);
         txtSifraDo.setVisible(true);
         lblSifod.setVisible(true);
         lblSifdo.setVisible(true);
      } else {
         txtSifraOd.setVisible(false);
         txtSifraDo.setVisible(false);
         lblSifod.setVisible(false);
         lblSifdo.setVisible(false);
         txtNaziv.setVisible(true);
         lblNaziv.setVisible(true);
      }
      // Each check below runs only when aControl lies past that field in screen order; for
      // example, leaving txtSifrap checks the company and place codes but not putnik or region,
      // and a control not listed here, such as a print button, runs every check.
      if (aControl == txtPdvDN) {
         return true;
      }
      if (aControl == txtEntitet) {
         return true;
      }

      if (aControl == txtSifrapred)
         return true;
      if (sifrapred != 0 && txtSifrapredNatpis.getText().length() == 0) {
         SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra preduzeća!");
         SwingUtil.setFocusTo(txtSifrapred, true);
         return false;
      }
      if (aControl == txtSifram)
         return true;
      if (sifram != 0 && txtSiframNatpis.getText().length() == 0) {
         SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra "
               + Nazivi.mjesta(false) + "!");
         SwingUtil.setFocusTo(txtSifram, true);
         return false;
      }
      if (aControl == txtSifrap)
         return true;
      if (sifrapu != 0 && txtSifrapNatpis.getText().length() == 0) {
         SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra putnika!");
         SwingUtil.setFocusTo(txtSifrap, true);
         return false;
      }
      if (aControl == txtSifrar)
         return true;
      if (sifrar != 0 && txtSifrarNatpis.getText().length() == 0) {
         SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra regije!");
         SwingUtil.setFocusTo(txtSifrar, true);
         return false;
      }
      if (aControl == txtSifraOd)
         return true;
      if (aControl == txtSifraDo)
         return true;
      // With sorting by code, a start of 50 and an empty end (0) fails here, while both empty (0
      // and 0) passes.
      if (radioSifra.isSelected() && sifraOd > sifraDo) {
         SwingUtil.prikaziNeispravanUnos(this,
               "Početna šifra ne smije biti veća od krajnje.");
         SwingUtil.setFocusTo(txtSifraOd, true);
         return false;
      }
      if (radioNaziv.isSelected()) {
         if (aControl == txtNaziv)
            return true;
         if (naziv.length() > 0)
            return true;
      }
      return true;
   }

}
