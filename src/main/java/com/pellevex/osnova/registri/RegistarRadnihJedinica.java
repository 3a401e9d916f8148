/*
 * Maintains the rj table of work units, each tied to an organisational unit row in org, through a
 * RegistarFrame form. The user enters an org code first, and its name appears in a read-only
 * field. When validation reaches the unit code field, it resolves that org code to orgid and
 * reloads the list with only that org's units. citanje resolves orgid again before reading the
 * unit, while upis and brisanje use the orgid and sifra already held, so they depend on a prior
 * lookup having set orgid.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcije;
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
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarRadnihJedinica extends RegistarFrame {

    private static final long serialVersionUID = 374832325179422645L;
    /**
     * onShow binds the single placeholder to orgid. The left join keeps units whose org row is
     * missing, and the org column reads like "[5] Name".
     */
    public static final String SQL_LIST = "select RJ.SIFRA as 'Sifra', RJ.NAZIV as 'Naziv', Cast(Concat('[', O.SIFRA, '] ', O.NAZIV) as CHAR) as 'Org. jedinica' "
            + "from rj AS RJ left outer join org as O on RJ.ORGID = O.ID where RJ.ORGID=? order by RJ.SIFRA";
    /**
     * The report ignores the org filter and lists every unit, ordered by org code and then unit
     * code.
     */
    public static final String SQL_REPORT =
            "select R.SIFRA, R.NAZIV as NAZIV ,O.SIFRA as SIFRAO,O.NAZIV as ONAZIV  from rj as R left outer join org as O on R.ORGID=O.ID order by O.SIFRA,R.SIFRA";
    /**
     * Codes are held as ints, so a blank entry, a non-numeric entry and the text 0 all become 0,
     * which validation treats as missing.
     */
    private int sifra;
    private String naziv;
    /**
     * This is the ID of the org row matching sifrao; it starts at 0 and is set only in
     * unosIspravanDo and citanje.
     */
    private int orgid;
    private int sifrao;
    private JTextField txtSifra;
    private JTextField txtNaziv;
    private JTextField txtSifrao;
    /**
     * This read-only field shows the org name for the typed org code, and validation rejects the
     * org code while it is empty.
     */
    private JTextField txtNatpiso;
    private DBTableModel mdlSpisak;

    /**
     * Focus starts on the org code because every later field depends on it.
     */
    public RegistarRadnihJedinica(Application aApp) {
        super(aApp);
        setTitle("Registar radnih jedinica");
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        pack();
        SwingUtil.setFocusTo(txtSifrao, true);
    }

    @Override
    protected void initComponents() {
        // The org code field takes numbers through NumberDocument(6). It gets a
        // NazivPoKljucuListener given txtNatpiso and the ORG, SIFRA and NAZIV names, plus a key
        // listener from KeyListeners.browseOrg.
        txtSifrao = SwingUtil.createSelectAllTextField(50, true, 4);
        txtSifrao.addFocusListener(new ProveraUnosaListener(this));
        txtSifrao.setDocument(new NumberDocument(6));

        txtNatpiso = SwingUtil.createReadOnlyTextField(220);
        txtSifrao.addFocusListener(new NazivPoKljucuListener(txtSifrao, txtNatpiso, "ORG", "SIFRA", "NAZIV"));
        txtSifrao.addKeyListener(KeyListeners.browseOrg(txtSifrao, application));
        txtSifra = SwingUtil.createSelectAllTextField(50, true, 4);
        txtSifra.addFocusListener(new ProveraUnosaListener(this));
        txtSifra.setDocument(new NumberDocument(6));
        txtNaziv = SwingUtil.createSelectAllTextField(274, true);
        txtNaziv.addFocusListener(new ProveraUnosaListener(this));
        txtNaziv.setDocument(new StringDocument(30));
        
        txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
        txtNaziv.setNextFocusableComponent(pnlButtons.getComponent(0));

    }

    @Override
    protected void layoutComponents(Container aContainer) {
        // The form has three rows: org code with its name, unit code, and unit name.
        JPanel content = createGridPane(0, 1);
        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Šifra org. jedinice:", 120));
        row.add(txtSifrao);
        row.add(txtNatpiso);
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Šifra radne jedinice:", 120));
        row.add(txtSifra);
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Naziv radne jedinice:", 120));
        row.add(txtNaziv);
        content.add(row);


        aContainer.add(content);

    }

    @Override
    protected void configureTable() {
        // Column sizing waits until a query has produced columns.
        if (mdlSpisak.getColumnCount() == 0) {
			return;
		}
        tblSpisak.setModel(mdlSpisak);

        SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 40, 60, 150);
        SwingUtil.setColumn(tblSpisak, "Naziv", 200, 500, 800);
        SwingUtil.setColumn(tblSpisak, "Org. jedinica", 100, 400, 800);
        super.configureTable();
    }
    
    /**
     * orgid is bound as the only query parameter. Before any org lookup orgid is 0, so the list
     * then shows only rows whose ORGID is 0.
     */
    @Override
    public void onShow(){
        ArrayList<Object> params=new ArrayList<>();
        params.add(new Integer(orgid)); 
        mdlSpisak.setQuery(SQL_LIST, params);
        configureTable();
    }

    public void saEkrana() {
        // Both codes fall back to 0 when blank or not numeric.
        sifrao = NumberUtil.strToIntDef(txtSifrao.getText().trim(), 0);
        sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
        naziv = txtNaziv.getText().trim();
    }

    public void naEkran() {
        // Only the name is restored or cleared; both codes stay as typed.
        txtNaziv.setText(slogPronadjen ? naziv : "");
    }

    public boolean unosIspravanDo(Component aControl) {
        // Input is validated in form order up to aControl. Before any later field, the org code
        // must be non-zero and its name field non-empty. Reaching the unit code field also
        // resolves orgid and reloads the list. The unit code is required before the name, and the
        // name before anything else.
        if (aControl == txtSifrao) {
			return true;
		}
        saEkrana();
        if (sifrao == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru organizacione jedinice.");
            SwingUtil.setFocusTo(txtSifrao, true);
            return false;
        }
        if (txtNatpiso.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru organizacione jedinice.");
            SwingUtil.setFocusTo(txtSifrao, true);
            return false;

        }

        if (aControl == txtSifra)
		 {
             // odredjuje org. jedinicu i osvjezava spisak njenih radnih jedinica
             if (Opcije.orgpred) {
                // The company code is added as a further condition on the org lookup only when
                // Opcije.orgpred is set.
                dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
            }
            dodajUslov("SIFRA", sifrao);

            CursorTableModel rs = findCol("org", "ID");
            // An org code with no org row gives orgid 0, and onShow then lists units with ORGID 0.
            orgid = (rs.isEmpty() == false) ? rs.getIntAtCol("ID") : 0;

            onShow();
            return true;
        }
        if (sifra == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru RJ.");
            SwingUtil.setFocusTo(txtSifra, true);
            return false;
        }
        if (aControl == txtNaziv) {
			return true;
		}
        if (naziv.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv RJ.");
            SwingUtil.setFocusTo(txtNaziv, true);
            return false;
        }
        return true;
    }

    /**
     * Two lookups run in order. SIFRA, plus SIFRAP when orgpred is set, is added before findCol on
     * org to get orgid; then ORGID and the unit SIFRA are added before readTab on rj. If no unit
     * row is found, naziv is cleared.
     */
    @Override
    public boolean citanje() {
        saEkrana();
        if (Opcije.orgpred) {
            dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
        }
        dodajUslov("SIFRA", sifrao);
        CursorTableModel rs = findCol("org", "ID");
        orgid = (rs.isEmpty() == false) ? rs.getIntAtCol("ID") : 0;
        dodajUslov("ORGID", orgid);
        dodajUslov("SIFRA", sifra);
        rs = readTab("rj");
        slogPronadjen = (rs.isEmpty() == false);
        naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
        return slogPronadjen;
    }

    public boolean upis() {
        // ORGID and SIFRA form the key; orgid comes from the last lookup, not from the screen.
        dodajUslov("ORGID", orgid);
        dodajUslov("SIFRA", sifra);
        dodajUpis("NAZIV", naziv);
        boolean result = insertTab("rj");
        return result;
    }

    public boolean brisanje() {
        boolean result = false;

        dodajUslov("ORGID", orgid);
        dodajUslov("SIFRA", sifra);
        // An unknown unit resolves to ID 0, which is still checked against nal and veza before any
        // delete.
        CursorTableModel rs = findCol("rj", "ID");
        int rjid = (rs.isEmpty() == false) ? rs.getIntAtCol("ID") : 0;
        // radna jedinica koja se koristi u nalozima ili vezama se ne brise
        if ((provjera("nal", "RJID", rjid)) || (provjera("veza", "RJID", rjid))) {
            SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati radnu jedinicu koja postoji u nalogu!");
            SwingUtil.setFocusTo(txtSifra, true);
        } else {
            dodajUslov("ID", rjid);
            result = deleteTab("rj");
        }
        return result;
    }

    public void posleUspeleAkcije() {
        // The list is re-queried with the current orgid, then the name is cleared and focus
        // returns to the unit code, keeping the org selection.
        mdlSpisak.requery();
        slogPronadjen = false;
        naEkran();
        SwingUtil.setFocusTo(txtSifra, true);
    }

    @Override
    public void deletePressed(Component aControl) {
        // citanje refreshes orgid and naziv so the confirmation names the stored unit; nothing
        // happens when the unit is absent.
        citanje();
        if (!slogPronadjen) {
			return;
		}
        boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Rj\"" + naziv + "\"");
        if (!potvrda) {
			return;
		}
        super.deletePressed(aControl);
    }

    public void printPressed(Component aControl) {
        HashMap<String, Object> rptParams = new HashMap<>();
        rptParams.put("APP_VERSION", "PrimjerSoft Finansije 1.0.Java");
        rptParams.put("REG_INFO", "PrimjerSoft - 000/000-000");
        // Only naziv_preduzeca and, after confirmation, the typed title reach the report; params
        // stays empty since SQL_REPORT has no placeholders.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
        ArrayList<Object> params=new ArrayList<>();
        StampaDialog sd=new StampaDialog(application.getMainFrame(), "RegistarRadnihJedinica", getTitle());
        if(sd.execute()){
            paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
            
            new PokreniReport("RegistarRadnihJedinica", SQL_REPORT, params, paramsMap,
                    application, sd.naStampac, sd.stampacOpciono);
            
        } 
    }

    @Override
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
        // Column 0 is Sifra per SQL_LIST; the org code field is left unchanged, since the list
        // shows only units of the current orgid.
        txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
        if (aEditMode) {
            SwingUtil.setFocusTo(txtSifra, true);
        } else{
            SviPodaciZaSifruListener.odreagujZa(txtNaziv);
        }
    }
}
