/*
 * Maintains the posting-account scheme stored in table veza1. Each row is keyed by warehouse ID,
 * movement kind, second-warehouse ID, type and sequence number, and holds a group or partner, tax,
 * document kind, account, description, flags and the debit and credit expressions. Users type
 * codes in field order, and unosIspravanDo walks the same order, checks each code against the name
 * its lookup listener filled in, and turns codes into the database IDs held in the *id fields.
 * saEkrana copies screen text into the value fields, citanje loads a row plus the codes behind its
 * IDs, and naEkran shows it. upis runs a full unosIspravanDo pass itself, while brisanje relies on
 * IDs left by an earlier one. onShow lists the rows sharing the first four keys, and the
 * three-argument print handler copies the current warehouse's rows to another warehouse.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DaNeDocument;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.osnova.ui.DialogVezaKnjizenja;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Builds on RegistarFrame, whose query helpers (dodajUslov, dodajUpis, readTab, findCol,
 * insertTab, deleteTab) and fields (slogPronadjen, potvrda, pnlButtons, tblSpisak, application)
 * the methods here use.
 */
public class UVeza1 extends RegistarFrame {

	/**
	 * Key and detail values as the user typed them: codes, not database IDs. saEkrana refreshes
	 * them from the screen, and citanje overwrites the detail ones from the stored row.
	 */
	private int sifras = 0;
	private String vrprom = "";
	private int prs = 0;
	private int tip = 0;
	private int rbr = 0;
	private int vrsta = 0;
	private boolean komtDaNe=false;
	private String entitet="";
	private String fondSolidarnosti="";
	private boolean fondSolidarnostiOpcija=false;
	private boolean svegrupeDaNe = true;
	private String konto = "";
	private String porez="";
	private String opis = "";
	private String duguje = "";
	private String potraz = "";
	private String vrstaArtikla = "";
	/**
	 * Let the debit and credit picker forms open once. They are re-armed when focus reaches
	 * txtOpis and txtPlusMinusD1 respectively.
	 */
	private boolean pokreniD = true;
	private boolean pokreniP = true;
	/**
	 * Set after the first visit to the debit or credit sign field. A repeat visit then sends focus
	 * back to txtOpis or txtPlusMinusD1.
	 */
	private boolean bioNaPlusMinusP=false;
	private boolean bioNaPlusMinusD=false;
	/**
	 * Name of the group or partner whose ID citanje read, shown beside txtGrupa.
	 */
	private String sifragNatpis = "";
	private int org=0;
	private int rj=0;
	private String mjestoTroska="";

	/**
	 * Database IDs behind the typed codes, filled step by step by unosIspravanDo and by citanje
	 * from the stored row. veza1 conditions and written values use these, so they are only as
	 * fresh as the last validation that reached their step.
	 */
	private int sklaid = 0;
	private int prsid = 0;
	private int kontid = 0;
	private int porezid=0;
	private int sifrag = 0;
	private int grupaid = 0;
	private int orgid = 0;
	private int rjid = 0;
	private int mjestoTroskaid = 0;

	private JTextField txtSifras, txtVrprom, txtPrs, txtTip;
	private JTextField txtSifrasNatpis, txtVrpromNatpis, txtPrsNatpis, txtTipNatpis;
	private JTextField txtRbr;
	private JTextField txtVrsta, txtVrstaNatpis;
    private JTextField txtKomtDaNe, txtEntitet;
    private JTextField txtFondSolidarnosti, txtSvegrupeDaNe;
	private JTextField txtKonto, txtKontoNatpis;
	private JTextField txtOpis;
	private JTextField txtPlusMinusD, txtPlusMinusD1, txtPlusMinusP, txtPlusMinusP1;
	private JTextField txtDuguje, txtPotraz;
	private JTextField txtGrupa, txtGrupaNatpis;
	private JTextField txtPorez, txtPorezNatpis;
	private JTextField txtOrg, txtOrgNatpis;
	private JTextField txtRj, txtRjNatpis;
	private JTextField txtMjestoTroska, txtMjestoTroskaNatpis;
	private JTextField txtVrstaArtikla;

    /**
     * Model of the list under the form. onShow sets its query and posleUspeleAkcije re-runs it.
     */
    private DBTableModel mdlSpisak;
	
	private static final long serialVersionUID = 1L;

	public UVeza1(Application aApplication){
		super(aApplication, 500, 140);
		setTitle("Podešavanje konta za knjiženje");

		mdlSpisak = new DBTableModel();
		getTable().setModel(mdlSpisak );
		// Adds the copy-to-warehouse button at position 1 of the button panel. It is an icon
		// button with a hover image when Opcije.izgled is 1.0 and a text button otherwise; the
		// icon paths follow the background-colour option, with tema1 as default.
		pnlButtons.add(
				Opcije.izgled == 1.0
					? createButton(
						new IzvStampaPodatakaAction(this,
								"",
								"prenos na skladište",
								ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_strelice.png"),
								"Prenos na skladište"),
						ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE,"tema1")+"/btn_strelice_over.png")
					)
					: createButton(new IzvStampaPodatakaAction(this, "Prenos na skladište", "prenos na skladište")),
				1);

		pack();
		// Input starts in the warehouse field, the first step of the unosIspravanDo order.
		SwingUtil.setFocusTo(txtSifras, true);
		// Read again once the frame is built, so the flag deciding whether the FOND column is
		// read, shown, saved and copied matches the option.
		fondSolidarnostiOpcija = Opcija.ukljuceno(Opcija.FOND_SOLIDARNOSTI);
	}

	@Override
	protected void initComponents() {
		
		// Read before the fields are built because the width of txtKontoNatpis depends on it.
		fondSolidarnostiOpcija = Opcija.ukljuceno(Opcija.FOND_SOLIDARNOSTI);
		
		// Most code fields below follow one pattern: a length-limited document, a
		// ProveraUnosaListener, a read-only name field filled by NazivPoKljucuListener from the
		// given table, key column and name column, and a key listener for browsing. unosIspravanDo
		// treats an empty name field as an unknown code.
		txtSifras = SwingUtil.createSelectAllTextField(50, true, 4);
		txtSifras.setDocument(new NumberDocument(3));
		txtSifras.addFocusListener(new ProveraUnosaListener(this));
		txtSifrasNatpis = SwingUtil.createReadOnlyTextField(280);
		txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
		txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));
		
		txtVrprom = SwingUtil.createSelectAllTextField(50, true);
		txtVrprom.addFocusListener(new ProveraUnosaListener(this));
		txtVrprom.setDocument(new StringDocument(2));
		txtVrprom.addFocusListener(new SviPodaciZaSifruListener(this));
		txtVrpromNatpis = SwingUtil.createReadOnlyTextField(280);
		txtVrprom.addFocusListener(new NazivPoKljucuListener(txtVrprom, txtVrpromNatpis, "VRSTA", "VRSTA", "NAZIV"));
		txtVrprom.addKeyListener(KeyListeners.browseVrprom(txtVrprom, application));
		
		// Second warehouse, looked up in SKLA like the first. It is optional, and unosIspravanDo
		// keeps it only for PU and PI movements.
		txtPrs = SwingUtil.createSelectAllTextField(50, true, 4);
		txtPrs.addFocusListener(new ProveraUnosaListener(this));
		txtPrs.setDocument(new NumberDocument(3));
		txtPrsNatpis = SwingUtil.createReadOnlyTextField(280);
		txtPrs.addFocusListener(new NazivPoKljucuListener(txtPrs, txtPrsNatpis, "SKLA", "SIFRA", "NAZIV"));
		txtPrs.addKeyListener(KeyListeners.browseSkla(txtPrs, application));
		
		txtTip = SwingUtil.createSelectAllTextField(50, true, 4);
		txtTip.addFocusListener(new ProveraUnosaListener(this));
		txtTip.setDocument(new NumberDocument(3));
		txtTipNatpis = SwingUtil.createReadOnlyTextField(280);
		txtTip.addFocusListener(new NazivPoKljucuListener(txtTip, txtTipNatpis, "TIP", "SIFRA", "NAZIV"));
		txtTip.addKeyListener(KeyListeners.browseTip(txtTip, application));
		
		txtOrg = SwingUtil.createSelectAllTextField(50, true, 4);
		txtOrg.setDocument(new NumberDocument(6));
		txtOrg.addFocusListener(new ProveraUnosaListener(this));
		txtOrgNatpis = SwingUtil.createReadOnlyTextField(280);
		txtOrg.addKeyListener(KeyListeners.browseOrg(txtOrg, application));
		txtOrg.addFocusListener(new NazivPoKljucuListener(txtOrg, txtOrgNatpis, "ORG", "SIFRA", "NAZIV"));
		
		txtRj = SwingUtil.createSelectAllTextField(50, true, 4);
		txtRj.setDocument(new NumberDocument(6));
		txtRj.addFocusListener(new ProveraUnosaListener(this));
		txtRjNatpis = SwingUtil.createReadOnlyTextField(280);
		txtRj.addKeyListener(KeyListeners.browseRj(txtRj, application));
		// Unit names are looked up within ORGID. orgid is still 0 here, and unosIspravanDo rebinds
		// this lookup to the resolved organisation when focus reaches txtRj.
		txtRj.addFocusListener(
			new NazivPoKljucuListener(txtRj, txtRjNatpis, "RJ", "SIFRA", "NAZIV", "ORGID", orgid));
		
		txtMjestoTroska = SwingUtil.createSelectAllTextField(50, true, 4);
		// Cost-place codes are text of up to 16 characters, unlike the numeric org and unit codes.
		txtMjestoTroska.setDocument(new StringDocument(16));
		txtMjestoTroska.addFocusListener(new ProveraUnosaListener(this));
		txtMjestoTroskaNatpis = SwingUtil.createReadOnlyTextField(280);
		txtMjestoTroska.addKeyListener(KeyListeners.browseMjestoTroska(txtMjestoTroska, application));
		txtMjestoTroska.addFocusListener(
			new NazivPoKljucuListener(txtMjestoTroska, txtMjestoTroskaNatpis, "MJESTO_TROSKA", "SIFRA", "NAZIV"));
		
		txtRbr = SwingUtil.createSelectAllTextField(30, true, 4);
		txtRbr.addFocusListener(new ProveraUnosaListener(this));
		txtRbr.setDocument(new NumberDocument(3));
		
		txtGrupa = SwingUtil.createSelectAllTextField(50, true, 4);
		txtGrupa.setDocument(new NumberDocument(6));
		txtGrupa.addFocusListener(new ProveraUnosaListener(this));
		txtGrupa.addFocusListener(new SviPodaciZaSifruListener(this));
		// In FAKT and GROBLJE this field takes a partner code from KOMT, elsewhere a group code
		// from GRUPA. citanje and unosIspravanDo use the same test to pick the table, and the
		// potvrda passed to the browse listener is the flag naEkran checks.
		txtGrupaNatpis = SwingUtil.createReadOnlyTextField (
			Opcije.aplikacija.equalsIgnoreCase("FAKT") || Opcije.aplikacija.equalsIgnoreCase("GROBLJE") ? 160 : 130);
		if (Opcije.aplikacija.equalsIgnoreCase("FAKT") || Opcije.aplikacija.equalsIgnoreCase("GROBLJE")){
			txtGrupa.addKeyListener(KeyListeners.browseKomt(txtGrupa, application, potvrda));
			txtGrupa.addFocusListener(new NazivPoKljucuListener(txtGrupa, txtGrupaNatpis, "KOMT", "SIFRA", "NAZIV"));
		} else {
			txtGrupa.addKeyListener(KeyListeners.browseGrupa(txtGrupa, application, potvrda));
			txtGrupa.addFocusListener(new NazivPoKljucuListener(txtGrupa, txtGrupaNatpis, "GRUPA", "SIFRA", "NAZIV"));
		}
		
		// All-groups switch, laid out only in ROBNO. saEkrana takes only the text D as yes, and
		// unosIspravanDo sets NE when a specific group is entered.
		txtSvegrupeDaNe = SwingUtil.createSelectAllTextField(30, true);
		txtSvegrupeDaNe.setDocument(new DaNeDocument());
		txtSvegrupeDaNe.addFocusListener(new ProveraUnosaListener(this));
		txtSvegrupeDaNe.setToolTipText(
			"DA - ZA GRUPU 0 KNJIŽITI SVE GRUPE \n NE - ZA GRUPU 0 NE KNJIŽITI GRUPE KOJE POSTOJE U ŠEMI");

		txtVrsta = SwingUtil.createSelectAllTextField(30, true, 4);
		txtVrsta.addFocusListener(new ProveraUnosaListener(this));
		txtVrsta.setDocument(new NumberDocument(3));
		txtVrstaNatpis = SwingUtil.createReadOnlyTextField(126);
		txtVrsta.addFocusListener(new NazivPoKljucuListener(txtVrsta, txtVrstaNatpis, "DOK", "VRSTAD", "OPISD"));
		txtVrsta.addKeyListener(KeyListeners.browseDok(txtVrsta, application));
		
		txtKomtDaNe = SwingUtil.createSelectAllTextField(30, true);
		// Accepts only DA. saEkrana treats exactly DA (any case) as true, and unosIspravanDo
		// expands a lone D to DA at the account step.
		txtKomtDaNe.setDocument(new SelectOneDocument(new String[]{"DA"}, true));
		txtKomtDaNe.addFocusListener(new ProveraUnosaListener(this));
		
		txtEntitet = SwingUtil.createSelectAllTextField(60, true, 2);
		txtEntitet.setDocument(new StringDocument(3));
		// This document replaces the StringDocument set just above. The allowed entity codes
		// depend on Opcije.verzija: S, H and C get their own lists, and any other version gets the
		// RS/FBH list, extended when the DODATAKPOPREDUZECU option equals 335. The field is laid
		// out, saved and written only for version B.
		txtEntitet.setDocument(
			new SelectOneDocument(
				(Opcije.verzija.equalsIgnoreCase("S")
					? (new String[]{"SRB", "INO", "KIM"})
					: (Opcije.verzija.equalsIgnoreCase("H")
						? (new String[]{"HR","INO"})
						: (Opcije.verzija.equalsIgnoreCase("C")
							? (new String[]{"MNE","INO"})
							: (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 335
								?  new String[]{"RS", "FBH", "INO", "BD", "PU", "TE", "HP", "RE", "TO", "GR"}
								: new String[]{"RS", "FBH", "INO", "BD"})))),
				true));
		txtFondSolidarnosti = SwingUtil.createSelectAllTextField(50, true);
		txtFondSolidarnosti.addFocusListener(new ProveraUnosaListener(this));
		txtFondSolidarnosti.setDocument(new DaNeDocument());
		
		txtPorez = SwingUtil.createSelectAllTextField(40, true, 4);
		txtPorez.setDocument(new StringDocument(6));
		txtPorez.addFocusListener(new ProveraUnosaListener(this));
		txtPorezNatpis = SwingUtil.createReadOnlyTextField(244+(Opcije.verzija.equalsIgnoreCase("B")?60:0));
		txtPorez.addFocusListener(new NazivPoKljucuListener(txtPorez, txtPorezNatpis, "POREZ", "SIFRA", "NAZIV"));
		txtPorez.addKeyListener(KeyListeners.browsePorez(txtPorez, application));
		
		txtKonto = SwingUtil.createSelectAllTextField(80, true);
		txtKonto.setDocument(new StringDocument(8));
		txtKonto.addFocusListener(new ProveraUnosaListener(this));
		// Width is 193 instead of 244 when the 50-wide fund field shares the row.
		txtKontoNatpis = SwingUtil.createReadOnlyTextField(fondSolidarnostiOpcija ? 193 : 244);
		txtKonto.addFocusListener(new NazivPoKljucuListener(txtKonto, txtKontoNatpis, "KONT", "KONTO", "NAZ"));
		txtKonto.addKeyListener(KeyListeners.browseKont(txtKonto, application));
		
		txtOpis = SwingUtil.createSelectAllTextField(550, true);
		txtOpis.setDocument(new StringDocument(20));
		txtOpis.addFocusListener(new ProveraUnosaListener(this));
		
		txtVrstaArtikla = SwingUtil.createSelectAllTextField(20, true);
		txtVrstaArtikla.setDocument(new StringDocument(1));
		txtVrstaArtikla.addFocusListener(new ProveraUnosaListener(this));
		
		// Sign fields around the read-only expressions. Entering txtPlusMinusD opens the debit
		// picker and entering txtPlusMinusD1 (width 0) re-arms the credit picker; the P pair works
		// the same way for the credit side. All of this happens in unosIspravanDo.
		txtPlusMinusD = SwingUtil.createSelectAllTextField(20, true, 4);
		txtPlusMinusD.addFocusListener(new ProveraUnosaListener(this));
		txtPlusMinusD1 = SwingUtil.createSelectAllTextField(0, true, 4);
		txtPlusMinusD1.addFocusListener(new ProveraUnosaListener(this));
		// Read-only. Its text is what saEkrana saves as DUGUJE, and it is handed to the
		// ListaZaVezu1 picker together with txtPlusMinusD1.
		txtDuguje = SwingUtil.createReadOnlyTextField(775+(Opcije.verzija.equalsIgnoreCase("B")?60:0));
		
		txtPlusMinusP = SwingUtil.createSelectAllTextField(20, true, 4);
		txtPlusMinusP.addFocusListener(new ProveraUnosaListener(this));
		txtPlusMinusP1 = SwingUtil.createSelectAllTextField(0, true, 4);
		txtPlusMinusP1.addFocusListener(new ProveraUnosaListener(this));
		// After the last credit field, focus goes to the first button in the panel.
		txtPlusMinusP1.setNextFocusableComponent(pnlButtons.getComponent(0));
		
		txtPotraz = SwingUtil.createReadOnlyTextField(775+(Opcije.verzija.equalsIgnoreCase("B")?60:0));
	} // initComponents

	@Override
	protected void layoutComponents(Container aContainer) {
		// Options are read once per layout. The tests below match the ones saEkrana, upis and
		// unosIspravanDo use for the same fields.
		final boolean opcija_kamate = Opcija.ukljuceno(Opcija.KAMATE);
		fondSolidarnostiOpcija = Opcija.ukljuceno(Opcija.FOND_SOLIDARNOSTI);
		
		JPanel pnlContent = createGridPane(0,1);
		
		JPanel row = createFlowPane();
		row.add(SwingUtil.createJLabel("Skladište:", 90));
		row.add(txtSifras);
		row.add(txtSifrasNatpis);
		// The right-hand labels name amount columns. They differ between FAKT/GROBLJE and the
		// other applications and are plain text only.
		if (!Opcije.aplikacija.equalsIgnoreCase("FAKT") && !Opcije.aplikacija.equalsIgnoreCase("GROBLJE")) {
			row.add(SwingUtil.createJLabel("Prodajni iznos - iznmald", 190));
			row.add(SwingUtil.createJLabel("", 30));
			row.add(SwingUtil.createJLabel("Ulazni PDV - ulpdv", 90));
		} else {
			row.add(SwingUtil.createJLabel("Prodajni iznos - vred_por", 190));
			row.add(SwingUtil.createJLabel("", 30));
			row.add(SwingUtil.createJLabel("Iznos PDV  - iznospor", 90));
		}
		pnlContent.add(row);
		
		row = createFlowPane();
		
		row.add(SwingUtil.createJLabel("Vrsta prom.:", 90));
		row.add(txtVrprom);
		row.add(txtVrpromNatpis);
		// Extra amount labels appear only in ROBNO. With the interest option on, FAKT and GROBLJE
		// show the interest label instead.
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){
			row.add(SwingUtil.createJLabel("Ulazni PDV na trošak - ulpdvtros", 190));
			row.add(SwingUtil.createJLabel("", 30));
			row.add(SwingUtil.createJLabel("Fakturni iznos - iznfakt", 90));
		} else if (opcija_kamate && 
			(Opcije.aplikacija.equalsIgnoreCase("FAKT") || Opcije.aplikacija.equalsIgnoreCase("GROBLJE"))){
			row.add(SwingUtil.createJLabel("Iznos kamate - kamata",190));
		}
		pnlContent.add(row);
		
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){
			row = createFlowPane();
			row.add(SwingUtil.createJLabel("Prs:", 90));
			row.add(txtPrs);
			row.add(txtPrsNatpis);
			row.add(SwingUtil.createJLabel("Nabavni iznos - iznd", 190));
			row.add(SwingUtil.createJLabel("", 30));
			row.add(SwingUtil.createJLabel("Ulazni rabata - iznrabat", 90));
			pnlContent.add(row);
		}
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Tip:", 90));
		row.add(txtTip);
		row.add(txtTipNatpis);
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){
			row.add(SwingUtil.createJLabel("Akcizni iznos - akciza",190));
			row.add(SwingUtil.createJLabel("", 30));
			row.add(SwingUtil.createJLabel("Iznos marze - iznrazd", 90));
		}
		pnlContent.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Org. jedinica:", 90));
		row.add(txtOrg);
		row.add(txtOrgNatpis);
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){
			row.add(SwingUtil.createJLabel("Iznos troška - iznred",190));
			row.add(SwingUtil.createJLabel("", 30));
			row.add(SwingUtil.createJLabel("Izlazni PDV - izpdv", 90));
		}
		pnlContent.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("R. jedinica:", 90));
		row.add(txtRj);
		row.add(txtRjNatpis);
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){
			row.add(SwingUtil.createJLabel("Iznos troška1 - iznred1",190));
			row.add(SwingUtil.createJLabel("", 30));
			row.add(SwingUtil.createJLabel("Izlazni rabat - iznosrab", 90));
		}
		pnlContent.add(row);
		
		// The cost-place row is left out when the TRIGEMA option is on. The same test guards
		// reading, saving, validating and listing MJESTOTROSKAID.
		if (!Opcija.ukljuceno(Opcija.TRIGEMA)) {
			row = createFlowPane();
			row.add(SwingUtil.createJLabel(Nazivi.Mjesto(false)+" troška:", 90));
			row.add(txtMjestoTroska);
			row.add(txtMjestoTroskaNatpis);
			pnlContent.add(row);
		}
		
		// Empty row used as a spacer.
		row = createFlowPane();
		pnlContent.add(row);
		row = createFlowPane();
		// Header row. Each label is built with the field it heads, and the next field row adds
		// those fields in the same order under the same conditions, so a field added to one row
		// needs its partner in the other.
		row.add(SwingUtil.createJLabel("Rbr.",  txtRbr));
		row.add(SwingUtil.createJLabel(Opcije.aplikacija.equalsIgnoreCase("FAKT") || Opcije.aplikacija.equalsIgnoreCase("GROBLJE") ? "Komt" : "Grupa",  txtGrupa));
		row.add(SwingUtil.createJLabel("",  txtGrupaNatpis));
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){ row.add(SwingUtil.createJLabel("Sve",  txtKomtDaNe, 2)); }
		row.add(SwingUtil.createJLabel("Vrsta",  txtVrsta));
		row.add(SwingUtil.createJLabel("",  txtVrstaNatpis));
		row.add(SwingUtil.createJLabel("Porez",  txtPorez));
		row.add(SwingUtil.createJLabel("Komt",  txtKomtDaNe));
		if (Opcije.verzija.equalsIgnoreCase("B")){ row.add(SwingUtil.createJLabel("Entitet",  txtEntitet, 2)); }
		if (fondSolidarnostiOpcija){ row.add(SwingUtil.createJLabel("F.Solid.",  txtFondSolidarnosti, 2)); }
		row.add(SwingUtil.createJLabel("Konto",  txtKonto, 2));
		row.add(SwingUtil.createJLabel(" ",  txtKontoNatpis, 2));
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){
			row.add(SwingUtil.createJLabel("Vr.Artikla",  txtVrstaArtikla, 2));
		}
		pnlContent.add(row);
		pnlContent.add(row);
		
		row = createFlowPane();
		row.add(txtRbr);
		row.add(txtGrupa);
		row.add(txtGrupaNatpis);
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){ row.add(txtSvegrupeDaNe); }
		row.add(txtVrsta);
		row.add(txtVrstaNatpis);
		row.add(txtPorez);
		row.add(txtKomtDaNe);
		if (Opcije.verzija.equalsIgnoreCase("B")){ row.add(txtEntitet); }
		if (fondSolidarnostiOpcija){ row.add(txtFondSolidarnosti); }
		row.add(txtKonto);
		row.add(txtKontoNatpis);
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){
			row.add(txtVrstaArtikla);
		}
		pnlContent.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Opis"));
		pnlContent.add(row);
		
		// The tax name sits beside the description, not beside txtPorez.
		row = createFlowPane();
		row.add(txtOpis);
		row.add(txtPorezNatpis);
		pnlContent.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Duguje"));
		pnlContent.add(row);
		
		// Debit line: sign field, read-only expression, then the zero-width field that ends the
		// debit side.
		row = createFlowPane();
		row.add(txtPlusMinusD);
		row.add(txtDuguje);
		row.add(txtPlusMinusD1);		
		pnlContent.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Potražuje"));
		pnlContent.add(row);
		
		row = createFlowPane();
		row.add(txtPlusMinusP);
		row.add(txtPotraz);
		row.add(txtPlusMinusP1);		
		pnlContent.add(row);
		
		aContainer.add(pnlContent);
		
	} // layoutComponents
	
	/**
	 * Deletes the veza1 row matched by the five keys. sklaid and prsid come from the last
	 * unosIspravanDo pass, not from saEkrana, so they must already be resolved; vrprom, tip and
	 * rbr come from the last saEkrana call.
	 */
	public boolean brisanje() {
		// brisanje u tabeli 'veza1'
		dodajUslov("SKLAID", sklaid);
		dodajUslov("VRPROM", vrprom);
		dodajUslov("PRSID", prsid);
		dodajUslov("TIP", tip);
		dodajUslov("RBR", rbr);
		
		boolean result = deleteTab("veza1");
		
		return result;
	}//brisanje
	
	public boolean citanje() {

		// Takes vrprom, tip and rbr from the screen. sklaid and prsid keep the values resolved
		// earlier by unosIspravanDo.
		saEkrana();
		
		dodajUslov("SKLAID", sklaid);
		dodajUslov("VRPROM", vrprom);
		dodajUslov("PRSID", prsid);
		dodajUslov("TIP", tip);
		dodajUslov("RBR", rbr);

		CursorTableModel rs  = readTab("veza1");

		// When no row matches, every detail field below falls back to 0, empty or false, so
		// naEkran can clear the form.
		slogPronadjen = (!rs.isEmpty());

		grupaid = slogPronadjen ? rs.getIntAtCol("GRUPAID") : 0;
		porezid = slogPronadjen ? rs.getIntAtCol("POREZID") : 0;
		vrsta = slogPronadjen ? rs.getIntAtCol("VRSTA") : 0;
		opis = slogPronadjen ? rs.getStringAtCol("OPIS") : "";
		kontid = slogPronadjen ? rs.getIntAtCol("KONTOID") : 0;
		// VRSTAARTIKLA, ENTITET and FOND are read only when their fields exist. ORGID, RJID and
		// MJESTOTROSKAID are not read here; unosIspravanDo loads them at the txtOrg step.
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){
			vrstaArtikla = slogPronadjen ? rs.getStringAtCol("VRSTAARTIKLA") : "";
		}
		if (Opcije.verzija.equalsIgnoreCase("B")){
			entitet = slogPronadjen ? rs.getStringAtCol("ENTITET") : "";
		}
		if (fondSolidarnostiOpcija){
			fondSolidarnosti = slogPronadjen ? rs.getStringAtCol("FOND") : "";
		}
		komtDaNe = slogPronadjen ? rs.getBoolEunAtCol("KOMT") : false;
		svegrupeDaNe = slogPronadjen ? rs.getBoolEunAtCol("SVEGRUPE") : false;
		duguje = slogPronadjen ? rs.getStringAtCol("DUGUJE") : "";
		potraz = slogPronadjen ? rs.getStringAtCol("POTRAZ") : "";

		// konto se čita zasebno, po 'KONTOID' iz 'veza1'
		dodajUslov("ID", kontid);

		rs  = readTab("kont");

		boolean result = !rs.isEmpty();

		konto = result ? rs.getStringAtCol("KONTO") : "";
		
		// Tax code looked up by the stored POREZID, the same way as the account.
		dodajUslov("ID", porezid);

		rs  = readTab("porez");

		result = !rs.isEmpty();

		porez = result ? rs.getStringAtCol("SIFRA") : "";

		// grupa (ili komitent) se čita zasebno, po 'GRUPAID' iz 'veza1';
		// ako je nema, šifra i naziv se brišu
		if (grupaid != 0) {
			// Group or partner codes are filtered by company only when the matching grupapred or
			// komtpred option is on.
			if (!Opcije.aplikacija.equalsIgnoreCase("FAKT") && !Opcije.aplikacija.equalsIgnoreCase("GROBLJE")
					? Opcije.grupapred : Opcije.komtpred)
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);

			dodajUslov("ID", grupaid);

			rs  = readTab(
				!Opcije.aplikacija.equalsIgnoreCase("FAKT") && !Opcije.aplikacija.equalsIgnoreCase("GROBLJE")
					?  "grupa" : "komt");

			result = !rs.isEmpty();

			sifrag = result ? rs.getIntAtCol("SIFRA") : 0;
			sifragNatpis = result ? rs.getStringAtCol("NAZIV") : "";
			
		}//if

		else {
			sifrag = 0;
			sifragNatpis = "";
		}//else

		// Returns whether the veza1 row exists. Failed account, tax or group lookups only leave
		// their codes empty or 0.
		return slogPronadjen;
		
	}//citanje

	/**
	 * Shows the loaded record. Key fields are rewritten only when a row was found, so a miss keeps
	 * what the user typed.
	 */
	public void naEkran() {

		if (slogPronadjen) {
			txtSifras.setText(String.valueOf(sifras));
			txtVrprom.setText(String.valueOf(vrprom));
			txtPrs.setText(String.valueOf(prs));
			txtTip.setText(String.valueOf(tip));
			txtRbr.setText(String.valueOf(rbr));
			txtOpis.setText(slogPronadjen ? opis : "");
			txtVrsta.setText(slogPronadjen ? vrsta+"" : "");
		}
		SystemOut.println("naEkran()--potvrda.odreaguj----"+potvrda.odreaguj);
		// When potvrda.odreaguj is false, the group code is skipped once and the flag is set back
		// to true, so only this call is affected. The group's name is still updated.
		if (potvrda.odreaguj)
			txtGrupa.setText(slogPronadjen ? sifrag+"" : "");
		else
			potvrda.odreaguj=true;
		txtGrupaNatpis.setText(slogPronadjen && (sifrag != 0) ? sifragNatpis : "");
		txtKomtDaNe.setText(slogPronadjen ? komtDaNe ? "DA" : "" : "");
		if (Opcije.verzija.equalsIgnoreCase("B")){
			txtEntitet.setText(slogPronadjen ? entitet : "");
		}
		if (fondSolidarnostiOpcija){
			txtFondSolidarnosti.setText(slogPronadjen ? fondSolidarnosti : "");
		}
		// An empty form shows D (all groups); a stored row shows D or N from SVEGRUPE.
		txtSvegrupeDaNe.setText(slogPronadjen ? svegrupeDaNe ? "D" : "N" : "D");
		txtKonto.setText(slogPronadjen ? konto : "");
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){
			txtVrstaArtikla.setText(slogPronadjen ? vrstaArtikla: "");
		}
		txtPorez.setText(slogPronadjen ? porez : "");
		txtDuguje.setText(slogPronadjen ? duguje : "");
		txtPotraz.setText(slogPronadjen ? potraz : "");

		// Account, tax and document-kind names are looked up again by code. Each is shown only
		// when a row was found and its lookup returned something. Example: konto 2020 with no
		// matching KONT row leaves txtKontoNatpis empty, which unosIspravanDo later rejects.
		dodajUslov("KONTO", konto);

		CursorTableModel rs  = findCol("kont","NAZ");

		boolean result = !rs.isEmpty();
		txtKontoNatpis.setText(slogPronadjen ?
			result ? rs.getStringAtCol("NAZ") : "" : "");

		dodajUslov("SIFRA", porez);

		rs  = findCol("porez","NAZIV");

		result = !rs.isEmpty();

		txtPorezNatpis.setText(slogPronadjen ?
			result ? rs.getStringAtCol("NAZIV") : "" : "");
		
		dodajUslov("VRSTAD", vrsta);

		rs  = findCol("dok","OPISD");

		result = !rs.isEmpty();

		txtVrstaNatpis.setText(slogPronadjen ?
			result ? rs.getStringAtCol("OPISD") : "" : "");

		// Refreshes the org, unit and, without TRIGEMA, cost-place names from whatever codes the
		// fields now hold.
		NazivPoKljucuListener.odreagujZa(txtOrg);
		NazivPoKljucuListener.odreagujZa(txtRj);
		if (!Opcija.ukljuceno(Opcija.TRIGEMA))
			NazivPoKljucuListener.odreagujZa(txtMjestoTroska);
	} // naEkran

	/**
	 * Copies the screen into the value fields. Numeric fields fall back to 0 through strToIntDef
	 * and text fields are trimmed. IDs are not touched here.
	 */
	public void saEkrana() {
		
		sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
		vrprom = txtVrprom.getText().trim();
		prs = NumberUtil.strToIntDef(txtPrs.getText().trim(), 0);
		tip = NumberUtil.strToIntDef(txtTip.getText().trim(), 0);
		rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(), 0);
		sifrag = NumberUtil.strToIntDef(txtGrupa.getText().trim(), 0);
		vrsta = NumberUtil.strToIntDef(txtVrsta.getText().trim(), 0);
		// Only the exact text DA counts as yes here, and only D for svegrupeDaNe.
		komtDaNe = txtKomtDaNe.getText().equalsIgnoreCase("DA");
		if (fondSolidarnostiOpcija){
			fondSolidarnosti = txtFondSolidarnosti.getText().trim();
		}
		svegrupeDaNe = txtSvegrupeDaNe.getText().equalsIgnoreCase("D");
		konto = txtKonto.getText().trim();
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){
			vrstaArtikla = txtVrstaArtikla.getText().trim();
		}
		porez = txtPorez.getText().trim();
		opis = txtOpis.getText().trim();
		duguje = txtDuguje.getText().trim();
		potraz = txtPotraz.getText().trim();
		org = NumberUtil.strToIntDef(txtOrg.getText().trim(), 0);
		rj = NumberUtil.strToIntDef(txtRj.getText().trim(), 0);
		if (!Opcija.ukljuceno(Opcija.TRIGEMA))
			mjestoTroska = txtMjestoTroska.getText().trim();
		if (Opcije.verzija.equalsIgnoreCase("B")){
			if ("R".equalsIgnoreCase(txtEntitet.getText().trim()) ||
				"RS".equalsIgnoreCase(txtEntitet.getText().trim())){
				txtEntitet.setText("RS");
			} else if ("F".equalsIgnoreCase(txtEntitet.getText().trim()) ||
				"FB".equalsIgnoreCase(txtEntitet.getText().trim())){ 
				txtEntitet.setText("FBH");
			} else if ("B".equalsIgnoreCase(txtEntitet.getText().trim()) ||
				"BD".equalsIgnoreCase(txtEntitet.getText().trim())){
				txtEntitet.setText("BD");
			} else if ("I".equalsIgnoreCase(txtEntitet.getText().trim()) ||
				"IN".equalsIgnoreCase(txtEntitet.getText().trim())){
				txtEntitet.setText("INO");
			} else if ("S".equalsIgnoreCase(txtEntitet.getText().trim()) ||
				"SR".equalsIgnoreCase(txtEntitet.getText().trim())){
				txtEntitet.setText("SRB");
			} else if ("H".equalsIgnoreCase(txtEntitet.getText().trim()) ||
				"SR".equalsIgnoreCase(txtEntitet.getText().trim())){
				txtEntitet.setText("HR");
			}
			entitet = txtEntitet.getText().trim();
		}

	} // saEkrana

	/**
	 * Validates every step up to the last field, which also resolves sklaid, prsid, grupaid,
	 * porezid and kontid. A failure leaves focus on the offending field and writes nothing.
	 */
	public boolean upis() {

		if (!unosIspravanDo(txtPlusMinusP1))
			return false;

		// Called again so the written values match the screen after the validation's own changes,
		// such as a txtPrs cleared for a movement kind other than PU or PI.
		saEkrana();

		dodajUslov("SKLAID", sklaid);
		dodajUslov("VRPROM", vrprom);
		dodajUslov("PRSID", prsid);
		dodajUslov("TIP", tip);
		dodajUslov("RBR", rbr);

		// Booleans are stored as D or N. The ROBNO, version B and fund columns are written only
		// under the tests that show their fields.
		dodajUpis("GRUPAID", grupaid);
		dodajUpis("POREZID", porezid);
		dodajUpis("VRSTA", vrsta);
		dodajUpis("KONTOID", kontid);
		if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){ dodajUpis("VRSTAARTIKLA", vrstaArtikla); }
		dodajUpis("OPIS", opis);
		dodajUpis("KOMT",komtDaNe ? "D" : "N");
		if (Opcije.verzija.equalsIgnoreCase("B")){ dodajUpis("ENTITET", entitet); }
		if (fondSolidarnostiOpcija){ dodajUpis("FOND", fondSolidarnosti); }
		dodajUpis("SVEGRUPE",svegrupeDaNe ? "D" : "N");
		dodajUpis("DUGUJE",duguje);
		dodajUpis("POTRAZ",potraz);
		// The full check above does not resolve orgid, rjid or mjestoTroskaid. They hold what the
		// org, unit, cost-place and sequence steps set during field-by-field entry.
		dodajUpis("ORGID",orgid);
		dodajUpis("RJID",rjid);
		if (!Opcija.ukljuceno(Opcija.TRIGEMA))
			dodajUpis("MJESTOTROSKAID",mjestoTroskaid);

		boolean result = insertTab("veza1");

		// Focus returns to the warehouse field for the next entry.
		SwingUtil.setFocusTo(txtSifras, true);

		return result;

	}//upis
	
	/**
	 * Validates the form in field order and returns true as soon as it reaches the step for
	 * aControl. A call for one field therefore checks only the fields before it, and a call for
	 * txtPlusMinusP1 checks them all. Several steps also resolve IDs or change other fields. Each
	 * failure shows a message, puts focus on the bad field and returns false.
	 */
	public boolean unosIspravanDo(Component aControl) {
		// Fresh screen values first. For txtSifras nothing else runs, so that call only refreshes
		// the value fields.
		saEkrana();
		if (aControl == txtSifras)
			return true;
		if (sifras==0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru skladišta.");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		} else if (txtSifrasNatpis.getText().length()==0){
			SwingUtil.prikaziNeispravanUnos(this, "Ne postoji skladiste pod tom sifrom!");
			SwingUtil.setFocusTo(txtSifras, true);
			return false;
		}
		// sklaid is resolved on every call past the first step; an unknown code gives 0.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifras);

		CursorTableModel rs  = findCol("skla","ID");

		boolean result = !rs.isEmpty();
		sklaid = result ? rs.getIntAtCol("ID") : 0;
		
		// Reaching the movement-kind step re-enables txtPrs, which the next step may disable
		// again.
		if (aControl == txtVrprom){
			txtPrs.setFocusable(true);
			return true;
	    }
		if (vrprom.length() == 0){
			SwingUtil.prikaziNeispravanUnos(this, "Unesite vrstu "+Nazivi.promjene(false));
			SwingUtil.setFocusTo(txtVrprom, true);
			return false;
		} else if (txtVrpromNatpis.getText().length()==0){
			SwingUtil.prikaziNeispravanUnos(this,
				"Unesite ispravnu vrstu " + Nazivi.promjene(false) + " UL,PU,IN,PD,FR,IP,OT,IZ,IT,IP,PK,MN,GR,IF !");
			SwingUtil.setFocusTo(txtVrprom, true);
			return false;
		}

		// Only PU and PI keep a second warehouse. Any other kind clears txtPrs and takes it out of
		// the focus order; for example, vrprom UL leaves txtPrs empty and skipped.
		if (vrprom.equalsIgnoreCase("PU") || vrprom.equalsIgnoreCase("PI"))
			;//ostaje pristup
		else {
			txtPrs.setText("");
			txtPrs.setFocusable(false);
		}
		
		if (aControl == txtPrs)
			return true;
		// prs 0 means no second warehouse and passes; a nonzero code must have a name.
		if (prs!=0){
			if (txtPrsNatpis.getText().length()==0){
				SwingUtil.prikaziNeispravanUnos(this, "Ne postoji skladiste pod tom sifrom!");
				SwingUtil.setFocusTo(txtPrs, true);
				return false;
			}//if
		}//if
		
		// prsid is resolved from the code, and an empty code is looked up as 0.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", prs);

		CursorTableModel rs1  = findCol("skla","ID");

		boolean result1 = !rs1.isEmpty();
		prsid = result1 ? rs1.getIntAtCol("ID") : 0;

		if (aControl == txtTip)
			return true;
		if (tip==0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite tip knjiženja!");
			SwingUtil.setFocusTo(txtTip, true);
			return false;
		}//if
		else {
			if (txtTipNatpis.getText().length()==0){
				SwingUtil.prikaziNeispravanUnos(this, "Ne postoji tip pod tom sifrom!");
				SwingUtil.setFocusTo(txtTip, true);
				return false;
			}//if
		}//else
		
		// Runs when focus reaches txtOrg. The first veza1 row with the same four keys supplies
		// org, unit and cost-place IDs, and their codes are written into the fields. orgid is then
		// cleared so the txtRj step resolves it from the code on screen.
		if (aControl == txtOrg) {
			// org. jedinica, radna jedinica i mjesto troška se preuzimaju iz postojeće šeme
			dodajUslov("SKLAID", sklaid);
			dodajUslov("VRPROM", vrprom);
			dodajUslov("PRSID", prsid);
			dodajUslov("TIP", tip);

			CursorTableModel rs2  = readTab("veza1");

			boolean result2 = !rs2.isEmpty();
			orgid = result2 ? rs2.getIntAtCol("ORGID") : 0;
			rjid = result2 ? rs2.getIntAtCol("RJID") : 0;
			mjestoTroskaid = result2 ? rs2.getIntAtCol("MJESTOTROSKAID") : 0;
			
			dodajUslov("ID", orgid);
			rs2  = findCol("org","sifra");
			result2 = !rs2.isEmpty();
			txtOrg.setText(
					result2 ? (rs2.getIntAtCol("SIFRA")+"") : "");
			dodajUslov("ID", rjid);
			rs2  = findCol("rj","sifra");
			result2 = !rs2.isEmpty();
			txtRj.setText(
					result2 ? (rs2.getIntAtCol("SIFRA")+"") : "");
			dodajUslov("ID", mjestoTroskaid);
			rs2  = findCol("mjesto_troska","sifra");
			result2 = !rs2.isEmpty();
			txtMjestoTroska.setText(
					result2 ? (rs2.getStringAtCol("SIFRA")+"") : "");
			txtOrg.selectAll();
			orgid=0;
			return true;
	    }//if
		if (org!=0){
			if (txtOrgNatpis.getText().length()==0){
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu sifru organizacione.");
				SwingUtil.setFocusTo(txtOrg, true);
				return false;
			}
	    }//if
		// At the unit step, orgid is resolved from the org code, with the company filter when
		// orgpred is on. txtRj's browse and name lookup are then rebound to it, so unit codes are
		// checked within that organisation. rjid is cleared and resolved later, at the cost-place
		// or sequence step.
		if (aControl == txtRj) {
			rjid=0;
			if (Opcije.orgpred)
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			dodajUslov("SIFRA", org);

			CursorTableModel rs2  = findCol("org","ID");

			orgid = !rs2.isEmpty() ? rs2.getIntAtCol("ID") : 0;

			KeyListeners.poveziBrowseRj(txtRj, application, orgid);
			NazivPoKljucuListener.razvezi(txtRj);
			NazivPoKljucuListener.povezi(txtRj, txtRjNatpis, "RJ", "SIFRA", "NAZIV", "ORGID", orgid);
			NazivPoKljucuListener.odreagujZa(txtRj);
			return true;
	    }//if
		if (rj!=0){
			if (txtRjNatpis.getText().length()==0){
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru radne.");
				SwingUtil.setFocusTo(txtRj, true);
				return false;
			}//if
	    }//if
		// orgid is set only at the txtRj step, so a nonzero org code that did not resolve there
		// fails here.
		if (orgid==0 && org!=0) {
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru organizacione jedinice!");
				SwingUtil.setFocusTo(txtOrg, true);
				return false;
		}
		
		// At the cost-place step, rjid is resolved from the unit code within orgid.
		if (!Opcija.ukljuceno(Opcija.TRIGEMA)) {
			if (aControl == txtMjestoTroska) {
				dodajUslov("ORGID", orgid);
				dodajUslov("SIFRA", rj);
	
				CursorTableModel rs2  = findCol("rj","ID");
	
				rjid = !rs2.isEmpty() ? rs2.getIntAtCol("ID") : 0;
	
				return true;
		    }//if
			if (mjestoTroska.length()!=0){
				if (txtMjestoTroskaNatpis.getText().length()==0){
					SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravno "+Nazivi.mjesto(false)+" troška!");
					SwingUtil.setFocusTo(txtMjestoTroska, true);
					return false;
				}//if
		    }//if
		}
		
		// At the sequence step the remaining ID is resolved (cost place, or unit under TRIGEMA)
		// and the list is refreshed for the current keys. PrviSlobodanBrojListener then gets the
		// veza1 RBR column and a where clause whose four placeholders take paramsDok in order:
		// sklaid, movement kind, prsid, tip.
		if (aControl == txtRbr) {
			if (!Opcija.ukljuceno(Opcija.TRIGEMA)) {
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUslov("SIFRA", mjestoTroska);
	
				CursorTableModel rs2  = readTab("mjesto_troska");
	
				mjestoTroskaid = !rs2.isEmpty() ? rs2.getIntAtCol("ID") : 0;
			} else {
				dodajUslov("ORGID", orgid);
				dodajUslov("SIFRA", rj);
	
				CursorTableModel rs2  = findCol("rj","ID");
	
				rjid = !rs2.isEmpty() ? rs2.getIntAtCol("ID") : 0;
			}
			onShow();
			ArrayList<Object> paramsDok = new ArrayList<Object>();
			paramsDok.add(Integer.valueOf(sklaid));
			paramsDok.add(txtVrprom.getText().trim());
			paramsDok.add(Integer.valueOf(prsid));
			paramsDok.add(Integer.valueOf(tip));
			
			PrviSlobodanBrojListener.pronadji(
					txtRbr, 
					"veza1", 
					"RBR", 
					" where  SKLAID=?"
					+ " AND  VRPROM=? " 
					+ " AND  PRSID=?"
					+ " AND TIP=?",
					paramsDok);
			
			return true;
	    }//if
		// rjid is set only at the cost-place step, or at the sequence step when there is no
		// cost-place field; a work-unit code that did not resolve there is rejected here.
		if (rjid==0 && rj!=0) {
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru radne jedinice!");
				SwingUtil.setFocusTo(txtRj, true);
				return false;
		}
		if (rbr==0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite redni broj!");
			SwingUtil.setFocusTo(txtRbr, true);
			return false;
	    }//if
		
		// The group step returns before grupaid is looked up; grupaid is resolved from the later
		// steps on.
		if (aControl == txtGrupa) {
			return true;
		}
		

		// grupaid is looked up by code in GRUPA or KOMT, company-filtered when grupapred or
		// komtpred is on; an unknown code gives 0.
		if ((Opcije.aplikacija.equalsIgnoreCase("FAKT") || Opcije.aplikacija.equalsIgnoreCase("GROBLJE")) 
			? Opcije.komtpred : Opcije.grupapred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SIFRA", sifrag);

		CursorTableModel rs2  = findCol(
				!Opcije.aplikacija.equalsIgnoreCase("FAKT") && !Opcije.aplikacija.equalsIgnoreCase("GROBLJE")
					?  "grupa" : "komt", "ID");

		boolean result2 = !rs2.isEmpty();
		grupaid = result2 ? rs2.getIntAtCol("ID") : 0;
		// Entering a specific group at the all-groups step sets NE, which saEkrana reads as no,
		// and skips to txtVrsta.
		if (aControl == txtSvegrupeDaNe) {
			if (sifrag!=0){
				txtSvegrupeDaNe.setText("NE");
				SwingUtil.setFocusTo(txtVrsta, true);
			}
			return true;
	    }//if
		if (aControl == txtVrsta) {
			return true;
		}//if
		else {
			if (vrsta==0) {
				SwingUtil.prikaziNeispravanUnos(this, "Unesite vrstu knjiženja!");
				SwingUtil.setFocusTo(txtVrsta, true);
				return false;
			}//if
			else {
				if (txtVrstaNatpis.getText().length()==0){
					SwingUtil.prikaziNeispravanUnos(this, "Ne postoji vrsta pod tom sifrom!");
					SwingUtil.setFocusTo(txtVrsta, true);
					return false;
				}//if
			}//else
		}//else
		
		if (aControl == txtPorez) {
			return true;
		}//if
		
		// porezid is resolved before the check; an empty tax code is allowed.
		dodajUslov("SIFRA", porez);

		rs2  = findCol("porez","ID");

		porezid = !rs2.isEmpty() ? rs2.getIntAtCol("ID") : 0;
		
		if (porez.length()!=0){
			if (txtPorezNatpis.getText().length()==0){
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru poreza!");
				SwingUtil.setFocusTo(txtPorez, true);
				return false;
			}//if
	    }//if
		
		// The partner-flag, entity and fund steps have no checks of their own.
		if (aControl == txtKomtDaNe) {
			return true;
	    }//if
		
		if (aControl == txtEntitet) {
			return true;
	    }//if
		
		if (fondSolidarnostiOpcija){ 
			if (aControl == txtFondSolidarnosti) {return true;}
		}
		
		// At the account step a lone D is expanded to DA, the only text saEkrana counts as yes for
		// the partner flag.
		if (aControl == txtKonto){
			if (txtKomtDaNe.getText().equalsIgnoreCase("D"))
				txtKomtDaNe.setText("DA");
			
			return true;
		} else {
			if (konto.length()==0) {
				SwingUtil.prikaziNeispravanUnos(this, "Unesite konto za knjiženje!");
				SwingUtil.setFocusTo(txtKonto, true);
				return false;
			} else if (txtKontoNatpis.getText().length()==0){
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan konto za knjiženje!");
				SwingUtil.setFocusTo(txtKonto, true);
				return false;
			}
		}
		
		// kontid comes from KONT by account code, company-filtered when kontpred is on.
		if (Opcije.kontpred)
			dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("KONTO", konto);

		rs2  = readTab("kont");

		boolean result3 = !rs2.isEmpty();
		kontid = result3 ? rs2.getIntAtCol("ID") : 0;
		
		if (aControl == txtVrstaArtikla){
			return true;
		}
		
		// Entering the description re-arms the debit picker and clears the debit revisit flag.
		if (aControl == txtOpis) {
			bioNaPlusMinusD = false;
			pokreniD=true;
			return true;
	    }//if

		// lista za dugovnu stranu se otvara samo pri prvom ulasku u polje
		if (aControl==txtPlusMinusD){
			
			if (pokreniD){
				ListaZaVezu1 form = new ListaZaVezu1(application,
						   txtDuguje,
						   txtPlusMinusD1,
						   vrprom,
						   "Podešavanje Dugovne strane");
				SystemOut.println("-----DOĐE LI DOVDE");
				application.showFrame(form);
			}
			
			// A second visit without passing txtOpis sends focus back there. Trace: the first
			// entry opens the picker and sets bioNaPlusMinusD; a second entry opens nothing and
			// jumps to txtOpis.
			if (bioNaPlusMinusD){
				SwingUtil.setFocusTo(txtOpis, true);
			}
			bioNaPlusMinusD = true;
			pokreniD=false;
			return true;
		}//if
		
		// Reaching the end of the debit side re-arms the credit picker, as txtOpis does for the
		// debit side.
		if (aControl == txtPlusMinusD1) {
			bioNaPlusMinusP=false;
			pokreniP=true;
			return true;
	    }//if

		if (aControl==txtPlusMinusP){
			
			if (pokreniP){
				ListaZaVezu1 form = new ListaZaVezu1(application,
						   txtPotraz,
						   txtPlusMinusP1,
						   vrprom,
						   "Podešavanje potražne strane");
				SystemOut.println("-----DOĐE LI DOVDE");
				application.showFrame(form);
			}
			
			// A repeat visit to txtPlusMinusP without passing txtPlusMinusD1 sends focus back to
			// it.
			if (bioNaPlusMinusP){
				SwingUtil.setFocusTo(txtPlusMinusD1, true);  
			}
			bioNaPlusMinusP = true;
			pokreniP=false;
			return true;
		}//if
		
		if (aControl == txtPlusMinusP1) {
			// At least one side must have an expression. On failure, focus moves to the debit sign
			// field and its step runs, which opens the debit picker if it is still armed.
			if (potraz.length()==0 && duguje.length()==0){
				SwingUtil.prikaziNeispravanUnos(this, "Unesite "+Nazivi.vrijednosti(false)+" za dugovnu ili potraznu stranu!");
				SwingUtil.setFocusTo(txtPlusMinusD, true);
				unosIspravanDo(txtPlusMinusD);
				return false;
			}
			return true;
		}//if
	    
	    // Any other control passes once every step above has passed.
	    return true;
		
	} // unosIspravanDo
	
	/**
	 * The four parameters fill the WHERE placeholders in order, so the list shows every sequence
	 * number for the current warehouse, movement kind, second warehouse and type, sorted by RBR.
	 * The cost-place column and join are left out under TRIGEMA. The aliases are the column names
	 * configureTable sizes.
	 */
	@Override
	public void onShow() {

		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(sklaid));
		params.add(vrprom);
		params.add(Integer.valueOf(prsid));
		params.add(Integer.valueOf(tip));

		String SQL_LIST = " SELECT VEZA1.RBR AS 'Redbr',VEZA1.VRSTA AS 'Vrsta', O.SIFRA as 'Org sifra', O.NAZIV AS 'Org naziv',"
		+ (Opcija.ukljuceno(Opcija.TRIGEMA) ? "" : " MT.SIFRA AS 'Mjesto troška', ")
		+ " VEZA1.KOMT AS 'Komt',K.KONTO AS 'Konto',VEZA1.OPIS AS 'Opis',VEZA1.DUGUJE AS 'Duguje',VEZA1.POTRAZ AS 'Potrazuje'"
		+ " FROM veza1 AS VEZA1 "
		+ " LEFT OUTER JOIN kont AS K ON VEZA1.KONTOID=K.ID"
		+ " LEFT OUTER JOIN org AS O ON VEZA1.ORGID=O.ID"
		+ (Opcija.ukljuceno(Opcija.TRIGEMA) ? "" :" LEFT OUTER JOIN mjesto_troska AS MT ON VEZA1.MJESTOTROSKAID=MT.ID")
		+ " WHERE SKLAID=? AND VRPROM=? AND PRSID=? AND TIP=? "
		+ " ORDER BY VEZA1.RBR ";

		mdlSpisak.setQuery(SQL_LIST, params);

		configureTable();
	} // onShow

	/**
	 * Skips sizing while the model has no columns. The names must match onShow's aliases, and the
	 * cost-place column gets all three widths set to 0.
	 */
	@Override
	protected void configureTable(){
		if (mdlSpisak.getColumnCount() == 0)
			return;

		SwingUtil.setColumn(tblSpisak, "Redbr", 50, 100, 200);
		SwingUtil.setColumn(tblSpisak, "Vrsta", 50, 100, 200);
		SwingUtil.setColumn(tblSpisak, "Org sifra", 50, 100, 200);
		SwingUtil.setColumn(tblSpisak, "Org naziv", 100, 150, 250);
		if (!Opcija.ukljuceno(Opcija.TRIGEMA))
			SwingUtil.setColumn(tblSpisak, "Mjesto troška", 0, 0, 0);
		SwingUtil.setColumn(tblSpisak, "Komt", 50, 100, 200);
		SwingUtil.setColumn(tblSpisak, "Konto", 100, 150, 250);
		SwingUtil.setColumn(tblSpisak, "Opis", 100, 200,300);
		SwingUtil.setColumn(tblSpisak, "Duguje", 150, 200,300);
		SwingUtil.setColumn(tblSpisak, "Potrazuje", 150, 200,300);

		super.configureTable();
	}

	/**
	 * Puts the Redbr value from column 0 of the clicked row into txtRbr. In edit mode focus goes
	 * to the group field; otherwise txtGrupa is passed to SviPodaciZaSifruListener.odreagujZa.
	 */
	public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
		
		txtRbr.setText(mdlSpisak.getValueAt(aRow, 0).toString());
		if (aEditMode) {
			SwingUtil.setFocusTo(txtGrupa, true);
		} else {
			SviPodaciZaSifruListener.odreagujZa(txtGrupa);
		}
		
	} // onItemSelect

	/**
	 * Reads the record for the current keys first and does nothing if it does not exist. Otherwise
	 * it asks for confirmation before handing over to the base class. The local potvrda hides the
	 * inherited field of the same name inside this method.
	 */
	@Override
	public void deletePressed(Component aControl) {
        citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.izmjenaPotvrdjena(this, "DA LI STE SIGURNI DA ŽELITE BRISANJE ?");
		if (!potvrda)
			return;
        super.deletePressed(aControl);
    }
	/**
	 * After a successful action the list is re-run and the form is shown as empty. With
	 * slogPronadjen false, naEkran keeps the key fields and clears the rest, and focus goes to
	 * txtRbr for the next sequence number.
	 */
	public void posleUspeleAkcije() {

		mdlSpisak.requery();

		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtRbr, true);

	} // posleUspeleAkcije
	
	public void printPressed(Component aControl) {
		// unosIspravanDo(txtSifras) returns right after saEkrana, so this only refreshes the value
		// fields.
		if (!unosIspravanDo(txtSifras)) return;
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		StampaDialog sd = new StampaDialog(
			application.getMainFrame(), "ServisPodesavanjeKontaZaKnjizenje", getTitle());
		if (sd.execute()){
			paramsMap.put("izv_naslov", sd.naslovIzvjestaja());
			ArrayList<Object> params = new ArrayList<Object>();
			params.add(Integer.valueOf(Procedure.sifra_preduzeca));
			// The report covers all veza1 rows of warehouses whose SIFRAP equals the single
			// placeholder, the company code. Rows are sorted by warehouse code, movement kind,
			// second warehouse, type and sequence.
			final String sql =
			"SELECT VEZA1.RBR "
			+",VEZA1.VRSTA "
			+",VEZA1.KOMT "
			+",K.KONTO "
			+",VEZA1.OPIS "
			+",VEZA1.DUGUJE "
			+",VEZA1.POTRAZ "
			+",S.SIFRA SIFRAS"
			+",PRS.SIFRA PRS"
			+",GRUPA.SIFRA GRUPA"
			+",DOK.VRSTAD"
			+",POREZ.SIFRA SIFPOR"
			+",VRSTA.VRSTA  VRPROM"
			+",VEZA1.TIP"
			+",S.NAZIV NAZIVSKLA"
			+",VRSTA.NAZIV VRPROMNAZIV"
			+",PRS.NAZIV PRSNAZIV"
			+",TIP.NAZIV TIPNAZIV"
			+",DOK.OPISD DOKNAZIV "
			+" FROM veza1 AS VEZA1 "
			+" LEFT OUTER JOIN kont AS K ON VEZA1.KONTOID=K.ID"
			+" LEFT OUTER JOIN skla AS S ON VEZA1.SKLAID=S.ID "
			+" LEFT OUTER JOIN skla AS PRS ON VEZA1.PRSID = PRS.ID "
			+" LEFT OUTER JOIN grupa AS GRUPA ON VEZA1.GRUPAID = GRUPA.ID "
			+" LEFT OUTER JOIN dok AS DOK ON VEZA1.VRSTA = DOK.VRSTAD "
			+" LEFT OUTER JOIN tip AS TIP ON VEZA1.TIP = TIP.SIFRA "
			+" LEFT OUTER JOIN vrsta AS VRSTA ON VEZA1.VRPROM =VRSTA.VRSTA "
			+" LEFT OUTER JOIN porez AS POREZ ON VEZA1.POREZID = POREZ.ID "
			+" WHERE S.SIFRAP=? "
			+" ORDER BY S.SIFRA,VEZA1.VRPROM,VEZA1.PRSID,VEZA1.TIP,VEZA1.RBR ";		

			new PokreniReport(
				"ServisPodesavanjeKontaZaKnjizenje", sql, params, paramsMap, application,
				sd.naStampac, sd.stampacOpciono);
		}
	}
	
	/**
	 * Copies the current scheme to the warehouse chosen in DialogVezaKnjizenja. Validation runs up
	 * to the group step, so sklaid and prsid are current. slogPronadjen must still be true from
	 * the last citanje.
	 */
	@Override
	public void printPressed(Component aControl, String aName, String aReport) {

		if (!unosIspravanDo(txtGrupa))
			return;
		
		if (!slogPronadjen)
			return;
	
		int sklaidZaPrenos = 0;
		int prsZaPrenos = 0;
		int orgZaPrenos = 0;
		int rjZaPrenos = 0;

		DialogVezaKnjizenja usd = new DialogVezaKnjizenja(
				application.getMainFrame(),
				vrprom, txtVrpromNatpis.getText(),
				application);
		
		if (usd.execute()){
			
			sklaidZaPrenos = usd.izabranaVrijednostSkla();
			prsZaPrenos = usd.izabranaVrijednostPrs();
			orgZaPrenos = usd.izabranaVrijednostOrg();
			rjZaPrenos = usd.izabranaVrijednostRj();
			
			// Refuses when the target already has rows for this movement kind, the chosen second
			// warehouse and this type.
			dodajUslov("SKLAID", sklaidZaPrenos);
			dodajUslov("VRPROM", vrprom);
			dodajUslov("PRSID", prsZaPrenos);
			dodajUslov("TIP", tip);

			CursorTableModel rs  = readTab("veza1");

			if (!rs.isEmpty()){
				SwingUtil.prikaziNeispravanUnos(this, "Već postoji šema knjiženja "+sklaidZaPrenos+" na skladištu "+sifras+"!");
				SwingUtil.setFocusTo(txtSifras, true);
				return;
			}
			
			// Source rows: this form's warehouse with the chosen second-warehouse value, all
			// sequence numbers.
			dodajUslov("SKLAID", sklaid);
			dodajUslov("VRPROM", vrprom);
			dodajUslov("PRSID", prsZaPrenos);
			dodajUslov("TIP", tip);

			rs  = readTab("veza1");
			
			boolean result=false;
			
			for (int i=0; i<rs.getRowCount(); i++){
				
				// Each row keeps its PRSID, TIP, RBR and detail columns but gets the target
				// warehouse, the chosen org and unit IDs, and this form's mjestoTroskaid.
				dodajUslov("SKLAID", sklaidZaPrenos);
				dodajUslov("VRPROM", vrprom);
				dodajUslov("PRSID", rs.getIntAtCol(i,"PRSID"));
				dodajUslov("TIP", rs.getIntAtCol(i, "TIP"));
				dodajUslov("RBR", rs.getIntAtCol(i, "RBR"));
		
				dodajUpis("GRUPAID", rs.getIntAtCol(i, "GRUPAID"));
				dodajUpis("POREZID", rs.getIntAtCol(i, "POREZID"));
				dodajUpis("VRSTA", rs.getStringAtCol(i, "VRSTA"));
				dodajUpis("KONTOID", rs.getIntAtCol(i, "KONTOID"));
				if (Opcije.aplikacija.equalsIgnoreCase("ROBNO")){ dodajUpis("VRSTAARTIKLA", rs.getStringAtCol(i, "VRSTAARTIKLA")); }
				dodajUpis("OPIS", rs.getStringAtCol(i, "OPIS"));
				dodajUpis("KOMT",rs.getBoolEunAtCol(i, "KOMT") ? "D" : "N");
				if (Opcije.verzija.equalsIgnoreCase("B")){
					dodajUpis("ENTITET", rs.getStringAtCol(i, "ENTITET"));
				}
				if (fondSolidarnostiOpcija){ dodajUpis("FOND", rs.getStringAtCol(i, "FOND")); }
				dodajUpis("SVEGRUPE",rs.getBoolEunAtCol(i, "SVEGRUPE") ? "D" : "N");
				dodajUpis("DUGUJE",rs.getStringAtCol(i, "DUGUJE"));
				dodajUpis("POTRAZ",rs.getStringAtCol(i, "POTRAZ"));
				dodajUpis("ORGID",orgZaPrenos);
				dodajUpis("RJID",rjZaPrenos);
				dodajUpis("MJESTOTROSKAID",mjestoTroskaid);
	
				result = insertTab("veza1");
				
			} // i
			// result holds only the outcome of the last insert. With no source rows it stays false
			// and the failure message appears.
			if (result){
			
				SwingUtil.prikaziObavjestenje(
					this, 
					"Prenos šeme knjiženja sa skladišta: "+sifras+" na izabrano skladište je uspješno obavljen!");
			} else {
				SwingUtil.prikaziObavjestenje(
					this, 
					"Prenos šeme knjiženja sa skladišta: "+sifras+" na izabrano skladište nije obavljen!");
			}
		
			SwingUtil.setFocusTo(txtSifras, true);
			
		}
	
	}

} // UVeza1
