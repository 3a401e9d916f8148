/*
 * Builds a read-only report window with two grids: the upper lists vehicles and trailers, the
 * lower lists drivers, each row having at least one tracked date that is set and falls no later
 * than a month from today. The constructor runs both queries once, puts each result on its grid
 * and then formats the columns. So the lists show the data as it was when the window opened. Each
 * formatting method works only when its model has columns. The print hook stops only when the
 * input check fails, and that check accepts every control.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.osnova.db.Procedure;

import java.awt.Component;
import java.awt.Container;

public class IzvjestajRegistracija
		extends IzvjestajMrezaFrame

{

	private static final long		serialVersionUID	= 6247611319750472914L;
	/**
	 * Both models start empty and are replaced by query results in the constructor before either
	 * grid is formatted.
	 */
	CursorTableModel				pom_karticaVozila	= new CursorTableModel();
	CursorTableModel				pom_karticaVozaci	= new CursorTableModel();

	public IzvjestajRegistracija(Application aApp) {
		super(aApp, 3);
		setTitle("Izvje\u0161taj registracija vozila i voza\u010da");

		// Vehicles with any set date that is already past or expires within the next month
		String sql = "SELECT 'VOZILO' AS TIP, SIFRA, CONCAT(MARKA, ' ', REGOZNAKA) AS OZNAKA_IME, DATUMREG, DATUMLICENCE, TROMJESECNI, DATUMSESTOMJES, DATUMPROTPOZ, DATUMAKUMULATOR, ADR, STATICKI FROM vozilo WHERE " + 
		"(IF(DATUMREG <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMREG), INTERVAL -1 MONTH), 1<>1))" + 
		" OR " + 
		"(IF(DATUMLICENCE <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMLICENCE), INTERVAL -1 MONTH), 1<>1))" + 
		" OR " + 
		"(IF(DATUMSESTOMJES <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMSESTOMJES), INTERVAL -1 MONTH), 1<>1))" + 
		" OR " + 
		"(IF(DATUMPROTPOZ <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMPROTPOZ), INTERVAL -1 MONTH), 1<>1))" + 
		" OR " + 
		"(IF(DATUMAKUMULATOR <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMAKUMULATOR), INTERVAL -1 MONTH), 1<>1))" + 
		" OR " + 
		"(IF(TAHOGRAF <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(TAHOGRAF), INTERVAL -1 MONTH), 1<>1))" + 
		" OR " + 
		"(IF(ADR <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(ADR), INTERVAL -1 MONTH), 1<>1))" + 
		" OR " + 
		"(IF(TROMJESECNI <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(TROMJESECNI), INTERVAL -1 MONTH), 1<>1))" + 
		" OR " +  
		"(IF(STATICKI <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(STATICKI), INTERVAL -1 MONTH), 1<>1))" + 
		" UNION " + 
		"SELECT 'PRIKLJUCNO VOZILO' AS TIP, SIFRA, CONCAT(MARKA, ' ', REGOZNAKA) AS OZNAKA_IME, DATUMREG, " +
		"CAST('0001-01-01' AS DATE) DATUMLICENCE, CAST('0001-01-01' AS DATE) DATUMSESTOMJES, CAST('0001-01-01' AS DATE) DATUMPROTPOZ, " +
		"CAST('0001-01-01' AS DATE) DATUMAKUMULATOR, CAST('0001-01-01' AS DATE) ADR, " +
		"CAST('0001-01-01' AS DATE) TROMJESECNI, CAST('0001-01-01' AS DATE) STATICKI FROM prikljucnovozilo WHERE " + 
		"(IF(DATUMREG <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMREG), INTERVAL -1 MONTH), 1<>1))";
	
		// In every condition '0001-01-01' is the unset value, for which the IF yields false, so an
		// unset date never selects a row. A set date matches when today is after the date minus
		// one month: a date 20 days ahead gives a bound 10 days ago and matches, one 45 days ahead
		// does not. Trailers are checked on registration only, and constant dates fill their other
		// columns so both UNION branches have the same eleven columns.
		pom_karticaVozila = DataCollector.vratiKursorZa(sql, null);

		tblSpisak1.setModel(pom_karticaVozila);

		// Must follow the model assignment, because configureTable reads pom_karticaVozila to
		// decide whether and what to format.
		configureTable();

		// Applies the same one-month rule and unset value to the driver columns DOZVOLA,
		// LEGTIMACIJA, LICENCA, LJEKARSKO and ADR.
		String sqlVozaci = "SELECT 'VOZAC' AS TIP, SIFRA, CONCAT(IME, ' ', PREZIME) AS NAZIV, DOZVOLA, LICENCA, LJEKARSKO, LEGTIMACIJA, ADR FROM vozaci WHERE " + 
				"(IF(DOZVOLA <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DOZVOLA), INTERVAL -1 MONTH), 1<>1))" + 
				" OR " + 
				"(IF(LEGTIMACIJA <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(LEGTIMACIJA), INTERVAL -1 MONTH), 1<>1))" + 
				" OR " + 
				"(IF(LICENCA <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(LICENCA), INTERVAL -1 MONTH), 1<>1))" + 
				" OR " + 
				"(IF(LJEKARSKO <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(LJEKARSKO), INTERVAL -1 MONTH), 1<>1))" + 
				"OR " + 
				"(IF(ADR <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(ADR), INTERVAL -1 MONTH), 1<>1))";		

		pom_karticaVozaci = DataCollector.vratiKursorZa(sqlVozaci, null);

		tblSpisak2.setModel(pom_karticaVozaci);

		// Runs after configureTable, so whatever getTable() returns is left holding the driver
		// model.
		configureTableVozaca();

		pack();
	}	

/*##============================*/
/*## Setup of the GUI */
/*##============================*/

	protected void initComponents() {

		// The constructor sets models on both grids right after super returns, so they must exist
		// by then; the first comes from getTable1, the second from getTable, with the same size
		// arguments.
		tblSpisak1 = getTable1(1000, 200);
		tblSpisak2 = getTable(1000, 200);
	}

	protected void layoutComponentsEast(Container aContainer) {


	}

	protected void layoutComponentsWest(Container aContainer) {


	}

	@Override
	public void printPressed(Component aControl, String aName, String aReport) {

		if (!unosIspravanDo( aControl )) {
			return;
		}



	}

	public void saEkrana() {


	}

	/**
	 * The screen has no input fields, so every control passes.
	 */
	public boolean unosIspravanDo(Component aControl) {


		return true;
	}

	protected void layoutComponentsCenter(Container aContainer) {
	}

	protected void layoutComponentsSaldo(Container aContainer) {


	}

	@Override
	protected void configureTable() {

		// Formats only when the model has columns; otherwise the grid stays as the constructor
		// left it.
		if (pom_karticaVozila.getColumnCount() != 0) {
			getTable().setModel(pom_karticaVozila);
			/*## Setting row height */
			tblSpisak1.setRowHeight((int) (25 * Procedure.fh));
			/*## Setting of columns */

			SwingUtil.setColumn(tblSpisak1, "TIP", "Tip", 100, 100, 200);
			// Each call gives the query column name, its header text and three width values; the
			// code column uses one value three times, so it keeps a fixed width.
			SwingUtil.setColumn(tblSpisak1, "SIFRA", "\u0160ifra", 50,50,50);
			SwingUtil.setColumn(tblSpisak1, "OZNAKA_IME", "Naziv", 200, 250, 300);		
			SwingUtil.setColumn(tblSpisak1, "DATUMREG", "Registracija", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak1, "DATUMLICENCE", "Licenca", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak1, "TROMJESECNI", "Tromjese\u010dni", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak1, "DATUMSESTOMJES", "\u0160estomjese\u010dni", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak1, "DATUMPROTPOZ", "Po\u017e aparat", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak1, "DATUMAKUMULATOR", "Akumulator", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak1, "ADR", "ADR", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak1, "STATICKI", "Stati\u010dki", 80, 100, 120);

		}

	}

	protected void configureTableVozaca() {

		// Same guard and steps as configureTable, for the columns selected by sqlVozaci.
		if (pom_karticaVozaci.getColumnCount() != 0) {
			getTable().setModel(pom_karticaVozaci);
			/*## Setting row height */
			tblSpisak2.setRowHeight((int) (25 * Procedure.fh));
			/*## Setting of columns */

			SwingUtil.setColumn(tblSpisak2, "TIP", "Tip", 100, 100, 200);
			SwingUtil.setColumn(tblSpisak2, "SIFRA", "\u0160ifra", 50,50,50);
			SwingUtil.setColumn(tblSpisak2, "NAZIV", "Naziv", 200, 250, 300);			
	
			SwingUtil.setColumn(tblSpisak2, "DOZVOLA", "Dozvola", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak2, "LICENCA", "Licenca", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak2, "LJEKARSKO", "Ljekarsko", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak2, "LEGTIMACIJA", "Legitimacija", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak2, "ADR", "ADR", 80, 100, 120);
		}

	}
	
}
