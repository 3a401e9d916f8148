/*
 * A JLabel that paints only a centred cutWidth by cutHeight window of its ImageIcon, placed
 * unscaled at the component's top-left corner. The constructor stores the window size, and
 * paintComponent derives the source rectangle from the icon's current size on every repaint.
 */
package com.pellevex.basetools.util;

import com.pellevex.basetools.ui.SystemOut;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This class implement Component - Label sa odsecenom icon slikom i to samo sa
 * sredine
 *
 */

public class JLabelCutImage extends JLabel {

    private static final long serialVersionUID = 1L;
    private int cutIconWidth;
    private int cutIconHeight;

    public JLabelCutImage(ImageIcon aIcon, int cutWidth, int cutHeight) {

        super(aIcon);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.CENTER);
        cutIconWidth = cutWidth;
        cutIconHeight = cutHeight;

    }

    @Override
    public void paintComponent(Graphics g) {
        // Works on a copy so the rendering hint does not stay on the Graphics used by other
        // painting; the copy is disposed at the end.
        g = g.create();
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        SystemOut.println("paintComponent-" + cutIconWidth + "-" + cutIconHeight);
        // super.paintComponent is not called, so label text is never painted and only the cut
        // region appears; the cast requires the icon to be an ImageIcon.
        if (getIcon() != null) {
            ImageIcon iIcon = (ImageIcon) getIcon();

            // odsecak se uzima iz sredine slike
            int x = iIcon.getIconWidth() / 2 - cutIconWidth / 2;
            // Integer halves: a 200x100 icon with an 80x40 cut gives x 60 and y 30, so source
            // (60,30)-(140,70) is drawn at (0,0)-(80,40).
            int y = iIcon.getIconHeight() / 2 - cutIconHeight / 2;

            ((Graphics2D) g).drawImage(iIcon.getImage(), 0, 0, cutIconWidth, cutIconHeight, x, y, x + cutIconWidth, y + cutIconHeight, null);

            SystemOut.println("paintComponent1-" + cutIconWidth + "-" + cutIconHeight);
        }
        g.dispose();
    }
}
