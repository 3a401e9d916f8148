package com.pellevex.basetools.table;

import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Cell editor for date values.
 */
public class DateEditor extends DefaultCellEditor
{
    private static final long serialVersionUID = -6083751016267864371L;
    JFormattedTextField ftf;
    DateFormat dateFormat;
    private boolean DEBUG = false;

    /**
     * Editor for dates typed as dd.MM.yyyy. What it hands back to the table is the trimmed text,
     * not a Date.
     */
    public DateEditor()
    {
        super(new JFormattedTextField());
        ftf = (JFormattedTextField) getComponent();

        SystemOut.println("----DateEditor-");
        //----postavka editora--------------
        dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        // Strict parsing: 31.02 is rejected instead of rolling over into March.
        dateFormat.setLenient(false);
        DateFormatter dateFormatter = new DateFormatter(dateFormat);
        dateFormatter.setFormat(dateFormat);
        dateFormatter.setOverwriteMode(false);

        // Set up the editor for the date cells.
        ftf.setDocument(new DateDocument());
        // Checks the typed text as Util.strToDate reads it, so a short date such as "15.03." takes
        // the company year, while the value itself stays a String.
        DefaultFormatter textFormatter = new DefaultFormatter() {
            public Object stringToValue(String text) throws ParseException {
                if (text != null && text.trim().length() > 0 && Util.strToDate(text.trim()) == null)
                    throw new ParseException(text, 0);
                return super.stringToValue(text);
            }
        };
        textFormatter.setOverwriteMode(false);
        ftf.setFormatterFactory(new DefaultFormatterFactory(textFormatter));
        ftf.setFont(new Font("SansSerif",Font.BOLD,12));
        ftf.setForeground(Color.black);
        ftf.setHorizontalAlignment(JFormattedTextField.TRAILING);
        // PERSIST keeps the typed text when focus leaves without committing or reverting, and
        // stopCellEditing then decides whether it is valid.
        ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
        ftf.setVerifyInputWhenFocusTarget(true);

        // React when the user presses Enter while the editor is
        // active.  (Tab is handled as specified by
        // JFormattedTextField's focusLostBehavior property.)
        ftf.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
                0),
                "check");
        // On Enter, invalid text opens the revert dialog. After a revert or a successful commit,
        // postActionEvent makes DefaultCellEditor stop editing. If the user chooses to keep
        // typing, editing simply continues.
        ftf.getActionMap().put("check", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (!ftf.isEditValid()) { //The text is invalid.
                    if (userSaysRevert()) { //reverted

                        ftf.postActionEvent(); //inform the editor
                    }
                } else
                    try { //The text is valid,
                        ftf.commitEdit(); //so use it.
                        ftf.postActionEvent(); //stop editing
                    }
                    catch(ParseException e1) {}
            }
        });
    }

    //Override to invoke setValue on the formatted text field.
    public Component getTableCellEditorComponent(JTable table,
            Object value, boolean isSelected,
            int row, int column)
    {
        SystemOut.println("getTableCellEditorComponent:**************" + value);
		SystemOut.println("getTableCellEditorComponent:**************" + Util.strToDate(Util.formatDate(value,1).trim()));
		if (value != null)
		{
		SystemOut.println("getTableCellEditorComponent:**************" + Util.strToSQLDate(value.toString()));
		SystemOut.println("getTableCellEditorComponent:**************" + Util.sqlDateToDate(Util.strToSQLDate(value.toString())));
		SystemOut.println("getTableCellEditorComponent:**************" + Util.sqlDateToDate(Util.strToSQLDate(value.toString())));
		SystemOut.println("getTableCellEditorComponent:**************" + Util.formatDate(Util.sqlDateToDate(Util.strToSQLDate(value.toString())),1));
		SystemOut.println("getTableCellEditorComponent:**************" + Util.strToDate(Util.formatDate(Util.sqlDateToDate(Util.strToSQLDate(value.toString())),1)));
		}

        JFormattedTextField ftf = (JFormattedTextField)super.getTableCellEditorComponent(
                table, value, isSelected, row, column);

        // The cell value is normalised through Util into date text before it is shown, so the
        // field holds a String.
        ftf.setValue(Util.formatDate(Util.strToDate(Util.formatDate(value,1).trim()),1));

        return ftf;
    }

    //Override to return the trimmed text of the editor.
    public Object getCellEditorValue()
    {
        JFormattedTextField ftf = (JFormattedTextField)getComponent();
        // The model receives a String in dd.MM.yyyy form, not a Date.
        Object o = ftf.getText().trim();
		SystemOut.println("getCellEditorValue:**************" + o.toString());
            if (DEBUG)
            {
                SystemOut.println("getCellEditorValue: o isn't a Date");
            }
		return o;
    }

    //Override to check whether the edit is valid,
    //setting the value if it is and complaining if
    //it isn't.  If it's OK for the editor to go
    //away, we need to invoke the superclass's version
    //of this method so that everything gets cleaned up.
    public boolean stopCellEditing()
    {
        SystemOut.println("stopCellEditing:**************");
        JFormattedTextField ftf = (JFormattedTextField)getComponent();
        if (ftf.isEditValid())
        {
            try
            {
                // commitEdit cannot fail here because isEditValid was just true. The empty catch
                // only satisfies the checked exception.
                ftf.commitEdit();
            }
            catch (java.text.ParseException exc) {}
        }
        else
        {
            //The text is invalid.
            if (!userSaysRevert())
            {
                //user wants to edit
                return false; //don't let the editor go away
            }
        }

        return super.stopCellEditing();
    }

    /**
     * Lets the user know that the text they entered is
     * bad.  Returns true if the user elects to revert to
     * the last good value.  Otherwise, returns false,
     * indicating that the user wants to continue editing.
     */
    protected boolean userSaysRevert()
    {
        SystemOut.println("userSaysRevert:**************");
        Toolkit.getDefaultToolkit().beep();
        ftf.selectAll();
        // Index 1 is "Vrati", which reverts, and it is also the default button. Closing the dialog
        // returns -1, which counts as continuing to edit.
        Object[] options = {"Unos", "Vrati"};
        int answer = JOptionPane.showOptionDialog(
                SwingUtilities.getWindowAncestor(ftf),
                "Možete ponoviti unos ili vratiti prethodni datum.",
                "Upisan neispravan broj",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.ERROR_MESSAGE,
                null,
                options,
                options[1]);

        if (answer == 1)
        { //Revert!
            // Setting the last committed value again replaces the invalid text, so the stop that
            // follows succeeds.
            ftf.setValue(ftf.getValue());
            return true;
        }
        return false;
    }
}
