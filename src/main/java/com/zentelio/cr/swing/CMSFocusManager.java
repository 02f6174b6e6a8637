/*
 * Extends Swing's default focus manager: Tab in a JCMSTextArea and Enter in an IFocusTraversable
 * move focus forward, or backward with Shift alone, and a component's verifier can refuse to give
 * up focus when its input fails. A static field remembers one component that any code can later
 * return focus to.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.swing.bean.JCMSTable;
import com.zentelio.cr.swing.bean.JCMSTextArea;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class CMSFocusManager extends DefaultFocusManager {
    private static JComponent fieldSupplyingInfo;

    public CMSFocusManager() {
    }

    /**
     * One shared slot; each call replaces the previous component.
     */
    public static void setCurrentFieldSupplyingInfo(JComponent currentField) {
        fieldSupplyingInfo = currentField;
    }

    public static void requestFocusFieldSupplyingInfo() {
        if (fieldSupplyingInfo != null) {
            fieldSupplyingInfo.grabFocus();
        }
    }

    public void processKeyEvent(Component focusedComponent, KeyEvent anEvent) {
        super.processKeyEvent(focusedComponent, anEvent);
        // Default processing runs first; the Tab and Enter checks act only on key-pressed events.
        if ((anEvent.getKeyCode() == KeyEvent.VK_TAB) && (anEvent.getID() == KeyEvent.KEY_PRESSED)) {
            if (focusedComponent instanceof JCMSTextArea) {
                // Modifiers must equal Shift exactly, so Ctrl+Shift moves forward.
                if (anEvent.getModifiers() == KeyEvent.SHIFT_MASK)
                    focusPreviousComponent(focusedComponent);
                else
                    focusNextComponent(focusedComponent);

                anEvent.consume();
            }
        }

        if ((anEvent.getKeyCode() == KeyEvent.VK_ENTER) && (anEvent.getID() == KeyEvent.KEY_PRESSED)) {
            if (focusedComponent instanceof IFocusTraversable) {

                if (anEvent.getModifiers() == KeyEvent.SHIFT_MASK)
                    focusPreviousComponent(focusedComponent);
                else
                    focusNextComponent(focusedComponent);

                anEvent.consume();
            } else if (!(focusedComponent instanceof JTextComponent) && !(focusedComponent instanceof JCMSTable)) {
                anEvent.consume();
            }
        }

    }

    /**
     * A failing verifier keeps focus where it is; the cast assumes any IValidatable with a
     * verifier is a JComponent.
     */
    public void focusNextComponent(Component aComponent) {
        if (aComponent instanceof IValidatable) {
            CMSInputVerifier verifier = ((IValidatable) aComponent).getVerifier();
            if (verifier != null) {
                if (!verifier.shouldYieldFocus((JComponent) aComponent))
                    return;
            }
        }
        super.focusNextComponent(aComponent);
    }

    public void focusPreviousComponent(Component aComponent) {
        if (aComponent instanceof IValidatable) {
            CMSInputVerifier verifier = ((IValidatable) aComponent).getVerifier();
            if (verifier != null) {
                if (!verifier.shouldYieldFocus((JComponent) aComponent))
                    return;
            }
        }
        super.focusPreviousComponent(aComponent);
    }
}
