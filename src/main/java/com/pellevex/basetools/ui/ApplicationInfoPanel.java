package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.SwingUtil;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel sa informacijama o aplikaciji,
 * prikazuje ime korisnika i naziv preduzeca.
 *
 */
public class ApplicationInfoPanel extends JPanel {


    private static final long serialVersionUID = 8771654006044312815L;

    
    /** Putanja do ikonice korisnika. */
    public static final String IMG_USER = "osnova/user-16.gif";

    /** Putanja do ikonice preduzeca. */
    public static final String IMG_COMPANY = "osnova/home-16.gif";

    /** Naslov uz ime korisnika. */
    private static final String TITLE_USER = "Korisnik: ";

    /** Naslov uz ime preduzeca. */
    private static final String TITLE_COMPANY = "Preduzeće: ";

    /** Tekst umesto imena nepoznatog korisnika. */
    private static final String UNKNOWN_USER = "- NEPOZNAT -";

    /** Tekst umesto naziva nepoznatog preduzeca. */
    private static final String UNKNOWN_COMPANY = "- NEPOZNATO -";


    /** Label koja sadrzi ikonicu za korisnika. */
    private JLabel lblIconUser;

    /** Label koja sadrzi ime korisnika. */
    private JLabel lblUsername;

    /** Label koja sadrzi ikonicu za preduzece. */
    private JLabel lblIconCompany;

    /** Label koja sadrzi naziv preduzeca. */
    private JLabel lblCompany;

    /** Logicka varijabla, postavlja se u refreshInfo() kada se ne prikazuju demo podaci. */
    public static boolean zaKasu=false;
    
    
    /**
     * Kreira novi panel za prikaz informacija o korisniku.
     */
    public ApplicationInfoPanel() {
        super();

        // Inicijalizuje komponente i rasporedjuje ih
        initComponents();
        layoutComponents();
    }


    /**
     * Tvori i postavlja grafike komponente
     */
    private void initComponents() {

    	lblIconUser = SwingUtil.createJLabel(ImageCache.getIcon(IMG_USER));
        lblUsername = SwingUtil.createJLabelShadow(" ", 12, Color.WHITE, 1, Color.BLACK);

        lblIconCompany = SwingUtil.createJLabel(ImageCache.getIcon(IMG_COMPANY));
        lblCompany = SwingUtil.createJLabelShadow(" ", 12, Color.WHITE, 1, Color.BLACK);
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Not opaque, so the parent's background shows behind the labels.
        setOpaque(false);
    }
    
    
    /**
     * Overwrites the shared static company name, address and phone in Procedure. Everything that
     * reads them afterwards sees the demo values. The company code is left unchanged.
     */
    private void demoInfo(){
        Procedure.naziv_preduzeca="Demo verzija Primer Soft";
    	Procedure.adresa_preduzeca ="www.demo-firma.example";
        Procedure.telefon_preduzeca= "+000-00-000-000";

    }

    /**
     * Rasporedjuje vec kreirane grafiske komponente.
     */
    private void layoutComponents() {

        // Column 1 holds the icons and column 3 grows with the text. The user row is row 2 and the
        // company row is row 4, each preceded by a 6dlu gap.
        FormLayout layout = new FormLayout("p, 3dlu, p:g", "6dlu,p, 6dlu, p");
        this.setLayout(layout);

        CellConstraints cc = new CellConstraints();

        add(lblIconUser, cc.xy(1, 2));
        add(lblUsername, cc.xy(3, 2));
        add(lblIconCompany, cc.xy(1, 4));
        add(lblCompany, cc.xy(3, 4));
    }


    /**
     * Osvezava informacije o korisniku i firmi.
     */
    public void refreshInfo() {
        boolean result;
		// Inicijalno nemamo ime korisnika
        String hint = null;
        // Reset on every refresh. It becomes true only when the program has not started yet or
        // UnitDial accepts the current company data.
        zaKasu=false;
    
        // Short-circuit evaluation: UnitDial is not called at all while programPokrenut is false.
        if(!Procedure.programPokrenut || UnitDialog.UnitDial(Procedure.naziv_preduzeca,Procedure.pdv_broj_preduzeca,Procedure.godina_preduzeca,Procedure.serija_preduzeca)){
          zaKasu=true;
        }
        else
        {
            // demoInfo runs in three cases: the AGENCIJA option is off, no "pred" row matches its
            // value as SIFRA, or the matching row is rejected by UnitDial.
            if(Opcija.ukljuceno(Opcija.AGENCIJA)){
                int pred_agencija=Opcija.vrednostInt(Opcija.AGENCIJA);
                    UnosFrame.dodajUslov("SIFRA",pred_agencija);
                    CursorTableModel ctm=UnosFrame.readTab("pred");
                    result=!ctm.isEmpty();
                    if(result){
                        if(!UnitDialog.UnitDial(ctm.getStringAtCol("NAZIV"),ctm.getStringAtCol("PDVBROJ"),ctm.getIntAtCol("GODINA"), ctm.getStringAtCol("SERIJA"))){
                            demoInfo();
                        }
                    }
                    else
                    {
                    	demoInfo();

                    }

            }
            else
            {
            	demoInfo();
            }
        }    
        
      
        // Ako postoji ime korisnika
        if(Procedure.naziv_korisnika.length() > 0) {

            // Formatira hint
            hint = TITLE_USER + Procedure.kor_naziv;

            // Postavlja hintove i tekst labela za korisnika
            lblUsername.setText(Procedure.kor_naziv); // ime korisnika
            lblIconUser.setToolTipText(hint);
            lblUsername.setToolTipText(hint);
        }

        // Inace je korisnik nepoznat
        else {
            hint = TITLE_USER + UNKNOWN_USER;

            // Postavlja hintove i tekst labela za korisnika
            lblUsername.setText(UNKNOWN_USER);
            lblIconUser.setToolTipText(hint);
            lblUsername.setToolTipText(hint);
        }

        // Ako postoji naziv preduzeca
        if(Procedure.sifra_preduzeca != 0) {

            // Formatira hint
            hint = TITLE_COMPANY + Procedure.naziv_preduzeca;
            // The place is added only to the tooltip, giving "Preduzeće: name, place". The label
            // shows the name, a dash and the year.
            if(Procedure.pred_mjesto.length() > 0) {
                hint += ", " + Procedure.pred_mjesto; // mjesto
            }

            // Postavlja hintove i tekst labela za preduzeca
            lblCompany.setText(Procedure.naziv_preduzeca + " - " + Procedure.godina_preduzeca+ " ");
            lblIconCompany.setToolTipText(hint);
            lblCompany.setToolTipText(hint);
        }
        else {                       // Inace je preduzece nepoznato
                // Reached whenever sifra_preduzeca is 0, even if demoInfo has set a company name.
                hint = TITLE_COMPANY + UNKNOWN_COMPANY;

                // Postavlja hintove i tekst labela za preduzeca
                lblCompany.setText(UNKNOWN_COMPANY);
                lblIconCompany.setToolTipText(hint);
                lblCompany.setToolTipText(hint);


        }
    }
}
