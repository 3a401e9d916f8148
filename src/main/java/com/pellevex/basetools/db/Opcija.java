/*
 * Maps named application options to integer codes and answers questions about them from a static
 * cache filled from the opcijepom table. Each read method first calls ucitajOpcijeUKesh, which
 * queries the table only while the cache is empty. The method then looks up the row by the
 * constant's code and falls back to false, zero or a default when the code has no row. The setters
 * that take one value write it through UnosFrame, keyed on SIFRA, and then clear and reload the
 * whole cache so later reads see the stored value.
 */
package com.pellevex.basetools.db;

import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.Matematika;

import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Each constant carries the code used as the SIFRA key in opcijepom; lookups go by that code and
 * not by position, so declaration order does not matter, as with 89 declared before 88.
 */
public enum Opcija {
	PRENOS_BEZ_BARKODA( 1), 
	FAKTURA_PREUZEO( 2), 
	KNJIZENJA_PRVI_SLOBODAN_NALOG( 3), 
	KNJIZENJA_FIN_KUFKIF_RBR_U_OPIS( 4), 
	KUFKIF_BRISANJE_NE_RADI_UPDATE( 5), 
	PRENOS_JEDAN_SMJER( 6), 
	BEZ_BRISANJA_KASA_APOTEKA( 7), 
	KOMT_NE_CISTI( 8), 
	FAKTURISANJE_PINK( 9), 
	FISKALNA_KASA( 10), 
	FAKT_PROVIZIJA( 11), 
	AGENCIJA( 12), 
	LOGO_NA_PORESKOJ_FAKTURI( 13), 
	KATALOSKI_PRIKAZ( 14), 
	NAPOMENA( 15), 
	RABAT_NE_CISTI( 16), 
	FISKALNA_SRBIJA( 17),
	APOTEKA_KASA_CIJENE_OPCIONO( 18),
	CARINA_DEVIZE( 19),
	PROVJERA_GODINE_PREDUZECA( 20),
	RAZLIKA_U_CENI( 21),
	KASA_FISKALNA_CARINA( 22),
	IZVOD( 23),
	NA_FISKALNI_S( 24),
	DVA_LOGOA( 25),
	SUMIRANJE_ARTIKALA( 26),
	LALA_I_LACO( 27),
	FIN_VK1( 28),
	AKCIJSKI_RABAT( 29),
	SCANPAL( 30),
	KASA_KUPAC( 31),
	CENE_UMANJENE_ZA_RABAT( 32),
	SLIKE_U_NOMENKLATURI( 33),
	CENE_MP_VP( 34),
	SIFRA_U_NAZIVU( 35),
	LOGO_VELIKI( 36),
	KAMATE( 37),
	NA_FISKALNI_ID( 38),
	BROWSE_ARTIKAL_PROIZVODJAC( 39),
	PRODAJNA_CENA_DRUGO_SKLADISTE_ULAZ( 40),
	DEKLARACIJE_BARKOD( 41),
	PSOPIS( 42),
	PRODAJNA_CENA_IZ_DRUGOG_SKLADISTA_IZLAZ( 43),
	NOMEN_NE_CISTI( 45),
	ANALITIKA_PO_NALOGU( 46),
	IZVJESTAJ_SVA_PREDUZECA( 47),
	RESTORAN( 48),
	PLATE_PRETHODNI_STAZ_BIVSA_FIRMA( 49),
	BOJA_POZADINE( 50),
	TABELE_KASA_UMESTO_PROMET( 51),
	KNJIGA_PRIHODA_BRCKO( 52),
	OSN_AMORT_NOVONAB_1MJESEC( 53),
	NIVELACIJA_PO_POPUSTU( 54),
	RABAT_ZA_KOMITENTA( 55),
	PREDRACUN_ZA_OVL_3( 56),
	KRUSIK_KASA( 57),
	OPC_AMBALAZA_ZA_OVL_3( 58),
	SUMIRANJE_ARTIKALA_NA_TREBOVANJU( 59),
	CENA_IZ_DRUGOG_SKLADISTA_KASA( 60),
	IZLAZ_MALCEN_KOMT( 61),
	TOUCH_SCREEN( 62),
	MAX_SLOBODAN_BROJ( 63),
	SEP( 64),
	KASA_AUTOMATSKO_SKLADISTE( 65),
	NARUDZBE_U_KASI( 66),
	ZABRANJENE_IZMENE( 67),
	KNJIZENJE_SAMO_NEPROKNJIZENIH( 68),
	STARA_PROIZVODNJA( 69),
	ZABRANJENO_BRISANJE( 70),
	PRENOS_PO_NABAVNIM_ISTA_SKLADISTA (71),
	KUFKIF_ULPDV_NA_IZPDV (72),
	OSNOVNA_RADNA_JEDINICA (73),
	BROWSE_ARTIKLI_GRUPA_SKLA (74),
	EXCEL_PO_GODINAMA (75),
	PROIZVODNJA_DECIMALE_CIJENA (76),
	MEDIKOFARM (77),
	CENA_ZAOKRUZENJE (78),
	KNJIZENJE_FIK_KUFKIF_PO_RBR (79),
	SVA_SKLADISTA (80),
	NABAVNA_CENA_SERIJA (81),
	MIHAJLOVIC (82),
	OSNOVNA_IZMJENA_ZA_KOMUNALAC_BN (83),
	APOTEKA_KASA_AUTOMATSKA_USLUGA (84),
	AOP_OBAVEZAN_U_KONTU (85),
	IZLAZ_U_TXT (86),
	KASA_ZALIHE_NEVIDLJIVO (87),
	PRIKAZ_NAB_CIJENE (89),
	KNJIZENJE_IZVODI_SLOBOMIR (88),
	BLAGAJNA_OPIS_VEZA (90),
	KNJIZENJE_NALOG_IZ_DATUMA (91),
	KNJIZENJE_KUF_KIF (92),
	HIBRID (93),
	RABAT_U_NOMENKLATURI (94),
	KUFKIF_AVANS_KUF_NE_U_PDV_PRIJAVU (96),
	SKLADISTE_U_NALOGU (95),
	LOGO_FOOTER (97),
	ZOOM (98),
	KUFKIF_PDV_PO_POSEBNOJ_SEMI (99),
	NAL_MESEC_IZ_DATD (100),
	DOBAVLJAC_U_ARTIKLU (101),
	POSAO_OBRACUN_PROCENATA (102),
	KASA_CENA (103),
	STAMPA_NA_POS (104),
	OSN_IZV_BEZ_KNJIG_BROJA(105),
	PRIHODI_I_RASHODI_DA_NE_CISTI_RACUN_MJESEC_DATUM (106),
	KNJIGA_PRIHODA_NAZIV_KOMITENTA_U_OPIS (107),
	PRIJEM_IZ_TRANSPORTA (108),
	FAKT_RABAT (109),
	ENWO (110),
	PLATE_PIO_BD_DRUGA_OPSTINA (111),
	PLATE_SPISAK_BEZ_LINIJA (112),
	KUF_IZNDNNE_NA_IZND_U_PDV_PRIJAVU (113),
	SERVIS_BELE_TEHNIKE (114),
	SERVIS_VOZILA (115),
	PLATE_LABELI (117),
	PRIJEM_TXT (118),
	OSNOVNA_LOKACIJE (119),
	BILANS_STANJA_STARA_GOD (120),
	PRIJEM_TXT_SERVER_KLIJENT (121),
	KATEGORIJE_ZA_KOMITENTE (123),
	PUTNIK (124),
	VERESIJA(125),
	POS_STAMPA_KUHINJA(126),
	VISE_GODINA(127),
	OSNOVNA_SLIKA(128),
	OSNOVNA_UGOVORI(129),
	KNJIGA_PRIHODA_I_RASHODA_DA_NE_CISTI_OPIS(130),
	FABRICKI_BROJ(132),
	KUFKIF_KOLONA_33_U_51_NA_PDV_PRIJAVI(131),
	RJ_BEZ_ORG(133),
	WEB_SHOP(134),
	IZGLED(135),
	TRIGEMA(136),
	TRUPCI(139),
	VELICINE(140),
	MULTILEVEL(141),
	PRETRAGA_POCETNASLOVA(142),
	FOND_SOLIDARNOSTI(143),
	UGOVORI_U_FINANSIJAMA(144),
	NOVOFORM (145),
	PROSJECNA_NABAVNA_5_DECIMALA(146),
	ZOO_LEK(147),
	FTP_HOST(148),
	FTP_KORISNIK(149),
	FTP_LOZINKA(150),
	FTP_FOLDER(151),
	WEB_SHOP_UPDATE_LINK(152),
	WEB_SHOP_UPDATE_LOZINKA(153),
	RADI(154),
	PETROS(155),
	PRENOS_ARTIKALA_U_VAGE(156),
	ELVACO(157),
	UGOVORI_U_ROBNOM(158),
	ICM(159), 
	NAFTA(161), 
	ANDROID(160), 
	ZABRANA_PRODAJE_ZA_DOSPJELE_VALUTE(162), 
	MINI_ROBNO(163), 
	OPCIJA_BOLNICA(164), 
	KORISNIK_NA_FISKALNU(165), 
	PRENOS_KOMT_PDVBROJ(166), 
	PRENOS_BEZ_CJENOVNIKA(168), DODATAKPOPREDUZECU(170),
	PREOSTALA_MARZA(172),
	PONOVO_STAMPA_NA_FISKALNI(173),
	VISE_SLIKA_U_NOMENKLATURI(174),
	OPCIJA_VODOVOD_VLASENICA(167),
	UGOVORENA_CIJENA(169), 
	IZLAZ_RABAT_IZ_PRODCENE(175), 
	KASA_SALDO_IZ_UPLATA ( 171), 
	SLANJE_EMAIL(177),
	BUTIK ( 178), 
	AUTOMATSKA_NIVELACIJA ( 179), 
	DNEVNA_AKCIJA_KASA ( 180), 
	POS_STAMPA_SANK( 181), 
	POSEBNE_AKCIJE_KASA ( 182), 
	POPUST_KASA ( 183), 
	PUMPA_BOSS( 184), 
	AUTO_PRENOS_ZA_GOTOVINSKI_RACUN ( 185), 
	SINHRONIZACIJA ( 186), 
	CSP ( 187), 
	ZATVARANJE_PO_ORG_JED_BLAGAJNA ( 189), 
	KASA_ZABRANA_IZLASKA_IZ_DOKUMENTA_BEZ_FISKALNOG ( 190), 
	PLATE_DOZVOLJENO_SNIMANJE_RADNIKA_NA_SIFRI ( 191), 
	RECEPCIJA ( 192), 
	TECDOC ( 193),
		IZMJENA_ULAZA ( 194),
	FISKALNA_65000( 195), PROIZVODNJA_PROSIRENA( 196), KNJIZENJE_RASHODA_EVIDENCIJA( 197),
	NAPOMENA_TEKST( 198);
	
	  
	/**
	 * Keyed by SIFRA, and an empty map means not yet loaded. A row whose code matches no constant
	 * is still stored, but the methods here cannot reach it, since they look up only by a
	 * constant's sifra.
	 */
	private static final HashMap<Integer, VrednostiOpcije> kesh = new HashMap<>(200);
	  
    private final int sifra;
	
	private Opcija(final int aSifra){
		sifra = aSifra;
	}

	/**
	 * The clear must come first: ucitajOpcijeUKesh returns at once while the map holds anything,
	 * so without it the old values would stay.
	 */
	private static void osveziOpcije(){
	  kesh.clear(); 
	  ucitajOpcijeUKesh();
	}
	
	@SuppressWarnings("deprecation")
    private static void ucitajOpcijeUKesh(){
	  long startTime = -1;
	  // Loads only when the cache is empty. If opcijepom has no rows, the map stays empty and
	  // every later read runs the query again.
	  if (!kesh.isEmpty()) return;
	   //ako ga punimo prvi put
      startTime = System.currentTimeMillis();
      
      final String upit = "SELECT * FROM opcijepom";
      
      final CursorTableModel kursor = DataCollector.vratiKursorZa(upit, null);
      // A later row with the same SIFRA replaces an earlier one in the map.
      for (int i = 0; i < kursor.getRowCount(); i++) {
        final VrednostiOpcije vrednosti = new VrednostiOpcije();
        final int sifra = kursor.getIntAtCol(i, "SIFRA");
        
        vrednosti.naziv = kursor.getStringAtCol(i, "NAZIV");
        vrednosti.opis = kursor.getStringAtCol(i, "OPIS");
        vrednosti.ukljuceno = kursor.getBoolEunAtCol(i, "OPCIJA").booleanValue();
        vrednosti.iznos = kursor.getDoubleAtCol(i, "IZNOS");
        kesh.put(sifra, vrednosti);
      }
      SystemOut.println("Punjenje opcija u kesh: " + (System.currentTimeMillis() - startTime) + " ms");
    }
    
    /**
     * Returns false both when the row exists with OPCIJA off and when no row exists for the code.
     */
    public static boolean ukljuceno(final Opcija aOpcija){
    ucitajOpcijeUKesh();
    final VrednostiOpcije vrednosti = (VrednostiOpcije)kesh.get(aOpcija.sifra);
    return vrednosti != null ? vrednosti.ukljuceno : false;
    }
    
    /**
     * So an option with no row counts as switched off here.
     */
    public static boolean iskljuceno(final Opcija aOpcija){
    return !ukljuceno(aOpcija);
    }
    
    public static double vrednostDouble(final Opcija aOpcija) {
    return vrednostDouble(aOpcija, 0.0D);
    }
    
    /**
     * The default is used only when the code has no row; a row with IZNOS 0 still returns 0.
     */
    public static double vrednostDouble(final Opcija aOpcija, final double aDefault){
    ucitajOpcijeUKesh();
    final VrednostiOpcije vrednosti = (VrednostiOpcije)kesh.get(aOpcija.sifra);
    return vrednosti != null ? vrednosti.iznos : aDefault;
    }
    
    /**
     * Unlike the double reader, this one takes no default. A missing row gives 0, and a
     * whole-number iznos such as 3.0 gives 3. Any fraction, such as 2.5, shows a modal dialog with
     * the option and its value and then throws IllegalStateException, so the caller never gets a
     * rounded number.
     */
    public static int vrednostInt(final Opcija aOpcija){
    ucitajOpcijeUKesh();
    final VrednostiOpcije vrednosti = (VrednostiOpcije)kesh.get(aOpcija.sifra);
    if (vrednosti == null) return 0;
    if (Matematika.vrednostJeCeoBroj(vrednosti.iznos)) return (int)vrednosti.iznos;
    final StringBuilder sb = new StringBuilder("Procitana opcija " + aOpcija + " ima neispravnu vrednost \n");
    sb.append("Ocekivana vrednost je ceo broj, a procitana je: " + vrednosti.iznos + "\n");
    sb.append("Molimo vas da zapisete ovu poruku i kontaktirate Pellevex.");
    // With a null parent the dialog is tied to no window; the call blocks until the user closes
    // it, and only then is the exception thrown.
    JOptionPane.showMessageDialog(null, sb);
    throw new IllegalStateException(sb.toString());
    }
    
    public static String naziv(final Opcija aOpcija){
    return naziv(aOpcija, "");
    }
    
    /**
     * Returns the stored naziv as read, untrimmed, whenever a row exists.
     */
    public static String naziv(final Opcija aOpcija, final String aDefault){
    ucitajOpcijeUKesh();
    final VrednostiOpcije vrednosti = (VrednostiOpcije)kesh.get(aOpcija.sifra);
    return vrednosti != null ? vrednosti.naziv : aDefault;
    }
    
    public static String opis(final Opcija aOpcija){
    return opis(aOpcija, "");
    }
    
    public static String opis(final Opcija aOpcija, final String aDefault){
    ucitajOpcijeUKesh();
    final VrednostiOpcije vrednosti = (VrednostiOpcije)kesh.get(aOpcija.sifra);
    // Blank descriptions count as missing: an opis of only spaces returns aDefault, while " x "
    // returns "x" trimmed.
    return vrednosti != null && vrednosti.opis.trim().length() > 0 ? vrednosti.opis.trim() : aDefault;
    }
    
    /**
     * Writes only the OPCIJA column for this code, as D or N. The SIFRA condition and the column
     * value are given to UnosFrame before insertTab names the table; the full reload afterwards
     * also drops any entries set only in memory.
     */
    public static void postaviOpciju(final Opcija aOpcija, final boolean aUkljuceno){
    UnosFrame.dodajUslov("SIFRA", aOpcija.sifra);
    UnosFrame.dodajUpis("OPCIJA", aUkljuceno ? "D" : "N");
    UnosFrame.insertTab("opcijepom");
    
    osveziOpcije();
    }
    
    /**
     * Changes only the in-memory entry for this code, replacing all four values; opcijepom is not
     * written. If this runs before any read, the cache is no longer empty, so later reads skip
     * loading the table. The next reload by another setter replaces this entry with the table row,
     * or drops it if no row exists.
     */
    public static void postaviOpciju(final Opcija aOpcija, final String aNaziv, final boolean aUkljuceno, final String aOpis, final double aIznos){
    final VrednostiOpcije vrednosti = new VrednostiOpcije();
    final int sifra = aOpcija.sifra;
    
    vrednosti.naziv = aNaziv;
    vrednosti.opis = aOpis;
    vrednosti.ukljuceno = aUkljuceno;
    vrednosti.iznos = aIznos;
    kesh.put(sifra, vrednosti);
    }
    
    /**
     * Writes the IZNOS column and reloads. After this, vrednostInt rejects the stored value unless
     * it is a whole number.
     */
    public static void postaviVrednost(final Opcija aOpcija, final double aVrednost){
    UnosFrame.dodajUslov("SIFRA", aOpcija.sifra);
    UnosFrame.dodajUpis("IZNOS", aVrednost);
    UnosFrame.insertTab("opcijepom");
    
    osveziOpcije();
    }
    
    /**
     * Writes OPIS and reloads; the opis readers trim it and treat a blank value as missing.
     */
    public static void postaviOpis(final Opcija aOpcija, final String aOpis){
    UnosFrame.dodajUslov("SIFRA", aOpcija.sifra);
    UnosFrame.dodajUpis("OPIS", aOpis);
    UnosFrame.insertTab("opcijepom");
    
    osveziOpcije();
    }
    
    /**
     * One cached row of opcijepom: NAZIV, OPIS, the OPCIJA flag as ukljuceno and IZNOS as iznos.
     */
    private static class VrednostiOpcije
    {
      public String opis;
      public double iznos;
      public String naziv;
      public boolean ukljuceno;
    }

}
