package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.ThemeManager;
import com.zentelio.cr.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * <p>Title: StartUpModeDlg. </p>
 * <p>Description: Shows the start up mode of the phoenix client: Production or Training </p>
 */
public class StartUpModeDlg extends JWindow
{
	private JLabel labStatus = new JLabel();
	private JLabel labMode = new JLabel();
	private ImageIcon image;
	ResourceBundle res = ResourceManager.getResourceBundle();

	public StartUpModeDlg(Window frame)
	{
		super(frame);
		try
		{
			image = new ThemeManager().getDefaultTheme().getBootStrapImage();
			jbInit();
			pack();
			setSize(375, 230);
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// The window is centered horizontally, 10 px from the top. On a 1920-wide screen, x =
			// (1920-375)/2 = 772.
			setLocation((d.width - getSize().width) / 2, 10);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		// create UI Components/Containers.
		JPanel panel1 = new JPanel();
		JPanel pnlText = new JPanel();
		JPanel jPanel2 = new JPanel();
		// set up layout managers
		panel1.setLayout(new BorderLayout());
		// Border settings with color
		panel1.setBackground(Color.white);
		panel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(
				BevelBorder.RAISED,
			Color.white,
			Color.white,
			new Color(134, 134, 134),
			new Color(93, 93, 93)), BorderFactory.createLoweredBevelBorder()));
		// set panel settings
		pnlText.setBackground(Color.white);
		pnlText.setMinimumSize(new Dimension(10, 40));
		pnlText.setOpaque(false);
		pnlText.setPreferredSize(new Dimension(10, 150));
		pnlText.setLayout(new BorderLayout());
		jPanel2.setLayout(new BorderLayout());
		labMode.setForeground(Color.black);
		labMode.setFont(new Font("SansSerif", Font.BOLD, 30));
		jPanel2.setBackground(Color.white);
		labMode.setHorizontalAlignment(SwingConstants.CENTER);
		labMode.setText(res.getString("PRODUCTION MODE"));
		labStatus.setHorizontalAlignment(SwingConstants.CENTER);
		// The label shows the theme's bootstrap image. Text set later by setStatus appears next to
		// the image with no gap.
		labStatus.setIcon(image);
		labStatus.setIconTextGap(0);
		// attach components
		getContentPane().add(panel1);
		panel1.add(pnlText, BorderLayout.NORTH);
		pnlText.add(labStatus, BorderLayout.CENTER);
		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(labMode, BorderLayout.CENTER);
	}
	/**
	 * Retrieves the image icons to appear in the dialog box
	 * All of them are located in the IMAGES directory
	 */
	public ImageIcon[] getImages(int count)
	{
		// A count of zero returns an empty array. A negative count throws
		// NegativeArraySizeException.
		ImageIcon[] images = new ImageIcon[count];
		for (int x = 0; x < count; x++)
		{
			// File numbers start at 1, so count 3 loads cms1.jpg, cms2.jpg and cms3.jpg.
			images[x] = new ImageIcon(AppManager.getLocalFile("..\\images\\cms" + (x+1) + ".jpg"));
		}
		return images;
	}

	/**
	 * Sets the mode for the training and production modus
	 * @param aMode
	 */
	public void setMode(String aMode)
	{
			// aMode is a resource key, not display text. A key missing from the bundle throws
			// MissingResourceException.
			labMode.setText(res.getString(aMode));
	}
	/**
	 * Sets the status for the message to the left of the image.
	 * @param sMsg
	 */
	public void setStatus(String sMsg){
			// Unlike setMode, the message is shown as given and is not looked up in the resource
			// bundle.
			labStatus.setText(sMsg);
			labStatus.repaint();
	}

}
