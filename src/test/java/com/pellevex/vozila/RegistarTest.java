/*
 * Drives the register screens through Swing as a user would and checks each step against the
 * database and Program.poruke, the list of messages the program shows. Each screen is opened by
 * its menu command. Fields are filled by handing synthetic focus events straight to their
 * listeners on the event thread, and buttons are found by the class of their action. Private
 * fields of a screen are reached by reflection. A save counts as successful when no new message
 * appears, and a refusal is judged by the newest message. Test rows use fixed codes: 901–905 for
 * the registers, 971–974 for the karton, and 990 for a shared driver and vehicle. Each test
 * deletes its own codes before it runs, and most also delete them afterwards.
 */
package com.pellevex.vozila;

import static com.pellevex.vozila.Program.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.basetools.actions.BrisanjePodatakaAction;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.actions.StampaPodatakaAction;
import com.pellevex.basetools.actions.UpisPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.osnova.registri.RegistarKarton;
import com.pellevex.osnova.registri.RegistarUniverzalni;
import com.pellevex.osnova.registri.StampaKarton;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Each register of the Registar menu, as a new user works it: the menu command opens the screen,
 * two records are saved, one is changed and found again by its code, the other deleted, the list
 * printed to the screen (and that print to PDF), and an empty code gets the screen's message.
 */
class RegistarTest {

    /** command, table, key column, checked column, record A, record B, change of A, print?, a required field left empty and the message for it */
    static Stream<Arguments> registri() {
        // Each row's key value is read from records A and B by value(). The vozila and vozilask
        // rows share table vozilo but use codes 901/902 and 903/904, so neither case deletes the
        // other's rows. The two komt rows are kept apart the same way. For zamjeneulja the key is
        // RBR, so A is keyed 1 and B is keyed 2.
        return Stream.of(
            reg("registarun.tipvozila.tipova vozila", "tipvozila", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Kamion", "txtSifra=902;txtNaziv=Autobus", "txtNaziv=Tegljac", true, "txtSifra", "Unesite šifru."),
            reg("registarun.vrstagoriva.vrsta goriva", "vrstagoriva", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Dizel", "txtSifra=902;txtNaziv=Benzin", "txtNaziv=Eurodizel", true, "txtSifra", "Unesite šifru."),
            reg("registarun.vrstaposla.vrsta posla", "vrstaposla", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Prevoz", "txtSifra=902;txtNaziv=Utovar", "txtNaziv=Istovar", true, "txtSifra", "Unesite šifru."),
            reg("registarun.vrstamaziva.vrsta maziva", "vrstamaziva", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Motorno", "txtSifra=902;txtNaziv=Hidraulicno", "txtNaziv=Mjenjacko", true, "txtSifra", "Unesite šifru."),
            reg("registarun.drzava.drzava", "drzava", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Crna Gora", "txtSifra=902;txtNaziv=Srbija", "txtNaziv=Hrvatska", true, "txtSifra", "Unesite šifru."),
            reg("registarun.regija.regija", "regija", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Sjever", "txtSifra=902;txtNaziv=Jug", "txtNaziv=Centar", true, "txtSifra", "Unesite šifru."),
            reg("registarun.putnik.putnika", "putnik", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Marko", "txtSifra=902;txtNaziv=Janko", "txtNaziv=Petar", true, "txtSifra", "Unesite šifru."),
            reg("registar.vrstatroska", "vrstatroska", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Putarina", "txtSifra=902;txtNaziv=Parking", "txtNaziv=Tunel", true, "txtSifra", "Šifru opisa je neophodno unijeti."),
            reg("registar.relacija", "relacija", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Podgorica-Bar;txtKm=55", "txtSifra=902;txtNaziv=Bar-Budva;txtKm=40", "txtNaziv=Podgorica-Niksic", true, "txtSifra", "Šifru relacije je neophodno unijeti."),
            reg("registar.odgovorneosobe", "odgovorneosobe", "SIFRA", "PREZIME", "txtSifra=901;txtIme=Ana;txtPrezime=Jovic", "txtSifra=902;txtIme=Ivan;txtPrezime=Maric", "txtPrezime=Peric", true, "txtSifra", "Šifru je neophodno unijeti."),
            reg("registar.clanovaposade", "ostaliclanovip", "SIFRA", "PREZIME", "txtSifra=901;txtIme=Ana;txtPrezime=Jovic", "txtSifra=902;txtIme=Ivan;txtPrezime=Maric", "txtPrezime=Peric", true, "txtSifra", "Šifru je neophodno unijeti."),
            reg("registar.mesta", "mesto", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Kotor;txtPostanskiBroj=85330", "txtSifra=902;txtNaziv=Tivat;txtPostanskiBroj=85320", "txtNaziv=Herceg Novi", true, "txtSifra", "Unesite šifru mjesta."),
            reg("registar.vozaca", "vozaci", "SIFRA", "PREZIME", "txtSifra=901;txtIme=Ana;txtPrezime=Jovic;txtDozvola=01.01.2030;txtLicenca=01.01.2030;txtLjekarsko=01.01.2030", "txtSifra=902;txtIme=Ivan;txtPrezime=Maric;txtDozvola=01.01.2030;txtLicenca=01.01.2030;txtLjekarsko=01.01.2030", "txtPrezime=Peric", true, "txtSifra", "Šifru vozača je neophodno unijeti."),
            reg("registar.skla", "skla", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Garaza;txtVrsta_skladista=M", "txtSifra=902;txtNaziv=Servis;txtVrsta_skladista=M", "txtNaziv=Radionica", true, "txtSifra", "Unesite šifru."),
            reg("registar.prikljucnihvozila", "prikljucnovozilo", "SIFRA", "MARKA", "txtSifra=901;txtRegOznaka=PG-111-AA;txtDatumReg=01.02.2034;txtGodinaProiz=2019;txtMarka=Krone;txtBrojSasije=S1;txtVozac1=990", "txtSifra=902;txtRegOznaka=PG-222-BB;txtDatumReg=01.03.2034;txtGodinaProiz=2020;txtMarka=Schmitz;txtBrojSasije=S2;txtVozac1=990", "txtMarka=Kogel", true, "txtSifra", "Šifru priključnog vozila je neophodno unijeti."),
            reg("registar.vozila", "vozilo", "SIFRA", "MARKA", "txtSifra=901;txtRegOznaka=PG-111-AA;txtMarka=MAN;txtVozac1=990", "txtSifra=902;txtRegOznaka=PG-222-BB;txtMarka=Iveco;txtVozac1=990", "txtMarka=Scania", false, "txtRegOznaka", "Registraciju vozila je neophodno unijeti."),
            reg("registar.vozilask", "vozilo", "SIFRA", "MARKA", "txtSifra=903;txtRegOznaka=PG-333-CC;txtMarka=MAN;txtVozac1=990", "txtSifra=904;txtRegOznaka=PG-444-DD;txtMarka=Iveco;txtVozac1=990", "txtMarka=Scania", false, "txtRegOznaka", "Registraciju vozila je neophodno unijeti."),
            reg("registar.zamjeneulja", "zamjenaulja", "RBR", "POCETNAKM", "txtVozilo=990;txtDatumUpisa=01.02.2024;txtDatum=01.02.2024;txtRbr=1;txtPocetnaKm=1000;txtZavrsnaKm=11000", "txtVozilo=990;txtDatumUpisa=01.03.2024;txtDatum=01.03.2024;txtRbr=2;txtPocetnaKm=11000;txtZavrsnaKm=21000", "txtPocetnaKm=1500", true, "txtVozilo", "Šifru vozila je neophodno unijeti."),
            reg("registar.preduzeća", "pred", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Prevoz doo;txtMjesto=Bar;txtGodina=2024;txtPDV=D", "txtSifra=902;txtNaziv=Transport doo;txtMjesto=Kotor;txtGodina=2024;txtPDV=D", "txtNaziv=Auto doo", true, "txtSifra", "Unesite šifru preduzeća."),
            reg("registar.komitenti_brzi", "komt", "SIFRA", "NAZIV", "txtSifra=901;txtNaziv=Kupac;txtEntitet=RS;txtPdv=N", "txtSifra=902;txtNaziv=Dobavljac;txtEntitet=RS;txtPdv=N", "txtNaziv=Partner", true, "txtSifra", "Unesite šifru KOMITENTA."),
            reg("registar.komitenti", "komt", "SIFRA", "NAZIV", "txtSifra=903;txtNaziv=Kupac;txtEntitet=RS;txtPdv=N", "txtSifra=904;txtNaziv=Dobavljac;txtEntitet=RS;txtPdv=N", "txtNaziv=Partner", true, "txtNaziv", "Unesite naziv komitenta."));
    }

    /**
     * Wraps the varargs into Arguments, so each row of registri() reads as one call in parameter
     * order.
     */
    static Arguments reg(Object... a) {
        return Arguments.of(a);
    }

    @BeforeAll
    static void start() throws Exception {
        // The program is started before any sql call. Every later test reuses it through Program.
        Program.start();
        // a driver and a vehicle for the screens that point at them
        sql("delete from vozaci where SIFRA=990");
        // Deleting first lets the insert succeed on a repeated run. Code 990 is what the txtVozac1
        // and txtVozilo values in the rows point at.
        sql("insert into vozaci (SIFRAP, SIFRA, IME, PREZIME) values (" + Procedure.sifra_preduzeca + ", 990, 'Test', 'Vozac')");
        sql("delete from vozilo where SIFRA=990");
        sql("insert into vozilo (SIFRAP, SIFRA, REGOZNAKA, MARKA) values (" + Procedure.sifra_preduzeca + ", 990, 'PG-990-ZZ', 'MAN')");
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("registri")
    void registar(String aCommand, String aTable, String aKey, String aCol, String aA, String aB, String aChange,
            boolean aPrint, String aEmpty, String aMessage) throws Exception {
        // value() matches the field name case-insensitively. "txtSifra=901;txtNaziv=Kamion" with
        // key SIFRA gives "901".
        String keyA = value(aA, aKey), keyB = value(aB, aKey);
        // Clears leftovers so the later count of exactly 2 holds. The keys go into the SQL
        // unquoted, so they must be numeric.
        sql("delete from " + aTable + " where " + aKey + " in (" + keyA + "," + keyB + ")");
        JInternalFrame f = Program.command(aCommand);
        try {
            save(f, aA);
            save(f, aB);
            // The message list is the failure text, so an unexpected refusal shows its message.
            assertEquals(2, count(aTable, aKey + " in (" + keyA + "," + keyB + ")"), Program.poruke.toString());
            // The change is appended after A's own pairs. fill types them in order, so
            // "txtNaziv=Tegljac" overwrites "Kamion" in the same field before the save.
            save(f, aA + ";" + aChange);
            // Everything after the first '=': "txtNaziv=Tegljac" gives "Tegljac".
            String changed = aChange.substring(aChange.indexOf('=') + 1);
            assertEquals(changed, read(aTable, aCol, aKey + "=" + keyA));
            // found again by its code: the code is typed and the next field is entered
            fill(f, aA.substring(0, aA.indexOf(';')));
            // For zamjeneulja the first pair is txtVozilo=990, not the key, so all of A is entered
            // again to set txtRbr as well.
            if (!aKey.equals("SIFRA")) {
                fill(f, aA);
            }
            // Runs the lookup listener directly on the field that carries it. This loads the
            // stored record for the code just entered.
            Program.onEdt(() -> SviPodaciZaSifruListener.odreagujZa(sviPodaci(f)));
            // The field name is the part before '=', such as "txtNaziv". It must now show the
            // changed value read back from the database.
            assertEquals(changed, text(f, aChange.substring(0, aChange.indexOf('='))));
            fill(f, aB);
            // B's fields are entered first, so the delete acts on record B.
            press(f, BrisanjePodatakaAction.class);
            assertEquals(0, count(aTable, aKey + "=" + keyB), Program.poruke.toString());
            // A must survive the deletion of B.
            assertEquals(1, count(aTable, aKey + "=" + keyA));
            if (aPrint) {
                print(f, changed);
            }
            // Drops the required field's pair from A. With "txtNaziv" removed from
            // "txtSifra=903;txtNaziv=Kupac;txtEntitet=RS;txtPdv=N", the result is
            // "txtSifra=903;txtEntitet=RS;txtPdv=N". If the dropped pair was the last one, the
            // trailing ";" it leaves is removed by the second replace.
            fill(f, aA.replaceFirst(aEmpty + "=[^;]*;?", "").replaceFirst(";$", ""));
            // The count is taken before the press, so the wait below reacts only to a message that
            // the save causes.
            int before = Program.poruke.size();
            // the field is emptied and saved in one event-thread step, without leaving it: the code
            // field fills in the next free code when it gains the focus, and the focus that the
            // closed print windows hand back to it comes late
            JTextField empty = (JTextField) field(f, aEmpty);
            press(f, UpisPodatakaAction.class, () -> empty.setText(""));
            // Waits for at least one new message. The newest one must then be the screen's message
            // for the empty field.
            Program.waitFor(() -> Program.poruke.size() > before, 10);
            assertEquals(aMessage, Program.zadnjaPoruka());
        } finally {
            // Disposing in finally keeps a failed case from leaving its screen open for the next
            // row.
            Program.onEdt(() -> f.dispose());
        }
    }

    @Test
    void univerzalniUzimaTabeluINaslovIzKomande() throws Exception {
        // The command's parts give the table, "vrstagoriva", and the title text after "Registar",
        // "vrsta goriva".
        JInternalFrame f = Program.command("registarun.vrstagoriva.vrsta goriva");
        try {
            assertTrue(f instanceof RegistarUniverzalni);
            assertEquals("Registar vrsta goriva", f.getTitle());
            // UnosFrame.tabela is static, so it holds the table of the screen opened last.
            assertEquals("vrstagoriva", UnosFrame.tabela);
        } finally {
            Program.onEdt(() -> f.dispose());
        }
    }

    @Test
    void vozacMoraPostojati() throws Exception {
        JInternalFrame f = Program.command("registar.vozila");
        try {
            int before = Program.poruke.size();
            // No driver has code 98765, so the save must be refused.
            fill(f, "txtSifra=905;txtRegOznaka=PG-555-EE;txtMarka=MAN;txtVozac1=98765");
            press(f, UpisPodatakaAction.class);
            Program.waitFor(() -> Program.poruke.size() > before, 10);
            assertEquals("Unesite ispravnu šifru vozaca.", Program.zadnjaPoruka());
            // The refused vehicle must not reach the table.
            assertEquals(0, count("vozilo", "SIFRA=905"));
        } finally {
            Program.onEdt(() -> f.dispose());
        }
    }

    @Test
    void komitentSaPrometomSeNeBrise() throws Exception {
        // Clears a customer 905 left by an earlier run. The test does not delete that customer
        // again.
        sql("delete from komt where SIFRA=905");
        JInternalFrame f = Program.command("registar.komitenti");
        try {
            save(f, "txtSifra=905;txtNaziv=Kupac;txtEntitet=RS;txtPdv=N");
            // A promet row pointing at the customer's ID is what the delete must refuse.
            sql("insert into promet (KOMTID) select ID from komt where SIFRA=905");
            int before = Program.poruke.size();
            fill(f, "txtSifra=905");
            press(f, BrisanjePodatakaAction.class);
            // Waits until at least two new messages have arrived. The newest must be the refusal.
            Program.waitFor(() -> Program.poruke.size() > before + 1, 10);
            assertEquals("Ne možete brisati komitenta na kojem postoji promet!", Program.zadnjaPoruka());
            assertEquals(1, count("komt", "SIFRA=905"));
        } finally {
            // Only the promet row is removed here, so the refusal stays reproducible on the next
            // run.
            sql("delete from promet where KOMTID in (select ID from komt where SIFRA=905)");
            Program.onEdt(() -> f.dispose());
        }
    }

    /**
     * Komitenti > Karton: the way of contact and the reason of visit are added through their
     * browse's Registar and picked in the browse; the karton row is saved, read back by its Rbr,
     * listed, changed, refused with an empty kontakt, and deleted.
     */
    @Test
    void kartonKomitenta() throws Exception {
        // Clears codes 971–974 first, so the insert below starts from no earlier karton data.
        ocistiKarton();
        // The code 971 is later used as the code saved in the kontakt and posjeta registers.
        sql("insert into komt (SIFRAP, SIFRA, NAZIV) values (?, 971, 'Kartonić doo')", Procedure.sifra_preduzeca);
        JInternalFrame f = Program.command("registar.komitenti");
        JInternalFrame k = karton(f, 971);
        // POSLOVNAID=0 is how a karton row without a business unit is stored.
        String red = "KOMTID=(select ID from komt where SIFRA=971) and POSLOVNAID=0 and RBR=1";
        // The fields are fetched once by reflection and then used inside the event-thread lambdas
        // below.
        JTextField rbr = (JTextField) field(k, "txtRbr"), datum = (JTextField) field(k, "txtDatum");
        JTextField natpis = (JTextField) field(k, "txtPosjetaNatpis");
        // Opis is a JTextArea. fill casts every field to JTextField, so this one is set directly
        // instead.
        JTextArea opis = (JTextArea) field(k, "txtOpis");
        try {
            // Poslovna and Putnik are left empty on purpose, giving a karton row without a unit.
            fill(k, "txtPoslovna=;txtRbr=1;txtDatum=01.03.2024;txtDatum_Sl_Posjete=15.03.2024;txtPutnik=");
            izRegistra(k, "txtKontakt", "Telefonom");
            izRegistra(k, "txtPosjeta", "Redovna posjeta");
            Program.onEdt(() -> opis.setText("Prvi razgovor"));
            save(k, "txtPutnik=;txtKontakt=971;txtPosjeta=971");
            // concat reads three columns in one query, which gives "971|971|Prvi razgovor" when
            // the save succeeded.
            assertEquals("971|971|Prvi razgovor", read("karton", "concat(KONTAKT,'|',POSJETA,'|',OPIS)", red));
            // a save moves the screen on to the next free Rbr, and hands the focus to Rbr and the
            // date late: the row is named by its Rbr and read (the date entered) in one event-thread step
            assertEquals("Prvi razgovor|Redovna posjeta", Program.onEdt(() -> {
                rbr.setText("1");
                CitanjaPoRbrListener.odreagujZa(datum);
                return opis.getText() + "|" + natpis.getText();
            }));
            // The saved row must appear in one of the karton screen's tables by its visit name.
            assertTrue(Program.onEdt(() -> IzvjestajTest.red(Program.all(k, JTable.class), "Redovna posjeta")), "listed");
            // The row is named, read and edited in the same event-thread step as the save. Focus
            // changes queued by earlier steps therefore cannot move the screen on to another Rbr
            // first.
            press(k, UpisPodatakaAction.class, () -> {
                rbr.setText("1");
                CitanjaPoRbrListener.odreagujZa(datum);
                opis.setText("Drugi razgovor");
            });
            assertEquals("Drugi razgovor", read("karton", "OPIS", red));
            int before = Program.poruke.size();
            fill(k, "txtKontakt=");
            // An empty kontakt must be refused. The stored KONTAKT stays 971, as checked below.
            press(k, UpisPodatakaAction.class);
            Program.waitFor(() -> Program.poruke.size() > before, 10);
            assertEquals("Unesite ispravnu šifru za kontakt.", Program.zadnjaPoruka());
            assertEquals("971", read("karton", "KONTAKT", red));
            // Rbr is set to 1 in the same step as the press, so the delete targets the row saved
            // above.
            press(k, BrisanjePodatakaAction.class, () -> rbr.setText("1"));
            assertEquals(0, count("karton", red), Program.poruke.toString());
        } finally {
            Program.onEdt(() -> k.dispose());
            Program.onEdt(() -> f.dispose());
            // Runs after both screens are closed, so no open screen still shows the deleted rows.
            ocistiKarton();
        }
    }

    /** A unit typed and then cleared again: the karton row is saved without a unit. */
    @Test
    void kartonBezPoslovneJedinice() throws Exception {
        ocistiKarton();
        sql("insert into komt (SIFRAP, SIFRA, NAZIV) values (?, 973, 'Kartonić doo')", Procedure.sifra_preduzeca);
        // Unit 1 is bound to the customer's generated ID by an insert-select.
        sql("insert into poslovna (KOMTID, SIFRA, NAZIV) select ID, 1, 'Magacin' from komt where SIFRA=973");
        // Kontakt and posjeta codes are inserted directly here rather than through their
        // registers.
        sql("insert into kontakt (SIFRA, NAZIV) values (973, 'Telefonom')");
        sql("insert into posjeta (SIFRA, NAZIV) values (973, 'Redovna posjeta')");
        JInternalFrame f = Program.command("registar.komitenti");
        JInternalFrame k = karton(f, 973);
        try {
            // The unit is typed first, so the screen has looked it up. The save then enters it as
            // empty.
            fill(k, "txtPoslovna=1;txtRbr=1");
            save(k, "txtPoslovna=;txtRbr=1;txtDatum=01.03.2024;txtDatum_Sl_Posjete=15.03.2024;txtPutnik=;txtKontakt=973;txtPosjeta=973");
            // The row must be stored with unit 0 and Rbr 1, not with the unit typed earlier.
            assertEquals(1, count("karton", "KOMTID=(select ID from komt where SIFRA=973) and POSLOVNAID=0 and RBR=1"));
        } finally {
            Program.onEdt(() -> k.dispose());
            Program.onEdt(() -> f.dispose());
            // The unit is deleted before ocistiKarton removes customer 973, because the subquery
            // finds the unit by that customer's ID.
            sql("delete from poslovna where KOMTID in (select ID from komt where SIFRA=973)");
            ocistiKarton();
        }
    }

    /** Karton's Štampa prints the customer's karton; its Izvještaj screen prints the karton rows by customer, by category and by the date of the next visit. */
    @Test
    void kartonStampaIIzvjestaj() throws Exception {
        ocistiKarton();
        sql("delete from kategorija where SIFRA=972");
        sql("insert into kategorija (SIFRA, NAZIV) values (972, 'Kategorija Kartona')");
        sql("insert into komt (SIFRAP, SIFRA, NAZIV, KATEGORIJA) values (?, 972, 'Kartonić doo', 972)", Procedure.sifra_preduzeca);
        // Customer 973 has no category, so the category report below must leave its karton out.
        sql("insert into komt (SIFRAP, SIFRA, NAZIV) values (?, 973, 'Bez kategorije doo')", Procedure.sifra_preduzeca);
        sql("insert into putnik (SIFRA, NAZIV) values (972, 'Putnik Kartona')");
        // Dates are built from the company's year, such as "2024-03-01", so they fall in the year
        // the reports cover.
        int godina = Procedure.godina_preduzeca;
        // One insert-select creates a karton row for each of both customers. if() picks each row's
        // description by customer code.
        sql("insert into karton (KOMTID, POSLOVNAID, RBR, DATUM, DATUM_SL_POSJETE, OPIS, PUTNIK, SIFKOR) select ID, 0, 1, ?, ?, if(SIFRA=972, 'Dogovor o servisu', 'Posjeta 973'), 972, ? from komt where SIFRA in (972, 973)",
                godina + "-03-01", godina + "-03-15", Procedure.sifra_korisnika);
        JInternalFrame f = Program.command("registar.komitenti");
        JInternalFrame k = karton(f, 972);
        try {
            // The karton screen's own print must show the traveller and the description.
            print(k, "Putnik Kartona|Dogovor o servisu");
            // Every button whose tooltip or caption is Izvještaj is clicked.
            for (AbstractButton b : Program.all(k, AbstractButton.class)) {
                if ("Izvještaj".equals(b.getToolTipText()) || "Izvještaj".equals(b.getText())) {
                    Program.onEdt(() -> b.doClick());
                }
            }
            // The report screen is recognised as the desktop's selected frame once it is a
            // StampaKarton.
            Program.waitFor(() -> selected() instanceof StampaKarton, 20);
            JInternalFrame izv = selected();
            try {
                fill(izv, "txtSifrak=972");
                // Each pair is a button caption and the name the filled JasperPrint must carry.
                for (String[] b : new String[][] {{"Karton", "IzvIKarton"}, {"Po datumu sledećeg odlaska", "IzvIKartonDatumOdl"}}) {
                    JasperViewer jv = IzvjestajTest.ekran(Program.button(izv, b[0]));
                    JasperPrint jp = Program.print(jv);
                    Program.onEdt(jv::dispose);
                    assertEquals(b[1], jp.getName());
                    String texts = Program.tekst(jp);
                    // DATUM_SL_POSJETE was stored as yyyy-MM-dd and must appear formatted as
                    // dd.MM.yyyy, such as "15.03.2024".
                    assertTrue(texts.contains("Kartonić doo") && texts.contains("Putnik Kartona") && texts.contains("15.03." + godina)
                            && texts.contains("Dogovor o servisu"), texts);
                    IzvjestajTest.pdf(jp);
                }
                // only the end of the next-visit range: the kartons due by that date
                fill(izv, "txtDatumDo_Sl_odl=31.03." + godina);
                JasperViewer jv = IzvjestajTest.ekran(Program.button(izv, "Po datumu sledećeg odlaska"));
                String texts = Program.tekst(Program.print(jv));
                Program.onEdt(jv::dispose);
                assertTrue(texts.contains("Dogovor o servisu"), texts);
                // a category instead of the customer: only the kartons of that category's customers
                fill(izv, "txtSifrak=;txtKategorija=972");
                assertEquals("Kategorija Kartona", text(izv, "txtKategorijaNatpis"));
                jv = IzvjestajTest.ekran(Program.button(izv, "Karton"));
                texts = Program.tekst(Program.print(jv));
                Program.onEdt(jv::dispose);
                assertTrue(texts.contains("Dogovor o servisu") && !texts.contains("Posjeta 973"), texts);
            } finally {
                // The report screen is closed before the outer finally disposes the karton and
                // customer screens.
                Program.onEdt(() -> izv.dispose());
            }
        } finally {
            Program.onEdt(() -> k.dispose());
            Program.onEdt(() -> f.dispose());
            ocistiKarton();
            // The category is removed only after ocistiKarton has deleted the customers that point
            // at it.
            sql("delete from kategorija where SIFRA=972");
        }
    }

    static void ocistiKarton() {
        // Karton rows go first, because their subquery needs the customer rows that the next
        // delete removes.
        sql("delete from karton where KOMTID in (select ID from komt where SIFRA between 971 and 974)");
        sql("delete from komt where SIFRA between 971 and 974");
        sql("delete from posjeta where SIFRA between 971 and 974");
        sql("delete from kontakt where SIFRA between 971 and 974");
        sql("delete from putnik where SIFRA between 971 and 974");
    }

    /** The customer on the Komitenti screen, and its Karton button: the karton screen for that customer. */
    static JInternalFrame karton(JInternalFrame f, int aSifra) throws Exception {
        // Enters the code and then runs the lookup, so the screen holds this customer when Karton
        // is pressed.
        fill(f, "txtSifra=" + aSifra);
        Program.onEdt(() -> SviPodaciZaSifruListener.odreagujZa(sviPodaci(f)));
        Program.onEdt(() -> Program.button(f, "Karton").doClick());
        // The karton screen is recognised as the desktop's selected frame.
        Program.waitFor(() -> selected() instanceof RegistarKarton, 20);
        JInternalFrame k = selected();
        // the customer's code is filled in and the focus goes on to Poslovna: its name is looked up
        JTextField poslovna = (JTextField) field(k, "txtPoslovna");
        // Waiting for focus on Poslovna means the customer step of the karton screen has finished.
        Program.waitFor(() -> poslovna.isFocusOwner(), 20);
        // The name is fixed, so callers must insert their customer under the name 'Kartonić doo'.
        assertEquals(aSifra + "|Kartonić doo", text(k, "txtSifrak") + "|" + text(k, "txtSifrakNatpis"));
        return k;
    }

    /** The browse key on a code field and the browse's Registar: the code saved there (971) is then picked in the browse. */
    static void izRegistra(JInternalFrame k, String aField, String aNaziv) throws Exception {
        // The register screen is opened from the browse on this code field.
        JInternalFrame r = BrowseTest.registar(k, aField, RegistarUniverzalni.class);
        try {
            // the code field fills in the next free code when it gains the focus: typed after that
            JTextField sifra = (JTextField) field(r, "txtSifra");
            // Typing only after the code field has focus keeps the next free code it fills in from
            // replacing 971.
            Program.waitFor(() -> sifra.isFocusOwner(), 20);
            save(r, "txtSifra=971;txtNaziv=" + aNaziv);
        } finally {
            // The register screen is closed before the browse is opened again to pick the new
            // entry.
            Program.onEdt(() -> r.dispose());
        }
        BrowseTest.pick(BrowseTest.browse(k, aField), aNaziv);
        // Picking by name must put code 971 into the field.
        assertEquals("971", text(k, aField));
    }

    static void save(JInternalFrame f, String aValues) throws Exception {
        // A save is judged by the message list. Any new message fails the step and is shown with
        // the values entered.
        int before = Program.poruke.size();
        fill(f, aValues);
        press(f, UpisPodatakaAction.class);
        assertEquals(before, Program.poruke.size(), "save " + aValues + ": " + Program.poruke);
    }

    /** Enters each field in turn (from the one before), types the value and leaves it, as a user does. */
    static void fill(JInternalFrame f, String aValues) throws Exception {
        // The first field gets no focusGained. Later fields get one that names the previous field
        // as the opposite component, so listeners can tell where the focus came from.
        JTextField previous = null;
        for (String pair : aValues.split(";")) {
            // The split is at the first '=', so "txtPoslovna=" enters an empty value.
            JTextField field = (JTextField) field(f, pair.substring(0, pair.indexOf('=')));
            // A final copy of previous for use in the lambda.
            JTextField from = previous;
            // Gaining focus, typing and leaving run in one event-thread step per field. The real
            // focus owner is never changed.
            Program.onEdt(() -> {
                for (FocusListener l : from == null ? new FocusListener[0] : field.getFocusListeners()) {
                    l.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED, false, from));
                }
                field.setText(pair.substring(pair.indexOf('=') + 1));
                for (FocusListener l : field.getFocusListeners()) {
                    // focusLost fires on every listener, so lookups and checks bound to leaving
                    // the field run as they would for a user.
                    l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
                }
            });
            previous = field;
        }
    }

    /** Presses the button of the action, after aFirst in the same event-thread step. */
    static void press(JInternalFrame f, Class<?> aAction, Runnable... aFirst) throws Exception {
        for (AbstractButton b : Program.all(f, AbstractButton.class)) {
            // The button is chosen by its action's class, not by its text. The first match is
            // pressed.
            if (aAction.isInstance(b.getAction())) {
                Program.onEdt(() -> {
                    // The runnables run before the click in the same step, so no queued event can
                    // come between them.
                    Arrays.stream(aFirst).forEach(Runnable::run);
                    b.doClick();
                });
                return;
            }
        }
        // Reached only when no button on the screen carries that action.
        throw new AssertionError("no " + aAction.getSimpleName());
    }

    /** Print: the screen's StampaDialog, "Ekran", the filled report in the viewer, and that print as PDF. */
    static void print(JInternalFrame f, String aText) throws Exception {
        for (AbstractButton b : Program.all(f, AbstractButton.class)) {
            if (b.getAction() instanceof StampaPodatakaAction) {
                // invokeLater returns at once, so this thread goes on to poll for the dialog while
                // the click is being handled.
                SwingUtilities.invokeLater(b::doClick);
            }
        }
        // The print either shows a StampaDialog directly, or selects a different frame, which is a
        // report screen.
        Program.waitFor(() -> window(StampaDialog.class) != null || selected() != f, 20);
        JInternalFrame izv = selected();
        if (izv != f) {
            // the register's print opens its report screen; its first print button goes on
            for (AbstractButton b : Program.all(izv, AbstractButton.class)) {
                // The null check stops at the first button whose click brought up the dialog.
                if (b.getAction() instanceof IzvStampaPodatakaAction && window(StampaDialog.class) == null) {
                    SwingUtilities.invokeLater(b::doClick);
                    Program.waitFor(() -> window(StampaDialog.class) != null, 20);
                }
            }
        }
        StampaDialog sd = window(StampaDialog.class);
        // Ekran fills the report into a JasperViewer.
        Program.onEdt(() -> Program.button(sd, "Ekran").doClick());
        Program.waitFor(() -> window(JasperViewer.class) != null, 30);
        JasperViewer jv = window(JasperViewer.class);
        try {
            JasperPrint jp = Program.print(jv);
            String texts = Program.tekst(jp);
            assertTrue(texts.contains(aText), texts);
            byte[] pdf = JasperExportManager.exportReportToPdf(jp);
            // A PDF file starts with the bytes "%PDF", so this confirms that the export produced a
            // PDF.
            assertEquals("%PDF", new String(pdf, 0, 4));
        } finally {
            Program.onEdt(() -> jv.dispose());
            // The report screen is disposed only when the print opened one.
            if (izv != f) {
                Program.onEdt(() -> izv.dispose());
            }
        }
    }

    static JInternalFrame selected() {
        try {
            // Exceptions are turned into AssertionError, so the method can be used inside waitFor
            // conditions.
            return Program.onEdt(() -> Program.start().getDesktop().getSelectedFrame());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Window> T window(Class<T> aType) {
        // Window.getWindows() can still list hidden or disposed windows. Only showing ones count,
        // and the first match is returned.
        for (Window w : Window.getWindows()) {
            if (aType.isInstance(w) && w.isShowing()) {
                return aType.cast(w);
            }
        }
        return null;
    }

    static JTextField sviPodaci(JInternalFrame f) {
        for (JTextField t : Program.all(f, JTextField.class)) {
            // The first text field that carries SviPodaciZaSifruListener is the one that loads a
            // whole record by its code.
            if (Arrays.stream(t.getFocusListeners()).anyMatch(l -> l instanceof SviPodaciZaSifruListener)) {
                return t;
            }
        }
        throw new AssertionError("no lookup field");
    }

    static Object field(Object aFrame, String aName) throws Exception {
        // getDeclaredField sees only a class's own fields, so each superclass is tried in turn.
        // The first match, counting from the most derived class, wins.
        for (Class<?> c = aFrame.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field fl = c.getDeclaredField(aName);
                // Needed because the screens' fields are read here whatever their declared access.
                fl.setAccessible(true);
                return fl.get(aFrame);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + aName);
    }

    static String text(JInternalFrame f, String aName) throws Exception {
        // Read on the event thread and trimmed, so padded values compare equal to what was typed.
        return Program.onEdt(() -> ((JTextField) field(f, aName)).getText().trim());
    }

    static String value(String aValues, String aKey) {
        for (String pair : aValues.split(";")) {
            // Only the name part is upper-cased, and the value keeps its case. The trailing '='
            // keeps "txtSifrak=971" from matching key SIFRA.
            if (pair.toUpperCase().startsWith("TXT" + aKey + "=")) {
                return pair.substring(pair.indexOf('=') + 1);
            }
        }
        throw new AssertionError(aKey);
    }

    static int count(String aTable, String aWhere) {
        // aWhere is placed into the SQL as given. The count is read back through its alias N.
        CursorTableModel rs = DataCollector.vratiKursorZa("select count(*) N from " + aTable + " where " + aWhere, null);
        return rs.getIntAtCol("N");
    }

    static String read(String aTable, String aCol, String aWhere) {
        CursorTableModel rs = DataCollector.vratiKursorZa("select " + aCol + " V from " + aTable + " where " + aWhere, null);
        // Returns null when no row matches. Otherwise the trimmed value under alias V is returned.
        return rs.isEmpty() ? null : rs.getStringAtCol("V").trim();
    }
}
