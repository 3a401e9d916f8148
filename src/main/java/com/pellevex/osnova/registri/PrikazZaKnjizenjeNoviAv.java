/*
 * Shows a caller-prepared cursor of posting rows in a dialog, lets the user correct one row at a
 * time, and on the Knjiženje button writes every row into the nal table. A constructor takes the
 * cursor and the header values, fills the NALOG and DATN fields and runs the first validation
 * step. onShow then copies the cursor into kursor_zaListu through sumiranje, which also totals
 * DUGUJE and POTRAZ. Leaving a field drives unosIspravanDo, a chained validator, while
 * citanjeStavke and naEkranStavku load the row chosen by NALOG and RBR, and upis writes edits back
 * into the same cursor. printPressed deletes earlier nal rows per PROMETID, inserts the new ones,
 * marks the source documents and closes the dialog.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.IzmjenaPoljaZaDokument;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.CitanjaPoRbrListener;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.PrviSlobodanBrojListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.SelectOneDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Extends PrometFrame, whose hooks are overridden below; every findCol, readTab, deleteTab or
 * insertTab call here is preceded by the dodajUslov or dodajUpis calls that set its key and value
 * columns, so those calls must stay together and in order.
 */
public class PrikazZaKnjizenjeNoviAv extends PrometFrame {

    /**
     * Editable fields of the current line and the header; the Natpis fields are read-only captions
     * filled by NazivPoKljucuListener, and unosIspravanDo treats an empty caption as an unknown
     * code.
     */
    private JTextField txtNalog;
    private JTextField txtDatn;
    private JTextField txtDokNatpis;
    private JTextField txtKomtNatpis;
    private JTextField txtRed;
    private JTextField txtVrsta;
    private JTextField txtDatd;
    private JTextField txtKomi;
    private JTextField txtOpis;
    private JTextField txtKonto;
    private JTextField txtKontoNatpis;
    private JTextField txtDuguje;
    private JTextField txtPotraz;
    private JTextField txtValuta;
    private JTextField txtRacun;
    /**
     * Read-only totals written by sumiranje.
     */
    private JTextField txtSaldo;
    private JTextField txtSaldoDuguje;
    private JTextField txtSaldoPotraz;
    /**
     * Field of the calling window that regains focus in onClose.
     */
    private JTextField txtFokus;
    private JTextField txtKupac;
    private JTextField txtKupacNatpis;
    private JTextField txtPdv_dod;

    private JButton btnKnjizenje;
    private JButton btnBrisanjeDok;

    /**
     * Values of the line being edited, filled by saEkrana from the fields or by citanjeStavke from
     * knjizenje, and shown again by naEkranStavku.
     */
    private int nalog = 0;
    private java.util.Date datn = null;
    private String pdv_dod = "";
    private int red = 0;
    private int vrsta = 0;
    private java.util.Date datd = null;
    private int komi = 0;
    private String opis = "";
    private String konto = "";
    private double duguje = 0;
    private double potraz = 0;
    private java.util.Date valuta = null;
    private String racun = "";

    /**
     * Database IDs resolved from the typed codes by saEkrana and unosIspravanDo; orgid and rjid
     * are only set by citanjeStavke and copied back unchanged by upis.
     */
    private int komtid = 0;
    private int kontid = 0;
    private int orgid = 0;
    private int rjid = 0;

    /**
     * godina is the GODINA condition used on nal when Opcije.viseGodina is set; kupac is the
     * customer code shown in txtKupac and kupacid its ID.
     */
    private int godina = 0, kupac = 0, kupacid = 0;

    /**
     * The customer field is active only when KASA_KUPAC is on and its integer value is 2; every
     * kupac branch tests both conditions.
     */
    private boolean kasaKupac = false;
    private double kasaKupacKredit = 0;

    private Boolean opcija_medikofarm = false;
    /**
     * Totals recomputed from zero by each sumiranje call.
     */
    private double saldoduguje = 0, saldopotraz = 0, saldo = 0;

    /**
     * vrpromw gates the duplicate RACUN lookup in printPressed; it starts empty.
     */
    String vrpromw = "", dw = "";
    java.util.Date datw = null;
    int rpt_nalog = 0, knjizenje_sklaid = 0;
    /**
     * Header values passed to the constructors; knjizenje_dpo is compared against an early cutoff
     * date to decide whether it counts as a usable date.
     */
    String knjizenje_vrprom = "";
    int knjizenje_dok = 0, knjizenje_prsid = 0;
    java.util.Date knjizenje_dpo = null;
    /**
     * TRIGEMA option; when set, the NALOG and DATN header lookup runs even with Opcije.fin_vk.
     */
    boolean opcija_trigma = false;
    /**
     * Caller's cursor; edited in place by upis and by NALOG renumbering, and its rows are exactly
     * what printPressed posts.
     */
    private CursorTableModel knjizenje;
    /**
     * Display copy of knjizenje rebuilt by sumiranje; configureTable shows it, so an edit reaches
     * the table only after the next sumiranje.
     */
    CursorTableModel kursor_zaListu;

    private static final long serialVersionUID = 1L;

    /**
     * Stores the header arguments, binds knjizenje to the table and prefills NALOG and DATN from
     * the first row; the year comes from Procedure.godina_preduzeca.
     */
    public PrikazZaKnjizenjeNoviAv(Application aApp, CursorTableModel aKnjizenje, int aSkladiste, String aVrstaPrometa, int aBrojDokumenta, int aPrenosnoSkladiste, java.util.Date aDatumOtpreme, int aPrometid, JTextField aFokus) {
        super(aApp);
        knjizenje_sklaid = aSkladiste;

        knjizenje_vrprom = aVrstaPrometa;
        knjizenje_dok = aBrojDokumenta;
        knjizenje_prsid = aPrenosnoSkladiste;
        knjizenje_dpo = aDatumOtpreme;
        SystemOut.println("aaaaaaaaaaaaaaa");
        SystemOut.println(Util.formatDate(knjizenje_dpo));
        txtFokus = aFokus;
        setTitle("Prikaz za knjiženje u finansije");
        opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA);

        godina = Procedure.godina_preduzeca;
        knjizenje = aKnjizenje;
        // With an empty cursor the constructor stops here: no header is filled, no validation runs
        // and pack is not called.
        if (knjizenje.isEmpty()) {
            return;
        }
        getTable().setModel(knjizenje);
        // Under Opcije.fin_vk the VRSTA of row 0 goes to the header field; otherwise row 0's NALOG
        // does.
        if (Opcije.fin_vk) {
            txtVrsta.setText(knjizenje.getIntAtCol(0, "VRSTA") + "");
        }
        if (!Opcije.fin_vk) {
            txtNalog.setText(knjizenje.getIntAtCol(0, "NALOG") + "");
        }
        // Looks up DATN of an existing nal with this company and NALOG, adding VRSTA and GODINA
        // when their options are on.
        if (!Opcije.fin_vk || opcija_trigma) {
            dodajUslov("SIFRA", Procedure.sifra_preduzeca);
            if (Opcije.fin_vk) {
                dodajUslov("VRSTA", knjizenje.getIntAtCol(0, "VRSTA"));
            }
            if (Opcije.viseGodina) {
                dodajUslov("GODINA", godina);
            }
            dodajUslov("NALOG", NumberUtil.strToIntDef(txtNalog.getText().trim(), 0));
            CursorTableModel rs = findCol("nal", "DATN");
            boolean result = !rs.isEmpty();
            // DATN falls back in order: the stored nal date, then knjizenje_dpo when it is later
            // than the early cutoff, then today. knjizenje_dpo must be non-null whenever the
            // lookup is empty, since after is called on it.
            txtDatn.setText(result ? Util.formatDate(rs.getDateAtCol("DATN")) : ((knjizenje_dpo.after(Util.strToDate("02.01.0001"))) ? Util.formatDate(knjizenje_dpo) : Util.formatDate(new java.util.Date())));
        }
        // With the first-free-number option the date is left empty; leaving txtNalog then assigns
        // a free NALOG and leaving txtDatn fills the date.
        boolean opcija_brnalog_fik = Opcija.ukljuceno(Opcija.KNJIZENJA_PRVI_SLOBODAN_NALOG);
        if (opcija_brnalog_fik) {
            txtDatn.setText("");
        }

        // kasa kupac
        opcija_medikofarm = Opcija.ukljuceno(Opcija.MEDIKOFARM);
        // Read here because the explicit false and 0 initializers of these fields run after
        // super(aApp) returns and would replace any value set before that.
        kasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
        kasaKupacKredit = Opcija.ukljuceno(Opcija.KASA_KUPAC) ? Opcija.vrednostInt(Opcija.KASA_KUPAC) : 0;

        // Runs the txtNalog branch of unosIspravanDo, which calls onShow to build the list and
        // totals, clears the line fields and may assign a free NALOG.
        unosIspravanDo(txtNalog);
        pack();
    }

    /**
     * Same as the other constructor, but takes the year as aGodina, fills txtNalog also under
     * TRIGEMA, and keys the DATN lookup on row 0's NALOG instead of the field text.
     */
    public PrikazZaKnjizenjeNoviAv(Application aApp, CursorTableModel aKnjizenje, int aSkladiste, int aGodina, String aVrstaPrometa, int aBrojDokumenta, int aPrenosnoSkladiste, java.util.Date aDatumOtpreme, int aPrometid, JTextField aFokus) {
        super(aApp);
        knjizenje_sklaid = aSkladiste;
        knjizenje_vrprom = aVrstaPrometa;
        knjizenje_dok = aBrojDokumenta;
        knjizenje_prsid = aPrenosnoSkladiste;
        knjizenje_dpo = aDatumOtpreme;
        SystemOut.println("aaaaaaaaaaaaaaa");
        SystemOut.println(Util.formatDate(knjizenje_dpo));
        txtFokus = aFokus;
        setTitle("Prikaz za knjiženje u finansije");
        opcija_trigma = Opcija.ukljuceno(Opcija.TRIGEMA);
        godina = aGodina;
        knjizenje = aKnjizenje;
        if (knjizenje.isEmpty()) {
            return;
        }
        getTable().setModel(knjizenje);
        if (Opcije.fin_vk) {
            txtVrsta.setText(knjizenje.getIntAtCol(0, "VRSTA") + "");
        }
        if (!Opcije.fin_vk || opcija_trigma) {
            txtNalog.setText(knjizenje.getIntAtCol(0, "NALOG") + "");
        }
        if (!Opcije.fin_vk || opcija_trigma) {
            dodajUslov("SIFRA", Procedure.sifra_preduzeca);
            if (Opcije.fin_vk) {
                dodajUslov("VRSTA", knjizenje.getIntAtCol(0, "VRSTA"));
            }
            if (Opcije.viseGodina) {
                dodajUslov("GODINA", godina);
            }
            dodajUslov("NALOG", knjizenje.getIntAtCol(0, "NALOG"));
            CursorTableModel rs = findCol("nal", "DATN");
            boolean result = !rs.isEmpty();
            txtDatn.setText(result ? Util.formatDate(rs.getDateAtCol("DATN")) : ((knjizenje_dpo.after(Util.strToDate("02.01.0001"))) ? Util.formatDate(knjizenje_dpo) : Util.formatDate(new java.util.Date())));
        }
        boolean opcija_brnalog_fik = Opcija.ukljuceno(Opcija.KNJIZENJA_PRVI_SLOBODAN_NALOG);
        if (opcija_brnalog_fik) {
            txtDatn.setText("");
        }

        // kasa kupac
        opcija_medikofarm = Opcija.ukljuceno(Opcija.MEDIKOFARM);
        kasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
        kasaKupacKredit = Opcija.ukljuceno(Opcija.KASA_KUPAC) ? Opcija.vrednostInt(Opcija.KASA_KUPAC) : 0;

        // Under Opcije.fin_vk only focus moves to txtNalog, so the list and totals are not built
        // in this constructor.
        if (Opcije.fin_vk) {
            SwingUtil.setFocusTo(txtNalog, true);
        } else {
            unosIspravanDo(txtNalog);
        }
        pack();
    }

    /**
     * Reads the fields through saEkrana, then scans knjizenje for rows whose RBR and NALOG match;
     * each match overwrites the line values, so with duplicates the last one wins. Returns whether
     * any row matched; when none does, the values parsed from the screen stay in place.
     */
    public boolean citanjeStavke() {
        saEkrana();
        stavkaPronadjena = false;
        SystemOut.println(("citanjeStavke<<<<<<" + red + "" + stavkaPronadjena));
        for (int i = 0; i < knjizenje.getRowCount(); i++) {
            if (knjizenje.getIntAtCol(i, "RBR") == red && knjizenje.getIntAtCol(i, "NALOG") == nalog) {
                SystemOut.println(("citanjeStavke<<<<<<***************"+red+(knjizenje.getIntAtCol(i, "RBR")==red)));
                stavkaPronadjena = true;

                datd = stavkaPronadjena ? knjizenje.getDateAtCol(i, "DATUM") : null;
                // Under Opcije.fin_vk VRSTA belongs to the header field and keeps the typed value.
                if (!Opcije.fin_vk) {
                    vrsta = stavkaPronadjena ? knjizenje.getIntAtCol(i, "VRSTA") : 0;
                }
                komtid = stavkaPronadjena ? knjizenje.getIntAtCol(i, "KOMTID") : 0;
                opis = stavkaPronadjena ? knjizenje.getStringAtCol(i, "OPIS") : "";
                kontid = stavkaPronadjena ? knjizenje.getIntAtCol(i, "KONTID") : 0;
                orgid = stavkaPronadjena ? knjizenje.getIntAtCol(i, "ORGID") : 0;
                rjid = stavkaPronadjena ? knjizenje.getIntAtCol(i, "RJID") : 0;
                duguje = stavkaPronadjena ? knjizenje.getDoubleAtCol(i, "DUGUJE") : 0;
                potraz = stavkaPronadjena ? knjizenje.getDoubleAtCol(i, "POTRAZ") : 0;
                valuta = stavkaPronadjena ? knjizenje.getDateAtCol(i, "VALUTA") : null;
                racun = stavkaPronadjena ? knjizenje.getStringAtCol(i, "RACUN") : "";
                komi = stavkaPronadjena ? knjizenje.getIntAtCol(i, "SIFRAK") : 0;
                konto = stavkaPronadjena ? knjizenje.getStringAtCol(i, "KONTO") : "";
                // PDV_DOD exists only for verzija B or S, matching the column added in
                // konstruisiKursor_zaListu.
                if (Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")) {
                    pdv_dod = stavkaPronadjena ? knjizenje.getStringAtCol(i, "PDV_DOD") : "";
                }

                // kasa kupac
                if (kasaKupac && kasaKupacKredit == 2) {

                    // The cursor stores the customer ID; the code for txtKupac is looked up in
                    // kupac by that ID, giving 0 when no row matches.
                    kupacid = stavkaPronadjena ? knjizenje.getIntAtCol(i, "KUPACID") : 0;
                    // cita se sifra kupca na osnovu id-ja
                    dodajUslov("ID", kupacid);
                    CursorTableModel rs = findCol("kupac", "SIFRA");
                    boolean result = !rs.isEmpty();
                    kupac = result ? rs.getIntAtCol("SIFRA") : 0;
                }
            }
        }
        SystemOut.println(("citanjeStavke<<<<<</////"+red+stavkaPronadjena));
        return stavkaPronadjena;
    }

    /**
     * There is no second tab in this dialog; nothing is read.
     */
    public boolean citanjeTab2() {
        return false;
    }

    /**
     * Creates and wires every input field; each editable field gets a ProveraUnosaListener, and
     * code fields get a NazivPoKljucuListener that fills a read-only caption from the given table,
     * key column and name column.
     */
    @Override
    protected void initComponents() {

        // Read before the widths below, which depend on the kupac mode.
        kasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
        kasaKupacKredit = Opcija.ukljuceno(Opcija.KASA_KUPAC) ? Opcija.vrednostInt(Opcija.KASA_KUPAC) : 0;

        txtNalog = SwingUtil.createSelectAllTextField(85, true, SwingConstants.RIGHT);
        txtNalog.setDocument(new NumberDocument(9));
        txtNalog.addFocusListener(new ProveraUnosaListener(this));
        // SviPodaciZaSifruListener is attached only to txtNalog.
        txtNalog.addFocusListener(new SviPodaciZaSifruListener(this));

        txtDatn = SwingUtil.createSelectAllTextField(78, true, SwingConstants.RIGHT);
        txtDatn.setDocument(new DateDocument());
        txtDatn.addFocusListener(new ProveraUnosaListener(this));

        ArrayList<JTextField> paramsRbr = new ArrayList();
        paramsRbr.add(txtNalog);

        txtRed = SwingUtil.createSelectAllTextField(75, true, SwingConstants.RIGHT);
        txtRed.setDocument(new NumberDocument(6));
        txtRed.addFocusListener(new ProveraUnosaListener(this));

        txtVrsta = SwingUtil.createSelectAllTextField(35, true, SwingConstants.RIGHT);
        txtVrsta.setDocument(new NumberDocument(3));
        txtVrsta.addFocusListener(new ProveraUnosaListener(this));
        // CitanjaPoRbrListener goes on the field that follows txtRed in the line layout: txtVrsta
        // without fin_vk, txtDatd with it, because under fin_vk txtVrsta moves to the header row.
        if (!Opcije.fin_vk) {
            txtVrsta.addFocusListener(new CitanjaPoRbrListener(this));
        }

        txtDokNatpis = SwingUtil.createReadOnlyTextField(374);
        // Caption comes from DOK by VRSTAD and OPISD; an empty caption makes unosIspravanDo reject
        // the VRSTA.
        txtVrsta.addFocusListener(new NazivPoKljucuListener(txtVrsta, txtDokNatpis, "DOK", "VRSTAD", "OPISD"));
        txtVrsta.addKeyListener(KeyListeners.browseVrprom(txtVrsta, application));

        txtDatd = SwingUtil.createSelectAllTextField(78, true);
        txtDatd.setDocument(new DateDocument());
        txtDatd.addFocusListener(new ProveraUnosaListener(this));
        if (Opcije.fin_vk) {
            txtDatd.addFocusListener(new CitanjaPoRbrListener(this));
        }

        txtKomi = SwingUtil.createSelectAllTextField(75, true, SwingConstants.RIGHT);
        txtKomi.setDocument(new NumberDocument(6));
        txtKomi.addFocusListener(new ProveraUnosaListener(this));
        // Caption width drops from 374 to 190 when the kupac caption shares its row.
        txtKomtNatpis = SwingUtil.createReadOnlyTextField((kasaKupac && kasaKupacKredit == 2) ? 190 : 374);
        txtKomi.addFocusListener(new NazivPoKljucuListener(txtKomi, txtKomtNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtKomi.addKeyListener(KeyListeners.browseKomt(txtKomi, application));

        // kasa kupac
        txtKupac = SwingUtil.createSelectAllTextField(34, true, SwingConstants.RIGHT);
        txtKupac.setDocument(new NumberDocument(6));
        txtKupac.addFocusListener(new ProveraUnosaListener(this));
        txtKupacNatpis = SwingUtil.createReadOnlyTextField(184);
        txtKupac.addFocusListener(new NazivPoKljucuListener(txtKupac, txtKupacNatpis, "KUPAC", "SIFRA", "NAZIV"));
        txtKupac.addKeyListener(KeyListeners.browseKupac(txtKupac, application));

        // Under fin_vk the VRSTA column is gone from the line, so opis is 6 wider; the kupac mode
        // takes 35 from it, giving 170 to 135 or 164 to 129.
        txtOpis = SwingUtil.createSelectAllTextField(Opcije.fin_vk ? ((kasaKupac && kasaKupacKredit == 2) ? 135 : 170) : ((kasaKupac && kasaKupacKredit == 2) ? 129 : 164), true);
        txtOpis.setDocument(new StringDocument(30));
        txtOpis.addFocusListener(new ProveraUnosaListener(this));
        // Konto holds up to 8 characters; unosIspravanDo also requires at least 4.
        txtKonto = SwingUtil.createSelectAllTextField(Opcije.fin_vk ? 80 : 70, true);
        txtKonto.setDocument(new StringDocument(8));
        txtKonto.addFocusListener(new ProveraUnosaListener(this));
        txtKontoNatpis = SwingUtil.createReadOnlyTextField(438);
        txtKonto.addFocusListener(new NazivPoKljucuListener(txtKonto, txtKontoNatpis, "KONT", "KONTO", "NAZ"));
        txtKonto.addKeyListener(KeyListeners.browseKont(txtKonto, application));

        txtDuguje = SwingUtil.createSelectAllTextField(Opcije.fin_vk ? 133 : 123, true, SwingConstants.RIGHT);
        txtDuguje.setDocument(new NumberDocument(14, 2));
        txtDuguje.addFocusListener(new ProveraUnosaListener(this));
        txtPotraz = SwingUtil.createSelectAllTextField(Opcije.fin_vk ? 133 : 123, true, SwingConstants.RIGHT);
        txtPotraz.setDocument(new NumberDocument(14, 2));
        txtPotraz.addFocusListener(new ProveraUnosaListener(this));

        txtValuta = SwingUtil.createSelectAllTextField(68, true);
        txtValuta.setDocument(new DateDocument());
        txtValuta.addFocusListener(new ProveraUnosaListener(this));
        // For verzija B a SelectOneDocument over 1 to 10 and X is used; for S the field takes five
        // characters and looks up obr_popdv without a caption field.
        txtPdv_dod = SwingUtil.createSelectAllTextField(25, true, 2);
        if (Opcije.verzija.equalsIgnoreCase("B")) {
            txtPdv_dod.setDocument(new SelectOneDocument(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "X"}, true));
        }
        if (Opcije.verzija.equalsIgnoreCase("S")) {
            txtPdv_dod.setDocument(new StringDocument(5));

            txtPdv_dod.addFocusListener(new NazivPoKljucuListener(txtPdv_dod, null, "obr_popdv", "SIFRA", "NAZIV"));
            txtPdv_dod.addKeyListener(KeyListeners.browseObr_popdv(txtPdv_dod, application));
        }
        txtPdv_dod.addFocusListener(new ProveraUnosaListener(this));
        txtRacun = SwingUtil.createSelectAllTextField(110, true);
        txtRacun.setDocument(new StringDocument(15));
        txtRacun.addFocusListener(new ProveraUnosaListener(this));
        // Leaving txtRacun moves focus to the first component of pnlButtons.
        txtRacun.setNextFocusableComponent(pnlButtons.getComponent(0));

        txtSaldo = SwingUtil.createReadOnlyTextField(150);
        txtSaldo.setHorizontalAlignment(JTextField.RIGHT);
        txtSaldoDuguje = SwingUtil.createReadOnlyTextField(150);
        txtSaldoDuguje.setHorizontalAlignment(JTextField.RIGHT);
        txtSaldoPotraz = SwingUtil.createReadOnlyTextField(150);
        txtSaldoPotraz.setHorizontalAlignment(JTextField.RIGHT);
    }

    /**
     * Bottom strip: both buttons use IzvStampaPodatakaAction on this frame, and printPressed tells
     * them apart by comparing aControl; the three totals follow the SALDO label.
     */
    @Override
    protected void layoutComponentsSaldo(Container container) {
        JPanel content = createGridPane(1, 4);
        JPanel row = createFlowPane();
        btnKnjizenje = createButton(new IzvStampaPodatakaAction(this, "Knjiženje", ""));
        row.add(btnKnjizenje);
        btnBrisanjeDok = createButton(new IzvStampaPodatakaAction(this, "Brisanje dok.", ""));
        row.add(btnBrisanjeDok);
        row.add(SwingUtil.createJLabel("SALDO:", 90));
        row.add(txtSaldo);
        row.add(txtSaldoDuguje);
        row.add(txtSaldoPotraz);
        content.add(row);
        container.add(content);
    }

    /**
     * Builds the entry grid: a header with NALOG and DATN, a caption row, a label row and a field
     * row for the line, and a row with the konto caption, VALUTA, RACUN and optionally PDV_DOD.
     */
    @Override
    protected void layoutComponentsUnos(Container container) {

        // Read again because the rows below depend on the kupac mode.
        kasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
        kasaKupacKredit = Opcija.ukljuceno(Opcija.KASA_KUPAC) ? Opcija.vrednostInt(Opcija.KASA_KUPAC) : 0;

        JPanel content = createGridPane(0, 1);
        JPanel row = createFlowPane();
        // Under fin_vk VRSTA sits in the header before NALOG; otherwise it appears in the line
        // row.
        if (Opcije.fin_vk) {
            row.add(SwingUtil.createJLabel("VK:"));
        }
        if (Opcije.fin_vk) {
            row.add(txtVrsta);
        }
        row.add(SwingUtil.createJLabel("Nalog br:", 55));
        row.add(txtNalog);
        row.add(SwingUtil.createJLabel("Datum:", 57));
        row.add(txtDatn);
        content.add(row);

        row = createFlowPane();
        row.add(txtDokNatpis);
        row.add(txtKomtNatpis);
        if (kasaKupac && kasaKupacKredit == 2) {
            row.add(txtKupacNatpis);
        }
        content.add(row);

        row = createFlowPane();
        // Labels and fields go in two parallel rows, so a column added to one needs the same
        // condition in the other to stay aligned.
        row.add(SwingUtil.createJLabel("Red", txtRed));
        if (!Opcije.fin_vk) {
            row.add(SwingUtil.createJLabel("VK", txtVrsta));
        }

        row.add(SwingUtil.createJLabel("Dat dok", txtDatd));
        row.add(SwingUtil.createJLabel("Komit", txtKomi));
        // kasa kupac
        if (kasaKupac && kasaKupacKredit == 2) {
            row.add(SwingUtil.createJLabel("Kupac", txtKupac));
        }
        row.add(SwingUtil.createJLabel("Opis", txtOpis));
        row.add(SwingUtil.createJLabel("Konto", txtKonto));
        row.add(SwingUtil.createJLabel("Duguje", txtDuguje));
        row.add(SwingUtil.createJLabel("Potražuje", txtPotraz));
        content.add(row);

        row = createFlowPane();

        row.add(txtRed);
        if (!Opcije.fin_vk) {
            row.add(txtVrsta);
        }

        row.add(txtDatd);
        row.add(txtKomi);
        // kasa kupac
        if (kasaKupac && kasaKupacKredit == 2) {
            row.add(txtKupac);
        }
        row.add(txtOpis);
        row.add(txtKonto);
        row.add(txtDuguje);
        row.add(txtPotraz);
        content.add(row);

        row = createFlowPane();
        row.add(txtKontoNatpis);
        row.add(SwingUtil.createJLabel("Valuta:", 75));
        row.add(txtValuta);
        row.add(SwingUtil.createJLabel("Račun:", 55));
        row.add(txtRacun);
        if (Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")) {
            row.add(SwingUtil.createJLabel("Pdv d:", 55));
            row.add(txtPdv_dod);
        }
        content.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel(""));
        container.add(content);
    }

    /**
     * Shows the current line values, or blanks when stavkaPronadjena is false. Code fields are
     * filled first so odreagujZa can refresh their captions, then they are set again below with
     * the rest.
     */
    @Override
    public void naEkranStavku() {

        txtKomi.setText(stavkaPronadjena ? komi + "" : "");
        txtKonto.setText(stavkaPronadjena ? konto + "" : "");
        txtDuguje.setText(stavkaPronadjena ? duguje + "" : "");
        txtPotraz.setText(stavkaPronadjena ? potraz + "" : "");

        // kasa kupac
        if (kasaKupac && kasaKupacKredit == 2) {
            txtKupac.setText(stavkaPronadjena ? kupac + "" : "");
            NazivPoKljucuListener.odreagujZa(txtKupac);
        }

        NazivPoKljucuListener.odreagujZa(txtKomi);
        NazivPoKljucuListener.odreagujZa(txtKonto);

        // NALOG and RED are written only when a row was found, so clearing the line keeps the
        // typed key.
        if (stavkaPronadjena) {
            txtNalog.setText(String.valueOf(nalog));
            txtRed.setText(String.valueOf(red));
        }
        SystemOut.println(("naEkran + rbr"+red));
        // potvrda.odreaguj suppresses one VRSTA refresh: when false the field is left alone and
        // the flag is set back to true. Under fin_vk VRSTA is not written here, only the flag is
        // set.
        if (!Opcije.fin_vk && potvrda.odreaguj) {
            txtVrsta.setText(stavkaPronadjena ? vrsta + "" : "");
        } else {
            potvrda.odreaguj = true;
        }
        txtDatd.setText(stavkaPronadjena ? Util.formatDate(datd) : "");

        txtKomi.setText(stavkaPronadjena ? komi + "" : "");
        txtOpis.setText(stavkaPronadjena ? opis + "" : "");
        txtKonto.setText(stavkaPronadjena ? konto + "" : "");
        txtDuguje.setText(stavkaPronadjena ? duguje + "" : "");
        txtPotraz.setText(stavkaPronadjena ? potraz + "" : "");
        txtValuta.setText(stavkaPronadjena ? Util.formatDate(valuta) : "");
        txtRacun.setText(stavkaPronadjena ? racun + "" : "");
        if (Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")) {
            txtPdv_dod.setText(stavkaPronadjena ? pdv_dod + "" : "");
        }
        // kasa kupac
        if (kasaKupac && kasaKupacKredit == 2) {
            txtKupac.setText(stavkaPronadjena ? kupac + "" : "");
        }
    }

    @Override
    public void naEkranTab2() {
    }

    @Override
    public boolean brisanje() {
        return false;
    }

    @Override
    public boolean citanje() {
        return false;
    }

    @Override
    public void naEkran() {
    }

    /**
     * Parses every field into the line values, turning non-numeric text into 0, then resolves
     * komtid and kontid by code. Under Opcije.komtpred or kontpred the lookup is limited to the
     * company through SIFRAP. A code with no match gives ID 0.
     */
    @Override
    public void saEkrana() {
        nalog = NumberUtil.strToIntDef(txtNalog.getText().trim(), 0);
        datn = Util.strToDate(txtDatn.getText().trim());
        datd = Util.strToDate(txtDatd.getText().trim());
        valuta = Util.strToDate(txtValuta.getText().trim());
        red = NumberUtil.strToIntDef(txtRed.getText().trim(), 0);
        vrsta = NumberUtil.strToIntDef(txtVrsta.getText().trim(), 0);
        komi = NumberUtil.strToIntDef(txtKomi.getText().trim(), 0);
        opis = txtOpis.getText().trim();
        konto = txtKonto.getText().trim();
        racun = txtRacun.getText().trim();
        if (Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")) {
            pdv_dod = txtPdv_dod.getText().trim();
        }
        duguje = NumberUtil.strToDoubleDef(txtDuguje.getText().trim(), 0);
        potraz = NumberUtil.strToDoubleDef(txtPotraz.getText().trim(), 0);

        if (Opcije.komtpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("SIFRA", komi);
        CursorTableModel rs = findCol("komt", "ID");
        komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

        if (Opcije.kontpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("KONTO", konto);
        // kont is read with readTab rather than findCol, and only its ID is used.
        rs = readTab("kont");
        kontid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

        //  citanje ID za kupca
        if (kasaKupac && kasaKupacKredit == 2) {
            // Only in the kupac mode is kupac read here; otherwise kupac and kupacid keep what
            // citanjeStavke set.
            kupac = NumberUtil.strToIntDef(txtKupac.getText().trim(), 0);
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", kupac);
            rs = findCol("kupac", "ID");
            kupacid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
        }
    }

    //=== nalog za knjizenje ===
    public boolean upis() {

        // Writes the line values into each knjizenje row with the same NALOG and RBR; nothing
        // reaches the database here. No match means no change, yet true is returned.
        // kursor_zaListu is not rebuilt, so the list shows the edit after the next onShow, for
        // example through posleUspeleAkcije.
        for (int i = 0; i < knjizenje.getRowCount(); i++) {
            if (knjizenje.getIntAtCol(i, "NALOG") == nalog && knjizenje.getIntAtCol(i, "RBR") == red) {
                knjizenje.setValueAt(datd, i, "DATUM");
                knjizenje.setValueAt(vrsta, i, "VRSTA");
                knjizenje.setValueAt(komtid, i, "KOMTID");
                // kasa kupac
                if (kasaKupac && kasaKupacKredit == 2) {
                    knjizenje.setValueAt(kupacid, i, "KUPACID");
                }
                knjizenje.setValueAt(opis, i, "OPIS");
                knjizenje.setValueAt(kontid, i, "KONTID");
                knjizenje.setValueAt(orgid, i, "ORGID");
                knjizenje.setValueAt(rjid, i, "RJID");
                knjizenje.setValueAt(duguje, i, "DUGUJE");
                knjizenje.setValueAt(potraz, i, "POTRAZ");
                knjizenje.setValueAt(valuta, i, "VALUTA");
                knjizenje.setValueAt(racun, i, "RACUN");
                knjizenje.setValueAt(komi, i, "SIFRAK");
                knjizenje.setValueAt(konto, i, "KONTO");
                if (Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")) {
                    knjizenje.setValueAt(pdv_dod, i, "PDV_DOD");
                }
            }
        }
        configureTable();
        return true;
    }

    /**
     * Rebuilds kursor_zaListu and the totals from knjizenje and shows it; the authority check
     * comes afterwards and closes the dialog for levels 2 and 3.
     */
    @Override
    public void onShow() {
        sumiranje();
        getTable().setModel(kursor_zaListu);
        configureTable();
        // nemas ovlascenja
        if ((Procedure.ovlascenje == 2) || (Procedure.ovlascenje == 3)) {
            SwingUtil.prikaziNeispravanUnos(this, "Nemate ovlascenje za pokretanje ovog dijaloga !");
            dispose();
            return;
        }
    }

    /**
     * Column order here must match the order in which sumiranje adds values to each row, including
     * the conditional PDV_DOD last.
     */
    public void konstruisiKursor_zaListu() {
        java.util.Vector<String> kolone = new java.util.Vector();
        kolone.add("NALOG");
        kolone.add("RBR");
        kolone.add("VRSTA");
        kolone.add("DATUM");
        kolone.add("SIFRAK");
        kolone.add("OPIS");
        kolone.add("KONTO");
        kolone.add("ORGID");
        kolone.add("RJID");
        kolone.add("DUGUJE");
        kolone.add("POTRAZ");
        if (Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")) {
            kolone.add("PDV_DOD");
        }
        kursor_zaListu = new CursorTableModel(kolone);
    }

    /**
     * Copies each knjizenje row into kursor_zaListu with DATUM formatted as text and adds up
     * DUGUJE and POTRAZ. Example: rows with DUGUJE 100 and 0 and POTRAZ 0 and 40 give 100, 40 and
     * a saldo of 60; rounding to 2 places is applied only to the displayed text.
     */
    public void sumiranje() {
        saldoduguje = 0;
        saldopotraz = 0;
        saldo = 0;
        konstruisiKursor_zaListu();
        for (int i = 0; i < knjizenje.getRowCount(); i++) {
            // This local red hides the int field red inside the loop.
            java.util.Vector red = new java.util.Vector();
            red.add(knjizenje.getIntAtCol(i, "NALOG"));
            red.add(knjizenje.getIntAtCol(i, "RBR"));
            red.add(knjizenje.getIntAtCol(i, "VRSTA"));
            red.add(Util.formatDate(knjizenje.getDateAtCol(i, "DATUM")));
            red.add(knjizenje.getIntAtCol(i, "SIFRAK"));
            red.add(knjizenje.getStringAtCol(i, "OPIS"));
            red.add(knjizenje.getStringAtCol(i, "KONTO"));
            red.add(knjizenje.getIntAtCol(i, "ORGID"));
            red.add(knjizenje.getIntAtCol(i, "RJID"));
            red.add(knjizenje.getDoubleAtCol(i, "DUGUJE"));
            red.add(knjizenje.getDoubleAtCol(i, "POTRAZ"));
            if (Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")) {
                red.add(knjizenje.getStringAtCol(i, "PDV_DOD"));
            }
            saldoduguje += knjizenje.getDoubleAtCol(i, "DUGUJE");
            saldopotraz += knjizenje.getDoubleAtCol(i, "POTRAZ");
            // Leaves vrsta holding the last row's VRSTA, or unchanged when the cursor is empty.
            vrsta = knjizenje.getIntAtCol(i, "VRSTA");
            vrsta = knjizenje.getIntAtCol(i, "VRSTA");
            kursor_zaListu.addRow(red);
        }
        // saldo was reset above, so this yields DUGUJE minus POTRAZ.
        saldo += saldoduguje - saldopotraz;
        txtSaldoDuguje.setText(NumberUtil.round(saldoduguje, 2) + "");
        txtSaldoPotraz.setText(NumberUtil.round(saldopotraz, 2) + "");
        txtSaldo.setText(NumberUtil.round(saldo, 2) + "");
    }

    /**
     * Shows kursor_zaListu and sets three widths per column; ORGID and RJID get 0 for all three. A
     * model with no columns returns before any width is set.
     */
    @Override
    protected void configureTable() {
        getTable().setModel(kursor_zaListu);
        if (kursor_zaListu.getColumnCount() == 0) {
            return;
        }
        getTable().setModel(kursor_zaListu);
        SwingUtil.setColumn(getTable(), "NALOG", 40, 50, 85);
        SwingUtil.setColumn(getTable(), "RBR", 35, 40, 65);
        SwingUtil.setColumn(getTable(), "VRSTA", 45, 50, 85);
        SwingUtil.setColumn(getTable(), "DATUM", 75, 80, 115);
        SwingUtil.setColumn(getTable(), "SIFRAK", 50, 55, 85);
        SwingUtil.setColumn(getTable(), "OPIS", 115, 145, 365);
        SwingUtil.setColumn(getTable(), "KONTO", 75, 80, 85);
        SwingUtil.setColumn(getTable(), "ORGID", 0, 0, 0);
        SwingUtil.setColumn(getTable(), "RJID", 0, 0, 0);
        SwingUtil.setColumn(getTable(), "DUGUJE", 90, 120, 300);
        SwingUtil.setColumn(getTable(), "POTRAZ", 90, 120, 300);
        if (Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")) {
            SwingUtil.setColumn(getTable(), "PDV_DOD", "PDV_D", 30, 50, 85);
        }
        super.configureTable();
    }

    /**
     * Validates fields in screen order up to aControl: the checks run in sequence, and when
     * aControl is the field being left the method returns true before any later field is checked.
     * A failure shows a message, moves focus to the offending field and returns false. Some
     * branches also fill fields or renumber knjizenje.
     */
    @Override
    public boolean unosIspravanDo(java.awt.Component aControl) {
        saEkrana();
        // Under fin_vk VRSTA is a header field, so it must be non-zero with a non-empty caption
        // before anything else.
        if (Opcije.fin_vk) {
            if (aControl == txtVrsta) {
                return true;
            }
            if (vrsta == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite vrstu dokumenta.");
                SwingUtil.setFocusTo(txtVrsta, true);
                return false;
            }
            if (txtDokNatpis.getText().length() == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu vrstu knjiženja.");
                SwingUtil.setFocusTo(txtVrsta, true);
                return false;
            }
        }

        // Leaving txtNalog refreshes the list, clears the line fields and, with the
        // first-free-number option, replaces the typed NALOG.
        if (aControl == txtNalog) {
            onShow();
            stavkaPronadjena = false;
            naEkranStavku();
            // = = =    1. SLOBODAN BROJ naloga
            boolean opcija_brnalog_fik = Opcija.ukljuceno(Opcija.KNJIZENJA_PRVI_SLOBODAN_NALOG);
            if (opcija_brnalog_fik) {
                ArrayList<Object> paramsNal = new ArrayList();
                paramsNal.add(Procedure.sifra_preduzeca);
                if (Opcije.viseGodina) {
                    paramsNal.add(godina);
                }
                if (Opcije.fin_vk) {
                    paramsNal.add(vrsta);
                }
                // The where clause and paramsNal grow under the same options in the same order;
                // with only viseGodina on, the clause is SIFRA=? AND GODINA=? with the company
                // code and year.
                PrviSlobodanBrojListener.pronadji(txtNalog, "NAL", "NALOG", " where SIFRA=? " + ((Opcije.viseGodina) ? " AND GODINA=? " : "") + ((Opcije.fin_vk) ? " AND VRSTA=?  " : ""), paramsNal);
                nalog = NumberUtil.strToIntDef(txtNalog.getText().trim(), 0);
            }
            return true;
        }
        if (nalog == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite nalog dokumenta.");
            SwingUtil.setFocusTo(txtNalog, true);
            return false;
        }
        // A NALOG different from the one in kursor_zaListu moves every row to the new NALOG after
        // confirmation; the free-number option skips the question.
        if (nalog != (kursor_zaListu.getDoubleAtCol("NALOG"))) {
            // This local boolean hides the inherited potvrda object until the block ends.
            boolean potvrda = false;
            boolean opcija_brnalog_fik = Opcija.ukljuceno(Opcija.KNJIZENJA_PRVI_SLOBODAN_NALOG);
            if (opcija_brnalog_fik) {
                potvrda = true;
            } else {
                potvrda = SwingUtil.izmjenaPotvrdjena(this, "Da li ste sigurni da želite " + Nazivi.promjenu(false) + " naloga za čitavo knjiženje!");
            }

            if (potvrda) {
                // novi nalog i redni brojevi nastavljaju se na postojece stavke
                dodajUslov("SIFRA", Procedure.sifra_preduzeca);
                if (Opcije.fin_vk) {
                    dodajUslov("VRSTA", vrsta);
                }
                if (Opcije.viseGodina) {
                    dodajUslov("GODINA", godina);
                }
                dodajUslov("NALOG", nalog);
                // Renumbering continues after the highest RED already stored for that NALOG.
                // Example: max RED 5 and three rows give RBR 6, 7, 8; with no stored row rbr_max
                // is 0 and they become 1, 2, 3. Both cursors start from the same value so their
                // rows stay aligned.
                CursorTableModel ctm = findCol("nal", "max(RED)RED");
                int rbr_max = !ctm.isEmpty() ? ctm.getIntAtCol("RED") : 0;
                int rbrw = rbr_max;
                for (int i = 0; i < kursor_zaListu.getRowCount(); i++) {
                    rbrw++;
                    kursor_zaListu.setValueAt(nalog, i, "NALOG");
                    kursor_zaListu.setValueAt(rbrw, i, "RBR");
                }
                rbrw = rbr_max;
                for (int i = 0; i < knjizenje.getRowCount(); i++) {
                    rbrw++;
                    knjizenje.setValueAt(nalog, i, "NALOG");
                    knjizenje.setValueAt(rbrw, i, "RBR");
                }
            }
        }
        // 3. datum naloga
        if (aControl == txtDatn) {
            // Leaving txtDatn fills the date from an existing nal with this NALOG, else keeps the
            // typed date, else uses today.
            dodajUslov("SIFRA", Procedure.sifra_preduzeca);
            if (Opcije.fin_vk) {
                dodajUslov("VRSTA", vrsta);
            }
            if (Opcije.viseGodina) {
                dodajUslov("GODINA", godina);
            }
            dodajUslov("NALOG", nalog);
            CursorTableModel rs = findCol("nal", "DATN");
            boolean result = !rs.isEmpty();
            txtDatn.setText(result ? Util.formatDate(rs.getDateAtCol("DATN")) : Util.formatDate(datn != null ? datn : new java.util.Date()));
            txtDatn.selectAll();
            return true;
        }
        // A null date, or one whose year differs from the current year by more than 10, is
        // rejected: a difference of 11 fails, exactly 10 passes.
        if (datn == null) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite datum naloga.");
            SwingUtil.setFocusTo(txtDatn, true);
            return false;
        }
        //zaboravljen datum
        if (Math.abs(datn.getYear() - (new Date()).getYear()) > 10) {
            SwingUtil.prikaziNeispravanUnos(this, "UNESITE PRAVILAN DATUM NALOGA U ODNOSU NA SISTEMSKI!");
            SwingUtil.setFocusTo(txtDatn, true);
            return false;
        }

        // Past the date checks, a stored date for this NALOG replaces the typed one in the field,
        // so one NALOG shows one DATN; datn itself is not changed.
        dodajUslov("SIFRA", Procedure.sifra_preduzeca);
        if (Opcije.fin_vk) {
            dodajUslov("VRSTA", vrsta);
        }
        if (Opcije.viseGodina) {
            dodajUslov("GODINA", godina);
        }
        dodajUslov("NALOG", nalog);
        CursorTableModel rs = findCol("nal", "DATN");
        boolean result = !rs.isEmpty();
        txtDatn.setText(result ? Util.formatDate(rs.getDateAtCol("DATN")) : Util.formatDate(datn));
        if (aControl == txtRed) {
            return true;
        }
        // RED must be non-zero for every later field.
        if (red == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite red stavke naloga!");
            SwingUtil.setFocusTo(txtRed, true);
            return false;
        }
        // = = = = pretrazivanje tabele
        if (aControl == txtVrsta) {

            // Leaving txtVrsta loads the list row with this NALOG and RED into the fields; zero
            // codes show empty and zero amounts show 0.0. Returns true even when no row matches.
            for (int i = 0; i < kursor_zaListu.getRowCount(); i++) {
                if (kursor_zaListu.getIntAtCol(i, "NALOG") == nalog && kursor_zaListu.getIntAtCol(i, "RBR") == red) {
                    txtVrsta.setText(kursor_zaListu.getIntAtCol(i, "VRSTA") == 0 ? "" : kursor_zaListu.getIntAtCol(i, "VRSTA") + "");
                    txtDatd.setText(kursor_zaListu.getIntAtCol(i, "DATUM") == 0 ? "" : kursor_zaListu.getIntAtCol(i, "DATUM") + "");
                    txtKomi.setText(kursor_zaListu.getIntAtCol(i, "SIFRAK") == 0 ? "" : kursor_zaListu.getIntAtCol(i, "SIFRAK") + "");
                    txtOpis.setText(kursor_zaListu.getIntAtCol(i, "OPIS") == 0 ? "" : kursor_zaListu.getIntAtCol(i, "OPIS") + "");
                    txtKonto.setText(kursor_zaListu.getIntAtCol(i, "KONTO") == 0 ? "" : kursor_zaListu.getIntAtCol(i, "KONTO") + "");
                    txtDuguje.setText(kursor_zaListu.getDoubleAtCol(i, "DUGUJE") == 0 ? "0.0" : kursor_zaListu.getDoubleAtCol(i, "DUGUJE") + "");
                    txtPotraz.setText(kursor_zaListu.getDoubleAtCol(i, "POTRAZ") == 0 ? "0.0" : kursor_zaListu.getDoubleAtCol(i, "POTRAZ") + "");
                }

            }
            return true;
        }
        // Past txtVrsta, VRSTA must be non-zero with a known caption.
        if (vrsta == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Vrstu dokumenta je neophodno unijeti.");
            SwingUtil.setFocusTo(txtVrsta, true);
            return false;
        }
        if (txtDokNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu vrstu knjizenja.");
            SwingUtil.setFocusTo(txtVrsta, true);
            return false;
        }
        if (!Opcije.fin_vk) {
            if (aControl == txtVrsta) {
                return true;
            }
            if (vrsta == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite vrstu dokumenta.");
                SwingUtil.setFocusTo(txtVrsta, true);
                return false;
            }
            if (txtDokNatpis.getText().length() == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu vrstu knjiženja.");
                SwingUtil.setFocusTo(txtVrsta, true);
                return false;
            }
        }
        if (aControl == txtDatd) {
            return true;
        }
        // DATD follows the same null and 10-year rule as DATN.
        if (datd == null) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite datum dokumenta.");
            SwingUtil.setFocusTo(txtDatd, true);
            return false;
        }
        //zaboravljen datum
        if (Math.abs(datd.getYear() - (new Date()).getYear()) > 10) {
            SwingUtil.prikaziNeispravanUnos(this, "UNESITE PRAVILAN DATUM DOKUMENTA U ODNOSU NA SISTEMSKI!");
            SwingUtil.setFocusTo(txtDatd, true);
            return false;
        }
        if (aControl == txtKomi) {
            return true;
        }
        // Code 0 is allowed; a non-zero code needs a caption, which NazivPoKljucuListener fills
        // only when komt has it.
        if (komi != 0 && txtKomtNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu sifru komintenta.");
            SwingUtil.setFocusTo(txtKomi, true);
            return false;
        }
        if (Opcije.komtpred) {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("SIFRA", komi);
        CursorTableModel rs1 = findCol("komt", "ID");
        boolean result1 = !rs1.isEmpty();
        // Resolves komtid the same way saEkrana does.
        komtid = result1 ? rs1.getIntAtCol("ID") : 0;

        // kasa kupac
        if (kasaKupac && kasaKupacKredit == 2) {

            if (aControl == txtKupac) {
                return true;
            }

            // Same rule for the customer: 0 is allowed, a non-zero code needs a caption.
            if (kupac != 0 && txtKupacNatpis.getText().length() == 0) {
                SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu sifru kupca.");
                SwingUtil.setFocusTo(txtKupac, true);
                return false;
            }

            // cita se id na osnovu sifre kupca
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
            dodajUslov("SIFRA", kupac);
            rs1 = findCol("kupac", "ID");
            result1 = !rs1.isEmpty();
            kupacid = result1 ? rs1.getIntAtCol("ID") : 0;
        }

        if (aControl == txtOpis) {
            return true;
        }
        if (aControl == txtKonto) {
            return true;
        }
        // Konto is required, must be at least 4 characters (2020 passes, 202 fails) and must have
        // a caption.
        if (konto.length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite konto.");
            SwingUtil.setFocusTo(txtKonto, true);
            return false;
        }
        if (konto.length() < 4) {
            SwingUtil.prikaziNeispravanUnos(this, "UNESITE ANALITICKI KONTO");
            SwingUtil.setFocusTo(txtKonto, true);
            return false;

        }
        if (txtKontoNatpis.getText().length() == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru konta");
            SwingUtil.setFocusTo(txtKonto, true);
            return false;
        }
        if (Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")) {
            if (aControl == txtPdv_dod) {
            return true;
            }
        }
        if (aControl == txtDuguje) {
            return true;
        }
        if (aControl == txtPotraz) {
            return true;
        }
        // At least one side must be non-zero: 0 and 0 fail, 0 and 15.5 pass. Both sides non-zero
        // is not rejected.
        if (duguje == 0 && potraz == 0) {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite dugovnu ili potražnu stranu.");
            SwingUtil.setFocusTo(txtDuguje, true);
            return false;
        }
        // VALUTA and RACUN carry no checks.
        if (aControl == txtValuta) {
            return true;
        }
        if (aControl == txtRacun) {
            return true;
        }
        return true;
    }

    /**
     * Runs for both buttons. Without fin_vk the fields are validated through txtRed first, and a
     * failure leaves the dialog open. Only btnKnjizenje writes to the database.
     */
    @Override
    public void printPressed(java.awt.Component aControl, String aName, String aReport) {
        saEkrana();
        // KNJIZENJE_NALOG_IZ_DATUMA switches RED numbering and DATN to the per-row rule below.
        Boolean knjizenje_nalog_kao_datum = Opcija.ukljuceno(Opcija.KNJIZENJE_NALOG_IZ_DATUMA);

        if (!(Opcije.fin_vk)) {
            if (!unosIspravanDo(txtRed)) {
                return;
            }
        }
        //== = = nalog za knjizenje
        if (aControl == btnKnjizenje) {
            // First pass: for each change of PROMETID along the cursor, stamps SIFKOR_B on its nal
            // rows with the user code and deletes them, so reposting replaces earlier rows.
            // pom_prometid holds the previous row's value: PROMETIDs 7, 7, 9 handle 7 once and 9
            // once; 0 is skipped, and a PROMETID reappearing after another is handled again.
            long pom_prometid = 0;

            for (int i = 0; i < knjizenje.getRowCount(); i++) {
                if (knjizenje.getLongAtCol(i, "PROMETID") != 0 && knjizenje.getLongAtCol(i, "PROMETID") != pom_prometid) {
                    ArrayList<Object> paramsUpdateNal = new ArrayList();
                    paramsUpdateNal.add(knjizenje.getLongAtCol(i, "PROMETID"));
                    IzmjenaPoljaZaDokument.izmjeniPolje(Procedure.sifra_korisnika, "NAL", "SIFKOR_B", " where PROMETID=? ", paramsUpdateNal);
                    dodajUslov("PROMETID", knjizenje.getLongAtCol(i, "PROMETID"));
                    deleteTab("nal");
                }
                pom_prometid = knjizenje.getLongAtCol(i, "PROMETID");
            }
            // knjizenjeUFIFw lives outside the loop, so a row whose VRPROM matches no group below
            // keeps the previous row's value; if the first row matches none, it gets a single
            // space.
            int mesecidw = 0, mesecUFIFw = 0;
            String knjizenjeUFIFw = " ";
            for (int i = 0; i < knjizenje.getRowCount(); i++) {
                // Date.getMonth is zero-based, so a DATUM in March yields 2 and SIFRA 3 is looked
                // up in mesec.
                mesecUFIFw = knjizenje.getDateAtCol(i, "DATUM").getMonth() + 1;

                //mesec
                if (Opcije.mesecpred) {
                    dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
                }
                dodajUslov("SIFRA", mesecUFIFw);
                CursorTableModel rs = findCol("mesec", "ID");
                mesecidw = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;

                java.util.Date datnw = null;
                // datnw is the stored DATN of this row's NALOG, falling back to datn; under fin_vk
                // without TRIGEMA it stays null unless the date option below sets it.
                if (!Opcije.fin_vk || opcija_trigma) {
                    dodajUslov("SIFRA", Procedure.sifra_preduzeca);
                    if (Opcije.fin_vk) {
                        dodajUslov("VRSTA", vrsta);
                    }
                    if (Opcije.viseGodina) {
                        dodajUslov("GODINA", godina);
                    }
                    dodajUslov("NALOG", knjizenje.getIntAtCol(i, "NALOG"));
                    rs = findCol("nal", "DATN");
                    boolean result = !rs.isEmpty();
                    datnw = result ? rs.getDateAtCol("DATN") : datn;
                }
                // RED is RBR by default; with the date option it is one past the highest RED
                // stored for that NALOG, e.g. max 12 gives 13, and DATN becomes the row's DATUM.
                int nalog_redw = knjizenje.getIntAtCol(i, "RBR");
                if (knjizenje_nalog_kao_datum) {

                    dodajUslov("SIFRA", Procedure.sifra_preduzeca);
                    if (Opcije.fin_vk) {
                        dodajUslov("VRSTA", vrsta);
                    }
                    if (Opcije.viseGodina) {
                        dodajUslov("GODINA", godina);
                    }
                    dodajUslov("NALOG", knjizenje.getIntAtCol(i, "NALOG"));

                    rs = findCol("nal", "max(RED)RED");
                    int rbr_max = !rs.isEmpty() ? rs.getIntAtCol("RED") : 0;
                    nalog_redw = rbr_max + 1;

                    datnw = knjizenje.getDateAtCol(i, "DATUM");
                }
                // This local komtid hides the field for the rest of the loop body.
                int komtid = knjizenje.getIntAtCol(i, "KOMTID");
                boolean result = false;
                int rabatid = 0;
                double roba = 0, pdv = 0, rabat = 0;
                // Only with MEDIKOFARM, verzija B, a non-zero komtid and VRPROM IZ or PK: reads
                // RABATID of the row's document and, when non-zero, sums IZNMALD, IZNOSRAB and
                // IZPDV of its promets lines into roba, rabat and pdv.
                if (komtid != 0 && opcija_medikofarm && Opcije.verzija.equalsIgnoreCase("B") && ((knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("PK")))) {
                    SystemOut.println(("aaaaaaaaaaaaaaaaaaaaaaaaaa" + rabatid));
                    if (!(Opcije.verzija.equalsIgnoreCase("B"))) {
                        dodajUslov("ID", komtid);
                        rs = findCol("komt", "NIVOKOMTID");
                        result = !rs.isEmpty();
                        if (result && rs.getIntAtCol("NIVOKOMTID") != 0) {
                            komtid = rs.getIntAtCol("NIVOKOMTID");
                        }
                    }
                    // bonus
                    dodajUslov("ID", knjizenje.getLongAtCol(i, "PROMETID"));
                    rs = Opcije.verzija.equalsIgnoreCase("B") ? findCol("promet", "RABATID") : findCol("promets", "MAX(RABATID)RABATID");
                    result = !rs.isEmpty();
                    if (result && rs.getIntAtCol("RABATID") != 0) {
                        rabatid = rs.getIntAtCol("RABATID");
                        SystemOut.println(("aaaaaaaaaaaaaaaaaaaaaaaaaa"+rabatid));
                        ArrayList<Object> params = new ArrayList();
                        params.add(knjizenje.getLongAtCol(i, "PROMETID"));
                        String sql = "SELECT sum(PS.IZNMALD)ROBA,SUM(PS.IZNOSRAB)RABAT,SUM(PS.IZPDV)PDV  FROM promets AS PS WHERE PROMETID=? ";
                        CursorTableModel c_total = DataCollector.vratiKursorZa(sql, params);
                        roba = !c_total.isEmpty() ? c_total.getDoubleAtCol("ROBA") : 0;
                        rabat = !c_total.isEmpty() ? c_total.getDoubleAtCol("RABAT") : 0;
                        pdv = !c_total.isEmpty() ? c_total.getDoubleAtCol("PDV") : 0;
                    }
                }

                // Looks for another nal row, from a different PROMETID, with the same DATD and
                // RACUN; a hit makes the posted RACUN get a trailing dash. The lookup runs while
                // vrpromw is not IZ.
                ArrayList<Object> params = new ArrayList();
                boolean isti_racun = false;
                if (!vrpromw.equalsIgnoreCase("IZ")) {
                    params = new ArrayList();
                    params.add(knjizenje.getLongAtCol(i, "PROMETID"));
                    params.add(Util.dateToSQLDate(knjizenje.getDateAtCol(i, "DATUM")));
                    params.add(knjizenje.getStringAtCol(i, "RACUN"));
                    String sql_nalog = "SELECT N.*  FROM nal AS N WHERE N.PROMETID<>? AND N.DATD=? AND N.RACUN=?";
                    CursorTableModel nalog_racun = DataCollector.vratiKursorZa(sql_nalog, params);
                    isti_racun = nalog_racun.isEmpty() ? false : true;
                }
                // Classifies VRPROM into the UFIF value: IZ, PK, DI, IF, KO, AV and SA give IF; KA
                // gives KA; UL, DU and PD give UF; KV gives KV only for a negative PROMETID.
                if ((knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("PK")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DI"))
                        || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IF")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KO")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("AV")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("SA"))) {
                    knjizenjeUFIFw = "IF";
                }
                if (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KA")) {
                    knjizenjeUFIFw = "KA";
                }
                if ((knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("UL")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DU")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("PD"))) {
                    knjizenjeUFIFw = "UF";
                }
                // za povrat kupcu u kasi proda's u odnosu na prometid
                if (knjizenje.getLongAtCol(i, "PROMETID") < 0 && knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KV")) {
                    knjizenjeUFIFw = "KV";
                }

                // Overwrites the field nalog with this row's NALOG, so after posting it holds the
                // last row's value.
                nalog = knjizenje.getIntAtCol(i, "NALOG");
                // Key columns of the new nal row: company, optionally VRSTA and GODINA, then NALOG
                // and RED.
                dodajUslov("SIFRA", Procedure.sifra_preduzeca);
                if (Opcije.fin_vk) {
                    dodajUslov("VRSTA", knjizenje.getIntAtCol(i, "VRSTA"));
                }
                if (Opcije.viseGodina) {
                    dodajUslov("GODINA", godina);
                }
                dodajUslov("NALOG", knjizenje.getIntAtCol(i, "NALOG"));
                dodajUslov("RED", nalog_redw);
                // DATN: under fin_vk an IF row with a usable knjizenje_dpo takes that date and
                // drops the dash; otherwise under fin_vk UF and KI take the row's DATN column and
                // the rest its DATUM, while without fin_vk datnw is used.
                if (knjizenje_dpo.after(Util.strToDate("02.01.0001")) && Opcije.fin_vk && knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IF")) {
                    dodajUpis("DATN", knjizenje_dpo);
                    isti_racun = false;
                } else {
                    if ((knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("UF")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KI"))) {
                        dodajUpis("DATN", (Opcije.fin_vk ? knjizenje.getDateAtCol(i, "DATN") : datnw));
                    } else {
                        dodajUpis("DATN", (Opcije.fin_vk ? knjizenje.getDateAtCol(i, "DATUM") : datnw));
                    }
                }
                // Without fin_vk VRSTA is written as a value instead of being part of the key.
                if (!Opcije.fin_vk) {
                    dodajUpis("VRSTA", knjizenje.getIntAtCol(i, "VRSTA"));
                }
                dodajUpis("DATD", knjizenje.getDateAtCol(i, "DATUM"));
                dodajUpis("KOMTID", komtid);
                dodajUpis("OPIS", knjizenje.getStringAtCol(i, "OPIS"));
                dodajUpis("KONTID", knjizenje.getIntAtCol(i, "KONTID"));
                dodajUpis("ORGID", knjizenje.getIntAtCol(i, "ORGID"));
                dodajUpis("RJID", knjizenje.getIntAtCol(i, "RJID"));
                dodajUpis("DUGUJE", knjizenje.getDoubleAtCol(i, "DUGUJE"));
                dodajUpis("POTRAZ", knjizenje.getDoubleAtCol(i, "POTRAZ"));
                dodajUpis("VALUTA", knjizenje.getDateAtCol(i, "VALUTA"));
                // kasa kupac
                if (kasaKupac && kasaKupacKredit == 2) {
                    dodajUpis("KUPACID", knjizenje.getIntAtCol(i, "KUPACID"));
                }
                // With isti_racun true, RACUN 15 is stored as 15-.
                dodajUpis("RACUN", knjizenje.getStringAtCol(i, "RACUN") + ((isti_racun) ? "-" : ""));
                dodajUpis("SKLAID", knjizenje.getIntAtCol(i, "SKLAID"));
                dodajUpis("MESECID", mesecidw);
                dodajUpis("UFIF", knjizenjeUFIFw);
                if (Opcije.verzija.equalsIgnoreCase("B") || Opcije.verzija.equalsIgnoreCase("S")) {
                    dodajUpis("PDV_DOD", knjizenje.getStringAtCol(i, "PDV_DOD"));
                }
                dodajUpis("PROMETID", knjizenje.getLongAtCol(i, "PROMETID"));

                // KNJIGA is copied only when the cursor has that column.
                if (knjizenje.findColum("KNJIGA") > -1) {
                    dodajUpis("KNJIGA", knjizenje.getStringAtCol(i, "KNJIGA"));
                }

                // ULPDV_NE is written only for VRPROM DD, DU or DI.
                if ((knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DD")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DU")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("DI"))) {
                    dodajUpis("ULPDV_NE", knjizenje.getDoubleAtCol(i, "ULPDV_NE"));
                }
                // bonus
                if (komtid != 0 && opcija_medikofarm && knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("IZ")) {
                    if (!(Opcije.verzija.equalsIgnoreCase("B"))) {
                        dodajUpis("BONUS", rabatid);
                    }
                    dodajUpis("ROBA", roba);
                    dodajUpis("RABAT", rabat);
                    dodajUpis("PDV", pdv);
                }
                dodajUpis("SIFKOR", Procedure.sifra_korisnika);

                // Every follow-up update below depends on this insert's result, except the AV and
                // SA branch.
                result = insertTab("nal");

                // Negative PROMETID: updates PROKVODA in NALVODA for the row's DATD, its KOMTID as
                // NOSIOCKSID and GRUPA 99.
                if (result && knjizenje.getLongAtCol(i, "PROMETID") < 0) {
                    ArrayList<Object> paramsUpdate = new ArrayList();
                    paramsUpdate.add(Util.dateToSQLDate(knjizenje.getDateAtCol(i, "DATUM")));
                    paramsUpdate.add(knjizenje.getIntAtCol(i, "KOMTID"));
                    paramsUpdate.add(99);
                    IzmjenaPoljaZaDokument.izmjeniPolje('D', "NALVODA", "PROKVODA", " where DATD=? AND  NOSIOCKSID=? AND  GRUPA=?", paramsUpdate);
                }
                // Positive PROMETID other than KO: marks predrac with ID equal to PROMETID as
                // KNJIZENO, with the user code and current time.
                if (result && knjizenje.getLongAtCol(i, "PROMETID") > 0 && !knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KO")) {
                    ArrayList<Object> paramsUpdate = new ArrayList();
                    paramsUpdate.add(knjizenje.getLongAtCol(i, "PROMETID"));
                    IzmjenaPoljaZaDokument.izmjeniPolje("D", "predrac", "KNJIZENO", " where ID=? ", paramsUpdate);
                    IzmjenaPoljaZaDokument.izmjeniPolje(Procedure.sifra_korisnika, "predrac", "SIFKORKNJIG", " where ID=? ", paramsUpdate);
                    IzmjenaPoljaZaDokument.izmjeniPolje(new Date(), "predrac", "DATUMKNJIG", " where ID=? ", paramsUpdate);

                }
                // UF and KI: updates the KUF entry keyed by company, VRPROM as VRSTA and NALOG as
                // REDBROJ, together with the user code and current time.
                if (result && ((knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("UF")) || (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("KI")))) {
                    ArrayList<Object> paramsUpdate = new ArrayList();
                    paramsUpdate.add(Procedure.sifra_preduzeca);
                    paramsUpdate.add(knjizenje.getStringAtCol(i, "VRPROM"));
                    paramsUpdate.add(knjizenje.getIntAtCol(i, "NALOG"));

                    IzmjenaPoljaZaDokument.izmjeniPolje("DA", "KUF", "VRPROM", " where SIFRAP=? AND  VRSTA=? AND  REDBROJ=?", paramsUpdate);
                    IzmjenaPoljaZaDokument.izmjeniPolje(Procedure.sifra_korisnika, "KUF", "SIFKORKNJIG", " where SIFRAP=? AND  VRSTA=? AND  REDBROJ=?", paramsUpdate);
                    IzmjenaPoljaZaDokument.izmjeniPolje(new Date(), "KUF", "DATUMKNJIG", " where SIFRAP=? AND  VRSTA=? AND  REDBROJ=?", paramsUpdate);
                }
                // AV and SA: finds the predrac row by SKLAID, optional GODINA, VRPROM and DOK and
                // marks it KNJIZENO; this runs whether or not the insert succeeded.
                if (knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("AV") || knjizenje.getStringAtCol(i, "VRPROM").equalsIgnoreCase("SA")) {
                    dodajUslov("SKLAID", knjizenje.getIntAtCol(i, "SKLAID"));
                    if (Opcije.viseGodina) {
                        dodajUslov("GODINA", godina);
                    }
                    dodajUslov("VRPROM", knjizenje.getStringAtCol(i, "VRPROM"));
                    dodajUslov("DOK", knjizenje.getIntAtCol(i, "DOK"));
                    rs = readTab("predrac");
                    int knjizeno_promet_id = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
                    if (knjizeno_promet_id > 0) {
                        ArrayList<Object> paramsUpdate = new ArrayList();
                        paramsUpdate.add(knjizeno_promet_id);
                        IzmjenaPoljaZaDokument.izmjeniPolje("D", "PREDRAC", "KNJIZENO", " where ID=? ", paramsUpdate);
                    }
                }
            }
        }
        // Closes after any press that passed the validation above, whichever button it was.
        dispose();
    }

    /**
     * After a successful action rebuilds the list and totals, blanks the line fields and returns
     * focus to txtRed.
     */
    @Override
    public void posleUspeleAkcije() {
        onShow();
        stavkaPronadjena = false;
        naEkranStavku();
        SwingUtil.setFocusTo(txtRed, true);
    }

    /**
     * Hands focus back to the caller's field before the superclass closes the dialog.
     */
    @Override
    public void onClose() {
        SwingUtil.setFocusTo(txtFokus, true);
        super.onClose();
    }
}
