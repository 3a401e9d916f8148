package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Prozor za prikaz poruka.
 */
public abstract class PorukaFrame extends UnosFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Panel za unos.
	 */
	protected JPanel pnlUnos;
	
    /** Ime poruke */
    protected JLabel lNaziv;

    /**
     * Sadrzaj prozora
     */
    protected JPanel content;
    
    protected String message;
	
	/**
	 * Konstruktor
	 * @param aApp Aplikacija
	 */
	public PorukaFrame(Application aApp) {
		super(aApp);
	}

	/**
	 * Konstruktor
	 * @param aApp Aplikacija
	 * @param aMessage Poruka
	 */
	public PorukaFrame(Application aApp, String aMessage) {
		super(aApp);
		// Assigned only after the superclass constructor returns. Anything that constructor calls
		// sees message as null.
		message = aMessage;
	}

	
	@Override
	protected void initFrame() {
		// layoutFrame adds pnlUnos, so this must run before layoutFrame.
		pnlUnos = createContent();
	}
	
	@Override
	protected void layoutFrame() {
		// Konstrukcija ekrana
        content = createBorderPane();
        SwingUtil.addEmptyBorder(content, 2);
        setContentPane(content);
        content.add(pnlUnos, BorderLayout.CENTER);
	}
	
    /**
     * Kreira panel sa poljima za unos podataka
     */
	@Override
    protected JPanel createContent() {
        // Panel za unos
        JPanel panel = createPane();
        SwingUtil.addEmptyBorder(panel, 2);
        panel.setOpaque(false);
        // Komponente za unos
        initComponents();
        // Panel sa poljima
        JPanel panelE = createFlowPane();
        SwingUtil.addEmptyBorder(panelE, 2);
        // Postavljanje osnovnih rukovalaca
        PelleVex.setPelleVexCursorKeysOnlyTraversal(panelE, false);
        // Raspored komponenti
        layoutComponents(panelE);
        // Panel
        panel.add(panelE, BorderLayout.CENTER);
       
        return panel;

    }	
    
    
	
    /**
     * Komponente za unos
     */
    protected abstract void initComponents();

    
    /**
     * Podesavanje ekrana
     * @param aPanel Panel u koji se smestaju komponente
     */
    protected abstract void layoutComponents(Container aPanel);
    
    
	/**
	 * A message window has no record to read, write, delete or show. The data hooks below do
	 * nothing, and those returning boolean always report false.
	 */
	@Override
	public void naEkranStavku() {
	}

	@Override
	public boolean citanjeTab2() {
		return false;
	}

	@Override
	public void naEkranTab2(){
		
	}
	

	// Brisanje podatka
	@Override
	public boolean brisanje() {
		return false;
	}
	
	
	// Citanje podatka
	@Override
	public boolean citanje() {
		return false;
	}
	
	
	
	
	// Ispis podatka na ekran
	@Override
	public void naEkran() {

	}
	
	
	
	
	
	// Citanje stavke
	@Override
	public boolean citanjeStavke() {
		return false;
	}
	
	
	
	// Preuzimanje podatka sa ekrana
	@Override
	public void saEkrana() {

	}
	
	
	
	// Pomocni metod
	@Override
	public void posleUspeleAkcije() {
	}
	
	
	// Upis podatka u bazu
	@Override
	public boolean upis() {
		return false;
	}

}
