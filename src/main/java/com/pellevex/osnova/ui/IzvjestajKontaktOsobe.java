/*
 * Prints the contact-person report, optionally limited to a range of customer codes. saEkrana
 * parses the two code fields into sifra_od and sifra_do, and unosIspravanDo checks them.
 * printPressed then asks StampaDialog for print options and passes PokreniReport a SQL query, its
 * bind values and the named report parameters. A blank or zero upper code applies no range, so
 * every contact person is listed.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.NumberDocument;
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

public class IzvjestajKontaktOsobe extends IzvjestajFrame {

	private static final long serialVersionUID = 6247611319750472914L;

	private JTextField txtSifra_od, txtSifra_do;

	/**
	 * Parsed codes from the two fields; blank or unparseable text becomes 0.
	 */
	private int sifra_od, sifra_do;

	public IzvjestajKontaktOsobe(Application aApp) {
		super(aApp);
		setTitle("Kontakt osobe");

		pack();
	}

	protected void initComponents() {
		txtSifra_od = SwingUtil.createSelectAllTextField(35, true, 4);
		txtSifra_od.addFocusListener(new ProveraUnosaListener(this));
		txtSifra_od.setDocument(new NumberDocument(6));

		txtSifra_do = SwingUtil.createSelectAllTextField(35, true, 4);
		txtSifra_do.addFocusListener(new ProveraUnosaListener(this));
		txtSifra_do.setDocument(new NumberDocument(6));
		
	}

	protected void layoutComponentsEast(Container aContainer) {
	}

	protected void layoutComponentsNorth(Container aContainer) {
		JPanel content = createGridPane(1, 1);

		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra od", 45));
		row.add(txtSifra_od);
		row.add(SwingUtil.createJLabel("do", 45));
		row.add(txtSifra_do);

		content.add(row);

		aContainer.add(content);
	}

	protected void layoutComponentsSouth(Container aContainer) {
		JPanel content = createGridPane(1, 1);

		content.add(createButton(new IzvStampaPodatakaAction(this, "Kontakt osobe", "IzvKontaktOsobe")));

		aContainer.add(content);
	}

	protected void layoutComponentsWest(Container aContainer) {
	}

	public void printPressed(Component aControl, String aName, String aReport) {
		if (!unosIspravanDo(aControl))
			return;

		// Both codes go into the report parameters even when no range is applied, so an empty
		// field reaches the report as 0.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("SIFRA_OD", Integer.valueOf(sifra_od));
		paramsMap.put("SIFRA_DO", Integer.valueOf(sifra_do));

		StampaDialog sd = new StampaDialog(application.getMainFrame(), aReport, aName);
		if (sd.execute()) {
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			
			ArrayList<Object> params = new ArrayList<Object>();
			String sql;
			// Bind values are added only when the WHERE clause below is, keeping the list in step
			// with the two placeholders; e.g. codes 10 and 25 give [10, 25] and select komt.SIFRA
			// from 10 to 25 inclusive.
			if (sifra_do!=0) {
				params.add(sifra_od);
				params.add(sifra_do);
			}
			// The LEFT OUTER JOIN keeps contacts with no matching customer in the unfiltered list,
			// while a range filter drops them because a null komt.SIFRA fails both comparisons.
			sql = new StringBuilder("SELECT kontakt.*, komt.SIFRA KOMITENT,komt.NAZIV KOMT_NAZIV")
					.append(" FROM kontakt_osobe AS kontakt")
					.append(" LEFT OUTER JOIN komt ON kontakt.KOMTID=komt.ID")
					.append((sifra_do!=0?(new StringBuilder(" WHERE komt.SIFRA >= ? AND komt.SIFRA <= ?")).toString():"").toString())
					.append(" ORDER BY kontakt.KOMTID,kontakt.KO_ID").toString();

			new PokreniReport(aReport, sql, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
		}
	}

	public void saEkrana() {
		sifra_od = NumberUtil.strToIntDef(txtSifra_od.getText().trim(), 0);
		sifra_do = NumberUtil.strToIntDef(txtSifra_do.getText().trim(), 0);
	}

	
	/**
	 * Focus events from the two code fields pass at once, so the range is checked only when
	 * another control, such as the print button, calls in.
	 */
	public boolean unosIspravanDo(Component aControl) {

		if (aControl == txtSifra_od)
			return true;
		if (aControl == txtSifra_do)
			return true;
		
		saEkrana();

		// A blank upper code is 0, so any positive lower code fails here; e.g. from 5 with an
		// empty to gives 5 > 0 and a warning, while both empty passes and prints everything.
		if (sifra_od > sifra_do) {
			JOptionPane.showMessageDialog(this, "Početna šifra mora biti manja od završne.", "Neispravan unos!",
					JOptionPane.WARNING_MESSAGE);
			SwingUtil.setFocusTo(txtSifra_od, true);
			return false;
		}

		return true;
	}

}
