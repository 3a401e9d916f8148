/*
 * Two factories that open a named file for text output through PrintWriter; the caller owns the
 * returned writer and must close it.
 */
package com.pellevex.basetools.commands;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Opens the text files that are handed to fiscal printers and written as logs.
 */
public class TextPrinter {

    /**
     * A new or emptied file, written in the platform's default encoding.
     */
    public static PrintWriter createPrintWriter(String aFileName) throws IOException {
        return new PrintWriter(aFileName);
    }

    /**
     * A new or emptied file, written in aEncoding (e.g. "UTF-8").
     */
    public static PrintWriter createPrintWriter(String aFileName, String aEncoding) throws IOException {
        // An encoding name the platform does not know throws UnsupportedEncodingException, which
        // callers catch as the declared IOException.
        return new PrintWriter(aFileName, aEncoding);
    }
}
