/*
 * Shows a modal progress dialog that a Swing Timer advances every 500 ms and that a Finish button
 * closes. main opens an empty frame and then builds the dialog. The constructor returns only once
 * the dialog has closed.
 */
package com.pellevex.basetools.ui;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class MyDialog extends JDialog {
     
	private static final long serialVersionUID = 1L;

	public MyDialog() {
        // All the widgets go into j1, and j1 is the window that is shown and disposed.
        JDialog j1 = new JDialog();
        j1.setModal(true);
        JPanel p1  = new JPanel();
        JPanel p2  = new JPanel();
        JPanel p3  = new JPanel();
        JPanel p4  = new JPanel();
        JPanel p5  = new JPanel();
        JPanel p6  = new JPanel();
        JPanel p7  = new JPanel();
        JProgressBar b1 = new JProgressBar();
        JButton b2 = new JButton("Finish");
        b2.setEnabled(false);
        JLabel l1 = new JLabel(" Running : ");
        p3.setLayout(new GridLayout(1,3));
        p3.add(p4);
        p3.add(b2);
        p3.add(p5);
        p1.setLayout(new GridLayout(6,1));
        p1.add(p2);
        p1.add(l1);
        p1.add(b1);
        p1.add(p6);
        p1.add(p3);
        p1.add(p7);
        j1.getContentPane().add(p1);
        j1.setTitle("Sample . . .");
        b1.setValue(0);
        // With a maximum of 90 and steps of 10, the bar is full after nine ticks.
        b1.setMaximum(90);
        int delay = 500;
        ActionListener progressUpdater = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int val = b1.getValue();
                val += 10;
                b1.setValue(val);
                l1.setText(" Running : "+val+" %");
                // On the tenth tick, getValue returns the clamped 90, so val becomes 100 and the
                // label reads "100 %". setValue keeps the bar at 90, and the same thing happens on
                // every later tick.
                if(val == 100) {
                    b2.setEnabled(true);
                    b2.requestFocus();
                    j1.getRootPane().setDefaultButton(b2);
                }
            }
        };
        
        Timer timer = new Timer(delay,progressUpdater);
        b2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent h) {
                // Stopping the timer first ends the ticks, which would otherwise keep arriving.
                timer.stop();
                j1.dispose();
            }
        });
        timer.start();
        
        Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
        // 135 and 75 are half of the 270×150 size set below, so the dialog is centred on the
        // screen.
        j1.setLocation(sd.width/2-135,sd.height/2-75);
        
        j1.setResizable(false);
        j1.setSize(270,150);
        // Because j1 is modal, this call blocks until j1 is hidden or disposed.
        j1.setVisible(true);
        
    }
    
    public static void main(String[] args) {
        JFrame x = new JFrame();
        Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
        x.setLocation(sd.width/2-150,sd.height/2-150);
        x.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        x.setTitle("Dialog Sample . . .");
        x.setSize(300,300);
        x.setVisible(true);
        new MyDialog();
    }
}
