/*
 * Accepts a file whose name ends with a dot and the extension, ignoring case, so "zip" also
 * accepts ARCHIVE.ZIP; the chooser shows the description as *. followed by the extension.
 */
package com.pellevex.basetools.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one extension, given without the dot (e.g. "zip"); "*" lets every file
 * through. Folders are always shown so the user can move through them.
 */
public class ExtFileFilter extends FileFilter {

	private final String ext;

	public ExtFileFilter(String aExt) {
		ext = aExt;
	}

	public boolean accept(File f) {
		return f.isDirectory() || ext.equals("*") || f.getName().toLowerCase().endsWith("." + ext.toLowerCase());
	}

	public String getDescription() {
		return "*." + ext;
	}
}
