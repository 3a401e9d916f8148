/*
 * Backs a Swing register for attached vehicles: it lists rows of the prikljucnovozilo table, edits
 * one row at a time and prints a report of them. Field values move from the text fields into the
 * instance fields (saEkrana), then into the database helpers (citanje, upis, brisanje), and back
 * onto the screen (naEkran). Those helpers, inherited from RegistarFrame, take filters from
 * dodajUslov and values from dodajUpis before each readTab, insertTab or deleteTab call. When
 * Opcije.prikljvozilopred is set, every query is also limited to the current company code.
 * Validation walks the fields in form order and checks only the fields that come before the one
 * being left.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.db.Procedure;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Ovo je klasa za UI registra vozila.
 */
public class RegistarPrikljucnihVozila extends RegistarFrame {
	
	
	/**
	 * Adds the company filter clause only when the per-company option is on. The list query, the
	 * report query and the parameter lists in onShow and printPressed all test the same flag, so
	 * the single placeholder gets a parameter exactly when the clause is present.
	 */
	public static final String  opcG=Opcije.prikljvozilopred?" where SIFRAP=? ":"";
    
    /**
     * The column aliases are the names configureTable looks up, and onItemSelect reads column 0 as
     * the vehicle code.
     */
    private static final String SQL_LIST =
        new StringBuilder("SELECT V.SIFRA AS 'Sifra',")
        .append("V.MARKA AS 'Marka',")
        .append("V.DATUMREG AS 'Datum_reg',")
        .append("V.regoznaka AS 'Registracija' ")
        .append("from prikljucnovozilo AS V")
        .append(opcG)
        .append(" order by V.SIFRA ")
        .toString();


    /** upit za izvestaj */
    private static final String SQL_REPORT =
        "SELECT V.SIFRA AS SIFRA,V.MARKA AS MARKA,V.BROJSASIJE AS BROJSASIJE,V.DATUMREG AS DATUMREG FROM prikljucnovozilo AS V";
    /**
     * These fields hold the current record between the screen and the database: saEkrana fills
     * them from the text fields, citanje fills them from the table, and naEkran and upis read
     * them.
     */
    private int sifra = 0;
    private String marka         = "";
    private String brojsasije    = "";
    private String regoznaka    = "";
    private Date datumreg        = null;
    private int godinaproiz        = 0;
    /**
     * vozac1id is the driver row ID stored in VOZAC1ID, while vozac1 is the driver code the user
     * types. citanje and unosIspravanDo convert between the two through the vozaci table.
     */
    private int vozac1id        = 0;
    private int vozac1=0;
    private double       sopstvenamasa        = 0d;
    private double       nosivost        = 0d;
    private double       ukupnamasa        = 0d;
	// unos
    private JTextField txtSifra;
    /**
     * Read-only companion to txtSifra, filled by the PrviSlobodanBrojListener attached to it.
     */
    private JTextField txtSlobodnaSifra;
    private JTextField txtRegOznaka;
    private JTextField txtMarka;
    private JTextField txtBrojSasije;
    private JTextField txtNosivost;
    private JTextField txtSopstvenaMasa;
    private JTextField txtUkupnaMasa;
    private JTextField txtDatumReg;
    
    
    private String opis1="";
    private String opis2="";
    
    private JTextField txtOpis1,txtOpis2,txtGodinaProiz,txtVozac1,txtVozac1Prezime;
    
    
        
    private DBTableModel mdlSpisak;
    
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The list model starts empty; onShow gives it its query.
     */
    public RegistarPrikljucnihVozila(Application aApp) {
        super(aApp);
        setTitle("Registar priklju\u010dnih vozila");
        
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        this.pack();
    }
    
    protected void initComponents() {
        txtSifra = SwingUtil.createSelectAllTextField(40, true, JTextField.RIGHT);
        // NumberDocument caps the code at 11 digits; the masses below use NumberDocument(5,2) and
        // the year uses 4 digits.
        txtSifra.setDocument(new NumberDocument(11));
        txtSifra.addFocusListener(new ProveraUnosaListener(this));
        txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(382);
        txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,txtSlobodnaSifra,"prikljucnovozilo","SIFRA",Opcije.prikljvozilopred));
        
        txtRegOznaka = SwingUtil.createSelectAllTextField(79, true);
        txtRegOznaka.setDocument(new StringDocument(30));
        txtRegOznaka.addFocusListener(new ProveraUnosaListener(this));
        // Leaving the registration field also triggers SviPodaciZaSifruListener, the same listener
        // onItemSelect fires directly.
        txtRegOznaka.addFocusListener(new SviPodaciZaSifruListener(this));

        txtDatumReg=SwingUtil.createSelectAllTextField(100, true);
        txtDatumReg.setDocument(new DateDocument());
        txtDatumReg.addFocusListener(new ProveraUnosaListener(this));
        
        txtMarka = SwingUtil.createSelectAllTextField(176, true);
        txtMarka.setDocument(new StringDocument(30));
        txtMarka.addFocusListener(new ProveraUnosaListener(this));

        txtBrojSasije = SwingUtil.createSelectAllTextField(185, true);
        txtBrojSasije.setDocument(new StringDocument(20));
        txtBrojSasije.addFocusListener(new ProveraUnosaListener(this));

        txtGodinaProiz = SwingUtil.createSelectAllTextField(88, true);
        txtGodinaProiz.setDocument(new NumberDocument(4));
        txtGodinaProiz.addFocusListener(new ProveraUnosaListener(this));

        txtNosivost = SwingUtil.createSelectAllTextField(84, true);
        txtNosivost.setDocument(new NumberDocument(5,2));
        txtNosivost.addFocusListener(new ProveraUnosaListener(this));

        txtSopstvenaMasa = SwingUtil.createSelectAllTextField(84, true);
        txtSopstvenaMasa.setDocument(new NumberDocument(5,2));
        txtSopstvenaMasa.addFocusListener(new ProveraUnosaListener(this));

        txtUkupnaMasa = SwingUtil.createSelectAllTextField(77, true);
        txtUkupnaMasa.setDocument(new NumberDocument(5,2));
        txtUkupnaMasa.addFocusListener(new ProveraUnosaListener(this));

        txtOpis1 = SwingUtil.createSelectAllTextField(425, true);
        
        txtOpis1.addFocusListener(new ProveraUnosaListener(this));
        txtOpis1.setDocument(new StringDocument(150));

        txtOpis2= SwingUtil.createSelectAllTextField(425, true);
        
        txtOpis2.addFocusListener(new ProveraUnosaListener(this));
        txtOpis2.setDocument(new StringDocument(150));
        // Tabbing out of the last note field goes to the first button instead of wrapping back to
        // the form.
        txtOpis2.setNextFocusableComponent(pnlButtons.getComponent(0));
        
        
        // Vozac1
        txtVozac1 = SwingUtil.createSelectAllTextField(45, true, JTextField.RIGHT);
        txtVozac1.setDocument(new NumberDocument(6));
        txtVozac1.addFocusListener(new ProveraUnosaListener(this));
        txtVozac1Prezime = SwingUtil.createReadOnlyTextField(180);
        // The listener looks the typed code up in VOZACI.SIFRA and shows the concatenated surname
        // and name in txtVozac1Prezime. unosIspravanDo treats an empty name there as an invalid
        // driver code.
        txtVozac1.addFocusListener(new NazivPoKljucuListener(txtVozac1,
                                                             txtVozac1Prezime,
                                                             "VOZACI",
                                                             "SIFRA",
                                                             "CONCAT(PREZIME,' ',IME)NAZIV"));
        txtVozac1.addKeyListener(KeyListeners.browseVozac(txtVozac1,
                                                          application));
        
    }
    
    
    protected void layoutComponents(Container aContainer) {
       
        // Seven rows, one per flow pane added below; pnl0 is replaced with a fresh pane after each
        // row is added.
        JPanel pnl = createGridPane(7, 1);
        JPanel pnl0 = createFlowPane();
       
        {
            JLabel lbl = SwingUtil.createJLabel("\u0160ifra:", 115);
            pnl0.add(lbl);
            pnl0.add(txtSifra);
            pnl0.add(txtSlobodnaSifra);
        }
        pnl.add(pnl0);
        pnl0 = createFlowPane();
        
        {
            JLabel lbl = SwingUtil.createJLabel("Reg_oznaka:", 115);
            pnl0.add(lbl);
            pnl0.add(txtRegOznaka);
            lbl = SwingUtil.createJLabel("Datum_reg:", 36);
            pnl0.add(lbl);
            pnl0.add(txtDatumReg);
            lbl = SwingUtil.createJLabel("God_proizvodnje:", 36);
            pnl0.add(lbl);
            pnl0.add(txtGodinaProiz);
        }
        pnl.add(pnl0);
        pnl0 = createFlowPane();
        
        {
            JLabel lbl = SwingUtil.createJLabel("Marka:", 115);
            pnl0.add(lbl);
            pnl0.add(txtMarka);
            lbl = SwingUtil.createJLabel("Broj_šasije:", 36);
            pnl0.add(lbl);
            pnl0.add(txtBrojSasije);
        }
        pnl.add(pnl0);
		
		pnl0 = createFlowPane();
        
        {
            JLabel lbl = SwingUtil.createJLabel("Sopstvena_masa(t)", 115);
            pnl0.add(lbl);
            pnl0.add(txtSopstvenaMasa);
			lbl = SwingUtil.createJLabel("Nosivost(t)", 89);
            pnl0.add(lbl);
            pnl0.add(txtNosivost);
			lbl = SwingUtil.createJLabel("Ukupna_masa(t)", 36);
            pnl0.add(lbl);
            pnl0.add(txtUkupnaMasa);
        }
        pnl.add(pnl0);
		
		pnl0 = createFlowPane();        
        {
            JLabel lbl = SwingUtil.createJLabel("Voza\u010d:", 115);
            pnl0.add(lbl);
            pnl0.add(txtVozac1);
            pnl0.add(txtVozac1Prezime);
        }
        pnl.add(pnl0);
		pnl0 = createFlowPane();
        
        {
            JLabel lbl = SwingUtil.createJLabel("Napomena: ", 115);
            pnl0.add(lbl);
            pnl0.add(txtOpis1);
        }
        pnl.add(pnl0);
		pnl0 = createFlowPane();
        
        {
            JLabel lbl = SwingUtil.createJLabel("", 115);
            pnl0.add(lbl);
            pnl0.add(txtOpis2);
        }
        pnl.add(pnl0);
        
       
        aContainer.add(pnl);
    }
    
   
    public void onShow() {
		ArrayList<Object> params=new ArrayList<Object>();
		params.add(new Integer(Procedure.sifra_preduzeca));
        // The parameter list is always built but is passed only when the company filter clause is
        // part of SQL_LIST.
        mdlSpisak.setQuery(SQL_LIST,Opcije.prikljvozilopred?params:null);
		
        configureTable();

    }

    @Override
    public void deletePressed(Component control) {
        // Reloads the record for the code on screen so the confirmation shows its current
        // registration, and so nothing is deleted when no record matches.
        citanje();
        if(!slogPronadjen) return;
        boolean result=SwingUtil.brisanjePotvrdjeno(this,"Prikljucno vozilo " + "\"" + regoznaka + "\"");
        if (!result) return;
        super.deletePressed(control);
    }

    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
	    // Column 0 is the Sifra alias. In view mode, firing the registration field's listener
	    // loads the whole record, the same as leaving that field.
	    txtSifra.setText(mdlSpisak.getValueAt(aRow,0).toString());
        if (aEditMode) SwingUtil.setFocusTo(txtRegOznaka,true);
        else SviPodaciZaSifruListener.odreagujZa(txtRegOznaka);
    }
      
	
  
    public void saEkrana() {
        // Text that does not parse becomes 0, for example "12a" in the code field. unosIspravanDo
        // then reports it as missing.
        this.sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(),0);
        regoznaka = txtRegOznaka.getText().trim();
        datumreg=Util.strToDate(txtDatumReg.getText().trim());
        marka = txtMarka.getText().trim();
        brojsasije = txtBrojSasije.getText().trim();
        godinaproiz = NumberUtil.strToIntDef(txtGodinaProiz.getText().trim(),0);
        nosivost = NumberUtil.strToDoubleDef(txtNosivost.getText().trim(),0);
        sopstvenamasa = NumberUtil.strToDoubleDef(txtSopstvenaMasa.getText().trim(),0);
        ukupnamasa = NumberUtil.strToDoubleDef(txtUkupnaMasa.getText().trim(),0);
        vozac1 =NumberUtil.strToIntDef(txtVozac1.getText().trim(),0);
        opis1 = txtOpis1.getText().trim();
        opis2 = txtOpis2.getText().trim();

    }
    
    public void naEkran() {
        // When no record was found the code field is left as typed and only the other fields are
        // cleared.
        if (slogPronadjen) txtSifra.setText(String.valueOf(sifra));
        txtRegOznaka.setText(slogPronadjen?regoznaka:"");
        txtDatumReg.setText(slogPronadjen?Util.formatDate(datumreg):null);
        txtMarka.setText(slogPronadjen?marka:"");
        txtBrojSasije.setText(slogPronadjen?brojsasije:"");
        txtGodinaProiz.setText(slogPronadjen?godinaproiz+"":"");
        // Doubles are shown through string concatenation, so a load of 12.5 appears as "12.5".
        txtNosivost.setText(slogPronadjen?nosivost+"":"");
        txtSopstvenaMasa.setText(slogPronadjen?sopstvenamasa+"":"");
        txtUkupnaMasa.setText(slogPronadjen?ukupnamasa+"":"");
        txtVozac1.setText(slogPronadjen?vozac1+"":"");
		txtOpis1.setText(slogPronadjen?opis1:"");
        txtOpis2.setText(slogPronadjen?opis2:"");
        // Refreshes the driver name after the driver code has been written back.
        NazivPoKljucuListener.odreagujZa(txtVozac1);
        
    }
    
    public boolean citanje() {
        // The code comes from the screen, so the lookup always matches what the user sees in
        // txtSifra.
        saEkrana();
		if(Opcije.prikljvozilopred)dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		// The SIFRAP and SIFRA conditions added just before form the key for this read.
		CursorTableModel rs = readTab("prikljucnovozilo");
        slogPronadjen = !rs.isEmpty();
		regoznaka = slogPronadjen?rs.getStringAtCol("REGOZNAKA"):""; 
		datumreg = slogPronadjen?rs.getDateAtCol("DATUMREG"):null;
		godinaproiz=slogPronadjen?rs.getIntAtCol("GODINAPROIZ"):0;
        marka=slogPronadjen?rs.getStringAtCol("MARKA"):""; 
		brojsasije=slogPronadjen?rs.getStringAtCol("BROJSASIJE"):""; 
		
        nosivost=slogPronadjen?rs.getDoubleAtCol("NOSIVOST"):0; 
        sopstvenamasa=slogPronadjen?rs.getDoubleAtCol("SOPSTVENAMASA"):0; 
		ukupnamasa=slogPronadjen?rs.getDoubleAtCol("UKUPNAMASA"):0; 
        opis1 = slogPronadjen?rs.getStringAtCol("OPIS1"):""; 
		opis2 = slogPronadjen?rs.getStringAtCol("OPIS2"):""; 
        vozac1id=slogPronadjen?rs.getIntAtCol("VOZAC1ID"):0; 
		
		// A second read maps the stored driver ID back to the driver code shown on screen. If none
		// matches, vozac1 becomes 0.
		dodajUslov("ID", vozac1id);
        rs = readTab("vozaci");
        vozac1 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0; 
        
		
     return slogPronadjen;  
	}
    
    public boolean upis() {
		if(Opcije.prikljvozilopred)dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		dodajUpis("REGOZNAKA",regoznaka);
		// A missing registration date is written as the date parsed from "01.01.0001" instead of
		// null.
		dodajUpis("DATUMREG",datumreg==null?Util.strToDate("01.01.0001"):datumreg);
		dodajUpis("GODINAPROIZ",godinaproiz);
        dodajUpis("MARKA",marka);
        dodajUpis("BROJSASIJE",brojsasije);
        dodajUpis("NOSIVOST",nosivost);
        dodajUpis("SOPSTVENAMASA",sopstvenamasa);
        dodajUpis("UKUPNAMASA",ukupnamasa);
        // vozac1id was set by the driver lookup in unosIspravanDo or by citanje; the typed code
        // itself is never stored.
        dodajUpis("VOZAC1ID",vozac1id);
        dodajUpis("OPIS1",opis1);
        dodajUpis("OPIS2",opis2);
	    boolean result = insertTab("prikljucnovozilo");
		return result;
	}
    
    public boolean brisanje() {
        // Uses the same key conditions as citanje and upis, so a delete removes the record the
        // user was shown.
        if(Opcije.prikljvozilopred)dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA",sifra);
		boolean RV = deleteTab("prikljucnovozilo");
		return RV;
	}
    
    public void posleUspeleAkcije() {
        mdlSpisak.requery();
        // With slogPronadjen false, naEkran clears every field except the code, leaving the form
        // ready for the next entry.
        slogPronadjen=false;
        naEkran();
        SwingUtil.setFocusTo(txtSifra);
    }
	
     @Override
    protected void configureTable() {
        // Before onShow runs its query the model has no columns, so there is nothing to size yet.
        if (mdlSpisak.getColumnCount() == 0) return;
        SwingUtil.setColumn(tblSpisak, "Sifra", 60, 80, 100);
        SwingUtil.setColumn(tblSpisak, "Marka", 200, 400, 600);
        // This overload also relabels the Datum_reg column header to "Datum reg.".
        SwingUtil.setColumn(tblSpisak, "Datum_reg", "Datum reg.", 200, 400, 600);
        SwingUtil.setColumn(tblSpisak, "Registracija", 200, 400, 600);
        super.configureTable();
    }


    /**
     * Checks run in form order and return true as soon as they reach the field being left, so that
     * field and all later ones are skipped. For example, leaving txtMarka checks the code,
     * registration, date and year, then returns true before checking the make. Leaving txtSifra
     * skips validation entirely.
     */
    public boolean unosIspravanDo(Component control) {
        if (control == txtSifra) return true;
		saEkrana();
		if  (sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this,
                                  "Šifru priključnog vozila je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}
	
        if (control == txtRegOznaka) return true;
        if  (regoznaka.length()==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Registraciju priključnog vozila je neophodno unijeti.");
                SwingUtil.setFocusTo(txtRegOznaka, true);
                return false;
        }
        
        
		
		if (control == txtDatumReg) return true;
        if  (datumreg == null) {
                SwingUtil.prikaziNeispravanUnos(this, "Datum registracije je neophodno unijeti.");
                SwingUtil.setFocusTo(txtDatumReg, true);
                return false;
        }
		if (control == txtGodinaProiz) return true;
        if  (godinaproiz == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Godinu proizvodnje vozila je neophodno unijeti.");
                SwingUtil.setFocusTo(txtGodinaProiz, true);
                return false;
        }

		if (control == txtMarka) return true;
        if  (marka.length() == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Marku vozila je neophodno unijeti.");
                SwingUtil.setFocusTo(txtMarka, true);
                return false;
        }
        if (control == txtBrojSasije) return true;
        if  (brojsasije.length() == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Broj šasije vozila je neophodno unijeti.");
                SwingUtil.setFocusTo(txtBrojSasije, true);
                return false;
        }
        
		
		// Load and own mass are not required; a value of 0 passes.
		if (control == txtNosivost) return true;

		if (control == txtSopstvenaMasa) return true;
        
        // Total mass is always recomputed as load plus own mass and overwrites any typed value,
        // for example 3.5 + 12.0 gives 15.5. This happens whenever validation gets past
        // txtSopstvenaMasa.
        ukupnamasa=nosivost+sopstvenamasa;
        txtUkupnaMasa.setText(ukupnamasa+"");
        
        SystemOut.println("ukupna masa + ******1 " + ukupnamasa);
        if (control == txtUkupnaMasa) return true;
        
        if(control == txtVozac1)return true;
        if  (vozac1 ==0) {
                SwingUtil.prikaziNeispravanUnos(this, "Šifru vozača koji duži vozilo je neophodno unijeti.");
                SwingUtil.setFocusTo(txtVozac1, true);
                return false;
        }
        // This driver lookup always filters by company, regardless of the per-company option, and
        // fills vozac1id for upis.
        dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", vozac1);
        CursorTableModel rs = readTab("vozaci");
        boolean postoji = !rs.isEmpty();
        vozac1id=  postoji?rs.getIntAtCol("ID"):0;
        // Validity is judged by the name the NazivPoKljucuListener showed, not by the result of
        // the read above.
        if (txtVozac1Prezime.getText().length()==0) {
        	SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru vozaca.");
        	SwingUtil.setFocusTo(txtVozac1, true);
        	return false;
        }
        
        // The note fields are optional, so every remaining path succeeds.
        if (control == txtOpis1) return true;
        if (control == txtOpis2) return true;
        
        return true;
    }

    public void printPressed(Component aControl) {
        Map<String,Object> paramsMap = new HashMap<String,Object>();
        paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
        StampaDialog sd = new StampaDialog(application.getMainFrame(),"RegistarPrikljucnihVozila",getTitle());
        // Returns without printing if the dialog is cancelled. Otherwise the title the user
        // entered becomes the izv_naslov report parameter.
        if (!sd.execute()) return;
        paramsMap.put("izv_naslov",sd.naslovIzvjestaja());
        ArrayList<Object> params=new ArrayList<Object>();
        params.add(new Integer(Procedure.sifra_preduzeca));
        // Adds the same optional company filter as the list; the report query has no ordering
        // clause, unlike SQL_LIST.
        new PokreniReport("RegistarPrikljucnihVozila",SQL_REPORT+opcG,Opcije.prikljvozilopred?params:null,paramsMap,application,sd.naStampac,sd.stampacOpciono);
	}

}
