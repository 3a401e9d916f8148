/*
 * Hands out one JDBC connection per server key, built from the server_host rows for the company
 * code in Procedure.sifra_preduzeca. getConnection reuses a cached connection while it still
 * validates. Otherwise it loads the connection parameters once into a map, opens a new connection
 * with autocommit off and caches it. Keys starting with MSSQL use the SQL Server driver and URL
 * form; all others use MySQL.
 */
package com.pellevex.basetools.db;

import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.SystemOut;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

public class ServerHostConnection {
	
	/**
	 * Filled once, and nothing in this class clears it, so rows added to server_host later are not
	 * seen here.
	 */
	private static final HashMap<String, ParametriKonekcije> parametriKonekcijeServera = new HashMap<>(50);
	/**
	 * Last opened connection per server key; it is replaced when it fails validation.
	 */
	private static final HashMap<String, Connection> konekcije = new HashMap<>(50);

	@SuppressWarnings("deprecation")
    public static synchronized Connection getConnection(final String aServer) {
		Connection dbConnection = null;
		final String db_driver = aServer.startsWith("MSSQL") ? "com.microsoft.sqlserver.jdbc.SQLServerDriver" : "com.mysql.jdbc.Driver";
		if (!konekcije.isEmpty() && jeIspravna(konekcije.get(aServer))) {
			dbConnection = konekcije.get(aServer);
		} else {
			ucitajParametreServera();
			final ParametriKonekcije vrednosti = parametriKonekcijeServera.get(aServer);
			if (vrednosti != null) {
				try {
					Class.forName(db_driver);
				} catch (final ClassNotFoundException e) {
					SystemOut.println("--" + e.getMessage());
				}
				try {
					dbConnection = DriverManager.getConnection(vrednosti.dbUrl, vrednosti.dbUser, vrednosti.dbPassword);
					// With autocommit off, callers must commit their own changes on this
					// connection.
					dbConnection.setAutoCommit(false);
					
					konekcije.put(aServer, dbConnection);
				} catch (final SQLException e) {
					System.err.println("SQLException---" + e.getMessage());
				}
			}
		}
		return dbConnection;
	}
	
	private static boolean jeIspravna(final Connection aKonekcija) {
		try {
			// A timeout of 0 means isValid waits with no time limit.
			return aKonekcija != null && aKonekcija.isValid(0);
		} catch (final SQLException e) {
			return false;
		}
	}
	
	@SuppressWarnings("deprecation")
	private static void ucitajParametreServera(){
		if (!parametriKonekcijeServera.isEmpty()) return;
		
		long startTime = System.currentTimeMillis();
		
		final String upit = "SELECT * FROM server_host where SIFRAP=" + Procedure.sifra_preduzeca;
		
		final CursorTableModel kursor = DataCollector.vratiKursorZa(upit, null);
		for (int i = 0; i < kursor.getRowCount(); i++) {
			final ParametriKonekcije parametri = new ParametriKonekcije();
			final String server = kursor.getStringAtCol(i, "SERVER");
			parametri.host = kursor.getStringAtCol(i, "HOST");
			parametri.port = kursor.getStringAtCol(i, "PORT");
			parametri.baza = kursor.getStringAtCol(i, "BAZA");
			//npr. jdbc:sqlserver://localhost:1433;databaseName=comain
			parametri.dbUrl = (server.startsWith("MSSQL") ? "jdbc:sqlserver://" : "jdbc:mysql://")
					+ parametri.host + ":" + parametri.port
					+ (server.startsWith("MSSQL") ? (";databaseName=" + parametri.baza) : ("/" + parametri.baza + "?useUnicode=yes&characterEncoding=UTF-8"));
			parametri.dbUser = kursor.getStringAtCol(i, "USERNAME");
			parametri.dbPassword = kursor.getStringAtCol(i, "PASSWORD");
			// A later row with the same SERVER value replaces the earlier one.
			parametriKonekcijeServera.put(server, parametri);
		}
		SystemOut.println("Punjenje server_host u parametriKonekcijeServera: " + (System.currentTimeMillis() - startTime) + " ms");	
	}
	
	private static class ParametriKonekcije {
		public String host;
		public String port;
		public String baza;
		public String dbUrl;
		public String dbUser;
		public String dbPassword;
	}

}
