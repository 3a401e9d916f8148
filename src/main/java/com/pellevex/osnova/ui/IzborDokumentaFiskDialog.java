/*
 * A modal dialog shows a warehouse, a payment type and an invoice number, and asks for the fiscal
 * receipt number that belongs to that invoice. The superclass builds the content through
 * createDialogArea, which runs initComponents and then layoutComponents. The constructor then
 * fills the fields. When the fiscal field gains focus and a parameter list was supplied, the
 * BRFISK column of fakt is looked up for the warehouse, year and invoice number shown, and the
 * result is written into the field. Callers read both numbers back through izabraniRacuni.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzborDokumentaFiskDialog extends OsnovaDialog
{

	
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	private JTextField txtSifrasVrsta;
	private JTextField txtG_r;
	private JTextField txtDok;
	private JTextField txtFiskRacun;
	/**
	 * Read by position in the focus listener: element 0 is used as SKLAID and element 1 as GODINA.
	 * When it is null, the fiscal field is never filled automatically.
	 */
	ArrayList<Object> parametri = null;	
	private static final long serialVersionUID = 298495479654150852L;

	
    /**
     * The fields are filled after super(owner, true). They are created only in initComponents,
     * which createDialogArea reaches, so that must already have run inside the superclass
     * constructor. Otherwise the first setText would fail on a null field.
     */
    public IzborDokumentaFiskDialog(Frame owner, int aSifras, String aSifrasNatpis, 
    		String aSifrasVrsta, String aG_r, int aDok, double aSaldo, ArrayList<Object> aParams,
    		Application aApp) throws HeadlessException
    {
        super(owner, true);
        setCaption("Upis broja računa");
    	        txtSifras.setText(""+aSifras);
    	        txtSifrasNatpis.setText(aSifrasNatpis);
    	        txtSifrasVrsta.setText(aSifrasVrsta);
    	        txtG_r.setText(aG_r);
    	        txtDok.setText(""+aDok);
    	    	parametri=aParams;
    	        pack();
	}
	
  
	@Override
	protected Container createDialogArea() {
		Container panel = super.createDialogArea();
		initComponents();
		layoutComponents(panel);
		panel.setPreferredSize(null);
	
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}
	
	
	
	private void initComponents()
	{

		txtSifras = SwingUtil.createTransparentReadOnlyTextField(40, Color.black);
		txtSifrasNatpis = SwingUtil.createTransparentReadOnlyTextField(200, Color.black);
		txtSifrasVrsta = SwingUtil.createTransparentReadOnlyTextField(30, Color.black);
		
		txtG_r = SwingUtil.createTransparentReadOnlyTextField(30, Color.black);
		txtDok = SwingUtil.createTransparentSelectAllTextField(75, true, JTextField.RIGHT, Color.white);
		txtDok.setDocument(new NumberDocument(9));
		
		
		txtFiskRacun = SwingUtil.createTransparentSelectAllTextField(75, true, JTextField.RIGHT, Color.white);
		txtFiskRacun.setDocument(new NumberDocument(9));
		// The field is filled from the lookup only when the invoice number differs from the one
		// it was last filled for, so a typed value is kept when focus comes back.
		txtFiskRacun.addFocusListener(new FocusListener()
		{		
					// Holds the invoice number the field was last filled for. It starts as null,
					// and trimmed text never equals null, so the first focus always runs the
					// lookup.
					private String dokFisk;
					public void focusGained(FocusEvent e)
					{
						// popunjava broj fiskalnog racuna iz fakture
						if (parametri != null && !txtDok.getText().trim().equals(dokFisk))
        				{ 
							dokFisk = txtDok.getText().trim();
							
							// The conditions are added right before the findCol call they belong
							// to. That call searches fakt for the BRFISK of this warehouse, year
							// and invoice.
							UnosFrame.dodajUslov("SKLAID", parametri.get(0));
							UnosFrame.dodajUslov("GODINA", parametri.get(1));
							// The invoice text is parsed with 0 as the fallback, so an empty field
							// searches for BRDOK 0.
							UnosFrame.dodajUslov("BRDOK",NumberUtil.strToIntDef(txtDok.getText().trim(), 0));
		        		         	
		        		    	
		        			CursorTableModel rs = UnosFrame.findCol("fakt", "BRFISK");
		        			// An empty result gives 0, so the field then shows "0" rather than
		        			// staying blank.
		        			int brojFisk = !rs.isEmpty() ? rs.getIntAtCol("BRFISK") : 0;
		        			
		        			
		        			txtFiskRacun.setText(""+brojFisk);	
		        			}
					}

					public void focusLost(FocusEvent e)
					{
						
					}
			
		});
		
		
	}
	
	
	  
    private void layoutComponents(Container aContainer)
    {
    	 
JPanel content = UnosFrame.createGridPane(2,1);
    	PelleVex.setPelleVexTraversal(content, true);
        JPanel row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("Skladište: ", 1, Color.white));
        row.add(txtSifras);
        row.add(txtSifrasNatpis);
        row.add(txtSifrasVrsta);        
        content.add(row);

        row = UnosFrame.createFlowPane();        
        row.add(SwingUtil.createJLabel("Got/Rač:", 60, Color.white));
        row.add(txtG_r);
        row.add(SwingUtil.createJLabel("Račun:", 1, Color.white));
        row.add(txtDok);
        row.add(SwingUtil.createJLabel("Fisk. Račun:", 1, Color.white));
        row.add(txtFiskRacun);
        
        content.add(row);
       
        aContainer.add(content);
       
    }
    
    protected void createButtonsForBar(Container aContainer)
    {
    	createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/stampac1.gif"), aContainer);
    	createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    	
    }
    /**
     * broj 1 returns the invoice number and broj 2 the fiscal number; any other value returns 0.
     * Text that cannot be parsed also gives 0. For example, " 57 " in the fiscal field with broj 2
     * gives 57.
     */
    public int izabraniRacuni(int broj){
    	
    	int racun=0;
    	
    	if (broj==1)
    		racun=NumberUtil.strToIntDef(txtDok.getText().trim(), 0);
    	
    	if (broj==2)
    		racun=NumberUtil.strToIntDef(txtFiskRacun.getText().trim(), 0);
    	

    	return racun;
    }
    
    
	
}
