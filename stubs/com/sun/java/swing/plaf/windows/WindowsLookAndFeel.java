// Stand-in for the Windows look and feel, which only Windows builds of the JDK hold: a thin
// subclass of the cross-platform Metal look and feel.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Inherits Metal's name, ID and support on every system, unlike the real Windows look and feel.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {
}
