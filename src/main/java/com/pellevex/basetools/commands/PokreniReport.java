/*
 * Starts a report run from a design name: each constructor packs its arguments into a
 * PuniPrikaziReport, which shows a progress bar at once, and hands it to a worker. The TableModel
 * overloads use PuniReport, which fills and outputs the report on a new thread and then closes the
 * progress bar. The SQL overload hands it to SelektujReport instead.
 */
package com.pellevex.basetools.commands;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.ui.SystemOut;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.table.TableModel;

public class PokreniReport
{
    public PokreniReport(String aReportDesign, TableModel aData, Map<String,Object> aParams, Application application)
    {
        super();
    	SystemOut.println("PokreniReport*********");
        PuniPrikaziReport ppr = new PuniPrikaziReport(aReportDesign,aData,aParams, application);
        new PuniReport(ppr);
    }
    public PokreniReport(String aReportDesign, TableModel aData, Map<String,Object> aParams, Application application, boolean aNaStampac,
            boolean aStampacOpciono)
    {
        super();
    	SystemOut.println("PokreniReport*********");
        PuniPrikaziReport ppr = new PuniPrikaziReport(aReportDesign,aData,aParams, application,aNaStampac, aStampacOpciono);
        new PuniReport(ppr);    
    }
    /**
     * aParams are the positional SQL parameters, while aParamsMap becomes the report's parameter
     * map.
     */
    public PokreniReport(String aReportDesign, String aSql, ArrayList<Object> aParams,Map<String,Object> aParamsMap, Application application, boolean aNaStampac,
            boolean aStampacOpciono)
    {
        super();
        PuniPrikaziReport ppr = new PuniPrikaziReport(aReportDesign,aSql,aParams,aParamsMap, application,aNaStampac, aStampacOpciono);
        new SelektujReport(ppr);    
    }
    /**
     * A non-null aFile makes the run export a PDF to that path instead of printing or viewing.
     */
    public PokreniReport(String aReportDesign, TableModel aData, Map<String,Object> aParams, Application application, boolean aNaStampac,
            boolean aStampacOpciono,String aFile)
    {
        super();
    	SystemOut.println("PokreniReport*********");
        PuniPrikaziReport ppr = new PuniPrikaziReport(aReportDesign,aData,aParams, application,aNaStampac, aStampacOpciono, aFile);
        new PuniReport(ppr);    
    }
}
