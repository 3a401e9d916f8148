/*
 * Edits a table cell through a JFormattedTextField whose NumberFormatter parses text with the
 * given pattern into a Double. Starting an edit loads the cell's number, and stopping commits the
 * typed text first. Only a successful commit lets DefaultCellEditor finish and pass
 * getCellEditorValue to the table.
 */
package com.pellevex.basetools.table;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Cell editor for Double values, typed and shown in the given DecimalFormat pattern. The table
 * gets a Double back; text that does not parse, or a negative number when only positive ones
 * are allowed, keeps the editor open.
 */
public class DoubleEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;
    /**
     * The DecimalFormat pattern, read by the tables so their renderer shows the same format.
     */
    public String pattern;
    /**
     * The editor's own field, kept as its real type so value and commit calls need no cast.
     */
    JFormattedTextField ftf;

    public DoubleEditor(String aPattern, boolean aPositiveOnly) {
        super(new JFormattedTextField());
        pattern = aPattern;
        ftf = (JFormattedTextField) getComponent();
        NumberFormatter formatter = new NumberFormatter(new DecimalFormat(aPattern));
        // Makes the formatter return a Double instead of the Long or Double that DecimalFormat
        // picks from the text.
        formatter.setValueClass(Double.class);
        // With the minimum set to 0, text such as -1 fails commitEdit, so a negative value never
        // reaches the table.
        if (aPositiveOnly)
            formatter.setMinimum(Double.valueOf(0));
        ftf.setFormatterFactory(new DefaultFormatterFactory(formatter));
        ftf.setHorizontalAlignment(JFormattedTextField.TRAILING);
        // PERSIST keeps typed text when focus is lost, neither committing nor reverting it, and
        // leaves the decision to stopCellEditing.
        ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JFormattedTextField field = (JFormattedTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // Any Number is widened, so an Integer 5 becomes 5.0; any other value clears the field.
        field.setValue(value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : null);
        field.selectAll();
        return field;
    }

    public Object getCellEditorValue() {
        Object o = ftf.getValue();
        return o instanceof Number ? Double.valueOf(((Number) o).doubleValue()) : null;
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
