/*
 * Modal progress dialog with a message label, a progress bar from 0 to 100 and an OK button that
 * stays disabled until zavrsi is called. The window's close button does nothing. The user can
 * leave only through OK, which hides and disposes the dialog, while zatvori hides it without
 * disposing it. Because the dialog is modal, setVisible(true) blocks its caller until the dialog
 * is hidden.
 */
package nove.pomocne;

import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.util.SwingUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

class InterniDijalog extends JDialog
{
	private static final long serialVersionUID = 3394217053791390292L;
	private JProgressBar progresBar;
	private JButton button;
	private JLabel labela;
	private String porukaZavrseno;
	
	public InterniDijalog(String naslov, String poruka, String porukaZavrseno, int aWidth, int aHeight)
	{
		progresBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		button = new JButton("OK");
		labela = new JLabel("Molimo sa"+'\u010D'+"ekajte");
		setModal(true);
		setTitle(naslov);
		setLocationRelativeTo(null);
		button.setEnabled(false);
		progresBar.setStringPainted(true);
		progresBar.setPreferredSize(new Dimension(aWidth, aHeight));
		progresBar.setFont(UnosFrame.fontPolja);
		labela = new JLabel(poruka);
		labela.setFont(UnosFrame.fontPolja);
		this.porukaZavrseno = porukaZavrseno;
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		add(labela, c);
		c.gridx = 0;
		c.gridy = 1;
		add(progresBar, c);
		c.gridx = 0;
		c.gridy = 2;
		add(button, c);
		
		button.addActionListener(e ->
		{
			setVisible(false);
			dispose();
		});
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		pack();
	}
	
	public void postaviProcenat(int procenat)
	{
		// Only the upper end is capped: 130 becomes 100.
		if (procenat > 100)
			procenat = 100;
		progresBar.setValue(procenat);
	}
	
	public void zavrsi()
	{
		progresBar.setValue(100);
		button.setEnabled(true);
		labela.setText(porukaZavrseno);
		// Focus moves to the OK button, which is now enabled, so the keyboard can activate it.
		SwingUtil.setFocusTo(button);
	}
	
	public void zatvori()
	{
		setVisible(false);
	}
	
	public void postaviPoruku(String poruka)
	{
		labela.setText(poruka);
	}
}
