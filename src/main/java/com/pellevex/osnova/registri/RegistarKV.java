/*
 * Edits rows of the kv table (a numeric code, a name and a short name) in a form whose list shows
 * every row ordered by code. saEkrana copies the screen text into the fields. citanje, upis and
 * brisanje register the code as a condition, and upis also the names as values, then call readTab,
 * insertTab or deleteTab on "kv". The slogPronadjen flag, set by citanje, decides whether naEkran
 * shows the loaded values or blanks the name fields.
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
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarKV extends RegistarFrame
{
	private static final long serialVersionUID = -4255821557716224068L;

	/**
	 * The aliases must match the names given to setColumn in configureTable, and column 0 must
	 * stay the code, because onItemSelect reads it.
	 */
	public static final String SQL_LIST = "select SIFRA as 'Sifra', NAZIV as 'Naziv', SKRNAZ as 'SkrNaz' from kv order by SIFRA";
	public static final String SQL_REPORT = "select SIFRA, NAZIV, SKRNAZ from kv order by SIFRA";

	// Polja
	private int sifra = 0;
	private String naziv = "";
	private String skrnaz = "";

	// Komponente
	private JTextField txtSifra;
	private JTextField txtSlobodnaSifra;
	private JTextField txtNaziv;
	private JTextField txtSkrNaz;
	private DBTableModel mdlSpisak;

	public RegistarKV(Application aApp)
	{
		super(aApp);
		setTitle("Registar kvalifikacija");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pack();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	// Init/Layout
	protected void initComponents()
	{
		txtSifra = SwingUtil.createSelectAllTextField(35, true, 4);
		txtSifra.setDocument(new NumberDocument(3));
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(225);
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "KV", "SIFRA"));
		txtNaziv = SwingUtil.createSelectAllTextField(261, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(30));
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
		txtSkrNaz = SwingUtil.createSelectAllTextField(35, true);
		txtSkrNaz.addFocusListener(new ProveraUnosaListener(this));
		txtSkrNaz.setDocument(new StringDocument(3));
		txtSkrNaz.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	protected void layoutComponents(Container aContainer)
	{
		JPanel content = createGridPane(0, 1);
		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra:", 50));
		row.add(txtSifra);
		row.add(txtSlobodnaSifra);
		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Naziv:", 50));
		row.add(txtNaziv);
		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Skr.Naz.:", 50));
		row.add(txtSkrNaz);
		content.add(row);
		aContainer.add(content);
	}

	@Override
	public void onShow()
	{
		mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}

	@Override
	protected void configureTable()
	{
		// Until onShow sets the query the model has no columns, so nothing is configured.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		tblSpisak.setModel(mdlSpisak);
		SwingUtil.setColumn(tblSpisak, "Sifra", 40, 60, 150);
		SwingUtil.setColumn(tblSpisak, "Naziv", 200, 350, 600);
		SwingUtil.setColumn(tblSpisak, "SkrNaz", 80, 100, 200);
		super.configureTable();
	}

	public void saEkrana()
	{
		// Text that does not parse, including an empty field, gives 0, which unosIspravanDo
		// rejects as a missing code.
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		naziv = txtNaziv.getText().trim();
		skrnaz = txtSkrNaz.getText().trim();
	}

	public void naEkran()
	{
		// The code text changes only when a record was found; otherwise the typed code stays and
		// the names are blanked.
		if (slogPronadjen)
			txtSifra.setText(String.valueOf(sifra));
		txtNaziv.setText(slogPronadjen ? naziv : "");
		txtSkrNaz.setText(slogPronadjen ? skrnaz : "");
	}

	/**
	 * Checks the fields in screen order up to aControl: nothing for txtSifra, the code for
	 * txtNaziv, and both code and name for any other control. On failure it shows a message,
	 * focuses the bad field and returns false.
	 */
	public boolean unosIspravanDo(Component aControl)
	{
		if (aControl == txtSifra)
			return true;
		saEkrana();
		if (sifra == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this,
					"Šifru opisa je neophodno " + (Opcije.verzija.equalsIgnoreCase("S") ? "uneti." : "unijeti."));
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}
		if (aControl == txtNaziv)
			return true;
		if (naziv.length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this,
					"Naziv opisa je neophodno " + (Opcije.verzija.equalsIgnoreCase("S") ? "uneti." : "unijeti."));
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}
		if (aControl == txtSkrNaz)
			return true;
		return true;
	}

	@Override
	public void deletePressed(Component aControl)
	{
		// Reloads by the code on screen so the prompt shows the stored name; with no matching row
		// nothing happens.
		citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "KV \"" + naziv + "\"");
		if (!potvrda)
			return;
		super.deletePressed(aControl);
	}

	public void printPressed(Component aControl)
	{
		// The report gets the company name, and it gets the title only once the dialog is
		// confirmed; the params list stays empty.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		ArrayList<Object> params = new ArrayList<Object>();
		StampaDialog sd = new StampaDialog(application.getMainFrame(), "registar-kv", getTitle());
		if (sd.execute())
		{
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			new PokreniReport("registar-kv", SQL_REPORT, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
		}
	}

	/**
	 * Keeps the code from the screen but replaces both names with the stored values, or with empty
	 * strings when no row matches.
	 */
	public boolean citanje()
	{
		saEkrana();
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = readTab("kv");
		slogPronadjen = !rs.isEmpty();
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
		skrnaz = slogPronadjen ? rs.getStringAtCol("SKRNAZ") : "";
		return slogPronadjen;
	}

	/**
	 * Uses the fields as they stand and does not read the screen.
	 */
	public boolean upis()
	{
		dodajUslov("SIFRA", sifra);
		dodajUpis("NAZIV", naziv);
		dodajUpis("SKRNAZ", skrnaz);
		boolean result = insertTab("kv");
		return result;
	}

	public boolean brisanje()
	{
		dodajUslov("SIFRA", sifra);
		boolean result = deleteTab("kv");
		return result;
	}

	public void posleUspeleAkcije()
	{
		// With slogPronadjen cleared, naEkran blanks the names and leaves the code text as it is.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode)
	{
		// In edit mode focus moves to the name; otherwise SviPodaciZaSifruListener runs for
		// txtNaziv without moving focus.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode)
			SwingUtil.setFocusTo(txtNaziv, true);
		else
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
	}
}
