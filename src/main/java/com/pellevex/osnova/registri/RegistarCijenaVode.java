/*
 * Maintains water-service prices in the cjenovni table, each keyed by a category, subcategory and
 * service code, through a RegistarFrame form with a list of existing prices below the input
 * fields. The fields are copied into member variables by saEkrana, and those members feed the key
 * conditions for citanje, upis and brisanje; citanje fills the members from the found row, and
 * naEkran puts them back on screen. unosIspravanDo checks fields in screen order, stopping at the
 * field being left. When option DODATAKPOPREDUZECU equals 13, the extra columns CENA1 and GRANICA
 * are shown, read, written and listed.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarCijenaVode extends RegistarFrame {

    /**
     * Listing query, built once in the constructor; onShow loads it into the table and
     * printPressed passes it to the report.
     */
    private String sql = "";
    private int kategorija = 0;
    private int podkategorija = 0;
    private int usluga = 0;
    /**
     * cijena, cijena1, granica, jm and pdv hold the non-key values in transit between the screen
     * and the table; cijena1 and granica are only touched when opcija_kompred is set.
     */
    private double cijena = 0;
    private double cijena1 = 0;
    private double granica = 0;
    private String jm = "";
    private double pdv = 0d;
    private JTextField txtKategorija;
    private JTextField txtPodKategorija;
    private JTextField txtUsluga;
    private JTextField txtCijena;
    private JTextField txtCijena1;
    private JTextField txtGranica;
    private JTextField txtJM;
    private JTextField txtPdv;
    /**
     * Read-only name displays beside each code field; unosIspravanDo treats an empty one as an
     * unknown code.
     */
    private JTextField txtKategorijaNatpis;
    private JTextField txtPodKategorijaNatpis;
    private JTextField txtUslugaNatpis;
    /**
     * True when option DODATAKPOPREDUZECU equals 13; controls whether the CENA1/GRANICA fields,
     * columns and query columns take part.
     */
    private boolean opcija_kompred = false;

    private DBTableModel mdlSpisak;
    private static final long serialVersionUID = 1L;

    public RegistarCijenaVode(Application app) {
        super(app);
        // Computed again here because field initializers, including opcija_kompred = false, run
        // only after super(app) returns.
        this.opcija_kompred = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 13;

        // Columns 0, 2 and 4 are the category, subcategory and service codes that onItemSelect
        // copies back into the key fields; CENA1 and GRANICA are appended only with the option, so
        // configureTable must match.
        sql = new StringBuilder("SELECT K.SIFRA AS 'Kategorija',K.NAZIV AS 'Naziv_kategorije',")
                .append("PODK.SIFRA AS 'Podkategorija',PODK.NAZIV AS 'Naziv_podkategorije',")
                .append("U.SIFRA AS 'Usluga',U.NAZIV AS 'Naziv_usluge',")
                .append("C.CENA AS 'Cijena', C.PDV ")
                .append(opcija_kompred ? ", C.CENA1 AS 'Cijena1', C.GRANICA AS Granica" : "")
                .append(" FROM cjenovni AS C ")
                .append(" LEFT OUTER JOIN kategorija AS K ON C.KATEGORIJA=K.SIFRA")
                .append(" LEFT OUTER JOIN podkategorija AS PODK ON C.PODKATEGORIJA=PODK.SIFRA ")
                .append(" LEFT OUTER JOIN uslugavo AS U ON C.USLUGAVOD=U.SIFRA ")
                .append("ORDER BY K.SIFRA, PODK.SIFRA, U.SIFRA")
                .toString();

        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        setTitle(new StringBuilder("Registar ").append(Nazivi.Cijena(false)).append(" usluga").toString());
        this.pack();
        // Uses txtKategorija, so the components must already exist by the time the constructor
        // body runs.
        SwingUtil.setFocusTo(txtKategorija, true);
    }

    /**
     * Form UI Creation: override to init components, layout is done in
     * layoutComponents(...)
     */
    protected void initComponents() {
        // Evaluated here as well, since the choice between the two focus targets at the end of
        // this method depends on it.
        opcija_kompred = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 13;

        txtKategorija = SwingUtil.createSelectAllTextField(35, true, 4);
        txtKategorija.setDocument(new NumberDocument(3));
        txtKategorija.addFocusListener(new ProveraUnosaListener(this));

        txtKategorijaNatpis = SwingUtil.createReadOnlyTextField(418);
        txtKategorija.addFocusListener(new NazivPoKljucuListener(txtKategorija,
                txtKategorijaNatpis, "KATEGORIJA", "SIFRA", "NAZIV"));
        txtKategorija.addKeyListener(KeyListeners.browseKategorija(txtKategorija, application));

        txtPodKategorija = SwingUtil.createSelectAllTextField(35, true, 4);
        txtPodKategorija.setDocument(new NumberDocument(3));
        txtPodKategorija.addFocusListener(new ProveraUnosaListener(this));

        txtPodKategorijaNatpis = SwingUtil.createReadOnlyTextField(418);
        txtPodKategorija.addFocusListener(new NazivPoKljucuListener(txtPodKategorija,
                txtPodKategorijaNatpis, "PODKATEGORIJA", "SIFRA", "NAZIV"));
        txtPodKategorija.addKeyListener(KeyListeners.browsePodkategorija(txtPodKategorija, application));

        txtUsluga = SwingUtil.createSelectAllTextField(35, true, 4);
        txtUsluga.setDocument(new NumberDocument(3));
        txtUsluga.addFocusListener(new ProveraUnosaListener(this));

        txtUslugaNatpis = SwingUtil.createReadOnlyTextField(418);
        txtUsluga.addFocusListener(new NazivPoKljucuListener(txtUsluga, txtUslugaNatpis, "USLUGAVO", "SIFRA", "NAZIV"));
        txtUsluga.addKeyListener(KeyListeners.browseUslugaVo(txtUsluga, application));

        txtCijena = SwingUtil.createSelectAllTextField(85, true, 4);
        // Price, second price and limit share the same NumberDocument setup; PDV uses its own (5,
        // 2) setting.
        txtCijena.setDocument(new NumberDocument(3, 3));
        txtCijena.addFocusListener(new ProveraUnosaListener(this));
        // Leaving the price field also triggers SviPodaciZaSifruListener, the same listener
        // onItemSelect fires for a row picked outside edit mode.
        txtCijena.addFocusListener(new SviPodaciZaSifruListener(this));

        txtCijena1 = SwingUtil.createSelectAllTextField(85, true, 4);
        txtCijena1.setDocument(new NumberDocument(3, 3));
        txtCijena1.addFocusListener(new ProveraUnosaListener(this));

        txtGranica = SwingUtil.createSelectAllTextField(85, true, 4);
        txtGranica.setDocument(new NumberDocument(3, 3));
        txtGranica.addFocusListener(new ProveraUnosaListener(this));

        txtJM = SwingUtil.createSelectAllTextField(85, true);
        txtJM.setDocument(new StringDocument(3));
        txtJM.addFocusListener(new ProveraUnosaListener(this));

        txtPdv = SwingUtil.createSelectAllTextField(90, true, 4);
        txtPdv.setDocument(new NumberDocument(5, 2));
        txtPdv.addFocusListener(new ProveraUnosaListener(this));

        // Sends focus from the last visible input field to the first component of the button
        // panel: PDV without the option, Granica with it.
        if (!opcija_kompred) {
            txtPdv.setNextFocusableComponent(pnlButtons.getComponent(0));
        } else {
            txtGranica.setNextFocusableComponent(pnlButtons.getComponent(0));
        }

    }

    /**
     * Form UI Creation: override to layout components, components are already
     * created in initComponents()
     */
    protected void layoutComponents(Container container) {
        // Blank spacer placed only in the first row.
        JLabel lblPrazno = SwingUtil.createJLabel(" ", 50);
        // Four rows in one column: category, subcategory, service, then all value fields on a
        // single row.
        JPanel pnlMain = createGridPane(4, 1);
        JPanel pnlRed = createFlowPane();

        pnlRed.add(SwingUtil.createJLabel("Kategorija: ", 85));
        pnlRed.add(txtKategorija);
        pnlRed.add(txtKategorijaNatpis);
        pnlRed.add(lblPrazno);
        pnlMain.add(pnlRed);
        pnlRed = createFlowPane();

        pnlRed.add(SwingUtil.createJLabel("Podkategorija: ", 85));
        pnlRed.add(txtPodKategorija);
        pnlRed.add(txtPodKategorijaNatpis);
        pnlMain.add(pnlRed);
        pnlRed = createFlowPane();

        pnlRed.add(SwingUtil.createJLabel("Usluga: ", 85));
        pnlRed.add(txtUsluga);
        pnlRed.add(txtUslugaNatpis);
        pnlMain.add(pnlRed);
        pnlRed = createFlowPane();

        pnlRed.add(SwingUtil.createJLabel(Nazivi.Cijena(true), 85));
        pnlRed.add(txtCijena);
        pnlRed.add(SwingUtil.createJLabel("JM: ", 95));
        pnlRed.add(txtJM);
        pnlRed.add(SwingUtil.createJLabel("PDV: ", 95));
        pnlRed.add(txtPdv);

        // The extra price and limit fields join the same row as price, JM and PDV rather than
        // forming a fifth grid row.
        if (opcija_kompred) {
            pnlRed.add(SwingUtil.createJLabel(new StringBuilder(String.valueOf(Nazivi.Cijena(true))).append("1").toString(), 85));
            pnlRed.add(txtCijena1);
            pnlRed.add(SwingUtil.createJLabel("Granica:", 85));
            pnlRed.add(txtGranica);
        }
        pnlMain.add(pnlRed);

        container.add(pnlMain);
    }

    public boolean brisanje() {
        // Refreshes the key members from the screen first, so the delete condition matches the
        // codes currently entered.
        saEkrana();
        dodajUslov("KATEGORIJA", kategorija);
        dodajUslov("PODKATEGORIJA", podkategorija);
        dodajUslov("USLUGAVOD", usluga);
        boolean result = deleteTab("cjenovni");
        return result;
    }

    /**
     * Looks up one price by its three codes; slogPronadjen records whether a row came back and
     * naEkran relies on it.
     */
    public boolean citanje() {
        saEkrana();
        dodajUslov("KATEGORIJA", kategorija);
        dodajUslov("PODKATEGORIJA", podkategorija);
        dodajUslov("USLUGAVOD", usluga);
        CursorTableModel rs = readTab("cjenovni");
        slogPronadjen = !rs.isEmpty();

        // When no row is found, the values reset to 0 or empty, so a later naEkran clears the
        // fields instead of showing stale values.
        cijena = slogPronadjen ? rs.getDoubleAtCol("CENA") : 0;
        jm = slogPronadjen ? rs.getStringAtCol("JM") : "";
        pdv = slogPronadjen ? rs.getDoubleAtCol("PDV") : 0d;
        if (opcija_kompred) {
            cijena1 = slogPronadjen ? rs.getDoubleAtCol("CENA1") : 0;
            granica = slogPronadjen ? rs.getDoubleAtCol("GRANICA") : 0;
        }

        return slogPronadjen;
    }

    public void naEkran() {
        // Values go back as text through string concatenation, so a price of 12.5 is shown as
        // "12.5".
        txtCijena.setText(slogPronadjen ? cijena + "" : "");
        txtJM.setText(slogPronadjen ? jm + "" : "");
        txtPdv.setText(slogPronadjen ? pdv + "" : "");

        // The code fields themselves are not written here; they keep what the user or onItemSelect
        // put in them.
        NazivPoKljucuListener.odreagujZa(txtKategorija);
        NazivPoKljucuListener.odreagujZa(txtPodKategorija);
        NazivPoKljucuListener.odreagujZa(txtUsluga);
        if (opcija_kompred) {
            txtCijena1.setText(slogPronadjen ? cijena1 + "" : "");
            txtGranica.setText(slogPronadjen ? granica + "" : "");
        }
    }

    public void saEkrana() {
        // Empty or unconvertible text yields the default 0 passed here, which unosIspravanDo then
        // reports as a missing code.
        kategorija = NumberUtil.strToIntDef(txtKategorija.getText().trim(), 0);
        podkategorija = NumberUtil.strToIntDef(txtPodKategorija.getText().trim(), 0);
        usluga = NumberUtil.strToIntDef(txtUsluga.getText().trim(), 0);
        cijena = NumberUtil.strToDoubleDef(txtCijena.getText().trim(), 0);
        jm = txtJM.getText().trim();
        pdv = NumberUtil.strToDoubleDef(txtPdv.getText().trim(), 0d);
        if (opcija_kompred) {
            cijena1 = NumberUtil.strToDoubleDef(txtCijena1.getText().trim(), 0);
            granica = NumberUtil.strToDoubleDef(txtGranica.getText().trim(), 0);
        }
    }

    /**
     * Saves the price with the three codes as conditions and the value columns as data.
     */
    public boolean upis() {
        // Validation runs through the PDV field and calls saEkrana, so the members used below are
        // fresh; it rejects a zero price and unknown codes.
        if (!unosIspravanDo(txtPdv)) {
            return false;
        }

        dodajUslov("KATEGORIJA", kategorija);
        dodajUslov("PODKATEGORIJA", podkategorija);
        dodajUslov("USLUGAVOD", usluga);

        dodajUpis("CENA", cijena);
        dodajUpis("JM", jm);
        dodajUpis("PDV", pdv);

        if (opcija_kompred) {
            dodajUpis("CENA1", cijena1);
            dodajUpis("GRANICA", granica);
        }

        boolean result = insertTab("cjenovni");
        return result;
    }

    @Override
    public void deletePressed(Component control) {
        // Reads the record first so that a delete with no matching row returns silently, without
        // asking for confirmation.
        citanje();
        if (!slogPronadjen) {
            return;
        }
        // The confirmation text names the codes read from the screen, e.g. "Cijena za kategoriju:
        // 1 podkategoriju: 2 uslugu: 5".
        boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,
                new StringBuilder("Cijena za kategoriju: ").append(kategorija).append(" podkategoriju: ")
                        .append(podkategorija).append(" uslugu: ").append(usluga).toString());
        if (!potvrda) {
            return;
        }
        super.deletePressed(control);
    }

    public void onItemSelect(int row, int column, boolean editMode) {
        // Columns 0, 2 and 4 of the listing are the three codes; the name columns 1, 3 and 5 are
        // skipped.
        txtKategorija.setText(new StringBuilder().append(mdlSpisak.getValueAt(row, 0)).toString());
        txtPodKategorija.setText(new StringBuilder().append(mdlSpisak.getValueAt(row, 2)).toString());
        txtUsluga.setText(new StringBuilder().append(mdlSpisak.getValueAt(row, 4)).toString());
        // In edit mode the user continues at the price; otherwise the price listener is fired as
        // if the price field had been left.
        if (editMode) {
            SwingUtil.setFocusTo(txtCijena, true);
        } else {
            SviPodaciZaSifruListener.odreagujZa(txtCijena);
        }
    }

    /**
     * Checks fields in screen order and returns true as soon as the given control is reached, so
     * leaving txtUsluga, for example, checks only the category and subcategory. A zero code or an
     * empty name display shows a message, moves focus to the faulty field and returns false.
     */
    public boolean unosIspravanDo(Component control) {
        saEkrana();
        if (control == txtKategorija) {
            return true;
        }
        if (kategorija == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite kategoriju!");
            SwingUtil.setFocusTo(txtKategorija);
            return false;
        }
        if (txtKategorijaNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unijeli ste nepostojuću kategoriju!");
            SwingUtil.setFocusTo(txtKategorija);
            return false;
        }
        if (control == txtPodKategorija) {
            return true;
        }
        if (podkategorija == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite podkategoriju!");
            SwingUtil.setFocusTo(txtPodKategorija);
            return false;
        }
        if (txtPodKategorijaNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unijeli ste nepostojuću podkategoriju!");
            SwingUtil.setFocusTo(txtPodKategorija);
            return false;
        }
        if (control == txtUsluga) {
            return true;
        }
        if (usluga == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite uslugu!");
            SwingUtil.setFocusTo(txtUsluga);
            return false;
        }
        if (txtUslugaNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unijeli ste nepostojuću uslugu!");
            SwingUtil.setFocusTo(txtUsluga);
            return false;
        }
        if (control == txtCijena) {
            // Reaching the price field also refreshes the listing.
            onShow();
            return true;
        }
        // A price of 0 is rejected, so a zero price cannot be saved through upis.
        if (cijena == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite cijenu!");
            SwingUtil.setFocusTo(txtCijena);
            return false;
        }
        // JM, PDV, second price and limit have no checks of their own; each of these branches
        // returns true just like the final return.
        if (control == txtJM) {
            return true;
        }
        if (control == txtPdv) {
            return true;
        }
        if (opcija_kompred) {
            if (control == txtCijena1) {
                return true;
            }
            if (control == txtGranica) {
                return true;
            }
        }
        return true;
    }

    @Override
    public void onShow() {
        // Reloads the listing with the query from the constructor; the columns are configured
        // right after loading.
        mdlSpisak.setQuery(sql);
        configureTable();
    }

    @Override
    protected void configureTable() {
        // Skips configuration while the model has no columns yet, such as before any query has
        // run.
        if (mdlSpisak.getColumnCount() == 0) {
            return;
        }
        SwingUtil.setColumn(tblSpisak, "Kategorija", 30, 80, 400);
        SwingUtil.setColumn(tblSpisak, "Naziv_kategorije", 50, 100, 400);
        SwingUtil.setColumn(tblSpisak, "Naziv_podkategorije", 50, 100, 400);
        SwingUtil.setColumn(tblSpisak, "Podkategorija", 30, 70, 100);
        SwingUtil.setColumn(tblSpisak, "Usluga", 60, 70, 100);
        SwingUtil.setColumn(tblSpisak, "Naziv_usluge", 50, 100, 400);
        // The price column gets a caption from Nazivi.Cijena(false); "Cijena1" gets the same
        // caption with "1" appended.
        SwingUtil.setColumn(tblSpisak, "Cijena", Nazivi.Cijena(false), 50, 60, 150);
        SwingUtil.setColumn(tblSpisak, "PDV", 50, 60, 150);
        if (opcija_kompred) {
            SwingUtil.setColumn(tblSpisak, "Cijena1", new StringBuilder(String.valueOf(Nazivi.Cijena(false))).append("1").toString(), 50, 60, 70);
            SwingUtil.setColumn(tblSpisak, "Granica", 50, 60, 70);
        }
        super.configureTable();
    }

    public void posleUspeleAkcije() {
        // After a successful save or delete, the listing is reloaded and slogPronadjen is cleared,
        // so naEkran empties price, JM and PDV.
        mdlSpisak.requery();
        slogPronadjen = false;
        naEkran();
        // Focus returns to the service field while category and subcategory keep their codes,
        // ready for the next service in the same group.
        SwingUtil.setFocusTo(txtUsluga, true);
    }

    public void printPressed(Component control) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("naziv_preduzeca", Procedure.naziv_preduzeca);
        // The report runs only when the print dialog returns true from execute; its title comes
        // from the dialog, and the printer choice from sd.naStampac and sd.stampacOpciono.
        StampaDialog sd = new StampaDialog(application.getMainFrame(), "RegistarCijeneUsluga", getTitle());
        if (sd.execute()) {
            params.put("izv_naslov", sd.naslovIzvjestaja());
            new PokreniReport("RegistarCijeneUsluga",
                    sql, null, params, application, sd.naStampac, sd.stampacOpciono);
        }
    }

}
