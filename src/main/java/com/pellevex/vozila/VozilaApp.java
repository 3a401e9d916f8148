/*
 * Builds the main window of the VOZILA desktop application on top of the shared Application
 * framework, filling in its createMenuBar, createToolBar and createStatusBar hooks, with main
 * starting the application on the Swing event thread. createMenuBar puts a horizontal strip of
 * buttons together; each button opens a hidden vertical JToolBar of entries for the Registar,
 * Promet, Izvještaji or Servis group, and some groups are left out according to
 * Procedure.ovlascenje and Procedure.kor_ovl_apl. When Procedure.programPokrenut is set, runAlarm
 * starts a Swing timer whose period comes from the alarm table. On each tick alarmAction queries
 * vehicles, attachable vehicles and drivers for dates that are past or less than a month away,
 * then shows or closes the shared AlarmDialog.
 */
package com.pellevex.vozila;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.AlarmDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class VozilaApp extends Application {

    /**
     * The timer and the dialog are shared between runAlarm, which replaces them, and alarmAction,
     * which reads the dialog on each tick; timerAlarmProvjera is never assigned in this class.
     */
    Timer timerAlarm = null, timerAlarmProvjera = null;
    AlarmDialog alarm = null;

    public static String tip = "";

    /**
     * Application Main entry point
     */
    public static void main(String[] args) {
        // Runs the whole start-up on the event dispatch thread, so the frame and every menu tool
        // bar are built on the thread Swing requires.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // Opcije.aplikacija is set before the VozilaApp instance is constructed and passed
                // to Application.start.
                Opcije.aplikacija = "VOZILA";
                Application app = new VozilaApp();
                Application.start(app);
            }
        });
    }

    /**
     * Constructor
     */
    public VozilaApp() {
        // Prefixes whatever title the superclass constructor has already set, so the final title
        // is "Vozila " followed by that title.
        this.setTitle("Vozila " + this.getTitle());

    }

    /**
     * Entries are added strictly in this order, which is also the order the buttons appear in the
     * strip. Izvještaji and the exit button are always added. Registar is skipped when either
     * permission value is 2, and Promet and Servis are also skipped when kor_ovl_apl is 3. For
     * example, ovlascenje 1 with kor_ovl_apl 3 gives Registar, Izvještaji and exit only.
     */
    @Override
    protected JToolBar createMenuBar() {

        // The action handler is assigned before any menu button is created.
        actionHandler = new ActionHandler(this);
        JToolBar menu = new JToolBar();
        menu.setFloatable(false);
        menu.setBorderPainted(false);
        menu.setOpaque(false);
        menu.add(createProgramMenu());

        if (Procedure.ovlascenje != 2 && Procedure.kor_ovl_apl != 2) {
            menu.add(createRegistarMenu());
        }
        if (Procedure.ovlascenje != 2 && Procedure.kor_ovl_apl != 2 && Procedure.kor_ovl_apl != 3) {
            menu.add(createPrometMenu());
        }
        menu.add(createIzvMenu());
        if (Procedure.ovlascenje != 2 && Procedure.kor_ovl_apl != 2 && Procedure.kor_ovl_apl != 3) {
            menu.add(createServisMenu());
        }
        // Favorites and the alarm are only set up once Procedure.programPokrenut is true. runAlarm
        // is called from here, so every rebuild of the menu bar restarts the alarm timer.
        if (Procedure.programPokrenut) {
            addFavoritesToMenu(menu);
        }

        if (Procedure.programPokrenut) {
            runAlarm();
        }
        // The exit button is added after favorites, so it stays the last entry in the strip.
        menu.add(createMenuButton("file.exit", ImageCache.getIcon("osnova/btn_kraj.jpg"), ImageCache.getIcon("osnova/btn_kraj_aktivan.jpg"), "Kraj"));
        return menu;
    }

    /**
     * Returns a strip button that opens the vertical Registar tool bar, not the tool bar itself.
     * The tool bar starts hidden, and createMenuButton receives it as the component to show. The
     * first entry is a header built with the five-argument form and an explicit white colour.
     */
    private JComponent createRegistarMenu() {
        JToolBar menu = new JToolBar();
        menu.setOrientation(JToolBar.VERTICAL);
        menu.setVisible(false);
        menu.setFloatable(false);
        menu.setBackground(Color.white);
        menu.setFont(fontMeny);
        menu.setBorderPainted(false);
        menu.setRollover(true);
        menu.setToolTipText("Registar");
        menu.setVisible(false);
        menu.setName("Registar");
        menu.add(createMenuItemButton("Registar", ImageCache.getIcon("osnova/meni_zaglavlje_ikonica_reg.gif"), ImageCache.getIcon("osnova/meni_zaglavlje_bg.gif"), Color.white, menu));

        // This overrides the white background set above, so only the header button keeps white,
        // because it was given Color.white directly.
        menu.setBackground(Procedure.boja_preduzeca);
        menu.setFont(fontMeny);
        menu.add(createMenuItemButton("Preduzeća", "registar.preduzeća", ImageCache.getIcon("osnova/registar_preduzeca_bg.gif"), ImageCache.getIcon("osnova/registar_preduzeca_aktivna.gif")));
        menu.add(createMenuItemButton("Vozila-skraćeni unos", "registar.vozilask", ImageCache.getIcon("osnova/vozila_registar_stavka_bg.gif"), ImageCache.getIcon("osnova/vozila_registar_aktivna_bg.gif")));
        menu.add(createMenuItemButton("Vozila", "registar.vozila", ImageCache.getIcon("osnova/vozila_registar_stavka_bg.gif"), ImageCache.getIcon("osnova/vozila_registar_aktivna_bg.gif")));
        menu.add(createMenuItemButton("Prikljčna vozila", "registar.prikljucnihvozila", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Vozaci", "registar.vozaca", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Organizacione jedinice", "registar.skla", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        // The "registarun" entries use the six-argument form, which passes the command
        // "registarun" plus two more strings, instead of one dotted command key. Several entries
        // can therefore share one command and still differ by those strings.
        menu.add(createMenuItemButton("Vrsta vozila", "registarun", "tipvozila", "tipova vozila", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Vrsta goriva", "registarun", "vrstagoriva", "vrsta goriva", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Vrsta posla", "registarun", "vrstaposla", "vrsta posla", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Vrsta maziva", "registarun", "vrstamaziva", "vrsta maziva", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Vrsta troška", "registar.vrstatroska", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Relacije", "registar.relacija", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Zamjena ulja", "registar.zamjeneulja", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Osobe koje izdaju putni nalog", "registar.odgovorneosobe", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Ostali članovi posade", "registar.clanovaposade", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));

        // Komitenti entries sit in their own hidden vertical tool bar nested inside the Registar
        // tool bar. The last four entries pass the submenu as an extra argument, while the first
        // two do not.
        JToolBar submenu = new JToolBar("Komitenti");
        submenu.setFloatable(false);
        submenu.setVisible(false);
        submenu.setBorderPainted(false);
        submenu.setRollover(true);
        submenu.setOrientation(JToolBar.VERTICAL);
        submenu.setFont(fontMeny);
        submenu.add(createMenuItemButton("Komitenti brzi unos", "registar.komitenti_brzi", ImageCache.getIcon("osnova/komitent_stavka_bg.gif"), ImageCache.getIcon("osnova/komitent_aktivna_bg.gif")));
        submenu.add(createMenuItemButton("Komitenti", "registar.komitenti", ImageCache.getIcon("osnova/komitent_stavka_bg.gif"), ImageCache.getIcon("osnova/komitent_aktivna_bg.gif")));
        submenu.add(createMenuItemButton("Država", "registarun", "drzava", "drzava", ImageCache.getIcon("osnova/registar_drzava_bg.gif"), ImageCache.getIcon("osnova/registar_drzava_aktivna.gif"), submenu));
        submenu.add(createMenuItemButton("Regija", "registarun", "regija", "regija", ImageCache.getIcon("osnova/registar_regija_bg.gif"), ImageCache.getIcon("osnova/registar_regija_aktivna.gif"), submenu));
        submenu.add(createMenuItemButton(Nazivi.Mjesta(false), "registar.mesta", ImageCache.getIcon("osnova/registar_mjesta_bg.gif"), ImageCache.getIcon("osnova/registar_mjesta_aktivna.gif"), submenu));
        submenu.add(createMenuItemButton("Putnika", "registarun", "putnik", "putnika", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif"), submenu));

        menu.add(submenu);

        // This button is added after the nested submenu and receives it as its target, so it is
        // the entry that toggles the Komitenti group. The submenu is already in place before it.
        menu.add(createMenuItemButton("Registri za komitente", ImageCache.getIcon("osnova/registri_komitenti_sub_bg.gif"), ImageCache.getIcon("osnova/registri_komitenti_sub_aktivna_bg.gif"), submenu));

        // When Procedure.whidthScreen is set and the side tool bar from getToolBar() is still
        // empty, this drop-down is also shown and placed into toolBar. Because the bar is no
        // longer empty afterwards, only the first group built under this condition is placed
        // there. With full permissions that group is Registar. When both Registar and Promet are
        // left out, it is Izvještaji.
        if (Procedure.whidthScreen && getToolBar().getComponentCount() == 0) {
            menu.setVisible(true);
            toolBar.add(menu);
        }
        return createMenuButton(ImageCache.getIcon("osnova/btn_registri.jpg"), ImageCache.getIcon("osnova/btn_registri_aktivan.jpg"), "Registar", menu);
    }

    /**
     * Built the same way as the Registar menu: a hidden vertical tool bar with a white header,
     * then plain entries, wrapped in a strip button. Note that the "Potvrda" entry uses a registar
     * command key even though it is listed under Promet.
     */
    private JComponent createPrometMenu() {
        JToolBar menu = new JToolBar();
        menu.setOrientation(JToolBar.VERTICAL);
        menu.setVisible(false);
        menu.setFloatable(false);
        menu.setBackground(Color.white);
        menu.setFont(fontMeny);
        menu.setBorderPainted(false);
        menu.setRollover(true);
        menu.setToolTipText("Promet");
        menu.setVisible(false);
        menu.setName("Promet");
        menu.add(createMenuItemButton("Promet", ImageCache.getIcon("osnova/meni_zaglavlje_ikonica_prom.gif"), ImageCache.getIcon("osnova/meni_zaglavlje_bg.gif"), Color.white, menu));

        menu.add(createMenuItemButton("Putni nalog", "promet.putninalog1", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Putni nalog- skraćeni", "promet.putninalog", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Troškovi", "promet.troskova", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Unos rada radnih mašina", "promet.radamasina", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Potvrda", "registar.potvrda", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));

        // This group only docks itself when Registar was not built first, for example when another
        // group has already filled the side tool bar. This follows from the empty-bar check.
        if (Procedure.whidthScreen && getToolBar().getComponentCount() == 0) {
            menu.setVisible(true);
            toolBar.add(menu);
        }
        return createMenuButton(ImageCache.getIcon("osnova/btn_promet.jpg"), ImageCache.getIcon("osnova/btn_promet_aktivan.jpg"), "Promet", menu);

    }

    /**
     * The tooltip, name, header text and strip button label all come from
     * Nazivi.Izvještaji(false), so the label is decided there rather than hard-coded. This group
     * is built for every permission combination.
     */
    private JComponent createIzvMenu() {
        JToolBar menu = new JToolBar();
        menu.setToolTipText(Nazivi.Izvještaji(false));
        menu.setName(Nazivi.Izvještaji(false));
        menu.setBackground(Color.white);
        menu.setFont(fontMeny);
        menu.setBorderPainted(false);
        menu.setRollover(true);
        menu.setOrientation(JToolBar.VERTICAL);
        menu.setVisible(false);
        menu.setFloatable(false);
        menu.add(createMenuItemButton(Nazivi.Izvještaji(false), ImageCache.getIcon("osnova/meni_zaglavlje_ikonica_izv.gif"), ImageCache.getIcon("osnova/meni_zaglavlje_bg.gif"), Color.white, menu));

        menu.add(createMenuItemButton("Knjiga evidencije", "izvjestaj.knjigaevidencije", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Izvještaj opreme uz vozilo", "izvjestaj.opreme", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Izvjestaj po kilometraži i potrošnji", "izvjestaj.popotrosnji", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Izvještaj troškova po vozilu", "izvjestaj.troskovivoz", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Izvještaj troškova i zarada po vozilu", "izvjestaj.razlikavoz", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Izvjestaj po kilometraži i vremenu", "izvjestaj.ponalogu", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        // This entry uses a faktura command key although it sits in the report list.
        menu.add(createMenuItemButton("Izvještaj relacija i zarada po vozilu", "faktura.izvvozila", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Grafički izvještaj po vozilu i vozaču", "izvjestaj.graf", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Putni nalog", "izvjestaj.putninalog", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Izvjestaj mašina po kilometraži/vremenu i potrošnji", "izvjestaj.pokilompotrosnji", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Izvještaj potrošnje maziva za radne mašine", "izvjestaj.potrosnjemaziva", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Izvještaj potrošnje maziva po vozilima", "izvjestaj.potrosnjemazivapovozilima", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        menu.add(createMenuItemButton("Registracija vozila i vozača", "izvjestaj.registracija", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        // Reached with an empty side tool bar only when both Registar and Promet were left out,
        // because either one would have docked itself first.
        if (Procedure.whidthScreen && getToolBar().getComponentCount() == 0) {
            menu.setVisible(true);
            toolBar.add(menu);
        }
        return createMenuButton(ImageCache.getIcon("osnova/btn_izvjestaji.jpg"), ImageCache.getIcon("osnova/btn_izvjestaji_aktivan.jpg"), Nazivi.Izvještaji(false), menu);

    }

    /**
     * When Procedure.ovlascenje is anything other than 4, the Servis drop-down holds only its
     * header button. It still gets a strip button.
     */
    private JComponent createServisMenu() {
        JToolBar menu = new JToolBar();
        menu.setOrientation(JToolBar.VERTICAL);
        menu.setVisible(false);
        menu.setFloatable(false);
        menu.setBackground(Color.white);
        menu.setFont(fontMeny);
        menu.setBorderPainted(false);
        menu.setRollover(true);
        menu.setToolTipText("Servis");
        menu.setVisible(false);
        menu.setName("Servis");
        menu.add(createMenuItemButton("Servis", ImageCache.getIcon("osnova/meni_zaglavlje_ikonica_serv.gif"), ImageCache.getIcon("osnova/meni_zaglavlje_bg.gif"), Color.white, menu));

        // Only ovlascenje 4 adds the two service entries; the permission check in createMenuBar
        // has already excluded values of 2.
        if (Procedure.ovlascenje == 4) {
            menu.add(createMenuItemButton("Podešavanje baze", "servis.update_baze", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
            menu.add(createMenuItemButton("Alarm za rezervacije", "servis.alarm_rezervacije", ImageCache.getIcon("osnova/meni_stavka_bg.gif"), ImageCache.getIcon("osnova/meni_stavka_aktivna.gif")));
        }

        // In practice this docks only when no earlier group has filled the side tool bar.
        if (Procedure.whidthScreen && getToolBar().getComponentCount() == 0) {
            menu.setVisible(true);
            toolBar.add(menu);
        }
        return createMenuButton(ImageCache.getIcon("osnova/btn_servis.jpg"), ImageCache.getIcon("osnova/btn_servis_aktivan.jpg"), "Servis", menu);

    }

    /**
     * @see com.pellevex.basetools.Application#createToolBar()
     */
    @Override
    protected JToolBar createToolBar() {
        // The side tool bar is vertical and non-opaque so docked drop-downs stack top to bottom
        // over the parent's background. It starts empty, and the menu builders check for that
        // emptiness before docking into it.
        JToolBar tb = new JToolBar("Osnovni alati");
        tb.setFloatable(false);
        tb.setVisible(true);
        tb.setBorderPainted(false);

        // The tool bar was created a few lines above, so the printed count is always 0 at this
        // point.
        SystemOut.println("toolBar.getComponentCount()------createToolBar-----" + tb.getComponentCount());
        tb.setOrientation(JToolBar.VERTICAL);
        tb.setOpaque(false);
        return tb;
    }

    /**
     * @see com.pellevex.basetools.Application#createStatusBar()
     */
    @Override
    protected JPanel createStatusBar() {
        // An empty panel stands in as the status bar because the framework requires one to be
        // returned.
        return new JPanel();
    }

    /**
     * Does nothing extra on quit. In particular it does not stop timerAlarm.
     */
    @Override
    public void aboutToQuit() {
    }

    /**
     * Any earlier timer is stopped and its dialog closed before new ones are made, so repeated
     * calls never leave two timers firing. A new AlarmDialog is created before the period is
     * known. Its target command is the registration report.
     */
    protected void runAlarm() {
        if (timerAlarm != null) {
            timerAlarm.stop();
            SystemOut.println("Alarm STOP!");
            alarm.close();
        }

        alarm = new AlarmDialog(VozilaApp.this, "Postoje istekli datumi!", "izvjestaj.registracija");
        // The period is computed in the database as milliseconds. For example, 1 hour, 30 minutes
        // and 0 seconds gives 3,600,000 + 1,800,000 + 0 = 5,400,000 ms.
        String query = "SELECT ((ALARM_SATI*60*60*1000)+(ALARM_MINUTE*60*1000)+(ALARM_SEKUNDE*1000)) PERIOD_ALARMA FROM alarm WHERE SIFRAP=? AND VRSTA='REGISTRACIJE' AND SIFKOR=?;";
        ArrayList<Object> params = new ArrayList<>();
        params.add(new Integer(Procedure.sifra_preduzeca));
        params.add(new Integer(Procedure.sifra_korisnika));
        CursorTableModel ctm = DataCollector.vratiKursorZa(query, params, false);
        // With no alarm row for this company and user the period is 0. If several rows match,
        // getIntAtCol decides which value is used.
        int periodAlarma = (!ctm.isEmpty() ? ctm.getIntAtCol("PERIOD_ALARMA") : 0);
        SystemOut.println("periodAlarma " + periodAlarma);
        // A zero period means no timer is started. The dialog created above then stays in the
        // field but never fires.
        if (periodAlarma == 0) {
            return;
        }
        // The listener reads the alarm field each time it fires, not a copy taken here, so it
        // always uses the most recent dialog.
        ActionListener alarmAction = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alarmAction(alarm);

            }
        };

        // first check after 3 seconds, then every configured period
        timerAlarm = new Timer(3000, alarmAction);
        // The constructor set both the initial delay and the repeat delay to 3000 ms. setDelay
        // after start changes only the repeat delay, so the first tick still comes 3 s after
        // start.
        timerAlarm.start();
        timerAlarm.setDelay(periodAlarma);

    }

    /**
     * Runs on the event thread for every timer tick. It skips all database work while a frame
     * titled "Izvještaj registracija vozila i vozača" is open on the desktop. Titles are compared
     * exactly, and frames with no title are ignored.
     */
    void alarmAction(AlarmDialog alarm) {
        JInternalFrame[] lstFormi = getDesktop().getAllFrames();
        boolean otvorenForm = false;
        for (int i = 0; i < lstFormi.length; i++) {
            if (lstFormi[i].getTitle() != null && lstFormi[i].getTitle().equals("Izvještaj registracija vozila i vozača")) {
                otvorenForm = true;
                // Setting the index to the array length ends the loop after the first match, just
                // like a break.
                i = lstFormi.length;
            }
        }
        // Each date column is tested only when it differs from '0001-01-01'; otherwise the IF
        // yields 1<>1, which is false. A set date matches when today is after the date moved back
        // one month. A date 20 days ahead matches because one month before it has already passed,
        // and a date 40 days ahead does not.
        if (!otvorenForm) {
            ArrayList<Object> params = new ArrayList<>();
            params.add(new Integer(Procedure.sifra_preduzeca));
            // The UNION needs the same number of columns on both sides, so the attachable-vehicle
            // half fills the columns it does not have with empty strings. In the vehicle half
            // TAHOGRAF is tested in the WHERE clause but is not among the selected columns.
            String q1 = "SELECT 'VOZILO' AS TIP, SIFRA, CONCAT(MARKA, ' ', REGOZNAKA) AS OZNAKA_IME, DATUMREG, DATUMLICENCE, DATUMSESTOMJES, DATUMPROTPOZ, DATUMAKUMULATOR, ADR, TROMJESECNI, STATICKI "
                    + "FROM vozilo "
                    + "WHERE (IF(DATUMREG <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMREG), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(DATUMLICENCE <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMLICENCE), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(DATUMSESTOMJES <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMSESTOMJES), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(DATUMPROTPOZ <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMPROTPOZ), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(DATUMAKUMULATOR <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMAKUMULATOR), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(TAHOGRAF <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(TAHOGRAF), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(ADR <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(ADR), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(TROMJESECNI <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(TROMJESECNI), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(STATICKI <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(STATICKI), INTERVAL -1 MONTH), 1<>1)) "
                    + "UNION "
                    + "SELECT 'PRIKLJUCNO VOZILO' AS TIP, SIFRA, CONCAT(MARKA, ' ', REGOZNAKA) AS OZNAKA_IME, DATUMREG, ''DATUMLICENCE, ''DATUMSESTOMJES, ''DATUMPROTPOZ, ''DATUMAKUMULATOR, ''ADR, ''TROMJESECNI, ''STATICKI "
                    + "FROM prikljucnovozilo "
                    + "WHERE (IF(DATUMREG <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DATUMREG), INTERVAL -1 MONTH), 1<>1))";

            // Both queries run with null parameters, so they cover every row in vozilo,
            // prikljucnovozilo and vozaci regardless of Procedure.sifra_preduzeca.
            CursorTableModel ctm = DataCollector.vratiKursorZa(q1, null, false);
            // Drivers are checked with the same one-month rule as vehicles, over five date
            // columns.
            String q2 = "SELECT 'VOZAC' AS TIP, SIFRA, CONCAT(IME, ' ', PREZIME) AS NAZIV, DOZVOLA, LICENCA, LJEKARSKO, LEGTIMACIJA, ADR "
                    + "FROM vozaci "
                    + "WHERE (IF(DOZVOLA <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(DOZVOLA), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(LEGTIMACIJA <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(LEGTIMACIJA), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(LICENCA <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(LICENCA), INTERVAL -1 MONTH), 1<>1)) "
                    + "OR (IF(LJEKARSKO <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(LJEKARSKO), INTERVAL -1 MONTH), 1<>1))"
                    + "OR (IF(ADR <>'0001-01-01', DATE(NOW()) > ADDDATE(DATE(ADR), INTERVAL -1 MONTH), 1<>1))";
            CursorTableModel ctmVozaci = DataCollector.vratiKursorZa(q2, null, false);
            // The dialog is closed only when neither query returns a row. Any match in either one
            // causes execute to run again on this tick, and it repeats on every later tick until
            // the dates change or the report frame is opened.
            if (ctm.isEmpty() && ctmVozaci.isEmpty()) {
                alarm.close();
            } else {
                alarm.execute();
            }

        }
    }

}
