package com.pellevex.basetools.table;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** JLabel showing double numbers
+changeColumns: double values in columns that are not listed are shown without decimals
 */
public class DoubleRender extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = 2821103220220544950L;
    private DecimalFormat FORMAT_DOUBLE;
    private Integer changeColumns[] = new Integer[0]; //prazno ako su sve nedozvoljne ili sa kol u kojima moze da se menja

    public DoubleRender()
    {
        super();
        
        // Grouped, with at least two and up to eight decimals, e.g. 1234.5 becomes "1,234.50". The
        // separators follow the default locale.
        FORMAT_DOUBLE = new DecimalFormat("###,###,###,###,###,###,##0.00######");
    }
    
    public DoubleRender(String aFormat)
    {
        super();
        
        FORMAT_DOUBLE = new DecimalFormat(aFormat);
    }
    
    //koristi se sa svim default tackama, prosledjuju se samo kolone gde dozvoljavamo da se menja
    public DoubleRender(Integer doubleColumns[])
    {
        super();
        
        FORMAT_DOUBLE = new DecimalFormat("###,###,###,###,###,###,##0.00######");
        changeColumns = doubleColumns;
    }   
    
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
        // One component paints every cell, so colors are reset on every call.
        if(isSelected)
        {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        }
        else
        {
            super.setForeground(table.getForeground());
            super.setBackground(table.getBackground());
        }
        super.setHorizontalAlignment(SwingConstants.RIGHT);
        super.setFont(table.getFont());

        if(value != null && value.getClass().equals(Double.class))
        {
            // An empty list formats every Double with decimals. Otherwise only the listed columns
            // get decimals.
            boolean ima = changeColumns.length <= 0;
            
            //koja nije za editovanje da se ne pise 10.00
            if (changeColumns.length > 0)
            {
                for (int i = 0; i < changeColumns.length; i++)
                {
                    if (changeColumns[i] == column)
                    {
                        ima = true;
                        break;
                    }
                }
            }           
            
            double d = ((Double)value).doubleValue();
            // NaN and infinities are shown as 0.
            d = Double.isNaN(d) ? 0 : d;
            d = Double.isInfinite(d) ? 0 : d;
            
            // Unlisted columns truncate the fraction, e.g. 10.75 becomes "10" and -2.9 becomes
            // "-2". Non-Double values, Integer included, use toString.
            setText(ima ? FORMAT_DOUBLE.format(d) : String.valueOf((long) d));
        }
        else
            setText(value == null ? "" : value + "");
        
        return this;
    }
}
