/*
 * Keeps a day.month.year date text as the user types: each insert is spliced into the current
 * content, checkInput validates and re-dots the result, and the whole content is replaced by it,
 * so a rejected insert leaves the text unchanged. currentValue mirrors the content after inserts
 * and removals; with godinaAutomatski, which defaults to true, Procedure.godina_preduzeca is
 * appended as the year once day and month are complete.
 */
package com.pellevex.basetools.util;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.SystemOut;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DateDocument extends PlainDocument {
	
	private static final long serialVersionUID = 7046344960912286513L;
	
	String currentValue = null;
    boolean godinaAutomatski = true;
    
    public DateDocument() {}

    public DateDocument(boolean aGodinaAutomatski) {
    	godinaAutomatski = aGodinaAutomatski;
    }

    public String getValue() {
        return currentValue;
    }

    public void insertString(int offset, String string, AttributeSet attributes) throws BadLocationException {
        if (string == null) {
            return;
        } else {
            String newValue;
            int length = getLength();
            if (length == 0) {
                newValue = string;
            } else {
                String currentContent = getText(0, length);
                StringBuffer currentBuffer = new StringBuffer(currentContent);
                currentBuffer.insert(offset, string);
                newValue = currentBuffer.toString();
            }
            currentValue = checkInput(newValue, offset);
            // The whole content is replaced, not only the inserted part, because checkInput may
            // add dots or the year anywhere in it.
            super.remove(0, length);
            super.insertString(0, currentValue, attributes);
        }
    }

    public void remove(int offset, int length) throws BadLocationException {
        super.remove(offset, length);
        currentValue = getLength() > 0 ? getText(0, getLength()) : null;
    }

    public String checkInput(String proposedValue, int offset) throws BadLocationException {
        if (proposedValue.length() > 0) {
            try {
            	// Dots are stripped and put back at fixed places, so typed and generated dots
            	// count alike, e.g. "1503" becomes "15.03" and then "15.03.".
            	String str = proposedValue.replace(".", "");
            	if (str.length() > 1) {
	            	// The first two digits are the day, 1 to 31; a lone first digit is not checked
	            	// yet.
	            	if (Integer.parseInt(str.substring(0, 2)) > 31 || Integer.parseInt(str.substring(0, 2)) < 1) {
		        		throw new BadLocationException(proposedValue, offset);
	            	}
	            	str = str.substring(0, 2) + "." + str.substring(2);
            	}
            	if (str.length() > 4) {
	            	if (Integer.parseInt(str.substring(3, 5)) > 12 || Integer.parseInt(str.substring(3, 5)) < 1 ) {
		        		throw new BadLocationException(proposedValue, offset);
	            	}
	            	// February allows up to 29 whatever the year; April, June, September and
	            	// November allow up to 30.
	            	if (Integer.parseInt(str.substring(3, 5)) == 2 && Integer.parseInt(str.substring(0, 2)) > 29) {
		        		throw new BadLocationException(proposedValue, offset);
	            	}
	            	if ((Integer.parseInt(str.substring(3, 5)) == 4 || 
	            		 Integer.parseInt(str.substring(3, 5)) == 6 || 
	            		 Integer.parseInt(str.substring(3, 5)) == 9 || 
	            		 Integer.parseInt(str.substring(3, 5)) == 11
	            	    ) && Integer.parseInt(str.substring(0, 2)) > 30) {
		        		throw new BadLocationException(proposedValue, offset);
	            	}
	            	str = str.substring(0, 5) + "." + str.substring(5);
	            	if (str.length() > 6 && !str.substring(6).matches("\\d+")) {
		        		throw new BadLocationException(proposedValue, offset);
	            	}
            	}
            	// Exactly six characters means day, month and trailing dot with no year typed yet.
            	if (godinaAutomatski && str.length() == 6) {
            		str = str.substring(0, 5) + ".";
            		str += Procedure.godina_preduzeca;
            	}
            	SystemOut.println("" + offset);
            	// The limit is taken on the text with its own dots, ten being dd.mm.yyyy.
            	if (proposedValue.length() > 10) {
	        		throw new BadLocationException(proposedValue, offset);
            	}
                return str;
            } catch (NumberFormatException e) {
        		throw new BadLocationException(proposedValue, offset);
            }
        }
        return null;
    }
}
