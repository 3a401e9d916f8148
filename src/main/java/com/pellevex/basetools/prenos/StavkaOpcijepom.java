/*
 * Plain package-private holder of company, code, name, option, description and amount.
 */
package com.pellevex.basetools.prenos;

class StavkaOpcijepom {

	/**
	 * Naziv preduzeća.
	 */
	String preduzece;
	
    int sifra;
	
	String naziv;
	
	String opcija;
	
	String opis;
	
	double iznos;

}
