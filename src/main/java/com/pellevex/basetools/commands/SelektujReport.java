/*
 * Runs a report's selektuj step on a separate thread named Selektuj, then passes the same report
 * to a new PuniReport.
 */
package com.pellevex.basetools.commands;

public class SelektujReport implements Runnable {

    PuniPrikaziReport ppr;
    
    public SelektujReport(PuniPrikaziReport appr) {
        ppr = appr;

        // start the "Selektuj" worker thread
        (new Thread(this, "Selektuj")).start();
    }

    @Override
    public void run() {
        ppr.selektuj();
        new PuniReport(ppr);
    }
}
