/*
 * A user login screen placed over the running application: the window cannot be closed, it comes
 * back to the front when deactivated, and its only input is a password field. The added "prijava"
 * button reaches printPressed, which checks the code with Procedure.citajKorisnika. On success it
 * updates the current user and permissions, refreshes the menus, unblocks the application and
 * closes itself. Closing while the application is still blocked exits the program.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.util.Random;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class KorisnikIzmjena extends ServisFrame{
	
  private static final long serialVersionUID = 1L;
  private JTextField txtSifkor;
  
  
  public KorisnikIzmjena(Application aApp) throws HeadlessException {
	super(aApp);
    setTitle("PRIJAVA KORISNIKA");
    this.moveToFront();  
    // The login button is themed when Opcije.izgled is 1 and plain text otherwise. It is inserted
    // at index 0, so the focus call at the end of the constructor targets it.
    pnlButtons.add((Opcije.izgled == 1)?createButton(new IzvStampaPodatakaAction(this, "", "prijava",ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/"+"btn_check.png"),"prijava"),ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/"+"btn_check_over.png")):createButton(new IzvStampaPodatakaAction(this, "Prijava", "prijava")),0);
    // Black at alpha 150 out of 255 gives a semi-transparent dark backdrop.
    pnlU.setBackground(new Color(0, 0, 0,150));
    pnlU.setOpaque(true);
	SwingUtil.setFocusTo(txtSifkor, true);
    this.setClosable(false);    
    pack();
    pnlButtons.getComponent(0).setFocusable(true);
  }
  public Color colorFactor(Color aColor, double aFactor){
	 // Scales each colour channel by aFactor, clamps it to 0..255 and keeps alpha. White at 0.6
	 // gives 255*0.6=153, so the result is (153,153,153).
	 return new Color(Math.min(Math.max((int)(aColor.getRed() * aFactor), 0),255), Math.min(Math.max((int)(aColor.getGreen() * aFactor), 0),255), Math.min(Math.max((int)(aColor.getBlue() * aFactor), 0),255), aColor.getAlpha() );
  }
  
  @Override
	public void onDeactivate() {
	 // Keeps the login window in front whenever another window takes activation.
	 this.moveToFront();	  
	  super.onDeactivate();
  }
  public String izabranaVrijednost() {
    return txtSifkor.getText().trim();
  }

  
	@Override
	protected void initComponents() {
	    txtSifkor = SwingUtil.createSelectAllJPasswordField(350, true, 30, 25, 2,
	        Color.red, Color.white);
	    txtSifkor.setDocument(new StringDocument(100));
	  }
	  @Override
	protected void layoutComponentsEast(Container aContainer) {
	  }
	  @Override
	  protected void layoutComponentsSouth(Container aContainer) {
	  }
	  @Override
	protected void layoutComponentsWest(Container aContainer) {
	  }
	
	  @Override
	  protected void layoutComponentsNorth(Container aContainer) {
	    JPanel content = createBorderPane();
	    content.setOpaque(false);
	    Dimension size = content.getPreferredSize();
	    // The window is at least Procedure.w wide and Procedure.h minus 122 high.
	    this.setPreferredSize(new Dimension(Math.max(Procedure.w-0, size.width), Math.max(Procedure.h-122, size.height)));
	    
	    JPanel row = createFlowPane();
	    row.add(SwingUtil.createJLabel(" ", 260,25, Color.white));
	    content.add(row, BorderLayout.CENTER);
	    
	    row = createFlowPane();
	    row.setBackground(colorFactor(Color.white,0.6));
	    row.setOpaque(true);
	    row.add(SwingUtil.createJLabel("Korisnik:", 380,25));
	    row.add(txtSifkor);
	    size = row.getPreferredSize();
	    row.setPreferredSize(new Dimension(Math.max(Procedure.w-0, size.width), size.height));
	    content.add(row, BorderLayout.CENTER);
	    
	    // nextInt(4) gives 0 to 3, so one of kasa_prijava1 to kasa_prijava4 is picked at random
	    // and scaled to fit Procedure.w by Procedure.h minus 230.
	    content.add(SwingUtil.createJLabel(ImageCache.getIconScaledMaxSize("osnova/"+"kasa_prijava"+(1+new Random().nextInt(4))+".png",Procedure.w-0, Procedure.h-230),Procedure.w-0, Procedure.h-230),BorderLayout.SOUTH);
	    
	    aContainer.setBackground(new Color(26,79,173));
	    aContainer.add(content);
	  }
	  
	  @Override
	  public void printPressed(Component aControl, String aName, String aReport) {
		
		// If the code is rejected, focus returns to the field and the window stays open.
		if (!Procedure.citajKorisnika(0, this.izabranaVrijednost())){
			SwingUtil.setFocusTo(txtSifkor, true);
			return;
		}
		// The info bar is refreshed while programPokrenut is false, and the flag is set back to
		// true afterwards.
		Procedure.programPokrenut=false;
		application.getAppInfoBar().refreshInfo();
		Procedure.programPokrenut=true;
		// The current user is taken from Procedure.kor_javna and kor_naziv. Permissions and menus
		// are then rebuilt from it before the application is unblocked.
		Procedure.sifra_korisnika=Procedure.kor_javna;
		Procedure.naziv_korisnika= Procedure.kor_naziv;
		Procedure.podesiOvlascenje();
		application.refreshToolBarMenuBar();
		application.setBlokirajAplikaciju(false);
		this.dispose();
		application.getActionHandler().handleActionCommand("frame.close");
	}

	@Override
	public void onClose(){
		// Closing while the application is still blocked ends the JVM instead of leaving it usable
		// without a login.
		if(application.isBlokirajAplikaciju())
			System.exit(0);
		super.onClose();
	}
	
	@Override
	public void saEkrana() {
	}
	@Override
	public void naEkran() {
	}
	@Override
	public boolean citanje() {
		return false;
	}
	@Override
	public boolean upis() {
		return false;
	}
	@Override
	public boolean brisanje() {
		return false;
	}
}
