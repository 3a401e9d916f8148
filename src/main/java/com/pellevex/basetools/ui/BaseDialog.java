package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Bazni dijalog iz koga se izvode ostali dijalozi.
 * Sadrzi naslovno podrucje, podrucje za unos i red sa dugmadima.
 *
 */
public class BaseDialog extends JDialog {

    private static final long serialVersionUID = 337623865558358829L;

    /** Sirina dijaloga. */
    public static final int PREF_WIDTH = 300;

    /** Visina dijaloga. */
    public static final int PREF_HEIGHT = 150;


    /** Zajednicki identifikator za OK dugme. */
    public static final String BUTTON_OK = "button.ok";

    /** Zajednicki identifikator za CANCEL dugme. */
    public static final String BUTTON_CANCEL = "button.cancel";


    /** Sirina dugmeta. */
    public static final int BUTTON_WIDTH = 80;

    /** Visina dugmeta. */
    public static final int BUTTON_HEIGHT = 23;


    /** Sirina ikonice. */
    public static final int ICON_WIDTH = 75;

    /** Visina ikonice. */
    public static final int ICON_HEIGHT = 58;


    /** Identifikator ako je dijalog otkazan. */
    public static final int CANCEL = 0;

    /** Identifikator ako je dijalog prihvacen. */
    public static final int OK = 1;

    
    /** Naslov dijaloga. */
    private JLabel lblNaslov;

    /** Opis dijaloga. */
    private JLabel lblOpis;

    /** Slika u dijalogu. */
    private JLabel  lblSlika;

    /**
     * Static, so it is shared by all dialogs and holds the value from the most recent
     * second-constructor call.
     */
    public static String report;
    /** Asoc polje dugmadi. */
    private HashMap<String,JButton> buttons = new HashMap<String,JButton>();

    /** Povratna vrednost klika na dugme (OK ili CANCEL). */
    private int returnCode = CANCEL;


    /**
     * Kreira novi bazni dijalog.
     *
     * @param owner Vlasnik dijaloga.
     * @throws HeadlessException
     */
    public BaseDialog(Frame owner) throws HeadlessException {

        // Poziva konstruktor roditelja
        super(owner);
        // Modal, so setVisible(true) in execute blocks until the dialog is hidden. Only then is
        // the return code read.
        setModal(true);

        // Konstruise osnovni panel
        JPanel panel = new JPanel(new BorderLayout());
        setContentPane(panel);

        // Dodaje naslov, podrucje dijaloga i red sa dugmadima
        panel.add(createTitleArea(), BorderLayout.NORTH);
        // These overridable methods run inside the constructor, before subclass field initializers
        // and constructor bodies. A subclass field with an initializer would overwrite whatever
        // was assigned to it here.
        panel.add(createDialogArea(), BorderLayout.CENTER);
        panel.add(createButtonBar(), BorderLayout.SOUTH);

        // Pakuje komponente
        pack();
    }
    /**
     * Same as the first constructor, but it stores aReport before the areas are built.
     */
    public BaseDialog(Frame owner, String aReport) throws HeadlessException {

        // Poziva konstruktor roditelja
        super(owner);
        setModal(true);
        // Set before createDialogArea, so subclass overrides can read it while they are being
        // built.
        report = aReport;
        // Konstruise osnovni panel
        JPanel panel = new JPanel(new BorderLayout());
        setContentPane(panel);

        // Dodaje naslov, podrucje dijaloga i red sa dugmadima
        panel.add(createTitleArea(), BorderLayout.NORTH);
        panel.add(createDialogArea(), BorderLayout.CENTER);
        panel.add(createButtonBar(), BorderLayout.SOUTH);

        // Pakuje komponente
        pack();
    }
    

    /**
     * Izvrsava dijalog.
     *
     * @return True akko je korisnik kliknuo na OK dugme, false inace.
     */
    public boolean execute() {

        // Centrira dijalog na ekranu i prikazuje ga
    	SwingUtil.centerInScreen(this);
        // Returns only after the dialog is closed.
        setVisible(true);

        // Proverava da li je korisnik kliknuo na OK dugme
        if(getReturnCode() == OK) {
            return(true);
        }

        // Inace je dijalog otkazan
        return(false);
    }


    /**
     * Zatvara ovaj dijalog.
     */
    public void close() {
        // Only hides the dialog without disposing it, so the same dialog can be executed again.
        setVisible(false);
    }


    /**
     * Kreira naslovno podrucje sa naslovom, opisom i slikom.
     *
     * @return Novokreirano podrucje.
     */
    protected Container createTitleArea() {

        // Definise labele od kojih se sastoji panel
      lblNaslov = new JLabel();
        lblNaslov.setOpaque(false);
        lblNaslov.setFont(lblNaslov.getFont().deriveFont(Font.BOLD));
        lblOpis = new JLabel();
        lblOpis.setOpaque(false);
        lblOpis.setVerticalAlignment(SwingConstants.TOP);
        lblSlika = new JLabel();
        lblSlika.setOpaque(false);
        // Fixed 75x58 slot keeps the title area the same height whether or not an icon is set.
        lblSlika.setPreferredSize(new Dimension(ICON_WIDTH, ICON_HEIGHT));

        // Kreira panel za naslov i opis
        JPanel subta = new JPanel(new BorderLayout());
        subta.setOpaque(false);
        SwingUtil.addEmptyBorder(subta, 4, 8, 8, 8);

        // Dodaje labele
        subta.add(lblNaslov, BorderLayout.NORTH);
        subta.add(lblOpis, BorderLayout.CENTER);

        // Pakuje komponente u belo platno
        JPanel wrap = new JPanel(new BorderLayout());
        wrap.setBackground(Color.WHITE);
        wrap.setOpaque(true);

        // Dodaje panel sa labelama i ikonicu
        wrap.add(subta, BorderLayout.CENTER);
        wrap.add(lblSlika, BorderLayout.EAST);
        wrap.add(createEdge(), BorderLayout.SOUTH);

        // Vraca naslovno podrucje
        return(wrap);
    }


    /**
     * Kreira uredjivacko podrucje.
     *
     * @return Novokreirano uredjivacko podrucje.
     */
    protected Container createDialogArea() {

        // Konstruise osnovni panel na kome ce se rasporediti komponente
        JPanel da = new JPanel();
        // Default 300x150 area. Subclasses that lay out their own form clear it back to null.
        da.setPreferredSize(new Dimension(PREF_WIDTH, PREF_HEIGHT));
        // 16 pixels above and below, 8 on the left and right.
        da.setBorder(BorderFactory.createEmptyBorder(16, 8, 16, 8));

        // Vraca panel
        return(da);
    }


    /**
     * Kreira red sa dugmadima.
     *
     * @return Kreiran red sa dugmadima.
     */
    protected Container createButtonBar() {

        // Formira panel za dugmad
        JPanel bb = new JPanel();
        BoxLayout layout = new BoxLayout(bb, BoxLayout.LINE_AXIS);
        bb.setLayout(layout);


        // Kretanje kroz dugmad kursorskim tasterima
        PelleVex.setPelleVexCursorKeysOnlyTraversal(bb,true);


        SwingUtil.addEmptyBorder(bb, 8, 8, 4, 4);


        // Glue placed before the buttons pushes them to the right edge.
        bb.add(Box.createHorizontalGlue());
        createButtonsForBar(bb);

        // Kreira omotac i vraca ga
        JPanel wrap = new JPanel(new BorderLayout());
        wrap.add(createEdge(), BorderLayout.NORTH);
        wrap.add(bb, BorderLayout.SOUTH);

        return(wrap);
    }



    /**
     * Kreira edge ivicu.
     *
     * @return Ivica.
     */
    protected Component createEdge() {
        JLabel edge = new JLabel();
        edge.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // 2 pixels high; BorderLayout stretches it across the full width to form a separator line.
        edge.setPreferredSize(new Dimension(0, 2));

        return(edge);
    }


    /**
     * Kreira dva dugmeta i dodaje ih u red sa dugmadima.
     *
     * @param aContainer Kontejner u koji se dodaju dugmad.
     */
    protected void createButtonsForBar(Container aContainer) {
    	 

        // Kreira OK dugme
        createButton("Nastavak", BUTTON_OK, true, aContainer);


        // Dodaje praznine izmedju dugmadi
        aContainer.add(Box.createRigidArea(new Dimension(8, 0)));

        // Kreira CANCEL dugme
        createButton("Izlaz", BUTTON_CANCEL, false, aContainer);
    }


    /**
     * Kreira dugme.
     *
     * @param aCaption Etiketa..
     * @param aId Identifikator dugmeta za lakse nalazenje u svim formama.
     * @param aDefault Logicka varijabla, <code>true</code> ako je dugme default.
     * @param aContainer Kontejner koji formira red dugmadi.
     */
    protected void createButton(String aCaption, String aId, boolean aDefault, Container aContainer) {

        // Instancira dugme
        JButton button = new JButton(aCaption);
        
        // Every button is fixed at 80x23, whatever its caption.
        button.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        		
       	// Dispatch uses the id, not the caption, so captions may change or be empty. The id is
       	// also the map key: a second button with the same id replaces the first in the map, but
       	// both stay in the bar.
       	button.setActionCommand(aId);

        // Privezuje akciju na dugme
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent aEvent) {
                buttonPressed(aEvent.getActionCommand());
            }
        });
        

        // Dodaje dugme u asoc polje
        buttons.put(aId, button);

        // Dodaje dugme u kontejner
        aContainer.add(button);

    }


    /**
     * Vraca dugme sa datim identifikatorom.
     *
     * @param aId Identifikator.
     * @return Pronadjeno dugme ili <code>null</code> ako ne postoji.
     */
    protected JButton getButton(String aId) {

        // Pokusava da pronadje dugme
        if(buttons.containsKey(aId)) {
            // Unknown ids return null.
            return(buttons.get(aId));
        }

        // Inace dugme ne postoji
        return(null);
    }


    /**
     * Metoda koja se poziva kad korisnik klikne na dugme.
     *
     * @param aId Identifikator dugmeta.
     */
    protected void buttonPressed(String aId) {

        // Ako je OK
        if(BUTTON_OK.equals(aId)) {
            // Ids other than OK and CANCEL are ignored here.
            okPressed();
        }

        // Inace ako je CANCEL
        else if(BUTTON_CANCEL.equals(aId)) {
            cancelPressed();
        }
    }


    /**
     * Postavlja povratnu vrednost na OK i poziva <code>close()</code>
     * metodu dijaloga.
     */
    protected void okPressed() {
        // The code is set before close, so execute already sees it when the modal call returns.
        setReturnCode(OK);
        close();
    }


    /**
     * Postavlja povratnu vrednost na CANCEL i poziva <code>close()</code>
     * metodu dijaloga.
     */
    protected void cancelPressed() {
        setReturnCode(CANCEL);
        close();
    }


    /**
     * Vraca povratnu vrednost klika na dugme.
     *
     * @return Vraca povratnu vrednost koja moze biti <code>OK</code> ili <code>CANCEL</code>.
     */
    public int getReturnCode() {
        return(returnCode);
    }


    /**
     * Postavlja povratnu vrednost tj. klik na dugme.
     *
     * @param aCode Postavlja povratnu vrednost tj. klik na dugme.
     */
    public void setReturnCode(int aCode) {
        returnCode = aCode;
    }


    /**
     * Postavlja naziv dijaloga.
     *
     * @param aValue Naslov prozora.
     */
    protected void setCaption(String aValue) {
        // Shown both in the white header and in the window title.
        lblNaslov.setText(aValue);
        setTitle(aValue);
    }


    /**
     * Postavlja opis dijaloga.
     *
     * @param aValue Opis u podnaslovu.
     */
    protected void setDescription(String aValue) {
        lblOpis.setText(aValue);
    }


    /**
     * Postavlja sliku koja se nalazi na dijalogu.
     *
     * @param aValue Slika u obliku <i>ImageIcon</i>-a.
     */
    protected void setIcon(ImageIcon aValue) {
        lblSlika.setIcon(aValue);
    }
}
