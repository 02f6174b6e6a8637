/*
 * Message dialog that shows wrapped text above a single OK button that hides it. Its colors, font
 * and button come from the application manager's theme, or from the default theme when the manager
 * has none. OK can be triggered by clicking the button, by the root pane's default button, and by
 * key handling on both the button and the dialog.
 */
package com.zentelio.cr.swing.dlg;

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
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class MsgDlg extends UserDlg {

	/**
	 * Read at the start of jbInit, so the constructor assigns it before calling jbInit.
	 */
	private IReceiptAppManager theAppMgr;
	//-------------------------------------------------------------------------
	// The controls used by this form
	//-------------------------------------------------------------------------
    protected JCMSWrapLabel     txtStatus   = new JCMSWrapLabel();
    /**
     * Created by the theme in jbInit rather than here, so it is null until jbInit runs.
     */
    protected JButton           btnOK       ;
    protected JPanel            pnlSouth    = new JPanel();
    protected JPanel            pnlCenter   = new JPanel();

  public MsgDlg(Frame frame, String title, IReceiptAppManager theAppMgr) {
    super(frame, title, true);
    try	{
      this.theAppMgr = theAppMgr;
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
	// The theme must be resolved first because the OK button itself is made by the theme.
	Theme theme = theAppMgr.getTheme();
	if(theme == null) {
		theme = (new ThemeManager()).getDefaultTheme();
	}
	btnOK = theme.getDefaultBtn();
    pnlSouth.setPreferredSize(new Dimension(10, 80));
    pnlSouth.setBackground(theme.getBackground());	  
    pnlSouth.setEnabled(false);
	pnlSouth.setLayout(new GridLayout());
    pnlSouth.setBorder(BorderFactory.createEtchedBorder());
    pnlCenter.setBackground(theme.getBackground());
	pnlCenter.setEnabled(false);
	pnlCenter.setLayout(new BorderLayout());
    pnlCenter.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)),
        BorderFactory.createEmptyBorder(10, 10, 10, 10)));
	ResourceBundle res = ResourceManager.getResourceBundle();
	// The caption comes from the resource bundle; each setMnemonic call replaces the previous one,
	// so the button is left with VK_O.
	btnOK.setText(res.getString("OK") );
	btnOK.setMnemonic(res.getString("Mnemonic_OK").charAt(0));
	btnOK.setMnemonic((int)res.getString("Mnemonic_OK").charAt(0));
	btnOK.setMnemonic(KeyEvent.VK_O);
	
    this.getContentPane().add(pnlSouth, BorderLayout.SOUTH);
    pnlSouth.add(btnOK, null); 
    this.getContentPane().add(pnlCenter, BorderLayout.CENTER);
    pnlCenter.add(txtStatus, BorderLayout.CENTER);
    txtStatus.setForeground(theme.getMsgTextColor());
    txtStatus.setFont(theme.getDialogFont());
	txtStatus.setEnabled(false);
	  ActionListener aListener = new ActionListener(){
      // OK only hides the dialog and records no result.
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    };

	// Attached to the button so these keys work while it has focus: releasing Esc, Space or O, or
	// typing Enter, clicks OK and consumes the event.
	KeyListener keyListener = new KeyListener(){
    	public void keyPressed(KeyEvent e){
    	}
    	public void keyReleased(KeyEvent e){
            switch (e.getKeyCode()) {
    		  case KeyEvent.VK_ESCAPE:
    		  case KeyEvent.VK_SPACE:
    		  case KeyEvent.VK_O:	
                btnOK.doClick();
                e.consume();
                break;
            } //switch
    	  }
    	public void keyTyped(KeyEvent e){
    		if (e.getID() == KeyEvent.KEY_TYPED)
    		  if ( e.getKeyChar() == KeyEvent.VK_ENTER) {
    		    btnOK.doClick();
    		    e.consume();
    		    return;
    		  }
    		    
    	}
    };
	
    btnOK.addActionListener(aListener);
    btnOK.addKeyListener(keyListener);
    // Makes Enter in the dialog press OK through the root pane as well.
    this.getRootPane().setDefaultButton(btnOK);
  }

  protected void processKeyEvent(KeyEvent e){
    // Enter, Esc, Space or O are handled only when no modifier keys
    // accompany the event
    if (e.getModifiers() == 0){
        // Pressing Esc, Enter, Space or O, or typing Enter, clicks OK, consumes the event and
        // skips the superclass; every other event falls through to super.processKeyEvent.
        if (e.getID() == KeyEvent.KEY_PRESSED) {
          switch (e.getKeyCode()) {
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_SPACE:
            case KeyEvent.VK_O:
              btnOK.doClick();
              e.consume();
              return;
          }
        } else if (e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() == KeyEvent.VK_ENTER) {
          btnOK.doClick();
          e.consume();
          return;
        }
    }
    super.processKeyEvent(e);
  }


  /**
   * setMessage
   *
   * @param message String
   */
  public void setMessage(String message) {
    txtStatus.setText(message);
  }

  public void show() {
    // The toolkit beep sounds once super.show() has returned.
    super.show();
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    toolkit.beep();
  }
}
