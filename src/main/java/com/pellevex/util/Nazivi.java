/*
 * Returns label words in one of two spellings, chosen on each call from the shared setting
 * Opcije.verzija. Every method tests verzija with equalsIgnoreCase("S"): a match returns the first
 * literal, and any other value returns the second. A null verzija makes the call throw
 * NullPointerException. Nothing is cached, so a change to verzija affects the very next call
 * without any reset. Most methods then append ":" when aDvotacka is true. The methods keep no
 * state of their own and can be called in any order, and callers of this class also reach the
 * static members it inherits from com.pellevex.basetools.util.Nazivi.
 */
package com.pellevex.util;

import com.pellevex.basetools.db.Opcije;

/**
 * Each letter-case form of a word has its own method, such as cijena, Cijena and CIJENA, because
 * each literal is returned exactly as written and no case conversion is applied to the result.
 */
public class Nazivi extends com.pellevex.basetools.util.Nazivi {

    /**
     * Because the test ignores case, Mjerenje(true) gives "Merenje:" when verzija is "s" or "S".
     * When verzija is, for example, "B", it gives "Mjerenje:".
     */
    public static String Mjerenje(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Merenje" : "Mjerenje") + (aDvotacka ? ":" : "");
    }
    
    /**
     * This lower-case form and Obavijest below return the same word apart from the first letter,
     * so the caller picks the method by the letter case it needs.
     */
    public static String obavijest(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "obavest" : "obavijest") + (aDvotacka ? ":" : "");
    }
    
    public static String Obavijest(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Obavest" : "Obavijest") + (aDvotacka ? ":" : "");
    }
    
    /**
     * With aDvotacka false, nothing is appended. When a colon is added, it is always the single
     * character ":" with no space before or after it.
     */
    public static String obavještenje(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "obaveštenje" : "obavještenje") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The colon always goes after the chosen literal, so ovjerom(true) yields "overom:" or
     * "ovjerom:".
     */
    public static String ovjerom(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "overom" : "ovjerom") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Posjeta, posjeta and posjete are separate methods for different letter cases and endings.
     * Nothing builds endings from a shared stem, so a new ending needs its own method in the same
     * pattern.
     */
    public static String Posjeta(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Poseta" : "Posjeta") + (aDvotacka ? ":" : "");
    }
    
    public static String posjeta(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "poseta" : "posjeta") + (aDvotacka ? ":" : "");
    }
    
    public static String posjete(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "posete" : "posjete") + (aDvotacka ? ":" : "");
    }
    
    /**
     * cijeli(true) gives "celi:" for verzija S and "cijeli:" for any other verzija.
     */
    public static String cijeli(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "celi" : "cijeli") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Each inflected form, such as cijelosti here and cijelih further down, holds both of its
     * literals in full, so a spelling change must be made in every form separately.
     */
    public static String cijelosti(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "celosti" : "cijelosti") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The forms of this word (Cijena, cijena, CIJENA, cijenu, cijenom, cijenama, CIJENE, CIJENI,
     * Cijene, cijene, cijeni) are independent methods with no shared helper.
     */
    public static String Cijena(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Cena" : "Cijena") + (aDvotacka ? ":" : "");
    }
    
    public static String cijena(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "cena" : "cijena") + (aDvotacka ? ":" : "");
    }
    
    /**
     * CIJENA stores its own upper-case literals and does not upper-case the result of cijena, so
     * the two methods must be edited together whenever a spelling changes.
     */
    public static String CIJENA(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "CENA" : "CIJENA") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Example: cijenu(false) gives "cenu" or "cijenu", with no colon.
     */
    public static String cijenu(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "cenu" : "cijenu") + (aDvotacka ? ":" : "");
    }
    
    public static String cijenom(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "cenom" : "cijenom") + (aDvotacka ? ":" : "");
    }
    
    public static String cijenama(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "cenama" : "cijenama") + (aDvotacka ? ":" : "");
    }
    
    /**
     * CIJENE and CIJENI have mixed-case twins, Cijene, cijene and cijeni, further down. A
     * correction in one of them should be mirrored in its case variants.
     */
    public static String CIJENE(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "CENE" : "CIJENE") + (aDvotacka ? ":" : "");
    }
    
    public static String CIJENI(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "CENI" : "CIJENI") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Here the S literal is spelled with "ce" and the other with "cje". For example,
     * cjenovnika(true) gives "cenovnika:" or "cjenovnika:".
     */
    public static String cjenovnika(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "cenovnika" : "cjenovnika") + (aDvotacka ? ":" : "");
    }
    
    public static String cjenovniku(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "cenovniku" : "cjenovniku") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Cijene returns the same word as CIJENE above, in title case.
     */
    public static String Cijene(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Cene" : "Cijene") + (aDvotacka ? ":" : "");
    }
    
    public static String cijene(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "cene" : "cijene") + (aDvotacka ? ":" : "");
    }
    
    public static String cijeni(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "ceni" : "cijeni") + (aDvotacka ? ":" : "");
    }
    
    public static String cijelih(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "celih" : "cijelih") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The capitalised Cjenovnik and the lower-case cjenovnik below hold separate literals, so a
     * caller gets exactly the case named by the method.
     */
    public static String Cjenovnik(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Cenovnik" : "Cjenovnik") + (aDvotacka ? ":" : "");
    }
    
    public static String cjenovnik(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "cenovnik" : "cjenovnik") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Djelatnost, djelatnost and DJELATNOST differ only in letter case. djelatnosti and
     * djelatnostima are further inflected forms with their own literals.
     */
    public static String Djelatnost(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Delatnost" : "Djelatnost") + (aDvotacka ? ":" : "");
    }
    
    public static String djelatnost(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "delatnost" : "djelatnost") + (aDvotacka ? ":" : "");
    }
    
    public static String djelatnosti(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "delatnosti" : "djelatnosti") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The space before the parameter list is ignored by Java, so this method is called like the
     * others.
     */
    public static String djelatnostima (boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "delatnostima" : "djelatnostima") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The literals here contain non-ASCII letters such as č. The source file must be compiled with
     * the encoding it was saved in, or these letters come out altered.
     */
    public static String Djelimični(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Delimični" : "Djelimični") + (aDvotacka ? ":" : "");
    }
    
    public static String djelimičnih(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "delimičnih" : "djelimičnih") + (aDvotacka ? ":" : "");
    }
    
    /**
     * dio(true) gives "deo:" or "dio:". The S literal is not simply the other one with letters
     * removed, so each pair is kept as two full literals.
     */
    public static String dio(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "deo" : "dio") + (aDvotacka ? ":" : "");
    }
    
    public static String DIO(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "DEO" : "DIO") + (aDvotacka ? ":" : "");
    }
    
    public static String Dio(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Deo" : "Dio") + (aDvotacka ? ":" : "");
    }
    
    /**
     * dijela(false) gives "dela" for verzija S and "dijela" otherwise.
     */
    public static String dijela(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "dela" : "dijela") + (aDvotacka ? ":" : "");
    }
    
    public static String DJELATNOST(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "DELATNOST" : "DJELATNOST") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Example: djece(true) yields "dece:" or "djece:".
     */
    public static String djece(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "dece" : "djece") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The dospjel- forms (dospjelih, Dospjelo, dospjelo) and the dospijev- forms (Dospijeva,
     * Dospijeće) each keep their own S literal. Dospijeva(false), for example, gives "Dospeva" or
     * "Dospijeva".
     */
    public static String dospjelih(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "dospelih" : "dospjelih") + (aDvotacka ? ":" : "");
    }
    
    public static String Dospjelo(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Dospelo" : "Dospjelo") + (aDvotacka ? ":" : "");
    }
    
    public static String Dospijeva(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Dospeva" : "Dospijeva") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The method name itself contains ć. Callers must use the identifier exactly as written,
     * including the non-ASCII letter.
     */
    public static String Dospijeće(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Dospeće" : "Dospijeće") + (aDvotacka ? ":" : "");
    }
    
    public static String dospjelo(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "dospelo" : "dospjelo") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Dolje(true) gives "Dole:" or "Dolje:".
     */
    public static String Dolje(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Dole" : "Dolje") + (aDvotacka ? ":" : "");
    }
    
    public static String izbjegli(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "izbegli" : "izbjegli") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Izmjena and izmjena differ only in their first letter, while Izmjenjeni, Izmjenjeno and
     * izmjene are other word forms with their own literals.
     */
    public static String Izmjena(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Izmena" : "Izmjena") + (aDvotacka ? ":" : "");
    }
    
    public static String Izmjenjeni(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Izmenjeni" : "Izmjenjeni") + (aDvotacka ? ":" : "");
    }
    
    public static String Izmjenjeno(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Izmenjeno" : "Izmjenjeno") + (aDvotacka ? ":" : "");
    }
    
    public static String izmjena(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "izmena" : "izmjena") + (aDvotacka ? ":" : "");
    }
    
    public static String izmjene(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "izmene" : "izmjene") + (aDvotacka ? ":" : "");
    }
    
    /**
     * IZMJERENA, Izmjerena and izmjerena give the same word in upper, title and lower case. For
     * example, IZMJERENA(true) gives "IZMERENA:" or "IZMJERENA:".
     */
    public static String IZMJERENA(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "IZMERENA" : "IZMJERENA") + (aDvotacka ? ":" : "");
    }
    
    public static String Izmjerena(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Izmerena" : "Izmjerena") + (aDvotacka ? ":" : "");
    }
    
    public static String izmjerena(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "izmerena" : "izmjerena") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The IZMJERIO group follows the same three-case layout as the IZMJERENA group above.
     */
    public static String IZMJERIO(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "IZMERIO" : "IZMJERIO") + (aDvotacka ? ":" : "");
    }
    
    public static String Izmjerio(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Izmerio" : "Izmjerio") + (aDvotacka ? ":" : "");
    }
    
    public static String izmjerio(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "izmerio" : "izmjerio") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Unlike most pairs, these two literals differ in their first letter. JIB(true) gives "PIB:"
     * for verzija S and "JIB:" otherwise.
     */
    public static String JIB(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "PIB" : "JIB") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Both literals already end in a period, so the colon is added after it. KM(true) gives
     * "DIN.:" or "KM.:".
     */
    public static String KM(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "DIN." : "KM.") + (aDvotacka ? ":" : "");
    }
    
    /**
     * lijevom(false) gives "levom" or "lijevom".
     */
    public static String lijevom(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "levom" : "lijevom") + (aDvotacka ? ":" : "");
    }
    
    public static String mijenjati(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "menjati" : "mijenjati") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The method name is spelled without č, but both returned literals contain it. Callers use the
     * name exactly as written here.
     */
    public static String mjesecnom(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "mesečnom" : "mjesečnom") + (aDvotacka ? ":" : "");
    }
    
    /**
     * izvještaji(true) yields "izveštaji:" or "izvještaji:".
     */
    public static String izvještaji(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "izveštaji" : "izvještaji") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Mjesec, MJESEC and mjesec cover three letter cases of one word. mjesecima, MJESECIMA and
     * mjeseca are inflected forms, each with its own literals.
     */
    public static String Mjesec(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Mesec" : "Mjesec") + (aDvotacka ? ":" : "");
    }
    
    public static String MJESEC(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "MESEC" : "MJESEC") + (aDvotacka ? ":" : "");
    }
    
    public static String mjesec(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "mesec" : "mjesec") + (aDvotacka ? ":" : "");
    }
    
    public static String mjesecima(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "mesecima" : "mjesecima") + (aDvotacka ? ":" : "");
    }
    
    public static String MJESECIMA(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "MESECIMA" : "MJESECIMA") + (aDvotacka ? ":" : "");
    }
    
    public static String mjeseca(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "meseca" : "mjeseca") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The Mjesto family (Mjesto, mjesto, mjestu, MJESTO, Mjesta, mjesta, mjestima, MJESTU) gives
     * every case form its own method. Mjesto(true), for example, gives "Mesto:" or "Mjesto:".
     */
    public static String Mjesto(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Mesto" : "Mjesto") + (aDvotacka ? ":" : "");
    }
    
    public static String mjesto(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "mesto" : "mjesto") + (aDvotacka ? ":" : "");
    }
    
    public static String mjestu(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "mestu" : "mjestu") + (aDvotacka ? ":" : "");
    }
    
    public static String MJESTO(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "MESTO" : "MJESTO") + (aDvotacka ? ":" : "");
    }
    
    public static String Mjesta(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Mesta" : "Mjesta") + (aDvotacka ? ":" : "");
    }
    
    public static String mjesta(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "mesta" : "mjesta") + (aDvotacka ? ":" : "");
    }
    
    public static String mjestima(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "mestima" : "mjestima") + (aDvotacka ? ":" : "");
    }
    
    /**
     * MJESTU is the upper-case counterpart of mjestu above, so the two should change together.
     */
    public static String MJESTU(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "MESTU" : "MJESTU") + (aDvotacka ? ":" : "");
    }
    
    /**
     * mjere(false) gives "mere" or "mjere".
     */
    public static String mjere(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "mere" : "mjere") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Nedospjelo and nedospjelo differ only in their first letter.
     */
    public static String Nedospjelo(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Nedospelo" : "Nedospjelo") + (aDvotacka ? ":" : "");
    }
    
    public static String nedospjelo(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "nedospelo" : "nedospjelo") + (aDvotacka ? ":" : "");
    }
    
    /**
     * naprijed(true) gives "napred:" or "naprijed:".
     */
    public static String naprijed(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "napred" : "naprijed") + (aDvotacka ? ":" : "");
    }
    
    /**
     * PRIJEDLOG is upper case and prijedloga is a lower-case inflected form. They share no code.
     */
    public static String PRIJEDLOG(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "PREDLOG" : "PRIJEDLOG") + (aDvotacka ? ":" : "");
    }
    
    public static String prijedloga(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "predloga" : "prijedloga") + (aDvotacka ? ":" : "");
    }
    
    /**
     * primjerka(false) gives "primerka" or "primjerka".
     */
    public static String primjerka(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "primerka" : "primjerka") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Here the S literal, "Poređano", contains đ, while the other literal matches the method name.
     * The branch order is the same as elsewhere, so verzija S still selects the first literal.
     */
    public static String Poredano(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Poređano" : "Poredano") + (aDvotacka ? ":" : "");
    }
    
    /**
     * PORIJEKLO and Porijeklo differ only in letter case. Porijeklo(true) gives "Poreklo:" or
     * "Porijeklo:".
     */
    public static String PORIJEKLO(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "POREKLO" : "PORIJEKLO") + (aDvotacka ? ":" : "");
    }
    
    public static String Porijeklo(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Poreklo" : "Porijeklo") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Pomjeranje(false) gives "Pomeranje" or "Pomjeranje".
     */
    public static String Pomjeranje(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Pomeranje" : "Pomjeranje") + (aDvotacka ? ":" : "");
    }
    
    /**
     * posjetite(true) gives "posetite:" or "posjetite:".
     */
    public static String posjetite(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "posetite" : "posjetite") + (aDvotacka ? ":" : "");
    }
    
    /**
     * promjene, promjena, promjenama, promjenu and the upper-case PROMJENE below each hold their
     * own two literals.
     */
    public static String promjene(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "promene" : "promjene") + (aDvotacka ? ":" : "");
    }
    
    public static String promjena(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "promena" : "promjena") + (aDvotacka ? ":" : "");
    }
    
    public static String promjenama(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "promenama" : "promjenama") + (aDvotacka ? ":" : "");
    }
    
    /**
     * premještanje and Premještanje differ only in their first letter. Premjesti is a separate
     * verb form.
     */
    public static String premještanje(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "premeštanje" : "premještanje") + (aDvotacka ? ":" : "");
    }
    
    public static String Premještanje(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Premeštanje" : "Premještanje") + (aDvotacka ? ":" : "");
    }
    
    public static String Premjesti(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Premesti" : "Premjesti") + (aDvotacka ? ":" : "");
    }
    
    public static String PROMJENE(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "PROMENE" : "PROMJENE") + (aDvotacka ? ":" : "");
    }
    
    public static String promjenu(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "promenu" : "promjenu") + (aDvotacka ? ":" : "");
    }
    
    /**
     * PROVJERIO, Provjerio and provjerio cover three letter cases of one word. Provjera is a
     * different word with its own pair.
     */
    public static String PROVJERIO(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "PROVERIO" : "PROVJERIO") + (aDvotacka ? ":" : "");
    }
    
    public static String Provjerio(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Proverio" : "Provjerio") + (aDvotacka ? ":" : "");
    }
    
    public static String Provjera(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Provera" : "Provjera") + (aDvotacka ? ":" : "");
    }
    
    public static String provjerio(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "proverio" : "provjerio") + (aDvotacka ? ":" : "");
    }
    
    /**
     * SJEDIŠTE(true) gives "SEDIŠTE:" or "SJEDIŠTE:".
     */
    public static String SJEDIŠTE(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "SEDIŠTE" : "SJEDIŠTE") + (aDvotacka ? ":" : "");
    }
    
    /**
     * SLJEDEĆU and SLJEDECU below return identical literals, both containing Ć. Only the method
     * names differ, so either one produces the same text.
     */
    public static String SLJEDEĆU(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "SLEDEĆU" : "SLJEDEĆU") + (aDvotacka ? ":" : "");
    }
    
    /**
     * The non-S literal here is spelled with "ije", while the Sljedeću methods use "je". Each
     * method carries its own literal, so both spellings coexist.
     */
    public static String slijedeće(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "sledeće" : "slijedeće") + (aDvotacka ? ":" : "");
    }
    
    public static String SLJEDECU(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "SLEDEĆU" : "SLJEDEĆU") + (aDvotacka ? ":" : "");
    }
    
    public static String Sljedeću(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Sledeću" : "Sljedeću") + (aDvotacka ? ":" : "");
    }
    
    public static String sljedeću(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "sledeću" : "sljedeću") + (aDvotacka ? ":" : "");
    }
    
    public static String slijedeći(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "sledeći" : "slijedeći") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Smjena, SMJENA and smjena differ only in letter case. smjene is an inflected form.
     */
    public static String Smjena(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Smena" : "Smjena") + (aDvotacka ? ":" : "");
    }
    
    public static String SMJENA(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "SMENA" : "SMJENA") + (aDvotacka ? ":" : "");
    }
    
    public static String smjena(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "smena" : "smjena") + (aDvotacka ? ":" : "");
    }
    
    public static String smjene(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "smene" : "smjene") + (aDvotacka ? ":" : "");
    }
    
    /**
     * unijeti(false) gives "uneti" or "unijeti". unijeli and Unijeli further down are separate
     * forms with their own literals.
     */
    public static String unijeti(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "uneti" : "unijeti") + (aDvotacka ? ":" : "");
    }
    
    /**
     * uspjeha, uspjela and USPJELO each hold independent literals. USPJELO(true), for example,
     * gives "USPELO:" or "USPJELO:".
     */
    public static String uspjeha(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "uspeha" : "uspjeha") + (aDvotacka ? ":" : "");
    }
    
    public static String uspjela(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "uspela" : "uspjela") + (aDvotacka ? ":" : "");
    }
    
    public static String USPJELO(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "USPELO" : "USPJELO") + (aDvotacka ? ":" : "");
    }
    
    public static String unijeli(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "uneli" : "unijeli") + (aDvotacka ? ":" : "");
    }
    
    public static String Unijeli(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Uneli" : "Unijeli") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Unio(true) gives "Uneo:" or "Unio:".
     */
    public static String Unio(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Uneo" : "Unio") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Vrijed, vrijed and VRIJED return the same short form in three letter cases. Vrijed(false)
     * gives "Vred" or "Vrijed".
     */
    public static String Vrijed(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Vred" : "Vrijed") + (aDvotacka ? ":" : "");
    }
    
    public static String vrijed(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "vred" : "vrijed") + (aDvotacka ? ":" : "");
    }
    
    public static String VRIJED(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "VRED" : "VRIJED") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Vrijednost(true) gives "Vrednost:" or "Vrijednost:".
     */
    public static String Vrijednost(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Vrednost" : "Vrijednost") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Unlike Vrijednost above, this result never carries a colon. VrijednostA(true) still gives
     * "Vrednost" or "Vrijednost".
     */
    public static String VrijednostA(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Vrednost" :"Vrijednost");
    }
    
    public static String VRIJEDNOST(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "VREDNOST" : "VRIJEDNOST") + (aDvotacka ? ":" : "");
    }
    
    /**
     * vrijeme(true) gives "vreme:" or "vrijeme:".
     */
    public static String vrijeme(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "vreme" : "vrijeme") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Like VrijednostA, this method returns no colon whatever aDvotacka is. vrijemeS(true) gives
     * "vreme" or "vrijeme".
     */
    public static String vrijemeS(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "vreme" :"vrijeme");
    }
    
    /**
     * Vrijeme and VRIJEME are the title-case and upper-case forms of vrijeme.
     */
    public static String Vrijeme(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Vreme" : "Vrijeme") + (aDvotacka ? ":" : "");
    }
    
    public static String VRIJEME(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "VREME" : "VRIJEME") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Vijek and vijek differ only in their first letter.
     */
    public static String Vijek(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Vek" : "Vijek") + (aDvotacka ? ":" : "");
    }
    
    public static String vijek(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "vek" : "vijek") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Despite the capital in its name, this method returns lower-case literals. Vijeku(false)
     * gives "veku" or "vijeku".
     */
    public static String Vijeku(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "veku" : "vijeku") + (aDvotacka ? ":" : "");
    }
    
    /**
     * Procijenjena(true) gives "Procenjena:" or "Procijenjena:".
     */
    public static String Procijenjena(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "Procenjena" : "Procijenjena") + (aDvotacka ? ":" : "");
    }
    
    /**
     * vrijednosti(false) gives "vrednosti" or "vrijednosti".
     */
    public static String vrijednosti(boolean aDvotacka){
        return (Opcije.verzija.equalsIgnoreCase("S") ? "vrednosti" : "vrijednosti") + (aDvotacka ? ":" : "");
    }
}
