/*
 * Modal prompt with a message label above one input field that can show or mask typed text, plus
 * buttons chosen by buttonsRequested. The constructor runs jbInit, which builds themed components
 * with localized Yes/No labels. setButtonText then overwrites those labels, configureButtons
 * removes a button for single-button modes, and setHideInput(false) shows the typed text. OK,
 * Cancel and Enter in the field all close the dialog through actionPerformed; callers then read
 * isOK and getMessage.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.TextUI;

/**
 * Modal dialog showing a prompt and a single-line input field.
 */
public class InputDlg extends UserDlg implements ActionListener {
	/**
	 * buttonsRequested: OK_BUTTON shows OK only, CANCEL_BUTTON shows Cancel only, OK_CANCEL_BUTTON
	 * shows OK and Cancel, and any other value, DEFAULT_BUTTON by default, shows Yes and No.
	 */
	JCMSWrapLabel txtStatus = new JCMSWrapLabel();
	/**
	 * A password field, so masking can be switched on and off by swapping its UI in setHideInput.
	 */
	JPasswordField edtInputArea = new JPasswordField();
	private AppManager theAppMgr;
	private boolean isOK = false;
	private int buttonsRequested = IReceiptAppManager.DEFAULT_BUTTON;
	protected JPanel pnlSouth;
	protected JButton btnOK;
	protected JButton btnCancel;

	/**
	 * Creates an input dialog with the given title and button configuration
	 *
	 * @param frame Frame
	 */
	public InputDlg(Frame frame, String title, AppManager theAppMgr,int buttonsRequested){
		// buttonsRequested is stored before setButtonText and configureButtons read it. theAppMgr
		// must be set before jbInit, which reads its theme; a failure there is printed and leaves
		// the dialog incomplete.
		super(frame, title, true);
		this.buttonsRequested = buttonsRequested;
		try {
			this.theAppMgr = theAppMgr;
			jbInit();
			setButtonText();
			configureButtons();
			setHideInput(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    
    /**
     * Creates an input dialog with the given title showing Yes/No buttons
     * @param frame Frame
     */
    public InputDlg(Frame frame, String title, AppManager theAppMgr) {
        this(frame, title, theAppMgr, IReceiptAppManager.DEFAULT_BUTTON);
    }

    public void actionPerformed(ActionEvent e) {

        // Pressing Enter in the field counts as OK. Cancel, and closing the window, which never
        // reaches this method, leave isOK false.
        isOK = e.getSource().equals(btnOK) || e.getSource().equals(edtInputArea);
        dispose();
        paintImmediately();
    }

    public boolean isOK() {

        return (isOK);
    }

    protected void setButtonText() {

        // Replaces the localized labels set in jbInit with fixed English text. CANCEL_BUTTON gets
        // the OK/Cancel texts even though configureButtons then removes OK.
        switch (buttonsRequested) {
            case IReceiptAppManager.OK_BUTTON:
			case IReceiptAppManager.CANCEL_BUTTON:
            case IReceiptAppManager.OK_CANCEL_BUTTON:
                btnOK.setText("OK");
                btnOK.setMnemonic( 'O');
                btnCancel.setText("Cancel");
                btnCancel.setMnemonic('C');
                break;
            default:
                btnOK.setText("Yes");
                btnOK.setMnemonic( 'Y');
                btnCancel.setText("No");
                btnCancel.setMnemonic( 'N');
        }
    }

    public void show() {

        super.show();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                edtInputArea.requestFocus();
            }
        });
    }

    protected void configureButtons() {

        // OK_CANCEL_BUTTON and the Yes/No default keep both buttons; pnlSouth uses a GridLayout,
        // so a single remaining button fills the row.
        switch (buttonsRequested) {
            case IReceiptAppManager.OK_BUTTON:
                pnlSouth.remove(btnCancel);
                break;
            case IReceiptAppManager.CANCEL_BUTTON:
                pnlSouth.remove(btnOK);
                break;
            default:
        }
    }

    public void setText(String prompt) {

        txtStatus.setText(prompt);
    }

    public String getMessage() {

        return (edtInputArea.getText());
    }

    /**
     * true restores the password field's own UI, which masks input; false installs the UI of a
     * plain JTextField, so the characters are shown.
     */
    public void setHideInput(boolean shouldHideInput) {
        if (shouldHideInput) {
            edtInputArea.setUI((TextUI) UIManager.getUI(edtInputArea));
        } else {
            edtInputArea.setUI((TextUI)UIManager.getUI(new JTextField()));
        }
    }

    void jbInit() throws Exception {
        // With no theme from the app manager, the default theme supplies colours, fonts and
        // buttons.
        Theme theme = theAppMgr.getTheme();
        if (theme == null) {
            theme = (new ThemeManager()).getDefaultTheme();
        }
        btnOK = theme.getDefaultBtn();
        btnOK.setFont(theme.getButtonFont());
        btnCancel = theme.getDefaultBtn();
        btnCancel.setFont(theme.getButtonFont());
        JPanel pnlMain = new JPanel();
        JPanel pnlCenter = new JPanel();
        pnlSouth = new JPanel();
        pnlCenter.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Enter anywhere in the dialog triggers OK through the root pane's default button.
        this.getRootPane().setDefaultButton(btnOK);
        ResourceBundle res = ResourceManager.getResourceBundle();
        btnOK.setText(res.getString("Yes"));
        btnCancel.setText(res.getString("No"));
        btnOK.setMnemonic(res.getString("Mnemonic_YES").charAt(0));
        btnCancel.setMnemonic(res.getString("Mnemonic_NO").charAt(0));

        edtInputArea.setPreferredSize(new Dimension(100,30));
        pnlMain.setLayout(new BorderLayout());
        pnlSouth.setPreferredSize(new Dimension(10, 80));
        pnlSouth.setBackground(theme.getBackground());
        pnlSouth.setLayout(new GridLayout());
        pnlSouth.setBorder(BorderFactory.createEtchedBorder());

        pnlCenter.setBackground(theme.getBackground());
        pnlCenter.setLayout(new BorderLayout());
        
        // One listener serves all three sources, and actionPerformed tells them apart by event
        // source.
        btnCancel.addActionListener(this);
        btnOK.addActionListener(this);
        edtInputArea.addActionListener(this);

        txtStatus.setForeground(theme.getMsgTextColor());
        txtStatus.setFont(theme.getDialogFont());

        edtInputArea.setBackground(Color.white);
        edtInputArea.setFont(theme.getEditAreaFont());

        this.getContentPane().add(pnlMain);
        pnlMain.add(pnlCenter, BorderLayout.CENTER);
        pnlCenter.add(edtInputArea, BorderLayout.SOUTH);
        pnlCenter.add(txtStatus, BorderLayout.CENTER);
        pnlMain.add(pnlSouth, BorderLayout.SOUTH);
        pnlSouth.add(btnOK, null);
        pnlSouth.add(btnCancel, null);

        // Focus returns to the input field whenever the window opens or becomes active again.
        this.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                edtInputArea.requestFocus();
            }
            public void windowActivated(WindowEvent e) { edtInputArea.requestFocus(); }
        });
    }
}
