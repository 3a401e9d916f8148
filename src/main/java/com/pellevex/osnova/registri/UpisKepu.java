/*
 * Copies payment totals for a chosen date range into the izvod table. The user enters start and
 * end dates. unosIspravanDo checks them when focus leaves a field, and again when printPressed
 * runs. After the user confirms, printPressed looks up the konto ID for KONTO 2020 and runs one
 * grouped query over nal_ios joined twice to nal. It then inserts one izvod row per result row and
 * closes the window. saEkrana refreshes the shared fields datOd and datDo from the text fields
 * before every check.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class UpisKepu extends IzvjestajFrame {

	/**
	 * Set by saEkrana from the text fields; null here is what unosIspravanDo reports as a missing
	 * date.
	 */
	private Date datOd = null;
	private Date datDo = null;
	
	private JTextField txtDatOd;
	private JTextField txtDatDo;
	
	private static final long serialVersionUID = 1L;

	public UpisKepu(Application aPp) {
		super(aPp);
		setTitle("Upis uplata u kepu");
		pack();
	}

	protected void initComponents() {
		txtDatOd = SwingUtil.createSelectAllTextField(75, true, 4);
		txtDatOd.addFocusListener(new ProveraUnosaListener(this));
		txtDatOd.setDocument(new DateDocument());
		
		txtDatDo = SwingUtil.createSelectAllTextField(75, true, 4);
		txtDatDo.addFocusListener(new ProveraUnosaListener(this));
		txtDatDo.setDocument(new DateDocument());

	}

	protected void layoutComponentsEast(Container container) {
	}

	protected void layoutComponentsNorth(Container container) {
		JPanel content = createGridPane(1,1);
		JPanel row = createFlowPane();

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum od:", 60));
		row.add(txtDatOd);
		row.add(SwingUtil.createJLabel("  Do:"));
		row.add(txtDatDo);
		content.add(row);
		
		container.add(content);
	}

	protected void layoutComponentsSouth(Container container) {
		JPanel content = createGridPane(1,1);
		
		content.add(createButton(new IzvStampaPodatakaAction(this, "Upis u kepu", "IzvjestajIzdavanjaRadnikDatum")));
		
		container.add(content);		
	}

	protected void layoutComponentsWest(Container container) {}

	public void saEkrana(){
		datOd = Util.strToDate(txtDatOd.getText().trim());
		datDo = Util.strToDate(txtDatDo.getText().trim());
	}
	
	/**
	 * Checks run in field order and stop at the control being left. Leaving txtDatOd checks
	 * nothing, and leaving txtDatDo only requires a start date. Any other control also requires an
	 * end date, with datOd not after datDo. Because after is strict, equal dates pass, while a
	 * range of 10.05 to 01.05 fails and sends focus back to the start field.
	 */
	public boolean unosIspravanDo(Component aControl) {
		saEkrana();
		
		if (aControl == txtDatOd){
			return true;
		}
		if (datOd == null){
			SwingUtil.prikaziNeispravanUnos(this, "Unesite početni datum!");
			SwingUtil.setFocusTo(txtDatOd, true);
			return false;
		}
		if (aControl == txtDatDo){
			return true;
		}
		if (datDo == null){
			SwingUtil.prikaziNeispravanUnos(this, "Unesite krajnji datum!");
			SwingUtil.setFocusTo(txtDatDo, true);
			return false;
		}
		if(datOd!=null && datDo!=null && datOd.after(datDo)){
			SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
			SwingUtil.setFocusTo(txtDatOd, true);
			return false;
		}
		return true;
	}
	
	@Override
	public void printPressed(final Component aControl, final String name,final String aReport){
		
		saEkrana();
		if(!unosIspravanDo(aControl)){
			return;
		}
		
		// Declining writes nothing and moves focus back to the start date.
		boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da želite upis u Kepu?");
		
		if (potvrda == false){
			SwingUtil.setFocusTo(txtDatOd);
			return;
		}
		
		// If no kont row has KONTO 2020, par_konto stays 0 and the query below filters on
		// NP.KONTID = 0.
		int par_konto = 0;
		dodajUslov("KONTO","2020");
		CursorTableModel c_konto = findCol("kont", "ID");
		boolean result = c_konto.isEmpty() == false;
		par_konto = result ? c_konto.getIntAtCol("ID") : 0;
		
		// dohvati naloge u periodu
		ArrayList<Object> paramsnal_izvod = new ArrayList<Object>();
		paramsnal_izvod.add(Procedure.sifra_preduzeca);
		paramsnal_izvod.add(new Integer(par_konto));
		paramsnal_izvod.add(new java.sql.Date(datOd.getTime()));
		paramsnal_izvod.add(new java.sql.Date(datDo.getTime()));
		// IZNOS is summed per NP.DATD and per SKLAID of the debit-side nal row ND. So two links on
		// the same day to the same SKLAID give one row holding their added amounts.
		String sql = "SELECT ND.SKLAID,SUM(NAL_IOS.IZNOS)IZNOS,(NP.DATD)DATDP "+
		" FROM nal_ios as NAL_IOS "+
		" LEFT OUTER JOIN nal ND ON ND.SIFRA=NAL_IOS.SIFRA AND ND.NALOG=NAL_IOS.NALOGD AND ND.RED=NAL_IOS.REDD "+
		" LEFT OUTER JOIN nal NP ON NP.SIFRA=NAL_IOS.SIFRA AND NP.NALOG=NAL_IOS.NALOGP AND NP.RED=NAL_IOS.REDP "+
		" WHERE NP.SKLAID<>0 AND NAL_IOS.SIFRA=? AND NP.KONTID=? "+ 
		" AND NP.POTRAZ>0 AND NP.DATD BETWEEN ? AND ? "+	
		" GROUP BY NP.DATD,ND.SKLAID "; 	
		
		CursorTableModel nal_izvod = DataCollector.vratiKursorZa(sql, paramsnal_izvod);
		
		// Each iteration sets its conditions and values again before insertTab, with RBR taken
		// from SKLAID. An empty result inserts nothing but still shows the completion message.
		for(int i = 0; i<nal_izvod.getRowCount(); i++){
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("DATD", Util.dateToSQLDate(nal_izvod.getDateAtCol(i, "DATDP")));
			dodajUslov("RBR", nal_izvod.getIntAtCol(i, "SKLAID"));
			dodajUpis("SKLAID", nal_izvod.getIntAtCol(i, "SKLAID"));
			dodajUpis("POTRAZ", nal_izvod.getDoubleAtCol(i, "IZNOS"));
			insertTab("izvod");
		}
		
		SwingUtil.prikaziObavjestenje(this, "ZAVRŠENO");
		
		dispose();
		
	}
}
