/*
 * Builds a small dialog whose area holds one icon button, and offers a static routine that reads a
 * company row by code and may derive a check string from its name, VAT number, year and series.
 * The dialog's createDialogArea creates the button first, then lays it out, then turns on keyboard
 * traversal for the panel. closeFrame skips all derivation when one of three early conditions
 * holds. Otherwise it calls TimeDocument.insertDocument with the derived values and a flag that
 * also depends on which of two files exist on disk.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.TextUtil;
import com.pellevex.basetools.util.TimeDocument;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A custom Dialog
 * 
 */
public class OUTDialog extends PorDialog {
    
    private JButton dugme;
    /**
     * Read by closeFrame for its window title, so it must be set before closeFrame reaches its
     * derivation branch.
     */
    public static Application aplikacija = null;
    private static final long serialVersionUID = 298495479654150852L;
    
    /** Creates a new instance of OUTDialog */
    public OUTDialog(Frame owner, Color aPozadina) throws HeadlessException {
        super(owner);
        setCaption("Op");
        // Moves keyboard focus backward from the owner frame once the dialog is constructed.
        owner.transferFocusBackward();
    }

    /** Creates a new instance of OUTDialog */
    public OUTDialog(Frame owner) throws HeadlessException {
        super(owner);
        setCaption("Op");
        owner.transferFocusBackward();
    }
    
    /**
    * Creates the components constituting the dialog area.
    */
    protected Container createDialogArea() {
        Container panel = super.createDialogArea();
        // The button has to exist before layoutComponents adds it, so this order cannot be
        // swapped.
        initComponents();
        layoutComponents(panel);
        // Clearing the preferred size lets the layout compute it again from the added children.
        panel.setPreferredSize(null);

        // ukljucuje PelleVex stil pristupa komponentama pomocu tastature
        PelleVex.setPelleVexTraversal(panel, true);
        
        return panel;
    }
    
        /**
   * Initialize the components that constitute the dialog.
   */
    private void initComponents() {
    dugme= new JButton(ImageCache.getIcon("osnova/duke.running.gif"));
    }

    /**
   * Organize the dialog components on the panel.
   *
   * @param aContainer the container (a panel) where we add components
   */
    private void layoutComponents(Container aContainer) {
    JPanel flow = new JPanel(new FlowLayout());
    flow.add(dugme);
    aContainer.add(flow);
    }    
 
    /**
     * Computes check values for the company with the given code and stores them via TimeDocument.
     * @param aSifrap company code
     */
   public static void closeFrame(int aSifrap){
    String aName="";
    String aPib="";
    int aGod=0;
    String aSifra="";
    boolean potvrda=true;
      // The condition on SIFRA is registered before readTab so the read of "pred" is limited to
      // this company code.
      UnosFrame.dodajUslov("SIFRA", aSifrap);
      CursorTableModel ctm= UnosFrame.readTab("pred",false);
      // On an empty result every default stays in place: an empty name, VAT number and series, and
      // year 0.
      if(!ctm.isEmpty()){
      aName=ctm.getStringAtCol("NAZIV");
      aPib=ctm.getStringAtCol("PDVBROJ");
      aGod=ctm.getIntAtCol("GODINA");
      aSifra=ctm.getStringAtCol("SERIJA");
      }
      
      // When any of these three branches matches, potvrda stays true and nothing is stored,
      // because insertDocument is called only inside the final else. getMonth is zero-based, so
      // adding 1 makes the third test hit January and December.
      if(aGod<2014 && Opcije.viseGodina==false && !Opcije.aplikacija.equalsIgnoreCase("LD")
           && !(Opcije.aplikacija.equalsIgnoreCase("KADROVI")) 
           && !(Opcije.aplikacija.equalsIgnoreCase("OS")))
           potvrda=true;
      else if(Opcije.aplikacija.equalsIgnoreCase("ZAVOD"))
           potvrda=true;
      else if(Opcija.ukljuceno(Opcija.PROVJERA_GODINE_PREDUZECA) && (new java.util.Date().getMonth()+1 == 1 || new java.util.Date().getMonth()+1 == 12))
           potvrda=true;
      else{
      String naziv=aName.toUpperCase();
      naziv=naziv.replace('Y', 'J');
      naziv=naziv.replace('Z', 'K');
      naziv=naziv.replace('Ž', 'F');
      naziv=naziv.replace('Š', 'T');
      naziv=naziv.replace('Ć', 'G');
      naziv=naziv.replace('Č', 'D');
      naziv=naziv.replace('Đ', 'C');
      naziv=naziv.replace('.', 'P');
      naziv=naziv.replace(',', 'R');
      naziv=naziv.replace(':', 'M');
      naziv=naziv.replace('&', 'A');
      naziv=naziv.replace('+', 'H');
      naziv=naziv.replace('-', 'N');
      naziv=naziv.replace('*', 'B');
      naziv=naziv.replace('/', 'F');
      naziv=naziv.replace('!', 'P');
      naziv=naziv.replace('#', 'D');
      naziv=naziv.replace('$', 'F');
      naziv=naziv.replace('(', 'O');
      naziv=naziv.replace(')', 'B');
      naziv=naziv.replace('{', 'K');
      naziv=naziv.replace('}', 'I');
      naziv=naziv.replace('[', 'U');
      naziv=naziv.replace(']', 'L');
      naziv=naziv.replace('<', 'M');
      naziv=naziv.replace('>', 'J');
      naziv=naziv.replace('\'', 'O');
      naziv=naziv.replace(' ', 'P');
      naziv=naziv.replace('\"', 'B');
      naziv=naziv.replace('_', 'I');
      naziv=naziv.replace('%', 'P');
      naziv=naziv.replace('?', 'D');
      naziv=naziv.replace('\\', 'L');
      naziv=naziv.replace('X', 'A');
      naziv=naziv.replace('W', 'R');
      naziv=naziv.replace('V', 'I');
      naziv=naziv.replace('U', 'B');
      naziv=naziv.replace('T', 'F');
      naziv=naziv.replace('S', 'L');
      
      // Padding guarantees at least five characters, so the reads at index 2 and at the last index
      // below stay in range. An empty name becomes "BBBBB".
      if(naziv.length()<5) naziv=naziv+"BBBBB";
      
      String pdv=aPib.toUpperCase();
      
      // Padding guarantees at least ten characters, so the read at index 5 below stays in range.
      if(pdv.length()<10) pdv=pdv+"2222222222222222";
      
      // Example: a year of 2013 gives 2013 % 7 = 4.
      int rbr=aGod%7;
      
      if(aSifra.length()<10) aSifra=aSifra+"7777777777777777777";
      
      String dod_mdw="", dod_br="", dod_tw="";
      
      // Takes eight characters of the title, starting two before its first '.'. For example, a '.'
      // at index 10 yields substring(8, 16).
      dod_br=aplikacija.getTitle().substring(aplikacija.getTitle().indexOf(".")-2,aplikacija.getTitle().indexOf(".")+6);
      
      // The concatenated string parses to 2018. For earlier years the title fragment is replaced
      // by the fixed string "16.01.01".
      if(aGod<Integer.valueOf(new String("2")+new String("0")+new String("1")+new String("8")))
      {
         dod_mdw="01";
         dod_tw=".";
         dod_br="16";
         dod_br=dod_br+dod_tw;
         dod_br=dod_br+dod_mdw;
         dod_br=dod_br+dod_tw;
         dod_br=dod_br+dod_mdw;
      }
      
      int verzija_broj=0;      
      // Sums izabraniIznos over every character of four strings in turn: the eight-character
      // fragment, the substituted name, the padded VAT number and the year as text.
      for(int i=0;i<dod_br.length();i++)
            verzija_broj+=NomenFrame.izabraniIznos(dod_br,i,0);
        dod_br=naziv;
        for(int i=0;i<dod_br.length();i++)
            verzija_broj+=NomenFrame.izabraniIznos(dod_br,i,0);
        dod_br=pdv;
        for(int i=0;i<dod_br.length();i++)
            verzija_broj+=NomenFrame.izabraniIznos(dod_br,i,0);
        dod_br=aGod+"";
        for(int i=0;i<dod_br.length();i++)
            verzija_broj+=NomenFrame.izabraniIznos(dod_br,i,0);
      
      int verzija_br=0;
      verzija_br=verzija_broj%8;
      
      String broj="";
      // Each part subtracts 10 times the value's remainder modulo max(|v-3|,1). For v=3 the
      // divisor is 1, so the value is unchanged. For v=0 and a value of 47, this gives 47 -
      // 10*(47%3) = 27. The result goes to padRight with width 2 and filler v+1.
      broj=TextUtil.padRight(NomenFrame.izabraniIznos(naziv, 2, verzija_br)-10*(NomenFrame.izabraniIznos(naziv, 2, verzija_br)%Math.max(Math.abs(verzija_br-3),1))+"",2,(verzija_br+1)+"");
      broj+=TextUtil.padRight(NomenFrame.izabraniIznos(naziv, naziv.length()-1, verzija_br)-10*(NomenFrame.izabraniIznos(naziv, naziv.length()-1, verzija_br)%Math.max(Math.abs(verzija_br-3),1))+"",2,(verzija_br+2)+"");
      broj+=TextUtil.padRight(NomenFrame.izabraniIznos(pdv, 5, verzija_br)-10*(NomenFrame.izabraniIznos(pdv, 5, verzija_br)%Math.max(Math.abs(verzija_br-3),1))+"",2,(verzija_br)+"");
      
      /* dodatna provjera: provjeravamo postojanje datoteka baze */
      int brojw=0;
      // Replacing "/data" and "/mysql" with "/bin" points the first lookup at a sibling bin
      // directory of staragod.
      if(new File(Opcije.staragod.replace("/data", "/bin").replace("/mysql", "/bin")+"/mysqlimport.map").getAbsoluteFile().exists())
      brojw++;

      if(new File(Opcije.staragod+"/mysql/user_log.csv").getAbsoluteFile().exists())
      brojw++;
      // mora postojati tacno jedna od datoteka
      if(brojw!=1)
      potvrda=false;
      
    TimeDocument.insertDocument(aSifrap, naziv, aSifra, pdv, broj, rbr, verzija_br, potvrda);
    }
    }
   
   
    
}
