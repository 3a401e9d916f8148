/*
 * Maps the vozila module's action command strings to the windows they open. handleActionCommand
 * tests the incoming command against each key in turn. On a match it builds a new form around the
 * shared application object, passes it to application.showFrame and returns true, so every call
 * creates a fresh window instance. The "osnova.pozadina" command instead places a PozadinaInfo
 * panel with a fixed image path on the desktop. Any unmatched command goes to the inherited
 * handler, and its result is returned unchanged.
 */
package com.pellevex.vozila;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.ui.MailServis;
import com.pellevex.basetools.ui.PozadinaInfo;
import com.pellevex.osnova.registri.SlanjeElektronskePosteSaPrilogom;
import com.pellevex.osnova.registri.UpdateBazeVozila;
import com.pellevex.util.SwingUtil;
import com.pellevex.vozila.ui.IzvGrafVozila;
import com.pellevex.vozila.ui.IzvPoPutnomNalogu;
import com.pellevex.vozila.ui.IzvPotrosnjeMazivaMasina;
import com.pellevex.vozila.ui.IzvPotrosnjePoKm;
import com.pellevex.vozila.ui.IzvPutniNalog;
import com.pellevex.vozila.ui.IzvTroskovaPoVozilu;
import com.pellevex.vozila.ui.IzvVozilo;
import com.pellevex.vozila.ui.IzvZaradaPoVozilu;
import com.pellevex.vozila.ui.IzvjestajPotrosnjeMazivaPoVozilima;
import com.pellevex.vozila.ui.IzvjestajRadaMasina;
import com.pellevex.vozila.ui.IzvjestajRazlikaPoVozilu;
import com.pellevex.vozila.ui.IzvjestajRegistracija;
import com.pellevex.vozila.ui.KnjigaEvidencijePN;
import com.pellevex.vozila.ui.PregledPoKorisnikuUpisano;
import com.pellevex.vozila.ui.PrometPutniNalog;
import com.pellevex.vozila.ui.PrometPutniNalogSkraceni;
import com.pellevex.vozila.ui.PrometRadaRadnihMasina;
import com.pellevex.vozila.ui.PrometTroskova;
import com.pellevex.vozila.ui.RegistarOdgovornihOsoba;
import com.pellevex.vozila.ui.RegistarOstalihClanovaPosade;
import com.pellevex.vozila.ui.RegistarPotvrda;
import com.pellevex.vozila.ui.RegistarPrikljucnihVozila;
import com.pellevex.vozila.ui.RegistarRelacija;
import com.pellevex.vozila.ui.RegistarTroskova;
import com.pellevex.vozila.ui.RegistarVozaca;
import com.pellevex.vozila.ui.RegistarVozila;
import com.pellevex.vozila.ui.RegistarVozilaSkraceni;
import com.pellevex.vozila.ui.RegistarVrstaTroska;
import com.pellevex.vozila.ui.UnosZamjeneUlja;

/**
 * The superclass has the same simple name, so it is fully qualified here; the application field
 * and LAST_COMMAND used below are inherited, not declared in this class.
 */
public class ActionHandler extends com.pellevex.osnova.ActionHandler{

    /**
     * All values in this block are distinct, so the order of the checks in handleActionCommand
     * never decides between two keys. The values of REGISTAR_VOZILA, REGISTAR_VOZACA,
     * REGISTAR_PRIKLJUCNIHVOZILA, REGISTAR_ODGOVORNEOSOBE, REGISTAR_CLANOVAPOSADE,
     * REGISTAR_RELACIJA and REGISTAR_VRSTATROSKA reappear as literals in KeyListeners' browse
     * factories, so changing a value here does not change it there.
     */
    public static final String REGISTAR_VOZILA = "registar.vozila";
    public static final String REGISTAR_VOZILASK = "registar.vozilask";
    public static final String REGISTAR_PRIKLJUCNIHVOZILA = "registar.prikljucnihvozila";
    public static final String REGISTAR_ODGOVORNEOSOBE = "registar.odgovorneosobe";
    public static final String REGISTAR_CLANOVAPOSADE = "registar.clanovaposade";    
    public static final String REGISTAR_VRSTATROSKA = "registar.vrstatroska";    
    public static final String REGISTAR_ZAMJENEULJA = "registar.zamjeneulja";
    public static final String REGISTAR_POTVRDA = "registar.potvrda";
    /**
     * Both mail keys open forms from outside this module: MAIL opens a form from osnova.registri
     * and MAIL_POSTAVKE opens one from basetools.ui.
     */
    public static final String MAIL = "mail.mail_slanje";
    public static final String MAIL_POSTAVKE = "mail.mail_postavke";
    public static final String REGISTAR_VOZACA = "registar.vozaca";
    public static final String PROMET_RADAMASINA = "promet.radamasina";
    public static final String REGISTAR_RELACIJA = "registar.relacija";
    /**
     * PROMET_PUTNINALOG opens PrometPutniNalogSkraceni, while the suffixed PROMET_PUTNINALOG1
     * opens PrometPutniNalog.
     */
    public static final String PROMET_PUTNINALOG = "promet.putninalog";
    public static final String PROMET_PUTNINALOG1 = "promet.putninalog1";
    public static final String PROMET_TROSKOVA = "promet.troskova";
    /**
     * The value carries a "faktura." prefix unlike the other report keys; matching is a plain
     * string comparison, so only the full value matters.
     */
    public static final String IZV_PO_VOZILU = "faktura.izvvozila";
    public static final String IZV_TROSKA_PO_VOZILU = "izvjestaj.troskovivoz";
    public static final String REGISTAR_TROSKOVA = "registar.troskova";
    public static final String IZV_RAZLIKA_PO_VOZILU = "izvjestaj.razlikavoz";
    public static final String IZVJESTAJ_GRAF = "izvjestaj.graf";
    public static final String IZVJESTAJ_PUTNINALOG = "izvjestaj.putninalog";
    public static final String IZV_PO_NALOGU = "izvjestaj.ponalogu";
    public static final String IZV_PO_POTROSNJI = "izvjestaj.popotrosnji";
    public static final String IZV_PO_KILOMPOTROSNJI = "izvjestaj.pokilompotrosnji";
    public static final String IZVJESTAJ_OPREME = "izvjestaj.opreme";
    public static final String IZVJESTAJ_KNJIGAEVIDENCIJE = "izvjestaj.knjigaevidencije";
    public static final String IZVJESTAJ_POTROSNJEMAZIVA = "izvjestaj.potrosnjemaziva";
    public static final String IZVJESTAJ_POTROSNJEMAZIVAPOVOZILIMA = "izvjestaj.potrosnjemazivapovozilima";
    public static final String IZVJESTAJ_REGISTRACIJA = "izvjestaj.registracija";
    public static final String IZVJESTAJ_UPISA = "izvjestaj.upisa";
    
    public static final String SERVIS_UPDATE_BAZE = "servis.update_baze";

    
    /**
     * Only forwards the application to the superclass; the dispatcher later reads it through the
     * inherited application field.
     */
    public ActionHandler(Application aApplication) {
        super(aApplication);
    }
    

	/**
	 * Returns true for every command matched here and otherwise whatever the superclass returns.
	 * For example, "registar.vozila" constructs a RegistarVozila, shows it and returns true, while
	 * an unknown key passes every check and reaches super.handleActionCommand. These checks run
	 * first, so a key the superclass also knows is answered here and never reaches it.
	 */
	@Override
    public boolean handleActionCommand(String aCommand) {
        // Stored before any matching, so it holds the latest command even when the call is
        // delegated.
        LAST_COMMAND = aCommand;
        // The constant is the receiver of equals, so a null aCommand gives false at every check
        // instead of throwing, and it ends up passed to the superclass.
        if (REGISTAR_VOZILA.equals(aCommand)) {
            RegistarVozila form = new RegistarVozila(application);
            application.showFrame(form);
            return true;
        }
        if (REGISTAR_VOZILASK.equals(aCommand)) {
            RegistarVozilaSkraceni form = new RegistarVozilaSkraceni(application);
            application.showFrame(form);
            return true;
        }
        if (REGISTAR_VRSTATROSKA.equals(aCommand)) {
            RegistarVrstaTroska form = new RegistarVrstaTroska(application);
            application.showFrame(form);
            return true;
        }
        if (REGISTAR_PRIKLJUCNIHVOZILA.equals(aCommand)) {
            RegistarPrikljucnihVozila form = new RegistarPrikljucnihVozila(application);
            application.showFrame(form);
            return true;
        }
        // REGISTAR_ZAMJENEULJA opens UnosZamjeneUlja rather than a Registar class.
        if (REGISTAR_ZAMJENEULJA.equals(aCommand)) {
            UnosZamjeneUlja form = new UnosZamjeneUlja(application);
            application.showFrame(form);
            return true;
        }
        if (REGISTAR_VOZACA.equals(aCommand)) {
            RegistarVozaca form = new RegistarVozaca(application);
            application.showFrame(form);
            return true;
        }
        if (PROMET_RADAMASINA.equals(aCommand)) {
            PrometRadaRadnihMasina form = new PrometRadaRadnihMasina(application);
            application.showFrame(form);
            return true;
        }
        if (REGISTAR_POTVRDA.equals(aCommand)) {
            RegistarPotvrda form = new RegistarPotvrda(application);
            application.showFrame(form);
            return true;
        }
        if (REGISTAR_ODGOVORNEOSOBE.equals(aCommand)) {
            RegistarOdgovornihOsoba form = new RegistarOdgovornihOsoba(application);
            application.showFrame(form);
            return true;
        }
        if (REGISTAR_CLANOVAPOSADE.equals(aCommand)) {
            RegistarOstalihClanovaPosade form = new RegistarOstalihClanovaPosade(application);
            application.showFrame(form);
            return true;
        }
        if (REGISTAR_RELACIJA.equals(aCommand)) {
            RegistarRelacija form = new RegistarRelacija(application);
            application.showFrame(form);
            return true;
        }
        if (PROMET_PUTNINALOG.equals(aCommand)) {
            PrometPutniNalogSkraceni form = new PrometPutniNalogSkraceni(application);
            application.showFrame(form);
            return true;
        }
        if (PROMET_PUTNINALOG1.equals(aCommand)) {
            PrometPutniNalog form = new PrometPutniNalog(application);
            application.showFrame(form);
            return true;
        }
        if (PROMET_TROSKOVA.equals(aCommand)) {
            PrometTroskova form = new PrometTroskova(application);
            application.showFrame(form);
            return true;
        }
        if (REGISTAR_TROSKOVA.equals(aCommand)) {
            RegistarTroskova form = new RegistarTroskova(application);
            application.showFrame(form);
            return true;
        }
        if (IZVJESTAJ_PUTNINALOG.equals(aCommand)) {
            IzvPutniNalog form = new IzvPutniNalog(application);
            application.showFrame(form);
            return true;
        }
        if (IZVJESTAJ_KNJIGAEVIDENCIJE.equals(aCommand)) {
            KnjigaEvidencijePN form = new KnjigaEvidencijePN(application);
            application.showFrame(form);
            return true;
        }
        // This key opens IzvPotrosnjeMazivaMasina; the POVOZILIMA key below opens
        // IzvjestajPotrosnjeMazivaPoVozilima.
        if (IZVJESTAJ_POTROSNJEMAZIVA.equals(aCommand)) {
            IzvPotrosnjeMazivaMasina form = new IzvPotrosnjeMazivaMasina(application);
            application.showFrame(form);
            return true;
        }
        if (IZVJESTAJ_POTROSNJEMAZIVAPOVOZILIMA.equals(aCommand)) {
            IzvjestajPotrosnjeMazivaPoVozilima form = new IzvjestajPotrosnjeMazivaPoVozilima(application);
            application.showFrame(form);
            return true;
        }
        if (IZVJESTAJ_REGISTRACIJA.equals(aCommand)) {
            IzvjestajRegistracija form = new IzvjestajRegistracija(application);
            application.showFrame(form);
            return true;
        }
        // IZVJESTAJ_OPREME maps to IzvVozilo.
        if (IZVJESTAJ_OPREME.equals(aCommand)) {
            IzvVozilo form = new IzvVozilo(application);
            application.showFrame(form);
            return true;
        }
        // Keyed by IZV_PO_VOZILU, whose value is "faktura.izvvozila", but opens IzvZaradaPoVozilu.
        if (IZV_PO_VOZILU.equals(aCommand)) {
            IzvZaradaPoVozilu form = new IzvZaradaPoVozilu(application);
            application.showFrame(form);
            return true;
        }
        // IZV_PO_POTROSNJI opens IzvPotrosnjePoKm, and IZV_PO_KILOMPOTROSNJI below opens
        // IzvjestajRadaMasina. The constant names and form names pair up differently, so trace
        // menu entries by these branches.
        if (IZV_PO_POTROSNJI.equals(aCommand)) {
            IzvPotrosnjePoKm form = new IzvPotrosnjePoKm(application);
            application.showFrame(form);
            return true;
        }
        if (IZV_PO_KILOMPOTROSNJI.equals(aCommand)) {
            IzvjestajRadaMasina form = new IzvjestajRadaMasina(application);
            application.showFrame(form);
            return true;
        }
        if (IZV_PO_NALOGU.equals(aCommand)) {
            IzvPoPutnomNalogu form = new IzvPoPutnomNalogu(application);
            application.showFrame(form);
            return true;
        }
        if (IZV_TROSKA_PO_VOZILU.equals(aCommand)) {
            IzvTroskovaPoVozilu form = new IzvTroskovaPoVozilu(application);
            application.showFrame(form);
            return true;
        }
        if (IZV_RAZLIKA_PO_VOZILU.equals(aCommand)) {
            IzvjestajRazlikaPoVozilu form = new IzvjestajRazlikaPoVozilu(application);
            application.showFrame(form);
            return true;
        }        
        // IZVJESTAJ_UPISA opens PregledPoKorisnikuUpisano.
        if (IZVJESTAJ_UPISA.equals(aCommand)) {
            PregledPoKorisnikuUpisano form = new PregledPoKorisnikuUpisano(application);
            application.showFrame(form);
            return true;
        }
        if (IZVJESTAJ_GRAF.equals(aCommand)) {
            IzvGrafVozila form = new IzvGrafVozila(application);
            application.showFrame(form);
            return true;
        }
        if (MAIL.equals(aCommand)) {
            SlanjeElektronskePosteSaPrilogom form = new SlanjeElektronskePosteSaPrilogom(application);
            application.showFrame(form);
            return true;
        }
        if (MAIL_POSTAVKE.equals(aCommand)) {
            MailServis form = new MailServis(application);
            application.showFrame(form);
            return true;
        }
        // Opens UpdateBazeVozila from osnova.registri, through the same showFrame path as the
        // module's own forms.
        if (SERVIS_UPDATE_BAZE.equals(aCommand)) {
            UpdateBazeVozila form = new UpdateBazeVozila(application);
            application.showFrame(form);
            return true;
        }
        // Matched by a literal rather than a constant. No showFrame call is made here; the panel
        // gets the image path "osnova/tema1/back_vozila.jpg" and goes directly onto
        // application.getDesktop().
        if ("osnova.pozadina".equals(aCommand)) {
            PozadinaInfo formInfo = new PozadinaInfo(application, "osnova/tema1/back_vozila.jpg");
            // The panel is first added to the desktop container with the arguments 0, -5 and true,
            // and only then passed to addFrameToDesktopBack for the same desktop.
            SwingUtil.addToContainer(formInfo, application.getDesktop(), 0, -5, true);
            SwingUtil.addFrameToDesktopBack(formInfo, application.getDesktop());
            return true;
        }
        // Reached only when no branch above matched.
        return super.handleActionCommand(aCommand);
    } 
    
}
