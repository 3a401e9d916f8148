/*
 * Keeps session-wide state in public static fields and offers static helpers that read or change
 * it: the signed-in user, the selected company and the screen size. At startup it works out screen
 * scaling factors, lists schemas, checks access codes, and adds any missing user tables and
 * columns before reading users for a computer. citajPreduzece fills the pred_* fields, and
 * podesiPreduzece then copies them into the *_preduzeca fields. The service-length methods share
 * working fields and reset all of them before computing, so read each result before the next call.
 * Fiscal output builds a receipt for each printer type, either as local files copied into a
 * watched folder or as rows in a separate database; a Swing timer then polls for the fiscal number
 * and writes it back to the document. A JMBG check over porez_p, column-sum helpers and a
 * report-title lookup close the file.
 */
package com.pellevex.basetools.db;
import com.pellevex.basetools.commands.TextPrinter;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.CopyFile;
import com.pellevex.basetools.ui.FileRead;
import com.pellevex.basetools.ui.PropertyReadWrite;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.ui.XmlWriter;
import com.pellevex.basetools.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.Set;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Shared static state and helpers for screen resolution, database schema and access lookups,
 * and copying company data.
 * Holds session-wide state in static fields. Each read method overwrites its fields with blanks or
 * zeros when no row is found.
 * Static helpers for sending documents to fiscal printers. Each printer type gets its own file
 * layout or database rows.
 */
public class Procedure {
  public static String baza1;
  /**
   * Schema name pasted into the information_schema queries of proveraKorisnika(String). Set it
   * before that call, since tables, columns and indexes are looked up in this schema only.
   */
  public static String baza;
  public static boolean programPokrenut=false;
  /**
   * User code written into the USR_ID line of the fisk_galeb receipt file, zero-padded to four
   * digits, so 7 becomes 0007.
   */
  public static int sifra_korisnika=0;
  /**
   * User name written in quotes into the USR_NAME line of the fisk_galeb receipt file.
   */
  public static String naziv_korisnika="";
  public static int sifra_preduzeca=0; 
  /**
   * The *_preduzeca fields from here down are the published copy of the company, filled by
   * podesiPreduzece from the pred_* fields. naStampacFisk compares this name with a fixed demo
   * name and sends nothing when they match.
   */
  public static String naziv_preduzeca="";
  public static String mjesto_preduzeca="";
  public static String adresa_preduzeca="";
  public static String zirorac_preduzeca="";
  public static String zirorackm_preduzeca = "";
  public static String ziroracdm_preduzeca="";
  public static String zirorac3_preduzeca="";
  public static String zirorac4_preduzeca="";
  
  public static String telefon_preduzeca="";
  public static String email_preduzeca="";
  public static String identbroj_preduzeca="";
  public static String maticni_preduzeca="";
  public static double kapital_preduzeca=0;
  public static double odnos_preduzeca=0;
  public static String opstina_preduzeca="";
  public static int godina_preduzeca=0;
  /**
   * Whether the company is in the VAT system. The fiscal output uses it to pick tax-rate codes:
   * one fixed code when false, and a code chosen per item by IZPDV when true.
   */
  public static boolean pdv_preduzeca=false;
  /**
   * podesiPreduzece updates this only when Opcije.verzija is B; otherwise it keeps whatever value
   * it had before.
   */
  public static String entitet_preduzeca="";
  public static String pdv_broj_preduzeca="";
  public static String opis1_preduzeca="";
  public static String opis2_preduzeca="";
  /**
   * opis1 and opis2 joined with no separator, so an empty part leaves no gap.
   */
  public static String opis_preduzeca="";
  public static String vlasnik_preduzeca="";
  public static String serija_preduzeca="";
  
  public static Color boja_preduzeca = UnosFrame.pozadina;
  
  public static int indikator_djelatnosti_preduzeca = 0;        
  /**
   * Access level copied from kor_ovlascenje by podesiOvlascenje. It matches the last user read by
   * citajKorisnika only after that call.
   */
  public static int ovlascenje;
  /**
   * Key of the company row that citajPreduzece reads; set it before calling that method.
   */
  public static int pred_sifra=0;
  /**
   * The pred_* fields are a staging copy. citajPreduzece fills them (blank or zero when the row is
   * missing) and podesiPreduzece publishes them.
   */
  public static String pred_naziv="";         
  public static String pred_mjesto="";        
  public static String pred_adresa="";        
  public static String pred_zirorac="";        
  public static String pred_zirorackm  = "";
  public static String pred_ziroracdm  = "";
  public static String pred_zirorac3  = "";
  public static String pred_zirorac4  = "";
  
  public static String pred_telefon="";       
  public static String pred_email="";        
  public static String pred_identbroj="";   
  public static String pred_maticni="";      
  public static double pred_kapital=0;    
  public static double pred_odnos=0;

  public static String pred_opstina="";       
  public static int pred_godina=0; 
  public static boolean pred_pdv=false;
  public static String pred_entitet="";
  public static String pred_pdv_broj="";
  public static String pred_opis1="";
  public static String pred_opis2="";
  public static String pred_vlasnik="";
  public static String pred_serija="";
  /**
   * pred_gfs and pred_indikator_djelatnosti are read from the company row only when
   * Opcije.aplikacija is LD; any other application gets 0.
   */
  public static int pred_gfs=0;
  public static int pred_indikator_djelatnosti = 0;
  public static int gfs_preduzeca=0;
  
  /**
   * Display mode of the first screen device reported by the local graphics environment; other
   * screens are not looked at.
   */
  public static DisplayMode dm;
  /**
   * Screen size in pixels. provjeraRezolucije lowers w by 300 when the screen counts as wide, so w
   * ends up as the usable width rather than the raw one.
   */
  public static int w = 1, h = 1;
  /**
   * dw and dh are the scaled width and height. fw and fh are their ratios to a 1024 by 752 base
   * and serve as scale factors.
   */
  public static double dw = 1, dh = 1, fw = 1, fh = 1;
  /**
   * Name of this computer. It is the RACUNAR key when looking up fis_lok, and the part before its
   * first space goes into fiscal file names.
   */
  public static String computername = "";
  /**
   * True when the width-to-height ratio is above 1.4 and the height is at least 768.
   */
  public static boolean whidthScreen = false;
  /**
   * Set by proveraKorisnika(String) to whether the prviod table has any BROJ_OD row.
   */
  public static boolean provjeriPrviOd = false;
  /**
   * Provjerava ime BAZE da li postoji
   * @param aImeBaze
   * @return  ukoliko ne postoji vraća null
   */
  public static String proveraBaze1(String aImeBaze) {
      String result = null;
      // The SCHEMA_NAME filter added here applies to the findCol call that follows. The result is
      // the matching name, or null when no schema has exactly that name.
      UnosFrame.dodajUslov("SCHEMA_NAME", aImeBaze);
      CursorTableModel ctm = UnosFrame.findCol("SCHEMATA", "SCHEMA_NAME");
      result = (!ctm.isEmpty())?ctm.getStringAtCol("SCHEMA_NAME"):null;
      return result;
  }

  
  /**
   * Podešava faktore skaliranja prema rezoluciji ekrana.
   */
  public static void provjeraRezolucije() {
	  // Uses the saved procenatRezolucije setting (default 1) and a class factor of exactly 1, so
	  // fw and fh are floored at 1 and never drop below it.
	  provjeraRezolucije(PropertyReadWrite.readDoublePomSet("procenatRezolucije", 1),1);
  }
  /**
   * Uses the saved procenatRezolucije setting with a class factor from the caller; any factor
   * other than exactly 1.0 lets fw and fh fall below 1.
   */
  public static void provjeraRezolucije(double procenatRezolucijeKlase) {
	  provjeraRezolucije(PropertyReadWrite.readDoublePomSet("procenatRezolucije", 1),procenatRezolucijeKlase);
  }
  public static void provjeraRezolucije(double procenatRezolucije, double procenatRezolucijeKlase) {
	//provjeri dimenziju monitora
	    dm = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[0].getDisplayMode();
	    w = dm.getWidth();
	    h = dm.getHeight();	
		SystemOut.println("****provjeraRezolucije*********w="+w);
		SystemOut.println("****provjeraRezolucije*********h="+h);
		SystemOut.println("****provjeraRezolucije*********w/h="+((double)w / (double)h));
	  // Aspect test: 1920x1080 gives about 1.78 and counts as wide, while 1280x1024 gives 1.25 and
	  // does not.
	  whidthScreen = ((double)w / (double)h) > 1.4;
	  // Screens lower than 768 pixels are never treated as wide, so 1366x720 keeps its full width
	  // even though its ratio is about 1.9.
	  if (h<768) whidthScreen = false;
	    if (whidthScreen)  {
	    	// A wide screen loses 300 pixels of width, so 1920 becomes 1620.
	    	w-=300;
	    } 
		SystemOut.println("****provjeraRezolucije*********w="+w);
	    // Both percentages are capped at 1.0 before multiplying. With w 1620, a saved percentage
	    // of 0.9 and class factor 1, dw is 1458 and fw is max(1458/1024, 1), about 1.42.
	    dw = (w * Math.min(procenatRezolucije, 1.0)) * Math.min(procenatRezolucijeKlase, 1.0); //ukoliko bude veca od 100% kapiramo na 100%
	    // With a class factor of exactly 1.0 the width factor is floored at 1. Any other class
	    // factor keeps the raw ratio: 0.5 on w 1620 with a saved percentage of 1 gives dw 810 and
	    // fw about 0.79.
	    fw = procenatRezolucijeKlase!=1.0?dw/1024:Math.max(dw/1024,1); //procenatRezolucijeKlase!=1 -- faktor moze biti manji od 1
	    // Same capping for the height: h 1080 with a saved percentage of 0.9 gives dh 972.
	    dh = (h * Math.min(procenatRezolucije, 1.0)) * Math.min(procenatRezolucijeKlase, 1.0); //ukoliko bude veca od 100% kapiramo na 100%
	    // The height base is 752, so dh 972 gives fh about 1.29. A class factor of exactly 1.0
	    // floors fh at 1, as for fw.
	    fh = procenatRezolucijeKlase!=1.0?dh/752:Math.max(dh/752,1); //procenatRezolucijeKlase!=1 -- faktor moze biti manji od 1
		SystemOut.println("****provjeraRezolucije*********dw***"+dw);
		SystemOut.println("****provjeraRezolucije*********dh***"+dh);
		SystemOut.println("****provjeraRezolucije*********fw***"+fw);
		SystemOut.println("****provjeraRezolucije*********fh***"+fh);
		SystemOut.println("****provjeraRezolucije*********fh*12**"+(int)(fh*12));
}  

  /**
   * Pronalazi sheme cije ime pocinje prefiksom baze (BAZA iz JSet.properties, inace "baza").
   * @return  model sa pronadjenim shemama, ili null ukoliko dodje do greske
   */
  public static CursorTableModel pronadjiBaze() {
	  SystemOut.println("*************pronadjiBaze1");
	    CursorTableModel model = null;
	    Connection conn = null;
	    ResultSet rs = null;
	    Statement st = null;
	    String sql = "";
	    try {
	        //get the connection...
	    	SystemOut.println("*************pronadjiBaze2");
	        // Takes a connection from the ConnectionPool1 pool. The outer finally calls
	        // connCloseAll on both success and failure.
	        conn = ConnectionPool1.getPool().checkOut();
	        try {
		    	SystemOut.println("*************pronadjiBaze3");
	        	// Schema-name prefix. The default is baza, replaced by the BAZA key of
	        	// ./JSet.properties when that file exists in the working directory. An error while
	        	// reading the file is printed and the default is kept.
	        	String baza = "baza";
		    	if (new File("./JSet.properties").exists()) {
					PropertyResourceBundle rb;
					try {
						rb = new PropertyResourceBundle(new FileInputStream("./JSet.properties"));
						if (rb.containsKey("BAZA")) {
							baza=rb.getString("BAZA");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
		    	}
				st = conn.createStatement();
				// The prefix is pasted into a LIKE pattern, so BAZA firma matches firma1 and
				// firma2. Descending order puts the highest name first.
				sql = "select SCHEMA_NAME from SCHEMATA "+
						" where SCHEMA_NAME like '"+baza+"%'"+
						" order by SCHEMA_NAME desc";
				rs = st.executeQuery(sql);
				model = new CursorTableModel(rs);
	        }
	        catch (SQLException sx) {
	    	SystemOut.println("*************pronadjiBaze4");
	            throw sx;
	        }
	        finally {
	        	// The result set and statement are closed here once the model is built, whether or
	        	// not the query failed.
	        	if (rs!=null) rs.close();
				if (st!=null) st.close();
	        }
	    }
	    catch (SQLException sx) {
	    	SystemOut.println("*************pronadjiBaze6");
	        System.err.println("Prikupljanje podataka\n  SQL: \n" + sx);
	        // The outer finally still runs after this return, so the pool is closed and the caller
	        // gets null.
	        return null;
	    } finally {
	    	SystemOut.println("*************pronadjiBaze6");
	        // close the connection
	        ConnectionPool1.connCloseAll();
	    	SystemOut.println("*************baze");
	    }
	    return model;
	}    
  
  /**
   * Pronalazi zapis pristupa sa zadatom sifrom, zajedno sa danasnjim datumom (DANAS).
   * @param aPristupSifra
   * @return  model sa pronadjenim zapisom, ili null ukoliko dodje do greske
   */
  public static CursorTableModel provjeriPristup(String aPristupSifra) {
	    CursorTableModel model = null;
	    Connection conn = null;
	    ResultSet rs = null;
	    PreparedStatement st = null;
	    String sql = "";
	    try {
	        //get the connection...
	        conn = ConnectionPool1.getPool().checkOut();
	        try {
				// Adds the server's current date as column DANAS next to the pristup columns, so
				// the caller gets the database's date in the same row as the access record.
				sql = 
					"select baza_pristupna.pristup.*, CURDATE() DANAS from baza_pristupna.pristup"+
					" where SIFRA = ? ";
	            // The access code is bound as a parameter, not pasted into the SQL text.
	            st = conn.prepareStatement(sql);
				st.setString(1, aPristupSifra);
				rs = st.executeQuery();
				model = new CursorTableModel(rs);
	        }
	        catch (SQLException sx) {
	            throw sx;
	        }
	        finally {
	        	if (rs!=null) rs.close();
				if (st!=null) st.close();
	        }
	    }
	    catch (SQLException sx) {
	        System.err.println("Prikupljanje podataka\n  SQL: \n" + sx);
	        return null;
	    } finally {
	        // close the connection
	        ConnectionPool1.connCloseAll();
	    	SystemOut.println("*************baze");
	    }
	    return model;
	}    
  
  /**
   * prepisuje podatke o preduzecu (pred_*) u promjenljive preduzeca (*_preduzeca)
   */
  public static void podesiPreduzece() { //pocetak podesiPreduzece
      // Copies the staging fields into the published ones. Only naziv, mjesto, adresa, zirorac,
      // zirorackm, vlasnik and serija are trimmed; the rest are copied as they are. Call it after
      // citajPreduzece, which fills the pred_* fields.
      naziv_preduzeca = pred_naziv.trim();
      mjesto_preduzeca = pred_mjesto.trim();
      adresa_preduzeca = pred_adresa.trim();
      zirorac_preduzeca = pred_zirorac.trim();
      zirorackm_preduzeca = pred_zirorackm.trim();
      ziroracdm_preduzeca = pred_ziroracdm;
      zirorac3_preduzeca = pred_zirorac3;
      zirorac4_preduzeca = pred_zirorac4;
      
      telefon_preduzeca = pred_telefon;
      email_preduzeca = pred_email;
      identbroj_preduzeca = pred_identbroj;
      maticni_preduzeca = pred_maticni;
      kapital_preduzeca = pred_kapital;
      odnos_preduzeca = pred_odnos;
      opstina_preduzeca = pred_opstina;
      godina_preduzeca = pred_godina;
      pdv_preduzeca = pred_pdv;
      // For any verzija other than B, entitet_preduzeca is left unchanged, not cleared.
      if (Opcije.verzija.equalsIgnoreCase("B")) entitet_preduzeca = pred_entitet;
      pdv_broj_preduzeca = pred_pdv_broj;
      opis1_preduzeca = pred_opis1;
      opis2_preduzeca = pred_opis2;
      // opis1 ABC and opis2 DEF give ABCDEF, untrimmed.
      opis_preduzeca = pred_opis1+pred_opis2;
      vlasnik_preduzeca = pred_vlasnik.trim();
      serija_preduzeca = pred_serija.trim();
      // Copied for every application; outside LD, citajPreduzece has already set these pred_*
      // values to 0.
      gfs_preduzeca = pred_gfs;
      indikator_djelatnosti_preduzeca = pred_indikator_djelatnosti;
  } //kraj podesiPreduzece
  
  //*********************parametri Korisnika

  public static int kor_javna = 0;
 public static String kor_sifra = "";
 public static String kor_naziv = "";
 public static String kor_ime = "";
 public static String kor_roditelj = "";
 public static String kor_jmb = "";
 public static int kor_ovlascenje = 0;
 public static int kor_ovlascenje1 = 0;
 public static int kor_ovl_apl = 0;
 /**
  * An SQL fragment, not a plain list. A user with SKLADISTA 1,3 gives "  SIFRA IN(1,3) AND ", and
  * a blank column gives an empty string, so callers can put it in front of the rest of a WHERE
  * clause in both cases.
  */
 public static String kor_skladista = "";
 /**
  * Five print flags, read by citajOpckor and saved by upisiOpckor, stored in the table as 1 or 0.
  */
 public static boolean opckor_zirstampa1 = false;
 public static boolean opckor_zirstampa2 = false;
 public static boolean opckor_zirstampa3 = false;
 public static boolean opckor_zirstampa4 = false;
 public static boolean opckor_zirstampa5 = false;

  	public static JTextField txtBrowse = null; 
  	public static CursorTableModel ctmPredracunOD;

    /**
     * Order matters: every missing table, column and index is created before the final read, so
     * the RACUNAR filter at the end can rely on that column. Each step looks the object up in
     * information_schema for schema baza and runs DDL through DataDoCode.izvrsiKod only when the
     * object is absent, so once the schema is complete, repeated calls change nothing.
     */
    static public CursorTableModel proveraKorisnika(String aRacunar) { // dodaje tabele i kolone koje nedostaju, pa čita korisnike za dati računar
        String sql = "";
        sql = "select * from information_schema.SCHEMATA where SCHEMA_NAME='" + baza + "'";
        CursorTableModel c_tabela = DataCollector.vratiKursorZa(sql, null);
        // Character set of the schema, or cp1250 when the schema row is missing. It becomes the
        // collation of added text columns, so utf8 gives COLLATE utf8_general_ci.
        String encoding = !c_tabela.isEmpty() ? c_tabela.getStringAtCol("DEFAULT_CHARACTER_SET_NAME") : "cp1250";

        // Same pattern for prijava, arhiva_baze, alarm and favoriti: an empty TABLES lookup means
        // the table is created with its full column list and keys.
        sql = "select * from information_schema.TABLES where TABLE_SCHEMA='" + baza + "' and TABLE_NAME='prijava'";
        c_tabela = DataCollector.vratiKursorZa(sql, null);
        if (c_tabela.isEmpty()) {
            sql = ""
                    + "create table `prijava` ("
                    + "  `SIFKOR` int(11) NOT NULL DEFAULT '0'"
                    + ",`APLIKACIJA` varchar(20) NOT NULL DEFAULT ' '"
                    + ",`RACUNAR` varchar(100) NOT NULL DEFAULT ' '"
                    + ",`VERZIJA` varchar(20) NOT NULL DEFAULT ' '"
                    + ",`VRIJEME` datetime NOT NULL DEFAULT '0001-01-01 00:00:00'"
                    + ",KEY `PRIJAVA` (`SIFKOR`,`APLIKACIJA`,`RACUNAR`)"
                    + ")  ";
            DataDoCode.izvrsiKod(sql);
        }
        sql = "select * from information_schema.TABLES where TABLE_SCHEMA='" + baza + "' and TABLE_NAME='arhiva_baze'";
        c_tabela = DataCollector.vratiKursorZa(sql, null);
        if (c_tabela.isEmpty()) {
            sql = ""
                    + "create table `arhiva_baze` ("
                    + "  `SIFKOR` int(11) NOT NULL DEFAULT '0'"
                    + ",`RACUNAR` varchar(100) NOT NULL DEFAULT ' '"
                    + ",`PUTANJA` varchar(5000) NOT NULL DEFAULT ' '"
                    + ",`VRIJEME` datetime NOT NULL DEFAULT '0001-01-01 00:00:00'"
                    + ",`A_R` enum ('A','R') NOT NULL DEFAULT 'R'"
                    + ",KEY `PRIJAVA` (`SIFKOR`,`RACUNAR`)"
                    + ")  ";
            DataDoCode.izvrsiKod(sql);
        }
        sql = "select * from information_schema.TABLES where TABLE_SCHEMA='" + baza + "' and TABLE_NAME='alarm'";
        c_tabela = DataCollector.vratiKursorZa(sql, null);
        if (c_tabela.isEmpty()) {
            sql = ""
                    + "create table `alarm` ("
                    + "  `SIFRAP` int(11) NOT NULL DEFAULT '0'"
                    + ",`VRSTA` varchar(20) NOT NULL DEFAULT ' '"
                    + ",`SIFKOR` int(11) NOT NULL DEFAULT '0'"
                    + ",`RACUNAR` varchar(100) NOT NULL DEFAULT ' '"
                    + ",`PERIOD_DANI` int(11) NOT NULL DEFAULT '0'"
                    + ",`PERIOD_SATI` int(11) NOT NULL DEFAULT '0'"
                    + ",`PERIOD_MINUTE` int(11) NOT NULL DEFAULT '0'"
                    + ",`ALARM_SATI` int(11) NOT NULL DEFAULT '0'"
                    + ",`ALARM_MINUTE` int(11) NOT NULL DEFAULT '0'"
                    + ",`ALARM_SEKUNDE` int(11) NOT NULL DEFAULT '0'"
                    + ",KEY `ALARM` (`SIFRAP`,`VRSTA`,`SIFKOR`)"
                    + ")  ";
            DataDoCode.izvrsiKod(sql);
        }

        sql = "select * from information_schema.TABLES where TABLE_SCHEMA='" + baza + "' and TABLE_NAME='favoriti'";
        c_tabela = DataCollector.vratiKursorZa(sql, null);
        if (c_tabela.isEmpty()) {
            sql = ""
                    + "create table `favoriti` ("
                    + " `SIFKOR` int(11) NOT NULL DEFAULT '0'"
                    + ",`APLIKACIJA` varchar(20) NOT NULL DEFAULT ' '"
                    + ", `RBR` int(11) NOT NULL DEFAULT '0'"
                    + ",`FORM` varchar(200) NOT NULL DEFAULT ' '"
                    + ",`COMMAND` varchar(100) NOT NULL DEFAULT ' '"
                    + ",`NAZIV` varchar(100) NOT NULL DEFAULT ' '"
                    + ",`ICON` varchar(100) NOT NULL DEFAULT ' '"
                    + ",`ICON_ROLL` varchar(100) NOT NULL DEFAULT ' '"
                    + ",KEY `SIFKOR` (`SIFKOR`)"
                    + ",KEY `APLIKACIJA` (`APLIKACIJA`)"
                    + ",KEY `FORM` (`FORM`)"
                    + ",KEY `FAVORITI` (`SIFKOR`,`APLIKACIJA`,`FORM`)"
                    + ",KEY `RBR` (`RBR`)"
                    + ")  ";
            DataDoCode.izvrsiKod(sql);
        }

        // One pass over the korisnik column names sets a flag for each expected column; names are
        // compared ignoring case.
        sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + baza + "' and TABLE_NAME='korisnik'";
        CursorTableModel c_kolone = DataCollector.vratiKursorZa(sql, null);
        boolean imaOvlblagajnaKorisnik = false;
        boolean imaOvldokumentiKorisnik = false;
        boolean imaOvlprometKorisnik = false;
        boolean imaRacunarKorisnik = false;
        boolean imaSifrapKorisnik = false;
        boolean imaPamnazivKorisnik = false;
        boolean imaPamsifraKorisnik = false;
        boolean imaPamsifrapKorisnik = false;
        boolean imaSkladistaKorisnik = false;
        boolean imaZabranaKorisnik = false;
        boolean imaOvlAplikacijaKorisnik = false;
        boolean imaSlikaKorisnik = false;
        boolean imaOpisKorisnik = false;
        for (int i = 0; i < c_kolone.getRowCount(); i++) {
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OVLBLAGAJNA")) {
                imaOvlblagajnaKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OVLDOKUMENTI")) {
                imaOvldokumentiKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OVLPROMET")) {
                imaOvlprometKorisnik = true;
            }
            // The column is OVL plus the upper-cased application name, so aplikacija robno looks
            // for OVLROBNO.
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OVL" + Opcije.aplikacija.toUpperCase())) {
                imaOvlAplikacijaKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("RACUNAR")) {
                imaRacunarKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFRAP")) {
                imaSifrapKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("PAMNAZIV")) {
                imaPamnazivKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("PAMSIFRA")) {
                imaPamsifraKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("PAMSIFRAP")) {
                imaPamsifrapKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SKLADISTA")) {
                imaSkladistaKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("ZABRANA")) {
                imaZabranaKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SLIKA")) {
                imaSlikaKorisnik = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("OPIS")) {
                imaOpisKorisnik = true;
            }
        }
        // OVLBLAGAJNA, OVLDOKUMENTI and OVLPROMET are added only for the applications listed here;
        // for other applications they stay missing.
        if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")
                || Opcije.aplikacija.equalsIgnoreCase("FIK")
                || Opcije.aplikacija.equalsIgnoreCase("KUFKIF")
                || Opcije.aplikacija.equalsIgnoreCase("VODA")
                || Opcije.aplikacija.equalsIgnoreCase("FAKT")
                || Opcije.aplikacija.equalsIgnoreCase("BLAGAJNA")
                || Opcije.aplikacija.equalsIgnoreCase("DOKUMENTI")
                || Opcije.aplikacija.equalsIgnoreCase("PROMET")) {
            if (!imaOvlblagajnaKorisnik) {
                DataDoCode.izvrsiKod("alter table `korisnik` add column `OVLBLAGAJNA` int (11) DEFAULT '0' NOT NULL");
            }
            if (!imaOvldokumentiKorisnik) {
                DataDoCode.izvrsiKod("alter table `korisnik` add column `OVLDOKUMENTI` int (11) DEFAULT '0' NOT NULL");
            }
            if (!imaOvlprometKorisnik) {
                DataDoCode.izvrsiKod("alter table `korisnik` add column `OVLPROMET` int (11) DEFAULT '0' NOT NULL");
            }
        }
        // SPAJANJE_GODINA gets no column of its own. Both proveraKorisnika(String, String) and
        // citajKorisnika use 0 for it instead of reading one.
        if (!imaOvlAplikacijaKorisnik && !Opcije.aplikacija.equals("SPAJANJE_GODINA")) {
            DataDoCode.izvrsiKod("alter table `korisnik` add column `OVL" + Opcije.aplikacija.toUpperCase() + "` int (11) DEFAULT '0' NOT NULL");
        }
        if (!imaRacunarKorisnik) {
            // Text columns take the collation built from the schema character set read above.
            DataDoCode.izvrsiKod("alter table `korisnik` add column `RACUNAR` varchar (100) DEFAULT ' ' NOT NULL  COLLATE " + encoding + "_general_ci");
        }
        if (!imaSifrapKorisnik) {
            DataDoCode.izvrsiKod("alter table `korisnik` add column `SIFRAP` int (11) DEFAULT '0' NOT NULL");
        }
        if (!imaPamnazivKorisnik) {
            DataDoCode.izvrsiKod("alter table `korisnik` add column `PAMNAZIV` int (11) DEFAULT '0' NOT NULL");
        }
        if (!imaPamsifraKorisnik) {
            DataDoCode.izvrsiKod("alter table `korisnik` add column `PAMSIFRA` int (11) DEFAULT '0' NOT NULL");
        }
        if (!imaPamsifrapKorisnik) {
            DataDoCode.izvrsiKod("alter table `korisnik` add column `PAMSIFRAP` int (11) DEFAULT '0' NOT NULL");
        }
        if (!imaSkladistaKorisnik) {
            DataDoCode.izvrsiKod("alter table `korisnik` add column `SKLADISTA` varchar (100) DEFAULT ' ' NOT NULL  COLLATE " + encoding + "_general_ci");
        }
        if (!imaZabranaKorisnik) {
            DataDoCode.izvrsiKod("alter table `korisnik` add column `ZABRANA` tinyint(1) NOT NULL DEFAULT '0'");
        }
        if (!imaSlikaKorisnik) {
            DataDoCode.izvrsiKod("alter table `korisnik` add column `SLIKA` longblob");
        }
        if (!imaOpisKorisnik) {
            DataDoCode.izvrsiKod("alter table `korisnik` add column `OPIS` varchar(100) NOT NULL DEFAULT ' '");
        }
        // The RACUNAR index is looked up by name in information_schema.STATISTICS. It covers the
        // column that the final read of this method filters on.
        sql = "select * from information_schema.STATISTICS where TABLE_SCHEMA='" + baza + "' and TABLE_NAME='korisnik' AND INDEX_NAME='RACUNAR'";
        CursorTableModel c_indeks = DataCollector.vratiKursorZa(sql, null);
        if (c_indeks.isEmpty()) {
            DataDoCode.izvrsiKod("alter table `korisnik` add index `RACUNAR` (`RACUNAR`)");
        }
        // GLAVNI is an enum of D and N with default N. vratiNaslovReporta sorts on it to pick a
        // report title.
        sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + baza + "' and TABLE_NAME='naslov'";
        c_kolone = DataCollector.vratiKursorZa(sql, null);
        boolean imaGlavniNaslov = false;
        for (int i = 0; i < c_kolone.getRowCount(); i++) {
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("GLAVNI")) {
                imaGlavniNaslov = true;
                break;
            }
        }
        if (!imaGlavniNaslov) {
            DataDoCode.izvrsiKod("alter table `naslov` add column `GLAVNI` enum ('D','N') DEFAULT 'N' NOT NULL");
        }

        sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + baza + "' and TABLE_NAME='greske'";
        c_kolone = DataCollector.vratiKursorZa(sql, null);
        boolean imaRacunarGreske = false;
        boolean imaSifkorGreske = false;
        for (int i = 0; i < c_kolone.getRowCount(); i++) {
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("RACUNAR")) {
                imaRacunarGreske = true;
            }
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")) {
                imaSifkorGreske = true;
            }
        }
        if (!imaRacunarGreske) {
            DataDoCode.izvrsiKod("alter table `greske` add column `RACUNAR` varchar (100) DEFAULT ' ' NOT NULL  COLLATE " + encoding + "_general_ci");
        }
        // The SIFKOR check gates the whole group. The BR_GRESKE change and the six added keys run
        // only in the same call that adds SIFKOR, so a greske table that already has SIFKOR gets
        // none of them.
        if (!imaSifkorGreske) {
            DataDoCode.izvrsiKod("alter table `greske` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
            DataDoCode.izvrsiKod("alter table `greske` change `BR_GRESKE` `BR_GRESKE` int(11) NOT NULL AUTO_INCREMENT");
            DataDoCode.izvrsiKod("alter table `greske` add KEY `DATUM` (`DATUM`)");
            DataDoCode.izvrsiKod("alter table `greske` add KEY `PORUKA` (`PORUKA`)");
            DataDoCode.izvrsiKod("alter table `greske` add KEY `PROGRAM` (`PROGRAM`)");
            DataDoCode.izvrsiKod("alter table `greske` add KEY `KOD` (`KOD`)");
            DataDoCode.izvrsiKod("alter table `greske` add KEY `RACUNAR` (`RACUNAR`)");
            DataDoCode.izvrsiKod("alter table `greske` add KEY `SIFKOR` (`SIFKOR`)");
        }

        // A prijava table created above already has VERZIJA, so this adds it only to an existing
        // table that lacks it.
        sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + baza + "' and TABLE_NAME='prijava'";
        c_kolone = DataCollector.vratiKursorZa(sql, null);
        boolean imaVerzijaPrijava = false;
        for (int i = 0; i < c_kolone.getRowCount(); i++) {
            if (c_kolone.getStringAtCol(i, "COLUMN_NAME").equalsIgnoreCase("VERZIJA")) {
                imaVerzijaPrijava = true;
                break;
            }
        }
        if (!imaVerzijaPrijava) {
            DataDoCode.izvrsiKod("alter table `prijava` add column `VERZIJA`  varchar (20) DEFAULT ' ' NOT NULL  COLLATE " + encoding + "_general_ci");
        }

        // provjeriPrviOd becomes true when any BROJ_OD row exists in prviod.
        CursorTableModel rs = UnosFrame.findCol("prviod", "BROJ_OD");
        provjeriPrviOd = !rs.isEmpty();

        // Final read: the korisnik rows whose RACUNAR equals the given computer name.
        UnosFrame.dodajUslov("RACUNAR", aRacunar);
        return UnosFrame.readTab("korisnik");
    }


    /**
     * Signs in by name and password. For a matching row whose ZABRANA equals Boolean false it
     * returns {SIFRA, OVLASCENJE, the application access value, JAVNA}; it returns null when no
     * row matches or the user is blocked. For SPAJANJE_GODINA the third element is "0" instead of
     * an OVL column.
     */
    static public String[] proveraKorisnika(String aIme, String aLozinka) {
        String[] result = null;
        SystemOut.println("<<<confirmIdentity----" + aIme);
        UnosFrame.dodajUslov("NAZIV", aIme);
        UnosFrame.dodajUslov("SIFRA", aLozinka);
        CursorTableModel ctm = UnosFrame.readTab("korisnik");
        boolean ima = !ctm.isEmpty();
        result = ima && ctm.getValueAt("ZABRANA").equals(false)
                ? new String[]{
            ctm.getStringAtCol("SIFRA"),
            ctm.getStringAtCol("OVLASCENJE"),
            Opcije.aplikacija.equals("SPAJANJE_GODINA") ? "0" : ctm.getStringAtCol("OVL" + Opcije.aplikacija),
            ctm.getStringAtCol("JAVNA")
        }
                : null;
        SystemOut.println(ima ? "<<<ctm.getStringAtCol(OVL" + Opcije.aplikacija + ")----" + (Opcije.aplikacija.equals("SPAJANJE_GODINA") ? "0" : ctm.getStringAtCol("OVL" + Opcije.aplikacija))
                : "<<<ctm.getStringAtCol(OVL????");
        return result;
    }

    static public boolean citajKorisnika(int aJavna, String aSifra) {
        boolean result = false;
        // A non-zero aJavna looks the user up by JAVNA and ignores aSifra; 0 looks the user up by
        // SIFRA.
        if (aJavna != 0) {
            UnosFrame.dodajUslov("JAVNA", aJavna);
        } else {
            UnosFrame.dodajUslov("SIFRA", aSifra);
        }
        CursorTableModel ctm = UnosFrame.readTab("korisnik");
        result = !ctm.isEmpty();
        // Every kor_* field is overwritten here. On no match they become 0 or empty, so a failed
        // read clears the previous user.
        kor_javna = result ? ctm.getIntAtCol("JAVNA") : 0;
        kor_sifra = result ? ctm.getStringAtCol("SIFRA") : "";
        kor_naziv = result ? ctm.getStringAtCol("NAZIV") : "";
        kor_ime = result ? ctm.getStringAtCol("IME") : "";
        kor_roditelj = result ? ctm.getStringAtCol("RODITELJ") : "";
        kor_jmb = result ? ctm.getStringAtCol("JMB") : "";
        // SKLADISTA 2,5 gives "  SIFRA IN(2,5) AND "; a blank or all-space value gives an empty
        // string.
        kor_skladista = result && ctm.getStringAtCol("SKLADISTA").trim().length() > 0 ? "  SIFRA IN(" + ctm.getStringAtCol("SKLADISTA") + ") AND " : "";
        kor_ovlascenje = result ? ctm.getIntAtCol("OVLASCENJE") : 0;
        kor_ovlascenje1 = result ? ctm.getIntAtCol("OVLASCENJ1") : 0;
        // Reads the OVL column of the current application; SPAJANJE_GODINA has no such column and
        // gets 0.
        kor_ovl_apl = result && !Opcije.aplikacija.equals("SPAJANJE_GODINA") ? ctm.getIntAtCol("OVL" + Opcije.aplikacija) : 0;

        return result;
    }

    /**
     * Same fields and fallbacks as the other overload, but the row must match both SIFRA and
     * NAZIV.
     */
    public static boolean citajKorisnika(String aNaziv, String aSifra) {
        boolean result = false;

        UnosFrame.dodajUslov("SIFRA", aSifra);
        UnosFrame.dodajUslov("NAZIV", aNaziv);

        CursorTableModel ctm = UnosFrame.readTab("korisnik");

        result = !ctm.isEmpty();

        kor_javna = (result)?ctm.getIntAtCol("JAVNA"):0;

        kor_sifra = (result)?ctm.getStringAtCol("SIFRA"):"";
        kor_naziv = (result)?ctm.getStringAtCol("NAZIV"):"";
        kor_ime = (result)?ctm.getStringAtCol("IME"):"";
        kor_roditelj = (result)?ctm.getStringAtCol("RODITELJ"):"";
        kor_jmb = (result)?ctm.getStringAtCol("JMB"):"";
        kor_skladista = (result && ctm.getStringAtCol("SKLADISTA").trim().length()>0) ? "  SIFRA IN(" + ctm.getStringAtCol("SKLADISTA") + ")" + " AND " : "";
        kor_ovlascenje = (result)?ctm.getIntAtCol("OVLASCENJE"):0;
        kor_ovlascenje1 = (result)?ctm.getIntAtCol("OVLASCENJ1"):0;
        kor_ovl_apl = (result && !Opcije.aplikacija.equals("SPAJANJE_GODINA"))?ctm.getIntAtCol("OVL"+Opcije.aplikacija):0;

        return result;
    }

    /**
     * Publishes the access level of the last user read; call it after citajKorisnika so ovlascenje
     * holds that user's value.
     */
    public static void podesiOvlascenje(){
        ovlascenje = kor_ovlascenje;
    }


    /**
     * Reads the company row keyed by pred_sifra into the pred_* fields and returns whether it was
     * found. With no row, every pred_* field except pred_sifra becomes blank, 0 or false. The data
     * does not reach the *_preduzeca fields until podesiPreduzece runs.
     */
    public static boolean citajPreduzece() {

        boolean result = false;
        UnosFrame.dodajUslov("SIFRA", pred_sifra);
        CursorTableModel ctm = UnosFrame.readTab("pred");

        result = !ctm.isEmpty();

        pred_naziv = (result) ? ctm.getStringAtCol("NAZIV") : "";
        pred_mjesto = (result) ? ctm.getStringAtCol("MJESTO") : "";
        pred_adresa = (result) ? ctm.getStringAtCol("ADRESA") : "";
        pred_zirorac = (result) ? ctm.getStringAtCol("ZIRORAC") : "";
        pred_zirorackm = (result) ? ctm.getStringAtCol("ZIRORACKM") : "";
        pred_ziroracdm = (result) ? ctm.getStringAtCol("ZIRORACDM") : "";
        pred_zirorac3 = (result) ? ctm.getStringAtCol("ZIRORAC3") : "";
        pred_zirorac4 = (result) ? ctm.getStringAtCol("ZIRORAC4") : "";
        pred_telefon = (result) ? ctm.getStringAtCol("TELEFON") : "";
        pred_email = (result) ? ctm.getStringAtCol("EMAIL") : "";
        pred_identbroj = (result) ? ctm.getStringAtCol("IDENTBROJ") : "";
        pred_maticni = (result) ? ctm.getStringAtCol("MATICNI") : "";
        pred_kapital = (result) ? ctm.getDoubleAtCol("KAPITAL") : 0.0;
        pred_odnos = (result) ? ctm.getDoubleAtCol("ODNOS") : 0.0;
        pred_opstina = (result) ? ctm.getStringAtCol("OPSTINA") : "";
        pred_godina = (result) ? ctm.getIntAtCol("GODINA") : 0;
        pred_pdv = (result) ? ctm.getBoolEunAtCol("PDV") : false;
        pred_pdv_broj = (result) ? ctm.getStringAtCol("PDVBROJ") : "";
        // ENTITET is read only for verzija B; other versions get an empty string.
        pred_entitet = (Opcije.verzija.equalsIgnoreCase("B") && result) ? ctm.getStringAtCol("ENTITET") : "";
        pred_opis1 = (result) ? ctm.getStringAtCol("OPIS1") : "";
        pred_opis2 = (result) ? ctm.getStringAtCol("OPIS2") : "";
        pred_vlasnik = (result) ? ctm.getStringAtCol("VLASNIK") : "";
        pred_serija = (result) ? ctm.getStringAtCol("SERIJA") : "";
        // GFS and INDIKATOR_DJELATNOSTI are read only for the LD application; any other
        // application gets 0 even when the row has values.
        pred_gfs = (Opcije.aplikacija.equalsIgnoreCase("LD") && result) ? ctm.getIntAtCol("GFS") : 0;
        pred_indikator_djelatnosti = (Opcije.aplikacija.equalsIgnoreCase("LD") && result) ? ctm.getIntAtCol("INDIKATOR_DJELATNOSTI") : 0;

        return result;
    }

    public static boolean citajOpckor() {

        boolean result = false;
        // No filter is added before this read, and the flags are read without a row index. An
        // empty table sets all five to false.
        CursorTableModel ctm = UnosFrame.readTab("opckor");
        result = !ctm.isEmpty();
        opckor_zirstampa1 = (result) ? ctm.getBoolIntAtCol("ZIRSTAMPA1") : false;
        opckor_zirstampa2 = (result) ? ctm.getBoolIntAtCol("ZIRSTAMPA2") : false;
        opckor_zirstampa3 = (result) ? ctm.getBoolIntAtCol("ZIRSTAMPA3") : false;
        opckor_zirstampa4 = (result) ? ctm.getBoolIntAtCol("ZIRSTAMPA4") : false;
        opckor_zirstampa5 = (result) ? ctm.getBoolIntAtCol("ZIRSTAMPA5") : false;
        return result;

    }


    public static boolean upisiOpckor(boolean postojiSlog){
        // With replication on, nothing is written and false is returned.
        if (Opcije.replikacija) {
            return false;
        }
        boolean result = false;
        // Flags are stored as 1 or 0, and postojiSlog is passed straight to insertTab.
        UnosFrame.dodajUpis("ZIRSTAMPA1", (opckor_zirstampa1) ? 1 : 0);
        UnosFrame.dodajUpis("ZIRSTAMPA2", (opckor_zirstampa2) ? 1 : 0);
        UnosFrame.dodajUpis("ZIRSTAMPA3", (opckor_zirstampa3) ? 1 : 0);
        UnosFrame.dodajUpis("ZIRSTAMPA4", (opckor_zirstampa4) ? 1 : 0);
        UnosFrame.dodajUpis("ZIRSTAMPA5", (opckor_zirstampa5) ? 1 : 0);

        result = UnosFrame.insertTab("opckor",postojiSlog);

        return result;
    }

    /**
     * Result of CitanjeKoef: the coefficient in force now and the DATUMOD of its row, or 0 and
     * null when no row applies.
     */
    public static double koef = 0;
    public static Date datumKoef = null;

    public static void CitanjeKoef(int aRadnikId) {

        // Both results are cleared first, so a worker with no qualifying row ends with 0 and null.
        koef = 0;
        datumKoef = null;

        UnosFrame.dodajUslov("RADNIKID", aRadnikId);

        CursorTableModel rs = UnosFrame.readTab("koef");

        if(rs.isEmpty()) {
            koef = 0;
            datumKoef = null;
        }

        // Scans the worker's rows; a row counts only when its DATUMOD is before now. If its
        // DATUMDO lies after the minimum date built by Util.strToDate, it must also lie after now,
        // and such a row ends the scan at once. A row whose DATUMDO is not after that minimum has
        // no end: it is taken, but the scan goes on, so a later row can replace it.
        for (int i = 0; i < rs.getRowCount(); i++) {
            if(new Date().after(rs.getDateAtCol(i,"DATUMOD"))) {
                SystemOut.println("-----------------------DATUMDO="+rs.getDateAtCol(i,"DATUMDO"));
                if (rs.getDateAtCol(i,"DATUMDO").after(Util.strToDate("01.01.0001"))) {
                    if(new Date().before(rs.getDateAtCol(i, "DATUMDO"))) {
                        koef = rs.getDoubleAtCol(i, "KOEF");
                        datumKoef = rs.getDateAtCol(i, "DATUMOD");
                        SystemOut.println("-----------------------KOEF1111111="+koef);
                        return;
                    }
                } else {
                    koef = rs.getDoubleAtCol(i, "KOEF");
                    datumKoef = rs.getDateAtCol(i, "DATUMOD");
                    SystemOut.println("-----------------------KOEF2222222="+koef);

                }
            }
        }
    }

    /**
     * Whether a worker was employed in any part of the given month. It returns false when no
     * radnici row exists, when DATZAP falls after the month's last day, or when DATODL is set and
     * lies before the month's first day; otherwise true.
     */
    public static boolean radnikAktivan(int aRadnikID, int aGodina, int aMjesec){

        boolean aktivan = true;

        UnosFrame.dodajUslov("ID", aRadnikID);
        CursorTableModel rs = UnosFrame.readTab("radnici");

        boolean result = !rs.isEmpty();

        if(!result) return false;
        Date datzap = (result) ? rs.getDateAtCol("DATZAP") : null;
        Date datodl = (result) ? rs.getDateAtCol("DATODL") : null;

        // First day of the month as dd.MM.yyyy text. Months below 10 get a leading zero, so month
        // 3 of year Y becomes 01.03.Y.
        Date datumPocMjes = Util.strToDate("01." + (aMjesec < 10 ? "0" + aMjesec : aMjesec) + "." + aGodina);

        // Last day from SetBrojDana: month 2 of a year divisible by 4 gives 29.02.Y, and month 4
        // gives 30.04.Y.
        Date datumZavMjes = Util.strToDate(SetBrojDana(aGodina,aMjesec) + "." + (aMjesec < 10 ? "0" + aMjesec : aMjesec) + "." + aGodina);

        if (datzap.after(datumZavMjes)) {//da nije primljen nakon zadnjeg dana u mjesecu
            return false;
        }
        if (datodl!=null){
        if (datodl.before(datumPocMjes)) {//da nije otpusten prije prvog radnog dana u mjesecu
            return false;
        }
        }

        return aktivan;

    }



    /**
     * datumOd, datumDo, proc_broj_dana_u_mesecu, punaOd and punaDo are working state of
     * tacanProracun. SetBrojDana also writes proc_broj_dana_u_mesecu as a side effect.
     */
    private static Date datumOd = null;
    private static Date datumDo = null;

    private static int proc_broj_dana_u_mesecu = 0;

    private static boolean punaOd = false;
    private static boolean punaDo = false;

    /**
     * Result of the last tacanProracun or proracunSaZaokruzivanjem call, in years, months and
     * days; the next call of either overwrites it.
     */
    public static int ukGodina = 0;
    public static int ukMesec = 0;
    public static int ukDan = 0;

    /**
     * Results of the ProracunStaza methods: service in this firm, earlier service, and their
     * normalized sum. tacanProracun and proracunSaZaokruzivanjem reset these too, so read them
     * before computing anything else.
     */
    public static int stazUFirmiGodina;
    public static int stazUFirmiMesec;
    public static int stazUFirmiDan;
    public static int prethodniStazGodina;
    public static int prethodniStazMesec;
    public static int prethodniStazDan;
    public static int ukStazGodina;
    public static int ukStazMesec;
    public static int ukStazDan;


    /**
     * Service length of a worker up to aDoDatuma. It adds time in this firm (from DATZAP to
     * DATODL, or to aDoDatuma when DATODL is null), earlier service from the worker row, and extra
     * service from dod_staz up to aDoDatuma's month.
     */
    public static void ProracunStaza(int aRadnikID, Date aDoDatuma) {

        datumOd = null;
        datumDo = null;
        proc_broj_dana_u_mesecu = 0;
        punaOd = false;
        punaDo = false;
        ukGodina = 0;
        ukMesec = 0;
        ukDan = 0;
        stazUFirmiGodina = 0;
        stazUFirmiMesec = 0;
        stazUFirmiDan = 0;
        prethodniStazGodina = 0;
        prethodniStazMesec = 0;
        prethodniStazDan = 0;
        ukStazGodina = 0;
        ukStazMesec = 0;
        ukStazDan = 0;

        UnosFrame.dodajUslov("ID", aRadnikID);
        CursorTableModel rs = UnosFrame.readTab("radnici");

        boolean result = !rs.isEmpty();
        Date datzap = (result) ? rs.getDateAtCol("DATZAP") : null;
        Date datodl = (result) ? rs.getDateAtCol("DATODL") : null;

        // Must run before the earlier-service fields are filled, because tacanProracun zeroes them
        // together with its own results.
        tacanProracun(datzap, (datodl != null) ? datodl : aDoDatuma);
        // Earlier service as stored on the worker row, in the GODINA, MESEC and DAN columns.
        prethodniStazGodina = (result) ? rs.getIntAtCol("GODINA") : 0;
        prethodniStazMesec = (result) ? rs.getIntAtCol("MESEC") : 0;
        prethodniStazDan = (result) ? rs.getIntAtCol("DAN") : 0;
        SystemOut.println("preth-staž"+"God"+"ina=" + prethodniStazGodina + "     stazMesec=" + " " + prethodniStazMesec + "-----------------DAN" + prethodniStazDan);

        stazUFirmiGodina = ukGodina;
        stazUFirmiMesec = ukMesec;
        stazUFirmiDan = ukDan;

        // Parameters in placeholder order: year, year, month, worker. getYear needs 1900 added and
        // getMonth needs 1 added, because java.util.Date counts years from 1900 and months from 0.
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(aDoDatuma.getYear() + 1900);
        params.add(aDoDatuma.getYear() + 1900);
        params.add(aDoDatuma.getMonth() + 1);
        params.add(aRadnikID);


        // Sums the added months and days up to and including aDoDatuma's month. Earlier years
        // count every month row except MESEC 0; the same year counts months up to aDoDatuma's
        // month. Up to month 4 of year Y, month 5 of Y is left out.
        String sql = "SELECT (SUM(D.DOD_MJES))DODATOM,(SUM(D.DOD_DAN))DODATOD " +
                "FROM dod_staz D " +
                " LEFT OUTER JOIN mesec M ON D.MESECID=M.ID " +
                "WHERE  M.GODINA<=?  AND IF(M.GODINA=?,M.MESEC<=?,M.MESEC<>0) " +
                "AND D.RADNIKID=?  " +
                "GROUP BY D.RADNIKID";


        rs = DataCollector.vratiKursorZa(sql, params);

        // With no dod_staz row, the added months and days are 0.
        int dodatom = (!rs.isEmpty()) ? rs.getIntAtCol("DODATOM") : 0;
        int dodatod = (!rs.isEmpty()) ? rs.getIntAtCol("DODATOD") : 0;

        // Converts the added time into whole units. 27 months give 2 years and 3 months; 65 days
        // add 2 more months and leave 5 days. The result is 2 years, 5 months, 5 days.
        int radnici_godina = dodatom / 12;
        int radnici_mesec = dodatom % 12;
        radnici_mesec = radnici_mesec + dodatod / 30;
        int radnici_dan = dodatod % 30;

        // These sums are not normalized yet, so months can exceed 11 and days 29 until the totals
        // are carried below.
        prethodniStazGodina = prethodniStazGodina + radnici_godina;
        prethodniStazMesec = prethodniStazMesec + radnici_mesec;
        prethodniStazDan = prethodniStazDan + radnici_dan;

        SystemOut.println("preth-staž"+"God"+"ina=" + prethodniStazGodina + "     stazMesec=" + " " + prethodniStazMesec + "-----------------DAN" + prethodniStazDan);

        SystemOut.println("preth-staž"+"God"+"ina=" + prethodniStazGodina + "     stazMesec=" + " " + prethodniStazMesec + "-----------------DAN" + prethodniStazDan);

        ukStazGodina = stazUFirmiGodina + prethodniStazGodina;
        ukStazMesec = stazUFirmiMesec + prethodniStazMesec;
        ukStazDan = stazUFirmiDan + prethodniStazDan;

        // months count 30 days, years 12 months
        ukStazMesec = ukStazMesec + ukStazDan / 30;
        ukStazDan = ukStazDan % 30;

        // Worked example: 3y 10m 20d in the firm plus 2y 3m 15d earlier give 5y 13m 35d. The 35
        // days carry 1 month and leave 5; the 14 months then carry 1 year and leave 2, ending at
        // 6y 2m 5d.
        ukStazGodina = ukStazGodina + ukStazMesec / 12;
        ukStazMesec = ukStazMesec % 12;

        SystemOut.println("staž"+"God"+"ina=" + stazUFirmiGodina + "     stazMesec=" + " " + stazUFirmiMesec + "-----------------DAN" + stazUFirmiDan);
        SystemOut.println("preth-staž"+"God"+"ina=" + prethodniStazGodina + "     stazMesec=" + " " + prethodniStazMesec + "-----------------DAN" + prethodniStazDan);
        SystemOut.println("staž"+"God"+"ina=" + ukStazGodina + "     ukStazMesec=" + " " + ukStazMesec + "-----------------DAN" + ukStazDan);
    }

    /**
     * Variant that counts firm service up to DATODL or today, and takes earlier service from the
     * worker's bivfirm rows instead of the worker row and dod_staz. With aFirma true, only bivfirm
     * rows with SADFIRMA D count.
     */
    public static void ProracunStaza1(int aRadnikID, boolean aFirma) {

        datumOd=null;datumDo=null;proc_broj_dana_u_mesecu=0;punaOd=false;punaDo=false;
        ukGodina=0;ukMesec=0;ukDan=0;
        stazUFirmiGodina=0;stazUFirmiMesec=0;stazUFirmiDan=0;
        prethodniStazGodina=0;prethodniStazMesec=0;prethodniStazDan=0;
        ukStazGodina=0;ukStazMesec=0;ukStazDan=0;

        UnosFrame.dodajUslov("ID", aRadnikID);
        CursorTableModel rs = UnosFrame.readTab("radnici");

        boolean result = !rs.isEmpty();
        Date datzap = (result)?rs.getDateAtCol("DATZAP"):null;
        Date datodl = (result)?rs.getDateAtCol("DATODL"):null;

        // Today is the end date when DATODL is null.
        tacanProracun(datzap,(datodl!=null)?datodl:new Date());
        stazUFirmiGodina = ukGodina;
        stazUFirmiMesec = ukMesec;
        stazUFirmiDan = ukDan;

        UnosFrame.dodajUslov("RADNIKID", aRadnikID);

        if(aFirma) UnosFrame.dodajUslov("SADFIRMA", "D");

        rs = UnosFrame.readTab("bivfirm");
        prethodniStazGodina=0;prethodniStazMesec=0;prethodniStazDan=0;
        // STAZ holds years, months and days as two digits each
        for (int i = 0; i < rs.getRowCount(); i++) {

            // STAZ 020315 adds 2 years, 3 months and 15 days. A STAZ shorter than six characters
            // makes substring throw; a pair that strToIntDef cannot read falls back to its default
            // 0.
            prethodniStazGodina+=NumberUtil.strToIntDef(rs.getStringAtCol(i,"STAZ").substring(0,2), 0);
            prethodniStazMesec+=NumberUtil.strToIntDef(rs.getStringAtCol(i,"STAZ").substring(2,4), 0);
            prethodniStazDan+=NumberUtil.strToIntDef(rs.getStringAtCol(i,"STAZ").substring(4,6), 0);
        }
        // Earlier service is normalized before the sum. Rows 011020 and 000315 give 1y 13m 35d,
        // which becomes 1y 14m 5d and then 2y 2m 5d.
        prethodniStazMesec = prethodniStazMesec + prethodniStazDan / 30;
        prethodniStazDan = prethodniStazDan % 30;

        prethodniStazGodina = prethodniStazGodina + prethodniStazMesec / 12;
        prethodniStazMesec = prethodniStazMesec % 12;

        SystemOut.println("staž"+"God"+"ina=" + stazUFirmiGodina + "     stazMesec=" + " " + stazUFirmiMesec + "-----------------DAN" + stazUFirmiDan);

        ukStazGodina = stazUFirmiGodina + prethodniStazGodina;
        ukStazMesec = stazUFirmiMesec + prethodniStazMesec;
        ukStazDan = stazUFirmiDan + prethodniStazDan;

        // Same carry as in ProracunStaza: 30 days make a month and 12 months a year.
        ukStazMesec = ukStazMesec + ukStazDan / 30;
        ukStazDan = ukStazDan % 30;

        ukStazGodina = ukStazGodina + ukStazMesec / 12;
        ukStazMesec = ukStazMesec % 12;


    }

    /**
     * Uses the 360-day method when aZaokruzivanjeNa30 is true and the calendar method otherwise.
     * Either one leaves its result in ukGodina, ukMesec and ukDan.
     */
    public static void ProracunStaza1(Date aDatum1,  Date aDatum2, boolean aZaokruzivanjeNa30) {

        if(aZaokruzivanjeNa30)proracunSaZaokruzivanjem(aDatum1, aDatum2);
        if(!aZaokruzivanjeNa30)tacanProracun(aDatum1, aDatum2);
    }
    /***
     * Racuna razliku datuma u godinama, mesecima i danima,
     * uz godinu od 360 i mesec od 30 dana.
     * @param aDatum1 Date
     * @param aDatum2 Date
     */
    public static void proracunSaZaokruzivanjem(Date aDatum1, Date aDatum2) {
      datumOd = null;
      datumDo = null;
      proc_broj_dana_u_mesecu = 0;
      punaOd = false;
      punaDo = false;
      ukGodina = 0;
      ukMesec = 0;
      ukDan = 0;
      stazUFirmiGodina =0;
      stazUFirmiMesec =0;
      stazUFirmiDan =0;
      prethodniStazGodina =0;
      prethodniStazMesec =0;
      prethodniStazDan =0;
      ukStazGodina =0;
      ukStazMesec =0;
      ukStazDan =0;



      SystemOut.println("----EEEEEEEEEEEEEEEEEEEEBBBBBBBBBBBBBBBBB");
      SystemOut.println("----DATUM1="+Util.formatDate(aDatum1)+"-----DATUM2"+Util.formatDate(aDatum2));
      SystemOut.println("----DATUM1GOD="+(aDatum1.getYear()+1900)+"-----DATUM2GOD"+(aDatum2.getYear()+1900));
      SystemOut.println("----DATUM1MESEC="+(aDatum1.getMonth()+1)+"-----DATUM2MESEC"+(aDatum2.getMonth()+1));

      // Stays 0 until one of the two branches below sets it; between them they cover LD and every
      // other application.
      long datum2 = 0;
      //za LD se krajnji datum pomera na poslednji dan svog meseca
      if(Opcije.aplikacija.equalsIgnoreCase("LD"))
        datum2 = Util.strToDate(SetBrojDana(aDatum2)+"." +
                ((aDatum2.getMonth()+1 < 10) ? "0" + (aDatum2.getMonth()+1) : aDatum2.getMonth() + 1) +
                "." + (aDatum2.getYear() + 1900)).getTime();
      // Outside LD the end date is used as given, time of day included.
      if(!Opcije.aplikacija.equalsIgnoreCase("LD")){
        SystemOut.println("--------KADROVI");
        datum2 = aDatum2.getTime();
      }
      // Whole days between the two instants, truncated by integer division. For example, 800 days
      // give 2 years (720 days), 2 months (60 days) and 20 days.
      int dani = (int) ((datum2 - aDatum1.getTime()) / 1000 / 3600 / 24);
      SystemOut.println("-------------------MILISEC1="+aDatum2.getTime()+"-"+aDatum1.getTime()+"="+(aDatum2.getTime() - aDatum1.getTime()));
      SystemOut.println("-------------------DANI="+dani);
      ukGodina = dani / 360;
      ukMesec = (dani - (ukGodina * 360)) / 30;
      ukDan = dani - (ukGodina * 360) - (ukMesec * 30);
    }


    /**
      Racuna razliku izmedju prosledjenih datuma u broju godina, meseci i dana.<br>
      Prvi datum je od koga, a drugi do kog se racuna.

     @param aDatum1 Date
     @param aDatum2 Date
     */
   public static void tacanProracun(Date aDatum1, Date aDatum2) {
      // Calendar-exact difference. The start year counts whole only from month 1 day 1, and the
      // end year only up to month 12 day 31; otherwise the partial months and days at each end are
      // counted separately and then carried. All shared fields are reset first, the staz fields
      // included, so results from any earlier call are lost.
      SystemOut.println("-------------aDatum1="+aDatum1+": "+ukMesec+": aDatum2="+aDatum2);
      datumOd = null;
      datumDo = null;
      proc_broj_dana_u_mesecu = 0;
      punaOd = false;
      punaDo = false;
      ukGodina = 0;
      ukMesec = 0;
      ukDan = 0;
      stazUFirmiGodina = 0;
      stazUFirmiMesec = 0;
      stazUFirmiDan= 0;
      prethodniStazGodina = 0;
      prethodniStazMesec = 0;
      prethodniStazDan = 0;
      ukStazGodina = 0;
      ukStazMesec = 0;
      ukStazDan = 0;
    datumOd = aDatum1;
    datumDo = aDatum2;

    int godinaOd = 0;
    int mesecOd = 0;
    int danOd = 0;

    int godinaDo = 0;
    int mesecDo = 0;
    int danDo = 0;

    godinaOd = datumOd.getYear() + 1900;
    mesecOd = datumOd.getMonth() + 1;
    // The day of the month is taken from the first two characters of Util.formatDate, so that
    // format must start with a two-digit day.
    danOd = NumberUtil.strToIntDef(Util.formatDate(datumOd).substring(0, 2), 0);


    godinaDo = datumDo.getYear() + 1900;
     mesecDo  = datumDo.getMonth()+1;
     danDo = NumberUtil.strToIntDef(Util.formatDate(datumDo).substring(0,2), 0);

    // A start on month 1 day 1 counts its year in full. Any other start moves godinaOd to the next
    // year, and the rest of the start year is added below as months and days.
    if ((mesecOd == 1 && danOd == 1)) {
       punaOd = true;
    }
    else {
       godinaOd = godinaOd + 1;
       punaOd = false;
    }

      // An end on month 12 day 31 counts its year in full by moving godinaDo one year on. Any
      // other end adds its own months and days below.
      if ((mesecDo == 12 && danDo == 31) ) {
         godinaDo = godinaDo + 1;
         punaDo = true;
      }
      else {
         punaDo = false;
      }
      // Whole years between the two full-year boundaries.
      ukGodina = godinaDo - godinaOd;
      ukMesec = 0;
      ukDan = 0;
      // Remainder of a partial start year. From day 15 of month 3, 12-3 gives 9 months and 31-15+1
      // gives 17 days of the start month. From day 1 of month 3, the start month counts whole: 10
      // months and 0 days.
      if (!punaOd) {
         ukMesec = (12 - mesecOd);
         if (danOd == 1) {
            ukMesec = ukMesec + 1;
         }
         else {
            ukDan = SetBrojDana(datumOd) - danOd+1;
         }
      }
      // Partial end year: the months before the end month plus its days. Ending on day 10 of month
      // 6 adds 5 months and 10 days.
      if (!punaDo) {
          ukMesec = ukMesec + (mesecDo - 1);
          ukDan = ukDan + danDo;
       }
       // Days that reach the start month's length carry one month. The length used is that of the
       // start month, not the end month.
       if (ukDan >= SetBrojDana(datumOd)) {
          ukMesec = ukMesec + 1;
          ukDan = ukDan - SetBrojDana(datumOd);
       }
       // Worked to the end: from day 15 of month 3 in year Y to day 10 of month 6 in year Y+2,
       // years start at 1, months at 9+5 = 14 and days at 17+10 = 27. Since 27 is below 31 no
       // month carries, but 14 months carry one year, so the result is 2 years, 2 months, 27 days.
       if (ukMesec >= 12) {
          ukGodina = ukGodina + 1;
          ukMesec = ukMesec - 12;
       }
       SystemOut.println("-------------GG:MM:DD"+ukGodina+":"+ukMesec+":"+ukDan);
   }

   /**
    * Days in the month of aDatum. February has 29 whenever the year divides by 4 and 28 otherwise.
    * The value is also left in proc_broj_dana_u_mesecu.
    */
   public static int SetBrojDana(Date aDatum) {

         switch (aDatum.getMonth()+1) {
             case 1:
             case 3:
             case 5:
             case 7:
             case 8:
             case 10:
             case 12:
               proc_broj_dana_u_mesecu = 31; break;
             case 2:
               if ((aDatum.getYear() + 1900) % 4 == 0) {
                  proc_broj_dana_u_mesecu = 29;
               }
               else {
                 proc_broj_dana_u_mesecu = 28;
               }
               break;
             case 4:
             case 6:
             case 9:
             case 11:
               proc_broj_dana_u_mesecu = 30;
               break;
          }
          return(proc_broj_dana_u_mesecu);
   }

   /**
    * Same table for a year and a month from 1 to 12. A month outside that range matches no case
    * and returns whatever proc_broj_dana_u_mesecu held from the previous call.
    */
   public static int SetBrojDana(int aGodina, int aMjesec) {
        switch (aMjesec) {
              case 1:
              case 3:
              case 5:
              case 7:
              case 8:
              case 10:
              case 12:
                proc_broj_dana_u_mesecu = 31; break;
              case 2:
                if ( aGodina % 4 == 0) {
                   proc_broj_dana_u_mesecu = 29;
                }
                else {
                    proc_broj_dana_u_mesecu = 28;
                }
                break;
              case 4:
              case 6:
              case 9:
              case 11:
                proc_broj_dana_u_mesecu = 30;
                break;
        }
        return(proc_broj_dana_u_mesecu);
    }

    /**
     Broj dana od do datuma; krajnjem datumu se postavlja vreme 04:00:00
     @param aDatumOd Date
     @param aDatumDo Date
     @return int
     */
   public static int brojDanaOdDo(Date aDatumOd, Date aDatumDo) {
      // Returns 0 when either date is null or formats to an empty string. Otherwise it takes the
      // end date's day at 04:00:00 minus the start instant, in whole days. A start at midnight and
      // an end three days later give 3 days 4 hours, so 3, and a span an hour shorter still gives
      // 3. A start at 10:00 gives 2 days 18 hours, so 2.
      if(aDatumOd!=null && aDatumDo!=null && Util.formatDate(aDatumOd).length()!=0 && Util.formatDate(aDatumDo).length()!=0)
          return (int)((Util.strToDateTime(Util.formatDate(aDatumDo)+" u 04:00:00").getTime()-aDatumOd.getTime())/1000/24/3600);
      else    return 0;
   }



   /**
    * Checks the JMBG of every porez_p row and shows one dialog per faulty row, listing its errors
    * with the row's SIFRA, PREZIME and IME. Returns false when any row fails; no row is changed.
    */
   public static boolean provjeraJMBG(Component aParent) {
    boolean result = true;
    String greska = "";
    int c1,c2,c3,c4,c5,c6,c7,c8,c9,c10,c11,c12,c13;
    int nk, kk,region;

    String sql = "SELECT SIFRA,PREZIME,IME,JMBG FROM porez_p  ";
    CursorTableModel porez_p1 = DataCollector.vratiKursorZa(sql,null);
    for (int i=0; i<porez_p1.getRowCount(); i++) {
      // Errors are collected per row, so each dialog lists only that row's problems.
      greska = "";

      String jmbgw = porez_p1.getStringAtCol(i,"JMBG");
      // A value that is not exactly 13 digits is reported and skipped before the digit checks,
      // which would otherwise fail while parsing.
      if (jmbgw.length() != 13 || !jmbgw.matches("[0-9]+")) {
        greska += "JMBG je manji od 13 cifrara,";
        result = false;
        SwingUtil.prikaziNeispravanUnos(aParent, "KONTROLA JMBG: \n"+greska+"\n"+porez_p1.getIntAtCol(i,"SIFRA")+" "+porez_p1.getStringAtCol(i,"PREZIME") +" "+porez_p1.getStringAtCol(i,"IME"));
        continue;
      }

      // Each character becomes one digit, c1 to c13; the check above ensures all of them are
      // digits.
      c1 = Integer.valueOf( jmbgw.substring(0,1) ); c2 = Integer.valueOf( jmbgw.substring(1,2) ); c3 = Integer.valueOf( jmbgw.substring(2,3) ); c4 = Integer.valueOf( jmbgw.substring(3,4) );
      c5 = Integer.valueOf( jmbgw.substring(4,5) ); c6 = Integer.valueOf( jmbgw.substring(5,6) ); c7 = Integer.valueOf( jmbgw.substring(6,7) ); c8 = Integer.valueOf( jmbgw.substring(7,8) );
      c9 = Integer.valueOf( jmbgw.substring(8,9) ); c10= Integer.valueOf( jmbgw.substring(9,10) );c11= Integer.valueOf( jmbgw.substring(10,11) );c12= Integer.valueOf( jmbgw.substring(11,12) );c13= Integer.valueOf( jmbgw.substring(12) );

      // The fifth digit must be 0 or 9. Any other value is reported, but the later checks still
      // run.
      if (c5!=0 && c5!=9) {
        greska += "Godina nije u XX ili XXI vijeku,";
      }

      // Builds a date from the first seven digits: day c1c2 and month c3c4. The year is
      // 1000+900+c6*10+c7 when c5 is 9, which gives 1900 to 1999; otherwise it is
      // 2000+c5*100+c6*10+c7, so c5 of 0 gives 2000 to 2099. A date that strToDate rejects is
      // reported.
      String datumw = c1*10+c2 +"."+ (c3*10+c4) +"."+ ((c5==9?1000:2000)+c5*100+c6*10+c7);
        if (Util.strToDate(datumw,false)==null) {
          greska += "Neispravan datum,";
        }

      // kontrolna cifra po modulu 11
      nk = 11-(7*(c1+c7) + 6*(c2+c8) + 5*(c3+c9) + 4*(c4+c10) + 3*(c5+c11) + 2*(c6+c12) ) % 11;
      // nk is 11 minus the weighted sum modulo 11, using weights 7 down to 2 on the pairs c1+c7
      // through c6+c12, so nk lies in 1..11. A remainder of 4 gives nk 7, so c13 must be 7. nk 11
      // expects 0. nk 10 is reported, and since kk stays 0, c13 is also compared with 0.
      kk = 0;
      if (nk >= 1 && nk <= 9) kk = nk;
      if (nk == 10) greska += "Neispravan kontrolni broj1,";
      if (nk == 11) kk = 0;

      // Region from digits eight and nine; values 51 to 59 and 60 to 69 are reported.
      region = c8*10+c9;
      if (region >= 60 && region <= 69)
        greska += "Neispravan region,";
      if (region >= 51 && region <= 59)
        greska += "Neispravan region,";

      if (kk!=c13)
        greska += "Neispravan kontrolni broj2,";

      // Any message marks the run as failed and shows this row; checking then goes on with the
      // next row.
      if(greska.length()>0) {
         result = false;
         SwingUtil.prikaziNeispravanUnos(aParent, "KONTROLA JMBG: \n"+greska+"\n"+porez_p1.getIntAtCol(i,"SIFRA")+" "+porez_p1.getStringAtCol(i,"PREZIME") +" "+porez_p1.getStringAtCol(i,"IME"));
      }

    }
    return result;
  }



    /**
     * Sends a beep by dropping a file into opcFiskalPutanja, which is joined directly to file
     * names and so must end with a separator. Errors are printed, not thrown.
     */
    public static void naStampacBeep(String opcFiskalPutanja, boolean fisk_galeb, boolean fisk_kimtek){


      try {
        // fisk_kimtek builds an XML COMMAND with CMD BEEP in ./CMD_BEEP.XML, copies it, then
        // writes the confirmation file without a pause.
        if (fisk_kimtek) {
          Writer writer = new StringWriter();
          XmlWriter xmlwriter = new XmlWriter(writer);
          PrintWriter out1 = com.pellevex.basetools.commands.TextPrinter.createPrintWriter("./CMD_BEEP.XML");

          xmlwriter.writeEntity("?xml");
          xmlwriter.writeAttribute("version", "1.0");
          xmlwriter.writeAttribute("encoding", "UTF-8");
          xmlwriter.writeAttribute("standalone", "yes");
          xmlwriter.endEntity("?");
          xmlwriter.writeEntity("COMMAND");
          xmlwriter.writeEntity("DATA");
          xmlwriter.writeAttribute("CMD", "BEEP");
          xmlwriter.endEntity();
          xmlwriter.endEntity("COMMAND");
          xmlwriter.close();
          out1.println(writer.toString());
          out1.flush();
          out1.close();

          CopyFile.copyFile(new File("./CMD_BEEP.XML").getAbsolutePath(), opcFiskalPutanja + "CMD_BEEP.XML");
          potvrdiKimtek(opcFiskalPutanja, false);
        } else {
        // Other printers get a one-line text command in ./ton.txt: 70, for fisk_galeb, otherwise a
        // B line with the same ,1,______,_,__ fields as the other commands here.
        String filename = new File("./ton.txt").getAbsolutePath();

        PrintWriter out = TextPrinter.createPrintWriter(filename);
        if (fisk_galeb) {
          out.print("70"); //beep
          out.print(",");
          out.println("");
        }
        else{
          out.print("B"); //beep
          out.print(",");
          out.print("1");
          out.print(",");
          out.print("______,_,__");
          out.println(";");
        }
        out.flush();
        out.close();
        SystemOut.println("fiskal111------------");
        // fisk_galeb copies to a new CMD_<milliseconds>.csv each time; the others overwrite
        // ton.inp.
        CopyFile.copyFile(filename, opcFiskalPutanja+(fisk_galeb ? "CMD_"+new Date().getTime()+".csv" : "ton.inp"));
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }


    /**
     * Queues the display update on the Swing event thread and returns at once, passing
     * sklaMaloprodaja as true. The parameters are final so the Runnable can capture them.
     */
    public static void naDisplej(final String aNaziv, final double aKol, final double aMalcen, final double aUkupno, final int aSklaid, final boolean fisk_galeb, final String opcFiskalPutanja) {

      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          Procedure.naDisplej(aNaziv, aKol, aMalcen, aUkupno, true, aSklaid, fisk_galeb, opcFiskalPutanja);
        }
      });
  }

  /**
   * Shows an item on the customer display by writing ./javared.txt and copying it into the printer
   * folder. Verzija S uses three lines tagged 001, 002 and 003, copied to Print/KOMekran.txt.
   * Other versions write the fisk_galeb 10 and 20 lines, or a single E line. Errors are printed,
   * not thrown.
   */
  public static void naDisplej(String aNaziv, double aKol, double aMalcen, double aUkupno, boolean sklaMaloprodaja, int aSklaid, boolean fisk_galeb, String opcFiskalPutanja) {

  if(Opcije.verzija.equalsIgnoreCase("S")){
      String filename = new File("./javared.txt").getAbsolutePath();
      try {
        PrintWriter out = TextPrinter.createPrintWriter(filename);
        out.println("001");
        // The name is padded to 21, cut to 20 and trimmed, so it has at most 20 characters; a
        // 25-character name keeps its first 20.
        String nazivArtikla = TextUtil.padRight(aNaziv, 21, " ").substring(0, 20).trim();
        // nasa slova se menjaju osnovnim latinicnim
        nazivArtikla = nazivArtikla.replace('\u0110', 'D');
        nazivArtikla = nazivArtikla.replace('\u017D', 'Z');
        nazivArtikla = nazivArtikla.replace('\u0106', 'C');
        nazivArtikla = nazivArtikla.replace('\u010C', 'C');
        nazivArtikla = nazivArtikla.replace('\u0160', 'S');

        nazivArtikla = nazivArtikla.replace('\u0111', 'd');
        nazivArtikla = nazivArtikla.replace('\u017E', 'z');
        nazivArtikla = nazivArtikla.replace('\u0107', 'c');
        nazivArtikla = nazivArtikla.replace('\u010D', 'c');
        nazivArtikla = nazivArtikla.replace('\u0161', 's');
        out.print("002"); //naziv
        out.println(nazivArtikla);
        out.print("003");
        // Numbers line: quantity with three decimals padded to 6, then price and total with two
        // decimals padded to 7 each. Values 2, 3.5 and 7 give " 2.000   3.50   7.00".
        out.println(TextUtil.padLeft(NumberUtil.formatNumber(aKol, "##0.000").toString(), 6, " ")
                    + TextUtil.padLeft(NumberUtil.formatNumber(aMalcen, "##0.00").toString(), 7, " ")
                    + TextUtil.padLeft(NumberUtil.formatNumber(aUkupno, "##0.00").toString(), 7, " ")
                    );

        // Verzija S writes under Print inside the folder, joined with a slash.
        String prodajaw = opcFiskalPutanja + "/Print/" + "KOMekran.txt";

        out.flush();
        out.close();
        CopyFile.copyFile(filename, prodajaw);

      }
      catch (Exception e) {
        e.printStackTrace();
      }
      // Verzija S ends here, so the general layout below is not written.
      return;
    }
    String filename = new File("./javared.txt").getAbsolutePath();
    try {
      PrintWriter out2 = TextPrinter.createPrintWriter(filename);
      // Same 20-character cut and plain-letter mapping as the verzija S path.
      String nazivArtikla = TextUtil.padRight(aNaziv, 21, " ").substring(0, 20).trim();
      // nasa slova se menjaju osnovnim latinicnim
      nazivArtikla = nazivArtikla.replace('\u0110', 'D');
      nazivArtikla = nazivArtikla.replace('\u017D', 'Z');
      nazivArtikla = nazivArtikla.replace('\u0106', 'C');
      nazivArtikla = nazivArtikla.replace('\u010C', 'C');
      nazivArtikla = nazivArtikla.replace('\u0160', 'S');

      nazivArtikla = nazivArtikla.replace('\u0111', 'd');
      nazivArtikla = nazivArtikla.replace('\u017E', 'z');
      nazivArtikla = nazivArtikla.replace('\u0107', 'c');
      nazivArtikla = nazivArtikla.replace('\u010D', 'c');
      nazivArtikla = nazivArtikla.replace('\u0161', 's');
      // fisk_galeb gets two numbered lines with quoted text. Other printers get one E line, with
      // the name and numbers separated by semicolons.
      if(fisk_galeb){
        out2.print(10);
        out2.print(",");
        out2.println("\"" + nazivArtikla + "\"");

        out2.print(20);
        out2.print(",");
        out2.println("\"" + TextUtil.padLeft(NumberUtil.formatNumber(aKol, "##0.000").toString(), 6, " ")
                      + TextUtil.padLeft(NumberUtil.formatNumber(aMalcen, "##0.00").toString(), 7, " ")
                      + TextUtil.padLeft(NumberUtil.formatNumber(aUkupno, "##0.00").toString(), 7, " ")+"\"");
      }
      else{
        out2.print("E");
        out2.print(",");
        out2.print("1");
        out2.print(",");
        out2.print("______,_,__");
        out2.print(";");
        out2.print(nazivArtikla);
        out2.print(";");
        out2.print(TextUtil.padLeft(NumberUtil.formatNumber(aKol, "##0.000").toString(), 6, " ")
                      + TextUtil.padLeft(NumberUtil.formatNumber(aMalcen, "##0.00").toString(), 7, " ")
                      + TextUtil.padLeft(NumberUtil.formatNumber(aUkupno, "##0.00").toString(), 7, " "));
        out2.println(";");
      }

      // fisk_galeb gets a new CMD_<milliseconds>.csv on each call; the others overwrite Ekran.inp.
      String prodajaw = opcFiskalPutanja
          +(fisk_galeb? "CMD_"+new Date().getTime()+".csv":"Ekran.inp");

      out2.flush();
      out2.close();
      CopyFile.copyFile(filename, prodajaw);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

    // Sends the document to the configured fiscal printer and marks it as printed.
    public static boolean naStampacFisk(double aUkSaldo, CursorTableModel aData, int aBrojRacuna, int aBrojStornoRacuna, double aFiskGotovina, double aFiskVirman, double aFiskCek, double aFiskKartica, int aSifras, ArrayList<Object> aParams, boolean aSklaVrstaM, int aSklaid) {
        // Returns whether the document was handed over. For fisk_digit that is the result of the
        // semaphore insert; for file printers it is whether the receipt copy into the folder
        // succeeded. The printer type comes from the FISKALNA_KASA option unless a fis_lok row
        // exists for this store and computer. File printers get a footer file, then the receipt
        // file, then optional polling for the fiscal number.
        boolean result = false;
        // A company named exactly the fixed demo name gets no fiscal output, and false is
        // returned.
        if (naziv_preduzeca.equalsIgnoreCase("Demo verzija PelleVex")) {
            return false;
        }
        // Item names are cut to 32 characters for retail and 30 otherwise, unless the option gives
        // a non-zero integer, which then sets the width.
        int brojZnakova = aSklaVrstaM ? 32 : 30;
        int stornoRacun = aBrojStornoRacuna;
        double saldoUk = aUkSaldo;
        String filename = "";
        String comp = Procedure.computername;
        // Only the part before the first space goes into file names, so KASA 1 becomes KASA.
        comp = comp.contains(" ") ? comp.substring(0, comp.indexOf(" ")) : comp;
        SystemOut.println("--------stampaPos5-comp---" + comp);
        Date datumw = new Date();
        // Printer-type flags come from the prefix of the option name; an option that is off leaves
        // them all false.
        boolean fisk_galeb = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("GA") : false;
        boolean fisk_digit = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("DI") : false;
        boolean fisk_fm = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("FM") : false;
        boolean fisk_hibrid = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("HIBRID") : false;
        boolean fisk_mp = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("MP") : false;
        boolean fisk_tr = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("TR") : false;
        boolean fisk_kimtek = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("KI") : false;
        boolean fisk_datecs = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("DA") : false;
        boolean fisk_tb = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("TB") : false;
        int broj_slova = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.vrednostInt(Opcija.FISKALNA_KASA) : 0;
        brojZnakova = broj_slova != 0 ? broj_slova : brojZnakova;
        // Taken from the option-based fisk_fm before fis_lok can override it, so the discount
        // layout of S lines follows the option even when fis_lok names another printer.
        boolean fisk_fm_rabat = fisk_fm;
        // A name containing RABAT makes the XML receipt of fisk_tr or fisk_tb carry each item's
        // RABVEL.
        boolean fisk_rabat = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().contains("RABAT") : false;
        if (!aSklaVrstaM && Opcije.aplikacija.equalsIgnoreCase("ROBNO")) {
        }
        // fisk_galeb and fisk_digit are derived again from the end of the option name, replacing
        // the prefix test above.
        fisk_galeb = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("GA") : false;
        fisk_digit = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("DI") : false;
        // Table marked STAMPANO for ROBNO is promet by default. A retail GR document with
        // TABELE_KASA_UMESTO_PROMET on uses kasa plus the store id when the option value is 1
        // (store 4 gives kasa4), and plain kasa otherwise.
        String tabelaZaRobno = "promet";
        if (aSklaVrstaM) {
            if (aData.getStringAtCol("VRPROM").trim().equalsIgnoreCase("GR")) {
                if (Opcija.ukljuceno(Opcija.TABELE_KASA_UMESTO_PROMET)) {
                    int kasas_po_skladistu = (int) Opcija.vrednostDouble(Opcija.TABELE_KASA_UMESTO_PROMET);
                    tabelaZaRobno = "kasa" + (kasas_po_skladistu == 1 ? aSklaid : "");
                }
            }
        }
        UnosFrame.dodajUslov("SKLAID", aSklaid);
        UnosFrame.dodajUslov("RACUNAR", Procedure.computername);
        CursorTableModel fis_lok = UnosFrame.readTab("fis_lok");
        // A fis_lok row for this store and computer replaces every type flag by matching STAMPAC
        // exactly, ignoring case.
        fisk_galeb = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("GA") : fisk_galeb;
        fisk_digit = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("DI") : fisk_digit;
        fisk_fm = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("FM") : fisk_fm;
        fisk_hibrid = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("HI") : fisk_hibrid;
        fisk_mp = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("MP") : fisk_mp;
        fisk_tr = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("TR") : fisk_tr;
        fisk_kimtek = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("KI") : fisk_kimtek;
        fisk_datecs = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("DA") : fisk_datecs;
        fisk_tb = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("TB") : fisk_tb;
        // Without a fis_lok row, answer files are deleted after use and no offset is added to
        // fiscal numbers.
        boolean brisiFajl = !fis_lok.isEmpty() ? fis_lok.getBoolEunAtCol("BRISIFAJL") : true;
        int brfiskDod = !fis_lok.isEmpty() ? fis_lok.getIntAtCol("BRFISKDOD") : 0;
        // Folder: fis_lok LOKACIJA, else the option description when set, else a fixed default
        // folder per printer type; fisk_kimtek and fisk_galeb then add TO_FP/. The result is
        // joined directly to file names.
        String opcFiskalPutanja = (!fis_lok.isEmpty() ? fis_lok.getStringAtCol("LOKACIJA") : Opcija.ukljuceno(Opcija.FISKALNA_KASA) && Opcija.opis(Opcija.FISKALNA_KASA).length() > 0 ? Opcija.opis(Opcija.FISKALNA_KASA) : fisk_datecs ? "c:\\Print\\" : (fisk_kimtek ? "c:\\HCP\\" : fisk_tr ? "c:\\Tring\\xml\\" : fisk_tb ? "c:\\Tring\\xml\\" : "c:\\temp\\")) + (fisk_kimtek || fisk_galeb ? "TO_FP/" : "");
        // IOSA number for the fisk_datecs 48 line: from fis_lok when a row exists, else a fixed
        // 16-digit value.
        String iosaBroj = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("IOSA") : "1234567890123456";
        boolean opcija_katbroj = false;
        // Item-name prefix: with SIFRA_U_NAZIVU on, KATBROJ when KATALOSKI_PRIKAZ is on, otherwise
        // SIFRAN. A KATALOSKI_PRIKAZ value of 1 also needs a DODATAKPOPREDUZECU value of 1320
        // before KATBROJ is used.
        if (Opcija.ukljuceno(Opcija.SIFRA_U_NAZIVU)) {
            opcija_katbroj = Opcija.ukljuceno(Opcija.KATALOSKI_PRIKAZ);
            int kataloski_verzija = Opcija.vrednostInt(Opcija.KATALOSKI_PRIKAZ);
            if (kataloski_verzija == 1) {
                if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) != 1320) {
                    opcija_katbroj = false;
                }
            }
        }
        // fisk_digit writes no files. Rows go into tables of database digit, or digitN when the
        // fis_lok STAMPACID N is not 1, and the method returns from inside this branch.
        if (fisk_digit) {
            CursorTableModel cursor;
            int fIdKase = !fis_lok.isEmpty() ? fis_lok.getIntAtCol("STAMPACID") : 1;
            String digit_baza = "digit" + (fIdKase != 1 ? fIdKase : "");
            String nazivArtikla;
            for (int i = 0; i < aData.getRowCount(); i++) {
                // Lines whose price is under 0.01 in size are left off, as in the fisk_tr, default
                // and fisk_galeb layouts; the fisk_datecs layout sends every line.
                if (Math.abs(aData.getDoubleAtCol(i, "MALCEN")) >= 0.01) {
                    // Name: an optional code prefix plus a space, then ARTIKAL, padded and cut to
                    // brojZnakova, then trimmed. SIFRAN 105 and ARTIKAL Milk at width 30 give "105
                    // Milk".
                    nazivArtikla = TextUtil.padRight((Opcija.ukljuceno(Opcija.SIFRA_U_NAZIVU) ? (opcija_katbroj ? aData.getStringAtCol(i, "KATBROJ").trim() + " " : aData.getStringAtCol(i, "SIFRAN").trim() + " ") : "") + aData.getStringAtCol(i, "ARTIKAL").trim(), brojZnakova, " ").substring(0, brojZnakova).trim();

                    nazivArtikla = nazivArtikla.replace('Đ', 'D');
                    nazivArtikla = nazivArtikla.replace('Ž', 'Z');
                    nazivArtikla = nazivArtikla.replace('Ć', 'C');
                    nazivArtikla = nazivArtikla.replace('Č', 'C');
                    nazivArtikla = nazivArtikla.replace('Š', 'S');
                    nazivArtikla = nazivArtikla.replace('đ', 'd');
                    nazivArtikla = nazivArtikla.replace('ž', 'z');
                    nazivArtikla = nazivArtikla.replace('ć', 'c');
                    nazivArtikla = nazivArtikla.replace('č', 'c');
                    nazivArtikla = nazivArtikla.replace('š', 's');
                    UnosFrame.dodajUpis("F_ID_KASE", 1);
                    UnosFrame.dodajUpis("F_RBR", aBrojRacuna);
                    UnosFrame.dodajUpis("TIPKNJIZENJA", aSklaVrstaM ? 1 : 2);
                    UnosFrame.dodajUpis("F_STORNO_STAVKA", 0);
                    UnosFrame.dodajUpis("F_SIFRA_ROBE", Opcija.ukljuceno(Opcija.NA_FISKALNI_ID) ? aData.getDoubleAtCol(i, "ID") : aData.getDoubleAtCol(i, "SIFRAN"));
                    UnosFrame.dodajUpis("F_NAZIV_ROBE", nazivArtikla);
                    // Tax code: 0 when the company is outside VAT; inside VAT, 1 when the line has
                    // IZPDV and 3 when it does not.
                    UnosFrame.dodajUpis("F_SIFRA_POR_STOPE", Procedure.pdv_preduzeca ? (aData.getDoubleAtCol(i, "IZPDV") != 0 ? 1 : 3) : 0);
                    UnosFrame.dodajUpis("F_SIFRA_GRUPA", 1);
                    UnosFrame.dodajUpis("F_CIJENA_ROBE", aData.getDoubleAtCol(i, "MALCEN"));
                    // The sign of aUkSaldo sets the sign of each quantity: a positive total keeps
                    // KOL, a zero or negative one flips it.
                    UnosFrame.dodajUpis("F_KOLICINA", aUkSaldo > 0 ? aData.getDoubleAtCol(i, "KOL") : -aData.getDoubleAtCol(i, "KOL"));
                    UnosFrame.dodajUpis("F_RABAT", Math.abs(aData.getDoubleAtCol(i, "IZNOSRAB")));
                    UnosFrame.dodajUpis("F_KNJIG_SIFRA", aData.getIntAtCol(i, "SIFRAN"));
                    // result is overwritten by each insert, so only the last write in this branch
                    // decides the return value.
                    result = UnosFrame.insertTab(digit_baza + ".F_RACUN", false);
                }
            }
            // Payments are written only for retail documents, one F_PLACANJE row per positive
            // amount: method 0 for aFiskGotovina, 3 for aFiskVirman, 1 for aFiskCek and 2 for
            // aFiskKartica.
            if (aSklaVrstaM) {
                if (aFiskGotovina > 0) {
                    UnosFrame.dodajUpis("F_ID_KASE", 1);
                    UnosFrame.dodajUpis("F_RBR", aBrojRacuna);
                    UnosFrame.dodajUpis("TIPKNJIZENJA", aSklaVrstaM ? 1 : 2);
                    UnosFrame.dodajUpis("F_NACIN_PLACANJA", 0);
                    UnosFrame.dodajUpis("F_UPLACENO", aFiskGotovina);
                    result = UnosFrame.insertTab(digit_baza + ".F_PLACANJE");
                }
                if (aFiskVirman > 0) {
                    UnosFrame.dodajUpis("F_ID_KASE", 1);
                    UnosFrame.dodajUpis("F_RBR", aBrojRacuna);
                    UnosFrame.dodajUpis("TIPKNJIZENJA", aSklaVrstaM ? 1 : 2);
                    UnosFrame.dodajUpis("F_NACIN_PLACANJA", 3);
                    UnosFrame.dodajUpis("F_UPLACENO", aFiskVirman);
                    result = UnosFrame.insertTab(digit_baza + ".F_PLACANJE", false);
                }
                if (aFiskCek > 0) {
                    UnosFrame.dodajUpis("F_ID_KASE", 1);
                    UnosFrame.dodajUpis("F_RBR", aBrojRacuna);
                    UnosFrame.dodajUpis("TIPKNJIZENJA", aSklaVrstaM ? 1 : 2);
                    UnosFrame.dodajUpis("F_NACIN_PLACANJA", 1);
                    UnosFrame.dodajUpis("F_UPLACENO", aFiskCek);
                    result = UnosFrame.insertTab(digit_baza + ".F_PLACANJE", false);
                }
                if (aFiskKartica > 0) {
                    UnosFrame.dodajUpis("F_ID_KASE", 1);
                    UnosFrame.dodajUpis("F_RBR", aBrojRacuna);
                    UnosFrame.dodajUpis("TIPKNJIZENJA", aSklaVrstaM ? 1 : 2);
                    UnosFrame.dodajUpis("F_NACIN_PLACANJA", 2);
                    UnosFrame.dodajUpis("F_UPLACENO", aFiskKartica);
                    result = UnosFrame.insertTab(digit_baza + ".F_PLACANJE", false);
                }
            }
            int komtFiskSifra = 0;
            // Wholesale documents need a fiscal customer code: the stored one for SIFRAK in
            // f_komtsifra, or the next free one (highest plus 1, or 1 in an empty table), which is
            // then saved. With a highest code of 37, the new customer gets 38.
            if (!aSklaVrstaM) {
                int komtSifra = aData.getIntAtCol("SIFRAK");
                UnosFrame.dodajUslov("SIFRA", komtSifra);
                cursor = UnosFrame.findCol(digit_baza + ".f_komtsifra", "COALESCE(FISKSIFRA,0) FISKSIFRA");
                komtFiskSifra = !cursor.isEmpty() ? cursor.getIntAtCol("FISKSIFRA") : 0;
                if (komtFiskSifra == 0) {
                    cursor = UnosFrame.findCol(digit_baza + ".f_komtsifra", "COALESCE(MAX(FISKSIFRA)+1,1) MAXSIFRA");
                    komtFiskSifra = !cursor.isEmpty() ? cursor.getIntAtCol("MAXSIFRA") : 0;
                    // Above 1500 codes the user is told to run the daily report and false is
                    // returned. Item rows already inserted above stay in the tables.
                    if (komtFiskSifra > 1500) {
                        SwingUtil.prikaziNeispravanUnos(null, "Pokrenite dnevni " + Nazivi.izvještaj(false) + ", ima više od 1500 kupaca!");
                        return false;
                    }
                    UnosFrame.dodajUslov("SIFRA", komtSifra);
                    UnosFrame.dodajUpis("FISKSIFRA", komtFiskSifra);
                    UnosFrame.insertTab(digit_baza + ".f_komtsifra");
                }
                // Customer name, town, address and country are cut to 32 characters and written
                // with plain letters.
                String aNazivKupca = TextUtil.padRight(aData.getStringAtCol("NAZIV_KOMT").trim(), 32, " ").substring(0, 32).trim();
                aNazivKupca = aNazivKupca.replace('Đ', 'D');
                aNazivKupca = aNazivKupca.replace('Ž', 'Z');
                aNazivKupca = aNazivKupca.replace('Ć', 'C');
                aNazivKupca = aNazivKupca.replace('Č', 'C');
                aNazivKupca = aNazivKupca.replace('Š', 'S');
                aNazivKupca = aNazivKupca.replace('đ', 'd');
                aNazivKupca = aNazivKupca.replace('ž', 'z');
                aNazivKupca = aNazivKupca.replace('ć', 'c');
                aNazivKupca = aNazivKupca.replace('č', 'c');
                aNazivKupca = aNazivKupca.replace('š', 's');
                String aMestoKupca = TextUtil.padRight(aData.getStringAtCol("MESTO").trim(), 32, " ").substring(0, 32).trim();
                aMestoKupca = aMestoKupca.replace('Đ', 'D');
                aMestoKupca = aMestoKupca.replace('Ž', 'Z');
                aMestoKupca = aMestoKupca.replace('Ć', 'C');
                aMestoKupca = aMestoKupca.replace('Č', 'C');
                aMestoKupca = aMestoKupca.replace('Š', 'S');
                aMestoKupca = aMestoKupca.replace('đ', 'd');
                aMestoKupca = aMestoKupca.replace('ž', 'z');
                aMestoKupca = aMestoKupca.replace('ć', 'c');
                aMestoKupca = aMestoKupca.replace('č', 'c');
                aMestoKupca = aMestoKupca.replace('š', 's');
                String aAdresaKupca = TextUtil.padRight(aData.getStringAtCol("ADRESA").trim(), 32, " ").substring(0, 32).trim();
                aAdresaKupca = aAdresaKupca.replace('Đ', 'D');
                aAdresaKupca = aAdresaKupca.replace('Ž', 'Z');
                aAdresaKupca = aAdresaKupca.replace('Ć', 'C');
                aAdresaKupca = aAdresaKupca.replace('Č', 'C');
                aAdresaKupca = aAdresaKupca.replace('Š', 'S');
                aAdresaKupca = aAdresaKupca.replace('đ', 'd');
                aAdresaKupca = aAdresaKupca.replace('ž', 'z');
                aAdresaKupca = aAdresaKupca.replace('ć', 'c');
                aAdresaKupca = aAdresaKupca.replace('č', 'c');
                aAdresaKupca = aAdresaKupca.replace('š', 's');
                String aDrzavaKupca = TextUtil.padRight(aData.getStringAtCol("DRZAVA").trim(), 32, " ").substring(0, 32).trim();
                aDrzavaKupca = aDrzavaKupca.replace('Đ', 'D');
                aDrzavaKupca = aDrzavaKupca.replace('Ž', 'Z');
                aDrzavaKupca = aDrzavaKupca.replace('Ć', 'C');
                aDrzavaKupca = aDrzavaKupca.replace('Č', 'C');
                aDrzavaKupca = aDrzavaKupca.replace('Š', 'S');
                aDrzavaKupca = aDrzavaKupca.replace('đ', 'd');
                aDrzavaKupca = aDrzavaKupca.replace('ž', 'z');
                aDrzavaKupca = aDrzavaKupca.replace('ć', 'c');
                aDrzavaKupca = aDrzavaKupca.replace('č', 'c');
                aDrzavaKupca = aDrzavaKupca.replace('š', 's');

                UnosFrame.dodajUslov("F_ID_KASE", 1);
                UnosFrame.dodajUslov("F_SIFRA_KUPCA", komtFiskSifra);
                UnosFrame.dodajUpis("F_NAZIV_KUPCA", aNazivKupca);
                UnosFrame.dodajUpis("F_ADR_A_KUPCA", aMestoKupca);
                UnosFrame.dodajUpis("F_ADR_B_KUPCA", aAdresaKupca);
                // The country goes into F_ADR_C_KUPCA only when ENTITET is INO.
                if (aData.getStringAtCol("ENTITET").equalsIgnoreCase("INO")) {
                    UnosFrame.dodajUpis("F_ADR_C_KUPCA", aDrzavaKupca);
                }
                UnosFrame.dodajUpis("F_IBO_KUPCA", aData.getStringAtCol("IDENTBROJ"));
                result = UnosFrame.insertTab(digit_baza + ".F_KUPCI");
            }
            UnosFrame.dodajUslov("F_ID_KASE", 1);
            UnosFrame.dodajUslov("F_RBR", aBrojRacuna);
            // Booking type: retail uses 0 for a positive total and 1 otherwise, wholesale uses 20
            // and 21; a zero total counts as the second kind. The item rows above used 1 for
            // retail and 2 for wholesale.
            UnosFrame.dodajUslov("TIPKNJIZENJA", aSklaVrstaM ? (aUkSaldo > 0 ? 0 : 1) : (aUkSaldo > 0 ? 20 : 21));
            // Footer text: with KORISNIK_NA_FISKALNU on, it has the label, a line break when the
            // user's name is longer than 19 characters, the name cut to 32, and the option
            // description when one is set. The thanks line with R: and the document number follows
            // in every case.
            String podnozje = "";
            if (Opcija.ukljuceno(Opcija.KORISNIK_NA_FISKALNU)) {
                podnozje += "Račun izdao: ";
                if (Procedure.kor_ime.trim().length() > 19) {
                    podnozje += "\n";
                }
                podnozje += TextUtil.padRight(Procedure.kor_ime.trim(), 32, " ").substring(0, 32).trim() + "\n";
                if (Opcija.opis(Opcija.KORISNIK_NA_FISKALNU).length() > 0) {
                    podnozje += TextUtil.padRight(Opcija.opis(Opcija.KORISNIK_NA_FISKALNU).trim(), 32, " ").substring(0, 32).trim() + "\n";
                }
            }
            podnozje += "Hvala na " + Nazivi.posjeti(false) + "!" + " R: " + aData.getStringAtCol("DOK");
            UnosFrame.dodajUpis("MEMO", podnozje);
            UnosFrame.dodajUpis("PRINTMEMO", 1);
            UnosFrame.dodajUpis("PRINTRACUN", 1);
            // A negative total also records the number of the receipt being refunded.
            if (aUkSaldo < 0) {
                UnosFrame.dodajUpis("F_REKL_BROJ", aBrojStornoRacuna);
            }
            UnosFrame.dodajUpis("F_SIFRA_KUPCA", aSklaVrstaM ? 0 : komtFiskSifra);
            // The F_SEMAFOR row is written after all item, payment and customer rows, and its
            // insert result is what this branch returns.
            result = UnosFrame.insertTab(digit_baza + ".F_SEMAFOR", false);
            if (result) {
                // Only wholesale documents start a fiscal-number poll here; retail documents are
                // just marked STAMPANO.
                if (!aSklaVrstaM) {
                    final int brdok = aBrojRacuna;
                    // Swing timer firing every 50 ms on the event thread. It stops after 30000 ms
                    // or on the first non-zero number found in F_LOG_RACUN.
                    final Timer timer = new Timer(50, null);
                    final int sec = (int) new Date().getTime();
                    final boolean fisk_di = fisk_digit;
                    ActionListener traziOdgovor = new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            int brojFisk = 0;
                            int secNow = (int) new Date().getTime();
                            if (secNow - sec > 30000) {
                                timer.stop();
                            }
                            // Looks up F_LOG_RACUN in digit_baza for this document; 0 means there
                            // is no log row yet.
                            brojFisk = vratiBrojFiskalnogRacuna(brdok, "", false, false, fisk_di, digit_baza, false);
                            if (brojFisk != 0) {
                                timer.stop();
                                if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")) {
                                    // BRFISK gets the fiscal number plus brfiskDod, or the
                                    // refunded receipt's number for a negative total. When aParams
                                    // has more than one element it must hold SKLAID, GODINA (when
                                    // viseGodina), VRPROM and ZBIRNI in that order; otherwise it
                                    // holds just ID.
                                    IzmjenaPoljaZaDokument.izmjeniPolje(saldoUk < 0 ? stornoRacun : brojFisk + brfiskDod, "PROMET", "BRFISK", aParams.size() > 1 ? (" where SKLAID = ? " + (Opcije.viseGodina ? " AND P.GODINA=? " : "") + " and VRPROM=?   and ZBIRNI=? ") : " where  ID=? ", aParams);
                                } else if (Opcije.aplikacija.equalsIgnoreCase("FAKT")) {
                                    IzmjenaPoljaZaDokument.izmjeniPolje(saldoUk < 0 ? stornoRacun : brojFisk + brfiskDod, "FAKT", "BRFISK", " where SKLAID = ?  AND (GODINA = ? )  AND (BRDOK = ? ) ", aParams);
                                }
                            }
                        }
                    };
                    timer.addActionListener(traziOdgovor);
                    timer.start();
                }
                // STAMPANO becomes D as soon as the semaphore insert succeeds, without waiting for
                // the fiscal number.
                if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")) {
                    IzmjenaPoljaZaDokument.izmjeniPolje("D", tabelaZaRobno, "STAMPANO", aParams.size() > 1 ? (" where SKLAID = ? " + (Opcije.viseGodina ? " AND P.GODINA=? " : "") + " and VRPROM=? and ZBIRNI=? ") : " where  ID=? ", aParams);
                } else if (Opcije.aplikacija.equalsIgnoreCase("FAKT")) {
                    IzmjenaPoljaZaDokument.izmjeniPolje("D", "FAKT", "STAMPANO", " where SKLAID = ?  AND (GODINA = ? )  AND (BRDOK = ? ) ", aParams);
                }
            }
            return result;
        } else {
            String nazivArtikla;
            PrintWriter out;
            // Footer step for file printers: only the first matching case below writes a footer,
            // and it is copied into the folder before the receipt is built.
            if (Opcija.ukljuceno(Opcija.KORISNIK_NA_FISKALNU)) {
                filename = new File("./podnozje.txt").getAbsolutePath();
                try {
                    out = TextPrinter.createPrintWriter(filename);
                    String podnozje = "Račun izdao: ";
                    // Printers other than fisk_fm and fisk_mp take V lines numbered +6 to +9,
                    // while those two take Q lines numbered 1 to 4. Each path writes four lines,
                    // filling the rest with blank lines. A user name over 19 characters gets its
                    // own line under the label.
                    if (!fisk_fm && !fisk_mp) {
                        if (Procedure.kor_ime.trim().length() > 19) {
                            out.println("V,1,______,_,__;+6" + podnozje);
                            out.println("V,1,______,_,__;+7" + TextUtil.padRight(Procedure.kor_ime.trim(), 32, " ").substring(0, 32).trim());
                            if (Opcija.opis(Opcija.KORISNIK_NA_FISKALNU).length() > 0) {
                                out.println("V,1,______,_,__;+8" + TextUtil.padRight(Opcija.opis(Opcija.KORISNIK_NA_FISKALNU).trim(), 32, " ").substring(0, 32).trim());
                                out.println("V,1,______,_,__;+9R: " + aData.getStringAtCol("DOK"));
                            } else {
                                out.println("V,1,______,_,__;+8R: " + aData.getStringAtCol("DOK"));
                                out.println("V,1,______,_,__;+9 ");
                            }
                        } else {
                            out.println("V,1,______,_,__;+6" + podnozje + Procedure.kor_ime.trim());
                            if (Opcija.opis(Opcija.KORISNIK_NA_FISKALNU).length() > 0) {
                                out.println("V,1,______,_,__;+7" + TextUtil.padRight(Opcija.opis(Opcija.KORISNIK_NA_FISKALNU).trim(), 32, " ").substring(0, 32).trim());
                                out.println("V,1,______,_,__;+8R: " + aData.getStringAtCol("DOK"));
                                out.println("V,1,______,_,__;+9 ");
                            } else {
                                out.println("V,1,______,_,__;+7R: " + aData.getStringAtCol("DOK"));
                                out.println("V,1,______,_,__;+8 ");
                                out.println("V,1,______,_,__;+9 ");
                            }
                        }
                    } else if (Procedure.kor_ime.trim().length() > 19) {
                        out.println("Q,1,______,_,__;1;" + podnozje);
                        out.println("Q,1,______,_,__;2;" + TextUtil.padRight(Procedure.kor_ime.trim(), 32, " ").substring(0, 32).trim());
                        if (Opcija.opis(Opcija.KORISNIK_NA_FISKALNU).length() > 0) {
                            out.println("Q,1,______,_,__;3;" + TextUtil.padRight(Opcija.opis(Opcija.KORISNIK_NA_FISKALNU).trim(), 32, " ").substring(0, 32).trim());
                            out.println("Q,1,______,_,__;4;R: " + aData.getStringAtCol("DOK"));
                        } else {
                            out.println("Q,1,______,_,__;3;R: " + aData.getStringAtCol("DOK"));
                            out.println("Q,1,______,_,__;4; ");
                        }
                    } else {
                        out.println("Q,1,______,_,__;1;" + podnozje + Procedure.kor_ime.trim());
                        if (Opcija.opis(Opcija.KORISNIK_NA_FISKALNU).length() > 0) {
                            out.println("Q,1,______,_,__;2;" + TextUtil.padRight(Opcija.opis(Opcija.KORISNIK_NA_FISKALNU).trim(), 32, " ").substring(0, 32).trim());
                            out.println("Q,1,______,_,__;3;R: " + aData.getStringAtCol("DOK"));
                            out.println("Q,1,______,_,__;4; ");
                        } else {
                            out.println("Q,1,______,_,__;2;R: " + aData.getStringAtCol("DOK"));
                            out.println("Q,1,______,_,__;3; ");
                            out.println("Q,1,______,_,__;4; ");
                        }
                    }
                    out.flush();
                    out.close();
                    SystemOut.println("fiskal111------------");
                    CopyFile.copyFile(filename, opcFiskalPutanja + "podnozje.inp");
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemOut.println("--------stampaPos1----");
                }
            } else if (fisk_kimtek) {
                try {
                    Writer writer = new StringWriter();
                    XmlWriter xmlwriter = new XmlWriter(writer);
                    // fisk_kimtek footer: an XML FOOTER with the invoice number from DOK, copied
                    // and then confirmed with a two-second pause.
                    PrintWriter out1 = TextPrinter.createPrintWriter("./footer.XML", "UTF-8");

                    xmlwriter.writeEntity("?xml");
                    xmlwriter.writeAttribute("version", "1.0");
                    xmlwriter.writeAttribute("encoding", "UTF-8");
                    xmlwriter.writeAttribute("standalone", "yes");
                    xmlwriter.endEntity("?");

                    xmlwriter.writeEntity("FOOTER");

                    xmlwriter.writeEntity("DATA");
                    xmlwriter.writeAttribute("TEXT", "Broj fakture: " + aData.getStringAtCol("DOK"));
                    xmlwriter.endEntity();

                    xmlwriter.endEntity("FOOTER");

                    xmlwriter.close();
                    out1.println(writer.toString());
                    out1.flush();
                    out1.close();
                    CopyFile.copyFile(new File("./footer.XML").getAbsolutePath(), opcFiskalPutanja + "footer.XML");
                    potvrdiKimtek(opcFiskalPutanja, true);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (fisk_datecs) {
                filename = new File("./podnozje.txt").getAbsolutePath();
                try {
                    out = TextPrinter.createPrintWriter(filename);
                    // fisk_datecs footer: three numbered lines around the receipt number, copied
                    // as podnozje.txt rather than .inp.
                    String podnozje = "Broj racuna: " + aBrojRacuna;
                    out.println("38,1,______,_,__;");
                    out.println("42,1,______,_,__;" + podnozje);
                    out.println("39,1,______,_,__;");
                    out.flush();
                    out.close();
                    SystemOut.println("fiskal111------------");
                    CopyFile.copyFile(filename, opcFiskalPutanja + "podnozje.txt");
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemOut.println("--------stampaPos1----");
                }
            } else if (Opcije.viseGodina) {
                filename = new File("./podnozje.txt").getAbsolutePath();
                try {
                    out = TextPrinter.createPrintWriter(filename);
                    String podnozje = "Broj racuna: " + aBrojRacuna;
                    if (fisk_fm) {
                        out.println("Q,1,______,_,__;1;" + podnozje);
                    } else {
                        out.println("V,1,______,_,__;+9" + podnozje);
                    }
                    out.flush();
                    out.close();
                    SystemOut.println("fiskal111------------");
                    CopyFile.copyFile(filename, opcFiskalPutanja + "podnozje.inp");
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemOut.println("--------stampaPos1----");
                }
            } else if (Opcije.kasa_rabat && aSklaVrstaM && !fisk_fm_rabat) {
                // Retail discount footer: IZNMALD and IZNOSRAB are summed over all lines, so
                // 120.00 and 15.50 give a Za naplatu sa popustom text ending in 104.5, cut to 32.
                // A zero discount writes a line holding one space into the same slot.
                double iznosRacuna = 0;
                double iznosRabata = 0;
                for (int i = 0; i < aData.getRowCount(); i++) {
                    iznosRacuna += aData.getDoubleAtCol(i, "IZNMALD");
                    iznosRabata += aData.getDoubleAtCol(i, "IZNOSRAB");
                }
                if (iznosRabata != 0) {
                    filename = new File("./podnozje.txt").getAbsolutePath();
                    try {
                        out = TextPrinter.createPrintWriter(filename);
                        if (fisk_fm) {
                            out.println("Q,1,______,_,__;1;" + TextUtil.padRight("Za naplatu sa popustom: " + NumberUtil.round(iznosRacuna - iznosRabata, 2), 32, " ").substring(0, 32).trim());
                        } else {
                            out.println("V,1,______,_,__;+9" + TextUtil.padRight("Za naplatu sa popustom: " + NumberUtil.round(iznosRacuna - iznosRabata, 2), 32, " ").substring(0, 32).trim());
                        }
                        out.flush();
                        out.close();
                        CopyFile.copyFile(filename, opcFiskalPutanja + "podnozje.inp");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    filename = new File("./podnozje.txt").getAbsolutePath();
                    try {
                        out = TextPrinter.createPrintWriter(filename);
                        if (fisk_fm) {
                            out.println("Q,1,______,_,__;1; ");
                        } else {
                            out.println("V,1,______,_,__;+9 ");
                        }
                        out.flush();
                        out.close();
                        CopyFile.copyFile(filename, opcFiskalPutanja + "podnozje.inp");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // Receipt step: each branch writes a local file whose path ends up in filename,
                // and that file is copied to the folder below.
                if (fisk_kimtek) {
                    try {
                        // Wholesale fisk_kimtek first sends the customer: clients.XML with the
                        // 13-character ident number and the name, address and town cut to 32, then
                        // a SET_CLIENT command with the same number. Each file is copied and
                        // confirmed with a two-second pause.
                        if (!aSklaVrstaM) {
                            Writer writer = new StringWriter();
                            XmlWriter xmlwriter = new XmlWriter(writer);
                            PrintWriter out1 = TextPrinter.createPrintWriter("./clients.XML", "UTF-8");

                            xmlwriter.writeEntity("?xml");
                            xmlwriter.writeAttribute("version", "1.0");
                            xmlwriter.writeAttribute("encoding", "UTF-8");
                            xmlwriter.writeAttribute("standalone", "yes");
                            xmlwriter.endEntity("?");

                            xmlwriter.writeEntity("CLIENTS");

                            xmlwriter.writeEntity("DATA");
                            xmlwriter.writeAttribute("IBK", TextUtil.padRight(aData.getStringAtCol("IDENTBROJ").trim(), 13, " ").substring(0, 13).trim());
                            xmlwriter.writeAttribute("NAME", TextUtil.padRight(aData.getStringAtCol("NAZIV_KOMT").trim(), 32, " ").substring(0, 32).trim());
                            xmlwriter.writeAttribute("ADDRESS", TextUtil.padRight(aData.getStringAtCol("ADRESA").trim(), 32, " ").substring(0, 32).trim());
                            xmlwriter.writeAttribute("TOWN", TextUtil.padRight(aData.getStringAtCol("MESTO").trim(), 32, " ").substring(0, 32).trim());
                            xmlwriter.endEntity();

                            xmlwriter.endEntity("CLIENTS");

                            xmlwriter.close();
                            out1.println(writer.toString());
                            out1.flush();
                            out1.close();
                            CopyFile.copyFile(new File("./clients.XML").getAbsolutePath(), opcFiskalPutanja + "clients.XML");
                            potvrdiKimtek(opcFiskalPutanja, true);

                            // The local name CMD_100000.XML is reused; each version is copied out
                            // before the next one overwrites it.
                            writer = new StringWriter();
                            xmlwriter = new XmlWriter(writer);
                            out1 = TextPrinter.createPrintWriter("./CMD_100000.XML", "UTF-8");

                            xmlwriter.writeEntity("?xml");
                            xmlwriter.writeAttribute("version", "1.0");
                            xmlwriter.writeAttribute("encoding", "UTF-8");
                            xmlwriter.writeAttribute("standalone", "yes");
                            xmlwriter.endEntity("?");

                            xmlwriter.writeEntity("COMMAND");

                            xmlwriter.writeEntity("DATA");
                            xmlwriter.writeAttribute("CMD", "SET_CLIENT");
                            xmlwriter.writeAttribute("NUM", TextUtil.padRight(aData.getStringAtCol("IDENTBROJ").trim(), 13, " ").substring(0, 13).trim());
                            xmlwriter.endEntity();

                            xmlwriter.endEntity("COMMAND");

                            xmlwriter.close();
                            out1.println(writer.toString());
                            out1.flush();
                            out1.close();
                            CopyFile.copyFile(new File("./CMD_100000.XML").getAbsolutePath(), opcFiskalPutanja + "CMD_100000.XML");
                            potvrdiKimtek(opcFiskalPutanja, true);
                        }
                        // A negative total sends REFUND_ON with the refunded receipt's number
                        // before the receipt itself; REFUND_OF follows after the receipt copy.
                        if (aUkSaldo < 0) {
                            Writer writer = new StringWriter();
                            XmlWriter xmlwriter = new XmlWriter(writer);
                            PrintWriter out1 = TextPrinter.createPrintWriter("./CMD_100000.XML", "UTF-8");

                            xmlwriter.writeEntity("?xml");
                            xmlwriter.writeAttribute("version", "1.0");
                            xmlwriter.writeAttribute("encoding", "UTF-8");
                            xmlwriter.writeAttribute("standalone", "yes");
                            xmlwriter.endEntity("?");

                            xmlwriter.writeEntity("COMMAND");

                            xmlwriter.writeEntity("DATA");
                            xmlwriter.writeAttribute("CMD", "REFUND_ON");
                            xmlwriter.writeAttribute("NUM", "" + aBrojStornoRacuna);
                            xmlwriter.endEntity();

                            xmlwriter.endEntity("COMMAND");

                            xmlwriter.close();
                            out1.println(writer.toString());
                            out1.flush();
                            out1.close();
                            CopyFile.copyFile(new File("./CMD_100000.XML").getAbsolutePath(), opcFiskalPutanja + "CMD_100000.XML");
                            potvrdiKimtek(opcFiskalPutanja, true);
                        }
                        // The fisk_kimtek receipt carries one summary line instead of items. Its
                        // price is the IZNMALD total, negated for a negative total, with amount 1.
                        // Its tax code is 1 or 3 depending on whether the IZPDV total is non-zero,
                        // or 0 outside VAT.
                        Map<String, Double> saldaKolona = vratiSaldoZaKolone(aData, new String[]{"IZNMALD", "IZPDV"});
                        Writer writer = new StringWriter();
                        XmlWriter xmlwriter = new XmlWriter(writer);
                        PrintWriter out1 = TextPrinter.createPrintWriter("./RCP_104500.XML", "UTF-8");

                        xmlwriter.writeEntity("?xml");
                        xmlwriter.writeAttribute("version", "1.0");
                        xmlwriter.writeAttribute("encoding", "UTF-8");
                        xmlwriter.writeAttribute("standalone", "yes");
                        xmlwriter.endEntity("?");
                        SystemOut.println("RCP_104500 1");
                        xmlwriter.writeEntity("RECEIPT");
                        SystemOut.println("RCP_104500 1a");
                        xmlwriter.writeEntity("DATA");
                        xmlwriter.writeAttribute("BCR", "1");
                        xmlwriter.writeAttribute("VAT", "" + (Procedure.pdv_preduzeca ? (saldaKolona.get("IZPDV") != 0 ? 1 : 3) : 0));
                        SystemOut.println("RCP_104500 1b");
                        xmlwriter.writeAttribute("MES", "1");
                        xmlwriter.writeAttribute("DEP", "1");
                        xmlwriter.writeAttribute("DSC", "Stavke po fakturi");
                        xmlwriter.writeAttribute("PRC", "" + NumberUtil.round(saldaKolona.get("IZNMALD") * (aUkSaldo < 0 ? -1 : 1), 2));
                        xmlwriter.writeAttribute("AMN", aUkSaldo < 0 ? "1" : "1");
                        xmlwriter.endEntity();
                        SystemOut.println("RCP_104500 2");
                        // Retail payments: one DATA per non-zero amount, with PAY 0 for
                        // aFiskGotovina, 3 for aFiskVirman, 2 for aFiskCek and 1 for aFiskKartica.
                        // Each amount is rounded to two places and negated for a negative total.
                        // Wholesale sends one PAY 3 with virman plus gotovina.
                        if (aSklaVrstaM) {
                            if (aFiskGotovina != 0) {
                                xmlwriter.writeEntity("DATA");
                                xmlwriter.writeAttribute("PAY", "0");
                                xmlwriter.writeAttribute("AMN", "" + NumberUtil.round(aFiskGotovina * (aUkSaldo < 0 ? -1 : 1), 2));
                                xmlwriter.endEntity();
                            }
                            if (aFiskVirman != 0) {
                                xmlwriter.writeEntity("DATA");
                                xmlwriter.writeAttribute("PAY", "3");
                                xmlwriter.writeAttribute("AMN", "" + NumberUtil.round(aFiskVirman * (aUkSaldo < 0 ? -1 : 1), 2));
                                xmlwriter.endEntity();
                            }
                            if (aFiskCek != 0) {
                                xmlwriter.writeEntity("DATA");
                                xmlwriter.writeAttribute("PAY", "2");
                                xmlwriter.writeAttribute("AMN", "" + NumberUtil.round(aFiskCek * (aUkSaldo < 0 ? -1 : 1), 2));
                                xmlwriter.endEntity();
                            }
                            if (aFiskKartica != 0) {
                                xmlwriter.writeEntity("DATA");
                                xmlwriter.writeAttribute("PAY", "1");
                                xmlwriter.writeAttribute("AMN", "" + NumberUtil.round(aFiskKartica * (aUkSaldo < 0 ? -1 : 1), 2));
                                xmlwriter.endEntity();
                            }
                        } else {
                            xmlwriter.writeEntity("DATA");
                            xmlwriter.writeAttribute("PAY", "3");
                            xmlwriter.writeAttribute("AMN", "" + NumberUtil.round((aFiskVirman + aFiskGotovina) * (aUkSaldo < 0 ? -1 : 1), 2));
                            xmlwriter.endEntity();
                        }

                        xmlwriter.endEntity("RECEIPT");

                        xmlwriter.close();
                        out1.println(writer.toString());
                        out1.flush();
                        out1.close();
                        SystemOut.println("RCP_104500 3");
                        filename = new File("./RCP_104500.XML").getAbsolutePath();

                    } catch (Exception e) {
                        // An error here ends the whole send with false, before any receipt copy;
                        // the footer was already copied.
                        System.err.println("GREŠKA KIMTEK ISPIS: " + e.getMessage());
                        return false;
                    }
                } else if (fisk_tr || fisk_tb) {
                    try {
                        Writer writer = new StringWriter();
                        XmlWriter xmlwriter = new XmlWriter(writer);
                        // fisk_tr and fisk_tb write sfr.xml for a positive total and srr.xml
                        // otherwise; the answer polled later has the same name under odgovori/.
                        filename = new File((aUkSaldo > 0 ? "./sfr.xml" : "./srr.xml")).getAbsolutePath();
                        PrintWriter out1 = TextPrinter.createPrintWriter(filename);

                        xmlwriter.writeEntity("?xml");
                        xmlwriter.writeAttribute("version", "1.0");
                        xmlwriter.writeAttribute("encoding", "utf-8");
                        xmlwriter.endEntity("?");

                        xmlwriter.writeEntity("RacunZahtjev");
                        xmlwriter.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                        xmlwriter.writeAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");

                        xmlwriter.writeEntity("BrojZahtjeva");
                        xmlwriter.writeText(aBrojRacuna + "");
                        xmlwriter.endEntity();

                        xmlwriter.writeEntity("VrstaZahtjeva");
                        // Request kind is 0 for a positive total and 2 for a negative one; a zero
                        // total gets 0 here but the srr.xml file name.
                        xmlwriter.writeText((aUkSaldo < 0 ? "2" : "0"));
                        xmlwriter.endEntity();

                        // The buyer block is written only for wholesale documents.
                        xmlwriter.writeEntity("NoviObjekat");
                        if (!aSklaVrstaM) {
                            String aNazivKupca = TextUtil.padRight(aData.getStringAtCol("NAZIV_KOMT").trim(), 32, " ").substring(0, 32).trim();
                            String aJibKupca = TextUtil.padRight(aData.getStringAtCol("IDENTBROJ").trim(), 32, " ").substring(0, 32).trim();
                            String aAdresaKupca = TextUtil.padRight(aData.getStringAtCol("ADRESA").trim(), 32, " ").substring(0, 32).trim();
                            String aMestoKupca = TextUtil.padRight(aData.getStringAtCol("MESTO").trim(), 32, " ").substring(0, 32).trim();

                            xmlwriter.writeEntity("Kupac");
                            xmlwriter.writeEntity("IDbroj");
                            xmlwriter.writeText(aJibKupca);
                            xmlwriter.endEntity();
                            xmlwriter.writeEntity("Naziv");
                            xmlwriter.writeText(aNazivKupca);
                            xmlwriter.endEntity();
                            xmlwriter.writeEntity("Adresa");
                            xmlwriter.writeText(aAdresaKupca);
                            xmlwriter.endEntity();
                            xmlwriter.writeEntity("Grad");
                            xmlwriter.writeText(aMestoKupca);
                            xmlwriter.endEntity();

                            xmlwriter.endEntity();  //end kupac
                        }
                        //Stavke racuna
                        xmlwriter.writeEntity("StavkeRacuna");
                        for (int i = 0; i < aData.getRowCount(); i++) {
                            if (Math.abs(aData.getDoubleAtCol(i, "MALCEN")) >= 0.01) {
                                xmlwriter.writeEntity("RacunStavka");

                                xmlwriter.writeEntity("artikal");

                                nazivArtikla = TextUtil.padRight((Opcija.ukljuceno(Opcija.SIFRA_U_NAZIVU) ? (opcija_katbroj ? aData.getStringAtCol(i, "KATBROJ").trim() + " " : aData.getStringAtCol(i, "SIFRAN").trim() + " ") : "") + aData.getStringAtCol(i, "ARTIKAL").trim(), brojZnakova, " ").substring(0, brojZnakova).trim();
                                nazivArtikla = nazivArtikla.replace('Đ', 'D');
                                nazivArtikla = nazivArtikla.replace('Ž', 'Z');
                                nazivArtikla = nazivArtikla.replace('Ć', 'C');
                                nazivArtikla = nazivArtikla.replace('Č', 'C');
                                nazivArtikla = nazivArtikla.replace('Š', 'S');
                                nazivArtikla = nazivArtikla.replace('đ', 'd');
                                nazivArtikla = nazivArtikla.replace('ž', 'z');
                                nazivArtikla = nazivArtikla.replace('ć', 'c');
                                nazivArtikla = nazivArtikla.replace('č', 'c');
                                nazivArtikla = nazivArtikla.replace('š', 's');
                                xmlwriter.writeEntity("Sifra");
                                xmlwriter.writeText(aData.getStringAtCol(i, "SIFRAN"));
                                xmlwriter.endEntity();
                                xmlwriter.writeEntity("Naziv");
                                xmlwriter.writeText(nazivArtikla);
                                xmlwriter.endEntity();
                                xmlwriter.writeEntity("JM");
                                xmlwriter.writeText(aData.getStringAtCol(i, "JM"));
                                xmlwriter.endEntity();
                                xmlwriter.writeEntity("Cijena");
                                xmlwriter.writeText(aData.getDoubleAtCol(i, "MALCEN") + "");
                                xmlwriter.endEntity();
                                // Stopa letter: A outside VAT; inside VAT, E for lines with IZPDV
                                // and K for lines without.
                                xmlwriter.writeEntity("Stopa");
                                xmlwriter.writeText(Procedure.pdv_preduzeca ? (aData.getDoubleAtCol(i, "IZPDV") != 0 ? "E" : "K") : "A");
                                xmlwriter.endEntity();
                                xmlwriter.writeEntity("Grupa");
                                xmlwriter.writeText("0");
                                xmlwriter.endEntity();
                                xmlwriter.writeEntity("PLU");
                                xmlwriter.writeText(aData.getStringAtCol(i, "SIFRAN"));
                                xmlwriter.endEntity();
                                xmlwriter.endEntity(); //end artikal
                                xmlwriter.writeEntity("Kolicina");
                                xmlwriter.writeText((aUkSaldo > 0 ? aData.getDoubleAtCol(i, "KOL") : -aData.getDoubleAtCol(i, "KOL")) + "");
                                xmlwriter.endEntity();
                                // Rabat is each line's RABVEL magnitude when the printer name
                                // contains RABAT, else 0.
                                xmlwriter.writeEntity("Rabat");
                                xmlwriter.writeText(fisk_rabat ? Math.abs(aData.getDoubleAtCol(i, "RABVEL")) + "" : "0");
                                xmlwriter.endEntity();
                                xmlwriter.endEntity();
                            }
                        }
                        xmlwriter.endEntity();
                        //Vrste placanja
                        xmlwriter.writeEntity("VrstePlacanja");
                        xmlwriter.writeEntity("VrstaPlacanja");
                        if (aSklaVrstaM) {
                            if (aFiskGotovina != 0) {
                                xmlwriter.writeEntity("Oznaka");
                                xmlwriter.writeText("Gotovina");
                                xmlwriter.endEntity();
                                xmlwriter.writeEntity("Iznos");
                                xmlwriter.writeText("0");
                                xmlwriter.endEntity();
                            }
                            if (aFiskVirman != 0) {
                                xmlwriter.writeEntity("Oznaka");
                                xmlwriter.writeText("Virman");
                                xmlwriter.endEntity();
                                xmlwriter.writeEntity("Iznos");
                                xmlwriter.writeText("0");
                                xmlwriter.endEntity();
                            }
                            if (aFiskCek != 0) {
                                xmlwriter.writeEntity("Oznaka");
                                xmlwriter.writeText("Cek");
                                xmlwriter.endEntity();
                                xmlwriter.writeEntity("Iznos");
                                xmlwriter.writeText("0");
                                xmlwriter.endEntity();
                            }
                            if (aFiskKartica != 0) {
                                xmlwriter.writeEntity("Oznaka");
                                xmlwriter.writeText("Kartica");
                                xmlwriter.endEntity();
                                xmlwriter.writeEntity("Iznos");
                                xmlwriter.writeText("0");
                                xmlwriter.endEntity();
                            }
                        } else {
                            xmlwriter.writeEntity("Oznaka");
                            xmlwriter.writeText("Virman");
                            xmlwriter.endEntity();
                            xmlwriter.writeEntity("Iznos");
                            xmlwriter.writeText("0");
                            xmlwriter.endEntity();
                        }
                        xmlwriter.endEntity();
                        xmlwriter.endEntity();
                        xmlwriter.writeEntity("Napomena");
                        xmlwriter.writeText("Hvala na " + Nazivi.posjeti(false) + "!" + " R: " + aData.getStringAtCol("DOK"));
                        xmlwriter.endEntity();
                        xmlwriter.writeEntity("BrojRacuna");
                        // BrojRacuna is the refunded receipt for a negative total and 0 otherwise.
                        xmlwriter.writeText(aUkSaldo < 0 ? (aBrojStornoRacuna + "") : "0");
                        xmlwriter.endEntity();

                        xmlwriter.endEntity();
                        xmlwriter.endEntity();

                        xmlwriter.close();
                        out1.println(writer.toString());
                        out1.flush();
                        out1.close();

                    } catch (Exception e) {
                        // Errors are logged, and the method still goes on to the copy step with
                        // whatever filename holds.
                        System.err.println("GRESKA TRING ISPIS: " + e.getMessage());
                    }
                } else if (fisk_datecs) {
                    // fisk_datecs layout in ./javapos.txt: two 107 lines per item, a 48 header, a
                    // 52 line per item, 51, the 53 payment lines, a 55 buyer line for wholesale
                    // and a closing 56.
                    filename = new File("./javapos.txt").getAbsolutePath();

                    out = TextPrinter.createPrintWriter(filename);

                    for (int i = 0; i < aData.getRowCount(); i++) {
                        nazivArtikla = TextUtil.padRight((Opcija.ukljuceno(Opcija.SIFRA_U_NAZIVU) ? (opcija_katbroj ? aData.getStringAtCol(i, "KATBROJ").trim() + " " : aData.getStringAtCol(i, "SIFRAN").trim() + " ") : "") + aData.getStringAtCol(i, "ARTIKAL").trim(), brojZnakova, " ").substring(0, brojZnakova).trim();
                        // Wholesale names starting with V get that first letter lower-cased.
                        if (!aSklaVrstaM && nazivArtikla.startsWith("V")) {
                            nazivArtikla = nazivArtikla.replaceFirst("V", "v");
                        }
                        // Retail without NA_FISKALNI_S maps the ten diacritic letters to the
                        // substitute characters below; otherwise they become plain letters.
                        if (!Opcija.ukljuceno(Opcija.NA_FISKALNI_S) && aSklaVrstaM) {
                            nazivArtikla = nazivArtikla.replace('Đ', 'Ú');
                            nazivArtikla = nazivArtikla.replace('Ž', 'Ű');
                            nazivArtikla = nazivArtikla.replace('Ć', 'Ü');
                            nazivArtikla = nazivArtikla.replace('Č', 'Ý');
                            nazivArtikla = nazivArtikla.replace('Š', 'Ţ');
                            nazivArtikla = nazivArtikla.replace('đ', 'ú');
                            nazivArtikla = nazivArtikla.replace('ž', 'ű');
                            nazivArtikla = nazivArtikla.replace('ć', 'ü');
                            nazivArtikla = nazivArtikla.replace('č', 'ý');
                            nazivArtikla = nazivArtikla.replace('š', 'ţ');
                        } else {
                            nazivArtikla = nazivArtikla.replace('Đ', 'D');
                            nazivArtikla = nazivArtikla.replace('Ž', 'Z');
                            nazivArtikla = nazivArtikla.replace('Ć', 'C');
                            nazivArtikla = nazivArtikla.replace('Č', 'C');
                            nazivArtikla = nazivArtikla.replace('Š', 'S');
                            nazivArtikla = nazivArtikla.replace('đ', 'd');
                            nazivArtikla = nazivArtikla.replace('ž', 'z');
                            nazivArtikla = nazivArtikla.replace('ć', 'c');
                            nazivArtikla = nazivArtikla.replace('č', 'c');
                            nazivArtikla = nazivArtikla.replace('š', 's');
                        }
                        out.print("107");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.print(';');
                        out.print("2");
                        out.print(';');
                        // Tax code 1 outside VAT; inside VAT, 2 for lines with IZPDV and 4 for
                        // lines without.
                        out.print(Procedure.pdv_preduzeca ? (aData.getDoubleAtCol(i, "IZPDV") != 0 ? 2 : 4) : 1);
                        out.print(';');
                        out.print(Opcija.ukljuceno(Opcija.NA_FISKALNI_ID) ? aData.getIntAtCol(i, "ID") : aData.getIntAtCol(i, "SIFRAN"));
                        out.print(';');
                        out.print(aData.getDoubleAtCol(i, "MALCEN"));
                        out.print(';');
                        out.print(nazivArtikla);
                        out.println(';');

                        out.print("107");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.print(';');
                        out.print("4");
                        out.print(';');
                        out.print(Opcija.ukljuceno(Opcija.NA_FISKALNI_ID) ? aData.getIntAtCol(i, "ID") : aData.getIntAtCol(i, "SIFRAN"));
                        out.print(';');
                        out.print(aData.getDoubleAtCol(i, "MALCEN"));
                        out.print(';');
                        out.println(";");
                    }
                    out.print("48");
                    out.print(',');
                    out.print("1");
                    out.print(',');
                    out.print("______,_,__");
                    out.print(';');
                    out.print(iosaBroj);
                    out.print(';');
                    out.print("1");
                    out.print(';');
                    out.print("0000");
                    out.print(';');
                    out.print(";");
                    // The header carries the refunded receipt's number only for a negative total.
                    out.print(aUkSaldo < 0 ? aBrojStornoRacuna : "");
                    out.println(";");

                    for (int i = 0; i < aData.getRowCount(); i++) {
                        out.print("52");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.print(';');
                        out.print(Opcija.ukljuceno(Opcija.NA_FISKALNI_ID) ? aData.getIntAtCol(i, "ID") : aData.getIntAtCol(i, "SIFRAN"));
                        out.print(';');
                        // The quantity is sent as its magnitude; the sign of the total shows only
                        // in the header and payment lines.
                        out.print(Math.abs(aData.getDoubleAtCol(i, "KOL")));
                        out.print(';');
                        // A positive RABVEL is sent with a minus sign; zero or negative adds
                        // nothing to the field.
                        if (aData.getDoubleAtCol(i, "RABVEL") > 0) {
                            out.print(("-" + Math.abs(aData.getDoubleAtCol(i, "RABVEL"))));
                        }
                        out.println(';');
                    }
                    out.print("51");
                    out.print(',');
                    out.print("1");
                    out.print(',');
                    out.print("______,_,__");
                    out.println(';');
                    // Retail sale: one 53 line per positive amount, coded 0 for aFiskGotovina, 3
                    // virman, 2 cek and 1 kartica. Retail refund: one empty 53. Wholesale: 53 with
                    // code 3 and the total for a sale, empty for a refund.
                    if (aSklaVrstaM) {
                        if (aUkSaldo > 0) {
                            if (aFiskGotovina > 0) {
                                out.print("53");
                                out.print(',');
                                out.print("1");
                                out.print(',');
                                out.print("______,_,__");
                                out.print(';');
                                out.print("0");
                                out.print(';');
                                out.print(aFiskGotovina);
                                out.println(";");
                            }

                            if (aFiskVirman > 0) {
                                out.print("53");
                                out.print(',');
                                out.print("1");
                                out.print(',');
                                out.print("______,_,__");
                                out.print(';');
                                out.print("3");
                                out.print(';');
                                out.print(aFiskVirman);
                                out.println(";");
                            }
                            if (aFiskCek > 0) {
                                out.print("53");
                                out.print(',');
                                out.print("1");
                                out.print(',');
                                out.print("______,_,__");
                                out.print(';');
                                out.print("2");
                                out.print(';');
                                out.print(aFiskCek);
                                out.println(";");
                            }
                            if (aFiskKartica > 0) {
                                out.print("53");
                                out.print(',');
                                out.print("1");
                                out.print(',');
                                out.print("______,_,__");
                                out.print(';');
                                out.print("1");
                                out.print(';');
                                out.print(aFiskKartica);
                                out.println(";");
                            }
                        } else {
                            out.print("53");
                            out.print(',');
                            out.print("1");
                            out.print(',');
                            out.print("______,_,__");
                            out.print(';');
                            out.print(";");
                            out.println(";");
                        }
                    } else {
                        out.print("53");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.print(';');
                        out.print((aUkSaldo > 0 ? "3" : ""));
                        out.print(';');
                        out.print((aUkSaldo > 0 ? aUkSaldo : ""));
                        out.println(";");
                    }
                    if (!aSklaVrstaM) {
                        String aNazivKupca = TextUtil.padRight(aData.getStringAtCol("NAZIV_KOMT").trim(), 32, " ").substring(0, 32).trim();
                        String aMestoKupca = TextUtil.padRight(aData.getStringAtCol("MESTO").trim(), 32, " ").substring(0, 32).trim();
                        String aAdresaKupca = TextUtil.padRight(aData.getStringAtCol("ADRESA").trim(), 32, " ").substring(0, 32).trim();
                        aNazivKupca = aNazivKupca.replace('Đ', 'D');
                        aNazivKupca = aNazivKupca.replace('Ž', 'Z');
                        aNazivKupca = aNazivKupca.replace('Ć', 'C');
                        aNazivKupca = aNazivKupca.replace('Č', 'C');
                        aNazivKupca = aNazivKupca.replace('Š', 'S');
                        aNazivKupca = aNazivKupca.replace('đ', 'd');
                        aNazivKupca = aNazivKupca.replace('ž', 'z');
                        aNazivKupca = aNazivKupca.replace('ć', 'c');
                        aNazivKupca = aNazivKupca.replace('č', 'c');
                        aNazivKupca = aNazivKupca.replace('š', 's');
                        aMestoKupca = aMestoKupca.replace('Đ', 'D');
                        aMestoKupca = aMestoKupca.replace('Ž', 'Z');
                        aMestoKupca = aMestoKupca.replace('Ć', 'C');
                        aMestoKupca = aMestoKupca.replace('Č', 'C');
                        aMestoKupca = aMestoKupca.replace('Š', 'S');
                        aMestoKupca = aMestoKupca.replace('đ', 'd');
                        aMestoKupca = aMestoKupca.replace('ž', 'z');
                        aMestoKupca = aMestoKupca.replace('ć', 'c');
                        aMestoKupca = aMestoKupca.replace('č', 'c');
                        aMestoKupca = aMestoKupca.replace('š', 's');
                        aAdresaKupca = aAdresaKupca.replace('Đ', 'D');
                        aAdresaKupca = aAdresaKupca.replace('Ž', 'Z');
                        aAdresaKupca = aAdresaKupca.replace('Ć', 'C');
                        aAdresaKupca = aAdresaKupca.replace('Č', 'C');
                        aAdresaKupca = aAdresaKupca.replace('Š', 'S');
                        aAdresaKupca = aAdresaKupca.replace('đ', 'd');
                        aAdresaKupca = aAdresaKupca.replace('ž', 'z');
                        aAdresaKupca = aAdresaKupca.replace('ć', 'c');
                        aAdresaKupca = aAdresaKupca.replace('č', 'c');
                        aAdresaKupca = aAdresaKupca.replace('š', 's');
                        out.print("55");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.print(';');
                        out.print(aData.getStringAtCol("IDENTBROJ"));
                        out.print(';');
                        out.print(aNazivKupca);
                        out.print(';');
                        out.print(aAdresaKupca);
                        out.print(';');
                        out.print(aMestoKupca);
                        out.print(';');
                        out.print(";");
                        out.print(";");
                        out.println(";");
                    }
                    out.print("56");
                    out.print(',');
                    out.print("1");
                    out.print(',');
                    out.print("______,_,__");
                    out.println(";");
                    out.flush();
                    out.close();

                } else if (!fisk_galeb) {

                    // Default text layout in ./javapos.txt for the remaining printers: an optional
                    // K buyer line, one S line per item, then T or V payment lines.
                    filename = new File("./javapos.txt").getAbsolutePath();

                    out = TextPrinter.createPrintWriter(filename);
                    // Wholesale gets a K line with the refund number when the total is negative,
                    // then ident, name, address and town. A retail refund gets a K line with only
                    // the refund number.
                    if (!aSklaVrstaM) {
                        String aNazivKupca = TextUtil.padRight(aData.getStringAtCol("NAZIV_KOMT").trim(), 32, " ").substring(0, 32).trim();
                        String aMestoKupca = TextUtil.padRight(aData.getStringAtCol("MESTO").trim(), 32, " ").substring(0, 32).trim();
                        String aAdresaKupca = TextUtil.padRight(aData.getStringAtCol("ADRESA").trim(), 32, " ").substring(0, 32).trim();
                        aNazivKupca = aNazivKupca.replace('Đ', 'D');
                        aNazivKupca = aNazivKupca.replace('Ž', 'Z');
                        aNazivKupca = aNazivKupca.replace('Ć', 'C');
                        aNazivKupca = aNazivKupca.replace('Č', 'C');
                        aNazivKupca = aNazivKupca.replace('Š', 'S');
                        aNazivKupca = aNazivKupca.replace('đ', 'd');
                        aNazivKupca = aNazivKupca.replace('ž', 'z');
                        aNazivKupca = aNazivKupca.replace('ć', 'c');
                        aNazivKupca = aNazivKupca.replace('č', 'c');
                        aNazivKupca = aNazivKupca.replace('š', 's');
                        aMestoKupca = aMestoKupca.replace('Đ', 'D');
                        aMestoKupca = aMestoKupca.replace('Ž', 'Z');
                        aMestoKupca = aMestoKupca.replace('Ć', 'C');
                        aMestoKupca = aMestoKupca.replace('Č', 'C');
                        aMestoKupca = aMestoKupca.replace('Š', 'S');
                        aMestoKupca = aMestoKupca.replace('đ', 'd');
                        aMestoKupca = aMestoKupca.replace('ž', 'z');
                        aMestoKupca = aMestoKupca.replace('ć', 'c');
                        aMestoKupca = aMestoKupca.replace('č', 'c');
                        aMestoKupca = aMestoKupca.replace('š', 's');
                        aAdresaKupca = aAdresaKupca.replace('Đ', 'D');
                        aAdresaKupca = aAdresaKupca.replace('Ž', 'Z');
                        aAdresaKupca = aAdresaKupca.replace('Ć', 'C');
                        aAdresaKupca = aAdresaKupca.replace('Č', 'C');
                        aAdresaKupca = aAdresaKupca.replace('Š', 'S');
                        aAdresaKupca = aAdresaKupca.replace('đ', 'd');
                        aAdresaKupca = aAdresaKupca.replace('ž', 'z');
                        aAdresaKupca = aAdresaKupca.replace('ć', 'c');
                        aAdresaKupca = aAdresaKupca.replace('č', 'c');
                        aAdresaKupca = aAdresaKupca.replace('š', 's');
                        out.print("K");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.print(';');

                        if (aUkSaldo < 0) {
                            out.print(aBrojStornoRacuna);
                        }
                        out.print(';');
                        out.print(';');
                        out.print(';');
                        out.print(aData.getStringAtCol("IDENTBROJ"));
                        out.print(';');
                        out.print(aNazivKupca);
                        out.print(';');
                        out.print(';');
                        out.print(aAdresaKupca);
                        out.print(';');
                        out.println(aMestoKupca);
                    } else if (aUkSaldo < 0) {
                        out.print("K");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.print(';');
                        out.println(aBrojStornoRacuna);
                    }

                    for (int i = 0; i < aData.getRowCount(); i++) {
                        if (Math.abs(aData.getDoubleAtCol(i, "MALCEN")) >= 0.01) {
                            out.print("S");
                            out.print(',');
                            out.print("1");
                            out.print(',');
                            out.print("______,_,__");
                            out.print(';');
                            nazivArtikla = TextUtil.padRight((Opcija.ukljuceno(Opcija.SIFRA_U_NAZIVU) ? (opcija_katbroj ? aData.getStringAtCol(i, "KATBROJ").trim() + " " : aData.getStringAtCol(i, "SIFRAN").trim() + " ") : "") + aData.getStringAtCol(i, "ARTIKAL").trim(), brojZnakova, " ").substring(0, brojZnakova).trim();
                            if (!aSklaVrstaM && nazivArtikla.startsWith("V")) {
                                nazivArtikla = nazivArtikla.replaceFirst("V", "v");
                            }
                            if (!Opcija.ukljuceno(Opcija.NA_FISKALNI_S) && aSklaVrstaM) {
                                nazivArtikla = nazivArtikla.replace('Đ', 'Ú');
                                nazivArtikla = nazivArtikla.replace('Ž', 'Ű');
                                nazivArtikla = nazivArtikla.replace('Ć', 'Ü');
                                nazivArtikla = nazivArtikla.replace('Č', 'Ý');
                                nazivArtikla = nazivArtikla.replace('Š', 'Ţ');
                                nazivArtikla = nazivArtikla.replace('đ', 'ú');
                                nazivArtikla = nazivArtikla.replace('ž', 'ű');
                                nazivArtikla = nazivArtikla.replace('ć', 'ü');
                                nazivArtikla = nazivArtikla.replace('č', 'ý');
                                nazivArtikla = nazivArtikla.replace('š', 'ţ');
                            } else {
                                nazivArtikla = nazivArtikla.replace('Đ', 'D');
                                nazivArtikla = nazivArtikla.replace('Ž', 'Z');
                                nazivArtikla = nazivArtikla.replace('Ć', 'C');
                                nazivArtikla = nazivArtikla.replace('Č', 'C');
                                nazivArtikla = nazivArtikla.replace('Š', 'S');
                                nazivArtikla = nazivArtikla.replace('đ', 'd');
                                nazivArtikla = nazivArtikla.replace('ž', 'z');
                                nazivArtikla = nazivArtikla.replace('ć', 'c');
                                nazivArtikla = nazivArtikla.replace('č', 'c');
                                nazivArtikla = nazivArtikla.replace('š', 's');
                            }
                            out.print(nazivArtikla);
                            out.print(';');
                            out.print(aData.getDoubleAtCol(i, "MALCEN"));
                            out.print(';');
                            // S line fields: name; price; signed quantity; 1; 1; tax code 2, 4 or
                            // 1; 0; item code.
                            out.print(aUkSaldo > 0 ? aData.getDoubleAtCol(i, "KOL") : -aData.getDoubleAtCol(i, "KOL"));
                            out.print(';');
                            out.print("1");
                            out.print(';');
                            out.print("1");
                            out.print(';');
                            out.print(Procedure.pdv_preduzeca ? (aData.getDoubleAtCol(i, "IZPDV") != 0 ? 2 : 4) : 1);
                            out.print(';');
                            out.print("0");
                            out.print(';');
                            out.print(Opcija.ukljuceno(Opcija.NA_FISKALNI_ID) ? aData.getIntAtCol(i, "ID") : aData.getIntAtCol(i, "SIFRAN"));
                            // A discount field is added for wholesale, or for fisk_fm_rabat when
                            // Opcije.rabat_cena is off (&& binds before ||). Printers other than
                            // fisk_fm get an extra empty field first. fisk_fm_rabat sends RABVEL
                            // and the others IZNOSRAB, both as magnitudes.
                            if (!aSklaVrstaM || fisk_fm_rabat && !Opcije.rabat_cena) {
                                out.print(';');
                                if (!fisk_fm) {
                                    out.print(';');
                                }
                                if (fisk_fm_rabat) {
                                    out.println(Math.abs(aData.getDoubleAtCol(i, "RABVEL")));
                                } else {
                                    out.println(Math.abs(aData.getDoubleAtCol(i, "IZNOSRAB")));
                                }
                            } else {
                                out.println(";");
                            }
                        }
                    }
                    // Retail sale: one T line per positive amount, coded 0 gotovina, 3 virman, 2
                    // cek, 1 kartica. Retail refund: T 0 for gotovina, while virman, cek and
                    // kartica become V lines, with the amount for fisk_mp and a fixed two-line
                    // pair otherwise.
                    if (aSklaVrstaM) {
                        if (aUkSaldo > 0) {
                            if (aFiskGotovina > 0) {
                                out.print("T");
                                out.print(',');
                                out.print("1");
                                out.print(',');
                                out.print("______,_,__");
                                out.print(';');
                                out.print("0");
                                out.print(';');
                                out.print(aFiskGotovina);
                                out.println(";;;;");
                            }
                            if (aFiskVirman > 0) {
                                out.print("T");
                                out.print(',');
                                out.print("1");
                                out.print(',');
                                out.print("______,_,__");
                                out.print(';');
                                out.print("3");
                                out.print(';');
                                out.print(aFiskVirman);
                                out.println(";;;;");
                            }
                            if (aFiskCek > 0) {
                                out.print("T");
                                out.print(',');
                                out.print("1");
                                out.print(',');
                                out.print("______,_,__");
                                out.print(';');
                                out.print("2");
                                out.print(';');
                                out.print(aFiskCek);
                                out.println(";;;;");
                            }
                            if (aFiskKartica > 0) {
                                out.print("T");
                                out.print(',');
                                out.print("1");
                                out.print(',');
                                out.print("______,_,__");
                                out.print(';');
                                out.print("1");
                                out.print(';');
                                out.print(aFiskKartica);
                                out.println(";;;;");
                            }
                        } else {
                            if (aFiskGotovina != 0) {
                                out.print("T");
                                out.print(',');
                                out.print("1");
                                out.print(',');
                                out.print("______,_,__");
                                out.print(';');
                                out.println("0");
                            }
                            if (aFiskVirman != 0) {
                                if (fisk_mp) {
                                    out.println("V,1,______,_,__;3;" + aFiskVirman + ";");
                                } else {
                                    out.println("V,1,______,_,__;5V0.01");
                                    out.println("V,1,______,_,__;8");
                                }
                            }
                            if (aFiskCek != 0) {
                                if (fisk_mp) {
                                    out.println("V,1,______,_,__;2;" + aFiskCek + ";");
                                } else {
                                    out.println("V,1,______,_,__;5C0.01");
                                    out.println("V,1,______,_,__;8");
                                }
                            }
                            if (aFiskKartica != 0) {
                                if (fisk_mp) {
                                    out.println("V,1,______,_,__;1;" + aFiskKartica + ";");
                                } else {
                                    out.println("V,1,______,_,__;5D0.01");
                                    out.println("V,1,______,_,__;8");
                                }
                            }
                        }
                    } else if (fisk_fm && aUkSaldo > 0) {
                        out.print("T");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.print(';');
                        out.print("3");
                        out.print(';');
                        out.print(aFiskVirman + aFiskGotovina);
                        out.println(";;;;");
                    } else if (fisk_fm && aUkSaldo < 0) {
                        out.print("T");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.print(';');
                        out.println("0");
                    } else {
                        out.print("T");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.println(';');
                    }
                    out.flush();
                    out.close();
                } else {
                    // fisk_galeb layout in ./javapos.csv: item rows of code, tax code, quoted
                    // name, price and signed quantity, then KRAJBONA and keyword rows of five
                    // comma-separated fields each.
                    filename = new File("./javapos.csv").getAbsolutePath();

                    out = TextPrinter.createPrintWriter(filename);

                    for (int i = 0; i < aData.getRowCount(); i++) {
                        //----------------------stavke  
                        if (Math.abs(aData.getDoubleAtCol(i, "MALCEN")) >= 0.01) {
                            out.print(Opcija.ukljuceno(Opcija.NA_FISKALNI_ID) ? aData.getIntAtCol(i, "ID") : aData.getIntAtCol(i, "SIFRAN"));
                            out.print(',');
                            // Tax code 0 outside VAT; inside VAT, 1 for lines with IZPDV and 3 for
                            // lines without.
                            out.print(Procedure.pdv_preduzeca ? (aData.getDoubleAtCol(i, "IZPDV") != 0 ? 1 : 3) : 0);
                            out.print(',');
                            nazivArtikla = TextUtil.padRight((Opcija.ukljuceno(Opcija.SIFRA_U_NAZIVU) ? (opcija_katbroj ? aData.getStringAtCol(i, "KATBROJ").trim() + " " : aData.getStringAtCol(i, "SIFRAN").trim() + " ") : "") + aData.getStringAtCol(i, "ARTIKAL").trim(), brojZnakova, " ").substring(0, brojZnakova).trim();
                            nazivArtikla = nazivArtikla.replace('Đ', 'Ú');
                            nazivArtikla = nazivArtikla.replace('Ž', 'Ű');
                            nazivArtikla = nazivArtikla.replace('Ć', 'Ü');
                            nazivArtikla = nazivArtikla.replace('Č', 'Ý');
                            nazivArtikla = nazivArtikla.replace('Š', 'Ţ');
                            nazivArtikla = nazivArtikla.replace('đ', 'ú');
                            nazivArtikla = nazivArtikla.replace('ž', 'ű');
                            nazivArtikla = nazivArtikla.replace('ć', 'ü');
                            nazivArtikla = nazivArtikla.replace('č', 'ý');
                            nazivArtikla = nazivArtikla.replace('š', 'ţ');
                            out.print("\"" + nazivArtikla + "\"");
                            out.print(',');
                            out.print(aData.getDoubleAtCol(i, "MALCEN"));
                            out.print(',');
                            out.println(aUkSaldo > 0 ? aData.getDoubleAtCol(i, "KOL") : -aData.getDoubleAtCol(i, "KOL"));
                        }
                    }
                    //----------------------krajbona
                    out.print("KRAJBONA");
                    out.print(',');
                    out.print(0);
                    out.print(',');
                    out.print(0);
                    out.print(',');
                    out.print(0);
                    out.print(',');
                    out.println(0);

                    // A zero total writes no payment rows. PAY_1 is cek, PAY_2 kartica, PAY_3
                    // gotovina and PAY_4 virman. A sale sends the amount, and a refund sends 0.01
                    // for each non-zero one.
                    if (aUkSaldo != 0) {
                        if (aFiskCek != 0) {
                            out.print("PAY_1");
                            out.print(',');
                            out.print(0);
                            out.print(',');
                            out.print(0);
                            out.print(',');
                            out.print((aUkSaldo > 0 ? aFiskCek : 0.01));
                            out.print(',');
                            out.println(0);
                        }

                        if (aFiskKartica != 0) {
                            out.print("PAY_2");
                            out.print(',');
                            out.print(0);
                            out.print(',');
                            out.print(0);
                            out.print(',');
                            out.print((aUkSaldo > 0 ? aFiskKartica : 0.01));
                            out.print(',');
                            out.println(0);
                        }
                        if (aFiskGotovina != 0) {
                            out.print("PAY_3");
                            out.print(',');
                            out.print(0);
                            out.print(',');
                            out.print(0);
                            out.print(',');
                            out.print((aUkSaldo > 0 ? aFiskGotovina : 0.01));
                            out.print(',');
                            out.println(0);
                        }
                        if (aFiskVirman != 0) {
                            out.print("PAY_4");
                            out.print(',');
                            out.print(0);
                            out.print(',');
                            out.print(0);
                            out.print(',');
                            out.print((aUkSaldo > 0 ? aFiskVirman : 0.01));
                            out.print(',');
                            out.println(0);
                        }
                    }
                    out.print("USR_ID");
                    out.print(',');
                    out.print(0);
                    out.print(',');
                    // User code zero-padded to four digits, so 7 gives 0007.
                    out.print(TextUtil.padLeft(sifra_korisnika + "", 4, "0"));
                    out.print(',');
                    out.print(0);
                    out.print(',');
                    out.println(0);

                    out.print("USR_NAME");
                    out.print(',');
                    out.print(0);
                    out.print(',');
                    out.print("\"" + naziv_korisnika + "\"");
                    out.print(',');
                    out.print(0);
                    out.print(',');
                    out.println(0);

                    out.print("CMD159");
                    out.print(',');
                    out.print(0);
                    out.print(',');
                    out.print("\"Hvala na " + Nazivi.posjeti(false) + "!" + "\"");
                    out.print(',');
                    out.print(0);
                    out.print(',');
                    out.println(0);

                    // REK_BROJ with the refunded receipt's number is written only for a negative
                    // total.
                    if (aUkSaldo < 0) {
                        out.print("REK_BROJ");
                        out.print(',');
                        out.print(0);
                        out.print(',');
                        out.print(aBrojStornoRacuna);
                        out.print(',');
                        out.print(0);
                        out.print(',');
                        out.println(0);
                    }
                    out.flush();
                    out.close();
                }
                SystemOut.println("fiskal?------------");
                // The folder is checked only now, after the local receipt was built; a missing
                // folder returns false without copying. Footer files were already copied above
                // regardless.
                boolean fileExists = new File(opcFiskalPutanja).exists();
                if (!fileExists) {
                    SystemOut.println("-------!Procedure.naStampacFisk***opcFiskalPutanja*--ne postoji--" + opcFiskalPutanja);
                    return false;
                }
                // Destination name starts with a prefix: ABC_ or REK_ for fisk_galeb, RCP_ or
                // RCP__REK_ for fisk_kimtek, sfr. or srr. for fisk_tr/fisk_tb, else Prodaja,
                // ProdajaVP or Storno plus the short computer name. Then come the receipt number
                // in 9 digits, aSifras in 3, year, month, day, and hours, minutes and seconds each
                // plus one. A wholesale sale from KASA, receipt 123, aSifras 5 at 14:05:09 gives
                // ProdajaVPKASA000000123005, the date, 150610, .inp.
                String prodajaw = opcFiskalPutanja + (fisk_galeb ? (aUkSaldo > 0 ? "ABC_" : "REK_") : (fisk_kimtek ? "RCP_" + (aUkSaldo > 0 ? "" : "_REK_") : (fisk_tr || fisk_tb ? (aUkSaldo > 0 ? "sfr." : "srr.") : (aUkSaldo > 0 ? (aSklaVrstaM ? "Prodaja" : "ProdajaVP") : (aSklaVrstaM ? "Storno" : "Storno")) + comp))) + NumberUtil.formatNumber(aBrojRacuna, "000000000") + NumberUtil.formatNumber(aSifras, "000") + NumberUtil.formatNumber(datumw.getYear() + 1900, "00") + NumberUtil.formatNumber(datumw.getMonth() + 1, "00") + NumberUtil.formatNumber(datumw.getDate(), "00") + NumberUtil.formatNumber(datumw.getHours() + 1, "00") + NumberUtil.formatNumber(datumw.getMinutes() + 1, "00") + NumberUtil.formatNumber(datumw.getSeconds() + 1, "00") + (fisk_galeb ? ".csv" : (fisk_kimtek || fisk_tr || fisk_tb ? ".XML" : fisk_datecs ? ".txt" : ".inp"));
                SystemOut.println("fiskal------------");
                // Everything after depends on the copy: a failed copy leaves result false, starts
                // no poll and marks nothing.
                boolean copy = CopyFile.copyFile(filename, prodajaw);
                if (copy) {
                    if (fisk_kimtek) {
                        potvrdiKimtek(opcFiskalPutanja, true);
                    }
                    SystemOut.println("(!aSklaVrstaM && !fisk_galeb  && !fisk_kimtek) || fisk_hibrid || fisk_mp || fisk_tr || fisk_tb------------" + ((!aSklaVrstaM && !fisk_galeb && !fisk_kimtek) || fisk_hibrid || fisk_mp || fisk_tr || fisk_tb));
                    // Polling starts for wholesale documents on any type other than fisk_galeb and
                    // fisk_kimtek. It also starts for fisk_hibrid, fisk_mp, fisk_tr and fisk_tb
                    // documents of both kinds.
                    if ((!aSklaVrstaM && !fisk_galeb && !fisk_kimtek) || fisk_hibrid || fisk_mp || fisk_tr || fisk_tb) {
                        SystemOut.println("fiskal???------------");
                        final int brdok = aBrojRacuna;
                        final boolean fisk_tring = fisk_tr || fisk_tb;
                        final boolean fisk_da = fisk_datecs;
                        final boolean fisk_di = fisk_digit;
                        final boolean storno = aUkSaldo < 0;
                        // fisk_tr/fisk_tb read their answer from odgovori/ under the folder, with
                        // the same file name; the other types read the copied receipt file itself.
                        final String fajlOdgovora = fisk_tring ? opcFiskalPutanja + "odgovori/" + prodajaw.substring(opcFiskalPutanja.length()) : prodajaw;
                        SystemOut.println("fajlOdgovora???------------" + fajlOdgovora);
                        // Runs every 50 ms. After 600000 ms the timer stops and the file is
                        // deleted when brisiFajl is set. An existing file is parsed; a non-zero
                        // number stops the timer, is stored in BRFISK as in the fisk_digit branch,
                        // and the file is deleted when brisiFajl is set. A missing file stops
                        // polling at once, except for fisk_tr/fisk_tb and fisk_datecs, which keep
                        // waiting for it.
                        final Timer timer = new Timer(50, null);
                        final int sec = (int) new Date().getTime();
                        // polls for the printer's answer file and stores the fiscal number
                        ActionListener traziOdgovor = new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                File file = new File(fajlOdgovora);
                                int brojFisk = 0;
                                int secNow = (int) new Date().getTime();
                                if (secNow - sec > 600000) {
                                    timer.stop();
                                    if (file.exists() && brisiFajl) {
                                        file.delete();
                                    }
                                }
                                if (file.exists()) {
                                    brojFisk = vratiBrojFiskalnogRacuna(brdok, fajlOdgovora, fisk_tring, fisk_da, fisk_di, "", storno);
                                }
                                if (file.exists() && brojFisk != 0) {
                                    timer.stop();
                                    if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")) {
                                        IzmjenaPoljaZaDokument.izmjeniPolje(saldoUk < 0 ? stornoRacun : brojFisk + brfiskDod, "PROMET", "BRFISK", aParams.size() > 1 ? (" where SKLAID = ? " + (Opcije.viseGodina ? " AND P.GODINA=? " : "") + " and VRPROM=? and ZBIRNI=? ") : " where  ID=? ", aParams);
                                    } else if (Opcije.aplikacija.equalsIgnoreCase("FAKT")) {
                                        IzmjenaPoljaZaDokument.izmjeniPolje(saldoUk < 0 ? stornoRacun : brojFisk + brfiskDod, "FAKT", "BRFISK", " where SKLAID = ?  AND (GODINA = ? )  AND (BRDOK = ? ) ", aParams);
                                    }
                                    if (brisiFajl) {
                                        file.delete();
                                    }
                                } else {
                                    if (!file.exists() && !fisk_tring && !fisk_da) {
                                        timer.stop();
                                    }
                                }
                            }
                        };
                        timer.addActionListener(traziOdgovor);
                        timer.start();
                    }
                    // STAMPANO becomes D right after the copy, whether or not a fiscal number ever
                    // arrives.
                    if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")) {
                        IzmjenaPoljaZaDokument.izmjeniPolje("D", tabelaZaRobno, "STAMPANO", aParams.size() > 1 ? (" where SKLAID = ? " + (Opcije.viseGodina ? " AND P.GODINA=? " : "") + " and VRPROM=? and ZBIRNI=? ") : " where  ID=? ", aParams);
                    } else if (Opcije.aplikacija.equalsIgnoreCase("FAKT")) {
                        IzmjenaPoljaZaDokument.izmjeniPolje("D", "FAKT", "STAMPANO", " where SKLAID = ?  AND (GODINA = ? )  AND (BRDOK = ? ) ", aParams);
                    }
                    // A fisk_kimtek refund is closed with REFUND_OF in CMD_100001.XML, confirmed
                    // without a pause.
                    if (fisk_kimtek && aUkSaldo < 0) {
                        Writer writer = new StringWriter();
                        XmlWriter xmlwriter = new XmlWriter(writer);
                        PrintWriter out1 = TextPrinter.createPrintWriter("./CMD_100001.XML", "UTF-8");

                        xmlwriter.writeEntity("?xml");
                        xmlwriter.writeAttribute("version", "1.0");
                        xmlwriter.writeAttribute("encoding", "UTF-8");
                        xmlwriter.writeAttribute("standalone", "yes");
                        xmlwriter.endEntity("?");

                        xmlwriter.writeEntity("COMMAND");

                        xmlwriter.writeEntity("DATA");
                        xmlwriter.writeAttribute("CMD", "REFUND_OF");
                        xmlwriter.endEntity();

                        xmlwriter.endEntity("COMMAND");

                        xmlwriter.close();
                        out1.println(writer.toString());
                        out1.flush();
                        out1.close();
                        CopyFile.copyFile(new File("./CMD_100001.XML").getAbsolutePath(), opcFiskalPutanja + "CMD_100001.XML");
                        potvrdiKimtek(opcFiskalPutanja, false);
                    }
                    // True only after a successful copy. An exception anywhere in this block is
                    // printed and leaves result as it was.
                    result = true;
                }
            } catch (Exception x) {
                System.err.println(x);
            }
        }
        return result;
    }


    /**
     * Signals the folder by copying an empty CMD.OK into it, then blocks for two seconds when
     * saPauzom is set. Always returns true; any error is printed.
     */
    public static boolean potvrdiKimtek(String opcFiskalPutanja, boolean saPauzom) {

        try {
            String filename = new File("./CMD.OK").getAbsolutePath();

            PrintWriter out = TextPrinter.createPrintWriter(filename, "UTF-8");
            out.print("");
            out.flush();
            out.close();

            CopyFile.copyFile(filename, opcFiskalPutanja + "/CMD.OK");

            if (saPauzom) {
                napraviPauzu(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Blocks the calling thread for at least aSekunde seconds, counted from now. Called on the
     * Swing event thread, it holds the UI for that long.
     */
    public static void napraviPauzu(int aSekunde) {

        napraviPauzu(new Date().getTime() , aSekunde * 1000);

    }

    /**
     * Busy wait: each pass rewrites ./napraviPauzu.txt with 30000 numbered lines, then calls
     * itself again until at least aMilisec ms have passed since aStartTime.
     */
    private static void napraviPauzu(long aStartTime, long aMilisec) {
        SystemOut.println("new Date().getTime() =" + new Date().getTime());
        SystemOut.println("aStartTime =" + aStartTime);

        SystemOut.println("new Date().getTime()-aStartTime =" + (new Date().getTime() - aStartTime));

        try {

            String filename = new File("./napraviPauzu.txt").getAbsolutePath();

            PrintWriter out = TextPrinter.createPrintWriter(filename);
            out.println("new Date().getTime() =" + new Date().getTime());
            out.println("aStartTime =" + aStartTime);

            out.println("new Date().getTime()-aStartTime =" + (new Date().getTime() - aStartTime));
            for (int rbr = 0;rbr < 30000;rbr++) {
                out.println("rbr =" + rbr);
            }

            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (new Date().getTime() - aStartTime < aMilisec) {
            napraviPauzu(aStartTime, aMilisec);
        }

    }

    /**
     * Reads the fiscal number of document aDok, either from the fisk_digit log table or by
     * scanning the answer file line by line for the printer type's marker. In a file the last
     * matching line wins, and 0 means not found. Integer.parseInt throws on non-numeric text, and
     * nothing here catches it.
     */
    public static int vratiBrojFiskalnogRacuna(int aDok, String aPutanja, boolean aFiskTring, boolean aFiskDatecs,
            boolean aFiskDigit, String aDigitBaza, boolean aStrono) {
        int fiskRac = 0;
        String podatak;
        String podaciFiskalni;
        CursorTableModel cursor;

        String digit_baza = aDigitBaza;
        boolean fisk_tring = aFiskTring;
        boolean fisk_datecs = aFiskDatecs;
        boolean fisk_digit = aFiskDigit;

        if (!fisk_digit) {
            if (fisk_tring) {
                cursor = FileRead.readFile(aPutanja, "\n");

                for (int i = 0;i < cursor.getRowCount();i++) {
                    podatak = cursor.getStringAtCol(i, "Podatak");
                    SystemOut.println("podatak---" + podatak);


                    // Tring answer: the number follows the 10-character marker xsd:long"> with the
                    // closing tag removed, so ...xsd:long">4711</Vrijednost> gives 4711.
                    if (podatak.contains("xsd:long\">")) {
                        podaciFiskalni = podatak.substring(podatak.lastIndexOf("xsd:long\">") + 10).replaceAll("</Vrijednost>", "");
                        SystemOut.println("podaciFiskalni---" + podaciFiskalni);
                        fiskRac = Integer.parseInt(podaciFiskalni);
                    }
                }
            } else if (fisk_datecs) {
                cursor = FileRead.readFile(aPutanja, "\n");

                for (int i = 0;i < cursor.getRowCount();i++) {
                    podatak = cursor.getStringAtCol(i, "Podatak");

                    // fisk_datecs answer: a line starting with 48 that contains Ok. The text from
                    // the k of the last Ok; onward has its semicolons removed: 48,Ok;12,345,6;
                    // leaves k12,345,6. A sale reads 345, between the first and last comma; a
                    // refund reads 6, after the last comma.
                    if (podatak.startsWith("48") && podatak.contains("Ok")) {
                        podaciFiskalni = podatak.substring(podatak.lastIndexOf("Ok;") + 1).replaceAll(";", "");
                        if (aStrono) {
                            fiskRac = Integer.parseInt(podaciFiskalni.substring(podaciFiskalni.lastIndexOf(",") + 1));
                        } else {
                            fiskRac = Integer.parseInt(podaciFiskalni.substring(podaciFiskalni.indexOf(",") + 1, podaciFiskalni.lastIndexOf(",")));
                        }
                    }
                }
            } else {
                cursor = FileRead.readFile(aPutanja, "\n");

                for (int i = 0;i < cursor.getRowCount();i++) {
                    podatak = cursor.getStringAtCol(i, "Podatak");
                    // Other file printers: a line starting with J that contains LastReceiptNumber
                    // or LastVPNumber; the number after the last semicolon is taken, so
                    // J;LastReceiptNumber;58 gives 58.
                    if (podatak.startsWith("J") && (podatak.contains("LastReceiptNumber") || podatak.contains("LastVPNumber"))) {
                        fiskRac = Integer.parseInt(podatak.substring(podatak.lastIndexOf(";") + 1));
                    }
                }

            }

        } else {

            // fisk_digit: F_FISK_BROJ of the F_LOG_RACUN row for register 1 and this document
            // number, rounded to int; 0 when no row exists yet.
            UnosFrame.dodajUslov("F_ID_KASE", 1);
            UnosFrame.dodajUslov("F_RBR", aDok);
            CursorTableModel rs = UnosFrame.findCol(digit_baza + ".F_LOG_RACUN", "F_FISK_BROJ", false);

            fiskRac = (int) (rs.isEmpty() ? 0 : Math.round(rs.getDoubleAtCol("F_FISK_BROJ")));

        }
        return fiskRac;
    }

    /**
     * Adds a month's points for a sponsor and their downline into aBodovi, which must hold four
     * non-null values. [0] and [1] get the sponsor's own BOD and BOD_OTVORENI; [2] and [3] get the
     * downline's. The top call passes the sponsor as aSaradnikid; recursive calls pass recruit
     * ids, which differ from the sponsor unless the tree loops back. Being synchronized on the
     * class, rebuilds and reads from different threads do not interleave.
     */
    public synchronized static Double[] brojTrenutnihBodova(int aSponzorid, int aSaradnikid, int aGodina, int aMesec, Double[] aBodovi, boolean brisiObracunbodova) {
        ArrayList<Object> params = new ArrayList<Object>();

        if (aSaradnikid == aSponzorid) {

            // With brisiObracunbodova the month's rows are deleted and rebuilt from promet;
            // without it, the existing obracunbodova rows are used as they are.
            if (brisiObracunbodova) {
                DataDoCode.izvrsiKod("DELETE FROM obracunbodova WHERE GODINA=" + aGodina + " AND MESEC=" + aMesec);
            }

            // Nine parameters in placeholder order: year and month as the first two selected
            // columns, year and month for nalmulti, year and month for DPO, then year, year and
            // month for the open-items cutoff.
            params.add(aGodina);
            params.add(aMesec);
            params.add(aGodina);
            params.add(aMesec);
            params.add(aGodina);
            params.add(aMesec);
            params.add(aGodina);
            params.add(aGodina);
            params.add(aMesec);

            // Per collaborator, BOD sums KOL*BOD, rounded per line, over documents listed in
            // nalmulti with OZNAKA Z for the month, or with DPO in the month and KARTICA G or P.
            // BOD_OTVORENI sums the other documents (not in nalmulti Z, KARTICA neither G nor P)
            // with DPO up to the end of the month.
            String sql ="INSERT  INTO  obracunbodova"
                    + " SELECT ?,?,T.SARADNIKID, SUM(IF(T.OZNAKA='Z',BOD,0))BOD,SUM(IF(T.OZNAKA='O',BOD,0))BOD_OTVORENI FROM ("
                    + "SELECT @b:=0)b, ("
                    + "SELECT 'Z' OZNAKA,P1.SARADNIKID,SUM(round(PS1.KOL*PS1.BOD,2))BOD "
                    + " FROM promet AS P1  "
                    + "  LEFT OUTER JOIN promets AS PS1 ON P1.ID=PS1.PROMETID WHERE "
                    + " ((P1.ID IN (SELECT PROMETID FROM nalmulti  WHERE YEAR(DATD)=? AND MONTH(DATD)=?  AND OZNAKA='Z')) OR (YEAR(P1.DPO)=? AND MONTH(P1.DPO)=? AND (P1.KARTICA='G' OR P1.KARTICA='P')))"
                    + " GROUP BY P1.SARADNIKID "
                    + " union"
                    + " SELECT 'O' OZNAKA,P2.SARADNIKID,SUM(round(PS2.KOL*PS2.BOD,2))BOD FROM promet AS P2 LEFT OUTER JOIN promets AS PS2 ON P2.ID=PS2.PROMETID WHERE  P2.ID NOT IN (SELECT PROMETID FROM nalmulti  WHERE OZNAKA='Z') AND  P2.KARTICA<>'G' AND P2.KARTICA<>'P' AND (YEAR(DPO)<? OR (YEAR(DPO)=? AND MONTH(DPO)<=?)) GROUP BY P2.SARADNIKID"
                    + ")T"
                    + " GROUP BY SARADNIKID";

            if (brisiObracunbodova) {
                DataDoCode.izvrsiKod(sql, params);
            }

            params.clear();
            params.add(aGodina);
            params.add(aMesec);
            params.add(aSaradnikid);

            sql = "SELECT OB.SARADNIKID,SUM(OB.BOD)BOD,SUM(OB.BOD_OTVORENI)BOD_OTVORENI FROM obracunbodova AS OB  WHERE OB.GODINA=? AND OB.MESEC=?  AND OB.SARADNIKID=?  GROUP BY OB.SARADNIKID";
            CursorTableModel ctm_saradnici = DataCollector.vratiKursorZa(sql, params);

            // Adds the sponsor's own totals; no row adds nothing.
            if (!ctm_saradnici.isEmpty()) {
                aBodovi[0] = aBodovi[0] + ctm_saradnici.getDoubleAtCol("BOD");
                aBodovi[1] = aBodovi[1] + ctm_saradnici.getDoubleAtCol("BOD_OTVORENI");
            }
            params.clear();
        }

        params.add(aGodina);
        params.add(aMesec);
        params.add(aSaradnikid);

        // Direct recruits with their month totals and their own recruit count; the LEFT JOIN keeps
        // recruits that have no rows for the month.
        String sql = "SELECT S.ID,(select  count(*) from saradnici S2 where S2.SPONZORID=S.ID )BROJ_SARADNIKA,SUM(ROUND(OB.BOD,2))BOD,SUM(ROUND(OB.BOD_OTVORENI,2))BOD_OTVORENI FROM saradnici S "
                + " LEFT OUTER JOIN obracunbodova AS OB ON S.ID=OB.SARADNIKID AND OB.GODINA=? AND OB.MESEC=? "
                + " WHERE  S.SPONZORID=? "
                + " GROUP BY S.ID";

        CursorTableModel ctm_saradnici = DataCollector.vratiKursorZa(sql, params);

        for (int i = 0;i < ctm_saradnici.getRowCount();i++) {

            aBodovi[2] = aBodovi[2] + NumberUtil.round(ctm_saradnici.getDoubleAtCol(i, "BOD"), 2);
            aBodovi[3] = aBodovi[3] + NumberUtil.round(ctm_saradnici.getDoubleAtCol(i, "BOD_OTVORENI"), 2);

            // Recurses only into recruits who have recruits. The five-argument overload passes
            // brisiObracunbodova as true, but the rebuild is skipped because aSaradnikid is then a
            // recruit. Worked example: 100 own points and two recruits with 40.5 and 20 give [0]
            // 100 and [2] 60.5.
            if (ctm_saradnici.getIntAtCol(i, "BROJ_SARADNIKA") > 0) {
                aBodovi = brojTrenutnihBodova(aSponzorid, ctm_saradnici.getIntAtCol(i, "ID"), aGodina, aMesec, aBodovi);
            }
        }
        return aBodovi;
    }

    /**
     * Default form, which rebuilds the month's obracunbodova when aSaradnikid equals aSponzorid.
     */
    public synchronized static Double[] brojTrenutnihBodova(int aSponzorid, int aSaradnikid, int aGodina, int aMesec, Double[] aBodovi) {
        return brojTrenutnihBodova(aSponzorid, aSaradnikid, aGodina, aMesec, aBodovi, true);
    }

    /**
     * Sums the named columns over all rows of a DBTableModel. Each name starts at 0.0, and per row
     * every column whose name matches ignoring case is added. Cells are cast to Double, so another
     * type throws ClassCastException and a null cell fails on unboxing. A name not in the model
     * stays 0.0, and an empty model returns all zeros.
     */
    public static Map<String, Double> vratiSaldoZaKolone(DBTableModel mdlSpisak, String[] aKolone) {

        Map<String, Double> paramsMap = new HashMap<>();

        for (int i = 0;i < aKolone.length;i++) {
            paramsMap.put(aKolone[i], NumberUtil.round(0.0, 2));
        }

        if (mdlSpisak.getRowCount() > 0) {
            for (int j = 0; j < mdlSpisak.getRowCount(); j++) {
                for (int k = 0; k < aKolone.length; k++) {
                    String kolona = aKolone[k];

                    for (int l = 0; l < mdlSpisak.getColumnCount(); l++) {
                        if (mdlSpisak.getColumnName(l).equalsIgnoreCase(kolona)) {
                            paramsMap.put(aKolone[k], paramsMap.get(kolona) + ((Double) mdlSpisak.getValueAt(j, l)));
                        }
                    }

                }
            }
            return paramsMap;
        } else {
            return paramsMap;
        }
    }

    /**
     * Same sums on a CursorTableModel, reading by column name through getDoubleAtCol; IZNMALD
     * values 10.5 and 4.5 give 15.0.
     */
    public static Map<String, Double> vratiSaldoZaKolone(CursorTableModel pom_kartica, String[] aKolone) {

        Map<String, Double> paramsMap = new HashMap<>();

        for (int i = 0;i < aKolone.length;i++) {
            paramsMap.put(aKolone[i], NumberUtil.round(0.0, 2));
        }

        if (pom_kartica.getRowCount() > 0) {
            for (int j = 0; j < pom_kartica.getRowCount(); j++) {
                for (int k = 0; k < aKolone.length; k++) {
                    String kolona = aKolone[k];

                    paramsMap.put(aKolone[k], paramsMap.get(kolona) + pom_kartica.getDoubleAtCol(j, kolona));

                }
            }
            return paramsMap;
        } else {
            return paramsMap;
        }
    }

    /**
     * Sums only the rows that meet every condition in aUslovi. Each key is a column name followed
     * by an operator, and its value is the number compared with: IZNOS>= mapped to 100 sums rows
     * whose IZNOS is at least 100.
     */
    public static Map<String, Double> vratiSaldoZaKolone(CursorTableModel pom_kartica, String[] aKolone, HashMap<String, Double> aUslovi) {

        Map<String, Double> paramsMap = new HashMap<>();

        for (int i = 0;i < aKolone.length;i++) {
            paramsMap.put(aKolone[i], NumberUtil.round(0.0, 2));
        }

        if (pom_kartica.getRowCount() > 0) {
            for (int j = 0; j < pom_kartica.getRowCount(); j++) {
                boolean sumirajRed = !aUslovi.isEmpty();
                String provjeriKolonu;

                Set<String> koloneUslova = aUslovi.keySet();
                Iterator<String> iterator = koloneUslova.iterator();
                while (iterator.hasNext()) {
                    String mapKey = iterator.next();
                    // Two-character operators are tested before the one-character ones they
                    // contain, so KOL<= is not read as KOL<. A key without any operator matches no
                    // test and is ignored.
                    if (mapKey.contains("<>")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf("<"));
                        // Every key must hold for the row to be summed. With an empty condition
                        // map, no row is summed.
                        sumirajRed = sumirajRed && !(pom_kartica.getDoubleAtCol(j, provjeriKolonu) == aUslovi.get(mapKey));
                        continue;
                    }
                    if (mapKey.contains("<=")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf("<"));

                        sumirajRed = sumirajRed && (pom_kartica.getDoubleAtCol(j, provjeriKolonu) <= aUslovi.get(mapKey));
                        continue;
                    }
                    if (mapKey.contains(">=")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf(">"));
                        sumirajRed = sumirajRed && (pom_kartica.getDoubleAtCol(j, provjeriKolonu) >= aUslovi.get(mapKey));
                        continue;
                    }
                    if (mapKey.contains("<")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf("<"));
                        sumirajRed = sumirajRed && (pom_kartica.getDoubleAtCol(j, provjeriKolonu) < aUslovi.get(mapKey));
                        continue;
                    }
                    if (mapKey.contains(">")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf(">"));
                        sumirajRed = sumirajRed && (pom_kartica.getDoubleAtCol(j, provjeriKolonu) > aUslovi.get(mapKey));
                        continue;
                    }
                    if (mapKey.contains("=")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf("="));
                        sumirajRed = sumirajRed && (pom_kartica.getDoubleAtCol(j, provjeriKolonu) == aUslovi.get(mapKey));
                    }
                }
                if (sumirajRed) {
                    for (int k = 0; k < aKolone.length; k++) {
                        String kolona = aKolone[k];
                        paramsMap.put(aKolone[k], paramsMap.get(kolona) + pom_kartica.getDoubleAtCol(j, kolona));
                    }
                }
            }
            return paramsMap;
        } else {
            return paramsMap;
        }
    }

    /**
     * Sums the rows whose boolean column equals aSumirajOznaceneKoloneUslova: true sums rows with
     * the flag set, false sums rows with it clear.
     */
    public static Map<String, Double> vratiSaldoZaKolone(CursorTableModel pom_kartica, String[] aKolone, String aKolonaBooleanUslov, boolean aSumirajOznaceneKoloneUslova) {

        Map<String, Double> paramsMap = new HashMap<>();

        for (int i = 0;i < aKolone.length;i++) {
            paramsMap.put(aKolone[i], NumberUtil.round(0.0, 2));
        }

        if (pom_kartica.getRowCount() > 0) {
            for (int j = 0; j < pom_kartica.getRowCount(); j++) {
                boolean sumirajRed = false;
                if (aSumirajOznaceneKoloneUslova && pom_kartica.getBooleanAtCol(j, aKolonaBooleanUslov)) {
                    sumirajRed = true;
                }
                if (!aSumirajOznaceneKoloneUslova && !pom_kartica.getBooleanAtCol(j, aKolonaBooleanUslov)) {
                    sumirajRed = true;
                }
                if (sumirajRed) {
                    for (int k = 0; k < aKolone.length; k++) {
                        String kolona = aKolone[k];
                        paramsMap.put(aKolone[k], paramsMap.get(kolona) + pom_kartica.getDoubleAtCol(j, kolona));

                    }
                }
            }
            return paramsMap;
        } else {
            return paramsMap;
        }
    }

    /**
     * Title of a report: OPIS of the naslov row for FORM aReport, ordered by GLAVNI and then by
     * the highest BROJ. GLAVNI is the D/N enum added in proveraKorisnika, and MySQL sorts enums by
     * list position, so D rows come first. With no row, aName is returned.
     */
    public static String vratiNaslovReporta(String aReport, String aName) {
        ArrayList<Object> paramsNaslov = new ArrayList<Object>();
        paramsNaslov.add(aReport);
        String sqlNaslov = "SELECT OPIS FROM naslov WHERE  FORM = ?  order by GLAVNI, BROJ desc limit 1";

        CursorTableModel rs = DataCollector.vratiKursorZa(sqlNaslov, paramsNaslov);

        return (!rs.isEmpty()) ? rs.getStringAtCol("OPIS") : aName;
    }

} //kraj Procedure
