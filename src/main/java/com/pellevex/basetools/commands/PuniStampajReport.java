/*
 * Holds one report job in static fields and turns it into a filled JasperReports print, which is
 * then either sent to a printer or shown in a viewer window. A caller first stores the compiled
 * design, the table data, the parameters and the application through a PuniStampaj overload. It
 * may then choose printer output with the boolean overload, call puni() to fill and call stampaj()
 * to output. All state is shared across the class, so a new job overwrites the previous one, and
 * puni and stampaj are synchronized against each other.
 */
package com.pellevex.basetools.commands;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.reports.ReportManager;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.util.Nazivi;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPropertiesUtil;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JasperViewer;

public class PuniStampajReport {
    
    /**
     * Result of the last puni(); null before the first fill or after a failed one.
     */
    public static JasperPrint jasper = null;
    static JasperReport report;
    private static JRTableModelDataSource data = null;
    /**
     * Parameters for the fill; the three-argument PuniStampaj leaves whatever an earlier job
     * stored here, which may still be null.
     */
    private static Map<String,Object> paramsMap = null;
    public static String nazivreporta = null;
    /**
     * Set only by the boolean PuniStampaj overload: true prints directly and false opens a viewer;
     * stampacOpciono is passed to printReport as its show-print-dialog flag.
     */
    private static boolean naStampac = false;
    private static boolean stampacOpciono = false;
    public static boolean provjeriBoje = false;
    public static Application app;
    
    protected static void PuniStampaj(
            String aReportDesign, TableModel aData,
            Map<String,Object> aParams, Application application) {

        nazivreporta = aReportDesign;

        // Wraps the table model as the fill's data source, one report row per table row.
        data = new JRTableModelDataSource(aData);
        paramsMap = aParams;

        // Looks up the compiled design by name in the shared ReportManager.
        report = ReportManager.getInstance().getReport(nazivreporta);
        
        app = application;
        
        SystemOut.println("PuniPrikaziReport*********");
    }
    
    protected static void PuniStampaj(
            String aReportDesign, TableModel aData, Application application) {

        nazivreporta = aReportDesign;

        data = new JRTableModelDataSource(aData);

        report = ReportManager.getInstance().getReport(nazivreporta);
        app = application;
        
        SystemOut.println("PuniPrikaziReport*********nnnn");
    }
    
    protected static void PuniStampaj(boolean aNaStampac, boolean aStampacOpciono) {

        naStampac = aNaStampac;
        stampacOpciono = aStampacOpciono;
        
        SystemOut.println("PuniPrikaziReport*********");
    }
    
    static synchronized void PuniStampaj() {
    }
    
    static synchronized void puni() throws JRException {

        SystemOut.println("puni()>>>>>>>>>>>");
        
        // Sets the default PDF encoding on the global JasperReports context before every fill, so
        // it also applies to any report filled afterwards.
        JRPropertiesUtil.getInstance(DefaultJasperReportsContext.getInstance()).setProperty(
                    "net.sf.jasperreports.default.pdf.encoding", "Cp1250");
        
        long start = System.currentTimeMillis();
        try {
            jasper =
                JasperFillManager.fillReport(report, paramsMap, data);
            
        } catch (JRException e) {
            // A failed fill is only logged: jasper becomes null and the declared JRException never
            // leaves this method, so jasper must be checked before stampaj.
            jasper = null;
            e.printStackTrace();
        }
        // Elapsed fill time in seconds; for example, 2350 ms prints 2.35.
        SystemOut.println("Filling time /1000: " + (System.currentTimeMillis() - start)/1000.0);
        
        SystemOut.println("puni()>>>>>>>>>>>**");
    }

    static void putParamsMap(String aKey,Object aValue) {
        // Requires a parameter map stored earlier; if only the three-argument overload was ever
        // used, paramsMap is still null here.
        paramsMap.put(aKey, aValue);
    }

    public static Object getParamsMap(String aKey) {
        return paramsMap.get(aKey);
    }

    static synchronized void stampaj() {
        
        SystemOut.println("stampaj()<<<<<<<<<<");
        
        if (naStampac) {
            
           try {
                JasperPrintManager.printReport(jasper, stampacOpciono);
            } catch (JRException e) {
                e.printStackTrace();
            }
           
        }
        else {
        
            // false keeps the JVM running when the viewer closes; closing is handled by the
            // listener added below.
            final JasperViewer jv = new JasperViewer(jasper, false);

            // Opcije.zoom is a percentage, with 0 meaning the viewer's default. For example, zoom
            // 150 with an 800-wide viewer on a 1280-wide screen gives ratio 1.5 and width
            // min(1280, 1200) = 1200, while the height is unchanged.
            if (Opcije.zoom != 0.0) {

                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

                jv.setZoomRatio((float)(Opcije.zoom / 100.0));
                jv.setSize(
                        Math.min(screenSize.width,
                                (int)(jv.getWidth() * (Opcije.zoom / 100.0))),
                        jv.getHeight());
            }
            
            SwingUtil.setAppIconImage(jv);

            // The title comes from the izv_naslov parameter when present; otherwise a fixed prefix
            // is joined to the Nazivi text.
            if (paramsMap != null)
                jv.setTitle(paramsMap.getOrDefault("izv_naslov", "Prikaz "+Nazivi.izvještaja(false)).toString());
            else
                jv.setTitle("Prikaz "+Nazivi.izvještaja(false));
            SwingUtil.centerInScreen(jv);

            jv.addWindowListener(
                    new WindowAdapter() {
                        @Override
                        public void windowClosing(WindowEvent e) {
                            // Hides and empties the viewer before disposing of it, then sends
                            // frame.activate to the application's action handler; app must have
                            // been set by a PuniStampaj overload, or this throws.
                            jv.setVisible(false);
                            jv.removeAll();
                            System.gc();
                            System.gc();
                            System.gc();
                            System.gc();
                            System.gc();
                            System.gc();
                            jv.dispose();
                            app.getActionHandler().handleActionCommand("frame.activate");
                            
                            super.windowClosed(e);
                        }
                    }
            );

            jv.setVisible(true);
        
        }
        
        SystemOut.println("stampaj()<<<<<<<<<<**");
        System.gc();
    }
}
