package com.pellevex.basetools.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Extracts all files from a zip or jar archive into a given directory. */
public class UnZipDirectory1 {

	/** What to do with the files.  List or Extract. */
	public final static int LIST=0, EXTRACT=1;
	
	/** How what to do. */
	protected int mode = LIST;

	/** The ZipFile that is used to read an archive */
	protected ZipFile zippy;

	/** The buffer for reading/writing the ZipFile data */
	protected byte[] b;
	
	private static String strSource ="";
	
	File cpFile;
	
	public static boolean uspjelo = true;

	
	/**
	 * Only names ending in .zip, .ZIP or .jar are extracted. The result is the static uspjelo
	 * flag, which is set to true at the start of each call and to false on failure.
	 */
	public static boolean unzipDir (String aZipJarFajl, String odzipujU) { 
		uspjelo = true;
		UnZipDirectory1 u = new UnZipDirectory1();
		u.setMode(EXTRACT); 
		// The target is stored before unZip runs because unZip builds cpFile from it.
		strSource = odzipujU;
		if (aZipJarFajl.endsWith(".zip") || aZipJarFajl.endsWith(".ZIP") || aZipJarFajl.endsWith(".jar")) 
			u.unZip(aZipJarFajl); 
		else { 
			System.err.println("Nije zip ili jar fajl? " + aZipJarFajl); 
			uspjelo = false;
		} 
		SystemOut.println("Gotovo----unzip!");
		return uspjelo; 
	} 
	
	/** Construct an UnZipper. */
	UnZipDirectory1()	{
		// This buffer can be fairly large since it is only
		// allocated once per instance.
		b = new byte[8092];
		}

	/** Set the Mode (list, extract).
	 * @param m - the new mode.
	 */
	protected void setMode(int m)	{
		// Any other value is ignored and the current mode is kept.
		if (m == LIST || m == EXTRACT)	{
			mode = m;
			return;
			}
		}
		
	/** 
	 * Process all entries of the archive.
	 * @param fileName - the name of the archive to process.
	 */
	public void unZip(String fileName)	{
		cpFile = new File(strSource);
		try	{
			SystemOut.println("Prvi----unzip!");
			zippy = new ZipFile(fileName);
			SystemOut.println("Drugi----unzip!");
			Enumeration all = zippy.entries();
			while(all.hasMoreElements())	{
				getFile((ZipEntry)all.nextElement());
				}
			zippy.close();
			}
		catch (IOException err)	{
			System.err.println("IO Error: " + err);
			uspjelo = false;
			return;
			}
		}

	protected boolean warnedMkDir = false;

	/** Extract one file from the Archive */
	protected void getFile(ZipEntry e) 
		throws IOException 
	{
		String zipName = e.getName();
		switch (mode)	{
			case EXTRACT:
				// Directory entries are skipped.
				// If a file, create the path first if nec.
				if (zipName.startsWith("/"))	{
					if (!warnedMkDir)
												SystemOut.println("Ignoring absolute paths");
					warnedMkDir = true;
					zipName = zipName.substring(1);
					}
				// Directory entries are skipped. Their folders are created when a file inside them
				// is extracted.
				if ( zipName.endsWith("/") )	{
					return;
					}
				// Entries that resolve outside the target, e.g. "../x", are skipped and never
				// written.
				if (!isInsideTarget(zipName))	{
					System.err.println("Skipping entry outside target directory: " + zipName);
					return;
					}
				int ix = zipName.lastIndexOf('/');
				// ix > 0 means the entry has a parent path, e.g. "a/b/c.txt" gives "a/b". If
				// mkdirs fails it only warns, and the FileOutputStream below then throws
				// IOException.
				if (ix > 0)	{
					String dirName = zipName.substring(0, ix);
					if(!new File(cpFile, dirName).isDirectory())	{
						File d = new File(cpFile + "/"+ dirName);
						if (!(d.exists() && d.isDirectory()))	{
							SystemOut.println("Creating Directory: " + cpFile + "/"+ dirName);
							if (!d.mkdirs())	{
								System.err.println("Warning: unable to mkdir " + cpFile + "/"+ dirName);
								}
							}
						}
			
					}
				SystemOut.println("Creating " + cpFile + "/"+ zipName);
				FileOutputStream os = new FileOutputStream(cpFile + "/"+ zipName);
				InputStream is = zippy.getInputStream(e);
				int n = 0;
				// The entry is copied in 8092-byte chunks. read returns -1 at the end of the
				// stream.
				while ((n = is.read(b)) > 0)
					os.write(b, 0, n);
				is.close();
				os.close();
				break;
			case LIST:
				if (e.isDirectory())	{
					SystemOut.println("Directory " + zipName);
					}
				else	{
					SystemOut.println("File " + zipName);
					}
				break;
			default:
				throw new IllegalStateException("mode value (" + mode + ") bad");
			}
		}

	/** Checks that an entry resolves to a location within the target directory */
	private boolean isInsideTarget(String zipName) throws IOException {
		File base = new File(cpFile + "/").getCanonicalFile();
		File target = new File(cpFile + "/" + zipName).getCanonicalFile();
		// The target itself is rejected. Path.startsWith compares whole name elements, so "/out2"
		// does not count as inside "/out".
		return !target.equals(base) && target.toPath().startsWith(base.toPath());
		}
	}
