/*
 * A single check that shows a message and moves focus back to the code field when a non-zero code
 * has no caption.
 */
package nove;

import java.awt.Component;

import javax.swing.JTextField;

import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;

/**
 * Input checks shared by the entry screens.
 */
public final class Validiraj
{
	/**
	 * An optional code: an empty or zero code passes. Any other code needs its caption, which the
	 * lookup listener of the field fills only when the code exists.
	 */
	public static boolean ispravnaNeobaveznaSifra(Component roditelj, JTextField sifra, String naziv, JTextField natpis)
	{
		// Either test alone is enough to pass; a code such as 15 with an empty caption reaches the
		// message.
		if (NumberUtil.strToIntDef(sifra.getText().trim(), 0) == 0 || natpis.getText().trim().length() > 0)
			return true;

		SwingUtil.prikaziNeispravanUnos(roditelj, "Unesite ispravnu šifru za " + naziv + "!");
		SwingUtil.setFocusTo(sifra, true);
		return false;
	}
}
