/*
 * Replaces the Windows look-and-feel's system colour defaults with a custom set of colours.
 */
package com.pellevex.basetools.ui;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.UIDefaults;

public class MyLookAndFeel extends WindowsLookAndFeel {

	private static final long serialVersionUID = 1L;

	protected void initSystemColorDefaults(UIDefaults table)  {
        // The array holds alternating key and hex colour pairs, so it must keep an even length
        // with each key followed by its value.
        String[] defaultSystemColors = {
            "desktop",                      "#FF0000",
            "activeCaption",                "#880000",
            "activeCaptionText",            "#FFFFFF",  
            "activeCaptionBorder",          "#FF0000",  
            "inactiveCaption",              "#808080",
            "inactiveCaptionText",          "#C0C0C0",  
            "inactiveCaptionBorder",        "#FF0000",  
            "window",                       "#FF0000",
            "windowBorder",                 "#000000", 
            
            "windowText",                   "#880000",  
            "menu",                         "#FF0000",  
            "menuPressedItemB",                 "#000080",
            "menuPressedItemF",                 "#FFFFFF",
            "menuText",                     "#FF0000",  
            "text",                         "#880000",  
            "textText",                     "#FF0000",
            "textHighlight",                "#000080",  
            "textHighlightText",            "#FFFFFF",
            "textInactiveText",             "#808080", 
            "control",                      "#C0C0C0",  
            "controlText",                  "#000000",  
            
            "controlHighlight",             "#C0C0C0",  
            "controlLtHighlight",           "#FFFFFF",
            "controlShadow",                "#808080",
            "controlDkShadow",              "#000000",
            
            "scrollbar",                    "#880000",

 
            "info",                         "#FFFFE1",
            "infoText",                     "#FF0000",
        };
       
        // When the native flag is true, keys that have a java.awt.SystemColor counterpart take the
        // platform colour. The other keys, and every key when the flag is false, are decoded from
        // these strings.
        loadSystemColors(table, defaultSystemColors, isNativeLookAndFeel());
    }

}
