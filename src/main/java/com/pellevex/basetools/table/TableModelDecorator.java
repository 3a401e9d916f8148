package com.pellevex.basetools.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Model za dekorabilne tabele.
 */
public abstract class TableModelDecorator extends AbstractTableModel implements TableModelListener {


    private static final long serialVersionUID = -2562539362760954516L;

    /** Model tabele. */
    private TableModel tableModel = null;


    /** Kreira novi dekorabilni model tabele. */
    protected TableModelDecorator() {
    }


    /**
     * Kreira novi dekorabilni model tabele.
     *
     * @param aTableModel Model tabele.
     */
    public TableModelDecorator(TableModel aTableModel) {
        setTableModel(aTableModel);
    }


    /**
     * Metoda vraca model tabele.
     *
     * @return Model tabele.
     */
    public TableModel getTableModel() {
        return(tableModel);
    }


    /**
     * Metoda postavlja model tabele.
     *
     * @param aTableModel Model tabele.
     */
    public void setTableModel(TableModel aTableModel) {
        setTableModel(aTableModel, true);
    }

    /**
     * Metoda postavlja model tabele.
     *
     * @param aTableModel Model tabele.
     * @param aFireEvent <code>True</code> zanci da se treba dogoditi dogadjaj.
     */
    protected void setTableModel(TableModel aTableModel, boolean aFireEvent) {
        // Detach from the old model first, so its events stop reaching this decorator and its
        // listener list no longer holds this object.
        if(tableModel != null) {
            tableModel.removeTableModelListener(this);
        }

        tableModel = aTableModel;
        if(tableModel != null) {
            tableModel.addTableModelListener(this);
        }

        if(aFireEvent) {
            // A new model may have different columns, so listeners such as a JTable are told to
            // rebuild their columns, not just repaint rows.
            fireTableStructureChanged();
        }
    }


    public String getColumnName(int aColumn) {
        // Needs a model to be set. Only the two count methods handle a null model.
        return(tableModel.getColumnName(aColumn));
    }

    public Class<?> getColumnClass(int aColumn) {
        return(tableModel.getColumnClass(aColumn));
    }

    public boolean isCellEditable(int aRow, int aColumn) {
        return(tableModel.isCellEditable(aRow, aColumn));
    }

    /**
     * With no model the table reads as 0 columns and 0 rows, so a view can be drawn before a model
     * is set.
     */
    public int getColumnCount() {
        if(tableModel == null) {
            return(0);
        }

        return(tableModel.getColumnCount());
    }

    public int getRowCount() {
        if(tableModel == null) {
            return(0);
        }

        return(tableModel.getRowCount());
    }

    public Object getValueAt(int aRow, int aColumn) {
        return(tableModel.getValueAt(aRow, aColumn));
    }


    /** {@inheritDoc} */
    public void tableChanged(TableModelEvent aEvent) {

        // Prosledjuje dogadjaj
        fireTableChanged(aEvent);
    }

}
