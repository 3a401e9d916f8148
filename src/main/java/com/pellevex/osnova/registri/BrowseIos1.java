/*
 * Shows one partner's journal rows on one account, with how much of each row is still open, and
 * lets the user link rows in pairs through the nal_ios table. onShow runs one grouped query that
 * sums each row's nal_ios links into Razlika and Ozn, then fills the table and the debit, credit
 * and saldo totals. A single click on a row other than the selected one (onDesniKlik) makes that
 * row the source item whose amount is to be spread. A double click (onItemSelect) either links the
 * source to the clicked row or, in Otvaranje mode, deletes the clicked row's links, then calls
 * onShow again. The nalog, red, opis and iznos fields carry the source item between these steps,
 * and accepting saves the Od prve stavke option to PomSet.properties and closes the frame.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.HeaderTableRender;
import com.pellevex.basetools.ui.FileRead;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class BrowseIos1 extends IzvjestajFrame {

    /**
     * Journal number and row of the current source item. They start from the constructor, are
     * replaced by onDesniKlik, and end up as the counterpart side of every nal_ios link made by a
     * double click.
     */
    private int nalog = 0, red = 0;
    /**
     * Amount of the source item still to distribute. Each link subtracts what it used: with 120
     * left and a row open for 70, the link takes 70 and 50 remains.
     */
    private double iznos = 0;
    private int komt = 0;
    /**
     * Only the first character of konto is read. "2" links rows with positive Razlika and "4"
     * links rows with negative Razlika. With any other prefix, double clicks outside Otvaranje
     * mode insert nothing.
     */
    private String konto = "", opis = "", komtNaziv = "";
    /**
     * kupacid 0 means the query has no KUPACID filter, and its parameter is also left out so the
     * placeholders still line up.
     */
    private int komtid = 0, kupacid = 0, kontid = 0;
    /**
     * Amount written by the most recent link: the smaller of the row's open amount and the
     * remaining iznos.
     */
    private double par_iznos = 0;

    private JTextField txtNalog;
    private JTextField txtRed;
    private JTextField txtOpis;
    private JTextField txtIznos;
    private JTextField txtDuguje;
    private JTextField txtPotraz;
    private JTextField txtSaldo;
    private JTextField txtFocus;
    private JTextField txtNaslov;
    /**
     * Static, and assigned in layoutComponentsSouth, so setFocus and onShow reach the button of
     * whichever frame was laid out last.
     */
    private static JButton btnPotvrda;
    private JRadioButton radioSveStavke;
    private JRadioButton radioOtvoreneStavke;
    private JRadioButton radioOtvaranje;
    /**
     * Read only when Opcije.viseGodina is set, both as a query filter and as the GODINA value of
     * inserted or deleted links.
     */
    private int godina = 0;
    private JCheckBox checkOdPrveStavke;

    /**
     * Same as the next constructor but without a customer id, so kupacid stays 0 and the list is
     * not filtered by KUPACID.
     */
    public BrowseIos1(Application app, int aGodina, int aKomt, String aKonto, int aNalog, int aRbr, String aOpis, double aIznos, String aKomtNaziv, int aKomtid, int aKontid, JTextField aTxtFokus) {
        super(app);
        setTitle("PRETRAGA");
        godina = aGodina;
        nalog = aNalog;
        red = aRbr;
        iznos = aIznos;
        komt = aKomt;
        konto = aKonto;
        opis = aOpis;
        komtNaziv = aKomtNaziv;
        komtid = aKomtid;
        kontid = aKontid;
        txtFocus = aTxtFokus;
        pack();
    }

    public BrowseIos1(Application app, int aGodina, int aKomt, String aKonto, int aNalog, int aRbr, String aOpis, double aIznos, String aKomtNaziv, int aKomtid, int aKupacid, int aKontid, JTextField aTxtFokus) {
        super(app);
        setTitle("PRETRAGA");
        godina = aGodina;
        nalog = aNalog;
        red = aRbr;
        iznos = aIznos;
        komt = aKomt;
        konto = aKonto;
        opis = aOpis;
        komtNaziv = aKomtNaziv;
        komtid = aKomtid;
        kupacid = aKupacid;
        kontid = aKontid;
        txtFocus = aTxtFokus;
        pack();
    }

    public boolean citanjeStavke() {
        return false;
    }

    public boolean citanjeTab2() {
        return false;
    }

    /**
     * Restores the Od prve stavke checkbox from the browseIosOdPrveStavke key that printPressed
     * writes. Only the value "D", in any case, selects it. A missing file, a missing key or a read
     * error leaves it unchecked, and the error is printed.
     */
    protected void initComponents() {
        checkOdPrveStavke = SwingUtil.createJCheckBox("Od prve stavke");
        checkOdPrveStavke.setSelected(false);
        if (new File("./PomSet.properties").exists()) {
            try {
                PropertyResourceBundle rb = new PropertyResourceBundle(new FileInputStream("./PomSet.properties"));
                if (rb.containsKey("browseIosOdPrveStavke")) {
                    checkOdPrveStavke.setSelected(rb.getString("browseIosOdPrveStavke").equalsIgnoreCase("D"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These fields are read-only; only onShow, onItemSelect, onDesniKlik and sumiranje write
        // their text.
        txtNaslov = SwingUtil.createReadOnlyTextField(820, 52, 2);
        txtNaslov.setFont(new Font("SansSerif", Font.BOLD, 22));
        txtNalog = SwingUtil.createReadOnlyTextField(100, 30, 2);
        txtNalog.setFont(new Font("SansSerif", Font.BOLD, 15));
        txtRed = SwingUtil.createReadOnlyTextField(65, 30, 4);
        txtRed.setFont(new Font("SansSerif", Font.BOLD, 15));
        txtOpis = SwingUtil.createReadOnlyTextField(250, 30, 2);
        txtOpis.setFont(new Font("SansSerif", Font.BOLD, 15));
        txtIznos = SwingUtil.createReadOnlyTextField(250, 30, 4);
        txtIznos.setFont(new Font("SansSerif", Font.BOLD, 15));
        txtDuguje = SwingUtil.createReadOnlyTextField(125, 30, 4);
        txtPotraz = SwingUtil.createReadOnlyTextField(125, 30, 4);
        txtSaldo = SwingUtil.createReadOnlyTextField(125, 30, 4);
        radioSveStavke = SwingUtil.createJRadioButton("Sve stavke", true);
        radioSveStavke.addActionListener(this);
        radioOtvoreneStavke = SwingUtil.createJRadioButton("Otvorene stavke", false);
        radioOtvoreneStavke.addActionListener(this);
        // Layout places radioOtvaranje apart from the two list-mode buttons. Its selected state
        // switches double clicks from creating links to deleting them.
        radioOtvaranje = SwingUtil.createJRadioButton("Otvaranje", false);
        radioOtvaranje.addActionListener(this);
    }

    /**
     * onShow runs when either list-mode button is selected, which reloads the table and rewrites
     * txtIznos from iznos. The Otvaranje check comes after that, so its clearing of txtIznos is
     * not overwritten by the refresh.
     */
    public void actionPerformed(ActionEvent e) {
        if (radioSveStavke.isSelected() || radioOtvoreneStavke.isSelected()) {
            onShow();
        }
        if (radioOtvaranje.isSelected()) {
            txtIznos.setText("");
        }
    }

    public void naEkranStavku() {
    }

    public void naEkranTab2() {
    }

    public boolean brisanje() {
        return false;
    }

    public boolean citanje() {
        return false;
    }

    public void naEkran() {
    }

    public void saEkrana() {
    }

    public boolean upis() {
        return false;
    }

    /**
     * Rebuilds the table from the database. With Otvorene stavke selected, HAVING keeps only rows
     * whose Razlika is not zero. ORDER BY uses Naziv, whose text starts with the due date, so rows
     * run by due date and then by journal and row number.
     */
    public void onShow() {
        SwingUtil.setFocusTo(btnPotvrda, true);
        // Each nal row is joined to the nal_ios links where it is the debit side (D) and where it
        // is the credit side (P). The linked sum takes D when Duguje exceeds Potrazuje, otherwise
        // P, and N.DUGUJE-N.DUGUJE supplies zero when there is no link. Razlika is
        // Duguje-linked-Potrazuje for debit rows and Duguje+linked-Potrazuje for credit rows, so a
        // debit of 100 with 30 linked gives 70, and a credit of 50 fully linked gives 0. Ozn is Z
        // when Razlika rounds to zero, O when nothing is linked, and D otherwise.
        String sql_lista
                = "SELECT N.DATD AS 'Datum',IF(N.VALUTA='0001-01-01',N.DATD,N.VALUTA) as 'Valuta',N.OPIS AS 'Opis',N.RACUN AS 'Racun', "
                + " ROUND(N.DUGUJE,2) AS 'Duguje', ROUND(N.POTRAZ,2) AS 'Potrazuje', "
                + "IF(ROUND(IF(N.DUGUJE-N.POTRAZ>0,N.DUGUJE-SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ,N.DUGUJE+SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ),2)=0,'Z',IF(SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))=0,'O','D')) AS 'Ozn', "
                + "ROUND(IF(N.DUGUJE-N.POTRAZ>0,N.DUGUJE-SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ,N.DUGUJE+SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE)))-N.POTRAZ),2) AS 'Razlika', "
                + "SUM(IF(N.DUGUJE-N.POTRAZ>0,COALESCE(D.IZNOS,N.DUGUJE-N.DUGUJE),COALESCE(P.IZNOS,N.DUGUJE-N.DUGUJE))) AS 'Iznos', "
                + "CONCAT(IF(N.VALUTA='0001-01-01',N.DATD,N.VALUTA),N.NALOG,N.RED) AS 'Naziv',"
                + "N.SIFRA as 'Sifra',N.NALOG AS 'Nalog',N.RED AS 'Red' "
                + "FROM nal AS N "
                + "LEFT OUTER JOIN nal_ios AS D ON N.SIFRA=D.SIFRA " + (Opcije.viseGodina ? " AND N.GODINA=D.GODINA " : "") + " AND N.NALOG=D.NALOGD AND N.RED=D.REDD "
                + "LEFT OUTER JOIN nal_ios AS P ON N.SIFRA=P.SIFRA " + (Opcije.viseGodina ? " AND N.GODINA=P.GODINA " : "") + " AND N.NALOG=P.NALOGP AND N.RED=P.REDP "
                + " WHERE N.SIFRA=? " + (Opcije.viseGodina ? " AND N.GODINA=? " : "") + " AND N.KONTID=? AND N.KOMTID=? " + (kupacid != 0 ? " AND N.KUPACID=? " : "") + " "
                + "GROUP BY SIFRA,NALOG,RED " + (radioOtvoreneStavke.isSelected() ? "HAVING Razlika<>0 " : "") + "ORDER BY NAZIV";

        txtNaslov.setText("ZATVARANJE RAČUNA: " + komt + "-" + komtNaziv);
        txtNalog.setText("" + nalog);
        txtRed.setText("" + red);
        txtOpis.setText("" + opis);

        SystemOut.println("---------------OTVARANJE----------iznos1=" + iznos + "-------------IZNOS=" + txtIznos.getText());
        // txtIznos is reset from iznos on every refresh, so after a link it shows the remainder
        // left by onItemSelect.
        txtIznos.setText("" + NumberUtil.round(iznos, 2));
        SystemOut.println("---------------OTVARANJE----------iznos2=" + iznos + "-------------IZNOS=" + txtIznos.getText());
        SystemOut.println("STIŽE LI DOVDE");

        // Parameters must follow the placeholder order: company, optional year, account id,
        // partner id, then the optional customer id.
        ArrayList<Object> params = new ArrayList<Object>();
        konstruisiListu();
        params.add(Procedure.sifra_preduzeca);
        if (Opcije.viseGodina) {
            params.add(godina);
        }
        params.add(kontid);
        params.add(komtid);
        if (kupacid != 0) {
            params.add(kupacid);
        }
        // lista is replaced by the query result here, and sumiranje reads it, so the totals must
        // be computed after this assignment.
        lista = DataCollector.vratiKursorZa(sql_lista, params);
        sumiranje();
        getTableMala().setModel(lista);
        configureTableMala();
    }

    /**
     * Sets column widths on the freshly loaded model. It returns early when the result has no
     * columns, so an empty cursor leaves the table unconfigured.
     */
    protected void configureTableMala() {
        SystemOut.println("configureTableMala()");
        if (lista.getColumnCount() == 0) {
            return;
        }
        SystemOut.println("configureTableMala()11231231231");
        getTableMala().setModel(lista);

        SwingUtil.setColumn(tblSpisakMali, "Datum", 100, 100, 100);
        SwingUtil.setColumn(tblSpisakMali, "Valuta", 100, 100, 100);
        SwingUtil.setColumn(tblSpisakMali, "Opis", 100, 400, 600);
        SwingUtil.setColumn(tblSpisakMali, "Racun", 100, 100, 100);
        SwingUtil.setColumn(tblSpisakMali, "Duguje", 100, 100, 100);
        SwingUtil.setColumn(tblSpisakMali, "Potrazuje", 100, 100, 100);
        SwingUtil.setColumn(tblSpisakMali, "Ozn", 20, 50, 100);
        SwingUtil.setColumn(tblSpisakMali, "Razlika", 80, 80, 80);
        // These columns get zero width but stay in the model, so the click handlers can still read
        // Nalog, Red and Iznos by name.
        SwingUtil.setColumn(tblSpisakMali, "Iznos", 0, 0, 0);
        SwingUtil.setColumn(tblSpisakMali, "Naziv", 0, 0, 0);
        SwingUtil.setColumn(tblSpisakMali, "Sifra", 0, 0, 0);
        SwingUtil.setColumn(tblSpisakMali, "Nalog", 0, 0, 0);
        SwingUtil.setColumn(tblSpisakMali, "Red", 0, 0, 0);

        // Unless Od prve stavke is checked, the view scrolls to the last row, which with the
        // due-date ordering is the latest due item.
        if (!checkOdPrveStavke.isSelected()) {
            makeRowVisible(tblSpisakMali, tblSpisakMali.getRowCount() - 1);
        }

        // Scales every width by the screen factor after setColumn has reset it. A factor of 1.25
        // turns the 400 preferred width of Opis into 500.
        for (int i = 0; i < tblSpisakMali.getColumnCount(); i++) {
            TableColumn col = tblSpisakMali.getColumnModel().getColumn(i);
            col.setMinWidth((int) (Procedure.fw * col.getMinWidth()));
            col.setPreferredWidth((int) (Procedure.fw * col.getPreferredWidth()));
            col.setMaxWidth((int) (Procedure.fw * col.getMaxWidth()));
            col.setWidth((int) (Procedure.fw * col.getWidth()));
            tblSpisakMali.repaint();
        }

        JTableHeader header = getTableMala().getTableHeader();
        // The header renderer is wrapped only once. Without the class check, each refresh would
        // wrap the previous HeaderTableRender again.
        if (!header.getDefaultRenderer().getClass().equals(HeaderTableRender.class)) {
            header.setDefaultRenderer(new HeaderTableRender(header.getDefaultRenderer()));
        }
    }

    protected void layoutComponentsEast(Container container) {
    }

    /**
     * The top row holds the title and the two list-mode buttons. The row below shows the current
     * source item's journal, row, description and remaining amount, plus the Od prve stavke
     * checkbox.
     */
    protected void layoutComponentsNorth(Container container) {
        JPanel content, row;
        content = createBorderPane();

        row = createFlowPane();
        row.add(txtNaslov);

        ArrayList<JRadioButton> rBtns = new ArrayList<JRadioButton>();
        rBtns.add(radioSveStavke);
        rBtns.add(radioOtvoreneStavke);
        row.add(SwingUtil.createRadioGroupPane(rBtns, 2, 1));
        content.add(row, BorderLayout.NORTH);

        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Nalog:", 42));
        row.add(txtNalog);
        row.add(SwingUtil.createJLabel("Red:", 32));
        row.add(txtRed);
        row.add(SwingUtil.createJLabel("Opis:", 37));
        row.add(txtOpis);
        row.add(SwingUtil.createJLabel("Iznos:", 40));
        row.add(txtIznos);
        row.add(checkOdPrveStavke);
        content.add(row, BorderLayout.SOUTH);
        container.add(content);
    }

    /**
     * The table fills the top. Below it, the left side holds the Otvaranje toggle and the accept
     * button, and the right side, on a light green panel, holds the debit and credit totals and
     * the saldo.
     */
    protected void layoutComponentsSouth(Container container) {
        JPanel content1, content3, content4, content5, content6, row;
        content1 = createGridPane(0, 1);
        row = createFlowPane();
        row.add(SwingUtil.wrapInScrollPane(getTableMala(), true, false));
        content1.add(row);
        content3 = createGridPane(2, 1);

        row = createFlowPane();
        content3.add(row);

        row = createFlowPane();
        // This label must equal the text printPressed compares against, or accepting would neither
        // save the option nor close the frame.
        btnPotvrda = createButton(new IzvStampaPodatakaAction(this, "Prihvati " + Nazivi.izmjene(false), ""));
        row.add(radioOtvaranje);
        row.add(SwingUtil.createJLabel("", 150));
        row.add(btnPotvrda);
        row.add(SwingUtil.createJLabel("", 60));
        content3.add(row);

        content4 = createGridPane(2, 1);
        SwingUtil.addTitledBorder(content4, "");
        Color pozadina = new Color(188, 255, 213);
        content4.setBackground(pozadina);
        row = createFlowPane();
        row.add(txtDuguje);
        row.add(txtPotraz);
        content4.add(row);
        row = createFlowPane();
        row.add(SwingUtil.createJLabel("Saldo: ", 60));
        row.add(txtSaldo);
        content4.add(row);

        content5 = createBorderPane();
        content5.add(content3, BorderLayout.WEST);
        content5.add(content4, BorderLayout.EAST);

        content6 = createBorderPane();
        content6.add(content1, BorderLayout.NORTH);
        content6.add(content5, BorderLayout.SOUTH);
        container.add(content6);
    }

    protected void layoutComponentsWest(Container container) {
    }
    /**
     * Current query result. It is replaced on every onShow and read by both click handlers and by
     * sumiranje.
     */
    CursorTableModel lista;
    private static final long serialVersionUID = 1L;
    private JTable tblSpisakMali;

    /**
     * Creates the table on first use, so the layout and onShow share the same instance.
     */
    public final JTable getTableMala() {
        if (tblSpisakMali == null) {
            tblSpisakMali = createTableMala();
        }
        SystemOut.println("getTableMala()");
        return tblSpisakMali;
    }

    /**
     * Sizes scale with Procedure.fw and fh. When fh is 1.5, the header font is 16 bold and rows
     * are 30 high. When fh is 0.7, the header font is max(7,9)=9 plain and the row height is left
     * unchanged.
     */
    protected JTable createTableMala() {
        SystemOut.println("createTableMala()");
        JTable table = new JTable(lista);
        table.setPreferredScrollableViewportSize(new Dimension((int) (Procedure.fw * 940), (int) (Procedure.fh * 320)));
        if (Procedure.fh < 1) {
            table.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, Math.max((int) (Procedure.fh * 11), 9)));
        } else {
            table.getTableHeader().setFont(new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh * 11), 9)));
            table.setRowHeight((int) (20 * Procedure.fh));
        }
        table.setFont(fontPolja);
        // A double click counts as edit mode, which is what makes onItemSelect change links.
        table.addMouseListener(new MouseInputAdapter() {
            @Override
            public void mouseClicked(MouseEvent aEvent) {
                JTable jTable = (JTable) aEvent.getComponent();
                int row = jTable.getSelectedRow();
                int col = jTable.getSelectedColumn();
                String name = "MALA";
                // Both indexes are -1 when nothing is selected, so the item handler runs only for
                // a real cell.
                if (row > -1 && col > -1) {
                    SystemOut.println("LIJEVI KLIK");
                    onItemSelect(row, col, aEvent.getClickCount() > 1, name);
                }

                // a click on a row other than the selected one picks that row as the source item
                Point p = aEvent.getPoint();
                int row1 = jTable.rowAtPoint(p);
                int col1 = 0;
                if (row1 != row) {
                    SystemOut.println("DESNI KLIK------------------------------------ROW=" + row1);
                    SystemOut.println("KLIK KLIK KLIK");
                    onDesniKlik(row1, col1, true, name);
                }
            }
        });
        table.setBackground(new Color(150, 238, 221));
        table.setFocusable(false);
        return table;
    }

    /**
     * Acts only on a double click. Outside Otvaranje mode it links the clicked row to the source
     * item for as much as both still have open. In Otvaranje mode it removes the clicked row's
     * links. In every double-click case it then reloads with onShow.
     */
    protected void onItemSelect(int aRow, int aColumn, boolean aEditMode, String aName) {
        int row = aRow;
        if (aEditMode) {
            SystemOut.println("---------------Nije selektovano1");
            if (!radioOtvaranje.isSelected()) {
                SystemOut.println("---------------Nije selektovano2-------IZNOS=" + lista.getDoubleAtCol(row, "Iznos"));
                // On a "2" account the clicked row must be an open debit. With Razlika 70 and
                // iznos 50, par_iznos is 50 and iznos drops to 0.
                if (lista.getDoubleAtCol(row, "Razlika") > 0 && iznos > 0 && konto.startsWith("2")) {
                    SystemOut.println("---------------Nije selektovano3");
                    if (lista.getDoubleAtCol(row, "Razlika") <= iznos) {
                        par_iznos = lista.getDoubleAtCol(row, "Razlika");
                    } else {
                        par_iznos = iznos;
                    }
                    dodajUpis("SIFRA", Procedure.sifra_preduzeca);
                    if (Opcije.viseGodina) {
                        dodajUpis("GODINA", godina);
                    }
                    dodajUpis("NALOGD", lista.getIntAtCol(row, "Nalog"));
                    dodajUpis("REDD", lista.getIntAtCol(row, "Red"));
                    // The source side comes from the text of txtNalog and txtRed, as last set by
                    // onShow or onDesniKlik.
                    dodajUpis("NALOGP", txtNalog.getText());
                    dodajUpis("REDP", txtRed.getText());
                    dodajUpis("IZNOS", par_iznos);
                    insertTab("nal_ios", false);
                    // Once iznos reaches 0, further double clicks link nothing until onDesniKlik
                    // picks a new source.
                    iznos = iznos - par_iznos;
                    txtIznos.setText("" + NumberUtil.round(iznos, 2));
                }
                // Mirror case for a "4" account: the clicked row must be an open credit (negative
                // Razlika), so it becomes the credit side and the source item becomes the debit
                // side of the link.
                if (lista.getDoubleAtCol(row, "Razlika") < 0 && iznos > 0 && konto.startsWith("4")) {
                    SystemOut.println("---------------Nije selektovano4");
                    if (-lista.getDoubleAtCol(row, "Razlika") <= iznos) {
                        par_iznos = -lista.getDoubleAtCol(row, "Razlika");
                    } else {
                        par_iznos = iznos;
                    }
                    dodajUpis("SIFRA", Procedure.sifra_preduzeca);
                    if (Opcije.viseGodina) {
                        dodajUpis("GODINA", godina);
                    }
                    dodajUpis("NALOGP", lista.getIntAtCol(row, "Nalog"));
                    dodajUpis("REDP", lista.getIntAtCol(row, "Red"));
                    dodajUpis("NALOGD", txtNalog.getText());
                    dodajUpis("REDD", txtRed.getText());
                    dodajUpis("IZNOS", par_iznos);
                    insertTab("nal_ios", false);
                    iznos = iznos - par_iznos;
                    txtIznos.setText("" + NumberUtil.round(iznos, 2));
                }
            } else {
                // Deletes every link where the clicked row is the debit side, or the credit side
                // if it is not a net debit. iznos is left unchanged.
                if (lista.getDoubleAtCol(row, "Duguje") - lista.getDoubleAtCol(row, "Potrazuje") > 0) {
                    dodajUslov("SIFRA", Procedure.sifra_preduzeca);
                    if (Opcije.viseGodina) {
                        dodajUslov("GODINA", godina);
                    }
                    dodajUslov("NALOGD", lista.getIntAtCol(row, "Nalog"));
                    dodajUslov("REDD", lista.getIntAtCol(row, "Red"));
                    deleteTab("nal_ios");
                } else {
                    dodajUslov("SIFRA", Procedure.sifra_preduzeca);
                    if (Opcije.viseGodina) {
                        dodajUslov("GODINA", godina);
                    }
                    dodajUslov("NALOGP", lista.getIntAtCol(row, "Nalog"));
                    dodajUslov("REDP", lista.getIntAtCol(row, "Red"));
                    deleteTab("nal_ios");
                }
                SystemOut.println("---------------OTVARANJE----------iznos=" + iznos + "-------------IZNOS=" + txtIznos.getText());
            }
            SystemOut.println("--------------------------IZNOS=" + iznos + "-------------IZNOS=" + txtIznos.getText());
            onShow();
        }
    }

    /**
     * Makes the clicked row the new source item when its open amount is of the opposite sign to
     * the rows being linked. Any other row leaves the source unchanged.
     */
    protected void onDesniKlik(int aRow, int aColumn, boolean aEditMode, String aName) {
        int row = aRow;

        SystemOut.println("-----------------------------------------------KLIK KLIK 1--------------ROW=" + row);
        // On a "2" account only open credits qualify, and their amount is negated: Razlika -40
        // becomes iznos 40.
        if (lista.getDoubleAtCol(row, "Razlika") < 0 && konto.startsWith("2")) {
            txtIznos.setText("" + NumberUtil.round(lista.getDoubleAtCol(row, "Razlika") * -1, 2));
            txtNalog.setText("" + lista.getIntAtCol(row, "Nalog"));
            txtRed.setText("" + lista.getIntAtCol(row, "Red"));
            txtOpis.setText("" + lista.getStringAtCol(row, "Opis"));
            iznos = lista.getDoubleAtCol(row, "Razlika") * -1;
            nalog = lista.getIntAtCol(row, "Nalog");
            red = lista.getIntAtCol(row, "Red");
            opis = lista.getStringAtCol(row, "Opis");
        }
        // On a "4" account only open debits qualify, and their positive Razlika is taken as is.
        if (lista.getDoubleAtCol(row, "Razlika") > 0 && konto.startsWith("4")) {
            txtIznos.setText("" + NumberUtil.round(lista.getDoubleAtCol(row, "Razlika"), 2));
            txtNalog.setText("" + lista.getIntAtCol(row, "Nalog"));
            txtRed.setText("" + lista.getIntAtCol(row, "Red"));
            txtOpis.setText("" + lista.getStringAtCol(row, "Opis"));
            iznos = lista.getDoubleAtCol(row, "Razlika");
            nalog = lista.getIntAtCol(row, "Nalog");
            red = lista.getIntAtCol(row, "Red");
            opis = lista.getStringAtCol(row, "Opis");
        }
        SystemOut.println("-------DEŠAVAL SE ŠTA OVD");
    }

    /**
     * Builds an empty model whose 13 column names match the aliases in the query, in the same
     * order.
     */
    public void konstruisiListu() {
        Vector<String> kolone = new Vector<String>();
        kolone.add("Datum");
        kolone.add("Valuta");
        kolone.add("Opis");
        kolone.add("Racun");
        kolone.add("Duguje");
        kolone.add("Potrazuje");
        kolone.add("Ozn");
        kolone.add("Razlika");
        kolone.add("Iznos");
        kolone.add("Naziv");
        kolone.add("Sifra");
        kolone.add("Nalog");
        kolone.add("Red");
        lista = new CursorTableModel(kolone);
    }

    public void napuniListu() {
        Vector<Object> red = new Vector<Object>();
        red.add("Prodajni iznos - viznmald");
        red.add("VIZNMALD");
        lista.addRow(red);
    }

    /**
     * Totals the Duguje and Potrazuje columns of the current list. Saldo is their difference, so
     * totals of 300 and 120 show 180.
     */
    public void sumiranje() {
        Map<String, Double> saldaKolona = Procedure.vratiSaldoZaKolone(lista, new String[]{"Duguje", "Potrazuje"});
        double duguje = NumberUtil.round(saldaKolona.get("Duguje"), 2);
        double potrazuje = NumberUtil.round(saldaKolona.get("Potrazuje"), 2);
        double saldo = NumberUtil.round(saldaKolona.get("Duguje") - saldaKolona.get("Potrazuje"), 2);
        txtDuguje.setText("" + NumberUtil.round(duguje, 2));
        txtPotraz.setText("" + NumberUtil.round(potrazuje, 2));
        txtSaldo.setText("" + NumberUtil.round(saldo, 2));
    }

    /**
     * Runs only for the accept button's label. It saves the checkbox into PomSet.properties,
     * keeping any keys already in the file by loading them first, then closes the frame.
     */
    public void printPressed(Component control, String name, String report) {
        if (name.equalsIgnoreCase("Prihvati " + Nazivi.izmjene(false))) {
            Properties properties = new Properties();
            File file = new File("./PomSet.properties");
            String comments = "Java settings";
            if (file.exists()) {
                try {
                    properties.load(new FileInputStream(file));
                } catch (FileNotFoundException exc) {
                    exc.printStackTrace();
                } catch (IOException exc) {
                    exc.printStackTrace();
                }
                // store writes its comment as a line starting with '#'. The first line is reused
                // without '#', so the header does not gain an extra '#' on every save.
                comments = FileRead.readLine(file.getAbsolutePath()).replaceAll("#", "");

            }

            // Stored as D or N, the values initComponents reads back.
            properties.setProperty("browseIosOdPrveStavke", checkOdPrveStavke.isSelected() ? "D" : "N");
            try {

                //use FileOutputStream to create a file
                OutputStream out = new FileOutputStream(file);

                /*
                 * use store() method of Properties class to store
                 * the Properties object into file  
                 */
                properties.store(out, comments);

                //close the FileOutputStream connection
                out.flush();
                out.close();
            } catch (Exception x) {
                System.err.println(x);
            }
            // After the frame closes, focus returns to the field the caller passed in.
            dispose();
            SwingUtil.setFocusTo(txtFocus, true);
        }
    }

    /**
     * Works without an instance because btnPotvrda is static.
     */
    public static void setFocus() {
        SwingUtil.setFocusTo(btnPotvrda, true);
    }
}
