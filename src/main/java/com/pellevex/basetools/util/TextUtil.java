package com.pellevex.basetools.util;

/**
 * Nudi metode za rad sa stringovima. Koristi se kako interno u okviru
 * podsistema za različite konverzije, tako i kao paket dedikovanih
 * metoda za konkretne stringovne obrade.
 * 
 */
public class TextUtil {
	/**
	 * Proverava prosledjen string, uz zanemarivanje praznina
	 * na pocetku i na kraju stringa.
	 * 
	 * @param aText string koji treba obraditi
	 * @return prosledjeni string, ili vrednost null ako je null
	 * ili ne sadrzi nijedan vidljiv karakter
	 */
	public static String nullIfEmpty(String aText) {
		// Trimming is on by default, so whitespace-only text counts as empty.
		return nullIfEmpty(aText, true);
	}
	
	/**
	 * Proverava prosledjen string. U zavisnosti od parametra <code>aTrim</code>
	 * dopusta ili ne praznine na pocetku i na kraju stringa.
	 * 
	 * @param aText string koji treba obraditi
	 * @param aTrim da li se pri proveri prosledjeni string trimuje
	 * @return prosledjeni string, ili vrednost null ako je null
	 * ili (nakon eventualnog trimovanja) prazan
	 */
	public static String nullIfEmpty(String aText, boolean aTrim) {
		if (aText == null) return null;
		
		String text = aText;
		if (aTrim)
			text = text.trim();		
		
		// The original untrimmed text is returned: " a " comes back as " a ", while "   " gives
		// null only when trimming.
		if (text.length() == 0)
			return null;
		else
			return aText;
	}
	
	/**
	 * Proverava prosledjen string i vraca prosledjeni string ako nije null
	 * ili vrednost prazne string varijable (nema NullPointerException)
	 * 
	 * @param aText string koji treba obraditi
	 * @return prosledjeni string ako nije null ili vrednost prazne string varijable
	 */
	public static String emptyIfNull(String aText) {
		if (aText == null)
			return "";
		else
			// prosledjena vrednost
			return aText;
	}
	
	/**
	 * Vraća zadati string ponovljen iz parametra <code>aCount</code>. 
	 * 
	 * @param aString string koji će se ponavljati
	 * @param aCount broj ponavljanja stringa, veće ili jednako od 1
	 * @return željeni novi string sa ponavaljanjima
	 */
	public static String repeatString(String aString, int aCount) {
		// ne ponavljaj ako je
		if (aCount < 1 || nullIfEmpty(aString, false) == null)
			return null;
		
		// For example, ("ab", 3) gives "ababab". A count below 1 or an empty string gives null,
		// not "".
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < aCount; i++) {
			result.append(aString);
		}
		
		return result.toString();
	}
	
	/**
	 * Popunjava string pattern-om iz parametra <code>aPattern</code> do dužine <code>aLength</code>.
	 * 
	 * @param aPattern pattern za popunjavanje
	 * @param aLength finalna dužina stringa
	 * @return popunjeni string
	 */
	public static String fillWithPattern(String aPattern, int aLength) {
		// nije dozvoljeno
		if (aLength < 1 || nullIfEmpty(aPattern, false) == null) return null; 

		// For ("abc", 7), count is 2 and remains is 1, giving "abcabca". The last copy is cut so
		// the length is exactly aLength.
		int count = aLength / aPattern.length();
		int remains = aLength - (count * aPattern.length());
		
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < count; i++) {
			result.append(aPattern);
		}
		if (remains > 0)
			result.append(aPattern.substring(0, remains));
		
		return result.toString(); 
	}
	
	/**
	 * Umeće padding sa leve strane do zadate dužine <code>aLength</code>.
	 * Tekst koji je već dovoljno dug vraća se neizmenjen.
	 * 
	 * @param aText tekst nad kojim se vrši padding
	 * @param aLength finalna dužina stringa sa paddingom
	 * @param aPadding pattern za popunjavanje
	 * @return padding sa leve strane
	 */
	public static String padLeft(String aText, int aLength, String aPadding) {
		// checks
		if (aLength < 1 ||
				aText == null ||
				nullIfEmpty(aPadding, false) == null) return null;
		// vec je dovoljno dug
		if (aText.length() >= aLength)
			return aText;
		
		// finalni padding
		return fillWithPattern(aPadding,aLength-aText.length()) + aText;
	}
	
	/**
	 * Unlike padLeft, this always prepends aAddingLength characters whatever the text length, so
	 * ("7", 2, "0") gives "007". Invalid input gives null.
	 */
	public static String addLeft(String aText, int aAddingLength, String aAdding) {
		// checks
		if (aAddingLength < 1 ||
				aText == null ||
				nullIfEmpty(aAdding, false) == null) return null;
		
		// finalni padding
		return fillWithPattern(aAdding,aAddingLength)+aText;
	}
	
	/**
	 * Umeće padding sa desne strane do zadate dužine <code>aLength</code>.
	 * Tekst koji je već dovoljno dug vraća se neizmenjen.
	 * 
	 * @param aText tekst nad kojim se vrši padding
	 * @param aLength finalna dužina stringa sa paddingom
	 * @param aPadding pattern za popunjavanje
	 * @return padding sa desne strane
	 */
	public static String padRight(String aText, int aLength, String aPadding) {
		// checks
		if (aLength < 1 ||
				aText == null ||
				nullIfEmpty(aPadding, false) == null) return null;
		// vec je dovoljno dug
		if (aText.length() >= aLength)
			return aText;
		
		// finalni padding
		return aText+fillWithPattern(aPadding,aLength-aText.length());
	}

	/**
	 * Pads the decimal part with "0" up to aLength digits: for ("1.5", 3), len is 3 + (3 - 1) = 5,
	 * giving "1.500". Longer decimals are not cut, so ("1.2345", 2) comes back unchanged. aText
	 * must contain ".", otherwise substring(-1) throws StringIndexOutOfBoundsException.
	 */
	public static String padDecimalFormat(String aText, int aLength) {
		if (aText == null) return null;
		// bez dopunjavanja
		if (aLength < 1) return aText; 
			
		// deo od decimalne tačke nadalje
		String decimal = aText.substring(aText.indexOf("."));
		// potrebna dužina da bi broj imao aLength decimala
		int len = aText.length() + (aLength - (decimal.substring(1).length()));
		
		return TextUtil.padRight(aText,len,"0");
	}
	
	/**
	 * Alias za {@link NumberUtil#strToIntDef(String, int)}. Konvertuje
	 * prosledjeni string u broj. U slucaju neuspeha konverzije, vraca se
	 * podrazumevana vrednost proslednjena u parametru.
	 * 
	 * @param aText prosledjeni string za konverziju u broj
	 * @param aDefValue podrazumevana povratna vrednost ukoliko nije uspela konverzija
	 * @return prosledjeni string u celobrojnom obliku ili podrazumevana vrednost
	 * iz parametra aDefValue u slucaju nemogucnosti konverzije 
	 */
	public static int strToIntDef(String aText, int aDefValue) {
		return NumberUtil.strToIntDef(aText, aDefValue);
	}
	
	/**
	 * Alias za {@link NumberUtil#strToLongDef(String, long)}. Konvertuje
	 * prosledjeni string u broj velicine LONG. U slucaju neuspeha
	 * konverzije, vraca se podrazumevana vrednost
	 * prosledjena u parametru.
	 * 
	 * @param aText prosledjeni string za konverziju u broj
	 * @param aDefValue podrazumevana povratna vrednost ukoliko nije uspela konverzija
	 * @return prosledjeni string u long obliku ili podrazumevana vrednost
	 * iz parametra aDefValue u slucaju nemogucnosti konverzije 
	 */
	public static long strToLongDef(String aText, long aDefValue) {
		return NumberUtil.strToLongDef(aText, aDefValue);
	}
	
	/**
	 * Alias za {@link NumberUtil#strToDoubleDef(String, double)}. Konvertuje
	 * prosledjeni string u broj sa decimalama. U slucaju neuspeha
	 * konverzije, vraca se podrazumevana vrednost
	 * prosledjena u parametru.
	 * 
	 * @param aText prosledjeni string za konverziju u broj
	 * @param aDefValue podrazumevana povratna vrednost ukoliko nije uspela konverzija
	 * @return prosledjeni string u dupli broj (decimale), ili podrazumevana vrednost
	 * iz parametra aDefValue u slucaju nemogucnosti konverzije
	 */
	public static double strToDoubleDef(String aText, double aDefValue) {
		return NumberUtil.strToDoubleDef(aText, aDefValue);
	}
}
