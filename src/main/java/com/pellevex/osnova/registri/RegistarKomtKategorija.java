/*
 * Swing registry form that assigns categories to a customer under ordinal numbers, storing each
 * link as a komt_kat row keyed by KOMTID and RBR with a KAT value. The typed customer code is
 * resolved in saEkrana to the internal komt ID, which then filters the list query in onShow.
 * unosIspravanDo checks the fields in screen order: customer, then ordinal, then category.
 * citanje, upis and brisanje each add their own KOMTID and RBR conditions before their table call.
 * After a successful action the list is requeried and the form reset.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarKomtKategorija  extends RegistarFrame{
	
	private static final long serialVersionUID = -4255821557716224068L;
	/**
	 * Left outer joins keep a komt_kat row in the list even when its customer or category no
	 * longer exists; those name columns then come back null. The single placeholder is bound to
	 * komtid in onShow, and Rbr is column 0, which onItemSelect relies on.
	 */
	public static final String SQL_LIST =
	"select KR.RBR as Rbr,KOMT.SIFRA AS 'Sifrak',KOMT.NAZIV AS 'Naziv_komt',P.SIFRA as 'Kategorija',P.NAZIV as 'Opis' from komt_kat as KR LEFT OUTER JOIN komt as KOMT ON KR.KOMTID = KOMT.ID  LEFT OUTER JOIN kategorija as P ON KR.KAT = P.SIFRA  WHERE KR.KOMTID=? order by KR.RBR";		
	/**
	 * komtid is the internal komt ID, not the code typed into txtSifrak; 0 means not resolved, so
	 * onShow before any lookup queries with 0.
	 */
	private int kat=0,sifrak=0,rbr=0,komtid=0;

	private JTextField txtSifrak;
	private JTextField txtKomtNatpis;
	private JTextField txtRbr,txtKat,txtKatNatpis;
	
	private DBTableModel mdlSpisak;
	
	public RegistarKomtKategorija(Application aApp) {
		super(aApp);
		setTitle("Unos kategorije za komitente");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pack();
	}
	/**
	 * Fills the customer code into txtSifrak right after super, so this relies on the field
	 * already being built by then. When postojeciKomitent is true, focus moves on to the ordinal
	 * field.
	 */
	public RegistarKomtKategorija(Application aApp,final int sifraKomitenta,final boolean postojeciKomitent) {
		super(aApp);
		setTitle("Unos kategorije za komitente");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		SwingUtil.setFocusTo(txtSifrak, true);
		txtSifrak.setText(sifraKomitenta+"");
		if (postojeciKomitent) {
			SwingUtil.setFocusTo(txtRbr, true);
		}
		pack();
	}
	protected void initComponents() {
		txtSifrak = SwingUtil.createSelectAllTextField(59, true, 4);
		txtSifrak.setDocument(new NumberDocument(11));
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));

		txtKomtNatpis = SwingUtil.createReadOnlyTextField(
				320);
		txtSifrak.addFocusListener(
				new NazivPoKljucuListener(txtSifrak, txtKomtNatpis, "KOMT", "SIFRA", "NAZIV"));
		txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));
	
		txtRbr = SwingUtil.createSelectAllTextField(47, true, 4);
		
		txtRbr.addFocusListener(new ProveraUnosaListener(this));
		txtRbr.setDocument(new NumberDocument(3));


		txtKat = SwingUtil.createSelectAllTextField(59, true, 4);
		txtKat.setDocument(new NumberDocument(11));
		txtKat.addFocusListener(new ProveraUnosaListener(this));

		txtKatNatpis = SwingUtil.createReadOnlyTextField(
				320);
		txtKat.addFocusListener(
				new NazivPoKljucuListener(txtKat, txtKatNatpis, "KATEGORIJA", "SIFRA", "NAZIV"));
		txtKat.addKeyListener(KeyListeners.browseKategorija(txtKat, application));
	
		txtKat.addFocusListener(new SviPodaciZaSifruListener(this));
				
		// Tabbing out of the category field goes to the first button instead of wrapping back to
		// the customer field.
		txtKat.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	protected void layoutComponents(Container aContainer) {
		JPanel jp = createGridPane(3, 1);
		JPanel jpl0 = createFlowPane();
		jpl0.add(SwingUtil.createJLabel("Komitent: ", 65));
		jpl0.add(txtSifrak);
		jpl0.add(txtKomtNatpis);
		jp.add(jpl0);

		jpl0 = createFlowPane();
		jpl0.add(SwingUtil.createJLabel("Rbr: ", 65));
		jpl0.add(txtRbr);
		jp.add(jpl0);
		
		jpl0 = createFlowPane();
		jpl0.add(SwingUtil.createJLabel("Kategorija: ", 65));
		jpl0.add(txtKat);
		jpl0.add(txtKatNatpis);
		jp.add(jpl0);
		aContainer.add(jp);
	}

	@Override
	public void onShow() {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(komtid));
		mdlSpisak.setQuery(SQL_LIST, params);
		configureTable();
	}
	@Override
	protected void configureTable() {
		// If the query produced no columns, the column setup below is skipped.
		if (mdlSpisak.getColumnCount() == 0) 
			return;
		tblSpisak.setModel(mdlSpisak);
		SwingUtil.setColumn(tblSpisak, "Rbr", 50, 70, 90);
		SwingUtil.setColumn(tblSpisak, "Sifrak","Komitent", 60, 90, 120);
		SwingUtil.setColumn(tblSpisak, "Naziv_komt","Naziv komitenta", 200, 350, 500);
		SwingUtil.setColumn(tblSpisak, "Kategorija", 60, 80, 120);
		SwingUtil.setColumn(tblSpisak, "Opis","Naziv kategorije", 120, 200, 350);
		super.configureTable();
	}
	/**
	 * Empty or non-numeric text parses to 0, so " 12 " gives 12 and "" gives 0.
	 */
	public void saEkrana() {
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
		kat = NumberUtil.strToIntDef(txtKat.getText().trim(), 0);
		rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(), 0);
		
		// With Opcije.komtpred set, the customer lookup is also restricted to the current company
		// code.
		if (Opcije.komtpred) {
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		}		
			dodajUslov("SIFRA", sifrak);
			CursorTableModel rs = readTab("komt");
			// If no customer matches, komtid becomes 0 and the list is reloaded with 0; every call
			// to this method reruns the list query.
			komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
			// Ukoliko rs bude prazan, onda komtid ne postoji!
			onShow();

	}
	/**
	 * When no record was found, the customer code and ordinal keep what the user typed and only
	 * the category is cleared; the name labels are then refreshed from the codes.
	 */
	public void naEkran() {
		if (slogPronadjen) {
			txtSifrak.setText(String.valueOf(sifrak));
			txtRbr.setText(String.valueOf(rbr));
		}
		txtKat.setText(slogPronadjen ? kat + "" : "");
		NazivPoKljucuListener.odreagujZa(txtSifrak);
		NazivPoKljucuListener.odreagujZa(txtKat);
	}

	/**
	 * Leaving the customer field always passes. For any later field, the screen is re-read and the
	 * customer code must be nonzero and resolve to a komt row.
	 */
	public boolean unosIspravanDo(Component aControl) {
		if (aControl == txtSifrak)
			return true;

		saEkrana();
		if (sifrak == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru komitenta.");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}
		
		if (Opcije.komtpred) {
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		}		
			dodajUslov("SIFRA", sifrak);
			CursorTableModel rs = readTab("komt");
			komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
			if (komtid == 0) {
				SwingUtil
				.prikaziNeispravanUnos(
						this,
						"Ne postoji komitent pod tom šifrom!");
				SwingUtil.setFocusTo(txtSifrak, true);
				return false;
			}
		
		// Leaving the ordinal field hands txtRbr to PrviSlobodanBrojListener, which looks up the
		// first free RBR among KOMT_KAT rows for this KOMTID. It returns before the zero-ordinal
		// check.
		if (aControl == txtRbr) {
			// Pronalazenje prvog slobodnog rednog broja na komitentu.
			final ArrayList<Object> paramsRbr = new ArrayList<Object>();
			paramsRbr.add(komtid);
			PrviSlobodanBrojListener.pronadji(
					txtRbr, "KOMT_KAT", "RBR", " where KOMTID=? ", paramsRbr);
			return true;
		}
		
		if (rbr == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite redni broj.");
			SwingUtil.setFocusTo(txtRbr, true);
			return false;
		}
		if (aControl == txtKat)
			return true;
		
		
		// Category 0 is accepted. A nonzero code must have a filled name label, i.e. the
		// NazivPoKljucuListener lookup in KATEGORIJA found it.
		if (kat != 0 && txtKatNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unijeli ste pogrešnu šifru kategorije!");
			SwingUtil.setFocusTo(txtKat, true);
			return false;
		}
		return true;
	}

	@Override
	public void deletePressed(Component aKontrola) {
		// The record is read first, so delete does nothing when no row exists for this customer
		// and ordinal.
		citanje();
		if (!slogPronadjen) {
			return;
		}
		// Pitanje da li stvarno brisati
		final boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,
				"Komt pred \"" + sifrak + "\"");
		if (!potvrda)
			return;

		super.deletePressed(aKontrola);
	}
	
	public void printPressed(Component aKontrola) {
		final IzvjestajKomtKat form = new IzvjestajKomtKat(application);
		application.showFrame(form);
	}
	/**
	 * saEkrana runs first so that komtid and rbr reflect the current screen before they are used
	 * as conditions.
	 */
	public boolean citanje() {
		// uzima se sa ekrana
		saEkrana();
		
		dodajUslov("KOMTID", komtid);
		dodajUslov("RBR", rbr);
		CursorTableModel rs = readTab("komt_kat");
		slogPronadjen = !rs.isEmpty();
		
		// Iz kursora postavlja vrijednosti zapisa za polja u ekranu.
		kat = slogPronadjen ? rs.getIntAtCol("KAT"):0;
		return slogPronadjen;
	}

	/**
	 * Writes KAT under the KOMTID and RBR conditions; the boolean from insertTab is returned
	 * unchanged.
	 */
	public boolean upis() {
		boolean result = false;
		
		dodajUslov("KOMTID", komtid);
		dodajUslov("RBR", rbr);
		dodajUpis("KAT", kat);
		result = insertTab("komt_kat");

		return result;
	}

	public boolean brisanje() {
		boolean result = false;
		dodajUslov("KOMTID", komtid);
		dodajUslov("RBR", rbr);
		result = deleteTab("komt_kat");
		return result;
	}
	/**
	 * With slogPronadjen cleared, naEkran keeps the code and ordinal and blanks only the category.
	 */
	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifrak, true);
	}
	/**
	 * Column 0 holds Rbr per SQL_LIST. Edit mode moves focus to the category; otherwise
	 * CitanjaPoRbrListener reacts on txtKat.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		txtRbr.setText(mdlSpisak.getValueAt(aRow, 0).toString());	
		if (aEditMode) {
			SwingUtil.setFocusTo(txtKat, true);
		} else {
			CitanjaPoRbrListener.odreagujZa(txtKat);
		}
	}
	
}
