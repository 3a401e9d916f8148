/*
 * Uses the JPanel stored in the cell itself as the renderer component, first setting its
 * background to the table's selection or normal color. Any other cell value fails the cast with
 * ClassCastException.
 */
package com.pellevex.basetools.table;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

// renders cells whose value is a JPanel, with the table's selection colors
public class PanelRenderer extends JPanel implements TableCellRenderer
{
    private static final long serialVersionUID = 6671327544275876716L;

    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        ((JPanel) value).setBackground(isSelected
                ? table.getSelectionBackground() : table.getBackground());
        return (JPanel) value;
    }
}
