/*
 * Subclasses the raw Swing TableRowSorter type, adding and overriding nothing.
 */
package com.pellevex.basetools.table;

public class TableRowSorter extends javax.swing.table.TableRowSorter {

}
