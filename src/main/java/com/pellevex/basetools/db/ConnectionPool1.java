/*
 * Second JDBC connection pool of the same design as ConnectionPool, configured from the same
 * bundle and local files. It targets the database named by Procedure.baza1 with a fixed cp1250
 * encoding. Loading the class repeats the settings side effects on Opcije and Procedure. checkOut
 * and checkIn synchronize on the pool and behave like the other pool's methods, while connCloseAll
 * is static and closes every connection, including ones still held by callers.
 */
package com.pellevex.basetools.db;

import com.pellevex.basetools.ui.FileRead;
import com.pellevex.basetools.ui.SystemOut;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * ConnectionPool1 is the implementation of a pool of database connections.
 */
public class ConnectionPool1 {

    /**
     * Null when the constructor failed during class loading; connCloseAll then fails at its
     * synchronized block.
     */
    private static ConnectionPool1 pool;

    private String driver;
    private String jdbcURL;
    private String username;
    private String password;
    private int preconnectCount;
    /**
     * Open connections tracked by the pool; checkOut opens new ones only while this is below
     * maxConnections.
     */
    private int connectCount;
    private int maxIdleConnections;
    private int maxConnections;

    /**
     * Static lists that each constructor call replaces, guarded by the pool instance's lock.
     */
    private static Vector<Connection> usedConnections;
    private static Vector<Connection> freeConnections;

    static {
        ResourceBundle bundle = ResourceBundle.getBundle("com.pellevex.basetools.db.ConnectionPool");

        String putanja = bundle.getString("jdbcURL");
        // Here the local file is read before the bundle credentials, but a javabaza entry in
        // JSet.properties still overrides it.
        if (new File("c:/windows/javabaza.bat").exists()) putanja = FileRead.readLine("c:/windows/javabaza.bat");
        String username = bundle.getString("username");
        String password = bundle.getString("password");

        if (new File("./JSet.properties").exists()) {
            PropertyResourceBundle rb;

            try {
                rb = new PropertyResourceBundle(new FileInputStream("./JSet.properties"));

                if (rb.containsKey("showConsole")) {
                    String replikacija = rb.getString("showConsole");
                    Opcije.showConsole = (replikacija.equalsIgnoreCase("D"+"") ? true : false);
                    SystemOut.println("*Opcije.showConsole---"+Opcije.showConsole);
                    SystemOut.println("****provjeraRezolucije*********w="+Procedure.w);
                    SystemOut.println("****provjeraRezolucije*********h="+Procedure.h);
                    SystemOut.println("****provjeraRezolucije*********w/h="+((double)(Procedure.w)/(double)Procedure.h));
                    SystemOut.println("****provjeraRezolucije*********fw="+Procedure.fw);
                    SystemOut.println("****provjeraRezolucije*********fh="+Procedure.fh);
                }

                if (rb.containsKey("specijalniEfekti")) {
                    String specijalniEfekti = rb.getString("specijalniEfekti");
                    Opcije.specijalniEfekti = (specijalniEfekti.equalsIgnoreCase("D"+"") ? true : false);
                }

                if (rb.containsKey("replikacija")) {
                    String replikacija = rb.getString("replikacija");
                    Opcije.replikacija = (replikacija.equalsIgnoreCase("D"+"") ? true : false);
                    SystemOut.println("*JSet---"+replikacija);
                    SystemOut.println("*Opcije.replikacija---"+Opcije.replikacija);
                }

                if (rb.containsKey("javabaza")) {
                    String javabaza = rb.getString("javabaza");
                    putanja = (rb.getString("javabaza"));
                    SystemOut.println("*javabaza---"+javabaza);
                }

                // A uname of info, in any case, switches to the bundle's alternate user name and
                // password; any other value only replaces the user name.
                if (rb.containsKey("uname")) {
                    String uname = rb.getString("uname");
                    username = uname;

                    if (uname.equalsIgnoreCase("info")) {
                        username = bundle.getString("infoUsername");
                        password = bundle.getString("infoPassword");
                    }
                }

                if (rb.containsKey("pname")) {
                    password = rb.getString("pname");

                    // long values are reduced to a password derived from the user name and part of the value
                    if (password.length() > 12) password = username.substring(0,2) + password.substring(4, 8) + "*#";
                }

                // Set only when JSet.properties exists.
                if (rb.containsKey("computername")) Procedure.computername = rb.getString("computername");
                else Procedure.computername = System.getenv("COMPUTERNAME");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Read last, so its specijalniEfekti value overrides the one from JSet.properties.
        if (new File("./PomSet.properties").exists()) {
            PropertyResourceBundle rb;

            try {
                rb = new PropertyResourceBundle(new FileInputStream("./PomSet.properties"));

                if (rb.containsKey("specijalniEfekti")) {
                    String specijalniEfekti = rb.getString("specijalniEfekti");
                    Opcije.specijalniEfekti = (specijalniEfekti.equalsIgnoreCase("D"+"") ? true : false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String driver = bundle.getString("driver");
        // Unlike ConnectionPool, the encoding is fixed and no local file can change it.
        String jdbcURL = putanja + "/" + Procedure.baza1+"?useSSL=false&characterEncoding=cp1250";

        // Each limit keeps its default of 0, 10 or 10 when it or an earlier key fails to parse.
        int preconnectCount=0, maxIdleConnections=10, maxConnections=10;
        try {
            preconnectCount = Integer.parseInt(bundle.getString("preconnectCount"));
            maxIdleConnections = Integer.parseInt(bundle.getString("maxIdleConnections"));
            maxConnections = Integer.parseInt(bundle.getString("maxConnections"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            SystemOut.println("ffffffffffffffffff");
            // A failure is only logged, leaving pool null.
            pool = new ConnectionPool1(driver, jdbcURL, username, password, preconnectCount,
                    maxIdleConnections, maxConnections);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static ConnectionPool1 getPool() {
        return pool;
    }

    // constructors
    protected ConnectionPool1(String aDriver, String aURL,
                             String aUsername, String aPassword,
                             int aPreconnectCount, int aMaxIdleConnections,
                             int aMaxConnections)
                             throws ClassNotFoundException, SQLException {

        freeConnections = new Vector<Connection>();
        usedConnections = new Vector<Connection>();

        driver = aDriver;
        jdbcURL = aURL;
        username = aUsername;
        password = aPassword;

        preconnectCount = aPreconnectCount;
        maxIdleConnections = aMaxIdleConnections;
        maxConnections = aMaxConnections;

        Class.forName(driver);

        // Preconnected connections have auto-commit off.
        for (int i = 0; i < preconnectCount; i++) {
            Connection conn = DriverManager.getConnection(jdbcURL, username, password);
            conn.setAutoCommit(false);
            freeConnections.addElement(conn);
        }
        connectCount = preconnectCount;
    }

    // closes and forgets all pooled connections
    public static void connCloseAll() {
        // Synchronized on the pool, and connectCount is reset to zero.
        SystemOut.println("***usedConnections.size()"+usedConnections.size());
        // Takes the same lock as checkOut and checkIn, so no checkout or return interleaves with
        // the teardown.
        synchronized (pool) {
            // Connections still held by callers are closed too; if such a caller later calls
            // checkIn, the connection is no longer in usedConnections and is ignored.
            for (Connection c : usedConnections) {
                try { c.close(); } catch (SQLException ignored) {}
            }
            for (Connection c : freeConnections) {
                try { c.close(); } catch (SQLException ignored) {}
            }
            usedConnections.removeAllElements();
            freeConnections.removeAllElements();
            // Resetting to zero lets checkOut open fresh connections up to maxConnections again.
            pool.connectCount = 0;
            // notifyAll wakes every thread blocked in checkOut, since each of them can now open a
            // new connection.
            pool.notifyAll();
        }
    }

    /**
     * Same order as ConnectionPool: the oldest idle connection first, then a new connection while
     * under the limit, otherwise wait and retry; returns null after an interrupt.
     */
    public synchronized Connection checkOut() throws SQLException {
        Connection conn = null;

        if (freeConnections.size() > 0) {
            conn = freeConnections.elementAt(0);
            freeConnections.removeElementAt(0);
            usedConnections.addElement(conn);
        } else if (connectCount < maxConnections) {
            // Connections opened here keep the JDBC default of auto-commit on, while preconnected
            // ones have it off, so the mode depends on where a connection came from.
            conn = DriverManager.getConnection(jdbcURL, username, password);
            usedConnections.addElement(conn);
            connectCount++;
        } else {
            try {
                // Woken by checkIn's notify or connCloseAll's notifyAll; the loop re-checks both
                // conditions before the retry.
                while (freeConnections.size() == 0 && connectCount >= maxConnections)
                    wait();
                conn = checkOut();
            }
            catch (InterruptedException ix) {
                ix.printStackTrace();;
            }
        }

        return conn;
    }

    public synchronized void checkIn(Connection aConn) {
        if (aConn == null)
            return;
        // Ignores connections that are not currently checked out, including ones already closed
        // and dropped by connCloseAll.
        if (usedConnections.removeElement(aConn)) {

            freeConnections.addElement(aConn);

            // Closes the newest idle connections beyond maxIdleConnections, lowering connectCount
            // for each one.
            while (freeConnections.size() > maxIdleConnections) {

                int lastOne = freeConnections.size() - 1;    // last element
                Connection conn = freeConnections.elementAt(lastOne);
                try {
                    conn.close();
                } catch (SQLException ignored) {}
                freeConnections.removeElementAt(lastOne);  // remove and destroy it
                connectCount--;
            }

            // Wakes one waiting checkOut.
            notify();
        }
    }

}
