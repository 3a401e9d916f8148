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
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Progress dialog that also does the zipping; run() builds the content and zipDir() starts the
 * archive.
 */
public class ZipDirectory4 extends JDialog {

	/**
	 * Nothing in this class creates or assigns the zipDir thread.
	 */
	private static final long serialVersionUID = -5215629266435600215L;
	private ZipOutputStream cpZipOutputStream = null;
	private String strSource = "";
	private String strTarget = "";
	private static long size = 0;
	private static int numOfFiles = 0;
	private static int ukupno = 0;

	static JProgressBar progressBar;
	ActionListener progressUpdater;
	Timer timer;
	Thread zipDir;

	public ZipDirectory4(String source, String target) {
		this.strSource = source;
		this.strTarget = target;
		zipDir.start();
	}

	public void zipDir() {
		zip();
	}

	private void zip() {
		try {
			File cpFile = new File(strSource);
			if (!cpFile.isFile() && !cpFile.isDirectory()) {
				SystemOut.println("\nSource file/directory Not Found!");
				return;
			}
			FileOutputStream fos = new FileOutputStream(strTarget);
			cpZipOutputStream = new ZipOutputStream(fos);
			cpZipOutputStream.setLevel(5);

			zipFiles(cpFile);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void zipFiles(final File cpFile) {
		if (cpFile.isDirectory()) {
			if (cpFile.getName().equalsIgnoreCase(".metadata") || cpFile.getName().equalsIgnoreCase("Libraries")
					|| cpFile.getName().equalsIgnoreCase("RepositoryBuild")
					|| cpFile.getName().equalsIgnoreCase("images")) {
				return;
			}
			// list files in the directory and call zip files
			// recursively
			final File[] fList = cpFile.listFiles();

			ukupno = fList.length;
			SystemOut.println("*************ukupno>>>>>>>>>>>>" + ukupno);

			// progressBar is static and created only in run(), so run() must be called before
			// zipping.
			progressBar.setMaximum(fList.length);

			int delay = 2; // milliseconds
			progressUpdater = new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					progressBar.setValue(numOfFiles);
				}
			};

			// Create a timer.
			timer = new Timer(delay, progressUpdater);

			Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation(sd.width / 2 - 135, sd.height / 2 - 75);
			setResizable(false);

			setSize(270, 150);
			// The superclass is constructed as a modeless JDialog, so this returns at once and the
			// loop below runs.
			setVisible(true);

			for (int i = 0; i < fList.length; i++) {
				progressBar.setValue(numOfFiles);
				// Copied into a final local so the anonymous Runnable can capture it.
				final int j = i;
				// Children are queued on the event thread rather than recursed into here. They run
				// after this method returns, in order, and nested directories queue their entries
				// behind those already waiting.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						zipFiles(fList[j]);
					}
				});

			}
		} else {
			// create byte buffer
			byte[] buf = new byte[1024];
			try {
				SystemOut.println("Zipping " + cpFile);
				size = size + cpFile.length();
				numOfFiles++;
				int len;
				FileInputStream in = new FileInputStream(cpFile);
				// Entries keep the full absolute path, unlike ZipDirectory3, which keeps only the
				// file name.
				cpZipOutputStream.putNextEntry(new ZipEntry(cpFile.getAbsolutePath()));

				while ((len = in.read(buf)) > 0) {
					cpZipOutputStream.write(buf, 0, len);

				}
				cpZipOutputStream.closeEntry();
				in.close();
				// Reaching ukupno closes the archive, prints the totals, disposes the dialog and
				// stops the timer.
				if (numOfFiles == ukupno) {
					cpZipOutputStream.close();
					SystemOut.println("\n Zavr\u0161eno kreiranje zip fajla " + strTarget + " za direktorij " + strSource);
					SystemOut.println("\n Ukupno  " + numOfFiles + " foldera zipovano ");
					SystemOut.println("\n Ukupna veli\u010dina  " + size + " byta zipovana  ");
					dispose();
					timer.stop();
				}
			} catch (IOException ioe) {
			}
		}
	}

	/**
	 * Builds the dialog content; it must run before zipFiles because it creates the shared
	 * progressBar.
	 */
	public void run() {
		JPanel panel = new JPanel();
		progressBar = new JProgressBar();
		progressBar.setForeground(Color.blue);
		progressBar.setBackground(Color.white);

		JLabel label = SwingUtil.createJLabel("Arhiviranje podataka...", -1);

		panel.setLayout(new GridLayout(2, 1));

		panel.add(label);
		panel.add(progressBar);

		panel.setBackground(Color.white);
		getContentPane().add(panel);
		setTitle("U toku . . .");
		setBackground(Color.white);

		progressBar.setValue(0);
	}

}
