/*
 * Parses the whole file inside the constructor, with this handler receiving both content and error
 * callbacks, so the model is already filled when the constructor returns. Only start tags matter:
 * the attributes of a matching element are read in the model's column order and appended as one
 * row.
 */
package com.pellevex.osnova.ui;

import com.pellevex.basetools.table.CursorTableModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies XML into a CursorTableModel during construction, like SaxRead, but from
 * attributes: each element named tabela (case ignored) becomes one row, and each column of the
 * model takes the attribute of the same name. A missing attribute leaves the cell null, which the
 * model reads as "null".
 */
public class XmlReadAttributes extends DefaultHandler {
  CursorTableModel prenos = null;
  String tabela = "";

  public XmlReadAttributes(File aFile, CursorTableModel aCursor, String aTabela) throws SAXException, IOException {
    super();
    prenos = aCursor;
    tabela = aTabela;
    XMLReader xr;
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // bez ucitavanja spoljnih entiteta
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      xr = factory.newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException e) {
      // Wrapped so that callers handle a single exception type for both parser setup and parse
      // failures.
      throw new SAXException(e);
    }
    xr.setContentHandler(this);
    // DefaultHandler ignores warnings and recoverable errors but throws on fatal ones, so
    // malformed XML stops the parse and leaves the rows read so far.
    xr.setErrorHandler(this);
    // The stream lets the parser take the encoding from the XML declaration.
    try (InputStream is = new FileInputStream(aFile)) {
      xr.parse(new InputSource(is));
    }
  }

  public void startElement(String uri, String name, String qName, Attributes atts) {
    // Other elements, including the root, add nothing; nesting depth is not checked, so a matching
    // element at any level becomes a row.
    if (!qName.equalsIgnoreCase(tabela))
      return;
    Vector<Object> red = new Vector<Object>();
    for (int i = 0; i < prenos.getColumnCount(); i++) {
      // Attributes are looked up by qualified name with exact case, unlike the element name.
      red.add(atts.getValue(prenos.getColumnName(i)));
    }
    prenos.addRow(red);
  }
}
