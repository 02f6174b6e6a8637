/*
 * Base panel for wizard steps that accepts every stop, allows Previous, disallows finishing by
 * default, and sends WizardDataEvents to listeners kept in the panel's own listener list;
 * subclasses supply getStep and isNextAllowed.
 */
package com.zentelio.cr.swing.wizard;

import javax.swing.JPanel;

public abstract class WizardStepPnl extends JPanel implements IWizardComponent {

    public void start(WizardData data) {
    }

    public boolean stop(WizardData data) {
        return true;
    }

    public boolean finish(WizardData data) {
        // Finishing succeeds exactly when the step allows it.
        return this.isFinishAllowed();
    }

    public boolean isPreviousAllowed() {
        return true;
    }

    public boolean isFinishAllowed() {
        return false;
    }

    public void addWizardDataListener(IWizardDataListener l) {
        this.listenerList.add(IWizardDataListener.class, l);
    }

    public void removeWizardDataListener(IWizardDataListener l) {
        this.listenerList.remove(IWizardDataListener.class, l);
    }

    public void fireWizardDataUpdate() {
        this.fireWizardDataUpdate(new WizardDataEvent(this));
    }

    public void fireWizardDataUpdate(WizardDataEvent dataEvent) {
        Object[] listeners = this.listenerList.getListenerList();
        // The list holds class/listener pairs and is walked backwards, so the most recently added
        // listener hears first; a null event is replaced by a plain one from this panel.
        for(int i = listeners.length-2; i>=0; i-=2) {
            if(listeners[i] == IWizardDataListener.class) {
                if(dataEvent==null) {
                    dataEvent = new WizardDataEvent(this);
                }
                ((IWizardDataListener)listeners[i+1]).wizardUpdated(dataEvent);
            }
        }
    }
}
