/*
 * Brings an existing MySQL schema, named by Procedure.baza, up to the table, column, index and
 * column-type layout the rest of the program reads. The user gets a small frame with one check box
 * and one button. printPressed does the work in a fixed sequence. It reads the schema's default
 * character set and, if the check box is set, optimizes every table. It then creates missing
 * tables, adds missing columns and indexes, retypes or widens selected columns, and finally copies
 * missing radbanka rows from radnici. Nearly every step first asks information_schema whether the
 * object is already in the wanted state, so a repeated run mostly finds nothing to do. Two options
 * read from Opcija decide which extra tables, columns and keys are added, and a progress dialog is
 * advanced between groups of steps and finished before the frame disposes itself.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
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

/**
 * A frame built on IzvjestajFrame. Its layout hooks build a confirmation screen, and its
 * printPressed carries out the whole schema upgrade in one call, ending by disposing the frame.
 */
public class UpdateBazeLd extends IzvjestajFrame{

	private static final long serialVersionUID = 6247611319750472914L;
	
	private JLabel lblNatpis;
	
	/**
	 * The selected state decides whether printPressed runs OPTIMIZE TABLE over every table of the
	 * schema before any structural change. The field is created preselected in initComponents.
	 */
	private JCheckBox checkOptimizacija;

	/**
	 * Passes the application to IzvjestajFrame, then sets the window title and calls pack, which
	 * sizes the window to the components it holds at that point.
	 */
	public UpdateBazeLd(Application aApp) {
		super(aApp);
		setTitle("Podešavanje baze");
		pack();
	}

	/**
	 * The check box starts selected, so optimization runs unless the user clears it.
	 * layoutComponentsNorth adds this field to a panel, so the field must already be set when that
	 * hook runs.
	 */
	protected void initComponents() {
		checkOptimizacija = SwingUtil.createJCheckBox("Sa optimizacijom", true);
	}

	/**
	 * Nothing is placed in the west region; all visible content sits in the north and south
	 * regions.
	 */
	protected void layoutComponentsWest(Container aContainer) {



	}

	/**
	 * Nothing is placed in the east region either.
	 */
	protected void layoutComponentsEast(Container aContainer) {



	}

	/**
	 * Builds a grid of four row panels: the optimization check box, the line telling the user to
	 * press 'Nastavi', the line about 'Izlaz', and a row holding lblNatpis. The trailing
	 * single-space labels are extra labels appended to each text row.
	 */
	protected void layoutComponentsNorth(Container aContainer) {
		
		JPanel pane=createGridPane(0, 1);

		JPanel pn_red=createFlowPane();
		pn_red.add(checkOptimizacija);
		pane.add(pn_red);

		// pn_red is reassigned to a fresh flow panel for each row. The previous panel stays in
		// pane because it was already added before the reassignment.
		pn_red=createFlowPane();
		pn_red.add(SwingUtil.createJLabel("Ako želite nastaviti kliknite na dugme 'Nastavi'."));
		pn_red.add(SwingUtil.createJLabel(" "));
		pane.add(pn_red);

		pn_red=createFlowPane();
		pn_red.add(SwingUtil.createJLabel("Ako ste se predomislili kliknite na dugme 'Izlaz'.",57));
		pn_red.add(SwingUtil.createJLabel(" "));
		pane.add(pn_red);

		pn_red=createFlowPane();
		lblNatpis=SwingUtil.createJLabel(" ",157);
		pn_red.add(lblNatpis);
		pn_red.add(SwingUtil.createJLabel(" "));
		pane.add(pn_red);
		
		// The whole grid goes into the container as a single component, so the four rows stay
		// together in the region this hook fills.
		aContainer.add(pane);

	}

	/**
	 * Adds one button whose DoAction is bound to this frame under the label "Nastavi", the name
	 * used by the instruction text in the north panel. The 'Izlaz' button mentioned there is not
	 * created in this method.
	 */
	protected void layoutComponentsSouth(Container aContainer) {

		JPanel pane=createGridPane(1, 1);
		pane.add(createButton(new DoAction(this,"Nastavi","KontrolaPrometa")));
		aContainer.add(pane);

	}

	/**
	 * Runs every upgrade step in strict sequence. The order matters where later steps rely on
	 * earlier ones: tables are created before their columns are checked, dl.NEOPOREZ is added
	 * before NEOPORPOR is placed after it, obracun.ODJELJENJEID is added before its key, and
	 * minuli's key is widened before rows are copied into it.
	 */
	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		
		// The progress dialog is created before any database work and is given the window title
		// plus two status texts. Every group of steps below advances it through postaviProcenat,
		// and it is finished with zavrsi at the end.
		ProgresDijalog dijalog=new ProgresDijalog("Podešavanje baze","Molimo sačekajte","Baza je uspešno podešena");
		// Counter handed to postaviProcenat with a post-increment, so the nth call receives n.
		// With no optimization and both options off, 34 calls are made and the last value is 34.
		// Optimization adds one call, the bolnica option one, and the DODATAKPOPREDUZECU option
		// three, so the largest possible final value is 39.
		int procenat = 1;
		
		// Looks up this schema's own row in information_schema.SCHEMATA. The same Procedure.baza
		// value filters or qualifies every later query and statement in this method.
		String sql = "select * from information_schema.SCHEMATA where SCHEMA_NAME='"+Procedure.baza+"'";
		CursorTableModel c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		// Fallback used only when the schema row is not found; otherwise it is replaced by the
		// schema's default character set name. The value is pasted into the CHARSET clause of most
		// CREATE statements and into the CHARACTER SET and COLLATE clauses of two column
		// conversions near the end.
		String encoding = "cp1250";
		
		if(!c_tabela.isEmpty()){
			
			// Read without a row index. A schema name matches at most one row of SCHEMATA, so
			// there is only one candidate value.
			encoding = c_tabela.getStringAtCol("DEFAULT_CHARACTER_SET_NAME");
			
		}
		
		// Optimization runs before any CREATE or ALTER, so the list covers only the tables present
		// at the start. Tables created later in this method are not optimized in this pass.
		if(checkOptimizacija.isSelected()){
			
			// Each row of this cursor names one table of the schema. The loop below walks them by
			// index from 0 to getRowCount() minus 1.
			sql = "select TABLE_NAME from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"'";
			c_tabela = DataCollector.vratiKursorZa(sql, null);

			// One progress step covers the whole optimization loop, however many tables it visits.
			// The step is taken only when the check box is set, so every later value shifts down
			// by one when it is cleared.
			dijalog.postaviProcenat(procenat++);
			
			for (int i = 0; i < c_tabela.getRowCount(); i++) {

				String tableName = c_tabela.getStringAtCol(i, "TABLE_NAME");
				// One statement per table, with the name qualified by the schema name. The table
				// name is then echoed to SystemOut, giving a console trace of how far the loop
				// got.
				DataDoCode.izvrsiKod("optimize table "+Procedure.baza+"."+tableName);
				SystemOut.println("TABLE_NAME "+c_tabela.getStringAtCol(i, "TABLE_NAME"));
				
			}			
			
		}
		
		// Read once and used to gate the extra GRUPA, PODGRUPA, RAZRED, STRU_OPIS and RUKOVODILAC
		// columns of radnici.
		boolean bolnica = Opcija.ukljuceno(Opcija.OPCIJA_BOLNICA);
		// True only when the DODATAKPOPREDUZECU option value compares exactly equal to 34. It
		// gates the odjeljenje table, every ODJELJENJEID column, the ODJELJENJEID key on obracun,
		// and the ODJELJENJEID entries in the radkred_brisanje trigger's column list.
		boolean opcijaVodovodBijeljina = Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==34;
		
		if(opcijaVodovodBijeljina){
			
			// Existence test used for every table below: the table is present when
			// information_schema.TABLES returns a row for that name in this schema. An empty
			// cursor means the CREATE must run.
			sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='odjeljenje'";
			c_tabela = DataCollector.vratiKursorZa(sql, null);
			
			if(c_tabela.isEmpty()){
				
				// ID is the auto-increment primary key, and SIFRAP and SIFRA together form a
				// unique key. A second row repeating an existing (SIFRAP, SIFRA) pair is therefore
				// refused.
				DataDoCode.izvrsiKod("create table `odjeljenje` ( "+
						" `SIFRAP` int(11) NOT NULL DEFAULT '0', "+
						"`SIFRA` int (11) NOT NULL DEFAULT '0', "+
						"`NAZIV` varchar (100) NOT NULL DEFAULT ' ', "+
						"`ID` int(11) NOT NULL AUTO_INCREMENT, "+
						"PRIMARY KEY (`ID`), "+
						"UNIQUE KEY `SIFRAP` (`SIFRAP`,`SIFRA`) "+
						") ENGINE=MyISAM DEFAULT CHARSET="+encoding);
				
			}

			// Taken only under the DODATAKPOPREDUZECU flag, so the value passed to later progress
			// calls depends on that option.
			dijalog.postaviProcenat(procenat++);
			
		}
					
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pl_grupa'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
			
			// Unlike most tables here, this statement has no ENGINE or CHARSET clause, so the
			// server and schema defaults decide both. pl_podgrupa, pl_razred and
			// neoporezivo_primanje are created the same way.
			DataDoCode.izvrsiKod("create table `pl_grupa` ( "+
					" `SIFRA` int (11) NOT NULL DEFAULT '0', "+
					"`NAZIV` varchar (100) NOT NULL DEFAULT ' ', "+
					"PRIMARY KEY ( `SIFRA`)" +
					")  ");
			
		}

		dijalog.postaviProcenat(procenat++);
		
		// pl_podgrupa and pl_razred share pl_grupa's SIFRA/NAZIV layout. All three are created
		// whatever the bolnica option says, although the radnici columns GRUPA, PODGRUPA and
		// RAZRED are added only under that option.
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pl_podgrupa'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
		
			DataDoCode.izvrsiKod("create table `pl_podgrupa` ( "+
					" `SIFRA` int (11) NOT NULL DEFAULT '0', "+
					"`NAZIV` varchar (100) NOT NULL DEFAULT ' ', "+
					"PRIMARY KEY ( `SIFRA`)" +
					")  ");		
		
		}
		
		dijalog.postaviProcenat(procenat++);

		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pl_razred'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
		
			DataDoCode.izvrsiKod("create table `pl_razred` ( "+
					" `SIFRA` int (11) NOT NULL DEFAULT '0', "+
					"`NAZIV` varchar (100) NOT NULL DEFAULT ' ', "+
					"PRIMARY KEY ( `SIFRA`)" +
					")  ");		
		
		}
		
		dijalog.postaviProcenat(procenat++);
		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='minuli'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
		
			// Created with ENTITET alone as its key. A freshly created minuli has no SIFRAP
			// column, so the conversion further down runs in the same pass and rebuilds the key as
			// (SIFRAP, ENTITET); on an empty table that changes only the structure.
			DataDoCode.izvrsiKod("CREATE TABLE `minuli` (`ENTITET` varchar(3) NOT NULL DEFAULT ' ', "+
					"`PROCENAT` double(8,3) NOT NULL DEFAULT '0.000',"+
					"PRIMARY KEY (`ENTITET`)  ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);		
		
		}		
		
		dijalog.postaviProcenat(procenat++);
		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='minuli_poseban'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
		
			// Already keyed by (SIFRAP, ENTITET) at creation, which is the same key minuli is
			// converted to further down.
			DataDoCode.izvrsiKod("CREATE TABLE `minuli_poseban` (`SIFRAP` int(11) NOT NULL DEFAULT '0', "+
					"`ENTITET` varchar(3) NOT NULL DEFAULT ' ',"+
					"`PROCENAT` double(8,3) NOT NULL DEFAULT '0.000',"+
					"`NA_STAZ_PREKO` int(11) NOT NULL DEFAULT '0',"+
					"PRIMARY KEY (`SIFRAP`,`ENTITET`)  ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);		
		
		}

		dijalog.postaviProcenat(procenat++);
		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='obr_minrad'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
		
			// PROCENAT is part of the primary key, so one worker in one month may hold several
			// rows that differ only in that percentage. The separate OBR_MINRAD key covers month
			// and worker without the percentage.
			DataDoCode.izvrsiKod("CREATE TABLE `obr_minrad` (`MESECID` int(11) NOT NULL DEFAULT '0',"+
					"`RADNIKID` int(11) NOT NULL DEFAULT '0',"+
					"`PROCENAT` double(8,3) NOT NULL DEFAULT '0.000',"+
					"`STAZ` int(11) NOT NULL DEFAULT '0',"+
					"`MINRAD` double(8,3) NOT NULL DEFAULT '0.000',"+
					"PRIMARY KEY (`MESECID`,`RADNIKID`,`PROCENAT`),"+
					"KEY `OBR_MINRAD` (`MESECID`,`RADNIKID`)  ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);		
		
		}
		
		dijalog.postaviProcenat(procenat++);
		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radkredb'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		// radkredb and the radkred_brisanje trigger are created together, and only when radkredb
		// is absent. If radkredb already exists, neither statement runs. The trigger's column list
		// includes ODJELJENJEID only under the DODATAKPOPREDUZECU flag, and the archived row's
		// DATUM_U is set by NOW() at deletion time instead of being copied from the deleted row.
		if(c_tabela.isEmpty()){
			
			// CREATE TABLE ... SELECT with LIMIT 0 copies radkred's current columns and no rows;
			// in MySQL this form does not carry over radkred's indexes. Because radkred may gain
			// columns later in this method, radkredb is checked again further down for the same
			// columns.
			DataDoCode.izvrsiKod("CREATE TABLE `radkredb` AS SELECT * FROM radkred LIMIT 0");
			
			// obrisane rate kredita se kopiraju u radkredb
			DataDoCode.izvrsiKod("CREATE     /*!50017 DEFINER = 'root'@'%' */     TRIGGER `radkred_brisanje` AFTER DELETE ON `radkred`      FOR EACH ROW BEGIN "+
					"insert into `radkredb`   (IZNOS,   BROJRATA,   PRVARATA,   RATA,   RBR,   OSTATAK,   PARTIJA,   KOMENTAR,   KREDITID,   RADNIKID,   ORGID,   RJID,"+
					(opcijaVodovodBijeljina?"ODJELJENJEID,":"")+
					" RADNOMESTOID,   MESECID,   DELATNOSTID,   DATUM_U,   SIFKOR  )  "+
					"values  (OLD.IZNOS,   OLD.BROJRATA,   OLD.PRVARATA,   OLD.RATA,   OLD.RBR,   OLD.OSTATAK,   OLD.PARTIJA,   "+
					"OLD.KOMENTAR,   OLD.KREDITID,   OLD.RADNIKID,   OLD.ORGID,   OLD.RJID, "+(opcijaVodovodBijeljina?"OLD.ODJELJENJEID,":"")+"  OLD.RADNOMESTOID,   OLD.MESECID,"+
					"   OLD.DELATNOSTID,   NOW(),   OLD.SIFKOR  );" +
					" END; ;");			

		}

		
		dijalog.postaviProcenat(procenat++);

		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='vezaplate'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
			
			// The primary key spans SIFRAP, DL, SEMA, VRSTA and STRANA. RJID is part of this
			// CREATE and is also checked on its own further down, so a vezaplate that exists
			// without RJID receives it too.
			DataDoCode.izvrsiKod("CREATE TABLE `vezaplate` (`SIFRAP` int(11) NOT NULL DEFAULT '0', "+
					"`DL` int(11) NOT NULL DEFAULT '0',"+
					"`SEMA` int(11) NOT NULL DEFAULT '0',"+
					"`VRSTA` varchar(20) NOT NULL DEFAULT '',"+
					"`STRANA` varchar(20) NOT NULL DEFAULT '',"+
					"`KONT` varchar(20) NOT NULL DEFAULT '', "+
					"`RJID` int(11) NOT NULL DEFAULT '0',"+
					"PRIMARY KEY (`SIFRAP`,`DL`,`SEMA`,`VRSTA`,`STRANA`)  ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);			
		
		}

		dijalog.postaviProcenat(procenat++);
		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='vezaradnik'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);

		if(c_tabela.isEmpty()){
		
			// RADNIKID alone is the key, so each worker can hold only one DL/SEMA pair in this
			// table.
			DataDoCode.izvrsiKod("CREATE TABLE `vezaradnik` (`RADNIKID` int(11) NOT NULL DEFAULT '0', "+
					"`DL` int(11) NOT NULL DEFAULT '0',"+
					"`SEMA` int(11) NOT NULL DEFAULT '0', "+
					"PRIMARY KEY (`RADNIKID`)  ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);			
			
		}

			
		dijalog.postaviProcenat(procenat++);


		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='vrstasati_sema'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);

		if(c_tabela.isEmpty()){
				
			// Keyed by SIFRAP alone, so each SIFRAP has one row carrying its three SIFRA_* codes.
			DataDoCode.izvrsiKod("CREATE TABLE `vrstasati_sema` (`SIFRAP` int(11) NOT NULL DEFAULT '0', "+
					"`SIFRA_PREK` int(11) NOT NULL DEFAULT '0',"+
					"`SIFRA_NOCNA` int(11) NOT NULL DEFAULT '0',"+
					"`SIFRA_DRZ` int(11) NOT NULL DEFAULT '0', "+
					"PRIMARY KEY (`SIFRAP`)  ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);			
		
		}
		
		dijalog.postaviProcenat(procenat++);
		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='posao_unos'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
		
			// The key is RADNIKID alone even though the table has an RBR column, so a worker can
			// hold only one row here. vid_zaposlenja and struispit, by contrast, key on (RADNIKID,
			// RBR) and allow one row per RBR.
			DataDoCode.izvrsiKod("CREATE TABLE `posao_unos` (`RADNIKID` int(11) NOT NULL DEFAULT '0', "+
					"`RBR` int(11) NOT NULL DEFAULT '0',"+
					"`POSAOID` int(11) NOT NULL DEFAULT '0',"+
					"`DATUM_POCETKA` date NOT NULL DEFAULT '0001-01-01',"+
					"`DATUM_ZAVRSETKA` date NOT NULL DEFAULT '0001-01-01', "+
					"PRIMARY KEY (`RADNIKID`)  ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);			
			
		}	
		
		dijalog.postaviProcenat(procenat++);

		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='vid_zaposlenja'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);

		if(c_tabela.isEmpty()){

			DataDoCode.izvrsiKod("CREATE TABLE `vid_zaposlenja` (`RADNIKID` int(11) NOT NULL DEFAULT '0', "+
					"`RBR` int(11) NOT NULL DEFAULT '0',"+
					"`VID_ZAPOSLENJA` int(11) NOT NULL DEFAULT '0',"+
					"`DATUM_OD` date NOT NULL DEFAULT '0001-01-01',"+
					"`DATUM_DO` date NOT NULL DEFAULT '0001-01-01',"+
					"`BR_UGOVOR` varchar(20) NOT NULL DEFAULT ' ', "+
					"PRIMARY KEY (`RADNIKID`,`RBR`)  ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);			

		}	

		
		dijalog.postaviProcenat(procenat++);

		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='struispit'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);

		if(c_tabela.isEmpty()){
		
			DataDoCode.izvrsiKod("CREATE TABLE `struispit` (`RADNIKID` int(11) NOT NULL DEFAULT '0', "+
					"`RBR` int(11) NOT NULL DEFAULT '0',"+
					"`BRDOK` varchar(30) NOT NULL DEFAULT ' ',"+
					"`NAZIV` varchar(150) NOT NULL DEFAULT ' ',"+
					"`MESTO` int(11) NOT NULL DEFAULT '0',"+
					"`DATUM` date NOT NULL DEFAULT '0001-01-01', "+
					"PRIMARY KEY (`RADNIKID`,`RBR`)  ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);			
		
		}
		
		dijalog.postaviProcenat(procenat++);
		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='brojevi'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);

		if(c_tabela.isEmpty()){

			// Created with an unsigned ID under a plain, non-primary KEY. The statement just below
			// changes ID's definition on every pass.
			DataDoCode.izvrsiKod("CREATE TABLE `brojevi` ( `BR_OD` int(11) NOT NULL DEFAULT '0', "+
					"`BR_DO` int(11) NOT NULL DEFAULT '0', "+
					"`ID` int(11) unsigned NOT NULL auto_increment, "+
					"KEY `ID` (`ID`) ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);			

		}
				
		dijalog.postaviProcenat(procenat++);
		
		// Issued on every pass with no check, whether or not ID already has this definition. If
		// brojevi was missing, it was created just above, so the table is there when this runs.
		DataDoCode.izvrsiKod("alter table `brojevi` change `ID` `ID` int(11) NOT NULL auto_increment ");
		
		dijalog.postaviProcenat(procenat++);

		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='neoporezivo_primanje'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);

		if(c_tabela.isEmpty()){

			DataDoCode.izvrsiKod("CREATE TABLE `neoporezivo_primanje` (`SIFRA` int(3) NOT NULL default '0' ,  "+
					"`NAZIV` varchar(100)  NOT NULL default ' ' ,"+
					"`IZNOS` double(12,2) NOT NULL DEFAULT '0.00',  "+					
					" PRIMARY KEY  (`SIFRA`)) ");			

		}		


		dijalog.postaviProcenat(procenat++);
		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='neoporezivo_primanje_unos'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
		
			// Keyed by (MESECID, RADNIKID, RBR), so RBR separates several entries for one worker
			// in one month. ODJELJENJEID is not in this CREATE and is added later only under the
			// DODATAKPOPREDUZECU flag.
			DataDoCode.izvrsiKod("CREATE TABLE `neoporezivo_primanje_unos` (`MESECID` int(11) NOT NULL DEFAULT '0', "+
					"`RADNIKID` int(11) NOT NULL DEFAULT '0',"+
					"`RBR` int(11) NOT NULL DEFAULT '0',"+
					"`NEOPOREZIVO_PRIMANJE` int(11) NOT NULL DEFAULT '0',"+
					"`BROJ` double(12,2) NOT NULL DEFAULT '0.00',"+
					"`IZNOS` double(12,2) NOT NULL DEFAULT '0.00',"+
					"`OPSTINA` int(11) NOT NULL DEFAULT '0',"+
					"`ISPLATAID` int(11) NOT NULL DEFAULT '0',"+
					"`ORGID` int(11) NOT NULL DEFAULT '0',"+
					"`RJID` int(11) NOT NULL DEFAULT '0',"+
					"`SIFKOR` int(11) NOT NULL DEFAULT '0',"+
					"`DATUM_U` datetime NOT NULL DEFAULT '0001-01-01 00:00:00', "+
					"PRIMARY KEY (`MESECID`,`RADNIKID`,`RBR`)  ) ENGINE=MyISAM DEFAULT CHARSET="+encoding);			
		
		}	
			
		dijalog.postaviProcenat(procenat++);
		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='jezik'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
		
			// The key is an auto-increment ID, and SIFRA, NAZIV and SIFRAP are nullable, unlike
			// the NOT NULL columns used elsewhere. The extra space before the encoding only
			// separates it from CHARSET=.
			DataDoCode.izvrsiKod("CREATE TABLE `jezik` (`ID` int(11) NOT NULL AUTO_INCREMENT, "+
					"`SIFRA` int(11) DEFAULT '0', `NAZIV` varchar(50) DEFAULT '', `SIFRAP` int(11) DEFAULT '0',"+
					" PRIMARY KEY (`ID`) ) ENGINE=MyISAM DEFAULT CHARSET="+" "+encoding);			

		}		
		
		dijalog.postaviProcenat(procenat++);
		
		sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='jezik_unos'";
		c_tabela = DataCollector.vratiKursorZa(sql, null);
		
		if(c_tabela.isEmpty()){
		
			// Also keyed only by an auto-increment ID, so nothing in the table's keys makes a
			// (RADNIKID, RBR) or (RADNIKID, JEZIK) pair unique.
			DataDoCode.izvrsiKod("CREATE TABLE `jezik_unos` (`ID` int(11) NOT NULL AUTO_INCREMENT, "+
					"`RBR` int(11) DEFAULT '0', `JEZIK` int(11) DEFAULT '0', `SIFRAP` int(11) DEFAULT '0', `RADNIKID` int(11) DEFAULT '0',"+
					" PRIMARY KEY (`ID`) ) ENGINE=MyISAM DEFAULT CHARSET="+" "+encoding);			
			
		}		
		
		dijalog.postaviProcenat(procenat++);
		
		// The column check used from here on works in three steps. It fetches every COLUMN_NAME of
		// the table, sets one flag per wanted name with a case-insensitive compare, then issues an
		// ALTER only for flags still false. If the table itself is absent, the query returns no
		// rows, every flag stays false, and each ALTER is still issued.
		if(bolnica){
			
			sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radnici'";
			CursorTableModel c_kolone = DataCollector.vratiKursorZa(sql, null);
			
			boolean imaGrupa_radnici=false;
			boolean imaPodGrupa_radnici=false;
			boolean imaRazred_radnici=false;
			boolean imaStruOpis_Radnici=false;
			boolean imaRukovodilac_Radnici=false;
			
			// A flag only ever goes from false to true, so the order of the rows and a name
			// appearing twice make no difference. The compare ignores case, so a column listed as
			// "grupa" also counts as GRUPA.
			for (int i = 0; i < c_kolone.getRowCount(); i++) {
				
				if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("GRUPA")){
					
					imaGrupa_radnici=true;	
					
				}

				if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("PODGRUPA")){
					
					imaPodGrupa_radnici=true;	
					
				}
				
				if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("RAZRED")){
					
					imaRazred_radnici=true;	
					
				}
				
				if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("STRU_OPIS")){
					
					imaStruOpis_Radnici=true;	
					
				}
				
				if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("RUKOVODILAC")){
					
					imaRukovodilac_Radnici=true;	
					
				}

			}
			
			if(!imaGrupa_radnici){
				
				DataDoCode.izvrsiKod("alter table `radnici` add column `GRUPA` int (11) DEFAULT '0' NOT NULL");
				
			}

			if(!imaPodGrupa_radnici){
				
				DataDoCode.izvrsiKod("alter table `radnici` add column `PODGRUPA` int (11) DEFAULT '0' NOT NULL");
				
			}

			if(!imaRazred_radnici){
				
				DataDoCode.izvrsiKod("alter table `radnici` add column `RAZRED` int (11) DEFAULT '0' NOT NULL");
				
			}
			
			if(!imaStruOpis_Radnici){
				
				DataDoCode.izvrsiKod("alter table `radnici` add column `STRU_OPIS` varchar(100) DEFAULT ' ' NOT NULL");
				
			}
			
			if(!imaRukovodilac_Radnici){
				
				// Like the other D/N enum columns this method adds, it is NOT NULL with a default
				// of 'N', so every existing row gets 'N'.
				DataDoCode.izvrsiKod("alter table `radnici` add column `RUKOVODILAC` enum ('D','N') DEFAULT 'N' NOT NULL");
				
			}
			
			dijalog.postaviProcenat(procenat++);

		}	
		
		if(opcijaVodovodBijeljina){
			
			// radnici is queried afresh here instead of reusing the bolnica block's cursor, which
			// exists only when that option is on.
			sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radnici'";
			CursorTableModel c_kolone = DataCollector.vratiKursorZa(sql, null);
			
			boolean imaOdjeljenjeID=false;
			
			for (int i = 0; i < c_kolone.getRowCount(); i++) {
				
				if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("ODJELJENJEID")){
					
					imaOdjeljenjeID=true;	
					
				}

			}
			
			if(!imaOdjeljenjeID){
				
				DataDoCode.izvrsiKod("alter table `radnici` add column `ODJELJENJEID` int (11) DEFAULT '0' NOT NULL");
				
			}

			// This step and the one after the next block are counted only under the flag. Together
			// with the odjeljenje step, they are the three extra progress calls the flag adds.
			dijalog.postaviProcenat(procenat++);

		}	
				
		if(opcijaVodovodBijeljina){
			
			// neoporezivo_primanje_unos was created earlier in this method if it was missing, so
			// by now its column list can be read.
			sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='neoporezivo_primanje_unos'";
			CursorTableModel c_kolone = DataCollector.vratiKursorZa(sql, null);
			
			boolean imaOdjeljenjeID_npu=false;
			
			for (int i = 0; i < c_kolone.getRowCount(); i++) {
				
				if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("ODJELJENJEID")){
					
					imaOdjeljenjeID_npu=true;	
					
				}

			}
			
			if(!imaOdjeljenjeID_npu){
				
				DataDoCode.izvrsiKod("alter table `neoporezivo_primanje_unos` add column `ODJELJENJEID` int (11) DEFAULT '0' NOT NULL");
				
			}
			
			dijalog.postaviProcenat(procenat++);
			
		}			
		
		// Checks radkred after radkredb may already have been copied from it. Columns added to
		// radkred here reach radkredb only through the separate radkredb check further down, not
		// through this ALTER.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radkred'";
		CursorTableModel c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uRadkred=false;
		boolean imaSifkorRadkred=false;
		boolean imaKomentarRadkred=false;
		boolean imaOdjeljenjeidRadkred=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uRadkred=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorRadkred=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("KOMENTAR")){
				imaKomentarRadkred=true;	
				
			}					
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("ODJELJENJEID")){
				
				imaOdjeljenjeidRadkred=true;	
				
			}			
			
		}
		
		if(!imaDatum_uRadkred){
			
			// DATUM_U and SIFKOR are added with the same definitions to many tables below. DATUM_U
			// is a NOT NULL datetime with a fixed placeholder default, and SIFKOR is a NOT NULL
			// int defaulting to 0, so existing rows receive those defaults.
			DataDoCode.izvrsiKod("alter table `radkred` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorRadkred){
			
			DataDoCode.izvrsiKod("alter table `radkred` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}

		if(!imaKomentarRadkred){
			
			// The AFTER clause only positions the new column. It needs radkred to have a PARTIJA
			// column, which this method never adds.
			DataDoCode.izvrsiKod("alter table `radkred` add column `KOMENTAR` varchar(200) DEFAULT ' ' NOT NULL  after `PARTIJA`");
			
		}		
		
		// Added only under the flag, which matches the trigger: it names ODJELJENJEID in its
		// insert only in that case.
		if(opcijaVodovodBijeljina){

			if(!imaOdjeljenjeidRadkred){
				
				DataDoCode.izvrsiKod("alter table `radkred` add column `ODJELJENJEID` int (11) DEFAULT '0' NOT NULL ");
				
			}
			
		}		
		
		dijalog.postaviProcenat(procenat++);
		
		// radnici is read a third time, without any option, for GOD_STAR and POM_DAT. A fourth
		// read further down covers DATUM_U, SIFKOR and KRV.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radnici'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaGodStar_radnici=false;
		boolean imaPomDat_radnici=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("GOD_STAR")){
				imaGodStar_radnici=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("POM_DAT")){
				
				imaPomDat_radnici=true;	
				
			}
		}
		
		if(!imaGodStar_radnici){

			DataDoCode.izvrsiKod("alter table `radnici` add column `GOD_STAR`  int(11) DEFAULT '0' NOT NULL");

		}

		if(!imaPomDat_radnici){

			DataDoCode.izvrsiKod("alter table `radnici` add column `POM_DAT`  date  DEFAULT '0001-01-01' NOT NULL");

		}
		

		// Two consecutive progress calls with nothing between them advance the counter by two in
		// one go.
		dijalog.postaviProcenat(procenat++);
		dijalog.postaviProcenat(procenat++);

		
		// dl can receive up to eight columns. Seven are checked unconditionally, and ODJELJENJEID
		// is checked only under the DODATAKPOPREDUZECU flag.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='dl'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaNaporezDl=false;
		boolean imaNeoporezDl=false;
		boolean imaNeoporPorDl=false;
		boolean imaObustavaidDl=false;
		boolean imaObustavaiznosDl=false;
		boolean imaDatum_uDl=false;
		boolean imaSifkorDl=false;
		boolean imaOdjeljenjeDl=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uDl=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorDl=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NAPOREZ")){

				imaNaporezDl=true;	

			}			

			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NEOPOREZ")){

				imaNeoporezDl=true;	

			}				

			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NEOPORPOR")){

				imaNeoporPorDl=true;	

			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OBUSTAVAID")){

				imaObustavaidDl=true;	

			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OBUSTAVAIZNOS")){

				imaObustavaiznosDl=true;	

			}			
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("ODJELJENJEID")){

				imaOdjeljenjeDl=true;	

			}			
			
		}
		
		if(!imaDatum_uDl){
			
			DataDoCode.izvrsiKod("alter table `dl` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorDl){
			
			DataDoCode.izvrsiKod("alter table `dl` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}
		
		if(!imaNaporezDl){
			
			DataDoCode.izvrsiKod("alter table `dl` add column `NAPOREZ` enum ('D','N') DEFAULT 'N' NOT NULL");
			
		}
		
		if(!imaNeoporezDl){
			
			DataDoCode.izvrsiKod("alter table `dl` add column `NEOPOREZ` double(12,2) DEFAULT '0.00' NOT NULL");
			
		}
		
		if(!imaNeoporPorDl){
			
			// NEOPORPOR is placed after NEOPOREZ. NEOPOREZ is added just above when it is missing,
			// so the AFTER clause finds it even on a dl that had neither column.
			DataDoCode.izvrsiKod("alter table `dl` add column `NEOPORPOR` double(12,2) DEFAULT '0.00' NOT NULL after NEOPOREZ ");
			
		}
		
		if(!imaObustavaidDl){
			
			DataDoCode.izvrsiKod("alter table `dl` add column `OBUSTAVAID` int (11) DEFAULT '0' NOT NULL ");
			
		}
		
		if(!imaObustavaiznosDl){
			
			DataDoCode.izvrsiKod("alter table `dl` add column `OBUSTAVAIZNOS` double(12,2) DEFAULT '0.00' NOT NULL");
			
		}
		

		// Both conditions must hold: the option is on and the column is absent.
		if(opcijaVodovodBijeljina  && !imaOdjeljenjeDl){
			
			DataDoCode.izvrsiKod("alter table `dl` add column `ODJELJENJEID` int (11) DEFAULT '0' NOT NULL ");
			
		}		
		
		
		dijalog.postaviProcenat(procenat++);
		
		// avans is checked for seven columns. The NETO case alone carries data changes as well as
		// the ALTER.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='avans'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uAvans=false;
		boolean imaSifkorAvans=false;
		boolean imaBrutoAvans=false;
		boolean imaOslobiznosAvans=false;
		boolean imaNeoporezAvans=false;
		boolean imaPorezosnovAvans=false;
		boolean imaNetoAvans=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uAvans=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorAvans=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("BRUTO")){

				imaBrutoAvans=true;	

			}			
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OSLOBIZNOS")){

				imaOslobiznosAvans=true;	

			}
				
				if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NEOPOREZ")){

				imaNeoporezAvans=true;	

			}				
				
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("POREZOSNOV")){

				imaPorezosnovAvans=true;	

			}	
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NETO")){

				imaNetoAvans=true;	

			}						

		}
		
		if(!imaDatum_uAvans){
			
			DataDoCode.izvrsiKod("alter table `avans` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorAvans){
			
			DataDoCode.izvrsiKod("alter table `avans` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}
		
		if(!imaBrutoAvans){
			
			DataDoCode.izvrsiKod("alter table `avans` add column `BRUTO` double(12,2) DEFAULT '0.00' NOT NULL");
			
		}
		
		if(!imaOslobiznosAvans){
			
			DataDoCode.izvrsiKod("alter table `avans` add column `OSLOBIZNOS` double(12,2) DEFAULT '0.00' NOT NULL");
			
		}
		
		if(!imaNeoporezAvans){
			
			DataDoCode.izvrsiKod("alter table `avans` add column `NEOPOREZ` double(12,2) DEFAULT '0.00' NOT NULL");
			
		}
		
		if(!imaPorezosnovAvans){
			
			DataDoCode.izvrsiKod("alter table `avans` add column `POREZOSNOV` double(12,2) DEFAULT '0.00' NOT NULL");
			
		}
		
		if(!imaNetoAvans){
			
			DataDoCode.izvrsiKod("alter table `avans` add column `NETO` double(12,2) DEFAULT '0.00' NOT NULL");
			// These two UPDATEs run only in the pass that adds NETO. Existing avans rows start
			// with NETO equal to IZNOS, and every obracun row gets AKONTACIJA copied from AVANS
			// once. For example, an avans row with IZNOS 150.00 gets NETO 150.00. Later passes
			// find NETO and skip all three statements.
			DataDoCode.izvrsiKod("UPDATE avans SET NETO=IZNOS");
			DataDoCode.izvrsiKod("UPDATE obracun SET AKONTACIJA=AVANS");
			
		}		
		
		dijalog.postaviProcenat(procenat++);
		
		// kredit, obr_obus, opstina, porez, stim and topli receive only the DATUM_U and SIFKOR
		// pair, checked with the same loop.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='kredit'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uKredit=false;
		boolean imaSifkorKredit=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				
				imaDatum_uKredit=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorKredit=true;	
				
			}

		}
		
		if(!imaDatum_uKredit){
			
			DataDoCode.izvrsiKod("alter table `kredit` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorKredit){
			
			DataDoCode.izvrsiKod("alter table `kredit` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}		
		
		dijalog.postaviProcenat(procenat++);
		
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='obr_obus'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uObrObus=false;
		boolean imaSifkorObrObus=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uObrObus=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorObrObus=true;	
				
			}

		}
		
		if(!imaDatum_uObrObus){
			
			DataDoCode.izvrsiKod("alter table `obr_obus` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorObrObus){
			
			DataDoCode.izvrsiKod("alter table `obr_obus` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}		
		
		dijalog.postaviProcenat(procenat++);
		
		// obracun is checked for seven columns; ODJELJENJEID is added only under the
		// DODATAKPOPREDUZECU flag.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='obracun'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);

		boolean imaKoefoslobObracun=false;
		boolean imaNeoporPorObracun=false;
		boolean imaPorodiljskoObracun=false;
		boolean imaDatum_uObracun=false;
		boolean imaSifkorObracun=false;
		boolean imaSatnicaKorigovana=false;
		boolean imaOdjeljenjeObracun=false;

		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("KOEFOSLOB")){
				imaKoefoslobObracun=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NEOPORPOR")){
				imaNeoporPorObracun=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("PORODILJSKO")){
				imaPorodiljskoObracun=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uObracun=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				imaSifkorObracun=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SATNICA_KORIGOVANA")){
				imaSatnicaKorigovana=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("ODJELJENJEID")){
				imaOdjeljenjeObracun=true;	
				
			}

		}

		if(!imaKoefoslobObracun){
		
			DataDoCode.izvrsiKod("alter table `obracun` add column `KOEFOSLOB` double(6,2) DEFAULT '0.00' NOT NULL ");
			
		}

		if(!imaNeoporPorObracun){
		
			// No step in this method adds obracun.NEOPOREZ, so this AFTER clause depends on that
			// column being present in obracun.
			DataDoCode.izvrsiKod("alter table `obracun` add column `NEOPORPOR` double(12,2) DEFAULT '0.00' NOT NULL after NEOPOREZ ");
			
		}
		
		if(!imaPorodiljskoObracun){
		
			DataDoCode.izvrsiKod("alter table `obracun` add column `PORODILJSKO` enum('D','N') NOT NULL DEFAULT 'N'  ");
			
		}
		
		if(!imaDatum_uObracun){
			
			DataDoCode.izvrsiKod("alter table `obracun` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorObracun){
			
			DataDoCode.izvrsiKod("alter table `obracun` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}			

		if(!imaSatnicaKorigovana){
			
			// Scale 6 keeps six decimal places. Existing rows receive zero.
			DataDoCode.izvrsiKod("alter table `obracun` add column `SATNICA_KORIGOVANA`  double(10,6) DEFAULT '0.00' NOT NULL");
			
		}
		
		// Must come before the ODJELJENJEID key on obracun further down, which is built on this
		// column.
		if(opcijaVodovodBijeljina && !imaOdjeljenjeObracun){
			
			DataDoCode.izvrsiKod("alter table `obracun` add column `ODJELJENJEID` int (11) DEFAULT '0' NOT NULL ");
			
		}
		
		
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='opstina'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uOpstina=false;
		boolean imaSifkorOpstina=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uOpstina=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorOpstina=true;	
				
			}

		}
		
		if(!imaDatum_uOpstina){
			
			DataDoCode.izvrsiKod("alter table `opstina` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorOpstina){
			
			DataDoCode.izvrsiKod("alter table `opstina` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}		
		
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='porez'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uPorez=false;
		boolean imaSifkorPorez=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uPorez=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorPorez=true;	
				
			}

		}
		
		if(!imaDatum_uPorez){
			
			DataDoCode.izvrsiKod("alter table `porez` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorPorez){
			
			DataDoCode.izvrsiKod("alter table `porez` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}		
		
		// Besides DATUM_U and SIFKOR, obustave gets three more columns: the NA_TOPLI and
		// NA_ISPLATE D/N flags and the NA_PLATU_PREKO amount.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='obustave'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uPObustave=false;
		boolean imaSifkorObustave=false;
		
		boolean imaNa_topliObustave=false;
		boolean imaNa_isplateObustave=false;
		boolean imaNa_platu_prekoObustave=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uPObustave=true;	
				
			}

			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){

				imaSifkorObustave=true;	

			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NA_TOPLI")){

				imaNa_topliObustave=true;	

			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NA_ISPLATE")){

				imaNa_isplateObustave=true;	

			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NA_PLATU_PREKO")){

				imaNa_platu_prekoObustave=true;	

			}
			
		}
		
		if(!imaDatum_uPObustave){
			
			DataDoCode.izvrsiKod("alter table `obustave` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorObustave){
			
			DataDoCode.izvrsiKod("alter table `obustave` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}		
		
		if(!imaNa_topliObustave){
			
			DataDoCode.izvrsiKod("alter table `obustave` add column `NA_TOPLI` enum('D','N') NOT NULL DEFAULT 'N' ");
			
		}
			
		if(!imaNa_isplateObustave){
			
			DataDoCode.izvrsiKod("alter table `obustave` add column `NA_ISPLATE` enum('D','N') NOT NULL DEFAULT 'N' ");
			
		}			

		if(!imaNa_platu_prekoObustave){
			
			DataDoCode.izvrsiKod("alter table `obustave` add column `NA_PLATU_PREKO`  double(12,2) DEFAULT '0.00' NOT NULL");
			
		}
		
		
		dijalog.postaviProcenat(procenat++);
		
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radnici'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uPRadnici=false;
		boolean imaSifkorRadnici=false;
		boolean imaKrvRadnici=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uPRadnici=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorRadnici=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("KRV")){
				
				imaKrvRadnici=true;	
				
			}			

		}
		
		if(!imaDatum_uPRadnici){
			
			DataDoCode.izvrsiKod("alter table `radnici` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorRadnici){
			
			DataDoCode.izvrsiKod("alter table `radnici` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}		
		
		if(!imaKrvRadnici){
			
			DataDoCode.izvrsiKod("alter table `radnici` add column `KRV` varchar (5) DEFAULT ' ' NOT NULL");
			
		}		
		
		// radkredb gets the same DATUM_U, SIFKOR, KOMENTAR and flagged ODJELJENJEID columns as radkred
		// above. This way the archive INSERT in the trigger finds every column it names.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radkredb'";
		// If radkredb was created earlier in this pass from a radkred that already had these
		// columns, every flag here is already true and nothing runs.
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uPRadkredb=false;
		boolean imaSifkorRadkredb=false;
		boolean imaOdjeljenjeidRadkredb=false;
		boolean imaKomentarRadkredb=false;
		
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uPRadkredb=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorRadkredb=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("KOMENTAR")){
				
				imaKomentarRadkredb=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("ODJELJENJEID")){
				
				imaOdjeljenjeidRadkredb=true;	
				
			}			

		}
		
		if(!imaDatum_uPRadkredb){
			
			DataDoCode.izvrsiKod("alter table `radkredb` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorRadkredb){
			
			DataDoCode.izvrsiKod("alter table `radkredb` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}
		
		if(!imaKomentarRadkredb){
			
			// Positioned after PARTIJA just as in radkred, so KOMENTAR sits at the same place in
			// both tables.
			DataDoCode.izvrsiKod("alter table `radkredb` add column `KOMENTAR` varchar(200) DEFAULT ' ' NOT NULL  after `PARTIJA`");
			
		}
	
		
		if(opcijaVodovodBijeljina){
			
			if(!imaOdjeljenjeidRadkredb){
				
				DataDoCode.izvrsiKod("alter table `radkredb` add column `ODJELJENJEID` int (11) DEFAULT '0' NOT NULL");
				
			}			
			
		}
		
			
		dijalog.postaviProcenat(procenat++);
		
		// radobus receives the same NA_TOPLI, NA_ISPLATE and NA_PLATU_PREKO columns, with
		// identical definitions, as obustave above.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radobus'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uRadObus=false;
		boolean imaSifkorRadObus=false;
		
		boolean imaNa_topliRadObus=false;
		boolean imaNa_isplateRadObus=false;
		boolean imaNa_platu_prekoRadObus=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uRadObus=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorRadObus=true;	
				
			}

			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NA_TOPLI")){
				
				imaNa_topliRadObus=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NA_ISPLATE")){

				imaNa_isplateRadObus=true;	

			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NA_PLATU_PREKO")){

				imaNa_platu_prekoRadObus=true;	

			}			
			
		}
		
		if(!imaDatum_uRadObus){
			
			DataDoCode.izvrsiKod("alter table `radobus` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}
		
		if(!imaSifkorRadObus){
			
			DataDoCode.izvrsiKod("alter table `radobus` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}		
		
		if(!imaNa_topliRadObus){
			
			DataDoCode.izvrsiKod("alter table `radobus` add column `NA_TOPLI` enum('D','N') NOT NULL DEFAULT 'N' ");
			
		}
			
		if(!imaNa_isplateRadObus){
			
			DataDoCode.izvrsiKod("alter table `radobus` add column `NA_ISPLATE` enum('D','N') NOT NULL DEFAULT 'N' ");
			
		}			

		if(!imaNa_platu_prekoRadObus){
			
			DataDoCode.izvrsiKod("alter table `radobus` add column `NA_PLATU_PREKO`  double(12,2) DEFAULT '0.00' NOT NULL");
			
		}		
			
		dijalog.postaviProcenat(procenat++);
			
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='stim'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uStim=false;
		boolean imaSifkorStim=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uStim=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorStim=true;	
				
			}

		}
		
		if(!imaDatum_uStim){
			
			DataDoCode.izvrsiKod("alter table `stim` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorStim){
			
			DataDoCode.izvrsiKod("alter table `stim` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}

		
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='topli'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uTopli=false;
		boolean imaSifkorTopli=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uTopli=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorTopli=true;	
				
			}

		}
		
		if(!imaDatum_uTopli){
			
			DataDoCode.izvrsiKod("alter table `topli` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}

		if(!imaSifkorTopli){
			
			DataDoCode.izvrsiKod("alter table `topli` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}		
			
		
		// vrstasati gets DATUM_U, SIFKOR and PREKOVREMENI unconditionally. OZNAKA is added only
		// when the hospital option is on.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='vrstasati'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaDatum_uVrstaS=false;
		boolean imaSifkorVrstaS=false;
		
		boolean imaOznakaVrstasati=false;
		boolean imaPrekovremeniVrstasati=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uVrstaS=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){				
				
				imaSifkorVrstaS=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OZNAKA")){				
				
				imaOznakaVrstasati=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("PREKOVREMENI")){				
				
				imaPrekovremeniVrstasati=true;	
				
			}			

		}
		
		if(!imaDatum_uVrstaS){
			
			DataDoCode.izvrsiKod("alter table `vrstasati` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}
		
		if(!imaSifkorVrstaS){
			
			DataDoCode.izvrsiKod("alter table `vrstasati` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}
		
		// OZNAKA depends on OPCIJA_BOLNICA being on, which is the same option held in bolnica.
		if (Opcija.ukljuceno(Opcija.OPCIJA_BOLNICA) && !imaOznakaVrstasati) {
			
			DataDoCode.izvrsiKod("alter table `vrstasati` add column `OZNAKA` varchar (2) DEFAULT ' ' NOT NULL");
			
		}		
		
		if(!imaPrekovremeniVrstasati){
			
			DataDoCode.izvrsiKod("alter table `vrstasati` add column `PREKOVREMENI` enum('D','N') NOT NULL DEFAULT 'N' ");
			
		}			
				
		// radnisati gains AUTOSATI, DATUM_U and SIFKOR on every pass, and ODJELJENJEID only under
		// the DODATAKPOPREDUZECU flag.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radnisati'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaAutosatiRadnisati=false;
		boolean imaDatum_uRadnisati=false;
		boolean imaSifkorRadnisati=false;
		boolean imaOdjeljenjeRadnisati=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("AUTOSATI")){
				imaAutosatiRadnisati=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				imaDatum_uRadnisati=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorRadnisati=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("ODJELJENJEID")){
				
				imaOdjeljenjeRadnisati=true;	
				
			}			

		}
		
		if(!imaAutosatiRadnisati){
			
			DataDoCode.izvrsiKod("alter table `radnisati` add column `AUTOSATI` enum('D','N') NOT NULL DEFAULT 'N' ");
			
		}
		
		if(!imaDatum_uRadnisati){
			
			DataDoCode.izvrsiKod("alter table `radnisati` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}
		
		if(!imaSifkorRadnisati){
			
			DataDoCode.izvrsiKod("alter table `radnisati` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}		
		
		
		if(opcijaVodovodBijeljina && !imaOdjeljenjeRadnisati){
			
			DataDoCode.izvrsiKod("alter table `radnisati` add column `ODJELJENJEID` int (11) DEFAULT '0' NOT NULL");
			
		}			
			
		dijalog.postaviProcenat(procenat++);
		
		// zvanje is checked for a single column, SKRNAZ.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='zvanje'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaSkrNaz=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SKRNAZ")){
				imaSkrNaz=true;	
				
			}
			
		}
		
		if(!imaSkrNaz){
			
			DataDoCode.izvrsiKod("alter table `zvanje` add column `SKRNAZ` varchar(15) default ' ' NOT NULL ");
			
		}	
		
		// A vezaplate created earlier in this method already has RJID, so this check only changes
		// a vezaplate that exists without that column.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='vezaplate'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaRjidVezaplate=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("RJID")){
				
				imaRjidVezaplate=true;	
				
			}			

		}
		
		if(!imaRjidVezaplate){
			
			DataDoCode.izvrsiKod("alter table `vezaplate` add column `RJID` int(11) DEFAULT '0' NOT NULL ");
			
		}
		
		
		
		// mesec can receive six columns. NETO defaults to 'D', unlike the other D/N columns here,
		// which default to 'N'.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='mesec'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);

		boolean imaNetoMesec=false;
		boolean imaDatispMesec=false;
		boolean imaDatum_uMesec=false;
		boolean imaSifkorMesec=false;
		boolean imaPlataPrijeOporezivanjaMesec=false;
		boolean imaKoeficijentKorigovanjaMesec=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("NETO")){
				
				imaNetoMesec=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATISP")){
				
				imaDatispMesec=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")){
				
				imaDatum_uMesec=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")){
				
				imaSifkorMesec=true;	
				
			}

			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("PLATA_PRIJE_OPOREZIVANJA")){
				
				imaPlataPrijeOporezivanjaMesec=true;	
				
			}
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("KOEFICIJENT_KORIGOVANJA")){
				
				imaKoeficijentKorigovanjaMesec=true;	
				
			}			
			
		}
		
		if(!imaNetoMesec){
			
			DataDoCode.izvrsiKod("alter table `mesec` add column `NETO` enum ('D','N') DEFAULT 'D' NOT NULL");
			
		}
		
		if(!imaDatispMesec){
			
			DataDoCode.izvrsiKod("alter table `mesec` add column `DATISP` date NOT NULL DEFAULT '0001-01-01'");
			
		}

		if(!imaDatum_uMesec){
			
			DataDoCode.izvrsiKod("alter table `mesec` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
			
		}		

		if(!imaSifkorMesec){
			
			DataDoCode.izvrsiKod("alter table `mesec` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
			
		}	
		
		if(!imaPlataPrijeOporezivanjaMesec){
			
			DataDoCode.izvrsiKod("alter table `mesec` add column `PLATA_PRIJE_OPOREZIVANJA` enum ('D','N') DEFAULT 'N' NOT NULL");
			
		}

		if(!imaKoeficijentKorigovanjaMesec){
			
			DataDoCode.izvrsiKod("alter table `mesec` add column `KOEFICIJENT_KORIGOVANJA`  double(6,2) DEFAULT '0.00' NOT NULL ");
			
		}		
		
		dijalog.postaviProcenat(procenat++);
		
		// A minuli just created above lacks SIFRAP, so a new table also goes through this
		// conversion in the same pass.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='minuli'";
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		
		boolean imaSifrapMinuli=false;
		
		for (int i = 0; i < c_kolone.getRowCount(); i++) {
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFRAP")){
				
				imaSifrapMinuli=true;	
				
			}

		}
		
		if(!imaSifrapMinuli){
			
			// postojeci procenti se kopiraju za svako preduzece, a stari redovi bez preduzeca se brisu
			DataDoCode.izvrsiKod("alter table `minuli` add column `SIFRAP` int(11) DEFAULT '0' NOT NULL first");
			// The order of these steps matters. The old key on ENTITET alone would refuse a second
			// row with the same ENTITET, so it is dropped and rebuilt as (SIFRAP, ENTITET) before
			// the copy runs.
			DataDoCode.izvrsiKod("alter table `minuli` drop PRIMARY key ");
			DataDoCode.izvrsiKod("alter table `minuli`  add PRIMARY key (`SIFRAP`,`ENTITET`)");
			// INNER JOIN without an ON clause behaves as a cross join in MySQL, so every minuli
			// row is paired with every pred row. For example, pred rows with SIFRA 1 and 2 and
			// three minuli rows insert six rows. The three originals still hold SIFRAP 0 from the
			// new column's default, and the next DELETE removes them.
			DataDoCode.izvrsiKod("insert into minuli(SIFRAP,ENTITET,PROCENAT) SELECT P.SIFRA,M.ENTITET,M.PROCENAT FROM pred P inner join minuli M order by  P.SIFRA,M.ENTITET DESC");
			DataDoCode.izvrsiKod("DELETE FROM minuli WHERE SIFRAP=0 ");
			
		}


		// Index existence is tested by name in information_schema.STATISTICS. A multi-column index
		// appears there as one row per column, so any row at all means it is present.
		sql = "select * from information_schema.STATISTICS where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radobus' AND INDEX_NAME='RADOBUS'";
		CursorTableModel c_indeks = DataCollector.vratiKursorZa(sql, null);
		
		if(c_indeks.isEmpty()){
			
			// A unique index over the four columns can be built only if no existing radobus rows
			// repeat the same RADNIKID, OBUSTAVAID, GODINA_OD and MESEC_OD values.
			DataDoCode.izvrsiKod("alter table `radobus`  add unique `RADOBUS` (`RADNIKID`,`OBUSTAVAID`,`GODINA_OD`,`MESEC_OD`)");
			
		}
		
		if(opcijaVodovodBijeljina){
			
			// Runs under the same flag that added obracun.ODJELJENJEID above, so the column exists
			// when the key is built on it.
			sql = "select * from information_schema.STATISTICS where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='obracun' AND INDEX_NAME='ODJELJENJEID'";
			c_indeks = DataCollector.vratiKursorZa(sql, null);
			
			if(c_indeks.isEmpty()){
				
				DataDoCode.izvrsiKod("alter table `obracun`  add KEY  `ODJELJENJEID` (`ODJELJENJEID`)");
				
			}			
			
		}
		
		dijalog.postaviProcenat(procenat++);
		
		sql = "select DATA_TYPE FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='opcije' AND COLUMN_NAME = 'STARAGOD'";
		CursorTableModel c_kolone_tip = DataCollector.vratiKursorZa(sql, null);
		
		boolean opcijeStaragodVarchar;
		
		// If the column is missing, the cursor is empty and the flag defaults to true, so no
		// conversion is attempted. Otherwise, any DATA_TYPE other than varchar triggers the
		// CHANGE.
		opcijeStaragodVarchar = !c_kolone_tip.isEmpty()
				? c_kolone_tip.getStringAtCol("DATA_TYPE").equalsIgnoreCase("varchar")
				: true;
		
		if(!opcijeStaragodVarchar){
			
			// The collation name is built by appending _general_ci to the schema charset. A cp1250
			// schema, for example, gives cp1250_general_ci.
			DataDoCode.izvrsiKod("alter table `opcije` CHANGE `STARAGOD` `STARAGOD` varchar(100) character set "+encoding+" collate "+encoding+"_general_ci  DEFAULT ' ' NOT NULL");
			
		}
		
		sql = "select DATA_TYPE FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='beneficije' AND COLUMN_NAME = 'SIFRMBEN'";
		c_kolone_tip = DataCollector.vratiKursorZa(sql, null);
		
		boolean opcijeSifrmbenVarchar;
		
		// Same test as for STARAGOD. A missing beneficije.SIFRMBEN counts as already varchar and
		// is left alone.
		opcijeSifrmbenVarchar = !c_kolone_tip.isEmpty()
				? c_kolone_tip.getStringAtCol("DATA_TYPE").equalsIgnoreCase("varchar")
				: true;
		
		if(!opcijeSifrmbenVarchar){
			
			DataDoCode.izvrsiKod("alter table `beneficije` CHANGE `SIFRMBEN` `SIFRMBEN` varchar(4) character set "+encoding+" collate "+encoding+"_general_ci DEFAULT ' ' NOT NULL");
			
		}	
				
		sql = "select NUMERIC_PRECISION,NUMERIC_SCALE FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='obracun' AND COLUMN_NAME = 'KOEFBEN'";
		CursorTableModel c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		int numPrec;
		int numSc;
		
		// The defaults of 12 and 4 make a missing column look already correct. The test below is
		// inequality, so it changes a double(10,2) column, and also a wider one such as (14,4), to
		// exactly (12,4).
		numPrec = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("NUMERIC_PRECISION")
				: 12;
				
		numSc = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("NUMERIC_SCALE")
				: 4;	
				
		if(numPrec!=12 || numSc!=4){
			
			DataDoCode.izvrsiKod("alter table `obracun` change `KOEFBEN` `KOEFBEN` double(12,4) default '0.0000' NOT NULL");
			
		}
		
		sql = "select NUMERIC_PRECISION,NUMERIC_SCALE FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='beneficije' AND COLUMN_NAME = 'KOEFBEN'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		numPrec = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("NUMERIC_PRECISION")
				: 12;
				
		numSc = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("NUMERIC_SCALE")
				: 4;	
				
		if(numPrec!=12 || numSc!=4){
			
			DataDoCode.izvrsiKod("alter table `beneficije` change `KOEFBEN` `KOEFBEN` double(12,4) default '0.0000' NOT NULL");
			
		}
			
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'NAZIV'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		int charMaxLen;
		
		// Widening only: the default equals the target, and the CHANGE runs only when the current
		// maximum is below it. For example, NAZIV as varchar(50) gives 50 < 70 and is widened,
		// while varchar(100) is left as it is. The same test repeats for the other pred text
		// columns with targets of 70, 20 and 120.
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 70;		
				
		if(charMaxLen<70){
			
			DataDoCode.izvrsiKod("alter table `pred` change `NAZIV` `NAZIV` varchar(70) default ' ' NOT NULL");
			
		}
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'MJESTO'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 70;		
				
		if(charMaxLen<70){
			
			DataDoCode.izvrsiKod("alter table `pred` change `MJESTO` `MJESTO` varchar(70) default ' ' NOT NULL");
			
		}		
		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'ADRESA'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 70;		
				
		if(charMaxLen<70){
			
			DataDoCode.izvrsiKod("alter table `pred` change `ADRESA` `ADRESA` varchar(70) default ' ' NOT NULL");
			
		}
		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'ZIRORAC'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 70;		
				
		if(charMaxLen<70){
			
			DataDoCode.izvrsiKod("alter table `pred` change `ZIRORAC` `ZIRORAC` varchar(70) default ' ' NOT NULL");
			
		}

		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'TELEFON'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 70;		
				
		if(charMaxLen<70){
			
			DataDoCode.izvrsiKod("alter table `pred` change `TELEFON` `TELEFON` varchar(70) default ' ' NOT NULL");
			
		}

		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'ZIRORACKM'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 70;		
				
		if(charMaxLen<70){
			
			DataDoCode.izvrsiKod("alter table `pred` change `ZIRORACKM` `ZIRORACKM` varchar(70) default ' ' NOT NULL");
			
		}		
	
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'ZIRORACDM'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 70;		
				
		if(charMaxLen<70){
			
			DataDoCode.izvrsiKod("alter table `pred` change `ZIRORACDM` `ZIRORACDM` varchar(70) default ' ' NOT NULL");
			
		}	
		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'ZIRORAC3'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 70;		
				
		if(charMaxLen<70){
			
			DataDoCode.izvrsiKod("alter table `pred` change `ZIRORAC3` `ZIRORAC3` varchar(70) default ' ' NOT NULL");
			
		}		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'ZIRORAC4'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 70;		
				
		if(charMaxLen<70){
			
			DataDoCode.izvrsiKod("alter table `pred` change `ZIRORAC4` `ZIRORAC4` varchar(70) default ' ' NOT NULL");
			
		}		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'IDENTBROJ'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		// IDENTBROJ, MATICNI, OPSTINA and VLASNIK share a target of 20 characters, using the same
		// widen-only test.
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 20;		
				
		if(charMaxLen<20){
			
			DataDoCode.izvrsiKod("alter table `pred` change `IDENTBROJ` `IDENTBROJ` varchar(20) default ' ' NOT NULL");
			
		}	
		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'MATICNI'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 20;		
				
		if(charMaxLen<20){
			
			DataDoCode.izvrsiKod("alter table `pred` change `MATICNI` `MATICNI` varchar(20) default ' ' NOT NULL");
			
		}	
		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'OPSTINA'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 20;		
				
		if(charMaxLen<20){
			
			DataDoCode.izvrsiKod("alter table `pred` change `OPSTINA` `OPSTINA` varchar(20) default ' ' NOT NULL");
			
		}	
		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'VLASNIK'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 20;		
				
		dijalog.postaviProcenat(procenat++);
				
		if(charMaxLen<20){
			
			DataDoCode.izvrsiKod("alter table `pred` change `VLASNIK` `VLASNIK` varchar(20) default ' ' NOT NULL");
			
		}	
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'OPIS1'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		// OPIS1 and OPIS2 are widened to 120 characters when they are shorter.
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 120;		
				
		if(charMaxLen<120){
			
			DataDoCode.izvrsiKod("alter table `pred` change `OPIS1` `OPIS1` varchar(120) default ' ' NOT NULL");
			
		}	
		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'OPIS2'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 120;		
				
		if(charMaxLen<120){
			
			DataDoCode.izvrsiKod("alter table `pred` change `OPIS2` `OPIS2` varchar(120) default ' ' NOT NULL");
			
		}		

		
		sql = "select NUMERIC_PRECISION,NUMERIC_SCALE FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'KAPITAL'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		// Same exact-match test as KOEFBEN, here targeting (12,2). ODNOS below targets (9,5).
		numPrec = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("NUMERIC_PRECISION")
				: 12;
				
		numSc = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("NUMERIC_SCALE")
				: 2;	
				
		if(numPrec!=12 || numSc!=2){
			
			DataDoCode.izvrsiKod("alter table `pred` change `KAPITAL` `KAPITAL` double(12,2) default '0.00' NOT NULL");
			
		}
		
		sql = "select NUMERIC_PRECISION,NUMERIC_SCALE FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='pred' AND COLUMN_NAME = 'ODNOS'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		numPrec = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("NUMERIC_PRECISION")
				: 9;
				
		numSc = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("NUMERIC_SCALE")
				: 5;	
				
		if(numPrec!=9 || numSc!=5){
			
			DataDoCode.izvrsiKod("alter table `pred` change `ODNOS` `ODNOS` double(9,5) default '0.00000' NOT NULL");
			
		}		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='radnici' AND COLUMN_NAME = 'PIOBROJ'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		// Widens radnici.PIOBROJ to 13 characters when it is shorter. A missing column counts as
		// already 13 and is left alone.
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 13;		
				
		if(charMaxLen<13){
			
			DataDoCode.izvrsiKod("alter table `radnici` change `PIOBROJ` `PIOBROJ` varchar(13) default ' ' NOT NULL");
			
		}			
		
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='zavskola' AND COLUMN_NAME = 'BRDIPL'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		// The two zavskola text columns are widened to 100 characters, with the same widen-only
		// test.
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 100;		
				
		if(charMaxLen<100){
			
			DataDoCode.izvrsiKod("alter table `zavskola` change `BRDIPL` `BRDIPL` varchar(100) default ' ' NOT NULL");
			
		}			
		
		sql = "select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='zavskola' AND COLUMN_NAME = 'NAZORGDIPL'";
		c_kolone_duzina = DataCollector.vratiKursorZa(sql, null);
		
		charMaxLen = !c_kolone_duzina.isEmpty()
				? c_kolone_duzina.getIntAtCol("CHARACTER_MAXIMUM_LENGTH")
				: 100;		
				
		if(charMaxLen<100){
			
			DataDoCode.izvrsiKod("alter table `zavskola` change `NAZORGDIPL` `NAZORGDIPL` varchar(100) default ' ' NOT NULL");
			
		}			
		
		// Adds a radbanka row for each radnici row whose ID is not yet a RADNIKID there and whose
		// PARTIJA is non-blank after trimming; radnici.ID becomes RADNIKID. A worker whose PARTIJA
		// holds only spaces is skipped, and a worker already in radbanka is not copied again, so a
		// repeated pass adds rows only for newly eligible workers.
		DataDoCode.izvrsiKod("INSERT INTO radbanka (SIFRAP, PARTIJA, RADNIKID, ISPLATAID)"+
		"SELECT SIFRAP, PARTIJA, ID, ISPLATAID FROM radnici WHERE ID NOT IN"+
		"(SELECT RADNIKID FROM radbanka) AND LENGTH(TRIM(PARTIJA))>0");
		
		dijalog.postaviProcenat(procenat++);
		
		// The dialog is finished first and the frame disposed afterwards, so the frame closes only
		// after every statement above has been issued.
		dijalog.zavrsi();
		this.dispose();

	}

	/**
	 * Does nothing. The frame's only input, the check box, is read directly in printPressed.
	 */
	public void saEkrana() {


	}

	/**
	 * Returns true for any component, so no input is ever held back as invalid.
	 */
	public boolean unosIspravanDo(Component aComponent) {
		

		return true;
	}

}
