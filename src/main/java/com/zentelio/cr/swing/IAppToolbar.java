/*
 * Contract for an application toolbar: it takes its buttons, theme, anchor and transition color,
 * and passes application key events to listeners added through addApplicationKeyListener.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.swing.event.IApplicationKeyListener;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public interface IAppToolbar {
    public abstract void setButtons(JButton[] gbuttons);

    public abstract java.awt.Dimension getPreferredSize();

    public abstract void setTheme(Theme theme) throws Exception;

    public abstract void setAnchor(int anchor);

    public abstract void addApplicationKeyListener(IApplicationKeyListener l);

    public abstract void setTransitionColor(java.awt.Color c);

    public abstract void fireApplicationKeyEvent(ActionEvent ev);
}
