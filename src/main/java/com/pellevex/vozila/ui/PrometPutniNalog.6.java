package com.pellevex.vozila.ui;

import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.util.Util;
import com.pellevex.vozila.db.Procedure;
import java.util.Date;
import javax.swing.JTextField;

/**
 * Entry form for one travel order: a header row in putninalog plus one numbered line in
 * putninalogs. saEkrana fills the fields from the text boxes and naEkran does the reverse. upis
 * writes both rows from the fields, so saEkrana has to run before it or upis stores stale values.
 */
public class PrometPutniNalog extends PrometFrame {

  private int         sifras  = 0;
  private int         sklaid  = 0;
  private int         komtid  = 0;
  private int         mjesto  = 0;
  private int         sifrak  = 0;
  /**
   * Each crew and vehicle slot has two values. The plain one holds the code typed on screen. The
   * matching id field is the one upis writes to the database.
   */
  private int         vozac1  = 0, vozac2 = 0;
  private int         vozac1id = 0, vozac2id = 0;
  private int         vozac3  = 0, vozac3id = 0;
  private int         vozac4  = 0, vozac5 = 0, vozac4id = 0, vozac5id = 0;
  private int         vozac6  = 0, vozac6id = 0;
  private String      vrstanaloga = "";
  private int kondukter1 = 0, kondukter2 = 0, kondukter1id = 0, kondukter2id = 0;
  private int         kondukter3 = 0, kondukter3id = 0;
  private int         kondukter4 = 0, kondukter5 = 0, kondukter4id = 0, kondukter5id = 0;
  private int         kondukter6 = 0, kondukter6id = 0;
  private int         vozilo = 0, voziloid = 0;
  private int         prikljucnovozilo = 0, prikljucnovoziloid = 0;
  private int         odgovornaosoba = 0;
  private Date        datum = null;
  private int         brnaloga = 0;
  private int         relacija = 0, vrstagoriva = 0, vrstamaziva = 0, rbr = 0;
  /**
   * Each interval (rest, loading, waiting for loading, other idle time) is kept as separate
   * from/to hours and from/to minutes. No range check is done, so values like 25 or 75 are stored
   * as typed.
   */
  private int         odmorsatod = 0, odmorsatdo = 0, odmorminod = 0, odmormindo = 0;
  private String      vrstaprevoza = "";
  private JTextField  txtOdmorSatOd;
  private JTextField  txtOdmorSatDo;
  private JTextField  txtOdmorMinOd;
  private JTextField  txtOdmorMinDo;
  private int utovarsatod = 0, utovarsatdo = 0, utovarminod = 0, utovarmindo = 0;
  private JTextField  txtUtovarSatOd;
  private JTextField  txtUtovarSatDo;
  private JTextField  txtUtovarMinOd;
  private JTextField  txtUtovarMinDo;
  private JTextField  txtVrstaPrevoza;
  private int         cekutovarsatod = 0, cekutovarsatdo = 0, cekutovarminod = 0, cekutovarmindo = 0;
  private JTextField  txtCekUtovarSatOd;
  private JTextField  txtCekUtovarSatDo;
  private JTextField  txtCekUtovarMinOd;
  private JTextField  txtCekUtovarMinDo;
  private int         ostaledangsatod = 0, ostaledangsatdo = 0, ostaledangminod = 0, ostaledangmindo = 0;
  private JTextField  txtOstaleDangubeSatOd;
  private JTextField  txtOstaleDangubeSatDo;
  private JTextField  txtOstaleDangubeMinOd;
  private JTextField  txtOstaleDangubeMinDo;
  private JTextField  txtDatumGoriva;
  private Date        datumgoriva = null;
  private String      opisrel = "";
  private Date datumpolaska = null;
  private Date datumdolaska = null;
  private int pocetnakm = 0;
  private int         polazaksat = 0, polazakmin = 0;
  private int zavrsnikm = 0;
  private int         dolazaksat = 0, dolazakmin = 0;
  private double gorivo = 0.0;
  private double prosecnapotrosnja = 0.0;
  private double      iznos = 0.0, iznospokm = 0.0;
  private int km = 0;
  private double      kg = 0.0;
  private JTextField  txtVrstaNaloga;
  private JTextField  txtSifras;
  private JTextField  txtMesto;
  private JTextField txtDatum;
  private JTextField txtDatumPolaska;
  private JTextField txtDatumDolaska;
  private JTextField  txtBrNaloga;
  private JTextField  txtSifrak;
  private JTextField  txtVozac1;
  private JTextField  txtVozac2;
  private JTextField  txtVozac3;
  private JTextField  txtVozac4;
  private JTextField  txtVozac5;
  private JTextField  txtVozac6;
  private JTextField  txtVozilo;
  private JTextField  txtKondukter1;
  private JTextField  txtKondukter2;
  private JTextField  txtKondukter3;
  private JTextField  txtKondukter4;
  private JTextField  txtKondukter5;
  private JTextField  txtKondukter6;
  private JTextField  txtPrikljucnoVozilo;
  private JTextField  txtRelacija;
  private JTextField  txtOpisRel;
  private JTextField  txtKm;
  private JTextField  txtPocetnaKm;
  private JTextField  txtZavrsniKm;
  private JTextField  txtDolazak_sat;
  private JTextField  txtDolazak_min;
  private JTextField  txtRbr;
  private JTextField  txtPolazak_sat;
  private JTextField  txtPolazak_min;
  private JTextField  txtIznos;
  private JTextField  txtIznosPoKm;
  private JTextField  txtGorivo;
  private JTextField  txtVrstaGoriva;
  private JTextField  txtVrstaMaziva;
  private JTextField  txtKg;
  private JTextField  txtOdgovornaOsoba;
  private JTextField  txtProsjecnaPotrosnja;

  public void naEkran() {
    // With no record found, the date box defaults to today and every key box is cleared, so the
    // form starts blank rather than showing the previous record.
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
    // These calls run only after all key boxes have their new text, so each one reacts to the
    // value just shown and not to the old one.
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

  public void saEkrana() {
    // Blank or non-numeric text becomes 0, or 0.0 for decimals, so an empty box and a typed zero
    // store the same value.
    sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
    vrstanaloga = txtVrstaNaloga.getText().trim();
    brnaloga = NumberUtil.strToIntDef(txtBrNaloga.getText().trim(), 0);
    // Unlike the numeric boxes, these date reads have no default. upis replaces a null only for
    // the arrival date and the fuel date. This date and the departure date are passed to dodajUpis
    // as they are.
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

  public boolean upis() {
    // The demo limit applies only when the company name matches this text, compared without regard
    // to case.
    if (Procedure.naziv_preduzeca.equalsIgnoreCase("Demo verzija PelleVex")) {
      // With the LEFT OUTER JOIN, a header counts once for each of its lines, and once if it has
      // none. For example, 30 headers with 25 lines between them, spread over 20 headers, count as
      // 25 + 10 = 35.
      CursorTableModel slogovi = DataCollector.vratiKursorZa("SELECT COUNT(*) SLOGOVI FROM putninalog AS P" + " LEFT OUTER JOIN putninalogs AS PS ON P.ID = PS.PUTNINALOGID", null);
      // An empty result is treated as 0 rows, so the save is allowed.
      int br_slogova = !slogovi.isEmpty() ? slogovi.getIntAtCol("SLOGOVI") : 0;
      // Saving is refused at 50 or more counted rows, before anything is written.
      if (br_slogova >= 50) {
        SwingUtil.prikaziNeispravanUnos(this, "Prešli ste limit za demo verziju!");
        return false;
      }
    }
    // The header is matched by warehouse, order type and order number. The same three keys are
    // used below to read back its generated ID.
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
    // The header records the code of the user saving it.
    dodajUpis("SIFRAKOR", Procedure.sifra_korisnika);
    // If the header insert fails, no line is written and the save reports failure.
    boolean result = insertTab("putninalog");
    if (!result) {
      return false;
    }
    // The header ID is not taken from the insert. It is read back with a lookup on the same three
    // keys, so the line attaches to whichever row matches them.
    dodajUslov("SKLAID", sklaid);
    dodajUslov("VRSTANALOGA", vrstanaloga);
    dodajUslov("BRNALOGA", brnaloga);
    CursorTableModel rs = findCol("putninalog", "ID");
    // If no header matches the keys, no line is written and the save reports failure.
    result = !rs.isEmpty();
    if (!result) {
      return false;
    }
    this.putninalogid = result ? rs.getIntAtCol("ID") : 0;
    // A line is matched by its header ID and its sequence number rbr.
    dodajUslov("PUTNINALOGID", putninalogid);
    dodajUslov("RBR", rbr);
    dodajUpis("RELACIJA", relacija);
    dodajUpis("OPISREL", opisrel);
    dodajUpis("POCETNAKM", pocetnakm);
    dodajUpis("DATUMPOLASKA", datumpolaska);
    dodajUpis("POLAZAKSAT", polazaksat);
    dodajUpis("POLAZAKMIN", polazakmin);
    dodajUpis("ZAVRSNIKM", zavrsnikm);
    // An empty or unparsable arrival date is stored as 01.01.0001 in place of null. Code that
    // reads these rows has to treat that date as "not set".
    dodajUpis("DATUMDOLASKA", datumdolaska == null ? Util.strToDate("01.01.0001") : datumdolaska);
    dodajUpis("DOLAZAKSAT", dolazaksat);
    dodajUpis("DOLAZAKMIN", dolazakmin);
    dodajUpis("VRSTAGORIVA", vrstagoriva);
    dodajUpis("VRSTAMAZIVA", vrstamaziva);
    dodajUpis("GORIVO", gorivo);
    dodajUpis("KG", kg);
    // The fuel date follows the same rule: empty becomes 01.01.0001.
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
    // The write order here (rest, waiting, loading, other idle time) differs from the read order
    // in saEkrana. Each column still gets the value with its own name.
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
    // The result of upis is the result of this line insert. If only this insert fails, the header
    // row written above still remains.
    result = insertTab("putninalogs");
    return result;
  }

}
