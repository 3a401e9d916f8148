/*
 * Runs one stored SQL query, with optional positional parameters, on a pooled connection. It hands
 * the fully read result, as a CursorTableModel, to the decorator through setTableModel. setQuery
 * stores a new query and runs it, while requery reruns the stored one and then fires a
 * data-changed event. isNewQuery carries which of the two started the run into executeQuery.
 */
package com.pellevex.basetools.table;

import com.pellevex.basetools.db.ConnectionPool;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.TextUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class DBTableModel extends TableModelDecorator
{
	private static final long serialVersionUID = -4206508997552790591L;
	private String sqlQuery = null;
	private List params = null;
	private boolean isNewQuery = true;

	/**
	 * Smesta upit u model i izvrsava ga
	 */
	public void setQuery(String aSQL) throws IllegalArgumentException
	{
		setQuery(aSQL, null);
	}

	/**
	 * Smesta upit u model i izvrsava ga
	 */
	public void setQuery(String aSQL, List aParams) throws IllegalArgumentException
	{
		if(TextUtil.nullIfEmpty(aSQL) == null)
			throw new IllegalArgumentException("SQL cannot be empty or null.");

		sqlQuery = aSQL;
		params = aParams;
		isNewQuery = true;

		executeQuery();
	}

	/**
	 * Ponovo izvrsava upit nad bazom.
	 */
	public void requery() throws IllegalStateException
	{
		if(sqlQuery == null)
			throw new IllegalStateException("SQL not yet assigned.");

		isNewQuery = false;

		executeQuery();
	}

	private void executeQuery()
	{
		Connection conn = null;

		if(sqlQuery == null)
		{
			System.err.println("No query to execute.");
			return;
		}

		try
		{
			conn = ConnectionPool.getPool().checkOut();
			PreparedStatement ps = conn.prepareStatement(sqlQuery);

			if(params != null)
			{
				// Parameters are bound in list order to 1-based JDBC positions, so a list of [7,
				// "A"] sets ?1 to 7 and ?2 to "A".
				for(int i = 0; i < params.size(); i++)
					ps.setObject(i + 1, params.get(i));
			}

			SystemOut.println("****requery******" + ps);
			ResultSet rs = ps.executeQuery();
			conn.commit();
			setTableModel(new CursorTableModel(rs), isNewQuery);

			if(!isNewQuery)
				fireTableDataChanged();
		}
		catch(SQLException ex)
		{
			// On failure the error is only printed and setTableModel is not reached; the finally
			// block returns the connection to the pool either way.
			System.err.println(ex);
		}
		finally
		{
			ConnectionPool.getPool().checkIn(conn);
		}
	}
}
