package com.pellevex.basetools.prenos;

/**
 * Ovo je klasa koja predstavlja jednu stavku za slanje.
 * 
 */
class Stavka {
	/**
	 * Naziv preduzeća.
	 */
	String preduzece;
	/**
	 * Naziv izveštaja.
	 */
	String izvestaj;

	/**
	 * Količina ove stavke.
	 */
	int kolicina;
}
