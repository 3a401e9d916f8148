/*
 * Asks the user for a company code, shows the matching name in a read-only field, and accepts the
 * choice only when a name is present. It also refuses the choice when other working forms are
 * still open during a company switch, and, with the contracts option on, when no contract row
 * exists. The code field gets a focus listener that fills the name field and a key listener from
 * KeyListeners.browsePred. okPressed runs these checks in order and returns early on the first
 * failure, which leaves the dialog open. Callers read the result through sifraPreduzeca.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.KeyListeners;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IzborPreduzecaDialog extends OsnovaDialog {

        private static final long serialVersionUID = -7592575904728277423L;
	public static final String IMG_COMPANY = "osnova/dlg/preduzece.gif";


	/**
	 * Chosen company code. okPressed assigns it just before calling super.okPressed, and only
	 * sifraPreduzeca reads it back.
	 */
	private Integer sifra;

	private JTextField txtSifra, txtNatpis;

        Application application;
	
        public IzborPreduzecaDialog(Frame owner, Application aApplication) throws HeadlessException {
            super(owner, true);

            application = aApplication;
            setCaption("Molimo, izaberite preduzeće");
            setDescription("Unesite šifru preduzeća u kome želite raditi.");
            setIcon(ImageCache.getIcon(IMG_COMPANY));
            
            // txtSifra is created in createDialogArea, so this line relies on the superclass
            // constructor having built the dialog area already; otherwise the field would still be
            // null here.
            txtSifra.addKeyListener(KeyListeners.browsePred(txtSifra, application));
            

            pack();
	}

	public int sifraPreduzeca() {
            // Only a return code of 1 yields the stored code; any other code gives 0, which
            // callers can treat as no choice made.
            return getReturnCode() == 1 ? sifra : 0;
	}
	
	protected void createButtonsForBar(Container aContainer) {
            createButton(
                            "Nastavi",
                            "button.ok",
                            ImageCache.getIcon("osnova/1_ok.gif"),
                            aContainer);
            createButton(
                            "Izlaz",
                            "button.cancel",
                            ImageCache.getIcon("osnova/hsi_ni01.gif"),
                            aContainer);
	}

	protected Container createDialogArea() {
            Container panel = super.createDialogArea();
            initComponents();
            layoutComponents(panel);
            // Clearing the preferred size lets pack size the panel from the two rows added in
            // layoutComponents.
            panel.setPreferredSize(null);
            
            PelleVex.setPelleVexTraversal(panel,true);
            
            return panel;
	}

	private void initComponents() {
            txtSifra = SwingUtil.createSelectAllTextField(50, true);
            txtNatpis = SwingUtil.createReadOnlyTextField(300);

            // The listener gets the code field, the name field and the names PRED, SIFRA and
            // NAZIV. okPressed depends on what it leaves in the name field, because an empty name
            // blocks acceptance.
            txtSifra.addFocusListener(new NazivPoKljucuListener(txtSifra, txtNatpis, "PRED", "SIFRA", "NAZIV"));
            PelleVex.setPelleVexTraversal(txtSifra,false);
	}
	
	private void layoutComponents(Container aContainer) {
            JPanel content = UnosFrame.createGridPane(3, 1);
            JPanel row = UnosFrame.createFlowPane();
            
            row.add(SwingUtil.createJLabel("Šifra:", 65));
            row.add(txtSifra);
            content.add(row);

            row = UnosFrame.createFlowPane();

            row.add(SwingUtil.createJLabel("Preduzeće:",65));
            row.add(txtNatpis);
            content.add(row);

            aContainer.setBackground(UnosFrame.pozadina);

            aContainer.add(content);
	}
	
	protected void okPressed() {
            String natpis = String.valueOf(txtNatpis.getText().trim());
            
            // An empty name field is taken to mean an unknown code, so the dialog stays open with
            // focus back on the code field.
            if (natpis.length() == 0) {
                JOptionPane.showMessageDialog(this,
                                "Preduzeće sa datom šifrom ne postoji.",
                                "UPOZORENJE",
                                JOptionPane.ERROR_MESSAGE);
                txtSifra.requestFocusInWindow();
                return;
            }
            
           
            // strToIntDef is called with 0 as the default, and the result is boxed, so sifra is
            // never null from here on, even if a later check refuses.
            sifra = new Integer(NumberUtil.strToIntDef(txtSifra.getText().trim(), 0));    
            // switching to another company is refused while forms other than the helper ones are open
            if(sifra.intValue()!=Procedure.sifra_preduzeca && application.getDesktop().getAllFrames().length>0){
               
                JInternalFrame []forme=application.getDesktop().getAllFrames();
                // The first frame whose class name contains neither ObracunPomoc nor KadroviPomoc
                // stops the method with a message naming the current company. For example, if only
                // a frame of a class whose name contains KadroviPomoc is open, the loop finishes
                // and the checks go on.
                for(int i =0, n = forme.length; i<n; i++){
                    if(!forme[i].getClass().getName().contains("ObracunPomoc") && !forme[i].getClass().getName().contains("KadroviPomoc")){
                        SwingUtil.prikaziNeispravanUnos(this,"Niste zatvorili obrasce u preduzeću '"+Procedure.sifra_preduzeca+" - "+Procedure.naziv_preduzeca+"'!");
                        return;
                    }
                }
            }
            
            
            // With the contracts option on, a PREDUZECE condition with the chosen code is added
            // and ugovori_po_preduzecima is read. An empty result refuses the company even though
            // sifra has already been assigned.
            if(Opcija.ukljuceno(Opcija.UGOVORI_U_FINANSIJAMA)){
                UnosFrame.dodajUslov("PREDUZECE",sifra);
                CursorTableModel rs = UnosFrame.readTab("ugovori_po_preduzecima");

                if (rs.isEmpty()) {
                    JOptionPane.showMessageDialog(this,
                                "Ne možete koristiti preduzeće za koje nemate ugovor!",
                                "UPOZORENJE",
                                JOptionPane.ERROR_MESSAGE);
                    txtSifra.requestFocusInWindow();
                    return;
                }
            }
           
                
            // The superclass okPressed is reached only after every check above has passed.
            super.okPressed();
	}			
}
