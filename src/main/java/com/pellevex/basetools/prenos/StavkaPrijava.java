package com.pellevex.basetools.prenos;

/**
 * Ovo je klasa koja predstavlja jednu stavku prijave.
 * 
 */
class StavkaPrijava {
	/**
	 * Naziv preduzeća.
	 */
	String preduzece;
	/**
	 * Naziv aplikacije.
	 */
	String aplikacija;
	
	/**
	 * Computer name. Like the other fields, it is set directly and is null until set.
	 */
	String racunar;

	/**
	 * Verzija programa.
	 */
	String verzija;
	
	/**
	 * Verzija baze podataka.
	 */
	String baza;
}
