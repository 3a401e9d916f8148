/*
 * Reads text files into a String, a first line, or rows of a CursorTableModel. The String readers
 * append each line plus "\n" while the reader reports ready, decoding with FileReader's default
 * charset or a named one. The table readers split each line on a one-character delimiter and store
 * the model they fill in the static cursor. When the delimiter is a space, they treat
 * double-quoted runs as one field. readFileIndeks instead cuts fixed-width fields through
 * vratiSlogove. Errors are printed and the partial result returned, except that readFileIndeks
 * lets IOExceptions other than FileNotFoundException propagate.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.table.CursorTableModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class FileRead {

    /**
     * Static, so it is shared by all callers and replaced by each call of either table-filling
     * readFile.
     */
    static CursorTableModel cursor = null;



    /**
     * Every line, the last included, is followed by "\n", so lines "a" and "b" give "a\nb\n". A
     * missing file gives "" after the stack trace is printed.
     */
    public static String readFile(String aFilePath) {
        File file = new File(aFilePath);
        String fileString = "";
        FileReader fr = null;
        BufferedReader br = null;
        try {

            fr = new FileReader(file);
            br = new BufferedReader(fr);
            while (br.ready()) {
                fileString += br.readLine() + "\n";
            }
            fr.close();
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileString;
    }

    /**
     * An unknown aEncoding raises UnsupportedEncodingException, which is an IOException, so the
     * method prints it and returns "".
     */
    public static String readFileEncoding(String aFilePath, String aEncoding) {
        String fileString = "";
        InputStreamReader fr1 = null;
        BufferedReader br = null;
        try {

            fr1 = new InputStreamReader(new FileInputStream(aFilePath), aEncoding);
            br = new BufferedReader(fr1);
            while (br.ready()) {
                fileString += br.readLine() + "\n";
            }
            fr1.close();
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileString;
    }



    /**
     * Builds a new one-column model and adds each field of each line as its own row: "a;b;c" with
     * ";" gives rows a, b and c. Empty lines add nothing.
     */
    public static CursorTableModel readFile(String aFilePath,String aDelimiter) {
        File file = new File(aFilePath);
        String fileString = "";
        Vector<String> kolone = new Vector<String>();
        kolone.add("Podatak");
        cursor = new CursorTableModel(kolone);
        Vector red = new Vector();
        FileReader fr = null;
        BufferedReader br = null;
        try {

            fr = new FileReader(file);
            br = new BufferedReader(fr);
            while (br.ready()) {
                        fileString = br.readLine();
                String value = "";
                String textvalue = "";
                for (int i = 0; i < fileString.length(); i++) {
                        String znak = (i == fileString.length() - 1) ? fileString.substring(i) : fileString.substring(i, i + 1);
                        // With a space delimiter, a double quote toggles textvalue to mark a
                        // quoted run. Inside it, spaces stay in the field and the quotes are
                        // dropped, so x "a b" y gives x, a b and y.
                        if (aDelimiter.equals(" ")) {
                            if (!textvalue.equals("\"") && znak.equals("\"")) {
                                textvalue = znak;
                            } else if (textvalue.equals("\"") && znak.equals("\"")) {
                                textvalue = "";
                            }
                        }
                        // A field ends at a delimiter or at the line's final character; that
                        // character is appended first unless it is a quote.
                        if (znak.equals(aDelimiter) || i == fileString.length() - 1) {
                            if (!aDelimiter.equals(" ") || !textvalue.equals("\"")) {
                                if (i == fileString.length() - 1 && !znak.equals("\"")) {
                                    value += znak;
                                }
                                red.add(value);
                                value = "";
                                cursor.addRow(red);
                                red = new Vector();
                            } else {
                                if (!aDelimiter.equals(" ") || !znak.equals("\"")) {
                                    value += znak;
                                }
                            }
                        } else if (!aDelimiter.equals(" ") || !znak.equals("\"")) {
                            value += znak;
                        }
                    }
            }
            fr.close();
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cursor;
    }


    /**
     * redOd 0 behaves like 1, since line numbers start at 1, so every line is read.
     */
    public static String readFile(CursorTableModel aCusorPuni, String aFilePath,String aDelimiter) {
        return readFile(aCusorPuni, aFilePath, aDelimiter, 0);
    }


    /**
     * Each kept line becomes one row holding its fields, appended to aCusorPuni: "a;b" gives row
     * [a, b], and an empty line gives a row with no cells. Lines numbered below redOd are skipped,
     * so redOd 2 drops a header line. Returns the last line read, not the model.
     */
    public static String readFile(CursorTableModel aCusorPuni, String aFilePath,String aDelimiter, int redOd) {
        
        File file = new File(aFilePath);
        String fileString = "";
        int trenutniRed = 0;
        cursor = aCusorPuni;

        Vector red = new Vector();
        FileReader fr = null;
        BufferedReader br = null;
        try {

            fr = new FileReader(file);
            br = new BufferedReader(fr);
            while (br.ready()) {
                fileString = br.readLine();
                trenutniRed += 1;
                String value = "";
                String textvalue = "";

                if (trenutniRed >= redOd) {
                    for (int i = 0; i < fileString.length(); i++) {
                        String znak = (i == fileString.length() - 1) ? fileString.substring(i) : fileString.substring(i, i + 1);
                        if (aDelimiter.equals(" ")) {
                            if (!textvalue.equals("\"") && znak.equals("\"")) {
                                textvalue = znak;
                            } else if (textvalue.equals("\"") && znak.equals("\"")) {
                                textvalue = "";
                            }
                        }
                        if (znak.equals(aDelimiter) || i == fileString.length() - 1) {
                            if (!aDelimiter.equals(" ") || !textvalue.equals("\"")) {
                                if (i == fileString.length() - 1 && !znak.equals("\"")) {
                                    value += znak;
                                }
                                red.add(value);
                                value = "";
                            } else {
                                if (!aDelimiter.equals(" ") || !znak.equals("\"")) {
                                    value += znak;
                                }
                            }
                        } else if (!aDelimiter.equals(" ") || !znak.equals("\"")) {
                            value += znak;
                        }
                    }
                    cursor.addRow(red);
                    red = new Vector();
                }
            }
            fr.close();
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileString;
    }


    public static CursorTableModel readFileIndeks(String aLokacija, CursorTableModel aKursor, int[] pomIndeksP, int[] pomIndeksK) throws Exception {

        File file = new File(aLokacija);
        String redString = "";
        String[] red1 = new String[200];
        BufferedReader br = null;
        FileReader fr = null;

        int broj_redova;

        try {

            SystemOut.println("****FILE****  "+file);

            fr = new FileReader(file);
            br = new BufferedReader(fr);

            broj_redova = 0;

            while (br.ready())
            {
                redString = br.readLine();
                SystemOut.println("****redString****  "+redString);
                broj_redova+=1;
            }

            SystemOut.println("****BROJ REDOVA U FAJLUUUUU****  "+broj_redova);

            fr.close();
            br.close();

            fr = new FileReader(file);
            br = new BufferedReader(fr);


            for(int i=1;i<=broj_redova-1;i++)
            {
                redString = br.readLine();
                SystemOut.println("PRIJE POZIVA VRATI SLOGOVEEEEEEEEEEEEEEE******");
                red1 = vratiSlogove( red1, redString, pomIndeksP, pomIndeksK);
                SystemOut.println("POSLE POZIVA VRATI SLOGOVEWWWWWWWWWWWWW******");
                aKursor.addRow(red1);
                SystemOut.println("DODAO SLOGOVE U KURSORRRRRRRRRRRRRRRRRR******");
                red1 = new String[200];
                SystemOut.println("****redString****  "+redString);
            }

            fr.close();
            br.close();

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        SystemOut.println("**********KRAJ METODE 'readFileIndeks' *********");
        SystemOut.println("****KURSOR JE PRAZAN????******"+ aKursor.isEmpty());
        SystemOut.println("****KURSOR IMA REDOVA******" + aKursor.getRowCount());

        return aKursor;
    }


    /**
     * Fills slot i with the text from aIndeksP[i] inclusive to aIndeksK[i] exclusive and returns
     * the same array: "AB123" with starts {0,2} and ends {2,5} gives "AB" and "123". aIndeksK
     * needs at least as many entries as aIndeksP, and each end must lie within the line, or
     * substring throws.
     */
    public static String [] vratiSlogove(String [] aNizSlogova,String aRedString, int[] aIndeksP, int[] aIndeksK)
    {


        for(int i=0;i<aIndeksP.length;i++)
        {
            aNizSlogova[i]=aRedString.substring(aIndeksP[i],aIndeksK[i]);
            SystemOut.println("****niz("+i+")= "+aNizSlogova[i]);
        }

        return aNizSlogova;
    }

    /**
     * Returns the first line without its terminator, decoded with the default charset. An empty
     * file gives null, and a file that cannot be opened gives "".
     */
    public static String readLine(String aFilePath) {
        File file = new File(aFilePath);
        BufferedReader br = null;
        String line = "";
        try {

            br = new BufferedReader(new FileReader(file));
            line = br.readLine();
            SystemOut.println("********"+line);
            br.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return line;
    }

    /**
     * Same, but with a named charset; an unsupported name also leaves "".
     */
    public static String readLine(String aFilePath, String aEncoding) {
        File file = new File(aFilePath);
        BufferedReader br = null;
        String line = "";
        try {

            br = new BufferedReader(new InputStreamReader(new FileInputStream(file),aEncoding));
            line = br.readLine();
            SystemOut.println("********"+line);
            br.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return line;
    }
}
