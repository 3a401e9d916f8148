/*
 * Lists logged errors from the greske table, filtered by message, program, code, computer, user
 * code and a date range, and prepares a report from the same rows. saEkrana reads the filter
 * fields into the fields. printPressed first validates them with unosIspravanDo, then builds a
 * query whose WHERE clause grows by one condition for each filter that is set. It loads the rows
 * into pom_kartica, lays out the table, and hands the cursor to report preparation before the base
 * class's printPressed runs. The second constructor fills in the dates it is given and runs the
 * report at once.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.DoActionMreza;
import com.pellevex.basetools.actions.StampacAction;
import com.pellevex.basetools.commands.PripremiReport;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzvjestajMrezaFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.DateDocument;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;
import com.pellevex.basetools.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class GreskePregled extends IzvjestajMrezaFrame{
    
	private static final long serialVersionUID = 6247611319750472914L;
	private JTextField txtPoruka;
    private JTextField txtProgram;
    private JTextField txtKod;
	private JTextField txtRacunar;
	private JTextField txtSifkor;
	private JTextField txtSifkorNatpis;
    private JTextField txtDatumOd;
    private JTextField txtDatumDo;
                
    private String poruka = "";
    private String program = "";
    private String kod = "";
    private String racunar = "";
	private int sifkor = 0;
    private Date datumOd = null;
    private Date datumDo = null;

    public GreskePregled(Application aApp) {
        // The text fields are used right after super, so they must already exist by the time the
        // base constructor returns.
        super(aApp, 800, 380);
        setTitle("Greške");
        // This call runs saEkrana and then returns true at the txtSifkor check, so its only effect
        // here is to load the field values.
        unosIspravanDo(txtSifkor);
        pom_kartica = new CursorTableModel();
        tblSpisak.setModel(pom_kartica);
        // The default range covers the whole year Procedure.godina_preduzeca, from 01.01. to
        // 31.12. of that year.
        txtDatumOd.setText("01.01." + Procedure.godina_preduzeca);
        txtDatumDo.setText("31.12." + Procedure.godina_preduzeca);
        pack();
    }    

    public GreskePregled(Application aApp, String aDatumOd, String aDatumDo) {
        super(aApp, 800, 380);
        setTitle("Greške");
        unosIspravanDo(txtSifkor);
        pom_kartica = new CursorTableModel();
        tblSpisak.setModel(pom_kartica);
        txtDatumOd.setText(aDatumOd);
        txtDatumDo.setText(aDatumDo);
        printPressed(panelE.getComponent(0), "Greške", "Greske");
        pack();
    }
    protected void initComponents() {
        
        txtPoruka = SwingUtil.createSelectAllTextField(292, true);
        txtPoruka.addFocusListener(new ProveraUnosaListener(this));
        txtPoruka.setDocument(new StringDocument(100));
        
        txtProgram = SwingUtil.createSelectAllTextField(292, true);
        txtProgram.addFocusListener(new ProveraUnosaListener(this));
        txtProgram.setDocument(new StringDocument(100));
        
        txtKod = SwingUtil.createSelectAllTextField(292, true);
        txtKod.addFocusListener(new ProveraUnosaListener(this));
        txtKod.setDocument(new StringDocument(20));
        
        txtRacunar = SwingUtil.createSelectAllTextField(292, true);
        txtRacunar.addFocusListener(new ProveraUnosaListener(this));
        txtRacunar.setDocument(new StringDocument(20));
        
        txtSifkor = SwingUtil.createSelectAllTextField(35, true, JTextField.RIGHT);
		txtSifkor.addFocusListener(new ProveraUnosaListener(this));
		txtSifkor.setDocument(new NumberDocument(3));
		txtSifkorNatpis = SwingUtil.createReadOnlyTextField(255);
		// The user's name is looked up in KORISNIK by its JAVNA column and shown in the read-only
		// field. unosIspravanDo treats an empty name next to a non-zero code as an unknown user.
		txtSifkor.addFocusListener(new NazivPoKljucuListener(txtSifkor,
			txtSifkorNatpis, "KORISNIK", "JAVNA", "NAZIV"));
		txtSifkor.addKeyListener(KeyListeners.browseKorisnik(txtSifkor, application ));
        
        txtDatumOd = SwingUtil.createSelectAllTextField(75, true);
        txtDatumOd.setDocument(new DateDocument());
        txtDatumOd.addFocusListener(new ProveraUnosaListener(this));
        
        txtDatumDo = SwingUtil.createSelectAllTextField(75, true);
        txtDatumDo.setDocument(new DateDocument());
        txtDatumDo.addFocusListener(new ProveraUnosaListener(this)); 
    }
    
    protected void layoutComponentsWest(Container aContainer) {
    }

    public void saEkrana () {
        // Empty text filters become null, which printPressed reads as "no filter".
        poruka = TextUtil.nullIfEmpty(txtPoruka.getText().trim());
        program = TextUtil.nullIfEmpty(txtProgram.getText().trim());
        kod = TextUtil.nullIfEmpty(txtKod.getText().trim());
        racunar = TextUtil.nullIfEmpty(txtRacunar.getText().trim());
		// A user code of 0 means no user filter.
		sifkor = NumberUtil.strToIntDef(txtSifkor.getText().trim(), 0);
        // A null date is rejected later in unosIspravanDo.
        datumOd = Util.strToDate(txtDatumOd.getText().trim());
        datumDo = Util.strToDate(txtDatumDo.getText().trim());
        
    }
    
    /**
     * Checks run in field order and stop at the control being left, so leaving a field validates
     * only the fields before it. The user check starts past txtSifkor, and the date order is
     * checked only once both dates are in.
     */
    public boolean unosIspravanDo (Component aControl) {
        saEkrana();
        
        if (aControl == txtPoruka ) return true;
        
        if (aControl == txtProgram ) return true;
        
        if (aControl == txtKod ) return true;
        
        if (aControl == txtRacunar ) return true;
        
		if (aControl == txtSifkor) return true;

        if ((sifkor != 0) && txtSifkorNatpis.getText().length() == 0) {
        	SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravnu šifru korisnika!");
        	SwingUtil.setFocusTo( txtSifkor, true );
        	return false;
        }
	    
        if (aControl == txtDatumOd ) return true;
        if (datumOd == null) {
            SwingUtil.prikaziNeispravanUnos(this, "Datum od je neophodno unijeti.");
            SwingUtil.setFocusTo( txtDatumOd, true );
            return false;
        }
        
        if (aControl == txtDatumDo ) return true;
        if (datumDo == null) {
            SwingUtil.prikaziNeispravanUnos(this, "Datum do je neophodno unijeti.");
            SwingUtil.setFocusTo( txtDatumDo, true );
            return false;
        }
       
        // Equal dates pass; only a start date after the end date fails.
        if (datumOd.after(datumDo)) {
            SwingUtil.prikaziNeispravanUnos(this, "Početni datum mora biti manji od krajnjeg datuma.");
            SwingUtil.setFocusTo( txtDatumOd, true );
            return false;
        }  
        
        return true;
    }

    @Override
    public void printPressed(Component aControl, String aName, String aReport) {
        SystemOut.println("PRINT !");
        // A control that matches none of the filter fields makes unosIspravanDo run every one of
        // its checks.
        if (!unosIspravanDo(aControl)) {
            return;
        }
        SystemOut.println("PRINT OK");
        // Each run starts with a new map, so values from an earlier run do not carry over.
        paramsMap = new HashMap<String, Object>();
        paramsMap.put("datum_od", Util.formatDate(datumOd));
        paramsMap.put("datum_do", Util.formatDate(datumDo));

        // Parameters go in the same order as the SQL placeholders below: the two dates, then each
        // filter that is set, in the order message, program, code, computer, user. Changing one
        // order without the other would mismatch the bindings.
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(new java.sql.Date(datumOd.getTime()));
        params.add(new java.sql.Date(datumDo.getTime()));
        // Message, program and code match anywhere in the text, so poruka "timeout" binds
        // %timeout%; the computer filter matches only as a prefix.
        if (poruka != null) params.add("%" + poruka + "%");
        if (program != null) params.add("%" + program + "%");
        if (kod != null) params.add("%" + kod + "%");
        if (racunar != null) params.add(racunar + "%");
        if (sifkor != 0) params.add(Integer.valueOf(sifkor));

        // The session variable @a is set to 0 by the derived table a and then counts 1, 2, 3 in
        // the inner ORDER BY order to give RBR. The LEFT JOIN keeps errors whose SIFKOR has no
        // matching user, with KORISNIK left null. Casting G.DATUM to DATE makes the end day count
        // in full.
        String sql =
            "SELECT CAST(@a:=@a+1 AS SIGNED INTEGER) as RBR,T.DATUM ,"
            + "T.PORUKA,T.PROGRAM,T.KOD,T.RACUNAR,T.KORISNIK from "
            + "(select @a:=0)a,  "
            + "(SELECT G.DATUM ,G.PORUKA,G.PROGRAM ,G.KOD,G.RACUNAR,"
            + "KOR.NAZIV KORISNIK  FROM greske as G LEFT OUTER JOIN "
            + "korisnik KOR ON G.SIFKOR=KOR.JAVNA WHERE (CAST(G.DATUM AS "
            + "DATE) BETWEEN ? AND ? ) "
            + (poruka != null ? " AND G.PORUKA LIKE ?  ": "")
            + (program != null ? " AND G.PROGRAM LIKE ?  ": "")
            + (kod != null ? " AND G.KOD LIKE ?  ": "")
            + (racunar != null ? " AND G.RACUNAR LIKE ?  ": "")
            + (sifkor != 0 ? " AND G.SIFKOR = ?  ": "")
            + " ORDER BY G.DATUM,G.BR_GRESKE )T";

        // The new cursor replaces the model, and configureTable below sets it on the table.
        pom_kartica = DataCollector.vratiKursorZa(sql, params);
        panelS.repaint();
        report = aReport;
        // The title comes from Procedure for this report and name, and it is passed to the report
        // as izv_naslov.
        naslov = Procedure.vratiNaslovReporta(report, aName);
        paramsMap.put("izv_naslov", naslov);
        configureTable();
        // The report is prepared from the same cursor the table shows, before the base
        // printPressed runs.
        PripremiReport.Pripremi(report, pom_kartica, paramsMap, application);
	    super.printPressed(aControl, aName, aReport);
    }

    protected void layoutComponentsCenter(Container aContainer) {
        JPanel content = createGridPane(0, 1);

    	// Poruka:
        JPanel row = createFlowPane();
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Poruka:", 92));
        row.add(txtPoruka);
        content.add(row);

        // Program:
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Program:", 92));
        row.add(txtProgram);
        content.add(row);

        // Kod:
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Kod:", 92));
        row.add(txtKod);
        content.add(row);
        
        // Računar:
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Računar:", 92));
        row.add(txtRacunar);
        content.add(row);
        
        // Korisnik:
        row = createFlowPane();
		row.add(SwingUtil.createJLabel("Korisnik:", 92));
		row.add(txtSifkor);
		row.add(txtSifkorNatpis);
		content.add(row);

        // Datum od:
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Datum od:", 92));
        row.add(txtDatumOd);
        row.add(SwingUtil.createJLabel("do:", 20));
        row.add(txtDatumDo);
        content.add(row);
        
        aContainer.add(content);
    }

    protected void layoutComponentsEast(Container aContainer) {
		// Izvjestaji:
		JPanel panelIzvjestaj = createGridPane(0, 1);
        panelIzvjestaj.add(createButton(new DoActionMreza(this, "Greške", "Greske")));
		
        aContainer.add(panelIzvjestaj);
    }

    protected void layoutComponentsSaldo(Container aContainer) {
		JPanel panelGlavni = createGridPane(0, 1);

		// Dugme za štampač:
		JPanel row = createFlowPane();
        row = createFlowPane();
		row.add(createButton(new StampacAction(this, "Štampač", txtSifkor)));
		row.add(SwingUtil.createJLabel(" ", 895));
		panelGlavni.add(row);

        aContainer.add(panelGlavni);
    }
    
	@Override
	protected void configureTable() {
		// Until a query has returned columns, the model and sizing are skipped and only the base
		// configureTable runs.
		if (pom_kartica.getColumnCount() != 0) {
		tblSpisak.setModel(pom_kartica);
		// Row height is 25 scaled by Procedure.fh, so an fh of 1.2 gives (int)(30.0), which is 30
		// pixels.
		tblSpisak.setRowHeight((int)(25 * Procedure.fh));
		SwingUtil.setColumn(tblSpisak, "RBR", 20, 25, 85);
        SwingUtil.setColumn(tblSpisak, "DATUM", 60, 120, 200);
        SwingUtil.setColumn(tblSpisak, "PORUKA", 80, 200, 500);
        SwingUtil.setColumn(tblSpisak, "PROGRAM", 80, 200, 500);
        SwingUtil.setColumn(tblSpisak, "KOD", 80, 200, 500);
        SwingUtil.setColumn(tblSpisak, "RACUNAR", "RAČUNAR", 40, 60, 100);
        SwingUtil.setColumn(tblSpisak, "KORISNIK", 40, 60, 100);
		}
		super.configureTable();
	}
}
