/*
 * Shows the open ledger items of one account and partner in a dialog grid, lets the user tick
 * debit and credit rows, and works out a payment-time bonus (KASA) and the remaining amount
 * (OSTATAK) for each ticked debit before posting the closing. onShow loads the rows through SQL,
 * adds the Z, KASA and OSTATAK columns and binds them through configureTable. The mouse and key
 * listeners from createTable drive onItemSelect, onItemDeselect and onItemInput, which edit the
 * cursor and keep running totals, counters and dates in fields. upis reads those fields and the
 * ticked rows and writes nal and nal_ios rows. okPressed and callPressed both run upis, and
 * callPressed then reloads the list.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.ColRowRender;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DoubleEditor;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;

public class ZatvaranjeRacuna extends OsnovaDialog {
	
	private static final long serialVersionUID = 1L;
	private JTable tblSpisak;
	/**
	 * Returned by vratiIzbor only when the dialog's return code is 1.
	 */
	private String izbor = "";
	private boolean prviKrug = true;
	/**
	 * Account and partner ids. onShow binds them as query parameters and upis writes them onto the
	 * partner-side bonus postings.
	 */
	private int kontid = 0;
	private int komtid = 0;
	/**
	 * Counts of ticked rows with a nonzero DUGUJE or POTRAZ; upis chooses its posting branch from
	 * these counts.
	 */
	private int oznDuguje = 0;
	private int oznPotraz = 0;
	/**
	 * Show the DUGUJE, POTRAZ, KASA and OSTATAK totals of the ticked rows.
	 */
	private JTextField txtSaldoDuguje;
	private JTextField txtSaldoPotraz;
	private JTextField txtSaldoKasa;
	private JTextField txtSaldoOstatak;
	/**
	 * Date treated as the payment date: the recount loops set it to the DATD of the last ticked
	 * credit row, and bonus days and the month of bonus postings are taken from it.
	 */
	private java.util.Date datumIzvoda = null;
	private java.util.Date datumRacuna = null;
	/**
	 * Sums over ticked rows; upis compares saldoOstatak with saldoPotraz before posting.
	 */
	private double saldoDuguje = 0;
	private double saldoPotraz = 0;
	private double saldoKasa = 0;
	private double saldoOstatak = 0;
	/**
	 * KASA value of the cell being edited; onItemInput builds it from typed keys and
	 * onItemDeselect writes it back.
	 */
	private double kasa = 0;
	/**
	 * Text typed so far into a KASA cell; empty means nothing was typed, so onItemDeselect keeps
	 * the cell's own value.
	 */
	private String stara_kasa ="" ;
	/**
	 * Set by a '.' or ',' key so that the next accepted digit is appended after a decimal point.
	 */
	private boolean tacka=false;
	private int godina=0;
	
	/**
	 * The ids are stored before onShow because the query binds them. When nothing is open, the
	 * dialog goes straight through okPressed; oznDuguje is still 0, so upis writes nothing.
	 */
	public ZatvaranjeRacuna(Frame aAppl, int aGodina, int aKontid, int aKomtid) {
		super(aAppl,false);
		kontid=aKontid;
		komtid=aKomtid;
		godina=aGodina;
		
		onShow();
		pack();
		if (kursor.isEmpty()) {
			okPressed();
		}
	}

	/**
	 * Posts the current selection through upis before the base class handles OK.
	 */
	protected void okPressed() {
		SystemOut.println("dddupis " + oznDuguje);
		upis();
		super.okPressed();
	}

	//=============================================================================================
	//		Frame comp. creation
	//=============================================================================================

	protected Container createDialogArea() {

		Container panel = super.createDialogArea();

		// Components are created first because layoutComponents adds these text fields and the
		// table.
		initComponents();
		layoutComponents(panel);
		
		// Clearing the preferred size lets pack size the panel from the layout of its content.
		panel.setPreferredSize(null);
		PelleVex.setPelleVexTraversal(panel, true);

		return panel;
	}

	private void initComponents() {
		// Read-only, right-aligned fields, added in the same order as the DUGUJE, POTRAZ, KASA and
		// OSTATAK grid columns.
		txtSaldoDuguje = SwingUtil.createReadOnlyTextField(92, SwingConstants.RIGHT);
		txtSaldoPotraz = SwingUtil.createReadOnlyTextField(92, SwingConstants.RIGHT);
		txtSaldoKasa = SwingUtil.createReadOnlyTextField(92, SwingConstants.RIGHT);
		txtSaldoOstatak = SwingUtil.createReadOnlyTextField(92, SwingConstants.RIGHT);
	}
	
	private void layoutComponents(Container aContainer) {

		JPanel panel0 = UnosFrame.createBorderPane();
		PelleVex.setPelleVexCursorKeysOnlyTraversal(panel0, true);

		JPanel panel4 = UnosFrame.createFlowPane();
		panel4.add(SwingUtil.createJLabel("Saldo za zatvaranje", 235));
		panel4.add(txtSaldoDuguje);
		panel4.add(txtSaldoPotraz);
		panel4.add(txtSaldoKasa);
		panel4.add(txtSaldoOstatak);
		// Grid in the centre, totals row below it.
		panel0.add(SwingUtil.wrapInScrollPane(getTable(), true, false), BorderLayout.CENTER);
		panel0.add(panel4, BorderLayout.SOUTH);
		
		aContainer.add(panel0);
	}
	
	private void buildQuery() {
	}

	protected void configureTable() {

		buildQuery();
		searchForKeyword(keyword);
		SystemOut.println("configureTable-prviKrug-------"+prviKrug);
		// Stops before binding when the cursor has no columns, so setColumn is not called on names
		// that are not there.
		if (kursor.getColumnCount() == 0) // eliminise error kada nema kolona
			return;
		// Rebinding the model is how onShow shows a newly loaded cursor and how the handlers
		// refresh the grid after changing cells.
		getTable().setModel(kursor);
		// Row height scales with Procedure.fh and is truncated to int; a factor of 1.2 gives 30.
		tblSpisak.setRowHeight(((int) (25 * Procedure.fh)));
		
		// Each column gets three sizes. Columns sized 0, 0, 0 stay in the model because onShow and
		// the handlers read DAN1 to PROCENAT3, ROBA, RABAT and RAZLIKA from it.
		SwingUtil.setColumn(tblSpisak, "NALOG",		30,  50,  70);
		SwingUtil.setColumn(tblSpisak, "RED",		20,  40,  60);
		SwingUtil.setColumn(tblSpisak, "DATD",		50,  80, 100);
		SwingUtil.setColumn(tblSpisak, "VALUTA",		50,  80, 100);
		SwingUtil.setColumn(tblSpisak, "OPIS",		120, 140, 260);
		SwingUtil.setColumn(tblSpisak, "DUGUJE",		60, 90, 110);
		SwingUtil.setColumn(tblSpisak, "POTRAZ",		60, 90, 110);
		SwingUtil.setColumn(tblSpisak, "Z",		15, 25, 30);
		SwingUtil.setColumn(tblSpisak, "KASA",		60, 90, 110);
		SwingUtil.setColumn(tblSpisak, "OSTATAK",		60, 90, 110);
		
		SwingUtil.setColumn(tblSpisak, "BONUS",		20, 30, 35);
		SwingUtil.setColumn(tblSpisak, "DAN1",		0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "PROCENAT1",		0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "DAN2",		0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "PROCENAT2",		0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "DAN3",		0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "PROCENAT3",		0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "ROBA",		0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "RABAT",		0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "PDV",		0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "OZN",		10, 15, 20);
		SwingUtil.setColumn(tblSpisak, "IZNOS",		0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "RAZLIKA",		0, 0, 0);
				
	
	}

	/**
	 * Creates the table once but installs a new two-decimal editor on every call. One
	 * ColRowRender, built from the editor's pattern, renders every listed cell class.
	 */
	public final JTable getTable() {
		if (tblSpisak == null) {
			tblSpisak = createTable();
		}
		DoubleEditor de = new DoubleEditor("#########0.00",true);
		SystemOut.println("tblSpisak----");
		tblSpisak.setDefaultEditor(Double.class, de);
		ColRowRender colRowRend = new ColRowRender(de.pattern);
		SystemOut.println("-----de.pattern----"+de.pattern);
		tblSpisak.setDefaultRenderer(Double.class  , colRowRend);
		tblSpisak.setDefaultRenderer(String.class  , colRowRend);
		tblSpisak.setDefaultRenderer(Object.class  , colRowRend);
		tblSpisak.setDefaultRenderer(Integer.class  , colRowRend);
		tblSpisak.setDefaultRenderer(Long.class  , colRowRend);
		tblSpisak.setDefaultRenderer(java.sql.Date.class, colRowRend);
		tblSpisak.setCellSelectionEnabled(true);
		return tblSpisak;
	}

	protected JTable createTable() {
		// Built on the current cursor; configureTable later replaces the model whenever onShow
		// loads a new cursor.
		JTable table = new JTable(kursor);
		table.setPreferredScrollableViewportSize(new Dimension(950, 400));
		// Acts on release, when the selection already holds the clicked cell, and only when both a
		// row and a column are selected (not -1). A double click is passed as edit mode.
		table.addMouseListener(new MouseInputAdapter() {
			public void mouseReleased(MouseEvent aEvent) {
				JTable jTable = (JTable) aEvent.getComponent();
				int row = jTable.getSelectedRow();
				int col = jTable.getSelectedColumn();
				SystemOut.println("row "+row);
				if ((row > -1) && (col > -1)) {
					onItemSelect(row, col, aEvent.getClickCount() > 1);
				}
			}
		});

		table.setBackground(Color.white);
		table.setFocusable(true);
		table.addKeyListener(zatvori);
		table.setFont(UnosFrame.fontPolja);
		table.addKeyListener(new KeyListener(){

			public void keyTyped(KeyEvent e) {
			
			}
			// Key listeners get the press before the table's key bindings move the selection.
			// Enter, Up and Down therefore commit the cell being left through onItemDeselect, and
			// other keys feed onItemInput for that cell.
			public void keyPressed(KeyEvent e) {
				JTable jTable = (JTable) e.getComponent();
				int row = jTable.getSelectedRow();
				int col = jTable.getSelectedColumn(); 
				SystemOut.println("******keyPressed*e.getKeyCode()***"+e.getKeyCode());
				if ((e.getKeyCode()==KeyEvent.VK_ENTER)||(e.getKeyCode()==KeyEvent.VK_UP)||(e.getKeyCode()==KeyEvent.VK_DOWN)) {	
					onItemDeselect(row, col, false);
					SystemOut.println("*******row***keyPressed***else**"+row);
					SystemOut.println("*******col*******keyPressed***else***"+col);
				}else{	
					SystemOut.println("*******e.getKeyCode()+++++++++++++++***"+e.getKeyCode());
					SystemOut.println("*******row***keyPressed**"+row);
					SystemOut.println("*******col***keyPressed**"+col);
				// Keys with no character, such as Left, Right and function keys, report
				// CHAR_UNDEFINED and do not reach onItemInput.
				if (e.getKeyChar()!=KeyEvent.CHAR_UNDEFINED){
					onItemInput(row, col, e.getKeyChar());
				}
				}			
			}
			@Override
			public void keyReleased(KeyEvent e) {
				// On release the selection has moved, so onItemSelect runs on the cell moved to;
				// stepping onto a KASA cell this way records its value in kasa.
				if ((e.getKeyCode()==KeyEvent.VK_ENTER)||(e.getKeyCode()==KeyEvent.VK_UP)||(e.getKeyCode()==KeyEvent.VK_DOWN)) {	
					JTable jTable = (JTable) e.getComponent();
					int row = jTable.getSelectedRow();
					int col = jTable.getSelectedColumn();	
					onItemSelect(row, col, false);
					SystemOut.println("*******row***keyReleased***"+row);
					SystemOut.println("*******col*******keyReleased*"+col);
					
				}
			}
		});
		return table;
	}

	/**
	 * Column 20 runs the tick logic on the row's Z flag: it prices the row, applies the selection
	 * rule, refreshes and recounts. Column 21 only remembers the KASA value for onItemDeselect.
	 */
	protected void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		int acol1=20;
		if (aColumn == acol1) {
			// The sums are rebuilt from scratch by the loop at the end.
			saldoDuguje = 0;
			saldoPotraz = 0;
			saldoKasa = 0;
			saldoOstatak = 0;
			if (kursor.getBooleanAtCol(aRow, "Z")) {
				if (kursor.getDoubleAtCol(aRow, "DUGUJE") != 0) {	
					// The clicked row is added to the counts left by the last recount, and the
					// rule further down checks the result.
					oznDuguje=oznDuguje + 1;
					datumRacuna=kursor.getDateAtCol(aRow, "DATD");
					// Until a recount has set it, the payment date comes from the cursor's DATD
					// read without a row index.
					if (datumIzvoda == null) datumIzvoda = kursor.getDateAtCol("DATD");
					double iznosRacuna =kursor.getDoubleAtCol(aRow, "DUGUJE");					
					 // Whole days from invoice to payment date, truncated: 12 days and 6 hours
					 // give 12. The value is negative when the invoice is later.
					 int daniPlacanja  = (int) ((datumIzvoda.getTime() - datumRacuna.getTime())/1000/3600/24);					 
					 SystemOut.println("BONUS 000 "+ kursor.getIntAtCol(aRow, "BONUS"));
			         // Defaults before any bonus: no KASA, and the full open DUGUJE left to close.
			         kursor.setValueAt(new Double(0), aRow, "KASA");
			         kursor.setValueAt(new Double(iznosRacuna), aRow, "OSTATAK");
			         if (kursor.getIntAtCol(aRow, "BONUS")!=0) {
			        	 // Each limit gets five extra days, and the first tier that fits wins.
			        	 // With DAN1 10 and DAN2 30, day 14 takes PROCENAT1 (14 < 15), day 20
			        	 // takes PROCENAT2 (20 < 35), and days at or past DAN3+5 take no tier.
			        	 if (daniPlacanja < kursor.getIntAtCol(aRow, "DAN1")+5) {
			        		// The percentage of ROBA less RABAT comes off the open DUGUJE, and the
			        		// result is rounded to 2 decimals. With ROBA 1000, RABAT 100,
			        		// PROCENAT1 2 and DUGUJE 1080: 1080 - 900 * 0.02 = 1062.
			        		iznosRacuna=NumberUtil.round(kursor.getDoubleAtCol(aRow, "DUGUJE")-(kursor.getDoubleAtCol(aRow, "ROBA")-kursor.getDoubleAtCol(aRow, "RABAT"))*kursor.getDoubleAtCol(aRow, "PROCENAT1")/100, 2);
				        	 SystemOut.println("BONUS "+kursor.getIntAtCol(aRow, "BONUS"));
				        	 SystemOut.println("BONUS IZN "+iznosRacuna);
			             }else if (daniPlacanja < kursor.getIntAtCol(aRow, "DAN2")+5) {
			            	iznosRacuna=NumberUtil.round(kursor.getDoubleAtCol(aRow, "DUGUJE")-(kursor.getDoubleAtCol(aRow, "ROBA")-kursor.getDoubleAtCol(aRow, "RABAT"))*kursor.getDoubleAtCol(aRow, "PROCENAT2")/100, 2);
					        SystemOut.println("BONUS2 "+kursor.getIntAtCol(aRow, "BONUS"));
					        SystemOut.println("BONUS IZN2 "+iznosRacuna);
			             }else if (daniPlacanja < kursor.getIntAtCol(aRow, "DAN3")+5) {
			            	iznosRacuna=NumberUtil.round(kursor.getDoubleAtCol(aRow, "DUGUJE")-(kursor.getDoubleAtCol(aRow, "ROBA")-kursor.getDoubleAtCol(aRow, "RABAT"))*kursor.getDoubleAtCol(aRow, "PROCENAT3")/100, 2);
					        SystemOut.println("BONUS3 "+kursor.getIntAtCol(aRow, "BONUS"));
					        SystemOut.println("BONUS IZN3 "+iznosRacuna);
			             }
				 		
				        // KASA takes the bonus and OSTATAK the amount left to close. With DUGUJE
				        // 1080 and the 1062 above, KASA is 18 and OSTATAK is 1062. If no tier
				        // matches, KASA is 0 and OSTATAK is the full DUGUJE. With BONUS 0 both
				        // columns keep the 0 and the full DUGUJE set above.
				        kursor.setValueAt(NumberUtil.round((kursor.getDoubleAtCol(aRow, "DUGUJE")-iznosRacuna),2), aRow, "KASA");
				 		kursor.setValueAt(new Double(iznosRacuna), aRow, "OSTATAK");
			         }			 				 		
				}
				// Ticked credit rows are counted for the same rule.
				if (kursor.getDoubleAtCol(aRow, "POTRAZ") != 0) {
				oznPotraz=oznPotraz + 1;}
			} else {
				// An unticked row loses its amounts: row 0 gets 0 and other rows get null,
				// matching onShow, which fills only row 0.
				kursor.setValueAt(aRow==0?new Double(0):null, aRow, "KASA");
				kursor.setValueAt(aRow==0?new Double(0):null, aRow, "OSTATAK");
			}
			SystemOut.println("11dddddd " + oznDuguje);
			SystemOut.println("11pppppp " + oznPotraz);
			SystemOut.println("aaaaa");
			// Several ticked debits may not be matched with several ticked credits. With two
			// debits and one credit counted, ticking a second credit gives counts 2 and 2, and
			// that row is unticked again.
			if (kursor.getBooleanAtCol(aRow, "Z") && oznDuguje>1 && oznPotraz>1){
				SystemOut.println("remowe "+aRow);
				kursor.setValueAt(new Boolean(false), aRow, "Z");
				kursor.setValueAt(aRow==0?new Double(0):null, aRow, "KASA");
				kursor.setValueAt(aRow==0?new Double(0):null, aRow, "OSTATAK");
			}
			// Refreshes the grid before the totals are rebuilt.
			configureTable();
			oznDuguje = 0;
			oznPotraz = 0;
			// Reset to the cursor DATD, then overwritten by each ticked credit in row order. Rows
			// are ordered by DATD, so the latest ticked credit wins. The bonus above used the
			// value from the previous recount.
			datumIzvoda=kursor.getDateAtCol("DATD");
			for (int i = 0; i < kursor.getRowCount(); i++) {
				
				if (kursor.getBooleanAtCol(i, "Z")) {
					saldoDuguje = saldoDuguje + kursor.getDoubleAtCol(i, "DUGUJE");
					saldoPotraz = saldoPotraz + kursor.getDoubleAtCol(i, "POTRAZ");
					saldoKasa = saldoKasa + kursor.getDoubleAtCol(i, "KASA");
					saldoOstatak = saldoOstatak + kursor.getDoubleAtCol(i, "OSTATAK");
					if (kursor.getDoubleAtCol(i, "DUGUJE") != 0) {	
					oznDuguje=oznDuguje + 1;}
					if (kursor.getDoubleAtCol(i, "POTRAZ") != 0) {
					datumIzvoda=kursor.getDateAtCol(i, "DATD");
					oznPotraz=oznPotraz + 1;}
			}
			// The rounding and field updates sit inside the loop, so the running sums are rounded
			// after each row and the fields hold the final totals when the loop ends. The KASA sum
			// is rounded only for display.
			saldoDuguje = NumberUtil.round(saldoDuguje,2);
			saldoPotraz = NumberUtil.round(saldoPotraz,2);
			saldoOstatak = NumberUtil.round(saldoOstatak,2);
			txtSaldoDuguje.setText(""+NumberUtil.round(saldoDuguje,2));
			txtSaldoPotraz.setText(""+NumberUtil.round(saldoPotraz,2));
			txtSaldoKasa.setText(""+NumberUtil.round(saldoKasa,2));
			txtSaldoOstatak.setText(""+NumberUtil.round(saldoOstatak,2));
			}
		}
		// Remembers the cell's KASA so that onItemDeselect can write it back when nothing is
		// typed.
		if (aColumn == 21) {//SALDO
			kasa = kursor.getDoubleAtCol(aRow, "KASA");
		}
	}
	/**
	 * Commits a KASA cell on Enter, Up or Down. It writes kasa into the row, derives OSTATAK,
	 * refreshes, recounts the totals and clears the typing buffer.
	 */
	public  void onItemDeselect(int aRow, int aColumn, boolean aEditMode) {		
		SystemOut.println("arow11:-------"+aRow);
		if (aColumn == 21) {
			SystemOut.println("arow11:-------"+aRow);
			SystemOut.println("kasa:--------"+kasa);
			// Without typed input the cell keeps its current KASA value.
			if (stara_kasa.length()==0) kasa = kursor.getDoubleAtCol(aRow, "KASA");
			// Only ticked debit rows accept a KASA. DUGUJE 1080 with 30 typed gives KASA 30 and
			// OSTATAK 1050.
			if (kursor.getBooleanAtCol(aRow, "Z")  && !(kursor.getDoubleAtCol(aRow, "DUGUJE") == 0)) {	
				kursor.setValueAt(new Double(kasa), aRow, "KASA");
				kursor.setValueAt(new Double(kursor.getDoubleAtCol(aRow, "DUGUJE")-kasa), aRow, "OSTATAK");	
			}else 	{
			// Credit or unticked rows get Integer 0 in both cells, and any typed amount is
			// dropped.
			kursor.setValueAt(new Integer((int) 0), aRow, "KASA");
			kursor.setValueAt(new Integer((int) 0), aRow, "OSTATAK");
			}
			configureTable();
			
			oznDuguje = 0;
			oznPotraz = 0;
			saldoDuguje = 0;
			saldoPotraz = 0;
			saldoKasa = 0;
			saldoOstatak = 0;
			// Same recount as in onItemSelect, except that datumIzvoda is not reset first; with no
			// ticked credit it keeps its previous value.
			for (int i = 0; i < kursor.getRowCount(); i++) {						
				if (kursor.getBooleanAtCol(i, "Z")) {
					saldoDuguje = saldoDuguje + kursor.getDoubleAtCol(i, "DUGUJE");
					saldoPotraz = saldoPotraz + kursor.getDoubleAtCol(i, "POTRAZ");
					saldoKasa = saldoKasa + kursor.getDoubleAtCol(i, "KASA");
					saldoOstatak = saldoOstatak + kursor.getDoubleAtCol(i, "OSTATAK");
					if (kursor.getDoubleAtCol(i, "DUGUJE") != 0) {	
					oznDuguje=oznDuguje + 1;}
					if (kursor.getDoubleAtCol(i, "POTRAZ") != 0) {
					datumIzvoda=kursor.getDateAtCol(i, "DATD");
					oznPotraz=oznPotraz + 1;}			
				}
				saldoDuguje = NumberUtil.round(saldoDuguje,2);
				saldoPotraz = NumberUtil.round(saldoPotraz,2);
				saldoOstatak = NumberUtil.round(saldoOstatak,2);
				txtSaldoDuguje.setText(""+NumberUtil.round(saldoDuguje,2));
				txtSaldoPotraz.setText(""+NumberUtil.round(saldoPotraz,2));
				txtSaldoKasa.setText(""+NumberUtil.round(saldoKasa,2));
				txtSaldoOstatak.setText(""+NumberUtil.round(saldoOstatak,2));
				
			}
			// Empties the buffer so that the next key in a KASA cell starts a new number.
			stara_kasa ="";
			SystemOut.println("arow11:++++"+aRow);
			SystemOut.println("kasa----:"+kasa);
		}				
	}
	
	/**
	 * Builds the KASA amount key by key in stara_kasa and keeps the parsed value in kasa. For
	 * example, keys '1', '2', '.', '5' give "1", "12", no change, then "12.5", and kasa ends at
	 * 12.5.
	 */
	public void onItemInput(int aRow, int aColumn, char znak) {
		if (aColumn == 21) {
		boolean predznak=false;
		boolean nastavikucanje = stara_kasa.length()>0;
		SystemOut.println("arow11:---1121----"+aRow);
		SystemOut.println("stara_kasa:---1121----"+stara_kasa);
		// With an empty buffer this parses the key itself, or "-" or "" for a sign key; with a
		// non-empty buffer it parses the key alone. A result of -1 marks a key that is not
		// accepted.
		double sStanje=NumberUtil.strToDoubleDef(stara_kasa.length()<=0? 
				new StringBuilder().append(znak).toString().equals("-")||new StringBuilder().append(znak).toString().equals("+")? 
				(new StringBuilder().append(znak).toString().equals("-"))? znak+stara_kasa: stara_kasa.substring(stara_kasa.indexOf("-")+1)
				: new StringBuilder(String.valueOf(stara_kasa))
				.append(znak).toString()
				: new StringBuilder().append(znak).toString(), -1);
		  if (new StringBuilder().append(znak).toString().equals(".")){
				tacka=true;
			}
          if (new StringBuilder().append(znak).toString().equals(",")){
	   			tacka=true;
	   		}		
			if (new StringBuilder().append(znak).toString().equals("+")||new StringBuilder().append(znak).toString().equals("-")) {predznak=true;}

			// A '.' is never appended itself; it only sets tacka so that the next accepted digit
			// is appended as ".digit".
			if (!(sStanje==-1)&&!new StringBuilder().append(znak).toString().equals(".")) {
				if (!nastavikucanje) {
				// The first accepted key starts the buffer; the sStanje text set here is replaced
				// on the next line.
				stara_kasa=sStanje+"";
				stara_kasa=new StringBuilder().append(znak).toString();
				kasa = NumberUtil.strToDoubleDef(stara_kasa,0);
				nastavikucanje = false;	
				}else{
				// Later keys append to the buffer. tacka and predznak are cleared afterwards, so a
				// decimal point applies to one digit only.
				stara_kasa = predznak ? new StringBuilder().append((int)sStanje).toString(): new StringBuilder(String.valueOf(stara_kasa)).append(tacka ? 
						new StringBuilder(".").append(znak).toString(): (znak)).toString();
				kasa=NumberUtil.strToDoubleDef(stara_kasa, 0);
				tacka=false;predznak=false;
				}
				SystemOut.println("arow11:---11----"+aRow);
				SystemOut.println("stara_kasa:---11----"+stara_kasa);
			}
		}
	}

	/**
	 * Nastavi, Izlaz and KNJIZI buttons under the keys button.ok, button.cancel and button.call.
	 */
	protected void createButtonsForBar(Container aContainer) {

		createButton("Nastavi",      "button.ok",      ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Izlaz",      "button.cancel",      ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
		createButton("KNJIZI",   "button.call",   ImageCache.getIcon("osnova/wi0062-32.gif"), aContainer);

	}
	
	public String vratiIzbor() {
		SystemOut.println("dddupis " + oznDuguje);
		if (getReturnCode() == 1) {
			return izbor;
		} else {
			return "";
		}
	}

	private void searchForKeyword(String aKeyword) {

	}

	/**
	 * Posts the selection and reloads the open items, leaving the dialog open. The reload does not
	 * reset the counters or sums kept in fields.
	 */
	@Override
	public void callPressed() {
		upis();
		onShow();
	}

	/**
	 * Loads the open items of the firm, the optional year, the account and the partner, adds the
	 * working columns, and turns each row into its open remainder.
	 */
	private void onShow() {
		// Parameter order must match the placeholders. GODINA is added under the same
		// Opcije.viseGodina test that adds it to the WHERE clause.
		ArrayList<Object> params=new ArrayList<Object>();
		params.add(new Integer(Procedure.sifra_preduzeca));
		if (Opcije.viseGodina) params.add(new Integer(godina));
		params.add(new Integer(kontid));
		params.add(new Integer(komtid));
		// For each nal row, IZNOS sums the nal_ios amounts already matched, through NALOGD/REDD
		// when DUGUJE exceeds POTRAZ and through NALOGP/REDP otherwise; N.DUGUJE-N.DUGUJE adds 0
		// where nothing matches. RAZLIKA is the open amount: DUGUJE 1000 matched 400 gives 600,
		// and POTRAZ 500 matched 200 gives -300. OZN is Z when RAZLIKA rounds to 0, O when nothing
		// is matched, else D, and HAVING drops the Z rows.
		sql=  "select N.NALOG,N.RED,N.DATD,N.VALUTA,N.OPIS,N.DUGUJE,N.POTRAZ, N.BONUS,R.DAN1,R.PROCENAT1,R.DAN2,R.PROCENAT2,R.DAN3,R.PROCENAT3,N.ROBA,N.RABAT,N.PDV, " +
				" IF(ROUND(IF(N.DUGUJE-N.POTRAZ>0,N.DUGUJE-SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ,N.DUGUJE+SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ),2)=0,'Z',IF(SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))=0,'O','D')) AS 'OZN', " +
				" ROUND(IF(N.DUGUJE-N.POTRAZ>0,N.DUGUJE-SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ,N.DUGUJE+SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ),2) AS 'RAZLIKA', " +
				" SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE))) AS 'IZNOS' " +
				" from nal N "+ 
	  			" left outer join rabat R on R.ID=N.BONUS "+
				" LEFT OUTER JOIN nal_ios AS D ON N.SIFRA=D.SIFRA "+(Opcije.viseGodina?" AND N.GODINA=D.GODINA ":"")+" AND N.NALOG=D.NALOGD AND N.RED=D.REDD "+
			    " LEFT OUTER JOIN nal_ios AS P ON N.SIFRA=P.SIFRA "+(Opcije.viseGodina?" AND N.GODINA=P.GODINA ":"")+" AND N.NALOG=P.NALOGP AND N.RED=P.REDP "+
			    " WHERE N.SIFRA=?  "+(Opcije.viseGodina?" AND N.GODINA=? ":"")+" AND N.KONTID=? AND N.KOMTID=? "+
				" GROUP BY N.SIFRA,N.NALOG,N.RED "+
				" HAVING OZN<>'Z' "+	
			    " ORDER BY N.DATD ";		
		// The query returns 20 columns, positions 0 to 19. Z, KASA and OSTATAK are added after
		// them, and positions 20 and 21 are the ones the handlers treat as Z and KASA.
		kursor=DataCollector.vratiKursorZa(sql,params,new Integer[]{20,21});
		// With no open items no columns are added and configureTable is skipped, so the table
		// keeps its previous model.
		if (kursor.isEmpty()) return;
		kursor.addColumn("Z");
		kursor.addColumn("KASA");
		kursor.addColumn("OSTATAK");
		// Only row 0 gets initial values.
		kursor.setValueAt(new Boolean(false), 0, "Z");
		kursor.setValueAt(new Double(0), 0, "KASA");
		kursor.setValueAt(new Double(0), 0, "OSTATAK");	
		// Each row shows only its open remainder on one side: RAZLIKA 600 sets DUGUJE 600 and
		// POTRAZ 0, and RAZLIKA -300 sets POTRAZ 300 and DUGUJE 0.
		for (int i = 0; i < kursor.getRowCount(); i++) {
			if (kursor.getDoubleAtCol(i, "RAZLIKA")>0) {
				kursor.setValueAt(kursor.getDoubleAtCol(i, "RAZLIKA"), i, "DUGUJE");
				kursor.setValueAt(new Integer(0), i, "POTRAZ");}
			else {
				kursor.setValueAt(-kursor.getDoubleAtCol(i, "RAZLIKA"), i, "POTRAZ");
				kursor.setValueAt(new Integer(0), i, "DUGUJE");}				
		}

		configureTable();
	}
	
	/**
	 * Writes the closing for the ticked rows. It needs a ticked debit and an amount left to close
	 * that does not exceed the ticked credits: OSTATAK 1062 against POTRAZ 1100 passes, and 1200
	 * does not.
	 */
	private void upis() {
		if (saldoOstatak<=saldoPotraz && oznDuguje>0){
			ArrayList<Object> params=new ArrayList<Object>();
			params.add(datumIzvoda);
			// The database gives the last day of the payment date's month, which is used as the
			// booking date of bonus rows.
			sql=  "select last_day(?)DD";
			CursorTableModel rs=DataCollector.vratiKursorZa(sql,params);
			java.util.Date datumKasa= rs.getDateAtCol("DD");			
			// One ticked debit, matched against one or more ticked credits.
			if (oznDuguje==1){
				SystemOut.println("dddddd " + saldoOstatak);
				SystemOut.println("pppppp " + saldoPotraz);
				int nalogd=0;
				int redd=0;
				double kasad=0;	
				double ostatakd=0;
				java.util.Date datdd=null;
				// Takes the ticked debit's keys and amounts.
				for (int i = 0; i < kursor.getRowCount(); i++) {
					if (kursor.getBooleanAtCol(i, "Z") && (kursor.getDoubleAtCol(i, "DUGUJE") != 0)){
						nalogd = kursor.getIntAtCol(i, "NALOG");
						redd = kursor.getIntAtCol(i, "RED");
						kasad = kursor.getDoubleAtCol(i, "KASA");	
						ostatakd = kursor.getDoubleAtCol(i, "OSTATAK");
						datdd=kursor.getDateAtCol(i, "DATD");		
					}
				}
				
				SystemOut.println("ots " + ostatakd);
				// A bonus writes two nal rows and one link. With KASA 18 there is a partner row
				// with DUGUJE -18 and a row on the KONTO 5692 account with DUGUJE 18, and the
				// debit is linked to the partner row for 18.
				if (kasad>0){
					// getMonth is zero-based, so March gives 2+1+10000 = 10003.
					int nalogKasa =datumIzvoda.getMonth()+1+10000;
					UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
					if (Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
					UnosFrame.dodajUslov("NALOG", nalogKasa);
					rs = UnosFrame.findCol("nal", "max(RED)RED");
					// Next free RED in that NALOG: one past the highest, or 1 when the lookup
					// returns no row.
					int redKasa=rs.isEmpty()?1:rs.getIntAtCol("RED")+1;
					
					UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
					if (Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
					UnosFrame.dodajUslov("NALOG", nalogKasa);
					UnosFrame.dodajUslov("RED", redKasa);
					UnosFrame.dodajUpis("DATN", datumKasa); //datum knjizenja
					UnosFrame.dodajUpis("VRSTA", 100);//vrsta naloga
					UnosFrame.dodajUpis("DATD", datdd);
					UnosFrame.dodajUpis("KOMTID", komtid);
					UnosFrame.dodajUpis("OPIS", "BONUS");
					UnosFrame.dodajUpis("KONTID", kontid);
					UnosFrame.dodajUpis("ORGID", 0);
					UnosFrame.dodajUpis("RJID", 0);
					UnosFrame.dodajUpis("DUGUJE", kasad*-1);
					UnosFrame.dodajUpis("POTRAZ", 0);
					UnosFrame.dodajUpis("VALUTA", Util.strToDate("01.01.0001"));
					UnosFrame.dodajUpis("RACUN", " ");
					UnosFrame.dodajUpis("KNJIGA", " ");
					UnosFrame.dodajUpis("SKLAID", 0);
					UnosFrame.dodajUpis("UFIF", " ");
					UnosFrame.dodajUpis("MESECID", 0);
					UnosFrame.dodajUpis("ULPDV_NE", 0);
					UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
					UnosFrame.insertTab("nal");
					
					// The bonus account id is looked up by KONTO, and 0 is used when it is not
					// found.
					UnosFrame.dodajUslov("KONTO", "5692");
					rs = UnosFrame.findCol("kont", "ID");
					int kontidbonus=rs.isEmpty()?0:rs.getIntAtCol("ID");
					UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
					if (Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
					UnosFrame.dodajUslov("NALOG", nalogKasa);
					UnosFrame.dodajUslov("RED", redKasa+1);
					UnosFrame.dodajUpis("DATN", datumKasa); //datum knjizenja
					UnosFrame.dodajUpis("VRSTA", 100);//vrsta naloga
					UnosFrame.dodajUpis("DATD", datdd);
					UnosFrame.dodajUpis("KOMTID", 0);
					UnosFrame.dodajUpis("OPIS", "BONUS");
					UnosFrame.dodajUpis("KONTID", kontidbonus);
					UnosFrame.dodajUpis("ORGID", 0);
					UnosFrame.dodajUpis("RJID", 0);
					UnosFrame.dodajUpis("DUGUJE", kasad);
					UnosFrame.dodajUpis("POTRAZ", 0);
					UnosFrame.dodajUpis("VALUTA", Util.strToDate("01.01.0001"));
					UnosFrame.dodajUpis("RACUN", " ");
					UnosFrame.dodajUpis("KNJIGA", " ");
					UnosFrame.dodajUpis("SKLAID", 0);
					UnosFrame.dodajUpis("UFIF", " ");
					UnosFrame.dodajUpis("MESECID", 0);
					UnosFrame.dodajUpis("ULPDV_NE", 0);
					UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
					UnosFrame.insertTab("nal");
					
					// Links the debit row to the new partner bonus row for the bonus amount.
					UnosFrame.dodajUpis("SIFRA", Procedure.sifra_preduzeca);
					if (Opcije.viseGodina) UnosFrame.dodajUpis("GODINA", godina);
					UnosFrame.dodajUpis("NALOGD", nalogd);
					UnosFrame.dodajUpis("REDD", redd);
					UnosFrame.dodajUpis("NALOGP", nalogKasa);
					UnosFrame.dodajUpis("REDP", redKasa);
					UnosFrame.dodajUpis("IZNOS", kasad);
					UnosFrame.insertTab("nal_ios",false);
				}for (int i = 0; i < kursor.getRowCount(); i++) {
					if (ostatakd == 0) break;
					if (kursor.getBooleanAtCol(i, "Z") && (kursor.getDoubleAtCol(i, "POTRAZ") != 0)){
						double par_iznos = ostatakd;
						if (kursor.getDoubleAtCol(i, "POTRAZ")<par_iznos) {
							par_iznos = kursor.getDoubleAtCol(i, "POTRAZ");
						}
						ostatakd = ostatakd - par_iznos;
						UnosFrame.dodajUpis("SIFRA", Procedure.sifra_preduzeca);
						if (Opcije.viseGodina) UnosFrame.dodajUpis("GODINA", godina);
						UnosFrame.dodajUpis("NALOGD", nalogd);
						UnosFrame.dodajUpis("REDD", redd);
						UnosFrame.dodajUpis("NALOGP", kursor.getIntAtCol(i, "NALOG"));
						UnosFrame.dodajUpis("REDP", kursor.getIntAtCol(i, "RED"));
						UnosFrame.dodajUpis("IZNOS", par_iznos);
						UnosFrame.insertTab("nal_ios",false);
					}
				}
			} else if (oznPotraz==1){
				// Several ticked debits against one ticked credit. Each debit is linked for its
				// full OSTATAK, plus its own bonus rows.
				SystemOut.println("eeeeee " + saldoOstatak);
				SystemOut.println("rrrrrrrrr " + saldoPotraz);
				int nalogp=0;
				int redp=0;
				double kasad=0;	
				double ostatakd=0;
				java.util.Date datdd=null;
				// Takes the keys of the ticked credit row.
				for (int i = 0; i < kursor.getRowCount(); i++) {
					if (kursor.getBooleanAtCol(i, "Z") && (kursor.getDoubleAtCol(i, "POTRAZ") != 0)){
						nalogp = kursor.getIntAtCol(i, "NALOG");
						redp = kursor.getIntAtCol(i, "RED");
					}
				}
				
				SystemOut.println("ots " + ostatakd);
				for (int i = 0; i < kursor.getRowCount(); i++) {
					if (kursor.getBooleanAtCol(i, "Z") && (kursor.getDoubleAtCol(i, "DUGUJE") != 0)){						
						kasad = kursor.getDoubleAtCol(i, "KASA");	
						
						datdd=kursor.getDateAtCol(i, "DATD");
						UnosFrame.dodajUpis("SIFRA", Procedure.sifra_preduzeca);
						if (Opcije.viseGodina) UnosFrame.dodajUpis("GODINA", godina);
						UnosFrame.dodajUpis("NALOGD", kursor.getIntAtCol(i, "NALOG"));
						UnosFrame.dodajUpis("REDD", kursor.getIntAtCol(i, "RED"));
						UnosFrame.dodajUpis("NALOGP", nalogp);
						UnosFrame.dodajUpis("REDP", redp);
						UnosFrame.dodajUpis("IZNOS", kursor.getDoubleAtCol(i, "OSTATAK"));
						UnosFrame.insertTab("nal_ios",false);
						// The highest RED is read again for each debit, so every bonus pair gets
						// its own row numbers.
						if (kasad>0){
							int nalogKasa =datumIzvoda.getMonth()+1+10000;
							UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
							if (Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
							UnosFrame.dodajUslov("NALOG", nalogKasa);
							rs = UnosFrame.findCol("nal", "max(RED)RED");
							int redKasa=rs.isEmpty()?1:rs.getIntAtCol("RED")+1;
							
							UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
							if (Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
							UnosFrame.dodajUslov("NALOG", nalogKasa);
							UnosFrame.dodajUslov("RED", redKasa);
							UnosFrame.dodajUpis("DATN", datumKasa); //datum knjizenja
							UnosFrame.dodajUpis("VRSTA", 100);//vrsta naloga
							UnosFrame.dodajUpis("DATD", datdd);
							UnosFrame.dodajUpis("KOMTID", komtid);
							UnosFrame.dodajUpis("OPIS", "BONUS");
							UnosFrame.dodajUpis("KONTID", kontid);
							UnosFrame.dodajUpis("ORGID", 0);
							UnosFrame.dodajUpis("RJID", 0);
							UnosFrame.dodajUpis("DUGUJE", kasad*-1);
							UnosFrame.dodajUpis("POTRAZ", 0);
							UnosFrame.dodajUpis("VALUTA", Util.strToDate("01.01.0001"));
							UnosFrame.dodajUpis("RACUN", " ");
							UnosFrame.dodajUpis("KNJIGA", " ");
							UnosFrame.dodajUpis("SKLAID", 0);
							UnosFrame.dodajUpis("UFIF", " ");
							UnosFrame.dodajUpis("MESECID", 0);
							UnosFrame.dodajUpis("ULPDV_NE", 0);
							UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
							UnosFrame.insertTab("nal");
							
							UnosFrame.dodajUslov("KONTO", "5692");
							rs = UnosFrame.findCol("kont", "ID");
							int kontidbonus=rs.isEmpty()?0:rs.getIntAtCol("ID");
							UnosFrame.dodajUslov("SIFRA", Procedure.sifra_preduzeca);
							if (Opcije.viseGodina) UnosFrame.dodajUslov("GODINA", godina);
							UnosFrame.dodajUslov("NALOG", nalogKasa);
							UnosFrame.dodajUslov("RED", redKasa+1);
							UnosFrame.dodajUpis("DATN", datumKasa); //datum knjizenja
							UnosFrame.dodajUpis("VRSTA", 100);//vrsta naloga
							UnosFrame.dodajUpis("DATD", datdd);
							UnosFrame.dodajUpis("KOMTID", 0);
							UnosFrame.dodajUpis("OPIS", "BONUS");
							UnosFrame.dodajUpis("KONTID", kontidbonus);
							UnosFrame.dodajUpis("ORGID", 0);
							UnosFrame.dodajUpis("RJID", 0);
							UnosFrame.dodajUpis("DUGUJE", kasad);
							UnosFrame.dodajUpis("POTRAZ", 0);
							UnosFrame.dodajUpis("VALUTA", Util.strToDate("01.01.0001"));
							UnosFrame.dodajUpis("RACUN", " ");
							UnosFrame.dodajUpis("KNJIGA", " ");
							UnosFrame.dodajUpis("SKLAID", 0);
							UnosFrame.dodajUpis("UFIF", " ");
							UnosFrame.dodajUpis("MESECID", 0);
							UnosFrame.dodajUpis("ULPDV_NE", 0);
							UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
							UnosFrame.insertTab("nal");
			
							UnosFrame.dodajUpis("SIFRA", Procedure.sifra_preduzeca);
							if (Opcije.viseGodina) UnosFrame.dodajUpis("GODINA", godina);
							UnosFrame.dodajUpis("NALOGD", kursor.getIntAtCol(i, "NALOG"));
							UnosFrame.dodajUpis("REDD", kursor.getIntAtCol(i, "RED"));
							UnosFrame.dodajUpis("NALOGP", nalogKasa);
							UnosFrame.dodajUpis("REDP", redKasa);
							UnosFrame.dodajUpis("IZNOS", kasad);
							UnosFrame.insertTab("nal_ios",false);
						}
					}
				}
			}
		}
	}
}
