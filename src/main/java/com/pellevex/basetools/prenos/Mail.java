/*
 * Sends an email with an optional file attachment using SMTP settings read from the mailservis
 * table, then records each sent message in the mail table. The shorter overloads fill in an empty
 * address or message and delegate to the five-argument version. When no address is given, that
 * version opens IzborEmailDialog to pick the recipient, message, komitent and subject, then
 * resolves the komitent code to its row ID. The six-argument version loads host, user and password
 * into static fields that the local authenticator reads, builds and sends the message, and writes
 * the log row. Each path returns false on cancel, bad address, missing settings or failure.
 */
package com.pellevex.basetools.prenos;

import com.pellevex.basetools.db.DataCollector;
import com.pellevex.basetools.db.Opcija;
import com.pellevex.basetools.db.Opcije;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.ui.IzborEmailDialog;
import com.pellevex.basetools.ui.SystemOut;
import com.pellevex.basetools.ui.UnosFrame;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class Mail {

	static String SMTP_HOST_NAME = "";
	static String SMTP_AUTH_USER = "";
	static String SMTP_AUTH_PWD = "";

	/**
	 * Passes an empty address and message, so the selection dialog always opens with no preset
	 * text.
	 */
	public static boolean sendMail(Frame aFrameOwner, int aKomt, String aFile) {
		return sendMail(aFrameOwner, aKomt, "", "", aFile);
	}

	/**
	 * The file comes before the message in this signature; they are swapped into place when
	 * delegating, and the empty address again forces the dialog.
	 */
	public static boolean sendMail(Frame aFrameOwner, int aKomt, String aFile, String aPoruka) {
		return sendMail(aFrameOwner, aKomt, "", aPoruka, aFile);
	}

	public static boolean sendMail(Frame aFrameOwner, int aKomt, String aEmail, String aPoruka, String aFile) {
		String komitentEmail = aEmail;
		String naslovPoruke = "Mail od: " + Procedure.naziv_preduzeca;
		String poruka = aPoruka;
		int komtid = 0;
		int komt = aKomt;
		// Only a blank address opens the dialog; a caller-supplied address is used as is and skips
		// the @ check below.
		if (komitentEmail.trim().length() == 0) {
			IzborEmailDialog id;
			// A non-empty message is handed to the dialog as preset text.
			if (poruka.length() != 0) {
				id = new IzborEmailDialog(aFrameOwner, poruka, aKomt);
			} else {
				id = new IzborEmailDialog(aFrameOwner, aKomt);
			}
			// A false result from execute means the user cancelled, so nothing is sent.
			if (!id.execute()) {
				return false;
			}
			komitentEmail = id.izabranaEmail();
			poruka = id.izabranaPoruka();
			komt = id.izabraniKomitent();
			if (id.izabraniNaslov().trim().length() > 0)
				naslovPoruke = id.izabraniNaslov();
			// Rejects a blank address or one without an @, for example "info.example.com".
			if (komitentEmail.trim().length() == 0 || !komitentEmail.contains("@")) {
				SwingUtil.prikaziInformaciju(null, "Niste unjeli ispravanu email adresu!");
				return false;
			}
		}
		// A positive code is turned into the komt row's ID by filtering on SIFRA, plus SIFRAP when
		// Opcije.komtpred is set. The conditions are added before readTab so that the read uses
		// them. No matching row, or a code of 0 or below, leaves the ID at 0.
		if (komt > 0) {
			if (Opcije.komtpred) {
				UnosFrame.dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
			}
			UnosFrame.dodajUslov("SIFRA", komt);
			CursorTableModel rs = UnosFrame.readTab("komt");
			komtid = !rs.isEmpty() ? rs.getIntAtCol("ID") : 0;
		}
		// The resolved row ID, not the code, is what gets logged with the sent mail.
		return sendMail(aFrameOwner, komtid, komitentEmail, naslovPoruke, poruka, aFile);
	}

	public static boolean sendMail(Frame aFrameOwner, int aKomtId, String aEmail, String aNaslov, String aPoruka,
			String aFile) {
		ArrayList<Object> p = new ArrayList<Object>();
		p.add(Procedure.sifra_korisnika);
		p.add(Procedure.sifra_preduzeca);
		// Matches settings for either the current user or the current company; the ORDER BY SIFKOR
		// DESC decides which matching row supplies host, user and password.
		CursorTableModel rs = DataCollector.vratiKursorZa("SELECT * FROM mailservis WHERE SIFKOR = ? OR SIFRAP = ? ORDER BY SIFKOR DESC", p);
		boolean slogPronadjen = !rs.isEmpty();
		// These static fields are overwritten on every call and are read later by the
		// authenticator when the session asks for credentials.
		SMTP_HOST_NAME = slogPronadjen ? rs.getStringAtCol("HOST") : "";
		SMTP_AUTH_USER = slogPronadjen ? rs.getStringAtCol("KORISNIK") : "";
		SMTP_AUTH_PWD = slogPronadjen ? rs.getStringAtCol("SIFRA") : "";
		if (!slogPronadjen) {
			SwingUtil.prikaziNeispravanUnos(aFrameOwner, "Nisu pronađene postavke mail-a za preduzeće ili za korisnika. Izvršite postavke mail-a. ");
			// Only users whose ovlascenje is not 2 or 3 and whose kor_ovl_apl is not 2, 3, 6 or 7
			// are sent to the mail settings action; everyone else just gets false.
			if( (Procedure.ovlascenje!=3) && (Procedure.ovlascenje!=2) &&
					(Procedure.kor_ovl_apl != 2) && (Procedure.kor_ovl_apl != 3)  && (Procedure.kor_ovl_apl != 6)  && (Procedure.kor_ovl_apl != 7) 
				)
			UnosFrame.application.getActionHandler().handleActionCommand("mail.mail_postavke");
			return false;
		}
		String komitentEmail = aEmail;
		String naslovPoruke = aNaslov;
		String poruka = aPoruka;
		int komtid = aKomtId;
		try {
			SystemOut.println("Početak slanja e-mail-a!");
			Properties props = new Properties();
			props.put("mail.smtp.host", SMTP_HOST_NAME);
			// STARTTLS is turned off when this Opcija flag is on, and on otherwise; the port is
			// fixed at 587 and authentication is always required.
			props.put("mail.smtp.starttls.enable", Opcija.ukljuceno(Opcija.MEDIKOFARM)?"false":"true");
			props.put("mail.smtp.port", "587");
			props.put("mail.smtp.auth", "true");
			props.put("mail.smtp.ssl", "true");
			// Returns the static user and password as they are when the session asks, not as they
			// were when this object was created.
			class SMTPAuthenticator extends javax.mail.Authenticator {

				@Override
				public PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(SMTP_AUTH_USER, SMTP_AUTH_PWD);
				}
			}
			Authenticator auth = new SMTPAuthenticator();
			// Each call creates a new session from the current properties.
			Session session = Session.getInstance(props, auth);
			MimeMessage message = new MimeMessage(session);

			// The SMTP user name doubles as the From address, so it must parse as an address; an
			// AddressException falls into the catch below.
			message.setFrom(new InternetAddress(SMTP_AUTH_USER));

			message.addRecipient(Message.RecipientType.TO, new InternetAddress(komitentEmail));

			message.setSubject(naslovPoruke, "UTF-8");

			MimeBodyPart messageBodyPart = new MimeBodyPart();
			messageBodyPart.setText(poruka, "UTF-8");
			// The text part is added first and the attachment second.
			Multipart multipart = new MimeMultipart();
			multipart.addBodyPart(messageBodyPart);
			// An empty path means no attachment; a null path throws here and ends in the catch
			// below.
			if (aFile.length() != 0) {
				messageBodyPart = new MimeBodyPart();
				DataSource source = new FileDataSource(aFile);
				messageBodyPart.setDataHandler(new DataHandler(source));

				// Only the base name is used. For example, "/tmp/Račun 1.pdf" becomes "Račun
				// 1.pdf", encoded as UTF-8 so that non-ASCII characters survive in the header.
				messageBodyPart.setFileName(MimeUtility.encodeText(new File(aFile).getName(), "UTF-8", null));
				multipart.addBodyPart(messageBodyPart);
			}
			message.setContent(multipart);

			Transport.send(message);
			SystemOut.println("message.getEncoding()-" + message.getEncoding());
			SystemOut.println("message.getSender()-" + message.getSender());

			// The log row is written only after Transport.send succeeds. If the insert fails, an
			// error is shown and false is returned even though the mail has already gone out.
			UnosFrame.dodajUslov("VREME", new Date());
			UnosFrame.dodajUpis("KOMTID", komtid);
			UnosFrame.dodajUpis("MAIL", komitentEmail);
			UnosFrame.dodajUpis("NASLOV", naslovPoruke);
			UnosFrame.dodajUpis("LOKACIJAPRILOGA", aFile);
			UnosFrame.dodajUpis("PORUKA", poruka);
			UnosFrame.dodajUpis("SIFRAP", Procedure.sifra_preduzeca);
			UnosFrame.dodajUpis("KORISNIK", Procedure.sifra_korisnika);
			if (!UnosFrame.insertTab("mail")) {
				SwingUtil.prikaziNeispravanUnos(aFrameOwner, "Slanje mail-a nije obavljeno!!! Proverite podešavanja(1)!");
				return false;
			}
			SwingUtil.prikaziInformaciju(aFrameOwner, "Email je poslat na: " + komitentEmail);
			SystemOut.println("Zavrsio slanja emaila!");
		} catch (Exception e) {
			System.err.println("Greška: " + e.getMessage());
			e.printStackTrace();
			SwingUtil.prikaziNeispravanUnos(aFrameOwner, "Slanje mail-a nije obavljeno!!! Proverite podešavanja(2)!");
			return false;
		} finally {
			// Runs on every exit from the try, including the early return after a failed insert.
			System.gc();
		}
		return true;
	}
}
