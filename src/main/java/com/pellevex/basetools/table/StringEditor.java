/*
 * A plain text editor that differs from DefaultCellEditor's text field only by selecting the
 * cell's text when editing starts.
 */
package com.pellevex.basetools.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Cell editor for text values; the cell's text is selected when editing starts and the table
 * gets the text back.
 */
public class StringEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    public StringEditor() {
        super(new JTextField());
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // Runs after the superclass has loaded the cell value into the field, so all the existing
        // text is selected and typing replaces it.
        field.selectAll();
        return field;
    }
}
