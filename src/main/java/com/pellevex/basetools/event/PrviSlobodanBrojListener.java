/*
 * Fills a Swing text field with a free number for a column of a database table. The number is
 * computed by SQL queries when the field gains focus, when odreagujZa is called, or directly
 * through the static pronadji methods. All configuration and search progress live in static
 * fields, so every constructor and every pronadji call overwrites the state used by all instances,
 * and reakcija works with the latest setup. reakcija can first raise the starting point to the
 * current maximum, then either probes values in shrinking steps (when Opcije.backred is -1000) or
 * asks for the lowest gap, both through odrediPrviSlobodanBroj. When a control column is set, the
 * candidate is checked against the kontrola table, retried if already taken, and otherwise
 * recorded there for this computer before it is shown.
 */
package com.pellevex.basetools.event;

import com.pellevex.basetools.db.ConnectionPool;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.Potvrda;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.ui.VezaSaServeromDialog;
import com.pellevex.basetools.util.Nazivi;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JTextField;

/**
 * Only focusGained is overridden; instances hold no state of their own, and registering one on a
 * field matters because focusGained and odreagujZa trigger the shared reakcija.
 */
public class PrviSlobodanBrojListener extends FocusAdapter {

    /**
     * Field that receives the number; when the Potvrda flag suppresses a calculation, its current
     * text is kept and used instead.
     */
    private static JTextField txtSifra = null;
    /**
     * Optional caption field; when null, no caption is written.
     */
    private static JTextField txtNatpis = null;
    /**
     * Stored in lower case; the KASA and NAL checks use equalsIgnoreCase, so case does not matter
     * there.
     */
    private static String nazivTabele;
    /**
     * Read by prviOd, so it must be set before prviOd is called; the value RBR skips the prviod
     * lookup.
     */
    private static String kolonaBroja;
    /**
     * SQL filter appended after the table name, either empty or starting with a where clause whose
     * ? placeholders are bound from sifraP and parametri; kontrola and kontrolaUpis also parse
     * column names out of it.
     */
    private static String uslov;
    private static boolean sifraP = false;
    /**
     * Shared confirmation object; while its odreaguj flag is false, the next reakcija or
     * odrediPrviSlobodanBroj keeps the text already in txtSifra and sets the flag back to true.
     */
    public static Potvrda potvrdi = new Potvrda();
    /**
     * Values for the placeholders in uslov, bound in list order after the company code when sifraP
     * is set.
     */
    private static ArrayList<Object> parametri;
    /**
     * Upper-cased kontrola column used to reserve numbers; null turns the reservation step off.
     */
    private static String kontrolaPolja = null;
    /**
     * Threshold the queries compare against: the lower bound of the gap search, and the value
     * probed in the stepped search; starts at 1 when Opcije.backred is -1000, else 0.
     */
    private static int kontrolniBroj = (Opcije.backred == -1000) ? 1 : 0;
    /**
     * Last value found used in the stepped search, and the reference point for the gap check in
     * odrediPrviSlobodanBroj.
     */
    private static int stariBroj = (Opcije.backred == -1000) ? 1 : 0;
    /**
     * When true, the shown number is one less than what odrediPrviSlobodanBroj returns, outside
     * the -1000 mode only.
     */
    private static boolean zadnji = false;
    /**
     * Loop flag of the stepped search; also decides in reakcija whether a rejected candidate is
     * retried from broj + 1 or from broj.
     */
    private static boolean imaZaFox = false;
    /**
     * Last number produced by reakcija; the Integer-returning pronadji methods return it, and the
     * max query leaves it unchanged when it yields no row.
     */
    private static Integer sifraBroj = 0;
    /**
     * True until the optional max query has been considered once for the current setup;
     * focusGained, every constructor and every pronadji reset it.
     */
    private static boolean prvaReakcija = true;

    /**
     * Each constructor assigns the static fields it lists, so the newest listener's settings apply
     * to all instances; fields it leaves out, such as potvrdi here, keep the values of earlier
     * calls.
     */
    public PrviSlobodanBrojListener(JTextField aTxtSifra, String aNazivTabele, String aKolonaBroja, String aUslov, ArrayList<Object> params) {
        txtSifra = aTxtSifra;
        txtNatpis = null;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        uslov = aUslov;
        sifraP = false;
        parametri = params;
        kontrolaPolja = null;
        zadnji = false;
        prvaReakcija = true;
        // Must follow the kolonaBroja assignment, since prviOd reads that static field.
        kontrolniBroj = prviOd(aNazivTabele);
    }

    public PrviSlobodanBrojListener(JTextField aTxtSifra, String aNazivTabele, String aKolonaBroja, String aUslov, ArrayList<Object> params, Potvrda aPotvrda) {
        potvrdi = aPotvrda;
        txtSifra = aTxtSifra;
        txtNatpis = null;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        uslov = aUslov;
        sifraP = false;
        parametri = params;
        kontrolaPolja = null;
        zadnji = false;
        prvaReakcija = true;
        kontrolniBroj = prviOd(aNazivTabele);
    }

    /**
     * Unlike the other constructors, this one does not recompute kontrolniBroj, so the threshold
     * stays at whatever the previous setup or reaction left.
     */
    public PrviSlobodanBrojListener(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja, String aUslov, ArrayList<Object> params) {
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        uslov = aUslov;
        sifraP = false;
        parametri = params;
        kontrolaPolja = null;
        zadnji = false;
        prvaReakcija = true;
    }

    /**
     * Without a condition, the queries run over the whole table and no placeholders are bound.
     */
    public PrviSlobodanBrojListener(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja) {
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        uslov = "";
        sifraP = false;
        parametri = null;
        kontrolaPolja = null;
        zadnji = false;
        prvaReakcija = true;
        kontrolniBroj = prviOd(aNazivTabele);
    }

    public PrviSlobodanBrojListener(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja, Potvrda potvrda) {
        potvrdi = potvrda;
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        uslov = "";
        sifraP = false;
        parametri = null;
        kontrolaPolja = null;
        zadnji = false;
        prvaReakcija = true;
        kontrolniBroj = prviOd(aNazivTabele);
    }

    public PrviSlobodanBrojListener(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja, Boolean aSifraP, Potvrda aPotvrda) {
        potvrdi = aPotvrda;
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = aSifraP;
        // With sifraP, the filter is the company code, column SIFRA for the NAL table and SIFRAP
        // for any other, giving one placeholder bound to Procedure.sifra_preduzeca; without it,
        // the filter is empty.
        uslov = (sifraP) ? ((nazivTabele.equalsIgnoreCase("NAL")) ? " where SIFRA = ? " : " where SIFRAP = ? ") : "";
        parametri = null;
        kontrolaPolja = null;
        zadnji = false;
        prvaReakcija = true;
        kontrolniBroj = prviOd(aNazivTabele);
    }

    public PrviSlobodanBrojListener(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja, Boolean aSifraP) {
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = aSifraP;
        uslov = (sifraP) ? ((nazivTabele.equalsIgnoreCase("NAL")) ? " where SIFRA = ? " : " where SIFRAP = ? ") : "";
        parametri = null;
        kontrolaPolja = null;
        zadnji = false;
        prvaReakcija = true;
        kontrolniBroj = prviOd(aNazivTabele);
    }

    /**
     * aZadnji makes the shown number one below the computed free number.
     */
    public PrviSlobodanBrojListener(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja, Boolean aSifraP, Boolean aZadnji) {
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = aSifraP;
        uslov = (sifraP) ? ((nazivTabele.equalsIgnoreCase("NAL")) ? " where SIFRA = ? " : " where SIFRAP = ? ") : "";
        zadnji = aZadnji;
        parametri = null;
        kontrolaPolja = null;
        prvaReakcija = true;
        kontrolniBroj = prviOd(aNazivTabele);
    }

    public PrviSlobodanBrojListener(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja, Boolean aSifraP, Boolean aZadnji, Potvrda aPotvrda) {
        potvrdi = aPotvrda;
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = aSifraP;
        uslov = (sifraP) ? ((nazivTabele.equalsIgnoreCase("NAL")) ? " where SIFRA = ? " : " where SIFRAP = ? ") : "";
        zadnji = aZadnji;
        parametri = null;
        kontrolaPolja = null;
        prvaReakcija = true;
        kontrolniBroj = prviOd(aNazivTabele);
    }

    /**
     * Placeholder values are read from the given fields once, here, as trimmed text; later edits
     * to those fields are not seen until a new setup. aUslov is used as given, so with aSifraP it
     * must hold the company-code placeholder first.
     */
    public PrviSlobodanBrojListener(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja, String aUslov, ArrayList<JTextField> params, Boolean aSifraP) {
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = aSifraP;
        parametri = new ArrayList<>();
        if (params != null) {
            if (params.size() > 0) {
                for (int i = 0; i < params.size(); i++) {
                    parametri.add(params.get(i).getText().trim());
                    SystemOut.println("psb****parametri**" + parametri.get(i));
                }
            }
        }
        uslov = aUslov;
        kontrolaPolja = null;
        zadnji = false;
        prvaReakcija = true;
        kontrolniBroj = prviOd(aNazivTabele);
    }

    /**
     * aKontrolaPolja must not be null, since it is upper-cased here.
     */
    public PrviSlobodanBrojListener(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja, Boolean aSifraP, String aKontrolaPolja) {
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = aSifraP;
        uslov = (sifraP) ? ((nazivTabele.equalsIgnoreCase("NAL")) ? " where SIFRA = ? " : " where SIFRAP = ? ") : "";
        kontrolaPolja = aKontrolaPolja.toUpperCase();
        parametri = null;
        zadnji = false;
        prvaReakcija = true;
        kontrolniBroj = prviOd(aNazivTabele);
    }

    public PrviSlobodanBrojListener(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja, Boolean aSifraP, Potvrda aPotvrda, String aKontrolaPolja) {
        potvrdi = aPotvrda;
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = aSifraP;
        uslov = (sifraP) ? ((nazivTabele.equalsIgnoreCase("NAL")) ? " where SIFRA = ? " : " where SIFRAP = ? ") : "";
        kontrolaPolja = aKontrolaPolja.toUpperCase();
        parametri = null;
        zadnji = false;
        prvaReakcija = true;
        kontrolniBroj = prviOd(aNazivTabele);
    }

    /**
     * Returns BROJ_OD from the prviod row for this table, or 1 (Opcije.backred -1000) or 0 when
     * there is none; returns 0 without a query when the column is RBR or Procedure.provjeriPrviOd
     * is off.
     */
    public static int prviOd(String aNazivTabele) {
        int prviOd = 0;
        if (!kolonaBroja.equalsIgnoreCase("RBR") && (Procedure.provjeriPrviOd)) {
            // Restricts the following findCol lookup on prviod to this table.
            UnosFrame.dodajUslov("TABELA", aNazivTabele);
            CursorTableModel rs = UnosFrame.findCol("prviod", "BROJ_OD");
            prviOd = (!rs.isEmpty()) ? rs.getIntAtCol("BROJ_OD") : ((Opcije.backred == -1000) ? 1 : 0);
        }
        return prviOd;
    }

    /**
     * Variant whose start number depends on the same filter as the numbered rows; aUslov must
     * already begin with a where clause, since the table condition is appended with and, and
     * params bind its placeholders.
     */
    public static int prviOd(String aNazivTabele, String aUslov, ArrayList<Object> params) {
        int prviOd = 0;
        if (!kolonaBroja.equalsIgnoreCase("RBR") && (Procedure.provjeriPrviOd)) {
            CursorTableModel rs = DataCollector.vratiKursorZa("select BROJ_OD from prviod " + aUslov + " and tabela='" + aNazivTabele + "'", params);
            prviOd = (!rs.isEmpty()) ? rs.getIntAtCol("BROJ_OD") : ((Opcije.backred == -1000) ? 1 : 0);
        }
        return prviOd;
    }

    /**
     * Resets prvaReakcija so each focus can rerun the max query, then computes and shows the
     * number.
     */
    @Override
    public void focusGained(FocusEvent aEvent) {
        if (Opcije.backred == -1000) {
            imaZaFox = true;
        }
        prvaReakcija = true;
        reakcija();
    }

    /**
     * Computes one free number with the static setup, shows it and resets the search state for the
     * next call; calls itself again when the kontrola check rejects a candidate.
     */
    private static void reakcija() {
        // A cleared odreaguj flag skips the calculation once: the flag is set back, the caption
        // blanked, the state reset, and the existing text only reselected.
        if (!potvrdi.odreaguj) {
            potvrdi.odreaguj = true;
            if (txtNatpis != null) {
                txtNatpis.setText("  ");
            }
            imaZaFox = (Opcije.backred == -1000);
            kontrolniBroj = prviOd(nazivTabele);
            stariBroj = (Opcije.backred == -1000) ? 1 : 0;
            txtSifra.setText(txtSifra.getText());
            txtSifra.selectAll();
            return;
        }
        // Only on the first reaction of a setup, and never for the KASA and NAL tables, may the
        // start be raised to the current maximum.
        if (prvaReakcija && !nazivTabele.equalsIgnoreCase("KASA") && !nazivTabele.equalsIgnoreCase("NAL")) {
            prvaReakcija = false;
            // With MAX_SLOBODAN_BROJ on, the search starts at the largest value above the
            // threshold, so gaps below it are not offered; e.g. threshold 0 and values 1, 2, 7
            // make the threshold 7.
            if (Opcija.ukljuceno(Opcija.MAX_SLOBODAN_BROJ)) {
                ArrayList<Object> params = new ArrayList<>();
                if (sifraP) {
                    params.add(Procedure.sifra_preduzeca);
                }
                if (parametri != null) {
                    if (parametri.size() > 0) {
                        for (int i = 0; i < parametri.size(); i++) {
                            // Placeholder order must match uslov: company code first, then
                            // parametri; inserting at i + 1 keeps that order.
                            params.add((sifraP) ? i + 1 : i, parametri.get(i));
                            SystemOut.println("parametri**" + parametri.get(i));
                        }
                    }
                }
                CursorTableModel rs = DataCollector.vratiKursorZa("select max(" + kolonaBroja + ") BROJ from " + nazivTabele + uslov + (uslov.length() == 0 ? " WHERE " : " AND ") + "(" + kolonaBroja + ")>" + kontrolniBroj, params);
                sifraBroj = (!rs.isEmpty()) ? rs.getIntAtCol("BROJ") : sifraBroj;
                kontrolniBroj = sifraBroj;
            }
        }
        int broj = 0;
        // In the -1000 mode, odrediPrviSlobodanBroj returns non-zero while kontrolniBroj exists in
        // the column; each finer step size restarts from stariBroj, the last value found.
        if (Opcije.backred == -1000 && imaZaFox) {
            // search for the first free number with decreasing steps: 10000, 1000, 500, 100, 10, 1
            SystemOut.println("Opcije.backred****" + "stariBroj" + "**" + ")*" + stariBroj);

            SystemOut.println("Opcije.backred****" + "kontrolniBroj" + "**" + ")*" + kontrolniBroj);

            imaZaFox = true;

            while (imaZaFox) {
                SystemOut.println("Opcije.backred**" + "imaZaFox1" + "****" + ")*" + imaZaFox);

                // A result of 0 means no row equals kontrolniBroj, so a probe for 0 always counts
                // as free.
                if (odrediPrviSlobodanBroj() != 0) {
                    SystemOut.println("Opcije.backred**" + "imaZaFox2" + "****" + ")*" + imaZaFox);

                    stariBroj = kontrolniBroj;
                    kontrolniBroj = kontrolniBroj + 10000;
                    SystemOut.println("Opcije.backred****" + "stariBroj" + "**" + ")*" + stariBroj);

                    SystemOut.println("Opcije.backred****" + "kontrolniBroj" + "**" + ")*" + kontrolniBroj);

                } else {
                    imaZaFox = false;
                    SystemOut.println("Opcije.backred**" + "imaZaFox3" + "****" + ")*" + imaZaFox);

                }

            }

            // Step back to the last value that exists before trying the finer step.
            imaZaFox = true;
            kontrolniBroj = stariBroj;
            while (imaZaFox) {
                SystemOut.println("Opcije.backred**" + "imaZaFox1" + "****" + ")*" + imaZaFox);

                if (odrediPrviSlobodanBroj() != 0) {
                    SystemOut.println("Opcije.backred**" + "imaZaFox2" + "****" + ")*" + imaZaFox);

                    stariBroj = kontrolniBroj;
                    kontrolniBroj = kontrolniBroj + 1000;
                    SystemOut.println("Opcije.backred****" + "stariBroj" + "**" + ")*" + stariBroj);

                    SystemOut.println("Opcije.backred****" + "kontrolniBroj" + "**" + ")*" + kontrolniBroj);

                } else {
                    imaZaFox = false;
                    SystemOut.println("Opcije.backred**" + "imaZaFox3" + "****" + ")*" + imaZaFox);

                }
            }

            imaZaFox = true;
            kontrolniBroj = stariBroj;
            while (imaZaFox) {
                SystemOut.println("Opcije.backred**" + "imaZaFox1" + "****" + ")*" + imaZaFox);

                if (odrediPrviSlobodanBroj() != 0) {
                    SystemOut.println("Opcije.backred**" + "imaZaFox2" + "****" + ")*" + imaZaFox);

                    stariBroj = kontrolniBroj;
                    kontrolniBroj = kontrolniBroj + 500;
                    SystemOut.println("Opcije.backred****" + "stariBroj" + "**" + ")*" + stariBroj);

                    SystemOut.println("Opcije.backred****" + "kontrolniBroj" + "**" + ")*" + kontrolniBroj);

                } else {
                    imaZaFox = false;
                    SystemOut.println("Opcije.backred**" + "imaZaFox3" + "****" + ")*" + imaZaFox);

                }

            }

            imaZaFox = true;
            kontrolniBroj = stariBroj;
            while (imaZaFox) {
                SystemOut.println("Opcije.backred**" + "imaZaFox11" + "****" + ")*" + imaZaFox);

                if (odrediPrviSlobodanBroj() != 0) {
                    SystemOut.println("Opcije.backred**" + "imaZaFox22" + "****" + ")*" + imaZaFox);

                    stariBroj = kontrolniBroj;
                    kontrolniBroj = kontrolniBroj + 100;
                    SystemOut.println("Opcije.backred****" + "stariBroj" + "**" + ")*" + stariBroj);

                    SystemOut.println("Opcije.backred****" + "kontrolniBroj" + "**" + ")*" + kontrolniBroj);

                } else {
                    imaZaFox = false;
                    SystemOut.println("Opcije.backred**" + "imaZaFox33" + "****" + ")*" + imaZaFox);

                }

            }

            imaZaFox = true;
            kontrolniBroj = stariBroj;
            while (imaZaFox) {
                SystemOut.println("Opcije.backred**" + "imaZaFox111" + "****" + ")*" + imaZaFox);

                if (odrediPrviSlobodanBroj() != 0) {
                    SystemOut.println("Opcije.backred**" + "imaZaFox2" + "****" + ")*" + imaZaFox);

                    stariBroj = kontrolniBroj;
                    kontrolniBroj = kontrolniBroj + 10;
                    SystemOut.println("Opcije.backred****" + "stariBroj" + "**" + ")*" + stariBroj);

                    SystemOut.println("Opcije.backred****" + "kontrolniBroj" + "**" + ")*" + kontrolniBroj);

                } else {
                    imaZaFox = false;
                    SystemOut.println("Opcije.backred**" + "imaZaFox333" + "****" + ")*" + imaZaFox);

                }

            }

            imaZaFox = true;
            kontrolniBroj = stariBroj;
            while (imaZaFox) {
                SystemOut.println("Opcije.backred**" + "imaZaFox111" + "****" + ")*" + imaZaFox);

                if (odrediPrviSlobodanBroj() != 0) {
                    SystemOut.println("Opcije.backred**" + "imaZaFox2" + "****" + ")*" + imaZaFox);

                    stariBroj = kontrolniBroj;
                    kontrolniBroj = kontrolniBroj + 1;
                    SystemOut.println("Opcije.backred****" + "stariBroj" + "**" + ")*" + stariBroj);

                    SystemOut.println("Opcije.backred****" + "kontrolniBroj" + "**" + ")*" + kontrolniBroj);

                } else {
                    imaZaFox = false;
                    SystemOut.println("Opcije.backred**" + "imaZaFox333" + "****" + ")*" + imaZaFox);

                }

            }

            // broj is the first missing value reached by single steps; e.g. values 1 to 12345 from
            // start 1: steps of 10000 stop at 20001 with stariBroj 10001, 1000 reaches 12001, 500
            // finds 12501 missing, 100 reaches 12301, 10 reaches 12341, single steps end at 12346.
            broj = kontrolniBroj;
        } else {
            // Outside the stepped search, stariBroj marks the threshold so odrediPrviSlobodanBroj
            // can tell whether the smallest used value lies at or just after it.
            stariBroj = kontrolniBroj;
        }

        if (Opcije.backred != -1000) {
            // In every mode but -1000, the min and gap queries decide the number.
            broj = (zadnji) ? odrediPrviSlobodanBroj() - 1 : odrediPrviSlobodanBroj();
        }

        if (kontrolaPolja != null) {
            // A candidate already in kontrola is rejected and the search reruns: in the -1000 mode
            // from broj + 1 with stariBroj also broj + 1, otherwise with threshold broj; each
            // rejection adds one recursion level.
            if (!kontrola(broj)) {
                stariBroj = kontrolniBroj;
                if (Opcije.backred == -1000) {
                    imaZaFox = true;
                    stariBroj = broj + 1;
                }
                kontrolniBroj = (imaZaFox ? broj + 1 : broj);
                SystemOut.println("psb" + "***!kontrola( kontrolniBroj" + ")*" + kontrolniBroj);
                SystemOut.println("psb" + "***!kontrola( stariBroj" + ")*" + stariBroj);
                // prvaReakcija is already false, so the recursive call does not rerun the max
                // query.
                reakcija();
                return;
            } else {
                SystemOut.println("psb" + "***!kontrola( broj" + ")>>>>>else>>>>>*" + broj);
                // An accepted number is reserved for this computer before it is shown.
                kontrolaUpis(broj);
            }
        }
        if (txtNatpis != null) {
            // Caption begins with the text from Nazivi.Slijedeći(false) and ends with " slobodan
            // broj: " and the number, e.g. " slobodan broj: 12".
            txtNatpis.setText(Nazivi.Slijedeći(false) + " slobodan broj: " + broj);
        }
        // Reset for the next call: threshold back to the prviod start, stariBroj to its initial
        // value.
        imaZaFox = (Opcije.backred == -1000);
        kontrolniBroj = prviOd(nazivTabele);
        stariBroj = (Opcije.backred == -1000) ? 1 : 0;
        if (txtSifra != null) {
            txtSifra.setText("" + broj);
            txtSifra.selectAll();
        }
        // Kept so the Integer-returning pronadji methods can return the number.
        sifraBroj = broj;
    }

    /**
     * Deletes this computer's earlier reservations in the same scope, then returns true when no
     * kontrola row, from any computer, holds aBroj in kontrolaPolja.
     */
    private static boolean kontrola(int aBroj) {
        if (sifraP) {
            UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        if (parametri != null) {
            // column names are taken from the condition text, between "where"/"AND" and "="
            int sijeci = 1;
            for (int i = 0; i < parametri.size(); i++) {
                // Example: for uslov " where MAG = ? AND GOD = ? ", the first pass takes the text
                // between where and the first =, " MAG ", and the second between the next AND and
                // the next =, " GOD ", spaces included; the keywords must be spelled exactly where
                // and AND.
                int pozicija1 = (i == 0) ? uslov.indexOf("where") + 5 : uslov.indexOf("AND", sijeci) + 3;
                int pozicija2 = uslov.indexOf("=", sijeci);
                String poljeUslov = uslov.substring(pozicija1, pozicija2);
                sijeci = pozicija2 + 1;
                UnosFrame.dodajUslov(poljeUslov, parametri.get(i));
            }
        }
        // SIFKOR equal to this computer's name and a non-zero control column select only this
        // computer's reservations for deletion.
        UnosFrame.dodajUslov("SIFKOR", Procedure.computername);
        UnosFrame.dodajUslov(kontrolaPolja + "<>", 0);
        // The scope conditions are then added again for the lookup, which has no computer
        // condition.
        UnosFrame.deleteTab("kontrola");
        if (sifraP) {
            UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        if (parametri != null) {
            int sijeci = 1;
            for (int i = 0; i < parametri.size(); i++) {
                int pozicija1 = (i == 0) ? uslov.indexOf("where") + 5 : uslov.indexOf("AND", sijeci) + 3;
                int pozicija2 = uslov.indexOf("=", sijeci);
                String poljeUslov = uslov.substring(pozicija1, pozicija2);
                sijeci = pozicija2 + 1;
                UnosFrame.dodajUslov(poljeUslov, parametri.get(i));
            }
        }
        UnosFrame.dodajUslov(kontrolaPolja, aBroj);
        CursorTableModel ctm = UnosFrame.findCol("kontrola", kontrolaPolja);
        // Empty means no row holds aBroj, so the number may be used.
        return ctm.isEmpty();
    }

    /**
     * Inserts a kontrola row with the scope values, aBroj in kontrolaPolja and SIFKOR set to this
     * computer's name, so kontrola calls from other computers reject the same number until this
     * computer's next kontrola call deletes it.
     */
    private static void kontrolaUpis(int aBroj) {
        if (sifraP) {
            UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        if (parametri != null) {
            int sijeci = 1;
            for (int i = 0; i < parametri.size(); i++) {
                int pozicija1 = (i == 0) ? uslov.indexOf("where") + 5 : uslov.indexOf("AND", sijeci) + 3;
                int pozicija2 = uslov.indexOf("=", sijeci);
                String poljeUslov = uslov.substring(pozicija1, pozicija2);
                sijeci = pozicija2 + 1;
                UnosFrame.dodajUslov(poljeUslov, parametri.get(i));
            }
        }
        UnosFrame.dodajUslov(kontrolaPolja, aBroj);
        UnosFrame.dodajUpis("SIFKOR", Procedure.computername);
        UnosFrame.insertTab("kontrola");
        // Reset so the next reaction starts from the prviod start again.
        kontrolniBroj = prviOd(nazivTabele);
        stariBroj = (Opcije.backred == -1000) ? 1 : 0;
    }

    /**
     * In the -1000 mode, returns kontrolniBroj if that value is used, else 0; otherwise returns
     * the lowest free value at or above the threshold, found by comparing the smallest used value
     * with stariBroj. On a SQLException it logs the error and returns result as set so far, 0
     * unless the value was already read.
     */
    private static int odrediPrviSlobodanBroj() {
        if (!potvrdi.odreaguj) {
            potvrdi.odreaguj = true;
            // Returns the field's current text as the number; non-numeric text throws
            // NumberFormatException.
            return new Integer(txtSifra.getText());
        }
        int result = 0;
        Connection conn = null;
        try {
            // The finally block checks the connection back in, unless the reconnect path already
            // did and cleared it.
            conn = ConnectionPool.getPool().checkOut();
            String sql;
            PreparedStatement ps = null;
            ResultSet rset = null;
            if (Opcije.backred == -1000) {

                // Existence probe: the column is selected where it equals kontrolniBroj, so a hit
                // returns kontrolniBroj itself.
                sql = " select " + kolonaBroja + " from " + nazivTabele + uslov + (uslov.length() == 0 ? " WHERE " : " AND ") + "(" + kolonaBroja + ")=" + kontrolniBroj;
                ps = conn.prepareStatement(sql);

            } else {

                // (column + 1) > kontrolniBroj means column >= kontrolniBroj, so this yields the
                // smallest used value at or above the threshold.
                sql = " select min(" + kolonaBroja + ") from " + nazivTabele + uslov + (uslov.length() == 0 ? " WHERE " : " AND ") + "(" + kolonaBroja + "+1)>" + kontrolniBroj;
                ps = conn.prepareStatement(sql);

            }
            if (sifraP) {
                ps.setObject(1, Procedure.sifra_preduzeca);
            }
            if (parametri != null) {
                if (parametri.size() > 0) {
                    for (int i = 0; i < parametri.size(); i++) {
                        // The company code takes placeholder 1 when sifraP is set, so parametri
                        // start at 2.
                        ps.setObject((sifraP) ? i + 2 : i + 1, parametri.get(i));
                        SystemOut.println("parametri**" + parametri.get(i));
                    }
                }
            }
            SystemOut.println(ps.toString());

            rset = ps.executeQuery();
            if (Opcije.backred == -1000) {
                if (rset.next()) {
                    result = rset.getInt(1);
                }
                conn.commit();
                rset.close();
                ps.close();
                return result;
            } else {
                if (rset.next()) {
                    SystemOut.println("prvi min: " + rset.getInt(1));
                    SystemOut.println("stariBroj: " + stariBroj);
                    SystemOut.println("kontrolniBroj: " + kontrolniBroj);
                    SystemOut.println("sifraBroj: " + sifraBroj);

                    // If the smallest used value is 1 or a threshold is set, the gap is searched;
                    // otherwise numbering starts above 1 and 1 is free, e.g. values 3 and 4 with
                    // threshold 0 give 1.
                    if (rset.getInt(1) == 1 || kontrolniBroj != 0 || Opcije.backred == -1000) {
                        // When the smallest used value is stariBroj or stariBroj + 1, or the
                        // threshold is 0, used values continue from the threshold and the gap
                        // query is needed; otherwise stariBroj + 1 is free, e.g. stariBroj 10 with
                        // values 15 and 16 gives 11.
                        if (rset.getInt(1) - stariBroj == 0 || rset.getInt(1) - stariBroj == 1 || kontrolniBroj == 0 || Opcije.backred == -1000) {
                            // Smallest used value v at or above the threshold whose v + 1 is
                            // unused, plus one; e.g. threshold 0 with values 1, 2, 3, 5 gives 4,
                            // and threshold 10 with values 10, 11, 13 gives 12.
                            ps = conn.prepareStatement(" select min(" + kolonaBroja + ")+1" + " from " + nazivTabele + uslov + (uslov.length() == 0 ? " WHERE " : " AND ") + "(" + kolonaBroja + "+1)>" + kontrolniBroj + " AND (" + kolonaBroja + "+1) not in ( select " + kolonaBroja + " from " + nazivTabele + uslov + " )");
                            if (parametri != null) {
                                if (parametri.size() > 0) {
                                    for (int i = 0; i < parametri.size(); i++) {
                                        ps.setObject(i + 1, parametri.get(i));
                                        SystemOut.println(parametri.get(i));

                                    }
                                    // uslov appears twice in this statement, outside and in the
                                    // subquery, so parametri are bound a second time after the
                                    // first set.
                                    for (int i = 0; i < parametri.size(); i++) {
                                        ps.setObject(i + parametri.size() + 1, parametri.get(i));
                                        SystemOut.println(parametri.get(i));

                                    }
                                }
                            }
                            // With only the company-code filter, each of the two uslov copies has
                            // one placeholder, so positions 1 and 2 both get the code.
                            if (sifraP) {
                                ps.setObject(1, Procedure.sifra_preduzeca);
                                ps.setObject(2, Procedure.sifra_preduzeca);
                            }
                            SystemOut.println(ps.toString());

                            rset = ps.executeQuery();
                            rset.next();
                            result = rset.getInt(1);
                            SystemOut.println("preskočen " + result);

                        } else {
                            result = stariBroj + 1;
                        }
                    } else {
                        result = 1;
                    }
                } else {
                    // No row from the min query gives 1.
                    result = 1;
                    SystemOut.println("nije unijet " + result);
                }
            }

            conn.commit();
            rset.close();
            ps.close();
        } catch (SQLException sx) {
            System.err.println("Greška: PrviSlobodanBrojListener [" + nazivTabele + "." + kolonaBroja + "]:");
            String sql = "Greška: PrviSlobodanBrojListener [" + nazivTabele + "." + kolonaBroja + "]:";
            // Messages that indicate a lost connection show the server-connection dialog, close
            // all pooled connections and check out a fresh one, used here only to write the error
            // row.
            if (sx.toString().contains("Communications link failure")
                    || sx.toString().contains("Connection.close()")
                    || sx.toString().contains("connection closed")) {
                new VezaSaServeromDialog(UnosFrame.application.getMainFrame()).execute();
                UnosFrame.isprazniParametreUslovaIUpisa();
                try {
                    ConnectionPool.getPool().connCloseAll();
                    conn = ConnectionPool.getPool().checkOut();
                } catch (SQLException sx1) {
                    System.err.println("REKONEKCIJA [PrviSlobodanBrojListener]:");
                    System.err.println(sx1);
                } finally {
                    SystemOut.println("conn != null " + (conn != null));
                    if (conn != null) {
                        ConnectionPool.getPool().checkIn(conn);
                        // Checked in and nulled here so the finally block does not check it in
                        // twice.
                        conn = null;
                        UnosFrame.dodajUpis("DATUM", new Date());
                        UnosFrame.dodajUpis("PORUKA", ((("" + sx).length() > 200) ? ("" + sx).substring(0, 199) : ("" + sx)));
                        UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": PrviSlobodanBrojListener");
                        UnosFrame.dodajUpis("KOD", (sql != null && sql.length() > 200) ? sql.substring(0, 199) : ("PrviSlobodanBrojListener [" + nazivTabele + "." + kolonaBroja + "]:"));
                        UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                        UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                        UnosFrame.insertTab("greske", false);
                    }
                }
            } else {
                UnosFrame.isprazniParametreUslovaIUpisa();
                UnosFrame.dodajUpis("DATUM", new Date());
                UnosFrame.dodajUpis("PORUKA", ((("" + sx).length() > 200) ? ("" + sx).substring(0, 199) : ("" + sx)));
                UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": PrviSlobodanBrojListener");
                UnosFrame.dodajUpis("KOD", (sql != null && sql.length() > 200) ? sql.substring(0, 199) : ("PrviSlobodanBrojListener [" + nazivTabele + "." + kolonaBroja + "]:"));

                UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                UnosFrame.insertTab("greske", false);
                // For a table reported as crashed, the name is cut from between "Table " and " is
                // marked ", quotes and any path before the last backslash are removed, and the
                // table is repaired and then optimized.
                if (sx.toString().contains("is marked as crashed")) {
                    String tabela = sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked ")).replaceAll("'", "");
                    if (tabela.contains("\\")) {
                        tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
                    }
                    DataDoCode.izvrsiKod("repair table " + tabela + " use_frm");
                    DataDoCode.izvrsiKod("optimize table " + tabela);
                }

            }
        } finally {
            if (conn != null) {
                ConnectionPool.getPool().checkIn(conn);
            } else {
                // Without a connection, pending UnosFrame parameters are discarded so they are not
                // carried into the next statement.
                UnosFrame.isprazniParametreUslovaIUpisa();
            }
        }
        return result;
    }

    /**
     * Recomputes the number only if a listener of exactly this class, not a subclass, is on the
     * field, searching from the most recently added; the computation uses the static setup of the
     * latest constructor or pronadji call, not one tied to that listener.
     */
    public static void odreagujZa(JTextField aControl) {
        FocusListener[] list = aControl.getFocusListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            if (PrviSlobodanBrojListener.class.equals(list[i].getClass())) {
                imaZaFox = (Opcije.backred == -1000);
                kontrolniBroj = prviOd(nazivTabele);
                stariBroj = (Opcije.backred == -1000) ? 1 : 0;
                PrviSlobodanBrojListener listener = (PrviSlobodanBrojListener) list[i];
                reakcija();
                break;
            }
        }
    }

    /**
     * Configures the shared state and computes a number at once, without a focus event; this
     * variant has no caption or control column and sets the Potvrda.
     */
    public static void pronadji(JTextField aTxtSifra, String aNazivTabele, String aKolonaBroja, String aUslov, ArrayList<Object> params, Potvrda aPotvrda) {
        txtSifra = aTxtSifra;
        txtNatpis = null;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = false;
        parametri = params;
        uslov = aUslov;
        potvrdi = aPotvrda;
        kontrolaPolja = null;
        zadnji = false;
        imaZaFox = (Opcije.backred == -1000);
        kontrolniBroj = prviOd(aNazivTabele);
        stariBroj = (Opcije.backred == -1000) ? 1 : 0;
        prvaReakcija = true;
        reakcija();
    }

    /**
     * Variant with a control column, so the found number is reserved in kontrola; potvrdi stays as
     * earlier calls set it.
     */
    public static void pronadji(JTextField aTxtSifra, String aNazivTabele, String aKolonaBroja, String aUslov, ArrayList<Object> params, String aKontrolaPolja) {
        txtSifra = aTxtSifra;
        txtNatpis = null;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = false;
        parametri = params;
        uslov = aUslov;
        kontrolaPolja = aKontrolaPolja.toUpperCase();
        zadnji = false;
        imaZaFox = (Opcije.backred == -1000);
        // For PROMET and PREDRAC, the prviod start is looked up with the same filter and
        // parameters as the numbered rows.
        if (!aNazivTabele.equalsIgnoreCase("PROMET") && !aNazivTabele.equalsIgnoreCase("PREDRAC")) {
            kontrolniBroj = prviOd(aNazivTabele);
        } else {
            kontrolniBroj = prviOd(aNazivTabele, aUslov, params);
        }
        stariBroj = (Opcije.backred == -1000) ? 1 : 0;
        prvaReakcija = true;
        reakcija();
    }

    /**
     * Returns the number found; outside the -1000 mode, threshold and stariBroj both start at
     * aSifraBroj, so the search begins there instead of at the prviod start.
     */
    public static int pronadji(Integer aSifraBroj, JTextField aTxtSifra, String aNazivTabele, String aKolonaBroja, String aUslov, ArrayList<Object> params, String aKontrolaPolja) {
        sifraBroj = aSifraBroj;
        txtSifra = aTxtSifra;
        txtNatpis = null;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = false;
        parametri = params;
        uslov = aUslov;
        kontrolaPolja = aKontrolaPolja.toUpperCase();
        zadnji = false;
        imaZaFox = (Opcije.backred == -1000);
        kontrolniBroj = (Opcije.backred == -1000) ? 1 : sifraBroj;
        stariBroj = (Opcije.backred == -1000) ? 1 : sifraBroj;
        prvaReakcija = true;
        reakcija();
        return sifraBroj;
    }

    /**
     * Plain variant: filter and parameters only, no caption or control column.
     */
    public static void pronadji(JTextField aTxtSifra, String aNazivTabele, String aKolonaBroja, String aUslov, ArrayList<Object> params) {
        txtSifra = aTxtSifra;
        txtNatpis = null;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = false;
        parametri = params;
        uslov = aUslov;
        kontrolaPolja = null;
        zadnji = false;
        imaZaFox = (Opcije.backred == -1000);
        kontrolniBroj = prviOd(aNazivTabele);
        stariBroj = (Opcije.backred == -1000) ? 1 : 0;
        prvaReakcija = true;
        reakcija();
    }

    /**
     * Starts the threshold at aSifraBroj in every mode, while stariBroj takes its initial value;
     * returns the number found.
     */
    public static int pronadji(Integer aSifraBroj, JTextField aTxtSifra, String aNazivTabele, String aKolonaBroja, String aUslov, ArrayList<Object> params) {
        txtSifra = aTxtSifra;
        sifraBroj = aSifraBroj;
        txtNatpis = null;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = false;
        parametri = params;
        uslov = aUslov;
        kontrolaPolja = null;
        zadnji = false;
        imaZaFox = (Opcije.backred == -1000);
        kontrolniBroj = aSifraBroj;
        stariBroj = (Opcije.backred == -1000) ? 1 : 0;
        prvaReakcija = true;

        reakcija();

        return sifraBroj;
    }

    /**
     * Company-code variant with control column: uslov is built from aSifraP as in the
     * constructors, and the search starts at aSifraBroj.
     */
    public static int pronadji(Integer aSifraBroj, JTextField aTxtSifra, String aNazivTabele, String aKolonaBroja, Boolean aSifraP, Potvrda aPotvrda, String aKontrolaPolja) {
        potvrdi = aPotvrda;
        txtSifra = aTxtSifra;
        txtNatpis = null;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = aSifraP;
        uslov = (sifraP) ? ((nazivTabele.equalsIgnoreCase("NAL")) ? " where SIFRA = ? " : " where SIFRAP = ? ") : "";
        kontrolaPolja = aKontrolaPolja.toUpperCase();
        parametri = null;
        zadnji = false;
        imaZaFox = (Opcije.backred == -1000);
        prvaReakcija = true;
        kontrolniBroj = aSifraBroj;
        stariBroj = (Opcije.backred == -1000) ? 1 : 0;
        reakcija();
        return sifraBroj;
    }

    /**
     * Same as the plain variant, but also writes the caption field.
     */
    public static void pronadji(JTextField aTxtSifra, JTextField aTxtNatpis, String aNazivTabele, String aKolonaBroja, String aUslov, ArrayList<Object> params) {
        txtSifra = aTxtSifra;
        txtNatpis = aTxtNatpis;
        nazivTabele = aNazivTabele.toLowerCase();
        kolonaBroja = aKolonaBroja;
        sifraP = false;
        parametri = params;
        uslov = aUslov;
        kontrolaPolja = null;
        zadnji = false;
        imaZaFox = (Opcije.backred == -1000);
        kontrolniBroj = prviOd(aNazivTabele);
        stariBroj = (Opcije.backred == -1000) ? 1 : 0;
        prvaReakcija = true;
        reakcija();
    }

}
