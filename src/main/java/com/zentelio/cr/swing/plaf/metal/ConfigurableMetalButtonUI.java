/*
 * Draws plain JButtons with the default theme's button images instead of the Metal look, while
 * combo box arrow buttons and other components fall through to MetalButtonUI. createUI returns one
 * shared instance for all buttons. The images, font and text colour are static and loaded once
 * from ThemeManager's default theme when that instance is built. installUI hides the border and
 * applies the theme font and colour; update fills the background, stretches the up image over the
 * whole button, then paints the content; paintButtonPressed draws the down image over it.
 */
package com.zentelio.cr.swing.plaf.metal;

import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.appmgr.ThemeManager;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.plaf.metal.MetalComboBoxButton;

public class ConfigurableMetalButtonUI extends MetalButtonUI {
	/**
	 * Built during class initialization; the static fields below have no initializers, so values
	 * its constructor stores are not reset afterwards.
	 */
	private final static ConfigurableMetalButtonUI buttonUI = new ConfigurableMetalButtonUI();
	private static ImageIcon imageDefault;
	private static ImageIcon imagePressed ;
	private static FontUIResource defaultFont;
	private static ColorUIResource defaultForeground;

	public ConfigurableMetalButtonUI() {
		initImagesAndFont();
	}

	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);
		// Six extra pixels of width for configured buttons.
		if (isButtonToBeConfigured(c))
			d.width += 6;
		return d;
	}

	public static ComponentUI createUI(JComponent c) {
		return buttonUI;
	}

	public void installUI(JComponent c) {
		super.installUI(c);
		if (isButtonToBeConfigured(c)) {
			((JButton)c).setBorderPainted(false);
			c.setFont(defaultFont);
			c.setForeground(defaultForeground);
		}
	}

	public void update(Graphics g, JComponent c) {
		if (isButtonToBeConfigured(c)) {
			AbstractButton b = (AbstractButton) c;
			if (b.isContentAreaFilled()) {
				Dimension size = b.getSize();
				g.setColor(c.getBackground());
				g.fillRect(0, 0, size.width, size.height);
				g.drawImage(imageDefault.getImage(),
						0,
						0,
						size.width,
						size.height,
						0,
						0,
						imageDefault.getIconWidth(),
						imageDefault.getIconHeight(),
						imageDefault.getImageObserver());
			}
			// Calls paint directly, skipping the Metal background fill that super.update would do.
			paint(g, c);
		}
		else
			super.update(g,c);
	}

	protected void paintButtonPressed(Graphics g, AbstractButton b) {
		if (isButtonToBeConfigured(b)) {
			if (b.isContentAreaFilled()) {
				Dimension size = b.getSize();
				g.drawImage(imagePressed.getImage(),
						0,
						0,
						size.width,
						size.height,
						0,
						0,
						imagePressed.getIconWidth(),
						imagePressed.getIconHeight(),
						imagePressed.getImageObserver());
			}
		}
		else
			super.paintButtonPressed(g, b);
	}

	private boolean isButtonToBeConfigured(JComponent c) {
		// Only the exact MetalComboBoxButton class is excluded; its subclasses still count as
		// configured.
		return ((c instanceof JButton) && (c.getClass() != MetalComboBoxButton.class));
	}

	private static void initImagesAndFont() {
		// Loads the theme resources only on the first call; later instances reuse them.
		if (imageDefault == null) {
			Theme defaultTheme = new ThemeManager().getDefaultTheme();
			imageDefault = defaultTheme.getButtonUp();
			imagePressed = defaultTheme.getButtonDown() ;
			defaultFont = new FontUIResource(defaultTheme.getButtonFont());
			defaultForeground = new ColorUIResource(defaultTheme.getButtonTextColor());
		}
	}
}
