/*
 * Closes a report run's progress bar on a newly started thread named Prikazi.
 */
package com.pellevex.basetools.commands;

public class PrikaziReport implements Runnable
{
	PuniPrikaziReport ppr;
	public PrikaziReport(PuniPrikaziReport appr)
	{
		ppr=appr;
		new Thread(this,"Prikazi").start();
	}

	public void run()
	{
		ppr.zatvori();
	}

}
