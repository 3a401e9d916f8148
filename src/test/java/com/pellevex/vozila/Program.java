/*
 * Drives one running copy of VozilaApp for the tests. start launches it once on the event thread,
 * and a daemon watcher thread meanwhile polls the shown dialogs: it answers message boxes and
 * records their text, and it clicks through the licence and login dialogs. The other helpers run
 * work on the event thread, poll conditions, query the program's database, find components and
 * flatten report text. The static app, poruke and odgovor are shared by the watcher and every
 * test, and start must have returned before command is used, because command reads app.
 */
package com.pellevex.vozila;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.PristupDialog;
import com.pellevex.basetools.ui.UlazDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Test helper: starts VozilaApp once per test run the way its main does, as a new user would: a
 * made-up licence code, which the licence stand-in refuses, then the program's demo mode and its
 * demo login. A watcher answers the program's message boxes with {@link #odgovor} and keeps
 * their text in {@link #poruke}.
 */
public final class Program {

    /** Texts of the message boxes the program showed, oldest first. */
    public static final List<String> poruke = Collections.synchronizedList(new ArrayList<String>());
    /** Index of the button the watcher presses in a message box (0: Da/Yes/OK). */
    public static volatile int odgovor = 0;

    /**
     * Null until the first start returns, then the same object for the rest of the run; it is only
     * written under the class lock held by start.
     */
    private static VozilaApp app;

    private Program() {
    }

    /**
     * Synchronized, so that concurrent callers launch the program only once and every later call
     * returns the cached object; the first call waits up to 90 seconds for the launch.
     */
    public static synchronized VozilaApp start() throws Exception {
        if (app != null) {
            return app;
        }
        // Removes this file from the working directory before the launch; File.delete simply
        // returns false when the file is absent.
        new File("reginit.bat").delete();
        // The watcher starts before the launch because the licence and login dialogs appear inside
        // Application.start and must already be answered; as a daemon it does not keep the JVM
        // alive.
        Thread watcher = new Thread(Program::watch, "message-box watcher");
        watcher.setDaemon(true);
        watcher.start();
        // Carries the object from the event thread; it is set only after Application.start
        // returns, so the wait below ends only once startup is complete.
        AtomicReference<VozilaApp> started = new AtomicReference<>();
        // the body of VozilaApp.main, which hands the object to no one
        SwingUtilities.invokeLater(() -> {
            Opcije.aplikacija = "VOZILA";
            VozilaApp a = new VozilaApp();
            Application.start(a);
            started.set(a);
        });
        // On timeout the AssertionError lists the message boxes seen so far, which usually shows
        // where startup stopped.
        waitFor(() -> started.get() != null, 90);
        app = started.get();
        return app;
    }

    /** Runs a handler command on the event thread, as a menu item does, and returns the frame it opened on top. */
    public static JInternalFrame command(String aCommand) throws Exception {
        // The handler runs inside invokeAndWait; the fixed 300 ms pause then lets the new frame
        // become selected, so the result can be null or an older frame when nothing opened.
        onEdt(() -> app.getActionHandler().handleActionCommand(aCommand));
        Thread.sleep(300);
        return onEdt(() -> app.getDesktop().getSelectedFrame());
    }

    /**
     * Exceptions thrown by aWork are caught on the event thread and rethrown on the caller's
     * thread unwrapped; Errors such as AssertionError are not caught and reach the caller through
     * invokeAndWait's InvocationTargetException.
     */
    public static <T> T onEdt(Callable<T> aWork) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(aWork.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /**
     * Unlike the Callable overload, anything aWork throws comes out wrapped in
     * InvocationTargetException.
     */
    public static void onEdt(Runnable aWork) throws Exception {
        SwingUtilities.invokeAndWait(aWork);
    }

    /**
     * The condition runs on the calling thread, not the event thread, every 100 ms. It is checked
     * at least once even with aSeconds 0; with 20 the deadline is now plus 20000 ms.
     */
    public static void waitFor(BooleanSupplier aCondition, int aSeconds) throws InterruptedException {
        long end = System.currentTimeMillis() + aSeconds * 1000L;
        while (!aCondition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; messages: " + poruke);
            }
            Thread.sleep(100);
        }
    }

    /** Runs a statement of a test's own on the program's database. */
    public static void sql(String aSql, Object... aParams) {
        // The parameters are copied into a mutable ArrayList for the call; a false result becomes
        // an AssertionError carrying the SQL.
        if (!DataDoCode.izvrsiKod(aSql, new ArrayList<Object>(Arrays.asList(aParams)))) {
            throw new AssertionError(aSql);
        }
    }

    public static CursorTableModel rows(String aSql, Object... aParams) {
        // Unlike sql, this does no check: the result is returned as it comes.
        return DataCollector.vratiKursorZa(aSql, new ArrayList<Object>(Arrays.asList(aParams)));
    }

    /** Waits for a shown window of this type. */
    public static <T extends Window> T window(Class<T> aType) throws InterruptedException {
        // The list is filled only in the pass that returns true, so get(0) is the first showing
        // match in Window.getWindows order.
        List<T> found = new ArrayList<T>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (aType.isInstance(w) && w.isShowing()) {
                    found.add(aType.cast(w));
                    return true;
                }
            }
            return false;
        }, 60);
        return found.get(0);
    }

    /** The report a preview window shows. */
    public static JasperPrint print(JasperViewer aViewer) throws Exception {
        // Reads the private fields viewer and viewerContext by reflection; if the library names
        // them differently, NoSuchFieldException is thrown.
        Field v = JasperViewer.class.getDeclaredField("viewer");
        v.setAccessible(true);
        Field c = JRViewer.class.getDeclaredField("viewerContext");
        c.setAccessible(true);
        return ((JRViewerController) c.get(v.get(aViewer))).getJasperPrint();
    }

    /** The texts of a filled report, page by page, each followed by '|'. */
    public static String tekst(JasperPrint aPrint) {
        // Page boundaries leave no mark of their own: two pages with texts A and B give "A|B|".
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage page : aPrint.getPages()) {
            tekst(page.getElements(), sb);
        }
        return sb.toString();
    }

    /**
     * Frames are descended recursively and elements that are neither text nor frame are skipped: a
     * text A followed by a frame holding B and C gives "A|B|C|".
     */
    private static void tekst(List<JRPrintElement> aElements, StringBuilder aSb) {
        for (JRPrintElement e : aElements) {
            if (e instanceof JRPrintText) {
                aSb.append(((JRPrintText) e).getFullText()).append('|');
            } else if (e instanceof JRPrintFrame) {
                tekst(((JRPrintFrame) e).getElements(), aSb);
            }
        }
    }

    /** The last message box text, or "" when none was shown. */
    public static String zadnjaPoruka() {
        // The lock makes the isEmpty check and the get a single step; each call alone would
        // already be atomic.
        synchronized (poruke) {
            return poruke.isEmpty() ? "" : poruke.get(poruke.size() - 1);
        }
    }

    private static void watch() {
        // Weak keys let panes of closed boxes drop out, so the set only stops a box that is still
        // open from being recorded twice.
        Set<JOptionPane> seen = Collections.newSetFromMap(new WeakHashMap<JOptionPane, Boolean>());
        while (true) {
            try {
                Thread.sleep(150);
                for (Window w : Window.getWindows()) {
                    // Only showing JDialogs are looked at; this covers the modal message boxes and
                    // the licence and login dialogs.
                    if (!w.isShowing() || !(w instanceof JDialog)) {
                        continue;
                    }
                    JOptionPane pane = find(w, JOptionPane.class);
                    if (pane != null) {
                        // a box whose click has not run by the next look is clicked again, not counted again
                        if (seen.add(pane)) {
                            poruke.add(String.valueOf(pane.getMessage()));
                        }
                        List<AbstractButton> buttons = all(pane, AbstractButton.class);
                        // The index is clamped to the last button: odgovor 1 on a box with only OK
                        // presses OK.
                        AbstractButton b = buttons.get(Math.min(odgovor, buttons.size() - 1));
                        // Clicks go through invokeLater so that the watcher never blocks on a
                        // modal dialog; the pause afterwards gives the box time to close before
                        // the next scan.
                        SwingUtilities.invokeLater(b::doClick);
                        Thread.sleep(300);
                    } else if (w instanceof PristupDialog) {
                        // The licence dialog gets a fixed code typed in and then Nastavi pressed,
                        // both on the event thread.
                        JPasswordField code = find(w, JPasswordField.class);
                        SwingUtilities.invokeLater(() -> {
                            code.setText("123456789012");
                            button(w, "Nastavi").doClick();
                        });
                        Thread.sleep(500);
                    } else if (w instanceof UlazDialog) {
                        // The login dialog is accepted with Nastavi, leaving its fields as the
                        // dialog filled them.
                        SwingUtilities.invokeLater(() -> button(w, "Nastavi").doClick());
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException e) {
                // Interruption is the only exit from the loop.
                return;
            } catch (RuntimeException e) {
                // a window closed while it was read: look again
            }
        }
    }

    public static AbstractButton button(Container aIn, String aText) {
        // The first button in depth-first order whose text or action command matches wins; when
        // none matches, an AssertionError is thrown instead of returning null.
        for (AbstractButton b : all(aIn, AbstractButton.class)) {
            if (aText.equals(b.getText()) || aText.equals(b.getActionCommand())) {
                return b;
            }
        }
        throw new AssertionError("no button " + aText);
    }

    public static <T> T find(Container aIn, Class<T> aType) {
        // Returns null when nothing matches; otherwise the first match in the depth-first order
        // used by all.
        List<T> found = all(aIn, aType);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Pre-order depth-first search: a matching container comes before its own children, and both a
     * container and its child can appear.
     */
    public static <T> List<T> all(Container aIn, Class<T> aType) {
        List<T> found = new ArrayList<>();
        for (Component c : aIn.getComponents()) {
            if (aType.isInstance(c)) {
                found.add(aType.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, aType));
            }
        }
        return found;
    }
}
