/*
 * Maps menu and toolbar command strings to application operations: quitting, choosing the current
 * company, closing or activating internal frames, opening the colour and settings forms, starting
 * the support executable, and placing background images on the desktop. actionPerformed takes the
 * command from the event and offers it to handleActionCommand, first whole and then by its first
 * ten characters. handleActionCommand returns true when a branch recognised the command, which is
 * how the caller tells handled from unhandled. State is shared through the static fields of
 * Procedure and Opcije and through the Application given to the constructor.
 */
package com.pellevex.basetools;

import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.IzborPreduzecaDialog;
import com.pellevex.basetools.ui.PozadinaInfo;
import com.pellevex.basetools.ui.PozadinaInfoSajt;
import com.pellevex.basetools.ui.PozoviPodesavanja;
import com.pellevex.basetools.ui.PromjenaIzgleda;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JInternalFrame;

/**
 * akcioni dogadjaji
 */
public abstract class ActionHandler implements ActionListener {

  /** komanda application quit */
  public static final String APP_QUIT = "file.exit";
  /** komanda application about */
  public static final String APP_ABOUT = "file.about";
  /** komanda zatvori frame */
  public static final String FRAME_CLOSE = "frame.close";
  /** komanda aktiviranja frame-a */
  public static final String FRAME_ACTIVATE = "frame.activate";

  /** select User */
  public static final String IZBOR_KORISNIKA = "select.user";
  /** select preduzeca */
  public static final String IZBOR_PREDUZECA = "select.company";
  /** promjena boje iz menija */
  public static final String IZBOR_BOJE = "select.color";
  /** tehničko podrška */
  public static final String PROGRAM_PODRSKA = "program.podrska";
  /** aktivni korisnici */
  public static final String AKTIVNI_KORISNICI = "program.aktivni_korisnici";
  /** pregled grešaka */
  public static final String GRESKE = "program.greske";
  /** arhiva baze */
  public static final String ARHIVA_BAZE = "program.arhiva_baze";
  /** pozadina programa */
  public static final String POZADINA = "osnova.pozadina";
  /** pozadina slova */
  public static final String POZADINA_SLOVA = "osnova.pozadina_slova";
  /** pozadina na desnoj strani desktopa */
  public static final String POZADINA_DODATAK = "osnova.pozadina_dodatak";
  /** mail postavke */
  public static final String MAIL_POSTAVKE = "mail.mail_postavke";
  /** registar komitenti */
  public static final String REGISTAR_KOMITENT = "registar.komitenti";

  /** administracija korisnika */
  public static final String ADMINISTRACIJA_KORISNIKA = "administracija.korisnici";
  /** administracija podešavanja */
  public static final String ADMINISTRACIJA_PODESAVANJE = "administracija.podešavanje";

  /** registar preduzeća */
  public static final String REGISTAR_PREDUZECA = "registar.preduzeća";

  /** poslednja komanda */
  public static String LAST_COMMAND = null;

  /** aplikacija */
  protected Application application = null;

  public ActionHandler(Application aApplication) {
    application = aApplication;
  }

  /**
   * akcioni event
   */
  public void actionPerformed(ActionEvent aEvent) {
    String command = aEvent.getActionCommand();

    // The full command is tried first, and the ten-character prefix only when that is not handled;
    // both messages are printed only when neither attempt matched.
    if (!handleActionCommand(command) && !handleActionCommand(command.substring(0, 10))) {
      System.err.println("Nepoznata komanda \"" + command.substring(0, 10) + "\".");
      System.err.println("Nepoznata komanda \"" + command + "\".");
    }
  }

  /**
   * handler function za akcije
   */
  public boolean handleActionCommand(String aCommand) {
    // exit
    if (APP_QUIT.equals(aCommand)) {
      // Quitting is delegated to the Application; returning true stops the prefix retry.
      application.quit();
      return true;
    }

    // selektovanje preduzeća
    if (IZBOR_PREDUZECA.equals(aCommand)) {
      // When execute() returns false nothing about the current company changes, but the branch
      // still returns true so the command counts as handled.
      IzborPreduzecaDialog ikd = new IzborPreduzecaDialog(application.getMainFrame(), application);
      if (ikd.execute()) {
        // promjeniti trenutno preduzeće
        Procedure.sifra_preduzeca = ikd.sifraPreduzeca();
        Procedure.pred_sifra = Procedure.sifra_preduzeca;

        // refresh-ovati informacije na trenutno selektovanom preduzeću
        Procedure.citajPreduzece();
        // odrediti neke globalne parametre tekućeg preduzeća
        Procedure.podesiPreduzece();

        // podesi ispis u status-baru
        application.getAppInfoBar().refreshInfo();
        // podesi toolbar i menubar
        application.refreshToolBarMenuBar();
      }
      return true;
    }

    // zatvori frame
    if (FRAME_CLOSE.equals(aCommand)) {
      //ako je blokirana aplikacija ne omogućiti zatvaranje internalFrame-ova
      if (application.isBlokirajAplikaciju()) return false;

      // zatvori selektovani frame
      JInternalFrame aFrame = application.getDesktop().getSelectedFrame();
      // getSelectedFrame may return null when no internal frame is selected; closing is then
      // skipped, but the activation and focus steps below still run.
      if(aFrame!=null){
        application.closeSelectedFrame(aFrame);
      }

      // After the close, the first frame in getAllFrames order is activated so a remaining window
      // gets focus; with zero frames bFrame stays null and nothing is activated.
      int otvoreni=application.getDesktop().getAllFrames().length;
      SystemOut.println("otvoreni>>>>>>>>>>>>>>"+otvoreni);
      JInternalFrame bFrame = otvoreni > 0 ? application.getDesktop().getAllFrames()[0] : null;
      SystemOut.println("otvoreni>>>>>>>>>>>>>>"+(bFrame!=null?bFrame.getTitle():null));
      if (bFrame != null ) application.activateFrame(bFrame);

      // podesiti focus
      if (Procedure.txtBrowse!=null){
        // Procedure.txtBrowse is a one-shot focus target: it receives focus once and is cleared,
        // so a later close or activate does not refocus it.
        SwingUtil.setFocusTo(Procedure.txtBrowse);
        Procedure.txtBrowse = null;
      }
      return true;
    }

    // aktiviraj frame
      if (FRAME_ACTIVATE.equals(aCommand)) {
        //ako je blokirana aplikacija ne omogućiti aktiviranje internalFrame-ova
        if (application.isBlokirajAplikaciju()) return false;

        // Same activation and focus steps as the close branch, without closing anything; a blocked
        // application returns false here as well.
        int otvoreni=application.getDesktop().getAllFrames().length;
        SystemOut.println("otvoreni>>>>>>>>>>>>>>"+otvoreni);
        JInternalFrame bFrame = otvoreni > 0 ? application.getDesktop().getAllFrames()[0] : null;
        SystemOut.println("otvoreni>>>>>>>>>>>>>>"+(bFrame!=null?bFrame.getTitle():null));
        if (bFrame != null ) application.activateFrame(bFrame);

        // podesiti focus
        if (Procedure.txtBrowse!=null){
          SwingUtil.setFocusTo(Procedure.txtBrowse);
          Procedure.txtBrowse = null;
        }
        return true;
      }

    // promjena boje iz menija
    if (IZBOR_BOJE.equals(aCommand)) {
      PromjenaIzgleda form = new PromjenaIzgleda(application);
      application.showFrame(form);
      return true;
    }

    // postavke za button "Podešavanje"
    if (ADMINISTRACIJA_PODESAVANJE.equals(aCommand)) {
      // The two numbers are passed to showFrame unchanged.
      application.showFrame(new PozoviPodesavanja(application), 1, 107);
      return true;
    }

    // button "Tehničko podrška"
    if (PROGRAM_PODRSKA.equals(aCommand)) {

      // LAST_COMMAND is cleared before the external program is started.
      LAST_COMMAND = null;

      // The executable is resolved against the working directory and started with that directory
      // as its working directory; a missing file does nothing, and an IOException from exec is
      // only printed, so this branch always returns true.
      try {
        Runtime rt = Runtime.getRuntime();
        String podrska = new File("./Tehnicka podrska idc2q5cn9x.exe").getAbsolutePath();
        File dir = new File("./");
        if (new File(podrska).exists()){
          rt.exec(new String[] {podrska}, null, dir);
        }
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      return true;
    }

    // pozadina slova
    if (POZADINA_SLOVA.equals(aCommand)) {
      PozadinaInfoSajt.ucitajPozadinu(application.getDesktop());
      return true;
    }
    
    // stavljanje pozadine na desktop
    if (POZADINA.equals(aCommand)) {
      // The background panel is placed at x 0, y -5 and then sent to the back of the desktop, so
      // other internal frames stay above it.
      PozadinaInfo formInfo = new PozadinaInfo(application, "osnova/tema1/back_program.jpg"); 
      SwingUtil.addToContainer(formInfo, application.getDesktop(), 0, -5,true);
      SwingUtil.addFrameToDesktopBack(formInfo, application.getDesktop());
      return true;
    }
    
    // stavljanje pozadine na desnu stranu desktopa
    if (POZADINA_DODATAK.equals(aCommand)) {
      // The right-hand image is used only once the program is running, Procedure.fw exceeds 1.0,
      // and the application option is neither PRENOS nor TOVARNI (ignoring case); otherwise
      // nothing happens but the command still counts as handled.
      if (Procedure.programPokrenut && Procedure.fw>1.0 && !Opcije.aplikacija.equalsIgnoreCase("PRENOS") && !Opcije.aplikacija.equalsIgnoreCase("TOVARNI")) {
        // The path is built from the BOJA_POZADINE option with tema1 passed as the second
        // argument; for a value tema1 it becomes osnova/tema1/back_right.jpg, checked as a
        // classpath resource under /com/pellevex/images/ before it is used.
        boolean imaSlika = (ImageCache.class.getResource("/com/pellevex/images/" + "osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/back_right.jpg") != null);
        // An existing label only has its icon swapped, or cleared when the image is missing; with
        // no label, a new panel is created only when the image exists.
        if (application.lblPozadinaDesno!=null){
          if (imaSlika)
            application.lblPozadinaDesno.setIcon(ImageCache.getIcon("osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/back_right.jpg"));
          else
            application.lblPozadinaDesno.setIcon(null);
        } else {
          if (imaSlika) {
            PozadinaInfo panelInfoDesno = new PozadinaInfo(application, "osnova/"+Opcija.opis(Opcija.BOJA_POZADINE, "tema1")+"/back_right.jpg", true);
            // The panel's right edge is aligned with the desktop's right edge: a desktop 1280 wide
            // and a panel 300 wide give x 980, with y -5 as for the main background; it is then
            // brought to the front.
            SwingUtil.addToContainer(panelInfoDesno, application.getDesktop(), application.getDesktop().getSize().width - panelInfoDesno.getSize().width, -5, true);
            SwingUtil.addFrameToDesktopFront(panelInfoDesno, application.getDesktop());
          }
        }
      }
      return true;
    }

    // Unrecognised commands return false so actionPerformed can retry with the prefix.
    return false;
  }
}
