/*
 * A Swing form that lists and edits mail server settings (host, mail user, password) stored in the
 * mailservis table. Each setting is keyed either to the current firm, when the user code is 0, or
 * to a user code. saEkrana copies the fields into the host/korisnik/sifra fields, citanje loads
 * them from the database, and naEkran shows them again. unosIspravanDo validates the fields in
 * screen order, and upis and brisanje write or delete with the same key as citanje. onShow and
 * printPressed run the same listing query.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.browse.BrowseListener;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class MailServis extends RegistarFrame {

	private static final long serialVersionUID = -4255821557716224068L;

	/**
	 * A value of 0 means no user was given, so the row belongs to the current firm. See the key
	 * rule in citanje.
	 */
	private int sifkor = 0;
	/**
	 * These are shared by saEkrana, citanje and naEkran. The last one of those to run decides what
	 * they hold.
	 */
	private String host = "", korisnik = "", sifra = "";

	private JTextField txtSifkor, txtSifkorNatpis, txtHost, txtKorisnik;
	private JPasswordField txtSifra;

	private DBTableModel mdlSpisak;

	public MailServis(Application aApp) {
		super(aApp);
		setTitle("Postavke mail servisa");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pack();
	}

	protected void initComponents() {

		// 0 Sifra korisnika MS.SIFKOR

		txtSifkor = SwingUtil.createSelectAllTextField(40, true, 4);
		txtSifkor.addFocusListener(new ProveraUnosaListener(this));
		txtSifkor.setDocument(new NumberDocument(4));
		txtSifkorNatpis = SwingUtil.createReadOnlyTextField(200);

		txtSifkor.addFocusListener(new NazivPoKljucuListener(txtSifkor,
				txtSifkorNatpis, "KORISNIK", "JAVNA",
				"CONCAT(IME, ' - ',NAZIV) AS NAZIV"));

		txtSifkor.addKeyListener(new BrowseListener(txtSifkor, "KORISNIK",
				"JAVNA", "CONCAT(IME, ' - ',NAZIV) AS NAZIV", application, null));

		// 1 host MS.HOST
		txtHost = SwingUtil.createSelectAllTextField(241, true);
		txtHost.addFocusListener(new ProveraUnosaListener(this));
		txtHost.setDocument(new StringDocument(40));
		// onItemSelect reaches the same listener through the static
		// SviPodaciZaSifruListener.odreagujZa(txtHost) when it is not in edit mode.
		txtHost.addFocusListener(new SviPodaciZaSifruListener(this));

		// 2 korisnik MS.KORISNIK
		txtKorisnik = SwingUtil.createSelectAllTextField(241, true);
		txtKorisnik.addFocusListener(new ProveraUnosaListener(this));
		txtKorisnik.setDocument(new StringDocument(40));

		// 3 sifra MS.SIFRA
		txtSifra = SwingUtil.createSelectAllJPasswordField(241);
		txtSifra.addFocusListener(new ProveraUnosaListener(this));
		txtSifra.setDocument(new StringDocument(40));
		// After the password field, focus goes to the first component of pnlButtons.
		txtSifra.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	public void onShow() {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(Procedure.sifra_preduzeca));

		// The LEFT OUTER JOIN keeps settings that have no matching korisnik row, and COALESCE
		// gives them the name ' '. The result lists the current firm's row plus every row whose
		// SIFKOR is not 0.
		mdlSpisak
				.setQuery(
						"SELECT (MS.SIFKOR) SIFKOR,COALESCE(CONCAT(KOR.IME, ' - ',KOR.NAZIV),' ') NAZIV,  HOST, KORISNIK FROM mailservis MS"
								+ " LEFT OUTER JOIN korisnik KOR ON MS.SIFKOR=KOR.JAVNA"
								+ " WHERE MS.SIFRAP = ? OR MS.SIFKOR <> 0"
								+ " ORDER BY MS.SIFKOR", params);

		configureTable();
	}

	public void saEkrana() {
		// An empty or non-numeric code becomes 0, so "" or "x" selects the firm-level setting and
		// "12" selects user 12.
		sifkor = NumberUtil.strToIntDef(txtSifkor.getText().trim(), 0);
		host = txtHost.getText().trim();
		korisnik = txtKorisnik.getText().trim();
		// Trimming means a password with leading or trailing spaces is kept without them.
		sifra = txtSifra.getText().trim();

	}

	public void naEkran() {
		txtHost.setText(String.valueOf(host));
		// When no row was found, the user and password fields are cleared but the host field keeps
		// the current host value.
		txtKorisnik.setText(slogPronadjen ? korisnik : "");
		txtSifra.setText(slogPronadjen ? sifra : "");
	}

	/**
	 * Checks run in field order and stop with true once aControl is reached, so only the fields
	 * before the one being left are checked. For example, leaving txtKorisnik checks the code and
	 * the host but not the mail address. Any other control, such as a button, runs every check.
	 */
	public boolean unosIspravanDo(Component aControl) {

		saEkrana();

		if (aControl == txtSifkor)
			return true;

		// NazivPoKljucuListener fills this caption, and an empty caption with a nonzero code is
		// taken to mean an unknown user.
		if (sifkor != 0 && txtSifkorNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Unesite ispravnu šifru korisnika!");
			SwingUtil.setFocusTo(txtSifkor, true);
			return false;
		}

		if (aControl == txtHost)
			return true;

		if (host.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite HOST!");
			SwingUtil.setFocusTo(txtHost, true);
			return false;
		}

		if (aControl == txtKorisnik)
			return true;

		if (korisnik.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite korisnika (mail)!");
			SwingUtil.setFocusTo(txtKorisnik, true);
			return false;
		}

		if (korisnik.contains(" ") || !korisnik.contains("@")
				|| !korisnik.contains(".")) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Unesite ispravnog korisnika (mail)!");
			SwingUtil.setFocusTo(txtKorisnik, true);
			return false;
		}

		if (aControl == txtSifra)
			return true;

		if (sifra.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru (mail-a)!");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}

		return true;
	}

	public void deletePressed(Component aControl) {
		// samo ako je slog pre toga ucitan
		citanje();
		if (!slogPronadjen)
			return;

		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Postavku \""
				+ host + "\"");
		if (!potvrda)
			return;

		super.deletePressed(aControl);
	}

	public void printPressed(Component aControl) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(Procedure.sifra_preduzeca));
		StampaDialog sd = new StampaDialog(application.getMainFrame(),
				"MailServis", getTitle());

		if (!sd.execute())
			return;

		paramsMap.put("izv_naslov", sd.naslovIzvjestaja());

		// This is the same SQL and parameter as onShow, so the report matches the on-screen list.
		new PokreniReport(
				"MailServis",
				"SELECT (MS.SIFKOR) SIFKOR,COALESCE(CONCAT(KOR.IME, ' - ',KOR.NAZIV),' ') NAZIV,  HOST, KORISNIK FROM mailservis MS"
						+ " LEFT OUTER JOIN korisnik KOR ON MS.SIFKOR=KOR.JAVNA"
						+ " WHERE MS.SIFRAP = ? OR MS.SIFKOR <> 0"
						+ " ORDER BY MS.SIFKOR", params, paramsMap,
				application, sd.naStampac, sd.stampacOpciono);
	}

	public boolean citanje() {
		// Code 0 gives SIFRAP = the firm code and SIFKOR = 0. Code 7 gives SIFRAP = 0 and SIFKOR =
		// 7. upis and brisanje must build the same pair.
		dodajUslov("SIFRAP", sifkor == 0 ? Procedure.sifra_preduzeca : 0);
		dodajUslov("SIFKOR", sifkor);

		CursorTableModel rs = readTab("mailservis");

		slogPronadjen = !rs.isEmpty();
		host = slogPronadjen ? rs.getStringAtCol("HOST") : "";
		korisnik = slogPronadjen ? rs.getStringAtCol("KORISNIK") : "";
		sifra = slogPronadjen ? rs.getStringAtCol("SIFRA") : "";

		return slogPronadjen;
	}

	/**
	 * Clearing slogPronadjen before naEkran empties the user and password fields.
	 */
	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtHost, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Columns 0 and 1 are SIFKOR and NAZIV, in the order of the onShow query. The trim removes
		// the ' ' that COALESCE gives for a missing user.
		txtSifkor.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		txtSifkorNatpis.setText(mdlSpisak.getValueAt(aRow, 1).toString().trim());
		// This takes the new code into sifkor. host, korisnik and sifra are taken from the fields
		// as they stand.
		saEkrana();

		if (aEditMode)
			SwingUtil.setFocusTo(txtHost, true);
		else
			SviPodaciZaSifruListener.odreagujZa(txtHost);
	}

	protected void layoutComponents(Container aContainer) {
		JPanel content = createGridPane(0, 1); // 1 kolona

		JPanel row = createFlowPane();

		row.add(SwingUtil.createJLabel("Šifra korisnika:", 80));
		row.add(txtSifkor);
		row.add(txtSifkorNatpis);
		content.add(row);

		// 1 Host
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Host:", 80));
		row.add(txtHost);
		content.add(row);

		// 2 Korisnik
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Korisnik:", 80));
		row.add(txtKorisnik);
		content.add(row);

		// 3 Sifra
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra:", 80));
		row.add(txtSifra);
		content.add(row);

		aContainer.add(content);
	}

	public boolean upis() {
		dodajUslov("SIFRAP", sifkor == 0 ? Procedure.sifra_preduzeca : 0);
		dodajUslov("SIFKOR", sifkor);

		dodajUpis("HOST", host);
		dodajUpis("KORISNIK", korisnik);
		dodajUpis("SIFRA", sifra);
		// VREME is stamped with the current time on every write.
		dodajUpis("VREME", new java.util.Date());

		return insertTab("mailservis");
	}

	public boolean brisanje() {
		dodajUslov("SIFRAP", sifkor == 0 ? Procedure.sifra_preduzeca : 0);
		dodajUslov("SIFKOR", sifkor);

		return deleteTab("mailservis");
	}

	protected void configureTable() {
		// This returns while the model has no columns yet, for example before onShow has set its
		// query.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		tblSpisak.setModel(mdlSpisak);

		SwingUtil.setColumn(tblSpisak, "SIFKOR", "ŠIFRA KOR.", 60, 100, 200);
		SwingUtil.setColumn(tblSpisak, "NAZIV", 85, 200, 400);
		SwingUtil.setColumn(tblSpisak, "HOST", 85, 200, 400);
		SwingUtil.setColumn(tblSpisak, "KORISNIK", 85, 200, 400);
		super.configureTable();
	}

}
