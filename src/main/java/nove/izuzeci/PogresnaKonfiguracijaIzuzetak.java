/*
 * Checked exception that hands its message, its cause or both straight to Exception, so callers
 * must catch or declare it.
 */
package nove.izuzeci;

public class PogresnaKonfiguracijaIzuzetak extends Exception
{
	private static final long serialVersionUID = 1L;
	
	public PogresnaKonfiguracijaIzuzetak(String poruka)
	{
		super(poruka);
	}
	
	public PogresnaKonfiguracijaIzuzetak(Throwable uzrok)
	{
		super(uzrok);
	}
	
	public PogresnaKonfiguracijaIzuzetak(String poruka, Throwable uzrok)
	{
		super(poruka, uzrok);
	}
}
