/*
 * Dialog for picking a receipt for one warehouse and shift, then handing back the receipt number,
 * its fiscal number and the customer's details. The constructor fills the read-only warehouse
 * fields and stores the shift, warehouse id, date and parameter list, which the focus listeners
 * read later. Entering the receipt field checks the G/R letter and binds a receipt browse helper.
 * Entering the fiscal field, when parameters were given, looks the receipt up in promet and pulls
 * its fiscal number and customer code, and the customer code's focus listeners then fill name,
 * address, place and ID. Callers read the results through izabraniRacuni, izabraniKomitent and
 * izabraniKomitentPodaci.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectFirstStringDocument;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel za izbor dokumenta
 * 
 */

public class IzborDokumentaKasaStoDialog extends OsnovaDialog {

	/**
	 * ------------------------------------------------------------------------
	 * Komponente datoteke
	 * ------------------------------------------------------------------------
	 */

	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	private JTextField txtSifrasVrsta;
	private JTextField txtG_r;
	private JTextField txtDok;
	private JTextField txtFiskRacun;
	private JTextField txtSifrak;
	private JTextField txtSifrakNatpis;
	private JTextField txtAdresa;
	private JTextField txtMesto;
	private JTextField txtID;

	private Application app;
	private JTextField txtMesto1;

	/**
	 * sklaid, smjena and dpo are read by the txtDok focus listener when the event fires, so once
	 * the dialog is shown they hold the constructor's values, not these defaults.
	 */
	double saldoRacuna = 0.0;
	int smjena = 0;
	int sklaid = 0;
	Date dpo = null;
	static String aCaption = "";
	ArrayList<Object> parametri = null;

	/**
	 * ------------------------------------------------------------------------
	 * Konstruktor datoteke
	 * Opis: Konstruise panel u kojem se unose podaci o dokumentu
	 * 
	 * 
	 * ------------------------------------------------------------------------
	 */
	public IzborDokumentaKasaStoDialog(Frame owner, int aSifras, String aSifrasNatpis, String aSifrasVrsta,
					int aSklaid, int aSmjena, Date aDpo, ArrayList<Object> aParams, Application aApp) throws HeadlessException {
		// The lines below use text fields that only initComponents creates, reached through
		// createDialogArea, so that must run during this super call.
		super(owner, true);

		setCaption("Upis broja ra\u010duna");

		txtSifras.setText("" + aSifras);
		txtSifrasNatpis.setText(aSifrasNatpis);
		txtSifrasVrsta.setText(aSifrasVrsta);
		app = aApp;
		parametri = aParams;
		// app is assigned just above, so the browseKomt key listener is bound to the real
		// application and not to null.
		txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, app));
		smjena = aSmjena;
		sklaid = aSklaid;
		dpo = aDpo;
		pack();
	}

	protected Container createDialogArea() {
		Container panel = super.createDialogArea();

		initComponents();
		layoutComponents(panel);
		// Clearing the preferred size makes Swing compute it from the layout, that is, from the
		// rows added in layoutComponents.
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}

	private void initComponents() {
		txtSifras = SwingUtil.createTransparentReadOnlyTextField(40, Color.black);
		txtSifrasNatpis = SwingUtil.createTransparentReadOnlyTextField(270, Color.black);
		txtSifrasVrsta = SwingUtil.createTransparentReadOnlyTextField(30, Color.black);
		txtG_r = SwingUtil.createTransparentSelectAllTextField(30, true, 2, Color.black);
		txtG_r.setDocument(new SelectFirstStringDocument(new String[]{"G", "R"}, true));
		
		txtDok = SwingUtil.createTransparentSelectAllTextField(75, true, 4, Color.black);
		txtDok.setDocument(new NumberDocument(9));
		txtDok.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				// kontrola warns and moves focus back to txtG_r when the letter is neither G nor
				// R, but the binding below runs either way; any text other than G, in any case,
				// maps to IZ, so "r" gives IZ and "g" gives GR.
				kontrola();
				KeyListeners.poveziBrowseDokumentSmjenaSto(txtDok, app, sklaid,
						txtG_r.getText().trim().equalsIgnoreCase("G") ? "GR":
						"IZ", 
								smjena, dpo);
			}

			@Override
			public void focusLost(FocusEvent e) {
			}
		});
		txtFiskRacun = SwingUtil.createTransparentSelectAllTextField(75, true, 4, Color.black);
		txtFiskRacun.setDocument(new NumberDocument(9));
		txtFiskRacun.addFocusListener(new FocusListener() {

			private String dokFisk;

			@Override
			public void focusGained(FocusEvent e) {
				// Without parameters the fields keep whatever the user typed. parametri.get(0) is
				// used as the SKLAID condition. With them, the fields are filled only when the
				// payment letter or receipt number differs from the one they were last filled for.
				if (parametri != null && !(txtG_r.getText().trim() + txtDok.getText().trim()).equals(dokFisk)){
				// Remembering the key before querying means that refocusing with the same letter
				// and number, say G and 125 giving "G125", skips the query and keeps the user's
				// edits; dokFisk starts null, so the first visit with parameters always queries.
				dokFisk = txtG_r.getText().trim() + txtDok.getText().trim();
				// All four conditions are added before readTab reads promet; with G and 125 they
				// are the SKLAID parameter, VRPROM GR, DOK 125 and PRSID 0.
				UnosFrame.dodajUslov("SKLAID", parametri.get(0));
				UnosFrame.dodajUslov("VRPROM", txtG_r.getText().trim().equalsIgnoreCase("G") ? "GR":
					"IZ");
				// A receipt number that does not parse is passed as 0.
				UnosFrame.dodajUslov("DOK", NumberUtil.strToIntDef(txtDok.getText().trim(),0));
				UnosFrame.dodajUslov("PRSID", 0);
				CursorTableModel rs = UnosFrame.readTab("promet");
				// With no matching row both the fiscal number and the customer id become 0, and
				// the ID condition below then uses 0.
				int brojFisk = !rs.isEmpty() ? rs.getIntAtCol("BRFISK") : 0;
				int komtid = !rs.isEmpty() ? rs.getIntAtCol("KOMTID") : 0;

				UnosFrame.dodajUslov("ID", komtid);
				// The ID condition is added before findCol reads SIFRA from komt; an empty result
				// leaves the customer code at 0.
				rs = UnosFrame.findCol("komt", "SIFRA");
				int sifrak = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
				// The user's entry is overwritten with the stored fiscal number.
				txtFiskRacun.setText(""+brojFisk);
				txtSifrak.setText(""+sifrak);
				// This makes the customer-code listeners react to the code just set, so name,
				// address, place and ID fill without the user leaving txtSifrak.
				NazivPoKljucuListener.odreagujZa(txtSifrak);

				// Selecting the text lets the user overtype the fiscal number that was just filled
				// in.
				txtFiskRacun.selectAll();
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				
			}
		});
		txtSifrak = SwingUtil.createTransparentSelectAllTextField(40, true, 4, Color.black);
		txtSifrak.setDocument(new NumberDocument(6));
		txtSifrakNatpis = SwingUtil.createTransparentSelectAllTextField(300, true, 2, Color.black);
		txtAdresa = SwingUtil.createTransparentSelectAllTextField(300, true, 2, Color.black);
		// txtMesto1 is never laid out. It holds the komitent's MESTO code so the MESTO listeners
		// below can resolve it to a name in txtMesto. Leaving the field runs the listeners in the
		// order added and odreagujZa runs them newest first, so one MESTO listener comes after and
		// one before the listener that refreshes txtMesto1.
		txtMesto1 = SwingUtil.createTransparentSelectAllTextField(300, true, 2, Color.black);
		txtMesto = SwingUtil.createTransparentSelectAllTextField(300, true, 2, Color.black);
		txtID = SwingUtil.createTransparentSelectAllTextField(300, true, 2, Color.black);

		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtMesto1, txtMesto, "MESTO", "SIFRA", "NAZIV"));
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis, "KOMT",
				"SIFRA", "NAZIV"));
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtAdresa, "KOMT",
				"SIFRA", "ADRESA"));
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtMesto1, "KOMT",
				"SIFRA", "MESTO"));
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtMesto1, txtMesto, "MESTO", "SIFRA", "NAZIV"));
		// The value is the SQL expression IF(PDV='D',PDVBROJ,IDENTBROJ): PDVBROJ when PDV is 'D',
		// otherwise IDENTBROJ.
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtID, "KOMT",
				"SIFRA", "IF(PDV='D',PDVBROJ,IDENTBROJ)"));
		PelleVex.setPelleVexTraversal(txtSifrak, false);
		PelleVex.setPelleVexTraversal(txtDok, false);
	}

	/**
	 * Returns true only when the trimmed letter is G or R in either case; empty or any other text
	 * shows a warning and sends focus back to txtG_r.
	 */
	protected boolean kontrola() {
		boolean ispravno = true;
		if (!txtG_r.getText().trim().equalsIgnoreCase("R") &&
				!txtG_r.getText().trim().equalsIgnoreCase("G")) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite G ili R!");
			ispravno = false;
			SwingUtil.setFocusTo(txtG_r, false);

		}
		return ispravno;
	}

	private void layoutComponents(Container aContainer) {
		// Seven rows in one column, matching the seven rows added below; txtMesto1 gets no row.
		JPanel content = UnosFrame.createGridPane(7, 1);
		PelleVex.setPelleVexTraversal(content, true);

		JPanel row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Skladišt"
				+ "e:", 90));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
		row.add(txtSifrasVrsta);
		content.add(row);

		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Got/Ra\u010d:", 90));
		row.add(txtG_r);
		row.add(SwingUtil.createJLabel("Račun:", 45, Color.black));
		row.add(txtDok);row.add(SwingUtil.createJLabel("Fisk. Račun:", 55, Color.black));
		row.add(txtFiskRacun);
		content.add(row);

		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Komitent:", 90, Color.black));
		row.add(txtSifrak);
		content.add(row);

		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Naziv/Ime:", 90, Color.black));
		row.add(txtSifrakNatpis);
		content.add(row);

		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("Adresa:", 90, Color.black));
		row.add(txtAdresa);
		content.add(row);

		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 90, Color.black));
		row.add(txtMesto);
		content.add(row);

		row = UnosFrame.createFlowPane();
		row.add(SwingUtil.createJLabel("ID:", 90, Color.black));
		row.add(txtID);
		content.add(row);

		aContainer.add(content);

	}

	protected void createButtonsForBar(Container aContainer) {
		
		// The three print buttons all carry the button.ok key and only Izlaz uses button.cancel.
		createButton("Poreska faktura", "button.ok", ImageCache.getIcon("osnova/stampac1.gif"), aContainer);
		createButton("Poreska faktura Barkod", "button.ok", ImageCache.getIcon("osnova/stampac2.gif"), aContainer);
		createButton("PDV povrat", "button.ok", ImageCache.getIcon("osnova/stampac2.gif"), aContainer);
		createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);

	}

	/**
	 * Returns the receipt number for 1 and the fiscal number for 2, parsed from the fields with 0
	 * for text that does not parse; any other argument gives 0.
	 */
	public int izabraniRacuni(int broj) {
		int racun = 0;
		if (broj == 1) {
			racun = NumberUtil.strToIntDef(txtDok.getText().trim(),0);
		}
		if (broj == 2) {
			racun = NumberUtil.strToIntDef(txtFiskRacun.getText().trim(),0);
		}
		return racun;

	}
	/**
	 * Customer code as typed or as filled by the fiscal lookup, 0 when empty or not a number.
	 */
	public int izabraniKomitent() {

	return NumberUtil.strToIntDef(txtSifrak.getText().trim(),0);
}
	/**
	 * Picks a field by number: 1 name, 2 address, 3 place name (from txtMesto, not the code in
	 * txtMesto1), 4 the PDV or identity number, 5 the G/R letter; any other number gives an empty
	 * string.
	 */
	public String izabraniKomitentPodaci(int broj) {

		String komtPodaci = "";
		if (broj == 1) {
			komtPodaci = txtSifrakNatpis.getText().trim();
		}
		if (broj == 2) {
			komtPodaci = txtAdresa.getText().trim();
		}
		if (broj == 3) {
			komtPodaci = txtMesto.getText().trim();
		}
		if (broj == 4) {
			komtPodaci = txtID.getText().trim();
		}
		if (broj == 5) {
			komtPodaci = txtG_r.getText().trim();
		}
		return komtPodaci;
	}

	private static final long serialVersionUID = 298495479654150852L;
}
