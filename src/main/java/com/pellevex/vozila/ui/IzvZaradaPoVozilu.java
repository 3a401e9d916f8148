/*
 * Builds a report window for earnings per vehicle: trip-order lines from putninalog and
 * putninalogs with route, kilometres and amount, joined to org unit and vehicle. The user may
 * narrow by org unit, vehicle and route codes and must give a date range; focus listeners fill the
 * read-only name fields, and unosIspravanDo checks fields in screen order up to the one in focus.
 * printPressed validates, looks up the org unit name and ID and the vehicle ID, asks StampaDialog
 * for title and printer choice, then builds a query whose optional filters follow the non-zero
 * codes and passes it to PokreniReport.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzvZaradaPoVozilu extends IzvjestajFrame
{
    private JTextField txtSifras;
    private JTextField txtSifrasNatpis;
    private JTextField txtVozilo;
    private JTextField txtVoziloNatpis;
    private JTextField txtRelacija;
    private JTextField txtOpisRel;
    private JTextField txtDatumOd;
    private JTextField txtDatumDo;
    /**
     * Codes and dates read by saEkrana, where 0 or null means not entered; sklaid and voziloid
     * hold the IDs the query compares with P.SKLAID and P.VOZILOID.
     */
    private int        sifras=0;
    private int        vozilo=0;
    private int        relacija=0;
    private Date       datumOd=null;
    private Date       datumDo=null;
    private int        sklaid=0;
    private int        voziloid=0;

    private static final long serialVersionUID = 1L;

    public IzvZaradaPoVozilu(Application app)
    {
        super(app);
        setTitle("Izvještaj po vozilima");
        pack();
    }

    protected void initComponents()
    {
        txtSifras      = SwingUtil.createSelectAllTextField(50, true, 4);
        txtSifras.setDocument(new NumberDocument(3));
        txtSifras.addFocusListener(new ProveraUnosaListener(this));
        txtSifrasNatpis   = SwingUtil.createReadOnlyTextField(220);
        txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras,txtSifrasNatpis,"SKLA","SIFRA","NAZIV"));
        txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));

        txtVozilo      = SwingUtil.createSelectAllTextField(50,true,4);
        txtVozilo.setDocument(new NumberDocument(6));
        txtVozilo.addFocusListener(new ProveraUnosaListener(this));
        txtVoziloNatpis  = SwingUtil.createReadOnlyTextField(220);
        txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo,txtVoziloNatpis,"VOZILO","SIFRA","REGOZNAKA"));
        txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, application));

        txtRelacija       = SwingUtil.createSelectAllTextField(50,true,4);
        txtRelacija.setDocument(new NumberDocument(3));
        txtRelacija.addFocusListener(new ProveraUnosaListener(this));
        txtOpisRel        = SwingUtil.createReadOnlyTextField(220);
        txtRelacija.addFocusListener(new NazivPoKljucuListener(txtRelacija,txtOpisRel,"RELACIJA","SIFRA","NAZIV"));
        txtRelacija.addKeyListener(KeyListeners.browseRelacija(txtRelacija, application, potvrda));

        txtDatumOd        = SwingUtil.createSelectAllTextField(80,true);
        // saEkrana reads both dates through Util.strToDate, and validation treats a null result as
        // not entered.
        txtDatumOd.setDocument(new DateDocument());
        txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
        txtDatumDo        = SwingUtil.createSelectAllTextField(80, true);
        txtDatumDo.setDocument(new DateDocument());
        txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
    }

    protected void layoutComponentsEast(Container container)
    {
        JPanel content = createGridPane(2,1);
        // Both buttons share printPressed, which does not branch on aReport, so the same query and
        // parameters feed both report layouts.
        content.add(createButton(new IzvStampaPodatakaAction(this,"Pregled relacija i zarada po vozilima","IzvZaradaPoVoziluPregled")));
        content.add(createButton(new IzvStampaPodatakaAction(this,"Totali relacija i zarada po vozilima","IzvZaradaPoVoziluTotal")));
        container.add(content);
    }

    protected void layoutComponentsNorth(Container container)
    {
    }

    protected void layoutComponentsSouth(Container container)
    {
    }

    protected void layoutComponentsWest(Container container)
    {
        JPanel content = createGridPane(4, 1);
        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Org.jedinica:",78));
        row.add(txtSifras);
        row.add(txtSifrasNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Vozilo:",78));
        row.add(txtVozilo);
        row.add(txtVoziloNatpis);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Relacija:",78));
        row.add(txtRelacija);
        row.add(txtOpisRel);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Datum od:",78));
        row.add(txtDatumOd);
        row.add(SwingUtil.createJLabel("do:", 20));
        row.add(txtDatumDo);
        content.add(row);
        container.add(content);
    }

    public void saEkrana()
    {
        // Blank codes become 0, which the checks and filters below read as no restriction.
        sifras  = NumberUtil.strToIntDef(txtSifras.getText().trim(),0);
        vozilo  = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
        relacija  = NumberUtil.strToIntDef(txtRelacija.getText().trim(),0);
        datumOd=Util.strToDate(txtDatumOd.getText().trim());
        datumDo=Util.strToDate(txtDatumDo.getText().trim());
    }

    public boolean unosIspravanDo(Component aControl)
    {
        // Checks stop at aControl, so leaving a field only validates the fields above it.
        if (aControl == txtSifras) return true;
        saEkrana();
        // The org unit code is optional here; a non-zero code is rejected only when the name
        // listener left txtSifrasNatpis empty, and the lookup afterwards sets sklaid.
        if (sifras!=0 && txtSifrasNatpis.getText().length()==0)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;
        } else
        {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", sifras);
            CursorTableModel rs = readTab("skla");
            boolean result = !rs.isEmpty();
            sklaid = (result ? rs.getIntAtCol("ID") : 0);
        }

        if (aControl == txtVozilo) return true;
        // Vehicle and route follow the same rule: 0 passes, and a non-zero code needs its name
        // field filled.
        if (vozilo!=0 && txtVoziloNatpis.getText().length()==0)
        {
            SwingUtil.prikaziNeispravanUnos(this,"Neispravna šifra vozila !");
            SwingUtil.setFocusTo(txtVozilo,true);
            return false;
        }
        if (aControl == txtRelacija) return true;
        if (relacija!=0 && txtOpisRel.getText().length()==0)
        {
            SwingUtil.prikaziNeispravanUnos(this,"Neispravna šifra relacije !");
            SwingUtil.setFocusTo(txtRelacija,true);
            return false;
        }
        if (aControl==txtDatumOd) return true;
        // Both dates are required; null here means saEkrana got no date from the field.
        if (datumOd==null)
        {
            SwingUtil.prikaziNeispravanUnos(this,"Morate unijeti datum od!");
            SwingUtil.setFocusTo(txtDatumOd,true);
            return false;
        }
        if (aControl==txtDatumDo) return true;
        if (datumDo==null)
        {
            SwingUtil.prikaziNeispravanUnos(this,"Morate unijeti datum do!");
            SwingUtil.setFocusTo(txtDatumDo,true);
            return false;
        }
        // Equal dates pass; only a start after the end is refused, so the 10th to the 5th of a
        // month fails while the 5th to the 5th passes.
        if (datumOd.after(datumDo))
        {
            SwingUtil.prikaziNeispravanUnos(this,"Početni datum mora biti manji od krajnjeg datuma.");
            SwingUtil.setFocusTo(txtDatumOd,true);
            return false;
        }
        return true;
    }

    public void printPressed(Component aControl, String name, String aReport)
    {
        if (!unosIspravanDo(aControl))
            return;

        // The org unit row is read again for its NAZIV, sent as naziv_skladista; when no row
        // matches, the name is an empty string.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", sifras);
        CursorTableModel rs = readTab("skla");
        boolean result = !rs.isEmpty();
        sklaid = (result ? rs.getIntAtCol("ID") : 0);
        String naziv_skladista = result ? rs.getStringAtCol("NAZIV") : "";

        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozilo);
        rs = readTab("vozilo");
        result = !rs.isEmpty();
        voziloid = result ? rs.getIntAtCol("ID") : 0;

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("sifra_skladista", sifras);
        paramsMap.put("naziv_skladista", naziv_skladista);

        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
        paramsMap.put("naziv_relacija", txtOpisRel.getText().trim().length() != 0 ? "RELACIJA: " + txtOpisRel.getText().trim() : "");
        paramsMap.put("datumdo", Util.formatDate(datumDo));
        paramsMap.put("datumod", Util.formatDate(datumOd));

        StampaDialog sd = new StampaDialog(application.getMainFrame(), aReport, name);
        // If the dialog is not confirmed, nothing is queried or printed; its title and printer
        // settings are used only after this point.
        if (!sd.execute())
            return;

        paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
        ArrayList<Object> params = new ArrayList<Object>();
        // Parameters are added in placeholder order, each behind the same test as its SQL clause:
        // company, org unit ID, vehicle ID, route code, then both dates. Example: sifras 5, vozilo
        // 0, relacija 7 with a date range give [company, sklaid, 7, datumOd, datumDo].
        params.add(Integer.valueOf(Procedure.sifra_preduzeca));

        if (sifras != 0)
            params.add(new Integer(sklaid));
        if (vozilo != 0)
            params.add(new Integer(voziloid));
        if (relacija != 0)
            params.add(new Integer(relacija));
        // The date pair depends on datumDo alone, matching the BETWEEN clause; when unosIspravanDo
        // runs all its checks both dates are set.
        if (datumDo != null)
        {
            params.add(datumOd);
            params.add(datumDo);
        }

        String sql="";
        // The S.SIFRAP condition keeps only orders whose org unit belongs to the current company;
        // rows come sorted by vehicle code, order number and line number.
        sql +="SELECT PN.RELACIJA AS SIFRA,PN.OPISREL AS RELACIJA,PN.KM, PN.IZNOS,P.BRNALOGA,S.SIFRA AS SIFRAS,"+
        "V.SIFRA AS VOZILO,S.NAZIV AS NAZIV_SKLADISTA, P.DATUM,PN.RBR,V.REGOZNAKA AS REGISTRACIJA_VOZILA  "+
        " FROM putninalog AS P left outer join skla AS S on P.SKLAID = S.ID LEFT OUTER JOIN putninalogs AS PN ON "+
        "P.ID=PN.PUTNINALOGID left outer join vozilo AS V on P.VOZILOID = V.ID"+
        " where S.SIFRAP = ? "+ (sifras!=0 ? " and P.SKLAID = ? " : "") + (vozilo==0 ? "" : " AND P.VOZILOID = ? ") +
        (relacija==0 ? "" : " AND PN.RELACIJA = ? ") + (datumDo!=null ? " AND (P.DATUM BETWEEN ? AND ?) " : "") +
        " ORDER BY V.SIFRA,P.BRNALOGA,PN.RBR";

        // The report runs with the printer choice and option taken from the dialog; no result
        // table is filled in this window.
        new PokreniReport(aReport, sql, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
    }
}
