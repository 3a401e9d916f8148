package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * veza izmedju vrste promene defin.opisa pravnog lica i polja POPDV obrasca
 */
public class RegistarObrPopdvVeza extends RegistarFrame {

	private static final long serialVersionUID = -4255821557716224068L;

	// query za spisak i ostale rasporede
	public static final String SQL_LIST = "select "
            + "OBRAZAC,VRPROM,ENTITET,PDV_DOD " // Obrazac,VrPromene,Entitet,Poz.POPDV
            + " from obr_popdv_veza "
            + " order by OBRAZAC";

	// ovaj query se koristi za ispis
	public static final String SQL_REPORT = "select SIFRA, NAZIV, PROCENAT, KONTO from porez order by SIFRA";
	
	private String vrsta = "";
	private String entitet = "";
	private String pdv_dod = "";
	private JTextField txtVrsta;
	private JTextField txtEntitet;
	private JTextField txtPdv_dod;
	private JTextField txtPdv_dodNatpis;
	private JTextField txtVrstaNatpis;
	private JRadioButton radioUlaz;
	private JRadioButton radioIzlaz;
	private JRadioButton radioPredracun;
	private JRadioButton radioKO;
	
	private DBTableModel mdlSpisak; // model za spisak

	/**
	 * Konstruktor
	 * 
	 * @param aApp
	 */
	public RegistarObrPopdvVeza(Application aApp) {
		super(aApp);
		setTitle("Pode\u0161avanje popdv pozicija za vrstu promene");
		mdlSpisak = new DBTableModel(); // model za spisak
		getTable().setModel(mdlSpisak);
		pack();
		SwingUtil.setFocusTo(txtVrsta, true);
	}

	/**
	 * Inicijalizovanje komponenata.
	 */
	protected void initComponents() {
		// txtVrsta
		txtVrsta = SwingUtil.createSelectAllTextField(45, true);
		txtVrstaNatpis = SwingUtil.createReadOnlyTextField(500);
		txtVrsta.addFocusListener(new NazivPoKljucuListener(txtVrsta,
				txtVrstaNatpis, "VRSTA", "VRSTA", "NAZIV"));

		// Dodavanje KeyListenera
		txtVrsta.addKeyListener(KeyListeners.browseVrprom(txtVrsta, application));

		txtVrsta.addFocusListener(new ProveraUnosaListener(this)); // Validacija
		// unosa
		// txtEntitet
		txtEntitet = SwingUtil.createSelectAllTextField(45, true);
		txtEntitet.setDocument(new StringDocument(3));
		txtEntitet.setDocument(new SelectOneDocument(new String[] {"SRB","INO","KIM"}, true));
		txtEntitet.addFocusListener(new ProveraUnosaListener(this)); // Validacija unosa
		// txtPdv_dod i txtPdv_dodNatpis
		txtPdv_dod = SwingUtil.createSelectAllTextField(45, true,
				JTextField.LEFT);
		// The same StringDocument(5) length rule as txtSifra in RegistarObr_popdv, whose SIFRA
		// values this field refers to.
		txtPdv_dod.setDocument(new StringDocument(5));
		txtPdv_dodNatpis = SwingUtil.createReadOnlyTextField(500);
		txtPdv_dod.addFocusListener(new NazivPoKljucuListener(
				txtPdv_dod, txtPdv_dodNatpis, "obr_popdv", "SIFRA", "NAZIV"));
		txtPdv_dod.addKeyListener(KeyListeners.browseObr_popdv(txtPdv_dod,
				application));
		txtPdv_dod.addFocusListener(new ProveraUnosaListener(this)); // Validacija unosa
		txtPdv_dod.addFocusListener(new SviPodaciZaSifruListener(this));
		txtPdv_dod.setNextFocusableComponent(pnlButtons.getComponent(0));

		//radioUlaz
		radioUlaz = SwingUtil.createJRadioButton("Ulaz", true);
		radioIzlaz = SwingUtil.createJRadioButton("Izlaz", false);
		radioPredracun = SwingUtil.createJRadioButton("Predra\u010dun", false);
		radioKO = SwingUtil.createJRadioButton("KO", false);
	}

	/**
	 * Raspored komponenata.
	 * 
	 * @param aContainer
	 */
	protected void layoutComponents(Container aContainer) {
		JPanel pane = createGridPane(0, 1);
		ArrayList<JRadioButton> nizopcija = new ArrayList<JRadioButton>();
		nizopcija.add(radioUlaz);
		nizopcija.add(radioIzlaz);
		nizopcija.add(radioPredracun);
		nizopcija.add(radioKO);
		JPanel panelopcije = createBorderPane();
		panelopcije.add(SwingUtil.createRadioGroupPane(nizopcija, 0, 1), BorderLayout.NORTH);
		aContainer.add(panelopcije);

		JPanel panel = createFlowPane();
		panel.add(SwingUtil.createJLabel("Vrsta: ", 50));
		panel.add(txtVrsta);
		panel.add(txtVrstaNatpis);
		pane.add(panel);

		panel = createFlowPane();
		panel.add(SwingUtil.createJLabel("Entitet: ", 50)); 
		panel.add(txtEntitet);
		pane.add(panel);

		panel = createFlowPane();
		panel.add(SwingUtil.createJLabel("POPDV: ", 50));
		panel.add(txtPdv_dod);
		panel.add(txtPdv_dodNatpis);
		pane.add(panel);

		aContainer.add(pane);
	}

	/*************************************************************************/

	/**
	 * Metoda se poziva kada se prozor prikaze korisniku
	 */
	@Override
	public void onShow() {
		mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}

	/**
	 * Metoda za podesavanje tabele
	 */
	@Override
	protected void configureTable() {
		// Javlja se eksepsn prilikom inicijalnog ucitavanja, sprecavamo ovo
		if (mdlSpisak.getColumnCount() == 0) {
			// Before onShow sets SQL_LIST the model has no columns, and setting column widths by
			// name would fail, so configuration waits for the first query.
			return;
		}
		tblSpisak.setModel(mdlSpisak);
		SwingUtil.setColumn(tblSpisak, "OBRAZAC",40, 80, 150);
		SwingUtil.setColumn(tblSpisak, "VRPROM", 100, 250, 500);
		SwingUtil.setColumn(tblSpisak, "ENTITET", 40, 80, 150);
		SwingUtil.setColumn(tblSpisak, "PDV_DOD", 40, 80, 150);

		super.configureTable();
	}

	/**
	 * Metoda sakuplja vrednosti sa ekrana u odgovarajući property.
	 */
	public void saEkrana() {

		vrsta = txtVrsta.getText().trim();
		entitet = txtEntitet.getText().trim();
		pdv_dod = txtPdv_dod.getText().trim();
	}

	/**
	 * Metoda sakuplja vrednosti sa property-ja u odgovarajuće GUI komponente.
	 */
	public void naEkran() {
		// Key fields are overwritten only for a found row. When nothing was found they keep what
		// the user typed, while pdv_dod is cleared.
		if (slogPronadjen) {
			txtVrsta.setText(String.valueOf(vrsta));
			txtEntitet.setText(String.valueOf(entitet));
		}
		txtPdv_dod.setText(slogPronadjen ? pdv_dod : "");
	}

	/**
	 * Validacioni metoda osnovnih podataka. Prelazak u zavisnosti od sledece
	 * komponente.
	 * 
	 * @param aControl komponenta ka kojoj se odlazi
	 * @return true ako je validacija uspesna.
	 */

	public boolean unosIspravanDo(Component aControl) {
		// Checks run in field order vrsta, entitet, pdv_dod. Moving into txtVrsta is always
		// allowed, moving to txtEntitet needs a non-empty vrsta, and any later target (pdv_dod,
		// the buttons) needs both vrsta and entitet. An empty pdv_dod is never rejected here.
		if (aControl == txtVrsta) {
			return true; // dozvoli ulazak u vrstu
		}
		// validacije nakon vrsta
		saEkrana();
		if (vrsta.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, new StringBuilder(
					"Unesite vrstu ").append(Nazivi.promjene(false)).toString());
			SwingUtil.setFocusTo(txtVrsta, true);
			return false;
		} else if (aControl == txtEntitet) {
			return true; // dozvoli iz vrste u entitet
		}
		if (entitet.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite entitet.");
			SwingUtil.setFocusTo(txtEntitet, true);
			return false;
		} else if (aControl == txtPdv_dod) {
			return true; // dozvoli iz entiteta u pdv_dod
		}
		return true; // dozvoli naposlijetku
	}

	/**
	 * Reakcija na akciju delete table
	 */
	@Override
	public void deletePressed(Component aControl) {
		// Reads again before asking, so the confirmation appears only when the key now on screen
		// (form, vrsta, entitet) matches a stored row.
		citanje();
		if (!slogPronadjen) {
			return;
		}
		boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "DA LI STE SIGURNI DA \u017dELITE BRISANJE ?");
		if (!potvrda) {
			return;
		}
		super.deletePressed(aControl);
	}

	// inicijalizacja PrintDialoga i slanje parametara reportu
	public void printPressed(Component aControl) {

		// Map passed in to the report.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);

		ArrayList<Object> params = new ArrayList<Object>();

		// Kreiranje print dialoga
		StampaDialog sd = new StampaDialog(application.getMainFrame(),
				"RegistarPoreza", getTitle());

		// Ako je korisnik potvrdio akciju, pristupamo stampanju. Cancel
		// abortuje stampu
		if (sd.execute()) {
			// Saljemo rezultate u mapicu
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			new PokreniReport("RegistarPoreza", SQL_REPORT, params, paramsMap,
					application, sd.naStampac, sd.stampacOpciono);
		}
	}

	/**
	 * Metoda cita podatke za zadatu vezu (obrazac, vrsta, entitet).
	 * 
	 * @return true ako je trazeni slog pronadjen
	 */

	public boolean citanje() {

		saEkrana();
		// The OBRAZAC value comes from the radio buttons, not from a text field. When none is
		// selected it falls back to "KO". The same mapping is repeated in upis and brisanje and
		// must stay identical in all three, or a row written under one value is not found or
		// deleted under another. The stored value is "Predracun", without the diacritic used in
		// the button label.
		dodajUslov("OBRAZAC", radioUlaz.isSelected() ? "Ulaz" :
							  radioIzlaz.isSelected() ? "Izlaz" : 
							  radioPredracun.isSelected() ? "Predracun" : "KO");
		dodajUslov("VRPROM", vrsta);
		dodajUslov("ENTITET", entitet);
		CursorTableModel rs = readTab("obr_popdv_veza");
		// jednoznacan identifikator
		slogPronadjen = !rs.isEmpty();
		pdv_dod = slogPronadjen ? rs.getStringAtCol("PDV_DOD") : "";
		return slogPronadjen;
	}

	/**
	 * Metoda upisuje podatke u bazu.
	 * 
	 * @return true ako je upis uspesan
	 */
	public boolean upis() {
		
		// Uses vrsta, entitet and pdv_dod as they were last filled by saEkrana (through citanje or
		// unosIspravanDo). This method does not reread the screen. OBRAZAC, VRPROM and ENTITET
		// form the key, and PDV_DOD is the only value written.
		dodajUslov("OBRAZAC", radioUlaz.isSelected() ? "Ulaz" :
			  radioIzlaz.isSelected() ? "Izlaz" : 
			  radioPredracun.isSelected() ? "Predracun" : "KO");
		dodajUslov("VRPROM", vrsta);
		dodajUslov("ENTITET", entitet);
		dodajUpis("PDV_DOD", pdv_dod);
		boolean result = insertTab("obr_popdv_veza");

		return result;
	}

	/**
	 * Metoda za brisanje podataka.
	 * 
	 * @return true ako je brisanje uspesno
	 */
	public boolean brisanje() {

		boolean result = false;
		// Same key as citanje and upis. The text-field values again come from the last saEkrana
		// call.
		dodajUslov("OBRAZAC", radioUlaz.isSelected() ? "Ulaz" :
			  radioIzlaz.isSelected() ? "Izlaz" : 
			  radioPredracun.isSelected() ? "Predracun" : "KO");
		dodajUslov("VRPROM", vrsta);
		dodajUslov("ENTITET", entitet);
		result = deleteTab("obr_popdv_veza");
		return result;
	}

	/**
	 * Metoda poziva nakon uspesnog upisa, cita podatke u model sa promenjenim
	 * podacima.
	 */
	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		// Cleared before naEkran so that pdv_dod is emptied while vrsta and entitet stay on screen
		// for the next entry.
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtVrsta, true);
	}

	/**
	 * Metoda za upis iz tabele u gui
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// kolona 0 je OBRAZAC, zatim VRPROM, ENTITET i PDV_DOD
		String obrazac = String.valueOf(mdlSpisak.getValueAt(aRow, 0)).trim();
		radioUlaz.setSelected("Ulaz".equals(obrazac));
		radioIzlaz.setSelected("Izlaz".equals(obrazac));
		radioPredracun.setSelected("Predracun".equals(obrazac));
		radioKO.setSelected(!"Ulaz".equals(obrazac) && !"Izlaz".equals(obrazac)
				&& !"Predracun".equals(obrazac));
		txtVrsta.setText(mdlSpisak.getValueAt(aRow, 1).toString());
		txtEntitet.setText(mdlSpisak.getValueAt(aRow, 2).toString());
		txtPdv_dod.setText(mdlSpisak.getValueAt(aRow, 3).toString());
		// ako je u edit modu odmah u sifru
		if (aEditMode) {
			SwingUtil.setFocusTo(txtPdv_dod, true);
		} else {
			// ako nije u edit modu, proverava i cita podatke za izabrani slog
			SviPodaciZaSifruListener.odreagujZa(txtPdv_dod);
		}
	}
}
