/*
 * Base for report frames with a table on the right. createContent puts a scrolled table, sized by
 * mrezaW and mrezaH, and a saldo panel into the east part, and puts the north, center and south
 * panels filled by abstract hooks into the center. initFrame keeps this in pnlUnos and colors the
 * panels. layoutFrame then wraps it under a title bar with the company code, name and year and an
 * exit button, plus an optional help field.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzlazAction;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class IzvjestajMrezaEastFrame extends UnosFrame {
	private static final long serialVersionUID = 2113953271300432143L;
	protected JPanel pnlUnos;
	protected JPanel panelS1;
	protected JPanel panelN;
	protected JPanel panelC;
	protected JPanel panelS;

	protected JTextField txtPomoc;
	
	public IzvjestajMrezaEastFrame(Application aApp) {
		super(aApp);
	}

	public IzvjestajMrezaEastFrame(Application aApp, boolean aPomoc) {
		super(aApp,aPomoc);
	}

	/**
	 * The grid-size forms pass the width and height to the superclass, and createContent sizes the
	 * table from mrezaW and mrezaH.
	 */
	public IzvjestajMrezaEastFrame(Application aApp,int aMrezaW,int aMrezaH) {
		super(aApp,aMrezaW,aMrezaH);
	}

	public IzvjestajMrezaEastFrame(Application aApp,int aMrezaW,int aMrezaH, boolean aPomoc) {
		super(aApp,aMrezaW,aMrezaH,aPomoc);
	}


	@Override
	protected void initFrame() {
		//kreiraj sadrzaj
		pnlUnos = createContent();
		podesiPozadinu();
	}

	/**
	 * Needs pnlUnos from initFrame. The title bar holds only the label and the exit button, and
	 * borders are 1 pixel.
	 */
	@Override
	protected void layoutFrame() {
		//layout komponenti
		JPanel content = createBorderPane();
		SwingUtil.addEmptyBorder(content, 1);
		setContentPane(content);

		//sadrzaj je u centru
		content.add(pnlUnos, BorderLayout.CENTER);

		//naslov forme je na vrhu
		JPanel naslovPane = createBorderPane();
		
		lNaziv = new JLabel(
				" " + Procedure.sifra_preduzeca + " - " + Procedure.naziv_preduzeca +
				                  " - " + Procedure.godina_preduzeca);
		// The size is 12 when Procedure.fh < 1 and 16 otherwise, for every theme.
		lNaziv.setFont(new Font("SansSerif", Font.BOLD, (Procedure.fh < 1) ? 12 : 16));
		if ((opcijaBoja == 2) || (opcijaBoja == 3)) lNaziv.setForeground(bojaLabela);
		else {
      lNaziv.setForeground(Color.WHITE);
      naslovPane.setBackground(Color.blue); 
    }
		naslovPane.add(lNaziv, BorderLayout.CENTER);

		// The exit button uses the theme icon only when Opcije.izgled is 1.0, and it is kept out
		// of focus traversal.
		JButton izlaz = (Opcije.izgled == 1.0) ? createButton(new IzlazAction(this), ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_izlaz_over.png")) : createButton(new IzlazAction(this));
		izlaz.setFocusable(false);
		naslovPane.add(izlaz, BorderLayout.EAST);
		content.add(naslovPane, BorderLayout.NORTH);
		content.setBackground(pozadina);

    //pomocno polje je u donjem dijelu forme
    txtPomoc=SwingUtil.createReadOnlyTextField(200);
    SwingUtil.addBevelBorder(txtPomoc);
    
    // txtPomoc is built even when pomoc is false, and is then just left off the frame.
    if(pomoc) {
      SwingUtil.addMatteBorder(pnlUnos, 0, 0, 10, 0);
      content.add(txtPomoc, BorderLayout.SOUTH);
    }    
	}
	
	/**
	 * Kreira sadrzaj koji se prikazuje
	 * @return sadrzaj
	 */
	@Override
	protected JPanel createContent()  {
		// panelGlavni holds panel in its center, with panelN north and panelPom south (panelC
		// above panelS1). Its east side holds panelMreza, with the table in the center and panelS
		// south.
		JPanel panelGlavni = new JPanel(new BorderLayout());
		JPanel panel = new JPanel(new BorderLayout());
		
    JPanel panelPom = new JPanel(new BorderLayout());
    JPanel panelMreza = new JPanel(new BorderLayout());

		panel.setBackground(pozadina);
		
		SwingUtil.addEmptyBorder(panel, 1);
		// panel is the content pane only briefly, because adding it to panelGlavni below moves it
		// and layoutFrame later sets a new content pane.
		setContentPane(panel);
		
		// Components must exist before the layout hooks place them.
		initComponents();
		
		panelN= new JPanel();
		SwingUtil.addEmptyBorder(panelN, 1);
		PelleVex.setPelleVexCursorKeysOnlyTraversal(panelN, false);
		layoutComponentsNorth(panelN);

    panelC= new JPanel();
		SwingUtil.addEmptyBorder(panelC, 1);
		PelleVex.setPelleVexTraversal(panelC, false);
		layoutComponentsCenter(panelC);
		
		panelS1= new JPanel();
		PelleVex.setPelleVexCursorKeysOnlyTraversal(panelS1, false);
		SwingUtil.addEmptyBorder(panelS1, 1);
		layoutComponentsSouth(panelS1);
		
		panelPom.add(panelS1, BorderLayout.CENTER);

		panel.add(panelN, BorderLayout.NORTH);
		panelPom.add(panelC, BorderLayout.NORTH);
		panel.add(panelPom, BorderLayout.SOUTH);
		
    panelGlavni.add(panel, BorderLayout.CENTER);    
    SystemOut.println("----------mrezaW-------" + mrezaW);
    SystemOut.println("----------mrezaH-------" + mrezaH);
    // The table from getTable, sized by the current mrezaW and mrezaH, is wrapped in a scroll pane
    // and goes to the center of the east part.
    panelMreza.add(SwingUtil.wrapInScrollPane(getTable(mrezaW, mrezaH),true,false), BorderLayout.CENTER);

    panelS= new JPanel();
    PelleVex.setPelleVexCursorKeysOnlyTraversal(panelS, false);
    SwingUtil.addEmptyBorder(panelS, 1);

    layoutComponentsSaldo(panelS);        

    panelMreza.add(panelS, BorderLayout.SOUTH);    
    panelGlavni.add(panelMreza, BorderLayout.EAST);

		return panelGlavni;
	}
  /**
   * panelPom and panelMreza are local to createContent and keep their default background, while
   * panel was colored there.
   */
  public void podesiPozadinu(){
    pnlUnos.setBackground(pozadina);
    panelS1.setBackground(pozadina);
    panelN.setBackground(pozadina);
    panelC.setBackground(pozadina);
    panelS.setBackground(pozadina);
   }  

@Override
public void onShow(){}

protected abstract void initComponents();

protected abstract void layoutComponentsNorth(Container aContainer);

protected abstract void layoutComponentsCenter(Container aContainer);

protected abstract void layoutComponentsSouth(Container aContainer);

protected abstract void layoutComponentsSaldo(Container aContainer);

@Override
public abstract void saEkrana();

/**
 * Input is accepted up to any control. The record callbacks below return false or do nothing, and
 * onShow is empty.
 */
@Override
public boolean unosIspravanDo(Component aControl) 
{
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
