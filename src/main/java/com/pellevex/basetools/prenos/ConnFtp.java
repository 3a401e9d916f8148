/*
 * Runs a whole FTP session inside its constructor: it connects, logs in, switches to binary
 * passive mode, uploads or downloads a list of file pairs, then logs out. Results come back
 * through the public error flag and errorMessage, which callers read after construction. A leading
 * -s selects upload and -b selects download, and the next three arguments are the server, user and
 * password. The four-argument constructor can skip downloads that are not newer than the local
 * copy, can sync a whole remote directory and shows a progress dialog. The two-argument
 * constructor always transfers.
 */
package com.pellevex.basetools.prenos;

import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.Util;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPListParseEngine;
import org.apache.commons.net.ftp.FTPReply;

public final class ConnFtp {
    
    /**
     * Printed to standard error when the argument count does not match, but printing it does not
     * stop the constructor.
     */
    public static final String USAGE = "Upotreba: ftp "
            + "[-s] [-b] \n\n"
            + "Prvi argument odre\u0111uje da li je u pitanju upload ili "
            + "download.\n"
            + "\t-s slanje fajla na server (upload)\n"
            + "\t-b binaryTransfer podataka sa servera mode\n";
    
    FTPListParseEngine engine;
    /**
     * Set to true on a failed login, a failed store or retrieve, or an IOException during the
     * session.
     */
    public boolean error = false;

    /**
     * Accepts a remote listing name only if it is non-empty, is not . or .., and contains no
     * forward slash or backslash, so appending it to the local directory path stays inside that
     * directory. For example, report.txt passes, while a/b and .. are rejected.
     */
    private static boolean imeBezPutanje(String aIme) {
        return aIme != null && !aIme.isEmpty() && !".".equals(aIme) && !"..".equals(aIme)
                && aIme.indexOf('/') < 0 && aIme.indexOf('\\') < 0;
    }
    /**
     * Holds the text of the last error, so a later failure overwrites an earlier one; an exception
     * with a null message yields the string null.
     */
    public String errorMessage = "";
    
    public ConnFtp(String[] args, String[] aFiles, boolean aModified, String aProgressMessage) {
        
        int base = 0;
        int files = aFiles.length;
        boolean storeFile = false;
        
        // When true, download pairs are filtered by local existence and by timestamps further
        // below.
        boolean modified = aModified;
        boolean copyFile = true;
        // Counts the downloads started in this call; a local directory entry is synced only after
        // at least one earlier pair has been copied.
        int copyFilesNumber = 0;
        
        String progressMessage = aProgressMessage;
        // The dialog is always created and is disposed in finally, but it is shown only when the
        // progress message is non-empty and a download actually starts.
        JDialog dijalog = new JDialog();
        if (progressMessage.length() > 0) {
            dijalog.setTitle(progressMessage);
            dijalog.setLocationRelativeTo(null);
            dijalog.add(new JLabel(progressMessage));
            dijalog.setPreferredSize(new Dimension(520, 80));
            dijalog.pack();
            dijalog.setModal(false);
        }
        
        // Consumes the leading flags by prefix, so the last of -s or -b wins. The first argument
        // that starts with neither ends the scan and leaves base pointing at the server argument.
        for (base = 0; base < args.length; base++) {
            if (args[base].startsWith("-s")) {
                storeFile = true;
            } else if (args[base].startsWith("-b")) {
                storeFile = false;
            } else {
                break;
            }
        }
        // check number of remaining arguments
        if (((args.length - base != 5) && (files == 0))) {
            System.err.println(USAGE);
        }
        
        String server = args[base++];
        String username = args[base++];
        String password = args[base++];
        // With a file list, the first pair only seeds remote and local for the log lines below,
        // and the loops reassign both. A non-empty list needs at least two entries.
        String remote = (files == 0) ? args[base++] : aFiles[0];
        String local = (files == 0) ? args[base] : aFiles[1];
        
        SystemOut.println("local---" + local);
        SystemOut.println("remote---" + remote);
        
        FTPClient ftp = new FTPClient();
        
        try {
            int reply;
            // A refused connection is disconnected and reported, but execution still goes on to
            // the login attempt below.
            ftp.connect(server);
            SystemOut.println("Connected to " + server + ".");
            
            reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                System.err.println("FTP server refused connection.");
            }
        } catch (IOException e) {
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException f) {
                // do nothing
                }
            }
            System.err.println("Could not connect to server.");
            e.printStackTrace();
        }
        try {
            // On a failed login it logs out, records the error and returns, and the finally block
            // still disconnects and disposes the dialog.
            if (!ftp.login(username, password)) {
                ftp.logout();
                
                //----------------Sluzi za informaciju korisniku daje bitne poruke-------------------//
                error = true;
                SystemOut.println("!ftp.login(username, password) " + username);
                errorMessage = "Login failed.";
                //----------------------------------------------------------------------//
                return;
            }
            
            SystemOut.println("Remote system is " + ftp.getSystemName());
            
            // Binary type and passive mode are set after login and before any transfer, so files
            // are copied byte for byte and data connections are opened from the client side.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            
            ftp.enterLocalPassiveMode();
            
            if (storeFile) {
                SystemOut.println("files---" + files);
                // aFiles holds remote, local pairs: index 0 is remote and index 1 is local, and so
                // on. Because i starts at -1, i+1 and i+2 address each pair; with four entries i
                // takes -1 and then 1, reading pairs (0,1) and (2,3). An odd trailing entry is
                // ignored, and with no file list the loop does not run.
                for (int i = -1 ; i < files - 2 ; i += 2) {
                    local = aFiles[i + 2];
                    remote = aFiles[i + 1];
                    SystemOut.println("local---" + local);
                    // A pair with an empty local name is skipped.
                    if (local.length() > 0) {
                        File file = new File(local);
                        long velicina = file.length();
                        SystemOut.println("velicina---" + velicina);
                        
                        // The delete result is ignored, so a missing remote file does not stop the
                        // upload.
                        ftp.deleteFile(remote.toString());
                        
                        InputStream input;
                        input = new FileInputStream(local);
                        
                        // The input stream is closed in both outcomes; a false return only marks
                        // the error, and the loop goes on with the next pair.
                        if (ftp.storeFile(remote.toString(), input)) {
                            input.close();
                        } else {
                            input.close();
                            //----------------Sluzi za informaciju korisniku daje bitne poruke-------------------//
                            error = true;
                            errorMessage = "File transfer failed.";
                            System.err.println("File transfer failed.");
                            //----------------------------------------------------------------------//
                        }
                    }
                }
            } else {
                for (int i = -1 ; i < files - 2 ; i += 2) {
                    local = aFiles[i + 2];
                    remote = aFiles[i + 1];
                    
                    copyFile = true;
                    if (local.length() > 0) {
                        // Decides whether to download. A missing local file means no download, and
                        // a local directory is never fetched as a single file. Otherwise the file
                        // is downloaded only when the remote copy is newer.
                        if (modified) {
                            File fileLocal = new File(local.toString());
                            
                            if (!fileLocal.exists()) {
                                copyFile = false;
                            } else if (fileLocal.isDirectory() && copyFilesNumber == 0) {
                                copyFile = false;
                            } else if (fileLocal.isDirectory() && copyFilesNumber > 0) {
                                copyFile = false;
                                
                                //ovde je sinhronizacija fajlova
                                FTPFile[] dirFiles = ftp.mlistDir(remote.toString());
                                
                                for (int j = 0; j < dirFiles.length; j++) {
                                    SystemOut.println("ftp.dirFiles()---" + dirFiles[j].getName());
                                    SystemOut.println("local---" + local.toString() + dirFiles[j].getName());
                                    
                                    if (dirFiles[j].isFile() && imeBezPutanje(dirFiles[j].getName())) {
                                        OutputStream output;
                                        output = new FileOutputStream(local.toString() + dirFiles[j].getName());
                                        
                                        // A failed retrieve here is ignored, and the stream is
                                        // closed either way.
                                        if (ftp.retrieveFile(remote.toString() + dirFiles[j].getName(), output)) {
                                            output.close();
                                        } else {
                                            output.close();
                                        }
                                    }
                                }
                            } else {
                                // A null result means the server gave no modification time, so
                                // this file is not downloaded.
                                String remoteModificationTime = ftp.getModificationTime(remote.toString());
                                if (remoteModificationTime == null)
                                {
                                    copyFile = false;
                                } else {
                                    // Queries the time again and drops everything up to and
                                    // including the first space before parsing. A local file whose
                                    // last-modified time is equal to or later than that moment
                                    // skips the download.
                                    remoteModificationTime = remoteModificationTime.substring(ftp.getModificationTime(remote.toString()).indexOf(" ") + 1);
                                    if (fileLocal.lastModified() >= Util.strToDateTimeStamp(remoteModificationTime, false).getTime()) {
                                        copyFile = false;
                                    }
                                }
                            }
                        }
                        if (copyFile) {
                            // The dialog appears at the first actual download and stays up until
                            // the loop ends.
                            if (progressMessage.length() > 0) {
                                if (!dijalog.isVisible()) {
                                    dijalog.setVisible(true);
                                }
                            }
                            
                            SystemOut.println("local---" + local);
                            SystemOut.println("remote---" + remote);
                            
                            // Opening the stream creates or truncates the local file before the
                            // retrieve runs, so a failed retrieve leaves it empty or partial.
                            OutputStream output = new FileOutputStream(local);
                            // The count is raised before the retrieve, so even a failed download
                            // lets later directory entries be synced.
                            copyFilesNumber++;
                            
                            if (ftp.retrieveFile(remote.toString(), output)) {
                                output.close();
                            } else {
                                output.close();
                                //----------------Sluzi za informaciju korisniku daje bitne poruke-------------------//
                                error = true;
                                errorMessage = "File transfer failed.";
                                System.err.println("File transfer failed.");
                                //----------------------------------------------------------------------//
                            }
                        }
                    }
                }
                
                // Hidden after downloads; the finally block hides and disposes the dialog again on
                // every path.
                dijalog.setVisible(false);
                dijalog.dispose();
            }
            
            ftp.logout();
        } catch (FTPConnectionClosedException e) {
            //----------------Sluzi za informaciju korisniku daje bitne poruke-------------------//
            error = true;
            errorMessage = "" + e.getMessage();
            System.err.println("Server closed connection.");
            //----------------------------------------------------------------------//
            e.printStackTrace();
        } catch (IOException e) {
            //----------------Sluzi za informaciju korisniku daje bitne poruke-------------------//
            error = true;
            errorMessage = "" + e.getMessage();
            //--------------------------------------------------------------------//
            e.printStackTrace();
        } finally {
            // This cleanup runs on every exit, including the early return after a failed login.
            dijalog.setVisible(false);
            dijalog.dispose();
            // Disconnect errors are swallowed, so they cannot replace the error already recorded.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException f) {
                // do nothing
                }
            }
        }
        SystemOut.println("Stigli smo do kraja .....");
        SystemOut.println("Eror???? ....." + error);
    }
    
    /**
     * Runs the same session as the four-argument constructor, but without a dialog, timestamp
     * checks or directory sync. Each download pair with a non-empty local name is fetched
     * unconditionally and overwrites the local file.
     */
    public ConnFtp(String[] args, String[] aFiles) {
        
        int base = 0;
        int files = aFiles.length;
        boolean storeFile = false;
        
        for (base = 0; base < args.length; base++) {
            if (args[base].startsWith("-s")) {
                storeFile = true;
            } else if (args[base].startsWith("-b")) {
                storeFile = false;
            } else {
                break;
            }
        }
        // check number of remaining arguments
        if (((args.length - base != 5) && (files == 0))) {
            System.err.println(USAGE);
        }
        
        String server = args[base++];
        String username = args[base++];
        String password = args[base++];
        // As in the other constructor, the first pair only seeds the log lines. Without a file
        // list the loops do not run, so the remote and local taken from the arguments are only
        // printed.
        String remote = (files == 0) ? args[base++] : aFiles[0];
        String local = (files == 0) ? args[base] : aFiles[1];
        
        SystemOut.println("local---" + local);
        SystemOut.println("remote---" + remote);
        
        FTPClient ftp = new FTPClient();
        
        try {
            int reply;
            ftp.connect(server);
            SystemOut.println("Connected to " + server + ".");
            
            reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                System.err.println("FTP server refused connection.");
            }
        } catch (IOException e) {
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException f) {
                // do nothing
                }
            }
            System.err.println("Could not connect to server.");
            e.printStackTrace();
        }
        try {
            // The early return after a failed login still passes through the finally block, which
            // disconnects.
            if (!ftp.login(username, password)) {
                ftp.logout();
                
                //----------------Sluzi za informaciju korisniku daje bitne poruke-------------------//
                error = true;
                SystemOut.println("!ftp.login(username, password) " + username);
                errorMessage = "Login failed.";
                //----------------------------------------------------------------------//
                return;
            }
            
            SystemOut.println("Remote system is " + ftp.getSystemName());
            
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            
            ftp.enterLocalPassiveMode();
            
            if (storeFile) {
                SystemOut.println("files---" + files);
                for (int i = -1 ; i < files - 2 ; i += 2) {
                    local = aFiles[i + 2];
                    remote = aFiles[i + 1];
                    SystemOut.println("local---" + local);
                    if (local.length() > 0) {
                        File file = new File(local);
                        long velicina = file.length();
                        SystemOut.println("velicina---" + velicina);
                        
                        ftp.deleteFile(remote.toString());
                        
                        InputStream input;
                        input = new FileInputStream(local);
                        
                        if (ftp.storeFile(remote.toString(), input)) {
                            input.close();
                        } else {
                            input.close();
                            //----------------Sluzi za informaciju korisniku daje bitne poruke-------------------//
                            error = true;
                            errorMessage = "File transfer failed.";
                            System.err.println("File transfer failed.");
                            //----------------------------------------------------------------------//
                        }
                    }
                }
            } else {
                // Uses the same pair layout as the upload loop: aFiles[i+1] is remote and
                // aFiles[i+2] is local.
                for (int i = -1 ; i < files - 2 ; i += 2) {
                    local = aFiles[i + 2];
                    remote = aFiles[i + 1];
                    if (local.length() > 0) {
                        
                        OutputStream output;
                        // The local file is created or truncated before the retrieve, so a failed
                        // transfer leaves it empty or partial.
                        output = new FileOutputStream(local);
                        SystemOut.println("local---" + local);
                        SystemOut.println("remote---" + remote);
                        
                        if (ftp.retrieveFile(remote.toString(), output)) {
                            output.close();
                        } else {
                            output.close();
                            //----------------Sluzi za informaciju korisniku daje bitne poruke-------------------//
                            error = true;
                            errorMessage = "File transfer failed.";
                            System.err.println("File transfer failed.");
                            //----------------------------------------------------------------------//
                        }
                    }
                }
            }
            
            ftp.logout();
        } catch (FTPConnectionClosedException e) {
            //----------------Sluzi za informaciju korisniku daje bitne poruke-------------------//
            error = true;
            errorMessage = "" + e.getMessage();
            System.err.println("Server closed connection.");
            //----------------------------------------------------------------------//
            e.printStackTrace();
        } catch (IOException e) {
            //----------------Sluzi za informaciju korisniku daje bitne poruke-------------------//
            error = true;
            errorMessage = "" + e.getMessage();
            //--------------------------------------------------------------------//
            e.printStackTrace();
        } finally {
            // Disconnect errors are swallowed so the error message from the session is kept.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException f) {
                // do nothing
                }
            }
        }
        SystemOut.println("Stigli smo do kraja .....");
        SystemOut.println("Eror???? ....." + error);
    }
}
