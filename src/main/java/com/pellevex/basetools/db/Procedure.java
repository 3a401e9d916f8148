package com.pellevex.basetools.db;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.PropertyReadWrite;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.PropertyResourceBundle;

import javax.swing.JTextField;

/**
 * Shared static state and helpers for screen resolution, database schema and access lookups,
 * and copying company data.
 */
public class Procedure {
  public static String baza1;
  public static String baza;
  public static boolean programPokrenut=false;
  public static int sifra_korisnika=0;
  public static String naziv_korisnika="";
  public static int sifra_preduzeca=0; 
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
  public static boolean pdv_preduzeca=false;
  public static String entitet_preduzeca="";
  public static String pdv_broj_preduzeca="";
  public static String opis1_preduzeca="";
  public static String opis2_preduzeca="";
  public static String opis_preduzeca="";
  public static String vlasnik_preduzeca="";
  public static String serija_preduzeca="";
  
  public static Color boja_preduzeca = UnosFrame.pozadina;
  
  public static int indikator_djelatnosti_preduzeca = 0;        
  public static int ovlascenje;
  public static int pred_sifra=0;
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
  public static int pred_gfs=0;
  public static int pred_indikator_djelatnosti = 0;
  public static int gfs_preduzeca=0;
  
  public static DisplayMode dm;
  public static int w = 1, h = 1;
  /**
   * These keep the value 1 until provjeraRezolucije has run.
   */
  public static double dw = 1, dh = 1, fw = 1, fh = 1;
  public static String computername = "";
  public static boolean whidthScreen = false;
  public static boolean provjeriPrviOd = false;
  /**
   * Provjerava ime BAZE da li postoji
   * @param aImeBaze
   * @return  ukoliko ne postoji vraća null
   */
  public static String proveraBaze1(String aImeBaze) {
      String result = null;
      // The condition must be added before findCol, which performs the lookup on SCHEMATA.
      UnosFrame.dodajUslov("SCHEMA_NAME", aImeBaze);
      CursorTableModel ctm = UnosFrame.findCol("SCHEMATA", "SCHEMA_NAME");
      // Returns null when no schema with that name exists.
      result = (!ctm.isEmpty())?ctm.getStringAtCol("SCHEMA_NAME"):null;
      return result;
  }

  
  /**
   * Podešava faktore skaliranja prema rezoluciji ekrana.
   */
  public static void provjeraRezolucije() {
	  // Uses a class percentage of 1, so fw and fh are floored at 1.
	  provjeraRezolucije(PropertyReadWrite.readDoublePomSet("procenatRezolucije", 1),1);
  }
  public static void provjeraRezolucije(double procenatRezolucijeKlase) {
	  // A class percentage other than 1 lets fw and fh fall below 1.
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
	  whidthScreen = ((double)w / (double)h) > 1.4;
	  // A short screen, under 768 px high, never counts as wide, even when its ratio is above 1.4.
	  if (h<768) whidthScreen = false;
	    if (whidthScreen)  {
	    	// Wide screens lose 300 px of width before any scaling, so fw is computed from the
	    	// reduced width.
	    	w-=300;
	    } 
		SystemOut.println("****provjeraRezolucije*********w="+w);
	    // Percentages above 1.0 are capped at 1.0, so dw and dh never exceed the measured w and h.
	    dw = ((double)(w * Math.min(procenatRezolucije, 1.0))) * Math.min(procenatRezolucijeKlase, 1.0); //ukoliko bude veca od 100% kapiramo na 100%
	    // Example: a 1920x1080 screen has ratio 1.78, so it counts as wide and w becomes 1620.
	    // With both percentages at 1, dw = 1620 and fw = 1620/1024 ≈ 1.58. When the class
	    // percentage is exactly 1.0, fw is never below 1, so an 800 px width still gives fw = 1.
	    fw = (double)procenatRezolucijeKlase!=1.0?(double)((double)dw/1024):Math.max((double)((double)dw/1024),1); //procenatRezolucijeKlase!=1 -- faktor moze biti manji od 1
	    dh = ((double)(h * Math.min(procenatRezolucije, 1.0))) * Math.min(procenatRezolucijeKlase, 1.0); //ukoliko bude veca od 100% kapiramo na 100%
	    // Same rule as fw, with 752 as the base height. For 1080 at 100%, fh = 1080/752 ≈ 1.44. A
	    // class percentage of 0.5 gives dh = 540 and fh ≈ 0.72, since no floor applies.
	    fh = (double)procenatRezolucijeKlase!=1.0?(double)((double)dh/752):Math.max((double)((double)dh/752),1); //procenatRezolucijeKlase!=1 -- faktor moze biti manji od 1
		SystemOut.println("****provjeraRezolucije*********dw***"+(double)dw);
		SystemOut.println("****provjeraRezolucije*********dh***"+(double)dh);
		SystemOut.println("****provjeraRezolucije*********fw***"+(double)fw);
		SystemOut.println("****provjeraRezolucije*********fh***"+(double)fh);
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
	        conn = ConnectionPool1.getPool().checkOut();
	        try {
		    	SystemOut.println("*************pronadjiBaze3");
	        	// Prefix defaults to "baza". A missing or unreadable JSet.properties keeps the
	        	// default; read errors are only printed.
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
				// The results are sorted by schema name in descending order, and every name starts
				// with the prefix.
				sql = "select SCHEMA_NAME from SCHEMATA "+
						" where SCHEMA_NAME like '"+baza+"%'"+
						" order by SCHEMA_NAME desc";
				rs = st.executeQuery(sql);
				model = new CursorTableModel(rs);
	        }
	        catch (SQLException sx) {
	    	SystemOut.println("*************pronadjiBaze4");
	            // Rethrown after the inner finally closes rs and st, so the outer catch reports it
	            // and returns null.
	            throw sx;
	        }
	        finally {
	        	if (rs!=null) rs.close();
				if (st!=null) st.close();
	        }
	    }
	    catch (SQLException sx) {
	    	SystemOut.println("*************pronadjiBaze6");
	        System.err.println("Prikupljanje podataka\n  SQL: \n" + sx);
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
				sql = 
					"select baza_pristupna.pristup.*, CURDATE() DANAS from baza_pristupna.pristup"+
					" where SIFRA = ? ";
	            st = conn.prepareStatement(sql);
				// The code is bound as a parameter. No match gives an empty model, not null.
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
      // The trimmed pred_* fields must not be null, or trim throws NullPointerException. The other
      // fields are copied as they are.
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
      // For any other verzija, entitet_preduzeca keeps its previous value.
      if (Opcije.verzija.equalsIgnoreCase("B")) entitet_preduzeca = pred_entitet;
      pdv_broj_preduzeca = pred_pdv_broj;
      opis1_preduzeca = pred_opis1;
      opis2_preduzeca = pred_opis2;
      // The two parts are joined with no separator, so "ab" plus "cd" gives "abcd".
      opis_preduzeca = pred_opis1+pred_opis2;
      vlasnik_preduzeca = pred_vlasnik.trim();
      serija_preduzeca = pred_serija.trim();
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
 public static String kor_skladista = "";
 public static boolean opckor_zirstampa1 = false;
 public static boolean opckor_zirstampa2 = false;
 public static boolean opckor_zirstampa3 = false;
 public static boolean opckor_zirstampa4 = false;
 public static boolean opckor_zirstampa5 = false;

  	public static JTextField txtBrowse = null; 
  	public static CursorTableModel ctmPredracunOD;

} //kraj Procedure
