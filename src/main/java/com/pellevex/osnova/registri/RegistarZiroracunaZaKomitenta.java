/*
 * Edits, for one client looked up by code in komt, a pred_racun row keyed by that client's komt ID
 * that holds five 0/1 flags, one per company account shown beside radio buttons 1 to 5. saEkrana
 * reads the code and the radio buttons and resolves the code to komtid, and citanje, upis and
 * deletePressed all start from it, so the row they touch follows whatever code is on screen at
 * that moment. The fields sifrak, komtid, rac1 to rac5 and the inherited slogPronadjen carry state
 * between these steps, and naEkran pushes the flags back to the buttons. The list below the form
 * shows every pred_racun row joined to its client's code and name.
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
import com.pellevex.basetools.ui.SystemOut;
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
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class RegistarZiroracunaZaKomitenta extends RegistarFrame 
{
	private static final long serialVersionUID = -4255821557716224068L;

	/**
	 * The left outer join keeps pred_racun rows whose KOMTID matches no client; those rows show
	 * empty SIFRA and NAZIV.
	 */
	public static final String SQL_LIST =
		"select K.SIFRA as SIFRA,K.NAZIV,PR.ZIRORACUN1,PR.ZIRORACUN2,PR.ZIRORACUN3,PR.ZIRORACUN4,PR.ZIRORACUN5 from pred_racun AS PR " +
		" left outer join komt AS K on PR.KOMTID=K.ID order by K.SIFRA";

	/**
	 * Same text as SQL_LIST and with no placeholders, so printPressed passes an empty parameter
	 * list.
	 */
	public static final String SQL_REPORT =
		"select K.SIFRA as SIFRA,K.NAZIV,PR.ZIRORACUN1,PR.ZIRORACUN2,PR.ZIRORACUN3,PR.ZIRORACUN4,PR.ZIRORACUN5 from pred_racun AS PR " +
		" left outer join komt AS K on PR.KOMTID=K.ID order by K.SIFRA";

	private int sifrak=0;
	/**
	 * ID of the komt row for sifrak, or 0 when none is found; it is the key for every pred_racun
	 * read, write and delete in this form.
	 */
	private int komtid=0;
	private JTextField txtSifrak;
    private JTextField txtKomtNatpis;

	/**
	 * Flag values taken from the radio buttons or from the ZIRORACUN columns; citanje resets all
	 * five to false when the client has no row.
	 */
	private boolean rac1=false;
	private boolean rac2=false;
	private boolean rac3=false;
	private boolean rac4=false;
	private boolean rac5=false;

	private JRadioButton checkRac1;
	private JRadioButton checkRac2;
	private JRadioButton checkRac3;
	private JRadioButton checkRac4;
	private JRadioButton checkRac5;

	private JTextField txtRac1;
	private JTextField txtRac2;
	private JTextField txtRac3;
	private JTextField txtRac4;
	private JTextField txtRac5;
	
	/**
	 * One-character field placed after the code field; it carries a ProveraUnosaListener and a
	 * SviPodaciZaSifruListener, so focus events on it reach both for the code just entered.
	 */
	private JTextField  txtRadiFokusa;
	
	private DBTableModel mdlSpisak;

	public RegistarZiroracunaZaKomitenta(Application aApp)
	{
		super(aApp);
		this.setTitle("Unos žiroračuna za komitente");
		mdlSpisak = new DBTableModel();
		this.getTable().setModel(mdlSpisak);

		pack();
		SwingUtil.setFocusTo(txtSifrak, true);
	}
	/**
	 * Opens the form with the given client code already typed; when postojeciKomitent is true,
	 * focus then moves on to txtRadiFokusa so its focus listeners handle the preset code.
	 */
	public RegistarZiroracunaZaKomitenta(Application aApp, int sifraKomitenta, boolean postojeciKomitent)
	{
		super(aApp);
		this.setTitle("Unos žiroračuna za komitente");
		mdlSpisak = new DBTableModel();
		this.getTable().setModel(mdlSpisak);

		pack();
		SwingUtil.setFocusTo(txtSifrak, true);
		txtSifrak.setText(""+sifraKomitenta);
		if (postojeciKomitent)
			SwingUtil.setFocusTo(txtRadiFokusa, true);
	}
	protected void initComponents() 
	{
		txtSifrak = SwingUtil.createSelectAllTextField(59, true, 4);
		txtSifrak.setDocument(new NumberDocument(11));
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));
		
        txtKomtNatpis = SwingUtil.createReadOnlyTextField(311);
        txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtKomtNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));
		
		txtRadiFokusa = SwingUtil.createSelectAllTextField(5, true, 4);
		txtRadiFokusa.setDocument(new StringDocument(1,true));
		txtRadiFokusa.addFocusListener(new ProveraUnosaListener(this));
		txtRadiFokusa.addFocusListener(new SviPodaciZaSifruListener(this));

		checkRac1 = SwingUtil.createJRadioButton("1",true);
		checkRac2 = SwingUtil.createJRadioButton("2",false);
		checkRac3 = SwingUtil.createJRadioButton("3",false);
		checkRac4 = SwingUtil.createJRadioButton("4",false);
		checkRac5 = SwingUtil.createJRadioButton("5",false);

		txtRac1 = SwingUtil.createReadOnlyTextField(400);
		txtRac2 = SwingUtil.createReadOnlyTextField(400);
		txtRac3 = SwingUtil.createReadOnlyTextField(400);
		txtRac4 = SwingUtil.createReadOnlyTextField(400);
		txtRac5 = SwingUtil.createReadOnlyTextField(400);
		
		// Tabbing out of the last account field goes straight to the first component of
		// pnlButtons.
		txtRac5.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	@Override
	protected void layoutComponents(Container aContainer) 
	{
		JPanel content = createGridPane(0, 1);
		JPanel row;

		row = createFlowPane();
		ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
		rBtns.add(checkRac1);
		rBtns.add(checkRac2);
		rBtns.add(checkRac3);
		rBtns.add(checkRac4);
		rBtns.add(checkRac5);

		row.add(SwingUtil.createRadioGroupPane(rBtns, 1, 5));

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Komitent: ", 40));
		row.add(txtSifrak);
		row.add(txtKomtNatpis);
		
		row.add(txtRadiFokusa);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("", 40));
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Žiroračuni: "));
		content.add(row);

		row = createFlowPane();
		row.add(checkRac1);
		row.add(txtRac1);
		content.add(row);

		row = createFlowPane();
		row.add(checkRac2);
		row.add(txtRac2);
		content.add(row);

		row = createFlowPane();
		row.add(checkRac3);
		row.add(txtRac3);
		content.add(row);

		row = createFlowPane();
		row.add(checkRac4);
		row.add(txtRac4);
		content.add(row);

		row = createFlowPane();
		row.add(checkRac5);
		row.add(txtRac5);
		content.add(row);

		aContainer.add(content);
	}

	@Override
	public void onShow() 
	{
		// The five account texts come from the company settings in Procedure and are refreshed on
		// every show; they are read-only, so only the radio button beside each one is edited.
		txtRac1.setText(Procedure.zirorac_preduzeca);
		txtRac2.setText(Procedure.zirorackm_preduzeca);
		txtRac3.setText(Procedure.ziroracdm_preduzeca);
		txtRac4.setText(Procedure.zirorac3_preduzeca);
		txtRac5.setText(Procedure.zirorac4_preduzeca);
		// citanje reads the screen and the pred_racun row before naEkran copies the flags back to
		// the buttons; in the other order the buttons would show stale flags.
		citanje();
		naEkran();

		// The query must run before configureTable, which does nothing while the model has no
		// columns.
		mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}

	@Override
	protected void configureTable()
	{
		// Until setQuery has run, the model has no columns to set up, so nothing is done.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		
		tblSpisak.setModel(mdlSpisak);

		SwingUtil.setColumn(tblSpisak, "SIFRA", "Šifra", 50, 70, 90);
		SwingUtil.setColumn(tblSpisak, "NAZIV", "Naziv komitenta", 100, 350, 500);
		SwingUtil.setColumn(tblSpisak, "ZIRORACUN1", "Žiroračun1", 60, 120, 150);
		SwingUtil.setColumn(tblSpisak, "ZIRORACUN2", "Žiroračun2", 60, 120, 150);
		SwingUtil.setColumn(tblSpisak, "ZIRORACUN3", "Žiroračun3", 60, 120, 150);
		SwingUtil.setColumn(tblSpisak, "ZIRORACUN4", "Žiroračun4", 60, 120, 150);
		SwingUtil.setColumn(tblSpisak, "ZIRORACUN5", "Žiroračun5", 60, 120, 150);
		super.configureTable();
	}

	@Override
	public void saEkrana() 
	{
		// Empty or non-numeric input becomes 0, which unosIspravanDo rejects.
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(),0);
		rac1 = checkRac1.isSelected();
		rac2 = checkRac2.isSelected();
		rac3 = checkRac3.isSelected();
		rac4 = checkRac4.isSelected();
		rac5 = checkRac5.isSelected();

		// When Opcije.komtpred is set, the client must also belong to the current company; with it
		// off, the lookup is by code alone.
		if(Opcije.komtpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifrak);
		CursorTableModel rs = readTab("komt");
		komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
	}

	@Override
	public void naEkran() 
	{
		// The code field is rewritten only when a row was found; otherwise the typed code stays
		// and just the buttons are set from the flags.
		if(slogPronadjen)
		{
			txtSifrak.setText(String.valueOf(sifrak));
		}
		checkRac1.setSelected(rac1);
		checkRac2.setSelected(rac2);
		checkRac3.setSelected(rac3);
		checkRac4.setSelected(rac4);
		checkRac5.setSelected(rac5);
	}

	@Override
	public boolean unosIspravanDo(Component aControl) 
	{
		// Leaving the code field is never blocked, so a wrong code is only reported when focus
		// reaches another control.
		if (aControl == txtSifrak) return true;

		saEkrana();
		// Example: an empty code field gives sifrak 0 and this message; code 17 with no komt row
		// passes here and fails the komtid check below.
		if (sifrak==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru komitenta.");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}
		
		if(Opcije.komtpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifrak);
		CursorTableModel rs = readTab("komt");
		
		komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		if (komtid == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Ne postoji komitent pod tom šifrom!");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}
		return true;
	}

	@Override
	public void deletePressed(Component aControl) 
	{
		// citanje refreshes komtid from the current code, which brisanje relies on, since brisanje
		// does not read the screen itself.
		citanje();
		if (!slogPronadjen) return;

		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Komitent \""+sifrak+"\"");
		if (!potvrda) return;

		super.deletePressed(aControl);
	}

	public void printPressed(Component aControl) 
	{
		ArrayList<Object> params = new ArrayList<Object>();

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		
		StampaDialog sd = new StampaDialog(application.getMainFrame(), "RegistarZiroracunaZaKomitenta", this.getTitle());
		// The report runs only when the dialog is confirmed, and its title comes from the dialog.
		if (sd.execute())
		{
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());

			new PokreniReport("RegistarZiroracunaZaKomitenta", SQL_REPORT, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
		}
	}

/**
 * Selecting a list row does not load it into the form.
 */
@Override
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) 
	{
	}

	@Override
	public boolean citanje() 
	{
		saEkrana();

		dodajUslov("KOMTID", komtid);
		CursorTableModel rs = readTab("pred_racun");
		slogPronadjen = !rs.isEmpty();
		// Each flag is read from its column as a boolean; with no row all five fall back to false,
		// so naEkran clears the buttons.
		rac1 = slogPronadjen ? rs.getBoolIntAtCol("ZIRORACUN1") : false;
		rac2=  slogPronadjen ? rs.getBoolIntAtCol("ZIRORACUN2") : false; 
		rac3=  slogPronadjen ? rs.getBoolIntAtCol("ZIRORACUN3") : false; 
		rac4=  slogPronadjen ? rs.getBoolIntAtCol("ZIRORACUN4") : false; 
		rac5=  slogPronadjen ? rs.getBoolIntAtCol("ZIRORACUN5") : false;
		SystemOut.println("*****citanje**slogPronadjen***"+slogPronadjen);

		return slogPronadjen;
	}

	@Override
	public boolean upis() 
	{
		// saEkrana supplies both komtid and the current button states, so the row written matches
		// what is on screen.
		saEkrana();
		boolean result=false;

		// KOMTID goes in as a condition and the flags as written values, each stored as 1 or 0.
		dodajUslov("KOMTID", komtid);
		dodajUpis("ZIRORACUN1", rac1 ? 1 : 0);
		dodajUpis("ZIRORACUN2", rac2 ? 1 : 0);
		dodajUpis("ZIRORACUN3", rac3 ? 1 : 0);
		dodajUpis("ZIRORACUN4", rac4 ? 1 : 0);
		dodajUpis("ZIRORACUN5", rac5 ? 1 : 0);
		result = insertTab("pred_racun");

		return result;
	}

	@Override
	public boolean brisanje() 
	{
		// Uses komtid as left by the last saEkrana call, normally the one inside the citanje done
		// in deletePressed.
		dodajUslov("KOMTID", komtid);
		boolean result = deleteTab("pred_racun");
		return result;
	}

	@Override
	public void posleUspeleAkcije() 
	{
		// After an insert or delete the list is requeried and slogPronadjen is cleared, so naEkran
		// leaves the code field as typed while the buttons keep the last flags.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(this.txtSifrak, true);
	}
}
