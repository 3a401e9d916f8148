/*
 * Renders JTable cells with row striping, optional red highlighting of rows whose numeric columns
 * fail a comparison, and per-type text and alignment. The constructor used, or one of the two
 * setters, decides which background branch getTableCellRendererComponent takes: a grouped
 * running-sum check, a plain two-column check, a single darker column, per-column colors, or
 * default striping. After the colors are set, the value's exact class picks the alignment and the
 * text. Doubles go through FORMAT_DOUBLE or are cut to their integer part, depending on
 * changeColumns and doubleToIntColumns. colorFactor supplies the slightly darker shades used for
 * odd rows and editable cells.
 */
package com.pellevex.basetools.table;

import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColRowRender extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 2821103220220544950L;
    /**
     * Formats Double cells when ima is true; the default pattern groups thousands and keeps 2 to 8
     * fraction digits, so 1234.5 becomes "1,234.50" under an English locale.
     */
    private DecimalFormat FORMAT_DOUBLE;
    /**
     * Column indexes whose Doubles use FORMAT_DOUBLE; when empty, every Double column uses it, and
     * when non-empty, Doubles in all other columns show only their integer part.
     */
    private Integer[] changeColumns = new Integer[0];
    /**
     * Column header names whose Doubles always show only the integer part, even if the column is
     * also listed in changeColumns.
     */
    private String[] doubleToIntColumns = new String[0];
    /**
     * Column index, with -1 meaning unset; both this and the next index must be set for either
     * comparison branch to run.
     */
    private int prvaKolonaZaUporedivanjeZbogCrvenogReda = -1;
    private int drugaKolonaZaUporedivanjeZbogCrvenogReda = -1;
    /**
     * Column whose value's toString groups rows in running-sum mode; -1 turns that mode off.
     */
    private int keySum = -1;
    private HashMap<String, Double> sumRedCol1 = new HashMap<String, Double>();
    private HashMap<String, Double> sumRedCol2 = new HashMap<String, Double>();
    /**
     * Background per view column for even rows; odd rows get the same color scaled by 0.93.
     */
    private HashMap<Integer, Color> columnBackground = new HashMap<Integer, Color>();
    /**
     * View column drawn in white on a fixed dark color; it is checked before columnBackground, so
     * it wins if both name the same column.
     */
    int columnWithDarkerBackground = -1;
    private double kombinacijaZaUporedivanjeKolona = 0.0;//postavimo da je na 0, ako ${moraJePrvaKolonaVeca = 0, --- kolonaUnetaManjaOd = 1, razlicita = 2}
    public static final double UPOREDI_ZA_PRVU_KOLONU_VECU = 0.0;
    public static final double UPOREDI_ZA_PRVU_KOLONU_MANJU = 1.0;
    public static final double UPOREDI_ZA_PRVU_KOLONU_RAZLICITU = 2.0;
    /**
     * Type-pair code: the integer part names the first column's class (0 Double, 1 Integer, 2
     * Long) and the first decimal digit names the second's, e.g. Integer vs Long gives "1" + ".2"
     * = 1.2, which equals UPOREDI_INTEGER_LONG. Exact == works because Double.valueOf of these
     * short strings gives the same double as the matching literal.
     */
    private double kombinacijaZaTipoveKolonaKojeUporedujemo = 0.0;
    private double UPOREDI_DOUBLE_DOUBLE = 0.0;
    private double UPOREDI_INTEGER_INTEGER = 1.1;
    private double UPOREDI_LONG_LONG = 2.2;
    private double UPOREDI_DOUBLE_INTEGER = 0.1;
    private double UPOREDI_DOUBLE_LONG = 0.2;
    private double UPOREDI_INTEGER_DOUBLE = 1.0;
    private double UPOREDI_INTEGER_LONG = 1.2;
    private double UPOREDI_LONG_DOUBLE = 2.0;
    private double UPOREDI_LONG_INTEGER = 2.1;

    /**
     * Uses the default grouping pattern and no comparison, so cells fall through to plain
     * striping.
     */
    public ColRowRender() {
        FORMAT_DOUBLE = new DecimalFormat("###,###,###,###,###,###,##0.00######");
    }

    /**
     * An invalid pattern makes DecimalFormat throw IllegalArgumentException here.
     */
    public ColRowRender(String aFormat) {
        FORMAT_DOUBLE = new DecimalFormat(aFormat);
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show up on the next repaint.
     */
    public ColRowRender(String aFormat, HashMap<Integer, Color> aColumnBackground) {
        FORMAT_DOUBLE = new DecimalFormat(aFormat);
        columnBackground = aColumnBackground;
    }

    public ColRowRender(String aFormat, int aColumnWithDarkerBackground) {
        FORMAT_DOUBLE = new DecimalFormat(aFormat);
        columnWithDarkerBackground = aColumnWithDarkerBackground;
    }

    public ColRowRender(Integer[] doubleColumns) {
        FORMAT_DOUBLE = new DecimalFormat("###,###,###,###,###,###,##0.00######");
        changeColumns = doubleColumns;
    }

    public ColRowRender(String[] doubleColumns) {
        FORMAT_DOUBLE = new DecimalFormat("###,###,###,###,###,###,##0.00######");
        doubleToIntColumns = doubleColumns;
    }

    /**
     * A mode other than the three UPOREDI_ZA_PRVU_KOLONU constants falls back to 0.0, the
     * first-greater check.
     */
    public ColRowRender(int aPrvaKolonaZaUporedivanjeZbogCrvenogReda, int aDrugaKolonaZaUporedivanjeZbogCrvenogReda, double aKombinacijaZaUporedivanjeKolona) {
        FORMAT_DOUBLE = new DecimalFormat("###,###,###,###,###,###,##0.00######");
        prvaKolonaZaUporedivanjeZbogCrvenogReda = aPrvaKolonaZaUporedivanjeZbogCrvenogReda;
        drugaKolonaZaUporedivanjeZbogCrvenogReda = aDrugaKolonaZaUporedivanjeZbogCrvenogReda;
        kombinacijaZaUporedivanjeKolona = aKombinacijaZaUporedivanjeKolona;
        if (kombinacijaZaUporedivanjeKolona != UPOREDI_ZA_PRVU_KOLONU_VECU && kombinacijaZaUporedivanjeKolona != UPOREDI_ZA_PRVU_KOLONU_MANJU && kombinacijaZaUporedivanjeKolona != UPOREDI_ZA_PRVU_KOLONU_RAZLICITU) {
            kombinacijaZaUporedivanjeKolona = 0.0;
        }
    }

    /**
     * Leaves the comparison mode at its current value, 0.0 unless set before.
     */
    public ColRowRender(int aPrvaKolonaZaUporedivanjeZbogCrvenogReda, int aDrugaKolonaZaUporedivanjeZbogCrvenogReda) {
        FORMAT_DOUBLE = new DecimalFormat("###,###,###,###,###,###,##0.00######");
        prvaKolonaZaUporedivanjeZbogCrvenogReda = aPrvaKolonaZaUporedivanjeZbogCrvenogReda;
        drugaKolonaZaUporedivanjeZbogCrvenogReda = aDrugaKolonaZaUporedivanjeZbogCrvenogReda;
    }

    /**
     * An int third argument selects this running-sum overload; to set a comparison mode instead,
     * pass a double such as UPOREDI_ZA_PRVU_KOLONU_MANJU.
     */
    public ColRowRender(int aPrvaKolonaZaUporedivanjeZbogCrvenogReda, int aDrugaKolonaZaUporedivanjeZbogCrvenogReda, int aKeySum) {
        FORMAT_DOUBLE = new DecimalFormat("###,###,###,###,###,###,##0.00######");
        prvaKolonaZaUporedivanjeZbogCrvenogReda = aPrvaKolonaZaUporedivanjeZbogCrvenogReda;
        drugaKolonaZaUporedivanjeZbogCrvenogReda = aDrugaKolonaZaUporedivanjeZbogCrvenogReda;
        keySum = aKeySum;
    }

    /**
     * Scales each RGB channel, truncates it and clamps it to 0..255, keeping alpha; with 0.93, (6,
     * 69, 117) becomes (5, 64, 108).
     */
    public Color colorFactor(Color aColor, double aFactor) {
        return new Color(
                Math.min(Math.max((int) (aColor.getRed() * aFactor), 0), 255),
                Math.min(Math.max((int) (aColor.getGreen() * aFactor), 0), 255),
                Math.min(Math.max((int) (aColor.getBlue() * aFactor), 0), 255),
                aColor.getAlpha());
    }

    /**
     * Also resets FORMAT_DOUBLE to the default pattern, replacing any pattern given to a
     * constructor.
     */
    public void postaviKoloneZaUporedivanjeZbogCrvenogReda(int aPrvaKolonaZaUporedivanjeZbogCrvenogReda, int aDrugaKolonaZaUporedivanjeZbogCrvenogReda) {
        FORMAT_DOUBLE = new DecimalFormat("###,###,###,###,###,###,##0.00######");
        prvaKolonaZaUporedivanjeZbogCrvenogReda = aPrvaKolonaZaUporedivanjeZbogCrvenogReda;
        drugaKolonaZaUporedivanjeZbogCrvenogReda = aDrugaKolonaZaUporedivanjeZbogCrvenogReda;
    }

    /**
     * Same reset as the two-argument setter, plus the mode, with the same fallback to 0.0 for
     * unknown modes.
     */
    public void postaviKoloneZaUporedivanjeZbogCrvenogReda(int aPrvaKolonaZaUporedivanjeZbogCrvenogReda, int aDrugaKolonaZaUporedivanjeZbogCrvenogReda, double aKombinacijaZaUporedivanjeKolona) {
        FORMAT_DOUBLE = new DecimalFormat("###,###,###,###,###,###,##0.00######");
        prvaKolonaZaUporedivanjeZbogCrvenogReda = aPrvaKolonaZaUporedivanjeZbogCrvenogReda;
        drugaKolonaZaUporedivanjeZbogCrvenogReda = aDrugaKolonaZaUporedivanjeZbogCrvenogReda;
        kombinacijaZaUporedivanjeKolona = aKombinacijaZaUporedivanjeKolona;
        if (kombinacijaZaUporedivanjeKolona != UPOREDI_ZA_PRVU_KOLONU_VECU && kombinacijaZaUporedivanjeKolona != UPOREDI_ZA_PRVU_KOLONU_MANJU && kombinacijaZaUporedivanjeKolona != UPOREDI_ZA_PRVU_KOLONU_RAZLICITU) {
            kombinacijaZaUporedivanjeKolona = 0.0;
        }
    }

    /**
     * The same component is returned for every cell, so each branch sets both colors. Precedence
     * is selection, running-sum mode, two-column mode, darker column, per-column color, then
     * default striping. Column indexes here are view indexes, as JTable.getValueAt and the column
     * argument use them.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setFont(UnosFrame.fontPolja);
        // Selection colors override every highlight, so a selected row never shows red.
        if (isSelected) {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        } else if (keySum > -1 && prvaKolonaZaUporedivanjeZbogCrvenogReda > -1 && drugaKolonaZaUporedivanjeZbogCrvenogReda > -1) {
            //ovaj normalni render pobojni crveno su red ako je prva kolona veca od druge, koji ima ovu grupu {keySum} isti
            if (row == 0) {
                // Painting row 0 starts a new pass, so the maps drop totals left from the previous
                // one.
                sumRedCol1.clear();
                sumRedCol2.clear();
            }
            String keySumNumber = table.getValueAt(row, keySum).toString();
            // The first column is summed over this row and every earlier row of the same group,
            // so the total does not depend on paint order. For example, two rows in
            // group "A" with 3.0 and 4.0 reach 7.0 on the second row. If the second column there
            // holds 5.0, that row goes red. The key column must be non-null, and both compared
            // columns must hold Double values, or the cast or toString throws.
            Double number1 = 0.0;
            for (int r = 0; r <= row; r++) {
                if (keySumNumber.equals(table.getValueAt(r, keySum).toString())) {
                    number1 += (Double) table.getValueAt(r, prvaKolonaZaUporedivanjeZbogCrvenogReda);
                }
            }
            Double number2 = (Double) table.getValueAt(row, drugaKolonaZaUporedivanjeZbogCrvenogReda);
            sumRedCol1.put(keySumNumber, number1);
            sumRedCol2.put(keySumNumber, number2);
            // The comparison mode is ignored here; only first-sum greater than second value turns
            // the row red.
            if (number1 > number2) {
                super.setBackground(Color.red);
                super.setForeground(Color.white);
            } else {
                // Odd rows get a fixed light stripe color; even rows keep the table background.
                super.setForeground((row % 2 == 0) ? table.getForeground() : table.getForeground());
                super.setBackground((row % 2 == 0) ? table.getBackground() : new Color(229, 230, 245));
            }
        } else if (prvaKolonaZaUporedivanjeZbogCrvenogReda > -1 && drugaKolonaZaUporedivanjeZbogCrvenogReda > -1) {
            // The stripe is set first so that a row stays striped when no comparison matches; a
            // match below overwrites it with red.
            super.setForeground((row % 2 == 0) ? table.getForeground() : table.getForeground());
            super.setBackground((row % 2 == 0) ? table.getBackground() : new Color(229, 230, 245));
            //ovo pobojni mi crveno red prema uporedivanju prve i druge kolone
            boolean prvaKolonaNeispravna = false;
            boolean drugaKolonaNeispravna = false;
            String odrediKombinacijuZaUporedivanje = "-1";
            // Both compared values must be non-null, since getClass is called on them.
            Object objektIzPrveKolone = table.getValueAt(row, prvaKolonaZaUporedivanjeZbogCrvenogReda);
            if (objektIzPrveKolone.getClass().equals(Double.class)) {
                odrediKombinacijuZaUporedivanje = "0";
            } else if (objektIzPrveKolone.getClass().equals(Integer.class)) {
                odrediKombinacijuZaUporedivanje = "1";
            } else if (objektIzPrveKolone.getClass().equals(Long.class)) {
                odrediKombinacijuZaUporedivanje = "2";
            } else {
                // Only the exact classes Double, Integer and Long are accepted, so a subclass or a
                // BigDecimal marks the column invalid.
                prvaKolonaNeispravna = true;
            }
            Object objektIzDrugeKolone = table.getValueAt(row, drugaKolonaZaUporedivanjeZbogCrvenogReda);
            if (objektIzDrugeKolone.getClass().equals(Double.class)) {
                odrediKombinacijuZaUporedivanje += ".0";
            } else if (objektIzDrugeKolone.getClass().equals(Integer.class)) {
                odrediKombinacijuZaUporedivanje += ".1";
            } else if (objektIzDrugeKolone.getClass().equals(Long.class)) {
                odrediKombinacijuZaUporedivanje += ".2";
            } else {
                drugaKolonaNeispravna = true;
            }
            // If the first column is invalid, the string starts with "-1" and still parses, but
            // that case throws below before the code is used.
            kombinacijaZaTipoveKolonaKojeUporedujemo = Double.valueOf(odrediKombinacijuZaUporedivanje);
            // Mixed pairs compare through Java numeric promotion: Integer and Long compare as
            // long, and any pair with a Double compares as double.
            if (!prvaKolonaNeispravna && !drugaKolonaNeispravna) {
                //uporedivanje
                //Double, Double
                if (kombinacijaZaTipoveKolonaKojeUporedujemo == UPOREDI_DOUBLE_DOUBLE) {
                    //da li je prva vece od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_VECU && (Double) objektIzPrveKolone > (Double) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva manja od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_MANJU && (Double) objektIzPrveKolone < (Double) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva razlicita od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_RAZLICITU && ((Double) objektIzPrveKolone > (Double) objektIzDrugeKolone || (Double) objektIzPrveKolone < (Double) objektIzDrugeKolone)) {
                        // "Different" for doubles is > or <, so a NaN on either side is never
                        // flagged.
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                }//Integer, Integer
                else if (kombinacijaZaTipoveKolonaKojeUporedujemo == UPOREDI_INTEGER_INTEGER) {
                    //da li je prva vece od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_VECU && (Integer) objektIzPrveKolone > (Integer) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva manja od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_MANJU && (Integer) objektIzPrveKolone < (Integer) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva razlicita od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_RAZLICITU && ((Integer) objektIzPrveKolone).intValue() != ((Integer) objektIzDrugeKolone).intValue()) {
                        // intValue makes this a value comparison; != on two Integer objects would
                        // compare references.
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                }//Long, Long
                else if (kombinacijaZaTipoveKolonaKojeUporedujemo == UPOREDI_LONG_LONG) {
                    //da li je prva vece od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_VECU && (Long) objektIzPrveKolone > (Long) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva manja od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_MANJU && (Long) objektIzPrveKolone < (Long) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva razlicita od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_RAZLICITU && ((Long) objektIzPrveKolone).longValue() != ((Long) objektIzDrugeKolone).longValue()) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                }//Double Integer
                else if (kombinacijaZaTipoveKolonaKojeUporedujemo == UPOREDI_DOUBLE_INTEGER) {
                    //da li je prva vece od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_VECU && (Double) objektIzPrveKolone > (Integer) objektIzDrugeKolone) {
                        // The Integer is widened to double, so 3.0 against 3 counts as equal and
                        // is not flagged.
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva manja od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_MANJU && (Double) objektIzPrveKolone < (Integer) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva razlicita od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_RAZLICITU && ((Double) objektIzPrveKolone > (Integer) objektIzDrugeKolone || (Double) objektIzPrveKolone < (Integer) objektIzDrugeKolone)) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                }//Double Long
                else if (kombinacijaZaTipoveKolonaKojeUporedujemo == UPOREDI_DOUBLE_LONG) {
                    //da li je prva vece od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_VECU && (Double) objektIzPrveKolone > (Long) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva manja od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_MANJU && (Double) objektIzPrveKolone < (Long) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva razlicita od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_RAZLICITU && ((Double) objektIzPrveKolone > (Long) objektIzDrugeKolone || (Double) objektIzPrveKolone < (Long) objektIzDrugeKolone)) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                }//Integer Double
                else if (kombinacijaZaTipoveKolonaKojeUporedujemo == UPOREDI_INTEGER_DOUBLE) {
                    //da li je prva vece od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_VECU && (Integer) objektIzPrveKolone > (Double) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva manja od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_MANJU && (Integer) objektIzPrveKolone < (Double) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva razlicita od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_RAZLICITU && ((Integer) objektIzPrveKolone > (Double) objektIzDrugeKolone || (Integer) objektIzPrveKolone < (Double) objektIzDrugeKolone)) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                }//Integer Long
                else if (kombinacijaZaTipoveKolonaKojeUporedujemo == UPOREDI_INTEGER_LONG) {
                    //da li je prva vece od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_VECU && (Integer) objektIzPrveKolone > (Long) objektIzDrugeKolone) {
                        // The Integer is widened to long before comparing.
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva manja od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_MANJU && (Integer) objektIzPrveKolone < (Long) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva razlicita od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_RAZLICITU && ((Integer) objektIzPrveKolone > (Long) objektIzDrugeKolone || (Integer) objektIzPrveKolone < (Long) objektIzDrugeKolone)) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                }//Long Double
                else if (kombinacijaZaTipoveKolonaKojeUporedujemo == UPOREDI_LONG_DOUBLE) {
                    //da li je prva vece od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_VECU && (Long) objektIzPrveKolone > (Double) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva manja od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_MANJU && (Long) objektIzPrveKolone < (Double) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva razlicita od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_RAZLICITU && ((Long) objektIzPrveKolone > (Double) objektIzDrugeKolone || (Long) objektIzPrveKolone < (Double) objektIzDrugeKolone)) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                }//Long Integer
                else if (kombinacijaZaTipoveKolonaKojeUporedujemo == UPOREDI_LONG_INTEGER) {
                    //da li je prva vece od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_VECU && (Long) objektIzPrveKolone > (Integer) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva manja od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_MANJU && (Long) objektIzPrveKolone < (Integer) objektIzDrugeKolone) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                    //da li je prva razlicita od druge
                    if (kombinacijaZaUporedivanjeKolona == UPOREDI_ZA_PRVU_KOLONU_RAZLICITU && ((Long) objektIzPrveKolone > (Integer) objektIzDrugeKolone || (Long) objektIzPrveKolone < (Integer) objektIzDrugeKolone)) {
                        super.setBackground(Color.red);
                        super.setForeground(Color.white);
                    }
                }
            } else {
                // The first column is reported first when both are invalid; the message carries
                // the column name and the offending class.
                if (prvaKolonaNeispravna) {
                    throw new IllegalArgumentException("GREŠKA: Kolona '" + table.getColumnName(prvaKolonaZaUporedivanjeZbogCrvenogReda) + "' za uporedivanje neispravna!" + objektIzPrveKolone.getClass());
                } else if (drugaKolonaNeispravna) {
                    throw new IllegalArgumentException("GREŠKA: Kolona '" + table.getColumnName(drugaKolonaZaUporedivanjeZbogCrvenogReda) + "' za uporedivanje neispravna!" + objektIzDrugeKolone.getClass() + "-" + drugaKolonaZaUporedivanjeZbogCrvenogReda);
                }
            }
        } else if (column == columnWithDarkerBackground) {
            // Odd rows of the darker column use the same color scaled by 0.93.
            super.setForeground((row % 2 == 0) ? Color.white : Color.white);
            super.setBackground((row % 2 == 0) ? new Color(6, 69, 117) : colorFactor(new Color(6, 69, 117), 0.93));
        } else if (columnBackground.get(column) != null) {
            // Foreground stays the table's own; only the background comes from the map.
            super.setForeground((row % 2 == 0) ? table.getForeground() : table.getForeground());
            super.setBackground((row % 2 == 0) ? columnBackground.get(column) : colorFactor(columnBackground.get(column), 0.93));
        } else {
            // Editable cells are drawn 0.93 darker than non-editable ones on both even and odd
            // rows.
            super.setForeground((row % 2 == 0) ? table.getForeground() : table.getForeground());
            super.setBackground((row % 2 == 0) ?
                    (table.isCellEditable(row, column) ? colorFactor(table.getBackground(), 0.93) : table.getBackground()) :
                    (table.isCellEditable(row, column) ? colorFactor(new Color(229, 230, 245), 0.93) : new Color(229, 230, 245)));
        }
        // Right alignment is the default; the class checks below change it per value.
        super.setHorizontalAlignment(RIGHT);
        // This is the font the cell ends up with, since it is set after UnosFrame.fontPolja.
        super.setFont(table.getFont());
        if (value != null) {
            // Classes are matched exactly with equals, so subclasses of these types fall through
            // to the final toString branch.
            if (value.getClass().equals(Double.class)) {
                super.setHorizontalAlignment(RIGHT);
                // With changeColumns empty, every Double column starts out formatted.
                boolean ima = !(changeColumns.length > 0);
                if (changeColumns.length > 0) {
                    for (int i = 0; i < changeColumns.length; i++) {
                        // The Integer is unboxed here, so this compares values.
                        if (changeColumns[i] == column) {
                            ima = true;
                            break;
                        }
                    }
                }
                if (doubleToIntColumns.length > 0) {
                    for (int i = 0; i < doubleToIntColumns.length; i++) {
                        // Matched by header name, not index. A match here overrides changeColumns
                        // and shows only the integer part of the value, without
                        // grouping: 1234.56 -> "1234".
                        if (doubleToIntColumns[i].equals(table.getColumnName(column))) {
                            ima = false;
                            break;
                        }
                    }
                }
                double d = (Double) value;
                // NaN and infinities show as zero, "0.00" when formatted or "0" when truncated,
                // instead of the symbols DecimalFormat would print.
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    d = 0.0;
                }
                // BigDecimal keeps the exact double and toBigInteger truncates toward zero, so
                // -2.7 shows as "-2" with no grouping.
                setText(ima ? FORMAT_DOUBLE.format(d) : new BigDecimal(d).toBigInteger().toString());
            } else if (value.getClass().equals(String.class)) {
                super.setHorizontalAlignment(LEFT);
                setText(value + "");
            } else if (value.getClass().equals(Integer.class)) {
                super.setHorizontalAlignment(RIGHT);
                setText(value + "");
            } else if (value.getClass().equals(Long.class)) {
                super.setHorizontalAlignment(RIGHT);
                setText(value + "");
            } else if (value.getClass().equals(Timestamp.class)) {
                super.setHorizontalAlignment(LEFT);
                // Timestamp and Date text comes from the Util helpers; the + "" turns a null
                // result into "null".
                setText(Util.formatDateTime(value) + "");
            } else if (value.getClass().equals(Date.class)) {
                super.setHorizontalAlignment(LEFT);
                setText(Util.formatDate(value) + "");
            } else if (value.getClass().equals(Boolean.class)) {
                super.setHorizontalAlignment(CENTER);
                setText(value + "");
            } else if (value.getClass().equals(JPanel.class)) {
                super.setHorizontalAlignment(CENTER);
                // The panel is placed inside this renderer with a null layout and no text, so its
                // bounds decide where it shows.
                setText("");
                setLayout(null);
                add("", (Component) value);
            } else {
                // Any other class shows its toString.
                setText(value + "");
            }
        } else {
            // Null cells get empty text so the previous cell's text is not carried over on the
            // shared component.
            this.setText("");
        }
        return this;
    }
}
