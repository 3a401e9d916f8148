/*
 * Maintains a register of documents in the evidencijadokumenata table, where each record holds a
 * numeric code, a name and a file name, and shows the records as a form above a list table. Values
 * move from the text fields into the fields through saEkrana and back through naEkran. Before each
 * of their table calls, citanje, upis and brisanje add a condition on SIFRA with dodajUslov. On
 * save, an existing local file is first renamed into the server directory read in the constructor,
 * and only its bare name is stored. Selecting a list row opens that stored name under the same
 * directory with the desktop's default application.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IconDoAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.IzborFajlaDialog;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EvidencijaDokumenata extends RegistarFrame{

	private static final long serialVersionUID = 1L;
	/**
	 * onItemSelect reads column 0 as the code and column 2 as the file name by index, so the
	 * select order here must stay in step with those reads; the newest codes list first.
	 */
	public static final String SQL_LIST="select SIFRA as 'Sifra', NAZIV as 'Naziv', LOKACIJA as 'NazivDatoteke' from evidencijadokumenata order by SIFRA DESC";
	public static final String SQL_REPORT="select SIFRA, NAZIV from evidencijadokumenata order by SIFRA";
	private int sifra = 0;
	private String naziv = "";
	private String lokacija = "";
	/**
	 * This prefix is joined directly to a bare file name in upis and onItemSelect with no
	 * separator added between them. It stays empty when the option is off, which leaves both paths
	 * relative to the working directory.
	 */
	String lokacijaNaServeru = "";

	private JTextField txtSifra;
	private JTextField txtSlobodnaSifra;
	private JTextField txtNaziv;
	private JTextField txtLokacija;
	
	private DBTableModel mdlSpisak;

	public EvidencijaDokumenata(Application aApp) {
		super(aApp);
		setTitle("Evidencija dokumenata");

		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);

		lokacijaNaServeru = Opcija.ukljuceno(Opcija.UGOVORI_U_ROBNOM) ? Opcija.opis(Opcija.UGOVORI_U_ROBNOM) : "";
		pack();
	}

	protected void initComponents() {
		txtSifra = SwingUtil.createSelectAllTextField(35, true, JTextField.RIGHT);
		txtSifra.setDocument(new NumberDocument(9));
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(200);
		txtSifra.addKeyListener(KeyListeners.browseEvidencijeDokumenata(txtSifra, application, potvrda));
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra,
				txtSlobodnaSifra, "EVIDENCIJADOKUMENATA", "SIFRA", potvrda));
	
		txtNaziv = SwingUtil.createSelectAllTextField(236, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(200));
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));

		txtLokacija = SwingUtil.createSelectAllTextField(235, true);
		txtLokacija.setDocument(new StringDocument(200));
		// Tab from the location field goes straight to the first button of the button panel, which
		// is also where focus goes after a file is picked.
		txtLokacija.setNextFocusableComponent(pnlButtons.getComponent(0));
		}

	protected void layoutComponents(Container aContainer) {
		JPanel content = createGridPane(0, 1);

		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra:", 100));
		row.add(txtSifra);
		row.add(txtSlobodnaSifra);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Naziv:", 100));
		row.add(txtNaziv);
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Lokacija:", 100));
		row.add(txtLokacija);
		// The field is prefilled from Opcije.lprijem here, and naEkran later overwrites it with
		// the loaded location or an empty one.
		txtLokacija.setText(Opcije.lprijem);
		// The "izbor" name matches the check in the three-argument printPressed, which handles the
		// file choice.
		row.add(createButton(new IconDoAction(this, "", "izbor", "osnova/open16.png")));
		content.add(row);

		aContainer.add(content);
	}

	public void onShow() {
		mdlSpisak.setQuery(SQL_LIST);
		configureTable();
	}

	protected void configureTable() {
		// The model has no columns before the first query, so column sizing is skipped until then.
		if (mdlSpisak.getColumnCount() == 0) {
			return;
		}
		SwingUtil.setColumn(tblSpisak, "Naziv", 160, 200, 250);
		SwingUtil.setColumn(tblSpisak, "Sifra", 40, 60, 150);
		super.configureTable();
	}

	public void saEkrana() {
		// A blank or non-numeric code becomes 0, which unosIspravanDo rejects.
		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(),0);
		naziv = txtNaziv.getText().trim();
		// An empty location is kept as null, and upis turns null into an empty path, for which
		// File.exists is false, so no file is moved.
		lokacija = TextUtil.nullIfEmpty(txtLokacija.getText().trim());
	}

	public void naEkran() {
		// The code text is left alone when no record was found, so a new code typed for an insert
		// is not cleared.
		if (slogPronadjen)
			txtSifra.setText(String.valueOf(sifra));
		txtNaziv.setText(slogPronadjen ? naziv : "");
		txtLokacija.setText(slogPronadjen ? lokacija : "");
	}

	/**
	 * Checks run in form order and stop at the control being left: leaving the code field checks
	 * nothing, leaving the name field checks only the code, and any later control also needs a
	 * non-empty name.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifra)
			return true;
		saEkrana();
		if (sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Šifru opisa je neophodno unijeti.");
			SwingUtil.setFocusTo(txtSifra,true);
			return false;
		}
		if (aControl == txtNaziv)
			return true;
		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Naziv opisa je neophodno unijeti.");
			SwingUtil.setFocusTo(txtNaziv,true);
			return false;
		}
		return true;
	}

	public void deletePressed(Component aControl) {
		// The record is read first so the confirmation can show its stored name, and the method
		// returns with nothing done when the code has no record.
		citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Državu \"" + naziv + "\"");
		if (!potvrda)
			return;
        super.deletePressed(aControl);
    }

	public void printPressed(Component aControl) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		ArrayList<Object> params = new ArrayList<Object>();
		StampaDialog sd = new StampaDialog(
				application.getMainFrame(),
				"registar-vrsta_troska",
				getTitle());
		if (!sd.execute())
			return;
		paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
		new PokreniReport("registar-zalbi", SQL_REPORT, params,
				paramsMap, application, sd.naStampac, sd.stampacOpciono);
	}

	public void printPressed(Component aControl, String aName, String aReport) {
		if (aReport.equalsIgnoreCase("izbor")) {
			// The chooser starts from the lokacija field as last set by saEkrana or citanje, not
			// from the text currently in the field.
			IzborFajlaDialog ifd = new IzborFajlaDialog(application.getMainFrame(), lokacija, "*");
			if (ifd.execute()) {
				// Backslashes become forward slashes, so C:\docs\a.pdf becomes C:/docs/a.pdf.
				txtLokacija.setText(ifd.izabraniFajl().replace("\\", "/"));
				SwingUtil.setFocusTo(pnlButtons.getComponent(0), true);
				return;
			}
		}
	}

    public boolean citanje() {
		// saEkrana loads sifra from the field for the condition; when no record is found, the name
		// and location are cleared.
		saEkrana();
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = readTab("evidencijadokumenata");
		slogPronadjen = !rs.isEmpty();
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
		lokacija = slogPronadjen ? rs.getStringAtCol("LOKACIJA") : "";
		return slogPronadjen;
	}

	public boolean upis() {
			// If the location names an existing file, it is renamed into lokacijaNaServeru under
			// its own name before the insert. A failed rename shows a message and returns false
			// with no insert. If no file exists, the insert still runs.
			File file = new File(lokacija == null ? "" : lokacija);
			if(file.exists()){
			try{
	 	  if(file.renameTo(new File(lokacijaNaServeru + file.getName()))){
		  SystemOut.println("File is moved successful!");
	   JOptionPane.showMessageDialog(this, "Datoteka je premjestena na lokaciju: \n" + lokacija);
	    
	    }else{
	    SystemOut.println("File is failed to move!");
	    JOptionPane.showMessageDialog(this, "Datoteka nije premjestena! \n Provjerite ponovo!");
	                    return false;
	    }
	    
	}catch(Exception e){
		
		    e.printStackTrace();
	}
		}
			
			dodajUslov("SIFRA", sifra);
			dodajUpis("NAZIV", naziv);
			// Only the bare file name is stored, so C:/docs/a.pdf stores a.pdf and the directory
			// part is dropped.
			dodajUpis("LOKACIJA", file.getName());
			boolean result = insertTab("evidencijadokumenata");
		return result;
	}
	
	public boolean brisanje() {
		dodajUslov("SIFRA", sifra);
		boolean result = deleteTab("evidencijadokumenata");
		return result;
	}

	public void posleUspeleAkcije() {
		// After a successful save or delete, the list reloads and slogPronadjen is set to false.
		// naEkran then empties the name and location but keeps the code text.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra,true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 holds the code. In edit mode focus moves to the name field; otherwise
		// odreagujZa is called for that field directly.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode)
			SwingUtil.setFocusTo(txtNaziv,true);
		else
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
		// The path uses the file name stored in the selected row.
		Object nazivDatoteke = mdlSpisak.getValueAt(aRow, 2);
		// A null file name leaves only the directory path to open.
		File file = new File(lokacijaNaServeru + (nazivDatoteke == null ? "" : nazivDatoteke.toString()));
		try{Desktop.getDesktop().open(file);}
		catch (IOException e)
		{
			// Desktop.open throws IOException when the file has no associated application, and
			// IllegalArgumentException when the file is missing. The error is only logged.
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		};
	}
}
