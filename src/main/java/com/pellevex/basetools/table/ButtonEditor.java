/*
 * Table cell editor that edits through the given text field and adds nothing to DefaultCellEditor.
 */
package com.pellevex.basetools.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class ButtonEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 8080718913293253544L;

    public ButtonEditor(JTextField textField) {
	super(textField);
    }

}
