/*
 * Runs PuniStampajReport's output step on its own thread named Stampaj while an indeterminate
 * progress bar is shown, and closes the bar once stampaj returns.
 */
package com.pellevex.basetools.commands;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.ui.ProgressBarIndeterminante;
import com.pellevex.basetools.ui.SystemOut;

public class StampajJasper extends Thread implements Runnable {

    Application application;
    
    public StampajJasper(Application aApplication) {
        application = aApplication;

        // start the "Stampaj" worker thread
        (new Thread(this, "Stampaj")).start();
    }

    @Override
    public void run() {
        
        // The bar stays up until stampaj returns, which is after printing finishes or as soon as
        // the viewer window is shown.
        ProgressBarIndeterminante progressBar = new ProgressBarIndeterminante(application);
        application.showFrame(progressBar,9);
        progressBar.setVisible(true);
        
        SystemOut.println("---------StampajJasper");
        PuniStampajReport.stampaj();
        progressBar.dispose();
        SystemOut.println("---------StampajJasper");
    }
    
}
