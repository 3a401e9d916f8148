/*
 * Writes one zip archive from a file or a folder tree while a modal progress dialog is shown.
 * zipDir fills a fresh instance and resets the shared static counters. zip then opens the output
 * stream and walks the tree through zipFiles. Each folder level starts a new Swing timer that
 * moves the bar and hides the dialog. Progress and totals are printed through SystemOut.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.SwingUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

//zipovanje fajlova i foldera i prikazivanje progresa zipovanja
public class ZipDirectory {

	/**
	 * The counters are static; zipDir resets them at the start of every call.
	 */
	private ZipOutputStream cpZipOutputStream = null;
	private String strSource = "";
	private String strTarget = "";
	/**
	 * Size of the read buffer used for each file; zipDir replaces it with its argument.
	 */
	private int bufferSize = 1024;
	private static long size = 0;
	/**
	 * Counts the files given to the archive over the whole run; the timer compares it with ukupno.
	 */
	private static int numOfFiles = 0;
	private static int ukupno = 0;
	private static JDialog dialog = new JDialog();
	/**
	 * Static, so both the anonymous listener and the recursion reach the bar of the current run.
	 */
	static JProgressBar progressBar;
	ActionListener progressUpdater;
	Timer timer;

	/**
	 * Builds the shared modal progress dialog and then zips on the calling thread. The dialog is
	 * static and gets a new panel added on every call.
	 * @return false when the source is missing or the archive could not be written
	 */
	public static boolean zipDir(String source, String target) {
		return zipDir(source, target, 1024);
	}

	/**
	 * As zipDir(source, target), reading the files in aBufferSize byte blocks.
	 */
	public static boolean zipDir(String source, String target, int aBufferSize) {
		ZipDirectory zipDir = new ZipDirectory();
		zipDir.strSource = source;
		zipDir.strTarget = target;
		zipDir.bufferSize = aBufferSize;
		size = 0;
		numOfFiles = 0;
		// Modal must be set before the first setVisible, because zipFiles relies on
		// setVisible(true) blocking.
		dialog.setModal(true);

		JPanel panel = new JPanel();
		progressBar = new JProgressBar();
		progressBar.setForeground(Color.blue);
		progressBar.setBackground(Color.white);
		JLabel label = SwingUtil.createJLabel("Arhiviranje podataka...", -1);

		panel.setLayout(new GridLayout(2, 1));

		panel.add(label);
		panel.add(progressBar);

		panel.setBackground(Color.white);
		dialog.getContentPane().add(panel);
		dialog.setTitle("U toku . . .");
		dialog.setBackground(Color.white);
		progressBar.setValue(0);

		// Runs on the calling thread; the modal dialog opened inside it pumps events in the
		// meantime, so the timer can fire.
		return zipDir.zip();
	}

	private boolean zip() {
		try {
			File cpFile = new File(strSource);
			// A path that is neither a file nor a folder, such as a missing one, ends the call
			// before the target is created.
			if (!cpFile.isFile() && !cpFile.isDirectory()) {
				SystemOut.println("\nSource file/directory Not Found!");
				return false;
			}

			SystemOut.println("\n Ukupna veli\u010dina  " + size + " byta zipovana  ");
			// An existing target is truncated; any failure after this point lands in the catch and
			// returns false.
			FileOutputStream fos = new FileOutputStream(strTarget);
			cpZipOutputStream = new ZipOutputStream(fos);
			// Compression level 5 on the 0-9 scale trades speed against archive size.
			cpZipOutputStream.setLevel(5);
			zipFiles(cpFile);
			// The timer of the last folder may still be running; it is stopped before the stream
			// is closed.
			if (timer != null) {
				timer.stop();
			}
			// Closing writes the archive's central directory; without it the archive cannot be
			// read.
			cpZipOutputStream.close();
			SystemOut.println("\n Zavr\u0161eno kreiranje zip fajla " + strTarget + " za direktorij " + strSource);
			SystemOut.println("\n Ukupno  " + numOfFiles + " foldera zipovano ");
			SystemOut.println("\n Ukupna veli\u010dina  " + size + " byta zipovana  ");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void zipFiles(File cpFile) {
		if (cpFile.isDirectory()) {
			// These directory names are skipped together with their whole subtree; the comparison
			// ignores case.
			if (cpFile.getName().equalsIgnoreCase(".metadata") || cpFile.getName().equalsIgnoreCase("Libraries")
					|| cpFile.getName().equalsIgnoreCase("RepositoryBuild")
					|| cpFile.getName().equalsIgnoreCase("images")) {
				return;
			}
			// list files in the directory and call zip files
			// recursively
			File[] fList = cpFile.listFiles();

			// Overwritten at every directory level, so it holds the entry count of the most
			// recently listed directory, subdirectories included.
			ukupno = fList.length;
			SystemOut.println("*************ukupno>>>>>>>>>>>>" + ukupno);

			// The maximum is this folder's entry count, while numOfFiles counts files over the
			// whole run.
			progressBar.setMaximum(fList.length);

			int delay = 2; // milliseconds
			// Runs every 2 ms on the event thread and hides the dialog on every tick. It disposes
			// the dialog and stops the timer once the file count equals ukupno.
			progressUpdater = new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					progressBar.setValue(numOfFiles);
					if (numOfFiles == ZipDirectory.ukupno) {
						dialog.dispose();
						// stop the timer.
						timer.stop();
					}
					dialog.setVisible(false);
				}
			};

			// Create a timer.
			if (timer != null) {
				timer.stop();
			}
			// Each folder level replaces timer with a new one bound to the new listener.
			timer = new Timer(delay, progressUpdater);
			timer.start();

			Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
			dialog.setLocation(sd.width / 2 - 135, sd.height / 2 - 75);
			dialog.setResizable(false);

			dialog.setSize(270, 150);
			// First display for this folder; it returns once the timer's first tick hides the
			// dialog.
			dialog.setVisible(true);

			for (int i = 0; i < fList.length; i++) {
				progressBar.setValue(numOfFiles);
				timer.restart();
				// The dialog is modal, so this blocks until the next timer tick hides it; only
				// then is the child zipped.
				dialog.setVisible(true);
				// The recursion may replace timer and listener; after it returns, the loop
				// restarts whichever timer was created last.
				zipFiles(fList[i]);

			}
		} else {
			// create byte buffer
			byte[] buf = new byte[bufferSize];
			try {
				SystemOut.println("Zipping " + cpFile);
				// The length is added before any reading, so a file that fails later still counts
				// in size and numOfFiles.
				size = size + cpFile.length();
				numOfFiles++;
				int len;
				// A FileNotFoundException here skips the file, and no entry is written for it.
				FileInputStream in = new FileInputStream(cpFile);
				String cpFilename = cpFile.getAbsolutePath();
				// The name after the last backslash is kept, so entries are flat. A second file
				// with the same name makes putNextEntry throw, and the catch below skips that
				// file.
				cpZipOutputStream.putNextEntry(
						new ZipEntry(cpFilename.contains("\\") ? cpFilename.substring(cpFilename.lastIndexOf("\\") + 1)
								: cpFilename));

				// Copies at most bufferSize bytes per read until read signals the end of the file.
				while ((len = in.read(buf)) > 0) {
					cpZipOutputStream.write(buf, 0, len);

				}
				cpZipOutputStream.closeEntry();
				in.close();
			} catch (IOException ioe) {

			}
		}
	}
}
