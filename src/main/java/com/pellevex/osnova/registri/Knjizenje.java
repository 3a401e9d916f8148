/*
 * Builds a preview of ledger postings for the stock documents of one warehouse, document type,
 * optional transfer warehouse, document number range and date range, and opens
 * PrikazZaKnjizenjeNovi with the result. saEkrana reads the text fields into the state, and
 * unosIspravanDo checks them one field at a time. Validation also resolves the warehouse codes to
 * the ids sklaid and prsid, which later queries depend on. printPressed selects the matching
 * documents, finds the veza1 posting rules that fit each document's kind, and sums the promets
 * columns named by each rule into debit and credit rows, adding rows for installments and for
 * costs stored in zavtros. One path works on single documents and another on documents grouped by
 * their ZBIRNI number, and both end by renumbering rows within each ledger order.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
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
 * The fields hold the parsed screen input and the ids resolved during validation; printPressed
 * reads them, so it produces correct rows only after unosIspravanDo has passed for the whole form.
 */
public class Knjizenje extends ServisFrame{

	private static final long serialVersionUID = 6247611319750472914L;
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	private JTextField txtVrprom;
	private JTextField txtVrpromNatpis;
	private JTextField txtPrs;
	private JTextField txtPrsNatpis;
	private JTextField txtDok_od;
	private JTextField txtDok_do;
	private JTextField txtDatumOd;
	private JTextField txtDatumDo;
	/**
	 * Warehouse code as typed; 0 means the field was blank or not a number.
	 */
	private int sifras=0;
	private String vrprom="";
	/**
	 * prs is the transfer warehouse code and prsid its id from skla; dok_od and dok_do bound the
	 * document number, and dok_do equal to 0 means the queries add no number filter at all.
	 */
	private int prs=0,prsid=0,dok_od=0,dok_do=0;
	private Date datumOd=null,datumDo=null;
	/**
	 * sklaid is set during validation; godina is passed to queries only when Opcije.viseGodina is
	 * on; rbrw counts posting rows while they are collected and is reset to 0 before the
	 * renumbering pass overwrites every RBR.
	 */
	private int sklaid=0,godina=0,rbrw=0;
	/**
	 * The last debit and credit SQL expressions built from a veza1 rule, rebuilt for each rule.
	 */
	private String dw="",pw="";
	/**
	 * Option values reloaded at each printPressed; kasaKupacKredit is the integer value of
	 * KASA_KUPAC when that option is on, else 0, and only the value 2 adds the KUPACID column and
	 * the installment path.
	 */
	private boolean kasaKupac = false;
	private double kasaKupacKredit = 0;
	private boolean fondSolidarnostiOpcija = false;
	/**
	 * Set in both constructors from Opcija.TRIGEMA; printPressed reads the option again into a
	 * local variable of the same name.
	 */
	boolean opcija_trigma = false;
	/**
	 * Cursors for the current document's veza1 rules and the current sum result, replaced on each
	 * loop pass in printPressed.
	 */
	CursorTableModel c_veza1 = new CursorTableModel();
	CursorTableModel c_dp = new CursorTableModel();

	/**
	 * Opens the form empty, with the date range preset to the whole company year, from 01.01 to
	 * 31.12 of Procedure.godina_preduzeca.
	 */
	public Knjizenje(Application aApp) {
		super(aApp);
		setTitle("Knjiženje");
		godina=Procedure.godina_preduzeca;
		txtDatumOd.setText("01.01."+Procedure.godina_preduzeca);
		txtDatumDo.setText("31.12."+Procedure.godina_preduzeca);
		opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA);
		pack();
	}
	
	/**
	 * Opens the form pre-filled from one document: both ends of the number range take the document
	 * number, and both ends of the date range take its date aDpo.
	 */
	public Knjizenje(Application aApp,int aSkladiste,int aGodina,String avrstaPrometa,int abrojDokumenta,int aprenosnoSkladiste,int aPrometid,Date aDpo,JTextField txtRbr) {
		super(aApp);
		setTitle("Knjiženje");
		sifras=aSkladiste;
		vrprom=avrstaPrometa;
		dok_od=abrojDokumenta;
		dok_do=abrojDokumenta;
		datumOd=aDpo;
		datumDo=aDpo;
		dok_do=abrojDokumenta;
		prs=aprenosnoSkladiste;
		godina=aGodina;
		txtSifras.setText(sifras+"");
		txtSifras.setText(sifras+"");
		txtVrprom.setText(vrprom);
		txtDok_od.setText(dok_od+"");
		txtDok_do.setText(dok_do+"");
		txtDatumOd.setText(Util.formatDate(datumOd));
		txtDatumDo.setText(Util.formatDate(datumDo));
		txtPrs.setText(prs+"");
		SwingUtil.setFocusTo(txtSifras,true);
		SwingUtil.setFocusTo(txtVrprom,true);
		SwingUtil.setFocusTo(txtPrs, true);
		SwingUtil.setFocusTo(txtDok_od, true);
		SwingUtil.setFocusTo(txtDok_do, true);
		SwingUtil.setFocusTo(txtDatumOd, true);
		SwingUtil.setFocusTo(txtDatumDo, true);
		opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA);
		pack();
	}
	
	/**
	 * Each code field is wired the same way: focus loss triggers input checking, a
	 * NazivPoKljucuListener fills a read-only name field from a lookup table, and a key listener
	 * offers browsing for the code.
	 */
	@Override
	protected void initComponents() {
		txtSifras = SwingUtil.createSelectAllTextField(55, true,4); 
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifras.setDocument(new NumberDocument(3));
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(296);
		// NazivPoKljucuListener gets SKLA, SIFRA and NAZIV to fill txtSifrasNatpis; unosIspravanDo
		// later rejects the code when that name field is still empty.
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras,txtSifrasNatpis,"SKLA","SIFRA","NAZIV"));
		txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));
		
		// Document type field with the same pattern against table VRSTA; its name field
		// txtVrpromNatpis is checked in the same way during validation.
		txtVrprom = SwingUtil.createSelectAllTextField(55, true); 
		txtVrprom.setDocument(new StringDocument(2));
		txtVrprom.addFocusListener(new ProveraUnosaListener(this));
		txtVrpromNatpis = SwingUtil.createReadOnlyTextField(296);
		txtVrprom.addFocusListener(new NazivPoKljucuListener(txtVrprom,txtVrpromNatpis,"VRSTA","VRSTA","NAZIV"));
		txtVrprom.addKeyListener(KeyListeners.browseVrprom(txtVrprom, application));

		
		// Transfer warehouse uses the same warehouse lookup; validation clears and disables it for
		// every type other than PU and PI.
		txtPrs = SwingUtil.createSelectAllTextField(55, true,4);
		txtPrs.addFocusListener(new ProveraUnosaListener(this));
		txtPrs.setDocument(new NumberDocument(3));
		txtPrsNatpis = SwingUtil.createReadOnlyTextField(296);
		txtPrs.addFocusListener(new NazivPoKljucuListener(txtPrs,txtPrsNatpis,"SKLA","SIFRA","NAZIV"));
		txtPrs.addKeyListener(KeyListeners.browseSkla(txtPrs, application));

		
		// The number range and date fields only get input checking; the dates use DateDocument and
		// are parsed by Util.strToDate in saEkrana.
		txtDok_od = SwingUtil.createSelectAllTextField(75, true,4); 
		txtDok_od.addFocusListener(new ProveraUnosaListener(this));
		txtDok_od.setDocument(new NumberDocument(9));
		txtDok_do = SwingUtil.createSelectAllTextField(75, true,4); 
		txtDok_do.addFocusListener(new ProveraUnosaListener(this));
		txtDok_do.setDocument(new NumberDocument(9));
		txtDatumOd = SwingUtil.createSelectAllTextField(75, true); 
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		txtDatumDo = SwingUtil.createSelectAllTextField(75, true); 
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
	}

	@Override
	protected void layoutComponentsWest(Container aContainer) {
		// Builds a single column of rows: warehouse, document type, transfer warehouse, document
		// number range and date range, each with a fixed-width label of 74.
		JPanel content=createGridPane(0, 1);
		JPanel row=createFlowPane();
				row.add(SwingUtil.createJLabel("Skladište:", 74));
				row.add(txtSifras);
				row.add(txtSifrasNatpis);
		content.add(row);
		row=createFlowPane();
				row.add(SwingUtil.createJLabel("Vrsta prom.:", 74));
				row.add(txtVrprom);
				row.add(txtVrpromNatpis);
		content.add(row);
		content.add(row);
		row=createFlowPane();
				row.add(SwingUtil.createJLabel("Prenosno:", 74));
				row.add(txtPrs);
				row.add(txtPrsNatpis);
		content.add(row);
		row=createFlowPane();
				row.add(SwingUtil.createJLabel("Broj dok.:", 74));
				row.add(txtDok_od);
				row.add(SwingUtil.createJLabel("do :"));
				row.add(txtDok_do);
		content.add(row);
		row=createFlowPane();
				row.add(SwingUtil.createJLabel("Datum od:", 74));
				row.add(txtDatumOd);
				row.add(SwingUtil.createJLabel("do :"));
				row.add(txtDatumDo);
		content.add(row);
		aContainer.add(content);
	}

	/**
	 * East and North stay empty; all inputs go west and the buttons go south.
	 */
	@Override
	protected void layoutComponentsEast(Container aContainer) {
		
	}

	@Override
	protected void layoutComponentsNorth(Container aContainer) {
		
	}

	@Override
	protected void layoutComponentsSouth(Container aContainer) {
		// The button captions are also the names that printPressed compares with equalsIgnoreCase,
		// so any caption change must be made in both places.
		JPanel buttons=createFlowPane();
		buttons.add(createButton(new IzvStampaPodatakaAction(this,"Prikaz knjiženja >>","",ImageCache.getIcon("osnova/ikonica_dugme_knjizenje_fik.png"))));
		// The parts button is shown only when DODATAKPOPREDUZECU equals 890.
		if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==890){
			buttons.add(createButton(new IzvStampaPodatakaAction(this,"Prikaz knjiženja dijelovi >>","",ImageCache.getIcon("osnova/ikonica_dugme_knjizenje_fik.png"))));
		}
		buttons.add(createButton(new IzvStampaPodatakaAction(this,"Prikaz knjiženja zbirni>>","",ImageCache.getIcon("osnova/ikonica_dugme_knjizenje_fik.png"))));
		

		aContainer.add(buttons);
		
	}
	

	/**
	 * Reloads the options, validates all input with the pressed button as control, then builds one
	 * CursorTableModel of posting rows for that button and hands it to the preview form.
	 */
	@Override
	public void printPressed(Component aControl,String aName, String aReport) {
		boolean opcija_monaco = (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==112);
		kasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
		kasaKupacKredit = Opcija.ukljuceno(Opcija.KASA_KUPAC) ? Opcija.vrednostInt(Opcija.KASA_KUPAC) : 0;
		fondSolidarnostiOpcija = Opcija.ukljuceno(Opcija.FOND_SOLIDARNOSTI);
		// Validation also resolves sklaid and prsid; if it fails, nothing is built and no message
		// beyond the validation one appears.
		if (!unosIspravanDo(aControl)) return;
		// From here on this local hides the field of the same name.
		boolean opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA);

		// Each row vector below adds its values in this column order, with the optional columns
		// added under matching conditions, so a changed column must be changed in every row
		// builder of both paths.
		Vector<String> kolone=new Vector<String>();
		kolone.add("SKLAID"); //0
		kolone.add("TROSAK"); //1
		kolone.add("VRPROM"); //2
		kolone.add("DOK");  //3
		kolone.add("PRSID"); //4
		kolone.add("NALOG"); //5
		kolone.add("RBR"); //6
		kolone.add("VRSTA"); //7
		kolone.add("DATUM"); //8
		kolone.add("SIFRAK"); //9
		// KOMPENZACIJA exists only with ICM, so every later column moves by one position and the
		// index notes above stop matching from here.
		if(Opcija.ukljuceno(Opcija.ICM)) {
				kolone.add("KOMPENZACIJA"); //10
		}
		kolone.add("ORGID");
		kolone.add("RJID");
		if(!opcija_trigma){
			kolone.add("MJESTOTROSKAID");
		}
		kolone.add("OPIS");
		kolone.add("KONTO");
		kolone.add("DUGUJE");
		kolone.add("POTRAZ");
		kolone.add("VALUTA");
		// KUPACID only when the cash-customer option has value 2.
		if(kasaKupac && kasaKupacKredit == 2)
			kolone.add("KUPACID");
		kolone.add("RACUN");
		kolone.add("DATN");
		kolone.add("KONTID");
		kolone.add("KOMTID");
		kolone.add("PROMETID");
		// PDV_DOD is added for verzija B or S, and OSNOVICA only for S.
		if(Opcije.verzija.equalsIgnoreCase("B")||Opcije.verzija.equalsIgnoreCase("S"))
			kolone.add("PDV_DOD");
		if(Opcije.verzija.equalsIgnoreCase("S"))
			kolone.add("OSNOVICA");

		CursorTableModel knjizenje = new CursorTableModel(kolone, new Integer[]{11});
		String nalog_p="";
		// Option that leaves out documents already marked KNJIZENO 'D'; only the per-document
		// queries use it.
		boolean knjizenje_samo_neproknjizenih=Opcija.ukljuceno(Opcija.KNJIZENJE_SAMO_NEPROKNJIZENIH);
		// Option that builds the ledger order number from the document date; it applies only when
		// Opcije.fin_vk is off.
		boolean knjizenje_nalog_kao_datum=Opcija.ukljuceno(Opcija.KNJIZENJE_NALOG_IZ_DATUMA);
		// Per-document path, shared by the plain button and the parts button.
		if (aName.equalsIgnoreCase("Prikaz knjiženja >>") || (aName.equalsIgnoreCase("Prikaz knjiženja dijelovi >>"))) {
			// With DODATAKPOPREDUZECU 159, company 1 and type IZ, per-document posting is refused
			// and the message points to the summary button.
			if(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==159&&Procedure.sifra_preduzeca==1&&vrprom.equalsIgnoreCase("IZ")){
				SwingUtil.prikaziNeispravanUnos(this,"Izlazni računi se knjiže kao zbirni.");
				SwingUtil.setFocusTo(txtDatumDo,true);	
				return;
			}
			
			// d_sklaid and d_prsid are the ids used in the document query; the parts variant
			// replaces them with the ids of the same warehouse codes looked up under SIFRAP 2, and
			// it stops silently when either lookup finds nothing.
			int d_sklaid=sklaid, d_prsid=prsid;
			if(aName.equalsIgnoreCase("Prikaz knjiženja dijelovi >>")){
				dodajUslov("SIFRAP", 2);
				dodajUslov("SIFRA", sifras);
				CursorTableModel rs=findCol("skla", "ID");
				if(rs.isEmpty())return;
				d_sklaid=rs.getIntAtCol("ID");
				if(prs!=0){
					dodajUslov("SIFRAP", 2);
					dodajUslov("SIFRA", prs);
					rs=findCol("skla", "ID");
					if(rs.isEmpty())return;
					d_prsid=rs.getIntAtCol("ID");
				}
			}
			
	    	// Parameter order must match the placeholders of sql_racuni: SKLAID, GODINA when
	    	// several years are kept, VRPROM, PRSID when prsid is not 0, the two DOK bounds when
	    	// dok_do is not 0, then the two dates. The KNJIZENO condition has no placeholder.
	    	ArrayList<Object> params = new ArrayList<Object>();
			params.add(new Integer(d_sklaid));
			if(Opcije.viseGodina)params.add(godina);
			params.add(vrprom);
			if(prsid!=0)
				params.add(new Integer(d_prsid));
			if(dok_do!=0){
				params.add(new Integer(dok_od));
				params.add(new Integer(dok_do));
			}
			
			params.add(datumOd);
			params.add(datumDo);
			String sql_racuni="",sql_veza1="",sql_prs="";
			// For PU, the second half of a UNION reads the matching PI documents: the transfer
			// warehouse becomes SKLAID and this warehouse becomes PRSID, with the same number and
			// date bounds. Its parameters are appended after those of the first half, in the order
			// of its own placeholders.
			if(vrprom.equalsIgnoreCase("PU")){
				params.add(d_prsid);
				if(Opcije.viseGodina)params.add(godina);
				params.add("PI");
				if(prsid!=0)
					params.add(d_sklaid);
				if(dok_do!=0){
					params.add(new Integer(dok_od));
					params.add(new Integer(dok_do));
				}
				params.add(datumOd);
				params.add(datumDo);
			// sql_prs starts by closing the first SELECT with its own group by, so it must be
			// inserted directly after the first WHERE; the group by and ORDER BY at the end of
			// sql_racuni then belong to the second SELECT.
			sql_prs = "  group by 3,2 UNION SELECT P.ID,P.DOK,P.DPO,P.VRPROM,P.SKLAID,P.PRSID,P.VALUTA,"+
						 (kasaKupac && kasaKupacKredit == 2 ? " KP.KUPACID, " : "") +
						 (Opcija.ukljuceno(Opcija.ICM) ? " P.KOMPENZACIJA, " : "") +
						" P.KOMTID,"+
						" K.PUTNIK,K.PDV,K.ENTITET,"+
						" (K.SIFRA)SIFRAK,"+
						" P.RACUN,SUM(PS.IZNMALD)IZNMALD " +
						(!Opcije.verzija.equalsIgnoreCase("B")&&!Opcije.verzija.equalsIgnoreCase("S")?"":" ,P.PDV_DOD ")+
						" FROM promets AS PS" +
						" LEFT OUTER JOIN promet AS P ON PS.PROMETID=P.ID"+
						" LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"+
						" LEFT OUTER JOIN porez AS POR ON PS.POREZID=POR.ID" +
						(kasaKupac && kasaKupacKredit == 2 ? " LEFT OUTER JOIN kupacpromet AS KP ON KP.PROMETID=P.ID " : "" )+
						" WHERE P.SKLAID=? "+(Opcije.viseGodina?" AND P.GODINA=? ":"")+" AND P.VRPROM=?  "+
						(knjizenje_samo_neproknjizenih ? " AND P.KNJIZENO<>'D' " : "")+
						(prsid!=0?" AND P.PRSID=?":"")+
						(dok_do!=0?" AND P.DOK>=? AND P.DOK<=?":"") +
						" AND P.DPO>=? AND P.DPO<=? ";
			}
			
			// Gives one row per document: grouping by column 3 (DPO) and column 2 (DOK) collapses
			// the promets lines, IZNMALD is their sum, and ORDER BY 3,2 sorts by date and then by
			// number.
			sql_racuni = "SELECT P.ID,P.DOK,P.DPO,P.VRPROM,P.SKLAID,P.PRSID,P.VALUTA,"+
						 (kasaKupac && kasaKupacKredit == 2 ? " KP.KUPACID, " : "") +
						 (Opcija.ukljuceno(Opcija.ICM) ? " P.KOMPENZACIJA, " : "") +
						 "P.KOMTID,"+
						 " K.PUTNIK,K.PDV,K.ENTITET,"+
						 " (K.SIFRA)SIFRAK,"+
						 " P.RACUN,SUM(PS.IZNMALD)IZNMALD " +
						 (!Opcije.verzija.equalsIgnoreCase("B")&&!Opcije.verzija.equalsIgnoreCase("S")?"":" ,P.PDV_DOD ")+
						 " FROM promets AS PS" +
						 " LEFT OUTER JOIN promet AS P ON PS.PROMETID=P.ID"+
						 " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"+
						 " LEFT OUTER JOIN porez AS POR ON PS.POREZID=POR.ID" +
						 (kasaKupac && kasaKupacKredit == 2 ? " LEFT OUTER JOIN kupacpromet AS KP ON KP.PROMETID=P.ID " : "" )+
						 " WHERE P.SKLAID=? "+(Opcije.viseGodina?" AND P.GODINA=? ":"")+" AND P.VRPROM=?  "+
						 (knjizenje_samo_neproknjizenih ? " AND P.KNJIZENO<>'D' " : "")+
						 (prsid!=0?" AND P.PRSID=?":"")+
						 (dok_do!=0?" AND P.DOK>=? AND P.DOK<=?":"") +
						 " AND P.DPO>=? AND P.DPO<=?" +
						 (sql_prs) +
						 " group by 3,2 ORDER BY 3,2";
			
			
			CursorTableModel c_total=DataCollector.vratiKursorZa(sql_racuni,params);
			// Each document picks its veza1 rules through a TIP value and then produces rows for
			// every rule whose sum is not zero.
			for (int i = 0; i < c_total.getRowCount(); i++) {
				// param becomes the veza1 TIP: 3 for a partner with ENTITET INO, otherwise 1 for
				// PDV 'D' and 2 for PDV 'N', staying 1 for any other PDV value. For type KA the
				// sign of IZNMALD then decides, 1 if positive and 2 if negative, and a RACUN
				// containing GRATIS gives 4 in every case. Example: INO, KA, IZNMALD -50 and RACUN
				// 'R12' gives 2.
				int param=1;
				// vezaw carries the VRSTA of the last rule over to the cost rows.
				int vezaw=1;
				params = new ArrayList<Object>();
				// Rule lookup uses the form's sklaid and prsid in the parts variant and the
				// document's own SKLAID and PRSID otherwise.
				params.add(new Integer( aName.equalsIgnoreCase("Prikaz knjiženja dijelovi >>") ? sklaid : c_total.getIntAtCol(i, "SKLAID")));
				params.add(c_total.getStringAtCol(i, "VRPROM"));
				if(prsid!=0)
					params.add(new Integer( aName.equalsIgnoreCase("Prikaz knjiženja dijelovi >>") ? prsid : c_total.getIntAtCol(i, "PRSID")));
				if(c_total.getStringAtCol(i, "ENTITET").equalsIgnoreCase("INO"))
					param=3;
				else{
					if(c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("D"))
						param=1;
					if(c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("N"))
						param=2;
				}
				if(c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")&&c_total.getDoubleAtCol(i, "IZNMALD")>0)
					param=1;
				if(c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")&&c_total.getDoubleAtCol(i, "IZNMALD")<0)
					param=2;
				if(c_total.getStringAtCol(i, "RACUN").toUpperCase().contains("GRATIS"))
					param=4;
				
				params.add(new Integer(param));
				
				// Rules for the warehouse, type and TIP; with a transfer warehouse, rules for that
				// warehouse or with PRSID 0 both apply.
				sql_veza1="SELECT V1.*,K.KONTO" +
								" FROM veza1 AS V1 LEFT OUTER JOIN kont AS K ON V1.KONTOID=K.ID" +
								" WHERE V1.SKLAID=? AND V1.VRPROM=?"+((prsid!=0)?" AND (V1.PRSID=? OR V1.PRSID=0)":"")+" AND V1.TIP=?";
									
				c_veza1=DataCollector.vratiKursorZa(sql_veza1, params);
				
				// Each rule names promets columns in DUGUJE and POTRAZ; a rule with both names
				// empty is skipped and adds no row.
				for (int j = 0; j < c_veza1.getRowCount(); j++) {
					String left = "";
					String where = "";
					// The joins to nomen and grupa let a rule filter by article group and by
					// article kind.
					left = " LEFT OUTER JOIN nomen AS N ON PS.NOMENID=N.ID LEFT OUTER JOIN grupa AS G ON N.GRUPAID=G.ID";
					if(!(c_veza1.getStringAtCol(j, "DUGUJE").length() == 0 && c_veza1.getStringAtCol(j, "POTRAZ").length() == 0)){
						// Provisional row number only; the renumbering pass after the loops
						// overwrites it.
						rbrw++;
						// New parameters for sql_dw1, added in the order its optional conditions
						// are appended: SKLAID, GODINA, VRPROM, DOK, PRSID, then the group id or
						// the subquery values, POREZID, and ENTITET.
						params = new ArrayList<Object>();
						params.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
						if(Opcije.viseGodina)params.add(godina);
						params.add(c_total.getStringAtCol(i, "VRPROM"));
						params.add(new Integer(c_total.getIntAtCol(i, "DOK")));
						if(prsid!=0)
							params.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
						// A rule with a GRUPAID covers only that group. A rule without one and
						// without SVEGRUPE covers the groups that have no group-specific rule for
						// the same warehouse, type, transfer warehouse and TIP, so the general
						// rule does not also sum those groups.
						if(c_veza1.getIntAtCol(j, "GRUPAID")!=0)
							params.add(new Integer(c_veza1.getIntAtCol(j, "GRUPAID")));
						if(c_veza1.getIntAtCol(j, "GRUPAID")!=0)
							where=" AND G.ID=?";
						else if(!c_veza1.getBoolEunAtCol(j, "SVEGRUPE")){
							where=" AND G.ID NOT IN(SELECT GRUPAID FROM veza1 AS V2 WHERE V2.SKLAID=? AND V2.VRPROM=?"+((prsid!=0)?" AND (V2.PRSID=? OR V2.PRSID=0)":"")+" AND V2.TIP=?  AND GRUPAID<>0)";
							// The subquery parameters repeat the rule lookup, and param is worked
							// out again with the same rules, so it yields the same TIP as above.
							params.add(new Integer( aName.equalsIgnoreCase("Prikaz knjiženja dijelovi >>") ? sklaid : c_total.getIntAtCol(i, "SKLAID")));
							params.add(c_total.getStringAtCol(i, "VRPROM"));
							
							if(prsid!=0)
								params.add(new Integer( aName.equalsIgnoreCase("Prikaz knjiženja dijelovi >>") ? prsid : c_total.getIntAtCol(i, "PRSID")));
							if(c_total.getStringAtCol(i, "ENTITET").equalsIgnoreCase("INO"))
								param=3;
							else{
								if(c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("D"))
									param=1;
								if(c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("N"))
									param=2;
							}
							if(c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")&&c_total.getDoubleAtCol(i, "IZNMALD")>0)
								param=1;
							if(c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")&&c_total.getDoubleAtCol(i, "IZNMALD")<0)
								param=2;
							if(c_total.getStringAtCol(i, "RACUN").toUpperCase().contains("GRATIS"))
								param=4;
							params.add(new Integer(param));
						}
						String wherePorez="";
						// A nonzero POREZID limits the sum to lines carrying that tax.
						if(c_veza1.getIntAtCol(j, "POREZID")!=0){
							params.add(new Integer(c_veza1.getIntAtCol(j, "POREZID")));
							wherePorez = " AND PS.POREZID=? ";}
						
						String whereEntitet = "";
						String whereVrstaArtikla = "";
						
						// Only verzija B filters by the rule's ENTITET, and it adds its own join
						// to komt for that purpose.
						if (Opcije.verzija.equalsIgnoreCase("B"))
							if(c_veza1.getStringAtCol(j, "ENTITET").trim().length() > 0) { 
								params.add(c_veza1.getStringAtCol(j, "ENTITET"));
								whereEntitet  = " AND K.ENTITET=? ";
								left = left + " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID";
							}
						
						// VRSTAARTIKLA P and U match N.PROIZVOD directly, R matches a blank
						// PROIZVOD, and any other value adds no filter.
						if (c_veza1.getStringAtCol(j, "VRSTAARTIKLA").trim().length() > 0) {
							if (c_veza1.getStringAtCol(j, "VRSTAARTIKLA").equalsIgnoreCase("P"))
								whereVrstaArtikla = " AND N.PROIZVOD = 'P' ";
							if (c_veza1.getStringAtCol(j, "VRSTAARTIKLA").equalsIgnoreCase("R"))
								whereVrstaArtikla = " AND TRIM(N.PROIZVOD) = '' ";
							if (c_veza1.getStringAtCol(j, "VRSTAARTIKLA").equalsIgnoreCase("U"))
								whereVrstaArtikla = " AND N.PROIZVOD = 'U' ";
						}
						
						String fondSolidarnostiSlip = "";
						// With the solidarity-fund option, FOND 'D' keeps documents that have a
						// slip number and 'N' keeps those without one; any other value adds no
						// filter.
						if(fondSolidarnostiOpcija){
							if (c_veza1.getStringAtCol(j, "FOND").equalsIgnoreCase("D"))
								fondSolidarnostiSlip =  " AND P.SLIPBROJ <>''" ;
							if (c_veza1.getStringAtCol(j, "FOND").equalsIgnoreCase("N"))
								fondSolidarnostiSlip =  " AND P.SLIPBROJ =''" ;
						}
						
						// dw and pw sum the named promets column and add 0.00000001 before
						// rounding to two decimals, so a sum held as 2.34499999997 rounds to 2.35
						// instead of 2.34; an empty name becomes the constant 0.00.
						dw=(c_veza1.getStringAtCol(j, "DUGUJE").length()!=0?"ROUND(SUM(PS."+c_veza1.getStringAtCol(j, "DUGUJE")+") + 0.00000001,2)":"(0.00)");
						pw=(c_veza1.getStringAtCol(j, "POTRAZ").length()!=0?"ROUND(SUM(PS."+c_veza1.getStringAtCol(j, "POTRAZ")+") + 0.00000001,2)":"(0.00)");
						// OSNOVICA exists only for verzija S: '0' without a tax filter; otherwise
						// IZNFAKT minus IZNRABAT plus IZNRED summed for UL, or with
						// DODATAKPOPREDUZECU 1172 also for PK, where PK uses IZNMALD in place of
						// IZNFAKT.
						String sql_dw1="SELECT "+dw+"DUGUJE,"+pw+"POTRAZ "+
		 				(Opcije.verzija.equalsIgnoreCase("S")? 
		 					(wherePorez.equalsIgnoreCase("")?",'0' AS OSNOVICA ":(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==1172?" ,IF( P.VRPROM IN ('UL', 'PK'), SUM(IF(VRPROM='PK', PS.IZNMALD- PS.IZNRABAT + PS.IZNRED,PS.IZNFAKT-PS.IZNRABAT+PS.IZNRED)), 0) OSNOVICA":",IF(P.VRPROM='UL', SUM(PS.IZNFAKT-PS.IZNRABAT+PS.IZNRED), 0) OSNOVICA ")):"")+
						" FROM promets AS PS" +
						" LEFT OUTER JOIN promet AS P ON PS.PROMETID=P.ID "+left+
						" WHERE SKLAID=? "+(Opcije.viseGodina?" AND P.GODINA=? ":"")+" AND VRPROM=? AND DOK=? "+(prsid!=0?" AND PRSID=? ":"")+
						where+wherePorez+whereEntitet+whereVrstaArtikla+fondSolidarnostiSlip+
						" GROUP BY SKLAID";
						// Every PS.IZPDV in the query gets the same 0.00000001 added to each line
						// before summing.
						c_dp=DataCollector.vratiKursorZa(sql_dw1.replaceAll("PS.IZPDV", "(PS.IZPDV+  0.00000001)"), params);
						boolean result = !( c_dp.isEmpty() );
						
			    		// Only a found sum with a nonzero side produces rows; a rule that sums to
			    		// zero adds nothing, and if it is the last rule the document's cost rows
			    		// are not added either.
			    		if(result && !(c_dp.getDoubleAtCol("DUGUJE")==0 && c_dp.getDoubleAtCol("POTRAZ")==0)){
			    			boolean imaKredit = false;
			    			// kasa kupac
			    			if(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") && kasaKupac && kasaKupacKredit == 2){
			    				ArrayList<Object> params2 = new ArrayList<Object>();
			    				params2.add(new Integer(c_total.getIntAtCol(i, "ID")));
								String sqlKredit = "SELECT RATA AS DUGUJE, DATUM AS VALUTA FROM kasakredit WHERE PROMETID=?  "; 
								CursorTableModel c_kredit = DataCollector.vratiKursorZa(sqlKredit, params2); 
								if(!c_kredit.isEmpty()){
									imaKredit=true;
									for(int n=0; n < c_kredit.getRowCount(); n++){
										// Ledger order is 10000 times the rule's VRSTA plus the
										// month, so VRSTA 3 in May gives 30005. With fin_vk and
										// without TRIGEMA it is the document number. With the date
										// option and without fin_vk it is month times 100 plus
										// day, so 14 May gives 514.
										String generickiNalog = (10000 * c_veza1.getIntAtCol(j, "VRSTA") + c_total.getDateAtCol(i, "DPO").getMonth() + 1) + "";
										nalog_p=( Opcije.fin_vk && !opcija_trigma ? c_total.getIntAtCol(i, "DOK")+"" : generickiNalog);
										if(knjizenje_nalog_kao_datum&&!Opcije.fin_vk)
										nalog_p=(c_total.getDateAtCol(i, "DPO").getMonth()+1)*100+c_total.getDateAtCol(i, "DPO").getDate()+"";
										// Values follow the column order of kolone, from SKLAID to
										// PROMETID.
										Vector<Object> red=new Vector<Object>();
											red.add(new Integer( c_total.getIntAtCol(i, "SKLAID")));
											red.add("");
											red.add(c_total.getStringAtCol(i, "VRPROM"));
											red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
											red.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
											red.add(nalog_p);
											red.add(new Integer(rbrw));
											red.add(new Integer(c_veza1.getIntAtCol(j, "VRSTA")));
											red.add(c_total.getDateAtCol(i, "DPO"));
											// The partner code and the later partner id are filled
											// only when the rule is marked KOMT 'D', otherwise 0.
											red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getIntAtCol(i, "SIFRAK"):0));
											if(Opcija.ukljuceno(Opcija.ICM))
												red.add( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getStringAtCol(i, "KOMPENZACIJA"):"");
											red.add(new Integer(c_veza1.getIntAtCol(j, "ORGID")));
											red.add(new Integer(c_veza1.getIntAtCol(j, "RJID")));
											if(!opcija_trigma){
												red.add(new Integer(c_veza1.getIntAtCol(j, "MJESTOTROSKAID")));
											}
											// Description: with TRIGEMA, IZ and KA documents use
											// forms built from the number and the tail of the
											// formatted date. Otherwise it is the rule OPIS, both
											// warehouse codes for PU, the number and RACUN, so
											// OPIS 'X', document 15 and RACUN 'R7' give 'X-15-R7'.
											if(opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ"))
												red.add(c_veza1.getStringAtCol(j, "OPIS")+" "+c_total.getIntAtCol(i, "DOK")+"/1/"+sifras+"-"+Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8));
											else if(opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA"))
												red.add(c_veza1.getStringAtCol(j, "OPIS")+" "+c_total.getIntAtCol(i, "DOK")+"-"+Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8));
											else
											red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU")?"-"+sifras+"-"+prs:"")+"-"+c_total.getIntAtCol(i, "DOK")+"-"+c_total.getStringAtCol(i, "RACUN"));
											red.add( c_veza1.getStringAtCol(j,"KONTO"));
											// Debit is the installment RATA, and the rule's credit
											// sum goes only on the first installment, so it is not
											// counted once per installment.
											red.add( new Double(c_kredit.getDoubleAtCol(n, "DUGUJE")) );
											red.add( new Double(n==0 ? c_dp.getDoubleAtCol("POTRAZ") : 0) );
											// The due date comes from the installment DATUM, and
											// KUPACID from the document.
											red.add( c_kredit.getDateAtCol(n, "VALUTA") );
											red.add(new Integer( c_total.getIntAtCol(i, "KUPACID")));
											// RACUN column: with opcija_monaco the types IZ, GR
											// and KO use the document number, and without it only
											// IZ and GR do; other types keep RACUN, each prefixed
											// by the warehouse code.
											if(opcija_monaco){
												if(opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ"))
													red.add(c_total.getIntAtCol(i, "DOK")+"/1/"+sifras+"-"+Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8));
												else if(opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA"))
													red.add(c_total.getIntAtCol(i, "DOK")+"-"+Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8));
												else	
												red.add(sifras+"-"+(vrprom.equalsIgnoreCase("IZ")||vrprom.equalsIgnoreCase("GR")||vrprom.equalsIgnoreCase("KO")?c_total.getIntAtCol(i, "DOK"):c_total.getStringAtCol(i, "RACUN")));
											}
											else
											{
												if(opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ"))
													red.add(c_total.getIntAtCol(i, "DOK")+"/1/"+sifras+"-"+Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8));
												else if(opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA"))
													red.add(c_total.getIntAtCol(i, "DOK")+"-"+Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8));
												else	
												red.add(sifras+"-"+(vrprom.equalsIgnoreCase("IZ")||vrprom.equalsIgnoreCase("GR")?c_total.getIntAtCol(i, "DOK"):c_total.getStringAtCol(i, "RACUN")));
											}
											// DATN gets 0, followed by the rule's account id, the
											// partner id and the document id.
											red.add(new Integer(0));
											red.add(new Integer( c_veza1.getIntAtCol(j, "KONTOID")));
											red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getIntAtCol(i, "KOMTID") : 0));
											red.add(new Integer( c_total.getIntAtCol(i, "ID")));
											if(Opcije.verzija.equalsIgnoreCase("B")||Opcije.verzija.equalsIgnoreCase("S"))
												red.add(c_total.getStringAtCol(i, "PDV_DOD"));
											knjizenje.addRow(red);
											// Cost rows are attached once per document, after the
											// last installment of the last rule.
											if(j==c_veza1.getRowCount()-1 && n==c_kredit.getRowCount()-1){
											vezaw=0;
											vezaw=c_veza1.getIntAtCol(j, "VRSTA");
											ArrayList<Object> paramstrosak = new ArrayList<Object>();
											paramstrosak.add(new Integer(c_total.getIntAtCol(i,"ID")));
											
											// The document's costs from zavtros: IZNOS plus ULPDV
											// plus IZNOS1 goes to the credit side on the cost's
											// account. Costs whose trosak has no matching kont row
											// are dropped by the inner join.
											String sqltrosak="SELECT (ZAVTROS.IZNOS+ZAVTROS.ULPDV+ZAVTROS.IZNOS1)IZNOS,ZAVTROS.KOMTID,KOMT.SIFRA KOMT,TROSAK.KONTID,KONT.KONTO,ZAVTROS.RACUN, ZAVTROS.IZNOS1 "+
											" FROM zavtros as ZAVTROS " +
											" LEFT OUTER JOIN komt as KOMT ON ZAVTROS.KOMTID=KOMT.ID " +
											" LEFT OUTER JOIN trosak as TROSAK ON ZAVTROS.TROSAKID=TROSAK.ID " +
											" INNER JOIN kont as KONT ON TROSAK.KONTID=KONT.ID " +
											" WHERE ZAVTROS.PROMETID= ? ";
											CursorTableModel c_total1=DataCollector.vratiKursorZa(sqltrosak, paramstrosak);
											SystemOut.println("-----rbrw----------4"+rbrw);
											for (int k = 0; k < c_total1.getRowCount(); k++) {
											String trosak_kontow=c_total1.getStringAtCol(k, "KONTO");
											int trosak_kontidw=c_total1.getIntAtCol(k, "KONTID");
											int trosak_komtw=c_total1.getIntAtCol(k, "KOMT");
											int trosak_komtidw=c_total1.getIntAtCol(k, "KOMTID");
											double trosak_iznosw=c_total1.getDoubleAtCol(k, "IZNOS");
											SystemOut.println("-----rbrw----------5"+rbrw);
											rbrw++;
											red=new Vector<Object>();
											// Cost rows take the warehouse id, type and transfer
											// id from the form rather than the document, put
											// IZNOS1 in TROSAK, and use the last rule's VRSTA.
											red.add(new Integer(sklaid));
											red.add(new Double(c_total1.getDoubleAtCol(k, "IZNOS1")));
											red.add(vrprom);
											red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
											red.add(new Integer(prsid));
											red.add(nalog_p);
											red.add(new Integer(rbrw));
											red.add(new Integer( vezaw));
											red.add(c_total.getDateAtCol(i, "DPO"));
											red.add(new Integer(trosak_komtw));
											if(Opcija.ukljuceno(Opcija.ICM))
												red.add("");
											red.add(new Integer(c_veza1.getIntAtCol(j, "ORGID")));
											red.add(new Integer(c_veza1.getIntAtCol(j, "RJID")));
											if(!opcija_trigma){
												red.add(new Integer(c_veza1.getIntAtCol(j, "MJESTOTROSKAID")));
											}
											red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU")?"-"+sifras+"-"+prs:"")+"-"+c_total.getIntAtCol(i, "DOK")+"-"+c_total.getStringAtCol(i, "RACUN"));
											red.add(trosak_kontow);
											red.add(new Integer(0));
											red.add(new Double(trosak_iznosw));
											red.add(c_total.getDateAtCol(i, "VALUTA"));
											red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getIntAtCol(i, "KUPACID"):0));
											// A cost with its own RACUN uses that value in the
											// RACUN column; otherwise the document's RACUN is
											// used, except for the number-based types.
											if(opcija_monaco)
											red.add(sifras+"-"+(vrprom.equalsIgnoreCase("IZ")||vrprom.equalsIgnoreCase("GR")||vrprom.equalsIgnoreCase("KO")?c_total.getIntAtCol(i, "DOK") : c_total1.getStringAtCol(k, "RACUN").length() > 0 ? c_total1.getStringAtCol(k, "RACUN") : c_total.getStringAtCol(i, "RACUN"))); 
											else
											red.add(sifras+"-"+(vrprom.equalsIgnoreCase("IZ")||vrprom.equalsIgnoreCase("GR")?c_total.getIntAtCol(i, "DOK") : c_total1.getStringAtCol(k, "RACUN").length() > 0 ? c_total1.getStringAtCol(k, "RACUN") : c_total.getStringAtCol(i, "RACUN"))); 
											red.add(new Integer(0));
											red.add(new Integer(trosak_kontidw));
											red.add(new Integer(trosak_komtidw));
											red.add(new Integer( c_total.getIntAtCol(i, "ID")));
											if(Opcije.verzija.equalsIgnoreCase("B")||Opcije.verzija.equalsIgnoreCase("S"))
												red.add(c_total.getStringAtCol(i, "PDV_DOD"));
											knjizenje.addRow(red);
											}//k
											} //if j
									}
								}
							}
							// Without installments, a single row carries the rule's full debit and
							// credit sums.
							if(!imaKredit) {
								String generickiNalog = (10000 * c_veza1.getIntAtCol(j, "VRSTA") + c_total.getDateAtCol(i, "DPO").getMonth() + 1) + "";
								nalog_p=( Opcije.fin_vk && !opcija_trigma ? c_total.getIntAtCol(i, "DOK")+"" : generickiNalog);
								if(knjizenje_nalog_kao_datum&&!Opcije.fin_vk)
								nalog_p=(c_total.getDateAtCol(i, "DPO").getMonth()+1)*100+c_total.getDateAtCol(i, "DPO").getDate()+"";
				        		Vector<Object> red=new Vector<Object>();

								red.add(new Integer( c_total.getIntAtCol(i, "SKLAID")));
								red.add("");
								// With DODATAKPOPREDUZECU 890 and partner code 1509, the row's
								// type is written as UU instead of the document type.
								if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==890&&c_total.getIntAtCol(i, "SIFRAK")==1509)
								red.add("UU");
								else
								red.add(c_total.getStringAtCol(i, "VRPROM"));
								red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
								red.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
								red.add(nalog_p);
								red.add(new Integer(rbrw));
								red.add(new Integer(c_veza1.getIntAtCol(j, "VRSTA")));
								red.add(c_total.getDateAtCol(i, "DPO"));
								red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getIntAtCol(i, "SIFRAK"):0));
								if(Opcija.ukljuceno(Opcija.ICM))
									red.add( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getStringAtCol(i, "KOMPENZACIJA"):"");
								red.add(new Integer(c_veza1.getIntAtCol(j, "ORGID")));
								red.add(new Integer(c_veza1.getIntAtCol(j, "RJID")));
								if(!opcija_trigma){
									red.add(new Integer(c_veza1.getIntAtCol(j, "MJESTOTROSKAID")));
								}
								if(opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ"))
									red.add(c_veza1.getStringAtCol(j, "OPIS")+" "+c_total.getIntAtCol(i, "DOK")+"/1/"+sifras+"-"+Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8));
								else if(opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA"))
									red.add(c_veza1.getStringAtCol(j, "OPIS")+" "+c_total.getIntAtCol(i, "DOK")+"-"+Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8));
								else
								red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU")?"-"+sifras+"-"+prs:"")+"-"+c_total.getIntAtCol(i, "DOK")+"-"+c_total.getStringAtCol(i, "RACUN"));
								red.add( c_veza1.getStringAtCol(j,"KONTO"));
								red.add( new Double(c_dp.getDoubleAtCol("DUGUJE")) );
								red.add( new Double(c_dp.getDoubleAtCol("POTRAZ")) );
								red.add( c_total.getDateAtCol(i, "VALUTA") );
								if(kasaKupac && kasaKupacKredit == 2)
									red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getIntAtCol(i, "KUPACID"):0));
								// With opcija_monaco, AV and SA documents get warehouse, type and
								// number, such as '5-AV-12'; with DODATAKPOPREDUZECU 1172, a RACUN
								// equal to GRATIS adds '-GRATIS' after the number.
								if(opcija_monaco){
									if(opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA"))
										red.add(c_total.getIntAtCol(i, "DOK")+"-"+Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8));
									else
									if(c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("AV")||c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("SA"))	
										red.add(sifras+"-"+c_total.getStringAtCol(i, "VRPROM").toUpperCase()+"-"+c_total.getIntAtCol(i, "DOK"));
									else
									red.add(sifras+"-"+(vrprom.equalsIgnoreCase("IZ")||vrprom.equalsIgnoreCase("GR")||vrprom.equalsIgnoreCase("KO")?c_total.getIntAtCol(i, "DOK")+(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==1172&&c_total.getStringAtCol(i, "RACUN").equalsIgnoreCase("GRATIS")?"-GRATIS":""):c_total.getStringAtCol(i, "RACUN"))); 
								}
								else
								{	
									if(opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA"))
										red.add(c_total.getIntAtCol(i, "DOK")+"-"+Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8));
									else
									red.add(sifras+"-"+(vrprom.equalsIgnoreCase("IZ")||vrprom.equalsIgnoreCase("GR")?c_total.getIntAtCol(i, "DOK")+(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==1172&&c_total.getStringAtCol(i, "RACUN").equalsIgnoreCase("GRATIS")?"-GRATIS":""):c_total.getStringAtCol(i, "RACUN"))); 
								}
								red.add(new Integer(0));
								red.add(new Integer( c_veza1.getIntAtCol(j, "KONTOID")));
								red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getIntAtCol(i, "KOMTID") : 0));
								red.add(new Integer( c_total.getIntAtCol(i, "ID")));
								if(Opcije.verzija.equalsIgnoreCase("B")||Opcije.verzija.equalsIgnoreCase("S"))
									red.add(c_total.getStringAtCol(i, "PDV_DOD"));
								// OSNOVICA is added only on this kind of row; installment rows and
								// cost rows do not include it.
								if(Opcije.verzija.equalsIgnoreCase("S"))
								red.add(c_dp.getDoubleAtCol("OSNOVICA"));
								knjizenje.addRow(red);
								SystemOut.println("-----j----------"+j);
								// Cost rows follow the last rule of the document, as in the
								// installment path.
								if(j==c_veza1.getRowCount()-1){
								vezaw=0;
								vezaw=c_veza1.getIntAtCol(j, "VRSTA");
								
								ArrayList<Object> paramstrosak = new ArrayList<Object>();
								paramstrosak.add(new Integer(c_total.getIntAtCol(i,"ID")));
								
								String sqltrosak="SELECT (ZAVTROS.IZNOS+ZAVTROS.ULPDV+ZAVTROS.IZNOS1)IZNOS,ZAVTROS.KOMTID,KOMT.SIFRA KOMT,TROSAK.KONTID,KONT.KONTO,ZAVTROS.RACUN, ZAVTROS.IZNOS1 "+
								" FROM zavtros as ZAVTROS " +
								" LEFT OUTER JOIN komt as KOMT ON ZAVTROS.KOMTID=KOMT.ID " +
								" LEFT OUTER JOIN trosak as TROSAK ON ZAVTROS.TROSAKID=TROSAK.ID " +
								" INNER JOIN kont as KONT ON TROSAK.KONTID=KONT.ID " +
								" WHERE ZAVTROS.PROMETID= ? ";
								
								CursorTableModel c_total1=DataCollector.vratiKursorZa(sqltrosak, paramstrosak);
								SystemOut.println("-----rbrw----------4"+rbrw);
								for (int k = 0; k < c_total1.getRowCount(); k++) {
								String trosak_kontow=c_total1.getStringAtCol(k, "KONTO");
								int trosak_kontidw=c_total1.getIntAtCol(k, "KONTID");
								int trosak_komtw=c_total1.getIntAtCol(k, "KOMT");
								int trosak_komtidw=c_total1.getIntAtCol(k, "KOMTID");
								double trosak_iznosw=c_total1.getDoubleAtCol(k, "IZNOS");
								SystemOut.println("-----rbrw----------5"+rbrw);
								rbrw++;
								red=new Vector<Object>();
								red.add(new Integer(sklaid));
								red.add(c_total1.getDoubleAtCol(k, "IZNOS1"));
								red.add(vrprom);
								red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
								red.add(new Integer(prsid));
								red.add(nalog_p);
								red.add(new Integer(rbrw));
								red.add(new Integer( vezaw));
								red.add(c_total.getDateAtCol(i, "DPO"));
								red.add(new Integer(trosak_komtw));
								if(Opcija.ukljuceno(Opcija.ICM))
									red.add("");
								red.add(new Integer(c_veza1.getIntAtCol(j, "ORGID")));
								red.add(new Integer(c_veza1.getIntAtCol(j, "RJID")));
								if(!opcija_trigma){
									red.add(new Integer(c_veza1.getIntAtCol(j, "MJESTOTROSKAID")));
								}
								red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU")?"-"+sifras+"-"+prs:"")+"-"+c_total.getIntAtCol(i, "DOK")+"-"+c_total.getStringAtCol(i, "RACUN"));
								red.add(trosak_kontow);
								red.add(new Integer(0));
								red.add(trosak_iznosw);
								red.add(c_total.getDateAtCol(i, "VALUTA"));	
								if(kasaKupac && kasaKupacKredit == 2)
									red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getIntAtCol(i, "KUPACID"):0));
								if(opcija_monaco)
									red.add(sifras+"-"+(vrprom.equalsIgnoreCase("IZ")||vrprom.equalsIgnoreCase("GR")||vrprom.equalsIgnoreCase("KO")?c_total.getIntAtCol(i, "DOK") : c_total1.getStringAtCol(k, "RACUN").length() > 0 ? c_total1.getStringAtCol(k, "RACUN") : c_total.getStringAtCol(i, "RACUN"))); 
								else
								red.add(sifras+"-"+(vrprom.equalsIgnoreCase("IZ")||vrprom.equalsIgnoreCase("GR")?c_total.getIntAtCol(i, "DOK") : c_total1.getStringAtCol(k, "RACUN").length() > 0 ? c_total1.getStringAtCol(k, "RACUN") : c_total.getStringAtCol(i, "RACUN"))); 
						
								red.add(new Integer(0));
								red.add(new Integer(trosak_kontidw));
								red.add(new Integer(trosak_komtidw));
								red.add(new Integer( c_total.getIntAtCol(i, "ID")));
								if(Opcije.verzija.equalsIgnoreCase("B")||Opcije.verzija.equalsIgnoreCase("S"))
									red.add(c_total.getStringAtCol(i, "PDV_DOD"));
								knjizenje.addRow(red);
								}//k
								} //if j
							}//!imakredit
						}
					}
				}//for veza1
			}
			
			// Renumbering pass: RBR restarts whenever NALOG differs from the previous row and
			// continues after the highest RED already stored in nal for that order, filtered by
			// company, VRSTA with fin_vk, and GODINA with several years. Example: NALOG 30005,
			// 30005, 30006 with a stored maximum of 7 for 30005 gives RBR 8, 9, 1.
			rbrw=0;
			int nalogw=0;
			for (int i = 0; i < knjizenje.getRowCount(); i++) {
				rbrw++;
				// Only the previous row is compared, so the numbering follows the order in which
				// rows were added, document by document.
				if(knjizenje.getIntAtCol(i, "NALOG")!=nalogw){
					rbrw=1;
					dodajUslov("SIFRA", Procedure.sifra_preduzeca);
					if(Opcije.fin_vk)
						dodajUslov("VRSTA", knjizenje.getIntAtCol(i, "VRSTA"));
					if(Opcije.viseGodina)
						dodajUslov("GODINA",godina);
					dodajUslov("NALOG", knjizenje.getIntAtCol(i, "NALOG"));
					// A missing or zero maximum leaves the count starting at 1.
					CursorTableModel ctm=findCol("nal", "max(RED)RED");
					int rbr_max=(!ctm.isEmpty()?ctm.getIntAtCol("RED"):0);
					if(rbr_max>0) rbrw=rbr_max+1;
				}
				knjizenje.setValueAt(new Integer(rbrw), i, "RBR");
				nalogw=knjizenje.getIntAtCol(i, "NALOG");
			}
			// The preview form gets the rows along with the form's ids and type; an empty result
			// shows a message and returns focus to the warehouse field.
			if (!knjizenje.isEmpty()) {
				PrikazZaKnjizenjeNovi form = new PrikazZaKnjizenjeNovi(application,knjizenje,sklaid,godina,vrprom,0,prsid,Util.strToDate("01.01.0001"),0,txtSifras);
				application.showFrame(form);
			}
			else {
                SwingUtil.prikaziNeispravanUnos(this,"Nema dokumenata za knjiženje!");
				SwingUtil.setFocusTo(txtSifras);
			}			
		}
		// Summary path: documents sharing a ZBIRNI number are posted as one.
		if (aName.equalsIgnoreCase("Prikaz knjiženja zbirni>>")) {
			// For DODATAKPOPREDUZECU 87, 112, 1334 or 12 with type GR, every GR document in the
			// date range first gets summary date and due date equal to its DPO, and ZBIRNI equal
			// to month times 100 plus day, so 14 May gives 514. This writes to promet before any
			// row is shown, and it ignores the number and transfer bounds.
			if((Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==87||Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==112||Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==1334||Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==12)&&vrprom.equalsIgnoreCase("GR")){
				ArrayList<Object> params1 = new ArrayList<Object>();
				params1.add(new Integer(sklaid));
				if(Opcije.viseGodina)params1.add(godina);
				params1.add(vrprom);
				params1.add(datumOd);
				params1.add(datumDo);
				
				DataDoCode.izvrsiKod("update promet set dpozbirni=dpo,valutazbir=dpo,zbirni=month(dpo)*100+DAY(dpo) where sklaid=? "+(Opcije.viseGodina?" and godina=?":"")+" and vrprom=? and dpo >=? and dpo<=?",params1);
			}
			
			// With 112 and GR, partner rows are posted to the partner linked to the warehouse
			// through KOMITENTID, using its SIFRA; a missing link leaves both values at 0.
			int gr_komtid=0,gr_sifrak=0;
			if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==112&&vrprom.equalsIgnoreCase("GR")){
					dodajUslov("ID", sklaid);
					CursorTableModel rs=findCol("skla", "KOMITENTID");
					gr_komtid=(!rs.isEmpty()?rs.getIntAtCol("KOMITENTID"):0);
					dodajUslov("ID", gr_komtid);
					rs=findCol("komt", "SIFRA");
					gr_sifrak=(!rs.isEmpty()?rs.getIntAtCol("SIFRA"):0);
			}
	    	// Same parameter order as in the per-document path, with the number bounds applied to
	    	// ZBIRNI.
	    	ArrayList<Object> params = new ArrayList<Object>();
			params.add(new Integer(sklaid));
			if(Opcije.viseGodina)params.add(godina);
			params.add(vrprom);
			if(prsid!=0)
				params.add(new Integer(prsid));
			if(dok_do!=0){
				params.add(new Integer(dok_od));
				params.add(new Integer(dok_do));
			}
			
			params.add(datumOd);
			params.add(datumDo);
			String sql_racuni="",sql_veza1="",sql_prs="";
			
			
			// ID is built from warehouse and summary number as SKLAID*10000000+800000+ZBIRNI, so
			// warehouse 3 with ZBIRNI 514 gives 30800514. DOK is ZBIRNI, DPO and VALUTA come from
			// the summary fields, documents with ZBIRNI 0 are left out, and sql_prs stays empty
			// here.
			sql_racuni = "SELECT (P.SKLAID*10000000+800000+P.ZBIRNI) ID,P.ZBIRNI DOK,P.DPOZBIRNI DPO,P.VRPROM,P.SKLAID,P.PRSID,P.VALUTAZBIR VALUTA,P.KOMTID,"+
						 " K.PUTNIK,K.PDV,K.ENTITET,"+
						 " (K.SIFRA)SIFRAK,"+
						 " P.RACUN" +
						 (!Opcije.verzija.equalsIgnoreCase("B")&&!Opcije.verzija.equalsIgnoreCase("S")?"":" ,P.PDV_DOD ")+
						 " FROM promets AS PS" +
						 " LEFT OUTER JOIN promet AS P ON PS.PROMETID=P.ID"+
						 " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"+
						 " LEFT OUTER JOIN porez AS POR ON PS.POREZID=POR.ID" +
						 " WHERE P.SKLAID=? "+(Opcije.viseGodina?" AND P.GODINA=? ":"")+" AND P.VRPROM=? AND P.ZBIRNI<>0 "+
						 (prsid!=0?" AND P.PRSID=?":"")+
						 (dok_do!=0?" AND P.ZBIRNI>=? AND P.ZBIRNI<=?":"") +
						 " AND P.DPOZBIRNI>=? AND P.DPOZBIRNI<=?" +
						 (sql_prs) +
						 " group by 3,2 ORDER BY 3,2";
			CursorTableModel c_total=DataCollector.vratiKursorZa(sql_racuni,params);
			for (int i = 0; i < c_total.getRowCount(); i++) {
				// TIP is chosen as in the per-document path, but without the KA sign rule.
				int param=1;
				int vezaw=1;
				params = new ArrayList<Object>();
				params.add(new Integer( c_total.getIntAtCol(i, "SKLAID")));
				params.add(c_total.getStringAtCol(i, "VRPROM"));
				if(prsid!=0)
					params.add(new Integer( c_total.getIntAtCol(i, "PRSID")));
				if(c_total.getStringAtCol(i, "ENTITET").equalsIgnoreCase("INO"))
					param=3;
				else{
					if(c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("D"))
						param=1;
					if(c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("N"))
						param=2;
				}
				
				if(c_total.getStringAtCol(i, "RACUN").toUpperCase().contains("GRATIS"))
					param=4;
				params.add(new Integer(param));
				
				sql_veza1="SELECT V1.*,K.KONTO" +
								" FROM veza1 AS V1 LEFT OUTER JOIN kont AS K ON V1.KONTOID=K.ID" +
								" WHERE V1.SKLAID=? AND V1.VRPROM=?"+((prsid!=0)?" AND (V1.PRSID=? OR V1.PRSID=0)":"")+" AND V1.TIP=?";
									
				c_veza1=DataCollector.vratiKursorZa(sql_veza1, params);
				
				for (int j = 0; j < c_veza1.getRowCount(); j++) {
					String left = "";
					String where = "";
					left = " LEFT OUTER JOIN nomen AS N ON PS.NOMENID=N.ID LEFT OUTER JOIN grupa AS G ON N.GRUPAID=G.ID";
					// For 87 with GR, payment rows from nacin_placanja are joined so that rule
					// expressions can refer to NP.
					if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==87&&vrprom.equalsIgnoreCase("GR"))
						left = left+" LEFT OUTER JOIN nacin_placanja AS NP ON NP.PROMETID=P.ID";
					if(!(c_veza1.getStringAtCol(j, "DUGUJE").length() == 0 && c_veza1.getStringAtCol(j, "POTRAZ").length() == 0)){
						rbrw++;
						params = new ArrayList<Object>();
						params.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
						if(Opcije.viseGodina)params.add(godina);
						params.add(c_total.getStringAtCol(i, "VRPROM"));
						params.add(new Integer(c_total.getIntAtCol(i, "DOK")));
						if(prsid!=0)
							params.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
						
						if(c_veza1.getIntAtCol(j, "GRUPAID")!=0)
							params.add(new Integer(c_veza1.getIntAtCol(j, "GRUPAID")));
						if(c_veza1.getIntAtCol(j, "GRUPAID")!=0)
							where=" AND G.ID=?";
						else if(!c_veza1.getBoolEunAtCol(j, "SVEGRUPE")){
							where=" AND G.ID NOT IN(SELECT GRUPAID FROM veza1 AS V2 WHERE V2.SKLAID=? AND V2.VRPROM=?"+((prsid!=0)?" AND (V2.PRSID=? OR V2.PRSID=0)":"")+" AND V2.TIP=?  AND GRUPAID<>0)";
							params.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
							params.add(c_total.getStringAtCol(i, "VRPROM"));
							
							if(prsid!=0)
								params.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
							if(c_total.getStringAtCol(i, "ENTITET").equalsIgnoreCase("INO"))
								param=3;
							else{
								if(c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("D"))
									param=1;
								if(c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("N"))
									param=2;
							}
							if(c_total.getStringAtCol(i, "RACUN").toUpperCase().contains("GRATIS"))
								param=4;
							params.add(new Integer(param));
						}
						
						String whereEntitet = "";
						
						if (Opcije.verzija.equalsIgnoreCase("B"))
							if(c_veza1.getStringAtCol(j, "ENTITET").trim().length() > 0) { 
								params.add(c_veza1.getStringAtCol(j, "ENTITET"));
								whereEntitet  = " AND K.ENTITET=? ";
								left = left + " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID";
							}
					
						// Here the rule text is used without the PS. prefix, so a rule can hold an
						// expression over any of the joined tables.
						dw=(c_veza1.getStringAtCol(j, "DUGUJE").length()!=0?"ROUND(SUM("+c_veza1.getStringAtCol(j, "DUGUJE")+") + 0.00000001,2)":"(0.00)");
						pw=(c_veza1.getStringAtCol(j, "POTRAZ").length()!=0?"ROUND(SUM("+c_veza1.getStringAtCol(j, "POTRAZ")+") + 0.00000001,2)":"(0.00)");
						String sql_dw1 = "";
						// Expressions without NP. are summed over the promets lines of all
						// documents with that ZBIRNI.
						if(!c_veza1.getStringAtCol(j, "DUGUJE").contains("NP.")&&!c_veza1.getStringAtCol(j, "POTRAZ").contains("NP.")){
							sql_dw1="SELECT "+dw+"DUGUJE,"+pw+"POTRAZ FROM"+
						" promets AS PS" +
						" LEFT OUTER JOIN promet AS P ON PS.PROMETID=P.ID "+left+
						" WHERE SKLAID=? "+(Opcije.viseGodina?" AND P.GODINA=? ":"")+" AND VRPROM=? AND ZBIRNI=? "+(prsid!=0?" AND PRSID=? ":"")+
						where+whereEntitet+
						" GROUP BY SKLAID";
						
						}else{ // iznosi po nacinu placanja: zaseban upit nad promet i nacin_placanja
							// Expressions with NP. are summed over promet joined to
							// nacin_placanja. An IZNMALD term becomes a correlated subquery of the
							// document's promets total, and the SUM calls are removed from dw and
							// pw. Example: DUGUJE 'IZNMALD-NP.IZNOS' gives SUM((SELECT
							// SUM(PS.IZNMALD) ...) - ROUND((NP.IZNOS) + 0.00000001,2)). On the
							// credit side, IZPDV- is removed too.
							String sql_iznmald_d="",sql_iznmald_p="",sql_iznmald_d2="",sql_iznmald_p2="";
							if(c_veza1.getStringAtCol(j, "DUGUJE").contains("IZNMALD")||c_veza1.getStringAtCol(j, "POTRAZ").contains("IZNMALD")){
								String upit="(SELECT SUM(PS.IZNMALD) FROM promets AS PS  WHERE PS.PROMETID = P.ID ) - ";
								sql_iznmald_d = (c_veza1.getStringAtCol(j, "DUGUJE").length()!=0?upit:"");
								sql_iznmald_p = (c_veza1.getStringAtCol(j, "POTRAZ").length()!=0?upit:"");
							}
								
							sql_dw1="SELECT SUM("+sql_iznmald_d+sql_iznmald_d2+
							dw.replaceAll("IZNMALD-", "").replaceAll("SUM", "")+")DUGUJE,SUM("+sql_iznmald_p+sql_iznmald_p2+pw.replaceAll("IZNMALD-", "").replaceAll("IZPDV-","").replaceAll("SUM", "")+")POTRAZ FROM"+
							" promet AS P" +
							" LEFT OUTER JOIN skla AS S ON P.SKLAID=S.ID" +
							" LEFT OUTER JOIN nacin_placanja AS NP ON P.ID=NP.PROMETID"+
							" WHERE SKLAID=? "+(Opcije.viseGodina?" AND P.GODINA=? ":"")+" AND VRPROM=? AND ZBIRNI=? "+(prsid!=0?" AND PRSID=? ":"")+
							where+whereEntitet+
							" GROUP BY SKLAID";
						}
						// Both query forms get the IZPDV nudge; because there is no PS. prefix
						// here, the replacement matches the bare column name.
						c_dp=DataCollector.vratiKursorZa(sql_dw1.replaceAll("IZPDV", "(IZPDV+  0.00000001)"), params);
						
						boolean result = !( c_dp.isEmpty() );
						// As before, rows are made only for a found sum with a nonzero side.
						if(result && !(c_dp.getDoubleAtCol("DUGUJE")==0 && c_dp.getDoubleAtCol("POTRAZ")==0)){
							String generickiNalog = (10000 * c_veza1.getIntAtCol(j, "VRSTA") + c_total.getDateAtCol(i, "DPO").getMonth() + 1) + "";
							nalog_p=( Opcije.fin_vk && !opcija_trigma ? c_total.getIntAtCol(i, "DOK")+"" : generickiNalog);
							if(knjizenje_nalog_kao_datum&&!Opcije.fin_vk)
							nalog_p=(c_total.getDateAtCol(i, "DPO").getMonth()+1)*100+c_total.getDateAtCol(i, "DPO").getDate()+"";
			        		Vector<Object> red=new Vector<Object>();
							red.add(new Integer( c_total.getIntAtCol(i, "SKLAID")));
							red.add("");
							red.add(c_total.getStringAtCol(i, "VRPROM"));
							red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
							red.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
							red.add(nalog_p);
							red.add(new Integer(rbrw));
							red.add(new Integer(c_veza1.getIntAtCol(j, "VRSTA")));
							red.add(c_total.getDateAtCol(i, "DPO"));
							// For 112 with GR, the partner code here and the partner id below come
							// from the warehouse's partner.
							if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==112&&vrprom.equalsIgnoreCase("GR"))
								red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? gr_sifrak:0));
							else
							red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getIntAtCol(i, "SIFRAK"):0));
							if(Opcija.ukljuceno(Opcija.ICM))
								red.add("");
							red.add(new Integer(c_veza1.getIntAtCol(j, "ORGID")));
							red.add(new Integer(c_veza1.getIntAtCol(j, "RJID")));
							if(!opcija_trigma){
								red.add(new Integer(c_veza1.getIntAtCol(j, "MJESTOTROSKAID")));
							}
							red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU")?"-"+sifras+"-"+prs:"")+"-"+c_total.getIntAtCol(i, "DOK")+"-"+c_total.getStringAtCol(i, "RACUN"));
							red.add( c_veza1.getStringAtCol(j,"KONTO"));
							red.add( new Double(c_dp.getDoubleAtCol("DUGUJE")) );
							red.add( new Double(c_dp.getDoubleAtCol("POTRAZ")) );
							red.add( c_total.getDateAtCol(i, "VALUTA") );
						 	// KUPACID is always 0 in summary rows.
						 	if(kasaKupac && kasaKupacKredit == 2)
								red.add(new Integer(0));	
							// The RACUN column is the warehouse code with the summary number for
							// IZ and GR, such as '3-514', and the document RACUN otherwise.
							red.add(sifras+"-"+(vrprom.equalsIgnoreCase("IZ")||vrprom.equalsIgnoreCase("GR")?c_total.getIntAtCol(i, "DOK"):c_total.getStringAtCol(i, "RACUN"))); 
							red.add(new Integer(0));
							red.add(new Integer( c_veza1.getIntAtCol(j, "KONTOID")));
							if(Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==112&&vrprom.equalsIgnoreCase("GR"))
								red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? gr_komtid:0));
							else
							red.add(new Integer( c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getIntAtCol(i, "KOMTID") : 0));
							red.add(new Integer( c_total.getIntAtCol(i, "ID")));
							if(Opcije.verzija.equalsIgnoreCase("B")||Opcije.verzija.equalsIgnoreCase("S"))
								red.add(c_total.getStringAtCol(i, "PDV_DOD"));
							knjizenje.addRow(red);
							if(j==c_veza1.getRowCount()-1){
							vezaw=0;
							vezaw=c_veza1.getIntAtCol(j, "VRSTA");
							
							// The cost lookup uses the row's ID, which on this path is the value
							// built from SKLAID and ZBIRNI.
							ArrayList<Object> paramstrosak = new ArrayList<Object>();
							paramstrosak.add(new Integer(c_total.getIntAtCol(i,"ID")));
							
							String sqltrosak="SELECT (ZAVTROS.IZNOS+ZAVTROS.ULPDV+ZAVTROS.IZNOS1)IZNOS,ZAVTROS.KOMTID,KOMT.SIFRA KOMT,TROSAK.KONTID,KONT.KONTO " +
							" FROM zavtros as ZAVTROS " +
							" LEFT OUTER JOIN komt as KOMT ON ZAVTROS.KOMTID=KOMT.ID " +
							" LEFT OUTER JOIN trosak as TROSAK ON ZAVTROS.TROSAKID=TROSAK.ID " +
							" INNER JOIN kont as KONT ON TROSAK.KONTID=KONT.ID " +
							" WHERE ZAVTROS.PROMETID= ? ";

							CursorTableModel c_total1=DataCollector.vratiKursorZa(sqltrosak, paramstrosak);
							SystemOut.println("-----rbrw----------4"+rbrw);
							for (int k = 0; k < c_total1.getRowCount(); k++) {
							String trosak_kontow=c_total1.getStringAtCol(k, "KONTO");
							int trosak_kontidw=c_total1.getIntAtCol(k, "KONTID");
							int trosak_komtw=c_total1.getIntAtCol(k, "KOMT");
							int trosak_komtidw=c_total1.getIntAtCol(k, "KOMTID");
							double trosak_iznosw=c_total1.getDoubleAtCol(k, "IZNOS");
							SystemOut.println("-----rbrw----------5"+rbrw);
							rbrw++;
							red=new Vector<Object>();
							red.add(new Integer(sklaid));
							// The TROSAK column stays empty in summary cost rows, because this
							// cost query does not select IZNOS1.
							red.add("");
							red.add(vrprom);
							red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
							red.add(new Integer(prsid));
							red.add(nalog_p);
							red.add(new Integer(rbrw));
							red.add(new Integer( vezaw));
							red.add(c_total.getDateAtCol(i, "DPO"));
							red.add(new Integer(trosak_komtw));
							if(Opcija.ukljuceno(Opcija.ICM))
								red.add("");
							red.add(new Integer(c_veza1.getIntAtCol(j, "ORGID")));
							red.add(new Integer(c_veza1.getIntAtCol(j, "RJID")));
							if(!opcija_trigma){
								red.add(new Integer(c_veza1.getIntAtCol(j, "MJESTOTROSKAID")));
							}
							red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU")?"-"+sifras+"-"+prs:"")+"-"+c_total.getIntAtCol(i, "DOK")+"-"+c_total.getStringAtCol(i, "RACUN"));
							red.add(trosak_kontow);
							red.add(new Integer(0));
							red.add(trosak_iznosw);
							red.add(c_total.getDateAtCol(i, "VALUTA"));	
							if(kasaKupac && kasaKupacKredit == 2)
								red.add(new Integer(0));
							red.add(sifras+"-"+(vrprom.equalsIgnoreCase("IZ")||vrprom.equalsIgnoreCase("GR")?c_total.getIntAtCol(i, "DOK"):c_total.getStringAtCol(i, "RACUN"))); 
							red.add(new Integer(0));
							red.add(new Integer(trosak_kontidw));
							red.add(new Integer(trosak_komtidw));
							red.add(new Integer( c_total.getIntAtCol(i, "ID")));
							if(Opcije.verzija.equalsIgnoreCase("B")||Opcije.verzija.equalsIgnoreCase("S"))
								red.add(c_total.getStringAtCol(i, "PDV_DOD"));
							knjizenje.addRow(red);
							}//k
							} //if j
						}
					}
				}//for veza1
			}
					
			// Same renumbering as in the per-document path, over the summary rows.
			rbrw=0;
			int nalogw=0;
			for (int i = 0; i < knjizenje.getRowCount(); i++) {
				rbrw++;
				if(knjizenje.getIntAtCol(i, "NALOG")!=nalogw){
					rbrw=1;
					dodajUslov("SIFRA", Procedure.sifra_preduzeca);
					if(Opcije.fin_vk)
						dodajUslov("VRSTA", knjizenje.getIntAtCol(i, "VRSTA"));
					if(Opcije.viseGodina)
						dodajUslov("GODINA",godina);
					dodajUslov("NALOG", knjizenje.getIntAtCol(i, "NALOG"));
					CursorTableModel ctm=findCol("nal", "max(RED)RED");
					int rbr_max=(!ctm.isEmpty()?ctm.getIntAtCol("RED"):0);
					if(rbr_max>0) rbrw=rbr_max+1;
				}
				knjizenje.setValueAt(new Integer(rbrw), i, "RBR");
				nalogw=knjizenje.getIntAtCol(i, "NALOG");
			}
			if (!knjizenje.isEmpty()) {
				PrikazZaKnjizenjeNovi form = new PrikazZaKnjizenjeNovi(application,knjizenje,sklaid,godina,vrprom,0,prsid,Util.strToDate("01.01.0001"),0,txtSifras);
				application.showFrame(form);
			}
			else {
                SwingUtil.prikaziNeispravanUnos(this,"Nema dokumenata za knjiženje!");
				SwingUtil.setFocusTo(txtSifras);
			}			
		}			
	}



	/**
	 * Copies the fields into the state. A blank or non-numeric code gives 0, which validation
	 * treats as missing for the warehouse and which the queries treat as no filter for the number
	 * range.
	 */
	@Override
	public void saEkrana() {
		sifras=NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		vrprom=txtVrprom.getText().trim();
		prs=NumberUtil.strToIntDef(txtPrs.getText().trim(), 0);
		dok_od=NumberUtil.strToIntDef(txtDok_od.getText().trim(), 0);
		dok_do=NumberUtil.strToIntDef(txtDok_do.getText().trim(), 0);
		// Validation treats a null date as a missing date.
		datumOd=Util.strToDate(txtDatumOd.getText().trim());
		datumDo=Util.strToDate(txtDatumDo.getText().trim());
	}

	/**
	 * Nothing is written back to the fields; the constructors set them directly.
	 */
	@Override
	public void naEkran() {
		
	}
	
	/**
	 * Checks input only up to the control being left: each early return on aControl stops before
	 * the later fields are checked, while printPressed passes the button, so every check runs. It
	 * also sets sklaid and prsid, and for types other than PU and PI it clears and disables the
	 * transfer field.
	 */
	@Override
	public boolean unosIspravanDo(Component aControl) {
		saEkrana();
		if(aControl == txtSifras) return true;
		if(sifras==0){
			SwingUtil.prikaziNeispravanUnos(this,  "Unesite šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras,true);
			return false;
		}
		// The warehouse is looked up by company code and SIFRA; OZNAKA 'C' is rejected unless
		// Procedure.ovlascenje is 4.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs=readTab("skla");
		boolean result = !( rs.isEmpty() );
		sklaid=(result?rs.getIntAtCol("ID"):0);
		if(!result || (Procedure.ovlascenje!=4 && rs.getStringAtCol("OZNAKA").equalsIgnoreCase("C"))){
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras,true);
			return false;
		}
		// An empty name field means the focus lookup found no name for the code.
		if(txtSifrasNatpis.getText().length()==0){ 
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru skladišta.");
				SwingUtil.setFocusTo(txtSifras,true);
				return false;
		}
		// The same lookup runs again; its final else repeats the warehouse message.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);
		CursorTableModel rs1=readTab("skla");
		boolean result1 = !( rs1.isEmpty() );
		if (result1 && !(!result1 ||  (Procedure.ovlascenje!=4 && rs1.getStringAtCol("OZNAKA").equalsIgnoreCase("C")))){
			if(aControl == txtVrprom){
				txtPrs.setFocusable(true);
				return true;
			}
			if(vrprom.length()==0){
				SwingUtil.prikaziNeispravanUnos(this, "Unesite vrstu "+Nazivi.promjene(false)+".");
				SwingUtil.setFocusTo(txtVrprom,true);
				return false;
			}
			if(txtVrpromNatpis.getText().length()==0){ 
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu vrstu "+Nazivi.promjene(false)+" !");
				SwingUtil.setFocusTo(txtVrprom,true);
				return false;
			}
			// The transfer warehouse applies only to PU and PI.
			if(!vrprom.equalsIgnoreCase("PU")&&!vrprom.equalsIgnoreCase("PI")){
				txtPrs.setText("");
				txtPrs.setFocusable(false);
				
				}
			if(aControl == txtPrs)return true;
			// prsid comes from the lookup, or is reset to 0 when no code is given; PU and PI
			// require a code.
			if(prs!=0){
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("SIFRA", prs);
				CursorTableModel rs2=readTab("skla");
				boolean result2 = !( rs2.isEmpty() );
				prsid=(result2?rs2.getIntAtCol("ID"):0);
				if(!result2 || (Procedure.ovlascenje!=4 && rs2.getStringAtCol("OZNAKA").equalsIgnoreCase("C"))){
					SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru skladišta.");
					SwingUtil.setFocusTo(txtPrs,true);
					return false;
				}
			}else{
				prsid=0;
				if(vrprom.equalsIgnoreCase("PU")||vrprom.equalsIgnoreCase("PI")){
					SwingUtil.prikaziNeispravanUnos(this, "Unesite sifru prenosnog!");
					SwingUtil.setFocusTo(txtPrs,true);
					return false;
				}
			}
			if(aControl == txtDok_od) return true;
			if(aControl == txtDok_do) return true;
			// A start number needs an end number, and a start above the end is rejected, such as
			// 20 to 10. Two blanks pass as 0 and 0, and a blank start with end 10 passes as the
			// range 0 to 10.
			if(txtDok_od.getText().length()!=0&&txtDok_do.getText().length()==0){
				SwingUtil.prikaziNeispravanUnos(this, "Unesite dokument.");
				SwingUtil.setFocusTo(txtDok_do,true);
				return false;
			}
			if(dok_od>dok_do){
				SwingUtil.prikaziNeispravanUnos(this, "Dokument do mora biti veći od dokumenta do!");
				SwingUtil.setFocusTo(txtDok_od,true);
				return false;
			}
			if(aControl == txtDatumOd) return true;
			// Both dates must parse and the start may not be after the end; equal dates pass.
			if(datumOd==null){
				SwingUtil.prikaziNeispravanUnos(this,"Unesite datum od.");
				SwingUtil.setFocusTo(txtDatumOd,true);
				return false;
			}
			if(aControl == txtDatumDo) return true;
			if(datumDo==null){
				SwingUtil.prikaziNeispravanUnos(this,"Unesite datum do.");
				SwingUtil.setFocusTo(txtDatumDo,true);
				return false;
			}
			if(datumOd.after(datumDo)){
				SwingUtil.prikaziNeispravanUnos(this,"Početni datum mora biti manji od krajnjeg datuma.");
				SwingUtil.setFocusTo(txtDatumOd,true);
				return false;
			}
		}else{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras,true);
			return false;
		}	
		return true;
	}

	/**
	 * The form neither saves nor deletes; both of these methods return false.
	 */
	@Override
	public boolean upis() {
		return false;
	}

	@Override
	public boolean brisanje() {
		return false;
	}

	/**
	 * Reading only refreshes the state from the fields and reports false.
	 */
	@Override
	public boolean citanje() {
		saEkrana();
		return false;
		
	}

}
