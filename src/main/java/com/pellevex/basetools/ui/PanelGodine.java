/*
 * Shows one button per row of the "godina" table and marks in red the year equal to
 * Procedure.godina_preduzeca; clicking a button makes its year the current one. The second
 * constructor is separate: it tiles an icon across a grid large enough to cover the application
 * desktop.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.ImageCache;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Description: Izbor godine iz tabele godina</p>
 */
public class PanelGodine extends JPanel implements ActionListener {
  private static final long serialVersionUID = 3612461642875698306L;
  JButton[] buttonList;



  public PanelGodine() {
    this.setFocusable(false);
    this.setFocusTraversalKeysEnabled(false);
    this.setOpaque(false);
    CursorTableModel ctm = UnosFrame.readTab("godina");
    this.setOpaque(false);
    // GridLayout with a single row, which places all year buttons side by side.
    this.setLayout(new GridLayout(1, ctm.getRowCount() + 1));
    buttonList = new JButton[ctm.getRowCount()];
    for (int i = 0; i < ctm.getRowCount(); i++) {
      String godina = ctm.getStringAtCol(i, "GODINA");
      buttonList[i] = new JButton(godina);
      buttonList[i].setOpaque(false);
      buttonList[i].setBackground(UnosFrame.bojaDugmeta);
      buttonList[i].setFont(UnosFrame.fontLabela);
      buttonList[i].addActionListener(this);
      buttonList[i].setActionCommand(godina);
      buttonList[i].setName(godina);
      buttonList[i].setForeground(Color.blue);
      // The year string from the table is compared with godina_preduzeca turned into a string.
      if (godina.equals(Procedure.godina_preduzeca+""))
        buttonList[i].setForeground(Color.red);
      this.add(buttonList[i]);
    }
    // Sets the size to the preferred size directly, which matters where the parent has no layout
    // manager.
    Dimension size = this.getPreferredSize();

    this.setSize(new Dimension(size.width, size.height));
  }
  
  public PanelGodine(Application aApp, String aIcon, boolean duplirajSamoHorizontalno, Color aColor) {
      this.setFocusable(false);
      this.setFocusTraversalKeysEnabled(false);
      this.setOpaque(true);
      this.setBackground(aColor);
      ImageIcon icon = ImageCache.getIcon(aIcon);
      Dimension desktopSize = aApp.getDesktop().getSize();
      // One tile is added in each direction so the grid covers the desktop even when the size does
      // not divide evenly: a 1000x700 desktop with a 100x64 icon gives 11 rows and 11 columns,
      // 1100x704 pixels.
      int redovi=desktopSize.height/icon.getIconHeight()+1;
      int kolone=desktopSize.width/icon.getIconWidth()+1;
      setSize(new Dimension(kolone*icon.getIconWidth(),redovi*icon.getIconHeight()));
      SystemOut.println("-----------icon.getIconHeight()----"+icon.getIconHeight());
      SystemOut.println("-----------redovi----"+(redovi));
      SystemOut.println("-----------icon.getIconHeight()----"+(icon.getIconHeight()));
      SystemOut.println("-----------kolone----"+(kolone));

      this.setLayout(new GridLayout(redovi, kolone));
     

      // In horizontal-only mode the first row holds icons and the remaining cells are transparent
      // empty panels that keep the grid's shape.
      if(duplirajSamoHorizontalno) {
          for(int i=0 ; i<kolone ; i++) {
              add(new JLabel(icon));
          }
          for(int i=kolone ; i<redovi*kolone ; i++) {
              JPanel p2 = new JPanel();
              p2.setOpaque(false);
              add(p2);
          }
      } else {
          for(int i=0 ; i<redovi*kolone ; i++) {
              add(new JLabel(icon));
          }
      }
  }

  /**
   * Resets every button to blue, then marks the clicked one red and parses its name, the year
   * text, into godina_preduzeca.
   */
  public void actionPerformed(ActionEvent e) {

    for (int i = 0; i < buttonList.length; i++) {
      buttonList[i].setForeground(Color.blue);
      if (e.getSource() == buttonList[i]) {
        buttonList[i].setForeground(Color.red);
        Procedure.godina_preduzeca = Integer.valueOf(buttonList[i].getName());
      }

    }
  }

}
