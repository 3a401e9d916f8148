/*
 * Collects one line of free text in a large red field labelled Odobrio and returns it trimmed
 * through izabranaPoruka. createDialogArea builds the field, lays it out in a single row and
 * places that row at the top of a border pane. The constructor that takes a text shows it as a
 * bold red warning in the inherited description label with a warning icon. The other constructor
 * only sets the caption. The button bar holds a single OK button.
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

public class IzborTekstaDialog extends OsnovaDialog {

	private JTextField  txtPoruka;
        
        private static final long serialVersionUID = 298495479654150852L;
        
        public IzborTekstaDialog(Frame owner) throws HeadlessException {
            super(owner, true);
            setCaption("Unesite tekst");
            pack();
	}

	public IzborTekstaDialog(Frame owner, String aText) throws HeadlessException {
            super(owner, true);
            // The font size is Procedure.fh times 18 with a floor of 9: fh 1.0 gives 18, and fh
            // 0.3 gives 5.4, which is raised to 9.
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
            txtPoruka = SwingUtil.createSelectAllTextField(250, true,30,25,2,Color.red,Color.white);
            txtPoruka.setFont(new Font("SansSerif", Font.BOLD, 22));
            
            // setDocument replaces the factory's document with a StringDocument built with 40.
            txtPoruka.setDocument(new StringDocument(40) ); 
	}
	
	private void layoutComponents(Container aContainer) {
            JPanel content1 = UnosFrame.createBorderPane();
            JPanel tekstFild = UnosFrame.createGridPane(0, 1);
            JPanel row;
            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("Odobrio:",60, 24,Color.red));
            row.add(txtPoruka);
            tekstFild.add(row);

            // The row grid sits in the north region of the border pane, and the other regions stay
            // empty.
            content1.add(tekstFild, BorderLayout.NORTH);
            
            
            aContainer.add(content1);

	}
	
	protected void createButtonsForBar(Container aContainer) {
            // Only the button.ok button is created, so this dialog adds no button.cancel button to
            // its bar.
            createButton("Prihvati", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
	}

	
	public String izabranaPoruka() {
            // The text is trimmed, and an empty field returns an empty string, not null.
            return txtPoruka.getText().trim();
	}				
}
