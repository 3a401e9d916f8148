package nove.bilderi;

import com.pellevex.basetools.event.SelectAllOnEntryListener;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.SwingUtil;
import com.pellevex.osnova.db.Procedure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.border.LineBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * Klasa za konstruisanje formatiranog teksta, je deo GUI-ja koji se koristi za cuvanje
 * teksta i prikaz teksta koja na osnovnu datog formata.
 * Formati se definisu preko maski, na sledeci nacin:
 * <ul>
 * <li> Karakter '#' oznacava polje - broj.
 * <li> Karakter '?' oznacava polje - slovo.
 * <li> Karakter '*' oznacava polje - bilo koji karakter.
 * </ul>
 * Sve ostale karaktere osim tih, u masci se prikazuju kao sto su navedeni.
 */
public class FormatiranoPolje
{
	private String format;
	private int visina, sirina, poravnanje, font = 12;
	private boolean selektujSve;
	/**
	 * Kontruktor objekta.
	 * @param format - format polja predstavljen u obliku maske.
	 */
	public FormatiranoPolje(String format)
	{
		this.format = format;
		this.poravnanje = JFormattedTextField.LEFT;
		this.selektujSve = true;
	}
	/**
	 * Postavlja visinu formatiranog polja.
	 * @param visina - visina teksta
	 * @return FormatiranoPolje objekat
	 */
	public FormatiranoPolje visina(int visina)
	{
		this.visina = visina;
		return this;
	}
	/**
	 * Postavlja sirinu formatiranog polja.
	 * @param sirina - sirina teksta
	 * @return FormatiranoPolje objekat
	 */
	public FormatiranoPolje sirina(int sirina)
	{
		this.sirina = sirina;
		return this;
	}
	/**
	 * Postavlja poravnanje formatiranog polja.
	 * @param poravnanje - poravnanje teksta, dozvoljene vrednosti su
	 * 	<code>JFormattedTextField.RIGHT</code> ,
	 * 	<code>JFormattedTextField.LEFT</code> ,
	 * 	<code>JFormattedTextField.CENTER</code> ,
	 * @return FormatiranoPolje objekat
	 */
	public FormatiranoPolje poravnanje(int poravnanje)
	{
		this.poravnanje = poravnanje;
		return this;
	}
	/**
	 * Postavlja velicinu fonta formatiranog polja.
	 * @param font - velicina fonta polja
	 * @return FormatiranoPolje objekat
	 */
	public FormatiranoPolje font(int font)
	{
		this.font = font;
		return this;
	}
	/**
	 * Promena ponasanja polja. Pri ulasku u polje selektovace se cela sadrzina polja.
	 * @param selektujSve - da li selektuje sadrzinu
	 * @return FormatiranoPolje objekat
	 */
	public FormatiranoPolje selektujSve(boolean selektujSve)
	{
		this.selektujSve = selektujSve;
		return this;
	}
	/**
	 * Konstrukcija objekta.
	 * @return objekat
	 */
	public JFormattedTextField konstruisi(){
		
		JFormattedTextField formatiranoPolje = new JFormattedTextField();
		// Preferred width never falls below the unscaled visina; height is visina scaled by
		// Procedure.fh. With sirina and visina left unset, both are 0 and the size is 0 x 0.
		formatiranoPolje.setPreferredSize(new Dimension(Math.max((int)(Procedure.fw * sirina), visina),
				(int)(Procedure.fh * visina)));
		// Only opcijaBoja 1, 5 and 3 replace the border; any other value keeps the look-and-feel
		// default.
		if (UnosFrame.opcijaBoja == 1 || UnosFrame.opcijaBoja == 5)
			formatiranoPolje.setBorder(new LineBorder(Color.white));
		else if(UnosFrame.opcijaBoja == 3)
			formatiranoPolje.setBorder(new LineBorder(new Color(82, 75, 62)));
		
		if (selektujSve)
			formatiranoPolje.addFocusListener(SelectAllOnEntryListener.getInstance());

		// Font size is font scaled by Procedure.fh, never below 9. The default font of 12 with fh
		// 0.5 gives 6, so 9 is used.
		formatiranoPolje.setFont(new Font( "SansSerif", Font.BOLD,(int) Math.max(font * Procedure.fh,9.0)));
		formatiranoPolje.addMouseListener(SwingUtil.pozoviTastaturu);

		// Each call builds its own MaskFormatter, so fields made by the same builder do not share
		// one.
		formatiranoPolje.setFormatterFactory(new DefaultFormatterFactory(FormatiranoPolje.createFormatter(format)));
        formatiranoPolje.setHorizontalAlignment(poravnanje);
		return formatiranoPolje;
	}
	/**
	 * Kreira MaskFormatter za datu masku.
	 * @param s maska.
	 * @return formatter, ili null ako maska nije ispravna.
	 */
	protected static MaskFormatter createFormatter(String s){
		MaskFormatter formatter = null;
		try	{
            formatter = new MaskFormatter(s);
        } catch (ParseException exc){
            System.err.println("formatter ERR: " + exc.getMessage());
        }
        return formatter;
    }
}
