/*
 * Loads images and icons from the classpath under ROOT and keeps them in two static maps keyed by
 * the caller's path. getImage fills cacheI and getIcon fills cache, so one path can hold an Image
 * and an ImageIcon side by side. The scaled variants load a fresh ImageIcon, resize it and store
 * the result in cache, so a later getIcon for that path returns the resized icon. A missing
 * resource is reported on System.err and yields null.
 */
package com.pellevex.basetools.util;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.SystemOut;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class ImageCache {

    /**
     * Shared by getIcon and every scaled variant; whichever call stores last for a path decides
     * what getIcon returns for it.
     */
    private static HashMap<String, ImageIcon> cache = new HashMap<>();
    private static HashMap<String, Image> cacheI = new HashMap<>();
    public static final String ROOT = "/com/pellevex/images/";

    public static Image getImage(String aFilePath) {
        Image icon = null;
        // A null from a missing resource is stored as well, so containsKey is true afterwards and
        // later calls return null without searching or printing again.
        if (cacheI.containsKey(aFilePath)) {
            icon = cacheI.get(aFilePath);
        } else {
            icon = loadImage(aFilePath);
            cacheI.put(aFilePath, icon);
        }
        return icon;
    }

    private static Image loadImage(String aFilePath) {
        // aFilePath is appended to ROOT, so it must be relative to it; "a.png" becomes
        // "/com/pellevex/images/a.png".
        String imgLocation = ROOT + aFilePath;
        URL imageURL = ImageCache.class.getResource(imgLocation);
        if (imageURL != null) {
            return Toolkit.getDefaultToolkit().getImage(imageURL);
        } else {
            System.err.println("Resource not found: " + imgLocation);
        }
        return null;
    }

    public static ImageIcon getIcon(String aFilePath) {
        ImageIcon icon = null;
        if (cache.containsKey(aFilePath)) {
            icon = cache.get(aFilePath);
        } else {
            icon = loadIcon(aFilePath);
            cache.put(aFilePath, icon);
        }
        return icon;
    }

    /**
     * Unlike getIcon, the path goes to getResource unchanged and nothing is cached; a name
     * starting with '/' is resolved from the classpath root, any other name relative to this
     * class's package.
     */
    public static ImageIcon getIconFromPath(String aFilePath) {
        ImageIcon icon = null;
        icon = loadIconFromPath(aFilePath);
        return icon;
    }

    /**
     * new ImageIcon(URL) waits until the image is loaded, so the scaling methods can read its
     * width and height right away.
     */
    private static ImageIcon loadIcon(String aFilePath) {
        String imgLocation = ROOT + aFilePath;
        URL imageURL = ImageCache.class.getResource(imgLocation);
        if (imageURL != null) {
            return new ImageIcon(imageURL);
        } else {
            System.err.println("Resource not found: " + imgLocation);
        }
        return null;
    }

    private static ImageIcon loadIconFromPath(String aFilePath) {
        String imgLocation = aFilePath;
        URL imageURL = ImageCache.class.getResource(imgLocation);
        if (imageURL != null) {
            return new ImageIcon(imageURL);
        } else {
            System.err.println("Resource not found: " + imgLocation);
        }
        return null;
    }

    public static ImageIcon getIconScaled(String aFilePath) {
        ImageIcon icon = null;
        icon = loadIconScaled(aFilePath);
        // Each side is multiplied by its own factor and truncated to int: a 40x20 icon with
        // Procedure.fw 1.5 and Procedure.fh 0.5 becomes 60x10. If the resource is missing, icon is
        // null and this line throws NullPointerException.
        icon.setImage(icon.getImage().getScaledInstance((int) (Procedure.fw * icon.getIconWidth()), (int) (Procedure.fh * icon.getIconHeight()),
                Image.SCALE_SMOOTH));
        SystemOut.println("-------icon--Procedure.fh---" + Procedure.fh);
        SystemOut.println("-------icon--Procedure.fh---" + Procedure.fh);
        cache.put(aFilePath, icon);
        return icon;
    }

    public static ImageIcon getIconScaled(String aFilePath, int aWid) {
        ImageIcon icon = null;
        icon = loadIconScaled(aFilePath);
        // Only the width comes from aWid; the height still scales the icon's own height, so aWid
        // 100 with fw 1.2 on a 30-pixel-high icon with fh 1.0 gives 120x30.
        icon.setImage(icon.getImage().getScaledInstance((int) (Procedure.fw * aWid), (int) (Procedure.fh * icon.getIconHeight()),
                Image.SCALE_SMOOTH));
        cache.put(aFilePath, icon);
        return icon;
    }

    public static ImageIcon getIconScaled(String aFilePath, int aWid, int aHig, boolean aPixelFwFh) {
        ImageIcon icon = null;
        icon = loadIconScaled(aFilePath);
        // With aPixelFwFh false both factors are 1.0, so the arguments are used as given: (80, 40,
        // false) yields exactly 80x40.
        icon.setImage(icon.getImage().getScaledInstance((int) ((aPixelFwFh ? Procedure.fw : 1.0) * aWid), (int) ((aPixelFwFh ? Procedure.fh : 1.0) * aHig),
                Image.SCALE_SMOOTH));
        cache.put(aFilePath, icon);
        return icon;
    }

    public static ImageIcon getIconScaledMaxSize(String aFilePath, int aMaxWid, int aMaxHig) {
        ImageIcon icon = null;
        // Uses loadIcon rather than getIcon, so any cached entry for the path is neither read nor
        // reused before it is replaced below.
        icon = loadIcon(aFilePath);
        SystemOut.println("icon.getIconHeight()=" + icon.getIconHeight());
        SystemOut.println("aMaxHig=" + aMaxHig);
        // Each side is clamped on its own, so proportions can change: a 300x100 icon with limits
        // 200x200 becomes 200x100, while an icon within both limits keeps its size.
        icon.setImage(icon.getImage().getScaledInstance(icon.getIconWidth() > aMaxWid ? aMaxWid : icon.getIconWidth(), icon.getIconHeight() > aMaxHig ? aMaxHig : icon.getIconHeight(),
                Image.SCALE_SMOOTH));
        cache.put(aFilePath, icon);
        return icon;
    }

    private static ImageIcon loadIconScaled(String aFilePath) {
        String imgLocation = ROOT + aFilePath;
        URL imageURL = ImageCache.class.getResource(imgLocation);
        if (imageURL != null) {
            return new ImageIcon(imageURL);
        } else {
            System.err.println("Resource not found: " + imgLocation);
        }
        return null;
    }
}
