/*
 * Keeps account numbers for clients in table zr, one row per account, each tied to a client's komt
 * ID and to the current company code. saEkrana reads the client code and the account text and
 * resolves the code to komtid; upis inserts a zr row for that account, and brisanje deletes by
 * company and account text. The list below shows the company's accounts with client code and name,
 * narrowed to one client when a code is entered, and onShow rebuilds that query on each call.
 * Clicking a list row copies its code, name and account into the form.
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

public class RegistarZiroracunaZaKomitentaIzvodi extends RegistarFrame 
{
	private static final long serialVersionUID = -4255821557716224068L;
	private int sifrak = 0;
	private int komtid = 0;
	/**
	 * Trimmed text of the account field; it is both the value upis stores and the key brisanje
	 * deletes by.
	 */
	private String ziroRacun1= "";
	private JTextField txtSifrak;
	private JTextField txtKomtNatpis;
	private JTextField txtZiroRac1;
	private DBTableModel mdlSpisak;

	/**
	 * With postojeciKomitent true, the code is preset and onShow is called at once so the list
	 * shows only that client's accounts before focus moves to the account field; with false, the
	 * code passed in is not used.
	 */
	public RegistarZiroracunaZaKomitentaIzvodi(Application aApp, int sifraKomitenta, boolean postojeciKomitent)
	{
		super(aApp);
		this.setTitle("Unos žiroračuna za komitente - izvodi");
		mdlSpisak = new DBTableModel();
		this.getTable().setModel(mdlSpisak);

		pack();
		SwingUtil.setFocusTo(txtSifrak, true);
		if(postojeciKomitent)
		{
			txtSifrak.setText(""+sifraKomitenta);
			onShow();
			SwingUtil.setFocusTo(txtZiroRac1, true);
		}
	}
	protected void initComponents() 
	{
		txtSifrak = SwingUtil.createSelectAllTextField(59, true, 4);
		txtSifrak.setDocument(new NumberDocument(11));
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));
		
        txtKomtNatpis = SwingUtil.createReadOnlyTextField(311);
        txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtKomtNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));
		
        txtZiroRac1 = SwingUtil.createSelectAllTextField(370, true, 2);
        txtZiroRac1.setDocument(new StringDocument(70,true));
        txtZiroRac1.addFocusListener(new ProveraUnosaListener(this));
        txtZiroRac1.addFocusListener(new SviPodaciZaSifruListener(this));
        // Tab from the account field goes directly to the first component of pnlButtons.
        txtZiroRac1.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	@Override
	protected void layoutComponents(Container aContainer) 
	{
		JPanel content = createGridPane(0, 1);
		JPanel row;

		row = createFlowPane();
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Komitent:", 80));
		row.add(txtSifrak);
		row.add(txtKomtNatpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Žiroračun:", 80));
		row.add(txtZiroRac1);
		content.add(row);
		
		aContainer.add(content);
	}

	@Override
	public void onShow() 
	{
		// Reads the screen first so that sifrak, which chooses the list filter below, reflects the
		// code now typed.
		saEkrana();
		citanje();
		naEkran();
		ArrayList<Object> params1 = new ArrayList<Object>();
		params1.add(Procedure.sifra_preduzeca);
		// Parameters are added in placeholder order: the company code always, the client code only
		// when nonzero. Example: sifrak 0 gives one parameter and no client filter; sifrak 42
		// gives two and adds K.SIFRA = ?.
		if(sifrak!=0)
			params1.add(new Integer(sifrak));
		
		// Built on each call because the WHERE clause depends on sifrak.
		final String SQL_LIST =
			"select K.SIFRA as SIFRA, K.NAZIV, ZR.ZIRORAC from zr AS ZR " +
			" left outer join komt AS K on ZR.KOMTID = K.ID " +
			"WHERE ZR.SIFRAP=? "+ (sifrak!=0 ? " AND K.SIFRA = ? ":"") +
			" order by K.SIFRA";
		
		mdlSpisak.setQuery(SQL_LIST, params1);
		configureTable();
	}

	@Override
	protected void configureTable()
	{
		if (mdlSpisak.getColumnCount() == 0)
			return;
		
		tblSpisak.setModel(mdlSpisak);

		SwingUtil.setColumn(tblSpisak, "SIFRA", "Šifra", 50, 70, 90);
		SwingUtil.setColumn(tblSpisak, "NAZIV", "Naziv komitenta", 100, 350, 500);
		SwingUtil.setColumn(tblSpisak, "ZIRORAC", "Žiroračun", 60, 120, 150);
		super.configureTable();
	}

	@Override
	public void saEkrana() 
	{
		// An empty or non-numeric code becomes 0.
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(),0);
		ziroRacun1 = txtZiroRac1.getText().trim();

		// With Opcije.komtpred set, the client is looked up within the current company only.
		if(Opcije.komtpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifrak);
		CursorTableModel rs = readTab("komt");
		komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
	}

	@Override
	public void naEkran() 
	{
		// Only the code field is written back; the account field keeps whatever was typed or
		// picked from the list.
		if(slogPronadjen)
		{
			txtSifrak.setText(String.valueOf(sifrak));
		}
	}

	@Override
	public boolean unosIspravanDo(Component aControl) 
	{
		// Leaving the code field is never blocked; the code is checked when focus reaches another
		// control.
		if (aControl == txtSifrak) return true;

		saEkrana();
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
		
		// For the account field itself only a valid client is needed: the list is refiltered for
		// that client, and an empty account is still accepted here.
		if(aControl == txtZiroRac1)
		{
			onShow();
			return true;
		}
		
		// Every other control, such as a button, also requires account text.
		if(txtZiroRac1.getText().length()==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite žiroračun komitenta.");
			SwingUtil.setFocusTo(txtZiroRac1, true);
			return false;
		}
			
		return true;
	}

	@Override
	public void deletePressed(Component aControl) 
	{
		// citanje refreshes ziroRacun1 and komtid from the screen; deletion is offered only when
		// the client has at least one zr row, and the row removed is the one matching the typed
		// account.
		citanje();
		if (!slogPronadjen) return;

		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Žiroračun \""+ziroRacun1+"\"");
		if (!potvrda) return;

		super.deletePressed(aControl);
	}

	public void printPressed(Component aControl) 
	{
		ArrayList<Object> params = new ArrayList<Object>();
		// Same parameter order and client-filter rule as the list query in onShow, so the report
		// shows what the list shows.
		params.add(Procedure.sifra_preduzeca);
		if(sifrak!=0)
			params.add(new Integer(sifrak));
		
		final String SQL_REPORT =
			"select K.SIFRA as SIFRA, K.NAZIV, ZR.ZIRORAC from zr AS ZR " +
			" left outer join komt AS K on ZR.KOMTID = K.ID " +
			"WHERE ZR.SIFRAP=? "+ (sifrak!=0 ? " AND K.SIFRA = ? ":"") +
			" order by K.SIFRA";
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		
		StampaDialog sd = new StampaDialog(application.getMainFrame(), "ZiroracuniZaKomitenta", this.getTitle());
		if (sd.execute())
		{
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());

			new PokreniReport("ZiroracuniZaKomitenta", SQL_REPORT, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
		}
	}

	@Override
	public boolean citanje() 
	{
		saEkrana();

		// Only tells whether the client has any zr row; no column is read back, so the account
		// field is not filled from the table.
		dodajUslov("KOMTID", komtid);
		CursorTableModel rs = readTab("zr");
		slogPronadjen = !rs.isEmpty();
		return slogPronadjen;
	}

	@Override
	public boolean upis() 
	{
		saEkrana();
		boolean result=false;

		// Company and account text go in as conditions, with KOMTID as the written value.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("ZIRORAC", ziroRacun1);
		dodajUpis("KOMTID", komtid);
		result = insertTab("zr");

		return result;
	}

	@Override
	public boolean brisanje() 
	{
		// Deletes by company and account text, not by client, using ziroRacun1 as last read by
		// saEkrana.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("ZIRORAC", ziroRacun1);
		boolean result = deleteTab("zr");
		return result;
	}

	@Override
	public void posleUspeleAkcije() 
	{
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(this.txtSifrak, true);
	}
	@Override
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) 
	{
		// A null first column means the zr row joined to no client, and such rows are not copied;
		// otherwise columns 0, 1 and 2 are code, name and account, as in the list query.
		if(mdlSpisak.getValueAt(aRow, 0)!=null)
		{
			txtSifrak.setText(mdlSpisak.getValueAt(aRow, 0).toString());
			txtKomtNatpis.setText(mdlSpisak.getValueAt(aRow, 1).toString());
			txtZiroRac1.setText(mdlSpisak.getValueAt(aRow, 2).toString());
		}
	}
}
