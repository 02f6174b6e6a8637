package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.DownTimeListener;
import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.swing.event.IApplicationKeyListener;
import com.zentelio.cr.swing.event.IWorkInProgressListener;

import java.awt.Color;
import java.util.Locale;

/**
 * Besides the calls below, the bar also receives down-time, work-in-progress and application key
 * events through the interfaces it extends.
 */
public interface IGlobalBar extends DownTimeListener, IWorkInProgressListener, IApplicationKeyListener {

    public abstract void setAppMgr(AppManager appMgr);

    /**
     * The three toggle methods switch the indicator animation for a mode on or off, depending on
     * the flag passed.
     */
    public abstract void toggleTrainingAnimation(boolean setAnimate);

    public abstract void toggleFontAnimation(boolean setAnimate);

    public abstract void toggleBuildHelpAnimation(boolean setAnimate);

    public abstract void toggleHelpButton();

    /**
     * Pages up programmatically, as if the page-up control were clicked.
     */
    public abstract void doClickPageUp();

    public abstract void doClickPageDown();

    public abstract java.awt.Dimension getPreferredSize();

    public abstract void allocEditArea();

    /**
     * Show tool-tip label with number of page's lists which includes enough
     * space to fit edit area
     */
    public abstract void showLabScrollToolTip(java.awt.event.MouseEvent evt, String tip);

    /**
     * Sets the prompt, default, and type for the Inline edit area.
     * Only the <B>Current Page</B> can be selected at this time, otherwise it
     * will fail.
     * @param prompt Prompt text
     * @param command Command sent with the entered text
     * @param initialValue Value used to pre-populate the edit area
     * @param mask Mask id passed to MaskManager
     */
    public abstract void setSingleEdit(String prompt, String command, Object initialValue, int mask);

    /**
     * Receives text typed into the inline edit area set up by setSingleEdit.
     */
    public abstract void textInputEvent(String eventIn);

    public abstract void setPendingBroken(int pendingCount, int brokenCount);

    public abstract void setScreenName(String nmIn);

    public abstract void setStoreNum(String storeNum);

    public abstract void setUser(String user);

    public abstract void setPassiveStatusMessage(String txtIn);

    /**
     * Clears the message set by setPassiveStatusMessage.
     */
    public abstract void setPassiveStatusMessageCleared();

    public abstract void setRegister(String number);

    public abstract void setTextAreaFocus();

    /**
     * Pairs with isTextAreaEnabled, which reports the state set here.
     */
    public abstract void setTextAreaEnabled(boolean enabled);

    public abstract boolean isTextAreaEnabled();

    public abstract void setAnchor(int anchor);

    public abstract void setTheme(Theme theme) throws Exception;

    public abstract void setLocale(Locale locale);

    public abstract void setTransitionColor(Color c);
}
