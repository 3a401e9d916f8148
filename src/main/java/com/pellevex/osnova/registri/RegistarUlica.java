/*
 * Runs a Swing register window for the streets of one place (mjesto). The user enters a place
 * code, a street code and a name, and can read, save, delete or print the record; in VODA or
 * KOMUNAL mode a district and two or three group codes are added. saEkrana copies the text fields
 * into the instance fields, and naEkran copies those fields back to the screen. citanje, upis and
 * brisanje work on these shared fields, queuing conditions with dodajUslov and values with
 * dodajUpis before each readTab, insertTab, findCol or deleteTab call. unosIspravanDo checks the
 * fields in screen order and stops at the control that was reached, while onShow and
 * posleUspeleAkcije keep the street list in step with the current place code.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.IzmjenaPoljaZaDokument;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarUlica extends RegistarFrame {

    private static final long serialVersionUID = -4255821557716224068L;
    /**
     * Built once, when the class is initialised, from Opcije.aplikacija, so the report's column
     * set is fixed after that. In VODA or KOMUNAL mode it adds the district and two group columns
     * and their outer joins. The single parameter is the place code.
     */
    public static final String SQL_REPORT = 
            "select U.SIFRA, U.NAZIV, (M.NAZIV)MESTO_NAZ " +
            (Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcije.aplikacija.equalsIgnoreCase("KOMUNAL") ? ", U.KVART ,COALESCE(K.NAZIV,' ')KVART_NAZ,(G.SIFRA)GRUPA,(G.NAZIV)GRUPA_NAZ ,(G1.SIFRA)GRUPA1,(G1.NAZIV)GRUPA_NAZ1" :  "" ) +
            " from ulica as U LEFT OUTER JOIN mesto AS M on U.MESTO=M.SIFRA" +
            (Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcije.aplikacija.equalsIgnoreCase("KOMUNAL") ? " LEFT OUTER JOIN kvart AS K on U.KVART=K.SIFRA LEFT OUTER JOIN grupa_vod AS G on U.GRUPA=G.SIFRA LEFT OUTER JOIN grupa_vod AS G1 on U.GRUPA1=G1.SIFRA" :  "" ) +
            " where MESTO=? order by SIFRA";
    /**
     * Place code taken from the screen by saEkrana. The value 0 means empty or unparsable, and
     * unosIspravanDo rejects it.
     */
    private int sifram = 0;
    private int sifrak = 0;
    /**
     * Street code, unique only within a place, because every lookup pairs it with MESTO.
     */
    private int sifra = 0;
    private String naziv = "";
    private String opis1 = "";
    private String opis2 = "";
    /**
     * Group codes, stored in the GRUPA, GRUPA1 and GRUPA2 columns. For each of them 0 means not
     * set, and validation accepts it.
     */
    private int sifraink = 0;
    private int sifraink1 = 0;
    private int sifraink2 = 0;
    /**
     * Row ID found by MESTO and SIFRA. upis uses it to rewrite client addresses, and brisanje uses
     * it for the reference checks and the delete itself.
     */
    private int ulicaid = 0;
    /**
     * True when the option DODATAKPOPREDUZECU equals 34. It enables the third group code (GRUPA2),
     * the KS row and list column, and the alternative group labels.
     */
    private boolean opcijaVodovodBijeljina = false;

    //--- Controls ---
    private JTextField txtSifram;
    /**
     * Read-only name fields. unosIspravanDo treats empty text here as an unknown code.
     */
    private JTextField txtSiframNatpis;
    private JTextField txtSifrak;
    private JTextField txtSifrakNatpis;
    private JTextField txtSifra;
    /**
     * Filled by PrviSlobodanBrojListener for the current place when the street code is reached or
     * after a successful action.
     */
    private JTextField txtSlobodnaSifra;
    private JTextField txtNaziv;
    private JTextField txtOpis1;
    private JTextField txtOpis2;
    private JTextField txtSifraink;
    private JTextField txtSifraink1;
    private JTextField txtSifraink2;
    private JTextField txtSifrainkNatpis;
    private JTextField txtSifraink1Natpis;
    private JTextField txtSifraink2Natpis;
    /**
     * Lists the current place's streets. onItemSelect relies on column 0 being Sifra.
     */
    private DBTableModel mdlSpisak;

    public RegistarUlica(Application aApp) {
        super(aApp);
        setTitle("Registar ulica");
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        pack();
        SwingUtil.setFocusTo(txtSifram, true);
        // The flag is computed here and again in initComponents, because layout and list building
        // read it.
        opcijaVodovodBijeljina = Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 34;
    }

    protected void initComponents() {

        // layoutComponents reads this flag to choose labels and whether the KS row appears, so it
        // is set before the fields are built.
        opcijaVodovodBijeljina = Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 34;

        txtSifram = SwingUtil.createSelectAllTextField(35, true, 4);
        txtSifram.setDocument(new NumberDocument(6));
        txtSiframNatpis = SwingUtil.createReadOnlyTextField(665);
        // The name this listener puts into txtSiframNatpis is what unosIspravanDo checks to
        // confirm that the place exists.
        txtSifram.addFocusListener(new NazivPoKljucuListener(txtSifram, txtSiframNatpis, "MESTO", "SIFRA", "NAZIV"));
        txtSifram.addFocusListener(new ProveraUnosaListener(this));
        txtSifram.addKeyListener(KeyListeners.browseMesto(txtSifram, application));
        txtSifra = SwingUtil.createSelectAllTextField(35, true, 4);
        txtSifra.setDocument(new NumberDocument(3));
        txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(665);
        txtSifra.addFocusListener(new ProveraUnosaListener(this));
        txtNaziv = SwingUtil.createSelectAllTextField(700, true);
        txtNaziv.setDocument(new StringDocument(40));
        txtNaziv.addFocusListener(new ProveraUnosaListener(this));
        // onItemSelect fires this same listener through odreagujZa(txtNaziv) when a row is picked
        // outside edit mode.
        txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
        txtSifrak = SwingUtil.createSelectAllTextField(35, true, 4);
        txtSifrak.setDocument(new NumberDocument(3));
        txtSifrak.addFocusListener(new ProveraUnosaListener(this));
        txtSifrakNatpis = SwingUtil.createReadOnlyTextField(665);
        txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis, "KVART", "SIFRA", "NAZIV"));
        txtSifrak.addKeyListener(KeyListeners.browseKvart(txtSifrak, application));
        txtSifraink = SwingUtil.createSelectAllTextField(35, true, 4);
        txtSifraink.setDocument(new NumberDocument(3));
        txtSifraink.addFocusListener(new ProveraUnosaListener(this));
        txtSifrainkNatpis = SwingUtil.createReadOnlyTextField(665);
        txtSifraink.addFocusListener(new NazivPoKljucuListener(txtSifraink, txtSifrainkNatpis, "GRUPA_VOD", "SIFRA", "NAZIV"));
        txtSifraink.addKeyListener(KeyListeners.browseGrupa_Vod(txtSifraink, application));
        txtSifraink1 = SwingUtil.createSelectAllTextField(35, true, 4);
        txtSifraink1.setDocument(new NumberDocument(3));
        txtSifraink1.addFocusListener(new ProveraUnosaListener(this));
        txtSifraink1Natpis = SwingUtil.createReadOnlyTextField(665);
        txtSifraink1.addFocusListener(new NazivPoKljucuListener(txtSifraink1, txtSifraink1Natpis, "GRUPA_VOD", "SIFRA", "NAZIV"));
        txtSifraink1.addKeyListener(KeyListeners.browseGrupa_Vod(txtSifraink1, application));

        // grupa KS
        txtSifraink2 = SwingUtil.createSelectAllTextField(35, true, 4);
        // This field is always created and read by saEkrana, but it is laid out and saved only
        // when opcijaVodovodBijeljina is true.
        txtSifraink2.setDocument(new NumberDocument(3));
        txtSifraink2.addFocusListener(new ProveraUnosaListener(this));
        txtSifraink2Natpis = SwingUtil.createReadOnlyTextField(665);
        txtSifraink2.addFocusListener(new NazivPoKljucuListener(txtSifraink2, txtSifraink2Natpis, "GRUPA_VOD", "SIFRA", "NAZIV"));
        txtSifraink2.addKeyListener(KeyListeners.browseGrupa_Vod(txtSifraink2, application));
        txtOpis1 = SwingUtil.createSelectAllTextField(700, true);
        txtOpis1.setDocument(new StringDocument(150));
        txtOpis1.addFocusListener(new ProveraUnosaListener(this));
        txtOpis2 = SwingUtil.createSelectAllTextField(700, true);
        txtOpis2.setDocument(new StringDocument(150));
        txtOpis2.addFocusListener(new ProveraUnosaListener(this));
        // Opis2 is the last field, so Tab moves from it to the first button instead of wrapping
        // around the form.
        txtOpis2.setNextFocusableComponent(pnlButtons.getComponent(0));
    }

    protected void layoutComponents(Container aContainer) {
        // A single-column grid of flow rows, one per label and field pair. The district and group
        // rows are added only in VODA or KOMUNAL mode.
        JPanel content = createGridPane(0, 1);
        JPanel row;
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Mjesto:", 80));
        row.add(txtSifram);
        row.add(txtSiframNatpis);
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Šifra:", 80));
        row.add(txtSifra);
        row.add(txtSlobodnaSifra);
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Naziv:", 80));
        row.add(txtNaziv);
        content.add(row);
        if (Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcije.aplikacija.equalsIgnoreCase("KOMUNAL")) {
            row = createFlowPane();
            row.add(SwingUtil.createJLabel("Kvart:", 80));
            row.add(txtSifrak);
            row.add(txtSifrakNatpis);
            content.add(row);
            row = createFlowPane();
            // With the option flag set, the two group rows get specific labels, and a third KS row
            // follows.
            row.add(SwingUtil.createJLabel(opcijaVodovodBijeljina ? "Grupa domać.:" : "Grupa:", 80));
            row.add(txtSifraink);
            row.add(txtSifrainkNatpis);
            content.add(row);
            row = createFlowPane();
            row.add(SwingUtil.createJLabel(opcijaVodovodBijeljina ? "Grupa indust.:" : "Grupa1:", 80));
            row.add(txtSifraink1);
            row.add(txtSifraink1Natpis);
            content.add(row);
            if (opcijaVodovodBijeljina) {
                row = createFlowPane();
                row.add(SwingUtil.createJLabel("Grupa KS:", 80));
                row.add(txtSifraink2);
                row.add(txtSifraink2Natpis);
                content.add(row);
            }
        }

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Opis1:", 80));
        row.add(txtOpis1);
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Opis2:", 80));
        row.add(txtOpis2);
        content.add(row);
        aContainer.add(content);
    }

    @Override
    public void onShow() {
        // The query is rebuilt on every call because its columns and joins depend on the
        // application mode and the option flag. Its only parameter is the current sifram, so with
        // place 0 the list shows the streets stored under place 0.
        ArrayList<Object> params = new ArrayList<>();
        params.add(sifram);
        String SQL_LIST =
                "select U.SIFRA as 'Sifra', U.NAZIV as 'Naziv'" + ((Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcije.aplikacija.equalsIgnoreCase("KOMUNAL")) ? ",U.KVART as 'Kvart',G.SIFRA as 'Grupa',G.NAZIV as 'G_Naziv',G1.SIFRA as 'Grupa1',G1.NAZIV as 'G_Naziv1'" + ((opcijaVodovodBijeljina) ? ",G2.NAZIV as 'KS'" : "") : "") +
                " from ulica as U " +
                " LEFT OUTER JOIN mesto as M on U.MESTO=M.SIFRA" +
                ((Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcije.aplikacija.equalsIgnoreCase("KOMUNAL")) ? " LEFT OUTER JOIN grupa_vod AS G on U.GRUPA=G.SIFRA LEFT OUTER JOIN grupa_vod AS G1 on U.GRUPA1=G1.SIFRA" + ((opcijaVodovodBijeljina) ? " LEFT OUTER JOIN grupa_vod AS G2 on U.GRUPA2=G2.SIFRA" : "") : "") +
                " WHERE MESTO=? " +
                " order by SIFRA";
        mdlSpisak.setQuery(SQL_LIST, params);
        // Column widths are applied after each new query, because setQuery can replace the
        // columns.
        configureTable();
    }

    @Override
    protected void configureTable() {
        // Skips sizing when the model has no columns yet, because setColumn looks columns up by
        // name.
        if (mdlSpisak.getColumnCount() == 0) {
            return;
        }
        SwingUtil.setColumn(tblSpisak, "Naziv", 200, 250, 880);
        // Also renames the header of the Sifra column to Šifra.
        SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 30, 40, 60);
        if (Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcije.aplikacija.equalsIgnoreCase("KOMUNAL")) {
            SwingUtil.setColumn(tblSpisak, "Kvart", 40, 60, 80);
            SwingUtil.setColumn(tblSpisak, "Grupa", 40, 60, 80);
            SwingUtil.setColumn(tblSpisak, "G_Naziv", 100, 170, 200);
            SwingUtil.setColumn(tblSpisak, "Grupa1", 40, 60, 80);
            SwingUtil.setColumn(tblSpisak, "G_Naziv1", 100, 170, 200);
            if (opcijaVodovodBijeljina) {
                SwingUtil.setColumn(tblSpisak, "KS", 100, 170, 200);
            }
        }
        super.configureTable();
    }

    public void saEkrana() {
        // strToIntDef turns empty or non-numeric text into 0. For example, " 12 " becomes 12 and
        // "" becomes 0, so 0 stands for a missing code everywhere below.
        sifram = NumberUtil.strToIntDef(txtSifram.getText().trim(), 0);
        sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
        sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
        naziv = txtNaziv.getText().trim();
        opis1 = txtOpis1.getText().trim();
        opis2 = txtOpis2.getText().trim();
        sifraink = NumberUtil.strToIntDef(txtSifraink.getText().trim(), 0);
        sifraink1 = NumberUtil.strToIntDef(txtSifraink1.getText().trim(), 0);
        sifraink2 = NumberUtil.strToIntDef(txtSifraink2.getText().trim(), 0);
    }

    public void naEkran() {
        // When no record was found, every detail field is cleared, but the place and street codes
        // stay so a new street can be typed in.
        txtNaziv.setText((slogPronadjen) ? naziv : "");
        txtOpis1.setText((slogPronadjen) ? opis1 : "");
        txtOpis2.setText((slogPronadjen) ? opis2 : "");
        txtSifrak.setText((slogPronadjen) ? sifrak + "" : "");
        txtSifraink.setText((slogPronadjen) ? sifraink + "" : "");
        txtSifraink1.setText((slogPronadjen) ? sifraink1 + "" : "");
        txtSifraink2.setText((slogPronadjen) ? sifraink2 + "" : "");
        SystemOut.println("---------------------------SlogPronadjen=" + slogPronadjen);
        // Refreshes the name labels so they match the codes just written. Without this, the
        // validation checks on the label fields would see stale names.
        NazivPoKljucuListener.odreagujZa(txtSifrak);
        NazivPoKljucuListener.odreagujZa(txtSifraink);
        NazivPoKljucuListener.odreagujZa(txtSifraink1);
        NazivPoKljucuListener.odreagujZa(txtSifraink2);
    }

    /**
     * Each check runs only if aControl was not already matched, so passing a control validates
     * everything before it. For example, with txtNaziv the method needs a nonzero place code with
     * a found name and a nonzero street code, and returns true without checking the name itself.
     * Failures show a message and move focus to the offending field.
     */
    public boolean unosIspravanDo(Component aControl) {
        saEkrana();

        if (aControl == txtSifram) {
            return true;
        }
        if (sifram == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru mjesta je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifram, true);
            return false;
        }
        // The place code is nonzero, but the name lookup left the label empty, so no such place
        // exists.
        if (txtSiframNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji mjesto po tom šifrom!");
            SwingUtil.setFocusTo(txtSifram, true);
            return false;
        }
        // Reaching the street code clears the detail fields, reloads the list for the chosen place
        // and asks for the first free code in ULICA, limited by MESTO=? to that place.
        if (aControl == txtSifra) {
            SystemOut.println("Proslo--txtSifra---1");
            slogPronadjen = false;
            naEkran();
            onShow();
            SystemOut.println("Proslo--txtSifra---2");
            ArrayList<Object> params = new ArrayList<>();
            params.add(sifram);
            PrviSlobodanBrojListener.pronadji(txtSifra, txtSlobodnaSifra, "ULICA", "SIFRA", " WHERE MESTO=? ", params);
            SystemOut.println("Proslo--txtSifra---3");
            return true;
        }
        if (sifra == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru ulice je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifra, true);
            return false;
        }
        if (aControl == txtNaziv) {
            return true;
        }
        if (naziv.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Naziv ulice je neophodno unijeti.");
            SwingUtil.setFocusTo(txtNaziv, true);
            return false;
        }
        if (aControl == txtSifrak) {
            return true;
        }
        // Optional codes: 0 passes, but a nonzero code must have a found name in its label.
        if (sifrak != 0 && txtSifrakNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji kvart pod tom šifrom!");
            SwingUtil.setFocusTo(txtSifrak, true);
            return false;
        }
        if (aControl == txtSifraink) {
            return true;
        }
        if (sifraink != 0 && txtSifrainkNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji inkasant pod tom šifrom!");
            SwingUtil.setFocusTo(txtSifraink, true);
            return false;
        }
        if (aControl == txtSifraink1) {
            return true;
        }
        if (sifraink1 != 0 && txtSifraink1Natpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji inkasant pod tom šifrom!");
            SwingUtil.setFocusTo(txtSifraink1, true);
            return false;
        }
        // grupa KS
        if (aControl == txtSifraink2) {
            return true;
        }
        if (sifraink2 != 0 && txtSifraink2Natpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji inkasant pod tom šifrom!");
            SwingUtil.setFocusTo(txtSifraink2, true);
            return false;
        }
        return true;
    }

    //brisanje
    @Override
    public void deletePressed(Component aControl) {
        // Reads the record for the screen's place and street codes first, so nothing happens for
        // an unknown street. The confirmation dialog shows the stored name.
        citanje();
        if (!slogPronadjen) {
            return;
        }
        boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Ulicu " + "\"" + naziv + "\"");
        if (!potvrda) {
            return;
        }

        // Control passes to the base class only after the record exists and the user has
        // confirmed.
        super.deletePressed(aControl);
    }

    public void printPressed(Component aControl) {
        // Validating up to the street code ensures a nonzero place code that exists. That code is
        // the report query's only parameter.
        if (!unosIspravanDo(txtSifra)) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
        StampaDialog sd = new StampaDialog(application.getMainFrame(), "RegistarUlica", this.getTitle());
        if (sd.execute()) {
            paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
            ArrayList<Object> params = new ArrayList<>();
            params.add(sifram);
            // VODA and KOMUNAL use the RegistarUlicaGrupe layout, which matches the extra columns
            // in SQL_REPORT, and other modes use RegistarUlica.
            new PokreniReport(((Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcije.aplikacija.equalsIgnoreCase("KOMUNAL")) ? "RegistarUlicaGrupe" : "RegistarUlica"), SQL_REPORT, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
        }
    }

    public boolean citanje() {
        //Cita onu ulicu
        saEkrana();
        // The record is identified by place code plus street code.
        dodajUslov("MESTO", sifram);
        dodajUslov("SIFRA", sifra);
        CursorTableModel rs = readTab("ulica");
        slogPronadjen = !rs.isEmpty();
        // Outside VODA and KOMUNAL the district and group fields are not touched, so they keep the
        // values saEkrana just read. The same holds for sifraink2 when the option flag is off.
        if (Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcije.aplikacija.equalsIgnoreCase("KOMUNAL")) {
            sifrak = slogPronadjen ? rs.getIntAtCol("KVART") : 0;
            sifraink = slogPronadjen ? rs.getIntAtCol("GRUPA") : 0;
            sifraink1 = slogPronadjen ? rs.getIntAtCol("GRUPA1") : 0;
            if (opcijaVodovodBijeljina) {
                sifraink2 = slogPronadjen ? rs.getIntAtCol("GRUPA2") : 0;
            }
        }
        naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
        opis1 = slogPronadjen ? rs.getStringAtCol("OPIS1") : "";
        opis2 = slogPronadjen ? rs.getStringAtCol("OPIS2") : "";
        return slogPronadjen;
    }

    /**
     * Uses the field values from the last saEkrana call, such as the one at the start of
     * unosIspravanDo. The returned result reflects only insertTab, not the address update.
     */
    public boolean upis() {
        dodajUslov("MESTO", sifram);
        dodajUslov("SIFRA", sifra);
        dodajUpis("NAZIV", naziv);
        // District and group columns are written only in VODA or KOMUNAL mode, and GRUPA2 only
        // with the option flag set.
        if (Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcije.aplikacija.equalsIgnoreCase("KOMUNAL")) {

            dodajUpis("KVART", sifrak);
            dodajUpis("GRUPA", sifraink);
            dodajUpis("GRUPA1", sifraink1);
            if (opcijaVodovodBijeljina) {
                dodajUpis("GRUPA2", sifraink2);
            }
        }
        dodajUpis("OPIS1", opis1);
        dodajUpis("OPIS2", opis2);
        boolean result = insertTab("ulica");
        // The key conditions are queued again so findCol can fetch the ID of the row just written.
        dodajUslov("MESTO", sifram);
        dodajUslov("SIFRA", sifra);
        CursorTableModel rs = findCol("ulica", "ID");
        boolean resultUlica = !rs.isEmpty();
        ulicaid = resultUlica ? rs.getIntAtCol("ID") : 0;
        //Upisuje naziv ulice u adresu komitenata vezanih za tu ulicu
        if (ulicaid != 0) {
            ArrayList<Object> params = new ArrayList<>();
            params.add(ulicaid);
            IzmjenaPoljaZaDokument.izmjeniPolje(naziv, "KOMT", "ADRESA", " where ULICAID=? ", params);
        }
        return result;
    }

    public boolean brisanje() {
        boolean result = false;
        saEkrana();
        //Cita onu ulicu
        dodajUslov("MESTO", sifram);
        dodajUslov("SIFRA", sifra);
        // Looks up the row ID. If the street is missing, ulicaid becomes 0 and the checks below
        // run with 0.
        CursorTableModel rs = findCol("ulica", "ID");
        boolean resultUlica = !rs.isEmpty();
        ulicaid = resultUlica ? rs.getIntAtCol("ID") : 0;
        //Ulica se ne brise ako za nju postoje obracuni ili komitenti
        if (!provjera("nalvoda", "ULICAID", ulicaid) && !provjera("komt", "ULICAID", ulicaid)) {
            if (!Opcije.aplikacija.equalsIgnoreCase("VODA")) {	//Van aplikacije za vodu provjeravaju se i korisnici
                if (!provjera("korisnici", "ULICAID", ulicaid)) {
                    dodajUslov("ID", ulicaid);
                    result = deleteTab("ulica");
                } else {
                    SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati ulicu za koju je već vršen obračun ili za koju su registrovani komitenti!");
                }
            } else {
                dodajUslov("ID", ulicaid);
                result = deleteTab("ulica");
            }
        } else {
            SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati ulicu za koju je već vršen obračun ili za koju su registrovani komitenti!");
        }
        return result;
    }

    public void posleUspeleAkcije() {
        // After a successful action the list is reloaded, the detail fields are cleared, focus
        // returns to the place code and a new free street code is looked up.
        onShow();
        slogPronadjen = false;
        naEkran();
        SwingUtil.setFocusTo(txtSifram, true);
        PrviSlobodanBrojListener.odreagujZa(txtSifra);
    }

    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
        // Copies the selected row's code (column 0, Sifra) into the street code field. In edit
        // mode focus moves to the name for changes; otherwise the name field's listener is fired
        // to load the record's data.
        txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
        if (aEditMode) {
            SwingUtil.setFocusTo(txtNaziv, true);
        } else {
            SviPodaciZaSifruListener.odreagujZa(txtNaziv);
        }
    }

}
