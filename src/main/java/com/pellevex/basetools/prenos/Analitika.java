/*
 * Collects usage data from the local database and posts it as JSON to the analytics host on a
 * background thread. The entry method refuses to run until startup has finished, then pings the
 * host, and if the ping fails it turns off the ads-and-analytics option. Otherwise it sends a
 * login record, the option table and summed counts per report form, in that order. Each send
 * builds a list from a database cursor, serializes it with Gson and posts it form-urlencoded under
 * the field json. Post errors are only printed.
 */
package com.pellevex.basetools.prenos;

import com.google.gson.Gson;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.Ping;
import com.pellevex.basetools.ui.SystemOut;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Ova klasa brine za overavanje i upload analitike na server.
 */
public final class Analitika {

    /**
     * Ovo je glavni metod za upload analitike. Njegov zadatak jeste da overi konekciju i startuje
     * nit preko koje ce se obaviti prenos podatka na server.
     */
    public static void uploadujAnalitiku(final String aVerzija) {
        // When called before startup completes, it only logs and returns, without starting the
        // thread.
        if (!Procedure.programPokrenut) {
            System.err.println("Upload analitike pokrenut pre nego sto je zavrseno startovanje aplikacije.");
            return;
        }

        new Thread(() -> {
            // If the host does not answer, Opcije.prikazReklameIAnalitika is cleared and none of
            // the three sends run.
            if (!Ping.request("analytics.example", 2)) {
                Opcije.prikazReklameIAnalitika = false;
                SystemOut.println("Nema pristupa na host za analitiku!");
                return;
            }

            // The sends run one after another on this thread, and a failed post is caught inside
            // posaljiJsonNaServer, so it does not stop the next send.
            posaljiPrijavu(aVerzija);

            posaljiOpcijepom();

            posaljiIzvjestaje();

        }).start();
    }

    static void posaljiIzvjestaje() {
        String json = new Gson().toJson(procitajPodatkeIzBaze());
        posaljiJsonNaServer(json, "http://analytics.example/analitika/upisi.php");
    }

    @SuppressWarnings("deprecation")
	static void posaljiOpcijepom() {
        // The company is the pred row with the highest SERIJA, with ties going to the lowest
        // SIFRA; its name is joined onto every opcijepom row, and the rows are sent ordered by
        // SIFRA.
        String upit = "SELECT P.NAZIV PREDUZECE, O.SIFRA, O.NAZIV, O.OPCIJA, O.OPIS, O.IZNOS FROM opcijepom O JOIN pred P ON P.SIFRA = "
                + "(SELECT SIFRA FROM pred ORDER BY SERIJA DESC, SIFRA LIMIT 1) ORDER BY O.SIFRA ";

        CursorTableModel kursor = DataCollector.vratiKursorZa(upit, null, false);

        List<StavkaOpcijepom> stavke = new ArrayList<>();
        for (int i = 0; i < kursor.getRowCount(); i++) {
            StavkaOpcijepom vrednosti = new StavkaOpcijepom();
            vrednosti.preduzece = kursor.getStringAtCol(i, "PREDUZECE");
            vrednosti.sifra = kursor.getIntAtCol(i, "SIFRA");
            vrednosti.naziv = kursor.getStringAtCol(i, "NAZIV");
            vrednosti.opcija = kursor.getStringAtCol(i, "OPCIJA");
            vrednosti.opis = kursor.getStringAtCol(i, "OPIS");
            vrednosti.iznos = kursor.getDoubleAtCol(i, "IZNOS");

            stavke.add(vrednosti);
        }
        String json = new Gson().toJson(stavke);
        posaljiJsonNaServer(json, "http://analytics.example/analitika/upisOpcija.php");
    }

    @SuppressWarnings("deprecation")
	static void posaljiPrijavu(final String aVerzija) {

        // Uses the same company choice with LIMIT 1, so the list has at most one item; an empty
        // pred table sends an empty JSON array.
        String upit = "SELECT NAZIV PREDUZECE FROM pred  ORDER BY SERIJA DESC, SIFRA LIMIT 1 ";

        CursorTableModel kursor = DataCollector.vratiKursorZa(upit, null, false);

        List<StavkaPrijava> stavke = new ArrayList<>();
        for (int i = 0; i < kursor.getRowCount(); i++) {
            StavkaPrijava vrednosti = new StavkaPrijava();
            vrednosti.preduzece = kursor.getStringAtCol(i, "PREDUZECE");
            vrednosti.aplikacija = Opcije.aplikacija;
            vrednosti.racunar = Procedure.computername;
            // The caller's version string and Opcije.verzija_datum are joined directly, with no
            // separator between them.
            vrednosti.verzija = aVerzija + Opcije.verzija_datum;
            vrednosti.baza = Procedure.baza;

            stavke.add(vrednosti);

        }
        String json = new Gson().toJson(stavke);
        posaljiJsonNaServer(json, "http://analytics.example/analitika/upisPrijave.php");
    }

    @SuppressWarnings("deprecation")
	private static List<Stavka> procitajPodatkeIzBaze() {
        // Groups naslov rows by FORM and sums BROJ per group, tagging each group with the company
        // name chosen as in the other queries.
        String upit = "select pred.NAZIV as preduzece, naslov.FORM as izvestaj, SUM(naslov.BROJ) as kolicina from naslov "
                + "join pred on pred.SIFRA = (select sifra from pred order by serija desc, sifra limit 1) "
                + "group by pred.NAZIV, naslov.FORM ";
        CursorTableModel kursor = DataCollector.vratiKursorZa(upit, null, false);

        List<Stavka> stavke = new ArrayList<>();
        for (int i = 0; i < kursor.getRowCount(); i++) {
            Stavka vrednosti = new Stavka();
            vrednosti.preduzece = kursor.getStringAtCol(i, "preduzece");
            vrednosti.izvestaj = kursor.getStringAtCol(i, "izvestaj");
            vrednosti.kolicina = kursor.getIntAtCol(i, "kolicina");

            stavke.add(vrednosti);

        }
        return stavke;
    }

    private static void posaljiJsonNaServer(String json, String aPost) {
        // A new client is made for each post and closed in finally, whether or not the request
        // succeeds.
        CloseableHttpClient httpClient = HttpClientBuilder.create().build();
        try {
            HttpPost request = new HttpPost(aPost);
            // telo je form-urlencoded, pa JSON mora biti enkodiran
            StringEntity params = new StringEntity("json=" + URLEncoder.encode(json, "UTF-8"));
            request.addHeader("content-type", "application/x-www-form-urlencoded");
            request.setEntity(params);
            // The response is neither read nor checked, so any HTTP status counts as a completed
            // send.
            httpClient.execute(request);
        } catch (Exception e) {
            System.err.println("Greska pri uploadu analitike na server: " + e.getMessage());
        } finally {
            try {
                httpClient.close();
            } catch (IOException e) {
                System.err.println("Greska pri uploadu analitike na server: " + e.getMessage());
            }
        }
    }
}
