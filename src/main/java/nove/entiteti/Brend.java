/*
 * Loads one brand by its code: a SIFRA condition is registered with UnosFrame, the brend table is
 * read, and NAZIV is copied into a new Brend.
 */
package nove.entiteti;

import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.UnosFrame;

public class Brend
{
	public int sifra;
	public String naziv;
	
	public static Brend pronadjiPoSifri(int sifra)
	{
		UnosFrame.dodajUslov("SIFRA", sifra);
		CursorTableModel rs = UnosFrame.readTab("brend");
	
		// No match throws Error, so catch (Exception) blocks do not stop it.
		if (rs.isEmpty())
			throw new Error("Brend sa sifrom " + sifra + " ne postoji.");
		Brend noviBrend = new Brend();
		noviBrend.sifra = sifra;
		noviBrend.naziv = rs.getStringAtCol("NAZIV");
		
		return noviBrend;
	}
}
