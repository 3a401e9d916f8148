/*
 * Swing entry screen for a vehicle's oil changes: the vehicle code, entry date, sequence number
 * (rbr), change date, and the kilometres at this change and at the next one, with a list of that
 * vehicle's changes newest first. unosIspravanDo checks the fields one after another and turns the
 * typed vehicle code into voziloid. Reads, inserts, deletes and the list query then all key on
 * that voziloid together with rbr. The instance fields carry the current record between
 * saEkrana/naEkran and the database methods. After a successful action, posleUspeleAkcije
 * refreshes the list and prepares the form for the next entry.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.db.Procedure;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class UnosZamjeneUlja extends PrometFrame {
    /**
     * Takes one parameter, the vehicle ID. The aliases become the table headers that
     * configureTable looks up. Rbr is the fifth column (index 4), which onItemSelect reads. The
     * left outer join keeps an oil change even when no vozilo row matches; Registracija is then
     * null.
     */
    private static final String SQL_LIST = "SELECT V.REGOZNAKA AS 'Registracija',Z.DATUM AS 'Datum',Z.POCETNAKM AS 'Pocetna_km',Z.ZAVRSNAKM AS 'Zavrsna_km',Z.RBR AS 'Rbr' from zamjenaulja AS Z LEFT OUTER JOIN vozilo AS V ON Z.VOZILOID=V.ID  WHERE Z.VOZILOID=? ORDER BY Z.RBR DESC";
    /**
     * Has no WHERE and printPressed passes no parameters, so the report covers the oil changes of
     * every vehicle.
     */
    private static final String SQL_REPORT = "SELECT V.REGOZNAKA ,Z.DATUM ,Z.POCETNAKM,Z.ZAVRSNAKM from zamjenaulja AS Z LEFT OUTER JOIN vozilo AS V ON Z.VOZILOID=V.ID ";

    /**
     * vozilo is the code the user types (SIFRA in vozilo), while voziloid is that row's ID. Only
     * voziloid keys the zamjenaulja rows.
     */
    private int vozilo = 0;
    private int voziloid = 0;
    private int pocetnakm = 0;
    private int zavrsnakm = 0;
    private int rbr = 0;
    /**
     * A null date is treated by unosIspravanDo as not entered.
     */
    private Date datumupisa = null;
    private Date datum = null;

    private JTextField txtVozilo;
    private JTextField txtVoziloNatpis;
    private JTextField txtPocetnaKm;
    private JTextField txtZavrsnaKm;
    private JTextField txtDatum;
    private JTextField txtDatumUpisa;
    private JTextField txtRbr;

    private DBTableModel mdlSpisak;
    private static final long serialVersionUID = 1L;

    /**
     * The list model is attached to the table before pack. configureTable only sizes columns once
     * onShow has given the model a query.
     */
    public UnosZamjeneUlja(Application aApp) {
        super(aApp);
        setTitle("Unos zamjene ulja");
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        pack();
    }

    // Inicijalizacija komponenti ekrana
    @Override
    protected void initComponents() {
        txtVozilo = SwingUtil.createSelectAllTextField(50, true, JTextField.RIGHT);
        txtVozilo.setDocument(new NumberDocument(6));
        txtVozilo.addFocusListener(new ProveraUnosaListener(this));

        txtVoziloNatpis = SwingUtil.createReadOnlyTextField(223);
        // unosIspravanDo rejects the vehicle code while this label is empty, so filling REGOZNAKA
        // here is what lets a code be accepted.
        txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis,
                "VOZILO", "SIFRA", "REGOZNAKA"));
        txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, application));

        txtPocetnaKm = SwingUtil.createSelectAllTextField(110, true);
        txtPocetnaKm.setDocument(new NumberDocument(11));
        txtPocetnaKm.addFocusListener(new ProveraUnosaListener(this));

        txtZavrsnaKm = SwingUtil.createSelectAllTextField(110, true);
        txtZavrsnaKm.setDocument(new NumberDocument(11));
        txtZavrsnaKm.addFocusListener(new ProveraUnosaListener(this));
        // Leaving the last kilometre field moves focus to the first button instead of the next
        // field in the panel.
        txtZavrsnaKm.setNextFocusableComponent(pnlButtons.getComponent(0));

        txtDatumUpisa = SwingUtil.createSelectAllTextField(80,true);
        txtDatumUpisa.setDocument(new DateDocument());
        txtDatumUpisa.addFocusListener(new ProveraUnosaListener(this));
        txtDatumUpisa.addFocusListener(new com.pellevex.basetools.event.SviPodaciZaSifruListener (this));

        txtRbr = SwingUtil.createSelectAllTextField(30,true, JTextField.RIGHT);
        txtRbr.addFocusListener(new ProveraUnosaListener(this));
        txtRbr.setDocument(new NumberDocument(3));

        txtDatum = SwingUtil.createSelectAllTextField(80, true);
        txtDatum.setDocument(new DateDocument());
        txtDatum.addFocusListener(new ProveraUnosaListener(this));
        txtDatum.addFocusListener(new CitanjaPoRbrListener (this));
    }

    // Puni spisak zamjena ulja za izabrano vozilo
    @Override
    public void onShow() {
        // Filters the list on the current voziloid. voziloid stays 0 until validation resolves a
        // vehicle, so the query then asks for VOZILOID=0.
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(voziloid);
        mdlSpisak.setQuery(SQL_LIST, params);
        this.configureTable();
    }

    // Sa ekrana programski u varijable objekta
    @Override
    public void saEkrana() {
        // Blank or non-numeric text becomes 0 through the default of strToIntDef, e.g. " 42 "
        // gives 42 and "" gives 0. The validator treats 0 as missing.
        vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
        datumupisa = Util.strToDate(txtDatumUpisa.getText().trim());
        rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(), 0);
        datum = Util.strToDate(txtDatum.getText().trim());
        pocetnakm = NumberUtil.strToIntDef(txtPocetnaKm.getText().trim(), 0);
        zavrsnakm = NumberUtil.strToIntDef(txtZavrsnaKm.getText().trim(), 0);
    }

    // Sa varijabli na ekran
    @Override
    public void naEkran() {
        // The vehicle code and rbr are only overwritten when a record was found. After a failed
        // read or a reset, what the user typed there stays.
        if(slogPronadjen){
            txtVozilo.setText(slogPronadjen?""+vozilo:"");
            txtRbr.setText(String.valueOf(rbr));
        }

        // With no record, both dates default to today and the kilometre fields are cleared.
        txtDatumUpisa.setText(slogPronadjen?Util.formatDate(datumupisa):Util.formatDate(new Date()));
        txtDatum.setText(slogPronadjen?Util.formatDate(datum):Util.formatDate(new Date()));

        txtPocetnaKm.setText(slogPronadjen?""+pocetnakm:"");
        txtZavrsnaKm.setText(slogPronadjen?""+zavrsnakm:"");
    }

    @Override
    public boolean citanje() {

        // Each readTab here is preceded by its own dodajUslov calls. The first read looks up the
        // oil change by voziloid and rbr; the second looks up the vehicle by ID. That way the
        // screen shows the vehicle's SIFRA, or 0 if the row is gone. Only the first read decides
        // the return value.
        dodajUslov("VOZILOID", voziloid);
        dodajUslov("RBR", rbr);
        CursorTableModel rs = readTab("zamjenaulja");
        slogPronadjen = !rs.isEmpty();

        // With no matching row, the record fields are reset to null or 0, so naEkran cannot show
        // stale values.
        datumupisa = slogPronadjen?rs.getDateAtCol("DATUMUPISA"):null;
        datum = slogPronadjen?rs.getDateAtCol("DATUM"):null;
        pocetnakm = slogPronadjen?rs.getIntAtCol("POCETNAKM"):0;
        zavrsnakm = slogPronadjen?rs.getIntAtCol("ZAVRSNAKM"):0;

        dodajUslov("ID", voziloid);
        rs = readTab("vozilo");
        vozilo = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
        return slogPronadjen;
    }
    /**
     * Procedura vrsi upis u bazu. U proceduri se poziva izvorna metoda za unos, azuriranje ili upis.
     * <p/>
     * Nadjacana je da bi se dodali uslovi za specificni upis.
     * <p/>
     *
     * @return true - u slucaju uspjesnog upisa<br>
     *         false - u slucaju neuspjesnog upisa
     */
    @Override
    public boolean upis() {
        dodajUslov("VOZILOID", voziloid);
        dodajUslov("RBR", rbr);

        // Missing dates are written as 01.01.0001 rather than null.
        dodajUpis("DATUMUPISA", datumupisa==null? Util.strToDate("01.01.0001"):datumupisa);
        dodajUpis("DATUM", datum==null? Util.strToDate("01.01.0001"):datum);
        dodajUpis("POCETNAKM", pocetnakm);
        dodajUpis("ZAVRSNAKM", zavrsnakm);

        boolean result = insertTab("zamjenaulja");
        return result;
    }

    /**
     * Procedura vrsi brisanje u bazi. U proceduri se poziva izvorna metoda za brisanje.
     * <p/>
     * Nadjacana je da bi se dodali uslovi za specificno brisanje.
     * <p/>
     *
     * @return true - u slucaju uspjesnog brisanja<br>
     *         false - u slucaju neuspjesnog brisanja
     */
    @Override
    public boolean brisanje() {
        // Deletes the row for the voziloid and rbr currently held in the fields, so rbr must have
        // been taken from the screen beforehand.
        dodajUslov("VOZILOID", voziloid);
        dodajUslov("RBR", rbr);

        boolean result = deleteTab("zamjenaulja");
        return result;
    }

    @Override
    public void posleUspeleAkcije() {
        // After the list refresh, slogPronadjen=false makes naEkran clear the kilometres and reset
        // both dates to today. Vehicle and rbr text are kept. Validating up to txtRbr then reloads
        // the list and proposes the next free rbr before focus returns there.
        mdlSpisak.requery();
        slogPronadjen = false;
        naEkran();
        unosIspravanDo(txtRbr);
        SwingUtil.setFocusTo(txtRbr);
    }

    @Override
    protected void configureTable() {
        // No columns exist until a query has run, so sizing is skipped then. Rbr gets no width
        // here.
        if (mdlSpisak.getColumnCount() == 0)
            return;

        SwingUtil.setColumn(tblSpisak, "Registracija", 80, 100, 150);
        SwingUtil.setColumn(tblSpisak, "Datum", 80, 150, 180);
        SwingUtil.setColumn(tblSpisak, "Pocetna_km", 80, 150, 180);
        SwingUtil.setColumn(tblSpisak, "Zavrsna_km", 80, 150, 180);
        super.configureTable();
    }

    @Override
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
        // Index 4 is the Rbr column of SQL_LIST. In edit mode focus jumps to the date field;
        // otherwise the listener on txtDatum is triggered.
        txtRbr.setText(mdlSpisak.getValueAt(aRow, 4).toString());
        if (aEditMode)
            SwingUtil.setFocusTo(txtDatum, true);
        else
            SviPodaciZaSifruListener.odreagujZa(txtDatum);
    }

    @Override
    public boolean citanjeStavke() {
        // This screen has no item section, so item reading always reports nothing found.
        return false;
    }

    @Override
    public void naEkranStavku() {}

    @Override
    public boolean unosIspravanDo(Component control) {

        if (control == txtVozilo)
            return true;
        // Reloads every field first, so the checks see the current screen text and not values from
        // an earlier read.
        saEkrana();
        if (vozilo == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "\u0160ifru vozila je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;
        }

        // Looks up the vehicle by code within the current company and stores its ID, or 0 if none
        // matches. Whether the code is accepted still rests on the label text below.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozilo);
        CursorTableModel rs = readTab("vozilo");
        boolean result = !rs.isEmpty();
        voziloid = result?rs.getIntAtCol("ID"):0;

        if (txtVoziloNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu \u0161ifru vozila.");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;
        }

        if (control == txtDatumUpisa)
            return true;
        if (datumupisa==null) {
            SwingUtil.prikaziNeispravanUnos(this, "Datum upisa je neophodno unijeti!");
            SwingUtil.setFocusTo(txtDatumUpisa, true);
            return false;
        }

        if (control == txtDatum)
            return true;
        if (datum==null) {
            SwingUtil.prikaziNeispravanUnos(this, "Datum zamjene ulja je neophodno unijeti!");
            SwingUtil.setFocusTo(txtDatum, true);
            return false;
        }

        // Leaving rbr reloads the list for the resolved vehicle and re-reads the vehicle by ID. It
        // then asks PrviSlobodanBrojListener for the first free RBR among this vehicle's rows,
        // with voziloid as the one parameter. It returns true without checking rbr itself.
        if (control == txtRbr){
            onShow();
            ArrayList<Object> paramsDok = new ArrayList<Object>();
            dodajUslov("ID", voziloid);
            CursorTableModel rs1 = readTab("vozilo");
            voziloid = !rs1.isEmpty()?rs1.getIntAtCol("ID"):0;
            paramsDok.add(voziloid);
            PrviSlobodanBrojListener.pronadji(txtRbr, "zamjenaulja", "RBR", " where VOZILOID=?  ", paramsDok);
            return  true;
        }
        // Fields after rbr require a non-zero rbr, so 0 can never be stored as a sequence number.
        if (rbr == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Neophodno unijeti redni broj.");
            SwingUtil.setFocusTo(txtRbr, true);
            return false;
        }

        if (control == txtPocetnaKm)
            return true;
        // A reading of 0 km is rejected the same way as an empty field, because saEkrana maps both
        // to 0.
        if (pocetnakm == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti kilometra\u017eu na kojoj je ulje zamijenjeno!");
            SwingUtil.setFocusTo(txtPocetnaKm, true);
            return false;
        }

        if (control == txtZavrsnaKm)
            return true;
        if (zavrsnakm == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti kilometra\u017eu na kojoj je potrebna ponovna zamjena ulja!");
            SwingUtil.setFocusTo(txtZavrsnaKm, true);
            return false;
        }
        return true;
    }

    @Override
    public boolean citanjeTab2() {
        return false;
    }

    @Override
    public void naEkranTab2() {

    }

    @Override
    public void printPressed(Component aControl) {
        // The report gets the company name and, after the dialog is confirmed, the title chosen
        // there. If the dialog is cancelled, nothing runs.
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);

        StampaDialog sd = new StampaDialog(application.getMainFrame(), "UnosZamjeneUlja", getTitle());
        if (sd.execute()) {
            paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
            new PokreniReport("UnosZamjeneUlja", SQL_REPORT, null, paramsMap, application, sd.naStampac, sd.stampacOpciono);
        }
    }

    @Override
    protected void layoutComponentsUnos(Container aContainer) {
        // Four grid rows: vehicle code with its label, the entry date, then a row of captions over
        // a row of fields, placed in the same order.
        JPanel content = createGridPane(4, 1);
        JPanel row = createFlowPane();

        row.add(SwingUtil.createJLabel("Vozilo:", 100));
        row.add(txtVozilo);
        row.add(txtVoziloNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Datum:",100));
        row.add(txtDatumUpisa);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Rbr:", txtRbr));
        row.add(SwingUtil.createJLabel("Datum:", txtDatum));
        row.add(SwingUtil.createJLabel("Km zamjene:", txtPocetnaKm));
        row.add(SwingUtil.createJLabel("Km slede\u0107e zamjene:", txtZavrsnaKm));
        content.add(row);

        row = createFlowPane();
        row.add(txtRbr);
        row.add(txtDatum);
        row.add(txtPocetnaKm);
        row.add(txtZavrsnaKm);
        content.add(row);
        aContainer.add(content);
    }

    /**
     * This screen has no saldo section, so nothing is added.
     */
    @Override
    protected void layoutComponentsSaldo(Container aContainer) {}

}
