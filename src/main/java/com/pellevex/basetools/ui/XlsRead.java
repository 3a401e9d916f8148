/*
 * Loads a legacy binary Excel workbook with Apache POI's HSSF classes. It then either copies a
 * rectangular block of cells into a CursorTableModel, one Vector of cell strings per sheet row, or
 * only prints cell values to SystemOut. All the work happens in the constructors, so building an
 * object performs the whole read. The fields keep the opened workbook, the table that receives
 * rows and, for the path-only constructor, the input stream. Rows start at a given index and stop
 * short of getLastRowNum() minus a trailing count. Columns form a half-open range, and a missing
 * cell becomes a null entry, so every stored row has aColDo - aColOd entries.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.table.CursorTableModel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class XlsRead{
         /**
          * Only the path-only constructor assigns this stream; the other constructors open their
          * own FileInputStream inline and keep no reference to it.
          */
         FileInputStream input;
         /**
          * Holds the workbook opened by whichever constructor ran, and stays assigned after
          * construction.
          */
         HSSFWorkbook wb;
         /**
          * Receives the rows read; it stays null for the two constructors that only print values.
          */
         CursorTableModel cursor = null;

         /**
          * reads the given rows and columns of a sheet into the cursor
          */
public XlsRead (String aFileXls, CursorTableModel aCursor,int aSheet,int aRowOd,int aRowPrijeZadnjeg,int aColOd,int aColDo){
      cursor = aCursor;
      Vector red = new Vector();
     try {
         wb = new HSSFWorkbook(new FileInputStream(aFileXls));
     } catch (IOException e) {
         System.err.println("HSSFWorkbook-------");
         e.printStackTrace();
     }
     SystemOut.println("HSSFWorkbook-1------");
     HSSFSheet sh = wb.getSheetAt(aSheet);
     SystemOut.println("HSSFWorkbook----2---");
     // getLastRowNum() is the zero-based index of the last row. With a last row at index 10,
     // aRowOd 1 and aRowPrijeZadnjeg 2, the bound is 8, so rows 1 through 7 are read. Even with
     // aRowPrijeZadnjeg 0, the row at index 10 is not read.
     for(int rownum = aRowOd; rownum < sh.getLastRowNum()-aRowPrijeZadnjeg; rownum++) {
         HSSFRow row = sh.getRow(rownum);
         if(row == null){
             // stop reading at the first empty row
             SystemOut.println("row==null-------"+(row==null));
                       // Setting the counter to the bound makes the following rownum++ carry it
                       // past the bound, so the loop ends here; rows after the gap are not read
                       // even if they hold data.
                       rownum = sh.getLastRowNum()-aRowPrijeZadnjeg;
         }else{
         // aColOd is inclusive and aColDo exclusive, so 2 and 5 give columns 2, 3 and 4. A cell
         // that does not exist adds null, which keeps later values in their column positions.
         for(int cellnum = aColOd; cellnum < aColDo; cellnum++) {
            HSSFCell cell = row.getCell(cellnum);
            String value = (cell != null ? cell.toString() : null);
            red.add(value);
         }
             SystemOut.println("----red --"+red.toString());
             cursor.addRow(red);
          // A new Vector per row means the vector just passed to addRow is never filled with the
          // next row's values.
          red =new Vector();
         }
     }
 }
         
/**
 * Only prints values: it walks every row of the first sheet and prints each cell's text, storing
 * nothing, so cursor stays null.
 */
public  XlsRead(String aFileXls){
try{  
                            input = new FileInputStream(aFileXls);  
                        }  
                        catch (FileNotFoundException e) {  
                            e.printStackTrace();  
                        }
     try {
         wb = new HSSFWorkbook(input);
     } catch (IOException e) {
         e.printStackTrace();
     }
     HSSFSheet sh = wb.getSheetAt(0);
     // The row bound here is inclusive, and getLastCellNum() is one past the last cell index, so
     // the whole used area of the sheet is printed; empty rows are skipped.
     for(int rownum = 0; rownum <= sh.getLastRowNum(); rownum++) {
         HSSFRow row = sh.getRow(rownum);
         if(row == null) continue;
         for(int cellnum = 0; cellnum < row.getLastCellNum(); cellnum++) {
            HSSFCell cell = row.getCell(cellnum);
            String value = (cell != null ? cell.toString() : null);
            SystemOut.println("celllll-------"+value);
         }
     }
 }
/**
 * Uses the same row and column ranges as the sheet-index constructor but always reads the first
 * sheet and has no empty-row stop. Each row in the range is used directly, so every one must exist
 * in the sheet.
 */
public XlsRead (String aFileXls, CursorTableModel aCursor,int aRowOd,int aRowPrijeZadnjeg,int aColOd,int aColDo){
                          cursor = aCursor;
                          Vector red = new Vector();
                         try {
                             wb = new HSSFWorkbook(new FileInputStream(aFileXls));
                         } catch (IOException e) {
                             System.err.println("HSSFWorkbook-------");
                             e.printStackTrace();
                         }
                         SystemOut.println("HSSFWorkbook-1------");
                         HSSFSheet sh = wb.getSheetAt(0);
                         SystemOut.println("HSSFWorkbook----2---");
                         for(int rownum = aRowOd; rownum < sh.getLastRowNum()-aRowPrijeZadnjeg; rownum++) {
                             HSSFRow row = sh.getRow(rownum);
                             for(int cellnum = aColOd; cellnum < aColDo; cellnum++) {
                                HSSFCell cell = row.getCell(cellnum);
                                String value = (cell != null ? cell.toString() : null);
                                red.add(value);
                             }
                             SystemOut.println("----red --"+red.toString());
                             cursor.addRow(red);
                              red =new Vector();
                         }
                     }
/**
 * Reads only row aRowOd of the first sheet, columns aColOd to aColDo - 1, and adds it to the
 * cursor as a single row.
 */
public XlsRead (String aFileXls, CursorTableModel aCursor,int aRowOd,int aColOd,int aColDo){
                          cursor = aCursor;
                          Vector red = new Vector();
                         try {
                             wb = new HSSFWorkbook(new FileInputStream(aFileXls));
                         } catch (IOException e) {
                             System.err.println("HSSFWorkbook-------");
                             e.printStackTrace();
                         }
                         SystemOut.println("HSSFWorkbook-1------");
                         HSSFSheet sh = wb.getSheetAt(0);
                         SystemOut.println("HSSFWorkbook----2---");
                         // The bound aRowOd + 1 makes this loop run exactly once.
                         for(int rownum = aRowOd; rownum < aRowOd+1; rownum++) {
                             HSSFRow row = sh.getRow(rownum);
                             for(int cellnum = aColOd; cellnum < aColDo; cellnum++) {
                                HSSFCell cell = row.getCell(cellnum);
                                String value = (cell != null ? cell.toString() : null);
                                red.add(value);
                             }
                             SystemOut.println("----red --"+red.toString());
                             cursor.addRow(red);
                              red =new Vector();
                         }
                     }
/**
 * Prints, rather than stores, columns aColOd to aColDo - 1 of every non-empty row from aRowOd up
 * to, but not including, the last row index of the first sheet, along with each row's number and
 * cell count.
 */
public XlsRead(String aFileXls,int aRowOd,int aColOd,int aColDo, boolean g){
                          try {
                              POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(aFileXls));
                              // The workbook is built from a POIFSFileSystem wrapper with
                              // preserveNodes set to false, instead of directly from the stream.
                              wb = new HSSFWorkbook(fs,false);
                          } catch (IOException e) {
                              System.err.println("HSSFWorkbook-------");
                              e.printStackTrace();
                          }
                          SystemOut.println("HSSFWorkbook-1------");
                          HSSFSheet sh = wb.getSheetAt(0);
                          SystemOut.println("HSSFWorkbook----2---");
                          for(int rownum = aRowOd; rownum < sh.getLastRowNum(); rownum++) {
                              HSSFRow row = sh.getRow(rownum);
                              SystemOut.println("rownum-------"+rownum);
                              if(row == null) continue;
                              SystemOut.println("row.getLastCellNum()-------"+row.getLastCellNum());
                              // Column indices past row.getLastCellNum() are still visited;
                              // getCell returns null for them, and null is printed.
                              for(int cellnum = aColOd; cellnum < aColDo; cellnum++) {
                                 SystemOut.println("cellnum-------"+cellnum);
                                 HSSFCell cell = row.getCell(cellnum);
                                 String value = (cell != null ? cell.toString() : null);
                                 SystemOut.println("celllll-------"+value);
                              }
                          }
                      }
}
