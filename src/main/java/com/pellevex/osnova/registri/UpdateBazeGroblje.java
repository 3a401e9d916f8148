/*
 * A two-button dialog that upgrades the current database schema in place when its action fires.
 * printPressed reads the schema's default character set from information_schema and optionally
 * runs OPTIMIZE TABLE on every table. It then creates mjesto_troska if it is missing and adds any
 * missing columns to veza1 and realizovanaodobrenja. Each change runs only after a catalog query
 * shows the table or column is absent, so a second run changes nothing already present. A
 * ProgresDijalog reports progress until zavrsi, and the frame then disposes itself.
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

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nove.pomocne.ProgresDijalog;

public class UpdateBazeGroblje extends IzvjestajFrame {

   private static final long serialVersionUID = 6247611319750472914L;

   private JLabel lblNatpis;
	/**
	 * Read only in printPressed, where its selected state decides whether every table in the
	 * schema is optimized first.
	 */
	private JCheckBox checkOptimizacija;

   public UpdateBazeGroblje(Application aApp) {
      super(aApp);
      setTitle("Pode\u0161avanje baze");
      
      pack();
   }
   
   /**
    * layoutComponentsNorth adds checkOptimizacija to a panel, so it must be created here before
    * layout runs.
    */
   protected void initComponents() {                      
   	checkOptimizacija = SwingUtil.createJCheckBox("Sa optimizacijom", true);               					   
   }

   /**
    * The west and east regions get no components; all content goes into the north and south
    * regions.
    */
   protected void layoutComponentsWest(Container aContainer) {
   }

   protected void layoutComponentsEast(Container aContainer) {
   }

   /**
    * Builds a single-column grid of flow rows: the checkbox first, then two instruction labels,
    * then lblNatpis, which starts as a blank placeholder.
    */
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

      // The DoAction gets this frame, the caption "Nastavi" and the name "KontrolaPrometa".
      content.add(createButton(new DoAction(this,"Nastavi", "KontrolaPrometa")));

      aContainer.add(content);
   }

   /**
    * Runs the whole upgrade on the calling thread, in a fixed order: charset, optimization,
    * tables, then columns, with progress steps between.
    */
   @Override
   public void printPressed(Component aControl, String aName, String aReport) {
	   ProgresDijalog dijalog = new ProgresDijalog("Pode\u0161avanje baze", "Molimo sa\u010dekajte", "Baza je uspe\u0161no pode\u0161ena");
  	   int procenat = 1;
	   String sql;
	   CursorTableModel c_tabela, c_kolone;
	   String encoding;

	   // Procedure.baza names the target schema; every later catalog query and DDL statement uses
	   // the same value.
	   sql = "select * from information_schema.SCHEMATA where SCHEMA_NAME='" +Procedure.baza+"'";
	   c_tabela = DataCollector.vratiKursorZa(sql, null);
	   // When no SCHEMATA row matches, it falls back to "cp1250". If the schema default is utf8,
	   // for example, the new table below is created with CHARSET=utf8.
	   encoding = !c_tabela.isEmpty() ? c_tabela.getStringAtCol("DEFAULT_CHARACTER_SET_NAME") : "cp1250";
	   
	   if (checkOptimizacija.isSelected()) {
		   sql = "select TABLE_NAME from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"'";
		   c_tabela = DataCollector.vratiKursorZa(sql, null);
		   
		   // The first progress step is taken only when optimization is on, so the value passed at
		   // the end depends on this branch.
		   dijalog.postaviProcenat(procenat++);
	
		   for (int i = 0; i<c_tabela.getRowCount(); i++) {
			   String tableName = c_tabela.getStringAtCol(i,"TABLE_NAME");
			   // Each table name is qualified with the schema name, so the right tables are
			   // optimized whatever the connection's current default database is.
			   DataDoCode.izvrsiKod("optimize table "+Procedure.baza+"."+tableName);
			   SystemOut.println("TABLE_NAME "+c_tabela.getStringAtCol(i,"TABLE_NAME"));
		   }
	   }

   	   // The table exists only if a matching TABLES row comes back; an empty cursor triggers the
   	   // CREATE.
   	   sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='mjesto_troska'";
	   c_tabela = DataCollector.vratiKursorZa(sql, null);
	   if (c_tabela.isEmpty())
		   DataDoCode.izvrsiKod("create table `mjesto_troska` ("+
		   								"  `SIFRA` varchar(16) NOT NULL DEFAULT ' ', " +
		   								"    `NAZIV` varchar(70) NOT NULL DEFAULT ' ', " +
		   								"   `ID` int(10) unsigned NOT NULL auto_increment, " +
		   								"  `SIFRAP` int(10) NOT NULL default '0'," +
		   								"  PRIMARY KEY (`ID`),  " +
		   								"      KEY `MJESTO_TROSKA` (`SIFRAP`,`SIFRA`)" +
		   								" ) ENGINE=MYISAM DEFAULT CHARSET="+encoding);
		   
	   boolean imaMjTroskaidVeza1;
	   // Lists the columns of veza1 and adds MJESTOTROSKAID only if no row matches it.
	   sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='veza1'";
	   c_kolone = DataCollector.vratiKursorZa(sql, null);
	   imaMjTroskaidVeza1  = false;
	   for (int i = 0; i<c_kolone.getRowCount(); i++) {
		   // Names are compared case-insensitively, so a column stored as MjestoTroskaId also
		   // counts as present.
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("MJESTOTROSKAID"))
			   imaMjTroskaidVeza1 = true;
	   	}
	   if (!imaMjTroskaidVeza1)
	   		DataDoCode.izvrsiKod("alter table `veza1` add column `MJESTOTROSKAID` int (11) DEFAULT '0' NOT NULL");
	   
	   boolean imaRbrRealizovani;
	   imaRbrRealizovani  = false;
	   boolean imaSluzbaRO, imaBr_protokolaRO,imaGrobljeRO,imaDatum1RO,imaDatum2RO,imaDatum3RO,imaDatum4RO,imaDatum5RO,imaDatum6RO,imaSifkorRO,imaDatum_uRO,imaUgovorRO;
	   // A single pass over this column list sets one flag per expected column; each flag still
	   // false afterwards leads to its own ALTER TABLE below.
	   sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='realizovanaodobrenja'";
	   c_kolone = DataCollector.vratiKursorZa(sql, null);
	   imaSluzbaRO = imaBr_protokolaRO = imaGrobljeRO = imaDatum1RO = imaDatum2RO = imaDatum3RO = imaDatum4RO = imaDatum5RO = imaDatum6RO = imaSifkorRO = imaDatum_uRO = imaUgovorRO = false;
	   for (int i = 0; i<c_kolone.getRowCount(); i++) {
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("SLUZBA"))
			   imaSluzbaRO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("BR_PROTOKOLA"))
			   imaBr_protokolaRO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("GROBLJE"))
			   imaGrobljeRO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("DATUM1"))
			   imaDatum1RO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("DATUM2"))
			   imaDatum2RO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("DATUM3"))
			   imaDatum3RO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("DATUM4"))
			   imaDatum4RO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("DATUM5"))
			   imaDatum5RO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("DATUM6"))
			   imaDatum6RO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("SIFKOR"))
			   imaSifkorRO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("DATUM_U"))
			   imaDatum_uRO = true;
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("UGOVOR"))
			   imaUgovorRO = true;
	   	}
	   if (!imaSluzbaRO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `SLUZBA` varchar(20) DEFAULT ' ' NOT NULL");
	   if (!imaBr_protokolaRO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `BR_PROTOKOLA` varchar(20) DEFAULT ' ' NOT NULL");
	   if (!imaGrobljeRO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `GROBLJE` int (11) DEFAULT '0' NOT NULL");
	   if (!imaDatum1RO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `DATUM1` date DEFAULT '0001-01-01' NOT NULL");
	   if (!imaDatum2RO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `DATUM2` date DEFAULT '0001-01-01' NOT NULL");
	   if (!imaDatum3RO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `DATUM3` date DEFAULT '0001-01-01' NOT NULL");
	   if (!imaDatum4RO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `DATUM4` date DEFAULT '0001-01-01' NOT NULL");
	   if (!imaDatum5RO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `DATUM5` date DEFAULT '0001-01-01' NOT NULL");
	   if (!imaDatum6RO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `DATUM6` date DEFAULT '0001-01-01' NOT NULL");
	   if (!imaSifkorRO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
	   if (!imaUgovorRO)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `UGOVOR` varchar(20) DEFAULT ' ' NOT NULL ");
	   // Both statements run only in the same call that adds DATUM_U, so rows touched by a later
	   // run are not rewritten.
	   if (!imaDatum_uRO) {
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `DATUM_U` TIMESTAMP DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP");
	   		// popravka nultih vrijednosti DATUM_U
	   		DataDoCode.izvrsiKod("update realizovanaodobrenja set DATUM_U='1970-01-01 01:01:01' where DATUM_U='0000-00-00 00:00:00'");
	   }
	   
	   // The column list is read again after the ALTERs above, and only RBR is tested against it.
	   sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='realizovanaodobrenja'";
	   c_kolone = DataCollector.vratiKursorZa(sql, null);
	   imaRbrRealizovani = false;
	   for (int i = 0; i<c_kolone.getRowCount(); i++) {
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("RBR"))
			   imaRbrRealizovani = true;
	   	}
	   if (!imaRbrRealizovani)
	   		DataDoCode.izvrsiKod("alter table `realizovanaodobrenja` add column `RBR` int(11) DEFAULT '0' NOT NULL");
	   	
	   // Passes 2 when optimization ran and 1 when it was skipped, because the first step is taken
	   // only inside that branch.
	   dijalog.postaviProcenat(procenat++);
	   dijalog.zavrsi();

	   // Closes the frame once the dialog has been told the work is finished.
	   this.dispose();
   }   

   public void saEkrana() {                
   }
   /**
    * Accepts every control's input without any checks.
    */
   public boolean unosIspravanDo(Component aControl) {          
	   return true;
   }
}
