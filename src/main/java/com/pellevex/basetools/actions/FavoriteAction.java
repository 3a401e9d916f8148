/*
 * Adds the current form to, or removes it from, the user's quick-access favourites in the favoriti
 * table. A lookup by user, application and form decides which branch runs. With no row, the form's
 * command is fetched, a name and icons are chosen in a dialog, and a row is appended at the next
 * RBR. With a row, the user confirms, the row is deleted and later rows are renumbered. The
 * toolbar and menu bar are refreshed unless the action stopped early.
 */
package com.pellevex.basetools.actions;

import com.pellevex.basetools.db.IzmjenaPoljaZaDokument;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzborFavoritaDialog;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.ImageCache;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Akcija za zapamćivanje forme za brzi pristup.
 * 
 */
public class FavoriteAction extends AbstractAction {

	private static final long serialVersionUID = 8815780596527184356L;

	private UnosFrame frame = null;

	public FavoriteAction(UnosFrame aFrame) {
		frame = aFrame;
        putValue(Action.SHORT_DESCRIPTION, "Odabrani");
        putValue(AbstractAction.SMALL_ICON, ImageCache.getIcon("osnova/" + Opcija.opis(Opcija.BOJA_POZADINE, "tema1") + "/btn_favorit.png"));
	}

	public void actionPerformed(ActionEvent aEvent) {
		//forma koja je okinula komandu
		String form = frame.getClass().getName();

		// Forms of this class are told apart by the title text after the first space. A title
		// "Registar Kupci" gives "...RegistarUniverzalni.Kupci"; a title with no space gives index
		// 0 and appends the whole title.
		if(form.endsWith("RegistarUniverzalni")){
			form = form + "." + frame.getTitle().substring(frame.getTitle().indexOf(" ")+1);
		}

		CursorTableModel ctm = null;
		UnosFrame.dodajUslov("SIFKOR", Procedure.kor_javna);
		UnosFrame.dodajUslov("APLIKACIJA", Opcije.aplikacija);
		UnosFrame.dodajUslov("FORM", form);
		
		ctm = UnosFrame.findCol("favoriti", "RBR");
		if(ctm.isEmpty()){
			UnosFrame.dodajUslov("APLIKACIJA", Opcije.aplikacija);
			UnosFrame.dodajUslov("FORM", form);

			// This lookup gets only APLIKACIJA and FORM, not SIFKOR. If no command is found, the
			// form cannot be added and nothing else happens.
			CursorTableModel ctm_command = UnosFrame.findCol("favoriti", "COMMAND");
			if(ctm_command.isEmpty()){
				return;
			} else {
				String command = ctm_command.getStringAtCol("COMMAND");

				//predloženi naziv iz komande
				String naziv = command.substring(command.lastIndexOf(".")+1); 
				String icon = "osnova/favoriti_meni.gif";
				String icon_roll = "osnova/favoriti_meni_aktivna.gif";
				
				IzborFavoritaDialog izborFavorita = new IzborFavoritaDialog(frame.getApplication().getMainFrame(),naziv);
				if(!izborFavorita.execute()){
					return;
				} else {
					naziv = izborFavorita.izabraniNaziv();
					icon = izborFavorita.izabranaIkonica();
					icon_roll = izborFavorita.izabranaIkonicaRoll();
				}
				UnosFrame.dodajUslov("SIFKOR", Procedure.kor_javna);
				UnosFrame.dodajUslov("APLIKACIJA", Opcije.aplikacija);
				CursorTableModel c_maxrbr = UnosFrame.findCol("favoriti", "MAX(RBR)AS RBR");
				int max_redbroj = 1;

				if(!c_maxrbr.isEmpty()){
					// Appends after the highest existing number: a maximum of 4 gives 5, and with
					// no row the first favourite gets 1.
					max_redbroj = c_maxrbr.getIntAtCol("RBR") + 1;
				}
				UnosFrame.dodajUslov("SIFKOR", Procedure.kor_javna);
				UnosFrame.dodajUslov("APLIKACIJA", Opcije.aplikacija);
				UnosFrame.dodajUslov("FORM", form);
				
				UnosFrame.dodajUpis("RBR",max_redbroj);
				UnosFrame.dodajUpis("COMMAND",command);
				UnosFrame.dodajUpis("NAZIV",naziv);
				UnosFrame.dodajUpis("ICON",icon);
				UnosFrame.dodajUpis("ICON_ROLL",icon_roll);
				UnosFrame.insertTab("favoriti", false);
				
			}
		}
		else{
			boolean potvrda = SwingUtil.brisanjePotvrdjeno(frame, "Unos je odabran za brzi pristup!\n ");
			if(!potvrda) return;
			
			UnosFrame.dodajUslov("SIFKOR", Procedure.kor_javna);
			UnosFrame.dodajUslov("APLIKACIJA", Opcije.aplikacija);
			UnosFrame.dodajUslov("FORM", form);
			
			UnosFrame.deleteTab("favoriti");

			
			ArrayList<Object> paramsUpdate = new ArrayList<Object>();
			paramsUpdate.add(Procedure.kor_javna);
			paramsUpdate.add(Opcije.aplikacija);
			paramsUpdate.add(ctm.getIntAtCol("RBR"));

			// Each row numbered above the deleted one moves down by one to close the gap, so
			// deleting 3 from 1..5 turns 4 and 5 into 3 and 4. The removed RBR comes from the
			// cursor read before the delete.
			IzmjenaPoljaZaDokument.izmjeniPolje("RBR-1", "favoriti", "RBR", " where  SIFKOR=? AND  APLIKACIJA=? AND  RBR>? order by RBR ", paramsUpdate, true);
		}
		frame.getApplication().refreshToolBarMenuBar();
	}
}
