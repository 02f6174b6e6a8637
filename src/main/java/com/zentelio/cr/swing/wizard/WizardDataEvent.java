/*
 * An event from a wizard step that can carry a key/value change and a skip request; the skip
 * target is stored in the AWTEvent ID, where 0 means no skip.
 */
package com.zentelio.cr.swing.wizard;

import java.awt.AWTEvent;

    /**
     * <p>Description: An event used to publish data changes and step skips...</p>
     */
    public class WizardDataEvent extends AWTEvent {

        private Object dataKey;
        private Object dataValue;

        /**
         * Neither a skip nor a data update; it only prompts listeners to refresh from the source
         * step.
         */
        public WizardDataEvent(IWizardComponent source) {
            this(source, 0);
        }

        public WizardDataEvent(IWizardComponent source, int skipToStep) {
            super(source, skipToStep);
        }

        /**
         * A non-null key makes this a data update even when the value is null.
         */
        public WizardDataEvent(IWizardComponent source, int skipToStep, Object dataKey, Object dataValue) {
            super(source, skipToStep);
            this.dataKey = dataKey;
            this.dataValue = dataValue;
        }

        public IWizardComponent getEventSource() {
            return (IWizardComponent)super.getSource();
        }

        /**
         * Because 0 marks the absence of a skip, step 0 cannot be a skip target.
         */
        public boolean isSkipRequested() {
            return (this.getID()!=0);
        }

        public boolean isDataUpdate() {
            return (this.dataKey!=null);
        }

        public int getSkipToStep() {
            return this.getID();
        }

        public Object getDataKey() {
            return this.dataKey;
        }

        public Object getDataValue() {
            return this.dataValue;
        }
}
