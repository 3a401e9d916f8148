/*
 * Shows an HTML help page in a balloon tip attached to the button that fires this action. The
 * constructor loads the page into one editor pane, and each click toggles a balloon around that
 * pane: it builds one when none is open and closes it otherwise. A listener clears the balloon
 * field when the balloon leaves the component tree, so the next click builds a fresh one.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.util.ImageCache;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.Document;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.ModernBalloonStyle;

public class BaloonHelpAction extends AbstractAction {

    private static final long serialVersionUID = 8815780596527184356L;

	private BalloonTip balloonTip = null;
	
	private String balloonTextFile = null;

	JEditorPane jep = null;
	URL url = null;
	
    public BaloonHelpAction(String aBalloonTextFilename) {
    	balloonTextFile = aBalloonTextFilename;
		// Dots in the name become folders, so "racun.unos" is looked up as help/racun/unos.html
		// through the context class loader.
		url = Thread.currentThread().getContextClassLoader().getResource("help/" + balloonTextFile.replaceAll("\\.", "/") + ".html");

		try {
			jep = new JEditorPane(url);
		} catch (IOException e) {
			e.printStackTrace();
			// On an IOException an empty pane is used, so the action can still open a balloon.
			jep = new JEditorPane();
		}
		
		jep.setOpaque(false);
		jep.setEditable(false);
		jep.setContentType("text/html"); //$NON-NLS-1$
    	
        putValue(Action.SHORT_DESCRIPTION, "Pomoć");
        putValue(AbstractAction.SMALL_ICON, ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_pomoc.png"));
    }

    @Override
	public void actionPerformed(ActionEvent aEvent) {
    	if(balloonTip == null) {
			ModernBalloonStyle izgled = new ModernBalloonStyle(5, 5, new Color(255,255,255), new Color(51, 109, 234), new Color(102, 102, 102));
			
    		izgled.setBorderThickness(3);
    		izgled.enableAntiAliasing(true);
    		
    		// The event source must be a JComponent, because the balloon is attached to it.
    		balloonTip  = new BalloonTip((JComponent) aEvent.getSource(), jep, izgled, BalloonTip.Orientation.LEFT_ABOVE, BalloonTip.AttachLocation.CENTER, 10, 5, true);
    		balloonTip.setAutoscrolls(true);
			
    		balloonTip.addAncestorListener(new AncestorListener() {
    			@Override
    			public void ancestorRemoved(AncestorEvent event) {
    				jep.getDocument().putProperty(Document.StreamDescriptionProperty, null);
    				balloonTip = null;
    			}
    			
    			@Override
    			public void ancestorMoved(AncestorEvent event) {
    			}
    			@Override
    			public void ancestorAdded(AncestorEvent event) {
    			}
    		});
    	} else {
    		balloonTip.closeBalloon();
    		balloonTip = null;
    	}
    }

}
