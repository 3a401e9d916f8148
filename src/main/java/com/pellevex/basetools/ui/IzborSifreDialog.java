/*
 * Shows a single masked code field in large red type and returns its trimmed text through
 * izabranaSifra. createDialogArea builds the field and places it in one labelled row inside a
 * border pane. The constructor that takes a text also restyles the inherited description label as
 * a bold red centred warning and sets a warning icon. The constructor without a text passes false
 * to the superclass and sets no caption.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzborSifreDialog extends OsnovaDialog {
	private JTextField  txtSifra;
        
        private static final long serialVersionUID = 298495479654150852L;
	
        public IzborSifreDialog(Frame owner) throws HeadlessException {
            super(owner, false);
            pack();
	}

	public IzborSifreDialog(Frame owner, String aText) throws HeadlessException {
            super(owner, true);
            // The font size scales with Procedure.fh but never drops below 9. For example, fh 1.0
            // gives 18, while fh 0.4 gives 7.2, which is raised to 9 before the cast to int.
            lblOpis.setFont(new Font("SansSerif", Font.BOLD, (int)Math.max(Procedure.fh*18,9)));
            lblOpis.setForeground(Color.red);
            lblOpis.setVerticalAlignment(javax.swing.JLabel.CENTER);

            setIcon(ImageCache.getIcon("osnova/32px-warning_icon.png"));
            setDescription("   "+aText+"  ");
            
            pack();
	}

      
	protected Container createDialogArea() {
            Container panel = super.createDialogArea();
            initComponents();
            layoutComponents(panel);
            panel.setPreferredSize(null);
            
            PelleVex.setPelleVexTraversal(panel,true);
            
            return panel;
	}

	private void initComponents() {
            SystemOut.println("----initComponents---------");

            // The field is built by a password-field factory but held as a JTextField, which is
            // why izabranaSifra reads it through getText.
            txtSifra = SwingUtil.createSelectAllJPasswordField(350, true,30,25,2,Color.red,Color.white);
            txtSifra.setFont(new Font("SansSerif", Font.BOLD, 22));
            
            // setDocument replaces the document the factory installed with a StringDocument built
            // with 20.
            txtSifra.setDocument(new StringDocument(20) ); 
	}
	
	private void layoutComponents(Container aContainer) {
            JPanel content1 = UnosFrame.createBorderPane();
            JPanel content = UnosFrame.createGridPane(0, 1);
            JPanel row;
            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("Šifra:",50, 24,Color.red));
            row.add(txtSifra);
            content.add(row);
            
            // The grid of rows goes into the south region of the border pane, and the other
            // regions stay empty.
            content1.add(content, BorderLayout.SOUTH);
            
            
            aContainer.add(content1);

	}
	
	protected void createButtonsForBar(Container aContainer) {
            createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
            createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}

	
	public String izabranaSifra() {
            // The text is trimmed, so leading and trailing spaces are dropped, and an empty field
            // returns an empty string rather than null.
            return txtSifra.getText().trim();
	}				
}
