/*
 * Returns fixed label words in one of two spellings chosen by Opcije.verzija, optionally followed
 * by a colon. When verzija equals "S" ignoring case, a method returns the first form, for example
 * "Bela" or "Izveštaj". Otherwise it returns the second form, "Bijela" or "Izvještaj", which is
 * the form the method name spells, including its capitalisation. Passing true for aDvotacka
 * appends ":", so Bijela(true) gives "Bela:" under "S" and "Bijela:" under any other value.
 */
package com.pellevex.basetools.util;

import com.pellevex.basetools.db.Opcije;

public  class Nazivi {
	
	/**
	 * Opcije.verzija is read on every call, so a change to it takes effect on the next call.
	 */
	public static String BIJELA(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "BELA" : "BIJELA")+(aDvotacka ? ":" : "");}
	public static String Bijela(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "Bela" : "Bijela")+(aDvotacka ? ":" : "");}
	public static String bijela(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "bela" : "bijela")+(aDvotacka ? ":" : "");}
	public static String Izvještaj(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "Izveštaj" : "Izvještaj")+(aDvotacka ? ":" : "");}
	public static String izvještaj(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "izveštaj" : "izvještaj")+(aDvotacka ? ":" : "");}
	public static String Izvještaji(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "Izveštaji" : "Izvještaji")+(aDvotacka ? ":" : "");}
	public static String Obavještenje(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "Obaveštenje" : "Obavještenje")+(aDvotacka ? ":" : "");}
	public static String izvještaja(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "izveštaja" : "izvještaja")+(aDvotacka ? ":" : "");}
	public static String izvještajima(boolean aDvotacka){return (Opcije.verzija.equalsIgnoreCase("S") ? "izveštajima" : "izvještajima")+(aDvotacka ? ":" : "");}
	/**
	 * The three Šifra variants return the same text whatever Opcije.verzija holds; only the colon
	 * is optional.
	 */
	public static String Šifra(boolean aDvotacka){ return "Šifra"+(aDvotacka ? ":" : "");}
	public static String šifra(boolean aDvotacka){ return "šifra" +(aDvotacka ? ":" : "");}
	public static String ŠIFRA(boolean aDvotacka){ return "ŠIFRA"+(aDvotacka ? ":" : "");}
	public static String posjeti(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "poseti" : "posjeti")+(aDvotacka ? ":" : "");}
	public static String Slijedeći(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "Sledeći" : "Slijedeći")+(aDvotacka ? ":" : "");}
	public static String Sijeci(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "Seci" : "Sijeci")+(aDvotacka ? ":" : "");}
	public static String vrijednost(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "vrednost" : "vrijednost")+(aDvotacka ? ":" : "");}
	public static String Promjena(boolean aDvotacka){ return (Opcije.verzija.equalsIgnoreCase("S") ? "Promena" : "Promjena")+(aDvotacka ? ":" : "");}
}
