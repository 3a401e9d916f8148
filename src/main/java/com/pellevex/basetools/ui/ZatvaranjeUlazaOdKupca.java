/*
 * Lets the user split an incoming quantity for one customer, article and warehouse over that
 * customer's outgoing invoice lines that still have quantity left, then records each share. onShow
 * loads those lines into kursor and adds the editable Z, ZATVORI and OSTATAK columns. The table
 * from createTable sends mouse and key events to three handlers: onItemSelect handles the Z
 * checkbox, onItemInput handles typing into ZATVORI, and onItemDeselect checks the typed amount.
 * All three share saldoOstatak, the part of the incoming quantity not yet allocated, which txtKol
 * shows. Closing is refused until saldoOstatak is zero at two decimals; upis then inserts one
 * ulaz_kupac row per allocated line.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CheckBoxRenderer;
import com.pellevex.basetools.table.ColRowRender;
import com.pellevex.basetools.table.DoubleEditor;
import com.pellevex.basetools.table.HeaderTableRender;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class ZatvaranjeUlazaOdKupca extends OsnovaDialog {

    private JTable tblSpisak;
    /**
     * Only printed for tracing in configureTable; nothing in this class reads it otherwise.
     */
    private boolean prviKrug = true;
    private int prometid = 0;
    private int komtid = 0;
    private JTextField txtKomitent;
    private JTextField txtArtikal;
    private JTextField txtKol;
    /**
     * Incoming quantity still unallocated; it starts at aKol and moves whenever a row's ZATVORI
     * value changes.
     */
    private double saldoOstatak = 0;
    /**
     * ZATVORI value the row held before the current typing began, used to restore a rejected entry
     * or to give the old amount back to saldoOstatak.
     */
    private double zatvori_kol = 0;
    /**
     * Number parsed from stara_kolicina; zero when nothing valid has been typed.
     */
    private double kolicina = 0;
    /**
     * Characters typed into ZATVORI so far; empty means no entry is in progress, and
     * onItemDeselect then does nothing.
     */
    private String stara_kolicina = "";
    /**
     * Set by a typed '.' or ',' so the next accepted digit is appended after a decimal point, then
     * cleared.
     */
    private boolean tacka = false;
    /**
     * True after onItemDeselect rejects an amount; keyPressed then consumes the key, and the next
     * onItemInput keeps the saved zatvori_kol.
     */
    private boolean greska = false;
    private int sklaid = 0;
    private int rbr = 0;
    private int nomenid = 0;
    private static final long serialVersionUID = 1L;

    public ZatvaranjeUlazaOdKupca(Frame aAppl, int aSklaid, int aKomtid, int aKomt, String aKomtNaziv, int aPrometid, int aRbr, int aNomenid,
            int aNomen, String aNomenNaziv, double aKol) {
        super(aAppl, true, true, true, true);

        SwingUtil.addMatteBorder(getRootPane(), 7, 7, 7, 7, UnosFrame.pozadina.darker());
        setCaption("Zatvaranje ulaza od kupca");
        setDescription("<html>Zatvara se kompletna količina ulaza sa jednim ili više izlaznih računa.<br>"
                + "Izlazni račun za zatvaranje bira se čekiranjem u koloni 'Z', ili direktnim upisom količine koju treba zatvoriti u kolonu 'ZATVORI'.</html>");
        prometid = aPrometid;
        komtid = aKomtid;
        sklaid = aSklaid;
        nomenid = aNomenid;
        rbr = aRbr;
        // onShow must run before saldoOstatak is set, because it builds kursor, which the empty
        // check below reads.
        onShow();
        txtKomitent.setText(aKomt + " - " + aKomtNaziv);
        txtArtikal.setText(aNomen + " - " + aNomenNaziv);
        txtKol.setText("" + aKol);
        // saldoOstatak is assigned only here, after onShow, so the OSTATAK values built in onShow
        // do not depend on it.
        saldoOstatak = aKol;
        pack();
        // ako je upit prazan, od momenta kompletnog zatvaranja, onda zatvaranje dijaloga
        if (kursor.isEmpty()) {
            // With no rows the balance check in okPressed is skipped, so upis writes nothing and
            // the dialog closes at once.
            okPressed();
        }

    }

    @Override
    protected void okPressed() {
        // Rounds to cents before comparing, e.g. a leftover of 0.004 gives 0 and passes, while
        // 0.005 gives 1 and blocks closing.
        if (Math.round(saldoOstatak * 100) != 0 && kursor.getRowCount() > 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Niste zatvorili količinu ulaza!");
            return;
        }
        upis();
        super.okPressed();
    }

    @Override
    protected void cancelPressed() {
        if (Math.round(saldoOstatak * 100) != 0 && kursor.getRowCount() > 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Niste zatvorili količinu ulaza!");
            return;
        }
        // Cancelling also writes the checked allocations, the same as OK.
        upis();
        super.cancelPressed();
    }

    /**
     * Kreira panel kontejnera namenjen prikazu dijaloga.
     *
     * @return Komponenta koja se koristi za prikaz dijaloga.
     */
    @Override
    protected Container createDialogArea() {
        Container panel = super.createDialogArea();

        // initComponents must come first, because layoutComponents adds the text fields it
        // creates.
        initComponents();
        layoutComponents(panel);
        // Clearing the preferred size lets pack size the dialog from its contents.
        panel.setPreferredSize(null);
        PelleVex.setPelleVexTraversal(panel, true);
        return panel;
    }

    private void initComponents() {
        txtKomitent = SwingUtil.createReadOnlyTextField(520);
        txtArtikal = SwingUtil.createReadOnlyTextField(520);
        txtKol = SwingUtil.createReadOnlyTextField(92, 4, Color.red);
    }

    /**
     * Rasporedjivanje komponenti na panelu.
     *
     * @param aContainer Panel za komponente
     */
    private void layoutComponents(Container aContainer) {

        JPanel flow;
        JPanel row;
        JPanel grid;

        flow = UnosFrame.createBorderPane();
        grid = UnosFrame.createGridPane(0, 1);
        PelleVex.setPelleVexCursorKeysOnlyTraversal(flow, true);

        row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("Komitent:", 165));
        row.add(txtKomitent);
        grid.add(row);

        row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("Artikal:", 165));
        row.add(txtArtikal);
        grid.add(row);

        row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("Količina ulaza za zatvaranje:", 165));
        row.add(txtKol);
        grid.add(row);

        flow.add(grid, BorderLayout.NORTH);

        // getTable both creates the table (if onShow has not already done so) and reinstalls its
        // editor and renderers.
        flow.add(SwingUtil.wrapInScrollPane(getTable(), true, false), BorderLayout.CENTER);
        aContainer.add(flow);
    }

    /**
     * Konfigurisanje tabele
     */
    protected void configureTable() {
        SystemOut.println("configureTable-prviKrug-------" + prviKrug);
        // Without columns there is no model to show, so the table keeps whatever model it already
        // had.
        if (kursor.getColumnCount() == 0) {
            return;
        }

        getTable().setModel(kursor);

        // Because onShow reaches createTable through this method, this 25-row height replaces the
        // 20 that createTable may set.
        tblSpisak.setRowHeight((int) (25 * Procedure.fh));

        // Minimum, preferred and maximum of 0 keep PROMETID in the model for upis but hide it from
        // view.
        SwingUtil.setColumn(tblSpisak, "PROMETID", 0, 0, 0);
        SwingUtil.setColumn(tblSpisak, "DOK", 20, 55, 65);
        SwingUtil.setColumn(tblSpisak, "DPO", 50, 80, 100);
        SwingUtil.setColumn(tblSpisak, "VALUTA", 50, 80, 100);
        SwingUtil.setColumn(tblSpisak, "RBR", 20, 55, 65);
        SwingUtil.setColumn(tblSpisak, "NABCEN", 60, 100, 120);
        SwingUtil.setColumn(tblSpisak, "KOL", 60, 100, 120);
        SwingUtil.setColumn(tblSpisak, "ZATVORENO", 60, 100, 120);
        SwingUtil.setColumn(tblSpisak, "ZA_ZATVARANJE", 80, 120, 140);
        SwingUtil.setColumn(tblSpisak, "Z", 15, 30, 60);
        SwingUtil.setColumn(tblSpisak, "ZATVORI", 80, 120, 140);
        SwingUtil.setColumn(tblSpisak, "OSTATAK", 60, 100, 120);

        UnosFrame.makeRowVisible(tblSpisak, tblSpisak.getRowCount() - 1);

        // The unscaled widths from setColumn are multiplied by Procedure.fw, e.g. 100 becomes 125
        // at fw 1.25; running this loop again would scale them a second time.
        for (int i = 0; i < tblSpisak.getColumnCount(); i++) {
            TableColumn col = tblSpisak.getColumnModel().getColumn(i);
            col.setMinWidth((int) (Procedure.fw * col.getMinWidth()));
            col.setPreferredWidth((int) (Procedure.fw * col.getPreferredWidth()));
            col.setMaxWidth((int) (Procedure.fw * col.getMaxWidth()));
            col.setWidth((int) (Procedure.fw * col.getWidth()));
            tblSpisak.repaint();
        }

        if (tblSpisak.getRowCount() > 0) {
            JTableHeader header = getTable().getTableHeader();
            // The class check keeps the header renderer from being wrapped again on a later call.
            if (!header.getDefaultRenderer().getClass().equals(HeaderTableRender.class)) {
                header.setDefaultRenderer(new HeaderTableRender(header
                        .getDefaultRenderer()));
            }
        }

    }

    /**
     * Creates the table only once, but every call installs a new two-decimal DoubleEditor and new
     * renderers; Z values, which are Boolean, get the checkbox renderer.
     */
    public final JTable getTable() {
        if (tblSpisak == null) {
            tblSpisak = createTable();
        }

        DoubleEditor de = new DoubleEditor("#########0.00", true);
        SystemOut.println("tblSpisak----");
        tblSpisak.setDefaultEditor(Double.class, de);
        ColRowRender colRowRend = new ColRowRender(de.pattern);
        CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();

        tblSpisak.setDefaultRenderer(Double.class, colRowRend);
        tblSpisak.setDefaultRenderer(String.class, colRowRend);
        tblSpisak.setDefaultRenderer(Object.class, colRowRend);
        tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
        tblSpisak.setDefaultRenderer(Long.class, colRowRend);
        tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
        tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
        tblSpisak.setCellSelectionEnabled(true);

        return tblSpisak;
    }

    protected JTable createTable() {

        JTable table = new JTable(kursor);
        // The 840 by 380 viewport is scaled by the screen factors, e.g. fw 1.25 gives a width of
        // 1050.
        table.setPreferredScrollableViewportSize(new Dimension((int) (Procedure.fw * 840), (int) (Procedure.fh * 380)));

        // The header font is 11 points scaled by fh but at least 9, e.g. fh 0.75 gives 8, so 9
        // plain; fh 1.2 gives 13 bold.
        if (Procedure.fh < 1.0) {
            table.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN,
                    Math.max((int) (Procedure.fh * 11), 9)));
        } else {
            table.getTableHeader().setFont(new Font("SansSerif", Font.BOLD,
                    Math.max((int) (Procedure.fh * 11), 9)));
            table.setRowHeight((int) (20 * Procedure.fh));

        }

        table.setFont(UnosFrame.fontPolja);
        table.addMouseListener(new MouseInputAdapter() {

            @Override
            public void mouseReleased(MouseEvent aEvent) {
                // The cell is taken from the table's selection, not from the mouse position; the
                // double-click flag is passed on but onItemSelect does not use it.
                JTable jTable = (JTable) aEvent.getComponent();
                int row = jTable.getSelectedRow();
                int col = jTable.getSelectedColumn();
                SystemOut.println("row " + row);
                if (row > -1 && col > -1) {
                    String colName = jTable.getColumnName(jTable.getSelectedColumn());
                    onItemSelect(row, colName, aEvent.getClickCount() > 1);
                }
            }
        });

        table.setFocusable(true);
        table.addKeyListener(zatvori);
        table.setFont(UnosFrame.fontPolja);
        table.setBackground(UnosFrame.bojaMreze);
        table.setForeground(Color.BLUE);

        table.addKeyListener(new KeyListener() {

            @Override
            public void keyPressed(KeyEvent e) {
                JTable jTable = (JTable) e.getComponent();
                int row = jTable.getSelectedRow();
                String col = jTable.getColumnName(jTable.getSelectedColumn());

                SystemOut.println("******keyPressed*e.getKeyCode()***"
                        + e.getKeyCode());

                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    // Read before onItemDeselect runs, because that call clears stara_kolicina.
                    boolean imaUnosa = stara_kolicina.length() > 0;
                    onItemDeselect(row, col, false);
                    // A rejected amount keeps the selection on its row, so the table does not move.
                    if (imaUnosa && greska) {
                        e.consume();
                    }
                    SystemOut.println("*******row***keyPressed***else**" + row);
                    SystemOut.println("*******col*******keyPressed***else***" + col);
                } else {
                    SystemOut.println("*******e.getKeyCode()+++++++++++++++***"
                            + e.getKeyCode());
                    SystemOut.println("*******row***keyPressed**" + row);
                    SystemOut.println("*******col***keyPressed**" + col);
                    // Only keys that produce a character reach onItemInput; arrows and function
                    // keys are ignored here.
                    if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
                        onItemInput(row, col, e.getKeyChar());
                    }
                }
            }

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Runs after the table has moved the selection, so onItemSelect sees the cell the
                // key landed on and only acts if it is in the Z column.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    JTable jTable = (JTable) e.getComponent();
                    int row = jTable.getSelectedRow();
                    int col = jTable.getSelectedColumn();
                    String colName = jTable.getColumnName(jTable.getSelectedColumn());
                    onItemSelect(row, colName, false);

                    SystemOut.println("*******row***keyReleased***" + row);
                    SystemOut.println("*******col*******keyReleased*" + col);
                }
            }
        });

        return table;

    }

    /**
     * Handles only the Z column, using the value the checkbox already holds after the click.
     */
    protected void onItemSelect(int aRow, String aColumn, boolean aEditMode) {
        if (aColumn.equalsIgnoreCase("Z")) {
            if (kursor.getBooleanAtCol(aRow, "Z")) {
                // A checked row that already holds an amount keeps it.
                if (kursor.getDoubleAtCol(aRow, "ZATVORI") != 0) {
                    return;
                }
                // ako se desava doslo je do selektovanja kolone Z i ako je vredost veca od 0 i saldoOstatak>0
                if (kursor.getDoubleAtCol(aRow, "ZA_ZATVARANJE") > 0
                        && saldoOstatak > 0) {
                    double pom_kol = 0;
                    // Takes the smaller of the line's open quantity and the balance, e.g. balance
                    // 10 with ZA_ZATVARANJE 4 gives 4 and leaves 6; a next line with 8 then gets 6
                    // and leaves 0.
                    if (kursor.getDoubleAtCol(aRow, "ZA_ZATVARANJE") < saldoOstatak) {
                        pom_kol = kursor.getDoubleAtCol(aRow, "ZA_ZATVARANJE");
                    } else {
                        pom_kol = saldoOstatak;
                    }
                    saldoOstatak = (saldoOstatak - pom_kol);
                    txtKol.setText("" + NumberUtil.round((saldoOstatak), 2));
                    kursor.setValueAt(pom_kol, aRow, "ZATVORI");   // unosi vrednost za zatvaranje u kolonu ZATVORI

                } else {
                    // Nothing is left on the line or in the balance, so the tick is removed again.
                    kursor.setValueAt(false, aRow, "Z");
                }

            } else {
                // Unticking gives the row's amount back to the balance before ZATVORI is cleared.
                saldoOstatak = (saldoOstatak + kursor.getDoubleAtCol(aRow, "ZATVORI"));
                txtKol.setText("" + NumberUtil.round((saldoOstatak), 2));
                kursor.setValueAt(0.00, aRow, "ZATVORI");
            }
            SystemOut.println("ZATVORI onItemSelect2:--------" + kursor.getDoubleAtCol(aRow, "ZATVORI"));
            // OSTATAK is always KOL minus ZATVORENO minus ZATVORI, e.g. 20 − 5 − 4 = 11.
            kursor.setValueAt(kursor.getDoubleAtCol(aRow, "KOL") - kursor.getDoubleAtCol(aRow, "ZATVORENO")
                    - kursor.getDoubleAtCol(aRow, "ZATVORI"), aRow, "OSTATAK");
        }

    }

    /**
     * Called when Enter, Up or Down is pressed on a ZATVORI cell; it checks the typed amount and
     * applies it to the balance.
     */
    public void onItemDeselect(int row, String aColumn, boolean editMode) {

        if (aColumn.equalsIgnoreCase("ZATVORI")) {
            SystemOut.println("zatvori_kol:--------" + zatvori_kol);
            SystemOut.println("kolicina:--------" + kolicina);
            SystemOut.println("saldoOstatak:--------" + saldoOstatak);

            if (stara_kolicina.length() == 0) {
                return;
            }

            // The entered amount may not exceed what is still open on this invoice line; the old
            // value is put back and typing state is cleared.
            if (kolicina > kursor.getDoubleAtCol(row, "ZA_ZATVARANJE")) {     // ako je uneta vrednost veca nego sto postoji
                kursor.setValueAt(zatvori_kol, row, "ZATVORI");
                greska = true;
                SystemOut.println("zatvori_kol kolicina>ZA_ZATVARANJE:--------" + zatvori_kol);
                SystemOut.println("ZA_ZATVARANJE kolicina>ZA_ZATVARANJE:--------" + kursor.getDoubleAtCol(row, "ZA_ZATVARANJE"));
                SystemOut.println("ZATVORI kolicina>ZATVORI:--------" + kursor.getDoubleAtCol(row, "ZATVORI"));
                SystemOut.println("row kolicina>ZATVORI:--------" + row);
                stara_kolicina = "";
                kolicina = 0;
                SwingUtil.prikaziNeispravanUnos(this, "Na ovom računu nema dovoljno količine za zatvaranje!");
                SystemOut.println("ZATVORI kolicina>ZATVORI:----1----" + kursor.getDoubleAtCol(row, "ZATVORI"));
                // Keeps the selection on the rejected row. keyPressed consumes the key, so the table
                // does not move.
                tblSpisak.changeSelection(row, tblSpisak.getEditingColumn(), false, false);
                return;
            }

            // The old amount counts as available again, e.g. balance 2 with 3 already on the row
            // allows at most 5; typing 6 gives 2 + 3 − 6 = −1 and is rejected.
            if ((saldoOstatak + zatvori_kol) - kolicina < 0) {
                kursor.setValueAt(zatvori_kol, row, "ZATVORI");
                stara_kolicina = "";
                kolicina = 0;
                greska = true;
                SwingUtil.prikaziNeispravanUnos(this, "Na ulazu nema dovoljno količine za zatvaranje!");
                tblSpisak.changeSelection(row, tblSpisak.getEditingColumn(), false, false);
                return;
            }

            SystemOut.println("arow onItemDeselect:-------" + row);

            // A positive amount replaces the old one, e.g. balance 2, old 3, new 5 gives 2 + 3 − 5
            // = 0, and the row is ticked.
            if (kolicina > 0) {
                saldoOstatak = saldoOstatak + zatvori_kol;
                saldoOstatak = saldoOstatak - kolicina;
                txtKol.setText("" + NumberUtil.round((saldoOstatak), 2));
                kursor.setValueAt(kolicina, row, "ZATVORI");
                kursor.setValueAt(true, row, "Z");

            } else {
                // Entering zero unticks the row, and the old amount goes back to the balance only
                // if the row was ticked.
                if (kursor.getBooleanAtCol(row, "Z")) {
                    saldoOstatak = saldoOstatak + zatvori_kol;
                }
                txtKol.setText("" + NumberUtil.round((saldoOstatak), 2));
                kursor.setValueAt(kolicina, row, "ZATVORI");
                kursor.setValueAt(false, row, "Z");
            }

            // Clearing the buffer ends the entry, so the next character typed starts a new one.
            stara_kolicina = "";
            zatvori_kol = 0;
            kolicina = 0;

            SystemOut.println("arow onItemDeselect:++++" + row);
            SystemOut.println("kolicina onItemDeselect----:" + kolicina);
            kursor.setValueAt((kursor.getDoubleAtCol(row, "KOL") - kursor.getDoubleAtCol(row, "ZATVORENO")
                    - kursor.getDoubleAtCol(row, "ZATVORI")), row, "OSTATAK");

        }

    }

    public void onItemInput(int row, String column, char znak) {

        if (column.equalsIgnoreCase("ZATVORI")) {
            boolean predznak = false;
            // True when this character continues an entry already in progress.
            boolean nastavikucanje = stara_kolicina.length() > 0 ? true : false;

            // At the first character of a new entry, the row's current ZATVORI is saved; after a
            // rejection the saved value is kept.
            if (stara_kolicina.length() == 0 && !greska) {
                zatvori_kol = kursor.getDoubleAtCol(row, "ZATVORI");
            }
            greska = false;

            SystemOut.println("ZATVORI onItemInput:--------" + kursor.getDoubleAtCol(row, "ZATVORI"));
            SystemOut.println("arow11:---onItemInput----" + row);
            SystemOut.println("stara_kolicina:---onItemInput----" + stara_kolicina);
            // Parses the character being added (with the buffer only when it is empty); −1 marks
            // input that is not accepted.
            double sStanje = NumberUtil.strToDoubleDef(
                    stara_kolicina.length() <= 0 ? !("" + znak).equals("-") && !("" + znak).equals("+") ? ("" + stara_kolicina + znak)
                    : ("" + znak).equals("-") ? (znak
                            + stara_kolicina) : (stara_kolicina.substring(stara_kolicina.indexOf("-") + 1))
                    : !("" + znak).equals("-") ? ("" + znak) :
                            ("" + znak).equals("-") ? ("" + znak) : ("" + znak), (-1));

            if (("" + znak).equals(".")) {
                tacka = true;
            }
            if (("" + znak).equals(",")) {
                tacka = true;
            }
            if (("" + znak).equals("+")
                    || ("" + znak).equals("-")) {
                predznak = true;
            }

            // A '.' itself is never appended; it only sets tacka, so "1", ".", "5" builds "1.5"
            // and kolicina 1.5.
            if (sStanje != -1 && !("" + znak).equals(".")) {
                if (nastavikucanje == false) {
                    stara_kolicina = sStanje + "";
                    // The first accepted character starts the buffer on its own.
                    stara_kolicina = "" + znak;
                    kolicina = NumberUtil.strToDoubleDef(stara_kolicina, 0);
                    nastavikucanje = false;

                } else {
                    // With tacka set, the digit follows a point, e.g. "1" then "." then "2" gives
                    // "1.2", and "5" then gives "1.25".
                    stara_kolicina = predznak ? (int) sStanje + "" : stara_kolicina + (tacka ? ("." + znak) : (znak));
                    kolicina = NumberUtil.strToDoubleDef(stara_kolicina, 0);
                    tacka = false;
                    predznak = false;
                }

                SystemOut.println("arow22:---onItemInput----" + row);
                SystemOut.println("stara_kolicina:---onItemInput----" + stara_kolicina);

            }

        }

    }

    @Override
    protected void createButtonsForBar(Container aContainer) {
        // Adds "Nastavi" as the dialog's only button.
        createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
    }

    private void onShow() {
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(sklaid);
        params.add(komtid);
        params.add(nomenid);
        // Selects outgoing (VRPROM 'IZ') lines for the warehouse, customer and article, in that
        // parameter order. ZATVORENO sums what ulaz_kupac already links to each line, with
        // PS.KOL−PS.KOL standing for zero when there are no links. HAVING keeps only lines with
        // quantity still open, sorted by column 3 (DPO), then PROMETID.
        sql = "select PS.PROMETID,P.DOK,P.DPO,P.VALUTA,PS.RBR,PS.NABCEN NABCEN,PS.KOL, "
                + "IFNULL((SELECT SUM(UK.KOL) FROM ulaz_kupac AS UK "
                + "WHERE PS.PROMETID=UK.PROMETID_IZ AND PS.RBR=UK.RBR_IZ),PS.KOL-PS.KOL) AS 'ZATVORENO', "
                + " (PS.KOL-IFNULL((SELECT SUM(UK.KOL) FROM ulaz_kupac AS UK WHERE PS.PROMETID=UK.PROMETID_IZ AND PS.RBR=UK.RBR_IZ),PS.KOL-PS.KOL)) AS 'ZA_ZATVARANJE' "
                + " from promets PS   LEFT OUTER JOIN promet P ON PS.PROMETID=P.ID "
                + "WHERE P.SKLAID=? AND P.VRPROM='IZ' AND  P.KOMTID=? AND PS.NOMENID=? HAVING ZA_ZATVARANJE>0  "
                + "ORDER BY 3,1 ";
        kursor = DataCollector.vratiKursorZa(sql, params, new Integer[]{9, 10});
        if (!kursor.isEmpty()) {
            // These three columns exist only in the dialog; upis reads Z and ZATVORI from them.
            kursor.addColumn("Z");
            kursor.addColumn("ZATVORI");
            kursor.addColumn("OSTATAK");

            kursor.setValueAt(false, 0, "Z");
            kursor.setValueAt(0.00, 0, "ZATVORI");
            kursor.setValueAt(0.00, 0, "OSTATAK");

            for (int i = 0; i < kursor.getRowCount(); i++) {
                kursor.setValueAt(0.00, i, "ZATVORI");
                kursor.setValueAt(0.00, i, "OSTATAK");
                // Each row starts with nothing allocated, so OSTATAK equals KOL minus ZATVORENO,
                // the same as ZA_ZATVARANJE.
                kursor.setValueAt(kursor.getDoubleAtCol(i, "KOL") - kursor.getDoubleAtCol(i, "ZATVORENO"), i, "OSTATAK");
            }
        }

        configureTable();
    }

    private void upis() {

        for (int i = 0; i < kursor.getRowCount(); i++) {
            // Only rows that are ticked and have a non-zero amount are written.
            if (kursor.getBooleanAtCol(i, "Z") && kursor.getDoubleAtCol(i, "ZATVORI") != 0) {
                // The incoming line (prometid, rbr) is paired with the invoice line (PROMETID,
                // RBR) of this row.
                UnosFrame.dodajUslov("PROMETID_UL", prometid);
                UnosFrame.dodajUslov("RBR_UL", rbr);
                UnosFrame.dodajUslov("PROMETID_IZ", kursor.getIntAtCol(i, "PROMETID"));
                UnosFrame.dodajUslov("RBR_IZ", kursor.getIntAtCol(i, "RBR"));
                UnosFrame.dodajUpis("KOL", kursor.getDoubleAtCol(i, "ZATVORI"));
                UnosFrame.dodajUpis("NABCEN", kursor.getDoubleAtCol(i, "NABCEN"));
                // The amount is rounded to cents, e.g. NABCEN 12.5 times ZATVORI 3 gives IZND
                // 37.5.
                UnosFrame.dodajUpis("IZND", NumberUtil.round(kursor.getDoubleAtCol(i, "NABCEN") * kursor.getDoubleAtCol(i, "ZATVORI"), 2));
                UnosFrame.insertTab("ulaz_kupac");
            }
        }

    }

}
