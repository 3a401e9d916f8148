package com.pellevex.basetools.reports;

import com.pellevex.basetools.util.TextUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.Timer;

import net.sf.jasperreports.engine.JasperReport;

/**
 * Ova klasa će upravljati skladištenjem izveštaja u memoriji za određeno
 * vreme.
 */
public class ReportCache {
	
	/**
	 * Najmanji rok trajanja izveštaja u cache-u (sec).
	 */
	public static final int MIN_ROK_TRAJANJA = 60;

	/**
	 * Mapa sa iskompajliranim izveštajima.
	 */
	private HashMap<String, JasperReport> cachedReports;

	/**
	 * Rok trajanja izveštaja u cache-u (sec).
	 */
	private int seconds;

	/**
	 * Tajmer za brisanje izveštaja iz cache-a.
	 */
	private Timer timer;

	/**
	 * Konstruiši ovu klasu.
	 * 
	 * @param aSeconds
	 *            Rok trajanja izveštaja u cache-u (sec). Najmanje je
	 *            {@value #MIN_ROK_TRAJANJA} sec (1 min).
	 */
	public ReportCache(int aSeconds) {
		// Values below 60 are rejected. The map and the timer are created on first use.
		if (aSeconds < MIN_ROK_TRAJANJA) {
			throw new IllegalArgumentException("Rok trajanja izveštaja ne može biti manji od " + MIN_ROK_TRAJANJA + " sec.");
		}
		cachedReports = null;
		timer = null;
		seconds = aSeconds;
	}

	/**
	 * Preuzmi iskompilirani izveštaj iz mape.
	 * 
	 * @param aReportName
	 *            Naziv izveštaja.
	 * @return Traženi JasperReport, ili null, ako nije pronađen.
	 */
	public synchronized JasperReport getReport(String aReportName) {
		// Returns null when nothing has been added yet or when the entry has already expired.
		if (cachedReports != null && cachedReports.containsKey(aReportName)) {
			return cachedReports.get(aReportName);
		}
		return null;
	}

	/**
	 * Dodaj novi iskompilirani izveštaj u mapu ukoloko već ne postoji izveštaj
	 * sa istim nazivom.
	 * 
	 * @param aReportName
	 *            Naziv izveštaja.
	 * @param aReport
	 *            Iskompilirani izveštaj.
	 */
	public synchronized void putReport(String aReportName, JasperReport aReport) {
		// A name that is already present keeps its first report and its first timer, so adding it
		// again does not extend the expiry.
		if (aReport == null || TextUtil.nullIfEmpty(aReportName) == null) {
			throw new IllegalArgumentException("Nisu navedeni izveštaj i/ili njegov naziv.");
		}
		if (cachedReports == null) {
			cachedReports = new HashMap<String, JasperReport>();
		}
		if (!cachedReports.containsKey(aReportName)) {
			cachedReports.put(aReportName, aReport);
			addToTimer(aReportName, seconds);
		}
	}

	/**
	 * Ukloni izveštaj iz cache-a.
	 * 
	 * @param aReportName
	 *            Naziv izveštaja.
	 */
	public synchronized void removeReport(String aReportName) {
		// An empty name is rejected, while an unknown name is ignored.
		if (TextUtil.nullIfEmpty(aReportName) == null) {
			throw new IllegalArgumentException("Nije naveden naziv izveštaja.");
		}
		if (cachedReports == null) {
			return;
		}
		if (cachedReports.containsKey(aReportName)) {
			cachedReports.remove(aReportName);
		}
	}

	/**
	 * Pokreni jednokratni tajmer koji po isteku roka uklanja izveštaj iz cache-a.
	 * 
	 * @param aReportName
	 *            Naziv izveštaja za dodavanje u tajmer.
	 * @param aSeconds
	 *            Rok trajanja izveštaja u cache-u (sec).
	 */
	public void addToTimer(final String aReportName, int aSeconds) {
		// Each added report gets its own one-shot Swing timer, and the field keeps only the last
		// one. For example, 60 s gives a 60000 ms delay. The timer fires on the event thread, and
		// removeReport is synchronized with the other cache calls.
		timer = new Timer(1000 * aSeconds, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent aEvent) {
				removeReport(aReportName);
			}
		});
		timer.setRepeats(false);
		timer.start();
	}
	
	
}
