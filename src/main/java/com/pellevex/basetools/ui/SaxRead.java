/*
 * Parses XML from a file or string with SAX and turns each element whose name matches tabela (case
 * ignored) into a row of the given CursorTableModel. All parsing happens inside the constructor,
 * so the model is filled by the time construction returns. Inside a row element, the text
 * collected before each closing tag becomes one value, and the row element's own closing tag
 * passes the row to addRow. An optional attribute and value can delay row collection until an
 * element carrying it appears, and an optional element name ends all collection when it opens
 * inside a row.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.table.CursorTableModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.StringReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class SaxRead extends DefaultHandler {
  CursorTableModel prenos = null;
  /**
   * Static, so all instances share it; each constructor replaces it with an empty vector, and
   * endElement replaces it after every row.
   */
  public static Vector<Object> red = new Vector<Object>();
  String tabela = "";
  String podatak = "";
  HashMap<String,Object> paramsMapPocetniAtribut=null;
  /**
   * Element name that ends collection; null means read to the end of the document.
   */
  String prekiniCitanje=null;
  /**
   * True by default; the attribute-filter constructor sets it to false until a matching attribute
   * is seen, and once true it stays true.
   */
  boolean pocniCitanje = true;
  /**
   * Once set, every later callback returns at once, so no more rows are added.
   */
  boolean stop = false;
  /**
   * True while inside a row element; values are only collected while it is set.
   */
  boolean start = false;

  public SaxRead(File aFile, CursorTableModel aCursor, String aTabela) throws SAXException {
    // No stop element is given, so rows are collected through the whole file.
    this(aFile,aCursor,aTabela,null);
  }
  public SaxRead(String aStringXml, CursorTableModel aCursor, String aTabela, String aPrekini) throws SAXException {
    super();
    prenos = aCursor;
    tabela = aTabela;
    red = new Vector<Object>();
    prekiniCitanje = aPrekini;
    org.xml.sax.XMLReader xr = XMLReaderFactory.
                               createXMLReader();
    // bez ucitavanja spoljnih entiteta
    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    xr.setContentHandler(this);
    xr.setErrorHandler(this);
    xr.setDTDHandler(this);
    try{
        // The string is read as XML text through a character stream. An
        // IOException is only printed.
        xr.parse(new InputSource(new StringReader(aStringXml)));
    }
    catch(IOException e1){
    	e1.printStackTrace();
    }
  }

  public SaxRead(File aFile, CursorTableModel aCursor, String aTabela,
                 String aPrekini) throws SAXException {
    super();
    prenos = aCursor;
    tabela = aTabela;
    red = new Vector<Object>();
    prekiniCitanje = aPrekini;
    org.xml.sax.XMLReader xr = XMLReaderFactory.
                               createXMLReader();
    // bez ucitavanja spoljnih entiteta
    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    xr.setContentHandler(this);
    xr.setErrorHandler(this);
    xr.setDTDHandler(this);
    try {
      // The file is parsed as a byte stream, so the parser works out the character encoding.
      FileInputStream r = new FileInputStream(aFile);
      xr.parse(new InputSource(r));
    }
    catch (FileNotFoundException e) {
     SystemOut.println("--xr.parse--FileNotFoundException-");
      e.printStackTrace();
    }
    catch (IOException e) {
      SystemOut.println("--xr.parse--IOException-");
      e.printStackTrace();
    }
  }

  public SaxRead(File aFile, CursorTableModel aCursor, String aTabela,
                 HashMap<String,Object> aPocetniAtribut,String aPrekini) throws SAXException {
    super();
    prenos = aCursor;
    tabela = aTabela;
    red = new Vector<Object>();
    prekiniCitanje = aPrekini;
    paramsMapPocetniAtribut = aPocetniAtribut;
    // Collection waits until startElement sees an element whose attribute matches the first entry
    // of aPocetniAtribut.
    pocniCitanje = false;

    org.xml.sax.XMLReader xr = XMLReaderFactory.
                               createXMLReader();
    // bez ucitavanja spoljnih entiteta
    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    xr.setContentHandler(this);
    xr.setErrorHandler(this);
    xr.setDTDHandler(this);
    try {
      FileInputStream r = new FileInputStream(aFile);
      xr.parse(new InputSource(r));
    }
    catch (FileNotFoundException e) {
      SystemOut.println("--xr.parse--FileNotFoundException-");
      e.printStackTrace();
    }
    catch (IOException e) {
      SystemOut.println("--xr.parse--IOException-");
      e.printStackTrace();
    }
  }

  public void startDocument() {
    SystemOut.println("Start document");
  }

  public void endDocument() {
    SystemOut.println("End document");
  }

  public void startElement(String uri, String name, String qName,
                           Attributes atts) {
    if(stop)
      return;
    
    // poceto čitanje xml tabele
    if(!pocniCitanje && paramsMapPocetniAtribut != null &&
       atts.getValue(paramsMapPocetniAtribut.keySet().iterator().next()) != null &&
       atts.getValue(paramsMapPocetniAtribut.keySet().iterator().next()).equals(
           paramsMapPocetniAtribut.get(paramsMapPocetniAtribut.keySet().iterator().
                                       next())))
    {
      // Only the key that comes first in the map's iteration order is checked. The test runs
      // before the row check, so an element that carries the attribute and is also named tabela
      // starts a row at once.
      pocniCitanje = true;
    }

    // A row starts only after the start condition holds; the name is compared without regard to
    // case.
    if(pocniCitanje && qName.equalsIgnoreCase(tabela)){
      start = true;
    }

    // Stopping applies only while inside a row, so a stop element that appears between rows is
    // ignored.
    if(prekiniCitanje!=null && start && prekiniCitanje.equalsIgnoreCase(qName)){
      stop = true;
      try {
        // The handler's inherited endDocument does not halt the parser; the stop flag is what
        // makes later callbacks return early.
        super.endDocument();
      }
      catch (SAXException e) {
        e.printStackTrace();
      }
    }
  }

  public void endElement(String uri, String name, String qName) {
    // Closing tags outside a row, or after stop, do not add values.
    if(stop || !start)
      return;
    // Each closing tag adds the text collected since the previous one, including whitespace; for
    // <r><a>1</a><b>2</b></r> with tabela r the row is ["1", "2", ""].
    red.add(podatak);
    podatak = "";
    if (qName.equalsIgnoreCase(tabela)) {
      // The row is handed over as it is; a new vector replaces it for the next row instead of
      // clearing it.
      prenos.addRow(red);

      red = new Vector<Object>();
      start = false;

    }
  }

  public void characters(char[] ch, int startPozicija, int length) {

    if(stop || !start)
      return;
    // The parameter now holds the end index: with startPozicija 5 and length 3 the loop copies
    // ch[5] through ch[7].
    length = startPozicija + length;
    for (int i = startPozicija; i < length; i++) {
      podatak += ch[i];
    }
  }
}
