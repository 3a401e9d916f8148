/*
 * Attaches a lookup to a text field: a listener bound with povezi colors the field cyan and, when
 * its trigger key is released, opens a BrowseDialog over the given table and writes the chosen
 * value back into the field. Several listeners can sit on one field, because povezi only adds and
 * never replaces. reactFor runs, without a key press, the listener found last in the field's
 * listener array, and the razvezi methods look for that same listener to remove. Each listener
 * keeps its own trigger key in triggerKey, while every construction overwrites the shared static
 * key.
 */
package com.pellevex.basetools.browse;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.ui.BrowseDialog;
import com.pellevex.basetools.ui.Potvrda;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class BrowseListenerKey implements KeyListener
{
    private JTextField txtId;
    private String tableName;
    private String idColumn;
    /**
     * searchColumns, upitnici, pozovi and orderBy are only forwarded to BrowseDialog; this class
     * does not read them itself.
     */
    private String[] searchColumns;
    private Object[] upitnici = null;
    private Application aApp;
    private String pozovi;
    /**
     * Its odreaguj flag is cleared before a chosen value is written into the field.
     */
    private Potvrda potvrdiIzbor;
    private String orderBy = null;
    private boolean ideRegistarZa3 = false;
    /**
     * When true, a chosen value is appended to the field's text after a comma instead of replacing
     * it.
     */
    private boolean addIdColumn = false;
    private int triggerKey;
    /**
     * The static key records the key of the most recently bound listener; each listener reacts
     * to its own key.
     */
    public static int key = KeyEvent.VK_TAB;

    public BrowseListenerKey(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi,
                             Object[] aUpitnici, Application aAppl, String aPozovi, Potvrda potvrda, String aOrderBy,
                             int aKey, boolean aAddIdColumn)
    {
        super();
        txtId = aTxtSifra;
        // The name is lowercased, and when it has an alias the last character is uppercased again,
        // so "Artikli AS a" becomes "artikli as A".
        tableName = aTabela.toLowerCase();
        if (tableName.contains(" as "))
            tableName = tableName.substring(0, tableName.length() - 1)
                    + tableName.substring(tableName.length() - 1).toUpperCase();
        // A null id column falls back to SIFRA.
        idColumn = aSifra != null ? aSifra : "SIFRA";
        aTxtSifra.setBackground(Color.CYAN);
        searchColumns = aNazivi;
        potvrdiIzbor = potvrda;
        upitnici = aUpitnici;
        aApp = aAppl;
        pozovi = aPozovi;
        orderBy = aOrderBy;
        key = aKey;
        triggerKey = aKey;
        addIdColumn = aAddIdColumn;
    }

    public void keyReleased(KeyEvent aEvent)
    {
        // The whole modifier mask is compared. Only Alt held alone is excluded; Alt together with
        // another modifier still opens the browse.
        if ((aEvent.getKeyCode() == triggerKey) && (aEvent.getModifiersEx() != InputEvent.ALT_DOWN_MASK))
        {
            performBrowse();
            aEvent.consume();
        }
    }

    public void keyPressed(KeyEvent aEvent)
    {
    }

    /**
     * @see KeyListener#keyTyped(KeyEvent)
     */
    public void keyTyped(KeyEvent aEvent)
    {
    }

    public void performBrowse()
    {
        String selection = null;
        // ideRegistarZa3 is always false here, since nothing in this class changes it.
        BrowseDialog bd = new BrowseDialog(txtId, tableName, idColumn, searchColumns, upitnici, null, null, aApp,
                                           pozovi, orderBy, ideRegistarZa3, addIdColumn);
        // Nothing changes when the dialog is cancelled or returns a null selection.
        if (bd.execute())
        {
            selection = bd.vratiIzbor();
            if (selection != null)
            {
                potvrdiIzbor.odreaguj = false;
                // With addIdColumn set and text present, the selection is appended after a comma,
                // so "12" plus "15" gives "12,15", and an empty selection leaves "12" unchanged;
                // otherwise the field is replaced by the selection.
                txtId.setText((addIdColumn && (txtId.getText().length() > 0) ?
                               txtId.getText() + (selection.length() > 0 ?
                                                  "," : "") : "") + selection);
            }
        }
    }

    public static void reactFor(JTextField aControl)
    {
        KeyListener[] list = aControl.getKeyListeners();
        // Scans from the end and stops at the first listener whose class is exactly
        // BrowseListenerKey, so subclasses are skipped and at most one browse runs.
        for (int i = list.length - 1; i >= 0; i--)
        {
            if (BrowseListenerKey.class.equals(list[i].getClass()))
            {
                ((BrowseListenerKey) list[i]).performBrowse();
                break;
            }
        }
    }

    /**
     * Each overload attaches a new listener without removing earlier ones and also resets the
     * shared static key.
     */
    public static void povezi(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi,
                              Object[] aUpitnici, Application aAppl, String aPozovi, Potvrda potvrda, String aOrderBy,
                              int aKey)
    {
        aTxtSifra.addKeyListener(
                new BrowseListenerKey(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, aAppl, aPozovi, potvrda,
                                      aOrderBy, aKey, false));
        aTxtSifra.setBackground(Color.CYAN);
    }

    public static void povezi(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi,
                              Object[] aUpitnici, Application aAppl, String aPozovi, Potvrda potvrda, String aOrderBy,
                              int aKey, boolean aAddIdColumn)
    {
        aTxtSifra.addKeyListener(
                new BrowseListenerKey(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, aAppl, aPozovi, potvrda,
                                      aOrderBy, aKey, aAddIdColumn));
        aTxtSifra.setBackground(Color.CYAN);
    }

    public static void povezi(JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi,
                              Object[] aUpitnici, Application aAppl, String aPozovi, Potvrda potvrda, int aKey)
    {
        aTxtSifra.addKeyListener(
                new BrowseListenerKey(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, aAppl, aPozovi, potvrda, null,
                                      aKey, false));
        aTxtSifra.setBackground(Color.CYAN);
    }

    public static void razvezi(JTextField aControl)
    {
        KeyListener[] list = aControl.getKeyListeners();
        // Uses the same backward scan as reactFor and removes at most one listener.
        for (int i = list.length - 1; i >= 0; i--)
        {
            if (BrowseListenerKey.class.equals(list[i].getClass()))
            {
                aControl.removeKeyListener(list[i]);
                break;
            }
        }
    }

    public static void razvezi(JTextField aControl, String aNameKey)
    {
        KeyListener[] list = aControl.getKeyListeners();
        for (int i = list.length - 1; i >= 0; i--)
        {
            if (BrowseListenerKey.class.equals(list[i].getClass()))
            {
                // The found listener's class name is always the fully qualified name of this
                // class, so it is removed only when aNameKey matches that name ignoring case;
                // either way the scan stops at the first such listener.
                if (list[i].getClass().getName().equalsIgnoreCase(aNameKey))
                {
                    aControl.removeKeyListener(list[i]);

                }
                break;
            }

        }
    }
}
