/*
 * Two-choice dialog that shows a themed message label above OK/Cancel or Yes/No buttons, or above
 * just one of them, as chosen by a button code. The constructor resolves the theme and builds both
 * buttons in jbInit, captions them and derives their mnemonics in setButtonText, and only then
 * adds the requested buttons to the bottom panel. Either button disposes the dialog, and isOK then
 * tells whether the first button was pressed. Keys typed into the dialog press the buttons too:
 * Enter and the first mnemonic click the first button, and the second mnemonic clicks the second.
 */
package com.zentelio.cr.swing.dlg;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.IReceiptAppManager;
import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.appmgr.ThemeManager;
import com.zentelio.cr.swing.bean.JCMSWrapLabel;
import com.zentelio.cr.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class OptionDlg
				 extends UserDlg
				 implements ActionListener {

  public OptionDlg(Frame frame, String title, AppManager theAppMgr, String captionTrue, String captionFalse) {

    // Passing DEFAULT_BUTTON takes the default branches: Yes/No captions, immediately replaced by
    // the given ones, and both buttons shown.
    this(frame, title, theAppMgr, IReceiptAppManager.DEFAULT_BUTTON);
    setButtonText(captionTrue, captionFalse);
  }

  /**
   * buttonsRequested OK_BUTTON shows OK only, CANCEL_BUTTON shows Cancel only, and any other value
   * shows both. OK_BUTTON, CANCEL_BUTTON and OK_CANCEL_BUTTON caption them OK/Cancel and all
   * others Yes/No.
   */
  public OptionDlg(Frame frame, String title, IReceiptAppManager theAppMgr, int buttonsRequested) {
    super(frame, title, true);
    // Assigned before jbInit because setButtonText and addButtons both switch on it.
    this.buttonsRequested = buttonsRequested;
    try	{
      this.theAppMgr = theAppMgr;
      jbInit();
      // jbInit creates btnOK and btnCancel from the theme, and both following calls use them.
      setButtonText();
      addButtons();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void actionPerformed(ActionEvent e) {

    // isOK becomes true only when the event came from btnOK; the other button leaves it false.
    this.isOK = e.getSource().equals(btnOK);

    this.dispose();
    this.paintImmediately();
  }

  public boolean isOK() {
    return isOK;
  }

  public void show() {
    super.show();
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    toolkit.beep();
  }

  /**
   * Initialized before any constructor body runs, so jbInit can already set its color and font.
   */
  public JCMSWrapLabel txtStatus = new JCMSWrapLabel();
	protected void setButtonText() {
		
  ResourceBundle res = ResourceManager.getResourceBundle();
    switch (buttonsRequested) {
      case IReceiptAppManager.OK_BUTTON:
      case IReceiptAppManager.CANCEL_BUTTON:
      case IReceiptAppManager.OK_CANCEL_BUTTON:
        setButtonText(res.getString("OK"), res.getString("Cancel"));
        break;
      default:
        setButtonText(res.getString("Yes"), res.getString("No"));
        break;
    }
  }

  protected void setButtonText(String captionTrue, String captionFalse) {
    // The first mnemonic is the first letter of the first caption; the second is the first letter
    // of the second caption that differs from it, ignoring case. "OK"/"Cancel" gives O and C,
    // "Ok"/"Okay" gives O and k, and if every letter matches, the second caption's first letter is
    // kept. Both captions must be non-empty because charAt(0) throws on an empty string.
    okMnemonic = captionTrue.charAt(0);
    cancelMnemonic = captionFalse.charAt(0);
    for (int idx=0; idx<captionFalse.length(); idx++)
       { if (Character.toUpperCase(captionFalse.charAt(idx)) != Character.toUpperCase(okMnemonic))
           { cancelMnemonic =  captionFalse.charAt(idx);
             break;
           }
       }

    btnOK.setText(captionTrue);
    btnOK.setMnemonic(okMnemonic);
    // Revalidating lets the layout adjust to the new caption, which matters because the caption
    // constructor calls this after the buttons are already in the panel.
    btnOK.revalidate();
    btnCancel.setText(captionFalse);
    btnCancel.setMnemonic(cancelMnemonic);
    btnCancel.revalidate();

  }

  private void addButtons() {
    switch (buttonsRequested) {
      case IReceiptAppManager.OK_BUTTON:
        // With the two-column GridLayout, a single button fills only the left one of the two
        // cells.
        pnlSouth.add(btnOK, null);
        break;
      case IReceiptAppManager.CANCEL_BUTTON:
        pnlSouth.add(btnCancel, null);
        break;
      default:
        pnlSouth.add(btnOK, null);
        pnlSouth.add(btnCancel, null);
        break;

    }
  }
  
  protected void processKeyEvent(KeyEvent e) {
	if (e.getModifiers() == 0)
	  if (e.getID() == KeyEvent.KEY_PRESSED)
		switch (e.getKeyCode()) {
		  // Pressing Enter with no modifier keys clicks the first button before the normal key
		  // processing runs.
		  case KeyEvent.VK_ENTER:
			btnOK.doClick();
			break;
		}

	super.processKeyEvent(e);
	// This comparison runs for every key event the dialog gets, whatever its type or modifiers,
	// and ignores case: with Yes/No, typing n or N clicks No.
	char x = Character.toUpperCase(e.getKeyChar());
	char y = Character.toUpperCase(okMnemonic);
	if (x==y)
		btnOK.doClick();
	else {	
		x = Character.toUpperCase(e.getKeyChar());
		y = Character.toUpperCase(cancelMnemonic);
		if (x==y)
			btnCancel.doClick();			
		}
  }

  /**
   * Field initializers run before the constructor body, so the constructor's value replaces this
   * one.
   */
  private int buttonsRequested = IReceiptAppManager.DEFAULT_BUTTON;
  /**
   * Read by jbInit; the constructor assigns it just before calling jbInit.
   */
  private IReceiptAppManager theAppMgr;
  private boolean isOK = false;
  /**
   * Both mnemonics are set by setButtonText and compared in processKeyEvent.
   */
  private char okMnemonic;
  private char cancelMnemonic;

  JButton btnOK;
  JButton btnCancel;
  /**
   * Two-column grid that holds the requested buttons; addButtons fills it after jbInit.
   */
  JPanel pnlSouth = new JPanel();

  void jbInit() throws Exception {
    Theme theme = theAppMgr.getTheme();
	// A manager without a theme falls back to the default theme from a new ThemeManager.
	if (theme == null) {
		ThemeManager tMgr = new ThemeManager();
		theme = tMgr.getDefaultTheme();
	}
    JPanel pnlMain = new JPanel();
    JPanel pnlCenter = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    this.getContentPane().add(pnlMain);
    btnOK = theme.getDefaultBtn();
    btnCancel = theme.getDefaultBtn();
    // Enter through the root pane's default button clicks the first button.
    this.getRootPane().setDefaultButton(btnOK);
    pnlSouth.setBackground(theme.getBackground());
    pnlCenter.setBackground(theme.getBackground());
    txtStatus.setForeground(theme.getMsgTextColor());
    txtStatus.setFont(theme.getDialogFont());
    pnlMain.setLayout(new BorderLayout());
    pnlSouth.setPreferredSize(new Dimension(10, 80));
    pnlSouth.setLayout(new GridLayout(0, 2));
    pnlSouth.setBorder(BorderFactory.createEtchedBorder());
    pnlCenter.setLayout(new BorderLayout());
    pnlCenter.setBorder(BorderFactory.createEtchedBorder());
    pnlCenter.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)),
        BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    // The four empty panels fill the edge regions around txtStatus and are transparent, so the
    // themed background of pnlCenter shows through them.
    jPanel3.setOpaque(false);
    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    jPanel6.setOpaque(false);
    pnlMain.add(pnlSouth, BorderLayout.SOUTH);
    pnlMain.add(pnlCenter, BorderLayout.CENTER);
    pnlCenter.add(jPanel3, BorderLayout.WEST);
    pnlCenter.add(jPanel4, BorderLayout.NORTH);
    pnlCenter.add(jPanel5, BorderLayout.EAST);
    pnlCenter.add(jPanel6, BorderLayout.SOUTH);
    pnlCenter.add(txtStatus, BorderLayout.CENTER);
    // Both buttons report to this dialog's actionPerformed, which tells them apart by their
    // source.
    btnCancel.addActionListener(this);
    btnOK.addActionListener(this);
  }
}
