/*
 * Builds an input frame with a header bar, a form area supplied by subclasses, one or two tables
 * below and a one-line help field at the bottom. createContent builds the header (company code,
 * name and year plus action buttons), then calls initComponents and layoutComponents, places an
 * optional picture, and finally lets podesiNaslov rebuild the header for some colour themes.
 * initFrame keeps the result in pnlUnos, and layoutFrame later places pnlUnos, pnlButtons and
 * txtPomoc, so initFrame has to run before layoutFrame. Opcije.izgled decides whether the buttons
 * sit in the header (1.0) or above the table (0.0).
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.ActionHandler;
import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BaloonHelpAction;
import com.pellevex.basetools.actions.FavoriteAction;
import com.pellevex.basetools.actions.IzlazAction;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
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
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public abstract class RegistarFrame extends UnosFrame {
  private static final long serialVersionUID = 1L;
  /**
   * Panel returned by createContent; layoutFrame puts it at the top of the content pane.
   */
  protected JPanel pnlUnos;
  protected JPanel pnlGlavni;
  /**
   * Button strip from createButtons; it lives in the header when Opcije.izgled is 1.0, otherwise
   * above the table, and podesiNaslov may move it again.
   */
  protected JPanel pnlButtons;
  protected JLabel lNaziv;
  protected JTextField txtPomoc;
  /**
   * Header bar; it is filled in createContent and may be emptied and rebuilt by podesiNaslov.
   */
  JPanel naslovPane;

  public RegistarFrame(Application aApp) {
    super(aApp);
  }

  public RegistarFrame(Application aApp, String aTabela) {
    super(aApp, aTabela);
  }

  public RegistarFrame(Application aApp, ImageIcon aSlika) {
    super(aApp, aSlika);
  }

  public RegistarFrame(Application aApp, int aBrMrezaw) {
    super(aBrMrezaw, aApp);
  }

  public RegistarFrame(Application aApp, int aMrezaW, int aMrezaH) {
    super(aApp, aMrezaW, aMrezaH, "RegistarFrame");
  }

  public RegistarFrame(Application aApp, int aMrezaW, int aMrezaH,
      boolean aTableobjectRender) {
    super(aApp, aMrezaW, aMrezaH, "RegistarFrame", aTableobjectRender);
  }

  /**
   * Rebuilds the header with theme images only for opcijaBoja 5, 0 or 1; for any other value the
   * header built in createContent stays as it is.
   */
  void podesiNaslov() {
    if (opcijaBoja == 5 || opcijaBoja == 0 || opcijaBoja == 1) {

      // Both images come from the theme folder that Opcija.opis returns for the background colour
      // option.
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

    // The header already holds lNaziv and the buttons from createContent, so it is cleared before
    // the new layout is added.
    naslovPane.removeAll();
    lNaziv.setText("");

    // lNaziv now points to a shadowed label, so later access through the field reaches this label,
    // not the one built in createContent.
    lNaziv = new JLabelShadow(Procedure.sifra_preduzeca + " - " + Procedure.naziv_preduzeca+ " - " + Procedure.godina_preduzeca,1,1,Color.black);

    // In this branch the size is 17 points, or 12 when Procedure.fh is below 1.0.
    lNaziv.setFont(new Font("SansSerif", Font.BOLD,(Procedure.fh<1.0) ? 12 : ( (opcijaBoja == 2 || opcijaBoja == 3) ? 22 : 17))); 

    JLabel labelSlikaNaslov = SwingUtil.createJLabel(aSlikaNaslov);
    JLabel labelSlikaDugmad = SwingUtil.createJLabel(aSlikaDugmad);

    Dimension size = lNaziv.getPreferredSize();

    // The background is at least 420 pixels wide, or the title width plus 20 if that is larger: a
    // 300 px title gives 420, a 500 px title gives 520.
    lPozadina.setPreferredSize(new Dimension(Math.max(420, size.width + 20),
                                             size.height));
    if (opcijaBoja == 2 || opcijaBoja == 3)
      lNaziv.setForeground(bojaLabela); 
    else
      lNaziv.setForeground(Color.WHITE);

    lPozadina.setLayout(new com.borland.jbcl.layout.XYLayout());
    // Added before the image: in Swing a component added earlier is painted on top, so the title
    // text is drawn over the left header image.
    lPozadina.add(lNaziv,
                  new com.borland.jbcl.layout.XYConstraints(5, 10, -1, -1));

    lPozadina.add(labelSlikaNaslov,
                  new com.borland.jbcl.layout.XYConstraints(0, 0, -1, -1));

    pnlEast.add(labelSlikaDugmad);

    // pnlButtons goes to the right of the right-hand image; adding it here also takes it out of
    // any parent it had before.
    pnlEast.add(pnlButtons);
    pnlEast.setOpaque(false);
    naslovPane.add(lPozadina, BorderLayout.CENTER);
    naslovPane.add(pnlEast, BorderLayout.EAST);
    }

  }

  @Override
  protected void initFrame() {
    // Creating the content also creates pnlButtons and naslovPane, which layoutFrame and
    // onActivate depend on.
    pnlUnos = createContent();
    PelleVex.setPelleVexTraversal(pnlUnos, false);
  }

  @Override
  protected void layoutFrame() {
    // Fills the content pane: the form at the top, a bottom pane in the center holding the
    // optional button row, the table area and the help field.
    pnlGlavni = createBorderPane(true);
    SwingUtil.addEmptyBorder(pnlGlavni, 4);
    setContentPane(pnlGlavni);

    pnlGlavni.add(pnlUnos, BorderLayout.NORTH);

    JPanel bottomPane = createBorderPane(false);
    pnlGlavni.add(bottomPane, BorderLayout.CENTER);
    // buttonPane obicno prikazuje dugmad za kretanje kroz podatke
    if(Opcije.izgled==0.0){
      // With Opcije.izgled 0.0 the header has no button strip, so the strip is placed above the
      // table.
      JPanel buttons = createPane();
      buttons.add(pnlButtons);
      bottomPane.add(buttons, BorderLayout.NORTH);
    }
    // brMrezaW 0 gives a single table, 2 gives two tables side by side, and any other value leaves
    // the center empty.
    if (brMrezaW == 0) {
      // pane obicno prikazuje tabelu
      JScrollPane sp;
      // The single table uses the mrezaWReg and mrezaHReg sizes and the render flag passed to the
      // constructor.
      sp = SwingUtil.wrapInScrollPane(getTable(mrezaWReg, mrezaHReg, tableObjectRender), true, false);
      SwingUtil.addMatteBorder(sp,0,0,10,0);
      bottomPane.add(sp, BorderLayout.CENTER);
    } else {
      if (brMrezaW == 2) {
        // The width is split 75/25 between the two tables: with mrezaW 800, getTable2 gets 600 and
        // getTable1 gets 200, both with the full height mrezaH.
        JPanel bottomPane1 = new JPanel(new BorderLayout());
        bottomPane1.add(
            SwingUtil.wrapInScrollPane(getTable2((int) (mrezaW * 0.75), mrezaH),
                             true, false), BorderLayout.WEST);
        bottomPane1.add(
            SwingUtil.wrapInScrollPane(getTable1((int) (mrezaW * 0.25), mrezaH),
                             true, false), BorderLayout.EAST);
        bottomPane.add(bottomPane1, BorderLayout.CENTER);
      }
    }

    txtPomoc = SwingUtil.createReadOnlyTextField(200);
    SwingUtil.addBevelBorder(txtPomoc);

    // With Opcije.izgled 1.0 four IzvStampaPodatakaAction buttons, which differ only in their name
    // and icon strings, sit left of the help field; otherwise the help field takes the whole
    // bottom row.
    if (Opcije.izgled == 1.0) {
      JPanel donji = createBorderPane(false);
      JPanel buttons = createPane(false);
      buttons.add(createButton(new IzvStampaPodatakaAction(
          this, "", "Prvi", ImageCache.getIcon("osnova/First.gif"), "Prvi")));
      buttons.add(createButton(new IzvStampaPodatakaAction(
          this, "", "Prethodni", ImageCache.getIcon("osnova/Previous.gif"),
          "Prethodni")));
      buttons.add(createButton(new IzvStampaPodatakaAction(
          this, "", "Naredni", ImageCache.getIcon("osnova/Next.gif"), "Naredni")));
      buttons.add(createButton(new IzvStampaPodatakaAction(
          this, "", "Zadnji", ImageCache.getIcon("osnova/Last.gif"), "Zadnji")));
      donji.add(buttons, BorderLayout.WEST);
      donji.add(txtPomoc, BorderLayout.CENTER);
      bottomPane.add(donji, BorderLayout.SOUTH);
    }
    else {
      bottomPane.add(txtPomoc, BorderLayout.SOUTH);
    }
  }

  @Override
  protected JPanel createContent() {
    pnlButtons =  createButtons();
    JPanel panel = createBorderPane(false);
    SwingUtil.addEmptyBorder(panel, 4);
    JButton btn;
    naslovPane = createBorderPane();
    lNaziv = new JLabel(" " + Procedure.sifra_preduzeca + " - " + Procedure.naziv_preduzeca + " - " +
                       Procedure.godina_preduzeca);
    lNaziv.setFont(new Font("SansSerif", Font.BOLD,(Procedure.fh<1.0) ? 12 : ( (opcijaBoja == 2 || opcijaBoja == 3) ? 22 : 16))); 
    // Themes 2 and 3 use the inherited label colour and keep the default header background; every
    // other theme gets white text on blue.
    if (opcijaBoja == 2 || opcijaBoja == 3)
    lNaziv.setForeground(bojaLabela); 
  else
    {
    lNaziv.setForeground(Color.WHITE);
    naslovPane.setBackground(Color.blue);
    }

    // Header-button layout: favorite, help and exit buttons go into pnlButtons, in that order, and
    // the strip is placed at the right of the header.
    if (Opcije.izgled == 1.0) {
      pnlButtons.setFocusable(false);
      // The favorite button is added only when ActionHandler.LAST_COMMAND is set.
      if (ActionHandler.LAST_COMMAND!=null)
      pnlButtons.add(createButton(new FavoriteAction(this), ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_favorit_over.png")));
      SystemOut.println("KLASA---------------------------> "+this.getClass().getName());
      // The help button appears only if a page for this class is on the classpath: for a class
      // com.a.Foo the lookup is help/com/a/Foo.html.
      if (Thread.currentThread().getContextClassLoader().getResource(
                              "help/" + this.getClass().getName().
                              replaceAll("\\.", "/") + ".html") != null)
        pnlButtons.add(createButton(new BaloonHelpAction(this.getClass().getName()), ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1")
                                                                + "/btn_pomoc_over.png")));
      // The exit button is always added here, so in this layout pnlButtons holds at least one
      // component when onActivate runs.
      pnlButtons.add((btn = (Opcije.izgled == 1.0) ?
                             createButton(new IzlazAction(this), ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1")
                                                                + "/btn_izlaz_over.png"))
                             : createButton(new IzlazAction(this),1)));

      naslovPane.add(pnlButtons, BorderLayout.EAST);
    }
    else
    {
      // Without header buttons only an exit button sits in the header; it cannot take focus, and
      // pnlButtons keeps whatever createButtons put in it.
      btn = createButton(new IzlazAction(this));
      btn.setFocusable(false);
      naslovPane.add(btn, BorderLayout.EAST);
    }

    naslovPane.add(lNaziv, BorderLayout.CENTER);
    panel.add(naslovPane, BorderLayout.NORTH);

    JPanel panelU = createPane(false);
    SwingUtil.addEmptyBorder(panelU, 4);
    // initComponents must create the fields before layoutComponents places them into panelU.
    initComponents();
    layoutComponents(panelU);
    panel.add(panelU, BorderLayout.CENTER);
    // The picture is placed at the left of the form and then cleared, so a later createContent
    // call adds no picture.
    if (slika != null) {
      JPanel pnlSlika = createPane(false);
      pnlSlika.add(new JLabel(slika));
      SwingUtil.addEmptyBorder(pnlSlika, 4);
      panel.add(pnlSlika, BorderLayout.WEST);
      slika=null;
    }
    podesiNaslov();
    return panel;
  }

  @Override
  public void onActivate() {
    // getComponent(0) requires pnlButtons to hold at least one component; that first component is
    // made focusable before the inherited activation runs.
    pnlButtons.getComponent(0).setFocusable(true);
    super.onActivate();
  }

  /**
   * Subclasses create their input components here; createContent calls it just before
   * layoutComponents.
   */
  protected abstract void initComponents();

  /**
   * Subclasses add the components made in initComponents to the given container, which becomes the
   * center of the form panel.
   */
  protected abstract void layoutComponents(Container container);
}
