/*
 * Decides whether aSn fits aNaziv, aP and aG by comparing chosen character codes of upper-cased,
 * padded copies of them. One application setting, and one option in January or December, make it
 * return true before any comparison.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;

public class UnitDialog {

	public static boolean UnitDial(String aNaziv, String aP, int aG, String aSn){
		if(Opcije.aplikacija.equalsIgnoreCase("ZAVOD"))
			return true;
		
		
		if(Opcija.ukljuceno(Opcija.PROVJERA_GODINE_PREDUZECA)){
			   // Date.getMonth counts from 0, so adding 1 gives 1 for January and 12 for December.
			   if(new java.util.Date().getMonth()+1 == 1 || new java.util.Date().getMonth()+1 == 12)
				   return true;
		   } 
		
		// The name is upper-cased first, so each replace below only has to handle capitals.
		String naziv = aNaziv.toUpperCase();
		naziv = naziv.replace('Y', 'U');
		naziv = naziv.replace('Z', 'S');
		naziv = naziv.replace('Ž', 'S');
		naziv = naziv.replace('Š', 'S');
		naziv = naziv.replace('Ć', 'C');
		naziv = naziv.replace('Č', 'C');
		naziv = naziv.replace('Đ', 'D');
		naziv = naziv.replace('.', 'T');
		naziv = naziv.replace(',', 'O');
		naziv = naziv.replace(':', 'D');
		naziv = naziv.replace('&', 'F');
		naziv = naziv.replace('+', 'P');
		naziv = naziv.replace('-', 'M');
		naziv = naziv.replace('*', 'P');
		naziv = naziv.replace('/', 'K');
		naziv = naziv.replace('!', 'U');
		naziv = naziv.replace('#', 'T');
		naziv = naziv.replace('$', 'L');
		naziv = naziv.replace('(', 'J');
		naziv = naziv.replace(')', 'J');
		naziv = naziv.replace('{', 'H');
		naziv = naziv.replace('}', 'H');
		naziv = naziv.replace('[', 'G');
		naziv = naziv.replace(']', 'G');
		naziv = naziv.replace('<', 'B');
		naziv = naziv.replace('>', 'B');
		naziv = naziv.replace("'", "A");
		naziv = naziv.replace(' ', 'R');
		naziv = naziv.replace('"', 'N');
		naziv = naziv.replace('_', 'K');
		naziv = naziv.replace('%', 'L');
		naziv = naziv.replace('?', 'U');
		naziv = naziv.replace('\\', 'Q');
		// Padding keeps indexes 0, 1, 2 and length-3 in range, e.g. "AB" becomes "ABAAA".
		if(naziv.length()<3){
			naziv += "AAA";
		}
		String pdv = aP.toUpperCase();
		String sn = aSn.toUpperCase();
		if(pdv.length()<10){
			pdv += "55555555555555555";
		}
		// In Java a negative aG gives a remainder from -8 to 0, not 0 to 8.
		int rbr = aG%9;
		if(sn.length()<10){
			sn += "55555555555555555";
		}
		// Joins three decimal code points, e.g. naziv "ABCD" and pdv[6]='5' give "66"+"66"+"53" =
		// "666653".
		String broj = "" + naziv.codePointAt(1) + naziv.codePointAt(naziv.length()-3) + pdv.codePointAt(6);

		if( sn.codePointAt(1)-3 != naziv.codePointAt(0))
			return false;
		// Characters 2 and 6 of sn must form a two-digit number; new Integer throws
		// NumberFormatException otherwise.
		if((new Integer(sn.substring(2,3)+sn.substring(6,7)).intValue() != naziv.codePointAt(1)))
			return false;
		if( sn.codePointAt(3)-20-rbr != pdv.codePointAt(2))
			return false;
		
		// With broj "666653" above, b is 66, taken from the second code point.
		int a = new Integer(sn.substring(7,9));
		int b = new Integer(broj.substring(2,4));
		if (a==82 && Procedure.godina_preduzeca==2008) a=b; // za 2008. prihvata se i vrijednost 82
		if(a != b)
			return false;
		if( (naziv.codePointAt(2)+1) != sn.codePointAt(12))
			return false;
		return true;
	}
}
