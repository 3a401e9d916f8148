/*
 * A JTextField that paints its text with the same three-layer shadow as the label version, without
 * an icon or font fitting. getPreferredSize sizes the field to the text plus the shadow offsets,
 * and paintComponent draws each character from the top-left corner, left shadow first, right
 * shadow second and foreground last.
 */
package com.pellevex.basetools.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextField;

public class JTextFieldShadow extends JTextField {

    private static final long serialVersionUID = 1L;
    private int tracking = 0;
    private int leftShadow_x;
    private int leftShadow_y;
    private int rightShadow_x;
    private int rightShadow_y;
    private Color leftShadow_color;
    private Color rightShadow_color;

    public JTextFieldShadow(String text, int aLeftShadow_x, int aLeftShadow_y, Color aLeftShadowColor, int aRightShadow_x, int aRightShadow_y, Color aRightShadowColor) {
        super(text);
        leftShadow_x = aLeftShadow_x;
        leftShadow_y = aLeftShadow_y;
        leftShadow_color = aLeftShadowColor;
        rightShadow_x = aRightShadow_x;
        rightShadow_y = aRightShadow_y;
        rightShadow_color = aRightShadowColor;

    }

    /**
     * The left layer takes the foreground colour and zero offsets, so it lies exactly under the
     * text and keeps the colour from construction time.
     */
    public JTextFieldShadow(String text, int aRightShadow_x, int aRightShadow_y, Color aRightShadowColor) {

        super(text);

        leftShadow_x = 0;
        leftShadow_y = 0;
        leftShadow_color = this.getForeground();
        rightShadow_x = aRightShadow_x;
        rightShadow_y = aRightShadow_y;
        rightShadow_color = aRightShadowColor;

    }

    /**
     * Border insets and the column count are not included; an empty text gives a width equal to
     * the summed x offsets, since tracking is 0.
     */
    public Dimension getPreferredSize() {
        String text = this.getText();
        FontMetrics fm = this.getFontMetrics(this.getFont());
        int w = fm.stringWidth(text);
        w += (text.length() - 1) * tracking;
        w += leftShadow_x + rightShadow_x;
        int h = fm.getHeight();
        h += leftShadow_y + rightShadow_y;
        return new Dimension(w, h);
    }

    /**
     * Only delegates; unlike the label version, the font is never resized to fit.
     */
    public void setText(String text) {
        super.setText(text);
    }

    public void paintComponent(Graphics g) {

        // super.paintComponent is not called, so the UI delegate does not paint the background,
        // caret or selection highlight; only the text layers appear, always from x 0, whatever the
        // horizontal alignment or scroll position.
        g = g.create();
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        char[] chars = this.getText().toCharArray();
        FontMetrics fm = this.getFontMetrics(this.getFont());
        int y = fm.getAscent();
        g.setFont(this.getFont());
        int x = 0;
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            int w = fm.charWidth(ch) + tracking;
            g.setColor(leftShadow_color);
            g.drawString("" + chars[i], x - leftShadow_x, y - leftShadow_y);
            g.setColor(rightShadow_color);
            g.drawString("" + chars[i], x + rightShadow_x, y + rightShadow_y);
            g.setColor(getForeground());
            g.drawString("" + chars[i], x, y);
            x += w;
        }
        g.dispose();
    }
}
