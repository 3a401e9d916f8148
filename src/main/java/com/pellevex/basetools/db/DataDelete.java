/*
 * Deletes rows that match a list of field conditions, after a select with the same WHERE clause
 * confirms that at least one row exists. Both statements are built from the field list and bound
 * by position from the value list, on a connection checked out of ConnectionPool. SQL errors are
 * written as a row to the "greske" table through UnosFrame's staged parameters. A lost connection
 * also brings up a reconnect dialog and resets the pool, and a crashed-table message leads to
 * repair and optimize through DataDoCode.
 */
package com.pellevex.basetools.db;

import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class DataDelete {

    /**
     * Returns true only after the delete has run and been committed. It returns false in
     * replication mode, when nothing matches, or on an SQLException. Values pair with fields by
     * position.
     */
    public static boolean brisiPolja(String aNazivTabele, ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost) {
        if (Opcije.replikacija) {

            return false;
        }
        boolean result = false;
        Connection conn = null;

        String sql = null;
        ResultSet rset = null;
        String aUslov = "";
        // A field name may end with "<", ">" or "<>" to pick the operator; otherwise " = " is
        // used. For example, ["id", "datum<"] gives " where id = ? and datum < ? ".
        if (paramsUslovPolje != null && paramsUslovPolje.size() > 0) {
            aUslov = " where ";
            for (int i = 0; i < paramsUslovPolje.size(); i++) {
                String fieldName = paramsUslovPolje.get(i);
                String fieldText = fieldName;
                String znak=" = ";
                if (fieldText.contains("<")) {
                    znak=" < ";
                    fieldName = fieldText.substring(0, fieldText.indexOf("<"));
                }
                if (fieldText.contains(">")) {
                    znak=" > ";
                    fieldName = fieldText.substring(0, fieldText.indexOf(">"));
                }
                // This test comes last so that it wins: for "iznos<>" the ">" test leaves
                // "iznos<", and this step cuts it to "iznos" with the operator " <> ".
                if (fieldText.contains("<>")) {
                    znak=" <> ";
                    fieldName = fieldText.substring(0, fieldText.indexOf("<"));
                }
                aUslov = aUslov + fieldName + (i + 1 < paramsUslovPolje.size() ? (znak + "? and ") : (znak + "? "));

            }

        }

        PreparedStatement ps = null;
        try {
            conn = ConnectionPool.getPool().checkOut();

            // The existence check selects only the first condition field, with its operator
            // characters removed, or * when there are no conditions.
            ps = conn.prepareStatement("select "
                    + (paramsUslovPolje.size() > 0 ? paramsUslovPolje.get(0).replace("<", "").replace(">", "") : " * ")
                    + " from " + aNazivTabele.toLowerCase() + aUslov);

            if (paramsUslovVrijednost != null && paramsUslovVrijednost.size() > 0) {
                for (int i = 0; i < paramsUslovVrijednost.size(); i++) {
                    ps.setObject((i + 1), paramsUslovVrijednost.get(i));
                }
            }
            rset = ps.executeQuery();
            // The select's result set and statement are closed before the delete is prepared with
            // the same WHERE clause and the same bindings.
            if (rset.next()) {
                sql = "delete from " + aNazivTabele.toLowerCase() + aUslov;
                rset.close();
                ps.close();
                ps = conn.prepareStatement(sql);
                if (paramsUslovVrijednost != null && paramsUslovVrijednost.size() > 0) {
                    for (int i = 0; i < paramsUslovVrijednost.size(); i++) {
                        ps.setObject((i + 1), paramsUslovVrijednost.get(i));
                    }
                }
                SystemOut.println("brisanje " + ps.toString());
                ps.executeUpdate();
                conn.commit();

                result = true;

                ps.close();

            }

        } catch (SQLException sx) {
            //ako se izgubi konekcija sa bazom, prikazi dijalog i ponovo uspostavi vezu
            if (sx.toString().contains("Communications link failure")||sx.toString().contains("Connection.close()")||sx.toString().contains("connection closed")) {
                // Connection loss is recognised from the exception text. After the dialog, the
                // staged parameters are cleared, all pooled connections are closed and a new one
                // is checked out.
                com.pellevex.basetools.ui.VezaSaServeromDialog dd = new com.pellevex.basetools.ui.VezaSaServeromDialog(UnosFrame.application.getMainFrame());
                
                dd.execute();
                
                UnosFrame.isprazniParametreUslovaIUpisa();
                try {
                  ConnectionPool.getPool().connCloseAll();
                    conn = ConnectionPool.getPool().checkOut();
                } catch (SQLException sx1) {
                    result = false;
                    System.err.println("REKONEKCIJA [DataDelete]:");
                    System.err.println(sx1);

                }finally{
                    
                    SystemOut.println("conn != null "+(conn != null));
            // Returns the new connection to the pool and sets conn to null so the outer finally
            // skips it, then logs the error. A message or SQL text over 200 characters keeps its
            // first 199; otherwise KOD reads "brisanje <table>".
            if (conn != null) {
                ConnectionPool.getPool().checkIn(conn);
                conn = null;
                UnosFrame.dodajUpis("DATUM", new Date());
                UnosFrame.dodajUpis("PORUKA", ("" + sx).length() > 200 ? ("" + sx).substring(0, 199) : "" + sx);
                UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataDelete.brisiPolja");
                UnosFrame.dodajUpis("KOD", sql != null ? ("" + sql).length() > 200 ? ("" + sql).substring(0, 199) : ("brisanje " + aNazivTabele) : "brisanje " + aNazivTabele);
                UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                UnosFrame.insertTab("greske", false);
               
            }}

            } else {
                // Other errors clear the UnosFrame staging before the error fields are added.
                UnosFrame.isprazniParametreUslovaIUpisa();
                System.err.println("brisanje " + aNazivTabele.toLowerCase());
                System.err.println(sx);
                UnosFrame.dodajUpis("DATUM", new Date());
                UnosFrame.dodajUpis("PORUKA", ("" + sx).length() > 200 ? ("" + sx).substring(0, 199) : "" + sx);
                UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataDelete.brisiPolja");
                UnosFrame.dodajUpis("KOD", "" + (sql != null && sql.length() > 200 ? sql.substring(0, 199) : sql));
                UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                UnosFrame.insertTab("greske", false);
                // For "Table '.\db\racuni' is marked as crashed", the name is the text after
                // "Table" with quotes removed, cut after the last backslash, giving "racuni".
                if (sx.toString().contains("is marked as crashed")) {
                    //kada se pokvari tabela, popravi je
                    String tabela = (sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked "))).replaceAll("'", "");
                    if (tabela.contains("\\")) {
                        tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
                    }
                    DataDoCode.izvrsiKod("repair table " + tabela + " use_frm");
                    DataDoCode.izvrsiKod("optimize table " + tabela);

                }
            }

        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException ignored) {
            }
            // When no connection is held, as after the reconnect branch, the staging is cleared
            // instead.
            if (conn != null) {
                ConnectionPool.getPool().checkIn(conn);
            } else {
                UnosFrame.isprazniParametreUslovaIUpisa();
            }

        }
        
        return result;

    }

}
