/*
 * A transparent 500×400 panel holding one column of 13 white bold labels. Most labels are blank
 * spacers, and three rows carry contact text only when aPisiSlova is true.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.Application;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PozadinaSlova extends JPanel
{
  private static final long serialVersionUID = 3612461642875698306L;

  public PozadinaSlova(Application aApp)
  {
    // Defaults to showing the contact lines.
    this(aApp, true);
  }

  public PozadinaSlova(Application aApp, boolean aPisiSlova)
  {
    setFocusable(false);
    setFocusTraversalKeysEnabled(false);
    // The 6×1 layout given here is replaced by a 13×1 layout before any label is added, so each of
    // the 13 labels gets its own row.
    JPanel p1 = new JPanel(new GridLayout(6, 1));

    p1.setOpaque(false);
    setLayout(new GridLayout(1, 2));
    p1.setLayout(new GridLayout(13, 1));
    JLabel lNaziv = new JLabel(" ");

    p1.add(lNaziv);
    lNaziv = new JLabel("");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    lNaziv = new JLabel(" ");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    lNaziv = new JLabel(" ");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    // When aPisiSlova is false these labels still take their rows with empty text, so the grid
    // keeps 13 rows either way.
    lNaziv = new JLabel((aPisiSlova) ? " tel: 000/000-000;" : "");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    lNaziv = new JLabel((aPisiSlova) ? " mob : 000/000-001" : "");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    lNaziv = new JLabel((aPisiSlova) ? "www.vendor.example" : "");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    lNaziv = new JLabel(" ");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    lNaziv = new JLabel(" ");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    lNaziv = new JLabel(" ");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    lNaziv = new JLabel(" ");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    lNaziv = new JLabel(" ");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    lNaziv = new JLabel(" ");
    lNaziv.setFont(new Font("SansSerif", Font.BOLD, 16));
    lNaziv.setForeground(Color.WHITE);
    p1.add(lNaziv);
    add(p1);
    SystemOut.println("------------------------");
    setSize(500, 400);
    // The panel is not opaque, so whatever lies behind it shows around the labels.
    setOpaque(false);
  }
}
