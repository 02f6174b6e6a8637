/*
 * Patches a file chooser so that approving while a directory is selected and a name is typed
 * selects that name inside the directory. The approve button is found by its label, and the text
 * field as the first one in a depth-first walk of the chooser's components; a listener added to
 * the button does the rest.
 */
package com.zentelio.cr.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class CMSJFileChooserHelper {

    /**
     * this searches the look and feel's components to find the button with the right text.
     * the default Java open/save/cancel buttons do not check for a directory entry
     * in the input text field.
     * The fix is to check for that and work off it's state.
     */
    public static JFileChooser fixFileChooser(JFileChooser aChooser) {
        final JFileChooser chooser = aChooser;
        // The label to match comes from the chooser's UI, so it follows the text the look and feel
        // puts on the approve button.
        JButton openButton = getOpenButton(chooser, chooser.getUI().getApproveButtonText(aChooser));
        JTextField inputBox = getInputBox(chooser);

        if (openButton != null) {
            openButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Directory /tmp/out with report.txt typed becomes /tmp/out/report.txt and the
                    // chooser approves; an empty field leaves the default behavior.
                    if (chooser.isVisible() &&
                            chooser.getSelectedFile() != null &&
                            chooser.getSelectedFile().isDirectory() &&
                            inputBox.getText().length() > 0) {
                        File selectedFile = new File(chooser.getSelectedFile(), inputBox.getText());
                        chooser.setSelectedFile(selectedFile);
                        chooser.approveSelection();
                    }
                }
            });
        } else {
            System.out.println("open button not found...  CMSJFileChooserHelper could not fix file chooser.");
        }
        return chooser;
    }

    /**
     * Depth-first; returns the first button whose text equals key, or null.
     */
    static JButton getOpenButton(Component c, String key) {
      if (c != null && c instanceof JButton && ((JButton)c).getText() != null && ((JButton)c).getText().equals(key)) {
        return (JButton)c;
      } else if (c instanceof Container) {
          Component [] components = ((Container)c).getComponents();
          for (int i = 0; i < components.length; i++) {
              JButton openButton = getOpenButton(components[i], key);
              if (openButton != null) {
                return openButton;
              }
          }
      }
      return null;
    }

    /**
     * Returns the first JTextField in depth-first child order, or null.
     */
    static JTextField getInputBox(Component c) {
      if (c instanceof JTextField) {
        return (JTextField)c;
      } else if (c instanceof Container) {
        Component [] components = ((Container)c).getComponents();
        for (int i = 0; i < components.length; i++) {
            JTextField inputBox = getInputBox(components[i]);
            if (inputBox != null) {
              return inputBox;
            }
        }
      }
      return null;
    }
}
