/*
 * Fills the report held by PuniStampajReport on a new thread named PuniJasper, which the
 * constructor starts; fill errors are only printed.
 */
package com.pellevex.basetools.commands;

import net.sf.jasperreports.engine.JRException;

public class PuniJasper extends Thread implements Runnable
{

	public PuniJasper()
	{
		super();
        new Thread(this,"PuniJasper").start();
	}

	public void run()
	{
		try
		{
			PuniStampajReport.puni();
		} catch (JRException e)
		{
			e.printStackTrace();
		}
	}
}
