/*
 * Runs a data-entry window for vehicle expense documents, where each document belongs to a
 * warehouse and a document number and holds numbered items with an expense type and amount, all
 * stored as rows of the troskovi table. unosIspravanDo checks the fields in screen order up to the
 * field being entered, turns typed warehouse, partner and vehicle codes into database IDs by
 * lookups, and sets the help line. saEkrana copies the screen into the fields before each check or
 * read. citanje and citanjeStavke read the document header and a single item, and naEkran and
 * naEkranStavku put them on screen. posleUspeleAkcije refreshes the item list and total and clears
 * the item fields for the next entry.
 */
package com.pellevex.vozila.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.BrisanjeDokAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.IzborBojeDialog;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.basetools.util.Util;
import com.pellevex.vozila.db.Procedure;
import com.pellevex.vozila.event.KeyListeners;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PrometTroskova extends PrometFrame {

	 /**
	  * Lists the items of one document; the two placeholders take the warehouse ID and the
	  * document number in that order, as onShow supplies them. The aliases are the column names
	  * configureTable sizes, and Rbr sits at position 2, which onItemSelect reads.
	  */
	 private static final String SQL_LIST="SELECT "+
		"S.SIFRA AS 'Skla', "+
		"T.DOK AS 'Dok',"+
		"T.RBR AS 'Rbr',"+
		"T.VRSTATROSKA AS 'Sifra_troska',"+
		"V.NAZIV AS 'Trosak',"+
		"T.IZNOS AS 'Iznos' "+
		"FROM troskovi as T "+
		"LEFT OUTER JOIN vrstatroska AS V ON V.SIFRA=T.VRSTATROSKA "+
		"LEFT  OUTER JOIN skla AS S ON S.ID=T.SKLAID "+
		"WHERE T.SKLAID=? AND T.DOK=? "+
		"ORDER BY DOK";
      /**
       * Sums the amounts of all items of one document, with the same two parameters as SQL_LIST;
       * podesiSaldo shows the result.
       */
      private static final String SQL_SALDO = 	"select  "+
	          "SUM(IZNOS) as UKUPNOIZNOS  FROM troskovi as T "+
	 		  "WHERE T.SKLAID=? AND T.DOK=? "+
	 		  "ORDER BY T.RBR";

     private int sifras = 0;     // sifra skladista
     /**
      * Set only by the SKLA lookup in unosIspravanDo, never by saEkrana, so reads, writes and
      * deletes use the warehouse found at the last check.
      */
     private int sklaid = 0; // id skladista
     /**
      * Partner ID, found from sifrak in unosIspravanDo or read from the document in citanje, which
      * also turns it back into sifrak.
      */
     private int komtid = 0; // id komitenta
     private int sifrak=0;
     private int dok = 0;   // broj dokumenta
     private int vrstatroska=0;

     /**
      * Vehicle code as typed; voziloid is the ID stored with each item, and unosIspravanDo and
      * citanje convert between the two.
      */
     private int vozilo=0;
     private int voziloid=0;

     private double iznos=0;

     private Date datum= null; // datum troška

     private int rbr = 0; // rbr u tabeli troškova
     private double ukupnoiznos=0.0;// ukupni iznos svih stavki
     private String brracuna="";
     // UI

     private JTextField txtSifras;
     private JTextField txtSifrasNatpis;
     private JTextField txtDok;
     private JTextField txtRbr;

     private JTextField txtDatum;

     private JTextField txtSifrak;
     private JTextField txtSifrakNatpis;

     private JTextField txtVozilo;

     private JTextField txtVrstaTroska;
     private JTextField txtVrstaTroskaNatpis;
     private JTextField txtVoziloNatpis;
     private JTextField txtIznos;
     private JTextField txtBrojRacuna;

     private JTextField txtUkupnoIznos;

     private DBTableModel mdlSpisak;

     /**
      * Starts as the inherited pozadina and is replaced by the colour chosen in actionPerformed.
      */
     private Color boja = pozadina;
	 private JButton btnBoja;
	 /**
	  * Set by layoutComponentsUnos; actionPerformed recolours it, so the layout must have run
	  * before a colour is chosen.
	  */
	 JPanel content;

      /**
       * Help line whose text unosIspravanDo changes to describe the field being entered.
       */
      private JTextField txtPomoc;

      private static final long serialVersionUID = 1L;


    /**
     * Construct the frame
     */
    public PrometTroskova(Application app) {
      super(app);
      setTitle("Troškovi po stavkama");
      mdlSpisak = new DBTableModel();
      getTable().setModel(mdlSpisak);
      pack();
    }
    
	public boolean citanjeStavke() {
		
		// sklaid is not read from the screen, so the key uses the warehouse ID from the last check
		// with the dok and rbr just read.
		saEkrana();
		
		dodajUslov("SKLAID",sklaid);
		dodajUslov("DOK",dok);
		dodajUslov("RBR",rbr);
		
		CursorTableModel rs = readTab("troskovi");	
		// With no matching row the type and amount become 0, and naEkranStavku then shows empty
		// fields.
		stavkaPronadjena = !rs.isEmpty();
		vrstatroska = stavkaPronadjena ? rs.getIntAtCol("VRSTATROSKA") : 0;
        iznos = stavkaPronadjena ? rs.getDoubleAtCol("IZNOS") : 0;
		return stavkaPronadjena;
	}
	public boolean citanjeTab2(){
		return false;
	
	}
	
	protected void initComponents() {
		

        txtSifras = SwingUtil.createSelectAllTextField(50,true,4);
        txtSifras.setDocument(new NumberDocument(3));
        txtSifras.addFocusListener(new ProveraUnosaListener(this));

        txtSifrasNatpis = SwingUtil.createReadOnlyTextField(200);
        
        // The label field is filled with NAZIV of the SKLA row matching the typed SIFRA;
        // unosIspravanDo treats an empty label as an unknown code, and the vehicle, partner and
        // expense-type fields work the same way.
        txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis,
                                                 "SKLA","SIFRA","NAZIV"));
        txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras,application));
        
        txtDok = SwingUtil.createSelectAllTextField(50,true,4);
        txtDok.addFocusListener(new ProveraUnosaListener(this));
        txtDok.setDocument(new NumberDocument(9));
        
        
        txtDatum = SwingUtil.createSelectAllTextField(90,true);
        txtDatum.setDocument(new DateDocument());
        txtDatum.addFocusListener(new ProveraUnosaListener(this));
        txtDatum.addFocusListener(new SviPodaciZaSifruListener(this));
       
        txtVozilo = SwingUtil.createSelectAllTextField(50,true,4);
		txtVozilo.setDocument(new NumberDocument(6));
		txtVozilo.addFocusListener(new ProveraUnosaListener(this));
		txtVoziloNatpis = SwingUtil.createReadOnlyTextField(200);
		
		txtVozilo.addFocusListener(new NazivPoKljucuListener(txtVozilo, txtVoziloNatpis,
                "vozilo","SIFRA","REGOZNAKA"));
				txtVozilo.addKeyListener(KeyListeners.browseVozilo(txtVozilo,application));
		
		
		
		txtRbr = SwingUtil.createSelectAllTextField(30,true,4);
        txtRbr.setDocument(new NumberDocument(6));
        txtRbr.addFocusListener(new ProveraUnosaListener(this));
        
        txtVrstaTroska = SwingUtil.createSelectAllTextField(50,true,4);
        txtVrstaTroska.setDocument(new NumberDocument(6));
        txtVrstaTroska.addFocusListener(new ProveraUnosaListener(this));
        txtVrstaTroska.addFocusListener(new CitanjaPoRbrListener(this));
        
        txtVrstaTroskaNatpis = SwingUtil.createReadOnlyTextField(290);
               
        txtVrstaTroska.addFocusListener(new NazivPoKljucuListener(txtVrstaTroska, txtVrstaTroskaNatpis,
                                                 "vrstatroska","SIFRA","NAZIV"));
        // The expense-type browser gets potvrda, whose odreaguj flag naEkranStavku checks before
        // overwriting this field.
        txtVrstaTroska.addKeyListener(KeyListeners.browseVrstaTroska(txtVrstaTroska,application,potvrda));
        
        txtSifrak = SwingUtil.createSelectAllTextField(50,true,4);
        txtSifrak.setDocument(new NumberDocument(6));
        txtSifrak.addFocusListener(new ProveraUnosaListener(this));
        txtSifrakNatpis = SwingUtil.createReadOnlyTextField(200);
       
        txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis,
                "KOMT","SIFRA","NAZIV"));
				txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak,application));
        
				txtBrojRacuna = SwingUtil.createSelectAllTextField(50,true);
				txtBrojRacuna.setDocument(new StringDocument(20));
				txtBrojRacuna.addFocusListener(new ProveraUnosaListener(this));
        
        txtIznos = SwingUtil.createSelectAllTextField(116,true,4);
        txtIznos.setDocument(new NumberDocument(15,3));
        txtIznos.addFocusListener(new ProveraUnosaListener(this));
        // Tab from the amount goes to the first button of pnlButtons, so that panel must already
        // hold a button when this runs.
        txtIznos.setNextFocusableComponent(pnlButtons.getComponent(0));

       
        
        
        txtUkupnoIznos = SwingUtil.createReadOnlyTextField(110,24,16,4,Color.red,Color.white);


        txtPomoc = SwingUtil.createReadOnlyTextField(607,20,12,2,Color.cyan,Color.blue);
        txtPomoc.setDocument(new StringDocument(120));
        txtPomoc.setText(" Upišite šifru organizacione jedinice!");

        }

	@Override
	public void podesiSaldo() {
		
		// Parameters go in the order of the SQL_SALDO placeholders, warehouse ID then document.
		ArrayList<Object> paramssaldo = new ArrayList<Object>();
			paramssaldo.add(new Integer(sklaid));
			paramssaldo.add(new Integer(dok));
		CursorTableModel rs =DataCollector.vratiKursorZa(SQL_SALDO,paramssaldo);
		boolean result = !rs.isEmpty();
		// The sum is rounded to two decimals and shown by string concatenation, so items of 10.5
		// and 4.25 show 14.75, while a whole total of 15 shows 15.0.
		ukupnoiznos = result ? NumberUtil.round(rs.getDoubleAtCol("UKUPNOIZNOS"),2) : 0.0;
		txtUkupnoIznos.setText(""+ukupnoiznos);
		txtUkupnoIznos.setBackground(Color.GREEN);
		txtUkupnoIznos.setForeground(Color.white);
		
	}
	
	@Override
	protected void configureTable(){
		// Before the first query the model has no columns, so there is nothing to size yet.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		
		// These names must match the aliases in SQL_LIST.
		SwingUtil.setColumn(tblSpisak, "Skla", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Dok", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Rbr", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Sifra_troska", 60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Trosak", 200, 400, 600);
		SwingUtil.setColumn(tblSpisak, "Iznos", 200, 400, 600);
		
		super.configureTable();
	}
	
	
	protected void layoutComponentsSaldo(Container container) {
			JPanel row;
	    	// One grid cell holding a single flow row: the delete-document button, a wide label
	    	// that pushes the total to the right, and the total field.
	    	JPanel content = createGridPane(1,1);
	    	
	    	
			row = createFlowPane();
		
			 row.add(createButton(new BrisanjeDokAction(this,"Brisanje dokumenta")));
		
			content.add(row);
			row.add(SwingUtil.createJLabel("Iznos:",420));
			row.add(txtUkupnoIznos);
		
			container.add(content);
			
	}
	protected void layoutComponentsUnos(Container container) {
			JPanel row;
			
					
		 // Seven grid rows, six filled below: header fields, partner and invoice, vehicle, item
		 // captions, item fields and the help line.
		 content = createGridPane(7,1);
		JPanel content1 = createBorderPane();
		
			row = createFlowPane();
			
       row.add(SwingUtil.createJLabel("Org.jed: ",70));
       row.add(txtSifras);
       row.add(txtSifrasNatpis);
	
       row.add(SwingUtil.createJLabel("Dok:",50));
       row.add(txtDok);
       
       row.add(SwingUtil.createJLabel("Datum:",45));
       row.add(txtDatum);

	   
	   
	    	
	   content.add(row);
	  
	   row = createFlowPane();
	   
	   row.add(SwingUtil.createJLabel("Komitent:",70));
       row.add(txtSifrak);
       row.add(txtSifrakNatpis);
	
       row.add(SwingUtil.createJLabel("Broj rač.:",50));
       row.add(txtBrojRacuna);
	  
	  
	   content.add(row);
	   
	   row = createFlowPane();
	   
	   row.add(SwingUtil.createJLabel("Vozilo:",70));
	   row.add(txtVozilo);
	   row.add(txtVoziloNatpis);
	   
	   
	   
	   content.add(row);
	  
	   
	  
	  
	  
	   row = createFlowPane();
	   // The 70-wide blank label indents the item captions and fields to line up with the inputs
	   // of the rows above.
	   row.add(SwingUtil.createJLabel("",70));
	   // This row holds only the captions; the item fields themselves go into the next row beneath
	   // them.
	   row.add(SwingUtil.createJLabel("Rbr:",txtRbr));
	   row.add(SwingUtil.createJLabel("Trošak:",txtVrstaTroska));
	   row.add(SwingUtil.createJLabel("",txtVrstaTroskaNatpis));
	   row.add(SwingUtil.createJLabel("Iznos:",txtIznos));
	   
	   
	  
	  
	   content.add(row);
	   
	  
	   row = createFlowPane();
	   
	   row.add(SwingUtil.createJLabel("",70));
	   row.add(txtRbr);
		   
	   row.add(txtVrstaTroska);
	   row.add(txtVrstaTroskaNatpis);
	   
	   row.add(txtIznos);
	   
	   
	   content.add(row);
	   
    	 row = createFlowPane();
		 row.add(SwingUtil.createJLabel("",1));
		 row.add(txtPomoc);
		 content.add(row);

		 row = createFlowPane();
		 // An empty row sits at the bottom of the border pane, below the grid.
		 content1.add(row, BorderLayout.SOUTH);
    	
		content1.add(content, BorderLayout.NORTH);
    	 container.add(content1);
    }
	
	public void actionPerformed(ActionEvent e) {
        // Only the Boja... command is handled; the chosen colour is saved in BOJATROSAK of the
        // boja table under the company code and applied to the entry panel.
        if( "Boja...".equals(e.getActionCommand()) ) {

        	IzborBojeDialog ibd = new IzborBojeDialog(application.getMainFrame(),boja);
        	if (ibd.execute()) {
        		boja = ibd.izabranaBoja();
        		dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
        		dodajUpis("BOJATROSAK",boja.getRGB());
        		insertTab("boja");
        		application.getAppInfoBar().refreshInfo();

        		// btnBoja is recoloured only when it has been set.
        		if (btnBoja != null)
        			btnBoja.setBackground(boja);
           
        		content.setBackground(boja);
        	}	
        // Focus returns to the warehouse code whether or not a colour was chosen.
        SwingUtil.setFocusTo(txtSifras,true);
        } 	
            return;
}
	
	public void onShow() {
		ArrayList<Object> params = new ArrayList<Object>();
		// Parameters follow the SQL_LIST placeholders, so the list always shows the current sklaid
		// and dok; configureTable then sizes the columns once the model has them.
		params.add(new Integer(sklaid));
		params.add(new Integer(dok));
	
		mdlSpisak.setQuery(SQL_LIST,params);
		
		configureTable();
	
	}

	public void naEkranStavku() {
		 // When odreaguj is false the expense type is left as it is for this one call and the flag
		 // is set back to true, so the next call writes the field again.
		 if (potvrda.odreaguj) {
			 txtVrstaTroska.setText(stavkaPronadjena ? vrstatroska+"":"");
	      } else 
	        potvrda.odreaguj = true;
		
		// The amount uses the default double text, so 25 appears as 25.0.
		txtIznos.setText(stavkaPronadjena ? iznos+"":"");
       
        // labela sifarnika
		NazivPoKljucuListener.odreagujZa(txtVrstaTroska);

	}
	
	public void naEkranTab2() {
	}	
	
	public boolean brisanje() {

		// Deletes one item, keyed by warehouse ID, document and item number.
		dodajUslov("SKLAID",sklaid);
		dodajUslov("DOK",dok);
		dodajUslov("RBR", rbr);
		boolean result = deleteTab("troskovi");
		return result;
	}
	
	 @Override
	 public void deletePressed(Component aControl) {
		 // The item is read again first, so a missing item returns without a prompt, and the
		 // confirmation names its item number.
		 citanjeStavke();
	    	if (!stavkaPronadjena)
	    		return;
	    	// This local potvrda hides the inherited potvrda field within the method.
	    	boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,
	                "Stavku \"" + rbr + "\"");
	      if (!potvrda)
	        return;
	      super.deletePressed(aControl);
}
	 
	 public boolean brisanjeDok() {

			// Without an RBR condition every item row of the document is removed.
			dodajUslov("SKLAID",sklaid);
			dodajUslov("DOK",dok);
			boolean result = deleteTab("troskovi");
			return result;
		}

	 @Override
	 public void deleteDokPressed(Component control) {
		 // citanje also refreshes the list and total; nothing is asked when the document has no
		 // rows.
		 citanje();
	    	if (!slogPronadjen)
	    		return;
	    	boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,
	                "Dokument \"" + dok + "\"");
	      if (!potvrda)
	        return;
	      super.deleteDokPressed(control);
	      // After deletion focus returns to the document number so another one can be entered.
	      SwingUtil.setFocusTo(txtDok, true);
	      
	      
}
	/**
	 * Reads the header from the first troskovi row of the warehouse and document; upis stores the
	 * date, partner, invoice number and vehicle on every item row, so any row carries them.
	 */
	public boolean citanje() {
		podesiSaldo();
		saEkrana();
		onShow();
		dodajUslov("SKLAID",sklaid);
		dodajUslov("DOK",dok);
			
		
		
		CursorTableModel rs = readTab("troskovi");	
        slogPronadjen = !rs.isEmpty();
		datum = slogPronadjen ? rs.getDateAtCol("DATUM") : null;
		komtid = slogPronadjen ? rs.getIntAtCol("KOMTID") : 0;
		brracuna = slogPronadjen ? rs.getStringAtCol("BRRACUNA") : "";
		
		
		voziloid = slogPronadjen ? rs.getIntAtCol("VOZILOID") : 0;
		// sifre komitenta i vozila prema njihovim ID-jevima
     		dodajUslov("ID",komtid);
     		SystemOut.println("citanje + komtid "+komtid);
     		// Looks up the partner by the stored ID to get its code; with no row sifrak becomes 0,
     		// which naEkran still shows as 0.
     		rs = readTab("komt");
     		sifrak = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
     			
     		
     		dodajUslov("ID",voziloid);
     		SystemOut.println(" posle citanje + ****** "+voziloid);
     		
     		// The same conversion for the vehicle, from VOZILOID to its SIFRA.
     		rs = readTab("vozilo");
     		vozilo = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
     		
     		return slogPronadjen;
	}
		
	public void naEkran() {
		
		// Key fields are rewritten only for a found document; otherwise the typed values stay.
		if (slogPronadjen) {
			            
			
			txtSifras.setText(String.valueOf(sifras));
			txtDok.setText(String.valueOf(dok));
				}
				
		// A new document gets today's date and empty partner, invoice and vehicle fields.
		txtDatum.setText(slogPronadjen ? Util.formatDate(datum) : Util.formatDate(new Date()));
		txtSifrak.setText(slogPronadjen ? sifrak+"" : "");
		txtBrojRacuna.setText(slogPronadjen ? brracuna : "");
		
		
		txtVozilo.setText(slogPronadjen ? vozilo+"" : "");
		
		// Runs the name lookups so the vehicle and partner labels follow the codes just shown.
		NazivPoKljucuListener.odreagujZa(txtVozilo);
		
		NazivPoKljucuListener.odreagujZa(txtSifrak);

	}

		public void saEkrana() {
			
			 // Each numeric field is parsed with 0 as the fallback value; sklaid, komtid and
			 // voziloid are not touched here.
			 sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		     dok = NumberUtil.strToIntDef(txtDok.getText().trim(), 0);
		     datum = Util.strToDate(txtDatum.getText().trim());	        
		     sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
		     brracuna = txtBrojRacuna.getText().trim();
		     vozilo = NumberUtil.strToIntDef(txtVozilo.getText().trim(), 0);
		     rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(), 0);
		     vrstatroska = NumberUtil.strToIntDef(txtVrstaTroska.getText().trim(), 0);
		     iznos = NumberUtil.strToDoubleDef(txtIznos.getText().trim(), 0);

	  return;
}
	public boolean upis() {
		
		// The key goes in as conditions and the rest as values, repeating the header on each item
		// row.
		dodajUslov("SKLAID",sklaid);
		dodajUslov("DOK",dok);
		dodajUslov("RBR",rbr);
		dodajUpis("DATUM",datum);
		dodajUpis("KOMTID",komtid);
		dodajUpis("BRRACUNA",brracuna);
		dodajUpis("VOZILOID",voziloid);
		dodajUpis("VRSTATROSKA",vrstatroska);
		dodajUpis("IZNOS",iznos);
		boolean result = insertTab("troskovi");	
	 return result;
	}
	
	 @Override
	public void posleUspeleAkcije() {
		 
	      // Refreshes list and total, clears the amount and (unless odreaguj is false) the type by
	      // showing an item that was not found, then runs unosIspravanDo up to txtRbr so a free
	      // item number is proposed before focus moves to the expense type.
	      onShow();
	      mdlSpisak.requery();
	      podesiSaldo();
	      stavkaPronadjena = false;
	      naEkranStavku();
	      onShow();
	      unosIspravanDo(txtRbr);
	      SwingUtil.setFocusTo(txtRbr, true);
	      SwingUtil.setFocusTo(txtVrstaTroska, true);
	      
	      
	 }
	
	 @Override
	 public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		 
		      // The text in the Rbr column of the chosen row is put into the item-number field.
		      txtRbr.setText(mdlSpisak.getValueAt(aRow, 2).toString());
		      // In edit mode focus moves to the expense type; otherwise SviPodaciZaSifruListener
		      // runs for that field at once.
		      if (aEditMode)
		    	  SwingUtil.setFocusTo(txtVrstaTroska, true);
		      else
		    	  SviPodaciZaSifruListener.odreagujZa(txtVrstaTroska);
		  }
		
	/**
	 * Checks each field before aControl in screen order and stops at aControl, setting its help
	 * text and returning true; the first failed check shows a message, focuses that field and
	 * returns false. For txtDatum it needs a warehouse code with a known name, finds sklaid, needs
	 * a nonzero document number, then returns true without looking at later fields.
	 */
	public boolean unosIspravanDo(Component aControl) {
		
		
		// Nothing precedes the warehouse code, so it needs no check.
		if (aControl == txtSifras) {
			 txtPomoc.setText(" Upišite šifru organizacione jedinice!!");
		     return true;
		 }
		
		
		saEkrana();
		
		 if (sifras == 0) {
	          SwingUtil.prikaziNeispravanUnos(this,
	              "Šifru skladišta je neophodno unijeti.");
	          SwingUtil.setFocusTo(txtSifras, true);
	          return false;
		 }
		 
		 // uzmi id skladista
		 dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		 dodajUslov("SIFRA",sifras);
		 
		 // Code to ID under the company code; an unknown code gives sklaid 0 and fails on the
		 // empty label below.
		 CursorTableModel rs = readTab("skla");
		 boolean result = !rs.isEmpty();
		 sklaid = result ? rs.getIntAtCol("ID") : 0;
		 
		 // The list is requeried for the warehouse just found.
		 this.onShow();
		 
		 if(txtSifrasNatpis.getText().length()==0) {
			 
			 SwingUtil.prikaziNeispravanUnos(this,
	            "Unesite ispravnu šifru skladišta.");
	          SwingUtil.setFocusTo(txtSifras, true);
	          return false;
		 }
		
		// puni dok
		 if (aControl == txtDok) {
			    // Entering the document field proposes the first free DOK of this warehouse in
			    // txtDok.
			    ArrayList<Object> paramsDok = new ArrayList<Object>();
				paramsDok.add(Integer.valueOf(sklaid)); 
				PrviSlobodanBrojListener.pronadji(txtDok,"TROSKOVI","DOK"," where  SKLAID=? ",paramsDok);
				
				
			    txtPomoc.setText(" Ponudjen je prvi slobodan broj, ako zelite azurirati neki postojeci dokument - unesite broj zeljenog dokumenta!");
			      return true;
			    } else if (dok == 0) {
			      // Any later field requires a nonzero document number.
			      SwingUtil.prikaziNeispravanUnos(this,
			          "Unesite broj dokumenta.");
			      SwingUtil.setFocusTo(txtDok, true);
			      return false;
			    }	 
		 
		 
		 if(aControl == txtDatum) {
			 
			 txtPomoc.setText(" Datum se popunjava automatski!");
			 
			 return true;
			
		 }
		 
		 // A date that saEkrana left null stops every later field here.
		 if (datum == null) {
		      SwingUtil.prikaziNeispravanUnos(this,
		          "Datum troška je neophodno unijeti.");
		      SwingUtil.setFocusTo(txtDatum, true);
		      return false;
		    }
		    
		    
		    if(aControl == txtSifrak) {
			 
		    	 txtPomoc.setText(" Unesite sifru komitenta, ili pritisnite TAB pa izaberite iz liste registrovanih komitenata u bazi!");
			 
		    	 
		    	 
		    	 return true;
		    	 }
		  
		    	// The partner is optional: a code of 0 passes, and only a nonzero code without a
		    	// name fails.
		    	if (sifrak != 0 && txtSifrakNatpis.getText().length()==0) {
		    		SwingUtil.prikaziNeispravanUnos(this,
			              "Šifru komitenta je neophodno unijeti.");
			          SwingUtil.setFocusTo(txtSifrak, true);
			          return false;
		    	}
		    	    	 		
		    	dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
		    	dodajUslov("SIFRA",sifrak);
		    	
		    	// With code 0 or no match komtid becomes 0.
		    	CursorTableModel rs1 = readTab("komt");
		   		boolean result1= !rs1.isEmpty();
		   		komtid =  result1? rs1.getIntAtCol("ID") : 0;
		   		
		   	
		   		if(aControl == txtBrojRacuna) {
			   		 txtPomoc.setText(" Unesite broj računa dobavljača!");
			   		 return true;
		   	
		  
		   	}	
		   		
		   		// The invoice number is required for every field after it.
		   		if(brracuna.length()==0) {
		   			
		   			SwingUtil.prikaziNeispravanUnos(this,
			              "Unesite broj računa.");
			          SwingUtil.setFocusTo(txtBrojRacuna, true);
			          return false;
		   		}
		   	
		    	if(aControl == txtVozilo) {
				 
			    	 txtPomoc.setText(" Unesite sifru vozila ili pritisnite TAB pa izaberite iz liste registrovanih vozila u bazi!");
				 
			    	 
			    	 return true;
			    	 }
			  
			    	if (vozilo == 0) {
			    		SwingUtil.prikaziNeispravanUnos(this,
				              "Šifru vozola je neophodno unijeti.");
				          SwingUtil.setFocusTo(txtVozilo, true);
				          return false;
			    	}
			    	
			    	dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
			    	dodajUslov("SIFRA",vozilo);
			    	
			    	// Vehicle code to ID; an unknown code gives voziloid 0 and fails on the empty
			    	// label.
			    	CursorTableModel rs2 = readTab("vozilo");
			   		boolean result2= !rs2.isEmpty();
			   		voziloid =  result2? rs2.getIntAtCol("ID") : 0;
			   		
			   		if(txtVoziloNatpis.getText().length()==0) {
			    		SwingUtil.prikaziNeispravanUnos(this,
				              "Unesite ispravnu šifru vozila.");
				          SwingUtil.setFocusTo(txtVozilo, true);
				          return false;	
			   		}

		   	
		    if(aControl == txtRbr) {
			   	
			    ArrayList<Object> paramsRbr = new ArrayList<Object>();
			   	paramsRbr.add(new Integer(sklaid));
			   	paramsRbr.add(new Integer(dok));	
			   	
			  	// The first free item number is counted per warehouse and document, the same key
			  	// the item is saved under.
			  	PrviSlobodanBrojListener.pronadji(txtRbr,"TROSKOVI","RBR"," where SKLAID=? AND DOK=? ",paramsRbr);
			  	txtPomoc.setText(" Redni broj nove stavke se popunjava automatski, a mozete i upisati broj postojece stavke ili ju izabrati iz liste!");
			  	
			  	return true;
			    
		    } else if(rbr == 0){
		    	
		    	 // An item number of 0 is rejected for the fields after it.
		    	 SwingUtil.prikaziNeispravanUnos(this,
		   	     "Neophodno unijeti redni broj.");
		   	     SwingUtil.setFocusTo(txtRbr, true);
		   	     return false;
		    	
		    } 
		   	if(aControl == txtVrstaTroska) {
		   		
		   		 txtPomoc.setText(" Unesite sifru troška, ili pritisnite TAB pa izaberite iz liste registrovanih troškova u bazi!");
		   		 return true;
		   		
		   	}
		   	 
		   	 if (vrstatroska == 0) {	
				    	
				 SwingUtil.prikaziNeispravanUnos(this,
	   	         "Vrstu troška je neophodno unijeti.");
	   	         SwingUtil.setFocusTo(txtVrstaTroska, true);
	   	         return false;
				}
		   
		   	  if(aControl == txtIznos) {
		   	  		  
		   	  	txtPomoc.setText(" Unesite cijenu troška !");
		   	  	return true;
	   }
		   	  // Only an amount of exactly 0 is rejected; negative amounts pass.
		   	  if (iznos == 0) {
					    	
		   	  			SwingUtil.prikaziNeispravanUnos(this,
		   	  		    	         "Iznos je neophodno unijeti.");
		   	  		    SwingUtil.setFocusTo(txtIznos, true);
		   	  		    return false;
		   	  				}


   		   	   // Every field before and including the amount has passed.
   		   	   return true;

    }
	
	@Override
     public void printPressed(Component aControl) {
		// Print opens the per-vehicle expense report as its own frame, not a printout of this
		// form.
		IzvTroskovaPoVozilu form = new IzvTroskovaPoVozilu(application);
		application.showFrame(form);
	 }
	
	@Override
	public void onClose() {		
		// With synchronisation on, the document's rows get RAZMENA 'P' unless the first row found
		// already holds 'Z'; both queries use the warehouse ID from the last check and the
		// document number from the screen.
		if (Opcija.ukljuceno(Opcija.SINHRONIZACIJA)){	
			this.saEkrana();
			ArrayList<Object> params = new ArrayList<Object>();
			params.add(Integer.valueOf(sklaid));
			params.add(Integer.valueOf(dok));
			CursorTableModel rs_provjera = DataCollector.vratiKursorZa("SELECT RAZMENA FROM troskovi WHERE SKLAID = ? AND DOK = ? ",params);
			if(!rs_provjera.isEmpty() && !rs_provjera.getStringAtCol("RAZMENA").equals("Z"))
			{
				DataDoCode.izvrsiKod("UPDATE troskovi SET RAZMENA = 'P' WHERE SKLAID = ? AND DOK = ?",params);
			}
		}
	}
}
