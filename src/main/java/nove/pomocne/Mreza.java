/*
 * Static helpers that size, rename or collapse JTable columns, all passing through the
 * six-argument podesiKolonu.
 */
package nove.pomocne;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public final class Mreza
{
	/**
	 * JTable.getColumn throws IllegalArgumentException for an unknown name. It is caught here,
	 * shown in a dialog and printed to stderr, so callers never see it.
	 */
	public static void podesiKolonu(JTable mreza, String imeKolone, String novoImeKolone,
								int minimalnaSirina, int sirina, int maksimalnaSirina)
	{
		try
		{
			TableColumn kolona = mreza.getColumn(imeKolone);
			kolona.setMinWidth(minimalnaSirina);
			kolona.setPreferredWidth(sirina);
			kolona.setMaxWidth(maksimalnaSirina);
			kolona.setWidth(sirina);
			// A column with no explicit identifier is matched by its header value, so after a
			// rename it is found only by its new name.
			kolona.setHeaderValue(novoImeKolone);
		}
		catch (IllegalArgumentException e)
		{
			String poruka = "Nije moguce podesiti kolonu \"" + imeKolone + "\" u mrezi, kolona ne postoji.";
			JOptionPane.showMessageDialog(null, poruka);
			System.err.println(poruka);
			e.printStackTrace();
		}
	}
	public static void podesiKolonu(JTable mreza, String imeKolone, int minimalnaSirina, int sirina, int maksimalnaSirina)
	{
		podesiKolonu(mreza, imeKolone, imeKolone, minimalnaSirina, sirina, maksimalnaSirina);
	}
	public static void podesiKolonu(JTable mreza, String imeKolone, int sirina)
	{
		podesiKolonu(mreza, imeKolone, imeKolone, sirina, sirina, sirina);
	}
	public static void podesiKolonu(JTable mreza, String imeKolone, String novoImeKolone, int sirina)
	{
		podesiKolonu(mreza, imeKolone, novoImeKolone, sirina, sirina, sirina);
	}
	public static void sakrijKolonu(JTable mreza, String imeKolone)
	{
		// Zero minimum, preferred and maximum width collapses the column but keeps its header.
		podesiKolonu(mreza, imeKolone, 0);
	}
}
