/*
 * Posts the goods movements in the promet/promets tables for one store and a date range into the
 * kif and kuf tables, one entry per document or per day. The user enters a store code and two
 * dates, then presses one of the buttons built in layoutComponentsEast. printPressed first calls
 * unosIspravanDo, which parses the fields through saEkrana and stores the skla ID in sklaid. It
 * then runs the branch whose name matches the button. Each branch queries the movements with
 * DataCollector and skips rows whose month row in mesec has STATUS set. For every other row it
 * reuses or assigns a REDBROJ, fills the amount columns and calls insertTab, and the frame closes
 * after the loop.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.ServisFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class KnjizenjeKifKuf extends ServisFrame {

	private static final long serialVersionUID = 6247611319750472914L;

	/**
	 * Store code typed by the user. The focus listeners added in initComponents look up the skla
	 * row with this SIFRA and fill the two read-only fields below.
	 */
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	/**
	 * Read-only store type from VRSTA_SKLADISTA. When its trimmed text equals "M" (ignoring case),
	 * the KIF branches build their OSNOVICA and IZPDV sums differently.
	 */
	private JTextField txtSifrasVrsta;
	private JTextField txtDatumOd;
	private JTextField txtDatumDo;

	/**
	 * Store code parsed by saEkrana. It is 0 when the text is empty or not a number, and
	 * unosIspravanDo rejects 0 as a missing store.
	 */
	private int sifras = 0;
	/**
	 * Date bounds parsed by saEkrana. Null means the field could not be read, and unosIspravanDo
	 * reports that as a missing date.
	 */
	private Date datumOd = null;
	private Date datumDo = null;
	/**
	 * ID of the skla row whose SIFRA equals sifras. Only unosIspravanDo sets it, so every query
	 * binds the store validated when the button was pressed. An unknown code leaves it at 0.
	 */
	private int sklaid = 0;
	/**
	 * Year bound to the P.GODINA placeholder and used as a GODINA condition, but only when
	 * Opcije.viseGodina is set.
	 */
	private int godina = 0;

	CursorTableModel c_veza1 = new CursorTableModel();
	CursorTableModel c_dp = new CursorTableModel();

	/**
	 * Opens the frame with the store empty and the range covering the whole year in
	 * Procedure.godina_preduzeca. The start date is "01.01." and the end date "31.12." followed by
	 * that value. The text fields are used right after super(aApp), so they must already exist by
	 * then. Because those fields have no initializer, values assigned during superclass
	 * construction are not cleared afterwards.
	 */
	public KnjizenjeKifKuf(Application aApp) {
		super(aApp);
		setTitle("Knjiženje");
		// The text goes through the DateDocument installed on the field. saEkrana parses it back
		// into datumOd and datumDo only when validation runs.
		this.txtDatumOd.setText("01.01." + Procedure.godina_preduzeca);
		this.txtDatumDo.setText("31.12." + Procedure.godina_preduzeca);
		this.godina = Procedure.godina_preduzeca;
		pack();
	}

	/**
	 * Opens the frame preset to one store code and a one-day range, with both bounds set to aDpo.
	 * The other fields are filled from the text later, when unosIspravanDo calls saEkrana.
	 */
	public KnjizenjeKifKuf( Application aApp
						  , int aSkladiste
						  , String avrstaPrometa
						  , int abrojDokumenta
						  , int aprenosnoSkladiste
						  , int aPrometid
						  , Date aDpo
						  , JTextField txtRbr)
    {
		super(aApp);
        setTitle("Knjiženje");
		sifras = aSkladiste;
		datumOd = aDpo;
		datumDo = aDpo;
		godina = Procedure.godina_preduzeca;
		// Writing the code here fills the store field before the focus calls below. Its listeners
		// can then look up the name and type when focus leaves the field.
		txtSifras.setText(sifras + "");
		txtSifras.setText(sifras + "");
		txtDatumOd.setText(Util.formatDate(datumOd));
		txtDatumDo.setText(Util.formatDate(datumDo));

		// Focus moves through the store field and both date fields in turn, so each field's focus
		// listeners get a chance to run on the preset values.
		SwingUtil.setFocusTo(txtSifras, true);
		SwingUtil.setFocusTo(txtDatumOd, true);
		SwingUtil.setFocusTo(txtDatumDo, true);
		pack();
	}

	/**
	 * Builds the input fields and attaches their listeners. The constructors use these fields
	 * right after super(aApp) returns, so this method must have run by that point.
	 */
	protected void initComponents() {
		// skladiste
		txtSifras = SwingUtil.createSelectAllTextField(55, true, 4);
		// Validation listener for the store field. unosIspravanDo returns true at once when the
		// control is txtSifras, so only the store itself is checked here.
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifras.setDocument(new NumberDocument(3));
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(246);
		// Two listeners read the same skla row by SIFRA. This one copies NAZIV into the name
		// field, and the one below copies VRSTA_SKLADISTA into the type field. unosIspravanDo
		// later refuses a store whose name field stayed empty.
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras,
				txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		// Key listener that lets the user browse skla rows from the store field.
		txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras,
				application));
		txtSifrasVrsta = SwingUtil.createReadOnlyTextField(30);
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras,
				txtSifrasVrsta, "SKLA", "SIFRA", "VRSTA_SKLADISTA"));

		// Datum od-do
		txtDatumOd = SwingUtil.createSelectAllTextField(75, true);
		// Both date fields use DateDocument for their text and the same validation listener as the
		// store field. unosIspravanDo stops at the control being checked, so leaving txtDatumOd
		// does not yet require txtDatumDo.
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		txtDatumDo = SwingUtil.createSelectAllTextField(75, true);
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
	}

	/**
	 * Places the store row (label, code, name and type) above the date row in a two-row grid.
	 */
	protected void layoutComponentsWest(Container aContainer) {
		// osnovna sredina
		JPanel align = createGridPane(2, 1);
		// sifras
		JPanel panel = createFlowPane();
		panel.add(SwingUtil.createJLabel("Skladište:", 74));
		panel.add(txtSifras);
		panel.add(txtSifrasNatpis);
		panel.add(txtSifrasVrsta);
		align.add(panel);
		// datum od - datum do
		panel = createFlowPane();
		panel.add(SwingUtil.createJLabel("Datum od:", 74));
		panel.add(txtDatumOd);
		panel.add(SwingUtil.createJLabel("do :"));
		panel.add(txtDatumDo);
		align.add(panel);
		aContainer.add(align);
	}

	/**
	 * Five buttons, one per grid row. Their labels are the exact names printPressed compares with
	 * equalsIgnoreCase, so renaming a label stops its branch from running.
	 */
	protected void layoutComponentsEast(Container aContainer) {
		// buttoni
		JPanel buttonPane = createGridPane(5, 1);

		buttonPane.add(createButton(new IzvStampaPodatakaAction(this,
				"Knjiženje u KIF", "")));
		buttonPane.add(createButton(new IzvStampaPodatakaAction(this,
				"Knjiženje u KIF - PK", "")));
		buttonPane.add(createButton(new IzvStampaPodatakaAction(this,
				"Knjiženje GR u KIF", "")));
		buttonPane.add(createButton(new IzvStampaPodatakaAction(this,
				"Knjiženje u KUF", "")));
		buttonPane.add(createButton(new IzvStampaPodatakaAction(this,
				"Knjiženje u KUF - PD", "")));
		aContainer.add(buttonPane);
	}

	/**
	 * Nothing is placed in the north or south areas.
	 */
	protected void layoutComponentsNorth(Container aContainer) {
	}

	protected void layoutComponentsSouth(Container aContainer) {
	}

	/**
	 * Runs the posting that matches aName. Validation comes first, because it parses the fields
	 * and sets sklaid, which every query binds. Each branch reads the movements, skips closed
	 * months, and then chooses or reuses a REDBROJ for each row. It fills the amount columns,
	 * inserts into kif or kuf and finally disposes the frame. Names that match no branch do
	 * nothing after validation.
	 */
	public void printPressed(Component aControl, String aName, String aReport) {
		// If validation fails, the user has already been shown a message and the focus moved, so
		// nothing is posted.
		if (!unosIspravanDo(aControl))
			return;

		if (aName.equalsIgnoreCase("Knjiženje u KIF")) {
			// The order of the parameters must follow the placeholders: P.SKLAID, then P.GODINA
			// only when Opcije.viseGodina is set, then both ends of the DPO range. The same flag
			// adds both the parameter and the placeholder.
			ArrayList<Object> params = new ArrayList<>();
			params.add(new Integer(sklaid));
			if (Opcije.viseGodina) {
				params.add(godina);
			}
			// Copies are passed, so the query receives new Date objects rather than the fields
			// themselves.
			params.add(new Date(datumOd.getTime()));
			params.add(new Date(datumDo.getTime()));

			// For store type "M", OSNOVICA subtracts IZPDV inside the sum and IZPDV is taken
			// without tax. For other types, IZPDV adds the tax. Example with IZNMALD 100, IZPDV 17
			// and IZNOSRAB 0: type "M" gives IZPDV 100, and any other type gives 117.
			String izlaznavrijednost = " (sum(PS.IZNMALD-PS.IZNOSRAB))";
			if (txtSifrasVrsta.getText().trim().equalsIgnoreCase("M"))
				izlaznavrijednost = " (sum(PS.IZNMALD-PS.IZPDV-PS.IZNOSRAB))";
			String izlaznavrijednostpdv = " (sum(PS.IZNMALD-PS.IZNOSRAB))";
			if (txtSifrasVrsta.getText().trim().equalsIgnoreCase("M"))
				izlaznavrijednostpdv = " (sum(PS.IZNMALD-PS.IZNOSRAB))";
			else
				izlaznavrijednostpdv = " (sum(PS.IZNMALD+PS.IZPDV-PS.IZNOSRAB))";

			// Rows are grouped by date and document, giving one KIF entry per DOK. RACUN is the
			// store code, a dash and the document number. UFIF is always 'IF', and the three outer
			// joins keep a movement even when it has no items, customer or store row.
			String sql = "SELECT (S.SIFRA)SIFRAS,P.SKLAID,P.DOK,P.DPO as DATD,month(P.DPO)MESEC,"
					+ izlaznavrijednost
					+ " AS OSNOVICA,(K.ID)SIFRAK,SUM(PS.IZPDV) PDV,K.ENTITET, concat(CAST(S.SIFRA AS CHAR),'-',CAST(P.DOK AS CHAR)) RACUN,"
					+ izlaznavrijednostpdv
					+ " AS IZPDV,P.ID,'IF' AS UFIF,P.PDV_DOD"
					+ " FROM promet AS P"
					+ " LEFT OUTER JOIN promets AS PS ON P.ID=PS.PROMETID"
					+ " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"
					+ " LEFT OUTER JOIN skla AS S ON P.SKLAID=S.ID"
					+ " WHERE P.SKLAID= ?"
					+ (Opcije.viseGodina ? " AND P.GODINA=? " : "")
					+ " AND P.VRPROM='IZ'" + " AND P.DPO between ? and ? "
					+ " GROUP BY P.DPO,P.DOK";

			CursorTableModel c_kif = DataCollector.vratiKursorZa(sql, params);
			// Finds the highest REDBROJ already in kif for this SIFRAP and VRSTA 'IF' (and GODINA
			// when years are separated). New entries continue from that value.
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			if (Opcije.viseGodina)
				dodajUslov("GODINA", godina);
			dodajUslov("VRSTA", "IF");
			CursorTableModel c_maxrbr = findCol("kif",
					"MAX(REDBROJ)AS REDBROJ");
			boolean result = !c_maxrbr.isEmpty();
			// If the lookup returns no row, counting starts from 1, so the first new entry gets 2.
			// If the highest existing number is 40, new rows get 41, 42 and so on.
			int max_redbroj = result ? c_maxrbr.getIntAtCol("REDBROJ") : 1;
			// The customer flag and entity are declared outside the loop but set again for every
			// row that is posted.
			boolean komt_pdvw = true;
			String komt_entitetw = "";
			int mesecid;

			int par_sifrak = 0;
			double par_izpdv = 0;
			double par_iz_interna = 0;
			double par_izpdv_ne = 0;
			double par_osnovica = 0;
			double par_pdv = 0;
			double par_osnovicane = 0;
			double par_pdv_ne = 0;
			double par_pdv_bh = 0;
			double par_pdv_rs = 0;
			double par_pdv_bc = 0;
			String par_vrprom = "IZ";
			String par_pdv_dod = "";
			String par_gotovina = "";

			for (int i = 0; i < c_kif.getRowCount(); i++) {
				// OSNOVICA in the cursor is replaced by IZPDV minus PDV, rounded to 2 decimals,
				// before anything is stored. Example for type "M": IZPDV 100 and PDV 17 give
				// OSNOVICA 83.00. For other types: 117 minus 17 gives 100.00.
				c_kif.setValueAt(
						NumberUtil.round(
								c_kif.getDoubleAtCol(i, "IZPDV")
										- c_kif.getDoubleAtCol(i, "PDV"), 2),
						i, "OSNOVICA");

				// provjeri status mjeseca
				if (Opcije.mesecpred)
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				// Looks up the month by its number from MESEC, and also by SIFRAP when
				// Opcije.mesecpred is set.
				dodajUslov("SIFRA", c_kif.getIntAtCol(i, "MESEC"));
				CursorTableModel mesec = readTab("mesec");
				// A missing month row counts as open. Its MESECID is then stored as 0 and the row
				// is still posted.
				boolean status = !mesec.isEmpty() ? mesec.getBoolEunAtCol(
						"STATUS").booleanValue() : false;
				mesecid = !mesec.isEmpty() ? mesec.getIntAtCol("ID") : 0;
				SystemOut.println("*****MESEC******mesecid" + mesecid);
				// Rows in a month whose STATUS is true are skipped entirely, and max_redbroj does
				// not advance for them.
				if (!status) {
					// A non-zero SIFRAK means the movement has a customer. Its PDV flag and
					// ENTITET decide which tax columns receive the amounts. Without a customer the
					// row is treated as not registered, with no entity.
					if (c_kif.getIntAtCol(i, "SIFRAK") != 0) {
						dodajUslov("ID", c_kif.getIntAtCol(i, "SIFRAK"));
						CursorTableModel komt = readTab("komt");
						komt_pdvw = komt.getBoolEunAtCol("PDV");
						SystemOut.println("***********dakomt_pdvw" + komt_pdvw);
						komt_entitetw = komt.getStringAtCol("ENTITET");
					} else {
						komt_pdvw = false;
						SystemOut.println("***********nekomt_pdvw" + komt_pdvw);
						komt_entitetw = "";
					}
					
					// Checks whether kif already holds an entry for this store, movement type and
					// document. Such an entry keeps its REDBROJ instead of taking a new one.
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					dodajUslov("SKLAID", c_kif.getIntAtCol(i, "SKLAID"));
					if (Opcije.viseGodina)
						dodajUslov("GODINA", godina);
					dodajUslov("VRPROM", par_vrprom);
					dodajUslov("PROMETID", c_kif.getIntAtCol(i, "DOK"));
					CursorTableModel kif = readTab("kif");
					result = !kif.isEmpty();
					int par_redbroj = 0;
					// Only rows not yet in kif use up a new number, so posting the same range
					// again keeps the numbers already assigned.
					if (!result) {
						max_redbroj = max_redbroj + 1;
						par_redbroj = max_redbroj;
					} else {
						par_redbroj = kif.getIntAtCol("REDBROJ");
					}

					// Every amount is reset for each row, so values from the previous document
					// never leak into this one.
					par_gotovina = "";
					par_sifrak = 0;
					par_izpdv = c_kif.getDoubleAtCol(i, "IZPDV");
					par_iz_interna = 0;
					par_izpdv_ne = 0;
					par_osnovica = 0;
					par_pdv = 0;
					par_osnovicane = 0;
					par_pdv_ne = 0;
					par_pdv_bh = 0;
					par_pdv_rs = 0;
					par_pdv_bc = 0;
					par_vrprom = "IZ";
					par_pdv_dod = c_kif.getStringAtCol(i, "PDV_DOD");

					// A row without a customer is marked GOTOVINA "G" with KOMTID 0, and its PDV
					// is also put into PDV_RS. Since komt_pdvw is false for such rows, PDV also
					// goes to PDV_NE below.
					if (c_kif.getIntAtCol(i, "SIFRAK") == 0) {
						par_gotovina = "G";
						par_pdv_rs = c_kif.getDoubleAtCol(i, "PDV");
						SystemOut.println("***********GG");
						SystemOut.println("***********KIF-PDV"
								+ c_kif.getDoubleAtCol(i, "PDV"));
					} else
						par_sifrak = c_kif.getIntAtCol(i, "SIFRAK");

					// A customer with the PDV flag gets OSNOVICA and PDV. Anyone else gets
					// OSNOVICANE and PDV_NE, plus a copy of PDV in PDV_BH, PDV_RS or PDV_BC when
					// the entity is FBH, RS or BD. Example: a customer without the flag, entity
					// RS, PDV 17 stores 17 in both PDV_NE and PDV_RS.
					if (komt_pdvw){
						par_osnovica = c_kif.getDoubleAtCol(i, "OSNOVICA");
						SystemOut.println("***********par_osnovica"
								+ c_kif.getDoubleAtCol(i, "OSNOVICA"));
						par_pdv = c_kif.getDoubleAtCol(i, "PDV");
						SystemOut.println("***********par_pdv"
								+ c_kif.getDoubleAtCol(i, "PDV"));
					} else {
						par_osnovicane = c_kif.getDoubleAtCol(i, "OSNOVICA");
						SystemOut.println("***********else--par_osnovicane"
								+ c_kif.getDoubleAtCol(i, "OSNOVICA"));
						par_pdv_ne = c_kif.getDoubleAtCol(i, "PDV");
						SystemOut.println("***********else--par_pdv_ne"
								+ c_kif.getDoubleAtCol(i, "PDV"));
						if (komt_entitetw.equalsIgnoreCase("FBH")){
							par_pdv_bh = c_kif.getDoubleAtCol(i, "PDV");
							SystemOut.println("***********par_pdv_bh"
									+ c_kif.getDoubleAtCol(i, "PDV"));
						}
						if (komt_entitetw.equalsIgnoreCase("RS")){
							par_pdv_rs = c_kif.getDoubleAtCol(i, "PDV");
							SystemOut.println("***********par_pdv_rs"
									+ c_kif.getDoubleAtCol(i, "PDV"));
						}
						if (komt_entitetw.equalsIgnoreCase("BD")){
							par_pdv_bc = c_kif.getDoubleAtCol(i, "PDV");
							SystemOut.println("***********par_pdv_bc"
									+ c_kif.getDoubleAtCol(i, "PDV"));
						}

					}

					// The key conditions are set again for insertTab, the same way they were set
					// for the readTab lookup above.
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					dodajUslov("SKLAID", c_kif.getIntAtCol(i, "SKLAID"));
					if (Opcije.viseGodina)
						dodajUslov("GODINA", godina);
					dodajUslov("VRPROM", par_vrprom);
					dodajUslov("PROMETID", c_kif.getIntAtCol(i, "DOK"));

					// VRSTA comes from the constant UFIF column ('IF'), and DATUM is the movement
					// date converted for SQL.
					dodajUpis("REDBROJ", par_redbroj);
					dodajUpis("VRSTA", c_kif.getStringAtCol(i, "UFIF"));
					dodajUpis("DATUM",
							Util.dateToSQLDate(c_kif.getDateAtCol(i, "DATD")));
					dodajUpis("RACUN", c_kif.getStringAtCol(i, "RACUN"));
					dodajUpis("MESECID", mesecid);
					dodajUpis("KOMTID", par_sifrak);
					dodajUpis("IZPDV", par_izpdv);
					dodajUpis("IZ_INTERNA", par_iz_interna);
					dodajUpis("IZPDV_NE", par_izpdv_ne);
					dodajUpis("OSNOVICA", par_osnovica);
					dodajUpis("PDV", par_pdv);
					dodajUpis("OSNOVICANE", par_osnovicane);
					dodajUpis("PDV_NE", par_pdv_ne);
					dodajUpis("PDV_BH", par_pdv_bh);
					dodajUpis("PDV_RS", par_pdv_rs);
					dodajUpis("PDV_BC", par_pdv_bc);
					dodajUpis("GOTOVINA", par_gotovina);
					dodajUpis("PDV_DOD", par_pdv_dod);
					insertTab("kif");

				} // if status

			}// for

			// The frame closes after the posting, whether or not any row was inserted.
			dispose();

		} // button knjizenje u kif

		//// GOTOVINSKI RACUNI

		if (aName.equalsIgnoreCase("Knjiženje GR u KIF")) {
			// Posts GR movements. The parameters follow the same order and GODINA rule as the KIF
			// branch.
			ArrayList<Object> params = new ArrayList<>();
			params.add(new Integer(sklaid));
			if (Opcije.viseGodina) {
				params.add(godina);
			}
			params.add(new Date(datumOd.getTime()));
			params.add(new Date(datumDo.getTime()));

			String izlaznavrijednost = " (sum(PS.IZNMALD-PS.IZNOSRAB))";
			if (txtSifrasVrsta.getText().trim().equalsIgnoreCase("M"))
				izlaznavrijednost = " (sum(PS.IZNMALD-PS.IZPDV-PS.IZNOSRAB))";
			String izlaznavrijednostpdv = " (sum(PS.IZNMALD-PS.IZNOSRAB))";
			if (txtSifrasVrsta.getText().trim().equalsIgnoreCase("M"))
				izlaznavrijednostpdv = " (sum(PS.IZNMALD-PS.IZNOSRAB))";
			else
				izlaznavrijednostpdv = " (sum(PS.IZNMALD+PS.IZPDV-PS.IZNOSRAB))";
			// Grouped by date only, so every GR movement of one day becomes a single entry. RACUN
			// shows the range from the lowest to the highest DOK of that day joined by "--", for
			// example "12--19". The DOK that is returned and used for PROMETID is the one the
			// database picks for the group.
			String sql = "SELECT (S.SIFRA)SIFRAS,P.SKLAID,P.DOK,P.DPO as DATD,month(P.DPO)MESEC,"
					+ izlaznavrijednost
					+ " AS OSNOVICA,(K.ID)SIFRAK,SUM(PS.IZPDV) PDV,K.ENTITET, concat(CAST(MIN(P.DOK) AS CHAR),'--',CAST(MAX(P.DOK) AS CHAR)) RACUN,"
					+ izlaznavrijednostpdv
					+ " AS IZPDV,P.ID,'IF' AS UFIF,P.PDV_DOD"
					+ " FROM promet AS P"
					+ " LEFT OUTER JOIN promets AS PS ON P.ID=PS.PROMETID"
					+ " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"
					+ " LEFT OUTER JOIN skla AS S ON P.SKLAID=S.ID"
					+ " WHERE P.SKLAID= ?"
					+ (Opcije.viseGodina ? " AND P.GODINA=? " : "")
					+ " AND P.VRPROM='GR'" + " AND P.DPO between ? and ? "
					+ " GROUP BY P.DPO";

			CursorTableModel c_kif = DataCollector.vratiKursorZa(sql, params);
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			if (Opcije.viseGodina)
				dodajUslov("GODINA", godina);
			dodajUslov("VRSTA", "IF");
			CursorTableModel c_maxrbr = findCol("kif",
					"MAX(REDBROJ)AS REDBROJ");
			boolean result = !c_maxrbr.isEmpty();
			int max_redbroj = result ? c_maxrbr.getIntAtCol("REDBROJ") : 1;
			boolean komt_pdvw = true;
			int mesecid;

			int par_sifrak = 0;
			double par_izpdv = 0;
			double par_iz_interna = 0;
			double par_izpdv_ne = 0;
			double par_osnovica = 0;
			double par_pdv = 0;
			double par_osnovicane = 0;
			double par_pdv_ne = 0;
			double par_pdv_bh = 0;
			double par_pdv_rs = 0;
			double par_pdv_bc = 0;
			String par_vrprom = "GR";
			String par_pdv_dod = "";
			String par_gotovina = "";

			// OSNOVICA is recomputed as IZPDV minus PDV, exactly as in the KIF branch.
			for (int i = 0; i < c_kif.getRowCount(); i++) {
				c_kif.setValueAt(
						NumberUtil.round(
								c_kif.getDoubleAtCol(i, "IZPDV")
										- c_kif.getDoubleAtCol(i, "PDV"), 2),
						i, "OSNOVICA");

				// provjeri status mjeseca
				if (Opcije.mesecpred)
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("SIFRA", c_kif.getIntAtCol(i, "MESEC"));
				CursorTableModel mesec = readTab("mesec");
				boolean status = !mesec.isEmpty() ? mesec.getBoolEunAtCol(
						"STATUS").booleanValue() : false;
				mesecid = !mesec.isEmpty() ? mesec.getIntAtCol("ID") : 0;
				SystemOut.println("*****MESEC******mesecid" + mesecid);
				// Rows in closed months are skipped. For open months the customer's PDV flag is
				// read and logged, but the amounts below do not depend on it.
				if (!status) {
					if (c_kif.getIntAtCol(i, "SIFRAK") != 0) {
						dodajUslov("ID", c_kif.getIntAtCol(i, "SIFRAK"));
						CursorTableModel komt = readTab("komt");
						komt_pdvw = komt.getBoolEunAtCol("PDV");
						SystemOut.println("***********dakomt_pdvw" + komt_pdvw);

					} else {
						komt_pdvw = false;
						SystemOut.println("***********nekomt_pdvw" + komt_pdvw);
					}

					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					dodajUslov("SKLAID", c_kif.getIntAtCol(i, "SKLAID"));
					if (Opcije.viseGodina)
						dodajUslov("GODINA", godina);
					dodajUslov("VRPROM", par_vrprom);
					dodajUslov("PROMETID", c_kif.getIntAtCol(i, "DOK"));
					CursorTableModel kif = readTab("kif");
					result = !kif.isEmpty();
					int par_redbroj = 0;
					if (!result) {
						max_redbroj = max_redbroj + 1;
						par_redbroj = max_redbroj;
					} else {
						par_redbroj = kif.getIntAtCol("REDBROJ");
					}

					// Every GR entry is stored as cash with KOMTID 0. OSNOVICA goes to OSNOVICANE
					// and PDV goes to both PDV_NE and PDV_RS, while OSNOVICA, PDV, PDV_BH and
					// PDV_BC stay 0.
					par_gotovina = "G";
					par_sifrak = 0;
					par_izpdv = c_kif.getDoubleAtCol(i, "IZPDV");
					par_iz_interna = 0;
					par_izpdv_ne = 0;
					par_osnovica = 0;
					par_pdv = 0;
					par_osnovicane = c_kif.getDoubleAtCol(i, "OSNOVICA");
					par_pdv_ne = c_kif.getDoubleAtCol(i, "PDV");
					par_pdv_bh = 0;
					par_pdv_rs = c_kif.getDoubleAtCol(i, "PDV");
					par_pdv_bc = 0;
					par_vrprom = "GR";
					par_pdv_dod = c_kif.getStringAtCol(i, "PDV_DOD");

					// Key conditions for insertTab, matching the lookup above with VRPROM "GR".
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					dodajUslov("SKLAID", c_kif.getIntAtCol(i, "SKLAID"));
					if (Opcije.viseGodina)
						dodajUslov("GODINA", godina);
					dodajUslov("VRPROM", par_vrprom);
					dodajUslov("PROMETID", c_kif.getIntAtCol(i, "DOK"));

					dodajUpis("REDBROJ", par_redbroj);
					dodajUpis("VRSTA", c_kif.getStringAtCol(i, "UFIF"));
					dodajUpis("DATUM",
							Util.dateToSQLDate(c_kif.getDateAtCol(i, "DATD")));
					dodajUpis("RACUN", c_kif.getStringAtCol(i, "RACUN"));
					dodajUpis("MESECID", mesecid);
					dodajUpis("KOMTID", par_sifrak);
					dodajUpis("IZPDV", par_izpdv);
					dodajUpis("IZ_INTERNA", par_iz_interna);
					dodajUpis("IZPDV_NE", par_izpdv_ne);
					dodajUpis("OSNOVICA", par_osnovica);
					dodajUpis("PDV", par_pdv);
					dodajUpis("OSNOVICANE", par_osnovicane);
					dodajUpis("PDV_NE", par_pdv_ne);
					dodajUpis("PDV_BH", par_pdv_bh);
					dodajUpis("PDV_RS", par_pdv_rs);
					dodajUpis("PDV_BC", par_pdv_bc);
					dodajUpis("GOTOVINA", par_gotovina);
					dodajUpis("PDV_DOD", par_pdv_dod);
					insertTab("kif");

				} // if status

			}// for

			// Closes the frame after the GR posting.
			dispose();

		} // button knjizenje GR u kif

		// POVRACAJ KUPLJENE ROBE
		if (aName.equalsIgnoreCase("Knjiženje u KIF - PK")) {
			// Posts PK movements. The query has no GODINA placeholder, so only the store ID and
			// the two dates are bound, in that order.
			ArrayList<Object> params = new ArrayList<>();
			params.add(new Integer(sklaid));
			params.add(new Date(datumOd.getTime()));
			params.add(new Date(datumDo.getTime()));

			// Every sum is multiplied by -1, so PK entries enter kif as negative amounts. Example:
			// a non-"M" item with IZNMALD 100 and IZPDV 17 gives IZPDV -117, PDV -17 and a
			// recomputed OSNOVICA of -100.
			String izlaznavrijednost = " (sum(PS.IZNMALD-PS.IZNOSRAB)*-1)";
			if (txtSifrasVrsta.getText().trim().equalsIgnoreCase("M"))
				izlaznavrijednost = " (sum(PS.IZNMALD-PS.IZPDV-PS.IZNOSRAB)*-1)";
			String izlaznavrijednostpdv = " (sum(PS.IZNMALD-PS.IZNOSRAB)*-1)";
			if (txtSifrasVrsta.getText().trim().equalsIgnoreCase("M"))
				izlaznavrijednostpdv = " (sum(PS.IZNMALD-PS.IZNOSRAB)*-1)";
			else
				izlaznavrijednostpdv = " (sum(PS.IZNMALD+PS.IZPDV-PS.IZNOSRAB)*-1)";

			// Same shape and grouping as the KIF query, apart from the 'PK' movement type and the
			// negated PDV sum.
			String sql = "SELECT (S.SIFRA)SIFRAS,P.SKLAID,P.DOK,P.DPO as DATD,month(P.DPO)MESEC,"
					+ izlaznavrijednost
					+ " AS OSNOVICA,(K.ID)SIFRAK,(SUM(PS.IZPDV)*-1) PDV,K.ENTITET, concat(CAST(S.SIFRA AS CHAR),'-',CAST(P.DOK AS CHAR)) RACUN,"
					+ izlaznavrijednostpdv
					+ " AS IZPDV,P.ID,'IF' AS UFIF,P.PDV_DOD"
					+ " FROM promet AS P"
					+ " LEFT OUTER JOIN promets AS PS ON P.ID=PS.PROMETID"
					+ " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"
					+ " LEFT OUTER JOIN skla AS S ON P.SKLAID=S.ID"
					+ " WHERE P.SKLAID= ?"
					+ " AND P.VRPROM='PK'" + " AND P.DPO between ? and ? "
					+ " GROUP BY P.DPO,P.DOK";

			CursorTableModel c_kif = DataCollector.vratiKursorZa(sql, params);
			// The highest number is read from the shared 'IF' sequence with no GODINA condition,
			// even when Opcije.viseGodina is set.
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("VRSTA", "IF");
			CursorTableModel c_maxrbr = findCol("kif",
					"MAX(REDBROJ)AS REDBROJ");
			boolean result = !c_maxrbr.isEmpty();
			int max_redbroj = result ? c_maxrbr.getIntAtCol("REDBROJ") : 1;
			boolean komt_pdvw = true;
			String komt_entitetw = "";
			int mesecid;

			int par_sifrak = 0;
			double par_izpdv = 0;
			double par_iz_interna = 0;
			double par_izpdv_ne = 0;
			double par_osnovica = 0;
			double par_pdv = 0;
			double par_osnovicane = 0;
			double par_pdv_ne = 0;
			double par_pdv_bh = 0;
			double par_pdv_rs = 0;
			double par_pdv_bc = 0;
			String par_vrprom = "PK";
			String par_gotovina = "";
			String par_pdv_dod = "";

			// From here on, each row follows the KIF logic: the OSNOVICA recompute, the month
			// check, the customer lookup and the column split, with VRPROM "PK".
			for (int i = 0; i < c_kif.getRowCount(); i++) {
				c_kif.setValueAt(
						NumberUtil.round(
								c_kif.getDoubleAtCol(i, "IZPDV")
										- c_kif.getDoubleAtCol(i, "PDV"), 2),
						i, "OSNOVICA");

				// provjeri status mjeseca
				if (Opcije.mesecpred)
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("SIFRA", c_kif.getIntAtCol(i, "MESEC"));
				CursorTableModel mesec = readTab("mesec");
				boolean status = !mesec.isEmpty() ? mesec.getBoolEunAtCol(
						"STATUS").booleanValue() : false;
				mesecid = !mesec.isEmpty() ? mesec.getIntAtCol("ID") : 0;
				SystemOut.println("*****MESEC******mesecid" + mesecid);
				if (!status) {
					if (c_kif.getIntAtCol(i, "SIFRAK") != 0) {
						dodajUslov("ID", c_kif.getIntAtCol(i, "SIFRAK"));
						CursorTableModel komt = readTab("komt");
						komt_pdvw = komt.getBoolEunAtCol("PDV");
						SystemOut.println("***********dakomt_pdvw" + komt_pdvw);
						komt_entitetw = komt.getStringAtCol("ENTITET");
					} else {
						komt_pdvw = false;
						SystemOut.println("***********nekomt_pdvw" + komt_pdvw);
						komt_entitetw = "";
					}

					// The existing-entry lookup has no GODINA condition, matching the query above.
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					dodajUslov("SKLAID", c_kif.getIntAtCol(i, "SKLAID"));
					dodajUslov("VRPROM", par_vrprom);
					dodajUslov("PROMETID", c_kif.getIntAtCol(i, "DOK"));
					CursorTableModel kif = readTab("kif");
					result = !kif.isEmpty();
					int par_redbroj = 0;
					if (!result) {
						max_redbroj = max_redbroj + 1;
						par_redbroj = max_redbroj;

					} else {
						par_redbroj = kif.getIntAtCol("REDBROJ");
					}

					par_gotovina = "";
					par_sifrak = 0;
					par_izpdv = c_kif.getDoubleAtCol(i, "IZPDV");
					par_iz_interna = 0;
					par_izpdv_ne = 0;
					par_osnovica = 0;
					par_pdv = 0;
					par_osnovicane = 0;
					par_pdv_ne = 0;
					par_pdv_bh = 0;
					par_pdv_rs = 0;
					par_pdv_bc = 0;
					par_vrprom = "PK";
					par_pdv_dod = c_kif.getStringAtCol(i, "PDV_DOD");

					// Cash and customer handling is the same as in the KIF branch. The amounts are
					// already negative, so they stay negative in every column.
					if (c_kif.getIntAtCol(i, "SIFRAK") == 0) {
						par_gotovina = "G";
						par_pdv_rs = c_kif.getDoubleAtCol(i, "PDV");
						SystemOut.println("***********GG");
						SystemOut.println("***********KIF-PDV"
								+ c_kif.getDoubleAtCol(i, "PDV"));
					} else
						par_sifrak = c_kif.getIntAtCol(i, "SIFRAK");

					if (komt_pdvw) {
						par_osnovica = c_kif.getDoubleAtCol(i, "OSNOVICA");
						SystemOut.println("***********par_osnovica"
								+ c_kif.getDoubleAtCol(i, "OSNOVICA"));
						par_pdv = c_kif.getDoubleAtCol(i, "PDV");
						SystemOut.println("***********par_pdv"
								+ c_kif.getDoubleAtCol(i, "PDV"));
					} else {
						par_osnovicane = c_kif.getDoubleAtCol(i, "OSNOVICA");
						SystemOut.println("***********else--par_osnovicane"
								+ c_kif.getDoubleAtCol(i, "OSNOVICA"));
						par_pdv_ne = c_kif.getDoubleAtCol(i, "PDV");
						SystemOut.println("***********else--par_pdv_ne"
								+ c_kif.getDoubleAtCol(i, "PDV"));

						if (komt_entitetw.equalsIgnoreCase("FBH")){
							par_pdv_bh = c_kif.getDoubleAtCol(i, "PDV");
							SystemOut.println("***********par_pdv_bh"
									+ c_kif.getDoubleAtCol(i, "PDV"));
						}
						if (komt_entitetw.equalsIgnoreCase("RS")){
							par_pdv_rs = c_kif.getDoubleAtCol(i, "PDV");
							SystemOut.println("***********par_pdv_rs"
									+ c_kif.getDoubleAtCol(i, "PDV"));
						}
						if (komt_entitetw.equalsIgnoreCase("BD")){
							par_pdv_bc = c_kif.getDoubleAtCol(i, "PDV");
							SystemOut.println("***********par_pdv_bc"
									+ c_kif.getDoubleAtCol(i, "PDV"));
						}

					}	

					// Key conditions for insertTab with VRPROM "PK".
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					dodajUslov("SKLAID", c_kif.getIntAtCol(i, "SKLAID"));
					dodajUslov("VRPROM", par_vrprom);
					dodajUslov("PROMETID", c_kif.getIntAtCol(i, "DOK"));

					dodajUpis("REDBROJ", par_redbroj);
					dodajUpis("VRSTA", c_kif.getStringAtCol(i, "UFIF"));
					dodajUpis("DATUM",
							Util.dateToSQLDate(c_kif.getDateAtCol(i, "DATD")));
					dodajUpis("RACUN", c_kif.getStringAtCol(i, "RACUN"));
					dodajUpis("MESECID", mesecid);
					dodajUpis("KOMTID", par_sifrak);
					dodajUpis("IZPDV", par_izpdv);
					dodajUpis("IZ_INTERNA", par_iz_interna);
					dodajUpis("IZPDV_NE", par_izpdv_ne);
					dodajUpis("OSNOVICA", par_osnovica);
					dodajUpis("PDV", par_pdv);
					dodajUpis("OSNOVICANE", par_osnovicane);
					dodajUpis("PDV_NE", par_pdv_ne);
					dodajUpis("PDV_BH", par_pdv_bh);
					dodajUpis("PDV_RS", par_pdv_rs);
					dodajUpis("PDV_BC", par_pdv_bc);
					dodajUpis("GOTOVINA", par_gotovina);
					dodajUpis("PDV_DOD", par_pdv_dod);
					insertTab("kif");

				} // if status

			}// for

			// Closes the frame after the PK posting.
			dispose();

		} // button knjizenje u kif - PK

		// ***********DIJELOVI***********************DIJELOVI***********//
		// ***********DIJELOVI***********************DIJELOVI***********//
		// ***********DIJELOVI***********************DIJELOVI***********//

		if (aName.equalsIgnoreCase("Knjiženje u KIF dijelovi")) {
			
            // Branch for the name "Knjiženje u KIF dijelovi". It first finds the skla ID whose
            // SIFRA is the typed code under SIFRAP 2, and stops without posting if there is none.
            int d_sklaid = 0;		
			dodajUslov("SIFRAP", 2);
			dodajUslov("SIFRA", sifras);
			CursorTableModel rs = findCol("skla", "ID");
			if (rs.isEmpty())
				return;
			d_sklaid = rs.getIntAtCol("ID");

			// The query is bound to d_sklaid found above rather than to the validated sklaid. It
			// has no GODINA placeholder.
			ArrayList<Object> params = new ArrayList<>();
			params.add(new Integer(d_sklaid));
			params.add(new Date(datumOd.getTime()));
			params.add(new Date(datumDo.getTime()));

			
			// Same "M" and non-"M" formulas as the KIF branch.
			String izlaznavrijednost = " (sum(PS.IZNMALD-PS.IZNOSRAB))";
			if (txtSifrasVrsta.getText().trim().equalsIgnoreCase("M"))
				izlaznavrijednost = " (sum(PS.IZNMALD-PS.IZPDV-PS.IZNOSRAB))";
			String izlaznavrijednostpdv = " (sum(PS.IZNMALD-PS.IZNOSRAB))";
			if (txtSifrasVrsta.getText().trim().equalsIgnoreCase("M"))
				izlaznavrijednostpdv = " (sum(PS.IZNMALD-PS.IZNOSRAB))";
			else
				izlaznavrijednostpdv = " (sum(PS.IZNMALD+PS.IZPDV-PS.IZNOSRAB))";
			
			// Same query as the KIF branch: 'IZ' movements grouped by date and document.
			String sql = "SELECT (S.SIFRA)SIFRAS,P.SKLAID,P.DOK,P.DPO as DATD,month(P.DPO)MESEC,"
					+ izlaznavrijednost
					+ " AS OSNOVICA,(K.ID)SIFRAK,SUM(PS.IZPDV) PDV,K.ENTITET, concat(CAST(S.SIFRA AS CHAR),'-',CAST(P.DOK AS CHAR)) RACUN,"
					+ izlaznavrijednostpdv
					+ " AS IZPDV,P.ID,'IF' AS UFIF,P.PDV_DOD"
					+ " FROM promet AS P"
					+ " LEFT OUTER JOIN promets AS PS ON P.ID=PS.PROMETID"
					+ " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"
					+ " LEFT OUTER JOIN skla AS S ON P.SKLAID=S.ID"
					+ " WHERE P.SKLAID= ?"
					+ " AND P.VRPROM='IZ'" + " AND P.DPO between ? and ? "
					+ " GROUP BY P.DPO,P.DOK";

			
			
			CursorTableModel c_kif = DataCollector.vratiKursorZa(sql, params);
			// Continues the shared 'IF' numbering, read without a GODINA condition.
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("VRSTA", "IF");
			CursorTableModel c_maxrbr = findCol("kif",
					"MAX(REDBROJ)AS REDBROJ");
			boolean result = !c_maxrbr.isEmpty();
			int max_redbroj = result ? c_maxrbr.getIntAtCol("REDBROJ") : 1;
			boolean komt_pdvw = true;
			String komt_entitetw = "";
			int mesecid;

			int par_sifrak = 0;
			double par_izpdv = 0;
			double par_iz_interna = 0;
			double par_izpdv_ne = 0;
			double par_osnovica = 0;
			double par_pdv = 0;
			double par_osnovicane = 0;
			double par_pdv_ne = 0;
			double par_pdv_bh = 0;
			double par_pdv_rs = 0;
			double par_pdv_bc = 0;
			String par_vrprom = "";
			String par_gotovina = "";
			String par_pdv_dod = "";

			// The per-row steps follow the KIF branch, with the same cash rule and the same entity
			// split.
			for (int i = 0; i < c_kif.getRowCount(); i++) {
				c_kif.setValueAt(
						NumberUtil.round(
								c_kif.getDoubleAtCol(i, "IZPDV")
										- c_kif.getDoubleAtCol(i, "PDV"), 2),
						i, "OSNOVICA");

				// provjeri status mjeseca
				if (Opcije.mesecpred)
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("SIFRA", c_kif.getIntAtCol(i, "MESEC"));
				CursorTableModel mesec = readTab("mesec");
				boolean status = !mesec.isEmpty() ? mesec.getBoolEunAtCol(
						"STATUS").booleanValue() : false;
				mesecid = !mesec.isEmpty() ? mesec.getIntAtCol("ID") : 0;
				SystemOut.println("*****MESEC******mesecid" + mesecid);
				if (!status) {
					if (c_kif.getIntAtCol(i, "SIFRAK") != 0) {
						dodajUslov("ID", c_kif.getIntAtCol(i, "SIFRAK"));
						CursorTableModel komt = readTab("komt");
						komt_pdvw = komt.getBoolEunAtCol("PDV");
						SystemOut.println("***********dakomt_pdvw" + komt_pdvw);
						komt_entitetw = komt.getStringAtCol("ENTITET");
					} else {
						komt_pdvw = false;
						SystemOut.println("***********nekomt_pdvw" + komt_pdvw);
						komt_entitetw = "";
					}

					// Both the existing-entry lookup and the insert below use the field sklaid as
					// the SKLAID condition.
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					dodajUslov("SKLAID", sklaid);
					dodajUslov("VRPROM", par_vrprom);
					dodajUslov("PROMETID", c_kif.getIntAtCol(i, "DOK"));
					CursorTableModel kif = readTab("kif");
					result = !kif.isEmpty();
					int par_redbroj = 0;
					if (!result) {
						max_redbroj = max_redbroj + 1;
						par_redbroj = max_redbroj;

					} else {
						par_redbroj = kif.getIntAtCol("REDBROJ");
					}

					par_gotovina = "";
					par_sifrak = 0;
					par_izpdv = c_kif.getDoubleAtCol(i, "IZPDV");
					par_iz_interna = 0;
					par_izpdv_ne = 0;
					par_osnovica = 0;
					par_pdv = 0;
					par_osnovicane = 0;
					par_pdv_ne = 0;
					par_pdv_bh = 0;
					par_pdv_rs = 0;
					par_pdv_bc = 0;
					// VRPROM becomes "IZ" here and stays so for the lookups of later rows.
					par_vrprom = "IZ";
					par_pdv_dod = c_kif.getStringAtCol(i, "PDV_DOD");
					
					if (c_kif.getIntAtCol(i, "SIFRAK") == 0) {
						par_gotovina = "G";
						par_pdv_rs = c_kif.getDoubleAtCol(i, "PDV");
						SystemOut.println("***********GG");
						SystemOut.println("***********KIF-PDV"
								+ c_kif.getDoubleAtCol(i, "PDV"));
					} else
						par_sifrak = c_kif.getIntAtCol(i, "SIFRAK");

					if (komt_pdvw) {
						par_osnovica = c_kif.getDoubleAtCol(i, "OSNOVICA");
						SystemOut.println("***********par_osnovica"
								+ c_kif.getDoubleAtCol(i, "OSNOVICA"));
						par_pdv = c_kif.getDoubleAtCol(i, "PDV");
						SystemOut.println("***********par_pdv"
								+ c_kif.getDoubleAtCol(i, "PDV"));
					} else {
						par_osnovicane = c_kif.getDoubleAtCol(i, "OSNOVICA");
						SystemOut.println("***********else--par_osnovicane"
								+ c_kif.getDoubleAtCol(i, "OSNOVICA"));
						par_pdv_ne = c_kif.getDoubleAtCol(i, "PDV");
						SystemOut.println("***********else--par_pdv_ne"
								+ c_kif.getDoubleAtCol(i, "PDV"));

						if (komt_entitetw.equalsIgnoreCase("FBH")){
							par_pdv_bh = c_kif.getDoubleAtCol(i, "PDV");
							SystemOut.println("***********par_pdv_bh"
									+ c_kif.getDoubleAtCol(i, "PDV"));
						}
						if (komt_entitetw.equalsIgnoreCase("RS")){
							par_pdv_rs = c_kif.getDoubleAtCol(i, "PDV");
							SystemOut.println("***********par_pdv_rs"
									+ c_kif.getDoubleAtCol(i, "PDV"));
						}
						if (komt_entitetw.equalsIgnoreCase("BD")){
							par_pdv_bc = c_kif.getDoubleAtCol(i, "PDV");
							SystemOut.println("***********par_pdv_bc"
									+ c_kif.getDoubleAtCol(i, "PDV"));
						}

					}	

					// Key conditions for insertTab, using sklaid and VRPROM "IZ".
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					dodajUslov("SKLAID", sklaid);
					dodajUslov("VRPROM", par_vrprom);
					dodajUslov("PROMETID", c_kif.getIntAtCol(i, "DOK"));

					dodajUpis("REDBROJ", par_redbroj);
					dodajUpis("VRSTA", c_kif.getStringAtCol(i, "UFIF"));
					dodajUpis("DATUM",
							Util.dateToSQLDate(c_kif.getDateAtCol(i, "DATD")));
					dodajUpis("RACUN", c_kif.getStringAtCol(i, "RACUN"));
					dodajUpis("MESECID", mesecid);
					dodajUpis("KOMTID", par_sifrak);
					dodajUpis("IZPDV", par_izpdv);
					dodajUpis("IZ_INTERNA", par_iz_interna);
					dodajUpis("IZPDV_NE", par_izpdv_ne);
					dodajUpis("OSNOVICA", par_osnovica);
					dodajUpis("PDV", par_pdv);
					dodajUpis("OSNOVICANE", par_osnovicane);
					dodajUpis("PDV_NE", par_pdv_ne);
					dodajUpis("PDV_BH", par_pdv_bh);
					dodajUpis("PDV_RS", par_pdv_rs);
					dodajUpis("PDV_BC", par_pdv_bc);
					dodajUpis("GOTOVINA", par_gotovina);
					dodajUpis("PDV_DOD", par_pdv_dod);
					insertTab("kif");

				} // if status

			}// for
			// Closes the frame after this posting.
			dispose();
		} // button knjizenje u kif dijelovi

		// *************KUF***********KUF**************KUF*//**************
		// *************KUF***********KUF**************KUF*//**************
		// *************KUF***********KUF**************KUF*//**************
		if (aName.equalsIgnoreCase("Knjiženje u KUF")){
			// Before writing to kuf the user must confirm. Declining moves the focus to the start
			// date and posts nothing.
			boolean potvrda = SwingUtil
					.izmjenaPotvrdjena(this,
							"Da li ste sigurni da želite knjiženje u KUF?");
			if (!potvrda) {
				SwingUtil.setFocusTo(this.txtDatumOd);
				return;
			}
			
			
			// The per-row values are declared once and reset inside the loop. par_izndpdv is not
			// in the reset list, but every branch below assigns it.
			boolean komt_pdvw = true;
			int max_redbroj = 0;
			int mesecid;
			String par_vrsta = "";
			double par_izndpdv = 0;
			double par_pausal = 0;
			double par_iznd = 0;
			double par_ulpdv = 0;
			double par_ulpdv_da = 0;
			double par_ulpdv_ne = 0;
			double par_iznd_ne = 0;
			double par_iznd_polj = 0;
			double par_iznd_os = 0;
			String par_vrprom = "";
			String par_pdv_dod = "";
			
			
						// The parameters are bound in this order: store ID, start date, end date.
						// The KUF queries have no GODINA placeholder.
						ArrayList<Object> params = new ArrayList<>();
						params.add(new Integer(sklaid));
						params.add(new Date(datumOd.getTime()));
						params.add(new Date(datumDo.getTime()));

						// Reads the UL movements grouped by date and document, with sums of
						// IZNFAKT, ULPDV and IZNRABAT. RACUN is the store code, a dash and
						// P.RACUN. When option DODATAKPOPREDUZECU equals 33, movements of the two
						// listed KOMTID values are left out.
						String sql = "SELECT P.SKLAID,P.DOK,P.DPO,month(P.DPO)MESEC,SUM(PS.IZNFAKT)IZNFAKT,(K.ID)SIFRAK,K.PDV,K.ENTITET, concat(CAST(S.SIFRA AS CHAR),'-',P.RACUN) RACUN,SUM(PS.ULPDV)ULPDV,SUM(PS.IZNRABAT)IZNRABAT,P.ID,'UF' AS UFIF,P.PDV_DOD "
								+ " FROM promet AS P left outer join promets as PS on P.ID=PS.PROMETID LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID left outer join skla as S on P.SKLAID=S.ID WHERE P.SKLAID= ? AND P.VRPROM='UL'"
								+ (Opcija
										.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 33 ? "AND P.KOMTID<>3988 AND P.KOMTID<>4612"
										: "") + " AND P.DPO between ? and ? " + " GROUP BY P.DPO,P.DOK";

						CursorTableModel ul_kuf = DataCollector.vratiKursorZa(sql, params);
						SystemOut.println("ovo iznad je sql za C_RAC");

						// Finds the highest REDBROJ in kuf for this SIFRAP and VRSTA 'UF'. New
						// entries are numbered from it upward, so a maximum of 40 makes the next
						// new entry 41.
						dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
						dodajUslov("VRSTA", "UF");
						CursorTableModel c_maxrbr = findCol("kuf", "MAX(REDBROJ)AS REDBROJ");
						boolean result = !c_maxrbr.isEmpty();
						max_redbroj = c_maxrbr.getIntAtCol("REDBROJ");
						SystemOut.println("***********max_redbroj" + max_redbroj);

						// Each row passes the same month check as the KIF branches before anything
						// is written.
						for (int i = 0; i < ul_kuf.getRowCount(); i++) {
							if (Opcije.mesecpred)
								dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
							dodajUslov("SIFRA", ul_kuf.getIntAtCol(i, "MESEC"));
							CursorTableModel mesec = readTab("mesec");
							boolean status = !mesec.isEmpty() ? mesec.getBoolEunAtCol(
									"STATUS").booleanValue() : false;
							mesecid = !mesec.isEmpty() ? mesec.getIntAtCol("ID") : 0;
							SystemOut.println("***********status" + status);
							if (!status) {

								// Reads the customer's PDV flag. If there is no komt row for
								// SIFRAK, including SIFRAK 0, the flag is false.
								dodajUslov("ID", ul_kuf.getIntAtCol(i, "SIFRAK"));
								CursorTableModel komt = findCol("komt", "PDV");
								result = !komt.isEmpty();
								komt_pdvw = result ? komt.getBoolEunAtCol("PDV") : false;
								SystemOut.println("***********komt_pdvw-" + komt_pdvw);

								SystemOut.println("***********par_vrsta-" + par_vrsta);
								// par_vrsta only carries the UFIF value for the log lines. The
								// stored VRSTA is read from the cursor again below.
								par_vrsta = ul_kuf.getStringAtCol(i, "UFIF");
								SystemOut.println("***********par_vrsta-" + par_vrsta);
								par_pausal = 0;
								par_iznd = 0;
								par_ulpdv = 0;
								par_ulpdv_da = 0;
								par_ulpdv_ne = 0;
								par_iznd_ne = 0;
								par_iznd_polj = 0;
								par_iznd_os = 0;
								par_vrprom = "UL";
								par_pdv_dod = ul_kuf.getStringAtCol(i, "PDV_DOD");

								// With the flag, IZND is the net amount (IZNFAKT minus IZNRABAT)
								// and IZNDPDV adds ULPDV, both rounded to 2 decimals. ULPDV and
								// ULPDV_DA both take ULPDV. Example: IZNFAKT 200, IZNRABAT 20 and
								// ULPDV 30.6 give IZND 180 and IZNDPDV 210.6.
								if (komt_pdvw) {
									par_iznd = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "IZNFAKT")
													- ul_kuf.getDoubleAtCol(i, "IZNRABAT"), 2);
									par_izndpdv = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "IZNFAKT")
													- ul_kuf.getDoubleAtCol(i, "IZNRABAT")
													+ ul_kuf.getDoubleAtCol(i, "ULPDV"), 2);

									par_ulpdv = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "ULPDV"), 2);
									par_ulpdv_da = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "ULPDV"), 2);
								} else {
									// Without the flag, the net amount always goes to IZND_NE and
									// neither PDV column receives anything.
									par_iznd_ne = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "IZNFAKT")
													- ul_kuf.getDoubleAtCol(i, "IZNRABAT"), 2);
									// When option DODATAKPOPREDUZECU equals 87, IZND and IZNDPDV
									// also get the net amount. For any other value both are 0.
									if (Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 87){
										par_iznd = NumberUtil.round(
												ul_kuf.getDoubleAtCol(i, "IZNFAKT")
														- ul_kuf.getDoubleAtCol(i, "IZNRABAT"), 2);
										par_izndpdv = NumberUtil.round(
												ul_kuf.getDoubleAtCol(i, "IZNFAKT")
														- ul_kuf.getDoubleAtCol(i, "IZNRABAT"), 2);
									} else {
										par_izndpdv=0;
										par_iznd = par_izndpdv;
									}
									par_ulpdv = 0;
									par_ulpdv_da = 0;
								}

								// Looks for a kuf entry for this store, the UL type and the
								// document. A match keeps its REDBROJ, and a new document takes
								// the next number.
								dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
								dodajUslov("SKLAID", ul_kuf.getIntAtCol(i, "SKLAID"));
								dodajUslov("VRPROM", par_vrprom);
								dodajUslov("PROMETID", ul_kuf.getIntAtCol(i, "DOK"));
								CursorTableModel kuf = readTab("kuf");
								result = !kuf.isEmpty();
								int par_redbroj = 0;
								if (!result) {
									max_redbroj = max_redbroj + 1;
									par_redbroj = max_redbroj;
								} else {
									par_redbroj = kuf.getIntAtCol("REDBROJ");
								}

								// Key conditions set again for insertTab, the same as for the
								// lookup above.
								dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
								dodajUslov("SKLAID", ul_kuf.getIntAtCol(i, "SKLAID"));
								dodajUslov("VRPROM", par_vrprom);
								dodajUslov("PROMETID", ul_kuf.getIntAtCol(i, "DOK"));

								dodajUpis("REDBROJ", par_redbroj);
								dodajUpis("VRSTA", ul_kuf.getStringAtCol(i, "UFIF"));
								dodajUpis("DATUM",
										Util.dateToSQLDate(ul_kuf.getDateAtCol(i, "DPO")));
								dodajUpis("RACUN", ul_kuf.getStringAtCol(i, "RACUN"));
								// KOMTID is written from the cursor as a string, unlike the KIF
								// branches, which write an int.
								dodajUpis("KOMTID", ul_kuf.getStringAtCol(i, "SIFRAK"));
								dodajUpis("MESECID", mesecid);
								dodajUpis("IZND", par_iznd);
								dodajUpis("IZNDPDV", par_izndpdv);
								dodajUpis("PAUSAL", par_pausal);
								dodajUpis("ULPDV", par_ulpdv);
								dodajUpis("ULPDV_DA", par_ulpdv_da);
								dodajUpis("ULPDV_NE", par_ulpdv_ne);
								dodajUpis("IZND_NE", par_iznd_ne);
								dodajUpis("IZND_POLJ", par_iznd_polj);
								dodajUpis("IZND_OS", par_iznd_os);
								dodajUpis("PDV_DOD", par_pdv_dod);

								insertTab("kuf");

							} // if status
						}// for
			
						// Closes the frame after the KUF posting.
						dispose();
		}//button knjizenje u kuf

		//************ POVRACAJ DOBAVLJACIMA *****************//
		
		if (aName.equalsIgnoreCase("Knjiženje u KUF - PD")){
			// PD branch. It asks for the same confirmation and, if the user declines, returns the
			// focus to the start date.
			boolean potvrda = SwingUtil
					.izmjenaPotvrdjena(this,
							"Da li ste sigurni da želite knjiženje u KUF?");
			if (!potvrda) {
				SwingUtil.setFocusTo(this.txtDatumOd);
				return;
			}			
			
			boolean komt_pdvw = true;
			int max_redbroj = 0;
			int mesecid;
			String par_vrsta = "";
			double par_izndpdv = 0;
			double par_pausal = 0;
			double par_iznd = 0;
			double par_ulpdv = 0;
			double par_ulpdv_da = 0;
			double par_ulpdv_ne = 0;
			double par_iznd_ne = 0;
			double par_iznd_polj = 0;
			double par_iznd_os = 0;
			String par_vrprom = "";
			String par_pdv_dod = "";
			
						ArrayList<Object> params = new ArrayList<>();
						params.add(new Integer(sklaid));
						params.add(new Date(datumOd.getTime()));
						params.add(new Date(datumDo.getTime()));

						// Same shape as the KUF query but for 'PD' movements, with no KOMTID
						// exclusion.
						String sql = "SELECT P.SKLAID,P.DOK,P.DPO,month(P.DPO)MESEC,SUM(PS.IZNFAKT)IZNFAKT,(K.ID)SIFRAK,K.PDV,K.ENTITET, concat(CAST(S.SIFRA AS CHAR),'-',P.RACUN) RACUN,SUM(PS.ULPDV)ULPDV,SUM(PS.IZNRABAT)IZNRABAT,P.ID,'UF' AS UFIF,P.PDV_DOD "
								+ " FROM promet AS P left outer join promets as PS on P.ID=PS.PROMETID LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID left outer join skla as S on P.SKLAID=S.ID WHERE P.SKLAID= ? AND P.VRPROM='PD'"
								+ " AND P.DPO between ? and ? " + " GROUP BY P.DPO,P.DOK";

						CursorTableModel ul_kuf = DataCollector.vratiKursorZa(sql, params);
						SystemOut.println("ovo iznad je sql za C_RAC");

						dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
						dodajUslov("VRSTA", "UF");
						CursorTableModel c_maxrbr = findCol("kuf", "MAX(REDBROJ)AS REDBROJ");
						boolean result = !c_maxrbr.isEmpty();
						// Continues the shared 'UF' numbering, so PD and UL entries draw from the
						// same REDBROJ sequence.
						max_redbroj = c_maxrbr.getIntAtCol("REDBROJ");
						SystemOut.println("***********max_redbroj" + max_redbroj);

						for (int i = 0; i < ul_kuf.getRowCount(); i++) {
							if (Opcije.mesecpred)
								dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
							dodajUslov("SIFRA", ul_kuf.getIntAtCol(i, "MESEC"));
							CursorTableModel mesec = readTab("mesec");
							boolean status = !mesec.isEmpty() ? mesec.getBoolEunAtCol(
									"STATUS").booleanValue() : false;
							mesecid = !mesec.isEmpty() ? mesec.getIntAtCol("ID") : 0;
							SystemOut.println("***********status" + status);
							if (!status) {

								// Same flag lookup as the KUF branch. A missing komt row makes the
								// flag false.
								dodajUslov("ID", ul_kuf.getIntAtCol(i, "SIFRAK"));
								CursorTableModel komt = findCol("komt", "PDV");
								result = !komt.isEmpty();
								komt_pdvw = result ? komt.getBoolEunAtCol("PDV") : false;
								SystemOut.println("***********komt_pdvw-" + komt_pdvw);

								SystemOut.println("***********par_vrsta-" + par_vrsta);
								par_vrsta = ul_kuf.getStringAtCol(i, "UFIF");
								SystemOut.println("***********par_vrsta-" + par_vrsta);
								par_pausal = 0;
								par_iznd = 0;
								par_ulpdv = 0;
								par_ulpdv_da = 0;
								par_ulpdv_ne = 0;
								par_iznd_ne = 0;
								par_iznd_polj = 0;
								par_iznd_os = 0;
								par_vrprom = "PD";
								par_pdv_dod = ul_kuf.getStringAtCol(i, "PDV_DOD");

								// Same as the KUF split, but every amount is rounded and then
								// multiplied by -1. Example: IZNFAKT 200, IZNRABAT 20 and ULPDV
								// 30.6 give IZND -180, IZNDPDV -210.6 and ULPDV -30.6.
								if (komt_pdvw){
									par_iznd = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "IZNFAKT")
													- ul_kuf.getDoubleAtCol(i, "IZNRABAT"), 2)*-1;
									par_izndpdv = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "IZNFAKT")
													- ul_kuf.getDoubleAtCol(i, "IZNRABAT")
													+ ul_kuf.getDoubleAtCol(i, "ULPDV"), 2)*-1;

									par_ulpdv = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "ULPDV"), 2)*-1;
									par_ulpdv_da = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "ULPDV"), 2)*-1;
								} else {
									// Without the flag, only IZND_NE gets the negated net amount.
									// IZND and IZNDPDV are always 0 here, because this branch has
									// no option-87 case.
									par_iznd_ne = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "IZNFAKT")
													- ul_kuf.getDoubleAtCol(i, "IZNRABAT"), 2)*-1;
									par_izndpdv = 0;
									par_iznd = par_izndpdv;
									
									par_ulpdv = 0;
									par_ulpdv_da = 0;
								}

								// Entry lookup and insert conditions with VRPROM "PD".
								dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
								dodajUslov("SKLAID", ul_kuf.getIntAtCol(i, "SKLAID"));
								dodajUslov("VRPROM", par_vrprom);
								dodajUslov("PROMETID", ul_kuf.getIntAtCol(i, "DOK"));
								CursorTableModel kuf = readTab("kuf");
								result = !kuf.isEmpty();
								int par_redbroj = 0;
								if (!result) {
									max_redbroj = max_redbroj + 1;
									par_redbroj = max_redbroj;
								} else {
									par_redbroj = kuf.getIntAtCol("REDBROJ");
								}

								dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
								dodajUslov("SKLAID", ul_kuf.getIntAtCol(i, "SKLAID"));
								dodajUslov("VRPROM", par_vrprom);
								dodajUslov("PROMETID", ul_kuf.getIntAtCol(i, "DOK"));

								dodajUpis("REDBROJ", par_redbroj);
								dodajUpis("VRSTA", ul_kuf.getStringAtCol(i, "UFIF"));
								dodajUpis("DATUM",
										Util.dateToSQLDate(ul_kuf.getDateAtCol(i, "DPO")));
								dodajUpis("RACUN", ul_kuf.getStringAtCol(i, "RACUN"));
								dodajUpis("KOMTID", ul_kuf.getStringAtCol(i, "SIFRAK"));
								dodajUpis("MESECID", mesecid);
								dodajUpis("IZND", par_iznd);
								dodajUpis("IZNDPDV", par_izndpdv);
								dodajUpis("PAUSAL", par_pausal);
								dodajUpis("ULPDV", par_ulpdv);
								dodajUpis("ULPDV_DA", par_ulpdv_da);
								dodajUpis("ULPDV_NE", par_ulpdv_ne);
								dodajUpis("IZND_NE", par_iznd_ne);
								dodajUpis("IZND_POLJ", par_iznd_polj);
								dodajUpis("IZND_OS", par_iznd_os);
								dodajUpis("PDV_DOD", par_pdv_dod);

								insertTab("kuf");

							} // if status
						}// for 
			
						// Closes the frame after the PD posting.
						dispose();
			
		}//button knjizenje u kuf - PD
		
		//****************KUF DIJELOVI**********************//
		
		if (aName.equalsIgnoreCase("Knjiženje u KUF dijelovi")){
		
			// Branch for the name "Knjiženje u KUF dijelovi". After confirmation it looks up the
			// store ID under SIFRAP 2, and stops silently if that store is missing.
			boolean potvrda = SwingUtil
					.izmjenaPotvrdjena(this,
							"Da li ste sigurni da želite knjiženje u KUF?");
			if (!potvrda) {
				SwingUtil.setFocusTo(this.txtDatumOd);
				return;
			}			
			
			int d_sklaid = 0;		
			dodajUslov("SIFRAP", 2);
			dodajUslov("SIFRA", sifras);
			CursorTableModel rs = findCol("skla", "ID");
			if (rs.isEmpty())
				return;
			d_sklaid = rs.getIntAtCol("ID");
						
			boolean komt_pdvw = true;
			int max_redbroj = 0;
			int mesecid;
			String par_vrsta = "";
			double par_izndpdv = 0;
			double par_pausal = 0;
			double par_iznd = 0;
			double par_ulpdv = 0;
			double par_ulpdv_da = 0;
			double par_ulpdv_ne = 0;
			double par_iznd_ne = 0;
			double par_iznd_polj = 0;
			double par_iznd_os = 0;
			String par_vrprom = "";
			String par_pdv_dod = "";
			
						ArrayList<Object> params = new ArrayList<>();
						params.add(new Integer(d_sklaid));
						params.add(new Date(datumOd.getTime()));
						params.add(new Date(datumDo.getTime()));

						// UL movements of the store found above, with no KOMTID exclusion.
						String sql = "SELECT P.SKLAID,P.DOK,P.DPO,month(P.DPO)MESEC,SUM(PS.IZNFAKT)IZNFAKT,(K.ID)SIFRAK,K.PDV,K.ENTITET, concat(CAST(S.SIFRA AS CHAR),'-',P.RACUN) RACUN,SUM(PS.ULPDV)ULPDV,SUM(PS.IZNRABAT)IZNRABAT,P.ID,'UF' AS UFIF,P.PDV_DOD "
								+ " FROM promet AS P left outer join promets as PS on P.ID=PS.PROMETID LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID left outer join skla as S on P.SKLAID=S.ID WHERE P.SKLAID= ? AND P.VRPROM='UL'"
								+ " AND P.DPO between ? and ? " + " GROUP BY P.DPO,P.DOK";

						CursorTableModel ul_kuf = DataCollector.vratiKursorZa(sql, params);
						SystemOut.println("ovo iznad je sql za C_RAC");

						dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
						dodajUslov("VRSTA", "UF");
						// Continues the shared 'UF' numbering.
						CursorTableModel c_maxrbr = findCol("kuf", "MAX(REDBROJ)AS REDBROJ");
						boolean result = !c_maxrbr.isEmpty();
						max_redbroj = c_maxrbr.getIntAtCol("REDBROJ");
						SystemOut.println("***********max_redbroj" + max_redbroj);

						for (int i = 0; i < ul_kuf.getRowCount(); i++) {
							if (Opcije.mesecpred)
								dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
							dodajUslov("SIFRA", ul_kuf.getIntAtCol(i, "MESEC"));
							CursorTableModel mesec = readTab("mesec");
							boolean status = !mesec.isEmpty() ? mesec.getBoolEunAtCol(
									"STATUS").booleanValue() : false;
							mesecid = !mesec.isEmpty() ? mesec.getIntAtCol("ID") : 0;
							SystemOut.println("***********status" + status);
							if (!status) {

								dodajUslov("ID", ul_kuf.getIntAtCol(i, "SIFRAK"));
								CursorTableModel komt = findCol("komt", "PDV");
								result = !komt.isEmpty();
								komt_pdvw = result ? komt.getBoolEunAtCol("PDV") : false;
								SystemOut.println("***********komt_pdvw-" + komt_pdvw);

								SystemOut.println("***********par_vrsta-" + par_vrsta);
								par_vrsta = ul_kuf.getStringAtCol(i, "UFIF");
								SystemOut.println("***********par_vrsta-" + par_vrsta);
								par_pausal = 0;
								par_iznd = 0;
								par_ulpdv = 0;
								par_ulpdv_da = 0;
								par_ulpdv_ne = 0;
								par_iznd_ne = 0;
								par_iznd_polj = 0;
								par_iznd_os = 0;
								par_vrprom = "UL";
								par_pdv_dod = ul_kuf.getStringAtCol(i, "PDV_DOD");

								// The flagged case matches the KUF branch: net, net plus ULPDV,
								// and ULPDV in two columns.
								if (komt_pdvw) {
									par_iznd = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "IZNFAKT")
													- ul_kuf.getDoubleAtCol(i, "IZNRABAT"), 2);
									par_izndpdv = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "IZNFAKT")
													- ul_kuf.getDoubleAtCol(i, "IZNRABAT")
													+ ul_kuf.getDoubleAtCol(i, "ULPDV"), 2);

									par_ulpdv = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "ULPDV"), 2);
									par_ulpdv_da = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "ULPDV"), 2);
								} else {
									par_iznd_ne = NumberUtil.round(
											ul_kuf.getDoubleAtCol(i, "IZNFAKT")
													- ul_kuf.getDoubleAtCol(i, "IZNRABAT"), 2);
									// In this branch option value 87 sets IZND and IZNDPDV to 0.
									// Any other value gives both of them the net amount.
									if (Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 87){
										par_iznd = 0;
										par_izndpdv = par_iznd;											
									} else {
										par_iznd = NumberUtil.round(
												ul_kuf.getDoubleAtCol(i, "IZNFAKT")
														- ul_kuf.getDoubleAtCol(i, "IZNRABAT"), 2);
										par_izndpdv = NumberUtil.round(
												ul_kuf.getDoubleAtCol(i, "IZNFAKT")
														- ul_kuf.getDoubleAtCol(i, "IZNRABAT"), 2);
									}
									par_ulpdv = 0;
									par_ulpdv_da = 0;
								}

								// The existing-entry lookup and the insert use the field sklaid as
								// the SKLAID condition, while the query used d_sklaid.
								dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
								dodajUslov("SKLAID", sklaid);
								dodajUslov("VRPROM", par_vrprom);
								dodajUslov("PROMETID", ul_kuf.getIntAtCol(i, "DOK"));
								CursorTableModel kuf = readTab("kuf");
								result = !kuf.isEmpty();
								int par_redbroj = 0;
								if (!result) {
									max_redbroj = max_redbroj + 1;
									par_redbroj = max_redbroj;
								} else {
									par_redbroj = kuf.getIntAtCol("REDBROJ");
								}

								dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
								dodajUslov("SKLAID", sklaid);
								dodajUslov("VRPROM", par_vrprom);
								dodajUslov("PROMETID", ul_kuf.getIntAtCol(i, "DOK"));

								dodajUpis("REDBROJ", par_redbroj);
								dodajUpis("VRSTA", ul_kuf.getStringAtCol(i, "UFIF"));
								dodajUpis("DATUM",
										Util.dateToSQLDate(ul_kuf.getDateAtCol(i, "DPO")));
								dodajUpis("RACUN", ul_kuf.getStringAtCol(i, "RACUN"));
								dodajUpis("KOMTID", ul_kuf.getStringAtCol(i, "SIFRAK"));
								dodajUpis("MESECID", mesecid);
								dodajUpis("IZND", par_iznd);
								dodajUpis("IZNDPDV", par_izndpdv);
								dodajUpis("PAUSAL", par_pausal);
								dodajUpis("ULPDV", par_ulpdv);
								dodajUpis("ULPDV_DA", par_ulpdv_da);
								dodajUpis("ULPDV_NE", par_ulpdv_ne);
								dodajUpis("IZND_NE", par_iznd_ne);
								dodajUpis("IZND_POLJ", par_iznd_polj);
								dodajUpis("IZND_OS", par_iznd_os);
								dodajUpis("PDV_DOD", par_pdv_dod);

								insertTab("kuf");

							} // if status
						}// 	for
			
						// Closes the frame after this posting.
						dispose();
			
		}
		
	}//print pressed

	/**
	 * Copies the three text fields into sifras, datumOd and datumDo. Every validation starts with
	 * it, so the values checked are always the ones currently on screen.
	 */
	public void saEkrana() {
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		datumOd = Util.strToDate(txtDatumOd.getText().trim());
		datumDo = Util.strToDate(txtDatumDo.getText().trim());
	}

	public void naEkran() {
	}

	/**
	 * Reading only refreshes the values from the screen and reports false. This frame loads no
	 * record.
	 */
	public boolean citanje() {
		saEkrana();
		return false;
	}

	/**
	 * Saving and deleting are not supported on this frame and always report false.
	 */
	public boolean upis() {
		return false;
	}

	public boolean brisanje() {
		return false;
	}

	/**
	 * Checks the inputs in screen order, from the store code to the start date to the end date. It
	 * returns true as soon as it reaches aControl, so a field's check covers only that field and
	 * the fields before it. When called from printPressed with a button, every check runs. On
	 * failure it shows a message, moves the focus to the bad field and returns false.
	 */
	public boolean unosIspravanDo(Component aControl) {
		CursorTableModel rs, rs1;
		boolean result;

		saEkrana();
		// Leaving the store field itself is always accepted. The store is fully checked only from
		// a later field or a button.
		if (aControl == txtSifras)
			return true;

		// A code of 0 means nothing was typed or the text was not a number.
		if (sifras == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
					"Unesite šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		} else {
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", sifras);
			rs = readTab("skla");
			result = !rs.isEmpty();

			// sklaid is set even when the checks below fail. With no matching row it becomes 0.
			sklaid = (result) ? rs.getIntAtCol("ID") : 0;

			// The store is refused when no row exists, or when its OZNAKA is "C" and
			// Procedure.ovlascenje is not 4.
			if (!result
					|| (Procedure.ovlascenje != 4 && rs.getStringAtCol("OZNAKA")
							.equalsIgnoreCase("C"))) {
				SwingUtil.prikaziNeispravanUnos(this,
						"Unesite ispravnu šifru skladišta.");
				SwingUtil.setFocusTo(txtSifras, true);
				return false;
			} else {
				// An empty name field means the name lookup found no match when focus left the
				// store field.
				if (txtSifrasNatpis.getText().length() == 0) {
					SwingUtil.prikaziNeispravanUnos(this,
							"Unesite ispravnu šifru skladišta.");
					SwingUtil.setFocusTo(txtSifras, true);
					return false;
				} else {
					// The skla row is read a second time and the same existence and OZNAKA rules
					// are applied again.
					dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					dodajUslov("SIFRA", sifras);
					rs1 = readTab("skla");
					boolean result1 = !rs1.isEmpty();
					if (!result1
							|| (result1 && Procedure.ovlascenje != 4 && rs1
									.getStringAtCol("OZNAKA")
									.equalsIgnoreCase("C"))) {
						SwingUtil.prikaziNeispravanUnos(this,
								"Unesite ispravnu šifru skladišta.");
						SwingUtil.setFocusTo(txtSifras, true);
						return false;
					} else {
						if (aControl == txtDatumOd)
							return true;
						// A start date that saEkrana could not parse is null and is reported as
						// missing.
						if (datumOd == null) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Unesite datum od.");
							SwingUtil.setFocusTo(txtDatumOd, true);
							return false;
						}

						if (aControl == txtDatumDo)
							return true;
						if (datumDo == null) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Unesite datum do.");
							SwingUtil.setFocusTo(txtDatumDo, true);
							return false;
						}
						// Equal dates pass, so a one-day range such as the one set by the second
						// constructor is accepted. Only a start date later than the end date is
						// refused.
						if (datumOd.after(datumDo)) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Početni datum mora biti manji od krajnjeg datuma.");
							SwingUtil.setFocusTo(txtDatumOd, true);
							return false;
						}
					}// datumi od-do
				}// txtSifrasNatpis
			}// skla ispravna
		}// sifras
		// Reached only when every check up to and including the end-date order has passed.
		return true;
	}
}
