/*
 * Contract for one wizard step: its number, start, stop and finish calls on shared data that
 * return whether to proceed, button permissions and data-event listeners.
 */
package com.zentelio.cr.swing.wizard;

public interface IWizardComponent {

    public int getStep();

    public void start(WizardData data);

    public boolean stop(WizardData data);

    public boolean finish(WizardData data);

    public boolean isFinishAllowed();

    public boolean isNextAllowed();

    public boolean isPreviousAllowed();

    public void addWizardDataListener(IWizardDataListener l);

    public void removeWizardDataListener(IWizardDataListener l);

    public void fireWizardDataUpdate(WizardDataEvent dataEvent);

}
