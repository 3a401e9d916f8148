/*
 * Shows the login dialog that first checks the product licence, then chooses a database schema and
 * authenticates the user against it, and finally starts the application. During setup,
 * initComponents reads a stored access code or asks for one, checks the licence row for validity
 * and expiry, and fills the schema combo with names that end in the licence's suffix; in demo mode
 * it also prepares a demo company. Focus changes drive the rest: entering the username field loads
 * that computer's remembered settings, and leaving toward the company code can verify credentials
 * early. okPressed repeats every check, saves remembered settings, logs the login, saves the
 * chosen schema for the next start and may offer an archive. Procedure and Opcije hold shared
 * static state, such as the current schema, the demo flag and the application name, that all steps
 * read and change. Closing the dialog without a successful login exits the process.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.KeyListeners;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.PropertyResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class UlazDialog extends OsnovaDialog {
    private static final long serialVersionUID = 298495479654150852L;
    /**
     * Header image path; it is mutable because the expired-licence and demo paths replace it
     * during initComponents.
     */
    public static String IMG_LOGIN = "osnova/dlg/prijava_zaglavlje.gif";
    private JComboBox<String> comboIzbor;
    private String sifra;
    /**
     * User number taken from the fourth element returned by the identity check, later written as
     * SIFKOR in the prijava and arhiva_baze rows.
     */
    private int javna;
    private JTextField txtUsername;
    private JPasswordField txtPassword;
    private String ovlasc;
    private String ovl_apl;
    /**
     * Selected company code; in demo mode it comes from demoinit.bat or a newly created demo
     * company, otherwise okPressed parses it from txtSifra.
     */
    private Integer sifrap;
    JLabel lblPreduzece;
    private JTextField txtSifra;
    private JTextField txtNatpis;
    private JCheckBox checkZapamtiMe;
    private JCheckBox checkZapamtiLozinku;
    private JCheckBox checkZapamtiPreduzece;
    JPanel borderPolja;
    JPanel panelPreduzeće;
    Application application;
    /**
     * Set only when the expired-licence dialog is accepted outside demo mode; it hides the
     * username and password rows and makes openBase sign in with a fixed placeholder user.
     */
    boolean pristupIsteklaLicenca ;
    Timer timer;
    /**
     * Set true only at the very end of okPressed, so postaviPristup can tell a full login from one
     * that stopped at a failed check.
     */
    private boolean prijavaUspjela;
    
    /**
     * Creates a new instance of UlazDialog
     */
		public UlazDialog(Frame owner, Application aApplication)
		throws HeadlessException
    {
        super(owner, false, false);
        application = aApplication;
        // By this point initComponents must already have run through the superclass constructor's
        // dialog-area setup, because txtSifra and the possibly replaced IMG_LOGIN are used just
        // below.
        SystemOut.println("UlazDialog***performBrowse--aApp--"+application);	
        setIcon(ImageCache.getIcon(IMG_LOGIN));
        
        txtSifra.addKeyListener(KeyListeners.browsePred(txtSifra,application));
        pack();
    }

	public String sifraKorisnika()
	{
		// All three getters return real values only when the dialog closed with return code 1;
		// otherwise they return an empty string or 0.
		return getReturnCode() == 1 ? sifra.trim() : "";
	}
	
	public String nazivKorisnika()
	{
		return getReturnCode() == 1 ? txtUsername.getText().trim() : "";
	}
	
	public int sifraPreduzeca()
	{
		return getReturnCode() == 1 ? sifrap.intValue() : 0;
	}
	
	@Override
	protected Container createDialogArea()
	{
		Container panel = super.createDialogArea();
		panel = super.createDialogArea();
		
		initComponents();
		layoutComponents(panel);
		
		// Clearing the preferred size lets the layout compute it from the added rows, so pack
		// sizes the dialog to its contents.
		panel.setPreferredSize(null);
		
		PelleVex.setPelleVexTraversal(panel, true);
		
		return panel;
	}

	/**
	 * Left empty on purpose: the Nastavi and Izlaz buttons are created in layoutComponents inside
	 * the form rows, not in the base button bar.
	 */
	@Override
	protected void createButtonsForBar(Container aContainer)
	{
	}

	private void initComponents()
	{
		// automatski zatvara formu ako u roku od 5 minuta ne unese sifru
		java.awt.event.ActionListener zatvoriZaPetMinuta = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
					cancelPressed();
                }
            };
		// Swing Timer repeats every 300000 ms (5 × 60 × 1000) until it is stopped; its first
		// firing cancels the dialog, and okPressed and cancelPressed both stop it.
		timer = new Timer(5 * 60 * 1000 /* 5min */, zatvoriZaPetMinuta);
		timer.start();
		
		comboIzbor = new JComboBox<String>();
		comboIzbor.setFont(new Font("SansSerif", Font.BOLD, 14));
		comboIzbor.setForeground(UnosFrame.bojaLabela);
		// With ovlascenje 3 the schema combo cannot take focus, so keyboard traversal passes over
		// it.
		comboIzbor.setFocusable(Procedure.ovlascenje != 3);
        

       	// baza1 is pointed at information_schema before pronadjiBaze runs; the rows that come back
       	// are read through their SCHEMA_NAME column.
       	Procedure.baza1 = "information_schema";
       	
       	try {
		    CursorTableModel ctm =  Procedure.pronadjiBaze();
                    String aSkr_naziv = "";
		    // Only a schema whose name contains baza_pristupna starts the licence check; the break
		    // below ends the loop after the first such schema. If none exists, aSkr_naziv stays
		    // empty and every schema passes the suffix filter later.
		    for (int i = 0;i < ctm.getRowCount(); i++) {
			    SystemOut.println("--SCHEMA_NAME--"+ctm.getStringAtCol(i, "SCHEMA_NAME"));
			    if (ctm.getStringAtCol(i, "SCHEMA_NAME").contains("baza_pristupna")){
				    String aPristup = "";
				    // reginit.bat keeps the access code with every digit swapped for a fixed
				    // substitute character; these replacements undo that, and the write further
				    // down applies the same table in reverse.
				    File reginit = new File("./reginit.bat");
				    if(reginit.exists()) {
					    aPristup = FileRead.readLine("./reginit.bat");
					    aPristup = aPristup.replace("ˇ", "0");
					    aPristup = aPristup.replace("¨", "1");
					    aPristup = aPristup.replace("ł", "2");
					    aPristup = aPristup.replace("°", "3");
					    aPristup = aPristup.replace("¸", "4");
					    aPristup = aPristup.replace("~", "5");
					    aPristup = aPristup.replace("^", "6");
					    aPristup = aPristup.replace("˘", "7");
					    aPristup = aPristup.replace("Ł", "8");
					    aPristup = aPristup.replace("˛", "9");
				    }

                                    PristupDialog pristupDijalog = new PristupDialog(this);
                                    // A stored code skips PristupDialog; with no stored code the
                                    // dialog must be confirmed, otherwise the else branch cancels
                                    // the login.
                                    if (aPristup.length()>0 || pristupDijalog.execute()){
					    if (aPristup.length()==0) {
						    aPristup =  pristupDijalog.izabranaSifra();
						    Opcije.demo = pristupDijalog.demo;
					    }

					    CursorTableModel pristup = Procedure.provjeriPristup(aPristup);
                                            // Outside demo mode an empty result from
                                            // provjeriPristup means the code is wrong; the stored
                                            // file is deleted so the next start asks again, and
                                            // the user may either switch to demo or cancel.
                                            if (!Opcije.demo  && pristup.getRowCount()==0){
						    boolean potvrda = SwingUtil.upozorenjePotvrdjeno(this
										    , "Pogrešna lozinka! \n\n "
												   +" Da li želite pristup za rad u demo verziji?\n\n");
						    if(reginit.exists()) {
							    reginit.delete();
						    }
						    if (potvrda){
							    Opcije.demo = true;
						    } else {
							    cancelPressed();
						    }
					    }
                                            // The licence has expired when the row's DANAS date is
                                            // after its DATUM date; the user can then continue in
                                            // demo, continue in a restricted expired-licence mode
                                            // with its own header image, or cancel.
                                            if (!Opcije.demo && pristup.getDateAtCol("DANAS").after(pristup.getDateAtCol("DATUM"))){
						    SystemOut.println("****isteklalicencaDijalog*****");
						    PristupIsteklaLicencaDialog isteklalicencaDijalog = new PristupIsteklaLicencaDialog(this, Util.formatDate(pristup.getDateAtCol("DATUM"))) ;
						    if ( isteklalicencaDijalog.execute()){
							    SystemOut.println("****isteklalicencaDijalog1*****");
							    Opcije.demo = isteklalicencaDijalog.demo;
                                                            if (!Opcije.demo){
											    pristupIsteklaLicenca = true;
                                                                                            IMG_LOGIN = "osnova/dlg/prijava_istekla_licenca.gif";
							    }
						    } else {
							    cancelPressed();
						    }
					    }

                                            // Warns when the day count from DANAS to DATUM is
                                            // below 11; for example, 10 remaining days shows the
                                            // "valid until" notice, and 11 does not.
                                            if (!Opcije.demo && !pristupIsteklaLicenca && Procedure.brojDanaOdDo(pristup.getDateAtCol("DANAS"), pristup.getDateAtCol("DATUM"))<11){
						    SwingUtil.prikaziObavjestenje(this, "Licenca važi do "+Util.formatDate(pristup.getDateAtCol("DATUM"))+"!");
					   }
					   // SHEMA BAZA ZA DEMO VERZIJU
                                           aSkr_naziv =  Opcije.demo  ? (Opcije.aplikacija.equalsIgnoreCase("OS") ? "_demo_os" : (Opcije.aplikacija.equalsIgnoreCase("LD") || Opcije.aplikacija.equalsIgnoreCase("KADROVI")) ? "_demo_ld" : (Opcije.aplikacija.equalsIgnoreCase("PLAN") ? "_demo_plan" : (Opcije.aplikacija.equalsIgnoreCase("POSAO") ? "_demo_posao" : "_demo_is"))) : pristup.getStringAtCol("SKR_NAZIV");
					   	
					    // The code that was accepted is written back in encoded form, so later
					    // starts read it from the file and skip PristupDialog.
					    File file = new File("./reginit.bat");
					    SystemOut.println("**opcPutanjaCsv>>>**file****"+file.getAbsolutePath());
					    if (file.exists()) file.delete();
					    String filebase = new File("./reginit.bat").getAbsolutePath(); 
					    try {
						PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(filebase)));
						out.println(aPristup .replace("0", "ˇ") .replace("1", "¨") .replace("2", "ł")
							.replace("3", "°") .replace("4", "¸") .replace("5", "~")
							.replace("6", "^") .replace("7", "˘") .replace("8", "Ł")
							.replace("9", "˛"));      

						out.flush();
						out.close();
					    } catch (Exception x) {
							System.err.println(x);
					    }
					    break;
                                    } else {
					    cancelPressed();  
				    }
			    } 
		    }

                    /*
                     * ako tekuca baza pripada sljedecoj godini, pomjeri je na kraj liste
                     */
                    Integer godina = (new java.util.Date().getYear() + 1900) + 1;
                    // godina is next year; if the schema name read here contains it, moveRow(0, 0,
                    // last) moves the first schema row to the end of the list.
                    SystemOut.println("****godina*****"+godina);
                    if (ctm.getStringAtCol("SCHEMA_NAME").contains(godina.toString())) {
                        ctm.moveRow(0, 0, ctm.getRowCount() - 1);
                    }

                    String putanja = "";
                    // The per-application regbase file holds the schema chosen at the last
                    // successful login; if it matches the licence suffix it becomes the first
                    // combo item, and the loop below skips the same name so it is not listed
                    // twice.
                    if(new File("./" + Opcije.aplikacija.toLowerCase() + "regbase.bat").exists()) { putanja = FileRead.readLine("./" + Opcije.aplikacija.toLowerCase() + "regbase.bat"); }

                    SystemOut.println("Opcije.aplikacija-----"+Opcije.aplikacija);
                    if ( putanja != null && putanja.length() > 0 && putanja.endsWith(aSkr_naziv) ) {comboIzbor.addItem(putanja);}
                    for (int i = 0;i < ctm.getRowCount(); i++) {
                        if ( !ctm.getStringAtCol(i, "SCHEMA_NAME").equalsIgnoreCase(putanja) && ctm.getStringAtCol(i, "SCHEMA_NAME").endsWith(aSkr_naziv) ) {comboIzbor.addItem(ctm.getStringAtCol(i, "SCHEMA_NAME"));}
                    }
				    
                    // Entering the username field calls openUser, which fixes the chosen schema
                    // and loads that computer's remembered settings.
                    txtUsername = SwingUtil.createSelectAllTextField(292, true);
                    txtUsername.addFocusListener( new FocusAdapter() { 
                        @Override
                        public void focusGained(FocusEvent aEvent) {
                            openUser(); 
                            super.focusGained(aEvent); 
                        } 
                        @Override
                        public void focusLost(final FocusEvent aEvent) {
                            super.focusLost(aEvent); 
                        } 
                    });
			
                    txtPassword = SwingUtil.createSelectAllJPasswordField(292);
                    txtPassword.setFont(this.getFont());
                    txtPassword.setEchoChar('#');

                    checkZapamtiMe = SwingUtil.createJCheckBox("Zapamti");
                    checkZapamtiLozinku = SwingUtil.createJCheckBox("Zapamti");
                    checkZapamtiPreduzece = SwingUtil.createJCheckBox("Zapamti");

                    lblPreduzece = SwingUtil.createJLabel("PREDUZEĆE", Color.GRAY, SwingConstants.BOTTOM,  SwingConstants.LEFT);                    

                    txtSifra = SwingUtil.createSelectAllTextField(50, true);
                    txtNatpis = SwingUtil.createReadOnlyTextField(240);

                    // Captured as a final local so the anonymous listener below sees the licence
                    // state as it was decided above.
                    final boolean isteklaLicenca = pristupIsteklaLicenca;
                    txtSifra.addFocusListener( new FocusAdapter() { 
                        @Override
                        public void focusGained(FocusEvent aEvent) { 
                            SystemOut.println("*******txtSifra********");
                            // openBase runs early only when focus arrives from a text field or, in
                            // expired-licence mode, also from the combo or a button, so the early
                            // check happens when the user moves forward through the fields.
                            if (aEvent.getOppositeComponent() instanceof JTextField || (isteklaLicenca && (aEvent.getOppositeComponent() instanceof JComboBox || aEvent.getOppositeComponent() instanceof JButton))) openBase(isteklaLicenca);
                            super.focusGained(aEvent); 
                        } 
                        public void focusLost( final FocusEvent aEvent) {super.focusLost(aEvent);}
                    });
                    PelleVex.setPelleVexTraversal(txtSifra, false);
                    // Uses txtSifra as the key field and txtNatpis as the target, with the PRED,
                    // SIFRA and NAZIV names; okPressed treats an empty txtNatpis as an unknown
                    // company.
                    txtSifra.addFocusListener( new NazivPoKljucuListener(txtSifra, txtNatpis, "PRED", "SIFRA", "NAZIV") );
                    // Demo mode takes the first offered schema at once and reuses the demo company
                    // stored in demoinit.bat if its name lookup finds it; otherwise it creates a
                    // new one. Content in that file that is not a number throws, and the outer
                    // catch then cancels the login.
                    if (Opcije.demo){
                        Procedure.baza = comboIzbor.getSelectedItem().toString().trim();
                        Opcije.citajOpcije();
                        File demoinit = new File("./demoinit.bat");
		        if(demoinit.exists()) {
                            sifrap = Integer.valueOf(FileRead.readLine("./demoinit.bat")
                                    .replace("ˇ", "0")
				    .replace("¨", "1")
				    .replace("ł", "2")
				    .replace("°", "3")
				    .replace("¸", "4")
				    .replace("~", "5")
				    .replace("^", "6")
				    .replace("˘", "7")
				    .replace("Ł", "8")
				    .replace("˛", "9"));
                            txtSifra.setText(sifrap.toString());
                            // Runs the lookup for txtSifra at once, without waiting for a focus
                            // event, so txtNatpis is filled before the emptiness test below.
                            NazivPoKljucuListener.odreagujZa(txtSifra);
                            String natpis = txtNatpis.getText().trim() + "";
                            if (natpis.length() == 0) {
                               formirajDemoPreduzece(godina); 
                           }
                        } else {
                           formirajDemoPreduzece(godina);
                        }

                        Procedure.proveraKorisnika(Procedure.computername);
                        // Demo logins use the fixed credentials 1/1, and layoutComponents hides
                        // their fields.
                        txtUsername.setText("1");
                        txtPassword.setText("1");
                        txtSifra.setText(sifrap.toString());

                        UlazDialog.IMG_LOGIN = "osnova/dlg/prijava_demo.gif";
                    }
			
		} catch (Exception e) { 
			e.printStackTrace(); 
			// Any failure during setup, whether listing schemas, reading files or parsing a
			// number, shows VezaSaServeromDialog and then cancels the login.
			new VezaSaServeromDialog(ownerFrame).execute();
			this.cancelPressed();
		}
	}
	// Za demo verziju
        void formirajDemoPreduzece(int aGodina) {
            // The listener fills txtSifra with a number for a new PRED row; if the field is still
            // not numeric, the code falls back to 0.
            txtSifra.addFocusListener( new PrviSlobodanBrojListener(txtSifra, null, "PRED", "SIFRA") );
            PrviSlobodanBrojListener.odreagujZa(txtSifra);
            sifrap = new Integer(NumberUtil.strToIntDef(txtSifra.getText().trim(), 0));
            
            // The dodajUslov and dodajUpis calls stage the fields for the insertTab call that
            // follows, so they must come before it. aGodina is next year as passed in, so GODINA
            // stores the current year (aGodina - 1).
            UnosFrame.dodajUslov("SIFRA", sifrap);
            UnosFrame.dodajUpis("NAZIV", "DEMO PREDUZEĆE");
            UnosFrame.dodajUpis("GODINA", aGodina - 1);
            UnosFrame.dodajUpis("SIFKOR", 1);
            UnosFrame.insertTab("pred");

            String filebase;
            filebase = new File("./demoinit.bat").getAbsolutePath();
            try {
                // Stores the new company code with the same digit substitution as reginit.bat, so
                // a later demo start reuses this company instead of creating another.
                PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(filebase)));
                
                out.println((""+sifrap).replace("0", "ˇ") .replace("1", "¨") .replace("2", "ł")
                                                        .replace("3", "°") .replace("4", "¸") .replace("5", "~")
                                                        .replace("6", "^") .replace("7", "˘") .replace("8", "Ł")
                                                        .replace("9", "˛"));      
                            
                out.flush();
                out.close();
        	} catch (Exception x) {
        	    System.err.println(x);
        	}            

	}

	private void layoutComponents(Container aContainer)
	{
		JPanel border = UnosFrame.createBorderPane();
		JPanel borderUnos = UnosFrame.createBorderPane();
		
		// borderPolja holds the credential rows; openUser adds panelPreduzeće to it later, only
		// when more than one company exists.
		borderPolja = UnosFrame.createGridPane(0, 1);
		JPanel content = UnosFrame.createGridPane(0, 1);
		SwingUtil.addEmptyBorder(content, (short) 4);
		
		JPanel row = UnosFrame.createFlowPane(FlowLayout.RIGHT, 0);
		SwingUtil.addEmptyBorder(row, 10, 4, 12, 0);
		row.add(comboIzbor);
		borderUnos.add(row, BorderLayout.NORTH);
		
                // In expired-licence mode the username and password rows are left out, and only an
                // empty grid is added at the line after this block.
                if (!pristupIsteklaLicenca){
                    row = UnosFrame.createFlowPane(FlowLayout.RIGHT, 1);
                    row.add(SwingUtil.createJLabel("KORISNIČKO IME", Color.GRAY, SwingConstants.BOTTOM, SwingConstants.LEFT));
                    content.add(row);
                    row = UnosFrame.createFlowPane(FlowLayout.RIGHT, 1);
                    row.add(txtUsername);
                    row.add(checkZapamtiMe);
                    content.add(row);
                    borderPolja.add(content);

                    content = UnosFrame.createGridPane(0, 1);
                    SwingUtil.addEmptyBorder(content, (short) 4);
                    row = UnosFrame.createFlowPane(FlowLayout.RIGHT, 1);
                    row.add(SwingUtil.createJLabel("LOZINKA", Color.GRAY, SwingConstants.BOTTOM, SwingConstants.LEFT));
                    content.add(row);
                    row = UnosFrame.createFlowPane(FlowLayout.RIGHT, 1);
                    row.add(txtPassword);
                    row.add(checkZapamtiLozinku);
                    content.add(row);
                 }
                 borderPolja.add(content);

		panelPreduzeće = UnosFrame.createGridPane(0, 1);
		SwingUtil.addEmptyBorder(panelPreduzeće, (short) 4);
		row = UnosFrame.createFlowPane(FlowLayout.RIGHT, 1);
		row.add(lblPreduzece);
		panelPreduzeće.add(row);
		row = UnosFrame.createFlowPane(FlowLayout.RIGHT, 1);
		row.add(txtSifra);
		row.add(txtNatpis);
		row.add(checkZapamtiPreduzece);
		panelPreduzeće.add(row);
		
		aContainer.setBackground(UnosFrame.pozadina);
		row = UnosFrame.createFlowPane(FlowLayout.LEFT, 0);
		SwingUtil.addEmptyBorder(row, 15, 15, 10, 10);
		row.add(new JLabel(ImageCache.getIcon("osnova/dlg/prijava_ikonica.gif")));
		border.add(row, BorderLayout.WEST);
		borderUnos.add(borderPolja, BorderLayout.CENTER);
		// Demo mode hides every input field, because credentials and company are already filled
		// in.
		borderPolja.setVisible(!Opcije.demo);
		row = UnosFrame.createFlowPane(FlowLayout.LEFT, 0);
		SwingUtil.addEmptyBorder(row, 15,  6, 10, 10);
		PelleVex.setPelleVexCursorKeysOnlyTraversal(row, true);
		// The Nastavi and Izlaz buttons go in the form's own bottom row instead of the empty base
		// button bar.
		createButton("Nastavi",  "button.ok", ImageCache.getIcon("osnova/1_ok.gif"),row);
		createButton("Izlaz",  "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"),row);
		borderUnos.add(row, BorderLayout.SOUTH);
		
		border.add(borderUnos, BorderLayout.EAST);
		aContainer.add(border);
	}

	protected void openUser()
	{
		// Locks the schema choice as soon as a user is entered: the combo is disabled and the
		// options for that schema are read.
		Procedure.baza = comboIzbor.getSelectedItem().toString().trim();
		comboIzbor.setEnabled(false);
		SystemOut.println("**------openUser-----Procedure.baza---"+Procedure.baza);
		Opcije.citajOpcije();
		
		if( !Opcije.aplikacija.equalsIgnoreCase("TOVARNI"))
		{
			// Outside TOVARNI, the remembered row for this computer sets the three checkboxes, and
			// each field is filled only when its box is set; without a row, all boxes and fields
			// are cleared.
			CursorTableModel ctm = Procedure.proveraKorisnika(Procedure.computername);
			boolean result = !ctm.isEmpty();
			checkZapamtiMe.setSelected(result ? ctm.getBoolIntAtCol("PAMNAZIV").booleanValue() : false);
			checkZapamtiLozinku.setSelected(result ? ctm.getBoolIntAtCol("PAMSIFRA").booleanValue() : false);
			checkZapamtiPreduzece.setSelected(result ? ctm.getBoolIntAtCol("PAMSIFRAP").booleanValue() : false);
			txtUsername.setText(result && checkZapamtiMe.isSelected() ? ctm.getStringAtCol("NAZIV") : "");
			txtPassword.setText(result && checkZapamtiLozinku.isSelected() ? ctm.getStringAtCol("SIFRA") : "");
			txtSifra.setText(result && checkZapamtiPreduzece.isSelected() ? ctm.getStringAtCol("SIFRAP") : "");
		}
		NazivPoKljucuListener.odreagujZa(txtSifra);
		CursorTableModel pred = UnosFrame.findCol("pred", "SIFRA");
		
		// With several companies the company panel is shown and the dialog is repacked; with
		// exactly one, its code is filled in and looked up automatically; with none, the dialog
		// stays unchanged.
		if( !pred.isEmpty())
		{
			if( pred.getRowCount() > 1 )
			{
				borderPolja.add(panelPreduzeće);
				pack();
			}
			else
			{
				txtSifra.setText(pred.getIntAtCol("SIFRA") +"");
				NazivPoKljucuListener.odreagujZa(txtSifra);
			}
		}
	}

	protected void openBase(boolean aPristupIsteklaLicenca)
	{
		Procedure.baza = comboIzbor.getSelectedItem().toString().trim();
		comboIzbor.setEnabled(false);
		SystemOut.println("**------openBase-----Procedure.baza---"+Procedure.baza);

		String username = txtUsername.getText().trim();
        char[] pwd = txtPassword.getPassword();
        String password = String.valueOf(pwd);
        
        // Expired-licence mode inserts a fixed placeholder user (JAVNA and SIFRA 99999, OVLASCENJE
        // 2) and signs in as that user, so the following checks succeed without real credentials.
        if (aPristupIsteklaLicenca){
            	UnosFrame.dodajUslov("JAVNA", 99999);
		UnosFrame.dodajUpis("SIFRA", "99999");
		UnosFrame.dodajUpis("NAZIV", "ISTEKLA LICENCA");
                UnosFrame.dodajUpis("OVLASCENJE", 2);		
                UnosFrame.insertTab("korisnik");
		txtUsername.setText("ISTEKLA LICENCA");
		txtPassword.setText("99999");
                username =  "ISTEKLA LICENCA";
                pwd = "99999".toCharArray();
                password = String.valueOf(pwd);
	}
		
        // just to be sure wipe the candidate password
		for( int i = 0; i < pwd.length; i++ ) pwd[i] = 0;

        // Runs the same identity, application-permission and year checks as okPressed, but only
        // reports failures and moves focus; it does not close the dialog.
        if( !confirmIdentity(username, password) )
		{
			SwingUtil.setFocusTo(txtUsername, true);
			JOptionPane.showMessageDialog(this, "Korisnik sa datim imenom i/ili lozinkom ne postoji.", "UPOZORENJE", JOptionPane.ERROR_MESSAGE);
			return;	
		}
        if( !confirmAppOpen(ovl_apl) )
		{
			JOptionPane.showMessageDialog(this, "Nemate ovlašćenje za pokretanje ove aplikacije!", "UPOZORENJE", JOptionPane.ERROR_MESSAGE);
			SwingUtil.setFocusTo(txtUsername, true);
			return;	
		}
        if( !confirmBase(Procedure.baza, ovlasc) )
		{
			JOptionPane.showMessageDialog(this, "Izaberite ispravnu godinu!", "UPOZORENJE", JOptionPane.ERROR_MESSAGE);
			SwingUtil.setFocusTo(comboIzbor, true);
			return;	
		}

		
	}
	

	

	@Override
	protected void okPressed() {
        
		// A null schema means openUser never ran, for example when OK comes from postaviPristup
		// without a focus change, so it runs here to fix the schema and options first.
		if (Procedure.baza == null ){ openUser();}	
		
		String username = txtUsername.getText().trim();
        char[] pwd = txtPassword.getPassword();
        String password = String.valueOf(pwd);
		
        // just to be sure wipe the candidate password
		for( int i = 0; i < pwd.length; i++ ) pwd[i] = 0;
		
        // Each failed check shows a message, moves focus to the related field and returns without
        // closing; prijavaUspjela stays false.
        if( !confirmIdentity(username, password) )
		{
			JOptionPane.showMessageDialog(this, "Korisnik sa datim imenom i/ili lozinkom ne postoji.", "UPOZORENJE", JOptionPane.ERROR_MESSAGE);
			txtUsername.requestFocusInWindow();
			return;	
		}

        if( !confirmAppOpen(ovl_apl) )
		{
			JOptionPane.showMessageDialog(this, "Nemate ovlašćenje za pokretanje ove aplikacije!", "UPOZORENJE", JOptionPane.ERROR_MESSAGE);
			txtUsername.requestFocusInWindow();
			return;	
		}
        
		if( !confirmBase(Procedure.baza, ovlasc) )
		{
			JOptionPane.showMessageDialog(this, "Izaberite ispravnu godinu!", "UPOZORENJE", JOptionPane.ERROR_MESSAGE);
			comboIzbor.requestFocusInWindow();
			return;	
		}
		
		// The lookup runs again so that txtNatpis matches the company code as typed now; an empty
		// name means no such company.
		NazivPoKljucuListener.odreagujZa(txtSifra);
		String natpis = txtNatpis.getText().trim() + "";
		if(natpis.length() == 0)
		{
			JOptionPane.showMessageDialog(this, "Preduzeće sa datom šifrom ne postoji.", "UPOZORENJE", JOptionPane.ERROR_MESSAGE);
			txtSifra.requestFocusInWindow();
			return;		
		}
		sifrap = new Integer(NumberUtil.strToIntDef(txtSifra.getText().trim(), 0));
		
		// With the contracts option on, any company other than the agency itself must have a row
		// in ugovori_po_preduzecima.
		if( Opcija.ukljuceno(Opcija.UGOVORI_U_FINANSIJAMA) 
		 && Opcija.vrednostInt(Opcija.AGENCIJA) != sifrap.intValue() )
		{
			UnosFrame.dodajUslov("PREDUZECE", sifrap);
			CursorTableModel rs = UnosFrame.readTab("ugovori_po_preduzecima");

			if( rs.isEmpty() )
			{
				JOptionPane.showMessageDialog(this, "Ne možete koristiti preduzeće za koje nemate ugovor!", "UPOZORENJE", JOptionPane.ERROR_MESSAGE);
				txtSifra.requestFocusInWindow();
				return;		
			}
		}
		if( !Opcije.aplikacija.equalsIgnoreCase("TOVARNI")
         && !pristupIsteklaLicenca && !Opcije.demo ) {
            	// First clears the remembered data on every korisnik row tied to this computer
            	// name, then stores it on the current user's row, so only one user per computer
            	// keeps remembered settings. The computer name is passed through sqlLiteral
            	// because it is joined into the SQL text.
            	DataDoCode.izvrsiKod("UPDATE korisnik SET RACUNAR=' ', SIFRAP=0,PAMNAZIV=0, PAMSIFRA=0, PAMSIFRAP=0  where RACUNAR='"+sqlLiteral(Procedure.computername)+"'");
			UnosFrame.dodajUslov("NAZIV", username);
			UnosFrame.dodajUslov("SIFRA", password);
			// RACUNAR gets the computer name only when at least one remember box is checked;
			// otherwise an empty value is stored.
			UnosFrame.dodajUpis("RACUNAR", (checkZapamtiMe.isSelected()||checkZapamtiLozinku.isSelected()||checkZapamtiPreduzece.isSelected()) ? Procedure.computername : "");
			UnosFrame.dodajUpis("SIFRAP", checkZapamtiPreduzece.isSelected() ? sifrap.intValue() : 0);
			UnosFrame.dodajUpis("PAMNAZIV", checkZapamtiMe.isSelected() ? 1 : 0);
			UnosFrame.dodajUpis("PAMSIFRA", checkZapamtiLozinku.isSelected() ? 1 : 0);
			UnosFrame.dodajUpis("PAMSIFRAP", checkZapamtiPreduzece.isSelected() ? 1 : 0);		
			 UnosFrame.insertTab("korisnik");
		}
		
		Procedure.programPokrenut = true;
		SystemOut.println("Opcije.aplikacija-----"+Opcije.aplikacija);
 
		UnosFrame.dodajUslov("SIFKOR", javna);
		UnosFrame.dodajUslov("APLIKACIJA", Opcije.aplikacija);
		UnosFrame.dodajUslov("RACUNAR", Procedure.computername);
		// VERZIJA takes the eight title characters starting two before the first dot, then appends
		// verzija_datum; a title with no dot, or too few characters around it, throws here.
		UnosFrame.dodajUpis("VERZIJA", application.getTitle().substring(application.getTitle().indexOf(".") - 2, application.getTitle().indexOf(".") + 6) + Opcije.verzija_datum );
		UnosFrame.dodajUpis("VRIJEME", new java.util.Date());
		UnosFrame.insertTab("prijava", false);
                
                // Saves the chosen schema, which initComponents reads on the next start to list it
                // first in the combo.
                File file = new File("./" + Opcije.aplikacija.toLowerCase() + "regbase.bat");
                SystemOut.println("**opcPutanjaCsv>>>**file****"+file.getAbsolutePath());
                if(file.exists()) {
                    file.delete();
                }
                String filebase = new File("./" + Opcije.aplikacija.toLowerCase() + "regbase.bat").getAbsolutePath();

                try {

                    PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(filebase)));

                    out.println(Procedure.baza);

                    out.flush();
                    out.close();
                } catch (Exception x) {
                    System.err.println(x);
                }  
                SystemOut.println("<<<Opcije.arhiva----"+Opcije.arhiva);
                // The timer is stopped before the archive prompt, so a slow confirmation cannot
                // trigger the automatic cancel.
                timer.stop();
                String arhiviranje = "";
                if(new File("./JSet.properties").exists()){
                    try{
                        PropertyResourceBundle rb = new PropertyResourceBundle(new FileInputStream("./JSet.properties"));
                        if (rb.containsKey("ARHIVIRANJE")) {
                            arhiviranje = rb.getString("ARHIVIRANJE");
                        }
                    } catch (Exception e) { 
                        e.printStackTrace();
                    }
                }
                
                // The archive is offered only outside TOVARNI and demo mode, when staragod is set,
                // when JSet.properties does not set ARHIVIRANJE to N, and when no zip for this
                // schema and today exists yet.
                if (! Opcije.aplikacija.equalsIgnoreCase("TOVARNI") && !Opcije.demo && Opcije.staragod.length() > 0 && !arhiviranje.equalsIgnoreCase("N")) {
                    File filename = new File(Opcije.arhiva+Procedure.baza+Util.formatDate(new java.util.Date())+".zip");
                    if (!filename.exists()) { 
                        boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "Arhivirati podatke\"? "+filename.getAbsolutePath()+"\"");
                        if (potvrda){ 
                            // Fiscal register types whose option names start with GA or DI are
                            // excluded from the extra data-folder archive below.
                            boolean fisk_galeb = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("GA") : false;
                            boolean fisk_digit = Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? Opcija.naziv(Opcija.FISKALNA_KASA).toUpperCase().startsWith("DI") : false;	                        
                            boolean arhivirano = ZipDirectory.zipDir(Opcije.staragod+Procedure.baza, filename.getAbsolutePath());
                            // A successful zip is recorded in arhiva_baze with its path, the time
                            // and type A.
                            if (arhivirano){
                                UnosFrame.dodajUslov("SIFKOR", javna);
                                UnosFrame.dodajUslov("RACUNAR", Procedure.computername);
                                UnosFrame.dodajUpis("PUTANJA", filename.getAbsolutePath());
                                UnosFrame.dodajUpis("VRIJEME", new java.util.Date());
                                UnosFrame.dodajUpis("A_R", "A");
                                UnosFrame.insertTab("arhiva_baze", false); 
                            }  
                            if ( Opcija.ukljuceno(Opcija.FISKALNA_KASA) && !fisk_galeb && !fisk_digit && !Opcije.verzija.equalsIgnoreCase("S")){
                                String opcFiskalPutanja = "C:/Progra~1/MIKROELEKTRONIKA/PGM/Data";
                                File meFile = new File(opcFiskalPutanja);
                                SystemOut.println("-----meFile--"+meFile);
                                SystemOut.println("-----meFile.exists()--"+meFile.exists());
                                if (meFile.exists()) ZipDirectory.zipDir(opcFiskalPutanja, Opcije.arhiva+"MIKROELEKTRONIKA"+Util.formatDate(new java.util.Date())+".zip");
                            }
                        }
                    }
		}
		// Marks success just before closing, which postaviPristup checks.
		prijavaUspjela = true;
		super.okPressed();
	}

	private boolean confirmBase(String aBaza, String aOvlascenje){
            // When PROVJERA_GODINE_PREDUZECA is on, every schema passes. Otherwise a user whose
            // authority string contains "3" may only open a schema whose name contains the current
            // four-digit year, and all other users pass.
            if ( Opcija.ukljuceno(Opcija.PROVJERA_GODINE_PREDUZECA)){
                return true;
            } else {
                Integer godina = new java.util.Date().getYear() + 1900;
                SystemOut.println("<<<confirmBase----"+aBaza+aOvlascenje);
                SystemOut.println("<<<godina----"+godina);
                SystemOut.println("<<<aBaza.contains(godina.toString().substring(2)----"+aBaza.contains(godina.toString()));
                return  aOvlascenje.contains("3") ? aBaza.contains(godina.toString()) : true;			
            }
        }
	
	private boolean confirmIdentity(String aUserName, String aPassword)
	{
                SystemOut.println("<<<confirmIdentity----"+aUserName);
		// A null result means the name and password do not match; all four fields are then
		// cleared, and javna becomes 0. A fourth element that is not numeric throws.
		String[] result = Procedure.proveraKorisnika(aUserName, aPassword);
		
		sifra =  result != null ? result[0] : null;
		ovlasc = result != null ? result[1] : null;
		ovl_apl = result != null ? result[2] : null;
		javna = result != null ? Integer.valueOf(result[3]).intValue() : 0;
		
                SystemOut.println("<<<ovl_apl----"+ovl_apl);
		if (result != null) return true;
		return false;
	}

	private boolean confirmAppOpen(String aOvlApl)
	{
		// Only the exact value "1", in any letter case, blocks starting the application.
		return !aOvlApl.equalsIgnoreCase("1");
	}

	private static String sqlLiteral(String aValue)
	{
		if (aValue == null) return null;
		// Doubles backslashes and single quotes: O'Neil becomes O''Neil and a\b becomes a\\b; null
		// is returned unchanged.
		return aValue.replace("\\", "\\\\").replace("'", "''");
	}

        @Override
	protected void cancelPressed()
	{
		// Stops the timer first so a later firing cannot cancel the dialog a second time.
		timer.stop();
		super.cancelPressed();
	}
	
	/**
	 * Runs a login without user input, with the credentials, company code and name all set to "1".
	 * It returns true only if okPressed passed every check; otherwise the return code is reset to
	 * 0.
	 */
	public boolean postaviPristup()
	{
		txtUsername.setText("1");
		txtPassword.setText("1");
		txtSifra.setText("1");
		txtNatpis.setText("1");
		sifra = "1";
		SwingUtil.setFocusTo(txtUsername, true);			
		SwingUtil.setFocusTo(txtPassword, true);
		SwingUtil.setFocusTo(txtSifra, true);
		setReturnCode(1);
		prijavaUspjela = false;
		okPressed();
		timer.stop();
		if (!prijavaUspjela) setReturnCode(0);
		if(getReturnCode() == 1) return true;
		else return false;		
	}
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// Hiding the dialog without a successful login (return code other than 1) ends the process
		// with exit status 1.
		if (!b && getReturnCode()!=1) System.exit(1);
	}
}
