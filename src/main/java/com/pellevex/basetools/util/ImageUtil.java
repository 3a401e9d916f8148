/*
 * Crops by drawing the whole image at the origin onto a transparent ARGB canvas of the requested
 * size, so anything that falls outside the canvas is dropped.
 */
package com.pellevex.basetools.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Image helpers.
 */
public class ImageUtil {

	/**
	 * The top-left aWidth x aHeight part of the image that ImageCache finds under aImage. A smaller
	 * or missing image leaves the rest transparent.
	 */
	public static Icon crop(String aImage, int aWidth, int aHeight) {
		// Kept at least 1 x 1, because BufferedImage rejects zero or negative sizes; a request for
		// 0 x 0 gives one transparent pixel.
		BufferedImage cropped = new BufferedImage(Math.max(aWidth, 1), Math.max(aHeight, 1), BufferedImage.TYPE_INT_ARGB);
		ImageIcon icon = ImageCache.getIcon(aImage);
		if (icon != null) {
			Graphics2D g = cropped.createGraphics();
			g.drawImage(icon.getImage(), 0, 0, null);
			g.dispose();
		}
		return new ImageIcon(cropped);
	}
}
