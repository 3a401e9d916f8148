/*
 * Shows five rows labelled POR, PIO, ZDR, DJ and ZAP, each pairing a short text field with a
 * percentage field. Callers read either value of a row by its number: 7, 10, 11, 12 and 13 map to
 * those rows in order. izabraniProcenat and izabranaVrsta both branch on that number and then move
 * focus to the field stored in txtFocus. createDialogArea builds all ten fields, then
 * layoutComponents places them under a header row in a blue panel.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IznosDialog1 extends OsnovaDialog {
        
        private JTextField txtVrstap7, txtVrstap10, txtVrstap11,txtVrstap12,txtVrstap13;
        private JTextField txtProcenat7,txtProcenat10,txtProcenat11,txtProcenat12,txtProcenat13;
        /**
         * Target of the focus move in both getters. Only the constructor that receives a
         * JTextField assigns it.
         */
        private JTextField txtFocus;
      
        private static final long serialVersionUID = 298495479654150852L;
        
        public IznosDialog1(Frame owner,JTextField aTxtFokus) throws HeadlessException {
            super(owner, true);  
            txtFocus=aTxtFokus;
                setCaption("Izbor");
                super.setBackground(Color.GREEN);
                pack();
	}
	
        public IznosDialog1(Frame owner,String aIzbor1,String aIzbor2,String aIzbor3,String aIzbor4) throws HeadlessException {
            // This constructor passes 4 to the superclass instead of a boolean, then sets the same
            // Izbor caption and green background as the first constructor.
            super(owner, 4);            
                setCaption("Izbor");
                super.setBackground(Color.GREEN);
                pack();
	}
        public IznosDialog1(Frame owner) throws HeadlessException {
            super(owner, true);            
                setCaption("Op");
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
                       
            // In every row, the text field gets a StringDocument built with 6 and the percentage
            // field a NumberDocument built with 8 and 4. The number in each field's name is the
            // row number the getters accept.
            txtVrstap7 = SwingUtil.createSelectAllTextField(80, true);
            txtVrstap7.setDocument(new StringDocument(6) ); 
            txtProcenat7 = SwingUtil.createSelectAllTextField(80, true,4);            
            txtProcenat7.setDocument(new NumberDocument(8,4) ); 

            txtVrstap10 = SwingUtil.createSelectAllTextField(80, true);
            txtVrstap10.setDocument(new StringDocument(6) ); 
            txtProcenat10 = SwingUtil.createSelectAllTextField(80, true,4);            
            txtProcenat10.setDocument(new NumberDocument(8,4) ); 

            txtVrstap11 = SwingUtil.createSelectAllTextField(80, true);
            txtVrstap11.setDocument(new StringDocument(6) ); 
            txtProcenat11 = SwingUtil.createSelectAllTextField(80, true,4);            
            txtProcenat11.setDocument(new NumberDocument(8,4) ); 

            txtVrstap12 = SwingUtil.createSelectAllTextField(80, true);
            txtVrstap12.setDocument(new StringDocument(6) ); 
            txtProcenat12 = SwingUtil.createSelectAllTextField(80, true,4);            
            txtProcenat12.setDocument(new NumberDocument(8,4) ); 
            
            txtVrstap13 = SwingUtil.createSelectAllTextField(80, true);
            txtVrstap13.setDocument(new StringDocument(6) ); 
            txtProcenat13 = SwingUtil.createSelectAllTextField(80, true,4);            
            txtProcenat13.setDocument(new NumberDocument(8,4) ); 

	}
	
	private void layoutComponents(Container aContainer) {
            // The grid is created with 6 and 1, matching one header row plus the five data rows
            // added below.
            JPanel content = UnosFrame.createGridPane(6, 1);
            JPanel row;
            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("Vrsta prih:",130));
            // In the header row, a blank label of width 20 sits between the two column captions.
            row.add(SwingUtil.createJLabel(" ",20));
            row.add(SwingUtil.createJLabel("Procenat:",10));
            content.add(row);
            
            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("POR:",50));
            row.add(txtVrstap7);
            row.add(txtProcenat7);
            content.add(row);
            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("PIO:",50));
            row.add(txtVrstap10);
            row.add(txtProcenat10);
            content.add(row);
            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("ZDR:",50));
            row.add(txtVrstap11);
            row.add(txtProcenat11);
            content.add(row);
            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("DJ:",50));
            row.add(txtVrstap12);
            row.add(txtProcenat12);
            content.add(row);
            row = UnosFrame.createFlowPane();
            row.add(SwingUtil.createJLabel("ZAP:",50));
            row.add(txtVrstap13);
            row.add(txtProcenat13);
            content.add(row);
            aContainer.add(content);

	}
	
	protected void createButtonsForBar(Container aContainer) {
            createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
            createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
	}

	
	public double izabraniProcenat(int aBrojP) {
            // The checks are separate ifs, so a number outside 7, 10, 11, 12 and 13 matches none
            // and returns 0. For example, 8 gives 0, and 10 parses the PIO percentage with 0 as
            // the default for empty text.
            double procenat=0.;
            if(aBrojP == 7)  procenat=  NumberUtil.strToDoubleDef(txtProcenat7.getText().trim(),0.);
            if(aBrojP ==10) procenat=  NumberUtil.strToDoubleDef(txtProcenat10.getText().trim(),0.);
            if(aBrojP ==11) procenat=  NumberUtil.strToDoubleDef(txtProcenat11.getText().trim(),0.);
            if(aBrojP ==12) procenat=  NumberUtil.strToDoubleDef(txtProcenat12.getText().trim(),0.);
            if(aBrojP ==13) procenat=  NumberUtil.strToDoubleDef(txtProcenat13.getText().trim(),0.);
            
            // Focus moves to txtFocus on every call, whichever row was asked for.
            SwingUtil.setFocusTo(txtFocus, true);
            return procenat;
        }	
	public String izabranaVrsta(int aBrojP) {            
                        
            // An unknown number returns an empty string, the same result as an empty text field in
            // a known row.
            String vrsta="";
            if(aBrojP ==7)   vrsta= txtVrstap7.getText().trim();
            if(aBrojP ==10)  vrsta= txtVrstap10.getText().trim();
            if(aBrojP ==11)  vrsta= txtVrstap11.getText().trim();
            if(aBrojP ==12)  vrsta= txtVrstap12.getText().trim();
            if(aBrojP ==13)  vrsta= txtVrstap13.getText().trim();
            SwingUtil.setFocusTo(txtFocus, true);
            return vrsta;    }
}
