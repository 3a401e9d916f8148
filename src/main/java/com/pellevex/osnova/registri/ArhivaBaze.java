/*
 * Zips the database directory into a folder the user chooses, logs each successful archive in
 * table arhiva_baze, and shows that log as a table and report. The destination field is the only
 * input: saEkrana copies its trimmed text into destinacija, and unosIspravanDo checks it.
 * printPressed dispatches on the aReport string from the buttons: dest picks a folder, snimi
 * archives, and any other value rebuilds the list. After archiving, printPressed calls itself with
 * ArhivaBaze, which reloads the log and runs configureTable to size the columns.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.IconDoAction;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.ui.IzborFajlaDialog;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.ProgressBarIndeterminante;
import com.pellevex.basetools.ui.ZipDirectory;
import com.pellevex.basetools.util.Util;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class ArhivaBaze extends IzvjestajMrezaFrame {
	private static final long serialVersionUID = 6247611319750472914L;

	private JTextField txtDestinacija;

	private String destinacija = "";

	public ArhivaBaze(Application aApp) { 
		super(aApp, 940, 445);
		setTitle("Arhiva baze");
		// txtDestinacija must already exist here, which requires initComponents to have run during
		// the superclass construction. The field starts with the absolute form of the configured
		// archive path.
		txtDestinacija.setText(new File(Opcije.arhiva).getAbsolutePath());
		pack();
	}

	protected void initComponents() {
		txtDestinacija = SwingUtil.createSelectAllTextField(435, true);
		txtDestinacija.addFocusListener(new ProveraUnosaListener(this));
	}

	protected void layoutComponentsEast(Container aContainer) {
		JPanel content = createGridPane(0, 1);
		// The third argument of each action matches an aReport value that printPressed branches
		// on.
		content.add(createButton(new DoActionMreza(this, "Napravi arhivu", "snimi")));
		content.add(createButton(new DoActionMreza(this, "Pregled arhive", "ArhivaBaze")));
		aContainer.add(content);
	}

	protected void layoutComponentsWest(Container aContainer) {
	}

	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		// paramsMap is rebuilt on every call so values from an earlier report do not carry over.
		// naziv_preduzeca is present in every branch.
		paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		if(aReport.equals("dest")){
			// The dialog starts from destinacija as of the last saEkrana call, which is not
			// necessarily the field's current text.
			IzborFajlaDialog ifd = new IzborFajlaDialog(application.getMainFrame(), destinacija, true);
			if(ifd.execute()){
				// Backslashes become forward slashes because the archive name is later joined to
				// the destination with "/".
				txtDestinacija.setText(ifd.izabraniFajl().replace("\\", "/"));
				SwingUtil.setFocusTo(txtDestinacija, true);
			}
		}else if(aReport.equals("snimi")){
			if(!unosIspravanDo(aControl)) return;
			File filDestinacija = new File(destinacija);
			// If the destination does not exist, the action ends with no message and no archive.
			if(filDestinacija.exists()){
				ProgressBarIndeterminante progressBar = new ProgressBarIndeterminante(this.application,"Arhiviranje...");
				application.showFrame(progressBar, 1.025, 5.65);
				progressBar.setVisible(true);
				Date vrijeme = new Date();
				// The name is destination, database name and timestamp, for example
				// D:/arh/<baza>_<timestamp>.zip. Each run gets its own file.
				File filename = new File(destinacija + "/" + Procedure.baza 
						+ "_" + Util.formatDateTimeStamp(vrijeme) + ".zip");
				boolean arhivirano = ZipDirectory.zipDir(Opcije.staragod + Procedure.baza, 
						filename.getAbsolutePath(), 16384);
				// Only a successful zip is logged. A failed one still refreshes the list and
				// closes the progress bar.
				if(arhivirano){
			    	dodajUslov("SIFKOR", Procedure.sifra_korisnika);
			    	dodajUslov("RACUNAR", Procedure.computername);
					dodajUpis("PUTANJA", filename.getAbsolutePath());
					dodajUpis("VRIJEME", vrijeme);
					dodajUpis("A_R", "R");
					insertTab("arhiva_baze", false);
				}
				SwingUtil.setFocusTo(txtDestinacija, true);
				// The recursive call falls into the list branch, so the table and report are
				// rebuilt before the progress bar is disposed.
				printPressed(null, "Pregled arhive", "ArhivaBaze");
				progressBar.dispose();
			}
		}else{
			// params stays empty because the query has no placeholders. The inner select sorts by
			// VRIJEME DESC before numbering, so RBR 1 is the newest archive. The left join keeps
			// archives whose SIFKOR matches no korisnik, leaving KORISNIK null.
			ArrayList<Object> params = new ArrayList<Object>();
			// RBR is a running row number built with a MySQL session variable
			String sql = "select "
			  + "CAST(@a:=@a+1 AS SIGNED INTEGER) as RBR,T.SIFKOR,T.KORISNIK,T.RACUNAR,T.PUTANJA,T.VRIJEME,T.A_R from "
			  + "(select @a:=0)a, (select AB.SIFKOR,K.NAZIV KORISNIK,AB.RACUNAR,AB.PUTANJA,AB.VRIJEME,AB.A_R from arhiva_baze AB "
			  + "left outer join korisnik K on AB.SIFKOR=K.JAVNA  order by VRIJEME DESC)T";
			pom_kartica = DataCollector.vratiKursorZa(sql, params);
			report=aReport;
			naslov = Procedure.vratiNaslovReporta(report, aName);
			paramsMap.put("izv_naslov", naslov);
			configureTable();
			PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
			super.printPressed(aControl, aName, aReport);
		}
	}
	
	public void saEkrana(){
		destinacija = txtDestinacija.getText().trim();
	}
	
	/**
	 * Refreshes destinacija first so the check sees the current text. When the destination field
	 * itself is the control, the check passes at once. For any other control, an empty destination
	 * shows a message, returns focus to the field and returns false.
	 */
	public boolean unosIspravanDo(Component aControl){
		saEkrana();
		if(aControl == txtDestinacija) return true;
		if(destinacija.equals("")){
			SwingUtil.prikaziInformaciju(this, "Unesite destinaciju!");
			SwingUtil.setFocusTo(txtDestinacija, true);
			return false;
		}
		return true;	
	}


	protected void layoutComponentsCenter(Container aContainer) {
		JPanel panel = createGridPane(0, 1);
		JPanel row = createFlowPane();
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Destinacija:", 100));
		row.add(txtDestinacija);
		row.add(createButton(new IconDoAction(this, "", "dest", "osnova/open16.png")));
		panel.add(row);
		aContainer.add(panel);
	}
	
	protected void layoutComponentsSaldo(Container aContainer) {
		aContainer.add(createButton(new StampacAction(this, "Štampač", txtDestinacija)));
	}

	@Override
	protected void configureTable(){
		// Column setup is skipped when the cursor has no columns, but super.configureTable still
		// runs.
		if(pom_kartica.getColumnCount() != 0){
			getTable().setModel(pom_kartica);
			// The base height of 25 pixels is scaled by Procedure.fh and truncated. For example,
			// fh 1.3 gives 32.
			tblSpisak.setRowHeight((int)(25.0 * Procedure.fh));
			SwingUtil.setColumn(tblSpisak,"RBR", 20, 70, 100);
			SwingUtil.setColumn(tblSpisak,"SIFKOR", 30, 80, 120);
			SwingUtil.setColumn(tblSpisak,"KORISNIK", 100, 180, 450);
			SwingUtil.setColumn(tblSpisak,"RACUNAR", 100, 180, 450);
			SwingUtil.setColumn(tblSpisak,"PUTANJA", 200, 950, 1500);
			SwingUtil.setColumn(tblSpisak,"VRIJEME", Nazivi.VRIJEME(false), 100, 200, 600);
			SwingUtil.setColumn(tblSpisak,"A_R", 20, 40, 80);
		}
		super.configureTable();
	}
}
