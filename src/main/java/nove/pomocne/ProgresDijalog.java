/*
 * Lets any thread drive an InterniDijalog: each call, including construction, is posted to the
 * Swing event thread with invokeLater.
 */
package nove.pomocne;

import javax.swing.SwingUtilities;

public class ProgresDijalog
{
	private InterniDijalog dijalog;

	public ProgresDijalog(String naslov, String poruka, String porukaZavrseno)
	{
		// Creation is deferred, and later calls queue behind it in order, so dijalog is already
		// set when they run. The modal dialog's own event loop keeps handling them.
		SwingUtilities.invokeLater(() -> {
			dijalog = new InterniDijalog(naslov, poruka, porukaZavrseno, 300, 30);
			dijalog.setVisible(true);
		});
	}

	public ProgresDijalog(String naslov, String poruka, String porukaZavrseno, int aWidth, int aHeight)
	{
		SwingUtilities.invokeLater(() -> {
			dijalog = new InterniDijalog(naslov, poruka, porukaZavrseno, aWidth, aHeight);
			dijalog.setVisible(true);
		});
	}

	public void zavrsi()
	{
		SwingUtilities.invokeLater(() -> dijalog.zavrsi());
	}

	public void postaviProcenat(int procenat)
	{
		SwingUtilities.invokeLater(() -> dijalog.postaviProcenat(procenat));
	}

	public void zatvori()
	{
		SwingUtilities.invokeLater(() -> dijalog.zatvori());
	}

	public void postaviPoruku(String poruka)
	{
		SwingUtilities.invokeLater(() -> dijalog.postaviPoruku(poruka));
	}
}
