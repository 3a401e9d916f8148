/*
 * Writes one row to a named table, built from parallel lists of column names and values, by
 * updating a row that matches a set of condition columns or by inserting a new one. Every overload
 * ends in the eleven-argument unesiPolja. It first probes for a match with a one-row select, then
 * prepares an update or an insert whose placeholders run through the write values, an optional
 * binary stream, then the condition values. A connection passed in is used as it is and left open;
 * otherwise one is checked out of ConnectionPool and returned in the finally block. Failures are
 * never thrown: they are printed to stderr, recorded as a row in greske through UnosFrame's shared
 * parameter calls, and give false.
 */
package com.pellevex.basetools.db;

import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.ui.VezaSaServeromDialog;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class DataInsert {
	
	/**
	 * Insert-only variant: izmjena is true and preklopi false, so a matching row is left untouched
	 * and true is returned, and a row is inserted only when no match is found.
	 */
	public static boolean unesiNovaPolja(
	        String aNazivTabele,
	        ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost,
	        ArrayList<String> paramsUpisPolje, ArrayList<Object> paramsUpisVrijednost
	    ) {
		return unesiPolja(aNazivTabele, paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje, paramsUpisVrijednost, true, false, "", null, 0);
	}	
	
	/**
	 * With preklopi true, a false aIzmjena skips the probe and always inserts, while a true
	 * aIzmjena updates a matching row or inserts otherwise.
	 */
	public static boolean unesiPolja(
							String aNazivTabele,
							ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost,
							ArrayList<String> paramsUpisPolje, ArrayList<Object> paramsUpisVrijednost,
							boolean aIzmjena) {
		return unesiPolja(aNazivTabele, paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje, paramsUpisVrijednost, aIzmjena, true, "", null, 0);
	}
	
	public static boolean unesiPolja(
							String aNazivTabele,
							ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost,
							ArrayList<String> paramsUpisPolje, ArrayList<Object> paramsUpisVrijednost,
							boolean aIzmjena,
							Connection aConnection) {
		return unesiPolja(aNazivTabele, paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje, paramsUpisVrijednost, aIzmjena, true, "", null, 0, aConnection);
	}
	
	/**
	 * Upsert on the pool's connection: it updates when the conditions match a row and inserts when
	 * they don't.
	 */
	public static boolean unesiPolja(
			String aNazivTabele,
			ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost,
			ArrayList<String> paramsUpisPolje, ArrayList<Object> paramsUpisVrijednost
			) {
		return unesiPolja(aNazivTabele, paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje, paramsUpisVrijednost, true, true, "", null, 0);
	}		
	
	/**
	 * Adds a binary column: aPolje names it and aFile supplies aDuzina bytes, while a zero aDuzina
	 * leaves that column out entirely.
	 */
	public static boolean unesiPolja(
							String aNazivTabele,
							ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost,
							ArrayList<String> paramsUpisPolje, ArrayList<Object> paramsUpisVrijednost,
							boolean aIzmjena,
							String aPolje, FileInputStream aFile, int aDuzina) {
		return unesiPolja(aNazivTabele, paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje, paramsUpisVrijednost, aIzmjena, true, aPolje, aFile, aDuzina);
	}	
	
	public static boolean unesiPolja(
							String aNazivTabele,
							ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost,
							ArrayList<String> paramsUpisPolje, ArrayList<Object> paramsUpisVrijednost,
							boolean aIzmjena,
							boolean aPreklopi,
							String aPolje, FileInputStream aFis, int aDuzina) {
		return unesiPolja(aNazivTabele, paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje, paramsUpisVrijednost, aIzmjena, aPreklopi, aPolje, aFis, aDuzina, null);
	}

	/**
	 * Each name list must be as long as its value list, because names become placeholders and
	 * values are bound by position; a null list and an empty list are both treated as absent.
	 */
	public static boolean unesiPolja(
							String aNazivTabele,
							ArrayList<String> paramsUslovPolje, ArrayList<Object> paramsUslovVrijednost,
							ArrayList<String> paramsUpisPolje, ArrayList<Object> paramsUpisVrijednost,
							boolean aIzmjena,
							boolean aPreklopi,
							String aPolje, FileInputStream aFis, int aDuzina,
							Connection aConnection) {
		// Under replication no write is attempted, and false is returned before any connection is
		// touched.
		if (Opcije.replikacija) {
			return false;
		}
		FileInputStream fis = aFis;
		boolean result = false;
		boolean izmjena = aIzmjena;
		boolean preklopi = aPreklopi;
		Connection conn = aConnection;
		String sql = null;
		ResultSet rset = null;
		String aUslov = "";
		String aUpis = "";	
		int duzina = aDuzina;
		String aUpitnici = "";
		int brojac = 0;
		PreparedStatement ps;
		// For condition fields [A, B] this builds " where A = ? and B = ? "; with no conditions
		// neither statement gets a where clause.
		if (paramsUslovPolje != null && paramsUslovPolje.size() > 0) {
			aUslov = " where ";
			for (int i = 0; i < paramsUslovPolje.size(); i++) {							
				aUslov = aUslov + paramsUslovPolje.get(i) + (i + 1 < paramsUslovPolje.size() ? " = ? and " : " = ? ");
			}			
		}
		try {
		if (conn == null) {
			conn = ConnectionPool.getPool().checkOut();			
			}
			String driverName = conn.getMetaData().getDriverName();
			// The probe returns at most one match: drivers whose name starts with Microsoft get
			// TOP 1 and all others get a trailing limit 1. Only the first condition column is
			// selected, since the code only checks whether a row exists.
			ps = conn.prepareStatement(
						"select " + (driverName.startsWith("Microsoft") ? " TOP 1 " : "") + (paramsUslovPolje != null && paramsUslovPolje.size() > 0 ? paramsUslovPolje.get(0) : " * ") +
						" from " + aNazivTabele + aUslov +
						(driverName.startsWith("Microsoft") ? "" : " limit 1")
			);
			if (paramsUslovVrijednost != null && paramsUslovVrijednost.size() > 0) {						
				for (int i = 0; i < paramsUslovVrijednost.size(); i++) {
					ps.setObject(i + 1, paramsUslovVrijednost.get(i));
				}					
			}	
			// Without izmjena the probe is prepared but never run, so rset stays null and the
			// insert branch is always taken.
			if (izmjena) {
				rset = ps.executeQuery();
			}
			if (izmjena && rset != null && rset.next()) {	
				// A match with preklopi false returns true without writing; the finally block
				// still releases a pooled connection.
				if (!preklopi) {
					return true;
				}
				if (paramsUpisPolje != null && paramsUpisPolje.size() > 0) {
					for (int i = 0; i < paramsUpisPolje.size(); i++) {							
						aUpis = aUpis + paramsUpisPolje.get(i) + (i + 1 < paramsUpisPolje.size() ? " = ?, " : " = ? ");
					}	
					// The stream column goes last in the set list, so it takes the placeholder
					// right after the ordinary write values.
					if (aDuzina != 0) {
						aUpis = aUpis + ", " + aPolje + " = ?";
					}
					sql = "update " + aNazivTabele + " set " + aUpis + aUslov;
				} else {
					// row exists and there is nothing to update
					return true;
				}
			} else {
				if (paramsUpisPolje != null && paramsUpisPolje.size() > 0) {
					for (int i = 0; i < paramsUpisPolje.size(); i++) {							
						aUpis = aUpis + paramsUpisPolje.get(i) + (i + 1 < paramsUpisPolje.size() ? ", " : " ");	
						aUpitnici = aUpitnici + (i + 1 < paramsUpisPolje.size() ? "?," : "?") ;
					}	
					if (aDuzina != 0) {
						aUpis = aUpis + ", " + aPolje;
						aUpitnici = aUpitnici + ",?";
					}
				}
				// Condition columns are also written on insert, so the new row matches the same
				// conditions next time. For write fields [X, Y] and condition [K], the statement
				// is insert into t (X, Y , K ) values (?,?,?).
				if (paramsUslovPolje != null && paramsUslovPolje.size() > 0) {						
					aUpis = aUpis + (paramsUpisPolje != null && paramsUpisPolje.size() > 0 ? ", " : "");
					aUpitnici = aUpitnici + (paramsUpisPolje != null && paramsUpisPolje.size() > 0 ? "," : "");						
					for (int i = 0; i < paramsUslovPolje.size(); i++) {							
						aUpis = aUpis + paramsUslovPolje.get(i) + (i + 1 < paramsUslovPolje.size() ? ", " : " ");	
						aUpitnici = aUpitnici + (i + 1 < paramsUslovPolje.size() ? "?," : "?") ;
					}	
				}
				sql = "insert into " + aNazivTabele + " (" + aUpis + ") values (" + aUpitnici + ")";
			}
			// The probe statement and its result set are closed before the write statement is
			// prepared into the same variable.
			if (rset != null) rset.close();
			ps.close();
			ps = conn.prepareStatement(sql);
			// Binding order fits both SQL shapes: write values go to 1..n, the stream to n+1, then
			// condition values from brojac+1. With two write values, a stream and one condition,
			// the condition binds at 4. The stream is bound only inside this block, so it needs at
			// least one write value.
			if (paramsUpisVrijednost != null && paramsUpisVrijednost.size() > 0) {						
				for (int i = 0; i < paramsUpisVrijednost.size(); i++) {
					ps.setObject(i + 1, paramsUpisVrijednost.get(i));
				}	
				brojac = paramsUpisVrijednost.size();
				if (aDuzina != 0) {
					ps.setBinaryStream(paramsUpisVrijednost.size() + 1, fis, duzina);
					brojac++;
				}
			}
			if (paramsUslovVrijednost != null && paramsUslovVrijednost.size() > 0) {							
				for (int j = brojac; j < brojac + paramsUslovVrijednost.size(); j++) {
					ps.setObject(j + 1, paramsUslovVrijednost.get(j - brojac));
				}			
			}										
			ps.executeUpdate();
			if (ps.getWarnings() != null) {
				SystemOut.println("izmjena-upis -Warnings: " + ps.getWarnings() + " - code: " + ps.toString());
			}
			// The commit is explicit, so result becomes true only after both the write and its
			// commit succeed.
			conn.commit();
			result = true;
			ps.close();
		} catch(SQLException sx) {
			System.err.println("izmjena-upis " + aNazivTabele);
			System.err.println(sql);
			System.err.println(sx);
			// Lost-connection errors are recognised by their text. The user is shown a dialog,
			// every pooled connection is closed, and a fresh one is checked out so that the error
			// row can be written.
			if (sx.toString().contains("Communications link failure")
				|| sx.toString().contains("Connection.close()")
				|| sx.toString().contains("connection closed")					
					) {
				new VezaSaServeromDialog(UnosFrame.application.getMainFrame()).execute();
				UnosFrame.isprazniParametreUslovaIUpisa();
				try {
					ConnectionPool.getPool().connCloseAll();
					conn = ConnectionPool.getPool().checkOut();	
				} catch (SQLException sx1) {
					result = false;
					System.err.println("REKONEKCIJA [DataInsert]:");
					System.err.println(sx1);
				} finally {
					SystemOut.println("conn != null " + (conn != null));
					if (conn != null) {
						// The fresh connection is returned here and conn is nulled, so the finally
						// block does not check it in a second time.
						ConnectionPool.getPool().checkIn(conn);
						conn = null;
						UnosFrame.dodajUpis("DATUM", new Date());
						// The message is cut to its first 199 characters when it is longer than
						// 200, and so is the SQL text.
						UnosFrame.dodajUpis("PORUKA", (new StringBuilder().append(sx).toString()).length() > 200 ? (new StringBuilder().append(sx).toString()).substring(0, 200 -1) : new StringBuilder().append(sx).toString());
						UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataInsert.unesiPolja");
						UnosFrame.dodajUpis("KOD", sql != null && sql.length() > 200 ? sql.substring(0, 200 - 1) : "izmjena-upis " + aNazivTabele);
						UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
						UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
						UnosFrame.insertTab("greske", false);		
					}
				}
			} else {
				// The shared UnosFrame parameters are cleared first, so the error row holds only
				// the columns added below.
				UnosFrame.isprazniParametreUslovaIUpisa();
				UnosFrame.dodajUpis("DATUM", new Date());
				UnosFrame.dodajUpis("PORUKA", (new StringBuilder().append(sx).toString()).length() > 200 ? (new StringBuilder().append(sx).toString()).substring(0, 200 -1) : new StringBuilder().append(sx).toString());
				UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": DataInsert.unesiPolja");
				UnosFrame.dodajUpis("KOD", String.valueOf(sql != null && sql.length() > 200 ? sql.substring(0, 200 - 1) : sql));
				UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
				UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
				UnosFrame.insertTab("greske", false);		
				// For a table reported as crashed, the name is cut from the message between Table
				// and is marked. Quotes and any path up to the last backslash are dropped, then
				// repair and optimize are run on that table.
				if (sx.toString().contains("is marked as crashed")) {
					String tabela = sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked ")).replaceAll("'", "");
					if (tabela.contains("\\")) {
						tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
					}
					DataDoCode.izvrsiKod("repair table " + tabela + " use_frm");
					DataDoCode.izvrsiKod("optimize table " + tabela);
				}
			}
		} finally {
			// Only a connection that this method checked out goes back to the pool; with a
			// caller's connection the caller keeps ownership, and the shared UnosFrame parameters
			// are cleared instead.
			if (conn != null && aConnection == null) {
				ConnectionPool.getPool().checkIn(conn);
			} else {
				UnosFrame.isprazniParametreUslovaIUpisa();
			}
		}
		return result;
	}
}
