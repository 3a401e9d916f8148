/*
 * Builds Swing components with the application's shared look: text fields, formatted fields,
 * scroll panes, a check box, an AWT list, buttons and images. Sizes are scaled by the static
 * factors Procedure.fw and Procedure.fh, and colours and fonts come from static fields of
 * UnosFrame. These settings are read only when a component is created, so components built earlier
 * keep the old values. The text pane factory adds undo and redo, and function keys that wrap or
 * unwrap the selection in bold, italic or font-size tags. A few helpers show yes/no dialogs,
 * enable components from any thread, merge two icons and render shadowed text.
 */
package com.pellevex.util;

import com.pellevex.basetools.event.BorderRedOnEntryListener;
import com.pellevex.basetools.event.SelectAllOnEntryListener;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.BigDecimalDocument;
import com.pellevex.basetools.util.JTextFieldShadow;
import com.pellevex.osnova.db.Procedure;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.List;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.security.AccessController;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Document;
import javax.swing.text.MaskFormatter;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import sun.security.action.GetPropertyAction;

/**
 * Extends the base SwingUtil of the same simple name, so callers get both sets of static helpers
 * through this class. pozoviTastaturu, pozoviBrowse and addBevelBorder are used below but not
 * declared here, so they resolve through the superclass.
 */
public class SwingUtil extends com.pellevex.basetools.util.SwingUtil
{
    public static final int BORDER_WIDTH = 8;
    
    /**
     * Metoda vraca tekstualno polje obavijeno scroll panelom
     * @param aTextArea - komponenta koja se smjesta u ScrollPane
     * @param aSirina - sirina ScrollPanea
     * @param aVisina - visina ScrollPanea
     * @return ScrollPane koji sadrzi tekstualno polje
     */
    public static JScrollPane areaInScrollPane(JTextArea aTextArea, int aSirina, int aVisina)
    {
        // The preferred size is (int)(Procedure.fw * aSirina) by (int)(Procedure.fh * aVisina),
        // truncated toward zero. For example, with factors 1.5 and 1.0, a 200 by 100 request gives
        // 300 by 100. The vertical bar is always shown, so the text width does not change when the
        // content grows past the view.
        JScrollPane areaScrollPane = new JScrollPane(aTextArea);
        areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        areaScrollPane.setPreferredSize(new Dimension((int)(Procedure.fw * aSirina), (int)(Procedure.fh * aVisina)));
        areaScrollPane.setBorder(BorderFactory.createEtchedBorder());
        return areaScrollPane;
    }
    
    /**
     * Same scroll pane setup as areaInScrollPane, but for a JTextPane. If the shared styling
     * changes, keep the three wrapper methods in step.
     */
    public static JScrollPane textPaneInScrollPane(JTextPane aTextPane, int aSirina, int aVisina)
    {
        JScrollPane areaScrollPane = new JScrollPane(aTextPane);
        areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        areaScrollPane.setPreferredSize(new Dimension((int)(Procedure.fw * aSirina), (int)(Procedure.fh * aVisina)));
        areaScrollPane.setBorder(BorderFactory.createEtchedBorder());
        return areaScrollPane;
    }

    /**
     * Generic form of the two wrappers above that accepts any JComponent. Sizing, scroll bar
     * policy and etched border are identical.
     */
    public static JScrollPane inScrollPane(JComponent aTextPane, int aSirina, int aVisina)
    {
        JScrollPane areaScrollPane = new JScrollPane(aTextPane);
        areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        areaScrollPane.setPreferredSize(new Dimension((int)(Procedure.fw * aSirina), (int)(Procedure.fh * aVisina)));
        areaScrollPane.setBorder(BorderFactory.createEtchedBorder());
        return areaScrollPane;
    }
    
    /**
     * Metoda vraca tekstualnu komponentu. Konfigurira se tako da ima wrapanje rijeci i da koristi font polja
     */
    public static JTextArea createTextArea()
    {
        JTextArea textArea = new JTextArea();
        textArea.setLineWrap(true);
        // Word wrapping has an effect only while line wrapping is on, so both flags are set
        // together.
        textArea.setWrapStyleWord(true);
        textArea.setFont(UnosFrame.fontPolja);
        return textArea;
    }

    /**
     * Metoda vraca tekstualnu komponentu. Konfigurira se tako da ima wrapanje rijeci i da koristi font koji je zadan kao parametar metode
     * @param aFont - fonat komponente
     */
    public static JTextArea createTextArea(Font aFont)
    {
        JTextArea textArea = new JTextArea();
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setFont(aFont);
        return textArea;
    }
    
    /**
     * Metoda vraca tekstualnu komponentu sa fontom polja, undo/redo akcijama (ctrl+z, ctrl+y)
     * i tipkama F1, F11, F10, F9, F8, F6 za oznacavanje selekcije tagovima
     */
    public static JTextPane createTextPane()
    {
        // textPane is final so the anonymous key listener and the undo and redo actions below can
        // capture it. Each call builds a separate pane with its own UndoManager.
        final JTextPane textPane = new JTextPane();
        // Only keyPressed does any work. F1 toggles italic, F11 toggles bold, and F10, F9, F8 and
        // F6 toggle a font-size tag around the current selection.
        KeyListener pozoviTextAreaInsert = new KeyListener(){
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode()==KeyEvent.VK_F1)
                {
                    pozoviTextPaneItalicSelection(textPane);
                }
                if (e.getKeyCode()==KeyEvent.VK_F11)
                {
                    pozoviTextPaneBoldSelection(textPane);
                }
                // The nested conditional maps F10 to 10, F9 to 9 and F8 to 8. F6 matches none of
                // those tests and falls through to 16.
                if (e.getKeyCode()==KeyEvent.VK_F10||
                        e.getKeyCode()==KeyEvent.VK_F9||
                            e.getKeyCode()==KeyEvent.VK_F8||
                                e.getKeyCode()==KeyEvent.VK_F6)
                {
                    pozoviTextPaneSetFont10_9_8Selection(textPane, 
                            (e.getKeyCode()==KeyEvent.VK_F10)?10:
                            (e.getKeyCode()==KeyEvent.VK_F9)?9:
                            (e.getKeyCode()==KeyEvent.VK_F8)?8:
                                16);
                }
            }
            public void keyReleased(KeyEvent e)
            {
            }
            public void keyTyped(KeyEvent e)
            {
            }
        };
        //za pamcenje akcija Undo i Redo
        final UndoManager undo = new UndoManager();
        // The edit listener is attached to the document the pane has now. If the pane is later
        // given another document, its edits are not recorded by this UndoManager.
        Document doc = textPane.getDocument();

        // slusac za promjene
        doc.addUndoableEditListener(new UndoableEditListener()
        {
            public void undoableEditHappened(UndoableEditEvent e)
            {
                // Every undoable edit is stored, including the replacements made by the tag-toggle
                // methods. Ctrl+Z therefore also reverses a bold, italic or font-size toggle.
                undo.addEdit(e.getEdit());
            }
        });

        // za undo na ctrl+z
        textPane.getActionMap().put("Undo", new AbstractAction("Undo")
        {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // canUndo is checked first, so normally no exception is thrown. If undo still
                    // fails, the user hears a beep instead of an error.
                    if (undo.canUndo())
                    {
                        undo.undo();
                    }
                }
                catch (CannotUndoException ex)
                {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        });
        // getInputMap() returns the map used while the pane itself has focus. Ctrl+Z and Ctrl+Y
        // act only when the pane is focused.
        textPane.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");

        // za redo na ctrl+y
        textPane.getActionMap().put("Redo", new AbstractAction("Redo")
        {
            private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    // Redo follows the same pattern as undo, but a failed redo is silently ignored
                    // and makes no beep.
                    if (undo.canRedo())
                    {
                        undo.redo();
                    }
                }
                catch (CannotRedoException e)
                {
                }
            }
        });
        textPane.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");        
        textPane.addKeyListener(pozoviTextAreaInsert);
        textPane.setFont(UnosFrame.fontPolja);
        return textPane;
    }
    
    /**
     * Toggles bold on the selection. If the four characters before it contain "<b>" and the five
     * after it contain "</b>", the tags are removed; otherwise the selection is wrapped. Example:
     * in "ab<b> xy </b>cd" with "xy" selected (6 to 8), the left window (2, 4) is "<b> " and the
     * right window (8, 5) is " </b>". The range 2 to 13 is then replaced by "xy", leaving
     * "abxycd".
     */
    protected static void pozoviTextPaneBoldSelection(JTextPane txtNekiOpis)
    {
        if (txtNekiOpis == null) return;
        
        int pozicijaPocetkaSelekcije = txtNekiOpis.getSelectionStart();
        int pozicijaKrajaSelekcije = txtNekiOpis.getSelectionEnd();
        
        // 1+3 is the length of "<b> ", the opening tag plus the space the wrap branch adds. The
        // min keeps the read offset from going below zero: a selection starting at 2 gives a
        // window of 2 characters.
        int znakovaPrijeSelekcije = Math.min(1+3, pozicijaPocetkaSelekcije);
        // The right window is clamped by the document length. A selection ending
        // at the last character gives 0, and the read below then returns an empty string.
        int znakovaPoslijeSelekcije = Math.min(1+4, txtNekiOpis.getDocument().getLength()-pozicijaKrajaSelekcije);
        
        // These diagnostic lines are printed on every key press that reaches this method. The last
        // two show the full text length with and without newlines.
        SystemOut.println("pozicijaPocetkaSelekcije-"+pozicijaPocetkaSelekcije);
        SystemOut.println("pozicijaKrajaSelekcije-"+pozicijaKrajaSelekcije);
        SystemOut.println("znakovaPrijeSelekcije-"+znakovaPrijeSelekcije);
        SystemOut.println("znakovaPoslijeSelekcije-"+znakovaPoslijeSelekcije);
        SystemOut.println("txtNekiOpis.getText().length()-"+txtNekiOpis.getText().length());
        SystemOut.println("txtNekiOpis..replaceAll(\"\n\", \"\").length()-"+txtNekiOpis.getText().replaceAll("\n", "").length());
        
        //tekstovi koji se nalaze do selekcije, i sam tekst selekcije
        String tekstPrijeSelekcije="";
        String tekstPoslijeSelekcije="";
        String tekstSelekcije="";

        //uzimamo manji broj znakova do selekcije i nakon
        try
        {
            // getText(offset, length) reads the left window, the right window and the selection
            // itself. On BadLocationException the stack trace is printed and any strings not yet
            // read keep their empty initial values.
            tekstPrijeSelekcije=txtNekiOpis.getText(pozicijaPocetkaSelekcije-znakovaPrijeSelekcije, znakovaPrijeSelekcije);
            tekstPoslijeSelekcije=txtNekiOpis.getText(pozicijaKrajaSelekcije, znakovaPoslijeSelekcije);
            tekstSelekcije=txtNekiOpis.getText(pozicijaPocetkaSelekcije, pozicijaKrajaSelekcije-pozicijaPocetkaSelekcije);
        }
        catch (BadLocationException e)
        {
            e.printStackTrace();
        }

        // contains() accepts a tag anywhere in the window, not only right next to the selection.
        // The wrap branch always writes the tag with exactly one space, so its own output matches.
        if (tekstPrijeSelekcije.contains("<b>")&&tekstPoslijeSelekcije.contains("</b>"))
        {
            //means that selection was between <b> </b> tags, so just remove these tags
            txtNekiOpis.setSelectionStart(pozicijaPocetkaSelekcije-znakovaPrijeSelekcije);
            txtNekiOpis.setSelectionEnd(pozicijaKrajaSelekcije+znakovaPoslijeSelekcije);
            // Any bold tags inside the selection are stripped as well, so nested bold markup in
            // the selected text is also flattened.
            txtNekiOpis.replaceSelection(tekstSelekcije.replaceAll("<b>", "").replaceAll("</b>", ""));
        }
        else
        {
            // Wraps with one space on each side, which is why the windows above are one longer
            // than the tags. With nothing selected, "<b>  </b>" is inserted at the caret.
            txtNekiOpis.replaceSelection("<b> "+tekstSelekcije+" </b>");
        }
    }
    
    /**
     * Toggles italic with the same window scheme as the bold method, using "<i>" and "</i>" in
     * place of the bold tags.
     */
    protected static void pozoviTextPaneItalicSelection(JTextPane txtNekiOpis)
    {
        if (txtNekiOpis == null) return;

        int pozicijaPocetkaSelekcije = txtNekiOpis.getSelectionStart();
        int pozicijaKrajaSelekcije = txtNekiOpis.getSelectionEnd();
        
        // 1+3 is the length of "<i> " and 1+4 that of " </i>". Both are clamped by the distance to
        // the document start and end.
        int znakovaPrijeSelekcije = Math.min(1+3, pozicijaPocetkaSelekcije);
        int znakovaPoslijeSelekcije = Math.min(1+4, txtNekiOpis.getDocument().getLength()-pozicijaKrajaSelekcije);
        
        SystemOut.println("pozicijaPocetkaSelekcije-"+pozicijaPocetkaSelekcije);
        SystemOut.println("pozicijaKrajaSelekcije-"+pozicijaKrajaSelekcije);
        SystemOut.println("znakovaPrijeSelekcije-"+znakovaPrijeSelekcije);
        SystemOut.println("znakovaPoslijeSelekcije-"+znakovaPoslijeSelekcije);
        SystemOut.println("txtNekiOpis.getText().length()-"+txtNekiOpis.getText().length());
        SystemOut.println("txtNekiOpis..replaceAll(\"\n\", \"\").length()-"+txtNekiOpis.getText().replaceAll("\n", "").length());

        //tekstovi koji se nalaze do selekcije, i sam tekst selekcije
        String tekstPrijeSelekcije="";
        String tekstPoslijeSelekcije="";
        String tekstSelekcije="";

        //uzimamo manji broj znakova do selekcije i nakon
        try
        {
            tekstPrijeSelekcije=txtNekiOpis.getText(pozicijaPocetkaSelekcije-znakovaPrijeSelekcije, znakovaPrijeSelekcije);
            tekstPoslijeSelekcije=txtNekiOpis.getText(pozicijaKrajaSelekcije, znakovaPoslijeSelekcije);
            tekstSelekcije=txtNekiOpis.getText(pozicijaPocetkaSelekcije, pozicijaKrajaSelekcije-pozicijaPocetkaSelekcije);
        }
        catch (BadLocationException e)
        {
            e.printStackTrace();
        }

        // As in the bold case, contains() finds the tags anywhere inside the short windows on
        // either side of the selection.
        if (tekstPrijeSelekcije.contains("<i>")&&tekstPoslijeSelekcije.contains("</i>"))
        {
            //means that selection was between <i> </i> tags, so just remove these tags
            txtNekiOpis.setSelectionStart(pozicijaPocetkaSelekcije-znakovaPrijeSelekcije);
            txtNekiOpis.setSelectionEnd(pozicijaKrajaSelekcije+znakovaPoslijeSelekcije);
            // The selection is widened to both windows first, so the surrounding tags and their
            // spaces vanish, and any italic tags inside the selected text are stripped too.
            txtNekiOpis.replaceSelection(tekstSelekcije.replaceAll("<i>", "").replaceAll("</i>", ""));
        }
        else
        {//one space first
            txtNekiOpis.replaceSelection("<i> "+tekstSelekcije+" </i>");
        }
    }
    
    /**
     * Toggles a font-size tag for aFontSize. The opening tag's length depends on how many digits
     * the size has, so the left window is computed from the tag text rather than fixed.
     */
    protected static void pozoviTextPaneSetFont10_9_8Selection(JTextPane txtNekiOpis, int aFontSize)
    {
        if (txtNekiOpis == null) return;

        int pozicijaPocetkaSelekcije = txtNekiOpis.getSelectionStart();
        int pozicijaKrajaSelekcije = txtNekiOpis.getSelectionEnd();
        
        // The tag `<font size="10">` plus a space is 17 characters, and " </font>" is
        // 8, hence 1+7. For size 9 or 8 the opening tag is one character shorter, so the left
        // window is sized from the opening tag itself.
        int znakovaPrijeSelekcije = Math.min(("<font size=\""+aFontSize+"\"> ").length(), pozicijaPocetkaSelekcije);
        int znakovaPoslijeSelekcije = Math.min(1+7, txtNekiOpis.getDocument().getLength()-pozicijaKrajaSelekcije);
        
        SystemOut.println("pozicijaPocetkaSelekcije-"+pozicijaPocetkaSelekcije);
        SystemOut.println("pozicijaKrajaSelekcije-"+pozicijaKrajaSelekcije);
        SystemOut.println("znakovaPrijeSelekcije-"+znakovaPrijeSelekcije);
        SystemOut.println("znakovaPoslijeSelekcije-"+znakovaPoslijeSelekcije);
        SystemOut.println("txtNekiOpis.getText().length()-"+txtNekiOpis.getText().length());

        //tekstovi koji se nalaze do selekcije, i sam tekst selekcije
        String tekstPrijeSelekcije="";
        String tekstPoslijeSelekcije="";
        String tekstSelekcije="";

        //uzimamo manji broj znakova do selekcije i nakon
        try
        {
            tekstPrijeSelekcije=txtNekiOpis.getText(pozicijaPocetkaSelekcije-znakovaPrijeSelekcije, znakovaPrijeSelekcije);
            tekstPoslijeSelekcije=txtNekiOpis.getText(pozicijaKrajaSelekcije, znakovaPoslijeSelekcije);
            tekstSelekcije=txtNekiOpis.getText(pozicijaPocetkaSelekcije, pozicijaKrajaSelekcije-pozicijaPocetkaSelekcije);
        }
        catch (BadLocationException e)
        {
            e.printStackTrace();
        }

        // A match needs the same size in the opening tag. Pressing F9 on text wrapped for size 10
        // does not unwrap it; it wraps the selection again, nesting the tags.
        if (tekstPrijeSelekcije.contains("<font size=\""+aFontSize+"\">")&&tekstPoslijeSelekcije.contains("</font>"))
        {
            //means that selection was between <font size=".."> </font> tags, so just remove these tags
            txtNekiOpis.setSelectionStart(pozicijaPocetkaSelekcije-znakovaPrijeSelekcije);
            txtNekiOpis.setSelectionEnd(pozicijaKrajaSelekcije+znakovaPoslijeSelekcije);
            // Inside the selection, opening tags of this size are removed, but every "</font>" is
            // removed whatever size it closes.
            txtNekiOpis.replaceSelection(tekstSelekcije.replaceAll("<font size=\""+aFontSize+"\">", "").replaceAll("</font>", ""));
        }
        else
        {//one space first
            // Wraps with one space on each side, matching the window lengths. An empty selection
            // inserts an empty tag pair at the caret.
            txtNekiOpis.replaceSelection("<font size=\""+aFontSize+"\"> "+tekstSelekcije+" </font>");
        }
    }    
    
    /**
     * Metoda vraca labelu cija se sirina odredjuje prema broju kolona
     * @param aColumns - broj kolona
    */      
    @Deprecated    
    public static JLabel createLabel(int aColumns)
    {
        // Width is aColumns times the width of 'm' in the label's font, plus the left and right
        // insets. Example: 10 columns with a 9-pixel 'm' and zero insets gives 90. Height keeps
        // the default. Insets are read before addBevelBorder runs, so the border's own insets are
        // not included.
        JLabel label = new JLabel();
        Dimension size = label.getPreferredSize();
        Insets insets = label.getInsets();
        FontMetrics metrics = label.getFontMetrics(label.getFont());
        size.width = aColumns * metrics.charWidth('m') + insets.left + insets.right;
        label.setPreferredSize(size);
        addBevelBorder(label);
        return label;
    }

    /**
     * Metoda vraca tekstualno polje koje kod ulaska u fokus cijeli sadrzaj selektira.
     * Tekstualno polje nije opaque (popunjeno bojom pozadine) ni ne popunjava pozadinu nego je samo okvir (ramcic). 
     * @param aSirina - sirina polja izrazena u znakovima
     * @return polje za unos
     */
    public static JTextField createTransparentSelectAllTextField(int aSirina, boolean aWid, Color aForeground)
    {
        // Width is the larger of (int)(Procedure.fw * aSirina) and the empty field's default
        // width, so it never falls below the default. aSirina is scaled directly and not
        // multiplied by a character width. Height is the default height scaled by Procedure.fh.
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int)(Procedure.fh * size.height)));
        // Border rule repeated across the factories: opcijaBoja 1 or 5 gives a white line border,
        // 3 gives a line border in RGB 82,75,62, and any other value keeps the look-and-feel
        // border.
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        textField.setFont(UnosFrame.fontPolja);
        // Not opaque, so the container's background shows through. The text colour is the caller's
        // aForeground.
        textField.setOpaque(false);
        textField.setForeground(aForeground);
        // Every editable field built here gets these two inherited mouse listeners. The read-only
        // factories and createFieldRadiFokusa do not add them.
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);
    	
        return textField;
    }    

    /**
     * Metoda vraca tekstualno polje za unos
     * @param aSirina - sirina polja izrazena u znakovima
     * @return polje za unos
     */
    public static JTextField createTextField(int aSirina, boolean aWid)
    {
        // Plain input field: same sizing and border rule as above, but no select-all focus
        // listener, and it stays opaque.
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int)(Procedure.fh * size.height)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        textField.setFont(UnosFrame.fontPolja);
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);

        return textField;
    }    
    
    /**
     * Metoda vraca polje za lozinku koje kod ulaska u fokus cijeli sadrzaj selektira
     * @param aSirina - sirina polja izrazena u znakovima
     * @return polje za unos
     */
    public static JTextField createSelectAllPasswordField(int aSirina, boolean aWid)
    {
        // Returned as JTextField although the instance is a JPasswordField. Callers must cast it
        // back to use password-specific methods such as getPassword.
        JTextField textField = new JPasswordField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int)(Procedure.fh * size.height)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        textField.setFont(UnosFrame.fontPolja);
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);

        return textField;
    }    

    /**
     * Metoda vraca tekstualno polje u boji pozadine koje kod ulaska u fokus cijeli sadrzaj selektira
     * @return polje za unos
     */    
    public static JTextField createFieldRadiFokusa(int aSirina, boolean aWid, int aLeftRigth)
    {
        // Only the select-all focus listener and the background from UnosFrame.pozadina are
        // applied. Size, border and font keep Swing defaults.
        JTextField textField = new JTextField();
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        textField.setBackground(UnosFrame.pozadina);
        
        return textField;
    }
    
    /**
     * Adds text alignment to the transparent select-all field. aLeftRigth is passed straight to
     * setHorizontalAlignment, so it must be one of the JTextField alignment constants.
     */
    public static JTextField createTransparentSelectAllTextField(int aSirina, boolean aWid, int aLeftRigth, Color aForeground)
    {
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int)(Procedure.fh * size.height)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        textField.setFont(UnosFrame.fontPolja);
        // Only right-aligned fields get a BigDecimalDocument; other alignments keep the default
        // document. The field is still empty, so swapping the document loses no text.
        if (aLeftRigth == JTextField.RIGHT)
        {
            textField.setDocument(new BigDecimalDocument());
        }
        textField.setHorizontalAlignment(aLeftRigth);
        textField.setOpaque(false);
        textField.setForeground(aForeground);
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);

        return textField;
    }
    
    /**
     * Same as the four-argument variant, with a choice between the coloured line border and a
     * blank border.
     */
    public static JTextField createTransparentSelectAllTextField(int aSirina, boolean aWid, int aLeftRigth, Color aForeground, boolean aLineBorder)
    {
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int)(Procedure.fh * size.height)));
        if (aLineBorder)
        {
        	if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
                textField.setBorder(new LineBorder(Color.white));
            else if(UnosFrame.opcijaBoja == 3)
                textField.setBorder(new LineBorder(new Color(82,75,62)));
        }
        else
        {
        	// A one-pixel EmptyBorder matches the one-pixel LineBorder, so the text sits in the
        	// same place whether or not the line is drawn.
        	textField.setBorder(new EmptyBorder(1,1,1,1));
        }
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        textField.setFont(UnosFrame.fontPolja);
        if (aLeftRigth == JTextField.RIGHT)
        {
            textField.setDocument(new BigDecimalDocument());
        }
        textField.setHorizontalAlignment(aLeftRigth);
        textField.setOpaque(false);
        textField.setForeground(aForeground);
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);

        return textField;
    }
    
    /**
     * Adds an explicit font size. When aPoRezoluciji is false, the factors become 1, so both the
     * box and the font use the raw numbers.
     */
    public static JTextField createTransparentSelectAllTextField(int aSirina, boolean aWid, int aLeftRigth, Color aForeground, boolean aLineBorder, int aFont, boolean aPoRezoluciji)
    {
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)((aPoRezoluciji?Procedure.fw:1) * aSirina), size.width), (int)((aPoRezoluciji?Procedure.fh:1) * size.height)));
        if (aLineBorder)
        {
        	if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
                textField.setBorder(new LineBorder(Color.white));
            else if(UnosFrame.opcijaBoja == 3)
                textField.setBorder(new LineBorder(new Color(82,75,62)));
        }
        else
        {
        	textField.setBorder(new EmptyBorder(1,1,1,1));
        }
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        //na Linuxu se velicina fonta umanjuje za 1
	    String osName = AccessController.doPrivileged(new GetPropertyAction("os.name"));
	    int umanjiFont = 0;
	    if(osName.indexOf("Linux") != -1)
	    	umanjiFont = 1;

        // Example: aFont 12 on Linux with aPoRezoluciji false gives (int)(1 * 11) = 11. With
        // aPoRezoluciji true and Procedure.fh 0.8, it gives (int)8.8 = 8, which is raised to the
        // minimum of 10. Any Procedure.fh below 1 also switches the style from bold to plain.
        textField.setFont(new Font("SansSerif", (Procedure.fh<1)?Font.PLAIN:Font.BOLD, Math.max((int)((aPoRezoluciji?Procedure.fh:1) * (aFont-umanjiFont)), 10)));
        if (aLeftRigth == JTextField.RIGHT)
        {
            textField.setDocument(new BigDecimalDocument());
        }
        textField.setHorizontalAlignment(aLeftRigth);
        textField.setOpaque(false);
        textField.setForeground(aForeground);
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);

        return textField;
    }

    /**
     * Same setup as the line-border variant, but built on JTextFieldShadow, which receives
     * aRightShadowSize for both of its size arguments.
     */
    public static JTextField createTransparentSelectAllTextFieldShadow(int aSirina, boolean aWid, int aLeftRigth, Color aForeground, int aRightShadowSize, Color aRightShadowColor, boolean aLineBorder)
    {
        JTextField textField = new JTextFieldShadow("", aRightShadowSize, aRightShadowSize, aRightShadowColor);
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int)(Procedure.fh * size.height)));
        if (aLineBorder)
        {
        	if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
                textField.setBorder(new LineBorder(Color.white));
            else if(UnosFrame.opcijaBoja == 3)
                textField.setBorder(new LineBorder(new Color(82,75,62)));
        }
        else
        {
        	textField.setBorder(new EmptyBorder(1,1,1,1));
        }
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        textField.setFont(UnosFrame.fontPolja);
        if (aLeftRigth == JTextField.RIGHT)
        {
            textField.setDocument(new BigDecimalDocument());
        }
        textField.setHorizontalAlignment(aLeftRigth);
        textField.setOpaque(false);
        textField.setForeground(aForeground);
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);

        return textField;
    }

    /**
     * Shortest transparent variant: default alignment, default document and the look-and-feel text
     * colour.
     */
    public static JTextField createTransparentSelectAllTextField(int aSirina)
    {
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int)(Procedure.fh * size.height)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        textField.setFont(UnosFrame.fontPolja);
        textField.setOpaque(false);
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);
        
        return textField;
    }

    public static JTextField createSelectAllTextFieldNalog(int aSirina, boolean aWid)
    {
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        // The extra factor 1.25 enlarges both dimensions compared with the other fields. Example:
        // with factors 1.0 and aSirina 100, the width is 125 unless the default width is larger.
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw  * 1.25 * aSirina), size.width), (int)(Procedure.fh  * 1.25 * size.height)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        // Font size is (int)(Procedure.fh * 1.25 * 12), at least 10. A factor of 1.0 gives 15, and
        // 0.6 gives 9, which is raised to 10.
        textField.setFont(new Font("SansSerif", Font.BOLD, Math.max((int)(Procedure.fh  * 1.25 * 12), 10)));
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);

        return textField;
    }    
    
    /**
     * Larger field like the one above, with alignment and a BigDecimalDocument when aligned right.
     */
    public static JTextField createSelectAllTextFieldNalog(int aSirina, boolean aWid, int aLeftRigth)
    {
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * 1.25 * aSirina), size.width), (int)(Procedure.fh * 1.25 * size.height)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        textField.setFont(new Font("SansSerif", Font.BOLD, Math.max((int)(Procedure.fh * 1.25 * 12), 10)));
        if (aLeftRigth == JTextField.RIGHT)
        {
            textField.setDocument(new BigDecimalDocument());
        }
        textField.setHorizontalAlignment(aLeftRigth);
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);

        return textField;
    }    
    
    /**
     * Returns null when aFormat is not a valid mask, after printing the parse message to
     * System.err. Callers pass the result straight to DefaultFormatterFactory without checking.
     */
    protected static MaskFormatter createFormatter(String aFormat)
    {
        MaskFormatter formatter = null;
        try
        {
            formatter = new MaskFormatter(aFormat);
        }
        catch (ParseException exc)
        {
            System.err.println("formatter ERR: " + exc.getMessage());
        }
        return formatter;
    }
    
    /**
     * Formatted field with select-all on focus. It sets no alignment, unlike
     * createJFormattedField.
     */
    public static JFormattedTextField createSelectAllJFormattedField(int aSirina, String aFormat)
    {
        JFormattedTextField textField = new JFormattedTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int)(Procedure.fh * size.height)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        textField.setFont(UnosFrame.fontPolja);   
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);
        textField.setFormatterFactory(new DefaultFormatterFactory(createFormatter(aFormat)));
        
        
        return textField;
    }

    /**
     * Delegates to createJFormattedField with select-all on entry turned on.
     */
    public static JFormattedTextField createSelectAllJFormattedField(int aSirina, String aFormat, int aLeftRigth)
    {
        return createJFormattedField(aSirina, aFormat, aLeftRigth, true);
    }
    
    public static JFormattedTextField createJFormattedField(int aSirina, String aFormat, int aLeftRigth, boolean aSelectAllOnEntry)
    {
        JFormattedTextField textField = new JFormattedTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int)(Procedure.fh * size.height)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        // Exactly one focus listener is added: select-all when the flag is true, otherwise
        // BorderRedOnEntryListener.
        if (aSelectAllOnEntry)
        	textField.addFocusListener(SelectAllOnEntryListener.getInstance());
        else
        	textField.addFocusListener(BorderRedOnEntryListener.getInstance());
        textField.setFont(UnosFrame.fontPolja);   
        textField.addMouseListener(pozoviTastaturu);
        textField.addMouseListener(pozoviBrowse);
        textField.setHorizontalAlignment(aLeftRigth);
        // The formatter factory is installed last, after alignment and listeners. An invalid mask
        // leaves a factory built from a null formatter.
        textField.setFormatterFactory(new DefaultFormatterFactory(createFormatter(aFormat)));
        return textField;
    }
    
    /**
     * Replaces the formatter factory on an existing field, for example to change its mask after
     * creation, using the same createFormatter path.
     */
    public static void formatJTextField(JFormattedTextField aJFormattedTextField, String aFormat)
    {
    	aJFormattedTextField.setFormatterFactory(new DefaultFormatterFactory(createFormatter(aFormat)));
    }
    
    /**
     * Metoda vraca tekstualno polje koje je read only (ne moze se mijenjati sadrzaj ni dobiti fokus) koje nije opaque (d ne pruza jedimcenje pozadine vec ima samo ramcic); 
     * @param aSirina - sirina polja izrazena u znakovima
     * @return polje za unos
     */
    public static JTextField createTransparentReadOnlyTextField(int aSirina, Color aForeground)
    {
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int) (Procedure.fh * size.height)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        // Not editable and not focusable, so focus traversal skips the field and it cannot receive
        // keyboard input. None of the select-all or mouse listeners are added.
        textField.setEditable(false);
        textField.setFocusable(false);
        textField.setBackground(UnosFrame.bojaReadOnlyPolja);
        textField.setFont(UnosFrame.fontPolja);
        textField.setOpaque(false);
        textField.setForeground(aForeground);
        
        return textField;
    }    

    /**
     * Metoda vraca tekstualno polje koje je read only (ne moze se mijenjati sadrzaj ni dobiti fokus) koje nije opaque (d ne pruza jedimcenje pozadine vec ima samo ramcic); 
     * @param aSirina - sirina polja izrazena u znakovima
     * @return polje za unos
     */
    public static JTextField createTransparentReadOnlyTextField(int aSirina, Color aForeground, boolean aLineBorder)
    {
        // Read-only transparent field, with a choice between the coloured line border and a
        // one-pixel blank border.
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int) (Procedure.fh * size.height)));
        if (aLineBorder)
        {
            if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
                textField.setBorder(new LineBorder(Color.white));
            else if(UnosFrame.opcijaBoja == 3)
                textField.setBorder(new LineBorder(new Color(82,75,62)));
        }
        else
        {
            textField.setBorder(new EmptyBorder(1,1,1,1));
        }
        textField.setEditable(false);
        textField.setFocusable(false);
        textField.setBackground(UnosFrame.bojaReadOnlyPolja);
        textField.setFont(UnosFrame.fontPolja);
        textField.setOpaque(false);
        textField.setForeground(aForeground);
        
        return textField;
    }    
    
    /**
     * Read-only form of the shadow field: JTextFieldShadow gets aRightShadowSize for both size
     * arguments, with the same border choice as above.
     */
    public static JTextField createTransparentReadOnlyTextFieldShadow(int aSirina, Color aForeground, int aRightShadowSize, Color aRightShadowColor, boolean aLineBorder)
    {
        JTextField textField = new JTextFieldShadow("", aRightShadowSize, aRightShadowSize, aRightShadowColor);
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int) (Procedure.fh * size.height)));
        if (aLineBorder)
        {
            if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
                textField.setBorder(new LineBorder(Color.white));
            else if(UnosFrame.opcijaBoja == 3)
                textField.setBorder(new LineBorder(new Color(82,75,62)));
        }
        else
        {
            textField.setBorder(new EmptyBorder(1,1,1,1));
        }
        textField.setEditable(false);
        textField.setFocusable(false);
        textField.setBackground(UnosFrame.bojaReadOnlyPolja);
        textField.setFont(UnosFrame.fontPolja);
        textField.setOpaque(false);
        textField.setForeground(aForeground);
        
        return textField;
    }    

    /**
     * Read-only transparent field with the look-and-feel text colour.
     */
    public static JTextField createTransparentReadOnlyTextField(int aSirina)
    {
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        textField.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * aSirina), size.width), (int)(Procedure.fh * size.height)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        textField.setEditable(false);
        textField.setFocusable(false);
        textField.setBackground(UnosFrame.bojaReadOnlyPolja);
        textField.setFont(UnosFrame.fontPolja);
        textField.setOpaque(false);
        
        return textField;
    }    

    /**
     * Metoda vraca tekstualno polje koje je read only (ne moze se mijenjati sadrzaj ni dobiti fokus)
     * @param aWid - sirina polja
     * @param aHigh - visina polja
     * @return polje za unos
     */
    public static JTextField createReadOnlyTextField(int aWid, int aHigh, int aLeftRigth){
        JTextField textField = new JTextField();
        Dimension size = textField.getPreferredSize();
        // Unlike the other fields, height is (int)(Procedure.fh * aHigh) from the caller's value,
        // not from the default height. Example: aHigh 20 with factor 1.5 gives 30. The field stays
        // opaque, so the read-only background colour is painted.
        textField.setPreferredSize(new Dimension(Math.max((int) (Procedure.fw * aWid), size.width), (int) (Procedure.fh * aHigh)));
        if(UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
            textField.setBorder(new LineBorder(Color.white));
        else if(UnosFrame.opcijaBoja == 3)
            textField.setBorder(new LineBorder(new Color(82,75,62)));
        textField.setHorizontalAlignment(aLeftRigth);
        textField.setEditable(false);
        textField.setFocusable(false);
        textField.setBackground(UnosFrame.bojaReadOnlyPolja);
        textField.setFont(UnosFrame.fontPolja);
        
        return textField;
    }

    
    public static JCheckBox createJCheckBox(Action aAkcija)
    {
    	// Built from an Action, so its text, enabled state and selection handling follow that
    	// action. It never takes focus.
    	JCheckBox nCheck = new JCheckBox(aAkcija);
    	nCheck.setBackground(UnosFrame.pozadina);
    	nCheck.setForeground(UnosFrame.bojaLabela);
    	nCheck.setFont(UnosFrame.fontRadioButtona);
    	nCheck.setFocusable(false);
        Dimension size = nCheck.getPreferredSize();
    	// Height is the radio-button font size plus 2, while the default preferred width is kept.
    	// Example: a 12-point font gives a height of 14.
    	nCheck.setPreferredSize(new Dimension(size.width, UnosFrame.fontRadioButtona.getSize()+2));
    	
    	return nCheck;
    }

    /**
     * Metoda vraca AWT List sa definiranim fontom i parametrima
     * @param aVisibleRows - broj vidljivih redova
     * @return instancu List-e
     */
    public static List createList(int aVisibleRows)
    {
        // java.awt.List, the heavyweight AWT list, not java.util.List, as the import shows.
        List listIzbor = new List(aVisibleRows);    	
            listIzbor.setFont(UnosFrame.fontLabela);
            listIzbor.setFocusable(false);
    	
            Dimension size = listIzbor.getPreferredSize();
            // The default size for aVisibleRows rows is scaled by Procedure.fw and Procedure.fh
            // and truncated.
            listIzbor.setPreferredSize(new Dimension((int)(size.width * Procedure.fw), (int)(size.height * Procedure.fh)));

    	return listIzbor;    	
    }
    
    /**
     * Metoda kreira sliku iz niza bajtova i skalira je na zadanu sirinu i visinu;
     * ako je postavljen flag aResolution, dimenzije se mnoze faktorima razlucivosti
     * 
     * @param aValue podatak koji sadrzi sliku (niz bajtova)
     * @param aWidth sirina slike izrazena u pikselima
     * @param aHieght visina slike izrazena u pikselima
     * @param aResolution flag da li da se u obzir uzme razlucivost
     * @return skalirana slika ili null ako je podatak null
     */
    
    public static Image createImage(Object aValue, int aWidth, int aHieght, boolean aResolution){
    	// A null value returns null. Any other value must be a byte[], or the cast below throws
    	// ClassCastException.
    	if(aValue == null) return null;

        Image slikaO = Toolkit.getDefaultToolkit().createImage((byte[])aValue);
        if(slikaO != null)
    	    slikaO = slikaO.getScaledInstance((int)(aWidth * (aResolution?Procedure.fw:1)), (int)(aHieght * (aResolution?Procedure.fh:1)), Image.SCALE_SMOOTH);

        
    	return slikaO;
    }
    
    /**
     * Dvije slike spojene skupa sa manjom slikom u gornjem desnom ugli
     * 
     * @param aImageBottom donja slika od koje se uzima jednaka dimenzija
     * @param aImageTop manja slika koja se pozicionira u gornji desni ugao
     * @return spojena slika iz dvije
     */
    public static ImageIcon createImage(ImageIcon aImageBottom, ImageIcon aImageTop)
    {
        // The output has the bottom icon's size and an alpha channel, so transparency in either
        // icon is kept.
        BufferedImage scaledImage = new BufferedImage(aImageBottom.getIconWidth(), aImageBottom.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        
        Graphics2D graphics2D = scaledImage.createGraphics();
        graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics2D.drawImage(aImageBottom.getImage(), 0, 0, aImageBottom.getIconWidth(), aImageBottom.getIconHeight(), null);
        // The top icon's right edge ends one pixel inside the right border, and its top starts one
        // pixel down. Example: a 32 by 32 bottom and a 10 by 10 top place the top at x = 21, y =
        // 1.
        graphics2D.drawImage(aImageTop.getImage(), aImageBottom.getIconWidth()-aImageTop.getIconWidth()-1, 1, aImageTop.getIconWidth(), aImageTop.getIconHeight(), null);
        
        // The Graphics2D is released before the image is wrapped, since no more drawing happens.
        graphics2D.dispose();
        
        return new ImageIcon(scaledImage);
    }
    
    /**
     * Metoda za fleksibilno kreiranje gumba koji preuzima sliku kao ikonu
     * @param aName - programsko ime gumba, interno za jednostavniju referencu kod ne interaktivnog koristenja
     * @param aText - tekst koji se ispisuje uz ikonu ili umjesto nje
     * @param aImage - slika koja se koristi
     * @param aActionListener - instanca klase koja rukuje s dogadajem koji ce se obaviti nakon izbora
     * @param aActionCommand - action command koji se postavlja gumbu
     * @param aForeground - boja teksta
     * @param aBackground - ne koristi se
     * @param aVelicinaFonta - velicina fonta teksta gumba, font je uvijek bold
     * @param aTextPosition - pozicija naziva
     * @param aSizeIcon - da li velicina ikone odredjuje velicinu gumba 
     * @return gumb na takav nacin kreiran
     */    
    public static JButton createButton(String aName, String aText, ImageIcon aImage, ActionListener aActionListener, String aActionCommand, Color aForeground, 
    		Color aBackground, int aVelicinaFonta, int aTextPosition, boolean aSizeIcon)
    {
        JButton button = new JButton();
    	String osName = AccessController.doPrivileged(new GetPropertyAction("os.name"));
    	// On Linux the size is lowered by one before scaling, so 12 becomes 11.
    	if(osName.indexOf("Linux") != -1) aVelicinaFonta--;
        // The font size is scaled by Procedure.fw, not Procedure.fh, and truncated. With a factor
        // of 1.3, a size of 11 gives 14.
        button.setFont(new Font("SansSerif", Font.BOLD, (int) (Procedure.fw * aVelicinaFonta)));
    	button.setForeground(aForeground);
    	// Concatenating with "" turns a null aName into the text "null" rather than a null name.
    	button.setName(aName+"");
        // With aSizeIcon true, aImage must not be null, because its dimensions set both the
        // preferred and the current size.
        if (aSizeIcon)
        {
            button.setPreferredSize(new Dimension(aImage.getIconWidth(),aImage.getIconHeight()));
            button.setSize(new Dimension(aImage.getIconWidth(),aImage.getIconHeight()));
        }
    	button.setIcon(aImage);
        button.setMargin(null);
    	button.setText(aText);
    	// With no filled content area and no painted border, only the icon and text are drawn.
    	button.setContentAreaFilled(false);
    	button.setBorderPainted(false);
    	button.setHorizontalAlignment(JButton.CENTER);
    	button.setVerticalAlignment(JButton.CENTER);
        button.addActionListener(aActionListener);
    	button.setActionCommand(aActionCommand);
        button.setVerticalTextPosition(JButton.CENTER);
        button.setHorizontalTextPosition(aTextPosition);    		
    	
    	return button;
    }

    /**
     * aControl is final so the queued Runnable can capture it.
     */
    public static void enableComponent(final JComponent aControl, final boolean aValue)
    {
    	// On the event thread the change is applied at once. From any other thread it is queued,
    	// so the call returns before the component actually changes.
    	if (SwingUtilities.isEventDispatchThread())
        {
            aControl.setEnabled(aValue);
    		return;
    	}
       
    	SwingUtilities.invokeLater(new Runnable()
    	{
    		public void run()
    		{
    			aControl.setEnabled(aValue);
    		}
    	});
       
    }
    
    /**
     * Metoda trazi od korisnika potvrdu nastavka akcije
     * @param aMessage - poruka koja se ispisuje prije pitanja za nastavak
     * @return true ako je korisnik potvrdio
     */
    public static boolean izmjenaPotvrdjenaNe(Component aParent, String aMessage)
    {
        // Only the Yes button returns true. No, or closing the dialog, returns false.
        int response = JOptionPane.showConfirmDialog(aParent, aMessage+"\n\nSigurno želite nastaviti?", "Upozorenje", JOptionPane.YES_NO_OPTION);
        
        if(response == JOptionPane.YES_OPTION)
            return true;
        return false;
    }
    
    /**
     * Metoda koja pruza korisniku mogucnost potvrde ili nastavka akcije pozivanja stampe.
     * @param aMessage - poruka koja se ispisuje prije pitanja za aktiviranje stampe
     * @return true ako je korisnik potvrdio
     */
    public static boolean stampaPotvrdjena(Component aParent, String aMessage)
    {
        // Same yes/no rule as the confirmation above: only Yes returns true.
        int response = JOptionPane.showConfirmDialog(aParent, aMessage + "\n\nAktiviranje štampe?", "Upozorenje",  JOptionPane.YES_NO_OPTION);
        
        if(response == JOptionPane.YES_OPTION)
            return true;
        return false;
    }
    
    
   /**
    * Draws aText in 72-point italic, blurs that layer to make a shadow, then draws the text again
    * in black over it. The text baselines are at y 105 and 100, so w and h must be large enough to
    * hold them. An empty aText is rejected by the TextLayout constructor.
    */
   public static BufferedImage shadowTextImage(String aText, int w, int h)
   {
        Font font = new Font("Lucida Bright", Font.ITALIC, 72);
        String text = aText;
        // The image is RGB without alpha and is filled white first, so the blur mixes the text
        // colour with white rather than with transparency.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        adjustGraphics(g);
        g.setPaint(Color.WHITE);
        g.fillRect(0, 0, w, h);
        // The layout is built once with the first graphics context's font metrics and reused for
        // the second drawing, so both copies have identical shapes.
        TextLayout textLayout = new TextLayout(text, font, g.getFontRenderContext());
        g.setPaint(new Color(128, 128, 255));
        // The shadow is drawn at (15, 105) and the final text at (10, 100), which puts the shadow
        // 5 pixels right of and below the text.
        textLayout.draw(g, 15f, 105f);
        g.dispose();
        float ninth = 1f / 9f;
        // Nine equal weights of 1/9 make a 3x3 box blur: each pixel becomes the average of itself
        // and its eight neighbours.
        float[] kernel = { ninth, ninth, ninth, ninth, ninth, ninth, ninth, ninth, ninth };
        // EDGE_NO_OP copies the outermost one-pixel ring unchanged, because the 3x3 kernel does
        // not fit there.
        ConvolveOp op = new ConvolveOp(new Kernel(3, 3, kernel), ConvolveOp.EDGE_NO_OP, null);
        // Passing null as the destination makes filter create a new image, so the unblurred image
        // is left as it was.
        BufferedImage image2 = op.filter(image, null);
        Graphics2D g2 = image2.createGraphics();
        adjustGraphics(g2);
        g2.setPaint(Color.BLACK);
        // The black text is drawn unblurred over the blurred copy and stands out against the soft
        // shadow.
        textLayout.draw(g2, 10f, 100f);

        return image2;
    }
       
     /**
      * Turns on text antialiasing and fractional metrics. Both drawings in shadowTextImage use
      * this so the shadow and the text are rendered the same way.
      */
     private static void adjustGraphics(Graphics2D g)
     {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
     }




}
