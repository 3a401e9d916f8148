/*
 * Attaches browse behaviour to a code-entry JTextField by wrapping the base BrowseListener. The
 * constructors only forward the table, key column, display columns and options to the base class.
 * The static povezi helpers each build one listener, register it as a key listener on the field
 * and paint the field cyan. reactFor, odreagujZa and razvezi later find these listeners again by
 * scanning the field's key listeners for exactly this class. So a listener must be created as this
 * class, not as the base class or a subclass, for those helpers to see it.
 */
package com.pellevex.osnova.browse;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.ui.Potvrda;

import java.awt.Color;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class BrowseListener extends com.pellevex.basetools.browse.BrowseListener {
	/**
	 * Wraps the single column name in a one-element array, using NAZIV when it is null, and passes
	 * null for aUpitnici. The next three constructors repeat this defaulting and delegate to the
	 * array-based constructor with the same trailing parameters.
	 */
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String aNaziv,
	        Application aAppl, String aPozovi) {
		this(aTxtSifra, aTabela, aSifra, 
				new String[]{(aNaziv != null ? aNaziv : "NAZIV")}, null, 
		        aAppl, aPozovi);
	}
	/**
	 * Delegates to the array constructor that ends with two booleans, forwarding both flags in the
	 * same order.
	 */
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String aNaziv,
	        Application aAppl, String aPozovi, boolean aNeIdeRegistar, boolean aAddIdColumn) {
		this(aTxtSifra, aTabela, aSifra, 
				new String[]{(aNaziv != null ? aNaziv : "NAZIV")}, null, 
		        aAppl, aPozovi, aNeIdeRegistar, aAddIdColumn);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String aNaziv,
	        Application aAppl, String aPozovi, Potvrda potvrda){
		this(aTxtSifra, aTabela, aSifra, 
				new String[]{(aNaziv != null ? aNaziv : "NAZIV")}, null, 
		        aAppl, aPozovi, potvrda);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String aNaziv,
	        Application aAppl, String aPozovi, Potvrda potvrda, boolean aNeIdeRegistar) {
		this(aTxtSifra, aTabela, aSifra, 
				new String[]{(aNaziv != null ? aNaziv : "NAZIV")}, null, 
		        aAppl, aPozovi, potvrda, aNeIdeRegistar);
	}
	/**
	 * The array-based constructors add no logic of their own: each passes its arguments in the
	 * same order to the base-class constructor of the same shape. So the handling of column
	 * arrays, aUpitnici, ordering and key options lives entirely in the base class.
	 */
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        Application aAppl, String aPozovi) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
		        aAppl, aPozovi);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        Application aAppl, String aPozovi, boolean aIdeRegistar) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
		        aAppl, aPozovi, aIdeRegistar);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        Application aAppl, String aPozovi, boolean aIdeRegistar, boolean aAddIdColumn) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
		        aAppl, aPozovi, aIdeRegistar, aAddIdColumn);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        Application aAppl, String aPozovi, String aGroupOrderBy) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
		        aAppl, aPozovi, aGroupOrderBy);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        Application aAppl, String aPozovi, Potvrda potvrda) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
				aAppl, aPozovi, potvrda);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        String aPomSelect, String aPomSelectColumn, Application aAppl, String aPozovi, Potvrda potvrda) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
		        aPomSelect, aPomSelectColumn, aAppl, aPozovi, potvrda);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        String aPomSelect, String aPomSelectColumn, Application aAppl, String aPozovi, 
	        Potvrda potvrda, boolean aAddIdColumn) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
		        aPomSelect, aPomSelectColumn, aAppl, aPozovi, 
		        potvrda, aAddIdColumn);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        Application aAppl, String aPozovi, Potvrda potvrda, String aOrderBy, int aKey) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
				aAppl, aPozovi, potvrda, aOrderBy, aKey);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        Application aAppl, String aPozovi, Potvrda potvrda, boolean aIdeRegistar) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
				aAppl, aPozovi, potvrda, aIdeRegistar);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        Application aAppl, String aPozovi, Potvrda potvrda, boolean aIdeRegistar, boolean aAddIdColumn) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
				aAppl, aPozovi, potvrda, aIdeRegistar, aAddIdColumn);
	}
	public BrowseListener(
	        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
	        Application aAppl, String aPozovi, Potvrda potvrda, String aOrderBy) {
		super(aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
				aAppl, aPozovi, potvrda, aOrderBy);
	}
	/**
	 * Each povezi overload creates a fresh listener and adds it without checking for an existing
	 * one, so binding a field twice stacks two listeners. The cyan background is set after
	 * registration, and razvezi does not reset it.
	 */
	public static void povezi(
        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String aNaziv,
        Application aAppl, String aPozovi, Potvrda potvrda) {
		aTxtSifra.addKeyListener(new BrowseListener(
				aTxtSifra, aTabela, aSifra, aNaziv, 
                aAppl, aPozovi, potvrda));
		aTxtSifra.setBackground(Color.CYAN);
	}
	public static void povezi(
        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
        Application aAppl, String aPozovi, String aOrderBy) {
		aTxtSifra.addKeyListener(new BrowseListener(
				aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
                aAppl, aPozovi));
		aTxtSifra.setBackground(Color.CYAN);
	}
	public static void povezi(
        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
        Application aAppl, String aPozovi, Potvrda potvrda) {
		aTxtSifra.addKeyListener(new BrowseListener(
				aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
                aAppl, aPozovi, potvrda));
		aTxtSifra.setBackground(Color.CYAN);
	}
	public static void povezi(
        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
        String aPomSelect, String aPomSelectColumn, Application aAppl, String aPozovi, Potvrda potvrda) {
		aTxtSifra.addKeyListener(new BrowseListener(
				aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
                aPomSelect, aPomSelectColumn, aAppl, aPozovi, potvrda));
		aTxtSifra.setBackground(Color.CYAN);
	}
	public static void povezi(
        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
        Application aAppl, String aPozovi, Potvrda potvrda, String aOrderBy, int aKey) {
		aTxtSifra.addKeyListener(new BrowseListener(
				aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
                aAppl, aPozovi, potvrda, aOrderBy, aKey));
		aTxtSifra.setBackground(Color.CYAN);
	}
	public static void povezi(
        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
        Application aAppl, String aPozovi, Potvrda potvrda, String aOrder) {
		aTxtSifra.addKeyListener(new BrowseListener(
				aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
                aAppl, aPozovi, potvrda, aOrder));
		aTxtSifra.setBackground(Color.CYAN);
	}
	public static void povezi(
        javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
        Application aAppl, String aPozovi) {
		aTxtSifra.addKeyListener(new BrowseListener(
				aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
                aAppl, aPozovi));
		aTxtSifra.setBackground(Color.CYAN);
	}
	
	public static void povezi(
		javax.swing.JTextField aTxtSifra, String aTabela, String aSifra, String[] aNazivi, Object[] aUpitnici,
		Application aAppl, String aPozovi, boolean aIdeRegistar, boolean aAddIdColumn) {
			aTxtSifra.addKeyListener(new BrowseListener(
					aTxtSifra, aTabela, aSifra, aNazivi, aUpitnici, 
			        aAppl, aPozovi, aIdeRegistar, aAddIdColumn));
			aTxtSifra.setBackground(Color.CYAN);
	}
	
	/**
	 * Walks the listener array from the highest index down, calls performBrowse on the first
	 * listener whose class is exactly this one, then stops. Base-class listeners and subclasses of
	 * this class fail the equals test and are skipped. If nothing matches, the call does nothing.
	 * Example: with listeners [A, B1, C, B2], where B1 and B2 are of this class, only B2 browses.
	 */
	public static void reactFor(JTextField aControl){
		KeyListener[] list = aControl.getKeyListeners();
		for (int i = list.length - 1; i >= 0; i--) {
			if (BrowseListener.class.equals(list[i].getClass())) {
				BrowseListener l = (BrowseListener) list[i];
				l.performBrowse();
				break;
			}
		}
	}
	
	/**
	 * Removes only the matching listener at the highest index, so a field bound twice through
	 * povezi needs two calls before no listener of this class remains. The field's background
	 * colour is not changed.
	 */
	public static void razvezi(JTextField aControl){
		KeyListener[] list = aControl.getKeyListeners();
		for (int i = list.length - 1; i >= 0; i--) {
			if (BrowseListener.class.equals(list[i].getClass())) {
				aControl.removeKeyListener(list[i]);
				break;
			}
		}
	}
	
	/**
	 * Unlike reactFor, this does not break after a match: every listener of exactly this class
	 * gets performBrowse, from the highest index down. A field bound twice therefore browses
	 * twice.
	 */
	public static void odreagujZa(JTextField aControl){
		KeyListener[] list = aControl.getKeyListeners();
		for (int i = list.length - 1; i >= 0; i--) {
			if (BrowseListener.class.equals(list[i].getClass())) {
				BrowseListener l = (BrowseListener) list[i];
				l.performBrowse();
			}
		}
	}
}
