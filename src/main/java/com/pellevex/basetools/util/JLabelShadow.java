/*
 * A JLabel whose text is painted character by character in three layers: a copy moved up and left
 * by the left shadow offsets, a copy moved down and right by the right shadow offsets, then the
 * foreground text on top. When an icon is set it is drawn at its own size as the background, the
 * preferred size becomes the icon size, and setText lowers the font so the text fits the icon
 * width minus the gaps. The constructors that take gaps and alignment flags assign those fields
 * and set font and icon before calling setText, because setText reads all of them.
 */
package com.pellevex.basetools.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JLabelShadow extends JLabel {

    private static final long serialVersionUID = 1L;
    /**
     * Extra pixels between characters; every constructor leaves it at 0, so the width sums below
     * gain nothing from it.
     */
    private int tracking = 0;
    private int leftShadow_x;
    private int leftShadow_y;
    private int rightShadow_x;
    private int rightShadow_y;
    private Color leftShadow_color;
    private Color rightShadow_color;
    /**
     * Upper limit for the size chosen in setText; the font may shrink below it but is never raised
     * above it there.
     */
    private int initialFontSize = 12; // podrazumevana
    // velicina slova u JLabelShadow je 12
    private boolean rigthTextAligment = false;
    /**
     * When true, paintComponent puts the baseline h or h/2 above the icon's bottom edge instead of
     * in its upper half.
     */
    private boolean topTextAligment = false;
    /**
     * rigthGaph and leftGaph both narrow the width used for font fitting in setText, but only
     * rigthGaph also shifts the text in paintComponent; topGaph is added to the baseline whenever
     * the text is shorter than the icon.
     */
    private int rigthGaph = 0;
    private int topGaph = 0;
    private int leftGaph = 0;

    public JLabelShadow(String text, int aLeftShadow_x, int aLeftShadow_y, Color aLeftShadowColor, int aRightShadow_x, int aRightShadow_y, Color aRightShadowColor) {
        super(text);

        tracking = 0;
        leftShadow_x = aLeftShadow_x;
        leftShadow_y = aLeftShadow_y;
        leftShadow_color = aLeftShadowColor;
        rightShadow_x = aRightShadow_x;
        rightShadow_y = aRightShadow_y;
        rightShadow_color = aRightShadowColor;

    }

    public JLabelShadow(String text, int aRightShadow_x, int aRightShadow_y, Color aRightShadowColor) {

        super(text);

        tracking = 0;
        leftShadow_x = 0;
        leftShadow_y = 0;
        // Taken from the foreground at construction with zero offsets, so this layer lies exactly
        // beneath the text; a later setForeground does not change its colour.
        leftShadow_color = this.getForeground();
        rightShadow_x = aRightShadow_x;
        rightShadow_y = aRightShadow_y;
        rightShadow_color = aRightShadowColor;

    }
    /**
     * No font is set here, so the label keeps its default font and aFontSize only serves as the
     * cap in setText.
     */
    public JLabelShadow(String text, int aFontSize, int aRightShadow_x, int aRightShadow_y, Color aRightShadowColor, ImageIcon aIcon) {

        super(text, aIcon,SwingConstants.CENTER);
          setHorizontalTextPosition(SwingConstants.CENTER);
          setVerticalTextPosition(SwingConstants.CENTER);
        this.tracking = 0;
        this.leftShadow_x = 0;
        this.leftShadow_y = 0;
        this.leftShadow_color = this.getForeground();
        this.rightShadow_x = aRightShadow_x;
        this.rightShadow_y = aRightShadow_y;
        this.rightShadow_color = aRightShadowColor;
        this.initialFontSize = aFontSize;
        
       
    }
    /**
     * JLabel's no-argument constructor runs implicitly. The font is at least 9 points while
     * initialFontSize keeps aFontSize, so with aFontSize 7 the font starts at 9 and setText lowers
     * it to at most 7. aIcon must not be null, since its size is read on the last line.
     */
    public JLabelShadow(String text, int aFontSize, int aRightShadow_x, int aRightShadow_y, Color aRightShadowColor,boolean setRigthText, boolean setTopText,  ImageIcon aIcon) {

        
         setHorizontalTextPosition(SwingConstants.CENTER);
          setVerticalTextPosition(SwingConstants.CENTER);
        this.tracking = 0;
        this.leftShadow_x = 0;
        this.leftShadow_y = 0;
        this.leftShadow_color = this.getForeground();
        this.rightShadow_x = aRightShadow_x;
        this.rightShadow_y = aRightShadow_y;
        this.rightShadow_color = aRightShadowColor;
        this.initialFontSize = aFontSize;
        rigthTextAligment = setRigthText;
        topTextAligment = setTopText;
        this.setFont(new Font("SansSerif", Font.BOLD, Math.max(aFontSize,9)));
         this.setIcon( aIcon );
         this.setText(text);
         this.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    }
     public JLabelShadow(String text, int aFontSize, int aRightShadow_x, int aRightShadow_y, Color aRightShadowColor,boolean setRigthText, int aRigthGaph, boolean setTopText, int aTopGaph, ImageIcon aIcon) {

        
         setHorizontalTextPosition(SwingConstants.CENTER);
          setVerticalTextPosition(SwingConstants.CENTER);
        this.tracking = 0;
        this.leftShadow_x = 0;
        this.leftShadow_y = 0;
        this.leftShadow_color = this.getForeground();
        this.rightShadow_x = aRightShadow_x;
        this.rightShadow_y = aRightShadow_y;
        this.rightShadow_color = aRightShadowColor;
        this.initialFontSize = aFontSize;
        rigthTextAligment = setRigthText;
        topTextAligment = setTopText;
        rigthGaph = aRigthGaph;
        topGaph = aTopGaph;
        this.setFont(new Font("SansSerif", Font.BOLD, Math.max(aFontSize,9)));
         this.setIcon( aIcon );
         this.setText(text);
         this.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    }
    /**
     * Same as the previous constructor plus leftGaph, which is assigned before setText so the font
     * fit subtracts it.
     */
    public JLabelShadow(String text, int aFontSize, int aRightShadow_x, int aRightShadow_y, Color aRightShadowColor,int aLeftGaph,boolean setRigthText, int aRigthGaph, boolean setTopText, int aTopGaph, ImageIcon aIcon) {

        
         setHorizontalTextPosition(SwingConstants.CENTER);
          setVerticalTextPosition(SwingConstants.CENTER);
        this.tracking = 0;
        this.leftShadow_x = 0;
        this.leftShadow_y = 0;
        this.leftShadow_color = this.getForeground();
        this.rightShadow_x = aRightShadow_x;
        this.rightShadow_y = aRightShadow_y;
        this.rightShadow_color = aRightShadowColor;
        this.initialFontSize = aFontSize;
        rigthTextAligment = setRigthText;
        topTextAligment = setTopText;
        leftGaph = aLeftGaph;
        rigthGaph = aRigthGaph;
        topGaph = aTopGaph;
        this.setFont(new Font("SansSerif", Font.BOLD, Math.max(aFontSize,9)));
         this.setIcon( aIcon );
         this.setText(text);
         this.setPreferredSize(new Dimension(aIcon.getIconWidth(),aIcon.getIconHeight()));
    }
    @Override
    public Dimension getPreferredSize() {
        // With an icon, the text-based size is discarded and the icon's size returned; this
        // override never reads the value given to setPreferredSize. Without an icon, a 30-pixel
        // string with right offsets (2,2) and zero left offsets gives width 32 and the font height
        // plus 2.
        String text = this.getText();
        FontMetrics fm = this.getFontMetrics(this.getFont());
        int w = fm.stringWidth(text);
        w += (text.length() - 1) * tracking;
        w += leftShadow_x + rightShadow_x;
        int h = fm.getHeight();
        h += leftShadow_y + rightShadow_y;
        if(this.getIcon()!=null) {
            w = this.getIcon().getIconWidth();
            h = this.getIcon().getIconHeight();
        }
        return new Dimension(w, h);
    }
    @Override
    public void setText(String text){
        // velicina slova se smanjuje da tekst stane u sirinu ikone
        if(this.getIcon()!=null && text.length() > 0){
            FontMetrics fm = this.getFontMetrics(this.getFont());
            // Horizontal space kept free of text: 10 pixels plus both gaps.
            int pomak = 10 + rigthGaph + leftGaph;
            // Scales the current size by available width over current text width in integer
            // arithmetic, capped at initialFontSize: size 12 on a 100-pixel icon with no gaps
            // leaves 90, so a 120-pixel string gives 12*90/120 = 9 and a 60-pixel string gives 18,
            // capped to 12. Scaling from the current font lets repeated calls follow each new
            // text.
            this.setFont(this.getFont().deriveFont((float)Math.min(initialFontSize, Math.round(this.getFont().getSize())*(this.getIcon().getIconWidth()-pomak)/fm.stringWidth(text) ) ) );
        }
        super.setText(text);
    }
    @Override
    public void paintComponent(Graphics g) {
        // Works on a copy; super.paintComponent is not called, so this method draws the icon and
        // every text layer itself.
        g = g.create();
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        char[] chars = this.getText().toCharArray();
        FontMetrics fm = this.getFontMetrics(this.getFont());
        // Without an icon the text starts at x 0 with its top at the component's top edge.
        int y = fm.getAscent();
        g.setFont(this.getFont());
        
        int x = 0;
        if(this.getIcon()!=null) {
            ImageIcon iIcon = (ImageIcon)this.getIcon();
            // Same text width and height that getPreferredSize computes when there is no icon.
            int w = fm.stringWidth(this.getText());
            w += (this.getText().length() - 1) * tracking;
            w += leftShadow_x + rightShadow_x;
            int h = fm.getHeight();
            h += leftShadow_y + rightShadow_y;
            g.drawImage(iIcon.getImage(), 0, 0, this.getIcon().getIconWidth(), this.getIcon().getIconHeight() , this);
            // leftGaph plays no part here. Icon width 100, text width 40, rigthGaph 10:
            // right-aligned x is 50, so the text ends 10 pixels from the right edge; centred x is
            // 25.
            x = (this.getIcon().getIconWidth() - w - rigthGaph)/(rigthTextAligment ? 1 : 2);
            // odnos is 2 when the space left under the text is less than half the ascent, e.g.
            // icon height 20, h 16 and ascent 12 leave 4, which is under 6.
            int odnos = (this.getIcon().getIconHeight() - h)<(fm.getAscent()/2) ? 2 : 1;
            // If the text is shorter than the icon, topTextAligment gives a baseline of iconHeight
            // - h/odnos, otherwise a quarter of (iconHeight - ascent) plus the ascent, and topGaph
            // is added in both cases; icon height 60, h 16, ascent 12 give 44 or 24. Otherwise the
            // baseline is the font size.
            y = h < this.getIcon().getIconHeight() ? (topTextAligment ? this.getIcon().getIconHeight() - h / odnos : ( ( this.getIcon().getIconHeight() - (fm.getAscent()) ) / 2 ) / 2 + (fm.getAscent())) + topGaph : this.getFont().getSize();
        }
        
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            int w = fm.charWidth(ch) + tracking;
            // The foreground is drawn last so it covers both shadow copies where they overlap; x
            // then advances by the character's own width plus tracking.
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
