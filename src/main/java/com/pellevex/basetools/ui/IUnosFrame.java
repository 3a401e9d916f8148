/*
 * Declares four callbacks that each receive an AWT Component. One printPressed overload also takes
 * aReportTipa and aVelicinaFonta.
 */
package com.pellevex.basetools.ui;

import java.awt.Component;

public interface IUnosFrame {

	public abstract void savePressed(Component aKomponenta);

	public abstract void deletePressed(Component aKomponenta);

	public abstract void printPressed(Component aKomponenta);

	public abstract void printPressed(Component aKomponenta, String aReportTipa, String aVelicinaFonta);

}
