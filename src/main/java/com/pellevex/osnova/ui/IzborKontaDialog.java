/*
 * Dialog for choosing an account by its code, with the account name shown beside it, and returning
 * the account's database id. The code field gets a browse key listener and a focus listener that
 * fills the name from KONT. On confirm, okPressed refuses an empty name, then looks the account id
 * up before passing on to the base okPressed, and izabraniIdKonta hands that id back.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.event.NazivPoKljucuListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.OsnovaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.osnova.event.KeyListeners;
import com.pellevex.util.SwingUtil;

import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Opis: Dijalog za izbor konta.
 */
public class IzborKontaDialog extends OsnovaDialog {

  /**
   * Komponente Forme
   */
  private static final long serialVersionUID = -7592575904728277423L;
  private String konto = "";
  private int kontid = 0;
  private JTextField txtKonto;
  private JTextField txtKontoNatpis;
  Application application;

  public IzborKontaDialog(Frame owner, Application aApplication)
      throws HeadlessException {
    super(owner, false);
    application = aApplication;
    // txtKonto already exists here because createDialogArea ran during the super call; the browse
    // listener gets the stored application.
    txtKonto.addKeyListener(KeyListeners.browseKont(txtKonto, application));
    pack();
  }

  public int izabraniIdKonta() {
    // Gives the id found in okPressed only when the return code is 1, otherwise 0; an account with
    // no matching row also yields 0.
    return getReturnCode() == 1 ? kontid : 0;
  }

  protected void createButtonsForBar(Container aContainer) {
    createButton("Nastavi", "button.ok", ImageCache.getIcon("osnova/1_ok.gif"), aContainer);
    createButton("Izlaz", "button.cancel", ImageCache.getIcon("osnova/hsi_ni01.gif"), aContainer);
  }

  protected Container createDialogArea() {
    Container panel = super.createDialogArea();

    initComponents();
    layoutComponents(panel);
    panel.setPreferredSize(null);
    PelleVex.setPelleVexTraversal(panel, true);
    return panel;
  }

  private void initComponents() {
    txtKonto = SwingUtil.createSelectAllTextField(65,true);
    txtKontoNatpis = SwingUtil.createReadOnlyTextField(300);
    // Leaving txtKonto fills txtKontoNatpis with NAZ from KONT keyed by KONTO, and okPressed
    // depends on that name being there.
    txtKonto.addFocusListener(new NazivPoKljucuListener(txtKonto, txtKontoNatpis,
        "KONT", "KONTO", "NAZ"));
    PelleVex.setPelleVexTraversal(txtKonto, false);
  }

  private void layoutComponents(Container aContainer) {
    JPanel content = UnosFrame.createGridPane(3, 1);
    JPanel row = UnosFrame.createFlowPane();

    row.add(SwingUtil.createJLabel("Šifra:",65));
    row.add(txtKonto);
    content.add(row);

    row = UnosFrame.createFlowPane();
    row.add(SwingUtil.createJLabel("Preduzeće:",65));
    row.add(txtKontoNatpis);
    content.add(row);

    aContainer.setBackground(UnosFrame.pozadina);
    aContainer.add(content);

  }

  protected void okPressed() {

    String natpis = String.valueOf(txtKontoNatpis.getText().trim());
    // A blank name, after trim, stops here: the warning shows, focus goes back to the code field,
    // and super.okPressed is skipped.
    if (natpis.length() == 0) {
      javax.swing.JOptionPane.showMessageDialog(this,
                                                "Neispravna šifra konta!",
                                                "UPOZORENJE",
                                                javax.swing.JOptionPane.
                                                ERROR_MESSAGE);
      txtKonto.requestFocusInWindow();
      return;
    }
    konto = txtKonto.getText().trim();
    // With the kontpred option on, the company code SIFRAP is added as a condition too; every
    // condition must be added before findCol reads kont.
    if (Opcije.kontpred)
      UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
    UnosFrame.dodajUslov("KONTO", konto);
    CursorTableModel rs = UnosFrame.findCol("kont", "ID");
    // No matching row gives id 0, the same value izabraniIdKonta returns for any return code other
    // than 1.
    kontid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
    super.okPressed();

  }

}
