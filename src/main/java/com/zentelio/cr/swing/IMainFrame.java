/*
 * Contract for the main application frame: showing and hiding, size, icon, anchor, theme, locale,
 * transition color, applet display, the help and build-help modes, and access to its global bar
 * and toolbar. It inherits page navigation from ScrollProcessor and application key handling from
 * IApplicationKeyListener.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.swing.event.IApplicationKeyListener;

import java.util.Locale;

public interface IMainFrame extends ScrollProcessor, IApplicationKeyListener {

    /**
     * Four anchor positions, numbered 0 to 3, passed to setAnchor and returned by getAnchor.
     */
    public static final int BOTTOM_RIGHT_ANCHOR = 0;
    public static final int BOTTOM_LEFT_ANCHOR = 1;
    public static final int UPPER_RIGHT_ANCHOR = 2;
    public static final int UPPER_LEFT_ANCHOR = 3;

    public static final int FONT_MODE = 1;
    public static final int HELP_MODE = 2;
    public static final int BUILD_HELP_MODE = 3;

    public abstract void hide();

    public abstract void show();

    public abstract java.awt.Image getIconImage();

    public abstract java.awt.Dimension getSize();

    public abstract boolean isVisible();

    public abstract void setAnchor(int anchor) throws Exception;

    public abstract void setTheme(Theme Theme) throws Exception;

    public abstract void setLocale(Locale loc);

    public abstract java.util.Locale getLocale();

    public abstract void setTransitionColor(java.awt.Color c);

    public abstract void showCMSApplet(CMSApplet applet);

    /**
     * FontGlassPane calls this when Escape is pressed in its frame.
     */
    public abstract void toggleBuildHelpMode();

    public abstract void showHelpPane(boolean helpPaneVisible);

    public abstract void selectF2();

    public abstract IGlobalBar getGlobalBar();

    public abstract IAppToolbar getAppToolBar();

    public abstract int getAnchor();
}
