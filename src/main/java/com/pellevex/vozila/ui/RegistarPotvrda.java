/*
 * A Swing registry window for "potvrda" records keyed by document number DOK, each tying a driver
 * to a start and an end given as date, hour and minute. saEkrana copies the text fields into the
 * instance fields and naEkran copies them back. citanje loads a row by DOK and turns its VOZACID
 * into the driver code shown on screen. unosIspravanDo checks fields in entry order and resolves
 * the typed driver code into vozacid, which upis then stores. printPressed runs SQL_REPORT for the
 * current DOK, and posleUspeleAkcije requeries the SQL_LIST table and clears the form.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.db.Procedure;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarPotvrda extends RegistarFrame {
	
	/**
	 * The LEFT OUTER JOIN keeps potvrda rows whose VOZACID matches no driver; those rows show
	 * empty names. The aliases Dok, Ime and Prezime are the column names that configureTable looks
	 * up.
	 */
	private static final String SQL_LIST = "SELECT P.DOK AS 'Dok',V.IME AS 'Ime',V.PREZIME AS 'Prezime' FROM potvrda AS P "
            + " LEFT OUTER JOIN vozaci AS V ON V.ID=P.VOZACID order by DOK ";
	
	/**
	 * Has a single placeholder for DOK, filled by the one-element params list built in
	 * printPressed; the driver's first and last name come back joined as NAZIV.
	 */
	public static final String SQL_REPORT = 
            "SELECT P.DOK ,CONCAT(V.IME,' ',V.PREZIME)NAZIV,P.SATPOCETKA,P.MINPOCETKA,P.DATPOCETKA,P.SATZAVRSETKA,P.MINZAVRSETKA,P.DATZAVRSETKA,P.DATUM  FROM potvrda AS P "
            + " LEFT OUTER JOIN vozaci AS V ON V.ID=P.VOZACID"
            + " WHERE  P.DOK=? ";
   
	
    /**
     * Mirrors of the potvrda columns, filled either from the screen by saEkrana or from the
     * database by citanje; 0 and null stand for an empty field.
     */
    private int dok = 0;
    private Date datum = null;
    /**
     * vozac is the driver code (SIFRA) typed and shown on screen, while vozacid is the database ID
     * stored in potvrda.VOZACID; citanje maps ID to code and unosIspravanDo maps code to ID.
     */
    private int vozac = 0; 
    private int vozacid = 0;
    private Date datpocetka = null;
    private int satpocetka = 0;
    private int minpocetka = 0;
    private Date datzavrsetka = null;
    private int satzavrsetka = 0;
    private int minzavrsetka = 0; 
	
	
	/**
	 * Each Natpis field is a read-only caption placed next to the code field it describes and
	 * filled by that field's focus listener.
	 */
	private JTextField txtDok, txtDokNatpis;
	private JTextField txtVozac,txtVozacNatpis;
	private JTextField txtDatum;
	private JTextField txtDatRodjenja,txtBrojLK,txtDatZaposlenja;
	
	private JTextField txtDatPocetka,txtSatPocetka,txtMinPocetka; 
	private JTextField txtDatZavrsetka,txtSatZavrsetka,txtMinZavrsetka; 
	
	/**
	 * List model for the frame's table; it gets its query only in onShow, so until then it has no
	 * columns.
	 */
	private DBTableModel mdlSpisak;

    private static final long serialVersionUID = 1L;
	
	/**
	 * Installs an empty list model; the query is attached later in onShow.
	 */
	public RegistarPotvrda(Application aApp) {
	    super(aApp);
	    setTitle("Potvrda");
	   
	    mdlSpisak = new DBTableModel();
	    getTable().setModel(mdlSpisak);
	    pack();
	}
		
		
    /**
     * Every editable field gets a ProveraUnosaListener bound to this frame, and numeric and date
     * fields get NumberDocument or DateDocument so only matching text can be typed.
     */
    protected void initComponents() {
        txtDok = SwingUtil.createSelectAllTextField(40, true, 4);
        txtDokNatpis = SwingUtil.createReadOnlyTextField(199);
        txtDok.setDocument(new NumberDocument(6));
        txtDok.addFocusListener(new ProveraUnosaListener(this));
        // Works on table potvrda, column DOK, and writes into txtDokNatpis.
        txtDok.addFocusListener(new PrviSlobodanBrojListener(txtDok,txtDokNatpis, "potvrda", "DOK"));
        
        txtVozac = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozacNatpis = SwingUtil.createReadOnlyTextField(324);
        txtVozac.setDocument(new NumberDocument(6));
        txtVozac.addFocusListener(new ProveraUnosaListener(this));
        //Search po sifri 
        txtVozac.addFocusListener(new NazivPoKljucuListener(txtVozac,txtVozacNatpis, "VOZACI","SIFRA","CONCAT(IME,' ',PREZIME)NAZIV"));
        txtVozac.addKeyListener(KeyListeners.browseVozac(txtVozac, application));
        	
        txtDatRodjenja = SwingUtil.createReadOnlyTextField(80);
        txtBrojLK =  SwingUtil.createReadOnlyTextField(80);
        
        txtDatZaposlenja =  SwingUtil.createReadOnlyTextField(80);
        
        txtDatum = SwingUtil.createSelectAllTextField(84, true);
        txtDatum.setDocument(new DateDocument());
        
        txtDatum.addFocusListener(new ProveraUnosaListener(this));
        
        //Search po datumu 
        txtDatum.addFocusListener(new SviPodaciZaSifruListener(this));
        
        // Pocetak
        txtDatPocetka = SwingUtil.createSelectAllTextField(90, true);
        txtDatPocetka.setDocument(new DateDocument());
        txtDatPocetka.addFocusListener(new ProveraUnosaListener(this));
        
        txtSatPocetka = SwingUtil.createSelectAllTextField(30, true);
        txtSatPocetka.setDocument(new NumberDocument(2));
        txtSatPocetka.addFocusListener(new ProveraUnosaListener(this));
        
        txtMinPocetka = SwingUtil.createSelectAllTextField(30, true);
        txtMinPocetka.setDocument(new NumberDocument(2));
        txtMinPocetka.addFocusListener(new ProveraUnosaListener(this));
        
        ///////////////// Zavrsetak /////////////
        txtDatZavrsetka = SwingUtil.createSelectAllTextField(90, true);
        txtDatZavrsetka.setDocument(new DateDocument());
        txtDatZavrsetka.addFocusListener(new ProveraUnosaListener(this));
        //Posto je zadnji focusable u panelu
        txtDatZavrsetka.setNextFocusableComponent(pnlButtons.getComponent(0)); 
        
        txtSatZavrsetka = SwingUtil.createSelectAllTextField(30, true);
        txtSatZavrsetka.setDocument(new NumberDocument(2));
        txtSatZavrsetka.addFocusListener(new ProveraUnosaListener(this));
        
        txtMinZavrsetka = SwingUtil.createSelectAllTextField(30, true);
        txtMinZavrsetka.setDocument(new NumberDocument(2));
        txtMinZavrsetka.addFocusListener(new ProveraUnosaListener(this));
        
    }
	
	
	/**
	 * Five grid rows, each a flow pane; in the Od and Do rows the order is hour, minute, then
	 * date.
	 */
	protected void layoutComponents(Container aContainer) {
        JPanel content = createGridPane(5, 1);

        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Broj potvrde:", 70));
        row.add(txtDok);
        row.add(txtDokNatpis);
        row.add(SwingUtil.createJLabel("Datum:", 50));
        row.add(txtDatum);
        content.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Vozac:", 70));
        row.add(txtVozac);
        row.add(txtVozacNatpis);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Datum rođenja:", 70));
        row.add(txtDatRodjenja);
        row.add(SwingUtil.createJLabel("Broj LK:", 50));
        row.add(txtBrojLK);
        row.add(SwingUtil.createJLabel("Datum zaposlenja:", 70));
        row.add(txtDatZaposlenja);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Od:", 70));
        row.add(txtSatPocetka);
        row.add(txtMinPocetka);
        row.add(txtDatPocetka);
        content.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Do:", 70));
        row.add(txtSatZavrsetka);
        row.add(txtMinZavrsetka);
        row.add(txtDatZavrsetka);
        content.add(row);
              
        
        aContainer.add(content);
    }
	
	/**
	 * strToIntDef falls back to 0, so a blank or non-numeric field becomes 0, for example an empty
	 * hour field gives satpocetka 0. vozacid is not touched here.
	 */
	public void saEkrana() {
        dok = NumberUtil.strToIntDef(txtDok.getText().trim(), 0);
        datum = Util.strToDate(txtDatum.getText().trim());
        vozac = NumberUtil.strToIntDef(txtVozac.getText().trim(), 0);
        
        satpocetka = NumberUtil.strToIntDef(txtSatPocetka.getText().trim(), 0);
        minpocetka = NumberUtil.strToIntDef(txtMinPocetka.getText().trim(), 0);
        datpocetka = Util.strToDate(txtDatPocetka.getText().trim());
        
        satzavrsetka = NumberUtil.strToIntDef(txtSatZavrsetka.getText().trim(), 0);
        minzavrsetka = NumberUtil.strToIntDef(txtMinZavrsetka.getText().trim(), 0);
        datzavrsetka = Util.strToDate(txtDatZavrsetka.getText().trim());
        
        
    }
	
		
    /**
     * When no record was found, every field is cleared except txtDok, which keeps the number just
     * typed so the user can create that document.
     */
    public void naEkran() {
    
    	if (slogPronadjen) {
            txtDok.setText(String.valueOf(dok));
        }
        txtDatum.setText(slogPronadjen ? Util.formatDate(datum) : null);
        txtVozac.setText(slogPronadjen ? (vozac + "") : "");
        
        txtDatPocetka.setText(slogPronadjen ? Util.formatDate(datpocetka) : null);
        txtSatPocetka.setText(slogPronadjen ? (satpocetka + "") : "");
        txtMinPocetka.setText(slogPronadjen ? (minpocetka + "") : "");
        txtDatPocetka.setText(slogPronadjen ? Util.formatDate(datpocetka) : null);
        
        txtSatZavrsetka.setText(slogPronadjen ? (satzavrsetka + "") : "");
        txtMinZavrsetka.setText(slogPronadjen ? (minzavrsetka + "") : "");
        txtDatZavrsetka.setText(slogPronadjen ? Util.formatDate(datzavrsetka) : null);
            	
    	// Refreshes txtVozacNatpis from the code just written into txtVozac.
    	NazivPoKljucuListener.odreagujZa(txtVozac);
    }
	
	
/**
 * Calls saEkrana first only to get dok from the screen, then reads potvrda by DOK; all fields fall
 * back to 0 or null when the row is missing. Returns whether the row exists.
 */
public boolean citanje() {
        
		
		saEkrana();
	
	dodajUslov("DOK", dok);
	CursorTableModel rs = readTab("potvrda");
	slogPronadjen = !rs.isEmpty();
    
	
	datum = slogPronadjen ? rs.getDateAtCol("DATUM") : null;
	vozacid = slogPronadjen ? rs.getIntAtCol("VOZACID") : 0;
	
	satpocetka = slogPronadjen ? rs.getIntAtCol("SATPOCETKA") : 0;
	minpocetka = slogPronadjen ? rs.getIntAtCol("MINPOCETKA") : 0;
	datpocetka = slogPronadjen ? rs.getDateAtCol("DATPOCETKA") : null;
	
	satzavrsetka = slogPronadjen ? rs.getIntAtCol("SATZAVRSETKA") : 0;
	minzavrsetka = slogPronadjen ? rs.getIntAtCol("MINZAVRSETKA") : 0;
	datzavrsetka = slogPronadjen ? rs.getDateAtCol("DATZAVRSETKA") : null;
	
	
	// sifra vozaca po ID-u iz potvrde
	dodajUslov("ID", vozacid);
	rs = readTab("vozaci");
	vozac = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
	   
   return slogPronadjen;
}

/**
 * Writes the record keyed by DOK through insertTab. A null issue date is replaced by the date
 * parsed from 01.01.0001, while the start and end dates are passed through even when null. vozacid
 * must already be set, by citanje or by unosIspravanDo reaching the driver step.
 */
public boolean upis() {
	    dodajUslov("DOK", dok);            
        dodajUpis("DATUM", datum==null?Util.strToDate("01.01.0001"):datum);
        dodajUpis("VOZACID", vozacid);
        
        dodajUpis("SATPOCETKA", satpocetka);
        dodajUpis("MINPOCETKA", minpocetka);
        dodajUpis("DATPOCETKA", datpocetka);
        
        dodajUpis("MINZAVRSETKA", minzavrsetka);
        dodajUpis("SATZAVRSETKA", satzavrsetka);
        dodajUpis("DATZAVRSETKA", datzavrsetka);
        
        
        boolean result = insertTab("potvrda");
        return result;
    }

/**
 * Deletes by the dok last taken from the screen or the database, so saEkrana or citanje must have
 * run first.
 */
public boolean brisanje() {
	dodajUslov("DOK", dok); 
    
	boolean result = deleteTab("potvrda");
    return result;
}
	
	/**
	 * Checks only the fields that come before control in entry order and returns true on reaching
	 * it, so a field can be entered only once all earlier ones are valid. For example, moving into
	 * txtSatPocetka checks DOK, the date and the driver and resolves vozacid, but not the hour.
	 * Each failure shows a message and sends focus back to the bad field.
	 */
	public boolean unosIspravanDo(Component control)
	    {
	        // da bismo omogucili ulazak u prvo polje
	        if (control == txtDok)
	            return true;


	        // dalje zahtjevamo ispunjavanje polja
	        saEkrana();

	        // BROJ POTVRDE
	        if (dok == 0)
	        {
	            SwingUtil.prikaziNeispravanUnos(this, "Broj potvrde je neophodno unijeti.");
	            SwingUtil.setFocusTo(txtDok, true);
	            return false;
	        }
	        
	        if (control == txtDatum)
	            return true;
	        
	        
	        // DATUM IZDAVANJA
	        if (datum == null)
	        {
	            SwingUtil.prikaziNeispravanUnos(this, "Datum izdavanja potvrde  je neophodno unijeti.");
	            SwingUtil.setFocusTo(txtDatum, true);
	            return false;
	        }

	        // dosli smo dotle, zelimo nastaviti dalje...
	        if (control == txtVozac)
	            return true;

	        // A driver code of 0 passes, meaning no driver; a nonzero code passes only if the
	        // listener found a name for it.
	        if ((vozac != 0) && (txtVozacNatpis.getText().length() == 0))
	        {
	            SwingUtil.prikaziNeispravanUnos(this, "Šifru vozača je neophodno unijeti.");
	            SwingUtil.setFocusTo(txtVozac, true);
	            return false;
	        }
	        
	        // ID vozaca po sifri u preduzecu
	        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
	        dodajUslov("SIFRA", vozac);
	        CursorTableModel rs = readTab("vozaci");
	        boolean result = !rs.isEmpty(); 
	        vozacid = result ? rs.getIntAtCol("ID") : 0;
	        
	        // ZELIMO NASTAVITI DALJE.....
	        if (control == txtSatPocetka)
	            return true;
	        
	        
	        // SatPoc
	        if ((satpocetka < 0) || (satpocetka > 24))
	        {
	            SwingUtil.prikaziNeispravanUnos(this, "Sat početka je neophodno unijeti.");
	            SwingUtil.setFocusTo(txtSatPocetka, true);
	            return false;
	        }
	        
	        // ZELIMO NASTAVITI DALJE.....
	        if (control == txtMinPocetka)
	            return true;
	        
	        
	        // Minuta
	        if ((minpocetka < 0) || (minpocetka > 59))
	        {
	            SwingUtil.prikaziNeispravanUnos(this, "Minuta pošetka  je neophodno unijeti.");
	            SwingUtil.setFocusTo(txtMinPocetka, true);
	            return false;
	        }
	        
	        if (control == txtDatPocetka)
	            return true;
	        
	      //  DATUM POCETKA
	        if (datpocetka == null)
	        {
	            SwingUtil.prikaziNeispravanUnos(this, "Datum početka je neophodno unijeti.");
	            SwingUtil.setFocusTo(txtDatPocetka, true);
	            return false;
	        }
	        
	        /////////////////// Zavrsetak /////////////////////////////
	        //ZELIMO NASTAVITI DALJE.....
	        if (control == txtSatZavrsetka)
	            return true;
	        
	        // SatZav
	        if ((satzavrsetka < 0) || (satzavrsetka > 24))
	        {
	            SwingUtil.prikaziNeispravanUnos(this, "Sat zavrsetka je neophodno unijeti.");
	            SwingUtil.setFocusTo(txtSatZavrsetka, true);
	            return false;
	        }
	        
	        // ZELIMO NASTAVITI DALJE.....
	        if (control == txtMinZavrsetka)
	            return true;
	        
	        
	         // Minuta
	        if ((minzavrsetka < 0) || (minzavrsetka > 59))
	        {
	            SwingUtil.prikaziNeispravanUnos(this, "Minuta završetka  je neophodno unijeti.");
	            SwingUtil.setFocusTo(txtMinZavrsetka, true);
	            return false;
	        }
	        
	        if (control == txtDatZavrsetka)
	            return true;
	        
	      //  DATUM Zavrsetka
	        if (datzavrsetka == null)
	        {
	            SwingUtil.prikaziNeispravanUnos(this, "Datum završetka je neophodno unijeti.");
	            SwingUtil.setFocusTo(txtDatZavrsetka, true);
	            return false;
	        }
	        
	    	// Reached when control is none of the checked fields, such as a button, so every field
	    	// must be valid.
	    	return true;
	    }

	    
	/**
	 * Setting slogPronadjen to false makes naEkran clear every field except txtDok, and focus
	 * returns there for the next document.
	 */
	public void posleUspeleAkcije() {
       mdlSpisak.requery();
        slogPronadjen = false;
        naEkran();
        SwingUtil.setFocusTo(txtDok);
    }
	
	
	
	
	/**
	 * The table columns exist only after the query is set, so configureTable must follow setQuery.
	 */
	public void onShow() {
        mdlSpisak.setQuery(SQL_LIST);
        configureTable();
    }
	
	/**
	 * Each logo name is the option's description when the option is on and the description is
	 * non-empty, otherwise a default; for example, LOGO_VELIKI switched on with an empty
	 * description gives "logo_vozila".
	 */
	public void printPressed(Component aControl) {
        boolean opcija_logoFooter = Opcija.ukljuceno(Opcija.LOGO_FOOTER);
        String opcija_logoFileFooter = (opcija_logoFooter && (Opcija.opis(Opcija.LOGO_FOOTER).length() > 0)) ? Opcija.opis(Opcija.LOGO_FOOTER) : "logoFooter";
        
        boolean opcija_logo_v = Opcija.ukljuceno(Opcija.LOGO_VELIKI);
        String opcija_logoFile = (opcija_logo_v && (Opcija.opis(Opcija.LOGO_VELIKI).length() > 0)) ? Opcija.opis(Opcija.LOGO_VELIKI) : "logo_vozila";
        
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
        paramsMap.put("adresa_preduzeca", Procedure.adresa_preduzeca);
        paramsMap.put("telefon_preduzeca", Procedure.telefon_preduzeca);
        paramsMap.put("email_preduzeca", Procedure.opis1_preduzeca);
        paramsMap.put("mjesto_preduzeca", Procedure.mjesto_preduzeca);
        paramsMap.put("rpt_dok", dok);
        paramsMap.put("godina_preduzeca", Procedure.godina_preduzeca);
        paramsMap.put("labelVozac", "VOZAČ:");
        
        paramsMap.put("labelServisera", "Potpis servisera");
        paramsMap.put("adresaVlasnika", "Adresa vlasnika - telefon");
        paramsMap.put("potpisVlasnika", "Potpis vlasnika");

        
        // Positional values for the placeholder in SQL_REPORT.
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(Integer.valueOf(dok));
       
        if (opcija_logo_v) {
            // The path is Opcije.staragod with '/' turned into '\', followed by gif\ and the file
            // name with .gif; it is added only when the option is on.
            paramsMap.put("logo_vozila", new String(Opcije.staragod.replace('/', '\\') + "gif\\" + opcija_logoFile + ".gif"));
        }
        if (opcija_logoFooter) {
            paramsMap.put("logo_footer", new String(Opcije.staragod.replace('/', '\\') + "gif\\" + opcija_logoFileFooter + ".gif"));
        }

        // The report runs only if the dialog is confirmed; its title and printer choices come from
        // the dialog.
        StampaDialog sd = new StampaDialog(application.getMainFrame(),
                "Potvrda", getTitle());
        if (sd.execute()) {
            paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
	         

	       new PokreniReport("Potvrda",
	                    SQL_REPORT,
	                    params,paramsMap, application, sd.naStampac, sd.stampacOpciono);
             return;
         
        	}
	       
    }
	
	@Override
    protected void configureTable() {
		if (mdlSpisak.getColumnCount() == 0) {
            return;
        }
        SwingUtil.setColumn(getTable(), "Dok", 30, 40, 200);
        SwingUtil.setColumn(getTable(), "Ime", 100, 190, 500);
        SwingUtil.setColumn(getTable(), "Prezime", 100, 190, 500);
        super.configureTable();
    }
}
