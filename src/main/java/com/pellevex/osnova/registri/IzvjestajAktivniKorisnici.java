/*
 * Builds a frame that lists the sessions recorded in the prijava table, each joined to the user's
 * name and numbered in sorted order. The east panel holds a single DoActionMreza button carrying
 * the report title and the key "AktivniKorisnici". printPressed runs the query into the inherited
 * pom_kartica cursor. It then shows that cursor in the table through configureTable, prepares the
 * report with the parameter map, and finally hands control to the base class.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * Izvještaj o aktivnim (prijavljenim) korisnicima
 */
public class IzvjestajAktivniKorisnici extends IzvjestajMrezaFrame {

	private static final long serialVersionUID = 6247611319750472914L;

	public IzvjestajAktivniKorisnici(Application aApp) {
		super(aApp, 850, 380);
		setTitle(new StringBuilder().append(Nazivi.Izvještaj(false)).append(" o aktivnim korisnicima").toString());
		pack();
	}

	@Override
	protected void initComponents() {}

	@Override
	protected void layoutComponentsEast(Container aContainer) {
		JPanel content = createGridPane(1, 1);
		content.add(createButton(new DoActionMreza(this, "Aktivni korisnici", "AktivniKorisnici")));
		aContainer.add(content);
	}

	@Override
	protected void layoutComponentsWest(Container aContainer) {}

	@Override
	public void printPressed(Component aControl, String aName, String aReport) {

		// unosIspravanDo here always returns true, so this guard never stops printing in this
		// frame.
		if (!unosIspravanDo(aControl)) {
			return;
		}

		// A new map is built on each press, so parameters from an earlier print are not carried
		// over.
		paramsMap = new HashMap<String, Object>();
		paramsMap.put("verzija", Opcije.verzija);

		// Stays empty because the query has no placeholders.
		ArrayList<Object> params = new ArrayList<Object>();
		// The derived table (select @a:=0) resets the MySQL user variable on every run, and
		// @a:=@a+1 then numbers the sorted rows 1, 2, 3 as RBR. The left join keeps a prijava row
		// even when no korisnik matches SIFKOR, with KORISNIK left null.
		String sql = "select CAST(@a:=@a+1 AS SIGNED INTEGER) as RBR,T.APLIKACIJA,T.SIFKOR,T.KORISNIK,T.RACUNAR,T.VERZIJA," +
				"T.VRIJEME from (select @a:=0)a, (select P.APLIKACIJA,P.SIFKOR,K.NAZIV KORISNIK,P.RACUNAR,P.VERZIJA,P.VRIJEME from " +
				"prijava P left outer join korisnik K on P.SIFKOR=K.JAVNA " +
				" order by APLIKACIJA,SIFKOR,VRIJEME)T";

		// Replaces the inherited cursor; configureTable and PripremiReport below both read this
		// new value.
		pom_kartica = DataCollector.vratiKursorZa(sql, params);

		// report and naslov are stored before configureTable and Pripremi run, and the title also
		// goes into the map under izv_naslov.
		report = aReport;
		naslov = Procedure.vratiNaslovReporta(report, aName);
		paramsMap.put("izv_naslov", naslov);
		configureTable();
		PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);

		super.printPressed(aControl, aName, aReport);

	}

	@Override
	public void saEkrana() {}

	@Override
	public boolean unosIspravanDo(Component aControl) {
		return true;
	}

	@Override
	protected void layoutComponentsCenter(Container aContainer) {}

	@Override
	protected void layoutComponentsSaldo(Container aContainer) {
		aContainer.add(createButton(new StampacAction(this, "Štampač", null)));
	}

	/**
	 * Konfiguriše prikaz podataka u tabeli
	 */
	@Override
	protected void configureTable() {
		// A cursor without columns leaves the table model untouched, but the base configureTable
		// is still called.
		if (pom_kartica.getColumnCount() != 0) {

			getTable().setModel(pom_kartica);
			// Row height scales with Procedure.fh and is truncated by the int cast, for example 25
			// * 1.3 = 32.5 gives 32.
			tblSpisak.setRowHeight((int) (25 * Procedure.fh));

			// These names must match the aliases in the SQL of printPressed, or the column
			// settings cannot find their columns.
			SwingUtil.setColumn(tblSpisak, "RBR", 20, 70, 100);
			SwingUtil.setColumn(tblSpisak, "APLIKACIJA", 130, 400, 800);
			SwingUtil.setColumn(tblSpisak, "SIFKOR", 55, 120, 150);
			SwingUtil.setColumn(tblSpisak, "KORISNIK", 130, 600, 800);
			SwingUtil.setColumn(tblSpisak, "RACUNAR", 130, 600, 800);
			SwingUtil.setColumn(tblSpisak, "VERZIJA", 130, 600, 800);
			// Only VRIJEME gets an extra label argument, taken from Nazivi.VRIJEME(false).
			SwingUtil.setColumn(tblSpisak, "VRIJEME", Nazivi.VRIJEME(false), 130, 500, 800);
		}
		super.configureTable();
	}

}
