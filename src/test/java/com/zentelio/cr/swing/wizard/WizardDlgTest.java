/*
 * Exercises WizardDlg step navigation and its data map using panels built by step(). One test
 * expects Previous after a refused Next to land on step 1. The other expects an update event with
 * a null value to leave no entry for its key.
 */
package com.zentelio.cr.swing.wizard;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Steps and data of the wizard dialog. Needs a display (Xvfb).
 */
public class WizardDlgTest {

    /**
     * Each panel reports step n, always allows Next, and returns stops from stop whatever the
     * data.
     */
    private static WizardStepPnl step(final int n, final boolean stops) {
        return new WizardStepPnl() {
            public int getStep() { return n; }
            public boolean isNextAllowed() { return true; }
            public boolean stop(WizardData data) { return stops; }
        };
    }

    @Test
    public void previousAfterARefusedNextGoesBackOneStep() {
        WizardDlg dlg = new WizardDlg();
        try {
            dlg.addStep(step(1, true));
            dlg.addStep(step(2, false));
            // Step 1 answers stop with true, so two Next calls and one Previous must leave the
            // layout showing step 1.
            dlg.nextStep();
            dlg.nextStep();
            dlg.previousStep();
            assertEquals(1, ((IWizardComponent) dlg.rolodexLayout.getCurrent(dlg.pnlMain)).getStep());
        } finally {
            dlg.dispose();
        }
    }

    @Test
    public void nullValueClearsTheKey() {
        WizardDlg dlg = new WizardDlg();
        try {
            WizardStepPnl one = step(1, true);
            dlg.addStep(one);
            dlg.wizardUpdated(new WizardDataEvent(one, 0, "KEY", "value"));
            // A second update for the same key with a null value must remove the entry, so
            // getWizardData returns null and not the old value.
            dlg.wizardUpdated(new WizardDataEvent(one, 0, "KEY", null));
            assertNull(dlg.getWizardData("KEY"));
        } finally {
            dlg.dispose();
        }
    }
}
