package com.pellevex.vozila.ui;

import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Color;
import javax.swing.JTextField;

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

    private JTextField txtPotrosnjaPoNalogu;

    private JTextField txtUkupnoKm;

    private JTextField txtProsjecnaPotrosnja;

    private JTextField txtPomoc;

    /**
     * Builds every field of the form and wires three kinds of behaviour onto them: the input check
     * (ProveraUnosaListener), key-to-name lookups (NazivPoKljucuListener) and browse keys
     * (KeyListeners). No layout is done here. Creation order matters only where one field is
     * handed to a listener built for another.
     */
    protected void initComponents() {
        tblSpisak = getTable(250, 170);
        txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
        // Every setDocument here must come before any setText on the same field, since the old
        // document and its content are dropped. Listeners added to the field itself, like the
        // focus and key listeners, stay attached across the swap.
        txtSifras.setDocument(new NumberDocument(3));
        txtSifras.addFocusListener(new ProveraUnosaListener(this));
        // A focus accelerator lets the user move focus here with the key, usually together with
        // Alt. The form uses 'p', 's' and 'v', so a new accelerator must pick a different
        // character.
        txtSifras.setFocusAccelerator('p');
        txtSifrasNatpis = SwingUtil.createReadOnlyTextField(180);
        // The name field is created before its listener because NazivPoKljucuListener receives the
        // field reference when it is constructed. A field assigned to the member after that point
        // is not seen by the listener. The same rule holds for every lookup in this method.
        txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
        txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, this.application));
        txtBrNaloga = SwingUtil.createSelectAllTextField(70, true, 4);
        txtBrNaloga.addFocusListener(new ProveraUnosaListener(this));
        txtBrNaloga.setDocument(new NumberDocument(9));
        txtDatum = SwingUtil.createSelectAllTextField(80, true);
        txtDatum.setDocument(new DateDocument());
        txtDatum.addFocusListener(new ProveraUnosaListener(this));
        // txtDatum is the only field given SviPodaciZaSifruListener. It is registered after the
        // input check listener on the same field.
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
        // The select expression joins surname and first name with one space and aliases the result
        // NAZIV. That is the column name the single-column lookups use.
        txtOdgovornaOsoba.addFocusListener(new NazivPoKljucuListener(txtOdgovornaOsoba, txtOdgovornaOsobaPrezime, "odgovorneosobe", "SIFRA", "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtOdgovornaOsoba.addKeyListener(KeyListeners.browseOdgOsobe(txtOdgovornaOsoba, this.application));
        // txtVrstaPrevoza and txtVrstaNaloga take a single character through StringDocument(1) and
        // have no lookup or browse key attached.
        txtVrstaPrevoza = SwingUtil.createSelectAllTextField(20, true);
        txtVrstaPrevoza.addFocusListener(new ProveraUnosaListener(this));
        txtVrstaPrevoza.setDocument(new StringDocument(1));
        txtVrstaNaloga = SwingUtil.createSelectAllTextField(20, true);
        txtVrstaNaloga.addFocusListener(new ProveraUnosaListener(this));
        txtVrstaNaloga.setDocument(new StringDocument(1));
        txtVozac1 = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozac1.setDocument(new NumberDocument(6));
        txtVozac1.addFocusListener(new ProveraUnosaListener(this));
        txtVozac1.setFocusAccelerator('s');
        txtVozac1Prezime = SwingUtil.createReadOnlyTextField(190);
        // All six txtVozac fields look up VOZACI and all six txtKondukter fields look up
        // OSTALICLANOVIP, with the same SIFRA key and the same name expression. A change to one
        // slot usually belongs in all six.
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
        txtDozvola = SwingUtil.createReadOnlyTextField(85);
        // Each NazivPoKljucuListener fills one target field from one column. So the VOZACI data
        // for this driver is split over several listeners on txtVozac1, all keyed on SIFRA.
        // Showing one more column means adding one more listener with the same key field and
        // table.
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
        // The same per-column pattern repeats for txtVozac2 to txtVozac6, each reading DOZVOLA,
        // LICENCA, LEGTIMACIJA and, for some, LJEKARSKO from VOZACI. When adding a column, extend
        // every driver slot that should show it.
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
        txtVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
        txtVozilo.setDocument(new NumberDocument(6));
        txtVozilo.addFocusListener(new ProveraUnosaListener(this));
        txtVozilo.setFocusAccelerator('v');
        txtVoziloNatpis = SwingUtil.createReadOnlyTextField(211);
        txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis, "VOZILO", "SIFRA", "REGOZNAKA"));
        txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, this.application));
        txtPrikljucnoVozilo = SwingUtil.createSelectAllTextField(50, true, 4);
        txtPrikljucnoVozilo.setDocument(new NumberDocument(6));
        txtPrikljucnoVozilo.addFocusListener(new ProveraUnosaListener(this));
        txtPrikljucnoVoziloNatpis = SwingUtil.createReadOnlyTextField(211);
        txtPrikljucnoVozilo.addFocusListener(new NazivPoKljucuListener(txtPrikljucnoVozilo, txtPrikljucnoVoziloNatpis, "prikljucnovozilo", "SIFRA", "REGOZNAKA"));
        txtPrikljucnoVozilo.addKeyListener(KeyListeners.browsePrikljucnoVozilo(txtPrikljucnoVozilo, this.application));
        txtDatumRegistracijePriklj = SwingUtil.createReadOnlyTextField(90);
        // These date fields are read-only and have no lookup listener in this method. The input
        // check is still attached, so they take part in the same focus handling as the editable
        // fields.
        txtDatumRegistracijePriklj.addFocusListener(new ProveraUnosaListener(this));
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
        txtRbr = SwingUtil.createSelectAllTextField(30, true, 4);
        txtRbr.addFocusListener(new ProveraUnosaListener(this));
        txtRbr.setDocument(new NumberDocument(3));
        txtRelacija = SwingUtil.createSelectAllTextField(50, true, 4);
        txtRelacija.setDocument(new NumberDocument(3));
        txtRelacija.addFocusListener(new ProveraUnosaListener(this));
        txtRelacija.addFocusListener(new NazivPoKljucuListener(txtRelacija, txtOpisRel, "RELACIJA", "SIFRA", "NAZIV"));
        // browseRelacija, browseVrstaGoriva and browseVrstaMaziva are the only browse helpers that
        // also receive potvrda from PrometFrame. The other browse helpers get just the field and
        // the application.
        txtRelacija.addKeyListener(KeyListeners.browseRelacija(txtRelacija, this.application, potvrda));
        // CitanjaPoRbrListener is attached only to txtRelacija. It is registered after the input
        // check and the RELACIJA lookup.
        txtRelacija.addFocusListener(new CitanjaPoRbrListener(this));
        // txtOpisRel is an editable StringDocument(100) field with padding 2 instead of 4. It is
        // the only free-text input besides the one-character txtVrstaPrevoza and txtVrstaNaloga.
        txtOpisRel = SwingUtil.createSelectAllTextField(212, true, 2);
        txtOpisRel.setDocument(new StringDocument(100));
        txtOpisRel.addFocusListener(new ProveraUnosaListener(this));
        // txtKm is read-only yet still gets the input check and the same NumberDocument(6) as the
        // start and end km fields. Keep the three limits in step when changing any of them.
        txtKm = SwingUtil.createReadOnlyTextField(45);
        txtKm.addFocusListener(new ProveraUnosaListener(this));
        txtKm.setDocument(new NumberDocument(6));
        txtPocetnaKm = SwingUtil.createSelectAllTextField(45, true, 4);
        txtPocetnaKm.addFocusListener(new ProveraUnosaListener(this));
        txtPocetnaKm.setDocument(new NumberDocument(6));
        // txtPolazak_sat, txtPolazak_min, txtDolazak_sat and txtDolazak_min use NumberDocument(2).
        // The Odmor, Utovar, CekUtovar and OstaleDangube Sat/Min fields below use
        // NumberDocument(6), so the two groups accept different lengths.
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
        // txtGorivo, txtIznos, txtIznosPoKm and txtKg share the two-argument NumberDocument(15,
        // 3). Every other numeric field on the form uses the one-argument form.
        txtGorivo.setDocument(new NumberDocument(15, 3));
        txtGorivo.addFocusListener(new ProveraUnosaListener(this));
        txtMesto = SwingUtil.createSelectAllTextField(40, true, 4);
        txtMesto.addFocusListener(new ProveraUnosaListener(this));
        // txtMesto uses NumberDocument(11), the largest one-argument limit on the form, unlike the
        // 3 or 6 of the other key fields.
        txtMesto.setDocument(new NumberDocument(11));
        txtMestoNatpis = SwingUtil.createReadOnlyTextField(90);
        txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto, txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
        txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, this.application));
        txtIznos = SwingUtil.createSelectAllTextField(79, true, 4);
        txtIznos.setDocument(new NumberDocument(15, 3));
        txtIznos.addFocusListener(new ProveraUnosaListener(this));
        txtIznosPoKm = SwingUtil.createSelectAllTextField(79, true, 4);
        txtIznosPoKm.setDocument(new NumberDocument(15, 3));
        txtIznosPoKm.addFocusListener(new ProveraUnosaListener(this));
        // The four totals fields are read-only and get neither a document nor listeners here.
        // Their text has to be set elsewhere.
        txtUkupnoKm = SwingUtil.createReadOnlyTextField(60, 4);
        txtUkupnoIznos = SwingUtil.createReadOnlyTextField(60, 4);
        txtPotrosnjaPoNalogu = SwingUtil.createReadOnlyTextField(80, 4);
        txtProsjecnaPotrosnja = SwingUtil.createReadOnlyTextField(59, 4);
        // The transparent fields are created with -1 and get only the input check listener. They
        // have no document limit, lookup or browse key.
        txtRadiFokusaVozaca = SwingUtil.createTransparentSelectAllTextField(-1);
        txtRadiFokusaVozaca.addFocusListener(new ProveraUnosaListener(this));
        txtRadiFokusaVozila = SwingUtil.createTransparentSelectAllTextField(-1);
        txtRadiFokusaVozila.addFocusListener(new ProveraUnosaListener(this));
        txtRadiFokusaStavka = SwingUtil.createTransparentSelectAllTextField(-1);
        txtRadiFokusaStavka.addFocusListener(new ProveraUnosaListener(this));
        txtDatumPolaska = SwingUtil.createSelectAllTextField(70, true, 4);
        txtDatumPolaska.setDocument(new DateDocument());
        txtDatumPolaska.addFocusListener(new ProveraUnosaListener(this));
        txtDatumDolaska = SwingUtil.createSelectAllTextField(90, true);
        txtDatumDolaska.setDocument(new DateDocument());
        txtDatumDolaska.addFocusListener(new ProveraUnosaListener(this));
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
        // The four Od/Do groups (Odmor, Utovar, CekUtovar, OstaleDangube) are built identically:
        // check listener first, then NumberDocument(6). The last of them, txtOstaleDangubeMinDo,
        // also sets where Tab goes next.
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
        // Tab from the last interval field jumps to the first component of pnlButtons. pnlButtons
        // must already exist and hold at least one component when initComponents runs. Otherwise
        // getComponent(0) throws ArrayIndexOutOfBoundsException, or a NullPointerException if the
        // panel is null.
        txtOstaleDangubeMinDo.setNextFocusableComponent(pnlButtons.getComponent(0));
        txtDatumGoriva = SwingUtil.createSelectAllTextField(80, true);
        txtDatumGoriva.setDocument(new DateDocument());
        txtDatumGoriva.addFocusListener(new ProveraUnosaListener(this));
        // txtRadiFokusa and txtRadiFokusa1 are built the same way as the three transparent fields
        // above, with only the input check attached.
        txtRadiFokusa = SwingUtil.createTransparentSelectAllTextField(-1);
        txtRadiFokusa.addFocusListener(new ProveraUnosaListener(this));
        txtRadiFokusa1 = SwingUtil.createTransparentSelectAllTextField(-1);
        txtRadiFokusa1.addFocusListener(new ProveraUnosaListener(this));
        // txtPomoc is read-only, with its own size, padding and colours passed in directly rather
        // than the plain read-only form used for the name fields.
        txtPomoc = SwingUtil.createReadOnlyTextField(715, 20, 12, 2, Color.cyan, Color.blue);
        // setDocument swaps the text model, so the help text is set only after the
        // StringDocument(150) is in place. Text set before the swap would stay in the discarded
        // document and never show.
        txtPomoc.setDocument(new StringDocument(150));
        // The starting help text is written once here and is well under the 150 set on the
        // document. Any longer message set later must also fit that limit.
        txtPomoc.setText(" Upišite šifru organizacione jedinice!");
    }
}
