/*
 * A fixed 400×300 opaque panel with one button, which the panel listens to itself. Clicking the
 * button changes the green background to red, and later clicks leave it red.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.util.ImageCache;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PozadinaPanel extends JPanel implements ActionListener
{
  private static final long serialVersionUID = 3612461642875698306L;

  public PozadinaPanel(Application aApp)
  {
    setFocusable(false);
    setFocusTraversalKeysEnabled(false);
    setOpaque(true);

    JButton nastavi = new JButton("Proba", ImageCache.getIcon("osnova/1_ok.gif"));
    setSize(new Dimension(400, 300));

    nastavi.setFont(UnosFrame.fontRadioButtona);

    nastavi.addActionListener(this);

    setBackground(Color.green);
    add(nastavi);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    setBackground(Color.red);
  }
}
