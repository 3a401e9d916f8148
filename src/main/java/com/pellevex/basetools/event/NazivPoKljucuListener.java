/*
 * Looks up a display value by code: when the code field loses focus, a single-column query built
 * once in the constructor runs with the trimmed code. The first row's value is written to a name
 * field, turned into a Color, or kept as the target object. The constructors differ only in how
 * the extra WHERE conditions and their bind values are set up, and procitajNazivZa binds those
 * values first and the code last. Database errors are written to the greske table through
 * UnosFrame's shared parameter buffer, and after a connection failure the pool is reset. Static
 * helpers attach, detach or rerun the listener on a field.
 */
package com.pellevex.basetools.event;

import com.pellevex.basetools.db.ConnectionPool;
import com.pellevex.basetools.db.DataDoCode;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.ui.VezaSaServeromDialog;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JTextField;

public class NazivPoKljucuListener extends FocusAdapter {

    private JTextField txtSifra;
    /**
     * Target of the lookup. A JTextField receives the text, a Color is replaced by a Color built
     * from an Integer result, and anything else is replaced by the raw result.
     */
    private Object txtNaziv;
    private String sqlCommand;
    /**
     * Prefix of extra conditions, each ending in "and ", placed before the code test; when empty,
     * the code is the only parameter.
     */
    private String SlozeniUslov;
    /**
     * Bind values for the placeholders in SlozeniUslov, in the same order; a JTextField element is
     * read only when the query runs.
     */
    private Object[] SlozeniUslovVrijednost;

    public NazivPoKljucuListener(JTextField aTxtSifra, Object aTxtNaziv, String aTabela, String aSifra, String aNaziv) {
        this.txtSifra = aTxtSifra;
        this.txtNaziv = aTxtNaziv;
        txtSifra.setBackground(Color.CYAN);
        SlozeniUslov = "";

        aSifra = (aSifra != null) ? aSifra : "SIFRA";
        aNaziv = (aNaziv != null) ? aNaziv : "NAZIV";

        // These tables are filtered by company. Some are filtered only when their per-company
        // option is on, others (such as SKLA and RADNICI) always; FAZA and NOMENOPIS follow the
        // nomenpred option.
        if (
                (aTabela.equalsIgnoreCase("KOMT") && Opcije.komtpred)
                || (aTabela.equalsIgnoreCase("GRUPA") && Opcije.grupapred)
                || (aTabela.equalsIgnoreCase("NOMEN") && Opcije.nomenpred)
                || (aTabela.equalsIgnoreCase("PODGRUPA") && Opcije.podgrupapred)
                || (aTabela.equalsIgnoreCase("TROSAK") && Opcije.trosakpred)
                || (aTabela.equalsIgnoreCase("KONT") && Opcije.kontpred)
                || (aTabela.equalsIgnoreCase("ORG") && Opcije.orgpred)
                || (aTabela.equalsIgnoreCase("MESEC") && Opcije.mesecpred)
                || (aTabela.equalsIgnoreCase("FAZA") && Opcije.nomenpred)
                || (aTabela.equalsIgnoreCase("JED") && Opcije.jedpred)
                || (aTabela.equalsIgnoreCase("AMOR") && Opcije.amorpred)
                || (aTabela.equalsIgnoreCase("POS") && Opcije.pospred)
                || (aTabela.equalsIgnoreCase("LOKACIJA") && Opcije.lokacijapred)
                || (aTabela.equalsIgnoreCase("UVEC") && Opcije.uvecpred)
                || (aTabela.equalsIgnoreCase("NOMENOPIS") && Opcije.nomenpred)
                || aTabela.equalsIgnoreCase("SKLA")
                || (aTabela.equalsIgnoreCase("PREVOZ") && Opcije.prevozpred)
                || aTabela.equalsIgnoreCase("RADNICI")
                || aTabela.equalsIgnoreCase("ISPLATA")
                || aTabela.equalsIgnoreCase("OBUSTAVA")
                || aTabela.equalsIgnoreCase("RADNOMESTO")
                || aTabela.equalsIgnoreCase("KREDITA")
                || aTabela.equalsIgnoreCase("DOD_STAZ")
                || aTabela.equalsIgnoreCase("KATEGOPER")
                || (Opcije.aplikacija.equalsIgnoreCase("LD") && aTabela.equalsIgnoreCase("ORG"))
                || (Opcije.aplikacija.equalsIgnoreCase("LD") && aTabela.equalsIgnoreCase("RJ"))
                ) {
            SlozeniUslov = " SIFRAP=? and ";
            SlozeniUslovVrijednost = new Object[]{Procedure.sifra_preduzeca};
            if (aTabela.equalsIgnoreCase("SKLA")) {
                // For SKLA the text of kor_skladista is appended as is, so it must leave the
                // clause ready for the code test that follows. Users whose ovlascenje is not 4
                // also get OZNAKA 'C' excluded.
                SlozeniUslov += Procedure.kor_skladista;
            }
            if (aTabela.equalsIgnoreCase("SKLA") && Procedure.ovlascenje != 4) {
                SlozeniUslov += " OZNAKA<>'C' AND ";
            }
        }

        // Example: table KOMT with komtpred on and default columns gives select NAZIV from komt
        // where  SIFRAP=? and SIFRA=?.
        sqlCommand = "select " + aNaziv + " from " + aTabela.toLowerCase() + " where " + SlozeniUslov + aSifra + "=?";
    }

    public NazivPoKljucuListener(JTextField aTxtSifra, Object aTxtNaziv, String aTabela, String aSifra, String aNaziv, String aUslovPolje, Object aUslovVrijednost) {
        this.txtSifra = aTxtSifra;
        this.txtNaziv = aTxtNaziv;
        txtSifra.setBackground(Color.CYAN);
        SlozeniUslov = "";

        aSifra = (aSifra != null) ? aSifra : "SIFRA";
        aNaziv = (aNaziv != null) ? aNaziv : "NAZIV";

        // One extra condition, aUslovPolje=?, bound to aUslovVrijednost, which may be a JTextField
        // read at query time.
        SlozeniUslov = aUslovPolje + "=? and ";
        SlozeniUslovVrijednost = new Object[]{aUslovVrijednost};

        sqlCommand = "select " + aNaziv + " from " + aTabela.toLowerCase() + " where " + SlozeniUslov + aSifra + "=?";
    }

    public NazivPoKljucuListener(JTextField aTxtSifra, Object aTxtNaziv, String aTabela, String aSifra, String aNaziv, String[] aUslovPolja, Object[] aUslovVrijednosti) {
        this.txtSifra = aTxtSifra;
        this.txtNaziv = aTxtNaziv;
        txtSifra.setBackground(Color.CYAN);
        SlozeniUslov = "";

        aSifra = (aSifra != null) ? aSifra : "SIFRA";
        aNaziv = (aNaziv != null) ? aNaziv : "NAZIV";

        // Each field adds field=? and; the values array is kept as given and must match
        // aUslovPolja in length and order.
        for (int i = 0; i < aUslovPolja.length; i++) {
            SlozeniUslov += aUslovPolja[i] + "=? and ";
        }

        SlozeniUslovVrijednost = aUslovVrijednosti;

        sqlCommand = "select " + aNaziv + " from " + aTabela.toLowerCase() + " where " + SlozeniUslov + aSifra + "=?";
    }

    @Override
    public void focusLost(FocusEvent aEvent) {
        reakcija();
    }

    private void reakcija() {
        // The code is trimmed before lookup; an empty code becomes a single space inside
        // procitajNazivZa.
        String sifra = txtSifra.getText().trim();

        if (txtNaziv instanceof JTextField) {
            JTextField txtZaNatpis = (JTextField) txtNaziv;
            String natpis = procitajNazivZa(sifra).toString().trim();
            txtZaNatpis.setText(natpis);
            txtZaNatpis.setCaretPosition(0);
        } else if (txtNaziv instanceof Color) {
            Object boja = procitajNazivZa(sifra);
            if (boja instanceof Integer) {
                // Color is immutable, so the result is kept by swapping this field, not by
                // changing the caller's object.
                txtNaziv = new Color((Integer) boja);
            }
        } else {
            // The result replaces the target, so on later calls the branch taken depends on the
            // type of the last result.
            txtNaziv = procitajNazivZa(sifra);
        }
    }

    private Object procitajNazivZa(String aSifra) {
        // An empty string is returned when no row matches or an SQLException occurs.
        Object result = "";
        Connection conn = null;
        if (aSifra.length() == 0) {
            // A blank code is bound as one space rather than an empty string.
            aSifra = " ";
        }
        try {
            conn = ConnectionPool.getPool().checkOut();
            PreparedStatement pstt = conn.prepareStatement(sqlCommand);

            int i = 0;
            if (SlozeniUslov.length() > 0) {
                for (i = 0; i < SlozeniUslovVrijednost.length; i++) {
                    if (SlozeniUslovVrijednost[i] instanceof JTextField) {

                        pstt.setObject(i + 1, ((JTextField) SlozeniUslovVrijednost[i]).getText().trim());
                    } else {
                        pstt.setObject(i + 1, SlozeniUslovVrijednost[i]);
                    }
                }
                // The code takes the placeholder after the condition values: with two values,
                // those go to 1 and 2 and the code to 3.
                pstt.setString((SlozeniUslovVrijednost.length > 0) ? (i + 1) : (i + 1), aSifra);
            } else {
                pstt.setString(1, aSifra);
            }

            SystemOut.println("run NpK: " + pstt.toString());

            ResultSet rset = pstt.executeQuery();

            if (rset.next()) {
                result = rset.getObject(1);
            }

            conn.commit();

            rset.close();
            pstt.close();
        } catch (SQLException sx) {
            System.err.println("Greška: NazivPoKljucuListener[" + aSifra + "]:");
            System.err.println(sx);
            // Messages that point to a lost connection show the reconnect dialog, close every
            // pooled connection and check out a fresh one to test the link.
            if (sx.toString().contains("Communications link failure")
                    || sx.toString().contains("Connection.close()")
                    || sx.toString().contains("connection closed")) {
                new VezaSaServeromDialog(UnosFrame.application.getMainFrame()).execute();
                // greška je bila veza, pokušaj rekonektovanja.
                UnosFrame.isprazniParametreUslovaIUpisa();
                try {
                    ConnectionPool.getPool().connCloseAll();
                    conn = ConnectionPool.getPool().checkOut();
                } catch (SQLException sx1) {
                    System.err.println("REKONEKCIJA [NazivPoKljucuListener]:");
                    System.err.println(sx1);
                } finally {
                    SystemOut.println("conn != null " + (conn != null));
                    if (conn != null) {
                        // The test connection is checked in here and conn is set to null so the
                        // outer finally does not check it in a second time.
                        ConnectionPool.getPool().checkIn(conn);
                        conn = null;
                        // The error row is filled through UnosFrame's shared parameters, cleared
                        // just before, and written to greske. Messages longer than 200 characters
                        // are cut to their first 199.
                        UnosFrame.dodajUpis("DATUM", new java.util.Date());
                        UnosFrame.dodajUpis("PORUKA", (sx + "").length() > 200 ? (sx + "").substring(0, 199) : (sx + ""));
                        UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": NazivPoKljucuListener");
                        // KOD holds the first 199 characters of the query only when the query is
                        // longer than 200 characters; otherwise it holds the listener name with
                        // the code.
                        UnosFrame.dodajUpis("KOD", ((sqlCommand != null && sqlCommand.length() > 200)
                                ? sqlCommand.substring(0, 199)
                                : "NazivPoKljucuListener[" + aSifra + "]:"));
                        UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                        UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                        UnosFrame.insertTab("greske", false);
                    }
                }
            } else {
                // neka druga greška
                UnosFrame.isprazniParametreUslovaIUpisa();
                UnosFrame.dodajUpis("DATUM", new java.util.Date());
                UnosFrame.dodajUpis("PORUKA", (sx + "").length() > 200
                        ? (sx + "").substring(0, 199) : (sx + ""));
                UnosFrame.dodajUpis("PROGRAM", Opcije.aplikacija + ": NazivPoKljucuListener");
                UnosFrame.dodajUpis("KOD", ((sqlCommand != null && sqlCommand.length() > 200)
                        ? sqlCommand.substring(0, 199) : "NazivPoKljucuListener[" + aSifra + "]:"));
                UnosFrame.dodajUpis("RACUNAR", Procedure.computername);
                UnosFrame.dodajUpis("SIFKOR", Procedure.sifra_korisnika);
                UnosFrame.insertTab("greske", false);
                if (sx.toString().contains("is marked as crashed")) {
                    // The table name is the text between Table and is marked, with quotes removed
                    // and any path before the last backslash dropped. For example, Table
                    // '.\db\nomen' is marked as crashed gives nomen, which is then repaired and
                    // optimized.
                    String tabela = sx.toString().substring(sx.toString().indexOf("Table ") + 5, sx.toString().indexOf(" is marked "));
                    tabela = tabela.replaceAll("'", "");
                    if (tabela.contains("\\")) {
                        tabela = tabela.substring(tabela.lastIndexOf("\\") + 1);
                    }
                    DataDoCode.izvrsiKod("repair table " + tabela + " use_frm");
                    DataDoCode.izvrsiKod("optimize table " + tabela);
                }
            }
        } finally {
            // When conn is null, including after the reconnect path has already returned it, the
            // UnosFrame parameters are cleared instead.
            if (conn != null) {
                ConnectionPool.getPool().checkIn(conn);
            } else {
                UnosFrame.isprazniParametreUslovaIUpisa();
            }
        }
        return result;
    }

    public static void povezi(JTextField aTxtSifra, Object aTxtNaziv, String aTabela, String aSifra, String aNaziv) {
        // Each call adds another listener; the overload with aRazveziStari, or razvezi, removes an
        // earlier one first.
        aTxtSifra.addFocusListener(new NazivPoKljucuListener(aTxtSifra, aTxtNaziv, aTabela, aSifra, aNaziv));
        aTxtSifra.setBackground(Color.CYAN);
    }

    public static void povezi(JTextField aTxtSifra, Object aTxtNaziv, String aTabela, String aSifra, String aNaziv, String aUslovPolje, Object aUslovVrijednost) {
        aTxtSifra.addFocusListener(new NazivPoKljucuListener(aTxtSifra, aTxtNaziv, aTabela, aSifra, aNaziv, aUslovPolje, aUslovVrijednost));
        aTxtSifra.setBackground(Color.CYAN);
    }

    public static void povezi(JTextField aTxtSifra, Object aTxtNaziv, String aTabela, String aSifra, String aNaziv, String aUslovPolje, Object aUslovVrijednost, boolean aRazveziStari) {
        if (aRazveziStari) {
            // Removes only the most recently added NazivPoKljucuListener before adding the new
            // one.
            razvezi(aTxtSifra);
        }
        aTxtSifra.addFocusListener(new NazivPoKljucuListener(aTxtSifra, aTxtNaziv, aTabela, aSifra, aNaziv, aUslovPolje, aUslovVrijednost));
        aTxtSifra.setBackground(Color.CYAN);
    }

    public static void razvezi(JTextField aControl) {
        FocusListener[] list = aControl.getFocusListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            // Exact class match, newest first; only one listener is removed per call.
            if (NazivPoKljucuListener.class.equals(list[i].getClass())) {
                aControl.removeFocusListener(list[i]);
                break;
            }
        }
    }

    public static void odreagujZa(JTextField aControl) {
        FocusListener[] list = aControl.getFocusListeners();
        for (int i = list.length - 1; i >= 0; i--) {
            // There is no break here, so every attached NazivPoKljucuListener reruns its lookup,
            // newest first.
            if (NazivPoKljucuListener.class.equals(list[i].getClass())) {
                ((NazivPoKljucuListener) list[i]).reakcija();
            }
        }
    }
}
