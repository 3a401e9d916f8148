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
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Polja POPDV obrasca
 */
public class RegistarObr_popdv extends RegistarFrame {

	private static final long serialVersionUID = 1L;

	// query za spisak i ostale rasporede
	public static final String SQL_LIST = "select "
            + "SIFRA as 'Sifra', NAZIV as 'Naziv'"
            + " from obr_popdv"
            + " order by SIFRA";

	//ovaj query se koristi za ispis
	public static final String SQL_REPORT = "select M.SIFRA,M.NAZIV from obr_popdv as M";

	private String sifra = "";
	private String naziv = "";
	
	private JTextField txtSlobodnaSifra;
	private JTextField txtSifra;
	private JTextField txtNaziv;
	
	private DBTableModel mdlSpisak; // model za spisak

	/**
	 * Konstruktor
	 * 
	 * @param aApp
	 */
	public RegistarObr_popdv(Application aApp) {
		super(aApp);
		setTitle("Registar pozicija za obrazac POPDV");
		mdlSpisak = new DBTableModel(); // model za spisak
		pack();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	/**
	 * Inicijalizovanje komponenata.
	 */
	protected void initComponents() {
		//txtSifra
		txtSifra=SwingUtil.createSelectAllTextField(50, true);
		txtSifra.setDocument(new StringDocument(5));
		//txtSlobodnaSifra
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(230);
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(
				txtSifra, txtSlobodnaSifra, "OBR_POPDV","SIFRA"));
		//Naziv
		txtNaziv = SwingUtil.createSelectAllTextField(280, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this)); // Validacija unosa
		txtNaziv.setDocument(new StringDocument(500));
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
		txtNaziv.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	/**
	 * Raspored komponenata.
	 * 
	 * @param aContainer
	 */
	protected void layoutComponents(Container aContainer) {
		JPanel pane = createGridPane(0, 1);

		JPanel panel = createFlowPane();
		panel.add(SwingUtil.createJLabel("Šifra: ", 61));
		panel.add(txtSifra);
		panel.add(txtSlobodnaSifra);
		pane.add(panel);
		
		panel = createFlowPane();
		panel.add(SwingUtil.createJLabel("Naziv: ", 61));
		panel.add(txtNaziv);
		pane.add(panel);

		aContainer.add(pane);
	}

	/**
	 * Metoda cita *po primarnom kljucu* i brise podatke o navedenom slogu,
	 * salje upit u bazu
	 * 
	 * @return true ako je brisanje uspesno
	 */
	public boolean brisanje() {

		// Takes the sifra from the screen so the delete uses the key currently shown.
		saEkrana();
		dodajUslov("SIFRA",	sifra);
		boolean result = deleteTab("obr_popdv");
		return result;
	}

	/**
	 * Reakcija na akciju delete table
	 */
	@Override
	public void deletePressed(Component control) {

		// No read is done here. The flag comes from the last citanje, and the naziv shown in the
		// confirmation is whatever the last citanje or saEkrana left.
		if (!slogPronadjen) {
			return;
		}

		boolean potvrda = SwingUtil
				.brisanjePotvrdjeno(this,
						new StringBuilder("Obrazac POPDV \"").append(naziv)
								.append("\"").toString());
		if (!potvrda) {
			return;
		}
		super.deletePressed(control);
	}

	/** Metoda se poziva kada se prozor prikaze korisniku */
	@Override
	public void onShow() {
		mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}

	/** Metoda za podesavanje tabele */
	@Override
	protected void configureTable() {
		// Javlja se eksepsn prilikom inicijalnog ucitavanja, spreavamo ovo
		if (mdlSpisak.getColumnCount() == 0) {
			// Before onShow sets SQL_LIST the model has no columns, so there is nothing to
			// configure yet.
			return;
		}
		getTable().setModel(mdlSpisak);
		// Columns are looked up by the aliases 'Sifra' and 'Naziv' from SQL_LIST, not by the
		// table's column names. Renaming an alias requires changing these calls.
		SwingUtil.setColumn(tblSpisak, "Naziv", 80, 400, 650);
		SwingUtil.setColumn(tblSpisak, "Sifra", "Šifra", 30, 40, 120);
		
		super.configureTable();
	}

	/** inicijalizacija PrintDialoga i slanje parametara reportu */
	public void printPressed(Component control) {
		// Map passed in to the report.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);

		// Kreiranje print dialoga
		StampaDialog sd = new StampaDialog(application.getMainFrame(),
				"RegistarObr_popdv", getTitle());

		// Ako je korisnik potvrdio akciju, pristupamo stampanju. Cancel
		// abortuje stampu
		if (sd.execute()) {
			// Saljemo rezultate u mapicu
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			ArrayList<Object> params = new ArrayList<Object>();
			new PokreniReport("RegistarObr_popdv", SQL_REPORT, params, paramsMap,
					application, sd.naStampac, sd.stampacOpciono);
		}
	}

	/**
	 * Metoda cita podatke za zadatu sifru.
	 * 
	 * @return true ako je trazeni slog pronadjen
	 */
	public boolean citanje() {
		saEkrana();
		dodajUslov("SIFRA", sifra);  //primarni kljuc
		CursorTableModel rs = readTab("obr_popdv");
		// jednoznacan identifikator
		slogPronadjen = !rs.isEmpty();
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
		return slogPronadjen;
	}

	/** Metoda prikazuje podatke na ekranu */
	public void naEkran() {
		// Only the name is filled. The sifra is the user's own input and is left untouched.
		txtNaziv.setText(slogPronadjen ? naziv : "");
	}

	/** Metoda sluzi za dohvatanje sa ekrana */
	public void saEkrana() {
		sifra = txtSifra.getText().trim();
		naziv = txtNaziv.getText().trim();
	}

	/**
	 * Metoda upisuje podatke u bazu
	 * 
	 * @return true ako je upis uspesan
	 */
	public boolean upis() {

		saEkrana();
		// Passing pnlButtons as the target runs every check, because it is neither txtSifra nor
		// txtNaziv. Both sifra and naziv must be non-empty before anything is written.
		if (!unosIspravanDo(pnlButtons)) {
			return false;
		}
		dodajUslov("SIFRA", sifra);
		dodajUpis("NAZIV", naziv);
		boolean result = insertTab("obr_popdv");
		
		return result;
	}

	/** Metoda poziva nakon uspesnog upisa, cita podatke u model sa promenjenim podacima */
	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		// Cleared before naEkran so the name field is emptied while the sifra stays on screen.
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	/** Metoda za upis iz tabele u gui */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 is the Sifra alias, the first column of SQL_LIST.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		// ako je u edit modu odmah u naziv
		if (aEditMode) {
			SwingUtil.setFocusTo(txtNaziv, true);
		} else {
			// ako nije u edit modu, idi na naziv gde proverava i cita za sifru
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
		}
	}

	/**
	 * Validacioni metoda osnovnih podataka.
	 * 
	 * @param aControl
	 *            komponenta ka kojoj se odlazi
	 * @return true ako je validacija uspesna.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifra) {
			return true; // promene dozvoljene iz sifre bilo gde
		}
		// validacije nakon sifre
		saEkrana();
		if (sifra.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(
							this,
							new StringBuilder("Šifru je neophodno ")
									.append(Opcije.verzija.equalsIgnoreCase("S") ? "uneti."
											: "unijeti.").toString());
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		} else if (aControl == txtNaziv) {
			return true; // dozvoli iz sifre u naziv
		}
		// validacije nakon naziva
		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, new StringBuilder(
					"Naziv je neophodno ").append(
							Opcije.verzija.equalsIgnoreCase("S") ? "uneti."
									: "unijeti.").toString());
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}
		return true;
	}
}
