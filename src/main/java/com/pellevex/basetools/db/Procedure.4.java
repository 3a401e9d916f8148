package com.pellevex.basetools.db;

import com.pellevex.basetools.commands.TextPrinter;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.CopyFile;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.XmlWriter;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.basetools.util.Util;
import java.awt.Component;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import javax.swing.SwingUtilities;

public class Procedure {
    public static int h = 1;

    private static int proc_broj_dana_u_mesecu=0;
    private static Date datumOd = null;
    private static Date datumDo = null;
    private static boolean punaOd = false;
    private static boolean punaDo = false;
    static public int ukGodina = 0;
    static public int ukMesec = 0;
    static public int ukDan = 0;

    static public int stazUFirmiGodina;
    static public int stazUFirmiMesec;
    static public int stazUFirmiDan;
    public static int prethodniStazGodina;
    public static int prethodniStazMesec;
    public static int prethodniStazDan;
    public static int ukStazGodina;
    public static int ukStazMesec;
    public static int ukStazDan;
    /***
     * Racuna razliku datuma u godinama, mesecima i danima,
     * uz godinu od 360 i mesec od 30 dana.
     * @param aDatum1 Date
     * @param aDatum2 Date
     */
    public static void proracunSaZaokruzivanjem(Date aDatum1, Date aDatum2) {
      // Results come back only through these static fields, so every call resets them and callers
      // must read them before the next call.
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

      long datum2 = 0;
      //za LD se krajnji datum pomera na poslednji dan svog meseca
      if(Opcije.aplikacija.equalsIgnoreCase("LD"))
        datum2 = Util.strToDate(SetBrojDana(aDatum2)+"." +
                ((aDatum2.getMonth()+1 < 10) ? "0" + (aDatum2.getMonth()+1) : aDatum2.getMonth() + 1) +
                "." + (aDatum2.getYear() + 1900)).getTime();
      if(!Opcije.aplikacija.equalsIgnoreCase("LD")){
        SystemOut.println("--------KADROVI");
        datum2 = aDatum2.getTime();
      }
      // Milliseconds are truncated to whole days, so a difference under 24 hours counts as 0.
      int dani = (int) ((datum2 - aDatum1.getTime()) / 1000 / 3600 / 24);
      SystemOut.println("-------------------MILISEC1="+aDatum2.getTime()+"-"+aDatum1.getTime()+"="+(aDatum2.getTime() - aDatum1.getTime()));
      SystemOut.println("-------------------DANI="+dani);
      // For example, 400 days give 1 year (360), 1 month (30) and 10 days. Remainders are cut off
      // by integer division.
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
    // The day is taken from the first two characters, which relies on Util.formatDate putting the
    // two-digit day first.
    danOd = NumberUtil.strToIntDef(Util.formatDate(datumOd).substring(0, 2), 0);


    godinaDo = datumDo.getYear() + 1900;
     mesecDo  = datumDo.getMonth()+1;
     danDo = NumberUtil.strToIntDef(Util.formatDate(datumDo).substring(0,2), 0);

    // A start on 1 January counts its whole year. Otherwise the start year is left out of the year
    // count and its remaining months and days are added below.
    if ((mesecOd == 1 && danOd == 1)) {
       punaOd = true;
    }
    else {
       godinaOd = godinaOd + 1;
       punaOd = false;
    }

      // An end on 31 December counts its whole year, so 01.01.2020 to 31.12.2022 gives 3:0:0.
      if ((mesecDo == 12 && danDo == 31) ) {
         godinaDo = godinaDo + 1;
         punaDo = true;
      }
      else {
         punaDo = false;
      }
      // For example, 15.03.2020 to 10.06.2023 gives 2 full years (2021, 2022). The start adds 9
      // months and 17 days (31-15+1, start day included) and the end adds 5 months and 10 days,
      // which carries to 3:2:27.
      ukGodina = godinaDo - godinaOd;
      ukMesec = 0;
      ukDan = 0;
      if (!punaOd) {
         ukMesec = (12 - mesecOd);
         if (danOd == 1) {
            ukMesec = ukMesec + 1;
         }
         else {
            ukDan = SetBrojDana(datumOd) - danOd+1;
         }
      }
      if (!punaDo) {
          ukMesec = ukMesec + (mesecDo - 1);
          ukDan = ukDan + danDo;
       }
       // Day overflow is carried with the length of the start month, not the end month.
       if (ukDan >= SetBrojDana(datumOd)) {
          ukMesec = ukMesec + 1;
          ukDan = ukDan - SetBrojDana(datumOd);
       }
       if (ukMesec >= 12) {
          ukGodina = ukGodina + 1;
          ukMesec = ukMesec - 12;
       }
       SystemOut.println("-------------GG:MM:DD"+ukGodina+":"+ukMesec+":"+ukDan);
   }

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
               // February has 29 days in every year divisible by 4, with no century exception.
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

   public static int SetBrojDana(int aGodina, int aMjesec) {
        // A month outside 1 to 12 matches no case and returns the value left by the previous call.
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
      // The end date's time of day becomes 04:00:00 and the difference is truncated to whole days,
      // so 01.03 at 00:00 to 03.03 gives 2. A null date or one that formats to an empty string
      // gives 0.
      if(aDatumOd!=null && aDatumDo!=null && Util.formatDate(aDatumOd).length()!=0 && Util.formatDate(aDatumDo).length()!=0)
          return (int)((Util.strToDateTime(Util.formatDate(aDatumDo)+" u 04:00:00").getTime()-aDatumOd.getTime())/1000/24/3600);
      else    return 0;
   }



   public static boolean provjeraJMBG(Component aParent) {
    boolean result = true;
    String greska = "";
    int c1,c2,c3,c4,c5,c6,c7,c8,c9,c10,c11,c12,c13;
    int nk, kk,region;

    String sql = "SELECT SIFRA,PREZIME,IME,JMBG FROM porez_p  ";
    CursorTableModel porez_p1 = DataCollector.vratiKursorZa(sql,null);
    for (int i=0; i<porez_p1.getRowCount(); i++) {
      greska = "";

      String jmbgw = porez_p1.getStringAtCol(i,"JMBG");
      if (jmbgw.length() != 13)
        greska += "JMBG je manji od 13 cifrara,";

      c1 = Integer.valueOf( jmbgw.substring(0,1) ); c2 = Integer.valueOf( jmbgw.substring(1,2) ); c3 = Integer.valueOf( jmbgw.substring(2,3) ); c4 = Integer.valueOf( jmbgw.substring(3,4) );
      c5 = Integer.valueOf( jmbgw.substring(4,5) ); c6 = Integer.valueOf( jmbgw.substring(5,6) ); c7 = Integer.valueOf( jmbgw.substring(6,7) ); c8 = Integer.valueOf( jmbgw.substring(7,8) );
      c9 = Integer.valueOf( jmbgw.substring(8,9) ); c10= Integer.valueOf( jmbgw.substring(9,10) );c11= Integer.valueOf( jmbgw.substring(10,11) );c12= Integer.valueOf( jmbgw.substring(11,12) );c13= Integer.valueOf( jmbgw.substring(12) );

      if (c5!=0 && c5!=9) {
        greska += "Godina nije u XX ili XXI vijeku,";
      }

      // Digits 5 to 7 hold the last three digits of the birth year. A leading 9 means the 1900s
      // and a leading 0 the 2000s: 9,8,5 gives 1000+900+85=1985 and 0,1,2 gives 2012.
      String datumw = c1*10+c2 +"."+ (c3*10+c4) +"."+ ((c5==9?1000:2000)+c5*100+c6*10+c7);
        if (Util.strToDate(datumw,false)==null) {
          greska += "Neispravan datum,";
        }

      // kontrolna cifra po modulu 11
      nk = 11-(7*(c1+c7) + 6*(c2+c8) + 5*(c3+c9) + 4*(c4+c10) + 3*(c5+c11) + 2*(c6+c12) ) % 11;
      kk = 0;
      if (nk >= 1 && nk <= 9) kk = nk;
      if (nk == 10) greska += "Neispravan kontrolni broj1,";
      if (nk == 11) kk = 0;

      // Digits 8 and 9 are the region. Values 51 to 69 are rejected.
      region = c8*10+c9;
      if (region >= 60 && region <= 69)
        greska += "Neispravan region,";
      if (region >= 51 && region <= 59)
        greska += "Neispravan region,";

      if (kk!=c13)
        greska += "Neispravan kontrolni broj2,";

      // Each faulty row shows its own dialog. The method returns false if any row failed.
      if(greska.length()>0) {
         result = false;
         SwingUtil.prikaziNeispravanUnos(aParent, "KONTROLA JMBG: \n"+greska+"\n"+porez_p1.getIntAtCol(i,"SIFRA")+" "+porez_p1.getStringAtCol(i,"PREZIME") +" "+porez_p1.getStringAtCol(i,"IME"));
      }

    }
    return result;
  }



    public static void naStampacBeep(String opcFiskalPutanja, boolean fisk_galeb, boolean fisk_kimtek){


      try {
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

          // The command is written locally first and then copied into the device folder.
          CopyFile.copyFile(new File("./CMD_BEEP.XML").getAbsolutePath(), opcFiskalPutanja + "CMD_BEEP.XML");
          potvrdiKimtek(opcFiskalPutanja, false);
        } else {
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
        // Galeb commands get a timestamped name so that successive commands do not overwrite each
        // other. The other device reads a fixed ton.inp.
        CopyFile.copyFile(filename, opcFiskalPutanja+(fisk_galeb ? "CMD_"+new Date().getTime()+".csv" : "ton.inp"));
        }
      }
      catch (Exception e) {
        // Failures are only printed, so the caller gets no signal that the device was not reached.
        e.printStackTrace();
      }
    }


    public static void naDisplej(final String aNaziv, final double aKol, final double aMalcen, final double aUkupno, final int aSklaid, final boolean fisk_galeb, final String opcFiskalPutanja) {

      // Runs later on the Swing event thread, and this overload always passes sklaMaloprodaja as
      // true.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          Procedure.naDisplej(aNaziv, aKol, aMalcen, aUkupno, true, aSklaid, fisk_galeb, opcFiskalPutanja);
        }
      });
  }

  public static void naDisplej(String aNaziv, double aKol, double aMalcen, double aUkupno, boolean sklaMaloprodaja, int aSklaid, boolean fisk_galeb, String opcFiskalPutanja) {

  // The S version writes numbered lines 001 to 003 and returns without reaching the code below.
  if(Opcije.verzija.equalsIgnoreCase("S")){
      String filename = new File("./javared.txt").getAbsolutePath();
      try {
        PrintWriter out = TextPrinter.createPrintWriter(filename);
        out.println("001");
        // Padding to 21 before cutting to 20 keeps substring from failing on short names, and the
        // result is at most 20 characters.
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
        // Quantity, price and total are padded to 6, 7 and 7 characters, 20 in all.
        out.println(TextUtil.padLeft(NumberUtil.formatNumber(aKol, "##0.000").toString(), 6, " ")
                    + TextUtil.padLeft(NumberUtil.formatNumber(aMalcen, "##0.00").toString(), 7, " ")
                    + TextUtil.padLeft(NumberUtil.formatNumber(aUkupno, "##0.00").toString(), 7, " ")
                    );

        // Only this variant adds a Print subfolder. The paths below join opcFiskalPutanja
        // directly, so it must end with a separator.
        String prodajaw = opcFiskalPutanja + "/Print/" + "KOMekran.txt";

        out.flush();
        out.close();
        CopyFile.copyFile(filename, prodajaw);

      }
      catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }
    String filename = new File("./javared.txt").getAbsolutePath();
    try {
      PrintWriter out2 = TextPrinter.createPrintWriter(filename);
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

      // Galeb gets a new timestamped file for every update, while the other device always gets
      // Ekran.inp.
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



  }
