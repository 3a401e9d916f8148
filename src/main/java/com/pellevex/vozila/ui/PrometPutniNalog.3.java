package com.pellevex.vozila.ui;
import com.pellevex.basetools.actions.BrisanjeDokAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.PrometFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import java.awt.Container;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("unchecked")
public class PrometPutniNalog extends PrometFrame{
	
	private int sklaid = 0;
	private String vrstanaloga = "";
	private int brnaloga = 0;
	private double potrosnjaponalogu = 0.0;
	private int ukupnokilom = 0;
	private double ukupnoiznos = 0.0;
	private JTextField txtUkupnoIznos;
	private JTextField txtPotrosnjaPoNalogu;
	private JTextField txtUkupnoKm;
	private JButton btnBoja1, btnBoja2, btnBoja3, btnBoja4;
	
	protected void layoutComponentsSaldo(Container tpSaldo) {
  	JPanel pnlMaster = createGridPane(1, 1);
	
    JPanel pnlTables = createFlowPane();
    pnlTables.add(createButton(new BrisanjeDokAction(this, "Brisanje dokumenta")));
    pnlMaster.add(pnlTables);
    
    btnBoja1 = createButton("Boja PN", ImageCache.getIcon("osnova/JColorChooser.gif"));
    pnlTables.add(SwingUtil.createJLabel("PN:", 20));
    pnlTables.add(btnBoja1);
    
    btnBoja2 = createButton("Boja Vozila", ImageCache.getIcon("osnova/JColorChooser.gif"));
    pnlTables.add(SwingUtil.createJLabel(" Vozila:", 45));
    pnlTables.add(btnBoja2);
    
    btnBoja3 = createButton("Boja Vozača", ImageCache.getIcon("osnova/JColorChooser.gif"));
    pnlTables.add(SwingUtil.createJLabel("Vozač:", 45));
    pnlTables.add(btnBoja3);
    
    btnBoja4 = createButton("Boja Stavke", ImageCache.getIcon("osnova/JColorChooser.gif"));
    pnlTables.add(SwingUtil.createJLabel("Stavka:", 45));
    pnlTables.add(btnBoja4);

    
    pnlTables.add(SwingUtil.createJLabel("Ukupno km:", 60));
    pnlTables.add(this.txtUkupnoKm);
    pnlTables.add(SwingUtil.createJLabel("Iznos:", 50));
    pnlTables.add(this.txtUkupnoIznos);
    pnlTables.add(SwingUtil.createJLabel("Potrošnja:", 45));
    pnlTables.add(this.txtPotrosnjaPoNalogu);

    tpSaldo.add(pnlMaster);
    
	}
	
	public void podesiSaldo() {
	
		// SKLAID, VRSTANALOGA and BRNALOGA together select the putninalog row whose ID drives the
		// totals.
		dodajUslov("SKLAID",sklaid);
		dodajUslov("VRSTANALOGA", vrstanaloga);
		dodajUslov("BRNALOGA",brnaloga);
		
		CursorTableModel rs1 = readTab("putninalog");
		// Stays 0 when no putninalog row matches the three conditions; the totals query then runs
		// with 0 as PUTNINALOGID.
		int putninalogid = 0;
		if (!rs1.isEmpty()) {
			putninalogid = rs1.getIntAtCol("ID");		}

		ArrayList<Object> paramssaldo = new ArrayList<Object>();
		paramssaldo.add(new Integer(putninalogid));

		// potrošnja goriva na 100 km za cijeli nalog
		CursorTableModel rs = DataCollector.
		vratiKursorZa("select  SUM(KM) as UKUPNOKILOM, SUM(IZNOS) as UKUPNOIZNOS,((SUM(GORIVO)/SUM(KM))*100) AS POTROSNJAPONALOGU FROM putninalogs WHERE PUTNINALOGID=? ORDER BY RBR ",
		paramssaldo);
		// With no rows, kilometres, amount and consumption all show 0 and the cursor is not read.
		boolean result = rs.isEmpty() ? false : true;
		this.ukupnokilom = result ? rs.getIntAtCol("UKUPNOKILOM") : 0;
		
		// The amount is rounded to two decimals; kilometres are read as a whole number.
		this.ukupnoiznos =result ?
		NumberUtil.round(rs.getDoubleAtCol("UKUPNOIZNOS"),2) : 0;
		// Consumption per 100 km for the whole order, rounded to two decimals: 45 fuel over 600 km
		// gives 45 / 600 * 100 = 7.5.
		this.potrosnjaponalogu = result ? NumberUtil.round(rs.getDoubleAtCol("POTROSNJAPONALOGU"),
				2) : 0;
	
		this.txtUkupnoKm.setText(String.valueOf(this.ukupnokilom));
		this.txtUkupnoIznos.setText(String.valueOf(this.ukupnoiznos));
		this.txtPotrosnjaPoNalogu.setText(String.valueOf(this.potrosnjaponalogu));

		// The totals fields are filled before the base class handles its own saldo.
		super.podesiSaldo();
	}
}
