/*
 * Runs a report on a new thread named Puni: puni fills and outputs the report, and PrikaziReport
 * then closes the progress bar, even after a fill error.
 */
package com.pellevex.basetools.commands;

import net.sf.jasperreports.engine.JRException;

public class PuniReport implements Runnable
{
    PuniPrikaziReport ppr;

    public PuniReport(PuniPrikaziReport appr)
    {
        ppr = appr;
        new Thread(this, "Puni").start();
    }

    public void run()
    {
        try
        {
            ppr.puni();
        } catch (JRException e)
        {
            e.printStackTrace();
        }
        new PrikaziReport(ppr);
    }

}
