/*
 * A frame with one check box and a Nastavi button built on a DoAction for this frame. printPressed
 * does the work: when the box is ticked, it reads the table names of the schema in Procedure.baza
 * and passes an optimize table statement for each one to DataDoCode.izvrsiKod. It then completes
 * the progress dialog and disposes the frame. Only the north and south layout hooks add anything.
 * dodajKasas is static and needs no frame.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nove.pomocne.ProgresDijalog;

/**
 * Schema settings frame of the base program, same pattern as UpdateBazeVozila and the others: it
 * can optimize every table. dodajKasas creates the cash register table of a warehouse, which
 * RegistarSkladista asks for when the option TABELE_KASA_UMESTO_PROMET has the value 1.
 */
public class UpdateBaze extends IzvjestajFrame {

   private static final long serialVersionUID = 6247611319750472914L;

   private JLabel lblNatpis;
   /**
    * Ticked by default; when it is cleared, printPressed sends no statements and only completes
    * the dialog.
    */
   private JCheckBox checkOptimizacija;

   public UpdateBaze(Application aApp) {
      super(aApp);
      setTitle("Pode\u0161avanje baze");

      pack();
   }

   protected void initComponents() {
      // layoutComponentsNorth adds this check box to a row, so it must exist before that hook
      // runs.
      checkOptimizacija = SwingUtil.createJCheckBox("Sa optimizacijom", true);
   }

   protected void layoutComponentsWest(Container aContainer) {
   }

   protected void layoutComponentsEast(Container aContainer) {
   }

   protected void layoutComponentsNorth(Container aContainer) {

      JPanel content = createGridPane(0, 1);

      JPanel row = createFlowPane();

      row.add(checkOptimizacija);
      content.add(row);

      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Ako \u017eelite nastaviti kliknite na dugme 'Nastavi'."));
      row.add(SwingUtil.createJLabel(" "));
      content.add(row);

      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Ako ste se predomislili kliknite na dugme 'Izlaz'.", 57));
      row.add(SwingUtil.createJLabel(" "));
      content.add(row);

      row = createFlowPane();
      lblNatpis = SwingUtil.createJLabel(" ", 157);
      row.add(lblNatpis);
      row.add(SwingUtil.createJLabel(" "));
      content.add(row);

      aContainer.add(content);
   }

   protected void layoutComponentsSouth(Container aContainer) {
      JPanel content = createGridPane(1, 1);

      content.add(createButton(new DoAction(this, "Nastavi", "KontrolaPrometa")));

      aContainer.add(content);
   }

   @Override
   public void printPressed(Component aControl, String aName, String aReport) {
      // The dialog is created before the work starts and receives its percentages as the steps
      // pass.
      ProgresDijalog dijalog = new ProgresDijalog("Pode\u0161avanje baze", "Molimo sa\u010dekajte", "Baza je uspe\u0161no pode\u0161ena");
      int procenat = 1;
      CursorTableModel c_tabela;

      if (checkOptimizacija.isSelected()) {
         ArrayList<Object> params = new ArrayList<Object>();
         params.add(Procedure.baza);
         // Procedure.baza is bound to the ? placeholder, so only tables of that schema are listed.
         c_tabela = DataCollector.vratiKursorZa("select TABLE_NAME from information_schema.TABLES where TABLE_SCHEMA=?", params);

         // First step: sends 1 once the list is read, after which procenat is 2.
         dijalog.postaviProcenat(procenat++);

         for (int i = 0; i < c_tabela.getRowCount(); i++) {
            // The schema and table names are joined into the statement text, and the tables are
            // handled one after another, each in its own call.
            DataDoCode.izvrsiKod("optimize table " + Procedure.baza + "." + c_tabela.getStringAtCol(i, "TABLE_NAME"));
            SystemOut.println("TABLE_NAME " + c_tabela.getStringAtCol(i, "TABLE_NAME"));
         }
      }

      // Reached whether or not optimization ran: with it this sends 2, and without it this sends
      // 1.
      dijalog.postaviProcenat(procenat++);
      dijalog.zavrsi();

      this.dispose();
   }

   /**
    * Creates the cash register table of the warehouse with this ID, laid out like promet, when
    * the schema has none.
    */
   public static void dodajKasas(int aSklaid) {
      // "if not exists" leaves an existing table as it is, and "like" copies the columns and
      // indexes of promet; for example, aSklaid 3 gives the table kasa3.
      DataDoCode.izvrsiKod("create table if not exists `kasa" + aSklaid + "` like `promet`");
   }

   public void saEkrana() {
   }

   public boolean unosIspravanDo(Component aControl) {
      return true;
   }
}
