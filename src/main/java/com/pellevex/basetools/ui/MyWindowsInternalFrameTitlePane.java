/*
 * Paints internal frame title bars with a horizontal gradient that ends in red. It starts in gray
 * for the selected frame and in yellow otherwise.
 */
package com.pellevex.basetools.ui;

import com.sun.java.swing.plaf.windows.WindowsInternalFrameTitlePane;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JInternalFrame;

public class MyWindowsInternalFrameTitlePane extends
		WindowsInternalFrameTitlePane {

	private static final long serialVersionUID = 1L;

	public MyWindowsInternalFrameTitlePane(JInternalFrame f) {
		super(f);
	}

	protected void paintTitleBackground(Graphics g) {

			super.paintTitleBackground(g);
		
	        Graphics2D g2 = (Graphics2D)g;
	        GradientPaint titleGradient;
	         
	        boolean isSelected = frame.isSelected();
	 
	       int w = getWidth();

	        if (isSelected) {
	        	// The gradient ends at 75% of the width and then holds its end colour. With w =
	        	// 400, x = 300 to 400 is solid.
	        	titleGradient = new GradientPaint(0, 0, Color.gray, (int)(w*.75), 0, Color.red);
	            g2.setPaint(titleGradient);
	        }
	        else {
	        	titleGradient = new GradientPaint(0, 0, Color.yellow, (int)(w*.75), 0, Color.red);
	            g2.setPaint(titleGradient);
	        }  
	        SystemOut.println("---paintTitleBackground--isSelected--"+isSelected);
	        if (isSelected) {
	        	g.setColor(Color.red);
	        }
	        else {
	        	g.setColor(Color.red);
	        }

	        
	        g2.setPaint(titleGradient);
	        // The fill covers the whole title pane, over what super painted.
	        g.fillRect(0, 0, getWidth(), getHeight());
	       
	    }
}
