/*
 * Runs one SQL statement with optional positional parameters on a pooled connection, commits it
 * and reports success as a boolean; the one-argument overload passes no parameters. Errors take
 * the same path as in the delete helper. A lost connection opens a reconnect dialog and resets the
 * pool, and any other error is logged as a row in "greske". A crashed table is repaired and
 * optimized by calling this method recursively.
 */
package com.pellevex.basetools.db;

import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.ui.VezaSaServeromDialog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class DataDoCode {

    /**
     * Returns false in replication mode or on an SQLException. Parameters bind in list order to
     * placeholders 1 to n. Statement warnings are only printed and do not change the result.
     */
    public static boolean izvrsiKod(String aKod, ArrayList<Object> params) {
        if (Opcije.replikacija) {

            return false;
        }
        boolean result = false;
        Connection conn = null;
        PreparedStatement ps = null;

        String sql = "";
        try {
            conn = ConnectionPool.getPool().checkOut();
            ps = conn.prepareStatement(aKod);
            if (params != null && params.size() > 0) {
                for (int i = 0; i < params.size(); i++) {
                    ps.setObject((i + 1), params.get(i));
                }
            }
            // sql is set only after preparing and binding succeed, so if either fails it stays ""
            // and the error row records "izvrsiKod []:".
            sql = aKod;
            SystemOut.println("izvrsiKod >>" + sql);
            SystemOut.println("izvrsiKod >>" + ps.toString());

            ps.execute();
            conn.commit();

            if (ps.getWarnings() != null) {
                SystemOut.println("DataDoCode -Warnings: " + ps.getWarnings() + " - code: " + ps.toString());
            }

            result = true;
        } catch (SQLException sx) {
            System.err.println("izvrsiKod [" + aKod + "]:");
            System.err.println(sx);
            //ako se izgubi konekcija sa bazom, prikazi dijalog i ponovo uspostavi vezu
            if (sx.toString().contains("Communications link failure")||sx.toString().contains("Connection.close()")||sx.toString().contains("connection closed")) {
                // Same reconnect handling as the delete helper: close all pooled connections,
                // check out a new one, return it at once and set conn to null so the finally block
                // does not return it again. Then log the error, keeping the first 199 characters
                // of any text over 200, or else wrapping the SQL as "izvrsiKod [...]:".
                VezaSaServeromDialog dd = new VezaSaServeromDialog(UnosFrame.application.getMainFrame());
               
                dd.execute();
                
                UnosFrame.isprazniParametreUslovaIUpisa();
                try {
                    ConnectionPool.getPool().connCloseAll();
                    conn = ConnectionPool.getPool().checkOut();
                } catch (SQLException sx1) {
                    result = false;
                    System.err.println("REKONEKCIJA [DataDoCode]:");
                    System.err.println(sx1);

                } finally {
                    SystemOut.println("conn != null " + (conn != null));
                    if (conn != null) {
                        ConnectionPool.getPool().checkIn(conn);
                        conn = null;
                        UnosFrame.dodajUpis("DATUM", new Date());
                        UnosFrame.dodajUpis("PORUKA", ("" + sx).length() > 200 ? ("" + sx).substring(0, 199) : "" + sx);
                        UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataDoCode.izvrsiKod");
                        UnosFrame.dodajUpis("KOD", sql != null ? ("" + sql).length() > 200 ? ("" + sql).substring(0, 199) : ("izvrsiKod [" + sql + "]:") : ("izvrsiKod [" + sql + "]:"));
                        UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                        UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                        UnosFrame.insertTab("greske", false);
                    
                    }
                }

            } else {
                UnosFrame.isprazniParametreUslovaIUpisa();
                UnosFrame.dodajUpis("DATUM", new Date());
                // Unlike the reconnect branch, this logs getMessage() rather than the full
                // exception text, cut the same way when it is over 200 characters.
                UnosFrame.dodajUpis("PORUKA", ("" + sx.getMessage()).length() > 200 ? ("" + sx.getMessage()).substring(0, 199) : "" + sx.getMessage());
                UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataDoCode.izvrsiKod");
                UnosFrame.dodajUpis("KOD", sql.length() > 200 ? sql.substring(0, 199) : ("izvrsiKod [" + sql + "]:"));
                UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                UnosFrame.insertTab("greske", false);
                if (sx.toString().contains("is marked as crashed")) {
                    //kada se pokvari tabela, popravi je
                    String tabela = (sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked "))).replaceAll("'", "");
                    if (tabela.contains("\\")) {
                        tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
                    }
                    // Repair and optimize go through this same method, so each one gets its own
                    // connection, commit and error logging.
                    izvrsiKod("repair table " + tabela + " use_frm");
                    izvrsiKod("optimize table " + tabela);

                }
            }

        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ignored) {
                }
            }
            // Checks a held connection back in; otherwise clears the UnosFrame staging.
            if (conn != null) {
                ConnectionPool.getPool().checkIn(conn);
            } else {
                UnosFrame.isprazniParametreUslovaIUpisa();
            }

        }

        return result;

    }

    /**
     * Shorter form for statements without placeholders.
     */
    public static boolean izvrsiKod(String aKod) {
        return izvrsiKod(aKod, null);
    }
}
