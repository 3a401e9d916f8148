/*
 * Console printing that does nothing while Opcije.showConsole is false, so debug traces can be
 * turned off.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Opcije;

public class SystemOut {

	public static void print(char c) {
		if (!Opcije.showConsole) {
			return;
		}
		System.out.print(String.valueOf(c));
	}
	
	public static void print(String x) {
		if (!Opcije.showConsole) {
			return;
		}
		System.out.print(x);
	}
	
	public static void println(String x) {
		if (!Opcije.showConsole) {
			return;
		}
		System.out.println(x);
	}
	
	public static void println(Object x) {
		if (!Opcije.showConsole) {
			return;
		}
		// A null argument prints as the text null.
		System.out.println(String.valueOf(x));
	}
}
