package com.pellevex.basetools.ui;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Metal look and feel with the system colour defaults replaced by fixed colours. The superclass
 * version is not called, so only the keys listed here get set by this step.
 */
public class MyLookAndFeelMetal extends MetalLookAndFeel {

	private static final long serialVersionUID = 1L;

	@Override
	protected void initSystemColorDefaults(UIDefaults table) {
		
	       // The theme is read first so that the scrollbar follows the current theme's control
	       // colour. Every other key is fixed.
	       MetalTheme mt = getCurrentTheme();
	        Color control = mt.getControl();

	        // Alternating key and value pairs. putDefaults expects an even-length array with the
	        // key before its value.
	        Object[] systemColors = {
	            "desktop", Color.green,                        /* Color of the desktop background */
	            "activeCaption", Color.red,                    /* Color for captions (title bars) when they are active. */
	            "activeCaptionText", Color.red,                /* Text color for text in captions (title bars). */
	            "activeCaptionBorder", Color.red,
	            "inactiveCaption", Color.red,                  /* Color for captions (title bars) when not active. */
	            "inactiveCaptionText", Color.red,              /* Text color for text in inactive captions (title bars). */
	            "inactiveCaptionBorder", Color.red,
	            "window", Color.green,                  /* Default color for the interior of windows */
	            "windowBorder", Color.green,
	            "windowText", Color.red,
	            "menu", Color.green,                            /* Background color for menus */
	            "menuText", Color.red,                        /* Text color for menus  */
	            "text", Color.red,                             /* Text background color */
	            "textText", Color.red,                         /* Text foreground color */
	            "textHighlight", Color.red,                    /* Text background color when selected */
	            "textHighlightText", Color.red,                 /* Text color when selected */
	            "textInactiveText", Color.red,               /* Text color when disabled */
	            "control", Color.green,                    /* Default color for controls (buttons, sliders, etc) */
	            "controlText", Color.red,                 /* Default color for text in controls */
	            "controlHighlight", Color.red,              /* Specular highlight (opposite of the shadow) */
	            "controlLtHighlight", Color.red,            /* Highlight color for controls */
	            "controlShadow", Color.red,                 /* Shadow color for controls */
	            "controlDkShadow", Color.red,               /* Dark shadow color for controls */
	            "scrollbar", control,                   /* Scrollbar background (usually the "track") */
	            "info", Color.green,                           /* ToolTip Background */
	            "infoText", Color.red                      /* ToolTip Text */
	        };

	        // Overwrites any existing entries for these keys in the table.
	        table.putDefaults(systemColors);
	}

}
