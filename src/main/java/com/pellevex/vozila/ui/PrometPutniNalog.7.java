package com.pellevex.vozila.ui;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.util.Util;
import com.pellevex.vozila.db.Procedure;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JTextField;

/**
 * Entry form for a putni nalog: the header, then the vehicle, drivers and crew, then a line in
 * putninalogs keyed by RBR. Validation is driven by focus through unosIspravanDo.
 */
public class PrometPutniNalog extends PrometFrame{
/**
 * Two-pass flag shared by txtRadiFokusa and txtRadiFokusa1. It is true after a first pass that has
 * not yet been followed by its bounce-back pass.
 */
private boolean bio = false;

    /**
     * sifras holds the code as typed and sklaid its skla ID. The same code/ID pairing is used for
     * vehicles, drivers, crew and the responsible person, where 0 means not entered or not found.
     */
    private int sifras = 0;
    private int sklaid = 0;

    /**
     * Driver slots 1 to 6. Only slot 1 is required, and slots 4 to 6 are used for G orders.
     */
    private int vozac1 = 0;
    private int vozac2 = 0;
    private int vozac1id = 0;
    private int vozac2id = 0;
    private int vozac3 = 0;
    private int vozac3id = 0;
    private int vozac4 = 0;
    private int vozac5 = 0;
    private int vozac4id = 0;
    private int vozac5id = 0;
    private int vozac6 = 0;
    private int vozac6id = 0;
    private String vrstanaloga = "";

    /**
     * Crew slots 1 to 6, looked up in ostaliclanovip. All are optional, and slots 4 to 6 are shown
     * for G orders.
     */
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
    private int voziloid = 0;
    private int prikljucnovozilo = 0;
    private int prikljucnovoziloid = 0;
    private int odgovornaosoba = 0;
    private int odgovornaosobaid = 0;
    /**
     * The issue date. Every expiry colour and confirmation compares against it.
     */
    private java.util.Date datum = null;
    private int brnaloga = 0;
    private int relacija = 0;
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
    private int odmorminod = 0;
    private String vrstaprevoza = "";
    private javax.swing.JTextField txtOdmorSatOd;
    private javax.swing.JTextField txtOdmorMinOd;
    private javax.swing.JTextField txtVrstaPrevoza;
    private javax.swing.JTextField txtDatumGoriva;
    private int putninalogid = 0;


    private String opisrel = "";

    private java.util.Date datumpolaska = null;
    private int rbr = 0;
    private int pocetnakm = 0;
    private int polazaksat = 0;
    private int polazakmin = 0;

    private int zavrsnikm = 0;
    private int dolazaksat = 0;
    private int dolazakmin = 0;
    /**
     * These values are derived in unosIspravanDo: km from the two readings, prosecnapotrosnja per
     * 100 km, and iznos and iznospokm from each other.
     */
    private double gorivo = 0;
    private double prosecnapotrosnja = 0;
    private double iznos = 0;
    private double iznospokm = 0;
    private int km = 0;

    private javax.swing.JTextField txtRadiFokusa;
    private javax.swing.JTextField txtRadiFokusa1;
    private javax.swing.JTextField txtVrstaNaloga;
    private javax.swing.JTextField txtSifras;
    private javax.swing.JTextField txtSifrasNatpis;
    private javax.swing.JTextField txtMesto;
    private javax.swing.JTextField txtDatum;
    private javax.swing.JTextField txtDatumPolaska;
    private javax.swing.JTextField txtDatumDolaska;
    private javax.swing.JTextField txtBrNaloga;
    private javax.swing.JTextField txtSifrak;
    private javax.swing.JTextField txtVozac1;
    private javax.swing.JTextField txtVozac1Prezime;
    private javax.swing.JTextField txtVozac2;
    private javax.swing.JTextField txtVozac2Prezime;
    private javax.swing.JTextField txtVozac3;
    private javax.swing.JTextField txtVozac3Prezime;
    private javax.swing.JTextField txtVozac4;
    private javax.swing.JTextField txtVozac4Prezime;
    private javax.swing.JTextField txtVozac5;
    private javax.swing.JTextField txtVozac5Prezime;
    private javax.swing.JTextField txtVozac6;
    private javax.swing.JTextField txtVozac6Prezime;
    private javax.swing.JTextField txtVozilo;
    private javax.swing.JTextField txtVoziloNatpis;
    private javax.swing.JTextField txtKondukter1;
    private javax.swing.JTextField txtKondukter1Prezime;
    private javax.swing.JTextField txtKondukter2;
    private javax.swing.JTextField txtKondukter2Prezime;
    private javax.swing.JTextField txtKondukter3;
    private javax.swing.JTextField txtKondukter3Prezime;
    private javax.swing.JTextField txtKondukter4;
    private javax.swing.JTextField txtKondukter4Prezime;
    private javax.swing.JTextField txtKondukter5;
    private javax.swing.JTextField txtKondukter5Prezime;
    private javax.swing.JTextField txtKondukter6;
    private javax.swing.JTextField txtKondukter6Prezime;
    private javax.swing.JTextField txtPrikljucnoVozilo;
    private javax.swing.JTextField txtPrikljucnoVoziloNatpis;
    private javax.swing.JTextField txtRelacija;
    private javax.swing.JTextField txtOpisRel;
    private javax.swing.JTextField txtKm;
    private javax.swing.JTextField txtPocetnaKm;
    private javax.swing.JTextField txtZavrsniKm;
    private javax.swing.JTextField txtDolazak_sat;
    private javax.swing.JTextField txtDolazak_min;
    private javax.swing.JTextField txtRbr;
    private javax.swing.JTextField txtPolazak_sat;
    private javax.swing.JTextField txtPolazak_min;
    private javax.swing.JTextField txtIznos;
    private javax.swing.JTextField txtIznosPoKm;
    /**
     * Column 0 of this model holds the line number copied into txtRbr on selection.
     */
    private DBTableModel mdlSpisak;

    /**
     * Validates the form in field order, stopping at the field that triggered the call. Each
     * "aControl == X" branch returns true before any check on a later field, so validating X
     * re-checks every field placed before it. Any failure shows a message, moves focus to the
     * field at fault and returns false. Moving a block changes which fields count as already
     * entered.
     */
    public boolean unosIspravanDo(Component aControl){
        if(aControl == txtSifras) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText(" Upišite šifru organizacione jedinice!!");
            return true;
        }
        // Copies the screen into the fields first, so every check below sees the current input.
        saEkrana();
        ArrayList<Object> paramsUpdate = new ArrayList<Object>();
        paramsUpdate.add(new Integer(putninalogid)) ;
        if (sifras == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru organizacione jedinice je neophodno unijeti.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;}
        // The unit code is resolved to its skla ID for this SIFRAP. sklaid is 0 when no row
        // matches.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", sifras);
        CursorTableModel rs = readTab("skla");
        boolean result = !rs.isEmpty();
        sklaid = result ? rs.getIntAtCol("ID") : 0;
        onShow();
        // Validity is judged by the caption text as it stands after onShow(). An empty caption
        // rejects the code, whatever sklaid holds.
        if( txtSifrasNatpis.getText().length()==0){
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru organizacione jedinice.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;}
        if(aControl == txtVrstaNaloga) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText("Upišite ' T ' ako želite da izdate nalog za teretno vozilo,' P '-putničko,' M '-autobusi međugradski saobraćaj i ' G '-autobusi gradski saobraćaj");
            return true;
        }
        // The order type must be M, G, P or T, in either case. An empty string matches none of
        // them and is rejected.
        if (!"M".equalsIgnoreCase(vrstanaloga) 
            && !"G".equalsIgnoreCase(vrstanaloga) 
            && !"P".equalsIgnoreCase(vrstanaloga)
            && !"T".equalsIgnoreCase(vrstanaloga)) {
            SwingUtil.prikaziNeispravanUnos(this, " Unesite G za putni nalog u gradskom i prigradskom saobraćaju, M za putni nalog za međugradski saobraćaj,P putni nalog za putničko vozilo ili T za teretno vozilo! ");
            SwingUtil.setFocusTo(txtVrstaNaloga, true);
            return false;
        }
        // The transport type field is shown for M and G only.
        if (vrstanaloga.equalsIgnoreCase("M") || vrstanaloga.equalsIgnoreCase("G")) {
            txtVrstaPrevoza.setVisible(true);
            labelVrstaPrevoz.setVisible(true);
        }else{
            txtVrstaPrevoza.setVisible(false);
            labelVrstaPrevoz.setVisible(false);
        }
        // The trailer code, caption and registration date are shown for T only.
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
        // Driver and crew slots 4 to 6, with their document dates, are shown for G only. For any
        // other type they are hidden.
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
        // Entering the order number offers the first free number. When the SINHRONIZACIJA option
        // is on, the existing order with this unit, type and number is flagged first.
        if(aControl == txtBrNaloga) {
            if (Opcija.ukljuceno(Opcija.SINHRONIZACIJA)) {
                saEkrana();
                ArrayList<Object> params = new ArrayList<Object>();
                params.add(new Integer(sklaid));
                params.add(new String(vrstanaloga));
                params.add(new Integer(brnaloga));
                CursorTableModel rs_provjera = DataCollector.vratiKursorZa("SELECT RAZMENA FROM putninalog WHERE SKLAID = ? AND VRSTANALOGA = ? AND BRNALOGA = ?",params);
                // A row whose RAZMENA is "Z" is left as it is. Any other value on an existing row
                // becomes 'P'. When no row matches, nothing is written.
                if (!rs_provjera.isEmpty() && !rs_provjera.getStringAtCol("RAZMENA").equals("Z")) {
                    DataDoCode.izvrsiKod("UPDATE putninalog SET RAZMENA = 'P' WHERE SKLAID = ? AND VRSTANALOGA = ? AND BRNALOGA = ?", params);
                }
            }
            // sklaid is resolved again here rather than reusing the value from the top of the
            // method. The free-number search then uses the same SIFRAP/SIFRA lookup.
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", sifras);
            CursorTableModel rs1 = findCol("skla", "ID");
            sklaid = !rs1.isEmpty() ? rs1.getIntAtCol("ID") : 0;
            ArrayList<Object> paramsDok = new ArrayList<Object>();
            paramsDok.add(Integer.valueOf(sklaid));
            paramsDok.add(vrstanaloga);
            // Free numbers are counted per SKLAID and VRSTANALOGA together, so orders of different
            // types in the same unit can share a BRNALOGA.
            PrviSlobodanBrojListener.pronadji(txtBrNaloga, "PUTNINALOG", "BRNALOGA", " where  SKLAID=? and VRSTANALOGA=?", paramsDok);
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText(" Ponudjen je prvi slobodan broj putnog naloga, ako zelite azurirati neki postojeci putni nalog - unesite broj zeljenog putnog naloga!");
            return true;
        }
        // An order number of 0 is rejected.
        if (brnaloga == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite broj putnog naloga.");
            SwingUtil.setFocusTo(txtBrNaloga, true);
            return false;}
        if(aControl == txtDatum ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText("                                                                             Datum se popunjava automatski!");
            return true;
        }
        // From here on datum is non-null. Every expiry comparison and day count below is measured
        // from it.
        if (datum==null) {
            SwingUtil.prikaziNeispravanUnos(this, "Datum izdavanja putnog naloga neophodno unijeti.");
            SwingUtil.setFocusTo(txtDatum, true);
            return false;}
        if(aControl == txtOdgovornaOsoba ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText(" Unesite sifru odgovorne osobe za izdavanje putnog naloga, ili pritisnite TAB pa izaberite iz liste registrovanih osoba u bazi!");
            return true;
        }
        // The responsible person must be entered. The ID is resolved for this SIFRAP, and an empty
        // caption rejects the code.
        if (odgovornaosoba == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru osobe koja izdaje putni nalog je neophodno unijeti.");
            SwingUtil.setFocusTo(txtOdgovornaOsoba, true);
            return false;}
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", odgovornaosoba);
        CursorTableModel rs1 = readTab("odgovorneosobe");
        boolean result1 = !rs1.isEmpty();
        odgovornaosobaid = result1 ? rs1.getIntAtCol("ID") : 0;
        if( txtOdgovornaOsobaPrezime.getText().length()==0){
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru.");
            SwingUtil.setFocusTo(txtOdgovornaOsoba, true);
            return false;}
        if(aControl == txtVrstaPrevoza) {
            txtPomoc.setText("Upišite ' L ' ako želite da izdate nalog za linijski prevoz a  ' V' ako želite da izdate nalog za vanlinijski prevoz");
            return true;
        }
        // The transport type may be left empty. Otherwise it must be L or V, in either case.
        if (vrstaprevoza.length()>0&&(!vrstaprevoza.equalsIgnoreCase("L") && !vrstaprevoza.equalsIgnoreCase("V"))) {
            SwingUtil.prikaziNeispravanUnos(this, " Unesite L za linijski ili V za vanlinijski prevoz! ");
            SwingUtil.setFocusTo(txtVrstaPrevoza, true);
            return false;
        }
        // No check follows this field, so it may stay empty.
        if(aControl == txtSifrak ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            layeredPane.getComponent(2).setVisible(false);
            txtPomoc.setText("                           Ovo polje popunjavaju samo one firme koje se bave isključivo uslužno transportom za treća lica!");
            return true;
        }
        // Resets the five vehicle date fields to the plain background before they are recoloured,
        // and shows layer 2.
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
        // Clears bio so that leaving the vehicle field again makes txtRadiFokusa reread and
        // recheck the dates.
        if(aControl == txtVozilo ) {
            bio=false; 
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;
        }
        // A vehicle code is required, and its caption must be non-empty after the lookup. voziloid
        // feeds the date reads, the starting-km query and the oil check.
        if (vozilo == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru vozila je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;
        }
        dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozilo);
        CursorTableModel rs2 = readTab("vozilo");
        boolean result2 = !rs2.isEmpty();
        voziloid = result2 ? rs2.getIntAtCol("ID") : 0;
        if( txtVoziloNatpis.getText().length()==0){
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozila.");
            SwingUtil.setFocusTo(txtVozilo, true);
            return false;}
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
        // Two-pass handler driven by bio. The first pass sets bio and reads the vehicle's expiry
        // dates, colours them and asks for confirmations. The next pass only sends focus back to
        // txtVozilo and clears bio. Entering txtVozilo also clears bio, so the first pass runs
        // again after the vehicle is changed.
        if(aControl == txtRadiFokusa ) {
            if(bio){
                SwingUtil.setFocusTo(txtVozilo, true);
                bio = false;
                return true;
            }
            // bio is set before the confirmations. A declined prompt returns focus to txtVozilo,
            // which clears the flag again.
            bio = true;

            dodajUslov("ID", voziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            CursorTableModel rs3 = readTab("vozilo");
            tahograf = !rs3.isEmpty() ?rs3.getDateAtCol("TAHOGRAF"):null;
            // With no vehicle row the text shows today's date, while tahograf itself is set to
            // null.
            txtTahograf.setText(!rs3.isEmpty()?Util.formatDate(tahograf):Util.formatDate(new Date()));

            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            calendar2.setTime(tahograf);
            long milliseconds1 = calendar1.getTimeInMillis();
            long milliseconds2 = calendar2.getTimeInMillis();
            long diff = milliseconds2 - milliseconds1;

            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            // Whole days from the issue date to the expiry, truncated toward zero: 86,400,000 ms
            // per day. Example: datum 1 March, expiry 10 March gives 9 days; an expiry 12 hours
            // before datum gives 0.
            long diffDays = diff / (24 * 60 * 60 * 1000);
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            // Red for 15 days or fewer, which includes every date already past. Example: 9 days is
            // red, 30 days is green. A date equal to datum counts as 0 days and is red, but no
            // confirmation follows because datum.after() is false.
            txtTahograf.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", voziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            // The condition is added again before every readTab, as in all the reads here; each
            // date column is taken from its own fresh read of the same vehicle row.
            rs3 = readTab("vozilo");
            datumregistracije = !rs3.isEmpty() ?rs3.getDateAtCol("DATUMREG"):null;
            txtDatumRegistracije.setText(!rs3.isEmpty()?Util.formatDate(datumregistracije):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            calendar2.setTime(datumregistracije);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;
            diffDays = diff / (24 * 60 * 60 * 1000);

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            txtDatumRegistracije.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", voziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            rs3 = readTab("vozilo");
            datumsestomjes= !rs3.isEmpty() ?rs3.getDateAtCol("DATUMSESTOMJES"):null;
            txtDatumSesto.setText(!rs3.isEmpty()?Util.formatDate(datumsestomjes):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            calendar2.setTime(datumsestomjes);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;
            diffDays = diff / (24 * 60 * 60 * 1000);

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            txtDatumSesto.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", voziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            rs3 = readTab("vozilo");
            datumlicence = !rs3.isEmpty() ?rs3.getDateAtCol("DATUMLICENCE"):null;
            txtDatumLicenca.setText(!rs3.isEmpty()?Util.formatDate(datumlicence):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            calendar2.setTime(datumlicence);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;
            diffDays = diff / (24 * 60 * 60 * 1000);

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            txtDatumLicenca.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", voziloid);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            rs3 = readTab("vozilo");
            datumprotpoz = !rs3.isEmpty() ?rs3.getDateAtCol("DATUMPROTPOZ"):null;
            txtDatumProtPoz.setText(!rs3.isEmpty()?Util.formatDate(datumprotpoz):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            calendar2.setTime(datumprotpoz);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;
            diffDays = diff / (24 * 60 * 60 * 1000);

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            txtDatumProtPoz.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            // Confirmations run only for dates strictly before datum, in this order: registration,
            // six-month, licence, fire extinguisher, tachograph. The first "no" returns false and
            // leaves the remaining dates unasked. A null date never prompts.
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
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;   
        }
        if(aControl == txtPrikljucnoVozilo ) {
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(false) ;
            return true;
        }
        // Leaving the vehicle block. The trailer is optional: 0 passes, but a nonzero code needs a
        // caption. All driver document fields are reset to the plain background before the trailer
        // date is read.
        if(aControl == txtRadiFokusaVozaca ) {
            // The caption check applies only when a trailer code was typed.
            if(prikljucnovozilo!=0&&txtPrikljucnoVoziloNatpis.getText().length()==0){
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru prikljucnog vozila.");
                SwingUtil.setFocusTo(txtPrikljucnoVozilo, true);
                SystemOut.println("evo mene ovdje");
                return false;
            }
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", prikljucnovozilo);
            CursorTableModel rs3 = readTab("prikljucnovozilo");
            boolean result3 = !rs3.isEmpty();
            prikljucnovoziloid = result3 ? rs3.getIntAtCol("ID") : 0;
            SystemOut.println("evo mene ovdje opet");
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
            // With no trailer row the date becomes 01.01.0001 instead of null. Every comparison
            // below can then run without a null check, and the field text is set to null.
            datumregistracijepriklj = !rs4.isEmpty() ?rs4.getDateAtCol("DATUMREG"):Util.strToDate("01.01.0001");
            SystemOut.println(new StringBuilder(" Sta je sad ovo").append(datumregistracijepriklj).toString());
            txtDatumRegistracijePriklj.setText(!rs4.isEmpty()?Util.formatDate(datumregistracijepriklj):null);

            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            calendar2.setTime(datumregistracijepriklj);
            long milliseconds1 = calendar1.getTimeInMillis();
            long milliseconds2 = calendar2.getTimeInMillis();
            long diff = milliseconds2 - milliseconds1;

            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            // A trailer without a real date stays green whatever diffDays comes to. Only dates
            // after 01.01.0001 can turn red.
            txtDatumRegistracijePriklj.setBackground((diffDays<=15&&datumregistracijepriklj.after(Util.strToDate("01.01.0001")))?Color.red:Color.GREEN);    

            // 01.01.0001 marks a trailer without a registration date
            if(datumregistracijepriklj.after(Util.strToDate("01.01.0001"))){
                // Prompts only when the trailer registration ended strictly before datum.
                // Declining returns focus to txtPrikljucnoVozilo.
                if (datum.after(datumregistracijepriklj)) {
                    boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da zelite izdati nalog prikljucnomvozilu kom je istekla registracija priključnog vozila ");
                    if (!potvrda) {
                        SwingUtil.setFocusTo(txtPrikljucnoVozilo, true);
                        return false;
                    }
                }}
            // Layers 1 and 2 become visible from this point, while layer 0 stays hidden.
            layeredPane.getComponent(0).setVisible(false);
            layeredPane.getComponent(1).setVisible(true) ;
            layeredPane.getComponent(2).setVisible(true);
            return true;
        }
        // Driver 1 is required: a code of 0 or one without a caption is rejected below. Drivers 2
        // to 6 may stay 0.
        if(aControl == txtVozac1 ) {
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        if (vozac1 == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru vozača je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozac1, true);
            return false;
        }
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozac1);
        CursorTableModel rs3 = readTab("vozaci");
        boolean result3 = !rs3.isEmpty();
        vozac1id = result3 ? rs3.getIntAtCol("ID") : 0;
        if( txtVozac1Prezime.getText().length()==0){
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozaca.");
            SwingUtil.setFocusTo(txtVozac1, true);
            return false;}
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
        // Leaving driver 1's block reads that driver's licence dates by vozac1id and colours them
        // on the same 15-day rule. Each date read before datum asks for confirmation, and
        // declining returns focus to txtVozac1.
        if(aControl == txtVozac2 ) {
            dodajUslov("ID", vozac1id);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            CursorTableModel rs4 = readTab("vozaci");
            dozvola = !rs4.isEmpty() ?rs4.getDateAtCol("DOZVOLA"):null;
            txtDozvola.setText(!rs4.isEmpty()?Util.formatDate(dozvola):Util.formatDate(new Date()));

            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            calendar2.setTime(dozvola);
            long milliseconds1 = calendar1.getTimeInMillis();
            long milliseconds2 = calendar2.getTimeInMillis();
            long diff = milliseconds2 - milliseconds1;

            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            long diffDays = diff / (24 * 60 * 60 * 1000);
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            txtDozvola.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", vozac1id);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            rs4 = readTab("vozaci");
            legtimacija = !rs4.isEmpty() ?rs4.getDateAtCol("LEGTIMACIJA"):null;
            txtLegtimacija.setText(!rs4.isEmpty()?Util.formatDate(legtimacija):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            calendar2.setTime(legtimacija);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;

            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            diffDays = diff / (24 * 60 * 60 * 1000);
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            txtLegtimacija.setBackground((diffDays<=15)?Color.red:Color.GREEN);

            dodajUslov("ID", vozac1id);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            rs4 = readTab("vozaci");
            licenca = !rs4.isEmpty() ?rs4.getDateAtCol("LICENCA"):null;
            txtLicenca.setText(!rs4.isEmpty()?Util.formatDate(licenca):Util.formatDate(new Date()));

            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();
            calendar1.setTime(datum);
            calendar2.setTime(licenca);
            milliseconds1 = calendar1.getTimeInMillis();
            milliseconds2 = calendar2.getTimeInMillis();
            diff = milliseconds2 - milliseconds1;

            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            diffDays = diff / (24 * 60 * 60 * 1000);
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

            SystemOut.println("\nThe Date Different Example");
            SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
            SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
            txtLicenca.setBackground((diffDays<=15)?Color.red:Color.GREEN);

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
        // Driver 2 is optional: 0 passes. A nonzero code without a caption is rejected.
        if (vozac2 != 0 && txtVozac2Prezime.getText().length()==0) {
            SwingUtil.prikaziNeispravanUnos(this, "Šifru vozača je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVozac2, true);
            return false;
        }
        // Runs on every validation past this point. With vozac2 at 0 the lookup is made with SIFRA
        // 0, and vozac2id becomes 0 when nothing matches.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", vozac2);
        CursorTableModel rs4 = readTab("vozaci");
        boolean result4 = !rs4.isEmpty();
        vozac2id = result4 ? rs4.getIntAtCol("ID") : 0;

        // Driver 2's dates. With no row the texts are cleared, no colour is set and the dates are
        // null, so no prompt appears.
        if(aControl == txtVozac3 ) {
            dodajUslov("ID", vozac2id);
            SystemOut.println(new StringBuilder(" posle citanje + ****** ").append(datumregistracije).toString());

            CursorTableModel rs5 = readTab("vozaci");
            dozvola1 = !rs5.isEmpty() ?rs5.getDateAtCol("DOZVOLA"):null;
            txtDozvola1.setText(!rs5.isEmpty()?Util.formatDate(dozvola1):"");
            legtimacija1=!rs5.isEmpty() ?rs5.getDateAtCol("LEGTIMACIJA"):null;
            txtLegtimacija1.setText(!rs5.isEmpty()?Util.formatDate(legtimacija1):"");
            licenca1=!rs5.isEmpty() ?rs5.getDateAtCol("LICENCA"):null;
            txtLicenca1.setText(!rs5.isEmpty()?Util.formatDate(licenca1):"");

            // Colours are set only when a row was found; otherwise the previous background stays.
            if(!rs5.isEmpty()){
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(dozvola1);
                long milliseconds1 = calendar1.getTimeInMillis();
                long milliseconds2 = calendar2.getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                long diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtDozvola1.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(legtimacija1);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtLegtimacija1.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(licenca1);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtLicenca1.setBackground((diffDays<=15)?Color.red:Color.GREEN);
            }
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

        // Driver 3 is resolved and checked when focus reaches the first crew field. This mirrors
        // how driver 2 is handled at txtVozac3.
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
            // Second read by ID, which supplies the licence dates for the same driver.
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
                calendar2.setTime(dozvola2);
                long milliseconds1 = calendar1.getTimeInMillis();
                long milliseconds2 = calendar2.getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                long diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtDozvola2.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(legtimacija2);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtLegtimacija2.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(licenca2);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtLicenca2.setBackground((diffDays<=15)?Color.red:Color.GREEN);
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
        // Crew members are looked up in ostaliclanovip, not in vozaci, and their documents are not
        // checked.
        if(aControl == txtKondukter2 ) {
            if (kondukter1 != 0 && txtKondukter1Prezime.getText().length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru člana posade.");
                SwingUtil.setFocusTo(txtKondukter1, true);
                return false;}
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", kondukter1);
            CursorTableModel rs5 = readTab("ostaliclanovip");
            boolean result5 = !rs5.isEmpty();
            kondukter1id = result5 ? rs5.getIntAtCol("ID") : 0;
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
        if(aControl == txtKondukter3 ) {
            // Clears bio so that the next visit to txtRadiFokusa1 starts with its first pass.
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
        // Same two-pass scheme as txtRadiFokusa, sharing the single bio flag. The second pass
        // sends focus to txtKondukter3. Entering txtKondukter3 clears bio, so the first pass runs
        // again after that field.
        if(aControl == txtRadiFokusa1 ) {
            if(bio){
                SwingUtil.setFocusTo(txtKondukter3, true);
                bio = false;
                return true;
            }
            bio =true;                
            // Checked on the first pass only: a nonzero conductor code needs a caption, while 0 is
            // accepted and resolves to id 0.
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
        // Slots 4 to 6 are shown only for G. Each is resolved and checked when focus moves to the
        // next field: driver 4 at txtVozac5, driver 5 at txtVozac6, driver 6 at txtKondukter4.
        if(aControl == txtVozac4 ) {
            layeredPane.getComponent(0).setVisible(false);
            return true;
        }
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
                calendar2.setTime(dozvola4);
                long milliseconds1 = calendar1.getTimeInMillis();
                long milliseconds2 = calendar2.getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                long diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtDozvola4.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(legtimacija4);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtLegtimacija4.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(licenca4);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtLicenca4.setBackground((diffDays<=15)?Color.red:Color.GREEN);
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
                calendar2.setTime(dozvola5);
                long milliseconds1 = calendar1.getTimeInMillis();
                long milliseconds2 = calendar2.getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                long diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtDozvola5.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(legtimacija5);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtLegtimacija5.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(licenca5);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtLicenca5.setBackground((diffDays<=15)?Color.red:Color.GREEN);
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
        // Driver 6 is checked here at the first G-only crew field. Declining a prompt returns
        // focus to txtVozac6.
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
                calendar2.setTime(dozvola6);
                long milliseconds1 = calendar1.getTimeInMillis();
                long milliseconds2 = calendar2.getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                long diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtDozvola6.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(legtimacija6);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtLegtimacija6.setBackground((diffDays<=15)?Color.red:Color.GREEN);

                calendar1 = Calendar.getInstance();
                calendar2 = Calendar.getInstance();
                calendar1.setTime(datum);
                calendar2.setTime(licenca6);
                milliseconds1 = calendar1.getTimeInMillis();
                milliseconds2 = calendar2.getTimeInMillis();
                diff = milliseconds2 - milliseconds1;

                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                diffDays = diff / (24 * 60 * 60 * 1000);
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());

                SystemOut.println("\nThe Date Different Example");
                SystemOut.println(new StringBuilder("Time in milliseconds: ").append(diff).append(" milliseconds.").toString());
                SystemOut.println(new StringBuilder("Time in days: ").append(diffDays).append(" days.").toString());
                txtLicenca6.setBackground((diffDays<=15)?Color.red:Color.GREEN);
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
        // Crew member 4 is resolved when focus reaches crew field 5. Crew member 5 is resolved at
        // field 6.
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
        // Leaving the crew block resolves crew member 6 and shows all three layers for the line
        // entry.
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
        // The line number is scoped to its header. The header ID is looked up by unit, type and
        // number, and the first free RBR is offered among the putninalogs rows of that header.
        if(aControl == txtRbr ) {
            dodajUslov("SKLAID", sklaid);
            dodajUslov("VRSTANALOGA", vrstanaloga);
            dodajUslov("BRNALOGA", brnaloga);
            CursorTableModel rs5 = readTab("putninalog");
            // This is a local variable; the putninalogid field is not changed here. It is 0 when
            // the header has no row yet, and the free-number search then runs with PUTNINALOGID 0.
            int putninalogid = !rs5.isEmpty() ? rs5.getIntAtCol("ID") : 0;
            ArrayList<Object> paramsRbr = new ArrayList<Object>();
            paramsRbr.add(new Integer(putninalogid));
            PrviSlobodanBrojListener.pronadji(txtRbr, "putninalogs", "RBR", " where  PUTNINALOGID=?", paramsRbr);
            return true;
        }
        if (rbr == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Neophodno unijeti redni broj.");
            SystemOut.println(new StringBuilder("Gdje sam sad: ").append(rbr).append(aControl).toString());
            SwingUtil.setFocusTo(txtRbr, true);
            return false;}
        if(aControl == txtRelacija ) {
            return true;
        }
        // Only a nonzero relacija triggers a lookup. The name comes from relacija by SIFRA alone,
        // without the SIFRAP condition used for the other code tables.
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
                // The suggested starting km covers every line of every order for this vehicle, not
                // just this order. It is 0 when the cursor is empty.
                ArrayList<Object> paramskM = new ArrayList<Object>();
                paramskM.add(new Integer(voziloid));
                CursorTableModel rs11 = DataCollector.vratiKursorZa(SQL_KM, paramskM);
                boolean result11 = !rs11.isEmpty();
                int putninalogkm = result11 ? rs11.getIntAtCol("ZAVRSNIKM") : 0;
                // This overwrites whatever starting km was typed before reaching this field.
                txtPocetnaKm.setText(""+putninalogkm);
            }
            return true;
        }
        if(aControl == txtPocetnaKm ) {
            return true;
        }
        // The oil check runs when the departure date is validated, using the highest ZAVRSNAKM
        // recorded for the vehicle in zamjenaulja. Declining returns focus to txtPocetnaKm.
        if(aControl == txtDatumPolaska ) {
            dodajUslov("VOZILOID", voziloid);
            CursorTableModel rs5 = findCol("zamjenaulja", "max(ZAVRSNAKM)ZAVRSNAKM") ;
            // With no zamjenaulja row for the vehicle, zavrsnakmulja is 0, so any nonzero starting
            // km passes the check below and raises the warning.
            int zavrsnakmulja = !rs5.isEmpty() ? rs5.getIntAtCol("ZAVRSNAKM") : 0;
            // warn when the oil change is due within 1000 km
            if (pocetnakm != 0  &&  pocetnakm +1000 >= zavrsnakmulja) {
                // Example: zavrsnakmulja 150000 and pocetnakm 149200 gives 149200 + 1000 = 150200
                // >= 150000, so the prompt appears. With pocetnakm 148900 the sum is 149900 and
                // there is no prompt. A pocetnakm of 0 skips the check.
                boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Na vozilu je potrebna zamjena ulja na "+zavrsnakmulja+"km !!!!" );
                if (!potvrda) {
                    SwingUtil.setFocusTo(txtPocetnaKm, true);
                    return false;
                }   
            }    
            return true;}
        if (datumpolaska==null) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite datum otvaranja putnog naloga.");
            SwingUtil.setFocusTo(txtDatumPolaska, true);
            return false;}
        if(aControl == txtPolazak_sat ) {
            return true;
        }
        // Hours are accepted from 0 to 24 inclusive. Minutes below are accepted from 0 to 59.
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
        // A final reading of 0 means not yet entered and passes. Any other value must be strictly
        // greater than pocetnakm.
        if (zavrsnikm!=0&&zavrsnikm <= pocetnakm) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravanu krajnju kilometrazu.");
            SwingUtil.setFocusTo(txtZavrsniKm, true);
            return false;}
        if(aControl == txtDatumDolaska ) {
            return true;   
        }
        if(aControl == txtDolazak_sat ) {
            return true;
        }
        // Same ranges as departure: hour 0 to 24, minute 0 to 59.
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
        // These fields carry no checks of their own. Reaching any of them stops before km,
        // consumption and amounts are recomputed.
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
        if(aControl == txtKm ) {
            return true;  }
        // km is recomputed only when the final reading exceeds the start. Example: 120350 - 120000
        // = 350. Otherwise km keeps whatever value it already held.
        if (zavrsnikm > pocetnakm) {
            km=zavrsnikm - pocetnakm;
            txtKm.setText(""+km);
        }
        // Average consumption per 100 km, rounded to 3 decimals. Example: 42 of fuel over 350 km
        // gives 42 / 350 * 100 = 12.0. Skipped when either value is 0, so no division by zero
        // occurs.
        if (km != 0 && gorivo != 0) {
            prosecnapotrosnja = NumberUtil.round(gorivo / km * 100, 3);
            txtProsjecnaPotrosnja.setText(String.valueOf(prosecnapotrosnja));
            SystemOut.println("Prosjecna potrosnja");
        }            
        if(aControl == txtIznosPoKm ) {
            return true;  }
        // Runs before the txtIznos stop, so when both values are set the per-km rate wins and
        // iznos is overwritten. Example: 350 km at 0.45 gives 157.5, rounded to 3 decimals.
        if (iznospokm != 0 && km != 0) {
            iznos = NumberUtil.round(km * iznospokm, 3);
            txtIznos.setText(String.valueOf(iznos));
            SystemOut.println("Ukupan iznos");
        }            
        if(aControl == txtIznos ) {
            return true;  }
        // Derives the rate from the total. If iznospokm was nonzero, iznos was just rebuilt from
        // it and this gives the same rate back: 157.5 / 350 = 0.45. With no rate set, a total of
        // 200 over 350 km gives 0.5714, rounded to 0.571.
        if (iznos != 0 && km != 0) {
            iznospokm = NumberUtil.round(iznos / km, 3);
            txtIznosPoKm.setText(String.valueOf(iznospokm));
            SystemOut.println("Ukupan iznos");
        }            
        if(aControl == txtOdmorSatOd ) {
            return true;  }
        // Rest time follows the same ranges: hour 0 to 24, minute 0 to 59.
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
        // Reached when aControl is past every listed field; all checks above have passed.
        return true;  
    }

    /**
     * Selecting a row in the line list copies column 0 into txtRbr. In edit mode focus then moves
     * to txtRelacija; otherwise the listener is invoked for txtRelacija.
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
     * Printing flags the order the same way as entering the order number: when SINHRONIZACIJA is
     * on, RAZMENA becomes 'P' unless it is "Z".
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
// The report is opened by the typed unit code sifras, not by sklaid, together with the type and
// number.
IzvPutniNalog form = new IzvPutniNalog(application, sifras, vrstanaloga, brnaloga);
        application.showFrame(form);

    }
}
