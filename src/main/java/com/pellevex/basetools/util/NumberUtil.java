package com.pellevex.basetools.util;

import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.UnosFrame;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * Nudi metode za rad sa brojevima. Koristi se kako interno u okviru
 * podsistema za različite konverzije, tako i kao paket dedikovanih
 * metoda za konkretne brojčane obrade.
 * 
 */
public class NumberUtil {
	/**
	 * US symbols fix "," as the grouping separator and "." as the decimal separator, whatever the
	 * default locale. The pattern shows at least two and at most eight decimals, so 1234567.5
	 * becomes "1,234,567.50".
	 */
	public static final DecimalFormat format = new DecimalFormat("###,###,###,###,###,###,##0.00######",
																 new DecimalFormatSymbols(Locale.US));
	
	/**
	 * Konvertuje prosledjeni string u broj. U slucaju neuspeha
	 * konverzije, vraca se podrazumevana vrednost
	 * prosledjena u parametru.
	 * 
	 * @param aText prosledjeni string za konverziju u broj
	 * @param aDefValue podrazumevana povratna vrednost ukoliko nije uspela konverzija
	 * @return prosledjeni string u celobrojnom obliku ili podrazumevana vrednost
	 * iz parametra aDefValue u slucaju nemogucnosti konverzije
	 */
	public static int strToIntDef(String aText, int aDefValue) {
		int result = 0;
		
		try {
			// A null aText also makes parseInt throw NumberFormatException, so null yields
			// aDefValue.
			result = Integer.parseInt(aText);
		} catch (NumberFormatException e) {
			result = aDefValue;
		}
		
		return result;
	}
	
	/**
	 * Konvertuje prosledjeni string u broj. U slucaju neuspeha
	 * konverzije, vraca se podrazumevana vrednost
	 * prosledjena u parametru i upisuje se greska.
	 * 
	 * @param aText prosledjeni string za konverziju u broj
	 * @param aDefValue podrazumevana povratna vrednost ukoliko nije uspela konverzija
	 * @return prosledjeni string u celobrojnom obliku ili podrazumevana vrednost
	 * iz parametra aDefValue u slucaju nemogucnosti konverzije
	 */
	@Deprecated
	public static int strToIntDefPrviSlobodan(String aText, int aDefValue) {
		int result = 0;
		
		try {
			result = Integer.parseInt(aText);
		} catch (NumberFormatException e) {
			// The failure details are collected with UnosFrame.dodajUpis and written by insertTab
			// into "greske". The message is cut to 199 characters and the input to 180.
			result = aDefValue;
			UnosFrame.dodajUpis("DATUM",new Date());
			UnosFrame.dodajUpis("PORUKA", (e+"").length() > 200 ? (e+"").substring(0,199) : e);
			UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija+": strToIntDef");
			UnosFrame.dodajUpis("KOD", "strToIntDef-"+((aText+"").length() > 180 ? (aText+"").substring(0,180) : aText));
			UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
			UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
			UnosFrame.insertTab("greske", false);
		}
		
		return result;
	}
	
	/**
	 * Konvertuje prosledjeni string u broj velicine LONG. U slucaju neuspeha
	 * konverzije, vraca se podrazumevana vrednost
	 * prosledjena u parametru.
	 * 
	 * @param aText prosledjeni string za konverziju u broj
	 * @param aDefValue podrazumevana povratna vrednost ukoliko nije uspela konverzija
	 * @return prosledjeni string u celobrojnom obliku ili podrazumevana vrednost
	 * iz parametra aDefValue u slucaju nemogucnosti konverzije
	 */
	public static long strToLongDef(String aText, long aDefValue) {
		long result = 0;
		
		try {
			// As in strToIntDef, a null aText returns aDefValue.
			result = Long.parseLong(aText);
		} catch (NumberFormatException e) {
			result = aDefValue;
		}
		
		return result;
	}
	
	/**
	 * Konvertuje prosledjeni string u broj sa decimalama.
	 * U slucaju neuspeha konverzije, vraca se podrazumevana vrednost
	 * proslednjena u parametru.
	 * 
	 * @param aText prosledjeni string za konverziju u broj
	 * @param aDefValue podrazumevana povratna vrednost ukoliko nije uspela konverzija
	 * @return prosledjeni string u dupli broj (decimale), ili podrazumevana vrednost
	 * iz parametra aDefValue u slucaju nemogucnosti konverzije
	 */
	public static double strToDoubleDef(String aText, double aDefValue) {
		double result = 0;
		
		try {
			// Commas are stripped as grouping separators, so "1,234.5" parses as 1234.5. A null
			// aText is not caught here and throws NullPointerException.
			result = new Double(aText.replaceAll(",", ""));
		} catch (NumberFormatException e) {
			result = aDefValue;
		}
		
		return result;
	}
	
	/**
	 * Formatira broj za prikaz. Najednostavnija metoda koja
	 * definise trodelno grupisanje cifara uz najmanje dve decimale.
	 * 
	 * @see NumberUtil#formatNumber(double, String)
	 * 
	 * @param aNumber ulazni broj za formatiranje
	 * @return formatiran broj, ili "?" za beskonačnu ili nevalidnu vrednost
	 */
	public static String formatNumber(double aNumber) {
		Double number = new Double(aNumber);
		// nije validan broj
		if (number.isInfinite() || number.isNaN())
			return "?";
		
		// formatiraj
		return format.format(number);
	}
	
	/**
	 * Formatira broj za prikaz. Specijalna metoda koja omogucava
	 * prosledjivanje predefinisanog patterna formatiranja.
	 * 
	 * @param aNumber ulazni broj za formatiranje
	 * @return formatiran broj, ili "?" za beskonačnu ili nevalidnu vrednost
	 */
	public static String formatNumber(double aNumber, String aPatern) {
		Double number = new Double(aNumber);
		// nije validan broj
		if (number.isInfinite() || number.isNaN())
			return "?";
		
		// formatiraj
		DecimalFormat formatP = new DecimalFormat(aPatern);
		// A new DecimalFormat is built on every call with the default locale's symbols, unlike the
		// shared US-based format.
		return formatP.format(number);
	}
	
	/**
	 * Zaokružuje prosleđeni broj na <code>aDecimals</code> decimala.
	 * Zaokruživanje je matematičko.
	 * 
	 * @param aNumber broj koji treba zaokružiti
	 * @param aDecimals broj decimala na koji će se broj zaokružiti
	 * @return zaokružen broj
	 * @throws IllegalArgumentException ako se prosledi negativna vrednost u parametru <code>aDecimals</code>
	 */
	public static double round(double aNumber, int aDecimals) throws IllegalArgumentException {
		if (aDecimals < 0)
			throw new IllegalArgumentException("Broj decimala ne sme biti manji od 0.");
		
		// zaokruživanje
		int factor = new Double(Math.pow(10,aDecimals)).intValue();
		// Math.round rounds halves toward positive infinity, so -2.5 becomes -2. For example,
		// 3.14159 with 2 decimals scales to 314.159, which rounds to 314 and gives 3.14.
		double result = Math.round(aNumber * factor);
		
		return result/factor;
	}
	
	/**
	 * Zaokružuje prosleđeni broj na <code>aDecimals</code> decimala,
	 * postepeno od poslednje decimale (HALF_UP).
	 * 
	 * @param aNumber broj koji treba zaokružiti
	 * @param aDecimals broj decimala na koji će se broj zaokružiti
	 * @return zaokružen broj
	 * @throws IllegalArgumentException ako se prosledi negativna vrednost u parametru <code>aDecimals</code>
	 */
	public static double roundHalfUp(double aNumber, int aDecimals) throws IllegalArgumentException {
		if (aDecimals < 0)
			throw new IllegalArgumentException("Broj decimala ne smije biti manji od 0.");
		
		BigDecimal bd = new BigDecimal(aNumber);
		
		// i is the number of characters after the "." in Double.toString; for 1.2345 it is 4.
		int i = (aNumber+"").substring((aNumber+"").indexOf(".")).replaceAll("\\.","").length();
		// Rounding one digit at a time lets a 5 carry upward: 1.2345 goes to 1.2345, then 1.235,
		// then 1.24, whereas a single HALF_UP step to 2 decimals gives 1.23. If aDecimals exceeds
		// i, the loop does not run and the value comes back unchanged.
		while (i >= aDecimals) {
			bd=bd.setScale(i, BigDecimal.ROUND_HALF_UP);
			i--;
		}
		
		return bd.doubleValue();
	}
	
	/**
	 * Zaokružuje prosleđeni broj na <code>aDecimals</code> decimala po
	 * Gausovom (bankarskom) pravilu.
	 * 
	 * @param aNumber broj koji treba zaokružiti
	 * @param aDecimals broj decimala na koji će se broj zaokružiti
	 * @return zaokružen broj + na .5 parne ostave a neparne zaokruže
	 * @throws IllegalArgumentException ako se prosledi negativna vrednost u parametru <code>aDecimals</code>
	 */
	public static double roundGaussian(double aNumber, int aDecimals) throws IllegalArgumentException {
		if (aDecimals < 0)
			throw new IllegalArgumentException("Broj decimala ne sme biti manji od 0.");
		
		// zaokruživanje
		double m = Math.pow(10, aDecimals); 
		// Binary noise in the scaled value is absorbed by the tolerance e below, so an exact half
		// shows up as a fraction near 0.5.
		double n = aNumber*m;
		double i = Math.floor(n);
		double f = n - i;
		// With 0 decimals, 2.5 gives 2 and 3.5 gives 4. With 2 decimals, 1.125 scales to 112.5 and
		// gives 1.12.
		double e = 0.00000001;
		
		// tačno na polovini (uz toleranciju e): paran ostaje, neparan ide naviše
		double r = (f > 0.5-e && f < 0.5+e) ? (i%2==0) ? i : i + 1 : Math.round(n); 

		return (double)r/m;
	}
}
