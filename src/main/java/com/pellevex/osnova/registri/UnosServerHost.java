/*
 * Edits the external server connection settings of the current company, one row of table
 * server_host per company code (SIFRAP) and server key (SERVER). saEkrana copies the form into the
 * fields and citanje replaces them with the stored row, or with empty values when there is none.
 * naEkran writes the fields back to the form. upis and brisanje build their conditions and values
 * with dodajUslov and dodajUpis from those same fields. The list below the form is loaded in
 * onShow, filtered by company, and refreshed by posleUspeleAkcije after each successful action.
 */
package com.pellevex.osnova.registri;

import com.pellevex.basetools.Application;
import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.event.ProveraUnosaListener;
import com.pellevex.basetools.event.SviPodaciZaSifruListener;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.table.DBTableModel;
import com.pellevex.basetools.ui.RegistarFrame;
import com.pellevex.basetools.util.NumberDocument;
import com.pellevex.basetools.util.NumberUtil;
import com.pellevex.basetools.util.StringDocument;
import com.pellevex.util.SwingUtil;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Tabela i ekran za UnosServerHost
 */
public class UnosServerHost extends RegistarFrame
{
	/**
	 * Generated serial UID
	 */
	private static final long serialVersionUID = -4255821557716224068L;
	
	/**
	 * Shared state between the form and the database calls: saEkrana fills these from the text
	 * fields, and citanje overwrites all but server with the stored row or with empty/zero values.
	 */
	private String server = "";
	private String host = "";
	private int port = 0;
	private String baza = "";
	private String username = "";
	private String password = ""; 
	
	private JTextField txtServer;
	private JTextField txtHost;
	private JTextField txtPort;
	private JTextField txtBaza;
	private JTextField txtUsername;
	private JTextField txtPassw;
	
	private DBTableModel mdlSpisak;
	
	public UnosServerHost(Application aApp)
	{
		super(aApp);
		setTitle("Postavke spoljnjih servera");

		// The model has no query until onShow, so configureTable returns early until columns
		// exist.
		mdlSpisak = new DBTableModel();
		this.getTable().setModel(mdlSpisak);
		
		//brisanje dugmeta štampa, jer se ne koristi
		pnlButtons.remove(1);

		pack();
	}

	protected void initComponents()
	{
		txtServer = SwingUtil.createSelectAllTextField(300, true);
		txtServer.addFocusListener(new ProveraUnosaListener(this));
		txtServer.setDocument(new StringDocument(10));
		
		txtHost = SwingUtil.createSelectAllTextField(300, true);
		txtHost.addFocusListener(new ProveraUnosaListener(this));
		txtHost.setDocument(new StringDocument(50));
		// The same listener class provides the static odreagujZa that onItemSelect calls on
		// txtHost when not in edit mode.
		txtHost.addFocusListener(new SviPodaciZaSifruListener(this));

		txtPort = SwingUtil.createSelectAllTextField(50, true, 4);
		txtPort.addFocusListener(new ProveraUnosaListener(this));
		txtPort.setDocument(new NumberDocument(4));
		
		txtBaza = SwingUtil.createSelectAllTextField(300, true);
		txtBaza.addFocusListener(new ProveraUnosaListener(this));
		txtBaza.setDocument(new StringDocument(50));
		
		txtUsername = SwingUtil.createSelectAllTextField(300, true);
		txtUsername.addFocusListener(new ProveraUnosaListener(this));
		txtUsername.setDocument(new StringDocument(50));
		
		txtPassw = SwingUtil.createSelectAllTextField(300, true);
		txtPassw.addFocusListener(new ProveraUnosaListener(this));
		txtPassw.setDocument(new StringDocument(50));
		// Tab from the last field goes to the first button of pnlButtons instead of back into the
		// form.
		txtPassw.setNextFocusableComponent(pnlButtons.getComponent(0));
	}

	@Override
	public void onShow()
	{
		// The only parameter is the company code, so the list shows just this company's servers,
		// sorted by SERVER.
		ArrayList<Object> params = new ArrayList<>();
		params.add(new Integer(Procedure.sifra_preduzeca));
		mdlSpisak.setQuery("SELECT SERVER,HOST,PORT,BAZA,USERNAME,PASSWORD FROM server_host  WHERE SIFRAP = ? ORDER BY SERVER",
				params);
		configureTable();
	}

	public void saEkrana()
	{
		server = txtServer.getText().trim();
		host = txtHost.getText().trim();
		// Empty or non-numeric text gives 0, which unosIspravanDo then rejects; for example ""
		// becomes 0 and shows "Unesite port!".
		port = NumberUtil.strToIntDef(txtPort.getText().trim(), 0);
		baza = txtBaza.getText().trim();
		username = txtUsername.getText().trim();
		password = txtPassw.getText().trim();
	}

	public void naEkran()
	{
		// txtServer is left as typed because it is the lookup key; when no row was found every
		// other field is cleared.
		txtHost.setText(slogPronadjen ? host : "");	
		txtPort.setText(slogPronadjen ? String.valueOf(port) : "");
		txtBaza.setText(slogPronadjen ? baza : "");
		txtUsername.setText(slogPronadjen ? username : "");
		txtPassw.setText(slogPronadjen ? password : "");
	}

	/**
	 * Fields are checked in screen order and the method returns true on reaching aControl, so only
	 * fields above it are validated; for example, with aControl == txtPort the server and host are
	 * checked but the port is not.
	 */
	public boolean unosIspravanDo(Component aControl)
	{
		saEkrana();
		if (aControl == txtServer) return true;
		if (server.length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite server!");
			SwingUtil.setFocusTo(txtServer, true);
			return false;
		}
		// The prefix test is case-sensitive: "MSSQL2" passes, "mssql" fails.
		if (!(server.startsWith("MSSQL")) && !(server.startsWith("MYSQL")))
		{
			SwingUtil.prikaziNeispravanUnos(this, "Podržani serveri su MYSQL i MSSQL, pa naziv servera treba"
					+ " da počinje ovim prefiksima (MSSQL, MSSQL2, MSSQLX, MYSQL, MYSQL2, MYSQLX...)!");
			SwingUtil.setFocusTo(txtServer, true);
			return false;
		}
		if (aControl == txtHost) return true;
		if (host.length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite HOST!");
			SwingUtil.setFocusTo(txtHost, true);
			return false;
		}
		// A host containing a space, such as "db host", is rejected.
		if (host.contains(" "))
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite ispravan host!");
			SwingUtil.setFocusTo(txtHost, true);
			return false;
		}
		if (aControl == txtPort) return true;
		if (port == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite port!");
			SwingUtil.setFocusTo(txtPort, true);
			return false;
		}
		if (aControl== txtBaza) return true;
		if (baza.length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite bazu!");
			SwingUtil.setFocusTo(txtBaza, true);
			return false;
		}
		if (aControl == txtUsername) return true;
		if (username.length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite naziv korisnika!");
			SwingUtil.setFocusTo(txtUsername, true);
			return false;
		}
		if (aControl == txtPassw) return true;
		if (password.length() == 0)
		{
			SwingUtil.prikaziNeispravanUnos(this, "Unesite lozinku!");
			SwingUtil.setFocusTo(txtPassw, true);
			return false;
		}
		return true;
	}

	@Override
	public void deletePressed(Component aControl)
	{
		// Reloads the row for the typed server so the confirmation shows the stored host; nothing
		// happens if there is no such row.
		citanje();
		if (!slogPronadjen)
			return;
		boolean potvrda = SwingUtil.brisanjePotvrdjeno(this, "Postavku \"" + host + "\"");
		if (!potvrda)
			return;
		super.deletePressed(aControl);
	}
	
	public void printPressed(Component aControl){
		//ne koristi se
	}
	
	public boolean citanje()
	{
		saEkrana();
		// The key is company code plus server, the same pair upis and brisanje use.
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SERVER", server);
		CursorTableModel rs = readTab("server_host");
		slogPronadjen = !rs.isEmpty();
		host = slogPronadjen ? rs.getStringAtCol("HOST") : "";//ovim osiguravam da ne ostavljam nepromenjene uneete podatke ako npr. nije nađen slog
		port = slogPronadjen ? rs.getIntAtCol("PORT") : 0;
		baza = slogPronadjen ? rs.getStringAtCol("BAZA") : "";
		username = slogPronadjen ? rs.getStringAtCol("USERNAME") : "";
		password = slogPronadjen ? rs.getStringAtCol("PASSWORD") : "";
		return slogPronadjen;
	}

	public void posleUspeleAkcije()
	{
		// Refreshes the list, then clears slogPronadjen so naEkran empties every field except the
		// server, ready for the next entry.
		mdlSpisak.requery();
		slogPronadjen = false;
		naEkran();
		SwingUtil.setFocusTo(txtServer, true);
	}

	public void onItemSelect(int aRow, int aColumn, boolean aEditMode)
	{
		// Column 0 is SERVER in the onShow query; only the key is copied, and the rest comes from
		// the lookup.
		txtServer.setText(mdlSpisak.getValueAt(aRow, 0).toString()+"" );
		if (aEditMode)
			SwingUtil.setFocusTo(txtHost, true);
		else
			SviPodaciZaSifruListener.odreagujZa(txtHost);
	}

	protected void layoutComponents(Container aContainer)
	{
		JPanel pnl;
		// Zero rows and one column stacks one label-and-field row per setting.
		JPanel content = createGridPane(0, 1);
		pnl = createFlowPane();
		pnl.add(SwingUtil.createJLabel("Server:", 80));
		pnl.add(txtServer);
		content.add(pnl);
		
		pnl = createFlowPane();
		pnl.add(SwingUtil.createJLabel("Host:", 80));
		pnl.add(txtHost);
		content.add(pnl);
		
		pnl = createFlowPane();
		pnl.add(SwingUtil.createJLabel("Port:", 80));
		pnl.add(txtPort);
		content.add(pnl);
		
		pnl = createFlowPane();
		pnl.add(SwingUtil.createJLabel("Baza:", 80));
		pnl.add(txtBaza);
		content.add(pnl);
		
		pnl = createFlowPane();
		pnl.add(SwingUtil.createJLabel("Korisnik:", 80));
		pnl.add(txtUsername);
		content.add(pnl);
		
		pnl = createFlowPane();
		pnl.add(SwingUtil.createJLabel("Lozinka:", 80));
		pnl.add(txtPassw);
		content.add(pnl);
		
		aContainer.add(content);
	}

	/**
	 * Uses the field values as they stand, as last set by saEkrana or citanje.
	 */
	public boolean upis()
	{
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SERVER", server);
		
		dodajUpis("HOST", host);
		dodajUpis("PORT", port);
		dodajUpis("BAZA", baza);
		dodajUpis("USERNAME", username);
		dodajUpis("PASSWORD", password);
		return insertTab("server_host");
	}

	public boolean brisanje()
	{
		dodajUslov("SIFRAP", Procedure.sifra_preduzeca);
		dodajUslov("SERVER", server);
		return deleteTab("server_host");
	}
	
	@Override
	protected void configureTable()
	{
		if (mdlSpisak.getColumnCount() == 0)
			return;
		tblSpisak.setModel(mdlSpisak);
		
		SwingUtil.setColumn(tblSpisak, "SERVER", 50, 100, 300);
		SwingUtil.setColumn(tblSpisak, "HOST", 85, 200, 400);
		SwingUtil.setColumn(tblSpisak, "PORT", 40, 60, 80);
		SwingUtil.setColumn(tblSpisak, "BAZA", 85, 200, 400);
		// USERNAME and PASSWORD get the extra names KORISNIK and LOZINKA, matching the form
		// labels.
		SwingUtil.setColumn(tblSpisak, "USERNAME","KORISNIK", 85, 200, 400);
		SwingUtil.setColumn(tblSpisak, "PASSWORD","LOZINKA", 85, 200, 400);

		super.configureTable();
	}
}
