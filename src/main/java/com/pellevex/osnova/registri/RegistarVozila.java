/*
 * Keeps a register of vehicles in the vozila table, each with a numeric code, a name and a
 * registration number, in a window built on RegistarFrame. The table is fixed and there is no
 * company filter, so the list, the report, and each read, write and delete key on SIFRA alone.
 * Values travel from the text fields into sifra, naziv and broj through saEkrana(), from the
 * database through citanje(), and back to the form through naEkran(). upis() and brisanje() use
 * those fields as they were last filled.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarVozila extends RegistarFrame {
    private static final long serialVersionUID = -4255821557716224068L;
	
	/**
	 * The aliases Sifra, Naziv and Broj are the column names configureTable() looks up.
	 */
	public static final String SQL_LIST="select SIFRA as 'Sifra', NAZIV as 'Naziv', BROJ as 'Broj' from vozila order by SIFRA";
		
	/**
	 * Report query without aliases; it is handed to PokreniReport as SQL text rather than as
	 * collected data.
	 */
	public static final String SQL_REPORT="select SIFRA, NAZIV, BROJ from vozila order by SIFRA";

    // Varijable u koje se prebacuje sadrzaj sa ekrana i iz kojih se prebacuje u naEkran.
    // - iz baze u sifra, naziv i broj u citanje()
    // - iz sifra, naziv i broj u bazu u upis()
    private int    sifra = 0;
    private String naziv = "";
    private String broj  = "";

    private JTextField txtSifra;
    private JTextField txtSlobodnaSifra;
    private JTextField txtNaziv;
    private JTextField txtBroj;
    
    private DBTableModel mdlSpisak;
    
    public RegistarVozila(Application aApp) {
        super(aApp);
        setTitle("Registar vozila");
        
        mdlSpisak=new DBTableModel();
        getTable().setModel(mdlSpisak);

        this.pack();

        SwingUtil.setFocusTo(txtSifra, true);
    }

    @Override protected void initComponents() {
      txtSifra = SwingUtil.createSelectAllTextField(70,true,4);
      txtSifra.setDocument(new NumberDocument(3));
      txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(225);
      // The listener gets the code field, the read-only hint field, and the table and column names
      // it should search.
      txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "VOZILA", "SIFRA"));
 
      txtNaziv = SwingUtil.createSelectAllTextField(280,true);
      txtNaziv.setDocument(new StringDocument(50));
      // The record-loading listener sits on txtNaziv, and the validation listener sits on txtBroj,
      // the last field, which then tabs to the first button.
      txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
      
      txtBroj = SwingUtil.createSelectAllTextField(280,true);
      txtBroj.setDocument(new StringDocument(50));
      txtBroj.addFocusListener(new ProveraUnosaListener(this));
      txtBroj.setNextFocusableComponent(pnlButtons.getComponent(0));
    }

    @Override
	protected void layoutComponents(Container aContainer) {
      // Three rows in one column: code with free-code hint, name, and registration number.
      JPanel content = createGridPane(3,1);
      JPanel row;
      
      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Šifra: ",70));
      row.add(txtSifra);
      row.add(txtSlobodnaSifra);
      content.add(row);

      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Naziv: ",70));
      row.add(txtNaziv);
      content.add(row);

      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Reg. Broj: ",70));
      row.add(txtBroj);
      content.add(row);

      aContainer.add(content);
    }
    
    @Override
	public void onShow() {
      // Skupljanje podataka za tabelu sa spiskom.
      mdlSpisak.setQuery(SQL_LIST);
      
      configureTable();
    }

    /**
     * Podesava naslove i sirine kolona tabele sa spiskom.
     */
    @Override
	protected void configureTable() {
      // Returns early while the model has no columns yet, so setColumn is never asked for a
      // missing column.
      if (mdlSpisak.getColumnCount() == 0) return;
      tblSpisak.setModel(mdlSpisak);
      SwingUtil.setColumn(tblSpisak, "Sifra", 60, 80, 100);
      SwingUtil.setColumn(tblSpisak, "Naziv", 200, 500, 800);
      // Broj is shown under the header Reg. broj.
      SwingUtil.setColumn(tblSpisak, "Broj", "Reg. broj", 60, 80, 100);
      super.configureTable();
    }

    @Override
	public void saEkrana() {
      // A blank or non-numeric code becomes 0, which unosIspravanDo() rejects.
      sifra=NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
      naziv = txtNaziv.getText().trim();
      broj=txtBroj.getText().trim();
    }

    @Override
    public void naEkran() {
      // When nothing was found, the typed code stays, while the name and number are cleared.
      if (slogPronadjen) txtSifra.setText(String.valueOf(sifra));
      txtNaziv.setText(slogPronadjen ? naziv : "");
      txtBroj.setText(slogPronadjen ? broj : "");
    }

    
    @Override
	public boolean unosIspravanDo(Component aControl) {
      // Ne proveravati ispravnost ako je fokus na 'txtSifra'.
      if( aControl==txtSifra )return true;

      saEkrana();
      // A nonzero code is required before anything else, and a check for txtNaziv itself passes
      // without a name. The registration number is never required.
      if (sifra == 0) {
        SwingUtil.prikaziNeispravanUnos(this, "Šifru je neophodno unijeti.");
        SwingUtil.setFocusTo(txtSifra, true);
        return false;
      }
      if (aControl==txtNaziv) return true;
      
      if (naziv.length()==0) {
        SwingUtil.prikaziNeispravanUnos(this, "Naziv je neophodno unijeti.");
        SwingUtil.setFocusTo(txtNaziv, true);
        return false;
      }
      
      return true;
    }
    
    @Override
	public void deletePressed(Component aControl) {
       // Re-reads by code, so the confirmation shows the stored name and nothing happens when no
       // row exists.
       citanje();
       if (!slogPronadjen) return;
       
       // Zatrazi potvrdu brisanja i izadji ako je odgovor NE.
       boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Vozilo \"" + naziv + "\"");
       if (!potvrda) return;
       
       super.deletePressed(aControl);
     }

    
    @Override    
    public void printPressed(Component aControl) {
      ArrayList<Object> params = new ArrayList<Object>();
      params.add(new Integer(Procedure.sifra_preduzeca));
      
      Map<String,Object>  paramsMap= new HashMap<String,Object>();
      
      // Dijalog sticanje parametara za stampu.
      StampaDialog sd;
      sd = new StampaDialog(application.getMainFrame(),"RegistarVozila","Registar Vozila");
      if (!sd.execute()) return;
      
      paramsMap.put("izv_naslov",sd.naslovIzvjestaja());
      paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
      
      // The report receives the SQL text itself with null in the slot after it, plus the title and
      // company name taken from the dialog and Procedure.
      new PokreniReport("RegistarVozila", SQL_REPORT, null, paramsMap, application,
          sd.naStampac,sd.stampacOpciono);
    }
    
    
   @Override
    public boolean citanje() {
      saEkrana();
      // Only SIFRA keys the lookup, so the same code is shared across every company.
      dodajUslov("SIFRA", sifra);
      CursorTableModel rs = readTab("vozila");
      slogPronadjen=!rs.isEmpty();
      naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
      broj = slogPronadjen ? rs.getStringAtCol("BROJ") : "";
      return slogPronadjen;
    }

    
   @Override
    public boolean upis() {
      // The code is the condition, and the name and number are the written values, the same
      // pairing citanje() reads back.
      dodajUslov("SIFRA", sifra);
      dodajUpis("NAZIV",  naziv);
      dodajUpis("BROJ",   broj);
      boolean result = insertTab("vozila");
      return result;
    }
    
   @Override
    public boolean brisanje() {
      dodajUslov("SIFRA", sifra);
      boolean result = deleteTab("vozila");
      return result;
    }
    
   @Override
    public void posleUspeleAkcije() {
      // After a save or delete the list is reloaded and the form reset; with slogPronadjen false,
      // naEkran() blanks the name and number but leaves the code text.
      mdlSpisak.requery();
      slogPronadjen = false;
      naEkran();
      SwingUtil.setFocusTo(txtSifra, true);
    }

    @Override
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
      // Column 0 is the Sifra column of SQL_LIST. In edit mode focus moves to the name; otherwise
      // SviPodaciZaSifruListener is run for txtNaziv without moving focus.
      txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
      if (aEditMode) SwingUtil.setFocusTo(txtNaziv, true);
      else SviPodaciZaSifruListener.odreagujZa(txtNaziv);
    }
}
