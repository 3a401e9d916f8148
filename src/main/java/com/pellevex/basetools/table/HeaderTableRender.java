package com.pellevex.basetools.table;

import com.pellevex.basetools.ui.SystemOut;

import java.awt.Component;
import java.sql.Date;
import java.sql.Timestamp;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that aligns each header like its column's data, judged from the value in the
 * table's first row.
 */
public class HeaderTableRender implements TableCellRenderer
{
    /**
     * The wrapped <code>TableCellRenderer</code>.
     */
    private final TableCellRenderer wrappedRenderer;
    
    /**
     * The <code>JLabel</code> instance of the <code>wrappedRenderer</code>.
     */
    private final JLabel label;
    
    
    /**
     * @param wrappedRenderer The <code>TableCellRenderer</code> to wrap
     * (must inherit from <code>JLabel</code>).
     * @throws IllegalArgumentException Raised if
     * <code>wrappedRenderer</code> does not inherit from <code>JLabel</code>
     */
    public HeaderTableRender(TableCellRenderer wrappedRenderer)
    {
        // Must be a JLabel, because size and alignment are set on the same object that is
        // returned.
        if (!(wrappedRenderer instanceof JLabel))
        {
            SystemOut.println("wrappedRenderer.getClass()" + wrappedRenderer.getClass());
            throw new IllegalArgumentException("The supplied renderer must inherit from JLabel");
        }
        
        SystemOut.println("wrappedRenderer.getClass555()" + wrappedRenderer.getClass());
        this.wrappedRenderer = wrappedRenderer;
        label = (JLabel)wrappedRenderer;
    }
    
    /**
     * Returns the <code>JLabel</code> instance which been wrapped
     * by the <code>wrappedRenderer</code>, aligned according to the
     * type of the value in the first row of the column.
     * @param tbl The <code>JTable</code> instance.
     * @param value The data value of the cell.
     * @param isSelected If <code>true</code>, the cell is selected.
     * @param hasFocus If <code>true</code>, the cell has the keyboard focus.
     * @param row The row number of the cell.
     * @param column The column number of the cell.
     * @return The aligned <code>JLabel</code> instance.
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent
     */
    public Component getTableCellRendererComponent(JTable tbl, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The wrapped renderer sets text and style first, and the alignment is then applied to
        // that same label.
        wrappedRenderer.getTableCellRendererComponent(
                tbl, value, isSelected, hasFocus, row, column);
        
        label.setSize(tbl.getColumnModel().getColumn(column).getWidth(),
        label.getHeight());
        
        try
        {
            // Classes are compared exactly, so a java.util.Date, a Long or any subclass falls
            // through to RIGHT. An empty table or a null first cell gives CENTER.
            int iAlign = SwingConstants.LEFT;
            
            if (tbl.getRowCount() == 0 || tbl.getColumnCount() == 0 || tbl.getValueAt(0, column) == null)
            {
                iAlign = SwingConstants.CENTER;
            }
            else if (tbl.getValueAt(0, column).getClass().equals(String.class) ||
                    tbl.getValueAt(0, column).getClass().equals(Timestamp.class) ||
                    tbl.getValueAt(0, column).getClass().equals(java.sql.Date.class))
            {
                iAlign = SwingConstants.LEFT;
            }
            else if (tbl.getValueAt(0, column).getClass().equals(Boolean.class) ||
                    tbl.getValueAt(0, column).getClass().equals(ImageIcon.class) ||
                    tbl.getValueAt(0, column).getClass().equals(JPanel.class) ||
                    tbl.getValueAt(0, column).getClass().equals(JButton.class))
            {
                iAlign = SwingConstants.CENTER;
            }
            else // Double or Integer
            {
                iAlign = SwingConstants.RIGHT;
            }

            label.setHorizontalAlignment(iAlign);
        }
        catch (Exception ex)
        {
            // The label is shared, so after an exception it keeps the alignment of the previous
            // header it rendered.
            ex.printStackTrace();
        }
        
        return label;
    }
}
