/*
 * Builds a hidden notice panel on the desktop, loads a list of notices in the background, and then
 * shows one of them chosen at random. ucitajPozadinu creates the panel, or rebuilds it in place,
 * and keeps it in the shared static Application.panelInfoSajt. It then starts a thread that runs
 * ucitajReklamu. ucitajReklamu reads a remote JSON feed, or a local obavjestenja table when the
 * feed gives no rows. It filters the rows and passes them to popuniPodatkeNaEkran on the Swing
 * event thread. Only popuniPodatkeNaEkran makes the panel visible, so the panel stays hidden if no
 * usable notice is found.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PozadinaInfoSajt extends JPanel
{

  private static final long serialVersionUID = 3612461642875698306L;
  private JLabel lblSlika;
  private JLabel lblTekst;
  private JLabel lblNaslov;
  private JButton btnLink;

  /**
   * Reads the reader one char at a time until read returns -1 at end of stream, and returns
   * everything read.
   */
  private static String readAll(Reader rd) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    int cp;
    while ((cp = rd.read()) != -1) {
      sb.append((char) cp);
    }
    return sb.toString();
  }

  /**
   * Decodes the response as UTF-8 and parses the whole body as one JSON array, so a top-level
   * object or malformed text throws JSONException. The finally block closes the stream even when
   * parsing fails.
   */
  public static JSONArray readJsonFromUrl(String url) throws IOException, JSONException {
    InputStream is = new URL(url).openStream();
    try {
      BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
      String jsonText = readAll(rd);
      JSONArray json = new JSONArray(jsonText);
      return json;
    } finally {
      is.close();
    }
  }

  public static void ucitajTemu(final JDesktopPane desktop)
  {
  }
  public static void ucitajPozadinu(final JDesktopPane desktop)
  {
    // When the panel already exists, its children are removed and rebuilt, and the later desktop
    // insertion is skipped, so the panel is never added twice.
    final boolean osvjeziPanel = Application.panelInfoSajt != null;

    if (osvjeziPanel)
      Application.panelInfoSajt.removeAll();
    else
      Application.panelInfoSajt = new PozadinaInfoSajt();

    Application.panelInfoSajt.setFocusable(false);
    Application.panelInfoSajt.setFocusTraversalKeysEnabled(false);
    Application.panelInfoSajt.setOpaque(false);

    Color bojaSlovaNaslov = Color.WHITE;
    Color bojaSlovaSjenkaNaslov = new Color(0, 130, 193);
    Color bojaSlovaText = new Color(242, 249, 255);
    int pozicijaNaslovaInfoSajtX = 30;
    int pozicijaTekstaInfoSajtX = 182;


    // Theme values come from a class named after the BOJA_POZADINE option, which defaults to
    // "tema1". Each missing key falls back to the same value used above when the program is not
    // running. A non-numeric position makes Integer.valueOf throw NumberFormatException.
    if (Procedure.programPokrenut) {
      final Map<String, String> pomSetMap = PropertyReadWrite.readStringMapFromClass("com.pellevex.images.osnova." + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + ".TemaSet",
        new String[] {"bojaSlovaNaslovInfoSajt", "bojaSlovaSjenkaNaslovInfoSajt", "bojaSlovaTextInfoSajt", "pozicijaNaslovaInfoSajtX", "pozicijaTekstaInfoSajtX" });
      bojaSlovaNaslov = Color.decode(pomSetMap.getOrDefault("bojaSlovaNaslovInfoSajt", "#ffffff"));
      bojaSlovaSjenkaNaslov = Color.decode(pomSetMap.getOrDefault("bojaSlovaSjenkaNaslovInfoSajt", "#0082c1"));
      bojaSlovaText = Color.decode(pomSetMap.getOrDefault("bojaSlovaTextInfoSajt", "#f2f9ff"));
      pozicijaNaslovaInfoSajtX = Integer.valueOf(pomSetMap.getOrDefault("pozicijaNaslovaInfoSajtX", "30"));
      pozicijaTekstaInfoSajtX = Integer.valueOf(pomSetMap.getOrDefault("pozicijaTekstaInfoSajtX", "182"));
    }

    // lblPozadina gets a null layout, so every setBounds below is an absolute position. With the
    // defaults, the title and the image sit at x=30 and the text and the button sit at x=182.
    JLabel lblPozadina = SwingUtil.createJLabel("");
    Application.panelInfoSajt.lblNaslov = SwingUtil.createJLabelShadow(" ", 17, bojaSlovaNaslov, Font.BOLD, bojaSlovaSjenkaNaslov);
    Application.panelInfoSajt.lblSlika = SwingUtil.createJLabel("");
    Application.panelInfoSajt.lblTekst = SwingUtil.createJLabel(" ", 580, 14, 10, false, false, bojaSlovaText);
    Application.panelInfoSajt.btnLink = SwingUtil.createButton(ImageCache.getIcon("osnova/btn_procitaj.gif"), ImageCache.getIcon("osnova/btn_procitaj_down.gif"), null, false);

    Application.panelInfoSajt.lblNaslov.setBounds(pozicijaNaslovaInfoSajtX, 47, 600, 24);
    Application.panelInfoSajt.lblSlika.setBounds(pozicijaNaslovaInfoSajtX, 83, 131, 148);
    Application.panelInfoSajt.lblTekst.setBounds(pozicijaTekstaInfoSajtX, 82, 429, 124);
    lblPozadina.setLayout(null);
    lblPozadina.add(Application.panelInfoSajt.lblNaslov);
    lblPozadina.add(Application.panelInfoSajt.lblSlika);
    lblPozadina.add(Application.panelInfoSajt.lblTekst);
    Application.panelInfoSajt.btnLink.setBounds(pozicijaTekstaInfoSajtX, 186, 134, 38);
    lblPozadina.add(Application.panelInfoSajt.btnLink);

    Application.panelInfoSajt.lblTekst.setVerticalAlignment(SwingConstants.TOP);

    // A 1×1 grid stretches lblPozadina over the whole panel.
    Application.panelInfoSajt.setLayout(new GridLayout(1, 1));
    Application.panelInfoSajt.add(lblPozadina);

    ImageIcon icon = ImageCache.getIcon("osnova/bg_info_sajt.gif");
    // The panel takes the exact size of the background image.
    Application.panelInfoSajt.setSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));

    if (!osvjeziPanel) {
      SwingUtil.addToContainer(Application.panelInfoSajt, desktop, 0, 380, true);
      SwingUtil.addFrameToDesktopBack(Application.panelInfoSajt, desktop);
    }

    // The panel starts hidden and becomes visible only once a notice is actually filled in.
    Application.panelInfoSajt.setVisible(false);

    if (Procedure.programPokrenut) {
      Vector<String> kolone = new Vector<String>();

      kolone.add("SKLAID");
      kolone.add("DOK");
      Procedure.ctmPredracunOD = new CursorTableModel(kolone);
    }

    if (Procedure.programPokrenut) {
      // The network and database work runs off the event thread, so the desktop stays responsive
      // while the feed is fetched.
      new Thread(() -> {
        ucitajReklamu(Application.panelInfoSajt);
      }).start();
    }
  }

  public static void ucitajReklamu(PozadinaInfoSajt panel) {

    Vector<String> kolone = new Vector<String>();
    kolone.add("ID");
    kolone.add("NASLOV");
    kolone.add("TEKST");
    kolone.add("SLIKA");
    kolone.add("LINK");
    kolone.add("APLIKACIJA");

    CursorTableModel ctmObavjestenja = new CursorTableModel(kolone);

    //Se podesava samo ako nadje obavjestenje za tu aplikaciju
    boolean imaObavjestenjaZaAplikaciju = false;

    boolean obavjestenjaLokalno = false;

    try {
      // If the host does not answer, prikazReklameIAnalitika is turned off and the method returns
      // before the local-table fallback, so the panel stays hidden.
      if (!Ping.request("content.example", 2)) {
        Opcije.prikazReklameIAnalitika = false;
        SystemOut.println("Nema pristupa na host za pozadinu!");
        return;
      }

      URL url = new URL("http://content.example/notices/feed.php");

      HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

      urlConnection.getPermission();

      // The feed is read only when the connection reports a content length. A length of -1 means
      // unknown, so no remote rows are added and the local table is tried instead.
      if (urlConnection.getContentLength() > -1) {
        JSONArray json = readJsonFromUrl("http://content.example/notices/feed.php");

        for (int i = 0; i < json.length(); i++) {
          JSONObject jsonProductObject = json.getJSONObject(i);
          int id = jsonProductObject.getInt("id");
          String naslov = jsonProductObject.getString("naslov");
          String tekst = jsonProductObject.getString("tekst");
          String slika = jsonProductObject.getString("slika");
          String link = jsonProductObject.getString("link");
          String aplikacija = jsonProductObject.getString("aplikacija");

          // Entries with id 0 are skipped. An empty aplikacija marks a notice meant for every
          // application, and a match with Opcije.aplikacija ignores case.
          if (id != 0) {
            if (aplikacija.length() == 0 || aplikacija.equalsIgnoreCase(Opcije.aplikacija)) {
              if (aplikacija.equalsIgnoreCase(Opcije.aplikacija))
                imaObavjestenjaZaAplikaciju = true;

              Vector<Object> red = new Vector<Object>();
              red.add(id);
              red.add(naslov);
              red.add(tekst);
              red.add(slika);
              red.add(link);
              red.add(aplikacija);

              ctmObavjestenja.addRow(red);
            }
          }
        }
      }
    } catch (IOException | JSONException e) {
      // If the error happens partway through the loop, the rows added before it stay in the model.
      System.err.println("Nije moguce ucitati reklamu: greska pri preuzimanju podataka sa servera - " + e.getMessage());
    }

    // The local fallback runs only when the feed gave no rows. It first checks information_schema
    // to confirm that the obavjestenja table exists in the current database.
    if (ctmObavjestenja.getRowCount() == 0) {
      String sql = "select * from information_schema.TABLES where TABLE_SCHEMA='" + Procedure.baza + "' and TABLE_NAME='obavjestenja'";

      CursorTableModel c_tabela = DataCollector.vratiKursorZa(sql, null);

      if (!c_tabela.isEmpty()) {
        obavjestenjaLokalno = true;

        // Rows for the current application are tried first. If there are none, the query is
        // repeated with a single-space APLIKACIJA condition.
        UnosFrame.dodajUslov("APLIKACIJA", Opcije.aplikacija);

        ctmObavjestenja = UnosFrame.readTab("obavjestenja");

        if (ctmObavjestenja.isEmpty()) {
          UnosFrame.dodajUslov("APLIKACIJA", " ");

          ctmObavjestenja = UnosFrame.readTab("obavjestenja");
        }
      }
    }

    // Once any remote notice targets this application, the generic notices are dropped. The loop
    // runs backwards so each removal does not shift rows not yet checked. For example, [generic,
    // app, generic] becomes [app].
    if (imaObavjestenjaZaAplikaciju) {
      for (int i = ctmObavjestenja.getRowCount() - 1; i >= 0; i--) {
        if (!ctmObavjestenja.getStringAtCol(i, "APLIKACIJA").equalsIgnoreCase(Opcije.aplikacija))
          ctmObavjestenja.removeRow(i);
      }
    }

    // Effectively final copies are needed so the lambda below can capture them.
    final CursorTableModel obavjestenja = ctmObavjestenja;
    final boolean lokalno = obavjestenjaLokalno;

    SwingUtilities.invokeLater(() -> {
      try {
        popuniPodatkeNaEkran(panel, obavjestenja, lokalno);
      } catch (IOException e1) {
        System.err.println("Nije moguce ucitati reklamu: greska pri popunjavanju podataka na ekranu - " + e1.getMessage());
      }
    });

  }

  /**
   * Local rows hold the image bytes in SLIKA, while remote rows hold a file name that is appended
   * to the images URL.
   */
  private static void popuniPodatkeNaEkran(PozadinaInfoSajt panel, CursorTableModel ctmObavjestenja, boolean obavjestenjaLokalno) throws IOException {
    if (ctmObavjestenja.getRowCount() > 0) {
      // nextInt returns a value from 0 to count-1, so with 3 rows broj is 0, 1 or 2.
      int broj = new Random().nextInt(ctmObavjestenja.getRowCount());

      int id = ctmObavjestenja.getIntAtCol(broj, "ID");
      String naslov = ctmObavjestenja.getStringAtCol(broj, "NASLOV");
      String tekst = ctmObavjestenja.getStringAtCol(broj, "TEKST");
      String slika = ctmObavjestenja.getStringAtCol(broj, "SLIKA");
      String link = ctmObavjestenja.getStringAtCol(broj, "LINK");
      URL url = null;
      Image image = null;

      // A notice with id 0 leaves the panel hidden.
      if (id != 0) {
        if (obavjestenjaLokalno) {
          image = new ImageIcon((byte[]) ctmObavjestenja.getValueAt(broj, "SLIKA")).getImage();
        }
        else {
          String path = "http://content.example/notices/images/" + slika;

          url = new URL(path);
          // ImageIO.read returns null when no reader accepts the data, and in that case the image
          // label is left unchanged.
          image = ImageIO.read(url);
        }
        panel.lblNaslov.setText(naslov);

        // The html wrapper lets the label wrap lines and render markup inside the text.
        String tekstHtml = "<html>" + tekst + "</html>";

        panel.lblTekst.setText(tekstHtml);

        if (image != null)
          panel.lblSlika.setIcon(new ImageIcon(image));

        if (link.length() > 0) {
          panel.btnLink.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
              try {
                // Appends the company name in quotes, URL-encoded, as a pred parameter. For a name
                // Firma this adds &pred=%22Firma%22.
                Desktop.getDesktop().browse(new URI(link + "&pred=" + URLEncoder.encode("\"" + Procedure.naziv_preduzeca + "\"", "UTF-8")));
              }
              catch (IOException | URISyntaxException e1) {
                e1.printStackTrace();
              }
            }
          });
        }
        else {
          // With no link, the read button is hidden.
          panel.btnLink.setVisible(false);
        }
        panel.setVisible(true);
      }
      else {
        System.err.println("Nije moguce preuzeti reklame sa Interneta.");
      }
    }
  }
}
