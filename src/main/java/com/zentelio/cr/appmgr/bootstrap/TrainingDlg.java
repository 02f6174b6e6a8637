package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.appmgr.ThemeManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/** <p>Title: Start Up Dialog.</p>
 * <p>Description: Dialog that prompts the user whether to start
 * in Production mode or training mode. </p>
 */
public class TrainingDlg extends JDialog 
{
	
		JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
		Border border1;
	Border lowerBorder = BorderFactory.createLoweredBevelBorder();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel1 = new JLabel();
	final JButton btnProduction = new JButton();
	JButton btnTraining = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	ImageIcon image;
	ResourceBundle res = ResourceManager.getResourceBundle();

	public TrainingDlg(Window frame) {
		// The dialog is modal. It gets an owner only when the given window is a Frame, and
		// otherwise has no owner.
		super(frame instanceof Frame ? (Frame) frame : null, "", true);
		
		try {
			setTitle(res.getString("RPOS BootStrap Process"));
			image = new ThemeManager().getDefaultTheme().getBootStrapImage();
			jbInit();
			pack();
			setResizable(false);
			setSize(375, 230);
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation((d.width - getSize().width) / 2, 10);
			// The timer must start here, before the caller shows the dialog, because setVisible on
			// a modal dialog blocks until the dialog is disposed.
			startDefaultActionTimer();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initializes the UI components
	 * @throws Exception
	 */
	void jbInit() throws Exception {
		border1 =
			BorderFactory.createCompoundBorder(
				BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white,
					Color.white, new Color(134, 134, 134),
					new Color(93, 93, 93)), lowerBorder);
		panel1.setLayout(borderLayout1);
		jPanel1.setBackground(Color.white);
		jPanel1.setPreferredSize(new Dimension(10, 130));
		jPanel1.setLayout(borderLayout2);
		panel1.setBorder(border1);
		btnProduction.setPreferredSize(new Dimension(150, 50));
		btnProduction.setText(res.getString("PRODUCTION"));
		btnProduction.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnProduction_actionPerformed(e);
			}
		});
		btnTraining.setPreferredSize(new Dimension(150, 50));
		btnTraining.setText(res.getString("TRAINING"));
		btnTraining.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnTraining_actionPerformed(e);
			}
		});
		jPanel2.setBackground(Color.white);
		jLabel1.setPreferredSize(new Dimension(200, 60));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setIcon(image);
		jLabel1.setIconTextGap(0);
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.CENTER);
		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(btnProduction, null);
		jPanel2.add(btnTraining, null);
	}
	void btnTraining_actionPerformed(ActionEvent e) {
		Properties prop = System.getProperties();
		// The choice is passed on as the string "true" or "false" in the TRAINING system property.
		prop.put("TRAINING", "true");
		System.setProperties(prop);
		// Disposing the dialog ends the modal wait in whoever showed it.
		dispose();
	}
	void btnProduction_actionPerformed(ActionEvent e) {
		Properties prop = System.getProperties();
		prop.put("TRAINING", "false");
		System.setProperties(prop);
		dispose();
	}
/**
 * this method will auto-fire the btnProduction button after a specified number of seconds to avoid having the app stuck at
 * the select production/training dialog
 */
private void startDefaultActionTimer() {
	ConfigMgr config = new ConfigMgr("client_master.cfg");
	int defaultActionDelay = config.getInt("DEFAULT_TO_PROD_MODE");
	System.out.println("setting delay until the system auto-presses the production button: " + defaultActionDelay);

	// A negative delay turns off auto-selection, so the user must press a button. A delay of 0
	// selects production almost at once.
	if (defaultActionDelay < 0)
		return;

	Runnable timer = new Runnable() {
		public void run() {
			try {
				// The config value is in seconds, so 30 becomes a 30000 ms wait. An interrupt ends
				// the wait early and production is still selected, unless a choice was made.
				Thread.sleep(defaultActionDelay * 1000);
				// The click waits until the dialog is up and its caller held in the modal wait: a
				// dialog disposed before it is shown is shown again with no timer, and one hidden
				// before the modal wait starts never releases its caller.
				while (isDisplayable() && !isShowing()) {
					Thread.sleep(100);
				}
				Thread.sleep(250);
			} catch (InterruptedException ie) {
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (isDisplayable()) {
						btnProduction.doClick();
					}
				}
			});
		}
	};
	Thread timerThread = new Thread(timer);
	timerThread.start();
}
}
