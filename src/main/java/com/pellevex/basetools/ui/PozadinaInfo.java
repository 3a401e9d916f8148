/*
 * Shows one background icon in a transparent panel sized to that icon. Depending on the
 * constructor, the panel holds a plain icon label or a date-time label that SwingUtil builds on
 * the icon. The plain-icon paths also store the label on a field of aApp. Except for the
 * right-panel variant, they set the desktop background from the theme property bojaPozadineTeme.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel sa pozadinskom slikom za osnovni ekran.
 */
public class PozadinaInfo extends JPanel {
	private static final long serialVersionUID = 3612461642875698306L;

	/**
	 * Konstruktor.
	 * 
	 * @param aApp Aplikacija
	 */
	public PozadinaInfo(Application aApp, String aIcon) {
		super();
		setFocusable(false);
		setFocusTraversalKeysEnabled(false);
		setOpaque(false);
		// Slika pozadine
		ImageIcon icon = ImageCache.getIcon(aIcon);
		setSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
		
		// The label is kept on the application as well as added to this panel.
		aApp.lblPozadina = new JLabel(icon);
		add(aApp.lblPozadina);

    	// Reads only the key bojaPozadineTeme from the TemaSet class. getOrDefault supplies
    	// #2383e3 when the key is absent. Color.decode parses the hex string and throws
    	// NumberFormatException when the text is malformed.
    	Map<String, String> pomSetMap = PropertyReadWrite.readStringMapFromClass("com.pellevex.images.osnova.tema1.TemaSet", new String[] {"bojaPozadineTeme"});
    	aApp.getDesktop().setBackground(Color.decode(pomSetMap.getOrDefault("bojaPozadineTeme", "#2383e3")));
	}

	/**
	 * Konstruktor.
	 * 
	 * @param aApp
	 *            Aplikacija
	 */
	public PozadinaInfo(Application aApp, String aIcon, boolean InfoDesniPanel) {
		super();
		setFocusable(false);
		setFocusTraversalKeysEnabled(false);
		setOpaque(false);
		// Slika pozadine
		ImageIcon icon = ImageCache.getIcon(aIcon);
		setSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
		
		// True puts the label in lblPozadinaDesno and leaves the desktop colour untouched. False
		// behaves like the two-argument constructor.
		if(InfoDesniPanel) {
			aApp.lblPozadinaDesno = new JLabel(icon);
			add(aApp.lblPozadinaDesno);
		} else {
			aApp.lblPozadina = new JLabel(icon);
			add(aApp.lblPozadina);
	
	    	Map<String, String> pomSetMap = PropertyReadWrite.readStringMapFromClass("com.pellevex.images.osnova.tema1.TemaSet", new String[] {"bojaPozadineTeme"});
	    	aApp.getDesktop().setBackground(Color.decode(pomSetMap.getOrDefault("bojaPozadineTeme", "#2383e3")));
		
		}
		
		
	}

	/**
	 * Konstruktor.
	 * 
	 * @param aApp
	 *            Aplikacija
	 */
	public PozadinaInfo(Application aApp, String aIcon, int aMoveTimeToRight, int aMoveTimeToUp, int aFontSize,
			Color aForeground) {
		super();
		setFocusable(false);
		setFocusTraversalKeysEnabled(false);
		setOpaque(false);
		// Slika pozadine
		ImageIcon icon = ImageCache.getIcon(aIcon);
		setSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));

		SystemOut.println("-----------icon.getIconWidth()----" + icon.getIconWidth());
		SystemOut.println("-----------icon.getIconHeight()----" + icon.getIconHeight());

		// The offsets, font size, colour and icon go unchanged to SwingUtil, and the resulting
		// label is this panel's only child.
		add(SwingUtil.createDateTimeDayJLabel(aMoveTimeToRight, aMoveTimeToUp, aFontSize, aForeground, icon));
	}
}
