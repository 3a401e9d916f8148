package com.pellevex.basetools.table;

import com.pellevex.basetools.util.Util;

import java.util.Date;

import javax.swing.table.TableModel;

/**
 A table formatter for formatting table models.
 */
public class TableFormatter extends TableModelDecorator
{
	private static final long serialVersionUID = 1920666182319869581L;

	public TableFormatter(TableModel aTableModel)
	{
		super(aTableModel);
	}

	/**
	 Returns the original class of the specified column.
	 @param aColumn
	 @return the column's class
	 */
	protected Class getOriginalColumnClass(int aColumn)
	{
		return super.getColumnClass(aColumn);
	}

	/**
	 Returns the formatted class to use for the specified column class.
	 @param aClass
	 @return the class to use on the column
	 */
	public static Class getFormattedColumnClass(Class aClass)
	{
		// Reports String for number and date columns because getValueAt returns formatted text for
		// them. Other classes, Timestamp included, pass through unchanged.
		if(aClass.equals(Short.class) || aClass.equals(Integer.class) || aClass.equals(Long.class))
			return String.class;
		else
		if(aClass.equals(Float.class) || aClass.equals(Double.class))
			return String.class;
		else
		if(aClass.equals(Date.class) || aClass.equals(java.sql.Date.class))
			return String.class;

		return aClass;
	}

	/**
	 Gets the data type for the specified column.
	 @param aColumn column index
	 @return column class
	 */
	public Class getColumnClass(int aColumn)
	{
		return getFormattedColumnClass(getOriginalColumnClass(aColumn));
	}

	/**
	 Gets the formatted value from the specified cell.
	 @param aRow row index
	 @param aColumn column index
	 @return cell value
	 */
	public Object getValueAt(int aRow, int aColumn)
	{
		// Uses the original class, the same one getColumnClass converted, so the two agree. A null
		// number cell becomes "null".
		Class type = getOriginalColumnClass(aColumn);
		Object value = super.getValueAt(aRow, aColumn);

		// Exact class comparison, so java.sql.Date needs its own branch even though it extends
		// java.util.Date.
		if(type.equals(Short.class) || type.equals(Integer.class) || type.equals(Long.class))
			return String.valueOf(value);
		else
		if(type.equals(Float.class) || type.equals(Double.class))
			return String.valueOf(value);
		else
		if(type.equals(Date.class))
			return Util.formatDate(value);
		else
		if(type.equals(java.sql.Date.class))
			return Util.formatDate(Util.sqlDateToDate((java.sql.Date)value));

		return value;
	}
}
