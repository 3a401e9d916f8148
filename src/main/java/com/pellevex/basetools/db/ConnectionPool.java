/*
 * Keeps a single process-wide pool of JDBC connections. Its target and credentials are assembled
 * once, when the class loads, from a resource bundle that local settings files can override. The
 * static block also copies several switches from those files into Opcije and Procedure as a side
 * effect. Callers take a connection with checkOut and hand it back with checkIn; checkOut reuses
 * idle connections, opens new ones up to maxConnections, and otherwise blocks until checkIn or
 * connCloseAll frees room. These instance methods all synchronize on the pool object, which guards
 * both lists and connectCount.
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
 * ConnectionPool is the implementation of a pool of database connections.
 */
public class ConnectionPool {

    /**
     * Null when construction failed in the static block, for example because of a missing driver
     * class or a refused preconnect.
     */
    private static ConnectionPool pool;

    private String driver;
    private String jdbcURL;
    private String username;
    private String password;
    private int preconnectCount;
    /**
     * Open connections, idle plus checked out; checkOut only opens a new one while this is below
     * maxConnections.
     */
    private int connectCount;
    private int maxIdleConnections;
    private int maxConnections;

    /**
     * Static lists that each constructor call replaces; a tracked connection sits in exactly one
     * of them.
     */
    private static Vector<Connection> usedConnections;
    private static Vector<Connection> freeConnections;

    static {
        ResourceBundle bundle = ResourceBundle.getBundle("com.pellevex.basetools.db.ConnectionPool");

        String putanja = bundle.getString("jdbcURL");
        String username = bundle.getString("username");
        String password = bundle.getString("password");
        
        // A local file, when present, replaces the bundle's base URL; a javabaza entry in
        // JSet.properties below overrides both.
        if (new File("c:/windows/javabaza.bat").exists()) putanja = FileRead.readLine("c:/windows/javabaza.bat");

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
                
                // uname replaces the bundle user name, except that the value info, in any case,
                // selects the alternate credentials stored in the bundle.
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
                
                // Procedure.computername is set only when JSet.properties exists, taking the
                // file's value or else the COMPUTERNAME environment variable.
                if (rb.containsKey("computername")) Procedure.computername = rb.getString("computername");
                else Procedure.computername = System.getenv("COMPUTERNAME");
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Read after JSet.properties, so its specijalniEfekti setting wins when both files have
        // one.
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
        String encoding = "utf8";
        if (new File("./lib/jencod.bat").exists()) encoding = FileRead.readLine("./lib/jencod.bat");
        // The database name comes from Procedure.baza; a base B and database D give
        // B/D?useSSL=false&characterEncoding= followed by the encoding, utf8 unless a local file
        // supplies another.
        String jdbcURL = putanja + "/" + Procedure.baza + "?useSSL=false&characterEncoding="+encoding;

        // A limit keeps its default only when it or an earlier key fails to parse; for example, a
        // bad maxIdleConnections keeps the parsed preconnectCount and leaves both limits at 10.
        int preconnectCount=0, maxIdleConnections=10, maxConnections=10;
        try {
            preconnectCount = Integer.parseInt(bundle.getString("preconnectCount"));
            maxIdleConnections = Integer.parseInt(bundle.getString("maxIdleConnections"));
            maxConnections = Integer.parseInt(bundle.getString("maxConnections"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Any failure is only logged, leaving pool null for getPool callers.
        try {
            pool = new ConnectionPool(driver, jdbcURL, username, password, preconnectCount, 
                    maxIdleConnections, maxConnections);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static ConnectionPool getPool() {
        return pool;
    }

    // constructors
    protected ConnectionPool(String aDriver, String aURL,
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

        // Loads the driver class, then opens preconnectCount connections with auto-commit off, so
        // users of the pool must commit their own work; any failure propagates to the static
        // block.
        Class.forName(driver);

        for (int i = 0; i < preconnectCount; i++) {
            Connection conn = DriverManager.getConnection(jdbcURL, username, password);
            conn.setAutoCommit(false);
            freeConnections.addElement(conn);
        }
        connectCount = preconnectCount;
    }
    
    /**
     * Closes only idle connections, lowering connectCount for each. Checked-out ones stay open and
     * listed.
     */
    public synchronized void connCloseAll() {
        SystemOut.println("*connCloseAll**usedConnections.size()"+usedConnections.size());
        // Closes from the end of the idle list; with 3 idle and 2 checked out, connectCount goes
        // from 5 to 2.
        while (freeConnections.size() > 0) {
            int lastOne = freeConnections.size() - 1;    // last element
            Connection conn = freeConnections.elementAt(lastOne);
            try {
                conn.close();
            } catch (SQLException ignored) {}
            freeConnections.removeElementAt(lastOne);  // remove and destroy it
            connectCount--;
        }
        // Wakes one checkOut blocked at the limit, which can now open a new connection because
        // connectCount fell.
        notify();

    }

    /**
     * Hands out the oldest idle connection first. Returns null if the waiting thread is
     * interrupted, and throws SQLException when a new connection cannot be opened.
     */
    public synchronized Connection checkOut() throws SQLException {
        Connection conn = null;

        if (freeConnections.size() > 0) {
            conn = freeConnections.elementAt(0);
            freeConnections.removeElementAt(0);
            usedConnections.addElement(conn);
        } else if (connectCount < maxConnections) {
            // New connections get the same auto-commit-off setting as the preconnected ones.
            conn = DriverManager.getConnection(jdbcURL, username, password);
            conn.setAutoCommit(false);
            usedConnections.addElement(conn);
            connectCount++;
        } else {
            try {
                // wait releases the pool lock so checkIn and connCloseAll can run; the loop
                // re-checks both conditions after every wake-up before retrying checkOut from the
                // top.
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
        // Only connections currently checked out are accepted; a foreign or already returned
        // connection is ignored, and no waiter is woken.
        if (usedConnections.removeElement(aConn)) {
            freeConnections.addElement(aConn);
            // Trims the idle list to maxIdleConnections by closing the newest entries; with
            // maxIdle 10 and 10 idle, returning one closes that same connection and lowers
            // connectCount by one.
            while (freeConnections.size() > maxIdleConnections) {
                int lastOne = freeConnections.size() - 1;    // last element
                Connection conn = freeConnections.elementAt(lastOne);
                try {
                    conn.close();
                } catch (SQLException ignored) {}
                freeConnections.removeElementAt(lastOne);  // remove and destroy it
                connectCount--;
            }

            notify();
        }
    }

}
