package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.util.SwingUtil;

import java.awt.Color;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Form titled "Putni nalog". It holds a header row in putninalog and numbered items (RBR) in
 * putninalogs, linked by PUTNINALOGID.
 */
public class PrometPutniNalog extends PrometFrame {
   
    /**
     * Items of one order with the highest rbr first. The single parameter is the header id,
     * PUTNINALOGID.
     */
    private static final String SQL_LIST =
            "SELECT RBR AS 'Rbr',RELACIJA AS 'Sifra_relac',OPISREL AS 'Relacija',KM AS 'Km',DATUMPOLASKA AS 'Datum_polaska',"
            + "DATUMDOLASKA AS 'Datum_dolaska',POCETNAKM AS 'Pocetni_km',ZAVRSNIKM AS 'Zavrsni_km',"
            + "GORIVO AS 'Gorivo' "
            + "FROM putninalogs WHERE PUTNINALOGID=? "                    
            + "ORDER BY RBR DESC";
    
    /**
     * Totals for one order: total km, total amount, and fuel per 100 km taken from the sums, not
     * averaged per item. For example, 45 fuel over 600 km gives (45/600)*100 = 7.5. With no
     * matching rows every SUM is NULL, so all three columns come back NULL. With SUM(KM) zero the
     * ratio divides by zero, and the result then depends on the database.
     */
    private static final String SQL_SALDO = 
       "select  SUM(KM) as UKUPNOKILOM, SUM(IZNOS) as UKUPNOIZNOS,((SUM(GORIVO)/SUM(KM))*100) AS POTROSNJAPONALOGU FROM putninalogs WHERE PUTNINALOGID=? "
       + "ORDER BY RBR ";

    private boolean bio = false;
    
    private int sifras = 0;
    private int sklaid = 0;
    private int komtid = 0;
    private int mjesto = 0;
    private int sifrak = 0;
    private int vozac1  = 0;
    private int vozac2  = 0;
    private int vozac1id  = 0;
    private int vozac2id  = 0;
    private int vozac3 = 0;
    private int vozac3id = 0;
    private int vozac4 = 0;
    private int vozac5 = 0;
    private int vozac4id = 0;
    private int vozac5id = 0;
    private int vozac6 = 0;
    private int vozac6id = 0;
    private String vrstanaloga = "";
    private int kondukter1 = 0;
    private int kondukter2 = 0;
    private int kondukter1id = 0;
    private int kondukter2id = 0;
    private int kondukter3 = 0;
    private int kondukter3id = 0;
    private int kondukter4 = 0;
    private int kondukter5 = 0;
    private int kondukter4id = 0;
    private int kondukter5id = 0;
    private int kondukter6 = 0;
    private int kondukter6id = 0;
    private int vozilo = 0;
    private int voziloid= 0;
    private int prikljucnovozilo = 0;
    private int prikljucnovoziloid = 0;
    private int odgovornaosoba = 0;
    private int odgovornaosobaid = 0;
    private Date datum = null;
    private int brnaloga = 0;
    private int relacija = 0;
    private int vrstagoriva = 0;
    private int vrstamaziva = 0;
    private Date datumregistracije = null;
    private Date datumregistracijepriklj = null;
    private Date datumsestomjes = null;
    private Date datumprotpoz = null;
    private Date tahograf = null;
    private Date datumlicence = null;
    private Date dozvola = null;
    private Date dozvola1 = null;
    private Date dozvola2 = null;
    private Date legtimacija = null;
    private Date legtimacija1 = null;
    private Date legtimacija2 = null;
    private Date licenca = null;
    private Date licenca1 = null;
    private Date licenca2 = null;    
    private Date licenca4 = null;
    private Date licenca5 = null;
    private Date licenca6 = null;
    private Date legtimacija4 = null;
    private Date legtimacija5 = null;
    private Date legtimacija6 = null;
    private Date dozvola4 = null;
    private Date dozvola5 = null;
    private Date dozvola6 = null;
    
    private int odmorsatod = 0;
    private int odmorsatdo = 0;
    private int odmorminod = 0;
    private int odmormindo = 0;
    private String vrstaprevoza = "";
    private JTextField txtOdmorSatOd;
    private JTextField txtOdmorSatDo;
    private JTextField txtOdmorMinOd;
    private JTextField txtOdmorMinDo;
    private int utovarsatod = 0;
    private int utovarsatdo = 0;
    private int utovarminod = 0;
    private int utovarmindo = 0;
    private JTextField txtUtovarSatOd;
    private JTextField txtUtovarSatDo;
    private JTextField txtUtovarMinOd;
    private JTextField txtUtovarMinDo;
    private JTextField txtVrstaPrevoza;    
    private int cekutovarsatod = 0;
    private int cekutovarsatdo = 0;
    private int cekutovarminod = 0;
    private int cekutovarmindo = 0;
    private JTextField txtCekUtovarSatOd;
    private JTextField txtCekUtovarSatDo;
    private JTextField txtCekUtovarMinOd;
    private JTextField txtCekUtovarMinDo;
    private int ostaledangsatod = 0;
    private int ostaledangsatdo = 0;
    private int ostaledangminod = 0;
    private int ostaledangmindo = 0;
    private JTextField txtOstaleDangubeSatOd;
    private JTextField txtOstaleDangubeSatDo;
    private JTextField txtOstaleDangubeMinOd;
    private JTextField txtOstaleDangubeMinDo;
    private JTextField txtDatumGoriva;
    private Date datumgoriva = null;
    
    
    private int putninalogid = 0;
    private String opisrel = "";
    private Date datumpolaska = null;
    private Date datumdolaska = null;
    private int rbr = 0;
    private int pocetnakm = 0;
    private int polazaksat = 0;
    private int polazakmin = 0;
    private int zavrsnikm = 0;
    private int dolazaksat = 0;
    private int dolazakmin = 0;
    private double gorivo = 0;
    private double prosecnapotrosnja = 0;
    private double potrosnjaponalogu = 0;
    private double iznos = 0;
    private double iznospokm = 0;
    private int km = 0;
    private double kg = 0;
    private int ukupnokilom = 0;
    private double ukupnoiznos = 0;
    
    /**
     * All four colours start as the inherited pozadina.
     */
    private Color boja1 = pozadina;
    private Color boja2 = pozadina;
    private Color boja3 = pozadina;
    private Color boja4 = pozadina;
    
    private  JTextField txtRadiFokusa;
    private  JTextField txtRadiFokusa1;
    
    private JTextField txtVrstaNaloga;
    private JTextField txtSifras;
    private JTextField txtSifrasNatpis;
    private JTextField txtMesto;
    private JTextField txtMestoNatpis;
    private JTextField txtDatum;
    private JTextField txtDatumPolaska;
    private JTextField txtDatumDolaska;
    private JTextField txtBrNaloga;
    private JTextField txtSifrak;
    private JTextField txtSifrakNatpis;
    private JTextField txtVozac1;
    private JTextField txtVozac1Prezime;
    private JTextField txtVozac2;
    private JTextField txtVozac2Prezime;
    private JTextField txtVozac3;
    private JTextField txtVozac3Prezime;
    private JTextField txtVozac4;
    private JTextField txtVozac4Prezime;
    private JTextField txtVozac5;
    private JTextField txtVozac5Prezime;
    private JTextField txtVozac6;
    private JTextField txtVozac6Prezime;    
    private JTextField txtVozilo;
    private JTextField txtVoziloNatpis;
    private JTextField txtKondukter1;
    private JTextField txtKondukter1Prezime;
    private JTextField txtKondukter2;
    private JTextField txtKondukter2Prezime;
    private JTextField txtKondukter3;
    private JTextField txtKondukter3Prezime;
    private JTextField txtKondukter4;
    private JTextField txtKondukter4Prezime;
    private JTextField txtKondukter5;
    private JTextField txtKondukter5Prezime;
    private JTextField txtKondukter6;
    private JTextField txtKondukter6Prezime;
    private JTextField txtPrikljucnoVozilo;
    private JTextField txtPrikljucnoVoziloNatpis;
    private JTextField txtRelacija;
    private JTextField txtOpisRel;
    private JTextField txtKm;
    private JTextField txtPocetnaKm;
    private JTextField txtZavrsniKm;
    private JTextField txtDolazak_sat;
    private JTextField txtDolazak_min;
    private JTextField txtRbr;
    private JTextField txtPolazak_sat;
    private JTextField txtPolazak_min;
    private JTextField txtIznos;
    private JTextField txtIznosPoKm;
    private JTextField txtGorivo;
    private JTextField txtVrstaGoriva;
    private JTextField txtVrstaMaziva;
    private JTextField txtVrstaGorivaNatpis;
    private JTextField txtVrstaMazivaNatpis;
    private JTextField txtKg;
    private JTextField txtRadiFokusaVozaca;
    private JTextField txtRadiFokusaVozila;
    private JTextField txtRadiFokusaStavka;
    private JTextField txtOdgovornaOsoba;
    private JTextField txtOdgovornaOsobaPrezime;    
    private JTextField txtDatumRegistracije;
    private JTextField txtDozvola;
    private JTextField txtLegtimacija;
    private JTextField txtLjekarsko;
    private JTextField txtDatumSesto;
    private JTextField txtDatumRegistracijePriklj;
    private JTextField txtDatumProtPoz;
    private JTextField txtDatumLicenca;
    private JTextField txtTahograf;
    private JTextField txtDozvola1;
    private JTextField txtLegtimacija1;    
    private JTextField txtDozvola4;
    private JTextField txtLegtimacija4;    
    private JTextField txtLicenca4;
    private JTextField txtDozvola5;
    private JTextField txtLegtimacija5;    
    private JTextField txtLicenca5;
    private JTextField txtDozvola6;
    private JTextField txtLegtimacija6;
    private JTextField txtLicenca6;
    private JTextField txtLjekarsko1;
    private JTextField txtLicenca;
    private JTextField txtLicenca1;
    private JTextField txtUkupnoIznos;
    private JTextField txtDozvola2;
    private JTextField txtLegtimacija2;
    private JTextField txtLjekarsko2;
    private JTextField txtLicenca2;
    private JLabel labelVozac4;
    private JLabel labelVozac5;
    private JLabel labelVozac6;
    private JLabel labelKondukter4;
    private JLabel labelDozvola4;
    private JLabel labelDozvola5;
    private JLabel labelDozvola6;
    private JLabel labelLicenca4;
    private JLabel labelLicenca5;
    private JLabel labelLicenca6;
    private JLabel labelLegtimacija4;
    private JLabel labelLegtimacija5;
    private JLabel labelLegtimacija6;
    private JLabel labelDatumRegistracijePriklj;
    private JLabel labelPrikljucnoVozilo;
    private JTextField txtPotrosnjaPoNalogu;
    private JTextField txtUkupnoKm;
    private JTextField txtProsjecnaPotrosnja;
    private JLabel labelVrstaPrevoz;
    
    private DBTableModel mdlSpisak;
    
    private JLayeredPane layeredPane;
    private JButton btnBoja1;
    private JButton btnBoja2;
    private JButton btnBoja3;
    private JButton btnBoja4;
    JPanel content;
    private JTextField txtPomoc;
    
    
    
    private static final long serialVersionUID = 1L;
    
    public PrometPutniNalog(Application app) {
        super(app);
        
        setTitle("Putni nalog");

        mdlSpisak = new DBTableModel();

        // The list model is set on the table before pack, so the frame is sized with it in place.
        getTable().setModel(mdlSpisak);

        
        pack();
        
    }
	

    /**
     * Reads one item of an order in two steps: first the header by SKLAID, VRSTANALOGA and
     * BRNALOGA, then the item by the header id and rbr. The fields sklaid, vrstanaloga, brnaloga
     * and rbr must be set before the call. Returns true only if the item itself was found.
     */
    public boolean citanjeStavke() {
		
        dodajUslov("SKLAID", sklaid);
        dodajUslov("VRSTANALOGA", vrstanaloga);
        dodajUslov("BRNALOGA", brnaloga);
		
        CursorTableModel rs = readTab("putninalog");       
        stavkaPronadjena = !rs.isEmpty();
         
        // local id of the header row, used only to look up the item
        int putninalogid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
		
        // This uses the local id. The field of the same name is left unchanged by this method.
        dodajUslov("PUTNINALOGID", putninalogid);
        dodajUslov("RBR", rbr);
 
        rs = readTab("putninalogs");
        
        // This overwrites the header result, so the return value tells only whether the item was
        // found. A missing header leaves the id at 0, and the item is then searched under
        // PUTNINALOGID 0.
        stavkaPronadjena = !rs.isEmpty();
       
        // Every field falls back to 0, "" or null when no item matches, so values from a
        // previously read item never carry over.
        relacija = (stavkaPronadjena ? rs.getIntAtCol("RELACIJA") : 0);
        opisrel = (stavkaPronadjena ? rs.getStringAtCol("OPISREL") : "");
        pocetnakm = (stavkaPronadjena ? rs.getIntAtCol("POCETNAKM") : 0);           
        datumpolaska = (stavkaPronadjena ? rs.getDateAtCol("DATUMPOLASKA") : null);
        polazaksat = (stavkaPronadjena ? rs.getIntAtCol("POLAZAKSAT") : 0);
        polazakmin = (stavkaPronadjena ? rs.getIntAtCol("POLAZAKMIN") : 0);
        zavrsnikm = (stavkaPronadjena ? rs.getIntAtCol("ZAVRSNIKM") : 0);
        datumdolaska = (stavkaPronadjena ? rs.getDateAtCol("DATUMDOLASKA") : null);
        dolazaksat = (stavkaPronadjena ? rs.getIntAtCol("DOLAZAKSAT") : 0);
        dolazakmin = (stavkaPronadjena ? rs.getIntAtCol("DOLAZAKMIN") : 0);
        vrstagoriva = (stavkaPronadjena ? rs.getIntAtCol("VRSTAGORIVA") : 0);
        gorivo = (stavkaPronadjena ? rs.getDoubleAtCol("GORIVO") : 0);
        vrstamaziva = (stavkaPronadjena ? rs.getIntAtCol("VRSTAMAZIVA") : 0);
        kg = (stavkaPronadjena ? rs.getDoubleAtCol("KG") : 0);
        mjesto = (stavkaPronadjena ? rs.getIntAtCol("MJESTO") : 0);
        datumgoriva = (stavkaPronadjena ? rs.getDateAtCol("DATUMGORIVA") : null);
        km = (stavkaPronadjena ? rs.getIntAtCol("KM") : 0);
        prosecnapotrosnja = (stavkaPronadjena ? rs.getDoubleAtCol("PROSECNAPOTROSNJA") : 0);
        iznos = (stavkaPronadjena ? rs.getDoubleAtCol("IZNOS") : 0);
        iznospokm = (stavkaPronadjena ? rs.getDoubleAtCol("IZNOSPOKM") : 0);
        
        // Each period below is held as four ints, an hour and a minute for each of its two ends,
        // filled from the matching SATOD, MINOD, SATDO and MINDO columns.
        odmorsatod = (stavkaPronadjena ? rs.getIntAtCol("ODMORSATOD") : 0);
        odmorminod = (stavkaPronadjena ? rs.getIntAtCol("ODMORMINOD") : 0);
        odmorsatdo = (stavkaPronadjena ? rs.getIntAtCol("ODMORSATDO") : 0);
        odmormindo = (stavkaPronadjena ? rs.getIntAtCol("ODMORMINDO") : 0);
        
        utovarsatod = (stavkaPronadjena ? rs.getIntAtCol("UTOVARSATOD") : 0);
        utovarminod = (stavkaPronadjena ? rs.getIntAtCol("UTOVARMINOD") : 0);
        utovarsatdo = (stavkaPronadjena ? rs.getIntAtCol("UTOVARSATDO") : 0);
        utovarmindo = (stavkaPronadjena ? rs.getIntAtCol("UTOVARMINDO") : 0);
        
        cekutovarsatod = (stavkaPronadjena ? rs.getIntAtCol("CEKUTOVARSATOD") : 0);
        cekutovarminod = (stavkaPronadjena ? rs.getIntAtCol("CEKUTOVARMINOD") : 0);
        cekutovarsatdo = (stavkaPronadjena ? rs.getIntAtCol("CEKUTOVARSATDO") : 0);
        cekutovarmindo = (stavkaPronadjena ? rs.getIntAtCol("CEKUTOVARMINDO") : 0);
        
        ostaledangsatod = (stavkaPronadjena ? rs.getIntAtCol("OSTALEDANGSATOD") : 0);
        ostaledangminod = (stavkaPronadjena ? rs.getIntAtCol("OSTALEDANGMINOD") : 0);
        ostaledangsatdo = (stavkaPronadjena ? rs.getIntAtCol("OSTALEDANGSATDO") : 0);
        ostaledangmindo = (stavkaPronadjena ? rs.getIntAtCol("OSTALEDANGMINDO") : 0);
		
        return stavkaPronadjena;
    }
    
    /**
     * Order matters here. The item list and the totals are refreshed before the item part of the
     * form is redrawn, and focus goes to txtRbr last.
     */
    public void posleUspeleAkcije() {
        onShow();  
        mdlSpisak.requery(); 
        podesiSaldo();   
        // Cleared so that naEkranStavku runs as for an item not found, not for the one just
        // handled.
        stavkaPronadjena = false;      
        naEkranStavku();
        // onShow runs a second time, after the item part has been redrawn.
        onShow();            
    	unosIspravanDo(txtRbr);    	    	
        SwingUtil.setFocusTo(txtRbr, true);
    }
    
    /**
     * Always returns false, so nothing is read for a second tab in this form.
     */
    public boolean citanjeTab2() {
        return false;
    }
	
}
