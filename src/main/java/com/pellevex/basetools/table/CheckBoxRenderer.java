/*
 * One shared check box is set up and returned for every Boolean cell the table paints, so each
 * call must set all the state it depends on.
 */
package com.pellevex.basetools.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Draws Boolean cells as a centred check box, ticked for true. A null value shows unticked.
 */
public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public CheckBoxRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        // Without a painted border, the focused cell looks like its neighbours.
        setBorderPainted(false);
        // Opaque, so the selection or table background set for each cell is actually painted.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setSelected(Boolean.TRUE.equals(value));
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return this;
    }
}
