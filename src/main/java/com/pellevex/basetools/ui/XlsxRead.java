/*
 * Loads an Office Open XML workbook with Apache POI's XSSF classes. It either copies a block of
 * cells into a CursorTableModel as one Vector of cell strings per row, or only prints cell values
 * to SystemOut. The constructors follow the same pattern as XlsRead and do all the work when the
 * object is built. The fields hold the opened workbook, the receiving table and, for the path-only
 * constructor, the input stream. Rows run from a start index up to, but not including,
 * getLastRowNum() minus a trailing count, and columns from a start index up to, but not including,
 * an end index, with null entries for missing cells.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.table.CursorTableModel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class XlsxRead{
    /**
     * Assigned only by the path-only constructor; the other constructors open their streams inline
     * or pass the path straight to XSSFWorkbook.
     */
    FileInputStream input;
    /**
     * Holds the workbook opened by whichever constructor ran.
     */
    XSSFWorkbook wb;
    /**
     * Receives the rows read; it stays null for the constructors that only print.
     */
    CursorTableModel cursor = null;

   /**
    * Reads sheet aSheet and stops at the first missing row inside the range; each stored row holds
    * aColDo - aColOd strings or nulls.
    */
   public XlsxRead (String aFileXlsx, CursorTableModel aCursor,int aSheet,int aRowOd,int aRowPrijeZadnjeg,int aColOd,int aColDo){
         cursor = aCursor;
         Vector red = new Vector();
        try {
            wb = new XSSFWorkbook(new FileInputStream(aFileXlsx));
        } catch (IOException e) {
            System.err.println("HSSFWorkbook-------");
            e.printStackTrace();
        }
        SystemOut.println("HSSFWorkbook-1------");
        XSSFSheet sh = wb.getSheetAt(aSheet);
        SystemOut.println("HSSFWorkbook----2---");
        // getLastRowNum() is zero-based. With a last row at index 5, aRowOd 0 and aRowPrijeZadnjeg
        // 1, the bound is 4, so rows 0 to 3 are read.
        for(int rownum = aRowOd; rownum < sh.getLastRowNum()-aRowPrijeZadnjeg; rownum++) {
            XSSFRow row = sh.getRow(rownum);
            if(row == null){
                      // stop reading at the first empty row
                      rownum = sh.getLastRowNum()-aRowPrijeZadnjeg;
            }else{
            // Missing cells add null, so a value from column aColOd + k is always at position k of
            // the row vector.
            for(int cellnum = aColOd; cellnum < aColDo; cellnum++) {
               XSSFCell cell = row.getCell(cellnum);
               String value = (cell != null ? cell.toString() : null);
               red.add(value);
            }
            SystemOut.println("----red --"+red.toString());
            cursor.addRow(red);
            // A fresh Vector per row keeps the vector just given to addRow from receiving the next
            // row's cells.
            red =new Vector();
            }
        }
    }   
    /**
     * Prints every cell of the first sheet, skipping empty rows, and stores nothing. Rows run
     * through getLastRowNum() inclusive and cells up to getLastCellNum(), which is one past the
     * last cell index.
     */
    public  XlsxRead(String aFileXlsx){
   try{  
                               input = new FileInputStream(aFileXlsx);  
                           }  
                           catch (FileNotFoundException e) {  
                               e.printStackTrace();  
                           }
        try {
            wb = new XSSFWorkbook(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        XSSFSheet sh = wb.getSheetAt(0);
        for(int rownum = 0; rownum <= sh.getLastRowNum(); rownum++) {
            XSSFRow row = sh.getRow(rownum);
            if(row == null) continue;
            for(int cellnum = 0; cellnum < row.getLastCellNum(); cellnum++) {
               XSSFCell cell = row.getCell(cellnum);
               String value = (cell != null ? cell.toString() : null);
               SystemOut.println("celllll-------"+value);
            }
        }
    }
   /**
    * Uses the same ranges as the sheet-index constructor but always reads the first sheet and has
    * no empty-row stop. Each row in the range is used directly, so every one must exist.
    */
   public XlsxRead (String aFileXlsx, CursorTableModel aCursor,int aRowOd,int aRowPrijeZadnjeg,int aColOd,int aColDo){
                            cursor = aCursor;
                            Vector red = new Vector();
                           try {
                               wb = new XSSFWorkbook(new FileInputStream(aFileXlsx));
                           } catch (IOException e) {
                               System.err.println("HSSFWorkbook-------");
                               e.printStackTrace();
                           }
                           SystemOut.println("HSSFWorkbook-1------");
                           XSSFSheet sh = wb.getSheetAt(0);
                           SystemOut.println("HSSFWorkbook----2---");
                           for(int rownum = aRowOd; rownum < sh.getLastRowNum()-aRowPrijeZadnjeg; rownum++) {
                               XSSFRow row = sh.getRow(rownum);
                               for(int cellnum = aColOd; cellnum < aColDo; cellnum++) {
                                  XSSFCell cell = row.getCell(cellnum);
                                  String value = (cell != null ? cell.toString() : null);
                                  red.add(value);
                               }
                               SystemOut.println("----red --"+red.toString());
                               cursor.addRow(red);
                                red =new Vector();
                           }
                       }   
   /**
    * Reads just row aRowOd of the first sheet, columns aColOd to aColDo - 1, into one cursor row.
    */
   public XlsxRead (String aFileXlsx, CursorTableModel aCursor,int aRowOd,int aColOd,int aColDo){
                            cursor = aCursor;
                            Vector red = new Vector();
                           try {
                               wb = new XSSFWorkbook(new FileInputStream(aFileXlsx));
                           } catch (IOException e) {
                               System.err.println("HSSFWorkbook-------");
                               e.printStackTrace();
                           }
                           SystemOut.println("HSSFWorkbook-1------");
                           XSSFSheet sh = wb.getSheetAt(0);
                           SystemOut.println("HSSFWorkbook----2---");
                           // The bound aRowOd + 1 makes this loop run exactly once.
                           for(int rownum = aRowOd; rownum < aRowOd+1; rownum++) {
                               XSSFRow row = sh.getRow(rownum);
                               for(int cellnum = aColOd; cellnum < aColDo; cellnum++) {
                                  XSSFCell cell = row.getCell(cellnum);
                                  String value = (cell != null ? cell.toString() : null);
                                  red.add(value);
                               }
                               SystemOut.println("----red --"+red.toString());
                               cursor.addRow(red);
                                red =new Vector();
                           }
                       }   
   
/**
 * Only prints: it visits rows aRowOd up to, but not including, the last row index of the first
 * sheet, skips missing rows, and prints each row's number, cell count and the cells from aColOd to
 * aColDo - 1.
 */
public XlsxRead(String aFileXlsx,int aRowOd,int aColOd,int aColDo, boolean g){
                         try {
                             // XSSFWorkbook is opened straight from the path string here, so no
                             // FileInputStream is created by this constructor.
                             wb = new XSSFWorkbook(aFileXlsx);
                         } catch (IOException e) {
                             System.err.println("HSSFWorkbook-------");
                             e.printStackTrace();
                         }
                         SystemOut.println("HSSFWorkbook-1------");
                         XSSFSheet sh = wb.getSheetAt(0);
                         SystemOut.println("HSSFWorkbook----2---");
                         for(int rownum = aRowOd; rownum < sh.getLastRowNum(); rownum++) {
                             XSSFRow row = sh.getRow(rownum);
                             if(row == null) continue;
                             SystemOut.println("rownum-------"+rownum);
                             SystemOut.println("row.getLastCellNum()-------"+row.getLastCellNum());
                             // Columns beyond row.getLastCellNum() are still visited; getCell
                             // returns null for them, and null is printed.
                             for(int cellnum = aColOd; cellnum < aColDo; cellnum++) {
                                SystemOut.println("cellnum-------"+cellnum);
                                XSSFCell cell = row.getCell(cellnum);
                                String value = (cell != null ? cell.toString() : null);
                                SystemOut.println("celllll-------"+value);
                             }
                         }
                     }
}
