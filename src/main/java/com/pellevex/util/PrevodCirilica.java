/*
 * Walks the text once, looking one character ahead to catch the two-letter pairs before it maps
 * single letters through two position-aligned tables.
 */
package com.pellevex.util;

/**
 * Transliterates Serbian Latin text to Cyrillic. The digraphs lj, nj and dž become one letter
 * each; characters with no Cyrillic pair (digits, q, w, x, y, Cyrillic itself) stay as they are.
 */
public class PrevodCirilica {

    private static final String LATINICA = "ABVGDĐEŽZIJKLMNOPRSTĆUFHCČŠabvgdđežzijklmnoprstćufhcčš";
    /**
     * Must stay aligned with LATINICA: the letter at index i here replaces the letter at index i
     * there, so 'A' at 0 becomes the Cyrillic letter at 0.
     */
    private static final String CIRILICA = "АБВГДЂЕЖЗИЈКЛМНОПРСТЋУФХЦЧШабвгдђежзијклмнопрстћуфхцчш";

    public static String prevedi(String aTekst) {
        if (aTekst == null)
            return null;
        StringBuilder rezultat = new StringBuilder(aTekst.length());
        for (int i = 0; i < aTekst.length(); i++) {
            char c = aTekst.charAt(i);
            // After the last character sledeci is a space, so a final L, N or D is mapped on its
            // own.
            char sledeci = i + 1 < aTekst.length() ? aTekst.charAt(i + 1) : ' ';
            // The second letter may be either case, so LJ and Lj both give Љ; only the case of the
            // first letter decides the result's case.
            if ((c == 'L' || c == 'l' || c == 'N' || c == 'n') && (sledeci == 'j' || sledeci == 'J')) {
                rezultat.append(c == 'L' ? 'Љ' : c == 'l' ? 'љ' : c == 'N' ? 'Њ' : 'њ');
                i++;
            } else if ((c == 'D' || c == 'd') && (sledeci == 'ž' || sledeci == 'Ž')) {
                rezultat.append(c == 'D' ? 'Џ' : 'џ');
                i++;
            } else {
                int poz = LATINICA.indexOf(c);
                rezultat.append(poz >= 0 ? CIRILICA.charAt(poz) : c);
            }
        }
        return rezultat.toString();
    }
}
