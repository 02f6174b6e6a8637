/*
 * Date-picking component that keeps its date in a DateModel and gets its look from a DateChooserUI
 * delegate created with the application manager. Date-change listeners are registered on the
 * model. Action listeners live in the component's own listener list and are told whenever setDate
 * is called, before the model changes. Installing the OK listener is passed through to the
 * delegate.
 */
package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.swing.event.DateChangeListener;
import com.zentelio.cr.swing.model.DateModel;
import com.zentelio.cr.swing.model.DefaultDateModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JComponent;

public class DateChooser extends JComponent {

    protected IApplicationManager theAppMgr;
    protected static final String uiClassID = "DateChooserUI";
    protected DateModel model;

    /**
     * DateChooser constructor comment.
     * @param theAppMgr IApplicationManager
     */
    public DateChooser(IApplicationManager theAppMgr) {
        this(theAppMgr, new Date());
    }

    /**
     * DateChooser constructor comment.
     * @param theAppMgr IApplicationManager
     * @param date Date
     */
    public DateChooser(IApplicationManager theAppMgr, Date date) {
        this(theAppMgr, new DefaultDateModel(date));
    }

    /**
     * DateChooser constructor comment.
     * @param theAppMgr IApplicationManager
     * @param model DateModel
     */
    public DateChooser(IApplicationManager theAppMgr, DateModel model) {
        if (model == null) {
            throw new IllegalArgumentException("Model can not be null");
        }
        // Both fields are set before updateUI because the delegate is created from the application
        // manager and this component.
        this.model = model;
        this.theAppMgr = theAppMgr;
        this.updateUI();
    }

    public void addDateChangeListener(DateChangeListener dcl) {
        model.addDateChangeListener(dcl);
    }

    public void removeDateChangeListener(DateChangeListener dcl) {
        model.removeDateChangeListener(dcl);
    }

    public void addActionListener(ActionListener al) {
        this.listenerList.add(ActionListener.class, al);
    }

    public void removeActionListener(ActionListener al) {
        this.listenerList.remove(ActionListener.class, al);
    }

    public void setDate(Date date) {
        // Action listeners that read getDate therefore still see the old date.
        this.fireActionPerformed();  // This must occur before the setDate call.
        model.setDate(date);
        
    }

    public Date getDate() {
        return model.getDate();
    }

    public DateModel getModel() {
        return model;
    }

    public void updateUI() {
        // Builds the delegate directly rather than looking it up in UIManager by uiClassID, so it
        // is rebuilt the same way when Swing refreshes the component tree.
        setUI((DateChooserUI) DateChooserUI.createUI(theAppMgr, this));
    }

    public void setUI(DateChooserUI ui) {
        super.setUI(ui);
    }

    public DateChooserUI getUI() {
        return (DateChooserUI) ui;
    }

    public String getUIClassID() {
        return uiClassID;
    }

    protected void fireActionPerformed() {
       Object[] listeners = this.listenerList.getListenerList();
       ActionEvent ae = null;
       // The listener list stores class and listener in pairs and is walked from the end, so the
       // last listener added is told first. With a then b added, the array is [ActionListener, a,
       // ActionListener, b]: idx starts at 2 for b, then 0 for a. One event is created lazily and
       // shared.
       for (int idx = listeners.length - 2; idx >= 0; idx -= 2) {
          if (listeners[idx] == ActionListener.class) {
             if (ae == null) {
                ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "DateSelected", 0);
             }
             ((ActionListener) listeners[idx + 1]).actionPerformed(ae);
          }
       }
    }

    public void setOKListener(ActionListener okListener) {
        this.getUI().setOKListener(okListener);
    }

    public boolean isFocusTraversable() {
        return true;
    }
}
