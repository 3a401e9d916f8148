/*
 * Upgrades the application's MySQL database schema from a small Swing dialog. The user may untick
 * an optimisation option and then confirm. The confirm handler runs a fixed sequence against
 * information_schema. It reads the schema's default character set, optionally optimises every
 * table, and creates missing tables. It then adds missing columns and converts DATUM_U/DATUMU date
 * columns first to datetime and then to TIMESTAMP. Every table and column change is guarded by an
 * existence check, so running the upgrade again only repeats the optimisation and changes nothing
 * already present. A progress dialog receives a rising step counter, and the frame disposes itself
 * when done.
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
 * Dialog frame whose north area holds the option and instruction labels, whose south area holds
 * the confirm button, and whose printPressed override performs the whole upgrade.
 */
public class UpdateBazeVozila extends IzvjestajFrame
{
   private static final long serialVersionUID = 6247611319750472914L;
   /**
    * Label created blank in the north layout and kept in a field so the frame can reach it after
    * layout.
    */
   private JLabel            lblNatpis;
   /**
    * Created ticked, so the table optimisation pass in printPressed runs unless the user clears it
    * before confirming.
    */
   private JCheckBox         checkOptimizacija;

   /* constructor */

   public UpdateBazeVozila(Application aApp)
   {
      super(aApp);

      setTitle("Podešavanje baze");

      // pack sizes the window to the preferred size of the components laid out by the
      // layoutComponents* overrides.
      pack();
   }

   /* methods */

   @Override
   protected void initComponents()
   {
      // checkOptimizacija
      checkOptimizacija = SwingUtil.createJCheckBox("Sa optimizacijom", true);
   }

   /**
    * The west area is intentionally left empty.
    */
   @Override
   protected void layoutComponentsWest(Container aContainer)
   {
   // ovdje nema
   }

   /**
    * The east area is intentionally left empty.
    */
   @Override
   protected void layoutComponentsEast(Container aContainer)
   {
   // ovdje nema
   }

   /**
    * Builds a single-column grid of four flow rows: the optimisation checkbox, two instruction
    * lines, and the blank lblNatpis line. Each row gets its own fresh flow pane, which is why
    * kontejner is reassigned before each group.
    */
   @Override
   protected void layoutComponentsNorth(Container aContainer)
   {
      JPanel pomocna = createGridPane(0, 1);
      JPanel kontejner = createFlowPane();

      kontejner.add(checkOptimizacija);
      pomocna.add(kontejner);

      kontejner = createFlowPane();
      kontejner.add(SwingUtil.createJLabel("Ako želite nastaviti kliknite na dugme 'Nastavi'."));
      kontejner.add(SwingUtil.createJLabel(" "));
      pomocna.add(kontejner);

      kontejner = createFlowPane();
      kontejner.add(SwingUtil.createJLabel("Ako ste se predomislili kliknite na dugme 'Izlaz'.", 57));
      kontejner.add(SwingUtil.createJLabel(" "));
      pomocna.add(kontejner);

      kontejner = createFlowPane();
      lblNatpis = SwingUtil.createJLabel(" ", 157);
      kontejner.add(lblNatpis);
      kontejner.add(SwingUtil.createJLabel(" "));
      pomocna.add(kontejner);

      aContainer.add(pomocna);
   }

   @Override
   protected void layoutComponentsSouth(Container aContainer)
   {
      // One-cell grid holding the confirm button, which carries the text "Nastavi" and the name
      // "KontrolaPrometa".
      JPanel pomocna = createGridPane(1, 1);
      pomocna.add(createButton(new DoAction(this, "Nastavi", "KontrolaPrometa")));
      aContainer.add(pomocna);
   }

   /**
    * Performs the upgrade in a fixed order that later steps depend on. Tables are created before
    * columns are added to them, for example radmasina before its VRSTAPOSLA and VPOSLA columns,
    * and vrstaposla and zamjenaulja before their DATUM_U and RAZMENA columns. All DATUM_U columns
    * exist before step 9 converts them. The parameters are not used.
    */
   @Override
   public void printPressed(Component aControl, String aName, String aReport)
   {
      // Reused for every information_schema query below; each assignment replaces the previous
      // statement.
      String sql = "";
      CursorTableModel c_tabela;

      /*
       * Podesavanje baze: optimizacija, nove tabele i nove kolone...
       */
      ProgresDijalog progres = new ProgresDijalog("Podešavanje baze", "Molimo sačekajte", "Baza je uspešno podešena");
      // Step counter handed to the progress dialog and post-incremented on each call. With
      // optimisation ticked it is passed as 1 through 9 across the nine calls; without it, the
      // call at the optimisation step is skipped and the values run 1 through 8.
      int iProcenat = 1;
      String sPromijeniSetNadtabele = "";

      // 1. utvrdi mu nadtabele...
      sql = "select * from information_schema.SCHEMATA where SCHEMA_NAME='" + Procedure.baza + "'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      // If the schema row is found, its DEFAULT_CHARACTER_SET_NAME is used as the charset of the
      // vrstaposla and alarm tables created below. If no row is found, those tables fall back to
      // cp1250.
      if (!c_tabela.isEmpty())
         sPromijeniSetNadtabele = c_tabela.getStringAtCol("DEFAULT_CHARACTER_SET_NAME");
      else
         sPromijeniSetNadtabele = "cp1250";

      if (checkOptimizacija.isSelected())
      {
         // 2. uradi optimizaciju...
         sql = "select TABLE_NAME from information_schema.TABLES where TABLE_SCHEMA='" + Procedure.baza + "'";
         // Lists every table in the schema and issues one OPTIMIZE TABLE per row, qualified with
         // the schema name. Each name is also logged, so a large schema produces one statement and
         // one log line per table.
         c_tabela = DataCollector.vratiKursorZa(sql, null);

         progres.postaviProcenat(iProcenat++);

         for (int i = 0; i < c_tabela.getRowCount(); i++)
         {
            DataDoCode.izvrsiKod("optimize table " + Procedure.baza + "." + c_tabela.getStringAtCol(i, "TABLE_NAME"));

            SystemOut.println("TABLE_NAME " + c_tabela.getStringAtCol(i, "TABLE_NAME"));
         }
      }

      // 5. zatim update
      // 5.1 dodaj tabelu ZAMJENAULJA...
      sql = "select * from information_schema.TABLES where TABLE_SCHEMA='" + Procedure.baza + "'" + " and TABLE_NAME='zamjenaulja'";
      // Each table block below follows the same pattern: look the table up in
      // information_schema.TABLES and run CREATE TABLE only when the lookup returns no row. This
      // is what keeps repeated runs from failing on existing tables.
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      if (c_tabela.isEmpty())
         DataDoCode
               .izvrsiKod("CREATE TABLE `zamjenaulja` ("
                          + "  `VOZILOID` INT(11) NOT NULL DEFAULT '0',"
                          + "  `RBR` INT(11) NOT NULL DEFAULT '0',"
                          + "  `DATUMUPISA` DATE NOT NULL DEFAULT '2001-01-01',"
                          + "  `DATUM` DATE NOT NULL DEFAULT '2001-01-01',"
                          + "  `POCETNAKM` INT(11) NOT NULL DEFAULT '0',"
                          + "  `ZAVRSNAKM` INT(11) NOT NULL DEFAULT '0',"
                          + "  PRIMARY KEY (`VOZILOID`,`RBR`)" + ") ENGINE=MYISAM DEFAULT CHARSET=utf8");

      sql = "select * from information_schema.TABLES where TABLE_SCHEMA='" + Procedure.baza + "'" + " and TABLE_NAME='radmasina'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      progres.postaviProcenat(iProcenat++);

      // radmasina is created with a unique key on SKLAID, DOK and RBR beside its auto-increment ID
      // primary key. The VRSTAPOSLA and VPOSLA columns are not part of this definition; the step
      // 6.5 block adds them afterwards, so new and old databases end up with the same columns.
      if (c_tabela.isEmpty())
         DataDoCode
               .izvrsiKod("CREATE TABLE `radmasina` ("
                          + "  `SKLAID` INT(11) NOT NULL DEFAULT '0',"
                          + "  `DOK` INT(11) NOT NULL DEFAULT '0',"
                          + "  `RBR` INT(11) NOT NULL DEFAULT '0',"
                          + "  `VOZACID` INT(11) NOT NULL DEFAULT '0',"
                          + "  `VOZILOID` INT(11) NOT NULL DEFAULT '0',"
                          + "  `DATUM` DATE NOT NULL DEFAULT '0001-01-01',"
                          + "  `DATUMSTAVKE` DATE NOT NULL DEFAULT '0001-01-01',"
                          + "  `POCETNAKM` DOUBLE(15,3) NOT NULL DEFAULT '0.000',"
                          + "  `ZAVRSNAKM` DOUBLE(15,3) NOT NULL DEFAULT '0.000',"
                          + "  `POCETNIMH` DOUBLE(15,3) NOT NULL DEFAULT '0.000',"
                          + "  `ZAVRSNIMH` DOUBLE(15,3) NOT NULL DEFAULT '0.000',"
                          + "  `VRSTAGORIVA` INT(11) NOT NULL DEFAULT '0',"
                          + "  `VRSTAMAZIVA` INT(11) NOT NULL DEFAULT '0',"
                          + "  `GORIVO` DOUBLE(15,3) NOT NULL DEFAULT '0.000',"
                          + "  `MAZIVO` DOUBLE(15,3) NOT NULL DEFAULT '0.000',"
                          + "  `IZNOS` DOUBLE(15,3) NOT NULL DEFAULT '0.000',"
                          + "  `ID` INT(11) NOT NULL AUTO_INCREMENT,"
                          + "  PRIMARY KEY (`ID`)," + "  UNIQUE KEY `RADMASINA` (`SKLAID`,`DOK`,`RBR`)"
                          + ") ENGINE=MYISAM AUTO_INCREMENT=4341 DEFAULT CHARSET=cp1250");

      // 5.2 dodaj POTVRDA... samo ako ne postoji u bazi...
      sql = "select * from information_schema.TABLES where TABLE_SCHEMA='" + Procedure.baza + "'" + " and TABLE_NAME='potvrda'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      progres.postaviProcenat(iProcenat++);

      // potvrda is keyed by DOK alone, so it holds at most one row per DOK value.
      if (c_tabela.isEmpty())
         DataDoCode
               .izvrsiKod("CREATE TABLE `potvrda` ("
                          + "  `DOK` INT(11) NOT NULL DEFAULT '0',"
                          + "  `DATUM` DATE NOT NULL DEFAULT '0001-01-01',"
                          + "  `VOZACID` INT(11) NOT NULL DEFAULT '0',"
                          + "  `SATPOCETKA` INT(11) NOT NULL DEFAULT '0',"
                          + "  `MINPOCETKA` INT(11) NOT NULL DEFAULT '0',"
                          + "  `DATPOCETKA` DATE NOT NULL DEFAULT '0001-01-01',"
                          + "  `MINZAVRSETKA` INT(11) NOT NULL DEFAULT '0',"
                          + "  `SATZAVRSETKA` INT(11) NOT NULL DEFAULT '0',"
                          + "  `DATZAVRSETKA` DATE NOT NULL DEFAULT '0001-01-01'," + "  PRIMARY KEY (`DOK`)"
                          + ") ENGINE=MYISAM DEFAULT CHARSET=utf8");

      // 5.5. dodaj VRSTAPOSLA...
      sql = "select * from information_schema.TABLES where TABLE_SCHEMA='" + Procedure.baza + "'" + " and TABLE_NAME='vrstaposla'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      // The statement is assembled piece by piece so the charset can be taken from
      // sPromijeniSetNadtabele rather than fixed, as it is for zamjenaulja, radmasina and potvrda.
      if (c_tabela.isEmpty())
      {
         sql = "";

         sql = sql + "create table  `vrstaposla` ( ";
         sql = sql + "`SIFRA` int(11) NOT NULL DEFAULT '0', ";
         sql = sql + "`NAZIV` varchar(50) NOT NULL DEFAULT ' ', ";
         sql = sql + "PRIMARY KEY (`SIFRA`) ";
         sql = sql + ") ENGINE=MyISAM DEFAULT CHARSET=" + sPromijeniSetNadtabele;

         DataDoCode.izvrsiKod(sql);
      }

      // 5.3 dodaj ALARM...
      sql = "select * from information_schema.TABLES where TABLE_SCHEMA='" + Procedure.baza + "'" + " and TABLE_NAME='alarm'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      // alarm has only a non-unique key on SIFRAP, VRSTA and SIFKOR, so duplicate combinations of
      // those three are allowed.
      if (c_tabela.isEmpty())
         DataDoCode
               .izvrsiKod("CREATE TABLE `alarm` ("
                          + "  `SIFRAP` INT(11) NOT NULL DEFAULT '0',"
                          + "  `VRSTA` VARCHAR(20) NOT NULL DEFAULT ' ',"
                          + "  `SIFKOR` INT(11) NOT NULL DEFAULT '0',"
                          + "  `RACUNAR` VARCHAR(100) NOT NULL DEFAULT ' ',"
                          + "  `PERIOD_DANI` INT(11) NOT NULL DEFAULT '0',"
                          + "  `PERIOD_SATI` INT(11) NOT NULL DEFAULT '0',"
                          + "  `PERIOD_MINUTE` INT(11) NOT NULL DEFAULT '0',"
                          + "  `ALARM_SATI` INT(11) NOT NULL DEFAULT '0',"
                          + "  `ALARM_MINUTE` INT(11) NOT NULL DEFAULT '0',"
                          + "  `ALARM_SEKUNDE` INT(11) NOT NULL DEFAULT '0'," + "  KEY `ALARM` (`SIFRAP`,`VRSTA`,`SIFKOR`)"
                          + ") ENGINE=MYISAM DEFAULT CHARSET=" + sPromijeniSetNadtabele);

      progres.postaviProcenat(iProcenat++);

      /*
       * 6.1 dodaj kolone...
       */
      boolean bDaLiImaColumnVS = false;
      boolean bDaLiImaColumnADR = false;
      boolean bDaLiImaColumnTromjesecni = false;
      boolean bDaLiImaColumnStaticki = false;

      // Reads all column names of vozilo once and sets one flag per wanted column; the match
      // ignores case. Each flag still false afterwards triggers an ALTER that adds that column
      // with a NOT NULL default. If vozilo has no columns listed, all four columns are attempted.
      sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='vozilo'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      for (int iVozilo = 0; iVozilo < c_tabela.getRowCount(); iVozilo++)
      {
         if (c_tabela.getStringAtCol(iVozilo, "COLUMN_NAME").equalsIgnoreCase("VRSTAVOZILA"))
            bDaLiImaColumnVS = true;
         if (c_tabela.getStringAtCol(iVozilo, "COLUMN_NAME").equalsIgnoreCase("ADR"))
            bDaLiImaColumnADR = true;
         if (c_tabela.getStringAtCol(iVozilo, "COLUMN_NAME").equalsIgnoreCase("TROMJESECNI"))
            bDaLiImaColumnTromjesecni = true;
         if (c_tabela.getStringAtCol(iVozilo, "COLUMN_NAME").equalsIgnoreCase("STATICKI"))
            bDaLiImaColumnStaticki = true;
      }

      if (!bDaLiImaColumnVS)
         DataDoCode.izvrsiKod("alter table `vozilo` add column `VRSTAVOZILA`  varchar(200) DEFAULT ' ' NOT NULL");

      if (!bDaLiImaColumnADR)
         DataDoCode.izvrsiKod("alter table `vozilo` add column `ADR`  date  DEFAULT '0001-01-01' NOT NULL");

      if (!bDaLiImaColumnTromjesecni)
         DataDoCode.izvrsiKod("alter table `vozilo` add column `TROMJESECNI`  date  DEFAULT '0001-01-01' NOT NULL");

      if (!bDaLiImaColumnStaticki)
         DataDoCode.izvrsiKod("alter table `vozilo` add column `STATICKI`  date  DEFAULT '0001-01-01' NOT NULL");

      // 6.1 dodaj column-u za vozaca...
      boolean bDaLiImaColumnADRVozaci = false;

      // Same check for vozaci, limited to its ADR column; the loop variable name is reused from
      // the vozilo block.
      sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='vozaci'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      for (int iVozilo = 0; iVozilo < c_tabela.getRowCount(); iVozilo++)
      {
         if (c_tabela.getStringAtCol(iVozilo, "COLUMN_NAME").equalsIgnoreCase("ADR"))
            bDaLiImaColumnADRVozaci = true;
      }

      if (!bDaLiImaColumnADRVozaci)
         DataDoCode.izvrsiKod("alter table `vozaci` add column `ADR`  date  DEFAULT '0001-01-01' NOT NULL");

      progres.postaviProcenat(iProcenat++);

      // 6.2 dodaj column-e za PUTNINALOG...
      boolean bDaLiImaColumnPutni = false;
      boolean bDaLiImaColumnPutniSk = false;
      boolean bDaLiImaColumnPutniDM = false;

      // Checks putninalog for VRSTAPREVOZA, SIFRAKOR and DATUM_U. DATUM_U added here as datetime
      // is later picked up by step 9 and turned into TIMESTAMP.
      sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='putninalog'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      for (int iPutninalog = 0; iPutninalog < c_tabela.getRowCount(); iPutninalog++)
      {
         if (c_tabela.getStringAtCol(iPutninalog, "COLUMN_NAME").equalsIgnoreCase("VRSTAPREVOZA"))
            bDaLiImaColumnPutni = true;
         if (c_tabela.getStringAtCol(iPutninalog, "COLUMN_NAME").equalsIgnoreCase("SIFRAKOR"))
            bDaLiImaColumnPutniSk = true;
         if (c_tabela.getStringAtCol(iPutninalog, "COLUMN_NAME").equalsIgnoreCase("DATUM_U"))
            bDaLiImaColumnPutniDM = true;
      }

      if (!bDaLiImaColumnPutni)
         DataDoCode.izvrsiKod("alter table `putninalog` add column `VRSTAPREVOZA`  varchar(20) DEFAULT ' ' NOT NULL");
      if (!bDaLiImaColumnPutniSk)
         DataDoCode.izvrsiKod("alter table `putninalog` add column `SIFRAKOR`  int(11) DEFAULT '0' NOT NULL");
      if (!bDaLiImaColumnPutniDM)
         DataDoCode.izvrsiKod("alter table `putninalog` add column `DATUM_U`  datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");

      progres.postaviProcenat(iProcenat++);

      // 6.2.1 dodaj ZA PUTNINALOGS kolonu IZNOSPOKM
      boolean bDaLiImaColumnPutniPoKM = false;

      // putninalogs, a separate table from putninalog, only needs IZNOSPOKM checked.
      sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='putninalogs'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      for (int iPutninalogs = 0; iPutninalogs < c_tabela.getRowCount(); iPutninalogs++)
      {
         if (c_tabela.getStringAtCol(iPutninalogs, "COLUMN_NAME").equalsIgnoreCase("IZNOSPOKM"))
            bDaLiImaColumnPutniPoKM = true;
      }

      if (!bDaLiImaColumnPutniPoKM)
         DataDoCode.izvrsiKod("alter table `putninalogs` add column `IZNOSPOKM` double (15,3) DEFAULT '0.00' NOT NULL");

      progres.postaviProcenat(iProcenat++);

      // 6.3 dodaj column-e u TROSKOVI...
      boolean bDaLiImaColumnRBR = false;
      boolean bDaLiImaColumnBR = false;

      // BRRACUNA and RBR on troskovi are flagged independently, so either one can be added without
      // the other.
      sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='troskovi'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      for (int iTroskovi = 0; iTroskovi < c_tabela.getRowCount(); iTroskovi++)
      {
         if (c_tabela.getStringAtCol(iTroskovi, "COLUMN_NAME").equalsIgnoreCase("BRRACUNA"))
            bDaLiImaColumnBR = true;
         if (c_tabela.getStringAtCol(iTroskovi, "COLUMN_NAME").equalsIgnoreCase("RBR"))
            bDaLiImaColumnRBR = true;
      }

      if (!bDaLiImaColumnBR)
         DataDoCode.izvrsiKod("alter table `troskovi` add column `BRRACUNA` int(11) DEFAULT '0' NOT NULL");

      if (!bDaLiImaColumnRBR)
         DataDoCode.izvrsiKod("alter table `troskovi` add column `RBR` int(11) DEFAULT '0' NOT NULL");

      // 6.5 dodaj column-e za RADMASINA...
      boolean bDaLiImaColumnRMVS = false;
      boolean bDaLiImaColumnRMVP = false;

      // This runs after the radmasina CREATE above, so a freshly created table is also found here
      // and receives both columns.
      sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='radmasina'";
      c_tabela = DataCollector.vratiKursorZa(sql, null);

      for (int iRadmasina = 0; iRadmasina < c_tabela.getRowCount(); iRadmasina++)
      {
         if (c_tabela.getStringAtCol(iRadmasina, "COLUMN_NAME").equalsIgnoreCase("VRSTAPOSLA"))
            bDaLiImaColumnRMVS = true;
         if (c_tabela.getStringAtCol(iRadmasina, "COLUMN_NAME").equalsIgnoreCase("VPOSLA"))
            bDaLiImaColumnRMVP = true;
      }

      if (!bDaLiImaColumnRMVS)
         DataDoCode.izvrsiKod("alter table `radmasina` add column `VRSTAPOSLA` int(11) DEFAULT '0' NOT NULL");
      if (!bDaLiImaColumnRMVP)
         DataDoCode.izvrsiKod("alter table `radmasina` add column `VPOSLA` double (15,3) DEFAULT '0.00' NOT NULL");

      // 8. proveri da li postoje polja LIMITKUPCA i DATUM_U u KOMT

      String sqlKomt = "";
      boolean bDaLiImaColumnLimit = false;
      boolean bDaLiImaColumnDomKOmt = false;

      // The komt lookup is built in two steps into its own string but is the same column listing
      // query as the other blocks.
      sqlKomt = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='";
      sqlKomt = sqlKomt + Procedure.baza + "' and TABLE_NAME='komt'";
      c_tabela = DataCollector.vratiKursorZa(sqlKomt, null);

      progres.postaviProcenat(iProcenat++);

      for (int iKomt = 0; iKomt < c_tabela.getRowCount(); iKomt++)
      {
         if (c_tabela.getStringAtCol(iKomt, "COLUMN_NAME").equalsIgnoreCase("LIMITKUPCA"))
            bDaLiImaColumnLimit = true;
         if (c_tabela.getStringAtCol(iKomt, "COLUMN_NAME").equalsIgnoreCase("DATUM_U"))
            bDaLiImaColumnDomKOmt = true;
      }

      if (!bDaLiImaColumnLimit)
         DataDoCode.izvrsiKod("alter table `komt` add column `LIMITKUPCA` double (12,2) DEFAULT '0.00' NOT NULL");

      // DATUM_U on komt is added directly as an auto-updating TIMESTAMP. Any rows holding the
      // all-zero timestamp are then set to '1970-01-01 01:01:01', the same floor value step 9
      // applies to other tables.
      if (!bDaLiImaColumnDomKOmt)
      {
    	  DataDoCode.izvrsiKod("alter table `komt` add column `DATUM_U` TIMESTAMP DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP");
    	  DataDoCode.izvrsiKod("update komt set DATUM_U='1970-01-01 01:01:01' where DATUM_U='0000-00-00 00:00:00'");
      }
      
      // sta na koga dodaj
      dodajKolonuAkoNePostoji("mesto", "POSTANSKIBROJ", "int(11) DEFAULT '0' NOT NULL");
      dodajKolonuAkoNePostoji("ostaliclanovip", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("prikljucnovozilo", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("relacija", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("skla", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("tipvozila", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("trosak", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("vozaci", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("vozilo", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("vrstagoriva", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("vrstamaziva", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("vrstaposla", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("vrstatroska", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      dodajKolonuAkoNePostoji("odgovorneosobe", "DATUM_U", "datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");

      // RAZMENA columns are added only while the SINHRONIZACIJA option is on. If the option is
      // switched on later, running the upgrade again adds them then.
      if (Opcija.ukljuceno(Opcija.SINHRONIZACIJA))
      {
	      dodajKolonuAkoNePostoji("putninalog", "RAZMENA", "varchar(2)  DEFAULT ' ' NOT NULL");
	      dodajKolonuAkoNePostoji("troskovi", "RAZMENA", "varchar(2)  DEFAULT ' ' NOT NULL");
	      dodajKolonuAkoNePostoji("radmasina", "RAZMENA", "varchar(2)  DEFAULT ' ' NOT NULL");
	      dodajKolonuAkoNePostoji("zamjenaulja", "RAZMENA", "varchar(2)  DEFAULT ' ' NOT NULL");
      }

      // 9. kolone DATUM_U i DATUMU tipa date prebaci u datetime,
      // a one tipa datetime u TIMESTAMP

      String sTabela = "";
      String sKolona = "";
      // First pass of step 9: every DATUM_U or DATUMU column still typed date anywhere in the
      // schema is changed to datetime with a '0001-01-01 00:00:00' default.
      sql = "select TABLE_NAME,COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + Procedure.baza + "' AND COLUMN_NAME IN ('DATUM_U','DATUMU') AND DATA_TYPE IN('date')";
      CursorTableModel c_kolone_tabele = DataCollector.vratiKursorZa(sql, null);
      for (int i7 = 0; i7 < c_kolone_tabele.getRowCount(); i7++)
      {
         sTabela = c_kolone_tabele.getStringAtCol(i7, "TABLE_NAME");
         sKolona = c_kolone_tabele.getStringAtCol(i7, "COLUMN_NAME");

         DataDoCode.izvrsiKod("alter table " + sTabela + "  change `" + sKolona + "` `" + sKolona + "` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
      }

      sTabela = "";
      sKolona = "";
      // This query runs after the first pass, so columns just converted from date are found here
      // as datetime. A column can therefore go date to datetime to TIMESTAMP in one run. On a
      // later run none match any more, because they are already TIMESTAMP.
      sql = "select TABLE_NAME,COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + Procedure.baza + "' AND COLUMN_NAME IN ('DATUM_U','DATUMU') AND DATA_TYPE IN('datetime')";
      c_kolone_tabele = DataCollector.vratiKursorZa(sql, null);
      for (int i7 = 0; i7 < c_kolone_tabele.getRowCount(); i7++)
      {
    	  sTabela = c_kolone_tabele.getStringAtCol(i7, "TABLE_NAME");
          sKolona = c_kolone_tabele.getStringAtCol(i7, "COLUMN_NAME");

         // Values below '1970-01-01 01:01:01', such as the '0001-01-01 00:00:00' default, are
         // raised to that value before the type change. The reason is that MySQL TIMESTAMP cannot
         // hold dates before 1970. The UPDATE must come before the ALTER on the same column.
         DataDoCode.izvrsiKod("update "+sTabela+" set "+sKolona+"='1970-01-01 01:01:01' where "+sKolona+" < '1970-01-01 01:01:01'");
         DataDoCode.izvrsiKod("alter table " + sTabela + "  change `" + sKolona + "` `" + sKolona + "` TIMESTAMP DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP");
      }
      
      progres.postaviProcenat(iProcenat++);

      // Closes out the progress dialog; dispose then closes this frame, so the upgrade cannot be
      // triggered twice from the same window.
      progres.zavrsi();

      dispose();
   }
   
   /**
    * Convenience overload that targets the application's schema, Procedure.baza.
    */
   private void dodajKolonuAkoNePostoji(String imeTabele, String imeKolone, String tipKolone)
   {
	   dodajKolonuAkoNePostoji(Procedure.baza, imeTabele, imeKolone, tipKolone);
   }

   /**
    * Runs three lookups in order. If the schema has no tables at all, the method logs and returns.
    * If the named table is absent, it logs and returns. Only if the column is absent does it log
    * and add it, using the schema-qualified, backtick-quoted table name and the caller's column
    * definition text verbatim.
    */
   private void dodajKolonuAkoNePostoji(String imeBaze, String imeTabele, String imeKolone, String tipKolone)
   {
	   	String upitZaBazu = "select * from information_schema.TABLES where TABLE_SCHEMA='" + imeBaze + "'";
	   	if (DataCollector.vratiKursorZa(upitZaBazu, null).isEmpty())
	   	{
	   		SystemOut.println("Baza " + imeBaze + " ne postoji, nije moguce dodati kolonu " + imeKolone + " u tabeli " + imeTabele);
	   		return;
	   	}

	   	String upitZaTabelu = "select * from information_schema.TABLES where TABLE_SCHEMA='" + imeBaze + "' and TABLE_NAME='"+ imeTabele+"'";
	   	if (DataCollector.vratiKursorZa(upitZaTabelu, null).isEmpty())
	   	{
	   		SystemOut.println("Tabela " + imeTabele + " ne postoji" + " u bazi "+ imeBaze + ", nije moguce dodati kolonu " + imeKolone );
	   		return;
	   	}

		String upit = "select * FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + imeBaze + "' and TABLE_NAME='"+ imeTabele+"' AND COLUMN_NAME = '"+ imeKolone +"'";
        if (DataCollector.vratiKursorZa(upit, null).isEmpty())
        {
     	   SystemOut.println("Kolona " + imeKolone + " ne postoji u tabeli " + imeTabele + ", dodajemo je:");
     	   DataDoCode.izvrsiKod("alter table `" + imeBaze + "`.`" + imeTabele + "` add `" + imeKolone + "` " + tipKolone);
        }
   }
   
   /**
    * Nothing is copied from the screen; the only input, the checkbox, is read directly in
    * printPressed.
    */
   @Override
   public void saEkrana()
   {
   }

   /**
    * No field validation is needed, so every control is reported as valid.
    */
   @Override
   public boolean unosIspravanDo(Component aControl)
   {
      return true;
   }
}
