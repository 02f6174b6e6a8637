package com.zentelio.cr.swing.wizard;

import java.util.Hashtable;

/**
 * <p>Description: This is a hashtable used to store data...</p>
 */
public class WizardData extends Hashtable {
}
