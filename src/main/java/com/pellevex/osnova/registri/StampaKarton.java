/*
 * Builds a filter form for the karton report, turns the entered codes and dates into a
 * parameterised SQL query, and passes the resulting cursor to a print dialog and then to the
 * report runner. initComponents creates the input fields and their lookup listeners, the layout
 * methods arrange them in rows and add two print buttons, and printPressed builds and runs the
 * report. printPressed first calls unosIspravanDo, which copies the screen into fields through
 * saEkrana and resolves typed codes to database IDs; the SQL text and its positional parameter
 * list are then built from those same fields. A zero or null filter field leaves that filter out
 * of both the SQL and the parameters. The ICM option adds the kontakt osoba, referent and grupa
 * filters and extra report columns.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.browse.BrowseListener;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Report frame for printing karton entries. The filters cover komitent, poslovna, putnik,
 * korisnik, mjesto, posjeta, kontakt, kategorija and date ranges, with extra fields when the ICM
 * option is on.
 */
public class StampaKarton extends IzvjestajFrame
{
  private static final long	serialVersionUID	= 6247611319750472914L;
	// definicija kontrola
	// unos
	private JTextField	txtSifrak, txtSifrakNatpis, txtPoslovna,
	                   txtPoslovnaNatpis, txtSifrap, txtSifrapNatpis,
	                   txtKontaktOsoba, txtKontaktOsobaNatpis,txtReferent, 
	                   txtReferentNatpis,
	                   txtSifram, txtSiframNatpis, txtDatumOd, txtDatumDo, 
	                   txtDatumOd_Sl_odl, txtDatumDo_Sl_odl,
	                   txtPosjeta, txtPosjetaNatpis, txtKontakt,
	                   txtKontaktNatpis, txtKategorija, txtKategorijaNatpis,
	                   txtGrupa, txtGrupaNatpis, txtOpis, txtKorisnik, txtKorisnikNatpis;
	// variable
	private String			opis				= "";
	/**
	 * The komitent code as typed. komtid below holds the komt table ID that unosIspravanDo looks
	 * up from it, and only komtid filters the query; both stay 0 when the field is blank or no row
	 * matches.
	 */
	private int					sifrak				= 0;
	private int					komtid				= 0;
	/**
	 * The typed business-unit code. poslovnaid holds the poslovna row ID found for this code under
	 * the current komtid, and only that ID filters the query.
	 */
	private int					poslovna			= 0;
	private int					posjeta				= 0;
	private int					kontakt				= 0;
	private int					kategorija			= 0;
	private int					poslovnaid			= 0;
	private int					grupa				= 0;
	/**
	 * The putnik code is compared directly with KA.PUTNIK, without any ID lookup.
	 */
	private int					sifrapu				= 0;
	private int sifraKorisnika=0;
	/**
	 * kontaktOsoba, referent and grupa are read from the screen only when ICM is on, so otherwise
	 * they stay 0 and their filters never apply.
	 */
	private int					kontaktOsoba		= 0;
	private int					referent			= 0;
	private int					sifram				= 0;
	/**
	 * Required range on KA.DATUM; unosIspravanDo rejects a null bound and a start that is after
	 * the end.
	 */
	private Date				datumOd;
	private Date				datumDo;
	/**
	 * Optional next-visit range on KA.DATUM_SL_POSJETE; a null bound here means the text gave no
	 * date, and printPressed then leaves that bound out.
	 */
	private Date datumDo_sl_pos;
	private Date datumOd_sl_pos;
	
	/**
	 * Both flags are read from company options and decide which fields, labels, SQL columns and
	 * report names are used.
	 */
	private boolean opcija_icm = false;
	private boolean opcijaVodovodBijeljina = false; // dodatak preduzecu = 34
	
	
	/**
	 * Explicit field initializers such as opcija_icm = false run only after super(aApp) returns,
	 * so the flags are read again here after initComponents has already used them. txtDatumOd is
	 * created only in initComponents, so it must exist once the superclass constructor has
	 * finished.
	 */
	public StampaKarton(Application aApp) {
		super(aApp);
		setTitle(Nazivi.Izvještaj(false) + " kartona");
		// Defaults the required range to the whole company year, for example 01.01. to 31.12. of
		// Procedure.godina_preduzeca.
		txtDatumOd.setText("01.01." + Procedure.godina_preduzeca);
		txtDatumDo.setText("31.12." + Procedure.godina_preduzeca);
		opcija_icm = Opcija.ukljuceno(Opcija.ICM);
		opcijaVodovodBijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==34;
		
		// Sizes the frame only after the defaults and flags are set.
		pack();
	}
	
	
	/**
    * init components
    */
	protected void initComponents()
	{
		
		// This runs while the superclass is still being constructed, before the field
		// initializers, so the flags would still be false here unless they were read now.
		opcija_icm = Opcija.ukljuceno(Opcija.ICM);
		opcijaVodovodBijeljina = Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==34;
		
		// Each code field follows one pattern: a document that limits input to 6 digits, a
		// ProveraUnosaListener that validates on focus change, a read-only name field filled by
		// NazivPoKljucuListener from the table, key and name column, and a key-driven browse.
		txtSifrak=SwingUtil.createSelectAllTextField(51,true,4);
		txtSifrak.setDocument( new NumberDocument(6) );
		txtSifrak.addFocusListener( new ProveraUnosaListener(this) );
		txtSifrakNatpis = SwingUtil.createReadOnlyTextField(320);
		txtSifrakNatpis.setBackground(pozadina);
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis, "KOMT", "SIFRA", "NAZIV" ) );
		// The komitent browse joins mesto to show the place name. When Opcije.komtpred is set, the
		// list is limited to rows whose SIFRAP is the current company, the same condition
		// unosIspravanDo uses to resolve the ID.
		txtSifrak.addKeyListener(new BrowseListener(txtSifrak,"KOMT AS K","K.SIFRA",
				new String[]{"K.NAZIV","M.NAZIV MJESTO","K.ADRESA","K.TEL","K.TEL", "K.ZIRORAC"},
				Opcije.komtpred ? new Object[]{"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)}:
					new Object[]{"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA "},
					application, "registar.komitenti"));
		
		// The poslovna field gets no name-by-key listener, because its name depends on the
		// komitent ID; unosIspravanDo fills it. The browse built here uses komtid while it is
		// still 0 and is rebound later with the resolved ID.
		txtPoslovna = SwingUtil.createSelectAllTextField(51,true,4);
		txtPoslovna.setDocument( new NumberDocument(6) );
		txtPoslovna.addFocusListener( new ProveraUnosaListener(this) );
		txtPoslovnaNatpis = SwingUtil.createReadOnlyTextField(320);
		// wprovla listener
		txtPoslovna.addKeyListener(new BrowseListener(txtPoslovna,"POSLOVNA","SIFRA",new String[]{"NAZIV"},
				new Object[]{"WHERE KOMTID=",komtid},application, "registar.poslovne"));
		
		txtSifrap=SwingUtil.createSelectAllTextField(51,true,4);
		txtSifrap.addFocusListener( new ProveraUnosaListener(this) );
		txtSifrap.setDocument( new NumberDocument(6) );
		txtSifrapNatpis=SwingUtil.createReadOnlyTextField(320);
		txtSifrap.addFocusListener(new NazivPoKljucuListener(txtSifrap, txtSifrapNatpis, "PUTNIK", "SIFRA", "NAZIV" ) );
		// wprovla listener
		txtSifrap.addKeyListener(KeyListeners.browsePutnik(txtSifrap, application));
		
		//======================================================================
		// korisnik
		//======================================================================
		txtKorisnik = SwingUtil.createSelectAllTextField(51,true,4);
		// The korisnik name is looked up by JAVNA, the same column the report joins on and
		// filters.
		txtKorisnik.addFocusListener(new ProveraUnosaListener(this));
		txtKorisnik.setDocument(new NumberDocument(6) );
		txtKorisnikNatpis = SwingUtil.createReadOnlyTextField(320);
		txtKorisnik.addFocusListener( new NazivPoKljucuListener(txtKorisnik, txtKorisnikNatpis, "KORISNIK", "JAVNA", "NAZIV" ));
		// wprovla listener
		txtKorisnik.addKeyListener(new BrowseListener(txtKorisnik, "KORISNIK", "JAVNA", "NAZIV", application, null) );
		
		txtSifram=SwingUtil.createSelectAllTextField(51,true,4);
		txtSifram.addFocusListener( new ProveraUnosaListener(this) );
		txtSifram.setDocument( new NumberDocument(6) );
		txtSiframNatpis=SwingUtil.createReadOnlyTextField(320);
		txtSifram.addFocusListener(new NazivPoKljucuListener(txtSifram, txtSiframNatpis, "MESTO", "SIFRA", "NAZIV" ) );
		// wprovla listener
		txtSifram.addKeyListener(KeyListeners.browseMesto(txtSifram, application));
		
		// Both required dates use DateDocument, and the constructor fills them with the year
		// defaults.
		txtDatumOd=SwingUtil.createSelectAllTextField(75,true);
		txtDatumOd.setDocument(new DateDocument());
		txtDatumOd.addFocusListener( new ProveraUnosaListener(this) );
		
		txtDatumDo=SwingUtil.createSelectAllTextField(75,true);
		txtDatumDo.setDocument(new DateDocument());
		txtDatumDo.addFocusListener( new ProveraUnosaListener(this) );
		
		
		//===========================================================
		// slede odlalsko
		//===========================================================
		txtDatumOd_Sl_odl=SwingUtil.createSelectAllTextField(75,true);
		// These optional next-visit dates limit KA.DATUM_SL_POSJETE and have no defaults.
		txtDatumOd_Sl_odl.setDocument(new DateDocument());
		txtDatumOd_Sl_odl.addFocusListener( new ProveraUnosaListener(this) );
		
		txtDatumDo_Sl_odl=SwingUtil.createSelectAllTextField(75,true);
		txtDatumDo_Sl_odl.setDocument(new DateDocument());
		txtDatumDo_Sl_odl.addFocusListener( new ProveraUnosaListener(this) );
		
		
		txtPosjeta=SwingUtil.createSelectAllTextField(51,true,4);
		txtPosjeta.setDocument(new NumberDocument(6));
		txtPosjeta.addFocusListener(new ProveraUnosaListener(this));
		txtPosjetaNatpis=SwingUtil.createReadOnlyTextField(320);
		// wprovla listener
		txtPosjeta.addKeyListener(KeyListeners.browsePosjeta(txtPosjeta,application));
		// The name field is what validation checks: a non-zero code that leaves it empty is
		// reported as invalid.
		txtPosjeta.addFocusListener(new NazivPoKljucuListener(txtPosjeta, txtPosjetaNatpis, "POSJETA", "SIFRA", "NAZIV" ) );
		
		// ICM grupe		
		if(opcija_icm)
		{
		//===========================================================
		// grupe
		//===========================================================
		txtGrupa=SwingUtil.createSelectAllTextField(51,true,4);
		// These ICM fields exist only when the flag is on; every later use of them in this class
		// sits behind the same flag check.
		txtGrupa.setDocument( new NumberDocument(6) );
		txtGrupa.addFocusListener( new ProveraUnosaListener(this) );
		txtGrupaNatpis=SwingUtil.createReadOnlyTextField(320);
		// browse grupe
		txtGrupa.addKeyListener(KeyListeners.browseGrupa(txtGrupa,application, potvrda));
		txtGrupa.addFocusListener(new NazivPoKljucuListener(txtGrupa, txtGrupaNatpis, "GRUPA", "SIFRA", "NAZIV" ) );
		
		//**************************************************************
		// kontaktosobe
		//**************************************************************
		txtKontaktOsoba=SwingUtil.createSelectAllTextField(51,true,4);
		// The browse starts as a putnik browse. When this field is the control being checked,
		// unosIspravanDo rebinds it to kontakt_osobe of the current komitent, and it also fills
		// the name field.
		txtKontaktOsoba.setDocument(new NumberDocument(6));
		txtKontaktOsoba.addFocusListener(new ProveraUnosaListener(this));
		txtKontaktOsobaNatpis = SwingUtil.createReadOnlyTextField(320);
		// browse putnik
		txtKontaktOsoba.addKeyListener(KeyListeners.browsePutnik(txtKontaktOsoba,application));
		
		
		//===========================================================
		// referent
		//===========================================================		
		txtReferent=SwingUtil.createSelectAllTextField(51,true,4);
		// Referent names come from PUTNIK, and the filter compares P.PUTNIK, the putnik set on the
		// poslovna, not on the karton.
		txtReferent.addFocusListener( new ProveraUnosaListener(this) );
		txtReferent.setDocument( new NumberDocument(6) );
		txtReferentNatpis=SwingUtil.createReadOnlyTextField(320);
		txtReferent.addFocusListener(new NazivPoKljucuListener(txtReferent, txtReferentNatpis, "PUTNIK", "SIFRA", "NAZIV" ) );
		// wprovla listener
		txtReferent.addKeyListener(KeyListeners.browsePutnik(txtReferent, application));
		}
		
		//===========================================================
		// kontakt
		//===========================================================
		txtKontakt=SwingUtil.createSelectAllTextField(51,true,4);
		// In the report, the kontakt code filters KA.KONTAKT.
		txtKontakt.setDocument(new NumberDocument(6));
		txtKontakt.addFocusListener(new ProveraUnosaListener(this));
		txtKontaktNatpis=SwingUtil.createReadOnlyTextField(320);
		// wprovla listener
		txtKontakt.addKeyListener(KeyListeners.browseKontakt(txtKontakt, application));
		txtKontakt.addFocusListener(new NazivPoKljucuListener(txtKontakt, txtKontaktNatpis, "KONTAKT", "SIFRA", "NAZIV" ) );
		
		
		
		
		// In the report, the kategorija filter applies to the komitent's K.KATEGORIJA, not to a
		// karton column.
		txtKategorija=SwingUtil.createSelectAllTextField(51,true,4);
		txtKategorija.setDocument(new NumberDocument(6));
		txtKategorija.addFocusListener( new ProveraUnosaListener(this) );
		txtKategorijaNatpis=SwingUtil.createReadOnlyTextField(320);
		// wprovla listener
		txtKategorija.addKeyListener(KeyListeners.browseKategorija(txtKategorija,application));
		txtKategorija.addFocusListener(new NazivPoKljucuListener(txtKategorija, txtKategorijaNatpis, "KATEGORIJA", "SIFRA", "NAZIV" ) );
		
		
		
		
		// With ICM the opis field is a narrow DaNe entry that sets the OPIS_IDE report parameter;
		// otherwise it takes up to 100 characters and is used as a LIKE search on KA.OPIS.
		txtOpis=SwingUtil.createSelectAllTextField( opcija_icm ? 50 : 230 ,true, 2);
		txtOpis.setDocument( opcija_icm ? new DaNeDocument() : new StringDocument (100));
		txtOpis.addFocusListener( new ProveraUnosaListener(this) );
		
	}
	
	public void actionPerformed(ActionEvent e) {
		
	}
	
	protected void layoutComponentsWest(Container aContainer)
	{
		
		
	}
	
	protected void layoutComponentsEast(Container aContainer)
	{
		
		
		
		
		
	}

	protected void layoutComponentsNorth(Container aContainer)
	{
		// A single-column grid in which each row is a flow pane holding a label, the code field
		// and its read-only name field.
		JPanel content = createGridPane(0,1);
		
		JPanel row = createFlowPane();
		//========================================
		row.add(SwingUtil.createJLabel("Komintent:",110));
		row.add(txtSifrak);
		row.add(txtSifrakNatpis);
		//========================================
		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Poslovna:",110));
		row.add(txtPoslovna);
		row.add(txtPoslovnaNatpis);
		//=========================================
		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Putnik:",110));
		row.add(txtSifrap);
		row.add(txtSifrapNatpis);
		//=========================================
		content.add(row);
		
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Korisnik:",110));
		row.add(txtKorisnik);
		row.add(txtKorisnikNatpis);
		//=========================================
		content.add(row);
		
		//==========================================
		//kontaktosobe
		if(opcija_icm)
		{
			// These rows are added only under ICM, since the fields are not created otherwise.
			row = createFlowPane();
			row.add(SwingUtil.createJLabel("Kontakt osoba:",110));
			row.add(txtKontaktOsoba);
			row.add(txtKontaktOsobaNatpis);
			//===========================================
			content.add(row);
			
			
			row = createFlowPane();
			row.add(SwingUtil.createJLabel("Referent:",110));
			row.add(txtReferent);
			row.add(txtReferentNatpis);
			//===========================================
			content.add(row);
			
			row = createFlowPane();
			row.add(SwingUtil.createJLabel("Grupa:",110));
			row.add(txtGrupa);
			row.add(txtGrupaNatpis);
			//=========================================
			content.add(row);
		}
		
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true),110));
		row.add(txtSifram);
		row.add(txtSiframNatpis);
		//=========================================
		content.add(row);
		
		row = createFlowPane();
		// Only the label text changes with the company option flag; the field and its KA.POSJETA
		// filter are the same.
		row.add(SwingUtil.createJLabel(opcijaVodovodBijeljina?"Razlog kontaktiranja:":"Posjeta:",110));
		row.add(txtPosjeta);
		row.add(txtPosjetaNatpis);
		//=========================================
		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel(opcijaVodovodBijeljina?"Način kontaktiranja:":"Kontakt:",110));
		row.add(txtKontakt);
		row.add(txtKontaktNatpis);
		//=========================================
		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Kategorija:",110));
		row.add(txtKategorija);
		row.add(txtKategorijaNatpis);
		//========================================
		content.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum od:",110));
		row.add(txtDatumOd);
		row.add(SwingUtil.createJLabel("do:",80));
		row.add(txtDatumDo);
		//========================================
		content.add(row);
		
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Sl. " + (Nazivi.posjete(false) + " od:"),110));
		row.add(txtDatumOd_Sl_odl);
		row.add(SwingUtil.createJLabel("do:",80));
		row.add(txtDatumDo_Sl_odl);
		//========================================
		content.add(row);
		
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Opis:" ,110 ));
		row.add(txtOpis);
		//========================================
		content.add(row);
		
		
		aContainer.add(content);
	}
	

	protected void layoutComponentsSouth(Container aContainer) {
		// The report name depends on ICM, and printPressed branches on these names to pick the
		// ordering.
		JPanel content = createGridPane(0,1);
		content.add(createButton(new IzvStampaPodatakaAction(this,"Karton",opcija_icm?"IzvIKartonICM":"IzvIKarton")));
		
		// This report shows only kartons that have a next-visit date set and sorts them by that
		// date.
		content.add(createButton(new IzvStampaPodatakaAction(this,"Po datumu sledećeg odlaska", "IzvIKartonDatumOdl")));
		
		aContainer.add(content);
	}
	
	/**
	 * Validates the whole form, builds the report parameters, SQL and positional parameters, loads
	 * the cursor, and runs the report only if the print dialog is confirmed.
	 */
	public void printPressed(Component aControl, String aName, String aReport) {
		// proveri unos
		if(!unosIspravanDo(aControl))
			return;
		// pripremi parametre za report
		Map<String,Object> paramsMap = new HashMap<String,Object>();
		// These named parameters go to the report itself, not to the SQL.
		paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
		// The same sentinel date that the SQL compares as '0001-01-01' to mean that no next visit
		// is set.
		paramsMap.put("NULL_DATUM", Util.strToDate("01.01.0001"));
		// Lists the active filters as text, for example komtid 17 with poslovnaid 4 gives "
		// KOMITENT: 17; POSLOVNA: 4;"; it shows the resolved IDs rather than the typed codes.
		paramsMap.put("filteri", (komtid!=0 ? " KOMITENT: " +
				komtid + ";" : "") + (poslovnaid!=0 ? " POSLOVNA: " +
				poslovnaid + ";" : "") + (sifrapu!=0 ? " PUTNIK: " +
				sifrapu + ";" : "") + (sifraKorisnika!=0?" KORISNIK: " +sifraKorisnika + ";":"")+(sifram!=0 ? " MJESTO: " +
				sifram + ";" : "") + (sifrapu!=0 ? " PUTNIK: " +
				sifrapu + ";" : ""));
		
		// odredi sql upit za izvjestaj
		String orderBy="";
		// An extra WHERE clause that is set only for the next-visit report.
		String datum = "";
		// The karton reports group by komitent and poslovna, with the putnik first under ICM; any
		// other report name leaves the ordering empty.
		if ( aReport.equalsIgnoreCase("IzvIKarton") || aReport.equalsIgnoreCase("IzvIKartonICM")) 
		{
			if (opcija_icm)
				orderBy=" ORDER BY PU.SIFRA, K.SIFRA,P.SIFRA,KA.DATUM,KA.RBR ";
			else
				orderBy=" ORDER BY K.SIFRA,P.SIFRA,KA.DATUM,KA.RBR ";
		}
		if(aReport.equalsIgnoreCase("IzvIKartonDatumOdl"))
				{
				datum=" and KA.DATUM_SL_POSJETE<>'0001-01-01'";
				// Under ICM this sorts by PU.KO_ID, otherwise by the putnik code, and then by
				// next-visit date.
				orderBy= opcija_icm?" ORDER BY PU.KO_ID,KA.DATUM_SL_POSJETE ":" ORDER BY PU.SIFRA,KA.DATUM_SL_POSJETE ";
				
				}
		
		// pripremi kursor za izvjestaj ( dakle nadi podatke )
		ArrayList<Object> params = new ArrayList<Object>();
		// Parameters are bound by position, so each add must appear in the same order, and under
		// the same condition, as its "?" in SQL_REPORT below: date range, komitent, poslovna,
		// putnik, korisnik, mjesto, posjeta, kontakt, kategorija, ICM filters, next-visit range,
		// then opis.
		params.add(datumOd);
		params.add(datumDo);
		if (komtid!=0)
			params.add(komtid);
		if (poslovnaid!=0)
			params.add(poslovnaid);
		if (sifrapu!=0)
			params.add(sifrapu);
		if (sifraKorisnika!=0)
			params.add(new Integer(sifraKorisnika));
		if (sifram!=0)
			params.add(sifram);
		if (posjeta!=0)
			params.add(posjeta);
		if (kontakt!=0)
			params.add(kontakt);
		if (kategorija!=0)
			params.add(kategorija);
		
		if(opcija_icm)
		{		
			// redoslijed mora pratiti redoslijed uslova u upitu
			if (referent!=0)
				params.add(referent);
			if (kontaktOsoba!=0)
				params.add(kontaktOsoba);
			// The grupa is matched as a whole item of the comma-separated KA.GRUPE: "3,12" becomes
			// ",3,12,", which contains ",12," but not ",2,", so grupa 2 does not match.
			if (grupa!=0)
				params.add(grupa);
			// An empty DaNe entry counts as yes: "" and "D" give true, and any other value gives
			// false.
			paramsMap.put("OPIS_IDE",opis.equals("")?true:opis.equals("D"));
		}


		// The next-visit end bound is bound whenever the end date parsed, the start bound only when
		// it parsed too. This matches the SQL clause, which is keyed on the same fields.
		if (datumDo_sl_pos!=null)
			{
			if (datumOd_sl_pos!=null)
				params.add(datumOd_sl_pos);
			params.add(datumDo_sl_pos);
			}
		
		
		// Added last, because the LIKE clause is the last condition before ORDER BY; for example
		// "abc" is bound as "%abc%".
		if(!opcija_icm)
			if(opis.trim().length()!=0)params.add("%"+opis.trim()+"%");
		// The mjesto join takes the poslovna's place when the karton has a poslovna and the
		// komitent's place otherwise, so the mjesto filter follows the same rule. With a grupa
		// filter the GRUPE column shows only that group number instead of the stored list. A
		// next-visit range with only an end bound also requires a date after the sentinel, so
		// kartons with no next visit set drop out.
		String SQL_REPORT="SELECT K.SIFRA as KOMT,K.NAZIV as NAZIV_KOMT,P.NAZIV as POSLOVNA,"
			+ "PU.NAZIV AS PUTNIK,  "
			+ "KA.RBR,KA.DATUM,KA.OPIS,KA.KONTAKT,KA.POSJETA,KA.DATUM_SL_POSJETE,  "
			+ "(M.NAZIV) MESTO,"
			+"KA.SIFKOR," + "KOR.IME "
			
			+ (opcija_icm?
					",  "
					+ "REF.SIFRA AS REFSIFRA, REF.NAZIV AS REFNAZIV, CONCAT(KO.KO_IME, ' ', KO.KO_PREZIME) AS KONTAKTOSOBA,  " 
					+ (grupa!=0 ? "CAST(" + grupa + " AS CHAR(50)) AS GRUPE":"KA.GRUPE")
					:"")
			
			
			+ " FROM karton as KA "
			+ " LEFT OUTER JOIN komt AS K ON KA.KOMTID=K.ID"
			+ " LEFT OUTER JOIN poslovna AS P ON KA.POSLOVNAID=P.ID"
			+ " LEFT OUTER JOIN putnik AS PU ON KA.PUTNIK=PU.SIFRA"
			
			+ (opcija_icm?" LEFT OUTER JOIN putnik AS REF ON P.PUTNIK=REF.SIFRA":"")
			
			+ (opcija_icm?
					" LEFT OUTER JOIN kontakt_osobe AS KO ON KA.KOMTID = KO.KOMTID AND KA.POSLOVNAID = KO.POSLOVNAID AND KA.KONTAKT_OSOBA = KO.KO_ID"
					:"")
			
			+ " LEFT OUTER JOIN korisnik AS KOR ON KA.SIFKOR=KOR.JAVNA"
			
			+ " LEFT OUTER JOIN mesto AS M ON if(KA.POSLOVNAID<>0,P.MESTO,K.MESTO)=M.SIFRA "
			+ " WHERE KA.DATUM between ? and ? "
			+ datum
			+ (komtid!=0 ? " AND KA.KOMTID = ?":"")
			+ (poslovnaid!=0 ? " AND KA.POSLOVNAID = ?" : "")
			+ (sifrapu!=0 ? " AND KA.PUTNIK = ?" : "")
			+ (sifraKorisnika!=0?" AND KOR.JAVNA = ?":"")
			+ (sifram!=0 ? " AND M.SIFRA = ?" : "")
			+ (posjeta!=0 ? " AND KA.POSJETA = ?" : "")
			+ (kontakt!=0 ? " AND KA.KONTAKT = ?" : "")
			+ (kategorija!=0 ? " AND K.KATEGORIJA = ?" : "")
			+ (opcija_icm && referent!=0 ? " AND P.PUTNIK = ? " : "")
			+ (opcija_icm && kontaktOsoba!=0 ? " AND KA.KONTAKT_OSOBA = ? " : "")
			+ (opcija_icm && grupa!=0 ? " AND INSTR((CONCAT(',',KA.GRUPE,',')),CONCAT(',',?,',') ) > 0 " : "")
			
			+ (datumDo_sl_pos!=null ? (datumOd_sl_pos!=null ? " AND (KA.DATUM_SL_POSJETE BETWEEN ? AND ?) "
					: " AND (KA.DATUM_SL_POSJETE > '0001-01-01' AND KA.DATUM_SL_POSJETE <= ?) ") : "")
			
			+ (!opcija_icm ? (opis.trim().length()!=0 ? " AND KA.OPIS LIKE ?":""): "")
			
			+ orderBy;
		
		// The query runs before the dialog opens, and the dialog receives the already loaded
		// cursor.
		CursorTableModel pom_kartica=DataCollector.vratiKursorZa(SQL_REPORT,params);
		
		// zovi dijalog
		StampaDialog sd = new StampaDialog(application.getMainFrame(),aReport,aName,pom_kartica);
		
		// If the dialog is cancelled, no report is started.
		if (!sd.execute())
			return;
		// The report title comes from the dialog.
		paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
		
		// zovi report
		new PokreniReport(aReport, pom_kartica, paramsMap, application, sd.naStampac, sd.stampacOpciono);
		
	}
	
	/**
	 * Every code field parses to 0 when blank or not a number, and 0 means no filter. Dates go
	 * through Util.strToDate, whose null result the validation treats as no date.
	 */
	public void saEkrana()
	{
		sifrak=NumberUtil.strToIntDef(txtSifrak.getText().trim(),0);
		poslovna=NumberUtil.strToIntDef(txtPoslovna.getText().trim(),0);
		sifrapu=NumberUtil.strToIntDef(txtSifrap.getText().trim(),0);
		sifraKorisnika=NumberUtil.strToIntDef(txtKorisnik.getText().trim(), 0);
		sifram=NumberUtil.strToIntDef(txtSifram.getText().trim(),0);
		posjeta=NumberUtil.strToIntDef(txtPosjeta.getText().trim(),0);
		kontakt=NumberUtil.strToIntDef(txtKontakt.getText().trim(),0);
		kategorija=NumberUtil.strToIntDef(txtKategorija.getText().trim(),0);
		opis=txtOpis.getText().trim();
		datumOd=Util.strToDate(txtDatumOd.getText().trim());
		datumDo=Util.strToDate(txtDatumDo.getText().trim());
		datumOd_sl_pos = Util.strToDate(txtDatumOd_Sl_odl.getText().trim());
		datumDo_sl_pos = Util.strToDate(txtDatumDo_Sl_odl.getText().trim());
		// The ICM text fields are read only under the flag because they are not created otherwise.
		if(opcija_icm)
		{
			grupa=NumberUtil.strToIntDef(txtGrupa.getText().trim(),0);
			kontaktOsoba=NumberUtil.strToIntDef(txtKontaktOsoba.getText(),0);
			referent=NumberUtil.strToIntDef(txtReferent.getText(),0);
		}
	}
	
	/**
	 * Checks the fields in form order and returns true once it reaches aControl, so only the
	 * fields before the current control are checked. A control that is none of these fields, such
	 * as a print button, gets every check. It also resolves komtid and poslovnaid as a side
	 * effect.
	 */
	public boolean unosIspravanDo(Component aControl)
	{
		CursorTableModel rs=null;
		// Refreshes the fields from the screen so that every check sees the current text.
		saEkrana();
		if(aControl==txtSifrak)
			return true;
		// An empty name next to a non-zero code means the lookup by key found no row.
		if (sifrak!=0 && txtSifrakNatpis.getText().length()==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra komitenta!");
			SwingUtil.setFocusTo(txtSifrak,true);
			return false;
		}
		// Resolves the komitent ID from the code, limited to the current company when komtpred is
		// set; for example, an unknown code 125 leaves komtid 0 and so drops the komitent filter.
		if (Opcije.komtpred)
			dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("SIFRA",sifrak);
		rs=findCol("komt","ID");
		komtid=(!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
		 
		// On the poslovna field the browse is rebound to the komitent just resolved, so it lists
		// only that komitent's units, and checking stops there.
		if(aControl==txtPoslovna)
		{
			if (Opcije.komtpred)
				dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
			dodajUslov("SIFRA",sifrak);
			rs=findCol("komt","ID");
			komtid=(!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
			BrowseListener.razvezi(txtPoslovna);
			BrowseListener.povezi(txtPoslovna,"POSLOVNA","SIFRA",new String[]{"NAZIV"},
					new Object[]{"WHERE KOMTID=",komtid}, application, "registar.poslovne");
			return true;
		}
		// Reset first so that a cleared poslovna field cannot leave a stale ID from an earlier
		// check.
		poslovnaid=0;
		// A poslovna code is unique only within a komitent, so the lookup uses both KOMTID and
		// SIFRA and fills the name field itself.
		if(poslovna!=0)
		{
			dodajUslov("KOMTID",komtid);
			dodajUslov("SIFRA",poslovna);
			rs=readTab("poslovna");
			boolean uslov=!rs.isEmpty();
			txtPoslovnaNatpis.setText(uslov ? rs.getStringAtCol( "NAZIV") : "");
			poslovnaid=uslov ? rs.getIntAtCol("ID") : 0;
			if(txtPoslovnaNatpis.getText().length()==0)
			{
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra poslovne jed..");
				SwingUtil.setFocusTo(txtPoslovna,true);
				return false;
			}
		}
		if (poslovna!=0 && txtPoslovnaNatpis.getText().length()==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra poslovne jedinice!");
			SwingUtil.setFocusTo(txtPoslovna,true);
			return false;
		}
		if(aControl==txtSifrap)
			return true;
		if (sifrapu!=0 && txtSifrapNatpis.getText().length()==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra putnika!");
			SwingUtil.setFocusTo(txtSifrap,true);
			return false;
		}
		if(aControl==txtKorisnik)
			return true;
		if (sifraKorisnika!=0 && txtKorisnikNatpis.getText().length()==0){
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra korisnika!");
			SwingUtil.setFocusTo(txtKorisnik,true);
			return false;
		}
		
		if(opcija_icm)
		{

			
			// The browse is rebound to the current komitent's contact persons; this branch does
			// not return, so checking continues.
			if(aControl==txtKontaktOsoba)
				{
				BrowseListener.razvezi(txtKontaktOsoba);
				BrowseListener.povezi(txtKontaktOsoba, "kontakt_osobe AS K", "K.KO_ID", 
						new String[]{"K.KO_PREZIME AS PREZIME","K.KO_IME AS IME","K.KO_FUNKCIJA"}, 
						new Object[]{"WHERE KOMTID=",komtid} , application, null  );
				
				}
			
			// The name is the first name and surname joined and trimmed, so an empty surname
			// leaves no trailing space; no row gives an empty name.
			if(kontaktOsoba!=0)
				{
				dodajUslov("KOMTID",komtid);
				dodajUslov("KO_ID",kontaktOsoba);
				rs=readTab("kontakt_osobe");
				txtKontaktOsobaNatpis.setText(!rs.isEmpty()?(rs.getStringAtCol("KO_IME")+" "+rs.getStringAtCol("KO_PREZIME")).trim():"");
				}
			
			if(aControl==txtReferent)
				return true;
			
			if(referent!=0 && txtReferentNatpis.getText().length()==0)
			{
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra referenta!");
				SwingUtil.setFocusTo(txtReferent, true);
				return false;
			}
			
		}
		
		// The remaining code fields follow the same pattern: stop at aControl, otherwise reject a
		// non-zero code whose name field is empty.
		if(aControl==txtSifram)
			return true;
		if (sifram!=0 && txtSiframNatpis.getText().length()==0)
		{
			SwingUtil.prikaziNeispravanUnos(this,"Neispravna šifra " + Nazivi.mjesta(false) + "!");
			SwingUtil.setFocusTo(txtSifram,true);
			return false;
		}
		if(aControl==txtPosjeta)
			return true;
		if (posjeta!=0 && txtPosjetaNatpis.getText().length()==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra!");
			SwingUtil.setFocusTo(txtPosjeta,true);
			return false;
		}
		if(aControl==txtKontakt)
			return true;
		if (kontakt!=0 && txtKontaktNatpis.getText().length()==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra !");
			SwingUtil.setFocusTo(txtKontakt,true);
			return false;
		}
		if(aControl==txtKategorija)
			return true;
		if (kategorija!=0 && txtKategorijaNatpis.getText().length()==0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra kategorija!");
			SwingUtil.setFocusTo(txtKategorija,true);
			return false;
		}
		
		if(opcija_icm)
		{
			if(aControl==txtGrupa)
				return true;
			if (grupa!=0 && txtGrupaNatpis.getText().length()==0)
			{
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra grupe!");
				SwingUtil.setFocusTo(txtGrupa,true);
				return false;
			}
		}
		
		if(aControl==txtDatumOd)
			return true;
		// Both range dates are required because the SQL always binds KA.DATUM between two
		// parameters.
		if(datumOd==null)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Datum od je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatumOd,true);
			return false;
		}
		if(aControl==txtDatumDo)
			return true;
		if(datumDo==null)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Datum do je neophodno unijeti.");
			SwingUtil.setFocusTo(txtDatumDo,true);
			return false;
		}
		// Equal dates pass, which allows a single-day range.
		if(datumOd.after(datumDo))
		{
			SwingUtil.prikaziNeispravanUnos(this,"Početni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(txtDatumOd,true);
			return false;
		}
		
		// sledece smatram da je dobro
		if(aControl==txtDatumOd_Sl_odl)
			return true;
		if (aControl==txtDatumDo_Sl_odl)
			return true;
			
		// The next-visit dates are not checked: text that gives no date leaves its bound null, and
		// printPressed then leaves that bound out.
		return true;
	}
}
