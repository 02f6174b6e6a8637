package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * <p>Title: Progress Dialog </p>
 * <p>Description: Provides a dialog to show progress within the boot strap
 * process. </p>
 */

public class ProgressDlg extends JWindow
{
	private JProgressBar progressBar = new JProgressBar();
	private JLabel labStatus = new JLabel();
	ResourceBundle res = ResourceManager.getResourceBundle();


	public ProgressDlg(Window owner)
	{
		super(owner);
		// If setup throws, the trace is printed and the window is still built, possibly with only
		// part of its layout.
		try
		{
				jbInit();
				pack();
				// setSize after pack() replaces the packed size, so the window is always 600x100.
				setSize(600, 100);
				// location the dialog at the bottom of the screen.
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				// This centers the window horizontally and puts its bottom edge 50 px above the
				// screen bottom. On a 1920x1080 screen it is placed at x = (1920-600)/2 = 660 and
				// y = 1080-100-50 = 930.
				setLocation((d.width - getSize().width) / 2, d.height - getSize().height - 50);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Initializes the UI components
	 * @throws Exception
	 */
	void jbInit() throws Exception
	{
		// create UI Components/Containers.
		JPanel pnlMain = new JPanel();
		Border lowerBorder = BorderFactory.createLoweredBevelBorder();
		Border border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(134, 134, 134), new Color(93, 93, 93));
		Border border2 = BorderFactory.createCompoundBorder(border1, lowerBorder);
		JPanel pnlText = new JPanel();
		JPanel pnlCenter = new JPanel();
		JPanel pnlWest = new JPanel();
		JPanel pnlSouth = new JPanel();
		JPanel pnlEast = new JPanel();
		JPanel pnlNorth = new JPanel();
		// set up layout managers
		pnlMain.setLayout(new BorderLayout());
		// Color
		pnlMain.setBackground(Color.white);
		// border black white..
		pnlMain.setBorder(border2);
		// begin text label panel
		pnlText.setBackground(Color.white);
		// The fixed 40 px preferred height keeps the text row a constant size. The progress bar
		// area takes the remaining height.
		pnlText.setPreferredSize(new Dimension(10, 40));
		pnlText.setLayout(new BorderLayout());
		// begin progress bar panel with associated borders
		pnlCenter.setLayout(new BorderLayout());
		// text label status settings
		labStatus.setBackground(Color.white);
		labStatus.setFont(new Font("SansSerif", Font.BOLD, 20));
		labStatus.setForeground(Color.black);
		labStatus.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		labStatus.setOpaque(true);
		// The text is looked up by resource key. A missing key makes ResourceBundle throw
		// MissingResourceException, which jbInit passes on to the constructor.
		labStatus.setText(res.getString("Select Production or Training..."));
		// begin border panels
		pnlNorth.setOpaque(false);
		// The empty north, east, west and south panels only pad the progress bar inside the center
		// panel.
		pnlNorth.setPreferredSize(new Dimension(10, 5));
		pnlCenter.setBackground(Color.white);
		pnlEast.setOpaque(false);
		pnlEast.setPreferredSize(new Dimension(10, 15));
		pnlWest.setBackground(Color.white);
		pnlWest.setPreferredSize(new Dimension(10, 18));
		// progress bar
		progressBar.setBackground(Color.white);
		progressBar.setForeground(Color.blue);
		progressBar.setValue(0);
		progressBar.setBorderPainted(false);
		// yet another border
		pnlSouth.setBackground(Color.white);
		//attach components
		getContentPane().add(pnlMain, BorderLayout.CENTER);
		pnlMain.add(pnlText, BorderLayout.NORTH);
		pnlText.add(labStatus, BorderLayout.CENTER);
		pnlMain.add(pnlCenter, BorderLayout.CENTER);
		pnlCenter.add(pnlWest, BorderLayout.WEST);
		pnlCenter.add(pnlSouth, BorderLayout.SOUTH);
		pnlCenter.add(pnlEast, BorderLayout.EAST);
		pnlCenter.add(pnlNorth, BorderLayout.NORTH);
		pnlCenter.add(progressBar, BorderLayout.CENTER);
	}

	/**
	 * Sets the boot strap status
	 * @param status       status message
	 */
	public void setStatus(String status, String value)
	{
		if (value != null)
		{
			// status is a resource key, while value is shown exactly as given after ": ". Example:
			// a key whose text is "Loading" with value "3" shows "Loading: 3".
			labStatus.setText(res.getString(status) + ": " + value);
		}
		else
		{
			labStatus.setText(res.getString(status));
		}
		labStatus.repaint();
	}

	/**
	 * If the network is off line, then the text should be shown in red.
	 */
	public void setOffLine()
	{
			// Nothing in this class sets the colour back, so the text stays red for the life of
			// the window.
			labStatus.setForeground(Color.red);
	}

	/**
	 * Sets the boot strap Progress.
	 * @param value		percentage of completion.  100 = 100%.
	 */
	public void setProgress(int value)
	{
			// With the default 0..100 model, out-of-range values are clamped. For example, 150
			// shows as 100 and -5 shows as 0.
			progressBar.setValue(value);
			progressBar.repaint();
	}
}
