/*
 * Builds a desktop background panel that either tiles an icon over a grid covering the desktop or
 * is a plain colour sized to the desktop. Each constructor makes the panel non-focusable and
 * opaque, then sets its size from aApp's desktop. The icon constructors build a GridLayout with
 * rows and columns rounded up by one tile and fill every cell in order.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.util.ImageCache;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel sa pozadinskom slikom desktopa.
 */
public class Pozadina extends JPanel {
	private static final long serialVersionUID = 3612461642875698306L;

	/**
	 * Konstruktor.
	 * 
	 * @param aApp
	 *            Aplikacija
	 */
	public Pozadina(Application aApp, String aIcon) {
		super();
		// The panel takes no keyboard focus and has no focus traversal keys.
		setFocusable(false);
		setFocusTraversalKeysEnabled(false);
		setOpaque(true);
		
		setBackground(new Color(41, 77, 208));

		// Slika pozadine
		ImageIcon icon = ImageCache.getIcon(aIcon);

		// Popunjavanje a desktopa koji je vidljiv
		Dimension desktopSize = aApp.getDesktop().getSize();
		// Each count is the integer quotient plus one, so the tiles run past the desktop edges.
		// For a 1000x700 desktop and a 300x200 icon this gives 700/200+1=4 rows, 1000/300+1=4
		// columns and a 1200x800 panel. A zero icon height or width throws ArithmeticException
		// here.
		int redovi = desktopSize.height / icon.getIconHeight() + 1;
		int kolone = (int) Math.floor(desktopSize.width / icon.getIconWidth()) + 1;
		setSize(new Dimension(kolone * icon.getIconWidth(), redovi * icon.getIconHeight()));
		SystemOut.println("-----------icon.getIconHeight()----" + icon.getIconHeight());
		SystemOut.println("-----------redovi----" + redovi);

		SystemOut.println("-----------icon.getIconHeight()----" + icon.getIconHeight());
		SystemOut.println("-----------redovi----" + redovi);
		// GridLayout fills cells left to right and top to bottom, so redovi*kolone labels fill
		// every cell.
		setLayout(new GridLayout(redovi, kolone));
		for (int i = 0; i < redovi * kolone; i++) {
			add(new JLabel(icon));
		}										
	}

	public Pozadina(Application aApp, String aIcon, boolean duplirajSamoHorizontalno) {
		super();
		setFocusable(false);
		setFocusTraversalKeysEnabled(false);
		setOpaque(true);

		setBackground(new Color(41, 77, 208));

		// Slika pozadine
		ImageIcon icon = ImageCache.getIcon(aIcon);

		// Popunjavanje a desktopa koji je vidljiv
		Dimension desktopSize = aApp.getDesktop().getSize();
		int redovi = desktopSize.height / icon.getIconHeight() + 1;
		int kolone = desktopSize.width / icon.getIconWidth() + 1;
		setSize(new Dimension(kolone * icon.getIconWidth(), redovi * icon.getIconHeight()));
		SystemOut.println("-----------icon.getIconHeight()----" + icon.getIconHeight());
		SystemOut.println("-----------redovi----" + redovi);

		SystemOut.println("-----------icon.getIconHeight()----" + icon.getIconHeight());
		SystemOut.println("-----------kolone----" + kolone);
		setLayout(new GridLayout(redovi, kolone));
		// With the flag set, the first kolone cells make up the top row and get the icon. The
		// remaining cells get transparent empty panels so the background colour shows through. A
		// 4x4 grid gets 4 icons and 12 empty panels.
		if (duplirajSamoHorizontalno) {
			for (int i = 0; i < kolone; i++) {
				add(new JLabel(icon));
			}

			for (int i = kolone; i < redovi * kolone; i++) {
				JPanel p2 = new JPanel();
				p2.setOpaque(false);
				add(p2);
			}

		} else {
			for (int i = 0; i < redovi * kolone; i++) {
				add(new JLabel(icon));
			}
		}
	}

	public Pozadina(Application aApp, String aIcon, boolean duplirajSamoHorizontalno, Color aColor) {
		super();
		setFocusable(false);
		setFocusTraversalKeysEnabled(false);
		setOpaque(true);

		// Same as the flag constructor, but the background colour comes from the caller instead of
		// the fixed blue.
		setBackground(aColor);

		// Slika pozadine
		ImageIcon icon = ImageCache.getIcon(aIcon);

		// Popunjavanje a desktopa koji je vidljiv
		Dimension desktopSize = aApp.getDesktop().getSize();
		int redovi = desktopSize.height / icon.getIconHeight() + 1;
		int kolone = desktopSize.width / icon.getIconWidth() + 1;
		setSize(new Dimension(kolone * icon.getIconWidth(), redovi * icon.getIconHeight()));
		SystemOut.println("-----------icon.getIconHeight()----" + icon.getIconHeight());
		SystemOut.println("-----------redovi----" + redovi);

		SystemOut.println("-----------icon.getIconHeight()----" + icon.getIconHeight());
		SystemOut.println("-----------kolone----" + kolone);
		setLayout(new GridLayout(redovi, kolone));
		if (duplirajSamoHorizontalno) {
			for (int i = 0; i < kolone; i++) {
				add(new JLabel(icon));
			}

			for (int i = kolone; i < redovi * kolone; i++) {
				JPanel p2 = new JPanel();
				p2.setOpaque(false);
				add(p2);
			}

		} else {
			for (int i = 0; i < redovi * kolone; i++) {
				add(new JLabel(icon));
			}
		}
	}

	
	/**
	 * Colour only: the panel has no icon, no layout children and no grid, and is sized exactly to
	 * the desktop.
	 */
	public Pozadina(Application aApp, Color aColor) {
		super();
		setFocusable(false);
		setFocusTraversalKeysEnabled(false);
		setOpaque(true);
		setBackground(aColor);
		Dimension desktopSize = aApp.getDesktop().getSize();
		setSize(new Dimension(desktopSize.width, desktopSize.height));
	}
	
	
}
