/*
 * Builds a filter form for a report of travel-order segments that shows kilometres driven and time
 * at the wheel. It checks the entered filters and runs two SQL queries: one lists each segment and
 * one totals kilometres and driving time. initComponents creates the input fields and the layout
 * methods arrange them. saEkrana copies the field text into the int, String and Date fields that
 * unosIspravanDo checks and printPressed reads. printPressed resolves the entered codes to
 * database IDs, builds the WHERE clause and its bound parameter list side by side, fills the table
 * through configureTable, shows the totals, and passes the rows to report preparation before the
 * base class prints or displays them.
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
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * State is shared across methods: the entered codes are refreshed by saEkrana on each validation,
 * while the resolved IDs are overwritten on each print.
 */
public class IzvPoPutnomNalogu extends IzvjestajMrezaFrame {
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
        private JTextField txtBrNaloga;
	/**
	 * Vehicle code (SIFRA) as typed; 0 when the field is empty or not a number, which every query
	 * reads as no vehicle filter.
	 */
	private int vozilo = 0;
	/**
	 * Vehicle database ID resolved in unosIspravanDo and used to scope the order-number browser;
	 * printPressed resolves its own local copy instead of reading this one.
	 */
	private int voziloid = 0 ;
	/**
	 * Driver codes as typed; 0 means no driver filter.
	 */
	private int vozac1 = 0 ;
	private int vozac2 = 0 ;
	/**
	 * Driver database IDs resolved from the codes in printPressed and bound into the queries in
	 * place of the codes.
	 */
	private int vozac1id = 0 ;
	private int vozac2id = 0 ;
	/**
	 * Org-unit code as typed; sklaid is the ID looked up for it within the current company.
	 */
	private int sifras = 0;
	private int sklaid = 0;
        /**
         * Order number is compared directly with P.BRNALOGA, with no ID lookup; 0 means no filter.
         */
        private int brnaloga = 0;
	/**
	 * When set, the next validation moves focus to the order-number field and clears the flag.
	 */
	private boolean poziv = false;
	/**
	 * Null when the date text gives no date; validation stops at the first missing date.
	 */
	private Date datumOd = null;
	private Date datumDo = null;
	private JTextField txtVozac1;
	private JTextField txtVozac1Natpis;
	private JTextField txtVozac2;
	private JTextField txtVozac2Natpis;
	private JTextField txtVozilo;
	private JTextField txtVoziloNatpis; 
        private JTextField txtDatumOd;
	private JTextField txtDatumDo;
        private JTextField txtVrstaNaloga;
        /**
         * Empty string means no order-type condition is added.
         */
        private String vrstanaloga = "";
	/**
	 * Totals fields, refilled from the sum query after every print.
	 */
	private JTextField txtSaldoKm;
	private JTextField txtSaldoSati;
	private JTextField txtSaldoMin;
	private static final long serialVersionUID = 1L;

	public IzvPoPutnomNalogu(Application app) {
		super(app);
		setTitle("Vrijeme provedeno u voznji i predjeni kilometri");
		// Starts with an empty, column-less model so the table has a model before any report runs;
		// printPressed replaces it.
		pom_kartica = new CursorTableModel();
		tblSpisak.setModel(pom_kartica);
                pack();
	}

	protected void initComponents() {
		// inicijalizacija komponenti
		
		txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
		txtSifras.setDocument(new NumberDocument(3));
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(220);
		// Looks up the entered code in SKLA by SIFRA and shows NAZIV; unosIspravanDo treats a
		// non-zero code with an empty name field as invalid.
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis,
				"SKLA", "SIFRA", "NAZIV"));
		txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));
        
                txtBrNaloga = SwingUtil.createSelectAllTextField(70, true, 4);

                txtBrNaloga.setDocument(new NumberDocument(9));
		txtBrNaloga.addFocusListener(new ProveraUnosaListener(this));
		// Bound while voziloid is still 0; unosIspravanDo binds it again with the vehicle ID once
		// a vehicle has been entered.
		KeyListeners.poveziBrowseNalog(txtBrNaloga, application,voziloid);
                
                txtVrstaNaloga = SwingUtil.createSelectAllTextField(20,true);

                txtVrstaNaloga.addFocusListener(new ProveraUnosaListener(this));
                txtVrstaNaloga.setDocument(new StringDocument(1));
                
		txtVozac1 = SwingUtil.createSelectAllTextField(50, true, 4);
		txtVozac1.setDocument(new NumberDocument(6));
		txtVozac1.addFocusListener(new ProveraUnosaListener(this));
		txtVozac1Natpis = SwingUtil.createReadOnlyTextField(220);
		// Driver names are shown as surname, a space, then first name.
		txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1, txtVozac1Natpis,
				"VOZACI", "SIFRA", "CONCAT(PREZIME,\' \',IME)NAZIV"));
		txtVozac1.addKeyListener(KeyListeners.browseVozac(txtVozac1, application));
		txtVozac2 = SwingUtil.createSelectAllTextField(50, true, 4);
		txtVozac2.setDocument(new NumberDocument(6));
		txtVozac2.addFocusListener(new ProveraUnosaListener(this));
		txtVozac2Natpis = SwingUtil.createReadOnlyTextField(220);
		txtVozac2.addFocusListener(new NazivPoKljucuListener(txtVozac2, txtVozac2Natpis,
				"VOZACI", "SIFRA", "CONCAT(PREZIME,\' \',IME)NAZIV"));
		txtVozac2.addKeyListener(KeyListeners.browseVozac(txtVozac2, application));

		txtVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
		txtVozilo.setDocument(new NumberDocument(6));
		txtVozilo.addFocusListener(new ProveraUnosaListener(this));
		txtVozilo.setFocusAccelerator('v'); // omoguci da dobije fokus
		txtVoziloNatpis = SwingUtil.createReadOnlyTextField(220);
		txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis,
				"VOZILO", "SIFRA", "REGOZNAKA"));
		txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, application));
		
		txtDatumOd = SwingUtil.createSelectAllTextField(80, true);
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		txtDatumDo = SwingUtil.createSelectAllTextField(80, true);
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));

		
		// Read-only totals filled by printPressed, not by the user.
		txtSaldoKm = SwingUtil.createReadOnlyTextField(60, 20, 16, 4, Color.red, Color.white); 
		txtSaldoSati = SwingUtil.createReadOnlyTextField(60, 20, 16, 4, Color.red, Color.white); 
		txtSaldoMin = SwingUtil.createReadOnlyTextField(60, 20, 16, 4, Color.red, Color.white);
	} // komponente

	protected void layoutComponentsEast(Container aContainer) {
		JPanel panelDugmad = createGridPane(2, 1);
		// The third argument is the report name. configureTable tests whether it contains
		// IzvVremenaKmPregled, so this button gets wide date and route columns with the time
		// breakdown collapsed.
		panelDugmad.add(createButton(new DoActionMreza(this,"Izvještaj pređenih kilometara i vremena","IzvVremenaKm")));
		// This name contains IzvVremenaKmPregled, so configureTable narrows date and route and
		// shows the rest, waiting, loading and other-time columns.
		panelDugmad.add(createButton(new DoActionMreza(this,"Pregled pređenih kilometara i vremena","IzvVremenaKmPregled")));
		aContainer.add(panelDugmad);
	} // east
	
	/**
	 * Nothing is placed in the west area.
	 */
	protected void layoutComponentsWest(Container container) {
	} // west

	/**
	 * A code that is empty or not a number becomes 0, which the checks and both queries read as no
	 * filter. unosIspravanDo calls this before inspecting values, so the checks always see the
	 * current text.
	 */
	public void saEkrana(){
		
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
                brnaloga = NumberUtil.strToIntDef(txtBrNaloga.getText().trim(), 0);
                vrstanaloga = txtVrstaNaloga.getText().trim();
		vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
		vozac1 = NumberUtil.strToIntDef(txtVozac1.getText().trim(), 0);
		vozac2 = NumberUtil.strToIntDef(txtVozac2.getText().trim(), 0);
		
		datumOd = Util.strToDate(txtDatumOd.getText().trim());
		datumDo = Util.strToDate(txtDatumDo.getText().trim());
	}
	
	/**
	 * Checks fields in screen order up to aControl. The early return for each field comes before
	 * that field's own check, so leaving a field checks only the fields above it. For example,
	 * leaving txtVozac1 checks the org unit and vehicle codes and returns true before any driver
	 * check. A control that is not one of these fields runs every check. Each failure shows a
	 * message, moves focus to the bad field and returns false.
	 */
	public boolean unosIspravanDo(Component aControl){
		if (poziv) {
			txtBrNaloga.requestFocusInWindow();
			poziv = false;
		}
		// The first field has nothing above it to check.
		if (aControl == txtSifras)
			return true;
		saEkrana();
		// A non-zero code whose name field stayed empty means the lookup found no org unit with
		// that code.
		if ((sifras) != 0) {
			if (txtSifrasNatpis.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
				SwingUtil.setFocusTo(txtSifras, true);
				return false;
			}
		}
		
		// Resolves the org-unit code within the current company; when no row matches, sklaid
		// becomes 0.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs = readTab("skla");
		boolean result = !rs.isEmpty();
		sklaid = result ? rs.getIntAtCol("ID") : 0;
	
		if (aControl == txtVozilo)
			return true;
		if (vozilo != 0) {
			if (txtVoziloNatpis.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra vozila !");
				SwingUtil.setFocusTo(txtVozilo, true);
				return false;
			}
		}	
		
		// Reached only after the vehicle code has passed its check, so the order browser is
		// rescoped to a valid vehicle; a vehicle code of 0, or one with no row, gives voziloid 0.
		if (aControl == txtBrNaloga) {
        	dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", vozilo);
			CursorTableModel rs1 = readTab("vozilo");
			boolean result1 = !rs1.isEmpty();
			voziloid = result1 ? rs1.getIntAtCol("ID") : 0;
			KeyListeners.poveziBrowseNalog(txtBrNaloga, application,voziloid);
			return true;
		}
	
		if (aControl == txtVrstaNaloga)
			return true;	
	
		if (aControl == txtVozac1)
			return true;
		if (vozac1 != 0) {
			if (txtVozac1Natpis.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra vozača !");
				SwingUtil.setFocusTo(txtVozac1, true);
				return false;
			}
		}				
	
		if (aControl == txtVozac2)
			return true;
		if (vozac2 != 0) {
			if (txtVozac2Natpis.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra vozača !");
				SwingUtil.setFocusTo(txtVozac2, true);
				return false;
			}
		}
	
		if (aControl == txtDatumOd)
			return true;
		// Both dates are required once validation gets past their fields.
		if (datumOd == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum od!");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}	
	   if (aControl == txtDatumDo)
			return true;
		if (datumDo == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Morate unijeti datum do!");
			SwingUtil.setFocusTo(txtDatumDo, true);
			return false;
	   }
	   // Equal dates pass; only a start date after the end date is rejected.
	   if ((datumOd != null) && (datumDo != null)) {
			if (datumOd.after(datumDo)) {
				SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
				SwingUtil.setFocusTo(txtDatumOd, true);
				return false;
			}
		}	
	   return true;
	}	
	
	/**
	 * Placeholders are filled by position, so each optional condition and its value are added
	 * under the same test. The order must match in params and in both SQL strings: company, org
	 * unit, vehicle, order number, order type, driver 1, driver 2, then the two dates.
	 */
	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		
		// On failure the check has already shown a message and moved focus, so nothing is queried.
		if (!unosIspravanDo(aControl))
			return;
		
		// dodavanje uslova
		
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		// Same lookup as in validation; the org-unit name is also taken here for the report
		// header.
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs = readTab("skla");
		boolean result = !rs.isEmpty();
		sklaid = result ? rs.getIntAtCol("ID") : 0;
	
		String naziv_skladista = result ? rs.getStringAtCol("NAZIV") : "";

		// priprema uslova
		
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", vozilo);
		rs = readTab("vozilo");
		result = !rs.isEmpty();
		// Local variable shadows the voziloid field, so the field keeps the value set during
		// validation.
		int voziloid = result ? rs.getIntAtCol("ID") : 0;
		
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", vozac1);
		rs = readTab("vozaci");
		result = !rs.isEmpty();
		vozac1id = result ? rs.getIntAtCol("ID") : 0;

		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", vozac2);
		rs = readTab("vozaci");
		result = !rs.isEmpty();
		vozac2id = result ? rs.getIntAtCol("ID") : 0;
                // Values for the report template, separate from the rows; the title is added after
                // the title lookup below.
                paramsMap = new HashMap<>();
		paramsMap.put("sifra_skladista", sifras);
		paramsMap.put("naziv_skladista", naziv_skladista);
		paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca );
		paramsMap.put("datum_od", Util.formatDate(datumOd));
		paramsMap.put("datum_do", Util.formatDate(datumDo));
                String sql;
                String sqlSaldo;
		ArrayList<Object> params = new ArrayList<Object>();

		params.add(Procedure.sifra_preduzeca);
		// IDs, not the typed codes, are bound for org unit, vehicle and drivers.
		if (sifras != 0) { params.add(new Integer(sklaid));}
		if (vozilo != 0) {params.add(new Integer(voziloid));}   
                // The order number is bound as typed, with no conversion to an ID.
                if (brnaloga != 0) { params.add(new Integer(brnaloga));}
                if (vrstanaloga.length() != 0) { params.add(new String(vrstanaloga));}
		if (vozac1 != 0) { params.add(new Integer(vozac1id));}
		if (vozac2 != 0) { params.add(new Integer(vozac2id));}
		// Both dates go in under the single datumDo test, matching the one BETWEEN ? AND ?
		// condition, which takes two values.
		if (datumDo != null) { params.add(datumOd); params.add(datumDo); }
		
                // Outer query numbers rows 1, 2, 3 and so on in RBR through @b, which the derived
                // table b resets to 0, and keeps only the columns the table and report use.
                sql = "SELECT @b:=@b+1 as RBR,T.RED,T.BRNALOGA,T.VOZILO,T.REGOZNAKA,T.SIFRA AS VOZAC,T.SIFRA1 AS VOZAC1,T.DATUMPOLASKA,T.OPISREL AS RELACIJA,T.POLAZAKSAT,T.POLAZAKMIN,T.DOLAZAKSAT,T.DOLAZAKMIN,T.POCETNAKM,T.ZAVRSNIKM,T.SAT_ODMOR,T.MIN_ODMOR,T.SAT_CEK_UT,T.MIN_CEK_UT,T.SAT_UTOVAR,T.MIN_UTOVAR,T.SAT_OST_DANG,T.MIN_OST_DANG,T.PREDJENI_KM," 
                    + "  T.ODMORSATOD,T.ODMORMINOD,T.ODMORSATDO,T.ODMORMINDO,T.SAT_VOZ,T.MIN_VOZ "
                    + "FROM (SELECT @b:=0)b, ";
                // One row per order segment. Driving time is arrival minus departure, less rest,
                // loading, waiting-for-loading and other time, each converted to minutes as
                // hours*60+minutes, then split with DIV 60 and %60. Example: depart 8:15 (495),
                // arrive 13:40 (820), rest 12:00 to 12:30 (30), nothing else: 820-495-30 = 295
                // minutes, giving SAT_VOZ 4 and MIN_VOZ 55. The other span pairs are split the
                // same way. Rows are sorted by vehicle code, then by end kilometres, highest
                // first.
                sql += "(SELECT @brojac:=@brojac+1 as RBR,"
                    + " S.SIFRA AS SIFRAS,M.NAZIV AS MJESTO,PS.RBR AS RED,"
		    + " PS.RELACIJA AS SIFRA_REL,PS .OPISREL,P.BRNALOGA, PS.KM, V.SIFRA AS VOZILO,V.MARKA AS MARKA,"
		    + "V.REGOZNAKA AS REGOZNAKA,V.NOSIVOST,S.NAZIV AS NAZIV_SKLADISTA,VO.SIFRA,CONCAT(VO.PREZIME,\' \',VO.IME)NAZIV,VOZ.SIFRA AS SIFRA1,CONCAT(VOZ.PREZIME,\' \',VOZ.IME)NAZIV1, "
                    + " P.DATUM,PS.DATUMPOLASKA,PS.POCETNAKM,(ZAVRSNIKM-POCETNAKM)PREDJENI_KM,PS.POLAZAKSAT,PS.POLAZAKMIN,"
                    + "PS.ODMORSATOD,PS.ODMORMINOD,PS.ODMORSATDO,PS.ODMORMINDO,PS.DATUMDOLASKA,PS.ZAVRSNIKM,"
                    + "PS.DOLAZAKSAT,PS.DOLAZAKMIN,PS.GORIVO,V.REGOZNAKA AS REGISTRACIJA_VOZILA , "
                    + "(((((PS.DOLAZAKSAT*60)+PS.DOLAZAKMIN)-((PS.POLAZAKSAT*60)+PS.POLAZAKMIN))-(((PS.ODMORSATDO*60)+PS.ODMORMINDO)-((PS.ODMORSATOD*60)+PS.ODMORMINOD))"
                    + "\t-(((PS.UTOVARSATDO*60)+PS.UTOVARMINDO)-((PS.UTOVARSATOD*60)+PS.UTOVARMINOD))-(((PS.CEKUTOVARSATDO*60)+PS.CEKUTOVARMINDO)-((PS.CEKUTOVARSATOD*60)+PS.CEKUTOVARMINOD)"
                    + ")-(((PS.OSTALEDANGSATDO*60)+PS.OSTALEDANGMINDO)-((PS.OSTALEDANGSATOD*60)+PS.OSTALEDANGMINOD))) DIV 60)SAT_VOZ,(((((PS.DOLAZAKSAT*60)+PS.DOLAZAKMIN)-"
                    + "((PS.POLAZAKSAT*60)+PS.POLAZAKMIN))-(((PS.ODMORSATDO*60)+PS.ODMORMINDO)-((PS.ODMORSATOD*60)+PS.ODMORMINOD))-(((PS.UTOVARSATDO*60)+PS.UTOVARMINDO)-((PS.UTOVARSATOD*60)"
                    + "+PS.UTOVARMINOD))-(((PS.CEKUTOVARSATDO*60)+PS.CEKUTOVARMINDO)-((PS.CEKUTOVARSATOD*60)+PS.CEKUTOVARMINOD))-(((PS.OSTALEDANGSATDO*60)+PS.OSTALEDANGMINDO)-((PS.OSTALEDANGSATOD*60)+PS.OSTALEDANGMINOD)))%60)MIN_VOZ,((((PS.ODMORSATDO*60)+PS.ODMORMINDO)-((PS.ODMORSATOD*60)+PS.ODMORMINOD))DIV 60)SAT_ODMOR,((((PS.ODMORSATDO*60)+PS.ODMORMINDO)-((PS.ODMORSATOD*60)+PS.ODMORMINOD))% 60)MIN_ODMOR, ((((PS.CEKUTOVARSATDO*60)+PS.CEKUTOVARMINDO)-((PS.CEKUTOVARSATOD*60)+PS.CEKUTOVARMINOD))DIV 60)SAT_CEK_UT,((((PS.CEKUTOVARSATDO*60)+PS.CEKUTOVARMINDO)-((PS.CEKUTOVARSATOD*60)+PS.CEKUTOVARMINOD))% 60)MIN_CEK_UT ,((((PS.UTOVARSATDO*60)+PS.UTOVARMINDO)-((PS.UTOVARSATOD*60)+PS.UTOVARMINOD))DIV 60)SAT_UTOVAR,((((PS.UTOVARSATDO*60)+PS.UTOVARMINDO)-((PS.UTOVARSATOD*60)+PS.UTOVARMINOD))% 60)MIN_UTOVAR, ((((PS.OSTALEDANGSATDO*60)+PS.OSTALEDANGMINDO)-((PS.OSTALEDANGSATOD*60)+PS.OSTALEDANGMINOD))DIV 60)SAT_OST_DANG,((((PS.OSTALEDANGSATDO*60)+PS.OSTALEDANGMINDO)-((PS.OSTALEDANGSATOD*60)+PS.OSTALEDANGMINOD))% 60)MIN_OST_DANG "
                    + " FROM putninalog as P  LEFT OUTER JOIN putninalogs AS PS ON PS.PUTNINALOGID = P.ID LEFT OUTER JOIN skla AS S ON S.ID=P.SKLAID"
                    + " left outer join mesto AS M on M.SIFRA = PS.MJESTO left outer join vozilo AS V ON V.ID = P.VOZILOID"
                    + " left outer join vozaci AS VO ON VO.ID = P.VOZAC1ID"
                    + " left outer join vozaci AS VOZ ON VOZ.ID = P.VOZAC2ID "		
					+ "where S.SIFRAP = ? "
                                    
					+ ((sifras != 0) ? " and S.ID = ? " : "")
					+ ((vozilo != 0) ? " AND P.VOZILOID = ? " : "")
                                        + ((brnaloga != 0) ? " AND P.BRNALOGA = ? " : "")
                                        + ((vrstanaloga.length() != 0) ? " AND P.VRSTANALOGA = ? " : "")
					+ ((vozac1 != 0) ? " AND P.VOZAC1ID = ? " : "")
					+ ((vozac2 != 0) ? " AND P.VOZAC2ID = ? " : "")
					+ ((datumDo != null) ? " AND (PS.DATUMPOLASKA BETWEEN ? AND ?) " : "") 
					+" order BY V.SIFRA, PS.ZAVRSNIKM DESC)T ";
                                
                                
                // Totals use the same joins, conditions and params list, so any filter change must
                // be made in both strings. Minutes are summed over all rows before splitting, so
                // two segments of 50 minutes give 100, shown as 1 hour 40 minutes rather than 0
                // hours 100 minutes.
                sqlSaldo = "SELECT SUM(ZAVRSNIKM-POCETNAKM)PREDJENI_KM, (SUM(((((PS.DOLAZAKSAT*60)+PS.DOLAZAKMIN)-((PS.POLAZAKSAT*60)+PS.POLAZAKMIN))-(((PS.ODMORSATDO*60)+PS.ODMORMINDO)-((PS.ODMORSATOD*60)+PS.ODMORMINOD))"
					+ "\t-(((PS.UTOVARSATDO*60)+PS.UTOVARMINDO)-((PS.UTOVARSATOD*60)+PS.UTOVARMINOD))-(((PS.CEKUTOVARSATDO*60)+PS.CEKUTOVARMINDO)-((PS.CEKUTOVARSATOD*60)+PS.CEKUTOVARMINOD)"
					+ ")-(((PS.OSTALEDANGSATDO*60)+PS.OSTALEDANGMINDO)-((PS.OSTALEDANGSATOD*60)+PS.OSTALEDANGMINOD)))) DIV 60)SAT_VOZ,(SUM(((((PS.DOLAZAKSAT*60)+PS.DOLAZAKMIN)-"
					+ "((PS.POLAZAKSAT*60)+PS.POLAZAKMIN))-(((PS.ODMORSATDO*60)+PS.ODMORMINDO)-((PS.ODMORSATOD*60)+PS.ODMORMINOD))-(((PS.UTOVARSATDO*60)+PS.UTOVARMINDO)-((PS.UTOVARSATOD*60)"
					+ "+PS.UTOVARMINOD))-(((PS.CEKUTOVARSATDO*60)+PS.CEKUTOVARMINDO)-((PS.CEKUTOVARSATOD*60)+PS.CEKUTOVARMINOD))-(((PS.OSTALEDANGSATDO*60)+PS.OSTALEDANGMINDO)-((PS.OSTALEDANGSATOD*60)+PS.OSTALEDANGMINOD))))%60)MIN_VOZ"
					+ " FROM putninalog as P  LEFT OUTER JOIN putninalogs AS PS ON PS.PUTNINALOGID = P.ID"
					+ " LEFT OUTER JOIN skla AS S ON S.ID=P.SKLAID"		
					+ " left outer join mesto AS M on M.SIFRA = PS.MJESTO"
					+ " left outer join vozilo AS V ON V.ID = P.VOZILOID"	
					+ " left outer join vozaci AS VO ON VO.ID = P.VOZAC1ID"	
					+ " left outer join vozaci AS VOZ ON VOZ.ID = P.VOZAC2ID"		
					+ " where S.SIFRAP = ? "
                                        + ((sifras != 0) ? " and S.ID = ? " : "")
			     		+ ((vozilo != 0) ? " AND P.VOZILOID = ? " : "")
                                        + ((brnaloga != 0) ? " AND P.BRNALOGA = ? " : "")
                                        + ((vrstanaloga.length() != 0) ? " AND P.VRSTANALOGA = ? " : "")
					+ ((vozac1 != 0) ? " AND P.VOZAC1ID = ? " : "")
					+ ((vozac2 != 0) ? " AND P.VOZAC2ID = ? " : "")
					+ ((datumDo != null) ? " AND (PS.DATUMPOLASKA BETWEEN ? AND ?) " : "") 
					+" order BY V.SIFRA";
		
		// The first argument resets @brojac, which the inner query increments for its own RBR.
		pom_kartica = DataCollector.vratiKursorZa("set @brojac=0 " , sql, params);
		report = aReport;
		// The title comes from the report name and the button label and is also passed to the
		// template.
		naslov = Procedure.vratiNaslovReporta(report, aName);
		paramsMap.put("izv_naslov", naslov);
		// Must follow the assignment of report, because configureTable picks the column layout
		// from it.
		configureTable();

		CursorTableModel pom_kartica_saldo;
		
		// The same params list is reused; its order already matches the shared conditions.
		pom_kartica_saldo = DataCollector.vratiKursorZa(sqlSaldo, params); 		
		// When the totals query returns no row, each totals field shows 0.
		txtSaldoKm.setText(NumberUtil.formatNumber(!pom_kartica_saldo.isEmpty() ?	NumberUtil.round(
				(pom_kartica_saldo.getDoubleAtCol("PREDJENI_KM")), 2): 0).trim());
		txtSaldoSati.setText(NumberUtil.formatNumber(!pom_kartica_saldo.isEmpty() ? NumberUtil.round(
				(pom_kartica_saldo.getDoubleAtCol("SAT_VOZ")), 2) : 0).trim());
		txtSaldoMin.setText(NumberUtil.formatNumber(!pom_kartica_saldo.isEmpty() ? NumberUtil.round(
				(pom_kartica_saldo.getDoubleAtCol("MIN_VOZ")), 2) : 0).trim());
		
		// priprema izvjestaja
		
		PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
		
		// stampa ili ispis na ekran
		super.printPressed(aControl, aName, aReport);
	}


	@Override
	protected void configureTable() {
		// Skips column setup when the model has no columns, as with the empty model from the
		// constructor. Helper columns such as raw hours, minutes and codes are given zero widths.
		if (pom_kartica.getColumnCount() != 0) {
	
			tblSpisak.setModel(pom_kartica);
			// Row height scales with the Procedure.fh factor.
			tblSpisak.setRowHeight((int) (25 * Procedure.fh));

			SwingUtil.setColumn(tblSpisak, "RBR", 25, 40, 85);
			SwingUtil.setColumn(tblSpisak, "RED", 0, 0, 0);
                        SwingUtil.setColumn(tblSpisak, "BRNALOGA", 0, 0, 0);
                        SwingUtil.setColumn(tblSpisak, "VOZILO", 0, 0, 0);
                        SwingUtil.setColumn(tblSpisak, "REGOZNAKA", 0, 0, 0);
                        SwingUtil.setColumn(tblSpisak, "VOZAC", 0, 0, 0);
                        SwingUtil.setColumn(tblSpisak, "VOZAC1", 0, 0, 0);
			// report holds the name from the button; only the IzvVremenaKmPregled view shows the
			// breakdown columns set below.
			if (report.contains("IzvVremenaKmPregled")) {		
                                SwingUtil.setColumn(tblSpisak, "DATUMPOLASKA", 60, 80, 150);
			        SwingUtil.setColumn(tblSpisak, "RELACIJA", 120, 150, 200);}
			else {
				SwingUtil.setColumn(tblSpisak, "DATUMPOLASKA", 80, 150, 200);
				SwingUtil.setColumn(tblSpisak, "RELACIJA", 300, 400, 800);}
			SwingUtil.setColumn(tblSpisak, "POLAZAKSAT", 0, 0,0);
			SwingUtil.setColumn(tblSpisak, "POLAZAKMIN", 0, 0,0);
			SwingUtil.setColumn(tblSpisak, "DOLAZAKSAT", 0, 0,0);
			SwingUtil.setColumn(tblSpisak, "DOLAZAKMIN", 0, 0,0);
			if (report.contains("IzvVremenaKmPregled")) {
			
				SwingUtil.setColumn(tblSpisak, "POCETNAKM", 60, 80, 150);
				SwingUtil.setColumn(tblSpisak, "ZAVRSNIKM", 60, 80, 150);
			}
			else {
				SwingUtil.setColumn(tblSpisak, "POCETNAKM", 60, 80, 150);
				SwingUtil.setColumn(tblSpisak, "ZAVRSNIKM", 60, 80, 150);
			
			}
			SwingUtil.setColumn(tblSpisak, "ODMORSATOD", 0, 0,0);
			SwingUtil.setColumn(tblSpisak, "ODMORMINOD", 0, 0,0);
			SwingUtil.setColumn(tblSpisak, "ODMORSATDO", 0, 0,0);
			SwingUtil.setColumn(tblSpisak, "ODMORMINDO", 0, 0,0);
			if (report.contains("IzvVremenaKmPregled")) {
                                SwingUtil.setColumn(tblSpisak, "SAT_ODMOR",60, 80, 150);
			        SwingUtil.setColumn(tblSpisak, "MIN_ODMOR", 60, 80, 150);}
                        else {
				SwingUtil.setColumn(tblSpisak, "SAT_ODMOR",0,0,0);
			        SwingUtil.setColumn(tblSpisak, "MIN_ODMOR", 0,0,0);
                        }		
			// Kilometres driven are shown in both layouts.
			SwingUtil.setColumn(tblSpisak, "PREDJENI_KM", 60, 80, 150);
			if (report.contains("IzvVremenaKmPregled")) {
                                SwingUtil.setColumn(tblSpisak, "SAT_CEK_UT",60, 80, 150);
			        SwingUtil.setColumn(tblSpisak, "MIN_CEK_UT", 60, 80, 150);
                                SwingUtil.setColumn(tblSpisak, "SAT_UTOVAR",60, 80, 150);
			        SwingUtil.setColumn(tblSpisak, "MIN_UTOVAR", 60, 80, 150);
                                SwingUtil.setColumn(tblSpisak, "SAT_OST_DANG",60, 80, 150);
			        SwingUtil.setColumn(tblSpisak, "MIN_OST_DANG", 60, 80, 150);}
                        else {
				SwingUtil.setColumn(tblSpisak, "SAT_CEK_UT",0,0,0);
			        SwingUtil.setColumn(tblSpisak, "MIN_CEK_UT", 0,0,0);
                                SwingUtil.setColumn(tblSpisak, "SAT_UTOVAR",0,0,0);
			        SwingUtil.setColumn(tblSpisak, "MIN_UTOVAR", 0,0,0);
                                SwingUtil.setColumn(tblSpisak, "SAT_OST_DANG",0,0,0);
			        SwingUtil.setColumn(tblSpisak, "MIN_OST_DANG",0,0,0);
                        }
                }
		
		// The base configuration runs even when the model is empty.
		super.configureTable();
	}
	
	protected void layoutComponentsCenter(Container aContainer) {
		// Six rows, one for each filter line added below.
		JPanel content = createGridPane(6, 1);
		JPanel row = createFlowPane();
	
		row.add(SwingUtil.createJLabel("Org.jedinica:", 100));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);	
		content.add(row);
		
                row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vozilo:", 100));
		row.add(txtVozilo);
		row.add(txtVoziloNatpis);
		content.add(row);
                
                row = createFlowPane();		
		row.add(SwingUtil.createJLabel("Broj naloga:", 100));
		row.add(txtBrNaloga);
                // Order number and order type share one row.
                row.add(SwingUtil.createJLabel("Vrsta putnog naloga:", 50));
		row.add(txtVrstaNaloga);
                content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vozac:", 100));
		row.add(txtVozac1);
		row.add(txtVozac1Natpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vozac:", 100));
		row.add(txtVozac2);
		row.add(txtVozac2Natpis);
		content.add(row);
		
	
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum_od:", 100));
		row.add(txtDatumOd);
		row.add(SwingUtil.createJLabel("do:", 20));
		row.add(txtDatumDo);
		content.add(row);
		
		aContainer.add(content);
	} // center

	/**
	 * Totals row: printer button, label, then the kilometres, hours and minutes fields that
	 * printPressed fills.
	 */
	protected void layoutComponentsSaldo(Container aContainer) {
		JPanel row;
		row = createFlowPane();
		row.add(createButton(new StampacAction(this, "Štampač", txtSifras)));
		row.add(SwingUtil.createJLabel("Ukupno:", 729, 16, Color.red));
		row.add(txtSaldoKm);
		row.add(txtSaldoSati);
		row.add(txtSaldoMin);
		aContainer.add(row);
	}

	
}
