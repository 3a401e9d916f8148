/*
 * Shows a dialog for choosing form colour, background theme, special effects and window size
 * percentage, and applies the choice on confirm. initComponents builds the controls, preselected
 * from the current settings, and fills the size list. layoutComponents places those fields, so it
 * needs them built first. actionPerformed has three cases: Izlaz closes, Potvrdi saves to
 * PomSet.properties and the opcijepom table and then reapplies colours, fonts and toolbar, and any
 * other event refreshes the preview image.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.Nazivi;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The three colour radios stand for option amounts 0, 1 and 5, the same numbers read in
 * initComponents and written in actionPerformed.
 */
public class PromjenaIzgleda extends PorukaFrame {

	/**
	 * Boja dizajna
	 */
	private JRadioButton radioBijela;
	private JRadioButton radioPlava;
	private JRadioButton radioTamnoPlava;

	/**
	 * Tema dizajna
	 */
	private JRadioButton radioTema1;
	private JRadioButton radioTema2;
	private JRadioButton radioTema3;
	private JRadioButton radioTema4;
	private JLabel lblIzgled;

	/**
	 * Efekti pozadine
	 */
	private JRadioButton radioSaSpecijalnimEfektima;
	private JRadioButton radioBezSpecijalnihEfekata;

	protected JPanel radioPanelBoje;
	protected JPanel radioPanelTema;
	protected JPanel radioPanelEfekti;

	/**
	 * Rezolucija prozora
	 */
	private JComboBox<String> comboIzborProcenta;

	/**
	 * Maps each size entry text, e.g. "85 %", to its fraction 0.85, so the chosen combo string can
	 * be turned back into the stored procenatRezolucije value.
	 */
	HashMap<String, Double> mapBaze;
	private static final long serialVersionUID = -4173202963899524791L;

	public PromjenaIzgleda(final Application aApp) {
		super(aApp);

		setTitle("Izbor izgleda");
		setClosable(true);

		pack();
	}

	@Override
	protected void initComponents() {

		/**
		 * Dizajn boja
		 */
		radioBijela = SwingUtil.createJRadioButton(Nazivi.Bijela(false), opcijaBoja == 0);
		// A colour radio starts selected only when opcijaBoja equals its code; any value other
		// than 0, 1 or 5 leaves all three unselected.
		radioPlava = SwingUtil.createJRadioButton("Plava", opcijaBoja == 1);
		radioTamnoPlava = SwingUtil.createJRadioButton("Tamno plava", opcijaBoja == 5);

		/**
		 * Tema dizajna
		 */
		radioTema1 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/teme_izbor1.jpg"),
				ImageCache.getIcon("osnova/teme_izbor1_check.jpg"),
				Opcija.opis(Opcija.BOJA_POZADINE, "tema1").equals("tema1"));
		// Each theme radio compares the stored description with its own name, so a value other
		// than tema1 to tema4 selects no theme.
		radioTema2 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/teme_izbor2.jpg"),
				ImageCache.getIcon("osnova/teme_izbor2_check.jpg"),
				Opcija.opis(Opcija.BOJA_POZADINE, "tema1").equals("tema2"));
		radioTema3 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/teme_izbor3.jpg"),
				ImageCache.getIcon("osnova/teme_izbor3_check.jpg"),
				Opcija.opis(Opcija.BOJA_POZADINE, "tema1").equals("tema3"));
		radioTema4 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/teme_izbor4.jpg"),
				ImageCache.getIcon("osnova/teme_izbor4_check.jpg"),
				Opcija.opis(Opcija.BOJA_POZADINE, "tema1").equals("tema4"));
		// For example, tema3 with Plava gives osnova/teme_izbor3_plavo.jpg; when neither Bijela
		// nor Plava is selected the suffix falls back to _tamno.
		lblIzgled = SwingUtil
				.createJLabel(ImageCache.getIcon(new StringBuilder().append("osnova/teme_izbor")
						.append(Opcija.opis(Opcija.BOJA_POZADINE, "tema1").replaceAll("tema", "")).append(
								radioBijela.isSelected() ? "_bijelo" : (radioPlava.isSelected() ? "_plavo" : "_tamno"))
						.append(".jpg").toString()));

		/**
		 * Efekti pozadine
		 */
		radioSaSpecijalnimEfektima = SwingUtil.createJRadioButton("Sa specijalnim efektima", Opcije.specijalniEfekti);
		radioBezSpecijalnihEfekata = SwingUtil.createJRadioButton("Bez specijalnih efekata", !Opcije.specijalniEfekti);

		radioBijela.addActionListener(this);
		radioPlava.addActionListener(this);
		radioTamnoPlava.addActionListener(this);

		radioTema1.addActionListener(this);
		radioTema2.addActionListener(this);
		radioTema3.addActionListener(this);
		radioTema4.addActionListener(this);

		radioSaSpecijalnimEfektima.addActionListener(this);
		radioBezSpecijalnihEfekata.addActionListener(this);

		/**
		 * Rezolucija prozora
		 */
		mapBaze = new HashMap<String, Double>();
		// minimalniProcenat, computed next, is the lowest entry offered. For a 1920x1080 screen,
		// min(1.875, 1.436) = 1.436 and 100/1.436 rounds to 70, giving seven entries from 100 %
		// down to 70 %. A screen smaller than 1024x752 gives a minimum above 100, so no entries
		// are added.
		comboIzborProcenta = SwingUtil.createJComboBox(290, false);
		// Za komboBox sa procentima apl. dimenzija, minimalni procenat prema osnovnoj
		// velicini 1024x752
		long minimalniProcenat = Math.round(100 / (double) Math.min(Procedure.w / (double) 1024, Procedure.h / (double) 752));

		SystemOut.println("Procedure.w =" + Procedure.w);
		SystemOut.println("Procedure.h =" + Procedure.h);
		SystemOut.println("Math.min(Procedure.w/1024, Procedure.h/752) =" + Math.min(Procedure.w / (double) 1024, Procedure.h / (double) 752));
		SystemOut.println("minimalniProcenat =" + minimalniProcenat);
		// The stored fraction is truncated to a whole percent, with 100 when the key or the file
		// is absent.
		int trenutniProcenat = (int) (PropertyReadWrite.readDoublePomSet("procenatRezolucije", 1) * 100);
		SystemOut.println("trenutniProcenat =" + trenutniProcenat);
		for (int i = 100; i >= minimalniProcenat; i -= 5) {
			mapBaze.put(i + " %", i / 100.00);
			SystemOut.println("(i/100.00) =" + i / 100.00);
			comboIzborProcenta.addItem(i + " %");
		}
		// This matches an entry only when the saved percent is a multiple of 5 between the minimum
		// and 100.
		comboIzborProcenta.setSelectedItem(trenutniProcenat + " %");
	}

	@Override
	protected void layoutComponents(Container aContainer) {
		JPanel glavniPanel = createBorderPane(5, 5, false);

		JPanel borderGornji = createBorderPane(5, 5, false);
		JPanel borderDonji = createBorderPane(5, 5, false);

		ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
		rBtns.add(radioBijela);
		rBtns.add(radioPlava);
		rBtns.add(radioTamnoPlava);
		radioPanelBoje = SwingUtil.createRadioGroupPane(rBtns, "Izbor boje obrazaca", true);

		rBtns = new ArrayList<JRadioButton>();
		rBtns.add(radioTema1);
		rBtns.add(radioTema2);
		rBtns.add(radioTema3);
		rBtns.add(radioTema4);
		radioPanelTema = SwingUtil.createRadioGroupPane(rBtns, "Izbor teme", false);

		borderGornji.add(radioPanelBoje, BorderLayout.NORTH);
		borderGornji.add(radioPanelTema, BorderLayout.CENTER);
		borderGornji.add(lblIzgled, BorderLayout.SOUTH);

		glavniPanel.add(borderGornji, BorderLayout.NORTH);

		rBtns = new ArrayList<JRadioButton>();
		rBtns.add(radioSaSpecijalnimEfektima);
		rBtns.add(radioBezSpecijalnihEfekata);
		radioPanelEfekti = SwingUtil.createRadioGroupPane(rBtns, "Izbor specijalnih efekata", true);

		borderDonji.add(radioPanelEfekti, BorderLayout.NORTH);

		JPanel panelCombo = createFlowPane();
		panelCombo.add(comboIzborProcenta);
		borderDonji.add(panelCombo, BorderLayout.CENTER);
		borderDonji.add(SwingUtil.createJLabel("  ", 35), BorderLayout.SOUTH);

		glavniPanel.add(borderDonji, BorderLayout.CENTER);

		// Six cells with blank labels on both sides keep the two buttons in the middle columns.
		JPanel row = createGridPane(1, 6, true);
		row.add(SwingUtil.createJLabel(" ", 35));
		row.add(SwingUtil.createJLabel(" ", 35));
		row.add(createButton("Potvrdi", ImageCache.getIcon("osnova/1_ok.gif")));
		row.add(createButton("Izlaz", ImageCache.getIcon("osnova/hsi_ni01.gif")));
		row.add(SwingUtil.createJLabel(" ", 35));
		row.add(SwingUtil.createJLabel(" ", 35));

		glavniPanel.add(row, BorderLayout.SOUTH);

		aContainer.add(glavniPanel);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands are compared case-insensitively; events matching neither Izlaz nor Potvrdi fall
		// through to the preview update at the end.
		if (e.getActionCommand().equalsIgnoreCase("Izlaz")) {
			dispose();
			return;
		}

		if (e.getActionCommand().equalsIgnoreCase("Potvrdi")) {
			PropertyReadWrite.writeBooleanPomSet("specijalniEfekti", radioSaSpecijalnimEfektima.isSelected());
			// The combo text is looked up in mapBaze to get the number to store, so "70 %" is
			// saved as 0.7.
			PropertyReadWrite.writeDoublePomSet("procenatRezolucije", mapBaze.get(comboIzborProcenta.getSelectedItem()));
			// The highest-numbered selected theme wins, with tema1 when none is selected.
			String tema = radioTema4.isSelected() ? "tema4"
					: (radioTema3.isSelected() ? "tema3" : (radioTema2.isSelected() ? "tema2" : "tema1"));
			// Only the selected colour's branch runs. It queues SIFRA 50 as the condition plus the
			// field values, inserts them into opcijepom, then passes the same name, theme and
			// amount to Opcija.postaviOpciju. With no colour selected, neither the table nor the
			// option is touched.
			if (radioBijela.isSelected()) {
				dodajUslov("SIFRA", 50);
				dodajUpis("OPCIJA", "D");
				dodajUpis("NAZIV", "POZADINA: 0=BIJELA, 1=PLAVA...");
				dodajUpis("OPIS", tema);
				dodajUpis("IZNOS", 0);
				insertTab("opcijepom");

				Opcija.postaviOpciju(Opcija.BOJA_POZADINE, "POZADINA: 0=BIJELA, 1=PLAVA...", true, tema, 0.0);
			}
			if (radioPlava.isSelected()) {
				dodajUslov("SIFRA", 50);
				dodajUpis("OPCIJA", "D");
				dodajUpis("NAZIV", "POZADINA: 0=BIJELA, 1=PLAVA...");
				dodajUpis("OPIS", tema);
				dodajUpis("IZNOS", 1);
				insertTab("opcijepom");

				Opcija.postaviOpciju(Opcija.BOJA_POZADINE, "POZADINA: 0=BIJELA, 1=PLAVA...", true, tema, 1.0);
			}
			if (radioTamnoPlava.isSelected()) {
				dodajUslov("SIFRA", 50);
				dodajUpis("OPCIJA", "D");
				dodajUpis("NAZIV", "POZADINA: 0=BIJELA, 1=PLAVA...");
				dodajUpis("OPIS", tema);
				dodajUpis("IZNOS", 5);
				insertTab("opcijepom");

				Opcija.postaviOpciju(Opcija.BOJA_POZADINE, "POZADINA: 0=BIJELA, 1=PLAVA...", true, tema, 5.0);
			}

			// This runs after the file writes and option updates above, so anything these calls
			// read from them already holds the new choice.
			postaviBoje();
			Procedure.provjeraRezolucije();
			postaviFontove();
			application.setFont();
			application.refreshToolBarMenuBar();

			// initComponents preselects the effects radios from this static flag the next time the
			// dialog is built.
			Opcije.specijalniEfekti = radioSaSpecijalnimEfektima.isSelected();
			dispose();
			return;
		}

		// Uses the same path rule as initComponents, but takes the theme digit from the current
		// radios, with 1 as the fallback.
		lblIzgled.setIcon(ImageCache.getIcon(new StringBuilder().append("osnova/teme_izbor")
				.append(radioTema4.isSelected() ? "4"
						: (radioTema3.isSelected() ? "3" : (radioTema2.isSelected() ? "2" : "1")))
				.append(radioBijela.isSelected() ? "_bijelo" : (radioPlava.isSelected() ? "_plavo" : "_tamno"))
				.append(".jpg").toString()));
	}
}
