/*
 * Maintains the grupa table of product groups through a form and a list shaped by configuration
 * options. Flags read from Opcija decide which extra fields are created, laid out, listed, read,
 * shown and written: the site flag, no-discount flag, touch order and percentage. The screen
 * methods test the same flags so these steps stay consistent. When Opcije.grupapred is set, reads,
 * writes, deletes, the list and the report are also filtered by the company code in
 * Procedure.sifra_preduzeca. Data moves from the screen through saEkrana into fields, citanje and
 * upis build conditions for the inherited table helpers, and naEkran writes the fields back.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarGrupa extends RegistarFrame {
	private static final long serialVersionUID = -4255821557716224068L;
	/**
	 * Fixed once when the class loads. With grupapred it adds a SIFRAP placeholder to both
	 * SQL_REPORT and the list query built in onShow, and each caller must then bind the company
	 * code.
	 */
	public static final String opcG = Opcije.grupapred ? " where SIFRAP=? " : "";
	public static final String SQL_REPORT = "select SIFRA, NAZIV from grupa as GRUPA" + opcG + " order by SIFRA";
	/**
	 * The code is kept as text, so an empty string, not zero, marks a missing code.
	 */
	private String sifra = "";
	private String naziv = "";
	private String sajtne = "";
	private boolean slika = false;
	private boolean bezPopusta = false;
	private int redosledtouch = 0;
	private double procenat;	
	private JTextField txtSifra, txtNaziv, txtSajtne, txtBezPopusta, txtSlobodnaSifra, txtRedosledTouch, txtProcenat;
	private boolean opcijaTouch = false;
	private boolean opcija_citymobil = false;
	private boolean kasaKupacPenzioneri=false;
	private DBTableModel mdlSpisak;

	public RegistarGrupa(Application aApp) {
		super(aApp);
		setTitle("Registar grupa");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		// Reads the same options as initComponents again, so the flags hold the option values for
		// the screen methods that run after construction.
		slika = Opcija.ukljuceno(Opcija.SLIKE_U_NOMENKLATURI);
		opcijaTouch = Opcija.ukljuceno(Opcija.TOUCH_SCREEN);
		// True only when the numeric option value equals 401; it enables the Procenat column and
		// field.
		opcija_citymobil= Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==401;
		// Needs the cash-customer option to be on and its description to contain PENZIONERI. It
		// governs reading, writing, showing and listing of BEZPOPUSTA.
		kasaKupacPenzioneri=Opcija.ukljuceno(Opcija.KASA_KUPAC) && Opcija.opis(Opcija.KASA_KUPAC).contains("PENZIONERI");
		this.pack();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	protected void initComponents() {
		// The flags are read first because the fields created below, and their focus order, depend
		// on them.
		kasaKupacPenzioneri=Opcija.ukljuceno(Opcija.KASA_KUPAC) && Opcija.opis(Opcija.KASA_KUPAC).contains("PENZIONERI");
		slika = Opcija.ukljuceno(Opcija.SLIKE_U_NOMENKLATURI);
		opcijaTouch = Opcija.ukljuceno(Opcija.TOUCH_SCREEN);
		opcija_citymobil= Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU)==401;
		//Sifra
		txtSifra = SwingUtil.createSelectAllTextField(60, true, JTextField.RIGHT);
		txtSifra.setDocument(new NumberDocument(6));
		//Slobodna sifra
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(188);
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "GRUPA", "SIFRA", Opcije.grupapred));
		//Naziv
		txtNaziv = SwingUtil.createSelectAllTextField(249, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(100));
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
		// The last visible editable field jumps to the first button. That is txtNaziv when no
		// picture, touch or pensioner option is on, and txtSajtne when pictures are on without
		// touch or the 401 option. Otherwise txtRedosledTouch, txtProcenat or txtBezPopusta takes
		// over when its option is on.
		if(!slika && !Opcija.ukljuceno(Opcija.VISE_SLIKA_U_NOMENKLATURI) && !opcijaTouch && !kasaKupacPenzioneri) txtNaziv.setNextFocusableComponent(pnlButtons.getComponent(0));
		//Sajtne
		txtSajtne = SwingUtil.createSelectAllTextField(30, true);
		txtSajtne.setDocument(new StringDocument(1));
		if((slika || Opcija.ukljuceno(Opcija.VISE_SLIKA_U_NOMENKLATURI)) && !opcijaTouch && !opcija_citymobil) txtSajtne.setNextFocusableComponent(pnlButtons.getComponent(0));
		//Poseban unos za redosledtouch
		if(opcijaTouch) {
			txtRedosledTouch = SwingUtil.createSelectAllTextField(30, true, JTextField.RIGHT);
			txtRedosledTouch.setDocument(new NumberDocument(2));
			txtRedosledTouch.addFocusListener(new ProveraUnosaListener(this));
			txtRedosledTouch.setNextFocusableComponent(pnlButtons.getComponent(0));
		} 
		//Poseban unos za Procenat
		if(opcija_citymobil) {
			txtProcenat = SwingUtil.createSelectAllTextField(40, true);
			txtProcenat.setDocument(new NumberDocument(3,2));
			txtProcenat.addFocusListener(new ProveraUnosaListener(this));
			txtProcenat.setNextFocusableComponent(pnlButtons.getComponent(0));
		}
		//Bez popusta
		txtBezPopusta = SwingUtil.createSelectAllTextField(20, true);
		// Holds the D/N flag that saEkrana turns into bezPopusta, with D meaning true.
		txtBezPopusta.setDocument(new DaNeDocument());
		txtBezPopusta.addFocusListener(new ProveraUnosaListener(this));
		if(kasaKupacPenzioneri) txtBezPopusta.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	protected void layoutComponents(Container aContainer) {
		JPanel panel = createGridPane(0, 1), subpanel;
		subpanel = createFlowPane();
		subpanel.add(SwingUtil.createJLabel("Šifra: ", 88));
		subpanel.add(txtSifra);
		subpanel.add(txtSlobodnaSifra);
		panel.add(subpanel);
		subpanel = createFlowPane();
		subpanel.add(SwingUtil.createJLabel("Naziv: ", 88));
		subpanel.add(txtNaziv);
		panel.add(subpanel);
		if(slika || Opcija.ukljuceno(Opcija.VISE_SLIKA_U_NOMENKLATURI)) {
			subpanel = createFlowPane();
			subpanel.add(SwingUtil.createJLabel("Sajt(N-ne): ", 88));
			subpanel.add(txtSajtne);
			panel.add(subpanel);			
		}
		if(Opcija.ukljuceno(Opcija.KASA_KUPAC)) {
			subpanel = createFlowPane();
			subpanel.add(SwingUtil.createJLabel("Bez popusta: ", 88));
			subpanel.add(txtBezPopusta);
			panel.add(subpanel);
		}
		if(opcijaTouch) {
			subpanel = createFlowPane();
			subpanel.add(SwingUtil.createJLabel("Redosled Touch: ", 88));
			subpanel.add(txtRedosledTouch);
			panel.add(subpanel);
		}
		if(opcija_citymobil) {
			subpanel = createFlowPane();
			subpanel.add(SwingUtil.createJLabel("Procenat: ", 88));
			subpanel.add(txtProcenat);
			panel.add(subpanel);
		}
		aContainer.add(panel);
	}
	
	@Override
	public void onShow() {
		ArrayList<Object> params = new ArrayList<Object>();
		
		// The company code is always added, but onShow hands params to setQuery only when
		// grupapred adds the placeholder; otherwise it passes null, since the query then has no
		// parameter.
		params.add(new Integer(Procedure.sifra_preduzeca));
		
		String sqlSajtne = (slika || Opcija.ukljuceno(Opcija.VISE_SLIKA_U_NOMENKLATURI)) ?  ", SAJTNE as 'Sajtne'" : "";
		String sqlRedosledTouch = (opcijaTouch) ? ", REDOSLEDTOUCH as 'RedosledTouch'" : "";
		String sqlBezPopusta=(kasaKupacPenzioneri)? ", BEZPOPUSTA as 'BezPopusta'" : "";
		// For example, with pictures and touch on and the other options off, the list selects
		// Sifra, Naziv, Sajtne and RedosledTouch; configureTable sizes columns by these aliases.
		String SQL_LIST = "select SIFRA as 'Sifra', NAZIV as 'Naziv'  " + sqlSajtne + sqlRedosledTouch + sqlBezPopusta +(opcija_citymobil?", PROCENAT AS 'Procenat' ":"") +" from grupa as GRUPA" + opcG + " order by SIFRA";
		
		mdlSpisak.setQuery(SQL_LIST, Opcije.grupapred ? params : null);
		configureTable();
	}

	@Override
	protected void configureTable() {
		// No columns means the list query has produced no result yet, so there is nothing to size.
		if (mdlSpisak.getColumnCount() == 0)
			return;
		tblSpisak.setModel(mdlSpisak);
		SwingUtil.setColumn(tblSpisak, "Sifra",		60, 80, 100);
		SwingUtil.setColumn(tblSpisak, "Naziv", 	200, 500, 800);
		if(slika || Opcija.ukljuceno(Opcija.VISE_SLIKA_U_NOMENKLATURI))
			SwingUtil.setColumn(tblSpisak, "Sajtne", 60, 80, 100);
		if(opcijaTouch)
			SwingUtil.setColumn(tblSpisak, "RedosledTouch", 60, 120, 150);
		if(opcija_citymobil)
			SwingUtil.setColumn(tblSpisak, "Procenat", 60, 80, 100);
		super.configureTable();
	}

	public void saEkrana() {
		// The optional values are read only under their flags. The touch order and percentage fall
		// back to 0 and 0.0 when the text does not convert.
		sifra = txtSifra.getText().trim();
		naziv = txtNaziv.getText().trim();
		if(slika || Opcija.ukljuceno(Opcija.VISE_SLIKA_U_NOMENKLATURI))
			sajtne = txtSajtne.getText().trim();
		if(kasaKupacPenzioneri)
			bezPopusta = "D".equals(txtBezPopusta.getText());
		if(opcijaTouch)
			redosledtouch = NumberUtil.strToIntDef(txtRedosledTouch.getText().trim(), 0);
		if(opcija_citymobil)
			procenat = NumberUtil.strToDoubleDef(txtProcenat.getText().trim(), 0.0);
	}

	public void naEkran() {
		if (slogPronadjen)
			txtSifra.setText(String.valueOf(sifra));
		SystemOut.println("OPCIJE: grupapred "+Opcije.grupapred);
		txtNaziv.setText(slogPronadjen ? naziv : "");
		if(slika || Opcija.ukljuceno(Opcija.VISE_SLIKA_U_NOMENKLATURI))
			txtSajtne.setText(slogPronadjen ? sajtne : "");
		if(opcijaTouch)
			txtRedosledTouch.setText(slogPronadjen ? ""+redosledtouch : "");
		if(kasaKupacPenzioneri)
			txtBezPopusta.setText(bezPopusta && slogPronadjen ? "D" : "N" );
		if(opcija_citymobil)
			txtProcenat.setText(slogPronadjen ? ""+procenat : "");
	}

	/**
	 * Only the code and the name are checked, in that order. Every check for the later controls
	 * returns true, so any control past the name passes once the code and name are present.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifra) return true;
		saEkrana();
		if (sifra.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru grupe.");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}
		if (aControl == txtNaziv) return true;
		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv grupe.");
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}
		if (aControl == txtBezPopusta) return true;
		if (aControl == txtRedosledTouch) return true;
		if(opcija_citymobil && aControl == txtProcenat) return true;
		return true;
	}

	@Override
	public void deletePressed(Component aControl) {
		// Reloads the group so the confirmation shows its stored name; an unknown code or a
		// declined confirmation ends without deleting.
		citanje();
		if (!slogPronadjen)	return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Grupu \"" + naziv + "\"");
		if (!potvrda) return;
		super.deletePressed(aControl);
	}

	public void printPressed(Component aControl) {
	    // The company code is added only when grupapred put a placeholder into SQL_REPORT, so
	    // parameters and placeholders match in number.
	    ArrayList<Object> params = new ArrayList<Object>();
	    if (Opcije.grupapred)
	        params.add(new Integer(Procedure.sifra_preduzeca));
	    Map<String, Object> paramsMap = new HashMap<String, Object>();
	    paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
	    StampaDialog sd = new StampaDialog(application.getMainFrame(), "RegistarGrupa", getTitle());

	    if (sd.execute()) {
	        paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
	        new PokreniReport("RegistarGrupa", SQL_REPORT, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
	    }
	}

	public boolean citanje() {
		saEkrana();
		
		// With grupapred the company code joins the group code as a condition, so only the current
		// company's group with this code is read.
		if (Opcije.grupapred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = readTab("grupa");
		slogPronadjen = !rs.isEmpty();
		naziv = slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
		if(slika || Opcija.ukljuceno(Opcija.VISE_SLIKA_U_NOMENKLATURI))
			sajtne = slogPronadjen ? rs.getStringAtCol("SAJTNE") : "";
		if(opcijaTouch)
			redosledtouch = slogPronadjen ? rs.getIntAtCol("REDOSLEDTOUCH") : 0;
		if(opcija_citymobil)
			procenat = slogPronadjen ? rs.getDoubleAtCol("PROCENAT") : 0.0;
		if(kasaKupacPenzioneri)
			bezPopusta = slogPronadjen ? rs.getBoolEunAtCol("BEZPOPUSTA") : false;
		return slogPronadjen;
	}

	public boolean upis() {
		// Uses the fields as they stand, adding each optional value only under its flag.
		// BEZPOPUSTA is sent as D or N, the same letters the form field uses.
		if (Opcije.grupapred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		
		dodajUslov("SIFRA", sifra);
		dodajUpis("NAZIV", naziv);
		if(slika || Opcija.ukljuceno(Opcija.VISE_SLIKA_U_NOMENKLATURI)) 
			dodajUpis("SAJTNE", sajtne);
		if(opcijaTouch)
			dodajUpis("REDOSLEDTOUCH", redosledtouch);
		if(opcija_citymobil)
			dodajUpis("PROCENAT", procenat);
		if(kasaKupacPenzioneri)
			dodajUpis("BEZPOPUSTA", bezPopusta ? "D" : "N");
		boolean result = insertTab("grupa");
		return result;
	}

	public boolean brisanje() {
		boolean result = false;
		
		if (Opcije.grupapred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifra);
		
		// Looks up the group's ID under the conditions just added; when no row matches, grupaid is
		// 0.
		CursorTableModel rs = findCol("grupa", "ID");
		int grupaid = !rs.isEmpty() ? rs.getIntAtCol("ID"):0;
		
		// the group may only be deleted when no article references it
		if (!provjera("nomen", "GRUPAID", grupaid)){
			// Deletion is keyed by the ID found above. When the check finds a reference, a message
			// is shown, focus returns to the code and false is returned.
			dodajUslov("ID", grupaid);
			result = deleteTab("grupa");
		} else {
			SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati grupu koja postoji u registru artikala!");
			SwingUtil.setFocusTo(txtSifra, true);
		}
		return result;
	}

	public void posleUspeleAkcije() {
		// Requeries so the change shows in the list, then clears slogPronadjen so naEkran blanks
		// the other fields but keeps the code.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		// Column 0 is the code. In edit mode focus goes to txtNaziv; otherwise odreagujZa runs for
		// txtNaziv, the field that listener is attached to.
		txtSifra.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode) SwingUtil.setFocusTo(txtNaziv, true);
		else SviPodaciZaSifruListener.odreagujZa(txtNaziv);
	}

}
