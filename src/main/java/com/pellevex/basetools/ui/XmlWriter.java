/*
 * Keeps a stack of open element names and a flag that records whether the latest start tag still
 * waits for its closing bracket. Every call that writes content or a child first closes that
 * bracket, which is how endEntity can choose between a self-closing tag and an end tag. Calls must
 * nest, with each writeEntity matched by exactly one endEntity.
 */
package com.pellevex.basetools.ui;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes XML to a Writer one step at a time. writeEntity opens an element, writeAttribute adds
 * to the element just opened, writeText writes escaped content, and endEntity closes the
 * innermost open element: "<a/>" when it got no content, else "</a>". An entity whose name starts
 * with '?' (e.g. "?xml") is a declaration and is closed with "?>".
 */
public class XmlWriter {

    private final Writer writer;
    /**
     * Holds the innermost open element on top; calling endEntity when the stack is empty throws
     * NoSuchElementException.
     */
    private final Deque<String> entities = new ArrayDeque<String>();
    /** True while the start tag of the innermost entity is still open for attributes. */
    private boolean tagOpen = false;

    public XmlWriter(Writer aWriter) {
        writer = aWriter;
    }

    public void writeEntity(String aName) throws IOException {
        closeTag();
        writer.write("<" + aName);
        entities.push(aName);
        tagOpen = true;
    }

    public void writeAttribute(String aName, String aValue) throws IOException {
        // Writes right after the last output, so it must directly follow writeEntity or another
        // attribute; the name itself is not escaped.
        writer.write(" " + aName + "=\"" + escape(aValue) + "\"");
    }

    public void writeText(String aText) throws IOException {
        closeTag();
        writer.write(escape(aText));
    }

    public void endEntity() throws IOException {
        // A ?xml entity ends with "?>" even after attributes; for example, version 1.0 gives <?xml
        // version="1.0"?> followed by a newline.
        String name = entities.pop();
        if (name.startsWith("?"))
            writer.write("?>\n");
        else if (tagOpen)
            writer.write("/>");
        else
            writer.write("</" + name + ">");
        // Cleared so that the parent, now innermost again, gets a full end tag when it is closed
        // after this child.
        tagOpen = false;
    }

    /**
     * Closes the innermost open entity; aName names it ("?" for the declaration).
     */
    public void endEntity(String aName) throws IOException {
        endEntity();
    }

    public void close() throws IOException {
        writer.flush();
        writer.close();
    }

    private void closeTag() throws IOException {
        if (tagOpen) {
            writer.write(">");
            tagOpen = false;
        }
    }

    private static String escape(String aText) {
        if (aText == null)
            return "";
        StringBuilder sb = new StringBuilder(aText.length());
        for (char c : aText.toCharArray()) {
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
