/*
 * Keeps the work log of machines in table radmasina. Each document is keyed by storage unit and
 * number (SKLAID, DOK) and holds numbered items (RBR). As focus moves down the form,
 * unosIspravanDo checks every field above the one being entered. It turns typed codes into
 * database ids (sklaid, voziloid, vozacid), offers free numbers and starting readings, and works
 * out distance, hours and consumption. citanje and citanjeStavke load the header and an item, and
 * saEkrana copies the field text back into the fields. upis, brisanje and the list queries use the
 * ids set during that checking, so it must run first; after each successful save or delete,
 * posleUspeleAkcije reloads the list and totals and clears the item fields.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BrisanjeDokAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.db.Procedure;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class PrometRadaRadnihMasina extends PrometFrame {

   /**
    * Lists the items of one document for the grid, with the placeholders filled by onShow as
    * sklaid and then dok. Outer joins keep an item listed even when its storage unit, driver or
    * machine row is absent; those columns are then empty. configureTable looks columns up by these
    * aliases, and onItemSelect reads Rbr as column index 1, so the column order matters.
    */
   private static final String SQL_LIST = "SELECT "
           + "S.SIFRA AS 'Org_jed', "
           + "R.RBR AS 'Rbr',"
           + "V.PREZIME AS 'Vozac',"
           + "VO.REGOZNAKA AS 'Vozilo',"
           + "R.POCETNAKM AS 'Poc_stanje/km',"
           + "R.ZAVRSNAKM AS 'Zav_stanje/km',"
           + "R.POCETNIMH AS 'Poc_stanje/mh',"
           + "R.ZAVRSNIMH AS 'Zav_stanje/mh',"
           + "IZNOS as 'Iznos' "
           + "FROM radmasina as R "
           + "LEFT  OUTER JOIN skla AS S ON S.ID=R.SKLAID "
           + "LEFT  OUTER JOIN vozaci AS V ON V.ID=R.VOZACID "
           + "LEFT  OUTER JOIN vozilo AS VO ON VO.ID=R.VOZILOID "
           + "WHERE R.SKLAID=? AND R.DOK=? ORDER BY DOK";

    /**
     * Totals for one document: distance is the sum of each item's ZAVRSNAKM minus POCETNAKM, hours
     * are worked out the same way from the MH columns, and the amounts are summed from IZNOS. The
     * placeholders are sklaid and then dok, supplied by podesiSaldo.
     */
    private static final String SQL_SALDO
            = "select  SUM(ZAVRSNAKM-POCETNAKM) as UKUPNOKM,"
            + "SUM(ZAVRSNIMH-POCETNIMH)AS UKUPNOMH,"
            + " SUM(R.IZNOS)UKUPNOIZNOS FROM radmasina as R "
            + "WHERE R.SKLAID=? "
            + "AND R.DOK=? "
            + "ORDER BY R.RBR";

    /**
     * Storage unit code exactly as typed in txtSifras. sklaid below is the skla row id that
     * unosIspravanDo finds for this code, and every query and write uses that id.
     */
    private int sifras = 0;
    private int sklaid = 0;
    private int dok = 0;
    /**
     * Machine code as typed. voziloid is the vozilo row id found for it in unosIspravanDo and is
     * what upis stores in VOZILOID. citanjeStavke goes the other way: it reads the id and fetches
     * the code.
     */
    private int vozilo = 0;
    private int voziloid = 0;
    private Date datum = null;
    private double pocetnakm = 0;
    private int vrstagoriva = 0;
    private int vrstamaziva = 0;
    private double vposla = 0;
    private int vrstaposla = 0;
    private double zavrsnakm = 0;
    /**
     * Consumption per 100 km and per machine hour. Only unosIspravanDo sets these, and only when
     * both a distance or hour count and a fuel quantity are nonzero.
     */
    private double prosecnapotrosnja = 0;
    private double prosecnapotrosnjamh = 0;
    /**
     * Driver code as typed, where 0 means no driver. vozacid is the vozaci row id found for it,
     * and stays 0 when no row matches.
     */
    private int vozac = 0;
    private int vozacid = 0;
    private double pocetnimh = 0;
    private double zavrsnimh = 0;
    private Date datumstavke = null;
    private int rbr = 0;
    private double iznos = 0;
    private JTextField txtIznos;
    private double gorivo = 0;
    private double mazivo = 0;
    /**
     * Distance and hours of the current item, each the end reading minus the start reading.
     * saEkrana reloads km from txtKm, so the last value worked out stays until an end reading
     * above the start replaces it.
     */
    private double km = 0;
    private double mh = 0;
    private JTextField txtKm;
    private JTextField txtMh;
    private JTextField txtSifras;
    private JTextField txtSifrasNatpis;
    private JTextField txtDok;
    private JTextField txtDatum;
    private JTextField txtVozilo;
    private JTextField txtVoziloNatpis;
    private JTextField txtPocetnaKm;
    private JTextField txtZavrsniKm;
    private JTextField txtVrstaGoriva;
    private JTextField txtVrstaMaziva;
    private JTextField txtVrstaGorivaNatpis;
    private JTextField txtVrstaPosla;
    private JTextField txtVPosla;
    private JTextField txtVrstaPoslaNatpis;
    private JTextField txtVrstaMazivaNatpis;
    private JTextField txtGorivo;
    private JTextField txtMazivo;
    private JTextField txtUkupnoKm;
    private JTextField txtVozac;
    private JTextField txtVozacNatpis;
    private JTextField txtProsjecnaPotrosnja;
    private JTextField txtProsjecnaPotrosnjaMh;
    private DBTableModel mdlSpisak;
    private JTextField txtPocetniMh;
    private JTextField txtZavrsniMh;
    private JTextField txtDatumStavke;
    private JTextField txtRbr;
    private JTextField txtUkupnoMh;
    private JTextField txtUkupanIznos;
    private JTextField txtPomoc;

    /**
     * Document totals from podesiSaldo, rounded to two decimals and also shown in the three total
     * fields.
     */
    private double ukupnokm = 0;
    private double ukupnomh = 0;
    private double ukupnoiznos = 0;
    private static final long serialVersionUID = 1L;

    /**
     * The list model starts with no query. onShow supplies one, and until then configureTable
     * skips the column setup because the model has no columns.
     */
    public PrometRadaRadnihMasina(Application aApp) {
        super(aApp);
        setTitle("Unos rada radnih mašina");

        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);

        pack();
    }

    /**
     * Builds every field without placing it. Each code field pairs a NumberDocument with a
     * read-only name field that NazivPoKljucuListener fills, using the table, key column and
     * display column given. unosIspravanDo treats a non-empty name field as proof that the code
     * exists, so every code it checks needs such a listener.
     */
    protected void initComponents() {

        // sifra skladista
        txtSifras = SwingUtil.createSelectAllTextField(50, true, JTextField.RIGHT);
        txtSifras.setDocument(new NumberDocument(3));
        txtSifras.addFocusListener(new ProveraUnosaListener(this));

        // vrati naziv za unetu sifru skladista
        txtSifrasNatpis = SwingUtil.createReadOnlyTextField(220);
        // Looks up the storage unit name in SKLA by SIFRA and shows NAZIV next to the code.
        txtSifras.addFocusListener(
                new NazivPoKljucuListener(
                        txtSifras,
                        txtSifrasNatpis,
                        "SKLA", "SIFRA", "NAZIV"
                )
        );
        txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));

        //  vrijednost iznosa
        txtIznos = SwingUtil.createSelectAllTextField(56, true, JTextField.RIGHT);
        txtIznos.setDocument(new NumberDocument(15, 3));
        txtIznos.addFocusListener(new ProveraUnosaListener(this));

        // tab iz polja za iznos prelazi na prvo dugme
        txtIznos.setNextFocusableComponent(pnlButtons.getComponent(0));

        // broj dokumenta
        txtDok = SwingUtil.createSelectAllTextField(50, true, JTextField.RIGHT);
        txtDok.addFocusListener(new ProveraUnosaListener(this));
        txtDok.setDocument(new NumberDocument(9));

        // datum dokumenta
        txtDatum = SwingUtil.createSelectAllTextField(90, true);
        txtDatum.setDocument(new DateDocument());
        txtDatum.addFocusListener(new ProveraUnosaListener(this));
        txtDatum.addFocusListener(new SviPodaciZaSifruListener(this));

        //sifra vozaca
        txtVozac = SwingUtil.createSelectAllTextField(40, true, JTextField.RIGHT);
        txtVozac.setDocument(new NumberDocument(6));
        txtVozac.addFocusListener(new ProveraUnosaListener(this));

        // vrati naziv za unetu sifru vozaca
        txtVozacNatpis = SwingUtil.createReadOnlyTextField(230);
        // The display expression joins PREZIME and IME with a space and aliases the result as
        // NAZIV.
        txtVozac.addFocusListener(
                new NazivPoKljucuListener(
                        txtVozac,
                        txtVozacNatpis,
                        "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"
                )
        );
        txtVozac.addKeyListener(KeyListeners.browseVozac(txtVozac, application));

        //sifra vozila aka mašine
        txtVozilo = SwingUtil.createSelectAllTextField(40, true, JTextField.RIGHT);
        txtVozilo.setDocument(new NumberDocument(6));
        txtVozilo.addFocusListener(new ProveraUnosaListener(this));
        txtVozilo.addFocusListener(new CitanjaPoRbrListener(this));

        // vrati naziv za unetu sifru mašine
        txtVoziloNatpis = SwingUtil.createReadOnlyTextField(112);
        // For machines the registration mark REGOZNAKA is shown in place of a name.
        txtVozilo.addFocusListener(
                new NazivPoKljucuListener(
                        txtVozilo,
                        txtVoziloNatpis,
                        "VOZILO", "SIFRA", "REGOZNAKA"
                )
        );
        // The browse key listeners for machine, fuel, lubricant and job type also receive potvrda,
        // whose odreaguj flag naEkranStavku checks before overwriting the machine field.
        txtVozilo.addKeyListener(KeyListeners.browseVozilo1(txtVozilo, application, potvrda));

        //  po_stanje_KM
        txtPocetnaKm = SwingUtil.createSelectAllTextField(80, true, JTextField.RIGHT);
        txtPocetnaKm.addFocusListener(new ProveraUnosaListener(this));
        txtPocetnaKm.setDocument(new NumberDocument(15, 3));

        // zav_stanje_KM
        txtZavrsniKm = SwingUtil.createSelectAllTextField(80, true, JTextField.RIGHT);
        txtZavrsniKm.addFocusListener(new ProveraUnosaListener(this));
        txtZavrsniKm.setDocument(new NumberDocument(15, 3));

        // kolicina goriva
        txtGorivo = SwingUtil.createSelectAllTextField(35, true, JTextField.RIGHT);
        txtGorivo.setDocument(new NumberDocument(15, 3));
        txtGorivo.addFocusListener(new ProveraUnosaListener(this));

        // kolicina maziva
        txtMazivo = SwingUtil.createSelectAllTextField(35, true, JTextField.RIGHT);
        txtMazivo.setDocument(new NumberDocument(15, 3));
        txtMazivo.addFocusListener(new ProveraUnosaListener(this));

        //  po_stanje_MH
        txtPocetniMh = SwingUtil.createSelectAllTextField(80, true, JTextField.RIGHT);
        txtPocetniMh.addFocusListener(new ProveraUnosaListener(this));
        txtPocetniMh.setDocument(new NumberDocument(15, 3));

        // zav_stanje_MH
        txtZavrsniMh = SwingUtil.createSelectAllTextField(80, true, JTextField.RIGHT);
        txtZavrsniMh.addFocusListener(new ProveraUnosaListener(this));
        txtZavrsniMh.setDocument(new NumberDocument(15, 3));

        // vrsta goriva
        txtVrstaGoriva = SwingUtil.createSelectAllTextField(40, true, JTextField.RIGHT);
        txtVrstaGoriva.setDocument(new NumberDocument(6));
        txtVrstaGoriva.addFocusListener(new ProveraUnosaListener(this));

        //naziv vrste goriva
        txtVrstaGorivaNatpis = SwingUtil.createReadOnlyTextField(156);
        txtVrstaGoriva.addFocusListener(
                new NazivPoKljucuListener(
                        txtVrstaGoriva,
                        txtVrstaGorivaNatpis,
                        "VRSTAGORIVA",
                        "SIFRA", "NAZIV"
                )
        );

        txtVrstaGoriva.addKeyListener(KeyListeners.browseVrstaGoriva(txtVrstaGoriva, application, potvrda));

        // vrsta maziva
        txtVrstaMaziva = SwingUtil.createSelectAllTextField(40, true, JTextField.RIGHT);
        txtVrstaMaziva.setDocument(new NumberDocument(6));
        txtVrstaMaziva.addFocusListener(new ProveraUnosaListener(this));

        //naziv vrste maziva
        txtVrstaMazivaNatpis = SwingUtil.createReadOnlyTextField(212);
        txtVrstaMaziva.addFocusListener(
                new NazivPoKljucuListener(
                        txtVrstaMaziva,
                        txtVrstaMazivaNatpis, "VRSTAMAZIVA",
                        "SIFRA", "NAZIV"
                )
        );

        txtVrstaMaziva.addKeyListener(KeyListeners.browseVrstaMaziva(txtVrstaMaziva, application, potvrda));

        // količina posla
        txtVPosla = SwingUtil.createSelectAllTextField(35, true, JTextField.RIGHT);
        txtVPosla.setDocument(new NumberDocument(15, 3));
        txtVPosla.addFocusListener(new ProveraUnosaListener(this));

        // vrsta posla
        txtVrstaPosla = SwingUtil.createSelectAllTextField(40, true, JTextField.RIGHT);
        txtVrstaPosla.setDocument(new NumberDocument(6));
        txtVrstaPosla.addFocusListener(new ProveraUnosaListener(this));

        //naziv vrste posla
        txtVrstaPoslaNatpis = SwingUtil.createReadOnlyTextField(711);
        txtVrstaPosla.addFocusListener(
                new NazivPoKljucuListener(
                        txtVrstaPosla,
                        txtVrstaPoslaNatpis,
                        "VRSTAPOSLA",
                        "SIFRA", "NAZIV"
                )
        );

        txtVrstaPosla.addKeyListener(KeyListeners.browseVrstaPosla(txtVrstaPosla, application, potvrda));

        /// km 
        txtKm = SwingUtil.createReadOnlyTextField(59, JTextField.RIGHT);
        txtKm.addFocusListener(new ProveraUnosaListener(this));
        txtKm.setDocument(new NumberDocument(15, 3));

        // mh
        txtMh = SwingUtil.createReadOnlyTextField(59, JTextField.RIGHT);
        txtMh.addFocusListener(new ProveraUnosaListener(this));
        txtMh.setDocument(new NumberDocument(15, 3));

        //                   Prosjecna potrošnja
        txtProsjecnaPotrosnja = SwingUtil.createReadOnlyTextField(59, JTextField.RIGHT);

        // prosjecna potrosnja po mh
        txtProsjecnaPotrosnjaMh = SwingUtil.createReadOnlyTextField(59, JTextField.RIGHT);

        //                   Ukupno km
        txtUkupnoKm = SwingUtil.createReadOnlyTextField(80, JTextField.RIGHT);

        //                  //  Ukupno mh
        txtUkupnoMh = SwingUtil.createReadOnlyTextField(80, JTextField.RIGHT);

        // ukupanIznos
        txtUkupanIznos = SwingUtil.createReadOnlyTextField(80, JTextField.RIGHT);

        // rbr
        txtRbr = SwingUtil.createSelectAllTextField(30, true, JTextField.RIGHT);
        // Item number. unosIspravanDo offers the first free RBR within the current document when
        // focus reaches this field.
        txtRbr.setDocument(new NumberDocument(6));
        txtRbr.addFocusListener(new ProveraUnosaListener(this));

        // datum stavke
        txtDatumStavke = SwingUtil.createSelectAllTextField(70, true);
        txtDatumStavke.setDocument(new DateDocument());
        txtDatumStavke.addFocusListener(new ProveraUnosaListener(this));

        // Help line. unosIspravanDo replaces its text with a hint for each field it reaches, and
        // the document limits the text to 120 characters.
        txtPomoc = SwingUtil.createReadOnlyTextField(715, 20, 12, 2, Color.cyan, Color.blue);
        txtPomoc.setDocument(new StringDocument(120));
        txtPomoc.setText(" Upišite šifru organizacione jedinice!");

    }

    /**
     * Stacks eight grid rows: document header, captions for the item fields, the item entry fields
     * in the same order, the lookup names, the job-type name, distance and hours per item,
     * consumption, and the help line.
     */
    protected void layoutComponentsUnos(Container aContainer) {
        JPanel content = createGridPane(8, 1);   // 8 reda, 1 kolona

        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Org.jed: ", 70));
        row.add(txtSifras);
        row.add(txtSifrasNatpis);
        row.add(SwingUtil.createJLabel("Dok:", 46));
        row.add(txtDok);
        row.add(SwingUtil.createJLabel("Datum:", 55));
        row.add(txtDatum);
        // Blank labels only take up width. The 70-wide blank at the start of the next rows lines
        // the item fields up under the header fields.
        row.add(SwingUtil.createJLabel("", 60));
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("", 70));
        // This row holds captions only. The fields named here are placed in the following row,
        // because a Swing component can belong to one parent at a time.
        row.add(SwingUtil.createJLabel("Rbr:", txtRbr, 2));
        row.add(SwingUtil.createJLabel("Vozilo:", txtVozilo, 2));
        row.add(SwingUtil.createJLabel("Vozač:", txtVozac, 2));
        row.add(SwingUtil.createJLabel("Datum:", txtDatumStavke, 2));
        row.add(SwingUtil.createJLabel("P.stanje km:", txtPocetnaKm, 2));
        row.add(SwingUtil.createJLabel("Z.stanje km:", txtZavrsniKm, 2));
        row.add(SwingUtil.createJLabel("P.stanje mh:", txtPocetniMh, 2));
        row.add(SwingUtil.createJLabel("Z.stanje mh:", txtZavrsniMh, 2));
        row.add(SwingUtil.createJLabel("Gorivo:", txtVrstaGoriva, 2));
        row.add(SwingUtil.createJLabel("lit", txtGorivo, 2));
        row.add(SwingUtil.createJLabel("Mazivo:", txtVrstaMaziva, 2));
        row.add(SwingUtil.createJLabel("kg", txtMazivo, 2));

        row.add(SwingUtil.createJLabel("V.posla", txtVrstaPosla, 2));
        row.add(SwingUtil.createJLabel("kol", txtVPosla, 2));
        row.add(SwingUtil.createJLabel("Iznos", txtMazivo, 2));
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("", 70));
        row.add(txtRbr);
        row.add(txtVozilo);
        row.add(txtVozac);

        row.add(txtDatumStavke);
        row.add(txtPocetnaKm);
        row.add(txtZavrsniKm);
        row.add(txtPocetniMh);
        row.add(txtZavrsniMh);
        row.add(txtVrstaGoriva);
        row.add(txtGorivo);
        row.add(txtVrstaMaziva);
        row.add(txtMazivo);
        row.add(txtVrstaPosla);
        row.add(txtVPosla);
        row.add(txtIznos);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("", 70));
        row.add(txtVoziloNatpis);
        row.add(txtVozacNatpis);
        row.add(txtVrstaGorivaNatpis);
        row.add(txtVrstaMazivaNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("", 70));
        row.add(txtVrstaPoslaNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("km po stavki", 177));
        row.add(txtKm);
        row.add(SwingUtil.createJLabel("mh po stavki", 301));
        row.add(txtMh);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Pros. potrošnja po stavki:", 177));
        row.add(txtProsjecnaPotrosnja);
        row.add(SwingUtil.createJLabel("Pros. potrošnja po stavki:", 301));
        row.add(txtProsjecnaPotrosnjaMh);

        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("", 10));
        row.add(txtPomoc);

        content.add(row);

        aContainer.add(content);

    }

    /**
     * Reads the document totals for the current sklaid and dok and rounds each to two decimals.
     * For example, items of 1100 to 1250 km and 1250 to 1310 km give UKUPNOKM 210.0. When the
     * cursor is empty, all three totals become 0. The totals are then shown in green with white
     * text.
     */
    @Override
    public void podesiSaldo() {
        ArrayList<Object> paramssaldo = new ArrayList<Object>();
        paramssaldo.add(new Integer(sklaid));
        paramssaldo.add(new Integer(dok));
        CursorTableModel rs = DataCollector.vratiKursorZa(SQL_SALDO, paramssaldo);

        boolean result = !rs.isEmpty();

        ukupnokm = (result ? NumberUtil.round(rs.getDoubleAtCol("UKUPNOKM"), 2) : 0);
        ukupnomh = (result ? NumberUtil.round(rs.getDoubleAtCol("UKUPNOMH"), 2) : 0);
        ukupnoiznos = (result ? NumberUtil.round(rs.getDoubleAtCol("UKUPNOIZNOS"), 2) : 0);

        txtUkupnoKm.setText("" + ukupnokm);
        txtUkupnoMh.setText("" + ukupnomh);
        txtUkupanIznos.setText("" + ukupnoiznos);

        // mijenja boju polja za km mh i iznos
        txtUkupnoKm.setBackground(Color.GREEN);
        txtUkupnoMh.setBackground(Color.GREEN);
        txtUkupanIznos.setBackground(Color.GREEN);

        txtUkupnoKm.setForeground(Color.white);
        txtUkupnoMh.setForeground(Color.white);
        txtUkupanIznos.setForeground(Color.white);
    }

    /**
     * Until onShow has run a query the model has no columns, and setting widths on absent columns
     * would fail. Each column gets three width values and is found by its alias from SQL_LIST, so
     * an alias renamed there must be renamed here too.
     */
    @Override
    protected void configureTable() {
        if (mdlSpisak.getColumnCount() == 0) {
            return;
        }

        SwingUtil.setColumn(tblSpisak, "Org_jed", 40, 60, 100);
        SwingUtil.setColumn(tblSpisak, "Rbr", 40, 60, 100);
        SwingUtil.setColumn(tblSpisak, "Vozac", 150, 200, 300);
        SwingUtil.setColumn(tblSpisak, "Vozilo", 150, 200, 300);
        SwingUtil.setColumn(tblSpisak, "Poc_stanje/km", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "Zav_stanje/km", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "Poc_stanje/mh", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "Zav_stanje/mh", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "Iznos", 60, 80, 100);

        super.configureTable();
    }

    /**
     * Runs the list query again for whatever sklaid and dok hold now, then applies the column
     * setup to the reloaded model.
     */
    public void onShow() {
        ArrayList<Object> params = new ArrayList<Object>();

        params.add(new Integer(sklaid));
        params.add(new Integer(dok));
        mdlSpisak.setQuery(SQL_LIST, params);

        configureTable();
    }

    /**
     * The grid has room for two rows, but only one is added. The delete-document button and all
     * three totals share that row.
     */
    protected void layoutComponentsSaldo(Container aContainer) {
        JPanel content = createGridPane(2, 1);

        JPanel row = createFlowPane();
        row.add(createButton(new BrisanjeDokAction(this, "Brisanje dokumenta")));
        content.add(row);

        row.add(SwingUtil.createJLabel(" Ukupno km:", 280));
        row.add(txtUkupnoKm);
        row.add(SwingUtil.createJLabel("Ukupno mh:", 80));
        row.add(txtUkupnoMh);
        row.add(SwingUtil.createJLabel("Iznos:", 80));
        row.add(txtUkupanIznos);

        aContainer.add(content);
    }

    /**
     * Reads one item by SKLAID, DOK and RBR. dok and rbr come from the fields through saEkrana,
     * but sklaid must already have been looked up by unosIspravanDo. When no row is found, every
     * item field resets to 0 or null, so naEkranStavku shows an empty new item.
     */
    public boolean citanjeStavke() {
        saEkrana();

        dodajUslov("SKLAID", sklaid);
        dodajUslov("DOK", dok);
        dodajUslov("RBR", rbr);

        CursorTableModel rs = readTab("radmasina");

        stavkaPronadjena = !rs.isEmpty();

        voziloid = (stavkaPronadjena ? rs.getIntAtCol("VOZILOID") : 0);
        vozacid = (stavkaPronadjena ? rs.getIntAtCol("VOZACID") : 0);
        datumstavke = (stavkaPronadjena ? rs.getDateAtCol("DATUMSTAVKE") : null);
        pocetnakm = (stavkaPronadjena ? rs.getDoubleAtCol("POCETNAKM") : 0);
        zavrsnakm = (stavkaPronadjena ? rs.getDoubleAtCol("ZAVRSNAKM") : 0);
        pocetnimh = (stavkaPronadjena ? rs.getDoubleAtCol("POCETNIMH") : 0);
        zavrsnimh = (stavkaPronadjena ? rs.getDoubleAtCol("ZAVRSNIMH") : 0);
        vrstagoriva = (stavkaPronadjena ? rs.getIntAtCol("VRSTAGORIVA") : 0);
        vrstamaziva = (stavkaPronadjena ? rs.getIntAtCol("VRSTAMAZIVA") : 0);
        vrstaposla = (stavkaPronadjena ? rs.getIntAtCol("VRSTAPOSLA") : 0);
        gorivo = (stavkaPronadjena ? rs.getDoubleAtCol("GORIVO") : 0);
        mazivo = (stavkaPronadjena ? rs.getDoubleAtCol("MAZIVO") : 0);
        vposla = (stavkaPronadjena ? rs.getDoubleAtCol("VPOSLA") : 0);
        iznos = (stavkaPronadjena ? rs.getDoubleAtCol("IZNOS") : 0);

        // The stored machine and driver ids are turned back into the codes users type. When no
        // vozilo or vozaci row has that id, the code becomes 0.
        dodajUslov("ID", voziloid);

        SystemOut.println(" posle citanje + ****** " + voziloid);

        rs = readTab("vozilo");
        vozilo = (!rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0);

        dodajUslov("ID", vozacid);

        SystemOut.println(" posle citanje + ****** " + voziloid);

        rs = readTab("vozaci");
        vozac = (!rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0);

        return stavkaPronadjena;

    }

    /**
     * Shows the loaded item or, when stavkaPronadjena is false, clears the item fields and sets
     * today's date for the new item. The name fields are then refreshed explicitly, because
     * setText fires no focus event.
     */
    public void naEkranStavku() {
        // When odreaguj has been cleared, the machine field keeps its current text for this one
        // call and the flag is set back to true for the next.
        if (potvrda.odreaguj) {
            txtVozilo.setText(stavkaPronadjena ? "" + vozilo : "");
        } else {
            potvrda.odreaguj = true;
        }

        txtVozac.setText(stavkaPronadjena ? "" + vozac : "");
        txtDatumStavke.setText(stavkaPronadjena ? Util.formatDate(datumstavke) : Util.formatDate(new Date()));
        findCol("radmasina", "max(ZAVRSNAKM)ZAVRSNAKM");
        txtPocetnaKm.setText(stavkaPronadjena ? "" + pocetnakm : "");
        txtZavrsniKm.setText(stavkaPronadjena ? "" + zavrsnakm : "");
        txtPocetniMh.setText(stavkaPronadjena ? "" + pocetnimh : "");
        txtZavrsniMh.setText(stavkaPronadjena ? "" + zavrsnimh : "");
        txtVrstaGoriva.setText(stavkaPronadjena ? "" + vrstagoriva : "");
        txtVrstaMaziva.setText(stavkaPronadjena ? "" + vrstamaziva : "");
        txtGorivo.setText(stavkaPronadjena ? "" + gorivo : "");
        txtMazivo.setText(stavkaPronadjena ? "" + mazivo : "");
        txtVrstaPosla.setText(stavkaPronadjena ? "" + vrstaposla : "");
        txtVPosla.setText(stavkaPronadjena ? "" + vposla : "");
        txtIznos.setText(stavkaPronadjena ? "" + iznos : "");

        // moramo ih posebno odraditi
        NazivPoKljucuListener.odreagujZa(txtVozilo);
        NazivPoKljucuListener.odreagujZa(txtVozac);
        NazivPoKljucuListener.odreagujZa(txtVrstaGoriva);
        NazivPoKljucuListener.odreagujZa(txtVrstaMaziva);
        NazivPoKljucuListener.odreagujZa(txtVrstaPosla);
    }

    /**
     * This screen has no second tab. The read always reports nothing found and the display method
     * does nothing.
     */
    public boolean citanjeTab2() {
        return false;
    }

    public void naEkranTab2() {
    }

    /**
     * Copies every entry field into its field. Blank or unparsable numbers become 0. sklaid,
     * voziloid, vozacid and mh are not set here; they come from the lookups and sums in
     * unosIspravanDo.
     */
    public void saEkrana() {

        sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
        dok = NumberUtil.strToIntDef(txtDok.getText().trim(), 0);
        datum = Util.strToDate(txtDatum.getText().trim());
        rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(), 0);
        vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
        vozac = NumberUtil.strToIntDef(txtVozac.getText().trim(), 0);
        datumstavke = Util.strToDate(txtDatumStavke.getText().trim());
        pocetnakm = NumberUtil.strToDoubleDef(txtPocetnaKm.getText().trim(), 0);
        zavrsnakm = NumberUtil.strToDoubleDef(txtZavrsniKm.getText().trim(), 0);
        pocetnimh = NumberUtil.strToDoubleDef(txtPocetniMh.getText().trim(), 0);
        zavrsnimh = NumberUtil.strToDoubleDef(txtZavrsniMh.getText().trim(), 0);
        vrstagoriva = NumberUtil.strToIntDef(txtVrstaGoriva.getText().trim(), 0);
        vrstamaziva = NumberUtil.strToIntDef(txtVrstaMaziva.getText().trim(), 0);
        vrstaposla = NumberUtil.strToIntDef(txtVrstaPosla.getText().trim(), 0);
        gorivo = NumberUtil.strToDoubleDef(txtGorivo.getText().trim(), 0);
        mazivo = NumberUtil.strToDoubleDef(txtMazivo.getText().trim(), 0);
        vposla = NumberUtil.strToDoubleDef(txtVPosla.getText().trim(), 0);
        iznos = NumberUtil.strToDoubleDef(txtIznos.getText().trim(), 0);
        km = NumberUtil.strToDoubleDef(txtKm.getText().trim(), 0);
        prosecnapotrosnja = NumberUtil.strToDoubleDef(txtProsjecnaPotrosnja.getText().trim(), 0);

    }

    /**
     * The storage unit code and document number are rewritten only for a found document. The date
     * shows the stored DATUM when one is found, otherwise today.
     */
    public void naEkran() {
        if (slogPronadjen) {
            txtSifras.setText(String.valueOf(sifras));
            txtDok.setText(String.valueOf(dok));

        }
        txtDatum.setText(slogPronadjen ? Util.formatDate(datum) : Util.formatDate(new Date()));

    }

    /**
     * Refreshes totals and the list, then treats the document as found when any radmasina row has
     * this SKLAID and DOK. No separate header table exists, so the document date is read from that
     * item's DATUM. podesiSaldo runs before saEkrana, so the totals use the dok value from the
     * previous copy.
     */
    public boolean citanje() {
        podesiSaldo();
        saEkrana();
        onShow();

        dodajUslov("SKLAID", sklaid);
        dodajUslov("DOK", dok);

        CursorTableModel rs = readTab("radmasina");

        slogPronadjen = !rs.isEmpty();
        datum = (slogPronadjen ? rs.getDateAtCol("DATUM") : null);

        return slogPronadjen;

    }

    /**
     * The demo check counts every radmasina row across all storage units and refuses a save at 50
     * or more, for example at 50 rows already stored.
     */
    public boolean upis() {

        if (Procedure.naziv_preduzeca.equalsIgnoreCase("Demo verzija PelleVex")) {

            CursorTableModel slogovi = DataCollector.vratiKursorZa("SELECT COUNT(*) SLOGOVI FROM radmasina", null);

            int br_slogova = (!slogovi.isEmpty() ? slogovi.getIntAtCol("SLOGOVI") : 0);

            if (br_slogova >= 50) {
                SwingUtil.prikaziNeispravanUnos(this, "Prešli ste limit za demo verziju!");
                return false;
            }
        }
        // The full item key goes in as conditions and every other column as a value. The document
        // date is written onto each item, which is where citanje later reads it from.
        dodajUslov("SKLAID", sklaid);
        dodajUslov("DOK", dok);
        dodajUslov("RBR", rbr);
        dodajUpis("DATUM", datum);
        dodajUpis("VOZACID", vozacid);
        dodajUpis("VOZILOID", voziloid);
        dodajUpis("DATUMSTAVKE", datumstavke);
        dodajUpis("POCETNAKM", pocetnakm);
        dodajUpis("ZAVRSNAKM", zavrsnakm);
        dodajUpis("POCETNIMH", pocetnimh);
        dodajUpis("ZAVRSNIMH", zavrsnimh);
        dodajUpis("VRSTAGORIVA", vrstagoriva);
        dodajUpis("VRSTAMAZIVA", vrstamaziva);
        dodajUpis("VRSTAPOSLA", vrstaposla);
        dodajUpis("GORIVO", gorivo);
        dodajUpis("MAZIVO", mazivo);
        dodajUpis("VPOSLA", vposla);
        dodajUpis("IZNOS", iznos);

        boolean result = insertTab("radmasina");

        return result;
    }

    /**
     * Deletes the single item matching the full key, using sklaid from the last check and dok and
     * rbr from the last saEkrana.
     */
    public boolean brisanje() {
        dodajUslov("SKLAID", sklaid);
        dodajUslov("DOK", dok);
        dodajUslov("RBR", rbr);

        boolean result = deleteTab("radmasina");

        return result;
    }

    /**
     * Reads the item again from the fields, so that rbr and stavkaPronadjena match the screen. An
     * item that does not exist returns without a message, and the superclass delete runs only
     * after the user confirms.
     */
    @Override
    public void deletePressed(Component aControl) {
        citanjeStavke();

        if (!stavkaPronadjena) {
            return;
        }
        boolean potvrda = SwingUtil.brisanjePotvrdjeno(
                this,
                "Stavku \"" + rbr + "\""
        );

        if (!potvrda) {
            return;
        }

        super.deletePressed(aControl);

    }

    /**
     * Has no RBR condition, so every item of the document is removed together.
     */
    public boolean brisanjeDok() {
        dodajUslov("SKLAID", sklaid);
        dodajUslov("DOK", dok);

        boolean result = deleteTab("radmasina");

        return result;
    }

    /**
     * citanje decides whether the document exists. After a confirmed delete, focus goes back to
     * the document number for the next entry.
     */
    @Override
    public void deleteDokPressed(Component aControl) {
        citanje();

        if (!slogPronadjen) {
            return;
        }

        boolean potvrda = SwingUtil.brisanjePotvrdjeno(
                this,
                "Dokument \"" + dok + "\""
        );
        if (!potvrda) {
            return;
        }

        super.deleteDokPressed(aControl);

        SwingUtil.setFocusTo(txtDok, true);
    }

    /**
     * Column 1 of the list is Rbr in SQL_LIST. In edit mode focus moves on to the machine field;
     * otherwise SviPodaciZaSifruListener is triggered for txtVozilo without a focus change.
     */
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
        txtRbr.setText(mdlSpisak.getValueAt(aRow, 1).toString());

        if (aEditMode) {
            SwingUtil.setFocusTo(txtVozilo, true);
        } else {
            SviPodaciZaSifruListener.odreagujZa(txtVozilo);
        }
    }

    /**
     * The list is requeried, the totals are refreshed, and the item fields are cleared by forcing
     * stavkaPronadjena false before naEkranStavku. Checking up to txtRbr then offers the next free
     * item number, and focus passes through txtRbr on its way to the machine field.
     */
    public void posleUspeleAkcije() {
        onShow();
        mdlSpisak.requery();
        podesiSaldo();
        stavkaPronadjena = false;

        naEkranStavku();

        onShow();

        unosIspravanDo(txtRbr);

        SwingUtil.setFocusTo(txtRbr, true);

        SwingUtil.setFocusTo(txtVozilo, true);
    }

    /**
     * Checks every field that comes before aControl in entry order and returns true when it
     * reaches aControl, usually after putting a hint in txtPomoc. The first failure shows a
     * message, moves focus to the bad field and returns false. Along the way it sets sklaid,
     * voziloid and vozacid and the derived km and mh values, which the reads and writes depend on.
     */
    public boolean unosIspravanDo(Component aControl) {
        if (aControl == txtSifras) {
            txtPomoc.setText(" Upišite šifru organizacione jedinice!!");
            return true;
        }

        // Osnovne provjere
        saEkrana();

        if (sifras == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;
        }

        // The storage unit is looked up within the current company (SIFRAP) by its code; sklaid
        // becomes 0 when no row matches.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", sifras);

        CursorTableModel rs = readTab("skla");
        boolean result = !rs.isEmpty();
        sklaid = (result ? rs.getIntAtCol("ID") : 0);

        // Whether the code is valid is judged by the name field that NazivPoKljucuListener filled,
        // not by the lookup just done.
        if (txtSifrasNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru organizacione jedinice.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;
        }

        // On reaching the document number, the first free DOK for this storage unit is offered,
        // and the user may type an existing one instead.
        if (aControl == txtDok) {

            ArrayList<Object> paramsDok = new ArrayList<Object>();

            paramsDok.add(sklaid);

            PrviSlobodanBrojListener.pronadji(
                    txtDok,
                    "radmasina",
                    "DOK",
                    " where  SKLAID=? ",
                    paramsDok
            );

            txtPomoc.setText(" Ponudjen je prvi slobodan broj, ako zelite azurirati neki postojeci dokument - unesite broj zeljenog dokumenta!");
            return true;
        }

        if (dok == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite broj dokumenta.");
            SwingUtil.setFocusTo(txtDok, true);
            return false;
        }

        if (aControl == txtDatum) {
            txtPomoc.setText(" Datum se popunjava automatski!");
            return true;
        }

        if (datum == null) {

            SwingUtil.prikaziNeispravanUnos(this, "Datum dokumenta je neophodno unijeti.");
            SwingUtil.setFocusTo(txtDatum, true);
            return false;

        }

        // On reaching the item number, the first free RBR within this storage unit and document is
        // offered.
        if (aControl == txtRbr) {
            ArrayList<Object> paramsRbr = new ArrayList<Object>();

            paramsRbr.add(new Integer(sklaid));
            paramsRbr.add(new Integer(dok));

            PrviSlobodanBrojListener.pronadji(
                    txtRbr,
                    "RADMASINA",
                    "RBR", " where SKLAID=? AND DOK=? ", paramsRbr
            );

            txtPomoc.setText(" Redni broj nove stavke se popunjava automatski, a mozete i upisati broj postojece stavke ili ju izabrati iz liste!");
            return true;
        }

        if (rbr == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Neophodno unijeti redni broj.");
            SwingUtil.setFocusTo(txtRbr, true);
            return false;
        }

        if (aControl == txtVozilo) {
            txtPomoc.setText(" Unesite sifru vozila/radne mašine, ili pritisnite TAB pa izaberite iz liste registrovanih vozila/radnih mašina u bazi!");
            return true;

        }

        if (vozilo == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru mašine je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;
        }

        // The machine is looked up within the current company; voziloid is what upis stores.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozilo);
        CursorTableModel rs1 = readTab("vozilo");
        boolean result1 = !rs1.isEmpty();
        voziloid = (result1 ? rs1.getIntAtCol("ID") : 0);

        if (txtVoziloNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru mašine.");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;
        }

        // Each time focus reaches the driver field, the start readings are overwritten with the
        // highest end readings stored for this machine in radmasina. For example, earlier items
        // ending at 1250 km and 416 mh give 1250.0 and 416.0. With no rows the start readings
        // become 0.
        if (aControl == txtVozac) {
            txtPomoc.setText(" Unesite sifru vozača, ili pritisnite TAB pa izaberite iz liste registrovanih vozača u bazi!");
            // pocetna stanja se predlazu iz zadnjih zavrsnih stanja masine

            readTab("putninalog");
            dodajUslov("VOZILOID", voziloid);
            CursorTableModel rsKm = findCol("radmasina", "max(ZAVRSNAKM)ZAVRSNAKM");
            
            double radmasinazavrsnikm = (!rsKm.isEmpty() ? rsKm.getDoubleAtCol("ZAVRSNAKM") : 0);
            SystemOut.println(" eeeeee + ******1 " + radmasinazavrsnikm);

            txtPocetnaKm.setText(radmasinazavrsnikm+"");
            dodajUslov("VOZILOID", voziloid);
            CursorTableModel rsMh = findCol("radmasina","max(ZAVRSNIMH)ZAVRSNIMH");
            
            double  radmasinazavrsnimh = (!rsKm.isEmpty() ? rsMh.getDoubleAtCol("ZAVRSNIMH") : 0);
            SystemOut.println(" eeeeee + ******1 " + radmasinazavrsnikm);
            
              txtPocetniMh.setText(radmasinazavrsnimh+"");
            return true;

        }

        // A driver is optional: only a nonzero code with no name shown fails. A code of 0 passes
        // and leaves vozacid at 0.
        if (vozac != 0 && txtVozacNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru vozaca-rukovaoca je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozac, true);
            return false;
        }

        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozac);
        CursorTableModel rs2 = readTab("vozaci");
        boolean result2 = !rs2.isEmpty();
        vozacid = (result2 ? rs2.getIntAtCol("ID") : 0);

        if (aControl == txtDatumStavke) {
            txtPomoc.setText(" Datum se popunjava automatski!");
            return true;
        }

        if (datumstavke == null) {
            SwingUtil.prikaziNeispravanUnos(this, "Datum rada mašine je neophodno unijeti.");
            SwingUtil.setFocusTo(txtDatumStavke, true);
            return false;

        }

        if (aControl == txtPocetnaKm) {
            txtPomoc.setText(" Unesite početnu kilometražu radne mašine ili pređite do polja mh!");
            return true;
        }

        // The oil-change prompt uses the highest ZAVRSNAKM in zamjenaulja for the machine. For
        // example, start 9200 against 10000 gives 10200 >= 10000, so the user must confirm; start
        // 8500 gives 9500 and no prompt. With no oil-change rows the value is 0, so any nonzero
        // start prompts. Declining returns focus to the start reading.
        if (aControl == txtZavrsniKm) {

            // ovdje provjeravamo da li je potrebna zamjena ulja

            dodajUslov("VOZILOID", voziloid);

            CursorTableModel rs3 = findCol("zamjenaulja", "max(ZAVRSNAKM)ZAVRSNAKM");

            int zavrsnakmulja = (!rs3.isEmpty() ? rs3.getIntAtCol("ZAVRSNAKM") : 0);

            if (pocetnakm != 0
                    && (pocetnakm + 1000.0) >= zavrsnakmulja) {

                boolean potvrda = SwingUtil.izmjenaPotvrdjena(
                        this,
                        "Na vozilu je potrebna zamjena ulja na " + zavrsnakmulja + "km !!!!"
                );
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtPocetnaKm, true);
                    return false;
                }
            }
            return true;
        }

        // An end reading of 0 counts as not yet entered. A nonzero end must be above the start, so
        // start 1250 with end 1200, or end 1250, fails.
        if (zavrsnakm != 0 && zavrsnakm <= pocetnakm) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravanu krajnju kilometrazu ili sate.");
            SwingUtil.setFocusTo(txtZavrsniKm, true);
            return false;
        }

        if (aControl == txtPocetniMh) {
            txtPomoc.setText(" Unesite početne mh radne mašine!");
            return true;
        }

        // Machine hours are compared with the same ZAVRSNAKM column of zamjenaulja using a 20-hour
        // margin. For example, start 990 against 1000 gives 1010 >= 1000 and asks for
        // confirmation.
        if (aControl == txtZavrsniMh) {
            // ovdje provjeravamo da li je potrebna zamjena ulja

            dodajUslov("VOZILOID", voziloid);
            CursorTableModel rs3 = findCol("zamjenaulja", "max(ZAVRSNAKM)ZAVRSNAKM");

            int zavrsnakmulja = (!rs3.isEmpty() ? rs3.getIntAtCol("ZAVRSNAKM") : 0);

            if (pocetnimh != 0
                    && (pocetnimh + 20.0) >= zavrsnakmulja) {

                boolean potvrda = SwingUtil.izmjenaPotvrdjena(
                        this,
                        "Na vozilu je potrebna zamjena ulja na " + zavrsnakmulja + "mh !!!!"
                );
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtPocetniMh, true);
                    return false;
                }
            }
            return true;
        }

        // As with kilometres, an end of 0 is allowed and a nonzero end must be above the start.
        if (zavrsnimh != 0 && zavrsnimh <= pocetnimh) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravanu krajnje ili sate.");
            SwingUtil.setFocusTo(txtZavrsniMh, true);
            return false;
        }

        if (aControl == txtVrstaGoriva) {
            txtPomoc.setText(" Unesite vrstu goriva!");
            return true;

        }

        if (aControl == txtGorivo) {
            txtPomoc.setText(" Unesite količinu utrošenog goriva!");
            return true;
        }

        // Reaching the derived distance field returns before the values below are worked out
        // again.
        if (aControl == txtKm) {
            return true;
        }

        // Distance is worked out only when the end reading is above the start. For example, 1100
        // to 1250 gives 150.0; otherwise km keeps the value read from txtKm.
        if (zavrsnakm > pocetnakm) {
            km = zavrsnakm - pocetnakm;
            txtKm.setText(km + "");
        }
        // Fuel per 100 km, rounded to three decimals. For example, 12 litres over 150 km gives 12
        // / 150 * 100 = 8.0.
        if (km != 0 && gorivo != 0) {
            prosecnapotrosnja = NumberUtil.round((gorivo / km) * 100, 3);

            txtProsjecnaPotrosnja.setText(String.valueOf(prosecnapotrosnja));
            SystemOut.println("Prosjecna potrosnja");
        }

        if (aControl == txtMh) {
            return true;
        }

        if (zavrsnimh > pocetnimh) {
            mh = zavrsnimh - pocetnimh;
            txtMh.setText(mh + "");
        }
        // Fuel per machine hour, rounded to three decimals. For example, 400 to 408 mh gives 8
        // hours, and 12 litres gives 1.5.
        if (mh != 0 && gorivo != 0) {
            prosecnapotrosnjamh = NumberUtil.round(gorivo / mh, 3);

            txtProsjecnaPotrosnjaMh.setText(String.valueOf(prosecnapotrosnjamh));
            SystemOut.println("Prosjecna potrosnja po mh");
        }

        if (aControl == txtVrstaMaziva) {
            txtPomoc.setText(" Unesite vrstu maziva!");
            return true;

        }

        if (aControl == txtMazivo) {
            txtPomoc.setText(" Unesite količinu utrošenog maziva!");
            return true;

        }

        if (aControl == txtVrstaPosla) {
            txtPomoc.setText(" Unesite vrstu posla!");
            return true;

        }

        if (aControl == txtVPosla) {
            txtPomoc.setText(" Unesite količinu određene vrste posla!");
            return true;

        }

        if (aControl == txtIznos) {
            txtPomoc.setText(" Unesite cijenu koštanja rada!");
            return true;

        }

        // Any other control, such as a button, passes once every check above has succeeded.
        return true;
    }

    /**
     * Opens the machine work report as a separate frame. Only the application is passed on, not
     * the current document.
     */
    public void printPressed(Component aControl) {
        IzvjestajRadaMasina form = new IzvjestajRadaMasina(application);
        application.showFrame(form);
    }

    /**
     * With synchronisation switched on, the document on screen is marked RAZMENA 'P' on close
     * unless the value read from its rows is 'Z'. The update covers every item of the document,
     * and nothing happens when the document has no rows.
     */
    public void onClose() {

        if (Opcija.ukljuceno(Opcija.SINHRONIZACIJA)) {

            saEkrana();

            ArrayList<Object> params = new ArrayList<Object>();

            params.add(sklaid);
            params.add(dok);

            CursorTableModel rs_provjera = DataCollector.vratiKursorZa(
                    "SELECT RAZMENA FROM radmasina WHERE SKLAID = ? AND DOK = ? ",
                    params);

            if (rs_provjera.isEmpty() == false) {
                if (rs_provjera.getStringAtCol("RAZMENA").equals("Z") == false) {
                    DataDoCode.izvrsiKod("UPDATE radmasina SET RAZMENA = 'P' WHERE SKLAID = ? AND DOK = ?", params);
                }
            }
        }// end if

    } // end onClose
    
} // end public class PrometRadaRadnihMasina
