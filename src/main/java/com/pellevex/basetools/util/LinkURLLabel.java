/*
 * A label that draws its text underlined through HTML and passes the stored address to
 * Desktop.browse on any click.
 */
package com.pellevex.basetools.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * Underlined blue label; a click opens its address in the system browser.
 */
public class LinkURLLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	private final String url;

	public LinkURLLabel(String aUrl, String aText) {
		this(aUrl, aText, 12);
	}

	public LinkURLLabel(String aUrl, String aText, int aFontSize) {
		// The text is placed inside HTML, so any markup in aText is rendered as well.
		super("<html><u>" + aText + "</u></html>");
		url = aUrl;
		setForeground(Color.blue);
		setFont(new Font("SansSerif", Font.BOLD, aFontSize));
		setToolTipText(aUrl);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					// A malformed address raises URISyntaxException, and a desktop that cannot
					// browse raises UnsupportedOperationException; both are printed, and the click
					// then does nothing.
					Desktop.getDesktop().browse(new URI(url));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}
}
