/*
 * Builds a filter form and report of travel orders (putninalog) for one warehouse, with optional
 * order-number range, a required date range and an optional user name. saEkrana parses the text
 * fields into the shared fields sifras, dokOd, dokDo, korisnik, datumOd and datumDo, and
 * unosIspravanDo validates them in field order. printPressed revalidates, then assembles the SQL
 * text and its positional parameter list from those same fields, so both must change together. It
 * loads the result into pom_kartica, sizes the table columns and hands data and header parameters
 * to the report pipeline before the base class prints.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class PregledPoKorisnikuUpisano extends IzvjestajMrezaFrame {
	private static final long serialVersionUID = 6247611319750472914L;
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	private JTextField txtDokOd;
	private JTextField txtDokDo;
	
	private JTextField txtKorisnik;
	
	private JTextField txtDatumOd;
	private JTextField txtDatumDo;

	public PregledPoKorisnikuUpisano(Application aApp) {
		super(aApp);
		setTitle("Obrisane stavke po korisniku");
		// Passing txtSifras returns at the first check, so nothing is read from the screen or
		// database while the frame is being built.
		unosIspravanDo(txtSifras);
		pom_kartica = new CursorTableModel();
		tblSpisak.setModel(pom_kartica);
		pack();
	}
	/**
	 * Parsed copies of the form fields, refreshed by each saEkrana call and read by both
	 * validation and printPressed.
	 */
	private Date datumOd = null;
	private Date datumDo = null;
	
	private int sifras = 0;
	private int dokOd = 0;
	private int dokDo = 0;
	private String korisnik = "";
	
	protected void initComponents() {

		// The warehouse code accepts at most 3 digits, while the order-number fields below accept
		// up to 9.
		txtSifras = SwingUtil.createSelectAllTextField(35,	true	, 4);
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifras.setDocument(new NumberDocument(3));

		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(185);

		// On focus loss this fills txtSifrasNatpis with NAZIV from SKLA for the typed SIFRA;
		// unosIspravanDo later treats an empty label as an invalid code.
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras,
				txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));
		
		txtDokOd = SwingUtil.createSelectAllTextField(75, true, 4);
		txtDokOd.setDocument(new NumberDocument(9));
		txtDokOd.addFocusListener(new ProveraUnosaListener(this));
		
		txtDokDo = SwingUtil.createSelectAllTextField(75, true, 4);
		txtDokDo.setDocument(new NumberDocument(9));
		txtDokDo.addFocusListener(new ProveraUnosaListener(this));

		txtDatumOd = SwingUtil.createSelectAllTextField(75, true);
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		
		txtDatumDo = SwingUtil.createSelectAllTextField(75, true);
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
		
		txtKorisnik = SwingUtil.createSelectAllTextField(168,	true);
		txtKorisnik.addFocusListener(new ProveraUnosaListener(this));
		txtKorisnik.setDocument(new StringDocument(20));
	}

	@Override
	protected void layoutComponentsWest(Container aContainer) {

		JPanel glavnipanel = createBorderPane();

		JPanel panelopcije = createGridPane(1, 2);

		ArrayList<JRadioButton> nizopcija = new ArrayList<JRadioButton>();
		glavnipanel.add(SwingUtil.createRadioGroupPane(nizopcija, 3, 1),BorderLayout.NORTH);
		panelopcije.add(glavnipanel);

		aContainer.add(panelopcije);
	}

	public void saEkrana() {
		// Empty or non-numeric text becomes 0, which the checks below read as not entered;
		// korisnik becomes null when blank, and that drops the user filter from the query.
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		dokOd = NumberUtil.strToIntDef(txtDokOd.getText().trim(), 0);
		dokDo = NumberUtil.strToIntDef(txtDokDo.getText().trim(), 0);
		korisnik = TextUtil.nullIfEmpty(txtKorisnik.getText().trim());
		datumOd = Util.strToDate(txtDatumOd.getText().trim());
		datumDo = Util.strToDate(txtDatumDo.getText().trim());
	}

	/**
	 * Validation runs stepwise: a control passes once every field laid out before it is valid, so
	 * leaving a field only checks earlier fields. Any control not named here, such as a print
	 * button, gets the full check.
	 */
	public boolean unosIspravanDo(Component aControl) { // rade se provere za svaki naredni kontrol u fokusu
		if (aControl == txtSifras) {
			return true; // prilikom aktivacije programa
		}
		saEkrana();
		if (sifras == 0) {
			SwingUtil.prikaziNeispravanUnos(this,"Šifru skladišta je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}

		// Looks up the warehouse by company and code; a missing row, or a row with OZNAKA "C" (any
		// case) when ovlascenje is not 4, is rejected.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs = readTab("skla");
		boolean result = !rs.isEmpty();
		String oznaka = (!rs.isEmpty()) ? rs.getStringAtCol("OZNAKA") : "";
		if (!(result && (Procedure.ovlascenje == 4 || !oznaka
				.equalsIgnoreCase("C")))) {
			SwingUtil.prikaziNeispravanUnos(this,"Unesite ispravnu šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}
		if (txtSifrasNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,"Unesite ispravnu šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}

		if (aControl == txtDokOd) {
			return true; 
		}
		
		if (aControl == txtDokDo) {
			return true; 
		}

		if (aControl == txtDatumOd) {
			return true; 
		}

		// Dates are only required from txtDatumDo onwards; equal dates pass because after() is
		// false for the same instant.
		if (datumOd == null) {
			SwingUtil.prikaziNeispravanUnos(this,"Datum od je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}
		
		if (aControl == txtDatumDo) {
			return true; 
		}
		if (datumDo == null) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Datum do je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatumDo, true);
			return false;
		}
		if (datumOd.after(datumDo)) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Početni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}
		
		
		if (aControl == txtKorisnik) {
			return true; 
		}
		
		return true; // oznaci da je unos odobren
	}

	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		SystemOut.println("PRINT !");
		if (!unosIspravanDo(aControl)) {
			return;
		}
		SystemOut.println("PRINT OK");
		// A fresh map clears header values left over from the previous print before the warehouse
		// is read again for its ID, code and name.
		paramsMap = new HashMap<String, Object>(); // resetuje parametre prilikom stampanja
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs = readTab("skla");
		boolean result = !rs.isEmpty();
		int sklaid = (result) ? rs.getIntAtCol("ID") : 0;
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		paramsMap.put("sifra_skladista", !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0);
		paramsMap.put("naziv_skladista", !rs.isEmpty() ? rs.getStringAtCol("NAZIV") : "");
		paramsMap.put("datum_od",Util.formatDate(datumOd));
		paramsMap.put("datum_do",Util.formatDate(datumDo));
		// Parameters must match the order of the ? placeholders in sql: warehouse ID, then the
		// order range only when dokDo is non-zero, then the two dates, then the user name when
		// present. For example, an empty "Dok od" with 150 in "do" gives BRNALOGA BETWEEN 0 AND
		// 150.
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(sklaid);
		if (dokDo != 0) {
			params.add(dokOd);
			params.add(dokDo);
		}
		// datumOd and datumDo are non-null here because full validation passed, which also keeps
		// the datumDo test in the SQL text true whenever these two values are added.
		params.add(new java.sql.Date(datumOd.getTime()));
		params.add(new java.sql.Date(datumDo.getTime()));
		if (korisnik != null) {
			params.add(korisnik);
		}
		// RED is a running number produced by the MySQL user variable @a: the derived table
		// (select @a:=0) resets it for each query, and each row the outer select reads adds one.
		String sql = "SELECT @a:=@a+1 as RED,T.DATUM ,T.BRNALOGA,T.VRSTANALOGA,T.REGOZNAKA,T.PREZIME,T.RADNIK,T.DATUM_U from (select @a:=0)a, "
				+ " (SELECT PB.DATUM ,PB.BRNALOGA,PB.VRSTANALOGA ,V.REGOZNAKA, VO.PREZIME,PB.DATUM_U,KOR_B.NAZIV AS RADNIK FROM putninalog as PB "
				+ " LEFT OUTER JOIN skla AS SKLA ON PB.SKLAID=SKLA.ID "
				+ " LEFT OUTER JOIN vozilo AS V ON PB.VOZILOID=V.ID "
				+ " LEFT OUTER JOIN vozaci AS VO ON PB.VOZAC1ID=VO.ID " 
				+ " LEFT OUTER JOIN korisnik KOR_B ON PB.SIFRAKOR=KOR_B.JAVNA "
				+ " WHERE PB.SKLAID = ? "
				+ ((dokDo != 0) ? " AND (PB.BRNALOGA BETWEEN ? AND ?) " : "")
				+ ((datumDo != null) ? " AND (PB.DATUM BETWEEN ? AND ?) " : "")
				+ ((korisnik != null) ? " AND KOR_B.NAZIV = ?  " : "")
				+ " ORDER BY PB.SKLAID,PB.BRNALOGA,PB.SIFRAKOR )T";
		pom_kartica = DataCollector.vratiKursorZa(sql,params);
		// The new cursor is installed into the table by configureTable below, before the report is
		// prepared from the same cursor.
		super.panelS.repaint();
		report = aReport;
		naslov = Procedure.vratiNaslovReporta(report, aName);
		paramsMap.put("izv_naslov",naslov);
		configureTable();
		PripremiReport.Pripremi(report, pom_kartica, paramsMap,application);
		super.printPressed(aControl, aName, aReport);
	}

	@Override
	protected void layoutComponentsCenter(Container aContainer) {

		JPanel content = createGridPane(4, 1);
		
		JPanel row = createFlowPane();

		// Sifra
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Skladište:", 92));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Dok od:", 92));
		row.add(txtDokOd);
		row.add(SwingUtil.createJLabel("do :"));
		row.add(txtDokDo);
		
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum od:", 92));
		row.add(txtDatumOd);
		row.add(SwingUtil.createJLabel("do :"));
		row.add(txtDatumDo);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Korisnik:",92));
		row.add(txtKorisnik);
		content.add(row);

		aContainer.add(content);
	}

	@Override
	protected void layoutComponentsEast(Container aContainer) {
		// Za dodavanje novih izvjestaja dodavati dugmad u ovaj deo
		JPanel panelIzvjestaj = createGridPane(1, 2);
		// Each report button pairs a caption with a report name; DoActionMreza carries both to the
		// frame when pressed.
		panelIzvjestaj.add(createButton(new DoActionMreza(
				this, "Upisane stavke po korisniku","IzvPregledPoKorStavke")));

		aContainer.add(panelIzvjestaj);
	}

	@Override
	protected void layoutComponentsSaldo(Container aContainer) {
		// The first grid cell gets an empty flow pane, so the printer button appears in the second
		// row.
		JPanel panelGlavni = createGridPane(2, 1); 
		
		JPanel row = createFlowPane(); 
		
		panelGlavni.add(row);
		row = createFlowPane(); 
	
		row.add(createButton(new StampacAction(this, "Štampač",	txtSifras)));
	
		panelGlavni.add(row);
		aContainer.add(panelGlavni);
	
	}
	
	@Override
	protected void configureTable() { // podesava kolone tabele: sirina
		// Before the first print the model has no columns, so widths are set only once a query
		// result is present; the names match the aliases in the printPressed SQL.
		if (pom_kartica.getColumnCount() != 0) {
			// Ukoliko tabela ima kolone
			tblSpisak.setModel(pom_kartica);
			// Row height is scaled by Procedure.fh, e.g. a factor of 1.2 gives 30 pixels.
			tblSpisak.setRowHeight((int) (25D * Procedure.fh));
			SwingUtil.setColumn(tblSpisak, "RED", 40, 60, 80);
			
			SwingUtil.setColumn(tblSpisak, "BRNALOGA", 40, 60, 80);
			SwingUtil.setColumn(tblSpisak, "VRSTANALOGA", 40, 60, 80);
			SwingUtil.setColumn(tblSpisak, "REGOZNAKA",40, 60, 80);
			SwingUtil.setColumn(tblSpisak, "PREZIME", 40,60,80);
			SwingUtil.setColumn(tblSpisak, "RADNIK", 150,200,400);
			SwingUtil.setColumn(tblSpisak, "DATUM_U", 40,60,80);
		}
		super.configureTable();
	}

}
