/*
 * Maintains a generic code-and-name register over whatever table name the caller passes in, as a
 * window built on RegistarFrame. It asks information_schema whether that table has a SIFRAP column
 * and how long its NAZIV column may be. When SIFRAP exists, the list, the print, and each read,
 * write and delete are narrowed to the current company's code. Values move from the text fields
 * into sifra and naziv through saEkrana(), from the database through citanje(), and back to the
 * form through naEkran(). upis() and brisanje() use those fields as they were last filled.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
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
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarUniverzalni extends RegistarFrame {
    private static final long serialVersionUID = -4255821557716224068L;

    /** NAZNAKA da li u ovoj tabeli POSTOJI kolona 'sifrap' */
    private boolean imaSifrap = false;
    
    // Varijable u koje se prebacuje sadrzaj sa ekrana u saEkrana().
    // i iz kojih se sadrzaj prebacuje u naEkran.
    // - iz baze u 'naziv' u citanje()
    // - iz 'naziv' u bazu u upis()
    private int sifra = 0;
    private String naziv = "";
    
    // Komponente na ekranu koje ovaj univerzalni Registar poseduje.
    private JTextField txtSifra;
    private JTextField txtSlobodnaSifra;
    private JTextField txtNaziv;

    /**
     * List of all records in the table, filled in onShow() and reloaded after each successful
     * action.
     */
    private DBTableModel mdlSpisak;
    
    public RegistarUniverzalni(Application aApp,
            String aTabela,
            String aNaslov) {
        super(aApp, aTabela);
        
        setTitle("Registar " + aNaslov);
        
        mdlSpisak=new DBTableModel();
        getTable().setModel(mdlSpisak);

        this.pack();

        txtPomoc.setText("NAPOMENA: Unesite šifru .");
        SwingUtil.setFocusTo(txtSifra, true);
        
        String sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='"+tabela+"' and COLUMN_NAME='SIFRAP'";
        CursorTableModel rs = DataCollector.vratiKursorZa(sql,null);
        // An empty result means the table has no SIFRAP column, so rows are not filtered by
        // company.
        imaSifrap = !rs.isEmpty();
        
        // Fallback length, used when the query returns no row for NAZIV; it matches the limit
        // initComponents() sets.
        int duzinaNaziva = 100;
        
        sql="select CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='"+tabela+"' AND COLUMN_NAME = 'NAZIV'";
        rs = DataCollector.vratiKursorZa(sql,null);
        if(!rs.isEmpty()){
	        duzinaNaziva = rs.getIntAtCol("CHARACTER_MAXIMUM_LENGTH");
        }
        // Replaces the 100-character document from initComponents(), so a typed name is limited to
        // the column's declared length.
        txtNaziv.setDocument(new StringDocument(duzinaNaziva));
        
        SystemOut.println("imaSifrap--2---"+imaSifrap);
        SystemOut.println("duzinaNaziva--2---"+duzinaNaziva);
    }

    @Override protected void initComponents() {
        // Naznaka da li u ovoj tabeli POSTOJI kolona 'sifrap' 
    	// Naznaka mora POSTOJATI JER SE CITANJE MOZE POZVATI PRE PRVOG onShow() !!!!!!!!!!!!!!!!!!!!!!
      String sql = "select COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA='"+Procedure.baza+"' and TABLE_NAME='"+tabela+"' and COLUMN_NAME='SIFRAP'";
      CursorTableModel rs = DataCollector.vratiKursorZa(sql,null);
      imaSifrap = !rs.isEmpty();
        
      SystemOut.println("imaSifrap--1---"+imaSifrap);

      txtSifra = SwingUtil.createSelectAllTextField(65,true,4);
      txtSifra.setDocument(new NumberDocument(9));
      txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(260);
      // The flag is handed to the listener as a value here, which is why it has to be computed
      // above, before the field is built.
      txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, tabela, "SIFRA", imaSifrap));
 
      txtNaziv = SwingUtil.createSelectAllTextField(326,true);
      txtNaziv.addFocusListener(new ProveraUnosaListener(this));
      txtNaziv.setDocument(new StringDocument(100));
      txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
      // Tabbing out of the name moves to the first button in pnlButtons.
      txtNaziv.setNextFocusableComponent(pnlButtons.getComponent(0));
    }

    @Override
	protected void layoutComponents(Container aContainer) {
      // Two rows in one column: the code with its free-code hint, then the name.
      JPanel content = createGridPane(2,1);
      JPanel row;
      
      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Šifra:",35));
      row.add(txtSifra);
      row.add(txtSlobodnaSifra);
      content.add(row);

      row = createFlowPane();
      row.add(SwingUtil.createJLabel("Naziv:",35));
      row.add(txtNaziv);
      content.add(row);

      aContainer.add(content);
    }
    
    @Override
	public void onShow() {
      SystemOut.println("imaSifrap--3---"+imaSifrap);

      // Skupljanje podataka za tabelu sa spiskom.
      String sql_list = "select SIFRA as 'Sifra', NAZIV as 'Naziv' from "+tabela+(imaSifrap ? " WHERE SIFRAP="+Procedure.sifra_preduzeca : "")+" order by SIFRA";
      
      mdlSpisak.setQuery(sql_list);
      
      configureTable();
    }

    /**
     * Podesava naslove i sirine kolona tabele sa spiskom.
     */
    @Override
	protected void configureTable() {
      // Returns early while the model has no columns yet, so setColumn is never asked for a column
      // that does not exist.
      if (mdlSpisak.getColumnCount() == 0) return;
      tblSpisak.setModel(mdlSpisak);
      SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 40, 100, 700);
      SwingUtil.setColumn(tblSpisak, "Naziv", 200, 500, 900);
      super.configureTable();
    }

    @Override
	public void saEkrana() {
      // A blank or non-numeric code becomes 0, which unosIspravanDo() treats as missing; for
      // example, " 12 " trims to 12.
      sifra=NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
      naziv = txtNaziv.getText().trim();
    }

    @Override
    public void naEkran() {
      // When nothing was found, the code field keeps what the user typed and only the name is
      // cleared.
      if (slogPronadjen) txtSifra.setText(String.valueOf(sifra));
      txtNaziv.setText(slogPronadjen ? naziv : "");
    }

    
    @Override
	public boolean unosIspravanDo(Component aControl) {
      // Ne proveravati ispravnost ako je fokus na 'txtSifra'.
      if( aControl==txtSifra ){
        txtPomoc.setText("NAPOMENA: Unesite šifru.");
        return true;
      }
      
      // Every other control needs a nonzero code first. A check raised for txtNaziv itself then
      // passes, so an empty name is only rejected for other controls, such as the buttons.
      saEkrana();
      if (sifra == 0) {
        SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru.");
        SwingUtil.setFocusTo(txtSifra, true);
        return false;
      }
      
      if (aControl==txtNaziv) {
        txtPomoc.setText("NAPOMENA: Unesite naziv."); 
        return true;
      }
      
      if (naziv.length()==0) {
        SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv!");
        SwingUtil.setFocusTo(txtNaziv, true);
        return false;
      }
      
      return true;
    }
    
    @Override
	public void deletePressed(Component aControl) {
       // Re-reads the record for the typed code, so the confirmation shows the stored name and
       // nothing happens when no row exists.
       citanje();
       if (!slogPronadjen) return;
       
       // Zatrazi potvrdu brisanja i izadji ako je odgovor NE.
       boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, " \"" + naziv + "\"");
       if (!potvrda) return;
       
       super.deletePressed(aControl);
     }

    
    @Override    
    public void printPressed(Component aControl) {
      // Adds the condition FORM = RegistarUniverzalni and then deletes matching rows from the
      // naslov table, following the same condition-then-action pattern as brisanje().
      dodajUslov("FORM", "RegistarUniverzalni");
      deleteTab("naslov");
      
      Map<String,Object>  paramsMap= new HashMap<String,Object>();
      
      paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);

      // Dijalog sticanje parametara za stampu.
      StampaDialog sd = new StampaDialog(application.getMainFrame(),"RegistarUniverzalni",getTitle());
      if (!sd.execute()) return;
      
      paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
      paramsMap.put("izv_naslov", getTitle().toUpperCase());

       // Skupljanje podataka za stampanje.
      String sql_report = "select SIFRA, NAZIV from "+tabela+(imaSifrap?" WHERE SIFRAP="+Procedure.sifra_preduzeca:"")+"  order by SIFRA";
                                 
      new PokreniReport("RegistarUniverzalni", 
                        DataCollector.prikupiPodatkeZa(sql_report), 
                        paramsMap, 
                        application,
                        sd.naStampac,
                        sd.stampacOpciono);
    }
    
    
   @Override
    public boolean citanje() {
      saEkrana();
      // Conditions are added before readTab, as in upis() and brisanje(); SIFRAP is included only
      // when the table has it, so a lookup by code stays inside the current company.
      if(imaSifrap)dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
      dodajUslov("SIFRA", sifra);
      CursorTableModel rs = readTab(tabela);
      slogPronadjen = !rs.isEmpty();
      naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
      return slogPronadjen;
    }

    
   @Override
    public boolean upis() {
      if(imaSifrap)dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
      dodajUslov("SIFRA", sifra);
      dodajUpis("NAZIV",  naziv);
      boolean result = insertTab(tabela);  
      
      // Azuriranje tabele ErpExpOpstina u MSSQL bazi za regije.
      if(
    		  (Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 512.0)  
           && 
    		   Procedure.sifra_preduzeca == 1
           &&
    		  tabela.equals("regija")
          ){ 
    	 
    	  dodajUslov("SIFRA", sifra);
    	  boolean resultMSSQL = !readTab("ErpExpOpstina", "MSSQL").isEmpty();
    	  
    	  dodajUslov("Sifra", sifra);
    	  dodajUpis("Naziv",  naziv);
    	  dodajUpis("ChangeType", resultMSSQL?"U":"I");
    	  insertTab("ErpExpOpstina", resultMSSQL, "MSSQL");
      }  
      
      return result;
    }
    
    
   @Override
    public boolean brisanje() {
      if(imaSifrap)dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
      dodajUslov("SIFRA", sifra);
      boolean result = deleteTab(tabela);
      return result;
    }
    
    
   @Override
    public void posleUspeleAkcije() {
      // After a save or delete the list is reloaded and the form reset; with slogPronadjen false,
      // naEkran() blanks the name but leaves the code text.
      mdlSpisak.requery();
      slogPronadjen = false;
      naEkran();
      SwingUtil.setFocusTo(txtSifra, true);
    }
    

    @Override
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
      // Column 0 is the Sifra column of the list query. In edit mode focus moves to the name;
      // otherwise SviPodaciZaSifruListener is run for txtNaziv without moving focus.
      txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
      if (aEditMode) SwingUtil.setFocusTo(txtNaziv, true);
      else SviPodaciZaSifruListener.odreagujZa(txtNaziv);
    }
}
