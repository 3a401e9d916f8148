/*
 * Builds a frame that prints business units (poslovna), joined to their place and komitent, with
 * an optional code range. Two numeric fields hold the start and end codes. saEkrana parses them,
 * and unosIspravanDo rejects a start greater than the end. printPressed validates the input and
 * opens a StampaDialog, and only after the dialog confirms does it start the report with the range
 * as both SQL parameters and report parameters.
 */
package com.pellevex.osnova.registri;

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

/**
 * Izvještaj o poslovnim jedinicama
 */
public class IzvjestajPoslovna extends IzvjestajFrame {

	private static final long serialVersionUID = 6247611319750472914L;
	
	// komponente na formi
	private JTextField txtSifra_od;
	/**
	 * The text fields hold the range as typed; sifra_od and sifra_do below hold the same range as
	 * parsed by saEkrana.
	 */
	private JTextField txtSifra_do;

	// podaci sa forme
	private int sifra_od;
	private int sifra_do;


	public IzvjestajPoslovna(Application aApp) {
		super(aApp);
		setTitle("Poslovne jedinice");
		pack();
	}

	@Override
	protected void initComponents() {
		
		//početna šifra	
		txtSifra_od = SwingUtil.createSelectAllTextField(35, true, 4);
		// Focus changes go through ProveraUnosaListener, which is given this frame for validation.
		txtSifra_od.addFocusListener(new ProveraUnosaListener(this));
		txtSifra_od.setDocument(new NumberDocument(6));
		
		// završna šifra
		txtSifra_do = SwingUtil.createSelectAllTextField(35, true, 4);
		txtSifra_do.addFocusListener(new ProveraUnosaListener(this));
		txtSifra_do.setDocument(new NumberDocument(6));

	}
	
	@Override
	protected void layoutComponentsEast(Container aContainer) {}
	
	// region / NORTH /
	@Override
	protected void layoutComponentsNorth(Container aContainer) {
		// One row holds both range fields, each preceded by its label.
		JPanel content = createGridPane(1, 1);

		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra od",45));
		row.add(txtSifra_od);
		row.add(SwingUtil.createJLabel("do",45));
		row.add(txtSifra_do);
		content.add(row);
		
		aContainer.add(content);
	}
	// endregion / NORTH /
	
	// region / SOUTH /
	@Override
	protected void layoutComponentsSouth(Container aContainer) {
		
		// The only button starts printing with the title "Poslovne jedinice" and the report key
		// "IzvPoslovna".
		JPanel content = createGridPane(1,1);

		content.add(createButton(new IzvStampaPodatakaAction(this, "Poslovne jedinice", "IzvPoslovna")));
		
		aContainer.add(content);
	}
	// endregion / SOUTH /
	
	@Override
	protected void layoutComponentsWest(Container aContainer) {}	

	@Override
	public void printPressed(Component aControl,String aName, String aReport) {
		if (!unosIspravanDo(aControl)) {
			return;
		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The range is also handed to the report as SIFRA_OD and SIFRA_DO, whether or not the SQL
		// uses it.
		paramsMap.put("SIFRA_OD", sifra_od);
		paramsMap.put("SIFRA_DO", sifra_do);
		
		StampaDialog sd = new StampaDialog(application.getMainFrame(),aReport,aName);
		// Nothing is printed unless the dialog's execute returns true; the title and printer
		// choices are then read from the dialog.
		if (sd.execute()) {
			paramsMap.put("izv_naslov",sd.naslovIzvjestaja());
			ArrayList<Object> params = new ArrayList<Object>();
			// The range applies only when the end code is nonzero. For example, 10 and 20 give
			// params [10, 20].
			if (sifra_do!=0) {
				params.add(sifra_od);
				params.add(sifra_do);
			}
			// The range is compared with komt.SIFRA, so when it is active, units with no matching
			// komitent fall out of the left join result. Rows are ordered by KOMTID, then by unit
			// code.
			String sql = "SELECT poslovna.*, mesto.NAZIV MESTO_NAZ,komt.SIFRA KOMITENT,komt.NAZIV KOMT_NAZIV"+
			" FROM poslovna LEFT OUTER JOIN mesto ON poslovna.MESTO=mesto.SIFRA LEFT OUTER JOIN komt ON poslovna.KOMTID=komt.ID"+
			(sifra_do!=0?" WHERE komt.SIFRA >= ? AND komt.SIFRA <= ?":"")+" ORDER BY poslovna.KOMTID,poslovna.SIFRA";
			new PokreniReport(aReport, sql, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
		} 
	}
		
	public void saEkrana() {
		sifra_od = NumberUtil.strToIntDef(txtSifra_od.getText().trim(), 0);
		sifra_do = NumberUtil.strToIntDef(txtSifra_do.getText().trim(), 0);
	}

	public boolean unosIspravanDo(Component aControl) {
		// Leaving either code field is always accepted; the range is checked only for other
		// controls, such as the print button.
		if (aControl == txtSifra_od) {
			return true;
		}
		if (aControl == txtSifra_do) {
			return true;
		}
		saEkrana();
		// For example, start 5 with a blank end gives 5 > 0 and the warning; two blank fields give
		// 0 and 0, which pass and print everything.
		if (sifra_od>sifra_do) {
			JOptionPane.showMessageDialog(this, "Početna šifra mora biti manja od završne.", "Neispravan unos!", JOptionPane.WARNING_MESSAGE);
			SwingUtil.setFocusTo(txtSifra_od, true);
			return false;
		}		
		return true;
	}
}
