/*
 * Builds an input frame with the same header and form as RegistarFrame, but with no table: the
 * bottom holds only the button strip (when Opcije.izgled is 0.0) and a read-only help field.
 * createContent builds the header with company code, name and year and the action buttons, calls
 * initComponents and then layoutComponents for the form, and ends with podesiNaslov, which
 * rebuilds the header for colour themes 5, 0 and 1. initFrame keeps that panel in pnlUnos, and
 * layoutFrame later places pnlUnos, pnlButtons and txtPomoc, so initFrame must run first.
 * onActivate makes the first button focusable and then calls the inherited onShow.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.ActionHandler;
import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BaloonHelpAction;
import com.pellevex.basetools.actions.FavoriteAction;
import com.pellevex.basetools.actions.IzlazAction;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.JLabelShadow;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class RegistarFrameBezMreze extends UnosFrame {
  private static final long serialVersionUID = 1L;
  /**
   * Form panel built by createContent and placed at the top of the content pane by layoutFrame.
   */
  protected JPanel pnlUnos;
  protected JPanel pnlGlavni;
  /**
   * Button strip from createButtons; it sits in the header or in the bottom pane depending on
   * Opcije.izgled, and podesiNaslov can move it into its right-hand panel.
   */
  protected JPanel pnlButtons;
  protected JLabel lNaziv;
  protected JTextField txtPomoc;
  JPanel naslovPane;

  public RegistarFrameBezMreze(Application aApp) {
    super(aApp);
  }

  public RegistarFrameBezMreze(Application aApp, String aTabela) {
    super(aApp, aTabela);
  }

  public RegistarFrameBezMreze(Application aApp, ImageIcon aSlika) {
    super(aApp, aSlika);
  }

  @Override
  protected void initFrame() {
    // Creating the content also creates pnlButtons and naslovPane, which layoutFrame and
    // onActivate use later.
    pnlUnos = createContent();
    PelleVex.setPelleVexTraversal(pnlUnos, false);
  }

  /**
   * Applies only to opcijaBoja 5, 0 and 1: it clears the header and puts the title over the left
   * theme image and the buttons after the right theme image.
   */
  void podesiNaslov() {
    if (opcijaBoja == 5 || opcijaBoja == 0 || opcijaBoja == 1) {

      ImageIcon aSlikaNaslov = ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") +
                                             "/frm_naslov_lijevo.png");
      ImageIcon aSlikaDugmad = ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") +
                                             "/frm_naslov_desno.png");
      Color aPozadinaNaslov = new Color(16, 153, 252);


    naslovPane.setBackground(aPozadinaNaslov);
    pnlButtons.setBackground(Color.white) ;
    pnlButtons.setOpaque(true);

    JLabel lPozadina = SwingUtil.createJLabel("");
    FlowLayout fl = new FlowLayout();

    fl.setHgap(0);
    fl.setVgap(0);
    JPanel pnlEast = new JPanel(fl);

    // The header still holds the exit or button strip and the plain label from createContent, so
    // it is emptied before being refilled.
    naslovPane.removeAll();
    lNaziv.setText("");

    // The field is repointed to a shadowed label; the old label only lost its text and is no
    // longer in the header.
    lNaziv = new JLabelShadow(Procedure.sifra_preduzeca + " - " + Procedure.naziv_preduzeca+ " - " + Procedure.godina_preduzeca,1,1,Color.black);

   // For the themes handled here the size works out to 17 points, or 12 when Procedure.fh is below
   // 1.0.
   lNaziv.setFont(new Font("SansSerif", Font.BOLD,(Procedure.fh<1.0) ? 12 : ( (opcijaBoja == 2 || opcijaBoja == 3) ? 22 : 17))); 

    JLabel labelSlikaNaslov = SwingUtil.createJLabel(aSlikaNaslov);
    JLabel labelSlikaDugmad = SwingUtil.createJLabel(aSlikaDugmad);

    Dimension size = lNaziv.getPreferredSize();

    // Width is the larger of 420 and the title width plus 20, so a 380 px title gives 420 and a
    // 450 px title gives 470.
    lPozadina.setPreferredSize(new Dimension(Math.max(420, size.width + 20),
                                             size.height));
    if (opcijaBoja == 2 || opcijaBoja == 3)
      lNaziv.setForeground(bojaLabela); 
    else
      lNaziv.setForeground(Color.WHITE);

    lPozadina.setLayout(new com.borland.jbcl.layout.XYLayout());
    // The title is added before the image, so Swing paints it above the image that fills the
    // background.
    lPozadina.add(lNaziv,
                  new com.borland.jbcl.layout.XYConstraints(5, 10, -1, -1));

    lPozadina.add(labelSlikaNaslov,
                  new com.borland.jbcl.layout.XYConstraints(0, 0, -1, -1));

    pnlEast.add(labelSlikaDugmad);

    // Moving pnlButtons here also takes it out of its earlier parent.
    pnlEast.add(pnlButtons);
    pnlEast.setOpaque(false);
    naslovPane.add(lPozadina, BorderLayout.CENTER);
    naslovPane.add(pnlEast, BorderLayout.EAST);
    }

  }

  @Override
  protected void layoutFrame() {
    // The content pane holds only the form and a bottom pane; there is no table area.
    pnlGlavni = createBorderPane(true);
    SwingUtil.addEmptyBorder(pnlGlavni, 4);
    setContentPane(pnlGlavni);

    pnlGlavni.add(pnlUnos, BorderLayout.NORTH);

    JPanel bottomPane = createBorderPane(false);
    pnlGlavni.add(bottomPane, BorderLayout.CENTER);
    if(Opcije.izgled==0.0){ // ukoliko ne koristimo dugmad u naslovu
      JPanel buttons = createPane();
      buttons.add(pnlButtons);
      bottomPane.add(buttons, BorderLayout.NORTH);
    }

    txtPomoc = SwingUtil.createReadOnlyTextField(200);
    SwingUtil.addBevelBorder(txtPomoc);
    // The help field always takes the bottom row in this frame.
    bottomPane.add(txtPomoc, BorderLayout.SOUTH);
  }

  @Override
  protected JPanel createContent() {
      // Standardni izgled dijaloga od podesavanja
    pnlButtons =  createButtons();
    // Outer panel: header at the top, form in the center and an optional picture on the left.
    JPanel panel = createBorderPane();
    SwingUtil.addEmptyBorder(panel, 4);
    JButton btn;
    naslovPane = createBorderPane();
    lNaziv = new JLabel(" " + Procedure.sifra_preduzeca + " - " + Procedure.naziv_preduzeca + " - " +
                       Procedure.godina_preduzeca);
    lNaziv.setFont(new Font("SansSerif", Font.BOLD,(Procedure.fh<1.0) ? 12 : ( (opcijaBoja == 2 || opcijaBoja == 3) ? 22 : 16))); 
    // Themes 2 and 3 keep the inherited label colour; other themes get white text on a blue
    // header, which podesiNaslov may replace.
    if (opcijaBoja == 2 || opcijaBoja == 3)
    lNaziv.setForeground(bojaLabela); 
      else
        {
        lNaziv.setForeground(Color.WHITE);
        naslovPane.setBackground(Color.blue);
        }

    // In the header-button layout the favorite button (only when ActionHandler.LAST_COMMAND is
    // set), the help button (only when a help page exists) and the exit button are added to
    // pnlButtons, in that order.
    if (Opcije.izgled == 1.0) {
      pnlButtons.setFocusable(false);
      if (ActionHandler.LAST_COMMAND!=null)
      pnlButtons.add(createButton(new FavoriteAction(this), ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_favorit_over.png")));
      SystemOut.println("KLASA---------------------------> "+this.getClass().getName());
      if (Thread.currentThread().getContextClassLoader().getResource(
                              "help/" + this.getClass().getName().
                              replaceAll("\\.", "/") + ".html") != null)
        pnlButtons.add(createButton(new BaloonHelpAction(this.getClass().getName()), ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1")
                                                                + "/btn_pomoc_over.png")));
      pnlButtons.add((btn = (Opcije.izgled == 1.0) ?
                             createButton(new IzlazAction(this), ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1")
                                                                   + "/btn_izlaz_over.png"))
                             : createButton(new IzlazAction(this),1)));

      naslovPane.add(pnlButtons, BorderLayout.EAST);
    }
    else
    {
      // Without header buttons a single exit button sits at the right of the header and cannot
      // take focus.
      btn = createButton(new IzlazAction(this));
      btn.setFocusable(false);
      naslovPane.add(btn, BorderLayout.EAST);
    }

    naslovPane.add(lNaziv, BorderLayout.CENTER);
    panel.add(naslovPane, BorderLayout.NORTH);

    JPanel panelU = createPane(false);
    SwingUtil.addEmptyBorder(panelU, 4);
    // initComponents runs first so that layoutComponents has components to place in panelU.
    initComponents();
    layoutComponents(panelU);
    panel.add(panelU, BorderLayout.CENTER);
    if (slika != null) {
      JPanel pnlSlika = createPane(false);
      pnlSlika.add(new JLabel(slika));
      SwingUtil.addEmptyBorder(pnlSlika, 4);
      panel.add(pnlSlika, BorderLayout.WEST);
      // Cleared once it is placed, so a repeated createContent adds no picture.
      slika=null;
    }
    // Must come last because it removes and rebuilds what was put into naslovPane above.
    podesiNaslov();
    return panel;
  }

  @Override
  public void onActivate() {
    // pnlButtons needs at least one component here, or getComponent(0) throws.
    pnlButtons.getComponent(0).setFocusable(true);
    super.onShow();
  }
  /**
   * Subclasses create their input components here, before layoutComponents is called.
   */
  protected abstract void initComponents();

  /**
   * Subclasses place their components into the given panel, which becomes the center of the form.
   */
  protected abstract void layoutComponents(Container container);
}
