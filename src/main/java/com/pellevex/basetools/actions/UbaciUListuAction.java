/*
 * Toggle action for an AWT List. Each activation removes the action's upper-cased name if the list
 * already holds it, and otherwise adds it, optionally capped by a maximum item count.
 */
package com.pellevex.basetools.actions;

import java.awt.Component;
import java.awt.List;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class UbaciUListuAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private List listNapuni;
	private String dodajOduzmi;
	/**
	 * Maximum number of list items allowed; 0 means no limit.
	 */
	private int ogranicenje = 0;

	public UbaciUListuAction(String aName, List aLista) {
		this.listNapuni = aLista;
		this.dodajOduzmi = aName.toUpperCase();
		putValue(Action.NAME, aName);
	}

	public UbaciUListuAction(String aName, List aLista, int aOgranicenje) {
		this.listNapuni = aLista;
		this.dodajOduzmi = aName.toUpperCase();
		putValue(Action.NAME, aName);
		this.ogranicenje = aOgranicenje;
	}

	public void actionPerformed(ActionEvent e) {
		reakcija((Component) e.getSource());
	}

	protected void reakcija(Component aControl) {
		boolean postoji = false;
		for (int i = 0; i < listNapuni.getItems().length; i++) {
			// The presence check ignores case, while List.remove(String) removes the first exactly
			// equal item. Items this action inserts are upper-case, so both agree for them.
			if (listNapuni.getItem(i).equalsIgnoreCase(dodajOduzmi))
				postoji = true;
		}
		if (postoji) {
			listNapuni.remove(dodajOduzmi);
		} else if (ogranicenje == 0 || listNapuni.getItems().length < ogranicenje) {
			listNapuni.add(dodajOduzmi);
		}
	}

}
