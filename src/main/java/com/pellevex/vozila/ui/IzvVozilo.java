/*
 * Builds a report window listing, for the current company, vehicles with their code, make, chassis
 * number, registration, type name and the equipment columns kept on each vehicle record. The user
 * must enter an existing organizational unit code and may enter a vehicle code; focus listeners
 * fill the read-only name fields beside each code. printPressed runs unosIspravanDo, reads the
 * rows through one SQL query into pom_kartica, passes that model and a parameter map to
 * PripremiReport, then refreshes the table with configureTable before calling the base frame. A
 * code of 0 means nothing was entered.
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
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzvVozilo extends IzvjestajMrezaFrame
{
    /**
     * Codes typed by the user (sifras, vozilo) and the ID values looked up for them (sklaid,
     * voziloid); saEkrana refreshes the codes, and 0 stands for an empty or unmatched entry.
     */
    private int sifras = 0, sklaid = 0, vozilo = 0, voziloid = 0;
    private JTextField txtVozilo;
    private JTextField txtVoziloNatpis;
    private JTextField txtSifras;
    private JTextField txtSifrasNatpis;


    private static final long serialVersionUID = 1L;

    public IzvVozilo(Application aApp)
    {
        super(aApp);
        setTitle("Izvještaj opreme uz vozilo");
        // Starts with an empty model so the table has a model before the first query;
        // configureTable leaves a model without columns alone.
        pom_kartica = new CursorTableModel();
        tblSpisak.setModel(pom_kartica);

        pack();
    }

    protected void initComponents()
    {

        txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
        txtSifras.setDocument(new NumberDocument(3));
        txtSifras.addFocusListener(new ProveraUnosaListener(this));

        txtSifrasNatpis = SwingUtil.createReadOnlyTextField(320);
        txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
        txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));

        txtVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozilo.setDocument(new NumberDocument(6));
        txtVozilo.addFocusListener(new ProveraUnosaListener(this));

        txtVoziloNatpis = SwingUtil.createReadOnlyTextField(320);
        // unosIspravanDo treats an empty txtVoziloNatpis next to a non-zero code as an unknown
        // vehicle, so the result of this listener is part of validation.
        txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis, "VOZILO", "SIFRA", "REGOZNAKA"));
        txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, application));

    }

    protected void layoutComponentsWest(Container aContainer)
    {      
    }

    protected void layoutComponentsEast(Container aContainer)
    {
        JPanel content = createGridPane(1, 1);

        content.add(createButton(new DoActionMreza(this, "Oprema uz vozilo", "IzvVoziloOprema")));

        aContainer.add(content);
    }

    public void saEkrana()
    {
        // Both codes are parsed with 0 passed as the fallback; unosIspravanDo rejects 0 for the
        // org unit, while printPressed reads a vehicle code of 0 as all vehicles.
        sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
        vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
    }

    @Override
    public void printPressed(Component aControl, String aName, String aReport)
    {

        // Stops before any lookup or query when a field is invalid; the validator has already
        // shown the message and moved focus.
        if (!unosIspravanDo(aControl))
            return;
        // dodajUslov gathers conditions for the next readTab call, so each lookup adds SIFRAP and
        // then SIFRA right before its own readTab.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", sifras);
        CursorTableModel rs = readTab("skla");
        boolean result = !rs.isEmpty();
        sklaid = result ? rs.getIntAtCol("ID") : 0;

        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozilo);
        rs = readTab("vozilo");
        // From here result refers to the vehicle lookup; with no vehicle chosen or none found,
        // registration, make and chassis go into the report as empty strings.
        result = !rs.isEmpty();
        voziloid = result ? rs.getIntAtCol("ID") : 0;

        paramsMap = new HashMap<String, Object>();
        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
        paramsMap.put("registarska_oznaka", result ? rs.getStringAtCol("REGOZNAKA") : "");
        paramsMap.put("marka_vozila", result ? rs.getStringAtCol("MARKA") : "");
        paramsMap.put("sasija_vozila", result ? rs.getStringAtCol("BROJSASIJE") : "");

        ArrayList<Object> params = new ArrayList<Object>();

        // Parameters must line up with the placeholders in sql: the company code for V.SIFRAP,
        // then the vehicle code only when vozilo is non-zero, matching the optional AND V.SIFRA
        // clause. Example: vozilo 12 gives [company, 12]; vozilo 0 gives [company] and every
        // vehicle of the company.
        params.add(Procedure.sifra_preduzeca);
        if (vozilo != 0)
            params.add(new Integer(vozilo));
        String sql="";
        // RBR is a running row number built with the @b session variable
        sql += "SELECT @b:=@b+1 as RBR,T.SIFRA,T.MARKA,T.BROJSASIJE,T.REGISTRACIJA,T.SIG_TROUGAO,T.PRVA_POMOC,T.TIP," +
                "T.SIJALICE,T.VAT_APARAT,T.PIJESAK,T.LANCI,T.LOPATA,"+
                " T.RUDA,T.REZ_TOCAK,T.SET_ALATA,T.DEPOZIT,T.TELEFON "+
                " FROM (SELECT @b:=0)b, " +
                "(SELECT V.SIFRA AS SIFRA,V.MARKA AS MARKA,V.REGOZNAKA AS REGISTRACIJA,V.BROJSASIJE AS BROJSASIJE," +
                "V.DATUMREG AS DATUMREG , V.SIGTROUGAO AS SIG_TROUGAO,V.PRVAPOMOC AS PRVA_POMOC,V.SIJALICE," +
                "V.VATROGPARAT AS VAT_APARAT,V.PIJESAK, V.LANCI,V.LOPATA,V.RUDA,V.REZTOCAK AS REZ_TOCAK," +
                "V.SETALATA AS SET_ALATA,V.DEPOZIT,V.TELEFON,T.NAZIV as TIP," +
                "V.SIFRAP "+
                " FROM vozilo AS V  LEFT OUTER JOIN tipvozila AS T ON V.TIP=T.SIFRA "+
                " where V.SIFRAP = ? " + (vozilo != 0 ? " AND V.SIFRA = ? " : "") +
                "ORDER BY V.SIFRA)T";


        // Replaces the table model with the query result; configureTable installs it in tblSpisak
        // after the report is prepared.
        pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ", sql, params);
        report = aReport;
        naslov = Procedure.vratiNaslovReporta(report, aName);
        paramsMap.put("izv_naslov", naslov);

        // The report is prepared from the same cursor that the table shows, so table and printout
        // hold the same rows.
        PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
        configureTable();
        super.printPressed(aControl, aName, aReport);
    }

    @Override
    protected void configureTable()
    {
        // A model without columns, such as the empty one from the constructor, gives nothing to
        // size, so the table keeps its current model.
        if (pom_kartica.getColumnCount() == 0)
            return;
        
        tblSpisak.setModel(pom_kartica);
        // Row height scales with Procedure.fh; for example fh 1.2 gives (int) 30.0 = 30 pixels.
        tblSpisak.setRowHeight((int) (25.0 * Procedure.fh));
        SwingUtil.setColumn(tblSpisak, "RBR", 40, 60, 80);
        // SIFRA, MARKA, BROJSASIJE and TIP get 0 for all three size values, unlike the 60/80/100
        // used for registration and each equipment column.
        SwingUtil.setColumn(tblSpisak, "SIFRA", 0, 0, 0);
        SwingUtil.setColumn(tblSpisak, "MARKA", 0, 0, 0);
        SwingUtil.setColumn(tblSpisak, "BROJSASIJE", 0, 0, 0);
        SwingUtil.setColumn(tblSpisak, "TIP", 0, 0, 0);
        SwingUtil.setColumn(tblSpisak, "REGISTRACIJA", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "SIG_TROUGAO", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "PRVA_POMOC", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "SIJALICE", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "VAT_APARAT", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "PIJESAK", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "LANCI", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "LOPATA", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "RUDA", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "REZ_TOCAK", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "SET_ALATA", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "DEPOZIT", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "TELEFON", 60, 80, 100);
        super.configureTable();
    }

    public boolean unosIspravanDo(Component aControl)
    {
        // Checks run in screen order and stop at aControl; with focus on the org unit field there
        // is nothing before it to check.
        if (aControl == txtSifras)
            return true;

        saEkrana();
        // The org unit is required, and a non-zero code must also match an SKLA row of the current
        // company; no match leaves sklaid at 0 and is rejected.
        if (sifras==0)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;
        } else
        {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", sifras);
            CursorTableModel rs = readTab("skla");            
            sklaid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
            if (sklaid==0)
            {
                SwingUtil.prikaziNeispravanUnos(this, "Ne postoji organizociona jedinica pod tom šifrom!");
                SwingUtil.setFocusTo(txtSifras, true);
                return false;
            }
        }

        if (aControl == txtVozilo)
            return true;
        // The vehicle is optional; a non-zero code is wrong only when the name listener left
        // txtVoziloNatpis empty, otherwise voziloid is looked up, giving 0 when no row matches.
        if (vozilo != 0 && txtVoziloNatpis.getText().length() == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra vozila !");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;
        } else
        {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", vozilo);
            CursorTableModel rs = readTab("vozilo");
            boolean result = !rs.isEmpty();
            voziloid = result ? rs.getIntAtCol("ID") : 0;
        }

        return true;
    }

    protected void layoutComponentsCenter(Container aContainer)
    {
        JPanel content = createGridPane(2, 1);
        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Org.jedinica:", 290));
        row.add(txtSifras);
        row.add(txtSifrasNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Vozilo:", 290));
        row.add(txtVozilo);
        row.add(txtVoziloNatpis);
        content.add(row);

        aContainer.add(content);
    }

    protected void layoutComponentsSaldo(Container aContainer)
    {
        JPanel row = createFlowPane();

        row.add(SwingUtil.createJLabel("", 687, 16, Color.red));
        row.add(createButton(new StampacAction(this, "Štampač", txtSifras)));

        aContainer.add(row);        
    }   
}
