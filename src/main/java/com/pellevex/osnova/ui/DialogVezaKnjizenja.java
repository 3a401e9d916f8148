/*
 * Collects a warehouse code, a traffic type, a second warehouse code (Prs), an org unit and a work
 * unit, and turns the typed codes into database IDs. Each code field is paired with a read-only
 * name field that a NazivPoKljucuListener fills as focus moves, and KeyListeners attaches browse
 * lookups to the editable fields. When the org field loses focus, its handler resolves orgid and
 * swaps the work-unit listener so work-unit names are looked up within that org. The
 * izabranaVrijednost* getters repeat a dodajUslov/findCol lookup and keep the IDs in fields.
 * izabranaVrijednostRj filters by the orgid last resolved, so the org should be resolved before
 * it.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.SwingUtil;

import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogVezaKnjizenja extends OsnovaDialog {

    /**
     * Database ID matching the warehouse code, filled by izabranaVrijednostSkla and by okPressed;
     * 0 when no row matches.
     */
    private Integer sklaid; 
    private int prsid = 0; 
    /**
     * Org ID from the latest org lookup, written by the org focus handler and
     * izabranaVrijednostOrg; used as the ORGID filter for work units.
     */
    private int orgid = 0;
    private int rjid = 0;
    /**
     * Kept so the org focus handler can detach the current work-unit name listener before adding
     * one built with the new orgid, leaving a single listener on txtRj.
     */
    private NazivPoKljucuListener rjNazivListener;
    
    private JTextField txtSifras;//skladište
    private JTextField txtSifrasNatpis;
    
    private JTextField txtVrprom;//vrsta prometa
    private JTextField txtVrpromNatpis;
    
    private JTextField txtPrs;//prenjezeto skladište u prodaji
    private JTextField txtPrsNatpis;
    
    private JTextField txtOrg;//organizaciona jedinica
    private JTextField txtOrgNatpis;

    private JTextField txtRj;//radna jedinica
    private JTextField txtRjNatpis;
    
    private JTextField txtFocus;
    
    private Application app;
    
	private static final long serialVersionUID = 298495479654150852L;

	public DialogVezaKnjizenja(Frame owner, String aVrprom, String aVrpromNatpis, Application aPp) throws HeadlessException {
    	// Passing true makes the dialog modal. The text fields used below are created in
    	// initComponents, reached through createDialogArea, so this constructor depends on them
    	// existing once super returns.
    	super(owner, true);
    	
    	app=aPp;
    	
    	txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras,app));
    	txtVrprom.addKeyListener(KeyListeners.browseVrprom(txtVrprom,app));
    	txtPrs.addKeyListener(KeyListeners.browseSkla(txtPrs,app));
    	txtOrg.addKeyListener(KeyListeners.browseOrg(txtOrg,app));
    	txtRj.addKeyListener(KeyListeners.browseRj(txtRj, app));
    	
    	txtVrprom.setText(aVrprom);
    	txtVrpromNatpis.setText(aVrpromNatpis);
    	
    	// Prs is used only for traffic types PU and PI, compared without regard to case; for any
    	// other code it is emptied and removed from focus traversal.
    	if(!aVrprom.equalsIgnoreCase("PU") && !aVrprom.equalsIgnoreCase("PI")){
    		txtPrs.setText("");
    		txtPrs.setFocusable(false);
    	}
		
		setCaption("Unos skladišta");
    	
        pack();
    }

    protected Container createDialogArea() {
        Container panel = super.createDialogArea();
        
        initComponents();
        
        layoutComponents(panel);
        
        panel.setPreferredSize(null);
        PelleVex.setPelleVexTraversal(panel, true);
        
        return panel;
    }

    private void initComponents() {

    	txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
    	txtSifras.setDocument(new NumberDocument(3));

    	txtSifrasNatpis = SwingUtil.createReadOnlyTextField(280);
    	
    	// The name field stays empty when the typed code finds no warehouse, and okPressed treats
    	// an empty name as an unknown warehouse.
    	txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis,
    			"skla","SIFRA","NAZIV"));
    	PelleVex.setPelleVexTraversal(txtSifras, false);
    	
    	//vrsta prometa - string
    	txtVrprom = SwingUtil.createReadOnlyTextField(50);
    	txtVrprom.setDocument(new StringDocument(2));
    	
    	txtVrpromNatpis = SwingUtil.createReadOnlyTextField(280);
    	
    	txtVrprom.addFocusListener(new NazivPoKljucuListener(txtVrprom, txtVrpromNatpis,
    			"VRSTA","VRSTA","NAZIV"));
    	
    	
    	//prs
    	txtPrs = SwingUtil.createSelectAllTextField(50, true, 4);
    	txtPrs.setDocument(new NumberDocument(3));

    	txtPrsNatpis = SwingUtil.createReadOnlyTextField(280);
    	
    	txtPrs.addFocusListener(new NazivPoKljucuListener(txtPrs, txtPrsNatpis,
    			"SKLA","SIFRA","NAZIV"));
    	
    	
    	
    	//org
    	txtOrg = SwingUtil.createSelectAllTextField(50, true, 4);
    	txtOrg.setDocument(new NumberDocument(6));

    	txtOrgNatpis = SwingUtil.createReadOnlyTextField(280);
    	
    	txtOrg.addFocusListener(new NazivPoKljucuListener(txtOrg, txtOrgNatpis,
    			"ORG","SIFRA","NAZIV"));
    	txtOrg.addFocusListener(new FocusAdapter() {
    		public void focusLost(FocusEvent e) {
    			// An empty or non-numeric org code becomes 0, and the lookup then yields orgid 0
    			// unless a row with code 0 exists.
    			int org = NumberUtil.strToIntDef(txtOrg.getText().trim(),0);
    			UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    			UnosFrame.dodajUslov("SIFRA", org);
    			CursorTableModel rs = UnosFrame.findCol("org", "ID");
    			orgid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
    			// The old listener is removed first; otherwise each focus loss would leave another
    			// listener filtering by a stale orgid.
    			txtRj.removeFocusListener(rjNazivListener);
    			rjNazivListener = new NazivPoKljucuListener(txtRj, txtRjNatpis,
    					"RJ","SIFRA","NAZIV","ORGID",orgid);
    			txtRj.addFocusListener(rjNazivListener);
    		}
    	});
    	
    	
    	//rj
    	txtRj = SwingUtil.createSelectAllTextField(50, true, 4);
    	txtRj.setDocument(new NumberDocument(3));

    	txtRjNatpis = SwingUtil.createReadOnlyTextField(280);
    	
    	
    	// At this point orgid has not been resolved yet, so this first listener filters by 0 until
    	// the org field loses focus.
    	rjNazivListener = new NazivPoKljucuListener(txtRj, txtRjNatpis,
    			"RJ","SIFRA","NAZIV","ORGID",orgid);
    	txtRj.addFocusListener(rjNazivListener);
    	
    }

    private void layoutComponents(Container aContainer) {
    	// Five rows in one column, each with a label, the code field and its name field.
    	JPanel content = UnosFrame.createGridPane(5,1);
    	
    	JPanel p=null;

    	p = UnosFrame.createFlowPane();
	        p.add(SwingUtil.createJLabel("Skladište :", 74));
			p.add(txtSifras);
			p.add(txtSifrasNatpis);
		content.add(p);	

    	p = UnosFrame.createFlowPane();
	        p.add(SwingUtil.createJLabel("Vrsta prom.:",74));
			p.add(txtVrprom);
			p.add(txtVrpromNatpis);
		content.add(p);
		
    	p = UnosFrame.createFlowPane();
	        p.add(SwingUtil.createJLabel("Prs:",74));
			p.add(txtPrs);
			p.add(txtPrsNatpis);
		content.add(p);
		
    	p = UnosFrame.createFlowPane();
	        p.add(SwingUtil.createJLabel("Org. jedinica:",74));
			p.add(txtOrg);
			p.add(txtOrgNatpis);
		content.add(p);
		
    	p = UnosFrame.createFlowPane();
	        p.add(SwingUtil.createJLabel("R. jedinica:",74));
			p.add(txtRj);
			p.add(txtRjNatpis);
		content.add(p);
    	
		aContainer.add(content);
    }

    protected void createButtonsForBar(Container aContainer) {
    	// The button.ok key leads to okPressed, which checks the warehouse before closing.
    	createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
        createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    }


    public String izabranaVrijednostRN() {

    	SwingUtil.setFocusTo(txtFocus, true);
    	
    	// Returns the raw warehouse code text, not its database ID.
    	return txtSifras.getText().trim();
    }
    
    
    public int izabranaVrijednostSkla() {

    	SwingUtil.setFocusTo(txtFocus, true);
    	
    	//skladište
    	int sifras = new Integer(NumberUtil.strToIntDef(txtSifras.getText().trim(),0));
		// The two conditions restrict the following findCol to this company's warehouse with that
		// code, and it yields the ID column.
		UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        UnosFrame.dodajUslov("SIFRA", sifras);
        CursorTableModel rs = UnosFrame.findCol("skla", "ID");
        // An empty result gives 0, so callers cannot tell an unknown code from a missing one.
        sklaid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
        
    	return sklaid;
    }
    
    public int izabranaVrijednostPrs() {

    	SwingUtil.setFocusTo(txtFocus, true);
    	
    	//prenjezeto skladište
    	int sifras = new Integer(NumberUtil.strToIntDef(txtPrs.getText().trim(),0));
    	UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        UnosFrame.dodajUslov("SIFRA", sifras);
        CursorTableModel rs = UnosFrame.findCol("skla", "ID");
        prsid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
    	
    	return prsid;
    }

    public int izabranaVrijednostOrg() {

    	SwingUtil.setFocusTo(txtFocus, true);
    	
    	//organizaciona jedinica
    	int org = new Integer(NumberUtil.strToIntDef(txtOrg.getText().trim(),0));
    	UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        UnosFrame.dodajUslov("SIFRA", org);
        CursorTableModel rs = UnosFrame.findCol("org", "ID");
        // Besides returning the ID, this updates orgid, which izabranaVrijednostRj reads.
        orgid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
    	
    	return orgid;
    }
    
    public int izabranaVrijednostRj() {

    	SwingUtil.setFocusTo(txtFocus, true);
    	
    	//radna jedinica
    	int rj = new Integer(NumberUtil.strToIntDef(txtRj.getText().trim(),0));
    	// Unlike the other lookups, this one filters by the org ID rather than by company. A stale
    	// orgid therefore searches the wrong org's work units.
    	UnosFrame.dodajUslov("ORGID", orgid);
        UnosFrame.dodajUslov("SIFRA", rj);
        CursorTableModel rs = UnosFrame.findCol("rj", "ID");
        rjid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
    	
    	return rjid;
    }

    protected void okPressed() {
		String skladistenaziv = String.valueOf(txtSifrasNatpis.getText().trim());
        // An empty name means the listener found no warehouse for the code, so the dialog stays
        // open and focus goes back to the code.
        if (skladistenaziv.length() == 0){
    		JOptionPane.showMessageDialog( this,
    				"Skladište sa datom šifrom ne postoji.",
    				"UPOZORENJE",
    				JOptionPane.ERROR_MESSAGE );
    		SwingUtil.setFocusTo(txtSifras, true);
    		return;
        }

    	int sifras = new Integer(NumberUtil.strToIntDef(txtSifras.getText().trim(),0));
		UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        UnosFrame.dodajUslov("SIFRA", sifras);
        CursorTableModel rs = UnosFrame.findCol("skla", "ID");
        // sklaid is resolved again here, so it matches the code as it was when the dialog was
        // accepted.
        sklaid = (!rs.isEmpty() ? rs.getIntAtCol("ID") : 0);
		
    	super.okPressed();
    }

}
