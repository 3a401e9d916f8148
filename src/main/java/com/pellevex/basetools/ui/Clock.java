/*
 * Paints a round face and three hands sized from the panel. The Swing timer only triggers
 * repaints, and each paint reads the current time again, so the hands stay right even when a tick
 * comes late.
 */
package com.pellevex.basetools.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Analogue clock showing the current time; start() makes it tick once a second.
 */
public class Clock extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Fires on the event thread once a second and holds no time of its own.
	 */
	private final Timer timer = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			repaint();
		}
	});

	public Clock() {
		// Not opaque, so the corners around the round face show the parent's background.
		setOpaque(false);
		setPreferredSize(new Dimension(150, 150));
	}

	public void start() {
		timer.start();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The radius fits the shorter side with a 4 pixel margin; for example, 150 x 150 gives 75
		// - 4 = 71.
		int r = Math.min(getWidth(), getHeight()) / 2 - 4;
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		g2.setColor(Color.white);
		g2.fillOval(cx - r, cy - r, 2 * r, 2 * r);
		g2.setColor(Color.darkGray);
		g2.setStroke(new BasicStroke(2));
		g2.drawOval(cx - r, cy - r, 2 * r, 2 * r);
		for (int i = 0; i < 12; i++) {
			double a = Math.toRadians(i * 30);
			// Hour marks run from 85% of the radius out to the rim; y is subtracted because screen
			// y grows downward, so angle 0 points up.
			g2.drawLine(cx + (int) (Math.sin(a) * r * 0.85), cy - (int) (Math.cos(a) * r * 0.85),
					cx + (int) (Math.sin(a) * r), cy - (int) (Math.cos(a) * r));
		}
		Calendar now = Calendar.getInstance();
		int s = now.get(Calendar.SECOND);
		double m = now.get(Calendar.MINUTE) + s / 60.0;
		// HOUR runs 0 to 11, and the minute fraction is added to it; for example, 3:30 gives 3.5,
		// and 3.5 x 30 gives 105 degrees.
		double h = now.get(Calendar.HOUR) + m / 60.0;
		hand(g2, cx, cy, h * 30, r * 0.5, 4, Color.black);
		hand(g2, cx, cy, m * 6, r * 0.75, 3, Color.black);
		// The second hand moves in whole 6 degree steps, while the minute and hour hands move
		// smoothly with the seconds.
		hand(g2, cx, cy, s * 6, r * 0.85, 1, Color.red);
		g2.dispose();
	}

	private static void hand(Graphics2D g2, int cx, int cy, double aDegrees, double aLength, float aWidth, Color aColor) {
		double a = Math.toRadians(aDegrees);
		g2.setColor(aColor);
		g2.setStroke(new BasicStroke(aWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.drawLine(cx, cy, cx + (int) (Math.sin(a) * aLength), cy - (int) (Math.cos(a) * aLength));
	}
}
