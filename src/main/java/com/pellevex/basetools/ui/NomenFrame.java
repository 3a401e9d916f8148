/*
 * An abstract base for nomenclature entry frames that builds a title strip with the firm label and
 * an exit button above a panel that subclasses fill. Subclasses create their widgets in
 * initComponents and place them in layoutComponentsUnos. The static closeFrame switches to an
 * agency firm, or else sets default firm details.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzlazAction;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class NomenFrame extends UnosFrame {
	private static final long serialVersionUID = 1L;

	protected JPanel pnlUnos, panelU, pnlButtons;

	protected JLabel lNaziv;

	// za stavke
	// da li je stavka pronadjena ---ukoliko je brisanje stavke bilo
	// uspesno onda je stavkaPronadjena=false
	protected boolean stavkaPronadjena = false;

	// za spoljasnju tabelu
	protected boolean spoljnaPronadjena = false;

	public static void closeFrame(int aSifra) {
		// The agency path applies only to the current firm, when the option is on and names a
		// different, nonzero firm.
		if (aSifra == Procedure.sifra_preduzeca) {// tekuca firma se proverava
			// da li dobavlja podatke od
			// agencije
			int pred_agencija = Opcija.vrednostInt(Opcija.AGENCIJA);
			if (Opcija.ukljuceno(Opcija.AGENCIJA) && pred_agencija != 0
					&& pred_agencija != Procedure.sifra_preduzeca) {
				boolean result = false;
				CursorTableModel ctm;
				// ako je definisano da se poslovanje vrsi preko agencije
				// na osnovu id firme ucitava se agencija
				dodajUslov("SIFRA", pred_agencija);
				ctm = readTab("pred");
				result = !ctm.isEmpty();
				if (result) {
					// When the agency row is found, control passes to OUTDialog.closeFrame, and
					// the defaults below are skipped.
					OUTDialog.closeFrame(ctm.getIntAtCol("SIFRA"));
					return;
				}
			}
		}
		// postavljaju se podrazumevane vrednosti
		Procedure.naziv_preduzeca = "Demo verzija Primer Soft";
		Procedure.adresa_preduzeca = "www.demo-firma.example";
		Procedure.telefon_preduzeca = "+00-00-000-000";
		// programPokrenut is false only while refreshInfo runs and always ends true, whatever it
		// was before.
		Procedure.programPokrenut = false;
		OUTDialog.aplikacija.getAppInfoBar().refreshInfo();
		Procedure.programPokrenut = true;
	}

	public NomenFrame(Application aApp) {
		super(aApp);
	}

	@Override
	protected void initFrame() {
		/*** kreiraj sve panele za unos podataka vezanih za nomenlature */
		pnlUnos = createContent();
		// This must run before layoutFrame, which adds pnlUnos to the content pane.
		PelleVex.setPelleVexTraversal(pnlUnos, false);
	}

	@Override
	protected void layoutFrame() {
		JPanel content = createBorderPane();
		SwingUtil.addEmptyBorder(content, 4);
		this.setContentPane(content);

		content.add(pnlUnos, BorderLayout.NORTH);
	}

	protected JPanel createContent() {

		JPanel panel = createBorderPane();
		SwingUtil.addEmptyBorder(panel, 4);

		// naslov ekrana
		JPanel naslovPane = createBorderPane();
		// The text is built once here from the Procedure fields, so later changes to them do not
		// show unless lNaziv is reset.
		lNaziv = new JLabel(" " + Procedure.sifra_preduzeca + " - "
				+ Procedure.naziv_preduzeca + " - "
				+ Procedure.godina_preduzeca);
		lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
		lNaziv.setForeground(Color.WHITE);
		naslovPane.setBackground(Color.blue);
		naslovPane.add(lNaziv, BorderLayout.CENTER);

		// Layout 1 uses an icon path built from the BOJA_POZADINE option, with "tema1" as the
		// fallback. Any other layout uses the other createButton overload.
		JButton btn = (Opcije.izgled == 1) ? createButton(new IzlazAction(this),
				ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE,"tema1") + "/btn_izlaz_over.png"))
				: createButton(new IzlazAction(this),
				1);
		btn.setFocusable(false);
		
		naslovPane.add(btn, BorderLayout.EAST);

		panel.add(naslovPane, BorderLayout.NORTH);

		// panel za unos
		panelU = createPane();
		SwingUtil.addEmptyBorder(panelU, 4);

		// Widgets must exist before layoutComponentsUnos places them.
		initComponents();
		layoutComponentsUnos(panelU);

		panel.add(panelU, BorderLayout.CENTER);

		return panel;
	}

	protected JPanel createSaldo() {

		JPanel panel = createPane();
		SwingUtil.addEmptyBorder(panel, 4);

		layoutComponentsSaldo(panel);

		return panel;
	}

	protected abstract void initComponents();

	protected abstract void layoutComponentsUnos(Container aContainer);

	protected abstract void layoutComponentsSaldo(Container aContainer);

	/**
	 * Redeclaring these inherited methods abstract makes every concrete subclass implement them.
	 */
	@Override
	public abstract boolean citanjeStavke();

	@Override
	public abstract void naEkranStavku();

	@Override
	public abstract boolean citanjeTab2();

	@Override
	public abstract void naEkranTab2();

	public void deleteDokPressed(Component control) {
		// brisanjeDok returns false here, so posleUspeleAkcije runs only when a subclass overrides
		// it and reports success.
		boolean result = brisanjeDok();

		if (result) {// ako je brisanje uspesno
			posleUspeleAkcije();
		}
	}

	public boolean brisanjeDok() {
		return false;
	};

	public void podesiSaldo() {
	}

	public static int izabraniIznos(String aName, int aPoint, int aSum) {

		// codePointAt throws when aPoint is outside the string. For example, ("AB", 1, 2) gives 66
		// + 2 = 68.
		return aName.codePointAt(aPoint) + aSum;

	}

	public static char izabraniNaziv(String aName, int aPoint, int aSum) {

		// The cast keeps only the low 16 bits. 68 becomes 'D'.
		return (char) izabraniIznos(aName, aPoint, aSum);

	}
}
