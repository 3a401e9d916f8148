/*
 * Shows a dialog where the user picks one of two radio options and enters a from and a to date,
 * then checks the dates before the dialog finishes. The superclass constructor builds the content
 * through createDialogArea, which creates the widgets in initComponents and places them in
 * layoutComponents. The constructors then set captions and default texts on those widgets and
 * pack. okPressed parses both fields and rejects a missing date or a start after the end before
 * handing over to the superclass. Callers read the outcome through izabranaOpcija, izabraniDatumod
 * and izabraniDatumdo.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class IzborDatumaDialog extends OsnovaDialog {
    private JTextField txtDatumod;
    private JTextField txtDatumdo;
    private JRadioButton radioPrvaOpcija;
    private JRadioButton radioDrugaOpcija;
    /**
     * datumOd and datumDo hold the dates last parsed by okPressed; the public getters parse the
     * text fields again instead of reading these.
     */
    private Date datumOd = null;
    private Date datumDo = null;
    ButtonGroup radioBG;
    Application application;
    private static final long serialVersionUID = 298495479654150852L;

    /**
     * Prefills the range with one whole month, from day 01 to the day that Procedure.SetBrojDana
     * returns for aGodina and aMesec. The widgets used here are assigned only in initComponents,
     * so this relies on the superclass constructor having already run createDialogArea.
     */
    public IzborDatumaDialog(Frame owner, Application aApplication, int aGodina, int aMesec)
            throws java.awt.HeadlessException {
        super(owner, false);
        radioPrvaOpcija.setText( "Prijava");
        radioDrugaOpcija.setText( "Odjava");
        application = aApplication;
        // The month is written unpadded here, so pack sizes the dialog with these texts before
        // they are overwritten below.
        txtDatumod.setText("01."+aMesec+"."+aGodina);
        txtDatumdo.setText(Procedure.SetBrojDana(aGodina, aMesec)+"."+aMesec+"."+aGodina);
        this.pack();
        // month padded to two digits after packing
        String mesec = "0"+aMesec;
        // Keeping the last two characters pads one-digit months and leaves two-digit ones intact:
        // 3 gives "03" and stays "03", while 11 gives "011" and becomes "11".
        mesec = mesec.substring(mesec.length()-2);
        txtDatumod.setText("01."+mesec+"."+aGodina);
        txtDatumdo.setText(Procedure.SetBrojDana(aGodina, aMesec)+"."+mesec+"."+aGodina);
        SystemOut.println("----initComponents---2------");
        SystemOut.println("----initComponents--2222--(01.+aMesec+. + aGodina)-----"
                +"01."+mesec+"."+aGodina);
    }
    /**
     * Lets the caller name both options; the date fields keep the text they were created with.
     */
    public IzborDatumaDialog(Frame owner, Application aApplication,
            String aPrvaOpcija, String aDrugaOpcija)
            throws java.awt.HeadlessException {
        super(owner, false);
        radioPrvaOpcija.setText(aPrvaOpcija);
        radioDrugaOpcija.setText(aDrugaOpcija);
        application = aApplication;
        this.pack();
    }

    /**
     * The widgets must exist before layoutComponents adds them, hence this order. Passing null to
     * setPreferredSize makes the panel compute its size from its layout again when pack runs.
     */
    protected Container createDialogArea() {
        Container panel = super.createDialogArea();
        initComponents();
        layoutComponents(panel);
        panel.setPreferredSize(null);
        PelleVex.setPelleVexTraversal(panel, true);
        return panel;
    }

    private void initComponents() {
        radioPrvaOpcija = SwingUtil.createJRadioButton("Prijava", true);
        radioDrugaOpcija = SwingUtil.createJRadioButton("Odjava", false);
        SystemOut.println("----initComponents---------");
        txtDatumod = SwingUtil.createSelectAllTextField(70, true, 4);
        txtDatumod.setDocument(new DateDocument());
        txtDatumdo = SwingUtil.createSelectAllTextField(70, true, 4);
        txtDatumdo.setDocument(new DateDocument());
    }

    private void layoutComponents(Container aContainer) {

        JPanel content1 = UnosFrame.createBorderPane();
        // A GridLayout with zero rows and one column stacks any number of rows vertically.
        JPanel flow = new JPanel(new GridLayout(0,1));
        PelleVex.setPelleVexCursorKeysOnlyTraversal(flow, true);
                ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
        rBtns.add(radioPrvaOpcija);
        rBtns.add(radioDrugaOpcija);
        flow.add(SwingUtil.createRadioGroupPane(rBtns, 2, 1));
        aContainer.add(flow);
        
        // The two labelled date rows share a two-row grid that sits in the SOUTH region of
        // content1.
        JPanel content = UnosFrame.createGridPane(2, 1);

        JPanel row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("Datum od:", 110, 14));
        row.add(txtDatumod);
        content.add(row);

        row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("do:", 110, 14));
        row.add(txtDatumdo);
        content.add(row);



        content1.add(content,BorderLayout.SOUTH);
        aContainer.add(content1);

    }

    protected void createButtonsForBar(Container aContainer) {
        createButton("Nastavi", "button.ok",
                     ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
        createButton("Izlaz", "button.cancel",
                     ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    }
    /**
     * Parses the current text on each call, so the result follows any edit made after okPressed; a
     * null from Util.strToDate is passed on unchanged.
     */
    public Date izabraniDatumod(){
        return Util.strToDate(txtDatumod.getText().trim());
    }

    public Date izabraniDatumdo(){
        return Util.strToDate(txtDatumdo.getText().trim());
    }
    /**
     * Returns 1 when the first radio button is selected and 2 in every other case, including when
     * neither is selected.
     */
    public int izabranaOpcija(){
        return radioPrvaOpcija.isSelected() ? 1 : 2;
    }
    /**
     * Checks run in this order: missing start, missing end, then start after end. Each failure
     * shows a message, moves focus to the field to correct and leaves the dialog open. Date.after
     * is strict, so equal start and end dates pass and reach super.okPressed.
     */
    protected void okPressed() {
        datumOd = Util.strToDate(txtDatumod.getText().trim());
        datumDo = Util.strToDate(txtDatumdo.getText().trim());

        if (datumOd == null) {
            SwingUtil.prikaziNeispravanUnos(IzborDatumaDialog.this, "Datum od je neophodno unijeti.");
            SwingUtil.setFocusTo(txtDatumod, true);
            return;
        } 
        if (datumDo == null) {
            SwingUtil.prikaziNeispravanUnos(IzborDatumaDialog.this, "Datum do je neophodno unijeti.");
            SwingUtil.setFocusTo(txtDatumdo, true);
            return;
        } 
        if (datumOd.after(datumDo)) {
            SwingUtil.prikaziNeispravanUnos(IzborDatumaDialog.this, "Datum od mora biti manji od Datuma do.");
            SwingUtil.setFocusTo(txtDatumdo, true);
            return;
        } 
        super.okPressed();
    }
    /**
     * Returns true as written, so close always goes on to super.close.
     */
    protected boolean kontrola() {
        boolean ispravno = true;

        return ispravno;
    }

    public void close() {
        if (!kontrola()) {
            return;
        }
        SystemOut.println("----close()-");
        super.close();
    }
}
