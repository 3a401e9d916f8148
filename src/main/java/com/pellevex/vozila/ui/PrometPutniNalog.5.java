package com.pellevex.vozila.ui;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.IzborBojeDialog;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.util.SwingUtil;
import com.pellevex.util.Util;
import com.pellevex.vozila.db.Procedure;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.JLayeredPane;
import javax.swing.JTextField;

public class PrometPutniNalog extends PrometFrame
{
	private int sklaid = 0;
	private int komtid = 0;
	private int mjesto = 0;
	private int sifrak = 0;
	private int vozac1 = 0;
	private int vozac2 = 0;
	private int vozac1id = 0;
	private int vozac2id = 0;
	private int vozac3 = 0;
	private int vozac3id = 0;
	private int vozac4 = 0;
	private int vozac5 = 0;
	private int vozac4id = 0;
	private int vozac5id = 0;
	private int vozac6 = 0;
	private int vozac6id = 0;
	private String vrstanaloga = "";
	private int kondukter1 = 0;
	private int kondukter2 = 0;
	private int kondukter1id = 0;
	private int kondukter2id = 0;
	private int kondukter3 = 0;
	private int kondukter3id = 0;
	private int kondukter4 = 0;
	private int kondukter5 = 0;
	private int kondukter4id = 0;
	private int kondukter5id = 0;
	private int kondukter6 = 0;
	private int kondukter6id = 0;
	private int vozilo = 0;
	private int voziloid = 0;
	private int prikljucnovozilo = 0;
	private int prikljucnovoziloid = 0;
	private int odgovornaosoba = 0;
	private int odgovornaosobaid = 0;
	private Date datum = null;
	private int brnaloga = 0;
	private int relacija = 0;
	private int vrstagoriva = 0;
	private int vrstamaziva = 0;
	private int odmorsatod = 0;
	private int odmorsatdo = 0;
	private int odmorminod = 0;
	private int odmormindo = 0;
	private String vrstaprevoza = "";
	private JTextField txtOdmorSatOd;
	private JTextField txtOdmorSatDo;
	private JTextField txtOdmorMinOd;
	private JTextField txtOdmorMinDo;
	private int utovarsatod = 0;
	private int utovarsatdo = 0;
	private int utovarminod = 0;
	private int utovarmindo = 0;
	private JTextField txtUtovarSatOd;
	private JTextField txtUtovarSatDo;
	private JTextField txtUtovarMinOd;
	private JTextField txtUtovarMinDo;
	private int cekutovarsatod = 0;
	private int cekutovarsatdo = 0;
	private int cekutovarminod = 0;
	private int cekutovarmindo = 0;
	private JTextField txtCekUtovarSatOd;
	private JTextField txtCekUtovarSatDo;
	private JTextField txtCekUtovarMinOd;
	private JTextField txtCekUtovarMinDo;
	private int ostaledangsatod = 0;
	private int ostaledangsatdo = 0;
	private int ostaledangminod = 0;
	private int ostaledangmindo = 0;
	private JTextField txtOstaleDangubeSatOd;
	private JTextField txtOstaleDangubeSatDo;
	private JTextField txtOstaleDangubeMinOd;
	private JTextField txtOstaleDangubeMinDo;
	private JTextField txtDatumGoriva;
	private Date datumgoriva = null;
	private int putninalogid = 0;
	private String opisrel = "";
	private Date datumpolaska = null;
	private Date datumdolaska = null;
	private int rbr = 0;
	private int pocetnakm = 0;
	private int polazaksat = 0;
	private int polazakmin = 0;
	private int zavrsnikm = 0;
	private int dolazaksat = 0;
	private int dolazakmin = 0;
	private double gorivo = 0;
	private double prosecnapotrosnja = 0;
	private double iznos = 0;
	private double iznospokm = 0;
	private int km = 0;
	private double kg = 0;
	private Color boja1 = pozadina;
	private Color boja2 = pozadina;
	private Color boja3 = pozadina;
	private Color boja4 = pozadina;
	private JTextField txtSifras;
	private JTextField txtMesto;
	private JTextField txtDatumPolaska;
	private JTextField txtDatumDolaska;
	private JTextField txtBrNaloga;
	private JTextField txtVozac1;
	private JTextField txtVozilo;
	private JTextField txtRelacija;
	private JTextField txtOpisRel;
	private JTextField txtKm;
	private JTextField txtPocetnaKm;
	private JTextField txtZavrsniKm;
	private JTextField txtDolazak_sat;
	private JTextField txtDolazak_min;
	private JTextField txtRbr;
	private JTextField txtPolazak_sat;
	private JTextField txtPolazak_min;
	private JTextField txtIznos;
	private JTextField txtIznosPoKm;
	private JTextField txtGorivo;
	private JTextField txtVrstaGoriva;
	private JTextField txtVrstaMaziva;
	private JTextField txtKg;
	private JTextField txtProsjecnaPotrosnja;
	private DBTableModel mdlSpisak;
	private JLayeredPane layeredPane;

//Pres dugme boje
	public void actionPerformed(ActionEvent e)
	{
		// Each colour branch stores its choice with the same steps: the SIFRAP condition limits
		// the write to the current company, and the colour is saved as the packed ARGB int from
		// getRGB(). Focus goes back to the branch's own field even when the dialog is cancelled.
		if("Boja PN".equals(e.getActionCommand()))
		{
			IzborBojeDialog ibd = new IzborBojeDialog(application.getMainFrame(),boja1);
			if(ibd.execute())
			{
				boja1 = ibd.izabranaBoja();
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUpis("BOJAAKTIVNE1",boja1.getRGB());
				insertTab("boja");
				// Components are indexed in reverse: colour 1 goes to layer component 3 and colour
				// 4 to component 0. Keep this mapping if panels are added to or reordered in
				// layeredPane.
				layeredPane.getComponent(3).setBackground(boja1);
			}
			SwingUtil.setFocusTo(txtSifras,true);
		}
		if("Boja Vozila".equals(e.getActionCommand()))
		{
			IzborBojeDialog ibd = new IzborBojeDialog(application.getMainFrame(),boja2);
			if(ibd.execute())
			{
				boja2 = ibd.izabranaBoja();
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUpis("BOJAAKTIVNE2",boja2.getRGB());
				insertTab("boja");
				layeredPane.getComponent(2).setBackground(boja2);
			}
			SwingUtil.setFocusTo(txtVozilo,true);
		}
		if("Boja Vozača".equals(e.getActionCommand()))
		{
			IzborBojeDialog ibd = new IzborBojeDialog(application.getMainFrame(),boja3);
			if(ibd.execute())
			{
				boja3 = ibd.izabranaBoja();
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUpis("BOJAAKTIVNE3",boja3.getRGB());
				insertTab("boja");
				layeredPane.getComponent(1).setBackground(boja3);
			}
			SwingUtil.setFocusTo(txtVozac1,true);
		}
		if("Boja Stavke".equals(e.getActionCommand()))
		{
			IzborBojeDialog ibd = new IzborBojeDialog(application.getMainFrame(),boja4);
			if(ibd.execute())
			{
				boja4 = ibd.izabranaBoja();
				dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
				dodajUpis("BOJAAKTIVNE4",boja4.getRGB());
				insertTab("boja");
				layeredPane.getComponent(0).setBackground(boja4);
			}
			SwingUtil.setFocusTo(txtRbr,true);
		}
	}

	@Override
	protected void configureTable()
	{
		if(mdlSpisak.getColumnCount()==0) return;
		SwingUtil.setColumn(tblSpisak,"Rbr",40,60,80);
		SwingUtil.setColumn(tblSpisak,"Sifra_relac",40,60,80);
		SwingUtil.setColumn(tblSpisak,"Relacija",200,300,400);
		SwingUtil.setColumn(tblSpisak,"Km",40,60,80);
		SwingUtil.setColumn(tblSpisak,"Datum_polaska",60,80,100);
		SwingUtil.setColumn(tblSpisak,"Datum_dolaska",100,150,200);
		SwingUtil.setColumn(tblSpisak,"Pocetni_km",60,80,100);
		SwingUtil.setColumn(tblSpisak,"Zavrsni_km",60,80,100);
		SwingUtil.setColumn(tblSpisak,"Gorivo",60,80,100);
		super.configureTable();
	}

	public void onShow()
	{
		dodajUslov("SKLAID",sklaid);
		dodajUslov("VRSTANALOGA",vrstanaloga);
		dodajUslov("BRNALOGA",brnaloga);
		CursorTableModel rs = readTab("putninalog");
		// This is a local variable and leaves the field putninalogid unchanged. With no header
		// found, the id is 0 and the list is queried for PUTNINALOGID=0.
		int putninalogid =!rs.isEmpty()?rs.getIntAtCol("ID"):0;
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(new Integer(putninalogid));
		// The header id is passed as a bound parameter. Items are listed with the highest RBR
		// first.
		mdlSpisak.setQuery("SELECT RBR AS 'Rbr',RELACIJA AS 'Sifra_relac',OPISREL AS 'Relacija',KM AS 'Km',DATUMPOLASKA AS 'Datum_polaska',DATUMDOLASKA AS 'Datum_dolaska',POCETNAKM AS 'Pocetni_km',ZAVRSNIKM AS 'Zavrsni_km',GORIVO AS 'Gorivo' FROM putninalogs WHERE PUTNINALOGID=? ORDER BY RBR DESC",params);
		configureTable();
	}

	/**
	 * Reads the document header by SKLAID, VRSTANALOGA and BRNALOGA, then turns each stored id
	 * into its displayed SIFRA code. Returns whether the header was found.
	 */
	public boolean citanje()
	{
		// The list is refreshed by onShow before the header read below. The header read sets its
		// own three conditions again instead of reusing those from onShow.
		podesiSaldo();
		saEkrana();
		onShow();
		dodajUslov("SKLAID",sklaid);
		dodajUslov("VRSTANALOGA",vrstanaloga);
		dodajUslov("BRNALOGA",brnaloga);
		SystemOut.println(" prije citanje + ******1 "+ voziloid);
		SystemOut.println(" prije citanje + ******1 "+ komtid);
		CursorTableModel rs = readTab("putninalog");
		slogPronadjen = !rs.isEmpty();
		// With no header, every id becomes 0, the type becomes "" and the date null. The lookups
		// below then run with ID 0, and any code whose lookup comes back empty is set to 0.
		komtid = slogPronadjen?rs.getIntAtCol("KOMTID"):0;
		odgovornaosobaid = slogPronadjen?rs.getIntAtCol("ODGOVORNAOSOBAID"):0;
		vrstaprevoza = slogPronadjen?rs.getStringAtCol("VRSTAPREVOZA"):"";
		voziloid = slogPronadjen?rs.getIntAtCol("VOZILOID"):0;
		prikljucnovoziloid = slogPronadjen?rs.getIntAtCol("PRIKLJUCNOVOZILOID"):0;
		vozac1id = slogPronadjen?rs.getIntAtCol("VOZAC1ID"):0;
		vozac2id = slogPronadjen?rs.getIntAtCol("VOZAC2ID"):0;
		vozac3id = slogPronadjen?rs.getIntAtCol("VOZAC3ID"):0;
		vozac4id = slogPronadjen?rs.getIntAtCol("VOZAC4ID"):0;
		vozac5id = slogPronadjen?rs.getIntAtCol("VOZAC5ID"):0;
		vozac6id = slogPronadjen?rs.getIntAtCol("VOZAC6ID"):0;
		kondukter1id = slogPronadjen?rs.getIntAtCol("KONDUKTER1ID"):0;
		kondukter2id = slogPronadjen?rs.getIntAtCol("KONDUKTER2ID"):0;
		kondukter3id = slogPronadjen?rs.getIntAtCol("KONDUKTER3ID"):0;
		kondukter4id = slogPronadjen?rs.getIntAtCol("KONDUKTER4ID"):0;
		kondukter5id = slogPronadjen?rs.getIntAtCol("KONDUKTER5ID"):0;
		kondukter6id = slogPronadjen?rs.getIntAtCol("KONDUKTER6ID"):0;
		datum = slogPronadjen?rs.getDateAtCol("DATUM"):null;
		// Every lookup sets its ID condition just before its own readTab call. Changing that order
		// would pair the wrong id with the wrong table.
		dodajUslov("ID",komtid);
		SystemOut.println("citanje + komtid "+ komtid);
		rs = readTab("komt");
		sifrak = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",odgovornaosobaid);
		SystemOut.println("citanje + odgovornaosobaid "+ odgovornaosobaid);
		rs = readTab("odgovorneosobe");
		odgovornaosoba = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",voziloid);
		SystemOut.println(" posle citanje + ****** "+ voziloid);
		rs = readTab("vozilo");
		vozilo = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",prikljucnovoziloid);
		SystemOut.println(" posle citanje + ****** "+ prikljucnovoziloid);
		rs = readTab("prikljucnovozilo");
		prikljucnovozilo = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac1id);
		// All six drivers come from the same "vozaci" table; only the id changes.
		rs = readTab("vozaci");
		vozac1 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac2id);
		rs = readTab("vozaci");
		vozac2 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac3id);
		rs = readTab("vozaci");
		vozac3 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac4id);
		rs = readTab("vozaci");
		vozac4 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac5id);
		rs = readTab("vozaci");
		vozac5 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",vozac6id);
		rs = readTab("vozaci");
		vozac6= !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter1id);
		// Conductors are looked up in "ostaliclanovip", not in "vozaci".
		rs = readTab("ostaliclanovip");
		kondukter1 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter2id);
		rs = readTab("ostaliclanovip");
		kondukter2 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter3id);
		rs = readTab("ostaliclanovip");
		kondukter3 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter4id);
		rs = readTab("ostaliclanovip");
		kondukter4 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter5id);
		rs = readTab("ostaliclanovip");
		kondukter5 = !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		dodajUslov("ID",kondukter6id);
		rs = readTab("ostaliclanovip");
		kondukter6= !rs.isEmpty()?rs.getIntAtCol("SIFRA"):0;
		return slogPronadjen;
	}

//-----------------    FUNKCIJE    ZA Rbr	 ----------------------------

	public void naEkranStavku()
	{
		// When odreaguj is false, the relation field keeps whatever is currently typed and the
		// flag is reset to true. So only one call skips the field.
		if (potvrda.odreaguj)
		{
			txtRelacija.setText(stavkaPronadjena?""+relacija:"");
		}
		else
		{
			potvrda.odreaguj=true;
		}
		txtOpisRel.setText(stavkaPronadjena?opisrel:"");
		txtPocetnaKm.setText(stavkaPronadjena?""+pocetnakm:"");
		// With no item found, both date fields default to today and the other fields are cleared.
		txtDatumPolaska.setText(stavkaPronadjena?Util.formatDate(datumpolaska):Util.formatDate(new Date()));
		txtPolazak_sat.setText(stavkaPronadjena?""+polazaksat:"");
		txtPolazak_min.setText(stavkaPronadjena?""+polazakmin:"");
		txtDatumDolaska.setText(stavkaPronadjena?Util.formatDate(datumdolaska):Util.formatDate(new Date()));
		txtDolazak_sat.setText(stavkaPronadjena?""+dolazaksat:"");
		txtDolazak_min.setText(stavkaPronadjena?""+dolazakmin:"");
		txtZavrsniKm.setText(stavkaPronadjena?""+zavrsnikm:"");
		txtKm.setText(stavkaPronadjena?""+km:"");
		txtVrstaGoriva.setText(stavkaPronadjena?""+vrstagoriva:"");
		txtGorivo.setText(stavkaPronadjena?""+gorivo:"");
		txtVrstaMaziva.setText(stavkaPronadjena?""+vrstamaziva:"");
		txtKg.setText(stavkaPronadjena?""+kg:"");
		// This field depends on the header flag slogPronadjen, not on stavkaPronadjena like the
		// fields around it.
		txtDatumGoriva.setText(slogPronadjen?Util.formatDate(datumgoriva):Util.formatDate(new Date()));
		txtMesto.setText(stavkaPronadjena?""+mjesto:"");
		txtProsjecnaPotrosnja.setText(stavkaPronadjena?""+prosecnapotrosnja:"");
		txtIznosPoKm.setText(stavkaPronadjena?""+iznospokm:"");
		txtIznos.setText(stavkaPronadjena?""+iznos:"");
		txtOdmorSatOd.setText(stavkaPronadjena?""+odmorsatod:"");
		txtOdmorMinOd.setText(stavkaPronadjena?""+odmorminod:"");
		txtOdmorSatDo.setText(stavkaPronadjena?""+odmorsatdo:"");
		txtOdmorMinDo.setText(stavkaPronadjena?""+odmormindo:"");
		txtCekUtovarSatOd.setText(stavkaPronadjena?""+cekutovarsatod:"");
		txtCekUtovarMinOd.setText(stavkaPronadjena?""+cekutovarminod:"");
		txtCekUtovarSatDo.setText(stavkaPronadjena?""+cekutovarsatdo:"");
		txtCekUtovarMinDo.setText(stavkaPronadjena?""+cekutovarmindo:"");
		txtUtovarSatOd.setText(stavkaPronadjena?""+utovarsatod:"");
		txtUtovarMinOd.setText(stavkaPronadjena?""+utovarminod:"");
		txtUtovarSatDo.setText(stavkaPronadjena?""+utovarsatdo:"");
		txtUtovarMinDo.setText(stavkaPronadjena?""+utovarmindo:"");
		txtOstaleDangubeSatOd.setText(stavkaPronadjena?""+ostaledangsatod:"");
		txtOstaleDangubeMinOd.setText(stavkaPronadjena?""+ostaledangminod:"");
		txtOstaleDangubeSatDo.setText(stavkaPronadjena?""+ostaledangsatdo:"");
		txtOstaleDangubeMinDo.setText(stavkaPronadjena?""+ostaledangmindo:"");

		// These listeners run only after every field has its new text.
		NazivPoKljucuListener.odreagujZa(txtMesto);
		NazivPoKljucuListener.odreagujZa(txtVrstaGoriva);
		NazivPoKljucuListener.odreagujZa(txtVrstaMaziva);

 	}

	public void naEkranTab2()
	{

	}

	public boolean brisanjeDok()
	{
		// The header is deleted by the same three keys that citanje uses to read it.
		dodajUslov("SKLAID",sklaid);
		dodajUslov("VRSTANALOGA",vrstanaloga);
		dodajUslov("BRNALOGA",brnaloga);
		boolean result = deleteTab("putninalog");
		return result;
	}

	@Override
	public void deleteDokPressed(Component control)
	{
		// The header is read again first, so slogPronadjen and brnaloga match the screen. If the
		// document is not found, the method returns without a prompt.
		citanje();
		if(!slogPronadjen)return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,"Dokument \""+brnaloga+"\"");
		if(!potvrda)return;
		super.deleteDokPressed(control);
		// Focus moves to the document number only after the base delete has run.
		SwingUtil.setFocusTo(txtBrNaloga,true);
	}

	public boolean brisanje()
	{
			// Deletes a single item by the putninalogid field and its rbr.
			dodajUslov("PUTNINALOGID",putninalogid);
			dodajUslov("RBR",rbr);
			return deleteTab("putninalogs");
	}

  @Override
  public void deletePressed (Component aControl)
  {
    // The item is read again so the confirmation shows the current rbr. If no item is found, the
    // method returns without a prompt.
    citanjeStavke();
    if(!stavkaPronadjena) return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this,"Stavku \""+rbr+"\"");
		if(!potvrda)return;
    super.deletePressed(aControl);
  }
}
