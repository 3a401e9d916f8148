/*
 * Builds an abstract data-entry window: a title strip with the company label and command buttons,
 * an entry panel laid out by subclasses, one to three scrollable grids, a totals panel and an
 * optional help line with navigation arrows. initFrame creates the buttons, the entry panel and
 * the totals panel in that order. layoutFrame then arranges them around the grids according to
 * Opcije.izgled and the grid count brMrezaW. Subclasses fill the entry, totals and east areas
 * through the layoutComponents hooks and supply the item read and display methods. The title strip
 * can be rebuilt later with theme images by podesiNaslov or by the image-taking constructor, both
 * of which swap lNaziv for a new shadowed label.
 */
package com.pellevex.basetools.ui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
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
import com.pellevex.basetools.util.ImageUtil;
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
import javax.swing.SwingConstants;

public abstract class PrometFrame extends UnosFrame
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Outer panel that layoutFrame sets as the content pane; podesiPozadinskuSliku reads its
	 * preferred size and moves it onto an image, so it must already be laid out by then.
	 */
	protected JPanel pnlGlavni;
	protected JPanel pnlUnos;
	protected JPanel panelU;
	protected JPanel panelEastPane;
	protected JPanel pnlSaldo;
	/**
	 * Command button row; it must exist before createContent runs, because createContent adds the
	 * favorite, help and exit buttons to it, and onActivate reads its first component.
	 */
	protected JPanel pnlButtons;
	/**
	 * Title label; podesiNaslov and the image constructor replace it with a new JLabelShadow, so a
	 * reference to the old label held elsewhere no longer shows the title.
	 */
	protected JLabel lNaziv;
	protected JTextField txtPomoc;

	/**
	 * Title strip created in createContent and placed at the top of pnlGlavni by layoutFrame; the
	 * title rebuilders empty it and refill it.
	 */
	protected JPanel naslovPane;
	
	
	// da li je u tabeli pronadjena stavka za slucaj da postoji mogucnost dupliranja
	protected boolean stavkaPronadjena = false; // u kombinovanim tabelama i mrezama

	// da li je pronadjena stavka u cashBuffer-u koja je jos spoljna
	protected boolean spoljnaPronadjena = false;
	
	/**
	 * Optional fields shown beside the title; when it holds components, podesiNaslov keeps the
	 * current lNaziv text and places this panel right after the label, otherwise the company code,
	 * name and year are used.
	 */
	protected JPanel panelPoljaZaNaslov;


	public PrometFrame(Application aApp, boolean aPomoc)
	{
		super(aApp, aPomoc);
	}

	public PrometFrame(Application aApp)
	{
		super(aApp);
	}

	public PrometFrame(Application aApp, int aMrezaHPromet)
	{
		super(aApp, aMrezaHPromet);
	}

	/**
	 * Same as the full image constructor, with the grid count aBrojMreza set to 0.
	 */
	public PrometFrame(Application aApp, int aMrezaHPromet, ImageIcon aSlikaNaslov, ImageIcon aSlikaDugmad, Color aPozadinaNaslov)
	{
		this(aApp, aMrezaHPromet, 0, aSlikaNaslov, aSlikaDugmad, aPozadinaNaslov);
	}

	/**
	 * The superclass takes the grid count first. The body dereferences naslovPane, pnlButtons and
	 * lNaziv, so they must already exist when the superclass constructor returns.
	 */
	public PrometFrame(Application aApp, int aMrezaHPromet, int aBrojMreza, ImageIcon aSlikaNaslov, ImageIcon aSlikaDugmad, Color aPozadinaNaslov)
	{
		super(aBrojMreza, aApp, aMrezaHPromet);

		// Unless all three theme values are given, the default title strip built in createContent
		// is kept unchanged.
		if (aSlikaNaslov == null || aSlikaDugmad == null || aPozadinaNaslov == null)
		{
			return;
		}

		naslovPane.setBackground(aPozadinaNaslov);

		//
		// pnlButtons
		//

		pnlButtons.setBackground(Color.white);
		pnlButtons.setOpaque(true);

		JLabel lPozadina = SwingUtil.createJLabel("");

		FlowLayout fl = new FlowLayout();
		fl.setHgap(0);
		fl.setVgap(0);
		JPanel pnlEast = new JPanel(fl);

		// The old title and buttons are dropped here and then put back below in new containers.
		naslovPane.removeAll();

		lNaziv.setText("");
		// The old label is blanked and is no longer in the strip after removeAll; the field now
		// points to the shadowed label.
		lNaziv = new JLabelShadow(Procedure.sifra_preduzeca + " - " + Procedure.naziv_preduzeca + " - " + Procedure.godina_preduzeca, 1, 1, Color.black);

		// Font size is 12 when Procedure.fh is below 1, otherwise 22 for colour options 2 and 3
		// and 17 for the rest; for example, fh 1 with opcijaBoja 0 gives 17.
		lNaziv.setFont(new Font("SansSerif", Font.BOLD, Procedure.fh < 1 ? 12 : (opcijaBoja == 2 || opcijaBoja == 3) ? 22 : 17));

		JLabel labelSlikaNaslov = SwingUtil.createJLabel(aSlikaNaslov);
		JLabel labelSlikaDugmad = SwingUtil.createJLabel(aSlikaDugmad);

		Dimension size = lNaziv.getPreferredSize();
		// The background label is at least 420 wide and 20 wider than the title: a 300-wide title
		// gives 420, and a 500-wide title gives 520.
		lPozadina.setPreferredSize(new Dimension(Math.max(420, size.width + 20), size.height));

		if (opcijaBoja == 2 || opcijaBoja == 3)
		{
			lNaziv.setForeground(bojaLabela);
		}
		else
		{
			lNaziv.setForeground(Color.WHITE);
		}

		lPozadina.setLayout(new XYLayout());
		// The title is added before the image, so it has the lower z-order index and Swing paints
		// it on top of the picture at (0,0).
		lPozadina.add(lNaziv, new XYConstraints(20, 10, -1, -1));
		lPozadina.add(labelSlikaNaslov, new XYConstraints(0, 0, -1, -1));

		pnlEast.add(labelSlikaDugmad);
		// Adding pnlButtons here takes it out of whatever container held it before.
		pnlEast.add(pnlButtons);
		pnlEast.setOpaque(false);

		naslovPane.add(lPozadina, BorderLayout.CENTER);
		naslovPane.add(pnlEast, BorderLayout.EAST);
	}

	public PrometFrame(Application aApp, int aMrezaHPromet, int aBrojMreza)
	{
		super(aBrojMreza, aApp, aMrezaHPromet);
	}
	
	public PrometFrame(Application aApp, int aMrezaHPromet, int aBrojMreza, double aProcenatSirinePrveMreze)
	{
		super(aBrojMreza, aApp, aMrezaHPromet, aProcenatSirinePrveMreze);
	}
	
	public PrometFrame(Application aApp, int aMrezaHPromet, int aBrojMreza, double aProcenatSirinePrveMreze, double aProcenatRezolucijeForme)
	{
		super(aBrojMreza, aApp, aMrezaHPromet, aProcenatSirinePrveMreze, aProcenatRezolucijeForme);
	}
	
	public PrometFrame(Application aApp, int aMrezaHPromet, int aBrojMreza, double aProcenatSirinePrveMreze, double aProcenatRezolucijeForme, double aProcenatSirinePolja)
	{
		super(aBrojMreza, aApp, aMrezaHPromet, aProcenatSirinePrveMreze, aProcenatRezolucijeForme, aProcenatSirinePolja);
	}

	public PrometFrame(Application aApp, int aMrezaHPromet, boolean aPomoc)
	{
		super(aApp, aMrezaHPromet, aPomoc);
	}
	
	public PrometFrame(Application aApp, boolean aPomoc, boolean aPomocStrelice, int aMrezaHPromet)
	{
		super(aApp, aPomoc, aPomocStrelice, aMrezaHPromet);
	}
	
	public PrometFrame(Application aApp, int aMrezaHPromet, boolean aPomoc, boolean aPanelEast)
	{
		super(aApp, aMrezaHPromet, aPomoc, aPanelEast);
	}

	/**
	 * Applies the same font size rule as the image constructor: 12 when fh is below 1, 22 for
	 * colour options 2 and 3, and 17 otherwise.
	 */
	protected void podesiNaslov()
	{
		podesiNaslov(Procedure.fh < 1 ? 12 : (opcijaBoja == 2 || opcijaBoja == 3) ? 22 : 17);
	}
	
	/**
	 * Rebuilds the title strip with the current theme's left and right images, but only for colour
	 * options 0, 1 and 5; any other option leaves the strip untouched. aTextDoBtn must not be
	 * null, and when it is non-empty it is drawn over the right-hand image next to the buttons.
	 */
	protected void podesiNaslov(int aFontSize, String aTextDoBtn)
	{
		if (opcijaBoja == 5||opcijaBoja==0 || opcijaBoja==1)
		{
						// The image folder name comes from Opcija.opis for the BOJA_POZADINE
						// option.
						ImageIcon aSlikaNaslov = ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/frm_naslov_lijevo.png");
						ImageIcon aSlikaDugmad = ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/frm_naslov_desno.png");

			Color aPozadinaNaslov=new Color(16,153,252); 

			naslovPane.setBackground(aPozadinaNaslov);
	
			//
			// pnlButtons
			//
	
			pnlButtons.setBackground(Color.white);
			pnlButtons.setOpaque(true);
	
			JLabel lPozadina = SwingUtil.createJLabel("");
	
			FlowLayout fl = new FlowLayout();
			fl.setHgap(0);
			fl.setVgap(0);
			JPanel pnlEast = new JPanel(fl);
	
			naslovPane.removeAll();
			
			String naslov="";
			// The title text has to be read here, before lNaziv is replaced below; with no title
			// fields the old label is blanked and the company text is used instead.
			if (panelPoljaZaNaslov==null || panelPoljaZaNaslov.getComponentCount()==0)
				lNaziv.setText("");
			else
				naslov=lNaziv.getText();
			
			SystemOut.println("naslov--"+naslov);
			lNaziv = new JLabelShadow(panelPoljaZaNaslov==null || panelPoljaZaNaslov.getComponentCount()==0?
					Procedure.sifra_preduzeca + " - " + Procedure.naziv_preduzeca + " - " + Procedure.godina_preduzeca:
					naslov, 1, 1, Color.black);
	
			lNaziv.setFont(new Font("SansSerif", Font.BOLD, aFontSize));
	
			JLabel labelSlikaNaslov = SwingUtil.createJLabel(aSlikaNaslov);
			JLabel labelSlikaDugmad = SwingUtil.createJLabel(aSlikaDugmad);
			if (aTextDoBtn.length()>0)
			{
				// This local label shadows the field, so the field lNaziv and the size measured
				// below still refer to the main title.
				JLabel lNaziv=new JLabelShadow(aTextDoBtn, 1, 1, Color.black);
				
				if (opcijaBoja == 2 || opcijaBoja == 3)
					lNaziv.setForeground(bojaLabela);
				else
					lNaziv.setForeground(Color.WHITE);
				lNaziv.setFont(new Font("SansSerif", Font.BOLD, aFontSize));
				lNaziv.setText(aTextDoBtn);
				labelSlikaDugmad.setLayout(new XYLayout());
				labelSlikaDugmad.add(lNaziv, new XYConstraints(-1, 10, -1, -1));

			}

			Dimension size = lNaziv.getPreferredSize();
			int razmak=5;
			int sirinaPoljaZaNaslov=panelPoljaZaNaslov != null && panelPoljaZaNaslov.getComponentCount()>0 ? panelPoljaZaNaslov.getPreferredSize().width : 0;
			// The width is at least 420, otherwise the title width plus the 5-pixel gap plus the
			// width of the fields panel; for example, a 250-wide title with 200-wide fields gives
			// 455.
			lPozadina.setPreferredSize(new Dimension(Math.max(420, size.width + razmak+sirinaPoljaZaNaslov),size.height));
	
			if (opcijaBoja == 2 || opcijaBoja == 3)
			{
				lNaziv.setForeground(bojaLabela);
			}
			else
			{
				lNaziv.setForeground(Color.WHITE);
			}
	
			lPozadina.setLayout(new XYLayout());
			if (panelPoljaZaNaslov != null && panelPoljaZaNaslov.getComponentCount()>0)
			{
				// The fields sit just right of the title (x = title width + 5), 3 pixels higher
				// than the title's y of 10.
				lPozadina.add(panelPoljaZaNaslov, new XYConstraints(size.width+razmak, 7, -1, -1));
				panelPoljaZaNaslov.setName("poljaZaNaslov");
			}
			lPozadina.add(lNaziv, new XYConstraints(razmak, 10, -1, -1));
			// As in the constructor, the image is added last, so it stays behind the fields and
			// the title.
			lPozadina.add(labelSlikaNaslov, new XYConstraints(0, 0, -1, -1));
	
			pnlEast.add(labelSlikaDugmad);
			pnlEast.add(pnlButtons);
			pnlEast.setOpaque(false);
	
			// Unlike the constructor, the background goes in WEST, so BorderLayout gives it its
			// preferred width instead of stretching it.
			naslovPane.add(lPozadina, BorderLayout.WEST);
			naslovPane.add(pnlEast, BorderLayout.EAST);
		}
	}

	/**
	 * Rebuilds the title with no extra text next to the buttons.
	 */
	protected void podesiNaslov(int aFontSize)
	{
		podesiNaslov(aFontSize, "");
	}

	/** Postavlja pozadinsku sliku iza glavnog panela.
	 * @param image putanja do slike (npr. "vrata.jpg").
	 */
	protected void podesiPozadinskuSliku(String image)
	{
		// pnlGlavni, pnlUnos and pnlSaldo must already be built and laid out, because their
		// preferred sizes set the image size and they are made transparent below.
		JPanel imagePane=createPane(false);
		
		// The image is cropped 3 pixels wider and 5 taller than pnlGlavni's preferred size, while
		// the label gets pnlGlavni's width plus the 5 extra pixels of height.
		JLabel labelPozadina = SwingUtil.createJLabel(ImageUtil.crop(image, pnlGlavni.getPreferredSize().width+3, pnlGlavni.getPreferredSize().height+5));
		labelPozadina.setSize(new Dimension(pnlGlavni.getPreferredSize().width, pnlGlavni.getPreferredSize().height+5));
		labelPozadina.setPreferredSize(new Dimension(pnlGlavni.getPreferredSize().width, pnlGlavni.getPreferredSize().height+5));
		labelPozadina.setMaximumSize(new Dimension(pnlGlavni.getPreferredSize().width, pnlGlavni.getPreferredSize().height+5));
		labelPozadina.setVerticalTextPosition(SwingConstants.TOP);
		labelPozadina.setHorizontalTextPosition(SwingConstants.LEFT);
		SystemOut.println("pnlGlavni.getSize().width"+pnlGlavni.getSize().width);
		SystemOut.println("pnlGlavni.getSize().width"+pnlGlavni.getWidth());
		SystemOut.println("pnlGlavni.getSize().width"+pnlGlavni.getPreferredSize().getWidth());
		SystemOut.println("pnlGlavni.getPreferredSize().width"+pnlGlavni.getPreferredSize().width);
		SystemOut.println("pnlGlavni.getPreferredSize().height"+pnlGlavni.getPreferredSize().height);
		labelPozadina.setLayout(new XYLayout());
		// pnlGlavni is moved onto the image label at its preferred size, and setContentPane then
		// switches the window to the image pane.
		labelPozadina.add(pnlGlavni, new XYConstraints(0, 0, pnlGlavni.getPreferredSize().width, pnlGlavni.getPreferredSize().height));
		imagePane.setLayout(new XYLayout());
		imagePane.add(labelPozadina, new XYConstraints(0,0, -1, -1));
		setContentPane(imagePane);

		// Making these panels transparent lets the image show through them.
		pnlGlavni.setOpaque(false);
		pnlUnos.setOpaque(false);
		pnlSaldo.setOpaque(false);
		imagePane.setOpaque(false);
	}
	
	
	
	/**
	 * Order matters: createContent adds buttons to pnlButtons and rebuilds the title with it, so
	 * createButtons must run first; createSaldo calls the subclass totals hook.
	 */
	@Override
	protected void initFrame()
	{
		pnlButtons = createButtons();
		pnlUnos = createContent();
		pnlSaldo = createSaldo();

		PelleVex.setPelleVexTraversal(pnlUnos, false);
	}

	/**
	 * Puts the title strip on top and the entry panel above the grids, then the totals panel under
	 * the grids, then the optional help line and east panel; it uses the panels made by initFrame,
	 * so it must run after initFrame.
	 */
	@Override
	protected void layoutFrame()
	{
		pnlGlavni = createBorderPane(true);

		SwingUtil.addEmptyBorder(pnlGlavni, 4);

		setContentPane(pnlGlavni);
		PelleVex.setPelleVexTraversal(pnlGlavni, false);

		JPanel bottomPane = createBorderPane(false);
		pnlGlavni.add(bottomPane, BorderLayout.CENTER);

		// In layout 0 the command buttons move under the entry fields; in other layouts pnlButtons
		// stays where createContent or podesiNaslov put it.
		if (Opcije.izgled == 0)
		{
			pnlGlavni.add(naslovPane, BorderLayout.NORTH);
			bottomPane.add(pnlUnos, BorderLayout.NORTH);

			JPanel buttons = createPane();
			buttons.add(pnlButtons);

			pnlUnos.add(buttons, BorderLayout.SOUTH);
		}
		else
		{
			bottomPane.add(pnlUnos, BorderLayout.NORTH);
			pnlGlavni.add(naslovPane, BorderLayout.NORTH);
		}

		// Grid arrangement by brMrezaW: 0 gives the main grid alone in the centre; 3 adds a
		// right-hand column with two more grids; 2 with procenatSirinePolja below 1 adds one grid
		// on the right; every other case puts two grids side by side.
		if (brMrezaW == 0)
		{
			bottomPane.add(SwingUtil.wrapInScrollPane( getTable(mrezaHPromet), true, false), BorderLayout.CENTER);
		}
		else if (brMrezaW == 3)
		{
			bottomPane.add(SwingUtil.wrapInScrollPane(getTable(mrezaHPromet), true, false), BorderLayout.CENTER);

			JPanel mrezePane = createBorderPane(false);
			// A width share counts only when it is strictly between 0 and 1; for example, 0.4 with
			// mrezaW 1000 builds a 400-wide grid, while 0 or 1 falls back to getTable1() with no
			// arguments.
			mrezePane.add(SwingUtil.wrapInScrollPane((procenatPrvaMrezaW < 1) && (procenatPrvaMrezaW > 0) ? getTable1((int)(mrezaW * procenatPrvaMrezaW), mrezaHPromet) : getTable1(), true, false), BorderLayout.CENTER);
			mrezePane.add(SwingUtil.wrapInScrollPane( (procenatPrvaMrezaW < 1) && (procenatPrvaMrezaW > 0) ? getTable2((int)(mrezaW * procenatPrvaMrezaW), mrezaHPromet) : getTable2(), true, false), BorderLayout.SOUTH);

			pnlGlavni.add(mrezePane, BorderLayout.EAST);
		}
		else if (brMrezaW == 2 && procenatSirinePolja < 1)
		{
			bottomPane.add(SwingUtil.wrapInScrollPane(getTable(mrezaHPromet), true, false), BorderLayout.CENTER);

			JPanel mrezePane = createBorderPane(false);
			mrezePane.add(SwingUtil.wrapInScrollPane((procenatPrvaMrezaW < 1) && (procenatPrvaMrezaW > 0) ? getTable1((int)(mrezaW * procenatPrvaMrezaW), mrezaHPromet) : getTable1(), true, false), BorderLayout.CENTER);

			pnlGlavni.add(mrezePane, BorderLayout.EAST);
		}
		else
		{
			// Each grid defaults to 0.67 of mrezaW; with a share p in (0,1) the first grid gets p
			// and the second 1.38 - p, so p 0.5 with mrezaW 1000 gives 500 and 880.
			double procenatSirinePrveMreze = 0.67;
			double procenatSirineDrugeMreze = 0.67;

			if ((procenatPrvaMrezaW < 1) && (procenatPrvaMrezaW > 0))
			{
				procenatSirinePrveMreze = procenatPrvaMrezaW;
				procenatSirineDrugeMreze = 1.38-procenatPrvaMrezaW;
			}

			// The main grid is placed on the right and the second grid on the left.
			bottomPane.add(SwingUtil.wrapInScrollPane(getTable((int)(mrezaW * procenatSirinePrveMreze), mrezaHPromet), true, false), BorderLayout.EAST);
			bottomPane.add(SwingUtil.wrapInScrollPane(getTable1((int)(mrezaW * procenatSirineDrugeMreze), mrezaHPromet), true, false), BorderLayout.WEST);
		}

		bottomPane.add(pnlSaldo, BorderLayout.SOUTH);

		// txtPomoc is always created, so it is never null, but it is put on screen only when pomoc
		// is true.
		txtPomoc = SwingUtil.createReadOnlyTextField(460);
		SwingUtil.addBevelBorder(txtPomoc);

		if (pomoc)
		{
			JPanel donji = createBorderPane(false);
			SwingUtil.addEmptyBorder(donji, 2, 0, 0, 0);

			// The arrow buttons send the commands Prvi, Prethodni, Naredni and Zadnji through
			// IzvStampaPodatakaAction on this frame.
			if (pomocStrelice)
			{
				JPanel buttons = createPane(false);
				buttons.add(createButton(new IzvStampaPodatakaAction(this, "", "Prvi", ImageCache.getIcon("osnova/First.gif"), "Prvi")));
				buttons.add(createButton(new IzvStampaPodatakaAction(this, "", "Prethodni", ImageCache.getIcon("osnova/Previous.gif"), "Prethodni")));
				buttons.add(createButton(new IzvStampaPodatakaAction(this, "", "Naredni", ImageCache.getIcon("osnova/Next.gif"), "Naredni")));
				buttons.add(createButton(new IzvStampaPodatakaAction(this, "", "Zadnji", ImageCache.getIcon("osnova/Last.gif"), "Zadnji")));

				donji.add(buttons, BorderLayout.WEST);
			}

			donji.add(txtPomoc, BorderLayout.CENTER);
			pnlSaldo.add(donji, BorderLayout.SOUTH);
		}

		// layoutComponentsEast is empty by default, so this panel stays blank unless a subclass
		// overrides it.
		if(panelEast)
		{
			panelEastPane = createPane();
			SwingUtil.addEmptyBorder(panelEastPane, 1);
			layoutComponentsEast(panelEastPane);
			bottomPane.add(panelEastPane, BorderLayout.EAST);
		}
	}

	/**
	 * Builds the title strip and the entry panel; initComponents runs before layoutComponentsUnos,
	 * so the subclass's fields exist when they are placed.
	 */
	@Override
	protected JPanel createContent()
	{
		JPanel panel = createBorderPane();
		SwingUtil.addEmptyBorder(panel, 1);
		naslovPane = createBorderPane(true);

		panelPoljaZaNaslov=createFlowPane();
		lNaziv = new JLabel(" " + Procedure.sifra_preduzeca + " - " + Procedure.naziv_preduzeca + " - " + Procedure.godina_preduzeca);
		// The size here is 16 rather than 17; for colour options 0, 1 and 5, podesiNaslov at the
		// end replaces this label.
		lNaziv.setFont(new Font("SansSerif", Font.BOLD,Procedure.fh<1 ? 12: (opcijaBoja==2 || opcijaBoja==3) ? 22 : 16));
		if (opcijaBoja == 2 || opcijaBoja == 3)
		{
			lNaziv.setForeground(bojaLabela);
		}
		else
		{
			lNaziv.setForeground(Color.WHITE);
			// The title background is set to blue only outside colour options 2 and 3.
			naslovPane.setBackground(Color.blue);
		}
		naslovPane.add(lNaziv, BorderLayout.CENTER);
		panelU = createPane(false);
		SwingUtil.addEmptyBorder(panelU, 0);
		initComponents();
		layoutComponentsUnos(panelU);

		panel.add(panelU, BorderLayout.CENTER);

		JButton btn;
		if (Opcije.izgled == 1)
		{
			btn = createButton(new IzlazAction(this),ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_izlaz_over.png"));
		}
		else
		{
			btn = createButton(new IzlazAction(this));
		}

		// The exit button starts out unfocusable; onActivate later makes the first button in
		// pnlButtons focusable.
		btn.setFocusable(false);
		
		if (Opcije.izgled == 1)
		{
			// The favorite button appears only when ActionHandler.LAST_COMMAND is set.
			if (ActionHandler.LAST_COMMAND!=null)
			{
				JButton btnFavorite=createButton(new FavoriteAction(this),ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_favorit_over.png"));
				pnlButtons.add(btnFavorite);
			}
			
			// The help resource name is the class name with dots turned into slashes; for example,
			// com.x.NalogFrame looks for help/com/x/NalogFrame.html.
			SystemOut.println("KLASA---------------------------> "+getClass().getName());
			// dugme za pomoc samo ako postoji help stranica za ovu klasu
			if (Thread.currentThread().getContextClassLoader().getResource("help/" + getClass().getName().replaceAll("\\.","/") + ".html")!=null)
			{
					pnlButtons.add(createButton(new BaloonHelpAction(getClass().getName()), ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_pomoc_over.png")));
			}
			// Exit is added last, so it is the rightmost button.
			pnlButtons.add(btn);
			naslovPane.add(pnlButtons, BorderLayout.EAST);
		}
		else
		{
			naslovPane.add(btn, BorderLayout.EAST);
		}

		// Runs after the buttons are in pnlButtons, so a rebuilt title strip carries them.
		podesiNaslov();

		return panel;
	}

	/**
	 * Totals panel with a 4-pixel empty border, filled by layoutComponentsSaldo.
	 */
	protected JPanel createSaldo()
	{
		JPanel panel = createBorderPane();
		SwingUtil.addEmptyBorder(panel, 4);
		layoutComponentsSaldo(panel);

		return panel;
	}

	/**
	 * Called once from createContent, before layoutComponentsUnos.
	 */
	protected abstract void initComponents();
	protected abstract void layoutComponentsUnos(Container aContainer);
	/**
	 * Optional east panel hook, called only when panelEast is true.
	 */
	protected void layoutComponentsEast(Container aContainer)
	{
		
	}
	protected abstract void layoutComponentsSaldo(Container aContainer);

	/**
	 * Redeclared abstract so that each concrete frame must supply reading and display for items
	 * and for the second table.
	 */
	@Override
	public abstract boolean citanjeStavke();
	@Override
	public abstract void naEkranStavku();


	@Override
	public abstract boolean citanjeTab2();
	@Override
	public abstract void naEkranTab2();

	/**
	 * posleUspeleAkcije runs only when brisanjeDok reports success; the default brisanjeDok
	 * returns false, so nothing happens unless a subclass overrides it.
	 */
	public void deleteDokPressed(Component control)
	{
		if (brisanjeDok())
		{
			posleUspeleAkcije();
		}
	}

	public boolean brisanjeDok()
	{
		return false;
	}
	
	/**
	 * Empty by default; subclasses may override it.
	 */
	public void podesiSaldo()
	{
		
	}

	/**
	 * pnlButtons must hold at least one component, or getComponent(0) throws; its first button
	 * becomes focusable before the superclass activation runs.
	 */
	@Override
	public void onActivate()
	{
		pnlButtons.getComponent(0).setFocusable(true);		
		super.onActivate();
	}


}
