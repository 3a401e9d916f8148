package com.pellevex.basetools.db;

import com.pellevex.basetools.commands.TextPrinter;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.CopyFile;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.ui.XmlWriter;
import com.pellevex.basetools.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.TextUtil;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import javax.swing.Timer;

/**
 * Static helpers for sending documents to fiscal printers. Each printer type gets its own file
 * layout or database rows.
 */
public class Procedure {

    /**
     * Session values of the logged-in user and company. They feed the user rows, the footer, the
     * demo check, VAT codes, the file name and the fis_lok lookup.
     */
    public static int sifra_korisnika = 0;
    public static String naziv_korisnika = "";
    public static String naziv_preduzeca = "";
    public static boolean pdv_preduzeca = false;
    public static String computername = "";
    public static String kor_ime = "";

    // Sends the document to the configured fiscal printer and marks it as printed.
    public static boolean naStampacFisk(double aUkSaldo, CursorTableModel aData, int aBrojRacuna, int aBrojStornoRacuna, double aFiskGotovina, double aFiskVirman, double aFiskCek, double aFiskKartica, int aSifras, ArrayList<Object> aParams, boolean aSklaVrstaM, int aSklaid) {
        boolean result = false;
        // The demo company never prints, and nothing is written.
        if (naziv_preduzeca.equalsIgnoreCase("Demo verzija PelleVex")) {
            return false;
        }
        // Default name width: 32 characters for retail documents, 30 for wholesale.
        int brojZnakova = aSklaVrstaM ? 32 : 30;
        int stornoRacun = aBrojStornoRacuna;
        double saldoUk = aUkSaldo;
        String filename = "";
        String comp = Procedure.computername;
        // Only the part before the first space is used, because the name becomes part of the
        // request file name.
        comp = comp.contains(" ") ? comp.substring(0, comp.indexOf(" ")) : comp;
        SystemOut.println("--------stampaPos5-comp---" + comp);
        Date datumw = new Date();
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
        // A non-zero numeric value on the printer option overrides the default width of 32 for
        // retail or 30 for wholesale.
        brojZnakova = broj_slova != 0 ? broj_slova : brojZnakova;
        // This captures fisk_fm from the option name only. A STAMPAC value in fis_lok changes
        // fisk_fm below, but not fisk_fm_rabat.
        boolean fisk_fm_rabat = fisk_fm;
        boolean fisk_rabat = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().contains("RABAT") : false;
        if (!aSklaVrstaM && Opcije.aplikacija.equalsIgnoreCase("ROBNO")) {
        }
        // These two flags are recomputed from the end of the option name. From here on, the
        // startsWith values set above no longer count for galeb and digit.
        fisk_galeb = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("GA") : false;
        fisk_digit = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().endsWith("DI") : false;
        String tabelaZaRobno = "promet";
        if (aSklaVrstaM) {
            if (aData.getStringAtCol("VRPROM").trim().equalsIgnoreCase("GR")) {
                if (Opcija.ukljuceno(Opcija.TABELE_KASA_UMESTO_PROMET)) {
                    // A value of 1 gives a table per warehouse, e.g. "kasa3" for warehouse 3. Any
                    // other value uses "kasa". This applies only to retail GR documents.
                    int kasas_po_skladistu = (int) Opcija.vrednostDouble(Opcija.TABELE_KASA_UMESTO_PROMET);
                    tabelaZaRobno = "kasa" + (kasas_po_skladistu == 1 ? aSklaid : "");
                }
            }
        }
        // fis_lok is read for this warehouse and this computer. With no matching row, the printer
        // options and the defaults below apply.
        UnosFrame.dodajUslov("SKLAID", aSklaid);
        UnosFrame.dodajUslov("RACUNAR", Procedure.computername);
        CursorTableModel fis_lok = UnosFrame.readTab("fis_lok");
        // When a fis_lok row exists, its STAMPAC code replaces every option-based flag. A code
        // that matches none of them leaves all flags false, and the plain V/S/T text format is
        // used.
        fisk_galeb = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("GA") : fisk_galeb;
        fisk_digit = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("DI") : fisk_digit;
        fisk_fm = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("FM") : fisk_fm;
        // In fis_lok the hibrid printer is the two-letter code "HI". The option name must start
        // with "HIBRID" instead.
        fisk_hibrid = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("HI") : fisk_hibrid;
        fisk_mp = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("MP") : fisk_mp;
        fisk_tr = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("TR") : fisk_tr;
        fisk_kimtek = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("KI") : fisk_kimtek;
        fisk_datecs = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("DA") : fisk_datecs;
        fisk_tb = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("STAMPAC").toUpperCase().equalsIgnoreCase("TB") : fisk_tb;
        // With no fis_lok row, answer files are deleted after reading and no offset is added to
        // the fiscal number.
        boolean brisiFajl = !fis_lok.isEmpty() ? fis_lok.getBoolEunAtCol("BRISIFAJL") : true;
        int brfiskDod = !fis_lok.isEmpty() ? fis_lok.getIntAtCol("BRFISKDOD") : 0;
        // The printer folder comes from fis_lok LOKACIJA first, then the option description, then
        // a fixed default per printer type. "TO_FP/" is appended for kimtek and galeb whichever
        // source was used, so the stored folder must end with a separator.
        String opcFiskalPutanja = (!fis_lok.isEmpty() ? fis_lok.getStringAtCol("LOKACIJA") : Opcija.ukljuceno(Opcija.FISKALNA_KASA) && Opcija.opis(Opcija.FISKALNA_KASA).length() > 0 ? Opcija.opis(Opcija.FISKALNA_KASA) : fisk_datecs ? "c:\\Print\\" : (fisk_kimtek ? "c:\\HCP\\" : fisk_tr ? "c:\\Tring\\xml\\" : fisk_tb ? "c:\\Tring\\xml\\" : "c:\\temp\\")) + (fisk_kimtek || fisk_galeb ? "TO_FP/" : "");
        // The IOSA number is used only in the 48 record of the datecs-type file.
        String iosaBroj = !fis_lok.isEmpty() ? fis_lok.getStringAtCol("IOSA") : "1234567890123456";
        boolean opcija_katbroj = false;
        if (Opcija.ukljuceno(Opcija.SIFRA_U_NAZIVU)) {
            opcija_katbroj = Opcija.ukljuceno(Opcija.KATALOSKI_PRIKAZ);
            int kataloski_verzija = Opcija.vrednostInt(Opcija.KATALOSKI_PRIKAZ);
            if (kataloski_verzija == 1) {
                // Catalog numbers stay in names only when the value of KATALOSKI_PRIKAZ is not 1,
                // or when DODATAKPOPREDUZECU is 1320.
                if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) != 1320) {
                    opcija_katbroj = false;
                }
            }
        }
        if (fisk_digit) {
            CursorTableModel cursor;
            // The printer id only chooses the schema: 1 gives "digit", 2 gives "digit2". F_ID_KASE
            // is still written as 1 in every row.
            int fIdKase = !fis_lok.isEmpty() ? fis_lok.getIntAtCol("STAMPACID") : 1;
            String digit_baza = "digit" + (fIdKase != 1 ? fIdKase : "");
            String nazivArtikla;
            for (int i = 0; i < aData.getRowCount(); i++) {
                // Lines priced under 0.01 in absolute value are not sent to the printer.
                if (Math.abs(aData.getDoubleAtCol(i, "MALCEN")) >= 0.01) {
                    // Padding and then cutting gives exactly brojZnakova characters even for short
                    // names. Trimming afterwards removes the padding. With width 30, "12 "
                    // followed by a long article name keeps only its first 30 characters.
                    nazivArtikla = TextUtil.padRight((Opcija.ukljuceno(Opcija.SIFRA_U_NAZIVU) ? (opcija_katbroj ? aData.getStringAtCol(i, "KATBROJ").trim() + " " : aData.getStringAtCol(i, "SIFRAN").trim() + " ") : "") + aData.getStringAtCol(i, "ARTIKAL").trim(), brojZnakova, " ").substring(0, brojZnakova).trim();

                    // Croatian/Serbian letters are reduced to plain ASCII before they are stored
                    // for the printer.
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
                    UnosFrame.dodajUpis("F_SIFRA_POR_STOPE", Procedure.pdv_preduzeca ? (aData.getDoubleAtCol(i, "IZPDV") != 0 ? 1 : 3) : 0);
                    UnosFrame.dodajUpis("F_SIFRA_GRUPA", 1);
                    UnosFrame.dodajUpis("F_CIJENA_ROBE", aData.getDoubleAtCol(i, "MALCEN"));
                    // Quantity follows the sign of the total. When aUkSaldo is zero or negative,
                    // KOL is negated.
                    UnosFrame.dodajUpis("F_KOLICINA", aUkSaldo > 0 ? aData.getDoubleAtCol(i, "KOL") : -aData.getDoubleAtCol(i, "KOL"));
                    UnosFrame.dodajUpis("F_RABAT", Math.abs(aData.getDoubleAtCol(i, "IZNOSRAB")));
                    UnosFrame.dodajUpis("F_KNJIG_SIFRA", aData.getIntAtCol(i, "SIFRAN"));
                    // "result" keeps only the outcome of the last insert. The return value of the
                    // digit branch is decided by the F_SEMAFOR insert below.
                    result = UnosFrame.insertTab(digit_baza + ".F_RACUN", false);
                }
            }
            if (aSklaVrstaM) {
                if (aFiskGotovina > 0) {
                    UnosFrame.dodajUpis("F_ID_KASE", 1);
                    UnosFrame.dodajUpis("F_RBR", aBrojRacuna);
                    UnosFrame.dodajUpis("TIPKNJIZENJA", aSklaVrstaM ? 1 : 2);
                    // Payment codes here are cash 0, virman 3, cheque 1, card 2. The kimtek and
                    // text formats below use cheque 2 and card 1.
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
            if (!aSklaVrstaM) {
                int komtSifra = aData.getIntAtCol("SIFRAK");
                UnosFrame.dodajUslov("SIFRA", komtSifra);
                cursor = UnosFrame.findCol(digit_baza + ".f_komtsifra", "COALESCE(FISKSIFRA,0) FISKSIFRA");
                komtFiskSifra = !cursor.isEmpty() ? cursor.getIntAtCol("FISKSIFRA") : 0;
                if (komtFiskSifra == 0) {
                    // A new customer gets the next free code, starting at 1 on an empty table. A
                    // value above 1500 stops the call with false before the customer and semafor
                    // rows are written.
                    cursor = UnosFrame.findCol(digit_baza + ".f_komtsifra", "COALESCE(MAX(FISKSIFRA)+1,1) MAXSIFRA");
                    komtFiskSifra = !cursor.isEmpty() ? cursor.getIntAtCol("MAXSIFRA") : 0;
                    if (komtFiskSifra > 1500) {
                        SwingUtil.prikaziNeispravanUnos(null, "Pokrenite dnevni " + Nazivi.izvještaj(false) + ", ima više od 1500 kupaca!");
                        return false;
                    }
                    UnosFrame.dodajUslov("SIFRA", komtSifra);
                    UnosFrame.dodajUpis("FISKSIFRA", komtFiskSifra);
                    UnosFrame.insertTab(digit_baza + ".f_komtsifra");
                }
                // Customer fields are cut to 32 characters.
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
                // The country line is filled only for foreign (INO) customers.
                if (aData.getStringAtCol("ENTITET").equalsIgnoreCase("INO")) {
                    UnosFrame.dodajUpis("F_ADR_C_KUPCA", aDrzavaKupca);
                }
                UnosFrame.dodajUpis("F_IBO_KUPCA", aData.getStringAtCol("IDENTBROJ"));
                result = UnosFrame.insertTab(digit_baza + ".F_KUPCI");
            }
            UnosFrame.dodajUslov("F_ID_KASE", 1);
            UnosFrame.dodajUslov("F_RBR", aBrojRacuna);
            // The semafor key uses 0/1 for retail sale/refund and 20/21 for wholesale. Item and
            // payment rows above use TIPKNJIZENJA 1 for retail and 2 for wholesale.
            UnosFrame.dodajUslov("TIPKNJIZENJA", aSklaVrstaM ? (aUkSaldo > 0 ? 0 : 1) : (aUkSaldo > 0 ? 20 : 21));
            String podnozje = "";
            if (Opcija.ukljuceno(Opcija.KORISNIK_NA_FISKALNU)) {
                podnozje += "Račun izdao: ";
                // "Račun izdao: " is 13 characters, so a name of up to 19 fits beside it within
                // 32. A longer name goes on its own line.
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
            if (aUkSaldo < 0) {
                UnosFrame.dodajUpis("F_REKL_BROJ", aBrojStornoRacuna);
            }
            UnosFrame.dodajUpis("F_SIFRA_KUPCA", aSklaVrstaM ? 0 : komtFiskSifra);
            // The semafor row is inserted after all item, payment and customer rows with the same
            // F_RBR. Only its success marks the document as printed.
            result = UnosFrame.insertTab(digit_baza + ".F_SEMAFOR", false);
            if (result) {
                if (!aSklaVrstaM) {
                    final int brdok = aBrojRacuna;
                    // Wholesale documents on digit poll every 50 ms for up to 30 seconds. They
                    // read the fiscal number from the digit schema rather than from a file.
                    final Timer timer = new Timer(50, null);
                    // The millisecond clock is cut to int. The subtraction below still gives the
                    // right elapsed time for short intervals, because int subtraction wraps the
                    // same way the cast does.
                    final int sec = (int) new Date().getTime();
                    final boolean fisk_di = fisk_digit;
                    ActionListener traziOdgovor = new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            int brojFisk = 0;
                            int secNow = (int) new Date().getTime();
                            if (secNow - sec > 30000) {
                                timer.stop();
                            }
                            brojFisk = vratiBrojFiskalnogRacuna(brdok, "", false, false, fisk_di, digit_baza, false);
                            if (brojFisk != 0) {
                                timer.stop();
                                if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")) {
                                    // BRFISK receives the original receipt number for a refund,
                                    // otherwise the printer's number plus the BRFISKDOD offset.
                                    // For example, 57 with BRFISKDOD 1000 stores 1057. With more
                                    // than one parameter, aParams must hold SKLAID, GODINA only
                                    // when viseGodina is set, VRPROM and ZBIRNI, in that order. A
                                    // single parameter is the row ID.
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
                if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")) {
                    // STAMPANO goes to tabelaZaRobno, which may be a kasa table. BRFISK above is
                    // always written to PROMET.
                    IzmjenaPoljaZaDokument.izmjeniPolje("D", tabelaZaRobno, "STAMPANO", aParams.size() > 1 ? (" where SKLAID = ? " + (Opcije.viseGodina ? " AND P.GODINA=? " : "") + " and VRPROM=? and ZBIRNI=? ") : " where  ID=? ", aParams);
                } else if (Opcije.aplikacija.equalsIgnoreCase("FAKT")) {
                    IzmjenaPoljaZaDokument.izmjeniPolje("D", "FAKT", "STAMPANO", " where SKLAID = ?  AND (GODINA = ? )  AND (BRDOK = ? ) ", aParams);
                }
            }
            return result;
        } else {
            String nazivArtikla;
            PrintWriter out;
            // Only one footer variant is written. The user footer takes precedence, so the kimtek,
            // datecs, viseGodina and discount footers apply only when KORISNIK_NA_FISKALNU is off.
            if (Opcija.ukljuceno(Opcija.KORISNIK_NA_FISKALNU)) {
                filename = new File("./podnozje.txt").getAbsolutePath();
                try {
                    out = TextPrinter.createPrintWriter(filename);
                    String podnozje = "Račun izdao: ";
                    // fm and mp take numbered Q lines 1 to 4. The others take V lines +6 to +9.
                    // Every slot up to the last is written, with a blank one where no text is
                    // left.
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
                    // Every kimtek file is copied into the printer folder and followed by
                    // potvrdiKimtek.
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
                if (fisk_kimtek) {
                    try {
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
                            // Opens refund mode against the original receipt number. The matching
                            // REFUND_OF is sent only after the receipt file was copied
                            // successfully.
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
                        // kimtek receives the whole invoice as a single line, "Stavke po fakturi",
                        // with quantity 1 and the summed IZNMALD as price. Its VAT code depends on
                        // whether the summed IZPDV is non-zero.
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
                        // Price and payment amounts are multiplied by -1 when aUkSaldo is
                        // negative, then rounded to two decimals.
                        xmlwriter.writeAttribute("PRC", "" + NumberUtil.round(saldaKolona.get("IZNMALD") * (aUkSaldo < 0 ? -1 : 1), 2));
                        xmlwriter.writeAttribute("AMN", aUkSaldo < 0 ? "1" : "1");
                        xmlwriter.endEntity();
                        SystemOut.println("RCP_104500 2");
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
                            // Wholesale is sent as a single virman payment of virman plus cash.
                            xmlwriter.writeAttribute("AMN", "" + NumberUtil.round((aFiskVirman + aFiskGotovina) * (aUkSaldo < 0 ? -1 : 1), 2));
                            xmlwriter.endEntity();
                        }

                        xmlwriter.endEntity("RECEIPT");

                        xmlwriter.close();
                        out1.println(writer.toString());
                        out1.flush();
                        out1.close();
                        SystemOut.println("RCP_104500 3");
                        // This assignment is what the later copy into the printer folder picks up.
                        // Without it, "filename" would still name the footer written before the
                        // receipt.
                        filename = new File("./RCP_104500.XML").getAbsolutePath();

                    } catch (Exception e) {
                        System.err.println("GREŠKA KIMTEK ISPIS: " + e.getMessage());
                        // A kimtek error ends the call with false. An error in the tring branch
                        // below is only logged, and the copy step still runs.
                        return false;
                    }
                } else if (fisk_tr || fisk_tb) {
                    try {
                        Writer writer = new StringWriter();
                        XmlWriter xmlwriter = new XmlWriter(writer);
                        // Sales are written to sfr.xml, and refunds or zero totals to srr.xml. The
                        // same prefixes start the request file name.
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
                        xmlwriter.writeText((aUkSaldo < 0 ? "2" : "0"));
                        xmlwriter.endEntity();

                        xmlwriter.writeEntity("NoviObjekat");
                        if (!aSklaVrstaM) {
                            String aNazivKupca = TextUtil.padRight(aData.getStringAtCol("NAZIV_KOMT").trim(), 32, " ").substring(0, 32).trim();
                            String aJibKupca = TextUtil.padRight(aData.getStringAtCol("IDENTBROJ").trim(), 32, " ").substring(0, 32).trim();
                            String aAdresaKupca = TextUtil.padRight(aData.getStringAtCol("ADRESA").trim(), 32, " ").substring(0, 32).trim();
                            String aDrzavaKupca = TextUtil.padRight(aData.getStringAtCol("DRZAVA").trim(), 32, " ").substring(0, 32).trim();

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
                            xmlwriter.writeText(aDrzavaKupca);
                            xmlwriter.endEntity();

                            xmlwriter.endEntity();  //end kupac
                        }
                        //Stavke racuna
                        xmlwriter.writeEntity("StavkeRacuna");
                        for (int i = 0; i < aData.getRowCount(); i++) {
                            xmlwriter.writeEntity("RacunStavka");

                            xmlwriter.writeEntity("artikal");

                            if (Math.abs(aData.getDoubleAtCol(i, "MALCEN")) >= 0.01) {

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
                                xmlwriter.writeEntity("Rabat");
                                // A discount is sent only when the printer option name contains
                                // "RABAT". Otherwise every line has Rabat 0.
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
                        // A refund carries the original receipt number. A sale sends "0".
                        xmlwriter.writeText(aUkSaldo < 0 ? (aBrojStornoRacuna + "") : "0");
                        xmlwriter.endEntity();

                        xmlwriter.endEntity();
                        xmlwriter.endEntity();

                        xmlwriter.close();
                        out1.println(writer.toString());
                        out1.flush();
                        out1.close();

                    } catch (Exception e) {
                        System.err.println("GRESKA TRING ISPIS: " + e.getMessage());
                    }
                } else if (fisk_datecs) {
                    filename = new File("./javapos.txt").getAbsolutePath();

                    out = TextPrinter.createPrintWriter(filename);

                    // Unlike the other formats, this loop does not skip lines priced under 0.01.
                    for (int i = 0; i < aData.getRowCount(); i++) {
                        nazivArtikla = TextUtil.padRight((Opcija.ukljuceno(Opcija.SIFRA_U_NAZIVU) ? (opcija_katbroj ? aData.getStringAtCol(i, "KATBROJ").trim() + " " : aData.getStringAtCol(i, "SIFRAN").trim() + " ") : "") + aData.getStringAtCol(i, "ARTIKAL").trim(), brojZnakova, " ").substring(0, brojZnakova).trim();
                        // On wholesale documents, a name starting with capital V gets a lowercase
                        // v. The startsWith check ensures replaceFirst touches only that first
                        // character.
                        if (!aSklaVrstaM && nazivArtikla.startsWith("V")) {
                            nazivArtikla = nazivArtikla.replaceFirst("V", "v");
                        }
                        // With NA_FISKALNI_S off, retail names keep the accented letters as the
                        // substitute characters listed here. Wholesale names, or names with that
                        // option on, are reduced to plain ASCII.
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
                        // Each line is first defined with two 107 records, one carrying VAT group,
                        // code, price and name, the other carrying code and price. Only after that
                        // do the 52 records sell them.
                        out.print("107");
                        out.print(',');
                        out.print("1");
                        out.print(',');
                        out.print("______,_,__");
                        out.print(';');
                        out.print("2");
                        out.print(';');
                        // VAT group is 2 when the line has VAT and 4 when it does not, or 1 for
                        // every line when the company is outside VAT.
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
                    // The 48 record opens the receipt with the IOSA number. On a refund the
                    // original receipt number is appended.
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
                        // Quantity is always sent positive. A discount field appears only when
                        // RABVEL is positive, and then as a negative value.
                        out.print(Math.abs(aData.getDoubleAtCol(i, "KOL")));
                        out.print(';');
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
                    // A retail refund gets an empty 53 payment. Wholesale sends the whole total as
                    // type 3 on a sale and empty fields on a refund.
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

                    filename = new File("./javapos.txt").getAbsolutePath();

                    out = TextPrinter.createPrintWriter(filename);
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

                        // The K record carries the original receipt number on a refund. Wholesale
                        // adds the customer's identity number, name, address and place. A retail
                        // sale has no K record.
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
                            // This reads as !aSklaVrstaM || (fisk_fm_rabat && !rabat_cena).
                            // Wholesale lines always carry a discount field. The fm layout has one
                            // empty field fewer before it. fm sends RABVEL, the others send
                            // IZNOSRAB.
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
                            // For retail refunds, cash is a bare T record. mp sends the real
                            // amounts for the other types. The remaining printers get a fixed 0.01
                            // followed by ";8" for each type used.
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
                    // galeb gets a comma-separated file. Names are quoted and use the substitute
                    // characters whether the document is retail or wholesale.
                    filename = new File("./javapos.csv").getAbsolutePath();

                    out = TextPrinter.createPrintWriter(filename);

                    for (int i = 0; i < aData.getRowCount(); i++) {
                        //----------------------stavke  
                        if (Math.abs(aData.getDoubleAtCol(i, "MALCEN")) >= 0.01) {
                            out.print(Opcija.ukljuceno(Opcija.NA_FISKALNI_ID) ? aData.getIntAtCol(i, "ID") : aData.getIntAtCol(i, "SIFRAN"));
                            out.print(',');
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

                    // A zero total writes no PAY rows. On a refund, each used payment type is sent
                    // as 0.01 instead of its amount.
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
                    // The user code is left-padded to four digits, so 7 becomes "0007".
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

                    // REK_BROJ is written only for refunds, after the user and footer rows.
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
                // If the printer folder does not exist, the call fails. Nothing is copied, and the
                // locally written file stays behind.
                boolean fileExists = new File(opcFiskalPutanja).exists();
                if (!fileExists) {
                    SystemOut.println("-------!Procedure.naStampacFisk***opcFiskalPutanja*--ne postoji--" + opcFiskalPutanja);
                    return false;
                }
                // The request file name is prefix, bill number to nine digits, aSifras to three,
                // then year, month, day, hour+1, minute+1 and second+1, each two digits except the
                // four-digit year. The time fields are shifted by one, so 14:05:09 contributes
                // "150610" and 23:59:59 contributes "246060". A bill of 123 with aSifras 5 becomes
                // "000000123005" ahead of the date part. The computer name is appended only to the
                // Prodaja/ProdajaVP/Storno prefixes. A kimtek refund gets the prefix "RCP__REK_".
                // A total of exactly zero takes the refund prefix on every printer type.
                String prodajaw = opcFiskalPutanja + (fisk_galeb ? (aUkSaldo > 0 ? "ABC_" : "REK_") : (fisk_kimtek ? "RCP_" + (aUkSaldo > 0 ? "" : "_REK_") : (fisk_tr || fisk_tb ? (aUkSaldo > 0 ? "sfr." : "srr.") : (aUkSaldo > 0 ? (aSklaVrstaM ? "Prodaja" : "ProdajaVP") : (aSklaVrstaM ? "Storno" : "Storno")) + comp))) + NumberUtil.formatNumber(aBrojRacuna, "000000000") + NumberUtil.formatNumber(aSifras, "000") + NumberUtil.formatNumber(datumw.getYear() + 1900, "00") + NumberUtil.formatNumber(datumw.getMonth() + 1, "00") + NumberUtil.formatNumber(datumw.getDate(), "00") + NumberUtil.formatNumber(datumw.getHours() + 1, "00") + NumberUtil.formatNumber(datumw.getMinutes() + 1, "00") + NumberUtil.formatNumber(datumw.getSeconds() + 1, "00") + (fisk_galeb ? ".csv" : (fisk_kimtek || fisk_tr || fisk_tb ? ".XML" : fisk_datecs ? ".txt" : ".inp"));
                SystemOut.println("fiskal------------");
                // This copy uses whatever "filename" last pointed to, so each printer branch above
                // must leave it set to the request it just wrote. In the kimtek branch it is set
                // to RCP_104500.XML only after the receipt is complete.
                boolean copy = CopyFile.copyFile(filename, prodajaw);
                if (copy) {
                    if (fisk_kimtek) {
                        potvrdiKimtek(opcFiskalPutanja, true);
                    }
                    SystemOut.println("(!aSklaVrstaM && !fisk_galeb  && !fisk_kimtek) || fisk_hibrid || fisk_mp || fisk_tr || fisk_tb------------" + ((!aSklaVrstaM && !fisk_galeb && !fisk_kimtek) || fisk_hibrid || fisk_mp || fisk_tr || fisk_tb));
                    // The printer's answer is polled only for wholesale documents on printers
                    // other than galeb and kimtek, and always for hibrid, mp, tr and tb. Retail
                    // receipts on the remaining printers never get a BRFISK written back here.
                    if ((!aSklaVrstaM && !fisk_galeb && !fisk_kimtek) || fisk_hibrid || fisk_mp || fisk_tr || fisk_tb) {
                        SystemOut.println("fiskal???------------");
                        final int brdok = aBrojRacuna;
                        final boolean fisk_tring = fisk_tr || fisk_tb;
                        final boolean fisk_da = fisk_datecs;
                        final boolean fisk_di = fisk_digit;
                        final boolean storno = aUkSaldo < 0;
                        // Tring answers are expected under the same name in the "odgovori/"
                        // subfolder of the printer folder. Every other type is polled on the
                        // request path itself.
                        final String fajlOdgovora = fisk_tring ? prodajaw.replaceFirst(opcFiskalPutanja, opcFiskalPutanja + "odgovori/") : prodajaw;
                        SystemOut.println("fajlOdgovora???------------" + fajlOdgovora);
                        final Timer timer = new Timer(50, null);
                        final int sec = (int) new Date().getTime();
                        // polls for the printer's answer file and stores the fiscal number
                        ActionListener traziOdgovor = new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                File file = new File(fajlOdgovora);
                                int brojFisk = 0;
                                int secNow = (int) new Date().getTime();
                                // 600000 ms is ten minutes. On the tick that passes this limit the
                                // timer is stopped, but the rest of the tick still runs once.
                                if (secNow - sec > 600000) {
                                    timer.stop();
                                    // After the time limit, a leftover answer file is deleted when
                                    // BRISIFAJL allows it.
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
                                    // The answer file is deleted only after the fiscal number has
                                    // been stored.
                                    if (brisiFajl) {
                                        file.delete();
                                    }
                                } else {
                                    // Only tring and the datecs-type printers answer in a separate
                                    // file that may not exist yet. For the other types the polled
                                    // file is the request itself. Once it is gone with no fiscal
                                    // number found, polling stops.
                                    if (!file.exists() && !fisk_tring && !fisk_da) {
                                        timer.stop();
                                    }
                                }
                            }
                        };
                        timer.addActionListener(traziOdgovor);
                        timer.start();
                    }
                    // STAMPANO is set as soon as the file is copied, before any fiscal number has
                    // come back. The polling timer fills in BRFISK later on the event thread.
                    if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")) {
                        IzmjenaPoljaZaDokument.izmjeniPolje("D", tabelaZaRobno, "STAMPANO", aParams.size() > 1 ? (" where SKLAID = ? " + (Opcije.viseGodina ? " AND P.GODINA=? " : "") + " and VRPROM=? and ZBIRNI=? ") : " where  ID=? ", aParams);
                    } else if (Opcije.aplikacija.equalsIgnoreCase("FAKT")) {
                        IzmjenaPoljaZaDokument.izmjeniPolje("D", "FAKT", "STAMPANO", " where SKLAID = ?  AND (GODINA = ? )  AND (BRDOK = ? ) ", aParams);
                    }
                    // Closes the refund mode opened by REFUND_ON. This is the only place
                    // potvrdiKimtek is called with false.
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
                    // "true" means the request file reached the printer folder. The fiscal number,
                    // if polled, is stored later. An exception before this point leaves the result
                    // false.
                    result = true;
                }
            } catch (Exception x) {
                System.err.println(x);
            }
        }
        return result;
    }
}
