/*
 * Maintains the porez table of tax codes through a RegistarFrame form that has four text fields
 * (code, name, percentage, account) above a list of all rows. saEkrana copies the screen into the
 * sifra, naziv, procenat and konto fields, and naEkran copies them back. citanje calls saEkrana
 * itself, but upis and brisanje build their statements from whatever those fields last held. The
 * inherited slogPronadjen flag, set by citanje, decides whether naEkran shows the stored record or
 * blanks the fields, and whether deletion goes ahead.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarPoreza extends RegistarFrame {

    private static final long serialVersionUID = -4255821557716224068L;
    /**
     * Column order matters here: onItemSelect reads Naziv from column 0 and Sifra from column 1,
     * and configureTable finds the columns by these aliases.
     */
    public static final String SQL_LIST = "select P.NAZIV as 'Naziv',P.SIFRA as 'Sifra'," +
            "P.PROCENAT as 'Procenat',P. KONTO as 'Konto'  from porez as P order by P.SIFRA";
    /**
     * The report query has no placeholders and lists every tax row, whatever the form currently
     * shows.
     */
    public static final String SQL_REPORT =
            "select SIFRA, NAZIV, PROCENAT, KONTO from porez order by SIFRA";
    /**
     * These fields are the working copy of the current record, filled by saEkrana from the screen
     * or by citanje from the database; procenat stays 0.00 when the text is not a number or no row
     * is found.
     */
    private String sifra = "";
    private String naziv = "";
    private Double procenat = 0.00;
    private String konto = "";
    private JTextField txtSifra;
    private JTextField txtNaziv;
    private JTextField txtProcenat;
    private JTextField txtKonto;

    InputStream mainReader;
    private DBTableModel mdlSpisak;
    
    
    /**
     * The model starts empty; rows arrive only when onShow sets the query, and focus goes to the
     * code field first.
     */
    public RegistarPoreza(Application aApp) {
        super(aApp);
        setTitle("Registar poreza");
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        pack();
        SwingUtil.setFocusTo(txtSifra, true);
    }

    /**
     * Code, name and account are limited by StringDocument to 6, 40 and 8 characters. The frame
     * registers itself with ProveraUnosaListener on the name, percentage and account fields, but
     * not on the code field. Tabbing out of konto moves to the first button.
     */
    @Override
    protected void initComponents() {
        txtSifra = SwingUtil.createSelectAllTextField(50, true);
		txtSifra.setDocument(new StringDocument(6));
        txtNaziv = SwingUtil.createSelectAllTextField(250, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(40));		
        txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
		txtProcenat = SwingUtil.createSelectAllTextField(60, true);
		txtProcenat.setDocument(new NumberDocument(6, 2));
		txtProcenat.addFocusListener(new ProveraUnosaListener(this));
        txtKonto = SwingUtil.createSelectAllTextField(60, true);
		txtKonto.setDocument(new StringDocument(8));
		txtKonto.addFocusListener(new ProveraUnosaListener(this));
        txtKonto.setNextFocusableComponent(pnlButtons.getComponent(0));

    }

    @Override
    protected void layoutComponents(Container aContainer) {
        JPanel content = createGridPane(3, 1);

        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Šifra: ", 39));
        row.add(txtSifra);
        row.add(SwingUtil.createJLabel("Naziv: ", 39));
        row.add(txtNaziv);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Procenat: ", 131));
        row.add(txtProcenat);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Konto: ", 131));
        row.add(txtKonto);
        content.add(row);

        
        aContainer.add(content);

    }
    
    /**
     * The query is set each time the frame is shown, and only then are the columns sized, because
     * configureTable needs a model that already has columns.
     */
    @Override
    public void onShow(){
        mdlSpisak.setQuery(SQL_LIST);
        configureTable();
    }

    @Override
    protected void configureTable() {
        // There is nothing to size before a query has produced columns, as happens when this runs
        // before onShow.
        if (mdlSpisak.getColumnCount() == 0)
			return;
        tblSpisak.setModel(mdlSpisak);

        SwingUtil.setColumn(tblSpisak, "Sifra", 40, 80, 150);
        SwingUtil.setColumn(tblSpisak, "Naziv", 100, 250, 500);
        SwingUtil.setColumn(tblSpisak, "Procenat", 40, 80, 150);
        SwingUtil.setColumn(tblSpisak, "Konto", 40, 80, 150);
        super.configureTable();
    }

    public void saEkrana() {
        // All text is trimmed, and a percentage that is empty or not numeric falls back to 0.00.
        sifra = txtSifra.getText().trim();
        naziv = txtNaziv.getText().trim();
        procenat = NumberUtil.strToDoubleDef(txtProcenat.getText().trim(), 0.00);
        konto = txtKonto.getText().trim();
    }

    public void naEkran() {
        // The code is rewritten only for a found record, so after a failed lookup the typed code
        // stays while the other fields clear; the name is then selected so it can be overwritten.
        if (slogPronadjen)
            txtSifra.setText(String.valueOf(sifra));
        txtNaziv.setText(slogPronadjen ? naziv : "");
        txtProcenat.setText(slogPronadjen ? String.valueOf(procenat) : "");
        txtKonto.setText(slogPronadjen ? konto : "");
        txtNaziv.selectAll();
    }

    public boolean unosIspravanDo(Component aControl) {
        // Fields are checked in form order up to aControl. Nothing is required before the code
        // field, the code is required before the name, and code plus name are required before
        // percentage, account or any other control. Percentage and account themselves are not
        // checked.
        if (aControl == txtSifra) return true;
        saEkrana();
        if (sifra.length() == 0) {
        	SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru poreza.");
            SwingUtil.setFocusTo(txtSifra, true);
            return false;
        }
        if (aControl == txtNaziv) {
			return true;
		}
        if (naziv.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv.");
            SwingUtil.setFocusTo(txtNaziv, true);
            return false;
        }
        if (aControl == txtProcenat || aControl == txtKonto) {

        } else{
			return true;
		}
        return true;
    }

    @Override
    public void deletePressed(Component aControl){
        // The record is re-read from the typed code so the confirmation shows the stored name;
        // when no record exists, the method returns without a message.
        citanje();
        if(!slogPronadjen) return;
        boolean potvrda=SwingUtil.brisanjePotvrdjeno(this,"Porez \""+naziv+"\"");
        if(!potvrda) return;
        super.deletePressed(aControl);
    }

    public void printPressed(Component aControl){
        // The company name always goes into the report map, while the user's title is added only
        // after the dialog is confirmed. The positional list stays empty because SQL_REPORT has no
        // placeholders.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
        ArrayList<Object> params=new ArrayList<>();
        StampaDialog sd=new StampaDialog(application.getMainFrame(), "RegistarPoreza", getTitle());
        if(sd.execute()){
            paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
            
            new PokreniReport("RegistarPoreza", SQL_REPORT, params, paramsMap,
                    application, sd.naStampac, sd.stampacOpciono);
            
        }
    }

    public boolean citanje() {
        // The screen is read first, then porez is looked up by SIFRA. For example, a code with no
        // row sets slogPronadjen false, naziv and konto to empty, and procenat to 0.00.
        saEkrana();
        dodajUslov("SIFRA", sifra);
        CursorTableModel rs = readTab("porez"); 
        slogPronadjen = (rs.isEmpty() == false);
        naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
        procenat = slogPronadjen ? rs.getDoubleAtCol("PROCENAT") : 0.00;
        konto = slogPronadjen ? rs.getStringAtCol("KONTO") : "";

        return slogPronadjen;
    }

    public boolean upis() {
        // SIFRA is passed as the key condition and the other three columns as values, taken from
        // what the fields last held rather than a fresh screen read.
        dodajUslov("SIFRA", sifra);
        dodajUpis("NAZIV", naziv);
        dodajUpis("PROCENAT", procenat);
        dodajUpis("KONTO", konto);
        boolean result = insertTab("porez");
        return result;
    }

    public boolean brisanje() {
        boolean result = false;
        dodajUslov("SIFRA", sifra);
        // The code is resolved to its ID, and an unknown code gives 0. That 0 is then checked
        // against promets, predracs and nomen and used as the delete condition.
        CursorTableModel rs = findCol("porez", "ID");
        int porezid = (rs.isEmpty() == false) ? rs.getIntAtCol("ID") : 0;
        // porez koji se koristi u prometu, predracunima ili artiklima se ne brise
        if ((provjera("promets", "POREZID", porezid)) ||
                (provjera("predracs", "POREZID", porezid)) ||
                (provjera("nomen", "POREZID", porezid))) {
            SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati porez koji postoji u prometu,predračunu ili registru artikala!");
            SwingUtil.setFocusTo(txtSifra, true);
        } else {
            dodajUslov("ID", porezid);
            result = deleteTab("porez");
        }
        return result;
    }

    public void posleUspeleAkcije() {
        // After a successful action the list is re-queried and the form cleared, because naEkran
        // blanks the fields once slogPronadjen is false.
        mdlSpisak.requery();
        slogPronadjen = false;
        naEkran();
        SwingUtil.setFocusTo(txtSifra, true);
    }

    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {

        // The indices follow SQL_LIST (0 is Naziv, 1 is Sifra). In edit mode focus moves to the
        // name; otherwise SviPodaciZaSifruListener.odreagujZa is invoked for the name field.
        txtNaziv.setText(mdlSpisak.getValueAt(aRow, 0).toString());
        txtSifra.setText(mdlSpisak.getValueAt(aRow, 1).toString());
        if (aEditMode)
            SwingUtil.setFocusTo(txtNaziv, true);
        else
            SviPodaciZaSifruListener.odreagujZa(txtNaziv);
    }
}
