package com.pellevex.basetools.db;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;

public class Procedure {
    static public String baza;
    
    public static boolean provjeriPrviOd = false;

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

    static public CursorTableModel proveraKorisnika(String aRacunar) { // dodaje tabele i kolone koje nedostaju, pa čita korisnike za dati računar
        String sql = "";
        sql = "select * from information_schema.SCHEMATA where SCHEMA_NAME='" + baza + "'";
        CursorTableModel c_tabela = DataCollector.vratiKursorZa(sql, null);
        String encoding = !c_tabela.isEmpty() ? c_tabela.getStringAtCol("DEFAULT_CHARACTER_SET_NAME") : "cp1250";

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
        if (!imaOvlAplikacijaKorisnik && !Opcije.aplikacija.equals("SPAJANJE_GODINA")) {
            DataDoCode.izvrsiKod("alter table `korisnik` add column `OVL" + Opcije.aplikacija.toUpperCase() + "` int (11) DEFAULT '0' NOT NULL");
        }
        if (!imaRacunarKorisnik) {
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
        sql = "select * from information_schema.STATISTICS where TABLE_SCHEMA='" + baza + "' and TABLE_NAME='korisnik' AND INDEX_NAME='RACUNAR'";
        CursorTableModel c_indeks = DataCollector.vratiKursorZa(sql, null);
        if (c_indeks.isEmpty()) {
            DataDoCode.izvrsiKod("alter table `korisnik` add index `RACUNAR` (`RACUNAR`)");
        }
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

        CursorTableModel rs = UnosFrame.findCol("prviod", "BROJ_OD");
        provjeriPrviOd = !rs.isEmpty();

        UnosFrame.dodajUslov("RACUNAR", aRacunar);
        return UnosFrame.readTab("korisnik");
    }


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
        if (aJavna != 0) {
            UnosFrame.dodajUslov("JAVNA", aJavna);
        } else {
            UnosFrame.dodajUslov("SIFRA", aSifra);
        }
        CursorTableModel ctm = UnosFrame.readTab("korisnik");
        result = !ctm.isEmpty();
        kor_javna = result ? ctm.getIntAtCol("JAVNA") : 0;
        kor_sifra = result ? ctm.getStringAtCol("SIFRA") : "";
        kor_naziv = result ? ctm.getStringAtCol("NAZIV") : "";
        kor_ime = result ? ctm.getStringAtCol("IME") : "";
        kor_roditelj = result ? ctm.getStringAtCol("RODITELJ") : "";
        kor_jmb = result ? ctm.getStringAtCol("JMB") : "";
        kor_skladista = result && ctm.getStringAtCol("SKLADISTA").trim().length() > 0 ? "  SIFRA IN(" + ctm.getStringAtCol("SKLADISTA") + ") AND " : "";
        kor_ovlascenje = result ? ctm.getIntAtCol("OVLASCENJE") : 0;
        kor_ovlascenje1 = result ? ctm.getIntAtCol("OVLASCENJ1") : 0;
        kor_ovl_apl = result && !Opcije.aplikacija.equals("SPAJANJE_GODINA") ? ctm.getIntAtCol("OVL" + Opcije.aplikacija) : 0;

        return result;
    }
}
