/*
 * A modal dialog for a cash invoice shows its warehouse, payment type and invoice number. It
 * collects the fiscal receipt number, the BRPDV_P number, a customer with name, address, place and
 * ID, a vehicle and, when the solidarity fund option is on, a reference number. Each of the three
 * constructors uses a given BRPDV_P or, when 0, proposes one above the highest in promet. When
 * parameters were given, focus on the fiscal field reads the matching promet row and fills the
 * fiscal number, customer and vehicle. NazivPoKljucuListener instances then fill the descriptive
 * fields from the codes. Callers read the results through the izabrani getters.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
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

public class IzborDokumentaKasaDialog extends OsnovaDialog
{

	
	private JTextField txtSifras;
	private JTextField txtSifrasNatpis;
	private JTextField txtSifrasVrsta;
	private JTextField txtG_r;
	private JTextField txtDok;
	private JTextField txtFiskRacun;
	private JTextField txtBrpdv_p;
	private JTextField txtSifrak;
	private JTextField txtSifrakNatpis;
	private JTextField txtSifraVozilo;
	private JTextField txtSifraVoziloNatpis;
	private JTextField txtSifraVoziloReg;
	private JTextField txtAdresa;
	private JTextField txtMesto;
	private JTextField txtID;
	private Application app;
	private JTextField txtMesto1;
	/**
	 * Starts as the given or proposed number. The focus lookup later overwrites it with
	 * promet.BRPDV_P but leaves the txtBrpdv_p text as it is, and the text is what
	 * izabraniRacuni(3) returns.
	 */
	private int brpdv_p=0;
	/**
	 * Set from promet.VOZILO in the fiscal field's focus listener and copied into txtSifraVozilo
	 * as text.
	 */
	private int sifraVozila=0;
	double saldoRacuna=0;
	static String aCaption="";

	/**
	 * True only when the DODATAKPOPREDUZECU option equals 112. It decides whether
	 * createButtonsForBar adds the Radni nalog button.
	 */
	private boolean monaco=false;
	private JTextField txtSlipBroj;

	
	/**
	 * Decides whether the reference row is laid out and whether izabraniKomitentPodaci(5) returns
	 * anything.
	 */
	private boolean fondSolidarnosti;	
	/**
	 * Its layout follows Opcije.viseGodina. With it on, four elements are read: 0 SKLAID, 1
	 * GODINA, 2 VRPROM, 3 PRSID. With it off, three are read: 0 SKLAID, 1 VRPROM, 2 PRSID. Null
	 * turns off the automatic fill.
	 */
	ArrayList<Object> parametri = null;	
	private static final long serialVersionUID = 298495479654150852L;

	
    /**
     * This is the variant without a vehicle or reference number, but with a parameter list. It
     * also reads the monaco option after the fields are filled.
     */
    public IzborDokumentaKasaDialog(Frame owner, int aSifras, String aSifrasNatpis, 
    		String aSifrasVrsta, String aG_r, int aBrpdv_p,
    		int aDok, int aSifrak, double aSaldo, ArrayList<Object> aParams,
    		Application aApp) throws HeadlessException
    {
        super(owner, true);
        setCaption("Upis broja računa");
    	        txtSifras.setText(""+aSifras);
    	        txtSifrasNatpis.setText(aSifrasNatpis);
    	        txtSifrasVrsta.setText(aSifrasVrsta);
    	        txtG_r.setText(aG_r);
    	        txtDok.setText(""+aDok);
    	        txtSifrak.setText(""+aSifrak);    	        
    	        // The customer code was set in code, not typed, so the lookup listeners are run
    	        // directly. That way the name, address, place and ID appear without the user
    	        // leaving the field.
    	        NazivPoKljucuListener.odreagujZa(txtSifrak);
    	        app=aApp;
    	        saldoRacuna=aSaldo;
    	    	parametri=aParams;
    	        // The key listener gives the customer code field a way to browse komt.
    	        txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, app));
    	        
    	        monaco = Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 112;
    	        
    	        
    	        // A nonzero aBrpdv_p is shown as given. Zero means a new number is proposed from
    	        // promet.
    	        if (aBrpdv_p!=0)
    	        {
    	        	brpdv_p=aBrpdv_p;
    	        	txtBrpdv_p.setText(""+brpdv_p);
    	        }
    	        else
    	        {
	        		// The column is aliased as BRPDV_P so that getIntAtCol can read the max by
	        		// that name.
	        		CursorTableModel rs = UnosFrame.findCol("promet", "max(BRPDV_P)BRPDV_P");
		    	    // One above the current maximum. For example, a highest BRPDV_P of 41 gives
		    	    // 42, and an empty result gives 1.
		    	    brpdv_p = 1+(!rs.isEmpty() ? rs.getIntAtCol("BRPDV_P") : 0);	        		
	        		txtBrpdv_p.setText(""+brpdv_p);	
    	        }
    	        

    	        
    	        pack();
	}
	
    /**
     * This is the fullest variant: it also takes a reference number and a vehicle code, and adds a
     * vehicle browse listener. The customer name lookups are run here, but not the vehicle ones,
     * so the vehicle description stays empty until that field loses focus.
     */
    public IzborDokumentaKasaDialog(Frame owner, int aSifras, String aSifrasNatpis, 
    		String aSifrasVrsta, String aG_r, int aBrpdv_p, String aSlipBroj, int aDok, int aSifrak, int aSifraVozila, double aSaldo, ArrayList<Object> aParams,
    		Application aApp) throws HeadlessException
    {
        super(owner, true);
        setCaption("Upis broja računa");
    	        txtSifras.setText(""+aSifras);
    	        txtSifrasNatpis.setText(aSifrasNatpis);
    	        txtSifrasVrsta.setText(aSifrasVrsta);
    	        txtG_r.setText(aG_r);
    	        txtDok.setText(""+aDok);
    	        txtSlipBroj.setText(aSlipBroj);
    	        txtSifrak.setText(""+aSifrak);    	        
    	        txtSifraVozilo.setText(""+aSifraVozila);   
    	        NazivPoKljucuListener.odreagujZa(txtSifrak);
    	        app=aApp;
    	        saldoRacuna=aSaldo;
    	    	parametri=aParams;
    	        txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, app));
    	        txtSifraVozilo.addKeyListener(KeyListeners.browseVozila(txtSifraVozilo, app));
    	        
    	        if (aBrpdv_p!=0)
    	        {
    	        	brpdv_p=aBrpdv_p;
    	        	txtBrpdv_p.setText(""+brpdv_p);
    	        }
    	        else
    	        {
	        		CursorTableModel rs = UnosFrame.findCol("promet", "max(BRPDV_P)BRPDV_P");
		    	    brpdv_p = 1+(!rs.isEmpty() ? rs.getIntAtCol("BRPDV_P") : 0);	        		
	        		txtBrpdv_p.setText(""+brpdv_p);	
    	        }
    	        
    	        
    			// Read again here as well; layoutComponents set it during construction.
    			// izabraniKomitentPodaci(5) depends on it.
    			fondSolidarnosti = Opcija.ukljuceno(Opcija.FOND_SOLIDARNOSTI);   	        
    	        // Focus is put on the fiscal field first, so the promet lookup tied to its focus
    	        // can fill customer and vehicle before anything else is typed.
    	        SwingUtil.setFocusTo(txtFiskRacun, true); 
    	        pack();
	}

	
    
    
    
    
    /**
     * This variant takes no parameter list, so parametri stays null and the fiscal field is never
     * filled from promet. The vehicle and reference fields also stay empty.
     */
    public IzborDokumentaKasaDialog(Frame owner, int aSifras, String aSifrasNatpis, 
    		String aSifrasVrsta, String aG_r, int aBrpdv_p, int aDok, int aSifrak, double aSaldo,
    		Application aApp) throws HeadlessException
    {
        super(owner, true);
        setCaption("Upis broja računa");
    	        txtSifras.setText(""+aSifras);
    	        txtSifrasNatpis.setText(aSifrasNatpis);
    	        txtSifrasVrsta.setText(aSifrasVrsta);
    	        txtG_r.setText(aG_r);
    	        txtDok.setText(""+aDok);
    	        txtSifrak.setText(""+aSifrak);    	        
    	        NazivPoKljucuListener.odreagujZa(txtSifrak);
    	        app=aApp;
    	        saldoRacuna=aSaldo;
    	        txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, app));
    	        
    	        if (aBrpdv_p!=0)
    	        {
    	        	brpdv_p=aBrpdv_p;
    	        	txtBrpdv_p.setText(""+brpdv_p);
    	        }
    	        else
    	        {
	        		CursorTableModel rs = UnosFrame.findCol("promet", "max(BRPDV_P)BRPDV_P");
		    	    brpdv_p = 1+(!rs.isEmpty() ? rs.getIntAtCol("BRPDV_P") : 0);	        		
	        		txtBrpdv_p.setText(""+brpdv_p);	
    	        }
    	        pack();
	}	
	/**
	 * initComponents must run before layoutComponents, which adds the created fields to rows.
	 * setPreferredSize(null) lets the panel size itself from the content.
	 */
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
		txtSifrasNatpis = SwingUtil.createTransparentReadOnlyTextField(270, Color.black);
		txtSifrasVrsta = SwingUtil.createTransparentReadOnlyTextField(30, Color.black);
		
		txtG_r = SwingUtil.createTransparentReadOnlyTextField(25, Color.black);
		txtDok = SwingUtil.createTransparentSelectAllTextField(50, true, JTextField.RIGHT, Color.black);
		txtDok.setDocument(new NumberDocument(9));
		
		txtSlipBroj = SwingUtil.createTransparentSelectAllTextField(50, true, JTextField.RIGHT, Color.black);
		// The reference number takes text up to 15 characters, unlike the numeric fields around
		// it.
		txtSlipBroj.setDocument(new StringDocument(15));
				
		
		
		txtFiskRacun = SwingUtil.createTransparentSelectAllTextField(50, true, JTextField.RIGHT, Color.black);
		txtFiskRacun.setDocument(new NumberDocument(9));
		// The fiscal number, customer and vehicle are read from promet only when the invoice
		// number differs from the one they were last filled for, so values typed or given
		// afterwards are kept when focus comes back.
		txtFiskRacun.addFocusListener(new FocusListener()
		{		
					// Holds the invoice number the fields were last filled for. Null at first, so
					// the first focus always reads promet.
					private String dokFisk;
					public void focusGained(FocusEvent e)
					{
						// popunjava fiskalni broj, komitenta i vozilo iz prometa
						if (parametri != null && !txtDok.getText().trim().equals(dokFisk))
        				{ 
							dokFisk = txtDok.getText().trim();
							// The parameter indexes shift with this option, because GODINA is a
							// condition only when several years are kept.
							if (Opcije.viseGodina)
							{
							UnosFrame.dodajUslov("SKLAID", parametri.get(0));
							UnosFrame.dodajUslov("GODINA", parametri.get(1));
							UnosFrame.dodajUslov("VRPROM", parametri.get(2));
							UnosFrame.dodajUslov("DOK",NumberUtil.strToIntDef(txtDok.getText().trim(), 0));
							UnosFrame.dodajUslov("PRSID", parametri.get(3));
							}
							else

							{
								UnosFrame.dodajUslov("SKLAID", parametri.get(0));
								UnosFrame.dodajUslov("VRPROM", parametri.get(1));
								UnosFrame.dodajUslov("DOK",NumberUtil.strToIntDef(txtDok.getText().trim(), 0));
								UnosFrame.dodajUslov("PRSID", parametri.get(2));
							}
							// readTab fetches the whole promet row, so one query supplies the
							// fiscal number, customer, vehicle and BRPDV_P. With no match, each of
							// them falls back to 0.
							CursorTableModel rs = UnosFrame.readTab("promet");
		        			int brojFisk = !rs.isEmpty() ? rs.getIntAtCol("BRFISK") : 0;
		        			int komtid = !rs.isEmpty() ? rs.getIntAtCol("KOMTID") : 0;
		        			sifraVozila= !rs.isEmpty() ? rs.getIntAtCol("VOZILO") : 0;
		        			brpdv_p= !rs.isEmpty() ? rs.getIntAtCol("BRPDV_P") : 0;

		     				// promet stores the customer's internal ID, but the field shows the
		     				// customer code, so a second search converts KOMTID into komt.SIFRA.
		     				// With no match that gives 0 as well.
		     				UnosFrame.dodajUslov("ID", komtid);
		     					rs = UnosFrame.findCol("komt", "SIFRA");
		    	    		int sifrak = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;   	    			

        					txtFiskRacun.setText(""+brojFisk);
        					txtSifrak.setText(String.valueOf(sifrak));	
            				// Setting text in code fires no focus-lost, so the name lookups are
            				// started by hand for both the customer and the vehicle.
            				NazivPoKljucuListener.odreagujZa(txtSifrak);        					
            				// The fetched fiscal number is selected so that typing replaces it
            				// outright.
            				txtFiskRacun.selectAll();
        					txtSifraVozilo.setText(sifraVozila+"");
        					NazivPoKljucuListener.odreagujZa(txtSifraVozilo);
        					
        				}
					}

					public void focusLost(FocusEvent e)
					{
						
					}
			
		});

		txtBrpdv_p = SwingUtil.createTransparentSelectAllTextField(49, true, JTextField.RIGHT, Color.black);
		txtBrpdv_p.setDocument(new NumberDocument(9));
		
		txtSifrak = SwingUtil.createTransparentSelectAllTextField(40, true, JTextField.RIGHT, Color.black);
		txtSifrak.setDocument(new NumberDocument(6));
		txtSifrakNatpis = SwingUtil.createTransparentSelectAllTextField(340, true, JTextField.LEFT, Color.black);

		txtAdresa = SwingUtil.createTransparentSelectAllTextField(340, true, JTextField.LEFT, Color.black);
		txtMesto1 = SwingUtil.createTransparentSelectAllTextField(340, true, JTextField.LEFT, Color.black);
		txtMesto = SwingUtil.createTransparentSelectAllTextField(340, true, JTextField.LEFT, Color.black);
		txtID = SwingUtil.createTransparentSelectAllTextField(340, true, JTextField.LEFT, Color.black);
		
		// txtMesto1 is never laid out. It holds the customer's place code from KOMT.MESTO (set by
		// a listener below) and is the key for the place name shown in txtMesto. Leaving the field
		// runs the listeners in the order added and odreagujZa runs them newest first, so one
		// MESTO listener comes after and one before the listener that refreshes txtMesto1.
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtMesto1, txtMesto, "MESTO", "SIFRA", "NAZIV"));
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis, "KOMT", "SIFRA", "NAZIV"));
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtAdresa, "KOMT", "SIFRA", "ADRESA"));
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtMesto1, "KOMT", "SIFRA", "MESTO"));
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtMesto1, txtMesto, "MESTO", "SIFRA", "NAZIV"));
		// ID shows PDVBROJ when the customer's PDV column is 'D', and IDENTBROJ otherwise.
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtID, "KOMT", "SIFRA", "IF(PDV='D',PDVBROJ,IDENTBROJ)"));
		
		txtSifraVozilo = SwingUtil.createTransparentSelectAllTextField(40, true, JTextField.RIGHT, Color.black);
		txtSifraVozilo.setDocument(new NumberDocument(6));
		txtSifraVoziloNatpis = SwingUtil.createTransparentReadOnlyTextField(110, Color.black);
		txtSifraVoziloReg = SwingUtil.createTransparentReadOnlyTextField(90, Color.black);
		// Leaving the vehicle field fills its name and, on the next line, its registration number
		// from VOZILA.
		txtSifraVozilo.addFocusListener(new NazivPoKljucuListener(txtSifraVozilo, txtSifraVoziloNatpis, "VOZILA", "SIFRA", "NAZIV"));
		txtSifraVozilo.addFocusListener(new NazivPoKljucuListener(txtSifraVozilo, txtSifraVoziloReg, "VOZILA", "SIFRA", "BROJ"));
		
		PelleVex.setPelleVexTraversal(txtSifrak, false);
		
		PelleVex.setPelleVexTraversal(txtSifraVozilo, false);
		monaco = Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 112;		
		
	}

	
	
	  
    private void layoutComponents(Container aContainer)
    {
// Read here because the reference row below depends on it, and this runs during construction
// before any constructor body.
fondSolidarnosti = Opcija.ukljuceno(Opcija.FOND_SOLIDARNOSTI);    	
// Rows are added top to bottom: warehouse, invoice numbers, the optional reference, customer with
// vehicle, then name, address, place and ID.
JPanel content = UnosFrame.createGridPane(0,1);    	
    	PelleVex.setPelleVexTraversal(content, true);
        JPanel row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("Skladište:", 90));
        row.add(txtSifras);
        row.add(txtSifrasNatpis);
        row.add(txtSifrasVrsta);        
        content.add(row);

        row = UnosFrame.createFlowPane();        
        row.add(SwingUtil.createJLabel("Got/Rač:", 90));
        row.add(txtG_r);
        row.add(SwingUtil.createJLabel("Račun:", 45, Color.black));
        row.add(txtDok);
        row.add(SwingUtil.createJLabel("Fisk. Račun:", 55, Color.black));
        row.add(txtFiskRacun);
        row.add(SwingUtil.createJLabel("Br.PDV P:", 45, Color.black));
        row.add(txtBrpdv_p);
        content.add(row);
        
      //Fond solidarnosti
        if (fondSolidarnosti)
        {
            row = UnosFrame.createFlowPane();        
            row.add(SwingUtil.createJLabel("Sys ref broj:", 90, Color.black));
            row.add(txtSlipBroj);
            content.add(row);        	
        }
        
        row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("Komitent:", 90, Color.black));
        row.add(txtSifrak); 
        row.add(SwingUtil.createJLabel("Vozilo:", 60, Color.black));
        row.add(txtSifraVozilo);
        row.add(txtSifraVoziloNatpis);
        row.add(txtSifraVoziloReg);
        content.add(row);
        
        row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("Naziv/Ime:", 90, Color.black));
        row.add(txtSifrakNatpis);        
        content.add(row);

        row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("Adresa:", 90, Color.black));
        row.add(txtAdresa);        
        content.add(row);
        
        row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 90, Color.black));
        row.add(txtMesto);        
        content.add(row);

        row = UnosFrame.createFlowPane();
        row.add(SwingUtil.createJLabel("ID:", 90, Color.black));
        row.add(txtID);        
        content.add(row);
        
    	aContainer.add(content);
       
    }
    
    /**
     * Three buttons share the button.ok key. Radni nalog is added fourth only when monaco is true,
     * and Izlaz is always last.
     */
    protected void createButtonsForBar(Container aContainer)
    {
    	createButton("Poreska faktura", "button.ok", ImageCache.getIcon("osnova/stampac1.gif"), aContainer);
    	createButton("Poreska faktura Barkod", "button.ok", ImageCache.getIcon("osnova/stampac2.gif"), aContainer);
    	createButton("PDV povrat-obrazac", "button.ok", ImageCache.getIcon("osnova/stampac2.gif"), aContainer);
    	if (monaco)
    		createButton("Radni nalog", "button.ok", ImageCache.getIcon("osnova/stampac2.gif"), aContainer);
    	createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
    	
    }
    /**
     * broj 1 returns the invoice number, 2 the fiscal number and 3 the number typed in the BRPDV_P
     * field. Any other value, or unparseable text, gives 0.
     */
    public int izabraniRacuni(int broj){
    	
    	int racun=0;
    	
    	if (broj==1)
    		racun=NumberUtil.strToIntDef(txtDok.getText().trim(), 0);
    	
    	if (broj==2)
    		racun=NumberUtil.strToIntDef(txtFiskRacun.getText().trim(), 0);
    	
    	if (broj==3)
    		racun=NumberUtil.strToIntDef(txtBrpdv_p.getText().trim(), 0);
    	

    	return racun;
    }
    /**
     * The customer code as typed or filled in, with 0 when empty or not a number.
     */
    public int izabraniKomitent(){
    	    	
    	return NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
    }
    /**
     * The vehicle code from the field, with 0 when empty or not a number.
     */
    public int izabranoVozilo(){
    	
    	return NumberUtil.strToIntDef(txtSifraVozilo.getText().trim(), 0);
    }
    /**
     * broj 1 returns the name, 2 the address, 3 the place name and 4 the ID. broj 5 returns the
     * reference only while fondSolidarnosti is on; otherwise, and for any other broj, the result
     * is "". For example, broj 5 with the option off gives "".
     */
    public String izabraniKomitentPodaci(int broj){
    	
    	String komtPodaci="";
    	
    	if (broj==1)
    		komtPodaci=txtSifrakNatpis.getText().trim();
    	
    	if (broj==2)
    		komtPodaci=txtAdresa.getText().trim();

    	if (broj==3)
    		komtPodaci=txtMesto.getText().trim();
    	
    	if (broj==4)
    		komtPodaci=txtID.getText().trim();
    	
    	if (fondSolidarnosti)
	    	if (broj==5)
	    		komtPodaci=txtSlipBroj.getText().trim();
    	

    	return komtPodaci;
    }
    
	
}
