package com.pellevex.basetools.ui;

import com.borland.jbcl.layout.XYLayout;
import com.pellevex.basetools.ActionHandler;
import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BrisanjePodatakaAction;
import com.pellevex.basetools.actions.StampaPodatakaAction;
import com.pellevex.basetools.actions.UpisPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDelete;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.DataInsert;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.db.ServerHostConnection;
import com.pellevex.basetools.table.CheckBoxRenderer;
import com.pellevex.basetools.table.ColRowRender;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DateEditor;
import com.pellevex.basetools.table.DoubleEditor;
import com.pellevex.basetools.table.HeaderTableRender;
import com.pellevex.basetools.table.IntegerEditor;
import com.pellevex.basetools.table.PanelRenderer;
import com.pellevex.basetools.table.StringEditor;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.FileInputStream;
import java.security.AccessController;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import sun.security.action.GetPropertyAction;

/**
 * Implements ActionListener so that buttons made by the createButton(String...) overloads report
 * to actionPerformed here. Subclasses must supply createContent, initFrame, layoutFrame and the
 * screen and database hooks saEkrana, naEkran, citanje, upis and brisanje.
 */
public abstract class UnosFrame extends JInternalFrame implements IUnosFrame, IBlokZaUnosPodataka, ActionListener {

	private static final long serialVersionUID = -5510901801177836028L;
	public static Application application;
	/**
	 * Main list table. The first call of any getTable overload creates it, and later calls return
	 * the same instance. configureTable and the navigation in printPressed read this field
	 * directly, so they need the table to exist first; otherwise they throw NullPointerException.
	 */
	protected JTable tblSpisak = null;
	/**
	 * The second and third tables follow the same lazy rule through getTable1 and getTable2, and
	 * are rescaled by configureTable1 and configureTable2.
	 */
	protected JTable tblSpisak1 = null;
	protected JTable tblSpisak2 = null;
	/**
	 * A single focus listener instance is added to most buttons from createButton. It only
	 * forwards to gotFocus and lostFocus, so a subclass changes the highlight by overriding those
	 * two methods rather than replacing the listener.
	 */
	private FocusAdapter bojaNaFokusu = new FocusAdapter() {
		public void focusGained(FocusEvent aEvent) {
			gotFocus(aEvent.getComponent());
			super.focusGained(aEvent);
		}

		public void focusLost(FocusEvent aEvent) {
			lostFocus(aEvent.getComponent());
			super.focusLost(aEvent);
		}
	};

	public static Potvrda potvrda = new Potvrda();

	/**
	 * Parallel lists for the condition part of the next database call. Entry i of paramsUslovPolje
	 * names a column, and entry i of paramsUslovVrijednost holds its value. They are static, so
	 * only one pending set exists for the whole application.
	 */
	public static ArrayList<String> paramsUslovPolje = new ArrayList<String>();
	protected boolean slogPronadjen = false;
	public static ArrayList<Object> paramsUslovVrijednost = new ArrayList<Object>();
	/**
	 * Parallel lists for the columns and values to write. Only the insert helpers consume and
	 * clear them; the read, find, picture and delete helpers leave them untouched for the next
	 * insert.
	 */
	public static ArrayList<String> paramsUpisPolje = new ArrayList<String>();
	public static ArrayList<Object> paramsUpisVrijednost = new ArrayList<Object>();

	/**
	 * The theme colors start as the white palette and are replaced by postaviBoje. Panels and
	 * buttons copy the current value when they are created, so components built before postaviBoje
	 * runs keep the old colors.
	 */
	public static Color pozadina = Color.white;
	public static Color bojaReadOnlyPolja = Color.white;
	/**
	 * These values equal SwingConstants CENTER, TOP, LEFT, BOTTOM and RIGHT (0 to 4). That is why
	 * createButton can pass LEFT and CENTER straight to setHorizontalAlignment.
	 */
	public static final int CENTER = 0;
	public static final int TOP = 1;
	public static final int LEFT = 2;
	public static final int BOTTOM = 3;
	public static final int RIGHT = 4;
	public static Color bojaLabela = Color.black;
	public static Color bojaDugmeta = new Color(240, 240, 240);
	public static Color bojaNatpisaDugmeta = new Color(0, 0, 160);
	public static Color bojaMreze = new Color(204, 255, 255);
	/**
	 * The fonts are computed once when the class loads. For example, Procedure.fh = 1.2 gives
	 * (int)(14.4) = 14 point bold, while fh = 0.8 gives 9, which the floor lifts to 10.
	 * postaviFontove later replaces these fonts.
	 */
	public static Font fontLabela = new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh * 12), 10));
	public static Font fontRadioButtona = new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh * 11), 10));
	public static Font fontPolja = new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh * 12), 10));
	protected JLabel lNaziv;
	/**
	 * Records which palette postaviBoje applied (0 to 5). It stays 0 when the stored option value
	 * is outside that range.
	 */
	public static int opcijaBoja = 0;

	/**
	 * Grid size hints that constructors write before initFrame and layoutFrame run. This class
	 * never reads them itself. The defaults apply when a constructor leaves them alone.
	 */
	protected int mrezaW = 650;
	protected int mrezaH = 290;
	protected int mrezaWReg = 500;
	protected int mrezaHReg = 250;
	protected int mrezaHPromet = 250;
	protected int brMrezaW = 0;
	/**
	 * Share of the width given to the first grid. It is 0 unless one of the constructors that take
	 * aProcenatSirinePrveMreze sets it.
	 */
	protected double procenatPrvaMrezaW = 0;
	/**
	 * This field is static, so a value set by the six-argument constructor is seen by everything
	 * built during that constructor. The same constructor resets it to 1 at the end.
	 */
	public static double procenatSirinePolja = 1;

	/**
	 * Option flags set by particular constructors before initFrame runs, so subclass layout code
	 * can branch on them. pomocStrelice defaults to true, the others to false.
	 */
	protected boolean pomoc = false;
	protected boolean pomocStrelice = true;
	protected boolean panelEast = false;
	/**
	 * Defaults to true. Only the constructor with aTabeObjectRender changes it, and nothing in
	 * this class reads it.
	 */
	protected boolean tableObjectRender = true;

	/**
	 * Every constructor follows the same order: it sets the constructor-specific fields, then
	 * calls initFrame, layoutFrame and bindEvents, then makes the frame non-closable but
	 * resizable, then binds Escape. The fields must be assigned before initFrame because the
	 * subclass hooks read them during construction.
	 */
	public UnosFrame(Application aApp) {
		super();
		// ActionHandler.LAST_COMMAND is reset only when it holds "frame.close" (compared ignoring
		// case). Any other last command stays as it is.
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		// application is static, so each new frame overwrites the reference that every existing
		// frame and the static deleteTab use.
		application = aApp;
		// initFrame and layoutFrame run inside this constructor, before the subclass's own field
		// initializers have executed. Any subclass field with an initializer therefore still holds
		// its default value (null, 0 or false) inside these hooks.
		initFrame();
		layoutFrame();
		bindEvents();
		// Disabling the close box leaves Escape (bound below) and other "frame.close" commands as
		// the ways to close the frame.
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);
		SwingUtil.setAppIconImage(this);
	        	final UnosFrame unosFrame = this;
	        	// Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it works
	        	// whichever child component inside the frame has focus.
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			// The close request goes through the application's action handler with the
	         			// "frame.close" command, the same path as any other "frame.close" command,
	         			// instead of disposing the frame directly.
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}

	/**
	 * Static table name set only by the constructor that takes aTabela. Each later construction
	 * through that constructor replaces it for all frames.
	 */
	public static String tabela = "";
	/**
	 * Title of the frame that was activated most recently, set in onActivate. dodajUslov and
	 * dodajUpis write it into the greske log row.
	 */
	private static String naslovForma = "";

	/**
	 * Same sequence as the first constructor, except that the static tabela is assigned before
	 * initFrame, so the subclass hooks can already read it.
	 */
	public UnosFrame(Application aApp, String aTabela) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		tabela = aTabela;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}
	/**
	 * Static image shared by all frames. Only the two constructors that take aSlika set it, and
	 * they do so before initFrame.
	 */
	public static ImageIcon slika = null;
	/**
	 * Same sequence as the first constructor, with the static slika assigned before the subclass
	 * builds its content.
	 */
	public UnosFrame(Application aApp, ImageIcon aSlika) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		slika = aSlika;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}
	/**
	 * Overrides the default main grid size (650 by 290) before initFrame, so layout code sees the
	 * caller's dimensions.
	 */
	public UnosFrame(Application aApp, int aMrezaW, int aMrezaH) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaW = aMrezaW;
		mrezaH = aMrezaH;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}

	/**
	 * aNekiFrame selects which pair of size fields receives the values. "RegistarFrame", compared
	 * ignoring case, sets mrezaWReg and mrezaHReg; any other value sets mrezaW and mrezaH.
	 */
	public UnosFrame(Application aApp, int aMrezaW, int aMrezaH, String aNekiFrame) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		// aNekiFrame must not be null, because equalsIgnoreCase is called on it. For example,
		// passing "registarframe" with 600 and 300 leaves mrezaW and mrezaH at 650 and 290.
		if (aNekiFrame.equalsIgnoreCase("RegistarFrame")) {
			mrezaWReg = aMrezaW;
			mrezaHReg = aMrezaH;
		} else {
			mrezaW = aMrezaW;
			mrezaH = aMrezaH;
		}
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}
	/**
	 * Same size routing as the previous constructor, and it additionally stores aTabeObjectRender
	 * in tableObjectRender before initFrame runs.
	 */
	public UnosFrame(Application aApp, int aMrezaW, int aMrezaH, String aNekiFrame, boolean aTabeObjectRender) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		tableObjectRender = aTabeObjectRender;
		if (aNekiFrame.equalsIgnoreCase("RegistarFrame")) {
			mrezaWReg = aMrezaW;
			mrezaHReg = aMrezaH;
		} else {
			mrezaW = aMrezaW;
			mrezaH = aMrezaH;
		}
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}
	/**
	 * Sets only mrezaHPromet (default 250). All other size fields keep their defaults.
	 */
	public UnosFrame(Application aApp, int aMrezaHPromet) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaHPromet = aMrezaHPromet;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}
	/**
	 * Combines the mrezaHPromet override with the static image, and sets both before initFrame.
	 */
	public UnosFrame(Application aApp, int aMrezaHPromet, ImageIcon aSlika) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaHPromet = aMrezaHPromet;
		slika = aSlika;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}
	/**
	 * The grid count comes first in the parameter list, which keeps this signature apart from
	 * UnosFrame(Application, int, ...). It sets brMrezaW together with mrezaHPromet.
	 */
	public UnosFrame(int aBrMreza, Application aApp, int aMrezaHPromet) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaHPromet = aMrezaHPromet;
		brMrezaW = aBrMreza;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}

	/**
	 * Adds the share of width for the first grid (procenatPrvaMrezaW) to the grid count and height
	 * settings.
	 */
	public UnosFrame(int aBrMreza, Application aApp, int aMrezaHPromet, double aProcenatSirinePrveMreze) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaHPromet = aMrezaHPromet;
		brMrezaW = aBrMreza;
		procenatPrvaMrezaW = aProcenatSirinePrveMreze;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}

	/**
	 * Runs Procedure.provjeraRezolucije with the form's own percentage and then recomputes the
	 * static fonts, so the content that initFrame and layoutFrame build uses those fonts.
	 */
	public UnosFrame(int aBrMreza, Application aApp, int aMrezaHPromet, double aProcenatSirinePrveMreze,
			double aProcenatRezolucijeForme) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaHPromet = aMrezaHPromet;
		brMrezaW = aBrMreza;
		procenatPrvaMrezaW = aProcenatSirinePrveMreze;
		Procedure.provjeraRezolucije(aProcenatRezolucijeForme);
		postaviFontove();
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
		// After building, it calls the no-argument provjeraRezolucije and recomputes the fonts
		// again. Widgets keep the Font objects they were given, so this frame keeps its sizes
		// while later frames start from the new values.
		Procedure.provjeraRezolucije();
		postaviFontove();
	}

	/**
	 * Same as the previous constructor, and it also sets the static procenatSirinePolja for the
	 * duration of the build.
	 */
	public UnosFrame(int aBrMreza, Application aApp, int aMrezaHPromet, double aProcenatSirinePrveMreze,
			double aProcenatRezolucijeForme, double aProcenatSirinePolja) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaHPromet = aMrezaHPromet;
		brMrezaW = aBrMreza;
		procenatPrvaMrezaW = aProcenatSirinePrveMreze;
		procenatSirinePolja = aProcenatSirinePolja;
		Procedure.provjeraRezolucije(aProcenatRezolucijeForme);
		postaviFontove();
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
		Procedure.provjeraRezolucije();
		// Restores procenatSirinePolja to 1 after construction. Frames built afterwards therefore
		// do not inherit this form's field-width factor.
		procenatSirinePolja = 1;
		postaviFontove();
	}
	/**
	 * Sets the grid size and the pomoc flag before initFrame; everything else follows the common
	 * sequence.
	 */
	public UnosFrame(Application aApp, int aMrezaW, int aMrezaH, boolean aPomoc) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaW = aMrezaW;
		mrezaH = aMrezaH;
		pomoc = aPomoc;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}

	/**
	 * Sets mrezaHPromet and pomoc before the subclass builds its content.
	 */
	public UnosFrame(Application aApp, int aMrezaHPromet, boolean aPomoc) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaHPromet = aMrezaHPromet;
		pomoc = aPomoc;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}

	/**
	 * Sets pomoc, pomocStrelice and mrezaHPromet. The two booleans come before the int, which
	 * keeps this signature apart from UnosFrame(Application, int, boolean, boolean).
	 */
	public UnosFrame(Application aApp, boolean aPomoc, boolean aPomocStrelice, int aMrezaHPromet) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaHPromet = aMrezaHPromet;
		pomoc = aPomoc;
		pomocStrelice = aPomocStrelice;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}

	/**
	 * Sets mrezaHPromet, pomoc and panelEast before initFrame runs.
	 */
	public UnosFrame(Application aApp, int aMrezaHPromet, boolean aPomoc, boolean aPanelEast) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		mrezaHPromet = aMrezaHPromet;
		pomoc = aPomoc;
		panelEast = aPanelEast;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}

	/**
	 * Only the pomoc flag differs from the first constructor.
	 */
	public UnosFrame(Application aApp, boolean aPomoc) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		pomoc = aPomoc;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}

	/**
	 * Only brMrezaW differs from the first constructor; the grid count comes first.
	 */
	public UnosFrame(int aBrMreza, Application aApp) {
		super();
		if (ActionHandler.LAST_COMMAND != null && ActionHandler.LAST_COMMAND.equalsIgnoreCase("frame.close"))
			ActionHandler.LAST_COMMAND = null;
		application = aApp;
		brMrezaW = aBrMreza;
		initFrame();
		layoutFrame();
		bindEvents();
		setClosable(false);
		setMaximizable(false);
		setResizable(true);
		SwingUtil.setAppIconImage(this);

	        	final UnosFrame unosFrame = this;
	        	KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);  
	        	Action escapeAction = new AbstractAction() {  
	         		public void actionPerformed(ActionEvent e) {  
	         			application.getActionHandler().handleActionCommand("frame.close");
	        		}      
	         	};  

		    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");  
		    getRootPane().getActionMap().put("ESCAPE", escapeAction);     
	}

	/**
	 * Returns the static reference, which is the Application passed to the most recently
	 * constructed frame rather than necessarily the one this frame was built with.
	 */
	public final Application getApplication() {
		return application;
	}

	/**
	 * Drops any pending conditions and write values without running a database call, for example
	 * after a caller abandons a half-built request.
	 */
	public static void isprazniParametreUslovaIUpisa() {
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		paramsUpisPolje.clear();
		paramsUpisVrijednost.clear();
	}

	/**
	 * Default focus highlight: red text while the component holds focus.
	 */
	protected void gotFocus(Component aControl) {
		aControl.setForeground(Color.RED);
	}

	/**
	 * Restores the button text color that was current when focus was lost, so it follows the
	 * active palette.
	 */
	protected void lostFocus(Component aControl) {
		aControl.setForeground(bojaNatpisaDugmeta);
	}

	/**
	 * Recomputes the three static fonts from Procedure.fh at a base size of 12, which is one point
	 * smaller on Linux. For example, fh = 1.5 on Linux gives (int)(1.5 * 11) = 16 point bold.
	 * Components created earlier keep their old fonts.
	 */
	public static void postaviFontove() {
		// Reads the os.name system property through AccessController.doPrivileged with
		// GetPropertyAction. The Linux check is a substring match on that value.
		String osName = AccessController.doPrivileged(new GetPropertyAction("os.name"));
		int umanjiFont = 0;
		if (osName.indexOf("Linux") != -1)
			umanjiFont = 1;
		// Below a factor of 1 the fonts switch to PLAIN. For example, fh = 0.9 off Linux gives
		// (int)(10.8) = 10 point plain, and the floor keeps the size at 10 or above.
		if (Procedure.fh < 1) {
			fontRadioButtona = new Font("SansSerif", Font.PLAIN, Math.max((int) (Procedure.fh * (12 - umanjiFont)), 10));
			fontPolja = new Font("SansSerif", Font.PLAIN, Math.max((int) (Procedure.fh * (12 - umanjiFont)), 10));
			fontLabela = new Font("SansSerif", Font.PLAIN, Math.max((int) (Procedure.fh * (12 - umanjiFont)), 10));
		} else {
			fontRadioButtona = new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh * (12 - umanjiFont)), 10));
			fontPolja = new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh * (12 - umanjiFont)), 10));
			fontLabela = new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh * (12 - umanjiFont)), 10));
		}

	}

	/**
	 * Reads the background option, stores a default option row when needed, and then sets every
	 * static theme color. Afterwards new panels and buttons pick up the chosen palette.
	 */
	public static void postaviBoje() {
		// With && binding tighter than ||, the default row is written when the option is off, or
		// when the application is LD or KADROVI with value 2 or 3, or when it is OS or PLAN with
		// value 4.
		if (!Opcija.ukljuceno(Opcija.BOJA_POZADINE) || (Opcije.aplikacija.equalsIgnoreCase("LD") || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) && (Opcija
				.vrednostInt(Opcija.BOJA_POZADINE) == 2 || Opcija.vrednostInt(Opcija.BOJA_POZADINE) == 3) || (
				Opcije.aplikacija.equalsIgnoreCase("OS") || Opcije.aplikacija.equalsIgnoreCase("PLAN")) && Opcija
				.vrednostInt(Opcija.BOJA_POZADINE) == 4) {// Automatski upisati opciju boje pozadine sa vrijednoscu 1
															// (plava boja)
			dodajUslov("SIFRA", 50);
			// The row is built through the shared static lists: condition SIFRA = 50, and the
			// values OPCIJA, NAZIV, OPIS and IZNOS. Any pairs already pending in those lists are
			// sent with it.
			dodajUpis("OPCIJA", "D");
			dodajUpis("NAZIV", "POZADINA: 0=BIJELA, 1=PLAVA...");
			dodajUpis("OPIS", "tema1");
			dodajUpis("IZNOS", 1);
			// insertTab sends the row to the opcijepom table with the update flag true and clears
			// all four lists.
			insertTab("opcijepom");
			// Also updates the option in memory. The value 1.0 read back just below then selects
			// palette 1, without waiting for a new read from the database.
			Opcija.postaviOpciju(Opcija.BOJA_POZADINE, "POZADINA: 0=BIJELA, 1=PLAVA...", true, "tema1", 1.0);
		}
		// The option's double value is truncated to int, so 2.7 selects palette 2. When the option
		// is off, palette 1 is used.
		int izabranaBoja = Opcija.ukljuceno(Opcija.BOJA_POZADINE) ? (int) Opcija.vrednostDouble(Opcija.BOJA_POZADINE)
				: 1;
		// Values 0 to 5 each replace all six theme fields. Any other value leaves the previous
		// colors and opcijaBoja unchanged, although boja_preduzeca is still assigned below.
		if (izabranaBoja == 0) {// Bijela
			opcijaBoja = 0;
			bojaLabela = Color.black;
			pozadina = Color.white;
			bojaReadOnlyPolja = Color.white;
			bojaDugmeta = new Color(240, 240, 240);
			bojaNatpisaDugmeta = new Color(0, 0, 160);
		} else if (izabranaBoja == 1) {// Plava
			opcijaBoja = 1;
			bojaLabela = new Color(0, 0, 157);
			pozadina = new Color(127, 180, 247);
			bojaReadOnlyPolja = new Color(127, 180, 247);
			bojaDugmeta = new Color(97, 168, 255);
			bojaNatpisaDugmeta = new Color(0, 0, 160);
		} else if (izabranaBoja == 2) {
			opcijaBoja = 2;
			bojaLabela = new Color(52, 67, 77);
			pozadina = new Color(230, 238, 243);
			bojaReadOnlyPolja = new Color(230, 238, 243);
			bojaDugmeta = new Color(230, 238, 243);
			bojaNatpisaDugmeta = new Color(52, 67, 77);
		} else if (izabranaBoja == 3) {
			opcijaBoja = 3;
			bojaLabela = new Color(82, 75, 62);
			pozadina = new Color(241, 203, 179);
			bojaReadOnlyPolja = new Color(241, 203, 179);
			bojaDugmeta = new Color(241, 203, 179);
			bojaNatpisaDugmeta = new Color(82, 75, 62);
		} else if (izabranaBoja == 4) {// Plava POSLOVNA
			opcijaBoja = 4;
			bojaLabela = new Color(0, 0, 157);
			pozadina = new Color(65, 221, 238);
			bojaReadOnlyPolja = new Color(65, 221, 238);
			bojaDugmeta = new Color(65, 221, 238);
			bojaNatpisaDugmeta = new Color(0, 0, 160);
		} else if (izabranaBoja == 5) {
			opcijaBoja = 5;
			bojaLabela = Color.white;
			pozadina = new Color(26, 79, 173);
			bojaReadOnlyPolja = new Color(127, 180, 247);
			bojaDugmeta = Color.white;
			bojaNatpisaDugmeta = new Color(0, 0, 160);
		}
		// Publishes the chosen background to Procedure.boja_preduzeca, so code outside this class
		// can read the current background.
		Procedure.boja_preduzeca = pozadina;
	}

	// //---------------Scroll--------------------------------------------------------------//

	/**
	 * Ensure a row in a JPanel is visible
	 */
	public static void makeRowVisible(JPanel panel, int row) {
		// The index is used as a component index: the panel's component at that position supplies
		// the vertical bounds.
		scrollVertically(panel, getRowBounds(panel, row));
	}

	/*
	 * Ensure a row in a table is visible
	 */
	public static void makeRowVisible(JTable table, int row) {
		// Uses the full inner width of the table, so only vertical scrolling is requested.
		scrollVertically(table, getRowBounds(table, row));
	}

	/**
	 * Scroll a JComponent to the specified bounds the minimum amount possible.
	 */
	public static void scrollVertically(JComponent c, Rectangle r) {
		// Converts the rectangle to its top and bottom edges, from y to y + height.
		scrollVertically(c, r.y, r.y + r.height);
	}

	/**
	 * Scroll a JComponent to the specified bounds the minimum amount possible.
	 */
	public static void scrollVertically(JComponent c, int from, int to) {
		// When the span is already inside the visible rectangle, nothing moves. For example, with
		// rows 20 pixels high and a view showing y 0 to 200, a row at 220 to 240 moves the view,
		// but a row at 100 to 120 does not.
		Rectangle visible = c.getVisibleRect();
		// it's already visible
		if (visible.y <= from && (visible.y + visible.height) >= to) {
			return;
		}
		// Reuses the current visible rectangle's x and width, so horizontal scrolling stays where
		// it is and only the vertical span changes.
		visible.y = from;
		visible.height = to - from;
		c.scrollRectToVisible(visible);
	}

	/*
	 * Determine the visible bounds of a row in a table.
	 */
	public static Rectangle getRowBounds(JTable table, int row) {
		// Column -1 is passed to getCellRect only to get the row's y and height; x and width are
		// replaced just below.
		Rectangle result = table.getCellRect(row, -1, true);
		Insets i = table.getInsets();

		result.x = i.left;
		// The width spans the table minus its left and right insets.
		result.width = table.getWidth() - i.left - i.right;

		return result;
	}

	/**
	 * Minimize scrolling of contiguous rows
	 */
	public static Rectangle getRowBounds(JTable table, int first, int last) {
		// Uses the union of the first and last row rectangles, so a block of rows can be scrolled
		// into view with a single request.
		Rectangle result = table.getCellRect(first, -1, true);
		result = result.union(table.getCellRect(last, -1, true));

		Insets i = table.getInsets();

		result.x = i.left;
		result.width = table.getWidth() - i.left - i.right;

		return result;
	}

	/*
	 * Determine the visible bounds of a row in a JPanel
	 */
	public static Rectangle getRowBounds(JPanel panel, int row) {
		// Throws ArrayIndexOutOfBoundsException when row is not below the panel's component count.
		// This relies on each row being one direct child of the panel.
		Rectangle result = panel.getComponent(row).getBounds();
		// Writes the row index, the component's alignmentY and the bounds values through SystemOut
		// each time the method runs.
		SystemOut.println("getRowBounds***********row**" + row);
		SystemOut.println("getRowBounds***********result.width**" + panel.getComponent(row).getAlignmentY());
		SystemOut.println("getRowBounds***********result.width**" + result.width);
		SystemOut.println("getRowBounds***********result.getY()**" + result.getY());
		SystemOut.println("getRowBounds***********result.width**" + result.width);

		Insets i = panel.getInsets();

		result.x = i.left;
		// As for tables, x and width are replaced by the panel's inner width, and y and height
		// keep the component's own values.
		result.width = panel.getWidth() - i.left - i.right;
		SystemOut.println("getRowBounds***********result.width**" + result.width);

		SystemOut.println("getRowBounds***********result.y**" + result.y);
		SystemOut.println("getRowBounds***********result.height**" + result.height);

		return result;
	}

	// //---------------Tabela------------------------------------------------------------//
	/**
	 * Create table rows with default cell render and model Dimension of jTable (500
	 * * 250)
	 * 
	 * @return JTable
	 */
	public final JTable getTable() {
		// Only the first call creates the table and installs renderers. Later calls, including
		// calls to other getTable overloads, return the existing instance unchanged.
		if (tblSpisak == null) {
			SystemOut.println("***********getTable1**");
			// Width is Procedure.fw times 500 with a floor of 500. Height is 127 when fh is below
			// 1, otherwise fh times 250 with a floor of 250; for example, fh = 1.2 gives 300.
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * 250), 250));
			ColRowRender colRowRend = new ColRowRender();
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			// One ColRowRender instance renders every listed value type, so any state it keeps is
			// shared across all those columns.
			tblSpisak.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak.setDefaultRenderer(String.class, colRowRend);
			tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak.setDefaultRenderer(Long.class, colRowRend);
			// Boolean columns get a check box renderer instead of text.
			tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			// Cell selection lets the click and key handlers in createTable read both a selected
			// row and a selected column.
			tblSpisak.setCellSelectionEnabled(true);
			tblSpisak.setFont(fontPolja);
		}
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell render and model Dimension of jTable (500
	 * * 250)
	 * 
	 * @return JTable
	 */
	public final JTable getTable1() {
		// Same as getTable() but for tblSpisak1, with the same 500 by 250 base size and the same
		// renderers.
		if (tblSpisak1 == null) {
			SystemOut.println("***********getTable1**");
			tblSpisak1 = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * 250), 250));
			ColRowRender colRowRend = new ColRowRender();
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			tblSpisak1.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak1.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak1.setDefaultRenderer(String.class, colRowRend);
			tblSpisak1.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak1.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak1.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak1.setDefaultRenderer(Long.class, colRowRend);
			tblSpisak1.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			tblSpisak1.setCellSelectionEnabled(true);
			tblSpisak1.setFont(fontPolja);
		}
		return tblSpisak1;
	}

	/**
	 * Create table rows with default cell render and model Dimension of jTable (500
	 * * 250)
	 * 
	 * @return JTable
	 */
	public final JTable getTable2() {
		// Same as getTable() but for tblSpisak2.
		if (tblSpisak2 == null) {
			SystemOut.println("***********getTable1**");
			tblSpisak2 = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * 250), 250));
			ColRowRender colRowRend = new ColRowRender();
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			tblSpisak2.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak2.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak2.setDefaultRenderer(String.class, colRowRend);
			tblSpisak2.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak2.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak2.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak2.setDefaultRenderer(Long.class, colRowRend);
			tblSpisak2.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			tblSpisak2.setCellSelectionEnabled(true);
			tblSpisak2.setFont(fontPolja);
		}
		return tblSpisak2;
	}

	/**
	 * Create table rows with default cell render and model Dimension of jTable (500
	 * * 250)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(boolean setRenderer) {
		// When setRenderer is false, the table keeps JTable's default renderers. Selection and
		// font are set in both cases.
		if (tblSpisak == null) {
			SystemOut.println("***********getTable***setRenderer**");
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * 250), 250));
			if (setRenderer) {
				ColRowRender colRowRend = new ColRowRender();
				CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
				tblSpisak.setDefaultRenderer(Double.class, colRowRend);
				tblSpisak.setDefaultRenderer(Object.class, colRowRend);
				tblSpisak.setDefaultRenderer(String.class, colRowRend);
				tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
				tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
				tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
				tblSpisak.setDefaultRenderer(Long.class, colRowRend);
				tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			}
			tblSpisak.setCellSelectionEnabled(true);
			tblSpisak.setFont(fontPolja);
		}
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell render and model Dimension of jTable
	 * (500*aHeight)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(int aHeight) {
		// The height uses aHeight as the base: fh = 1.5 with aHeight 200 gives 300, and fh below 1
		// still gives 127, whatever aHeight is.
		if (tblSpisak == null) {
			SystemOut.println("***********getTable122222222222222**" + aHeight);
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * aHeight), aHeight));
			ColRowRender colRowRend = new ColRowRender();
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			tblSpisak.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak.setDefaultRenderer(String.class, colRowRend);
			tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak.setDefaultRenderer(Long.class, colRowRend);
			tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			tblSpisak.setCellSelectionEnabled(true);
			tblSpisak.setFont(fontPolja);
		}
		return tblSpisak;
	}

	/**
	 * aVeci is not read; it only separates this overload's signature. The two column indexes are
	 * passed to ColRowRender.
	 */
	public final JTable getTable(String aVeci, int negRedCol1, int negRedCol2) {
		if (tblSpisak == null) {
			SystemOut.println("***********getTable1a**");
			// The height floor here is 150 instead of 250; when fh is 1 or more, fh times 250 is
			// at least 250 anyway.
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * 250), 150));
			// The column indexes go to the renderer's two-int constructor. Cell selection is not
			// enabled in this overload.
			ColRowRender colRowRend = new ColRowRender(negRedCol1, negRedCol2);
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			tblSpisak.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak.setDefaultRenderer(String.class, colRowRend);
			tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak.setDefaultRenderer(Long.class, colRowRend);
			tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			tblSpisak.setFont(fontPolja);
		}
		return tblSpisak;
	}

	/**
	 * Passes both column indexes and aVrsta to the three-argument ColRowRender constructor. Sizing
	 * is the same as the previous overload.
	 */
	public final JTable getTable(int negRedCol1, int negRedCol2, double aVrsta) {
		if (tblSpisak == null) {
			SystemOut.println("***********getTable1a**" + aVrsta);
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * 250), 150));
			ColRowRender colRowRend = new ColRowRender(negRedCol1, negRedCol2, aVrsta);
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			tblSpisak.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak.setDefaultRenderer(String.class, colRowRend);
			tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak.setDefaultRenderer(Long.class, colRowRend);
			tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			tblSpisak.setFont(fontPolja);
		}
		return tblSpisak;
	}

	/**
	 * Passes aSumColKey as the renderer's third argument. aVeci is not read.
	 */
	public final JTable getTable(String aVeci, int negRedCol1, int negRedCol2, int aSumColKey) {
		if (tblSpisak == null) {
			SystemOut.println("***********getTable1a**");
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * 250), 150));
			ColRowRender colRowRend = new ColRowRender(negRedCol1, negRedCol2, aSumColKey);
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			tblSpisak.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak.setDefaultRenderer(String.class, colRowRend);
			tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak.setDefaultRenderer(Long.class, colRowRend);
			tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			tblSpisak.setFont(fontPolja);
		}
		return tblSpisak;
	}

	/**
	 * Like the previous overload, but the height base is aHeight and so is its floor.
	 */
	public final JTable getTable(String aVeci, int negRedCol1, int negRedCol2, int aSumColKey, int aHeight) {
		if (tblSpisak == null) {
			SystemOut.println("***********getTable1a**");
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * aHeight), aHeight));
			ColRowRender colRowRend = new ColRowRender(negRedCol1, negRedCol2, aSumColKey);
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			tblSpisak.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak.setDefaultRenderer(String.class, colRowRend);
			tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak.setDefaultRenderer(Long.class, colRowRend);
			tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			tblSpisak.setFont(fontPolja);
		}
		return tblSpisak;
	}

	/**
	 * The two-column renderer with a caller-chosen height. For example, fh = 1.1 with aHeight 200
	 * gives 220.
	 */
	public final JTable getTable(int negRedCol1, int negRedCol2, int aHeight) {
		if (tblSpisak == null) {
			SystemOut.println("***********getTable1a**");
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * aHeight), aHeight));
			ColRowRender colRowRend = new ColRowRender(negRedCol1, negRedCol2);
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			tblSpisak.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak.setDefaultRenderer(String.class, colRowRend);
			tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak.setDefaultRenderer(Long.class, colRowRend);
			tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			tblSpisak.setFont(fontPolja);
		}
		return tblSpisak;
	}

	/**
	 * Creates the renderer from a format string, which ColRowRender applies to the table's cells.
	 */
	public final JTable getTable(String aDuobleRenderFormat) {
		if (tblSpisak == null) {
			SystemOut.println("***********getTable2**");
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * 250), 150));
			ColRowRender colRowRend = new ColRowRender(aDuobleRenderFormat);
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			tblSpisak.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak.setDefaultRenderer(String.class, colRowRend);
			tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak.setDefaultRenderer(Long.class, colRowRend);
			tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			tblSpisak.setFont(fontPolja);
		}
		return tblSpisak;
	}

	/**
	 * Like getTable(String), with the height base set by aHeight.
	 */
	public final JTable getTable(String aDuobleRenderFormat, int aHeight) {
		if (tblSpisak == null) {
			SystemOut.println("***********getTable2**");
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * aHeight), aHeight));
			ColRowRender colRowRend = new ColRowRender(aDuobleRenderFormat);
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			tblSpisak.setDefaultRenderer(Object.class, colRowRend);
			tblSpisak.setDefaultRenderer(Double.class, colRowRend);
			tblSpisak.setDefaultRenderer(String.class, colRowRend);
			tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
			tblSpisak.setDefaultRenderer(Long.class, colRowRend);
			tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
			tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
			tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
			tblSpisak.setFont(fontPolja);
		}
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell render and model Dimension of jTable
	 * (500*250)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(DoubleEditor de) {
		// Only the creation is lazy. The editor and renderers are installed again on every call,
		// so calling this overload later replaces the renderers that any earlier overload
		// installed.
		if (tblSpisak == null) {
			tblSpisak = createTable(Math.max((int) (Procedure.fw * 500), 500),
					Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * 250), 150));
		}
		// de becomes the editor for Double columns, and its pattern is handed to the renderer, so
		// edited and displayed numbers use the same format.
		tblSpisak.setDefaultEditor(Double.class, de);
		ColRowRender colRowRend = new ColRowRender(de.pattern);
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		tblSpisak.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak.setDefaultRenderer(String.class, colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		tblSpisak.setCellSelectionEnabled(true);
		return tblSpisak;
	}

	/**
	 * Create table rows with PanelRenderer, default cell render and model Dimension
	 * of jTable (aWidth*aHeight*)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(int aWidth, int aHeight) {
		// Width and height scale with no floor. For example, fh = 0.8 with aHeight 300 gives 0.8 *
		// 0.85 * 300 = 204, and fh = 1.2 gives 360.
		if (tblSpisak == null) {
			tblSpisak = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		// Cells whose column class is JPanel are drawn by PanelRenderer. Renderers are installed
		// again on every call, even when the table already exists.
		PanelRenderer paneRenderer = new PanelRenderer();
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
		tblSpisak.setDefaultRenderer(JPanel.class, paneRenderer);
		SystemOut.println("***********getTable**aWidth--------aHeight-----");
		return tblSpisak;
	}

	/**
	 * Create table rows with PanelRenderer, default cell render and model Dimension
	 * of jTable (aWidth*aHeight*)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(int aWidth, int aHeight, boolean aRenderobject) {
		// When aRenderobject is false, Object columns keep whatever Object renderer the table
		// already has.
		if (tblSpisak == null) {
			tblSpisak = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		PanelRenderer paneRenderer = new PanelRenderer();
		ColRowRender colRowRend = new ColRowRender();
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		if (aRenderobject)
			tblSpisak.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak.setDefaultRenderer(String.class, colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		tblSpisak.setDefaultRenderer(JPanel.class, paneRenderer);
		SystemOut.println("***********getTable**aWidth--------aHeight-----");
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell render and model Dimension of jTable
	 * (aWidth*aHeight*)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(int aWidth, int aHeight, Integer[] doubleColumns) {
		// The Integer array is handed to ColRowRender, which decides how those columns are
		// rendered.
		if (tblSpisak == null) {
			tblSpisak = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		ColRowRender colRowRend = new ColRowRender(doubleColumns);
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		tblSpisak.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak.setDefaultRenderer(String.class, colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell render and model Dimension of jTable
	 * (aWidth*aHeight*)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(int aWidth, int aHeight, String[] doubleToIntColumns) {
		// The String array goes to a different ColRowRender constructor than the Integer array of
		// the previous overload.
		if (tblSpisak == null) {
			tblSpisak = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		ColRowRender colRowRend = new ColRowRender(doubleToIntColumns);
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		tblSpisak.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak.setDefaultRenderer(String.class, colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell model, DoubleEditor and ColRowRender, Dim
	 * of jTable (aWidth*aHeight)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(int aWidth, int aHeight, DoubleEditor de) {
		// Installs de for Double columns and a renderer built from de.pattern on every call, so a
		// second call with another editor replaces the first.
		if (tblSpisak == null) {
			tblSpisak = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		tblSpisak.setDefaultEditor(Double.class, de);
		ColRowRender colRowRend = new ColRowRender(de.pattern);
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		SystemOut.println("-----de.pattern----" + de.pattern);
		tblSpisak.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak.setDefaultRenderer(String.class, colRowRend);
		tblSpisak.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		tblSpisak.setCellSelectionEnabled(true);
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell model, DoubleEditor and ColRowRender, Dim
	 * of jTable (aWidth*aHeight)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(int aWidth, int aHeight, DoubleEditor de,
			HashMap<Integer, Color> aColumnBackground) {
		// aColumnBackground must not be null, because it is read before the renderer is built. It
		// is passed to ColRowRender together with the editor's pattern.
		if (tblSpisak == null) {
			tblSpisak = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		SystemOut.println("*******aColumnBackground.get(Integer.valueOf(row))>>>>>>>>>>>>>"
				+ aColumnBackground.get(Integer.valueOf(11)));
		tblSpisak.setDefaultEditor(Double.class, de);
		ColRowRender colRowRend = new ColRowRender(de.pattern, aColumnBackground);
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		SystemOut.println("-----de.pattern----" + de.pattern);
		tblSpisak.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak.setDefaultRenderer(String.class, colRowRend);
		tblSpisak.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		tblSpisak.setCellSelectionEnabled(true);
		return tblSpisak;
	}

	/**
	 * Passes one column index to ColRowRender together with the pattern; the renderer decides how
	 * that column is drawn.
	 */
	public final JTable getTable(int aWidth, int aHeight, DoubleEditor de, int aColumnWithDarkerBackground) {
		if (tblSpisak == null) {
			tblSpisak = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		tblSpisak.setDefaultEditor(Double.class, de);
		ColRowRender colRowRend = new ColRowRender(de.pattern, aColumnWithDarkerBackground);
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		SystemOut.println("-----de.pattern----" + de.pattern);
		tblSpisak.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak.setDefaultRenderer(String.class, colRowRend);
		tblSpisak.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		tblSpisak.setCellSelectionEnabled(true);
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell model, DateEditor and ColRowRender, Dim
	 * of jTable (aWidth*aHeight)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(int aWidth, int aHeight, DateEditor de) {
		// de becomes the editor for java.sql.Date columns, and the renderers are the plain
		// ColRowRender set.
		if (tblSpisak == null) {
			tblSpisak = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		tblSpisak.setDefaultEditor(java.sql.Date.class, de);
		ColRowRender colRowRend = new ColRowRender();
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		tblSpisak.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak.setDefaultRenderer(String.class, colRowRend);
		tblSpisak.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		tblSpisak.setCellSelectionEnabled(true);
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell model, IntegerEditor and ColRowRender,
	 * Dim of jTable (aWidth*aHeight)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(int aWidth, int aHeight, IntegerEditor ie) {
		// ie becomes the editor for Integer columns; the rest matches the DateEditor overload.
		if (tblSpisak == null) {
			tblSpisak = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		tblSpisak.setDefaultEditor(Integer.class, ie);
		ColRowRender colRowRend = new ColRowRender();
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		tblSpisak.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak.setDefaultRenderer(String.class, colRowRend);
		tblSpisak.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		tblSpisak.setCellSelectionEnabled(true);
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell model, StringEditor and ColRowRender,
	 * Dim of jTable (aWidth*aHeight)
	 * 
	 * @return JTable
	 */
	public final JTable getTable(int aWidth, int aHeight, StringEditor ie) {
		// Installs ie as the default editor for Integer-typed columns, and installs the plain
		// renderer set.
		if (tblSpisak == null) {
			tblSpisak = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : Procedure.fh * aHeight));
		}
		tblSpisak.setDefaultEditor(Integer.class, ie);
		ColRowRender colRowRend = new ColRowRender();
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		tblSpisak.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak.setDefaultRenderer(String.class, colRowRend);
		tblSpisak.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		tblSpisak.setCellSelectionEnabled(true);
		return tblSpisak;
	}

	/**
	 * Create table rows with default cell render and model Dimension of jTable
	 * (aWidth*aHeight*)
	 * 
	 * @return JTable
	 */
	public final JTable getTable1(int aWidth, int aHeight) {
		// Same as getTable(int, int) but for tblSpisak1, including the PanelRenderer for JPanel
		// cells. Renderers are installed again on every call.
		if (tblSpisak1 == null) {
			tblSpisak1 = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		ColRowRender colRowRend = new ColRowRender();
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		PanelRenderer paneRenderer = new PanelRenderer();
		tblSpisak1.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak1.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak1.setDefaultRenderer(String.class, colRowRend);
		tblSpisak1.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak1.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak1.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak1.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak1.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		tblSpisak1.setDefaultRenderer(JPanel.class, paneRenderer);
		return tblSpisak1;
	}

	/**
	 * Create table rows with default cell render and model Dimension of jTable
	 * (aWidth*aHeight*)
	 * 
	 * @return JTable
	 */
	public final JTable getTable2(int aWidth, int aHeight) {
		// Same as getTable1(int, int) but for tblSpisak2.
		if (tblSpisak2 == null) {
			tblSpisak2 = createTable((int) (Procedure.fw * aWidth),
					(int) (Procedure.fh < 1 ? Procedure.fh * 0.85 * aHeight : (int) (Procedure.fh * aHeight)));
		}
		ColRowRender colRowRend = new ColRowRender();
		CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
		PanelRenderer paneRenderer = new PanelRenderer();
		tblSpisak2.setDefaultRenderer(Object.class, colRowRend);
		tblSpisak2.setDefaultRenderer(Double.class, colRowRend);
		tblSpisak2.setDefaultRenderer(String.class, colRowRend);
		tblSpisak2.setDefaultRenderer(Integer.class, colRowRend);
		tblSpisak2.setDefaultRenderer(Long.class, colRowRend);
		tblSpisak2.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak2.setDefaultRenderer(Timestamp.class, colRowRend);
		tblSpisak2.setDefaultRenderer(Boolean.class, checkBoxRenderer);
		tblSpisak2.setDefaultRenderer(JPanel.class, paneRenderer);
		return tblSpisak2;
	}

	/**
	 * create JTable with preferred size; mouse clicks and Enter/up/down keys are
	 * forwarded to the onItemSelect/onItemDeselect/onItemInput handlers
	 * 
	 * @return JTable
	 */
	protected JTable createTable(int aWidth, int aHeight) {
		// Every getTable variant creates its table here. The mouse and key listeners added below
		// are what connect the table to the onItem hooks.
		JTable table = new JTable();
		// Setting both the viewport size and the size gives the table this size even before a
		// scroll pane lays it out.
		table.setPreferredScrollableViewportSize(new Dimension(aWidth, aHeight));
		table.setSize(aWidth, aHeight);
		table.setFont(fontPolja);
		// Below a factor of 1 the header uses a plain font and the default row height. Otherwise
		// the header is bold and rows are 20 times fh pixels high; for example, fh = 1.25 gives
		// 25-pixel rows.
		if (Procedure.fh < 1) {
			table.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, Math.max((int) (Procedure.fh * 11), 9)));
		} else {
			table.getTableHeader().setFont(new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh * 11), 9)));
			table.setRowHeight((int) (20 * Procedure.fh));
		}
		// The handler reads the table's selection rather than the click point, so it reports the
		// cell that the click selected.
		table.addMouseListener(new MouseInputAdapter() {

			public void mouseClicked(MouseEvent aEvent) {
				JTable jTable = (JTable) aEvent.getComponent();
				int row = jTable.getSelectedRow();
				int col = jTable.getSelectedColumn();
				// Nothing is reported when either the row or the column is unselected (-1).
				if (row > -1 && col > -1) {
					// All four onItemSelect overloads are called in this order for every
					// qualifying click, so a subclass overrides only the variant it needs. A
					// double click passes true for aEditMode.
					onItemSelect(row, col, aEvent.getClickCount() > 1);
					onItemSelect(row, jTable.getColumnName(col), aEvent.getClickCount() > 1);
					onItemSelect(row, jTable.getColumnName(col), jTable.getName(), aEvent.getClickCount() > 1);
					// BUTTON3 is normally the right button.
					onItemSelect(row, col, aEvent.getClickCount() > 1, aEvent.getButton() == MouseEvent.BUTTON3);
				}
			}
		});
		table.addKeyListener(new KeyListener() {

			// keyPressed runs before the table moves its selection. The row and column here are
			// therefore the cell being left, and they may be -1 when nothing is selected.
			public void keyPressed(KeyEvent e) {
				JTable jTable = (JTable) e.getComponent();
				int row = jTable.getSelectedRow();
				int col = jTable.getSelectedColumn();
				// Enter, Up and Down report the cell being left through onItemDeselect. Any other
				// key with a real character goes to onItemInput with that character.
				if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP
						|| e.getKeyCode() == KeyEvent.VK_DOWN) {
					onItemDeselect(row, col, false);
				} else if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
					onItemInput(row, col, e.getKeyChar());
				}
			}

			public void keyTyped(KeyEvent e) {
			}

			// keyReleased runs after the table has moved the selection, so the four onItemSelect
			// calls receive the newly selected cell, with edit mode and right-button both false.
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP
						|| e.getKeyCode() == KeyEvent.VK_DOWN) {
					JTable jTable = (JTable) e.getComponent();
					int row = jTable.getSelectedRow();
					int col = jTable.getSelectedColumn();
					onItemSelect(row, col, false);
					onItemSelect(row, jTable.getColumnName(col), false);
					onItemSelect(row, jTable.getColumnName(col), jTable.getName(), false);
					onItemSelect(row, col, false, false);
					SystemOut.println("*******row***keyReleased***" + row);
					SystemOut.println("*******col*******keyReleased*" + col);
				}
			}
		});
		// Uses the light cyan bojaMreze background with blue text. Unlike the panels, tables do
		// not follow the theme background.
		table.setBackground(bojaMreze);
		table.setForeground(Color.BLUE);
		return table;
	}

	/**
	 * create JPanel with the save, delete and print buttons
	 * 
	 * @return JPanel
	 */
	protected JPanel createButtons() {
		// One row of three save, delete and print buttons with a 2-pixel horizontal gap. Each
		// action is given this frame.
		JPanel buttonsGrid = createGridPane(1, 0, 2, 0, false);
		SwingUtil.addEmptyBorder(buttonsGrid, 2, 1);
		PelleVex.setPelleVexCursorKeysOnlyTraversal(buttonsGrid, true);
		// With izgled 1, the rollover icon path is built from the theme name stored in the
		// option's description, for example "osnova/tema1/btn_snimi_over.png". Otherwise the
		// button is text-only.
		buttonsGrid.add(Opcije.izgled == 1 ?
				createButton(new UpisPodatakaAction(this),
						ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_snimi_over.png"))
				: createButton(new UpisPodatakaAction(this), 1));

		buttonsGrid.add(Opcije.izgled == 1
				? createButton(new BrisanjePodatakaAction(this),
						ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_brisanje_over.png"))
				: createButton(new BrisanjePodatakaAction(this), 1));


		buttonsGrid.add(Opcije.izgled == 1
				? createButton(new StampaPodatakaAction(this),
						ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_stampa_over.png"))
				: createButton(new StampaPodatakaAction(this)), 1);


		return buttonsGrid;
	}

	/**
	 * create JPanel with a FlowLayout default alignment 0,1,1
	 * 
	 * @return JPanel
	 */
	public static JPanel createFlowPane() {
		// Left-aligned FlowLayout with 1-pixel gaps. It is transparent, so the parent's background
		// shows through.
		JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
		flowPanel.setOpaque(false);
		return flowPanel;
	}

	/**
	 * create JPanel with a FlowLayout
	 * 
	 * @return JPanel
	 */
	public static JPanel createFlowPane(int aHgap, int aVgap) {
		// Both gaps are multiplied by Procedure.fw and rounded. For example, fw = 1.5 with a gap
		// of 5 gives Math.round(7.5) = 8.
		JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, Math.round((float) Procedure.fw * aHgap),
				Math.round((float) Procedure.fw * aVgap)));
		flowPanel.setOpaque(false);
		return flowPanel;
	}

	/**
	 * create JPanel with a XYLayout
	 * 
	 * @return JPanel
	 */
	protected JPanel createXYPane() {
		// XYLayout places children at absolute positions given as constraints. The panel is
		// transparent.
		JPanel xyPanel = new JPanel(new XYLayout());
		xyPanel.setOpaque(false);
		return xyPanel;
	}

	/**
	 * create JPanel with a JPanel and a BorderLayout
	 * 
	 * @return JPanel
	 */
	public static JPanel createBorderPane() {
		// Takes the current static background, so it shows the palette that was active when it was
		// created.
		JPanel borderPanel = new JPanel(new BorderLayout());
		borderPanel.setBackground(pozadina);
		return borderPanel;
	}

	/**
	 * create JPanel with a JPanel and a BorderLayout and a parameter setOpaque
	 * 
	 * @return JPanel
	 */
	public static JPanel createBorderPane(boolean aOpaque) {
		JPanel borderPanel = new JPanel(new BorderLayout());
		borderPanel.setBackground(pozadina);
		borderPanel.setOpaque(aOpaque);
		return borderPanel;
	}

	/**
	 * create JPanel with a JPanel and a BorderLayout and a parameter setOpaque
	 * 
	 * @return JPanel
	 */
	public static JPanel createBorderPane(int aHgap, int aVgap, boolean aOpaque) {
		// When opaque it paints the theme background; otherwise it stays transparent and keeps its
		// default color.
		JPanel borderPanel = new JPanel(new BorderLayout(aHgap, aVgap));
		if (aOpaque) {
			borderPanel.setBackground(pozadina);
		} else {
			borderPanel.setOpaque(false);
		}
		return borderPanel;
	}

	/**
	 * create JPanel with a boja default
	 * 
	 * @return JPanel
	 */
	public static JPanel createPane() {
		JPanel panel = new JPanel();
		panel.setBackground(pozadina);
		return panel;
	}

	/**
	 * create JPanel with backgrounf color depending on setOpaque parameter
	 * 
	 * @return JPanel
	 */
	public static JPanel createPane(boolean aOpaque) {
		// Same rule as createBorderPane with three arguments, but without a layout argument, so
		// the JPanel default layout is used.
		JPanel panel = new JPanel();
		if (aOpaque) {
			panel.setBackground(pozadina);
		} else {
			panel.setOpaque(false);
		}
		return panel;
	}

	/**
	 * create JPanel with a CardLayout
	 * 
	 * @return JPanel
	 */
	protected static JPanel createCardPane(int aHgap, int aVgap) {
		// Transparent CardLayout panel; the caller switches between the added cards through the
		// layout.
		JPanel cardPanel = new JPanel(new CardLayout(aHgap, aVgap));
		cardPanel.setOpaque(false);
		return cardPanel;
	}

	/**
	 * create JPanel with a JPanel and a GridLayout Opaque=false
	 * 
	 * @return JPanel
	 */
	public static JPanel createGridPane(int aRedovi, int aKolone) {
		// GridLayout rows and columns follow the usual rule that 0 means as many as needed. The
		// panel is transparent.
		JPanel gridPanel = new JPanel(new GridLayout(aRedovi, aKolone));
		gridPanel.setOpaque(false);
		return gridPanel;
	}

	/**
	 * create JPanel with a JPanel and a GridLayout, background color depending on
	 * aOpacue parameter
	 * 
	 * @return JPanel
	 */
	public static JPanel createGridPane(int aRedovi, int aKolone, boolean aOpacue) {
		// The background is set even when the panel is not opaque, so switching to opaque later
		// shows the theme color.
		JPanel gridPanel = new JPanel(new GridLayout(aRedovi, aKolone));
		gridPanel.setBackground(pozadina);
		gridPanel.setOpaque(aOpacue);
		return gridPanel;
	}

	/**
	 * create JPanel with a JPanel and a GridLayout
	 * 
	 * @return JPanel
	 */
	protected static JPanel createGridPane(int aRedovi, int aKolone, Color aColor, boolean aBevelBorder) {
		// Uses the caller's color and stays opaque by default. It adds a bevel border through
		// SwingUtil when requested.
		JPanel gridPanel = new JPanel(new GridLayout(aRedovi, aKolone));
		gridPanel.setBackground(aColor);
		if (aBevelBorder)
			SwingUtil.addBevelBorder(gridPanel);
		return gridPanel;
	}

	/**
	 * create JPanel with a JPanel and a GridLayout background color depending on
	 * aOpacue parameter with
	 * 
	 * @return JPanel
	 */
	public static JPanel createGridPane(int aRedovi, int aKolone, int aHgap, int aVgap, boolean aOpacue) {
		// Used by createButtons with a single row, any number of columns and a 2-pixel gap.
		JPanel gridPanel = new JPanel(new GridLayout(aRedovi, aKolone, aHgap, aVgap));
		gridPanel.setBackground(pozadina);
		gridPanel.setOpaque(aOpacue);
		return gridPanel;
	}

	/**
	 * create JPanel with two components in two rows of a GridLayout separated by
	 * aHgap and aVgap
	 * 
	 * @return JPanel
	 */
	protected static JPanel createGridPaneRows(Component aComponentRow1, Component aComponentRow2, int aHgap,
			int aVgap) {
		// Places two components as equal-height rows of one column.
		JPanel gridPanel = new JPanel(new GridLayout(2, 1, aHgap, aVgap));
		gridPanel.add(aComponentRow1);
		gridPanel.add(aComponentRow2);
		gridPanel.setOpaque(false);
		gridPanel.setOpaque(false);
		gridPanel.setOpaque(false);
		return gridPanel;
	}

	/**
	 * create JPanel two components layed vertically line 1 label and the second one
	 * text both with same preferred size
	 * 
	 * @return JPanel
	 */
	protected JPanel createGridLabTxt(Component aLabel, Component aTxt) {
		// Stacks a label above its field. The label's preferred width is raised to the field's
		// width when the field is wider.
		JPanel gridPanel = new JPanel(new GridLayout(2, 1));
		gridPanel.add(aLabel);
		gridPanel.add(aTxt);
		gridPanel.setOpaque(false);
		gridPanel.setOpaque(false);
		Dimension size1 = aTxt.getPreferredSize();
		Dimension size = aLabel.getPreferredSize();
		// For example, a label 40 pixels wide over a 120-pixel field gets a preferred width of
		// 120; the height stays the label's own.
		aLabel.setPreferredSize(new Dimension(Math.max(size1.width, size.width), Math.max(size.height, size.height)));
		return gridPanel;
	}

	/**
	 * create JPanel with GridLayout
	 * 
	 * @return JPanel
	 */
	protected JPanel createGridPane() {
		JPanel gridPanel = new JPanel(new GridLayout());
		gridPanel.setOpaque(false);
		return gridPanel;
	}

	/**
	 * create JButton and set its button icon, parameters action commad, icon name
	 * icon name rollover
	 * 
	 * @return JButton
	 */
	protected JButton createButton(String aDescription, ImageIcon aIcon, ImageIcon aIconRoll) {
		// Icon button whose clicks go to this frame's actionPerformed with aDescription as the
		// command. aDescription also serves as the tooltip.
		JButton button = new JButton(aIcon);
		button.setActionCommand(aDescription);
		button.addActionListener(this);
		button.setBackground(bojaDugmeta);
		button.setFont(fontRadioButtona);
		button.setForeground(bojaNatpisaDugmeta);
		button.addFocusListener(bojaNaFokusu);
		button.setRolloverEnabled(true);
		button.setRolloverIcon(aIconRoll);
		button.setToolTipText(aDescription);
		// In layout style 1, a button without text is sized exactly to the icon. It paints no
		// background or border and cannot take focus, so only the icon shows.
		if (Opcije.izgled == 1) {
			if (button.getText() == null || button.getText().trim().length() == 0) {
				button.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
				button.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
				button.setMaximumSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
			}
			button.setContentAreaFilled(false);
			button.setBorderPainted(false);
			button.setOpaque(false);
			button.setFocusable(false);
		}
		return button;
	}

	/**
	 * create JButton for an action without icon; the int parameter only selects
	 * this variant
	 * 
	 * @return JButton
	 */
	protected JButton createButton(Action aAction, int aOznaka) {
		// Text button built from the action. aOznaka is not read; it only picks this overload.
		JButton button = new JButton(aAction);
		button.setBackground(bojaDugmeta);
		button.setFont(fontRadioButtona);
		button.setForeground(bojaNatpisaDugmeta);
		button.addFocusListener(bojaNaFokusu);
		return button;
	}

	/**
	 * create JButton and set its rollover icon, parameter action
	 * 
	 * @return JButton
	 */
	protected JButton createButton(Action aAction, ImageIcon aIcon) {
		// Here aIcon is used only as the rollover image. The normal image comes from the action,
		// if it has one.
		JButton button = new JButton(aAction);
		button.setBackground(bojaDugmeta);
		button.setFont(fontRadioButtona);
		button.setForeground(bojaNatpisaDugmeta);
		button.addFocusListener(bojaNaFokusu);
		button.setRolloverEnabled(true);
		button.setRolloverIcon(aIcon);
		// Only a button with empty action text is resized to the icon. The other style-1 settings
		// apply to every button in that style.
		if (Opcije.izgled == 1) {
			SystemOut.println("button.getName()-----" + button.getName());
			SystemOut.println("button.getText()-----" + button.getText());
			if (button.getText() == null || button.getText().trim().length() == 0) {
				button.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
				button.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
				button.setMaximumSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
			}
			button.setContentAreaFilled(false);
			button.setBorderPainted(false);
			button.setOpaque(false);
			button.setFocusable(false);
		}
		return button;
	}

	/**
	 * create JButton and set its button icon and rollover icon, parameters aAction,
	 * aIcon and aIconRollover
	 * 
	 * @return JButton
	 */
	protected JButton createButton(Action aAction, ImageIcon aIcon, ImageIcon aIconRollover) {
		// Sets both the normal and rollover icons in addition to the action.
		JButton button = new JButton(aAction);
		button.setBackground(bojaDugmeta);
		button.setFont(fontRadioButtona);
		button.setForeground(bojaNatpisaDugmeta);
		button.addFocusListener(bojaNaFokusu);
		button.setRolloverEnabled(true);
		button.setIcon(aIcon);
		button.setRolloverIcon(aIconRollover);
		if (Opcije.izgled == 1) {
			SystemOut.println("button.getName()-----" + button.getName());
			SystemOut.println("button.getText()-----" + button.getText());
			if (button.getText() == null || button.getText().trim().length() == 0) {
				button.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
				button.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
				button.setMaximumSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
			}
			button.setContentAreaFilled(false);
			button.setBorderPainted(false);
			button.setOpaque(false);
			button.setFocusable(false);
		}
		return button;
	}

	/**
	 * create left aligned JButton, parameter action
	 * 
	 * @return JButton
	 */
	public JButton createButton(Action aAction) {
		// Text is aligned to the left edge. The class LEFT constant equals SwingConstants.LEFT.
		JButton button = new JButton(aAction);
		button.setBackground(bojaDugmeta);
		button.setFont(fontRadioButtona);
		button.setForeground(bojaNatpisaDugmeta);
		button.addFocusListener(bojaNaFokusu);
		button.setHorizontalAlignment(LEFT);

		return button;
	}

	/**
	 * Like createButton(Action), except that the caller decides whether the content area is
	 * painted.
	 */
	public JButton createButton(Action aAction, boolean aContentAreaFilled) {
		JButton button = new JButton(aAction);
		button.setBackground(bojaDugmeta);
		button.setFont(fontRadioButtona);
		button.setForeground(bojaNatpisaDugmeta);
		button.addFocusListener(bojaNaFokusu);
		button.setContentAreaFilled(aContentAreaFilled);
		button.setHorizontalAlignment(LEFT);

		return button;
	}

	/**
	 * create left aligned JButton at least as wide as aSirina, parameter action
	 * 
	 * @return JButton
	 */
	protected JButton createButton(Action aAction, Component aSirina) {
		// Widens the button to at least the reference component's preferred width. For example, a
		// reference of 150 pixels and a button of 90 gives 150.
		JButton button = new JButton(aAction);
		button.setBackground(bojaDugmeta);
		button.setFont(fontRadioButtona);
		button.setForeground(bojaNatpisaDugmeta);
		button.addFocusListener(bojaNaFokusu);
		button.setHorizontalAlignment(LEFT);
		Dimension size1 = aSirina.getPreferredSize();
		Dimension size = button.getPreferredSize();
		button.setPreferredSize(new Dimension(Math.max(size1.width, size.width), Math.max(size.height, size.height)));
		return button;
	}

	/**
	 * create left aligned JButton with given foreground and font size, parameter
	 * action
	 * 
	 * @return JButton
	 */
	protected JButton createButton(Action aAction, Color aForeground, int aVelicinaFonta) {
		// The font size is taken as given, with no scaling, and is reduced by one on Linux; for
		// example, 12 becomes 11.
		JButton button = new JButton(aAction);
		button.setBackground(bojaDugmeta);
		String osName = AccessController.doPrivileged(new GetPropertyAction("os.name"));
		if (osName.indexOf("Linux") != -1)
			aVelicinaFonta--;
		button.setFont(new Font("SansSerif", Font.BOLD, aVelicinaFonta));
		button.setForeground(aForeground);
		button.setHorizontalAlignment(LEFT);
		return button;
	}

	/**
	 * The later setBackground call with aBackground replaces the theme button color.
	 */
	protected JButton createButton(Action aAction, Color aForeground, Color aBackground, int aVelicinaFonta) {
		JButton button = new JButton(aAction);
		button.setBackground(bojaDugmeta);
		String osName = AccessController.doPrivileged(new GetPropertyAction("os.name"));
		if (osName.indexOf("Linux") != -1)
			aVelicinaFonta--;
		button.setFont(new Font("SansSerif", Font.BOLD, aVelicinaFonta));
		button.setForeground(aForeground);
		button.setBackground(aBackground);
		button.setHorizontalAlignment(LEFT);
		return button;
	}

	/**
	 * The font is Procedure.fw times the size after the Linux reduction, and the preferred size is
	 * scaled by fw and fh. For example, fw = 1.2 with size 10 gives 12 point.
	 */
	protected JButton createButton(Action aAction, Color aForeground, Color aBackground, int aVelicinaFonta, int aWidth,
			int aHeight, int aAligment) {
		JButton button = new JButton(aAction);
		button.setBackground(bojaDugmeta);
		String osName = AccessController.doPrivileged(new GetPropertyAction("os.name"));
		if (osName.indexOf("Linux") != -1)
			aVelicinaFonta--;
		button.setFont(new Font("SansSerif", Font.BOLD, (int) (Procedure.fw * aVelicinaFonta)));
		button.setForeground(aForeground);
		button.setBackground(aBackground);
		button.setPreferredSize(new Dimension((int) (Procedure.fw * aWidth), (int) (Procedure.fh * aHeight)));
		button.setHorizontalAlignment(aAligment);
		return button;
	}

	/**
	 * Keeps the button's default background, uses a bold font at the given size (one less on
	 * Linux) and centers the text.
	 */
	protected JButton createButtonRulet(Action aAction, Color aForeground, int aVelicinaFonta) {
		JButton button = new JButton(aAction);
		button.getBackground();
		String osName = AccessController.doPrivileged(new GetPropertyAction("os.name"));
		if (osName.indexOf("Linux") != -1)
			aVelicinaFonta--;
		button.setFont(new Font("SansSerif", Font.BOLD, aVelicinaFonta));
		button.setForeground(aForeground);
		button.setHorizontalAlignment(CENTER);
		return button;
	}

	/**
	 * create JButton with text aName, action defined in this class
	 * 
	 * @return JButton
	 */
	protected JButton createButton(String aName) {
		// Text button whose clicks reach this frame's actionPerformed with aName as the action
		// command.
		JButton button = new JButton(aName);
		button.setActionCommand(aName);
		button.addActionListener(this);
		button.setBackground(bojaDugmeta);
		button.setFont(fontRadioButtona);
		button.setForeground(bojaNatpisaDugmeta);
		return button;
	}

	/**
	 * create JButton and set its button icon, parameter aName and aIcon, action
	 * defined in this class
	 * 
	 * @return JButton
	 */
	protected JButton createButton(String aName, Icon aIcon) {
		// Icon button reporting aName to actionPerformed. In style 1 its border is hidden and it
		// cannot take focus.
		JButton button = new JButton(aIcon);
		button.setActionCommand(aName);
		button.addActionListener(this);
		button.setToolTipText(aName);
		button.setBackground(bojaDugmeta);
		button.setFont(fontRadioButtona);
		button.setForeground(bojaNatpisaDugmeta);
		if (Opcije.izgled == 1) {
			button.setBorderPainted(false);
			button.setOpaque(false);
			button.setFocusable(false);
		}
		return button;
	}

	/**
	 * create JButton and set its button icon, parameters aName and aIcon, action
	 * defined in this class, preferred icon size or not - parameter iconSize
	 * 
	 * @return JButton
	 */
	protected JButton createButton(String aName, Icon aIcon, boolean iconSize) {
		// When iconSize is true, the button is fixed to the icon's dimensions with no content
		// area. Otherwise it takes the theme colors and font.
		JButton button = new JButton(aIcon);
		button.setActionCommand(aName);
		button.addActionListener(this);
		button.setToolTipText(aName);
		if (iconSize) {
			button.setSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
			button.setPreferredSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
			button.setMaximumSize(new Dimension(aIcon.getIconWidth(), aIcon.getIconHeight()));
			button.setContentAreaFilled(false);
		} else {
			button.setBackground(bojaDugmeta);
			button.setFont(fontRadioButtona);
			button.setForeground(bojaNatpisaDugmeta);
		}
		return button;
	}

	/**
	 * create centered JButton with small font, parameter aAction
	 * 
	 * @return JButton
	 */
	protected JButton createButtonBrzi(Action aAction) {
		// Small action button with a font of fw times 9, floored at 9, and centered text.
		JButton button = new JButton(aAction);
		button.setBackground(bojaDugmeta);
		button.setFont(new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fw * 9), 9)));
		button.setForeground(bojaNatpisaDugmeta);
		button.setHorizontalAlignment(CENTER);
		return button;
	}

	/**
	 * Action handler
	 * 
	 */
	public void actionPerformed(ActionEvent e) {
	}

	protected abstract JPanel createContent();

	/**
	 * Called from every constructor before layoutFrame and before the lifecycle listener is added.
	 */
	protected abstract void initFrame();

	protected abstract void layoutFrame();

	/**
	 * saEkrana and naEkran are declared for subclasses to move data between the screen fields and
	 * the form's state; this class never calls them.
	 */
	public abstract void saEkrana();

	public abstract void naEkran();

	/**
	 * Default validation accepts everything. savePressed calls it before upis, so an override that
	 * returns false stops the save.
	 */
	@Override
	public boolean unosIspravanDo(Component aControl) {
		return true;
	}

	public abstract boolean citanje();

	/**
	 * upis and brisanje perform the subclass's write and delete. A true result makes savePressed
	 * and deletePressed run posleUspeleAkcije.
	 */
	public abstract boolean upis();

	public abstract boolean brisanje();

	// udvostrucuje apostrofe kako bi tekst bio bezbjedan unutar SQL literala
	private static String sqlTekst(Object aVrijednost) {
		// String.valueOf turns a null value into the text "null" rather than failing, and every
		// apostrophe is doubled, so a'b becomes a''b.
		return String.valueOf(aVrijednost).replace("'", "''");
	}

	/**
	 * Adds one condition pair. A repeated column name clears both condition lists, writes a row to
	 * the greske table and throws IllegalArgumentException. Pending write pairs survive that
	 * failure.
	 */
	public static boolean dodajUslov(String aPolje, Object aVrijednost) {
		if (paramsUslovPolje.contains(aPolje)) {
			paramsUslovPolje.clear();
			paramsUslovVrijednost.clear();
			// The log row holds the current time, the duplicated field, the application and method
			// name, the title of the last activated form, the computer name and the user code.
			DataDoCode.izvrsiKod("insert into greske ( `DATUM`, `PORUKA`, `PROGRAM`, `KOD`, `RACUNAR`, `SIFKOR`) "
					+ "values " + "('" + Util.formatDateTimeSql(new java.util.Date()) + "'," + "'Duplirano polje   ["
					+ sqlTekst(aPolje) + "]'" + " ," + "'" + Opcije.aplikacija + ": UnosFrame.dodajUslov'," + "'"
					+ sqlTekst(UnosFrame.naslovForma) + "'," + "'" + sqlTekst(Procedure.computername) + "',"
					+ Procedure.sifra_korisnika + ")");
			// Throwing after the lists are cleared means the caller's half-built request is
			// discarded. The caller must add its conditions again.
			throw new IllegalArgumentException("Duplirano polje   [" + aPolje + "] ");
		}
		paramsUslovPolje.add(aPolje);
		paramsUslovVrijednost.add(aVrijednost);
		return true;
	}

	/**
	 * Same duplicate rule as dodajUslov, but for the write lists. Duplicate detection uses the
	 * exact, case-sensitive column name.
	 */
	public static boolean dodajUpis(String aPolje, Object aVrijednost) {
		if (paramsUpisPolje.contains(aPolje)) {
			paramsUpisPolje.clear();
			paramsUpisVrijednost.clear();
			DataDoCode.izvrsiKod("insert into greske ( `DATUM`, `PORUKA`, `PROGRAM`, `KOD`, `RACUNAR`, `SIFKOR`) "
					+ "values " + "('" + Util.formatDateTimeSql(new java.util.Date()) + "'," + "'Duplirano polje   ["
					+ sqlTekst(aPolje) + "]'" + " ," + "'" + Opcije.aplikacija + ": UnosFrame.dodajUpis'," + "'"
					+ sqlTekst(UnosFrame.naslovForma) + "'," + "'" + sqlTekst(Procedure.computername) + "',"
					+ Procedure.sifra_korisnika + ")");
			throw new IllegalArgumentException("Duplirano polje   [" + aPolje + "] ");
		}
		paramsUpisPolje.add(aPolje);
		paramsUpisVrijednost.add(aVrijednost);
		return true;
	}

	/**
	 * Sends all pending conditions and values to DataInsert.unesiPolja with the update flag set to
	 * true, then clears all four lists whatever the result.
	 */
	public static boolean insertTab(String aTabela) {
		boolean result = DataInsert.unesiPolja(aTabela, paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje,
				paramsUpisVrijednost, true);
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		paramsUpisPolje.clear();
		paramsUpisVrijednost.clear();
		return result;
	}

	/**
	 * Lowercases the table name and uses DataInsert.unesiNovaPolja. Like the other insert helpers,
	 * it clears all four lists afterwards.
	 */
	public static boolean insertNewTab(String aTabela) {
		boolean result = DataInsert.unesiNovaPolja(aTabela.toLowerCase(), paramsUslovPolje, paramsUslovVrijednost,
				paramsUpisPolje, paramsUpisVrijednost);
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		paramsUpisPolje.clear();
		paramsUpisVrijednost.clear();
		return result;
	}

	/**
	 * Lets the caller choose the update flag that insertTab(String) fixes at true.
	 */
	public static boolean insertTab(String aTabela, boolean aUpdate) {
		boolean result = DataInsert.unesiPolja(aTabela, paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje,
				paramsUpisVrijednost, aUpdate);
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		paramsUpisPolje.clear();
		paramsUpisVrijednost.clear();
		return result;
	}

	/**
	 * When no connection is returned for aServer, nothing is written and the result is false. The
	 * lists are still cleared, so pending pairs are lost.
	 */
	public static boolean insertTab(String aTabela, boolean aUpdate, String aServer) {
		boolean result = false;
		Connection dbConnection = ServerHostConnection.getConnection(aServer);
		if (dbConnection != null) {
			result = DataInsert.unesiPolja(aTabela, paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje,
					paramsUpisVrijednost, aUpdate, dbConnection);
		}
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		paramsUpisPolje.clear();
		paramsUpisVrijednost.clear();
		return result;
	}

	/**
	 * Uses only the condition lists to look up the picture location stored in aKolona, and clears
	 * only those lists.
	 */
	public static String readTabSlika(String aTabela, String aKolona) {
		String lokacijaSlike = DataCollector.vratiLokacijuSlike(aTabela, aKolona, paramsUslovPolje,
				paramsUslovVrijednost);
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		return lokacijaSlike;
	}

	/**
	 * Also passes a file stream and its length for column aPolje to DataInsert, with the update
	 * flag true.
	 */
	public static boolean insertTab(String aTabela, String aPolje, FileInputStream aFile, int aDuzina) {
		boolean result = DataInsert.unesiPolja(aTabela, paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje,
				paramsUpisVrijednost, true, aPolje, aFile, aDuzina);
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		paramsUpisPolje.clear();
		paramsUpisVrijednost.clear();
		return result;
	}

	/**
	 * Checks whether any row of aTabela has aKolona equal to aVrijednost. The condition is added
	 * here, so a pending condition on the same column makes dodajUslov throw.
	 */
	public static boolean provjera(String aTabela, String aKolona, Object aVrijednost) {
		dodajUslov(aKolona, aVrijednost);
		CursorTableModel rs = DataCollector.procitajKolonuZa(aTabela, aKolona, paramsUslovPolje,
				paramsUslovVrijednost, false);
		// A null result and an empty model both count as not found.
		boolean result = rs != null && !rs.isEmpty();
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		return result;
	}

	public static CursorTableModel readTab(String aTabela) {
		return readTab(aTabela, true);
	}

	/**
	 * Cita podatke sa servera ako je host ukljucen
	 * 
	 * @param aTabela - ime tabele
	 * @param aServer - ime servera
	 * @return
	 */
	public static CursorTableModel readTab(String aTabela, String aServer) {
		// The default return value is an empty model, so callers get an empty result rather than
		// null when the server connection fails.
		CursorTableModel rs = new CursorTableModel();
		Connection dbConnection = ServerHostConnection.getConnection(aServer);
		if (dbConnection != null) {
			rs = readTab(aTabela, true, dbConnection);
		} else {
			paramsUslovPolje.clear();
			paramsUslovVrijednost.clear();
		}
		return rs;
	}
	/**
	 * aDelayed is not read. The call is a plain read on the given connection with printing on.
	 */
	public static CursorTableModel readTab(String aTabela, Connection aConnection, boolean aDelayed) {
		return readTab(aTabela, true, aConnection);
	}

	/**
	 * Cita iz lokalne baze
	 * 
	 * @param aTabela
	 * @param aPrintln
	 * @return
	 */
	public static CursorTableModel readTab(String aTabela, boolean aPrintln) {
		// Passes true for printing and a null connection, which the next overload's documentation
		// describes as the local database.
		return readTab(aTabela, true, null);
	}

	/**
	 * 
	 * @param aTabela - ime tabele
	 * @param aPrintln - da li da se ispisuje std out
	 * @param aConnection - konekcija na bazi, ako je null cita sa lokalne baze
	 * @return
	 */
	public static CursorTableModel readTab(String aTabela, boolean aPrintln, Connection aConnection) {
		// Only the condition lists are consumed and cleared. Write pairs added earlier stay
		// pending.
		CursorTableModel rs = DataCollector.prikupiPodatkeZa(aTabela, paramsUslovPolje, paramsUslovVrijednost, aPrintln,
				aConnection);
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		return rs;
	}

	/**
	 * Clears the condition lists whether the delete runs or is refused, so a refused call cannot
	 * leak its conditions into the next operation.
	 */
	public static boolean deleteTab(String aTabela) {
		boolean result = false;
		// Permission level 4 refuses deletion, except for the kontrola and prijava tables and,
		// when Opcije.kasa_sto is set, predracs. For example, level 4 deleting from predracs
		// without kasa_sto is refused.
		if (Procedure.kor_ovl_apl == 4
				&& (!aTabela.equalsIgnoreCase("kontrola")
						&& !aTabela.equalsIgnoreCase("prijava"))
				&& (!Opcije.kasa_sto || !aTabela.equalsIgnoreCase("predracs")))
			SwingUtil.prikaziNeispravanUnos(application.getMainFrame(), "Nemate ovla\u0161\u0107enje za brisanje!");
		else {
			result = DataDelete.brisiPolja(aTabela, paramsUslovPolje, paramsUslovVrijednost);
		}
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		return result;
	}

	public static CursorTableModel findCol(String aTabela, String aKolona) {
		return findCol(aTabela, aKolona, true);
	}

	/**
	 * Reads only aKolona from the rows matching the pending conditions, then clears the condition
	 * lists.
	 */
	public static CursorTableModel findCol(String aTabela, String aKolona, boolean aPrintln) {
		CursorTableModel rs = DataCollector.procitajKolonuZa(aTabela, aKolona, paramsUslovPolje, paramsUslovVrijednost,
				aPrintln);
		paramsUslovPolje.clear();
		paramsUslovVrijednost.clear();
		return rs;
	}

	/**
	 * Empty hook that savePressed and deletePressed call after a successful upis or brisanje, for
	 * example to refresh a list.
	 */
	public void posleUspeleAkcije() {
	}

	/**
	 * Configure TableColumn Multiply with a procenat
	 */
	protected void configureTable() {
		// Multiplies each column's minimum, preferred, maximum and current width by Procedure.fw.
		// Repeated calls compound: with fw = 1.25, a preferred width of 80 becomes 100 and then
		// 125.
		for (int i = 0; i < tblSpisak.getColumnCount(); i++) {
			TableColumn col = tblSpisak.getColumnModel().getColumn(i);
			// Converting the scaled default maximum width (Integer.MAX_VALUE) back to int
			// saturates at Integer.MAX_VALUE when fw is above 1, so an unlimited maximum stays
			// unlimited.
			col.setMinWidth((int) (Procedure.fw * col.getMinWidth()));
			col.setPreferredWidth((int) (Procedure.fw * col.getPreferredWidth()));
			col.setMaxWidth((int) (Procedure.fw * col.getMaxWidth()));
			col.setWidth((int) (Procedure.fw * col.getWidth()));
			tblSpisak.repaint();
		}
		// The header renderer is replaced only when the table has rows, and the class check keeps
		// HeaderTableRender from wrapping itself twice.
		if (tblSpisak.getRowCount() > 0) {
			JTableHeader header = getTable().getTableHeader();
			if (!header.getDefaultRenderer().getClass().equals(HeaderTableRender.class))
				header.setDefaultRenderer(new HeaderTableRender(header.getDefaultRenderer()));
		}
	}

	/**
	 * Configure TableColumn Multiply with a procenat
	 */
	protected void configureTable1() {
		// Same scaling as configureTable, applied to tblSpisak1, which must already exist.
		for (int i = 0; i < tblSpisak1.getColumnCount(); i++) {
			TableColumn col = tblSpisak1.getColumnModel().getColumn(i);
			col.setMinWidth((int) (Procedure.fw * col.getMinWidth()));
			col.setPreferredWidth((int) (Procedure.fw * col.getPreferredWidth()));
			col.setMaxWidth((int) (Procedure.fw * col.getMaxWidth()));
			col.setWidth((int) (Procedure.fw * col.getWidth()));
			tblSpisak1.repaint();
		}
		if (tblSpisak1.getRowCount() > 0) {
			JTableHeader header = getTable1().getTableHeader();
			if (!header.getDefaultRenderer().getClass().equals(HeaderTableRender.class)) {
				header.setDefaultRenderer(new HeaderTableRender(header.getDefaultRenderer()));
			}
		}
	}

	/**
	 * Configure TableColumn Multiply with a procenat
	 */
	protected void configureTable(double aProcenatRezolucije) {
		// The scale factor is Procedure.fw times aProcenatRezolucije. For example, fw = 1.2 and
		// 0.9 turn a preferred width of 100 into (int)(108.0) = 108.
		for (int i = 0; i < tblSpisak.getColumnCount(); i++) {
			TableColumn col = tblSpisak.getColumnModel().getColumn(i);
			col.setMinWidth((int) (Procedure.fw * aProcenatRezolucije * col.getMinWidth()));
			col.setPreferredWidth((int) (Procedure.fw * aProcenatRezolucije * col.getPreferredWidth()));
			col.setMaxWidth((int) (Procedure.fw * aProcenatRezolucije * col.getMaxWidth()));
			col.setWidth((int) (Procedure.fw * aProcenatRezolucije * col.getWidth()));
			tblSpisak.repaint();
		}
		if (tblSpisak.getRowCount() > 0) {
			JTableHeader header = getTable().getTableHeader();
			if (!header.getDefaultRenderer().getClass().equals(HeaderTableRender.class))
				header.setDefaultRenderer(new HeaderTableRender(header.getDefaultRenderer()));
		}
	}

	/**
	 * Configure TableColumn Multiply with a procenat
	 */
	protected void configureTable1(double aProcenatRezolucije) {
		// Applies the two-factor scaling to tblSpisak1.
		for (int i = 0; i < tblSpisak1.getColumnCount(); i++) {
			TableColumn col = tblSpisak1.getColumnModel().getColumn(i);
			col.setMinWidth((int) (Procedure.fw * aProcenatRezolucije * col.getMinWidth()));
			col.setPreferredWidth((int) (Procedure.fw * aProcenatRezolucije * col.getPreferredWidth()));
			col.setMaxWidth((int) (Procedure.fw * aProcenatRezolucije * col.getMaxWidth()));
			col.setWidth((int) (Procedure.fw * aProcenatRezolucije * col.getWidth()));
			tblSpisak1.repaint();
		}
		if (tblSpisak1.getRowCount() > 0) {
			JTableHeader header = getTable1().getTableHeader();
			if (!header.getDefaultRenderer().getClass().equals(HeaderTableRender.class)) {
				header.setDefaultRenderer(new HeaderTableRender(header.getDefaultRenderer()));
			}
		}
	}

	/**
	 * Configure TableColumn Multiply with a procenat
	 */
	protected void configureTable2(double aProcenatRezolucije) {
		// Applies the two-factor scaling to tblSpisak2.
		for (int i = 0; i < tblSpisak2.getColumnCount(); i++) {
			TableColumn col = tblSpisak2.getColumnModel().getColumn(i);
			col.setMinWidth((int) (Procedure.fw * aProcenatRezolucije * col.getMinWidth()));
			col.setPreferredWidth((int) (Procedure.fw * aProcenatRezolucije * col.getPreferredWidth()));
			col.setMaxWidth((int) (Procedure.fw * aProcenatRezolucije * col.getMaxWidth()));
			col.setWidth((int) (Procedure.fw * aProcenatRezolucije * col.getWidth()));
			tblSpisak2.repaint();
		}
		if (tblSpisak2.getRowCount() > 0) {
			JTableHeader header = getTable2().getTableHeader();
			if (!header.getDefaultRenderer().getClass().equals(HeaderTableRender.class)) {
				header.setDefaultRenderer(new HeaderTableRender(header.getDefaultRenderer()));
			}
		}
	}

	/**
	 * Configure TableColumn Multiply with a procenat
	 */
	protected void configureTable2() {
		// Applies the single-factor scaling to tblSpisak2.
		for (int i = 0; i < tblSpisak2.getColumnCount(); i++) {
			TableColumn col = tblSpisak2.getColumnModel().getColumn(i);
			col.setMinWidth((int) (Procedure.fw * col.getMinWidth()));
			col.setPreferredWidth((int) (Procedure.fw * col.getPreferredWidth()));
			col.setMaxWidth((int) (Procedure.fw * col.getMaxWidth()));
			col.setWidth((int) (Procedure.fw * col.getWidth()));
			tblSpisak2.repaint();
		}
		if (tblSpisak2.getRowCount() > 0) {
			JTableHeader header = getTable2().getTableHeader();
			if (!header.getDefaultRenderer().getClass().equals(HeaderTableRender.class))
				header.setDefaultRenderer(new HeaderTableRender(header.getDefaultRenderer()));
		}
	}

	/**
	 * Empty selection hooks driven by createTable's listeners and by printPressed navigation. The
	 * row can be -1 when keys are used with nothing selected.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
	}

	public void onItemSelect(int aRow, String aColumnName, String aTablename, boolean aEditMode) {
	}

	public void onItemSelect(int aRow, String aColumnName, boolean aEditMode) {
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode, boolean aRigthButton) {
	}

	/**
	 * Receives each printable key pressed in a table, before the table handles the key.
	 */
	public void onItemInput(int aRow, int aColumn, char c) {
	}

	/**
	 * Receives the cell being left when Enter, Up or Down is pressed.
	 */
	public void onItemDeselect(int aRow, int aColumn, boolean aEditMode) {
	}

	@Override
	public void savePressed(Component aControl) {
		// Validation comes first; upis runs only when unosIspravanDo accepts the control.
		if (unosIspravanDo(aControl)) {
			if (upis())
				posleUspeleAkcije();
		}
	}

	@Override
	public void deletePressed(Component aControl) {
		// Deleting skips validation and calls brisanje directly.
		if (brisanje())
			posleUspeleAkcije();
	}

	@Override
	public void printPressed(Component aControl) {
	}

	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		// Adds the name between tildes to the title label and first strips any earlier suffix. For
		// example, "Artikli       ~A~" has its first tilde at 14, and substring(0, 7) restores
		// "Artikli" before "       ~B~" is appended.
		if (aName != null && lNaziv != null) {
			lNaziv.setText((lNaziv.getText().indexOf("~") > 1
					? lNaziv.getText().substring(0, lNaziv.getText().indexOf("~") - 7)
					: lNaziv.getText()) + "       ~" + aName + "~");
			lNaziv.repaint();
		}
		// Navigation commands act only in layout style 1 with at least one row. In that case
		// aReport must not be null.
		if (Opcije.izgled == 1
				&& (aReport.equalsIgnoreCase("Prethodni") || aReport.equalsIgnoreCase("Naredni")
						|| aReport.equalsIgnoreCase("Prvi") || aReport.equalsIgnoreCase("Zadnji")) && tblSpisak.getRowCount() > 0) {
			int row = tblSpisak.getSelectedRow();
			int rowNew = row;
			// Prethodni from the first row, or with no selection (-1), wraps to the last row. With
			// 5 rows, row 0 becomes 5 and row 4 is selected.
			if (aReport.equalsIgnoreCase("Prethodni")) {
				if (row <= 0)
					row = tblSpisak.getRowCount();
				onItemSelect(row - 1, 1, false);
				rowNew = row - 1;
			}
			// Naredni from the last row wraps to row 0. With no selection, -1 + 1 also gives row
			// 0.
			if (aReport.equalsIgnoreCase("Naredni")) {
				if (row == tblSpisak.getRowCount() - 1)
					row = -1;
				onItemSelect(row + 1, 1, false);
				rowNew = row + 1;
			}
			if (aReport.equalsIgnoreCase("Prvi")) {
				onItemSelect(0, 1, false);
				rowNew = 0;
			}
			if (aReport.equalsIgnoreCase("Zadnji")) {
				row = tblSpisak.getRowCount();
				onItemSelect(row - 1, 1, false);
				rowNew = row - 1;
			}
			// The selection is set after the hook has run, so onItemSelect sees the old selection
			// while receiving the new row index.
			tblSpisak.clearSelection();
			tblSpisak.addRowSelectionInterval(rowNew, rowNew);
			// Selects columns 0 and 1 of the new row, which requires the table to have at least
			// two columns.
			tblSpisak.addColumnSelectionInterval(0, 1);
			SwingUtil.setFocusTo(tblSpisak, true);
			UnosFrame.makeRowVisible(tblSpisak, rowNew);
		}
	}

	/**
	 * Bind event defined in the class
	 */

	private void bindEvents() {
		// Adds one listener that maps the internal frame events to the overridable hooks: opened
		// to onShow, closing to canClose, closed to onClose, activated to onActivate and
		// deactivated to onDeactivate.
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameOpened(InternalFrameEvent aEvent) {
				// onShow runs once, when the frame is first opened.
				onShow();
			}

			public void internalFrameClosing(InternalFrameEvent aEvent) {
				if (!canClose())
					new PropertyVetoException("ne", null);
			}

			public void internalFrameClosed(InternalFrameEvent aEvent) {
				// onClose is called both here and from dispose.
				onClose();
			}

			public void internalFrameActivated(InternalFrameEvent aEvent) {
				onActivate();
			}

			public void internalFrameDeactivated(InternalFrameEvent aEvent) {
				onDeactivate();
			}
		});
	}

	/**
	 * Prazna
	 */
	public void onShow() {
	}

	public boolean canClose() {
		return true;
	}

	public void onClose() {
	}

	/**
	 * Iscitava aktuelni naslov za vodjenje logova preko tabele greske
	 */
	public void onActivate() {
		// Saves the title into the static naslovForma for the duplicate-field log rows written by
		// dodajUslov and dodajUpis.
		naslovForma = this.getTitle();
		SystemOut.println("onActivate-Width-fWidth-" + getWidth() + " - " + getHeight());
		SystemOut.println("***onActivate***" + naslovForma);
		// A blocked application disposes the frame as soon as it is activated, subject to
		// canClose.
		if (application.isBlokirajAplikaciju())
			dispose();
	}

	public void onDeactivate() {
	}

	/**
	 * Override dispose
	 */
	public void dispose() {
		// The frame closes only when canClose agrees. onClose runs before super.dispose, while the
		// frame is still open.
		if (canClose()) {
			onClose();
			super.dispose();
		}
	}

	/**
	 * Defaults for the item and second-table hooks: nothing is read (false) and nothing is shown
	 * until a subclass overrides them.
	 */
	@Override
	public boolean citanjeStavke() {
		return false;
	}

	@Override
	public boolean citanjeTab2() {
		return false;
	}

	@Override
	public void naEkranStavku() {
	}

	@Override
	public void naEkranTab2() {
	}
}
