/*
 * Keeps one static FTPClient for the whole program. openConnection connects, logs in, switches to
 * binary passive mode and moves to the configured folder, and only then publishes the client in
 * the shared field. Every setting is read from Opcija on each call. A failed attempt leaves the
 * field as it was, so a later call can try again.
 */
package com.pellevex.basetools.prenos;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.ui.SystemOut;

import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Holds the program's FTP connection to the server named in the FTP_HOST option, logged in with
 * FTP_KORISNIK and FTP_LOZINKA and placed in the FTP_FOLDER folder. Without FTP_HOST switched on
 * nothing is opened.
 */
public final class FTPclientConn {

    /**
     * Null until the first successful open, and set only after login and setup have succeeded, so
     * other code never sees a half-prepared client.
     */
    private static FTPClient ftp;

    /**
     * Opens the connection once; later calls leave an open connection as it is. Failures are only
     * printed.
     */
    public static void openConnection(Application aApplication) {
        // Returns when the option is off or the held client is still connected; a client that has
        // lost its link is replaced by a new one.
        if (!Opcija.ukljuceno(Opcija.FTP_HOST) || (ftp != null && ftp.isConnected()))
            return;
        String server = Opcija.naziv(Opcija.FTP_HOST).trim();
        FTPClient client = new FTPClient();
        try {
            // Allows ten seconds to open the socket; a server that never answers raises an
            // IOException, which the catch below handles.
            client.setConnectTimeout(10000);
            client.connect(server);
            if (!FTPReply.isPositiveCompletion(client.getReplyCode())
                    || !client.login(Opcija.naziv(Opcija.FTP_KORISNIK).trim(), Opcija.naziv(Opcija.FTP_LOZINKA).trim())) {
                System.err.println("FTP server " + server + " refused connection.");
                client.disconnect();
                return;
            }
            client.setFileType(FTP.BINARY_FILE_TYPE);
            client.enterLocalPassiveMode();
            String folder = Opcija.naziv(Opcija.FTP_FOLDER).trim();
            if (folder.length() > 0)
                client.changeWorkingDirectory(folder);
            ftp = client;
            SystemOut.println("Connected to " + server + ".");
        } catch (IOException e) {
            System.err.println("Could not connect to server " + server + ".");
            e.printStackTrace();
            try {
                client.disconnect();
            } catch (IOException f) {
                // do nothing
            }
        }
    }
}
