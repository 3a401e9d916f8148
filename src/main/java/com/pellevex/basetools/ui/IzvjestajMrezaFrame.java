/*
 * An abstract base for report screens built around one or two data grids. initFrame calls
 * createContent, which asks the subclass to create its fields and then fill the west, center, east
 * and totals panels around the grid area; it then colours those panels with podesiPozadinu.
 * layoutFrame wraps that content with a title bar on top and an optional help field below, then
 * lets podesiNaslov restyle the title for some themes. layoutFrame reads pnlUnos, so initFrame has
 * to run before it. The data hooks inherited from UnosFrame are stubbed, so subclasses only supply
 * saEkrana and the layout hooks.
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
import com.pellevex.basetools.table.CursorTableModel;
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
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class IzvjestajMrezaFrame extends UnosFrame {

  private static final long serialVersionUID = 2113953271300432143L;
  /**
   * pnlUnos holds the whole panel returned by createContent, and the four region panels are
   * created there too. podesiPozadinu reads all five, so they are null until createContent has
   * run.
   */
  protected JPanel pnlUnos,panelE,panelW,panelC,panelS;
  protected JTextField txtPomoc;
  protected JPanel pnlButtons;

  /**
   * Title bar created in layoutFrame and, for some themes, emptied and rebuilt by podesiNaslov.
   */
  JPanel naslovPane;

  public CursorTableModel pom_kartica= new CursorTableModel();
  public String report = "";
  public String naslov = "";
  public int komtZaStampu = 0;
 
  public HashMap<String, Object> paramsMap = new HashMap<String, Object>();
  
  public IzvjestajMrezaFrame(Application aApp) {
    super(aApp);
  }
  public IzvjestajMrezaFrame(Application aApp,int aBrMrezaw) {
    super(aBrMrezaw,aApp);
  }

  public IzvjestajMrezaFrame(Application aApp, boolean aPomoc) {
    super(aApp, aPomoc);
  }
  
  public IzvjestajMrezaFrame(Application aApp, int aMrezaW, int aMrezaH) {
	super(aApp, aMrezaW, aMrezaH);
  }

  public IzvjestajMrezaFrame(Application aApp, int aMrezaW, int aMrezaH, boolean aPomoc) {
	super(aApp, aMrezaW, aMrezaH, aPomoc);
  }
  
   
  /**
   * Rebuilds the title bar only when opcijaBoja is 5, 0 or 1; for any other value the plain title
   * from layoutFrame stays. It uses the theme images named by the BOJA_POZADINE option, falling
   * back to "tema1".
   */
  void podesiNaslov(){
	    if (opcijaBoja == 5 || opcijaBoja == 0 || opcijaBoja == 1){
			//ime teme
			ImageIcon aSlikaNaslov = ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/"+"frm_naslov_lijevo.png");
			ImageIcon aSlikaDugmad = ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/"+"frm_naslov_desno.png");
			Color aPozadinaNaslov = new Color(16, 153, 252);
			naslovPane.setBackground(aPozadinaNaslov);
			pnlButtons.setBackground(Color.white);
			pnlButtons.setOpaque(true);
			
			JLabel lPozadina = SwingUtil.createJLabel("");
			FlowLayout fl = new FlowLayout();
			fl.setHgap(0);
			fl.setVgap(0);
			JPanel pnlEast = new JPanel(fl);
			
			// removeAll drops the label and the button panel that layoutFrame placed here, so both
			// can be placed again below.
			naslovPane.removeAll();
			lNaziv.setText("");
			lNaziv = new JLabelShadow(Procedure.sifra_preduzeca+" - "+Procedure.naziv_preduzeca+" - "+Procedure.godina_preduzeca,1,1,Color.black);
			// Inside this branch the font is 12 when Procedure.fh is below 1 and 17 otherwise.
			lNaziv.setFont(new Font("SansSerif", Font.BOLD, (Procedure.fh < 1) ? 12 : (opcijaBoja == 2 || opcijaBoja == 3)?22:17));
			JLabel labelSlikaNaslov = SwingUtil.createJLabel(aSlikaNaslov);
			JLabel labelSlikaDugmad = SwingUtil.createJLabel(aSlikaDugmad);
			Dimension size = lNaziv.getPreferredSize();
			// The backing label is at least 420 wide: a name 300 wide gives 420, and a name 500
			// wide gives 520.
			lPozadina.setPreferredSize(new Dimension(Math.max(420, size.width + 20), size.height));

			if (opcijaBoja == 2 || opcijaBoja == 3){
				lNaziv.setForeground(bojaLabela);
			}
			else{	
				lNaziv.setForeground(Color.WHITE);
			}
			lPozadina.setLayout(new XYLayout());
			// The name is added before the image, and Swing paints earlier-added children on top,
			// so the text shows over the title image at the same origin.
			lPozadina.add(lNaziv, new XYConstraints(5, 10, -1, -1));
			lPozadina.add(labelSlikaNaslov, new XYConstraints(0, 0, -1, -1));

			
		    pnlEast.add(labelSlikaDugmad);				    
		    // The button panel moves into pnlEast, to the right of the button-area image.
		    pnlEast.add(pnlButtons);
		    pnlEast.setOpaque(false);
		    
		    naslovPane.add(lPozadina, BorderLayout.CENTER);
			naslovPane.add(pnlEast, BorderLayout.EAST);
	    }
   }
  
  @Override
  protected void initFrame() {
    // createContent must come first because podesiPozadinu colours the panels that createContent
    // creates.
    pnlUnos = createContent();
    podesiPozadinu();
  }

  @Override
  protected void layoutFrame() {
    JPanel content = createBorderPane();
    SwingUtil.addEmptyBorder(content, 1);
    setContentPane(content);
    // pnlUnos comes from initFrame.
    content.add(pnlUnos, BorderLayout.CENTER);
    
    naslovPane = createBorderPane();
    pnlButtons = createGridPane(1, 0, 2, 0, false);
    
		
	SwingUtil.addEmptyBorder(pnlButtons,1,1);
		
	
	// The company code, name and year are joined with " - ", for example " 01 - Name - 2020".
	lNaziv = new JLabel(" "+Procedure.sifra_preduzeca+" - "+Procedure.naziv_preduzeca+" - "+Procedure.godina_preduzeca);
	lNaziv.setFont(new Font("SansSerif", Font.BOLD, (Procedure.fh < 1) ? 12 : 16));
    // A blue title background is set only for themes other than 2 and 3; those two use bojaLabela
    // for the text instead.
    if(opcijaBoja == 2 || opcijaBoja == 3){
	  lNaziv.setForeground(bojaLabela);
    }else{	
	  lNaziv.setForeground(Color.WHITE);
	  naslovPane.setBackground(Color.blue);
    }
    naslovPane.add(lNaziv, BorderLayout.CENTER);
		
	// The favourite button appears only when ActionHandler.LAST_COMMAND is non-null.
	if (ActionHandler.LAST_COMMAND!=null)
	  pnlButtons.add(createButton(new FavoriteAction(this),ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/"+"btn_favorit_over.png")));
	   
	SystemOut.println("KLASA---------------------------> " + this.getClass().getName());
	// The help page is looked up by the concrete subclass name, with dots turned into slashes. For
	// a.b.Foo this gives help/a/b/Foo.html, and the help button is added only if that resource
	// exists.
	URL url = Thread.currentThread().getContextClassLoader().getResource("help/"+this.getClass().getName().replaceAll("\\.", "/")+".html");
	if(url != null)
	   pnlButtons.add(createButton(new BaloonHelpAction(this.getClass().getName()),ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/"+"btn_pomoc_over.png")));
	   
	// When Opcije.izgled is 1 the exit button uses a themed icon; otherwise it is a plain action
	// button. Either way it cannot take focus.
	JButton btn = (Opcije.izgled == 1)?createButton(new IzlazAction(this),ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/"+"btn_izlaz_over.png")):createButton(new IzlazAction(this));
	btn.setFocusable(false);
	pnlButtons.add(btn);
		
	naslovPane.add(pnlButtons, BorderLayout.EAST);
	    
    content.add(naslovPane, BorderLayout.NORTH);
    content.setBackground(pozadina);

    txtPomoc = SwingUtil.createReadOnlyTextField(200);
    SwingUtil.addBevelBorder(txtPomoc);

    // With pomoc set, pnlUnos gets a bottom matte border and the read-only help field is placed
    // below it.
    if  (pomoc){
      SwingUtil.addMatteBorder(pnlUnos, 0, 0, 10, 0);
      content.add(txtPomoc, BorderLayout.SOUTH);
    }
    // This runs last because it may replace the title bar built above.
    podesiNaslov();

  }

  @Override
protected JPanel createContent() {
    // panelGlavni holds the input panels at north, the grid area at center and the totals panel at
    // south.
    JPanel panelGlavni = new JPanel(new BorderLayout());
    JPanel panelGlavni1 = new JPanel(new BorderLayout());
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    
    // Fields are created before the layout hooks run, so each hook can place them.
    initComponents();
  //WEST
     panelW = new JPanel(); 
     SwingUtil.addEmptyBorder(panelW, 1);
     PelleVex.setPelleVexCursorKeysOnlyTraversal(panelW,false);
     layoutComponentsWest(panelW);
  //CENTER
     panelC = new JPanel(); 
     SwingUtil.addEmptyBorder(panelC, 1);
     // The center panel gets setPelleVexTraversal, while the west, east and south panels get the
     // cursor-keys-only variant.
     PelleVex.setPelleVexTraversal(panelC, false);
     layoutComponentsCenter(panelC);
   //EAST
     panelE = new JPanel(); 
     PelleVex.setPelleVexCursorKeysOnlyTraversal(panelE,false);
    SwingUtil.addEmptyBorder(panelE, 1);
     layoutComponentsEast(panelE); 
     panel.add(panelE, BorderLayout.EAST);
     panel.add(panelW, BorderLayout.WEST);
     panel.add(panelC, BorderLayout.CENTER);
	  	 
     panelGlavni.add(panel,BorderLayout.NORTH);
     
     SystemOut.println("----------mrezaW-------" + mrezaW);
     SystemOut.println("----------mrezaH-------" + mrezaH);
     
     // With one grid, an existing tblSpisak is reused; otherwise getTable builds one at mrezaW by
     // mrezaH.
     if(brMrezaW==0){//glavna mreza je jedna
    	panelGlavni.add(SwingUtil.wrapInScrollPane(tblSpisak==null ? getTable(mrezaW, mrezaH) : tblSpisak, true, false),BorderLayout.CENTER);
     }
     else if(brMrezaW==2){//glavna mreza su dvije
    	 // Two grids side by side split the width 75/25. For example, mrezaW 800 gives 600 for
    	 // getTable2 and 200 for getTable1, each at full height.
    	 panelGlavni1.add(SwingUtil.wrapInScrollPane(getTable2((int)(mrezaW*0.75), mrezaH), true, false),BorderLayout.WEST);
    	 panelGlavni1.add(SwingUtil.wrapInScrollPane(getTable1((int)(mrezaW*0.25), mrezaH) , true, false),BorderLayout.EAST);
    	 panelGlavni.add(panelGlavni1,BorderLayout.CENTER);
     }else{//dvije mreze, za brMrezaW 3 jedna iznad druge
    	 panelGlavni1.add(SwingUtil.wrapInScrollPane(getTable2((int)(mrezaW*0.75), (brMrezaW==3?(int)(mrezaH*0.65):mrezaH)), true, true),brMrezaW==3?BorderLayout.NORTH:BorderLayout.WEST);
    	 panelGlavni1.add(SwingUtil.wrapInScrollPane(getTable1((int)(mrezaW*0.25), (brMrezaW==3?(int)(mrezaH*0.65):mrezaH)), true, true),brMrezaW==3?BorderLayout.CENTER:BorderLayout.EAST);
    	 panelGlavni.add(panelGlavni1,BorderLayout.CENTER);
     }
    
     panelS = new JPanel(); 
	 PelleVex.setPelleVexCursorKeysOnlyTraversal(panelS, false);
	 SwingUtil.addEmptyBorder(panelS, 1);
     // Totals row filled by the subclass.
     layoutComponentsSaldo(panelS);
     panelGlavni.add(panelS,BorderLayout.SOUTH);
    
     return panelGlavni;
  }
  
  public void podesiPozadinu(){
    pnlUnos.setBackground(pozadina);
    panelE.setBackground(pozadina);
    panelW.setBackground(pozadina);
    panelC.setBackground(pozadina);
    panelS.setBackground(pozadina);
  }

	@Override
	public void onShow() {
	}

  protected abstract void initComponents();
  protected abstract void layoutComponentsWest(Container aPanel);
  protected abstract void layoutComponentsCenter(Container aPanel);
  protected abstract void layoutComponentsEast(Container aPanel);
  protected abstract void layoutComponentsSaldo(Container aPanel);

  @Override
public abstract void saEkrana();

@Override
public boolean unosIspravanDo(Component aControl) {
        return true;
    }

    @Override
	public boolean brisanje() {
        return false;
    }

    @Override
	public boolean citanje() {
      return false;
    }

    @Override
	public void naEkran(){

    }

    @Override
	public void posleUspeleAkcije(){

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
	public boolean citanjeTab2(){
	return false;
}
@Override
	public void naEkranTab2(){
}

}
