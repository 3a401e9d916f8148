/*
 * Builds a preview of posting rows (KONTO, DUGUJE, POTRAZ and more) from predrac documents chosen
 * by warehouse, movement type, optional document range and a date span. printPressed first
 * validates through unosIspravanDo, which copies the inputs into the state fields via saEkrana and
 * resolves sklaid. It then selects the documents and picks a TIP code for each from its partner.
 * It matches veza1 lines for that TIP and sums the predracs column each line names into debit and
 * credit rows. Finally it numbers the rows per NALOG, continuing after the highest RED already in
 * nal, and hands them to PrikazZaKnjizenjeNoviAv.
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
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The form has no saving or deleting of its own: upis, brisanje and citanje all return false, so
 * its only output is the preview opened from printPressed.
 */
public class KnjizenjeAvansaUfinansije extends ServisFrame {

	private static final long serialVersionUID = 6247611319750472914L;
	/**
	 * Validation treats an empty txtSifrasNatpis or txtVrpromNatpis as an unknown code for the
	 * paired input field.
	 */
	private JTextField txtSifras, txtSifrasNatpis, txtVrprom, txtVrpromNatpis,
			txtPrs, txtPrsNatpis, txtDok_od, txtDok_do, txtDatumOd, txtDatumDo;
	/**
	 * Values copied from the text fields by saEkrana; zero or an empty string means the field was
	 * blank or did not parse.
	 */
	private int sifras = 0;
	private String vrprom = "";
	private int prs = 0;
	/**
	 * A non-zero prsid adds a PRSID condition, and a matching parameter, to each query in
	 * printPressed.
	 */
	private int prsid = 0;
	/**
	 * When dok_do is zero the document range filter is dropped entirely, whatever dok_od holds.
	 */
	private int dok_od = 0;
	private int dok_do = 0;
	/**
	 * unosIspravanDo stops with a message while either date is null, so the queries get both
	 * bounds.
	 */
	private Date datumOd = null;
	private Date datumDo = null;
	/**
	 * ID of the skla row found for sifras, set in unosIspravanDo; it, not sifras, is the first
	 * parameter of the document query.
	 */
	private int sklaid = 0;
	private int godina = 0;
	/**
	 * Running line counter: raised for each veza1 line with an amount column while rows are
	 * collected, then reset and rewritten per NALOG in the numbering pass.
	 */
	private int rbrw = 0;
	/**
	 * SQL expressions for the debit and credit sums of the current veza1 line, rebuilt on each
	 * iteration.
	 */
	private String dw = "", pw = "";
	/**
	 * Hold the last veza1 result and the last sum result; both are replaced on each pass of the
	 * loops in printPressed.
	 */
	CursorTableModel c_veza1 = new CursorTableModel(), c_dp = new CursorTableModel();

	/**
	 * Opens with an empty selection and the date range set to the whole company year, 1 January to
	 * 31 December of Procedure.godina_preduzeca.
	 */
	public KnjizenjeAvansaUfinansije(Application aApp) {
		super(aApp);
		setTitle("Knjiženje avansa u finansije");
		godina=Procedure.godina_preduzeca;
		txtDatumOd.setText("01.01."+Procedure.godina_preduzeca);
		txtDatumDo.setText("31.12."+Procedure.godina_preduzeca);
		pack();
	}

	/**
	 * Both range ends are set to abrojDokumenta and aDpo, so the selection covers one document on
	 * one day.
	 */
	public KnjizenjeAvansaUfinansije(Application aApp, int aSkladiste,
			int aGodina, String avrstaPrometa, int abrojDokumenta,
			int aprenosnoSkladiste, int aPrometid, Date aDpo, JTextField txtRbr) {
		super(aApp);
		this.setTitle("Knjiženje");
		sifras = aSkladiste;
		vrprom = avrstaPrometa;
		dok_od = abrojDokumenta;
		dok_do = abrojDokumenta;
		datumOd = aDpo;
		datumDo = aDpo;
		dok_do = abrojDokumenta;
		prs = aprenosnoSkladiste;
		godina = aGodina;

		// The text fields already exist here, so they are built during super(aApp); the values
		// must be written into them because saEkrana overwrites the state fields from the text on
		// each validation.
		txtSifras.setText(sifras + "");
		txtSifras.setText(sifras + "");
		txtVrprom.setText(vrprom);
		txtDok_od.setText(dok_od + "");
		txtDok_do.setText(dok_do + "");
		txtDatumOd.setText(Util.formatDate(datumOd));
		txtDatumDo.setText(Util.formatDate(datumDo));
		txtPrs.setText(prs + "");

		SwingUtil.setFocusTo(txtSifras, true);
		SwingUtil.setFocusTo(txtVrprom, true);
		SwingUtil.setFocusTo(txtPrs, true);
		SwingUtil.setFocusTo(txtDok_od, true);
		SwingUtil.setFocusTo(txtDok_do, true);
		SwingUtil.setFocusTo(txtDatumOd, true);
		SwingUtil.setFocusTo(txtDatumDo, true);

		pack();

	}

	@Override
	protected void initComponents() {
		txtSifras = SwingUtil.createSelectAllTextField(55, true,4);
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifras.setDocument(new NumberDocument(3));
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(296);
		// txtSifrasNatpis is the field unosIspravanDo checks for emptiness to reject an unknown
		// warehouse code.
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras,
				txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras,application));
		
		txtVrprom = SwingUtil.createSelectAllTextField(55, true);
		txtVrprom.setDocument(new StringDocument(2));
		txtVrprom.addFocusListener(new ProveraUnosaListener(this));
		
		txtVrpromNatpis = SwingUtil.createReadOnlyTextField(296);
		// txtVrpromNatpis plays the same role for the movement type, looked up in VRSTA.
		txtVrprom.addFocusListener(new NazivPoKljucuListener(txtVrprom,
				txtVrpromNatpis, "VRSTA", "VRSTA", "NAZIV"));
		txtVrprom.addKeyListener(KeyListeners.browseVrprom(txtVrprom,application));

		// txtPrs gets the same setup as txtSifras; its value feeds prs, which printPressed uses
		// only in the OPIS text for type PU.
		txtPrs = SwingUtil.createSelectAllTextField(55, true,4);
		txtPrs.addFocusListener(new ProveraUnosaListener(this));
		txtPrs.setDocument(new NumberDocument(3));

		txtPrsNatpis = SwingUtil.createReadOnlyTextField(296);
		txtPrs.addFocusListener(new NazivPoKljucuListener(txtPrs, txtPrsNatpis,
				"SKLA", "SIFRA", "NAZIV"));
		txtPrs.addKeyListener(KeyListeners.browseSkla(txtPrs,application));

		txtDok_od = SwingUtil.createSelectAllTextField(75, true,4);
		txtDok_od.addFocusListener(new ProveraUnosaListener(this));
		txtDok_od.setDocument(new NumberDocument(9));

		txtDok_do = SwingUtil.createSelectAllTextField(75, true,4);
		txtDok_do.addFocusListener(new ProveraUnosaListener(this));
		txtDok_do.setDocument(new NumberDocument(9));
		

		// Date text is parsed by Util.strToDate in saEkrana.
		txtDatumOd = SwingUtil.createSelectAllTextField(75, true);
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		

		txtDatumDo = SwingUtil.createSelectAllTextField(75, true);
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));	
		

	}

	@Override
	protected void layoutComponentsWest(Container aContainer) {
		JPanel content = createGridPane(0, 1);

		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Skladište:", 74));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Vrsta prom.:", 74));
		row.add(txtVrprom);
		row.add(txtVrpromNatpis);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Broj dok.:", 74));
		row.add(txtDok_od);
		row.add(SwingUtil.createJLabel("do :"));
		row.add(txtDok_do);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum od:", 74));
		row.add(txtDatumOd);
		row.add(SwingUtil.createJLabel("do :"));
		row.add(txtDatumDo);
		content.add(row);

		aContainer.add(content);

	}

	/**
	 * Left empty; the form uses only the west and south areas.
	 */
	@Override
	protected void layoutComponentsEast(Container aContainer) {

	}

	@Override
	protected void layoutComponentsNorth(Container aContainer) {

	}

	@Override
	protected void layoutComponentsSouth(Container aContainer) {
		JPanel buttons = createFlowPane();
		// The button label is also the action name tested in printPressed, so changing one string
		// without the other stops the preview.
		buttons.add(createButton(new IzvStampaPodatakaAction(this,
				"Prikaz knjiženja >>", "",  
				ImageCache.getIcon("osnova/ikonica_dugme_knjizenje_fik_av.png"))));

		aContainer.add(buttons);

	}

	/**
	 * Validates the whole form, then builds rows in three steps: select documents, expand each
	 * through its veza1 lines into summed rows, and number the rows per NALOG before showing them.
	 */
	public void printPressed(Component aControl, String aName, String aReport) {
		if (!unosIspravanDo(aControl))
			return;
		
		// With TRIGEMA on, NALOG is the generic one even when Opcije.fin_vk is set.
		boolean opcija_trigma = Opcija
				.ukljuceno(Opcija.TRIGEMA);
		
		
		// Column order of the posting table; each row vector below is filled in exactly this
		// order, and PDV_DOD is appended under the same version test so row and header widths
		// match.
		Vector<String> kolone = new Vector<String>();
		kolone.add("SKLAID");
		kolone.add("VRPROM");
		kolone.add("DOK");
		kolone.add("PRSID");
		kolone.add("NALOG");
		kolone.add("RBR");
		kolone.add("VRSTA");
		kolone.add("DATUM");
		kolone.add("SIFRAK");
		kolone.add("ORGID");
		kolone.add("RJID");
		kolone.add("OPIS");
		kolone.add("KONTO");
		kolone.add("DUGUJE");
		kolone.add("POTRAZ");
		kolone.add("VALUTA");
		kolone.add("RACUN");
		kolone.add("DATN");
		kolone.add("KONTID");
		kolone.add("KOMTID");
		kolone.add("PROMETID");
		if (Opcije.verzija.equalsIgnoreCase("B")||Opcije.verzija.equalsIgnoreCase("S"))
			kolone.add("PDV_DOD");
		CursorTableModel knjizenje = new CursorTableModel(kolone,
				new Integer[] { Integer.valueOf(11) });

		
		// params is rebuilt before each query; its order must follow the ? placeholders of the SQL
		// it is passed with.
		ArrayList<Object> params = new ArrayList<Object>();
		String sql_racuni = "";
		String sql_veza1 = "";
		String nalog_p = "";
		
		// Adds P.KNJIZENO<>'D' to the document query without adding a parameter.
		boolean knjizenje_samo_neproknjizenih = Opcija
				.ukljuceno(Opcija.KNJIZENJE_SAMO_NEPROKNJIZENIH);
		
		// Replaces NALOG with a month-and-day number, unless Opcije.fin_vk is on.
		boolean knjizenje_nalog_kao_datum = Opcija
		.ukljuceno(Opcija.KNJIZENJE_NALOG_IZ_DATUMA);		
		
		/**************************************************************************
		 ********* IZVJEŠTAJ PRIKAZ KNJIŽENJA *************************************
		 **************************************************************************/
		if (aName.equalsIgnoreCase("Prikaz knjiženja >>")) {
			
			// Order matches sql_racuni: SKLAID, optional GODINA, VRPROM, optional PRSID, optional
			// DOK range, then the two DPO bounds.
			params.add(Integer.valueOf(sklaid));
			if (Opcije.viseGodina)
				params.add(Integer.valueOf(godina));
			params.add(vrprom);
			if (prsid != 0)
				params.add(Integer.valueOf(prsid));
			if (dok_do != 0) {
				params.add(Integer.valueOf(dok_od));
				params.add(Integer.valueOf(dok_do));
			}
			params.add(datumOd);
			params.add(datumDo);
			

			String sql_prs = "";
			// Sign of the computed ID: -1 only for SA, so SA documents get negative IDs.
			int koeficijent = vrprom.equalsIgnoreCase("SA") ? -1 : 1;
			
			
			// Sums IZNMALD per document and computes ID as (SKLAID*7000000+DOK)*koeficijent;
			// SKLAID 2, DOK 15, type SA gives (14000000+15)*-1 = -14000015. It groups and orders
			// by select columns 2 and 1, DPO then DOK.
			sql_racuni = "SELECT P.DOK,P.DPO,P.VRPROM,P.SKLAID,P.PRSID,P.VALUTA,P.KOMTID, K.PUTNIK,K.PDV,K.ENTITET, (K.SIFRA)SIFRAK, "
					+ "P.RACUN,SUM(PS.IZNMALD)IZNMALD,((P.SKLAID * 7000000 + P.DOK)*"
					+ koeficijent + ") AS ID  "+ (Opcije.verzija.equalsIgnoreCase("B")||Opcije.verzija.equalsIgnoreCase("S")?" ,P.PDV_DOD ":"")+" FROM predracs AS PS"
					+ " LEFT OUTER JOIN predrac AS P ON PS.predracID=P.ID"
					+ " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"
					+ " LEFT OUTER JOIN porez AS POR ON PS.POREZID=POR.ID"

					+ " WHERE P.SKLAID=? "
					+ (Opcije.viseGodina ? " AND P.GODINA=? " : "")
					+ " AND P.VRPROM=?  "
					+ (knjizenje_samo_neproknjizenih ? " AND P.KNJIZENO<>'D' "
							: "") + (prsid != 0 ? " AND P.PRSID=?" : "")
					+ (dok_do != 0 ? " AND P.DOK>=? AND P.DOK<=?" : "")
					+ " AND P.DPO>=? AND P.DPO<=?" + sql_prs
					+ " group by 2,1 ORDER BY 2,1";

			CursorTableModel c_total = DataCollector.vratiKursorZa(
					sql_racuni, params);
			// One pass per document: choose the TIP code, read the veza1 lines for it, and add one
			// row per line whose sum is non-zero.
			for (int i = 0; i < c_total.getRowCount(); i++) {
				SystemOut.println("iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii"+i);
				SystemOut.println("c_total.getRowCount()"+c_total.getRowCount());
				int param = 1;
				params = new ArrayList<Object>();
				params
						.add(Integer.valueOf(c_total
								.getIntAtCol(i, "SKLAID")));
				params.add(c_total.getStringAtCol(i, "VRPROM"));
				if (prsid != 0)
					params
							.add(Integer.valueOf(c_total.getIntAtCol(i,
									"PRSID")));
				// TIP rules: an INO entity gives 3; otherwise PDV 'D' gives 1, 'N' gives 2, and
				// any other value keeps 1. For KA the sign of IZNMALD wins, e.g. IZNMALD -50 gives
				// 2 even for INO; a zero total keeps the earlier choice.
				if (c_total.getStringAtCol(i, "ENTITET")
						.equalsIgnoreCase("INO"))
					param = 3;
				else {
					if (c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("D"))
						param = 1;
					if (c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("N"))
						param = 2;
				}
				if (c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")
						&& c_total.getDoubleAtCol(i, "IZNMALD") > 0)
					param = 1;
				if (c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")
						&& c_total.getDoubleAtCol(i, "IZNMALD") < 0)
					param = 2;

				params.add(Integer.valueOf(param));

				// veza1 lines match on the document's warehouse and type, not its number, so all
				// documents with one TIP get the same lines.
				sql_veza1 = "SELECT V1.*,K.KONTO FROM veza1 AS V1"
						+ " LEFT OUTER JOIN kont AS K ON V1.KONTOID=K.ID"
						+ " WHERE V1.SKLAID=? AND V1.VRPROM=?"
						+ (prsid != 0 ? " AND V1.PRSID=?" : "")
						+ " AND V1.TIP=?";

				this.c_veza1 = DataCollector
						.vratiKursorZa(sql_veza1, params);
				SystemOut.println("iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii prije j" + i);
				for (int j = 0; j < this.c_veza1.getRowCount(); j++) {
					// Joins nomen and grupa so the group filters below can test G.ID.
					String left = "", where = "";
					left = " LEFT OUTER JOIN nomen AS N ON PS.NOMENID=N.ID"
							+" LEFT OUTER JOIN grupa AS G ON N.GRUPAID=G.ID";

					// Lines naming neither a DUGUJE nor a POTRAZ column are skipped and do not
					// advance rbrw.
					if (c_veza1.getStringAtCol(j, "DUGUJE").length() != 0
							|| c_veza1.getStringAtCol(j, "POTRAZ").length() != 0) {
						rbrw++;
						// Placeholder order for sql_dw1: SKLAID, optional GODINA, VRPROM, DOK,
						// optional PRSID, then group filter values, POREZID and ENTITET, each only
						// when its condition is added below.
						params = new ArrayList<Object>();
						params.add(Integer.valueOf(c_total.getIntAtCol(i,
								"SKLAID")));
						if (Opcije.viseGodina)
							params.add(Integer.valueOf(godina));
						params.add(c_total.getStringAtCol(i, "VRPROM"));
						params.add(Integer
								.valueOf(c_total.getIntAtCol(i, "DOK")));
						if (prsid != 0)
							params.add(Integer.valueOf(c_total.getIntAtCol(i,
									"PRSID")));
						if (c_veza1.getIntAtCol(j, "GRUPAID") != 0)
							params
									.add(Integer.valueOf(c_veza1.getIntAtCol(j,
											"GRUPAID")));

						// With a GRUPAID the line sums only that group. Without one and with
						// SVEGRUPE false, it sums the groups no other veza1 line of the same
						// warehouse, type and TIP claims. With SVEGRUPE true no group filter is
						// added.
						if (c_veza1.getIntAtCol(j, "GRUPAID") != 0)
							where = " AND G.ID=?";
						else if (!c_veza1.getBoolEunAtCol(j, "SVEGRUPE")) {

							where = " AND G.ID NOT IN"
									+ "(SELECT GRUPAID FROM veza1 AS V2 WHERE V2.SKLAID=? AND V2.VRPROM=?"
									+ (prsid != 0 ? " AND V2.PRSID=?" : "")
									+ " AND V2.TIP=?  AND GRUPAID<>0)";
							params.add(Integer.valueOf(c_total.getIntAtCol(i,
									"SKLAID")));
							params.add(c_total.getStringAtCol(i, "VRPROM"));
							if (prsid != 0)
								params.add(Integer.valueOf(c_total.getIntAtCol(
										i, "PRSID")));
							// The subquery's TIP is recomputed with the same rules as above, so it
							// looks at the same set of lines as sql_veza1.
							if (c_total.getStringAtCol(i, "ENTITET")
									.equalsIgnoreCase("INO"))
								param = 3;
							else {
								if (c_total.getStringAtCol(i, "PDV")
										.equalsIgnoreCase("D"))
									param = 1;
								if (c_total.getStringAtCol(i, "PDV")
										.equalsIgnoreCase("N"))
									param = 2;
							}
							if (c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")
									&& c_total.getDoubleAtCol(i, "IZNMALD") > 0)
								param = 1;
							if (c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")
									&& c_total.getDoubleAtCol(i, "IZNMALD") < 0)
								param = 2;

							params.add(Integer.valueOf(param));
						}

						String wherePorez = "";
						if (c_veza1.getIntAtCol(j, "POREZID") != 0) {
							params.add(Integer.valueOf(c_veza1.getIntAtCol(j, "POREZID")));
							wherePorez = " AND PS.POREZID=? ";
						}

						String whereEntitet = "";
						// Only version B filters by partner entity; komt is joined just then,
						// since sql_dw1 otherwise never uses K.
						if (Opcije.verzija.equalsIgnoreCase("B")
								&& c_veza1.getStringAtCol(j, "ENTITET").trim()
										.length() > 0) {
							params.add(c_veza1.getStringAtCol(j, "ENTITET"));
							whereEntitet = " AND K.ENTITET=? ";
							left += " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID";
						}

						// The veza1 DUGUJE or POTRAZ text is a predracs column name, summed and
						// rounded to two decimals, e.g. IZNMALD gives ROUND(SUM(PS.IZNMALD),2); a
						// blank name yields a constant 0.00.
						dw = (c_veza1.getStringAtCol(j, "DUGUJE").length() != 0) ? "ROUND(SUM(PS."
								+ c_veza1.getStringAtCol(j, "DUGUJE")
								+ "),2)"
								: "(0.00)";
						pw = (c_veza1.getStringAtCol(j, "POTRAZ").length() != 0) ? "ROUND(SUM(PS."
								+ c_veza1.getStringAtCol(j, "POTRAZ")
								+ "),2)"
								: "(0.00)";
						// Grouping by SKLAID collapses the one document's rows into a single sum
						// row, read below without a row index.
						String sql_dw1 = "SELECT " + dw + "DUGUJE," + pw
								+ "POTRAZ FROM" + " predracs AS PS"
								+ " LEFT OUTER JOIN predrac AS P ON PS.predracID=P.ID "
								+ left
								+ " WHERE SKLAID=? "
								+ (Opcije.viseGodina ? " AND P.GODINA=? " : "")
								+ " AND VRPROM=? AND DOK=? "
								+ (prsid != 0 ? " AND PRSID=? " : "") + where
								+ wherePorez + whereEntitet + " GROUP BY SKLAID";

						this.c_dp = DataCollector.vratiKursorZa(sql_dw1,
								params);

						// A row is added only when the sum query returns a row with a non-zero
						// debit or credit.
						boolean result = !this.c_dp.isEmpty();
						if (result
								&& (this.c_dp.getDoubleAtCol("DUGUJE") != 0 || this.c_dp
										.getDoubleAtCol("POTRAZ") != 0)) {
							// Generic NALOG is VRSTA*10000 plus the one-based DPO month, as
							// Date.getMonth counts from 0: VRSTA 3 in March gives 30003.
							String generickiNalog = ((c_veza1.getIntAtCol(j,
									"VRSTA") * 10000) + (c_total.getDateAtCol(
									i, "DPO").getMonth() + 1))
									+ "";
							nalog_p = Opcije.fin_vk && !opcija_trigma ? c_total
									.getIntAtCol(i, "DOK")
									+ "" : generickiNalog;
							// Date NALOG is month*100 + day, so 15 March gives 315.
							if (knjizenje_nalog_kao_datum
									&& !Opcije.fin_vk)
								nalog_p = (((c_total.getDateAtCol(i, "DPO")
										.getMonth() + 1) * 100) + c_total
										.getDateAtCol(i, "DPO").getDate())
										+ "";
							Vector<Object> red = new Vector<Object>();

							red.add(Integer.valueOf(c_total
									.getIntAtCol(i, "SKLAID")));
							red.add(c_total.getStringAtCol(i, "VRPROM"));
							red.add(Integer
									.valueOf(c_total.getIntAtCol(i, "DOK")));
							red.add(Integer.valueOf(c_total
									.getIntAtCol(i, "PRSID")));
							red.add(nalog_p);
							red.add(Integer.valueOf(rbrw));
							red.add(Integer.valueOf(c_veza1.getIntAtCol(j,
									"VRSTA")));
							red.add(c_total.getDateAtCol(i, "DPO"));
							// SIFRAK and, further on, KOMTID are filled only when the veza1 line
							// has KOMT 'D', otherwise 0.
							red
									.add(Integer
											.valueOf(c_veza1
													.getStringAtCol(j, "KOMT")
													.equalsIgnoreCase("D") ? c_total
													.getIntAtCol(i, "SIFRAK")
													: 0));
							red.add(Integer.valueOf(c_veza1
									.getIntAtCol(j, "ORGID")));
							red.add(Integer.valueOf(c_veza1.getIntAtCol(j,
									"RJID")));
							// OPIS joins the line's text, the warehouse and PRS codes for type PU,
							// the DOK and the document's RACUN: text 'Avans', DOK 15, RACUN 'R1'
							// outside PU gives 'Avans-15-R1'.
							red.add(c_veza1.getStringAtCol(j, "OPIS")
									+ (this.vrprom
											.equalsIgnoreCase("PU") ? "-"
											+ sifras + "-" + prs : "") + "-"
									+ c_total.getIntAtCol(i, "DOK") + "-"
									+ c_total.getStringAtCol(i, "RACUN"));
							red.add(c_veza1.getStringAtCol(j, "KONTO"));
							red.add(Double.valueOf(this.c_dp.getDoubleAtCol(
									"DUGUJE")));
							red.add(Double
									.valueOf(this.c_dp
											.getDoubleAtCol("POTRAZ")));
							red.add(c_total.getDateAtCol(i, "VALUTA"));
							// RACUN holds the warehouse code and DOK, e.g. '5-15'; DATN is 0 in
							// each row.
							red.add(this.sifras + "-"
									+ c_total.getIntAtCol(i, "DOK"));
							red.add(Integer.valueOf(0));
							red.add(Integer.valueOf(c_veza1
									.getIntAtCol(j, "KONTOID")));
							red
									.add(Integer
											.valueOf(c_veza1
													.getStringAtCol(j, "KOMT")
													.equalsIgnoreCase("D") ? c_total
													.getIntAtCol(i, "KOMTID")
													: 0));
							// PROMETID takes the signed ID computed in sql_racuni.
							red.add(Integer
									.valueOf(c_total.getIntAtCol(i, "ID")));
							if (Opcije.verzija
									.equalsIgnoreCase("B")||Opcije.verzija
									.equalsIgnoreCase("S"))
								red.add(c_total.getStringAtCol(i, "PDV_DOD"));

							knjizenje.addRow(red);
						}
					}
				}
				SystemOut.println("iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii posle j" + i);
			}
			// Numbering pass: when NALOG differs from the previous row, counting restarts at 1, or
			// after the highest RED already in nal for that company, NALOG and, where applicable,
			// VRSTA and GODINA; max RED 7 makes the new rows 8, 9 and so on.
			int nalogw = 0;
			rbrw = 0;
			for (int i = 0; i < knjizenje.getRowCount(); i++) {
				rbrw++;
				if (knjizenje.getIntAtCol(i, "NALOG") != nalogw) {
					rbrw = 1;
					dodajUslov("SIFRA", Procedure.sifra_preduzeca);
					if (Opcije.fin_vk)
						dodajUslov("VRSTA", knjizenje.getIntAtCol(i, "VRSTA"));

					if (Opcije.viseGodina)
						dodajUslov("GODINA", godina);
					dodajUslov("NALOG", knjizenje.getStringAtCol(i, "NALOG"));

					CursorTableModel ctm = findCol("nal", "max(RED)RED");

					// An empty result or a max RED of 0 keeps the count at 1.
					int rbr_max = !ctm.isEmpty() ? ctm.getIntAtCol("RED") : 0;

					if (rbr_max > 0)
						rbrw = rbr_max + 1;
				}

				knjizenje.setValueAt(Integer.valueOf(rbrw), i, "RBR");
				nalogw = knjizenje.getIntAtCol(i, "NALOG");
			}

			// With rows, the preview form gets the numbered table and the selection; with none, a
			// message is shown and focus returns to the warehouse field.
			if (!knjizenje.isEmpty()) {
				PrikazZaKnjizenjeNoviAv form = new PrikazZaKnjizenjeNoviAv(
						application, knjizenje, sklaid, godina, vrprom, 0,
						prsid, Util.strToDate("01.01.0001"), 0, txtSifras);
				application.showFrame(form);
			} else {
				SwingUtil.prikaziNeispravanUnos(this,
						"Nema dokumenata za knjiženje!");
				SwingUtil.setFocusTo(txtSifras);
			}
		}
	}

	/**
	 * Copies each input into the state fields; blank or non-numeric codes become 0 and vrprom is
	 * trimmed. Runs at the start of each validation.
	 */
	public void saEkrana() {
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		vrprom = txtVrprom.getText().trim();
		prs = NumberUtil.strToIntDef(txtPrs.getText().trim(), 0);
		dok_od = NumberUtil.strToIntDef(txtDok_od.getText().trim(), 0);
		dok_do = NumberUtil.strToIntDef(txtDok_do.getText().trim(), 0);
		datumOd = Util.strToDate(txtDatumOd.getText().trim());
		datumDo = Util.strToDate(txtDatumDo.getText().trim());

	}

	/**
	 * Empty; the constructors write the text fields directly instead.
	 */
	public void naEkran() {

	}

	@Override
	public boolean unosIspravanDo(Component aControl) {
		saEkrana();

		if (aControl == txtSifras)
			return true;
		else if (sifras == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		} else {
			// Reads skla by company and warehouse code to resolve sklaid; a missing row leaves
			// sklaid 0.
			this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			this.dodajUslov("SIFRA", this.sifras);
			CursorTableModel rs = this.readTab("skla");

			boolean result = !rs.isEmpty();
			if (result)
				sklaid = rs.getIntAtCol("ID");
			else
				sklaid = 0;

			// A found warehouse is accepted when ovlascenje is 4 or its OZNAKA is not 'C';
			// otherwise the code is refused.
			if (result && (Procedure.ovlascenje == 4 ||!rs.getStringAtCol("OZNAKA").equalsIgnoreCase("C"))) {
				if (txtSifrasNatpis.getText().length() == 0) {
					SwingUtil.prikaziNeispravanUnos(this,
							"Unesite ispravnu šifru skladišta.");
					SwingUtil.setFocusTo(txtSifras, true);
					return false;
				} else {
					this.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
					this.dodajUslov("SIFRA", this.sifras);
					CursorTableModel rs1 = this.readTab("skla");

					boolean result1 = !rs1.isEmpty();
					if (result1
							&& (!result1 || (Procedure.ovlascenje == 4 || !rs1.getStringAtCol(
									"OZNAKA").equalsIgnoreCase("C"))))

					{
						// Leaving the movement-type field makes txtPrs focusable again.
						if (aControl == txtVrprom) {
							txtPrs.setFocusable(true);
							return true;
						} else if (vrprom.length() == 0) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Unesite vrstu "+Nazivi.promjene(false)+".");
							SwingUtil.setFocusTo(txtVrprom, true);
							return false;
						} else if (txtVrpromNatpis.getText().length() == 0) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Unesite ispravnu vrstu "+Nazivi.promjene(false)+" AV,SA !");
							SwingUtil.setFocusTo(txtVrprom, true);
							return false;

						} else if (aControl == txtDok_od && !"AV".equalsIgnoreCase(vrprom)
								&& !"SA".equalsIgnoreCase(vrprom)) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Unesite vrste "+Nazivi.promjene(false)+" AV(AVANS),SA(STORNO AVANSA)!");
							SwingUtil.setFocusTo(txtVrprom, true);
							return false;
						} else if (aControl == txtDok_do)
							return true;
						else if (txtDok_od.getText().length() != 0
								&& txtDok_do.getText().length() == 0) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Unesite dokument.");
							SwingUtil.setFocusTo(txtDok_do, true);
							return false;
						} else if (dok_od > dok_do) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Dokument do mora biti veći od dokumenta do!");
							SwingUtil.setFocusTo(txtDok_od, true);
							return false;
						} else if (aControl == txtDatumOd)
							return true;
						else if (datumOd == null) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Unesite datum od.");
							SwingUtil.setFocusTo(txtDatumOd, true);
							return false;
						} else if (aControl == txtDatumDo)
							return true;
						else if (datumDo == null) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Unesite datum do.");
							SwingUtil.setFocusTo(txtDatumDo, true);
							return false;
						} else if (datumOd.after(datumDo)) {
							SwingUtil.prikaziNeispravanUnos(this,
									"Početni datum mora biti manji od krajnjeg datuma.");
							SwingUtil.setFocusTo(txtDatumOd, true);
							return false;
						} else
							return true;
					}

					else {
						SwingUtil.prikaziNeispravanUnos(this,
								"Unesite ispravnu šifru skladišta.");
						SwingUtil.setFocusTo(txtSifras, true);
						return false;
					}

				}
			}

			else {
				SwingUtil.prikaziNeispravanUnos(this,
						"Unesite ispravnu šifru skladišta.");
				SwingUtil.setFocusTo(txtSifras, true);
				return false;
			}

		}

	}

	/**
	 * The form writes and deletes nothing; both methods report false.
	 */
	public boolean upis() {
		return false;
	}

	public boolean brisanje() {
		return false;
	}

	@Override
	public boolean citanje() {
		saEkrana();

		return false;
	}

}
