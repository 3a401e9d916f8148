/*
 * Follows the same flow as DoubleEditor but for whole numbers: the field parses with an integer
 * NumberFormat into an Integer, commits on stop, and only then lets the table take the value.
 */
package com.pellevex.basetools.table;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Cell editor for Integer values. Text that does not parse as a whole number keeps the editor
 * open.
 */
public class IntegerEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;
    JFormattedTextField ftf;

    public IntegerEditor() {
        super(new JFormattedTextField());
        ftf = (JFormattedTextField) getComponent();
        NumberFormat format = NumberFormat.getIntegerInstance();
        // With grouping off, the field shows 1234 as 1234 with no separator.
        format.setGroupingUsed(false);
        NumberFormatter formatter = new NumberFormatter(format);
        // Returns an Integer instead of the Long that the format would parse to.
        formatter.setValueClass(Integer.class);
        ftf.setFormatterFactory(new DefaultFormatterFactory(formatter));
        ftf.setHorizontalAlignment(JFormattedTextField.TRAILING);
        ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JFormattedTextField field = (JFormattedTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // A Double 2.9 becomes 2, because intValue truncates; a value that is not a number clears
        // the field.
        field.setValue(value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null);
        field.selectAll();
        return field;
    }

    public Object getCellEditorValue() {
        Object o = ftf.getValue();
        return o instanceof Number ? Integer.valueOf(((Number) o).intValue()) : null;
    }

    public boolean stopCellEditing() {
        try {
            ftf.commitEdit();
        } catch (ParseException e) {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        return super.stopCellEditing();
    }
}
