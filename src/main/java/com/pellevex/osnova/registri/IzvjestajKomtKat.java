/*
 * Builds a frame that lists the komt_kat links between komitents and categories, optionally
 * filtered by komitent, category, salesman (putnik) and place (mesto). Each code field is paired
 * with a read-only name field, a NazivPoKljucuListener and a browse key listener. saEkrana reads
 * the four codes into int fields, and unosIspravanDo validates them in field order. printPressed
 * turns the nonzero codes into optional SQL conditions with matching positional parameters, then
 * loads the result into the table and the report.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Izvještaj komitenata po kategoriji
 */
public class IzvjestajKomtKat extends IzvjestajMrezaFrame {

	private static final long serialVersionUID = 6247611319750472914L;

	/**
	 * Filter codes read from the form by saEkrana, where 0 means no filter. komtid is the komt ID
	 * resolved in printPressed from the entered komitent code.
	 */
	private int kat = 0, sifrak = 0, putnik = 0, mesto = 0, komtid = 0;

	private JTextField txtSifrak, txtKomtNatpis, txtKat, txtKatNatpis, txtMesto, txtMestoNatpis, txtPutnik,
			txtPutnikNatpis;

	public IzvjestajKomtKat(Application aApp) {
		super(aApp);
		setTitle("Izvještaj komitenta po kategoriji");
		// Passing txtSifrak makes unosIspravanDo return true at its first check.
		unosIspravanDo(txtSifrak);
		// The table gets an empty model up front, so pom_kartica is never null when configureTable
		// runs.
		pom_kartica = new CursorTableModel();
		tblSpisak.setModel(pom_kartica);
		pack();
	}

	@Override
	protected void initComponents() {

		// Each of the four code fields follows the same pattern: a numeric document, a validation
		// focus listener, a listener that fills the neighbouring read-only name from the given
		// table and columns, and a key listener for browsing.
		txtSifrak = SwingUtil.createSelectAllTextField(59, true, 4);
		txtSifrak.setDocument(new NumberDocument(11));
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));

		txtKomtNatpis = SwingUtil.createReadOnlyTextField(320);
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtKomtNatpis, "KOMT", "SIFRA", "NAZIV"));
		txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));

		txtKat = SwingUtil.createSelectAllTextField(59, true, 4);
		txtKat.setDocument(new NumberDocument(11));
		txtKat.addFocusListener(new ProveraUnosaListener(this));

		txtKatNatpis = SwingUtil.createReadOnlyTextField(320);
		txtKat.addFocusListener(new NazivPoKljucuListener(txtKat, txtKatNatpis, "KATEGORIJA", "SIFRA", "NAZIV"));
		txtKat.addKeyListener(KeyListeners.browseKategorija(txtKat, application));


		txtMesto = SwingUtil.createSelectAllTextField(59, true, 4);
		txtMesto.setDocument(new NumberDocument(11));
		txtMesto.addFocusListener(new ProveraUnosaListener(this));

		txtMestoNatpis = SwingUtil.createReadOnlyTextField(320);
		txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto, txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
		txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, application));

		txtPutnik = SwingUtil.createSelectAllTextField(59, true, 4);
		txtPutnik.setDocument(new NumberDocument(11));
		txtPutnik.addFocusListener(new ProveraUnosaListener(this));

		txtPutnikNatpis = SwingUtil.createReadOnlyTextField(320);
		txtPutnik.addFocusListener(new NazivPoKljucuListener(txtPutnik, txtPutnikNatpis, "PUTNIK", "SIFRA", "NAZIV"));
		txtPutnik.addKeyListener(KeyListeners.browsePutnik(txtPutnik, application));

	}

	@Override
	protected void layoutComponentsWest(Container aContainer) {}

	@Override
	protected void layoutComponentsEast(Container aContainer) {
		JPanel panelDugmad = createGridPane(1, 1);
		panelDugmad.add(createButton(new DoActionMreza(this,"Komitenti po kategoriji", "IzvjestajPoKomtKat")));
		aContainer.add(panelDugmad);
	}

	@Override
	protected void configureTable() {
		// The column names below must match the aliases RBR, SIFRAK, NAZIV_KOMT, KAT and P_NAZIV
		// produced by the query in printPressed.
		if (pom_kartica.getColumnCount() != 0) {
			tblSpisak.setModel(pom_kartica);
			// Row height follows Procedure.fh; the int cast truncates, for example 25 * 1.3 gives
			// 32.
			tblSpisak.setRowHeight((int) (25 * Procedure.fh));
			SwingUtil.setColumn(tblSpisak, "RBR", "Rbr", 40, 55, 65);
			SwingUtil.setColumn(tblSpisak, "SIFRAK", "Komitent", 60, 75, 85);
			SwingUtil.setColumn(tblSpisak, "NAZIV_KOMT", "Naziv komtitenta", 180, 300, 320);
			SwingUtil.setColumn(tblSpisak, "KAT", "Kategorija", 60, 75, 85);
			SwingUtil.setColumn(tblSpisak, "P_NAZIV", "Naziv kategorije", 180, 300, 320);

		}
		super.configureTable();
	}

	@Override
	protected void layoutComponentsCenter(Container container) {
		// Four rows in the same order as the filters: komitent, category, place, salesman.
		JPanel content = createGridPane(4, 1);
		JPanel row = createFlowPane();

		row.add(SwingUtil.createJLabel("Komitent: ", 65));
		row.add(txtSifrak);
		row.add(txtKomtNatpis);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Kategorija: ", 65));
		row.add(txtKat);
		row.add(txtKatNatpis);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Mjesto: ", 65));
		row.add(txtMesto);
		row.add(txtMestoNatpis);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Putnik: ", 65));
		row.add(txtPutnik);
		row.add(txtPutnikNatpis);
		content.add(row);

		container.add(content);

	}

	@Override
	protected void layoutComponentsSaldo(Container container) {
		JPanel red = createFlowPane();
		red.add(createButton(new StampacAction(this, "Štampač", txtSifrak)));
		container.add(red);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		SystemOut.println("PRINT !");
		// The button control is none of the code fields, so every check in unosIspravanDo runs.
		if (!unosIspravanDo(aControl)) {
			return;
		}
		SystemOut.println("PRINT OK");
		paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		// The report receives the entered komitent code and category code, together with the names
		// currently shown beside them.
		paramsMap.put("komitent", sifrak);
		paramsMap.put("kategorija", kat);
		paramsMap.put("naziv_komt", txtKomtNatpis.getText().trim());
		paramsMap.put("naziv_kat", txtKatNatpis.getText().trim());
		// When Opcije.komtpred is set, the komitent lookup is also restricted to the current
		// company's code.
		if (Opcije.komtpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifrak);
		// findCol runs after the dodajUslov calls and returns a cursor holding the ID column from
		// komt.
		CursorTableModel komt = findCol("komt", "ID");
		
		// An empty lookup result gives komtid 0, which drops the komitent condition from the
		// query.
		komtid = !komt.isEmpty()?komt.getIntAtCol("ID"):0;
		ArrayList<Object> params = new ArrayList<Object>();
		// Parameters are added in the same order as the ? placeholders appear in the SQL. For
		// example, kat 3 and mesto 7 give the list [3, 7], with "and KR.KAT = ?" placed before
		// "and KOMT.MESTO=?". Reordering either side would bind codes to the wrong columns.
		if (komtid!=0)params.add(komtid);
		if (kat != 0) params.add(kat);
		if (putnik != 0) params.add(putnik);
		if (mesto != 0) params.add(mesto);
		// The derived table (SELECT @b:=0) resets the MySQL user variable per run, so RBR numbers
		// the sorted rows from 1.
		String sql = "SELECT CAST(@b:=@b+1 AS SIGNED INTEGER) as RBR,T.SIFRAK,T.NAZIV_KOMT,T.KAT,T.P_NAZIV  FROM (SELECT @b:=0)b, ";
		// Starting the clause with "where 1=1" lets each optional filter begin with "and". The
		// left joins keep komt_kat rows that have no matching komt or kategorija, with their names
		// left null.
		sql += "(SELECT KOMT.SIFRA as SIFRAK,KOMT.NAZIV as NAZIV_KOMT,P.SIFRA as KAT,P.NAZIV as P_NAZIV  FROM komt_kat AS KR" +
		" LEFT OUTER JOIN komt AS KOMT ON KR.KOMTID=KOMT.ID  LEFT OUTER JOIN kategorija AS P ON KR.KAT=P.SIFRA  where 1=1 "+ 
		 ((komtid != 0)?" and KR.KOMTID = ?":" ")+(kat != 0?" and KR.KAT = ?":" ")+(putnik != 0 ? " AND KOMT.PUTNIK=? " : " ")+(mesto != 0 ? " and KOMT.MESTO=? " : " ")+" order by  KOMT.SIFRA,KR.KAT)T"; 


		// Here the call also receives a leading statement, "set @brojac=0", before the main query.
		pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 ", sql, params);

		report = aReport;
		naslov = Procedure.vratiNaslovReporta(report, aName);
		paramsMap.put("izv_naslov", naslov);
		configureTable();
		PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);

		super.printPressed(aControl, aName, aReport);
	}

	@Override
	public void saEkrana() {
		// Each code is parsed with 0 as the default value, and printPressed treats 0 as no filter.
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
		kat = NumberUtil.strToIntDef(txtKat.getText().trim(), 0);
		putnik = NumberUtil.strToIntDef(txtPutnik.getText().trim(), 0);
		mesto = NumberUtil.strToIntDef(txtMesto.getText().trim(), 0);

	}

	@Override
	public boolean unosIspravanDo(Component aControl) {
		// Leaving the komitent field is accepted without any checks. Leaving the category field
		// checks only the komitent, and any other control checks both. For example, sifrak 12 with
		// an empty name field shows the warning and puts focus back on txtSifrak.
		if (aControl == txtSifrak) { return true; }
		saEkrana();
		if ((sifrak != 0) && (txtKomtNatpis.getText().length() == 0)) {
			SwingUtil.prikaziNeispravanUnos(this, "Unijeli ste pogrešnu šifru komitenta!");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}

		if (aControl == txtKat) { return true; }
		if ((kat != 0) && (txtKatNatpis.getText().length() == 0)) {
			SwingUtil.prikaziNeispravanUnos(this, "Unijeli ste pogrešnu šifru kategorije!");

			SwingUtil.setFocusTo(txtKat, true);
			return false;
		}

		return true;
	}
}
