/*
 * Brings the connected MySQL schema up to the table and column layout that the rest of the program
 * queries, and shows a small frame with an optimisation checkbox and a 'Nastavi' button. The
 * layout hooks only build that frame; all the database work is in printPressed. printPressed reads
 * the schema's default character set, optionally runs OPTIMIZE TABLE on every table, and creates
 * option-dependent tables that are missing. It then reads information_schema.COLUMNS per table and
 * adds or converts each absent column, ending with a unique index on uvec. Most steps test the
 * current metadata first, so they do nothing on a schema that already has the change.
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

public class UpdateBazeOs extends IzvjestajFrame {

	private static final long serialVersionUID = 6247611319750472914L;
	private JLabel lblNatpis;
	/**
	 * Created checked in initComponents; printPressed reads it once to decide whether every table
	 * of the schema is optimised before the schema changes run.
	 */
	private JCheckBox checkOptimizacija;

	public UpdateBazeOs(Application aApp){
		super(aApp);
		setTitle("Podešavanje baze");
		
		// Sizes the window to the preferred sizes of the components present once the superclass
		// constructor has returned.
		pack();
	}
	@Override
	protected void initComponents() {

		// Starts selected, so optimisation runs unless the user clears the box.
		checkOptimizacija = SwingUtil.createJCheckBox("Sa optimizacijom",true);
	}

	/**
	 * Nothing is placed on the west side; the frame uses only the north panel and the south
	 * button.
	 */
	@Override
	protected void layoutComponentsWest(Container aContainer) {
		
	}

	@Override
	protected void layoutComponentsEast(Container aContainer) {
		
	}

	@Override
	protected void layoutComponentsNorth(Container aContainer) {

		// Stacks four flow rows: the checkbox, two instruction lines and the status label
		// lblNatpis.
		JPanel p = createGridPane(0, 1);

				JPanel p1 = createFlowPane();
				p1.add(checkOptimizacija);
			p.add(p1);
		
				p1 = createFlowPane();
				p1.add(SwingUtil.createJLabel("Ako želite nastaviti kliknite na dugme 'Nastavi'."));
				p1.add(SwingUtil.createJLabel(" "));
			p.add(p1);
				p1 = createFlowPane();
				p1.add(SwingUtil.createJLabel("Ako ste se predomislili kliknite na dugme 'Izlaz'.",57));
				p1.add(SwingUtil.createJLabel(" "));
			p.add(p1);
				p1 = createFlowPane();
				// Created with a single space as its text and stored in the field lblNatpis.
				lblNatpis = SwingUtil.createJLabel(" ",157);
				p1.add(lblNatpis);
				p1.add(SwingUtil.createJLabel(" "));
			p.add(p1);
			
		aContainer.add(p);
	}

	@Override
	protected void layoutComponentsSouth(Container aContainer) {
		
		JPanel p = createGridPane(1, 1);
		// The only button on the frame, labelled 'Nastavi'.
		p.add(createButton(new DoAction(this, "Nastavi","KontrolaPrometa")));
		aContainer.add(p);
	}

	/**
	 * Runs every schema step in a fixed order on the schema named by Procedure.baza, advancing the
	 * progress dialog between stages, then disposes the frame. The component and string parameters
	 * are not read here.
	 */
	@Override
	public void printPressed(Component aControl, String parametar, String formatIzvjestaja) {
		// brojPoena starts at 1 and is posted, then incremented, after each stage. With
		// optimisation on and the contract option off, the posts run 1, 2, 3, 4 and so on; with
		// contracts on, one extra value is inserted after the second.
		ProgresDijalog progresDijalog = new ProgresDijalog("Podešavanje baze", "Molimo sačekajte", "Baza je uspešno podešena");
		int brojPoena=1;
		// Fetches the schema's own row so that the tables created below get the same default
		// character set as the database.
		String sql = "select * from information_schema.SCHEMATA where SCHEMA_NAME='"+Procedure.baza+"'";
		
		CursorTableModel c_tabela = DataCollector.vratiKursorZa(sql,null);
		
		// Falls back to utf8 when the schema row is not found, for example when Procedure.baza
		// names no existing schema.
		String characterSet = "utf8";
		if(!c_tabela.isEmpty()){
			characterSet = c_tabela.getStringAtCol("DEFAULT_CHARACTER_SET_NAME");
		}
		
		if(checkOptimizacija.isSelected()){
			// Lists every base table and view of the schema, and each one gets an OPTIMIZE TABLE
			// statement prefixed with the schema name.
			sql = "select TABLE_NAME from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"'";
			
			c_tabela = DataCollector.vratiKursorZa(sql,null);
			// Posts 1 and moves the counter to 2 before the per-table loop starts.
			progresDijalog.postaviProcenat(brojPoena++);
			
			for(int i=0;i<c_tabela.getRowCount();i++){
				String tabela = c_tabela.getStringAtCol(i, "TABLE_NAME");
				DataDoCode.izvrsiKod("optimize table "+Procedure.baza+"."+tabela);
				SystemOut.println("TABLE_NAME " + c_tabela.getStringAtCol(i, "TABLE_NAME"));
			}
		}
		
		// Options are read once here; opcijaOsVode also decides later whether OPIS columns are
		// added to osnovna, efekatrevalorizacije and osnovna_popis.
		boolean opcija_radna = Opcija.ukljuceno(Opcija.OSNOVNA_RADNA_JEDINICA);
		boolean opcijaOsVode = Opcija.ukljuceno(Opcija.OSNOVNA_LOKACIJE);
		
		if(opcija_radna){
			// Existence is tested through information_schema.TABLES, so the CREATE runs only when
			// osnovna_jed is absent from this schema.
			sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='osnovna_jed'";
			
			c_tabela = DataCollector.vratiKursorZa(sql,null);
			if(c_tabela.isEmpty()){
				DataDoCode.izvrsiKod("create table `osnovna_jed` ( "
				+"`POSID` int(11) NOT NULL default '0', "
				+"`SIFRA` int(11) NOT NULL default '0',"
				+"`NAZIV` varchar(80) NOT NULL,"
				+"`ID` int(11) NOT NULL AUTO_INCREMENT, PRIMARY KEY (`ID`), KEY `NARUDZBA` "
				+" (`POSID`,`SIFRA`)) ENGINE=MyISAM DEFAULT CHARSET="+characterSet);
			}
		}
		// Posted whether or not the option is on, unlike the post inside the contract branch
		// below.
		progresDijalog.postaviProcenat(brojPoena++);
		
		boolean opcija_OsnovnaSlika = Opcija.ukljuceno(Opcija.OSNOVNA_SLIKA);
		
		if(opcija_OsnovnaSlika){
			// Same existence test as above, for the picture table keyed by OSNOVNAID and RBR.
			sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='osnovna_slika'";
			
			c_tabela = DataCollector.vratiKursorZa(sql,null);
			if(c_tabela.isEmpty()){
				DataDoCode.izvrsiKod("create table `osnovna_slika` ( "
				+"`OSNOVNAID` INT(11) NOT NULL, "
				+"`RBR` INT(11) NOT NULL,"
				+"`OPIS` VARCHAR(100) NOT NULL DEFAULT ' ',"
				+"`PHOTO` LONGBLOB, PRIMARY KEY (`OSNOVNAID`,`RBR`)) ENGINE=MyISAM DEFAULT CHARSET="+characterSet);
			}
		}
		
		boolean opcija_OsnovnaUgovor = Opcija.ukljuceno(Opcija.OSNOVNA_UGOVORI);
		
		if(opcija_OsnovnaUgovor){
			// With the contract option on, two tables are checked; this progress stage is posted
			// only inside this branch.
			sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='ugovor'";
			
			c_tabela = DataCollector.vratiKursorZa(sql,null);
			if(c_tabela.isEmpty()){
				DataDoCode.izvrsiKod("create table `ugovor` ( "
				+"`SIFRA` int(11) NOT NULL default '0', "
				+"`OPIS` text NOT NULL,"
				+"`NAZIV` varchar(100) NOT NULL default ' ', "
				+"PRIMARY KEY  (`SIFRA`)"
				+") ENGINE=MyISAM DEFAULT CHARSET="+characterSet);
			}
			// Checked separately from ugovor, so if only one of the two tables exists, the other
			// is still created.
			sql = "select * from information_schema.TABLES where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='realizovanugovor'";
			
			c_tabela = DataCollector.vratiKursorZa(sql,null);
			if(c_tabela.isEmpty()){
				
				DataDoCode.izvrsiKod("create table `realizovanugovor` ("
										+" `SIFRAP` int(11) default '0',"
										+" `DOK` int(11) NOT NULL default '0',"
										+"`KOMTID` int(11) NOT NULL default '0',"
										+"`DATUMOD` date NOT NULL default '0001-01-01',"
										+"`NAPOMENA` varchar(120) NOT NULL default ' ',"
										+"`OPIS` text NOT NULL,"
										+"`GODINA` int(11) NOT NULL default '0',"
										+"`INVBROJ` int(11) NOT NULL default '0', "
										+"`OSNOVNAID` int(11) NOT NULL default '0',"
										+"UNIQUE KEY `DOK_UG` (`GODINA`,`INVBROJ`,`DOK`)"
										+") ENGINE=MyISAM DEFAULT CHARSET="+characterSet);

			}
			progresDijalog.postaviProcenat(brojPoena++);
		}
		
		
		// A SIFRAP column in oznaka marks the layout in which osnovna refers to oznaka through
		// OZNAKAID. The block below drops SIFRAP at its end, so on later runs this test is false
		// and the conversion is skipped.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='oznaka'";
		
		CursorTableModel c_kolone = DataCollector.vratiKursorZa(sql, null);
		boolean imaSifrapOznaka = false;
		for(int i = 0; i < c_kolone.getRowCount(); i++){
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFRAP"))
				imaSifrapOznaka = true;
		}
		
		if(imaSifrapOznaka){
			// Rows with OZNAKAID 0 get OZNAKA 0, and the others copy the SIFRA of the oznaka row
			// whose ID they point to. This must happen before OZNAKAID and oznaka.ID are dropped,
			// because both updates join on them.
			DataDoCode.izvrsiKod("UPDATE osnovna set OZNAKA=0 WHERE OZNAKAID=0 ");
			DataDoCode.izvrsiKod("UPDATE osnovna set OZNAKA=(SELECT SIFRA FROM oznaka WHERE oznaka.ID=osnovna.OZNAKAID) WHERE OZNAKAID<>0 ");
			DataDoCode.izvrsiKod("alter table osnovna drop column `OZNAKAID`;");
			
			// Unlike osnovna, rows here with OZNAKAID 0 are not set and keep whatever OZNAKA they
			// already hold.
			DataDoCode.izvrsiKod("UPDATE osnovna_popis set OZNAKA=(SELECT SIFRA FROM oznaka WHERE oznaka.ID=osnovna_popis.OZNAKAID) WHERE OZNAKAID<>0  ");
			DataDoCode.izvrsiKod("alter table osnovna_popis drop column `OZNAKAID`;");
			
			// oznaka's ID goes last, after both dependent tables have copied SIFRA through it.
			DataDoCode.izvrsiKod("alter table oznaka drop column `ID`;");
			DataDoCode.izvrsiKod("alter table oznaka drop column `SIFRAP`;");
		}
		
		progresDijalog.postaviProcenat(brojPoena++);
		
		// Adds an auto-increment ID primary key to lokacija when it lacks an ID column; MySQL
		// numbers the existing rows as the column is added.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='lokacija'";
		
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		boolean imaIdLokacija = false;
		for(int i = 0; i < c_kolone.getRowCount(); i++){
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("ID"))
				imaIdLokacija = true;
		}
		
		if(!imaIdLokacija){
			DataDoCode.izvrsiKod("alter table `lokacija` add column `ID` int(11) NOT NULL AUTO_INCREMENT after `NAZIV`, add primary key(`ID`) ");
		}
		
		progresDijalog.postaviProcenat(brojPoena++);
		
		// One read of osnovna's columns feeds all the flags below. The same cursor is reused later
		// for the OPIS check, so that check sees the columns as they were before this stage's
		// ALTERs.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='osnovna'";
		
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		boolean imaLokacijaidOsnovna = false;
		boolean imaRezidualnaOsnovna = false;
		boolean imaPovrsinaOsnovna = false;
		boolean imaAmortGrupaBilansOsnovna = false;
		boolean imaStopaBilansOsnovna = false;
		boolean imaIspBilansOsnovna = false;
		boolean imaVrstaOsnovna = false;
		boolean imaAmortBilansOsnovna = false;
		boolean imaProdajniIznosOsnovna = false;
		// Matching is case-insensitive. If osnovna is absent, the cursor is empty, every flag
		// stays false and each ALTER below is attempted.
		for(int i = 0; i < c_kolone.getRowCount(); i++){
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("LOKACIJAID"))
				imaLokacijaidOsnovna = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("REZIDUALNA"))
				imaRezidualnaOsnovna = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("POVRSINA"))
				imaPovrsinaOsnovna = true;
			
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("AMORTGRUPA_BILANS"))
				imaAmortGrupaBilansOsnovna = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("STOPA_BILANS"))
				imaStopaBilansOsnovna = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("ISP_BILANS"))
				imaIspBilansOsnovna = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("VRSTA"))
				imaVrstaOsnovna = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("AMORT_BILANS"))
				imaAmortBilansOsnovna = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("PRODAJNI_IZNOS"))
				imaProdajniIznosOsnovna = true;
		}
		
		if(!imaLokacijaidOsnovna){
			DataDoCode.izvrsiKod("alter table `osnovna`  add column `LOKACIJAID` int(11) DEFAULT '0' NOT NULL ");
			// Rows with a non-zero LOKACIJA take SIFRA from the lokacija row with the same SIFRAP
			// and SIFRA equal to LOKACIJA. For example, SIFRAP 3 and LOKACIJA 5 give 5 when
			// lokacija has the row (3, 5). Rows with LOKACIJA 0 keep the default 0. The old column
			// is dropped only after the copy.
			DataDoCode.izvrsiKod("UPDATE osnovna set LOKACIJAID=(SELECT SIFRA FROM lokacija WHERE lokacija.SIFRAP=osnovna.SIFRAP AND lokacija.SIFRA=osnovna.LOKACIJA ) WHERE LOKACIJA<>0  ");
			DataDoCode.izvrsiKod("alter table osnovna drop column `LOKACIJA` ");
		}
		
		if(!imaRezidualnaOsnovna){
			DataDoCode.izvrsiKod("alter table `osnovna`  add column `REZIDUALNA` double(16,2) DEFAULT '0.00' NOT NULL ");
		}
		
		if(!imaPovrsinaOsnovna){
			DataDoCode.izvrsiKod("alter table `osnovna`  add column `POVRSINA` double(16,2) DEFAULT '0.00' NOT NULL ");
		}
		
		if(!imaAmortGrupaBilansOsnovna){
			DataDoCode.izvrsiKod("alter table `osnovna`  add column `AMORTGRUPA_BILANS` varchar(10) DEFAULT ' ' NOT NULL  ");
		}
		
		if(!imaStopaBilansOsnovna){
			DataDoCode.izvrsiKod("alter table `osnovna`  add column `STOPA_BILANS` double(16,2) DEFAULT '0.00' NOT NULL ");
		}
		
		if(!imaIspBilansOsnovna){
			DataDoCode.izvrsiKod("alter table `osnovna`  add column `ISP_BILANS` double(17,2) DEFAULT '0.00' NOT NULL ");
			// ISP_BILANS is seeded from ISP only in the run that creates it, so later runs leave
			// edited values alone.
			DataDoCode.izvrsiKod("UPDATE osnovna SET ISP_BILANS=ISP ");
		}
		
		if(!imaVrstaOsnovna){
			DataDoCode.izvrsiKod("alter table `osnovna` add column `VRSTA` varchar(1) NOT NULL DEFAULT ' '");
		}
		
		if(!imaAmortBilansOsnovna){
			DataDoCode.izvrsiKod("alter table `osnovna`  add column `AMORT_BILANS` double(17,2) DEFAULT '0.00' NOT NULL ");
		}

		if(!imaProdajniIznosOsnovna){
			DataDoCode.izvrsiKod("alter table `osnovna`  add column `PRODAJNI_IZNOS` double(17,2) DEFAULT '0.00' NOT NULL ");
		}
		
		progresDijalog.postaviProcenat(brojPoena++);
		
		if(opcijaOsVode){
			boolean imaNapomenaOsnovna = false;
			
			// Still the osnovna column list read before the ALTERs of this stage; none of those
			// adds OPIS, so the result is unaffected.
			for(int i = 0; i < c_kolone.getRowCount(); i++){
				if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OPIS"))
					imaNapomenaOsnovna = true;
			}
			if(!imaNapomenaOsnovna){
				DataDoCode.izvrsiKod("alter table `osnovna`  add column `OPIS` text NOT NULL ");
			}
		}
		
		progresDijalog.postaviProcenat(brojPoena++);
		
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='efekatrevalorizacije'";
		
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		boolean imaLokacijaidEfekatrevalorizacije = false;
		// Starts true when opcijaOsVode is off, so OPIS counts as present and is never added. With
		// the option on, it starts false and becomes true only if the column list has OPIS.
		boolean imaNapomenaEfekatrevalorizacije = !opcijaOsVode;
		boolean imaRezidualnaEfekatrevalorizacije = false;
		boolean imaPovrsinaEfekatrevalorizacije = false;
		boolean imaSifkorEfekatrevalorizacije = false;
		boolean imaDatumuEfekatrevalorizacije = false;
		for(int i = 0; i < c_kolone.getRowCount(); i++){
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("LOKACIJAID"))
				imaLokacijaidEfekatrevalorizacije = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OPIS"))
				imaNapomenaEfekatrevalorizacije = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("REZIDUALNA"))
				imaRezidualnaEfekatrevalorizacije = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("POVRSINA"))
				imaPovrsinaEfekatrevalorizacije = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR"))
				imaSifkorEfekatrevalorizacije = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U"))
				imaDatumuEfekatrevalorizacije = true;
		}
		if(!imaLokacijaidEfekatrevalorizacije){
			DataDoCode.izvrsiKod("alter table `efekatrevalorizacije`  add column `LOKACIJAID` int(11) DEFAULT '0' NOT NULL ");
			// Same add, copy and drop sequence as for osnovna, joining lokacija on this table's
			// SIFRAP and LOKACIJA.
			DataDoCode.izvrsiKod("UPDATE efekatrevalorizacije set LOKACIJAID=(SELECT SIFRA FROM lokacija WHERE lokacija.SIFRAP=efekatrevalorizacije.SIFRAP AND lokacija.SIFRA=efekatrevalorizacije.LOKACIJA ) WHERE LOKACIJA<>0  ");
			DataDoCode.izvrsiKod("alter table efekatrevalorizacije drop column `LOKACIJA` ");
		}
		progresDijalog.postaviProcenat(brojPoena++);
		if(opcijaOsVode){
			// Guarded twice: by the option here and by the flag's starting value above, so the
			// ALTER needs the option on and OPIS missing.
			if(!imaNapomenaEfekatrevalorizacije){
				DataDoCode.izvrsiKod("alter table `efekatrevalorizacije`  add column `OPIS` text NOT NULL ");
			}
		}
		if(!imaRezidualnaEfekatrevalorizacije){
			DataDoCode.izvrsiKod("alter table `efekatrevalorizacije`  add column `REZIDUALNA` double(16,2) DEFAULT '0.00' NOT NULL ");
		}
		
		if(!imaPovrsinaEfekatrevalorizacije){
			DataDoCode.izvrsiKod("alter table `efekatrevalorizacije`  add column `POVRSINA` double(16,2) DEFAULT '0.00' NOT NULL ");
		}
		if(!imaSifkorEfekatrevalorizacije){
			DataDoCode.izvrsiKod("alter table `efekatrevalorizacije` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
		}
		// Existing rows receive the fixed default timestamp given in the column definition.
		if(!imaDatumuEfekatrevalorizacije){
			DataDoCode.izvrsiKod("alter table `efekatrevalorizacije` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
		}
		
		progresDijalog.postaviProcenat(brojPoena++);
		
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='osnovna_popis'";
		
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		boolean imaLokacijaidOsnovna_popis = false;
		// Same option-driven start value as for efekatrevalorizacije, so OPIS in osnovna_popis
		// also depends on opcijaOsVode.
		boolean imaNapomenaOsnovna_popis = !opcijaOsVode;
		boolean imaRezidualnaOsnovna_popis = false;
		boolean imaPovrsinaOsnovna_popis = false;
		boolean imaSifkorOsnovna_popis = false;
		boolean imaDatumuOsnovna_popis = false;
		for(int i = 0; i < c_kolone.getRowCount(); i++){
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("LOKACIJAID"))
				imaLokacijaidOsnovna_popis = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OPIS"))
				imaNapomenaOsnovna_popis = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("REZIDUALNA"))
				imaRezidualnaOsnovna_popis = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("POVRSINA"))
				imaPovrsinaOsnovna_popis = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR"))
				imaSifkorOsnovna_popis = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("DATUM_U"))
				imaDatumuOsnovna_popis = true;
		}
		if(!imaLokacijaidOsnovna_popis){
			DataDoCode.izvrsiKod("alter table `osnovna_popis`  add column `LOKACIJAID` int(11) DEFAULT '0' NOT NULL ");
			// LOKACIJAID is filled from lokacija in the same way as for osnovna before LOKACIJA is
			// dropped.
			DataDoCode.izvrsiKod("UPDATE osnovna_popis set LOKACIJAID=(SELECT SIFRA FROM lokacija WHERE lokacija.SIFRAP=osnovna_popis.SIFRAP AND lokacija.SIFRA=osnovna_popis.LOKACIJA ) WHERE LOKACIJA<>0  ");
			DataDoCode.izvrsiKod("alter table osnovna_popis drop column `LOKACIJA` ");
		}
		if(opcijaOsVode){
			if(!imaNapomenaOsnovna_popis){
				DataDoCode.izvrsiKod("alter table `osnovna_popis`  add column `OPIS` text NOT NULL ");
		}
		}
		// The four columns below are added independently; each missing one is added even when the
		// others already exist.
		if(!imaRezidualnaOsnovna_popis)
			DataDoCode.izvrsiKod("alter table `osnovna_popis`  add column `REZIDUALNA` double(16,2) DEFAULT '0.00' NOT NULL ");
		if(!imaPovrsinaOsnovna_popis)
			DataDoCode.izvrsiKod("alter table `osnovna_popis`  add column `POVRSINA` double(16,2) DEFAULT '0.00' NOT NULL ");
		if(!imaSifkorOsnovna_popis)
			DataDoCode.izvrsiKod("alter table `osnovna_popis` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
		if(!imaDatumuOsnovna_popis)
			DataDoCode.izvrsiKod("alter table `osnovna_popis` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
		
		progresDijalog.postaviProcenat(brojPoena++);
		
		// uvec's columns are checked against four names; each missing column is added with a zero
		// or blank default.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='uvec'";
		
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		boolean imaJedidUvec = false;
		boolean imaPovrsinaUvec = false;
		boolean imaOtpisUvec = false;
		boolean imaAmortBilansUvec = false;
		for(int i = 0; i < c_kolone.getRowCount(); i++){
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("JEDID"))
				imaJedidUvec = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("POVRSINA"))
				imaPovrsinaUvec = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OTPIS"))
				imaOtpisUvec = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("AMORT_BILANS"))
				imaAmortBilansUvec = true;
		}
		if(!imaJedidUvec){
			DataDoCode.izvrsiKod("alter table `uvec`  add column `JEDID`  int(11) DEFAULT '0' NOT NULL ");
		}
		if(!imaPovrsinaUvec){
			DataDoCode.izvrsiKod("alter table `uvec`  add column `POVRSINA` double(16,2) DEFAULT '0.00' NOT NULL ");
		}
		if(!imaOtpisUvec){
			DataDoCode.izvrsiKod("alter table `uvec`  add column `OTPIS` varchar(1) DEFAULT ' ' NOT NULL ");
		}
		if(!imaAmortBilansUvec){
			DataDoCode.izvrsiKod("alter table `uvec`  add column `AMORT_BILANS` double(17, 2) DEFAULT '0.00' NOT NULL ");
		}
		// Runs on every call, not only after a column is added. It zeroes KOL for each row whose
		// OTPIS is a single space, which includes every existing row right after OTPIS is first
		// added with that default.
		DataDoCode.izvrsiKod("UPDATE uvec  SET KOL=0 WHERE OTPIS=' ' ");
		
		progresDijalog.postaviProcenat(brojPoena++);
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='amor'";
		
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		boolean imaKontodugAmor = false;
		boolean imaOznakaAmor = false;
		for(int i = 0; i < c_kolone.getRowCount(); i++){
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("KONTODUG"))
				imaKontodugAmor = true;
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OZNAKA"))
				imaOznakaAmor = true;
		}
		if(!imaKontodugAmor){
			// Positioned after KONTOISP, so the statement needs amor to already have a KONTOISP
			// column.
			DataDoCode.izvrsiKod("alter table `amor` add column `KONTODUG` varchar(6) NOT NULL DEFAULT ' '  after `KONTOISP` ");
		}
		
		if(!imaOznakaAmor){
			DataDoCode.izvrsiKod("alter table `amor` add column `OZNAKA` varchar(1) NOT NULL DEFAULT ' '");
		}
		
		// Single-column checks for mesto and komt follow the same read, test and add pattern as
		// above.
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='mesto'";
		
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		boolean imaMestoPostanskiBroj = false;
		for(int i = 0; i < c_kolone.getRowCount(); i++){
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("POSTANSKIBROJ"))
				imaMestoPostanskiBroj = true;
		}
		
		if(!imaMestoPostanskiBroj){
			DataDoCode.izvrsiKod("alter table `mesto` add column `POSTANSKIBROJ` int(11) DEFAULT '0' NOT NULL");
		}
		
		sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='komt'";
		
		c_kolone = DataCollector.vratiKursorZa(sql, null);
		boolean imaKomitentLimit = false;
		for(int i = 0; i < c_kolone.getRowCount(); i++){
			if(c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("LIMITKUPCA"))
				imaKomitentLimit = true;
		}
		
		if(!imaKomitentLimit){
			DataDoCode.izvrsiKod("alter table `komt` add column `LIMITKUPCA` double (12,2) DEFAULT '0.00' NOT NULL");
		}
		
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////UNIQUE KEY
		
		progresDijalog.postaviProcenat(brojPoena++);
		// The index is found by its name OTPIS in information_schema.STATISTICS, so an index with
		// the same columns under another name does not count.
		sql = "select * from information_schema.STATISTICS where TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='uvec' AND INDEX_NAME='OTPIS'";
		
		CursorTableModel c_indeks = DataCollector.vratiKursorZa(sql, null);
		if(c_indeks.isEmpty()){
			// MySQL rejects this ALTER if existing uvec rows already repeat a combination of these
			// five columns.
			DataDoCode.izvrsiKod("alter table `uvec` add UNIQUE `OTPIS` (`SIFRAP`,`OTPIS`,`GODINA`,`INVBROJ`,`BRUVEC`)");
		}
		
		progresDijalog.postaviProcenat(brojPoena++);
		// Finishes the progress dialog, then the frame disposes itself, so each completed run
		// closes the window.
		progresDijalog.zavrsi();
		
		dispose();
	}

	@Override
	public void saEkrana() {

	}

	@Override
	public boolean unosIspravanDo(Component parametar) {
		// Always true, so no input check ever blocks the action.
		return true;
	}

}
