/*
 * Builds the abstract main window: a maximized JFrame with the subclass menu bar and an info bar
 * on top, the subclass toolbar in a west panel when whidthScreen is set, and a JDesktopPane for
 * internal frames in the centre. Subclasses supply the bars through three abstract factories and
 * store the ActionHandler that command buttons report to. Popup menus are vertical JToolBars shown
 * inside toolBar or as a JDialog glass pane, and the fields toolBar, toolbarPane and
 * toolbarPaneSubmenu let any click close the open one. Frames enter through the showFrame
 * variants; start follows construction, and quit runs canQuit cleanup before exiting.
 */
package com.pellevex.basetools;

import static com.pellevex.basetools.db.Opcije.prikazReklameIAnalitika;
import static com.pellevex.basetools.db.Opcije.specijalniEfekti;
import static com.pellevex.basetools.db.Procedure.baza;
import static com.pellevex.basetools.db.Procedure.fh;
import static com.pellevex.basetools.db.Procedure.fw;
import static com.pellevex.basetools.db.Procedure.godina_preduzeca;
import static com.pellevex.basetools.db.Procedure.kor_javna;
import static com.pellevex.basetools.db.Procedure.naziv_korisnika;
import static com.pellevex.basetools.db.Procedure.naziv_preduzeca;
import static com.pellevex.basetools.db.Procedure.programPokrenut;
import static com.pellevex.basetools.db.Procedure.sifra_korisnika;
import static com.pellevex.basetools.db.Procedure.sifra_preduzeca;
import static com.pellevex.basetools.db.Procedure.whidthScreen;
import static com.pellevex.basetools.ui.SystemOut.println;
import static com.pellevex.basetools.ui.UnosFrame.bojaDugmeta;
import static com.pellevex.basetools.ui.UnosFrame.fontLabela;
import static com.pellevex.basetools.util.ImageCache.getIcon;
import static com.pellevex.basetools.util.SwingUtil.initWindowsLookAndFeel;

import com.pellevex.basetools.commands.TextPrinter;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.prenos.Analitika;
import com.pellevex.basetools.prenos.FTPclientConn;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.ApplicationInfoPanel;
import com.pellevex.basetools.ui.PanelGodine;
import com.pellevex.basetools.ui.PozadinaInfoSajt;
import com.pellevex.basetools.ui.PropertyReadWrite;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.Nazivi;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ComponentInputMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Subclasses provide createMenuBar, createToolBar and createStatusBar. The constructor calls the
 * first two through layoutMainFrame, so they run before the subclass's own field initializers and
 * constructor body, and must not rely on subclass fields.
 */
public abstract class Application {

  /**
   * Size the frame gets before it is centred and maximized, so it is the size the window returns
   * to when the user restores it.
   */
  public static final int MAINFRAME_WIDTH = 600;
  public static final int MAINFRAME_HEIGHT = 450;
  /**
   * Created on first use by getMainFrame through createMainFrame, never assigned directly.
   */
  private JFrame mainFrame = null;
  /**
   * Replaced outright by refreshToolBarMenuBar. The top-bar buttons from createMenuButton(Icon,
   * Icon, String, JToolBar) walk its children and deselect every JButton, so it is expected to be
   * a container of buttons.
   */
  protected JComponent menuBar = null;
  /**
   * Shared by all click handlers. They strip its children and often replace it with a fresh
   * createToolBar result. When whidthScreen is false it is shown as the glass pane of toolbarPane,
   * not inside westPanel.
   */
  protected JToolBar toolBar = null;
  /**
   * Dialog that shows toolBar as its glass pane when whidthScreen is false. Each opening top-bar
   * menu replaces it with a new JDialog.
   */
  JDialog toolbarPane = null;
  /**
   * At most one popup submenu dialog is tracked here. Its glass pane is the popup JToolBar, whose
   * "menuButtonInit" client property is the header button that opened it, and every closing
   * handler uses that chain.
   */
  JDialog toolbarPaneSubmenu = null;
  private ApplicationInfoPanel appInfoBar = null;
  private JPanel statusBar = null;
  protected JPanel topPanel = null ;
  protected JPanel westPanel = null ;
  public JLabel lblPozadina = null;
  public JLabel lblPozadinaDesno = null;
  public static PozadinaInfoSajt panelInfoSajt = null;
  private JDesktopPane desktop = null;
  protected ActionHandler actionHandler = null;
  /**
   * Set by quit while canQuit runs, so a second quit request during shutdown, for example from the
   * window listener, is ignored.
   */
  private boolean quitting = false;
  /**
   * Starting value only; the constructor recomputes it through setFont, and every factory reads it
   * at call time.
   */
  public static Font fontMeny = new Font("SansSerif", Font.BOLD, (int)(12*fw));
  /**
   * Last help set and broker built by a help factory. createMenuButtonHelp reuses them without
   * building its own, so it depends on an earlier successful help factory call.
   */
  static HelpSet hs;
  static HelpBroker hb;
  /**
   * While true, showFrame(aFrame, aModal) and both showFrameFront methods return without adding
   * anything to the desktop. It is set from the aModal argument and cleared only through
   * setBlokirajAplikaciju.
   */
  private boolean blokirajAplikaciju = false;
  
  /**
   * Order matters: the look and feel and fonts are set before the frame or any bar is created, and
   * layoutMainFrame comes last so the lazy getters it calls see the final fonts and title.
   */
  public Application() {
    PreuzimanjeVerzije.preuzmi();
    // Swing components take the look and feel that is current when they are created, so this
    // precedes every component built below.
    initWindowsLookAndFeel();
    Procedure.provjeraRezolucije();
    UnosFrame.postaviFontove();
    // Static back-reference to this application for UnosFrame, set before any bar or frame is
    // built.
    UnosFrame.application = this;
    // Recomputes fontMeny from fh after the static setup above. Menu items and buttons read
    // fontMeny when they are created, so everything built afterwards uses this size.
    this.setFont();
    println("fontMeny-" + Application.fontMeny.getSize());
    // getMainFrame creates the frame on first call. Only an override of createMainFrame that
    // returns null reaches this branch, and the process then ends with status 1.
    if (getMainFrame() == null) {
      System.err.println("Fatalna gre\u0161ka: Nemogu\u0107e je napraviti grafi\u010dko okru\u017eenje.");
      System.exit(1);
    }
    // Routes the close button through quit, so canQuit disposes frames, clears login rows and
    // writes the archive log before the JVM exits.
    getMainFrame().addWindowListener(new WindowAdapter() {

      @Override
      public void windowClosing(WindowEvent aEvent) {
        Application.this.quit();
      }
    });
    setTitle(" 20.01.01  Software: Acmesoft ;  www.acmesoft.example");
    Opcije.verzija_datum=" - 191220";
    // Runs the subclass factories createMenuBar and createToolBar through the lazy getters, inside
    // the superclass constructor.
    layoutMainFrame();
  }

  /**
   * Lays out a BorderLayout content pane: topPanel North, westPanel West only when whidthScreen is
   * set, and the desktop in the centre. Both side panels are transparent, so the white pane shows
   * through.
   */
  protected void layoutMainFrame() {
    JPanel pane = new JPanel(new BorderLayout());
    pane.setBackground(Color.white);
    getMainFrame().setContentPane(pane);
    // Click handlers call toolbarPane.setVisible(false) without a null check, so the field starts
    // as an empty dialog rather than null.
    toolbarPane = new JDialog();
    topPanel = new JPanel(new BorderLayout());
    westPanel = new JPanel(new BorderLayout());
    westPanel.setOpaque(false);
    topPanel.setOpaque(false);
    pane.add(topPanel, "North");
    // When whidthScreen is false westPanel never joins the layout, and the toolbar is shown later
    // in toolbarPane instead.
    if (whidthScreen)
      pane.add(westPanel,"West");
    
    // A JLabel with a background image and a BorderLayout serves as the container, so the menu bar
    // (North) and info bar (East) paint over the image.
    if (getMenuBar() != null) {
      JLabel labelBack = new JLabel(getIcon("osnova/toolbat_bg.jpg"));
      labelBack.setLayout(new BorderLayout());
      labelBack.add(getMenuBar(), "North");
      labelBack.add(getAppInfoBar(), "East");
      topPanel.add(labelBack, "North");
    }
    // The toolbar is always parented to westPanel, but it is on screen only when westPanel was
    // added above.
    if (getToolBar() != null)
    {
      westPanel.add(getToolBar(), "Center");
    }
    if (getDesktop() != null) {
      pane.add(getDesktop(), "Center");
    }
  }

  /**
   * Centres the 600 by 450 window first, then maximizes it, so the centred size is the restored
   * size.
   */
  protected JFrame createMainFrame() {
    JFrame frame = new JFrame();
    frame.setSize(MAINFRAME_WIDTH, MAINFRAME_HEIGHT);
    SwingUtil.centerInScreen(frame);
	  frame.setExtendedState(Frame.MAXIMIZED_BOTH | Frame.MAXIMIZED_BOTH);
    return frame;
  }

  /**
   * Outline drag mode draws only the frame outline while an internal frame is dragged and repaints
   * the frame once, on release.
   */
  protected JDesktopPane createDesktop() {
    JDesktopPane pane = new JDesktopPane();
    pane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
    return pane;
  }

  /**
   * Final, so subclasses change the frame only by overriding createMainFrame. The field is filled
   * on first call.
   */
  public final JFrame getMainFrame() {
    if (mainFrame == null) {
      mainFrame = createMainFrame();
    }
    return mainFrame;
  }

  /**
   * Lazy, but refreshToolBarMenuBar writes menuBar directly, so after a refresh this returns the
   * rebuilt bar.
   */
  public JComponent getMenuBar() {
    if (menuBar == null) {
      menuBar = this.createMenuBar();
    }
    return menuBar;
  }

  /**
   * Returns the field as stored by a subclass. Every command-carrying factory below passes this
   * value to addActionListener at creation time.
   */
  public final ActionHandler getActionHandler() {
    return actionHandler;
  }

  /**
   * Created once on first use. Both layoutMainFrame and refreshToolBarMenuBar place this same
   * instance in the header.
   */
  public final ApplicationInfoPanel getAppInfoBar() {
    if (appInfoBar == null) {
      appInfoBar = new ApplicationInfoPanel();
    }
    return appInfoBar;
  }

  /**
   * Also rebuilds when the toolbar has no children. After a click handler strips every component,
   * the next call gets a fresh toolbar from createToolBar. getAppInfoBar is called only so the
   * info bar exists.
   */
  public JToolBar getToolBar() {
    if (toolBar == null || toolBar.getComponentCount()==0) {
      toolBar = this.createToolBar();
      getAppInfoBar();
    }
    return toolBar;
  }
  
  /**
   * The getToolBar call in the condition can already rebuild an empty toolbar. The body runs only
   * when toolbarPane is null or createToolBar returned null, and the dialog itself is returned
   * unchanged.
   */
  public JDialog getToolBarPane() {
    if (toolbarPane == null || getToolBar()==null) {
      toolBar = this.createToolBar();
      getAppInfoBar();
    }
    return toolbarPane;
  }

  /**
   * Rebuilds the menu bar, header and toolbar placement in place, and reloads the background image
   * and desktop colour for the current BOJA_POZADINE theme. Once programPokrenut is set it also
   * adds the user picture button, the year panel and the FTP connection.
   */
  public void refreshToolBarMenuBar(){
    if (toolBar != null){
      // Children are removed from the last index down, so removing one never shifts the index of
      // those still to be removed.
      for (int i = toolBar.getComponents().length-1; i >=0; i--){
        toolBar.getComponent(i).setVisible(false);
        toolBar.remove(i);
        // When whidthScreen is false the stripped toolbar is hidden and replaced by a new one from
        // createToolBar, and its dialog is hidden too.
        if (!whidthScreen)
        {
          toolBar.setVisible(false);
          toolBar = this.createToolBar();
          toolbarPane.setVisible(false);
        }
      }
    }
    // Replaces the cached bar unconditionally, so getMenuBar below returns this new instance.
    menuBar = this.createMenuBar();
    if (lblPozadina != null){
      // Keeps the current icon's string form from its last slash onward, so a form ending in
      // "tema1/pozadina.jpg" gives "/pozadina.jpg". That name is loaded from "osnova/" plus the
      // theme name, with "tema1" passed as the fallback, so the same file comes from the current
      // theme folder. lblPozadina must already hold an icon.
      lblPozadina.setIcon(ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+lblPozadina.getIcon().toString().substring(lblPozadina.getIcon().toString().lastIndexOf("/"))));
      // Reads only the key bojaPozadineTeme from the theme's TemaSet class. Color.decode parses
      // the hex string, and "#2383e3" is used when the key is absent.
      Map<String,String> pomSetMap = PropertyReadWrite.readStringMapFromClass("com.pellevex.images.osnova."+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+".TemaSet", new String[]{"bojaPozadineTeme"});
      getDesktop().setBackground(Color.decode(pomSetMap.getOrDefault("bojaPozadineTeme", "#2383e3")));
      
      getActionHandler().handleActionCommand("osnova.pozadina_dodatak");
      if (prikazReklameIAnalitika)
        getActionHandler().handleActionCommand("osnova.pozadina_slova");
    }
    
    // Removes the header label added by layoutMainFrame or by an earlier refresh. topPanel must
    // have at least one child here, or the index is invalid.
    topPanel.remove(0);
    westPanel.removeAll();
    topPanel.setBackground(UnosFrame.pozadina);
    westPanel.setBackground(UnosFrame.pozadina);
    // Only in the wide layout does the toolbar go back into westPanel. Otherwise it is shown later
    // through toolbarPane.
    if (whidthScreen)
    {
      westPanel.add(toolBar, "Center");
    }
    toolBar.repaint();
    topPanel.repaint();
    westPanel.repaint();
    // Builds a new header: the menu bar on the West of a transparent pane, and on its East a panel
    // holding the info bar plus, once the program is running, the user button. The whole header
    // sits on the background-image label.
    JLabel labelBack = new JLabel(getIcon("osnova/toolbat_bg.jpg"));
    labelBack.setLayout(new BorderLayout());
    JPanel labelBackBorder=UnosFrame.createPane();
    labelBackBorder.setOpaque(false);
    labelBackBorder.setLayout(new BorderLayout());
    JPanel infoAndUserPanel=UnosFrame.createBorderPane(2,0,false);
    SwingUtil.addEmptyBorder(infoAndUserPanel, 0, 0, 0, 3);
    labelBackBorder.add(getMenuBar(), BorderLayout.WEST);
    infoAndUserPanel.add(getAppInfoBar(), "Center");
    if (programPokrenut)
    {
      UnosFrame.dodajUslov("JAVNA", sifra_korisnika);
      CursorTableModel ctm=UnosFrame.findCol("korisnik", "SLIKA");
      // The user has a picture only when the cursor has a row and its SLIKA value is non-null. The
      // padding is then 10 pixels instead of 6.
      boolean imaSlika=!ctm.isEmpty() && ctm.getValueAt("SLIKA")!=null;
      int sirinaRama=imaSlika?10:6;
      // The stored image bytes are decoded and scaled smoothly to 48 by 48. With an empty caption
      // no text height is added, so a picture gives a 58 by 58 button.
      ImageIcon userIcon=imaSlika?new ImageIcon(new ImageIcon((byte[])ctm.getValueAt("SLIKA")).getImage().getScaledInstance(48,48, Image.SCALE_SMOOTH)):getIcon("osnova/korisnici_toolbar.png");
      // The same icon is used for the normal and selected states, so hovering does not change the
      // picture.
      infoAndUserPanel.add(this.createMenuItemButton("", "administracija.pode\u0161avanje", userIcon,userIcon,sirinaRama,sirinaRama),BorderLayout.EAST);
    }
    labelBackBorder.add(infoAndUserPanel, BorderLayout.EAST);
    labelBack.add(labelBackBorder, BorderLayout.NORTH);
    topPanel.add(labelBack, "North");
    menuBar.repaint();    
    toolBar.repaint();
    if (programPokrenut)
    {
      if (prikazReklameIAnalitika)
        Analitika.uploadujAnalitiku(this.getTitle().substring(this.getTitle().indexOf(".")-2,this.getTitle().indexOf(".")+6));
      // Asks information_schema whether a table named godina exists in the current schema,
      // Procedure.baza. The year panel is added only when it does.
      String sql = "select * from information_schema.TABLES where TABLE_SCHEMA=? and TABLE_NAME='godina'";
      ArrayList<Object> sqlParams = new ArrayList<>();
      sqlParams.add(Procedure.baza);
      CursorTableModel c_tabela=DataCollector.vratiKursorZa(sql, sqlParams, false);
      if (!c_tabela.isEmpty())
      {
        PanelGodine godine=new PanelGodine();
        // Places the panel at x 1 and y equal to the desktop height minus the panel height, its
        // bottom-left corner, then brings it to the front.
        SwingUtil.addToContainer(godine, getDesktop(),1,getDesktop().getHeight()-godine.getHeight(), true);
        SwingUtil.addFrameToDesktopFront(godine, getDesktop());
      }
      FTPclientConn.openConnection(this);
    }
  }

  /**
   * Created lazily from createStatusBar on first call. layoutMainFrame does not place it.
   */
  public final JPanel getStatusBar() {
    if (statusBar == null) {
      statusBar = createStatusBar();
    }
    return statusBar;
  }

  public final JDesktopPane getDesktop() {
    if (desktop == null) {
      desktop = createDesktop();
    }
    return desktop;
  }

  /**
   * getMainFrame builds the frame if needed, so the null check matters only for an override of
   * createMainFrame that returns null.
   */
  public void setTitle(String aTitle) {
    if (getMainFrame() != null) {
      getMainFrame().setTitle(aTitle);
    }
  }

  /**
   * Returns an empty string, never null, when there is no frame, so callers such as
   * refreshToolBarMenuBar can call string methods on the result.
   */
  public String getTitle() {
    String title="";
    if (getMainFrame() != null) {
      title =getMainFrame().getTitle();
    }
    return title;
  }

  /**
   * Size is 12 times fh, capped at 17 and floored at 10, bold only when fh is at least 1. For fh
   * 1.2: 14.4 truncates to 14, bold. For fh 0.8: 9.6 becomes 9, then 10, plain. For fh 2: 24 is
   * capped to 17.
   */
  public void setFont() {
    Application.fontMeny = new Font("SansSerif", fh < 1 ? Font.PLAIN : Font.BOLD, Math.max((int)Math.min(12*fh,17),10));
  }

  /**
   * Only the first call proceeds. If canQuit refuses, the flag is reset so a later quit can try
   * again; otherwise aboutToQuit runs and the process exits with status 0.
   */
  public final void quit() {
    if (!isQuitting()) {
      quitting = true;
      if (canQuit()) {
        aboutToQuit();
        System.exit(0);
      } else {
        quitting = false;
      }
    }
  }

  public final boolean isQuitting() {
    return quitting;
  }

  /**
   * Disposes every internal frame, removes this user's latest login row for this application and
   * computer, and writes the 50 newest database-archive entries to a log file. Every path,
   * including a caught exception, returns true, so quit always proceeds to exit.
   */
  public boolean canQuit() {
    
    JInternalFrame[] formovi=getDesktop().getAllFrames();
    int otvoreni=formovi.length;
    for (int i=0;i < otvoreni;i++){
      formovi[i].dispose();
    }
    println("****canQuit*********kraj");
    try{
      // An aggregate without GROUP BY yields one row even when nothing matches, with VRIJEME null
      // in that case.
      String sql="select max(VRIJEME) VRIJEME from prijava where SIFKOR=? and APLIKACIJA=?"+
                 " and RACUNAR=?";
      ArrayList<Object> sqlParams = new ArrayList<>();
      sqlParams.add(Procedure.kor_javna);
      sqlParams.add(Opcije.aplikacija);
      sqlParams.add(Procedure.computername);
      CursorTableModel c_tabela=DataCollector.vratiKursorZa(sql, sqlParams);
      if (!c_tabela.isEmpty())
      {
        // The four conditions match exactly the row whose time is the maximum found above, so only
        // the latest login of this user, application and computer is deleted.
        UnosFrame.dodajUslov("SIFKOR", Procedure.kor_javna);
        UnosFrame.dodajUslov("APLIKACIJA", Opcije.aplikacija);
        UnosFrame.dodajUslov("RACUNAR", Procedure.computername);
        UnosFrame.dodajUslov("VRIJEME", c_tabela.getStringAtCol("VRIJEME"));
        UnosFrame.deleteTab("prijava");
        // brisanje istorije
        UnosFrame.dodajUslov("VRIJEME<", Util.strToDate(Util.formatDate(new Date())));
        UnosFrame.deleteTab("prijava");
      }
      // The derived table (SELECT @a:=0) resets the MySQL user variable, and each of the 50 newest
      // arhiva_baze rows, newest first, gets RBR 1 to 50. The LEFT JOIN keeps archive rows whose
      // SIFKOR matches no korisnik, with KORISNIK null.
      sql = "select CAST(@a:=@a+1 AS SIGNED INTEGER) AS RBR,T.SIFKOR,T.KORISNIK,T.RACUNAR,T.PUTANJA,T.VRIJEME,T.A_R FROM (SELECT @a:=0)a, (SELECT AB.SIFKOR,K.NAZIV KORISNIK,AB.RACUNAR,AB.PUTANJA,AB.VRIJEME,AB.A_R FROM arhiva_baze AB LEFT OUTER JOIN korisnik K ON AB.SIFKOR=K.JAVNA  ORDER BY VRIJEME DESC LIMIT 50)T";
      CursorTableModel data = DataCollector.vratiKursorZa(sql, null);
      if (data.getRowCount()> 0){
    	  // The log folder is relative to the working directory and is created on the first write.
    	  File folderLog = new File("./log");
		  if (!folderLog.exists()){
			  folderLog.mkdirs();
		  }
		  String filename= new File("./log/LogArhive_"+baza+".log").getAbsolutePath();
          File fajlLog = new File("./log/LogArhive_"+baza+".log");  
          // The file is made writable only for this write and set read-only again afterwards. Both
          // steps are skipped when the file does not exist yet.
          if (fajlLog.exists())
             fajlLog.setWritable(true);
          PrintWriter out = TextPrinter.createPrintWriter(filename);
          for (int i=0;i<data.getRowCount();i++){
        	  // Each field is padded to its width and then cut to exactly that width: 2, 6, 20,
        	  // 100, 500, 21 and 3 characters, joined by "|". RBR 7 becomes " 7", and a
        	  // 25-character user name is cut to its first 20.
        	  out.println(TextUtil.padLeft(data.getStringAtCol(i,"RBR"),2," ").substring(0,2)+
    		  		"|"+TextUtil.padRight(data.getStringAtCol(i,"SIFKOR"),6," ").substring(0,6)+
    		  		"|"+TextUtil.padRight(data.getStringAtCol(i,"KORISNIK"),20," ").substring(0,20)+
    		  		"|"+TextUtil.padRight(data.getStringAtCol(i,"RACUNAR"),100," ").substring(0,100)+
    		  		"|"+TextUtil.padRight(data.getStringAtCol(i,"PUTANJA"),500," ").substring(0,500)+
    		  		"|"+TextUtil.padRight(Util.formatDateTime(data.getDateTimeAtCol(i,"VRIJEME")),21," ").substring(0,21)+
    		  		"|"+TextUtil.padRight(data.getStringAtCol(i,"A_R"),3," ").substring(0,3));
          }
          out.flush();
    	  out.close();
          if (fajlLog.exists())
        	 fajlLog.setReadOnly();
          return true;
      }
    }catch (Exception e)
     {
      e.printStackTrace();
      return true;
    }
    return true;
  }

  /**
   * Hook method called from {@link #quit()} once the application knows it can
   * terminate. The default implementation only logs the shutdown.
   */
  public void aboutToQuit() {
    println("****aboutToQuit*********kraj");
  }

  /* --------------------------------------------------------------------------
   * Templates.
   */
  protected abstract JComponent createMenuBar();

  /**
   * Called at construction and again by many click handlers, and each result replaces toolBar. It
   * should return a new toolbar on every call, because the handlers strip and hide the old one.
   */
  protected abstract JToolBar createToolBar();

  /**
   * Called only through getStatusBar.
   */
  protected abstract JPanel createStatusBar();

  /**
   * Does nothing by default; subclasses override it to read startup arguments.
   */
  public void processCmdLineArgs(String[] aArgs) {
  }

  /**
   * Shows the frame with its icon, then runs four startup commands in the order below. The process
   * quits if afterwards the user name is empty, the company code is 0 or no database is set. These
   * static fields are read after the commands run, so naziv_korisnika must be non-null by then.
   */
  public static void start(Application aApp) {
    if (aApp == null) {
      System.err.println("GRE\u0160KA: Application.start(null)!");
      System.exit(1);
    }
    SwingUtil.setAppIconImage(aApp.getMainFrame());
    aApp.getMainFrame().setVisible(true);
    aApp.getActionHandler().handleActionCommand("osnova.pozadina_slova");
    aApp.getActionHandler().handleActionCommand("osnova.pozadina");
    aApp.getActionHandler().handleActionCommand("select.user");
    aApp.getActionHandler().handleActionCommand("osnova.pozadina_dodatak");
    if (naziv_korisnika.length() == 0){
      aApp.quit();
    }
    if (sifra_preduzeca == 0){
      aApp.quit();
    }
    if (baza == null){
      aApp.quit();
    }
  }

  /**
   * The font is set twice, and fontLabela, the last one, is what the item shows.
   */
  public JMenuItem createMenuItem(String aCaption, String aCommand) {
    JMenuItem item = new JMenuItem(aCaption);
    item.setFont(Application.fontMeny);
    item.setActionCommand(aCommand);
    item.addActionListener(getActionHandler());
    item.setOpaque(false);
    item.setBackground(bojaDugmeta);
    item.setFont(fontLabela);
    return item;
  }

  /**
   * The item's height follows the icon. Its width is read before any layout, so it is whatever the
   * new item reports at this point.
   */
  public JMenuItem createMenuItem(String aCaption, String aCommand, Icon aIcon) {
    JMenuItem item = new JMenuItem(aCaption);
    item.setFont(Application.fontMeny);
    item.setActionCommand(aCommand);
    item.addActionListener(getActionHandler());
    item.setSize(item.getWidth(),aIcon.getIconHeight());
    item.setBackground(Color.white);
    item.setIcon(aIcon);
    item.setRolloverEnabled(true);
    return item;
  }

  /**
   * Returns a label whose background is aIconBack, holding a transparent item that switches to
   * aIconBack on rollover, selection and press, with its text centred over the icon.
   */
  public JLabel createMenuItem(String aCaption, String aCommand, Icon aIcon, Icon aIconBack) {
    JLabel labelBack = new JLabel(aIconBack);
    labelBack.setLayout(new BorderLayout());
    JMenuItem item = new JMenuItem(aCaption);
    item.setFont(Application.fontMeny);
    item.setActionCommand(aCommand);
    item.addActionListener(getActionHandler());
    item.setSize(aIcon.getIconWidth(),aIcon.getIconHeight());
    item.setRolloverIcon(aIconBack);
    item.setSelectedIcon(aIconBack);
    item.setPressedIcon(aIconBack);
    item.setContentAreaFilled(false);
    item.setVerticalTextPosition(SwingConstants.CENTER);
    item.setHorizontalTextPosition(SwingConstants.CENTER);
    item.setIcon(aIcon);
    item.setRolloverEnabled(true);
    item.setOpaque(false);
    labelBack.add(item, BorderLayout.CENTER);
    return labelBack;
  }

  /**
   * No action command or listener is attached, so the result only serves as a header row.
   * createProgramMenu and addFavoritesToMenu put it first in each popup.
   */
  public JLabel createMenuItemButton(String aCaption, Icon aIcon, Icon aIconBack, Color aForeground, JComponent aMenu) {
    JLabel labelBack = new JLabel( aIconBack);
    labelBack.setLayout(new BorderLayout());
    JMenuItem item = new JMenuItem(aCaption);
    item.setFont(Application.fontMeny);
    item.setSize(item.getWidth(),aIcon.getIconHeight());
    item.setForeground(aForeground);
    item.setIcon(aIcon);
    item.setRolloverEnabled(true);
    item.setOpaque(false);
    item.setBorderPainted(false);
    labelBack.add(item, BorderLayout.CENTER);
    return labelBack;
  }
  
  /**
   * Unlike the label variants, the item is opaque by default and paints aBackground behind the
   * icon.
   */
  public JMenuItem createMenuItem(String aCaption, String aCommand, Icon aIcon, Color aBackground) {
    JMenuItem item = new JMenuItem(aCaption);
    item.setFont(Application.fontMeny);
    item.setActionCommand(aCommand);
    item.addActionListener(getActionHandler());
    item.setBackground(aBackground);
    item.setIcon(aIcon);
    item.setRolloverEnabled(true);
    return item;
  }

  /**
   * The command joins three parts with dots: ("a", "b", "C") gives "a.b.C", which the
   * ActionHandler receives on click.
   */
  public JMenuItem createMenuItem(String aCaption, String aCommand, String aTabela, String aTitle) {
    JMenuItem item = new JMenuItem(aCaption);
    item.setFont(Application.fontMeny);
    item.setActionCommand(aCommand+"."+aTabela+"."+aTitle);
    item.addActionListener(getActionHandler());
    item.setBackground(Procedure.boja_preduzeca);
    return item;
  }
  
  /**
   * Loads the named help set and stores it with a new broker in the static hs and hb. A click then
   * shows the help page with ID "top".
   */
  public JMenuItem createMenuItemHelp(String aCaption, String aCommand) {
    JMenuItem item = new JMenuItem(aCaption);
    item.setFont(Application.fontMeny);
    try {
      hs = getHelpSet(aCommand);
      // If getHelpSet returned null this throws a NullPointerException, which the RuntimeException
      // handler catches. The item is then returned with no help listener.
      hb = hs.createHelpBroker();
      CSH.setHelpIDString(item, "top");
      item.addActionListener(new CSH.DisplayHelpFromSource(hb));
    }
    catch (RuntimeException e) {
      System.err.println("kkkkkkkkk");
      e.printStackTrace();
    }
    item.setBackground(Procedure.boja_preduzeca);
    return item;
  }

  /**
   * Same help wiring as createMenuItemHelp, on a fixed-size button whose size, preferred size and
   * maximum size all equal the icon. The caption passes through TextUtil.addLeft with 8 and a
   * space before display.
   */
  public JButton createMenuButtonItemHelp(String aCaption, String aCommand, Icon aIcon, Icon aIconBack) {
    JButton item = new JButton(TextUtil.addLeft(aCaption,8," "),aIcon);
    item.setFont(Application.fontMeny);
    try {
      hs = getHelpSet(aCommand);
      hb = hs.createHelpBroker();
      hb.setFont(fontMeny);
      CSH.setHelpIDString(item, "top");
      item.addActionListener(new CSH.DisplayHelpFromSource(hb));
    }
    catch (RuntimeException e) {
      e.printStackTrace();
    }
    item.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
    item.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setMaximumSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setRolloverEnabled(true);
    item.setRolloverIcon(aIconBack);
    item.setSelectedIcon(aIconBack);
    item.setPressedIcon(aIconBack);
    item.setFocusable(true);
    item.setBorderPainted(false);
    item.setVerticalTextPosition(SwingConstants.CENTER);
    item.setHorizontalTextPosition(SwingConstants.CENTER);
    item.setBorderPainted(false);
    item.addMouseListener(new MouseListener() {
	
		@Override
		public void mouseClicked(MouseEvent e) {
	      // In the narrow layout a click empties and hides the toolbar and its dialog, then stores
	      // a fresh toolbar for the next menu.
	      if (!whidthScreen)
	      {
	        for (int i = toolBar.getComponents().length-1; i >=0; i--){
	          toolBar.getComponent(i).setVisible(false);
	          toolBar.remove(i);
	        }
	        item.setForeground(Color.black);
	        toolBar.setVisible(false);
	        toolbarPane.setVisible(false);
	        toolBar = createToolBar();
	      }
	  	}
		@Override
		public void mousePressed(MouseEvent e) {
	      // The text turns white while pressed or hovered and back to black on exit, so it stays
	      // readable over the rollover icon.
	      item.setForeground(Color.white);
		}
		@Override
		public void mouseReleased(MouseEvent e) {
		}
		@Override
		public void mouseEntered(MouseEvent e) {
	      item.setForeground(Color.white);
		}
		@Override
		public void mouseExited(MouseEvent e) {
	      item.setForeground(Color.black);
		}
	});
    item.setRolloverEnabled(true);
    item.setBackground(Procedure.boja_preduzeca);
    return item;
  }
  
  /**
   * Opens a file shipped in a package instead of running a command. AWT fires released before
   * clicked, so the file opens first and the clicked handler then closes the toolbar dialog and
   * any open submenu.
   */
  public JButton createMenuButtonItemHelpFile(String aCaption, String aPackage, String aFileName, String aFileExt,  Icon aIcon, Icon aIconBack) {
    JButton item = new JButton(TextUtil.addLeft(aCaption,8," "),aIcon);
    item.setFont(Application.fontMeny);
    item.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
    item.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setMaximumSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setRolloverEnabled(true);
    item.setRolloverIcon(aIconBack);
    item.setSelectedIcon(aIconBack);
    item.setPressedIcon(aIconBack);
    item.setFocusable(true);
    item.setBorderPainted(false);
    item.setVerticalTextPosition(SwingConstants.CENTER);
    item.setHorizontalTextPosition(SwingConstants.CENTER);
    item.setBorderPainted(false);
    item.addMouseListener(new MouseListener() {
	
		@Override
		public void mouseClicked(MouseEvent e) {
	      if (!whidthScreen)
	      {
	        for (int i = toolBar.getComponents().length-1; i >=0; i--){
	          toolBar.getComponent(i).setVisible(false);
	          toolBar.remove(i);
	        }
	        item.setForeground(Color.black);
	        toolBar.setVisible(false);
	        toolBar = createToolBar();
	        toolbarPane.setVisible(false);
	      }
	      // Closes the open submenu through its glass pane: the popup toolbar is hidden, and its
	      // header button, found under "menuButtonInit", is deselected and turned black before the
	      // dialog itself is hidden.
	      if (toolbarPaneSubmenu != null && toolbarPaneSubmenu.isVisible()){
	          println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getGlassPane());
	          println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getComponentCount());
	          (((JToolBar)toolbarPaneSubmenu.getGlassPane())).setVisible(false);
	          ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setSelected(false);
	          ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setForeground(Color.black);
	          toolbarPaneSubmenu.setVisible(false);
	      }
	  	}
		@Override
		public void mousePressed(MouseEvent e) {
		}
		@Override
		public void mouseReleased(MouseEvent e) {
	      SwingUtil.openPackageFileToTempDesktop(aPackage, aFileName, aFileExt);
		}
		@Override
		public void mouseEntered(MouseEvent e) {
	      item.setForeground(Color.white);
		}
		@Override
		public void mouseExited(MouseEvent e) {
	      item.setForeground(Color.black);
		}
	});
    item.setRolloverEnabled(true);
    item.setBackground(Procedure.boja_preduzeca);
    return item;
  }

  /**
   * Sends the dotted command, as in createMenuItem with a table and a title. Unlike the help
   * buttons, a narrow-layout click leaves the stripped toolbar in place, and getToolBar rebuilds
   * it on its next call because it is empty.
   */
  public JButton createMenuItemButton(String aCaption, String aCommand, String aTabela, String aTitle, Icon aIcon, Icon aIconBack) {
    JButton item = new JButton(TextUtil.addLeft(aCaption,8," "),aIcon);
    item.setFont(Application.fontMeny);
    item.setActionCommand(aCommand+"."+aTabela+"."+aTitle);
    item.addActionListener(getActionHandler());
    item.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
    item.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setMaximumSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setRolloverEnabled(true);
    item.setRolloverIcon(aIconBack);
    item.setSelectedIcon(aIconBack);
    item.setPressedIcon(aIconBack);
    item.setFocusable(true);
    item.setBorderPainted(false);
    item.setVerticalTextPosition(SwingConstants.CENTER);
    item.setHorizontalTextPosition(SwingConstants.CENTER);
    item.setBorderPainted(false);
    item.addMouseListener(new MouseListener() {
	
		@Override
		public void mouseClicked(MouseEvent e) {
	      
	      if (toolbarPaneSubmenu != null && toolbarPaneSubmenu.isVisible()){
	          ((JToolBar)toolbarPaneSubmenu.getGlassPane()).setVisible(false);
	          ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setSelected(false);
	          ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setForeground(Color.black);
	          toolbarPaneSubmenu.setVisible(false);
	      }
	      if (!whidthScreen)
	      {
	        for (int i = toolBar.getComponents().length-1; i >=0; i--){
	          toolBar.getComponent(i).setVisible(false);
	          toolBar.remove(i);
	        }
	        toolBar.setVisible(false);
	        toolbarPane.setVisible(false);
	        item.setForeground(Color.black);
	      }
	  	}
		@Override
		public void mousePressed(MouseEvent e) {
		}
		@Override
		public void mouseReleased(MouseEvent e) {
		}
		@Override
		public void mouseEntered(MouseEvent e) {
	      item.setForeground(Color.white);
		}
		@Override
		public void mouseExited(MouseEvent e) {
	      item.setForeground(Color.black);
		}
	});
    item.setRolloverEnabled(true);
    return item;
  }
  
  /**
   * For a button that sits inside popup aMenu. aMenu must already have gone through the header
   * factory createMenuItemButton(String, Icon, Icon, JToolBar), because the click reads the header
   * button from its "menuButtonInit" property.
   */
  public JButton createMenuItemButton(String aCaption, String aCommand, String aTabela, String aTitle, Icon aIcon, Icon aIconBack, JToolBar aMenu) {
    JButton item = new JButton(TextUtil.addLeft(aCaption,8," "),aIcon);
    item.setFont(Application.fontMeny);
    item.setActionCommand(aCommand+"."+aTabela+"."+aTitle);
    item.addActionListener(getActionHandler());
    item.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
    item.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setMaximumSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setRolloverEnabled(true);
    item.setRolloverIcon(aIconBack);
    item.setSelectedIcon(aIconBack);
    item.setPressedIcon(aIconBack);
    item.setFocusable(true);
    item.setBorderPainted(false);
    item.setVerticalTextPosition(SwingConstants.CENTER);
    item.setHorizontalTextPosition(SwingConstants.CENTER);
    item.setBorderPainted(false);
    item.addMouseListener(new MouseListener() {
	
		@Override
		public void mouseClicked(MouseEvent e) {
	      println("mouseClicked Thread.activeCount() "+Thread.activeCount());
	      ((JButton)aMenu.getClientProperty("menuButtonInit")).setSelected(false);
	      ((JButton)aMenu.getClientProperty("menuButtonInit")).setForeground(Color.black);
	      aMenu.setVisible(false);
	      // The popup's top-level ancestor is the submenu dialog that holds it as its glass pane,
	      // so this hides the whole dialog.
	      aMenu.getTopLevelAncestor().setVisible(false);
	      if (!whidthScreen)
	      {
	        for (int i = toolBar.getComponents().length-1; i >=0; i--){
	          toolBar.getComponent(i).setVisible(false);
	          toolBar.remove(i);
	        }
	        toolBar.setVisible(false);
	        toolbarPane.setVisible(false);
	      }
	  	}
		@Override
		public void mousePressed(MouseEvent e) {
		}
		@Override
		public void mouseReleased(MouseEvent e) {
		}
		@Override
		public void mouseEntered(MouseEvent e) {
	      item.setForeground(Color.white);
		}
		@Override
		public void mouseExited(MouseEvent e) {
	      item.setForeground(Color.black);
		}
	});
    item.setRolloverEnabled(true);
    return item;
  }

  /**
   * Header button that toggles popup aMenu in its own dialog. It registers itself on aMenu as
   * "menuButtonInit" so the item buttons and the closing handlers can deselect it.
   */
  public JButton createMenuItemButton(String aCaption, Icon aIcon, Icon aIconBack, final JToolBar aMenu) {
    final JButton item = new JButton(TextUtil.addLeft(aCaption,8," "),aIcon);
    item.setFont(Application.fontMeny);
    aMenu.putClientProperty("menuButtonInit", item);
    item.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
    item.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setMaximumSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setRolloverIcon(aIconBack);
    item.setSelectedIcon(aIconBack);
    item.setPressedIcon(aIconBack);
    item.setFocusable(true);
    item.setBorderPainted(false);
    item.setVerticalTextPosition(SwingConstants.CENTER);
    item.setHorizontalTextPosition(SwingConstants.CENTER);
    item.setBorderPainted(false);
    item.addActionListener(new ActionListener(){

		@Override
		public void actionPerformed(ActionEvent arg0) {
          println("aMenu.isVisible()--"+aMenu.isVisible());
          // Opening: marks this button selected, closes any other submenu, then builds a fresh
          // dialog for aMenu. A second click takes the else branch and hides the popup and its
          // dialog.
          if (!aMenu.isVisible()){
            aMenu.setVisible(true);
            item.setSelected(true);
              if (toolbarPaneSubmenu != null && toolbarPaneSubmenu.isVisible()){
                  println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getGlassPane());
                  println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getComponentCount());
                  (((JToolBar)toolbarPaneSubmenu.getGlassPane())).setVisible(false);
                  ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setSelected(false);
                  ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setForeground(Color.black);
                  toolbarPaneSubmenu.setVisible(false);
              }
            // A new undecorated, non-modal dialog owned by the main frame is built on every open.
            // It is sized to the popup's preferred size and placed at screen position (300, 84).
            toolbarPaneSubmenu=new JDialog(getMainFrame());
            toolbarPaneSubmenu.setPreferredSize(aMenu.getPreferredSize());
            toolbarPaneSubmenu.setSize(aMenu.getPreferredSize().width, aMenu.getPreferredSize().height);
            toolbarPaneSubmenu.setLocation(300,84);
            toolbarPaneSubmenu.setModal(false);
            toolbarPaneSubmenu.setUndecorated(true);
            toolbarPaneSubmenu.setFocusable(true);
            toolbarPaneSubmenu.setFocusTraversalPolicyProvider(true);
            // The popup becomes the glass pane, painted over the dialog's content. This is why
            // every closing handler finds the menu through getGlassPane.
            toolbarPaneSubmenu.setGlassPane(aMenu);
            aMenu.setVisible(true);
            aMenu.repaint();
            // Opening animation: the dialog starts at half height and a 1 ms Timer calls
            // openSubmenu on each tick until full height. For a 200-pixel menu the heights are
            // 100, 120, 130, 140, 150, 160, 170, 180, 190, then 200, when the timer stops.
            if (specijalniEfekti)
            {
              final Dimension frameSize = toolbarPaneSubmenu.getSize();
              final int frameWidth = frameSize.width;
              final int frameHeight = frameSize.height;
              toolbarPaneSubmenu.setSize(frameWidth , Math.round(frameHeight * 0.50f));
              final javax.swing.Timer timerOpenMenu = new javax.swing.Timer(1, null);
              ActionListener postaviFrame = new ActionListener() {
            	  public void actionPerformed(ActionEvent e) {
            		  openSubmenu(toolbarPaneSubmenu,frameWidth,frameHeight,timerOpenMenu);
            	  }
            };
            timerOpenMenu.addActionListener(postaviFrame);
            timerOpenMenu.start();
            }
            toolbarPaneSubmenu.repaint();
            toolbarPaneSubmenu.setVisible(true);
          } else {
            aMenu.setVisible(false);
            aMenu.getTopLevelAncestor().setVisible(false);
            item.setSelected(false);
          }
		}});
    item.addMouseListener(new MouseListener() {
	
		@Override
		public void mouseClicked(MouseEvent e) {
	  	}
		@Override
		public void mousePressed(MouseEvent e) {
	      item.setForeground(Color.white);
		}
		@Override
		public void mouseReleased(MouseEvent e) {
		}
		@Override
		public void mouseEntered(MouseEvent e) {
	      item.setForeground(Color.white);
		}
		@Override
		public void mouseExited(MouseEvent e) {
	      // On exit the text stays white while the popup is open, because the button is still
	      // selected.
	      item.setForeground(item.isSelected()?Color.white:Color.black);
		}
	});
    item.setRolloverEnabled(true);
    return item;
  }
  
  /**
   * Like the popup item button above, but the command is passed through unchanged and the caption
   * goes through TextUtil.addLeft with 10.
   */
  public JButton createMenuItemButton(String aCaption, String aCommand, Icon aIcon, Icon aIconBack, JToolBar aMenu) {
    JButton item = new JButton(TextUtil.addLeft(aCaption,10," "),aIcon);
    item.setFont(Application.fontMeny);
    item.setActionCommand(aCommand);
    item.addActionListener(getActionHandler());
    item.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
    item.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setMaximumSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setRolloverIcon(aIconBack);
    item.setSelectedIcon(aIconBack);
    item.setPressedIcon(aIconBack);
    item.setFocusable(true);
    item.setBorderPainted(false);
    item.setVerticalTextPosition(SwingConstants.CENTER);
    item.setHorizontalTextPosition(SwingConstants.CENTER);
    item.setBorderPainted(false);
    item.addMouseListener(new MouseListener() {
	
		@Override
		public void mouseClicked(MouseEvent e) {
	      println("mouseClicked before invokeLater ");
	      ((JButton)aMenu.getClientProperty("menuButtonInit")).setSelected(false);
	      ((JButton)aMenu.getClientProperty("menuButtonInit")).setForeground(Color.black);
	      aMenu.setVisible(false);
	      aMenu.getTopLevelAncestor().setVisible(false);
	      if (!whidthScreen)
	      {
	        for (int i = toolBar.getComponents().length-1; i >=0; i--){
	          toolBar.getComponent(i).setVisible(false);
	          toolBar.remove(i);
	        }
	        toolBar.setVisible(false);
	        toolbarPane.setVisible(false);
	      }
	      println("mouseClicked invokeLater "+Thread.currentThread());
	  	}
		@Override
		public void mousePressed(MouseEvent e) {
		}
		@Override
		public void mouseReleased(MouseEvent e) {
		}
		@Override
		public void mouseEntered(MouseEvent e) {
	      item.setForeground(Color.white);
		}
		@Override
		public void mouseExited(MouseEvent e) {
	      item.setForeground(Color.black);
		}
	});
    item.setRolloverEnabled(true);
    return item;
  }
  
  /**
   * Compact icon button with a short label under the icon. Only the caption's first word is shown,
   * for example "Open file" shows "Open". The full caption stays as name and tooltip.
   */
  public JButton createMenuItemButton(String aCaption, String aCommand, Icon aIcon, Icon aIconSelected, int aDodatiNaSirinu, int aDodatiNaVisinu) {
    JButton button = new JButton(aIcon);
    button.setName(aCaption);
    // A null command leaves the button inert; addFavoritesToMenu uses this for its separator.
    if (aCommand != null)
    {
      button.setActionCommand(aCommand);
      button.addActionListener(getActionHandler());
    }
    button.setToolTipText(aCaption);
    button.setSelectedIcon(aIconSelected);
    button.setRolloverEnabled(true);
    button.setRolloverIcon(aIconSelected);
    button.setFocusable(true);
    button.setOpaque(false);
    // Text height is reserved only when there is a caption. A 32 by 32 icon with caption "Open"
    // and no extras gives 32 by 44; an empty caption with both extras 10 on a 48-pixel icon gives
    // 58 by 58.
    int visinaZaTekst=aCaption.length()>0?12:0;
    if (aCaption.length()>0)
    {
      button.setText(aCaption.contains(" ")?aCaption.substring(0,aCaption.indexOf(" ")):aCaption);
    }
    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setForeground(Color.white);
    button.setFont(new Font("SansSerif",Font.PLAIN,11));
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setIconTextGap(-2);
    button.setSize(new Dimension(aIcon.getIconWidth()+aDodatiNaSirinu, aIcon.getIconHeight()+visinaZaTekst+aDodatiNaVisinu));
    button.setPreferredSize(new Dimension(aIcon.getIconWidth()+aDodatiNaSirinu,aIcon.getIconHeight()+visinaZaTekst+aDodatiNaVisinu));
    button.setMaximumSize(new Dimension(aIcon.getIconWidth()+aDodatiNaSirinu,aIcon.getIconHeight()+visinaZaTekst+aDodatiNaVisinu));
    button.setBorderPainted(false);
    button.setBorderPainted(false);
    button.addMouseListener(new MouseListener() {
	
		@Override
		public void mouseClicked(MouseEvent e) {
	      println("-------------item.getActionCommand()--"+button.getActionCommand());
	      // A click empties and hides the narrow-layout toolbar and closes any open submenu, so a
	      // command from the top bar never leaves a menu open.
	      if (!whidthScreen)
	      {
	        for (int i = toolBar.getComponents().length-1; i >=0; i--){
	          toolBar.getComponent(i).setVisible(false);
	          toolBar.remove(i);
	        }
	        toolBar.setVisible(false);
	        toolBar = createToolBar();
	        toolbarPane.setVisible(false);
	      }
	      if (toolbarPaneSubmenu != null && toolbarPaneSubmenu.isVisible()){
	          println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getGlassPane());
	          println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getComponentCount());
	          (((JToolBar)toolbarPaneSubmenu.getGlassPane())).setVisible(false);
	          ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setSelected(false);
	          ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setForeground(Color.black);
	          toolbarPaneSubmenu.setVisible(false);
	      }
	  	}
		@Override
		public void mousePressed(MouseEvent e) {
		}
		@Override
		public void mouseReleased(MouseEvent e) {
		}
		@Override
		public void mouseEntered(MouseEvent e) {
		}
		@Override
		public void mouseExited(MouseEvent e) {
		}
	});
    button.setRolloverEnabled(true);
    return button;
  }
  
  /**
   * The variant used for most popup rows: it runs aCommand and, unlike the overload taking aMenu,
   * leaves the popup's header button untouched.
   */
  public JButton createMenuItemButton(String aCaption,String aCommand,  Icon aIcon, Icon aIconBack) {
    JButton item = new JButton(TextUtil.addLeft(aCaption,10," "),aIcon);
    item.setFont(Application.fontMeny);
    item.setActionCommand(aCommand);
    item.addActionListener(getActionHandler());
    item.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
    item.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setMaximumSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    item.setRolloverEnabled(true);
    item.setRolloverIcon(aIconBack);
    item.setSelectedIcon(aIconBack);
    item.setPressedIcon(aIconBack);
    item.setFocusable(true);
    item.setBorderPainted(false);
    item.setVerticalTextPosition(SwingConstants.CENTER);
    item.setHorizontalTextPosition(SwingConstants.CENTER);
    item.setBorderPainted(false);
    item.addMouseListener(new MouseListener() {
	
		@Override
		public void mouseClicked(MouseEvent e) {
	      println("-------------item.getActionCommand()--"+item.getActionCommand());
	      if (!whidthScreen)
	      {
	        for (int i = toolBar.getComponents().length-1; i >=0; i--){
	          toolBar.getComponent(i).setVisible(false);
	          toolBar.remove(i);
	        }
	        item.setForeground(Color.black);
	        toolBar.setVisible(false);
	        toolbarPane.setVisible(false);
	        toolBar = createToolBar();
	      }
	      if (toolbarPaneSubmenu != null && toolbarPaneSubmenu.isVisible()){
	          println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getGlassPane());
	          println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getComponentCount());
	          (((JToolBar)toolbarPaneSubmenu.getGlassPane())).setVisible(false);
	          ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setSelected(false);
	          ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setForeground(Color.black);
	          toolbarPaneSubmenu.setVisible(false);
	      }
	  	}
		@Override
		public void mousePressed(MouseEvent e) {
		}
		@Override
		public void mouseReleased(MouseEvent e) {
		}
		@Override
		public void mouseEntered(MouseEvent e) {
	      item.setForeground(Color.white);
		}
		@Override
		public void mouseExited(MouseEvent e) {
	      item.setForeground(Color.black);
		}
	});
    item.setRolloverEnabled(true);
    return item;
  }

  /**
   * The maximum size scales with fw and fh: with both at 1.5 the button grows to at most 180 by
   * 78.
   */
  public JButton createMenuButton(String aCaption, String aCommand, Icon aIcon,String aText) {
    JButton button = new JButton(aCaption, aIcon);
    button.setName(aCaption);
    button.setActionCommand(aCommand);
    button.addActionListener(getActionHandler());
    button.setBackground(bojaDugmeta);
    button.setFont(fontLabela);
    button.setMaximumSize(new Dimension((int)(120 * fw), (int)(52 * fh)));
    button.setToolTipText(aText);
    return button;
  }
  
  public JButton createMenuButton(String aCaption, String aCommand, Icon aIcon, Icon aIconSelected, String aText) {
    JButton button = new JButton(aCaption,aIcon);
    button.setName(aCaption);
    button.setActionCommand(aCommand);
    button.addActionListener(getActionHandler());
    button.setBackground(bojaDugmeta);
    button.setFont(fontLabela);
    button.setMaximumSize(new Dimension((int)(120 * fw), (int)(52 * fh)));
    button.setToolTipText(aText);
    button.setSelectedIcon(aIconSelected);
    button.setRolloverEnabled(true);
    button.setRolloverIcon(aIconSelected);
    button.setPressedIcon(aIconSelected);
    button.setFocusable(true);
    button.setOpaque(false);
    return button;
  }
  
  /**
   * Icon-over-text top-bar button. The text is the first word of aText, and 12 pixels under the
   * icon are reserved for it.
   */
  public JButton createMenuButton(String aCommand, Icon aIcon, Icon aIconSelected, String aText) {
    JButton button = new JButton(aIcon);
    button.setName(aText);
    button.setActionCommand(aCommand);
    button.addActionListener(getActionHandler());
    button.setToolTipText(aText);
    button.setSelectedIcon(aIconSelected);
    button.setRolloverEnabled(true);
    button.setRolloverIcon(aIconSelected);
    button.setPressedIcon(aIconSelected);
    button.setFocusable(true);
    button.setOpaque(false);
    button.setText(aText.contains(" ")?aText.substring(0,aText.indexOf(" ")):aText);
    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setForeground(Color.white);
    button.setFont(new Font("SansSerif",Font.PLAIN,11));
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setIconTextGap(-2);
    button.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()+12));
    button.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()+12));
    button.setMaximumSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()+12));
    button.setBorderPainted(false);
    return button;
  }
  
  /**
   * Top-bar button that shows popup aMenu inside the shared toolBar. Opening clears the toolbar,
   * closes any submenu, deselects every button in menuBar and adds aMenu. In the narrow layout the
   * toolbar is then shown in a fresh dialog.
   */
  public JButton createMenuButton(Icon aIcon, Icon aIconSelected, String aText, final JToolBar aMenu) {
    JButton button = new JButton(aIcon);
    button.setName(aText);
    button.addActionListener(new ActionListener(){

		@Override
		public void actionPerformed(ActionEvent arg0) {
          // Opening branch. The else branch acts only in the narrow layout, so in the wide layout
          // a second click leaves the popup showing in westPanel.
          if (!aMenu.isVisible()){
        	  println("westPanel.getComponentCount()-createMenuButton--"+westPanel.getComponentCount());
              for (int i = toolBar.getComponents().length-1; i >=0; i--){
                toolBar.getComponent(i).setVisible(false);
                toolBar.remove(i);
                if (!whidthScreen)
                {
                  toolBar.setVisible(false);
                  toolBar = createToolBar();
                  toolbarPane.setVisible(false);
                }
              }
              if (toolbarPaneSubmenu != null && toolbarPaneSubmenu.isVisible()){
                  println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getGlassPane());
                  println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getComponentCount());
                  (((JToolBar)toolbarPaneSubmenu.getGlassPane())).setVisible(false);
                  ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setSelected(false);
                  ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setForeground(Color.black);
                  toolbarPaneSubmenu.setVisible(false);
              }
            aMenu.setVisible(true);
            // The popup is sized to its preferred width and a fixed height of 300.
            aMenu.setSize(aMenu.getPreferredSize().width, 300);
            for (int i = menuBar.getComponents().length-1; i >=0; i--){
              if (menuBar.getComponent(i) instanceof JButton)
                ((JButton)menuBar.getComponent(i)).setSelected(false);
            }
            toolBar.add(aMenu);
            button.setSelected(true);
            
            if (!whidthScreen)
            {
              // New non-modal, undecorated dialog owned by the main frame at screen position (0,
              // 84), sized to the popup, with toolBar as its glass pane. It uses the same step
              // animation as the submenu.
              toolbarPane=new JDialog(getMainFrame());
            
              toolBar.setPreferredSize(aMenu.getPreferredSize());
              toolBar.setSize(aMenu.getPreferredSize().width, aMenu.getPreferredSize().height);
              toolbarPane.setPreferredSize(toolBar.getPreferredSize());
              toolbarPane.setSize(toolBar.getPreferredSize().width, toolBar.getPreferredSize().height);
              toolbarPane.setLocation(0,84);
              toolbarPane.setModal(false);
              toolbarPane.setUndecorated(true);
              toolbarPane.setFocusable(true);
              toolbarPane.setFocusTraversalPolicyProvider(true);
              toolbarPane.setGlassPane(toolBar);
              aMenu.setVisible(true);
              toolBar.setVisible(true);
              aMenu.repaint();
              toolBar.repaint();
              if (specijalniEfekti)
              {
                final Dimension frameSize = toolbarPane.getSize();
                final int frameWidth = frameSize.width;
                final int frameHeight = frameSize.height;
                toolbarPane.setSize(frameWidth , Math.round(frameHeight * 0.50f));
                final javax.swing.Timer timerOpenMenu = new javax.swing.Timer(1, null);
                ActionListener postaviFrame = new ActionListener() {
              	  public void actionPerformed(ActionEvent e) {
                		openSubmenu(toolbarPane,frameWidth,frameHeight,timerOpenMenu);
              	  }
              };
              timerOpenMenu.addActionListener(postaviFrame);
              timerOpenMenu.start();
              }
              toolbarPane.repaint();
              toolbarPane.setVisible(true);
            }
            toolBar.repaint();
          }
          else
          {
            if (!whidthScreen)
            {
              for (int i = toolBar.getComponents().length-1; i >=0; i--){
                toolBar.getComponent(i).setVisible(false);
                toolBar.remove(i);
                if (!whidthScreen)
                {
                  toolBar.setVisible(false);
                  toolBar = createToolBar();
                  toolbarPane.setVisible(false);
                }
              }
              if (toolbarPaneSubmenu != null && toolbarPaneSubmenu.isVisible()){
                  println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getGlassPane());
                  println("--------------toolbarPaneSubmenu.getComponentCount()--"+toolbarPaneSubmenu.getComponentCount());
                  (((JToolBar)toolbarPaneSubmenu.getGlassPane())).setVisible(false);
                  ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setSelected(false);
                  ((JButton)((JToolBar)toolbarPaneSubmenu.getGlassPane()).getClientProperty("menuButtonInit")).setForeground(Color.black);
                  toolbarPaneSubmenu.setVisible(false);
              }
            }
          }
		}});
    button.setToolTipText(aText);
    button.setSelectedIcon(aIconSelected);
    button.setRolloverEnabled(true);
    button.setRolloverIcon(aIconSelected);
    button.setFocusable(true);
    button.setOpaque(false);
    button.setText(aText.contains(" ")?aText.substring(0,aText.indexOf(" ")):aText);
    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setForeground(Color.white);
    button.setFont(new Font("SansSerif",Font.PLAIN,11));
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setIconTextGap(-2);
    button.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()+12));
    button.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()+12));
    button.setMaximumSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()+12));
    button.setBorderPainted(false);
    // A button built while its popup is already showing, for example during a refresh, starts
    // selected.
    if (aMenu.isVisible())
      button.setSelected(true);
    return button;
  }
  
  public JButton createMenuButton(String aCaption, String aCommand) {
    JButton button = new JButton(aCaption);
    button.setName(aCaption);
    button.setActionCommand(aCommand);
    button.addActionListener(getActionHandler());
    button.setBackground(bojaDugmeta);
    button.setFont(fontLabela);
    button.setMaximumSize(new Dimension((int)(120 * fw), (int)(52 * fh)));
    button.setFocusable(true);
    button.setOpaque(false);

    return button;
  }
  
  /**
   * Enables help on the button with the static hs and hb left by the last createMenuItemHelp or
   * createMenuButtonItemHelp call. Those must have succeeded first.
   */
  public JButton createMenuButtonHelp(String aCaption, Icon aIcon, String aText) {
    JButton button = new JButton(aCaption, aIcon);
    button.setBackground(bojaDugmeta);
    button.setFont(fontLabela);
    button.setMaximumSize(new Dimension((int)(120 * fw), (int)(52 * fh)));
    button.setToolTipText(aText);

    hb.enableHelpOnButton(button, "top", hs);

    return button;
  }
  
  /**
   * Builds the hidden vertical "Program" popup and returns the top-bar button that toggles it.
   * With Opcije.demo the popup holds header, look change, close window and exit. Otherwise it adds
   * company change, active users, errors and database archive, and a support entry whenever the
   * checked file exists.
   */
  public JComponent createProgramMenu() {
	JButton menuItem = null;
    JToolBar menu = new JToolBar();
    menu.setBackground(Color.white);
    menu.setFont(fontMeny);
    menu.setBorderPainted(false);
    menu.setRollover(true);
    menu.setOrientation(SwingConstants.VERTICAL);
    menu.setVisible(false);
    menu.setFloatable(false);
    menu.setToolTipText("Program");
    menu.add(this.createMenuItemButton("Program", getIcon("osnova/meni_zaglavlje_ikonica_prog.gif"), getIcon("osnova/meni_zaglavlje_bg.gif"),Color.white, menu));
    if (!Opcije.demo)
    {
      menuItem = this.createMenuItemButton(Nazivi.Promjena(false)+" preduze\u0107a", "select.company", getIcon(
          "osnova/program_promjenapred_bg.gif"), getIcon(
          "osnova/program_promjenapred_aktivna.gif"));
      menuItem.setMnemonic(KeyEvent.VK_P);
      menu.add(menuItem);
    }

    menuItem = this.createMenuItemButton(Nazivi.Promjena(false)+" izgleda", "select.color", getIcon(
        "osnova/program_promjenaboje_bg.gif"), getIcon(
        "osnova/program_promjenaboje_aktivan.gif"));
    menuItem.setMnemonic(KeyEvent.VK_B);
    menu.add(menuItem);
    if (!Opcije.demo)
    {
	    menuItem = this.createMenuItemButton("Aktivni korisnici", "program.aktivni_korisnici", getIcon(
	        "osnova/program_aktivnikorisnici_bg.gif"), getIcon(
	        "osnova/program_aktivnikorisnici_aktivni.gif"));
	    menuItem.setMnemonic(KeyEvent.VK_K);
	    menu.add(menuItem);
	    menuItem = this.createMenuItemButton("Gre\u0161ke", "program.greske", getIcon(
        "osnova/meni_stavka_bg.gif"), getIcon(
        "osnova/meni_stavka_aktivna.gif"));
	    menuItem.setMnemonic(KeyEvent.VK_G);
	    menu.add(menuItem);
	    menuItem = this.createMenuItemButton("Arhiva baze", "program.arhiva_baze", getIcon(
        "osnova/program_arhivabaze_bg.gif"), getIcon(
        "osnova/program_arhivabaze_aktivna.gif"));
	    menuItem.setMnemonic(KeyEvent.VK_A);
	    menu.add(menuItem);
    }
    // The support entry depends only on that file being present in the working directory.
    if (new File("./Tehnicka podrska CUSTOM_ID.exe").exists())
    {
      menuItem = this.createMenuItemButton("Tehni\u010dka podr\u0161ka  \u2026", "program.podrska", getIcon(
      "osnova/meni_stavka_bg.gif"), getIcon(
      "osnova/meni_stavka_aktivna.gif"));
     menuItem.setMnemonic(KeyEvent.VK_T);
     menu.add(menuItem);
    }
    menuItem = this.createMenuItemButton("Zatvori selektovani prozor", "frame.close", getIcon(
    "osnova/program_zatvori_bg.gif"), getIcon(
    "osnova/program_zatvori_aktivna.gif"));
    // Replaces the button's when-in-focused-window input map with one mapping F1 to the action key
    // "action". The button's action map decides what F1 then runs.
    InputMap keyMap= new ComponentInputMap(menuItem);
    keyMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "action"); 
    SwingUtilities.replaceUIInputMap(menuItem, JComponent.WHEN_IN_FOCUSED_WINDOW, keyMap); 
    menuItem.setMnemonic(KeyEvent.VK_Z);
    menu.add(menuItem);
    menuItem = this.createMenuItemButton("Izlaz", "file.exit", getIcon(
        "osnova/program_izlaz_bg.gif"), getIcon(
        "osnova/program_izlaz_aktivan.gif"));
    menuItem.setMnemonic(KeyEvent.VK_I);
    menu.add(menuItem);

    return this.createMenuButton(
        getIcon("osnova/btn_program.jpg"),
        getIcon("osnova/btn_program_aktivan.jpg"), "Program", menu);
  }
  
  /**
   * Adds the user's favourites for this application, ordered by RBR, to top-bar menu aMenu while
   * they fit, and puts the rest in an overflow popup behind a "more" button. Nothing is added when
   * there are no favourites.
   */
  public void addFavoritesToMenu(JToolBar aMenu){
    ArrayList params = new ArrayList();
    params.add(kor_javna);
    params.add(Opcije.aplikacija);
    CursorTableModel cursorFavoriti=DataCollector.vratiKursorZa("SELECT NAZIV,COMMAND,ICON,ICON_ROLL FROM favoriti WHERE SIFKOR=? AND APLIKACIJA=? ORDER BY RBR", params);
    if (cursorFavoriti.isEmpty()) return;
    FTPclientConn.openConnection(this);
    
    // Budget = topPanel width minus the company and year label width minus 149. Each favourite is
    // assumed as wide as the first menuBar component. Widths are read as currently laid out, so
    // they are 0 before the first layout.
    int sirinaInfoPanela=(int)SwingUtil.createJLabelShadow(naziv_preduzeca + " - " + godina_preduzeca + " ",12 ,
        Color.white, 1, Color.black).getPreferredSize().getWidth();
    int sirinaSlicica=149;
    int ukupnaSirinaZaMeni=topPanel.getWidth()-sirinaInfoPanela-sirinaSlicica;
    int pojedinacnaSirina= menuBar.getComponent(0).getWidth();
    // Counting starts at the existing children plus 2. With a 1200-pixel top panel, a 300-pixel
    // label, 60-pixel items and 8 children, the budget is 751 and the count starts at 600.
    int brojKomponenti=aMenu.getComponentCount()+2;
    int zauzetaSirina=pojedinacnaSirina*brojKomponenti;
    int ubaceniFavoriti=0;
    for (int i=0;i < cursorFavoriti.getRowCount();i++) {
      // The separator goes in before the first favourite and is not counted against the budget.
      if (i==0)
        aMenu.add(this.createMenuItemButton(".", null, getIcon("osnova/separator.gif"), getIcon(
          "osnova/separator.gif"),0,0));
      // Setting i to the row count ends the loop. In the example, favourites go in at 600, 660 and
      // 720, and at 780 the loop stops with three placed.
      if (zauzetaSirina >= ukupnaSirinaZaMeni)
        i=cursorFavoriti.getRowCount();
      else {
        aMenu.add(this.createMenuItemButton(cursorFavoriti.getStringAtCol(i,
          "NAZIV"), cursorFavoriti.getStringAtCol(i, "COMMAND"),
          getIcon(cursorFavoriti.getStringAtCol(i, "ICON")), 
          getIcon(cursorFavoriti.getStringAtCol(i, "ICON_ROLL")),0,0));
        ubaceniFavoriti++;
        zauzetaSirina = zauzetaSirina + pojedinacnaSirina;
      }
    } 
    // Favourites left over go into a hidden vertical "Odabrani" popup, starting at the first one
    // that did not fit, as plain popup rows.
    if (ubaceniFavoriti < cursorFavoriti.getRowCount())
    {
      JToolBar menu = new JToolBar();
      menu.setOrientation(SwingConstants.VERTICAL);
      menu.setVisible(false);
      menu.setFloatable(false);
      menu.setBackground(Color.white);
      menu.setFont(fontMeny);
      menu.setBorderPainted(false);
      menu.setRollover(true);
      menu.setToolTipText("Odabrani");
      menu.setVisible(false);
      menu.setName("Odabrani");
      menu.add(this.createMenuItemButton("Odabrani", getIcon("osnova/meni_zaglavlje_ikonica_favoriti.gif"),
                           getIcon("osnova/meni_zaglavlje_bg.gif"),Color.white, menu));
      for (int i=ubaceniFavoriti;i < cursorFavoriti.getRowCount();i++) {
        menu.add(this.createMenuItemButton(cursorFavoriti.getStringAtCol(i,
          "NAZIV"), cursorFavoriti.getStringAtCol(i, "COMMAND"), getIcon("osnova/meni_stavka_bg.gif"),
                           getIcon("osnova/meni_stavka_aktivna.gif")));
      } 
      // In the wide layout with an empty toolbar the overflow list is shown right away in toolBar.
      if (whidthScreen && getToolBar().getComponentCount()==0)
  	  {
  	    menu.setVisible(true);
  	    toolBar.add(menu);
  	  }
      // The "more" button is a top-bar toggle with text ".", built through createMenuButton with
      // icons and a popup.
      aMenu.add(this.createMenuButton(getIcon("osnova/vise1.gif"), getIcon("osnova/vise2.gif"),".", menu));
    }
  }

  public void showFile(File aFile) {
    SwingUtil.addFileToDesktop(aFile, getDesktop());
  }

  public void openFile(File aFile) {
    SwingUtil.openFileToDesktop(aFile);
  }

  public void showFrame(JInternalFrame aFrame) {
    showFrame(aFrame,false);
  }
  
  /**
   * Refuses while the application is blocked. It records the command that led here in favoriti,
   * optionally grows the frame, centres it on the desktop and adds it. aModal then becomes the
   * block flag, so a modal frame still shows but stops later ones.
   */
  public void showFrame(final JInternalFrame aFrame, boolean aModal) {
    if (this.isBlokirajAplikaciju())
      return;
    // Only a command that is not "frame.close" is recorded, and only once the program is running.
    // LAST_COMMAND is cleared right after, so each command is recorded once.
    if (ActionHandler.LAST_COMMAND!=null && !ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close") && programPokrenut)
    {
      String form=aFrame.getClass().getName();
      // For RegistarUniverzalni the last segment of the command is appended. A command
      // "a.b.artikal" makes the form name end in "RegistarUniverzalni.artikal", so each register
      // counts separately.
      if (form.endsWith("RegistarUniverzalni"))
        form=form+"."+ActionHandler.LAST_COMMAND.substring(ActionHandler.LAST_COMMAND.lastIndexOf(".")+1);
      UnosFrame.dodajUslov("APLIKACIJA", Opcije.aplikacija);
      UnosFrame.dodajUslov("FORM", form);
      UnosFrame.dodajUpis("COMMAND", ActionHandler.LAST_COMMAND);
      UnosFrame.insertTab("favoriti");
    }
    ActionHandler.LAST_COMMAND=null;
    // The frame starts at 75 percent and openFrame steps it on a 1 ms Timer. An 800 by 600 frame
    // goes 600x450, 640x480, 680x510, 720x540, 760x570, then 800x600, when the timer stops.
    if (specijalniEfekti)
    {
      final Dimension frameSize = aFrame.getSize();
      final int frameWidth = frameSize.width;
      final int frameHeight = frameSize.height;
      aFrame.setSize(Math.round(frameWidth * 0.75f), Math.round(frameHeight * 0.75f));
      final javax.swing.Timer timerOpenFrame = new javax.swing.Timer(1, null);
      ActionListener postaviFrame = new ActionListener() {
    	  public void actionPerformed(ActionEvent e) {
    		  openFrame(aFrame,frameWidth,frameHeight,timerOpenFrame);
    	  }
      };
      timerOpenFrame.addActionListener(postaviFrame);
      timerOpenFrame.start();
    }
    SwingUtil.centerInContainer(aFrame, getDesktop());
    SwingUtil.addFrameToDesktop(aFrame, getDesktop());
    this.setBlokirajAplikaciju(aModal);
  }
  
  
  /**
   * Grows only the height of a dialog in fixed steps of its target: 1 pixel becomes 50 percent,
   * then 60, 65, 70, 75, 80, 85, 90 and 95. Any height matching none of these is set to the full
   * target size, and the timer is stopped.
   */
  private void openSubmenu(JDialog aMenu,int aFrameWidth, int aFrameHeight,Timer aTimerSubmenu){
	  final Dimension frameSize = aMenu.getSize();
	  final int frameWidth = frameSize.width;
	  final int frameHeight = frameSize.height;
      if (frameHeight==1){
        aMenu.setSize(frameWidth, Math.round(aFrameHeight * 0.50f));
      }
      else if(frameHeight==Math.round(aFrameHeight * 0.50f)){
        aMenu.setSize(frameWidth, Math.round(aFrameHeight * 0.60f));
      }
      else if(frameHeight==Math.round(aFrameHeight * 0.60f)){
        aMenu.setSize(frameWidth, Math.round(aFrameHeight * 0.65f));
      } 
      else if(frameHeight==Math.round(aFrameHeight * 0.65f)){
        aMenu.setSize(frameWidth, Math.round(aFrameHeight * 0.70f));
      }             
      else if(frameHeight==Math.round(aFrameHeight * 0.70f)){
        aMenu.setSize(frameWidth, Math.round(aFrameHeight * 0.75f));
      }  
      else if(frameHeight==Math.round(aFrameHeight * 0.75f)){
        aMenu.setSize(frameWidth, Math.round(aFrameHeight * 0.80f));
      }
      else if(frameHeight==Math.round(aFrameHeight * 0.80f)){
        aMenu.setSize(frameWidth, Math.round(aFrameHeight * 0.85f));
      }       
      else if(frameHeight==Math.round(aFrameHeight * 0.85f)){
        aMenu.setSize(frameWidth, Math.round(aFrameHeight * 0.90f));
      }        
      else if(frameHeight==Math.round(aFrameHeight * 0.90f)){
        aMenu.setSize(frameWidth, Math.round(aFrameHeight * 0.95f));
      }       
      else
      { 
        aMenu.setSize(aFrameWidth, aFrameHeight);
        aTimerSubmenu.stop();
      }
  }

  
  /**
   * Same step table as openSubmenu, but both width and height must match a step, and the frame is
   * recentred in the desktop after every change so it grows from its centre. A size outside the
   * table jumps to full size and stops the timer.
   */
  public void openFrame(JInternalFrame aFrame,int aFrameWidth, int aFrameHeight,Timer aTimerOpenFrame){
	  final Dimension frameSize = aFrame.getSize();
	  final int frameWidth = frameSize.width;
	  final int frameHeight = frameSize.height;
        if (frameWidth==1&&frameHeight==1){
          aFrame.setSize(Math.round(aFrameWidth * 0.50f), Math.round(aFrameHeight * 0.50f));
          SwingUtil.centerInContainer(aFrame, getDesktop());
        }
        else if(frameWidth==Math.round(aFrameWidth * 0.50f)&&frameHeight==Math.round(aFrameHeight * 0.50f)){
          aFrame.setSize(Math.round(aFrameWidth * 0.60f), Math.round(aFrameHeight * 0.60f)); 
          SwingUtil.centerInContainer(aFrame, getDesktop());
        }
        else if(frameWidth==Math.round(aFrameWidth * 0.60f)&&frameHeight==Math.round(aFrameHeight * 0.60f)){
          aFrame.setSize(Math.round(aFrameWidth * 0.65f), Math.round(aFrameHeight * 0.65f)); 
          SwingUtil.centerInContainer(aFrame, getDesktop());
        } 
        else if(frameWidth==Math.round(aFrameWidth * 0.65f)&&frameHeight==Math.round(aFrameHeight * 0.65f)){
          aFrame.setSize(Math.round(aFrameWidth * 0.70f), Math.round(aFrameHeight * 0.70f));
          SwingUtil.centerInContainer(aFrame, getDesktop());
        }             
        else if(frameWidth==Math.round(aFrameWidth * 0.70f)&&frameHeight==Math.round(aFrameHeight * 0.70f)){
          aFrame.setSize(Math.round(aFrameWidth * 0.75f), Math.round(aFrameHeight * 0.75f));
          SwingUtil.centerInContainer(aFrame, getDesktop());
        }  
        else if(frameWidth==Math.round(aFrameWidth * 0.75f)&&frameHeight==Math.round(aFrameHeight * 0.75f)){
          aFrame.setSize(Math.round(aFrameWidth * 0.80f), Math.round(aFrameHeight * 0.80f));
          SwingUtil.centerInContainer(aFrame, getDesktop());
        }
        else if(frameWidth==Math.round(aFrameWidth * 0.80f)&&frameHeight==Math.round(aFrameHeight * 0.80f)){
          aFrame.setSize(Math.round(aFrameWidth * 0.85f), Math.round(aFrameHeight * 0.85f));
          SwingUtil.centerInContainer(aFrame, getDesktop());
        }       
        else if(frameWidth==Math.round(aFrameWidth * 0.85f)&&frameHeight==Math.round(aFrameHeight * 0.85f)){
          aFrame.setSize(Math.round(aFrameWidth * 0.90f), Math.round(aFrameHeight * 0.90f));
          SwingUtil.centerInContainer(aFrame, getDesktop());
        }        
        else if(frameWidth==Math.round(aFrameWidth * 0.90f)&&frameHeight==Math.round(aFrameHeight * 0.90f)){
          aFrame.setSize(Math.round(aFrameWidth * 0.95f), Math.round(aFrameHeight * 0.95f));
          SwingUtil.centerInContainer(aFrame, getDesktop());
        }       
      else
      {
        aFrame.setSize(aFrameWidth, aFrameHeight);
        SwingUtil.centerInContainer(aFrame, getDesktop());
        aTimerOpenFrame.stop();
      }
  }
  
  /**
   * Places the frame by position code without the block check, the favourite record or the
   * animation. It still clears LAST_COMMAND.
   */
  public void showFrame(JInternalFrame aFrame, int aPozicija) {
    SwingUtil.addToContainer(aFrame, getDesktop(), aPozicija);
    SwingUtil.addFrameToDesktop(aFrame, getDesktop());
    ActionHandler.LAST_COMMAND=null;
  }
  
  /**
   * Adds the frame in front of the others unless the application is blocked. This overload leaves
   * the block flag unchanged.
   */
  public void showFrameFront(JInternalFrame aFrame, int aPozicija) {
    if (this.isBlokirajAplikaciju())
      return;
    SwingUtil.addToContainer(aFrame, getDesktop(), aPozicija);
    SwingUtil.addFrameToDesktopFront(aFrame, getDesktop());
    ActionHandler.LAST_COMMAND=null;
  }
  
  /**
   * Like the overload above, but afterwards sets the block flag from aModal.
   */
  public void showFrameFront(JInternalFrame aFrame, int aPozicija, boolean aModal) {
    if (this.isBlokirajAplikaciju())
      return;
    SwingUtil.addToContainer(aFrame, getDesktop(), aPozicija);
    SwingUtil.addFrameToDesktopFront(aFrame, getDesktop());
    ActionHandler.LAST_COMMAND=null;
    this.setBlokirajAplikaciju(aModal);
  }

  /**
   * Integer pixel position; a call with two int values binds to this overload rather than the
   * double one.
   */
  public void showFrame(JInternalFrame aFrame, int aPozicijaW, int aPozicijaH) {
    SwingUtil.addToContainer(aFrame, getDesktop(), aPozicijaW, aPozicijaH);
    SwingUtil.addFrameToDesktop(aFrame, getDesktop());
    ActionHandler.LAST_COMMAND=null;
  }
  
  public void showFrame(JInternalFrame aFrame, double aPozicijaW, double aPozicijaH) {
    SwingUtil.addToContainer(aFrame, getDesktop(), aPozicijaW, aPozicijaH);
    SwingUtil.addFrameToDesktop(aFrame, getDesktop());
    ActionHandler.LAST_COMMAND=null;
  }
  
  /**
   * A vetoed selection only prints the exception; the frame stays as it was.
   */
  public void activateFrame(JInternalFrame aFrame) {
    try{
      aFrame.setSelected(true);
    } catch (PropertyVetoException e){
      e.printStackTrace();
    }
  }

  public void closeSelectedFrame(JInternalFrame aFrame){
    aFrame.dispose();
  }
  
  /**
   * Looks up the named help set through this class's class loader. Any exception while finding or
   * loading it is logged in two lines, and the method returns null.
   */
  public HelpSet getHelpSet(String helpsetfile) {
    // The argument is the name of the hs file
    HelpSet hs = null;
    ClassLoader cl = this.getClass().getClassLoader();
    try {
      URL hsURL = HelpSet.findHelpSet(cl, helpsetfile);
      hs = new HelpSet(null, hsURL);
    }
    catch (Exception ee) {
      println("HelpSet: " + ee.getMessage());
      println("HelpSet: " + helpsetfile + " not found");
    }
    return hs;
  }

/**
 * Read by showFrame(aFrame, aModal) and both showFrameFront methods before they add a frame.
 */
public boolean isBlokirajAplikaciju() {
	return blokirajAplikaciju;
}

/**
 * Only way to clear the block set by a modal showFrame or showFrameFront.
 */
public void setBlokirajAplikaciju(boolean blokirajAplikaciju) {
	this.blokirajAplikaciju = blokirajAplikaciju;
}

}
