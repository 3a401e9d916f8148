package com.pellevex.basetools.db;

import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.Util;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds session-wide state in static fields. Each read method overwrites its fields with blanks or
 * zeros when no row is found.
 */
public class Procedure {
    public static int ovlascenje = 0;


    public static int pred_sifra = 0;
    public static String pred_naziv = "";
    public static String pred_mjesto = "";
    public static String pred_adresa = "";
    public static String pred_zirorac = "";
    public static String pred_zirorackm = "";
    public static String pred_ziroracdm = "";
    public static String pred_zirorac3 = "";
    public static String pred_zirorac4 = "";
    public static String pred_telefon = "";
    public static String pred_email = "";
    public static String pred_identbroj = "";
    public static String pred_maticni = "";
    public static double pred_kapital = 0.0;
    public static double pred_odnos = 0.0;
    public static String pred_opstina = "";
    public static int pred_godina = 0;
    public static boolean pred_pdv = false;
    public static String pred_entitet = "";
    public static String pred_pdv_broj = "";
    public static String pred_opis1 = "";
    public static String pred_opis2 = "";
    public static String pred_vlasnik = "";
    public static String pred_serija = "";
    public static int pred_gfs = 0;
    public static int pred_indikator_djelatnosti = 0;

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

    public static boolean opckor_zirstampa1;
    public static boolean opckor_zirstampa2;
    public static boolean opckor_zirstampa3;
    public static boolean opckor_zirstampa4;
    public static boolean opckor_zirstampa5;

    public static boolean citajKorisnika(String aNaziv, String aSifra) {
        boolean result = false;

        // Both conditions are added before readTab, which reads the table under them.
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
        // The stored list becomes a ready-made condition, "  SIFRA IN(<list>) AND ", so callers
        // put it in front of their own WHERE terms. A blank or missing SKLADISTA gives "", which
        // means no restriction.
        kor_skladista = (result && ctm.getStringAtCol("SKLADISTA").trim().length()>0) ? "  SIFRA IN(" + ctm.getStringAtCol("SKLADISTA") + ")" + " AND " : "";
        kor_ovlascenje = (result)?ctm.getIntAtCol("OVLASCENJE"):0;
        kor_ovlascenje1 = (result)?ctm.getIntAtCol("OVLASCENJ1"):0;
        // The column name comes from the application code, so for "LD" the column read is "OVLLD".
        // For "SPAJANJE_GODINA" no column is read and the value stays 0.
        kor_ovl_apl = (result && !Opcije.aplikacija.equals("SPAJANJE_GODINA"))?ctm.getIntAtCol("OVL"+Opcije.aplikacija):0;

        return result;
    }

    /**
     * Meaningful only after citajKorisnika has filled kor_ovlascenje.
     */
    public static void podesiOvlascenje(){
        ovlascenje = kor_ovlascenje;
    }


    public static boolean citajPreduzece() {

        boolean result = false;
        // Reads the firm for the current pred_sifra, so set that first. With no row, every field
        // is reset to blank or zero.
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
        // ENTITET is read only for version "B".
        pred_entitet = (Opcije.verzija.equalsIgnoreCase("B") && result) ? ctm.getStringAtCol("ENTITET") : "";
        pred_opis1 = (result) ? ctm.getStringAtCol("OPIS1") : "";
        pred_opis2 = (result) ? ctm.getStringAtCol("OPIS2") : "";
        pred_vlasnik = (result) ? ctm.getStringAtCol("VLASNIK") : "";
        pred_serija = (result) ? ctm.getStringAtCol("SERIJA") : "";
        // GFS and INDIKATOR_DJELATNOSTI are read only for the "LD" application and are 0
        // otherwise.
        pred_gfs = (Opcije.aplikacija.equalsIgnoreCase("LD") && result) ? ctm.getIntAtCol("GFS") : 0;
        pred_indikator_djelatnosti = (Opcije.aplikacija.equalsIgnoreCase("LD") && result) ? ctm.getIntAtCol("INDIKATOR_DJELATNOSTI") : 0;

        return result;
    }

    public static boolean citajOpckor() {

        boolean result = false;
        CursorTableModel ctm = UnosFrame.readTab("opckor");
        result = !ctm.isEmpty();
        opckor_zirstampa1 = (result) ? ctm.getBoolIntAtCol("ZIRSTAMPA1") : false;
        opckor_zirstampa2 = (result) ? ctm.getBoolIntAtCol("ZIRSTAMPA2") : false;
        opckor_zirstampa3 = (result) ? ctm.getBoolIntAtCol("ZIRSTAMPA3") : false;
        opckor_zirstampa4 = (result) ? ctm.getBoolIntAtCol("ZIRSTAMPA4") : false;
        opckor_zirstampa5 = (result) ? ctm.getBoolIntAtCol("ZIRSTAMPA5") : false;
        return result;

    }


    /**
     * Under replication nothing is written and false is returned. Flags are stored as 1 or 0.
     */
    public static boolean upisiOpckor(boolean postojiSlog){
        if (Opcije.replikacija) {
            return false;
        }
        boolean result = false;
        UnosFrame.dodajUpis("ZIRSTAMPA1", (opckor_zirstampa1) ? 1 : 0);
        UnosFrame.dodajUpis("ZIRSTAMPA2", (opckor_zirstampa2) ? 1 : 0);
        UnosFrame.dodajUpis("ZIRSTAMPA3", (opckor_zirstampa3) ? 1 : 0);
        UnosFrame.dodajUpis("ZIRSTAMPA4", (opckor_zirstampa4) ? 1 : 0);
        UnosFrame.dodajUpis("ZIRSTAMPA5", (opckor_zirstampa5) ? 1 : 0);

        result = UnosFrame.insertTab("opckor",postojiSlog);

        return result;
    }

    public static double koef = 0;
    public static Date datumKoef = null;

    public static void CitanjeKoef(int aRadnikId) {

        koef = 0;
        datumKoef = null;

        UnosFrame.dodajUslov("RADNIKID", aRadnikId);

        CursorTableModel rs = UnosFrame.readTab("koef");

        if(rs.isEmpty()) {
            koef = 0;
            datumKoef = null;
        }

        // Rows are checked in order. A row that has started and whose end date is still ahead wins
        // at once. An open-ended row that has started is kept, but the loop goes on, so a later
        // matching row replaces it. If nothing matches, koef stays 0 and datumKoef stays null.
        for (int i = 0; i < rs.getRowCount(); i++) {
            if(new Date().after(rs.getDateAtCol(i,"DATUMOD"))) {
                SystemOut.println("-----------------------DATUMDO="+rs.getDateAtCol(i,"DATUMDO"));
                // A DATUMDO not after 01.01.0001 counts as no end date.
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
     * Returns false when the worker has no row, was hired after the month ends, or left before it
     * began. A worker with no dismissal date is only checked on hire.
     */
    public static boolean radnikAktivan(int aRadnikID, int aGodina, int aMjesec){

        boolean aktivan = true;

        UnosFrame.dodajUslov("ID", aRadnikID);
        CursorTableModel rs = UnosFrame.readTab("radnici");

        boolean result = !rs.isEmpty();

        if(!result) return false;
        Date datzap = (result) ? rs.getDateAtCol("DATZAP") : null;
        Date datodl = (result) ? rs.getDateAtCol("DATODL") : null;

        // The month is padded to two digits, so month 3 gives "01.03.<year>" in dd.MM.yyyy form.
        Date datumPocMjes = Util.strToDate("01." + (aMjesec < 10 ? "0" + aMjesec : aMjesec) + "." + aGodina);

        // SetBrojDana's result is used as the day, which gives the month's last date.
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



    private static Date datumOd = null;
    private static Date datumDo = null;

    private static int proc_broj_dana_u_mesecu = 0;

    private static boolean punaOd = false;
    private static boolean punaDo = false;

    public static int ukGodina = 0;
    public static int ukMesec = 0;
    public static int ukDan = 0;

    public static int stazUFirmiGodina;
    public static int stazUFirmiMesec;
    public static int stazUFirmiDan;
    public static int prethodniStazGodina;
    public static int prethodniStazMesec;
    public static int prethodniStazDan;
    public static int ukStazGodina;
    public static int ukStazMesec;
    public static int ukStazDan;


    public static void ProracunStaza(int aRadnikID, Date aDoDatuma) {

        // These statics are shared outputs of every service-length method, so they are reset
        // before each run.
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

        // Service runs to the dismissal date if one is set, otherwise to aDoDatuma. The result
        // lands in ukGodina, ukMesec and ukDan, which are copied right below.
        tacanProracun(datzap, (datodl != null) ? datodl : aDoDatuma);
        prethodniStazGodina = (result) ? rs.getIntAtCol("GODINA") : 0;
        prethodniStazMesec = (result) ? rs.getIntAtCol("MESEC") : 0;
        prethodniStazDan = (result) ? rs.getIntAtCol("DAN") : 0;
        SystemOut.println("preth-staž"+"God"+"ina=" + prethodniStazGodina + "     stazMesec=" + " " + prethodniStazMesec + "-----------------DAN" + prethodniStazDan);

        stazUFirmiGodina = ukGodina;
        stazUFirmiMesec = ukMesec;
        stazUFirmiDan = ukDan;

        ArrayList<Object> params = new ArrayList<Object>();
        // The order must match the four placeholders: year, year, month, then the worker. getYear
        // is offset by 1900 and getMonth counts from 0, so aDoDatuma must not be null.
        params.add(aDoDatuma.getYear() + 1900);
        params.add(aDoDatuma.getYear() + 1900);
        params.add(aDoDatuma.getMonth() + 1);
        params.add(aRadnikID);


        // In the year of aDoDatuma only months up to its month are summed. Every month of earlier
        // years counts, since MESEC<>0.
        String sql = "SELECT (SUM(D.DOD_MJES))DODATOM,(SUM(D.DOD_DAN))DODATOD " +
                "FROM dod_staz D " +
                " LEFT OUTER JOIN mesec M ON D.MESECID=M.ID " +
                "WHERE  M.GODINA<=?  AND IF(M.GODINA=?,M.MESEC<=?,M.MESEC<>0) " +
                "AND D.RADNIKID=?  " +
                "GROUP BY D.RADNIKID";


        rs = DataCollector.vratiKursorZa(sql, params);

        int dodatom = (!rs.isEmpty()) ? rs.getIntAtCol("DODATOM") : 0;
        int dodatod = (!rs.isEmpty()) ? rs.getIntAtCol("DODATOD") : 0;

        // Extra months and days are split into 12-month years and 30-day months. For example 27
        // months and 65 days give 2 years, 5 months and 5 days.
        int radnici_godina = (int) (dodatom / 12);
        int radnici_mesec = (int) (dodatom % 12);
        radnici_mesec = radnici_mesec + (int) (dodatod / 30);
        int radnici_dan = (int) (dodatod % 30);

        prethodniStazGodina = prethodniStazGodina + radnici_godina;
        prethodniStazMesec = prethodniStazMesec + radnici_mesec;
        prethodniStazDan = prethodniStazDan + radnici_dan;

        SystemOut.println("preth-staž"+"God"+"ina=" + prethodniStazGodina + "     stazMesec=" + " " + prethodniStazMesec + "-----------------DAN" + prethodniStazDan);

        SystemOut.println("preth-staž"+"God"+"ina=" + prethodniStazGodina + "     stazMesec=" + " " + prethodniStazMesec + "-----------------DAN" + prethodniStazDan);

        ukStazGodina = stazUFirmiGodina + prethodniStazGodina;
        ukStazMesec = stazUFirmiMesec + prethodniStazMesec;
        ukStazDan = stazUFirmiDan + prethodniStazDan;

        // months count 30 days, years 12 months
        ukStazMesec = ukStazMesec + (int) (ukStazDan / 30);
        ukStazDan = (int) (ukStazDan % 30);

        // For example 14 months become 1 more year and 2 months.
        ukStazGodina = ukStazGodina + (int) (ukStazMesec / 12);
        ukStazMesec = (int) (ukStazMesec % 12);

        SystemOut.println("staž"+"God"+"ina=" + stazUFirmiGodina + "     stazMesec=" + " " + stazUFirmiMesec + "-----------------DAN" + stazUFirmiDan);
        SystemOut.println("preth-staž"+"God"+"ina=" + prethodniStazGodina + "     stazMesec=" + " " + prethodniStazMesec + "-----------------DAN" + prethodniStazDan);
        SystemOut.println("staž"+"God"+"ina=" + ukStazGodina + "     ukStazMesec=" + " " + ukStazMesec + "-----------------DAN" + ukStazDan);
    }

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

        // With no dismissal date, service in this firm runs to the current moment.
        tacanProracun(datzap,(datodl!=null)?datodl:new Date());
        stazUFirmiGodina = ukGodina;
        stazUFirmiMesec = ukMesec;
        stazUFirmiDan = ukDan;

        UnosFrame.dodajUslov("RADNIKID", aRadnikID);

        // With aFirma set, only earlier-firm rows marked SADFIRMA "D" are counted.
        if(aFirma) UnosFrame.dodajUslov("SADFIRMA", "D");

        rs = UnosFrame.readTab("bivfirm");
        prethodniStazGodina=0;prethodniStazMesec=0;prethodniStazDan=0;
        // STAZ holds years, months and days as two digits each
        for (int i = 0; i < rs.getRowCount(); i++) {

            // Each STAZ must hold at least six characters, or substring throws. A pair that is not
            // a number counts as 0. For example "030711" gives 3 years, 7 months and 11 days.
            prethodniStazGodina+=NumberUtil.strToIntDef(rs.getStringAtCol(i,"STAZ").substring(0,2), 0);
            prethodniStazMesec+=NumberUtil.strToIntDef(rs.getStringAtCol(i,"STAZ").substring(2,4), 0);
            prethodniStazDan+=NumberUtil.strToIntDef(rs.getStringAtCol(i,"STAZ").substring(4,6), 0);
        }
        // Carries are done days first, then months, because turning days into months can push the
        // month total past 12.
        prethodniStazMesec = prethodniStazMesec + (int) (prethodniStazDan / 30);
        prethodniStazDan = (int) (prethodniStazDan % 30);

        prethodniStazGodina = prethodniStazGodina + (int) (prethodniStazMesec / 12);
        prethodniStazMesec = (int) (prethodniStazMesec % 12);

        SystemOut.println("staž"+"God"+"ina=" + stazUFirmiGodina + "     stazMesec=" + " " + stazUFirmiMesec + "-----------------DAN" + stazUFirmiDan);

        ukStazGodina = stazUFirmiGodina + prethodniStazGodina;
        ukStazMesec = stazUFirmiMesec + prethodniStazMesec;
        ukStazDan = stazUFirmiDan + prethodniStazDan;

        ukStazMesec = ukStazMesec + (int) (ukStazDan / 30);
        ukStazDan = (int) (ukStazDan % 30);

        ukStazGodina = ukStazGodina + (int) (ukStazMesec / 12);
        ukStazMesec = (int) (ukStazMesec % 12);


    }

    /**
     * Chooses between the variant that rounds to 30-day months and the exact one.
     */
    public static void ProracunStaza1(Date aDatum1,  Date aDatum2, boolean aZaokruzivanjeNa30) {

        if(aZaokruzivanjeNa30)proracunSaZaokruzivanjem(aDatum1, aDatum2);
        if(!aZaokruzivanjeNa30)tacanProracun(aDatum1, aDatum2);
    }
}
