/*
 * Static factory methods that set up code lookups for Swing text fields, each one pairing a field
 * with a database table, the key column typed into it, the columns shown in the picker and a
 * filter. The browse* methods return a new BrowseListener and leave it to the caller to attach.
 * The poveziBrowse* methods call razvezi and then povezi on the field itself. Shared static
 * settings decide the choices: Opcije flags, Opcija option values and the company code, user
 * rights and user code in Procedure. Several client lookups send the water-utility setup ("VODA")
 * to browseKomtVoda or poveziBrowseKomtVoda, so both paths must stay in step.
 */
package com.pellevex.osnova.event;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.browse.BrowseListenerKey;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.ui.Potvrda;
import com.pellevex.osnova.browse.BrowseListener;
import com.pellevex.osnova.db.Procedure;
import com.pellevex.util.Nazivi;

import java.sql.Date;

import javax.swing.JTextField;

/**
 * Holds only static helpers on top of the base KeyListeners, with no instance state of its own.
 * Every result depends on static settings read at call time, so a listener built before a setting
 * changes keeps the old table, columns and filter.
 */
public class KeyListeners extends com.pellevex.basetools.event.KeyListeners {

  /**
   * Simplest form: table, key column, one display column and a trailing string that differs per
   * register. The same five-argument pattern repeats throughout the file for plain code lists.
   */
  public static BrowseListener browseAop (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"AOP","SIFRA","NAZIV",aApp,"registarun.aop.aopa");
  }
  
  public static BrowseListener browseParticipacijeGrupe (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"partgrupe","SIFRA","NAZIV",aApp,"registarun.PARTGRUPE.grupa participacije");
  }
  
  public static BrowseListener browsePosjeta (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"POSJETA","SIFRA","NAZIV",aApp,"registarun.posjeta.razlog posjete");
  }
  
  public static BrowseListener browseKontakt (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"KONTAKT","SIFRA","NAZIV",aApp,"registarun.kontakt.način kontakta");
  }
  
  /**
   * Uses JAVNA rather than SIFRA as the key column, so the text field takes the user's JAVNA
   * value, and it passes null for the trailing string.
   */
  public static BrowseListener browseKorisnik (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"KORISNIK","JAVNA",
      "NAZIV",aApp,null);
  }
  
  /**
   * The month list gets a company filter only when Opcije.mesecpred is set; otherwise null is
   * passed and no filter is added. The filter is split into the clause text and the company code
   * as a separate Integer element, the same shape used by most filtered lookups below.
   */
  public static BrowseListener browseMesec (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"mesec","SIFRA",
      "NAZIV".split(","),Opcije.mesecpred ? new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} : null,aApp,"registar.mesec");
  }
  
  /**
   * Unlike browseMesec, this always filters on the current company code. The trailing text is
   * built at call time from Nazivi.mjesta(false).
   */
  public static BrowseListener browseRadnoMesto (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"radnomesto","SIFRA",
      "NAZIV".split(","), new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)},aApp,"registarun.radnomesto.radnih "+Nazivi.mjesta(false));
  }
  
  public static BrowseListener browseKv (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"kv","SIFRA",
      "NAZIV",aApp,"registar."+"stručna_sprema");
  }
  
  
  
  /**
   * Splitting "NAZIV,BROJ AS REGBR" gives two display columns, the second exposed under the alias
   * REGBR.
   */
  public static BrowseListener browseVozila (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
    {
      return new BrowseListener (aTxtSifraBrowse,"VOZILA","SIFRA","NAZIV,BROJ AS REGBR".split(","),null,aApp,"registar.vozila");
    }
  
  /**
   * Client lookup. The water setup, or option DODATAKPOPREDUZECU set to 34, goes to browseKomtVoda
   * with a fresh Potvrda. Other setups get their columns from the application and version: "POSAO"
   * shows only name, place and address. Version "S" shows IDENTBROJ under the label PIB. Any other
   * version shows PDVBROJ under PDV. The join with mesto supplies the place name as MJESTO.
   */
  public static BrowseListener browseKomt (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      if (Opcije.aplikacija.equalsIgnoreCase("VODA") || Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU)==34) {
          return browseKomtVoda(aTxtSifraBrowse, aApp, new Potvrda(),Opcija.ukljuceno(Opcija.PREDRACUN_ZA_OVL_3));
      }
      String [] aCampsHeader = Opcije.aplikacija.equalsIgnoreCase("POSAO") ? new String[] {"K.NAZIV","M.NAZIV MJESTO","K.ADRESA"} :  Opcije.verzija.equalsIgnoreCase("S") ? new String[] {"K.NAZIV","K.IDENTBROJ PIB","M.NAZIV MJESTO","K.ADRESA","K.INDIKATOR AS OZN","K.TEL","K.ZIRORAC"} : new String[] {"K.NAZIV","K.PDVBROJ PDV","M.NAZIV MJESTO","K.ADRESA","K.INDIKATOR AS OZN","K.TEL","K.ZIRORAC"};
      // The company code is concatenated straight into one string here, unlike the split form used
      // elsewhere. Users whose kor_ovl_apl is 7 are also limited to clients with K.PUTNIK equal to
      // their kor_javna. Example: company 5, rights 7 and user code 12 give "... WHERE SIFRAP=5
      // AND K.PUTNIK=12". Without the company flag there is no WHERE at all.
      Object [] aConditions = Opcije.komtpred ? new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP="+Procedure.sifra_preduzeca + (Procedure.kor_ovl_apl==7?" AND K.PUTNIK="+Procedure.kor_javna:" ")} :
              new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA "};
      
        // The trailing string depends on the application: "POSAO" gets its own register name, the
        // MINI_ROBNO option selects the quick client register, and everything else gets the
        // standard one. The last flag comes from option PREDRACUN_ZA_OVL_3.
        return new BrowseListener (aTxtSifraBrowse,"komt AS K","K.SIFRA",
        aCampsHeader, aConditions,aApp,Opcije.aplikacija.equalsIgnoreCase("POSAO") ? "registar.komt.posao" : Opcija.ukljuceno(Opcija.MINI_ROBNO) ? "registar.komitenti_brzi" : "registar.komitenti",Opcija.ukljuceno(Opcija.PREDRACUN_ZA_OVL_3));
  }
  
  /**
   * Same client lookup, but only rows with K.UG = 0. Only the "VODA" application is redirected
   * here; option value 34 is not checked, unlike browseKomt.
   */
  public static BrowseListener browseKomtitenteBezUgasenih (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      if (Opcije.aplikacija.equalsIgnoreCase("VODA")) {
          return browseKomtVoda(aTxtSifraBrowse, aApp, new Potvrda(),Opcija.ukljuceno(Opcija.PREDRACUN_ZA_OVL_3));
      }
      String aCampsJoin = "LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA ";
      // With DODATAKPOPREDUZECU equal to 1172, rows must also have K.MO = 0.
      if (Opcija.vrednostInt(Opcija.DODATAKPOPREDUZECU) == 1172) {
          aCampsJoin += " WHERE K.UG = 0 AND K.MO = 0 ";
      }else{
          // The WHERE clause always exists here and ends in a space, so the company part below can
          // start directly with "AND".
          aCampsJoin += " WHERE K.UG = 0 ";
      }
            
      // Example: company 5, rights 7, user code 12 and option 1172 produce "... WHERE K.UG = 0 AND
      // K.MO = 0 AND SIFRAP = 5 AND K.PUTNIK = 12 ". Without komtpred the filter stops after the
      // UG/MO test.
      if (Opcije.komtpred)
            aCampsJoin += "AND SIFRAP = "+ Procedure.sifra_preduzeca + (Procedure.kor_ovl_apl==7?" AND K.PUTNIK = "+Procedure.kor_javna:" ");
    
        // The whole filter goes in as a single string element. K.INDIKATOR is the last column here
        // and has no OZN alias.
        return new BrowseListener (aTxtSifraBrowse,"komt AS K","K.SIFRA",
                (Opcije.verzija.equalsIgnoreCase("S") ? "K.NAZIV,K.IDENTBROJ PIB,M.NAZIV MJESTO,K.ADRESA,K.TEL,K.ZIRORAC,K.INDIKATOR".split(",") : 
                "K.NAZIV,K.PDVBROJ PDV,M.NAZIV MJESTO,K.ADRESA,K.TEL,K.ZIRORAC,K.INDIKATOR".split(",")),
                new Object[] {aCampsJoin}
                ,aApp,"registar.komitenti",Opcija.ukljuceno(Opcija.PREDRACUN_ZA_OVL_3));
  }
  
  /**
   * Overload that takes the caller's Potvrda. The "VODA" branch passes that same Potvrda on, and
   * the other branch shows KATEGORIJA as KAT in addition to the usual client columns. The company
   * code is a separate Integer element when komtpred is set.
   */
  public static BrowseListener browseKomt (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, Potvrda aPotvrda)
  {
      if (Opcije.aplikacija.equalsIgnoreCase("VODA")) {
          return browseKomtVoda(aTxtSifraBrowse, aApp, aPotvrda,Opcija.ukljuceno(Opcija.PREDRACUN_ZA_OVL_3));
      }
      
        return new BrowseListener (aTxtSifraBrowse,"komt AS K","K.SIFRA",
        Opcije.verzija.equalsIgnoreCase("S") ? "K.NAZIV,K.IDENTBROJ PIB,M.NAZIV MJESTO,K.ADRESA,K.INDIKATOR AS OZN,K.KATEGORIJA AS KAT,K.TEL,K.ZIRORAC".split(",") :"K.NAZIV,K.PDVBROJ PDV,M.NAZIV MJESTO,K.ADRESA,K.INDIKATOR AS OZN,K.KATEGORIJA AS KAT,K.TEL,K.ZIRORAC".split(","),
        Opcije.komtpred ? new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} :
        new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA "},aApp,Opcija.ukljuceno(Opcija.MINI_ROBNO) ? "registar.komitenti_brzi" : "registar.komitenti",aPotvrda,Opcija.ukljuceno(Opcija.PREDRACUN_ZA_OVL_3));
  }
  
  /**
   * Water-utility client lookup. concat_ws(' - ', ...) joins name and meter number as KOMITENT,
   * for example "Name - 1234"; MySQL's concat_ws skips a NULL argument, leaving just the name.
   * Street names come from a second join on ulica through K.ULICAID.
   */
  public static BrowseListener browseKomtVoda (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, Potvrda aPotvrda,boolean aIdeRegistar) {
        return new BrowseListener (
                aTxtSifraBrowse,"KOMT AS K",
                "K.SIFRA",
                 "concat_ws(' - ',K.NAZIV,K.BROJILO) AS KOMITENT,K.INDIKATOR AS OZN,K.KATEGORIJA AS KAT,M.NAZIV MJESTO,U.NAZIV AS ULICA,K.KUCNIBR,K.TEL".split(","),
                         Opcije.komtpred ? new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA LEFT OUTER JOIN ulica AS U ON K.ULICAID = U.ID WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} :
                         new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA LEFT OUTER JOIN ulica AS U ON K.ULICAID = U.ID "},aApp,"registar.komitenti",aPotvrda," order by K.MESTO,U.SIFRA,0+K.KUCNIBR,K.KUCNIBR,K.SIFRA");
    }

    /**
     * Variant that adds the caller's condition aUslov and drops the KAT column. aUslov must be a
     * complete SQL condition, because it is joined after "AND" or "WHERE" with nothing around it.
     */
    public static BrowseListener browseKomtVoda (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, Potvrda aPotvrda,boolean aIdeRegistar,String aUslov) {
        return new BrowseListener (
                aTxtSifraBrowse,"KOMT AS K",
                "K.SIFRA",
                 "concat_ws(' - ',K.NAZIV,K.BROJILO) AS KOMITENT,K.INDIKATOR AS OZN,M.NAZIV MJESTO,U.NAZIV AS ULICA,K.KUCNIBR,K.TEL".split(","),
                         Opcije.komtpred ? new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA LEFT OUTER JOIN ulica AS U ON K.ULICAID = U.ID WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca) +" AND " + aUslov} :
                         new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA LEFT OUTER JOIN ulica AS U ON K.ULICAID = U.ID WHERE " + aUslov},aApp,"registar.komitenti",aPotvrda," order by K.MESTO,U.SIFRA,0+K.KUCNIBR,K.KUCNIBR,K.SIFRA");
    }
    
    /**
     * Binds the account lookup directly to the field. Every poveziBrowse* method here calls
     * razvezi on the field just before povezi; keep that pair together and in this order when
     * adding one, because these methods can be called again when a filter value changes.
     */
    public static void poveziBrowseKont (JTextField aTxtSifraBrowse,
            com.pellevex.basetools.Application aApp, Potvrda aPotvrda)
    {
        BrowseListener.razvezi(aTxtSifraBrowse);
        // Filters by company only when Opcije.kontpred is set. Users with kor_ovl_apl 8 get null
        // instead of the "registar.konta" string, the same rule used by browseKont.
        BrowseListener.povezi (aTxtSifraBrowse,"KONT","KONTO",
                "KONTO,NAZ".split(","),
                Opcije.kontpred ? new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} : null,
                aApp,Procedure.kor_ovl_apl==8?null:"registar.konta");
    }
  
  /**
   * The customer table is filtered by the client flag komtpred rather than a separate customer
   * flag.
   */
  public static BrowseListener browseKupac (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"kupac","SIFRA",
      "NAZIV".split(","),Opcije.komtpred ? new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} : null,aApp,null);
  }

  /**
   * Keyed on BARKOD, so the field takes a barcode instead of the customer code. NAZIV is shown as
   * IME_PREZIME.
   */
  public static BrowseListener browseKupci (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "kupac", "BARKOD", "NAZIV AS IME_PREZIME,SIFRA".split(","), Opcije.komtpred ? new Object[]{"WHERE SIFRAP=", new Integer(Procedure.sifra_preduzeca)} : null, aApp, "registar.kupci");
  }

  /**
   * Uses BrowseListenerKey in place of BrowseListener and forwards the caller's sort text aOrderBy
   * and key code aKey. The unbind call must go to the same class that binds, or the earlier
   * binding is not the one cleared.
   */
  public static void poveziBrowseKupci (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp, Potvrda potvrda, String aOrderBy,int aKey)
  {
      BrowseListenerKey.razvezi(aTxtSifraBrowse);
      BrowseListenerKey.povezi (aTxtSifraBrowse,"kupac", "BARKOD",
              "NAZIV AS IME_PREZIME,BARKOD,SIFRA".split(","),Opcije.komtpred ? new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} : null,aApp,"registar.kupci", potvrda, aOrderBy, aKey);
  }

  /**
   * Binding form of the client lookup. It shows IDENTBROJ and OPIS1 regardless of version. The
   * "VODA" branch creates a new Potvrda instead of passing aPotvrda on, then returns early so the
   * non-water binding is never made.
   */
  public static void poveziBrowseKomt (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp,Potvrda aPotvrda)
  {
      if (Opcije.aplikacija.equalsIgnoreCase("VODA")) {
          poveziBrowseKomtVoda(aTxtSifraBrowse, aApp, new Potvrda());
          return;
      }
      
      BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi (aTxtSifraBrowse,"komt AS K","K.SIFRA",
      "K.NAZIV,K.IDENTBROJ,M.NAZIV MJESTO,K.ADRESA,K.TEL,K.ZIRORAC,K.OPIS1".split(","),
      Opcije.komtpred ? new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} :
      new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA "},aApp,"registar.komitenti",aPotvrda);
  }
  
  /**
   * Binds the water client lookup using the same joins and house-number ordering as
   * browseKomtVoda. The last column is K.MATICNI shown as JMBG instead of the phone number.
   */
  public static void poveziBrowseKomtVoda (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp,Potvrda aPotvrda) {
        BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi (aTxtSifraBrowse,"KOMT AS K","K.SIFRA",
      "concat_ws(' - ',K.NAZIV,K.BROJILO) AS KOMITENT,K.INDIKATOR AS OZN,M.NAZIV MJESTO,U.NAZIV AS ULICA,K.KUCNIBR,K.MATICNI AS JMBG".split(","),
      Opcije.komtpred ? new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA LEFT OUTER JOIN ulica AS U ON K.ULICAID = U.ID WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} :
      new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA LEFT OUTER JOIN ulica AS U ON K.ULICAID = U.ID "},aApp,"registar.komitenti",aPotvrda," order by K.MESTO,U.SIFRA,0+K.KUCNIBR,K.KUCNIBR,K.SIFRA");

    }

  /**
   * Warehouse lookup, always filtered by company. Users whose ovlascenje is not 4 also lose
   * warehouses with OZNAKA 'C'; for ovlascenje 4 the third element is an empty string and adds
   * nothing.
   */
  public static BrowseListener browseSkla (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"skla","SIFRA","NAZIV".split(","),
                                 new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca),(Procedure.ovlascenje!=4?" AND OZNAKA<>'C'":"")},aApp,"registar.skla");
  }

  /**
   * Same filter as the two-argument form, plus a fixed false and the caller's addIdColumn.
   */
  public static BrowseListener browseSkla (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, boolean addIdColumn)
  {
      return new BrowseListener (aTxtSifraBrowse, "skla", "SIFRA", "NAZIV".split(","),
                                 new Object[]{"WHERE SIFRAP=", new Integer(Procedure.sifra_preduzeca), (Procedure.ovlascenje != 4 ? " AND OZNAKA<>'C'" : "")}, aApp,
                                 "registar.skla", false, addIdColumn);
  }

  /**
   * Product groups get a company filter only when Opcije.orgpred is set, the same flag the org
   * lookup uses.
   */
  public static BrowseListener browseGrupa(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, boolean addIdColumn) {
      return new BrowseListener(aTxtSifraBrowse, "GRUPA", "SIFRA", "NAZIV".split(","),
                                Opcije.orgpred ? new Object[]{"WHERE SIFRAP=", new Integer(Procedure.sifra_preduzeca)} : null,
                                aApp, "registar.grupe", false, addIdColumn);
  }

  public static BrowseListener browseVrprom (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"vrsta","VRSTA","NAZIV",aApp,"servis.vrste_prom");
  }

  /**
   * Account lookup returned unbound. It follows the same kontpred and kor_ovl_apl 8 rules as
   * poveziBrowseKont.
   */
  public static BrowseListener browseKont (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"KONT","KONTO",
                                 "KONTO,NAZ".split(","),Opcije.kontpred ? new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} : null,
                                 aApp,Procedure.kor_ovl_apl==8?null:"registar.konta");
  }

  public static BrowseListener browseBoja (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse, "BOJA", "SIFRA", "NAZIV", aApp, null);
  }
  
  public static BrowseListener browseMjTroska (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"MJESTO_TROSKA",
              "SIFRA","NAZIV",
              aApp,"registar.mjesto.troska.mjesto_troska.mjesto_troska");
  }
  
  /**
   * Cost centres shown with both code and name, with an empty filter array rather than null. The
   * trailing string is dropped for kor_ovl_apl 8.
   */
  public static BrowseListener browseMjestoTroska (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "MJESTO_TROSKA",
              "SIFRA", "SIFRA,NAZIV".split(","),
              new Object[]{},
              aApp, Procedure.kor_ovl_apl == 8 ? null : "registar.mjesto.troska");
  }

  /**
   * Adds the fixed false and the caller's addIdColumn to the browseKont lookup, with the same
   * filter and rights rule.
   */
  public static BrowseListener browseKont (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, boolean addIdColumn)
  {
      return new BrowseListener (aTxtSifraBrowse,"KONT","KONTO",
                                 "KONTO,NAZ".split(","),Opcije.kontpred ? new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} : null,
                                 aApp,Procedure.kor_ovl_apl==8?null:"registar.konta",false,addIdColumn);
  }
  
  public static BrowseListener browseRegija (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"REGIJA","SIFRA","NAZIV",aApp,"registarun.regija.regija");
  }
  
  public static BrowseListener browseGrupaProizv(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse, "PROIZV_GRUPA","SIFRA", "NAZIV",aApp, "registarun.proizv_grupa.proizv_grupa");
  }
  
  public static BrowseListener browseSala(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "SALA", "SIFRA", "NAZIV", aApp, "registarun.sala.sala");
  }
  
  public static BrowseListener browseKanton(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "KANTON", "SIFRA", "NAZIV", aApp, "registarun.kanton.kantona");
  }
  
  public static BrowseListener browseDrzava(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "DRZAVA", "SIFRA", "NAZIV", aApp, "registarun.drzava.država");
  }
  
  public static BrowseListener browseVozaci(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "vozaci", "SIFRA", "NAZIV", aApp, "registarun.vozaci.vozača");
  }
  
  public static BrowseListener browseCjenovnik(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "cenovnik_komitenti","BROJCJENOVNIKA", "NAZIV", aApp, "registar.ugovorenihcijena");
  }
  
  public static BrowseListener browseDjelatnost(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "djelatnost","SIFRA", "NAZIV", aApp, "registarun.djelatnost.djelatnost");
  }
  
  public static BrowseListener browseOdgOsoba(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "odgovorne_osobe","SIFRA", "NAZIV", aApp, "registarun.odgovorne_osobe.odgovorne_osobe");
  }
  
  /**
   * Place lookup across regija and drzava. Each join is its own array element, and each ends in a
   * space or starts the next clause, so the pieces read correctly in the given order.
   */
  public static BrowseListener browseMesto (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "mesto AS M", "M.SIFRA", "M.NAZIV,R.NAZIV REGIJA,D.NAZIV DRZAVA".split(","),
              new Object[]{"LEFT OUTER JOIN regija AS R ON M.REGIJA = R.SIFRA ", "LEFT OUTER JOIN drzava AS D ON M.DRZAVA = D.SIFRA "},
              aApp, "registar.mesta");
  }

  /**
   * The table is aliased G, so the key and the display column both carry the prefix. The empty
   * array stands in for a null filter.
   */
  public static BrowseListener browseGrupaKomt(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "grupa_komt AS G", "G.SIFRA", new String[]{"G.NAZIV"},
              new Object[]{},
              aApp, "registarun.grupa_komt.grupa_komt");
  }

  public static BrowseListener browseChannel(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "channel AS C", "C.SIFRA", new String[]{"C.NAZIV"},
              new Object[]{},
              aApp, "registarun.channel.channel");
  }
  
  
  
  /**
   * Same place lookup as browseMesto, with the caller's Potvrda added.
   */
  public static BrowseListener browseMesto (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, Potvrda aPotvrda)
  {
      return new BrowseListener(aTxtSifraBrowse, "mesto AS M", "M.SIFRA", "M.NAZIV,R.NAZIV REGIJA,D.NAZIV DRZAVA".split(","),
              new Object[]{"LEFT OUTER JOIN regija AS R ON M.REGIJA = R.SIFRA ", "LEFT OUTER JOIN drzava AS D ON M.DRZAVA = D.SIFRA "},
              aApp, "registar.mesta", aPotvrda);
  }
  
  public static BrowseListener browseMestoRadnici(JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"MESTO","SIFRA",
      "NAZIV",aApp,
      "registar.mesto");
  }

  public static BrowseListener browsePutnik (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"PUTNIK","SIFRA","NAZIV",aApp,"registarun.putnik.putnika");
  }

  /**
   * Org units are filtered by company only under Opcije.orgpred.
   */
  public static BrowseListener browseOrg (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"ORG","SIFRA","NAZIV".split(","),
                             Opcije.orgpred ? new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} : null,
                             aApp,"registar.organizacione");
  }

  /**
   * Like browseOrg, plus a fixed false and the caller's addIdColumn.
   */
  public static BrowseListener browseOrg (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, boolean addIdColumn)
  {
      return new BrowseListener (aTxtSifraBrowse,"ORG","SIFRA","NAZIV".split(","),
                             Opcije.orgpred ? new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} : null,
                             aApp,"registar.organizacione",false,addIdColumn);
  }
  
  /**
   * Work units with no filter at all, whatever Opcije.rjpred says.
   */
  public static BrowseListener browseRJBez (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"RJ","SIFRA","NAZIV",aApp,"registar.radne");
  }

  /**
   * When Opcije.rjpred is set, the first filter element is the fixed text "WHERE ORGID=0" and the
   * company code follows as a separate Integer.
   */
  public static BrowseListener browseRj (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
    {
      return new BrowseListener (aTxtSifraBrowse,"RJ","SIFRA","NAZIV".split(","),
                                 Opcije.rjpred ? new Object[] { "WHERE ORGID=0", new Integer(Procedure.sifra_preduzeca) } : null,
                                 aApp, "registar.radne");
  }

  /**
   * Same filter as browseRj, but passes true before addIdColumn where the skla, org and konta
   * overloads pass false.
   */
  public static BrowseListener browseRj (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, boolean addIdColumn)
  {
      return new BrowseListener (aTxtSifraBrowse,"RJ","SIFRA","NAZIV".split(","),
                                 Opcije.rjpred ? new Object[] { "WHERE ORGID=0", new Integer(Procedure.sifra_preduzeca) } : null,
                                 aApp, "registar.radne",true,addIdColumn);
  }

  /**
   * Binds work units belonging to org unit aOrgid, or all of them when rjpred is off. The int is
   * auto-boxed into the filter array.
   */
  public static void poveziBrowseRj (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp, int aOrgid)
  {
      BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi (aTxtSifraBrowse,"RJ","SIFRA",
      "NAZIV".split(","),Opcije.rjpred ? new Object[] { "WHERE ORGID=",aOrgid} : null,aApp,"registar.radne");
  }
  
  /**
   * Limits work units to org units whose codes are in aOrgJedinice, by joining org on RJ.ORGID.
   * The text goes straight inside IN(...), so it must be a comma-separated list of at least one
   * code: "1,3" gives "ORG.SIFRA IN(1,3)". orgpred also requires ORG.SIFRAP to match the company;
   * otherwise the middle element is just " WHERE ". The key is written as "RJ.SIFRA AS SIFRA"
   * because the join brings in a second SIFRA column.
   */
  public static void poveziBrowseRj (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp, String aOrgJedinice) {
      BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi (aTxtSifraBrowse,"RJ","RJ.SIFRA AS SIFRA",
      "RJ.NAZIV AS NAZIV".split(","),Opcije.rjpred ? new Object[] { " LEFT OUTER JOIN org as ORG ON RJ.ORGID = ORG.ID ",Opcije.orgpred ? "WHERE ORG.SIFRAP=" + new Integer(Procedure.sifra_preduzeca) + " AND " : " WHERE ", " ORG.SIFRA IN(",aOrgJedinice,")  " } : null,aApp,"registar.radne");
  }
  
  /**
   * Same as the String overload, plus a fixed true and the caller's addIdColumn.
   */
  public static void poveziBrowseRj (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp, String aOrgJedinice,boolean addIdColumn) {
      BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi (aTxtSifraBrowse,"RJ","RJ.SIFRA AS SIFRA",
      "RJ.NAZIV AS NAZIV".split(","),Opcije.rjpred ? new Object[] { " LEFT OUTER JOIN org as ORG ON RJ.ORGID = ORG.ID ",Opcije.orgpred ? "WHERE ORG.SIFRAP=" + new Integer(Procedure.sifra_preduzeca) + " AND " : " WHERE ", " ORG.SIFRA IN(",aOrgJedinice,")  " } : null,aApp,"registar.radne",true,addIdColumn);
  }

   /**
    * Business units of a single client, matched on KOMTID equal to aKomitentId, without a company
    * filter.
    */
   public static void poveziBrowseposlovnaJedinica (JTextField aTxtSifraBrowse,
                                          com.pellevex.basetools.Application aApp, int aKomitentId)
    {
        BrowseListener.razvezi(aTxtSifraBrowse);
        BrowseListener.povezi (aTxtSifraBrowse,"POSLOVNA","SIFRA",
        "NAZIV".split(","),new Object[] { "WHERE KOMTID=",aKomitentId} ,aApp,"registar.poslovne");
    }
  

  /**
   * Document types keyed on VRSTAD. The trailing string is dropped for kor_ovl_apl 8.
   */
  public static BrowseListener browseDok (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "DOK", "VRSTAD", "OPISD", aApp, Procedure.kor_ovl_apl == 8 ? null : "registar.dokumenti");
  }

  /**
   * Journal orders of one document type, one row per order. GROUP BY N.VRSTA,N.NALOG turns the
   * entry lines into debit and credit totals. OPISD is the short type name plus the order number:
   * SKRNAZ "UF" and order 17 give "UF-17", cast to CHAR. The year test is added only when
   * Opcije.viseGodina is set. It is glued to the GROUP BY text so that GROUP BY stays last.
   */
  public static void poveziBrowseNal(JTextField aTxtSifraBrowse,
                                     com.pellevex.basetools.Application aApp, int aGodina, int aVrsta, Potvrda aPotvrda) {
      BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi(aTxtSifraBrowse, "NAL AS N",
                            "N.NALOG",
                            "N.DATD,CAST(CONCAT(D.SKRNAZ,'-',N.NALOG) AS CHAR)OPISD,SUM(N.DUGUJE)DUGUJE,SUM(N.POTRAZ)POTRAZ".split(","),
                            new Object[] {
                            "LEFT OUTER JOIN dok AS D ON N.VRSTA = D.VRSTAD  WHERE N.SIFRA=",
                            Procedure.sifra_preduzeca, " AND N.VRSTA=", aVrsta, (Opcije.viseGodina ? " AND N.GODINA=" + aGodina : "") + " GROUP BY N.VRSTA,N.NALOG"}, aApp, null, aPotvrda);

  }

  /**
   * Lines of one journal order, grouped down to N.RED, with the account from kont and the client
   * name from komt. The joins are LEFT OUTER, so lines without an account or client still appear,
   * with empty values there.
   */
  public static void poveziBrowseNalRed(JTextField aTxtSifraBrowse,
                                     com.pellevex.basetools.Application aApp, int aGodina, int aVrsta, int aNalog, Potvrda aPotvrda) {
      BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi(aTxtSifraBrowse, "NAL AS N",
                            "N.RED",
                            "N.RED,N.DATD,K.KONTO,CAST(CONCAT(D.SKRNAZ,'-',N.NALOG) AS CHAR)OPISD,KO.NAZIV AS KOMITENT,SUM(N.DUGUJE)DUGUJE,SUM(N.POTRAZ)POTRAZ".split(","),
                            new Object[] {
                            "LEFT OUTER JOIN dok AS D ON N.VRSTA = D.VRSTAD LEFT OUTER JOIN kont as K ON N.KONTID=K.ID LEFT OUTER JOIN komt as KO on N.KOMTID=KO.ID WHERE N.SIFRA=",
                            Procedure.sifra_preduzeca, " AND N.VRSTA=", aVrsta," AND N.NALOG=", aNalog, (Opcije.viseGodina ? " AND N.GODINA=" + aGodina : "") + " GROUP BY N.VRSTA,N.NALOG,N.RED"},
                            aApp, null, aPotvrda);

  }
  /**
   * Orders of every type for the company in one list, keyed on N.NALOG, with type, document name
   * and a balance column. SALDO is SUM(DUGUJE-POTRAZ): lines of 100/0 and 0/40 give debits 100,
   * credits 40 and SALDO 60.
   */
  public static void poveziBrowseNal (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, int aGodina, Potvrda aPotvrda) {
        BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi (aTxtSifraBrowse,"NAL AS N",
      "N.NALOG",
      "N.DATN,N.VRSTA,D.OPISD NAZIV,CAST(CONCAT(D.SKRNAZ,'-',N.NALOG) AS CHAR)OPISD,SUM(N.DUGUJE)DUGUJE,SUM(N.POTRAZ)POTRAZ,SUM(N.DUGUJE-N.POTRAZ)SALDO".split(",")
      ,new Object[] {"LEFT OUTER JOIN dok AS D ON N.VRSTA = D.VRSTAD  WHERE N.SIFRA=",Procedure.sifra_preduzeca,(Opcije.viseGodina ? " AND N.GODINA="+aGodina:"")+" GROUP BY N.VRSTA,N.NALOG"}
      ,aApp,null,aPotvrda);

  }

  /**
   * Same as the Potvrda overload of browseKomt, without the phone column. The "VODA" application
   * is redirected the same way.
   */
  public static BrowseListener browseKomtT (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, Potvrda aPotvrda)
  {
      if (Opcije.aplikacija.equalsIgnoreCase("VODA")) {
          return browseKomtVoda(aTxtSifraBrowse, aApp,aPotvrda,Opcija.ukljuceno(Opcija.PREDRACUN_ZA_OVL_3));
      }
      
        return new BrowseListener (aTxtSifraBrowse,"komt AS K","K.SIFRA",
               Opcije.verzija.equalsIgnoreCase("S") ? "K.NAZIV,K.IDENTBROJ PIB,M.NAZIV MJESTO,K.ADRESA,K.INDIKATOR AS OZN,K.KATEGORIJA AS KAT,K.ZIRORAC".split(",") :"K.NAZIV,K.PDVBROJ PDV,M.NAZIV MJESTO,K.ADRESA,K.INDIKATOR AS OZN,K.KATEGORIJA AS KAT,K.ZIRORAC".split(","),
               Opcije.komtpred ? new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)} :
               new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA "},aApp,Opcija.ukljuceno(Opcija.MINI_ROBNO) ? "registar.komitenti_brzi" : "registar.komitenti",aPotvrda,Opcija.ukljuceno(Opcija.PREDRACUN_ZA_OVL_3));
  }

  public static BrowseListener browseKategorija (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"kategorija","SIFRA","NAZIV",aApp,"registar.kategorije");
  }

  /**
   * Passes null as the filter, so customer categories are not limited to the company.
   */
  public static BrowseListener browseKategorijakupca (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"kategorija2","SIFRA",
      "NAZIV".split(","),null,aApp,"registarun.kategorija2.kategorija2");
  }

  /**
   * Splitting on a space rather than a comma yields the two display columns SIFRA and NAZIV.
   */
  public static BrowseListener browseObr_popdv (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"obr_popdv","SIFRA",
      "SIFRA NAZIV".split(" "),null,aApp,"registar.popdv");
  }

  public static BrowseListener browsePodkategorija (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"podkategorija","SIFRA","NAZIV",aApp,"registar.podkategorije");
  }

  /**
   * Streets of one place, matched on MESTO equal to aMesto, keyed on the street code.
   */
  public static void poveziBrowseUlica (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, int aMesto) {
      BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi (aTxtSifraBrowse,"ulica","SIFRA","NAZIV".split(","),
                             new Object[] {"WHERE MESTO=",new Integer(aMesto)},aApp,"registar.ulice");
  }

  /**
   * Same street filter as poveziBrowseUlica, but keyed on NAZIV, so the field takes a street name
   * and the code is shown beside it.
   */
  public static void poveziBrowseUlicaNaziv (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, int aMesto) {
      BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi(aTxtSifraBrowse, "ulica", "NAZIV", "NAZIV,SIFRA".split(","),
                            new Object[] {"WHERE MESTO=", new Integer(aMesto)}, aApp, "registar.ulice");
  }

  /**
   * Only participation groups linked to service aSifraUsluge, found through usluge.PART_GRUPA,
   * sorted by group code. The join is LEFT OUTER, but the WHERE on u.SIFRA drops groups that have
   * no matching service.
   */
  public static void poveziBrowseParticipacijeGrupe (JTextField aTxtSifraBrowse,com.pellevex.basetools.Application aApp,Potvrda aPotvrda, int aSifraUsluge) {
        BrowseListener.razvezi(aTxtSifraBrowse);
        BrowseListener.povezi(aTxtSifraBrowse, "partgrupe AS P", "P.SIFRA", "P.NAZIV".split(","),
                                 new Object[]{"LEFT OUTER JOIN usluge AS u ON u.PART_GRUPA = P.SIFRA WHERE u.SIFRA=", new Integer(aSifraUsluge)}, aApp, "registarun.PARTGRUPE.grupa participacije",aPotvrda," ORDER BY P.SIFRA");
    }
  
  
  /**
   * Shows the group name together with INKASANT; no filter is applied.
   */
  public static BrowseListener browseGrupa_vod(JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
    {
        return new BrowseListener(aTxtSifraBrowse, "GRUPA_VOD",
                                  "SIFRA", "NAZIV,INKASANT".split(","),null, aApp, "registarun.grupa_vod.grupa_vod");
    }
  
  /**
   * Departments are always filtered by the current company.
   */
  public static BrowseListener browseOdjeljenje(JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
    {
        return new BrowseListener(aTxtSifraBrowse, "ODJELJENJE", "SIFRA" ,
                "NAZIV".split(","), new Object [] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)}, aApp, "registarun.odjeljenje.odjeljenje");
    }
  /**
   * Unfiltered street lookup keyed on the name, the unbound counterpart of poveziBrowseUlicaNaziv
   * without the place limit.
   */
  public static BrowseListener browseUlicaNaziv (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"ULICA","NAZIV","NAZIV,SIFRA".split(","),null,aApp,"registar.ulice");
  }
  
   public static BrowseListener browseBrend (JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"BREND","SIFRA",
      "NAZIV",aApp,"registarun.brend.brend");
  }
  
  /**
   * Unfiltered street lookup keyed on the code, with the code repeated as a display column.
   */
  public static BrowseListener browseUlica (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"ULICA","SIFRA","NAZIV,SIFRA".split(","),null,aApp,"registar.ulice");
  }

  public static BrowseListener browseCene (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"CENE","SIFRA","NAZIV",aApp,"registar.cene");
  }
  public static BrowseListener browseUslugaVo(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "USLUGAVO", "SIFRA", "NAZIV", aApp, "registarun.uslugavo.usluga");
  }
  
  public static BrowseListener browseKvart(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener(aTxtSifraBrowse, "KVART",
              "SIFRA", "NAZIV", aApp, "registarun.kvart.kvart");
  }

  public static BrowseListener browseGrupa_Vod(JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp)
    {
        return new BrowseListener(aTxtSifraBrowse, "GRUPA_VOD",
                                  "SIFRA", "NAZIV,INKASANT".split(","),null, aApp, "registarun.grupa_vod.grupa_vod");
    }
  
  /**
   * Passes an empty string instead of null as the trailing argument.
   */
  public static BrowseListener browseTip(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp){
      return new BrowseListener(aTxtSifraBrowse, "TIP", "SIFRA", "NAZIV", aApp, "");
      }

  /**
   * Group lookup with no company filter, unlike browseGrupa with addIdColumn, which follows
   * Opcije.orgpred.
   */
  public static BrowseListener browseGrupa (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, Potvrda aPotvrda)
  {
      return new BrowseListener (aTxtSifraBrowse,"GRUPA","SIFRA","NAZIV",aApp,"registar.grupe",aPotvrda);
  }

  /**
   * In demo mode the trailing string is null.
   */
  public static BrowseListener browsePred (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
  {
      return new BrowseListener (aTxtSifraBrowse,"PRED","SIFRA",
                                 "NAZIV",aApp,Opcije.demo ? null : "registar.preduzeća");
  }

  public static BrowseListener browseOpstina(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
    {
        return new BrowseListener(aTxtSifraBrowse, "OPSTINA", "SIFRA", "NAZIV", aApp, "registar.opštine");
    }

    /**
     * Water client lookup limited to one street; aUlicaId 0 means no street limit. The street
     * parts are an empty string when the id is 0. Example: company 5 and street 42 add " AND
     * K.ULICAID=" and 42 after SIFRAP=5. Without komtpred the street test starts its own " WHERE
     * ", and id 0 leaves no WHERE at all.
     */
    public static void poveziBrowseKomtVoda(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, int aUlicaId, Potvrda aPotvrda) {
        BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi (aTxtSifraBrowse,"KOMT AS K","K.SIFRA",
           "concat_ws(' - ',K.NAZIV,K.BROJILO) AS KOMITENT,K.INDIKATOR AS OZN,M.NAZIV MJESTO,U.NAZIV AS ULICA,K.KUCNIBR,K.TEL".split(","),
         Opcije.komtpred ? new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA LEFT OUTER JOIN ulica AS U ON K.ULICAID = U.ID WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca),aUlicaId!=0?" AND K.ULICAID=":"",aUlicaId!=0?new Integer(aUlicaId):new String("")} :
      new Object[] {"LEFT OUTER JOIN mesto AS M ON K.MESTO = M.SIFRA LEFT OUTER JOIN ulica AS U ON K.ULICAID = U.ID ",aUlicaId!=0?" WHERE K.ULICAID=":"",aUlicaId!=0?new Integer(aUlicaId):new String("")},aApp,"registar.komitenti",aPotvrda," order by K.MESTO,U.SIFRA,0+K.KUCNIBR,K.KUCNIBR,K.SIFRA");

    }
    
    public static BrowseListener browsePorez (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
    {
        return new BrowseListener (aTxtSifraBrowse,"POREZ","SIFRA","NAZIV",aApp,"registar.porezi");
    }

    public static BrowseListener browseNapomena (JTextField aTxtSifraBrowse,
            com.pellevex.basetools.Application aApp)
    {
        return new BrowseListener(aTxtSifraBrowse, "NAPOMENA", "SIFRA", "NAZIV", aApp, "registar.napomene");
    }
    
    /**
     * Notes keyed on OPIS1 rather than SIFRA, so the field takes the OPIS1 value.
     */
    public static BrowseListener browseNapomenaOpis1 (JTextField aTxtSifraBrowse,
            com.pellevex.basetools.Application aApp)
    {
        return new BrowseListener(aTxtSifraBrowse, "NAPOMENA", "OPIS1", "NAZIV", aApp, "registar.napomene");
    }

    public static BrowseListener browseFormat (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
    {
        return new BrowseListener(aTxtSifraBrowse, "formati", "SIFRA", "NAZIV", aApp, "registarun.formati.formati");
      
    }

  /**
   * Documents of one warehouse, movement type, shift and date, one row per document, with the
   * amount summed from promets lines. The FISKALNA_KASA option adds the fiscal number as a seventh
   * column. GROUP BY and ORDER BY use positions in the select list, so both move from 7 to 8
   * together with that column, and any change to the column list must adjust all three. aVrprom,
   * aSmjena and aDpo are placed between the single quotes. java.sql.Date prints as yyyy-mm-dd, for
   * example '2020-01-31'.
   */
  public static void poveziBrowseDokumentSmjenaSto(JTextField aTxtSifraBrowse,
                                                   com.pellevex.basetools.Application aApp,
                                                   int aSklaid, String aVrprom, int aSmjena,
                                                   Date aDpo) {
      BrowseListener.razvezi(aTxtSifraBrowse);
      BrowseListener.povezi(aTxtSifraBrowse, "promet AS P",
                            "DOK",
                            Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? 
                            "P.STO,K.SIFRA,K.NAZIV,sum(PS.IZNMALD) IZNOS,P.VRPROM,S.SIFRA SIFRAS,P.BRFISK FIS".split(",")
                            : "P.STO,K.SIFRA,K.NAZIV,sum(PS.IZNMALD) IZNOS,P.VRPROM,S.SIFRA SIFRAS".split(","),
                            new Object[] {"LEFT OUTER JOIN komt AS K ON P.KOMTID = K.ID "+
                            " LEFT OUTER JOIN promets AS PS ON P.ID=PS.PROMETID LEFT OUTER JOIN skla AS S ON P.SKLAID = S.ID LEFT OUTER JOIN skla AS PRS ON P.PRSID = PRS.ID WHERE P.SKLAID=", 
                                aSklaid, " AND P.VRPROM='", aVrprom, "' AND P.SMJENA='",
                                aSmjena, "' AND P.DPO='", aDpo, Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? "' GROUP BY 8 "
                                :"' GROUP BY 7 "}, aApp, null, Opcija.ukljuceno(Opcija.FISKALNA_KASA) ? "ORDER BY 8 DESC" : "ORDER BY 7 DESC");
      
      
  }
  
   /**
    * Hour types limited to those with IZNOSOM = 'D'.
    */
   public static BrowseListener browseVrstaSatiIznosom(JTextField aTxtSifraBrowse,                                            
                                             com.pellevex.basetools.Application aApp)
    {
      return new BrowseListener (aTxtSifraBrowse,"vrstasati","SIFRA",
                                 "NAZIV".split(","), new Object[] {"WHERE IZNOSOM='D'"}, aApp, null);
    }
   
   public static BrowseListener browseNeoporezivaPrimanja (JTextField aTxtSifraBrowse,
           com.pellevex.basetools.Application aApp)
   {
       return new BrowseListener (aTxtSifraBrowse, "NEOPOREZIVO_PRIMANJE",
               "SIFRA", "NAZIV", aApp, null);
   }
   
    /**
     * Work orders of one warehouse (R.SKLAID equal to aSifras) that have ISPORUCENO = 'N'. The key
     * is built as "R" plus the document number, so DOK 105 reads "R105" and the field value must
     * carry that prefix. The first column's text begins with a space, which is kept as given.
     */
    public static void poveziBrowseRadniNalog (JTextField aTxtSifraBrowse,com.pellevex.basetools.Application aApp,int aSifras) {
        BrowseListener.razvezi(aTxtSifraBrowse);
        BrowseListener.povezi (aTxtSifraBrowse,"radninalog AS R","CONCAT('R',R.DOK) AS DOK",
        " R.NACINNAPLATE AS NACIN_NAPLATE,R.IMEPREZIME AS NAZIV,R.DATUM AS DATUM".split(","),
        new Object[] {" WHERE R.SKLAID=",new Integer(aSifras), " AND R.ISPORUCENO='N'"}
        ,aApp,null);
    }

  /**
   * Associates shown by first name, last name, place and phone, with the place name from mesto and
   * no company filter.
   */
  public static BrowseListener browseSaradnici(JTextField aTxtSifraBrowse,
                                               com.pellevex.basetools.Application aApp) {
      return new BrowseListener(aTxtSifraBrowse, "saradnici AS S", "S.SIFRA",
                                "IME,PREZIME,M.NAZIV AS MJESTO,TELEFON".split(","),
                                new Object[] {"LEFT OUTER JOIN mesto M ON S.MJESTO=M.SIFRA "}, aApp,
                                "registar.saradnici");
  }

    /**
     * Same associate lookup, with the caller's Potvrda added.
     */
    public static BrowseListener browseSaradnici (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, Potvrda aPotvrda)
    {
        return new BrowseListener(aTxtSifraBrowse, "saradnici AS S", "S.SIFRA",
                                  "IME,PREZIME,M.NAZIV AS MJESTO,TELEFON".split(","),
                                          new Object[] {"LEFT OUTER JOIN mesto M ON S.MJESTO=M.SIFRA "}, aApp,
                                          "registar.saradnici", aPotvrda);
    }
    
    /**
     * Staff of the current company, shown as last name, father's name and first name in that
     * order.
     */
    public static BrowseListener browseRadnici (JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
    {
        return new BrowseListener(aTxtSifraBrowse, "radnici", "SIFRA", "PREZIME,OTAC,IME".split(","), new Object[] {"WHERE SIFRAP=",new Integer(Procedure.sifra_preduzeca)}, aApp, null);
    }

    public static BrowseListener browseUgovor(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp)
    {
        return new BrowseListener(aTxtSifraBrowse, "UGOVORDOPIS", "SIFRA", "NAZIV", aApp, "registar.ugovor");
    }
    public static BrowseListener browseUgovor(JTextField aTxtSifraBrowse, com.pellevex.basetools.Application aApp, Potvrda aPotvrda)
    {
        return new BrowseListener(aTxtSifraBrowse, "UGOVORDOPIS", "SIFRA", "NAZIV", aApp, "registar.ugovor", aPotvrda);
    }
      
  /**
   * Realised contracts of the current company keyed on DOK, showing the client name, the contract
   * type name from ugovordopis and two text fields. The join pieces are separate elements; the
   * second has no trailing space, and the WHERE piece supplies its own leading space.
   */
  public static BrowseListener browseRealizovaniUgovor(JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp,Potvrda aPotvrda)
  {
      return new BrowseListener(aTxtSifraBrowse, "realizovanugovor as RU", "DOK",
                                "K.NAZIV KOMT,UD.NAZIV AS VRSTA,RU.TEKST1,RU.TEKST2".split(","),
                                new Object[] {
                                "LEFT OUTER JOIN komt AS K ON RU.KOMTID=K.ID ", "LEFT OUTER JOIN ugovordopis AS UD ON RU.UGOVOR = UD.SIFRA",
                                " WHERE RU.SIFRAP=",new Integer(Procedure.sifra_preduzeca)}, aApp, null, aPotvrda, "");
  }
  
  /**
   * Document records with LOCATION shown as DATOTEKA, with no filter and a null trailing string
   * before the caller's Potvrda.
   */
  public static BrowseListener browseEvidencijeDokumenata(JTextField aTxtSifraBrowse,
          com.pellevex.basetools.Application aApp,Potvrda aPotvrda)
  {
      return new BrowseListener(aTxtSifraBrowse, "EVIDENCIJADOKUMENATA", "SIFRA",
                                "NAZIV,LOKACIJA AS DATOTEKA".split(","),
                                 null, aApp, null, aPotvrda);
  }
  
  

}
