/*
 * Swing form for maintaining client records in the komt table, holding one client's data in a set
 * of fields. saEkrana copies the screen into those fields and naEkran copies them back. citanje
 * loads the fields from komt and looks up the linked place, region and user, upis writes them, and
 * brisanje deletes a client that no other table references. unosIspravanDo validates the fields in
 * screen order as focus moves. A side table lists all clients; clicking a row loads that client
 * and fills the inherited table with its discounts from SQL_RABATI. The SQL texts are fixed when
 * the class loads, using Opcije.komtpred, which decides whether every komt lookup is also filtered
 * by the company code Procedure.sifra_preduzeca.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IconDoAction;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.browse.BrowseListener;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;

import nove.Validiraj;

/**
 * Registry frame whose lookups, saves and deletes go through the condition and value lists built
 * with dodajUslov and dodajUpis in RegistarFrame; each read or write method fills those lists just
 * before calling readTab, findCol, insertTab or deleteTab.
 */
public class RegistarKomitentTrigma extends RegistarFrame {

	private static final long		serialVersionUID		= -4255821557716224068L;

	/**
	 * Empty when Opcije.komtpred is false, so SQL_KOMITENTI then needs no parameter; when true, it
	 * needs the company code as its only parameter, which onShow supplies. Because the value is
	 * static final, changing Opcije.komtpred after the class has loaded does not change it.
	 */
	public static final String		opcG	= Opcije.komtpred?" where SIFRAP=? " :"";
	/**
	 * Filter for SQL_KATEGORIJA: two parameters (company code, client code) when Opcije.komtpred
	 * is true, otherwise only the client code.
	 */
	public static final String		opcG1	= Opcije.komtpred?" where K.SIFRAP=? AND K.SIFRA=? ":"where K.SIFRA=? ";
	/**
	 * Client list for the side table; its column aliases Sifra, Naziv and Adresa are the names
	 * configureTableKomitenata looks up.
	 */
	public static final String		SQL_KOMITENTI	= "select SIFRA as 'Sifra', NAZIV as 'Naziv', ADRESA as 'Adresa' from komt"+opcG+" order by SIFRA";
	public static final String		SQL_KATEGORIJA = "select KAT.RBR as 'Rbr',KA.NAZIV as 'Naziv'  from komt_kat as KAT  LEFT OUTER JOIN komt AS K ON KAT.KOMTID=K.ID  LEFT OUTER JOIN kategorija AS KA ON KAT.KAT=KA.SIFRA "+opcG1+" order by  KAT.RBR";
	/**
	 * Discounts of one client, always bound to two parameters in the order company code, client
	 * code (see onShow1), and limited to rows with SKLAID 1. The left joins keep a discount row
	 * even when its brand, group, subgroup, description or article is missing.
	 */
	public static final String		SQL_RABATI = "SELECT B.NAZIV AS 'Brend',G.NAZIV AS 'Grupa',P.NAZIV AS 'Podgrupa',OP.NAZIV AS 'Opis',N.FAB_BROJ Sifra,N.NAZIV Artikal, KR.PROCENAT AS 'Procenat',KR.CIJENA AS 'Cijena' FROM komt_rabat AS KR LEFT OUTER JOIN skla AS S ON KR.SKLAID = S.ID  LEFT OUTER JOIN brend AS B ON KR.BREND = B.SIFRA  LEFT OUTER JOIN opisn AS OP ON KR.OPISN = OP.SIFRA  LEFT OUTER JOIN grupa AS G ON KR.GRUPAID = G.ID  LEFT OUTER JOIN komt AS KOMT ON KR.KOMTID = KOMT.ID  LEFT OUTER JOIN podgrupa AS P ON KR.PODGRUPAID = P.ID  LEFT OUTER JOIN nomen AS N ON KR.NOMENID = N.ID  WHERE KR.SKLAID=1 AND KOMT.SIFRAP=? AND KOMT.SIFRA=? ORDER BY 1,2,3,4,5";

	/**
	 * Working copy of the current client; saEkrana fills these fields from the screen, citanje
	 * fills them from the database, and naEkran and upis read them.
	 */
	private String					adresa = "";
	private String 					entitet = "";
	private int 					putnik = 0;
	private int 					putnik1 = 0;
	/**
	 * Set from the D/N document of txtPdv; it also decides whether upis and unosIspravanDo check
	 * the PDV number against other clients.
	 */
	private Boolean 				pdv = false;
	private String 					identbroj = "";
	private String 					pdvbroj = "";
	private String 					maticni = "";
	private String 					opis1 = "";
	private String 					opis2 = "";
	private String 					opis3 = "";
	private String 					opis4 = "";
	private String 					opis5 = "";
	private String 					indikator = "";
	private String 					vrprom_zab = "";

	private JTextField				txtEntitet;
	private JTextField				txtPutnik;
	private JTextField				txtPutnik1;
	private JTextField				txtPutnikNatpis;
	private JTextField				txtPutnik1Natpis;
	private JTextField				txtNivoKomt;
	private JTextField				txtNivoKomtNatpis;
	private JTextField				txtPdv;
	private JTextField				txtIndikator;
	private JTextField				txtIdentbroj;
	private JTextField				txtPdvbroj;
	private JTextField				txtMaticni;
	private JTextField				txtOpis1;
	private JTextField				txtOpis2;
	private JTextField				txtOpis3;
	private JTextField				txtOpis4;
	private JTextField				txtOpis5;
	private JTextField				txtVrprom_zab;

	private int						mesto = 0;
	private int						regija = 0;
	private String					regijaNaziv =	"";
	/**
	 * The nine rac flags mirror the nine checkboxes and the komt columns in pairs: racM with
	 * checkRacM1 and M1, racM1 with checkRacM2 and M2, and each remaining flag with the box and
	 * column of the same suffix.
	 */
	private boolean 				racM = false;
	private boolean                 racM1 = false;
	private boolean                 racDk = false;
	private boolean                 racUg = false;
	private boolean                 racMo = false;
	private boolean                 racO_pdv = false;
	private boolean                 racOp = false;
	private boolean                 racApr = false;
	private boolean                 racPib = false;
	private JCheckBox 				checkRacM1;
	private JCheckBox 				checkRacM2;
	private JCheckBox 				checkRacDk;
	private JCheckBox 				checkRacUg;
	private JCheckBox 				checkRacMo;
	private JCheckBox 				checkRacO_pdv;
	private JCheckBox 				checkRacOp;
	private JCheckBox 				checkRacApr;
	private JCheckBox 				checkRacPib;
	/**
	 * Client code and key of the record; 0 means no code entered, which unosIspravanDo rejects.
	 */
	private int								sifra 		= 0;
	private String							naziv 		= "";
	private String							zirorac		= "";
	private int 							valuta 		= 0;
	private String                  upisao      = "";
	/**
	 * Stays null when no record is found; naEkran formats it only when slogPronadjen is true.
	 */
	private Date                          datupisa   = null;

	private JTextField				txtSifra;
	private JTextField				txtSlobodnaSifra;
	private JTextField				txtNaziv;
	private JTextField				txtAdresa;
	private JTextField				txtMesto;
	private JTextField				txtMestoNatpis;
	private JTextField				txtMestoRegija;
	private JTextField				txtZirorac;
	private JTextField				txtValuta;
	private JTextField				txtRabat;
	private JTextField				txtUpisao;
	private JTextField				txtDatUpisa;

	private JTable 					tblSpisakKomitenata;
	private DBTableModel 	mdlSpisakKomitenata;
	/**
	 * Cursor over the same query as mdlSpisakKomitenata, so onItemSelect can read the code of a
	 * clicked row by its index.
	 */
	CursorTableModel              pomkarticaKomitenata =new CursorTableModel();
	CursorTableModel              pom_karticaRabat =new CursorTableModel();

	/**
	 * Discount model shown in the inherited table and filled by onShow1.
	 */
	private DBTableModel	mdlSpisak;
	
	/**
	 * Opens the form empty; the height grows with Procedure.fh, e.g. 1.5 gives 100 + 30 = 130. The
	 * inherited table ends up holding mdlSpisak, because that model is set last.
	 */
	public RegistarKomitentTrigma(Application aApp) {
		super(aApp, 300, 100 +(int)(Procedure.fh * 20));
		setTitle("Registar komitenata");
		mdlSpisakKomitenata = new DBTableModel();
		getTable().setModel(mdlSpisakKomitenata);

		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);
		pack();
	}

	/**
	 * Opens the form for a given client code. txtSifra already exists here, because the superclass
	 * constructor runs first. Setting potvrda.odreaguj to false before moving focus to txtNaziv
	 * keeps the code listener from reacting to the preset code.
	 */
	public RegistarKomitentTrigma(Application aApp, int aSifrak) {
		super(aApp,  300, 100 +(int)(Procedure.fh * 20));
		setTitle("Registar komitenata");
		mdlSpisakKomitenata = new DBTableModel();
		getTable().setModel(mdlSpisakKomitenata);

		sifra = aSifrak;
		txtSifra.setText(""+sifra);
		potvrda.odreaguj=false;
		SwingUtil.setFocusTo(txtNaziv, true);
		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak);

		pack();
	}

	/**
	 * Builds the fields and connects each one to its listeners. ProveraUnosaListener sends focus
	 * changes to unosIspravanDo, NazivPoKljucuListener fills a read-only caption from a lookup
	 * table, and key listeners open browse lists.
	 */
	protected void initComponents() {
		//Creating components
		checkRacM1 = SwingUtil.createJCheckBox("M1");
		checkRacM2 = SwingUtil.createJCheckBox("M2");
		checkRacDk = SwingUtil.createJCheckBox("DK");
		checkRacUg = SwingUtil.createJCheckBox("UG");
		checkRacMo = SwingUtil.createJCheckBox("MO");
		checkRacO_pdv = SwingUtil.createJCheckBox("O_pdv");
		checkRacOp = SwingUtil.createJCheckBox("OP");
		checkRacApr = SwingUtil.createJCheckBox("Apr");
		checkRacPib = SwingUtil.createJCheckBox("Pib");

		txtSifra = SwingUtil.createSelectAllTextField(100, true, 4);
		txtSifra.setDocument(new NumberDocument(11));
		txtSlobodnaSifra = SwingUtil.createReadOnlyTextField(442);
		// Also receives potvrda and Opcije.komtpred, so the next-free-code search follows the same
		// company filter as the other komt lookups.
		txtSifra.addFocusListener(new PrviSlobodanBrojListener(txtSifra, txtSlobodnaSifra, "KOMT", "SIFRA", Opcije.komtpred, potvrda, "SIFRAK"));
		txtSifra.addKeyListener(KeyListeners.browseKomtT(txtSifra, application, potvrda));
		txtNaziv = SwingUtil.createSelectAllTextField(543, true);
		txtNaziv.addFocusListener(new ProveraUnosaListener(this));
		txtNaziv.setDocument(new StringDocument(80));
		// Registered after ProveraUnosaListener, so on the name field validation (which loads the
		// discounts) comes before the full-record listener.
		txtNaziv.addFocusListener(new SviPodaciZaSifruListener(this));
		txtMesto = SwingUtil.createSelectAllTextField(100, true, 4);
		txtMesto.addFocusListener(new ProveraUnosaListener(this));
		txtMesto.setDocument(new NumberDocument(11));
		txtMestoNatpis = SwingUtil.createReadOnlyTextField(150);
		txtMestoRegija = SwingUtil.createReadOnlyTextField(148);
		txtMesto.addFocusListener(new NazivPoKljucuListener(txtMesto, txtMestoNatpis, "MESTO", "SIFRA", "NAZIV"));
		txtMesto.addKeyListener(KeyListeners.browseMesto(txtMesto, application));
		txtAdresa = SwingUtil.createSelectAllTextField(401, true);
		txtAdresa.setDocument(new StringDocument(70));
		txtAdresa.addFocusListener(new ProveraUnosaListener(this));
		txtAdresa.addKeyListener(KeyListeners.browseUlicaNaziv(txtAdresa, application));
		txtZirorac = SwingUtil.createSelectAllTextField(400, true);
		txtZirorac.setDocument(new StringDocument(80));
		txtZirorac.addFocusListener(new ProveraUnosaListener(this));

		txtEntitet = SwingUtil.createSelectAllTextField(35, true);
		txtEntitet.addFocusListener(new ProveraUnosaListener(this));
		txtEntitet.setDocument(new StringDocument(3));
		// Replaces the StringDocument set on the previous line, so this document is the one in
		// effect. The allowed values depend on Opcije.verzija: S gives SRB/INO/KIM, H gives
		// HR/INO/EU, C gives MNE/INO, and any other value gives RS/FBH/INO/BD.
		txtEntitet.setDocument(new SelectOneDocument(Opcije.verzija.equalsIgnoreCase("S")?new String[]{"SRB","INO","KIM"}:Opcije.verzija.equalsIgnoreCase("H")?new String[]{"HR","INO","EU"}:Opcije.verzija.equalsIgnoreCase("C")?new String[]{"MNE","INO"}:new String[]{"RS","FBH","INO","BD"},true));

		txtPutnik = SwingUtil.createSelectAllTextField(40, true);
		txtPutnik.addFocusListener(new ProveraUnosaListener(this));
		txtPutnik.setDocument(new NumberDocument(6));
		txtPutnikNatpis = SwingUtil.createReadOnlyTextField(200);
		txtPutnik.addFocusListener(new NazivPoKljucuListener(txtPutnik, txtPutnikNatpis, "PUTNIK", "SIFRA", "NAZIV"));
		txtPutnik.addKeyListener(KeyListeners.browsePutnik(txtPutnik, application));
		txtPutnik1 = SwingUtil.createSelectAllTextField(40, true);
		txtPutnik1.addFocusListener(new ProveraUnosaListener(this));
		txtPutnik1.setDocument(new NumberDocument(6));
		txtPutnik1Natpis = SwingUtil.createReadOnlyTextField(200);
		txtPutnik1.addFocusListener(new NazivPoKljucuListener(txtPutnik1, txtPutnik1Natpis, "PUTNIK", "SIFRA", "NAZIV"));
		txtPutnik1.addKeyListener(KeyListeners.browsePutnik(txtPutnik1, application));
		txtValuta = SwingUtil.createSelectAllTextField(30, true, 4);
		txtValuta.addFocusListener(new ProveraUnosaListener(this));

		txtValuta.setDocument(new NumberDocument(3));
		txtPdv = SwingUtil.createSelectAllTextField(35, true);
		txtPdv.addFocusListener(new ProveraUnosaListener(this));
		txtPdv.setDocument(new DaNeDocument());
		txtIndikator = SwingUtil.createSelectAllTextField(20, true);
		txtIndikator.addFocusListener(new ProveraUnosaListener(this));
		txtIndikator.setDocument(new StringDocument(1));
		txtIdentbroj = SwingUtil.createSelectAllTextField(151, true);
		txtIdentbroj.addFocusListener(new ProveraUnosaListener(this));
		txtIdentbroj.setDocument(new StringDocument(20));
		txtPdvbroj = SwingUtil.createSelectAllTextField(151, true);
		txtPdvbroj.addFocusListener(new ProveraUnosaListener(this));
		txtPdvbroj.setDocument(new StringDocument(20));
		txtMaticni = SwingUtil.createSelectAllTextField(151, true);
		txtMaticni.addFocusListener(new ProveraUnosaListener(this));
		txtMaticni.setDocument(new StringDocument(20));
		txtOpis1 = SwingUtil.createSelectAllTextField(543, true);
		txtOpis1.addFocusListener(new ProveraUnosaListener(this));
		txtOpis1.setDocument(new StringDocument(100));
		txtOpis2 = SwingUtil.createSelectAllTextField(543, true);
		txtOpis2.addFocusListener(new ProveraUnosaListener(this));
		txtOpis2.setDocument(new StringDocument(100));
		txtOpis3 = SwingUtil.createSelectAllTextField(543, true);
		txtOpis3.addFocusListener(new ProveraUnosaListener(this));
		txtOpis3.setDocument(new StringDocument(50));
		txtOpis4 = SwingUtil.createSelectAllTextField(543, true);
		txtOpis4.addFocusListener(new ProveraUnosaListener(this));
		txtOpis4.setDocument(new StringDocument(50));
		txtOpis5 = SwingUtil.createSelectAllTextField(543, true);
		txtOpis5.addFocusListener(new ProveraUnosaListener(this));
		txtOpis5.setDocument(new StringDocument(50));
		txtVrprom_zab= SwingUtil.createSelectAllTextField(180, true);
		txtVrprom_zab.addFocusListener(new ProveraUnosaListener(this));
		txtVrprom_zab.setDocument(new StringDocument(20));
		// Last input field; Tab moves from here to the first button in pnlButtons.
		txtVrprom_zab.setNextFocusableComponent(pnlButtons.getComponent(0));
		txtNivoKomt = SwingUtil.createSelectAllTextField(55, true, 4);
		txtNivoKomt.setDocument(new NumberDocument(6));
		txtNivoKomt.addFocusListener(new ProveraUnosaListener(this));
		txtNivoKomtNatpis = SwingUtil.createReadOnlyTextField(332);
		txtNivoKomt.addFocusListener(new NazivPoKljucuListener(txtNivoKomt, txtNivoKomtNatpis, "KOMT", "SIFRA", "NAZIV"));
		// Browse over KOMT joined with mesto; the extra SQL adds a company filter with the current
		// company code when Opcije.komtpred is true.
		txtNivoKomt.addKeyListener(new BrowseListener(txtNivoKomt, "KOMT AS K", "K.SIFRA",	new String[] { "K.NAZIV", "M.NAZIV MJESTO", "K.ADRESA", "K.TEL", "K.TEL", "K.ZIRORAC" },
				Opcije.komtpred?new Object[] { "LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP=", new Integer(Procedure.sifra_preduzeca) }:new Object[] { "LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA " } , application, "registar.komitenti"));
		txtRabat = SwingUtil.createSelectAllTextField(55, true, 4);
		txtRabat.addFocusListener(new ProveraUnosaListener(this));
		// Two arguments here, unlike the whole-number fields, so this field takes decimals.
		txtRabat.setDocument(new NumberDocument(9, 2));

		txtUpisao = SwingUtil.createReadOnlyTextField(120);
		txtDatUpisa = SwingUtil.createReadOnlyTextField(120);

	}

	/**
	 * Uses a border layout: the input grid goes west, the client table east and the action buttons
	 * south. Each grid row starts with a 120-pixel label so the inputs line up.
	 */
	protected void layoutComponents(Container aContainer) {

		JPanel borderGlavni = createBorderPane();

		JPanel borderUnosa = createBorderPane();
		JPanel borderRabata = createBorderPane();
		JPanel panelUnosa = createGridPane(0, 1);
		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Šifra:", 120));
		row.add(txtSifra);
		row.add(txtSlobodnaSifra);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Naziv:", 120));
		row.add(txtNaziv);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel(Nazivi.Mjesto(true), 120));
		row.add(txtMesto);
		row.add(txtMestoNatpis);
		row.add(txtMestoRegija);
		row.add(checkRacM1);
		row.add(checkRacM2);
		row.add(checkRacDk);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Adresa:", 120));
		row.add(txtAdresa);
		row.add(checkRacUg);
		row.add(checkRacMo);
		row.add(checkRacO_pdv);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Žiroračun:", 120));
		row.add(txtZirorac);
		row.add(checkRacOp);
		row.add(checkRacApr);
		row.add(checkRacPib);
		panelUnosa.add(row);
		row = createFlowPane();
		// The label follows the same Opcije.verzija branches as the choices of txtEntitet, so the
		// hint matches what the field accepts.
		row.add(SwingUtil.createJLabel(Opcije.verzija.equalsIgnoreCase("S")?"Vrsta(SRB,INO,KIM)":Opcije.verzija.equalsIgnoreCase("H")?"Vrsta(HR,INO,EU)":Opcije.verzija.equalsIgnoreCase("C")?"Vrsta(MNE,INO)":"Entitet(RS,FBH,BD ili INO):", 120));
		row.add(txtEntitet);
		row.add(SwingUtil.createJLabel("Putnik:", 60));
		row.add(txtPutnik);
		row.add(txtPutnikNatpis);
		row.add(SwingUtil.createJLabel("Valuta:", 75));
		row.add(txtValuta);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("PDV obveznik D ILI N:", 120));
		row.add(txtPdv);
		row.add(SwingUtil.createJLabel("Putnik 1:", 60));
		row.add(txtPutnik1);
		row.add(txtPutnik1Natpis);
		row.add(SwingUtil.createJLabel("Oznaka(P ili F):"));
		row.add(txtIndikator);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel(Nazivi.JIB(true), 120));
		row.add(txtIdentbroj);
		row.add(SwingUtil.createJLabel("PDV broj:", 55));
		row.add(txtPdvbroj);
		row.add(SwingUtil.createJLabel("JMB:", 33));
		row.add(txtMaticni);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Opis:", 120));
		row.add(txtOpis1);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("", 120));
		row.add(txtOpis2);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("", 120));
		row.add(txtOpis3);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("", 120));
		row.add(txtOpis4);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("", 120));
		row.add(txtOpis5);
		panelUnosa.add(row);
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Nedozvo. vr. prom.:", 120));
		row.add(txtVrprom_zab);
		row.add(txtUpisao);
		row.add(txtDatUpisa);
		panelUnosa.add(row);

		borderUnosa.add(panelUnosa);

		// getTableKomitenata creates the side table on first use, so it exists before onShow loads
		// it.
		borderRabata.add(SwingUtil.wrapInScrollPane(getTableKomitenata(), true, false),"East"); // TABELA U PANEL RABATA

		borderGlavni.add(borderRabata, BorderLayout.EAST); // PANEL RABATA U GLAVNI PANEL
		borderGlavni.add(borderUnosa, BorderLayout.WEST); // PANEL UNOSA U GLAVNI PANEL
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("", 120));
		// The action names passed here ("Kategorija", "Karton", "Kontakt osoba", "NBS", "Izbor
		// žiroračuna") are the keys printPressed(Component, String, String) compares against, so a
		// renamed button needs the same name there.
		row.add(createButton(new IzvStampaPodatakaAction(this, "Kategorija", "")));
		row.add(createButton(new IzvStampaPodatakaAction(this, "Karton", "")));
		row.add(createButton(new IzvStampaPodatakaAction(this, "Kontakt osoba", "")));

		// The NBS lookup is offered only when Opcije.verzija is S, which matches the SRB check in
		// printPressed.
		if (Opcije.verzija.equalsIgnoreCase("S")) {
			row.add(createButton(new IconDoAction(this, "NBS", "linkNBS", "osnova/coins.png")));
		}
		row.add(createButton(new IzvStampaPodatakaAction(this, "Izbor žiroračuna", "")));
		borderGlavni.add(row, BorderLayout.SOUTH);

		aContainer.add(borderGlavni);
	}

	/**
	 * Sizes the side table by the screen factors. Width is max(fw*250, 250). With fh below 1 the
	 * height is 127 and the header uses a plain font of at least 9. Otherwise the height is
	 * max(fh*100, 100) and the header is bold. For example, fh = 1.2 gives height 120, a header
	 * font of 13 and a row height of 24.
	 */
	protected JTable createTableKomitenata() {
		JTable komitenti = new JTable();

		double faktorVisine = Procedure.fh;
		double visina = 100 * faktorVisine;

		int v = (int) visina;
		SystemOut.println("VISINA CJENOVNIK double" + visina);
		SystemOut.println("VISINA CJENOVNIK integer" + v);

		komitenti.setPreferredScrollableViewportSize(new Dimension(Math.max((int) (Procedure.fw * 250), 250), Procedure.fh < 1 ? 127 : Math.max((int) (Procedure.fh * 100), 100)));
		if (Procedure.fh < 1) {
			komitenti.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, Math.max((int) (Procedure.fh *11), 9)));
		}
		else {
			komitenti.getTableHeader().setFont(new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh *11), 9)));
			komitenti.setRowHeight((int) (20 * Procedure.fh));
		}
		komitenti.setFont(fontPolja);
		// Reacts only when a cell is selected (both indices above -1); a double click passes edit
		// mode to onItemSelect.
		komitenti.addMouseListener(new MouseInputAdapter() {
			@Override
			public void mouseClicked(MouseEvent aEvent) {
				JTable table = (JTable) aEvent.getComponent();
				int row = table.getSelectedRow();
				int col = table.getSelectedColumn();
				if (row > -1 && col > -1) {
					onItemSelect(row, col, aEvent.getClickCount() > 1);
				}
			}
		});
		komitenti.setBackground(bojaMreze);
		komitenti.setForeground(Color.BLUE);
		// Not focusable, so Tab moves only through the input fields and skips the table.
		komitenti.setFocusable(false);
		return komitenti;
	}

	/**
	 * Creates the table lazily and caches it in tblSpisakKomitenata, which
	 * configureTableKomitenata uses directly.
	 */
	public final JTable getTableKomitenata() {
		if (tblSpisakKomitenata == null) {
			tblSpisakKomitenata = createTableKomitenata();
		}
		return tblSpisakKomitenata;
	}

	/**
	 * Reloads the client list. The company-code parameter is passed only when Opcije.komtpred is
	 * true, matching the placeholder in opcG. The model and the cursor run the same query, so
	 * their row indices line up for onItemSelect.
	 */
	@Override
	public void onShow() {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(Procedure.sifra_preduzeca));
		getTableKomitenata().setModel(mdlSpisakKomitenata);

		mdlSpisakKomitenata.setQuery(SQL_KOMITENTI ,Opcije.komtpred?params:null);
		pomkarticaKomitenata = DataCollector.vratiKursorZa(SQL_KOMITENTI,Opcije.komtpred?params:null);
		configureTableKomitenata();
	}

	/**
	 * Loads the discounts of the client in sifra with parameters in the order SQL_RABATI expects:
	 * company code first, then client code.
	 */
	public void onShow1() {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(Procedure.sifra_preduzeca));
		params.add(new Integer(sifra));
		mdlSpisak.setQuery(SQL_RABATI,	params);
		configureTable();
	}

	/**
	 * Sets widths only when the query returned columns; the names must match the aliases in
	 * SQL_KOMITENTI.
	 */
	protected void configureTableKomitenata() {
		if (mdlSpisakKomitenata.getColumnCount() != 0) {
			getTableKomitenata().setModel(mdlSpisakKomitenata);
			SwingUtil.setColumn(tblSpisakKomitenata, "Sifra",  40, 50, 85);
			SwingUtil.setColumn(tblSpisakKomitenata, "Naziv",  50, 80, 400);
			SwingUtil.setColumn(tblSpisakKomitenata, "Adresa",  50, 80, 400);
		}
	}

	/**
	 * Lays out the discount columns by the aliases of SQL_RABATI, then leaves the rest to the
	 * superclass. Sifra and Cijena use the form of setColumn that takes an extra caption argument.
	 */
	@Override
	protected void configureTable() {
		if (mdlSpisak.getColumnCount() != 0) {
			getTable().setModel(mdlSpisak);
			SwingUtil.setColumn(tblSpisak, "Brend",  30, 50, 100);
			SwingUtil.setColumn(tblSpisak, "Grupa",  30, 50, 100);
			SwingUtil.setColumn(tblSpisak, "Podgrupa",  50, 70, 100);
			SwingUtil.setColumn(tblSpisak, "Opis",  50, 110, 150);
			SwingUtil.setColumn(tblSpisak, "Sifra",  "Fab. broj",  50, 70, 100);
			SwingUtil.setColumn(tblSpisak, "Artikal",  150, 200, 400);
			SwingUtil.setColumn(tblSpisak, "Procenat",  50, 70, 100);
			SwingUtil.setColumn(tblSpisak, "Cijena",  Nazivi.Cijena(false),50, 70, 100);
		}
		super.configureTable();
	}

	/**
	 * Copies the screen into the fields. Numbers that are empty or cannot be parsed become 0,
	 * which the later checks treat as missing.
	 */
	public void saEkrana() {

		sifra = NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
		naziv = txtNaziv.getText().trim();
		mesto = NumberUtil.strToIntDef(txtMesto.getText().trim(), 0);
		valuta = NumberUtil.strToIntDef(txtValuta.getText().trim(), 0);
		adresa = txtAdresa.getText().trim();
		zirorac = txtZirorac.getText().trim();
		// Expands short codes into full values before storing them: R/RS becomes RS, F/FB becomes
		// FBH, B/BD becomes BD, I/IN becomes INO, S/SR becomes SRB, H/HR becomes HR, and M/MNE
		// becomes MNE. For example, "fb" becomes "FBH". Text that matches none of these is kept as
		// typed.
		if (!("R".equalsIgnoreCase( txtEntitet.getText().trim())|| ("RS".equalsIgnoreCase( txtEntitet.getText().trim())))) {
			if (!("F".equalsIgnoreCase( txtEntitet.getText().trim())|| ("FB".equalsIgnoreCase( txtEntitet.getText().trim())))) {
				if (!("B".equalsIgnoreCase( txtEntitet.getText().trim())|| ("BD".equalsIgnoreCase( txtEntitet.getText().trim())))) {
					if (!("I".equalsIgnoreCase( txtEntitet.getText().trim())|| ("IN".equalsIgnoreCase( txtEntitet.getText().trim())))) {
						if (!("S".equalsIgnoreCase( txtEntitet.getText().trim())|| ("SR".equalsIgnoreCase( txtEntitet.getText().trim())))) {
							if (!("H".equalsIgnoreCase( txtEntitet.getText().trim())|| ("HR".equalsIgnoreCase( txtEntitet.getText().trim())))) {
								if (("M".equalsIgnoreCase( txtEntitet.getText().trim())|| ("MNE".equalsIgnoreCase( txtEntitet.getText().trim())))) {
									txtEntitet.setText("MNE");}}
							else {txtEntitet.setText("HR");}}
						else {txtEntitet.setText("SRB");}}
					else {	txtEntitet.setText("INO");}}
				else {	txtEntitet.setText("BD");}}
			else {	txtEntitet.setText("FBH");}}
		else {	txtEntitet.setText("RS");}
		entitet = txtEntitet.getText().trim();
		indikator =txtIndikator.getText().trim();
		putnik = NumberUtil.strToIntDef(txtPutnik.getText().trim(), 0);
		putnik1 = NumberUtil.strToIntDef(txtPutnik1.getText().trim(), 0);
		// Reads the value held by the D/N document instead of parsing the text.
		pdv =((DaNeDocument)txtPdv.getDocument()).getValue();
		identbroj = txtIdentbroj.getText().trim();
		pdvbroj = txtPdvbroj.getText().trim();
		maticni =txtMaticni.getText().trim();
		opis1 = txtOpis1.getText().trim();
		opis2 = txtOpis2.getText().trim();
		opis3 = txtOpis3.getText().trim();
		opis4 = txtOpis4.getText().trim();
		opis5 = txtOpis5.getText().trim();
		vrprom_zab= txtVrprom_zab.getText().trim();
		racM = checkRacM1.isSelected();
		racM1 = checkRacM2.isSelected();
		racDk = checkRacDk.isSelected();
		racUg = checkRacUg.isSelected();
		racMo = checkRacMo.isSelected();
		racO_pdv = checkRacO_pdv.isSelected();
		racOp = checkRacOp.isSelected();
		racApr = checkRacApr.isSelected();
		racPib = checkRacPib.isSelected();
	}

	/**
	 * Copies the fields to the screen, blanking every text field when slogPronadjen is false. The
	 * code is written only for a found record, so a code the user typed for a new client stays in
	 * place. The checkboxes are always set from the rac fields.
	 */
	public void naEkran() {
		if (slogPronadjen) {
			txtSifra.setText(String.valueOf(sifra));
		}
		SystemOut.println("OPCIJE: komtpred "+Opcije.komtpred);

		txtNaziv.setText(slogPronadjen ? naziv : "");
		txtMesto.setText(slogPronadjen ? mesto+"" : "");
		txtAdresa.setText(slogPronadjen ? adresa : "");
		txtZirorac.setText(slogPronadjen ? zirorac : "");
		txtEntitet.setText(slogPronadjen ? entitet : "");
		txtIndikator.setText(slogPronadjen ? indikator : "");
		txtPutnik.setText(slogPronadjen ? putnik+"" : "");
		txtPutnik1.setText(slogPronadjen ? putnik1+"" : "");
		txtValuta.setText(slogPronadjen ? valuta+"" : "");
		txtPdv.setText(slogPronadjen?pdv?"D":"N":"");
		txtIdentbroj.setText(slogPronadjen ? identbroj : "");
		txtPdvbroj.setText(slogPronadjen ? pdvbroj : "");
		txtMaticni.setText(slogPronadjen ? maticni : "");
		txtOpis1.setText(slogPronadjen ? opis1 : "");
		txtOpis2.setText(slogPronadjen ? opis2 : "");
		txtOpis3.setText(slogPronadjen ? opis3 : "");
		txtOpis4.setText(slogPronadjen ? opis4 : "");
		txtOpis5.setText(slogPronadjen ? opis5 : "");
		txtVrprom_zab.setText(slogPronadjen ? vrprom_zab : "");
		txtUpisao.setText(slogPronadjen ? upisao+"" : "");
		txtDatUpisa.setText(slogPronadjen ? Util.formatDateTime(datupisa) : "");
		// The captions for place and the two sales reps are refreshed explicitly, because the
		// texts above are set without focus events.
		NazivPoKljucuListener.odreagujZa(txtMesto);
		NazivPoKljucuListener.odreagujZa(txtPutnik);
		NazivPoKljucuListener.odreagujZa(txtPutnik1);
		checkRacM1.setSelected(racM);
		checkRacM2.setSelected(racM1);
		checkRacDk.setSelected(racDk);
		checkRacUg.setSelected(racUg);
		checkRacMo.setSelected(racMo);
		checkRacO_pdv.setSelected(racO_pdv);
		checkRacOp.setSelected(racOp);
		checkRacApr.setSelected(racApr);
		checkRacPib.setSelected(racPib);
	}

	/**
	 * Called on focus changes with the control being left. Fields are checked in screen order, and
	 * the checks stop at the first control that matches aControl, so leaving a field only checks
	 * that field and the ones before it. For example, leaving txtZirorac with an empty name fails
	 * at the name check and moves focus to txtNaziv.
	 */
	public boolean unosIspravanDo(Component aControl) {
		// Leaving the code field only binds the client browse to it and checks nothing, so the
		// code is checked later, from the other fields.
		if (aControl == txtSifra) {
			KeyListeners.poveziBrowseKomt(txtSifra, application, potvrda);
			return true;
		}
		saEkrana();
		if (sifra == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru KOMITENTA.");
			SwingUtil.setFocusTo(txtSifra, true);
			return false;
		}
		// Leaving the name field loads the discount table for the code just entered.
		if (aControl == txtNaziv) {
			onShow1();
			return true;}
		if (naziv.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv komitenta.");
			SwingUtil.setFocusTo(txtNaziv, true);
			return false;
		}
		// Place is never required; leaving it succeeds once code and name are filled.
		if (aControl == txtMesto) {
			return true;
		}
		// Leaving the address field ties the street browse to the place code just read by
		// saEkrana.
		if (aControl == txtAdresa) {
			KeyListeners.poveziBrowseUlicaNaziv(txtAdresa, application,mesto);
			return true;
		}
		if (adresa.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite adresu komitenta.");
			SwingUtil.setFocusTo(txtAdresa, true);
			return false;
		}
		if (aControl == txtZirorac) {
			return true;
		}
		if (zirorac.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite žiro-račun komitenta.");
			SwingUtil.setFocusTo(txtZirorac, true);
			return false;
		}
		if (aControl == txtEntitet) {
			return true;
		}
		if (entitet.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this,Opcije.verzija.equalsIgnoreCase("S")? " Unesite  SRB ili INO .":Opcije.verzija.equalsIgnoreCase("H")? " Unesite  HR ili INO .":Opcije.verzija.equalsIgnoreCase("C")? " Unesite  MNE ili INO .":" Neophodno unijeti entitet (RS ,BIH,INO,BD) .");
			SwingUtil.setFocusTo(txtEntitet, true);
			return false;
		}
		if (aControl == txtPutnik) {
			return true;
		}
		if (putnik == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite putnika!");
			SwingUtil.setFocusTo(txtPutnik, true);
			return false;
		}
		if (!Validiraj.ispravnaNeobaveznaSifra(this, txtPutnik, "putnik", txtPutnikNatpis)) {
			return false;
		}
		if (aControl == txtValuta) {
			return true;}
		if (aControl == txtPdv) {
			return true;}
		// Reads the field text directly, because pdv is a boolean and cannot show that nothing was
		// entered.
		if (txtPdv.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, "Unesite D ili N.", "Neispravan unos", JOptionPane.WARNING_MESSAGE);
			SwingUtil.setFocusTo(txtPdv, true);
			return false;}
		if (aControl == txtPutnik1) {
			return true;
		}
		if (putnik1 == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite putnika!");
			SwingUtil.setFocusTo(txtPutnik1, true);
			return false;}
		if (!Validiraj.ispravnaNeobaveznaSifra(this, txtPutnik1, "putnik 1", txtPutnik1Natpis)) {
			return false;}

		if (aControl == txtIndikator) {
			return true;}
		// The indicator may stay empty; if filled, it must be P or F, in either case.
		if (indikator.length() > 0 && (!indikator.equalsIgnoreCase("P") && !indikator.equalsIgnoreCase("F")) ) {
			SwingUtil.prikaziNeispravanUnos(this, " Unesite P za preduzeće ili F za fizičko lice! ");
			SwingUtil.setFocusTo(txtIndikator, true);
			return false;}

		if (aControl == txtIdentbroj) {
			return true;}
		if (identbroj.length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite "+(Opcije.verzija.equalsIgnoreCase("S") ?"PIB.":"JIB."));
			SwingUtil.setFocusTo(txtIdentbroj, true);
			return false;}
		if (aControl == txtPdvbroj) {
			return true;}
		// A PDV number is required only for a client marked as a VAT payer (pdv true).
		if (pdvbroj.length() == 0 && pdv) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite PDV BROJ komitenta.");
			SwingUtil.setFocusTo(txtPdvbroj, true);
			return false;}
		// For a VAT payer, looks for another client of the same company with the same PDV number.
		// A match with a different code needs the user's confirmation, and refusing sends focus
		// back to txtPdvbroj. upis repeats the same check before saving.
		if (aControl == txtMaticni) {
			if (pdv) {
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("PDVBROJ", pdvbroj);
				CursorTableModel rs = findCol("komt", "SIFRA");
				if (!rs.isEmpty() && rs.getIntAtCol("SIFRA") != sifra) {
					boolean result = SwingUtil
							.izmjenaPotvrdjena(this, "Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  "
									+ rs.getStringAtCol("SIFRA") + " !");
					if (!result) {
						SwingUtil.setFocusTo(txtPdvbroj, true);
						return false;
					}
				}
			}
			return true;}
		if (aControl == txtOpis1) {
			return true;}
		if (aControl == txtOpis2) {return true;}
		if (aControl == txtOpis3) {return true;}
		if (aControl == txtOpis4) {return true;}
		if (aControl == txtOpis5) {return true;}
		if (aControl == txtNivoKomt) {
			return true;
		}
		if (aControl == txtVrprom_zab) {return true;}
		return true;
	}

	/**
	 * Reads the record first, so the dialog can show the stored name, and returns quietly when the
	 * code does not exist. The local potvrda holds the answer to the dialog and leaves the potvrda
	 * field untouched.
	 */
	@Override
	public void deletePressed(Component aControl) {
		citanje();
		if (!slogPronadjen) {
			return;
		}
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Komitent \"" + naziv + "\"");
		if (!potvrda) {
			return;
		}

		super.deletePressed(aControl);
	}

	/**
	 * Opens the print form for clients; the record on screen is not involved.
	 */
	public void printPressed(Component aControl) {
		StampaKomitentTrigema form = new StampaKomitentTrigema(application);
		application.showFrame(form);
	}

	/**
	 * Dispatches the named buttons from layoutComponents. Each form it opens gets the client code
	 * taken from the screen and whether the record was found. A name that matches nothing, or NBS
	 * without a code or without entity SRB, does nothing.
	 */
	@Override
	public void printPressed(Component aControl, String aName, String aReport) {
		if (aName.equalsIgnoreCase("Kategorija")) {
			saEkrana();
			application.showFrame(new RegistarKomtKategorija(application, sifra, slogPronadjen));
			return;
		}
		if (aName.equalsIgnoreCase("Karton")) {
			saEkrana();
			application.showFrame(new RegistarKarton(application, sifra, slogPronadjen));
			return;
		}
		if (aName.equalsIgnoreCase("Kontakt osoba")) {
			saEkrana();
			application.showFrame(new RegistarKontaktOsoba(application, sifra, slogPronadjen));
			return;
		}
		// The identification number is URL-encoded as UTF-8 before it is added to the query
		// string. Errors from the browser call are only printed, and the form stays open.
		if (aName.equalsIgnoreCase("NBS") && (identbroj.trim().length() > 0 && entitet.equalsIgnoreCase("SRB"))) {

			try {
				Desktop.getDesktop().browse(new URI("http://www.nbs.rs//rir_pn/pn_rir.html.jsp?type=rir_results&amp;lang=SER_CIR&amp;konverzija=no&pib=" + URLEncoder.encode(identbroj.trim(), "UTF-8")));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			return;
		}
		if (aName.equalsIgnoreCase("Izbor žiroračuna")) {
			saEkrana();
			RegistarZiroracunaZaKomitenta form = new RegistarZiroracunaZaKomitenta(application, sifra, slogPronadjen);
			application.showFrame(form);
			return;
		}
	}

	/**
	 * Loads the client with the code on screen (and the company code when Opcije.komtpred is
	 * true). It fills every field, using empty or zero defaults when the client is missing, and
	 * returns whether it was found.
	 */
	public boolean citanje() {
		saEkrana();
		if (Opcije.komtpred) {
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		}
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = readTab("komt");
		slogPronadjen = !rs.isEmpty();

		naziv 		= slogPronadjen ? rs.getStringAtCol("NAZIV") : "";
		adresa 		= slogPronadjen ? rs.getStringAtCol("ADRESA") : "";
		mesto 		= slogPronadjen ? rs.getIntAtCol("MESTO") : 0;
		valuta 		= slogPronadjen ? rs.getIntAtCol("VALUTA") : 0;
		zirorac 	= slogPronadjen ? rs.getStringAtCol("ZIRORAC") : "";
		entitet     = slogPronadjen ? rs.getStringAtCol("ENTITET") : "";
		indikator   = slogPronadjen ? rs.getStringAtCol("INDIKATOR") : "";
		putnik   	= slogPronadjen ? rs.getIntAtCol("PUTNIK") : 0;
		putnik1   	= slogPronadjen ? rs.getIntAtCol("PUTNIK1") : 0;
		pdv   		= slogPronadjen ? rs.getBoolEunAtCol("PDV") : false;
		identbroj   = slogPronadjen ? rs.getStringAtCol("IDENTBROJ") : "";
		pdvbroj   	= slogPronadjen ? rs.getStringAtCol("PDVBROJ") : "";
		maticni   	= slogPronadjen ? rs.getStringAtCol("MATICNI") : "";
		opis1   	= slogPronadjen ? rs.getStringAtCol("OPIS1") : "";
		opis2   	= slogPronadjen ? rs.getStringAtCol("OPIS2") : "";
		opis3   	= slogPronadjen ? rs.getStringAtCol("OPIS3") : "";
		opis4   	= slogPronadjen ? rs.getStringAtCol("OPIS4") : "";
		opis5   	= slogPronadjen ? rs.getStringAtCol("OPIS5") : "";
		vrprom_zab  = slogPronadjen ? rs.getStringAtCol("VRPROM_ZAB") : "";
		racM  		= slogPronadjen ? rs.getBoolIntAtCol("M1") : false;
		racM1  		= slogPronadjen ? rs.getBoolIntAtCol("M2") : false;
		racDk  		= slogPronadjen ? rs.getBoolIntAtCol("DK") : false;
		racUg  		= slogPronadjen ? rs.getBoolIntAtCol("UG") : false;
		racMo  		= slogPronadjen ? rs.getBoolIntAtCol("MO") : false;
		racO_pdv  	= slogPronadjen ? rs.getBoolIntAtCol("O_PDV") : false;
		racOp  		= slogPronadjen ? rs.getBoolIntAtCol("OP") : false;
		racApr  	= slogPronadjen ? rs.getBoolIntAtCol("APR") : false;
		racPib  	= slogPronadjen ? rs.getBoolIntAtCol("PIB") : false;
		datupisa	= slogPronadjen ? rs.getDateTimeAtCol("DATUM_U") : null;
		int sifkor = slogPronadjen ? rs.getIntAtCol("SIFKOR")  : 0;
		// Follows the chain place, region, region name. When the client is missing the place code
		// is 0; the region caption is then blanked whatever the lookups return.
		dodajUslov("SIFRA", mesto);
		rs = readTab("mesto");
		regija 	= !rs.isEmpty() ? rs.getIntAtCol("REGIJA") : 0;
		
		dodajUslov("SIFRA", regija);
		rs = readTab("regija");
		regijaNaziv 	= !rs.isEmpty() ? rs.getStringAtCol("NAZIV") : "";
		txtMestoRegija.setText(slogPronadjen?regijaNaziv:"");
		// Looks up the name of the user who saved the record, by the SIFKOR column of komt; for a
		// missing client the lookup uses 0.
		dodajUslov("JAVNA", sifkor);
		rs = readTab("korisnik");
		upisao 	= !rs.isEmpty() ? rs.getStringAtCol("NAZIV") : "";

	return slogPronadjen;
	}

	/**
	 * Saves the fields held in this object; the caller is expected to have run saEkrana. It
	 * refuses to save when the PDV number is taken by another client and the user does not
	 * confirm. Otherwise it hands the key conditions, all column values and the current user code
	 * to insertTab, and returns its result.
	 */
	public boolean upis() {
		if (pdv) {
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("PDVBROJ", pdvbroj);
			CursorTableModel rs = findCol("komt", "SIFRA");
			if (!rs.isEmpty() && rs.getIntAtCol("SIFRA") != sifra) {
				boolean result = SwingUtil
						.izmjenaPotvrdjena(this, "Ovaj PDV BROJ je već iskorišten za komitenta pod šifrom  "
								+ rs.getStringAtCol("SIFRA") + " !");
				if (!result) {
					SwingUtil.setFocusTo(txtPdvbroj, true);
					return false;
				}
			}
		}
		if (Opcije.komtpred) {
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		}
		dodajUslov("sifra", sifra);
		dodajUpis("NAZIV", naziv);
		dodajUpis("ADRESA", adresa);
		dodajUpis("MESTO", mesto);
		dodajUpis("VALUTA", valuta);
		dodajUpis("ZIRORAC", zirorac);
		dodajUpis("ENTITET", entitet);
		dodajUpis("INDIKATOR", indikator);
		dodajUpis("PUTNIK", putnik);
		dodajUpis("PUTNIK1", putnik1);
		dodajUpis("PDV", pdv?"D":"N");
		// Checkbox flags are stored as 1 or 0, whereas PDV is stored as D or N.
		dodajUpis("M1", racM ? 1: 0);
		dodajUpis("M2", racM1 ? 1: 0);
		dodajUpis("DK", racDk ? 1: 0);
		dodajUpis("UG", racUg ? 1: 0);
		dodajUpis("MO", racMo ? 1: 0);
		dodajUpis("O_PDV", racO_pdv ? 1: 0);
		dodajUpis("OP", racOp ? 1: 0);
		dodajUpis("APR", racApr ? 1: 0);
		dodajUpis("PIB", racPib ? 1: 0);
		dodajUpis("IDENTBROJ", identbroj);
		dodajUpis("PDVBROJ", pdvbroj);
		dodajUpis("MATICNI", maticni);
		dodajUpis("OPIS1", opis1);
		dodajUpis("OPIS2", opis2);
		dodajUpis("OPIS3", opis3);
		dodajUpis("OPIS4", opis4);
		dodajUpis("OPIS5", opis5);
		dodajUpis("VRPROM_ZAB", vrprom_zab);
		dodajUpis("SIFKOR", Procedure.sifra_korisnika);
		boolean result = insertTab("komt");

		return result;

	}

	/**
	 * Finds the internal ID of the client, then refuses the delete when that ID appears in any of
	 * the seven listed reference columns; the delete itself is done by ID. When the client is not
	 * found, the ID is 0 and the checks and the delete run with 0.
	 */
	public boolean brisanje() {
		boolean result = false;
		if (Opcije.komtpred) {dodajUslov("SIFRAP", Procedure.sifra_preduzeca);}
		dodajUslov("SIFRA", sifra);
		CursorTableModel rs = findCol("komt", "ID");
		int komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		if (provjera("promet", "KOMTID", komtid) 
				|| provjera("predrac", "KOMTID", komtid) 
				|| provjera("poslovna", "KOMTID", komtid) 
				|| provjera("nomen", "UVOZNIKID", komtid) 
				|| provjera("nomen", "SIFRAPRID", komtid) 
				|| provjera("nal", "KOMTID", komtid)
				|| provjera("dokumenti", "KOMTID", komtid)) {
			SwingUtil.prikaziNeispravanUnos(this, "Ne možete brisati komitenta na kojem postoji promet!");
			SwingUtil.setFocusTo(txtSifra, true);
			return result;
		}
		dodajUslov("ID", komtid);
		result = deleteTab("komt");

		return result;
	}

	/**
	 * After a successful action it reloads the client list and clears the form. slogPronadjen is
	 * reset before naEkran so the fields are blanked, and focus goes back to the code field.
	 */
	public void posleUspeleAkcije() {
		onShow();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtSifra, true);
	}

	/**
	 * Reads the code from column 0 of the cursor at the clicked row, which works because the
	 * cursor and the table run the same query. It then loads the discounts. A double click only
	 * focuses the name field, while a single click makes the full-record listener on txtNaziv load
	 * the client right away.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		txtSifra.setText(pomkarticaKomitenata.getStringAtCol(aRow, 0));

		sifra=pomkarticaKomitenata.getIntAtCol(aRow, 0);
		onShow1();
		
		if (aEditMode) {
			SwingUtil.setFocusTo(txtNaziv, true);
		}
		else {
			SviPodaciZaSifruListener.odreagujZa(txtNaziv);
		}
	}

	/**
	 * On close, deletes from kontrola the rows for this computer name (and for the company when
	 * Opcije.komtpred is true) whose SIFRAK is not 0.
	 */
	public void onClose() {
		if (Opcije.komtpred) {dodajUslov("SIFRAP", Procedure.sifra_preduzeca);}
		dodajUslov("SIFKOR", Procedure.computername);
		dodajUslov("SIFRAK<>", 0);
		deleteTab("kontrola");
	}

}
