/*
 * Startup routine that refreshes the program's module jars and library folder, either from a
 * source directory or from an FTP server. preuzmi first runs brisiStariLib, which may start a
 * cleanup jar and exit the process. It then reads the source path from c:/windows/javaver.bat and
 * lets JSet.properties override that path, set flags, or switch to FTP download. After that it
 * reads PomSet.properties and finally calls kopiraj for each module jar. kopiraj and preuzmi share
 * the static putanja and proslo: kopiraj sets proslo when it replaced a jar, and only then is the
 * lib folder copied as well.
 */
package com.pellevex.basetools;

import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.prenos.ConnFtp;
import com.pellevex.basetools.ui.CopyFile;
import com.pellevex.basetools.ui.FileRead;
import com.pellevex.basetools.ui.Ping;
import com.pellevex.basetools.ui.SystemOut;
import com.sun.xml.fastinfoset.util.StringArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.PropertyResourceBundle;

public class PreuzimanjeVerzije {

	/**
	 * Set true by kopiraj when at least one jar was replaced; reset at the start of each preuzmi
	 * and read at the end to decide whether lib is copied.
	 */
	public static boolean proslo = false;	
	/**
	 * Source directory for the jars; an empty value means no copy pass runs. Being static and not
	 * reset in preuzmi, it keeps its previous value when neither javaver.bat nor a javaver key
	 * supplies one.
	 */
	public static String putanja = "";
	
	public static void preuzmi(){
		// Runs first, so when outdated libraries are found the process exits before any settings
		// file is read or any jar is copied.
		brisiStariLib();
		SystemOut.println("----preuzmi----");		
		proslo = false;
		// The first line of the batch file is taken as the source path; a javaver key in
		// JSet.properties, read later, replaces it.
		if (new File("c:/windows/javaver.bat").exists()){
			putanja = FileRead.readLine("c:/windows/javaver.bat");
		}
	      // Any exception while reading JSet.properties is printed and processing continues with
	      // PomSet.properties and the copy pass.
	      if (new File("./JSet.properties").exists()) {
	        try {
	          PropertyResourceBundle rb = new PropertyResourceBundle(new FileInputStream("./JSet.properties"));
	          if (rb.containsKey("showConsole")) {
	            String replikacija = rb.getString("showConsole");
	            // Flags in these files use D for yes, compared ignoring case; any other value sets
	            // them false.
	            Opcije.showConsole = replikacija.equalsIgnoreCase("D");
	            SystemOut.println("*Opcije.showConsole---"+ Opcije.showConsole);
	            SystemOut.println("****provjeraRezolucije*********w="+Procedure.w);
	  	        SystemOut.println("****provjeraRezolucije*********h="+Procedure.h);
	  	        SystemOut.println("****provjeraRezolucije*********w/h="+((double)Procedure.w/(double)Procedure.h));
	          }
	          // specijalniEfekti
	          if (rb.containsKey("specijalniEfekti")) {

	              String specijalniEfekti = rb.getString("specijalniEfekti");
	              Opcije.specijalniEfekti = specijalniEfekti.equalsIgnoreCase("D");
	          } 
	          if (rb.containsKey("javaver")) {

	              putanja = rb.getString("javaver");
	              SystemOut.println("*javaver---"+putanja);
	          }	
	          if (rb.containsKey("javaverftp")) {

	              String javaverftp = rb.getString("javaverftp");
	              // With javaverftp=D every path through this branch returns from preuzmi, so
	              // PomSet.properties and the kopiraj pass are skipped; an unreachable host also
	              // ends the method early.
	              if(javaverftp.equalsIgnoreCase("D")){
	            	  
	            	  if (!Ping.request("update.example")) {
	            		  SystemOut.println("Nema pristupa na host za preuzimanje verzije!");
	            		  return; 
	            	  }
	            	  
	            	  String server = "update.example"; // address of host
	            	  String username = "FTP_USERNAME_PLACEHOLDER"; // user name on FTP server
	            	  String password = "FTP_PASSWORD_PLACEHOLDER"; // password on FTP server
	            	  
	            	  String lprijem = "/JavaISJar/";
	            	  SystemOut.println("Done.");
	            	  
	            	  // The second array alternates a server path under lprijem with its local
	            	  // target in the working directory, one pair per module jar and the lib
	            	  // folder as the last pair; it lists the same modules as the kopiraj calls
	            	  // below, so adding a module means changing both lists.
	            	  ConnFtp ftp_con = new ConnFtp(new String[]{"-b",server,username,password},
	            			  	new String[]{
	            			  			lprijem+"osnova.jar","./osnova.jar",
	            			  			lprijem+"blagajna.jar","./blagajna.jar",
	            			  			lprijem+"depozit.jar","./depozit.jar",
	            			  			lprijem+"dokumenti.jar","./dokumenti.jar",
	            			  			lprijem+"fakturisanje.jar","./fakturisanje.jar",
	            			  			lprijem+"finansije.jar","./finansije.jar",
	            			  			lprijem+"groblje.jar","./groblje.jar",
	            			  			lprijem+"kadrovi.jar","./kadrovi.jar",
	            			  			lprijem+"kamate.jar","./kamate.jar",
	            			  			lprijem+"kasete.jar","./kasete.jar",
	            			  			lprijem+"komunal.jar","./komunal.jar",
	            			  			lprijem+"kufkif.jar","./kufkif.jar",
	            			  			lprijem+"kurs.jar","./kurs.jar",
	            			  			lprijem+"ld.jar","./ld.jar",
	            			  			lprijem+"multilevel.jar","./multilevel.jar",
	            			  			lprijem+"ortopedija.jar","./ortopedija.jar",
	            			  			lprijem+"os.jar","./os.jar",
	            			  			lprijem+"plan.jar","./plan.jar",
	            			  			lprijem+"posao.jar","./posao.jar",
	            			  			lprijem+"prenos.jar","./prenos.jar",
	            			  			lprijem+"promet.jar","./promet.jar",
	            			  			lprijem+"raspored.jar","./raspored.jar",
	            			  			lprijem+"recepcija.jar","./recepcija.jar",
	            			  			lprijem+"recepti.jar","./recepti.jar",
	            			  			lprijem+"robno.jar","./robno.jar",
	            			  			lprijem+"virmani.jar","./virmani.jar",
	            			  			lprijem+"voda.jar","./voda.jar",
	            			  			lprijem+"vozila.jar","./vozila.jar",
	            			  			lprijem+"zavod.jar","./zavod.jar",
	            			  			lprijem+"lib/","./lib/"
	            			  	}, true, "Preuzimanje verzije...");
	              	if (!ftp_con.error) return;
	              	return;
	              }
	          }
	        }
	        catch (Exception e) {
	          e.printStackTrace();
	        }
	      }	
			  // Only the specijalniEfekti flag is read here; because this file is read after
			  // JSet.properties, its value wins when both files set it.
			  if (new File("./PomSet.properties").exists()) {
				    try {
				      PropertyResourceBundle rb = new PropertyResourceBundle(new FileInputStream("./PomSet.properties"));	          

				      // specijalniEfekti
				      if (rb.containsKey("specijalniEfekti")) {

				          String specijalniEfekti = rb.getString("specijalniEfekti");
				          Opcije.specijalniEfekti = specijalniEfekti.equalsIgnoreCase("D");
				      } 

				    }
				    catch (Exception e) {
				      e.printStackTrace();
				    }
			  }

			// Each module jar at the source is compared with its local copy; with putanja X,
			// kopiraj("ld") compares X/ld.jar with ./ld.jar.
			if (putanja.length()>0) {			
					kopiraj("osnova");
					kopiraj("blagajna");
					kopiraj("depozit");
					kopiraj("dokumenti");
					kopiraj("fakturisanje");
					kopiraj("finansije");
					kopiraj("groblje");
					kopiraj("kadrovi");
					kopiraj("kamate");				
					kopiraj("kasete");				
					kopiraj("komunal");				
					kopiraj("kufkif");				
					kopiraj("kurs");				
					kopiraj("ld");				
					kopiraj("multilevel");
					kopiraj("ortopedija");
					kopiraj("os");				
					kopiraj("plan");				
					kopiraj("posao");				
					kopiraj("prenos");				
					kopiraj("promet");				
					kopiraj("raspored");				
					kopiraj("recepcija");				
					kopiraj("recepti");				
					kopiraj("robno");				
					kopiraj("virmani");				
					kopiraj("voda");				
					kopiraj("vozila");				
					kopiraj("zavod");
					SystemOut.println("----proslo----"+proslo);
			      // The library folder is copied only when at least one jar changed, so an
			      // unchanged release leaves ./lib as it is.
			      if (proslo) CopyFile.copyDir(putanja + "/lib", "./lib");
			      
			}
	}

	/**
	 * Acts only when ./lib is a directory that contains is-remove-libs.jar. Every jar whose name
	 * starts with one of the checked prefixes but is not the single kept file name is collected;
	 * if any are found, the cleanup jar is started with their absolute paths and this JVM exits.
	 */
	public static void brisiStariLib(){
		File direktorijLibova = new File("./lib");	
		if (!direktorijLibova.exists() || !direktorijLibova.isDirectory()) return;
		File jarZaBrisanjeLibova = new File("./lib/is-remove-libs.jar");
		if (!jarZaBrisanjeLibova.exists()) return;
	
		File[] listaLibova = direktorijLibova.listFiles();
		
		StringArray liboviZabrisanje = new StringArray();
		
		// The prefix checks are independent: a poi-scratchpad- jar is skipped by the poi- test and
		// judged only by its own test, and poi-ooxml and poi-contrib- jars are never collected.
		for (int i=0;i<listaLibova.length;i++) {			
			if (listaLibova[i].getName().startsWith("commons-net-")) {
				if(!listaLibova[i].getName().equals("commons-net-3.3.jar")) {
					liboviZabrisanje.add(listaLibova[i].getAbsolutePath());
				}				
			}	
			if (listaLibova[i].getName().startsWith("commons-collections")) {
				if(!listaLibova[i].getName().equals("commons-collections-3.2.1.jar") && !listaLibova[i].getName().equals("commons-collections4-4.1.jar")) {
					liboviZabrisanje.add(listaLibova[i].getAbsolutePath());
				}				
				
			}
			if (listaLibova[i].getName().startsWith("jasperreports-")) {
				if(!listaLibova[i].getName().equals("jasperreports-6.3.1.jar")) {
					liboviZabrisanje.add(listaLibova[i].getAbsolutePath());
				}				
				
			}
			
			if (listaLibova[i].getName().startsWith("commons-beanutils-")) {
				if(!listaLibova[i].getName().equals("commons-beanutils-1.9.0.jar")) {
					liboviZabrisanje.add(listaLibova[i].getAbsolutePath());
				}				
				
			}	
			
			if (listaLibova[i].getName().startsWith("poi-")) {
				if(!(listaLibova[i].getName().startsWith("poi-scratchpad-") || listaLibova[i].getName().startsWith("poi-ooxml") || listaLibova[i].getName().startsWith("poi-contrib-")) && !listaLibova[i].getName().equals("poi-3.16.jar")) {
					liboviZabrisanje.add(listaLibova[i].getAbsolutePath());
				}
			}
			
			if (listaLibova[i].getName().startsWith("poi-scratchpad-")) {
				if(!listaLibova[i].getName().equals("poi-scratchpad-3.16.jar")) {
					liboviZabrisanje.add(listaLibova[i].getAbsolutePath());
				}
			}
			
			
			if (listaLibova[i].getName().startsWith("mysql-connector-")) {
				if(!listaLibova[i].getName().equals("mysql-connector-java-5.1.39-bin.jar")) {
					liboviZabrisanje.add(listaLibova[i].getAbsolutePath());
				}				
				
			}	
			
			if (listaLibova[i].getName().startsWith("batik-all-")) {
				if(!listaLibova[i].getName().equals("batik-all-1.8.jar")) {
					liboviZabrisanje.add(listaLibova[i].getAbsolutePath());
				}				
				
			}
			
			
		}
		if(liboviZabrisanje.getSize()>0) {
			// Three fixed slots (java, -jar and the cleanup jar path, relative to the working
			// directory) are followed by one argument per file; two stale jars give a five-element
			// array.
			String[] komanda = new String[3+liboviZabrisanje.getSize()];
			komanda[0] = "java";
			komanda[1] = "-jar";
			komanda[2] = "lib/is-remove-libs.jar";
			for(int i=0;i<liboviZabrisanje.getSize();i++) {
				komanda[3+i] = liboviZabrisanje.get(i);
			}		
			
			SystemOut.println("liboviZabrisanje.getSize()--"+liboviZabrisanje.getSize());
			
			try {
			    // exec does not wait for the child to finish, so System.exit runs right after the
			    // cleanup jar is started; only an IOException from exec keeps this process
			    // running.
			    Runtime.getRuntime().exec(komanda);
			    System.exit(0);
			} catch (IOException e) {
			    e.printStackTrace();
			}
		}	
	}
	/**
	 * A jar is copied only when it exists both at the source and in the working directory, so a
	 * module not already installed locally is never added. Any difference in modification time,
	 * older or newer, triggers the copy. The target's timestamp is then set to the source's:
	 * source 1000 and local 900 copy once and leave both at 1000, so the next run copies nothing.
	 */
	public static void kopiraj(String aAplikacija){
		SystemOut.println("----putanja----"+putanja);				
		java.io.File f1=new File(putanja + "/" + aAplikacija + ".jar");
		SystemOut.println("----f1----"+f1.getAbsolutePath());
		SystemOut.println("----f1.exists()----"+f1.exists());				
		File f2=new File("./" + aAplikacija + ".jar");
		SystemOut.println("----f2----"+f2.getAbsolutePath());
		SystemOut.println("----f2.exists()----"+f2.exists());				
		if (f1.exists() && f2.exists()) {
			SystemOut.println("----f1.lastModified()----"+f1.lastModified());				
			SystemOut.println("----f2.lastModified()----"+f2.lastModified());				
			if (f1.lastModified() != f2.lastModified()) {
		        CopyFile.copyFile(f1.getAbsolutePath(), f2.getAbsolutePath());
		        f2.setLastModified(f1.lastModified());
		        proslo = true;
			}
		}
	}
	
}
