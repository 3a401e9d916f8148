/*
 * Builds a modal dialog from a title strip at the top, a content pane in the middle and a button
 * bar, each made by an overridable factory method that subclasses replace. Every constructor first
 * stores its arguments in fields and then calls the title, dialog-area and button-bar factories in
 * that order before pack(), so overrides run during super-construction and see only the values
 * assigned before them. Buttons made by createButton are kept in a map by id and send clicks
 * through buttonPressed to okPressed, cancelPressed or callPressed. execute shows the dialog and
 * reports whether returnCode became OK; the search-related fields are static and so shared by all
 * instances.
 */
package com.pellevex.basetools.ui;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.table.CursorTableModel;
import com.pellevex.basetools.util.PelleVex;
import com.pellevex.basetools.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class OsnovaDialog
    extends JDialog {
  private static final long serialVersionUID = 337623865558358829L;

  /**
   * Action-command ids that buttonPressed recognises; a button registered under any other id is
   * stored but does nothing here unless a subclass overrides buttonPressed.
   */
  public static final String BUTTON_OK     = "button.ok";
  public static final String BUTTON_CANCEL = "button.cancel";
  public static final String BUTTON_CALL   = "button.call";

  /**
   * The button size is applied only by the first createButton overload; the icon size fixes
   * lblSlika in the text title strip.
   */
  public static final int BUTTON_WIDTH = 80;
  public static final int BUTTON_HEIGHT = 23;
  public static final int ICON_WIDTH    = 75;
  public static final int ICON_HEIGHT   = 58;

  /**
   * returnCode starts at CANCEL, so any close that does not pass through okPressed makes execute
   * return false.
   */
  public static final int CANCEL = 0;
  public static final int OK     = 1;

  protected JLabel lblNaslov;
  protected JLabel lblOpis;
  private JLabel lblSlika;

  /**
   * Static, so each constructor taking a report string overwrites the value seen by every
   * instance; it is assigned before createDialogArea runs, so an override can read it.
   */
  public static String report;
  public String naslov;
  /**
   * Static with a default of 2; the Frame,int constructor overwrites it for all instances before
   * the dialog area is built.
   */
  public static int izbor=2;
  /**
   * Must hold its final value before createTitleArea runs, which is why the vertical constructors
   * assign it before building the title.
   */
  public boolean vertikal=false;
  protected CursorTableModel kursor=null;

//  pomocne promenljive za selekciju pri pretrazi sifrarnika

  public static String sql="", tableName, idColumn, searchColumns[];
  public static Object upitnici[]=null;
  /**
   * buttonNamePressed receives the clicked button's caption just before buttonPressed dispatches,
   * so handlers can tell which button fired.
   */
  public String order=null, buttonNamePressed;
  public static String keyword=null;
  public boolean ideRegistarZa3=false, addIdColumn=false;

  /**
   * Maps action-command id to button; creating a second button with the same id replaces the map
   * entry, but both buttons stay in their container.
   */
  protected HashMap<String, JButton> buttons = new HashMap<String, JButton>();

  JPanel dialogArea = null;
  protected JPanel panelButtons = null;
  protected Frame ownerFrame = null;
  /**
   * Read by execute after the dialog is hidden; set by okPressed, cancelPressed or setReturnCode.
   */
  protected int returnCode = CANCEL;
  
  
//  ovaj osluskivac ima zadatak da zatvara dialog ako se pritisne taster Escape
  
  protected KeyListener zatvori =new KeyListener(){
      @Override
      public void keyTyped(KeyEvent e) {
      }

      @Override
      public void keyPressed(KeyEvent e) {
        SystemOut.println("Dialog<<<<>>>>>>>close");
        if(e.getKeyCode()==KeyEvent.VK_ESCAPE) {
            SwingUtil.setFocusTo(getButton(OsnovaDialog.BUTTON_CANCEL), false);
            cancelPressed();
            SystemOut.println("DIALOG<<<<>>>>>>>closeVK_F1");
        }
      }

      @Override
      public void keyReleased(KeyEvent e) {
        }
      
   };


  /**
   * aTitle picks the text title strip (true) or the photo strip (false); the button bar here is
   * always horizontal.
   */
  public OsnovaDialog(Frame owner, boolean aTitle) throws HeadlessException {
    super(owner);
    ownerFrame = owner;
    setModal(true);
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    if(aTitle) {
      panel.add(createTitleArea(), BorderLayout.NORTH);
    } else {
      panel.add(createTitlePhotoArea(),BorderLayout.NORTH);
    }
    panel.add(createDialogArea(), BorderLayout.CENTER);
    panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }

  /**
   * With aButtons false no button bar is built, so the dialog closes only through code or its
   * window frame.
   */
  public OsnovaDialog(Frame owner, boolean aTitle,boolean aButtons) throws HeadlessException {
    super(owner);
    setModal(true);
    ownerFrame = owner;
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    if(aTitle) {
      panel.add(createTitleArea(), BorderLayout.NORTH);
    } else {
      panel.add(createTitlePhotoArea(),BorderLayout.NORTH);
    }
    panel.add(createDialogArea(), BorderLayout.CENTER);
    if(aButtons)  panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }

  /**
   * setUndecorated is called before pack(), because a dialog that pack() has made displayable no
   * longer accepts a change of decoration.
   */
  public OsnovaDialog(Frame owner, boolean aTitle,boolean aButtons,boolean aModal,boolean aUndecorated) throws HeadlessException {
    super(owner,aModal);
    ownerFrame = owner;
    setUndecorated(aUndecorated);
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    if(aTitle) {
      panel.add(createTitleArea(), BorderLayout.NORTH);
    } else {
      panel.add(createTitlePhotoArea(),BorderLayout.NORTH);
    }
    panel.add(createDialogArea(), BorderLayout.CENTER);
    if(aButtons)  panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }


  public OsnovaDialog(Dialog owner, boolean aTitle) throws HeadlessException {
    super(owner);
    setModal(true);
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    if(aTitle) {
      panel.add(createTitleArea(), BorderLayout.NORTH);
    } else {
      panel.add(createTitlePhotoArea(),BorderLayout.NORTH);
    }
    panel.add(createDialogArea(), BorderLayout.CENTER);
    panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }

  /**
   * The message goes into the static report before the panes are built, so an overridden
   * createDialogArea can show it.
   */
  public OsnovaDialog(Dialog owner, String aPoruka) throws HeadlessException {
    super(owner);
    setModal(true);
    report=aPoruka;
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    panel.add(createTitleArea(), BorderLayout.NORTH);
    panel.add(createDialogArea(), BorderLayout.CENTER);
    panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }
/**
 *
 * @param owner Frame
 * @param aIzbor int
 * @throws HeadlessException
 */
  public OsnovaDialog(Frame owner,int aIzbor) throws HeadlessException {
    super(owner);
    ownerFrame = owner;
    setModal(true);
    this.izbor=aIzbor;
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    panel.add(createTitleArea(), BorderLayout.NORTH);
    panel.add(createDialogArea(), BorderLayout.CENTER);
    panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }
/**
 *
 * @param owner Frame
 * @param aReport String
 * @throws HeadlessException
 */
  public OsnovaDialog(Frame owner,String aReport) throws HeadlessException {
    super(owner);
    ownerFrame = owner;
    setModal(true);
    this.report=aReport;
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    panel.add(createTitleArea(), BorderLayout.NORTH);
    panel.add(createDialogArea(), BorderLayout.CENTER);
    panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }
/**
 *
 * @param owner Frame
 * @param aReport String
 * @param aName String
 * @throws HeadlessException
 */
  public OsnovaDialog(Frame owner,String aReport,String aName) throws HeadlessException {
    super(owner);
    ownerFrame = owner;
    setModal(true);
    this.report=aReport;
    this.naslov=aName;
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    panel.add(createTitleArea(), BorderLayout.NORTH);
    panel.add(createDialogArea(), BorderLayout.CENTER);
    panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }
/**
 *
 * @param owner Frame
 * @param aReport String
 * @param aName String
 * @param aVertical boolean
 * @throws HeadlessException
 */
  public OsnovaDialog(Frame owner,String aReport,String aName,boolean aVertical) throws HeadlessException {
    // In vertical mode the content sits WEST and the buttons form a column EAST; vertikal is set
    // first, so createTitleArea builds only an empty white strip.
    super(owner);
    ownerFrame = owner;
    setModal(true);
    this.report=aReport;
    this.naslov=aName;
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    this.vertikal=aVertical;
    panel.add(createTitleArea(), BorderLayout.NORTH);
    panel.add(createDialogArea(), aVertical? BorderLayout.WEST  : BorderLayout.CENTER);
    panel.add(createButtonBar(aVertical), aVertical? BorderLayout.EAST : BorderLayout.SOUTH);
    panel.setBackground(UnosFrame.pozadina);
    panel.setBorder(new EmptyBorder(5,5,5,5));
    pack();
  }
/**
 *
 * @param owner Frame
 * @param aReport String
 * @param aName String
 * @param aCursor CursorTableModel
 * @throws HeadlessException
 */
  public OsnovaDialog(Frame owner,String aReport,String aName,CursorTableModel aCursor) throws HeadlessException {
    super(owner);
    ownerFrame = owner;
    setModal(true);
    this.report=aReport;
    this.naslov=aName;
    this.kursor=aCursor;
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    panel.add(createTitleArea(), BorderLayout.NORTH);
    panel.add(createDialogArea(), BorderLayout.CENTER);
    panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }
/**
 *
 * @param owner Frame
 * @param aReport String
 * @param aName String
 * @param aCursor CursorTableModel
 * @param aVertical boolean
 * @throws HeadlessException
 */
  public OsnovaDialog(Frame owner,String aReport,String aName,CursorTableModel aCursor,boolean aVertical) throws HeadlessException {
    super(owner);
    ownerFrame = owner;
    setModal(true);
    this.report=aReport;
    this.naslov=aName;
    this.kursor=aCursor;
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    this.vertikal=aVertical;
    panel.add(createTitleArea(), BorderLayout.NORTH);
    panel.add(createDialogArea(), aVertical? BorderLayout.WEST  : BorderLayout.CENTER);
    panel.add(createButtonBar(aVertical), aVertical? BorderLayout.EAST : BorderLayout.SOUTH);
    panel.setBackground(UnosFrame.pozadina);
    panel.setBorder(new EmptyBorder(5,7,5,7));
    pack();
  }
  // Konstruktori za pretragu sifarnika
  public OsnovaDialog(Frame owner,JTextField txtSifra,String aTabela,String aSifra,String aNaziv[],Object aUpitnici[],String aOrder, boolean aIdeRegistar) {
    super(owner);
    ownerFrame = owner;
    setModal(true);
    this.tableName=aTabela;
    this.idColumn=(aSifra!=null) ? aSifra : "SIFRA";
    this.searchColumns=aNaziv;
    this.order=aOrder;
    this.upitnici=aUpitnici;
    this.ideRegistarZa3=aIdeRegistar;
    this.addIdColumn=false;
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    panel.add(createDialogArea(), BorderLayout.CENTER);
    panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }
  
  /**
   * Same as the previous lookup constructor, except that addIdColumn comes from the caller instead
   * of being false.
   */
  public OsnovaDialog(Frame owner,JTextField txtSifra,String aTabela,String aSifra,String aNaziv[],Object aUpitnici[],String aOrder, boolean aIdeRegistar,boolean addIdColumn) {
    super(owner);
    ownerFrame = owner;
    setModal(true);
    this.tableName=aTabela;
    this.idColumn=(aSifra!=null) ? aSifra : "SIFRA";
    this.searchColumns=aNaziv;
    this.order=aOrder;
    this.upitnici=aUpitnici;
    this.ideRegistarZa3=aIdeRegistar;
    this.addIdColumn=addIdColumn;
    JPanel panel = new JPanel(new BorderLayout());
    setContentPane(panel);
    panel.add(createDialogArea(), BorderLayout.CENTER);
    panel.add(createButtonBar(false), BorderLayout.SOUTH);
    pack();
  }

  
  /**
   * For a modal dialog setVisible(true) returns only after close() hides it, so returnCode
   * reflects the button used; with the non-modal constructor it returns at once, giving false
   * unless OK was set earlier.
   */
  public boolean execute() {
    SwingUtil.centerInScreen(this);
    setVisible(true);
    if(getReturnCode() == OK) return true;
    else return false;
  }


  /**
   * Hides without disposing, so the same dialog can be shown again with execute and keeps its last
   * returnCode.
   */
  public void close() {
    setVisible(false);
  }

  /**
   * Builds only the icon label; the caption and description labels are not created on this path.
   */
  protected Container createTitlePhotoArea() {
      lblSlika = new JLabel();
      lblSlika.setOpaque(false);
      JPanel wrap = UnosFrame.createBorderPane();
      wrap.setOpaque(true);
      wrap.add(lblSlika,BorderLayout.CENTER);
      return wrap;
  }

  /**
   * Horizontal form: caption NORTH, description CENTER in a font 2 points smaller (a 12-point
   * label font gives 10), a fixed 75x58 icon EAST and an etched line SOUTH; when vertikal is true,
   * only lblNaslov is created and the returned panel stays empty.
   */
  protected Container createTitleArea() {
    lblNaslov = new JLabel();
    lblNaslov.setFont(UnosFrame.fontLabela);
    lblNaslov.setOpaque(false);
    if(!vertikal) {
      lblOpis = new JLabel();
      lblOpis.setFont(UnosFrame.fontLabela.deriveFont((float)(UnosFrame.fontLabela.getSize()-2)));
      lblOpis.setOpaque(false);
      lblSlika = new JLabel();
      lblSlika.setOpaque(false);
      lblSlika.setPreferredSize(new Dimension(ICON_WIDTH, ICON_HEIGHT));
    }
    JPanel subta = UnosFrame.createBorderPane();
    subta.setOpaque(false);
    if(!vertikal) {
      subta.add(lblNaslov, BorderLayout.NORTH);
      subta.add(lblOpis, BorderLayout.CENTER);
    }
    JPanel wrap = UnosFrame.createBorderPane();
    wrap.setBackground(Color.WHITE);
    if(!vertikal) {
        wrap.add(subta, BorderLayout.CENTER);
        wrap.add(lblSlika, BorderLayout.EAST);
        wrap.add(createEdge(),BorderLayout.SOUTH);
    }
    return wrap;
  }


  /**
   * Default content is an empty pane; subclasses override this to add their widgets, and the
   * result is kept in dialogArea.
   */
  protected Container createDialogArea() {
    dialogArea = UnosFrame.createPane();
    return dialogArea;
  }

  /**
   * Creates the pane on demand if it has not been built yet.
   */
  protected Container getDialogArea() {
    if (dialogArea == null) createDialogArea();
    return dialogArea;
  }


  /**
   * Vertical bars use UnosFrame.createGridPane(0, 1), horizontal bars a FlowLayout; the
   * createButtonsForBar hook fills the panel, and only the horizontal form gets a separator line
   * above the buttons.
   */
  protected Container createButtonBar(boolean aVertical) {
      panelButtons = aVertical?   UnosFrame.createGridPane(0, 1)    : new JPanel(new FlowLayout());
      PelleVex.setPelleVexCursorKeysOnlyTraversal(panelButtons, true);
      createButtonsForBar(panelButtons);
      panelButtons.setBackground(UnosFrame.pozadina);
      JPanel wrap = UnosFrame.createBorderPane();
      wrap.setBackground(UnosFrame.pozadina);
      if(!aVertical) {
          wrap.add(createEdge(), BorderLayout.NORTH);
          wrap.add(panelButtons, BorderLayout.SOUTH);
      } else { 
          wrap.add(panelButtons, BorderLayout.NORTH);
      }
    return wrap;
  }

  /**
   * A 2-pixel-high etched line; its width of 0 leaves BorderLayout to stretch it across the panel.
   */
  protected Component createEdge() {
    JLabel edge = new JLabel();
    edge.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    edge.setPreferredSize(new Dimension(0,2));
    return edge;
  }

  /**
   * Hook for subclasses; by default the bar has no buttons.
   */
  protected void createButtonsForBar(Container aContainer) {}

  /**
   * Gives the button a fixed 80x23 size and does not attach the Escape listener, unlike the icon
   * overloads.
   */
  protected void createButton(String aCaption, final String aId, boolean aDefault, Container aContainer) {
    final JButton button = new JButton(aCaption);
    button.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
    button.setActionCommand(aId);
    button.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent aEvent) {
        SystemOut.println("---button.getText()---"+button.getText());
        SystemOut.println("---button.getName()---"+button.getName());
       buttonNamePressed=button.getText();
        buttonPressed(aEvent.getActionCommand());
      }
    });
    buttons.put(aId, button);
    aContainer.add(button);
  }

  /**
   * The caption doubles as the component name; white background, with the Escape listener
   * attached.
   */
  protected void createButton(String aCaption, final String aId, Icon aIcon, Container aContainer) {
    final JButton button = new JButton(aCaption, aIcon);
    button.setName(aCaption);
    button.setActionCommand(aId);
    button.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent aEvent) {
          SystemOut.println("---button.getText()---"+button.getText());
          SystemOut.println("---button.getName()---"+button.getName());
         buttonNamePressed=button.getText();
          buttonPressed(aEvent.getActionCommand());
      }
    });
    button.setBackground(Color.WHITE);
    button.addKeyListener(zatvori);
    buttons.put(aId, button);
    aContainer.add(button);

  }
  
  protected void createButton(String aCaption, int aFontSize, final String aId, Icon aIcon, Container aContainer) {
    final JButton button = new JButton(aCaption, aIcon);
    button.setName(aCaption);
    button.setActionCommand(aId);
    button.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent aEvent) {
          SystemOut.println("---button.getText()---"+button.getText());
          SystemOut.println("---button.getName()---"+button.getName());
         buttonNamePressed=button.getText();
          buttonPressed(aEvent.getActionCommand());
      }
    });
    button.setBackground(Color.WHITE);
    button.addKeyListener(zatvori);
    // Font size is at least 9: a requested 7 becomes 9, while 12 stays 12.
    button.setFont(new Font("SansSerif",Font.BOLD, Math.max(aFontSize, 9)));
    buttons.put(aId, button);
    aContainer.add(button);
  }
  
  protected void createButton(String aCaption, int aFontSize, final String aId, Icon aIcon, Container aContainer, boolean aVertikal) {
    final JButton button = new JButton(aCaption, aIcon);
    button.setName(aCaption);
    button.setActionCommand(aId);
    button.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent aEvent) {
          SystemOut.println("---button.getText()---"+button.getText());
          SystemOut.println("---button.getName()---"+button.getName());
         buttonNamePressed=button.getText();
          buttonPressed(aEvent.getActionCommand());
      }
    });
    button.setIconTextGap(0);
    button.setBackground(Color.WHITE);
    button.addKeyListener(zatvori);
    button.setFont(new Font("SansSerif",Font.PLAIN, Math.max(aFontSize, 9)));
    if(aVertikal) {
        // Width is 71*fw; height is 71*0.85*fh when fh < 1, else 71*fh: fh 0.8 gives 48 pixels and
        // fh 1.2 gives 85. Text sits under the icon with zero margins.
        button.setPreferredSize(new Dimension((int)(71*Procedure.fw),(int)((Procedure.fh<1) ? 71*0.85*Procedure.fh : (int)(71*Procedure.fh))));
        button.setVerticalTextPosition(AbstractButton.BOTTOM);
        button.setHorizontalTextPosition(AbstractButton.CENTER);
        button.setMargin(new Insets(0, 0,0, 0));
    }
    buttons.put(aId, button);
    aContainer.add(button);
  }

  /**
   * Like the icon overload above but on the pozadina background, with the same scaled vertical
   * sizing when aVertikal is true.
   */
  protected void createButton(String aCaption, final String aId, Icon aIcon, Container aContainer, boolean aVertikal) {
    final JButton button = new JButton(aCaption, aIcon);
    button.setName(aCaption);
    button.setActionCommand(aId);
    button.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent aEvent) {
          SystemOut.println("---button.getText()---"+button.getText());
          SystemOut.println("---button.getName()---"+button.getName());
         buttonNamePressed=button.getText();
          buttonPressed(aEvent.getActionCommand());
      }
    });
    button.setBackground(UnosFrame.pozadina);
    button.addKeyListener(zatvori);
    if(aVertikal) {
        button.setPreferredSize(new Dimension((int)(71*Procedure.fw),(int)((Procedure.fh<1) ? 71*0.85*Procedure.fh : (int)(71*Procedure.fh))));
        button.setVerticalTextPosition(AbstractButton.BOTTOM);
        button.setHorizontalTextPosition(AbstractButton.CENTER);
        button.setMargin(new Insets(0, 0,0, 0));
    }
    buttons.put(aId, button);
    aContainer.add(button);

  }
  
  /**
   * Like the basic icon overload, plus the caller's focus listener.
   */
  protected void createButton(String aCaption, final String aId, Icon aIcon, Container aContainer, FocusListener aFL) {
    final JButton button = new JButton(aCaption, aIcon);
    button.setName(aCaption);
    button.setActionCommand(aId);
    button.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent aEvent) {
          SystemOut.println("---button.getText()---"+button.getText());
          SystemOut.println("---button.getName()---"+button.getName());
         buttonNamePressed=button.getText();
          buttonPressed(aEvent.getActionCommand());
      }
    });
    button.setBackground(Color.WHITE);
    button.addKeyListener(zatvori);  
    button.addFocusListener(aFL);
    buttons.put(aId, button);
    aContainer.add(button);

  }
  

  /**
   * Returns null for an id that was never registered.
   */
  protected JButton getButton(String aId) {
    if (buttons.containsKey(aId)) return buttons.get(aId);
    else return null;
  }

  protected void buttonPressed(String aId) {
    if(BUTTON_OK.equals(aId)) okPressed();
    else if(BUTTON_CANCEL.equals(aId)) cancelPressed();
    else if(BUTTON_CALL.equals(aId)) callPressed();
  }

  /**
   * The code is set before the dialog is hidden, so execute reads OK once setVisible returns.
   */
  protected void okPressed() {
    setReturnCode(OK);
    close();
  }

  protected void cancelPressed() {
    setReturnCode(CANCEL);
    close();
  }

  /**
   * Empty hook reached through BUTTON_CALL; subclasses override it, and the dialog stays open
   * unless they close it.
   */
  public void callPressed() {}

  public int getReturnCode() {
    return returnCode;
  }

  public void setReturnCode(int aCode) {
    returnCode = aCode;
  }

  /**
   * Writes both the strip's caption label and the window title.
   */
  protected void setCaption(String aValue) {
      lblNaslov.setText(aValue);
      setTitle(aValue);
  }
  
  protected void setDescription(String aValue) {
    lblOpis.setText(aValue);
  }

  protected void setIcon(ImageIcon aValue) {
    lblSlika.setIcon(aValue);
  }
}
