/*
 * A dialog that lists the open rows of one account and partner from table nal, filtered by firm,
 * optionally by year, and by kontid and komtid. The user ticks rows in column Z. Each ticked
 * DUGUJE row gets a KASA and OSTATAK split from its discount tiers, and the running totals appear
 * under the table. onShow loads and normalises the cursor, and configureTable binds it to the
 * table. The mouse and key listeners route clicks and keystrokes into onItemSelect, onItemInput
 * and onItemDeselect, which update the shared saldo, counter, date and kasa fields. upis reads
 * those fields on okPressed or callPressed and writes nal_ios links, plus a pair of nal BONUS rows
 * for each positive KASA.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.ColRowRender;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DoubleEditor;
import com.pellevex.basetools.table.HeaderTableRender;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class ZatvaranjeRacunaSkonto extends OsnovaDialog {
  /**
   * Built lazily by getTable on first use, so createTable runs once per dialog.
   */
  private JTable tblSpisak;
  private String izbor = "";
  private boolean prviKrug = true;
  /**
   * Used as a filter in the onShow query and written as KONTID on the partner-side BONUS row in
   * upis.
   */
  private int kontid = 0;
  private int komtid = 0;
  /**
   * Number of ticked rows with a nonzero DUGUJE, recounted by onItemSelect and onItemDeselect.
   * upis picks its branch from this count and oznPotraz.
   */
  private int oznDuguje = 0;
  /**
   * Number of ticked rows with a nonzero POTRAZ. It pairs with oznDuguje to allow either one
   * DUGUJE row against many POTRAZ rows or the reverse.
   */
  private int oznPotraz = 0;
  /**
   * Loaded from rabat_veza in onShow, and 0 when no row is found. If both this and vrstaKasa are
   * 0, no discount is computed.
   */
  private int kontidKasa = 0;
  private int vrstaKasa = 0;
  /**
   * Added to each tier's DANn limit before comparing with the day count, so a tolerance of 2 lets
   * a DAN1 of 10 accept up to 12 days.
   */
  private int dana_tolerancijeKasa = 0;
  private JTextField txtSaldoDuguje;
  private JTextField txtSaldoPotraz;
  private JTextField txtSaldoKasa;
  private JTextField txtSaldoOstatak;
  /**
   * Date of the last ticked POTRAZ row in table order. upis uses it for the month-end DATN and the
   * month that numbers the BONUS nalog.
   */
  private java.util.Date datumIzvoda = null;
  /**
   * Reference date for the day count behind the discount tiers. It stays null until the first Z
   * toggle finishes, so a DUGUJE row ticked on that very first toggle takes the plain OSTATAK
   * branch.
   */
  private java.util.Date datumValuteIzvoda = null;
  /**
   * DATISP of the row being ticked when present, else its DATD; the day count is measured from it.
   */
  private java.util.Date datumRacuna = null;
  /**
   * The four totals cover ticked rows only and are rounded to 2 decimals after each row is added.
   */
  private double saldoDuguje = 0.0;
  private double saldoPotraz = 0.0;
  private double saldoKasa = 0.0;
  private double saldoOstatak = 0.0;
  /**
   * The KASA value being edited. It is set when a KASA cell is selected or typed into, and written
   * back to the cursor by onItemDeselect.
   */
  private double kasa = 0.0;
  /**
   * Characters typed so far into the current KASA cell. An empty value means the next key starts a
   * new number; onItemDeselect clears it.
   */
  private String stara_kasa = "";
  /**
   * Set when '.' or ',' is typed, so the next accepted digit is appended after a '.'. It is reset
   * once that digit is taken.
   */
  private boolean tacka = false;
  private int godina = 0;
  private static final long serialVersionUID = 1L;

  /**
   * onShow runs before pack, so the cursor and the table exist when the dialog is sized.
   */
  public ZatvaranjeRacunaSkonto(Frame aAppl, int aGodina, int aKontid, int aKomtid) {
    super(aAppl, false);
    kontid = aKontid;
    komtid = aKomtid;
    godina = aGodina;
    onShow();
    pack();
    // With no rows, oznDuguje is still 0, so the okPressed call here leaves upis with nothing to
    // write.
    if (kursor.isEmpty()) {
      okPressed();
    }
  }

  /**
   * Writes the chosen closings before the base dialog's okPressed runs.
   */
  protected void okPressed() {
    SystemOut.println("dddupis " + oznDuguje);
    upis();
    super.okPressed();
  }

  protected Container createDialogArea() {
    Container panel = super.createDialogArea();
    // initComponents must come first, because layoutComponents adds the four text fields it
    // creates.
    initComponents();
    layoutComponents(panel);
    // Clearing the preferred size lets the layout compute it from the table's scaled viewport.
    panel.setPreferredSize(null);
    PelleVex.setPelleVexTraversal(panel, true);
    return panel;
  }

  private void initComponents() {
    txtSaldoDuguje = SwingUtil.createReadOnlyTextField(92, 4);
    txtSaldoPotraz = SwingUtil.createReadOnlyTextField(92, 4);
    txtSaldoKasa = SwingUtil.createReadOnlyTextField(92, 4);
    txtSaldoOstatak = SwingUtil.createReadOnlyTextField(92, 4);
  }

  /**
   * The totals row lists DUGUJE, POTRAZ, KASA and OSTATAK in the same order as those table
   * columns.
   */
  private void layoutComponents(Container aContainer) {
    JPanel flow = UnosFrame.createBorderPane();
    PelleVex.setPelleVexCursorKeysOnlyTraversal(flow, true);
    JPanel row = UnosFrame.createFlowPane();
    row.add(SwingUtil.createJLabel("Saldo za zatvaranje", 435));
    row.add(txtSaldoDuguje);
    row.add(txtSaldoPotraz);
    row.add(txtSaldoKasa);
    row.add(txtSaldoOstatak);
    flow.add(SwingUtil.wrapInScrollPane(getTable(), true, false), "Center");
    flow.add(row, "South");
    aContainer.add(flow);
  }

  private void buildQuery() {
  }

  /**
   * Called after every change to the cursor. setModel rebuilds the columns, so widths and the
   * header renderer have to be applied again each time.
   */
  protected void configureTable() {
    buildQuery();
    searchForKeyword(keyword);
    SystemOut.println("configureTable-prviKrug-------" + prviKrug);
    // Returns before touching the table when the cursor has no columns.
    if (kursor.getColumnCount() == 0) return;
    getTable().setModel(kursor);

    tblSpisak.setRowHeight((int)(25.0D * Procedure.fh));

    SwingUtil.setColumn(tblSpisak, "NALOG", 30, 50, 70);
    SwingUtil.setColumn(tblSpisak, "RED", 20, 40, 60);
    SwingUtil.setColumn(tblSpisak, "DATD", 50, 80, 100);
    SwingUtil.setColumn(tblSpisak, "DATISP", 50, 80, 100);
    SwingUtil.setColumn(tblSpisak, "VALUTA", 50, 80, 100);
    SwingUtil.setColumn(tblSpisak, "OPIS", 140, 240, 290);
    SwingUtil.setColumn(tblSpisak, "DUGUJE", 60, 100, 120);
    SwingUtil.setColumn(tblSpisak, "POTRAZ", 60, 100, 120);
    SwingUtil.setColumn(tblSpisak, "Z", 15, 30, 60);
    SwingUtil.setColumn(tblSpisak, "KASA", 60, 100, 120);
    SwingUtil.setColumn(tblSpisak, "OSTATAK", 60, 100, 120);
    SwingUtil.setColumn(tblSpisak, "BONUS", 20, 50, 90);
    // The columns given 0,0,0 are helper values that the code reads (PROMETID, VRSTA, RABAT_PS,
    // IZNOS, RAZLIKA, RACUN, KASA_PROCENAT) and that the user does not edit.
    SwingUtil.setColumn(tblSpisak, "PROMETID", 0, 0, 0);
    SwingUtil.setColumn(tblSpisak, "VRSTA", 0, 0, 0);
    SwingUtil.setColumn(tblSpisak, "RABAT_PS", 0, 0, 0);
    SwingUtil.setColumn(tblSpisak, "OZN", 15, 40, 70);
    SwingUtil.setColumn(tblSpisak, "IZNOS", 0, 0, 0);
    SwingUtil.setColumn(tblSpisak, "RAZLIKA", 0, 0, 0);
    SwingUtil.setColumn(tblSpisak, "RACUN", 0, 0, 0);
    SwingUtil.setColumn(tblSpisak, "KASA_PROCENAT", 0, 0, 0);
    // Each width is multiplied by Procedure.fw. For example, a preferred width of 100 with fw 1.25
    // becomes 125. setColumn sets the base widths just before, so the scaling does not compound
    // across calls.
    for (int i = 0; i < tblSpisak.getColumnCount(); ++i)
    {
      TableColumn col = tblSpisak.getColumnModel().getColumn(i);
      col.setMinWidth((int)(col.getMinWidth() * Procedure.fw));
      col.setPreferredWidth((int)(col.getPreferredWidth() * Procedure.fw));
      col.setMaxWidth((int)(col.getMaxWidth() * Procedure.fw));
      col.setWidth((int)(col.getWidth() * Procedure.fw));
      tblSpisak.repaint();
    }
    // The class check wraps the header renderer only once, even though configureTable runs many
    // times.
    if ((tblSpisak.getRowCount() > 0) && (!getTable().getTableHeader().getDefaultRenderer().getClass().equals(HeaderTableRender.class)))
    {
      JTableHeader header = getTable().getTableHeader();
      header.setDefaultRenderer(new HeaderTableRender(header.getDefaultRenderer()));
    }
  }

  /**
   * The table is created once, but the editor and renderers are installed again on every call.
   */
  public final JTable getTable()
  {
    if (tblSpisak == null) {
      tblSpisak = createTable();
    }
    // Double cells are edited and shown with the same two-decimal pattern, because ColRowRender
    // takes it from this editor.
    DoubleEditor de = new DoubleEditor("#########0.00", true);
    SystemOut.println ("tblSpisak----");
    tblSpisak.setDefaultEditor(Double.class, de);

    ColRowRender colRowRend = new ColRowRender(de.pattern);
      tblSpisak.setDefaultRenderer(Double.class, colRowRend);
      tblSpisak.setDefaultRenderer(String.class, colRowRend);
      tblSpisak.setDefaultRenderer(Object.class, colRowRend);
      tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
      tblSpisak.setDefaultRenderer(Long.class, colRowRend);
      tblSpisak.setDefaultRenderer(java.sql.Date.class,colRowRend);
     tblSpisak.setCellSelectionEnabled(true);
    return tblSpisak;
  }


  /**
   * The viewport size, fonts and row height scale by Procedure.fw and Procedure.fh. The header
   * font never drops below 9, so fh 0.7 gives 7.7, truncated to 7, and then raised to 9.
   */
  protected JTable createTable() {
    JTable table = new JTable(kursor);
    table.setPreferredScrollableViewportSize(new Dimension((int)(738.0D * Procedure.fw), (int)(380.0D * Procedure.fh)));

    // Below a scale of 1 the header is plain and the row height is left alone; at 1 or more it is
    // bold and rows are 20*fh high.
    if (Procedure.fh < 1.0D)
      table.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, Math.max((int)(11.0D * Procedure.fh), 9)));
    else {
      table.getTableHeader().setFont(new Font("SansSerif", Font.BOLD, Math.max((int)(11.0D * Procedure.fh), 9)));
      table.setRowHeight((int)(20.0D * Procedure.fh));
    }
    table.setFont(UnosFrame.fontPolja);
    table.addMouseMotionListener(new MouseMotionListener() {
      // Tool tip with the cash discount and the remainder of the invoice under the mouse
      public void mouseMoved(MouseEvent e) {
        // Nothing is written to the cursor here. The tool tip repeats onItemSelect's discount
        // calculation for the row under the pointer, as a preview.
        JTable jTable = (JTable)e.getComponent();
        int aRow = jTable.rowAtPoint(e.getPoint());
        java.util.Date datum_racunaToolTip;
        int dani_placanjaToolTip;
        SystemOut.println("aRow-----" + aRow);
        SystemOut.println("aRow-----" + aRow);
        SystemOut.println("aRow-----" + aRow);
        jTable.setToolTipText("");
        // Same preconditions as the discount path in onItemSelect, plus a nonempty cursor and a
        // nonzero DUGUJE. Without them the tool tip stays blank.
        if (!((kursor.getRowCount() > 0) && (datumIzvoda != null) && (kursor.getDoubleAtCol(aRow, "DUGUJE") != 0.0D) && (kursor.getBoolEunAtCol(aRow, "BONUS")) && ((kontidKasa != 0) || (vrstaKasa != 0))))
        {
          return;
        }
        datum_racunaToolTip = kursor.getDateAtCol(aRow, "DATD");
        // DATISP wins over DATD unless it is missing or holds the text "null".
        if (kursor.getStringAtCol(aRow, "DATISP") != null && !kursor.getStringAtCol(aRow, "DATISP").equals("null")) {
          datum_racunaToolTip = kursor.getDateAtCol(aRow, "DATISP");
        }
        // Whole days from the invoice date to datumValuteIzvoda, truncated. Ten and a half days
        // gives 10, and a reference date before the invoice gives a negative count that falls into
        // the first tier.
        dani_placanjaToolTip = (int)((datumValuteIzvoda.getTime() - datum_racunaToolTip.getTime()) / 1000L / 3600L / 24L);
        SystemOut.println("BONUS 000 " + kursor.getIntAtCol(aRow, "BONUS"));
        // The rabat_ps variant holds fixed KASA amounts per tier. Tiers are checked in order and
        // the first whose DANn plus tolerance is not below the day count wins. For example, with
        // DAN1 10, DAN2 30, tolerance 2 and 20 days: 20 > 12 but 20 <= 32, so KASA2 applies. If no
        // tier matches, the amount stays 0.
        if (kursor.getBoolEunAtCol(aRow, "RABAT_PS")) {
          String sqlSkontoToolTip = "";
            ArrayList<Object> paramsSkonto = new ArrayList<Object>();
            paramsSkonto.add(Procedure.sifra_preduzeca);
            paramsSkonto.add(kursor.getIntAtCol(aRow, "VRSTA"));
            paramsSkonto.add(kursor.getIntAtCol(aRow, "NALOG"));
            paramsSkonto.add(kursor.getIntAtCol(aRow, "RED"));
            sqlSkontoToolTip = "SELECT RP.DAN1,RP.DAN2,RP.DAN3,RP.KASA1,RP.KASA2,RP.KASA3  FROM rabat_ps RP  WHERE RP.SIFRA=? AND RP.VRSTA=? AND RP.NALOG=? AND RP.RED=?";
            CursorTableModel pom_karticaSkonto = DataCollector.vratiKursorZa(sqlSkontoToolTip, paramsSkonto);
            double iznos_BonusRacunaToolTip=0.0;
            SystemOut.println("datumValuteIzvoda "+datumValuteIzvoda);
            if (!pom_karticaSkonto.isEmpty()) {
              if (dani_placanjaToolTip <= pom_karticaSkonto.getIntAtCol("DAN1")+ dana_tolerancijeKasa) {
                iznos_BonusRacunaToolTip = pom_karticaSkonto.getDoubleAtCol("KASA1");
                  SystemOut.println("BONUS IZN " + iznos_BonusRacunaToolTip);
                  SystemOut.println("daniPlacanja " + dani_placanjaToolTip);
                  SystemOut.println("dana_tolerancijeKasa " + dana_tolerancijeKasa);
                }
                else if (dani_placanjaToolTip <= pom_karticaSkonto.getIntAtCol("DAN2")+ dana_tolerancijeKasa) {
                  iznos_BonusRacunaToolTip = pom_karticaSkonto.getDoubleAtCol("KASA2");
                  SystemOut.println("BONUS IZN2 " + iznos_BonusRacunaToolTip);
                }
                else if (dani_placanjaToolTip <= pom_karticaSkonto.getIntAtCol("DAN3")+ dana_tolerancijeKasa) {
                  iznos_BonusRacunaToolTip = pom_karticaSkonto.getDoubleAtCol("KASA3");
                  SystemOut.println("BONUS IZN3 " + iznos_BonusRacunaToolTip);
                }
                jTable.setToolTipText("KASA: " + iznos_BonusRacunaToolTip + "   -   OSTATAK: " + NumberUtil.round(kursor.getDoubleAtCol(aRow, "DUGUJE") - iznos_BonusRacunaToolTip,2));
            }
          }

        else if (kursor.getIntAtCol(aRow, "PROMETID") > 0) {
          String sqlSkontoToolTip = "";
            ArrayList<Object> paramsSkonto = new ArrayList<Object>();
            paramsSkonto.add(new Integer(kursor.getIntAtCol(aRow, "PROMETID")));
            sqlSkontoToolTip = "SELECT (PS.IZNMALD-PS.IZNOSRAB)IZNOS,PS.IZPDV,R.DAN1,R.DAN2,R.DAN3,R.PROCENAT1,R.PROCENAT2,R.PROCENAT3  FROM promets PS  LEFT OUTER JOIN rabat AS R ON PS.RABATID=R.ID WHERE PS.PROMETID=?";
            CursorTableModel pom_karticaSkonto = DataCollector.vratiKursorZa(sqlSkontoToolTip, paramsSkonto);
            // The sum starts at 0 when lines were found, and at DUGUJE when there are none.
            double bonus_PomocniToolTip = !pom_karticaSkonto.isEmpty() ? 0.0D : kursor.getDoubleAtCol(aRow, "DUGUJE");
              for (int i = 0; i < pom_karticaSkonto.getRowCount(); ++i) {
                if (dani_placanjaToolTip <= pom_karticaSkonto.getIntAtCol(i, "DAN1")+ dana_tolerancijeKasa) {
                  bonus_PomocniToolTip+= pom_karticaSkonto.getDoubleAtCol(i, "IZNOS") * (1-pom_karticaSkonto.getDoubleAtCol(i, "PROCENAT1")/100) + pom_karticaSkonto.getDoubleAtCol(i, "IZPDV");
                  SystemOut.println("BONUS IZN " + bonus_PomocniToolTip);
                  SystemOut.println("2daniPlacanja " + dani_placanjaToolTip);
                  SystemOut.println("2dana_tolerancijeKasa " + dana_tolerancijeKasa);
                }
                else if (dani_placanjaToolTip <= pom_karticaSkonto.getIntAtCol(i, "DAN2")+ dana_tolerancijeKasa) {
                  bonus_PomocniToolTip+= pom_karticaSkonto.getDoubleAtCol(i, "IZNOS") * (1-pom_karticaSkonto.getDoubleAtCol(i, "PROCENAT2")/100) + pom_karticaSkonto.getDoubleAtCol(i, "IZPDV");
                  SystemOut.println("BONUS IZN2 " + bonus_PomocniToolTip);
                  SystemOut.println("2daniPlacanja " + dani_placanjaToolTip);
                  SystemOut.println("2dana_tolerancijeKasa " + dana_tolerancijeKasa);
                  SystemOut.println("DAN2 " + pom_karticaSkonto.getIntAtCol(i, "DAN2"));
                  SystemOut.println("DAN1 " + pom_karticaSkonto.getIntAtCol(i, "DAN1"));
                }
                else if (dani_placanjaToolTip <= pom_karticaSkonto.getIntAtCol(i, "DAN3")+ dana_tolerancijeKasa) {
                  bonus_PomocniToolTip+= pom_karticaSkonto.getDoubleAtCol(i, "IZNOS") * (1-pom_karticaSkonto.getDoubleAtCol(i, "PROCENAT3")/100) + pom_karticaSkonto.getDoubleAtCol(i, "IZPDV");
                  SystemOut.println("BONUS IZN3 " + bonus_PomocniToolTip);
                }
              }
          bonus_PomocniToolTip= NumberUtil.round(bonus_PomocniToolTip,2);
          // A zero sum falls back to DUGUJE, so the tool tip then shows KASA 0. With DUGUJE 1200
          // and a sum of 1180, it shows KASA 20 and OSTATAK 1180.
          if (bonus_PomocniToolTip == 0.0D)
            bonus_PomocniToolTip = kursor.getDoubleAtCol(aRow, "DUGUJE");
          jTable.setToolTipText("KASA: " + NumberUtil.round(kursor.getDoubleAtCol(aRow, "DUGUJE")-bonus_PomocniToolTip,2) + "   -   OSTATAK: " + bonus_PomocniToolTip);
        }
      }
      public void mouseDragged(MouseEvent e) {
      }
    });
    table.addMouseListener(new MouseInputAdapter() {
      // Works from the table's selected cell rather than the click point. A double click passes
      // true as the edit flag.
      public void mouseReleased(MouseEvent aEvent) {
        JTable jTable = (JTable)aEvent.getComponent();
        int row = jTable.getSelectedRow();
        int col = jTable.getSelectedColumn();
        SystemOut.println("row " + row);
        if ((row > -1) && (col > -1)) {
          String colName = jTable.getColumnName(jTable.getSelectedColumn());

          onItemSelect(row, colName, aEvent.getClickCount() > 1);
        }

      }
    });
    table.setFocusable(true);
    table.addKeyListener(zatvori);
    table.setFont(UnosFrame.fontPolja);
    table.setBackground(UnosFrame.bojaMreze);
    table.setForeground(Color.blue);
    table.addKeyListener(new KeyListener() {
      // The selection has not moved yet on key press, so row and col still name the cell being
      // left.
      public void keyPressed(KeyEvent e) {
        JTable jTable = (JTable)e.getComponent();
        int row = jTable.getSelectedRow();
        String col = jTable.getColumnName(jTable.getSelectedColumn());
        SystemOut.println("******keyPressed*e.getKeyCode()***" + e.getKeyCode());
        // Pressing Enter, Up or Down commits the cell being left, and any other key is treated as
        // typing.
        if ((e.getKeyCode() != KeyEvent.VK_ENTER) && (e.getKeyCode() != KeyEvent.VK_UP) && (e.getKeyCode() != KeyEvent.VK_DOWN)) {
          SystemOut.println("*******e.getKeyCode()+++++++++++++++***"+e.getKeyCode());
          SystemOut.println("*******row***keyPressed**"+row);
          SystemOut.println("*******col***keyPressed**"+col);
          // Keys without a character, such as Shift, never reach onItemInput.
          if(e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            onItemInput(row,col,e.getKeyChar());
          }
        }
        else {
          onItemDeselect(row, col, false);
          SystemOut.println("*******row***keyPressed***else**"+row);
          SystemOut.println("*******col*******keyPressed***else***"+col);
        }
      }

      public void keyTyped(KeyEvent e) {
      }

      // On release of Enter, Up or Down the table has moved, so onItemSelect runs for the newly
      // selected cell. On a Z cell this repeats the toggle logic for that row.
      public void keyReleased(KeyEvent e) {
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN)) {
          JTable jTable = (JTable)e.getComponent();
          int row = jTable.getSelectedRow();
          int col = jTable.getSelectedColumn();
          String colName = jTable.getColumnName(jTable.getSelectedColumn());
          onItemSelect(row, colName, false);
          SystemOut.println("*******row***keyReleased***"+row);
          SystemOut.println("*******col*******keyReleased*"+col);
        }
      }
    });
    return table;
  }

  /**
   * Only the Z and KASA columns do anything here. Z starts the tick or untick calculation and the
   * recount of totals; KASA only captures the cell's current value.
   */
  protected void onItemSelect(int aRow, String aColumn, boolean aEditMode)  {
    double bonus_Racuna = 0.0;
    double iznos_Racuna = 0.0;
    String sqlSkonto = "";
    int dani_placanja = 0;
    if (aColumn.equalsIgnoreCase("Z")) {
      // The totals are rebuilt from scratch further down, so they are zeroed first.
      saldoDuguje = 0.0;
      saldoPotraz = 0.0;
      saldoKasa = 0.0;
      saldoOstatak = 0.0;
      if (kursor.getBooleanAtCol(aRow, "Z")) {
        // A ticked DUGUJE row gets its KASA and OSTATAK. A ticked POTRAZ row only raises
        // oznPotraz.
        if (kursor.getDoubleAtCol(aRow, "DUGUJE") != 0.0D) {
          ++oznDuguje;
          datumRacuna = kursor.getDateAtCol(aRow, "DATD");
          SystemOut.println("aaaaaDATISP" + kursor.getStringAtCol(aRow, "DATISP"));
          if (!kursor.getStringAtCol(aRow, "DATISP").equals("null")) {
            datumRacuna = kursor.getDateAtCol(aRow, "DATISP");
          }
          iznos_Racuna = kursor.getDoubleAtCol(aRow, "DUGUJE");
          double iznos_osnovice = 0.0D;
          // dani_placanja stays 0 without a reference date, but the discount path below then does
          // not run anyway.
          if (datumValuteIzvoda != null) dani_placanja = (int)((datumValuteIzvoda.getTime() - datumRacuna.getTime()) / 1000L / 3600L / 24L);
          SystemOut.println("BONUS 000 " + kursor.getIntAtCol(aRow, "BONUS"));
          // The discount needs a reference date, BONUS set, and a rabat_veza row with a nonzero
          // KONTID or VRSTA. Otherwise OSTATAK is just DUGUJE minus POTRAZ, which equals DUGUJE
          // because onShow zeroes POTRAZ on DUGUJE rows.
          if ((datumValuteIzvoda != null) && (kursor.getBoolEunAtCol(aRow, "BONUS")) && ((kontidKasa != 0) || (vrstaKasa != 0))) {
            if (kursor.getBoolEunAtCol(aRow, "RABAT_PS")) {
              sqlSkonto = "";
                ArrayList<Object> paramsSkonto = new ArrayList<Object>();
                paramsSkonto.add(Procedure.sifra_preduzeca);
                paramsSkonto.add(kursor.getIntAtCol(aRow, "VRSTA"));
                paramsSkonto.add(kursor.getIntAtCol(aRow, "NALOG"));
                paramsSkonto.add(kursor.getIntAtCol(aRow, "RED"));
                sqlSkonto = "SELECT RP.DAN1,RP.DAN2,RP.DAN3,RP.KASA1,RP.KASA2,RP.KASA3  FROM rabat_ps RP  WHERE RP.SIFRA=? AND RP.VRSTA=? AND RP.NALOG=? AND RP.RED=?";
                CursorTableModel pom_karticaSkonto = DataCollector.vratiKursorZa(sqlSkonto, paramsSkonto);
                 bonus_Racuna = 0.0;
                if (!pom_karticaSkonto.isEmpty()) {
                  if (dani_placanja <= pom_karticaSkonto.getIntAtCol("DAN1")+ dana_tolerancijeKasa) {
                    bonus_Racuna = pom_karticaSkonto.getDoubleAtCol("KASA1");
                    SystemOut.println("BONUS IZN " + bonus_Racuna);
                    SystemOut.println("daniPlacanja " + dani_placanja);
                    SystemOut.println("dana_tolerancijeKasa " + dana_tolerancijeKasa);
                  }
                  else if (dani_placanja <= pom_karticaSkonto.getIntAtCol("DAN2")+ dana_tolerancijeKasa) {
                    bonus_Racuna = pom_karticaSkonto.getDoubleAtCol("KASA2");
                    SystemOut.println("BONUS IZN2 " + bonus_Racuna);
                  }
                  else if (dani_placanja <= pom_karticaSkonto.getIntAtCol("DAN3")+ dana_tolerancijeKasa) {
                    bonus_Racuna = pom_karticaSkonto.getDoubleAtCol("KASA3");
                    SystemOut.println("BONUS IZN3 " + bonus_Racuna);
                  }
                  // KASA takes the tier amount and OSTATAK the rounded rest; for example, DUGUJE
                  // 1000 with KASA2 30 gives OSTATAK 970. If no rabat_ps row is found, both cells
                  // keep their previous values.
                  kursor.setValueAt(new Double(bonus_Racuna), aRow, "KASA");
                  kursor.setValueAt(new Double(NumberUtil.round(kursor.getDoubleAtCol(aRow, "DUGUJE") - bonus_Racuna,2)), aRow, "OSTATAK");
                }
              }
        else if (kursor.getIntAtCol(aRow, "PROMETID") > 0)
              {
                sqlSkonto = "";
                ArrayList<Object> paramsSkonto = new ArrayList<Object>();
                paramsSkonto.add(new Integer(kursor.getIntAtCol(aRow, "PROMETID")));
                sqlSkonto = "SELECT (PS.IZNMALD-PS.IZNOSRAB)IZNOS,PS.IZPDV,R.DAN1,R.DAN2,R.DAN3,R.PROCENAT1,R.PROCENAT2,R.PROCENAT3  FROM promets PS  LEFT OUTER JOIN rabat AS R ON PS.RABATID=R.ID WHERE PS.PROMETID=?";
                CursorTableModel pom_karticaSkonto = DataCollector.vratiKursorZa(sqlSkonto, paramsSkonto);
                // With no promets lines, this starts at DUGUJE and the loop adds nothing.
                iznos_Racuna = !pom_karticaSkonto.isEmpty() ? 0.0D : kursor.getDoubleAtCol(aRow, "DUGUJE");
                for (int i = 0; i < pom_karticaSkonto.getRowCount(); ++i)
                {
                  if (dani_placanja <= pom_karticaSkonto.getIntAtCol(i, "DAN1")+ dana_tolerancijeKasa)
                  {
                    // Each line adds its net amount reduced by the tier percentage, plus its VAT,
                    // which is not discounted. For example, IZNOS 1000, PROCENAT1 2 and IZPDV 200
                    // give 1000*0.98+200 = 1180. A line that meets no tier adds its full amount.
                    iznos_Racuna += pom_karticaSkonto.getDoubleAtCol(i, "IZNOS") * (1-pom_karticaSkonto.getDoubleAtCol(i,"PROCENAT1")/100) + pom_karticaSkonto.getDoubleAtCol(i, "IZPDV");
                    // iznos_osnovice adds only the net IZNOS of lines that met a tier, and becomes
                    // the divisor for KASA_PROCENAT.
                    iznos_osnovice += pom_karticaSkonto.getDoubleAtCol(i, "IZNOS");
                    SystemOut.println("BONUS IZN " + iznos_Racuna);
                    SystemOut.println("2daniPlacanja " + dani_placanja);
                    SystemOut.println("2dana_tolerancijeKasa " + dana_tolerancijeKasa);
                  }
                  else if (dani_placanja <= pom_karticaSkonto.getIntAtCol(i, "DAN2")+ dana_tolerancijeKasa) {
                    iznos_Racuna += pom_karticaSkonto.getDoubleAtCol(i, "IZNOS") * (1-pom_karticaSkonto.getDoubleAtCol(i,"PROCENAT2")/100) + pom_karticaSkonto.getDoubleAtCol(i, "IZPDV");
                    iznos_osnovice += pom_karticaSkonto.getDoubleAtCol(i, "IZNOS");
                    SystemOut.println("BONUS IZN2 " + iznos_Racuna);
                    SystemOut.println("2daniPlacanja " + dani_placanja);
                    SystemOut.println("2dana_tolerancijeKasa " + dana_tolerancijeKasa);
                    SystemOut.println("DAN2 " + pom_karticaSkonto.getIntAtCol(i, "DAN2"));
                    SystemOut.println("DAN1 " + pom_karticaSkonto.getIntAtCol(i, "DAN1"));
                  }
                  else if (dani_placanja <= pom_karticaSkonto.getIntAtCol(i, "DAN3")+ dana_tolerancijeKasa) {
                    iznos_Racuna += pom_karticaSkonto.getDoubleAtCol(i, "IZNOS") * (1-pom_karticaSkonto.getDoubleAtCol(i,"PROCENAT3")/100) + pom_karticaSkonto.getDoubleAtCol(i, "IZPDV");
                    iznos_osnovice += pom_karticaSkonto.getDoubleAtCol(i, "IZNOS");
                    SystemOut.println("BONUS IZN3 " + iznos_Racuna);
                  }
                  else {
                    iznos_Racuna += pom_karticaSkonto.getDoubleAtCol(i, "IZNOS") + pom_karticaSkonto.getDoubleAtCol(i, "IZPDV");
                  }
                }
                iznos_Racuna = NumberUtil.round(iznos_Racuna,2);
                SystemOut.println("DUGUJE-" + kursor.getDoubleAtCol(aRow,"DUGUJE"));
                SystemOut.println("iznosRacuna-" + iznos_Racuna);
                SystemOut.println("iznosOsnovice-" + iznos_osnovice);
                // When no line met a tier, OSTATAK falls back to the full DUGUJE, which makes KASA
                // 0.
                if (iznos_osnovice == 0.0D) {
                  iznos_Racuna = kursor.getDoubleAtCol(aRow, "DUGUJE");
                }
                // Worked example: DUGUJE 1200 with one line of IZNOS 1000, IZPDV 200 and PROCENAT1
                // 2 gives OSTATAK 1180, KASA 20 and KASA_PROCENAT 20*100/1000 = 2.
                kursor.setValueAt(new Double(NumberUtil.round((kursor.getDoubleAtCol(aRow, "DUGUJE")-iznos_Racuna),2)), aRow, "KASA");
                kursor.setValueAt(new Double(iznos_Racuna), aRow, "OSTATAK");
                kursor.setValueAt(new Double(NumberUtil.round((kursor.getDoubleAtCol(aRow, "DUGUJE")-iznos_Racuna) * 100 / iznos_osnovice,2)), aRow, "KASA_PROCENAT");
              }
            }
          else
          {
            kursor.setValueAt(new Double(NumberUtil.round(kursor.getDoubleAtCol(aRow, "DUGUJE") - kursor.getDoubleAtCol(aRow, "POTRAZ"),2)), aRow, "OSTATAK");
          }

        }

        if (kursor.getDoubleAtCol(aRow, "POTRAZ") != 0.0D) {
          ++oznPotraz;
        }
      } else {
        // Unticking clears the split. Row 0 gets 0.0, and other rows get null.
        kursor.setValueAt((aRow == 0) ? new Double(0.0D) : null, aRow, "KASA");
        kursor.setValueAt((aRow == 0) ? new Double(0.0D) : null, aRow, "OSTATAK");
      }
      SystemOut.println("11dddddd " + oznDuguje);
      SystemOut.println("11pppppp " + oznPotraz);
      SystemOut.println("aaaaa");
      // oznDuguje and oznPotraz still hold the previous recount plus this row's increment. For
      // example, with two DUGUJE rows and one POTRAZ row already ticked, ticking a second POTRAZ
      // row makes both counts 2, so the tick is undone. This keeps the selection to a shape one
      // branch of upis can handle.
      if ((kursor.getBooleanAtCol(aRow, "Z")) && (oznDuguje > 1) && (oznPotraz > 1)) {
        SystemOut.println("remowe " + aRow);
        kursor.setValueAt(new Boolean(false), aRow, "Z");
        kursor.setValueAt((aRow == 0) ? new Double(0.0D) : null, aRow, "KASA");
        kursor.setValueAt((aRow == 0) ? new Double(0.0D) : null, aRow, "OSTATAK");
      }
      // The table is rebound before the recount, so the totals reflect the row's new cell values.
      configureTable();
      oznDuguje = 0;
      oznPotraz = 0;
      // The no-row getters supply default dates. Each ticked POTRAZ row in the loop then
      // overwrites them, so the last such row in table order decides both dates.
      datumIzvoda = kursor.getDateAtCol("DATD");
      // VALUTA is used only when it is not "null", not "0001-01-01", and earlier than 1 January of
      // Procedure.godina_preduzeca. Any VALUTA on or after that date is replaced by DATD.
      datumValuteIzvoda = (kursor.getStringAtCol("VALUTA").equals("null") || kursor.getStringAtCol("VALUTA").equals("0001-01-01") || !kursor.getDateAtCol("VALUTA").before(Util.strToDate("01.01." + Procedure.godina_preduzeca)))?kursor.getDateAtCol("DATD"):kursor.getDateAtCol("VALUTA");
      for (int i = 0; i < kursor.getRowCount(); ++i) {
        if (kursor.getBooleanAtCol(i, "Z")) {
          saldoDuguje += kursor.getDoubleAtCol(i, "DUGUJE");
          saldoPotraz += kursor.getDoubleAtCol(i, "POTRAZ");
          saldoKasa += kursor.getDoubleAtCol(i, "KASA");
          saldoOstatak += kursor.getDoubleAtCol(i, "OSTATAK");
          if (kursor.getDoubleAtCol(i, "DUGUJE") != 0.0D) {
            ++oznDuguje;
          }
          if (kursor.getDoubleAtCol(i, "POTRAZ") != 0.0D) {
            datumIzvoda = kursor.getDateAtCol(i, "DATD");
            datumValuteIzvoda =  (kursor.getStringAtCol(i, "VALUTA").equals("null") || kursor.getStringAtCol(i, "VALUTA").equals("0001-01-01") || !kursor.getDateAtCol(i, "VALUTA").before(Util.strToDate("01.01." + Procedure.godina_preduzeca)))?kursor.getDateAtCol(i, "DATD"):kursor.getDateAtCol(i, "VALUTA");
            ++oznPotraz;
          }
        }
        // The rounding and the text updates sit inside the loop, so the fields hold their final
        // values once the last row has been visited.
        saldoDuguje = NumberUtil.round(saldoDuguje,2);
        saldoPotraz = NumberUtil.round(saldoPotraz,2);
        saldoOstatak = NumberUtil.round(saldoOstatak,2);
        txtSaldoDuguje.setText("" + NumberUtil.round(saldoDuguje,2));
        txtSaldoPotraz.setText("" + NumberUtil.round(saldoPotraz,2));
        txtSaldoKasa.setText("" + NumberUtil.round(saldoKasa,2));
        txtSaldoOstatak.setText("" + NumberUtil.round(saldoOstatak,2));
      }
    }
    // Capturing the cell here means that leaving it without typing writes back the same KASA.
    if (aColumn.equalsIgnoreCase("KASA")) kasa = kursor.getDoubleAtCol(aRow, "KASA");
  }
  /**
   * Commits the typed kasa when a KASA cell is left, then recounts the totals and the counters the
   * same way onItemSelect does. Unlike onItemSelect, it does not first reset datumIzvoda to a
   * default.
   */
  public void onItemDeselect(int row, String aColumn, boolean editMode) {
    SystemOut.println("arow11:-------"+row);
    if (aColumn.equalsIgnoreCase("KASA")) {
      SystemOut.println("arow11:-------"+row);
      SystemOut.println("kasa:--------"+kasa);
      // Only a ticked DUGUJE row keeps the typed value, with OSTATAK as DUGUJE minus kasa,
      // unrounded. DUGUJE 500 and kasa 12.5 give 487.5. Any other row gets 0 in both cells.
      if (kursor.getBooleanAtCol(row, "Z") && kursor.getDoubleAtCol(row, "DUGUJE") != 0) {
        kursor.setValueAt(new Double(kasa), row, "KASA");
        kursor.setValueAt(new Double(kursor.getDoubleAtCol(row, "DUGUJE")-kasa), row, "OSTATAK");
      }
      else {
        kursor.setValueAt(new Integer(0), row, "KASA");
        kursor.setValueAt(new Integer(0), row, "OSTATAK");
      }
      configureTable();
      oznDuguje = 0;
      oznPotraz = 0;
      saldoDuguje = 0.0;
      saldoPotraz = 0.0;
      saldoKasa = 0.0;
      saldoOstatak = 0.0;
      for (int i = 0; i < kursor.getRowCount(); ++i) {
        if (kursor.getBooleanAtCol(i, "Z")) {
          saldoDuguje += kursor.getDoubleAtCol(i, "DUGUJE");
          saldoPotraz += kursor.getDoubleAtCol(i, "POTRAZ");
          saldoKasa += kursor.getDoubleAtCol(i, "KASA");
          saldoOstatak += kursor.getDoubleAtCol(i, "OSTATAK");
          if (kursor.getDoubleAtCol(i, "DUGUJE") != 0.0D) {
            ++oznDuguje;
          }
          if (kursor.getDoubleAtCol(i, "POTRAZ") != 0.0D) {
            datumIzvoda = kursor.getDateAtCol(i, "DATD");
            datumValuteIzvoda = (kursor.getStringAtCol(i,"VALUTA").equals("null") || kursor.getStringAtCol(i, "VALUTA").equals("0001-01-01") || !kursor.getDateAtCol(i, "VALUTA").before(Util.strToDate("01.01." + Procedure.godina_preduzeca)))?kursor.getDateAtCol(i, "DATD"):kursor.getDateAtCol(i, "VALUTA");
            ++oznPotraz;
          }
        }
        saldoDuguje = NumberUtil.round(saldoDuguje,2);
        saldoPotraz = NumberUtil.round(saldoPotraz,2);
        saldoOstatak = NumberUtil.round(saldoOstatak,2);
        txtSaldoDuguje.setText("" + NumberUtil.round(saldoDuguje,2));
        txtSaldoPotraz.setText("" + NumberUtil.round(saldoPotraz,2));
        txtSaldoKasa.setText("" + NumberUtil.round(saldoKasa,2));
        txtSaldoOstatak.setText("" + NumberUtil.round(saldoOstatak,2));
      }
      // Clearing the buffer makes the next key in a KASA cell start a new number.
      stara_kasa = "";
      SystemOut.println("arow11:++++" +row);
      SystemOut.println("kasa----:" +kasa);
    }
  }
  /**
   * Builds kasa one key at a time from stara_kasa. Typing 5, 3, '.', 5 into an empty buffer gives
   * "5", then "53". The '.' only sets tacka, and the final 5 gives "53.5", so kasa is 53.5. Keys
   * that parse to the -1 default are ignored.
   */
  public void onItemInput(int row, String column, char znak) {
    double sStanje = 0.0;
    boolean predznak = false;
    // Captured before any change, so the first accepted key of a fresh entry replaces the buffer
    // instead of appending to it.
    boolean nastavikucanje = stara_kasa.length() > 0;
    if (column.equalsIgnoreCase("KASA")) {
      SystemOut.println("arow11:---1121----"+row);
      SystemOut.println("stara_kasa:---1121----"+stara_kasa);
      // With an empty buffer the key is parsed together with it, and '+' or '-' get their own
      // parse. Once digits exist, only the new key is parsed, to check that it is acceptable.
      if(stara_kasa.length() <= 0) {
        if(!String.valueOf(znak).equals("-") && !String.valueOf(znak).equals("+"))
          sStanje = NumberUtil.strToDoubleDef(stara_kasa + znak, -1.0);
        else sStanje = NumberUtil.strToDoubleDef( String.valueOf(znak).equals("-")? znak+stara_kasa:stara_kasa.substring(stara_kasa.indexOf("-")+1), -1.0);
      }else
        sStanje = NumberUtil.strToDoubleDef(String.valueOf(znak), -1.0);
      if(String.valueOf(znak).equals(".")) tacka = true;
      if(String.valueOf(znak).equals(",")) tacka = true;
      if (String.valueOf(znak).equals("+") || String.valueOf(znak).equals("-")) predznak= true;
      // '.' never passes here; it only sets tacka, so the dot is added together with the next
      // digit.
      if ((sStanje != -1.0) && (!String.valueOf(znak).equals(".")))
      {
        if (!nastavikucanje)
        {
          stara_kasa = ""+sStanje;
          stara_kasa = String.valueOf(znak);
          kasa = NumberUtil.strToDoubleDef(stara_kasa,0.0);
          nastavikucanje = false;
        }
        else
        {
          // After a sign key the buffer becomes the integer part of the parsed value. Otherwise
          // the key is appended, preceded by '.' when tacka is set.
          stara_kasa = predznak? ""+(int)sStanje:stara_kasa+ (tacka?"."+znak:znak);
          kasa = NumberUtil.strToDoubleDef(stara_kasa,0.0);
          tacka=false;
          predznak=false;
        }
        SystemOut.println("arow11:---11----"+row);
        SystemOut.println("stara_kasa:---11----"+stara_kasa);
      }
    }
  }
  protected void createButtonsForBar(Container aContainer) {
    createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
    createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    createButton("Knjiži", "button.call", ImageCache.getIcon("osnova/wi0062-32.gif"), aContainer);
  }

  public String vratiIzbor() {
    SystemOut.println("dddupis " + oznDuguje);
    // izbor is returned only when the dialog's return code is 1; otherwise the result is an empty
    // string.
    return (getReturnCode() == 1) ? izbor : "";
  }

  private void searchForKeyword(String aKeyword)
  {
  }

  /**
   * Writes the current closing, then reloads the list so that rows now fully closed (OZN 'Z')
   * leave it, while the dialog stays open.
   */
  public void callPressed()
  {
    upis();
    onShow();
  }

  private void onShow()
  {
    // The condition added here restricts the readTab call on the next line to the current firm. A
    // missing rabat_veza row leaves all three discount settings at 0.
    UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);

    CursorTableModel pomrs = UnosFrame.readTab("rabat_veza");
    kontidKasa = !pomrs.isEmpty() ? pomrs.getIntAtCol("KONTID") : 0;
    vrstaKasa = !pomrs.isEmpty() ? pomrs.getIntAtCol("VRSTA") : 0;
    dana_tolerancijeKasa = !pomrs.isEmpty() ? pomrs.getIntAtCol("DANA_TOLERANCIJE") : 0;

    ArrayList<Object> params = new ArrayList<Object>();
    params.add(new Integer(Procedure.sifra_preduzeca));
    // Parameters go in the order of the placeholders: firm, year only when viseGodina is set, then
    // kontid and komtid. The query adds its GODINA condition under the same option.
    if(Opcije.viseGodina) params.add(godina);
    params.add(kontid);
    params.add(komtid);
    // For each nal row, the query sums the linked nal_ios amounts: D links when DUGUJE exceeds
    // POTRAZ, P links otherwise. N.DUGUJE-N.DUGUJE serves as the 0 fallback. RAZLIKA is the open
    // amount: DUGUJE 1000 with 400 linked gives 600, and POTRAZ 700 with 200 linked gives
    // 0+200-700 = -500. OZN is 'Z' when RAZLIKA rounds to 0, 'O' when nothing is linked and 'D'
    // otherwise, and HAVING drops the 'Z' rows. BONUS is 'D' when the promets lines carry a
    // RABATID above 0 or the rabat_ps KASA tiers sum above 0. Rows are ordered by DATD, then
    // DATISP.
    sql = "select N.NALOG,N.RED,(N.DATD)DATD, IFNULL(PR.DPOR,RP.DPOR) DATISP,N.VALUTA,N.OPIS,N.DUGUJE,N.POTRAZ,N.RACUN, IF((SELECT MAX(RABATID) FROM promets WHERE PROMETID=N.PROMETID) >0,'D',IF((RP.KASA1+RP.KASA2+RP.KASA3) >0,'D','N'))BONUS,N.PROMETID,N.VRSTA," +
      "IF((RP.KASA1+RP.KASA2+RP.KASA3) >0,'D','N')RABAT_PS, " +
      " IF(ROUND(IF(N.DUGUJE-N.POTRAZ>0,N.DUGUJE-SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ,N.DUGUJE+SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ),2)=0,'Z',IF(SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))=0,'O','D')) AS 'OZN', ROUND(IF(N.DUGUJE-N.POTRAZ>0,N.DUGUJE-SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ,N.DUGUJE+SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ),2) AS 'RAZLIKA', SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE))) AS 'IZNOS' " +
      " from nal N " +
      "  LEFT OUTER JOIN promet PR ON N.PROMETID=PR.ID " +
      "LEFT OUTER JOIN nal_ios AS D ON N.SIFRA=D.SIFRA " + (Opcije.viseGodina ? " AND N.GODINA=D.GODINA " : "") + (Opcije.fin_vk ? " AND N.VRSTA=D.VRSTAD " : "") + " AND N.NALOG=D.NALOGD AND N.RED=D.REDD " +
      " LEFT OUTER JOIN nal_ios AS P ON N.SIFRA=P.SIFRA " + (Opcije.viseGodina ? " AND N.GODINA=P.GODINA " : "") + (Opcije.fin_vk ? " AND N.VRSTA=P.VRSTAP " : "") + " AND N.NALOG=P.NALOGP AND N.RED=P.REDP " +
      " LEFT OUTER JOIN rabat_ps AS RP ON N.SIFRA=RP.SIFRA " + (Opcije.viseGodina ? " AND N.GODINA=RP.GODINA " : "") + (Opcije.fin_vk ? " AND N.VRSTA=RP.VRSTA " : "") + " AND N.NALOG=RP.NALOG AND N.RED=RP.RED " +
      " WHERE N.SIFRA=?  " + (Opcije.viseGodina ? " AND N.GODINA=? " : "") + " AND N.KONTID=? AND N.KOMTID=? " +
      " GROUP BY N.SIFRA,N.VRSTA,N.NALOG,N.RED " +
      " HAVING OZN<>'Z' " +
      " ORDER BY 3,4 " ;


    kursor = DataCollector.vratiKursorZa(sql, params, new Integer[] {new Integer(15),new Integer(16)});
    if (!kursor.isEmpty()) {
      // Four working columns are added. Row 0 gets explicit values, and the loop fills KASA and
      // OSTATAK on every row.
      kursor.addColumn("Z");
      kursor.addColumn("KASA");
      kursor.addColumn("OSTATAK");
      kursor.addColumn("KASA_PROCENAT");
      kursor.setValueAt(new Boolean(false), 0, "Z");
      kursor.setValueAt(new Double(0.0), 0, "KASA");
      kursor.setValueAt(new Double(0.0), 0, "OSTATAK");
      kursor.setValueAt(new Double(0.0), 0, "KASA_PROCENAT");
      for (int i = 0; i < kursor.getRowCount(); ++i) {
        kursor.setValueAt(new Double(0.0D), i, "KASA");
        kursor.setValueAt(new Double(0.0D), i, "OSTATAK");
        // DUGUJE and POTRAZ are overwritten with the open amount, so every later calculation works
        // on what remains. RAZLIKA 600 gives DUGUJE 600 and POTRAZ 0; RAZLIKA -500 gives POTRAZ
        // 500 and DUGUJE 0.
        if (kursor.getDoubleAtCol(i, "RAZLIKA") > 0) {
          kursor.setValueAt(new Double(kursor.getDoubleAtCol(i, "RAZLIKA")), i, "DUGUJE");
          kursor.setValueAt(new Integer(0), i, "POTRAZ");
        }
        else {
          kursor.setValueAt(new Double(-kursor.getDoubleAtCol(i, "RAZLIKA")), i, "POTRAZ");
          kursor.setValueAt(new Integer(0), i, "DUGUJE");
        }
      }
    }
    configureTable();
  }


  /**
   * Writes only when at least one DUGUJE row is ticked and the OSTATAK total does not exceed the
   * POTRAZ total. For example, OSTATAK 970 against a payment of 1000 is written, but against 900
   * nothing happens. The branch order means one DUGUJE row with one POTRAZ row takes the first
   * branch.
   */
  private void upis() {
    if ((saldoOstatak <= saldoPotraz) && (oznDuguje > 0)){
      ArrayList<Object> params = new ArrayList<Object>();
      params.add(datumIzvoda);
      // The last day of datumIzvoda's month becomes DATN of both BONUS rows.
      sql = "select last_day(?)DD";
      CursorTableModel rs = DataCollector.vratiKursorZa(sql, params);
        java.util.Date datumKasa = rs.getDateAtCol("DD");
        // one invoice closed against one or more payments
        if ((oznDuguje == 1)) {
          SystemOut.println("dddddd " + saldoOstatak);
          SystemOut.println("pppppp " + saldoPotraz);
          int vrstad = 0;
          int nalogd = 0;
          int redd = 0;
          double kasad = 0.0;
          double ots = 0.0;
          double kasaProcenat = 0.0;
          java.util.Date datdd= null;
          String racunD=" ";
          for (int i = 0; i < kursor.getRowCount(); ++i) {
            // oznDuguje is 1 here, so this loop picks out the single ticked DUGUJE row.
            if ((kursor.getBooleanAtCol(i, "Z")) && (kursor.getDoubleAtCol(i, "DUGUJE") != 0)) {
              vrstad = kursor.getIntAtCol(i, "VRSTA");
              nalogd = kursor.getIntAtCol(i, "NALOG");
              redd = kursor.getIntAtCol(i, "RED");
              kasad = kursor.getDoubleAtCol(i, "KASA");
              kasaProcenat = kursor.getDoubleAtCol(i, "KASA_PROCENAT");
              racunD = kursor.getStringAtCol(i, "RACUN");
              ots = kursor.getDoubleAtCol(i, "OSTATAK");
              datdd = kursor.getDateAtCol(i, "DATD");
              java.util.Date datum_ps = Util.strToDate("01.01."+godina);
              // A DATD earlier than 1 January of godina is moved up to that date for the BONUS
              // rows.
              if(datum_ps.after(datdd)) datdd = datum_ps;
            }
          }
          SystemOut.println("ots "+ots);
          if(kasad>0){
            int nalogKasa=0;
            int redKasa=0;
            // The nalog number is the month of datumIzvoda (getMonth is zero-based), plus 10000
            // when fin_vk is off, so March gives 3 or 10003.
            nalogKasa=datumIzvoda.getMonth()+1+(!Opcije.fin_vk?10000:0);
            UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
            if(Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
            UnosFrame.dodajUslov("NALOG", nalogKasa);
            rs = UnosFrame.findCol("nal", "max(RED)RED");
            // The new row number is one past the highest RED under that nalog, or 1 when none
            // exists. The next two inserts use this number and the one after it.
            redKasa= !rs.isEmpty()?(rs.getIntAtCol("RED")+1):1;

            UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
            if(Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
            UnosFrame.dodajUslov("NALOG", nalogKasa);
            UnosFrame.dodajUslov("RED", redKasa);
            UnosFrame.dodajUpis("DATN", datumKasa);
            UnosFrame.dodajUpis("VRSTA", vrstaKasa);
            UnosFrame.dodajUpis("DATD", datdd);
            UnosFrame.dodajUpis("KOMTID", komtid);
            UnosFrame.dodajUpis("OPIS", "BONUS" + ((kasaProcenat > 0) ? (" - " + kasaProcenat + " %") : ""));
            UnosFrame.dodajUpis("KONTID", kontid);
            UnosFrame.dodajUpis("ORGID", 0);
            UnosFrame.dodajUpis("RJID", 0);
            // The partner-side row books minus kasad and the kontidKasa row books plus kasad, so
            // the pair sums to zero.
            UnosFrame.dodajUpis("DUGUJE", kasad * -1D);
            UnosFrame.dodajUpis("POTRAZ", 0);
            UnosFrame.dodajUpis("VALUTA", Util.strToDate("01.01.0001"));
            UnosFrame.dodajUpis("RACUN", racunD);
            UnosFrame.dodajUpis("KNJIGA", " ");
            UnosFrame.dodajUpis("SKLAID", 0);
            UnosFrame.dodajUpis("UFIF", " ");
            UnosFrame.dodajUpis("MESECID", 0);
            UnosFrame.dodajUpis("ULPDV_NE", 0);
            UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
            UnosFrame.insertTab("nal");

            UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
            if(Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
            UnosFrame.dodajUslov("NALOG", nalogKasa);
            UnosFrame.dodajUslov("RED", redKasa+1);
            UnosFrame.dodajUpis("DATN", datumKasa);
            UnosFrame.dodajUpis("VRSTA", vrstaKasa);
            UnosFrame.dodajUpis("DATD", datdd);
            UnosFrame.dodajUpis("KOMTID", 0);
            UnosFrame.dodajUpis("OPIS", "BONUS");
            UnosFrame.dodajUpis("KONTID", kontidKasa);
            UnosFrame.dodajUpis("ORGID", 0);
            UnosFrame.dodajUpis("RJID", 0);
            UnosFrame.dodajUpis("DUGUJE",kasad);
            UnosFrame.dodajUpis("POTRAZ", 0);
            UnosFrame.dodajUpis("VALUTA", Util.strToDate("01.01.0001"));
            UnosFrame.dodajUpis("RACUN", " ");
            UnosFrame.dodajUpis("KNJIGA", " ");
            UnosFrame.dodajUpis("SKLAID", 0);
            UnosFrame.dodajUpis("UFIF", " ");
            UnosFrame.dodajUpis("MESECID", 0);
            UnosFrame.dodajUpis("ULPDV_NE", 0);
            UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
            UnosFrame.insertTab("nal");

            // Links the invoice (D side) to the partner-side BONUS row (P side) for the kasad
            // amount.
            UnosFrame.dodajUpis("SIFRA", Procedure.sifra_preduzeca);
            if(Opcije.viseGodina) UnosFrame.dodajUpis("GODINA", godina);
            if(Opcije.fin_vk) UnosFrame.dodajUpis("VRSTAD", vrstad);
            UnosFrame.dodajUpis("NALOGD", nalogd);
            UnosFrame.dodajUpis("REDD", redd);
            if(Opcije.fin_vk) UnosFrame.dodajUpis("VRSTAP", vrstaKasa);
            UnosFrame.dodajUpis("NALOGP", nalogKasa);
            UnosFrame.dodajUpis("REDP", redKasa);
            UnosFrame.dodajUpis("IZNOS", kasad);
            UnosFrame.insertTab("nal_ios",false);
          }
          // Spreads OSTATAK over the ticked POTRAZ rows in table order, each taking the smaller of
          // its POTRAZ and what is left, and stops once nothing is left. With ots 970 and payments
          // of 600 and 500, the links are 600 and then 370.
          for (int i = 0; (i < kursor.getRowCount()) && (ots != 0.0); ++i) {
            if ((kursor.getBooleanAtCol(i, "Z")) && (kursor.getDoubleAtCol(i, "POTRAZ") != 0.0D)) {
              double par_iznos = ots;
              if (kursor.getDoubleAtCol(i, "POTRAZ") < par_iznos) {
                par_iznos = kursor.getDoubleAtCol(i, "POTRAZ");
              }
              ots -= par_iznos;
              UnosFrame.dodajUpis("SIFRA", Procedure.sifra_preduzeca);
              if(Opcije.viseGodina) UnosFrame.dodajUpis("GODINA", godina);
              if(Opcije.fin_vk) UnosFrame.dodajUpis("VRSTAD", vrstad);
              UnosFrame.dodajUpis("NALOGD", nalogd);
              UnosFrame.dodajUpis("REDD", redd);
              if(Opcije.fin_vk) UnosFrame.dodajUpis("VRSTAP", kursor.getIntAtCol(i, "VRSTA"));
              UnosFrame.dodajUpis("NALOGP", kursor.getIntAtCol(i, "NALOG"));
              UnosFrame.dodajUpis("REDP", kursor.getIntAtCol(i, "RED"));
              UnosFrame.dodajUpis("IZNOS", par_iznos);
              UnosFrame.insertTab("nal_ios", false);
            }
          }
        }
        // one payment closing several invoices
        else if ((oznPotraz == 1)) {
          SystemOut.println("eeeeee " + saldoOstatak);
          SystemOut.println("rrrrrrrrr " + saldoPotraz);
          int nalogp = 0;
          int vrstap = 0;
          int redp = 0;
          double kasad = 0.0;
          double ots = 0.0;
          double kasaProcenat = 0.0;
          java.util.Date datdd = null;
          String racunD=" ";
          // oznPotraz is 1, so this loop finds the one ticked POTRAZ row that every DUGUJE row
          // below is linked to.
          for (int i = 0; i < kursor.getRowCount(); ++i) {
            if ((kursor.getBooleanAtCol(i, "Z")) && (kursor.getDoubleAtCol(i, "POTRAZ") != 0.0D)) {
              nalogp = kursor.getIntAtCol(i, "NALOG");
              vrstap = kursor.getIntAtCol(i, "VRSTA");
              redp = kursor.getIntAtCol(i, "RED");
            }
          }
          SystemOut.println("ots " + ots);
          SystemOut.println("vrstap " + vrstap);
          for (int i = 0; i < kursor.getRowCount(); ++i) {
            if ((kursor.getBooleanAtCol(i, "Z")) && (kursor.getDoubleAtCol(i, "DUGUJE") != 0.0D)) {
              kasad = kursor.getDoubleAtCol(i, "KASA");
              datdd = kursor.getDateAtCol(i, "DATD");
              kasaProcenat = kursor.getDoubleAtCol(i, "KASA_PROCENAT");
              racunD = kursor.getStringAtCol(i, "RACUN");
              SystemOut.println("vrstap1 " + vrstap);
              UnosFrame.dodajUpis("SIFRA", Procedure.sifra_preduzeca);
              if(Opcije.viseGodina) UnosFrame.dodajUpis("GODINA", godina);
              if(Opcije.fin_vk) UnosFrame.dodajUpis("VRSTAD", kursor.getIntAtCol(i, "VRSTA"));
              UnosFrame.dodajUpis("NALOGD", kursor.getIntAtCol(i, "NALOG"));
              UnosFrame.dodajUpis("REDD", kursor.getIntAtCol(i, "RED"));
              if(Opcije.fin_vk) UnosFrame.dodajUpis("VRSTAP", vrstap);
              UnosFrame.dodajUpis("NALOGP", nalogp);
              UnosFrame.dodajUpis("REDP", redp);
              // Each ticked DUGUJE row is linked to the payment for its full OSTATAK, with no
              // splitting across rows.
              UnosFrame.dodajUpis("IZNOS", kursor.getDoubleAtCol(i, "OSTATAK"));
              UnosFrame.insertTab("nal_ios",false);

              if(kasad>0){
                int nalogKasa=0;
                int redKasa=0;
                nalogKasa=datumIzvoda.getMonth()+1+(!Opcije.fin_vk?10000:0);
                UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
                if(Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
                UnosFrame.dodajUslov("NALOG", nalogKasa);
                rs = UnosFrame.findCol("nal", "max(RED)RED");
                // max(RED) is read again for each DUGUJE row, after the previous row's BONUS
                // inserts, so each row's pair gets its own row numbers.
                redKasa= !rs.isEmpty()?(rs.getIntAtCol("RED")+1):1;

                UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
                if(Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
                UnosFrame.dodajUslov("NALOG", nalogKasa);
                UnosFrame.dodajUslov("RED", redKasa);
                UnosFrame.dodajUpis("DATN", datumKasa);
                UnosFrame.dodajUpis("VRSTA", vrstaKasa);
                UnosFrame.dodajUpis("DATD", datdd);
                UnosFrame.dodajUpis("KOMTID", komtid);
                UnosFrame.dodajUpis("OPIS", "BONUS" + ((kasaProcenat > 0) ? (" - " + kasaProcenat + " %") : ""));
                UnosFrame.dodajUpis("KONTID", kontid);
                UnosFrame.dodajUpis("ORGID", 0);
                UnosFrame.dodajUpis("RJID", 0);
                UnosFrame.dodajUpis("DUGUJE", kasad * -1D);
                UnosFrame.dodajUpis("POTRAZ", 0);
                UnosFrame.dodajUpis("VALUTA", Util.strToDate("01.01.0001"));
                UnosFrame.dodajUpis("RACUN", racunD);
                UnosFrame.dodajUpis("KNJIGA", " ");
                UnosFrame.dodajUpis("SKLAID", 0);
                UnosFrame.dodajUpis("UFIF", " ");
                UnosFrame.dodajUpis("MESECID", 0);
                UnosFrame.dodajUpis("ULPDV_NE", 0);
                UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                UnosFrame.insertTab("nal");

                UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
                if(Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
                UnosFrame.dodajUslov("NALOG", nalogKasa);
                UnosFrame.dodajUslov("RED", redKasa+1);
                UnosFrame.dodajUpis("DATN", datumKasa);
                UnosFrame.dodajUpis("VRSTA", vrstaKasa);
                UnosFrame.dodajUpis("DATD", datdd);
                UnosFrame.dodajUpis("KOMTID", 0);
                UnosFrame.dodajUpis("OPIS", "BONUS");
                UnosFrame.dodajUpis("KONTID", kontidKasa);
                UnosFrame.dodajUpis("ORGID", 0);
                UnosFrame.dodajUpis("RJID", 0);
                UnosFrame.dodajUpis("DUGUJE",kasad);
                UnosFrame.dodajUpis("POTRAZ", 0);
                UnosFrame.dodajUpis("VALUTA", Util.strToDate("01.01.0001"));
                UnosFrame.dodajUpis("RACUN", " ");
                UnosFrame.dodajUpis("KNJIGA", " ");
                UnosFrame.dodajUpis("SKLAID", 0);
                UnosFrame.dodajUpis("UFIF", " ");
                UnosFrame.dodajUpis("MESECID", 0);
                UnosFrame.dodajUpis("ULPDV_NE", 0);
                UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                UnosFrame.insertTab("nal");

                // The BONUS link for this branch joins this DUGUJE row to its own partner-side
                // BONUS row for its KASA.
                UnosFrame.dodajUpis("SIFRA", Procedure.sifra_preduzeca);
                if(Opcije.viseGodina) UnosFrame.dodajUpis("GODINA", godina);
                if(Opcije.fin_vk) UnosFrame.dodajUpis("VRSTAD", kursor.getIntAtCol(i, "VRSTA"));
                UnosFrame.dodajUpis("NALOGD", kursor.getIntAtCol(i, "NALOG"));
                UnosFrame.dodajUpis("REDD", kursor.getIntAtCol(i, "RED"));
                if(Opcije.fin_vk) UnosFrame.dodajUpis("VRSTAP", vrstaKasa);
                UnosFrame.dodajUpis("NALOGP", nalogKasa);
                UnosFrame.dodajUpis("REDP", redKasa);
                UnosFrame.dodajUpis("IZNOS", kasad);
                UnosFrame.insertTab("nal_ios",false);
              }
            }
          }
        }
    }
  }
}
