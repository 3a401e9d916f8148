/*
 * Copies files byte for byte and copies directory contents, whole, by name ending, or by listed
 * names. Each copyFile overload writes exactly the bytes each read returns, in 1024-byte chunks
 * unless a size is given, until read returns zero or less. It then closes both streams and returns
 * true; I/O failures are printed through SystemOut and return false. The directory methods build
 * each target as the destination plus the entry's last separator and name, passing files to the
 * two-path copyFile and subdirectories to copyDir.
 */
package com.pellevex.basetools.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyFile {
	
	public CopyFile() {
	}
	
	/**
	 * An existing dtFile is truncated and overwritten. A missing source or a target that cannot be
	 * opened prints the message and returns false.
	 */
	public static boolean copyFile(String srFile, String dtFile){
		boolean result = false;
	    try{
	    	File f1 = new File(srFile);
	    	File f2 = new File(dtFile);
	    	InputStream in = new FileInputStream(f1);
	    	OutputStream out = new FileOutputStream(f2);
	    	
	    	byte[] buf = new byte[1024];
	    	int len;
	    	while ((len = in.read(buf)) > 0){
	    		out.write(buf, 0, len);
	    	}
	    	in.close();
	    	out.close();
	    	SystemOut.println("File copied.");
	    	result = true;
	    	return result;
	    }
	    catch(FileNotFoundException ex){
	    	SystemOut.println(ex.getMessage() + " in the specified directory.");
	    }
	    catch(IOException e){
	    	SystemOut.println(e.getMessage());      
	    }
	    return result;
	}
	    
	/**
	 * A negative aBuferSize throws NegativeArraySizeException out of the method, because only I/O
	 * exceptions are caught.
	 */
	public static boolean copyFile(String srFile, String dtFile, int aBuferSize){
		boolean result = false;
	    try{
	    	File f1 = new File(srFile);
	    	File f2 = new File(dtFile);
	    	InputStream in = new FileInputStream(f1);
	    	OutputStream out = new FileOutputStream(f2);
	    	
	    	byte[] buf = new byte[aBuferSize];
	    	int len;
	    	while ((len = in.read(buf)) > 0){
	    		out.write(buf, 0, len);
	    	}
	    	in.close();
	    	out.close();
	    	SystemOut.println("File copied.");
	    	result = true;
	    	return result;
	    }
	    catch(FileNotFoundException ex){
	    	SystemOut.println(ex.getMessage() + " in the specified directory.");
	    }
	    catch(IOException e){
	    	SystemOut.println(e.getMessage());      
	    }
	    return result;
	}
	
	/**
	 * Closes the caller's stream after a successful copy and, unlike the path overloads, prints
	 * nothing on success.
	 */
	public static boolean copyFile(InputStream in, File dtFile){
		boolean result = false;
	    try{
	    	OutputStream out = new FileOutputStream(dtFile);
	    	byte[] buf = new byte[1024];
	    	int len;
	    	while ((len = in.read(buf)) > 0){
	    		out.write(buf, 0, len);
	    	}
	    	in.close();
	    	out.close();
	    	result = true;
	    	return result;
	    }
	    catch(FileNotFoundException ex){
	    	SystemOut.println(ex.getMessage() + " in the specified directory.");
	    }
	    catch(IOException e){
	    	SystemOut.println(e.getMessage());      
	    }
	    return result;
	}
	    
	public static boolean copyFile(InputStream in, File dtFile, int aBuferSize){
		boolean result = false;
	    try{
	    	OutputStream out = new FileOutputStream(dtFile);
	    	byte[] buf = new byte[aBuferSize];
	    	int len;
	    	while ((len = in.read(buf)) > 0){
	    		out.write(buf, 0, len);
	    	}
	    	in.close();
	    	out.close();
	    	result = true;
	    	return result;
	    }
	    catch(FileNotFoundException ex){
	    	SystemOut.println(ex.getMessage() + " in the specified directory.");
	    }
	    catch(IOException e){
	    	SystemOut.println(e.getMessage());      
	    }
	    return result;
	}
	
	/**
	 * Mirrors srDir into dtDir: /a/src/x.txt with dtDir /b/dst becomes /b/dst/x.txt, and
	 * /a/src/sub recurses with target /b/dst/sub. Target folders are not created here.
	 */
	public static void copyDir(String srDir, String dtDir) {
		File f1 = new File(srDir);
		// A path that is not an existing directory does nothing.
		if (f1.isDirectory()) {
			File[] files = f1.listFiles();
			for (int i = 0; i < files.length; i++) {
				SystemOut.println("--files--" + files[i].getAbsolutePath());
				
				// The suffix starts at the last backslash if the path has one, else at the last
				// slash, and keeps that separator, so dtDir is joined without adding one.
				String file = files[i].getAbsolutePath();
				SystemOut.println("--files1--" + dtDir +
						file.substring(file.lastIndexOf(file.contains("\\") ? "\\" : "/")));
				if (files[i].isDirectory()) {
					copyDir(file, dtDir + 
							file.substring(file.lastIndexOf(file.contains("\\") ? "\\" : "/")));
					continue;
				}
				copyFile(file, dtDir + 
						file.substring(file.lastIndexOf(file.contains("\\") ? "\\" : "/")));
			}
		}
	}
	
	/**
	 * Only top-level files are filtered by fileExt, a plain suffix test on the absolute path.
	 * Subdirectories go to copyDir, which copies all of their contents.
	 */
	public static void copyDirFilesExt(String srDir, String dtDir, String fileExt) {
		File f1 = new File(srDir);
		if (f1.isDirectory()) {
			File[] files = f1.listFiles();
			for (int i = 0; i < files.length; i++) {
				String file = files[i].getAbsolutePath();
				if (files[i].isDirectory()) {
					copyDir(file, dtDir + 
							file.substring(file.lastIndexOf(file.contains("\\") ? "\\" : "/")));
					continue;
				}
				if (files[i].getAbsolutePath().endsWith(fileExt)) {
					copyFile(file, dtDir + 
							file.substring(file.lastIndexOf(file.contains("\\") ? "\\" : "/")));
				}
			}
		}
	}
	
	/**
	 * Copies top-level files whose absolute path ends with any entry of fileNames, and skips
	 * subdirectories. A file matching several entries is copied once per match.
	 */
	public static void copyDirFiles(String srDir, String dtDir, String[] fileNames) {
		File f1 = new File(srDir);
		if (f1.isDirectory()) {
			File[] files = f1.listFiles();
			for (int i = 0; i < files.length; i++) {
				String file = files[i].getAbsolutePath();
				if (files[i].isDirectory())
					continue;
				for (int j = 0; j < fileNames.length; j++) {
					if (files[i].getAbsolutePath().endsWith(fileNames[j])) 
						copyFile(file, dtDir + 
								file.substring(file.lastIndexOf(file.contains("\\") ? "\\" : "/")));
				}
			}
		}
			
	}
	
		
}
