/*
 * Builds a Swing table model that copies every row of a JDBC result set into memory, with the
 * column labels as headers, and adds lookups by column name that turn cells into strings, numbers,
 * dates and booleans. Constructors fill the columns and rows once, and from then on the data lives
 * only in the inherited DefaultTableModel vectors. The changeColumns array decides which column
 * indexes JTable may edit. getColumnClass derives each column's type from the value in row 0.
 * Every name-based lookup goes through findColum, so header names match case-insensitively.
 */
package com.pellevex.basetools.table;

import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.Util;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class CursorTableModel extends DefaultTableModel implements TableModel, Serializable {
    private static final long serialVersionUID = 6785417722356378551L;
    /**
     * kolone koje tipove koje se se razlikuju od standardnog texta kao na primer Double
     * */
    private Vector<Class> columnTypes = null;
    /**
     * kolone koje mogu da se menjaju, ostale moraju da budu samo za prikaz kao na primer timestamp
     * negativna vrednost znaci da se nijedna ne menja!
     */
    private Integer changeColumns[] = {-1};
    
    /**
     * Reads every remaining row of aRSet in cursor order. A null result set throws
     * IllegalArgumentException. An SQLException is only printed, leaving the headers and any rows
     * added before the failure. No cell is editable, because changeColumns keeps its default {-1}
     * and no column index of 0 or more matches it.
     */
    public CursorTableModel(ResultSet aRSet)
    {
        super(0, 0);
        
        if(aRSet != null)
        {
            try
            {
                ResultSetMetaData metaData = aRSet.getMetaData();
                int columns = metaData.getColumnCount();
                
                // Headers must exist before addRow, because DefaultTableModel sizes each added row
                // to the current column count; with no columns, every row would be cut to zero
                // cells.
                cacheColumnNamesAndTypes(metaData, columns);
                
                // Get all rows.
                
                while(aRSet.next())
                {
                    Vector<Object>newRow = new Vector<Object>();
                    
                    for(int i = 1; i <= columns; i++)
                    {
                        // Cells that the driver returns as java.time.LocalDateTime are stored as
                        // java.sql.Timestamp, so date-time cells have one type for getColumnClass
                        // and the date getters. Every other object, including null, is kept as
                        // returned.
                        newRow.addElement(aRSet.getObject(i) instanceof java.time.LocalDateTime ? aRSet.getTimestamp(i) : aRSet.getObject(i));
                    }
                    
                    addRow(newRow);
                }
            }
            catch(SQLException sx)
            {
                System.err.println("CachedResultSetTableModel-" + sx);
            }
        }
        else
            throw new IllegalArgumentException("Prosle\u0111eni podaci moraju postojati (neprazni).");
    }
    
    //kada postoji jedna kolona za edit ili ostale za prikaz
    public CursorTableModel(ResultSet aRSet, int aChangeColumn)
    {
        // Wraps the single index in a one-element array, so passing -1 gives a model with nothing
        // editable.
        this(aRSet, new Integer[] {aChangeColumn});
    }
    
    // kada se zna koja sve kolona moze da se edituje
    public CursorTableModel(ResultSet aRSet, Integer aChangeColumns[])
    {
        super(0, 0);
        
        // The caller's array is stored by reference, so later changes to it change which cells are
        // editable.
        changeColumns = aChangeColumns;
        
        if(aRSet != null)
        {
            try
            {
                ResultSetMetaData metaData = aRSet.getMetaData();
                int columns = metaData.getColumnCount();
                
                cacheColumnNamesAndTypes(metaData, columns);
                
                while(aRSet.next())
                {
                    Vector<Object>newRow = new Vector<Object>();
                    
                    for(int i = 1; i <= columns; i++)
                    {
                        newRow.addElement(aRSet.getObject(i) instanceof java.time.LocalDateTime ? aRSet.getTimestamp(i) : aRSet.getObject(i));
                    }
                    
                    addRow(newRow);
                }
            }
            catch(SQLException sx)
            {
                System.err.println("CachedResultSetTableModel-" + sx);
            }
        }
        else
            throw new IllegalArgumentException("Prosle\u0111eni podaci moraju postojati (neprazni).");
    }
    
    // potrebno kada nema nista
    public CursorTableModel()
    {
        // Starts with no columns, no rows and no editable cell.
        super(0, 0);
    }
    
    public CursorTableModel(Vector<String> aNazivi)
    {
        super(0, 0);

        // Only headers are created, in vector order; rows must be added later with addRow, and no
        // cell is editable.
        for (int i = 0; i < aNazivi.size(); i++)
        {
            addColumn(aNazivi.elementAt(i));
        }      
    }
    
    // jednom definisu da li ceo model ima edit ili ne
    public CursorTableModel(Vector<String> aNazivi, Integer aChangeColumns[])
    {
        super(0, 0); 
        
        // A null array makes every cell read-only, since isCellEditable and haveEditableCells both
        // return false for it.
        changeColumns = aChangeColumns;
        
        for (int i = 0; i < aNazivi.size(); i++)
        {
            addColumn(aNazivi.elementAt(i));
        } 
    }

    // prazan model, nazivi kolona se ne koriste
    public CursorTableModel(Object[] columnNames)
    {
        super(0, 0);
    }

    /**
     * For each 1-based JDBC column, adds a header and records a class from sqlTypeToClass, so
     * header i-1 and columnTypes entry i-1 describe the same column. A failing label falls back to
     * "C" plus the index, e.g. "C3" for the third column. A failing type falls back to
     * Object.class, so one bad column never shifts the others.
     */
    protected void cacheColumnNamesAndTypes(ResultSetMetaData aMetaData, int aCount)
    {
        columnTypes = new Vector<Class>();

        for (int col = 1; col <= aCount; col++)
        {
        	try
        	{
        		addColumn(aMetaData.getColumnLabel(col));
        	}
        	catch(SQLException sx)
        	{
        		addColumn("C" + col);
        		System.err.println(sx);
        	}

            try
            {
                columnTypes.add(sqlTypeToClass(aMetaData.getColumnType(col)));
            }
            catch(SQLException sx)
            {
                columnTypes.add(Object.class);
                System.err.println(sx);
            }
        }
    }

    /**
     * A model with headers but no rows counts as empty.
     */
    public boolean isEmpty()
    {
        if (getRowCount() == 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Maps a java.sql.Types code to the Java class a cell of that type would hold. Example:
     * Types.SMALLINT gives Integer.class and Types.DECIMAL gives Double.class. Any code not
     * listed, such as Types.NUMERIC or Types.REAL, yields Object.class.
     */
    public static Class sqlTypeToClass(int aType)
    {
        Class cls = Object.class;
        switch(aType)
        {
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
                cls = Integer.class;
                break;

            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.DECIMAL:
                cls = Double.class;
                break;

            case Types.VARCHAR:
			case Types.CHAR:
            case Types.LONGVARCHAR:
                cls = String.class;
                break;

            case Types.DATE:
                cls = Date.class;
                break;

            case Types.TIMESTAMP:
                cls = Timestamp.class;
                break;

            case Types.BIT:
                cls = Boolean.class;
                break;

            case Types.BIGINT:
                cls = Long.class;
                break;

            case Types.BLOB:
                cls = Blob.class;
                break;
        }

        return cls;
    }

    public Object getValueAt(int aRed, String aColumnName)
    {
        // An unknown name gives -1 here, and the inherited getValueAt rejects that index with an
        // exception instead of returning null.
        int kolona = findColum(aColumnName);
        return getValueAt(aRed, kolona);
    }

    //vraca vrednost prvog reda
    public Object getValueAt(String aKolona)
    {
    	// Always reads row 0, so on a model with no rows this throws instead of returning a
    	// default.
    	return getValueAt(0, findColum(aKolona));
    }

    public String getStringAtCol(String aName)
    {
        // String.valueOf turns a null cell into the text "null", which is returned as is after
        // trimming.
        return String.valueOf(getValueAt(0, findColum(aName))).trim();
    }
    
    //ne trim jer je za text field
    public String getTextStringAtCol(String aName)
    {
        return String.valueOf(getValueAt(0, findColum(aName)));
    }
    
    public String getTextStringAtCol(int aRow, String aName)
    {
        return String.valueOf(getValueAt(aRow, findColum(aName)));
    }
    
    public String getStringAtCol(int aRow, String aNazivKol)
    {
        return String.valueOf(getValueAt(aRow, findColum(aNazivKol))).trim();
    }

    public String getStringAtCol(int aRow, int aColl)
    {
        return String.valueOf(getValueAt(aRow, aColl)).trim();
    }

    public int getIntAtCol(String aNazivKol)
    {
        // Each numeric getter turns the cell into trimmed text and passes it to NumberUtil
        // together with 0, 0L or 0.0 as the default argument. Example: an Integer 42 cell becomes
        // "42", while a null cell reaches the parser as "null".
        return NumberUtil.strToIntDef(String.valueOf(getValueAt(0, findColum(aNazivKol))).trim(), 0);
    }
    
    public int getIntAtCol(int aRow, String aNazivKol)
    {
        return NumberUtil.strToIntDef(String.valueOf(getValueAt(aRow, findColum(aNazivKol))).trim(), 0);
    }

    public int getIntAtCol(int aRow, int aColl)
    {
        return NumberUtil.strToIntDef(String.valueOf(getValueAt(aRow, aColl)).trim(), 0);
    }
    
    public long getLongAtCol(int aRow, String aNazivKol)
    {
        return NumberUtil.strToLongDef(String.valueOf(getValueAt(aRow, findColum(aNazivKol))).trim(), 0L);
    }

    public long getLongAtCol(String aNazivKol)
    {
        return NumberUtil.strToLongDef(String.valueOf(getValueAt(0, findColum(aNazivKol))).trim(), 0L);
    }

    //---------------------------------------DOUBLE--------------------------------------

    public double getDoubleAtCol(String aNazivKol)
    {
        return NumberUtil.strToDoubleDef(String.valueOf(getValueAt(0, findColum(aNazivKol))).trim(), 0.0);
    }
    
    public double getDoubleAtCol(int aRow, String aColumnName)
    {
        return NumberUtil.strToDoubleDef(String.valueOf(getValueAt(aRow, findColum(aColumnName))).trim(), 0.0);
    }

    public double getDoubleAtCol(int aRow, int aKolona)
    {
        return NumberUtil.strToDoubleDef(String.valueOf(getValueAt(aRow, aKolona)).trim(), 0.0);
    }

    //------------------------------------------Date-----------------------------------------------

    public java.util.Date getDateAtCol(String aNazivKol)
    {
        // Dates are rebuilt from text: the cell is formatted by Util.formatDate, trimmed, and
        // parsed back by Util.strToDate, so the result depends on those two handling the same
        // pattern.
        return Util.strToDate(Util.formatDate(getValueAt(0, findColum(aNazivKol))).trim());
    }
    
    public java.util.Date getDateTimeAtCol(String aNazivKol)
    {
        return Util.strToDateTime(Util.formatDateTime(getValueAt(0, findColum(aNazivKol))).trim());
    }

    public java.util.Date getDateTimeAtCol(int aRow, String aNazivKol)
    {
        return Util.strToDateTime(Util.formatDateTime(getValueAt(aRow, findColum(aNazivKol))).trim());
    }

    //samo datum
    public java.util.Date getDateAtCol(int aRow, String aNazivKol)
    {
        // Unlike getDateAtCol(String), this passes 1 as the second argument to Util.formatDate.
        return Util.strToDate(Util.formatDate(getValueAt(aRow, findColum(aNazivKol)),1).trim());
    }

    //samo datum
    public java.util.Date getDateAtCol(int aRow, int aColl)
    {
        return Util.strToDate(Util.formatDate(getValueAt(aRow, aColl),1).trim());
    }
    
    public java.util.Date getDateTimeAtCol(int aRow, int aColl)
    {
        return Util.strToDateTime(Util.formatDateTime(getValueAt(aRow, aColl)).trim());
    }
    
    public Boolean getBoolEunAtCol(String aNameCol)
    {
        // True only when the trimmed text is exactly "D", compared case-sensitively; "d", a null
        // cell and every other value give false.
        return String.valueOf(getValueAt(0, findColum(aNameCol))).trim().equals("D") ? true : false;
    }
    
    public Boolean getBooleanAtCol(String aNameCol)
    {
        // Matches the text "true", which a Boolean.TRUE cell produces; "TRUE" or "1" give false.
        return String.valueOf(getValueAt(0, findColum(aNameCol))).trim().equals("true") ? true : false;
    }
    
    public Boolean getBoolIntAtCol(String aNameCol)
    {
        // Matches "1", so an Integer 1 cell gives true and an Integer 2 cell gives false.
        return String.valueOf(getValueAt(0, findColum(aNameCol))).trim().equals("1") ? true : false;
    }
    //-----------------------------------------------------------------------------------------------
    
    public Boolean getBoolEunAtCol(int aRow, String aNameCol)
    {
        return String.valueOf(getValueAt(aRow, findColum(aNameCol))).trim().equals("D") ? true : false;
    }
    
    public Boolean getBooleanAtCol(int aRow, String aNameCol)
    {
        return String.valueOf(getValueAt(aRow, findColum(aNameCol))).trim().equals("true") ? true : false;
    }
    
    public Boolean getBooleanAtCol(int aRow, int aColl)
    {
    	return String.valueOf(getValueAt(aRow, aColl)).trim().equals("true") ? true : false;
    }

    public void setValueAt(Object aValue, int aRow, String aColumnName)
    {
        int kolona = findColum(aColumnName);        
        // The inherited setValueAt stores the value and fires a cell-updated event; an unknown
        // name reaches it as column -1.
        setValueAt(aValue, aRow, kolona);
    }

    //vraca kolona index kolone u koloni aColumnName
    public int findColum(String columnName)
    {
        // Scans headers left to right and returns the first case-insensitive match, so with
        // headers "ID" and "id" both lookups find the first one. A null name throws
        // NullPointerException when the model has at least one column.
        for (int i = 0; i < getColumnCount(); i++)
        {
            if (columnName.equalsIgnoreCase(getColumnName(i)))
            {
                return i;
            }
        }

        // A miss is only logged, so callers get -1 and must handle it themselves.
        SystemOut.println("Ne postoji kolona-" + columnName);

        return -1;
    }
    
    public Vector<String> getColumnNames()
    {
        // Builds a new vector on each call, so changing it does not rename any column.
        Vector<String> columns = new Vector<String>();
        
        for (int i = 0; i < getColumnCount(); i++)
        {
            columns.add(getColumnName(i));
        }

        return columns;
    }

    /**
     * klasa kolone prema vrednosti u prvom redu
     **/
    public Class<?> getColumnClass(int c)
    {
        // Example: if row 0 of column 2 holds a Double, the column reports Double.class and JTable
        // picks its Double renderer and editor. A null in row 0, or a model with no rows, gives
        // Object.class even when later rows hold numbers.
        return getRowCount() > 0 && getValueAt(0, c) != null ? getValueAt(0, c).getClass() : Object.class;
    }
    
    /**
     * @return false u slucaju da nijedna kolona ne moze da se edituje
     */
    public boolean isCellEditable(int row, int col)
    {
        if (changeColumns == null)
        {
            return false;
        }
        else
        {
            boolean ima = false;
            
            for (int i = 0; i < changeColumns.length; i++)
            {
                // The row is ignored, so editability is decided per column. The Integer entry is
                // unboxed for the comparison. Example: {2, 5} makes columns 2 and 5 editable in
                // every row.
                if (changeColumns[i] == col)
                {
                    ima = true;
                    break;
                }
            }
        
            return ima;
        }
    }
    
    public boolean haveEditableCells()
    {
        if (changeColumns == null)
        {
            return false;
        }
        else
        {
            // Decides from the first entry alone: {3} or {3, -1} gives true, while {-1} or an
            // empty array gives false.
            if (changeColumns.length > 0 && changeColumns[0] > -1)
            {
                return true;
            }
            else
            {
                return false;
            }
        }        
    }

    public Vector getRow(int aRed)
    {
        // Returns the model's own row vector from getDataVector, not a copy, so edits to it change
        // the cells without firing any table event.
        return getDataVector().elementAt(aRed);
    }
}
