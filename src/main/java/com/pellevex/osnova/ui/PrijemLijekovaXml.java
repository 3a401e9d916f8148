/*
 * Imports a drug price list into the lijekovi table from a zip archive. The archive is either a
 * local file chosen by the user (usb) or one downloaded by FTP using settings from ftp_lijekovi.
 * Both paths then share the same steps: the zip is unpacked into Opcije.arhiva and
 * cjenovnik-lijekova_wf.xml is read into a CursorTableModel. The table is then emptied and each
 * current row is inserted while the progress bar advances. The VAT checkbox decides whether 17/117
 * is taken off each price, and unchecking it needs confirmation both when toggled and when an
 * import starts.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoAction;
import com.pellevex.basetools.actions.IconDoAction;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.prenos.ConnFtp;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzborFajlaDialog;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.UnZipDirectory1;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

public class PrijemLijekovaXml extends IzvjestajFrame {

	private static final long serialVersionUID = 6247611319750472914L;

	private JTextField txtLokacija;
	private JProgressBar prbProcenat;
	private JCheckBox chkCenaSaPDV;

	/**
	 * Path of the zip to unpack. saEkrana fills it from the trimmed field text, the usb path
	 * rejects null, and the ftp path overwrites it with the download target.
	 */
	private String lokacija = "";
	/**
	 * 
	 * @param aApp
	 *            the application.
	 */
	public PrijemLijekovaXml(Application aApp) {
		super(aApp);
		setTitle("Prijem lijekova - xml");

		pack();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Runs on each toggle of the checkbox; only unchecking asks for confirmation, and a
		// refusal checks the box again.
		if (!chkCenaSaPDV.isSelected()) {
			boolean result = SwingUtil.upozorenjePotvrdjeno(this, "Sigurno želite "+Nazivi.cijenu(false)+" bez pdv - a?");
			if (!result)
				chkCenaSaPDV.setSelected(true);
			SwingUtil.setFocusTo( txtLokacija, true);
		}
	}
	protected void initComponents() {
		chkCenaSaPDV = SwingUtil.createJCheckBox(Nazivi.Cijene(false)+" sa uračunatim PDV - om", true);
		chkCenaSaPDV.addActionListener(this);
		
		txtLokacija = SwingUtil.createSelectAllTextField(235, true);
		txtLokacija.setDocument(new StringDocument(100));

		prbProcenat = new JProgressBar();
		prbProcenat.setPreferredSize(new Dimension(347, 20));
		prbProcenat.setFont(UnosFrame.fontPolja);
		prbProcenat.setStringPainted(true);
		
	}

	protected void layoutComponentsEast(Container aContainer) {
	}

	protected void layoutComponentsNorth(Container aContainer) {
		// Three rows when the checkbox row is shown, two when it is left out for RECEPTI.
		JPanel content = createGridPane(Opcije.aplikacija!="RECEPTI"?3:2, 1);

		JPanel row = createFlowPane();		
		if (!Opcije.aplikacija.equalsIgnoreCase("RECEPTI")) {
			row.add(SwingUtil.createJLabel(" ", 98));
			row.add(chkCenaSaPDV);
			content.add(row);
		}

		
		row = createFlowPane();
		row.add(SwingUtil.createJLabel("Lokacija:", 100));
		row.add(txtLokacija);
		row.add(createButton(new IconDoAction(this, "", "izbor", "osnova/open16.png")));
		content.add(row);

		row = createFlowPane();
		row.add(SwingUtil.createJLabel(" ", 100));
		row.add(prbProcenat);
		content.add(row);

		aContainer.add(content);
	}

	protected void layoutComponentsSouth(Container aContainer) {
		JPanel content = createGridPane(1, 0);

		content.add(createButton(new DoAction(this, "Prijem lijekova - usb", "usb")));
		content.add(createButton(new DoAction(this, "Prijem lijekova - internet", "ftp")));

		aContainer.add(content);
	}

	protected void layoutComponentsWest(Container aContainer) {
	}

	public void saEkrana() {
		lokacija = TextUtil.nullIfEmpty(txtLokacija.getText().trim());
	}

	public boolean unosIspravanDo(Component aControl) {
		saEkrana();
		return true;
	}

	public void printPressed(Component aControl, String aName, String aReport) {
		boolean dial = false;
		// The folder button only fills the location field from the zip file chooser, turning
		// backslashes into forward slashes; nothing is imported.
		if (aReport.equalsIgnoreCase("izbor")) {
			IzborFajlaDialog ifd = new IzborFajlaDialog(application.getMainFrame(), lokacija, "zip");
			if (ifd.execute())
				txtLokacija.setText(ifd.izabraniFajl().replace("\\", "/"));
			
			return;
		}

		// The VAT question is asked again when an import starts; refusing rechecks the box and
		// aborts before any download or unpacking.
		if (!chkCenaSaPDV.isSelected()) {
			boolean rs = SwingUtil.upozorenjePotvrdjeno(this, "Sigurno želite "+Nazivi.cijenu(false)+" bez pdv - a?");
			if (!rs) {
				chkCenaSaPDV.setSelected(true);
				return;
			}
		}

		if (!unosIspravanDo(aControl))
			return;
		
		if (aReport.equalsIgnoreCase("ftp")) {
			String server = "";
			String username = "";
			String password = "";
			String lprijem = "";
			
			dodajUslov("SIFRAP",Procedure.sifra_preduzeca);
			// Connection settings come from the first row of ftp_lijekovi for the current company;
			// with no row the import ends without a message.
			CursorTableModel ctm = readTab("ftp_lijekovi");
			boolean result = !ctm.isEmpty();
				
			if (!result)
				return;
			
			server = result?ctm.getStringAtCol("SERVER"):"";
			username = result?ctm.getStringAtCol("USERNAME"):"";
			password = result?ctm.getStringAtCol("PASSWORD"):"";
			lprijem = result?ctm.getStringAtCol("LPRIJEM"):"";
			dial = result?ctm.getBoolEunAtCol("DIAL"):false;
	
			lokacija = new StringBuilder(String.valueOf(Opcije.arhiva)).append("lijekovi_xml.zip").toString();
			// With DIAL set, rasphone.exe is launched and this thread waits for it to exit before
			// downloading; failures to start or wait are only printed.
			if (dial) {
				Process p;
				try {
					p = Runtime.getRuntime().exec("rasphone.exe ");
					p.waitFor();
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			String filenameFtp = new StringBuilder(String.valueOf(lprijem)).append("/LIJEKOVI/lijekovi_xml.zip").toString();
			// Downloads LIJEKOVI/lijekovi_xml.zip under the remote LPRIJEM folder to lokacija in
			// the archive folder; on error the dialer is opened once more and the import stops.
			ConnFtp ftp_con = new ConnFtp(new String[] { "-b", server, username, password },
					new String[] { filenameFtp, lokacija});
			if (ftp_con.error) {
				SwingUtil.prikaziObavjestenje(this, new StringBuilder("Prijem nije završen! \nKonekcija nije ").append(Nazivi.uspjela(false)).append("!").toString());
				if (dial) {
					Process p;
					try {
						p = Runtime.getRuntime().exec("rasphone.exe ");
						p.waitFor();
					} 
					catch (IOException e) {
						e.printStackTrace();
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				return;
			}
		} else
			if (lokacija == null) {
				SwingUtil.prikaziNeispravanUnos(this, "Molimo Vas, unesite lokaciju fajla za prijem nove liste lijekova!");
				SwingUtil.setFocusTo(txtLokacija, true);
				return;
			}

			String filenames = new File(lokacija).getAbsolutePath();
			String opcArhiva = Opcije.arhiva;

			// A failed unpack stops the import before the lijekovi table is touched.
			if (!UnZipDirectory1.unzipDir(filenames,opcArhiva)) {
				SwingUtil.prikaziObavjestenje(this, "Prijem nije završen!");
				return;
			}

			// Column names for the model that XmlReadAttributes fills from each cjenovnik-lijeka
			// element; the loop reads values back by these names.
			Vector<String> kolone= new Vector<String>();
			kolone.add("lijek-id");
			kolone.add("atc-sifra");
			kolone.add("naziv");
			kolone.add("brend");
			kolone.add("oblik");
			kolone.add("doza");
			kolone.add("pakovanje");
			kolone.add("jedinica-mjere");
			kolone.add("cijena");
			kolone.add("procenat-participacije");
			kolone.add("iznos-participacije");
			kolone.add("sifra-projekta");
			kolone.add("indikacija-oznaka");
			kolone.add("lista-id");
			kolone.add("cijena-ref-lijeka");
			kolone.add("verzija-do");
			CursorTableModel pr_lijek = new CursorTableModel(kolone);
			File filenom = new File(new StringBuilder(String.valueOf(opcArhiva)).append("/cjenovnik-lijekova_wf.xml").toString());
			// A missing or zero-length XML file goes to the final else and reports failure.
			if (filenom.exists() && filenom.length()>0) {
			try {
				new XmlReadAttributes(filenom, pr_lijek, "cjenovnik-lijeka");
		
			} catch (Exception e) {
			SwingUtil.prikaziObavjestenje(this, "Prijem nije završen, pokušajte ponovo!");
			e.printStackTrace();
			return;
			}
		
			if (pr_lijek.getRowCount() == 0) {
				SwingUtil.prikaziObavjestenje(this, "Prijem nije završen!");
				return;
			}
		
			// All existing rows are removed before inserting; an insert failure below returns
			// before the XML file is deleted.
			DataDoCode.izvrsiKod("delete from lijekovi");
			for (int i = 0; i < pr_lijek.getRowCount(); i++) {
				// Integer percent over row indexes, so the last row shows 100; e.g. 5 rows give 0,
				// 25, 50, 75, 100, and a single row shows 0 because the divisor is at least 1.
				prbProcenat.setValue((int) NumberUtil.round((i * 100) / Math.max(pr_lijek.getRowCount()-1, 1), 0));			
	
				// Only rows whose verzija-do is the text null are stored; the others are skipped
				// but still move the progress bar.
				if (pr_lijek.getStringAtCol(i, "verzija-do").equalsIgnoreCase("null")) {
					// Without VAT, 17/117 of the price is taken off, e.g. 117.00 becomes 100.00;
					// otherwise the price is stored as read, and unparseable text becomes 0.
					double cena = NumberUtil.strToDoubleDef(pr_lijek.getStringAtCol(i, "cijena"),0.00);
					// izdvajanje PDV-a (17%) iz cijene
					if (!chkCenaSaPDV.isSelected())
						cena = NumberUtil.strToDoubleDef(pr_lijek.getStringAtCol(i, "cijena"),0.00) - (NumberUtil.strToDoubleDef(pr_lijek.getStringAtCol(i, "cijena"),0.00) * 17 / 117);
		
					dodajUslov("SIFRA", pr_lijek.getStringAtCol(i, "lijek-id"));
					dodajUpis("ATC", pr_lijek.getStringAtCol(i, "atc-sifra"));
					dodajUpis("NAZIV", pr_lijek.getStringAtCol(i, "naziv"));
					dodajUpis("PROIZ", pr_lijek.getStringAtCol(i, "brend"));
					dodajUpis("OBLIK", pr_lijek.getStringAtCol(i, "oblik"));
					dodajUpis("DOZA", pr_lijek.getStringAtCol(i, "doza"));
					dodajUpis("PAK", pr_lijek.getStringAtCol(i, "pakovanje"));
					dodajUpis("JM", pr_lijek.getStringAtCol(i, "jedinica-mjere"));
		
					dodajUpis("CENA", cena);
					dodajUpis("PPROC", pr_lijek.getStringAtCol(i, "procenat-participacije"));
					// The co-payment is computed from the price as read, not the reduced one, and
					// rounded to two decimals; e.g. 20.00 at 50 percent gives 10.00.
					dodajUpis("PIZNOS", NumberUtil.round(((pr_lijek.getDoubleAtCol(i,"cijena")*pr_lijek.getDoubleAtCol(i,"procenat-participacije"))/100.00), 2));
		
					dodajUpis("GRUPA", pr_lijek.getStringAtCol(i, "sifra-projekta"));
					dodajUpis("INDIKACIJE", pr_lijek.getStringAtCol(i, "indikacija-oznaka"));
					dodajUpis("OZNAKA", pr_lijek.getStringAtCol(i, "lista-id"));
					dodajUpis("REF", pr_lijek.getStringAtCol(i, "cijena-ref-lijeka").equalsIgnoreCase("1") ? "D" : "N");
		
					boolean result = insertTab("lijekovi");
					if (!result) {
						SwingUtil.prikaziObavjestenje(this, "Prijem nije završen!");
						return;
					}
				}
			}
			// The extracted XML file is removed only after every row has been inserted.
			filenom.delete();
		} else {
			SwingUtil.prikaziObavjestenje(this, "Prijem nije završen!");
			return;
		}
	SwingUtil.prikaziObavjestenje(this, "Prijem je završen!");
	}

}
