/*
 * Runs a travel-order entry form whose checks fire as focus moves. unosIspravanDo re-reads the
 * screen with saEkrana on each call, validates fields in screen order up to the one gaining focus,
 * and resolves typed codes to the master-table IDs that upis stores. citanje maps the stored IDs
 * back to codes for naEkran, while citanjeStavke and naEkranStavku handle one item chosen by RBR.
 * The item list, the totals strip and the free-number offers each find the header again from
 * SKLAID, VRSTANALOGA and BRNALOGA. Invisible sentinel fields reveal the panels in turn and
 * trigger the expiry colouring and prompts for the vehicle, the trailer and the drivers.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BrisanjeDokAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.IzborBojeDialog;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.Util;
import com.pellevex.util.SwingUtil;
import com.pellevex.vozila.db.Procedure;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Form titled "Putni nalog". It holds a header row in putninalog and numbered items (RBR) in
 * putninalogs, linked by PUTNINALOGID.
 *
 * A frame whose entry layout shows header, vehicle, crew and item fields in four coloured panels.
 * The panels are stacked as layers of a JLayeredPane, and each panel's colour is read per company
 * from the boja table.
 *
 * Entry form for one travel order: a header row in putninalog plus one numbered line in
 * putninalogs. saEkrana fills the fields from the text boxes and naEkran does the reverse. upis
 * writes both rows from the fields, so saEkrana has to run before it or upis stores stale values.
 *
 * Entry form for a putni nalog: the header, then the vehicle, drivers and crew, then a line in
 * putninalogs keyed by RBR. Validation is driven by focus through unosIspravanDo.
 */
@SuppressWarnings("unchecked")
public class PrometPutniNalog extends PrometFrame {
   
    /**
     * Item list query for one header. The single parameter is the header ID, each column is
     * renamed to the caption configureTable sizes, and the highest RBR comes first. onShow passes
     * the same text to the list model.
     */
    private static final String SQL_LIST =
            "SELECT RBR AS 'Rbr',RELACIJA AS 'Sifra_relac',OPISREL AS 'Relacija',KM AS 'Km',DATUMPOLASKA AS 'Datum_polaska',"
            + "DATUMDOLASKA AS 'Datum_dolaska',POCETNAKM AS 'Pocetni_km',ZAVRSNIKM AS 'Zavrsni_km',"
            + "GORIVO AS 'Gorivo' "
            + "FROM putninalogs WHERE PUTNINALOGID=? "                    
            + "ORDER BY RBR DESC";
    
    /**
     * Totals for one header: kilometres, amount, and fuel per 100 km as SUM(GORIVO) / SUM(KM) *
     * 100, so 45 litres over 500 km gives 9. podesiSaldo runs the same text.
     */
    private static final String SQL_SALDO = 
       "select  SUM(KM) as UKUPNOKILOM, SUM(IZNOS) as UKUPNOIZNOS,((SUM(GORIVO)/SUM(KM))*100) AS POTROSNJAPONALOGU FROM putninalogs WHERE PUTNINALOGID=? "
       + "ORDER BY RBR ";

    /**
     * Toggle shared by txtRadiFokusa and txtRadiFokusa1. While false, the next focus on either
     * sentinel runs its checks and sets it true. While true, the next arrival sends focus back to
     * txtVozilo or txtKondukter3 and clears it. txtVozilo and txtKondukter3 also clear it when
     * they get focus.
     */
    private boolean bio = false;
    
    /**
     * Organisation-unit code as typed. The header key uses sklaid, that unit's row ID, which
     * unosIspravanDo looks up by SIFRAP and SIFRA. printPressed passes the code itself, not the
     * ID, to the report frame.
     */
    private int sifras = 0;
    private int sklaid = 0;
    /**
     * Code and ID pairs (sifrak with komtid, vozilo with voziloid, vozac1 with vozac1id and so
     * on). The code is what the field shows; the ID is the master-table row stored in putninalog.
     * saEkrana refreshes only the codes. The IDs come from unosIspravanDo as focus passes each
     * check, or from the stored row in citanje, and upis writes only the IDs.
     */
    private int komtid = 0;
    /**
     * Place code of the item, saved as typed into MJESTO; unlike the crew fields it has no ID
     * counterpart.
     */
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
    /**
     * Order type letter; together with SKLAID and BRNALOGA it identifies the header row.
     * unosIspravanDo accepts G, M, P or T in either case. The letter decides what is shown: the
     * transport-kind field for M and G, the trailer fields for T, and drivers and crew 4 to 6 for
     * G.
     */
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
    /**
     * Issue date of the order. Every expiry colour and prompt compares a document date with it.
     * unosIspravanDo refuses a null value before any of those comparisons, so they never see null.
     */
    private Date datum = null;
    /**
     * Order number within the unit and type. A value of 0 means not entered and is refused once
     * focus passes txtBrNaloga.
     */
    private int brnaloga = 0;
    private int relacija = 0;
    private int vrstagoriva = 0;
    private int vrstamaziva = 0;
    /**
     * Vehicle document dates, read from the vozilo row when focus first reaches txtRadiFokusa.
     * Each is null when the row leaves that date unset, which skips that date's colour and prompt.
     */
    private Date datumregistracije = null;
    /**
     * Trailer registration date, set when focus reaches txtRadiFokusaVozaca; the comments in that
     * branch explain how a missing row differs from an unset date.
     */
    private Date datumregistracijepriklj = null;
    private Date datumsestomjes = null;
    private Date datumprotpoz = null;
    private Date tahograf = null;
    private Date datumlicence = null;
    /**
     * Driver document dates. No suffix belongs to driver 1, suffix 1 to driver 2 and suffix 2 to
     * driver 3; suffixes 4 to 6 belong to drivers 4 to 6. Each trio is read when focus moves past
     * that driver.
     */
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
    
    /**
     * Rest period as start (od) and end (do) hour and minute. Loading, waiting for loading and
     * other idle time below repeat the same four-value pattern. unosIspravanDo range-checks only
     * the rest start: hour 0 to 24 and minute 0 to 59.
     */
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
    
    
    /**
     * ID of the current header row, and the link stored in each putninalogs item. citanjeStavke
     * and upis set it, and brisanje reads it. podesiSaldo, onShow and the txtRbr branch find the
     * ID again into a local of the same name and leave this field as it was.
     */
    private int putninalogid = 0;
    private String opisrel = "";
    private Date datumpolaska = null;
    private Date datumdolaska = null;
    /**
     * Item number within the header; with putninalogid it picks one putninalogs row. A value of 0
     * is refused for any field after txtRbr.
     */
    private int rbr = 0;
    private int pocetnakm = 0;
    private int polazaksat = 0;
    private int polazakmin = 0;
    private int zavrsnikm = 0;
    private int dolazaksat = 0;
    private int dolazakmin = 0;
    private double gorivo = 0;
    /**
     * Fuel per 100 km for the item: gorivo / km * 100, rounded to three places, so 36 litres over
     * 450 km gives 8.0. unosIspravanDo recomputes it when both values are non-zero; otherwise it
     * keeps what saEkrana reads back from the field.
     */
    private double prosecnapotrosnja = 0;
    /**
     * Fuel per 100 km over all items of the header, computed in SQL by podesiSaldo and rounded to
     * two places.
     */
    private double potrosnjaponalogu = 0;
    /**
     * Item amount and price per kilometre. At the end of unosIspravanDo each is derived from the
     * other and km, rounded to three places.
     */
    private double iznos = 0;
    private double iznospokm = 0;
    /**
     * Distance of the item. It becomes zavrsnikm - pocetnakm only when the end reading is larger,
     * for example 120450 - 120000 = 450; otherwise it keeps the value read from the read-only
     * txtKm.
     */
    private int km = 0;
    private double kg = 0;
    /**
     * Totals for the whole header, shown in the strip below the list; podesiSaldo sets them on
     * every call.
     */
    private int ukupnokilom = 0;
    private double ukupnoiznos = 0;
    
    /**
     * Backgrounds of the header, vehicle, drivers and item panels, in that order. They start as
     * the inherited pozadina colour, and layoutComponentsUnos replaces them from the company's
     * boja row. actionPerformed changes one at a time.
     */
    private Color boja1 = pozadina;
    private Color boja2 = pozadina;
    private Color boja3 = pozadina;
    private Color boja4 = pozadina;
    
    /**
     * Transparent sentinel fields that carry only ProveraUnosaListener, so reaching one by focus
     * runs its own branch in unosIspravanDo. txtRadiFokusa ends the vehicle's second row and
     * triggers the vehicle expiry checks. txtRadiFokusa1 follows driver 3 and crew 3 and resolves
     * crew member 3.
     */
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
    /**
     * More sentinels. txtRadiFokusaVozila ends the header panel and reveals the vehicle panel.
     * txtRadiFokusaVozaca ends the vehicle panel and reveals the drivers panel.
     * txtRadiFokusaStavka ends the drivers panel and reveals all four panels.
     */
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
    /**
     * Labels are kept as fields so that unosIspravanDo can hide or show them along with their text
     * fields, depending on the order type.
     */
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
    
    /**
     * Item list model. onShow gives it a new query each time the header key may have changed, and
     * posleUspeleAkcije requeries it.
     */
    private DBTableModel mdlSpisak;
    
    /**
     * JLayeredPane orders its children with the highest layer first. So getComponent(0) is the
     * item panel, 1 the drivers, 2 the vehicle and 3 the header panel. Every visibility and colour
     * call on this pane in the class depends on that order.
     */
    private JLayeredPane layeredPane;
    private JButton btnBoja1;
    private JButton btnBoja2;
    private JButton btnBoja3;
    private JButton btnBoja4;
    JPanel content;
    private JTextField txtPomoc;
    
    
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Lets PrometFrame build the frame, attaches an empty item model whose query onShow sets
     * later, and sizes the window to its contents with pack.
     */
    public PrometPutniNalog(Application app) {
        super(app);
        
        setTitle("Putni nalog");

        mdlSpisak = new DBTableModel();

        getTable().setModel(mdlSpisak);

        
        pack();
        
    }
	

    /**
     * Reads the item named by the current header key and rbr into the item variables, and returns
     * whether that item exists. The key values must already be current, which saEkrana and
     * unosIspravanDo see to; nothing is read from the screen here.
     */
    public boolean citanjeStavke() {
		
        dodajUslov("SKLAID", sklaid);
        dodajUslov("VRSTANALOGA", vrstanaloga);
        dodajUslov("BRNALOGA", brnaloga);
		
        CursorTableModel rs = readTab("putninalog");       
        // This value from the header read is overwritten by the item read below, so the result
        // reflects only whether the item exists.
        stavkaPronadjena = !rs.isEmpty();
         
        // id of the header row; brisanje deletes the item under it
        putninalogid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
		
        // With no header row the ID is 0, and the item read then looks for PUTNINALOGID 0.
        dodajUslov("PUTNINALOGID", putninalogid);
        dodajUslov("RBR", rbr);
 
        rs = readTab("putninalogs");
        
        stavkaPronadjena = !rs.isEmpty();
       
        // Each item value falls back to 0, an empty string or null when no item row exists, and
        // naEkranStavku then shows a blank item.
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
        
        // Rest, loading, waiting and other idle times are read in the order start hour, start
        // minute, end hour, end minute.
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
     * Refreshes the form after an action. The list and totals are reloaded and the item fields
     * cleared. The checks then run up to txtRbr, so the next free item number is offered with
     * focus on it.
     */
    public void posleUspeleAkcije() {
        onShow();  
        mdlSpisak.requery(); 
        podesiSaldo();   
        // Forcing not-found makes naEkranStavku clear the item fields: both travel dates become
        // today and the other item fields are left empty.
        stavkaPronadjena = false;      
        naEkranStavku();
        onShow();            
    	// Every header and crew check runs here. If all pass, the txtRbr branch fills the field
    	// with the first free RBR of this header. If one fails, it shows its message and moves
    	// focus to that field instead.
    	unosIspravanDo(txtRbr);    	    	
        SwingUtil.setFocusTo(txtRbr, true);
    }
    
    /**
     * Always reports that nothing was read for a second tab; naEkranTab2 is empty to match.
     */
    public boolean citanjeTab2() {
        return false;
    }

    /**
     * Creates every field with its input document and listeners. ProveraUnosaListener ties a field
     * to unosIspravanDo. NazivPoKljucuListener fills a read-only field from a master table for the
     * typed code. The KeyListeners helpers let the user browse that table from the code field.
     */
    protected void initComponents() {
        tblSpisak = getTable(250, 170);
        txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
        txtSifras.setDocument(new NumberDocument(3));
        txtSifras.addFocusListener(new ProveraUnosaListener(this));
        // The focus accelerators p, s and v match the (alt+p), (alt+s) and (alt+v) hints in the
        // panel titles set in layoutComponentsUnos.
        txtSifras.setFocusAccelerator('p');
        txtSifrasNatpis = SwingUtil.createReadOnlyTextField(180);
        // The arguments are the code field, the field to fill, the table, the key column and the
        // column to show. Here that is NAZIV of the SKLA row whose SIFRA is the typed code.
        txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
        txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, this.application));
        // Order number field. The txtBrNaloga branch offers a free number here, which the user can
        // overwrite to open an existing order.
        txtBrNaloga = SwingUtil.createSelectAllTextField(70, true, 4);
        txtBrNaloga.addFocusListener(new ProveraUnosaListener(this));
        txtBrNaloga.setDocument(new NumberDocument(9));
        // Issue date field. saEkrana turns its text into datum with Util.strToDate, and
        // unosIspravanDo treats a null result as not entered.
        txtDatum = SwingUtil.createSelectAllTextField(80, true);
        txtDatum.setDocument(new DateDocument());
        txtDatum.addFocusListener(new ProveraUnosaListener(this));
        // txtDatum carries a second focus listener, SviPodaciZaSifruListener, besides the usual
        // check.
        txtDatum.addFocusListener(new SviPodaciZaSifruListener(this));
        txtSifrak = SwingUtil.createSelectAllTextField(50, true, 4);
        txtSifrak.setDocument(new NumberDocument(6));
        txtSifrak.addFocusListener(new ProveraUnosaListener(this));
        txtSifrakNatpis = SwingUtil.createReadOnlyTextField(146);
        txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, this.application));
        txtOdgovornaOsoba = SwingUtil.createSelectAllTextField(50, true, 4);
        txtOdgovornaOsoba.setDocument(new NumberDocument(6));
        txtOdgovornaOsoba.addFocusListener(new ProveraUnosaListener(this));
        txtOdgovornaOsobaPrezime = SwingUtil.createReadOnlyTextField(180);
        // The shown column can be an SQL expression: surname and first name joined by a space,
        // aliased NAZIV. Drivers and crew use the same expression.
        txtOdgovornaOsoba.addFocusListener(new NazivPoKljucuListener(txtOdgovornaOsoba, txtOdgovornaOsobaPrezime, "odgovorneosobe", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtOdgovornaOsoba.addKeyListener(KeyListeners.browseOdgOsobe(txtOdgovornaOsoba, this.application));
        // Transport kind, L or V; the field is shown only for order types M and G.
        txtVrstaPrevoza = SwingUtil.createSelectAllTextField(20, true);
        txtVrstaPrevoza.addFocusListener(new ProveraUnosaListener(this));
        txtVrstaPrevoza.setDocument(new StringDocument(1));
        // One-character document for the order type letter G, M, P or T that unosIspravanDo
        // checks.
        txtVrstaNaloga = SwingUtil.createSelectAllTextField(20, true);
        txtVrstaNaloga.addFocusListener(new ProveraUnosaListener(this));
        txtVrstaNaloga.setDocument(new StringDocument(1));
        // Driver 1 code: validation, name from VOZACI and a browse key listener. Drivers 2 to 6
        // repeat the same set of listeners.
        txtVozac1 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozac1.setDocument(new NumberDocument(6));
        txtVozac1.addFocusListener(new ProveraUnosaListener(this));
        txtVozac1.setFocusAccelerator('s');
        txtVozac1Prezime = SwingUtil.createReadOnlyTextField(190);
        txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1, txtVozac1Prezime, "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtVozac1.addKeyListener(KeyListeners.browseVozac(txtVozac1, this.application));
        txtVozac4 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozac4.setDocument(new NumberDocument(6));
        txtVozac4.addFocusListener(new ProveraUnosaListener(this));
        txtVozac4Prezime = SwingUtil.createReadOnlyTextField(190);
        txtVozac4.addFocusListener(new NazivPoKljucuListener(txtVozac4, txtVozac4Prezime, "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtVozac4.addKeyListener(KeyListeners.browseVozac(txtVozac4, this.application));
        txtVozac5 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozac5.setDocument(new NumberDocument(6));
        txtVozac5.addFocusListener(new ProveraUnosaListener(this));
        txtVozac5Prezime = SwingUtil.createReadOnlyTextField(190);
        txtVozac5.addFocusListener(new NazivPoKljucuListener(txtVozac5, txtVozac5Prezime, "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtVozac5.addKeyListener(KeyListeners.browseVozac(txtVozac5, this.application));
        txtVozac6 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozac6.setDocument(new NumberDocument(6));
        txtVozac6.addFocusListener(new ProveraUnosaListener(this));
        txtVozac6Prezime = SwingUtil.createReadOnlyTextField(190);
        txtVozac6.addFocusListener(new NazivPoKljucuListener(txtVozac6, txtVozac6Prezime, "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtVozac6.addKeyListener(KeyListeners.browseVozac(txtVozac6, this.application));
        // Crew members 1 to 6 repeat the driver pattern against the OSTALICLANOVIP table, without
        // document dates.
        txtKondukter1 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtKondukter1.setDocument(new NumberDocument(6));
        txtKondukter1.addFocusListener(new ProveraUnosaListener(this));
        txtKondukter1Prezime = SwingUtil.createReadOnlyTextField(140);
        txtKondukter1.addFocusListener(new NazivPoKljucuListener(txtKondukter1, txtKondukter1Prezime, "OSTALICLANOVIP", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtKondukter1.addKeyListener(KeyListeners.browseKondukter(txtKondukter1, this.application));
        txtKondukter2 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtKondukter2.setDocument(new NumberDocument(6));
        txtKondukter2.addFocusListener(new ProveraUnosaListener(this));
        txtKondukter2Prezime = SwingUtil.createReadOnlyTextField(146);
        txtKondukter2.addFocusListener(new NazivPoKljucuListener(txtKondukter2, txtKondukter2Prezime, "OSTALICLANOVIP", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtKondukter2.addKeyListener(KeyListeners.browseKondukter(txtKondukter2, this.application));
        txtKondukter3 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtKondukter3.setDocument(new NumberDocument(6));
        txtKondukter3.addFocusListener(new ProveraUnosaListener(this));
        txtKondukter3Prezime = SwingUtil.createReadOnlyTextField(169);
        txtKondukter3.addFocusListener(new NazivPoKljucuListener(txtKondukter3, txtKondukter3Prezime, "OSTALICLANOVIP", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtKondukter3.addKeyListener(KeyListeners.browseKondukter(txtKondukter3, this.application));
        txtKondukter4 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtKondukter4.setDocument(new NumberDocument(6));
        txtKondukter4.addFocusListener(new ProveraUnosaListener(this));
        txtKondukter4Prezime = SwingUtil.createReadOnlyTextField(140);
        txtKondukter4.addFocusListener(new NazivPoKljucuListener(txtKondukter4, txtKondukter4Prezime, "OSTALICLANOVIP", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtKondukter4.addKeyListener(KeyListeners.browseKondukter(txtKondukter4, this.application));
        txtKondukter5 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtKondukter5.setDocument(new NumberDocument(6));
        txtKondukter5.addFocusListener(new ProveraUnosaListener(this));
        txtKondukter5Prezime = SwingUtil.createReadOnlyTextField(146);
        txtKondukter5.addFocusListener(new NazivPoKljucuListener(txtKondukter5, txtKondukter5Prezime, "OSTALICLANOVIP", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtKondukter5.addKeyListener(KeyListeners.browseKondukter(txtKondukter5, this.application));
        txtKondukter6 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtKondukter6.setDocument(new NumberDocument(6));
        txtKondukter6.addFocusListener(new ProveraUnosaListener(this));
        txtKondukter6Prezime = SwingUtil.createReadOnlyTextField(169);
        txtKondukter6.addFocusListener(new NazivPoKljucuListener(txtKondukter6, txtKondukter6Prezime, "OSTALICLANOVIP", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtKondukter6.addKeyListener(KeyListeners.browseKondukter(txtKondukter6, this.application));
        // Each driver's code field also fills that driver's DOZVOLA and LEGTIMACIJA fields from
        // the VOZACI row by SIFRA, one listener per column, and LJEKARSKO for drivers 1 to 3.
        // unosIspravanDo later rewrites the date texts as it checks each driver.
        txtDozvola = SwingUtil.createReadOnlyTextField(85);
        txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1, txtDozvola, "VOZACI", "SIFRA", "DOZVOLA"));
        txtLegtimacija = SwingUtil.createReadOnlyTextField(85);
        txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1, txtLegtimacija, "VOZACI", "SIFRA", "LEGTIMACIJA"));
        txtLicenca = SwingUtil.createReadOnlyTextField(85);
        txtLicenca.addFocusListener(new NazivPoKljucuListener(txtVozac1, txtLicenca, "VOZACI", "SIFRA", "LICENCA"));
        txtLjekarsko = SwingUtil.createReadOnlyTextField(85);
        txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1, txtLjekarsko, "VOZACI", "SIFRA", "LJEKARSKO"));
        txtVozac2 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozac2.setDocument(new NumberDocument(6));
        txtVozac2.addFocusListener(new ProveraUnosaListener(this));
        txtVozac2Prezime = SwingUtil.createReadOnlyTextField(190);
        txtVozac2.addFocusListener(new NazivPoKljucuListener(txtVozac2, txtVozac2Prezime, "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtVozac2.addKeyListener(KeyListeners.browseVozac(txtVozac2, this.application));
        txtVozac3 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozac3.setDocument(new NumberDocument(6));
        txtVozac3.addFocusListener(new ProveraUnosaListener(this));
        txtVozac3Prezime = SwingUtil.createReadOnlyTextField(190);
        txtVozac3.addFocusListener(new NazivPoKljucuListener(txtVozac3, txtVozac3Prezime, "VOZACI", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtVozac3.addKeyListener(KeyListeners.browseVozac(txtVozac3, this.application));
        txtDozvola1 = SwingUtil.createReadOnlyTextField(85);
        txtVozac2.addFocusListener(new NazivPoKljucuListener(txtVozac2, txtDozvola1, "VOZACI", "SIFRA", "DOZVOLA"));
        txtDozvola4 = SwingUtil.createReadOnlyTextField(85);
        txtVozac4.addFocusListener(new NazivPoKljucuListener(txtVozac4, txtDozvola4, "VOZACI", "SIFRA", "DOZVOLA"));
        txtDozvola5 = SwingUtil.createReadOnlyTextField(85);
        txtVozac5.addFocusListener(new NazivPoKljucuListener(txtVozac5, txtDozvola5, "VOZACI", "SIFRA", "DOZVOLA"));
        txtDozvola6 = SwingUtil.createReadOnlyTextField(85);
        txtVozac6.addFocusListener(new NazivPoKljucuListener(txtVozac6, txtDozvola6, "VOZACI", "SIFRA", "DOZVOLA"));
        txtLicenca1 = SwingUtil.createReadOnlyTextField(85);
        txtLicenca1.addFocusListener(new NazivPoKljucuListener(txtVozac2, txtLicenca1, "VOZACI", "SIFRA", "LICENCA"));
        txtLicenca4 = SwingUtil.createReadOnlyTextField(85);
        txtLicenca4.addFocusListener(new NazivPoKljucuListener(txtVozac4, txtLicenca4, "VOZACI", "SIFRA", "LICENCA"));
        txtLicenca5 = SwingUtil.createReadOnlyTextField(85);
        txtLicenca5.addFocusListener(new NazivPoKljucuListener(txtVozac5, txtLicenca5, "VOZACI", "SIFRA", "LICENCA"));
        txtLicenca6 = SwingUtil.createReadOnlyTextField(85);
        txtLicenca6.addFocusListener(new NazivPoKljucuListener(txtVozac6, txtLicenca6, "VOZACI", "SIFRA", "LICENCA"));
        txtLjekarsko1 = SwingUtil.createReadOnlyTextField(90);
        txtVozac2.addFocusListener(new NazivPoKljucuListener(txtVozac2, txtLjekarsko1, "VOZACI", "SIFRA", "LJEKARSKO"));
        txtLegtimacija1 = SwingUtil.createReadOnlyTextField(85);
        txtVozac2.addFocusListener(new NazivPoKljucuListener(txtVozac2, txtLegtimacija1, "VOZACI", "SIFRA", "LEGTIMACIJA"));
        txtLegtimacija4 = SwingUtil.createReadOnlyTextField(85);
        txtVozac4.addFocusListener(new NazivPoKljucuListener(txtVozac4, txtLegtimacija4, "VOZACI", "SIFRA", "LEGTIMACIJA"));
        txtLegtimacija5 = SwingUtil.createReadOnlyTextField(85);
        txtVozac5.addFocusListener(new NazivPoKljucuListener(txtVozac5, txtLegtimacija5, "VOZACI", "SIFRA", "LEGTIMACIJA"));
        txtLegtimacija6 = SwingUtil.createReadOnlyTextField(85);
        txtVozac6.addFocusListener(new NazivPoKljucuListener(txtVozac6, txtLegtimacija6, "VOZACI", "SIFRA", "LEGTIMACIJA"));
        txtDozvola2 = SwingUtil.createReadOnlyTextField(85);
        txtVozac3.addFocusListener(new NazivPoKljucuListener(txtVozac3, txtDozvola2, "VOZACI", "SIFRA", "DOZVOLA"));
        txtLicenca2 = SwingUtil.createReadOnlyTextField(85);
        txtLicenca2.addFocusListener(new NazivPoKljucuListener(txtVozac3, txtLicenca2, "VOZACI", "SIFRA", "LICENCA"));
        txtLjekarsko2 = SwingUtil.createReadOnlyTextField(85);
        txtVozac3.addFocusListener(new NazivPoKljucuListener(txtVozac3, txtLjekarsko2, "VOZACI", "SIFRA", "LJEKARSKO"));
        txtLegtimacija2 = SwingUtil.createReadOnlyTextField(85);
        txtVozac3.addFocusListener(new NazivPoKljucuListener(txtVozac3, txtLegtimacija2, "VOZACI", "SIFRA", "LEGTIMACIJA"));
        // Vehicle code; the shown column is the registration plate REGOZNAKA. The trailer field
        // below works the same way against prikljucnovozilo.
        txtVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozilo.setDocument(new NumberDocument(6));
        txtVozilo.addFocusListener(new ProveraUnosaListener(this));
        txtVozilo.setFocusAccelerator('v');
        txtVoziloNatpis = SwingUtil.createReadOnlyTextField(211);
        txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis, "VOZILO", "SIFRA", "REGOZNAKA"));
        txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, this.application));
        // Trailer code. Its field, name and registration date are visible only for order type T.
        txtPrikljucnoVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
        txtPrikljucnoVozilo.setDocument(new NumberDocument(6));
        txtPrikljucnoVozilo.addFocusListener(new ProveraUnosaListener(this));
        txtPrikljucnoVoziloNatpis = SwingUtil.createReadOnlyTextField(211);
        txtPrikljucnoVozilo.addFocusListener(new NazivPoKljucuListener(txtPrikljucnoVozilo, txtPrikljucnoVoziloNatpis, "prikljucnovozilo", "SIFRA", "REGOZNAKA"));
        txtPrikljucnoVozilo.addKeyListener(KeyListeners.browsePrikljucnoVozilo(txtPrikljucnoVozilo, this.application));
        txtDatumRegistracijePriklj = SwingUtil.createReadOnlyTextField(90);
        txtDatumRegistracijePriklj.addFocusListener(new ProveraUnosaListener(this));
        // The vehicle's read-only date fields still carry ProveraUnosaListener. Their branches in
        // unosIspravanDo only hide the item and driver panels.
        txtDatumRegistracije = SwingUtil.createReadOnlyTextField(90);
        txtDatumRegistracije.addFocusListener(new ProveraUnosaListener(this));
        txtDatumSesto = SwingUtil.createReadOnlyTextField(90);
        txtDatumSesto.addFocusListener(new ProveraUnosaListener(this));
        txtDatumProtPoz = SwingUtil.createReadOnlyTextField(90);
        txtDatumProtPoz.addFocusListener(new ProveraUnosaListener(this));
        txtTahograf = SwingUtil.createReadOnlyTextField(90);
        txtTahograf.addFocusListener(new ProveraUnosaListener(this));
        txtDatumLicenca = SwingUtil.createReadOnlyTextField(90);
        txtDatumLicenca.addFocusListener(new ProveraUnosaListener(this));
        // Item number field. Reaching it runs every header check and then offers the first free
        // RBR.
        txtRbr = SwingUtil.createSelectAllTextField(30, true, 4);
        txtRbr.addFocusListener(new ProveraUnosaListener(this));
        txtRbr.setDocument(new NumberDocument(3));
        // Relation description. It is editable, and it is also filled from RELACIJA when the
        // relation code is looked up.
        txtOpisRel = SwingUtil.createSelectAllTextField(212, true, 2);
        txtOpisRel.setDocument(new StringDocument(100));
        txtOpisRel.addFocusListener(new ProveraUnosaListener(this));
        txtRelacija = SwingUtil.createSelectAllTextField(50, true, 4);
        txtRelacija.setDocument(new NumberDocument(3));
        txtRelacija.addFocusListener(new ProveraUnosaListener(this));
        // The relation code fills txtOpisRel with NAZIV from RELACIJA. The browse helper also
        // receives potvrda, whose odreaguj flag naEkranStavku checks.
        txtRelacija.addFocusListener(new NazivPoKljucuListener(txtRelacija, txtOpisRel, "RELACIJA", "SIFRA", "NAZIV"));
        txtRelacija.addKeyListener(KeyListeners.browseRelacija(txtRelacija, this.application, potvrda));
        // CitanjaPoRbrListener is the listener that onItemSelect triggers on this field through
        // odreagujZa.
        txtRelacija.addFocusListener(new CitanjaPoRbrListener(this));
        // Read-only field: km is computed in unosIspravanDo from the two mileage readings.
        txtKm = SwingUtil.createReadOnlyTextField(45);
        txtKm.addFocusListener(new ProveraUnosaListener(this));
        txtKm.setDocument(new NumberDocument(6));
        // Starting and end mileage. unosIspravanDo proposes the start from the vehicle's highest
        // end reading, and requires the end to exceed the start when the end is set.
        txtPocetnaKm = SwingUtil.createSelectAllTextField(45, true, 4);
        txtPocetnaKm.addFocusListener(new ProveraUnosaListener(this));
        txtPocetnaKm.setDocument(new NumberDocument(6));
        // Departure and arrival hour and minute; unosIspravanDo accepts hours 0 to 24 and minutes
        // 0 to 59.
        txtPolazak_sat = SwingUtil.createSelectAllTextField(45, true, 4);
        txtPolazak_sat.setDocument(new NumberDocument(2));
        txtPolazak_sat.addFocusListener(new ProveraUnosaListener(this));
        txtPolazak_min = SwingUtil.createSelectAllTextField(45, true, 4);
        txtPolazak_min.setDocument(new NumberDocument(2));
        txtPolazak_min.addFocusListener(new ProveraUnosaListener(this));
        txtZavrsniKm = SwingUtil.createSelectAllTextField(45, true, 4);
        txtZavrsniKm.addFocusListener(new ProveraUnosaListener(this));
        txtZavrsniKm.setDocument(new NumberDocument(6));
        txtDolazak_sat = SwingUtil.createSelectAllTextField(45, true, 4);
        txtDolazak_sat.setDocument(new NumberDocument(2));
        txtDolazak_sat.addFocusListener(new ProveraUnosaListener(this));
        txtDolazak_min = SwingUtil.createSelectAllTextField(45, true, 4);
        txtDolazak_min.setDocument(new NumberDocument(2));
        txtDolazak_min.addFocusListener(new ProveraUnosaListener(this));
        txtGorivo = SwingUtil.createSelectAllTextField(40, true, 4);
        // Fuel, amount, price per kilometre and weight use NumberDocument(15, 3), while departure
        // and arrival hours and minutes use NumberDocument(2).
        txtGorivo.setDocument(new NumberDocument(15, 3));
        txtGorivo.addFocusListener(new ProveraUnosaListener(this));
        txtMesto = SwingUtil.createSelectAllTextField(40, true, 4);
        txtMesto.addFocusListener(new ProveraUnosaListener(this));
        txtMesto.setDocument(new NumberDocument(11));
        txtMestoNatpis = SwingUtil.createReadOnlyTextField(90);
        txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto, txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
        txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, this.application));
        // Amount and price per kilometre are both editable; once km is known, unosIspravanDo
        // derives each from the other.
        txtIznos = SwingUtil.createSelectAllTextField(79, true, 4);
        txtIznos.setDocument(new NumberDocument(15, 3));
        txtIznos.addFocusListener(new ProveraUnosaListener(this));
        txtIznosPoKm = SwingUtil.createSelectAllTextField(79, true, 4);
        txtIznosPoKm.setDocument(new NumberDocument(15, 3));
        txtIznosPoKm.addFocusListener(new ProveraUnosaListener(this));
        // Read-only totals filled by podesiSaldo. The average-consumption field is filled by
        // unosIspravanDo instead.
        txtUkupnoKm = SwingUtil.createReadOnlyTextField(60, 4);
        txtUkupnoIznos = SwingUtil.createReadOnlyTextField(60, 4);
        txtPotrosnjaPoNalogu = SwingUtil.createReadOnlyTextField(80, 4);
        txtProsjecnaPotrosnja = SwingUtil.createReadOnlyTextField(59, 4);
        // Width -1 transparent fields; these are the focus sentinels described at their
        // declarations.
        txtRadiFokusaVozaca = SwingUtil.createTransparentSelectAllTextField(-1);
        txtRadiFokusaVozaca.addFocusListener(new ProveraUnosaListener(this));
        txtRadiFokusaVozila = SwingUtil.createTransparentSelectAllTextField(-1);
        txtRadiFokusaVozila.addFocusListener(new ProveraUnosaListener(this));
        txtRadiFokusaStavka = SwingUtil.createTransparentSelectAllTextField(-1);
        txtRadiFokusaStavka.addFocusListener(new ProveraUnosaListener(this));
        // Departure and arrival dates; a missing item shows today in both.
        txtDatumPolaska = SwingUtil.createSelectAllTextField(70, true, 4);
        txtDatumPolaska.setDocument(new DateDocument());
        txtDatumPolaska.addFocusListener(new ProveraUnosaListener(this));
        txtDatumDolaska = SwingUtil.createSelectAllTextField(90, true);
        txtDatumDolaska.setDocument(new DateDocument());
        txtDatumDolaska.addFocusListener(new ProveraUnosaListener(this));
        // Fuel and lubricant kind codes, with names from VRSTAGORIVA and VRSTAMAZIVA; their browse
        // helpers also receive potvrda.
        txtVrstaGoriva = SwingUtil.createSelectAllTextField(40, true, 4);
        txtVrstaGoriva.setDocument(new NumberDocument(6));
        txtVrstaGoriva.addFocusListener(new ProveraUnosaListener(this));
        txtVrstaGorivaNatpis = SwingUtil.createReadOnlyTextField(80);
        txtVrstaGoriva.addFocusListener(new NazivPoKljucuListener(txtVrstaGoriva, txtVrstaGorivaNatpis, "VRSTAGORIVA", "SIFRA", "NAZIV"));
        txtVrstaGoriva.addKeyListener(KeyListeners.browseVrstaGoriva(txtVrstaGoriva, this.application, potvrda));
        txtVrstaMaziva = SwingUtil.createSelectAllTextField(40, true, 4);
        txtVrstaMaziva.setDocument(new NumberDocument(6));
        txtVrstaGoriva.addFocusListener(new ProveraUnosaListener(this));
        txtVrstaMazivaNatpis = SwingUtil.createReadOnlyTextField(80);
        txtVrstaMaziva.addFocusListener(new NazivPoKljucuListener(txtVrstaMaziva, txtVrstaMazivaNatpis, "VRSTAMAZIVA", "SIFRA", "NAZIV"));
        txtVrstaMaziva.addKeyListener(KeyListeners.browseVrstaMaziva(txtVrstaMaziva, this.application, potvrda));
        txtKg = SwingUtil.createSelectAllTextField(30, true, 4);
        txtKg.addFocusListener(new ProveraUnosaListener(this));
        txtKg.setDocument(new NumberDocument(15, 3));
        // Idle-time hour and minute fields; of these only the rest start is range-checked.
        txtOdmorSatOd = SwingUtil.createSelectAllTextField(45, true, 4);
        txtOdmorSatOd.addFocusListener(new ProveraUnosaListener(this));
        txtOdmorSatOd.setDocument(new NumberDocument(6));
        txtOdmorSatDo = SwingUtil.createSelectAllTextField(45, true, 4);
        txtOdmorSatDo.addFocusListener(new ProveraUnosaListener(this));
        txtOdmorSatDo.setDocument(new NumberDocument(6));
        txtOdmorMinOd = SwingUtil.createSelectAllTextField(45, true, 4);
        txtOdmorMinOd.addFocusListener(new ProveraUnosaListener(this));
        txtOdmorMinOd.setDocument(new NumberDocument(6));
        txtOdmorMinDo = SwingUtil.createSelectAllTextField(45, true, 4);
        txtOdmorMinDo.addFocusListener(new ProveraUnosaListener(this));
        txtOdmorMinDo.setDocument(new NumberDocument(6));
        txtUtovarSatOd = SwingUtil.createSelectAllTextField(45, true, 4);
        txtUtovarSatOd.addFocusListener(new ProveraUnosaListener(this));
        txtUtovarSatOd.setDocument(new NumberDocument(6));
        txtUtovarSatDo = SwingUtil.createSelectAllTextField(45, true, 4);
        txtUtovarSatDo.addFocusListener(new ProveraUnosaListener(this));
        txtUtovarSatDo.setDocument(new NumberDocument(6));
        txtUtovarMinOd = SwingUtil.createSelectAllTextField(45, true, 4);
        txtUtovarMinOd.addFocusListener(new ProveraUnosaListener(this));
        txtUtovarMinOd.setDocument(new NumberDocument(6));
        txtUtovarMinDo = SwingUtil.createSelectAllTextField(45, true, 4);
        txtUtovarMinDo.addFocusListener(new ProveraUnosaListener(this));
        txtUtovarMinDo.setDocument(new NumberDocument(6));
        txtCekUtovarSatOd = SwingUtil.createSelectAllTextField(45, true, 4);
        txtCekUtovarSatOd.addFocusListener(new ProveraUnosaListener(this));
        txtCekUtovarSatOd.setDocument(new NumberDocument(6));
        txtCekUtovarSatDo = SwingUtil.createSelectAllTextField(45, true, 4);
        txtCekUtovarSatDo.addFocusListener(new ProveraUnosaListener(this));
        txtCekUtovarSatDo.setDocument(new NumberDocument(6));
        txtCekUtovarMinOd = SwingUtil.createSelectAllTextField(45, true, 4);
        txtCekUtovarMinOd.addFocusListener(new ProveraUnosaListener(this));
        txtCekUtovarMinOd.setDocument(new NumberDocument(6));
        txtCekUtovarMinDo = SwingUtil.createSelectAllTextField(45, true, 4);
        txtCekUtovarMinDo.addFocusListener(new ProveraUnosaListener(this));
        txtCekUtovarMinDo.setDocument(new NumberDocument(6));
        txtOstaleDangubeSatOd = SwingUtil.createSelectAllTextField(45, true, 4);
        txtOstaleDangubeSatOd.addFocusListener(new ProveraUnosaListener(this));
        txtOstaleDangubeSatOd.setDocument(new NumberDocument(6));
        txtOstaleDangubeSatDo = SwingUtil.createSelectAllTextField(45, true, 4);
        txtOstaleDangubeSatDo.addFocusListener(new ProveraUnosaListener(this));
        txtOstaleDangubeSatDo.setDocument(new NumberDocument(6));
        txtOstaleDangubeMinOd = SwingUtil.createSelectAllTextField(45, true, 4);
        txtOstaleDangubeMinOd.addFocusListener(new ProveraUnosaListener(this));
        txtOstaleDangubeMinOd.setDocument(new NumberDocument(6));
        txtOstaleDangubeMinDo = SwingUtil.createSelectAllTextField(45, true, 4);
        txtOstaleDangubeMinDo.addFocusListener(new ProveraUnosaListener(this));
        txtOstaleDangubeMinDo.setDocument(new NumberDocument(6));
        // Tabbing on from the last idle-time field goes to the first button in pnlButtons.
        txtOstaleDangubeMinDo.setNextFocusableComponent(pnlButtons.getComponent(0));
        txtDatumGoriva = SwingUtil.createSelectAllTextField(80, true);
        txtDatumGoriva.setDocument(new DateDocument());
        txtDatumGoriva.addFocusListener(new ProveraUnosaListener(this));
        // txtRadiFokusa and txtRadiFokusa1 share the bio toggle; see that field.
        txtRadiFokusa = SwingUtil.createTransparentSelectAllTextField(-1);
        txtRadiFokusa.addFocusListener(new ProveraUnosaListener(this));
        txtRadiFokusa1 = SwingUtil.createTransparentSelectAllTextField(-1);
        txtRadiFokusa1.addFocusListener(new ProveraUnosaListener(this));
        // Cyan help line. unosIspravanDo replaces its text as focus reaches certain fields; it
        // starts with the prompt for the organisation unit.
        txtPomoc = SwingUtil.createReadOnlyTextField(715, 20, 12, 2, Color.cyan, Color.blue);
        txtPomoc.setDocument(new StringDocument(150));
        txtPomoc.setText(" Upišite šifru organizacione jedinice!");
    }

	/**
	 * Builds the strip under the list. It holds document deletion, four colour buttons whose texts
	 * are the commands actionPerformed compares, and the three read-only totals.
	 */
	protected void layoutComponentsSaldo(Container tpSaldo) {
  	JPanel pnlMaster = createGridPane(1, 1);
	
    JPanel pnlTables = createFlowPane();
    pnlTables.add(createButton(new BrisanjeDokAction(this, "Brisanje dokumenta")));
    pnlMaster.add(pnlTables);
    
    btnBoja1 = createButton("Boja PN", ImageCache.getIcon("osnova/JColorChooser.gif"));
    pnlTables.add(SwingUtil.createJLabel("PN:", 20));
    pnlTables.add(btnBoja1);
    
    btnBoja2 = createButton("Boja Vozila", ImageCache.getIcon("osnova/JColorChooser.gif"));
    pnlTables.add(SwingUtil.createJLabel(" Vozila:", 45));
    pnlTables.add(btnBoja2);
    
    btnBoja3 = createButton("Boja Vozača", ImageCache.getIcon("osnova/JColorChooser.gif"));
    pnlTables.add(SwingUtil.createJLabel("Vozač:", 45));
    pnlTables.add(btnBoja3);
    
    btnBoja4 = createButton("Boja Stavke", ImageCache.getIcon("osnova/JColorChooser.gif"));
    pnlTables.add(SwingUtil.createJLabel("Stavka:", 45));
    pnlTables.add(btnBoja4);

    
    pnlTables.add(SwingUtil.createJLabel("Ukupno km:", 60));
    pnlTables.add(this.txtUkupnoKm);
    pnlTables.add(SwingUtil.createJLabel("Iznos:", 50));
    pnlTables.add(this.txtUkupnoIznos);
    pnlTables.add(SwingUtil.createJLabel("Potrošnja:", 45));
    pnlTables.add(this.txtPotrosnjaPoNalogu);

    tpSaldo.add(pnlMaster);
    
	}
	
	/**
	 * Recomputes the header totals shown in the strip from all items of the header named by the
	 * current key, then calls the base class.
	 */
	public void podesiSaldo() {
	
		dodajUslov("SKLAID",sklaid);
		dodajUslov("VRSTANALOGA", vrstanaloga);
		dodajUslov("BRNALOGA",brnaloga);
		
		CursorTableModel rs1 = readTab("putninalog");
		// The header ID stays local; the putninalogid field is not changed here.
		int putninalogid = 0;
		if (!rs1.isEmpty()) {
			putninalogid = rs1.getIntAtCol("ID");		}

		ArrayList<Object> paramssaldo = new ArrayList<Object>();
		paramssaldo.add(new Integer(putninalogid));

		// potrošnja goriva na 100 km za cijeli nalog
		CursorTableModel rs = DataCollector.
		vratiKursorZa("select  SUM(KM) as UKUPNOKILOM, SUM(IZNOS) as UKUPNOIZNOS,((SUM(GORIVO)/SUM(KM))*100) AS POTROSNJAPONALOGU FROM putninalogs WHERE PUTNINALOGID=? ORDER BY RBR ",
		paramssaldo);
		// SUM without GROUP BY returns one row even for a header with no items, so the zero
		// defaults apply only when the cursor comes back empty.
		boolean result = rs.isEmpty() ? false : true;
		this.ukupnokilom = result ? rs.getIntAtCol("UKUPNOKILOM") : 0;
		
		this.ukupnoiznos =result ?
		NumberUtil.round(rs.getDoubleAtCol("UKUPNOIZNOS"),2) : 0;
		// Rounded to two places: 43 litres over 470 km is 9.1489... and shows as 9.15.
		this.potrosnjaponalogu = result ? NumberUtil.round(rs.getDoubleAtCol("POTROSNJAPONALOGU"),
				2) : 0;
	
		this.txtUkupnoKm.setText(String.valueOf(this.ukupnokilom));
		this.txtUkupnoIznos.setText(String.valueOf(this.ukupnoiznos));
		this.txtPotrosnjaPoNalogu.setText(String.valueOf(this.potrosnjaponalogu));

		super.podesiSaldo();
	}

    /**
     * Reads or creates the company's colour row. It then builds the four panels inside a
     * JLayeredPane, each offset from the previous one, and shows only the header panel at first.
     */
    protected void layoutComponentsUnos(Container container) {
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        CursorTableModel rs = readTab("boja");
        boolean result = !rs.isEmpty();
        // no colour row for this company yet: create one and read it back
        if (!result) {
            // The new row is written with SIFRAP alone, so the colours used are whatever
            // BOJAAKTIVNE values that row then holds.
            dodajUpis("SIFRAP", Procedure.sifra_preduzeca);
            insertTab("boja");
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            rs = readTab("boja");
            result = !rs.isEmpty();
        }
        // BOJAAKTIVNE1 to 4 hold the int from Color.getRGB that actionPerformed writes; new
        // Color(int) takes its low 24 bits, so the colour is opaque. If even the second read finds
        // no row, the panels keep pozadina.
        boja1 = result ? new Color(rs.getIntAtCol("BOJAAKTIVNE1")) : pozadina;
        boja2 = result ? new Color(rs.getIntAtCol("BOJAAKTIVNE2")) : pozadina;
        boja3 = result ? new Color(rs.getIntAtCol("BOJAAKTIVNE3")) : pozadina;
        boja4 = result ? new Color(rs.getIntAtCol("BOJAAKTIVNE4")) : pozadina;

        layeredPane = new JLayeredPane();
        // Widths scale by Procedure.fw and heights by Procedure.fh, so at factor 1 the pane is 865
        // by 310.
        layeredPane.setPreferredSize(new Dimension((int) (865.0 * Procedure.fw), (int) (310.0 * Procedure.fh)));
        layeredPane.setBorder(BorderFactory.createTitledBorder(""));
        Point origin = new Point((int) (10.0 * Procedure.fw), (int) (10.0 * Procedure.fh));
        // Each panel starts further right and down than the one before. With both factors at 1 the
        // origins are (10,10), (48,48), (86,86) and (124,124). The x step also scales by fh.
        int offset = (int) (38.0 * Procedure.fh);
        // The row counts 3, 3, 8 and 8 match the rows added to each panel below.
        JPanel panelPutniNalog = createGridPane(3,1);
        panelPutniNalog.setOpaque(true);
        panelPutniNalog.setBackground(boja1);
        JPanel panelVozila = createGridPane(3,1);
        panelVozila.setOpaque(true);
        panelVozila.setBackground(boja2);
        JPanel panelVozac = createGridPane(8,1);
        panelVozac.setOpaque(true);
        panelVozac.setBackground(boja3);
        JPanel panelStavka = createGridPane(8,1);
        panelStavka.setOpaque(true);
        panelStavka.setBackground(boja4);

        // Header row: unit code and name, order type, order number and issue date.
        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Organizaciona jed: ", 110));
        row.add(txtSifras);
        row.add(txtSifrasNatpis);
        row.add(SwingUtil.createJLabel("Oznaka(G,M,T,P):", 95));
        row.add(txtVrstaNaloga);
        row.add(SwingUtil.createJLabel("Broj PN:", 50));
        row.add(txtBrNaloga);
        row.add(SwingUtil.createJLabel("Datum:", 45));
        row.add(txtDatum);
        panelPutniNalog.add(row);

        // Second header row: responsible person, transport kind and client.
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Odgovorno lice:", 110));
        row.add(txtOdgovornaOsoba);
        row.add(txtOdgovornaOsobaPrezime);
        labelVrstaPrevoz = SwingUtil.createJLabel("Vrsta prevoza(L ili V):", 95);
        row.add(labelVrstaPrevoz);
        row.add(txtVrstaPrevoza);
        row.add(txtSifrak);
        row.add(SwingUtil.createJLabel("Komitent:", 50));
        row.add(txtSifrak);
        row.add(txtSifrakNatpis);
        panelPutniNalog.add(row);

        // The help line and txtRadiFokusaVozila form the last row of the header panel, so the
        // sentinel is the last component in that panel.
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("", 10));
        row.add(txtPomoc);
        row.add(txtRadiFokusaVozila);
        panelPutniNalog.add(row);

        // Vehicle rows: code and plate with two expiry dates, then the other three dates, then the
        // trailer row.
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Vozilo:", 90));
        row.add(txtVozilo);
        row.add(txtVoziloNatpis);
        row.add(SwingUtil.createJLabel("Datum reg:", 61));
        row.add(txtDatumRegistracije);
        row.add(SwingUtil.createJLabel("\u0160estomjese\u010dni:", 67));
        row.add(txtDatumSesto);
        panelVozila.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Datum licence:", 90));
        row.add(txtDatumLicenca);
        row.add(SwingUtil.createJLabel("Protivpo\u017e.:", 81));
        row.add(txtDatumProtPoz);
        row.add(SwingUtil.createJLabel("Tahograf:", 61));
        row.add(txtTahograf);
        // txtRadiFokusa closes the second vehicle row; reaching it runs the vehicle expiry checks.
        row.add(txtRadiFokusa);
        panelVozila.add(row);

        row = createFlowPane();
        labelPrikljucnoVozilo = SwingUtil.createJLabel("Prikljucno_vozilo:", 90);
        row.add(labelPrikljucnoVozilo);
        row.add(txtPrikljucnoVozilo);
        row.add(txtPrikljucnoVoziloNatpis);
        labelDatumRegistracijePriklj = SwingUtil.createJLabel("Datum reg:", 61);
        row.add(labelDatumRegistracijePriklj);
        row.add(txtDatumRegistracijePriklj);
        // txtRadiFokusaVozaca ends the vehicle panel; reaching it checks the trailer and reveals
        // the drivers panel.
        row.add(txtRadiFokusaVozaca);
        panelVozila.add(row);
        
        // Driver rows 1 to 3: code and name, then the dozvola, legtimacija and licenca dates.
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Vozač:", 61));
        row.add(txtVozac1);
        row.add(txtVozac1Prezime);
        row.add(SwingUtil.createJLabel("Dozvola:", 50));
        row.add(txtDozvola);
        row.add(SwingUtil.createJLabel("Legtimacija:", 50));
        row.add(txtLegtimacija);
        row.add(SwingUtil.createJLabel("Licenca:", 50));
        row.add(txtLicenca);
        panelVozac.add(row);
        
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Vozač:", 61));
        row.add(txtVozac2);
        row.add(txtVozac2Prezime);
        row.add(SwingUtil.createJLabel("Dozvola:", 50));
        row.add(txtDozvola1);
        row.add(SwingUtil.createJLabel("Legtimacija:", 50));
        row.add(txtLegtimacija1);
        row.add(SwingUtil.createJLabel("Licenca:", 50));
        row.add(txtLicenca1);
        panelVozac.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Vozač:", 61));
        row.add(txtVozac3);
        row.add(txtVozac3Prezime);
        row.add(SwingUtil.createJLabel("Dozvola:", 50));
        row.add(txtDozvola2);
        row.add(SwingUtil.createJLabel("Legtimacija:", 50));
        row.add(txtLegtimacija2);
        row.add(SwingUtil.createJLabel("Licenca:", 50));
        row.add(txtLicenca2);
        row.add(txtRadiFokusa1);
        panelVozac.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Ost.članovi.posade:", 111));
        row.add(txtKondukter1);
        row.add(txtKondukter1Prezime);
        row.add(txtKondukter2);
        row.add(txtKondukter2Prezime);
        row.add(txtKondukter3);
        row.add(txtKondukter3Prezime);
        row.add(txtRadiFokusa1);
        panelVozac.add(row);
        
        // The rows for drivers 4 to 6 and crew 4 to 6 are built for every order type;
        // unosIspravanDo shows them only for type G.
        row = createFlowPane();
        labelVozac4 = SwingUtil.createJLabel("Vozač", 61);
        row.add(labelVozac4);
        row.add(txtVozac4);
        row.add(txtVozac4Prezime);
        labelDozvola4 = SwingUtil.createJLabel("Dozvola:", 50);
        row.add(labelDozvola4);
        row.add(txtDozvola4);
        labelLegtimacija4 = SwingUtil.createJLabel("Legtimacija:", 50);
        row.add(labelLegtimacija4);
        row.add(txtLegtimacija4);
        labelLicenca4 = SwingUtil.createJLabel("Licenca:", 50);
        row.add(labelLicenca4);
        row.add(txtLicenca4);
        panelVozac.add(row);
        
        row = createFlowPane();
        labelVozac5 = SwingUtil.createJLabel("Vozač", 61);
        row.add(labelVozac5);
        row.add(txtVozac5);
        row.add(txtVozac5Prezime);
        labelDozvola5 = SwingUtil.createJLabel("Dozvola:", 50);
        row.add(labelDozvola5);
        row.add(txtDozvola5);
        labelLegtimacija5 = SwingUtil.createJLabel("Legtimacija:", 50);
        row.add(labelLegtimacija5);
        row.add(txtLegtimacija5);
        labelLicenca5 = SwingUtil.createJLabel("Licenca:", 50);
        row.add(labelLicenca5);
        row.add(txtLicenca5);
        panelVozac.add(row);
        
        row = createFlowPane();
        labelVozac6 = SwingUtil.createJLabel("Vozač", 61);
        row.add(labelVozac6);
        row.add(txtVozac6);
        row.add(txtVozac6Prezime);
        labelDozvola6 = SwingUtil.createJLabel("Dozvola:", 50);
        row.add(labelDozvola6);
        row.add(txtDozvola6);
        labelLegtimacija6 = SwingUtil.createJLabel("Legtimacija:", 50);
        row.add(labelLegtimacija6);
        row.add(txtLegtimacija6);
        labelLicenca6 = SwingUtil.createJLabel("Licenca:", 50);
        row.add(labelLicenca6);
        row.add(txtLicenca6);
        panelVozac.add(row);
        
        row = createFlowPane();
        labelKondukter4 = SwingUtil.createJLabel("Ost.članovi.posade", 111);
        row.add(labelKondukter4);
        row.add(txtKondukter4);
        row.add(txtKondukter4Prezime);
        row.add(txtKondukter5);
        row.add(txtKondukter5Prezime);
        row.add(txtKondukter6);
        row.add(txtKondukter6Prezime);
        // txtRadiFokusaStavka ends the drivers panel; reaching it resolves crew member 6 and shows
        // all four panels.
        row.add(txtRadiFokusaStavka);
        panelVozac.add(row);

        // A row of captions above a row of fields in the same order; createJLabel receives each
        // field.
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Rbr:",  txtRbr));
        row.add(SwingUtil.createJLabel("Relacija:",txtRelacija));
        row.add(SwingUtil.createJLabel("Opis_relacije",txtOpisRel));
        row.add(SwingUtil.createJLabel("P_km",txtPocetnaKm));
        row.add(SwingUtil.createJLabel("Datum",txtDatumPolaska));
        row.add(SwingUtil.createJLabel("P_sati",txtPolazak_sat));
        row.add(SwingUtil.createJLabel("P_min",txtPolazak_min));
        row.add(SwingUtil.createJLabel("Z_km",txtZavrsniKm));
        row.add(SwingUtil.createJLabel("Datum_d",txtDatumDolaska));
        row.add(SwingUtil.createJLabel("D_sati",txtDolazak_sat));
        row.add(SwingUtil.createJLabel("D_min",txtDolazak_min));
        panelStavka.add(row);
        row = createFlowPane();
        row.add(txtRbr);
        row.add(txtRelacija);
        row.add(txtOpisRel);
        row.add(txtPocetnaKm);
        row.add(txtDatumPolaska);
        row.add(txtPolazak_sat);
        row.add(txtPolazak_min);
        row.add(txtZavrsniKm);
        row.add(txtDatumDolaska);
        row.add(txtDolazak_sat);
        row.add(txtDolazak_min);
        panelStavka.add(row);


        // Fuel and lubricant row: kind, quantity, place and fuel date.
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Gorivo:", 40));
        row.add(txtVrstaGoriva);
        row.add(txtVrstaGorivaNatpis);
        row.add(SwingUtil.createJLabel("lit",     15));
        row.add(txtGorivo);
        row.add(SwingUtil.createJLabel("Mazivo:", 50));
        row.add(txtVrstaMaziva);
        row.add(txtVrstaMazivaNatpis);
        row.add(SwingUtil.createJLabel("kg",     15));
        row.add(txtKg);
        row.add(SwingUtil.createJLabel("Mjesto:", 40));
        row.add(txtMesto);
        row.add(txtMestoNatpis);
        row.add(SwingUtil.createJLabel("Datum:",  40));
        row.add(txtDatumGoriva);
        panelStavka.add(row);

        // Computed row: distance, consumption per 100 km, price per kilometre and amount.
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Pre\u0111eni km-relacija",         100));
        row.add(txtKm);
        row.add(SwingUtil.createJLabel("Pros. potro\u0161nja po rel:",100));
        row.add(txtProsjecnaPotrosnja);
        row.add(SwingUtil.createJLabel("Cijena po Km:",   80));
        row.add(txtIznosPoKm);
        row.add(SwingUtil.createJLabel("Iznos",         30));
        row.add(txtIznos);

        panelStavka.add(row);
        row = createFlowPane();
        // A long dashed label used as a divider inside the item panel.
        row.add(SwingUtil.createJLabel("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------", 2));
        panelStavka.add(row);


        // Headings for the four idle-time groups. The field rows below follow the same order:
        // rest, waiting, loading, other.
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Odmor >30 min:",    140));
        row.add(SwingUtil.createJLabel("Čekanje na ut./ist:",190));
        row.add(SwingUtil.createJLabel("Utovar/istovar:",   160));
        row.add(SwingUtil.createJLabel("Ostale dangube:",   185));
        panelStavka.add(row);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Od_sat:", txtOdmorSatOd));
        row.add(SwingUtil.createJLabel("Od_min:", txtOdmorMinOd));
        row.add(SwingUtil.createJLabel("Do_sat:", txtOdmorSatDo));
        row.add(SwingUtil.createJLabel("Do_min:|", txtOdmorMinDo));
        row.add(SwingUtil.createJLabel("Od_sat:", txtCekUtovarSatOd));
        row.add(SwingUtil.createJLabel("Od_min:", txtCekUtovarMinOd));
        row.add(SwingUtil.createJLabel("Do_sat:", txtCekUtovarSatDo));
        row.add(SwingUtil.createJLabel("Do_min:|", txtCekUtovarMinDo));
        row.add(SwingUtil.createJLabel("Od_sat:", txtUtovarSatOd));
        row.add(SwingUtil.createJLabel("Od_min:", txtUtovarMinOd));
        row.add(SwingUtil.createJLabel("Do_sat:", txtUtovarSatDo));
        row.add(SwingUtil.createJLabel("Do_min:|", txtUtovarMinDo));
        row.add(SwingUtil.createJLabel("Od_sat:", txtOstaleDangubeSatOd));
        row.add(SwingUtil.createJLabel("Od_min:", txtOstaleDangubeMinOd));
        row.add(SwingUtil.createJLabel("Do_sat:", txtOstaleDangubeSatDo));
        row.add(SwingUtil.createJLabel("Do_min:", txtOstaleDangubeMinDo));
        panelStavka.add(row);

        // Idle-time fields in the same order as the captions above them.
        row = createFlowPane();
        row.add(txtOdmorSatOd);
        row.add(txtOdmorMinOd);
        row.add(txtOdmorSatDo);
        row.add(txtOdmorMinDo);
        row.add(txtCekUtovarSatOd);
        row.add(txtCekUtovarMinOd);
        row.add(txtCekUtovarSatDo);
        row.add(txtCekUtovarMinDo);
        row.add(txtUtovarSatOd);
        row.add(txtUtovarMinOd);
        row.add(txtUtovarSatDo);
        row.add(txtUtovarMinDo);
        row.add(txtOstaleDangubeSatOd);
        row.add(txtOstaleDangubeMinOd);
        row.add(txtOstaleDangubeSatDo);
        row.add(txtOstaleDangubeMinDo);
        panelStavka.add(row);

        // Header and vehicle panels are 108 units tall, drivers 188 and item 185, all 765 wide;
        // each size is multiplied by fh or fw.
        panelPutniNalog.setBorder(BorderFactory.createTitledBorder("Putni nalog (alt+p)"));
        panelPutniNalog.setBounds(origin.x, origin.y, (int) (765.0 * Procedure.fw), (int) (108.0 * Procedure.fh));
        origin.x += offset;
        origin.y += offset;
        panelVozila.setBorder(BorderFactory.createTitledBorder("Vozilo (alt+v)"));
        panelVozila.setBounds(origin.x, origin.y, (int) (765.0 * Procedure.fw), (int) (108.0 * Procedure.fh));
        origin.x += offset;
        origin.y += offset;
        panelVozac.setBorder(BorderFactory.createTitledBorder("Vozači (alt+s)"));
        panelVozac.setBounds(origin.x, origin.y, (int) (765.0 * Procedure.fw), (int) (188.0 * Procedure.fh));
        origin.x += offset;
        origin.y += offset;
        panelStavka.setBorder(BorderFactory.createTitledBorder("Stavka"));
        panelStavka.setBounds(origin.x, origin.y, (int) (765.0 * Procedure.fw), (int) (185.0 * Procedure.fh));
        // Layers 0 to 3 put the item panel on top where the panels overlap; see layeredPane for
        // the resulting component indices.
        layeredPane.add(panelPutniNalog, new Integer(0));
        layeredPane.add(panelVozila, new Integer(1));
        layeredPane.add(panelVozac, new Integer(2));
        layeredPane.add(panelStavka, new Integer(3));
        // Hides indices 0 to 2 (the item, drivers and vehicle panels), so only the header panel
        // shows at first.
        layeredPane.getComponent(0).setVisible(false);
        layeredPane.getComponent(1).setVisible(false);
        layeredPane.getComponent(2).setVisible(false);
        container.add(layeredPane);
    }

//Pres dugme boje
	public void actionPerformed(ActionEvent e)
	{
		// Each branch opens the colour dialog at the panel's current colour. Only a confirmed
		// choice is kept: it is written to the company's boja row and applied to the panel.
		if("Boja PN".equals(e.getActionCommand()))
		{
			// The dialog's owner is the application's main frame; the choice is taken only when
			// execute returns true.
			IzborBojeDialog ibd = new IzborBojeDialog(application.getMainFrame(),boja1);
			if(ibd.execute())
			{
				boja1 = ibd.izabranaBoja();
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				// Only this panel's column is passed, along with the SIFRAP condition.
				dodajUpis("BOJAAKTIVNE1",boja1.getRGB());
				insertTab("boja");
				// Index 3 is the header panel because JLayeredPane puts the highest layer first.
				// The other branches use 2 for the vehicle, 1 for the drivers and 0 for the item
				// panel.
				layeredPane.getComponent(3).setBackground(boja1);
			}
			// Focus goes to the header panel's first field whether or not a colour was chosen.
			SwingUtil.setFocusTo(txtSifras,true);
		}
		if("Boja Vozila".equals(e.getActionCommand()))
		{
			IzborBojeDialog ibd = new IzborBojeDialog(application.getMainFrame(),boja2);
			if(ibd.execute())
			{
				boja2 = ibd.izabranaBoja();
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUpis("BOJAAKTIVNE2",boja2.getRGB());
				insertTab("boja");
				layeredPane.getComponent(2).setBackground(boja2);
			}
			SwingUtil.setFocusTo(txtVozilo,true);
		}
		if("Boja Vozača".equals(e.getActionCommand()))
		{
			IzborBojeDialog ibd = new IzborBojeDialog(application.getMainFrame(),boja3);
			if(ibd.execute())
			{
				boja3 = ibd.izabranaBoja();
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUpis("BOJAAKTIVNE3",boja3.getRGB());
				insertTab("boja");
				layeredPane.getComponent(1).setBackground(boja3);
			}
			SwingUtil.setFocusTo(txtVozac1,true);
		}
		if("Boja Stavke".equals(e.getActionCommand()))
		{
			IzborBojeDialog ibd = new IzborBojeDialog(application.getMainFrame(),boja4);
			if(ibd.execute())
			{
				boja4 = ibd.izabranaBoja();
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUpis("BOJAAKTIVNE4",boja4.getRGB());
				insertTab("boja");
				layeredPane.getComponent(0).setBackground(boja4);
			}
			SwingUtil.setFocusTo(txtRbr,true);
		}
	}

	@Override
	protected void configureTable()
	{
		// Until a query is set the model has no columns, so there is nothing to size.
		if(mdlSpisak.getColumnCount()==0) return;
		// These column names must match the aliases in onShow's query.
		SwingUtil.setColumn(tblSpisak,"Rbr",40,60,80);
		SwingUtil.setColumn(tblSpisak,"Sifra_relac",40,60,80);
		SwingUtil.setColumn(tblSpisak,"Relacija",200,300,400);
		SwingUtil.setColumn(tblSpisak,"Km",40,60,80);
		SwingUtil.setColumn(tblSpisak,"Datum_polaska",60,80,100);
		SwingUtil.setColumn(tblSpisak,"Datum_dolaska",100,150,200);
		SwingUtil.setColumn(tblSpisak,"Pocetni_km",60,80,100);
		SwingUtil.setColumn(tblSpisak,"Zavrsni_km",60,80,100);
		SwingUtil.setColumn(tblSpisak,"Gorivo",60,80,100);
		super.configureTable();
	}

	/**
	 * Points the item list at the current header's items. The header ID is found again from the
	 * key fields into a local; with no header the ID is 0 and the list is empty.
	 */
	public void onShow()
	{
		dodajUslov("SKLAID",sklaid);
		dodajUslov("VRSTANALOGA",vrstanaloga);
		dodajUslov("BRNALOGA",brnaloga);
		CursorTableModel rs = readTab("putninalog");
		int putninalogid =!rs.isEmpty()?rs.getIntAtCol("ID"):0;
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(putninalogid));
		// Uses the same column aliases that configureTable sizes; the list shows the highest RBR
		// first.
		mdlSpisak.setQuery("SELECT RBR AS 'Rbr',RELACIJA AS 'Sifra_relac',OPISREL AS 'Relacija',KM AS 'Km',DATUMPOLASKA AS 'Datum_polaska',DATUMDOLASKA AS 'Datum_dolaska',POCETNAKM AS 'Pocetni_km',ZAVRSNIKM AS 'Zavrsni_km',GORIVO AS 'Gorivo' FROM putninalogs WHERE PUTNINALOGID=? ORDER BY RBR DESC",params);
		configureTable();
	}

	/**
	 * Reads the header for the key on screen into the header variables and returns whether it
	 * exists. Each stored ID is turned back into the code its field shows.
	 */
	public boolean citanje()
	{
		podesiSaldo();
		// saEkrana refreshes vrstanaloga and brnaloga from the screen. sklaid is not a screen
		// value, so the header is looked up with the unit last resolved by unosIspravanDo.
		saEkrana();
		onShow();
		dodajUslov("SKLAID",sklaid);
		dodajUslov("VRSTANALOGA",vrstanaloga);
		dodajUslov("BRNALOGA",brnaloga);
		SystemOut.println(" prije citanje + ******1 "+ voziloid);
		SystemOut.println(" prije citanje + ******1 "+ komtid);
		CursorTableModel rs = readTab("putninalog");
		// slogPronadjen tells naEkran whether to show these values or a blank header; with no
		// header every ID becomes 0.
		slogPronadjen = !rs.isEmpty();
		komtid = slogPronadjen?rs.getIntAtCol("KOMTID"):0;
		odgovornaosobaid = slogPronadjen?rs.getIntAtCol("ODGOVORNAOSOBAID"):0;
		vrstaprevoza = slogPronadjen?rs.getStringAtCol("VRSTAPREVOZA"):"";
		voziloid = slogPronadjen?rs.getIntAtCol("VOZILOID"):0;
		prikljucnovoziloid = slogPronadjen?rs.getIntAtCol("PRIKLJUCNOVOZILOID"):0;
		vozac1id = slogPronadjen?rs.getIntAtCol("VOZAC1ID"):0;
		vozac2id = slogPronadjen?rs.getIntAtCol("VOZAC2ID"):0;
		vozac3id = slogPronadjen?rs.getIntAtCol("VOZAC3ID"):0;
		vozac4id = slogPronadjen?rs.getIntAtCol("VOZAC4ID"):0;
		vozac5id = slogPronadjen?rs.getIntAtCol("VOZAC5ID"):0;
		vozac6id = slogPronadjen?rs.getIntAtCol("VOZAC6ID"):0;
		kondukter1id = slogPronadjen?rs.getIntAtCol("KONDUKTER1ID"):0;
		kondukter2id = slogPronadjen?rs.getIntAtCol("KONDUKTER2ID"):0;
		kondukter3id = slogPronadjen?rs.getIntAtCol("KONDUKTER3ID"):0;
		kondukter4id = slogPronadjen?rs.getIntAtCol("KONDUKTER4ID"):0;
		kondukter5id = slogPronadjen?rs.getIntAtCol("KONDUKTER5ID"):0;
		kondukter6id = slogPronadjen?rs.getIntAtCol("KONDUKTER6ID"):0;
		datum = slogPronadjen?rs.getDateAtCol("DATUM"):null;
		// Each ID is looked up by ID in its master table to get SIFRA. A missing row gives code 0,
		// which naEkran shows as 0 while the header is found.
		dodajUslov("ID",komtid);
		SystemOut.println("citanje + komtid "+ komtid);
		rs = readTab("komt");
		// komt is looked up by ID only, without a company condition.
		sifrak = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",odgovornaosobaid);
		SystemOut.println("citanje + odgovornaosobaid "+ odgovornaosobaid);
		rs = readTab("odgovorneosobe");
		odgovornaosoba = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",voziloid);
		SystemOut.println(" posle citanje + ****** "+ voziloid);
		rs = readTab("vozilo");
		vozilo = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",prikljucnovoziloid);
		SystemOut.println(" posle citanje + ****** "+ prikljucnovoziloid);
		rs = readTab("prikljucnovozilo");
		prikljucnovozilo = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		// Drivers 1 to 6 and crew 1 to 6 each take one read, so the method makes up to 17 reads in
		// all.
		dodajUslov("ID",vozac1id);
		rs = readTab("vozaci");
		vozac1 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac2id);
		rs = readTab("vozaci");
		vozac2 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac3id);
		rs = readTab("vozaci");
		vozac3 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac4id);
		rs = readTab("vozaci");
		vozac4 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac5id);
		rs = readTab("vozaci");
		vozac5 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac6id);
		rs = readTab("vozaci");
		vozac6= !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter1id);
		rs = readTab("ostaliclanovip");
		kondukter1 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter2id);
		rs = readTab("ostaliclanovip");
		kondukter2 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter3id);
		rs = readTab("ostaliclanovip");
		kondukter3 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter4id);
		rs = readTab("ostaliclanovip");
		kondukter4 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter5id);
		rs = readTab("ostaliclanovip");
		kondukter5 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter6id);
		rs = readTab("ostaliclanovip");
		kondukter6= !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		return slogPronadjen;
	}

//-----------------    FUNKCIJE    ZA Rbr	 ----------------------------

	public void naEkranStavku()
	{
		// When potvrda.odreaguj is false, the relation field keeps its text for this call and the
		// flag is set back to true, so only one refresh is skipped.
		if (potvrda.odreaguj)
		{
			txtRelacija.setText(stavkaPronadjena?""+relacija:"");
		}
		else
		{
			potvrda.odreaguj=true;
		}
		txtOpisRel.setText(stavkaPronadjena?opisrel:"");
		txtPocetnaKm.setText(stavkaPronadjena?""+pocetnakm:"");
		// Without an item, both travel dates default to today and the other item fields are left
		// empty.
		txtDatumPolaska.setText(stavkaPronadjena?Util.formatDate(datumpolaska):Util.formatDate(new Date()));
		txtPolazak_sat.setText(stavkaPronadjena?""+polazaksat:"");
		txtPolazak_min.setText(stavkaPronadjena?""+polazakmin:"");
		txtDatumDolaska.setText(stavkaPronadjena?Util.formatDate(datumdolaska):Util.formatDate(new Date()));
		txtDolazak_sat.setText(stavkaPronadjena?""+dolazaksat:"");
		txtDolazak_min.setText(stavkaPronadjena?""+dolazakmin:"");
		txtZavrsniKm.setText(stavkaPronadjena?""+zavrsnikm:"");
		txtKm.setText(stavkaPronadjena?""+km:"");
		txtVrstaGoriva.setText(stavkaPronadjena?""+vrstagoriva:"");
		txtGorivo.setText(stavkaPronadjena?""+gorivo:"");
		txtVrstaMaziva.setText(stavkaPronadjena?""+vrstamaziva:"");
		txtKg.setText(stavkaPronadjena?""+kg:"");
		txtDatumGoriva.setText(slogPronadjen?Util.formatDate(datumgoriva):Util.formatDate(new Date()));
		txtMesto.setText(stavkaPronadjena?""+mjesto:"");
		txtProsjecnaPotrosnja.setText(stavkaPronadjena?""+prosecnapotrosnja:"");
		txtIznosPoKm.setText(stavkaPronadjena?""+iznospokm:"");
		txtIznos.setText(stavkaPronadjena?""+iznos:"");
		txtOdmorSatOd.setText(stavkaPronadjena?""+odmorsatod:"");
		txtOdmorMinOd.setText(stavkaPronadjena?""+odmorminod:"");
		txtOdmorSatDo.setText(stavkaPronadjena?""+odmorsatdo:"");
		txtOdmorMinDo.setText(stavkaPronadjena?""+odmormindo:"");
		txtCekUtovarSatOd.setText(stavkaPronadjena?""+cekutovarsatod:"");
		txtCekUtovarMinOd.setText(stavkaPronadjena?""+cekutovarminod:"");
		txtCekUtovarSatDo.setText(stavkaPronadjena?""+cekutovarsatdo:"");
		txtCekUtovarMinDo.setText(stavkaPronadjena?""+cekutovarmindo:"");
		txtUtovarSatOd.setText(stavkaPronadjena?""+utovarsatod:"");
		txtUtovarMinOd.setText(stavkaPronadjena?""+utovarminod:"");
		txtUtovarSatDo.setText(stavkaPronadjena?""+utovarsatdo:"");
		txtUtovarMinDo.setText(stavkaPronadjena?""+utovarmindo:"");
		txtOstaleDangubeSatOd.setText(stavkaPronadjena?""+ostaledangsatod:"");
		txtOstaleDangubeMinOd.setText(stavkaPronadjena?""+ostaledangminod:"");
		txtOstaleDangubeSatDo.setText(stavkaPronadjena?""+ostaledangsatdo:"");
		txtOstaleDangubeMinDo.setText(stavkaPronadjena?""+ostaledangmindo:"");

		// odreagujZa is called for the three item code fields whose names come from
		// NazivPoKljucuListener, after their text has been set.
		NazivPoKljucuListener.odreagujZa(txtMesto);
		NazivPoKljucuListener.odreagujZa(txtVrstaGoriva);
		NazivPoKljucuListener.odreagujZa(txtVrstaMaziva);

 	}

	public void naEkranTab2()
	{

	}

	/**
	 * Deletes the header row that matches the current key, from putninalog only, and returns
	 * deleteTab's result.
	 */
	public boolean brisanjeDok()
	{
		dodajUslov("SKLAID",sklaid);
		dodajUslov("VRSTANALOGA",vrstanaloga);
		dodajUslov("BRNALOGA",brnaloga);
		boolean result = deleteTab("putninalog");
		return result;
	}

	@Override
	public void deleteDokPressed(Component control)
	{
		// citanje refreshes the key from the screen and sets slogPronadjen, so a number with no
		// header does nothing and no prompt appears. The base class deletes only after the user
		// confirms.
		citanje();
		if(!slogPronadjen)return;
		// This local boolean hides the inherited potvrda object within the method.
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,"Dokument \""+brnaloga+"\"");
		if(!potvrda)return;
		super.deleteDokPressed(control);
		// Focus returns to the order number so another one can be entered.
		SwingUtil.setFocusTo(txtBrNaloga,true);
	}

	/**
	 * Deletes one item by putninalogid and rbr as they stand. deletePressed runs citanjeStavke
	 * first, which sets putninalogid for the current key.
	 */
	public boolean brisanje()
	{
			dodajUslov("PUTNINALOGID",putninalogid);
			dodajUslov("RBR",rbr);
			return deleteTab("putninalogs");
	}

  @Override
  public void deletePressed (Component aControl)
  {
    // Reads the item for the current key. Without it nothing is deleted and no prompt shows;
    // otherwise the base class proceeds only after confirmation.
    citanjeStavke();
    if(!stavkaPronadjena) return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,"Stavku \""+rbr+"\"");
		if(!potvrda)return;
    super.deletePressed(aControl);
  }


  /**
   * Shows the header's codes after citanje. The key fields (unit, type, number) are left as typed.
   * Without a header the date shows today and every code field is emptied.
   */
  public void naEkran() {
    txtDatum.setText(slogPronadjen ? Util.formatDate(datum) : Util.formatDate(new Date()));
    txtSifrak.setText(slogPronadjen ? sifrak + "" : "");
    txtOdgovornaOsoba.setText(slogPronadjen ? odgovornaosoba + "" : "");
    txtVrstaPrevoza.setText(slogPronadjen ? vrstaprevoza : "");
    txtVozilo.setText(slogPronadjen ? vozilo + "" : "");
    txtPrikljucnoVozilo.setText(slogPronadjen ? prikljucnovozilo + "" : ""); // Prikljucno vozilo
    txtVozac1.setText(slogPronadjen ? vozac1 + "" : "");
    txtVozac2.setText(slogPronadjen ? vozac2 + "" : "");
    txtVozac3.setText(slogPronadjen ? vozac3 + "" : "");
    txtVozac4.setText(slogPronadjen ? vozac4 + "" : "");
    txtVozac5.setText(slogPronadjen ? vozac5 + "" : "");
    txtVozac6.setText(slogPronadjen ? vozac6 + "" : "");
    txtKondukter1.setText(slogPronadjen ? kondukter1 + "" : "");
    txtKondukter2.setText(slogPronadjen ? kondukter2 + "" : "");
    txtKondukter3.setText(slogPronadjen ? kondukter3 + "" : "");
    txtKondukter4.setText(slogPronadjen ? kondukter4 + "" : "");
    txtKondukter5.setText(slogPronadjen ? kondukter5 + "" : "");
    txtKondukter6.setText(slogPronadjen ? kondukter6 + "" : "");
    // odreagujZa is called for each code field that has a name lookup, after the codes are set.
    NazivPoKljucuListener.odreagujZa(txtSifrak);
    NazivPoKljucuListener.odreagujZa(txtOdgovornaOsoba);
    NazivPoKljucuListener.odreagujZa(txtVozilo);
    NazivPoKljucuListener.odreagujZa(txtPrikljucnoVozilo); // Prikljucno vozilo
    NazivPoKljucuListener.odreagujZa(txtVozac1);
    NazivPoKljucuListener.odreagujZa(txtVozac2);
    NazivPoKljucuListener.odreagujZa(txtVozac3);
    NazivPoKljucuListener.odreagujZa(txtVozac4);
    NazivPoKljucuListener.odreagujZa(txtVozac5);
    NazivPoKljucuListener.odreagujZa(txtVozac6);
    NazivPoKljucuListener.odreagujZa(txtKondukter1);
    NazivPoKljucuListener.odreagujZa(txtKondukter2);
    NazivPoKljucuListener.odreagujZa(txtKondukter3);
    NazivPoKljucuListener.odreagujZa(txtKondukter4);
    NazivPoKljucuListener.odreagujZa(txtKondukter5);
    NazivPoKljucuListener.odreagujZa(txtKondukter6);
  }

  /**
   * Copies every editable field into its variable. Numbers go through strToIntDef or
   * strToDoubleDef with 0 as the default, dates through strToDate, and text is trimmed. No IDs are
   * resolved here, so upis relies on unosIspravanDo or citanje for them.
   */
  public void saEkrana() {
    // Text is trimmed before parsing, so spaces around a code do not matter.
    sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
    vrstanaloga = txtVrstaNaloga.getText().trim();
    brnaloga = NumberUtil.strToIntDef(txtBrNaloga.getText().trim(), 0);
    datum = Util.strToDate(txtDatum.getText().trim());
    sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
    odgovornaosoba = NumberUtil.strToIntDef(txtOdgovornaOsoba.getText().trim(), 0);
    vrstaprevoza = txtVrstaPrevoza.getText().trim();
    vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
    prikljucnovozilo = NumberUtil.strToIntDef(txtPrikljucnoVozilo.getText().trim(), 0); // Prikljucno vozilo
    vozac1 = NumberUtil.strToIntDef(txtVozac1.getText().trim(), 0);
    vozac2 = NumberUtil.strToIntDef(txtVozac2.getText().trim(), 0);
    vozac3 = NumberUtil.strToIntDef(txtVozac3.getText().trim(), 0);
    vozac4 = NumberUtil.strToIntDef(txtVozac4.getText().trim(), 0);
    vozac5 = NumberUtil.strToIntDef(txtVozac5.getText().trim(), 0);
    vozac6 = NumberUtil.strToIntDef(txtVozac6.getText().trim(), 0);
    kondukter1 = NumberUtil.strToIntDef(txtKondukter1.getText().trim(), 0);
    kondukter2 = NumberUtil.strToIntDef(txtKondukter2.getText().trim(), 0);
    kondukter3 = NumberUtil.strToIntDef(txtKondukter3.getText().trim(), 0);
    kondukter4 = NumberUtil.strToIntDef(txtKondukter4.getText().trim(), 0);
    kondukter5 = NumberUtil.strToIntDef(txtKondukter5.getText().trim(), 0);
    kondukter6 = NumberUtil.strToIntDef(txtKondukter6.getText().trim(), 0);
    // Item values come from the screen as well, so a later upis writes what is shown.
    rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(), 0);
    relacija = NumberUtil.strToIntDef(txtRelacija.getText().trim(), 0);
    opisrel = txtOpisRel.getText().trim();
    pocetnakm = NumberUtil.strToIntDef(txtPocetnaKm.getText().trim(), 0);
    datumpolaska = Util.strToDate(txtDatumPolaska.getText().trim());
    polazaksat = NumberUtil.strToIntDef(txtPolazak_sat.getText().trim(), 0);
    polazakmin = NumberUtil.strToIntDef(txtPolazak_min.getText().trim(), 0);
    zavrsnikm = NumberUtil.strToIntDef(txtZavrsniKm.getText().trim(), 0);
    datumdolaska = Util.strToDate(txtDatumDolaska.getText().trim());
    dolazaksat = NumberUtil.strToIntDef(txtDolazak_sat.getText().trim(), 0);
    dolazakmin = NumberUtil.strToIntDef(txtDolazak_min.getText().trim(), 0);
    // km and the average are read back from fields that unosIspravanDo filled, so they keep the
    // last computed values.
    km = NumberUtil.strToIntDef(txtKm.getText().trim(), 0);
    vrstagoriva = NumberUtil.strToIntDef(txtVrstaGoriva.getText().trim(), 0);
    gorivo = NumberUtil.strToDoubleDef(txtGorivo.getText().trim(), 0.0);
    vrstamaziva = NumberUtil.strToIntDef(txtVrstaMaziva.getText().trim(), 0);
    kg = NumberUtil.strToDoubleDef(txtKg.getText().trim(), 0.0);
    mjesto = NumberUtil.strToIntDef(txtMesto.getText().trim(), 0);
    datumgoriva = Util.strToDate(txtDatumGoriva.getText().trim());
    iznospokm = NumberUtil.strToDoubleDef(txtIznosPoKm.getText().trim(), 0.0);
    iznos = NumberUtil.strToDoubleDef(txtIznos.getText().trim(), 0.0);
    prosecnapotrosnja = NumberUtil.strToDoubleDef(txtProsjecnaPotrosnja.getText().trim(), 0.0);
    // odmor
    odmorsatod = NumberUtil.strToIntDef(txtOdmorSatOd.getText().trim(), 0);
    odmorsatdo = NumberUtil.strToIntDef(txtOdmorSatDo.getText().trim(), 0);
    odmorminod = NumberUtil.strToIntDef(txtOdmorMinOd.getText().trim(), 0);
    odmormindo = NumberUtil.strToIntDef(txtOdmorMinDo.getText().trim(), 0);
    // utovar
    utovarsatod = NumberUtil.strToIntDef(txtUtovarSatOd.getText().trim(), 0);
    utovarsatdo = NumberUtil.strToIntDef(txtUtovarSatDo.getText().trim(), 0);
    utovarminod = NumberUtil.strToIntDef(txtUtovarMinOd.getText().trim(), 0);
    utovarmindo = NumberUtil.strToIntDef(txtUtovarMinDo.getText().trim(), 0);
    // cekanje utovar
    cekutovarsatod = NumberUtil.strToIntDef(txtCekUtovarSatOd.getText().trim(), 0);
    cekutovarsatdo = NumberUtil.strToIntDef(txtCekUtovarSatDo.getText().trim(), 0);
    cekutovarminod = NumberUtil.strToIntDef(txtCekUtovarMinOd.getText().trim(), 0);
    cekutovarmindo = NumberUtil.strToIntDef(txtCekUtovarMinDo.getText().trim(), 0);
    // ostale dangube
    ostaledangsatod = NumberUtil.strToIntDef(txtOstaleDangubeSatOd.getText().trim(), 0);
    ostaledangsatdo = NumberUtil.strToIntDef(txtOstaleDangubeSatDo.getText().trim(), 0);
    ostaledangminod = NumberUtil.strToIntDef(txtOstaleDangubeMinOd.getText().trim(), 0);
    ostaledangmindo = NumberUtil.strToIntDef(txtOstaleDangubeMinDo.getText().trim(), 0);
  }

  /**
   * Writes the header, reads its ID back and writes the current item under it, returning false as
   * soon as a step fails. Only the ID fields are written, so the codes must have been resolved to
   * IDs beforehand.
   */
  public boolean upis() {
    // When the company name matches the demo name, writing stops once the joined row count reaches
    // 50.
    if (Procedure.naziv_preduzeca.equalsIgnoreCase("Demo verzija PelleVex")) {
      // The LEFT OUTER JOIN counts one row per item plus one per header with no items. Headers
      // with 20, 29 and 0 items give 20 + 29 + 1 = 50, which is refused.
      CursorTableModel slogovi = DataCollector.vratiKursorZa("SELECT COUNT(*) SLOGOVI FROM putninalog AS P" + " LEFT OUTER JOIN putninalogs AS PS ON P.ID = PS.PUTNINALOGID", null);
      int br_slogova = !slogovi.isEmpty() ? slogovi.getIntAtCol("SLOGOVI") : 0;
      if (br_slogova >= 50) {
        SwingUtil.prikaziNeispravanUnos(this, "Prešli ste limit za demo verziju!");
        return false;
      }
    }
    // The key conditions identify the header, and the values below are its columns.
    dodajUslov("SKLAID", sklaid);
    dodajUslov("VRSTANALOGA", vrstanaloga);
    dodajUslov("BRNALOGA", brnaloga);
    dodajUpis("DATUM", datum);
    dodajUpis("KOMTID", komtid);
    dodajUpis("ODGOVORNAOSOBAID", odgovornaosobaid);
    dodajUpis("VRSTAPREVOZA", vrstaprevoza);
    dodajUpis("VOZILOID", voziloid);
    dodajUpis("PRIKLJUCNOVOZILOID", prikljucnovoziloid); // prikljucno vozilo
    dodajUpis("VOZAC1ID", vozac1id);
    dodajUpis("VOZAC2ID", vozac2id);
    dodajUpis("VOZAC3ID", vozac3id);
    dodajUpis("KONDUKTER1ID", kondukter1id);
    dodajUpis("KONDUKTER2ID", kondukter2id);
    dodajUpis("KONDUKTER3ID", kondukter3id);
    dodajUpis("VOZAC4ID", vozac4id);
    dodajUpis("VOZAC5ID", vozac5id);
    dodajUpis("VOZAC6ID", vozac6id);
    dodajUpis("KONDUKTER4ID", kondukter4id);
    dodajUpis("KONDUKTER5ID", kondukter5id);
    dodajUpis("KONDUKTER6ID", kondukter6id);
    dodajUpis("SIFRAKOR", Procedure.sifra_korisnika);
    // If the header write fails, nothing is written for the item.
    boolean result = insertTab("putninalog");
    if (!result) {
      return false;
    }
    dodajUslov("SKLAID", sklaid);
    dodajUslov("VRSTANALOGA", vrstanaloga);
    dodajUslov("BRNALOGA", brnaloga);
    // The header ID is read back by the same key rather than taken from the insert, and the item
    // is keyed by that ID and rbr.
    CursorTableModel rs = findCol("putninalog", "ID");
    result = !rs.isEmpty();
    if (!result) {
      return false;
    }
    // putninalogid is updated here; brisanje later uses it.
    this.putninalogid = result ? rs.getIntAtCol("ID") : 0;
    dodajUslov("PUTNINALOGID", putninalogid);
    dodajUslov("RBR", rbr);
    dodajUpis("RELACIJA", relacija);
    dodajUpis("OPISREL", opisrel);
    dodajUpis("POCETNAKM", pocetnakm);
    dodajUpis("DATUMPOLASKA", datumpolaska);
    dodajUpis("POLAZAKSAT", polazaksat);
    dodajUpis("POLAZAKMIN", polazakmin);
    dodajUpis("ZAVRSNIKM", zavrsnikm);
    // A null arrival or fuel date is written as the fixed early date that the trailer read also
    // uses for a missing row.
    dodajUpis("DATUMDOLASKA", datumdolaska == null ? Util.strToDate("01.01.0001") : datumdolaska);
    dodajUpis("DOLAZAKSAT", dolazaksat);
    dodajUpis("DOLAZAKMIN", dolazakmin);
    dodajUpis("VRSTAGORIVA", vrstagoriva);
    dodajUpis("VRSTAMAZIVA", vrstamaziva);
    dodajUpis("GORIVO", gorivo);
    dodajUpis("KG", kg);
    dodajUpis("DATUMGORIVA", datumgoriva == null ? Util.strToDate("01.01.0001") : datumgoriva);
    dodajUpis("MJESTO", mjesto);
    dodajUpis("KM", km);
    dodajUpis("IZNOSPOKM", iznospokm);
    dodajUpis("IZNOS", iznos);
    dodajUpis("PROSECNAPOTROSNJA", prosecnapotrosnja);
    dodajUpis("ODMORSATOD", odmorsatod);
    dodajUpis("ODMORSATDO", odmorsatdo);
    dodajUpis("ODMORMINOD", odmorminod);
    dodajUpis("ODMORMINDO", odmormindo);
    dodajUpis("CEKUTOVARSATOD", cekutovarsatod);
    dodajUpis("CEKUTOVARSATDO", cekutovarsatdo);
    dodajUpis("CEKUTOVARMINOD", cekutovarminod);
    dodajUpis("CEKUTOVARMINDO", cekutovarmindo);
    dodajUpis("UTOVARSATOD", utovarsatod);
    dodajUpis("UTOVARSATDO", utovarsatdo);
    dodajUpis("UTOVARMINOD", utovarminod);
    dodajUpis("UTOVARMINDO", utovarmindo);
    dodajUpis("OSTALEDANGSATOD", ostaledangsatod);
    dodajUpis("OSTALEDANGSATDO", ostaledangsatdo);
    dodajUpis("OSTALEDANGMINOD", ostaledangminod);
    dodajUpis("OSTALEDANGMINDO", ostaledangmindo);
    // The result is that of the item write, so the header may already be written when this returns
    // false.
    result = insertTab("putninalogs");
    return result;
  }

    /**
     * Validates the form up to aControl, the field gaining focus. Checks run in screen order, and
     * the branch for aControl returns true at its place, so only checks for earlier fields apply.
     * A failing check shows a message, moves focus to the field that failed and returns false.
     * Along the way it resolves typed codes to the IDs upis writes, and shows or hides panels.
     */
    public boolean unosIspravanDo(Component aControl){
        // Focus on the first field hides every panel except the header and runs no checks.
        if(aControl == txtSifras) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText(" Upišite šifru organizacione jedinice!!");
            return true;
        }
        // Every call re-reads all fields, so the variables match the screen before any check.
        saEkrana();
        ArrayList<Object> paramsUpdate = new ArrayList<Object>();
        paramsUpdate.add(new Integer(putninalogid)) ;
        // The unit code is required for every field after txtSifras.
        if (sifras == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;}
        // Resolves sklaid from the company and the typed unit code, then refreshes the item list
        // for the possibly new key.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", sifras);
        CursorTableModel rs = readTab("skla");
        boolean result = !rs.isEmpty();
        sklaid = result ? rs.getIntAtCol("ID") : 0;
        onShow();
        // An empty name field means the name lookup found no unit for the typed code.
        if( txtSifrasNatpis.getText().length()==0){
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru organizacione jedinice.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;}
        // Help for the type field; the type itself is checked only for later fields.
        if(aControl == txtVrstaNaloga) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText("Upišite ' T ' ako želite da izdate nalog za teretno vozilo,' P '-putničko,' M '-autobusi međugradski saobraćaj i ' G '-autobusi gradski saobraćaj");
            return true;
        }
        // Letters are compared ignoring case, so g is accepted and stored as typed.
        if (!"M".equalsIgnoreCase(vrstanaloga) 
            && !"G".equalsIgnoreCase(vrstanaloga) 
            && !"P".equalsIgnoreCase(vrstanaloga)
            && !"T".equalsIgnoreCase(vrstanaloga)) {
            SwingUtil.prikaziNeispravanUnos(this, " Unesite G za putni nalog u gradskom i prigradskom saobraćaju, M za putni nalog za međugradski saobraćaj,P putni nalog za putničko vozilo ili T za teretno vozilo! ");
            SwingUtil.setFocusTo(txtVrstaNaloga, true);
            return false;
        }
        // M and G show the transport-kind field, T shows the trailer fields, and G also shows
        // drivers and crew 4 to 6. This runs on every call past this point, so a changed type
        // updates the layout at the next focus move.
        if (vrstanaloga.equalsIgnoreCase("M") || vrstanaloga.equalsIgnoreCase("G")) {
            txtVrstaPrevoza.setVisible(true);
            labelVrstaPrevoz.setVisible(true);
        }else{
            txtVrstaPrevoza.setVisible(false);
            labelVrstaPrevoz.setVisible(false);
        }
        if (vrstanaloga.equalsIgnoreCase("T")) {
            txtPrikljucnoVozilo.setVisible(true);
            txtPrikljucnoVoziloNatpis.setVisible(true);
            txtDatumRegistracijePriklj.setVisible(true);
            labelPrikljucnoVozilo.setVisible(true);
            labelDatumRegistracijePriklj.setVisible(true);
            SystemOut.println("Gdje si sad");
            SystemOut.println(new StringBuilder("Gdje si sad").append(txtDatumRegistracijePriklj.isVisible()).toString());
            SystemOut.println(new StringBuilder("Gdje si sad").append(txtPrikljucnoVoziloNatpis.isVisible()).toString());
        }else{
            txtPrikljucnoVozilo.setVisible(false);
            txtPrikljucnoVoziloNatpis.setVisible(false);
            txtDatumRegistracijePriklj.setVisible(false);
            labelPrikljucnoVozilo.setVisible(false);
            labelDatumRegistracijePriklj.setVisible(false);
        }
        if (vrstanaloga.equalsIgnoreCase("G")) {
            labelVozac4.setVisible(true) ;
            txtVozac4.setVisible(true) ;
            txtVozac4Prezime.setVisible(true) ;
            labelDozvola4.setVisible(true) ;
            txtDozvola4.setVisible(true) ;
            labelLegtimacija4.setVisible(true) ;
            txtLegtimacija4.setVisible(true);
            labelLicenca4.setVisible(true) ;
            txtLicenca4.setVisible(true) ;
            labelVozac5.setVisible(true) ;
            txtVozac5.setVisible(true) ;
            txtVozac5Prezime.setVisible(true) ;
            labelDozvola5.setVisible(true) ;
            txtDozvola5.setVisible(true) ;
            labelLegtimacija5.setVisible(true) ;
            txtLegtimacija5.setVisible(true);
            labelLicenca5.setVisible(true) ;
            txtLicenca5.setVisible(true) ;
            labelVozac6.setVisible(true) ;
            txtVozac6.setVisible(true) ;
            txtVozac6Prezime.setVisible(true) ;
            labelDozvola6.setVisible(true) ;
            txtDozvola6.setVisible(true) ;
            labelLegtimacija6.setVisible(true) ;
            txtLegtimacija6.setVisible(true);
            labelLicenca6.setVisible(true) ;
            txtLicenca6.setVisible(true) ;
            labelKondukter4.setVisible(true);
            txtKondukter4.setVisible(true);
            txtKondukter4Prezime.setVisible(true);
            txtKondukter5.setVisible(true);
            txtKondukter5Prezime.setVisible(true);
            txtKondukter6.setVisible(true);
            txtKondukter6Prezime.setVisible(true);
        } else {
            labelVozac4.setVisible(false) ;
            txtVozac4.setVisible(false) ;
            txtVozac4Prezime.setVisible(false) ;
            labelDozvola4.setVisible(false) ;
            txtDozvola4.setVisible(false) ;
            labelLegtimacija4.setVisible(false) ;
            txtLegtimacija4.setVisible(false);
            labelLicenca4.setVisible(false) ;
            txtLicenca4.setVisible(false) ;
            labelVozac5.setVisible(false) ;
            txtVozac5.setVisible(false) ;
            txtVozac5Prezime.setVisible(false) ;
            labelDozvola5.setVisible(false) ;
            txtDozvola5.setVisible(false) ;
            labelLegtimacija5.setVisible(false) ;
            txtLegtimacija5.setVisible(false);
            labelLicenca5.setVisible(false) ;
            txtLicenca5.setVisible(false) ;
            labelVozac6.setVisible(false) ;
            txtVozac6.setVisible(false) ;
            txtVozac6Prezime.setVisible(false) ;
            labelDozvola6.setVisible(false) ;
            txtDozvola6.setVisible(false) ;
            labelLegtimacija6.setVisible(false) ;
            txtLegtimacija6.setVisible(false);
            labelLicenca6.setVisible(false) ;
            txtLicenca6.setVisible(false) ;
            labelKondukter4.setVisible(false);
            txtKondukter4.setVisible(false);
            txtKondukter4Prezime.setVisible(false);
            txtKondukter5.setVisible(false);
            txtKondukter5Prezime.setVisible(false);
            txtKondukter6.setVisible(false);
            txtKondukter6Prezime.setVisible(false);
        }
        // Reaching the order number offers a free number for the unit and type and hides the other
        // panels. Checks on the number itself apply only to later fields.
        if(aControl == txtBrNaloga) {
            // With synchronisation on, an existing header whose RAZMENA is not Z is set to P
            // before the number is offered; printPressed does the same.
            if (Opcija.ukljuceno(Opcija.SINHRONIZACIJA)) {
                saEkrana();
                ArrayList<Object> params = new ArrayList<Object>();
                params.add(new Integer(sklaid));
                params.add(new String(vrstanaloga));
                params.add(new Integer(brnaloga));
                CursorTableModel rs_provjera = DataCollector.vratiKursorZa("SELECT RAZMENA FROM putninalog WHERE SKLAID = ? AND VRSTANALOGA = ? AND BRNALOGA = ?",params);
                if (!rs_provjera.isEmpty() && !rs_provjera.getStringAtCol("RAZMENA").equals("Z")) {
                    DataDoCode.izvrsiKod("UPDATE putninalog SET RAZMENA = 'P' WHERE SKLAID = ? AND VRSTANALOGA = ? AND BRNALOGA = ?", params);
                }
            }
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", sifras);
            // sklaid is looked up again by code before a free number is sought for this unit and
            // type.
            CursorTableModel rs1 = findCol("skla", "ID");
            sklaid = !rs1.isEmpty() ? rs1.getIntAtCol("ID") : 0;
            ArrayList<Object> paramsDok = new ArrayList<Object>();
            paramsDok.add(Integer.valueOf(sklaid));
            paramsDok.add(vrstanaloga);
            // Offers the first free BRNALOGA among the headers of this unit and type.
            PrviSlobodanBrojListener.pronadji(txtBrNaloga, "PUTNINALOG", "BRNALOGA", " where  SKLAID=? and VRSTANALOGA=?", paramsDok);
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            // The help text tells the user the offered number may be overwritten to open an
            // existing order.
            txtPomoc.setText(" Ponudjen je prvi slobodan broj putnog naloga, ako zelite azurirati neki postojeci putni nalog - unesite broj zeljenog putnog naloga!");
            return true;
        }
        // Checks from here on apply to every field after the order number.
        if (brnaloga == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite broj putnog naloga.");
            SwingUtil.setFocusTo(txtBrNaloga, true);
            return false;}
        // Help only; the date is checked for later fields.
        if(aControl == txtDatum ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText("                                                                             Datum se popunjava automatski!");
            return true;
        }
        // This null check is what lets every later date comparison use datum.
        if (datum==null) {
            SwingUtil.prikaziNeispravanUnos(this, "Datum izdavanja putnog naloga neophodno unijeti.");
            SwingUtil.setFocusTo(txtDatum, true);
            return false;}
        // Branches that only set txtPomoc give help for their field and run no checks of their
        // own.
        if(aControl == txtOdgovornaOsoba ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText(" Unesite sifru odgovorne osobe za izdavanje putnog naloga, ili pritisnite TAB pa izaberite iz liste registrovanih osoba u bazi!");
            return true;
        }
        // The responsible person is required, and a name must be found for the code.
        if (odgovornaosoba == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru osobe koja izdaje putni nalog je neophodno unijeti.");
            SwingUtil.setFocusTo(txtOdgovornaOsoba, true);
            return false;}
        // odgovornaosobaid is resolved on every call that gets this far; upis stores it.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", odgovornaosoba);
        CursorTableModel rs1 = readTab("odgovorneosobe");
        boolean result1 = !rs1.isEmpty();
        odgovornaosobaid = result1 ? rs1.getIntAtCol("ID") : 0;
        if( txtOdgovornaOsobaPrezime.getText().length()==0){
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru.");
            SwingUtil.setFocusTo(txtOdgovornaOsoba, true);
            return false;}
        // Help only for the transport kind; the field is hidden unless the type is M or G.
        if(aControl == txtVrstaPrevoza) {
            txtPomoc.setText("Upišite ' L ' ako želite da izdate nalog za linijski prevoz a  ' V' ako želite da izdate nalog za vanlinijski prevoz");
            return true;
        }
        // An empty transport kind is accepted; otherwise only L or V, in either case.
        if (vrstaprevoza.length()>0&&(!vrstaprevoza.equalsIgnoreCase("L") && !vrstaprevoza.equalsIgnoreCase("V"))) {
            SwingUtil.prikaziNeispravanUnos(this, " Unesite L za linijski ili V za vanlinijski prevoz! ");
            SwingUtil.setFocusTo(txtVrstaPrevoza, true);
            return false;
        }
        // The client code is optional: a missing one only leaves komtid at 0.
        if(aControl == txtSifrak ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText("                           Ovo polje popunjavaju samo one firme koje se bave isključivo uslužno transportom za treća lica!");
            return true;
        }
        // With Opcije.komtpred set, the client is looked up within the current company; otherwise
        // by code alone.
        if(Opcije.komtpred) dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", sifrak);
        CursorTableModel rsKomt = readTab("komt");
        komtid = !rsKomt.isEmpty() ? rsKomt.getIntAtCol("ID") : 0;
        // Reaching the header's sentinel resets the five vehicle date colours, shows the vehicle
        // panel and hides the drivers and item panels.
        if(aControl == txtRadiFokusaVozila ) {
            txtDatumRegistracije.setBackground(pozadina);
            txtDatumSesto.setBackground(pozadina);
            txtDatumLicenca.setBackground(pozadina);
            txtDatumProtPoz.setBackground(pozadina);
            txtTahograf.setBackground(pozadina);
            SystemOut.println("Problem fokusa");
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(true);
            return true ;
        }
        // Focus on the vehicle code clears bio, so the next arrival at txtRadiFokusa runs the
        // expiry checks.
        if(aControl == txtVozilo ) {
            bio=false; 
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;
        }
        // A vehicle is required for every field after txtVozilo.
        if (vozilo == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru vozila je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;
        }
        // voziloid is resolved on every call past this point; the starting-mileage and oil-change
        // lookups use it.
        dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozilo);
        CursorTableModel rs2 = readTab("vozilo");
        boolean result2 = !rs2.isEmpty();
        voziloid = result2 ? rs2.getIntAtCol("ID") : 0;
        // The name field holds the plate; if it is empty, no vehicle matched the code.
        if( txtVoziloNatpis.getText().length()==0){
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozila.");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;}
        // Landing on a read-only vehicle date only hides the item and drivers panels.
        if(aControl == txtDatumRegistracije ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;
        }
        if(aControl == txtDatumSesto ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;
        }
        if(aControl == txtDatumLicenca ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;
        }
        if(aControl == txtDatumProtPoz ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;
        }
        if(aControl == txtTahograf ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;
        }
        // The first arrival runs the checks and sets bio; the next arrival just sends focus to
        // txtVozilo and clears it.
        if(aControl == txtRadiFokusa ) {
            if(bio){
                SwingUtil.setFocusTo(txtVozilo, true);
                bio = false;
                return true;
            }
            bio = true;

            // The vozilo row is read by ID once per date, five times in all, and each read is
            // followed by the same colour and prompt pattern.
            dodajUslov("ID", voziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            CursorTableModel rs3 = readTab("vozilo");
            tahograf = !rs3.isEmpty() ?rs3.getDateAtCol("TAHOGRAF"):null;
            // With no vehicle row the text shows today's date, while tahograf itself is set to
            // null. A null date (also an unset one) skips its colour and its prompt only.
            txtTahograf.setText(!rs3.isEmpty()?Util.formatDate(tahograf):Util.formatDate(new Date()));

            // Days until expiry are (expiry - datum) in milliseconds divided by 86,400,000 and
            // truncated toward zero. An expiry 9 days after the order date gives 9, one 20 days
            // after gives 20, and one 3 days before gives -3. When the date is null, calendar2
            // stays at the current time, but the colour and prompt are skipped.
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            if (tahograf != null) calendar2.setTime(tahograf);
            long milliseconds1 = calendar1.getTimeInMillis();
            long milliseconds2 = calendar2.getTimeInMillis();
            long diff = milliseconds2 - milliseconds1;

            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            // Fifteen days or fewer, expired dates included, turn the field red, and more turn it
            // green. An expiry 15 days and 23 hours ahead truncates to 15 and is red.
            if (tahograf != null) txtTahograf.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", voziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            // Reads the same vozilo row again for the registration date; the three dates after it
            // repeat this read, colour and prompt pattern.
            rs3 = readTab("vozilo");
            datumregistracije = !rs3.isEmpty() ?rs3.getDateAtCol("DATUMREG"):null;
            txtDatumRegistracije.setText(!rs3.isEmpty()?Util.formatDate(datumregistracije):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            if (datumregistracije != null) calendar2.setTime(datumregistracije);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;
            diffDays = diff / (24 * 60 * 60 * 1000);

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            if (datumregistracije != null) txtDatumRegistracije.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", voziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            rs3 = readTab("vozilo");
            datumsestomjes= !rs3.isEmpty() ?rs3.getDateAtCol("DATUMSESTOMJES"):null;
            txtDatumSesto.setText(!rs3.isEmpty()?Util.formatDate(datumsestomjes):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            if (datumsestomjes != null) calendar2.setTime(datumsestomjes);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;
            diffDays = diff / (24 * 60 * 60 * 1000);

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            if (datumsestomjes != null) txtDatumSesto.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", voziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            rs3 = readTab("vozilo");
            datumlicence = !rs3.isEmpty() ?rs3.getDateAtCol("DATUMLICENCE"):null;
            txtDatumLicenca.setText(!rs3.isEmpty()?Util.formatDate(datumlicence):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            if (datumlicence != null) calendar2.setTime(datumlicence);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;
            diffDays = diff / (24 * 60 * 60 * 1000);

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            if (datumlicence != null) txtDatumLicenca.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", voziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            rs3 = readTab("vozilo");
            datumprotpoz = !rs3.isEmpty() ?rs3.getDateAtCol("DATUMPROTPOZ"):null;
            txtDatumProtPoz.setText(!rs3.isEmpty()?Util.formatDate(datumprotpoz):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            if (datumprotpoz != null) calendar2.setTime(datumprotpoz);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;
            diffDays = diff / (24 * 60 * 60 * 1000);

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            if (datumprotpoz != null) txtDatumProtPoz.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            // A prompt appears only when the order date is strictly after an expiry. Declining one
            // returns focus to txtVozilo and skips the later prompts. The prompts run in this
            // order: datumregistracije, datumsestomjes, datumlicence, datumprotpoz, tahograf.
            if (datumregistracije!=null&&datum.after(datumregistracije)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozilu kom je istekla registracija ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozilo, true);
                    return false;
                }
            }
            if (datumsestomjes!=null&&datum.after(datumsestomjes)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this,"Da li ste sigurni da zelite izdati nalog vozilu kom je istekao sestomjesecni ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozilo, true);
                    return false;
                }
            }
            if (datumlicence!=null&&datum.after(datumlicence)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this,"Da li ste sigurni da zelite izdati nalog vozilu kom je istekla licenca ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozilo, true);
                    return false;
                }
            }
            if (datumprotpoz!=null&&datum.after(datumprotpoz)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this,"Da li ste sigurni da zelite izdati nalog vozilu kom je protivpožarnom aparatu istekao datum ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozilo, true);
                    return false;
                }
            }
            if (tahograf!=null&&datum.after(tahograf)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this,"Da li ste sigurni da zelite izdati nalog vozilu kom nije baždaren tahograf ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozilo, true);
                    return false;
                }
            }
            // When all five are accepted, the item and drivers panels stay hidden.
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;   
        }
        // Focus on the trailer code only hides the item and drivers panels.
        if(aControl == txtPrikljucnoVozilo ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;
        }
        // Reaching the vehicle panel's sentinel checks the trailer, resets the driver document
        // colours and reveals the drivers panel.
        if(aControl == txtRadiFokusaVozaca ) {
            // A trailer code with no name found is refused; an empty trailer code (0) passes.
            if(prikljucnovozilo!=0&&txtPrikljucnoVoziloNatpis.getText().length()==0){
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru prikljucnog vozila.");
                SwingUtil.setFocusTo(txtPrikljucnoVozilo, true);
                SystemOut.println("evo mene ovdje");
                return false;
            }
            // The trailer is looked up by SIFRAP and SIFRA like the vehicle; prikljucnovoziloid is
            // 0 when nothing matches.
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", prikljucnovozilo);
            CursorTableModel rs3 = readTab("prikljucnovozilo");
            boolean result3 = !rs3.isEmpty();
            prikljucnovoziloid = result3 ? rs3.getIntAtCol("ID") : 0;
            SystemOut.println("evo mene ovdje opet");
            // The driver document colours go back to pozadina so that red or green left from an
            // earlier driver does not remain; each is coloured again as focus passes its driver.
            txtDozvola.setBackground(pozadina);
            txtLicenca.setBackground(pozadina);
            txtLegtimacija.setBackground(pozadina);
            txtDozvola1.setBackground(pozadina);
            txtLicenca1.setBackground(pozadina);
            txtLegtimacija1.setBackground(pozadina);
            txtDozvola2.setBackground(pozadina);
            txtLicenca2.setBackground(pozadina);
            txtLegtimacija2.setBackground(pozadina);
            txtDozvola4.setBackground(pozadina);
            txtLicenca4.setBackground(pozadina);
            txtLegtimacija4.setBackground(pozadina);
            txtDozvola5.setBackground(pozadina);
            txtLicenca5.setBackground(pozadina);
            txtLegtimacija5.setBackground(pozadina);
            txtDozvola6.setBackground(pozadina);
            txtLicenca6.setBackground(pozadina);
            txtLegtimacija6.setBackground(pozadina);
            dodajUslov("ID", prikljucnovoziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            CursorTableModel rs4 = readTab("prikljucnovozilo");
            // With no trailer row the date becomes 01.01.0001 and the field text is set to null. A
            // trailer row with an unset date gives null, which skips the colour and the prompt.
            datumregistracijepriklj = !rs4.isEmpty() ?rs4.getDateAtCol("DATUMREG"):Util.strToDate("01.01.0001");
            SystemOut.println(new StringBuilder(" Sta je sad ovo").append(datumregistracijepriklj).toString());
            txtDatumRegistracijePriklj.setText(!rs4.isEmpty()?Util.formatDate(datumregistracijepriklj):null);

            // Uses the same day count as the vehicle dates.
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            if (datumregistracijepriklj != null) calendar2.setTime(datumregistracijepriklj);
            long milliseconds1 = calendar1.getTimeInMillis();
            long milliseconds2 = calendar2.getTimeInMillis();
            long diff = milliseconds2 - milliseconds1;

            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            // With no trailer row (01.01.0001) the field turns green whatever diffDays comes to.
            // Only dates after 01.01.0001 can turn red.
            if (datumregistracijepriklj != null) txtDatumRegistracijePriklj.setBackground((diffDays<=15&&datumregistracijepriklj.after(Util.strToDate("01.01.0001")))?Color.red:Color.GREEN);    

            // 01.01.0001 marks a trailer without a row, null one without a registration date
            if(datumregistracijepriklj!=null&&datumregistracijepriklj.after(Util.strToDate("01.01.0001"))){
                // Only a registration date later than the fixed early date and earlier than the
                // order date prompts; declining returns focus to the trailer code.
                if (datum.after(datumregistracijepriklj)) {
                    boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog prikljucnomvozilu kom je istekla registracija priključnog vozila ");
                    if (!potvrda) {
                        SwingUtil.setFocusTo(txtPrikljucnoVozilo, true);
                        return false;
                    }
                }}
            // Shows the drivers and vehicle panels; the item panel stays hidden.
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(true) ;
            layeredPane.getComponent(2).setVisible(true);
            return true;
        }
        // Focus on driver 1 hides only the item panel.
        if(aControl == txtVozac1 ) {
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // Driver 1 is required for every field after it.
        if (vozac1 == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru vozača je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozac1, true);
            return false;
        }
        // vozac1id is resolved on every call past this point, and driver 1 must have a name.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozac1);
        CursorTableModel rs3 = readTab("vozaci");
        boolean result3 = !rs3.isEmpty();
        vozac1id = result3 ? rs3.getIntAtCol("ID") : 0;
        if( txtVozac1Prezime.getText().length()==0){
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozaca.");
            SwingUtil.setFocusTo(txtVozac1, true);
            return false;}
        // Landing on a read-only document field of driver 1 only hides the item panel.
        if(aControl == txtDozvola ) {
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        if(aControl == txtLegtimacija ) {
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        if(aControl == txtLicenca ) {
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // When focus moves to driver 2, driver 1's document dates are read from VOZACI by
        // vozac1id. Without a row the fields show today's date and the dates are null, so the
        // colours and prompts are skipped.
        if(aControl == txtVozac2 ) {
            dodajUslov("ID", vozac1id);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            // The same row is read three times, once per date.
            CursorTableModel rs4 = readTab("vozaci");
            dozvola = !rs4.isEmpty() ?rs4.getDateAtCol("DOZVOLA"):null;
            txtDozvola.setText(!rs4.isEmpty()?Util.formatDate(dozvola):Util.formatDate(new Date()));

            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            if (dozvola != null) calendar2.setTime(dozvola);
            long milliseconds1 = calendar1.getTimeInMillis();
            long milliseconds2 = calendar2.getTimeInMillis();
            long diff = milliseconds2 - milliseconds1;

            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            if (dozvola != null) txtDozvola.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", vozac1id);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            rs4 = readTab("vozaci");
            legtimacija = !rs4.isEmpty() ?rs4.getDateAtCol("LEGTIMACIJA"):null;
            txtLegtimacija.setText(!rs4.isEmpty()?Util.formatDate(legtimacija):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            if (legtimacija != null) calendar2.setTime(legtimacija);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;

            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            diffDays = diff / (24 * 60 * 60 * 1000);
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            if (legtimacija != null) txtLegtimacija.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", vozac1id);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            rs4 = readTab("vozaci");
            licenca = !rs4.isEmpty() ?rs4.getDateAtCol("LICENCA"):null;
            txtLicenca.setText(!rs4.isEmpty()?Util.formatDate(licenca):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            if (licenca != null) calendar2.setTime(licenca);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;

            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            diffDays = diff / (24 * 60 * 60 * 1000);
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            if (licenca != null) txtLicenca.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            // Prompts appear for dates earlier than the order date, in the order dozvola,
            // legtimacija, licenca; declining returns focus to driver 1.
            if (dozvola!=null&&datum.after(dozvola)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla dozvola ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac1, true);
                    return false;
                }
            }
            if (legtimacija!=null&&datum.after(legtimacija)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla legtimacija ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac1, true);
                    return false;
                }
            }
            if (licenca!=null&&datum.after(licenca)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla licenca ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac1, true);
                    return false;
                }
            }
            layeredPane.getComponent(0).setVisible(false);
            return true;}
        // Driver 2 is optional, but a non-zero code must have a name.
        if (vozac2 != 0 && txtVozac2Prezime.getText().length()==0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru vozača je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozac2, true);
            return false;
        }
        // vozac2id is resolved on every call past this point, to 0 when no row matches.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozac2);
        CursorTableModel rs4 = readTab("vozaci");
        boolean result4 = !rs4.isEmpty();
        vozac2id = result4 ? rs4.getIntAtCol("ID") : 0;

        // When focus moves to driver 3, driver 2's dates are read. Here a missing row leaves the
        // fields empty instead of showing today.
        if(aControl == txtVozac3 ) {
            dodajUslov("ID", vozac2id);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            // The three dates come from a single read here, unlike driver 1.
            CursorTableModel rs5 = readTab("vozaci");
            dozvola1 = !rs5.isEmpty() ?rs5.getDateAtCol("DOZVOLA"):null;
            txtDozvola1.setText(!rs5.isEmpty()?Util.formatDate(dozvola1):"");
            legtimacija1=!rs5.isEmpty() ?rs5.getDateAtCol("LEGTIMACIJA"):null;
            txtLegtimacija1.setText(!rs5.isEmpty()?Util.formatDate(legtimacija1):"");
            licenca1=!rs5.isEmpty() ?rs5.getDateAtCol("LICENCA"):null;
            txtLicenca1.setText(!rs5.isEmpty()?Util.formatDate(licenca1):"");

            // Colours are set only for set dates of a found row; otherwise the previous background stays.
            if(!rs5.isEmpty()){
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (dozvola1 != null) calendar2.setTime(dozvola1);
                long milliseconds1 = calendar1.getTimeInMillis();
                long milliseconds2 = calendar2.getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                long diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (dozvola1 != null) txtDozvola1.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (legtimacija1 != null) calendar2.setTime(legtimacija1);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (legtimacija1 != null) txtLegtimacija1.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (licenca1 != null) calendar2.setTime(licenca1);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (licenca1 != null) txtLicenca1.setBackground((diffDays<=15)?Color.red:Color.GREEN);
            }
            // Prompts for driver 2 follow the same rule and return focus to txtVozac2 when
            // declined.
            if (dozvola1!=null&&datum.after(dozvola1)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla dozvola ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac2, true);
                    return false;
                }
            }
            if (legtimacija1!=null&&datum.after(legtimacija1)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla legtimacija ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac2, true);
                    return false;
                }
            }
            if (licenca1!=null&&datum.after(licenca1)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla licenca ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac2, true);
                    return false;
                }
            }
            layeredPane.getComponent(0).setVisible(false);
            return true;}

        // When focus moves to crew member 1, driver 3's ID and dates are resolved. vozac3id is set
        // only in this branch, so it changes only when focus lands here.
        if(aControl == txtKondukter1 ) {
            if (vozac3 != 0 && txtVozac3Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozača.");
                SwingUtil.setFocusTo(txtVozac3, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", vozac3);
            CursorTableModel rs5 = readTab("vozaci");
            boolean result5 = !rs5.isEmpty();
            vozac3id = result5 ? rs5.getIntAtCol("ID") : 0;
            dodajUslov("ID", vozac3id);
            CursorTableModel rs6 = readTab("vozaci");
            dozvola2 = !rs6.isEmpty() ?rs6.getDateAtCol("DOZVOLA"):null;
            txtDozvola2.setText(!rs6.isEmpty()?Util.formatDate(dozvola2):"");
            legtimacija2=!rs6.isEmpty() ?rs6.getDateAtCol("LEGTIMACIJA"):null;
            txtLegtimacija2.setText(!rs6.isEmpty()?Util.formatDate(legtimacija2):"");
            licenca2=!rs6.isEmpty() ?rs6.getDateAtCol("LICENCA"):null;
            txtLicenca2.setText(!rs6.isEmpty()?Util.formatDate(licenca2):"");
            SystemOut.println(new StringBuilder("Gdje si: ").append(dozvola2).append(" days.").toString());
            if(!rs6.isEmpty()){
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (dozvola2 != null) calendar2.setTime(dozvola2);
                long milliseconds1 = calendar1.getTimeInMillis();
                long milliseconds2 = calendar2.getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                long diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (dozvola2 != null) txtDozvola2.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (legtimacija2 != null) calendar2.setTime(legtimacija2);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (legtimacija2 != null) txtLegtimacija2.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (licenca2 != null) calendar2.setTime(licenca2);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (licenca2 != null) txtLicenca2.setBackground((diffDays<=15)?Color.red:Color.GREEN);
            }
            if (dozvola2!=null&&datum.after(dozvola2)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla dozvola ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac3, true);
                    return false;
                }
            }
            if (legtimacija2!=null&&datum.after(legtimacija2)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla legtimacija ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac3, true);
                    return false;
                }
            }
            if (licenca2!=null&&datum.after(licenca2)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla licenca ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac3, true);
                    return false;
                }
            }
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // Each crew field resolves the ID of the crew member before it, and only when focus lands
        // on that next field: crew 1 at txtKondukter2, crew 2 at txtKondukter3, and so on.
        if(aControl == txtKondukter2 ) {
            if (kondukter1 != 0 && txtKondukter1Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru člana posade.");
                SwingUtil.setFocusTo(txtKondukter1, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", kondukter1);
            // Crew members have no document dates, so only the ID is resolved.
            CursorTableModel rs5 = readTab("ostaliclanovip");
            boolean result5 = !rs5.isEmpty();
            kondukter1id = result5 ? rs5.getIntAtCol("ID") : 0;
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // Also clears bio, so the next arrival at txtRadiFokusa1 runs its check.
        if(aControl == txtKondukter3 ) {
            bio=false;
            if (kondukter2!=0 && txtKondukter2Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru člana posade..");
                SwingUtil.setFocusTo(txtKondukter2, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", kondukter2);
            CursorTableModel rs5 = readTab("ostaliclanovip");
            boolean result5 = !rs5.isEmpty();
            kondukter2id = result5 ? rs5.getIntAtCol("ID") : 0;
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // Same toggle as txtRadiFokusa: the first arrival resolves crew member 3 and sets bio, and
        // the next sends focus back to txtKondukter3 and clears it.
        if(aControl == txtRadiFokusa1 ) {
            if(bio){
                SwingUtil.setFocusTo(txtKondukter3, true);
                bio = false;
                return true;
            }
            bio =true;                
            if (kondukter3 != 0 && txtKondukter3Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru člana posade..");
                SwingUtil.setFocusTo(txtKondukter3, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", kondukter3);
            CursorTableModel rs5 = readTab("ostaliclanovip");
            boolean result5 = !rs5.isEmpty();
            kondukter3id = result5 ? rs5.getIntAtCol("ID") : 0;
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // Focus on driver 4 hides only the item panel; drivers 4 to 6 are optional.
        if(aControl == txtVozac4 ) {
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // When focus moves to driver 5, driver 4's ID and document dates are resolved, as in the
        // driver 3 branch.
        if(aControl == txtVozac5 ) {
            if (vozac4 != 0 && txtVozac4Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozača.");
                SwingUtil.setFocusTo(txtVozac4, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", vozac4);
            CursorTableModel rs5 = readTab("vozaci");
            boolean result5 = !rs5.isEmpty();
            vozac4id = result5 ? rs5.getIntAtCol("ID") : 0;
            dodajUslov("ID", vozac4id);
            CursorTableModel rs6 = readTab("vozaci");
            dozvola4 = !rs6.isEmpty() ?rs6.getDateAtCol("DOZVOLA"):null;
            txtDozvola4.setText(!rs6.isEmpty()?Util.formatDate(dozvola4):"");
            legtimacija4=!rs6.isEmpty() ?rs6.getDateAtCol("LEGTIMACIJA"):null;
            txtLegtimacija4.setText(!rs6.isEmpty()?Util.formatDate(legtimacija4):"");
            licenca4=!rs6.isEmpty() ?rs6.getDateAtCol("LICENCA"):null;
            txtLicenca4.setText(!rs6.isEmpty()?Util.formatDate(licenca4):"");
            SystemOut.println(new StringBuilder("Gdje si: ").append(dozvola4).append(" days.").toString());
            if(!rs6.isEmpty()){
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (dozvola4 != null) calendar2.setTime(dozvola4);
                long milliseconds1 = calendar1.getTimeInMillis();
                long milliseconds2 = calendar2.getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                long diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (dozvola4 != null) txtDozvola4.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (legtimacija4 != null) calendar2.setTime(legtimacija4);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (legtimacija4 != null) txtLegtimacija4.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (licenca4 != null) calendar2.setTime(licenca4);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (licenca4 != null) txtLicenca4.setBackground((diffDays<=15)?Color.red:Color.GREEN);
            }
            if (dozvola4!=null&&datum.after(dozvola4)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla dozvola ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac4, true);
                    return false;
                }
            }
            if (legtimacija4!=null&&datum.after(legtimacija4)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla legtimacija ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac4, true);
                    return false;
                }
            }
            if (licenca4!=null&&datum.after(licenca4)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla licenca ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac4, true);
                    return false;
                }
            }
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // Driver 5 is resolved when focus reaches driver 6.
        if(aControl == txtVozac6 ) {
            if (vozac5 != 0 && txtVozac5Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozaca.");
                SwingUtil.setFocusTo(txtVozac5, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", vozac5);
            CursorTableModel rs5 = readTab("vozaci");
            boolean result5 = !rs5.isEmpty();
            vozac5id = result5 ? rs5.getIntAtCol("ID") : 0;
            dodajUslov("ID", vozac5id);
            CursorTableModel rs6 = readTab("vozaci");
            dozvola5 = !rs6.isEmpty() ?rs6.getDateAtCol("DOZVOLA"):null;
            txtDozvola5.setText(!rs6.isEmpty()?Util.formatDate(dozvola5):"");
            legtimacija5=!rs6.isEmpty() ?rs6.getDateAtCol("LEGTIMACIJA"):null;
            txtLegtimacija5.setText(!rs6.isEmpty()?Util.formatDate(legtimacija5):"");
            licenca5=!rs6.isEmpty() ?rs6.getDateAtCol("LICENCA"):null;
            txtLicenca5.setText(!rs6.isEmpty()?Util.formatDate(licenca5):"");
            SystemOut.println(new StringBuilder("Gdje si: ").append(dozvola5).append(" days.").toString());
            if(!rs6.isEmpty()){
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (dozvola5 != null) calendar2.setTime(dozvola5);
                long milliseconds1 = calendar1.getTimeInMillis();
                long milliseconds2 = calendar2.getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                long diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (dozvola5 != null) txtDozvola5.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (legtimacija5 != null) calendar2.setTime(legtimacija5);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (legtimacija5 != null) txtLegtimacija5.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (licenca5 != null) calendar2.setTime(licenca5);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (licenca5 != null) txtLicenca5.setBackground((diffDays<=15)?Color.red:Color.GREEN);
            }
            if (dozvola5!=null&&datum.after(dozvola5)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla dozvola ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac5, true);
                    return false;
                }
            }
            if (legtimacija5!=null&&datum.after(legtimacija5)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla legtimacija ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac5, true);
                    return false;
                }
            }
            if (licenca5!=null&&datum.after(licenca5)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla licenca ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac5, true);
                    return false;
                }
            }
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // Driver 6 is resolved when focus reaches crew member 4.
        if(aControl == txtKondukter4 ) {
            if (vozac6 != 0 && txtVozac6Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru člana posade.");
                SwingUtil.setFocusTo(txtVozac6, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", vozac6);
            CursorTableModel rs5 = readTab("vozaci");
            boolean result5 = !rs5.isEmpty();
            vozac6id = result5 ? rs5.getIntAtCol("ID") : 0;
            dodajUslov("ID", vozac6id);
            CursorTableModel rs6 = readTab("vozaci");
            dozvola6 = !rs6.isEmpty() ?rs6.getDateAtCol("DOZVOLA"):null;
            txtDozvola6.setText(!rs6.isEmpty()?Util.formatDate(dozvola6):"");
            legtimacija6=!rs6.isEmpty() ?rs6.getDateAtCol("LEGTIMACIJA"):null;
            txtLegtimacija6.setText(!rs6.isEmpty()?Util.formatDate(legtimacija6):"");
            licenca6=!rs6.isEmpty() ?rs6.getDateAtCol("LICENCA"):null;
            txtLicenca6.setText(!rs6.isEmpty()?Util.formatDate(licenca6):"");
            SystemOut.println(new StringBuilder("Gdje si: ").append(dozvola5).append(" days.").toString());
            if(!rs6.isEmpty()){
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (dozvola6 != null) calendar2.setTime(dozvola6);
                long milliseconds1 = calendar1.getTimeInMillis();
                long milliseconds2 = calendar2.getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                long diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (dozvola6 != null) txtDozvola6.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (legtimacija6 != null) calendar2.setTime(legtimacija6);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (legtimacija6 != null) txtLegtimacija6.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                if (licenca6 != null) calendar2.setTime(licenca6);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                if (licenca6 != null) txtLicenca6.setBackground((diffDays<=15)?Color.red:Color.GREEN);
            }
            if (dozvola6!=null&&datum.after(dozvola6)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla dozvola ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac6, true);
                    return false;
                }
            }
            if (legtimacija6!=null&&datum.after(legtimacija6)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla legtimacija ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac6, true);
                    return false;
                }
            }
            if (licenca6!=null&&datum.after(licenca6)) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog vozaču kom je istekla licenca ");
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtVozac6, true);
                    return false;
                }
            }
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // Crew members 4 and 5 follow the pattern of crew members 1 and 2.
        if(aControl == txtKondukter5 ) {
            if (kondukter4 != 0 && txtKondukter4Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru člana posade.");
                SwingUtil.setFocusTo(txtKondukter4, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", kondukter4);
            CursorTableModel rs5 = readTab("ostaliclanovip");
            boolean result5 = !rs5.isEmpty();
            kondukter4id = result5 ? rs5.getIntAtCol("ID") : 0;
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        if(aControl == txtKondukter6 ) {
            if (kondukter5 != 0 && txtKondukter5Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru člana posade.");
                SwingUtil.setFocusTo(txtKondukter5, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", kondukter5);
            CursorTableModel rs5 = readTab("ostaliclanovip");
            boolean result5 = !rs5.isEmpty();
            kondukter5id = result5 ? rs5.getIntAtCol("ID") : 0;
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        // The drivers panel's sentinel resolves crew member 6 and shows all four panels.
        if(aControl == txtRadiFokusaStavka ) {
            if (kondukter6 != 0 && txtKondukter6Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru člana posade.");
                SwingUtil.setFocusTo(txtKondukter6, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", kondukter6);
            CursorTableModel rs5 = readTab("ostaliclanovip");
            boolean result5 = !rs5.isEmpty();
            kondukter6id = result5 ? rs5.getIntAtCol("ID") : 0;
            layeredPane.getComponent(0).setVisible(true);
            layeredPane.getComponent(1).setVisible(true) ;
            layeredPane.getComponent(2).setVisible(true);
            return true;
        }
        // Reaching the item number offers the first free RBR for this header. The header ID is
        // found again from the key rather than taken from putninalogid.
        if(aControl == txtRbr ) {
            dodajUslov("SKLAID", sklaid);
            dodajUslov("VRSTANALOGA", vrstanaloga);
            dodajUslov("BRNALOGA", brnaloga);
            CursorTableModel rs5 = readTab("putninalog");
            // Local header ID used for the free-number search.
            int putninalogid = !rs5.isEmpty() ? rs5.getIntAtCol("ID") : 0;
            ArrayList<Object> paramsRbr = new ArrayList<Object>();
            paramsRbr.add(new Integer(putninalogid));
            // Offers the first free RBR among the items of this header.
            PrviSlobodanBrojListener.pronadji(txtRbr, "putninalogs", "RBR", " where  PUTNINALOGID=?", paramsRbr);
            return true;
        }
        // Checks from here on apply only to the item fields.
        if (rbr == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Neophodno unijeti redni broj.");
            SystemOut.println(new StringBuilder("Gdje sam sad: ").append(rbr).append(aControl).toString());
            SwingUtil.setFocusTo(txtRbr, true);
            return false;}
        // The relation field needs only a non-zero item number.
        if(aControl == txtRelacija ) {
            return true;
        }
        // Leaving the relation code fills the description from RELACIJA and proposes a starting
        // mileage; relation 0 changes nothing.
        if(aControl == txtOpisRel ) {
            if (relacija != 0) {
                dodajUslov("SIFRA", relacija);
                CursorTableModel rs5 = readTab("relacija");
                boolean result5 = !rs5.isEmpty();
                opisrel = result5 ? rs5.getStringAtCol("NAZIV") : "";
                SystemOut.println(new StringBuilder("relacija Dragana>>>").append(opisrel).toString() );
                txtOpisRel.setText(opisrel);
                // starting mileage is the highest final mileage recorded for the vehicle
                String SQL_KM = "select MAX(ZAVRSNIKM)ZAVRSNIKM from putninalogs where PUTNINALOGID IN (select id from putninalog where voziloid=?)";
                ArrayList<Object> paramskM = new ArrayList<Object>();
                paramskM.add(new Integer(voziloid));
                CursorTableModel rs11 = DataCollector.vratiKursorZa(SQL_KM, paramskM);
                boolean result11 = !rs11.isEmpty();
                int putninalogkm = result11 ? rs11.getIntAtCol("ZAVRSNIKM") : 0;
                // Overwrites any starting mileage already typed.
                txtPocetnaKm.setText(""+putninalogkm);
            }
            return true;
        }
        // Starting mileage has no check of its own; the oil check runs when focus moves on to the
        // departure date.
        if(aControl == txtPocetnaKm ) {
            return true;
        }
        if(aControl == txtDatumPolaska ) {
            dodajUslov("VOZILOID", voziloid);
            CursorTableModel rs5 = findCol("zamjenaulja", "max(ZAVRSNAKM)ZAVRSNAKM") ;
            // With a start of 149200 km and an oil change due at 150000, 149200 + 1000 = 150200
            // reaches it and the prompt appears. With no zamjenaulja row the limit is 0, so any
            // non-zero starting mileage prompts.
            int zavrsnakmulja = !rs5.isEmpty() ? rs5.getIntAtCol("ZAVRSNAKM") : 0;
            // warn when the oil change is due within 1000 km
            if (pocetnakm != 0  &&  pocetnakm +1000 >= zavrsnakmulja) {
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Na vozilu je potrebna zamjena ulja na "+zavrsnakmulja+"km !!!!" );
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtPocetnaKm, true);
                    return false;
                }   
            }    
            return true;}
        // A null departure date blocks every field after txtDatumPolaska.
        if (datumpolaska==null) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite datum otvaranja putnog naloga.");
            SwingUtil.setFocusTo(txtDatumPolaska, true);
            return false;}
        // Each time field is checked only when focus reaches a later field, so a bad hour is
        // reported from the minute field onward.
        if(aControl == txtPolazak_sat ) {
            return true;
        }
        // Hours from 0 to 24 are accepted, both ends included; minutes from 0 to 59.
        if (polazaksat<0||polazaksat>24) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan sat polazka.");
            SwingUtil.setFocusTo(txtPolazak_sat, true);
            return false;}
        if(aControl == txtPolazak_min ) {
            return true;   
        }
        if (polazakmin<0||polazakmin>59) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan sat polazka.");
            SwingUtil.setFocusTo(txtPolazak_min, true);
            return false;}
        if(aControl == txtZavrsniKm ) {
            return true;   
        }
        // An end reading of 0 means not yet entered. Any other value must exceed the start, so
        // 120000 followed by 119990 is refused.
        if (zavrsnikm!=0&&zavrsnikm <= pocetnakm) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravanu krajnju kilometrazu.");
            SwingUtil.setFocusTo(txtZavrsniKm, true);
            return false;}
        // The arrival date has no check; upis saves a null one as the fixed early date.
        if(aControl == txtDatumDolaska ) {
            return true;   
        }
        // Arrival hour and minute use the same ranges as departure.
        if(aControl == txtDolazak_sat ) {
            return true;
        }
        if (dolazaksat<0||dolazaksat>24) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan sat dolazka.");
            SwingUtil.setFocusTo(txtDolazak_sat, true);
            return false;}
        if(aControl == txtDolazak_min ) {
            return true;   
        }
        if (dolazakmin<0||dolazakmin>59) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravano vrijeme dolazka.");
            SwingUtil.setFocusTo(txtDolazak_min, true);
            return false;}
        // The fuel, lubricant, place and fuel-date fields have no checks of their own.
        if(aControl == txtVrstaGoriva ) {
            return true;  }
        if(aControl == txtGorivo ) {
            return true;  }
        if(aControl == txtVrstaMaziva ) {
            return true;  }
        if(aControl == txtKg ) {
            return true;  }
        if(aControl == txtMesto ) {
            return true;  }
        if(aControl == txtDatumGoriva ) {
            return true;  }
        // Landing on the read-only km field skips the derived values below.
        if(aControl == txtKm ) {
            return true;  }
        // km is updated only when the end reading exceeds the start; otherwise it keeps the value
        // read back from txtKm.
        if (zavrsnikm > pocetnakm) {
            km=zavrsnikm - pocetnakm;
            txtKm.setText(""+km);
        }
        // Consumption per 100 km from fuel and distance; for example, 36 litres over 450 km gives
        // 8.0.
        if (km != 0 && gorivo != 0) {
            prosecnapotrosnja = NumberUtil.round(gorivo / km * 100, 3);
            txtProsjecnaPotrosnja.setText(String.valueOf(prosecnapotrosnja));
            SystemOut.println("Prosjecna potrosnja");
        }            
        if(aControl == txtIznosPoKm ) {
            return true;  }
        // For fields after txtIznosPoKm, the amount is recomputed from the per-km price: 450 km at
        // 1.2 gives 540.0.
        if (iznospokm != 0 && km != 0) {
            iznos = NumberUtil.round(km * iznospokm, 3);
            txtIznos.setText(String.valueOf(iznos));
            SystemOut.println("Ukupan iznos");
        }            
        if(aControl == txtIznos ) {
            return true;  }
        // The price is then recomputed from the amount, so when both are set the per-km price
        // decides, and 540.0 / 450 gives 1.2 again.
        if (iznos != 0 && km != 0) {
            iznospokm = NumberUtil.round(iznos / km, 3);
            txtIznosPoKm.setText(String.valueOf(iznospokm));
            SystemOut.println("Ukupan iznos");
        }            
        if(aControl == txtOdmorSatOd ) {
            return true;  }
        // Only the rest start time is range-checked.
        if (odmorsatod<0||odmorsatod>24) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan vrijeme odmora.");
            SwingUtil.setFocusTo(txtOdmorSatOd, true);
            return false;}
        if(aControl == txtOdmorMinOd ) {
            return true;
        }
        if (odmorminod<0||odmorminod>59) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravno vrijeme odmora.");
            SwingUtil.setFocusTo(txtOdmorMinOd, true);
            return false;}
        // Every check for aControl has passed.
        return true;  
    }

    /**
     * Puts the clicked row's RBR, column 0 of the list, into txtRbr. In edit mode focus moves to
     * txtRelacija; otherwise the item is read through the relation field's CitanjaPoRbrListener.
     */
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
        txtRbr.setText(mdlSpisak.getValueAt(aRow, 0).toString());
        if (aEditMode) {
            SwingUtil.setFocusTo(txtRelacija, true);
        } else {
                        CitanjaPoRbrListener.odreagujZa(txtRelacija) ;

        }
    }

    /**
     * With synchronisation on, marks the header the same way the txtBrNaloga branch does before
     * opening the report frame.
     */
    public void printPressed(Component aControl) {
        if (Opcija.ukljuceno(Opcija.SINHRONIZACIJA)) {
    saEkrana();
    ArrayList<Object> params = new ArrayList<Object>();
    params.add(new Integer(sklaid));
    params.add(new String(vrstanaloga));
    params.add(new Integer(brnaloga));
    CursorTableModel rs_provjera = DataCollector.vratiKursorZa("SELECT RAZMENA FROM putninalog WHERE SKLAID = ? AND VRSTANALOGA = ? AND BRNALOGA = ?",params);
    if (!rs_provjera.isEmpty() && !rs_provjera.getStringAtCol("RAZMENA").equals("Z")) {
           DataDoCode.izvrsiKod("UPDATE putninalog SET RAZMENA = 'P' WHERE SKLAID = ? AND VRSTANALOGA = ? AND BRNALOGA = ?", params);
    }
}
// The report frame gets the unit code sifras, the type and the number as they stand, not sklaid,
// and is shown through the application.
IzvPutniNalog form = new IzvPutniNalog(application, sifras, vrstanaloga, brnaloga);
        application.showFrame(form);

    }
	
}
