/*
 * Shows the users from the korisnik table, leaving out those with OVLASCENJE 99, as rows with a
 * picture, a name, role text and two per-row buttons. Those buttons lead to edit, lock, unlock or
 * delete actions. onShow rebuilds pom_kartica and configureTable attaches it to tblSpisak with a
 * button renderer. Clicking a button cell stores that row's JAVNA in the javna field and fires the
 * button; actionPerformed then acts on that key and calls onShow to rebuild the list.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IconDoAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.table.ButtonRenderer;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.util.SwingUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class Korisnici extends RegistarFrame implements ActionListener {

	private static final long serialVersionUID = -4255821557716224068L;
	CursorTableModel pom_kartica = new CursorTableModel();
	/**
	 * Key of the user whose row button was last clicked. onItemSelect sets it just before doClick,
	 * and actionPerformed reads it.
	 */
	private int javna = 0;

	public Korisnici(Application aApp) {
		super(aApp, 690, 375, false);
		setTitle("Administracija korisnika");
		pom_kartica = new CursorTableModel();
		getTable(false).setModel(pom_kartica);
		//
		pack();
		//
		SystemOut.println("pnlButtons-"+pnlButtons.getComponentCount());
		// Every component except the last is removed by repeatedly taking index 0. For example,
		// with 5 buttons, 4 are removed and the last one stays.
		int broj = pnlButtons.getComponentCount() - 1;
		for (int i = 0; i < broj; i++) {
			pnlButtons.remove(0);
		}
		//
		SystemOut.println("pnlButtons-"+pnlButtons.getComponentCount());
		pnlButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 1));
		// The new button goes to index 0, and its name "novi korisnik" is the text that the
		// three-argument printPressed compares in order to open DefinisanjeOvlascenja with key 0.
		pnlButtons.add(createButton(new IconDoAction(this, "novi korisnik", "novi", "osnova/edit_add16.png"), ImageCache.getIcon("osnova/edit_add16.png")), 0);
		pnlButtons.getComponent(0).setFocusable(false);
	}

	@Override
	protected void initComponents() {
	}

	@Override
	public void onShow() {
		// dohvati listu
		String sql = "select JAVNA, SLIKA, NAZIV, IME, OVLASCENJE, OVLASCENJ1, ZABRANA  "
				+ "from korisnik  where OVLASCENJE != 99 order by NAZIV";
		CursorTableModel ctm = DataCollector.vratiKursorZa(sql, null);

		Vector<String> kolone = new Vector<String>();
		kolone.add("JAVNA");
		kolone.add("SLIKA");
		kolone.add("NAZIV");
		kolone.add("OVLASCENJE");
		kolone.add("I");
		kolone.add("B");

		pom_kartica = new CursorTableModel(kolone, new Integer[] { 4, 5 });

		ImageIcon slikaAdmin = ImageCache.getIcon("osnova/admin1.gif");
		ImageIcon slikaUser = ImageCache.getIcon("osnova/user1.gif");

		//
		for (int i = 0; i < ctm.getRowCount(); i++) {
			Vector<Object> red = new Vector<Object>();
			int ovlascenje = ctm.getIntAtCol(i, "OVLASCENJE");
			int javna = ctm.getIntAtCol(i, "JAVNA");

			red.add(ctm.getIntAtCol(i, "JAVNA"));

			// A stored picture is scaled to 48x48, which fits the 60-pixel row height. Without a
			// picture, OVLASCENJE 4 gets the admin icon and any other level gets the user icon.
			red.add((ctm.getValueAt(i, "SLIKA") != null)
					? new ImageIcon(new ImageIcon((byte[]) ctm.getValueAt(i, "SLIKA")).getImage().getScaledInstance(48, 48, Image.SCALE_SMOOTH)) : ((ovlascenje != 4) ? slikaUser : slikaAdmin));

			red.add("<html><span style='color: #2592f9; font-weight: bold;'>" + ctm.getStringAtCol(i, "NAZIV") + "</span><br>" + ctm.getStringAtCol(i, "IME") + "</html>");
			// Levels 1, 2 and 3 have their own labels, with 3 split on OVLASCENJ1; for example, 3
			// with OVLASCENJ1 0 gives "Kasa". Any other value falls through to "Administrator".
			red.add((ovlascenje == 1) ? "Administrator korisnik"
					: (ovlascenje == 2) ? "Samo izvještaji"
							: (ovlascenje == 3) ? ((ctm.getIntAtCol(i, "OVLASCENJ1") == 1) ? "Kasa sa izvještajima" : "Kasa") : "Administrator");

			JPanel btnPane = createFlowPane(12, 12);
			btnPane.setOpaque(true);
			JButton btnIzmjena = createButton(Nazivi.izmjena(false), ImageCache.getIcon("osnova/edit.gif"), true);
			btnPane.add(btnIzmjena);

			// The second button defaults to unlock. It is replaced only when ZABRANA equals
			// Boolean false: by delete when provjeraKorisnika finds no data for the user, and by
			// lock otherwise. actionPerformed compares commands against these same labels.
			JButton btnBrisanje = createButton("otključaj", ImageCache.getIcon("osnova/lock.gif"), true);
			SystemOut.println("btnPane--ZABRANA----=" + ctm.getValueAt(i, "ZABRANA"));
			SystemOut.println("btnPane--ZABRANA--equals(false)--=" + ctm.getValueAt(i, "ZABRANA").equals(false));
			if (ctm.getValueAt(i, "ZABRANA").equals(false)) {
				SystemOut.println("btnPane--ZABRANA----1" + btnPane.getName());
				if (!provjeraKorisnika(javna)) {
					btnBrisanje = createButton("briši", ImageCache.getIcon("osnova/delete.gif"), true);
				} else {
					btnBrisanje = createButton("zaključaj", ImageCache.getIcon("osnova/unlock.gif"), true);
				}
			}
			btnPane.add(btnBrisanje);
			btnPane.setName("aaa");

			// The JButton objects themselves go into the row, and the ButtonRenderer registered in
			// configureTable draws them.
			red.add(btnIzmjena);
			red.add(btnBrisanje);
			pom_kartica.addRow(red);
		}

		configureTable();
		super.onShow();
	}

	// odredjene korisnike ne smijemo brisati - provjerava se da li korisnik
	// ima podatke u tabelama aplikacije
	boolean provjeraKorisnika(int aJavna) {
		// Starts true and turns false only when none of the checked tables references the user.
		// Applications not named below keep true, so their unlocked users always get the lock
		// button.
		boolean korisnikBioAktivan = true;
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO") || Opcije.aplikacija.equalsIgnoreCase("FIK") || Opcije.aplikacija.equalsIgnoreCase("KUFKIF")
				|| Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcije.aplikacija.equalsIgnoreCase("FAKT") || Opcije.aplikacija.equalsIgnoreCase("BLAGAJNA")
				|| Opcije.aplikacija.equalsIgnoreCase("DOKUMENTI") || Opcije.aplikacija.equalsIgnoreCase("PROMET")) {
			// Each nested check runs only when the previous one found nothing. For example, a user
			// found only in kuf passes promets, predracs, prometb and nal, stops at kuf, and the
			// result stays true.
			if (!provjera("promets", "SIFKOR", aJavna)) {
				if (!provjera("predracs", "SIFKOR", aJavna)) {
					if (!provjera("prometb", "SIFKOR", aJavna)) {
						if (!provjera("nal", "SIFKOR", aJavna)) {
							if (!provjera("kuf", "SIFKOR", aJavna)) {
								if (!provjera("kif", "SIFKOR", aJavna)) {
									if (!provjera("dokumenti", "SIFKOR", aJavna)) {
										if (!provjera("nomen", "SIFKOR", aJavna)) {
											korisnikBioAktivan = false;
										}
									}
								}
							}
						}
					}
				}
			}
		} else if (Opcije.aplikacija.equalsIgnoreCase("LD") || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) {
			// Here the result turns false only when all five checks are false.
			if (!provjera("mesec", "SIFKOR", aJavna) && !provjera("radnici", "SIFKOR", aJavna)
					&& !provjera("obracun", "SIFKOR", aJavna) && !provjera("radobus", "SIFKOR", aJavna)
					&& !provjera("radkred", "SIFKOR", aJavna)) {
				korisnikBioAktivan = false;
			}
		} else if (Opcije.aplikacija.equalsIgnoreCase("OS")) {
			if (!provjera("osnovna", "SIFKOR", aJavna)) {
				korisnikBioAktivan = false;
			}
		} else if (Opcije.aplikacija.equalsIgnoreCase("POSAO")) {
			// This application checks the SIFKOR_U column of arhiva instead of SIFKOR.
			if (!provjera("arhiva", "SIFKOR_U", aJavna)) {
				korisnikBioAktivan = false;
			}
		}
		return korisnikBioAktivan;
	}

	@Override
	protected void configureTable() {
		if (pom_kartica.getColumnCount() == 0) {
			return;
		}
		// visi definisi sebi

		tblSpisak.setShowVerticalLines(false);
		tblSpisak.setGridColor(Color.LIGHT_GRAY);
		tblSpisak.setRowHeight(60);

		tblSpisak.setBackground(Color.white);
		tblSpisak.setForeground(Color.black);
		tblSpisak.setSelectionBackground(new Color(33, 90, 191));
		//
		if (tblSpisak.getDefaultRenderer(String.class) != null) {
			// Removing the String-specific renderer makes String cells fall back to JTable's
			// Object renderer.
			tblSpisak.setDefaultRenderer(String.class, null);
		}
		ButtonRenderer paneRenderer = new ButtonRenderer();
		tblSpisak.setDefaultRenderer(JButton.class, paneRenderer);
		// -----
		tblSpisak.setModel(pom_kartica);
		// podesi sirine
		SwingUtil.setColumn(tblSpisak, "JAVNA", 0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "SLIKA", 80, 120, 150);
		SwingUtil.setColumn(tblSpisak, "NAZIV", 220, 450, 490);
		SwingUtil.setColumn(tblSpisak, "OVLASCENJE", 200, 370, 390);
		//
		SwingUtil.setColumn(tblSpisak, "I", 16, 18, 20);
		SwingUtil.setColumn(tblSpisak, "B", 16, 18, 20);

		super.configureTable();
	}

	@Override
	public void saEkrana() {

	}

	@Override
	public void naEkran() {

	}

	@Override
	public void deletePressed(Component aControl) {
		citanje();
		if (!slogPronadjen) {
			return;
		}
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Korisnik \"");
		if (!potvrda) {
			return;
		}
		super.deletePressed(aControl);
	}

	@Override
	public void printPressed(Component aControl) {
		// The firm name is always put in paramsMap; the report title is added only when the
		// dialog's execute returns true.
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		StampaDialog sd = new StampaDialog(application.getMainFrame(), "DefinisanjeOvlascenja", getTitle());

		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		if (sd.execute()) {
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			return;
		}

	}

	@Override
	public boolean upis() {
		return true;
	}

	@Override
	public boolean brisanje() {
		return false;
	}

	@Override
	public boolean citanje() {
		return false;
	}

	@Override
	protected void layoutComponents(Container aContainer) {
	}

	// spisak stuff
	@Override
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		SystemOut.println("onItemSelect Col:" + aColumn + " row:" + aRow);
		SystemOut.println("onItemSelect--javna-----" + javna);
		// javna must be set from the clicked row before doClick, because actionPerformed reads
		// only that field to know which user to act on.
		Object value = tblSpisak.getValueAt(aRow, aColumn);
		if (value instanceof JButton) {
			((JButton) value).setContentAreaFilled(true);
			((JButton) value).setSelected(true);
			javna = pom_kartica.getIntAtCol(aRow, "JAVNA");
			((JButton) value).doClick();
		}
	}

	@Override
	public void onItemInput(int aRow, int aColumn, char znak) {
		SystemOut.println("onItemInput Col:" + aColumn + " row:" + aRow);
		// Returns on an empty table before getValueAt; otherwise a button cell has its selected,
		// filled look undone.
		if (tblSpisak.getRowCount() == 0) {
			return;
		}
		Object value = tblSpisak.getValueAt(aRow, aColumn);
		if (value instanceof JButton) {
			((JButton) value).setSelected(false);
			((JButton) value).setContentAreaFilled(false);
		}
	}

	// menjaj stuff
	@Override
	public void actionPerformed(ActionEvent e) {
		SystemOut.println("actionPerformed----" + e.getActionCommand());
		SystemOut.println("actionPerformed--javna-----" + javna);
		if (e.getActionCommand().equalsIgnoreCase(Nazivi.izmjena(false))) {
			// Edit opens DefinisanjeOvlascenja for the stored key, while the new-user button opens
			// it with key 0.
			DefinisanjeOvlascenja form = new DefinisanjeOvlascenja(application, javna, this);
			application.showFrame(form);

		} else if (e.getActionCommand().equalsIgnoreCase("otključaj")) {
			boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Otključati korisnika?");
			if (potvrda) {
				// JAVNA is added as the condition and ZABRANA as the value before insertTab.
				// onShow runs whether or not the user confirmed, so the rebuilt row shows the
				// button that matches the stored ZABRANA.
				dodajUslov("JAVNA", javna);
				dodajUpis("ZABRANA", new Integer(0));
				insertTab("korisnik");
			}
			onShow();
		} else if (e.getActionCommand().equalsIgnoreCase("zaključaj")) {
			boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Zaključati korisnika?");
			if (potvrda) {
				dodajUslov("JAVNA", javna);
				dodajUpis("ZABRANA", new Integer(1));
				insertTab("korisnik");
			}
			onShow();
		} else if (e.getActionCommand().equalsIgnoreCase("briši")) {
			boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Brisati korisnika?");
			if (potvrda) {
				dodajUslov("JAVNA", javna);
				deleteTab("korisnik");
			}
			onShow();
		}
	}

	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		// The parent printPressed is called afterwards in every case, including after the new-user
		// form is shown.
		if (aName.equalsIgnoreCase("novi korisnik")) {
			DefinisanjeOvlascenja form = new DefinisanjeOvlascenja(application, 0, this);
			application.showFrame(form);
		}
		super.printPressed(aControl, aName, aReport);
	}
}
