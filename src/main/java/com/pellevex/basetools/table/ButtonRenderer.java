/*
 * Renders a table cell by returning the cell's own JButton value, tinted with the table's
 * selection or normal background.
 */
package com.pellevex.basetools.table;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ButtonRenderer extends JPanel implements TableCellRenderer {

    private static final long serialVersionUID = 6671327544275876716L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	// The cell value must be a JButton: other types fail the cast, and null fails at
	// setBackground.
	if (isSelected)
	    ((JButton) value).setBackground(table.getSelectionBackground());
	else
	    ((JButton) value).setBackground(table.getBackground());
	return (JButton) value;
	
    }

}
