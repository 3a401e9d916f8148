/*
 * Shows an alarm: a warning icon beside an HTML-wrapped message, framed by a red border and
 * positioned from the desktop and frame sizes. The constructor builds and places the dialog but
 * leaves it hidden. execute beeps and shows it, and on later calls while visible toggles the
 * message color between red and UnosFrame.bojaLabela. Pressing OK runs the stored action command
 * through the application's action handler before closing.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AlarmDialog extends OsnovaDialog {
  
   private JLabel lNaziv;
   /**
    * Action command run on OK; when null, OK only closes the dialog.
    */
   private String pozovi;
   private Application aApp;

  private static final long serialVersionUID = 298495479654150852L;

    /**
     * @param aAppl
     * @param aMessage 
     * @param aPozovi 
     * @throws HeadlessException
     */
    public AlarmDialog(Application aAppl, String aMessage, String aPozovi) throws HeadlessException {
        super(aAppl.getMainFrame(), false, true, false, true);
        this.setName("AlarmDialog");
        // lNaziv is created by initComponents through createDialogArea, which must already have
        // run during the superclass constructor for this line to work; the html tags make the
        // label render the message as HTML.
        lNaziv.setText(new StringBuilder("<html>").append(aMessage).append("</html>").toString());
        
        
        this.aApp = aAppl;
        this.pozovi = aPozovi;
        SwingUtil.addMatteBorder(this.getRootPane(),2, 2, 2, 2, Color.red);
        // Keeps the alarm from taking keyboard focus when it is shown.
        setAutoRequestFocus(false);

        pack();
        Dimension containerSize = aAppl.getDesktop().getSize();
       	Dimension ownerSize =  aAppl.getMainFrame().getSize();
    	// Width and height of the frame area outside the desktop.
    	int virtualWidth = ownerSize.width - containerSize.width;
    	int virtualHieght = ownerSize.height - containerSize.height;
    	
        	Dimension frameSize = getSize();
      	
        // For the VOZILA application these differences are replaced by the first screen's display
        // size minus them.
        if(Opcije.aplikacija.equalsIgnoreCase("VOZILA")){
       	   GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment( );
           GraphicsDevice screen = env.getScreenDevices( )[0];
           DisplayMode dm = screen.getDisplayMode( );
		virtualHieght =  dm.getHeight() - virtualHieght;
		 System.out.println("ssssssss "+virtualHieght);
		 virtualWidth =  dm.getWidth() - virtualWidth;
		 System.out.println("ssssssss "+virtualWidth);
        }  
	// Stays hidden after construction; execute is what shows it.
	setVisible(false);
	
        revalidate();
        // Without the VOZILA branch, x reduces to desktop width plus desktop x minus dialog width,
        // and y to desktop height plus desktop y plus 23 minus dialog height. Example: frame
        // 1024x768, desktop 1000x700 at (4,40), dialog 300x120 give differences 24 and 68, so x =
        // 1024-24+4-300 = 704 and y = 768-68+40+23-120 = 643.
        setLocation((ownerSize.width -virtualWidth+  aAppl.getDesktop().getLocation().x - frameSize.width) /1,
                    (ownerSize.height-virtualHieght +  aAppl.getDesktop().getLocation().y+23 - frameSize.height) /1);
       
    }


    /** {@inheritDoc} */
    protected Container createDialogArea() {
        Container panel =  super.createDialogArea();

        initComponents();
        layoutComponents(panel);

        panel.setPreferredSize(null);
        PelleVex.setPelleVexTraversal(panel, true);

        return(panel);
    }


    /** Inicijalizuje komponente. */
    private void initComponents() {
    	lNaziv = SwingUtil.createJLabel("<html> </html>");
    }

    /**
     * Rasporedjuje komponente
     * @param aContainer
     */
    
    private void layoutComponents(Container aContainer) {
    	aContainer.add(lNaziv);      
        JPanel gornjiPanel = UnosFrame.createBorderPane(false);
        JPanel glavniPanel = UnosFrame.createBorderPane(false);
        SwingUtil.addEmptyBorder(gornjiPanel, 5, 5, 5, 5);
        gornjiPanel.add(SwingUtil.createJLabel(ImageCache.getIcon("osnova/32px-warning_icon.png")), BorderLayout.WEST);
        gornjiPanel.add(SwingUtil.createJLabel(" ", 10), BorderLayout.CENTER);
        gornjiPanel.add(SwingUtil.createJLabel("", 10), BorderLayout.SOUTH);
        gornjiPanel.add(lNaziv, BorderLayout.EAST);
        glavniPanel.add(gornjiPanel, BorderLayout.NORTH);
        aContainer.add(glavniPanel);
    }


    /** {@inheritDoc} */
    protected void createButtonsForBar(Container aContainer) {
    	// Icon-only buttons; their ids are the ones BaseDialog.buttonPressed maps to okPressed and
    	// cancelPressed.
    	createButton("", BaseDialog.BUTTON_OK, ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
        createButton("", BaseDialog.BUTTON_CANCEL, ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    }


    /* (non-Javadoc)
	 * @see com.pellevex.basetools.ui.BaseDialog#okPressed()
	 */
	protected void okPressed() {
        if(pozovi !=null) {
            this.aApp.getActionHandler().handleActionCommand(pozovi);
        }
        super.okPressed();
	}

	/**
	 * Metoda koja izvrsava poziv dijaloga
	 * **/
	public boolean execute() {
		
            	Toolkit.getDefaultToolkit().beep();
		
              		// A repeat call while already visible flashes the message instead of reopening
              		// it; execute returns true in every case, whatever button is later pressed.
              		if(!isVisible()){
              			setVisible(true);}
              		else{lNaziv.setForeground(lNaziv.getForeground().equals(Color.red)? UnosFrame.bojaLabela: Color.red);}
         
              
        return true;
    }
       

    public void close() {
        super.close();
    }
   
    

}
