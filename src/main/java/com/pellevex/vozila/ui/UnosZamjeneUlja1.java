/*
 * Oil-change records form, one record per vehicle, backed by table zamjenaulja keyed by the
 * vehicle's ID. The user types a vehicle code (vozilo.SIFRA), and unosIspravanDo checks the fields
 * in screen order and resolves that code to vozilo.ID in voziloid. citanje, upis and brisanje then
 * use voziloid to read, insert or delete the record. saEkrana and naEkran copy values between the
 * text fields and the int/Date fields. The list below the form comes from SQL_LIST, and selecting
 * a row puts that row's vehicle code back into the form.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.db.Procedure;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class UnosZamjeneUlja1 
extends RegistarFrame 
{
    
	/**
	 * The aliases are the column names that configureTable matches, and 'Sifra' is the fifth
	 * column (index 4), which onItemSelect reads. Because of the left outer join, an oil change
	 * whose VOZILOID has no vehicle row still appears, with a null registration.
	 */
	private static final String SQL_LIST = "SELECT V.REGOZNAKA AS 'Registracija',Z.DATUM AS 'Datum',Z.POCETNAKM AS 'Pocetna_km',Z.ZAVRSNAKM AS 'Zavrsna_km',V.SIFRA AS 'Sifra' "
                + "from zamjenaulja AS Z LEFT OUTER JOIN vozilo AS V ON Z.VOZILOID=V.ID ";
	/**
	 * Same join as SQL_LIST but without aliases; printPressed passes it unchanged to the report.
	 */
	private static final String SQL_REPORT = "SELECT V.REGOZNAKA ,Z.DATUM ,Z.POCETNAKM,Z.ZAVRSNAKM "
                + "from zamjenaulja AS Z LEFT OUTER JOIN vozilo AS V ON Z.VOZILOID=V.ID ";
	/**
	 * vozilo holds the code the user sees (SIFRA), while voziloid holds vozilo.ID, the key
	 * actually stored in zamjenaulja.VOZILOID.
	 */
	private int vozilo = 0;
        private int voziloid = 0;
	/**
	 * Odometer reading at this change and at the next due change; 0 stands for empty or
	 * unparseable input and fails validation.
	 */
	private int pocetnakm = 0;
        private int zavrsnakm = 0;
        
	private Date datum = null;
    
	private JTextField txtVozilo;
        private JTextField txtVoziloNatpis;
        private JTextField txtPocetnaKm;
        private JTextField txtZavrsnaKm;
	private JTextField txtDatum;
        
	private DBTableModel mdlSpisak;
	private static final long serialVersionUID = 1L;
	
	public UnosZamjeneUlja1(Application aApp) 
	{
		super(aApp);
		setTitle("Unos zamjene ulja");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pack();
	}

	@Override
	protected void initComponents() 
	{
		txtVozilo = SwingUtil.createSelectAllTextField(50, true, JTextField.RIGHT);
                txtVozilo.setDocument(new NumberDocument(6));
                txtVozilo.addFocusListener(new ProveraUnosaListener(this));
                txtVoziloNatpis = SwingUtil.createReadOnlyTextField(223);
                // Besides validation, this listener is given table VOZILO, key SIFRA and column
                // REGOZNAKA along with the read-only field; unosIspravanDo treats an empty
                // txtVoziloNatpis as an invalid code.
                txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis, "VOZILO", "SIFRA", "REGOZNAKA"));
		txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo, application));
                
                txtPocetnaKm = SwingUtil.createSelectAllTextField(80, true);
                txtPocetnaKm.setDocument(new NumberDocument(11));
                txtPocetnaKm.addFocusListener(new ProveraUnosaListener(this));
                
                txtZavrsnaKm = SwingUtil.createSelectAllTextField(80, true);
                txtZavrsnaKm.setDocument(new NumberDocument(11));
                txtZavrsnaKm.addFocusListener(new ProveraUnosaListener(this));
                
                txtDatum = SwingUtil.createSelectAllTextField(80, true);
		txtDatum.setDocument(new DateDocument());
		txtDatum.addFocusListener(new ProveraUnosaListener(this));
		txtDatum.addFocusListener(new SviPodaciZaSifruListener(this));
		// Tab order from the date jumps straight to the first button, although the layout places
		// the two km fields after the date.
		txtDatum.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	@Override
	public void onShow() 
	{
                // The query runs each time the form is shown, and column widths can only be set
                // after that because configureTable does nothing while the model has no columns.
                mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}

	@Override
	protected void layoutComponents(Container aContainer) 
	{
		JPanel pnl2;
		JPanel pnl = createGridPane(3, 1);                              // glavni panel
		pnl2 = createFlowPane();
		pnl2.add(SwingUtil.createJLabel("Vozilo:", 100));
		pnl2.add(txtVozilo);
                pnl2.add(txtVoziloNatpis);
		pnl.add(pnl2);
                
                pnl2 = createFlowPane();
		pnl2.add(SwingUtil.createJLabel("Datum:", 100));
		pnl2.add(txtDatum);
		pnl.add(pnl2);
                
                pnl2 = createFlowPane();
		pnl2.add(SwingUtil.createJLabel("Km/Mh zamjene:", 100));
		pnl2.add(txtPocetnaKm);
                pnl2.add(SwingUtil.createJLabel("Km/Mh sledeće zamjene:", 36));
		pnl2.add(txtZavrsnaKm);
		pnl.add(pnl2);
		
		aContainer.add(pnl);
	}

	@Override
	public void saEkrana() 
	{
            // strToIntDef turns empty or non-numeric text into 0, so unosIspravanDo catches a
            // missing code or reading as 0.
            vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(),0);                   
            datum = Util.strToDate(txtDatum.getText().trim());
            pocetnakm = NumberUtil.strToIntDef(txtPocetnaKm.getText().trim(),0);
            zavrsnakm = NumberUtil.strToIntDef(txtZavrsnaKm.getText().trim(),0);
	}
        
	@Override
	public void naEkran() 
	{
            // With no record found, the vehicle field keeps what the user typed, the date defaults
            // to today and both km fields are cleared.
            if(slogPronadjen)
            {           
                txtVozilo.setText(slogPronadjen ? vozilo + "" : "");
            }
            txtDatum.setText(slogPronadjen ? Util.formatDate(datum) : Util.formatDate(new Date()));
            txtPocetnaKm.setText(slogPronadjen ? pocetnakm + "" : "");
            txtZavrsnaKm.setText(slogPronadjen ? zavrsnakm + "" : "");
	}

	@Override
	public boolean citanje() 
	{	
            // voziloid must already be set by unosIspravanDo's vehicle lookup, otherwise this
            // reads with key 0.
            dodajUslov("VOZILOID", voziloid);
            CursorTableModel rs = readTab( "zamjenaulja");
            slogPronadjen = !rs.isEmpty();
            // When no record exists, the fields reset to null/0 so stale values from an earlier
            // vehicle are not kept.
            datum = slogPronadjen ? rs.getDateAtCol("DATUM") :
                                    null;
            pocetnakm = slogPronadjen ? rs.getIntAtCol("POCETNAKM") :
                                    0;
            zavrsnakm = slogPronadjen ? rs.getIntAtCol("ZAVRSNAKM") :
                                    0;
            
            // A second read by ID turns voziloid back into the user-facing code, or 0 if the
            // vehicle row is gone.
            dodajUslov("ID", voziloid);
            rs = readTab( "vozilo");
            vozilo = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") :
                                           0;
            return slogPronadjen;
	}

	@Override
	public boolean upis() 
	{
		dodajUslov("VOZILOID", voziloid);
		// A null date is stored as the date parsed from "01.01.0001", not as null.
		dodajUpis("DATUM", datum == null ? Util.strToDate("01.01.0001") : datum);
                dodajUpis("POCETNAKM", pocetnakm);
                dodajUpis("ZAVRSNAKM", zavrsnakm);
                boolean result = insertTab("zamjenaulja");
                return result;
	}

	@Override
	public boolean brisanje() 
	{
            // Removes the zamjenaulja rows matching the current voziloid.
            dodajUslov("VOZILOID", voziloid);
            boolean result = deleteTab("zamjenaulja");
            return result;
	}

	@Override
	public void posleUspeleAkcije() 
	{		
		// Resetting slogPronadjen before naEkran makes the form show the empty-record state:
		// today's date and blank km fields.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtVozilo);
	}

	// nametni širine kolona
    protected void configureTable() 
    {
        // nešto će se desiti samo ako su u tabeli već dovučene kolone
        if (mdlSpisak.getColumnCount() == 0) return;

        // Only the first four columns get widths here; the 'Sifra' column is left to the base
        // configureTable.
        SwingUtil.setColumn(tblSpisak, "Registracija", 80, 100, 150);
        SwingUtil.setColumn(tblSpisak, "Datum", 80, 150, 180);
        SwingUtil.setColumn(tblSpisak, "Pocetna_km", 80, 150, 180);
        SwingUtil.setColumn(tblSpisak, "Zavrsna_km", 80, 150, 180);
        
        super.configureTable();
    }

	@Override
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) 
	{
		// Index 4 is the 'Sifra' alias of SQL_LIST, so reordering that SELECT would put the wrong
		// value here.
		txtVozilo.setText(mdlSpisak.getValueAt(aRow, 4).toString());
		if (aEditMode) SwingUtil.setFocusTo(txtDatum, true);
		else SviPodaciZaSifruListener.odreagujZa(txtDatum);
	}

	@Override
	public boolean unosIspravanDo(Component control) 
	{
            // Checks cascade in screen order and stop at the control being validated. For example,
            // when leaving txtPocetnaKm, the vehicle, its label and the date are checked, and the
            // method returns true before either km value is tested.
            if (control == txtVozilo) return true;

            saEkrana();

            if (vozilo == 0) 
            {
                SwingUtil.prikaziNeispravanUnos(this,
                                "Šifru vozila je neophodno unijeti.");
                SwingUtil.setFocusTo(txtVozilo, true);
                return false;
            }

            // The lookup is limited to the current company's vehicles; an unknown code leaves
            // voziloid at 0.
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", vozilo);
            CursorTableModel rs = readTab("vozilo");
            boolean result = !rs.isEmpty();
            voziloid = result ? rs.getIntAtCol("ID") :
                                         0;       

            // Validity is decided by whether the looked-up registration label was filled, not by
            // the result of the query just made.
            if(txtVoziloNatpis.getText().length() == 0)
            {
                SwingUtil.prikaziNeispravanUnos(this,
                        "Unesite ispravnu šifru vozila.");
                SwingUtil.setFocusTo(txtVozilo, true);
                return false;
            }

            if (control == txtDatum) return true;

            if (datum == null) 
            {
                SwingUtil.prikaziNeispravanUnos(this,
                                "Morate unijeti datum početka registracije!");
                SwingUtil.setFocusTo(txtDatum, true);
                return false;
            }

            if (control == txtPocetnaKm) return true;

            // A reading of 0 is rejected, so a zero odometer value can never be saved.
            if (pocetnakm == 0) 
            {
                SwingUtil.prikaziNeispravanUnos(this,
                                "Morate unijeti kilometražu na kojoj je ulje zamijenjeno!");
                SwingUtil.setFocusTo(txtPocetnaKm, true);
                return false;
            }

            if (control == txtZavrsnaKm) return true;

            if (zavrsnakm == 0) 
            {
                SwingUtil.prikaziNeispravanUnos(this,
                                "Morate unijeti kilometražu na kojoj je potrebna ponovna zamjena ulja!");
                SwingUtil.setFocusTo(txtZavrsnaKm, true);
                return false;
            }
            return true;
	}
	
	 public void printPressed(Component aControl) 
        {
            // Report parameters: the company name now, the user-chosen title after the dialog.
            Map<String,Object> paramsMap = new HashMap<String,Object>();
            paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);

            StampaDialog sd = new StampaDialog(application.getMainFrame(), "UnosZamjeneUlja",
                                               getTitle());
            // Returns without printing when the print dialog is cancelled.
            if (!sd.execute()) return;

            paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
            // The report receives SQL_REPORT with no filter, so it covers every oil-change row,
            // printed or previewed per the dialog's printer choice.
            new PokreniReport("UnosZamjeneUlja", 
                              SQL_REPORT,
                              null, paramsMap, application,
                              sd.naStampac, sd.stampacOpciono);			
        }
	
}
