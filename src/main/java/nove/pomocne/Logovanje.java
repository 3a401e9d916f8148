/*
 * Writes rows into the log table. Each row holds the user id, a title, a description, the type in
 * lowercase, the fixed application name robno and the computer name. The INSERT is built as a
 * string and handed to DataDoCode.izvrsiKod.
 */
package nove.pomocne;

import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Procedure;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logovanje
{
	public enum Tip
	{
		GRESKA, UPOZORENJE, INFORMACIJA;
		@Override
		public String toString()
		{
			// This lowercase text is what goes into the TIP column.
			switch (this)
			{
				case GRESKA: return "greska";
				case UPOZORENJE: return "upozorenje";
				case INFORMACIJA: return "informacija";
				default: throw new IllegalArgumentException();
			}
		}
	}
	
	public static void upisi(String naziv, String opis, Tip tip)
	{
		String upit = "INSERT INTO `log` (`ID_KORISNIKA`, `NAZIV`, `OPIS`, `TIP`, `APLIKACIJA`, `RACUNAR`) VALUES ("
				+ Procedure.kor_javna + ", '" + zastiti(naziv) + "', '" + zastiti(opis) + "', '" + tip + "', '" + "robno" + "', '"
				+ zastiti(Procedure.computername) + "');";
		DataDoCode.izvrsiKod(upit);
	}
	
	/**
	 * The full stack trace becomes the description, and it is also printed to standard error.
	 */
	public static void upisi(String naziv, Exception izuzetak, Tip tip)
	{
		StringWriter sw = new StringWriter();
		izuzetak.printStackTrace(new PrintWriter(sw));
		String detaljnaGreska = sw.toString();
		izuzetak.printStackTrace();
		upisi(naziv, detaljnaGreska, tip);
	}
	
	// Escapes backslashes and single quotes so the value stays inside its SQL string literal.
	private static String zastiti(Object vrednost)
	{
		return String.valueOf(vrednost).replace("\\", "\\\\").replace("'", "''");
	}
}
