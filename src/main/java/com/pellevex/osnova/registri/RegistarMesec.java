/*
 * A Swing registry screen for month rows in the mesec table, with a list of code, name and status
 * and a form to edit one row. saEkrana copies the form into the fields, unosIspravanDo checks them
 * step by step, and citanje, upis and brisanje read, write or delete through the RegistarFrame
 * helpers. After a successful action, posleUspeleAkcije requeries the list and clears the form.
 * When Opcije.mesecpred is set, the list, the report and every read, write and delete are narrowed
 * by the company code Procedure.sifra_preduzeca.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarMesec extends RegistarFrame{
  private static final long serialVersionUID = -4255821557716224068L;
  // meseci se vode po preduzecu kada je opcija mesecpred ukljucena
  public static final String opcG = (Opcije.mesecpred?" where SIFRAP=? ":"");
  /**
   * When opcG is not empty, this query has one placeholder, and callers must pass a one-element
   * list holding the company code; otherwise they pass null. The aliases are the column names
   * configureTable looks up.
   */
  public static final String SQL_LIST =
      "select SIFRA as 'Sifra', NAZIV as 'Naziv', STATUS as 'Status' from mesec "+ opcG +" order by SIFRA";
  public static final String SQL_REPORT = "select SIFRA, NAZIV, STATUS from mesec"+ opcG +" order by SIFRA";
   
  /**
   * Holds the code parsed from the form; 0 means none or unparsable, which validation rejects.
   */
  private int sifra = 0;
  private String naziv = "";
  private Boolean status = false;

  private JTextField txtSifra, txtSlobodnaSifra;
  private JTextField txtNaziv;
  private JTextField txtStatus;
  private DBTableModel mdlSpisak;

  public RegistarMesec(Application aApp) {
    super(aApp);
    setTitle("Registar mesec");

    // Starts empty and gets rows only when onShow sets its query.
    mdlSpisak = new DBTableModel();
    getTable().setModel(mdlSpisak);

    pack();
    SwingUtil.setFocusTo(txtSifra, true);
  }

  @Override
  protected void initComponents() {
    txtSifra=SwingUtil.createSelectAllTextField(35, true, 4);
    txtSifra.setDocument(new NumberDocument(3));
    txtSlobodnaSifra=SwingUtil.createReadOnlyTextField(225);
    txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "MESEC", "SIFRA"));
    
    txtNaziv=SwingUtil.createSelectAllTextField(261, true);
    txtNaziv.addFocusListener(new ProveraUnosaListener(this));
    txtNaziv.setDocument(new StringDocument(40));
    txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));   
    
    txtStatus=SwingUtil.createSelectAllTextField(20, true);
    txtStatus.addFocusListener(new ProveraUnosaListener(this));
    txtStatus.setDocument(new DaNeDocument()); 
    // Status is the last input, so focus moves from it to the first button.
    txtStatus.setNextFocusableComponent(pnlButtons.getComponent(0));
      
  }

  @Override
  protected void layoutComponents(Container aContainer) {
	  JPanel pane;
	  pane = createGridPane(0, 1);
	    
	    JPanel redPanel = createFlowPane();
	    redPanel.add(SwingUtil.createJLabel("Šifra:", 58));
	    redPanel.add(txtSifra);
	    redPanel.add(txtSlobodnaSifra);
	    pane.add(redPanel);

	    redPanel = createFlowPane();
	    redPanel.add(SwingUtil.createJLabel("Naziv:", 58));
	    redPanel.add(txtNaziv);
	    pane.add(redPanel);

	    redPanel = createFlowPane();
	    redPanel.add(SwingUtil.createJLabel("Zaključan:", 58));
	    redPanel.add(txtStatus);
	    pane.add(redPanel);

	    aContainer.add(pane);
	  }

  public void onShow() {
	  ArrayList<Object> params = new ArrayList<Object>();
      params.add(Procedure.sifra_preduzeca);
	  // The list is always built but passed only when the placeholder exists, keeping the
	  // parameter count equal to the number of placeholders.
	  mdlSpisak.setQuery(SQL_LIST,(Opcije.mesecpred?params:null));
	  configureTable();
	 }
  
  protected void configureTable() {
	    // With no columns the named setColumn lookups would have nothing to size, so configuration
	    // is skipped.
	    if (mdlSpisak.getColumnCount() == 0) return;
	    tblSpisak.setModel(mdlSpisak);

	    SwingUtil.setColumn(tblSpisak, "Sifra", 30, 50, 100);
	    SwingUtil.setColumn(tblSpisak, "Naziv", 200, 300, 600);
	    SwingUtil.setColumn(tblSpisak, "Status", 60, 80, 150);

	    super.configureTable();
	  }
	  

  public void saEkrana() {
    // Empty or non-numeric text yields 0, for example "abc" gives 0.
    sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
    naziv = txtNaziv.getText().trim();
    // The boolean comes from the DaNeDocument, not from parsing the text.
    status = ( (DaNeDocument) txtStatus.getDocument()).getValue();
  }

  public void naEkran() {
	  // The code is written only for a found row, so after a failed lookup the typed code stays in
	  // place.
	  if (slogPronadjen) txtSifra.setText(String.valueOf(sifra));
	    txtNaziv.setText(slogPronadjen ? naziv : "");
		txtStatus.setText((slogPronadjen ? (status?"D":"N") : ""));

  }
  /**
   * Checks run in form order (code, name, status) and stop at the control being left. Leaving
   * txtNaziv checks only the code; leaving any other control, such as a button, runs every check.
   */
  public boolean unosIspravanDo(Component aControl) {
	    if (aControl == txtSifra) return true;
	    
	    saEkrana();

	    if (sifra == 0){
	      SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru.");
	      SwingUtil.setFocusTo(txtSifra, true);
	      return false;
	    }
	    if (aControl == txtNaziv) return true;

	    if (naziv.length() == 0) {
	      SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv.");
	      SwingUtil.setFocusTo(txtNaziv, true);
	      return false;
	    }
	    if (aControl == txtStatus) return true;
	    
	    // The raw text is checked because status alone cannot show whether anything was typed.
	    if (txtStatus.getText().length()==0) {
	      JOptionPane.showMessageDialog(this, "Unesite D ili N.", "Neispravan unos", JOptionPane.WARNING_MESSAGE);
	      SwingUtil.setFocusTo(txtStatus, true);
	      return false;
	    }

	    return true;
	  }
  
  public void deletePressed(Component aControl) {
	    // Reloads the row for the current code, so the confirmation shows the stored name and
	    // nothing happens when no row matches.
	    citanje();

	    if (!slogPronadjen) return;
	    boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Mesec \"" + naziv + "\"");
	    if (!potvrda) return;
	    super.deletePressed(aControl);
	  }
  
  public void printPressed(Component aControl) {
	  ArrayList<Object> params = new ArrayList<Object>();
      params.add(Procedure.sifra_preduzeca);
      Map<String, Object> paramsMap = new HashMap<String, Object>();
	    paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
	    StampaDialog sd = new StampaDialog(application.getMainFrame(), "IzvMesec", getTitle());
	    if (!sd.execute()) return;
	    paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
	    // Uses the same optional company binding as the list; the title chosen in the dialog is
	    // passed as izv_naslov.
	    new PokreniReport("IzvMesec", SQL_REPORT, (Opcije.mesecpred?params:null), paramsMap, application, sd.naStampac, sd.stampacOpciono);
	  }
  
  public boolean citanje() {
	    saEkrana();
	    // Conditions are added before readTab runs, with the company condition first when the
	    // option is on.
	    if (Opcije.mesecpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
	    dodajUslov("SIFRA", sifra);
	    CursorTableModel rs = readTab("mesec");
	    slogPronadjen = !rs.isEmpty();
	    naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
	    status =slogPronadjen ? rs.getBoolEunAtCol("STATUS").booleanValue() :false;
	    return slogPronadjen;
	  }

  /**
   * Does not reread the form, so it writes the fields as they were last filled. Status is stored
   * as "D" or "N".
   */
  public boolean upis() {
	    if (Opcije.mesecpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
	    dodajUslov("SIFRA", sifra);
	    dodajUpis("NAZIV", naziv);
	    dodajUpis("STATUS", status?"D":"N");
	    boolean result=insertTab("mesec");
	    return result;
	  }

	  public boolean brisanje() {
		    boolean result=false;
		    if (Opcije.mesecpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		    dodajUslov("SIFRA", sifra);
		    // Looks up the row ID by company and code; with no row the ID becomes 0.
		    CursorTableModel rs = findCol("mesec", "ID");
		    int mesecid=(!rs.isEmpty())? rs.getIntAtCol("ID"):0;
		    // Deletes by ID only when provjera reports no use of the ID in nal, kuf or kif.
		    // Otherwise it warns, returns focus to the code and returns false.
		    if(!provjera("nal", "MESECID", mesecid) && !provjera("kuf", "MESECID", mesecid) && !provjera("kif", "MESECID", mesecid)) {
		    	dodajUslov("ID", mesecid);
		        result=deleteTab("mesec");
		    }
		    else {
		        SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati "+Nazivi.mjesec(false)+" koji postoji u nalogu...!");
		        SwingUtil.setFocusTo(txtSifra, true);
		    }
		    return result;
		  }

  public void posleUspeleAkcije() {
    // Requeries the list, then clears slogPronadjen, so naEkran blanks the name and status but
    // leaves the code.
    mdlSpisak.requery();
    slogPronadjen = false;
    naEkran();
    SwingUtil.setFocusTo(txtSifra, true);
  }

  @Override
  public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
	  // Column 0 is Sifra from SQL_LIST. Edit mode only moves focus to the name; otherwise the
	  // listener helper loads the row for that code.
	  txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
    if (aEditMode)
      SwingUtil.setFocusTo(txtNaziv, true);
    else
      SviPodaciZaSifruListener.odreagujZa(txtNaziv);
  }
}
