/*
 * Loads JasperReports by name from the classpath /reports/ folder, preferring a precompiled
 * .jasper file and falling back to compiling the .jrxml design. Loaded reports are kept in a
 * ReportCache owned by a single shared instance, so repeat requests within the cache lifetime skip
 * loading. When ./jrtransparent.bat exists, every element whose background is not white is
 * switched to transparent mode. Depending on an option value, the load time is also logged.
 * viewReport shows a filled JasperPrint in a JasperViewer, scaled by Opcije.zoom.
 */
package com.pellevex.basetools.reports;

import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.Nazivi;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Date;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.ModeEnum;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

public class ReportManager {

	/**
	 * Korenski direktorijum u JAR fajlu za izveštaje u fazi dizajna.
	 */
	private static final String RPT_DESIGN_ROOT = "/reports/";
	
	/**
	 * Korenski direktorijum u JAR fajlu za spremne/kompajlirane izveštaje.
	 */
	private static final String RPT_READY_ROOT = "/reports/";
	
	/**
	 * Cache za kompajlirane izveštaje.
	 */
	private ReportCache cache;
	
	/**
	 * Instanca same klase.
	 */
	private static ReportManager instance = null;

	/**
	 * Dohvati instancu ove klase.
	 * 
	 * @return ReportManager instanca.
	 */
	public static ReportManager getInstance() {
		// Created lazily on the first call; later calls return the same instance and cache.
		if (instance == null) {
			instance = new ReportManager();
		}
		return instance;
	}

	/**
	 * Konstruiši ovu klasu.
	 */
	protected ReportManager() {
		// Uses the smallest allowed lifetime, so each report is dropped from the cache 60 seconds
		// after it was first added.
		cache = new ReportCache(ReportCache.MIN_ROK_TRAJANJA);
	}

	/**
	 * Učitaj novi dizajn izveštaja.
	 * 
	 * @param aReportName
	 *            Naziv izveštaja.
	 * @return JasperDesign dizajn.
	 * @throws JRException
	 */
	protected JasperDesign loadDesign(String aReportName) throws JRException {
		JasperDesign result = null;
		// A leading slash makes the path absolute on the classpath; for example, "faktura"
		// resolves to "/reports/faktura.jrxml". If the resource is missing, null is returned.
		URL designURL = getClass().getResource(RPT_DESIGN_ROOT + aReportName + ".jrxml");
		
		if (designURL != null) {
			try {
				// An IOException is only printed and null is returned, while a JRException from
				// parsing propagates to the caller.
				result = JRXmlLoader.load(designURL.openStream());
			} catch (IOException ix) {
				ix.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Iskompajliraj dizajn izveštaja.
	 * 
	 * @param aReportDesign
	 * @return JasperReport iskompilirani izveštaj.
	 * @throws JRException
	 */
	protected JasperReport compileDesign(JasperDesign aReportDesign) throws JRException {
		return JasperCompileManager.compileReport(aReportDesign);
	}

	/**
	 * Učitaj već gotov (kompajlirani) izveštaj.
	 * 
	 * @param aReportName
	 *            Naziv izveštaja.
	 * @return JasperReport iskompilirani izveštaj.
	 * @throws JRException
	 */
	protected JasperReport loadCompiled(String aReportName) throws JRException {
		JasperReport result = null;
		// Both roots are the same folder, so the compiled and design files sit side by side and
		// differ only in extension.
		URL reportURL = getClass().getResource(RPT_READY_ROOT + aReportName + ".jasper");
		if (reportURL != null) {
			try {
				// A JRException while reading the object propagates, and loadReport then tries the
				// design instead.
				result = (JasperReport) JRLoader.loadObject(reportURL.openStream());
			} catch (IOException px) {
				// Vraća se null; pozivalac tada učitava dizajn.
			}
		}
		return result;
	}

	/**
	 * Učitaj izveštaj, kompajlirani ili iz dizajna.
	 * 
	 * @param aReportName
	 *            Naziv izveštaja (bez dodatka).
	 * @return JasperReport kompajlirani izveštaj.
	 */
	protected JasperReport loadReport(String aReportName) {
		JasperDesign design = null;
		JasperReport report = null;

		SystemOut.print("Loading \"" + aReportName + "\"...");
		
		// Prvi pokušaj u vidu spremnog izveštaja.
		try {
			// The compiled file is tried first so that the costly compile step runs only when no
			// .jasper file is found or it fails to load.
			report = loadCompiled(aReportName);
		} catch (JRException rx) {
			rx.printStackTrace();
		}
		if (report != null) {
			SystemOut.print(" loaded COMPILED.");
			return report;
		}
		
		// Drugi pokušaj sa dizajnom (fazom dizajna).
		try {
			design = loadDesign(aReportName);
		} catch (JRException rx) {
			rx.printStackTrace();
			// A design that fails to parse ends the attempt with null.
			return null;
		}
 
		if (design == null) {
			return null;
		}
		try {
			SystemOut.print(" compiling...");
			// If compiling fails, report stays null and null is returned, although the progress
			// lines are still printed.
			report = compileDesign(design);
		} catch (JRException rx) {
			rx.printStackTrace();
		}
		SystemOut.println(" OK.");
		SystemOut.println("rectangle-1");
		
		return report;
	}

	/**
	 * Daj već gotov (spreman) iskompilirani izveštaj.
	 * 
	 * @param aReportName
	 *            Naziv izveštaja.
	 * @return JasperReport izvestaj.
	 */
	public synchronized JasperReport getReport(String aReportName) {
		// Start time for the elapsed seconds written to the greske row below.
		long start = System.currentTimeMillis();

	     JasperReport report = null;

		// On a cache hit, loading is skipped entirely; on a miss, only a non-null result is
		// cached.
		report = cache.getReport(aReportName);
		if (report == null) {
			report = loadReport(aReportName);
			if (report != null) {
				// putReport ignores names it already holds, and for new ones starts the 60-second
				// removal timer.
				cache.putReport(aReportName, report);
			}
			// The presence of this file in the working directory switches on the transparency
			// pass. It changes the report object itself, which is the same object held in the
			// cache, so the change persists for later callers.
			File file = new File("./jrtransparent.bat");
			SystemOut.println("jrtransparent-" + file.exists());
			if (file.exists() && report != null) {
				JRBand[] jRBands = report.getAllBands();
				for (int i = 0; i < jRBands.length; i++) {
					JRElement[] jRElements = jRBands[i].getElements();
					for (int j = 0; j < jRElements.length; j++) {
						SystemOut.println("jRElements [j].getBackcolor()1"+jRElements [j].getBackcolor());
						SystemOut.println("jRElements [j].getBackcolor()1"+(jRElements [j].getBackcolor()==Color.white));
						// The colour is compared by reference (==) with Color.white, so only
						// elements whose background is that exact object stay opaque.
						if(jRElements [j].getBackcolor()!=Color.white)
							jRElements [j].setMode(ModeEnum.TRANSPARENT);
					}
				}
			}
		} else {
			// test setanja transparentnosti
			File file = new File("./jrtransparent.bat");
			SystemOut.println("jrtransparent-" + file.exists());
			// The same pass is applied to a cached report, so a report can go through it again on
			// each cache hit.
			if (file.exists()) {
				JRBand[] jRBands = report.getAllBands();
				for (int i = 0; i < jRBands.length; i++) {
					JRElement[] jRElements = jRBands[i].getElements();
					for (int j = 0; j < jRElements.length; j++) {
						SystemOut.println("jRElements [j].getBackcolor()2"+jRElements [j].getBackcolor());
						SystemOut.println("jRElements [j].getBackcolor()2"+(jRElements [j].getBackcolor()==Color.white));
						if(jRElements [j].getBackcolor()!=Color.white)
						jRElements [j].setMode(ModeEnum.TRANSPARENT);
					}
				}
			}
		}


		// Only when this option equals 2011 is a greske row written. PORUKA holds the elapsed
		// seconds; for example, 1500 ms gives 1.5.
		if(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 2011){
		UnosFrame.dodajUpis("BR_GRESKE", 2);
		UnosFrame.dodajUpis("DATUM", new Date());
		UnosFrame.dodajUpis("PORUKA", (System.currentTimeMillis()-start)/1000.0);
		UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija+": REPORT");
		UnosFrame.dodajUpis("KOD", "GENERISANJE REPORTA "+aReportName);
		UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
		UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
		UnosFrame.insertTab("greske", false);
		}
		
		return report;
	}

	/**
	 * Prikaži dati JasperPrint izveštaj.
	 * 
	 * @param aReport
	 *            JasperPrint izveštaj.
	 */
	public void viewReport(JasperPrint aReport) {
		if (aReport != null) {
			// The false argument keeps closing the viewer from exiting the whole application.
			final JasperViewer jv = new JasperViewer(aReport, false);
			// A zoom of 0 leaves the viewer's default size. Otherwise, for example, zoom 150 gives
			// a ratio of 1.5 and turns an 800-pixel width into 1200, capped at the screen width.
			if(Opcije.zoom !=0.0){
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); 
				jv.setZoomRatio((float) (Opcije.zoom/100.0));
				jv.setSize(Math.min(screenSize.width, (int)(jv.getWidth()*(Opcije.zoom/100.0))), jv.getHeight());
			}

			SwingUtil.setAppIconImage(jv);
			jv.setTitle("Prikaz " + Nazivi.izvještaja(false));
			SwingUtil.centerInScreen(jv);
			// On closing, the viewer is hidden, its components are removed and it is disposed, so
			// its resources can be freed.
			jv.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					jv.setVisible(false);
					jv.removeAll();
					SystemOut.println("Thread.currentThread().getName()---"+Thread.currentThread().getName());
					SystemOut.println("Thread.getAllStackTraces()---"+Thread.getAllStackTraces());
					SystemOut.println("Thread.currentThread()---"+Thread.currentThread().getName());
					SystemOut.println("Thread.currentThread()---"+Thread.currentThread().getId());
					System.gc();System.gc();System.gc();System.gc();System.gc();System.gc();
					jv.dispose();
					super.windowClosed(e);
				}
			});
			// Shown last, after the icon, title, position and close handler are set.
			jv.setVisible(true);
		}
	}
}
