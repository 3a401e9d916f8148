/*
 * Attaches a key listener to a code text field so that releasing the browse key opens a
 * BrowseDialog over a table and writes the picked value back into the field. Each constructor
 * stores the table, id column, search columns and dialog options, lowercases the table name and
 * tints the field cyan. performBrowse hands all of these to BrowseDialog and applies its result.
 * The static povezi methods build and attach a listener in one call, while reactFor, odreagujZa
 * and razvezi find attached listeners by exact class to run or remove them. The trigger key is one
 * static value shared by every instance, so a constructor that changes it changes it for all wired
 * fields at once.
 */
package com.pellevex.basetools.browse;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.BrowseDialog;
import com.pellevex.basetools.ui.Potvrda;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class BrowseListener implements KeyListener {

	/**
	 * The field the browse reads from and writes the picked code into; constructors call
	 * setBackground on it, so it must be non-null.
	 */
	private JTextField     txtId;
    /**
     * Passed to BrowseDialog after normalisation in the constructor: always lowercased, with part
     * of an alias clause uppercased again.
     */
    private String         tableName;
    /**
     * Column holding the code; "SIFRA" when the constructor receives null.
     */
    private String         idColumn;
    /**
     * Columns handed to the dialog; the single-name constructors wrap one name, "NAZIV" when null,
     * in a one-element array.
     */
    private String[]       searchColumns;
    /**
     * Passed unchanged to BrowseDialog; the single-name constructors always pass null here.
     */
    private Object[]       upitnici = null;
    private Application    aApp;
    private String         pozovi;
    /**
     * Its odreaguj flag is cleared just before a pick is written into the field. Constructors
     * without a Potvrda parameter create a fresh one, while the others store the caller's
     * instance.
     */
    private Potvrda        potvrdiIzbor;
    /**
     * Ordering passed to BrowseDialog; it stays null unless a constructor with an order parameter
     * is used.
     */
    private String         orderBy = null;
    /**
     * Passed to BrowseDialog; false unless a constructor that takes the register flag sets it.
     */
    private boolean        ideRegistarZa3 = false;
    /**
     * When true, a pick is appended after a comma to text already in the field instead of
     * replacing it, and the flag is also passed to the dialog.
     */
    private boolean        addIdColumn = false;
    /**
     * Key code that opens the browse on release. Because it is static, a later constructor that
     * assigns it changes the trigger for fields wired earlier as well.
     */
    public static int      key = KeyEvent.VK_TAB;

    /**
     * Extra select and its column for BrowseDialog; only the two constructors that take them set
     * them, otherwise both stay null.
     */
    private String pomSelect = null,
            pomSelectColumn = null;

    /**
     * Wraps aNaziv in a one-element array and delegates to the two-flag constructor with no
     * question-mark array and the register flag false, so a fresh Potvrda is created.
     */
    public BrowseListener(JTextField aTxtSifra, String aTabela, String aSifra, String aNaziv, Application aAppl, String aPozovi, boolean aAddIdColumn) {
    	this(aTxtSifra, 
                aTabela, 
                aSifra, 
                new String[] { (aNaziv != null ? aNaziv : "NAZIV") },
                null,
                aAppl,
                aPozovi, 
                false,
                aAddIdColumn);
    }

    /**
     * Delegates to the seven-argument array constructor, which creates its own Potvrda and leaves
     * every flag false.
     */
    public BrowseListener(JTextField aTxtSifra, String aTabela, String aSifra, String aNaziv, Application aAppl, String aPozovi) {
    	this(aTxtSifra, 
                aTabela, 
                aSifra, 
                new String[] { (aNaziv != null ? aNaziv : "NAZIV") },
                null,
                aAppl,
                aPozovi);
    }

    /**
     * Same wrapping as above, but keeps the caller's Potvrda by delegating to the constructor that
     * takes one.
     */
    public BrowseListener(JTextField aTxtSifra, String aTabela, String aSifra, String aNaziv, Application aAppl, String aPozovi, Potvrda potvrda) {
    	this(aTxtSifra, 
                aTabela, 
                aSifra, 
                new String[] { (aNaziv != null ? aNaziv : "NAZIV") },
                null,
                aAppl,
                aPozovi, 
                potvrda);
    }

    /**
     * Delegates to the same Potvrda-taking constructor as the previous overload.
     */
    public BrowseListener(JTextField aTxtSifra, String aTabela, String aSifra, String aNaziv, Application aAppl, String aPozovi, Potvrda potvrda, boolean aNeIdeRegistar) {
    	this(aTxtSifra, 
                aTabela, 
                aSifra, 
                new String[] { (aNaziv != null ? aNaziv : "NAZIV") },
                null,
                aAppl,
                aPozovi, 
                potvrda);
    }

    /**
     * Base form: copies the arguments, creates its own Potvrda, and leaves ordering, the register
     * flag and id appending at their defaults.
     */
    public BrowseListener(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici, Application aAppl, String aPozovi) {
    	txtId           = aTxtSifra;
        // Lowercasing comes first, so aTabela must be non-null.
        tableName       = aTabela.toLowerCase();
        // With an alias only the last character is uppercased. For example, "Roba AS r" becomes
        // "roba as r" and then "roba as R", while "roba as rb" becomes "roba as rB".
        if (tableName.contains(" as ")) {
        	tableName = tableName.substring(0, tableName.length() - 1) + tableName.substring(tableName.length() - 1).toUpperCase();
        }
        idColumn        = (aSifra != null ? aSifra : "SIFRA");
        // Cyan marks the field as browsable; every povezi method sets it again after attaching the
        // listener.
        aTxtSifra.setBackground(Color.CYAN);
        searchColumns   = aNazivi;
        potvrdiIzbor    = new Potvrda();
        upitnici        = aUpitnici;
        aApp            = aAppl;
        pozovi          = aPozovi;
        orderBy         = null;
        // F4 replaces TAB only once the program is running and the TRIGEMA option is on. None of
        // the shown code sets it back to TAB, except the constructor that takes aKey.
        if (Procedure.programPokrenut && Opcija.ukljuceno(Opcija.TRIGEMA))
        	key = KeyEvent.VK_F4;
    }

    /**
     * Like the base form, but also stores the register flag passed to BrowseDialog.
     */
    public BrowseListener(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici, Application aAppl, String aPozovi, boolean aIdeRegistar) {
    	txtId           = aTxtSifra;
        tableName       = aTabela.toLowerCase();
        if (tableName.contains(" as ")) {
        	tableName = tableName.substring(0, tableName.length() - 1) + tableName.substring(tableName.length() - 1).toUpperCase();
        }
        idColumn        = (aSifra != null ? aSifra : "SIFRA");
        aTxtSifra.setBackground(Color.CYAN);
        searchColumns   = aNazivi;
        potvrdiIzbor    = new Potvrda();
        upitnici        = aUpitnici;
        aApp            = aAppl;
        pozovi          = aPozovi;
        orderBy         = null;
        ideRegistarZa3  = aIdeRegistar;
        if (Procedure.programPokrenut && Opcija.ukljuceno(Opcija.TRIGEMA))
        	key = KeyEvent.VK_F4;
    }
    
    /**
     * Adds the id-append flag on top of the register flag and still creates its own Potvrda.
     */
    public BrowseListener(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici, Application aAppl, String aPozovi, boolean aIdeRegistar, boolean aAddIdColumn) {
    	txtId           = aTxtSifra;
        tableName       = aTabela.toLowerCase();
        if (tableName.contains(" as ")) {
        	tableName = tableName.substring(0, tableName.length() - 1) + tableName.substring(tableName.length() - 1).toUpperCase();
        }
        idColumn        = (aSifra != null ? aSifra : "SIFRA");
        aTxtSifra.setBackground(Color.CYAN);
        searchColumns   = aNazivi;
        potvrdiIzbor    = new Potvrda();
        upitnici        = aUpitnici;
        aApp            = aAppl;
        pozovi          = aPozovi;
        addIdColumn     = aAddIdColumn;
        orderBy         = null;
        ideRegistarZa3  = aIdeRegistar;
        if (Procedure.programPokrenut && Opcija.ukljuceno(Opcija.TRIGEMA))
        	key = KeyEvent.VK_F4;
    }

    /**
     * The ordering string is passed to BrowseDialog as its order argument, and a fresh Potvrda is
     * created.
     */
    public BrowseListener(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici, Application aAppl, String aPozovi, String aGroupOrderBy) {
    	txtId           = aTxtSifra;
        tableName       = aTabela.toLowerCase();
        if (tableName.contains(" as ")) {
        	tableName = tableName.substring(0, tableName.length() - 1) + tableName.substring(tableName.length() - 1).toUpperCase();
        }
        idColumn        = (aSifra != null ? aSifra : "SIFRA");
        aTxtSifra.setBackground(Color.CYAN);
        searchColumns   = aNazivi;
        potvrdiIzbor    = new Potvrda();
        upitnici        = aUpitnici;
        aApp            = aAppl;
        pozovi          = aPozovi;
        orderBy         = aGroupOrderBy;
        if (Procedure.programPokrenut && Opcija.ukljuceno(Opcija.TRIGEMA))
            key = KeyEvent.VK_F4;
    }

    /**
     * Stores the caller's Potvrda instead of creating one; ordering stays null.
     */
    public BrowseListener(JTextField aTxtSifra, 
                          String aTabela, 
                          String aSifra, 
                          String[] aNazivi, 
                          Object[] aUpitnici, 
                          Application aAppl, 
                          String aPozovi, 
                          Potvrda potvrda) {
    	txtId           = aTxtSifra;
        tableName       = aTabela.toLowerCase();
        if (tableName.contains(" as ")) {
        	tableName = tableName.substring(0, tableName.length() - 1) + tableName.substring(tableName.length() - 1).toUpperCase();
        }
        idColumn        = (aSifra != null ? aSifra : "SIFRA");
        aTxtSifra.setBackground(Color.CYAN);
        searchColumns   = aNazivi;
        potvrdiIzbor    = potvrda;
        upitnici        = aUpitnici;
        aApp            = aAppl;
        pozovi          = aPozovi;
        orderBy         = null;
        if (Procedure.programPokrenut && Opcija.ukljuceno(Opcija.TRIGEMA))
        	key = KeyEvent.VK_F4;
    }

    
    
    /**
     * Also keeps an extra select and its column, which performBrowse passes to BrowseDialog.
     */
    public BrowseListener(JTextField aTxtSifra, 
            String aTabela, 
            String aSifra, 
            String[] aNazivi, 
            Object[] aUpitnici,
            String aPomSelect,
            String aPomSelectColumn,
            Application aAppl, 
            String aPozovi, 
            Potvrda potvrda) {
		txtId           = aTxtSifra;
		tableName       = aTabela.toLowerCase();
		if (tableName.contains(" as ")) {
			tableName = tableName.substring(0, tableName.length() - 1) + tableName.substring(tableName.length() - 1).toUpperCase();
		}
		idColumn        = (aSifra != null ? aSifra : "SIFRA");
		aTxtSifra.setBackground(Color.CYAN);
		searchColumns   = aNazivi;
		potvrdiIzbor    = potvrda;
		upitnici        = aUpitnici;
		pomSelect       = aPomSelect;
		pomSelectColumn = aPomSelectColumn;
		aApp            = aAppl;
		pozovi          = aPozovi;
		orderBy         = null;
		if (Procedure.programPokrenut && Opcija.ukljuceno(Opcija.TRIGEMA))
			key = KeyEvent.VK_F4;
	}
    
    
    /**
     * Adds the id-append flag to the previous form, so picks with this listener accumulate in the
     * field as a comma-separated list.
     */
    public BrowseListener(JTextField aTxtSifra, 
            String aTabela, 
            String aSifra, 
            String[] aNazivi, 
            Object[] aUpitnici,
            String aPomSelect,
            String aPomSelectColumn,
            Application aAppl, 
            String aPozovi, 
            Potvrda potvrda,
            boolean aAddIdColumn) {
		txtId           = aTxtSifra;
		tableName       = aTabela.toLowerCase();
		if (tableName.contains(" as ")) {
			tableName = tableName.substring(0, tableName.length() - 1) + tableName.substring(tableName.length() - 1).toUpperCase();
		}
		idColumn        = (aSifra != null ? aSifra : "SIFRA");
		aTxtSifra.setBackground(Color.CYAN);
		searchColumns   = aNazivi;
		potvrdiIzbor    = potvrda;
		upitnici        = aUpitnici;
		pomSelect       = aPomSelect;
		pomSelectColumn = aPomSelectColumn;
		addIdColumn     = aAddIdColumn;
		aApp            = aAppl;
		pozovi          = aPozovi;
		orderBy         = null;
		if (Procedure.programPokrenut && Opcija.ukljuceno(Opcija.TRIGEMA))
			key = KeyEvent.VK_F4;
	}
    
    
    
    /**
     * Assigns the shared static key without the TRIGEMA check. For example, passing KeyEvent.VK_F2
     * makes every wired field, not just this one, open its browse on F2.
     */
    public BrowseListener(JTextField aTxtSifra, 
                          String aTabela, 
                          String aSifra, 
                          String[] aNazivi, 
                          Object[] aUpitnici, 
                          Application aAppl, 
                          String aPozovi, 
                          Potvrda potvrda, 
                          String aOrderBy,     
                          int    aKey) {
    	txtId           = aTxtSifra;
        tableName       = aTabela.toLowerCase();
        if (tableName.contains(" as ")) {
        	tableName = tableName.substring(0, tableName.length() - 1) + tableName.substring(tableName.length() - 1).toUpperCase();
        }
        idColumn        = (aSifra != null ? aSifra : "SIFRA");
        aTxtSifra.setBackground(Color.CYAN);
        searchColumns   = aNazivi;
        potvrdiIzbor    = potvrda;
        upitnici        = aUpitnici;
        aApp            = aAppl;
        pozovi          = aPozovi;
        orderBy         = aOrderBy;
        key             = aKey;  
    }    

    /**
     * Caller's Potvrda plus the register flag; ordering stays null.
     */
    public BrowseListener(JTextField aTxtSifra, 
                          String aTabela, 
                          String aSifra, 
                          String[] aNazivi, 
                          Object[] aUpitnici, 
                          Application aAppl, 
                          String aPozovi, 
                          Potvrda potvrda,
                          boolean aIdeRegistar) {
    	txtId           = aTxtSifra;
        tableName       = aTabela.toLowerCase();
        if (tableName.contains(" as ")) {
        	tableName = tableName.substring(0, tableName.length() - 1) + tableName.substring(tableName.length() - 1).toUpperCase();
        }
        idColumn        = (aSifra != null ? aSifra : "SIFRA");
        aTxtSifra.setBackground(Color.CYAN);
        searchColumns   = aNazivi;
        potvrdiIzbor    = potvrda;
        upitnici        = aUpitnici;
        aApp            = aAppl;
        pozovi          = aPozovi;
        orderBy         = null;
        ideRegistarZa3  = aIdeRegistar;
        if (Procedure.programPokrenut && Opcija.ukljuceno(Opcija.TRIGEMA))
        	key = KeyEvent.VK_F4;
    }
    
    /**
     * Caller's Potvrda with both the register and the id-append flags.
     */
    public BrowseListener(JTextField aTxtSifra, 
            String aTabela, 
            String aSifra, 
            String[] aNazivi, 
            Object[] aUpitnici, 
            Application aAppl, 
            String aPozovi, 
            Potvrda potvrda,
            boolean aIdeRegistar,
            boolean aAddIdColumn) {
		txtId           = aTxtSifra;
		tableName       = aTabela.toLowerCase();
		if (tableName.contains(" as ")) {
			tableName = tableName.substring(0, tableName.length() - 1) + tableName.substring(tableName.length() - 1).toUpperCase();
		}
		idColumn        = (aSifra != null ? aSifra : "SIFRA");
		aTxtSifra.setBackground(Color.CYAN);
		searchColumns   = aNazivi;
		potvrdiIzbor    = potvrda;
		upitnici        = aUpitnici;
		aApp            = aAppl;
		pozovi          = aPozovi;
		orderBy         = null;
		ideRegistarZa3  = aIdeRegistar;
		addIdColumn		= aAddIdColumn;
		if (Procedure.programPokrenut && Opcija.ukljuceno(Opcija.TRIGEMA))
			key = KeyEvent.VK_F4;
	}

    
    /**
     * Takes an order string and is the only constructor that uppercases the whole alias clause.
     */
    public BrowseListener(JTextField aTxtSifra, 
                          String aTabela, 
                          String aSifra, 
                          String[] aNazivi, 
                          Object[] aUpitnici, 
                          Application aAppl, 
                          String aPozovi, 
                          Potvrda potvrda, 
                          String aOrderBy) {
    	txtId           = aTxtSifra;
        tableName       = aTabela.toLowerCase();
        if (tableName.contains(" as ")) {
        	// Everything from " as " on is uppercased, so "Roba as r" becomes "roba AS R", whereas
        	// the other constructors change only the final character.
        	tableName = tableName.substring(0, tableName.indexOf(" as ")) + tableName.substring(tableName.indexOf(" as ")).toUpperCase();
        }
        idColumn        = (aSifra != null ? aSifra : "SIFRA");
        aTxtSifra.setBackground(Color.CYAN);
        searchColumns   = aNazivi;
        potvrdiIzbor    = potvrda;
        upitnici        = aUpitnici;
        aApp            = aAppl;
        pozovi          = aPozovi;
        orderBy         = aOrderBy;
        if (Procedure.programPokrenut && Opcija.ukljuceno(Opcija.TRIGEMA))
        	key = KeyEvent.VK_F4;
    }

    /**
     * Acts on release only, because keyPressed and keyTyped are empty. The comparison with
     * ALT_DOWN_MASK is exact, so only Alt alone is excluded, and Alt together with Shift or Ctrl
     * still opens the browse. The key compared is whatever the static field holds when the event
     * arrives.
     */
    public void keyReleased(KeyEvent aEvent) {
        // The browse key with Alt held is ignored
        if (aEvent.getKeyCode() == key && aEvent.getModifiersEx() != InputEvent.ALT_DOWN_MASK){
            // Runs the dialog before the event is consumed.
            performBrowse();
            // Marks the event consumed so it is not processed further.
            aEvent.consume();
        }
    }

    public void keyPressed(KeyEvent aEvent) {
    }

    public void keyTyped(KeyEvent aEvent) {
    }

    /**
     * Public so reactFor and odreagujZa can run it without a key event; a new BrowseDialog is
     * built from the stored settings on every call.
     */
    public void performBrowse() {
        String selection = null;
        BrowseDialog bd = new BrowseDialog(txtId,
                                           tableName,
                                           idColumn,
                                           searchColumns,
                                           upitnici,
                                           pomSelect,
                                           pomSelectColumn,
                                           aApp,
                                           pozovi,
                                           orderBy,
                                           ideRegistarZa3,
                                           addIdColumn);
        // When execute returns false, or vratiIzbor returns null, the field text and focus are
        // left as they were.
        boolean executed = bd.execute();
        if (executed) {
            selection = bd.vratiIzbor();
            if (selection != null) {
                // Set before setText, so the flag already holds false while the text changes;
                // potvrdiIzbor must therefore be non-null when a pick arrives.
                potvrdiIzbor.odreaguj = false;
                // With addIdColumn and text "12", a pick of "15" gives "12,15" and a pick of ""
                // leaves "12". With an empty field, or without addIdColumn, the text is replaced
                // by the pick, so "12" becomes "15".
                txtId.setText((addIdColumn && txtId.getText().length() > 0 ? txtId.getText() + (selection.length() > 0 ? "," : "") : "") + selection);
                // Focus returns to the field after the text is written.
                SwingUtil.setFocusTo(txtId, true);
            }
        }
    }

    /**
     * Runs at most one browse: scanning from the end of the array, it stops at the first listener
     * whose class is exactly BrowseListener, so subclasses never match. With no match, nothing
     * happens.
     */
    public static void reactFor(JTextField aControl) {
        KeyListener[] list = aControl.getKeyListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            if (BrowseListener.class.equals(list[i].getClass())) {
                ((BrowseListener)list[i]).performBrowse();
                break;
            }
        }
    }

    /**
     * Each povezi call adds a new listener without removing earlier ones, so wiring the same field
     * twice leaves two listeners that both react to the key.
     */
    public static void povezi(JTextField aTxtSifra, String aTabela, String aSifra, String aNaziv, Application aAppl, String aPozovi, Potvrda potvrda) {
        aTxtSifra.addKeyListener(new BrowseListener(aTxtSifra, aTabela, aSifra, aNaziv, aAppl, aPozovi, potvrda));
        aTxtSifra.setBackground(Color.CYAN);
    }

    /**
     * Builds the listener with the seven-argument constructor, so it creates its own Potvrda.
     */
    public static void povezi(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici, Application aAppl, String aPozovi, String aOrderBy) {
    	aTxtSifra.addKeyListener(new BrowseListener(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, aAppl, aPozovi));
        aTxtSifra.setBackground(Color.CYAN);
}

    /**
     * Keeps the caller's Potvrda; ordering stays null.
     */
    public static void povezi(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici, Application aAppl, String aPozovi, Potvrda potvrda) {
        aTxtSifra.addKeyListener(new BrowseListener(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, aAppl, aPozovi, potvrda));
        aTxtSifra.setBackground(Color.CYAN);
}
    
    /**
     * Passes the extra select and its column through to the listener.
     */
    public static void povezi(JTextField aTxtSifra, 
                               String     aTabela, 
                               String     aSifra, 
                               String[]   aNazivi, 
                               Object[]   aUpitnici,
                               String     aPomSelect,
                               String     aPomSelectColumn,
                               Application aAppl, 
                               String      aPozovi, 
                               Potvrda     potvrda) {
        
            aTxtSifra.addKeyListener(new BrowseListener(aTxtSifra, 
                                                        aTabela, 
                                                        aSifra, 
                                                        aNazivi, 
                                                        aUpitnici, 
                                                        aPomSelect, 
                                                        aPomSelectColumn, 
                                                        aAppl, 
                                                        aPozovi, 
                                                        potvrda));
            aTxtSifra.setBackground(Color.CYAN);
    }    

    /**
     * The constructor it calls assigns aKey, so wiring through this form resets the trigger key
     * for every listener.
     */
    public static void povezi(JTextField aTxtSifra, 
                              String     aTabela, 
                              String     aSifra, 
                              String[]   aNazivi, 
                              Object[]   aUpitnici, 
                              Application aAppl, 
                              String      aPozovi, 
                              Potvrda     potvrda, 
                              String      aOrderBy, 
                              int         aKey) {

        aTxtSifra.addKeyListener(new BrowseListener(aTxtSifra, 
                                                    aTabela, 
                                                    aSifra, 
                                                    aNazivi, 
                                                    aUpitnici,
                                                    aAppl, 
                                                    aPozovi, 
                                                    potvrda, 
                                                    aOrderBy, 
                                                    aKey));
        aTxtSifra.setBackground(Color.CYAN);
    }
    
    /**
     * Passes the order string, so the listener also uppercases the whole alias clause of the table
     * name.
     */
    public static void povezi(JTextField aTxtSifra, 
                              String aTabela, 
                              String aSifra, 
                              String[] aNazivi, 
                              Object[] aUpitnici, 
                              Application aAppl, 
                              String aPozovi, 
                              Potvrda potvrda, 
                              String aOrder) {
        aTxtSifra.addKeyListener(new BrowseListener(aTxtSifra, 
                                                    aTabela, 
                                                    aSifra, 
                                                    aNazivi, 
                                                    aUpitnici,
                                                    aAppl, 
                                                    aPozovi, 
                                                    potvrda, 
                                                    aOrder));
        aTxtSifra.setBackground(Color.CYAN);
    }

    /**
     * Simplest form: the listener creates its own Potvrda and uses no ordering or flags.
     */
    public static void povezi(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici, Application aAppl, String aPozovi) {
    	aTxtSifra.addKeyListener(new BrowseListener(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, aAppl, aPozovi));
        aTxtSifra.setBackground(Color.CYAN);
    }
    
    /**
     * Removes only one listener, the first exact BrowseListener found from the end. A field wired
     * twice keeps the other one, and the cyan background is not reset.
     */
    public static void razvezi(JTextField aControl) {
        KeyListener[] list = aControl.getKeyListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            if (BrowseListener.class.equals(list[i].getClass())) {
                aControl.removeKeyListener(list[i]);
                break;
            }
        }
    }
    
     /**
      * Unlike reactFor, it does not stop at the first match. Every exact BrowseListener on the
      * field runs performBrowse in turn from the end of the array, so a field wired twice opens a
      * dialog for each listener.
      */
     public static void odreagujZa(JTextField aControl){
        KeyListener[] list = aControl.getKeyListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            if (BrowseListener.class.equals(list[i].getClass())) {
                ((BrowseListener)list[i]).performBrowse();
            }
        }
    }
}
