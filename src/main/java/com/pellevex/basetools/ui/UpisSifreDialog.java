package com.pellevex.basetools.ui;

import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that asks for a numeric code. izabranaVrijednost reads the code after the dialog
 * closes.
 */
public class UpisSifreDialog extends OsnovaDialog 
{
	private static final long serialVersionUID = 298495479654150852L;
	
	/**
	 * Upisi sifru
	 */
	private JTextField txtSifra;
	
	/**
	 * Instanciraj dialog sa predanim konstriktorm
	 * @param owner vlasnik dijaloga
	 * @throws HeadlessException
	 */
	public UpisSifreDialog(Frame owner) throws HeadlessException 
	{
		super(owner, true);
		setCaption("Upis šifre");
		pack();			
	}
	
	/**
	 * Instanciraj dialog sa predanim konstriktorm
	 * 
	 * @param owner vlasnik dijaloga
	 * @param aTitle naslov dijaloga
	 * @throws HeadlessException
	 */
	public UpisSifreDialog(Frame owner, String aTitle) throws HeadlessException 
	{
		super(owner, true);
		setCaption(aTitle);
		pack();					
	}
	
	
	/**
	 * Kreira prostor za centralni dio koji ugraduje jPanel
	 * 
	 * @return Container objekat
	 */

	protected Container createDialogArea()
	{
		// initComponents must run before layoutComponents, which adds txtSifra to the row. In the
		// other order a null field would be added.
		Container panel = super.createDialogArea();
		// Hendluj ovdje komponente
		initComponents();
		layoutComponents(panel);
		panel.setPreferredSize(null);
		panel.setBackground(Color.blue);
		PelleVex.setPelleVexTraversal(panel, true);
		return panel;
	}
	
	/**
	 * Inicijaliziraj komponente
	 */
	 private void initComponents()
	 {
	 	txtSifra = SwingUtil.createSelectAllTextField(100, true, 4);
	 	// The document is replaced after the field is created, so all input goes through
	 	// NumberDocument.
	 	txtSifra.setDocument(new NumberDocument(6));
	 }
	 
	/**
	 * Razmjesti komponente u prostor za sadrzaj
	 */
	private void layoutComponents(Container aContainer)
	{
		JPanel content = UnosFrame.createGridPane(1, 1);
		JPanel row = UnosFrame.createFlowPane();
		// The label width of 74 keeps the label and the field together in one flow row.
		row.add(SwingUtil.createJLabel("Šifra:", 74));
		row.add(txtSifra);
		content.add(row);

		aContainer.add(content);
	}

	/**
	 * Kreiraj buttone za button bar panel
	 * 
	 * @param aContainer container
	 */
	 @Override
	protected void createButtonsForBar(Container aContainer)
	{
		createButton("Nastavi", "button.ok",ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
		createButton("Izlaz", "button.cancel",ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);

	}
	
	/**
	 * @return upisana sifra, ili 0 ako nije broj
	 */
	public int izabranaVrijednost()
	{
		// The text is trimmed. Empty or non-numeric input returns 0, so a code of 0 cannot be told
		// apart from no input.
		return NumberUtil.strToIntDef(txtSifra.getText().trim(), 0);
	}
	
	
}
