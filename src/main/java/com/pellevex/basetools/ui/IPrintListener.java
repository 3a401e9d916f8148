/*
 * Single-method callback interface; implementers receive an AWT Component through printPressed.
 */
package com.pellevex.basetools.ui;

import java.awt.Component;

public interface IPrintListener {

	public abstract void printPressed(Component aKomponenta);

}
