/*
 * applyFocusListener attaches at most one listener per text component. The listener remembers the
 * component's background at that moment as its focused colour. On focus loss the background
 * switches to the shared idle colour, the theme's edit-area colour loaded once. On focus gain the
 * remembered colour returns, but only for enabled components. A component without focus at install
 * time gets the idle colour at once.
 */
package com.zentelio.cr.swing.plaf.metal;

import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.appmgr.ThemeManager;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventListener;

import javax.swing.plaf.ColorUIResource;
import javax.swing.text.JTextComponent;

/**
 * Shows the theme's edit-area color as background while a text component has no focus.
 */
public class IdleBackgroundFocusListener implements FocusListener {
	private static ColorUIResource idleBackgroundColor ;
	private ColorUIResource defaultBackgroundColor ;
	
	public void focusGained(FocusEvent e) {
		if (e.getComponent().isEnabled())
			e.getComponent().setBackground(defaultBackgroundColor);
	}
	
	public void focusLost(FocusEvent e) {
		e.getComponent().setBackground(idleBackgroundColor);
	}
	
	public static void applyFocusListener(JTextComponent editor) {
		initIdleBackgroundColor();
		// Without this check a repeated install would add another listener remembering whatever
		// background is current, possibly the idle colour.
		if (!isListenerAlreadyApplied(editor)) {
			IdleBackgroundFocusListener l = new IdleBackgroundFocusListener(editor.getBackground());
			if (!editor.hasFocus())
				editor.setBackground(idleBackgroundColor);
			editor.addFocusListener(l);
		}
	}
	
	public static boolean isListenerAlreadyApplied(JTextComponent editor) {
		EventListener[] array = editor.getListeners(FocusListener.class);
		for (int i=array.length-1; i>=0; i--) {
			if (array[i] instanceof IdleBackgroundFocusListener)
				return true;
		}
		return false;
	}
	
	private IdleBackgroundFocusListener(Color defaultBackgroundColor) {
		// Wrapping in ColorUIResource marks the colour as look-and-feel supplied, so a later UI
		// install may replace it.
		this.defaultBackgroundColor = new ColorUIResource(defaultBackgroundColor);
	}
	
	private static void initIdleBackgroundColor() {
		if (idleBackgroundColor == null) {
			Theme defaultTheme = new ThemeManager().getDefaultTheme() ;
			idleBackgroundColor = new ColorUIResource(defaultTheme.getEditArea());
		}
	}
}
