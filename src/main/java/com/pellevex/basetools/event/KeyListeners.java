/*
 * Builds preconfigured BrowseListener lookups on a code field for the client and company tables.
 * Columns, joins, filters and ordering are chosen from the application options and the current
 * user's company and rights.
 */
package com.pellevex.basetools.event;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.browse.BrowseListener;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.Potvrda;

import javax.swing.JTextField;

public class KeyListeners {

    public static BrowseListener browseKomt(JTextField aTxtSifraBrowse, Application aApp) {
        // In the VODA application the client lookup is replaced by the variant with street and
        // house-number columns and a fixed sort order.
        if (Opcije.aplikacija.equalsIgnoreCase("VODA")) {
            return browseKomtVoda(aTxtSifraBrowse, aApp, new Potvrda(), Opcija.ukljuceno(Opcija.PREDRACUN_ZA_OVL_3));
        }
        String[] ss = new String[]{"K.NAZIV", "M.NAZIV MJESTO", "K.ADRESA", "K.TEL", "K.ZIRORAC"};
        Object[] os = null;
        // With per-company clients the join text also carries WHERE SIFRAP with the company code
        // inlined. Users whose kor_ovl_apl equals 7 are further limited to clients whose PUTNIK
        // equals kor_javna.
        if (Opcije.komtpred) {
            os = new Object[]{
                "LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP=" + Procedure.sifra_preduzeca
                + ((Procedure.kor_ovl_apl == 7) ? " AND K.PUTNIK=" + Procedure.kor_javna : " ")
            };
        } else {
            os = new Object[]{
                "LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA "
            };
        }
        return new BrowseListener(aTxtSifraBrowse, "komt AS K", "K.SIFRA", ss, os, aApp, "registar.komitenti", Opcija.ukljuceno(Opcija.PREDRACUN_ZA_OVL_3));
    }

    public static BrowseListener browsePred(JTextField aTxtSifraBrowse, Application aApp) {
        // In demo mode no registry name is passed.
        return new BrowseListener(aTxtSifraBrowse, "PRED", "SIFRA", "NAZIV", aApp, (Opcije.demo) ? null : "registar.preduzeća");
    }

    public static BrowseListener browseKomtVoda(JTextField aTxtSifraBrowse, Application aApp, Potvrda aPotvrda, boolean aIdeRegistar) {
        // Here the company code is passed as a separate Integer element after the WHERE SIFRAP=
        // text rather than concatenated. Rows are sorted by place, then street, then house number
        // numerically via 0+ and again as text, then by code.
        return new BrowseListener(aTxtSifraBrowse, "KOMT AS K", "K.SIFRA",
                new String[]{"concat_ws(' - ',K.NAZIV,K.BROJILO) AS KOMITENT", "K.INDIKATOR AS OZN",
                    "M.NAZIV MJESTO", "U.NAZIV AS ULICA", "K.KUCNIBR", "K.TEL"},
                (Opcije.komtpred)
                ? new Object[]{"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA LEFT OUTER JOIN ulica AS U ON K.ULICAID = U.ID "
                    + "WHERE SIFRAP=", new Integer(Procedure.sifra_preduzeca)}
                : new Object[]{"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA LEFT OUTER JOIN ulica AS U ON K.ULICAID = U.ID "},
                aApp, "registar.komitenti", aPotvrda, " order by K.MESTO,U.SIFRA,0+K.KUCNIBR,K.KUCNIBR,K.SIFRA");
    }
}
