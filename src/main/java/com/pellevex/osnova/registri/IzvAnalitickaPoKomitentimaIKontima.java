/*
 * Builds a Swing report window that reads postings from the nal table, filtered by komitent,
 * putnik, kupac, konto, date range, amount range and several flag filters, and shows them either
 * row by row with a running balance or as totals per konto and komitent. initComponents creates
 * the inputs and the layout methods place them. saEkrana copies the text into instance fields,
 * which unosIspravanDo checks and which printPressed and saldo turn into parameterised SQL.
 * printPressed chooses its query from the display name of the pressed button, fills pom_kartica
 * for the grid, writes sums into the three red total fields and passes the data to PripremiReport.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.ZatvaranjeRacuna;
import com.pellevex.basetools.ui.ZatvaranjeRacunaSkonto;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class IzvAnalitickaPoKomitentimaIKontima extends IzvjestajMrezaFrame {

    private static final long serialVersionUID = 6247611319750472914L;
    private JTextField txtSifrak;
    private JTextField txtSifrakNatpis;
    private JTextField txtPutnik;
    private JTextField txtPutnikNatpis;
    private JTextField txtKonto;
    private JTextField txtKontoNatpis;
    private JTextField txtDatumOd;
    private JTextField txtDatumDo;
    private JTextField txtIznosOd;
    private JTextField txtIznosDo;
    private JTextField txtKupac;
    private JTextField txtKupacNatpis;
    private JTextField txtSaldo;
    private JTextField txtSaldoDuguje;
    private JTextField txtSaldoPotraz;
    private JRadioButton radioDatumDok;
    private JRadioButton radioDatumNalog;
    private JRadioButton radioNazivKomt;
    private JRadioButton radioSifraKomt;
    private JRadioButton radioSaM1;
    private JRadioButton radioBezM1;
    private JRadioButton radioSviM1;
    private JRadioButton radioSaUg;
    private JRadioButton radioBezUg;
    private JRadioButton radioSviUg;
    private JRadioButton radioKnjizeno;
    private JRadioButton radioNeknjizeno;
    private JRadioButton radioSve;
    private JRadioButton radioSaM2;
    private JRadioButton radioBezM2;
    private JRadioButton radioSviM2;
    private JRadioButton radioSaMo;
    private JRadioButton radioBezMo;
    private JRadioButton radioSviMo;
    private JRadioButton radioKM;
    private JRadioButton radioEUR;
    /**
     * Business year handed to the closing forms; the first constructor takes the company year and
     * the second takes its argument.
     */
    private int godina = 0;
    /**
     * Komitent code as typed, 0 when empty or not a number; the database ID looked up from it is
     * kept separately in komtid.
     */
    private int sifrak = 0;
    /**
     * Database ID of the komitent whose code is sifrak, or 0 when the lookup finds nothing; every
     * query adds NAL.KOMTID = ? only when it is non-zero.
     */
    private int komtid = 0;
    /**
     * Putnik code; 0 means no putnik filter, any other value adds K.PUTNIK = ? and binds this
     * number.
     */
    private int putnik = 0;
    /**
     * Konto text as typed; null when the field is empty, and it may hold a comma-separated list
     * such as "2010,2020" that vratiIdSvihKonta turns into database IDs.
     */
    private String konto = "";
    /**
     * ID found for the whole konto text; it is only passed to the closing forms.
     */
    private int kontid = 0;
    /**
     * Parsed from the date fields; null when the text does not parse, which unosIspravanDo rejects
     * before any query calls getTime on it.
     */
    private Date datumOd = null;
    private Date datumDo = null;
    /**
     * Either empty or the three currency columns appended to the inner analytics select;
     * configureTableAnalitika compares against the same literal, so both places must change
     * together.
     */
    private String sqlCarinaDevize = "";
    /**
     * Kupac code; read from the screen only when kasaKupac is on with value 2, and turned into
     * kupacid in printPressed.
     */
    private int kupac = 0;
    private int kupacid = 0;
    /**
     * The kupac field, its buttons, the kupac join and its columns all appear only when this flag
     * is on and kasaKupacKredit is exactly 2.
     */
    private boolean kasaKupac = false;
    private double kasaKupacKredit = 0;
    /**
     * Amount bounds; 0 means no bound, and in the totals reports a non-zero value becomes a
     * ROUND(SALDO,2) >= ? or <= ? condition.
     */
    private double iznosOd = 0;
    private double iznosDo = 0;
    /**
     * SQL column used for both the date range and the sort: " NAL.DATD " for document date or "
     * NAL.DATN " for the posting date.
     */
    private String opc_datum = "";
    /**
     * First and second sort columns for komitents; selecting Naziv gives K.NAZIV then K.SIFRA,
     * otherwise K.SIFRA then K.NAZIV.
     */
    private String opc_komt1 = "";
    private String opc_komt2 = "";

    public IzvAnalitickaPoKomitentimaIKontima(Application aApp) {
        // The last size argument is 280 when the KASA_KUPAC value is exactly 2, otherwise 290 when
        // the option tested second is on, otherwise 310.
        super(aApp, 500, Opcija.vrednostDouble(Opcija.KASA_KUPAC) == 2 ? 280 : Opcija.ukljuceno(Opcija.MEDIKOFARM) ? 290 : 310);
        setTitle("Analitika po komitentima i kontima");
        godina = Procedure.godina_preduzeca;

        // The grid gets an empty model at once, so it has a model before any report has run.
        pom_kartica = new CursorTableModel();
        tblSpisak.setModel(pom_kartica);

        boolean opcKrusik = Opcija.ukljuceno(Opcija.KRUSIK_KASA);
        // Explicit field initializers such as kasaKupac = false run only after super returns, so
        // these option values are read again here rather than relying on earlier assignments.
        kasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
        kasaKupacKredit = Opcija.vrednostDouble(Opcija.KASA_KUPAC);
        if (opcKrusik) {
            String putnikKorisnik = Procedure.kor_roditelj;
            // postavlja putnika, korisnika programa u ovaj report
            if (putnikKorisnik.trim().length() > 0) {
                // kor_roditelj must be a whole number once trimmed; Integer.parseInt throws
                // NumberFormatException for any other text.
                int intPutnikKorisnik = Integer.parseInt(putnikKorisnik.trim());
                txtPutnik.setText(putnikKorisnik);
                // The SIFRA condition belongs to the readTab call just below; when no putnik row
                // matches, the name field is set to an empty string.
                dodajUslov("SIFRA", intPutnikKorisnik);
                CursorTableModel putnikpom = readTab("putnik");
                String nazivPutnikaKrusik = (!putnikpom.isEmpty() ? putnikpom.getStringAtCol("NAZIV") : "");
                txtPutnikNatpis.setText(nazivPutnikaKrusik);
            }
        }

        // pack sizes the window to the preferred sizes of the components laid out so far.
        pack();
		
        SystemOut.println("podesiNaslov tblSpisak 3 " + tblSpisak.getHeight());

		//postavlja korisnika u ovaj report
        if (Procedure.kor_ovl_apl == 7) {
            // With kor_ovl_apl 7 the putnik is fixed to kor_javna; initComponents made txtPutnik
            // read-only in that case, and odreagujZa is applied to fill its name.
            putnik = Procedure.kor_javna;
            txtPutnik.setText(putnik + "");
            NazivPoKljucuListener.odreagujZa(txtPutnik);
        }
    }

    public IzvAnalitickaPoKomitentimaIKontima(Application aApp, int aGodina, int aSifrak) {
        super(aApp, 500, Opcija.vrednostDouble(Opcija.KASA_KUPAC) == 2 ? 280 : Opcija.ukljuceno(Opcija.MEDIKOFARM) ? 290 : 310);
        setTitle("Analitika po komitentima i kontima");
        // Unlike the first constructor, the year comes from the caller, and the date range below
        // is built from it.
        godina = aGodina;
        sifrak = aSifrak;

        pom_kartica = new CursorTableModel();
        tblSpisak.setModel(pom_kartica);

        boolean opcKrusik = Opcija.ukljuceno(Opcija.KRUSIK_KASA);
        kasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
        kasaKupacKredit = Opcija.vrednostDouble(Opcija.KASA_KUPAC);
        if (opcKrusik) {
            String putnikKorisnik = Procedure.kor_roditelj;
            // postavlja putnika, korisnika programa u ovaj report
            if (putnikKorisnik.trim().length() > 0) {
                int intPutnikKorisnik = Integer.parseInt(putnikKorisnik.trim());
                txtPutnik.setText(putnikKorisnik);
                dodajUslov("SIFRA", intPutnikKorisnik);
                CursorTableModel putnikpom = readTab("putnik");
                String nazivPutnikaKrusik = (!putnikpom.isEmpty() ? putnikpom.getStringAtCol("NAZIV") : "");
                txtPutnikNatpis.setText(nazivPutnikaKrusik);
            }
        }

        pack();

        SystemOut.println("podesiNaslov tblSpisak 3 " + tblSpisak.getHeight());

		//postavlja korisnika u ovaj report
        if (Procedure.kor_ovl_apl == 7) {
            putnik = Procedure.kor_javna;
            txtPutnik.setText(putnik + "");
            NazivPoKljucuListener.odreagujZa(txtPutnik);
        }

        // The komitent code is written into the field and odreagujZa is applied to it, so
        // txtSifrakNatpis is filled before validation checks that it is not empty.
        txtSifrak.setText(sifrak + "");
        NazivPoKljucuListener.odreagujZa(txtSifrak);

        // The range covers the whole given year in the dd.MM.yyyy form that Util.strToDate reads
        // back in saEkrana.
        txtDatumOd.setText("01.01." + godina);
        txtDatumDo.setText("31.12." + godina);
        SwingUtil.setFocusTo(txtSifrak, true);
        SwingUtil.setFocusTo(txtPutnik, true);
        SwingUtil.setFocusTo(txtKonto, true);
        SwingUtil.setFocusTo(txtDatumOd, true);
        SwingUtil.setFocusTo(txtDatumDo, true);

        // Runs the first analytics report straight away; panelE.getComponent(0) is none of the
        // input fields, so unosIspravanDo makes every check instead of returning early. The report
        // file depends on the CARINA_DEVIZE option, matching the first button.
        printPressed(super.panelE.getComponent(0), "Analitika po komitentima",
                Opcija.ukljuceno(Opcija.CARINA_DEVIZE) ? "analitikapokontuikomDevize" : "analitikapokontuikom");
    }

    protected void initComponents() {
        // Komitent code field. NazivPoKljucuListener is given table KOMT, key column SIFRA and
        // name column NAZIV together with txtSifrakNatpis, and unosIspravanDo treats an empty name
        // as an unknown code; the key listener opens a komitent browser.
        txtSifrak = SwingUtil.createSelectAllTextField(65, true, 4);
        txtSifrak.addFocusListener(new ProveraUnosaListener(this));
        txtSifrak.setDocument(new NumberDocument(11));
        // Name fields are narrower when Procedure.fw is below 1.0.
        txtSifrakNatpis = SwingUtil.createReadOnlyTextField(Procedure.fw < 1.0 ? 180 : 220);
        txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));

        boolean opcKrusik = Opcija.ukljuceno(Opcija.KRUSIK_KASA);
        kasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
        kasaKupacKredit = Opcija.vrednostDouble(Opcija.KASA_KUPAC);
        // The read-only cases here match the constructors, which put a fixed putnik into the
        // field: either kor_roditelj when that option is on, or kor_javna when kor_ovl_apl is 7.
        if (opcKrusik) {
            String putnik_korisnik = Procedure.kor_roditelj;
            if (putnik_korisnik.trim().length() > 0) {
                SystemOut.println("gore");
                txtPutnik = SwingUtil.createReadOnlyTextField(65);
                txtPutnik.setText(putnik_korisnik);
            } else {
                txtPutnik = SwingUtil.createSelectAllTextField(65, true, 4);
            }
        } else {
            if (Procedure.kor_ovl_apl == 7) {
                txtPutnik = SwingUtil.createReadOnlyTextField(65, 4);
            } else {
                txtPutnik = SwingUtil.createSelectAllTextField(65, true, 4);
            }
        }
        txtPutnik.addFocusListener(new ProveraUnosaListener(this));
        // setDocument replaces the model with a new empty NumberDocument, so the text written a
        // few lines above is lost; the constructors write the putnik code again after super
        // returns.
        txtPutnik.setDocument(new NumberDocument(6));
        txtPutnikNatpis = SwingUtil.createReadOnlyTextField(Procedure.fw < 1.0 ? 180 : 220);
        txtPutnik.addFocusListener(new NazivPoKljucuListener(txtPutnik, txtPutnikNatpis, "PUTNIK", "SIFRA", "NAZIV"));
        txtPutnik.addKeyListener(KeyListeners.browsePutnik(txtPutnik, application));
		
		// Created in every case, but placed on screen and read only when kasaKupac is on with
		// value 2.
		txtKupac = SwingUtil.createSelectAllTextField(65, true, 4);
		txtKupac.addFocusListener( new ProveraUnosaListener(this) );
		txtKupac.setDocument( new NumberDocument(6) );
		txtKupacNatpis = SwingUtil.createReadOnlyTextField( Procedure.fw < 1.0 ? 180 : 220 );
		txtKupac.addFocusListener( new NazivPoKljucuListener( txtKupac, txtKupacNatpis, "kupac", "SIFRA", "NAZIV" ) );
		txtKupac.addKeyListener(KeyListeners.browseKupac(txtKupac, application));
		
		txtKonto = SwingUtil.createSelectAllTextField(120, true);
		txtKonto.addFocusListener(new ProveraUnosaListener(this));
		// A StringDocument rather than a NumberDocument, so commas can be typed for a list of
		// kontos.
		txtKonto.setDocument(new StringDocument(30));
		txtKontoNatpis = SwingUtil.createReadOnlyTextField(Procedure.fw < 1.0 ? 125 : 165);
		txtKonto.addFocusListener(new NazivPoKljucuListener(txtKonto, txtKontoNatpis, "KONT", "KONTO", "NAZ"));
		// The konto browser gets an extra true flag that the other browsers do not get.
		txtKonto.addKeyListener(KeyListeners.browseKont(txtKonto, application, true));
		
		txtDatumOd = SwingUtil.createSelectAllTextField(75, true, 4);
		txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
		// Both date fields use DateDocument; saEkrana parses them with Util.strToDate and gets
		// null for text it cannot read.
		txtDatumOd.setDocument(new DateDocument());
		txtDatumDo = SwingUtil.createSelectAllTextField(75, true, 4);
		txtDatumDo.addFocusListener(new ProveraUnosaListener(this));
		txtDatumDo.setDocument(new DateDocument());

		txtIznosOd = SwingUtil.createSelectAllTextField(75,true, 4);
		txtIznosOd.addFocusListener( new ProveraUnosaListener(this) );
		// Amount bounds accept numbers with two decimals; empty or unreadable text becomes 0,
		// which means no bound.
		txtIznosOd.setDocument( new NumberDocument(6, 2) );
		txtIznosDo = SwingUtil.createSelectAllTextField(75,true, 4);
		txtIznosDo.addFocusListener( new ProveraUnosaListener(this) );
		txtIznosDo.setDocument( new NumberDocument(6, 2) );
		
		// The three red fields show DUGUJE, POTRAZ and their difference after a report, and
		// dospjelo, nedospjelo and saldo after saldo runs.
		txtSaldoDuguje = SwingUtil.createReadOnlyTextField(99, 18, 14, 4, Color.red, Color.white);
		txtSaldoPotraz = SwingUtil.createReadOnlyTextField(99, 18, 14, 4, Color.red, Color.white);
		txtSaldo = SwingUtil.createReadOnlyTextField(99, 18, 14, 4, Color.red, Color.white);
		
		// Default selections: document date, sort by Šifra, and Svi for each of the four flag
		// groups, which adds no flag condition.
		radioDatumDok = SwingUtil.createJRadioButton("Dat. dok.", true);
		radioDatumNalog = SwingUtil.createJRadioButton("Dat. nal.", false);
		radioNazivKomt = SwingUtil.createJRadioButton("Naziv", false);
		radioSifraKomt = SwingUtil.createJRadioButton("Šifra", true);
		radioSaM1 = SwingUtil.createJRadioButton("M1", false);
		radioBezM1 = SwingUtil.createJRadioButton("Bez", false);
		radioSviM1 = SwingUtil.createJRadioButton("Svi", true);
		radioSaUg = SwingUtil.createJRadioButton("Ug", false);
		radioBezUg = SwingUtil.createJRadioButton("Bez", false);
		radioSviUg = SwingUtil.createJRadioButton("Svi", true);
		radioSaM2 = SwingUtil.createJRadioButton("M2", false);
		radioBezM2 = SwingUtil.createJRadioButton("Bez", false);
		radioSviM2 = SwingUtil.createJRadioButton("Svi", true);
		radioSaMo = SwingUtil.createJRadioButton("Mo", false);
		radioBezMo = SwingUtil.createJRadioButton("Bez", false);
		radioSviMo = SwingUtil.createJRadioButton("Svi", true);
		// Knjiženo is preselected unless the ZABRANJENO_BRISANJE value is 3, in which case Sve is
		// preselected; layoutComponentsCenter may change this again.
		double opcijaBezBrisanjaIznos = Opcija.vrednostDouble(Opcija.ZABRANJENO_BRISANJE);
		radioKnjizeno = SwingUtil.createJRadioButton("Knjiženo", opcijaBezBrisanjaIznos != 3);
		radioNeknjizeno = SwingUtil.createJRadioButton("Neknjiženo", false);
		radioSve = SwingUtil.createJRadioButton("Sve", opcijaBezBrisanjaIznos == 3);
		
		// KM is selected by default, so the amount expressions stay unconverted unless the user
		// picks EUR, which is offered only for verzija "B".
		radioKM = SwingUtil.createJRadioButton("KM", true);
		radioEUR = SwingUtil.createJRadioButton("EUR", false);
		
	}
	
	protected void layoutComponentsCenter(Container aContainer) {
		JPanel panelGlavni = createBorderPane();
		JPanel panelPolja = createGridPane(0, 1);
		JPanel row;
                
		// When this option is off the booking group is not shown and Sve is forced, so no
		// NAL.KNJIZENO condition is added to any query.
		boolean opcijaBezBrisanja = Opcija.ukljuceno(Opcija.ZABRANJENO_BRISANJE);
                JPanel panelOpcije = createFlowPane();
                ArrayList<JRadioButton> rBtns = new ArrayList<>();
                rBtns.add(radioKnjizeno);
                rBtns.add(radioNeknjizeno);
                rBtns.add(radioSve);
                if (opcijaBezBrisanja) {
                    panelOpcije.add(SwingUtil.createRadioGroupPane(rBtns, false));
                }
                else{
                    radioKnjizeno.setSelected(false);
                    radioSve.setSelected(true);
                }
                
		// Only verzija "B" shows the KM/EUR choice; in every other verzija radioKM stays selected.
		if (Opcije.verzija.equalsIgnoreCase("B")) {
                    rBtns = new ArrayList<>();
                    rBtns.add(radioKM);
                    rBtns.add(radioEUR);
                    panelOpcije.add(SwingUtil.createRadioGroupPane(rBtns, false));
                }
                panelGlavni.add(panelOpcije, BorderLayout.NORTH);
						
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Komitent:", 68));
		row.add(txtSifrak);
		row.add(txtSifrakNatpis);
		panelPolja.add(row);

		// The kupac row appears only under the same condition that makes saEkrana read txtKupac.
		if(kasaKupac && kasaKupacKredit == 2){
			row = createFlowPane();
			row.add(SwingUtil.createJLabel("Kupac:", 68));
			row.add(txtKupac);
			row.add(txtKupacNatpis);
			panelPolja.add(row);
		}

		row = createFlowPane();
		row.add( SwingUtil.createJLabel("Putnik:", 68) );
		row.add(txtPutnik);
		row.add(txtPutnikNatpis);
		panelPolja.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Konto:", 68));
		row.add(txtKonto);
		row.add(txtKontoNatpis);
		panelPolja.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Datum od:", 68));
		row.add(txtDatumOd);
		row.add(SwingUtil.createJLabel("Do:", 45));
		row.add(txtDatumDo);
		panelPolja.add(row);
		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Iznos od:", 68));
		row.add(txtIznosOd);
		row.add(SwingUtil.createJLabel("Do:", 45));
		row.add(txtIznosDo);
		panelPolja.add(row);
		
		// The filter rows sit at the bottom of the centre panel and the option groups at the top.
		panelGlavni.add(panelPolja, BorderLayout.SOUTH);
		
		aContainer.add(panelGlavni);
	}
	
	protected void layoutComponentsEast(Container aContainer) {
		JPanel panelGlavni = createBorderPane();
		JPanel dugmadPrvaKolona = createGridPane(0, 1);
		JPanel dugmadDrugaKolona = createGridPane(0, 1);
		boolean opcija_carina_devize = Opcija.ukljuceno(Opcija.CARINA_DEVIZE);
		
		// Each button carries a display name and a report file. printPressed chooses its SQL by
		// the name, so several buttons share a report and differ only by name; renaming a button
		// changes which query runs.
		dugmadPrvaKolona.add(createButton(new DoActionMreza(this, "Analitika po komitentima",
				opcija_carina_devize ? "analitikapokontuikomDevize" : "analitikapokontuikom")));
		dugmadPrvaKolona.add(createButton(new DoActionMreza(this, "Analitika po komit. - otvoreno",
				opcija_carina_devize ? "analitikapokontuikomDevize" : "analitikapokontuikom")));
		
		dugmadPrvaKolona.add(createButton(new DoActionMreza(this, "Analitika po komit.(račun)",
				opcija_carina_devize ? "analitikapokontuikomDevizeRacun" : "analitikapokontuikomRacun")));
		dugmadPrvaKolona.add(createButton(new DoActionMreza(this,	"Analitika po komit.(dat.nal)", "AnalitikaPoKontuKomDatn")));
		dugmadPrvaKolona.add(createButton(new DoActionMreza(this,	"Total po komitentima", "totalpokonikom")));
		// "Total po komit. bez nula" and "negativan" share the report file of "Total po
		// komitentima" but add HAVING ROUND(SALDO,2)<>0 or <0 in printPressed.
		dugmadPrvaKolona.add(createButton(new DoActionMreza(this,	"Total po komit. bez nula", "totalpokonikom")));
		dugmadPrvaKolona.add(createButton(new DoActionMreza(this,	"Total po komit. negativan", "totalpokonikom")));

        // These extra buttons need the option tested here to be on and a verzija other than "B";
        // printPressed tests the same condition for the stamp-image parameter.
        if(Opcija.ukljuceno(Opcija.MEDIKOFARM) && !Opcije.verzija.equalsIgnoreCase("B")) {
			dugmadPrvaKolona.add(createButton(new DoActionMreza(this, "Analitika po komit.(KASA)",
					"analitikapokontuikomKASA")));
		}	
		// Kupac buttons exist only when kasaKupac is on with value 2; their queries rely on the
		// kupac join that the same condition adds.
		if(kasaKupac && kasaKupacKredit == 2){
			dugmadPrvaKolona.add(createButton(new DoActionMreza(this, "Analitika po komitentu i kupcu", "AnalitikaPoKupcu")));
			dugmadPrvaKolona.add(createButton(new DoActionMreza(this,	"Total po komitentu i kupcu", "TotalPoKupcu")));
		}
		
		dugmadDrugaKolona = createGridPane(0, 1);
		dugmadDrugaKolona.add(createButton(new DoActionMreza(this, "Analitika po kontima", "analitikapokomitentu")));
		dugmadDrugaKolona.add(createButton(new DoActionMreza(this, "Analitika po komit. bez nula", opcija_carina_devize ? "analitikapokontuikomDevize" : "analitikapokontuikom")));
		dugmadDrugaKolona.add(createButton(new DoActionMreza(this, "Total po kontima", "totalpokomikon")));
		dugmadDrugaKolona.add(createButton(new DoActionMreza(this, "Analitika po putniku", "analitikapokontuiputniku")));
		dugmadDrugaKolona.add(createButton(new DoActionMreza(this, "Analitika po putniku bez nula", "analitikapokontuiputniku")));
		dugmadDrugaKolona.add(createButton(new DoActionMreza(this, "Total po putniku", "totalpokoniputnik")));
		dugmadDrugaKolona.add(createButton(new DoActionMreza(this, "Total po komit. -za zatvaranje", "totalpokonikom")));

		if(Opcija.ukljuceno(Opcija.MEDIKOFARM) && !Opcije.verzija.equalsIgnoreCase("B")) {
			dugmadDrugaKolona.add(createButton(new DoActionMreza(this, "Analitika po komit.(BONUS)", "analitikapokontuikomBonus")));
		}
		if(kasaKupac && kasaKupacKredit == 2){
			dugmadDrugaKolona.add(createButton(new DoActionMreza(this, "Analitika po kupcu bez nula", "AnalitikaPoKupcu")));
			dugmadDrugaKolona.add(createButton(new DoActionMreza(this,"Total po kupcu bez nula - KREDIT", "TotalPoKupcu")));
		}
		
		// Both columns get a GridLayout with the same row count. Each column holds seven buttons
		// plus the same optional ones, so the count is 7, 8, 9 or 10 for both.
		int max_comp_count = Math.max(dugmadPrvaKolona.getComponentCount(), dugmadDrugaKolona.getComponentCount());
		dugmadPrvaKolona.setLayout(new GridLayout(max_comp_count, 1));
		dugmadDrugaKolona.setLayout(new GridLayout(max_comp_count, 1));
		
		panelGlavni.add(dugmadPrvaKolona, BorderLayout.WEST);
		panelGlavni.add(dugmadDrugaKolona, BorderLayout.EAST);
		
		aContainer.add(panelGlavni);
	}
	
	protected void layoutComponentsWest(Container aContainer) {
		JPanel content1 = createBorderPane();
		// Six stacked groups: date basis, sort order, and the M1, Ug, M2 and Mo filters, each of
		// which adds a K.<flag> <> 0 or = 0 condition unless Svi is chosen.
		JPanel content2 = createGridPane(6, 1);

                ArrayList<JRadioButton> rBtns;
                rBtns = new ArrayList<>();
                rBtns.add(radioDatumDok);
                rBtns.add(radioDatumNalog);
		content2.add(SwingUtil.createRadioGroupPane(rBtns, false));

                rBtns = new ArrayList<>();
                rBtns.add(radioNazivKomt);
                rBtns.add(radioSifraKomt);
		content2.add(SwingUtil.createRadioGroupPane(rBtns, false));

                rBtns = new ArrayList<>();
                rBtns.add(radioSaM1);
                rBtns.add(radioBezM1);
                rBtns.add(radioSviM1);
		content2.add( SwingUtil.createRadioGroupPane(rBtns, false) );

                rBtns = new ArrayList<>();
                rBtns.add(radioSaUg);
                rBtns.add(radioBezUg);
                rBtns.add(radioSviUg);
		content2.add( SwingUtil.createRadioGroupPane(rBtns, false) );

                rBtns = new ArrayList<>();
                rBtns.add(radioSaM2);
                rBtns.add(radioBezM2);
                rBtns.add(radioSviM2);
		content2.add( SwingUtil.createRadioGroupPane(rBtns, false) );

                rBtns = new ArrayList<>();
                rBtns.add(radioSaMo);
                rBtns.add(radioBezMo);
                rBtns.add(radioSviMo);
		content2.add( SwingUtil.createRadioGroupPane(rBtns, false) );


		content1.add(content2, BorderLayout.SOUTH);
		aContainer.add(content1);
	}
	
	protected void layoutComponentsSaldo(Container aContainer) {
		JPanel row = createFlowPane();
		// The printer action is given txtSifrak.
		row.add(createButton(new StampacAction(this, "Štampač", txtSifrak)));
		// kor_ovl_apl 6 and 7 get no Zatvaranje button, and the label is widened from 455 to 550
		// instead.
		if (Procedure.kor_ovl_apl == 6 || Procedure.kor_ovl_apl == 7) {
			row.add( SwingUtil.createJLabel("Ukupno:", 550, 14, Color.red) );
		}else{
		    row.add(createButton(new IzvStampaPodatakaAction(this, "Zatvaranje", "zatvaranje")));
	        row.add( SwingUtil.createJLabel("Ukupno:", 455, 14, Color.red) );
	    }
		// Order matters: DUGUJE or dospjelo, then POTRAZ or nedospjelo, then the saldo.
		row.add(txtSaldoDuguje);
		row.add(txtSaldoPotraz);
		row.add(txtSaldo);
		row.add(SwingUtil.createJLabel("", 10));
		aContainer.add(row);
	}
	
	public void saEkrana() {
		// Empty or non-numeric codes become 0, which every query treats as no filter.
		sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
		putnik = NumberUtil.strToIntDef(txtPutnik.getText().trim(), 0);
		// TextUtil.nullIfEmpty makes an empty konto null, and the queries then use NAL.KOMTID <> 0
		// in place of a konto list.
		konto = TextUtil.nullIfEmpty(txtKonto.getText());
		datumOd = Util.strToDate(txtDatumOd.getText().trim());
		datumDo = Util.strToDate(txtDatumDo.getText().trim());
		iznosOd = NumberUtil.strToDoubleDef(txtIznosOd.getText().trim(), 0);
		iznosDo = NumberUtil.strToDoubleDef(txtIznosDo.getText().trim(), 0);

		// Each value has spaces on both sides so it can be joined into SQL without further
		// spacing.
		opc_datum = (radioDatumDok.isSelected() ? " NAL.DATD " : " NAL.DATN ");
		// Selecting Naziv sorts by K.NAZIV then K.SIFRA; otherwise K.SIFRA then K.NAZIV.
		opc_komt1 = (radioNazivKomt.isSelected() ? " K.NAZIV " : " K.SIFRA ");
		opc_komt2 = (radioNazivKomt.isSelected() ? " K.SIFRA " : " K.NAZIV ");
		// The kupac code is read only when its field is on screen; otherwise kupac keeps its last
		// value, which starts at 0.
		if(kasaKupac && kasaKupacKredit == 2){
			kupac = NumberUtil.strToIntDef(txtKupac.getText().trim(), 0);
		}
	}
	
	/**
	 * Runs from ProveraUnosaListener when a field is left, and from printPressed. Checks go in
	 * screen order, and a field's own check runs only when a later field or the print action
	 * validates, because the early return for aControl comes before that field's check.
	 */
	public boolean unosIspravanDo(Component aControl) {
		// Leaving the komitent field is always accepted; its code is checked when a later field is
		// left.
		if (aControl == txtSifrak) return true;
		// Refreshes every field value, because the checks below read the instance fields and not
		// the text.
		saEkrana();
		// A non-zero code with an empty name means the lookup found no komitent with that code.
		if (sifrak != 0 && txtSifrakNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu sifru komitenta.");
			SwingUtil.setFocusTo(txtSifrak, true);
			return false;
		}
		// This block runs only when the kupac row is shown, so the txtKupac test never applies to
		// a hidden field.
		if(kasaKupac && kasaKupacKredit == 2){
			 if (aControl == txtKupac) return true;
			if( kupac!=0 && txtKupacNatpis.getText().length()==0 ) {
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu sifru grupe kupca.");
				SwingUtil.setFocusTo( txtKupac, true );
				return false; 
			}
		}
		if (aControl == txtPutnik) return true;
		if (putnik != 0 && txtPutnikNatpis.getText().length() == 0) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu sifru putnika.");
			SwingUtil.setFocusTo(txtPutnik, true);
			return false;
		}
		// Leaving the konto field resets the date range to the whole company year, which
		// overwrites dates typed earlier.
		if ( aControl == txtKonto ) {
			
			txtDatumOd.setText("01.01."+Procedure.godina_preduzeca);
			txtDatumDo.setText("31.12."+Procedure.godina_preduzeca);

			// When DODATAKPOPREDUZECU is 1080 and ovlascenje is 2, the konto is fixed to that
			// four-konto list and made read-only.
			if(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1080 && Procedure.ovlascenje == 2){
			txtKonto.setText("2010,2020,2030,2040");
			txtKonto.setEditable(false);
			}
			return true;
		}

		// A comma list has no single name, so a konto containing a comma passes even though its
		// name field is empty.
		if( konto != null && txtKontoNatpis.getText().length()==0 && !txtKonto.getText().contains(",")) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu sifru konta.");
			SwingUtil.setFocusTo( txtKonto, true );
			return false; 
		}
		boolean opcKrusik = Opcija.ukljuceno(Opcija.KRUSIK_KASA);
		// When that option is on and ovlascenje is 3, the konto must be given and must start with
		// "201".
		if (opcKrusik) {
			if ((konto == null || (!konto.startsWith("201")))
					&& Procedure.ovlascenje == 3) {
				SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru konta.");
				SwingUtil.setFocusTo(txtKonto, true);
				return false;
			}
		}
		if (aControl == txtDatumOd) return true;
		if (datumOd == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite Datum od!");
			SwingUtil.setFocusTo(txtDatumOd, true);
			return false;
		}
		if (aControl == txtDatumDo) return true;
		if (datumDo == null) {
			SwingUtil.prikaziNeispravanUnos(this, "Unesite Datum do!");
			SwingUtil.setFocusTo(txtDatumDo, true);
			return false;
		}
		// The same day for both dates is allowed; only a start after the end is rejected.
		if (datumOd.after(datumDo)) {
		         SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
		         SwingUtil.setFocusTo(txtDatumOd, true);
		         return false;
		}
		// Leaving the amount-from field runs saldo, which replaces the grid with a due/not-due
		// summary for the current filters.
		if (aControl == txtIznosOd) {
			saldo();
			return true;
		}
		if (aControl == txtIznosDo) return true;
		return true;
	}

	/**
	 * Turns a comma list of konto codes into a comma list of their IDs for an SQL IN (...) clause.
	 * For example "2010, 2020" gives "15, 22" when those IDs are found. A code that is not found
	 * contributes 0, and null input returns null, so callers filter on NAL.KOMTID <> 0 instead.
	 */
	private String vratiIdSvihKonta(String konta) {
		if(konta==null) return null;
		String[] sifreKonta = konta.split(",");
		String idSvihKonta = "";
		for (int i = 0; i < sifreKonta.length; i++) {
			// Each lookup needs its own conditions, so SIFRAP and KONTO are added again before
			// every findCol.
			if( Opcije.kontpred) {
				dodajUslov( "SIFRAP", Procedure.sifra_preduzeca );
			}
			// Each part is trimmed, so "2010, 2020" and "2010,2020" give the same lookups.
			dodajUslov( "KONTO", sifreKonta[i].trim() );
			CursorTableModel rs = findCol( "kont", "ID" );
			int idkonta = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
			idSvihKonta += idkonta;
			if (i != (sifreKonta.length - 1)) {
				idSvihKonta += ", ";
			}
		}

		return idSvihKonta;
	}

        @Override
	public void printPressed(Component aControl, String aName, String aReport) {
		
		// The screen is read again because printPressed can run without a field having been left,
		// as the second constructor does.
		saEkrana();
		if (!unosIspravanDo(aControl)) return;
		
		// Column expressions default to the stored amounts. With EUR each amount is divided by
		// 1.95583 and rounded to two decimals, e.g. 195.58 becomes round(99.9985,2) = 100.00.
		String duguje = "T.DUGUJE";
		String potraz = "T.POTRAZ";
		String iznos = "T.IZNOS";
		String saldo = "T.DUGUJE-T.POTRAZ";
		String nalduguje = "NAL.DUGUJE";
		String nalpotraz ="NAL.POTRAZ";
		String nalsaldo = "NAL.DUGUJE-NAL.POTRAZ";
		if(radioEUR.isSelected()) {
			duguje = "round(T.DUGUJE/1.95583,2)";
			potraz = "round(T.POTRAZ/1.95583,2)";
			iznos = "round(T.IZNOS/1.95583,2)";
			saldo = "round((T.DUGUJE-T.POTRAZ)/1.95583,2)";
			nalduguje = "round(NAL.DUGUJE/1.95583,2)";
			nalpotraz ="round(NAL.POTRAZ/1.95583,2)";
			nalsaldo = "round((NAL.DUGUJE-NAL.POTRAZ)/1.95583,2)";
		}
		// The komitent lookup is scoped to the company only when Opcije.komtpred is set.
		if( Opcije.komtpred) {
			dodajUslov( "SIFRAP", Procedure.sifra_preduzeca );
		}
		dodajUslov( "SIFRA", sifrak );

		CursorTableModel rs = findCol( "komt", "ID" );
		// An unknown code gives 0, which removes the komitent filter from every query below.
		komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
			if( Opcije.kontpred) {
				dodajUslov( "SIFRAP", Procedure.sifra_preduzeca );
			}
			dodajUslov( "KONTO", konto );
		rs = findCol( "kont", "ID" );
		kontid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		
		// Built separately from kontid because it handles comma lists; null when no konto was
		// entered.
		String idSvihKonta = vratiIdSvihKonta(konto);

		if(kasaKupac && kasaKupacKredit == 2){
			// SIFRAP is added here regardless of any company-scope setting.
			dodajUslov( "SIFRAP", Procedure.sifra_preduzeca );
			dodajUslov( "SIFRA", kupac );
			rs = readTab("kupac");
			kupacid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		}
		
		// Zatvaranje opens a closing form for the chosen komitent and konto instead of building a
		// report, and returns before any SQL and before super.printPressed.
		if(aReport.equalsIgnoreCase("zatvaranje")) {
			if( Opcije.fin_vk ) {
				// With that option on and a konto starting with "1" (verzija "H") or "2" (others),
				// verzija "B" gets ZatvaranjeRacuna and the rest get ZatvaranjeRacunaSkonto; e.g.
				// konto "2020" in verzija "S" opens the skonto form.
				if(Opcija.ukljuceno(Opcija.MEDIKOFARM) && konto != null && konto.startsWith(Opcije.verzija.equalsIgnoreCase("H") ? "1" : "2")){
					if(Opcije.verzija.equalsIgnoreCase("B")){
						ZatvaranjeRacuna formRacun = new ZatvaranjeRacuna(application.getMainFrame(), godina, kontid, komtid);
						if( formRacun.execute() ) {
							SystemOut.println(" dddd ");
						}
					} else{
						ZatvaranjeRacunaSkonto formSkonto = new ZatvaranjeRacunaSkonto(application.getMainFrame(), godina, kontid, komtid);
						if( formSkonto.execute() ) {
							SystemOut.println(" dddd ");
						}
					}
				} else {
					// Any other konto, or the option off, opens BrowseIos2 as a separate frame
					// with the komitent name taken from the screen.
					BrowseIos2 form = new BrowseIos2(application, godina, sifrak, konto, 0, 0, 0, " ", 0, txtSifrakNatpis.getText() ,komtid , kontid, txtSifrak);
					application.showFrame(form);
				} // if opcija uklj. medik. dio 
			} else {
				// Without fin_vk, BrowseIos1 is used, and the kupacid variant is chosen only when
				// the kupac filter is on screen.
				if(kasaKupac && kasaKupacKredit == 2){
					BrowseIos1 form = new BrowseIos1(application, godina, sifrak, konto, 0, 0, " ", 0, txtSifrakNatpis.getText() ,komtid, kupacid , kontid, txtSifrak);
					application.showFrame(form);
				}
				else{
					BrowseIos1 form = new BrowseIos1(application, godina, sifrak, konto, 0, 0, " ", 0, txtSifrakNatpis.getText() ,komtid, kontid, txtSifrak);
					application.showFrame(form);
				}
			} //if fin_vk
			return;
        }
		
		// Joins nal_ios twice: D holds closings where the posting is the debit side and P where it
		// is the credit side. With fin_vk the document type must also match, and with viseGodina
		// the year must match too; no placeholders are added here.
		String leftNal_ios = (Opcije.fin_vk ? " LEFT OUTER JOIN nal_ios AS D ON NAL.SIFRA=D.SIFRA AND NAL.VRSTA=D.VRSTAD "
				+(Opcije.viseGodina ? " AND NAL.GODINA=D.GODINA " : "" )
				+" AND NAL.NALOG=D.NALOGD AND NAL.RED=D.REDD"
				+" LEFT OUTER JOIN nal_ios AS P ON NAL.SIFRA=P.SIFRA AND NAL.VRSTA=P.VRSTAP "
				+(Opcije.viseGodina ? " AND NAL.GODINA=P.GODINA " : "" )
				+"  AND NAL.NALOG=P.NALOGP AND NAL.RED=P.REDP" :
				" LEFT OUTER JOIN nal_ios AS D ON NAL.SIFRA=D.SIFRA "
						+(Opcije.viseGodina ? " AND NAL.GODINA=D.GODINA " : "" )
						+"  AND NAL.NALOG=D.NALOGD AND NAL.RED=D.REDD"
						+" LEFT OUTER JOIN nal_ios AS P ON NAL.SIFRA=P.SIFRA "
						+(Opcije.viseGodina ? " AND NAL.GODINA=P.GODINA " : "" )
						+"  AND NAL.NALOG=P.NALOGP AND NAL.RED=P.REDP");
		// A new map for each run, so parameters from a previous report never carry over.
		paramsMap = new HashMap<>();
		if(Opcija.ukljuceno(Opcija.MEDIKOFARM) && !Opcije.verzija.equalsIgnoreCase("B")) {
			if(aReport.equalsIgnoreCase("analitikapokontuikomKASA")) {
				// The stamp image path is Opcije.staragod with slashes turned into backslashes,
				// followed by a gif folder and pecat_srb for verzija "S" or pecat_cg otherwise.
				paramsMap.put("logo_pecat", new String( new StringBuilder( String.valueOf(Opcije.staragod.replace('/','\\'))).append("gif\\").append(Opcije.verzija.equalsIgnoreCase("S") ? "pecat_srb" : "pecat_cg").append(".gif").toString()));
			}
		}
		// The dates go in as formatted text under DATUMOD and DATUMDO, and DATUMDO1 carries the
		// end date itself.
		paramsMap.put("DATUMOD", Util.formatDate(datumOd));
		paramsMap.put("DATUMDO", Util.formatDate(datumDo));
		paramsMap.put("DATUMDO1", datumDo);
		paramsMap.put("PO_DATUMU", (radioDatumDok.isSelected() ? " PO DATUMU DOKUMENTA " : " PO DATUMU NALOGA "));
		paramsMap.put("PUTNIK", putnik);
		paramsMap.put("opc_datum", opc_datum);
		paramsMap.put("naziv_preduzeca", Procedure.naziv_preduzeca);
		paramsMap.put("mjesto_preduzeca", Procedure.mjesto_preduzeca);
		paramsMap.put("adresa_preduzeca", Procedure.adresa_preduzeca);
		paramsMap.put("zirorac_preduzeca", Procedure.zirorac_preduzeca);
		paramsMap.put("godina_preduzeca", Procedure.godina_preduzeca);
		paramsMap.put("KONTO", konto);
		paramsMap.put("NAZ", TextUtil.nullIfEmpty(txtKontoNatpis.getText()) );
		paramsMap.put("NULL_DATUM", Util.strToDate("01.01.0001"));
		// Verzija "S" gets ekavian wording; every other verzija gets ijekavian wording, with the
		// currency word chosen per verzija in VALUTA.
		paramsMap.put("MOLBA", Opcije.verzija.equalsIgnoreCase("S")?"Molimo vas da nam vratite jedan overen primerak.":"Molimo vas da nam vratite jedan ovjeren primjerak.");
		paramsMap.put("UPIT", Opcije.verzija.equalsIgnoreCase("S")?"Napomena : Osporavamo iskazano stanje u celini":"Napomena : Osporavamo iskazano stanje u cjelini");
		paramsMap.put("VALUTA", Opcije.verzija.equalsIgnoreCase("S")?" Din iz sledećih razloga:": Opcije.verzija.equalsIgnoreCase("H")? " HRK iz sljedećih razloga:": Opcije.verzija.equalsIgnoreCase("C")? " EUR iz sljedećih razloga:" : " KM iz sledećih razloga:");
		paramsMap.put("DJELIMICNO", Opcije.verzija.equalsIgnoreCase("S")?"  delimično za iznos od":"  djelimično za iznos od");
		paramsMap.put("POVERILAC", Opcije.verzija.equalsIgnoreCase("S")?"Poverilac :":"Povjerilac :");
		paramsMap.put("ZRACUN", Opcije.verzija.equalsIgnoreCase("S")?"Tekući račun:":"Žiro račun:");
		// Builds the filter caption. For example, M1 selected plus Knjiženo gives " (SA M)
		// (KNJIŽENO)"; Svi and Sve add nothing.
		String chek = (radioSaM1.isSelected() ? " (SA M)" : radioBezM1.isSelected() ? " (BEZ M)" : "");
		chek += (radioSaUg.isSelected() ? " (SA UG)" : radioBezUg.isSelected() ? " (BEZ UG)" : "");
		chek += (radioSaM2.isSelected() ? " (SA M1)" : radioBezM2.isSelected() ? " (BEZ M1)" : "");
		chek += (radioSaMo.isSelected() ? " (SA Mo)" : radioBezMo.isSelected() ? " (BEZ Mo)" : "");
		chek += (radioKnjizeno.isSelected() ? " (KNJIŽENO)" : radioNeknjizeno.isSelected() ? " (NEKNJIŽENO)" : "");
		chek += aName.equalsIgnoreCase("Total po komit. -za zatvaranje") ? " (TOTAL ZA ZATVARANJE)" : "" ;
		chek += aName.equalsIgnoreCase("Total po komit. negativan") ? " (NEGATIVAN)" : "" ;
		// The amount text is added only for the total reports, because the negation turns their
		// names into the false branch. With 100 and 500 it reads " SALDO OD : 100.0 DO : 500.0";
		// with only 500 it reads " SALDO OD : 500.0".
		chek += !(aName.equalsIgnoreCase("Total po komitentima") || aName.equalsIgnoreCase("Total po komit. bez nula") || 
				   aName.equalsIgnoreCase("Total po komit. negativan") || 
				   aName.equalsIgnoreCase("Total po komit. -za zatvaranje") || 
				   aName.equalsIgnoreCase("Total po putniku") || aName.equalsIgnoreCase("Total po komitentu i kupcu") ||
				   aName.equalsIgnoreCase("Total po kupcu bez nula - KREDIT") ||
				   aName.equalsIgnoreCase("Total po kontima")) ? "" : 
												 (iznosOd != 0 ? " SALDO OD : " + iznosOd : "") + 
												 (iznosOd != 0 && iznosDo !=0 ? " DO : " + iznosDo : "") +
												 (iznosOd == 0 && iznosDo !=0 ? " SALDO OD : " + iznosDo : "");
		paramsMap.put("chek", chek);
		boolean opcija_sep = Opcija.ukljuceno(Opcija.SEP);
		paramsMap.put("valuta",(opcija_sep?"EURO":"VALUTA"));
//		sifra komitenta za stampu
		komtZaStampu=sifrak;
//		Opcija za carina devize
		boolean opcija_carina_devize = Opcija.ukljuceno(Opcija.CARINA_DEVIZE);
		// Currency columns are added only with CARINA_DEVIZE on and a report whose name contains
		// "Devize" or is the putnik analytics.
		sqlCarinaDevize = opcija_carina_devize && (aReport.contains("Devize") || aReport.equals("analitikapokontuiputniku")) ?
				",NAL.VAL,NAL.DUGUJEV,NAL.POTRAZV" : "";
		
		String sql = "";
		
		// Every detailed analytics button except KASA goes through one query builder; the name
		// picks the ordering, grouping and extra filters.
		if (aName.equalsIgnoreCase("Analitika po komitentima") 
				 || aName.equalsIgnoreCase("Analitika po komit. - otvoreno") || aName.equalsIgnoreCase("Analitika po komit. bez nula")
				 || aName.equalsIgnoreCase("Analitika po putniku bez nula")
				 || aName.equalsIgnoreCase("Analitika po komitentu i kupcu")
				 || aName.equalsIgnoreCase("Analitika po kupcu bez nula") || aName.equalsIgnoreCase("Analitika po grupi komt")
				 || aName.equalsIgnoreCase("Analitika po komit.(račun)") || aName.equalsIgnoreCase("Analitika po komit.(dat.nal)")
				 || aName.equalsIgnoreCase("Analitika po kontima")
				 || aName.equalsIgnoreCase("Analitika po putniku")|| aName.equalsIgnoreCase("Analitika po komit.(BONUS)")) {

			CursorTableModel predselekt = new CursorTableModel();
			String grupingUslov = "";
			// For the two "bez nula" names, a first query finds each komitent and konto pair whose
			// balance in the period rounds to zero.
			if (aName.equalsIgnoreCase("Analitika po komit. bez nula")
				|| aName.equalsIgnoreCase("Analitika po putniku bez nula")
					) {
					ArrayList<Object> params1 = new ArrayList<>();
					params1.add(Procedure.sifra_preduzeca);
					if (komtid != 0) params1.add(new Integer(komtid));
					params1.add(new java.sql.Date(datumOd.getTime()));
					params1.add(new java.sql.Date(datumDo.getTime()));
					
					// GROUP BY 1,2 means KOMTID, KONTID by position, and ROUND(SALDO,2)=0 counts
					// e.g. 0.004 as zero. Placeholder order: company, optional komtid, then the
					// two dates, matching params1.
					String sql_pomocni = "SELECT NAL.KOMTID,NAL.KONTID,SUM(NAL.DUGUJE-NAL.POTRAZ)SALDO  "
					+ "FROM nal AS NAL LEFT OUTER JOIN komt AS K ON NAL.KOMTID=K.ID "
					+ "LEFT OUTER JOIN kont AS KONT ON NAL.KONTID=KONT.ID WHERE NAL.SIFRA=? "
					+ (komtid != 0 ? " AND NAL.KOMTID = ?" : "")
					+ (idSvihKonta != null ? " AND NAL.KONTID IN (" + idSvihKonta + ")" : " AND NAL.KOMTID <>0 ")
					+ " AND( " + opc_datum + " between ? and ? )"
					+ " group By 1,2 HAVING ROUND(SALDO,2)=0 ";

					predselekt = DataCollector.vratiKursorZa(sql_pomocni, params1);

					// One IF per zero pair, joined by AND. For pairs (5,12) and (7,3), a row with
					// KOMTID 5 and KONTID 12 fails the first IF and is dropped; KOMTID 5 with
					// KONTID 4 passes both, the second through NAL.KONTID<>0.
					boolean result = !predselekt.isEmpty();
					if (result) {
						grupingUslov = " HAVING ";
						boolean p = false;
						for (int i = 0; i < predselekt.getRowCount(); i++) {
							if (p) {
								grupingUslov += " AND";
							}
							p = true;
							grupingUslov += " IF(NAL.KOMTID=?, NAL.KONTID<>?,NAL.KONTID<>0) ";
						}
					}
				} // Analitika po komit. bez nula

					// The same pre-selection keyed on KUPACID instead of KOMTID; its pairs are
					// bound as KUPACID, KONTID.
					if (aName.equalsIgnoreCase("Analitika po kupcu bez nula")){
						ArrayList<Object> params1 = new ArrayList<>();
						params1.add(Procedure.sifra_preduzeca);
						if(kupacid != 0) params1.add(new Integer(kupacid));
						params1.add(new java.sql.Date(datumOd.getTime()));
						params1.add(new java.sql.Date(datumDo.getTime()));

						String sql_pomocni = "SELECT NAL.KUPACID,NAL.KONTID,SUM(NAL.DUGUJE-NAL.POTRAZ)SALDO  "
								+"FROM nal AS NAL LEFT OUTER JOIN komt AS K ON NAL.KOMTID=K.ID "
								+"LEFT OUTER JOIN kont AS KONT ON NAL.KONTID=KONT.ID WHERE NAL.SIFRA=? "
								+(kupacid != 0 ? " AND NAL.KUPACID = ?" : "")
								+(idSvihKonta != null ? " AND NAL.KONTID IN (" + idSvihKonta + ")" : " AND NAL.KOMTID <>0 ")
								+" AND( " + opc_datum + " between ? and ? )"
								+" group By 1,2 HAVING ROUND(SALDO,2)=0 ";

						predselekt = DataCollector.vratiKursorZa(sql_pomocni, params1);

						boolean result = !predselekt.isEmpty();
						if(result) {
							grupingUslov = " HAVING ";
							boolean p = false;
							for (int i = 0; i< predselekt.getRowCount(); i++) {
								if(p) {
									grupingUslov += " AND";
								}
								p = true;
								grupingUslov += " IF(NAL.KUPACID=?, NAL.KONTID<>?, NAL.KONTID<>0) ";
							}
						}
					}// Analitika po kupcu bez nula

					// The order must follow the placeholders in the SQL: company, komtid, kupacid
					// and putnik when non-zero, the two dates, then one pair for each row of the
					// pre-selection in the HAVING clause.
					ArrayList<Object> params = new ArrayList<>();
					params.add(Procedure.sifra_preduzeca);
					if (komtid != 0) params.add(new Integer(komtid));
					if (kupacid != 0) params.add(new Integer(kupacid));
					if( putnik!=0 ) params.add(new Integer(putnik));
					params.add(new java.sql.Date(datumOd.getTime()));
					params.add(new java.sql.Date(datumDo.getTime()));

					if (aName.equalsIgnoreCase("Analitika po komit. bez nula")
					||   aName.equalsIgnoreCase("Analitika po putniku bez nula"))
					{
						for (int i = 0; i < predselekt.getRowCount(); i++) {
							params.add(new Integer(predselekt.getIntAtCol(i,"KOMTID")));
							params.add(new Integer(predselekt.getIntAtCol(i,"KONTID")));
						}
					}

					if (aName.equalsIgnoreCase("Analitika po kupcu bez nula")){
						for (int i = 0; i < predselekt.getRowCount(); i++) {
							params.add(new Integer(predselekt.getIntAtCol(i, "KUPACID")));
							params.add(new Integer(predselekt.getIntAtCol(i, "KONTID")));
						}
					}

					// Each name adds a HAVING in at most one place: "otvoreno" through groupBy,
					// BONUS through orderBy, and "bez nula" through grupingUslov, so the query
					// never gets two HAVING clauses.
					String dodatniUslovi = "";
					String dodatniLeftMedico = "";
					// Grouping by VRSTA, NALOG, RED gives one row per posting line, which lets the
					// nal_ios sums apply to that line.
					String groupBy = " group by NAL.VRSTA,NAL.NALOG,NAL.RED";
					String orderBy = " ORDER BY KONT.KONTO, " + opc_komt1 + "," + opc_komt2 + "," + opc_datum + ",NAL.NALOG,NAL.RED";

					if (aName.equalsIgnoreCase("Analitika po komit.(BONUS)")) {
						// BONUS keeps rows whose OZNAKA is not 'O', sorts by RACUN and VALUTA
						// descending within the date, and adds the promet join for PRO.DPOR.
						orderBy = " HAVING OZNAKA <> 'O' ORDER BY KONT.KONTO,  K.SIFRA , K.NAZIV , NAL.DATD ,NAL.RACUN DESC, NAL.VALUTA DESC,NAL.NALOG,NAL.RED";
						dodatniLeftMedico = " LEFT OUTER JOIN promet AS PRO ON NAL.PROMETID = PRO.ID ";
					}

					if (aName.equalsIgnoreCase("Analitika po putniku") || aName.equalsIgnoreCase("Analitika po putniku bez nula")){
						orderBy = " ORDER BY KONT.KONTO, K.PUTNIK, " + opc_komt1 + "," + opc_komt2 + "," + opc_datum + ",NAL.NALOG,NAL.RED";
					}
					if (aName.equalsIgnoreCase("Analitika po kontima")) {
						orderBy = " ORDER BY " + opc_komt1 + "," + opc_komt2 + ",KONT.KONTO, " + opc_datum + ",NAL.NALOG,NAL.RED";
						// This ordering puts komitents first, and postings with KOMTID 0 are left
						// out.
						dodatniUslovi += " and NAL.KOMTID <> 0 ";
					}
					if(aName.equalsIgnoreCase("Analitika po komit. - otvoreno")){
						// "otvoreno" drops postings marked 'Z' (fully closed) after grouping.
						groupBy = " group by NAL.VRSTA,NAL.NALOG,NAL.RED HAVING OZNAKA<>'Z'";
					}
					if (aName.equalsIgnoreCase("Analitika po komitentu i kupcu") || aName.equalsIgnoreCase("Analitika po kupcu bez nula")) {
						orderBy = " ORDER BY NAL.KUPACID, KONT.KONTO, " + opc_komt1 + "," + opc_komt2 + "," + opc_datum + ",NAL.NALOG,NAL.RED";
					}
					if (aName.equalsIgnoreCase("Analitika po kupcu bez nula") && Opcija.ukljuceno(Opcija.MIHAJLOVIC)){
						// Kupac code 0 is excluded when that option is on; KU exists because this
						// button is added only with the kupac join.
						dodatniUslovi += " AND KU.SIFRA <> 0 ";
					}
					// Each flag group adds at most one condition; Svi adds none.
					if (radioSaM1.isSelected()) dodatniUslovi += " and K.M1 <> 0";
					if (radioBezM1.isSelected()) dodatniUslovi += " and K.M1 = 0";
					if (radioSaUg.isSelected()) dodatniUslovi += " and K.UG <> 0";
					if (radioBezUg.isSelected()) dodatniUslovi += " and K.UG = 0";
					if (radioSaM2.isSelected()) dodatniUslovi += " and K.M2 <> 0";
					if (radioBezM2.isSelected()) dodatniUslovi += " and K.M2 = 0";
					if (radioSaMo.isSelected()) dodatniUslovi += " and K.MO <> 0";
					if (radioBezMo.isSelected()) dodatniUslovi += " and K.MO = 0";
					if (radioKnjizeno.isSelected()) dodatniUslovi += " and NAL.KNJIZENO = 'D'";
					if (radioNeknjizeno.isSelected()) dodatniUslovi += " and NAL.KNJIZENO = 'N'";
					// When DODATAKPOPREDUZECU is 1172 and no konto is given, only kontos whose
					// first two characters are 20, 22, 43 or 15 are kept.
					if(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1172
							&& idSvihKonta == null){
						dodatniUslovi += " and LEFT(KONT.KONTO,2) IN (20,22,43,15) ";
					}
					String sqlCarinaDevizeT = "";
					if(sqlCarinaDevize.equalsIgnoreCase(",NAL.VAL,NAL.DUGUJEV,NAL.POTRAZV")){
						sqlCarinaDevizeT = ",T.VAL,T.DUGUJEV,T.POTRAZV";//stoji T zbog @b ispod (SELECT @b:=...)
					}
					// The outer select adds a running balance with the user variable @b, set to 0
					// by the derived table b. For rows with saldo 100, -40 and 25, SALDO reads
					// 100, 60 and 85. The amount expressions chosen above for KM or EUR are
					// applied here.
					sql = "SELECT T.KONTO,T.KOMI,"
							+(kasaKupac && kasaKupacKredit == 2 ? "T.KUPAC, T.NAZVIKUPACA," : "")+
							"T.NALOG,T.DATN, "
							+(aName.equalsIgnoreCase("Analitika po komit.(BONUS)") ? " T.DATISP, " : "")+
							"T.RED,T.VRSTA,T.DATD,T.VALUTA,T.RACUN,T.OPIS," + duguje + " DUGUJE,"
							+ potraz + " POTRAZ,(@b:=@b+(" + saldo + "))SALDO,T.NAZIV,T.ZIRORAC,"
							+ "T.NAZ,T.MJESTO,T.PUTNIK,T.NAZ_PUTNIK,T.OZNAKA,T.ADRESA,T.TEL,T.OPIS_SAM,"+
							iznos + " IZNOS,T.KOMTID,T.KONTID "+sqlCarinaDevizeT+" FROM (SELECT @b:=0)b, ";

					// For "otvoreno" the amounts shrink by the closings. A DUGUJE of 500 with D
					// closings of 200 and 100 gives 200, and a negative DUGUJE adds the P closings
					// instead.
					sql += "(SELECT (KONT.KONTO)KONTO,(K.SIFRA)KOMI,NAL.NALOG,NAL.DATN,NAL.RED,NAL.VRSTA,NAL.DATD," +
							"NAL.VALUTA,NAL.RACUN, "
							+(kasaKupac && kasaKupacKredit == 2 ? " NAL.KUPACID,KU.SIFRA AS KUPAC, KU.NAZIV AS NAZVIKUPACA," : "")+
							" CONCAT_WS(' - ',DOK.SKRNAZ,''+NAL.NALOG,NAL.OPIS)OPIS, "
							+(!aName.equalsIgnoreCase("Analitika po komit. - otvoreno") ? " NAL.DUGUJE," : " IF(NAL.DUGUJE>0,NAL.DUGUJE-sum(COALESCE(D.IZNOS,0)),IF(NAL.DUGUJE<0,NAL.DUGUJE+sum(COALESCE(P.IZNOS,0)),0))DUGUJE, ")
							+(!aName.equalsIgnoreCase("Analitika po komit. - otvoreno") ? " NAL.POTRAZ," : " IF(NAL.POTRAZ>0,NAL.POTRAZ-sum(COALESCE(P.IZNOS,0)),IF(NAL.POTRAZ<0,NAL.POTRAZ+sum(COALESCE(D.IZNOS,0)),0))POTRAZ, ")
							+(!aName.equalsIgnoreCase("Analitika po komit. - otvoreno") ? " NAL.DUGUJE-NAL.POTRAZ as SALDO," : " IF(NAL.DUGUJE>0,NAL.DUGUJE-sum(COALESCE(D.IZNOS,0)),IF(NAL.DUGUJE<0,NAL.DUGUJE+sum(COALESCE(P.IZNOS,0)),0))-IF(NAL.POTRAZ>0,NAL.POTRAZ-sum(COALESCE(P.IZNOS,0)),IF(NAL.POTRAZ<0,NAL.POTRAZ+sum(COALESCE(D.IZNOS,0)),0)) AS SALDO, ")
							+ " K.NAZIV,K.ZIRORAC,KONT.NAZ,COALESCE(M.NAZIV,'') MJESTO,"
							// OZNAKA: O - nema zatvaranja, D - djelimicno zatvoreno, Z - zatvoreno
							+ " K.PUTNIK,(PU.NAZIV)NAZ_PUTNIK, (IF(IF(SUM(NAL.DUGUJE-NAL.POTRAZ)>0,D.IZNOS,P.IZNOS),IF(round(ABS(NAL.DUGUJE-NAL.POTRAZ)-SUM(IF((NAL.DUGUJE-NAL.POTRAZ)>0,D.IZNOS,P.IZNOS)),2)>0,'D','Z'),'O')) OZNAKA,"
							+ " K.ADRESA,K.TEL,NAL.OPIS OPIS_SAM,SUM(IF(NAL.DUGUJE-NAL.POTRAZ>0,D.IZNOS,P.IZNOS))IZNOS,NAL.KOMTID,NAL.KONTID  "
							+(aName.equalsIgnoreCase("Analitika po komit.(BONUS)") ? ", PRO.DPOR AS DATISP" : "")+sqlCarinaDevize
							+ " FROM nal AS NAL "
							+ " LEFT OUTER JOIN komt AS K ON NAL.KOMTID=K.ID "
							+ " LEFT OUTER JOIN kont AS KONT ON NAL.KONTID=KONT.ID "+dodatniLeftMedico
							+ " LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA "
							+ " LEFT OUTER JOIN dok AS DOK ON NAL.VRSTA = DOK.VRSTAD "
							+ " LEFT OUTER JOIN putnik AS PU ON K.PUTNIK=PU.SIFRA "
							+ (kasaKupac && kasaKupacKredit == 2 ? " LEFT OUTER JOIN kupac AS KU ON NAL.KUPACID=KU.ID" : "")+leftNal_ios+" WHERE NAL.SIFRA=? "
							+ dodatniUslovi + (komtid != 0 ? " AND NAL.KOMTID = ?" : "")
							+(kupacid != 0 ? " AND NAL.KUPACID = ?" : "")
							+ (idSvihKonta != null ? " AND NAL.KONTID IN (" + idSvihKonta + ")" : " AND NAL.KOMTID <>0 ")
							+ (putnik != 0 ? " AND K.PUTNIK = ?" : "")+ " AND( " + opc_datum + " between ? and ? )"
							+ groupBy 
							+ grupingUslov 
							+ orderBy + ")T";

					// params must still match the placeholders at this point; the konto IDs are
					// joined into the text and not bound.
					pom_kartica = DataCollector.vratiKursorZa(sql, params);
					report = aReport;
					naslov = Procedure.vratiNaslovReporta(report, aName);
			        paramsMap.put("izv_naslov", naslov);
					configureTableAnalitika();
					// The red fields show the column sums and their difference. For example,
					// DUGUJE 1250.50 and POTRAZ 400.25 give a saldo of 850.25, each rounded to two
					// decimals.
					Map<String, Double> saldaKolona = Procedure.vratiSaldoZaKolone(pom_kartica, new String[] { "DUGUJE",
							"POTRAZ" });
					txtSaldoDuguje.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("DUGUJE").doubleValue(),
							2)).trim());
					txtSaldoPotraz.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("POTRAZ").doubleValue(),
							2)).trim());
					txtSaldo.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("DUGUJE").doubleValue()
							- saldaKolona.get("POTRAZ").doubleValue(), 2)).trim());
					
					PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
			} // Analitika po komitentima

            // KASA needs both a komitent and a konto, because the query filters on N2.KOMTID = ?
            // and inserts idSvihKonta into an IN list.
            if (aName.equalsIgnoreCase("Analitika po komit.(KASA)"))  {
				if (komtid == 0) {
				SwingUtil.prikaziNeispravanUnos(this, "Unesite sifru komitenta!");
				SwingUtil.setFocusTo(txtSifrak, true);
				return;
			}
			if (konto == null) {
				SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru konta.");
				SwingUtil.setFocusTo(txtKonto, true);
				return;
			}
				// The previous year's database name is the current one with its first occurrence
				// of the company year replaced by that year minus one; it is joined into the SQL
				// to reach old promet and promets rows.
				String stara_godina = Procedure.baza.replaceFirst(Procedure.godina_preduzeca+"" , (Procedure.godina_preduzeca-1)+"" );

				// Bound in order: company for N2.SIFRA, komtid for N2.KOMTID, then the two dates
				// for N1.DATN.
				ArrayList<Object> params1 = new ArrayList<>();
				params1.add(Procedure.sifra_preduzeca);
				params1.add(new Integer(komtid));
				params1.add(new java.sql.Date(datumOd.getTime()));
				params1.add(new java.sql.Date(datumDo.getTime()));

				// The work table is dropped and rebuilt on every run, so each run starts from an
				// empty table.
				DataDoCode.izvrsiKod("DROP TABLE IF EXISTS a_temp_bonus_kasa");

			// Links each payment line N1 through nal_ios to the document line N2 it closes. It
			// stores the paid bonus, the 10 and 20 rate markers, the net base and three candidate
			// bonus splits per rate. When RACUN is empty it reads the old year, taking the
			// document number five characters after "RAC" in OPIS, e.g. "RAC: 1234" gives 1234.
			String sql_pomocni = "CREATE TABLE a_temp_bonus_kasa AS SELECT T.DATN, T.DATD, T.SIFRA, T.NAZIV, T.MJESTO, T.ADRESA, T.TEL, T.IDENTBROJ, T.OPIS, T.RACUN, T.VALUTA, T.DUGUJE, T.BONUS, T.PDV10, T.PDV20, T.BONUS1_PDV20, T.BONUS2_PDV20, T.BONUS3_PDV20, T.BONUS1_PDV10, T.BONUS2_PDV10, T.BONUS3_PDV10, T.OSNOVICA, T.DPOR " +
				" FROM (SELECT N1.DATN,N2.DATD,K.SIFRA,K.NAZIV,COALESCE(M.NAZIV,'') AS MJESTO, K.ADRESA, K.TEL,N2.OPIS, K.IDENTBROJ, N2.VALUTA, "+
				"  IF(LENGTH(TRIM(N2.RACUN)) > 0, TRIM(N2.RACUN), (SELECT N.RACUN FROM "+stara_godina+".nal AS N WHERE PROMETID = "+
				"(SELECT ID FROM "+stara_godina+".promet WHERE SKLAID = 1 AND VRPROM = 'IZ' AND DOK = CAST(SUBSTR(TRIM(N2.OPIS), LOCATE('RAC', TRIM(N2.OPIS)) + 5) AS SIGNED)) LIMIT 1)) AS RACUN, "+
				" N2.DUGUJE,NP.IZNOS AS BONUS,  "+
				" IFNULL((SELECT PS1.PDV FROM promets AS PS1 WHERE PS1.PROMETID = PS.PROMETID AND PS1.PDV = 10 LIMIT 1), (SELECT PS_S.PDV FROM "+stara_godina+".promets AS PS_S WHERE PDV = 10 AND PROMETID IN"+
				"(SELECT ID FROM "+stara_godina+".promet WHERE SKLAID = 1 AND VRPROM = 'IZ' AND DOK = CAST(SUBSTR(TRIM(N2.OPIS), LOCATE('RAC', TRIM(N2.OPIS)) + 5) AS SIGNED)) LIMIT 1)) AS PDV10, "+
				" IFNULL((SELECT PS2.PDV FROM promets AS PS2 WHERE PS2.PROMETID = PS.PROMETID AND PS2.PDV = 20 LIMIT 1), (SELECT PS_S.PDV FROM "+stara_godina+".promets AS PS_S WHERE PDV = 20 AND PROMETID IN"+
				"(SELECT ID FROM "+stara_godina+".promet WHERE SKLAID = 1 AND VRPROM = 'IZ' AND DOK = CAST(SUBSTR(TRIM(N2.OPIS), LOCATE('RAC', TRIM(N2.OPIS)) + 5) AS SIGNED)) LIMIT 1)) AS PDV20, "+
				" ROUND(IFNULL(SUM(PS.IZNMALD -PS.IZNOSRAB), (SELECT ROUND(SUM(PS_S.IZNMALD - PS_S.IZNOSRAB),2) FROM "+stara_godina+".promets AS PS_S WHERE PROMETID IN"+
				"(SELECT ID FROM "+stara_godina+".promet WHERE SKLAID = 1 AND VRPROM = 'IZ' AND DOK = CAST(SUBSTR(TRIM(N2.OPIS), LOCATE('RAC', TRIM(N2.OPIS)) + 5) AS SIGNED)))), 2) AS OSNOVICA, "+
				" IFNULL(P.DPOR, RP.DPOR) AS DPOR, " +
				" ROUND(IFNULL((IFNULL(IF(TRIM(N2.RACUN) = '', (SELECT SUM(PS_S.IZNMALD - PS_S.IZNOSRAB + PS_S.IZPDV) FROM "+stara_godina+".promets AS PS_S WHERE PS_S.PDV = 20 AND PS_S.PROMETID IN"+
				"(SELECT P_1.ID FROM "+stara_godina+".promet AS P_1 WHERE P_1.SKLAID = 1 AND P_1.VRPROM = 'IZ' AND P_1.DOK = CAST(SUBSTR(TRIM(N2.OPIS), LOCATE('RAC', TRIM(N2.OPIS)) + 5) AS SIGNED))), NULL), "+
				"IF(PS.PDV = 20, N2.DUGUJE, 0)) * RP.KASA1 / N2.DUGUJE), SUM(IF(PS.PDV = 20, (PS.IZNMALD -PS.IZNOSRAB)*R.PROCENAT1/100, 0))), 2) BONUS1_PDV20, "+
				" ROUND(IFNULL((IFNULL(IF(TRIM(N2.RACUN) = '', (SELECT SUM(PS_S.IZNMALD - PS_S.IZNOSRAB + PS_S.IZPDV) FROM "+stara_godina+".promets AS PS_S WHERE PS_S.PDV = 20 AND PS_S.PROMETID IN"+
				"(SELECT P_1.ID FROM "+stara_godina+".promet AS P_1 WHERE P_1.SKLAID = 1 AND P_1.VRPROM = 'IZ' AND P_1.DOK = CAST(SUBSTR(TRIM(N2.OPIS), LOCATE('RAC', TRIM(N2.OPIS)) + 5) AS SIGNED))), NULL), "+
				"IF(PS.PDV = 20, N2.DUGUJE, 0)) * RP.KASA2 / N2.DUGUJE), SUM(IF(PS.PDV = 20, (PS.IZNMALD -PS.IZNOSRAB)*R.PROCENAT2/100, 0))), 2) BONUS2_PDV20, "+
				" ROUND(IFNULL((IFNULL(IF(TRIM(N2.RACUN) = '', (SELECT SUM(PS_S.IZNMALD - PS_S.IZNOSRAB + PS_S.IZPDV) FROM "+stara_godina+".promets AS PS_S WHERE PS_S.PDV = 20 AND PS_S.PROMETID IN"+
				"(SELECT P_1.ID FROM "+stara_godina+".promet AS P_1 WHERE P_1.SKLAID = 1 AND P_1.VRPROM = 'IZ' AND P_1.DOK = CAST(SUBSTR(TRIM(N2.OPIS), LOCATE('RAC', TRIM(N2.OPIS)) + 5) AS SIGNED))), NULL), "+
				"IF(PS.PDV = 20, N2.DUGUJE, 0)) * RP.KASA3 / N2.DUGUJE), SUM(IF(PS.PDV = 20, (PS.IZNMALD -PS.IZNOSRAB)*R.PROCENAT3/100, 0))), 2) BONUS3_PDV20, "+
				" ROUND(IFNULL((IFNULL(IF(TRIM(N2.RACUN) = '', (SELECT SUM(PS_S.IZNMALD - PS_S.IZNOSRAB + PS_S.IZPDV) FROM "+stara_godina+".promets AS PS_S WHERE PS_S.PDV = 10 AND PS_S.PROMETID IN"+
				"(SELECT P_1.ID FROM "+stara_godina+".promet AS P_1 WHERE P_1.SKLAID = 1 AND P_1.VRPROM = 'IZ' AND P_1.DOK = CAST(SUBSTR(TRIM(N2.OPIS), LOCATE('RAC', TRIM(N2.OPIS)) + 5) AS SIGNED))), NULL), "+
				"IF(PS.PDV = 10, N2.DUGUJE, 0)) * RP.KASA1 / N2.DUGUJE), SUM(IF(PS.PDV = 10, (PS.IZNMALD -PS.IZNOSRAB)*R.PROCENAT1/100, 0))), 2) BONUS1_PDV10, "+
				" ROUND(IFNULL((IFNULL(IF(TRIM(N2.RACUN) = '', (SELECT SUM(PS_S.IZNMALD - PS_S.IZNOSRAB + PS_S.IZPDV) FROM "+stara_godina+".promets AS PS_S WHERE PS_S.PDV = 10 AND PS_S.PROMETID IN"+
				"(SELECT P_1.ID FROM "+stara_godina+".promet AS P_1 WHERE P_1.SKLAID = 1 AND P_1.VRPROM = 'IZ' AND P_1.DOK = CAST(SUBSTR(TRIM(N2.OPIS), LOCATE('RAC', TRIM(N2.OPIS)) + 5) AS SIGNED))), NULL), "+
				"IF(PS.PDV = 10, N2.DUGUJE, 0)) * RP.KASA2 / N2.DUGUJE), SUM(IF(PS.PDV = 10, (PS.IZNMALD -PS.IZNOSRAB)*R.PROCENAT2/100, 0))), 2) BONUS2_PDV10, "+
				" ROUND(IFNULL((IFNULL(IF(TRIM(N2.RACUN) = '', (SELECT SUM(PS_S.IZNMALD - PS_S.IZNOSRAB + PS_S.IZPDV) FROM "+stara_godina+".promets AS PS_S WHERE PS_S.PDV = 10 AND PS_S.PROMETID IN"+
				"(SELECT P_1.ID FROM "+stara_godina+".promet AS P_1 WHERE P_1.SKLAID = 1 AND P_1.VRPROM = 'IZ' AND P_1.DOK = CAST(SUBSTR(TRIM(N2.OPIS), LOCATE('RAC', TRIM(N2.OPIS)) + 5) AS SIGNED))), NULL), "+
				"IF(PS.PDV = 10, N2.DUGUJE, 0)) * RP.KASA3 / N2.DUGUJE), SUM(IF(PS.PDV = 10, (PS.IZNMALD -PS.IZNOSRAB)*R.PROCENAT3/100, 0))), 2) BONUS3_PDV10 "+
				" FROM nal AS N1 "+
				" LEFT OUTER JOIN nal_ios AS NP ON N1.SIFRA=NP.SIFRA AND N1.VRSTA=NP.VRSTAP AND N1.NALOG=NP.NALOGP AND N1.RED=NP.REDP "+
				" LEFT OUTER JOIN nal AS N2 ON N2.SIFRA=NP.SIFRA AND N2.VRSTA=NP.VRSTAD AND N2.NALOG=NP.NALOGD AND N2.RED=NP.REDD   "+
				" LEFT OUTER JOIN promets AS PS ON N2.PROMETID=PS.PROMETID    "+
				" LEFT OUTER JOIN promet AS P ON PS.PROMETID = P.ID "+
				" LEFT OUTER JOIN rabat AS R ON PS.RABATID = R.ID  "+
				" LEFT OUTER JOIN rabat_ps RP ON RP.SIFRA=N2.SIFRA AND RP.VRSTA=N2.VRSTA AND RP.NALOG=N2.NALOG AND RP.RED=N2.RED   "+
				" LEFT OUTER JOIN rabat_veza AS RV ON N2.SIFRA = RV.SIFRAP   "+
				" LEFT OUTER JOIN komt AS K ON N2.KOMTID = K.ID  "+
				" LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA "+
                " WHERE N2.SIFRA = ? AND N1.VRSTA=RV.VRSTA "+
				" AND N1.KONTID IN (" + idSvihKonta + ")"+
				" AND N2.KOMTID=? "+
				" AND N1.DATN BETWEEN ? AND ? "+
				" GROUP BY K.SIFRA,N2.RACUN) AS T  GROUP BY T.SIFRA, T.RACUN";
				DataDoCode.izvrsiKod(sql_pomocni,params1);
					

			    // For each invoice it takes the first of the three splits whose 20 and 10 parts
			    // add up to within 0.1 of BONUS, then separates out the tax. A gross 120 at rate
			    // 20 gives base 100 and tax 20, and 110 at rate 10 gives 100 and 10. PROCENAT is
			    // BONUS*100/SUM(OSNOVICA), e.g. 50 over 1000 gives 5.00.
			    sql = "SELECT DATD, DPOR AS DATISP, SIFRA, NAZIV, OPIS, RACUN, DUGUJE, BONUS, MJESTO, ADRESA, IDENTBROJ, TEL, VALUTA, ROUND((BONUS * 100) / SUM(OSNOVICA), 2) AS PROCENAT, "+ 
                " IF(ABS(BONUS - SUM(BONUS1_PDV20 + BONUS1_PDV10)) < 0.1 AND ABS(SUM(BONUS1_PDV20 + BONUS1_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV20 = 20, BONUS1_PDV20 - (BONUS1_PDV20 * 20 / 120), 0), 2)), "+
				" IF(ABS(BONUS - SUM(BONUS2_PDV20 + BONUS2_PDV10)) < 0.1 AND ABS(SUM(BONUS2_PDV20 + BONUS2_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV20 = 20, BONUS2_PDV20 - (BONUS2_PDV20 * 20 / 120), 0), 2)), "+
                " IF(ABS(BONUS - SUM(BONUS3_PDV20 + BONUS3_PDV10)) < 0.1 AND ABS(SUM(BONUS3_PDV20 + BONUS3_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV20 = 20, BONUS3_PDV20 - (BONUS3_PDV20 * 20 / 120), 0), 2)), 0))) AS OSNOVICA20,"+
				" IF(ABS(BONUS - SUM(BONUS1_PDV20 + BONUS1_PDV10)) < 0.1 AND ABS(SUM(BONUS1_PDV20 + BONUS1_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV10 = 10, BONUS1_PDV10 - (BONUS1_PDV10 * 10 / 110), 0), 2)), "+
				" IF(ABS(BONUS - SUM(BONUS2_PDV20 + BONUS2_PDV10)) < 0.1 AND ABS(SUM(BONUS2_PDV20 + BONUS2_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV10 = 10, BONUS2_PDV10 - (BONUS2_PDV10 * 10 / 110), 0), 2)), "+ 
				" IF(ABS(BONUS - SUM(BONUS3_PDV20 + BONUS3_PDV10)) < 0.1 AND ABS(SUM(BONUS3_PDV20 + BONUS3_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV10 = 10, BONUS3_PDV10 - (BONUS3_PDV10 * 10 / 110), 0), 2)), 0))) AS OSNOVICA10, "+	
				" IF(ABS(BONUS - SUM(BONUS1_PDV20 + BONUS1_PDV10)) < 0.1 AND ABS(SUM(BONUS1_PDV20 + BONUS1_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV20 = 20, BONUS1_PDV20 * 20 / 120, 0), 2)), "+
				" IF(ABS(BONUS - SUM(BONUS2_PDV20 + BONUS2_PDV10)) < 0.1 AND ABS(SUM(BONUS2_PDV20 + BONUS2_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV20 = 20, BONUS2_PDV20 * 20 / 120, 0), 2)), "+ 
                " IF(ABS(BONUS - SUM(BONUS3_PDV20 + BONUS3_PDV10)) < 0.1 AND ABS(SUM(BONUS3_PDV20 + BONUS3_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV20 = 20, BONUS3_PDV20 * 20 / 120, 0), 2)), 0))) AS PDV20,  "+
                " IF(ABS(BONUS - SUM(BONUS1_PDV20 + BONUS1_PDV10)) < 0.1 AND ABS(SUM(BONUS1_PDV20 + BONUS1_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV10 = 10, BONUS1_PDV10 * 10 / 110, 0), 2)), "+
                " IF(ABS(BONUS - SUM(BONUS2_PDV20 + BONUS2_PDV10)) < 0.1 AND ABS(SUM(BONUS2_PDV20 + BONUS2_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV10 = 10, BONUS2_PDV10 * 10 / 110, 0), 2)), " + 
                " IF(ABS(BONUS - SUM(BONUS3_PDV20 + BONUS3_PDV10)) < 0.1 AND ABS(SUM(BONUS3_PDV20 + BONUS3_PDV10) - BONUS) < 0.1, SUM(ROUND(IF(PDV10 = 10, BONUS3_PDV10 * 10 / 110, 0), 2)), 0))) AS PDV10  " + 
                " FROM a_temp_bonus_kasa GROUP BY SIFRA, RACUN ORDER BY SIFRA, DATD, RACUN;";
                    
				// No placeholders remain, so the parameter list is null.
				pom_kartica = DataCollector.vratiKursorZa(sql, null);
				report = aReport;
				naslov = Procedure.vratiNaslovReporta(report, aName);
				paramsMap.put("izv_naslov", naslov);
				configureTableAnalitikaKasa();
				
				PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
			} //Analitika po komit.(KASA)

			// Total reports share one grouped query; the name chooses the grouping, the HAVING and
			// whether nal_ios is joined.
			if (aName.equalsIgnoreCase("Total po komitentima")
				 || aName.equalsIgnoreCase("Total po komit. bez nula") 
				 || aName.equalsIgnoreCase("Total po komit. negativan")
				 || aName.equalsIgnoreCase("Total po komit. -za zatvaranje")
				 || aName.equalsIgnoreCase("Total po putniku")
				 || aName.equalsIgnoreCase("Total po komitentu i kupcu")
				 || aName.equalsIgnoreCase("Total po kupcu bez nula - KREDIT")
				 || aName.equalsIgnoreCase("Total po kontima")) {
			// The order differs from the analytics list, with putnik before kupacid, to follow
			// this query's WHERE clause. The amount bounds come last to match their HAVING
			// placeholders, which "za zatvaranje" places in the outer query.
			ArrayList<Object> params = new ArrayList<>();
			params.add(Procedure.sifra_preduzeca);
			if (komtid != 0) params.add(new Integer(komtid));
			if( putnik!=0 ) params.add(new Integer(putnik));
			if(kupacid != 0) params.add(new Integer(kupacid));
			params.add(new java.sql.Date(datumOd.getTime()));
			params.add(new java.sql.Date(datumDo.getTime()));
                        if(iznosOd != 0) params.add(iznosOd);
                        if(iznosDo != 0) params.add(iznosDo);

			String dodatniUslovi = "";
			String grupingUslov = "";
			String orderUslov = "";
			if(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1172
					&& idSvihKonta == null){
				dodatniUslovi += " and LEFT(KONT.KONTO,2) IN (20,22,43,15) ";
			}
			// Groups by konto and then the komitent sort columns, so there is one row per konto
			// and komitent.
			String groupBy = " group BY KONT.KONTO, " + opc_komt1 + "," + opc_komt2;
			if(aName.equalsIgnoreCase("Total po putniku")) groupBy = " group BY  KONT.KONTO,K.PUTNIK, " + opc_komt1 + "," + opc_komt2;
			if(aName.equalsIgnoreCase("Total po kontima")) {
				groupBy = " group BY " + opc_komt1 + "," + opc_komt2 + ",KONT.KONTO ";
				dodatniUslovi += " and NAL.KOMTID <> 0 ";
			}
			// "bez nula" keeps non-zero balances after rounding; "negativan" keeps balances below
			// zero.
			if (aName.equalsIgnoreCase("Total po komit. bez nula"))
				grupingUslov = " HAVING ROUND(SALDO,2)<>0";
			if (aName.equalsIgnoreCase("Total po komit. negativan"))
				grupingUslov = " HAVING ROUND(SALDO,2)<0";
			if (aName.equalsIgnoreCase("Total po komit. -za zatvaranje")) {
				// The open-amount formulas replace the plain columns. The same replaceAll works
				// for KM and EUR, because both forms contain NAL.DUGUJE, NAL.POTRAZ or
				// NAL.DUGUJE-NAL.POTRAZ, e.g. round(NAL.DUGUJE/1.95583,2) keeps the round around
				// the new formula.
				nalduguje = nalduguje.replaceAll("NAL.DUGUJE","IF(NAL.DUGUJE>0,NAL.DUGUJE-sum(COALESCE(D.IZNOS,0)),IF(NAL.DUGUJE<0,NAL.DUGUJE+sum(COALESCE(P.IZNOS,0)),0))");
				nalpotraz = nalpotraz.replaceAll("NAL.POTRAZ","IF(NAL.POTRAZ>0,NAL.POTRAZ-sum(COALESCE(P.IZNOS,0)),IF(NAL.POTRAZ<0,NAL.POTRAZ+sum(COALESCE(D.IZNOS,0)),0))");
				nalsaldo = nalsaldo.replaceAll("NAL.DUGUJE-NAL.POTRAZ"," IF(NAL.DUGUJE>0,NAL.DUGUJE-sum(COALESCE(D.IZNOS,0)),IF(NAL.DUGUJE<0,NAL.DUGUJE+sum(COALESCE(P.IZNOS,0)),0))-IF(NAL.POTRAZ>0,NAL.POTRAZ-sum(COALESCE(P.IZNOS,0)),IF(NAL.POTRAZ<0,NAL.POTRAZ+sum(COALESCE(D.IZNOS,0)),0))");
				// Group per posting line and drop fully closed lines; the wrapper below sums what
				// is left per konto and komitent.
				groupBy = " group by NAL.VRSTA,NAL.NALOG,NAL.RED HAVING OZNAKA<>'Z'";
			}
			if(aName.equalsIgnoreCase("Total po komitentu i kupcu")){
				groupBy = " group BY  NAL.KUPACID, KONT.KONTO, " + opc_komt1 + "," + opc_komt2;
				// For this report, orderUslov carries the ordering and no HAVING is set.
				orderUslov = "  ORDER BY NAL.KOMTID";
			}
			if(aName.equalsIgnoreCase("Total po kupcu bez nula - KREDIT")){
				// Kupac code 0 is excluded; the KU alias exists because this button is added only
				// with the kupac join.
				dodatniUslovi += " AND KU.SIFRA <> 0 ";
				groupBy = " GROUP BY  NAL.KUPACID, KONT.KONTO ";
				grupingUslov = " HAVING ROUND(SALDO,2)<>0";
				orderUslov = "  ORDER BY NAL.KOMTID";
			}


			if (radioSaM1.isSelected()) dodatniUslovi += " and K.M1 <> 0";
			if (radioBezM1.isSelected()) dodatniUslovi += " and K.M1 = 0";
			if (radioSaUg.isSelected()) dodatniUslovi += " and K.UG <> 0";
			if (radioBezUg.isSelected()) dodatniUslovi += " and K.UG = 0";
			if (radioSaM2.isSelected()) dodatniUslovi += " and K.M2 <> 0";
			if (radioBezM2.isSelected()) dodatniUslovi += " and K.M2 = 0";
			if (radioSaMo.isSelected()) dodatniUslovi += " and K.MO <> 0";
			if (radioBezMo.isSelected()) dodatniUslovi += " and K.MO = 0";
			if (radioKnjizeno.isSelected()) dodatniUslovi += " and NAL.KNJIZENO = 'D'";
			if (radioNeknjizeno.isSelected()) dodatniUslovi += " and NAL.KNJIZENO = 'N'";
			
			// The amount bounds extend any HAVING a report already has, or start one; for "za
			// zatvaranje" they are added to the outer query instead. Example:
			// "bez nula" with both bounds gives " HAVING ROUND(SALDO,2)<>0 AND ROUND(SALDO,2) >= ?
			// AND ROUND(SALDO,2) <= ?".
			if(iznosOd != 0 && !aName.equalsIgnoreCase("Total po komit. -za zatvaranje")) {
				if(grupingUslov.contains("HAVING"))
				grupingUslov += " AND ROUND(SALDO,2) >= ?";
				else
				grupingUslov = " HAVING ROUND(SALDO,2) >= ?";
			}
			if(iznosDo != 0 && !aName.equalsIgnoreCase("Total po komit. -za zatvaranje")) {
				if(grupingUslov.contains("HAVING"))
				grupingUslov += " AND ROUND(SALDO,2) <= ?";
				else
				grupingUslov = " HAVING ROUND(SALDO,2) <= ?";
			}
			
			// The place name appears twice: once under a K_ name shown in the grid and once as
			// MJESTO, which configureTableTotali hides. "za zatvaranje" leaves out SUM because its
			// expressions already sum per line.
			sql = "SELECT (KONT.KONTO)KONTO,(K.SIFRA)KOMI,K.NAZIV,COALESCE(M.NAZIV,'') K_"+Nazivi.MJESTO(false)+",COALESCE(M.NAZIV,'') MJESTO,K.TEL,"+ 
				  (kasaKupac && kasaKupacKredit == 2 ? " KU.SIFRA, KU.NAZIV AS KUPAC, " : "")+
				  (!aName.equalsIgnoreCase("Total po komit. -za zatvaranje") ? " SUM(" : "(") + nalduguje + ")DUGUJE,"+ 
				  (!aName.equalsIgnoreCase("Total po komit. -za zatvaranje") ? "SUM(" : "(") + nalpotraz + ")POTRAZ,"+ 
				  (!aName.equalsIgnoreCase("Total po komit. -za zatvaranje") ? "SUM(" : "(") + nalsaldo + ") as SALDO,KONT.NAZ,"+
				  " K.PUTNIK,(PU.NAZIV)NAZ_PUTNIK,K.ADRESA  "+
				  (aName.equalsIgnoreCase("Total po komit. -za zatvaranje") ? ",(IF(IF(SUM(NAL.DUGUJE-NAL.POTRAZ)>0,D.IZNOS,P.IZNOS),IF(round(ABS(NAL.DUGUJE-NAL.POTRAZ)-SUM(IF((NAL.DUGUJE-NAL.POTRAZ)>0,D.IZNOS,P.IZNOS)),2)>0,'D','Z'),'O')) OZNAKA" : "")+
				  " FROM nal AS NAL "+
				  " LEFT OUTER JOIN komt AS K ON NAL.KOMTID=K.ID "+ 
				  " LEFT OUTER JOIN kont AS KONT ON NAL.KONTID=KONT.ID "+
				  " LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA "+
				  " LEFT OUTER JOIN putnik AS PU ON K.PUTNIK=PU.SIFRA "+
				  (kasaKupac && kasaKupacKredit == 2 ? " LEFT OUTER JOIN kupac AS KU ON NAL.KUPACID=KU.ID" : "")+
				  (aName.equalsIgnoreCase("Total po komit. -za zatvaranje") ? leftNal_ios : "")+
				  " WHERE NAL.SIFRA=? "
					+ dodatniUslovi + (komtid != 0 ? " AND NAL.KOMTID = ?" : "") 
					+ (idSvihKonta != null ? " AND NAL.KONTID IN (" + idSvihKonta + ")" : " AND NAL.KOMTID <>0 ")
					+ (putnik != 0 ? " AND K.PUTNIK = ?" : "")
					+ (kupacid != 0 ? " AND NAL.KUPACID = ?" : "")
					+ " AND( " + opc_datum + " between ? and ? )"
					+ groupBy
					+ grupingUslov
					+ orderUslov;
                                
			if (aName.equalsIgnoreCase("Total po komit. -za zatvaranje")) {
				String sqlPom = sql;
				// The per-row open amounts are wrapped and summed per konto and komitent. GROUP BY
				// 1,2 / 1,3 refers to column positions (1 KONTO, 2 KOMI, 3 NAZIV), so reordering
				// the inner select changes the grouping. HAVING keeps only komitents with both
				// DUGUJE and POTRAZ non-zero, within any amount bounds.
				sql = "SELECT T.KONTO,T.KOMI,T.NAZIV,T.K_"+Nazivi.MJESTO(false)+",T.MJESTO,T.TEL,"+
						(kasaKupac && kasaKupacKredit == 2 ? " T.SIFRA, T.KUPAC, " : "")+
						"SUM(T.DUGUJE)DUGUJE,SUM(T.POTRAZ)POTRAZ,SUM(T.SALDO)SALDO,T.NAZ,T.PUTNIK,T.NAZ_PUTNIK,T.ADRESA FROM ("+sqlPom+")T GROUP BY 1,"
				+(radioNazivKomt.isSelected() ? "3,2 " : "2,3 ")+" HAVING DUGUJE<>0 AND POTRAZ<>0"
				+(iznosOd != 0 ? " AND ROUND(SALDO,2) >= ?" : "")
				+(iznosDo != 0 ? " AND ROUND(SALDO,2) <= ?" : "");
			}

			// One call serves both the plain query and the wrapped "za zatvaranje" query, since
			// the params order fits each.
			pom_kartica = DataCollector.vratiKursorZa(sql, params);
			report = aReport;
			naslov = Procedure.vratiNaslovReporta(report, aName);
	        paramsMap.put("izv_naslov", naslov);
			// The table is configured before the report is prepared, and the totals are written
			// afterwards from the same cursor.
			configureTableTotali();
			PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);

			Map<String, Double> saldaKolona = Procedure.vratiSaldoZaKolone(pom_kartica, new String[] { "DUGUJE", "POTRAZ" });
			txtSaldoDuguje.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("DUGUJE").doubleValue(), 2)).trim());
			txtSaldoPotraz.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("POTRAZ").doubleValue(), 2)).trim());
			txtSaldo.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("DUGUJE").doubleValue() - saldaKolona.get("POTRAZ").doubleValue(), 2)).trim());
		}
                // Runs after every report except zatvaranje, and after the KASA checks only when
                // they pass.
                super.printPressed(aControl, aName, aReport);
	}
	
	@Override
	protected void configureTable() {
		// Sets up the column layout of the summary that saldo produces; an empty result has no
		// columns and keeps the current setup.
		if (pom_kartica.getColumnCount()!=0) {
			tblSpisak.setModel(pom_kartica);
			// Row height scales with Procedure.fh.
			tblSpisak.setRowHeight((int) (25 * Procedure.fh));
			SwingUtil.setColumn(tblSpisak, "Naziv", 280, 300, 450);
			SwingUtil.setColumn(tblSpisak, Nazivi.Mjesto(false), 200, 220, 230);
			SwingUtil.setColumn(tblSpisak, "Sifra", 40, 60, 70);
			SwingUtil.setColumn(tblSpisak, Nazivi.Dospjelo(false), 80, 100, 120);
			SwingUtil.setColumn(tblSpisak, Nazivi.Nedospjelo(false), 80, 100, 120);
			SwingUtil.setColumn(tblSpisak, "Saldo", 80, 100, 120);
		}
		super.configureTable();
	}

	/**
	 * Column setup for the detailed analytics; the columns with all-zero sizes stay in the result
	 * set that the report receives.
	 */
	protected void configureTableAnalitika() {
		if (pom_kartica.getColumnCount()!=0) {
			tblSpisak.setModel(pom_kartica);
			tblSpisak.setRowHeight((int) (25 * Procedure.fh));
			SwingUtil.setColumn(tblSpisak, "KONTO", 40, 60, 70);
			SwingUtil.setColumn(tblSpisak, "KOMI", 30, 50, 60);
			// The kupac columns exist only when the query added them under the same condition.
			if (kasaKupac && kasaKupacKredit == 2){
				SwingUtil.setColumn(tblSpisak, "KUPAC", 30, 50, 60);
				SwingUtil.setColumn(tblSpisak, "NAZVIKUPACA", 0, 0, 0);
			}
			SwingUtil.setColumn(tblSpisak, "NALOG", 30, 50, 60);
			SwingUtil.setColumn(tblSpisak, "DATN", 50, 70, 80);
			SwingUtil.setColumn(tblSpisak, "RED", 30, 50, 60);
			SwingUtil.setColumn(tblSpisak, "VRSTA", 20, 40, 50);
			SwingUtil.setColumn(tblSpisak, "DATD", 50, 70, 80);
			SwingUtil.setColumn(tblSpisak, "VALUTA", 50, 70, 80);
			SwingUtil.setColumn(tblSpisak, "RACUN", 60, 80, 100);
			SwingUtil.setColumn(tblSpisak, "OPIS", 170, 200, 210);
			SwingUtil.setColumn(tblSpisak, "DUGUJE", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak, "POTRAZ", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak, "SALDO", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak, "OZNAKA", 10, 15, 20);
			SwingUtil.setColumn(tblSpisak, "NAZIV", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "ZIRORAC", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "NAZ", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "MJESTO", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "ADRESA", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "TEL", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "OPIS_SAM", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "IZNOS", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "KOMTID", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "KONTID", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "PUTNIK", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "NAZ_PUTNIK", 0, 0, 0);
			// DATISP exists only in the BONUS query, whose report file is
			// analitikapokontuikomBonus.
			if(report.equalsIgnoreCase("analitikapokontuikomBonus")) SwingUtil.setColumn(tblSpisak, "DATISP", 50, 70, 80);
			// The currency columns are set up only when sqlCarinaDevize added them to the select.
			if(sqlCarinaDevize.equalsIgnoreCase(",NAL.VAL,NAL.DUGUJEV,NAL.POTRAZV")){
				SwingUtil.setColumn(tblSpisak, "VAL", 0, 0, 0);
				SwingUtil.setColumn(tblSpisak, "DUGUJEV", 0, 0, 0);
				SwingUtil.setColumn(tblSpisak, "POTRAZV", 0, 0, 0);
			}
		}
		super.configureTable();
	}

	/**
	 * Column setup for the KASA bonus result; PROCENAT, the bases and the tax columns come from
	 * the final select on the work table.
	 */
	protected void configureTableAnalitikaKasa() {
		if (pom_kartica.getColumnCount() != 0) {
			tblSpisak.setModel(pom_kartica);
			tblSpisak.setRowHeight((int) (25 * Procedure.fh));
			SwingUtil.setColumn(tblSpisak, "SIFRA", 50, 50, 80);
			SwingUtil.setColumn(tblSpisak, "DATD", 50, 70, 80);
			SwingUtil.setColumn(tblSpisak, "DATISP", 50, 70, 80);
			SwingUtil.setColumn(tblSpisak, "VALUTA", 50, 70, 80);
			SwingUtil.setColumn(tblSpisak, "RACUN", 60, 80, 100);
			SwingUtil.setColumn(tblSpisak, "OPIS", 170, 200, 220);
			SwingUtil.setColumn(tblSpisak, "DUGUJE", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak, "BONUS", 80, 100, 120);
			SwingUtil.setColumn(tblSpisak, "NAZIV", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "MJESTO", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "ADRESA", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "TEL", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "IDENTBROJ", 0, 0, 0);
			SwingUtil.setColumn(tblSpisak, "PROCENAT", 50, 70, 80);
			SwingUtil.setColumn(tblSpisak, "OSNOVICA20", 50, 70, 100);
			SwingUtil.setColumn(tblSpisak, "OSNOVICA10", 50, 70, 100);
			SwingUtil.setColumn(tblSpisak, "PDV20", 50, 70, 100);
			SwingUtil.setColumn(tblSpisak, "PDV10", 50, 70, 80);
		}
		super.configureTable();
	}

//	Ovo je tabela za ispis totala po komitentima
	protected void configureTableTotali() {
	  if (pom_kartica.getColumnCount()!=0) {
                  // The K_ column name must be built the same way as in the totals SQL, or the
                  // width is not applied.
                  tblSpisak.setModel(pom_kartica);
                  tblSpisak.setRowHeight((int) (25 * Procedure.fh));
                  SwingUtil.setColumn(tblSpisak, "KONTO", 40, 60, 70);
                  SwingUtil.setColumn(tblSpisak, "KOMI", 30, 50, 60);
                  SwingUtil.setColumn(tblSpisak, "NAZIV", 200, 220, 230);
                  SwingUtil.setColumn(tblSpisak, "K_"+Nazivi.MJESTO(false), 170, 200, 220);
                  SwingUtil.setColumn(tblSpisak, "MJESTO", 0, 0, 0);
                  SwingUtil.setColumn(tblSpisak, "TEL", 80, 100, 170);
                  SwingUtil.setColumn(tblSpisak, "DUGUJE", 80, 100, 120);
                  SwingUtil.setColumn(tblSpisak, "POTRAZ", 80, 100, 120);
                  SwingUtil.setColumn(tblSpisak, "SALDO", 80, 100, 120);
                  SwingUtil.setColumn(tblSpisak, "NAZ", 0, 0, 0);
                  SwingUtil.setColumn(tblSpisak, "ADRESA", 0, 0, 0);
                  SwingUtil.setColumn(tblSpisak, "PUTNIK", 0, 0, 0);
                  SwingUtil.setColumn(tblSpisak, "NAZ_PUTNIK", 0, 0, 0);
        }
	super.configureTable();
	}
	
	/**
	 * Summarises balances per komitent into dospjelo, nedospjelo and saldo for the current
	 * filters. It repeats the komitent and konto lookups, so it does not depend on a prior print.
	 */
	public void saldo(){
		if( Opcije.komtpred) {
			dodajUslov( "SIFRAP", Procedure.sifra_preduzeca );
		}
		dodajUslov( "SIFRA", sifrak );
		CursorTableModel rs = findCol( "komt", "ID" );
		komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		if( Opcije.kontpred) {
			dodajUslov( "SIFRAP", Procedure.sifra_preduzeca );
		}
		dodajUslov( "KONTO", konto );
		rs = findCol( "kont", "ID" );
		kontid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		
		String idSvihKonta = vratiIdSvihKonta(konto);
		
		String dodatniUslovi = "";
		if (radioKnjizeno.isSelected()) dodatniUslovi += " and NAL.KNJIZENO = 'D'";
		if (radioNeknjizeno.isSelected()) dodatniUslovi += " and NAL.KNJIZENO = 'N'";
		
		// The two copies of datumDo bind the two VALUTA > ? tests in the select list; after them
		// come the company, komtid and putnik when non-zero, then the date range.
		ArrayList<Object> params = new ArrayList<>();
		params.add(datumDo);
		params.add(datumDo);
		params.add(Procedure.sifra_preduzeca);
		if (komtid != 0) params.add(new Integer(komtid));
        if( putnik!=0 ) params.add(new Integer(putnik));
        params.add(datumOd);
		params.add(datumDo);
		
		// For kontos not starting with "4", a line with DUGUJE 100, POTRAZ 30 and VALUTA after the
		// end date gives dospjelo 70-100 = -30, nedospjelo 100 and saldo 70. When VALUTA is not
		// later, it gives 70, 0 and 70. Kontos starting with "4" swap the roles of POTRAZ and
		// DUGUJE.
		String SQL_LIST = "SELECT K.NAZIV AS 'Naziv',K.SIFRA AS 'Sifra',COALESCE(M.NAZIV,'') AS '"+Nazivi.Mjesto(false)+"',"
						+(konto != null && konto.substring(0, 1).equalsIgnoreCase("4") ? " SUM((NAL.POTRAZ-NAL.DUGUJE)-IF(NAL.VALUTA>?,NAL.POTRAZ,NAL.POTRAZ-NAL.POTRAZ)) AS '"+Nazivi.Dospjelo(false)+"',"
						+" SUM(IF(NAL.VALUTA>?,NAL.POTRAZ,NAL.DUGUJE-NAL.DUGUJE)) AS '"+Nazivi.Nedospjelo(false)+"', SUM(NAL.POTRAZ-NAL.DUGUJE) AS 'Saldo'" 
						:			   "SUM((NAL.DUGUJE-NAL.POTRAZ)-IF(NAL.VALUTA>?,NAL.DUGUJE,NAL.DUGUJE-NAL.DUGUJE)) AS  '"+Nazivi.Dospjelo(false)+"',"
								+"SUM(IF(NAL.VALUTA>?,NAL.DUGUJE,NAL.DUGUJE-NAL.DUGUJE)) AS  '"+Nazivi.Nedospjelo(false)+"',SUM(NAL.DUGUJE-NAL.POTRAZ) AS 'Saldo'" )
								+" FROM nal AS NAL "   
								+" LEFT OUTER JOIN komt AS K ON NAL.KOMTID=K.ID"
								+" LEFT OUTER JOIN kont AS KONT ON NAL.KONTID=KONT.ID"
								+" LEFT OUTER JOIN putnik AS P ON K.PUTNIK=P.SIFRA" 
								+" LEFT OUTER JOIN mesto AS M ON K.MESTO=M.SIFRA"
								+" WHERE NAL.SIFRA = ?"+dodatniUslovi+(komtid != 0 ? " AND NAL.KOMTID = ?" : "")
								+(idSvihKonta != null ? " AND NAL.KONTID IN (" + idSvihKonta + ")" : " AND NAL.KOMTID <>0 ")
								+(putnik != 0 ? " AND K.PUTNIK = ?" : "")
								+(radioDatumDok.isSelected() ? " AND DATD>= ? AND DATD<=?" : " AND DATN>= ? AND DATN<=?" )
								+(radioNazivKomt.isSelected() ? " GROUP BY K.NAZIV,K.SIFRA" : "GROUP BY K.SIFRA,K.NAZIV");
		pom_kartica = DataCollector.vratiKursorZa(SQL_LIST, params);
		// The column names here match those set up in configureTable, and the red fields get the
		// three sums in the same order.
		configureTable();
		Map<String, Double> saldaKolona = Procedure.vratiSaldoZaKolone(pom_kartica, new String[] { Nazivi.Dospjelo(false), Nazivi.Nedospjelo(false), "Saldo" });
		txtSaldoDuguje.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get(Nazivi.Dospjelo(false)).doubleValue(), 2)).trim());
		txtSaldoPotraz.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get(Nazivi.Nedospjelo(false)).doubleValue(), 2)).trim());
		txtSaldo.setText(NumberUtil.formatNumber(NumberUtil.round(saldaKolona.get("Saldo").doubleValue(), 2)).trim());
	}
	
	@Override
    public void onItemSelect(int aRow, int aColumn, boolean aEditMode) {
        // Column 2 is copied as the name and column 1 as the code; in the totals grid these are
        // NAZIV and KOMI.
        txtSifrakNatpis.setText(pom_kartica.getValueAt(aRow, 2).toString());
		txtSifrak.setText(pom_kartica.getValueAt(aRow, 1).toString());
        SviPodaciZaSifruListener.odreagujZa(txtPutnik);
        
    }
	

}
