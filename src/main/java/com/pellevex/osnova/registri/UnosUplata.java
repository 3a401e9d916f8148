/*
 * Drives a form for entering, reading and deleting payment rows in the uplate table. Each row is
 * keyed by store ID, komitent ID and document number (DOK); the store and komitent codes typed on
 * screen are resolved to IDs through the skla and komt tables. unosIspravanDo checks the fields in
 * screen order. When it reaches the type field it loads the list of existing rows, refreshes the
 * balance and proposes a free DOK. citanje, naEkran, saEkrana, upis and brisanje share the key
 * fields and the field values, so the screen must be read with saEkrana before those values are
 * used. When the KASA_KUPAC option is on with value 2, a kupac field, list columns and a join are
 * added.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.browse.BrowseListener;
import com.pellevex.basetools.commands.PokreniReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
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
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class UnosUplata extends PrometFrame
{
    private static final long serialVersionUID = 1L;
    /**
     * sklaid, komtid and kupacid hold database IDs resolved from the codes in sifras, sifrak and
     * sifraKupca. Together with rbr (stored as DOK), sklaid and komtid form the key used by every
     * read, write and delete here.
     */
    private int sklaid = 0;
    private int komtid = 0;
    private int kupacid = 0;
    private int sifras = 0;
    private int rbr = 0;
    private int smjena = 0;
    private Date datum = null,datumOd=null,datumDo=null;
    private int sifrak = 0,sifraKupca = 0;
    private String opis = "";
    private String vrprom = "";
    /**
     * Saving requires exactly one of these to be nonzero. The list and report label the DUGUJE
     * column as Uplata and the POTRAZ column as Dug.
     */
    private double potraz = 0,duguje = 0;
    /**
     * Filled only by podesiSaldo from the sums of all rows of the current store and komitent pair.
     */
    private double saldoduguje=0,saldopotraz=0,saldo=0;
    /**
     * The kupac features apply only when the option is on and its integer value is 2. Every kupac
     * branch tests both conditions together.
     */
    private boolean opcijaKasaKupac = false;
    private int opcijaKasaKupacIznos = 0;
    private JTextField txtSifras, txtRbr, txtVrprom, txtDatum, txtSifrak, txtSifraKupca, txtDuguje, txtPotraz, txtOpis, txtSmjena, txtSmjenaNatpis, txtSifrakNatpis, txtSifraKupcaNatpis, txtSifrasNatpis, txtSaldoDuguje, txtSaldoPotraz, txtSaldo;
    private DBTableModel mdlSpisak;
    /**
     * Returns one row of sums for a store and komitent pair. The parameters must be given in the
     * order SKLAID, then KOMTID.
     */
    public static final String SQL_SALDO = "SELECT SUM(DUGUJE) AS SALDODUG,SUM(POTRAZ) AS SALDOPOTRAZ FROM uplate WHERE SKLAID=? AND KOMTID=?  ORDER BY DOK";
    public String SQL_REPORT = "SELECT UPLATE.DOK,UPLATE.DATUM FROM uplate as UPLATE ORDER BY UPLATE.SKLAID,UPLATE.KOMTID,UPLATE.DOK";
    public UnosUplata(Application aApp) {
        super(aApp, 280);
        setTitle("Unos Uplata");
        mdlSpisak = new DBTableModel();
        getTable().setModel(mdlSpisak);
        // The component fields have no initializers, so any values assigned to them during the
        // superclass constructor survive. These flags do have initializers, which run after super
        // returns and reset them to false and 0, so they are read again here.
        opcijaKasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
        opcijaKasaKupacIznos = Opcija.vrednostInt(Opcija.KASA_KUPAC);
        pack();
        SwingUtil.setFocusTo(txtSifras, true);
    }

    public boolean citanjeStavke()
    {
        return false;
    }

    public boolean citanjeTab2()
    {
        return false;
    }

    protected void initComponents()
    {
        opcijaKasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
        opcijaKasaKupacIznos = Opcija.vrednostInt(Opcija.KASA_KUPAC);
        txtSifras = SwingUtil.createSelectAllTextField(60, true, 4);
        txtSifras.setDocument(new NumberDocument(3));
        txtSifrasNatpis = SwingUtil.createReadOnlyTextField(755);
        // On focus events the listener looks up NAZIV in SKLA by the entered SIFRA and shows it in
        // the read-only field next to the code. The same pattern is used for komt, kupac and
        // SMJENA below.
        txtSifras.addFocusListener(new NazivPoKljucuListener(txtSifras, txtSifrasNatpis, "SKLA", "SIFRA", "NAZIV"));
        txtSifras.addKeyListener(KeyListeners.browseSkla(txtSifras, application));
        txtSifrak = SwingUtil.createSelectAllTextField(60, true, 4);
        txtSifrak.setDocument(new NumberDocument(6));
        txtSifrak.addFocusListener(new ProveraUnosaListener(this));
        txtSifrakNatpis = SwingUtil.createReadOnlyTextField(755);
        txtSifrak.addFocusListener(new NazivPoKljucuListener(txtSifrak, txtSifrakNatpis, "KOMT", "SIFRA", "NAZIV"));
        txtSifrak.addKeyListener(KeyListeners.browseKomt(txtSifrak, application));
        txtSifraKupca = SwingUtil.createSelectAllTextField(60, true, 4);
        txtSifraKupca.setDocument(new NumberDocument(6));
        txtSifraKupca.addFocusListener(new ProveraUnosaListener(this));
        txtSifraKupcaNatpis = SwingUtil.createReadOnlyTextField(275);
        txtSifraKupca.addFocusListener(new NazivPoKljucuListener(txtSifraKupca, txtSifraKupcaNatpis, "kupac", "SIFRA", "NAZIV"));
        txtSifraKupca.addKeyListener(KeyListeners.browseKupac(txtSifraKupca, application));
        txtVrprom = SwingUtil.createSelectAllTextField(30, true);
        txtVrprom.setDocument(new StringDocument(2));
        txtVrprom.addFocusListener(new ProveraUnosaListener(this));
        txtVrprom.addKeyListener(KeyListeners.browseVrprom(txtVrprom, application));
        txtRbr = SwingUtil.createSelectAllTextField(80, true, 4);
        txtRbr.setDocument(new NumberDocument(6));
        txtRbr.addFocusListener(new ProveraUnosaListener(this));
        txtDatum = SwingUtil.createSelectAllTextField(80, true);
        txtDatum.setDocument(new DateDocument());
        txtDatum.addFocusListener(new ProveraUnosaListener(this));
        // Besides validation, the date field carries SviPodaciZaSifruListener. onItemSelect
        // triggers the same listener directly through odreagujZa.
        txtDatum.addFocusListener(new SviPodaciZaSifruListener(this));
        txtSmjena = SwingUtil.createSelectAllTextField(60, true, 4);
        txtSmjena.setDocument(new NumberDocument(11));
        txtSmjena.addFocusListener(new ProveraUnosaListener(this));
        txtSmjenaNatpis = SwingUtil.createReadOnlyTextField(275);
        txtSmjena.addFocusListener(new NazivPoKljucuListener(txtSmjena, txtSmjenaNatpis, "SMJENA", "SIFRA", "NAZIV"));
        txtSmjena.addKeyListener(new BrowseListener(txtSmjena, "SMJENA", "SIFRA", "NAZIV", application, null));
        txtOpis = SwingUtil.createSelectAllTextField(240, true);
        txtOpis.setDocument(new StringDocument(40));
        txtOpis.addFocusListener(new ProveraUnosaListener(this));
        txtDuguje = SwingUtil.createSelectAllTextField(150, true, 4);
        txtDuguje.setDocument(new NumberDocument(15, 4));
        txtDuguje.addFocusListener(new ProveraUnosaListener(this));
        txtPotraz = SwingUtil.createSelectAllTextField(150, true, 4);
        txtPotraz.setDocument(new NumberDocument(15, 3));
        txtPotraz.addFocusListener(new ProveraUnosaListener(this));
        // Tabbing out of the last amount field moves focus to the first control in pnlButtons.
        txtPotraz.setNextFocusableComponent(((Component) (pnlButtons.getComponent(0))));
        txtSaldo = SwingUtil.createReadOnlyTextField(200, 4);
        txtSaldoDuguje = SwingUtil.createReadOnlyTextField(200, 4);
        txtSaldoPotraz = SwingUtil.createReadOnlyTextField(200, 4);
    }

    protected void layoutComponentsSaldo(Container aContainer)
    {
        // A single row shows the balance first, then the debit sum and the credit sum that
        // podesiSaldo writes.
        JPanel panel = createGridPane(1, 1);
        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("SALDO:", 280));
        row.add(txtSaldo);
        row.add(txtSaldoDuguje);
        row.add(txtSaldoPotraz);
        panel.add(row);
        aContainer.add(panel);
    }
    
    protected void layoutComponentsUnos(Container aContainer)
    {
        // Read again here so the kupac controls below follow the current option, even when this
        // runs before the constructor body sets it.
        opcijaKasaKupac = Opcija.ukljuceno(Opcija.KASA_KUPAC);
        opcijaKasaKupacIznos = Opcija.vrednostInt(Opcija.KASA_KUPAC);
        JPanel panel = createGridPane(6, 1);
        JPanel row = createFlowPane();
        row.add(SwingUtil.createJLabel("Skladište:", 56));
        row.add(txtSifras);
        row.add(txtSifrasNatpis);
        panel.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Komitent:", 56));
        row.add(txtSifrak);
        row.add(txtSifrakNatpis);
        panel.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel(" ", 56));
        // The kupac name, the kupac label and the kupac field are added under the same condition.
        // This keeps the label row and the field row the same length.
        if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
        {
            row.add(txtSifraKupcaNatpis);
        }
        row.add(txtSmjenaNatpis);
        panel.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("IZ/PL", txtVrprom));
        row.add(SwingUtil.createJLabel("Rbr", txtRbr));
        row.add(SwingUtil.createJLabel("Datum", txtDatum));
        if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
        {
            row.add(SwingUtil.createJLabel("Kupac", 56));
        }
        row.add(SwingUtil.createJLabel(Nazivi.Smjena(false), txtSmjena));
        row.add(SwingUtil.createJLabel("Opis", txtOpis));
        row.add(SwingUtil.createJLabel("Uplata", txtPotraz));
        row.add(SwingUtil.createJLabel("Dug", txtDuguje));
        panel.add(row);
        row = createFlowPane();
        row.add(txtVrprom);
        row.add(txtRbr);
        row.add(txtDatum);
        if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
        {
            row.add(txtSifraKupca);
        }
        row.add(txtSmjena);
        row.add(txtOpis);
        row.add(txtDuguje);
        row.add(txtPotraz);
        panel.add(row);
        aContainer.add(panel);
    }

    public void onShow()
    {
    	// With the kupac option, kupac code and name columns and a LEFT OUTER JOIN are added, so
    	// rows without a kupac still appear. The rows are then sorted by KUPACID descending before
    	// date. The column aliases must match the names used in configureTable.
    	String SQL_LIST = "select U.VRPROM as 'Vrprom',U.DOK as 'Rbr/Dok',U.DATUM as 'Datum',"+(opcijaKasaKupac && opcijaKasaKupacIznos == 2 ? "K.SIFRA as Kupac, K.NAZIV as Ime," : "")+"U.SMJENA as "+Nazivi.Smjena(false)+",U.OPIS as 'Opis', "+
        	    "U.DUGUJE as 'Uplata',U.POTRAZ as 'Dug' "+
        	    "from uplate AS U "+
        	    (opcijaKasaKupac && opcijaKasaKupacIznos == 2 ? " LEFT OUTER JOIN kupac AS K ON K.ID=U.KUPACID ": "")+
        	    "where U.SKLAID=?  and U.KOMTID=? order by "+
        	    (opcijaKasaKupac && opcijaKasaKupacIznos == 2 ? "U.KUPACID DESC, U.DATUM DESC" : "U.DATUM DESC");
        // The order must follow the two placeholders: SKLAID first, then KOMTID.
        ArrayList<Object> params = new ArrayList();
        params.add(new Integer(sklaid));
       	params.add(new Integer(komtid));
        mdlSpisak.setQuery(SQL_LIST, params);
        configureTable();
    }

    protected void configureTable()
    {
        // No columns means no query has produced a result yet. Returning here avoids sizing
        // columns that do not exist.
        if (mdlSpisak.getColumnCount() == 0)
        {
            return;
        } else
        {

            getTable().setModel(mdlSpisak);
            SwingUtil.setColumn(tblSpisak, "Vrprom", 50, 70, 90);
            SwingUtil.setColumn(tblSpisak, "Rbr/Dok", 50, 70, 90);
            SwingUtil.setColumn(tblSpisak, "Datum", 50, 70, 90);
            SwingUtil.setColumn(tblSpisak, "Vrprom", 50, 70, 90);
            if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
      	    {
            	SwingUtil.setColumn(tblSpisak, "Kupac", 50, 70, 90);
                SwingUtil.setColumn(tblSpisak, "Ime", 150, 300, 500);
      	    }
            SwingUtil.setColumn(tblSpisak, Nazivi.Smjena(false), 50, 70, 90);
            SwingUtil.setColumn(tblSpisak, "Opis", 150, 300, 500);
            SwingUtil.setColumn(tblSpisak, "Uplata", 100, 150, 200);
            SwingUtil.setColumn(tblSpisak, "Dug", 100, 150, 200);
            super.configureTable();
            return;
        }
    }

    public boolean unosIspravanDo(Component aControl)
    {
        // Fields are checked in screen order, and the method returns true as soon as it reaches
        // aControl. A field is therefore only validated once a later control is passed in. For
        // example, passing txtRbr checks the store, the komitent and the type, but not the number
        // or the date. Every earlier check runs its lookups again on each call.
        if (aControl == txtSifras)
        {
            return true;
        }
        saEkrana();
        if (sifras == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru skladišta.");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;
        }
        // The store is looked up by code within the current company. A code with no matching row
        // gives sklaid 0 and is rejected.
        dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        dodajUslov("SIFRA", sifras);
        CursorTableModel rs = readTab("skla");
        // The conditions set just before readTab select the row. Each lookup here sets its own
        // conditions first.
        sklaid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
        if (sklaid == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji skladište pod tom šifrom!");
            SwingUtil.setFocusTo(txtSifras, true);
            return false;
        }
        if (aControl == txtSifrak)
        {
          return true;
        }
        if (sifrak == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru komitenta.");
            SwingUtil.setFocusTo(txtSifrak, true);
            return false;
        }
        // The company filter is applied to komitent lookups only when Opcije.komtpred is set.
        // Otherwise codes are matched across all companies.
        if (Opcije.komtpred)
        {
            dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
        }
        dodajUslov("SIFRA", sifrak);
        CursorTableModel rs1 = readTab("komt");
        boolean result = !rs1.isEmpty();
        komtid = result ? rs1.getIntAtCol("ID") : 0;
        SystemOut.println("---------------------------NEVALJA NIŠTA_______komtid="+komtid);
        if (komtid == 0)
        {
            SystemOut.println("---------------------------NEVALJA NIŠTA_______komtid="+komtid);
            SwingUtil.prikaziNeispravanUnos(this, "Ne postoji komitent pod tom šifrom!");
            SwingUtil.setFocusTo(txtSifrak, true);
            return false;
        }
        // Reaching the type field has side effects. It resolves the kupac if that option is on,
        // loads the list and the balance for the pair, and presets the type to PL. It then
        // proposes the first free DOK for the pair into txtRbr.
        if (aControl == txtVrprom)
        {
          if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
          {
        	  if (Opcije.komtpred)
              {
                  dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
              }
              dodajUslov("SIFRA", sifraKupca);
              CursorTableModel rs2 = readTab("kupac");
              boolean result1 = !rs2.isEmpty();
              kupacid = result1 ? rs2.getIntAtCol("ID") : 0;
          }
          onShow();
          podesiSaldo();
          txtVrprom.setText("PL");
          txtVrprom.selectAll();
          ArrayList<Object> paramsRbr = new ArrayList();
          paramsRbr.add(Integer.valueOf(sklaid));
          paramsRbr.add(Integer.valueOf(komtid));
          // The DOK is proposed per store and komitent pair, the same key used for reading and
          // saving, whatever the kupac.
          PrviSlobodanBrojListener.pronadji(txtRbr,"UPLATE","DOK"," where SKLAID=? AND KOMTID=? ",paramsRbr);
          SwingUtil.setFocusTo(txtVrprom, true);
          return true;
        }
        // UL, IZ, PL and PK pass this check. IZ is still turned away at the end of a full check.
        if (!vrprom.equalsIgnoreCase("UL") && !vrprom.equalsIgnoreCase("IZ") && !vrprom.equalsIgnoreCase("PL") && !vrprom.equalsIgnoreCase("PK"))
        {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite Vrstu (UL, IZ, PK ili PL)");
            SwingUtil.setFocusTo(txtVrprom, true);
            return false;
        }
        // Fills txtRbr with the first free DOK for the current store and komitent pair.
        if (aControl == txtRbr)
        {
            ArrayList<Object> paramsRbr = new ArrayList();
            paramsRbr.add(Integer.valueOf(sklaid));
            paramsRbr.add(Integer.valueOf(komtid));
            PrviSlobodanBrojListener.pronadji(txtRbr,"UPLATE","DOK"," where SKLAID=? AND KOMTID=?  ",paramsRbr);
          return true;
        }
        // A document number of 0 is treated as not entered. This also covers text that does not
        // parse, since saEkrana maps such text to 0.
        if (rbr == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite redni broj.");
            SwingUtil.setFocusTo(txtRbr, true);
            return false;
        }
        if (aControl == txtDatum)
        {
          return true;
        }
        if (datum == null)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite datum!");
            SwingUtil.setFocusTo(txtDatum, true);
            return false;
        } else
        if (NumberUtil.strToIntDef(txtDatum.getText().trim().substring(6), 0) != Procedure.godina_preduzeca)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan datum u odnosu na tekuću godinu !");
            SwingUtil.setFocusTo(txtDatum, true);
            return false;
        }

        if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
        {
            if (aControl == txtSifraKupca)
            {
              return true;
            }
    		// The kupac is looked up whenever a code is entered, so kupacid matches the code on
    		// screen. A kupac code of 0 is allowed.
    		if (sifraKupca != 0)
            {
          	  if (Opcije.komtpred)
                  {
                      dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
                  }
                  dodajUslov("SIFRA", sifraKupca);
                  CursorTableModel rs2 = readTab("kupac");
                  boolean result1 = !rs2.isEmpty();
                  kupacid = result1 ? rs2.getIntAtCol("ID") : 0;
                  if (kupacid == 0)
                  {
                      SwingUtil.prikaziNeispravanUnos(this, "Ne postoji kupac pod tom šifrom!");
                      SwingUtil.setFocusTo(txtSifraKupca, true);
                      return false;
                  }
            }
        }

        
        if (aControl == txtSmjena)
        {
            // kupacid is resolved again from the code on screen. A code with no row gives 0 here
            // without an error.
            if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
            {
          	  if (Opcije.komtpred)
                  {
                      dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
                  }
                  dodajUslov("SIFRA", sifraKupca);
                  CursorTableModel rs2 = readTab("kupac");
                  boolean result1 = !rs2.isEmpty();
                  kupacid = result1 ? rs2.getIntAtCol("ID") : 0;
            }
        	return true;
        }
        // A shift of 0 is allowed without a lookup. A nonzero shift must exist in the smjena
        // table.
        if (smjena != 0)
        {
        	dodajUslov("SIFRA", smjena);
            CursorTableModel rs2 = readTab("smjena");
            if (rs2.isEmpty())
            {
                SwingUtil.prikaziNeispravanUnos(this, "Ne postoji " + Nazivi.smjena(false) + " pod tom šifrom!");
                SwingUtil.setFocusTo(txtSmjena, true);
                return false;
            }
        }
        if (aControl == txtOpis)
        {
          return true;
        }
        if (aControl==txtDuguje)
        {
          return true;
        }
        if (aControl==txtPotraz)
        {
          return true;
        }
        // Exactly one amount must be nonzero. For example, duguje 50 with potraz 0 passes, while
        // both 0 or both nonzero are rejected.
        if (potraz == 0 && duguje == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite dug ili uplatu!");
            SwingUtil.setFocusTo(txtDuguje, true);
            return false;
        } else
        if (potraz != 0 && duguje != 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite samo dug ili uplatu!");
            SwingUtil.setFocusTo(txtDuguje, true);
            return false;
        }
        // Only reached on a full check. An IZ type is reset to PL and the user has to confirm it.
        if(vrprom.equalsIgnoreCase("IZ"))
        {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite Vrstu (PL)!");
            txtVrprom.setText("PL");
            SwingUtil.setFocusTo(txtVrprom, true);
            return false;
        }
        return true;
    }

    public void deletePressed(Component aControl)
    {
        // The row is read again from the screen key, so nothing is deleted unless it exists. The
        // confirmation names the document number.
        citanje();
        if (!slogPronadjen)
        {
            return;
        }
        boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Dokument " + "\"" + rbr + "\"");
        if (!potvrda)
        {
            return;
        } else
        {
            super.deletePressed(aControl);
            return;
        }
    }

    public void naEkranStavku()
    {
    }

    public void naEkranTab2()
    {
    }

    public boolean brisanje()
    {
        // Deletes by the same three-column key that citanje and upis use.
        dodajUslov("SKLAID", sklaid);
        dodajUslov("KOMTID", komtid);
        dodajUslov("DOK", rbr);
        boolean result = deleteTab("uplate");
        return result;
    }

    public boolean citanje()
    {
        // The screen is read first so the key reflects what is typed. onShow also refreshes the
        // list for that store and komitent pair.
        saEkrana();
        onShow();
        dodajUslov("SKLAID", sklaid);
        dodajUslov("KOMTID", komtid);
        dodajUslov("DOK",rbr);
        CursorTableModel rs = readTab("uplate");
        slogPronadjen = !rs.isEmpty();
        // When no row is found, every value field is reset to empty, null or 0, so naEkran and
        // upis never see values left over from an earlier row.
        vrprom = slogPronadjen ? rs.getStringAtCol("VRPROM") : "";
        datum = slogPronadjen ? rs.getDateAtCol("DATUM") : null;
        if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
        {
            // KUPACID is read only under the kupac option, so that column is touched only when the
            // option is enabled.
            kupacid = slogPronadjen ? rs.getIntAtCol("KUPACID") : 0;
        }
        opis = slogPronadjen ? rs.getStringAtCol("OPIS") : "";
        smjena = slogPronadjen ? rs.getIntAtCol("SMJENA") : 0;
        potraz = slogPronadjen ? rs.getDoubleAtCol("POTRAZ") :0;
        duguje = slogPronadjen ? rs.getDoubleAtCol("DUGUJE") :0;
        return slogPronadjen;
    }

    public void naEkran()
    {
        // The codes are recovered from the stored IDs by reading skla and komt. Inside this block
        // slogPronadjen is true, so each ternary here picks the record value.
        if (slogPronadjen)
        {
            dodajUslov("ID", sklaid);
            CursorTableModel rs = readTab("skla");
            sifras = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
            dodajUslov("ID", komtid);
            rs = readTab("komt");
            sifrak = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
            txtSifras.setText(String.valueOf(sifras));
            txtSifrak.setText(String.valueOf(sifrak));
            txtVrprom.setText(slogPronadjen ? vrprom : "");
            txtRbr.setText(slogPronadjen ? String.valueOf(rbr) : "");
            txtDatum.setText(slogPronadjen ? Util.formatDate(datum) : null);
            txtSmjena.setText(slogPronadjen ? String.valueOf(smjena) : "");
        }
        // The kupac code is shown from the current kupacid even when no row was found. It
        // therefore keeps the last resolved kupac.
        if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
        {
            dodajUslov("ID", kupacid);
            CursorTableModel rs = readTab("kupac");
            sifraKupca = !rs.isEmpty() ? rs.getIntAtCol("SIFRA") : 0;
            txtSifraKupca.setText(String.valueOf(sifraKupca));
        }
        // When no row was found, only the description and the amounts are cleared. The key fields,
        // type, date and shift keep their text.
        txtOpis.setText(slogPronadjen ? opis : "");
        txtDuguje.setText(slogPronadjen ? String.valueOf(duguje) : "");
        txtPotraz.setText(slogPronadjen ? String.valueOf(potraz) : "");
    }

    public void saEkrana()
    {
        // Text that does not parse becomes 0, which the checks in unosIspravanDo treat as missing.
        sifras = NumberUtil.strToIntDef(txtSifras.getText().trim(), 0);
        sifrak = NumberUtil.strToIntDef(txtSifrak.getText().trim(), 0);
        if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
        {
            sifraKupca = NumberUtil.strToIntDef(txtSifraKupca.getText().trim(), 0);    	
        }
        rbr = NumberUtil.strToIntDef(txtRbr.getText().trim(), 0);
        vrprom = txtVrprom.getText().trim();
        datum = Util.strToDate(txtDatum.getText().trim());
        opis = txtOpis.getText().trim();
        smjena = NumberUtil.strToIntDef(txtSmjena.getText().trim(), 0);
        potraz = NumberUtil.strToDoubleDef(txtPotraz.getText().trim(), 0);
        duguje = NumberUtil.strToDoubleDef(txtDuguje.getText().trim(), 0);
    }

    public boolean upis()
    {
        // The key columns are passed as conditions and the remaining columns as values to write.
        // SIFKOR records the current user's code.
        dodajUslov("SKLAID", sklaid);
        dodajUslov("KOMTID", komtid);
        dodajUslov("DOK",rbr);
        dodajUpis("VRPROM", vrprom);
        dodajUpis("DATUM",datum);
        if (opcijaKasaKupac && opcijaKasaKupacIznos == 2)
        {
            dodajUpis("KUPACID", kupacid);
        }
        dodajUpis("OPIS",opis);
        dodajUpis("SMJENA", smjena);
        dodajUpis("DUGUJE",duguje);
        dodajUpis("POTRAZ",potraz);
        dodajUpis("SIFKOR", Procedure.sifra_korisnika);
        boolean result = insertTab("uplate");
        return result;
    }

    public void posleUspeleAkcije()
    {
    	// The list and the balance are refreshed first. Clearing slogPronadjen makes naEkran blank
    	// the description and amounts. Validating up to txtRbr then proposes the next free DOK for
    	// the same pair.
    	mdlSpisak.requery();
    	podesiSaldo();
        slogPronadjen = false;
        naEkran();
        SwingUtil.setFocusTo(txtRbr, true);
        unosIspravanDo(txtRbr);
    }

    public void onItemSelect(int aRow, int aColumn, boolean aEditMode)
    {
    	// Columns 0 and 1 are Vrprom and Rbr/Dok, as ordered in the SQL_LIST select.
    	txtVrprom.setText(mdlSpisak.getValueAt(aRow, 0).toString());
        txtRbr.setText(mdlSpisak.getValueAt(aRow, 1).toString());
        if (aEditMode)
        {
        	SwingUtil.setFocusTo(txtRbr, true);
        } else
        {
        	// Outside edit mode, the date field's listener is triggered directly.
        	SviPodaciZaSifruListener.odreagujZa(txtDatum);
        }
    }

    public void podesiSaldo()
	    {
	    	// Sums DUGUJE and POTRAZ for the current pair. The values go through their string form
	    	// and are parsed with a default of 0.
	    	ArrayList<Object> paramssaldo = new ArrayList<Object>();;
	    	paramssaldo.add(new Integer(sklaid));
	    	paramssaldo.add(new Integer(komtid));
	    	CursorTableModel rs = DataCollector.vratiKursorZa(SQL_SALDO, paramssaldo);
	    	// A SUM over no rows still returns one row, holding NULL. This branch sets all three
	    	// balances to 0 in that case.
	    	if(rs.getValueAt(0, 0) != null)
	    	{
	    	saldoduguje = NumberUtil.strToDoubleDef((rs.getValueAt(0, 0)+"").trim(),0);
	    	saldopotraz = NumberUtil.strToDoubleDef((rs.getValueAt(0, 1)+"").trim(),0);
	    	// The balance is debit sum minus credit sum, rounded to 2 decimals. For example, 150.5
	    	// minus 100 gives 50.5.
	    	saldo = NumberUtil.round(saldoduguje - saldopotraz, 2);
	    	}
	    	else
	    	{
	    		saldoduguje = 0;
	    		saldopotraz = 0;
	            saldo = 0;
	    	}
	    	
	    	txtSaldoDuguje.setText(saldoduguje+"");
	    	txtSaldoPotraz.setText(saldopotraz+"");
	    	txtSaldo.setText(saldo+"");
	    }
    
    public void printPressed(Component aControl)
    {
    	// Uses the codes and IDs left by the last read or validation. A komitent code of 0 widens
    	// the report to every komitent of the store.
    	if (sifras == 0)
        {
            SwingUtil.prikaziNeispravanUnos(this, "Unesite šifru skladišta.");
            SwingUtil.setFocusTo(txtSifras, true);
            return;
        }
    	ArrayList<Object> paramsDatumi = new ArrayList();
    	paramsDatumi.add(new Integer(sklaid));
    	// The KOMTID placeholder and its parameter are added under the same condition, so the
    	// parameter count always matches the SQL.
    	if (sifrak != 0)
    	{
    		paramsDatumi.add(Integer.valueOf(komtid));
    	}
    	String sqlDatumi =  "SELECT MIN(UPLATE.DATUM) MINDATUM,MAX(UPLATE.DATUM) MAXDATUM FROM uplate as UPLATE "+
        		"LEFT OUTER JOIN skla as SKLA ON UPLATE.SKLAID=SKLA.ID "+
                "LEFT OUTER JOIN komt as KOMT ON UPLATE.KOMTID=KOMT.ID "+
                "WHERE UPLATE.SKLAID = ?"+(sifrak != 0 ? " AND UPLATE.KOMTID=?" : "")+" "+
                "GROUP BY UPLATE.KOMTID";
		// When the komitent is not filtered, one row comes back per komitent and only the first
		// row's range is used. With no rows at all, both dates are null.
		CursorTableModel mindatuplate = DataCollector.vratiKursorZa(sqlDatumi, paramsDatumi);
		boolean result =!mindatuplate.isEmpty();
        datumOd = result ? mindatuplate.getDateAtCol("MINDATUM") : null;
        datumDo = result ? mindatuplate.getDateAtCol("MAXDATUM") : null;
        Map<String,Object> paramsMap = new HashMap();
        StampaDialog sd = new StampaDialog(application.getMainFrame(),"IzvUplate","Uplate");
        if(sd.execute())
        {
            paramsMap.put("izv_naslov",sd.naslovIzvjestaja());
            paramsMap.put("naziv_preduzeca",Procedure.naziv_preduzeca);
            paramsMap.put("datumdo",Util.formatDate(datumDo));
            paramsMap.put("datumod",Util.formatDate(datumOd));
            // Built again in the same order as paramsDatumi, because the report query has the same
            // optional placeholder.
            ArrayList<Object> params = new ArrayList();
            params.add(Integer.valueOf(sklaid));
            if (sifrak != 0)
        	{
        		params.add(Integer.valueOf(komtid));
        	}
            String sql = "SELECT UPLATE.DOK,UPLATE.DATUM,UPLATE.OPIS,"+
                         "SUM(UPLATE.POTRAZ)DUG,"+
            		 	 "SUM(UPLATE.DUGUJE)UPLATE,"+
                         "SKLA.SIFRA SIFRAS,"+
                         "KOMT.SIFRA SIFRAK,"+
            		     "UPLATE.VRPROM VRSTA,"+
                         "KOMT.NAZIV KOMT_NAZIV,"+
            		     "SKLA.NAZIV SKLADISTE,"+
                         "UPLATE.VALUTA FROM uplate as UPLATE "+
                         "LEFT OUTER JOIN skla as SKLA ON UPLATE.SKLAID=SKLA.ID "+
                         "LEFT OUTER JOIN komt as KOMT ON UPLATE.KOMTID=KOMT.ID "+
                         "WHERE UPLATE.SKLAID = ?"+
                         (sifrak != 0 ? " AND UPLATE.KOMTID=?" : "")+" "+
                         "GROUP BY UPLATE.KOMTID,UPLATE.VRPROM,UPLATE.DOK "+
                         "ORDER BY UPLATE.DATUM";
            // Runs only when the print dialog is confirmed. The report receives its title, the
            // company name and the date range as named parameters, and rows summed per komitent,
            // type and DOK.
            new PokreniReport("IzvUplate",sql,params,paramsMap,application,sd.naStampac,sd.stampacOpciono);
        }
    }
}
