/*
 * Loads one group by its code into a Grupa, copying ID, SIFRAP, NAZIV and KONTID from the grupa
 * table result.
 */
package nove.entiteti;

import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.osnova.db.Procedure;

public class Grupa
{
	public int sifra;
	public int id;
	public int sifraPreduzeca;
	public int idKonta;
	public String naziv;
	
	public static Grupa pronadjiPoSifri(int sifra)
	{
		UnosFrame.dodajUslov("SIFRA", sifra);
		// With Opcije.grupapred set, a SIFRAP condition for the current company is registered
		// alongside SIFRA before the read.
		if (Opcije.grupapred)
			UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		CursorTableModel rs = UnosFrame.readTab("grupa");
		// No match throws Error rather than returning null.
		if (rs.isEmpty())
			throw new Error("Skladiste sa sifrom " + sifra + " ne postoji.");
		Grupa novaGrupa = new Grupa();

		novaGrupa.sifra = sifra;
		novaGrupa.id = rs.getIntAtCol("ID");
		novaGrupa.sifraPreduzeca = rs.getIntAtCol("SIFRAP");
		novaGrupa.naziv = rs.getStringAtCol("NAZIV");
		novaGrupa.idKonta = rs.getIntAtCol("KONTID");
		
		return novaGrupa;
	}
}
