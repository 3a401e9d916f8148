/*
 * Sets one column of a table with a single update statement whose where clause the caller supplies
 * as ready-made text with placeholders. All overloads end in the Connection variant. It binds the
 * new value first, unless that value is inlined as SQL, then the condition values, commits, and
 * returns true. The connection comes from the caller, from ServerHostConnection for a named
 * server, or from ConnectionPool, and only the pooled one is returned to the pool. Errors are
 * caught, printed to stderr and recorded as a greske row, and the method returns false.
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

public class IzmjenaPoljaZaDokument {
	
	/**
	 * Binds aPolje as a value and uses the pool's connection.
	 */
	public static boolean izmjeniPolje(
							Object aPolje,
							String aNazivTabele,
							String aKolonaPolja,
							String aUslov,
							ArrayList<Object> params) {
		return izmjeniPolje(aPolje, aNazivTabele, aKolonaPolja, aUslov, params, false);
	}	
	
	public static boolean izmjeniPolje(
			Object aPolje,
			String aNazivTabele,
			String aKolonaPolja,
			String aUslov,
			ArrayList<Object> params,
			boolean aPoljeUSql,
			String aServer) {
	// If no connection is obtained for aServer, no update is tried and false is returned. The
	// obtained connection is passed on as the caller's own, so it is not checked into the pool.
	boolean result = false;
	Connection dbConnection = ServerHostConnection.getConnection(aServer);
	if (dbConnection != null) {
		result = IzmjenaPoljaZaDokument.izmjeniPolje(aPolje, aNazivTabele, aKolonaPolja, aUslov, params, aPoljeUSql, dbConnection);					
	}
	
	return result;
}	
	
	
	public static boolean izmjeniPolje(
							Object aPolje,
							String aNazivTabele,
							String aKolonaPolja,
							String aUslov,
							ArrayList<Object> params,
							boolean aPoljeUSql) {
		Connection conn = null;
		return izmjeniPolje(aPolje, aNazivTabele, aKolonaPolja, aUslov, params, aPoljeUSql, conn);
	}
	
	public static boolean izmjeniPolje(
			Object aPolje,
			String aNazivTabele,
			String aKolonaPolja,
			String aUslov,
			ArrayList<Object> params,
			boolean aPoljeUSql,
			Connection aConnection) {
		if (Opcije.replikacija) {
			return false;
		}
		boolean result = false;
		Connection conn = aConnection;
		String sql = "";
		PreparedStatement ps = null;
		try {
		if (conn == null) {
			conn = ConnectionPool.getPool().checkOut();
		}
		// The table name is lowercased, and aUslov is appended as it is, so it must carry its own
		// where and one ? per params entry. With aPoljeUSql true, aPolje's text becomes SQL:
		// column KOL with aPolje "KOL + 1" gives set KOL = KOL + 1, and params start at index 1.
		// Otherwise aPolje is bound at index 1 and params start at 2.
		ps = conn.prepareStatement(
					" update " + aNazivTabele.toLowerCase() + " set " +
							aKolonaPolja + (aPoljeUSql ? " = " + aPolje.toString() : " = ? ") +
							aUslov
					);
		if (!aPoljeUSql) {
			ps.setObject(1, aPolje);						
		}
		if (params != null && params.size() > 0) {						
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + (aPoljeUSql ? 1 : 2), params.get(i));
			}					
		}										
		SystemOut.println("izmjena " + ps.toString());
		// The statement text from its first colon onward is kept for the error record. It is set
		// only after binding, so a failure before this point leaves sql empty.
		sql = ps.toString().substring(ps.toString().indexOf(":"));
		ps.executeUpdate();					
		conn.commit();
		result = true;
		ps.close();
		} catch (SQLException sx) {
			System.err.println("Update [" + aNazivTabele.toLowerCase() + " - " + aKolonaPolja + "]:");
			System.err.println(sx);
		// Lost-connection texts trigger the dialog, a pool-wide close and a fresh checkout before
		// the error row is recorded.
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
				System.err.println("REKONEKCIJA [IzmjenaPoljaZaDokument]:");
				System.err.println(sx1);
			} finally {
				SystemOut.println("conn != null " + (conn != null));
				if (conn != null) {
					if (aConnection != null) {
						ConnectionPool.getPool().checkIn(conn);
					}
					UnosFrame.dodajUpis("DATUM", new Date());
					UnosFrame.dodajUpis("PORUKA", (new StringBuilder().append(sx).toString()).length() > 200 ? (new StringBuilder().append(sx).toString()).substring(0, 200 -1) : new StringBuilder().append(sx).toString());
					UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": IzmjenaPoljaZaDokument.izmjeniPolje");
					UnosFrame.dodajUpis("KOD", sql != null && sql.length() > 200 ? sql.substring(0, 200 - 1) : "Update [" + aNazivTabele.toLowerCase() + " - " + aKolonaPolja + "]");
					UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
					UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
					UnosFrame.insertTab("greske", false);						
				}
			}
		} else {
			UnosFrame.isprazniParametreUslovaIUpisa();
			UnosFrame.dodajUpis("DATUM", new Date());
			// Unlike the lost-connection branch, PORUKA here takes only getMessage(), cut to its
			// first 199 characters when it is longer than 200.
			UnosFrame.dodajUpis("PORUKA", (new StringBuilder().append(sx.getMessage()).toString()).length() > 200 ? (new StringBuilder().append(sx.getMessage()).toString()).substring(0, 200 -1) : new StringBuilder().append(sx.getMessage()).toString());
			UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": IzmjenaPoljaZaDokument.izmjeniPolje");
			UnosFrame.dodajUpis("KOD", (sql != null && sql.length() > 200 ? sql.substring(0, 200 - 1) : "Update [" + aNazivTabele.toLowerCase() + " - " + aKolonaPolja + "]"));
			UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
			UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
			UnosFrame.insertTab("greske", false);			
			// A crashed-table report is answered with repair and optimize on the table name cut
			// from the message, with quotes and any leading path removed.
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
			// Only a connection checked out here is returned to the pool; with a caller's
			// connection the shared UnosFrame parameters are cleared instead.
			if (conn != null && aConnection == null) {
				ConnectionPool.getPool().checkIn(conn);
			} else {
				UnosFrame.isprazniParametreUslovaIUpisa();
			}
		}	
		return result;
	}
}
