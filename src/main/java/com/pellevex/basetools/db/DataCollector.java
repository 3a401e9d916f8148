/*
 * Runs select queries on pooled database connections and wraps the rows in CursorTableModel
 * objects. Some overloads take raw SQL, one runs a statement first and then a select, and others
 * take a table name plus field/value lists from which the where clause is built. Every query
 * method follows one path: check out a connection or use the caller's, prepare and bind parameters
 * by position, execute, commit, build the model, close the result set and statement, then check
 * the connection back in. Any SQLException is printed to stderr and saved as a row in the greske
 * table through UnosFrame's shared static parameter list, which is always cleared, filled with
 * dodajUpis and written with insertTab, in that order. A lost link triggers a connection dialog
 * and a pool reset, a crashed table triggers repair and optimize statements, and failures return
 * null instead of throwing, so callers must check the result.
 */
package com.pellevex.basetools.db;

import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.ui.VezaSaServeromDialog;
import com.pellevex.basetools.util.TextUtil;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Objekat zaduzen za prikupljanje podataka iz baze podataka
 *
 */
public class DataCollector {

    /**
     * Metoda za prikupljanje podataka samo za predati SQL
     * @param aSQL SQL koji treba izvrsiti
     * @return model rezultata pretrage
     */
    public static TableModel prikupiPodatkeZa(String aSQL) {
        // With null parameters nothing is bound, so aSQL must contain no ? placeholders.
        return prikupiPodatkeZa(aSQL, null);
    }

    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre
     * @param aSQL SQL koji treba izvrsiti
     * @param aParams Predati parametri, mogu biti {@code null}, ali ne preporuka
     * @return model rezultata pretrage
     */
    public static TableModel prikupiPodatkeZa(String aSQL, List<Object> aParams) {
        // The result is null when aSQL is null or empty, or does not begin with "select " in any
        // letter case, and also after any SQLException; otherwise it is a model of the rows read.
        // The connection always comes from the pool and is returned to it in the outer finally.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The short-circuit && keeps toLowerCase from running when nullIfEmpty yields null. The
        // test needs the trailing space: "SELECT * FROM a" passes, while " select ..." with
        // leading whitespace or "select\n..." returns null without touching the pool.
        if (TextUtil.nullIfEmpty(aSQL) != null && aSQL.toLowerCase().startsWith("select ")) {
            CursorTableModel model;
            try {
                conn = ConnectionPool.getPool().checkOut();
                try {
                    ps = conn.prepareStatement(aSQL);
                    // Values are bound in list order to placeholders 1..n, so list index 0 fills
                    // the first ?.
                    if (aParams != null && aParams.size() > 0) {
                        for (int i = 0; i < aParams.size(); i++) {
                            ps.setObject(i + 1, aParams.get(i));
                        }
                    }
                    // This overload prints the bound statement on every call; it has no flag to
                    // turn that off.
                    SystemOut.println("PreparedStatement: " + ps.toString());
                    rs = ps.executeQuery();
                    // The commit follows the query. If the query or the commit throws, the inner
                    // catch rolls back and rethrows, so the outer catch still sees the original
                    // exception.
                    conn.commit();

                    // The model is built while the result set is still open, because the finally
                    // right below closes both the result set and the statement.
                    model = new CursorTableModel(rs);
                } catch (SQLException sx) {
                    conn.rollback();
                    throw sx;
                } finally {
                    // This closing runs on success and on failure; rs and ps are still null if
                    // prepare or execute failed, which the null checks allow for.
                    if (rs != null) {
                        rs.close();
                    }
                    if (ps != null) {
                        ps.close();
                    }
                }
            } catch (SQLException sx) {
                // Every SQLException from checkout, prepare, execute, commit, rollback or close
                // ends up here. Its message is matched as text to choose between reconnecting and
                // plain error logging.
                System.err.println("Prikupljanje podataka\n" +
                        "  SQL: "+ aSQL + "\n" +
                        "  Params: "+ aParams + "\n" + sx);
                // These three substrings mark a lost server link; any other message takes the else
                // branch.
                if (sx.toString().contains("Communications link failure") ||
                        sx.toString().contains("Connection.close()") ||
                        sx.toString().contains("connection closed")) {
                    // The dialog comes first. Then UnosFrame's shared parameters are cleared so
                    // the error record below starts empty, and finally every pooled connection is
                    // closed and a fresh one checked out to test the link.
                    new VezaSaServeromDialog(UnosFrame.application.getMainFrame()).execute();
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    try {
                        ConnectionPool.getPool().connCloseAll();
                        conn = ConnectionPool.getPool().checkOut();
                    } catch (SQLException sx1) {
                        System.err.println("REKONEKCIJA [DataCollector]:");
                        System.err.println(sx1);
                    } finally {
                        // The fresh connection goes straight back to the pool and conn is set to
                        // null, so the outer finally does not check it in a second time. With conn
                        // null, that finally instead clears UnosFrame's parameters after insertTab
                        // has used them.
                        if (conn != null) {
                            ConnectionPool.getPool().checkIn(conn);
                            conn = null;
                        }
                        // The error record is built field by field in UnosFrame's shared list and
                        // written by insertTab to greske. It sits in the finally, so it is written
                        // even when the reconnection failed. Strings longer than 200 characters
                        // keep their first 199; a 250-character message is stored as 199
                        // characters.
                        UnosFrame.dodajUpis("DATUM", new Date());
                        UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                        UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.prikupiPodatkeZa");
                        UnosFrame.dodajUpis("KOD", aSQL.length() > 200 ? aSQL.substring(0, 199) : aSQL);
                        UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                        UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                        UnosFrame.insertTab("greske", false);
                    }
                } else {
                    // Clearing first keeps entries left over from an earlier caller out of this
                    // error record.
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    UnosFrame.dodajUpis("DATUM", new Date());
                    UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                    UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.prikupiPodatkeZa");
                    UnosFrame.dodajUpis("KOD", aSQL.length() > 200 ? aSQL.substring(0, 199) : aSQL);
                    UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                    UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                    UnosFrame.insertTab("greske", false);
                    // tabela oznacena kao ostecena: pokusaj popravke
                    if (sx.toString().contains("is marked as crashed")) {
                        // The table name is cut out from between "Table " and " is marked " and
                        // its apostrophes are removed. For a message containing "Table 'kupci' is
                        // marked as crashed", the +5 starts just after "Table", giving " 'kupci'"
                        // and then " kupci" with a leading space, which the whitespace-tolerant
                        // SQL text built below absorbs.
                        String tabela = sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked ")).replaceAll("'", "");
                        // A name reported with a backslash path, such as ".\shop\kupci", is
                        // reduced to the part after the last backslash, here "kupci".
                        if (tabela.contains("\\")) {
                            tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
                        }
                        // Repair runs before optimize, both through DataDoCode.izvrsiKod. The
                        // failed query is not retried, so this call still returns null.
                        DataDoCode.izvrsiKod("repair table " + tabela + " use_frm");
                        DataDoCode.izvrsiKod("optimize table " + tabela);
                    }
                }
                // Returning from the catch still runs the outer finally below.
                return null;
            } finally {
                // conn is non-null after success and after a failure that was not a lost link, so
                // the original connection goes back to the pool. It is null only when checkout
                // failed or after the reconnection branch has already checked in its own
                // connection.
                if (conn != null) {
                    ConnectionPool.getPool().checkIn(conn);
                } else {
                    // With no connection to return, the shared UnosFrame parameters are cleared
                    // instead; this also wipes the error-record fields after insertTab has used
                    // them.
                    UnosFrame.isprazniParametreUslovaIUpisa();
                }
            }
            return model;
        } else {
            return null;
        }
    }

   /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre
     * @param aSQL SQL koji treba izvrsiti
     * @param aParams Predati parametri, mogu biti {@code null}, ali ne preporuka
     * @param aServer server koji se koristi za vezu
     * @return model rezultata pretrage
     */
    public static CursorTableModel vratiKursorZa(String aSQL, List<Object> aParams, String aServer) {
        // Starting from an empty model means a caller gets an empty model, not null, when no
        // connection exists for aServer. A failed query on an existing connection still yields
        // null.
        CursorTableModel rs = new CursorTableModel();
        Connection dbConnection = ServerHostConnection.getConnection(aServer);
        if (dbConnection != null) {
            // Because the server connection is passed in, the five-argument overload neither
            // checks it into the pool nor closes it. {-1} is the same column-change value the
            // simpler overloads pass, and true turns on printing of the statement.
            rs = vratiKursorZa(aSQL, aParams, new Integer[]{-1}, true, dbConnection);
        }
        return rs;
    }

    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre
     *
     * @param aSQL SQL koji treba izvrsiti
     * @param aParams Predati parametri, mogu biti {@code null}, ali ne preporuka
     *
     * @return model rezultata pretrage
     */
    public static CursorTableModel vratiKursorZa(String aSQL, List<Object> aParams) {
        // Printing is on, and the default column-change value is filled in further down the chain
        // of overloads.
        return vratiKursorZa(aSQL, aParams, true);
    }

    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre
     *
     * @param aSQL SQL koji treba izvrsiti
     * @param aParams Predati parametri, mogu biti {@code null}, ali ne preporuka
     * @param aPrintln da li da ispise upit na ekran
     *
     * @return model rezultata pretrage
     */
    public static CursorTableModel vratiKursorZa(String aSQL, List<Object> aParams, boolean aPrintln) {
        // {-1} is passed on as the column-change array when the caller names no column.
        return vratiKursorZa(aSQL, aParams, new Integer[]{-1}, aPrintln);
    }

    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre i
     * dopusta zamjenu kolone sa vrijednosti iz nje (samo sa jednom kolonom)
     *
     * @param aSQL SQL koji treba izvrsiti
     * @param aParams Predati parametri, mogu biti {@code null}, ali ne preporuka
     * @param aColumnChange broj kolone po indexu za zamjenu vrijenosti iz nje
     * @return model rezultata pretrage
     */
    public static CursorTableModel vratiKursorZa(String aSQL, List<Object> aParams, int aColumnChange) {
        // A single column index is wrapped in a one-element array for the array-based overload.
        return vratiKursorZa(aSQL, aParams, new Integer[]{aColumnChange});
    }
    
    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre i
     * dopusta zamjenu kolona sa vrijednosti iz njih
     *
     * @param aSQL SQL koji treba izvrsiti
     * @param aParams Predati parametri, mogu biti {@code null}, ali ne preporuka
     * @param aColumnsChange lista kolona po indexu za zamjenu vrijenosti iz nje,
     * ako nema zemjenu {@code null}
     *
     * @return model rezultata pretrage
     */
    public static CursorTableModel vratiKursorZa(String aSQL, List<Object> aParams, Integer[] aColumnsChange) {
        return vratiKursorZa(aSQL, aParams, aColumnsChange, true);
    }

    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre i
     * dopusta zamjenu kolona sa vrijednosti iz njih
     *
     * @param aSQL SQL koji treba izvrsiti
     * @param aParams Predati parametri, mogu biti {@code null}, ali ne preporuka
     * @param aColumnsChange lista kolona po indexu za zamjenu vrijenosti iz nje,
     * ako nema zemjenu {@code null}
     * @param aPrintln da li da ispise upit na ekran
     *
     * @return model rezultata pretrage
     */
    public static CursorTableModel vratiKursorZa(String aSQL, List<Object> aParams, Integer[] aColumnsChange, boolean aPrintln) {
	    // A null connection makes the five-argument overload check one out of the pool and return
	    // it afterwards.
	    return vratiKursorZa(aSQL, aParams, aColumnsChange, aPrintln, null);
    }

    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre i
     * dopusta zamjenu kolona sa vrijednosti iz njih
     *
     * @param aSQL SQL koji treba izvrsiti
     * @param aParams Predati parametri, mogu biti {@code null}, ali ne preporuka
     * @param aColumnsChange lista kolona po indexu za zamjenu vrijenosti iz nje,
     * ako nema zemjenu {@code null}
     * @param aPrintln da li da ispise upit na ekran
     * @param aConnection konekcija sa kojom se radi
     *
     * @return model rezultata pretrage
     */
    public static CursorTableModel vratiKursorZa(String aSQL, List<Object> aParams, Integer[] aColumnsChange, boolean aPrintln, Connection aConnection) {
        // This follows the same flow as the two-argument prikupiPodatkeZa, except that the caller
        // may supply the connection and the column-change indices go to the model. aConnection
        // decides ownership: when it is null, a pooled connection is checked out here and returned
        // here; when it is given, it is used as is and this method never checks it in.
        Connection conn = aConnection;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // This is the same select-only gate as in the two-argument prikupiPodatkeZa. A rejected
        // statement returns null without using or checking out any connection.
        if (TextUtil.nullIfEmpty(aSQL) != null && aSQL.toLowerCase().startsWith("select ")) {
            CursorTableModel model;
            try {
                if (conn == null) {
                    conn = ConnectionPool.getPool().checkOut();
                }
                try {
                    ps = conn.prepareStatement(aSQL);
                    if (aParams != null && aParams.size() > 0) {
                        for (int i = 0; i < aParams.size(); i++) {
                            ps.setObject(i + 1, aParams.get(i));
                        }
                    }
                    // aPrintln only controls the console echo of the bound statement; execution is
                    // the same either way.
                    if (aPrintln) {
                        SystemOut.println("vratiKursorZa - PreparedStatement: " + ps.toString());
                    }
                    rs = ps.executeQuery();
                    conn.commit();

                    // aColumnsChange is handed unchanged to the CursorTableModel constructor
                    // together with the still-open result set.
                    model = new CursorTableModel(rs, aColumnsChange);
                } catch (SQLException sx) {
                    conn.rollback();
                    throw sx;
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (ps != null) {
                        ps.close();
                    }
                }
            } catch (SQLException sx) {
                System.err.println("Prikupljanje podataka\n" +
                        "  SQL: "+ aSQL + "\n" +
                        "  Params: "+ aParams + "\n" + sx);
                if (sx.toString().contains("Communications link failure") ||
                        sx.toString().contains("Connection.close()") ||
                        sx.toString().contains("connection closed")) {
                    // The reconnection branch works on the pool even when the caller supplied the
                    // connection. conn is replaced by a fresh pooled connection, which is checked
                    // in and nulled, and the caller's connection is left to the caller.
                    new VezaSaServeromDialog(UnosFrame.application.getMainFrame()).execute();
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    try {
                        ConnectionPool.getPool().connCloseAll();
                        conn = ConnectionPool.getPool().checkOut();
                    } catch (SQLException sx1) {
                        System.err.println("REKONEKCIJA [DataCollector]:");
                        System.err.println(sx1);
                    } finally {
                        if (conn != null) {
                            ConnectionPool.getPool().checkIn(conn);
                            conn = null;
                        }
                        UnosFrame.dodajUpis("DATUM", new Date());
                        UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                        UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.vratiKursorZa");
                        UnosFrame.dodajUpis("KOD", aSQL.length() > 200 ? aSQL.substring(0, 199) : aSQL);
                        UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                        UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                        UnosFrame.insertTab("greske", false);
                    }
                } else {
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    UnosFrame.dodajUpis("DATUM", new Date());
                    UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                    UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.vratiKursorZa");
                    UnosFrame.dodajUpis("KOD", aSQL.length() > 200 ? aSQL.substring(0, 199) : aSQL);
                    UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                    UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                    UnosFrame.insertTab("greske", false);
                    // tabela oznacena kao ostecena: pokusaj popravke
                    if (sx.toString().contains("is marked as crashed")) {
                        String tabela = sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked ")).replaceAll("'", "");
                        if (tabela.contains("\\")) {
                            tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
                        }
                        DataDoCode.izvrsiKod("repair table " + tabela + " use_frm");
                        DataDoCode.izvrsiKod("optimize table " + tabela);
                    }
                }
                return null;
            } finally {
                // The connection goes back to the pool only if this method checked it out. In
                // every other case, including a successful query on a caller-supplied connection,
                // the else branch clears UnosFrame's shared parameters.
                if (conn != null && aConnection == null) {
                    ConnectionPool.getPool().checkIn(conn);
                } else {
                    UnosFrame.isprazniParametreUslovaIUpisa();
                }
            }
            return model;
        } else {
            return null;
        }
    }

    /**
     * Metoda za prikupljanje podataka za predomljenu proceduru u poceteku izvrsenja i
     * ponovno rezultat koji zelimo dobiti od te procedure
     *
     * @param aProcedura procedura koja je predpostavka rada procedure koja zelimo dobiti
     * @param aSQL SQL koji treba izvrsiti
     * @param aParams Predati parametri, mogu biti {@code null}, ali ne preporuka
     * @return model rezultata pretrage
     */
    public static CursorTableModel vratiKursorZa(String aProcedura, String aSQL, List<Object> aParams) {
        // Runs aProcedura as its own statement first, then the select on the same checked-out
        // connection, so the select can read anything that first statement left in the session. It
        // returns null if aProcedura is null or empty, and like the other query methods also
        // returns null when aSQL is not a select or any SQLException occurs.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // This is checked before the select test, so an empty first statement never reaches the
        // pool.
        if (TextUtil.nullIfEmpty(aProcedura) == null) {
            return null;
        }
        if (TextUtil.nullIfEmpty(aSQL) != null && aSQL.toLowerCase().startsWith("select ")) {
            CursorTableModel model;
            try {
                conn = ConnectionPool.getPool().checkOut();
                try {
		    // aProcedura is executed with no bound parameters; aParams apply only to the select
		    // below.
		    ps = conn.prepareStatement(aProcedura);
		    SystemOut.println("PreparedStatement: " + ps.toString());
		    ps.execute();
		    // The first statement is closed before ps is reused, because the finally only closes
		    // whatever ps refers to last.
		    ps.close();
		    
                    ps = conn.prepareStatement(aSQL);
                    if (aParams != null && aParams.size() > 0) {
                        for (int i = 0; i < aParams.size(); i++) {
                            ps.setObject(i + 1, aParams.get(i));
                        }
                    }
                    SystemOut.println("PreparedStatement: " + ps.toString());
                    rs = ps.executeQuery();
                    // A single commit follows both statements run on this connection.
                    conn.commit();

                    model = new CursorTableModel(rs);
                } catch (SQLException sx) {
                    conn.rollback();
                    throw sx;
                } finally {
                    if (ps != null) {
                        ps.close();
                    }
                }
            } catch (SQLException sx) {
                // The stderr message shows aProcedura, while the error record below stores aSQL in
                // its KOD field.
                System.err.println("Prikupljanje podataka-vratiKursorZa\n" +
                        "  SQL: "+ aProcedura +"\n" + sx);
                if (sx.toString().contains("Communications link failure") ||
                        sx.toString().contains("Connection.close()") ||
                        sx.toString().contains("connection closed")) {
                    new VezaSaServeromDialog(UnosFrame.application.getMainFrame()).execute();
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    try {
                        ConnectionPool.getPool().connCloseAll();
                        conn = ConnectionPool.getPool().checkOut();
                    } catch (SQLException sx1) {
                        System.err.println("REKONEKCIJA [DataCollector]:");
                        System.err.println(sx1);
                    } finally {
                        if (conn != null) {
                            ConnectionPool.getPool().checkIn(conn);
                            conn = null;
                        }
                        UnosFrame.dodajUpis("DATUM", new Date());
                        UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                        UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.vratiKursorZa");
                        UnosFrame.dodajUpis("KOD", aSQL.length() > 200 ? aSQL.substring(0, 199) : aSQL);
                        UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                        UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                        UnosFrame.insertTab("greske", false);
                    }
                } else {
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    UnosFrame.dodajUpis("DATUM", new Date());
                    UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                    UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.vratiKursorZa");
                    UnosFrame.dodajUpis("KOD", aSQL.length() > 200 ? aSQL.substring(0, 199) : aSQL);
                    UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                    UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                    UnosFrame.insertTab("greske", false);
                    // tabela oznacena kao ostecena: pokusaj popravke
                    if (sx.toString().contains("is marked as crashed")) {
                        String tabela = sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked ")).replaceAll("'", "");
                        if (tabela.contains("\\")) {
                            tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
                        }
                        DataDoCode.izvrsiKod("repair table " + tabela + " use_frm");
                        DataDoCode.izvrsiKod("optimize table " + tabela);
                    }
                }
                return null;
            } finally {
                if (conn != null) {
                    ConnectionPool.getPool().checkIn(conn);
                } else {
                    UnosFrame.isprazniParametreUslovaIUpisa();
                }
            }
            return model;
        } else {
            return null;
        }
    }
      
    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre
     * @param aNazivTabele tabela za koju prikupljamo podatke
     * @param paramsUslovPolje Polja na korakama gledamo uslove tabela koje nas zanimaju
     * @param paramsUslovVrijednost Vrijednosti koje su u poljima ispod
     * @return model rezultata pretrage
     */
    public static CursorTableModel prikupiPodatkeZa(String aNazivTabele, ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost) {
	// Printing is on, and a pooled connection is used through the four-argument overload.
	return prikupiPodatkeZa(aNazivTabele, paramsUslovPolje, paramsUslovVrijednost, true);
    }

    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre
     * @param aNazivTabele tabela za koju prikupljamo podatke
     * @param paramsUslovPolje Polja na korakama gledamo uslove tabela koje nas zanimaju
     * @param paramsUslovVrijednost Vrijednosti koje su u poljima ispod
     * @param aPrintln da li da ispise upit na ekran
     * @param aConnection konekcija sa kojom se radi
     * @return model rezultata pretrage
     */
    public static CursorTableModel prikupiPodatkeZa(String aNazivTabele, ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost, boolean aPrintln, Connection aConnection) {
        // Builds "select * from <table>" plus a where clause from paramsUslovPolje and binds
        // paramsUslovVrijednost to its placeholders in order, so the two lists must match in
        // length and order. Table and field names go into the SQL text directly; only the values
        // are bound. Unlike the raw-SQL overloads, there is no select-only gate here.
        Connection conn = aConnection;
        PreparedStatement ps = null;
        ResultSet rs = null;
	String aUslov = "";
	// With no fields the clause stays empty and the whole table is selected; any values given are
	// still bound.
	if (paramsUslovPolje != null && paramsUslovPolje.size() > 0) {
            aUslov = " where ";
            for (int i = 0; i < paramsUslovPolje.size(); i++) {
		// operator poredjenja moze biti naveden iza naziva polja, npr. "DATUM>="
		String field = paramsUslovPolje.get(i);
		// field1 keeps the original entry for the tests, while field gets the name cut before the
		// operator.
		String field1 = field;
		String znak = " = ";
		// The tests go from single to double characters, and each later match overrides the
		// earlier one, so the longest operator wins. "IZNOS<>" first sets " < ", then " > " with
		// field "IZNOS<", then " <> " with field "IZNOS". "DATUM>=" ends as " >= " with field
		// "DATUM", and a plain "SIFRA" keeps " = ".
		if (field1.contains("<")) {
		    znak = " < ";
		    field = field1.substring(0, field1.indexOf("<"));
		}
		if (field1.contains(">")) {
		    znak = " > ";
		    field = field1.substring(0, field1.indexOf(">"));
		}
		if (field1.contains("<>")) {
		    znak = " <> ";
		    field = field1.substring(0, field1.indexOf("<"));
		}
		if (field1.contains("<=")) {
		    znak = " <= ";
		    field = field1.substring(0, field1.indexOf("<"));
		}
		if (field1.contains(">=")) {
		    znak = " >= ";
		    field = field1.substring(0, field1.indexOf(">"));
		}
		// Every condition except the last is followed by "and". Fields ["SIFRA", "DATUM>="] give "
		// where SIFRA = ? and DATUM >= ? ", so the first value binds to SIFRA and the second to
		// DATUM.
		aUslov += field + (i + 1 < paramsUslovPolje.size() ? znak+ "? and " : znak+ "? ");
            }
        } 
        CursorTableModel model;
        try {
            // A connection is checked out only when none was supplied; the outer finally tests
            // aConnection to decide whether to return it.
            if (conn == null) {
                conn = ConnectionPool.getPool().checkOut();
            }
            try {
                // The where clause starts with a space, so it can be appended right after the
                // table name.
                ps = conn.prepareStatement("select * from " + aNazivTabele + aUslov);
                if (paramsUslovVrijednost != null && paramsUslovVrijednost.size() > 0) {
                    for (int i = 0; i < paramsUslovVrijednost.size(); i++) {
                        ps.setObject(i + 1, paramsUslovVrijednost.get(i));
                    }
                }
		if (aPrintln) {
		    SystemOut.println("PreparedStatement: " + ps.toString());
		}
                rs = ps.executeQuery();
                conn.commit();

                model = new CursorTableModel(rs);
            } catch (SQLException sx) {
                conn.rollback();
                throw sx;
            } finally {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            }
        } catch (SQLException sx) {
                // The stderr line shows the table name under "Params"; the statement text, if one
                // was prepared, is captured next for the error record.
                System.err.println("Prikupljanje podataka\n" +
                        "  SQL: "+ "\n" +
                        "  Params: "+ aNazivTabele + "\n" + sx);
		// ps is null when checkout or prepareStatement failed, so no statement text is available
		// then.
		String aSQL = ps != null ? ps.toString() : null;
                if (sx.toString().contains("Communications link failure") ||
                        sx.toString().contains("Connection.close()") ||
                        sx.toString().contains("connection closed")) {
                    new VezaSaServeromDialog(UnosFrame.application.getMainFrame()).execute();
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    try {
                        ConnectionPool.getPool().connCloseAll();
                        conn = ConnectionPool.getPool().checkOut();
                    } catch (SQLException sx1) {
                        System.err.println("REKONEKCIJA [DataCollector]:");
                        System.err.println(sx1);
                    } finally {
                        if (conn != null) {
                            ConnectionPool.getPool().checkIn(conn);
                            conn = null;
                        }
                        UnosFrame.dodajUpis("DATUM", new Date());
                        UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                        UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.prikupiPodatkeZa");
                        UnosFrame.dodajUpis("KOD", aSQL != null && aSQL.length() > 200 ? aSQL.substring(0, 199) : "prikupiPodatkeZa " + aNazivTabele);
                        UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                        UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                        UnosFrame.insertTab("greske", false);
                    }
                } else {
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    UnosFrame.dodajUpis("DATUM", new Date());
                    UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                    UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.prikupiPodatkeZa");
		    UnosFrame.dodajUpis("KOD", aSQL != null && aSQL.length() > 200 ? aSQL.substring(0, 199) : "prikupiPodatkeZa " + aNazivTabele);
                    UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                    UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                    UnosFrame.insertTab("greske", false);
                    // tabela oznacena kao ostecena: pokusaj popravke
                    if (sx.toString().contains("is marked as crashed")) {
                        String tabela = sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked ")).replaceAll("'", "");
                        if (tabela.contains("\\")) {
                            tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
                        }
                        DataDoCode.izvrsiKod("repair table " + tabela + " use_frm");
                        DataDoCode.izvrsiKod("optimize table " + tabela);
                    }
		    // This is printed after the repair attempt and echoes the statement text, or null if
		    // none was prepared.
		    System.err.println("PreparedStatement: " + aSQL);
                }
                return null;
            } finally {
                // The ownership rule is the same as in vratiKursorZa: a caller-supplied connection
                // is never checked in here, and in that case the else branch clears UnosFrame's
                // parameters even after success.
                if (conn != null && aConnection == null) {
                    ConnectionPool.getPool().checkIn(conn);
                } else {
                    UnosFrame.isprazniParametreUslovaIUpisa();
                }
            }
	return model;
    }
    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre
     * @param aNazivTabele tabela za koju prikupljamo podatke
     * @param paramsUslovPolje Polja na korakama gledamo uslove tabela koje nas zanimaju
     * @param paramsUslovVrijednost Vrijednosti koje su u poljima ispod
     * @param aPrintln da li da ispise upit na ekran
     * @return model rezultata pretrage
     */
    public static CursorTableModel prikupiPodatkeZa(String aNazivTabele, ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost, boolean aPrintln) {
	// A null connection means a pooled one is checked out and returned inside the five-argument
	// overload.
	return prikupiPodatkeZa(aNazivTabele, paramsUslovPolje, paramsUslovVrijednost, aPrintln, null);
    }

    /**
     * Metoda za prikupljanje podataka za predati SQL i predate parametre
     * @param aNazivTabele tabela za koju prikupljamo podatke
     * @param paramsUslovPolje Polja na korakama gledamo uslove tabela koje nas zanimaju
     * @param paramsUslovVrijednost Vrijednosti koje su u poljima ispod
     * @return model rezultata pretrage
     */
    public static CursorTableModel procitajKolonuZa(String aNazivTabele, String aNazivKolone, ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost, boolean aPrintln) {
        // Works like the table-based prikupiPodatkeZa but selects only aNazivKolone, which is
        // pasted into the SQL text as is, so it may hold any select-list text. It always uses a
        // pooled connection, and the where clause follows the same operator rules.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
	String aUslov = "";
	if (paramsUslovPolje != null && paramsUslovPolje.size() > 0) {
            aUslov = " where ";
            for (int i = 0; i < paramsUslovPolje.size(); i++) {
		// operator poredjenja moze biti naveden iza naziva polja
		String field = paramsUslovPolje.get(i);
		String field1 = field;
		String znak = " = ";
		// The override order is the same as in prikupiPodatkeZa: a later, longer operator match
		// replaces an earlier one, so "CIJENA<=" ends as "CIJENA <= ?".
		if (field1.contains("<")) {
		    znak = " < ";
		    field = field1.substring(0, field1.indexOf("<"));
		}
		if (field1.contains(">")) {
		    znak = " > ";
		    field = field1.substring(0, field1.indexOf(">"));
		}
		if (field1.contains("<>")) {
		    znak = " <> ";
		    field = field1.substring(0, field1.indexOf("<"));
		}
		if (field1.contains("<=")) {
		    znak = " <= ";
		    field = field1.substring(0, field1.indexOf("<"));
		}
		if (field1.contains(">=")) {
		    znak = " >= ";
		    field = field1.substring(0, field1.indexOf(">"));
		}
		aUslov += field + (i + 1 < paramsUslovPolje.size() ? znak+ "? and " : znak+ "? ");
            }
        } 
	CursorTableModel model;
        String aSQL = null;
        try {
            conn = ConnectionPool.getPool().checkOut();
            try {
                ps = conn.prepareStatement("select " + aNazivKolone + " from " + aNazivTabele + aUslov);
                if (paramsUslovVrijednost != null && paramsUslovVrijednost.size() > 0) {
                    for (int i = 0; i < paramsUslovVrijednost.size(); i++) {
                        ps.setObject(i + 1, paramsUslovVrijednost.get(i));
                    }
                }
                // The text is captured right after binding, so the error record can show the
                // statement if execute or commit fails. It stays null when checkout or prepare
                // fails.
                aSQL = ps.toString();
		if (aPrintln) {
		    SystemOut.println("PreparedStatement: " + ps.toString());
		}
                rs = ps.executeQuery();
                conn.commit();

                model = new CursorTableModel(rs);
            } catch (SQLException sx) {
                conn.rollback();
                throw sx;
            } finally {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            }
        } catch (SQLException sx) {
                System.err.println("Prikupljanje podataka\n" +
                        "  SQL: "+ "\n" +
                        "  Params: "+ aNazivTabele + "\n" + sx);
                if (sx.toString().contains("Communications link failure") ||
                        sx.toString().contains("Connection.close()") ||
                        sx.toString().contains("connection closed")) {
                    new VezaSaServeromDialog(UnosFrame.application.getMainFrame()).execute();
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    try {
                        ConnectionPool.getPool().connCloseAll();
                        conn = ConnectionPool.getPool().checkOut();
                    } catch (SQLException sx1) {
                        System.err.println("REKONEKCIJA [DataCollector]:");
                        System.err.println(sx1);
                    } finally {
                        if (conn != null) {
                            ConnectionPool.getPool().checkIn(conn);
                            conn = null;
                        }
                        UnosFrame.dodajUpis("DATUM", new Date());
                        UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                        UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.procitajKolonuZa");
                        UnosFrame.dodajUpis("KOD", aSQL != null && aSQL.length() > 200 ? aSQL.substring(0, 199) : "procitajKolonuZa " + aNazivKolone + " - " + aNazivTabele);
                        UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                        UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                        UnosFrame.insertTab("greske", false);
                    }
                } else {
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    UnosFrame.dodajUpis("DATUM", new Date());
                    UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                    UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.procitajKolonuZa");
		    UnosFrame.dodajUpis("KOD", aSQL != null && aSQL.length() > 200 ? aSQL.substring(0, 199) : "procitajKolonuZa " + aNazivKolone + " - " + aNazivTabele);
                    UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                    UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                    UnosFrame.insertTab("greske", false);
                    // tabela oznacena kao ostecena: pokusaj popravke
                    if (sx.toString().contains("is marked as crashed")) {
                        String tabela = sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked ")).replaceAll("'", "");
                        if (tabela.contains("\\")) {
                            tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
                        }
                        DataDoCode.izvrsiKod("repair table " + tabela + " use_frm");
                        DataDoCode.izvrsiKod("optimize table " + tabela);
                    }
                }
                return null;
            } finally {
                if (conn != null) {
                    ConnectionPool.getPool().checkIn(conn);
                } else {
                    UnosFrame.isprazniParametreUslovaIUpisa();
                }
            }
	return model;
    }

 /**
     * Metoda za citanje slike iz kolone tabele i snimanje u lokalnu datoteku
     * @param aNazivTabele tabela za koju prikupljamo podatke
     * @param paramsUslovPolje Polja na korakama gledamo uslove tabela koje nas zanimaju
     * @param paramsUslovVrijednost Vrijednosti koje su u poljima ispod
     * @return putanja do snimljene slike, prazan string ako nema reda, {@code null} kod greske
     */
    public static String vratiLokacijuSlike(String aNazivTabele, String aNazivKolone, ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost) {
        // Reads the binary column aNazivKolone of the first matching row and writes its bytes to
        // ./xyz.gif in the working directory, then returns that path. Every call writes to the
        // same file, so a later call replaces the picture from an earlier one. It returns "" when
        // no row matches and null after any exception, including I/O errors, because the outer
        // catch takes Exception.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
	String aUslov = "";
	if (paramsUslovPolje != null && paramsUslovPolje.size() > 0) {
            aUslov = " where ";
            for (int i = 0; i < paramsUslovPolje.size(); i++) {
		// operator poredjenja moze biti naveden iza naziva polja
		String field = paramsUslovPolje.get(i);
		String field1 = field;
		String znak = " = ";
		if (field1.contains("<")) {
		    znak = " < ";
		    field = field1.substring(0, field1.indexOf("<"));
		}
		if (field1.contains(">")) {
		    znak = " > ";
		    field = field1.substring(0, field1.indexOf(">"));
		}
		if (field1.contains("<>")) {
		    znak = " <> ";
		    field = field1.substring(0, field1.indexOf("<"));
		}
		if (field1.contains("<=")) {
		    znak = " <= ";
		    field = field1.substring(0, field1.indexOf("<"));
		}
		if (field1.contains(">=")) {
		    znak = " >= ";
		    field = field1.substring(0, field1.indexOf(">"));
		}
		// The last condition also tests that the column is not the text '0Kb'. For fields
		// ["SIFRA"] and column SLIKA the clause becomes " where SIFRA = ?  and SLIKA != '0Kb' ".
		// With no fields, neither a where clause nor the '0Kb' test is added.
		aUslov += field + (i + 1 < paramsUslovPolje.size() ? znak+ "? and " : znak+ "? " + " and " + aNazivKolone + " != '0Kb' ");
            }
        } 
        String aSQL = null;
        try {
            conn = ConnectionPool.getPool().checkOut();
            try {
                ps = conn.prepareStatement("select " + aNazivKolone + " from " + aNazivTabele + aUslov);
                if (paramsUslovVrijednost != null && paramsUslovVrijednost.size() > 0) {
                    for (int i = 0; i < paramsUslovVrijednost.size(); i++) {
                        ps.setObject(i + 1, paramsUslovVrijednost.get(i));
                    }
                }
                aSQL = ps.toString();
                rs = ps.executeQuery();
                conn.commit();
		
	    rs = ps.executeQuery();
	    conn.commit();
	    
            // Only the first row is read; any further rows are ignored.
            if (rs.next()) {
                Blob test = rs.getBlob(aNazivKolone);
                InputStream x = test.getBinaryStream();
                // The whole blob is read into one array sized by its length cast to int. readFully
                // blocks until all those bytes arrive, or throws if the stream ends first.
                int size = (int) test.length();
                OutputStream out = null;
		    out = new FileOutputStream("./xyz.gif");
                byte b[] = new byte[size];
                new DataInputStream(x).readFully(b);
                out.write(b);
                // Returning here still runs both finally blocks, which close the result set and
                // statement and put the connection back into the pool.
                return "./xyz.gif";
            }
            } catch (SQLException sx) {
                conn.rollback();
                throw sx;
            } finally {
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
            }
        } catch (Exception sx) {
                // Any Exception, not only SQLException, is handled here, so a failed file write is
                // logged and recorded like a database error.
                System.err.println("Prikupljanje podataka\n" +
                        "  SQL: "+ "\n" +
                        "  Params: "+ aNazivTabele + "\n" + sx);
                if (sx.toString().contains("Communications link failure") ||
                        sx.toString().contains("Connection.close()") ||
                        sx.toString().contains("connection closed")) {
                    new VezaSaServeromDialog(UnosFrame.application.getMainFrame()).execute();
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    try {
                        ConnectionPool.getPool().connCloseAll();
                        conn = ConnectionPool.getPool().checkOut();
                    } catch (SQLException sx1) {
                        System.err.println("REKONEKCIJA [DataCollector]:");
                        System.err.println(sx1);
                    } finally {
                        // In this method the error record is written only when the fresh checkout
                        // succeeded; if reconnection failed, nothing is inserted into greske.
                        if (conn != null) {
                            ConnectionPool.getPool().checkIn(conn);
                            conn = null;
                            UnosFrame.dodajUpis("DATUM", new Date());
                            UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                            UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.vratiLokacijuSlike");
                            UnosFrame.dodajUpis("KOD", aSQL != null && aSQL.length() > 200 ? aSQL.substring(0, 199) : "vratiLokacijuSlike " + aNazivTabele);
                            UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                            UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                            UnosFrame.insertTab("greske", false);
                        }
		    }
		} else {
                    UnosFrame.isprazniParametreUslovaIUpisa();
                    UnosFrame.dodajUpis("DATUM", new Date());
                    UnosFrame.dodajUpis("PORUKA", sx.toString().length() > 200 ? sx.toString().substring(0, 199) : sx.toString());
                    UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataCollector.vratiLokacijuSlike");
		    UnosFrame.dodajUpis("KOD", aSQL != null && aSQL.length() > 200 ? aSQL.substring(0, 199) : "vratiLokacijuSlike " + aNazivTabele);
			UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
			UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
			UnosFrame.insertTab("greske", false);
			// tabela oznacena kao ostecena: pokusaj popravke
			if (sx.toString().contains("is marked as crashed")) {
			    String tabela = sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked ")).replaceAll("'", "");
			    if (tabela.contains("\\")) {
				tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
			    }
			    DataDoCode.izvrsiKod("repair table " + tabela + " use_frm");
			    DataDoCode.izvrsiKod("optimize table " + tabela);
			}
		    }
		    return null;
		} finally {
		    // conn is non-null after success and after failures outside the reconnection branch,
		    // so it goes back to the pool here.
		    if (conn != null) {
			ConnectionPool.getPool().checkIn(conn);
		    } else {
			UnosFrame.isprazniParametreUslovaIUpisa();
		    }
		}
	    // Reached only when the query found no row, because the inner try ended without returning
	    // the file path.
	    return "";
	}
}
