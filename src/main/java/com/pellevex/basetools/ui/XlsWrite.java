/*
 * Exports the contents of a CursorTableModel to a legacy binary Excel file with Apache POI's HSSF
 * classes. Each Write variant builds a new workbook, puts the column names in row 0 and table row
 * i in sheet row i + 1, and sends every value through writeToCell. writeToCell picks the cell type
 * from the value's exact class and rereads the content through the table's typed getters. The
 * finished workbook is written to the target path and then opened through
 * UnosFrame.application.showFile, unless the caller passes aShow false. addSheet instead loads an
 * existing file, appends one sheet and writes the whole workbook back to the same path.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Timestamp;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class XlsWrite{

	public XlsWrite() {
		super();
	}

	public static void Write(CursorTableModel aCursor){
		// Writes to the fixed path C:/excel_java.xls and then opens the result.
		Write(aCursor, "C:/excel_java.xls");
	}
	/**
	 * Builds a fresh one-sheet workbook, so any existing file at aOutputFile is replaced rather
	 * than extended.
	 */
	public static void Write(CursorTableModel aCursor, String aOutputFile){
            String outputFile = aOutputFile;
            try {
                    HSSFWorkbook wb = new HSSFWorkbook();
    		HSSFSheet sheet = wb.createSheet();
                    // create a new row
                    HSSFRow row = sheet.createRow((int) 0);
                    // create a cell
                    HSSFCell cell = null;
                    // Write header
                    for (int j=0; j <aCursor.getColumnCount(); j++){
                            cell = row.createCell( j);
                            // Column names are written as rich text through the String overload of
                            // writeToCell.
                            writeToCell(aCursor.getColumnName(j),cell);
                    }
                    // Write data
                    for (int i=0; i < aCursor.getRowCount(); i++){
                            // Sheet row 0 holds the column names, so table row i goes to sheet row
                            // i + 1; table row 0 becomes sheet row 1.
                            row = sheet.createRow(i+1);
                            for (int j=0; j < aCursor.getColumnCount(); j++){
                                    cell = row.createCell(j);
                                    // The value from getValueAt only chooses the cell type;
                                    // writeToCell reads the content again through the typed
                                    // getters for the same row and column.
                                    writeToCell(aCursor.getValueAt(i, j),cell, aCursor, i,j);
                            }
                    }
                    FileOutputStream fOut = new FileOutputStream(outputFile);
                    wb.write(fOut);
                    fOut.flush();
                    // The stream is flushed and closed before the file is checked and shown, so
                    // the viewer opens the complete workbook.
                    fOut.close();
                    File xlsFile1 = new File(outputFile);

                    // For a relative path such as ".\out.xls", getAbsolutePath keeps the "."
                    // segment, giving for example C:\work\.\out.xls. Replacing "\.\" with "\"
                    // turns that into C:\work\out.xls. Only backslash separators are matched.
                    File xlsFile = new File(xlsFile1.getAbsolutePath().replace("\\.\\", "\\"));

                    // Check to see if this file exists
                    if (xlsFile.exists()) {
                            // showFile is called only when the cleaned absolute path exists on
                            // disk.
                            UnosFrame.application.showFile(xlsFile);
                    }

                   SystemOut.println("File Created ..");

           } catch (Exception e) {
                   // Any failure while building, writing or showing lands here. The method returns
                   // normally, and this message is the only report of the error.
                   System.err.println("Pu\u010de!!!! xlCreate() : " + e);
           }

	}

	
	/**
	 * Performs the same export as the two-argument Write, except that when formatDouble is true
	 * every Double value gets the built-in "0.00" display format.
	 */
	public static void Write(CursorTableModel aCursor, String aOutputFile,boolean formatDouble) {
		String outputFile = aOutputFile;
		try {
			HSSFWorkbook wb = new HSSFWorkbook();
			HSSFSheet sheet = wb.createSheet();
			HSSFRow row = sheet.createRow((int) 0);
			// One style is created per workbook and shared by all Double cells. The format changes
			// only how the number is shown; the stored value keeps its full precision.
			HSSFCellStyle styleDouble = wb.createCellStyle();  
			styleDouble.setDataFormat(HSSFDataFormat.getBuiltinFormat("0.00"));  
			HSSFCell cell = null;
			// Write header
			for (int j = 0; j < aCursor.getColumnCount(); j++) {
				cell = row.createCell(j);
				writeToCell(aCursor.getColumnName(j), cell);

			}
			// Write data
			for (int i = 0; i < aCursor.getRowCount(); i++) {
				row = sheet.createRow(i + 1);
				for (int j = 0; j < aCursor.getColumnCount(); j++) {
					cell = row.createCell(j);
					// With formatDouble false, cells keep the default style, exactly as in the
					// two-argument Write.
					if(formatDouble){
						writeToCell(aCursor.getValueAt(i, j), styleDouble, cell, aCursor, i, j);
					}
					else{
						writeToCell(aCursor.getValueAt(i, j),cell, aCursor, i,j);
					}
				}
			}
			FileOutputStream fOut = new FileOutputStream(outputFile);
			wb.write(fOut);
			fOut.flush();
			fOut.close();
			File xlsFile1 = new File(outputFile);

			File xlsFile = new File(xlsFile1.getAbsolutePath().replace("\\.\\", "\\"));

			// Check to see if this file exists
			if (xlsFile.exists()) {
				UnosFrame.application.showFile(xlsFile);
			}

			SystemOut.println("File Created ..");

		} catch (Exception e) {
			System.err.println("Pu\u010de!!!! xlCreate() : " + e);
		}

	}
	
	/**
	 * Writes the same workbook layout as the two-argument Write, but names the sheet and lets the
	 * caller choose whether the file is opened afterward.
	 */
	public static void Write(CursorTableModel aCursor, String aOutputFile, boolean aShow, int aSheetIndex, String aSheetName){
		String outputFile = aOutputFile;
		try {
			HSSFWorkbook wb = new HSSFWorkbook();
			HSSFSheet sheet = wb.createSheet();
			// The new workbook has exactly one sheet, at index 0, so aSheetIndex must be 0 for
			// setSheetName to name it.
			wb.setSheetName(aSheetIndex, aSheetName);
			HSSFRow row = sheet.createRow((int) 0);
			HSSFCell cell = null;
			// Write header
			for (int j = 0; j < aCursor.getColumnCount(); j++) {
				cell = row.createCell(j);
				writeToCell(aCursor.getColumnName(j), cell);

			}
			// Write data
			for (int i = 0; i < aCursor.getRowCount(); i++) {
				row = sheet.createRow(i + 1);
				for (int j = 0; j < aCursor.getColumnCount(); j++) {
					cell = row.createCell(j);
					writeToCell(aCursor.getValueAt(i, j), cell, aCursor, i, j);
				}
			}
			FileOutputStream fOut = new FileOutputStream(outputFile);
			wb.write(fOut);
			fOut.flush();
			fOut.close();

			// With aShow false the file is still written but nothing is opened.
			if (aShow) {
				File xlsFile1 = new File(outputFile);
				File xlsFile = new File(xlsFile1.getAbsolutePath().replace("\\.\\", "\\"));

				// Check to see if this file exists
				if (xlsFile.exists()) {
					UnosFrame.application.showFile(xlsFile);
				}
			}

			SystemOut.println("File Created ..");

		} catch (Exception e) {
			System.err.println("Pu\u010de!!!! xlCreate() : " + e);
		}

	}
	
	/**
	 * Appends the table as a new sheet to an existing .xls file and rewrites that file in place.
	 * The file must already exist and load as an HSSF workbook; otherwise the exception is only
	 * printed and nothing is written.
	 */
	public static void addSheet(CursorTableModel aCursor, String aOutputFile, boolean aShow, int aSheetIndex, String aSheetName){
		String outputFile = aOutputFile;
		try {
			HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(aOutputFile)));
			HSSFSheet sheet = wb.createSheet();
			// createSheet appends after the existing sheets, so aSheetIndex must equal the number
			// of sheets before the call. For a file that already had two sheets, that index is 2.
			wb.setSheetName(aSheetIndex, aSheetName);
			HSSFRow row = sheet.createRow((int) 0);
			HSSFCell cell = null;
			// Write header
			for (int j = 0; j < aCursor.getColumnCount(); j++) {
				cell = row.createCell(j);
				writeToCell(aCursor.getColumnName(j), cell);

			}
			// Write data
			for (int i = 0; i < aCursor.getRowCount(); i++) {
				row = sheet.createRow(i + 1);
				for (int j = 0; j < aCursor.getColumnCount(); j++) {
					cell = row.createCell(j);
					writeToCell(aCursor.getValueAt(i, j), cell, aCursor, i, j);
				}
			}
			// The output path is the file that was just read, so the whole workbook, old sheets
			// included, is written back over it.
			FileOutputStream fOut = new FileOutputStream(outputFile);
			wb.write(fOut);
			fOut.flush();
			fOut.close();

			if (aShow) {
				File xlsFile1 = new File(outputFile);
				File xlsFile = new File(xlsFile1.getAbsolutePath().replace("\\.\\", "\\"));

				// Check to see if this file exists
				if (xlsFile.exists()) {
					UnosFrame.application.showFile(xlsFile);
				}
			}


		} catch (Exception e) {
			System.err.println("Pu\u010de!!!! xlCreate() : " + e);
		}

	}

	/**
	 * Used for header cells; the text is wrapped in an HSSFRichTextString.
	 */
	public static void writeToCell(String value, HSSFCell cell){

		cell.setCellValue( new HSSFRichTextString(value) );
	}
	/**
	 * Picks the cell type from the exact runtime class of value, compared with equals, so
	 * subclasses of these types fall through to the final text branch. The content is then read
	 * again from aCursor at (aRow, aColl) with the matching typed getter. A null value leaves the
	 * created cell blank.
	 */
	public static void writeToCell(Object value,HSSFCellStyle styleDouble, HSSFCell cell, CursorTableModel aCursor, int aRow,int aColl){
		if(value != null){
			if(value.getClass().equals(Double.class)){
				// styleDouble is applied only to Double cells; every other type keeps the default
				// style.
				cell.setCellStyle(styleDouble);
				cell.setCellValue( aCursor.getDoubleAtCol(aRow, aColl));
			}else
				if(value.getClass().equals(String.class)){
					cell.setCellValue( new HSSFRichTextString(aCursor.getStringAtCol(aRow, aColl)) );
				}
				else	
					if(value.getClass().equals(Boolean.class)){
						// Boolean values are stored as text from getStringAtCol, not as
						// spreadsheet booleans.
						cell.setCellValue( new HSSFRichTextString(aCursor.getStringAtCol(aRow, aColl)) );
					}
					else		
						if(value.getClass().equals(Integer.class)){
							cell.setCellValue( aCursor.getIntAtCol(aRow, aColl));
						}
						else
							if(value.getClass().equals(Long.class)){
								// Long values are read through getIntAtCol, the same getter used
								// for Integer.
								cell.setCellValue( aCursor.getIntAtCol(aRow, aColl));
							}
							else
								if(value.getClass().equals(java.sql.Date.class)){
									// Dates and timestamps are stored as whatever Util.formatDate
									// or Util.formatDateTime returns, and no date style is set on
									// the cell.
									cell.setCellValue( Util.formatDate(aCursor.getDateAtCol(aRow, aColl)));
								}
								else
									if(value.getClass().equals(java.sql.Timestamp.class)){
										cell.setCellValue( Util.formatDateTime(aCursor.getDateTimeAtCol(aRow, aColl)));
									}
									else{ 
										// Any other class is written as the text from
										// getStringAtCol.
										cell.setCellValue( new HSSFRichTextString(aCursor.getStringAtCol(aRow, aColl)) );
									}
		}

	}
	
	/**
	 * Uses the same type dispatch as the styled overload without the "0.00" format, so numbers
	 * keep the default cell style; every Write path except formatDouble true uses it.
	 */
	public static void writeToCell(Object value, HSSFCell cell, CursorTableModel aCursor, int aRow,int aColl){
		if(value != null){
			if(value.getClass().equals(Double.class)){
				cell.setCellValue( aCursor.getDoubleAtCol(aRow, aColl));
			}else
				if(value.getClass().equals(String.class)){
					cell.setCellValue( new HSSFRichTextString(aCursor.getStringAtCol(aRow, aColl)) );
				}
				else	
					if(value.getClass().equals(Boolean.class)){
						cell.setCellValue( new HSSFRichTextString(aCursor.getStringAtCol(aRow, aColl)) );
					}
					else		
						if(value.getClass().equals(Integer.class)){
							cell.setCellValue( aCursor.getIntAtCol(aRow, aColl));
						}
						else
							if(value.getClass().equals(Long.class)){
								cell.setCellValue( aCursor.getIntAtCol(aRow, aColl));
							}
							else
								if(value.getClass().equals(java.sql.Date.class)){
									cell.setCellValue( Util.formatDate(aCursor.getDateAtCol(aRow, aColl)));
								}
								else
									if(value.getClass().equals(java.sql.Timestamp.class)){
										cell.setCellValue( Util.formatDateTime(aCursor.getDateTimeAtCol(aRow, aColl)));
									}
									else{ 
										cell.setCellValue( new HSSFRichTextString(aCursor.getStringAtCol(aRow, aColl)) );
									}
		}

	}
}
