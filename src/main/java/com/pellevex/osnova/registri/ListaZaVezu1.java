/*
 * Lets the user build an arithmetic expression from named variables, the four operators and
 * parentheses, then writes it back into a text field supplied by the caller. onShow copies that
 * field's text into a read-only display, rebuilds the variable list with konstruisiListu and
 * napuniListu, and binds the list to the small table. Clicking a table row appends that row's
 * hidden NazivVariabli value through onItemSelect. The operator, bracket, clear and accept buttons
 * are all handled in printPressed. Both methods share the item, mat, prviPut and bracket counters,
 * which keep operands and operators alternating and keep the text under 60 characters. On accept,
 * an unbalanced expression or one ending in an operator is refused, unless the text is empty or
 * was loaded unchanged.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.actions.IzvStampaPodatakaAction;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.table.ColRowRender;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.HeaderTableRender;
import com.pellevex.basetools.ui.IzvjestajFrame;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;
import com.pellevex.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class ListaZaVezu1 extends IzvjestajFrame {

	/**
	 * Counts of '(' and ')' added since the last clear; ')' is accepted only while opens exceed
	 * closes, and accept requires the two to be equal.
	 */
	private int otvorenaZagrada = 0;
	private int zatvorenaZagrada = 0;
	// item counts operands, mat counts operators added to the expression
	private int item = 0;
	/**
	 * After an operand item is mat + 1, and after an operator or at the empty start the two are
	 * equal; this difference decides which click or button is allowed next.
	 */
	private int mat = 0;
	/**
	 * True while the display still holds text loaded from txtId that has not been extended;
	 * nothing in the class sets it back to true. While true, variables and '(' are refused, the
	 * first operator treats the whole loaded text as one operand, and accept takes the text
	 * without checks.
	 */
	private boolean prviPut = true;
	/**
	 * Code passed by the caller that picks which variable list napuniListu fills, unless the
	 * application name selects its own list first.
	 */
	private String vrprom = "";
	private JTextField txtIzrazNatpis;
	/**
	 * Caller's field: read into the display on show and overwritten with the display text when
	 * accept succeeds.
	 */
	private JTextField txtId;
	/**
	 * Field that receives focus after the dialog is disposed on accept.
	 */
	private JTextField txtFokus;
	private JButton btnBrisi;
	private JButton btnPlus;
	private JButton btnMinus;
	private JButton btnPuta;
	private JButton btnPodjeljeno;
	private JButton btnOtvorena;
	private JButton btnZatvorena;
	private JButton btnPrihvati;
	/**
	 * Variable list model, replaced with a new instance by konstruisiListu on every onShow.
	 */
	CursorTableModel kursor;
	CursorTableModel stariIzraz;
	private JTable tblSpisakMali;
	private static final long serialVersionUID = 1L;

	/**
	 * Only stores the caller's fields and code; the variable list is built later in onShow.
	 */
	public ListaZaVezu1(Application app, JTextField aTxtIzraz, JTextField aTxtFokus, String aVrprom, String aNaslov) {
		super(app);
		setTitle(aNaslov);
		vrprom = aVrprom;
		txtId = aTxtIzraz;
		txtFokus = aTxtFokus;
		pack();
	}

	@Override
	protected void initComponents() {
		// Read-only display of the expression under construction; only this class's handlers
		// change its text.
		txtIzrazNatpis = SwingUtil.createReadOnlyTextField(500);
	}

	@Override
	protected void layoutComponentsEast(Container container) {

	}

	@Override
	protected void layoutComponentsNorth(Container container) {
		JPanel content = createGridPane(1, 1);

		JPanel row = createFlowPane();
		// printPressed recognises this button by the same label text, so the two strings must stay
		// identical.
		btnBrisi = createButton(new IzvStampaPodatakaAction(this, "<<Briši", ""));
		row.add(txtIzrazNatpis);
		row.add(btnBrisi);
		content.add(row);
		container.add(content);
	}

	@Override
	protected void layoutComponentsSouth(Container container) {
		// Each label here is the name compared in printPressed and the text appended to the
		// expression.
		btnPlus = createButton(new IzvStampaPodatakaAction(this, "+", "", false, false), Color.black, Color.white, 20, 45, 45, 0);
		btnMinus = createButton(new IzvStampaPodatakaAction(this, "-", "", false, false), Color.black, Color.white, 20, 45, 45, 0);
		btnPuta = createButton(new IzvStampaPodatakaAction(this, "*", "", false, false), Color.black, Color.white, 20, 45, 45, 0);
		btnPodjeljeno = createButton(new IzvStampaPodatakaAction(this, "/", "", false, false), Color.black, Color.white, 20, 45, 45, 0);
		btnOtvorena = createButton(new IzvStampaPodatakaAction(this, "(", "", false, false), Color.black, Color.white, 20, 45, 45, 0);
		btnZatvorena = createButton(new IzvStampaPodatakaAction(this, ")", "", false, false), Color.black, Color.white, 20, 45, 45, 0);

		JPanel content2 = createBorderPane();
		JPanel content = createGridPane(8, 1);
		JPanel row = createFlowPane();
		row.add(btnPlus);
		row.add(btnMinus);
		content.add(row);

		row = createFlowPane();

		row.add(btnPuta);
		row.add(btnPodjeljeno);
		content.add(row);

		row = createFlowPane();
		row.add(btnOtvorena);
		row.add(btnZatvorena);
		content.add(row);

		JPanel content1 = createGridPane(1, 1);
		row = createFlowPane();
		// Creates the table now, before onShow has set kursor; onShow installs the real model
		// later.
		row.add(SwingUtil.wrapInScrollPane(getTableMala(), true, false));
		content1.add(row);

		JPanel content3 = createGridPane(1, 1);
		row = createFlowPane();

		// printPressed builds the same label string to recognise this button, so both must stay in
		// step.
		btnPrihvati = createButton(new IzvStampaPodatakaAction(this, new StringBuilder("Prihvati ").append(Nazivi.izmjene(false)).toString(), ""));
		row.add(SwingUtil.createJLabel("", 250));
		row.add(btnPrihvati);
		content3.add(row);

		content2.add(content1, BorderLayout.EAST);
		content2.add(content, BorderLayout.CENTER);

		JPanel content4 = createBorderPane();
		content4.add(content2, BorderLayout.NORTH);
		content4.add(content3, BorderLayout.SOUTH);

		container.add(content4);
	}

	@Override
	protected void layoutComponentsWest(Container container) {

	}

	@Override
	public void saEkrana() {

	}

	/**
	 * Creates the table on first use and returns the same instance on every later call.
	 */
	public final JTable getTableMala() {
		if (tblSpisakMali == null) {
			tblSpisakMali = createTableMala();
		}
		SystemOut.println("getTableMala()");
		return tblSpisakMali;
	}

	protected JTable createTableMala() {
		SystemOut.println("createTableMala()");
		JTable table = new JTable(kursor);
		// Width scales with Procedure.fw but never drops below 450. Height is fixed at 127 when fh
		// is below 1; otherwise it is fh * 340 with 340 as the floor, so fh = 1.5 gives 510.
		table.setPreferredScrollableViewportSize(new Dimension(Math.max((int) (Procedure.fw * 450), 450), (Procedure.fh < 1 ? 129 - 2 : Math.max((int) (Procedure.fh * 340), 340))));
		// Header font size is 11 scaled by fh, with 9 as the floor: fh = 0.8 gives 8.8, truncated
		// to 8 and raised to 9. Row height is scaled only when fh is at least 1, for example to 30
		// for fh = 1.5.
		if (Procedure.fh < 1) {
			table.getTableHeader().setFont(new Font("SansSerif", Font.PLAIN, Math.max((int) (Procedure.fh * 11), 9)));
		} else {
			table.getTableHeader().setFont(new Font("SansSerif", Font.BOLD, Math.max((int) (Procedure.fh * 11), 9)));
			table.setRowHeight((int) (20 * Procedure.fh));
		}
		table.setFont(fontPolja);

		table.addMouseListener(new MouseInputAdapter() {

			@Override
			public void mouseClicked(MouseEvent aEvent) {
				// Uses the table's current selection rather than the click point, and ignores
				// clicks while no cell is selected.
				JTable jTable = (JTable) aEvent.getComponent();
				int row = jTable.getSelectedRow();
				int col = jTable.getSelectedColumn();
				String name = "MALA";
				if (row > -1 && col > -1) {
					onItemSelect(row, col, aEvent.getClickCount() > 1, name);
				}
			}
		});
		table.setBackground(bojaMreze);
		table.setForeground(Color.BLUE);
		// Keeps the table from taking keyboard focus.
		table.setFocusable(false);
		return table;
	}

	/**
	 * Appends the value from the hidden NazivVariabli column, not the label shown in the Variable
	 * column.
	 */
	protected void onItemSelect(int aRow, int aColumn, boolean aEditMode, String aName) {

		SystemOut.println(new StringBuilder("----MAT=").append(mat).append("-------ITEM").append(item).append("-------PRVI PUT").append(prviPut).append("-------Prvi PUTMAT=").toString());
		// A variable may follow only an operator, '(' or the empty start, where mat equals item,
		// and never while loaded text is still unchanged. Example: after 'IZNMALD+' mat = item =
		// 1, so a click adds the next name and item becomes 2.
		if (mat == item && prviPut != true) {

			int red1 = aRow;

			// If the combined text would reach 60 characters, the name is refused and the counters
			// stay as they are.
			if (new StringBuilder(String.valueOf(txtIzrazNatpis.getText())).append(kursor.getStringAtCol(red1, "NazivVariabli")).toString().length() < 60) {
				item++;
				prviPut = false;
				txtIzrazNatpis.setText(new StringBuilder(String.valueOf(txtIzrazNatpis.getText())).append(kursor.getStringAtCol(red1, "NazivVariabli")).toString());
			}

		}

	}

	/**
	 * Replaces kursor with an empty two-column model; this must run before napuniListu, which adds
	 * rows to it.
	 */
	public void konstruisiListu() {

		Vector<String> kolone = new Vector<String>();
		kolone.add("Variable");
		kolone.add("NazivVariabli");
		kursor = new CursorTableModel(kolone);
	}

	public void napuniListu() {
		// The interest row below is added only when this option is on.
		boolean opcija_kamate = Opcija.ukljuceno(Opcija.KAMATE);
		Vector<Object> red;
		// The application name is checked before vrprom, so in these two applications vrprom does
		// not affect the list.
		if (Opcije.aplikacija.equalsIgnoreCase("FAKT") || Opcije.aplikacija.equalsIgnoreCase("GROBLJE")) {

			red = new Vector<Object>();
			// Each row pairs a display label with the text inserted into the expression.
			red.add("Prodajni iznos(Fakturisanje) - vred_por");
			red.add("VRED_POR");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos PDV(Fakturisanje)  - iznospor");
			red.add("IZNOSPOR");
			kursor.addRow(red);

			if (opcija_kamate) {
				red = new Vector<Object>();
				red.add("Iznos kamate(Fakturisanje)  - kamata");
				red.add("KAMATA");
				kursor.addRow(red);
			}

		} else if (vrprom.equalsIgnoreCase("KV")) {

			red = new Vector<Object>();
			red.add("Duguje - duguje");
			red.add("DUGUJE");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Voda - iznvoda");
			red.add("IZNVODA");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Kanalizacija  - iznkan");
			red.add("IZNKAN");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Vod. dop1 - izndop1");
			red.add("IZNDOP1");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Vod. dop2 - izndop2");
			red.add("IZNDOP2");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Vodomjerna jedinica - iznvodjed");
			red.add("IZNVODJED");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos PDV-a - izpdv");
			red.add("IZPDV");
			kursor.addRow(red);
		} else if (vrprom.equalsIgnoreCase("DD")) {

			red = new Vector<Object>();
			red.add("Iznos1");
			red.add("IZNOS1");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos2");
			red.add("IZNOS2");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos3");
			red.add("IZNOS3");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos4");
			red.add("IZNOS4");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos5");
			red.add("IZNOS5");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos6");
			red.add("IZNOS6");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos7");
			red.add("IZNOS7");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos8");
			red.add("IZNOS8");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos9");
			red.add("IZNOS9");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos10");
			red.add("IZNOS10");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos11");
			red.add("IZNOS11");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos12");
			red.add("IZNOS12");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos13");
			red.add("IZNOS13");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos14");
			red.add("IZNOS14");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos15");
			red.add("IZNOS15");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos16");
			red.add("IZNOS16");
			kursor.addRow(red);

			red = new Vector<Object>();
			// Inserts the literal '(-1)', which counts as one operand like any variable.
			red.add("(-1)");
			red.add("(-1)");
			kursor.addRow(red);
		} else if (vrprom.equalsIgnoreCase("KO")) {
			red = new Vector<Object>();
			red.add("Prodajni iznos - iznmald");
			red.add("IZNMALD");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Novi prodajni iznos - iznmaldnovi");
			red.add("IZNMALDNOVI");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Izlazni PDV - izpdv");
			red.add("IZPDV");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Novi izlazni PDV - izpdvnovi");
			red.add("IZPDVNOVI");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Izlazni rabat - iznosrab");
			red.add("IZNOSRAB");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("(-1)");
			red.add("(-1)");
			kursor.addRow(red);

		} else if (vrprom.equalsIgnoreCase("BL")) {

			red = new Vector<Object>();
			red.add("Duguje - duguje");
			red.add("DUGUJE");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Potrazuje - potraz");
			red.add("POTRAZ");
			kursor.addRow(red);

		} else {

			// Default list for any code not matched above.
			red = new Vector<Object>();
			red.add("Prodajni iznos - iznmald");
			red.add("IZNMALD");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Ulazni PDV  - ulpdv");
			red.add("ULPDV");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Ulazni PDV na trošak - ulpdvtros");
			red.add("ULPDVTROS");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Fakturni iznos - iznfakt");
			red.add("IZNFAKT");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Nabavni iznos - iznd");
			red.add("IZND");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Ulazni rabata - iznrabat");
			red.add("IZNRABAT");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Akcizni iznos - akciza*kol");
			// The inserted text contains an operator itself, but onItemSelect still counts it as a
			// single operand.
			red.add("AKCIZA*KOL");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos takse - taksa*kol");
			red.add("TAKSA*KOL");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos marze - iznrazd");
			red.add("IZNRAZD");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos troška - iznred");
			red.add("IZNRED");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Iznos troška1 - iznred1");
			red.add("IZNRED1");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Izlazni PDV - izpdv");
			red.add("IZPDV");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("Izlazni rabat - iznosrab");
			red.add("IZNOSRAB");
			kursor.addRow(red);

			red = new Vector<Object>();
			red.add("(-1)");
			red.add("(-1)");
			kursor.addRow(red);

		}
	}

	@Override
	public void onShow() {
		// Copies the caller's text in; a non-empty text leaves prviPut true until an operator is
		// pressed.
		SwingUtil.setFocusTo(btnPrihvati, true);
		txtIzrazNatpis.setText(txtId.getText());

		// Empty start: clear prviPut so a variable or '(' may come first.
		if (txtIzrazNatpis.getText().length() == 0)
			prviPut = false;

		// The list is rebuilt on every show, so the options are read again each time.
		konstruisiListu();
		napuniListu();
		getTableMala().setModel(kursor);
		configureTableMala();
		SystemOut.println("onShow()");
	}

	protected void configureTableMala() {
		SystemOut.println("configureTableMala()");
		// Nothing to size when the model has no columns.
		if (kursor.getColumnCount() == 0) {
			return;
		}
		SystemOut.println("configureTableMala()11231231231");
		getTableMala().setModel(kursor);
		// The value column gets zero width, so only the labels show, while its values still feed
		// onItemSelect.
		SwingUtil.setColumn(tblSpisakMali, "Variable", 450, 450, 450);
		SwingUtil.setColumn(tblSpisakMali, "NazivVariabli", 0, 0, 0);
		// Scales every column's widths by Procedure.fw; for example, fw = 1.2 turns the 450-wide
		// label column into 540.
		for (int i = 0; i < getTableMala().getColumnCount(); i++) {
			TableColumn col = getTableMala().getColumnModel().getColumn(i);
			col.setMinWidth((int) (Procedure.fw * col.getMinWidth()));
			col.setPreferredWidth((int) (Procedure.fw * col.getPreferredWidth()));
			col.setMaxWidth((int) (Procedure.fw * col.getMaxWidth()));
			col.setWidth((int) (Procedure.fw * col.getWidth()));
		}
		JTableHeader header = getTableMala().getTableHeader();

		// Wraps the header renderer only if it is not already a HeaderTableRender, so repeated
		// onShow calls don't nest wrappers.
		if (!header.getDefaultRenderer().getClass().equals(HeaderTableRender.class)) {
			header.setDefaultRenderer(new HeaderTableRender(header.getDefaultRenderer()));
		}
		// One renderer instance serves every cell type listed below.
		ColRowRender colRowRend = new ColRowRender();
		getTableMala().setDefaultRenderer(Object.class, colRowRend);
		getTableMala().setDefaultRenderer(Double.class, colRowRend);
		getTableMala().setDefaultRenderer(String.class, colRowRend);
		getTableMala().setDefaultRenderer(Integer.class, colRowRend);
		getTableMala().setDefaultRenderer(Long.class, colRowRend);
		getTableMala().setDefaultRenderer(Date.class, colRowRend);
		getTableMala().setDefaultRenderer(Timestamp.class, colRowRend);
	}

	/**
	 * Handles every button by its name. The clear block runs first, so the checks below see the
	 * reset state.
	 */
	@Override
	public void printPressed(Component control, String name, String report) {

		if (name.equalsIgnoreCase("<<Briši")) {
			// Clearing also ends loaded-text mode, so the next step must be a variable or '('.
			prviPut = false;
			otvorenaZagrada = 0;
			zatvorenaZagrada = 0;
			mat = 0;
			item = 0;
			txtIzrazNatpis.setText("");
		}
		// Operator and bracket buttons act only while the text has at most 58 characters, so one
		// more character keeps it under 60.
		if ((txtIzrazNatpis.getText().length() + 1) < 60) {

			// An operator may follow an operand (mat one less than item) or loaded text. For
			// loaded text, the whole text becomes one operand: item = mat + 1, then mat++ makes
			// the two equal so a variable may come next.
			if (name.equalsIgnoreCase("+") && ((mat == item - 1) || (prviPut == true))) {
				if (prviPut == true) {
					item = mat + 1;
					prviPut = false;

				}
				mat++;
				txtIzrazNatpis.setText(new StringBuilder(String.valueOf(txtIzrazNatpis.getText())).append("+").toString());
			}

			if (name.equalsIgnoreCase("-") && ((mat == item - 1) || (prviPut == true))) {
				if (prviPut == true) {
					item = mat + 1;
					prviPut = false;

				}
				mat++;
				txtIzrazNatpis.setText(new StringBuilder(String.valueOf(txtIzrazNatpis.getText())).append("-").toString());
			}

			if (name.equalsIgnoreCase("*") && ((mat == item - 1) || (prviPut == true))) {
				if (prviPut == true) {
					item = mat + 1;
					prviPut = false;

				}
				mat++;
				txtIzrazNatpis.setText(new StringBuilder(String.valueOf(txtIzrazNatpis.getText())).append("*").toString());
			}

			if (name.equalsIgnoreCase("/") && ((mat == item - 1) || (prviPut == true))) {
				if (prviPut == true) {
					item = mat + 1;
					prviPut = false;

				}
				mat++;
				txtIzrazNatpis.setText(new StringBuilder(String.valueOf(txtIzrazNatpis.getText())).append("/").toString());
			}

			// '(' is allowed at the start or after an operator, where item equals mat, and it
			// changes neither counter.
			if (name.equalsIgnoreCase("(") && item == mat && prviPut != true) {
				prviPut = false;
				otvorenaZagrada = otvorenaZagrada + 1;

				txtIzrazNatpis.setText(new StringBuilder(String.valueOf(txtIzrazNatpis.getText())).append("(").toString());

			}

			if (name.equalsIgnoreCase(")")) {
				SystemOut.println(new StringBuilder("---------------------PrviPUT=").append(prviPut).toString());
				// ')' needs the last element to be an operand (item differs from mat) and an
				// unmatched '('.
				if (item != mat && prviPut != true && otvorenaZagrada > zatvorenaZagrada) {

					prviPut = false;
					zatvorenaZagrada = zatvorenaZagrada + 1;
					txtIzrazNatpis.setText(new StringBuilder(String.valueOf(txtIzrazNatpis.getText())).append(")").toString());

				}

			}

		}

		// Accept: empty text is written back as is, and loaded text that is still unchanged is
		// written back without checks. Any other expression must have balanced brackets and end in
		// an operand.
		if (name.equalsIgnoreCase(new StringBuilder("Prihvati ").append(Nazivi.izmjene(false)).toString())) {
			if (txtIzrazNatpis.getText().length() != 0) {
				if (prviPut != true) {
					// Example: 'IZNMALD+(IZPDV)' gives item 2, mat 1, one '(' and one ')', so it
					// passes; 'IZNMALD+' has mat equal to item and is refused.
					if (otvorenaZagrada == zatvorenaZagrada && mat == item - 1) {

						txtId.setText(txtIzrazNatpis.getText());
						// The dialog is disposed before focus moves to the caller's chosen field.
						dispose();
						SwingUtil.setFocusTo(txtFokus, true);

					} else {
						SystemOut.println(new StringBuilder("prviPut=").append(prviPut).toString());
						SwingUtil.prikaziNeispravanUnos(this, new StringBuilder(String.valueOf(Nazivi.Unijeli(false))).append(" ste neispravan izraz!").toString());

					}
				} else {
					// expression loaded unchanged from the field is accepted as is
					txtId.setText(txtIzrazNatpis.getText());
					dispose();
					SwingUtil.setFocusTo(txtFokus, true);

				}

			} else {

				txtId.setText(txtIzrazNatpis.getText());
				dispose();
				SwingUtil.setFocusTo(txtFokus, true);

			}
		}

		// Every press, whether handled above or not, is also passed on to the base class.
		super.printPressed(control, name, report);

	}
}
