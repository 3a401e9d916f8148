/*
 * Builds a Swing entry window from a header bar and a four-sided content panel, leaving the
 * subclass to create and place the actual fields. initFrame must run before layoutFrame, because
 * layoutFrame puts the panel made by createContent in the centre of the content pane. layoutFrame
 * then builds the header with the company label and the favorite, help and exit buttons, and
 * finally calls podesiNaslov. For themes 0, 1 and 5, podesiNaslov rebuilds that header with
 * images. The exit button made there also backs setCanClose and getCanClose.
 */
package com.pellevex.basetools.ui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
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

public abstract class ServisFrame extends UnosFrame
{
    private static final long serialVersionUID = 1L;

    /**
     * Panel returned by createContent; it holds the subclass's components and must exist before
     * layoutFrame runs.
     */
    protected JPanel pnlUnos;
    protected JPanel pnlU;
    /**
     * Company title label; podesiNaslov replaces it with a shadowed label for the image themes.
     */
    protected JLabel lNaziv;

    /**
     * Header buttons; built in layoutFrame and moved into the image header by podesiNaslov.
     */
    protected JPanel pnlButtons;
    protected JButton btnIzlaz;

    JPanel naslovPane;
    protected JLabel lPozadina;

    public ServisFrame(Application aApp)
    {
        super(aApp);
    }

     protected void podesiNaslov()
     {
       // Only themes 0, 1 and 5 get the image header; any other opcijaBoja keeps the plain header
       // built in layoutFrame.
       if (opcijaBoja==5 || opcijaBoja==0 || opcijaBoja==1)
       {

       ImageIcon aSlikaNaslov = ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/frm_naslov_lijevo.png");
       ImageIcon aSlikaDugmad = ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/frm_naslov_desno.png");

       Color aPozadinaNaslov = new Color(16,153,252);

       naslovPane.setBackground(aPozadinaNaslov);
       pnlButtons.setBackground(Color.white);
       pnlButtons.setOpaque(true);


       JLabel lPozadina =SwingUtil.createJLabel("");
       FlowLayout fl = new FlowLayout();
       fl.setHgap(0);
       fl.setVgap(0);
       JPanel pnlEast =new JPanel(fl);

       // Clears the plain header, pnlButtons included, so that it can be put together again below.
       naslovPane.removeAll();
       lNaziv.setText("");
       
       lNaziv = new JLabelShadow(Procedure.sifra_preduzeca+" - "+Procedure.naziv_preduzeca+" - "+Procedure.godina_preduzeca,1,1,Color.black);
       // With opcijaBoja limited to 0, 1 or 5 in this branch, the size is 12 when Procedure.fh is
       // below 1 and 17 otherwise.
       lNaziv.setFont(new Font("SansSerif", Font.BOLD, Procedure.fh<1 ? 12 : (opcijaBoja==2 || opcijaBoja==3 ? 22 : 17)));
       
       JLabel labelSlikaNaslov =SwingUtil.createJLabel(aSlikaNaslov);
       JLabel labelSlikaDugmad =SwingUtil.createJLabel(aSlikaDugmad);
      
       Dimension size = lNaziv.getPreferredSize();      
       // Keeps the background strip at least 420 pixels wide: a 300-pixel title gives 420, and a
       // 450-pixel title gives 470.
       lPozadina.setPreferredSize(new Dimension(Math.max(420,size.width+20),size.height));

       if (opcijaBoja==2 || opcijaBoja==3)
       lNaziv.setForeground(bojaLabela);
       else
       lNaziv.setForeground(Color.WHITE);
       
       lPozadina.setLayout(new XYLayout());
       // The title is added before the image, so it comes first in Swing's z-order and is painted
       // over the image rather than under it.
       lPozadina.add(lNaziv,new XYConstraints(5,10,-1,-1));
       lPozadina.add(labelSlikaNaslov,new XYConstraints(0,0,-1,-1));

       pnlEast.add(labelSlikaDugmad);

       // The same button panel built in layoutFrame is reused here, so it sits to the right of the
       // button image.
       pnlEast.add(pnlButtons);
       pnlEast.setOpaque(false);

       naslovPane.add(lPozadina, BorderLayout.CENTER);
       naslovPane.add(pnlEast, BorderLayout.EAST);
       }


    }


    protected void initFrame()
    {
        pnlUnos = createContent();
    }

    protected void layoutFrame()
    {
        // The border pane becomes the whole content pane: entry panel in the centre, header to the
        // north.
        pnlU = createBorderPane(true);
        SwingUtil.addEmptyBorder(pnlU,0);
        setContentPane(pnlU);
        pnlU.add(pnlUnos, BorderLayout.CENTER);

        naslovPane = createBorderPane();

        lNaziv = new JLabel(" "+Procedure.naziv_preduzeca+" - "+Procedure.godina_preduzeca);
        lNaziv.setFont(new Font("SansSerif", Font.BOLD, Procedure.fh<1 ? 12 : (opcijaBoja==2 || opcijaBoja==3 ? 22 : 16)));

        if (opcijaBoja==2 || opcijaBoja==3)
        lNaziv.setForeground(bojaLabela);
        else
        {
        lNaziv.setForeground(Color.WHITE);
        naslovPane.setBackground(Color.blue);
        }

        naslovPane.add(lNaziv, BorderLayout.CENTER);
        pnlButtons = createGridPane(1, 0, 2, 0, false);
        SwingUtil.addEmptyBorder(pnlButtons,1,1);
        
        // The favorite button is shown only when ActionHandler.LAST_COMMAND is set.
        if (ActionHandler.LAST_COMMAND!=null)
          pnlButtons.add(createButton(new FavoriteAction(this),ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_favorit_over.png")));

        SystemOut.println("KLASA---------------------------> "+getClass().getName());
              
        // help button only when a help page exists for this frame class
        if (Thread.currentThread().getContextClassLoader().getResource("help/"+getClass().getName().replaceAll("\\.","/")+".html")!=null)
         pnlButtons.add(createButton(new BaloonHelpAction(getClass().getName()),ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_pomoc_over.png")));

        // When Opcije.izgled is 1 the exit button uses the theme icon; otherwise it uses the other
        // createButton overload.
        btnIzlaz=Opcije.izgled == 1 ? createButton(new IzlazAction(this),ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_izlaz_over.png")) : 
              createButton(new IzlazAction(this),1);
        // A non-focusable exit button drops out of focus traversal, so keyboard movement between
        // fields skips it.
        btnIzlaz.setFocusable(false);
        
        pnlButtons.add(btnIzlaz);
        naslovPane.add(pnlButtons, BorderLayout.EAST);
        pnlU.add(naslovPane, BorderLayout.NORTH);

        // Must come last, because it reads naslovPane, pnlButtons and lNaziv, all of which are
        // created above.
        podesiNaslov();
    }

    protected JPanel createContent()
    {
        JPanel p = createBorderPane(false);
        SwingUtil.addEmptyBorder(p,0);
        // Subclass components are created first, so that each layoutComponents call below has
        // components to place.
        initComponents();
        
        // East and south panels move focus with the cursor keys only; west and north use the full
        // PelleVex traversal.
        JPanel pE = createPane(false);
        SwingUtil.addEmptyBorder(pE,0);
        PelleVex.setPelleVexCursorKeysOnlyTraversal(pE,false);        
        layoutComponentsEast(pE);
        
        JPanel pW = createPane(false);
        SwingUtil.addEmptyBorder(pW,0);
        PelleVex.setPelleVexTraversal(pW,false);        
        layoutComponentsWest(pW);
        
        JPanel pN = createPane(false);
        PelleVex.setPelleVexTraversal(pN,false);
        SwingUtil.addEmptyBorder(pN,0);
        layoutComponentsNorth(pN);
        
        JPanel pS = createPane(false);
        PelleVex.setPelleVexCursorKeysOnlyTraversal(pS,false);    
        SwingUtil.addEmptyBorder(pS,0);
        layoutComponentsSouth(pS);

        p.add(pE, BorderLayout.EAST );
        p.add(pW, BorderLayout.WEST);
        p.add(pN, BorderLayout.NORTH);
        p.add(pS, BorderLayout.SOUTH);
        return p;    
    }     
    
    /**
     * inicijalizuje komponente prije rasporedjivanja po panelima
     */
    protected abstract void initComponents();

    /**
     * uredjuje komponente panela istocno
     */
    protected abstract void layoutComponentsEast(Container pnlEast);    

    
     /**
     * uredjuje komponente panela ispod, navedeni redom dolaska u frejm hijerhiji
     */
    protected abstract void layoutComponentsSouth(Container panel);

     /**
     * uredjuje komponente panela zapadno, navedeni redom dolaska u frejm hijerhiji
     */
    protected abstract void layoutComponentsWest(Container panel);

     /**
     * uredjuje komponente panela sjeverno, navedeni redom dolaska u frejm hijerhiji
     */
    protected abstract void layoutComponentsNorth(Container panel);    
    

    /* (non-Javadoc)
     * @see com.pellevex.basetools.ui.UnosFrame#citanjeStavke()
     */
    @Override
    public boolean citanjeStavke()
    {        
        // Default for frames without item rows: reading an item always reports false.
        return false;
    }

    /* (non-Javadoc)
     * @see com.pellevex.basetools.ui.UnosFrame#naEkranStavku()
     */
    @Override
    public void naEkranStavku()
    {
    }
    
    /* (non-Javadoc)
     * @see com.pellevex.basetools.ui.UnosFrame#citanjeTab2()
     */
    @Override
    public boolean citanjeTab2()
    {        
        // Default for frames without a second tab: reading it always reports false.
        return false;
    }

    /* (non-Javadoc)
     * @see com.pellevex.basetools.ui.UnosFrame#naEkranTab2()
     */
    @Override
    public void naEkranTab2()
    {
    }     
    
    
    /**
     * Enables or disables the exit button; btnIzlaz exists only after layoutFrame has run.
     */
    public void setCanClose(boolean aDopustiIzlaz)
    {
        btnIzlaz.setEnabled(aDopustiIzlaz);
    }

    public boolean getCanClose()
    {
        // The frame counts as closable exactly when the exit button is enabled.
        return btnIzlaz.isEnabled();
    }    
    
}
