/*
 * Shows a search dialog that lets the user pick a row from a database table and returns its id.
 * Typing in the per-column fields stores each text in keywords. configureTable then rebuilds the
 * SQL in buildQuery, runs it in searchForKeyword into kursor, and refreshes the table's model,
 * widths and renderers. Picking a row by Enter, click or arrow keys sets izbor, which vratiIzbor
 * returns only after OK. When pomSelect and pomSelectColumn are given, a 3-second Timer calls
 * fillCombo to load a second query into comboIzbor for the current id.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CheckBoxRenderer;
import com.pellevex.basetools.table.ColRowRender;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.HeaderTableRender;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;

public class BrowseDialog extends OsnovaDialog
{
  /**
   * One field per table column: the searchColumns in order plus one for the id column, so indexing
   * by a selected table column stays in range; only the first searchColumns.length fields are laid
   * out.
   */
  private Vector<JTextField>      txtNaslov;
  private JTextField              txtNaslov1;
  private JTable                  tblSpisak;
  private String                  naslov;
  /**
   * Fields with initializers are assigned after the superclass constructor returns, so values
   * given to them inside createDialogArea, which that constructor runs, are overwritten; izbor
   * ends up "" and pretragaUToku false.
   */
  private String                  izbor = "";
  private Application             aApp;
  /**
   * Search text per field, null when blank; buildQuery adds one condition and searchForKeyword one
   * parameter for each non-null entry, in index order.
   */
  private Vector<String>          keywords;
  private String                  pozovi;
  /**
   * Holds the upitnici entries starting with "group"; searchForKeyword appends it after the
   * filters and before ORDER BY.
   */
  private String                  groupBy = "";
  private JTextField              txtSifraBrowse;
  /**
   * Reset to true by its initializer after construction, so the next configureTable again sizes
   * columns from the data; later calls keep the current widths.
   */
  private boolean                 prviKrug = true;
  /**
   * Row limit written after ORDER BY; "500" unless PomSet.properties has browselimit.
   */
  String                          browseLimit;
  private JComboBox<String>       comboIzbor;
  JPanel  borderPaneMreza;
  /**
   * Query run by fillCombo with the current id as its only parameter; the combo box and timer are
   * used only when this and pomSelectColumn are both non-null.
   */
  private String pomSelect = null;
  private String pomSelectColumn = null;
  /**
   * Created on the first schedule and reused afterwards; each schedule swaps in a new single
   * listener.
   */
  Timer timer;
  /**
   * Set true by any key press in a field or the table and false when a combo fill is scheduled, so
   * a key pressed during the 3-second wait makes fillCombo only stop the timer.
   */
  boolean pretragaUToku = false;
  private JCheckBox checkArtikliSaKolicinama;
  private JCheckBox checkArtikliPretragaPoPocetkuNaziva;
  private static final long serialVersionUID = 1L;


  public BrowseDialog(JTextField txtId, String tableName, String idColumn, String[] searchColumns, Object[] upitnici,  String aPomSelect, String aPomSelectColumn,  Application aAppl, String aPozovi, String aOrder, boolean aIdeRegistar, boolean aAddIdColumn)
  {
    super(aAppl.getMainFrame(), txtId, tableName, idColumn, searchColumns, upitnici, aOrder, aIdeRegistar, aAddIdColumn);
    aApp  = aAppl;
    pozovi  = aPozovi;
    txtSifraBrowse = txtId;
    pomSelect = aPomSelect;
    pomSelectColumn = aPomSelectColumn;
    setTitle("Dijalog za izbor šifre"); // Set the dialog's title
    // The superclass constructor has already built the checkboxes and borderPaneMreza through
    // createDialogArea. comboIzbor is created only here, and configureTable skipped it during
    // construction because pomSelect was still null. The prefix checkbox is added only when
    // DODATAKPOPREDUZECU equals 1320.
    if (pomSelect != null && pomSelectColumn != null)
    {
      JPanel borderPane = UnosFrame.createBorderPane();
      comboIzbor = new JComboBox<String>();
      comboIzbor.setFont(UnosFrame.fontLabela);
      comboIzbor.setForeground(UnosFrame.bojaLabela);
      comboIzbor.setFocusable(false);
      comboIzbor.setToolTipText(pomSelectColumn);
      borderPane.add(comboIzbor, BorderLayout.EAST);
      if (tableName.equalsIgnoreCase("nomen as N"))
      {
        JPanel row = UnosFrame.createFlowPane();
        row.add(checkArtikliSaKolicinama);
        if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1320)row.add(checkArtikliPretragaPoPocetkuNaziva);
        borderPane.add(row, BorderLayout.WEST);
      }
      borderPaneMreza.add(borderPane, BorderLayout.SOUTH);
      comboIzbor.setVisible(true);
    }
    else if (tableName.equalsIgnoreCase("nomen as N"))
    {
      JPanel row = UnosFrame.createFlowPane();
      row.add(checkArtikliSaKolicinama);
      if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1320)row.add(checkArtikliPretragaPoPocetkuNaziva);
      borderPaneMreza.add(row, BorderLayout.SOUTH);
    }
    pack(); // Adjust the size of the dialog to fit the panels
  } 

  protected Container createDialogArea()
  {
    Container panel = super.createDialogArea();
    initComponents();
    // initComponents runs the first query, so kursor already has column names when
    // layoutComponents builds the labels.
    layoutComponents(panel);
    panel.setPreferredSize(null);
    PelleVex.setPelleVexTraversal(panel, true);
    return panel;
  } // Called by OsnovaDialog's constructor

  @Override
  protected void okPressed()
  {
    // Loads the existing properties so other keys such as browselimit survive. It then sets
    // browseArtikliSaKolicinama to "D" or "N" and rewrites the file, with the text
    // FileRead.readLine returns, minus "#", as the header comment.
    if (tableName.equalsIgnoreCase("nomen as N"))
    {
      Properties properties = new Properties();
      File file = new File("./PomSet.properties");
      String comments = "Java settings";
      if (file.exists())
      {
        try
        {
          properties.load(new FileInputStream(file));
        }
        catch (FileNotFoundException e)
        {
          e.printStackTrace();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        comments = FileRead.readLine(file.getAbsolutePath()).replaceAll("#", "");
      }
      properties.setProperty("browseArtikliSaKolicinama", checkArtikliSaKolicinama.isSelected() ? "D" : "N");
      try
      {
        OutputStream out = new FileOutputStream(file);
        properties.store(out, comments);
        out.flush();
        out.close();
      }
      catch (Exception x)
      {
        System.err.println(x);
      }
    }
    // Stops a pending combo fill so no combo query fires after OK.
    if (timer != null)timer.stop();
    super.okPressed();
  }
  
  private void initComponents()
  {
    checkArtikliSaKolicinama = SwingUtil.createJCheckBox("Artikli sa količinama");
    checkArtikliSaKolicinama.setSelected(Opcije.zal_plus);
    checkArtikliPretragaPoPocetkuNaziva = SwingUtil.createJCheckBox("Pretraga po početku");
    checkArtikliPretragaPoPocetkuNaziva.setSelected(Opcija.ukljuceno(Opcija.PRETRAGA_POCETNASLOVA));
    this.browseLimit = "500";
    // A stored value overrides the Opcije.zal_plus default for the stock checkbox, but only for
    // "nomen as N"; a failed read keeps both defaults.
    if (new File("./PomSet.properties").exists())
      try
      {
        PropertyResourceBundle rb = new PropertyResourceBundle(new FileInputStream("./" + "PomSet.properties"));
        if (rb.containsKey("browselimit"))browseLimit = rb.getString("browselimit");
        if (tableName.equalsIgnoreCase("nomen as N") && rb.containsKey("browseArtikliSaKolicinama"))checkArtikliSaKolicinama.setSelected(rb.getString("browseArtikliSaKolicinama").equalsIgnoreCase("D"));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    keyword = null;
    prviKrug = true;
    keywords = new Vector<String>(); // Create the Vector to hold the search keys
    // Runs the first query while keywords is still empty, so it has no filter conditions.
    configureTable();
    txtNaslov = new Vector<JTextField>();
    // Splits 1000 between the search columns using integer division first; e.g. 3 columns give
    // 333.
    int c = (int)Math.round(1000/searchColumns.length);
    // Runs one past searchColumns.length to create the id-column field; field j gets keywords slot
    // j, starting null.
    for (int i = 0; i < searchColumns.length + 0 + 1; i++)
    {
      this.txtNaslov1 = SwingUtil.createSelectAllTextField(c, 30, JTextField.LEFT);
      txtNaslov1.setFont(new Font("SansSerif", Font.BOLD, 16));
      txtNaslov1.setDocument(new StringDocument(70));
      txtNaslov1.setName("TxtBrowse");
      txtNaslov1.addKeyListener(zatvori);
      final int  j = i;
      txtNaslov.add(j,txtNaslov1);
      keywords.add(j,keyword);
      txtNaslov.get(j).addKeyListener(new KeyListener()
      {
        @Override
        public void keyTyped(KeyEvent e)
        {
        }

        @Override
        public void keyPressed(KeyEvent e)
        {
          pretragaUToku = true;
          SystemOut.println("***keyPressed*******" + KeyStroke.getKeyStroke(e.getKeyCode(),0));
          SystemOut.println("KeyStroke.getKeyStroke(e.getKeyCode(),0)==KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0)" + (KeyStroke.getKeyStroke(e.getKeyCode(),0)==KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0)));
          // KeyStroke.getKeyStroke returns shared instances, so == compares keys; Down selects the
          // first cell and focuses the table when it has rows.
          if (KeyStroke.getKeyStroke(e.getKeyCode(),0)==KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0) && tblSpisak.getRowCount()>0)
          {
            tblSpisak.addRowSelectionInterval(0,0);
            tblSpisak.addColumnSelectionInterval(0,0);
            SwingUtil.setFocusTo(tblSpisak,true);
            
          }
          if (KeyStroke.getKeyStroke(e.getKeyCode(),0).toString().equalsIgnoreCase("pressed ENTER"))
          {
            // Enter takes the first result's id, keeping the previous izbor on an empty result.
            // The id label is the text after "AS ", else after the first ".", else idColumn; e.g.
            // "N.SIFRA AS ID" gives "ID" and "N.SIFRA" gives "SIFRA".
            if (!kursor.isEmpty())izbor = kursor.getStringAtCol(0,(idColumn.contains("AS ") ? idColumn.substring(idColumn.indexOf("AS ") + 3) : (idColumn.contains(".") ? idColumn.substring(idColumn.indexOf(".") + 1) : idColumn)));
            okPressed();
          }
        }

        @Override
        public void keyReleased(KeyEvent e)
        {
          SystemOut.println("***keyReleased*******" + KeyStroke.getKeyStroke(e.getKeyCode(), 0));
          // Blank or space-only text becomes null, which drops that column's condition from the
          // next query.
          keyword = TextUtil.nullIfEmpty(txtNaslov.get(j).getText()
            .trim());
            keywords.set(j,keyword);
          Runnable zadatakZaNit = new Runnable()
          {
            public void run()
            {
              configureTable();
            }
          };
          // Every key release queues a new query on the event dispatch thread, so runs
          // happen one after another.
          SwingUtilities.invokeLater(zadatakZaNit); // update table data on the event
          // dispatch thread, where the table and its model are read
        }
      });
    }  
  } 

  private void layoutComponents(Container aContainer)
  {
    JPanel borderPane = UnosFrame.createBorderPane(); // this is
    // the borderPane that aContainer contains
    borderPaneMreza = UnosFrame.createBorderPane();
    PelleVex.setPelleVexCursorKeysOnlyTraversal(borderPane, true, false);
    // Labels use the first searchColumns.length names from kursor; the id column gets no label or
    // field here.
    JPanel row = UnosFrame.createFlowPane(); // Create a row of column labels
    int c = (int)Math.round(1000/searchColumns.length);
    for (int i = 0; i < searchColumns.length; i++)
    {
      row.add(SwingUtil.createJLabel(kursor.getColumnName(i), c, JLabel.LEFT,UnosFrame.fontLabela.getSize(),
          UnosFrame.bojaLabela));
    }
    borderPane.add(row, BorderLayout.NORTH); // Add row to the top of the border pane
    row = UnosFrame.createFlowPane();
    for (int i = 0; i < searchColumns.length; i++)
      row.add(txtNaslov.get(i));
    borderPane.add(row, BorderLayout.CENTER);
    // The table goes north in borderPaneMreza so the constructor can put the combo box or
    // checkboxes south of it.
    borderPaneMreza.add(SwingUtil.wrapInScrollPane(getTable(), true, false),
      BorderLayout.NORTH); // Add the JTable control to the north of borderPaneMreza
    borderPane.add(borderPaneMreza, BorderLayout.SOUTH);
    aContainer.add(borderPane); // Add the borderPane to the dialog's content pane
  }

  // Escapes text for use inside a quoted SQL literal
  private static String escapeSqlLiteral(String aText)
  {
    // Doubles backslashes, then single quotes; e.g. O'B\x becomes O''B\\x. Used where keyword text
    // is pasted into SQL instead of bound.
    return aText.replace("\\", "\\\\").replace("'", "''");
  }
    
  private void buildQuery()
  {
    String kolone = "";
    groupBy = " ";
    // Prefix matching (no leading %) applies to "kont", to "kont1" when TRIGEMA is on, or whenever
    // PRETRAGA_POCETNASLOVA is on; for "nomen as N" the checkbox decides when it reports visible.
    boolean pomPetragaPocetna = tableName.equalsIgnoreCase((Opcija.ukljuceno(Opcija.TRIGEMA)) ? "kont1"
        : "kont")
        || Opcija.ukljuceno(Opcija.PRETRAGA_POCETNASLOVA);
    if (tableName.equalsIgnoreCase("nomen as N") && checkArtikliPretragaPoPocetkuNaziva.isVisible())pomPetragaPocetna = checkArtikliPretragaPoPocetkuNaziva.isSelected();
    for (int i = 0; i < searchColumns.length; i++)
      kolone = kolone + searchColumns[i] + ", ";
    sql = "select " + kolone + idColumn + " from " + tableName + " ";
    boolean imaHaving = false;
    // Entries starting with "group" go to groupBy and the rest are appended in order; any entry
    // containing "having" makes keyword filters join it with AND.
    if (upitnici != null)
      for (int i = 0; i < upitnici.length; i++)
      {
        if (upitnici[i].toString().toLowerCase().contains("having") && !imaHaving)imaHaving = true;
        if (upitnici[i].toString().toLowerCase().startsWith("group"))groupBy += upitnici[i].toString();
        else sql += upitnici[i];
      }
    boolean prvi = true;
    for (int i = 0; i < keywords.size(); i++)
      if (keywords.get(i) != null)
      {
        if (prvi)
        {
          // The first filter opens HAVING, so aliases can be matched; e.g. searchColumns {SIFRA,
          // NAZIV}, keywords {null, "mle"}, idColumn ID, table T and no upitnici give "select
          // SIFRA, NAZIV, ID from T  HAVING NAZIV like ?".
          sql += (upitnici != null && imaHaving) ? " AND " : " HAVING ";
          // Before each UNION the same condition is repeated with the keyword inlined as an
          // escaped literal, because params holds one value per keyword, bound to the ? after the
          // last UNION.
          if (sql.contains("UNION"))
            sql = sql.replace("UNION", ((upitnici != null && imaHaving) ? " AND UNION" : " HAVING UNION"));
          prvi = false;
        }
        else
        {
          sql += " AND ";
          if (sql.contains("UNION"))
            sql = sql.replace("UNION", " AND UNION");
        }
        if (!searchColumns[i].contains("concat_ws") && !searchColumns[i].contains("AS"))
        {
          // A column with a space is cut to its first word plus the space ("N.NAZIV X" → "N.NAZIV
          // "), else to the part after the dot ("N.NAZIV" → "NAZIV"), else used as is.
          sql += (searchColumns[i].contains(" ") ? searchColumns[i].substring(0, searchColumns[i].indexOf(" ") + 1)
            : searchColumns[i].contains(".") ? searchColumns[i].substring(searchColumns[i].indexOf(".") + 1)
              : searchColumns[i])
            + " like ?";
          if (sql.contains("UNION"))
            sql = sql.replace("UNION", (searchColumns[i].contains(" ") ? searchColumns[i].substring(0, searchColumns[i].indexOf(" ") + 1)
              : searchColumns[i].contains(".") ? searchColumns[i].substring(searchColumns[i].indexOf(".") + 1)
                : searchColumns[i]) + " like '" + (pomPetragaPocetna ? "" : "%") + escapeSqlLiteral(keywords.get(i)) + "%" + "' UNION");
        }
        else
        {
          // Expressions with concat_ws or "AS" are filtered by their alias, the text after the
          // last "AS ".
          sql += searchColumns[i].substring(searchColumns[i].lastIndexOf("AS ") + 3) + " like ? ";
          if (sql.contains("UNION"))
            sql = sql.replace("UNION", searchColumns[i].substring(searchColumns[i].lastIndexOf("AS ") + 3) + " like '"+(pomPetragaPocetna ? "" : "%") + escapeSqlLiteral(keywords.get(i)) + "%" + "' UNION");
        }
      }
  }

  protected synchronized void configureTable()
  {
    buildQuery();
    searchForKeyword(keyword);
    if (kursor.getColumnCount() != 0)
    {
      Vector<Integer> sirine = new Vector<Integer>();
      int sirina;
      // Each column starts at 30*fw and grows to its longest cell or name at (int)(17*fw) per
      // character; e.g. fw 1, name "NAZIV" and longest value "Mleko 1l" give 8*17=136.
      if (prviKrug)
      {
        for (int i = 0; i < kursor.getColumnCount(); i++)
        {
          String naziv = kursor.getColumnName(i);
          sirina = (int)(30*Procedure.fw);
          for (int j = 0; j < kursor.getRowCount(); j++)
          {
            String  polje = !kursor.isEmpty() ? kursor.getStringAtCol(j, naziv).trim() : "";
            int sirinaPolja = (naziv.length() > polje.length() ? naziv.length() * ((int)(17*Procedure.fw)) : polje.length() > 0 ? polje.length() * ((int)(17*Procedure.fw)) : ((int)(60*Procedure.fw)));
            if (sirinaPolja > sirina)sirina = sirinaPolja;
          }
          sirine.add(i, sirina);
        }
      }
      else
      {
        for (int i = 0; i < kursor.getColumnCount(); i++)
        {
          String naziv = kursor.getColumnName(i);
          // Reads the widths before setModel replaces the columns; each name in the new kursor
          // must already be a column of the table.
          sirina = tblSpisak.getColumn(naziv).getPreferredWidth();
          sirine.add(i, sirina);
        }
      }
      getTable().setModel(kursor); // Set the table's model to the model of the
      // query
      for (int i = 0; i < kursor.getColumnCount(); i++)
      {
        String naziv = kursor.getColumnName(i);
        // Min is the smaller of the width and 40, max at least 880; e.g. width 136 gives 40, 136,
        // 880.
        SwingUtil.setColumn(tblSpisak, naziv, Math.min(sirine.get(i),40), sirine.get(i), Math.max(sirine.get(i) + 20,880));
      }
      JTableHeader header = getTable().getTableHeader(); // Configure the
      // header
      if (!header.getDefaultRenderer().getClass().equals(HeaderTableRender.class))
        header.setDefaultRenderer(new HeaderTableRender(header.getDefaultRenderer()));
      ColRowRender colRowRend = new ColRowRender();
      CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
      tblSpisak.setDefaultRenderer(Object.class, colRowRend);
      tblSpisak.setDefaultRenderer(Double.class, colRowRend);
      tblSpisak.setDefaultRenderer(String.class, colRowRend);
      tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
      tblSpisak.setDefaultRenderer(Long.class, colRowRend);
      tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
      tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
      tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
      prviKrug = false;
    }
    // With rows, a fill for the first row's id is scheduled 3 seconds later; with no rows the
    // combo is cleared at once.
    if (pomSelect != null && pomSelectColumn != null)
    {
        if (kursor.getRowCount()>0)
        {
          ActionListener traziGreske = new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              if (kursor.getRowCount() > 0)fillCombo(kursor.getStringAtCol(0,(idColumn.contains("AS ") ? idColumn.substring(idColumn.indexOf("AS ") + 3) : (idColumn.contains(".") ? idColumn.substring(idColumn.indexOf(".") + 1) : idColumn))));
            }
          };
          pretragaUToku = false;
          if (timer == null) {
              timer = new Timer(3000, traziGreske);
          } else {
              // Replaces the timer's single listener, so only the newest schedule's listener
              // fires.
              timer.removeActionListener(timer.getActionListeners()[0]);
              timer.addActionListener(traziGreske);
          }
          timer.start();
        }      
        else if (comboIzbor.getItemCount() > 0)
        {
          comboIzbor.removeAllItems();
          comboIzbor.hidePopup();
        }
    }
  } 
  
  public final JTable getTable()
  {
    // Created on the first call; every later call returns the same table.
    if (tblSpisak == null)
      tblSpisak= createTable();

    return tblSpisak;
  } 

  protected JTable createTable()
  {
    JTable table= new JTable(kursor);
    // Viewport is at least 650 wide; height is 127 when fh < 1, else at least 450, e.g. 540 at fh
    // 1.2.
    table.setPreferredScrollableViewportSize(new Dimension(Math.max((int)(650*Procedure.fw),650), Procedure.fh<1.0 ? 127 : Math.max((int)(450*Procedure.fh),450)));
    if (Procedure.fh<1.0) // font size never below 9
    {
      // Sizes never drop below 9; e.g. fh 0.8 gives 12 for cells and 11 for the header.
      table.setFont(new Font("SansSerif", Font.PLAIN, Math.max((int)(15*Procedure.fh),9)));
      table.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN,Math.max((int)(14*Procedure.fh),9)));
    }
    else
    {
      // For "nomen as N" with ICM off: 15/14-point text and 25-pixel rows times fh, else 12/12 and
      // 20; e.g. fh 1.2 gives 18, 16 and 30.
      table.setFont(new Font("SansSerif",  Font.BOLD, Math.max((int)(Procedure.fh*(this.tableName.equalsIgnoreCase("nomen as N") && !Opcija.ukljuceno(Opcija.ICM) ? 15 : 12)),9)));
      table.getTableHeader().setFont(new Font("SansSerif",  Font.BOLD, Math.max((int)(Procedure.fh*(this.tableName.equalsIgnoreCase("nomen as N") && !Opcija.ukljuceno(Opcija.ICM) ? 14 : 12)),9)));
      table.setRowHeight((int)((this.tableName.equalsIgnoreCase("nomen as N") && !Opcija.ukljuceno(Opcija.ICM) ? 25 : 20)*Procedure.fh));
    }
    table.addMouseListener(new MouseInputAdapter()
    {   
      public void mouseClicked(MouseEvent aEvent)
      {
        JTable jTable = (JTable)aEvent.getComponent();
        // Any click on a cell, single or double, picks its row and closes through onItemSelect.
        int row = jTable.getSelectedRow();
        int col = jTable.getSelectedColumn();
        if (row > -1 && col > -1)
          onItemSelect(row,col,
            aEvent.getClickCount() > 1,naslov);
      }
    }); // Add a MouseListener to the JTable
    table.setBackground(UnosFrame.bojaMreze);
    table.setForeground(Color.BLUE);
    table.setFocusable(true);
    table.addKeyListener(zatvori);
    table.addKeyListener(new KeyListener()
    {
      @Override
      public void keyTyped(KeyEvent e)
      {
      }

      @Override
      public void keyPressed(KeyEvent e)
      {
        // Closes with the izbor set by earlier key releases or clicks.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)okPressed();
        pretragaUToku = true;
      }

      @Override
      public void keyReleased(KeyEvent e)
      {
        if (!kursor.isEmpty() && table.getSelectedRow()>-1)
        {
          // Copies the selected cell into the same column's field and takes that row's id into
          // izbor.
          txtNaslov.get(table.getSelectedColumn()).setText(kursor.getValueAt(table.getSelectedRow(), table.getSelectedColumn()).toString());
          izbor = kursor.getStringAtCol(table.getSelectedRow(),idColumn.contains("AS ") ? idColumn.substring(idColumn.indexOf("AS ") + 3): (idColumn.contains(".") ? idColumn.substring(idColumn.indexOf(".")+1) : idColumn));
          txtNaslov.get(table.getSelectedColumn()).selectAll();
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)
        {
        }
        else
        {
          // Keys other than Enter, Up and Down return focus to that column's field, so typing
          // continues the search.
          SwingUtil.setFocusTo(txtNaslov.get(table.getSelectedColumn()),true);
        }
        // Up or Down schedules a combo fill for the newly selected row after 3 seconds.
        if ((e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) && pomSelectColumn != null)
        {
          ActionListener traziGreske = new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              if (pomSelect != null && pomSelectColumn != null)fillCombo(kursor.getStringAtCol(table.getSelectedRow(),(idColumn.contains("AS ") ? idColumn.substring(idColumn.indexOf("AS ") + 3) : (idColumn.contains(".") ? idColumn.substring(idColumn.indexOf(".") + 1) : idColumn))));
            }
          };
          pretragaUToku = false;
          if (timer == null)
        	  timer = new Timer(3000, traziGreske);
          else
          {
              timer.removeActionListener(timer.getActionListeners()[0]);
              timer.addActionListener(traziGreske);
          }
          timer.start();
        }
      }
    });   
    return table;
  } 

  /**
   * Fills the combo for the first row's id; configureTable builds its own equal listener for the
   * timer.
   */
  ActionListener traziGreske = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (kursor.getRowCount() > 0)fillCombo(kursor.getStringAtCol(0,(idColumn.contains("AS ") ? idColumn.substring(idColumn.indexOf("AS ") + 3) : (idColumn.contains(".") ? idColumn.substring(idColumn.indexOf(".") + 1) : idColumn))));
    }
  };

  void fillCombo(String aColumnKey)
  {
    // Clears the old list before anything else.
    if (comboIzbor.getItemCount() > 0)
    {
      comboIzbor.removeAllItems();
      comboIzbor.hidePopup();
    }
    // A key pressed since scheduling cancels this fill: the timer stops and nothing is queried.
    if (pretragaUToku)
    {
      timer.stop();
    }
    else
    {
       // Each row's first column becomes a combo item; stopping the repeating Swing Timer makes
       // each schedule fire at most once.
       ArrayList<Object> params = new ArrayList<Object>();
       params.add(aColumnKey);
       CursorTableModel ctmCombo = DataCollector.vratiKursorZa(pomSelect, params);
       for (int i = 0; i < ctmCombo.getRowCount(); i++)
          comboIzbor.addItem(ctmCombo.getValueAt(i, 0).toString());
       if (comboIzbor.getItemCount() > 0)comboIzbor.showPopup();
      timer.stop();
    }
  }

  protected void onItemSelect(int aRow, int aColumn, boolean aEditMode,
      String aName)
  {
    SystemOut.println("Sd<<<<<<" + naslov);
    // Copies the clicked cell into the matching field, takes the row's id into izbor, focuses the
    // field and closes with OK.
    txtNaslov.get(aColumn).setText(kursor.getValueAt(aRow, aColumn).toString());
    naslov = txtNaslov.get(aColumn).getText().trim();
    izbor = kursor.getStringAtCol(aRow, idColumn.contains("AS ") ? idColumn.substring(idColumn.indexOf("AS ") + 3) : (idColumn.contains(".") ? idColumn.substring(idColumn.indexOf(".") + 1) : idColumn));
    txtNaslov.get(aColumn).setText(naslov);
    txtNaslov.get(aColumn).selectAll();
    SystemOut.println("Sd<<<<<<" + naslov);
    SwingUtil.setFocusTo(txtNaslov.get(aColumn),true);
    SystemOut.println("aName" + aName);
    okPressed();
  } 

  protected void createButtonsForBar(Container aContainer)
  {
    createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
    createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    // Registar appears unless ovlascenje is 2, kor_ovl_apl is 2, or ovlascenje is 3 without
    // ideRegistarZa3.
    if ((!(Procedure.ovlascenje == 3) || ((Procedure.ovlascenje == 3) && ideRegistarZa3))
        && !(Procedure.ovlascenje == 2) && !(Procedure.kor_ovl_apl == 2))
    {
      createButton("Registar", "button.call", ImageCache.getIcon("osnova/wi0062-32.gif"), aContainer);
    }
  } 

  public String vratiIzbor()
  {
    // Returns the choice only for return code 1, otherwise "".
    return getReturnCode() == 1 ? izbor : "";
  } 

  private void searchForKeyword(String aKeyword)
  {
    keyword = aKeyword;
    ArrayList<Object> params = new ArrayList<Object>();
    String pom_order="";
    String pomSubShearch = ""; 
    String pomSubShearchReplacement = "";
    boolean pomPetragaPocetna = tableName.equalsIgnoreCase((Opcija.ukljuceno(Opcija.TRIGEMA)) ? "kont1" : "kont") || Opcija.ukljuceno(Opcija.PRETRAGA_POCETNASLOVA);
    if (tableName.equalsIgnoreCase("nomen as N") && checkArtikliPretragaPoPocetkuNaziva.isVisible())pomPetragaPocetna = checkArtikliPretragaPoPocetkuNaziva.isSelected();
    if (sql.contains("\u0141"))
      pomSubShearch = sql.substring(sql.indexOf("\u0142"),sql.indexOf("\u0141")+1);
    // Adds one bound value per non-null keyword, matching buildQuery's ? order, and orders by
    // those column positions; e.g. keywords {null, "a", "b"} give "%a%", "%b%" and " order by
    // 2,3".
    for (int i = 0; i < keywords.size(); i++)
       if (keywords.get(i) != null)
       {
          params.add(((pomPetragaPocetna ? "" : "%") + keywords.get(i) + "%"));
          pom_order += pom_order.length()>0 ? "," + (i + 1) : " order by " + (i + 1);
          if (searchColumns[i].contains("\u0141"))
            pomSubShearchReplacement = pomSubShearch.replaceAll("\u0141",Matcher.quoteReplacement((pomPetragaPocetna ? "'" : "'%") + escapeSqlLiteral(keywords.get(i)) + "%'")).replaceAll("\u0142", "");
       }
    String sqlOrder="";
    // When the checkbox is on and sql mentions ZALIHE, nonzero stock is required: through the
    // ZALIHE alias after HAVING, else as a sum over L, plus the L1 columns when sql uses L1.
    if (tableName.equalsIgnoreCase("nomen as N") && checkArtikliSaKolicinama.isSelected() && sql.contains("ZALIHE"))
    {
      if (sql.contains("HAVING"))
        sqlOrder += " and ZALIHE<>0 ";
      else  
        sqlOrder +=    sql.contains("L1.") ? " and (L.KOLUL+COALESCE(L1.KOLUL,0)-L.KOLIZ-COALESCE(L1.KOLIZ,0)-L.KOLREZ-COALESCE(L1.KOLREZ,0))<>0 " : " and (L.KOLUL-L.KOLIZ-L.KOLREZ)<>0 ";
    }
    // KATBROJ order with no limit applies when DODATAKPOPREDUZECU is 1320, idColumn mentions
    // KATBROJ and the prefix checkbox is on. Otherwise the given order, the keyword order or
    // column 1 is used, each followed by browseLimit.
    sqlOrder +=  groupBy + 
    (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==1320 && idColumn.contains("KATBROJ")  &&  checkArtikliPretragaPoPocetkuNaziva.isSelected() ? " ORDER BY KATBROJ" : ((order != null) ? (order + " limit " + this.browseLimit) :
      pom_order.length()>0 ? (pom_order + " limit " + this.browseLimit) : (" order by 1  limit " + this.browseLimit)));
    SystemOut.println("order---"+order);
    SystemOut.println("sql---"+sql);
 kursor = DataCollector.vratiKursorZa( sql.replaceAll(pomSubShearch, Matcher.quoteReplacement(pomSubShearchReplacement)).replace("\u00a4", "")+sqlOrder, params);
  } 

  public void callPressed()
  {
    // Closes as cancel, stores the id field in Procedure.txtBrowse and fires the pozovi command
    // when one is set.
    cancelPressed();
    Procedure.txtBrowse = txtSifraBrowse;
    if (pozovi!=null)
      aApp.getActionHandler().handleActionCommand(pozovi);
  } 
}
