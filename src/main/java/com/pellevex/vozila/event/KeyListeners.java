/*
 * Builds BrowseListener objects that bind a code text field to a lookup table. Each factory names
 * a table, SIFRA as the key column, a display column (NAZIV, PREZIME or REGOZNAKA) and a key
 * string, and returns the new listener. Factories that take a Potvrda forward it to a longer
 * constructor. poveziBrowseNalog instead uses BrowseListener's static calls and returns nothing.
 */
package com.pellevex.vozila.event;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.ui.Potvrda;
import com.pellevex.osnova.browse.BrowseListener;

import javax.swing.JTextField;

public class KeyListeners extends com.pellevex.osnova.event.KeyListeners {

    /**
     * The registarun.* keys are used only by browseTipVozila, browseVrstaGoriva, browseVrstaMaziva
     * and browseVrstaPosla, and all four take a Potvrda.
     */
    public static BrowseListener browseTipVozila(JTextField aTxtSifraBrowse, Application aApp, Potvrda aPotvrda) {
        return new BrowseListener(aTxtSifraBrowse, "TIPVOZILA", "SIFRA", "NAZIV", aApp, "registarun.tipvozila.tipova vozila", aPotvrda);
    }
    public static BrowseListener browseVrstaGoriva(JTextField aTxtSifraBrowse, Application aApp, Potvrda aPotvrda) {
        return new BrowseListener(aTxtSifraBrowse, "VRSTAGORIVA", "SIFRA", "NAZIV", aApp, "registarun.vrstagoriva.vrsta goriva", aPotvrda);
    }
    public static BrowseListener browseVrstaMaziva(JTextField aTxtSifraBrowse, Application aApp, Potvrda aPotvrda) {
        return new BrowseListener(aTxtSifraBrowse, "VRSTAMAZIVA", "SIFRA", "NAZIV", aApp, "registarun.vrstamaziva.vrsta maziva", aPotvrda);
    }

    /**
     * Factories without a Potvrda use the shorter constructor; their key strings equal
     * ActionHandler constants such as REGISTAR_VOZACA.
     */
    public static BrowseListener browseVozac(JTextField aTxtSifraBrowse, Application aApp) {
        return new BrowseListener(aTxtSifraBrowse, "VOZACI", "SIFRA", "PREZIME", aApp, "registar.vozaca");
    }
        
    public static BrowseListener browseVrstaPosla(JTextField aTxtSifraBrowse, Application aApp, Potvrda aPotvrda) {
        return new BrowseListener(aTxtSifraBrowse, "vrstaposla", "SIFRA", "NAZIV", aApp, "registarun.vrstaposla.vrsta posla", aPotvrda);
    } 
    
    public static BrowseListener browseOdgOsobe(JTextField aTxtSifraBrowse, Application aApp) {
        return new BrowseListener(aTxtSifraBrowse, "odgovorneosobe", "SIFRA", "PREZIME", aApp, "registar.odgovorneosobe");
    }
    
    public static BrowseListener browseKondukter(JTextField aTxtSifraBrowse, Application aApp) {
        return new BrowseListener(aTxtSifraBrowse, "ostaliclanovip", "SIFRA", "PREZIME", aApp, "registar.clanovaposade");
    }
    
    public static BrowseListener browseVozilo(JTextField aTxtSifraBrowse, Application aApp) {
        return new BrowseListener(aTxtSifraBrowse, "VOZILO", "SIFRA", "REGOZNAKA", aApp, "registar.vozila");
    }
    /**
     * Same table, columns and key as browseVozilo; it differs only in forwarding the Potvrda.
     */
    public static BrowseListener browseVozilo1(JTextField aTxtSifraBrowse, Application aApp, Potvrda aPotvrda) {
        return new BrowseListener(aTxtSifraBrowse, "VOZILO", "SIFRA", "REGOZNAKA", aApp, "registar.vozila", aPotvrda);
    }    
    
    public static BrowseListener browsePrikljucnoVozilo(JTextField aTxtSifraBrowse, Application aApp) {
        return new BrowseListener(aTxtSifraBrowse, "PRIKLJUCNOVOZILO", "SIFRA", "REGOZNAKA", aApp, "registar.prikljucnihvozila");
    } 
    
    public static BrowseListener browseRelacija(JTextField aTxtSifraBrowse, Application aApp, Potvrda aPotvrda) {
        return new BrowseListener(aTxtSifraBrowse, "RELACIJA", "SIFRA", "NAZIV", aApp, "registar.relacija", aPotvrda);
    }
    
    public static BrowseListener browseVrstaTroska(JTextField aTxtSifraBrowse, Application aApp, Potvrda aPotvrda) {
        return new BrowseListener(aTxtSifraBrowse, "vrstatroska", "SIFRA", "NAZIV", aApp, "registar.vrstatroska", aPotvrda);
    }     

    /**
     * razvezi runs on the field before povezi, so every call starts from razvezi's effect. The
     * filter is passed as separate pieces, the text " WHERE P.VOZILOID=" and the boxed int, so
     * aVoziloid 12 gives {" WHERE P.VOZILOID=", 12}. Column names are qualified with the alias P
     * that the table string declares, and the final argument is null.
     */
    public static void poveziBrowseNalog(JTextField aTxtSifraBrowse, Application aApp, int aVoziloid) {
        BrowseListener.razvezi(aTxtSifraBrowse);
            BrowseListener.povezi(aTxtSifraBrowse, "PUTNINALOG AS P", "P.BRNALOGA", new String[]{"P.DATUM"},
                    new Object[]{" WHERE P.VOZILOID=", aVoziloid}, aApp, null);
    } 
}
