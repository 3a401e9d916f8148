/*
 * Print-settings action for the report grid frame. It checks that a report and a grid are
 * selected, opens StampaDialog to collect the title and printer choices, and stores the chosen
 * title in the frame's parameter map. It then either prints the prepared report directly or starts
 * a new report run. Each of the three normal exits returns focus to the optional text field. The
 * frame's pom_kartica, report, naslov, komtZaStampu and paramsMap fields are read directly, so
 * they must be filled before the button is pressed.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.commands.PuniStampajReport;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.Nazivi;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextField;

/**
 * Akcija aktivirana klikom na dugme 'stampaj' nalazi se u klasi IzvjestajMrezaFrame
 * Otvara se nova forma pomocu koje se vrsi podesavanje postavki za stampanje
 * 
 */
public class StampacAction extends AbstractAction {
	private static final long serialVersionUID = 8815780596527184356L;

	private IzvjestajMrezaFrame frame = null;
	private JTextField txtPoljeZaFokus;

	public StampacAction(IzvjestajMrezaFrame aFrame, String aName, JTextField aTxtPoljeZaFokus) {
		frame = aFrame;
		txtPoljeZaFokus = aTxtPoljeZaFokus;

		putValue(Action.SHORT_DESCRIPTION, aName);
		putValue(Action.NAME, aName);
		putValue(Action.SMALL_ICON, ImageCache.getIcon("osnova/print-16.gif"));
	}

	public void actionPerformed(ActionEvent aEvent) {
		// An empty grid or an empty report name blocks printing: the user is warned and nothing
		// else happens.
		if (frame.pom_kartica.isEmpty() || frame.report.length() <= 0) {
			SwingUtil.prikaziNeispravanUnos(frame, "Izaberite " + Nazivi.izvještaj(false) + " koji želite štampati.");
			if (txtPoljeZaFokus != null)
				SwingUtil.setFocusTo(txtPoljeZaFokus, true);
			return;
		}
		StampaDialog sd = new StampaDialog(UnosFrame.application.getMainFrame(),
				frame.report, frame.naslov, frame.pom_kartica, frame.komtZaStampu);
		// A false result from execute counts as a cancel, so no parameter changes and no report is
		// produced.
		if (!sd.execute()) {
			if (txtPoljeZaFokus != null)
				SwingUtil.setFocusTo(txtPoljeZaFokus, true);
			return;
		}
		// The title is stored before the branch, so PokreniReport finds the user's edited title in
		// paramsMap.
		frame.paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
		
		//kreiranje izvjestaja
		if (frame.naslov.equals(sd.naslovIzvjestaja()) && frame.report.equals(PuniStampajReport.nazivreporta) && !frame.pom_kartica.haveEditableCells())
			PripremiReport.Stampaj(sd.naStampac, sd.stampacOpciono);
		else
			new PokreniReport(frame.report, frame.pom_kartica, frame.paramsMap, UnosFrame.application, sd.naStampac, sd.stampacOpciono);
		
		if (txtPoljeZaFokus != null)
			SwingUtil.setFocusTo(txtPoljeZaFokus, true);
	}

}
