/*
 * Builds a filtered list of associates (saradnici) with their place, sponsor and enrollment date.
 * The list is shown in a table and handed to a report. saEkrana copies the typed filter codes into
 * fields, and unosIspravanDo checks that the associate and sponsor codes exist. printPressed then
 * resolves codes to row IDs, builds a parameterised SQL query and loads its result. One button
 * gives a flat list; the other first fills the obracunnivo table with an associate's sponsorship
 * tree, level by level, and lists it ordered by level. A zero code or an empty string in a filter
 * field switches that filter off.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Report frame whose table model, pom_kartica, is replaced on each print and shared between the
 * on-screen table and the prepared report.
 */
public class IzvjestajSaradniciPoMjestima extends IzvjestajMrezaFrame {

    private JTextField txtMjesto;
    private JTextField txtAktivan;
    private JTextField txtMjestoNatpis;
    private JTextField txtSaradnik;
    private JTextField txtSaradnikNatpis;
    private JTextField txtSponzor;
    private JTextField txtSponzorNatpis;
    private JTextField txtDatumOd;
    private JTextField txtDatumDo;
    /**
     * mjesto, saradnik and sponzor hold the typed SIFRA codes, while saradnikid and sponzorid hold
     * the matching row ID; 0 means no value in either case.
     */
    private int mjesto = 0;
    private int saradnik = 0;
    private int saradnikid = 0;
    private int sponzor = 0;
    private int sponzorid = 0;
    private String aktivan = "";
    /**
     * A null datdo switches the date filter off entirely, whatever datod holds.
     */
    private Date datod = null;
    private Date datdo = null;
    private static final long serialVersionUID = 1L;

    public IzvjestajSaradniciPoMjestima(Application app) {
        super(app);
        setTitle(Nazivi.Izvještaj(false) + " po saradnicima");
        // An empty model is set so the table has a model before the first report is loaded and
        // pack sizes the frame.
        pom_kartica = new CursorTableModel();
        tblSpisak.setModel(pom_kartica);

        pack();
    }

    protected void initComponents() {
        // The associate and sponsor fields accept up to 11 digits and fill their read-only label
        // from saradnici. The label uses the same "PREZIME IME" format that unosIspravanDo later
        // checks.
        txtSaradnik = SwingUtil.createSelectAllTextField(100, true, 4);
        txtSaradnik.setDocument(new NumberDocument(11));
        txtSaradnik.addFocusListener(new ProveraUnosaListener(this));
        txtSaradnikNatpis = SwingUtil.createReadOnlyTextField(400);
        txtSaradnik.addFocusListener(new NazivPoKljucuListener(txtSaradnik, txtSaradnikNatpis,
                "saradnici","SIFRA","CONCAT(PREZIME,' ',IME)"));
        txtSaradnik.addKeyListener(KeyListeners.browseSaradnici(txtSaradnik, application));

        txtMjesto = SwingUtil.createSelectAllTextField(50, true, 4);
        txtMjesto.addFocusListener(new ProveraUnosaListener(this));
        txtMjesto.setDocument(new NumberDocument(11));
        txtMjestoNatpis = SwingUtil.createReadOnlyTextField(235);
        txtMjesto.addFocusListener(new NazivPoKljucuListener(txtMjesto, txtMjestoNatpis, "mesto", "SIFRA", "NAZIV"));
        txtMjesto.addKeyListener(KeyListeners.browseMesto(txtMjesto, application));

        txtSponzor = SwingUtil.createSelectAllTextField(100, true, 4);
        txtSponzor.addFocusListener(new ProveraUnosaListener(this));
        txtSponzor.setDocument(new NumberDocument(11));
        txtSponzorNatpis = SwingUtil.createReadOnlyTextField(400);
        // Sponsors are looked up and browsed in the same saradnici table as associates, since a
        // sponsor is itself an associate.
        txtSponzor.addKeyListener(KeyListeners.browseSaradnici(txtSponzor, application));
        txtSponzor.addFocusListener(new NazivPoKljucuListener(txtSponzor, txtSponzorNatpis,
            "saradnici","SIFRA","CONCAT(PREZIME,' ',IME)"));

        txtAktivan = SwingUtil.createSelectAllTextField(25, true);
        // Only "D" or "N" can be entered; an empty field means the active flag is not filtered.
        txtAktivan.setDocument(new SelectOneDocument(new String[] { "D", "N" },
            true));
        txtAktivan.addFocusListener(new ProveraUnosaListener(this));

        txtDatumOd = SwingUtil.createSelectAllTextField(70, true);
        txtDatumOd.setDocument(new DateDocument());
        txtDatumOd.addFocusListener(new ProveraUnosaListener(this));

        txtDatumDo = SwingUtil.createSelectAllTextField(71, true);
        txtDatumDo.setDocument(new DateDocument());
        txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
    }

    protected void layoutComponentsEast(Container container) {
        JPanel content = createGridPane(0,1);
        // The button label text is the name that printPressed compares against, so "Pregled po
        // nivoima" selects the level report and any other label the flat list.
        content.add(createButton(new DoActionMreza(this, "Pregled po saradnicima", "IzvSaradnika")));
        content.add(createButton(new DoActionMreza(this, "Pregled po nivoima","IzvSaradnikaNivo")));
        container.add(content);
    }

    protected void layoutComponentsCenter(Container aContainer) {
        JPanel content=createBorderPane();
        aContainer.add(content);
        JPanel panelpolja = createGridPane(0,1);

        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Saradnik:", 100));
        row.add(txtSaradnik);
        row.add(txtSaradnikNatpis);
        panelpolja.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Mjesto:", 100));
        row.add(txtMjesto);
        row.add(txtMjestoNatpis);
        panelpolja.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Sponzor:", 100));
        row.add(txtSponzor);
        row.add(txtSponzorNatpis);
        panelpolja.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Aktivan:", 100));
        row.add(txtAktivan);
        row.add(SwingUtil.createJLabel("Datum od:", 100));
        row.add(txtDatumOd);
        row.add(SwingUtil.createJLabel("do", 20));
        row.add(txtDatumDo);
        
        panelpolja.add(row);
        aContainer.add(panelpolja);
    }

    protected void layoutComponentsWest(Container aContainer) {

    }

    public void saEkrana() {
        // strToIntDef turns an empty or non-numeric field into 0, which later drops that condition
        // from the query.
        mjesto = NumberUtil.strToIntDef(txtMjesto.getText().trim(), 0);
        saradnik = NumberUtil.strToIntDef(txtSaradnik.getText().trim(), 0);
        sponzor = NumberUtil.strToIntDef(txtSponzor.getText().trim(), 0);
        aktivan = txtAktivan.getText().trim();
        // Dates are taken as whatever Util.strToDate returns; a null result means that bound was
        // not supplied.
        datod = Util.strToDate(txtDatumOd.getText().trim().toString());
        datdo = Util.strToDate(txtDatumDo.getText().trim().toString());

    }

    public void printPressed(Component aControl, String aName, String aReport) {
        // Validation runs first because it also calls saEkrana, so the fields read below reflect
        // the screen.
        if(!unosIspravanDo(aControl)) return;
        
        
        // Each dodajUslov/readTab pair looks up one row by SIFRA. If no place matches, mjesto
        // becomes 0; for example, code 999 with no such place leaves no place condition and an
        // empty naziv_mjesto.
        dodajUslov("SIFRA",  mjesto);
        CursorTableModel rs = readTab("mesto");
        boolean result = !rs.isEmpty();
        mjesto = !result ? 0 : rs.getIntAtCol("SIFRA");
        String naziv_mjesto=result?rs.getStringAtCol("NAZIV"):""; 
        
        dodajUslov("SIFRA",  saradnik);
        rs = readTab("saradnici");
        result = !rs.isEmpty();
        // The associate is filtered by its SIFRA code later, but the ID is kept here; the level
        // report starts its tree from this ID.
        saradnikid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
        String prezime = !result ? "" : rs.getStringAtCol("PREZIME");
        String ime = !result ? "" : rs.getStringAtCol("IME");
        txtSaradnikNatpis.setText(prezime + " " + ime);   
        
        dodajUslov("SIFRA",  sponzor);
        rs = readTab("saradnici");
        result = !rs.isEmpty();
        // The sponsor filter compares against S.SPONZORID, which references saradnici.ID, so the
        // resolved ID is needed rather than the typed code.
        sponzorid = !result ? 0 : rs.getIntAtCol("ID");
        String prezimes = !result ? "" : rs.getStringAtCol("PREZIME");
        String imes = !result ? "" : rs.getStringAtCol("IME");
        txtSponzorNatpis.setText(prezimes + " " + imes);
        
        SystemOut.println("asssssssssssssssssssssssssssssssssssssssssss"+sponzorid);
        
        
        // Report parameters carry the raw filter codes and display names, including ones not used
        // by the chosen query, such as mjesto in the level report.
        paramsMap = new HashMap();
        paramsMap.put("saradnik", saradnik);
        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
        paramsMap.put("sponzor", sponzor);
        paramsMap.put("aktivan", aktivan);
        paramsMap.put("sponzor_ime",prezimes + " " + imes);
        paramsMap.put("saradnik_ime", prezime + " " + ime);
        paramsMap.put("datumdo",Util.formatDate(datdo));
        paramsMap.put("datumod",Util.formatDate(datod));
        // NULL_DATUM gives the report the same earliest-date value that replaces a missing start
        // date in the query parameters.
        paramsMap.put("NULL_DATUM", Util.strToDate("01.01.0001"));
        paramsMap.put("mjesto",mjesto);
        paramsMap.put("naziv_mjesto",naziv_mjesto);
        ArrayList<Object> params = new ArrayList();
        String sql="";
        if (aName.equalsIgnoreCase("Pregled po nivoima")) 
        {
                    params = new ArrayList();
                    dodajUslov("SIFRA",saradnik );
                    // The associate's ID is read again before the tree is built.
                    rs = findCol("saradnici","ID");
                    saradnikid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
                    // With no associate entered (or an unknown code), the tree starts from the row
                    // with ID 1.
                    if(saradnikid==0) saradnikid=1;
                    params.add(new Integer(saradnikid));
                    
                    // obracunnivo is emptied so levels from a previous run cannot mix into this
                    // tree.
                    DataDoCode.izvrsiKod("truncate obracunnivo");
                    // fill obracunnivo level by level until a level comes out empty
                    for(int i=0;i<99999999;i++){
                    // Level 0 is the starting associate itself. Level i takes every associate
                    // whose sponsor was inserted at level i-1, and params then holds that previous
                    // level number. For example, with A sponsoring B and B sponsoring C, A is
                    // level 0, B is level 1 and C is level 2.
                    sql = "SELECT " + i + ",ID SARADNIKID,0 ZARADA "
                                    + " FROM saradnici S  "
                                    + " WHERE  "
                                    + (i == 0 ? "  ID = ? " :
                                        "  S.SPONZORID in (select SARADNIKID FROM obracunnivo where NIVO=?)");
                    DataDoCode.izvrsiKod("insert into obracunnivo "+sql, params);
                    
                    params = new ArrayList();
                    params.add(i);
                    sql = "SELECT nivo  FROM obracunnivo "
                                + "WHERE nivo = ? limit 1";
                        
                        // If the level just inserted has no rows, i is set to the loop bound so
                        // the loop ends. Otherwise params is set to i for the next level's
                        // subquery.
                        rs = DataCollector.vratiKursorZa(sql, params);
                        if(rs.isEmpty()){
                            i=99999999;
                        }else{
                        params = new ArrayList();
                        params.add(i);
                        }
                    }
                    
                    params = new ArrayList();

                    // Parameters are added in the same order as the placeholders below: active
                    // flag first, then the two date bounds.
                    if (aktivan.length() != 0)
                        params.add(aktivan);
                    // The date condition depends only on the end date being filled in. An empty
                    // start date is passed as the earliest date.
                    if (datdo != null) {
                        params.add(datod != null ? datod : Util.strToDate("01.01.0001"));
                        params.add(datdo);
                    }
                    
           // The derived table (SELECT @b:=0)b resets the MySQL user variable, so RBR numbers the
           // ordered rows 1, 2, 3 and so on. In the level report, place and sponsor do not
           // restrict the rows.
           sql = "SELECT T.NIVO,CAST(@b:=@b+1 AS SIGNED INTEGER) as RBR,T.SIFRA,T.SARADNIK,T.MATICNI,T.DATROD,T.ADRESA,T.TELEFON,T.MJESTO, "
                        + "T.AKTIVAN,T.SPONZORID,T.SPONZOR,T.DATUPISA  FROM (SELECT @b:=0)b, ";
                    sql = sql + "(SELECT OB.NIVO,S.SIFRA,CONCAT(S.IME,' ',S.PREZIME)SARADNIK,S.MATICNI,S.DATROD,S.ADRESA,S.TELEFON,M.NAZIV AS MJESTO,S.AKTIVAN,S.SPONZORID,CONCAT(S1.IME,' ',S1.PREZIME)SPONZOR,S.DATUPISA "
                    + " FROM obracunnivo OB  left outer join saradnici AS S on OB.SARADNIKID=S.ID left outer join mesto AS M on S.MJESTO = M.SIFRA left outer join saradnici AS S1 on S.SPONZORID = S1.ID where 1=1 "
                    +(aktivan.length() != 0 ? " AND S.AKTIVAN= ? " : "")
                    + (datdo != null ? " AND (S.DATUPISA BETWEEN ? AND ?) " : "")+
                            " ORDER BY OB.NIVO,S.SIFRA)T";
                    
        }else{
                    params = new ArrayList();
                    // Each parameter is added only when its condition is appended below, and in
                    // the same order: place, associate code, sponsor ID, active flag, then the
                    // start and end dates.
                    if (mjesto != 0)
                        params.add(new Integer(mjesto));
                    if (saradnik != 0)
                        params.add(new Integer(saradnik));
                    if (sponzorid != 0)
                        params.add(new Integer(sponzorid));
                    if (aktivan.length() != 0)
                        params.add(aktivan);
                    if (datdo != null) {
                        // As in the level report, the date pair is present only with an end date,
                        // and an absent start date becomes the earliest date.
                        params.add(datod != null ? datod : Util.strToDate("01.01.0001"));
                        params.add(datdo);
                    }

                    sql = "SELECT CAST(@b:=@b+1 AS SIGNED INTEGER) as RBR,T.SIFRA,T.SARADNIK,T.MATICNI,T.DATROD,T.ADRESA,T.TELEFON,T.MJESTO, "
                            + "T.AKTIVAN,T.SPONZORID,T.SPONZOR,T.DATUPISA  FROM (SELECT @b:=0)b, ";
                    sql = sql
                            + "(SELECT S.SIFRA,CONCAT(S.IME,' ',S.PREZIME)SARADNIK,S.MATICNI,S.DATROD,S.ADRESA,S.TELEFON,M.NAZIV AS MJESTO,S.AKTIVAN,S.SPONZORID,CONCAT(S1.IME,' ',S1.PREZIME)SPONZOR,S.DATUPISA "
                            + " from saradnici AS S left outer join mesto AS M on S.MJESTO = M.SIFRA left outer join saradnici AS S1 on S.SPONZORID = S1.ID where 1=1 "
                            + (mjesto != 0 ? " AND S.MJESTO = ? " : "")
                            + (saradnik != 0 ? " AND S.SIFRA = ?" : "")
                            + (sponzorid != 0 ? " AND S.SPONZORID = ?" : "")
                            + (aktivan.length() != 0 ? " AND S.AKTIVAN= ? " : "")
                            + (datdo != null ? " AND (S.DATUPISA BETWEEN ? AND ?) " : "")
                            + " ORDER BY S.SIFRA)T";
            
        }
        // The result replaces pom_kartica, which configureTable and PripremiReport both use. The
        // title must be in paramsMap before the report is prepared.
        pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ", sql, params);
        report = aReport;
        naslov = Procedure.vratiNaslovReporta(report, aName);
        paramsMap.put("izv_naslov", naslov);
        configureTable();
        PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
        super.printPressed(aControl, aName, aReport);
    }

    public boolean unosIspravanDo(Component aControl) {
        // When focus leaves the associate field, no check is made here; the lookup below uses the
        // saradnik value stored by the previous saEkrana call.
        if(aControl==txtSaradnik) return true;
        
        dodajUslov("SIFRA",  saradnik);
        CursorTableModel rs = readTab("saradnici");
        boolean result = !rs.isEmpty();
        saradnikid = !result ? 0 : rs.getIntAtCol("ID");
        String prezime = !result ? "" : rs.getStringAtCol("PREZIME");
        String ime = !result ? "" : rs.getStringAtCol("IME");
        txtSaradnikNatpis.setText(prezime + " " + ime);
        // When no associate is found, the label becomes a single space and trims to empty. A
        // non-zero code with an empty label is therefore rejected, and focus returns to the field.
        if (saradnik != 0 && txtSaradnikNatpis.getText().trim().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji saradnik pod tom šifrom!");
            SwingUtil.setFocusTo(txtSaradnik, true);
            return false;
        }
        saEkrana();
        // Leaving the place or sponsor field ends validation here. Leaving any other control,
        // including the report buttons, also checks the sponsor code.
        if(aControl==txtMjesto) return true;
        if(aControl==txtSponzor) return true;        
        
        dodajUslov("SIFRA",  sponzor);
        rs = readTab("saradnici");
        result = !rs.isEmpty();
        sponzorid = !result ? 0 : rs.getIntAtCol("ID");
        String prezimes = !result ? "" : rs.getStringAtCol("PREZIME");
        String imes = !result ? "" : rs.getStringAtCol("IME");        
        txtSponzorNatpis.setText(prezimes + " " + imes);
        // Same empty-label test as for the associate: a non-zero sponsor code that matches no row
        // stops the print.
        if (sponzor != 0 && txtSponzorNatpis.getText().trim().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji sponzor pod tom šifrom!");
            SwingUtil.setFocusTo(txtSponzor, true);
            return false;
        }
        if(aControl==txtAktivan) return true;
        if(aControl==txtDatumOd) return true;
        if(aControl==txtDatumDo) return true;
        return true;
    }
    protected void layoutComponentsSaldo(Container okvir) {
        JPanel red1=createFlowPane();
        // The printer action is built with txtMjesto as its associated control.
        red1.add(createButton(new StampacAction(this, "Štampač", txtMjesto)));
        okvir.add(red1);
 }

    protected void configureTable() {
        // The table is reconfigured only when the query returned a result with columns; otherwise
        // the previous model stays in place.
        if(pom_kartica.getColumnCount()!=0){
        tblSpisak.setModel(pom_kartica);
        // Row height scales with the Procedure.fh factor.
        tblSpisak.setRowHeight((int) (25 * Procedure.fh));
        SwingUtil.setColumn(tblSpisak, "RBR", "Rbr", 35, 50, 85);
        SwingUtil.setColumn(tblSpisak, "SIFRA", "Šifra", 50, 100, 130);
        SwingUtil.setColumn(tblSpisak, "SARADNIK", "Saradnik", 150, 200, 400);
        SwingUtil.setColumn(tblSpisak, "MATICNI", "Matični", 80, 165, 300);
        SwingUtil.setColumn(tblSpisak, "DATROD", "Rođenje", 60, 80, 300);
        // ADRESA and SPONZORID are given zero widths, while the other columns get three increasing
        // width values.
        SwingUtil.setColumn(tblSpisak, "ADRESA", "Adresa", 0, 0, 0);
        SwingUtil.setColumn(tblSpisak, "TELEFON", "Telefon", 80, 100, 180);
        SwingUtil.setColumn(tblSpisak, "MJESTO", "Mjesto", 60, 80, 120);
        SwingUtil.setColumn(tblSpisak, "AKTIVAN", "Aktivan", 30, 65, 120);
        SwingUtil.setColumn(tblSpisak, "SPONZORID", "SPONZORID", 0, 0, 0);
        SwingUtil.setColumn(tblSpisak, "SPONZOR", "Sponzor", 80, 165, 300);
        SwingUtil.setColumn(tblSpisak, "DATUPISA", "Upis", 60, 80, 120);
        }
        super.configureTable();
    }    
}
