/*
 * A two-button dialog that applies schema upgrades to the current database when its action fires.
 * printPressed reads the schema's default character set and optionally optimizes every table. It
 * reads the vezaKasaRecepti flag from a local properties file and creates veza_kasa only when that
 * flag is set. It also creates ftp_lijekovi if it is missing and adds the BLIST column to prirec,
 * each only after a catalog query shows it absent. ProgresDijalog steps mark each stage before
 * zavrsi, and the frame then disposes itself.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.PropertyResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nove.pomocne.ProgresDijalog;

public class UpdateBazeRecepti extends IzvjestajFrame {

   private static final long serialVersionUID = 6247611319750472914L;

   private JLabel lblNatpis;
	private JCheckBox checkOptimizacija;

   public UpdateBazeRecepti(Application aApp) {
      super(aApp);
      setTitle("Pode\u0161avanje baze");
      
      pack();
   }
   
   protected void initComponents() {                      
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

      content.add(createButton(new DoAction(this,"Nastavi", "KontrolaPrometa")));

      aContainer.add(content);
   }

   @Override
   public void printPressed(Component aControl, String aName, String aReport) {
	   ProgresDijalog dijalog = new ProgresDijalog("Pode\u0161avanje baze", "Molimo sa\u010dekajte", "Baza je uspe\u0161no pode\u0161ena");
  	   int procenat = 1;
	   String sql;
	   CursorTableModel c_tabela, c_kolone;
	   String encoding;

	   sql = "select * from information_schema.SCHEMATA where SCHEMA_NAME='" +Procedure.baza+"'";
	   c_tabela = DataCollector.vratiKursorZa(sql, null);
	   encoding = !c_tabela.isEmpty() ? c_tabela.getStringAtCol("DEFAULT_CHARACTER_SET_NAME") : "cp1250";
	   
	   // Same optimization pass as before: each table in the schema is qualified with
	   // Procedure.baza and logged after its OPTIMIZE TABLE statement.
	   if (checkOptimizacija.isSelected()) {
		   sql = "select TABLE_NAME from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"'";
		   c_tabela = DataCollector.vratiKursorZa(sql, null);
		   
		   dijalog.postaviProcenat(procenat++);
	
		   for (int i = 0; i<c_tabela.getRowCount(); i++) {
			   String tableName = c_tabela.getStringAtCol(i,"TABLE_NAME");
			   DataDoCode.izvrsiKod("optimize table "+Procedure.baza+"."+tableName);
			   SystemOut.println("TABLE_NAME "+c_tabela.getStringAtCol(i,"TABLE_NAME"));
		   }
	   }

	   // opcija vezaKasaRecepti iz JSet.properties (samo za apoteku)
	   boolean vezaKasaRecepti=false;
       // The relative path resolves against the process working directory, not against the
       // application's install location.
       File f= new File("./JSet.properties"); 
    	// The file is read only when Opcije.apoteka is set and the file exists; otherwise
    	// vezaKasaRecepti stays false.
    	if (Opcije.apoteka && f.exists()){
    	    try {
    	        InputStream is = new FileInputStream(f); 
    	        PropertyResourceBundle rb = new PropertyResourceBundle(is); 
    	        // Only a value of "D", in any case, turns the flag on; a missing key or any other
    	        // value leaves it false.
    	        if (rb.containsKey("vezaKasaRecepti")) vezaKasaRecepti = (rb.getString("vezaKasaRecepti").equalsIgnoreCase("D")) ? true : false;
    	    } catch (Exception e){
    	    	e.printStackTrace();
    	    }
    	}
    	dijalog.postaviProcenat(procenat++);
    	// veza_kasa is created, using the schema's character set, only when the flag is on and no
    	// TABLES row exists for it.
    	if (vezaKasaRecepti){
    		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='veza_kasa'";
    		c_tabela = DataCollector.vratiKursorZa(sql, null);
    		if (c_tabela.isEmpty()){
    			   DataDoCode.izvrsiKod("create table `veza_kasa` (  `SKLAID_RECEPTI` int(11) NOT NULL DEFAULT '0', " +
    					   "`BAZA_KASA` varchar(100) NOT NULL, `SKLAID_KASA` int(11) NOT NULL DEFAULT '0',PRIMARY KEY (`SKLAID_RECEPTI`) ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);
    		}
    	}
    	dijalog.postaviProcenat(procenat++);
    	// ftp_lijekovi is created whenever no TABLES row exists for it, independent of the
    	// properties flag.
    	sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='ftp_lijekovi'";
    	c_tabela = DataCollector.vratiKursorZa(sql, null);
        if (c_tabela.isEmpty() &&  c_tabela.isEmpty() ) {
            DataDoCode.izvrsiKod("create table `ftp_lijekovi` (  `SIFRAP` int (11) NOT NULL DEFAULT '0', `SERVER` varchar (50) NOT NULL DEFAULT ' ', " +
            		                                           "`USERNAME` varchar (50) NOT NULL DEFAULT ' ', `PASSWORD` varchar (50) NOT NULL DEFAULT ' ', `LPRENOS` varchar(100) NOT NULL DEFAULT ' ', " +
            		                                           "`LPRIJEM` varchar(100) NOT NULL DEFAULT ' ', `DIAL` enum('D','N') NOT NULL DEFAULT 'N', `VRPROM` varchar(20) NOT NULL DEFAULT ' ', PRIMARY KEY ( `SIFRAP`)" +
            		                                           ") ENGINE=MyISAM DEFAULT CHARSET="+encoding);                                       
        }
        
        dijalog.postaviProcenat(procenat++);
	   // BLIST is added only if no column of prirec matches it case-insensitively.
	   sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='prirec'";
	   c_kolone = DataCollector.vratiKursorZa(sql, null);
	   boolean imaBlistPrirec = false;
	   for (int i = 0; i<c_kolone.getRowCount(); i++) {
		   if(c_kolone.getStringAtCol(i,"COLUMN_NAME").equalsIgnoreCase("BLIST"))
			   imaBlistPrirec = true;
	   	}
	   if (!imaBlistPrirec) 
		   DataDoCode.izvrsiKod("alter table `prirec` add column `BLIST` enum('D','N') NOT NULL DEFAULT 'N' ");

	   // With optimization on, the steps pass 1 through 5, so this call gets 5; without
	   // optimization it gets 4.
	   dijalog.postaviProcenat(procenat++);
	   dijalog.zavrsi();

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
