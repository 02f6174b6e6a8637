/*
 * Receives the WizardDataEvents that wizard steps fire.
 */
package com.zentelio.cr.swing.wizard;

import java.util.EventListener;

public interface IWizardDataListener extends EventListener {

    public void wizardUpdated(WizardDataEvent e);

}
