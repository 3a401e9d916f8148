/*
 * Shows a dialog offering from two to eleven captioned radio buttons and reports the caption of
 * the selected one. Each numbered constructor passes its option count to the superclass, whose
 * construction builds the content through createDialogArea. There, initComponents creates only as
 * many buttons as that count, and layoutComponents groups and stacks them. Because this happens
 * before the constructor body runs, the captions are applied afterwards with setText, and the
 * dialog is packed last. izabranaOpcija then returns the text of the first selected button.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class IzborDialog extends OsnovaDialog {
    private JRadioButton izbor1;
    private JRadioButton izbor2;
    private JRadioButton izbor3;
    private JRadioButton izbor4;
    private JRadioButton izbor5;
    private JRadioButton izbor6;
    private JRadioButton izbor7;
    private JRadioButton izbor8;
    private JRadioButton izbor9;
    private JRadioButton izbor10;
    private JRadioButton izbor11;
    /**
     * naslov1 to naslov11 keep the captions given to a constructor. They are still null while the
     * superclass constructor runs initComponents, so the buttons are first created without text.
     */
    private String naslov1;
    private String naslov2;
    /**
     * These = null initializers run after the superclass constructor returns. That does not
     * disturb the buttons, because the constructor body assigns the captions from its arguments
     * afterwards.
     */
    private String naslov3 = null;
    private String naslov4 = null;
    private String naslov5 = null;
    private String naslov6 = null;
    private String naslov7 = null;
    private String naslov8 = null;
    private String naslov9 = null;
    private String naslov10 = null;
    private String naslov11 = null;
    /**
     * Assigned in layoutComponents, where it makes the created buttons mutually exclusive.
     */
    ButtonGroup radioBG;
    private static final long serialVersionUID = 298495479654150852L;
    /**
     * Two-option form. The count 2 passed to super decides how many buttons initComponents
     * creates, and the setText calls are needed because those buttons were built while the
     * captions were still null.
     */
    public IzborDialog(Frame owner, String aIzbor1, String aIzbor2)
            throws java.awt.HeadlessException {
        super(owner, 2);
        naslov1 = aIzbor1;
        naslov2 = aIzbor2;
        setCaption("Izbor");
        izbor1.setText(naslov1);
        izbor2.setText(naslov2);
        // pack runs after the captions are set, so the window is sized for the final texts.
        this.pack();
    }

    /**
     * Three-option form. The count passed to super must be at least the number of buttons given
     * text below, because buttons past the count are never created.
     */
    public IzborDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3)
            throws java.awt.HeadlessException {
        super(owner, 3);
        naslov1 = aIzbor1;
        naslov2 = aIzbor2;
        naslov3 = aIzbor3;
        setCaption("Izbor");
        izbor1.setText(naslov1);
        izbor2.setText(naslov2);
        izbor3.setText(naslov3);
        this.pack();
    }
    /**
     * Four-option form, following the same sequence: count to super, store captions, set the
     * dialog caption and button texts, then pack.
     */
    public IzborDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4)
            throws java.awt.HeadlessException {
        super(owner, 4);
        naslov1 = aIzbor1;
        naslov2 = aIzbor2;
        naslov3 = aIzbor3;
        naslov4 = aIzbor4;
        setCaption("Izbor");
        izbor1.setText(naslov1);
        izbor2.setText(naslov2);
        izbor3.setText(naslov3);
        izbor4.setText(naslov4);
        this.pack();
    }
    /**
     * Five-option form; count 5 means izbor1 to izbor5 exist and receive the texts below.
     */
    public IzborDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4, String aIzbor5)
            throws java.awt.HeadlessException {
        super(owner, 5);
        naslov1 = aIzbor1;
        naslov2 = aIzbor2;
        naslov3 = aIzbor3;
        naslov4 = aIzbor4;
        naslov5 = aIzbor5;
        setCaption("Izbor");
        izbor1.setText(naslov1);
        izbor2.setText(naslov2);
        izbor3.setText(naslov3);
        izbor4.setText(naslov4);
        izbor5.setText(naslov5);
        this.pack();
    }
    /**
     * Six-option form with the same sequence and a count of 6.
     */
    public IzborDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4,
            String aIzbor5, String aIzbor6)
            throws java.awt.HeadlessException {
        super(owner, 6);
        naslov1 = aIzbor1;
        naslov2 = aIzbor2;
        naslov3 = aIzbor3;
        naslov4 = aIzbor4;
        naslov5 = aIzbor5;
        naslov6 = aIzbor6;
        setCaption("Izbor");
        izbor1.setText(naslov1);
        izbor2.setText(naslov2);
        izbor3.setText(naslov3);
        izbor4.setText(naslov4);
        izbor5.setText(naslov5);
        izbor6.setText(naslov6);
        this.pack();
    }
    /**
     * Seven-option form with the same sequence and a count of 7.
     */
    public IzborDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4,
            String aIzbor5, String aIzbor6, String aIzbor7)
            throws java.awt.HeadlessException {
        super(owner, 7);
        naslov1 = aIzbor1;
        naslov2 = aIzbor2;
        naslov3 = aIzbor3;
        naslov4 = aIzbor4;
        naslov5 = aIzbor5;
        naslov6 = aIzbor6;
        naslov7 = aIzbor7;
        setCaption("Izbor");
        izbor1.setText(naslov1);
        izbor2.setText(naslov2);
        izbor3.setText(naslov3);
        izbor4.setText(naslov4);
        izbor5.setText(naslov5);
        izbor6.setText(naslov6);
        izbor7.setText(naslov7);
        this.pack();
    }
    /**
     * Eight-option form with the same sequence and a count of 8.
     */
    public IzborDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4,
            String aIzbor5, String aIzbor6, String aIzbor7, String aIzbor8)
            throws java.awt.HeadlessException {
        super(owner, 8);
        naslov1 = aIzbor1;
        naslov2 = aIzbor2;
        naslov3 = aIzbor3;
        naslov4 = aIzbor4;
        naslov5 = aIzbor5;
        naslov6 = aIzbor6;
        naslov7 = aIzbor7;
        naslov8 = aIzbor8;
        setCaption("Izbor");
        izbor1.setText(naslov1);
        izbor2.setText(naslov2);
        izbor3.setText(naslov3);
        izbor4.setText(naslov4);
        izbor5.setText(naslov5);
        izbor6.setText(naslov6);
        izbor7.setText(naslov7);
        izbor8.setText(naslov8);
        this.pack();
    }
    /**
     * Eleven-option form, the largest, and the only one that sets izbor11. It appears before the
     * ten- and nine-option forms, which has no effect, since Java picks an overload by the number
     * of arguments.
     */
    public IzborDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4,
            String aIzbor5, String aIzbor6, String aIzbor7, String aIzbor8, String aIzbor9,
            String aIzbor10, String aIzbor11)
            throws java.awt.HeadlessException {
        super(owner, 11);
        naslov1 = aIzbor1;
        naslov2 = aIzbor2;
        naslov3 = aIzbor3;
        naslov4 = aIzbor4;
        naslov5 = aIzbor5;
        naslov6 = aIzbor6;
        naslov7 = aIzbor7;
        naslov8 = aIzbor8;
        naslov9 = aIzbor9;
        naslov10 = aIzbor10;
        naslov11 = aIzbor11;
        setCaption("Izbor");
        izbor1.setText(naslov1);
        izbor2.setText(naslov2);
        izbor3.setText(naslov3);
        izbor4.setText(naslov4);
        izbor5.setText(naslov5);
        izbor6.setText(naslov6);
        izbor7.setText(naslov7);
        izbor8.setText(naslov8);
        izbor9.setText(naslov9);
        izbor10.setText(naslov10);
        izbor11.setText(naslov11);
        this.pack();
    }
    /**
     * Ten-option form; count 10 creates izbor1 to izbor10 and leaves izbor11 unset.
     */
    public IzborDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4,
            String aIzbor5, String aIzbor6, String aIzbor7, String aIzbor8, String aIzbor9,
            String aIzbor10)
            throws java.awt.HeadlessException {
        super(owner, 10);
        naslov1 = aIzbor1;
        naslov2 = aIzbor2;
        naslov3 = aIzbor3;
        naslov4 = aIzbor4;
        naslov5 = aIzbor5;
        naslov6 = aIzbor6;
        naslov7 = aIzbor7;
        naslov8 = aIzbor8;
        naslov9 = aIzbor9;
        naslov10 = aIzbor10;
        setCaption("Izbor");
        izbor1.setText(naslov1);
        izbor2.setText(naslov2);
        izbor3.setText(naslov3);
        izbor4.setText(naslov4);
        izbor5.setText(naslov5);
        izbor6.setText(naslov6);
        izbor7.setText(naslov7);
        izbor8.setText(naslov8);
        izbor9.setText(naslov9);
        izbor10.setText(naslov10);
        this.pack();
    }
    /**
     * Nine-option form; count 9 creates izbor1 to izbor9.
     */
    public IzborDialog(Frame owner, String aIzbor1, String aIzbor2, String aIzbor3, String aIzbor4,
            String aIzbor5, String aIzbor6, String aIzbor7, String aIzbor8, String aIzbor9)
            throws java.awt.HeadlessException {
        super(owner, 9);
        naslov1 = aIzbor1;
        naslov2 = aIzbor2;
        naslov3 = aIzbor3;
        naslov4 = aIzbor4;
        naslov5 = aIzbor5;
        naslov6 = aIzbor6;
        naslov7 = aIzbor7;
        naslov8 = aIzbor8;
        naslov9 = aIzbor9;
        setCaption("Izbor");
        izbor1.setText(naslov1);
        izbor2.setText(naslov2);
        izbor3.setText(naslov3);
        izbor4.setText(naslov4);
        izbor5.setText(naslov5);
        izbor6.setText(naslov6);
        izbor7.setText(naslov7);
        izbor8.setText(naslov8);
        izbor9.setText(naslov9);
        this.pack();
    }
    /**
     * Uses the superclass constructor that takes a boolean rather than an option count, sets the
     * caption Op and assigns no option texts.
     */
    public IzborDialog(Frame owner)
            throws java.awt.HeadlessException {
        super(owner, true);
        setCaption("Op");
        this.pack();
    }

    protected Container createDialogArea() {
        Container panel = super.createDialogArea();
        initComponents();
        layoutComponents(panel);
        // Passing null to setPreferredSize lets the panel size itself from its layout when the
        // constructor calls pack.
        panel.setPreferredSize(null);
        PelleVex.setPelleVexTraversal(panel, true);
        return panel;
    }

    // izbor is the number of options passed to the superclass constructor
    private void initComponents() {
        // Only the first button gets true as its second argument. The first two buttons are
        // created unconditionally because every numbered constructor supplies at least two
        // captions.
        izbor1 = SwingUtil.createJRadioButton(naslov1, true);
        izbor2 = SwingUtil.createJRadioButton(naslov2, false);
        // Each further button is created only when izbor is at least its number. For izbor 5,
        // izbor3 to izbor5 are created and izbor6 to izbor11 stay null.
        if (izbor>2)
            izbor3 = SwingUtil.createJRadioButton(naslov3, false);
        if (izbor>3)
            izbor4 = SwingUtil.createJRadioButton(naslov4, false);
        if (izbor>4)
            izbor5 = SwingUtil.createJRadioButton(naslov5, false);
        if (izbor>5)
            izbor6 = SwingUtil.createJRadioButton(naslov6, false);
        if (izbor>6)
            izbor7 = SwingUtil.createJRadioButton(naslov7, false);
        if (izbor>7)
            izbor8 = SwingUtil.createJRadioButton(naslov8, false);
        if (izbor>8)
            izbor9 = SwingUtil.createJRadioButton(naslov9, false);
        if (izbor>9)
            izbor10 = SwingUtil.createJRadioButton(naslov10, false);
        if (izbor>10)
            izbor11 = SwingUtil.createJRadioButton(naslov11, false);
    }

    private void layoutComponents(Container aContainer) {

        // The grid has one row per option in one column, so a count of 5 gives five rows.
        JPanel flow = new JPanel(new GridLayout(izbor, 1));
        PelleVex.setPelleVexCursorKeysOnlyTraversal(flow, true);
        // A fresh ButtonGroup receives the same buttons that initComponents created, using the
        // same thresholds, so that selecting one option clears the others.
        radioBG = new ButtonGroup();
        radioBG.add(izbor1);
        radioBG.add(izbor2);
        if (izbor>2)
            radioBG.add(izbor3);
        if (izbor>3)
            radioBG.add(izbor4);
        if (izbor>4)
            radioBG.add(izbor5);
        if (izbor>5)
            radioBG.add(izbor6);
        if (izbor>6)
            radioBG.add(izbor7);
        if (izbor>7)
            radioBG.add(izbor8);
        if (izbor>8)
            radioBG.add(izbor9);
        if (izbor>9)
            radioBG.add(izbor10);
        if (izbor>10)
            radioBG.add(izbor11);


        // Buttons are added in number order, which sets their top-to-bottom order on screen.
        flow.add(izbor1);
        flow.add(izbor2);
        if (izbor>2)
            flow.add(izbor3);
        if (izbor>3)
            flow.add(izbor4);
        if (izbor>4)
            flow.add(izbor5);
        if (izbor>5)
            flow.add(izbor6);
        if (izbor>6)
            flow.add(izbor7);
        if (izbor>7)
            flow.add(izbor8);
        if (izbor>8)
            flow.add(izbor9);
        if (izbor>9)
            flow.add(izbor10);
        if (izbor>10)
            flow.add(izbor11);
        // The finished grid becomes the whole content of the dialog area.
        aContainer.add(flow);
    }

    /**
     * Adds the Nastavi and Izlaz buttons to the bar, with the same keys and icons as the date
     * dialog.
     */
    protected void createButtonsForBar(Container aContainer) {
        createButton("Nastavi", "button.ok",
                     ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
        createButton("Izlaz", "button.cancel",
                     ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    }
    /**
     * Checks the buttons in number order and returns the text of the first selected one, which is
     * the caption set by the constructor. The single space is returned only when none of the
     * checked buttons is selected.
     */
    public String izabranaOpcija(){
    String izabranaOpcija=" ";
    if (izbor1.isSelected())
        return izbor1.getText();
    if (izbor2.isSelected())
        return izbor2.getText();
    if (izbor3.isSelected())
        return izbor3.getText();
    if (izbor4.isSelected())
        return izbor4.getText();
    if (izbor5.isSelected())
        return izbor5.getText();
    if (izbor6.isSelected())
        return izbor6.getText();
    if (izbor7.isSelected())
        return izbor7.getText();
    if (izbor8.isSelected())
        return izbor8.getText();
    if (izbor9.isSelected())
        return izbor9.getText();
    if (izbor10.isSelected())
        return izbor10.getText();
    if (izbor11.isSelected())
        return izbor11.getText();
        
    return izabranaOpcija;
    }
}
