/*
 * Holds program-wide option values in public static fields and fills them from the database
 * through citajOpcije. Before reading, citajOpcije updates the schema. It adds any missing columns
 * to the opcije table and creates the opcijepom and prviod tables if they are absent. It then
 * resets most options, reads three values through Opcija, and copies the opcije row into a group
 * of fields chosen by aplikacija. Next, it lets ./JSet.properties override staragod, arhiva and
 * lokacija_ppo, and finally adds missing columns to the pred table. Procedure.baza and aplikacija
 * must be set before the call, and until it runs every field holds its initializer value.
 */
package com.pellevex.basetools.db;

import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.SystemOut;

import java.io.File;
import java.io.FileInputStream;
import java.util.PropertyResourceBundle;

/**
 * Every member is static, so all code in the program shares one set of option values, and each
 * call to citajOpcije overwrites that set.
 */
public class Opcije {
    /**
     * Filled only by the default branch of citajOpcije, from the APOTEKA column. That column is
     * added on demand with default 'N', so existing rows read as not set.
     */
    public static boolean apoteka = false;

    /**
     * The initializer true lasts only until the first load. citajOpcije clears this field and
     * reads it only in the default branch, so for LD, OS, ZAVOD, VIRMANI and ORDINACIJA it ends
     * false.
     */
    public static boolean trosakpred = true;
    public static boolean komtupis = false;
    public static boolean orgpred = true;
    public static boolean knjizenje = true;
    public static boolean cenovnik = true;
    public static boolean kontpred = false;
    public static boolean nivelacija = false;
    public static boolean prenos = true;
    public static boolean pos_draft = true;
    public static boolean komtpred = false;
    /**
     * Comes from Opcija.ukljuceno(Opcija.VISE_GODINA) for every aplikacija, not from the opcije
     * row.
     */
    public static boolean viseGodina = false;
    public static boolean kasa = true;
    /**
     * Neither this field nor podgrupapred has a column of its own: the default branch copies
     * nomenpred into both, and every other branch leaves them false after the reset.
     */
    public static boolean grupapred = true;
    public static boolean podgrupapred = true;
    public static boolean ni_izlaz = false;
    public static boolean finkuf = false;

    public static boolean nomenpred = false;
    public static boolean cen_update = false;
    public static boolean proizvod = false;
    public static boolean cenakost = false;
    public static boolean deklarac = false;
    /**
     * Read from POMOC in the LD/KADROVI branch and in the default branch. Every other branch
     * leaves the reset value 0.
     */
    public static int pomoc = 9;
    public static boolean pu_nabcen = false;

    public static boolean rabat_cena = true;
    public static boolean scanpal = true;
    public static boolean izlaz_cena = false;
    public static boolean kasa_rabat = false;
    public static boolean kasa_sifra = false;
    public static boolean kasa_sto = false;
    public static boolean cisti_rab = false;
    public static boolean kasaizmena = true;
    public static boolean tab_kom_vr = false;
    public static boolean stampa1red = true;
    public static boolean duplinomen = true;
    public static boolean mesecpred = false;
    /**
     * citajOpcije does not assign this field, so it keeps its initializer value.
     */
    public static boolean deppred = true;
    public static boolean fin_vk = false;
    public static boolean amorpred = false;
    public static boolean efekatrevalorizacijepred = true;
    /**
     * The OS-only fields, such as this one, amorpred and osnovnapred, are not reset by
     * citajOpcije. Under any other aplikacija they keep their initializer or the value from an
     * earlier OS load.
     */
    public static boolean indpred = true;
    public static boolean lokacijapred = true;
    public static boolean osnovnapred = true;
    public static boolean pospred = true;
    public static boolean popispred = true;
    public static boolean radnikpred = false;
    public static boolean serija = false;
    public static boolean uvecpred = true;
    public static boolean jedpred = true;
    /**
     * Chooses the branch in citajOpcije, compared without regard to case against LD, KADROVI, OS,
     * ZAVOD, VIRMANI and ORDINACIJA. Any other value, the empty initializer included, takes the
     * default branch. citajOpcije reads this field but never sets it, so callers must assign it
     * first.
     */
    public static String aplikacija = "";
    /**
     * Read in every branch, or "" when opcije has no rows. A value equal to "B" in any case makes
     * citajOpcije add the ENTITET column to pred.
     */
    public static String verzija = "";
    public static String verzija_datum = "";
    /**
     * Read from the ARHIVA column in every branch. A key "arhiva" in ./JSet.properties then
     * replaces the database value.
     */
    public static String arhiva = "";


    public static String lprenos = "";
    public static String lprijem = "";
    public static boolean netoubruto = false;
    public static boolean bruto = false;
    /**
     * Read from the STARAGOD column in every branch. The JSet.properties key "staragod" overrides
     * it, and the method logs the new value.
     */
    public static String staragod = "";

    public static boolean dzs = true;
    /**
     * Both this field and backmreza are reset to 0 and read as ints only in the LD/KADROVI and
     * default branches, so the initializers hold only before the first load.
     */
    public static int backred = 13158400;
    public static int backmreza = 65535;
    public static boolean rjpred = true;
    public static boolean nezaposlenipred = false;
    public static boolean poslodavacpred = false;
    public static boolean vrstaposlapred = false;
    public static boolean kursodavacpred = false;
    public static boolean mr_sat = false;
    public static boolean dotacija = false;
    public static boolean robnomat = false;
    public static boolean stim_u_mr = false;
    public static boolean topli_u_mr = false;

    public static boolean start = false;
    public static boolean katcenrad = false;
    /**
     * Only the LD/KADROVI branch reads this field from LOK_KE.
     */
    public static String lok_ke = "";
    /**
     * Set only from the JSet.properties key "lokacijaPpo". If the file exists without the key, the
     * fixed path in citajOpcije is used. If the file is absent, the field stays "".
     */
    public static String lokacija_ppo = "";
    /**
     * Both this field and izgled come from Opcija, not from the opcije row. izgled passes 1.0 as
     * the fallback, while zoom uses the one-argument call.
     */
    public static double zoom = 0.0;
    public static double izgled = 1.0;
    public static boolean prevozpred = false;
    public static boolean porezpred = false;

    public static boolean specijalniEfekti = true;
    public static boolean prikazReklameIAnalitika = true;

    public static boolean prikljvozilopred = true;
    public static boolean vozacpred = true;
    public static boolean vozilopred = true;
    public static boolean replikacija = false;
    /**
     * This field and the four other patient flags after it are reset to true, not false. Only the
     * VIRMANI branch reads them, so after a load with aplikacija "OS" pacijentipred is true.
     */
    public static boolean pacijentipred = false;
    public static boolean ljekaripred = false;
    public static boolean dijagnozapred = false;
    public static boolean terapijapred = false;
    public static boolean nalazpred = false;

    /**
     * citajOpcije assigns neither demo nor showConsole.
     */
    public static boolean demo = false;
    public static boolean showConsole = false;

    /**
     * Returns true when the opcije table has at least one row. The schema changes before and after
     * the read run whatever the result, and each ALTER depends only on the column checks.
     */
    public static boolean citajOpcije() {
        // Lists the column names of opcije in the schema named by Procedure.baza, so that the
        // columns added in later steps can be detected.
        CursorTableModel c_kolone = DataCollector.vratiKursorZa("select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='opcije'", null);
        // One flag for each column this method can add to opcije. Each flag stays false unless the
        // loop finds a matching name.
        boolean imaKasa_stoOpcije = false, imaFin_vkOpcije = false, imaSerijaOpcije = false, imaCen_updateOpcije = false, imaPu_nabcenOpcije = false, imaRobnomatOpcije = false, imaApotekaOpcije = false, imaStaragodOpcije = false;

        // Add any columns missing from older versions of the opcije table
        for (int index = 0; index < c_kolone.getRowCount(); index++) {
            // Names match without regard to case. Every row is tested against all eight names, so
            // the loop's result does not depend on the order of the columns.
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("KASA_STO")) {
                imaKasa_stoOpcije = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("FIN_VK")) {
                imaFin_vkOpcije = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("SERIJA")) {
                imaSerijaOpcije = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("CEN_UPDATE")) {
                imaCen_updateOpcije = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("PU_NABCEN")) {
                imaPu_nabcenOpcije = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("ROBNOMAT")) {
                imaRobnomatOpcije = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("APOTEKA")) {
                imaApotekaOpcije = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("STARAGOD")) {
                imaStaragodOpcije = true;
            }

        }
        // These ALTERs run before opcije is read further down, so the row read later includes the
        // columns. NOT NULL with a default fills existing rows, so those rows read 'N', or ' ' for
        // STARAGOD.
        if (!imaKasa_stoOpcije) {
            DataDoCode.izvrsiKod("alter table `opcije` add column `KASA_STO` enum ('D','N')  DEFAULT 'N' NOT NULL ");
        }
        if (!imaFin_vkOpcije) {
            DataDoCode.izvrsiKod("alter table `opcije` add column `FIN_VK` enum ('D','N') DEFAULT 'N' NOT NULL  ");
        }
        if (!imaSerijaOpcije) {
            DataDoCode.izvrsiKod("alter table `opcije` add column `SERIJA` enum ('D','N') DEFAULT 'N' NOT NULL ");
        }
        if (!imaCen_updateOpcije) {
            DataDoCode.izvrsiKod("alter table `opcije` add column `CEN_UPDATE` enum ('D','N') DEFAULT 'N' NOT NULL  ");
        }
        if (!imaPu_nabcenOpcije) {
            DataDoCode.izvrsiKod("alter table `opcije` add column `PU_NABCEN` enum ('D','N') DEFAULT 'N' NOT NULL  ");
        }

        if (!imaRobnomatOpcije) {
            DataDoCode.izvrsiKod("alter table `opcije` add column `ROBNOMAT` enum ('D','N') DEFAULT 'N' NOT NULL  ");
        }
        if (!imaApotekaOpcije) {
            DataDoCode.izvrsiKod("alter table `opcije` add column `APOTEKA` enum ('D','N') DEFAULT 'N' NOT NULL  ");
        }
        if (!imaStaragodOpcije) {
            DataDoCode.izvrsiKod("alter table `opcije` add column `STARAGOD` varchar(100) DEFAULT ' ' NOT NULL  ");
        }

        // An empty result from information_schema.TABLES means the table is absent, so it is
        // created. The c_kolone variable is reused for this check and the next one.
        c_kolone = DataCollector.vratiKursorZa("select * from information_schema.TABLES where TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='opcijepom'", null);
        if (c_kolone.isEmpty()) {
            DataDoCode.izvrsiKod("create table `opcijepom` (  `SIFRA` int (11) NOT NULL DEFAULT '0', `NAZIV` varchar (100) NOT NULL DEFAULT ' '  , `OPCIJA` enum ('D','N') NOT NULL DEFAULT 'N'  , `OPIS` varchar (30) NOT NULL DEFAULT ' '  , `IZNOS` double (12,5) NOT NULL DEFAULT '0.00000', PRIMARY KEY ( `SIFRA`))");
        }
        c_kolone = DataCollector.vratiKursorZa("select * from information_schema.TABLES where TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='prviod'", null);
        if (c_kolone.isEmpty()) {
            DataDoCode.izvrsiKod("create table `prviod` (  `TABELA` varchar(30) NOT NULL DEFAULT ' ',`BROJ_OD` int(11) NOT NULL DEFAULT '0',PRIMARY KEY (`TABELA`))  ");
        }
        // The reset block clears most options before loading, so a field the chosen branch does
        // not read ends at false, 0 or "" rather than keeping a value from a previous call. The
        // exceptions are the OS-only fields, the five patient flags reset to true, and the fields
        // not listed here.
        boolean result = false;
        komtpred = false;
        nomenpred = false;
        trosakpred = false;
        cenovnik = false;
        knjizenje = false;
        komtupis = false;
        kontpred = false;
        orgpred = false;
        kasa = false;
        proizvod = false;
        cenakost = false;
        deklarac = false;
        prenos = false;
        pos_draft = false;
        nivelacija = false;
        backmreza = 0;
        backred = 0;
        zal_plus = false;
        dzs = false;
        proscena = false;
        arhiva = "";
        kasa_rabat = false;
        rabat_cena = false;
        scanpal = false;
        izlaz_cena = false;
        kasa_sifra = false;
        cisti_rab = false;
        tab_kom_vr = false;
        stampa1red = false;
        kasaizmena = false;
        duplinomen = false;
        rjpred = false;
        pomoc = 0;
        staragod = "";
        lprenos = "";
        lprijem = "";
        mesecpred = false;
        ni_izlaz = false;
        finkuf = false;
        grupapred = false;
        podgrupapred = false;
        verzija = "";
        kasa_sto = false;
        fin_vk = false;
        serija = false;
        cen_update = false;
        isplatpred = false;
        porezpred = false;
        gsatnica = false;
        norma = false;
        stim_u_mr = false;
        dotacija = false;
        topli_u_mr = false;
        katcenrad = false;
        start = false;
        lok_ke = "";
        lokacija_ppo = "";
        pu_nabcen = false;
        bruto = false;
        netoubruto = false;
        prevozpred = false;
        mr_sat = false;
        robnomat = false;
        apoteka = false;

        nezaposlenipred = false;
        poslodavacpred = false;
        kursodavacpred = false;
        pacijentipred = true;
        ljekaripred = true;
        dijagnozapred = true;
        terapijapred = true;
        nalazpred = true;
        vrstaposlapred = false;
        zoom = 0;
        izgled = 1;

        viseGodina = false;

        // These three calls run for every aplikacija and replace the zoom and izgled values set
        // just above.
        zoom = Opcija.vrednostDouble(Opcija.ZOOM);
        viseGodina = Opcija.ukljuceno(Opcija.VISE_GODINA);
        izgled = Opcija.vrednostDouble(Opcija.IZGLED, 1.0);
        // Each branch below follows the pattern "result ? column value : default". For example,
        // when opcije is empty, result is false and komtpred becomes false and verzija becomes "",
        // without reading any column.
        CursorTableModel rs = DataCollector.prikupiPodatkeZa("opcije", null, null);
        result = !rs.isEmpty();
        // The LD/KADROVI branch does not read RJPRED, so rjpred stays false here unless the
        // hospital option below turns it on.
        if (aplikacija.equalsIgnoreCase("LD") || aplikacija.equalsIgnoreCase("KADROVI")) {

            komtpred = result ? rs.getBoolEunAtCol("KOMTPRED") : false;
            dzs = result ? rs.getBoolEunAtCol("DZS") : false;
            mesecpred = result ? rs.getBoolEunAtCol("MESECPRED") : false;
            verzija = result ? rs.getStringAtCol("VERZIJA") : "";
            isplatpred = result ? rs.getBoolEunAtCol("ISPLATPRED") : false;
            porezpred = result ? rs.getBoolEunAtCol("POREZPRED") : false;
            gsatnica = result ? rs.getBoolEunAtCol("GSATNICA") : false;
            norma = result ? rs.getBoolEunAtCol("NORMA") : false;
            stim_u_mr = result ? rs.getBoolEunAtCol("STIM_U_MR") : false;
            dotacija = result ? rs.getBoolEunAtCol("DOTACIJA") : false;
            topli_u_mr = result ? rs.getBoolEunAtCol("TOPLI_U_MR") : false;
            start = result ? rs.getBoolEunAtCol("START") : false;
            backmreza = result ? rs.getIntAtCol("BACKMREZA") : 0;
            backred = result ? rs.getIntAtCol("BACKRED") : 0;
            arhiva = result ? rs.getStringAtCol("ARHIVA") : "";
            pomoc = result ? rs.getIntAtCol("POMOC") : 0;
            verzija = result ? rs.getStringAtCol("VERZIJA") : "";

            lok_ke = result ? rs.getStringAtCol("LOK_KE") : "";
            bruto = result ? rs.getBoolEunAtCol("BRUTO") : false;
            netoubruto = result ? rs.getBoolEunAtCol("NETOUBRUTO") : false;
            prevozpred = result ? rs.getBoolEunAtCol("PREVOZPRED") : false;
            mr_sat = result ? rs.getBoolEunAtCol("MR_SAT") : false;
            katcenrad = result ? rs.getBoolEunAtCol("KATCENRAD") : false;
            staragod = result ? rs.getStringAtCol("STARAGOD") : "";

        } else if (aplikacija.equalsIgnoreCase("OS")) {
            osnovnapred = result ? rs.getBoolEunAtCol("OSNOVNAPRED") : false;
            efekatrevalorizacijepred = result ? rs.getBoolEunAtCol("EFEKATREVALORIZACIJEPRED") : false;
            kontpred = result ? rs.getBoolEunAtCol("KONTPRED") : false;
            pospred = result ? rs.getBoolEunAtCol("POSPRED") : false;
            jedpred = result ? rs.getBoolEunAtCol("JEDPRED") : false;
            arhiva = result ? rs.getStringAtCol("ARHIVA") : "";
            uvecpred = result ? rs.getBoolEunAtCol("UVECPRED") : false;
            amorpred = result ? rs.getBoolEunAtCol("AMORPRED") : false;
            lokacijapred = result ? rs.getBoolEunAtCol("LOKACIJAPRED") : false;
            indpred = result ? rs.getBoolEunAtCol("INDPRED") : false;
            popispred = result ? rs.getBoolEunAtCol("POPISPRED") : false;
            radnikpred = result ? rs.getBoolEunAtCol("RADNIKPRED") : false;
            verzija = result ? rs.getStringAtCol("VERZIJA") : "";
            staragod = result ? rs.getStringAtCol("STARAGOD") : "";
        } else if (aplikacija.equalsIgnoreCase("ZAVOD")) {
            nezaposlenipred = result ? rs.getBoolEunAtCol("NEZAPOSLENIPRED") : false;
            poslodavacpred = result ? rs.getBoolEunAtCol("POSLODAVACPRED") : false;
            komtpred = result ? rs.getBoolEunAtCol("KOMTPRED") : false;
            prenos = result ? rs.getBoolEunAtCol("PRENOS") : false;
            arhiva = result ? rs.getStringAtCol("ARHIVA") : "";
            staragod = result ? rs.getStringAtCol("STARAGOD") : "";
            lprenos = result ? rs.getStringAtCol("LPRENOS") : "";
            lprijem = result ? rs.getStringAtCol("LPRIJEM") : "";
            verzija = result ? rs.getStringAtCol("VERZIJA") : "";
            kursodavacpred = result ? rs.getBoolEunAtCol("KURSODAVACPRED") : false;

        } else if (aplikacija.equalsIgnoreCase("VIRMANI")) {
            arhiva = result ? rs.getStringAtCol("ARHIVA") : "";
            staragod = result ? rs.getStringAtCol("STARAGOD") : "";
            lprenos = result ? rs.getStringAtCol("LPRENOS") : "";
            lprijem = result ? rs.getStringAtCol("LPRIJEM") : "";
            verzija = result ? rs.getStringAtCol("VERZIJA") : "";

            pacijentipred = result ? rs.getBoolEunAtCol("PACIJENTIPRED") : false;
            ljekaripred = result ? rs.getBoolEunAtCol("LJEKARIPRED") : false;
            dijagnozapred = result ? rs.getBoolEunAtCol("DIJAGNOZAPRED") : false;
            terapijapred = result ? rs.getBoolEunAtCol("TERAPIJAPRED") : false;
            nalazpred = result ? rs.getBoolEunAtCol("NALAZPRED") : false;
        } else if (aplikacija.equalsIgnoreCase("ORDINACIJA")) {
            arhiva = result ? rs.getStringAtCol("ARHIVA") : "";
            staragod = result ? rs.getStringAtCol("STARAGOD") : "";
            lprenos = result ? rs.getStringAtCol("LPRENOS") : "";
            lprijem = result ? rs.getStringAtCol("LPRIJEM") : "";
            verzija = result ? rs.getStringAtCol("VERZIJA") : "";

        } else {
            komtpred = result ? rs.getBoolEunAtCol("KOMTPRED") : false;
            nomenpred = result ? rs.getBoolEunAtCol("NOMENPRED") : false;
            trosakpred = result ? rs.getBoolEunAtCol("TROSAKPRED") : false;
            cenovnik = result ? rs.getBoolEunAtCol("CENOVNIK") : false;
            knjizenje = result ? rs.getBoolEunAtCol("KNJIZENJE") : false;
            komtupis = result ? rs.getBoolEunAtCol("KOMTUPIS") : false;
            kontpred = result ? rs.getBoolEunAtCol("KONTPRED") : false;
            orgpred = result ? rs.getBoolEunAtCol("ORGPRED") : false;
            kasa = result ? rs.getBoolEunAtCol("KASA") : false;
            proizvod = result ? rs.getBoolEunAtCol("PROIZVOD") : false;
            cenakost = result ? rs.getBoolEunAtCol("CENAKOST") : false;
            deklarac = result ? rs.getBoolEunAtCol("DEKLARAC") : false;
            prenos = result ? rs.getBoolEunAtCol("PRENOS") : false;
            pos_draft = result ? rs.getBoolEunAtCol("POS_DRAFT") : false;
            nivelacija = result ? rs.getBoolEunAtCol("NIVELACIJA") : false;
            backmreza = result ? rs.getIntAtCol("BACKMREZA") : 0;
            backred = result ? rs.getIntAtCol("BACKRED") : 0;
            zal_plus = result ? rs.getBoolEunAtCol("ZAL_PLUS") : false;
            dzs = result ? rs.getBoolEunAtCol("DZS") : false;
            proscena = result ? rs.getBoolEunAtCol("PROSCENA") : false;
            arhiva = result ? rs.getStringAtCol("ARHIVA") : "";
            kasa_rabat = result ? rs.getBoolEunAtCol("KASA_RABAT") : false;
            rabat_cena = result ? rs.getBoolEunAtCol("RABAT_CENA") : false;
            scanpal = result ? rs.getBoolEunAtCol("SCANPAL") : false;
            izlaz_cena = result ? rs.getBoolEunAtCol("IZLAZ_CENA") : false;
            kasa_sifra = result ? rs.getBoolEunAtCol("KASA_SIFRA") : false;
            kasa_sto = result ? rs.getBoolEunAtCol("KASA_STO") : false;
            cisti_rab = result ? rs.getBoolEunAtCol("CISTI_RAB") : false;
            tab_kom_vr = result ? rs.getBoolEunAtCol("TAB_KOM_VR") : false;
            stampa1red = result ? rs.getBoolEunAtCol("STAMPA1RED") : false;
            kasaizmena = result ? rs.getBoolEunAtCol("KASAIZMENA") : false;
            duplinomen = result ? rs.getBoolEunAtCol("DUPLINOMEN") : false;
            rjpred = result ? rs.getBoolEunAtCol("RJPRED") : false;
            pomoc = result ? rs.getIntAtCol("POMOC") : 0;
            staragod = result ? rs.getStringAtCol("STARAGOD") : "";
            lprenos = result ? rs.getStringAtCol("LPRENOS") : "";
            lprijem = result ? rs.getStringAtCol("LPRIJEM") : "";
            mesecpred = result ? rs.getBoolEunAtCol("MESECPRED") : false;
            ni_izlaz = result ? rs.getBoolEunAtCol("NI_IZLAZ") : false;
            finkuf = result ? rs.getBoolEunAtCol("FINKUF") : false;
            fin_vk = result ? rs.getBoolEunAtCol("FIN_VK") : false;
            // Both copies are taken after nomenpred has been read above, so they always equal
            // nomenpred after this branch.
            grupapred = nomenpred;
            podgrupapred = nomenpred;
            verzija = result ? rs.getStringAtCol("VERZIJA") : "";
            serija = result ? rs.getBoolEunAtCol("SERIJA") : false;
            cen_update = result ? rs.getBoolEunAtCol("CEN_UPDATE") : false;
            pu_nabcen = result ? rs.getBoolEunAtCol("PU_NABCEN") : false;
            robnomat = result ? rs.getBoolEunAtCol("ROBNOMAT") : false;
            apoteka = result ? rs.getBoolEunAtCol("APOTEKA") : false;

            // Writes the two loaded values through SystemOut.
            SystemOut.println("Opcije-komtpred-" + komtpred);
            SystemOut.println("Opcije-fin_vk-" + fin_vk);
        }

        // For LD or KADROVI with Opcija.OPCIJA_BOLNICA on, rjpred is forced true. That branch does
        // not read RJPRED, so without the option rjpred stays false.
        if ((aplikacija.equalsIgnoreCase("LD") || aplikacija.equalsIgnoreCase("KADROVI")) && Opcija.ukljuceno(Opcija.OPCIJA_BOLNICA)) {
            rjpred = true;
        }

        // Local settings file overrides values read from the database
        if (new File("./JSet.properties").exists()) {
            // The path is relative to the working directory. If reading fails, the stack trace is
            // printed and any keys not yet applied keep their database values; assignments made
            // before the failure stay.
            try {
                PropertyResourceBundle rb = new PropertyResourceBundle(new FileInputStream("./JSet.properties"));

                if (rb.containsKey("staragod")) {
                    staragod = rb.getString("staragod");
                    SystemOut.println("Opcije*staragod---" + staragod);
                }
                if (rb.containsKey("arhiva")) {
                    arhiva = rb.getString("arhiva");
                    SystemOut.println("Opcije**arhiva---" + arhiva);
                }

                if (rb.containsKey("lokacijaPpo")) {
                    lokacija_ppo = rb.getString("lokacijaPpo");
                } else {
                    // Applied only when the file exists but lacks the key.
                    lokacija_ppo = "C:/Program Files/PPO/EPP";
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // Repeats the column check for the pred table. It runs after the options are loaded
        // because the INDIKATOR_DJELATNOSTI and ENTITET columns depend on aplikacija and verzija.
        c_kolone = DataCollector.vratiKursorZa("select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='pred'", null);
        boolean imaDatum_uPred = false, imaSifkorPred = false, imaSerijaPred = false, imaEntitetPred = false, imaIndikatorDjelatnostiPred = false, imaEmailPred = false;

        for (int index = 0; index < c_kolone.getRowCount(); index++) {
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("DATUM_U")) {
                imaDatum_uPred = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("SIFKOR")) {
                imaSifkorPred = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("SERIJA")) {
                imaSerijaPred = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("ENTITET")) {
                imaEntitetPred = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("INDIKATOR_DJELATNOSTI")) {
                imaIndikatorDjelatnostiPred = true;
            }
            if (c_kolone.getStringAtCol(index, "COLUMN_NAME").equalsIgnoreCase("EMAIL")) {
                imaEmailPred = true;
            }

        }
        // DATUM_U, SIFKOR, SERIJA and EMAIL are added to pred for every aplikacija whenever they
        // are missing.
        if (!imaDatum_uPred) {
            DataDoCode.izvrsiKod("alter table `pred` add column `DATUM_U` datetime  DEFAULT '0001-01-01 00:00:00' NOT NULL");
        }
        if (!imaSifkorPred) {
            DataDoCode.izvrsiKod("alter table `pred` add column `SIFKOR` int (11) DEFAULT '0' NOT NULL");
        }
        if (!imaSerijaPred) {
            DataDoCode.izvrsiKod("alter table `pred` add column `SERIJA` varchar (19) DEFAULT ' ' NOT NULL ");
        }
        // INDIKATOR_DJELATNOSTI is added only for LD or KADROVI. Under other applications a
        // missing column stays missing.
        if (aplikacija.equalsIgnoreCase("LD") || aplikacija.equalsIgnoreCase("KADROVI")) {
            if (!imaIndikatorDjelatnostiPred) {
                DataDoCode.izvrsiKod("alter table `pred` add column `INDIKATOR_DJELATNOSTI` int (11) DEFAULT '0' NOT NULL");
            }
        }
        // verzija is the value just read from opcije, since JSet.properties does not touch it, and
        // "b" matches as well. The update sets ENTITET to 'RS' on every row only when the column
        // was just added, so existing ENTITET values are never overwritten.
        if (verzija.equalsIgnoreCase("B")) {
            if (!imaEntitetPred) {
                DataDoCode.izvrsiKod("alter table `pred` add column `ENTITET` varchar (3) DEFAULT ' '  NOT NULL ");
                DataDoCode.izvrsiKod("update pred set ENTITET ='RS' ");

            }
        }
        if (!imaEmailPred) {
            DataDoCode.izvrsiKod("alter table `pred` add column `EMAIL` varchar (100) DEFAULT ' ' NOT NULL ");
        }
        // Reflects only whether opcije had a row. It does not report whether the ALTER and CREATE
        // statements succeeded.
        return result;
    }

    /**
     * These three fields are read only in the LD/KADROVI branch. Static initializers run in
     * textual order when the class loads, so declaring them after the method does not change their
     * starting values.
     */
    public static boolean gsatnica = false;
    public static boolean isplatpred = false;
    public static boolean norma = false;

    /**
     * Both fields start with these initializers, but citajOpcije resets them to false and reads
     * them only in the default branch, from PROSCENA and ZAL_PLUS.
     */
    public static boolean proscena = true;
    public static boolean zal_plus = false;

}
