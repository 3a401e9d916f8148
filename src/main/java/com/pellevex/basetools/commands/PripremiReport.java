/*
 * Static entry points that prepare and print a report through PuniStampajReport's shared static
 * state. Pripremi hands the design and data to PuniStampajReport and starts a PuniJasper thread
 * that fills it; only the overload with a parameter map keeps that thread in puni. Stampaj may
 * first make colored elements transparent, then passes the print flags on and creates a
 * StampajJasper for the stored application.
 */
package com.pellevex.basetools.commands;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.ui.SystemOut;

import java.awt.Color;
import java.io.File;
import java.util.Map;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.type.ModeEnum;

/**
 * Metoda za pripremu reporta
 */
public class PripremiReport
{
    public static PuniJasper puni;

    public PripremiReport()
    {
        super();
    }

    public static void Pripremi(String aReportDesign, TableModel aData, Map<String,Object> aParams, Application application)
    {
    	SystemOut.println("PokreniReport*********");
    	PuniStampajReport.PuniStampaj(aReportDesign,aData,aParams,application);
        puni = new PuniJasper();
    }
    public static void Pripremi(String aReportDesign, TableModel aData, Application application)
    {
    	SystemOut.println("PokreniReport*********");
    	PuniStampajReport.PuniStampaj(aReportDesign,aData,application);
        new PuniJasper();
    }
    
    public static void Stampaj(boolean aNaStampac, boolean aStampacOpciono)
    {
	   	 // The relative path resolves against the working directory; the file only acts as a
	   	 // switch and is never read.
	   	 File file = new File("./jrtransparent.bat");
	   	SystemOut.println("jrtransparent-"+file.exists());
	
	   	if(file.exists()){
	   		JRBand[] jRBands =PuniStampajReport.report.getAllBands();
	   		for (int i = 0; i < jRBands.length; i++) {
	   		JRElement[] jRElements = jRBands[i].getElements();
   			for (int j = 0; j < jRElements.length; j++) {
	   			   	SystemOut.println("jRElements [j].getBackcolor()3"+jRElements [j].getBackcolor());
			   		// Every element whose background is not white, including one with no
			   		// background color set, is switched to transparent mode in the shared report
			   		// design.
			   		if(!Color.white.equals(jRElements [j].getBackcolor())){
			   			jRElements[j].setMode(ModeEnum.TRANSPARENT);
			   		}
	   			}
	   		}
	   	}
	   		
    	PuniStampajReport.PuniStampaj(aNaStampac,aStampacOpciono);
    	new StampajJasper(PuniStampajReport.app);
    }

}
