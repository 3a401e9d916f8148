/*
 * Collects filter values for an organisational unit code, a vehicle code, a lubricant type code
 * and a date range, and checks them in a fixed order. It then queries rows of machine work, each
 * with kilometre and machine-hour readings, fuel and lubricant, and shows them in the frame's
 * table. Totals of four columns are written into read-only fields, and a report is prepared from
 * the same cursor and a parameter map. saEkrana copies the text fields into the int and Date
 * fields, and unosIspravanDo and printPressed both read those fields. printPressed depends on
 * unosIspravanDo having run first.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzvPotrosnjeMazivaMasina extends IzvjestajMrezaFrame {

    private JTextField txtSifras;
    private JTextField txtSifrasNatpis;
    private JTextField txtVrstaMaziva;
    private JTextField txtVrstaMazivaNatpis;

    /**
     * The typed codes (vozilo, sifras, vrstamaziva) stay separate from the database IDs (voziloid,
     * sklaid) that they are looked up into; 0 means no code was entered.
     */
    private int vozilo=0;
    private int voziloid=0;
    private int sifras=0;
    private int vrstamaziva=0;
    private int sklaid=0;
    private Date datumOd = null;
    private Date datumDo = null;

    private JTextField txtVozilo;
    private JTextField txtVoziloNatpis;
    private JTextField txtDatumOd;
    private JTextField txtDatumDo;
    private JTextField txtSaldoKm;
    private JTextField txtSaldoGorivo;
    private JTextField txtSaldoMazivo;
    private JTextField txtSaldoMh;
    private JTextField txtPomoc;

    private static final long serialVersionUID = 1L;

    /**
     * The empty CursorTableModel gives the table a model before any query has run, and
     * configureTable later swaps in the query result.
     */
    public IzvPotrosnjeMazivaMasina(Application aApp) {
        super(aApp);
        this.setTitle("Izvjestaj po ma\u0161inama i mazivima");
        pom_kartica = new CursorTableModel();
        tblSpisak.setModel(pom_kartica);
        this.pack();
    }

    protected void initComponents() {
        txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
        txtSifras.setDocument(new NumberDocument(3));
        txtSifras.addFocusListener(new ProveraUnosaListener(this));

        txtSifrasNatpis = SwingUtil.createReadOnlyTextField(220);

        // Besides the input check, a second focus listener fills the read-only caption from the
        // code. The validation treats a non-empty caption as proof that the code exists.
        txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
        txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));

        txtVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozilo.setDocument(new NumberDocument(6));
        txtVozilo.addFocusListener(new ProveraUnosaListener(this));
        txtVozilo.setFocusAccelerator('v');

        txtVoziloNatpis = SwingUtil.createReadOnlyTextField(220);

        txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis, "VOZILO", "SIFRA", "REGOZNAKA"));
        txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, application));

        txtVrstaMaziva = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVrstaMaziva.setDocument(new NumberDocument(6));

        txtVrstaMazivaNatpis = SwingUtil.createReadOnlyTextField(220);

        txtVrstaMaziva.addFocusListener(new NazivPoKljucuListener(txtVrstaMaziva, txtVrstaMazivaNatpis, "VRSTAMAZIVA", "SIFRA", "NAZIV"));
        // Unlike the other two lookups, the lubricant lookup also receives the inherited potvrda,
        // and this field gets no ProveraUnosaListener.
        txtVrstaMaziva.addKeyListener(KeyListeners.browseVrstaMaziva(txtVrstaMaziva, application, potvrda));

        txtDatumOd = SwingUtil.createSelectAllTextField(80, true);
        txtDatumOd.setDocument(new DateDocument());
        txtDatumOd.addFocusListener(new ProveraUnosaListener(this));

        txtDatumDo = SwingUtil.createSelectAllTextField(80, true);
        txtDatumDo.setDocument(new DateDocument());
        txtDatumDo.addFocusListener(new ProveraUnosaListener(this));

        // The four red total fields are filled only by printPressed from column sums, so they stay
        // empty until a report has run.
        txtSaldoMazivo = SwingUtil.createReadOnlyTextField(90, 30, 16, 4, Color.red, Color.white);
        txtSaldoKm = SwingUtil.createReadOnlyTextField(90, 30, 16, 4, Color.red, Color.white);
        txtSaldoGorivo = SwingUtil.createReadOnlyTextField(90, 30, 16, 4, Color.red, Color.white);
        txtSaldoMh = SwingUtil.createReadOnlyTextField(90, 30, 16, 4, Color.red, Color.white);
        
        txtPomoc = SwingUtil.createReadOnlyTextField(385,30,12,2,java.awt.Color.cyan,Color.blue);
        txtPomoc.setDocument(new StringDocument(120));
        // This is the hint line; unosIspravanDo rewrites it to guide the user to whichever field
        // is being checked.
        txtPomoc.setText(" Upišite šifru organizacione jedinice!");
        
    }

    /**
     * The west area is left empty on purpose, and all inputs go into the centre panel.
     */
    protected void layoutComponentsWest(Container aContainer) {/*NEMA*/}

    protected void layoutComponentsCenter(Container aContainer) {
        // The grid's four rows match the four flow rows added below: unit, vehicle, lubricant and
        // dates.
        JPanel content = createGridPane(4, 1);
        JPanel row = createFlowPane();

        row.add(SwingUtil.createJLabel("Org.jedinica:", 150));
        row.add(txtSifras);
        row.add(txtSifrasNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Vozilo:", 150));
        row.add(txtVozilo);
        row.add(txtVoziloNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Vrsta maziva:", 150));
        row.add(txtVrstaMaziva);
        row.add(txtVrstaMazivaNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Datum_od:", 150));
        row.add(txtDatumOd);
        row.add(SwingUtil.createJLabel("do:", 110));
        row.add(txtDatumDo);
        content.add(row);

        aContainer.add(content);
    }

    protected void layoutComponentsEast(Container aContainer) {
        JPanel content = createGridPane(1, 1);
        // The action name passed here is the report identifier that printPressed later receives as
        // aReport.
        content.add(createButton(new DoActionMreza(this, "Izvje\u0161taj potro\u0161nje goriva i maziva ma\u0161ina", "IzvKmMhPotrosnjeMaziva")));
        aContainer.add(content);
    }

    protected void layoutComponentsSaldo(Container aContainer) {
        JPanel row = createFlowPane();
        row.add(createButton(new StampacAction(this, "Štampač", txtSifras)));
        
        row.add(txtPomoc);

        row.add(SwingUtil.createJLabel("Ukupno:", 10, 16, Color.red));
        row.add(txtSaldoMazivo);
        row.add(txtSaldoKm);
        row.add(txtSaldoMh);
        row.add(txtSaldoGorivo);

        aContainer.add(row);
    }

    /**
     * This method parses blank or non-numeric codes to 0, and Util.strToDate results may be null
     * for empty dates. Later checks rely on 0 and null meaning "not entered".
     */
    public void saEkrana() {
        sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
        vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
        vrstamaziva = NumberUtil.strToIntDef(txtVrstaMaziva.getText().trim(), 0);
        datumOd = Util.strToDate(txtDatumOd.getText().trim());
        datumDo = Util.strToDate(txtDatumDo.getText().trim());
    }

    @Override
    public void printPressed(Component aControl, String aName, String aReport) {
        // Passing the pressing control runs every check in unosIspravanDo, including both dates
        // and their order. So datumOd and datumDo are non-null when execution gets past this
        // point.
        if (!unosIspravanDo(aControl)){
            return ;
        }
        // The unit is looked up again by company and code to get its ID and name. If no row
        // matches, the ID becomes 0 and the name becomes empty.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", sifras);
        CursorTableModel rs = readTab("skla");
        boolean result=false;
        result = !rs.isEmpty();
        sklaid = result ? rs.getIntAtCol("ID") : 0;
        String naziv_skladista = result ? rs.getStringAtCol("NAZIV") : "";

        //Saznaj ID vozila
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        // The same lookup pattern turns the vehicle code into the vehicle ID, which is what the
        // query filters on.
        dodajUslov("SIFRA", vozilo);
        rs = readTab("vozilo");
        result = !rs.isEmpty();
        voziloid = result ? rs.getIntAtCol("ID") : 0;

        paramsMap = new HashMap<>();
        paramsMap.put("sifra_skladista", sifras);
        paramsMap.put("naziv_skladista", naziv_skladista);
        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
        paramsMap.put("datum_od", Util.formatDate(datumOd));
        paramsMap.put("datum_do", Util.formatDate(datumDo));
        // The lubricant caption goes into the report only when it is non-empty. For example, a
        // caption of "X" becomes "VRSTA MAZIVA: X", and a blank caption gives "".
        paramsMap.put("naziv_maziva", txtVrstaMazivaNatpis.getText().trim().length()!=0 ? "VRSTA MAZIVA: "+txtVrstaMazivaNatpis.getText().trim() : "");

        // Parameters must follow the order of the placeholders in sql. For example, with unit 5,
        // no vehicle, lubricant 12 and both dates, the list is [company, sklaid, 12, datumOd,
        // datumDo], matching S.SIFRAP, S.ID, R.VRSTAMAZIVA and BETWEEN.
        ArrayList<Object> params = new ArrayList<>();
        params.add(Procedure.sifra_preduzeca);
        if (sifras != 0) {
            // The looked-up ID is bound here, not the typed code, because the query compares
            // against S.ID.
            params.add(new Integer(sklaid));
        }
        if (vozilo != 0) {
            params.add(new Integer(voziloid));
        }
        if (vrstamaziva != 0) {
            // The lubricant code is bound as typed, because radmasina stores the code in
            // VRSTAMAZIVA and is joined by VM.SIFRA.
            params.add(new Integer(vrstamaziva));
        }
        // Both dates are added together under one condition, matching the single BETWEEN clause
        // that takes two placeholders.
        if (datumDo != null) {
            params.add(datumOd);
            params.add(datumDo);
        }
        // The outer select numbers rows with @b, which the derived table (SELECT @b:=0) resets. It
        // also picks the displayed columns from the inner result T, so the inner RBR is not shown.
        String sql = "SELECT @b:=@b+1 as RBR,T.RED,T.DOK,T.VOZILO,T.REGOZNAKA AS REGISTRACIJA,T.DATUMSTAVKE AS DATUM,T.VRSTAMAZIVA,T.MAZIVO,T.POCETNAKM,T.ZAVRSNAKM,T.POCETNIMH,T.ZAVRSNIMH,T.PREDJENI_KM,T.ODRADJENI_MH,T.GORIVO "
                + " FROM (SELECT @b:=0)b, ";
        // The inner query works out PREDJENI_KM and ODRADJENI_MH as end minus start. For example,
        // 1250 − 1000 gives 250 km. It also computes fuel per 100 km and fuel per hour. Left joins
        // keep radmasina rows whose vehicle or driver has no match, but the S.SIFRAP filter keeps
        // only rows whose unit belongs to the company.
        sql += "(SELECT @brojac:=@brojac+1 as RBR,R.DOK,R.RBR AS RED, S.SIFRA AS SIFRAS,VM.NAZIV AS VRSTAMAZIVA, V.SIFRA AS VOZILO,V.MARKA AS MARKA,V.REGOZNAKA AS REGOZNAKA,V.NOSIVOST,S.NAZIV AS NAZIV_SKLADISTA,VO.SIFRA,CONCAT(VO.PREZIME,' ',VO.IME)NAZIV, " 
                + " R.DATUM,R.DATUMSTAVKE,R.POCETNAKM,R.ZAVRSNAKM,R.POCETNIMH,R.ZAVRSNIMH,R.MAZIVO,(R.ZAVRSNAKM-R.POCETNAKM)PREDJENI_KM,(R.ZAVRSNIMH-R.POCETNIMH)ODRADJENI_MH,R.GORIVO,V.REGOZNAKA AS REGISTRACIJA_VOZILA , "
                + " ROUND((R.GORIVO)/(R.ZAVRSNAKM-R.POCETNAKM)*100,2)POTROSNJAKM, ROUND((R.GORIVO)/(R.ZAVRSNIMH-R.POCETNIMH),2)POTROSNJAMH FROM radmasina as R "
                + " LEFT OUTER JOIN skla AS S ON S.ID=R.SKLAID left outer join vrstamaziva  AS VM ON VM.SIFRA = R.VRSTAMAZIVA left outer join vozilo AS V ON V.ID = R.VOZILOID left outer join vozaci AS VO ON VO.ID = R.VOZACID where S.SIFRAP = ? "
                + (sifras != 0 ? " and S.ID = ? " : "")
                + (vozilo != 0 ? " AND R.VOZILOID = ? " : "")
                + (vrstamaziva != 0 ? " AND R.VRSTAMAZIVA = ? " : "")
                + (datumDo != null ? " AND (R.DATUMSTAVKE BETWEEN ? AND ?) " : "") + " order BY V.SIFRA)T ";

        // The preceding statement "set @brojac=0" starts the inner counter at zero for each run.
        pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ", sql, params);

        report = aReport;
        // The report title comes from the report identifier and the button name, and the same
        // title goes into the report parameters.
        naslov = Procedure.vratiNaslovReporta(report, aName);
        paramsMap.put("izv_naslov", naslov);

        configureTable();
        // Each total is rounded to 2 decimals before it is formatted, and it goes into the
        // matching red field. The order of these fields differs from the order in which the fields
        // were laid out.
        Map<String, Double> saldaKolona = Procedure.vratiSaldoZaKolone(pom_kartica, new String[]{"PREDJENI_KM", "ODRADJENI_MH", "GORIVO","MAZIVO"});
        txtSaldoKm.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("PREDJENI_KM"), 2)).trim());
        txtSaldoMh.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("ODRADJENI_MH"), 2)).trim());
        txtSaldoGorivo.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("GORIVO"), 2)).trim());
        txtSaldoMazivo.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("MAZIVO"), 2)).trim());

        // The report is prepared from the same cursor and map shown on screen, and then the
        // inherited print handling runs.
        PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
        super.printPressed(aControl, aName, aReport);
    }

    @Override
    protected void configureTable() {
        // The table is set up only if the query returned column metadata. Otherwise the previous
        // model and layout stay in place.
        if (pom_kartica.getColumnCount() != 0) {
            tblSpisak.setModel(pom_kartica);
            tblSpisak.setRowHeight((int) (25 * Procedure.fh));
            // Zero is passed for all three widths of RBR and the four raw odometer and hour-meter
            // columns. Only the derived differences get real widths.
            SwingUtil.setColumn(tblSpisak, "RBR", 0, 0, 0);
            SwingUtil.setColumn(tblSpisak, "RED", 40, 60, 80);
            SwingUtil.setColumn(tblSpisak, "DOK", 40, 60, 80);
            SwingUtil.setColumn(tblSpisak, "DATUM", 40, 60, 80);
            SwingUtil.setColumn(tblSpisak, "VOZILO", 40, 60, 80);
            SwingUtil.setColumn(tblSpisak, "REGISTRACIJA", 60, 80, 100);
            SwingUtil.setColumn(tblSpisak, "POCETNAKM", 0, 0, 0);
            SwingUtil.setColumn(tblSpisak, "ZAVRSNAKM", 0, 0, 0);
            SwingUtil.setColumn(tblSpisak, "POCETNIMH", 0, 0, 0);
            SwingUtil.setColumn(tblSpisak, "ZAVRSNIMH", 0, 0, 0);
            // This overload also sets a header text with a space in place of the underscore.
            SwingUtil.setColumn(tblSpisak, "VRSTAMAZIVA", "VRSTA MAZIVA", 150, 170, 200);
            SwingUtil.setColumn(tblSpisak, "MAZIVO", 80, 100, 150);
            SwingUtil.setColumn(tblSpisak, "PREDJENI_KM", "PREDJENI KM", 80, 100, 150);
            SwingUtil.setColumn(tblSpisak, "ODRADJENI_MH", "ODRADJENI MH", 80, 100, 150);
            SwingUtil.setColumn(tblSpisak, "GORIVO", 80, 100, 150);
            super.configureTable();
        }
    }

    /**
     * The checks form a cascade in field order: unit, vehicle, lubricant, date from, date to, then
     * date order. When aControl is one of these fields, the fields before it are validated, the
     * hint is set for it, and the method returns true. Any other control runs every check.
     */
    public boolean unosIspravanDo(Component aControl) {
        boolean result;
        CursorTableModel rs=null;
        // For the first field there is nothing earlier to check, so saEkrana is not even called.
        if (aControl == txtSifras) {
            txtPomoc.setText(" Upišite šifru organizacione jedinice!!");
            result = true;
            return result;
        } else {
            result = false;
            saEkrana();
            // An empty unit code (0) is accepted. A non-zero code is accepted only if its caption
            // was filled.
            if (sifras ==0 || txtSifrasNatpis.getText().length() != 0) {
                result = true;
            } else {
                SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
                SwingUtil.setFocusTo(txtSifras, true);
                result = false;
                return result;
            }
            //Saznaj ID organizacione jedinice
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            // sklaid is refreshed on every validation after the first field, so it follows the
            // unit code that is currently typed.
            dodajUslov("SIFRA", sifras);
            rs = readTab("skla");
            result = !rs.isEmpty() ;
            sklaid = result ? rs.getIntAtCol("ID") : 0;
        }

        if (aControl == txtVozilo) {
            txtPomoc.setText(" Upišite šifru vozila ako želite za određeno vozilo da prikažete podatke ili prođite !");
            result=true;
            return result;
        } else {
            // This uses the same rule as the unit: 0 or a resolved caption passes, and anything
            // else sends focus back to the vehicle field.
            if (vozilo == 0 || txtVoziloNatpis.getText().length() != 0) {
                result = true;
            } else {
                SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra vozila !");
                SwingUtil.setFocusTo(txtVozilo, true);
                result=false;
                return result;
            }
        }

        if (aControl == txtVrstaMaziva) {
            txtPomoc.setText(" Upišite šifru maziva ako želite za određenu vrstu maziva da prikažete podatke ili prođite !");
            result=true;
            return result;
        } else {
            if (vrstamaziva == 0 || txtVrstaMazivaNatpis.getText().length() != 0) {
                result = true;
            } else {
                SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra vrste maziva !");
                SwingUtil.setFocusTo(txtVrstaMaziva, true);
                result=false;
                return result;
            }
        }

        if (aControl == txtDatumOd) {
            txtPomoc.setText(" Upišite datum od kog zelite da prikažete izvještaj !");
            result=true;
            return result;
        } else if (datumOd == null) {
            SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum od!");
            SwingUtil.setFocusTo(txtDatumOd, true);
            result=false;
            return result;
        } else {
            result = true;
        }

        if (aControl == txtDatumDo) {
            txtPomoc.setText("Upišite datum od kog zelite da prikažete izvještaj ! ");
            result=true;
            return result;
        } else if (datumDo == null) {
            SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum do!");
            SwingUtil.setFocusTo(txtDatumDo, true);
            result=false;
            return result;
        } else {
            result = true;
        }

        // The dates may be equal, because only a start date strictly after the end date is
        // rejected. For example, from 10 to 10 passes.
        if (!datumOd.after(datumDo)) {
            txtPomoc.setText("Sad će biti prikazan odabrani izvještaj ako želite štampati idite na štampač");
            result=true;
        } else{
            SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
            SwingUtil.setFocusTo(txtDatumOd, true);
            result=false;
        }
        return result;
    }

}
