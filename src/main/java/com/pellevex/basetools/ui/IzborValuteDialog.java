/*
 * Lets the user set a currency label and an exchange ratio, plus a checkbox labelled 2 primjerka.
 * The label is pre-filled from Opcije.verzija and the ratio with 1. The getters normalise empty
 * input: an empty label becomes KM and a ratio that parses to 0 becomes 1. close is overridden so
 * kontrola runs first, and a negative ratio keeps the dialog open with focus on the ratio field.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzborValuteDialog extends OsnovaDialog {

	private JCheckBox checkZapamtiMe;
	private JTextField txtOdnos, txtValuta;
        
        private static final long serialVersionUID = 298495479654150852L;
        
        public IzborValuteDialog(Frame owner) throws HeadlessException {
            super(owner, true);
            setCaption("Izbor valute");
            
            // Opcije.verzija picks the default label, compared without regard to case: S gives
            // Din, H gives HRK, C gives EUR, and any other value gives KM.
            txtValuta.setText(
                    Opcije.verzija.equalsIgnoreCase("S") ? "Din" : 
                        ( Opcije.verzija.equalsIgnoreCase("H") ? 
                          "HRK" : (
                                Opcije.verzija.equalsIgnoreCase("C") ?
                                "EUR":
                                    "KM") 
                              ) 
                    );
            
            // Like txtValuta above, txtOdnos must already exist, so this relies on
            // createDialogArea having run during the superclass constructor.
            txtOdnos.setText("1");
            pack();
	}

      
	protected Container createDialogArea() {
            Container panel = super.createDialogArea();
            initComponents();
            layoutComponents(panel);
            panel.setPreferredSize(null);
            panel.setBackground(Color.blue);
            PelleVex.setPelleVexTraversal(panel,true);
            
            return panel;
	}

	private void initComponents() {
            // dvaPrimjerka reads this checkbox.
            checkZapamtiMe = SwingUtil.createJCheckBox("2 primjerka");
            
            SystemOut.println("----initComponents---------");

            txtValuta = SwingUtil.createSelectAllTextField(120,35,4);
            txtValuta.setFont(new Font("SansSerif", Font.BOLD, 22));            
            // The factory's document is replaced by a StringDocument built with 3, and the ratio
            // field below gets a NumberDocument built with 3 and 6.
            txtValuta.setDocument(new StringDocument(3) ); 

            txtOdnos = SwingUtil.createSelectAllTextField(120,35,4);
            txtOdnos.setFont(new Font("SansSerif", Font.BOLD, 20));            
            txtOdnos.setDocument(new NumberDocument(3,6) ); 
	}
	
	private void layoutComponents(Container aContainer) {
            JPanel content1 = UnosFrame.createBorderPane();
            JPanel content = UnosFrame.createGridPane(0, 1);
            JPanel row;

            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("Valuta:", 110, 20));
            row.add(txtValuta);
            content.add(row);

            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("Odnos:", 110, 20));
            row.add(txtOdnos);
            content.add(row);
            
            // The checkbox goes in the north region of the border pane and the two labelled rows
            // go in the south.
            content1.add(checkZapamtiMe, BorderLayout.NORTH);
            content1.add(content, BorderLayout.SOUTH);
            
            aContainer.add(content1);

	}
	
	protected void createButtonsForBar(Container aContainer) {
            createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
            createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}

	
	public double izabraniOdnos() {
            // The text is parsed with 0 as the default, so empty text and an entered 0 both end as
            // 1 on the next line. For example, an empty field gives 0, then 1, while 7.5 stays
            // 7.5.
            double odnos =  NumberUtil.strToDoubleDef(txtOdnos.getText().trim(),0);
	    SystemOut.println("odnos--"+odnos);
	   return odnos==0?1:odnos; 
        }
	
	public String izabranaValuta() {
            String valuta = txtValuta.getText().trim();
            // An empty label falls back to KM, whatever default the constructor filled in from
            // verzija.
            return valuta.length()==0?"KM":valuta;
        }		
        public boolean dvaPrimjerka() {
            return checkZapamtiMe.isSelected();
	}		
	protected boolean kontrola() {
            boolean ispravno = true;
            // The ratio is checked as an int with default 0, so only text that yields a negative
            // int fails. For example, -2 fails, while empty text yields 0 and passes.
            if( NumberUtil.strToIntDef(txtOdnos.getText().trim(),0) < 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite kurs valute");
                ispravno = false;
                SwingUtil.setFocusTo(txtOdnos, true);		
            }

            return ispravno;
	}

	public void close() {
            // A failed kontrola returns without calling super.close, so the dialog stays open with
            // focus on the ratio field.
            if(!kontrola()){
                return;
            }
            SystemOut.println("----close()-");
            super.close();
        }
}
