/*
 * Writes foo.xml in the working directory by opening an XmlWriter on it and closing it at once;
 * errors print a stack trace.
 */
package com.pellevex.basetools.ui;

import java.io.FileWriter;

public class XMLCreator {
	
	public static void main(String[] s){
		XMLCreator onj = new XMLCreator();
		onj.createDocument();
	}

	public void createDocument(){
	   try { 
	       FileWriter out = new FileWriter("foo.xml");
	       XmlWriter writer = new XmlWriter(out);

		   writer.close();

	    }catch (Exception e) { 
	       e.printStackTrace(); 
	   }  
	} 
}
