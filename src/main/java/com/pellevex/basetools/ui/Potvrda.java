/*
 * Holds a public flag odreaguj, true by default, that callers may change.
 */
package com.pellevex.basetools.ui;

public class Potvrda  {
	public boolean odreaguj = true;
	

	public Potvrda() {
	}

}
