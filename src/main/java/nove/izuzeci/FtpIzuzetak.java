/*
 * Checked exception that hands its message, its cause or both straight to Exception.
 */
package nove.izuzeci;

public class FtpIzuzetak extends Exception
{
	private static final long serialVersionUID = 3223010701522295038L;
	
	public FtpIzuzetak(String poruka)
	{
		super(poruka);
	}
	
	public FtpIzuzetak(Throwable uzrok)
	{
		super(uzrok);
	}
	
	public FtpIzuzetak(String poruka, Throwable uzrok)
	{
		super(poruka, uzrok);
	}
}
