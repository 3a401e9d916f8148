/*
 * A Swing registry screen for place rows in the mesto table, holding code, name, account, percent
 * and amount, built on the same RegistarFrame pattern as the other registries. Form values go
 * through saEkrana into the fields and are checked by unosIspravanDo. citanje, upis and brisanje
 * then act on the row selected by code, and posleUspeleAkcije requeries the list and clears the
 * form. Unlike a company-filtered registry, these queries have no placeholders, and upis rereads
 * and revalidates the form itself before writing. A row may carry a percent or an amount, but not
 * both as non-zero values.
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

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarMesta extends RegistarFrame{
  private static final long serialVersionUID = 1L;
  /**
   * The aliases are what configureTable sizes. ZIRORAC is left out of the list and appears only in
   * the report.
   */
  public static final String SQL_LIST = "select SIFRA as 'Sifra', NAZIV as 'Naziv', PROCENAT as 'Procenat', IZNOS as 'Iznos' from mesto order by SIFRA";
  /**
   * Has no placeholders, which is why printPressed passes an empty parameter list.
   */
  public static final String SQL_REPORT ="select M.SIFRA,M.NAZIV, M.ZIRORAC, M.PROCENAT, M.IZNOS from mesto as M";
  private int sifra = 0;
  private String naziv = "";
  private String zirorac = "";
  private double procenat=0.00;
  private double iznos=0.00;
  
  private DBTableModel mdlSpisak;

  private JTextField txtSlobodnaSifra;
  private JTextField txtSifra;
  private JTextField txtNaziv;
  private JTextField txtZirorac;
  private JTextField txtProcenat;
  private JTextField txtIznos;

  public RegistarMesta(Application aApp) {
    super(aApp);
    setTitle(new StringBuilder("Registar ").append(Nazivi.mjesta(false)).toString());
    // The model is attached to the table only later, in configureTable after onShow has run the
    // query.
    mdlSpisak = new DBTableModel();
    pack();
    SwingUtil.setFocusTo(txtSifra, true);
  }

  @Override
  protected void initComponents() {
    txtSifra = SwingUtil.createSelectAllTextField(50, true);
    txtSifra.setDocument(new NumberDocument(6));
    txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(230);
    txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "MESTO", "SIFRA"));
    
    txtNaziv = SwingUtil.createSelectAllTextField(280, true);
    txtNaziv.addFocusListener(new ProveraUnosaListener(this));
    txtNaziv.setDocument(new StringDocument(30));
    txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));  
    
    txtZirorac= SwingUtil.createSelectAllTextField(280, true);
    txtZirorac.setDocument(new StringDocument(40));
    txtZirorac.addFocusListener(new ProveraUnosaListener(this));
    
    txtProcenat=SwingUtil.createSelectAllTextField(100, true, 4);
    txtProcenat.setDocument(new NumberDocument(4,2));
    txtProcenat.addFocusListener(new ProveraUnosaListener(this));
    txtIznos=SwingUtil.createSelectAllTextField(100, true, 4);
    txtIznos.setDocument(new NumberDocument(10,2));
    txtIznos.addFocusListener(new ProveraUnosaListener(this));
    // Amount is the last input, so focus moves from it to the first button.
    txtIznos.setNextFocusableComponent(pnlButtons.getComponent(0));
  }

  @Override
  protected void layoutComponents(Container aContainer) {
    JPanel pane = createGridPane(0, 1);

    JPanel redPanel = createFlowPane();
    redPanel.add(SwingUtil.createJLabel("Šifra: ", 61));
    redPanel.add(txtSifra);
    redPanel.add(txtSlobodnaSifra);
    pane.add(redPanel);

    redPanel = createFlowPane();
    redPanel.add(SwingUtil.createJLabel("Naziv: ", 61));
    redPanel.add(txtNaziv);
    pane.add(redPanel);
    
    redPanel = createFlowPane();
    redPanel.add(SwingUtil.createJLabel("Ziroracun: ", 61));
    redPanel.add(txtZirorac);
    pane.add(redPanel);
     
    redPanel= createFlowPane();
    redPanel.add(SwingUtil.createJLabel("Procenat: ", 61));
    redPanel.add(txtProcenat);
    redPanel.add(SwingUtil.createJLabel("Iznos: ", 78));
    redPanel.add(txtIznos);
    pane.add(redPanel);

    aContainer.add(pane);
  }

  /**
   * Rereads the form and deletes by code alone, with no check for rows elsewhere that use this
   * place.
   */
  public boolean brisanje() {
    saEkrana();
    dodajUslov("SIFRA", sifra);
    boolean rez = deleteTab("mesto");
    return rez;
  }

  /**
   * Does not reread the row, so it relies on slogPronadjen and naziv as last set by citanje or
   * saEkrana.
   */
  public void deletePressed(Component control) {
    if (!slogPronadjen) return;
    boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Mjesto \"" + naziv + "\"");
    if (!potvrda) return;
    super.deletePressed(control);
  }

  public void onShow() {
    mdlSpisak.setQuery(SQL_LIST);
    configureTable();
  }

  protected void configureTable() {
    // Without columns there is nothing to size, so configuration stops here.
    if (mdlSpisak.getColumnCount() == 0) return;
    getTable().setModel(mdlSpisak);

    SwingUtil.setColumn(tblSpisak, "Naziv",80, 400, 650);
    // Shows the Sifra column under the header "Šifra".
    SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 30, 40, 120);
    SwingUtil.setColumn(tblSpisak, "Procenat", 40, 50, 130);
    SwingUtil.setColumn(tblSpisak, "Iznos", 40, 50, 130);

    super.configureTable();
  }

  public void printPressed(Component control) {
	  Map<String, Object> paramsMap = new HashMap<String, Object>();
	    paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
	    StampaDialog sd = new StampaDialog(application.getMainFrame(), "RegistarMesto", getTitle());
	    if (!sd.execute()) return;
	    paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
	    ArrayList<Object> params = new ArrayList<Object>();
	    // Passes an empty list because SQL_REPORT has no placeholders.
	    new PokreniReport("RegistarMesto",SQL_REPORT,params, 
	        paramsMap, application, sd.naStampac, sd.stampacOpciono);  
  }

  public boolean citanje() {
    saEkrana();
    dodajUslov("SIFRA", sifra);
    CursorTableModel rs = readTab("mesto");
    slogPronadjen = !rs.isEmpty();
    // Every field resets to empty text or 0.0 when no row matches, so stale values never carry
    // over.
    naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
    zirorac = slogPronadjen ? rs.getStringAtCol("ZIRORAC") : "";
    procenat = slogPronadjen ? rs.getDoubleAtCol("PROCENAT") : 0.0;
    iznos=slogPronadjen? rs.getDoubleAtCol("IZNOS") : 0.0;
    return slogPronadjen;
  }

  public void naEkran() {
      // Leaves the code field untouched, so after a clear the user can continue from the same
      // code.
      txtNaziv.setText(slogPronadjen ? naziv : "");
      txtZirorac.setText(slogPronadjen ?  zirorac: "" );
      // Doubles are shown through string concatenation, so a stored 5 appears as "5.0".
      txtProcenat.setText((slogPronadjen ? ""+procenat: ""));
      txtIznos.setText((slogPronadjen ? ""+iznos: ""));
  }

  public void saEkrana() {
    sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
    naziv = txtNaziv.getText().trim();
    // Unparsable text becomes 0.0, which the either/or rule treats as not entered.
    procenat=(
        NumberUtil.strToDoubleDef(txtProcenat.getText().trim(),0.0));
    iznos=NumberUtil.strToDoubleDef(txtIznos.getText().trim(),0.0);    
    zirorac=txtZirorac.getText().trim();
  }

  public boolean upis() {	    
	    saEkrana();
	    // Passing pnlButtons matches none of the field checks, so the whole form is validated; on
	    // failure nothing is written and false is returned.
	    if (!unosIspravanDo(pnlButtons)) return false;
	    dodajUslov("SIFRA", sifra);
	    dodajUpis("NAZIV", naziv);
	    dodajUpis("ZIRORAC", zirorac);
	    dodajUpis("IZNOS", iznos);
	    dodajUpis("PROCENAT", procenat);
	    
	    boolean rez = insertTab("mesto");
	    return rez;
	  }
 
  public void posleUspeleAkcije() {
    mdlSpisak.requery();
    slogPronadjen = false;
    naEkran();
    SwingUtil.setFocusTo(txtSifra, true);
  }

  public void onItemSelect(int row, int column, boolean aEditMode) {
	  txtSifra.setText(mdlSpisak.getValueAt(row, 0).toString());
    if (aEditMode)
      SwingUtil.setFocusTo(txtNaziv, true);
    else
      SviPodaciZaSifruListener.odreagujZa(txtNaziv);
  }

  /**
   * Checks run in form order (code, then name) and stop at the control being left. The
   * percent/amount rule is reached only from controls past the amount field, such as a button or
   * the call in upis.
   */
  public boolean unosIspravanDo(Component aControl) {
    if (aControl == txtSifra) return true;
    
    saEkrana();

    if (sifra == 0){
      // The verb ending depends on Opcije.verzija: "S" gives "uneti.", and any other value gives
      // "unijeti.".
      SwingUtil.prikaziNeispravanUnos(
                      this,
                      "Šifru je neophodno " +
                      (Opcije.verzija.equalsIgnoreCase("S") ?
                       "uneti." : "unijeti."));
      SwingUtil.setFocusTo(txtSifra, true);
      return false;
    }
    if (aControl == txtNaziv) return true;

    if (naziv.length() == 0) {
      SwingUtil.prikaziNeispravanUnos(
                      this,
                      "Naziv je neophodno " +
                      (Opcije.verzija.equalsIgnoreCase("S") ?
                       "uneti." : "unijeti."));
      SwingUtil.setFocusTo(txtNaziv, true);
      return false;
    }
    
    // Leaving the account, percent or amount field skips the percent/amount rule, so a half-filled
    // pair is not flagged while it is still being typed.
    if (aControl == txtZirorac) return true;
    if(aControl ==txtProcenat)return true;
    if(aControl == txtIznos)return true;
    // dozvoljen je samo procenat ili samo iznos
    if(procenat !=0.00 && iznos !=0.00) {
    	SwingUtil.prikaziNeispravanUnos(this, "Unesite procenat ili iznos!");
    	SwingUtil.setFocusTo(txtProcenat, true);
    	return false;
    }
    return true;
  }
}
