/*
 * Base for report frames. createContent fills the four side panels of a border pane through
 * abstract hooks, initFrame keeps the result in pnlUnos and colors it, and layoutFrame puts it
 * into a new content pane. In that pane it sits under a title bar with the company code, name and
 * year and the favorite, help and exit buttons. podesiNaslov then rebuilds the title bar for color
 * themes 0, 1 and 5. layoutFrame needs pnlUnos, so initFrame has to run first, and the record
 * callbacks return false or do nothing.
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
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class IzvjestajFrame extends UnosFrame {
	private static final long serialVersionUID = 2113953271300432143L;
	/**
	 * Holds the content built by createContent, which layoutFrame places in the center of the
	 * content pane.
	 */
	protected JPanel pnlUnos;
	protected JLabel lNaziv;
	protected JPanel panelE;
	protected JPanel panelW;
	protected JPanel panelN;
	protected JPanel panelS;

	protected JTextField txtPomoc;
	
	protected JPanel pnlButtons;
	/**
	 * Title bar that podesiNaslov empties and refills, so it and pnlButtons must exist before that
	 * call.
	 */
	JPanel naslovPane;
	
	public IzvjestajFrame(Application aApp) {
		super(aApp);
	}

	public IzvjestajFrame(Application aApp, boolean aPomoc) {
		super(aApp,aPomoc);
	}
	/**
	 * Only themes 5, 0 and 1 are changed, and other themes keep the bar built in layoutFrame.
	 * removeAll detaches the old label and pnlButtons, which is re-added inside pnlEast. lNaziv is
	 * then replaced by a shadowed label, so any earlier reference holds the emptied old one.
	 */
	void podesiNaslov(){
    if ((opcijaBoja == 5) || (opcijaBoja == 0) || (opcijaBoja == 1)) {
      ImageIcon aSlikaNaslov = ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/frm_naslov_lijevo.png");
      ImageIcon aSlikaDugmad = ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/frm_naslov_desno.png");
      Color aPozadinaNaslov = new Color(16, 153, 252);
      naslovPane.setBackground(aPozadinaNaslov);
      pnlButtons.setBackground(Color.white);
      pnlButtons.setOpaque(true);
      JLabel lPozadina = SwingUtil.createJLabel("");

      FlowLayout fl = new FlowLayout();
      fl.setHgap(0); fl.setVgap(0);
      JPanel pnlEast = new JPanel(fl);

      naslovPane.removeAll();
      lNaziv.setText("");
      lNaziv = new JLabelShadow(Procedure.sifra_preduzeca + " - " + Procedure.naziv_preduzeca +
                                " - " + Procedure.godina_preduzeca, 1, 1, Color.black);

      // Inside this block opcijaBoja is 0, 1 or 5, so the size is 12 when Procedure.fh < 1 and 17
      // otherwise, and the text color set below is white.
      lNaziv.setFont(new Font("SansSerif", Font.BOLD, (Procedure.fh < 1) ? 12 :
                                                      ((opcijaBoja == 2) || (opcijaBoja == 3)) ? 22 : 17));
      JLabel labelSlikaNaslov = SwingUtil.createJLabel(aSlikaNaslov);
      JLabel labelSlikaDugmad = SwingUtil.createJLabel(aSlikaDugmad);
      
      Dimension size = lNaziv.getPreferredSize();
      // The background strip is at least 420 wide and as tall as the label. A 300-pixel label
      // gives 420, and a 500-pixel one gives 520.
      lPozadina.setPreferredSize(new Dimension(Math.max(420, size.width + 20), size.height));

      if ((opcijaBoja == 2) || (opcijaBoja == 3)) lNaziv.setForeground(bojaLabela);
      else lNaziv.setForeground(Color.WHITE);
      
      lPozadina.setLayout(new XYLayout());
      // The label is added before the title image, and Swing paints lower-index children on top,
      // so the text shows over the image at offset (5, 10).
      lPozadina.add(lNaziv, new XYConstraints(5, 10, -1, -1));
      lPozadina.add(labelSlikaNaslov, new XYConstraints(0, 0, -1, -1));
      pnlEast.add(labelSlikaDugmad);
      pnlEast.add(pnlButtons);
      pnlEast.setOpaque(false);

      naslovPane.add(lPozadina, BorderLayout.CENTER);
      naslovPane.add(pnlEast, BorderLayout.EAST);
    }
	}
	@Override
	protected void initFrame() {
		//kreiraj sadrzaj
		pnlUnos = createContent();
    podesiPozadinu();
	}

	@Override
	protected void layoutFrame() {
		//layout komponenti
		JPanel content = createBorderPane();
		SwingUtil.addEmptyBorder(content, 4);
		setContentPane(content);

		//sadrzaj je u centru
		content.add(pnlUnos, BorderLayout.CENTER);

		//naslov forme je na vrhu
		naslovPane = createBorderPane();
		pnlButtons = createGridPane(1, 0, 2, 0, false);
		SwingUtil.addEmptyBorder(pnlButtons, 1, 1);
		
		lNaziv = new JLabel(
				" " + Procedure.sifra_preduzeca + " - " + Procedure.naziv_preduzeca +
				                  " - " + Procedure.godina_preduzeca);
		// The size is 12 when fh < 1, else 22 for themes 2 and 3 and 16 otherwise. Only themes 2
		// and 3 use bojaLabela and leave the bar background unset.
		lNaziv.setFont(new Font("SansSerif", Font.BOLD, (Procedure.fh < 1) ? 12 : ((opcijaBoja == 2) || (opcijaBoja == 3)) ? 22 : 16));
		if ((opcijaBoja == 2) || (opcijaBoja == 3)) lNaziv.setForeground(bojaLabela);
		else {
      lNaziv.setForeground(Color.WHITE);
      naslovPane.setBackground(Color.blue); 
    }
		naslovPane.add(lNaziv, BorderLayout.CENTER);
		
		//dugme za favorite
		if (ActionHandler.LAST_COMMAND != null) {
			// The favorite button is added only when ActionHandler.LAST_COMMAND is not null at
			// layout time.
			JButton menu = createButton(new FavoriteAction(this), ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_favorit_over.png"));
			pnlButtons.add(menu);
		}
		
		//dugme za pomoc, samo ako postoji html pomoc za klasu
		SystemOut.println("KLASA---------------------------> "+this.getClass().getName());			
			// The help button appears only if a page exists on the context class path for the
			// runtime class, for example a.b.C looks up help/a/b/C.html.
			if(Thread.currentThread().getContextClassLoader().
					  getResource("help/" +this.getClass().getName().replaceAll("\\.", "/")+ ".html")!=null){
          JButton btnPomoc=createButton(new BaloonHelpAction(this.getClass().getName()), ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_pomoc_over.png"));
				pnlButtons.add(btnPomoc);
			}
			
		// When Opcije.izgled is 1.0 the exit button gets the theme icon, otherwise the variant
		// with argument 1. It is non-focusable, so keyboard traversal skips it.
		JButton izlaz = (Opcije.izgled == 1.0) ? createButton(new IzlazAction(this), ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_izlaz_over.png")) : createButton(new IzlazAction(this), 1);
		izlaz.setFocusable(false);
		pnlButtons.add(izlaz);
		naslovPane.add(pnlButtons, BorderLayout.EAST);
		content.add(naslovPane, BorderLayout.NORTH);
		content.setBackground(pozadina);
		
		//pomoc, koja se prikazuje u slucaju potrebe		
		//pomocno polje je u donjem dijelu forme
		txtPomoc=SwingUtil.createReadOnlyTextField(200);
		SwingUtil.addBevelBorder(txtPomoc);
		
		if(pomoc) {
			SwingUtil.addMatteBorder(pnlUnos, 0, 0, 10, 0);
			content.add(txtPomoc, BorderLayout.SOUTH);
		}

    // Runs last because it reworks naslovPane, pnlButtons and lNaziv built above.
    podesiNaslov();
	}
	
	/**
	 * Kreira sadrzaj koji se prikazuje
	 * @return sadrzaj
	 */
	@Override
	protected JPanel createContent()  {
		// This pane is the content pane only until layoutFrame sets a new one. Its own center is
		// left empty here.
		JPanel panel = createBorderPane();
		SwingUtil.addEmptyBorder(panel, 4);
		setContentPane(panel);

		// Components are created before the layout hooks so each hook can place them.
		initComponents();
		
		panelE= new JPanel();
		PelleVex.setPelleVexCursorKeysOnlyTraversal(panelE, false);
		SwingUtil.addEmptyBorder(panelE, 4);

		layoutComponentsEast(panelE);

		panelW= new JPanel();
		SwingUtil.addEmptyBorder(panelW, 4);
		PelleVex.setPelleVexTraversal(panelW, false);

		layoutComponentsWest(panelW);

    panelN= new JPanel();
		SwingUtil.addEmptyBorder(panelN, 4);
		PelleVex.setPelleVexTraversal(panelN, false);

		layoutComponentsNorth(panelN);
	
    panelS= new JPanel();
    PelleVex.setPelleVexCursorKeysOnlyTraversal(panelS, false);
    SwingUtil.addEmptyBorder(panelS, 4);

    layoutComponentsSouth(panelS);        

		panel.add(panelE, BorderLayout.EAST);
		panel.add(panelW, BorderLayout.WEST);
    panel.add(panelN, BorderLayout.NORTH);
    panel.add(panelS, BorderLayout.SOUTH);
    
    panel.setBackground(pozadina);
		
		return panel;
	}
  /**
   * Needs every panel from createContent, and initFrame calls it right after that.
   */
  public void podesiPozadinu(){
    pnlUnos.setBackground(pozadina);
    panelE.setBackground(pozadina);
    panelW.setBackground(pozadina);
    panelN.setBackground(pozadina);
    panelS.setBackground(pozadina);
   }  
	protected abstract void initComponents();

	protected abstract void layoutComponentsWest(Container aContainer);

	protected abstract void layoutComponentsEast(Container aContainer);

  protected abstract void layoutComponentsSouth(Container aContainer);
  
  protected abstract void layoutComponentsNorth(Container aContainer);
  
	@Override
	public abstract void saEkrana();

	
	
	/**
	 * Input is always accepted up to any control.
	 */
	@Override
	public boolean unosIspravanDo(Component aControl) 
	{
		return true;
	}

  /**
   * The read, write and delete callbacks return false, and the display callbacks below do nothing.
   */
  @Override
  public boolean brisanje() {
    return false;
  }

  @Override
  public boolean citanje() {
    return false;
  }

  @Override
  public void naEkran() {
  }

  @Override
  public void posleUspeleAkcije() {
  }

  @Override
  public boolean upis() {
    return false;
  }

  @Override
  public boolean citanjeStavke() {
    return false;
  }

  @Override
  public void naEkranStavku() {
  }

  @Override
  public boolean citanjeTab2() {
    return false;
  }

  @Override
  public void naEkranTab2() {
  }
}
