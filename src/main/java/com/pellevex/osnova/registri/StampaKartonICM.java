/*
 * Builds and prints a report of karton rows, filtered by criteria entered on a Swing form. Each
 * code field pairs with a read-only name field. saEkrana parses the form into int and Date fields,
 * and unosIspravanDo validates them in form order and resolves the komitent and poslovna codes to
 * row IDs. printPressed runs that validation, then podesiOrder, which turns the order of items in
 * listIzbor into up to five grouping levels. It then builds one SQL query, shows StampaDialog and
 * hands the cursor and a parameter map to PokreniReport.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.actions.UbaciUListuAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.browse.BrowseListener;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Report frame whose state lives in the int and Date fields below: saEkrana refills them from the
 * screen before every validation, so they are only current right after unosIspravanDo has run.
 */
public class StampaKartonICM extends IzvjestajFrame {
	private static final long serialVersionUID = 6247611319750472914L;
	/**
	 * Each txtX field takes a numeric code and its txtXNatpis partner shows the matching name; the
	 * validation treats an empty name field beside a non-zero code as an invalid code.
	 */
	private JTextField txtSifrak;
	private JTextField txtSifrakNatpis;
	private JTextField txtPoslovna;
	private JTextField	txtPoslovnaNatpis;
	private JTextField txtSifrap;
	private JTextField txtSifrapNatpis;
	private JTextField txtKontaktOsoba;
	private JTextField txtKontaktOsobaNatpis;
	private JTextField txtReferent;
	private JTextField txtReferentNatpis;
	private JTextField txtSifram;
	private JTextField txtSiframNatpis;
	private JTextField txtDatumOd;
	private JTextField txtDatumDo;
	/**
	 * Holds the grouping choices in the order they were added; podesiOrder reads item texts and
	 * compares them case-insensitively with REFERENT, PUTNIK, KOMITENT, MJESTO and POSLOVNA.
	 */
	private List listIzbor;
	/**
	 * When selected, the query lists all of a row's non-zero group codes in GRUPE; when cleared,
	 * GRUPE is the entered grupa code bound as the first query parameter.
	 */
	private JCheckBox chkPrikazi;
	private JCheckBox checkReferent;
	private JCheckBox checkPutnik;
	private JCheckBox checkKomitent;
	private JCheckBox checkMjesto;	private JCheckBox checkPoslovna;
	private JTextField txtPosjeta;
	private JTextField txtPosjetaNatpis;
	private JTextField txtKontakt;
	private JTextField txtKontaktNatpis;
	private JTextField txtGrupa;
	private JTextField txtGrupaNatpis;
	/**
	 * Parsed codes from the screen, 0 when a field is blank or not a number; a 0 code adds no
	 * WHERE condition and no parameter.
	 */
	private int sifrak = 0;
	/**
	 * Database ID of the komitent whose code is sifrak, found by unosIspravanDo, and 0 when no
	 * komt row matches; poslovna, kontakt osoba and the query filter use this ID, not the code.
	 */
	private int komtid = 0;
	private int poslovna = 0;
	private int posjeta = 0;
	private int kontakt = 0;
	/**
	 * ID of the poslovna row matching komtid and the poslovna code, and 0 when no poslovna code is
	 * entered.
	 */
	private int poslovnaid = 0;
	private int grupa = 0;
	private int sifrapu = 0;
	private int kontaktOsoba = 0;
	private int referent = 0;
	private int sifram = 0;
	/**
	 * Null when Util.strToDate cannot turn the field text into a date; unosIspravanDo rejects a
	 * null value for either end of the range.
	 */
	private Date datumOd;
	private Date datumDo;
	/**
	 * Column expressions and labels for grouping levels 1 to 5, filled by podesiOrder; a null
	 * value becomes the text "(null)" when concatenated into the SELECT.
	 */
	private String izv_sifra1;
	private String izv_naziv1;
	private String sifraw;
	private String nazivw;
	private String izv_sifra2;
	private String izv_naziv2;
	private String izv_sifra3;
	private String izv_naziv3;
	private String izv_sifra4;
	private String izv_naziv4;
	private String izv_sifra5;
	private String izv_naziv5;
	/**
	 * Scratch values for the list item podesiOrder is handling; they keep the last match when an
	 * item text matches none of the five names.
	 */
	private String label1;
	private String izv_label1;
	private String izv_label2;
	private String izv_label3;
	private String izv_label4;
	private String izv_label5;
	
	/**
	 * Konstruktor
	 */
	public StampaKartonICM(Application aApp)
	{
		// The date fields must already exist when super returns, because the next lines write into
		// them.
		super(aApp);
		setTitle(""+Nazivi.Izvještaj(false)+" kartona");
		// Defaults the range to the whole year in Procedure.godina_preduzeca, in the dd.MM.yyyy
		// form the date fields use.
		txtDatumOd.setText("01.01."+ Procedure.godina_preduzeca);
		txtDatumDo.setText("31.12."+ Procedure.godina_preduzeca);
		pack();		
	}

	/**
	 * Creates every control and attaches its listeners; the layout methods only place what is
	 * built here.
	 */
	protected void initComponents() {
		listIzbor = SwingUtil.createList(5);
		// All five checkboxes are bound to the same list through UbaciUListuAction with the same
		// argument 5, which matches the five report levels podesiOrder fills.
		checkReferent = SwingUtil.createJCheckBox(new UbaciUListuAction("Referent", listIzbor,5));
		checkPutnik = SwingUtil.createJCheckBox(new UbaciUListuAction("Putnik", listIzbor,5));
		checkKomitent = SwingUtil.createJCheckBox(new UbaciUListuAction("Komitent", listIzbor,5));
		checkMjesto = SwingUtil.createJCheckBox(new UbaciUListuAction("Mjesto", listIzbor,5));
		checkPoslovna = SwingUtil.createJCheckBox(new UbaciUListuAction("Poslovna", listIzbor,5));
		
		// Each code field gets the same pattern: a numeric document, a ProveraUnosaListener on
		// this frame for validation, and a name lookup on focus where one is attached.
		txtSifrak = SwingUtil.createSelectAllTextField(51,true,4);	
				txtSifrak.setDocument(new NumberDocument(6));
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));
		txtSifrakNatpis = SwingUtil.createReadOnlyTextField(320);
		txtSifrakNatpis.setBackground(pozadina);
		// Looks up NAZIV in KOMT by SIFRA and writes it into the name field, so the validation can
		// test that field for an empty value.
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis, "KOMT", "SIFRA", "NAZIV"));
		// Browse over komitents joined to their place; when Opcije.komtpred is set the list is
		// limited to rows whose SIFRAP equals the current company code.
		txtSifrak.addKeyListener(new BrowseListener(txtSifrak,"KOMT AS K","K.SIFRA",new String[] {"K.NAZIV","M.NAZIV MJESTO","K.ADRESA","K.TEL","K.TEL","K.ZIRORAC"},Opcije.komtpred?new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)}:new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA "},application,"registar.komitenti"));
	
		txtPoslovna = SwingUtil.createSelectAllTextField(51,true,4);	
		txtPoslovna.setDocument(new NumberDocument(6));
		txtPoslovna.addFocusListener(new ProveraUnosaListener(this));
		txtPoslovnaNatpis = SwingUtil.createReadOnlyTextField(320);
	
		// Bound while komtid is still 0; unosIspravanDo rebinds it with the resolved komtid when
		// focus reaches this field, so the browse shows that komitent's poslovne. The name is
		// filled by that validation, not by a focus listener.
		txtPoslovna.addKeyListener(new BrowseListener(txtPoslovna,"POSLOVNA","SIFRA",new String[] {"NAZIV"},new Object[] {"WHERE KOMTID=",new Integer(komtid)},application,"registar.poslovne"));
 
		txtSifrap = SwingUtil.createSelectAllTextField(51,true,4);
		txtSifrap.addFocusListener(new ProveraUnosaListener(this));
		txtSifrap.setDocument(new NumberDocument(6));
		txtSifrapNatpis = SwingUtil.createReadOnlyTextField(320);
		txtSifrap.addFocusListener(new NazivPoKljucuListener(txtSifrap, txtSifrapNatpis, "PUTNIK", "SIFRA", "NAZIV"));
		txtSifrap.addKeyListener(KeyListeners.browsePutnik(txtSifrap,application));
		
		txtSifram = SwingUtil.createSelectAllTextField(51,true,4);
		txtSifram.addFocusListener(new ProveraUnosaListener(this));
		txtSifram.setDocument(new NumberDocument(6));
		txtSiframNatpis = SwingUtil.createReadOnlyTextField(320);
		txtSifram.addFocusListener(new NazivPoKljucuListener(txtSifram, txtSiframNatpis, "MESTO", "SIFRA", "NAZIV"));
		txtSifram.addKeyListener(KeyListeners.browseMesto(txtSifram,application));
		
		txtDatumOd = SwingUtil.createSelectAllTextField(75,true);
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		txtDatumDo = SwingUtil.createSelectAllTextField(75,true);
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
		
		txtPosjeta = SwingUtil.createSelectAllTextField(51,true,4);
		txtPosjeta.setDocument(new NumberDocument(6));
		txtPosjeta.addFocusListener(new ProveraUnosaListener(this));
		txtPosjetaNatpis = SwingUtil.createReadOnlyTextField(320);
		txtPosjeta.addKeyListener(KeyListeners.browsePosjeta(txtPosjeta,application));
		txtPosjeta.addFocusListener(new NazivPoKljucuListener(txtPosjeta, txtPosjetaNatpis, "POSJETA", "SIFRA", "NAZIV"));
		
		txtGrupa = SwingUtil.createSelectAllTextField(51,true,4);
		txtGrupa.setDocument(new NumberDocument(6));
		txtGrupa.addFocusListener(new ProveraUnosaListener(this));
		txtGrupaNatpis = SwingUtil.createReadOnlyTextField(320);
		// Unlike the other browses, the group browse also receives the inherited potvrda value.
		txtGrupa.addKeyListener(KeyListeners.browseGrupa(txtGrupa,application,potvrda));
		txtGrupa.addFocusListener(new NazivPoKljucuListener(txtGrupa, txtGrupaNatpis, "GRUPA", "SIFRA", "NAZIV"));		
		
		txtKontaktOsoba =SwingUtil.createSelectAllTextField(51,true,4);
		txtKontaktOsoba.setDocument(new NumberDocument(6));
		txtKontaktOsoba.addFocusListener(new ProveraUnosaListener(this));
		txtKontaktOsobaNatpis = SwingUtil.createReadOnlyTextField(320);
		// Starts with the putnik browse and has no name listener; unosIspravanDo rebinds it to
		// kontakt_osobe for the current komitent and fills the name itself.
		txtKontaktOsoba.addKeyListener(KeyListeners.browsePutnik(txtKontaktOsoba,application));
		
		txtReferent =SwingUtil.createSelectAllTextField(51,true,4);
		txtReferent.addFocusListener(new ProveraUnosaListener(this));
		txtReferent.setDocument(new NumberDocument(6));
		txtReferentNatpis = SwingUtil.createReadOnlyTextField(320);
		txtReferent.addFocusListener(new NazivPoKljucuListener(txtReferent, txtReferentNatpis, "PUTNIK", "SIFRA", "NAZIV"));
		txtReferent.addKeyListener(KeyListeners.browsePutnik(txtReferent,application));
		
		txtKontakt = SwingUtil.createSelectAllTextField(51,true,4);
		txtKontakt.setDocument(new NumberDocument(6));
		txtKontakt.addFocusListener(new ProveraUnosaListener(this));
		txtKontaktNatpis = SwingUtil.createReadOnlyTextField(320);
		txtKontakt.addKeyListener(KeyListeners.browseKontakt(txtKontakt,application));
		txtKontakt.addFocusListener(new NazivPoKljucuListener(txtKontakt, txtKontaktNatpis, "KONTAKT", "SIFRA", "NAZIV"));
				
		// Selected by default, so GRUPE lists each row's own groups unless the user clears it.
		chkPrikazi = SwingUtil.createJCheckBox("Prikazi sa ostalim grupama", true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
				
	}
		
	/**
	 * One-column grid with one row per criterion; rows appear in the same order unosIspravanDo
	 * checks them, with 85-pixel labels keeping the fields aligned.
	 */
	protected void layoutComponentsWest(Container aContainer) {
		JPanel content = createGridPane(0, 1);
				
		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Komintent:", 85));
		row.add(txtSifrak);
		row.add(txtSifrakNatpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Poslovna:", 85));
		row.add(txtPoslovna);
		row.add(txtPoslovnaNatpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Putnik:", 85));
		row.add(txtSifrap);
		row.add(txtSifrapNatpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Kontakt osoba:", 85));
		row.add(txtKontaktOsoba);
		row.add(txtKontaktOsobaNatpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Referent:", 85));
		row.add(txtReferent);
		row.add(txtReferentNatpis);
		content.add(row);
			
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Grupa:", 85));
		row.add(txtGrupa);
		row.add(txtGrupaNatpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 85));
		row.add(txtSifram);
		row.add(txtSiframNatpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Posjeta:", 85));
		row.add(txtPosjeta);
		row.add(txtPosjetaNatpis);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Kontakt:", 85));
		row.add(txtKontakt);
		row.add(txtKontaktNatpis);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum od:", 85));
		row.add(txtDatumOd);
		row.add(SwingUtil.createJLabel("do:", 80));
		row.add(txtDatumDo);
		content.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel(" ", 85));
		row.add(chkPrikazi);					
		content.add(row);	
		
		aContainer.add(content);
	}

	/**
	 * Grouping checkboxes in two columns above the list they fill, so the user sees the level
	 * order being built.
	 */
	protected void layoutComponentsEast(Container aContainer) {
		JPanel glavnipanel = createBorderPane();
		JPanel dugmadPrviRed = createGridPane(0,2);
		dugmadPrviRed.add(checkReferent);
		dugmadPrviRed.add(checkPutnik);
		dugmadPrviRed.add(checkKomitent);
		dugmadPrviRed.add(checkMjesto);
		dugmadPrviRed.add(checkPoslovna);
		glavnipanel.add(dugmadPrviRed, BorderLayout.NORTH);
		glavnipanel.add(listIzbor, BorderLayout.CENTER);
		aContainer.add(glavnipanel);
		
	}

	protected void layoutComponentsNorth(Container aContainer) {
		
	}

	/**
	 * Single print button; the two strings are handed to IzvStampaPodatakaAction with this frame.
	 */
	protected void layoutComponentsSouth(Container aContainer) {
		JPanel content = createGridPane(0, 1);
		content.add(createButton(new IzvStampaPodatakaAction(this,"Karton","IzvIKartonICM")));
		aContainer.add(content);
	}
	
	/**
	 * Maps the chosen list items onto report levels 1 to 5. The last item always lands on level 5,
	 * and the first sits at level 5-n+1 for n items. Levels below that are set to null, so the
	 * SELECT gets "(null)", a NULL column there.
	 */
	void podesiOrder(){
		izv_sifra1=null; izv_naziv1=null; izv_label1=null;
		izv_sifra2=null; izv_naziv2=null; izv_label2=null;
		izv_sifra3=null; izv_naziv3=null; izv_label3=null;
		izv_sifra4=null; izv_naziv4=null; izv_label4=null;
		izv_sifra5=null; izv_naziv5=null; izv_label5=null;
		// n items put the first at level 5-n+1; for example with Komitent then Mjesto, rbrw starts
		// at 3, Komitent fills levels 4 and 5, Mjesto then overwrites level 5, and levels 1 to 3
		// stay null. With more than five items the first ones reach level 0 or below and match no
		// case.
		int rbrw=5-listIzbor.getItems().length;
		for(int i=0;i<listIzbor.getItems().length;i++){
			rbrw=rbrw+1;
		if (listIzbor.getItem(i).equalsIgnoreCase("REFERENT")){
			sifraw="REF.SIFRA"; nazivw="REF.NAZIV"; label1="REFERENT";	
		}
		if (listIzbor.getItem(i).equalsIgnoreCase("PUTNIK")){
			sifraw="PU.SIFRA"; nazivw="PU.NAZIV"; label1="PUTNIK";	
		}
		if (listIzbor.getItem(i).equalsIgnoreCase("KOMITENT")){
			sifraw="K.SIFRA"; nazivw="K.NAZIV"; label1="KOMITENT";	
		}
		if (listIzbor.getItem(i).equalsIgnoreCase("MJESTO")){
			sifraw="M.SIFRA"; nazivw="M.NAZIV"; label1="MJESTO";	
		}
		if (listIzbor.getItem(i).equalsIgnoreCase("POSLOVNA")){
			sifraw="P.SIFRA"; nazivw="P.NAZIV"; label1="POSLOVNA";	
			}
		// propada kroz sve naredne nivoe; kasnije stavke prepisuju vise nivoe
		switch(rbrw){
		case(1):
			izv_sifra1=sifraw; izv_naziv1=nazivw; izv_label1=label1;
		case(2):
			izv_sifra2=sifraw; izv_naziv2=nazivw; izv_label2=label1;			
		case(3):
			izv_sifra3=sifraw; izv_naziv3=nazivw; izv_label3=label1;
		case(4):
			izv_sifra4=sifraw; izv_naziv4=nazivw; izv_label4=label1;
		case(5):
			izv_sifra5=sifraw; izv_naziv5=nazivw; izv_label5=label1;
			}
		}
		
	}
	
	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		// Validates with the print control, which matches none of the field checks, so every field
		// is validated and komtid and poslovnaid are current before the query uses them.
		if (!unosIspravanDo(aControl))
			return;
		// Must run before the labels and SQL below are built, because both read the izv_ fields it
		// sets.
		podesiOrder();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
				// Passes the date 01.01.0001 under NULL_DATUM so the report has a fixed date to
				// compare against.
				paramsMap.put("NULL_DATUM", Util.strToDate("01.01.0001"));
				paramsMap.put("izv_label1", izv_label1);
				paramsMap.put("izv_label2", izv_label2);
				paramsMap.put("izv_label3", izv_label3);
				paramsMap.put("izv_label4", izv_label4);
				paramsMap.put("izv_label5", izv_label5);
				String datum="";
			// Sorting on (0+SIFRAn) before SIFRAn orders numeric codes by value, so 9 comes before
			// 10, with the text value breaking ties; NULL levels sort together and KA.DATUM orders
			// rows within a group.
			String orderBy=" ORDER BY (0+SIFRA1), SIFRA1, (0+SIFRA2), SIFRA2, (0+SIFRA3), SIFRA3, (0+SIFRA4), SIFRA4, (0+SIFRA5), SIFRA5, KA.DATUM";
				
			// Parameters must follow the order of the ? marks in the SQL: the optional CAST(?) in
			// the SELECT first, then the two BETWEEN dates, then each filter in the same order and
			// under the same non-zero test as its WHERE fragment.
			ArrayList<Object> params = new ArrayList<Object>();
			// Fills the ? in CAST(? AS CHAR(50)) AS GRUPE, which is only in the SQL when
			// chkPrikazi is cleared.
			if(!chkPrikazi.isSelected())
				params.add(grupa);
			params.add(datumOd);
			params.add(datumDo);
			
			if (komtid != 0)
				params.add(komtid);
			if (poslovnaid != 0)
				params.add(poslovnaid);
			if (sifrapu != 0)
				params.add(sifrapu);
			if (sifram != 0)
				params.add(sifram);
			if (posjeta != 0)
				params.add(posjeta);
			if (kontakt != 0)
				params.add(kontakt);
			if (referent != 0)
				params.add(referent);
			if (kontaktOsoba != 0)
				params.add(kontaktOsoba);
			// Added six times, once for each of the six ORed KA.GRUPAn = ? comparisons, so a row
			// matches when any of its six group slots holds the code.
			if (grupa != 0)
			{
				params.add(grupa);
				params.add(grupa);
				params.add(grupa);
				params.add(grupa);
				params.add(grupa);
				params.add(grupa);
			}
					
		// The place comes from the poslovna when KA.POSLOVNAID is non-zero, else from the
		// komitent, and the mjesto filter tests that derived M.SIFRA. The referent is the putnik
		// linked to the poslovna, so the referent filter tests P.PUTNIK. CONCAT_WS skips the NULLs
		// the IFs produce for zero groups, so groups 3, 0 and 7 give "3,7". MySQL CONCAT returns
		// NULL when any argument is NULL, so an OPISn column is NULL when its group has no grupa
		// row.
		String SQL_REPORT="SELECT "+
							" ("+izv_sifra1+")SIFRA1,("+izv_naziv1+")NAZIV1,("+izv_sifra2+")SIFRA2,("+izv_naziv2+")NAZIV2"+
							", ("+izv_sifra3+")SIFRA3,("+izv_naziv3+")NAZIV3,("+izv_sifra4+")SIFRA4,("+izv_naziv4+")NAZIV4"+
							",("+izv_sifra5+")SIFRA5,("+izv_naziv5+")NAZIV5,"+						
							" KA.RBR,KA.DATUM,KA.KONTAKT,KA.POSJETA,KA.DATUM_SL_POSJETE, "+					
							" (M.NAZIV) MJESTO,"+					
							"KA.SIFKOR,KOR.IME,CONCAT(G1.NAZIV, ' - ', KA.OPIS) AS OPIS, CONCAT(G2.NAZIV, ' - ', KA.OPIS2) AS OPIS2, CONCAT(G3.NAZIV, ' - ', KA.OPIS3) AS OPIS3, CONCAT(G4.NAZIV, ' - ', KA.OPIS4) AS OPIS4," + 
							" CONCAT(G5.NAZIV, ' - ', KA.OPIS5) AS OPIS5, CONCAT(G6.NAZIV, ' - ', KA.OPIS6) AS OPIS6,"+
							" KA.GRUPA1, KA.GRUPA2, KA.GRUPA3, KA.GRUPA4, KA.GRUPA5, KA.GRUPA6," +
							" REF.SIFRA AS REFERENT, REF.NAZIV AS REFNAZIV," +
							" CONCAT(KO.KO_IME, ' ', KO.KO_PREZIME) AS KONTAKTOSOBA, " +
							(chkPrikazi.isSelected()? "CAST(CONCAT_WS(',',IF(KA.GRUPA1 <> 0, KA.GRUPA1, NULL),IF(KA.GRUPA2 <> 0, KA.GRUPA2, NULL),IF(KA.GRUPA3 <> 0, KA.GRUPA3, NULL),IF(KA.GRUPA4 <> 0, KA.GRUPA4, NULL),IF(KA.GRUPA5 <> 0, KA.GRUPA5, NULL),IF(KA.GRUPA6 <> 0, KA.GRUPA6, NULL)) AS CHAR(50)) AS GRUPE," : "CAST(? AS CHAR(50)) AS GRUPE,") +
							(!chkPrikazi.isSelected() ? " '1' AS OPISSUKP ": " '0' AS OPISSUKP ")+
							" FROM karton as KA "+
							" LEFT OUTER JOIN komt AS K ON KA.KOMTID=K.ID"+
							" LEFT OUTER JOIN poslovna AS P ON KA.POSLOVNAID=P.ID"+
							" LEFT OUTER JOIN putnik AS PU ON KA.PUTNIK=PU.SIFRA"+
							" LEFT OUTER JOIN putnik AS REF ON P.PUTNIK=REF.SIFRA"+
							" LEFT OUTER JOIN grupa AS G1 ON KA.GRUPA1=G1.SIFRA"+
							" LEFT OUTER JOIN grupa AS G2 ON KA.GRUPA2=G2.SIFRA"+
							" LEFT OUTER JOIN grupa AS G3 ON KA.GRUPA3=G3.SIFRA"+
							" LEFT OUTER JOIN grupa AS G4 ON KA.GRUPA4=G4.SIFRA"+
							" LEFT OUTER JOIN grupa AS G5 ON KA.GRUPA5=G5.SIFRA"+
							" LEFT OUTER JOIN grupa AS G6 ON KA.GRUPA6=G6.SIFRA"+
							" LEFT OUTER JOIN kontakt_osobe AS KO ON KA.KOMTID = KO.KOMTID AND KA.POSLOVNAID = KO.POSLOVNAID AND KA.KONTAKT_OSOBA = KO.KO_ID"+
							" LEFT OUTER JOIN korisnik AS KOR ON KA.SIFKOR=KOR.JAVNA"+
							" LEFT OUTER JOIN mesto AS M ON if(KA.POSLOVNAID<>0,P.MESTO,K.MESTO)=M.SIFRA "+
							" WHERE KA.DATUM between ? and ? "+datum+(komtid != 0? " AND KA.KOMTID = ?" : "")+(poslovnaid != 0? " AND KA.POSLOVNAID = ?" : "")+(sifrapu != 0?" AND KA.PUTNIK = ?" : "")+(sifram != 0? " AND M.SIFRA = ?" : "")+(posjeta != 0? " AND KA.POSJETA = ?" : "")+(kontakt != 0? " AND KA.KONTAKT = ?" : "")+
							 (referent != 0? " AND P.PUTNIK = ? ":"") + (kontaktOsoba != 0? " AND KA.KONTAKT_OSOBA = ? ":"") + (grupa != 0? " AND (KA.GRUPA1 = ? OR KA.GRUPA2 = ? OR KA.GRUPA3 = ? OR KA.GRUPA4 = ? OR KA.GRUPA5 = ? OR KA.GRUPA6 = ?) ":"") +orderBy;
				
				// Runs the query with the ordered parameter list; the returned cursor is both
				// previewed in the dialog and passed to the report.
				CursorTableModel pom_kartica= DataCollector.vratiKursorZa(SQL_REPORT, params);
				StampaDialog sd = new StampaDialog(application.getMainFrame(),aReport,aName,pom_kartica);
				// A false result from the dialog cancels printing, and no report is started.
				if(!sd.execute())
					return;
				// The title chosen in the dialog reaches the report as izv_naslov.
				paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			
		// The dialog's printer choices decide whether the report goes straight to a printer.
		new PokreniReport(aReport, pom_kartica, paramsMap,application, sd.naStampac, sd.stampacOpciono);
	}

	/**
	 * Reads every criterion from the screen; blank or non-numeric codes become 0, so an empty
	 * field means no filter.
	 */
	public void saEkrana() 
	{
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(),0);
		poslovna = NumberUtil.strToIntDef(txtPoslovna.getText().trim(),0);
		sifrapu = NumberUtil.strToIntDef(txtSifrap.getText().trim(),0);
		sifram = NumberUtil.strToIntDef(txtSifram.getText().trim(),0);
		posjeta = NumberUtil.strToIntDef(txtPosjeta.getText().trim(),0);
		kontakt = NumberUtil.strToIntDef(txtKontakt.getText().trim(),0);
		// Dates are left null when the text cannot be parsed; the validation turns that into a
		// required-field message.
		datumOd = Util.strToDate(txtDatumOd.getText().trim());
		datumDo = Util.strToDate(txtDatumDo.getText().trim());
		grupa = NumberUtil.strToIntDef(txtGrupa.getText().trim(),0);
		kontaktOsoba = NumberUtil.strToIntDef(txtKontaktOsoba.getText(),0);
		referent = NumberUtil.strToIntDef(txtReferent.getText(),0);
	}
	
	/**
	 * Validates fields in screen order and stops with true once it reaches aControl, so leaving a
	 * field only checks that field's predecessors. It returns false after showing a message and
	 * moving focus to the first bad field. It also resolves komtid and poslovnaid, fills the
	 * poslovna and kontakt osoba names, and rebinds two browses.
	 */
	public boolean unosIspravanDo(Component aControl) {
		// Refreshes the parsed fields first, so every check below sees the current screen
		// contents.
		saEkrana();
		// Returns before the komitent check, so the komitent field can be left while empty or
		// invalid.
		if (aControl == txtSifrak)
			return true;  
		if (sifrak != 0 && txtSifrakNatpis.getText().length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra komitenta!");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}
		
		// Resolves the komitent code to its komt ID, limited to the current company when
		// Opcije.komtpred is set; the poslovna and kontakt osoba lookups below need that ID.
		if(Opcije.komtpred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifrak);
		CursorTableModel cr=findCol("komt", "ID");
		komtid = !cr.isEmpty() ? cr.getIntAtCol("ID") : 0;
		
		// On reaching the poslovna field the browse is rebound with the komtid just found, so it
		// shows only that komitent's poslovne.
		if (aControl == txtPoslovna)
		{
			if(Opcije.komtpred)
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", sifrak);
			CursorTableModel rs=findCol("komt", "ID");
			komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
			
			BrowseListener.razvezi(txtPoslovna);
			BrowseListener.povezi(txtPoslovna,"POSLOVNA","SIFRA",new String[] {"NAZIV"},new Object[] {"WHERE KOMTID=",new Integer(komtid)},application,"registar.poslovne");
			return true;
		}
		
		// A poslovna code is only unique within a komitent, so the lookup uses both KOMTID and
		// SIFRA. A match fills the name field and poslovnaid, while no match clears both and stops
		// validation.
		if (poslovna != 0)
		{
			dodajUslov("KOMTID", komtid);
			dodajUslov("SIFRA", poslovna);
			CursorTableModel rs=readTab("poslovna");
			boolean result = !rs.isEmpty();
			txtPoslovnaNatpis.setText(result? rs.getStringAtCol("NAZIV") : "");
			poslovnaid = result? rs.getIntAtCol("ID") : 0;
			
			if (txtPoslovnaNatpis.getText().length() == 0)
			{
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra poslovne jed..");
				SwingUtil.setFocusTo(txtPoslovna, true);
				return false;
			}
		}
		else
			poslovnaid = 0;
		if (poslovna != 0 && txtPoslovnaNatpis.getText().length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra poslovne jedinice!");
			SwingUtil.setFocusTo(txtPoslovna, true);
			return false;
		}
		
		// The putnik name comes from the focus listener, so an empty name beside a non-zero code
		// means the code matched no PUTNIK row.
		if (aControl == txtSifrap)
			return true;
		if (sifrapu != 0 && txtSifrapNatpis.getText().length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra putnika!");
			SwingUtil.setFocusTo(txtSifrap, true);
			return false;
		}
		// Rebinds the browse to the current komitent's contact persons. There is no early return
		// here, so validation continues through the later fields.
		if (aControl == txtKontaktOsoba)
		{
			BrowseListener.razvezi(txtKontaktOsoba);
			BrowseListener.povezi(txtKontaktOsoba,"kontakt_osobe AS K","K.KO_ID",new String[] {"K.KO_PREZIME AS PREZIME","K.KO_IME AS IME","K.KO_FUNKCIJA"},new Object[] {"WHERE KOMTID=",new Integer(komtid)},application,null);
		}
		
		// Fills the name as first and last name, trimmed. An unmatched code leaves the name empty,
		// and no error is shown for it.
		if (kontaktOsoba != 0)
		{
			dodajUslov("KOMTID", komtid);
			dodajUslov("KO_ID",kontaktOsoba);
			CursorTableModel rs=readTab("kontakt_osobe");
			txtKontaktOsobaNatpis.setText(!rs.isEmpty() ? (rs.getStringAtCol("KO_IME") + " " + rs.getStringAtCol("KO_PREZIME")).trim() : "");
		}
		
		// From here each field returns true when it is aControl, and otherwise fails when a
		// non-zero code has no name filled in by its focus listener.
		if (aControl == txtReferent)
			return true;
		if (referent != 0 && txtReferentNatpis.getText().length() == 0)
		{
		 	SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra referenta!");
			SwingUtil.setFocusTo(txtReferent, true);
			return false;
		}
		if (aControl == txtSifram)
			return true;  
		if (sifram != 0 && txtSiframNatpis.getText().length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra "+Nazivi.mjesta(false)+"!");
			SwingUtil.setFocusTo(txtSifram, true);
			return false;
		}
		
		if (aControl == txtPosjeta)
			return true;
		if (posjeta != 0 && txtPosjetaNatpis.getText().length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra!");
			SwingUtil.setFocusTo(txtPosjeta, true);
			return false;
		}
		if (aControl == txtKontakt)
			return true;
		if (kontakt != 0 && txtKontaktNatpis.getText().length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra !");
			SwingUtil.setFocusTo(txtKontakt, true);
			return false;
		}
		if (aControl == txtGrupa)
			return true;
		if (grupa != 0 && txtGrupaNatpis.getText().length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra grupe!");
			SwingUtil.setFocusTo(txtGrupa, true);
			return false;
		}
		
		// Both dates are required. They are checked after the code fields, so a bad code is
		// reported first.
		if (aControl == txtDatumOd)
			return true;
		if (datumOd == null)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Datum od je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}
		
		if (aControl == txtDatumDo)
			return true;
		if (datumDo == null)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Datum do je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatumDo, true);
			return false;
		}
		// Equal dates pass, so a one-day range is allowed; only a start date later than the end
		// date is rejected.
		if (datumOd.after(datumDo))
		{
			SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}
		
		// Reached only when aControl is none of the checked fields, as when printing, and every
		// check passed.
		return true;
	}
}
