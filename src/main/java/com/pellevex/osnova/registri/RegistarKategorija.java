/*
 * Maintains rows of the kategorija table, each a numeric code and a name, with a list of all rows
 * ordered by code. Screen values reach the sifra and naziv fields through saEkrana. citanje, upis
 * and brisanje pass the code as a condition before calling readTab, insertTab or deleteTab on
 * "kategorija". citanje sets slogPronadjen, which naEkran uses to decide whether to show the
 * stored name or clear it.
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

public class RegistarKategorija extends RegistarFrame
{
	private static final long serialVersionUID = -4255821557716224068L;

	/**
	 * The aliases "Sifra" and "Naziv" are the column names configureTable looks up, and
	 * onItemSelect takes the code from column 0.
	 */
	public static final String SQL_LIST = "select SIFRA as 'Sifra', NAZIV as 'Naziv' from kategorija order by SIFRA";
	public static final String SQL_REPORT = "select SIFRA, NAZIV from kategorija order by SIFRA";

	// Polja
	private int sifra = 0;
	private String naziv = "";

	// Komponente
	private JTextField txtSifra;
	private JTextField txtSlobodnaSifra;
	private JTextField txtNaziv;
	private DBTableModel mdlSpisak;

	public RegistarKategorija(Application aApp)
	{
		super(aApp);
		setTitle("Registar kategorija");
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
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(200);
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "KATEGORIJA", "SIFRA"));
		txtNaziv = SwingUtil.createSelectAllTextField(236, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(40));
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
		// Tab from the name, the last input, goes to the first component of the button panel.
		txtNaziv.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	protected void layoutComponents(Container aContainer)
	{
		JPanel content = createGridPane(2, 1);
		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra:", 35));
		row.add(txtSifra);
		row.add(txtSlobodnaSifra);
		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Naziv:", 35));
		row.add(txtNaziv);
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
		// An empty model means onShow has not yet set the query, so there are no columns to size.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		tblSpisak.setModel(mdlSpisak);
		SwingUtil.setColumn(tblSpisak, "Sifra", 50, 80, 150);
		SwingUtil.setColumn(tblSpisak, "Naziv", 85, 650, 800);
		super.configureTable();
	}

	public void saEkrana()
	{
		// For example "7" gives 7, while empty or unparsable text gives 0, the value treated as no
		// code.
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		naziv = txtNaziv.getText().trim();
	}

	public void naEkran()
	{
		// When no record was found, the code the user typed is left as is and only the name is
		// cleared.
		if (slogPronadjen)
			txtSifra.setText(String.valueOf(sifra));
		txtNaziv.setText(slogPronadjen ? naziv : "");
	}

	/**
	 * Validation stops at aControl. Focus on txtSifra needs nothing, txtNaziv needs a nonzero
	 * code, and any other control also needs a non-empty name.
	 */
	public boolean unosIspravanDo(Component aControl)
	{
		if (aControl == txtSifra)
			return true;
		saEkrana();
		if (sifra == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru kategorije.");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}
		if (aControl == txtNaziv)
			return true;
		if (naziv.length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv kategorije.");
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}
		return true;
	}

	@Override
	public void deletePressed(Component aControl)
	{
		// The record is read again from the current code, so deletion asks only about an existing
		// row and names it in the prompt.
		citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Kategoriju \"" + naziv + "\"");
		if (!potvrda)
			return;
		super.deletePressed(aControl);
	}

	public void printPressed(Component aControl)
	{
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		// The params list is passed empty and only the map carries values; the title is added
		// after the dialog returns true.
		ArrayList<Object> params = new ArrayList<Object>();
		StampaDialog sd = new StampaDialog(application.getMainFrame(), "registar-kategorije", getTitle());
		if (sd.execute())
		{
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			new PokreniReport("registar-kategorije", SQL_REPORT, params, paramsMap, application, sd.naStampac,
					sd.stampacOpciono);
		}
	}

	/**
	 * A miss leaves sifra as typed and sets naziv to an empty string.
	 */
	public boolean citanje()
	{
		saEkrana();
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = readTab("kategorija");
		slogPronadjen = !rs.isEmpty();
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
		return slogPronadjen;
	}

	/**
	 * Inserts with the field values already present; the screen is not read here.
	 */
	public boolean upis()
	{
		dodajUslov("SIFRA", sifra);
		dodajUpis("NAZIV", naziv);
		boolean result = insertTab("kategorija");
		return result;
	}

	public boolean brisanje()
	{
		dodajUslov("SIFRA", sifra);
		boolean result = deleteTab("kategorija");
		return result;
	}

	public void posleUspeleAkcije()
	{
		// The list is refreshed first, then the name is cleared and focus returns to the code.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode)
	{
		// Selecting a row copies its code. Edit mode then focuses the name; otherwise the name
		// listener runs at once.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode)
			SwingUtil.setFocusTo(txtNaziv, true);
		else
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
	}
}
