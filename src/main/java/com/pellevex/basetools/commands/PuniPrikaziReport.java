/*
 * Holds one report run and does its filling and output. Each constructor fetches the compiled
 * design by name from ReportManager, stores the data, parameters and output flags, and immediately
 * shows an indeterminate progress bar. The TableModel constructors wrap the model in a
 * JRTableModelDataSource, while the SQL constructors leave data null and keep the query for
 * selektuj to turn into a data source. puni fills the report, may e-mail it as a PDF, and then
 * exports, prints or shows it; zatvori disposes the progress bar. These three methods synchronize
 * on the instance, so on one run they never overlap.
 */
package com.pellevex.basetools.commands;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.prenos.Mail;
import com.pellevex.basetools.reports.ReportManager;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.ProgressBarIndeterminante;
import com.pellevex.basetools.ui.StampaDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.Nazivi;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPropertiesUtil;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JasperViewer;

public class PuniPrikaziReport
{
    /**
     * Filled result of puni, read again by sendMail for the page check and the PDF export.
     */
    private JasperPrint jasper = null;
    JasperReport report ;
    /**
     * Stays null after the SQL constructors until selektuj sets it.
     */
    private JRTableModelDataSource data = null;
    /**
     * Null in the overloads without a map, in which case the viewer title and the mail attachment
     * fall back to fixed names.
     */
    private Map<String,Object> params = null;
    /**
     * Positional parameters that selektuj passes along with sql to DataCollector.vratiKursorZa.
     */
    private ArrayList<Object> paramssql = null;
    private String nazivreporta = null;
    private String sql = null;
    /**
     * Chooses printing over the viewer when no output file is set.
     */
    private boolean naStampac = false;
    /**
     * Passed to JasperPrintManager.printReport as its show-print-dialog flag.
     */
    private boolean stampacOpciono = false;
    /**
     * When set, puni exports a PDF to this path and neither prints nor shows the report.
     */
    private String file = null;
    /**
     * Shown by every constructor and disposed only by zatvori.
     */
    ProgressBarIndeterminante progressBar;

    protected PuniPrikaziReport(String aReportDesign, TableModel aData, Map<String,Object> aParams, Application application)
    {
        super();
        nazivreporta = aReportDesign;
        data = new JRTableModelDataSource(aData);
        params = aParams;
        report = ReportManager.getInstance().getReport(nazivreporta);
    	SystemOut.println("PuniPrikaziReport*********");
        progressBar=new ProgressBarIndeterminante(application);
    	application.showFrame(progressBar, 1);
    	progressBar.setVisible(true);
     }
    
    protected PuniPrikaziReport(String aReportDesign, TableModel aData, Application application)
    {
        super();
        nazivreporta = aReportDesign;
        data = new JRTableModelDataSource(aData);
        report = ReportManager.getInstance().getReport(nazivreporta);
    	SystemOut.println("PuniPrikaziReport*********nnnn");
        progressBar=new ProgressBarIndeterminante(application);
    	application.showFrame(progressBar, 1);
    	progressBar.setVisible(true);
     }

    protected PuniPrikaziReport(String aReportDesign, TableModel aData, Map<String,Object> aParams, Application application, boolean aNaStampac,
            boolean aStampacOpciono)
    {
        super();
        nazivreporta = aReportDesign;
        data = new JRTableModelDataSource(aData);
        params = aParams;
        naStampac = aNaStampac;
        stampacOpciono = aStampacOpciono;
        report = ReportManager.getInstance().getReport(nazivreporta);
    	SystemOut.println("PuniPrikaziReport*********");
        progressBar=new ProgressBarIndeterminante(application);
    	application.showFrame(progressBar, 1);
    	progressBar.setVisible(true);

     }
    
    protected PuniPrikaziReport(String aReportDesign, TableModel aData, Application application, boolean aNaStampac,
            boolean aStampacOpciono)
    {
        super();
        nazivreporta = aReportDesign;
        naStampac = aNaStampac;
        stampacOpciono = aStampacOpciono;
        data = new JRTableModelDataSource(aData);
        report = ReportManager.getInstance().getReport(nazivreporta);
    	SystemOut.println("PuniPrikaziReport*********nnnn");
        progressBar=new ProgressBarIndeterminante(application);
    	application.showFrame(progressBar, 1);
    	progressBar.setVisible(true);
     }
    
    /**
     * The print flags stay false and no file is set, so puni shows the viewer for a run built this
     * way.
     */
    public PuniPrikaziReport(String aReportDesign, String aSql, ArrayList<Object> aParams2,Map<String,Object> paramsMap, Application application)
    {
        super();
       nazivreporta = aReportDesign;
        sql = aSql;
        params =paramsMap;
        paramssql = aParams2;
        report = ReportManager.getInstance().getReport(nazivreporta);
    	SystemOut.println("PuniPrikaziReport*********nnnn");
        progressBar=new ProgressBarIndeterminante(application);
    	application.showFrame(progressBar, 1);
    	progressBar.setVisible(true);
    	
    }
    public PuniPrikaziReport(String aReportDesign, String aSql, ArrayList<Object> aParams2,Map<String,Object> paramsMap, Application application, boolean aNaStampac,
            boolean aStampacOpciono)
    {
        super();
       nazivreporta = aReportDesign;
        naStampac = aNaStampac;
        stampacOpciono = aStampacOpciono;
        sql = aSql;
        params =paramsMap;
        paramssql = aParams2;
        report = ReportManager.getInstance().getReport(nazivreporta);
    	SystemOut.println("PuniPrikaziReport*********nnnn");
        progressBar=new ProgressBarIndeterminante(application);
    	application.showFrame(progressBar, 1);
    	progressBar.setVisible(true);
    	
    }
    
    protected PuniPrikaziReport(String aReportDesign, TableModel aData, Map<String,Object> aParams, Application application, boolean aNaStampac,
            boolean aStampacOpciono,String aFile)
    {
    	super();
        nazivreporta = aReportDesign;
        data = new JRTableModelDataSource(aData);
        params = aParams;
        naStampac = aNaStampac;
        file = aFile;
        stampacOpciono = aStampacOpciono;
        report = ReportManager.getInstance().getReport(nazivreporta);
    	SystemOut.println("PuniPrikaziReport*********");
        progressBar=new ProgressBarIndeterminante(application);
    	application.showFrame(progressBar, 1);
    	progressBar.setVisible(true);

    }

	synchronized void zatvori()
	{
		 // PuniReport reaches this through PrikaziReport after puni finishes, whether or not it
		 // threw.
		 progressBar.dispose();
	}

    synchronized void puni() throws JRException
    {
    	SystemOut.println("puni()>>>>>>>>>>>");
        // Sets the default PDF encoding on the global default context before filling, so it also
        // applies to later PDF exports in the process, including the mail attachment and the file
        // export below.
        JRPropertiesUtil.getInstance(DefaultJasperReportsContext.getInstance()).setProperty("net.sf.jasperreports.default.pdf.encoding","Cp1250");
        long start = System.currentTimeMillis();
        jasper = JasperFillManager.fillReport(report,params,data);
        // Mail goes out only when the e-mail option is on and StampaDialog.sendReport is
        // non-empty; the flag is cleared before sending, so a following report is not mailed
        // again, even if sending fails.
        if (Opcija.ukljuceno(Opcija.SLANJE_EMAIL) && (StampaDialog.sendReport != null)&&(!(StampaDialog.sendReport.equals(""))))
        {	StampaDialog.sendReport = "";
        	sendMail();
        }
        SystemOut.println("puni()>>>>>>>>>>>**");
        
        // Prints the elapsed time in seconds as a double, so 2500 ms prints 2.5.
        System.err.println("Filling time /1000: " + ((System.currentTimeMillis() - start) / 1000.));
        SystemOut.println("prikazi()<<<<<<<<<<");
        
        // Output is exclusive and checked in this order: file export, then printing, then the
        // viewer.
        if (file != null)
        {
        	JasperExportManager.exportReportToPdfFile(jasper, file);
        }
        else
        if (naStampac)
            JasperPrintManager.printReport(jasper, stampacOpciono);
        else
        {
            // The false argument keeps closing the viewer from exiting the application.
            JasperViewer jv = new JasperViewer(jasper, false);
            // A zoom of 0 keeps the viewer's defaults; otherwise it is a percentage, so 150 gives
            // a ratio of 1.5 and widens a 1000-pixel window to 1500, while a 1400-pixel window
            // would need 2100 and is capped at a 1920-pixel screen width. The height is left as
            // is.
            if (Opcije.zoom != 0)
           {
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				jv.setZoomRatio((float) (Opcije.zoom / 100.0));
				jv.setDefaultCloseOperation(JasperViewer.DISPOSE_ON_CLOSE);
				jv.setSize(Math.min(screenSize.width, (int) (jv.getWidth() * (Opcije.zoom / 100.0))),
				jv.getHeight());
           }
            SwingUtil.centerInScreen(jv);
            SwingUtil.setAppIconImage(jv);
            // The title comes from the izv_naslov parameter and falls back to "Prikaz " plus
            // Nazivi.izvještaja(false) when params is null or lacks that key.
            jv.setTitle(params != null ? params.getOrDefault("izv_naslov", 
                            "Prikaz " + Nazivi.izvještaja(false)).toString() : 
                            "Prikaz " + Nazivi.izvještaja(false));
          	// On closing, the viewer is hidden and emptied, thread details are logged and garbage
          	// collection is requested, and only then is the window disposed.
          	jv.addWindowListener(new WindowAdapter() {
        	
          	      			@Override
        					public void windowClosing(WindowEvent e) 
          	      			{
          	      				jv.setVisible(false);
          	      				jv.removeAll();
          	      				SystemOut.println("Thread.currentThread().getName()---" + Thread.currentThread().getName());
          	      				SystemOut.println("Thread.getAllStackTraces()---" + Thread.getAllStackTraces());
          	      				SystemOut.println("Thread.currentThread()---" +  Thread.currentThread().getName());
          	      				SystemOut.println("Thread.currentThread()---" +  Thread.currentThread().getId());
          	      				System.gc();
          	       	      		System.gc();
          	       	      		System.gc();
          	       	      		System.gc();
          	       	      		System.gc();
          	       	      		System.gc();
         	      				jv.dispose();
        						super.windowClosed(e);
        					}
      	     			
        	});
            jv.setVisible(true);
            SystemOut.println("----JasperViewer-----Opcije.zoom------>"+Opcije.zoom);
            SystemOut.println("----JasperViewer-----Opcije.zoom------>"+(float) (Opcije.zoom / 100.0));
			SystemOut.println("----JasperViewer-----Opcije.zoom------>"+(int) (jv.getWidth() * (Opcije.zoom / 100.0)));

         }
    	 SystemOut.println("prikazi()<<<<<<<<<<**");
          
          
    }

    synchronized void selektuj() 
    {
    	SystemOut.println("selektuj()>>>>>>>>>>>");
    	// Replaces any earlier data source with one over the cursor returned for sql and
    	// paramssql; SQL runs must call this before puni, or puni fills with a null data source.
    	data = new JRTableModelDataSource(DataCollector.vratiKursorZa(sql, paramssql));
    	SystemOut.println("selektuj()>>>>>>>>>>>**");
    }
    
    private void sendMail()
    {        
        try
        {
            // An empty filled report only shows a message, and nothing is exported or sent.
            if (jasper.getPages().size() == 0)
                SwingUtil.prikaziNeispravanUnos(null, "Slanje mail-a nije obavljeno!!! Nema podataka i izvje\u0161taju!");
            else
            {
            	String poruka = "";
                // Only this design takes a message body: the PORUKA column read from mailservis
                // for the current company's SIFRAP, or empty when no row comes back. Every other
                // design sends an empty message.
                if (nazivreporta.equals("finansije/IOSzatvorenLogo"))
                {
                	 UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
                    CursorTableModel rs = UnosFrame.readTab("mailservis");
                    poruka = !rs.isEmpty() ? rs.getStringAtCol("PORUKA") : "";   
                }
                
                // The PDF goes to the temp directory under the izv_naslov parameter or Prilog, so
                // a title Kartica gives Kartica.pdf; the same path is built again for sending and
                // for deletion.
                JasperExportManager.exportReportToPdfFile(jasper,
                        new File(System.getProperty("java.io.tmpdir"), (params != null ? params.getOrDefault("izv_naslov", "Prilog").toString() : "Prilog") + ".pdf").getPath());
                Mail.sendMail(null,StampaDialog.komt, 
                        new File(System.getProperty("java.io.tmpdir"), (params != null ? params.getOrDefault("izv_naslov", "Prilog").toString() : "Prilog") + ".pdf").getPath(), poruka);
                // StampaDialog.komt, which is passed to Mail.sendMail, is reset to 0 once that
                // call returns.
                StampaDialog.komt=0;
                new File(System.getProperty("java.io.tmpdir"), (params != null ? params.getOrDefault("izv_naslov", "Prilog").toString() : "Prilog") + ".pdf").delete();
		     	System.gc();
            }
        }
        catch (JRException e1)
        {
            // An export failure skips both sending and deletion, and the error is only printed.
            e1.printStackTrace();
        }
    }
}
