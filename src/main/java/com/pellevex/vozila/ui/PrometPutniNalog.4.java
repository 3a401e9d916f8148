package com.pellevex.vozila.ui;

import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.util.SwingUtil;
import com.pellevex.vozila.db.Procedure;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A frame whose entry layout shows header, vehicle, crew and item fields in four coloured panels.
 * The panels are stacked as layers of a JLayeredPane, and each panel's colour is read per company
 * from the boja table.
 */
public class PrometPutniNalog extends PrometFrame {

    private JTextField txtOdmorSatOd;
    private JTextField txtOdmorSatDo;
    private JTextField txtOdmorMinOd;
    private JTextField txtOdmorMinDo;

    private JTextField txtUtovarSatOd;
    private JTextField txtUtovarSatDo;
    private JTextField txtUtovarMinOd;
    private JTextField txtUtovarMinDo;

    private JTextField txtVrstaPrevoza;

    private JTextField txtCekUtovarSatOd;
    private JTextField txtCekUtovarSatDo;
    private JTextField txtCekUtovarMinOd;
    private JTextField txtCekUtovarMinDo;

    private JTextField txtOstaleDangubeSatOd;
    private JTextField txtOstaleDangubeSatDo;
    private JTextField txtOstaleDangubeMinOd;
    private JTextField txtOstaleDangubeMinDo;
    private JTextField txtDatumGoriva;

    /**
     * Until layoutComponentsUnos reads the company colours, all four panels use the pozadina
     * background.
     */
    private Color boja1 = pozadina;
    private Color boja2 = pozadina;
    private Color boja3 = pozadina;
    private Color boja4 = pozadina;

    private JTextField txtRadiFokusa;
    private JTextField txtRadiFokusa1;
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

    private JTextField txtLicenca;
    private JTextField txtLicenca1;
    
    private JTextField txtDozvola2;
    private JTextField txtLegtimacija2;
    private JTextField txtLicenca2;
    
    private JLabel labelVozac4;
    private JLabel labelVozac5;
    private JLabel labelVozac6;

    private JLabel labelKondukter4;
    
    private JLabel labelDozvola4;

    
    /**
     * Builds the entry layout. First it loads, or creates, the company's four panel colours. Then
     * it fills four titled panels and stacks them as overlapping layers, where only the first
     * panel is visible at the start.
     */
    protected void layoutComponentsUnos(Container container) {
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        // The colour row is read for the current company only, so the condition has to be added
        // before readTab is called.
        CursorTableModel rs = readTab("boja");
        boolean result = !rs.isEmpty();
        // no colour row for this company yet: create one and read it back
        if (!result) {
            // The new row gets the company key through dodajUpis, so the re-read below finds it by
            // the same key.
            dodajUpis("SIFRAP", Procedure.sifra_preduzeca);
            insertTab("boja");
            // The company condition is added again for the second read, just as it was added
            // before the first one.
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            rs = readTab("boja");
            result = !rs.isEmpty();
        }
        // BOJAAKTIVNE1..4 hold packed RGB ints. new Color(int) uses only the low 24 bits and is
        // always fully opaque. If no row exists even after the insert, every panel keeps the
        // pozadina background.
        boja1 = result ? new Color(rs.getIntAtCol("BOJAAKTIVNE1")) : pozadina;
        boja2 = result ? new Color(rs.getIntAtCol("BOJAAKTIVNE2")) : pozadina;
        boja3 = result ? new Color(rs.getIntAtCol("BOJAAKTIVNE3")) : pozadina;
        boja4 = result ? new Color(rs.getIntAtCol("BOJAAKTIVNE4")) : pozadina;

        layeredPane = new JLayeredPane();
        // Sizes scale by the factors in Procedure and are truncated by the int cast. For example,
        // fw = 1.2 gives 865 * 1.2 = 1038 pixels of width, and fh = 1.1 gives (int) 341.0 = 341
        // pixels of height.
        layeredPane.setPreferredSize(new Dimension((int) (865.0 * Procedure.fw), (int) (310.0 * Procedure.fh)));
        layeredPane.setBorder(BorderFactory.createTitledBorder(""));
        Point origin = new Point((int) (10.0 * Procedure.fw), (int) (10.0 * Procedure.fh));
        // The cascade step is scaled by fh and used for both the x and the y shift. With fh = 1.5
        // it is (int) 57.0 = 57 pixels.
        int offset = (int) (38.0 * Procedure.fh);
        // The grid sizes match the rows added below: three rows for the header and vehicle panels,
        // and eight rows for the crew and item panels.
        JPanel panelPutniNalog = createGridPane(3,1);
        // The panel is opaque so its boja colour is painted and it hides the panels below it in
        // the layered pane.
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

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("", 10));
        row.add(txtPomoc);
        row.add(txtRadiFokusaVozila);
        panelPutniNalog.add(row);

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
        row.add(txtRadiFokusaVozaca);
        panelVozila.add(row);
        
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
        
        // Unlike the first three driver rows, rows 4 to 6 keep their labels in fields, so the
        // labels can be reached outside this method.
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
        row.add(txtRadiFokusaStavka);
        panelVozac.add(row);

        // This label row and the field row after it list the same fields in the same order, so
        // each caption lines up with its field. Reordering one row means reordering the other.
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
        row.add(SwingUtil.createJLabel("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------", 2));
        panelStavka.add(row);


        row = createFlowPane();
        // The four captions are sized to span the four time groups in the rows below. Their widths
        // of 140, 190, 160 and 185 have to change if those groups change.
        row.add(SwingUtil.createJLabel("Odmor >30 min:",    140));
        row.add(SwingUtil.createJLabel("Čekanje na ut./ist:",190));
        row.add(SwingUtil.createJLabel("Utovar/istovar:",   160));
        row.add(SwingUtil.createJLabel("Ostale dangube:",   185));
        panelStavka.add(row);

        // Labels follow the same order as the field row below, in four groups of from-hour,
        // from-minute, to-hour and to-minute. The captions ending in "|" close each of the first
        // three groups.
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

        // JLayeredPane places children with no layout manager, so each panel needs explicit bounds
        // or it stays at zero size and never shows. Widths and heights scale by Procedure.fw and
        // Procedure.fh like the pane itself.
        panelPutniNalog.setBorder(BorderFactory.createTitledBorder("Putni nalog (alt+p)"));
        panelPutniNalog.setBounds(origin.x, origin.y, (int) (765.0 * Procedure.fw), (int) (108.0 * Procedure.fh));
        // Each panel starts one offset further right and down than the one before, which makes a
        // cascade. With fh = 1.0 the panels sit at (10,10), (48,48), (86,86) and (124,124). That
        // leaves a 38-pixel strip of each lower panel, where its titled border sits, outside the
        // panel above it.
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
        // A higher layer is painted above a lower one, so each later panel covers the earlier ones
        // where their bounds overlap. The layer numbers also fix the child indices used by the
        // hiding calls below.
        layeredPane.add(panelPutniNalog, new Integer(0));
        layeredPane.add(panelVozila, new Integer(1));
        layeredPane.add(panelVozac, new Integer(2));
        layeredPane.add(panelStavka, new Integer(3));
        // JLayeredPane keeps its children ordered from the highest layer down, so indices 0, 1 and
        // 2 are panelStavka, panelVozac and panelVozila. Only panelPutniNalog, on layer 0, stays
        // visible at first. Changing the layer numbers above changes which panels these three
        // calls hide.
        layeredPane.getComponent(0).setVisible(false);
        layeredPane.getComponent(1).setVisible(false);
        layeredPane.getComponent(2).setVisible(false);
        container.add(layeredPane);
    }
}
