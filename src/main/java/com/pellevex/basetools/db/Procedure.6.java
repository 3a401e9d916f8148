package com.pellevex.basetools.db;

import com.pellevex.basetools.commands.TextPrinter;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.CopyFile;
import com.pellevex.basetools.ui.FileRead;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.NumberUtil;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Procedure {


    /**
     * The method writes an empty CMD.OK locally and copies it into the given folder. It returns
     * true even when writing or copying fails.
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

    public static void napraviPauzu(int aSekunde) {

        napraviPauzu(new Date().getTime() , aSekunde * 1000);

    }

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

        // The method calls itself until the elapsed time reaches aMilisec. Each pass rewrites the
        // same log file.
        if (new Date().getTime() - aStartTime < aMilisec) {
            napraviPauzu(aStartTime, aMilisec);
        }

    }

    /**
     * Each branch keeps the last matching line of the file, so a later match overwrites an earlier
     * one. The result stays 0 when nothing matches or the lookup is empty.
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


                    if (podatak.contains("xsd:long\">")) {
                        // The offset 10 is the length of xsd:long"> and skips the marker. For
                        // example, xsd:long">123</Vrijednost> gives "123".
                        podaciFiskalni = podatak.substring(podatak.lastIndexOf("xsd:long\">") + 10).replaceAll("</Vrijednost>", "");
                        SystemOut.println("podaciFiskalni---" + podaciFiskalni);
                        fiskRac = Integer.parseInt(podaciFiskalni);
                    }
                }
            } else if (fisk_datecs) {
                cursor = FileRead.readFile(aPutanja, "\n");

                for (int i = 0;i < cursor.getRowCount();i++) {
                    podatak = cursor.getStringAtCol(i, "Podatak");

                    if (podatak.startsWith("48") && podatak.contains("Ok")) {
                        // The cut starts one character after "Ok;", and semicolons are then
                        // removed. For example, "k;12,345,67;" becomes "k12,345,67". A storno
                        // takes the text after the last comma (67). Otherwise it takes the text
                        // between the first and last comma (345).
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
                    if (podatak.startsWith("J") && (podatak.contains("LastReceiptNumber") || podatak.contains("LastVPNumber"))) {
                        // The number is taken from the text after the last semicolon on the line.
                        fiskRac = Integer.parseInt(podatak.substring(podatak.lastIndexOf(";") + 1));
                    }
                }

            }

        } else {

            // The register is always 1. The conditions are registered before the lookup that uses
            // them.
            UnosFrame.dodajUslov("F_ID_KASE", 1);
            UnosFrame.dodajUslov("F_RBR", aDok);
            CursorTableModel rs = UnosFrame.findCol(digit_baza + ".F_LOG_RACUN", "F_FISK_BROJ", false);

            fiskRac = (int) (rs.isEmpty() ? 0 : Math.round(rs.getDoubleAtCol("F_FISK_BROJ")));

        }
        return fiskRac;
    }

    /**
     * aBodovi[0] and [1] collect the sponsor's own closed and open points, and [2] and [3] collect
     * those of the downline. All four slots must be non-null before the call. The array is updated
     * in place and also returned.
     */
    public synchronized static Double[] brojTrenutnihBodova(int aSponzorid, int aSaradnikid, int aGodina, int aMesec, Double[] aBodovi, boolean brisiObracunbodova) {
        ArrayList<Object> params = new ArrayList<Object>();

        // Only the top-level call has equal ids. Recursive calls keep aSponzorid and pass a child
        // id, so the month's table is rebuilt at most once per tree walk.
        if (aSaradnikid == aSponzorid) {

            if (brisiObracunbodova) {
                DataDoCode.izvrsiKod("DELETE FROM obracunbodova WHERE GODINA=" + aGodina + " AND MESEC=" + aMesec);
            }

            // The nine values follow the placeholders in order. Year and month go to the insert,
            // then to the nalmulti filter, then to the DPO filter. Year, year and month go to the
            // open-points range, which covers everything up to and including the given month.
            params.add(aGodina);
            params.add(aMesec);
            params.add(aGodina);
            params.add(aMesec);
            params.add(aGodina);
            params.add(aMesec);
            params.add(aGodina);
            params.add(aGodina);
            params.add(aMesec);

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

            // When brisiObracunbodova is false, the rows already stored for the month are read as
            // they are.
            if (brisiObracunbodova) {
                DataDoCode.izvrsiKod(sql, params);
            }

            params.clear();
            params.add(aGodina);
            params.add(aMesec);
            params.add(aSaradnikid);

            sql = "SELECT OB.SARADNIKID,SUM(OB.BOD)BOD,SUM(OB.BOD_OTVORENI)BOD_OTVORENI FROM obracunbodova AS OB  WHERE OB.GODINA=? AND OB.MESEC=?  AND OB.SARADNIKID=?  GROUP BY OB.SARADNIKID";
            CursorTableModel ctm_saradnici = DataCollector.vratiKursorZa(sql, params);

            if (!ctm_saradnici.isEmpty()) {
                aBodovi[0] = aBodovi[0] + ctm_saradnici.getDoubleAtCol("BOD");
                aBodovi[1] = aBodovi[1] + ctm_saradnici.getDoubleAtCol("BOD_OTVORENI");
            }
            params.clear();
        }

        params.add(aGodina);
        params.add(aMesec);
        params.add(aSaradnikid);

        String sql = "SELECT S.ID,(select  count(*) from saradnici S2 where S2.SPONZORID=S.ID )BROJ_SARADNIKA,SUM(ROUND(OB.BOD,2))BOD,SUM(ROUND(OB.BOD_OTVORENI,2))BOD_OTVORENI FROM saradnici S "
                + " LEFT OUTER JOIN obracunbodova AS OB ON S.ID=OB.SARADNIKID AND OB.GODINA=? AND OB.MESEC=? "
                + " WHERE  S.SPONZORID=? "
                + " GROUP BY S.ID";

        CursorTableModel ctm_saradnici = DataCollector.vratiKursorZa(sql, params);

        for (int i = 0;i < ctm_saradnici.getRowCount();i++) {

            aBodovi[2] = aBodovi[2] + NumberUtil.round(ctm_saradnici.getDoubleAtCol(i, "BOD"), 2);
            aBodovi[3] = aBodovi[3] + NumberUtil.round(ctm_saradnici.getDoubleAtCol(i, "BOD_OTVORENI"), 2);

            // Recursion only happens for children who sponsor others. Leaves are counted by the
            // sum above.
            if (ctm_saradnici.getIntAtCol(i, "BROJ_SARADNIKA") > 0) {
                aBodovi = brojTrenutnihBodova(aSponzorid, ctm_saradnici.getIntAtCol(i, "ID"), aGodina, aMesec, aBodovi);
            }
        }
        return aBodovi;
    }

    public synchronized static Double[] brojTrenutnihBodova(int aSponzorid, int aSaradnikid, int aGodina, int aMesec, Double[] aBodovi) {
        return brojTrenutnihBodova(aSponzorid, aSaradnikid, aGodina, aMesec, aBodovi, true);
    }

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
                            // Column names match without regard to case, and the cell must hold a
                            // Double. A requested column that is absent stays 0.0. A name repeated
                            // in aKolone shares one key and is added once per occurrence.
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

    public static Map<String, Double> vratiSaldoZaKolone(CursorTableModel pom_kartica, String[] aKolone) {

        Map<String, Double> paramsMap = new HashMap<>();

        for (int i = 0;i < aKolone.length;i++) {
            paramsMap.put(aKolone[i], NumberUtil.round(0.0, 2));
        }

        if (pom_kartica.getRowCount() > 0) {
            for (int j = 0; j < pom_kartica.getRowCount(); j++) {
                for (int k = 0; k < aKolone.length; k++) {
                    String kolona = aKolone[k];

                    // Every requested column must exist in the cursor.
                    paramsMap.put(aKolone[k], paramsMap.get(kolona) + pom_kartica.getDoubleAtCol(j, kolona));

                }
            }
            return paramsMap;
        } else {
            return paramsMap;
        }
    }

    public static Map<String, Double> vratiSaldoZaKolone(CursorTableModel pom_kartica, String[] aKolone, HashMap<String, Double> aUslovi) {

        Map<String, Double> paramsMap = new HashMap<>();

        for (int i = 0;i < aKolone.length;i++) {
            paramsMap.put(aKolone[i], NumberUtil.round(0.0, 2));
        }

        if (pom_kartica.getRowCount() > 0) {
            for (int j = 0; j < pom_kartica.getRowCount(); j++) {
                boolean sumirajRed = false;
                String provjeriKolonu;

                Set<String> koloneUslova = aUslovi.keySet();
                Iterator<String> iterator = koloneUslova.iterator();
                while (iterator.hasNext()) {
                    String mapKey = iterator.next();
                    // The order of these checks matters: "<>" and "<=" contain "<", and ">="
                    // contains ">", so the two-character operators must be tested first. The
                    // column name is the text before the operator.
                    if (mapKey.contains("<>")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf("<"));
                        // The flag is reassigned for every key, so the key visited last decides
                        // whether the row is summed. With an empty condition map, no row is
                        // summed.
                        sumirajRed = !(pom_kartica.getDoubleAtCol(j, provjeriKolonu) == aUslovi.get(mapKey));
                        continue;
                    }
                    if (mapKey.contains("<=")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf("<"));

                        sumirajRed = (pom_kartica.getDoubleAtCol(j, provjeriKolonu) <= aUslovi.get(mapKey));
                        continue;
                    }
                    if (mapKey.contains(">=")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf(">"));
                        sumirajRed = (pom_kartica.getDoubleAtCol(j, provjeriKolonu) >= aUslovi.get(mapKey));
                        continue;
                    }
                    if (mapKey.contains("<")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf("<"));
                        sumirajRed = (pom_kartica.getDoubleAtCol(j, provjeriKolonu) < aUslovi.get(mapKey));
                        continue;
                    }
                    if (mapKey.contains(">")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf(">"));
                        sumirajRed = (pom_kartica.getDoubleAtCol(j, provjeriKolonu) > aUslovi.get(mapKey));
                        continue;
                    }
                    if (mapKey.contains("=")) {
                        provjeriKolonu = mapKey.substring(0, mapKey.indexOf("="));
                        sumirajRed = (pom_kartica.getDoubleAtCol(j, provjeriKolonu) == aUslovi.get(mapKey));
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

    public static Map<String, Double> vratiSaldoZaKolone(CursorTableModel pom_kartica, String[] aKolone, String aKolonaBooleanUslov, boolean aSumirajOznaceneKoloneUslova) {

        Map<String, Double> paramsMap = new HashMap<>();

        for (int i = 0;i < aKolone.length;i++) {
            paramsMap.put(aKolone[i], NumberUtil.round(0.0, 2));
        }

        if (pom_kartica.getRowCount() > 0) {
            for (int j = 0; j < pom_kartica.getRowCount(); j++) {
                boolean sumirajRed = false;
                // Rows are summed when the boolean column equals aSumirajOznaceneKoloneUslova.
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

    public static String vratiNaslovReporta(String aReport, String aName) {
        ArrayList<Object> paramsNaslov = new ArrayList<Object>();
        paramsNaslov.add(aReport);
        // The first row by GLAVNI ascending and then BROJ descending wins. aName is returned when
        // the form has no title.
        String sqlNaslov = "SELECT OPIS FROM naslov WHERE  FORM = ?  order by GLAVNI, BROJ desc limit 1";

        CursorTableModel rs = DataCollector.vratiKursorZa(sqlNaslov, paramsNaslov);

        return (!rs.isEmpty()) ? rs.getStringAtCol("OPIS") : aName;
    }
}
