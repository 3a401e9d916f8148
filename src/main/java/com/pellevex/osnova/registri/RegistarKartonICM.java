/*
 * Lets a user enter, browse, print and delete karton rows, each keyed by a client, a business unit
 * of that client and an ordinal RBR, and holding a date, salesman, contact method, visit reason,
 * optional contact person and six group code and description pairs. unosIspravanDo is the hub: it
 * copies the screen into fields with saEkrana, checks them in screen order up to the focused
 * control, and on the way turns typed client and unit codes into the komtid and poslovnaid ids
 * that every read, write, delete, list query and report uses. citanje and citanjeStavke load a row
 * into the fields, naEkran and naEkranStavku push fields back to the screen, and upis and brisanje
 * write or remove the row through the base frame. onShow reloads the list below the form for the
 * current client and unit, and posleUspeleAkcije refreshes it after each successful action.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.browse.BrowseListener;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class RegistarKartonICM extends PrometFrame {
	private static final long serialVersionUID = -1032483831831651198L;
	public static final String SQL_SALDO = " ";
	/**
	 * Report query used when no business unit id is resolved. It returns every karton row of one
	 * client and unit in RBR order with the client's name, address, place, phone, tax and account
	 * fields and the salesman name. The two ? take komtid then poslovnaid, the order printPressed
	 * adds them.
	 */
	public static final String SQL_REPORT =
			"select KA.RBR,KA.DATUM,KA.OPIS,K.NAZIV,K.ADRESA,(M.NAZIV)MESTO,K.TEL, K.IDENTBROJ,K.PDVBROJ,K.ZIRORAC,K.OPIS1,K.OPIS2,K.OPIS3,K.OPIS4,K.OPIS5,(PU.NAZIV)PUTNIK  from karton AS KA  LEFT OUTER JOIN komt AS K ON KA.KOMTID=K.ID  LEFT OUTER JOIN putnik AS PU ON KA.PUTNIK=PU.SIFRA  LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA  where KA.KOMTID = ?  and KA.POSLOVNAID = ?  order BY KA.RBR ";
	/**
	 * Same rows as SQL_REPORT, but name, address, phone and identification number come from the
	 * business unit joined on POSLOVNAID. Tax number, account, descriptions and place (still
	 * joined through K.MESTO) come from the client. printPressed picks it when poslovnaid is
	 * nonzero.
	 */
	public static final String SQL_REPORT_POS =
			"select KA.RBR,KA.DATUM,KA.OPIS,P.NAZIV,P.ADRESA,(M.NAZIV)MESTO,P.TEL, P.IDENTBROJ,K.PDVBROJ,K.ZIRORAC,K.OPIS1,K.OPIS2,K.OPIS3,K.OPIS4,K.OPIS5,(PU.NAZIV)PUTNIK  from karton AS KA  LEFT OUTER JOIN komt AS K ON KA.KOMTID=K.ID  LEFT OUTER JOIN putnik AS PU ON KA.PUTNIK=PU.SIFRA  LEFT OUTER JOIN poslovna AS P ON KA.POSLOVNAID=P.ID  LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA  where KA.KOMTID = ?  and KA.POSLOVNAID = ?  order BY KA.RBR ";


	//Tabela1 karton
	private int sifrak = 0;
	private int putnik = 0;
	private int kontaktOsoba = 0;
	/**
	 * Id column of the komt row whose SIFRA matches sifrak, resolved in unosIspravanDo. It is 0
	 * when no row matches, and it stays at its last resolved value until the next validation pass.
	 */
	private int komtid = 0;
	/**
	 * poslovna is the unit code as typed, and poslovnaid is the id of the poslovna row matching
	 * both that code and komtid. poslovnaid is reset to 0 on each validation pass that gets past
	 * the unit field, so a blank unit code gives 0.
	 */
	private int poslovna = 0;
	private int poslovnaid = 0;
	/**
	 * Ordinal of the row within one client and unit. With komtid and poslovnaid it forms the
	 * three-part key used by citanje, citanjeStavke, upis and brisanje.
	 */
	private int rbr = 0;
	private Date datum = null;
	/**
	 * Has no screen field. It is only read from the row by citanje or citanjeStavke and written
	 * back by upis, so a re-save keeps the stored value, or writes the default date when the last
	 * read found nothing.
	 */
	private Date datum_sl_posjete = null;
	/**
	 * opis1..opis6 pair with grupa1..grupa6. opis1 is stored in column OPIS and the rest in
	 * OPIS2..OPIS6.
	 */
	private String opis1 = "";
	private String opis2 = "";
	private String opis3 = "";
	private String opis4 = "";
	private String opis5 = "";
	private String opis6 = "";
	private int grupa1 = 0;
	private int grupa2 = 0;
	private int grupa3 = 0;
	private int grupa4 = 0;
	private int grupa5 = 0;
	private int grupa6 = 0;
	private int kontakt = 0;

	/**
	 * True only when the TRIGEMA option is on and its integer value equals 2012. It turns on the
	 * duplicate-RBR check in unosIspravanDo and disables one button.
	 */
	boolean opcija_trigma = false;
	/**
	 * When set, the contact-person fields are captioned in the layout and checked in
	 * unosIspravanDo.
	 */
	boolean opcija_icm = false;
	private int posjeta = 0;
	private JTextField txtSifrak;
	private JTextField txtSifrakNatpis;
	private JTextField txtPoslovna;
	private JTextField txtPoslovnaNatpis;
	private JTextField txtRbr;
	private JTextField txtDatum;
	private JTextField txtPutnik;
	private JTextField txtPutnikNatpis;
	private JTextField txtKontaktOsoba;
	private JTextField txtKontaktOsobaNatpis;
	private JTextField txtPosjeta;
	private JTextField txtPosjetaNatpis;
	private JTextField txtKontakt;
	private JTextField txtKontaktNatpis;
	private JTextField txtGrupa1;
	private JTextField txtGrupa1Natpis;
	private JTextField txtGrupa1Opis;
	private JTextField txtGrupa2;
	private JTextField txtGrupa2Natpis;
	private JTextField txtGrupa2Opis;
	private JTextField txtGrupa3;
	private JTextField txtGrupa3Natpis;
	private JTextField txtGrupa3Opis;
	private JTextField txtGrupa4;
	private JTextField txtGrupa4Natpis;
	private JTextField txtGrupa4Opis;
	private JTextField txtGrupa5;
	private JTextField txtGrupa5Natpis;
	private JTextField txtGrupa5Opis;
	private JTextField txtGrupa6;
	private JTextField txtGrupa6Natpis;
	private JTextField txtGrupa6Opis;
	/**
	 * List model of karton rows for the current client and unit. onShow fills it and
	 * posleUspeleAkcije requeries it. Column 0 is RBR, which onItemSelect and the duplicate-RBR
	 * check read by index.
	 */
	private DBTableModel mdlSpisak;

	/**
	 * The report button is inserted at index 2 of the button panel. When Opcije.izgled is 1 it is
	 * an icon button with normal and hover images from the theme folder named by the background
	 * option, otherwise a plain text button. The option flags are read before pack, then focus
	 * goes to the client code.
	 */
	public RegistarKartonICM(Application aApp) {
		super(aApp, 280);
		setTitle("Unos kartona za komitente");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pnlButtons.add(
				Opcije.izgled == 1 ?
						createButton(new IzvStampaPodatakaAction(this, "", "izvjestaj",
								ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_kartice.png"), "Izvještaj"),
								ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_kartice_over.png")) :
						createButton(new IzvStampaPodatakaAction(this, "Izvještaj", "izvjestaj")), 2);
		opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA) && Opcija.vrednostInt(Opcija.TRIGEMA) == 2012;
		opcija_icm = Opcija.ukljuceno(Opcija.ICM);
		pack();
		// Index 3 is counted after the report button has been inserted at index 2.
		if (opcija_trigma)
			pnlButtons.getComponent(3).setEnabled(false);
		SwingUtil.setFocusTo(txtSifrak, true);
	}

	/**
	 * Opens the form with a client code already filled in. When postojeciKomitent is true, focus
	 * is moved on to the unit field so the user starts after the client. Here the option flags are
	 * read after pack and after the client text is set.
	 */
	public RegistarKartonICM(Application application,int sifraKomitenta, boolean postojeciKomitent) {
		super(application, 280);
		setTitle("Unos kartona za komitente");
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pnlButtons.add(
				Opcije.izgled == 1 ?
						createButton(new IzvStampaPodatakaAction(this, "", "izvjestaj",
								ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_kartice.png"), "Izvještaj"),
								ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_kartice_over.png")) :
						createButton(new IzvStampaPodatakaAction(this, "Izvještaj", "izvjestaj")), 2);
		pack();
		SwingUtil.setFocusTo(txtSifrak, true);
		txtSifrak.setText(""+sifraKomitenta);
		opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA) && Opcija.vrednostInt(Opcija.TRIGEMA) == 2012;
		if (opcija_trigma)
			pnlButtons.getComponent(3).setEnabled(false);
		opcija_icm = Opcija.ukljuceno(Opcija.ICM);
		if(postojeciKomitent)
			SwingUtil.setFocusTo(txtPoslovna, true);
	}

	protected void initComponents() {
//		 instanciranje komponenti
		opcija_icm = Opcija.ukljuceno(Opcija.ICM);
		txtSifrak = SwingUtil.createSelectAllTextField(55,true,4);
		txtSifrak.setDocument(new NumberDocument(6));
		txtSifrak.addFocusListener(new ProveraUnosaListener(this));
		txtSifrakNatpis = SwingUtil.createReadOnlyTextField(320);
		txtSifrakNatpis.setBackground(pozadina);
		// The name found in KOMT by SIFRA goes into the read-only natpis field. unosIspravanDo
		// treats an empty natpis as an unknown client code.
		txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak,txtSifrakNatpis,"KOMT","SIFRA","NAZIV"));
		// With Opcije.komtpred, the client browse is restricted to rows whose SIFRAP equals the
		// current company code. Without it, the only join is to the place table.
		txtSifrak.addKeyListener(new BrowseListener(txtSifrak,"KOMT AS K","K.SIFRA",new String[] {"K.NAZIV","M.NAZIV MJESTO","K.ADRESA","K.TEL","K.TEL","K.ZIRORAC"},
				(Opcije.komtpred ? new Object[] { "LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca) } : new Object[] { "LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA " }),application,"registar.komitenti"));
		txtPoslovna = SwingUtil.createSelectAllTextField(55,true,4);
		txtPoslovna.setDocument(new NumberDocument(6));
		txtPoslovna.addFocusListener(new ProveraUnosaListener(this));
		txtPoslovnaNatpis = SwingUtil.createReadOnlyTextField(320);
		// The unit browse starts unrestricted. unosIspravanDo rebinds it to WHERE KOMTID=komtid
		// once focus reaches txtPoslovna. The unit natpis has no name listener; unosIspravanDo
		// sets it from a lookup keyed by client and code.
		txtPoslovna.addKeyListener(new BrowseListener(txtPoslovna,"POSLOVNA","SIFRA","NAZIV",application,"registar.poslovne"));
		txtRbr = SwingUtil.createSelectAllTextField(55,true,4);
		txtRbr.addFocusListener(new ProveraUnosaListener(this));
		txtRbr.setDocument(new NumberDocument(3));
		// onItemSelect triggers the date field's CitanjaPoRbrListener directly via odreagujZa.
		txtRbr.addFocusListener(new SviPodaciZaSifruListener(this));
		txtDatum = SwingUtil.createSelectAllTextField(65,true);
		txtDatum.setDocument(new DateDocument());
		txtDatum.addFocusListener(new ProveraUnosaListener(this));
		txtDatum.addFocusListener(new CitanjaPoRbrListener(this));
		txtPutnik = SwingUtil.createSelectAllTextField(40,true,4);
		txtPutnik.setDocument(new NumberDocument(6));
		txtPutnik.addFocusListener(new ProveraUnosaListener(this));
		// Narrower when ICM is on, leaving room for the contact-person fields that share the row.
		txtPutnikNatpis = SwingUtil.createReadOnlyTextField(opcija_icm ? 100 : 200);
		txtPutnik.addKeyListener(KeyListeners.browsePutnik(txtPutnik,application));
		txtPutnik.addFocusListener(new NazivPoKljucuListener(txtPutnik,txtPutnikNatpis,"PUTNIK","SIFRA","NAZIV"));
		txtKontaktOsoba = SwingUtil.createSelectAllTextField(40,true,4);
		txtKontaktOsoba.setDocument(new NumberDocument(6));
		txtKontaktOsoba.addFocusListener(new ProveraUnosaListener(this));
		// The contact-person field gets no browse or name listener here. unosIspravanDo binds its
		// browse, and both unosIspravanDo and naEkranStavku fill its natpis.
		txtKontaktOsobaNatpis = SwingUtil.createReadOnlyTextField(200);
		txtPosjeta = SwingUtil.createSelectAllTextField(40,true,4);
		txtPosjeta.setDocument(new NumberDocument(6));
		txtPosjeta.addFocusListener(new ProveraUnosaListener(this));
		txtPosjetaNatpis = SwingUtil.createReadOnlyTextField(200);
		txtPosjeta.addKeyListener(KeyListeners.browsePosjeta(txtPosjeta,application));
		txtPosjeta.addFocusListener(new NazivPoKljucuListener(txtPosjeta,txtPosjetaNatpis,"POSJETA","SIFRA","NAZIV"));
		txtKontakt = SwingUtil.createSelectAllTextField(40,true,4);
		txtKontakt.setDocument(new NumberDocument(6));
		txtKontakt.addFocusListener(new ProveraUnosaListener(this));
		txtKontaktNatpis = SwingUtil.createReadOnlyTextField(130);
		txtKontakt.addKeyListener(KeyListeners.browseKontakt(txtKontakt,application));
		txtKontakt.addFocusListener(new NazivPoKljucuListener(txtKontakt,txtKontaktNatpis,"KONTAKT","SIFRA","NAZIV"));
		txtGrupa1 = SwingUtil.createSelectAllTextField(40,true,4);
		txtGrupa1.setDocument(new NumberDocument(6));
		txtGrupa1.addFocusListener(new ProveraUnosaListener(this));
		txtGrupa1Natpis = SwingUtil.createReadOnlyTextField(180);
		// Each group browse is given the shared potvrda object, whose odreaguj flag naEkranStavku
		// reads and sets.
		txtGrupa1.addKeyListener(KeyListeners.browseGrupa(txtGrupa1,application,potvrda));
		txtGrupa1.addFocusListener(new NazivPoKljucuListener(txtGrupa1,txtGrupa1Natpis,"GRUPA","SIFRA","NAZIV"));
		
		txtGrupa1Opis = SwingUtil.createSelectAllTextField(700,true);
		// Descriptions use StringDocument(250), codes NumberDocument(6) and RBR NumberDocument(3).
		txtGrupa1Opis.setDocument(new StringDocument(250));
		txtGrupa1Opis.addFocusListener(new ProveraUnosaListener(this));


		txtGrupa2 = SwingUtil.createSelectAllTextField(40,true,4);
		txtGrupa2.setDocument(new NumberDocument(6));
		txtGrupa2.addFocusListener(new ProveraUnosaListener(this));
		txtGrupa2Natpis = SwingUtil.createReadOnlyTextField(180);
		txtGrupa2.addKeyListener(KeyListeners.browseGrupa(txtGrupa2,application,potvrda));
		txtGrupa2.addFocusListener(new NazivPoKljucuListener(txtGrupa2,txtGrupa2Natpis,"GRUPA","SIFRA","NAZIV"));
		txtGrupa2Opis = SwingUtil.createSelectAllTextField(700,true);
		txtGrupa2Opis.setDocument(new StringDocument(250));
		txtGrupa2Opis.addFocusListener(new ProveraUnosaListener(this));


		txtGrupa3 = SwingUtil.createSelectAllTextField(40,true,4);
		txtGrupa3.setDocument(new NumberDocument(6));
		txtGrupa3.addFocusListener(new ProveraUnosaListener(this));
		txtGrupa3Natpis = SwingUtil.createReadOnlyTextField(180);
		txtGrupa3.addKeyListener(KeyListeners.browseGrupa(txtGrupa3,application,potvrda));
		txtGrupa3.addFocusListener(new NazivPoKljucuListener(txtGrupa3,txtGrupa3Natpis,"GRUPA","SIFRA","NAZIV"));
		txtGrupa3Opis = SwingUtil.createSelectAllTextField(700,true);
		txtGrupa3Opis.setDocument(new StringDocument(250));
		txtGrupa3Opis.addFocusListener(new ProveraUnosaListener(this));


		txtGrupa4 = SwingUtil.createSelectAllTextField(40,true,4);
		txtGrupa4.setDocument(new NumberDocument(6));
		txtGrupa4.addFocusListener(new ProveraUnosaListener(this));
		txtGrupa4Natpis = SwingUtil.createReadOnlyTextField(180);
		txtGrupa4.addKeyListener(KeyListeners.browseGrupa(txtGrupa4,application,potvrda));
		txtGrupa4.addFocusListener(new NazivPoKljucuListener(txtGrupa4,txtGrupa4Natpis,"GRUPA","SIFRA","NAZIV"));
		txtGrupa4Opis = SwingUtil.createSelectAllTextField(700,true);
		txtGrupa4Opis.setDocument(new StringDocument(250));
		txtGrupa4Opis.addFocusListener(new ProveraUnosaListener(this));


		txtGrupa5 = SwingUtil.createSelectAllTextField(40,true,4);
		txtGrupa5.setDocument(new NumberDocument(6));
		txtGrupa5.addFocusListener(new ProveraUnosaListener(this));
		txtGrupa5Natpis = SwingUtil.createReadOnlyTextField(180);
		txtGrupa5.addKeyListener(KeyListeners.browseGrupa(txtGrupa5,application,potvrda));
		txtGrupa5.addFocusListener(new NazivPoKljucuListener(txtGrupa5,txtGrupa5Natpis,"GRUPA","SIFRA","NAZIV"));
		txtGrupa5Opis = SwingUtil.createSelectAllTextField(700,true);
		txtGrupa5Opis.setDocument(new StringDocument(250));
		txtGrupa5Opis.addFocusListener(new ProveraUnosaListener(this));


		txtGrupa6 = SwingUtil.createSelectAllTextField(40,true,4);
		txtGrupa6.setDocument(new NumberDocument(6));
		txtGrupa6.addFocusListener(new ProveraUnosaListener(this));
		txtGrupa6Natpis = SwingUtil.createReadOnlyTextField(180);
		txtGrupa6.addKeyListener(KeyListeners.browseGrupa(txtGrupa6,application,potvrda));
		txtGrupa6.addFocusListener(new NazivPoKljucuListener(txtGrupa6,txtGrupa6Natpis,"GRUPA","SIFRA","NAZIV"));
		txtGrupa6Opis = SwingUtil.createSelectAllTextField(700,true);
		txtGrupa6Opis.setDocument(new StringDocument(250));
		txtGrupa6Opis.addFocusListener(new ProveraUnosaListener(this));
		// After the last group description, focus moves to the first button in the panel.
		txtGrupa6Opis.setNextFocusableComponent(pnlButtons.getComponent(0));

	}

	/**
	 * Builds a one-column grid of rows: client, unit, a caption row for the karton fields, the row
	 * with those fields, a "Grupe:" caption, then one row per group holding code, name and
	 * description. The contact-person captions are added only when opcija_icm is set.
	 */
	protected void layoutComponentsUnos(Container aContainer) {
		JPanel pnl1 = createBorderPane();
		JPanel panela = createGridPane(0,1);
		JPanel panelb = createFlowPane();
		panelb.add(SwingUtil.createJLabel("Komitent:",60));
		panelb.add(txtSifrak);
		panelb.add(txtSifrakNatpis);
		panela.add(panelb);
		panelb = createFlowPane();
		panelb.add(SwingUtil.createJLabel("Poslovna:",60));
		panelb.add(txtPoslovna);
		panelb.add(txtPoslovnaNatpis);
		panela.add(panelb);
		panelb = createFlowPane();
		panelb.add(SwingUtil.createJLabel("Rbr",txtRbr));
		panelb.add(SwingUtil.createJLabel("Datum",txtDatum,2));
		panelb.add(SwingUtil.createJLabel("Putnik",txtPutnik));
		panelb.add(SwingUtil.createJLabel("",txtPutnikNatpis));
		if(opcija_icm) {
			panelb.add(SwingUtil.createJLabel("Kontakt",txtKontaktOsoba));
			panelb.add(SwingUtil.createJLabel(" osoba",txtKontaktOsobaNatpis,2));
		}
		panelb.add(SwingUtil.createJLabel("Način",txtKontakt));
		panelb.add(SwingUtil.createJLabel(" kontaktiranja",txtKontaktNatpis,2));
		panelb.add(SwingUtil.createJLabel("Razlog "+Nazivi.posjete(false),txtPosjeta));
		panela.add(panelb);
		panelb = createFlowPane();
		panelb.add(txtRbr);
		panelb.add(txtDatum);
			panelb.add(txtPutnik);
		panelb.add(txtPutnikNatpis);
		panelb.add(txtKontaktOsoba);
		panelb.add(txtKontaktOsobaNatpis);
			panelb.add(txtKontakt);
		panelb.add(txtKontaktNatpis);
			panelb.add(txtPosjeta);
		panelb.add(txtPosjetaNatpis);
		panela.add(panelb);
		panelb = createFlowPane();
		panelb.add(SwingUtil.createJLabel("Grupe:",25));
		panela.add(panelb);
		panelb = createFlowPane();
		panelb.add(txtGrupa1);
		panelb.add(txtGrupa1Natpis);
		panelb.add(txtGrupa1Opis);
		panela.add(panelb);
		panelb = createFlowPane();
		panelb.add(txtGrupa2);
		panelb.add(txtGrupa2Natpis);
		panelb.add(txtGrupa2Opis);
		panela.add(panelb);
		panelb = createFlowPane();
		panelb.add(txtGrupa3);
		panelb.add(txtGrupa3Natpis);
		panelb.add(txtGrupa3Opis);
		panela.add(panelb);
		panelb = createFlowPane();
		panelb.add(txtGrupa4);
		panelb.add(txtGrupa4Natpis);
		panelb.add(txtGrupa4Opis);
		panela.add(panelb);
		panelb = createFlowPane();
		panelb.add(txtGrupa5);
		panelb.add(txtGrupa5Natpis);
		panelb.add(txtGrupa5Opis);
		panela.add(panelb);
		panelb = createFlowPane();
		panelb.add(txtGrupa6);
		panelb.add(txtGrupa6Natpis);
		panelb.add(txtGrupa6Opis);
		panela.add(panelb);
		pnl1.add(panela,BorderLayout.NORTH);
		aContainer.add(pnl1);
	}

	/**
	 * This frame has no saldo area.
	 */
	protected void layoutComponentsSaldo(Container aContainer) {
	}

	/**
	 * Queries with whatever komtid and poslovnaid hold at the time, newest RBR first. These ids
	 * are set only by unosIspravanDo, so the list follows the last validation pass rather than the
	 * current text.
	 */
	public void onShow() {
		ArrayList<Object> params = new ArrayList<>();
		params.add(komtid);
		params.add(poslovnaid);
		final String SQL_LIST = "SELECT K.RBR AS RBR, K.DATUM AS DATUM, K.PUTNIK, K.KONTAKT, K.OPIS, K.OPIS2 FROM karton AS K  WHERE K.KOMTID = ? AND K.POSLOVNAID = ? ORDER BY K.RBR DESC";
		mdlSpisak.setQuery(SQL_LIST, params);
		configureTable();
	}

	/**
	 * Returns early while the model has no columns, for example before any query has run. The
	 * OPIS2 column gets widths but no caption argument.
	 */
	protected void configureTable() {
		if(mdlSpisak.getColumnCount() == 0) return;
		tblSpisak.setModel(mdlSpisak);
		SwingUtil.setColumn(tblSpisak, "RBR", "Rbr", 30, 40, 50);
		SwingUtil.setColumn(tblSpisak, "DATUM", "Datum", 50, 70, 100);
		SwingUtil.setColumn(tblSpisak, "PUTNIK", "Putnik", 50, 70, 100);
		SwingUtil.setColumn(tblSpisak, "KONTAKT", "Kontakt", 50, 70, 100);
		SwingUtil.setColumn(tblSpisak, "OPIS", "OPIS1", 50, 300, 500);
		SwingUtil.setColumn(tblSpisak, "OPIS2", 50, 300, 500);
		super.configureTable();
	}

	/**
	 * Copies the screen into fields. Blank or non-numeric codes become 0 through the strToIntDef
	 * default, so "" gives 0 and " 12 " gives 12. komtid, poslovnaid and datum_sl_posjete are not
	 * touched here.
	 */
	public void saEkrana() {
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
		poslovna = NumberUtil.strToIntDef(txtPoslovna.getText().trim(), 0);
		rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(), 0);
		putnik = NumberUtil.strToIntDef(txtPutnik.getText().trim(), 0);
		posjeta = NumberUtil.strToIntDef(txtPosjeta.getText().trim(), 0);
		kontakt = NumberUtil.strToIntDef(txtKontakt.getText().trim(), 0);
		datum = Util.strToDate(txtDatum.getText().trim());
		grupa1 = NumberUtil.strToIntDef(txtGrupa1.getText().trim(), 0);
		grupa2 = NumberUtil.strToIntDef(txtGrupa2.getText().trim(), 0);
		grupa3 = NumberUtil.strToIntDef(txtGrupa3.getText().trim(), 0);
		grupa4 = NumberUtil.strToIntDef(txtGrupa4.getText().trim(), 0);
		grupa5 = NumberUtil.strToIntDef(txtGrupa5.getText().trim(), 0);
		grupa6 = NumberUtil.strToIntDef(txtGrupa6.getText().trim(), 0);
		opis1 = txtGrupa1Opis.getText().trim();
		opis2 = txtGrupa2Opis.getText().trim();
		opis3 = txtGrupa3Opis.getText().trim();
		opis4 = txtGrupa4Opis.getText().trim();
		opis5 = txtGrupa5Opis.getText().trim();
		opis6 = txtGrupa6Opis.getText().trim();
		kontaktOsoba = NumberUtil.strToIntDef(txtKontaktOsoba.getText().trim(), 0);
	}

	/**
	 * Key fields are written only when the row was found, so a miss keeps what the user typed
	 * while date, salesman, visit and contact are cleared. The name lookups are then rerun for
	 * client, unit, visit and contact.
	 */
	public void naEkran() {
		if (slogPronadjen) {
			txtSifrak.setText(String.valueOf(sifrak));
			txtPoslovna.setText(String.valueOf(poslovna));
			txtRbr.setText(String.valueOf(rbr));
		}
		txtDatum.setText(slogPronadjen ? Util.formatDate(datum) : "");
	txtPutnik.setText(slogPronadjen ? putnik+"" : "");
		txtPosjeta.setText(slogPronadjen ? posjeta+"" : "");
		txtKontakt.setText(slogPronadjen ? kontakt+"" : "");
		NazivPoKljucuListener.odreagujZa(txtSifrak);
		NazivPoKljucuListener.odreagujZa(txtPoslovna);
		NazivPoKljucuListener.odreagujZa(txtPosjeta);
		NazivPoKljucuListener.odreagujZa(txtKontakt);
	}

	/**
	 * Checks fields in screen order and returns true as soon as the check reaches aControl, so
	 * only fields before it are validated. For example, with aControl txtRbr it checks the client,
	 * resolves komtid, resolves the unit and poslovnaid, asks for an RBR and returns. It also
	 * rebinds browses and sets natpis texts as side effects.
	 */
	public boolean unosIspravanDo(Component aControl) {
		// The client field is first, so nothing precedes it.
		if (aControl == txtSifrak)
			return true;
		saEkrana();
		if (sifrak == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru komitenta.");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}
		// The natpis is filled by the client's name listener; empty means the code matched no KOMT
		// row.
		if (txtSifrakNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru komitenta.");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}
		if (sifrak != 0) {
			// With komtpred the client lookup is also restricted to the current company.
			if (Opcije.komtpred)
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", sifrak);
			CursorTableModel rs = readTab("komt");
			komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		}
		if (aControl == txtPoslovna) {
			// Rebinding on each pass keeps the unit browse limited to the units of the client just
			// resolved.
			BrowseListener.razvezi(txtPoslovna);
			BrowseListener.povezi(txtPoslovna, "POSLOVNA", "SIFRA", new String[]{"NAZIV"},
							new Object[]{"WHERE KOMTID=", komtid}, application, "registar.poslovne");
			return true;
		}

		// Cleared first so a blank unit code yields 0, which is then used in every key and lets
		// printPressed choose SQL_REPORT.
		poslovnaid = 0;
		if(poslovna != 0) {
			dodajUslov("KOMTID", komtid);
			dodajUslov("SIFRA", poslovna);
			CursorTableModel rs = readTab("poslovna");
			boolean result =!rs.isEmpty();
			// The unit natpis is set here rather than by a listener. An empty result means the
			// code does not belong to this client.
			txtPoslovnaNatpis.setText(result ? rs.getStringAtCol("NAZIV") : "");
			poslovnaid = result ? rs.getIntAtCol("ID") : 0;
			if(txtPoslovnaNatpis.getText().length() == 0 ) {
				SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra poslovne jed..");
				SwingUtil.setFocusTo(txtPoslovna, true);
				return false;
			}

		}

		if (aControl == txtRbr) {
			ArrayList<Object> paramsRbr = new ArrayList<>();
			paramsRbr.add(komtid);
			paramsRbr.add(poslovnaid);
			// Passes the KARTON table, the RBR column and a where clause scoped by komtid and
			// poslovnaid, with those two values as its parameters.
			PrviSlobodanBrojListener.pronadji(txtRbr, "KARTON", "RBR", " where KOMTID=? AND  POSLOVNAID=? ",paramsRbr);
			return true;
		}
		if (rbr == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite redni broj.");
			SwingUtil.setFocusTo(txtRbr, true);
			return false;
		}

//	OPCIJA ZA TRIGMU: postojeci redni broj se ne moze ponovo unijeti
		if (aControl == txtDatum)
			return true;
		// Rejects any RBR already in the list, comparing with column 0 of mdlSpisak. For example,
		// if the list holds 1, 2 and 3, entering 2 shows the message and returns focus to RBR.
		// Because it runs for every control after the date, stored rows cannot be saved again
		// under this option.
		if (opcija_trigma) {
			for (int i = 0; i < mdlSpisak.getRowCount(); i++)
				if (rbr == ((Integer) mdlSpisak.getValueAt(i, 0)).intValue()) {
					SwingUtil.prikaziNeispravanUnos(this,
							"Ne možete " + Nazivi.mijenjati(false) + " slog  \"" + rbr + " \"  koji već postoji u dokumentu !");
					SwingUtil.setFocusTo(txtRbr, true);
					return false;
				}
		}



		if (aControl == txtPutnik)
			return true;
		// A salesman is required. A nonzero code must also resolve to a name.
		if (putnik == 0) {
			SwingUtil.prikaziInformaciju(this, "Molimo Vas, unesite šifru putnika!");
			SwingUtil.setFocusTo(txtPutnik, true);
			return false;
		}
		if (putnik != 0) {
			if (txtPutnikNatpis.getText().length() == 0) {
				SwingUtil.prikaziInformaciju(this, "Molimo Vas, unesite ispravnu šifru putnika!");
				SwingUtil.setFocusTo(txtPutnik, true);
				return false;
			}
		}

		// kontakt osoba
		if(opcija_icm) {
			if (aControl == txtKontaktOsoba) {
				BrowseListener.razvezi(txtKontaktOsoba);
				// The browse lists only contact persons of the current client and unit. The last
				// argument is null, unlike the other browse bindings.
				BrowseListener.povezi(txtKontaktOsoba, "kontakt_osobe AS K", "K.KO_ID",
						new String[]{"K.KO_PREZIME AS PREZIME","K.KO_IME AS IME","K.KO_FUNKCIJA"},
						new Object[]{"WHERE KOMTID=", komtid," AND POSLOVNAID =",poslovnaid}, application, null);
				return true;
			}
			if (kontaktOsoba != 0) {
				dodajUslov("KOMTID", komtid);
				dodajUslov("POSLOVNAID", poslovnaid);
				dodajUslov("KO_ID", kontaktOsoba);
				CursorTableModel rs = readTab("kontakt_osobe");
				txtKontaktOsobaNatpis.setText(!rs.isEmpty() ? (rs.getStringAtCol("KO_IME") + " "+ rs.getStringAtCol("KO_PREZIME")).trim() : "");
				if (txtKontaktOsobaNatpis.getText().length() == 0) {
					SwingUtil.prikaziNeispravanUnos(this, "Neispravna šifra kontakt osobe!");
					SwingUtil.setFocusTo(txtKontaktOsoba, true);
					return false;
				}
			}
		}
		if (aControl == txtKontakt) {
			return true;
		}
		// Only the natpis is checked, not the code itself. The contact method and the visit reason
		// below are both required this way.
		if (txtKontaktNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru za kontakt.");
			SwingUtil.setFocusTo(txtKontakt, true);
			return false;
		}







		if (aControl == txtPosjeta) {
			return true;
		}
		if (txtPosjetaNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru posjete.");
			SwingUtil.setFocusTo(txtPosjeta, true);
			return false;
		}


		// grupe

		if (aControl == txtGrupa1) {
			return true;
		}
		// Group codes are optional: 0 passes, and a nonzero code must have a name. Each code and
		// its description are checked in turn, group 1 through 6.
		if (grupa1 != 0 && txtGrupa1Natpis.getText().trim().length()==0 ) {
			SwingUtil.prikaziInformaciju(this, "Molimo Vas unesite ispravnu šifru grupe!");
			SwingUtil.setFocusTo(txtGrupa1, true);
			return false;
		}
		if (aControl == txtGrupa1Opis) {
			return true;
		}


		if (aControl == txtGrupa2) {
			return true;
		}
		if (grupa2 != 0 && txtGrupa2Natpis.getText().trim().length()==0 ) {
			SwingUtil.prikaziInformaciju(this, "Molimo Vas unesite ispravnu šifru grupe!");
			SwingUtil.setFocusTo(txtGrupa2, true);
			return false;
		}
		if (aControl == txtGrupa2Opis) {
			return true;
		}

		if (aControl == txtGrupa3) {
			return true;
		}
		if (grupa3 != 0 && txtGrupa3Natpis.getText().trim().length()==0 ) {
			SwingUtil.prikaziInformaciju(this, "Molimo Vas unesite ispravnu šifru grupe!");
			SwingUtil.setFocusTo(txtGrupa3, true);
			return false;
		}
		if (aControl == txtGrupa3Opis) {
			return true;
		}
		if (aControl == txtGrupa4) {
			return true;
		}
		if (grupa4 != 0 && txtGrupa4Natpis.getText().trim().length()==0 ) {
			SwingUtil.prikaziInformaciju(this, "Molimo Vas unesite ispravnu šifru grupe!");
			SwingUtil.setFocusTo(txtGrupa4, true);
			return false;
		}
		if (aControl == txtGrupa4Opis) {
			return true;
		}
		if (aControl == txtGrupa5) {
			return true;
		}
		if (grupa5 != 0 && txtGrupa5Natpis.getText().trim().length()==0 ) {
			SwingUtil.prikaziInformaciju(this, "Molimo Vas unesite ispravnu šifru grupe!");
			SwingUtil.setFocusTo(txtGrupa5, true);
			return false;
		}
		if (aControl == txtGrupa5Opis) {
			return true;
		}
		if (aControl == txtGrupa6) {
			return true;
		}
		if (grupa6 != 0 && txtGrupa6Natpis.getText().trim().length()==0 ) {
			SwingUtil.prikaziInformaciju(this, "Molimo Vas unesite ispravnu šifru grupe!");
			SwingUtil.setFocusTo(txtGrupa6, true);
			return false;
		}
		if (aControl == txtGrupa6Opis) {
			return true;
		}
		// Reached only when every check passed, such as for a call made for a save.
		return true;
	}

	/**
	 * Rereads by key before deleting. It returns without action when the row is missing or the
	 * user declines the confirmation naming the RBR.
	 */
	public void deletePressed(Component aControl) {
		citanje();
		if (!slogPronadjen)
			return;
		// This local shadows the potvrda field that the group browses and naEkranStavku use.
		boolean potvrda =
				SwingUtil.brisanjePotvrdjeno(this, "Dokument \"" + rbr + "\"");
		if (!potvrda)
			return;
		super.deletePressed(aControl);
	}

	/**
	 * Runs the report only if the print dialog is confirmed. It passes the company name and the
	 * dialog's title as report parameters, and komtid and poslovnaid fill the two ? in the chosen
	 * query.
	 */
	public void printPressed(Component aControl) {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
		ArrayList<Object> params = new ArrayList<>();
		params.add(komtid);
		params.add(poslovnaid);
		StampaDialog sd = new StampaDialog(application.getMainFrame(), "RegistarKarton", getTitle());
		if(sd.execute()) {
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			new PokreniReport("RegistarKarton",poslovnaid == 0 ? SQL_REPORT : SQL_REPORT_POS, params, paramsMap, application, sd.naStampac, sd.stampacOpciono);
			return;
		}
	}

	/**
	 * Copies the screen, reloads the list, then reads the karton row by the three-part key. Only
	 * date, next-visit date, salesman, visit and contact are loaded here; citanjeStavke also loads
	 * the descriptions, groups and contact person. The slogPronadjen flag it sets drives naEkran
	 * and deletePressed.
	 */
	public boolean citanje() {
		saEkrana();
		onShow();// Citanje cijelog dokumenta
		dodajUslov("KOMTID", komtid);
		dodajUslov("POSLOVNAID", poslovnaid);
		dodajUslov("RBR", rbr);
		CursorTableModel rs = readTab("karton");
		slogPronadjen = !rs.isEmpty();
		datum = slogPronadjen ? rs.getDateAtCol("DATUM") : null;
		datum_sl_posjete = slogPronadjen ? rs.getDateAtCol("DATUM_SL_POSJETE") : null;
		putnik = !rs.isEmpty() ? rs.getIntAtCol("PUTNIK") : 0;
		posjeta = !rs.isEmpty() ? rs.getIntAtCol("POSJETA") : 0;
		kontakt = !rs.isEmpty() ? rs.getIntAtCol("KONTAKT") : 0;
		return slogPronadjen;
	}

	/**
	 * Queues the three-part key with dodajUslov and the data columns with dodajUpis, then hands
	 * them to insertTab. Null dates are replaced with the value Util.strToDate gives for
	 * "01.01.0001", so neither date column is written as null. The current user code is also
	 * stored.
	 */
	public boolean upis() {
		dodajUslov("KOMTID", komtid);
		dodajUslov("POSLOVNAID", poslovnaid);
		dodajUslov("RBR", rbr);
		dodajUpis("DATUM", datum == null ? Util.strToDate("01.01.0001") : datum);
		dodajUpis("DATUM_SL_POSJETE", datum_sl_posjete == null ? Util.strToDate("01.01.0001") : datum_sl_posjete);
		dodajUpis("OPIS", opis1);
		dodajUpis("OPIS2", opis2);
		dodajUpis("OPIS3", opis3);
		dodajUpis("OPIS4", opis4);
		dodajUpis("OPIS5", opis5);
		dodajUpis("OPIS6", opis6);
		dodajUpis("GRUPA1", grupa1);
		dodajUpis("GRUPA2", grupa2);
		dodajUpis("GRUPA3", grupa3);
		dodajUpis("GRUPA4", grupa4);
		dodajUpis("GRUPA5", grupa5);
		dodajUpis("GRUPA6", grupa6);
		dodajUpis("PUTNIK", putnik);
		dodajUpis("POSJETA", posjeta);
		dodajUpis("KONTAKT", kontakt);
		dodajUpis("KONTAKT_OSOBA",kontaktOsoba);
		dodajUpis("SIFKOR", Procedure.sifra_korisnika);
		return insertTab("karton");
	}

	/**
	 * Removes the one row matching the three-part key.
	 */
	public boolean brisanje() {
		dodajUslov("KOMTID", komtid);
		dodajUslov("POSLOVNAID", poslovnaid);
		dodajUslov("RBR", rbr);
		return deleteTab("karton");
	}

	/**
	 * Requeries the list, redisplays the current fields and clears spoljnaPronadjena. It then
	 * revalidates up to txtRbr, which re-resolves komtid and poslovnaid and asks for an RBR, and
	 * leaves focus on the date after passing through RBR.
	 */
	public void posleUspeleAkcije() {
		mdlSpisak.requery();
		naEkranStavku();
		spoljnaPronadjena = false;
		unosIspravanDo(txtRbr);
		SwingUtil.setFocusTo(txtRbr, true);
		SwingUtil.setFocusTo(txtDatum, true);
	}

	/**
	 * Takes RBR from column 0 of the chosen row. In edit mode focus moves to the date; otherwise
	 * the date field's read listener is triggered at once.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		txtRbr.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode) {
			SwingUtil.setFocusTo(txtDatum, true);
		} else {
			CitanjaPoRbrListener.odreagujZa(txtDatum);
		}
	}

	/**
	 * Loads every column of the keyed row and sets stavkaPronadjena. On a miss, strings become
	 * empty, codes 0 and dates null.
	 */
	public boolean citanjeStavke() {
		saEkrana();
		dodajUslov("KOMTID", komtid);
		dodajUslov("POSLOVNAID", poslovnaid);
		dodajUslov("RBR", rbr);
		CursorTableModel rs = readTab("karton");
		stavkaPronadjena = !rs.isEmpty();
		datum = stavkaPronadjena ? rs.getDateAtCol("DATUM") : null;
		datum_sl_posjete = stavkaPronadjena ? rs.getDateAtCol("DATUM_SL_POSJETE") : null;
		opis1 = stavkaPronadjena ? rs.getStringAtCol("OPIS") : "";
		opis2 = stavkaPronadjena ? rs.getStringAtCol("OPIS2") : "";
		opis3 = stavkaPronadjena ? rs.getStringAtCol("OPIS3") : "";
		opis4 = stavkaPronadjena ? rs.getStringAtCol("OPIS4") : "";
		opis5 = stavkaPronadjena ? rs.getStringAtCol("OPIS5") : "";
		opis6 = stavkaPronadjena ? rs.getStringAtCol("OPIS6") : "";
		grupa1 = stavkaPronadjena ? rs.getIntAtCol("GRUPA1") : 0;
		grupa2 = stavkaPronadjena ? rs.getIntAtCol("GRUPA2") : 0;
		grupa3 = stavkaPronadjena ? rs.getIntAtCol("GRUPA3") : 0;
		grupa4 = stavkaPronadjena ? rs.getIntAtCol("GRUPA4") : 0;
		grupa5 = stavkaPronadjena ? rs.getIntAtCol("GRUPA5") : 0;
		grupa6 = stavkaPronadjena ? rs.getIntAtCol("GRUPA6") : 0;
		putnik = stavkaPronadjena ? rs.getIntAtCol("PUTNIK") : 0;
		posjeta = stavkaPronadjena ? rs.getIntAtCol("POSJETA") : 0;
		kontakt = stavkaPronadjena ? rs.getIntAtCol("KONTAKT") : 0;
		kontaktOsoba = !rs.isEmpty() ? rs.getIntAtCol("KONTAKT_OSOBA") : 0;
		return stavkaPronadjena;
	}

	/**
	 * Only reports the flag, which posleUspeleAkcije sets to false.
	 */
	public boolean citanjeTab2() {
		return spoljnaPronadjena;
	}

	/**
	 * The date is written only while potvrda.odreaguj is set. When it is clear, the date is left
	 * as is and the flag is set, so the next call writes it. Codes and descriptions are then
	 * written, or cleared on a miss, and their names are refreshed.
	 */
	public void naEkranStavku() {
		// Ispisati otvorenu stavku na ekran
		SystemOut.println("naEkranStavku++");
		if(potvrda.odreaguj) {
			txtDatum.setText(stavkaPronadjena ? Util.formatDate(datum) : "");
		} else {
			potvrda.odreaguj = true;
		}

		txtGrupa1Opis.setText(stavkaPronadjena ? opis1+"" : "");
		txtPutnik.setText(stavkaPronadjena ? putnik+"" : "");
		txtPosjeta.setText(stavkaPronadjena ? posjeta+"" : "");
		txtKontakt.setText(stavkaPronadjena ? kontakt+"" : "");
		txtGrupa1.setText(stavkaPronadjena ? grupa1+"" : "");
		txtGrupa2.setText(stavkaPronadjena ? grupa2+"" : "");
		txtGrupa3.setText(stavkaPronadjena ? grupa3+"": "");
		txtGrupa4.setText(stavkaPronadjena ? grupa4+"" : "");
		txtGrupa5.setText(stavkaPronadjena ? grupa5+"" : "");
		txtGrupa6.setText(stavkaPronadjena ? grupa6+"" : "");
		txtGrupa1Opis.setText(stavkaPronadjena ? opis1+"" : "");
		txtGrupa2Opis.setText(stavkaPronadjena ? opis2+"" : "");
		txtGrupa3Opis.setText(stavkaPronadjena ? opis3+"" : "");
		txtGrupa4Opis.setText(stavkaPronadjena ? opis4+"" : "");
		txtGrupa5Opis.setText(stavkaPronadjena ? opis5+"" : "");
		txtGrupa6Opis.setText(stavkaPronadjena ? opis6+"" : "");
		NazivPoKljucuListener.odreagujZa(txtPutnik);
		NazivPoKljucuListener.odreagujZa(txtPosjeta);
		NazivPoKljucuListener.odreagujZa(txtKontakt);
		NazivPoKljucuListener.odreagujZa(txtGrupa1);
		NazivPoKljucuListener.odreagujZa(txtGrupa2);
		NazivPoKljucuListener.odreagujZa(txtGrupa3);
		NazivPoKljucuListener.odreagujZa(txtGrupa4);
		NazivPoKljucuListener.odreagujZa(txtGrupa5);
		NazivPoKljucuListener.odreagujZa(txtGrupa6);
		// A contact person of 0 is shown blank, while the other codes show "0". The name lookup
		// below runs with whatever value kontaktOsoba holds, including 0.
		txtKontaktOsoba.setText(kontaktOsoba != 0  ? kontaktOsoba+"" : "");
		dodajUslov("KOMTID", komtid);
		dodajUslov("POSLOVNAID", poslovnaid);
		dodajUslov("KO_ID", kontaktOsoba);
		CursorTableModel rs = readTab("kontakt_osobe");
		txtKontaktOsobaNatpis.setText(!rs.isEmpty() ? (rs.getStringAtCol("KO_IME") + " "+ rs.getStringAtCol("KO_PREZIME")).trim() : "");
	}

	public void naEkranTab2() {
	}

	public void deleteDokPressed(Component aControl) {
	}
	public void podesiSaldo() {
	}

	/**
	 * "izvjestaj" is the command given to the report button in both constructors. It opens the
	 * StampaKartonICM frame instead of printing, and any other report name does nothing.
	 */
	public void printPressed(Component aControl, String aName, String aReport) {
		if(aReport.equalsIgnoreCase("izvjestaj")) {
			StampaKartonICM form = new StampaKartonICM(application);
			application.showFrame(form);
			return;
		}
	}
}
