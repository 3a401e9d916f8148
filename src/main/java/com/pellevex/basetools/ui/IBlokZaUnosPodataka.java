/*
 * Declares eleven operations an implementing block must supply. Six return a boolean, and only
 * unosIspravanDo takes an argument, an AWT Component.
 */
package com.pellevex.basetools.ui;

import java.awt.Component;

public interface IBlokZaUnosPodataka {

	public abstract void saEkrana();

	public abstract void naEkran();

	public abstract boolean unosIspravanDo(Component aKomponenta);

	public abstract boolean citanje();

	public abstract boolean upis();

	public abstract boolean brisanje();

	public abstract void posleUspeleAkcije();

	public abstract boolean citanjeStavke();

	public abstract void naEkranStavku();

	public abstract boolean citanjeTab2();

	public abstract void naEkranTab2();

}
