package com.pellevex.basetools.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Klasa za citanje/pisanje parametra na lokalnoj masini u PomSet fajl
 * 
 */
public class PropertyReadWrite {

	/**
	 * Metoda koja vraca vrijednost parametra Boolean tipa iz properties kljuca
	 * citanjem parametara iz PomSet.properties fajla
	 * 
	 * @param aPropertiesKey - kljuc poznat parametar
	 * @param aDefault       - defaultna vrijednost parametra
	 * @return vrijednost parametra boolean tipa
	 */
	public static boolean readBooleanPomSet(String aPropertiesKey, boolean aDefault) {
		// The path is relative to the working directory. A missing file, a missing key or a read
		// error leaves aDefault. A present value counts as true only if it is "D" in any case, so
		// "true" reads as false.
		boolean property = aDefault;
		if (new File("./PomSet.properties").exists()) {
			try {
				PropertyResourceBundle rb = new PropertyResourceBundle(new FileInputStream("./PomSet.properties"));
				if (rb.containsKey(aPropertiesKey)) {
					String aPropertiesKeyValue = rb.getString(aPropertiesKey);
					property = aPropertiesKeyValue.equalsIgnoreCase("D");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return property;
	}

	/**
	 * Metoda koja vraca vrijednost parametra double tipa iz properties kljuca
	 * citanjem parametara iz PomSet.properties fajla
	 * 
	 * @param aPropertiesKey - kljuc poznat parametar
	 * @param aDefault       - defaultna vrijednost parametra
	 * @return vrijednost parametra double tipa
	 */
	public static double readDoublePomSet(String aPropertiesKey, double aDefault) {
		// An unparsable value throws NumberFormatException, which is caught here, so aDefault is
		// returned.
		double property = aDefault;
		if (new File("./PomSet.properties").exists()) {
			try {
				PropertyResourceBundle rb = new PropertyResourceBundle(new FileInputStream("./PomSet.properties"));
				if (rb.containsKey(aPropertiesKey)) {
					String aPropertiesKeyValue = rb.getString(aPropertiesKey);
					property = Double.parseDouble(aPropertiesKeyValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return property;
	}

	/**
	 * Metoda koja citanjem PomSet.properties fajla formira mapu parovima: Kljuc:
	 * "podesen" + kljuc; vrijednost: true, Kljuc: kljuc; vrijednost: da li je
	 * vrijednost parametra "D". Ako kljuc ne postoji, mapa je prazna.
	 * 
	 * @param aPropertiesKey - kljuc parametra koji se cita
	 * @return vraca mapu gore opisanih vrijednosti
	 */
	public static Map<String, Boolean> readBooleanMapPomSet(String aPropertiesKey) {
		// The "podesen" entry lets callers tell an absent key from a stored "N". Key "x" set to
		// "N" gives {podesenx=true, x=false}. Without the file or the key, the map is empty.
		Map<String, Boolean> paramsMap = new HashMap<String, Boolean>();
		if (new File("./PomSet.properties").exists()) {
			try {
				PropertyResourceBundle rb = new PropertyResourceBundle(new FileInputStream("./PomSet.properties"));
				if (rb.containsKey(aPropertiesKey)) {
					String aPropertiesKeyValue = rb.getString(aPropertiesKey);
					paramsMap.put("podesen" + aPropertiesKey, true);
					paramsMap.put(aPropertiesKey, aPropertiesKeyValue.equalsIgnoreCase("D"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return paramsMap;
	}

	/**
	 * Metoda koja vraca vrijednosti iz properties kljuceva citanjem parametara iz
	 * resource bundle-a zadatog imenom
	 * 
	 * @param aPropertiesClass - ime resource bundle-a
	 * @param aPropertiesKey   - kljucevi poznatih parametera
	 * @return vrijednost parametara string tipa
	 */
	public static Map<String, String> readStringMapFromClass(String aPropertiesClass, String[] aPropertiesKey) {
		// The bundle is looked up by base name through the class loader. A missing bundle is
		// caught and an empty map returned. Keys not in the bundle are left out rather than mapped
		// to null.
		Map<String, String> paramsMap = new HashMap<String, String>();
		try {
			ResourceBundle bundle = PropertyResourceBundle.getBundle(aPropertiesClass);
			for (int i = 0; i < aPropertiesKey.length; i++) {
				if (bundle.containsKey(aPropertiesKey[i])) {
					paramsMap.put(aPropertiesKey[i], bundle.getString(aPropertiesKey[i]));
				}
			}
			return paramsMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramsMap;
	}

	/**
	 * Metoda za azuriranje parametra Boolean tipa u PomSet.properties fajlu na na
	 * osnovu kljuca parametra specificiranog u ulaznjim parametrima metode.
	 * 
	 * @param aPropertiesKey   - kljuc parametra koji se azurira ili ukljuci
	 * @param aPropertyValue - vrijednost parametra koji se azurira ili ukljuci
	 */
	public static void writeBooleanPomSet(String aPropertiesKey, boolean aPropertyValue) {
		// Read-modify-write: every key already in the file is loaded, one is set, and the whole
		// file is rewritten, so the other keys are kept.
		Properties properties = new Properties();
		File file = new File("./PomSet.properties");
		String comments = "Java settings";
		if (file.exists()) {
			try {
				properties.load(new FileInputStream(file));
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			// The header text, with '#' removed, is passed back to store, which writes it again as
			// a '#' line above its own date line.
			comments = FileRead.readLine(file.getAbsolutePath()).replaceAll("#", "");
		}

		// "D" and "N" match readBooleanPomSet, which treats any value but "D" as false.
		properties.setProperty(aPropertiesKey, aPropertyValue ? "D" : "N");
		try {
			OutputStream out = new FileOutputStream(file);
			properties.store(out, comments);
			out.flush();
			out.close();
		} catch (Exception x) {
			System.err.println(x);
		}
	}

	/**
	 * Metoda za azuriranje parametra double tipa u PomSet.properties fajlu na na
	 * osnovu kljuca parametra specificiranog u ulaznjim parametrima metode.
	 * 
	 * @param aPropertiesKey   - kljuc parametra koji se azurira ili ukljuci
	 * @param aPropertyValue - vrijednost parametra koji se azurira ili ukljuci
	 */
	public static void writeDoublePomSet(String aPropertiesKey, double aPropertyValue) {
		Properties properties = new Properties();
		File file = new File("./PomSet.properties");
		String comments = "Java settings";
		if (file.exists()) {
			try {
				properties.load(new FileInputStream(file));
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			comments = FileRead.readLine(file.getAbsolutePath()).replaceAll("#", "");
		}

		// Stored in Double's string form, for example 0.85 becomes "0.85", which readDoublePomSet
		// parses back.
		properties.setProperty(aPropertiesKey, aPropertyValue + "");
		try {
			OutputStream out = new FileOutputStream(file);
			properties.store(out, comments);
			out.flush();
			out.close();
		} catch (Exception x) {
			System.err.println(x);
		}
	}

	/**
	 * Metoda za azuriranje parametra String tipa u properties fajlu zadatom URL-om
	 * na osnovu kljuca parametra specificiranog u ulaznjim parametrima metode.
	 * 
	 * @param fileUrl          - URL properties fajla
	 * @param aPropertiesKey   - kljuc parametra koji se azurira ili ukljuci
	 * @param aPropertyValue - vrijednost parametra koji se azurira ili ukljuci
	 */
	public static void writeStringMapToClass(URL fileUrl, String aPropertiesKey, String aPropertyValue) {
		Properties properties = new Properties();
		// The URL is converted through its URI so that escapes such as %20 are decoded; if that
		// conversion fails, the raw URL path is used.
		File file;
		try {
			file = new File(fileUrl.toURI());
		} catch (URISyntaxException | IllegalArgumentException e) {
			file = new File(fileUrl.getFile());
		}
		String comments = "Java settings";
		if (file.exists()) {
			try {
				properties.load(new FileInputStream(file));
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			comments = FileRead.readLine(file.getAbsolutePath()).replaceAll("#", "");
		}

		properties.setProperty(aPropertiesKey, aPropertyValue);
		try {
			OutputStream out = new FileOutputStream(file);
			properties.store(out, comments);
			out.flush();
			out.close();
		} catch (Exception x) {
			System.err.println(x);
		}
	}

	/**
	 * Metoda za azuriranje parametra String tipa u properties fajlu zadatom
	 * putanjom na osnovu kljuca parametra specificiranog u ulaznjim parametrima
	 * metode.
	 * 
	 * @param fileUrl          - putanja properties fajla
	 * @param aPropertiesKey   - kljuc parametra koji se azurira ili ukljuci
	 * @param aPropertyValue - vrijednost parametra koji se azurira ili ukljuci
	 */
	public static void writeStringMapToClass(String fileUrl, String aPropertiesKey, String aPropertyValue) {
		Properties properties = new Properties();
		File file = new File(fileUrl);
		// Both paths are printed to standard output on every call.
		System.out.println("Absolute Path: " + file.getAbsolutePath());
		System.out.println("Path: " + file.getPath());
		String comments = "Java settings";
		if (file.exists()) {
			try {
				properties.load(new FileInputStream(file));
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			comments = FileRead.readLine(file.getAbsolutePath()).replaceAll("#", "");
		}

		properties.setProperty(aPropertiesKey, aPropertyValue);
		try {
			OutputStream out = new FileOutputStream(file);
			properties.store(out, comments);
			out.flush();
			out.close();
		} catch (Exception x) {
			System.err.println(x);
		}
	}
}
