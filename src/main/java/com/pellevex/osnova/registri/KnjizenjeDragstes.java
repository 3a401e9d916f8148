/*
 * Builds a preview table of ledger postings for warehouse documents and opens it in
 * PrikazZaKnjizenjeNovi. The form gathers filters for warehouse, document type, transfer
 * warehouse, document range and date range. unosIspravanDo checks them in screen order and fills
 * prsid, and printPressed then does the work. For each document it picks a veza1 TIP from the
 * partner's data and loads the matching veza1 rules. Each rule's DUGUJE and POTRAZ expressions run
 * as SQL sums to give one posting row, and zavtros cost rows may follow the last rule. The second
 * button repeats this over collective documents grouped by ZBIRNI, and a final pass numbers the
 * rows per NALOG after the highest RED already stored in nal.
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

@SuppressWarnings({ "unused", "rawtypes"})
public class KnjizenjeDragstes extends ServisFrame {
private static final long serialVersionUID = 6247611319750472914L;

// Filter inputs, each code field next to a read-only name label; for the warehouse and the
// document type, an empty label is taken to mean the code was not recognised.
private JTextField      		txtSifras;
private JTextField       		txtSifrasNatpis;
private JTextField		        txtVrprom;
private JTextField 		        txtVrpromNatpis;
private JTextField   	  	    txtPrs;
private JTextField   	   	    txtPrsNatpis;
private JTextField              txtDok_od;
private JTextField              txtDok_do;
private JTextField              txtDatumOd;
private JTextField              txtDatumDo;

// Filter values parsed from the fields by saEkrana; sifras is also overwritten with each warehouse
// code while the first button loops over warehouses.
private int 					sifras = 0;
// PUMPA of the warehouse being processed; when non-zero, IZ documents are limited to vehicle type
// PR with ZBIRNI 0.
private int 					pumpa = 0;
private String 					vrprom = "";
// Transfer warehouse code as typed; the query conditions use its database ID in prsid instead.
private int 					prs = 0;
// Set only in unosIspravanDo; when non-zero it adds PRSID conditions to the document, veza1 and
// sum queries together with their parameters.
private int 					prsid = 0;
// When dok_do is 0 no document number range is applied at all; otherwise documents from dok_od to
// dok_do inclusive are read.
private int                     dok_od = 0;
private int 					dok_do = 0;
private Date 					datumOd = null;
private Date 					datumDo = null;
// ID of the skla row for the current warehouse; in the collective branch 0 means every warehouse
// and drops all SKLAID conditions.
private int 					sklaid = 0;
// Year used for GODINA conditions when Opcije.viseGodina is on, and passed on to the preview form.
private int 					godina = 0;
// Running posting number, raised per posting while rows are built and then reset to 0 and replaced
// by the RBR renumbering pass.
private int 					rbrw = 0;
// SQL sum expressions built for the current veza1 rule's DUGUJE and POTRAZ, or the constant (0.00)
// when the rule leaves that side empty.
private String                  dw = "";
private String                  pw = "";
// Option values re-read at the start of every printPressed; kasaKupac together with
// kasaKupacKredit equal to 2 adds the KUPACID column and the installment split.
private boolean				    kasaKupac = false;
private double                  kasaKupacKredit = 0.0;
private boolean                 fondSolidarnostiOpcija = false;

// Cursors reused across documents and rules: c_veza1 holds the rules for the current document and
// c_dp the summed DUGUJE and POTRAZ of one rule.
CursorTableModel c_veza1 = new CursorTableModel();
CursorTableModel c_dp = new CursorTableModel();

// Opens the form with only the date range preset. The text fields have no initializers, so a value
// assigned to them during the superclass constructor is not reset when field initialization runs
// after super returns; the primitive fields above, by contrast, take their initializer values at
// that point.
public KnjizenjeDragstes(Application aApp) {
	    super(aApp);	    
	    setTitle("Knjiženje");
	    godina = Procedure.godina_preduzeca;
	    
	    // The range defaults to the whole company year; only the text is set here and saEkrana
	    // parses it when a button is pressed.
	    txtDatumOd.setText("01.01."   +Procedure.godina_preduzeca);
	    txtDatumDo.setText("31.12."   +Procedure.godina_preduzeca);
	    pack();
}

// Opens the form preset for one document: both ends of the document range get the given number and
// both ends of the date range the given date, so the range covers that document alone. Only the
// transfer warehouse code is stored; its ID prsid is looked up when unosIspravanDo runs on the
// next press.
public KnjizenjeDragstes(Application aApp, int aSkladiste,int aGodina, String avrstaPrometa, int abrojDokumenta,int aprenosnoSkladiste,int aPrometid, Date aDpo,JTextField txtRbr) {
     super(aApp);	    
 	 setTitle("Knjiženje");	 
 	 sifras = aSkladiste;
 	 vrprom = avrstaPrometa;
 	 dok_od = abrojDokumenta;
 	 dok_do = abrojDokumenta;
 	 datumOd = aDpo;
 	 datumDo = aDpo;
 	 dok_do = abrojDokumenta;
 	 prs = aprenosnoSkladiste;
 	 // The caller's year replaces the company year that the other constructor uses.
 	 godina = aGodina;
 	 
 	 txtSifras.setText(sifras+"");
	 txtSifras.setText(sifras+"");
	 txtVrprom.setText(vrprom);
	 txtDok_od.setText(dok_od+"");
	 txtDok_do.setText(dok_do+"");
	 txtDatumOd.setText(Util.formatDate(datumOd));
	 txtDatumDo.setText(Util.formatDate(datumDo));
	 txtPrs.setText(prs+"");
 	 
 	 // Each preset field is passed to SwingUtil.setFocusTo in turn, ending with txtDatumDo.
 	 SwingUtil.setFocusTo(txtSifras, true);
 	 SwingUtil.setFocusTo(txtVrprom, true);
 	 SwingUtil.setFocusTo(txtPrs, true);
 	 SwingUtil.setFocusTo(txtDok_od, true);
 	 SwingUtil.setFocusTo(txtDok_do, true);
 	 SwingUtil.setFocusTo(txtDatumOd, true);
 	 SwingUtil.setFocusTo(txtDatumDo, true);
 	 
	 pack();
}

// Creates the filter fields and wires their behaviour: each gets a ProveraUnosaListener bound to
// this form and its own Document class. The three code fields also get a NazivPoKljucuListener
// tied to their read-only label and a key listener for browsing.
protected void initComponents() {   

	txtSifras = SwingUtil.createSelectAllTextField(55, true,4);
    txtSifras.addFocusListener(new ProveraUnosaListener(this));
    txtSifras.setDocument(new NumberDocument(3));  
    txtSifrasNatpis = SwingUtil.createReadOnlyTextField(296);
	// The label filled for this field is what printPressed tests to decide whether the warehouse
	// code was recognised.
	txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras,txtSifrasNatpis,"SKLA","SIFRA","NAZIV"));
	txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras,application));	
	

	txtVrprom= SwingUtil.createSelectAllTextField(55,true);
	txtVrprom.setDocument(new StringDocument(2));
	txtVrprom.addFocusListener(new ProveraUnosaListener(this));
	txtVrpromNatpis = SwingUtil.createReadOnlyTextField(296);
	// The type label is tested in unosIspravanDo; an empty label stops validation with an error.
	txtVrprom.addFocusListener(new NazivPoKljucuListener(txtVrprom,txtVrpromNatpis,"VRSTA","VRSTA","NAZIV"));
	txtVrprom.addKeyListener(KeyListeners.browseVrprom(txtVrprom,application));	
			
	// The transfer warehouse uses the same skla lookup and browse keys as txtSifras, with its own
	// label.
	txtPrs = SwingUtil.createSelectAllTextField(55,true,4);
	txtPrs.addFocusListener(new ProveraUnosaListener(this));
	txtPrs.setDocument(new NumberDocument(3));
	txtPrsNatpis = SwingUtil.createReadOnlyTextField(296);
	txtPrs.addFocusListener(new NazivPoKljucuListener(txtPrs,txtPrsNatpis,"SKLA","SIFRA","NAZIV"));
	txtPrs.addKeyListener(KeyListeners.browseSkla(txtPrs,application));
	

	// Document range fields; their numbers are parsed with 0 as the default, and a 0 end means no
	// range.
	txtDok_od = SwingUtil.createSelectAllTextField(75,true,4);    
	txtDok_od.addFocusListener(new ProveraUnosaListener(this));
	txtDok_od.setDocument(new NumberDocument(9));        
    
    txtDok_do = SwingUtil.createSelectAllTextField(75,true,4);      
	txtDok_do.addFocusListener(new ProveraUnosaListener(this));
	txtDok_do.setDocument(new NumberDocument(9));
    
    // A date text that Util.strToDate turns into null is rejected later by unosIspravanDo.
    txtDatumOd = SwingUtil.createSelectAllTextField(75,true);                 
    txtDatumOd.setDocument(new DateDocument());     
    txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
	
	txtDatumDo = SwingUtil.createSelectAllTextField(75,true);  
	txtDatumDo.setDocument(new DateDocument());    
    txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
	
}

// Stacks the filter rows in a one-column grid, each a flow row with a 74-wide label, the input and
// either its name label or a "do" field for the range end.
protected void layoutComponentsWest(Container aContainer) {
	JPanel content = createGridPane(0,1);
	JPanel row = createFlowPane();
			
	row.add(SwingUtil.createJLabel("Skladište:",74));
	row.add(txtSifras);	        
	row.add(txtSifrasNatpis);
	
	content.add(row);
	row = createFlowPane();
	
	row.add(SwingUtil.createJLabel("Vrsta prom.:",74));
	row.add(txtVrprom);	        
	row.add(txtVrpromNatpis);
		
	content.add(row);
	content.add(row);
	row=createFlowPane();
		
	row.add(SwingUtil.createJLabel("Prenosno:",74));
	row.add(txtPrs);		
	row.add(txtPrsNatpis);
	
	content.add(row);
	row=createFlowPane();
	
	row.add(SwingUtil.createJLabel("Broj dok.:",74));
	row.add(txtDok_od);		
	row.add(SwingUtil.createJLabel("do :"));
	row.add(txtDok_do);

	content.add(row);
	row=createFlowPane();
	
	row.add(SwingUtil.createJLabel("Datum od:",74));
	row.add(txtDatumOd);
	row.add(SwingUtil.createJLabel("do :"));
	row.add(txtDatumDo);
	
	 content.add(row);
	 
	 aContainer.add(content);
}


protected void layoutComponentsEast(Container aContainer) {}

protected void layoutComponentsNorth(Container aContainer) {}

// The button captions double as action names: printPressed compares aName with these exact
// strings, ignoring case, so a caption change must be made there too.
protected void layoutComponentsSouth(Container aContainer) {
	JPanel buttons = createFlowPane();
	buttons.add(createButton(new IzvStampaPodatakaAction(this,"Prikaz knjiženja >>","")));
	buttons.add(createButton(new IzvStampaPodatakaAction(this,"Prikaz knjiženja zbirni>>","")));
	aContainer.add(buttons);
}

// Builds the posting table for the pressed button. Both branches share the column list, the option
// flags and the final RBR pass. A branch either opens the preview with the rows or shows a
// message, and any failed check returns early with focus on the field at fault.
public void printPressed(Component aControl, String aName, String aReport) {
	
	kasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
	
	// Holds the option's integer only when it is switched on, else 0, so each later test for 2
	// also checks kasaKupac.
	kasaKupacKredit = Opcija.ukljuceno(Opcija.KASA_KUPAC) ? Opcija.vrednostInt(Opcija.KASA_KUPAC) : 0;
	
	fondSolidarnostiOpcija = Opcija.ukljuceno(Opcija.FOND_SOLIDARNOSTI);	

	// Validation comes before any query; it also refreshes every filter value from the screen and
	// sets prsid, which the queries below need.
	if (!unosIspravanDo(aControl)) return;

	CursorTableModel rs_skla;
	boolean knjizenje_samo_neproknjizenih;
	boolean opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA);
	
	
	// This column order is the contract for every row Vector added later: each row must add its
	// values in the same order and with the same optional members. KOMPENZACIJA comes with ICM,
	// KUPACID with KASA_KUPAC at 2 and PDV_DOD with verzija B, so a row has 23 to 26 values.
	Vector<String> kolone = new Vector<String>();
	kolone.add("SKLAID");kolone.add("TROSAK");kolone.add("VRPROM");kolone.add("DOK");kolone.add("PRSID");kolone.add("NALOG");kolone.add("RBR");
	kolone.add("VRSTA");kolone.add("DATUM");kolone.add("SIFRAK");
	
	if (Opcija.ukljuceno(Opcija.ICM)) {
		kolone.add("KOMPENZACIJA");
	}
	
	kolone.add("ORGID");kolone.add("RJID");kolone.add("MJESTOTROSKAID");
	kolone.add("OPIS");kolone.add("KONTO");kolone.add("DUGUJE");
	kolone.add("POTRAZ");kolone.add("VALUTA");
	
	if (kasaKupac && kasaKupacKredit == 2) {
		kolone.add("KUPACID");
	}
	
	kolone.add("RACUN");kolone.add("DATN");kolone.add("KONTID");kolone.add("KOMTID");kolone.add("PROMETID");
	
	if (Opcije.verzija.equalsIgnoreCase("B")){
		kolone.add("PDV_DOD");
	}
	
    CursorTableModel knjizenje = new CursorTableModel(kolone,new Integer[]{11});

	// One list reused and replaced for each query; its order must always match the placeholders of
	// the query it is passed with.
	ArrayList<Object> params = new ArrayList<Object>();		
	String sql_racuni="";
	String sql_veza1 = "";
	String nalog_p="";
	// Used only by the per-document branch, where it keeps documents whose KNJIZENO is not 'D'.
	knjizenje_samo_neproknjizenih = Opcija.ukljuceno(Opcija.KNJIZENJE_SAMO_NEPROKNJIZENIH);
	boolean knjizenje_nalog_kao_datum = Opcija.ukljuceno(Opcija.KNJIZENJE_NALOG_IZ_DATUMA);
	if (aName.equalsIgnoreCase("Prikaz knjiženja >>")) {
		// With no warehouse entered, every warehouse of the company whose PUMPA is non-zero is
		// processed; otherwise only the one entered. Both values are concatenated into the SQL
		// text.
		rs_skla = DataCollector.vratiKursorZa("SELECT SIFRA, PUMPA from skla where SIFRAP = "+Procedure.sifra_preduzeca+(sifras == 0 ? " AND PUMPA <> 0 " : " AND SIFRA = "+sifras),null);
		
		for (int s = 0;s < rs_skla.getRowCount() ; s++) {
			//punim podatke iz skladista
			sifras = rs_skla.getIntAtCol(s, "SIFRA");
			pumpa = rs_skla.getIntAtCol(s, "PUMPA");				
			// Writing each code back to txtSifras and calling odreagujZa refreshes the name label
			// tested below. After the loop the field and sifras keep the last warehouse, and a
			// later press reads that code as its filter.
			txtSifras.setText(""+sifras);NazivPoKljucuListener.odreagujZa(txtSifras);
			if ( sifras == 0) {
				SwingUtil.prikaziNeispravanUnos(this,"Unesite šifru skladišta.");
				SwingUtil.setFocusTo(txtSifras, true);
				return;
			}
			
		
			// Looks the warehouse up through the form's condition helpers; a missing row, or
			// OZNAKA 'C' when ovlascenje is not 4, ends the press with an error.
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", sifras);
			CursorTableModel rs = readTab("skla");
			boolean result = !rs.isEmpty();
			sklaid = result ? rs.getIntAtCol("ID") : 0;
			
			if ( result && ((Procedure.ovlascenje == 4 || !rs.getStringAtCol("OZNAKA").equalsIgnoreCase("C")))) {
				if ( txtSifrasNatpis.getText().length() == 0) {
					SwingUtil.prikaziNeispravanUnos(this,"Unesite ispravnu šifru skladišta.");
					SwingUtil.setFocusTo(txtSifras, true);
					return;
				}
				// The same lookup is made again and must pass before the queries are built.
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("SIFRA", sifras);
				CursorTableModel rs1 = readTab("skla");
				boolean result1 = !rs1.isEmpty();
				if ( result1 && (!result1 || (( Procedure.ovlascenje == 4 || !rs1.getStringAtCol("OZNAKA").equalsIgnoreCase("C")))) ){
					// Parameters follow the placeholder order of sql_racuni: the company code for
					// the COALESCE subquery, then SKLAID, GODINA, VRPROM, PRSID, the document
					// range and the dates. Each optional one is added under the same test that
					// adds its SQL text.
					params.clear();
					params.add(new Integer(Procedure.sifra_preduzeca));
					params.add(new Integer(sklaid));
					if (Opcije.viseGodina) params.add(new Integer(godina));
						params.add(vrprom);
					if (prsid != 0){
						params.add(new Integer(prsid));
					}
					if(dok_do !=0){ // ako sam uneo duzi interval dok_od je broj dok_do 1 ili 5
						params.add(new Integer(dok_od));
						params.add(new Integer(dok_do));
					}
					params.add(datumOd);
					params.add(datumDo);
					
					String sql_prs = "";
						// For PU a UNION adds PI documents whose warehouse is the transfer
						// warehouse (prsid as SKLAID) and whose PRSID is this warehouse. Its
						// parameters are appended after those of the first select, in the union's
						// placeholder order.
						if (vrprom.equalsIgnoreCase("PU")) {//racuni 
							params.add(new Integer(Procedure.sifra_preduzeca));
							params.add(new Integer(prsid));
							if (Opcije.viseGodina) params.add(new Integer(godina));
							params.add("PI");
							if (prsid != 0) params.add(new Integer(sklaid));
							if(dok_do !=0){ // ako sam uneo duzi interval dok_od je broj dok_do 1 ili 5
								params.add(new Integer(dok_od));
								params.add(new Integer(dok_do));
							}
							params.add(datumOd);
							params.add(datumDo);
							// sql_prs begins with the first select's GROUP BY, so the GROUP BY and
							// ORDER BY appended after it group the union's second select and order
							// the whole result.
							sql_prs=	"  group by 3,2 UNION SELECT P.ID,P.DOK,P.DPO,P.VRPROM,P.SKLAID,P.PRSID,P.VALUTA," +
										(kasaKupac && kasaKupacKredit == 2 ? " KP.KUPACID, " :"")+
										(Opcija.ukljuceno(Opcija.ICM) ? " P.KOMPENZACIJA, " : "")+
										" P.KOMTID," +
										" K.PUTNIK,K.PDV,K.ENTITET," +
										" (K.SIFRA)SIFRAK," +
										" P.RACUN,SUM(PS.IZNMALD)IZNMALD "+(Opcije.verzija.equalsIgnoreCase("B") ? " ,P.PDV_DOD " :"")+
										" , COALESCE((SELECT O.ID FROM org AS O WHERE O.SIFRAP = ? AND O.SIFRA = P.OPIS), 0) AS ORGID_PRENOSNICA, K.APR, P.AVANS"+
										" FROM promets AS PS"+										
										" LEFT OUTER JOIN promet AS P ON PS.PROMETID=P.ID"+
										" LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"+
										" LEFT OUTER JOIN porez AS POR ON PS.POREZID=POR.ID"+
										((kasaKupac && kasaKupacKredit == 2) ? " LEFT OUTER JOIN kupacpromet AS KP ON KP.PROMETID=P.ID " : "")+
										" WHERE P.SKLAID=? "+(Opcije.viseGodina ? " AND P.GODINA=? " : "")+
										" AND P.VRPROM=?  "+
										(knjizenje_samo_neproknjizenih ? " AND P.KNJIZENO<>'D' " : "")+
										(prsid != 0 ? " AND P.PRSID=?" : "")+
										(dok_do !=0 ? " AND P.DOK>=? AND P.DOK<=?" : "")+
										" AND P.DPO>=? AND P.DPO<=? ";
						}
							// One row per document: columns 3 and 2 are DPO and DOK, so GROUP BY
							// 3,2 collapses the promets item lines and sums IZNMALD, and rows come
							// ordered by date and then number. ORGID_PRENOSNICA is the org whose
							// SIFRA equals the document's OPIS, or 0. For IZ the vehicle join adds
							// TIP_VOZILA.
							sql_racuni=	"SELECT P.ID,P.DOK,P.DPO,P.VRPROM,P.SKLAID,P.PRSID,P.VALUTA," +
										(kasaKupac && kasaKupacKredit == 2 ? " KP.KUPACID, " :"")+
										(Opcija.ukljuceno(Opcija.ICM) ? " P.KOMPENZACIJA, " : "")+
										"P.KOMTID," +
										" K.PUTNIK,K.PDV,K.ENTITET," +
										" (K.SIFRA)SIFRAK," +
										" P.RACUN,SUM(PS.IZNMALD)IZNMALD "+(Opcije.verzija.equalsIgnoreCase("B") ? " ,P.PDV_DOD " :"")+
										" , COALESCE((SELECT O.ID FROM org AS O WHERE O.SIFRAP = ? AND O.SIFRA = P.OPIS), 0) AS ORGID_PRENOSNICA, K.APR, P.AVANS"+
										(vrprom.equalsIgnoreCase("IZ") ? ", KV.TIP AS TIP_VOZILA " : "")+
										" FROM promets AS PS"+										
										" LEFT OUTER JOIN promet AS P ON PS.PROMETID=P.ID"+
										" LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"+
										(vrprom.equalsIgnoreCase("IZ") ? 
										" LEFT OUTER JOIN komt_vozila AS KV ON P.KOMTID = KV.KOMTID AND P.VOZILO = KV.SIFRA " : "")+
										" LEFT OUTER JOIN porez AS POR ON PS.POREZID=POR.ID"+
										((kasaKupac && kasaKupacKredit == 2) ? " LEFT OUTER JOIN kupacpromet AS KP ON KP.PROMETID=P.ID " : "")+
										" WHERE P.SKLAID=? "+(Opcije.viseGodina ? " AND P.GODINA=? " : "")+
										" AND P.VRPROM=?  "+(vrprom.equalsIgnoreCase("IZ") && pumpa != 0 ? "AND KV.TIP = 'PR' AND ZBIRNI = 0" : "")+
										(knjizenje_samo_neproknjizenih ? " AND P.KNJIZENO<>'D' " : "")+
										(prsid != 0 ? " AND P.PRSID=?" : "")+
										(dok_do !=0 ? " AND P.DOK>=? AND P.DOK<=?" : "")+
										" AND P.DPO>=? AND P.DPO<=?"+sql_prs+" group by 3,2 ORDER BY 3,2";
						// c_total lists the documents to post for this warehouse.
						CursorTableModel c_total = DataCollector.vratiKursorZa(sql_racuni, params);
						for (int i = 0; i < c_total.getRowCount(); i++) {
							
							// param becomes the veza1 TIP for this document: 3 for an INO partner,
							// else 1 for PDV 'D' and 2 for 'N', and 9 when ORGID_PRENOSNICA and
							// APR are both non-zero or when an IZ document has vehicle type PR. &&
							// binds before ||, so those are two separate cases. Any other PDV
							// value leaves it at 1.
							int param = 1;
		
							params = new ArrayList<Object>();
							params.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
							params.add(c_total.getStringAtCol(i, "VRPROM"));
							// Only the PRSID parameter depends on prsid; the TIP choice that
							// follows runs for every document.
							if (prsid !=0) 
								params.add(new Integer(c_total.getIntAtCol(i, "PRSID")));								
								if (c_total.getStringAtCol(i, "ENTITET").equalsIgnoreCase("INO")) {
									param = 3;
								} else {
									if (c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("D"))
										param = 1;// domace firme sa redovnim PDV
									if (c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("N"))
										param = 2;// domace firme sa nulta PDV
									if (c_total.getIntAtCol(i, "ORGID_PRENOSNICA")!=0 && c_total.getIntAtCol(i, "APR")!=0
											|| vrprom.equalsIgnoreCase("IZ") && c_total.getStringAtCol(i, "TIP_VOZILA").equalsIgnoreCase("PR"))
										param = 9;//pravno lice po 9
								}					
								
								// For KA the sign of the summed IZNMALD overrides the partner
								// rule: positive gives 1, negative gives 2 and zero keeps the
								// earlier value. Example: an INO partner (3) on a KA document
								// totalling -40 ends with TIP 2.
								if (c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA") 
								&& c_total.getDoubleAtCol(i, "IZNMALD") > 0){
									param = 1;// domace firme sa redovnim PDV
								}
								if (c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA") 
								&& c_total.getDoubleAtCol(i, "IZNMALD") < 0){
									param = 2;// domace firme sa nulta PDV
								}
							params.add(new Integer(param));
							// Loads the posting rules for this document's warehouse, type and TIP,
							// each with its account from kont. With a transfer warehouse, rules
							// for that PRSID and generic rules with PRSID 0 both apply.
							sql_veza1=	"SELECT V1.*,K.KONTO FROM veza1 AS V1 LEFT OUTER JOIN kont AS K ON V1.KONTOID=K.ID WHERE V1.SKLAID=? AND V1.VRPROM=?"+
										(prsid != 0 ? " AND (V1.PRSID=? OR V1.PRSID=0)" : "")+
										" AND V1.TIP=?";										
						c_veza1 = DataCollector.vratiKursorZa(sql_veza1, params);
						for (int j = 0; j < c_veza1.getRowCount(); j++) {
							String left = ""; // da ne bude greska u javi kod poziva parametra left u sql_dw1
							String where =""; // da ne bude greska u javi kod poziva parametra where u sql_dw1
							// Item-to-group joins used by the group filters in the sum query.
							left = " LEFT OUTER JOIN nomen AS N ON PS.NOMENID=N.ID"+
							" LEFT OUTER JOIN grupa AS G ON N.GRUPAID=G.ID";
							
							// A rule with both expressions empty makes no posting and does not
							// advance rbrw.
							if (c_veza1.getStringAtCol(j, "DUGUJE").length() != 0 || c_veza1.getStringAtCol(j, "POTRAZ").length() != 0) {
								rbrw++;
								
								// Parameter order for sql_dw1 is SKLAID, GODINA, VRPROM, DOK,
								// PRSID, the group filter values, POREZID and then ENTITET,
								// matching the order in which where, wherePorez and whereEntitet
								// are appended.
								params = new ArrayList<Object>();
								params.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
							
								if (Opcije.viseGodina) params.add(new Integer(godina));
								params.add(c_total.getStringAtCol(i, "VRPROM"));
								params.add(new Integer(c_total.getIntAtCol(i, "DOK")));
								if (prsid !=0) params.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
								// A rule with a GRUPAID sums only items of that group. A rule
								// without one and with SVEGRUPE false sums items whose group is
								// named by no rule of the same warehouse, type and TIP, so an item
								// counted by a group rule is not counted again. With SVEGRUPE true
								// every item counts.
								if (c_veza1.getIntAtCol(j, "GRUPAID") != 0) params.add(new Integer(c_veza1.getIntAtCol(j, "GRUPAID")));
								//provera sve grupe sem... ne postoji
								if (c_veza1.getIntAtCol(j, "GRUPAID") != 0 ) {
									where = " AND G.ID=?";
								} else if (!c_veza1.getBoolEunAtCol(j, "SVEGRUPE")) {
									where = " AND G.ID NOT IN"+
									        "(SELECT GRUPAID FROM veza1 AS V2 WHERE V2.SKLAID=? AND V2.VRPROM=?"+
									        (prsid != 0 ? " AND (V2.PRSID=? OR V2.PRSID=0)" : "")+
											" AND V2.TIP=?" +
											"  AND GRUPAID<>0)";
									// The NOT IN subquery needs its own SKLAID, VRPROM, PRSID and
									// TIP; the TIP is worked out with the same rules as above, so
									// it equals the value used to load c_veza1.
									params.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
									params.add(c_total.getStringAtCol(i, "VRPROM"));
									if (prsid !=0) params.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
									if (c_total.getStringAtCol(i, "ENTITET").equalsIgnoreCase("INO")) {
										param = 3;
									} else {
										if (c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("D"))
											param = 1;// domace firme sa redovnim PDV
										if (c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("N"))
											param = 2;// domace firme sa nulta PDV
										if (c_total.getIntAtCol(i, "ORGID_PRENOSNICA")!=0 && c_total.getIntAtCol(i, "APR")!=0
												|| vrprom.equalsIgnoreCase("IZ") && c_total.getStringAtCol(i, "TIP_VOZILA").equalsIgnoreCase("PR"))
											param = 9;//pravno lice po 9
									}
									if (c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA") && c_total.getDoubleAtCol(i, "IZNMALD") > 0)
										param = 1;// domace firme sa redovnim PDV
									if (c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA") && c_total.getDoubleAtCol(i, "IZNMALD") < 0)
										param = 2;// domace firme sa nulta PDV
									params.add(new Integer(param));
								}
								 String wherePorez = "";
								 // A POREZID on the rule limits the sum to items carrying that
								 // tax.
								 if (c_veza1.getIntAtCol(j, "POREZID") != 0) {
									 params.add(new Integer(c_veza1.getIntAtCol(j, "POREZID")));
									 wherePorez = " AND PS.POREZID=? ";
								 }
								
								 String whereEntitet = "";
								 // The entity filter applies only for verzija B; komt is joined
								 // into left here because the plain sum query has no komt join of
								 // its own.
								 if (Opcije.verzija.equalsIgnoreCase("B") && c_veza1.getStringAtCol(j, "ENTITET").trim().length() > 0) {
									 params.add(c_veza1.getStringAtCol(j, "ENTITET"));
									 whereEntitet = " AND K.ENTITET=? ";
									 left = left+" LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID";
								 }
								 
								 String fondSolidarnostiSlip = "";
								 // With FOND_SOLIDARNOSTI on, rule FOND 'D' keeps documents with a
								 // slip number and 'N' those without; any other value adds no
								 // condition.
								 if (fondSolidarnostiOpcija) {
									if (c_veza1.getStringAtCol(j, "FOND").equalsIgnoreCase("D")) fondSolidarnostiSlip =" AND P.SLIPBROJ <>''";
									if (c_veza1.getStringAtCol(j, "FOND").equalsIgnoreCase("N")) fondSolidarnostiSlip =" AND P.SLIPBROJ =''";
								 }
								 
								// The rule's expression is placed inside SUM as SQL text. Adding
								// 0.00000001 before rounding to two places lifts a sum stored just
								// under a half cent: 12.3449999999 becomes 12.3450000099 and
								// rounds to 12.35 rather than 12.34.
								dw = c_veza1.getStringAtCol(j, "DUGUJE").length() != 0 ? "ROUND(SUM("+c_veza1.getStringAtCol(j, "DUGUJE")+") + 0.00000001,2)" :"(0.00)";
								pw = c_veza1.getStringAtCol(j, "POTRAZ").length() != 0 ? "ROUND(SUM("+c_veza1.getStringAtCol(j, "POTRAZ")+") + 0.00000001,2)" :"(0.00)";
								
								// Sums the rule over the document's item lines; GROUP BY SKLAID
								// gives one row, or none when no item passes the filters.
								String sql_dw1 = "SELECT "+dw+"DUGUJE,"+pw+"POTRAZ FROM"+
												" promets AS PS"+
								                " LEFT OUTER JOIN promet AS P ON PS.PROMETID=P.ID "+								              
								                left+
								                " WHERE SKLAID=? "+(Opcije.viseGodina ? " AND P.GODINA=? " : "")+
								                " AND VRPROM=? AND DOK=? "+(prsid !=0 ? " AND PRSID=? " :"")+where+wherePorez+whereEntitet+fondSolidarnostiSlip+
								                " GROUP BY SKLAID";						
							
								
								// Every IZPDV in the query text, including any inside the rule's
								// expressions, becomes (IZPDV+ 0.00000001), so each item line gets
								// the same small addition before summing.
								c_dp = DataCollector.vratiKursorZa(sql_dw1.replaceAll("IZPDV","(IZPDV+  0.00000001)"),params);
								boolean result2 = !c_dp.isEmpty();								
								// A posting is made only when the sum row exists and at least one
								// side is non-zero.
								if (result2 && (c_dp.getDoubleAtCol("DUGUJE") != 0 || c_dp.getDoubleAtCol("POTRAZ") != 0)){
									
									// Set when installments were found; it suppresses the ordinary
									// single posting below.
									boolean imaKredit = false;		

									// Only with KASA_KUPAC at value 2 and a veza1 row marked KOMT
									// "D" is the entry split into one row per installment in
									// kasakredit. The installment amount goes to DUGUJE and its
									// date to VALUTA; the rule's POTRAZ goes on the first row only.
									if (c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") && kasaKupac && kasaKupacKredit == 2) {
			
										params = new ArrayList<Object>();										
										params.add(new Integer(c_total.getIntAtCol(i,"ID")));
										
										String sqlKredit = "SELECT RATA AS DUGUJE, DATUM AS VALUTA "+
														   "FROM kasakredit WHERE PROMETID=?  ";
							
										// Installments of this document in the order the query
										// returns them; each becomes its own posting row.
										CursorTableModel c_kredit = DataCollector.vratiKursorZa(sqlKredit,params);							
										
										if (!c_kredit.isEmpty()){
											
											imaKredit = true;
											
											for (int n = 0; n < c_kredit.getRowCount(); n++){
							
												// NALOG is 10000 times the rule's VRSTA plus the
												// 1-based month of DPO (getMonth counts from 0), so
												// VRSTA 3 in month 3 gives 30003. With fin_vk and
												// not TRIGEMA it is the document number instead.
												// With KNJIZENJE_NALOG_IZ_DATUMA it becomes month
												// times 100 plus day, so month 3 and day 15 give
												// 315.
												String generickiNalog = (""+
														((10000*c_veza1.getIntAtCol(j,"VRSTA"))+c_total.getDateAtCol(i, "DPO").getMonth() +1));
												
												nalog_p = Opcije.fin_vk && !opcija_trigma ? c_total.getIntAtCol(i, "DOK")+"" : generickiNalog;
												
												if (knjizenje_nalog_kao_datum) nalog_p = ((c_total.getDateAtCol(i, "DPO").getMonth() +1)*100+c_total.getDateAtCol(i, "DPO").getDate()+"");
												
												// Values follow the kolone order; TROSAK is an empty
												// string for a posting row, and all installments
												// share the current rbrw until the renumbering pass.
												Vector<Object> red = new Vector<Object>();
												red.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
												red.add("");
												red.add(c_total.getStringAtCol(i, "VRPROM"));
												red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
												red.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
												red.add(nalog_p);
												red.add(rbrw);
												red.add(new Integer(c_veza1.getIntAtCol(j, "VRSTA")));
												red.add(c_total.getDateAtCol(i, "DPO"));
												// The partner code is filled only for rules marked
												// KOMT 'D'.
												red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? new Integer(c_total.getIntAtCol(i, "SIFRAK")) : 0);
												
												if (Opcija.ukljuceno(Opcija.ICM)) {
													red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getStringAtCol(i, "KOMPENZACIJA") : "");
												}
												
												red.add(c_veza1.getIntAtCol(j, "ORGID"));
												red.add(c_veza1.getIntAtCol(j, "RJID"));
												red.add(c_veza1.getIntAtCol(j, "MJESTOTROSKAID"));
												
												// With TRIGEMA the description is OPIS, a space and
												// the document number, followed by "/1/" and the
												// warehouse code for IZ. A '-' and formatDate(DPO)
												// from the ninth character on come last, which for a
												// dd.MM.yyyy text is the two-digit year.
												if (opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ")){
													red.add(c_veza1.getStringAtCol(j, "OPIS")+" "+c_total.getIntAtCol(i, "DOK")+"/1/"+sifras+"-"+(Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8)));
												}
												else if (opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")){
													red.add(c_veza1.getStringAtCol(j, "OPIS")+" "+c_total.getIntAtCol(i, "DOK")+"-"+(Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8)));
												}
												else{
													// Otherwise it is OPIS, for PU "-warehouse-transfer
													// code", then "-DOK-RACUN"; OPIS "Racun", DOK 17 and
													// RACUN "R5" give "Racun-17-R5".
													red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU") ? ("-"+sifras+"-"+prs+"") : "")+"-"+c_total.getIntAtCol(i, "DOK") +"-"+c_total.getStringAtCol(i, "RACUN"));
												}
												
												red.add(c_veza1.getStringAtCol(j, "KONTO"));
												red.add(new Double(c_kredit.getDoubleAtCol(n, "DUGUJE")));
												red.add(new Double(n == 0 ? c_dp.getDoubleAtCol("POTRAZ") : 0));
												red.add(c_kredit.getDateAtCol(n, "VALUTA"));
												
												// Added without a test because this branch runs only
												// when the KUPACID column exists.
												red.add(new Integer(c_total.getIntAtCol(i, "KUPACID")));
												
												// The RACUN column is the warehouse code and the
												// invoice number, or the document number for IZ, GR
												// and KO; with TRIGEMA it is the number with the
												// year suffix described above.
												if (opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ")){
													red.add((c_total.getIntAtCol(i, "DOK")+"/1/"+sifras+"-"+(Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8))));
												}
												else if (opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")){
													red.add((c_total.getIntAtCol(i, "DOK")+"-"+(Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8))));
												}
												else{
													red.add((sifras+"-"+(!vrprom.equalsIgnoreCase("IZ") && !vrprom.equalsIgnoreCase("GR") && !vrprom.equalsIgnoreCase("KO") ? c_total.getStringAtCol(i, "RACUN") : c_total.getIntAtCol(i, "DOK"))));
												}
												
												// DATN is always 0 in these rows.
												red.add(0);
												
												red.add(new Integer(c_veza1.getIntAtCol(j, "KONTOID")));
							
												// The partner ID is filled only for KOMT 'D' rules,
												// matching the partner code above.
												red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? new Integer(c_total.getIntAtCol(i, "KOMTID")) : 0);
												
												red.add(new Integer(c_total.getIntAtCol(i, "ID")));
												
												if (Opcije.verzija.equalsIgnoreCase("B")){
													red.add(c_total.getStringAtCol(i, "PDV_DOD"));
												}
												
												knjizenje.addRow(red);
												// Cost rows are added once per document, after the
												// last installment of the last rule; if that rule
												// makes no posting, none are added.
												if (j == c_veza1.getRowCount()-1 && n == c_kredit.getRowCount()-1){
													int vezaw = 0;
													vezaw = c_veza1.getIntAtCol(j, "VRSTA");
														ArrayList<Object> paramstrosak = new ArrayList<Object>();
														paramstrosak.add(new Integer(c_total.getIntAtCol(i,"ID")));
														// Each zavtros record of the document gives one row
														// on its cost's account: POTRAZ is
														// IZNOS+ULPDV+IZNOS1, DUGUJE is 0, TROSAK keeps
														// IZNOS1 and the partner comes from the zavtros
														// record.
														String sqltrosak = "SELECT (ZAVTROS.IZNOS+ZAVTROS.ULPDV+ZAVTROS.IZNOS1)IZNOS,ZAVTROS.KOMTID,KOMT.SIFRA KOMT,TROSAK.KONTID,KONT.KONTO,ZAVTROS.RACUN,ZAVTROS.IZNOS1 "+
																			   " FROM zavtros as ZAVTROS "+
																			   " LEFT OUTER JOIN komt as KOMT ON ZAVTROS.KOMTID=KOMT.ID "+
																			   " LEFT OUTER JOIN trosak as TROSAK ON ZAVTROS.TROSAKID=TROSAK.ID "+
																			   " LEFT OUTER JOIN kont as KONT ON TROSAK.KONTID=KONT.ID "+
																			   " WHERE ZAVTROS.PROMETID= ? ";
														
														CursorTableModel c_total1 = DataCollector.vratiKursorZa(sqltrosak, paramstrosak);
														SystemOut.println("-----rbrw----------4"+rbrw);
														for (int k = 0; k < c_total1.getRowCount(); k++) {
															String trosak_kontow=c_total1.getStringAtCol(k, "KONTO"); 
															int trosak_kontidw=c_total1.getIntAtCol(k, "KONTID");
															int trosak_komtw=c_total1.getIntAtCol(k, "KOMT");
															int trosak_komtidw=c_total1.getIntAtCol(k, "KOMTID");
															double trosak_iznosw=c_total1.getDoubleAtCol(k, "IZNOS");
															SystemOut.println("-----rbrw----------5"+rbrw);
															rbrw++;
															red = new Vector<Object>();
															// Warehouse, type and transfer here come from the
															// form's fields rather than the document row, and
															// RACUN from the zavtros record when it has one,
															// else from the document.
															red.add(new Integer(sklaid));
															red.add(new Double(c_total1.getDoubleAtCol(k, "IZNOS1")));
															red.add(vrprom);
															red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
															red.add(new Integer(prsid));
															red.add(nalog_p);
															red.add(rbrw);
															red.add(vezaw);
															red.add(c_total.getDateAtCol(i, "DPO"));
															red.add(trosak_komtw);
															if (Opcija.ukljuceno(Opcija.ICM)) {
																red.add("");
															}
															red.add(new Integer(c_veza1.getIntAtCol(j, "ORGID")));
															red.add(new Integer(c_veza1.getIntAtCol(j, "RJID")));
															red.add(new Integer(c_veza1.getIntAtCol(j, "MJESTOTROSKAID")));															
															red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU") ? ("-"+sifras+"-"+prs+"") : "")+"-"+c_total.getIntAtCol(i, "DOK") +"-"+(c_total1.getStringAtCol(k, "RACUN").length()>0 ? c_total1.getStringAtCol(k, "RACUN"):c_total.getStringAtCol(i, "RACUN")));
															red.add(trosak_kontow);
															red.add(new Integer(0));
															red.add(new Double(trosak_iznosw));
															red.add(c_total.getDateAtCol(i, "VALUTA"));
															red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? new Integer(c_total.getIntAtCol(i, "KUPACID")) : 0);		
															red.add(sifras+"-"+(!vrprom.equalsIgnoreCase("IZ") && !vrprom.equalsIgnoreCase("GR") && !vrprom.equalsIgnoreCase("KO")  ? (c_total1.getStringAtCol(k, "RACUN").length()>0 ? c_total1.getStringAtCol(k, "RACUN") : c_total.getStringAtCol(i, "RACUN")):c_total.getIntAtCol(i, "DOK")));
															red.add(new Integer(0));
															red.add(new Integer(trosak_kontidw));
															red.add(new Integer(trosak_komtidw));
															red.add(new Integer(c_total.getIntAtCol(i, "ID")));
															
															if (Opcije.verzija.equalsIgnoreCase("B")){
																red.add(c_total.getStringAtCol(i, "PDV_DOD"));
															}
															
															knjizenje.addRow(red);									
														}																												
												}
											}//for n < c_kredit.getRowCount()								
										}									
									} //Kupac								
																	
									// Without installments the rule becomes one row with the
									// summed DUGUJE and POTRAZ and the document's VALUTA.
									if (!imaKredit) {
										String generickiNalog = (""+
												((10000*c_veza1.getIntAtCol(j,"VRSTA"))+c_total.getDateAtCol(i, "DPO").getMonth() +1));
										
										nalog_p = Opcije.fin_vk && !opcija_trigma ? c_total.getIntAtCol(i, "DOK")+"" : generickiNalog;
										
										if (knjizenje_nalog_kao_datum) nalog_p = ((c_total.getDateAtCol(i, "DPO").getMonth() +1)*100+c_total.getDateAtCol(i, "DPO").getDate()+"");
										
										Vector<Object> red = new Vector<Object>();
										red.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
										red.add("");
										red.add(c_total.getStringAtCol(i, "VRPROM"));
										red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
										red.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
										red.add(nalog_p);
										red.add(rbrw);
										red.add(new Integer(c_veza1.getIntAtCol(j, "VRSTA")));
										red.add(c_total.getDateAtCol(i, "DPO"));
										
										// IZ na kontu 2811: partner iz skladista
										if (c_total.getStringAtCol(i, "VRPROM").trim().equalsIgnoreCase("IZ") 
										&& c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D")
										&& c_veza1.getStringAtCol(j, "KONTO").trim().equals("2811")){
											// These partner lookups build their SQL from the
											// rule's SKLAID and read the warehouse's KOMITENTID;
											// this column takes the komt SIFRA, while the KOMTID
											// column below takes the ID itself.
											red.add(DataCollector.vratiKursorZa("SELECT (SELECT SIFRA FROM komt WHERE ID = KOMITENTID) AS KOMT FROM skla AS S WHERE ID = "+c_veza1.getIntAtCol(j, "SKLAID"),null).getIntAtCol("KOMT"));
										}
										// UL na kontu 1350: partner iz skladista
										else if (c_total.getStringAtCol(i, "VRPROM").trim().equalsIgnoreCase("UL")
												&& c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D")
												&& c_veza1.getStringAtCol(j, "KONTO").trim().equals("1350")){
													red.add(DataCollector.vratiKursorZa("SELECT (SELECT SIFRA FROM komt WHERE ID = KOMITENTID) AS KOMT FROM skla AS S WHERE ID = "+c_veza1.getIntAtCol(j, "SKLAID"),null).getIntAtCol("KOMT"));
										}
										// IZ sa avansom na kontu 2010: komitent 706
										else{
											// Otherwise KOMT 'D' rules take the document partner's
											// SIFRA, and a rule on account 2010 for an IZ document
											// with a non-zero AVANS takes the fixed code 706;
											// everything else gets 0.
											red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? new Integer(c_total.getIntAtCol(i, "SIFRAK")) : 
												(c_total.getStringAtCol(i, "VRPROM").trim().equalsIgnoreCase("IZ")
												&& c_total.getDoubleAtCol(i, "AVANS") != 0
												&& c_veza1.getStringAtCol(j, "KONTO").trim().equals("2010") ? 706 : 0));
										}
										
										if (Opcija.ukljuceno(Opcija.ICM)) {
											red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? c_total.getStringAtCol(i, "KOMPENZACIJA") : "");
										}
										
										red.add(c_veza1.getIntAtCol(j, "ORGID"));
										red.add(c_veza1.getIntAtCol(j, "RJID"));
										red.add(c_veza1.getIntAtCol(j, "MJESTOTROSKAID"));										
										
										if (opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ")){
											red.add(c_veza1.getStringAtCol(j, "OPIS")+" "+c_total.getIntAtCol(i, "DOK")+"/1/"+sifras+"-"+(Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8)));
										}
										else if (opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")){
											red.add(c_veza1.getStringAtCol(j, "OPIS")+" "+c_total.getIntAtCol(i, "DOK")+"-"+(Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8)));
										}
										else{
											red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU") ? ("-"+sifras+"-"+prs+"") : "")+"-"+c_total.getIntAtCol(i, "DOK") +"-"+c_total.getStringAtCol(i, "RACUN"));
										}
										
										red.add(c_veza1.getStringAtCol(j, "KONTO"));
										red.add(new Double(c_dp.getDoubleAtCol("DUGUJE")));
										red.add(new Double(c_dp.getDoubleAtCol("POTRAZ")));
										red.add(c_total.getDateAtCol(i, "VALUTA"));
										
										// KUPACID is added only when its column exists, under the
										// same test as in kolone.
										if (kasaKupac && kasaKupacKredit == 2) {
											red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? new Integer(c_total.getIntAtCol(i, "KUPACID")) : 0);
										}
										
										if (opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ")){
											red.add((c_total.getIntAtCol(i, "DOK")+"/1/"+sifras+"-"+(Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8))));
										}
										else if (opcija_trigma && c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")){
											red.add((c_total.getIntAtCol(i, "DOK")+"-"+(Util.formatDate(c_total.getDateAtCol(i, "DPO")).substring(8))));
										}
										else if (c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("AV") || c_total.getStringAtCol(i, "VRPROM").equalsIgnoreCase("SA")){
											red.add((sifras+"-"+c_total.getStringAtCol(i, "VRPROM").toUpperCase()+"-"+c_total.getIntAtCol(i, "DOK")));
										}
										else{
											red.add((sifras+"-"+(!vrprom.equalsIgnoreCase("IZ") && !vrprom.equalsIgnoreCase("GR") && !vrprom.equalsIgnoreCase("KO") ? c_total.getStringAtCol(i, "RACUN") : c_total.getIntAtCol(i, "DOK"))));
										}
										
										red.add(0);
										
										red.add(new Integer(c_veza1.getIntAtCol(j, "KONTOID")));
										
										// IZ na kontu 2811: partner iz skladista
										if (c_total.getStringAtCol(i, "VRPROM").trim().equalsIgnoreCase("IZ") 
										&& c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") 
										&& c_veza1.getStringAtCol(j, "KONTO").trim().equals("2811")){
											// Same cases as the partner code above, but storing
											// the warehouse's KOMITENTID directly as the partner
											// ID.
											red.add(DataCollector.vratiKursorZa("SELECT KOMITENTID AS KOMT FROM skla AS S WHERE ID = "+c_veza1.getIntAtCol(j, "SKLAID"),null).getIntAtCol("KOMT"));
										}
										// UL na kontu 1350: partner iz skladista
										else if (c_total.getStringAtCol(i, "VRPROM").trim().equalsIgnoreCase("UL")
										&& c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D")
										&& c_veza1.getStringAtCol(j, "KONTO").trim().equals("1350")){
										red.add(DataCollector.vratiKursorZa("SELECT KOMITENTID AS KOMT FROM skla AS S WHERE ID = "+c_veza1.getIntAtCol(j, "SKLAID"),null).getIntAtCol("KOMT"));
										}
										else{
											red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? new Integer(c_total.getIntAtCol(i, "KOMTID")) : 
												(c_total.getStringAtCol(i, "VRPROM").trim().equalsIgnoreCase("IZ")
												&& c_total.getDoubleAtCol(i, "AVANS") != 0
												&& c_veza1.getStringAtCol(j, "KONTO").trim().equals("2010") ? 706 : 0));
										}
							            // PROMETID links every row back to the promet document.
							            red.add(new Integer(c_total.getIntAtCol(i, "ID")));
										
										if (Opcije.verzija.equalsIgnoreCase("B")){
											red.add(c_total.getStringAtCol(i, "PDV_DOD"));
										}
										
											knjizenje.addRow(red);
											SystemOut.println("-----j----------"+j);
											// Cost rows follow only when the last veza1 rule
											// itself made this posting, so a last rule with empty
											// or zero sums leaves the document without cost rows.
											if (j == c_veza1.getRowCount()-1){
												int vezaw = 0;
												vezaw = c_veza1.getIntAtCol(j, "VRSTA");
													ArrayList<Object> paramstrosak = new ArrayList<Object>();
													paramstrosak.add(new Integer(c_total.getIntAtCol(i,"ID")));
													String sqltrosak = "SELECT (ZAVTROS.IZNOS+ZAVTROS.ULPDV+ZAVTROS.IZNOS1)IZNOS,ZAVTROS.KOMTID,KOMT.SIFRA KOMT,TROSAK.KONTID,KONT.KONTO,ZAVTROS.RACUN, ZAVTROS.IZNOS1 "+
																		   " FROM zavtros as ZAVTROS "+
																		   " LEFT OUTER JOIN komt as KOMT ON ZAVTROS.KOMTID=KOMT.ID "+
																		   " LEFT OUTER JOIN trosak as TROSAK ON ZAVTROS.TROSAKID=TROSAK.ID "+
																		   " LEFT OUTER JOIN kont as KONT ON TROSAK.KONTID=KONT.ID "+
																		   " WHERE ZAVTROS.PROMETID= ? ";
													
													CursorTableModel c_total1 = DataCollector.vratiKursorZa(sqltrosak, paramstrosak);
													SystemOut.println("-----rbrw----------4"+rbrw);
													for (int k = 0; k < c_total1.getRowCount(); k++) {
														String trosak_kontow=c_total1.getStringAtCol(k, "KONTO"); 
														int trosak_kontidw=c_total1.getIntAtCol(k, "KONTID");
														int trosak_komtw=c_total1.getIntAtCol(k, "KOMT");
														int trosak_komtidw=c_total1.getIntAtCol(k, "KOMTID");
														double trosak_iznosw=c_total1.getDoubleAtCol(k, "IZNOS");
														SystemOut.println("-----rbrw----------5"+rbrw);
														rbrw++;
														red = new Vector<Object>();
														// Same cost row layout as in the installment branch,
														// except that KUPACID is added only when its column
														// exists.
														red.add(new Integer(sklaid));
														red.add(new Double(c_total1.getDoubleAtCol(k, "IZNOS1")));
														red.add(vrprom);
														red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
														red.add(new Integer(prsid));
														red.add(nalog_p);
														red.add(rbrw);
														red.add(vezaw);
														red.add(c_total.getDateAtCol(i, "DPO"));
														red.add(trosak_komtw);
														if (Opcija.ukljuceno(Opcija.ICM)) {
															red.add("");
														}
														red.add(new Integer(c_veza1.getIntAtCol(j, "ORGID")));
														red.add(new Integer(c_veza1.getIntAtCol(j, "RJID")));
														red.add(new Integer(c_veza1.getIntAtCol(j, "MJESTOTROSKAID")));																											
														red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU") ? ("-"+sifras+"-"+prs+"") : "")+"-"+c_total.getIntAtCol(i, "DOK") +"-"+(c_total1.getStringAtCol(k, "RACUN").length()>0 ? c_total1.getStringAtCol(k, "RACUN"):c_total.getStringAtCol(i, "RACUN")));															
														red.add(trosak_kontow);
														red.add(new Integer(0));
														red.add(new Double(trosak_iznosw));
														red.add(c_total.getDateAtCol(i, "VALUTA"));
														
														if (kasaKupac && kasaKupacKredit == 2) {
															red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? new Integer(c_total.getIntAtCol(i, "KUPACID")) : 0);
														}
														
														red.add(sifras+"-"+(!vrprom.equalsIgnoreCase("IZ") && !vrprom.equalsIgnoreCase("GR") && !vrprom.equalsIgnoreCase("KO")  ? (c_total1.getStringAtCol(k, "RACUN").length()>0 ? c_total1.getStringAtCol(k, "RACUN"):c_total.getStringAtCol(i, "RACUN")):c_total.getIntAtCol(i, "DOK")));															
														red.add(new Integer(0));
														red.add(new Integer(trosak_kontidw));
														red.add(new Integer(trosak_komtidw));
													    red.add(new Integer(c_total.getIntAtCol(i, "ID")));										    
														if (Opcije.verzija.equalsIgnoreCase("B")){
															red.add(c_total.getStringAtCol(i, "PDV_DOD"));
														}
														
														knjizenje.addRow(red);									
													}																												
							
											}
									}
								}							
								}
							}
						}
					// Renumbers every row gathered so far; it runs after each warehouse, so the
					// last pass sets the final RBR. A row whose NALOG differs from the previous
					// row's starts a run at 1, or after the highest RED in nal for the company,
					// VRSTA (with fin_vk), GODINA and that NALOG. Stored RED up to 7 gives 8, 9,
					// 10 for three consecutive rows.
					rbrw = 0;
					int nalogw = 0;
					
					for (int i = 0; i < knjizenje.getRowCount(); i++) {					
						rbrw=rbrw+1;	
							if (knjizenje.getIntAtCol(i, "NALOG") != nalogw) {
								rbrw = 1;
								dodajUslov("SIFRA", Procedure.sifra_preduzeca);
								if (Opcije.fin_vk) dodajUslov("VRSTA", knjizenje.getIntAtCol(i, "VRSTA"));															
								if (Opcije.viseGodina) dodajUslov("GODINA", godina);
								dodajUslov("NALOG", knjizenje.getIntAtCol(i, "NALOG"));
							
								// The query uses the conditions added just above; a NALOG met
								// again after a different one starts over from the stored maximum.
								CursorTableModel ctm = findCol("nal", "max(RED)RED");							
								int rbr_max = !ctm.isEmpty() ? ctm.getIntAtCol("RED") : 0;							
								if (rbr_max > 0){
									rbrw = rbr_max + 1;
								}
							}
							 knjizenje.setValueAt(rbrw, i, "RBR");
						  nalogw = knjizenje.getIntAtCol(i, "NALOG");	
					}
			             } else {SwingUtil.prikaziNeispravanUnos(this,"Unesite ispravnu šifru skladišta.");
			            	 SwingUtil.setFocusTo(txtSifras, true);
			            	 return;
			             }
			     }else {SwingUtil.prikaziNeispravanUnos(this,"Unesite ispravnu šifru skladišta.");
			     		SwingUtil.setFocusTo(txtSifras, true);
			     		return;
			     }
				} // for (int s = 0;s < rs_skla.getRowCount() ; s++) 
			
				
					// With rows, the preview opens with the last processed warehouse's sklaid and
					// the form's year, type and prsid; otherwise a message says there is nothing
					// to post.
					if (!knjizenje.isEmpty()) {
						PrikazZaKnjizenjeNovi form = new PrikazZaKnjizenjeNovi(application, knjizenje,sklaid, godina, vrprom,0, prsid,	Util.strToDate("01.01.0001"),0,txtSifras);
						application.showFrame(form);
						return;
					} else {
						SwingUtil.prikaziNeispravanUnos(this,"Nema dokumenata za knjiženje!");
						SwingUtil.setFocusTo(txtSifras);
					}
		
	}
			
	if (aName.equalsIgnoreCase("Prikaz knjiženja zbirni>>")) {
		
		
		// Collective branch: sklaid stays 0 unless a warehouse code is entered, and 0 removes
		// every SKLAID condition, so collective documents of all warehouses are read.
		sklaid = 0;
		
		if ( sifras != 0) {
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", sifras);
			CursorTableModel rs = readTab("skla");
			boolean result = !rs.isEmpty();
			sklaid = result ? rs.getIntAtCol("ID") : 0;
			if ( !result || ((Procedure.ovlascenje != 4 && rs.getStringAtCol("OZNAKA").equalsIgnoreCase("C")))) {
				SwingUtil.prikaziNeispravanUnos(this,"Unesite ispravnu šifru skladišta.");
				SwingUtil.setFocusTo(txtSifras, true);
				return;
			}
		}
		
		// The name label must also be filled for an entered code, as in the first branch.
		if ( sifras != 0 && txtSifrasNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,"Unesite ispravnu šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras, true);
			return;
		}		
		
		// Parameters follow sql_racuni's placeholders: SKLAID, GODINA, VRPROM, PRSID, the ZBIRNI
		// range and the DPOZBIRNI dates, each under the same test as its SQL. This query has no
		// company parameter because it has no org subquery.
		if (sklaid != 0) 
			params.add(new Integer(sklaid));
		if (Opcije.viseGodina) params.add(new Integer(godina));
			params.add(vrprom);
		if (prsid != 0)
			params.add(new Integer(prsid));
		if (dok_do != 0) { // ako sam uneo duzi interval dok_od je broj dok_do 1 ili 5
			params.add(new Integer(dok_od));
			params.add(new Integer(dok_do));
		}
		params.add(datumOd);
		params.add(datumDo);
		
		String sql_prs = "";

		// One row per collective document: ID is 10*10000000+800000+ZBIRNI, so ZBIRNI 45 gives
		// 108000045. DOK is ZBIRNI, DPO and VALUTA come from DPOZBIRNI and VALUTAZBIR, and GROUP
		// BY 3,2 groups on DPO and DOK. KNJIZENO is not checked here.
		sql_racuni = "SELECT (10*10000000+800000+P.ZBIRNI) ID,P.ZBIRNI DOK,P.DPOZBIRNI DPO,P.VRPROM"+(sklaid != 0 ? ",P.SKLAID" : ", 0 AS SKLAID")+",P.PRSID,P.VALUTAZBIR VALUTA,P.KOMTID,"+
					 " K.PUTNIK,K.PDV,K.ENTITET,"+
					 " (K.SIFRA)SIFRAK,"+
					 " P.RACUN"+(Opcije.verzija.equalsIgnoreCase("B") ? " ,P.PDV_DOD " : "")+
					 " , P.AVANS, KOMV.TIP, K.APR "+
					 " FROM promets AS PS"+										
					 " LEFT OUTER JOIN promet AS P ON PS.PROMETID=P.ID"+
					 " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"+					
					 " LEFT OUTER JOIN porez AS POR ON PS.POREZID=POR.ID"+
					 " LEFT OUTER JOIN komt_vozila AS KOMV ON P.KOMTID = KOMV.KOMTID AND P.VOZILO = KOMV.SIFRA"+
					 " WHERE 1=1 "+(sklaid != 0 ? " AND P.SKLAID=? " : "")+
					 (Opcije.viseGodina ? " AND P.GODINA=? " : "")+
					 " AND P.VRPROM=? AND P.ZBIRNI<>0 "+
					 (prsid != 0 ? " AND P.PRSID=?" : "")+
					 (dok_do != 0 ? " AND P.ZBIRNI>=? AND P.ZBIRNI<=?" : "")+
					 " AND P.DPOZBIRNI>=? AND P.DPOZBIRNI<=?"+sql_prs+
					 " group by 3,2  ORDER BY 3,2";
		CursorTableModel c_total = DataCollector.vratiKursorZa(sql_racuni, params);
		
		for (int i = 0; i < c_total.getRowCount(); i++) {
			// TIP here is 3 for an INO partner, else 1 for PDV 'D', 2 for 'N' and 10 when APR
			// equals 1; there is no 9 and no KA override as in the per-document branch.
			int param = 1; //KORISTI INDEX 
			params = new ArrayList<Object>();
			if (sklaid != 0) params.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
			params.add(c_total.getStringAtCol(i, "VRPROM"));
			if (prsid != 0)
				params.add(new Integer(c_total.getIntAtCol(i, "PRSID")));													
		
				if (c_total.getStringAtCol(i, "ENTITET").equalsIgnoreCase("INO")) {
					param = 3;
				} else {
					if (c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("D"))
						param = 1;// domace firme sa redovnim PDV
					if (c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("N"))
						param = 2;// domace firme sa nulta PDV
					if (c_total.getIntAtCol(i, "APR") == 1)
						param = 10;//pravno lice po 10
				}
			params.add(new Integer(param));
			// The collective number is the last parameter, for the SKLAID IN subquery at the end
			// of sql_veza1.
			params.add(new Integer(c_total.getIntAtCol(i, "DOK")));	
						
			// Rules are limited to warehouses that have documents in this collective. With no
			// warehouse chosen, rules are grouped by VRPROM, PRSID, TIP, ORGID, RJID and RBR, so
			// the same rule defined for several warehouses yields one row.
			sql_veza1 = "SELECT V1.*,K.KONTO FROM veza1 AS V1 LEFT OUTER JOIN kont AS K ON V1.KONTOID=K.ID WHERE "+
						(sklaid != 0 ? " V1.SKLAID=? AND " : "")+
						" V1.VRPROM=?"+
						(prsid != 0 ? " AND (V1.PRSID=? OR V1.PRSID=0)" : "")+
						" AND V1.TIP=? AND SKLAID IN (SELECT SKLAID FROM promet WHERE ZBIRNI = ?) "+(sklaid != 0 ? "" : "GROUP BY VRPROM, PRSID, TIP, ORGID, RJID, RBR");										
			c_veza1 = DataCollector.vratiKursorZa(sql_veza1, params);
			for (int j = 0; j < c_veza1.getRowCount(); j++) {
				String left = ""; // da ne bude greska u javi kod poziva parametra left u sql_dw1
				String where =""; // da ne bude greska u javi kod poziva parametra where u sql_dw1
				left = " LEFT OUTER JOIN nomen AS N ON PS.NOMENID=N.ID"+								
				" LEFT OUTER JOIN grupa AS G ON N.GRUPAID=G.ID";
				
				if (c_veza1.getStringAtCol(j, "DUGUJE").length() != 0 || c_veza1.getStringAtCol(j, "POTRAZ").length() != 0) {
					rbrw++;
					
					params = new ArrayList<Object>();
					
					// Parameter order for sql_dw1 follows its WHERE: SKLAID, GODINA, the rule's
					// ORGID for O.ID, VRPROM, ZBIRNI, PRSID, then the group filter values and
					// ENTITET.
					if (sklaid != 0) params.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
					
					if (Opcije.viseGodina) params.add(new Integer(godina));
				
					// The rule's ORGID limits the sum to documents of warehouses whose SIFRA
					// matches that org's SIFRA through the skla and org joins.
					if (c_veza1.getIntAtCol(j, "ORGID") != 0) params.add(new Integer(c_veza1.getIntAtCol(j, "ORGID")));
					params.add(c_total.getStringAtCol(i, "VRPROM"));
					params.add(new Integer(c_total.getIntAtCol(i, "DOK")));
					if (prsid !=0) params.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
					if (c_veza1.getIntAtCol(j, "GRUPAID") != 0) params.add(new Integer(c_veza1.getIntAtCol(j, "GRUPAID")));
					//provera sve grupe sem... ne postoji
					if (c_veza1.getIntAtCol(j, "GRUPAID") != 0 ) {
						where = " AND G.ID=?";
					} else if (!c_veza1.getBoolEunAtCol(j, "SVEGRUPE")) {
					     where = " AND G.ID NOT IN"+
					        "(SELECT GRUPAID FROM veza1 AS V2 WHERE "+
					        (sklaid != 0 ? " V2.SKLAID=? AND " : "")+
					        " V2.VRPROM=?"+					       
					        (prsid != 0 ? " AND (V2.PRSID=? OR V2.PRSID=0)" : "")+
					        " AND V2.TIP=?" +
					        "  AND GRUPAID<>0)";
					        
					     // The NOT IN subquery takes SKLAID only for a chosen warehouse, then
					     // VRPROM, PRSID and the TIP computed with the same collective rules.
					     if (sklaid != 0) params.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));
					     params.add(c_total.getStringAtCol(i, "VRPROM"));
					     if (prsid !=0) params.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
					     if (c_total.getStringAtCol(i, "ENTITET").equalsIgnoreCase("INO")) {
					    	 param = 3;
					     } else {
					    	 if (c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("D"))
					    		 param = 1;// domace firme sa redovnim PDV
					    	 if (c_total.getStringAtCol(i, "PDV").equalsIgnoreCase("N"))
					    		 param = 2;// domace firme sa nulta PDV
					    	 if (c_total.getIntAtCol(i, "APR") == 1)
					    		 param = 10;//pravno lice po 10
					    	 }
					    	 params.add(new Integer(param));
					     }
										        
						    String whereEntitet = "";
						    // For verzija B, a rule's ENTITET is compared with the vehicle TIP
						    // when the document's TIP is 10, else with the partner's ENTITET; each
						    // adds its own join to left.
						    if (Opcije.verzija.equalsIgnoreCase("B") && c_veza1.getStringAtCol(j, "ENTITET").trim().length() > 0) {
						    if (param == 10) {
						    	params.add(c_veza1.getStringAtCol(j, "ENTITET"));
						    	whereEntitet = " AND KOMV.TIP = ? ";
						    	left = left+" LEFT OUTER JOIN komt_vozila AS KOMV ON P.KOMTID = KOMV.KOMTID AND P.VOZILO = KOMV.SIFRA";
						    } else {
						    	params.add(c_veza1.getStringAtCol(j, "ENTITET"));
						    	whereEntitet = " AND K.ENTITET=? ";
						    	left = left+" LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID";
						    }
						    }
										 
						 // Same sum expressions and half-cent lift as in the per-document branch.
						 dw = c_veza1.getStringAtCol(j, "DUGUJE").length() != 0 ? "ROUND(SUM("+c_veza1.getStringAtCol(j, "DUGUJE")+") + 0.00000001,2)" :"(0.00)";
						 pw = c_veza1.getStringAtCol(j, "POTRAZ").length() != 0 ? "ROUND(SUM("+c_veza1.getStringAtCol(j, "POTRAZ")+") + 0.00000001,2)" :"(0.00)";
										
						 String sql_dw1 = "";
						 // When an expression uses AVANS, the sums run over promet rows alone with
						 // no promets join. This way a per-document AVANS is counted once instead
						 // of once per item line. Item totals are then taken from a correlated
						 // subquery over the same ZBIRNI and subtracted from the rest. A group
						 // condition keeps the documents that have an item meeting it.
						 if (c_veza1.getStringAtCol(j, "DUGUJE").contains("AVANS") || c_veza1.getStringAtCol(j, "POTRAZ").contains("AVANS")) {
						 	String sql_iznmald_d = ""; String sql_iznmald_p = ""; String sql_iznmald_d2 = ""; String sql_iznmald_p2 = "";
							 if (c_veza1.getStringAtCol(j, "DUGUJE").contains("IZNMALD") || c_veza1.getStringAtCol(j, "POTRAZ").contains("IZNMALD")) {
								 String upit = "(SELECT SUM(PS.IZNMALD) FROM promets AS PS LEFT OUTER JOIN promet AS PP ON PP.ID = PS.PROMETID LEFT OUTER JOIN skla AS SS ON PP.SKLAID=SS.ID LEFT OUTER JOIN org AS OO ON SS.SIFRA = OO.SIFRA WHERE PP.ZBIRNI = P.ZBIRNI "+
								 (c_veza1.getIntAtCol(j, "ORGID") != 0 ? " AND OO.ID = O.ID " : "")+
								 ") - ";
								 // Each subquery goes in front of every side whose expression is
								 // non-empty once either side mentions IZNMALD (or IZPDV for the
								 // second one), and it is limited to the outer row's org when the
								 // rule has an ORGID.
								 sql_iznmald_d = c_veza1.getStringAtCol(j, "DUGUJE").length() != 0 ? upit : "";
								 sql_iznmald_p = c_veza1.getStringAtCol(j, "POTRAZ").length() != 0 ? upit : "";
							 }
							 if (c_veza1.getStringAtCol(j, "DUGUJE").contains("IZPDV") || c_veza1.getStringAtCol(j, "POTRAZ").contains("IZPDV")) {
								 String upit2 = "(SELECT ROUND(SUM(IZPDV), 2) FROM promets AS PS LEFT OUTER JOIN promet AS PP ON PP.ID = PS.PROMETID LEFT OUTER JOIN skla AS SS ON PP.SKLAID=SS.ID LEFT OUTER JOIN org AS OO ON SS.SIFRA = OO.SIFRA WHERE PP.ZBIRNI = P.ZBIRNI "+
								 (c_veza1.getIntAtCol(j, "ORGID") != 0 ? " AND OO.ID = O.ID " : "")+
								 ") - ";
								 sql_iznmald_d2 = c_veza1.getStringAtCol(j, "DUGUJE").length() != 0 ? upit2 : "";
								 sql_iznmald_p2 = c_veza1.getStringAtCol(j, "POTRAZ").length() != 0 ? upit2 : "";
							 }
							 // The text "IZNMALD-" and "IZPDV-" is removed from the rule's sums
							 // and the item subquery placed in front. DUGUJE "IZNMALD-AVANS"
							 // becomes "(SELECT SUM(PS.IZNMALD) ...) - ROUND(SUM(AVANS) +
							 // 0.00000001,2)", so items of 1000 and an AVANS of 200 give 800. The
							 // removal matches only that exact text without spaces.
							 sql_dw1 = "SELECT "+sql_iznmald_d+sql_iznmald_d2+dw.replaceAll("IZNMALD-","").replaceAll("IZPDV-","")+"DUGUJE,"+sql_iznmald_p+sql_iznmald_p2+pw.replaceAll("IZNMALD-","").replaceAll("IZPDV-","")+"POTRAZ FROM"+																							
								                " promet AS P"+																											             
								                " LEFT OUTER JOIN skla AS S ON P.SKLAID=S.ID"+
								                " LEFT OUTER JOIN org AS O ON S.SIFRA = O.SIFRA "+
								                " LEFT OUTER JOIN komt AS K ON P.KOMTID=K.ID"+
								                (whereEntitet.contains("KOMV.") ? " LEFT OUTER JOIN komt_vozila AS KOMV ON P.KOMTID = KOMV.KOMTID AND P.VOZILO = KOMV.SIFRA" : "")+
								                " WHERE 1=1 "+(sklaid != 0 ? " AND P.SKLAID=? " : "  ")+(Opcije.viseGodina ? " AND P.GODINA=? " : "")+(c_veza1.getIntAtCol(j, "ORGID") != 0 ? " AND O.ID = ? " : "")+
								                " AND VRPROM=? AND ZBIRNI=? "+(prsid !=0 ? " AND PRSID=? " :"")+
								                (where.length() != 0 ? " AND EXISTS (SELECT 1 FROM promets AS PS LEFT OUTER JOIN nomen AS N ON PS.NOMENID=N.ID LEFT OUTER JOIN grupa AS G ON N.GRUPAID=G.ID WHERE PS.PROMETID=P.ID"+where+")" : "")+
								                whereEntitet+(sklaid != 0 ? " GROUP BY SKLAID" : "");
						 }else {
						 // Otherwise the rule is summed over all item lines of the collective's
						 // documents; without a chosen warehouse there is no GROUP BY, and the
						 // aggregate returns a single row for everything.
						 sql_dw1 = "SELECT "+dw+"DUGUJE,"+pw+"POTRAZ FROM"+																							
						                " promets AS PS"+
						                " LEFT OUTER JOIN promet AS P ON PS.PROMETID=P.ID "+			
						                " LEFT OUTER JOIN skla AS S ON P.SKLAID=S.ID"+
						                " LEFT OUTER JOIN org AS O ON S.SIFRA = O.SIFRA "+
						                left+
						                " WHERE 1=1 "+(sklaid != 0 ? " AND P.SKLAID=? " : "  ")+(Opcije.viseGodina ? " AND P.GODINA=? " : "")+(c_veza1.getIntAtCol(j, "ORGID") != 0 ? " AND O.ID = ? " : "")+
						                " AND VRPROM=? AND ZBIRNI=? "+(prsid !=0 ? " AND PRSID=? " :"")+where+whereEntitet+(sklaid != 0 ? " GROUP BY SKLAID" : "");
						 }
												
						 // The IZPDV replacement also reaches the SUM(IZPDV) inside the item
						 // subquery of the AVANS form.
						 c_dp = DataCollector.vratiKursorZa(sql_dw1.replaceAll("IZPDV","(IZPDV+  0.00000001)"),params);
						 boolean result = !c_dp.isEmpty();								
						 if (result && (c_dp.getDoubleAtCol("DUGUJE") != 0 || c_dp.getDoubleAtCol("POTRAZ") != 0)){										
											// Here DOK is the collective number, so with fin_vk
											// and not TRIGEMA the NALOG becomes ZBIRNI.
											String generickiNalog = (""+
											((10000*c_veza1.getIntAtCol(j,"VRSTA"))+c_total.getDateAtCol(i, "DPO").getMonth() +1));									
											nalog_p = Opcije.fin_vk && !opcija_trigma ? c_total.getIntAtCol(i, "DOK")+"" : generickiNalog;	
											if (knjizenje_nalog_kao_datum) nalog_p = ((c_total.getDateAtCol(i, "DPO").getMonth() +1)*100+c_total.getDateAtCol(i, "DPO").getDate()+"");											
											Vector<Object> red = new Vector<Object>();
											red.add(new Integer(c_total.getIntAtCol(i, "SKLAID")));												
											red.add("");
											red.add(c_total.getStringAtCol(i, "VRPROM"));
											red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
											red.add(new Integer(c_total.getIntAtCol(i, "PRSID")));
											red.add(nalog_p);
											red.add(rbrw);
											red.add(new Integer(c_veza1.getIntAtCol(j, "VRSTA")));
											red.add(c_total.getDateAtCol(i, "DPO"));	
											
											// Rules on account 2811 or 2815 with KOMT 'D' take the
											// partner code from the rule's warehouse, whatever the
											// document type.
											if (c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") && (c_veza1.getStringAtCol(j, "KONTO").trim().equals("2811") || c_veza1.getStringAtCol(j, "KONTO").trim().equals("2815"))){
												red.add(DataCollector.vratiKursorZa("SELECT (SELECT SIFRA FROM komt WHERE ID = KOMITENTID) AS KOMT FROM skla AS S WHERE ID = "+c_veza1.getIntAtCol(j, "SKLAID"),null).getIntAtCol("KOMT"));
											}
											else {
											// Otherwise the same partner choice as the
											// per-document branch: the document partner's SIFRA,
											// 706 for the IZ and AVANS case on 2010, or 0.
											red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? new Integer(c_total.getIntAtCol(i, "SIFRAK")) : (c_total.getStringAtCol(i, "VRPROM").trim().equalsIgnoreCase("IZ")
											&& c_total.getDoubleAtCol(i, "AVANS") != 0
											&& c_veza1.getStringAtCol(j, "KONTO").trim().equals("2010") ? 706 : 0));
											}
																	
											if (Opcija.ukljuceno(Opcija.ICM)) {
												red.add("");
											}
											// ORGID is left 0 on account 2811.
											red.add(c_veza1.getStringAtCol(j, "KONTO").trim().equals("2811") ? 0 : c_veza1.getIntAtCol(j, "ORGID"));
											red.add(c_veza1.getIntAtCol(j, "RJID"));
											red.add(c_veza1.getIntAtCol(j, "MJESTOTROSKAID"));
											
											red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU") ? ("-"+sifras+"-"+prs+"") : "")+"-"+c_total.getIntAtCol(i, "DOK")+"-"+c_total.getStringAtCol(i, "RACUN"));
											
											red.add(c_veza1.getStringAtCol(j, "KONTO"));
											red.add(new Double(c_dp.getDoubleAtCol("DUGUJE")));
											red.add(new Double(c_dp.getDoubleAtCol("POTRAZ")));
											red.add(c_total.getDateAtCol(i, "VALUTA"));
											
											// KUPACID is always 0 in collective rows when the
											// column exists.
											if (kasaKupac && kasaKupacKredit == 2) {
												red.add(0);
											}
											// Here IZ and GR use the number, while KO uses RACUN,
											// unlike the per-document branch.
											red.add(sifras+"-"+(!vrprom.equalsIgnoreCase("IZ") && !vrprom.equalsIgnoreCase("GR") ? c_total.getStringAtCol(i, "RACUN") : c_total.getIntAtCol(i, "DOK")));
											
											red.add(0);
											red.add(new Integer(c_veza1.getIntAtCol(j, "KONTOID")));
											
											// Only account 2811 takes the warehouse's KOMITENTID
											// as partner ID here; 2815 falls to the general rule.
											if (c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") && c_veza1.getStringAtCol(j, "KONTO").trim().equals("2811")){
												red.add(DataCollector.vratiKursorZa("SELECT KOMITENTID AS KOMT FROM skla AS S WHERE ID = "+c_veza1.getIntAtCol(j, "SKLAID"),null).getIntAtCol("KOMT"));
											}
											else {
											red.add(c_veza1.getStringAtCol(j, "KOMT").equalsIgnoreCase("D") ? new Integer(c_total.getIntAtCol(i, "KOMTID")) : (c_total.getStringAtCol(i, "VRPROM").trim().equalsIgnoreCase("IZ")
											&& c_total.getDoubleAtCol(i, "AVANS") != 0
											&& c_veza1.getStringAtCol(j, "KONTO").trim().equals("2010") ? 706 : 0));
											}
											
								            // PROMETID gets the computed collective ID rather than
								            // a promet row ID.
								            red.add(new Integer(c_total.getIntAtCol(i, "ID")));
											
											if (Opcije.verzija.equalsIgnoreCase("B")){
												red.add(c_total.getStringAtCol(i, "PDV_DOD"));
											}
																				
											knjizenje.addRow(red);		
											
											// The zavtros lookup uses the row's ID, which here is
											// the computed collective ID, so only zavtros records
											// with that PROMETID are found; the RACUN shown is
											// always the collective row's.
											if (j == c_veza1.getRowCount()-1){
												int vezaw = 0;
												vezaw = c_veza1.getIntAtCol(j, "VRSTA");											
												ArrayList<Object> paramstrosak = new ArrayList<Object>();
												paramstrosak.add(new Integer(c_total.getIntAtCol(i,"ID")));
												String sqltrosak = "SELECT (ZAVTROS.IZNOS+ZAVTROS.ULPDV+ZAVTROS.IZNOS1)IZNOS,ZAVTROS.KOMTID,KOMT.SIFRA KOMT,TROSAK.KONTID,KONT.KONTO,ZAVTROS.IZNOS1 "+
																	   " FROM zavtros as ZAVTROS "+
																	   " LEFT OUTER JOIN komt as KOMT ON ZAVTROS.KOMTID=KOMT.ID "+
																	   " LEFT OUTER JOIN trosak as TROSAK ON ZAVTROS.TROSAKID=TROSAK.ID "+
																	   " LEFT OUTER JOIN kont as KONT ON TROSAK.KONTID=KONT.ID "+
																	   " WHERE ZAVTROS.PROMETID= ? ";																		
												CursorTableModel c_total1 = DataCollector.vratiKursorZa(sqltrosak, paramstrosak);
												SystemOut.println("-----rbrw----------4"+rbrw);
												for (int k = 0; k < c_total1.getRowCount(); k++) {
													String trosak_kontow=c_total1.getStringAtCol(k, "KONTO"); 
													int trosak_kontidw=c_total1.getIntAtCol(k, "KONTID");
													int trosak_komtw=c_total1.getIntAtCol(k, "KOMT");
													int trosak_komtidw=c_total1.getIntAtCol(k, "KOMTID");
													double trosak_iznosw=c_total1.getDoubleAtCol(k, "IZNOS");
													SystemOut.println("-----rbrw----------5"+rbrw);
													rbrw++;
													red = new Vector<Object>();
													// sklaid is 0 here when no warehouse was chosen.
													red.add(new Integer(sklaid));
													red.add(new Double(c_total1.getDoubleAtCol(k, "IZNOS1")));
													red.add(vrprom);
													red.add(new Integer(c_total.getIntAtCol(i, "DOK")));
													red.add(new Integer(prsid));
													red.add(nalog_p);
													red.add(rbrw);
													red.add(vezaw);
													red.add(c_total.getDateAtCol(i, "DPO"));
													red.add(trosak_komtw);
													if (Opcija.ukljuceno(Opcija.ICM)) {
														red.add("");
													}
													red.add(new Integer(c_veza1.getIntAtCol(j, "ORGID")));
													red.add(new Integer(c_veza1.getIntAtCol(j, "RJID")));
													red.add(new Integer(c_veza1.getIntAtCol(j, "MJESTOTROSKAID")));
													red.add(c_veza1.getStringAtCol(j, "OPIS")+(vrprom.equalsIgnoreCase("PU") ? ("-"+sifras+"-"+prs+"") : "")+"-"+c_total.getIntAtCol(i, "DOK") +"-"+c_total.getStringAtCol(i, "RACUN"));
													red.add(trosak_kontow);
													red.add(new Integer(0));
													red.add(new Double(trosak_iznosw));
													red.add(c_total.getDateAtCol(i, "VALUTA"));
													if (kasaKupac && kasaKupacKredit == 2) {
														red.add(0);
													}
													red.add(sifras+"-"+(!vrprom.equalsIgnoreCase("IZ") && !vrprom.equalsIgnoreCase("GR") ? c_total.getStringAtCol(i, "RACUN") : c_total.getIntAtCol(i, "DOK")));															
													red.add(new Integer(0));
													red.add(new Integer(trosak_kontidw));
													red.add(new Integer(trosak_komtidw));
												    red.add(new Integer(c_total.getIntAtCol(i, "ID")));										    
													if (Opcije.verzija.equalsIgnoreCase("B")){
														red.add(c_total.getStringAtCol(i, "PDV_DOD"));
													}												
													knjizenje.addRow(red);									
												}																						
												}
											}
																				
									}
					}
				}
		
			// Same RBR renumbering as the per-document branch, run once over all collective rows.
			rbrw = 0;
			int nalogw = 0;
			
			for (int i = 0; i < knjizenje.getRowCount(); i++) {					
				rbrw=rbrw+1;	
					if (knjizenje.getIntAtCol(i, "NALOG") != nalogw) {
						rbrw = 1;
						dodajUslov("SIFRA", Procedure.sifra_preduzeca);
						if (Opcije.fin_vk) dodajUslov("VRSTA", knjizenje.getIntAtCol(i, "VRSTA"));															
						if (Opcije.viseGodina) dodajUslov("GODINA", godina);
						dodajUslov("NALOG", knjizenje.getIntAtCol(i, "NALOG"));
					
						CursorTableModel ctm = findCol("nal", "max(RED)RED");							
						int rbr_max = !ctm.isEmpty() ? ctm.getIntAtCol("RED") : 0;							
						if (rbr_max > 0){
							rbrw = rbr_max + 1;
						}
					}
					 knjizenje.setValueAt(rbrw, i, "RBR");
				  nalogw = knjizenje.getIntAtCol(i, "NALOG");	
			}
							
							
				// Opens the preview or reports that there is nothing to post, as in the first
				// branch.
				if (!knjizenje.isEmpty()) {
				PrikazZaKnjizenjeNovi form = new PrikazZaKnjizenjeNovi(application, knjizenje,sklaid, godina, vrprom,0, prsid,	Util.strToDate("01.01.0001"),0,txtSifras);
				application.showFrame(form);
				return;
				} else {
					SwingUtil.prikaziNeispravanUnos(this,"Nema dokumenata za knjiženje!");
					SwingUtil.setFocusTo(txtSifras);
				}
			
		}
	}

 // Copies the filter fields into the state fields; numbers parse with 0 as the default, and the
 // dates are whatever Util.strToDate returns for the trimmed text.
 public void saEkrana() {
	 	sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
	 	vrprom = txtVrprom.getText().trim();
	 	prs = NumberUtil.strToIntDef(txtPrs.getText().trim(), 0);
	 	dok_od = NumberUtil.strToIntDef(txtDok_od.getText().trim(), 0);
	 	dok_do = NumberUtil.strToIntDef(txtDok_do.getText().trim(), 0);	   
	 	datumOd = Util.strToDate(txtDatumOd.getText().trim());
	 	datumDo = Util.strToDate(txtDatumDo.getText().trim());
	    }

	    // Checks the filters in screen order and stops at the given control, so leaving a field
	    // checks only the fields before it, while the button call checks them all. On the first
	    // failure it shows a message, focuses the field and returns false. It also sets prsid from
	    // the transfer warehouse code.
	    public boolean unosIspravanDo(Component aControl) {
	    	saEkrana();
	    	
	    	// The warehouse code is not checked here; printPressed checks it in each branch.
	    	if ( aControl == txtSifras ) {
	    		return true;
	    	}
	    	
	    	//vrprom
	    	if ( aControl == txtVrprom ) {txtPrs.setFocusable(true); return true;};	    	
	    	
	    	// Leaving the type field re-enables txtPrs; the type must then be non-empty and its
	    	// name label filled.
	    	if ( vrprom.length() == 0) {
	    		SwingUtil.prikaziNeispravanUnos(this,"Unesite vrstu "+Nazivi.promjene(false)+".");
	    		SwingUtil.setFocusTo(txtVrprom, true);	    		
	    		return false;
	    	}

	    	if ( txtVrpromNatpis.getText().length() == 0) {
	    		SwingUtil.prikaziNeispravanUnos(this,"Unesite ispravnu vrstu "+Nazivi.promjene(false)+" !");
	    		SwingUtil.setFocusTo(txtVrprom, true);
	    		return false;
	    	}

	    	// For any type other than PU and PI the transfer code is cleared and the field dropped
	    	// from focus; the cleared text reaches prs only at the next saEkrana call.
	    	if (!vrprom.equalsIgnoreCase("PU") && !vrprom.equalsIgnoreCase("PI")) {
	    		txtPrs.setText("");
	    		txtPrs.setFocusable(false);	    		
	    	}
	    	if ( aControl == txtPrs) return true;
	    	
	    	// A transfer code must name a skla row of the company, with OZNAKA 'C' allowed only at
	    	// ovlascenje 4, and its ID goes to prsid. With no code prsid is 0, and PU and PI then
	    	// fail because they need one.
	    	if ( prs != 0) {
	    		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("SIFRA", prs);
				CursorTableModel rs = readTab("skla");
				boolean result = !rs.isEmpty();
				prsid = result ? rs.getIntAtCol("ID") : 0;
	        	
				if ( !result || ((Procedure.ovlascenje != 4 && rs.getStringAtCol("OZNAKA").equalsIgnoreCase("C")))) {
					SwingUtil.prikaziNeispravanUnos(this,"Unesite ispravnu šifru skladišta.");
					SwingUtil.setFocusTo(txtPrs, true);
	    			return false;
				}
	    	} else {prsid = 0;
	    		    if (vrprom.equalsIgnoreCase("PU") || vrprom.equalsIgnoreCase("PI")) {
	    		    		SwingUtil.prikaziNeispravanUnos(this,"Unesite sifru prenosnog!");
	    		    		SwingUtil.setFocusTo(txtPrs, true);
	    		    		return false;
	        	}
}   
	    
	    if ( aControl == txtDok_od ) {
	    		return true;
	    } 
	    
	    if ( aControl == txtDok_do ) {
    		return true;
	    } 
	    
	    // The end is required once a start is given. Both empty gives 0 to 0, which passes and
	    // leaves the queries without a number range because dok_do is 0; an empty start and an end
	    // of 10 give 0 to 10.
	    if (txtDok_od.getText().length() == 0) {
	    }else if ( txtDok_do.getText().length() == 0) {
				SwingUtil.prikaziNeispravanUnos(this,"Unesite dokument.");
	    		SwingUtil.setFocusTo(txtDok_do, true);
	    		return false;
	    }

    	if (dok_od > dok_do) {
    		SwingUtil.prikaziNeispravanUnos(this,"Dokument do mora biti veći od dokumenta do!");
    		SwingUtil.setFocusTo(txtDok_od, true);
    		return false;
    	}

	    if ( aControl == txtDatumOd) {
	    	return true;
	    }
	    
	    // Both dates are required; a start equal to the end passes, a start after it fails.
	    if ( datumOd == null) {
	    		SwingUtil.prikaziNeispravanUnos(this,"Unesite datum od.");
	    		SwingUtil.setFocusTo(txtDatumOd, true);
	    		return false;
	    }
	    
	    if ( aControl == txtDatumDo) {
	    	return true;
	    }
	    
	    if ( datumDo == null) {
    		SwingUtil.prikaziNeispravanUnos(this,"Unesite datum do.");
    		SwingUtil.setFocusTo(txtDatumDo, true);
    		return false;
	   } 	    
	    
	if(datumOd.after(datumDo)){
		SwingUtil.prikaziNeispravanUnos(this,"Početni datum mora biti manji od krajnjeg datuma.");
		SwingUtil.setFocusTo(txtDatumOd, true);
		return false;
	}

	    return true;
	    }

// Saving and deleting do nothing on this form and report false.
public boolean upis() {
	return false;
}	

public boolean brisanje() {
	return false;
}	

// Reading only refreshes the filter values from the screen and reports false.
public boolean citanje() {
	 saEkrana();
	 return false;
}

public void naEkran() {}

}
