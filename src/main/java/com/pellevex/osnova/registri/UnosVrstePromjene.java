/*
 * Maintains the change types in table vrsta, keyed by the two-character code VRSTA, with a name,
 * an integer coefficient, side, link, a D/N ban flag and a second name. Values move through the
 * fields in this order: the form into the fields with saEkrana, the database into the fields with
 * citanje, and the fields back to the form with naEkran. upis and deleteTab write the fields keyed
 * by VRSTA alone. After each successful action posleUspeleAkcije requeries the list and clears the
 * form. Printing asks StampaDialog for options and runs report IzvVrsta on SQL_REPORT with the
 * company name and the chosen title.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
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

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Tabela i ekran za UnosVrstePromjene
 */
public class UnosVrstePromjene extends RegistarFrame
{
	/**
	 * Generated serial UID
	 */
	private static final long serialVersionUID = -4255821557716224068L;
	/**
	 * SQL_LIST aliases the columns, so configureTable must address them as Sifra, Naziv and so on;
	 * SQL_REPORT keeps the raw column names for the report.
	 */
	public static final String SQL_LIST = "select VRSTA as 'Sifra', NAZIV as 'Naziv', KOEF as 'Koeficijent',STRANA as 'Strana', VEZA as 'Veza', ZABRANA as 'Zabrana', NAZIV1 as 'Naziv1'  from vrsta order by VRSTA";
	public static final String SQL_REPORT = "select VRSTA, NAZIV, KOEF, STRANA, VEZA, ZABRANA, NAZIV1 from vrsta order by vrsta";

	private DBTableModel mdlSpisak;
  private String vrsta = "";
  private String naziv = "";
  private int koef = 0;
  private String strana = "";
  private String veza = "";
  /**
   * Kept as a Boolean in memory and stored as "D" or "N".
   */
  private Boolean zabrana = false;
  private String naziv1 = "";

  private JTextField txtVrsta;
  private JTextField txtNaziv;
  private JTextField txtKoef;
  private JTextField txtStrana;
  private JTextField txtVeza;
  private JTextField txtZabrana;
  private JTextField txtNaziv1;

  public UnosVrstePromjene(Application aApp)
  {
    super(aApp);
    setTitle("Unos vrste "+Nazivi.promjene(false));

    mdlSpisak = new DBTableModel();
    this.getTable().setModel(mdlSpisak);

    pack();
  }

  protected void initComponents()
  {
  	// StringDocument(2) sizes the key field to the two-character code.
  	txtVrsta = SwingUtil.createSelectAllTextField(35, true);
  	txtVrsta.addFocusListener(new ProveraUnosaListener(this));
  	txtVrsta.setDocument(new StringDocument(2));

  	txtNaziv = SwingUtil.createSelectAllTextField(275, true);
  	txtNaziv.addFocusListener(new ProveraUnosaListener(this));
  	txtNaziv.setDocument(new StringDocument(80));
  	txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

  	// txtKoef, txtStrana and txtVeza get no ProveraUnosaListener, and unosIspravanDo accepts them
  	// without checks.
  	txtKoef = SwingUtil.createSelectAllTextField(35, true);
  	txtKoef.setDocument(new NumberDocument(11));

  	txtStrana = SwingUtil.createSelectAllTextField(35, true);
  	txtStrana.setDocument(new StringDocument(1));

  	txtVeza = SwingUtil.createSelectAllTextField(35, true);
  	txtVeza.setDocument(new StringDocument(2));

  	txtZabrana = SwingUtil.createSelectAllTextField(35, true);
  	txtZabrana.addFocusListener(new ProveraUnosaListener(this));
  	// saEkrana reads this field through DaNeDocument.getValue rather than its text.
  	txtZabrana.setDocument(new DaNeDocument());

  	txtNaziv1 = SwingUtil.createSelectAllTextField(275, true);
  	txtNaziv1.addFocusListener(new ProveraUnosaListener(this));
  	txtNaziv1.setDocument(new StringDocument(80));
  	txtNaziv1.setNextFocusableComponent(pnlButtons.getComponent(0));
  }

  protected void layoutComponents(Container aContainer)
  {
  	JPanel pnl;
  	JPanel content = createGridPane(0, 1);
    pnl = createFlowPane();
    pnl = createFlowPane();
    pnl.add(SwingUtil.createJLabel("Šifra:", 67));
    pnl.add(txtVrsta);
    content.add(pnl);

    pnl = createFlowPane();
    pnl.add(SwingUtil.createJLabel("Naziv:", 67));
    pnl.add(txtNaziv);
    content.add(pnl);

    // Koeficijent, Strana, Veza and Zabrana share one row.
    pnl = createFlowPane();
    pnl.add(SwingUtil.createJLabel("Koeficijent:", 67));
    pnl.add(txtKoef);
    pnl.add(SwingUtil.createJLabel("Strana:", 42));
    pnl.add(txtStrana);
    pnl.add(SwingUtil.createJLabel("Veza:", 33));
    pnl.add(txtVeza);
    pnl.add(SwingUtil.createJLabel("Zabrana:", 54));
    pnl.add(txtZabrana);
    content.add(pnl);

    pnl = createFlowPane();
    pnl.add(SwingUtil.createJLabel("Naziv1:", 67));
    pnl.add(txtNaziv1);
    content.add(pnl);

    aContainer.add(content);
  }

  public boolean brisanje()
  {
    dodajUslov("VRSTA", vrsta );
    boolean result = deleteTab("vrsta");
    return result;
  }

	@Override
	protected void configureTable()
	{
		if (mdlSpisak.getColumnCount() == 0)
			return;
		// The names here are the SQL_LIST aliases; "Sifra" is given the extra name "Šifra".
		SwingUtil.setColumn(tblSpisak, "Naziv", 200, 250, 820);
		SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 40, 60, 150);
		SwingUtil.setColumn(tblSpisak, "Koeficijent", 50, 70, 160);         
		SwingUtil.setColumn(tblSpisak, "Strana", 50, 70, 160);              
		SwingUtil.setColumn(tblSpisak, "Veza", 50, 70, 160);                
		SwingUtil.setColumn(tblSpisak, "Zabrana", 50, 70, 160);             
		SwingUtil.setColumn(tblSpisak, "Naziv1", 50, 70, 160);    
		super.configureTable();
	}

  public boolean citanje()
  {
    saEkrana();
    dodajUslov("VRSTA", vrsta);
    CursorTableModel rs = readTab("vrsta");
    slogPronadjen = !rs.isEmpty();
    // vrsta is also overwritten, and becomes "" when nothing is found; naEkran then leaves
    // txtVrsta as typed.
    vrsta = slogPronadjen ? rs.getStringAtCol("VRSTA") : "";
    naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
    koef = slogPronadjen ? rs.getIntAtCol("KOEF") : 0;
    strana = slogPronadjen ? rs.getStringAtCol("STRANA") : "";
    veza = slogPronadjen ? rs.getStringAtCol("VEZA") : "";
    zabrana = slogPronadjen ? rs.getBoolEunAtCol("ZABRANA") : false;
    naziv1 = slogPronadjen ? rs.getStringAtCol("NAZIV1") : "";
    return slogPronadjen;
  }

	public void printPressed(Component aControl)
	{
		// The report query has no placeholders, so params stays empty; the map carries
		// naziv_preduzeca and, once the dialog is confirmed, izv_naslov.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		ArrayList<Object> params = new ArrayList<Object>();
		StampaDialog sd = new StampaDialog(application.getMainFrame(), "IzvVrsta", "Vrste " + Nazivi.promjene(false));
		// The report runs only when the dialog returns true, using its printer choice and
		// optional-printer flag.
		if (sd.execute())
		{
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			new PokreniReport("IzvVrsta", UnosVrstePromjene.SQL_REPORT, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
		}
	}

  public void naEkran()
  {
    if (slogPronadjen) txtVrsta.setText(vrsta + "");
    // This only writes the Opcije.komtpred value to SystemOut and does not change the form.
    SystemOut.println("OPCIJE: KOMTPRED "+Opcije.komtpred);
    txtNaziv.setText(slogPronadjen ? naziv : "" );
    txtKoef.setText(slogPronadjen ? koef + "" : "" );
    txtStrana.setText(slogPronadjen ? strana : "" );
    txtVeza.setText(slogPronadjen ? veza : "" );
    // Found and true gives "D", found and false gives "N", and not found gives "".
    txtZabrana.setText(slogPronadjen ? zabrana ? "D" : "N" : "" );
    txtNaziv1.setText(slogPronadjen ? naziv1 : "" );
  }

  public void saEkrana()
  {
    vrsta = txtVrsta.getText().trim();
    naziv = txtNaziv.getText().trim();
    // Non-numeric or empty text gives 0; the coefficient itself is never rejected.
    koef = NumberUtil.strToIntDef(txtKoef.getText().trim(), 0);
    strana = txtStrana.getText().trim();
    veza = txtVeza.getText().trim();
    zabrana = ((DaNeDocument) txtZabrana.getDocument()).getValue();
    naziv1 = txtNaziv1.getText().trim();
  }

  public boolean upis()
  {
    dodajUslov("VRSTA", vrsta);
    dodajUpis("NAZIV", naziv );
    dodajUpis("KOEF", koef );
    dodajUpis("STRANA", strana );
    dodajUpis("VEZA", veza );
    // The Boolean flag goes back to the table as "D" or "N".
    dodajUpis("ZABRANA", zabrana ? "D" : "N" );
    dodajUpis("NAZIV1", naziv1 );
    boolean result = insertTab("vrsta");
    return result;
  }

  public boolean unosIspravanDo(Component aControl)
  {
    // Returns before saEkrana, so leaving the code field validates nothing.
    if (aControl == txtVrsta) return true;
    saEkrana();
                if (vrsta.length()==0)
                {
                   SwingUtil.prikaziNeispravanUnos(this,"Unesite šifru.");
                   SwingUtil.setFocusTo(txtVrsta, true);
                   return false;
                }
    if (aControl == txtNaziv) return true;
                if (naziv.length()==0)
                {
                   SwingUtil.prikaziNeispravanUnos(this,"Unesite naziv.");
                   SwingUtil.setFocusTo(txtNaziv, true);
                   return false;
                }
    if (aControl == txtKoef) return true;
    if (aControl == txtStrana) return true;
    if (aControl == txtVeza) return true;
    if (aControl == txtZabrana) return true;
                // Zabrana is checked on the field's raw text, so only an empty field triggers the
                // message.
                if (txtZabrana.getText().length()==0)
                {
                   SwingUtil.prikaziNeispravanUnos(this,"Unesite D ili N.");
                   SwingUtil.setFocusTo(txtZabrana, true);
                // When aControl is txtNaziv1 and Zabrana is empty, the message is shown and focus
                // moves, but true is returned.
                if (aControl == txtNaziv1) return true;
                   return false;
                }
    return true;
  }
	
	@Override
	public void onShow()
	{
		// The list has no parameters and shows every row of vrsta.
		mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}
	
	@Override
	public void deletePressed(Component aControl)
	{
		// Reloads the row so nothing is deleted for an unknown code, and the prompt names the
		// stored code.
		citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Vrsta \"" + vrsta + "\"");
		if (!potvrda)
			return;
		super.deletePressed(aControl);
	}
	
	public void posleUspeleAkcije()
	{
		// Clearing slogPronadjen makes naEkran empty every field but the code, then focus returns
		// to the code.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtVrsta, true);
	}
}
