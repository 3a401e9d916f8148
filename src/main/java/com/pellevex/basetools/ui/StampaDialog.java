/*
 * Shows a print dialog where the user picks or types a report title and chooses where the report
 * goes: screen, printer, optional printer, Excel, e-mail or exit. Titles are kept per report in
 * the naslov table. onShow loads them into pom_kartica as a text cell plus "main" and "delete"
 * button cells, and searchForKeyword refilters as the user types. Clicks reach onItemSelect, which
 * sets naslov and, for button cells, fires actionPerformed; that updates the table and reloads the
 * list. okPressed raises the title's use count, syncs the no-colour marker file with the checkbox
 * and signals colour changes to PuniStampajReport. The static sendReport and komt are shared
 * between instances and the mail thread.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.commands.PuniStampajReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataInsert;
import com.pellevex.basetools.db.IzmjenaPoljaZaDokument;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.prenos.Mail;
import com.pellevex.basetools.table.ButtonRenderer;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumn;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;

public class StampaDialog extends OsnovaDialog implements ActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Title list; its model is replaced by onShow and searchForKeyword, and configureTable
     * reapplies renderers and widths each time.
     */
    private JTable listNaslovi;
	private JTextField txtNaslov;
	private JCheckBox checkBezBoje;
	/**
	 * Stored use count of the chosen title, read in okPressed before it is written back
	 * incremented.
	 */
	private int broj;
	/**
	 * Set by callPressed for both printer buttons, for callers to read after the dialog closes.
	 */
	public boolean naStampac=false;
	public boolean stampacOpciono=false;
	/**
	 * Checkbox state when the dialog was laid out, compared in okPressed to detect a change.
	 */
	public boolean provjeriBoje=false;
	/**
	 * Current table model: column NASLOV holds the title text, G and B hold JButton cells.
	 */
	CursorTableModel pom_kartica;
	
	/**
	 * Report name remembered for e-mail; sendMail runs only while it equals
	 * PuniStampajReport.nazivreporta, and okPressed clears it unless the E-mail button was
	 * pressed.
	 */
	public static String sendReport = null;
	/**
	 * Customer code passed to Mail.sendMail, kept static so the mail thread can read it and reset
	 * to 0 after sending.
	 */
	public static int komt = 0;
	
	/**
	 * E-mail is armed in every constructor only when the SLANJE_EMAIL option is on; setListSize
	 * runs after pack() because it reads laid-out component heights.
	 */
	public StampaDialog (Frame owner, String aReport, String aName) throws HeadlessException {
		super(owner, aReport,aName, true);
	    this.setCaption("Dijalog za štampu"); 
	    if (Opcija.ukljuceno(Opcija.SLANJE_EMAIL))sendReport = aReport;
	    pack();
		setListSize();
	}
	
	/**
	 * Same as the plain constructor but also stores the customer code for the e-mail.
	 */
	public StampaDialog (Frame owner, String aReport, String aName, int aKomt) throws HeadlessException{
		super(owner, aReport, aName, true);
	    this.setCaption("Dijalog za štampu"); 
	    if (Opcija.ukljuceno(Opcija.SLANJE_EMAIL))sendReport = aReport;
	     komt = aKomt;
	    pack();
		setListSize();
	}
	
	/**
	 * Passes the cursor to the superclass; the Excel button appears only when the inherited kursor
	 * is non-null.
	 */
	public StampaDialog (Frame owner, String aReport, String aName, CursorTableModel aCursor) throws HeadlessException {
		super(owner, aReport, aName, aCursor, true);
	    this.setCaption("Dijalog za štampu"); 
	    if (Opcija.ukljuceno(Opcija.SLANJE_EMAIL))sendReport = aReport;
	    pack();
		setListSize();
	}
	
	public StampaDialog (Frame owner, String aReport, String aName, CursorTableModel aCursor, int aKomt ) throws HeadlessException{
		super(owner, aReport, aName, aCursor, true);
	    this.setCaption("Dijalog za štampu"); 
	    if (Opcija.ukljuceno(Opcija.SLANJE_EMAIL))sendReport = aReport;
	    komt = aKomt;
	    pack();
		setListSize();
	}
	
	void setListSize(){
		// Matches the list height to the button bar minus the text field and checkbox, so the
		// dialog does not grow past its buttons.
		int aHeight = panelButtons.getHeight()-txtNaslov.getHeight()-checkBezBoje.getHeight()+10;
		int aWidth  = 550;
		
		// Width 550 is scaled by Procedure.fw, the same factor configureTable applies to column
		// widths.
		listNaslovi.setPreferredScrollableViewportSize(new Dimension((int)(Procedure.fw*aWidth), aHeight));
		listNaslovi.setSize(new Dimension((int)(Procedure.fw*aWidth),aHeight));
		setSize(getWidth(), getHeight()+18);
	}
@Override
protected void okPressed()//kada kliknem na dugme BUtton
{
	 // Any button other than E-mail cancels the pending mail, so sendMail returns at once.
	 if (Opcija.ukljuceno(Opcija.SLANJE_EMAIL)&&(buttonNamePressed == null || !buttonNamePressed.equalsIgnoreCase("E-mail")))sendReport = null;
	
	naslov = txtNaslov.getText().trim();
	// An empty title skips the use count entirely.
	if(naslov.length()>0){
		ArrayList<String> paramsUslovPolje = new ArrayList<String>();
		ArrayList<Object> paramsUslovVrijednost=new ArrayList<Object>();
		ArrayList<String> paramsUpisPolje = new ArrayList<String>();
		ArrayList<Object> paramsUpisVrijednost=new ArrayList<Object>();
		
		paramsUslovPolje.add("FORM");
		paramsUslovVrijednost.add(report);
		paramsUslovPolje.add("OPIS");
		paramsUslovVrijednost.add(naslov);
		
		// Looks up the row for this report and title; a missing row gives broj 0, so the written
		// count is 1, while a title stored with BROJ 3 is written back as 4.
		CursorTableModel rs = DataCollector.procitajKolonuZa("naslov", "BROJ", paramsUslovPolje, paramsUslovVrijednost, true);
		broj = !rs.isEmpty() ? rs.getIntAtCol("BROJ") : 0;
		
		paramsUpisPolje.add("BROJ");
		paramsUpisVrijednost.add(broj + 1);
		DataInsert.unesiPolja("naslov",paramsUslovPolje, paramsUslovVrijednost, paramsUpisPolje, paramsUpisVrijednost);
	}
		// The marker file is removed first and recreated only when the checkbox is ticked, so its
		// presence always matches the last choice and layoutComponents can preselect the box next
		// time.
		File file = new File("./jrtransparent.bat");
		if (file.exists())
			file.delete();
		if (checkBezBoje.isSelected()) {
			String filebase = new File("./jrtransparent.bat").getAbsolutePath();
			try {
				// Write errors are only printed and the dialog still proceeds.
				PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(filebase)));
				out.println("JRTransparent");
				out.flush();
				out.close();
			} catch (Exception x) {
				System.err.println(x);
			}

		}
		// XOR is true only when the user changed the box in this session: unticked at start then
		// ticked gives true, ticked and left ticked gives false.
		PuniStampajReport.provjeriBoje = provjeriBoje^(checkBezBoje.isSelected());
		super.okPressed();
	 }//end of okPress

@Override
protected Container createDialogArea() {
	Container panel = super.createDialogArea();
	// Components must exist before layoutComponents adds them; initComponents also fills the list
	// through onShow.
	initComponents();
	layoutComponents(panel);
	panel.setPreferredSize(null);
	PelleVex.setPelleVexTraversal(panel, true);
	return panel;
}

private void initComponents(){
	listNaslovi = SwingUtil.createTable(550, 0, false);
	listNaslovi.addMouseListener(new MouseInputAdapter() {
		@Override
		public void mouseClicked(MouseEvent aEvent) {
			JTable jTable = (JTable)aEvent.getComponent();
			int row = jTable.getSelectedRow();
			int col = jTable.getSelectedColumn();
			if (row > -1 && col > -1) onItemSelect(row, col, aEvent.getClickCount() > 1);
			
		}
	});
	txtNaslov = SwingUtil.createSelectAllTextField(550, 30, JTextField.LEFT);
	txtNaslov.setFont(new Font("SansSerif", Font.BOLD, 16));
	// Replacing the document happens before any text is set; onShow later fills it with the chosen
	// title.
	txtNaslov.setDocument(new StringDocument(70)); 
	txtNaslov.addKeyListener(zatvori);

	txtNaslov.addKeyListener(new KeyListener() {// Enter poziva ok
			public void keyTyped(KeyEvent aEvent) {
			}
			@Override
			public void keyPressed(KeyEvent e) {
				SystemOut.println("**********"+KeyStroke.getKeyStroke(e.getKeyCode(), 0));
				SystemOut.println("<<<<<VK_ENTER" +e.getKeyCode());
				// Enter confirms the dialog with whatever title is in the field.
				if( KeyStroke.getKeyStroke(e.getKeyCode(), 0).toString().equalsIgnoreCase("pressed ENTER")){
					SystemOut.println("<<<<<VK_ENTER" +e.getKeyCode());
					SystemOut.println("<<<<<VK_ENTEReeeeeeeeeeeeeeeeeeeeeeee");
					okPressed();
				}
				
				
			}
			
			@Override
			public void keyReleased(KeyEvent e) {	
				// Every key release, Enter included, re-queries the list with the field text as
				// prefix.
				searchForKeyword(txtNaslov.getText());		
			}
		});
		onShow();
	}

private void layoutComponents(Container aContainer) {
	JPanel flow = new JPanel(new BorderLayout());
	PelleVex.setPelleVexCursorKeysOnlyTraversal(flow, true);
	flow.add(txtNaslov, BorderLayout.NORTH);
	flow.add(SwingUtil.wrapInScrollPane(listNaslovi, true, false), BorderLayout.CENTER);
	checkBezBoje = SwingUtil.createJCheckBox("Isključi boju");
	lblNaslov.setText(" ");
	lblNaslov.setLayout(new FlowLayout());
	// Keeps the label area as tall as the checkbox plus 60 pixels and blanks its text.
	lblNaslov.setPreferredSize(new Dimension((int) (checkBezBoje.getPreferredSize().getWidth()),(int) (checkBezBoje.getPreferredSize().getHeight())+60));
	// Preselects "no colour" from the marker file okPressed writes, and records that start state
	// for the XOR in okPressed.
	checkBezBoje.setSelected(new File("./jrtransparent.bat").exists());
	provjeriBoje = checkBezBoje.isSelected();
	flow.add(checkBezBoje, BorderLayout.SOUTH);
	aContainer.add(flow);
}

@Override
protected void createButtonsForBar(Container aContainer) {
	createButton("Ekran", 15, "button.ok", ImageCache.getIcon("osnova/btn_ekran.png"), aContainer, true);
	createButton("Štampač", 15, "button.call", ImageCache.getIcon("osnova/btn_stampac.png"), aContainer, true);
	createButton("<html>Štampač <br/>&nbsp;opciono</html>", 15, "button.call", ImageCache.getIcon("osnova/btn_stampac_opciono.png"), aContainer, true);
	// Excel exports kursor, so the button is offered only when a cursor exists; E-mail only with
	// the SLANJE_EMAIL option.
	if(kursor!=null){
		createButton("Excel", 15, "button.call", ImageCache.getIcon("osnova/btn_excel.png"), aContainer, true);
	}if(Opcija.ukljuceno(Opcija.SLANJE_EMAIL)){
	createButton("E-mail", 15, "button.call", ImageCache.getIcon("osnova/btn_mail.png"), aContainer, true);
	
	}
	createButton("Izlaz", 15, "button.cancel", ImageCache.getIcon("osnova/btn_izlaz.png"), aContainer, true);
}

void onShow(){
	ArrayList<Object> params = new ArrayList<Object>();
	params.add(report);
	// GLAVNI holds D or N as written by actionPerformed, so ascending order lists main titles
	// first, then each group by use count descending.
	String sql = "SELECT OPIS NASLOV,FORM,GLAVNI FROM naslov WHERE  FORM = ?  order by GLAVNI,BROJ desc";

	CursorTableModel rs = DataCollector.vratiKursorZa(sql, params);

	Vector<String> kolone = new Vector<String>();
	kolone.add("NASLOV");
	kolone.add("G");
	kolone.add("B");
	pom_kartica = new CursorTableModel(kolone,new Integer[] { 1, 2 });
	listNaslovi.setModel(pom_kartica);
	// With no stored titles a placeholder row holding the current naslov is shown, so row 0 always
	// exists for the read below.
	if(rs.isEmpty()){
		Vector<Object> red = new Vector<Object>();
		red.add(naslov);
		red.add(SwingUtil.createButton("označi glavni naslov", ImageCache.getIcon("osnova/favorit1_16.gif"), true, this));
		red.add(SwingUtil.createButton("briši", ImageCache.getIcon("osnova/delete.gif"), true, this));
		pom_kartica.addRow(red);
		txtNaslov.setText(naslov);
	}
		for(int i=0;i<rs.getRowCount();i++){
			Vector<Object> red = new Vector<Object>();
			red.add(rs.getStringAtCol(i,"NASLOV"));
			red.add(rs.getBoolEunAtCol(i,"GLAVNI") ? 
					SwingUtil.createButton("odznači glavni naslov", ImageCache.getIcon("osnova/favorit2_16.gif"), true, this) 
					:
					SwingUtil.createButton("označi glavni naslov", ImageCache.getIcon("osnova/favorit1_16.gif"), true, this));
			red.add(SwingUtil.createButton("briši", ImageCache.getIcon("osnova/delete.gif"), true, this));
		pom_kartica.addRow(red);
	}
		// Prefills the field with the first row: with Faktura (D, 5) and Racun (N, 9), Faktura is
		// chosen.
		naslov = pom_kartica.getStringAtCol(0, "NASLOV");
		txtNaslov.setText(naslov);
		SwingUtil.setFocusTo(txtNaslov, true);
		configureTable();
	}//end of onShow
protected void configureTable() {
	// A model without columns has nothing to size.
	if (pom_kartica.getColumnCount() == 0) return;
	listNaslovi.setShowVerticalLines(false);
	listNaslovi.setGridColor(Color.LIGHT_GRAY);
	listNaslovi.setRowHeight(35);
	listNaslovi.setBackground(Color.white);
	listNaslovi.setForeground(Color.black);
	listNaslovi.setSelectionBackground(new Color(33,90,191));
	// prepare text renderer
	if (listNaslovi.getDefaultRenderer(String.class) != null) listNaslovi.setDefaultRenderer(String.class, null);

	//prepare button renderer
	ButtonRenderer paneRenderer = new ButtonRenderer();
	listNaslovi.setDefaultRenderer(JButton.class, paneRenderer);
	// set the model
	listNaslovi.setModel(pom_kartica);
	// hide headers, size columns
	listNaslovi.setTableHeader(null);
	
	SwingUtil.setColumn(listNaslovi,"NASLOV", 220, 450, 790);
	SwingUtil.setColumn(listNaslovi,"G", 16, 18, 20);
	SwingUtil.setColumn(listNaslovi,"B", 16, 18, 20);
	// Scales each width by Procedure.fw; with fw 1.2 the NASLOV preferred width 450 becomes 540.
	for(int i = 0; i < listNaslovi.getColumnCount(); i++){                   //skaliranje sirine kolona
		TableColumn col = listNaslovi.getColumnModel().getColumn(i);
		col.setMinWidth((int)(Procedure.fw*col.getMinWidth()));
		col.setPreferredWidth((int)(Procedure.fw*col.getPreferredWidth()));
		col.setMaxWidth((int)(Procedure.fw*col.getMaxWidth()));
		col.setWidth((int)(Procedure.fw*col.getWidth()));
		listNaslovi.repaint();  				
	}
}
	@Override
	public void callPressed(){//kada kliknem na dugme STAMPA
		SystemOut.println("*****callPressed******"+ naStampac);
		
		// Excel writes the cursor to a per-user file and closes without running okPressed.
		if(buttonNamePressed.equalsIgnoreCase("Excel")){
		XlsWrite.Write(kursor, "./excel_java"+Procedure.sifra_korisnika+".xls");
		cancelPressed();
		}else
			if(buttonNamePressed.equalsIgnoreCase("E-mail")){
				SystemOut.println("sendReport.equals(PuniStampajReport.nazivreporta)----"+sendReport.equals(PuniStampajReport.nazivreporta));
				// The mail is sent on its own thread so the dialog can close; sendMail checks
				// sendReport again there.
				Executors.newSingleThreadExecutor().execute(new Runnable() {
					
					@Override
					public void run() {
						sendMail();
					}
				});
				// If the report named in sendReport is not yet the one PuniStampajReport last
				// filled, okPressed lets it be produced; otherwise the dialog just closes.
				if(!sendReport.equals(PuniStampajReport.nazivreporta))
					okPressed();
				else 
					cancelPressed();
		 }else{
		// Printing cancels any pending mail and flags printer output; stampacOpciono marks the
		// optional printer.
		sendReport = null;
		naStampac  = true;
		if(buttonNamePressed.equalsIgnoreCase("<html>Štampač <br/>&nbsp;opciono</html>")) stampacOpciono=true; 
		this.okPressed();
		SystemOut.println("*****callPressed******"+ naStampac);
		 }
	 }
	
	
	
  public String naslovIzvjestaja(){
	// Gives the title only when the dialog ended with return code 1, and an empty string
	// otherwise.
	if (getReturnCode() == 1) {
		return naslov;
	}
	return "";
  }
	
	
	public void actionPerformed(ActionEvent e) {
		// Commands are the button texts; naslov is the row title set by onItemSelect before the
		// click.
		if(e.getActionCommand().equalsIgnoreCase("označi glavni naslov")){
			ArrayList<Object> paramsUpdate = new ArrayList<Object>();
			paramsUpdate.add(report);
			paramsUpdate.add(naslov);
			// Clears the flag on all other titles of this report before setting it on this one, so
			// this action leaves a single main title.
			IzmjenaPoljaZaDokument.izmjeniPolje("N", "naslov", "GLAVNI", " where FORM = ? AND OPIS <> ?", paramsUpdate);
			IzmjenaPoljaZaDokument.izmjeniPolje("D", "naslov", "GLAVNI", " where FORM = ? AND OPIS = ?", paramsUpdate);
		}else
		if(e.getActionCommand().equalsIgnoreCase("odznači glavni naslov")){
			ArrayList<Object> paramsUpdate = new ArrayList<Object>();
			paramsUpdate.add(report);
			paramsUpdate.add(naslov);
			IzmjenaPoljaZaDokument.izmjeniPolje("N", "naslov", "GLAVNI", " where FORM = ? AND OPIS = ?", paramsUpdate);
		}else
		if(e.getActionCommand().equalsIgnoreCase("briši")){
			boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Brisati naslov '" + naslov+"'?"); 
			if(potvrda){
			// Deletion goes through conditions FORM and OPIS added just before deleteTab, and only
			// after confirmation.
			UnosFrame.dodajUslov("FORM", report);
			UnosFrame.dodajUslov("OPIS", naslov);
			UnosFrame.deleteTab("naslov");
			}
		}
		// Every action reloads the list, which also clears the search filter and resets naslov to
		// the first row.
		onShow();
	}
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		SystemOut.println("onItemSelect Col:"+aColumn+" row:"+aRow);
		Object value = listNaslovi.getValueAt(aRow, aColumn);
		if(value instanceof JButton){
			((JButton) value).setContentAreaFilled(true);
			((JButton) value).setSelected(true);
			// The title is set before doClick so actionPerformed acts on this row.
			naslov = pom_kartica.getStringAtCol(aRow, "NASLOV");
			txtNaslov.setText(naslov);
			((JButton) value).doClick();
		}else{
			naslov = pom_kartica.getStringAtCol(aRow, "NASLOV");
			txtNaslov.setText(naslov);
			SwingUtil.setFocusTo(txtNaslov, true);
		}
	}//end
	private void searchForKeyword(String aKeyword) {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(report);
		// Prefix match: typing "Fak" finds "Faktura"; ordering here is by use count only.
		params.add(aKeyword+"%");
		String sql = "SELECT OPIS NASLOV,FORM,GLAVNI FROM naslov WHERE  FORM = ? AND OPIS LIKE ?  order by broj desc";
		CursorTableModel rs = DataCollector.vratiKursorZa(sql, params);
		Vector<String> kolone = new Vector<String>();
		kolone.add("NASLOV");
		kolone.add("G");
		kolone.add("B");
		pom_kartica = new CursorTableModel(kolone,new Integer[] { 1, 2 });
		
		
		// As in onShow, no match still shows a row with the current naslov, which this method
		// leaves unchanged.
		if(rs.isEmpty()){
			JPanel btnPane = UnosFrame.createFlowPane(12, 12);
			btnPane.setOpaque(true);
			Vector<Object> red = new Vector<Object>();
			red.add(naslov);
			red.add(SwingUtil.createButton("označi glavni naslov", ImageCache.getIcon("osnova/favorit1_16.gif"), true, this));
			red.add(SwingUtil.createButton("briši", ImageCache.getIcon("osnova/delete.gif"), true, this));
			pom_kartica.addRow(red);
		}
		
			for(int i=0;i<rs.getRowCount();i++){
				Vector<Object> red = new Vector<Object>();
				red.add(rs.getStringAtCol(i,"NASLOV"));
				red.add(rs.getBoolEunAtCol(i,"GLAVNI") ? 
						SwingUtil.createButton("odznači glavni naslov", ImageCache.getIcon("osnova/favorit2_16.gif"), true, this) 
						:
						SwingUtil.createButton("označi glavni naslov", ImageCache.getIcon("osnova/favorit1_16.gif"), true, this));
				red.add(SwingUtil.createButton("briši", ImageCache.getIcon("osnova/delete.gif"), true, this));
			pom_kartica.addRow(red);
		}
			// configureTable installs the new model, so the list changes only here.
			configureTable();
		}//end of searchForKeyword
	
	private void sendMail(){
		// Runs only for the armed report; clearing sendReport stops a second send of the same
		// report.
		if(!sendReport.equals(PuniStampajReport.nazivreporta))return;
		sendReport ="";
		String komitentEmail = "";
		String poruka = "";
		// For this report, when the cursor has a SIFRA column, the customer's address comes from
		// komt and the message text from the company's mailservis row; other reports send with
		// both empty.
		if(report.equalsIgnoreCase("analitikapokontuikomKASA")&&kursor.findColum("SIFRA")>0){
			UnosFrame.dodajUslov("SIFRAP",  Procedure.sifra_preduzeca);
				CursorTableModel rs = UnosFrame.readTab("mailservis");
				boolean slogPronadjen = !rs.isEmpty();
				// Conditions are added again before each readTab; the company filter on komt
				// applies only with Opcije.komtpred.
				if(Opcije.komtpred)UnosFrame.dodajUslov("SIFRAP",  Procedure.sifra_preduzeca);
				UnosFrame.dodajUslov("SIFRA", kursor.getIntAtCol("SIFRA"));
				CursorTableModel rs_result = UnosFrame.readTab("komt");
				komitentEmail = !rs_result.isEmpty() ? rs_result.getStringAtCol("EMAIL"): "";
				poruka = slogPronadjen ? rs.getStringAtCol("PORUKA") : "";
			}
		try {
			// The filled report is exported to a temporary PDF named after the title, mailed, then
			// deleted; only JRException is caught.
			JasperExportManager.exportReportToPdfFile(PuniStampajReport.jasper,
					new File(System.getProperty("java.io.tmpdir"), naslov+".pdf").getPath());
			Mail.sendMail(ownerFrame, komt,komitentEmail,poruka,new File(System.getProperty("java.io.tmpdir"), naslov+".pdf").getPath());
			komt = 0; // ponisti poslije konstraktora
			new File(System.getProperty("java.io.tmpdir"), naslov+".pdf").delete();
			System.gc();
		} catch (JRException e) {
			e.printStackTrace();
		}

	}
	
}//end of class
