/*
 * Builds a Swing report screen that collects an organizational unit code, a vehicle code, a driver
 * code and a date range, then starts one of four chart reports that sum either earnings from
 * travel orders or costs. initComponents creates and wires the fields, and the layout methods
 * place them. printPressed validates through unosIspravanDo, turns each entered code into its row
 * ID, and builds an SQL query whose optional filters and parameter list grow together. saEkrana
 * copies the text fields into the int and Date fields that validation and query building both
 * read, so those fields hold stale values until it has run.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class IzvGrafVozila extends IzvjestajFrame {
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	private JTextField txtVozilo;
	private JTextField txtVoziloNatpis;
	private JTextField txtVozac;
	private JTextField txtVozacNatpis;
	private JTextField txtDatumOd;
	private JTextField txtDatumDo;
	/**
	 * Codes parsed by saEkrana; 0 means the field was blank or not a number, and a 0 drops the
	 * matching filter and parameter from the query.
	 */
	private int sifras=0;
	private int vozilo=0;
	private int vozac=0;
	private Date datumOd=null;
	private Date datumDo=null;
	/**
	 * Row ID of the unit whose code is in sifras, refreshed by both unosIspravanDo and
	 * printPressed; it is 0 when the lookup returns no row.
	 */
	private int sklaid=0;
	private JRadioButton radioZarada;
	private JRadioButton radioTroskovi;
	private JRadioButton radioGraf1;
	private JRadioButton radioGraf2;
	private JRadioButton radioGraf3;
	private JRadioButton radioGraf4;

	private static final long serialVersionUID = 1L;

	public IzvGrafVozila(Application app) {
		super(app);
		setTitle("Grafički izvještaji praćenja troškova i zarada po vozilima");
		pack();
	}

	protected void initComponents() {
		// Each code field gets a NumberDocument (3 for the unit, 6 for vehicle and driver), an
		// input check on focus, a lookup that fills its read-only name field from the given table,
		// key and column, and a browse key listener.
		this.txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
		this.txtSifras.setDocument(new NumberDocument(3));
		this.txtSifras.addFocusListener(new ProveraUnosaListener(this));
		this.txtSifrasNatpis = SwingUtil.createReadOnlyTextField(250);
		this.txtSifras.addFocusListener(new NazivPoKljucuListener(this.txtSifras, this.txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		this.txtSifras.addKeyListener(KeyListeners.browseSkla(this.txtSifras,this.application));
		this.txtVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
		this.txtVozilo.setDocument(new NumberDocument(6));
		this.txtVozilo.addFocusListener(new ProveraUnosaListener(this));
		this.txtVoziloNatpis = SwingUtil.createReadOnlyTextField(250);
		this.txtVozilo.addFocusListener(new NazivPoKljucuListener(this.txtVozilo, this.txtVoziloNatpis, "VOZILO", "SIFRA", "REGOZNAKA"));
		this.txtVozilo.addKeyListener(KeyListeners.browseVozilo(this.txtVozilo,this.application));
		this.txtVozac = SwingUtil.createSelectAllTextField(50, true, 4);
		this.txtVozac.setDocument(new NumberDocument(6));
		this.txtVozac.addFocusListener(new ProveraUnosaListener(this));
		this.txtVozacNatpis = SwingUtil.createReadOnlyTextField(250);
		// The driver name is built in SQL as surname, a space, then first name, aliased NAZIV.
		this.txtVozac.addFocusListener(new NazivPoKljucuListener(this.txtVozac, this.txtVozacNatpis, "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
		this.txtVozac.addKeyListener(KeyListeners.browseVozac(this.txtVozac,this.application));
		this.txtDatumOd = SwingUtil.createSelectAllTextField(90, true);
		this.txtDatumOd.setDocument(new DateDocument());
		this.txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		this.txtDatumDo = SwingUtil.createSelectAllTextField(90, true);
		this.txtDatumDo.setDocument(new DateDocument());
		this.txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
		radioZarada = SwingUtil.createJRadioButton(" Zarada    ", false);
		// Troškovi starts selected, and printPressed builds the earnings query only when
		// radioZarada is selected, so costs is the default.
		radioTroskovi = SwingUtil.createJRadioButton(" Troškovi    ", true);
		radioZarada.addActionListener(this);
		radioTroskovi.addActionListener(this);
		// radioGraf1 starts selected, and its report name GrafVozila is also the one given to the
		// print action in layoutComponentsSouth.
		radioGraf1 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/graph08.gif") , true);
		radioGraf2 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/graph07.gif") , false);
		radioGraf3 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/graph01.gif") , false);
		radioGraf4 = SwingUtil.createJRadioButton(ImageCache.getIcon("osnova/graph06.gif") , false);
	}

	protected void layoutComponentsEast(Container container) {
	}

	/**
	 * A border pane holds the two radio groups at the top and a five-row grid of filter rows below
	 * it; the first grid row holds only an empty label as a spacer.
	 */
	protected void layoutComponentsNorth(Container container) {
		JPanel content1 = this.createBorderPane();
		JPanel content = this.createGridPane(5, 1);
		JPanel row = this.createFlowPane();
		ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
		rBtns.add(radioZarada);
		rBtns.add(radioTroskovi);
		row.add(SwingUtil.createRadioGroupPane(rBtns), BorderLayout.NORTH);
		rBtns = new ArrayList<JRadioButton>();
		rBtns.add(radioGraf1);
		rBtns.add(radioGraf2);
		rBtns.add(radioGraf3);
		rBtns.add(radioGraf4);
		row.add(SwingUtil.createRadioGroupPane(rBtns, "Izbor vrste grafikona"));
		content1.add(row, BorderLayout.NORTH);
		row = this.createFlowPane();
		row.add(SwingUtil.createJLabel("", 78));
		content.add(row);
		row = this.createFlowPane();
		row.add(SwingUtil.createJLabel("Org.jedinica:", 78));
		row.add(this.txtSifras);
		row.add(this.txtSifrasNatpis);
		content.add(row);
		row = this.createFlowPane();
		row.add(SwingUtil.createJLabel("Vozilo:", 78));
		row.add(this.txtVozilo);
		row.add(this.txtVoziloNatpis);
		content.add(row);
		row = this.createFlowPane();
		row.add(SwingUtil.createJLabel("Vozac:", 78));
		row.add(this.txtVozac);
		row.add(this.txtVozacNatpis);
		content.add(row);
		row = this.createFlowPane();
		row.add(SwingUtil.createJLabel("Datum od:", 78));
		row.add(this.txtDatumOd);
		row.add(SwingUtil.createJLabel("do:", 30));
		row.add(this.txtDatumDo);
		content.add(row);
		content1.add(content, BorderLayout.SOUTH);
		container.add(content1);
	}

	protected void layoutComponentsSouth(Container container) {
		JPanel content = this.createGridPane(1, 1);
		// GrafVozila is the first chart's report; printPressed replaces whatever report name it
		// receives with the one for the selected chart.
		content.add(createButton(new IzvStampaPodatakaAction(this,"Grafički izvještaji praćenja troškova i zarada po vozilima","GrafVozila")));
		container.add(content);
	}

	protected void layoutComponentsWest(Container container) {
	}
	
	/**
	 * strToIntDef turns blank or non-numeric codes into 0; a null from Util.strToDate is what
	 * unosIspravanDo reports as a missing date.
	 */
	public void saEkrana() {
		this.sifras = NumberUtil.strToIntDef(this.txtSifras.getText().trim(), 0);
		this.vozilo = NumberUtil.strToIntDef(this.txtVozilo.getText().trim(), 0);
		this.vozac = NumberUtil.strToIntDef(this.txtVozac.getText().trim(), 0);
		this.datumOd = Util.strToDate(this.txtDatumOd.getText().trim());
		this.datumDo = Util.strToDate(this.txtDatumDo.getText().trim());
	}

	/**
	 * Runs only when every field passes validation, then resolves codes to IDs, fills the header
	 * map, and builds and runs the query only if the print dialog's execute returns true.
	 */
	public void printPressed(Component aControl, String name, String aReport) {
		if (!unosIspravanDo(aControl)) {
			return;
		}
		// The chart buttons are checked in order, so aReport ends up as the selected chart's
		// report; with none selected the incoming name stays.
		if (radioGraf1.isSelected())
			aReport = "GrafVozila";
		if (radioGraf2.isSelected())
			aReport = "GrafVozila1";
		if (radioGraf3.isSelected())
			aReport = "GrafVozila2";
		if (radioGraf4.isSelected())
			aReport = "GrafVozila3";
		// Both conditions are set again before each readTab, limiting the lookup to the current
		// company and the entered code; when no row comes back the ID falls back to 0 and the unit
		// name to an empty string.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA",sifras);
		CursorTableModel rs = readTab("skla");
		boolean result=!rs.isEmpty();
		sklaid=result?rs.getIntAtCol("ID"):0;
		String naziv_skladista=result?rs.getStringAtCol("NAZIV"):"";
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA",vozilo);
		rs = readTab("vozilo");
		result=!rs.isEmpty();
		int voziloid=result?rs.getIntAtCol("ID"):0;
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA",vozac);
		rs = readTab("vozaci");
		result=!rs.isEmpty();
		int vozacid=result?rs.getIntAtCol("ID"):0;
		Map paramsMap=new HashMap();
		paramsMap.put("sifra_skladista",sifras);
		paramsMap.put("naziv_skladista",naziv_skladista);
		// Driver and vehicle header texts come from the name fields filled by the lookup listeners
		// and get a label only when not blank, so a vehicle name BG123 becomes "VOZILO: BG123" and
		// a blank one stays empty.
		paramsMap.put("naziv_vozaca",!(this.txtVozacNatpis.getText().trim().length()==0)?"VOZAČ: "+this.txtVozacNatpis.getText().trim():"");
		paramsMap.put("naziv_vozila",!(this.txtVoziloNatpis.getText().trim().length()==0)?"VOZILO: "+this.txtVoziloNatpis.getText().trim():"");
		paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
		// Dates go to the header as formatted text, while the Date objects themselves go into the
		// query parameters.
		paramsMap.put("datumdo",Util.formatDate(datumDo));
		paramsMap.put("datumod",Util.formatDate(datumOd));
		StampaDialog sd=new StampaDialog(this.application.getMainFrame(), aReport, name);
		if(sd.execute()){
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			// parameter order follows the placeholders in the query below
			ArrayList params = new ArrayList();
			// Company code first, then one ID per non-zero code in the order unit, vehicle,
			// driver, then both dates; with only a vehicle entered the list is company, voziloid,
			// datumOd, datumDo, matching the four placeholders.
			params.add(new Integer(Procedure.sifra_preduzeca));
			if(this.sifras!=0)
				params.add(new Integer(this.sklaid));
			if(this.vozilo!=0)
				params.add(new Integer(voziloid));
			if(this.vozac!=0)
				params.add(new Integer(vozacid));
			params.add(datumOd);
			params.add(datumDo);
			// Chart 4 groups by vehicle first and year and month second. The other charts group by
			// year and month first so each month collects all vehicles.
			String groupBy=" GROUP BY "+(radioGraf4.isSelected()?"V.SIFRA,YEAR(P.DATUM),MONTH(P.DATUM)":" YEAR(P.DATUM),MONTH(P.DATUM),V.SIFRA");
			// Same grouping for the costs query, which dates rows by T.DATUM instead of P.DATUM.
			String groupBy1=" GROUP BY "+(radioGraf4.isSelected()?"V.SIFRA,YEAR(T.DATUM),MONTH(T.DATUM)":" YEAR(T.DATUM),MONTH(T.DATUM),V.SIFRA");
			// Earnings sum travel order item amounts joined through putninalogs and filter on the
			// order's unit, vehicle and first driver; costs sum troskovi rows and reach the driver
			// through the linked travel order. Both filter by company through the joined skla row,
			// include both end dates through BETWEEN, and only the earnings query returns MARKA.
			String sql=radioZarada.isSelected()?"SELECT SUM(PN.IZNOS)IZNOS,V.SIFRA AS VOZILO," +
					"V.MARKA AS MARKA, MONTH(P.DATUM)MJESEC, YEAR(P.DATUM)GODINA,V.REGOZNAKA AS REGISTRACIJA_VOZILA " +
					"FROM putninalog AS P left outer join skla AS S on P.SKLAID = S.ID " +
					"LEFT OUTER JOIN putninalogs AS PN ON P.ID=PN.PUTNINALOGID " +
					"left outer join vozilo AS V on P.VOZILOID = V.ID " +
					"left outer join vozaci AS VO on P.VOZAC1ID = VO.ID " +
					"where S.SIFRAP = ? "+(this.sifras!=0?" and P.SKLAID = ? ":"")+
					(this.vozilo!=0?" AND P.VOZILOID = ? ":"")+(this.vozac!=0?" AND P.VOZAC1ID = ? ":"")+
					" AND (P.DATUM BETWEEN ? AND ?)"+groupBy:
						"SELECT SUM(T.IZNOS)IZNOS,V.SIFRA AS VOZILO, MONTH(T.DATUM)MJESEC, YEAR(T.DATUM)GODINA,V.REGOZNAKA AS REGISTRACIJA_VOZILA " +
								"FROM troskovi AS T left outer join skla AS S on T.SKLAID = S.ID " +
								"left outer join vozilo AS V on T.VOZILOID = V.ID " +
								 "left outer join putninalog AS P on T.PUTNINALOGID = P.ID "+
								 "LEFT OUTER JOIN vrstatroska AS VT ON T.VRSTATROSKA=VT.SIFRA "+
								  "left outer join vozaci AS VO on P.VOZAC1ID = VO.ID where S.SIFRAP = ? "+(this.sifras!=0?" and T.SKLAID = ? ":"")+
					(this.vozilo!=0?" AND T.VOZILOID = ? ":"")+(this.vozac!=0?" AND VO.ID = ? ":"")+
					" AND (T.DATUM BETWEEN ? AND ?)"+groupBy1;
			// The report name, query, ordered parameters and header map go along with the dialog's
			// naStampac and stampacOpciono values.
			new PokreniReport(aReport,sql, params, paramsMap, this.application, sd.naStampac,sd.stampacOpciono);
		}
	}

	/**
	 * Checks fields in screen order and returns true as soon as it reaches aControl, so the check
	 * for one field only covers the fields before it, while any other control runs every check. A
	 * non-zero code with an empty name field means the lookup found no match. For txtSifras it
	 * returns before saEkrana, so nothing is checked.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if(aControl==this.txtSifras)
			return true;
		this.saEkrana();
		if ((this.sifras != 0) && (this.txtSifrasNatpis.getText().length() == 0)) {
			SwingUtil.prikaziNeispravanUnos(this,"Šifru organizacione jedinice je neophodno unijeti.");
			SwingUtil.setFocusTo(this.txtSifras, true);
			return false;
		}
		// Refreshes sklaid from the current unit code before the vehicle check.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA",sifras);
		CursorTableModel rs = readTab("skla");
		boolean result=!rs.isEmpty();
		sklaid=result?rs.getIntAtCol("ID"):0;
		if(aControl==this.txtVozilo)
			return true;
		if ((this.vozilo != 0) && (this.txtVoziloNatpis.getText().length() == 0)) {
			SwingUtil.prikaziNeispravanUnos(this,"Neispravna šifra vozila !");
			SwingUtil.setFocusTo(this.txtVozilo, true);
			return false;
		}
		if(aControl==this.txtVozac)
			return true;
		if ((this.vozac != 0) && (this.txtVozacNatpis.getText().length() == 0)) {
			SwingUtil.prikaziNeispravanUnos(this,"Šifru vozača je neophodno unijeti.");
			SwingUtil.setFocusTo(this.txtVozac, true);
			return false;
		}
		if(aControl==this.txtDatumOd)
			return true;
		if(datumOd==null) {
			SwingUtil.prikaziNeispravanUnos(this,"Morate unijeti datum od!");
			SwingUtil.setFocusTo(this.txtDatumOd, true);
			return false;
		}
		if(aControl==this.txtDatumDo)
			return true;
		if(datumDo==null) {
			SwingUtil.prikaziNeispravanUnos(this,"Morate unijeti datum do!");
			SwingUtil.setFocusTo(this.txtDatumDo, true);
			return false;
		}
		// Equal dates pass; only a start date after the end date is rejected.
		if(datumOd.after(datumDo)){
			SwingUtil.prikaziNeispravanUnos(this,"Početni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(this.txtDatumOd, true);
			return false;
		}
		return true;
	}
}
