/*
 * Loads one warehouse of the current company by its code into a Skladiste. SIFRAP and SIFRA
 * conditions are registered with UnosFrame, then readTab reads the skla table, and an empty result
 * throws Error. The base columns are always copied. The VALUTA group and the TRUPAC and DASKA
 * flags are read only when the matching Opcija is switched on.
 */
package nove.entiteti;

import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.osnova.db.Procedure;

public class Skladiste
{
	public int sifra;
	public int id;
	public int veznoId;
	public int vezno;
	public int sifraPreduzeca;
	public String naziv;
	public String vrsta;
	public String oznaka;
	public String identifikacioniBroj;
	public boolean prosecnaCena;
	public int boja;
	
	public String mesto;
	public String adresa;
	public String telefon;
	public String milbo;
	public boolean ni_ul;
	public boolean ni_iz;
	
	public String valuta;
	public int valutapl;
	public double vrijednost;
	
	public boolean trupac;
	public boolean daska;
	
	public static Skladiste pronadjiPoSifri(int sifra)
	{
		// Both conditions are registered before readTab, which runs after them.
		UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		UnosFrame.dodajUslov("SIFRA", sifra);
		CursorTableModel rs = UnosFrame.readTab("skla");
		if (rs.isEmpty())
			throw new Error("Skladiste sa sifrom " + sifra + " ne postoji.");
		Skladiste novoSkladiste = new Skladiste();

		novoSkladiste.sifra = sifra;
		novoSkladiste.id = rs.getIntAtCol("ID");
		novoSkladiste.sifraPreduzeca = rs.getIntAtCol("SIFRAP");
		novoSkladiste.naziv = rs.getStringAtCol("NAZIV");

		novoSkladiste.vrsta = rs.getStringAtCol("VRSTA_SKLADISTA");
		novoSkladiste.oznaka = rs.getStringAtCol("OZNAKA");

		novoSkladiste.mesto = rs.getStringAtCol("MJESTO");
		novoSkladiste.adresa = rs.getStringAtCol("ADRESA");
		novoSkladiste.telefon = rs.getStringAtCol("TEL");

		novoSkladiste.identifikacioniBroj = rs.getStringAtCol("IDENTBROJ");
		novoSkladiste.prosecnaCena = rs.getBoolEunAtCol("PROSCENA");


		novoSkladiste.vezno = rs.getIntAtCol("VEZNO");
		novoSkladiste.veznoId = rs.getIntAtCol("VEZNOID");
		novoSkladiste.boja = rs.getIntAtCol("BOJA");
		// With MULTILEVEL off, valuta stays null, valutapl stays 0 and vrijednost stays 0.0, the
		// field defaults.
		if (Opcija.ukljuceno(Opcija.MULTILEVEL))
		{
			novoSkladiste.valuta = rs.getStringAtCol("VALUTA");
			novoSkladiste.valutapl = rs.getIntAtCol("VALUTAPL");
			novoSkladiste.vrijednost = rs.getDoubleAtCol("VRIJEDNOST");
		}
		// With TRUPCI off, trupac and daska remain false.
		if (Opcija.ukljuceno(Opcija.TRUPCI))
		{
			novoSkladiste.trupac = rs.getBoolEunAtCol("TRUPAC");
			novoSkladiste.daska = rs.getBoolEunAtCol("DASKA");
		}
		return novoSkladiste;
	}
}
