/*
 * Contract for a wizard host: step registration, navigation, finishing, shared data lookup and
 * step event handling.
 */
package com.zentelio.cr.swing.wizard;

public interface IWizard extends IWizardDataListener {

    public Object getWizardData(String key);

    public WizardData getAllWizardData();

    public void addStep(IWizardComponent aStep);

    public void previousStep();

    public void nextStep();

    public void finishIt();

}
