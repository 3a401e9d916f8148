package com.pellevex.basetools.ui;

import com.pellevex.basetools.table.CursorTableModel;

import java.awt.GridLayout;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Panel koji prikazuje rezultat upita na specifickom cursoru.
 *
 */
public class Browser extends JPanel {


	private static final long serialVersionUID = 8547858708052260161L;

	/**
     * Konstruktor browsera.
     * @param cUpit - tabela za prikaz
     */
    public Browser(CursorTableModel cUpit) {
            // One row and any number of columns, so the single scroll pane fills the panel.
            super(new GridLayout(1, 0));

        JTable table = new JTable(cUpit);
        // The scroll pane gives the table its column header and scrolling.
        JScrollPane scrollPane = new JScrollPane(table);
        add(scrollPane);
    }


    /**
     * Kreira i prikazuje mrezu unutar frejma
     * @param cUpit
     */
    public static void mreza(CursorTableModel cUpit) {
        mreza(cUpit, "cursor");
    }


    /**
     * Prikazuje panel u Internal frejmu.
     * @param cUpit Tabela za prikaz
     * @param aTitle Naslov
     */
    public static void mreza(CursorTableModel cUpit, String aTitle) {

        JInternalFrame frame = new JInternalFrame(aTitle);
        Browser newContentPane = new Browser(cUpit);
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);
        frame.setIconifiable(true);
        frame.setClosable(true);
        frame.setMaximizable(true);
        // Sizes the frame from the table's preferred viewport size.
        frame.pack();
        frame.setVisible(true);
        // Relies on UnosFrame.application already being set.
        UnosFrame.application.showFrame(frame) ;

    }


}
