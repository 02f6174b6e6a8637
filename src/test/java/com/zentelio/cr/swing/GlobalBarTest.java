/*
 * Puts a GlobalBar in the dark theme into a frame 1024 pixels wide and checks two things: the
 * label that starts with "Pending" gets at least its preferred width, and the Home button uses the
 * theme's button text color with its content area not filled. A second test switches the bar's
 * locale after the counts are set and expects the German label. The find helper searches the bar's
 * component tree depth first.
 */
package com.zentelio.cr.swing;

import static org.junit.Assert.*;

import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.appmgr.ThemeManager;
import com.zentelio.cr.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * The global bar at the main window's width, in the dark theme. Needs a display (Xvfb).
 */
public class GlobalBarTest {

    /**
     * Returns the first match in depth-first order. A label matches when its non-null text starts
     * with text, but a button matches only on exact text, so "Pending" finds the counts label
     * however the numbers follow it.
     */
    private static Component find(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel && ((JLabel) k).getText() != null && ((JLabel) k).getText().startsWith(text)) return k;
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return k;
            if (k instanceof Container && find((Container) k, text) != null) return find((Container) k, text);
        }
        return null;
    }

    @Test
    public void pendingAndBrokenCountsShowWholeAndButtonsTakeTheTheme() throws Exception {
        Theme dark = new ThemeManager().getTheme("DARK");
        GlobalBar bar = new GlobalBar();
        bar.setTheme(dark);
        bar.setPendingBroken(2, 1);
        JFrame frame = new JFrame();
        try {
            frame.getContentPane().add(bar);
            frame.pack();
            // pack supplies the preferred height, then the width is forced to 1024 and validate
            // lays the bar out again at that size.
            frame.setSize(1024, frame.getHeight());
            frame.validate();
            JLabel counts = (JLabel) find(bar, "Pending");
            // A width below the preferred width would mean the counts text is cut short.
            assertTrue(counts.getWidth() >= counts.getPreferredSize().width);
            AbstractButton home = (AbstractButton) find(bar, "Home");
            assertEquals(dark.getButtonTextColor(), home.getForeground());
            assertFalse(home.isContentAreaFilled());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void setLocaleRelabelsTheCounts() {
        // The German text is read through the messages bundle, and the finally block sets the
        // bundle back to null so other tests don't inherit it.
        ResourceManager.setResourceBundle("messages");
        try {
            GlobalBar bar = new GlobalBar();
            bar.setPendingBroken(2, 1);
            bar.setLocale(Locale.GERMAN);
            assertNotNull(find(bar, "Offen: 2"));
        } finally {
            ResourceManager.setResourceBundle(null);
        }
    }
}
