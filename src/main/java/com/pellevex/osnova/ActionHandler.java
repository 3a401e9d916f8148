/*
 * Turns Swing action commands into work on the shared Application. actionPerformed reads the
 * command string and hands it to handleActionCommand, which compares it with the constant keys. A
 * match then opens a register or report frame through application.showFrame, runs a login or
 * company-selection dialog that rewrites static session fields on Procedure, closes the selected
 * internal frame, or quits. Several branches read static settings from Opcije and Opcija to pick
 * the frame class, so the window that opens depends on the active configuration. Commands matched
 * nowhere here go on to the base class handler, and commands starting with the ten-character
 * universal-register prefix carry their own arguments after it.
 */
package com.pellevex.osnova;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.IzborPreduzecaDialog;
import com.pellevex.basetools.ui.MailServis;
import com.pellevex.basetools.ui.PromjenaIzgleda;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UlazDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.osnova.registri.ArhivaBaze;
import com.pellevex.osnova.registri.EvidencijaDokumenata;
import com.pellevex.osnova.registri.GreskePregled;
import com.pellevex.osnova.registri.IzvUplata;
import com.pellevex.osnova.registri.IzvjestajAktivniKorisnici;
import com.pellevex.osnova.registri.IzvjestajRadnika;
import com.pellevex.osnova.registri.KnjizenjeKepu;
import com.pellevex.osnova.registri.Korisnici;
import com.pellevex.osnova.registri.OstvareniUgovor;
import com.pellevex.osnova.registri.PregledPrenosPrijem;
import com.pellevex.osnova.registri.RegistarCijenaVode;
import com.pellevex.osnova.registri.RegistarDok;
import com.pellevex.osnova.registri.RegistarGrupa;
import com.pellevex.osnova.registri.RegistarKV;
import com.pellevex.osnova.registri.RegistarKategorija;
import com.pellevex.osnova.registri.RegistarKepu;
import com.pellevex.osnova.registri.RegistarKomitenataAks;
import com.pellevex.osnova.registri.RegistarKomitent;
import com.pellevex.osnova.registri.RegistarKomitentBrzi;
import com.pellevex.osnova.registri.RegistarKomitentTrigma;
import com.pellevex.osnova.registri.RegistarKomitentVK1;
import com.pellevex.osnova.registri.RegistarKomitentVoda;
import com.pellevex.osnova.registri.RegistarKomtKategorija;
import com.pellevex.osnova.registri.RegistarKonto;
import com.pellevex.osnova.registri.RegistarMesec;
import com.pellevex.osnova.registri.RegistarMesta;
import com.pellevex.osnova.registri.RegistarMjesta;
import com.pellevex.osnova.registri.RegistarMjestoTroska;
import com.pellevex.osnova.registri.RegistarNacinIsplata;
import com.pellevex.osnova.registri.RegistarNapomena;
import com.pellevex.osnova.registri.RegistarObrPopdvVeza;
import com.pellevex.osnova.registri.RegistarObr_popdv;
import com.pellevex.osnova.registri.RegistarOpstina;
import com.pellevex.osnova.registri.RegistarOrganizacionihJedinica;
import com.pellevex.osnova.registri.RegistarPodkategorija;
import com.pellevex.osnova.registri.RegistarPoreza;
import com.pellevex.osnova.registri.RegistarPoslovnihJedinica;
import com.pellevex.osnova.registri.RegistarPreduzeca;
import com.pellevex.osnova.registri.RegistarRadnihJedinica;
import com.pellevex.osnova.registri.RegistarSaradnika;
import com.pellevex.osnova.registri.RegistarSkladista;
import com.pellevex.osnova.registri.RegistarUgovor;
import com.pellevex.osnova.registri.RegistarUgovorenihCijena;
import com.pellevex.osnova.registri.RegistarUlica;
import com.pellevex.osnova.registri.RegistarUniverzalni;
import com.pellevex.osnova.registri.RegistarVozila;
import com.pellevex.osnova.registri.ServisAlarmRezervacija;
import com.pellevex.osnova.registri.SlanjeElektronskePosteSaPrilogom;
import com.pellevex.osnova.registri.UVeza1;
import com.pellevex.osnova.registri.UnosUplata;
import com.pellevex.osnova.registri.UnosVrstePromjene;
import com.pellevex.osnova.registri.UpdateBaze;
import com.pellevex.osnova.ui.PrijemLijekovaXml;
import com.pellevex.util.SwingUtil;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;

/**
 * Abstract, so only a concrete subclass is created; it inherits the command routing below and the
 * application field the branches use.
 */
public abstract class ActionHandler extends com.pellevex.basetools.ActionHandler {
  /**
   * Action command keys. Each is tested with equals, so a command must match the string exactly,
   * including characters such as ž and ć that appear in some keys.
   */
  public static final String APP_QUIT = "file.exit";
  public static final String APP_ABOUT = "file.about";
  public static final String FRAME_CLOSE = "frame.close";

  public static final String MAIL = "mail.mail_slanje";
  public static final String IZBOR_KORISNIKA = "select.user";
  public static final String IZBOR_PREDUZECA = "select.company";
  public static final String IZBOR_BOJE = "select.color";
  public static final String AKTIVNI_KORISNICI = "program.aktivni_korisnici";
  public static final String POZADINA = "osnova.pozadina";
  public static final String PROMET_UPLATE = "promet.uplate";
  public static final String IZV_UPLATE = "izv.uplate_izv";
  public static final String REGISTAR_VOZILA = "registar.vozila";
  public static final String REGISTAR_MESTO = "registar.mesto";
  public static final String REGISTAR_MESTA = "registar.mesta";
  public static final String REGISTAR_POREZA = "registar.porezi";
  public static final String REGISTAR_KOMT_KAT = "registar.komt";
  public static final String REGISTAR_CENE = "registar.cene";
  public static final String REGISTAR_KONTA = "registar.konta";
  public static final String REGISTAR_MJESTO_TROSKA = "registar.mjesto.troska";
  public static final String REGISTAR_KOMITENT = "registar.komitenti";
  public static final String REGISTAR_KOMITENT_BRZI = "registar.komitenti_brzi";
  public static final String REGISTAR_ORG = "registar.organizacione";
  public static final String REGISTAR_RJ = "registar.radne";
  public static final String REGISTAR_DOK = "registar.dokumenti";
  public static final String SERVIS_VRSTE_PROM = "servis.vrste_prom";
  public static final String SERVIS_UPDATE_BAZE = "servis.update_baze";
  public static final String REGISTAR_SKLA = "registar.skla";
  public static final String REGISTAR_MJESECI = "registar.mesec";
  public static final String REGISTAR_POSLOVNIH = "registar.poslovne";
  public static final String REGISTAR_OBRPOPDV_VEZA = "registar.obrpopdv_veza";
  public static final String REGISTAR_ULICA = "registar.ulice";
  public static final String SERVIS_FIN_KNJIZENJE = "servis.fin_knjiženje";
  public static final String ADMINISTRACIJA_KORISNIKA = "administracija.korisnici";
  public static final String REGISTAR_PREDUZECA = "registar.preduzeća";
  public static final String REGISTAR_CENE_VODE = "registar.cene_vode";
  public static final String REGISTAR_OBR_POPDV = "registar.popdv";
  public static final String REGISTAR_GRUPA = "registar.grupe";
  public static final String REGISTAR_PODKATEGORIJA = "registar.podkategorije";
  public static final String REGISTAR_KATEGORIJA = "registar.kategorije";
  /**
   * Exactly ten characters long, the same length as the substring(0, 10) prefix tests in
   * actionPerformed and handleActionCommand. Whatever follows the prefix in such a command is
   * split into the two arguments for RegistarUniverzalni.
   */
  public static final String REGISTAR_UNIVERZALNI = "registarun";
  public static final String REGISTAR_OPSTINA = "registar.opštine";
  public static final String REGISTAR_STRUCSPREM = "registar.stručna_sprema";
  public static final String PROMET_NAL_KEPU = "promet.nal_kepu";
  public static final String KNJIZENJE_NAL_KEPU = "promet.knjiženje_kepu";
  public static final String REGISTAR_NAPOMENA = "registar.napomene";
  public static final String IZVJESTAJ_RADNICI = "izvjestaji.radnici_izv";
  public static final String REGISTAR_NACINA_ISPLATA = "registar.način_isplata";
  public static final String PRENOS_PRIJEM_PREGLED =
      "registar.prenos_prijem_pregled";
  public static final String REGISTAR_SARADNICI = "registar.saradnici";
  public static final String PRIJEM_LIJEKOVA = "prenos.prijem_lijekova";
  public static final String REGISTAR_KUPACA = "registar.kupci";
  public static final String SERVIS_ALARM_REZ = "servis.alarm_rezervacije";

  /**
   * Set once by the constructor and used by every branch to reach the main frame, the desktop, the
   * info bar and showFrame.
   */
  protected Application application = null;

  public static final String REGISTAR_KOMITENTA_POSAO =
      "registar.komt.posao";
  public static final String REGISTAR_UGOVOR = "registar.ugovor";
  public static final String REGISTAR_UGOVORENIHCIJENA=
      "registar.ugovorenihcijena";
  public static final String PROMET_REALIZOVANIUGOVORI=
      "promet.realizovaniugovori";
  public static final String EVIDENCIJA_DOKUMENATA=
      "evidencija.dokumenata";
  
  /**
   * The same Application goes to the base class constructor and into the field here, so both
   * levels work on one instance.
   */
  public ActionHandler(Application aApplication) {
    super(aApplication);
    this.application = aApplication;
  }

  /**
   * Tries the full command first and then only its first ten characters, so a command can still be
   * routed by its prefix when the full string is not recognised.
   */
  public void actionPerformed(ActionEvent aEvent) {
    String command = aEvent.getActionCommand();
    // The second call runs only when the first returns false, and it relies on the command having
    // at least ten characters for substring(0, 10).
    if (!handleActionCommand(command)
        && !handleActionCommand(command.substring(0, 10))) {
      // When neither attempt is handled, two lines go to standard error: first the ten-character
      // prefix, then the full command, so both lookups that failed are visible.
      System.err.println("Nepoznata komanda \""
          + command.substring(0, 10)
          + "\".");
      System.err.println("Nepoznata komanda \"" + command + "\".");
    }

  }

  /**
   * Checks run top to bottom and the first match wins. A matched branch returns true even if its
   * dialog was cancelled, and anything unmatched falls through to the base class at the end.
   */
  public boolean handleActionCommand(String aCommand) {
    if (APP_QUIT.equals(aCommand)) {
      application.quit();
      return true;
    }
    // Login: UlazDialog collects the user and the company, and the whole session state is rebuilt
    // from its results.
    if (IZBOR_KORISNIKA.equals(aCommand)) {

      UlazDialog ikd = new UlazDialog(application.getMainFrame(), application);

      // For the TOVARNI application, postaviPristup is tried first; if it returns true, execute is
      // skipped because of the short-circuit. Otherwise, and for any other application, the dialog
      // is executed, and only a true result changes the session.
      if ((Opcije.aplikacija.equalsIgnoreCase("TOVARNI") && ikd
          .postaviPristup()) || ikd.execute()) {
        // The user is read first. Its public code and name are then copied into the static session
        // fields before podesiOvlascenje runs.
        Procedure.citajKorisnika(ikd.nazivKorisnika(), ikd.sifraKorisnika());
        Procedure.sifra_korisnika = Procedure.kor_javna;
        Procedure.naziv_korisnika = Procedure.kor_naziv;
        Procedure.podesiOvlascenje();
        SystemOut.println("--------Procedure.programPokrenut-------"
            + Procedure.programPokrenut);

        // The company code comes from the same dialog. It is stored in both sifra_preduzeca and
        // pred_sifra before citajPreduzece and podesiPreduzece are called.
        Procedure.sifra_preduzeca = ikd.sifraPreduzeca();
        Procedure.pred_sifra = Procedure.sifra_preduzeca;
        Procedure.citajPreduzece();
        Procedure.podesiPreduzece();
        // After the session has changed, the info bar, colours, toolbar and menu bar are refreshed
        // so the window reflects the new user and company.
        application.getAppInfoBar().refreshInfo();
        UnosFrame.postaviBoje();
        application.refreshToolBarMenuBar();

      }
      // True is returned whether or not the dialog was confirmed, so a cancelled login still
      // counts as handled and prints no error.
      return true;
    }
    // The same company switch as at login, but without reading a user and without resetting
    // colours.
    if (IZBOR_PREDUZECA.equals(aCommand)) {

      IzborPreduzecaDialog ikd =
          new IzborPreduzecaDialog(application.getMainFrame(), application);

      // Session fields change only when execute returns true; a cancelled dialog leaves the
      // current company in place.
      if (ikd.execute()) {
        Procedure.sifra_preduzeca = ikd.sifraPreduzeca();
        Procedure.pred_sifra = Procedure.sifra_preduzeca;
        Procedure.citajPreduzece();
        Procedure.podesiPreduzece();

        application.getAppInfoBar().refreshInfo();
        application.refreshToolBarMenuBar();
      }
      return true;
    }
    // Closes the selected internal frame, if there is one, then activates a remaining frame and
    // restores any pending browse focus.
    if (FRAME_CLOSE.equals(aCommand)) {
      JInternalFrame aFrame = application.getDesktop().getSelectedFrame();

      if (aFrame != null) {
        application.closeSelectedFrame(aFrame);
      }
      // getAllFrames is read after the close, so the count and the chosen frame reflect what is
      // left. With zero frames left, bFrame stays null and nothing is activated.
      int otvoreni = application.getDesktop().getAllFrames().length;
      SystemOut.println("otvoreni>>>>>>>>>>>>>>" + otvoreni);
      JInternalFrame bFrame = null;
      // The frame at index 0 of the desktop's list is the one activated; which frame that is
      // depends on the order the desktop pane returns.
      if (otvoreni > 0) {
        bFrame = application.getDesktop().getAllFrames()[0];
      }
      SystemOut.println("otvoreni>>>>>>>>>>>>>>"
          + (bFrame == null ? null : bFrame.getTitle()));
      if (bFrame != null) {
        application.activateFrame(bFrame);
      }
      // txtBrowse is used only once: focus moves to it and the field is cleared, so a later close
      // does not refocus the same component.
      if (Procedure.txtBrowse != null) {
        SwingUtil.setFocusTo(Procedure.txtBrowse);
        Procedure.txtBrowse = null;
      }
      return true;
    }

    if (IZBOR_BOJE.equals(aCommand)) {
      PromjenaIzgleda form = new PromjenaIzgleda(application);
      application.showFrame(form);
      return true;
    }
    if (AKTIVNI_KORISNICI.equals(aCommand)) {
      IzvjestajAktivniKorisnici form =
          new IzvjestajAktivniKorisnici(application);
      application.showFrame(form);
      return true;
    }
    // Some commands are matched by string literals instead of constants; they still need an exact,
    // case-sensitive match.
    if ("program.greske".equals(aCommand)) {
      application.showFrame(new GreskePregled(application));
      return true;
    }
    if ("program.arhiva_baze".equals(aCommand)) {
      application.showFrame(new ArhivaBaze(application));
      return true;
    }
    if (MAIL.equals(aCommand)) {
      SlanjeElektronskePosteSaPrilogom form =
          new SlanjeElektronskePosteSaPrilogom(application);
      application.showFrame(form);

      return true;

    }
    if ("mail.mail_postavke".equals(aCommand)) {

      MailServis form = new MailServis(application);
      application.showFrame(form);

      return true;

    }

    if (REGISTAR_KOMT_KAT.equals(aCommand)) {
      RegistarKomtKategorija form = new RegistarKomtKategorija(application);
      application.showFrame(form);
      return true;
    }

    if (REGISTAR_SKLA.equals(aCommand)) {
      RegistarSkladista form = new RegistarSkladista(application);
      application.showFrame(form);
      return true;
    }
    // Customer register. The first condition that holds picks the frame class, so the order of
    // these tests decides which variant wins when several settings are on.
    if (REGISTAR_KOMITENT.equals(aCommand)) {
      // The VODA application (case-insensitive) or an add-on value of 34 opens
      // RegistarKomitentVoda ahead of every later test. For example, a setup with TRIGEMA on and
      // value 34 still gets the Voda frame.
      if (Opcije.aplikacija.equalsIgnoreCase("VODA")
          || Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 34) {
        application.showFrame(new RegistarKomitentVoda(application));
      } else
      if (Opcije.robnomat && Opcije.fin_vk && Opcija.ukljuceno(Opcija.FIN_VK1)) {
        application.showFrame(new RegistarKomitentVK1(application));
      } else if (Opcija.ukljuceno(Opcija.TRIGEMA)) {
        application.showFrame(new RegistarKomitentTrigma(application));
      } else if(Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==1260){
        application.showFrame(new RegistarKomitenataAks(application));
      } else {
        application.showFrame(new RegistarKomitent(application));
      }
      return true;
    }

    if (REGISTAR_KOMITENT_BRZI.equals(aCommand)) {
      RegistarKomitentBrzi form = new RegistarKomitentBrzi(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_ORG.equals(aCommand)) {
      RegistarOrganizacionihJedinica form =
          new RegistarOrganizacionihJedinica(application);
      application.showFrame(form);
      return true;
    }

    if (REGISTAR_RJ.equals(aCommand)) {
      // With RJ_BEZ_ORG on, work units are shown through the universal register under key rj
      // instead of RegistarRadnihJedinica.
      boolean rjBezOrg=Opcija.ukljuceno(Opcija.RJ_BEZ_ORG);
      if(rjBezOrg) {
      // The second argument depends on the add-on value read as a double: 34 gives službe, any
      // other value gives radnih jedinica.
      application.showFrame(new RegistarUniverzalni(application, "rj",
          Opcija.vrednostDouble(Opcija.DODATAKPOPREDUZECU) == 34 ? "službe"
              : "radnih jedinica" ));        
      } else {
        RegistarRadnihJedinica form = new RegistarRadnihJedinica(application);
        application.showFrame(form);
      }
      return true;
    }

    if (REGISTAR_POSLOVNIH.equals(aCommand)) {
      RegistarPoslovnihJedinica form =
          new RegistarPoslovnihJedinica(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_OBR_POPDV.equals(aCommand)) {
      application.showFrame(new RegistarObr_popdv(application));
      return true;
    }

    if (REGISTAR_MJESECI.equals(aCommand)) {
      RegistarMesec form = new RegistarMesec(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_DOK.equals(aCommand)) {
      RegistarDok form = new RegistarDok(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_MESTO.equals(aCommand)) {
      RegistarMesta form = new RegistarMesta(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_MESTA.equals(aCommand)) {
      RegistarMjesta form = new RegistarMjesta(application);
      application.showFrame(form);
      return true;
    }

    if (REGISTAR_VOZILA.equals(aCommand)) {
      RegistarVozila form = new RegistarVozila(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_POREZA.equals(aCommand)) {
      RegistarPoreza form = new RegistarPoreza(application);
      application.showFrame(form);
      return true;
    }

    if (SERVIS_FIN_KNJIZENJE.equals(aCommand)) {
      UVeza1 form = new UVeza1(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_ULICA.equals(aCommand)) {
      RegistarUlica form = new RegistarUlica(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_OBRPOPDV_VEZA.equals(aCommand)) {
      RegistarObrPopdvVeza form = new RegistarObrPopdvVeza(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_PODKATEGORIJA.equals(aCommand)) {
      RegistarPodkategorija form = new RegistarPodkategorija(application);
      application.showFrame(form);
      return true;
    }

    if (SERVIS_VRSTE_PROM.equals(aCommand)) {
      UnosVrstePromjene form = new UnosVrstePromjene(application);
      application.showFrame(form);
      return true;
    }
    if (SERVIS_UPDATE_BAZE.equals(aCommand)) {
      application.showFrame(new UpdateBaze(application));
      return true;
    }
    if (REGISTAR_GRUPA.equals(aCommand)) {
      RegistarGrupa form = new RegistarGrupa(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_PREDUZECA.equals(aCommand)) {
      RegistarPreduzeca form = new RegistarPreduzeca(application);
      application.showFrame(form);
      return true;
    }
    if (ADMINISTRACIJA_KORISNIKA.equals(aCommand)) {
      Korisnici form = new Korisnici(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_KATEGORIJA.equals(aCommand)) {
      RegistarKategorija form = new RegistarKategorija(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_CENE_VODE.equals(aCommand)) {
      RegistarCijenaVode form = new RegistarCijenaVode(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_OPSTINA.equals(aCommand)) {
      RegistarOpstina form = new RegistarOpstina(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_STRUCSPREM.equals(aCommand)) {
      RegistarKV form = new RegistarKV(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_NAPOMENA.equals(aCommand)) {
      RegistarNapomena form = new RegistarNapomena(application);
      application.showFrame(form);
      return true;
    }
    // Matched on the first ten characters. The character at index 10 is skipped, the text from
    // index 11 up to the last dot becomes the first argument, and the text after the last dot the
    // second. For registarun.rj.radnih jedinica, the last dot is at index 13, giving rj and radnih
    // jedinica. For registarun.a.b.c, it gives a.b and c.
    if (REGISTAR_UNIVERZALNI.equals(aCommand.substring(0, 10))) {
      RegistarUniverzalni form =
          new RegistarUniverzalni(application, aCommand.substring(11, aCommand
              .lastIndexOf(".")), aCommand
              .substring(aCommand.lastIndexOf(".") + 1));
      application.showFrame(form);
      return true;

    }
    if (PROMET_NAL_KEPU.equals(aCommand)) {
      RegistarKepu form = new RegistarKepu(application);
      application.showFrame(form);
      return true;
    }
    if (KNJIZENJE_NAL_KEPU.equals(aCommand)) {
      application.showFrame(new KnjizenjeKepu(application));
      return true;
    }
    if (PROMET_UPLATE.equals(aCommand)) {
      UnosUplata form = new UnosUplata(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_UGOVOR.equals(aCommand)) {
      RegistarUgovor form = new RegistarUgovor(application);
      application.showFrame(form);
      return true;
    }
    if (PROMET_REALIZOVANIUGOVORI.equals(aCommand)) {
      OstvareniUgovor form = new OstvareniUgovor(application);
      application.showFrame(form);
      return true;
    }
    if (EVIDENCIJA_DOKUMENATA.equals(aCommand)) {
      EvidencijaDokumenata form = new EvidencijaDokumenata(application);
      application.showFrame(form);
      return true;
    }
    if (IZV_UPLATE.equals(aCommand)) {
      IzvUplata form = new IzvUplata(application);
      application.showFrame(form);
      return true;
    }
    if (IZVJESTAJ_RADNICI.equals(aCommand)) {
      IzvjestajRadnika form = new IzvjestajRadnika(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_NACINA_ISPLATA.equals(aCommand)) {
      RegistarNacinIsplata form = new RegistarNacinIsplata(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_KONTA.equals(aCommand)) {
      RegistarKonto form = new RegistarKonto(application);
      application.showFrame(form);
      return true;
    }
    if (REGISTAR_MJESTO_TROSKA.equals(aCommand)) {
      RegistarMjestoTroska form = new RegistarMjestoTroska(application);
      application.showFrame(form);
      return true;
    }
    if (PRENOS_PRIJEM_PREGLED.equals(aCommand)) {

      PregledPrenosPrijem form = new PregledPrenosPrijem(application);
      application.showFrame(form);
      return true;

    }
    if (REGISTAR_SARADNICI.equals(aCommand)) {

      RegistarSaradnika form = new RegistarSaradnika(application);
      application.showFrame(form);
      return true;

    }
    if (PRIJEM_LIJEKOVA.equals(aCommand)) {

      PrijemLijekovaXml form = new PrijemLijekovaXml(application);
      application.showFrame(form);
      return true;

    }
    if (SERVIS_ALARM_REZ.equals(aCommand)) {

      ServisAlarmRezervacija form = new ServisAlarmRezervacija(application);
      application.showFrame(form);
      return true;

    }
    if(REGISTAR_UGOVORENIHCIJENA.equals(aCommand)) {
      RegistarUgovorenihCijena form = new RegistarUgovorenihCijena(application);
      application.showFrame(form);
      return true;  
    }
    // Any command not matched above goes to the base handler. Its boolean result becomes this
    // method's result, and so decides whether actionPerformed tries the prefix or prints the
    // unknown-command message.
    return super.handleActionCommand(aCommand);
  }

}
