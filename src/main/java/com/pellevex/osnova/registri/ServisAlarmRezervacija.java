/*
 * Swing form that keeps alarm settings in the `alarm` table, one row per company (SIFRAP), user
 * (SIFKOR) and kind (VRSTA), and lists the current company's rows in a table. Reading, saving and
 * deleting each start with saEkrana, which copies the text fields into the shared member fields.
 * They then add the three key conditions and call readTab, insertTab or deleteTab. naEkran copies
 * the shared fields back to the screen. When the application option is VOZILA, the tracking-period
 * fields are left out of the layout, their list columns get zero width, and their validation is
 * skipped.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.browse.BrowseListener;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ServisAlarmRezervacija extends RegistarFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * onItemSelect reads column 0 as the user code and column 2 as the kind, so the column order
	 * must not change. configureTable finds columns by the aliases given here. The single
	 * parameter is the company code, bound in onShow.
	 */
	public static final String SQL_LIST = "select A.SIFKOR,K.NAZIV AS 'Korisnik', A.VRSTA, A.PERIOD_DANI AS 'P_dan', A.PERIOD_SATI AS 'P_sat', A.PERIOD_MINUTE AS 'P_min',A.ALARM_SATI AS 'A_sat',A.ALARM_MINUTE AS 'A_min',A.ALARM_SEKUNDE AS 'A_sec' from alarm as A LEFT OUTER JOIN korisnik K ON A.SIFKOR=K.JAVNA WHERE A.SIFRAP=?";
	/**
	 * Uses the same join as the list query but leaves out the key columns. Its parameter is bound
	 * in printPressed.
	 */
	public static final String SQL_REPORT = "select K.NAZIV, A.PERIOD_DANI, A.PERIOD_SATI, A.PERIOD_MINUTE,A.ALARM_SATI,A.ALARM_MINUTE,A.ALARM_SEKUNDE from alarm as A LEFT OUTER JOIN korisnik K ON A.SIFKOR=K.JAVNA WHERE A.SIFRAP=?";
	
	/**
	 * These hold the last values taken from the screen or read from the database. Zero also stands
	 * for an empty or non-numeric field, because saEkrana parses with a default of 0.
	 */
	private int sifkor = 0, period_dani = 0, period_sati=0, period_minute=0, alarm_sati=0, alarm_minute=0, alarm_sekunde=0;
	private String vrsta = "";
	private JTextField txtKorisnikNatpis, txtKorisnik, txtPeriodDani, txtPeriodSati, txtPeriodMinute, txtAlarmSati, txtAlarmMinute, txtAlarmSekunde, txtVrsta;

    private DBTableModel mdlSpisak;

	public ServisAlarmRezervacija(Application aApp) {
		super(aApp);
		setTitle("Podešavanje alarma");
		mdlSpisak=new DBTableModel();
		pack();
		SwingUtil.setFocusTo(txtKorisnik, true); 
		// Removes the component at index 1 from the inherited button panel.
		pnlButtons.remove(1); 
	}

	@Override
	protected void initComponents() {
		txtKorisnik=SwingUtil.createSelectAllTextField(35, true, 4);
		txtKorisnik.addFocusListener(new ProveraUnosaListener(this));
		txtKorisnik.setDocument(new NumberDocument(3));
		txtKorisnikNatpis=SwingUtil.createReadOnlyTextField(176);
		// The lookup gets the KORISNIK table, its JAVNA key and its NAZIV column. This is the same
		// pair the list query joins on, so the read-only field shows the name that the list shows.
		txtKorisnik.addFocusListener(new NazivPoKljucuListener(txtKorisnik,txtKorisnikNatpis,"KORISNIK","JAVNA","NAZIV"));
		txtKorisnik.addKeyListener(new BrowseListener(txtKorisnik,"KORISNIK","JAVNA","NAZIV",application,null));
		
		txtVrsta=SwingUtil.createSelectAllTextField(212, true);
		txtVrsta.setDocument(new StringDocument(20));
		// Both the kind field and the period-days field get this listener. onItemSelect triggers
		// it directly on txtPeriodDani when a row is picked outside edit mode.
		txtVrsta.addFocusListener(new SviPodaciZaSifruListener(this));
		
		txtPeriodDani=SwingUtil.createSelectAllTextField(20, true, 4);
		txtPeriodDani.setDocument(new NumberDocument(3));
		txtPeriodDani.addFocusListener(new ProveraUnosaListener(this));
		txtPeriodDani.addFocusListener(new SviPodaciZaSifruListener(this));
		
		txtPeriodSati=SwingUtil.createSelectAllTextField(20, true, 4);
		txtPeriodSati.setDocument(new NumberDocument(2));
		txtPeriodSati.addFocusListener(new ProveraUnosaListener(this));
		
		txtPeriodMinute=SwingUtil.createSelectAllTextField(20, true, 4);
		txtPeriodMinute.setDocument(new NumberDocument(2));
		txtPeriodMinute.addFocusListener(new ProveraUnosaListener(this));
		
		txtAlarmSati=SwingUtil.createSelectAllTextField(20, true, 4);
		txtAlarmSati.setDocument(new NumberDocument(2));
		txtAlarmSati.addFocusListener(new ProveraUnosaListener(this));
		
		txtAlarmMinute=SwingUtil.createSelectAllTextField(20, true, 4);
		txtAlarmMinute.setDocument(new NumberDocument(2));
		txtAlarmMinute.addFocusListener(new ProveraUnosaListener(this));
		
		txtAlarmSekunde=SwingUtil.createSelectAllTextField(20, true, 4);
		txtAlarmSekunde.setDocument(new NumberDocument(2));
		txtAlarmSekunde.addFocusListener(new ProveraUnosaListener(this));

		// namesti fokus
		txtAlarmSekunde.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	@Override
	protected void layoutComponents(Container aContainer) {
		JPanel content=createGridPane(0,1);
		JPanel row;
		
		row=createFlowPane();
		row.add(SwingUtil.createJLabel("Korisnik:", 222));
		row.add(txtKorisnik);
		row.add(txtKorisnikNatpis);
		content.add(row);
		
		row=createFlowPane();
		row.add(SwingUtil.createJLabel("Vrsta:", 222));
		row.add(txtVrsta);
		content.add(row);
			
		// Under VOZILA the period fields are never added to the layout. They still exist, so
		// saEkrana reads them as 0 and naEkran still writes to them.
		if(!(Opcije.aplikacija.equalsIgnoreCase("VOZILA"))){
			row = createFlowPane();
			row.add(SwingUtil.createJLabel("Prethodni period praćenja rezervacija:", 222));
			row.add(txtPeriodDani);
			row.add(SwingUtil.createJLabel("dana", 48,12,bojaLabela,SwingConstants.LEFT));
			row.add(txtPeriodSati);
			row.add(SwingUtil.createJLabel("sati", 48,12,bojaLabela,SwingConstants.LEFT));
			row.add(txtPeriodMinute);
			row.add(SwingUtil.createJLabel("minuta", 48,12,bojaLabela,SwingConstants.LEFT));
			content.add(row);
		}


		row=createFlowPane();
		row.add(SwingUtil.createJLabel("Alarm svakih:", 222));
		row.add(txtAlarmSati);
		row.add(SwingUtil.createJLabel("sati", 48,12,bojaLabela,SwingConstants.LEFT));
		row.add(txtAlarmMinute);
		row.add(SwingUtil.createJLabel("minuta", 48,12,bojaLabela,SwingConstants.LEFT));
		row.add(txtAlarmSekunde);
		row.add(SwingUtil.createJLabel("sekundi", 48,12,bojaLabela,SwingConstants.LEFT));
		content.add(row);

		
		aContainer.add(content);
	}
	
	/**
	 * Deletes by the full key (company, kind, user) as currently typed on screen. It does not use
	 * the key of the last row that was read.
	 */
	public boolean brisanje() {
		saEkrana();
		dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("VRSTA",vrsta);
		dodajUslov("SIFKOR",sifkor);
		boolean result=deleteTab("alarm");
		return result;
	}

	@Override
	public void deletePressed(Component control) {
		// Deletion is offered only after citanje has found a matching record. The confirmation
		// then shows the user code and the looked-up name.
		if(!slogPronadjen) return; 
		// izvrši opširnu potvrdu brisanja
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Alarm za korisnika \"" + sifkor + " - " + txtKorisnikNatpis.getText().trim() + "\"");
		if(!potvrda) return;
		super.deletePressed(control);
	}	
	
	@Override
	public void onShow() {
		// The list is always limited to the logged-in company's code.
		ArrayList<Object> params=new ArrayList<Object>();
		params.add(new Integer(Procedure.sifra_preduzeca));
		mdlSpisak.setQuery(SQL_LIST,params);
		configureTable();
	}

	@Override
	protected void configureTable() {
		// If the query produced no columns, the table keeps its old model and its widths are left
		// unchanged.
		if(mdlSpisak.getColumnCount()!=0){
			this.getTable().setModel(mdlSpisak);
			SwingUtil.setColumn(tblSpisak, "Korisnik", 80, 100, 150);
			// A zero width hides the user code from view, but it stays in the model, where
			// onItemSelect reads it.
			SwingUtil.setColumn(tblSpisak, "SIFKOR", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "VRSTA", 130, 130, 130);
			if(Opcije.aplikacija.equalsIgnoreCase("VOZILA")){
				SwingUtil.setColumn(tblSpisak, "P_dan", 0, 0, 0);
				SwingUtil.setColumn(tblSpisak, "P_sat", 0, 0, 0);
				SwingUtil.setColumn(tblSpisak, "P_min", 0, 0, 0);
			} else {
				SwingUtil.setColumn(tblSpisak, "P_dan", 40, 50, 130);
				SwingUtil.setColumn(tblSpisak, "P_sat", 40, 50, 130);
				SwingUtil.setColumn(tblSpisak, "P_min", 40, 50, 130);
			}
			SwingUtil.setColumn(tblSpisak, "A_sat", 40, 50, 130);
			SwingUtil.setColumn(tblSpisak, "A_min", 40, 50, 130);
			SwingUtil.setColumn(tblSpisak, "A_sec", 40, 50, 130);
			super.configureTable();
		}
	}

	@Override
	public void printPressed(Component control) {
		Map<String,Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		StampaDialog sd = new StampaDialog(application.getMainFrame(),"AlarmRezervacija",this.getTitle());
		// If the print dialog is cancelled, the method returns before the title is taken or the
		// report is started.
		if(!sd.execute()) return;
		paramsMap.put("izv_naslov",sd.naslovIzvjestaja());
        ArrayList<Object> params=new ArrayList<Object>();
        params.add(Integer.valueOf(Procedure.sifra_preduzeca));
		new PokreniReport("AlarmRezervacija",SQL_REPORT,params,paramsMap,application,sd.naStampac,sd.stampacOpciono);
	}	
	
	public boolean citanje() {
		saEkrana();
		dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("SIFKOR",sifkor);
		dodajUslov("VRSTA",vrsta);
		CursorTableModel rs=this.readTab("alarm");
		// When no row matches, all six interval fields become 0. sifkor and vrsta keep the values
		// just taken from the screen.
		slogPronadjen = rs.isEmpty()?false:true;
		period_dani=slogPronadjen?rs.getIntAtCol("PERIOD_DANI"):0;
		period_sati=slogPronadjen?rs.getIntAtCol("PERIOD_SATI"):0;
		period_minute=slogPronadjen?rs.getIntAtCol("PERIOD_MINUTE"):0;
		
		alarm_sati=slogPronadjen?rs.getIntAtCol("ALARM_SATI"):0;
		alarm_minute=slogPronadjen?rs.getIntAtCol("ALARM_MINUTE"):0;
		alarm_sekunde=slogPronadjen?rs.getIntAtCol("ALARM_SEKUNDE"):0;
		return slogPronadjen;
	}
	public void naEkran() {
		// Without a record these fields are blanked instead of showing 0. The user and kind fields
		// are not touched here.
		txtPeriodDani.setText(slogPronadjen?period_dani+"":"");
		txtPeriodSati.setText(slogPronadjen?period_sati+"":"");
		txtPeriodMinute.setText(slogPronadjen?period_minute+"":"");
		
		txtAlarmSati.setText(slogPronadjen?alarm_sati+"":"");
		txtAlarmMinute.setText(slogPronadjen?alarm_minute+"":"");
		txtAlarmSekunde.setText(slogPronadjen?alarm_sekunde+"":"");
	}
	public void saEkrana() {
		// Empty or non-numeric text becomes 0. For example, an empty user field gives sifkor 0,
		// which unosIspravanDo rejects.
		sifkor=NumberUtil.strToIntDef(txtKorisnik.getText().trim(), 0);
		vrsta=txtVrsta.getText().trim();
		period_dani=NumberUtil.strToIntDef(txtPeriodDani.getText().trim(),0);
		period_sati=NumberUtil.strToIntDef(txtPeriodSati.getText().trim(),0);
		period_minute=NumberUtil.strToIntDef(txtPeriodMinute.getText().trim(),0);
		alarm_sati=NumberUtil.strToIntDef(txtAlarmSati.getText().trim(),0);
		alarm_minute=NumberUtil.strToIntDef(txtAlarmMinute.getText().trim(),0);
		alarm_sekunde=NumberUtil.strToIntDef(txtAlarmSekunde.getText().trim(),0);
	}
	public boolean upis() {
		saEkrana();
		// Passing the button panel matches none of the early returns in unosIspravanDo, so every
		// check runs before anything is written. The key goes in as conditions and the six
		// intervals as values.
		if (!unosIspravanDo(pnlButtons)) return false;
		dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		dodajUslov("VRSTA",vrsta);
		dodajUslov("SIFKOR",sifkor);
		dodajUpis("PERIOD_DANI",period_dani);
		dodajUpis("PERIOD_SATI",period_sati);
		dodajUpis("PERIOD_MINUTE",period_minute);
		dodajUpis("ALARM_SATI",alarm_sati);
		dodajUpis("ALARM_MINUTE",alarm_minute);
		dodajUpis("ALARM_SEKUNDE",alarm_sekunde);
		boolean result = insertTab("alarm");
		return result;
	}
	
	/**
	 * Reloads the list and clears the interval fields. The key fields keep their text, and focus
	 * returns to the user field for the next entry.
	 */
	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		slogPronadjen=false;
		naEkran();
		SwingUtil.setFocusTo(txtKorisnik, true);
	}
	
	@Override
	public void onItemSelect(int row, int column,boolean editMode) {
		// Column 0 is SIFKOR and column 2 is VRSTA, following SQL_LIST. The name lookup runs last,
		// whichever branch is taken.
		txtKorisnik.setText(mdlSpisak.getValueAt(row, 0).toString());
		txtVrsta.setText(mdlSpisak.getValueAt(row,2).toString());
		if(editMode) 
			SwingUtil.setFocusTo(txtPeriodDani,true);
		else 
			SviPodaciZaSifruListener.odreagujZa(txtPeriodDani);
		NazivPoKljucuListener.odreagujZa(txtKorisnik);
	}	
	
	/**
	 * Validates every field that comes before the given control in form order. For the user field
	 * it accepts at once. For a period field it checks only the user. For an alarm field it also
	 * checks the period, except under VOZILA. For example, leaving txtAlarmMinute with user 5 and
	 * period 0/0/30 returns true before the alarm check.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if(aControl==txtKorisnik) return true;
		this.saEkrana();
		if(sifkor==0){
			SwingUtil.prikaziNeispravanUnos(this,"Unesite korisnika!");
			SwingUtil.setFocusTo(txtKorisnik,true);
			return false;
		}
		if(!(Opcije.aplikacija.equalsIgnoreCase("VOZILA"))){
			if(aControl==txtPeriodDani) return true;
			if(aControl==txtPeriodSati) return true;
			if(aControl==txtPeriodMinute) return true;
			// The period counts as set when at least one of days, hours or minutes is non-zero.
			// For example, 0/0/30 passes and 0/0/0 fails.
			if(period_dani==0 && period_sati==0 && period_minute==0) {
				SwingUtil.prikaziNeispravanUnos(this,"Unesite dane, sate ili minute prethodnog perioda za koji se prati alarm!");
				SwingUtil.setFocusTo(txtPeriodDani,true);
				return false;
			}
		}
		
		if(aControl==txtAlarmSati) return true;
		if(aControl==txtAlarmMinute) return true;
		if(aControl==txtAlarmSekunde) return true;
		// The alarm interval needs at least one non-zero part. For example, 0/0/15 passes, while
		// 0/0/0 shows a message and moves focus to the hours field.
		if(alarm_sati==0 && alarm_minute==0 && alarm_sekunde==0) {
			SwingUtil.prikaziNeispravanUnos(this,"Unesite sate, minute ili sekunde intervala za koji se oglašava alarm!");
			SwingUtil.setFocusTo(txtAlarmSati,true);
			return false;
		}
		return true;
	}
}
