/*
 * Swing test window for the line display returned by LineDisplay.getLineDisplay(). The constructor
 * first reads the display name and the comma-separated character set list into static fields, then
 * builds the window. Each text row pairs a field with a button: plain text goes to the display as
 * typed, and numbers are formatted as pound, euro or yen amounts first. There is one button per
 * listed character set, plus three buttons that send a fixed amount after a single character.
 * Every result or error is appended to a scrolling status area at the bottom.
 */
package com.zentelio.cr.peripherals;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jpos.JposException;

public class TestLineDisplay extends JFrame {
    /**
     * Static and filled by open() before createGUI() runs. Both stay null if open() throws; the
     * status area then shows "null" and no character-set buttons are made.
     */
    private static String logicalName, characterSetList;
    private JTextArea status;
    private JTextField line1, line2, euro, yen, pound;
    private JButton line1Button, line2Button, euroButton, yenButton, poundButton;
    private JPanel statusPanel;

    /**
     * The instance is fetched from LineDisplay on every call rather than kept in a field.
     */
    private LineDisplay getLineDisplay() {
        return LineDisplay.getLineDisplay();
    }

    private JTextField textFieldFactory() {
        JTextField tf = new JTextField(40);
        return tf;
    }

    /**
     * Built once, on the first call. The handlers read the text back through this same getter, so
     * they see the field that getLinePanel placed on screen. The field and its button each get
     * their own EuroEventHandler, so pressing Enter and clicking the button do the same thing.
     */
    private JTextField getEuro() {
        if (euro == null) {
            euro = textFieldFactory();
            euro.addActionListener(new EuroEventHandler());
        }
        return euro;
    }

    private JTextField getYen() {
        if (yen == null) {
            yen = textFieldFactory();
            yen.addActionListener(new YenEventHandler());
        }
        return yen;
    }

    private JTextField getPound() {
        if (pound == null) {
            pound = textFieldFactory();
            pound.addActionListener(new PoundEventHandler());
        }
        return pound;
    }

    /**
     * Gives every button the same preferred size of 100 by 25 pixels, whatever the label length.
     */
    private JButton buttonFactory(String lbl) {
        JButton but = new JButton();
        but.setPreferredSize(new Dimension(100, 25));
        but.setText(lbl);
        return but;
    }

    /**
     * The null check means repeated calls never register a second listener on the same button.
     */
    private JButton getEuroButton() {
        if (euroButton == null) {
            euroButton = buttonFactory("Euro");
            euroButton.addActionListener(new EuroEventHandler());
        }
        return euroButton;
    }

    private JButton getYenButton() {
        if (yenButton == null) {
            yenButton = buttonFactory("Yen");
            yenButton.addActionListener(new YenEventHandler());
        }
        return yenButton;
    }

    private JButton getPoundButton() {
        if (poundButton == null) {
            poundButton = buttonFactory("Pound");
            poundButton.addActionListener(new PoundEventHandler());
        }
        return poundButton;
    }

    /**
     * Order matters: run() must fill logicalName and characterSetList before createGUI() builds
     * the character-set panel and prints both values.
     */
    public TestLineDisplay() {
        super("Test Line Display");
        run();
        createGUI();
    }

    /**
     * Failures from open() are only written to the console, so the window still opens when the
     * display cannot be reached.
     */
    private void run() {
        try {
            open();
        } catch (JposException e) {
            e.printStackTrace();
            System.out.println("JposException occurred: " + e.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception exception occurred: " + e.getMessage());
        }
    }

    private void printStatus(String s) {
        // Character 10 is a line feed, so each message lands on its own line in the status area.
        getStatus().append(s + (char) 10);
    }

    private void open() throws JposException {
        logicalName = getLineDisplay().getDisplayName();
        characterSetList = getLineDisplay().getCharacterSetList();
    }

    /**
     * createFrame() sets the size and close behaviour before the panels are added to the content
     * pane.
     */
    private void createGUI() {
        createFrame();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getLinePanel(), BorderLayout.NORTH);
        getContentPane().add(getStatusPanel(), BorderLayout.SOUTH);
        setEnabled(true);
        // pack() replaces the 600 by 480 size from createFrame() with the panels' preferred size,
        // so the centering below uses the packed size. For example, a 600 by 400 frame on a 1280
        // by 1024 screen gets its corner at (340, 312).
        pack();
        //center on screen
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
        setVisible(true);
        // Reports the values read by open(); after a failed open both read null.
        printStatus("Logical Name: " + logicalName);
        printStatus("Character Set List: " + characterSetList);
    }

    /**
     * Stacks the five text rows, then the character-set buttons, then the symbol buttons, in one
     * column from top to bottom.
     */
    private JPanel getLinePanel() {
        JPanel panel = new JPanel(true);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(panelFactory(getText1Field(), getLine1Button()));
        panel.add(panelFactory(getText2Field(), getLine2Button()));
        panel.add(panelFactory(getEuro(), getEuroButton()));
        panel.add(panelFactory(getPound(), getPoundButton()));
        panel.add(panelFactory(getYen(), getYenButton()));
        panel.add(getCSPanel());
        panel.add(getSymbolPanel());
        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        return panel;
    }

    private JPanel getSymbolPanel() {
        JPanel pan = new JPanel(true);
        pan.setLayout(new FlowLayout());
        // Each label shows the hex value of the char code followed by that char itself. Clicking
        // sends the same char followed by the fixed amount 8907.33 through displayText, and any
        // failure is logged to the status area.
        JButton but = buttonFactory("D5 " + (char) 213);
        but.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    getLineDisplay().displayText(String.valueOf((char) 213) + "8907.33");
                } catch (JposException e1) {
                    printStatus("Error with D5" + e1.getMessage());
                }
            }
        });
        pan.add(but);
        but = buttonFactory("9C " + (char) 156);
        but.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    getLineDisplay().displayText(String.valueOf((char) 156) + "8907.33");
                } catch (JposException e1) {
                    printStatus("Error with 9C" + e1.getMessage());
                }
            }
        });
        pan.add(but);
        but = buttonFactory("A3 " + (char) 163);
        but.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    getLineDisplay().displayText(String.valueOf((char) 163) + "8907.33");
                } catch (JposException e1) {
                    printStatus("Error with A3" + e1.getMessage());
                }
            }
        });
        pan.add(but);
        pan.setBorder(BorderFactory.createLoweredBevelBorder());
        return pan;
    }

    /**
     * Makes one button per comma-separated entry in characterSetList, labelled with the entry as
     * is; a null list yields an empty panel. GridLayout(0, 5) keeps five columns and adds rows as
     * needed, so seven entries give a row of five and a row of two.
     */
    private JPanel getCSPanel() {
        JPanel pan = new JPanel(true);
        pan.setLayout(new GridLayout(0, 5));
        StringTokenizer tokens = new StringTokenizer(characterSetList == null ? "" : characterSetList, ",");
        JButton but = null;
        for (; tokens.hasMoreTokens();) {
            String s = tokens.nextToken();
            but = buttonFactory(s);
            but.addActionListener(new CharacterSetHandler());
            pan.add(but);
        }
        pan.setBorder(BorderFactory.createLoweredBevelBorder());
        return pan;
    }

    /**
     * The panel's default FlowLayout places the field and the button side by side.
     */
    private JPanel panelFactory(JTextField tf, JButton button) {
        JPanel panel = new JPanel(true);
        panel.add(tf);
        panel.add(button);
        return panel;
    }

    /**
     * Same lazy pattern as getEuro: the null check keeps a second call from adding another
     * listener.
     */
    private JTextField getText2Field() {
        if (line2 == null) {
            line2 = new JTextField(40);
            line2.addActionListener(new Line2EventHandler());
        }
        return line2;
    }

    private JTextField getText1Field() {
        if (line1 == null) {
            line1 = new JTextField(40);
            line1.addActionListener(new Line1EventHandler());
        }
        return line1;
    }

    private JButton getLine2Button() {
        if (line2Button == null) {
            line2Button = buttonFactory("Text 2");
            line2Button.addActionListener(new Line2EventHandler());
        }
        return line2Button;
    }

    private JButton getLine1Button() {
        if (line1Button == null) {
            line1Button = buttonFactory("Text 1");
            line1Button.addActionListener(new Line1EventHandler());
        }
        return line1Button;
    }

    /**
     * Built once. The scroll pane wraps the area from getStatus(), which is the same area that
     * printStatus and the handlers append to.
     */
    private JPanel getStatusPanel() {
        if (statusPanel == null) {
            statusPanel = new JPanel(true);
            BorderLayout layout = new BorderLayout();
            statusPanel.setLayout(layout);
            JScrollPane scroll = new JScrollPane(getStatus());
            statusPanel.add(scroll, BorderLayout.CENTER);
            statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        }
        return statusPanel;
    }

    private JTextArea getStatus() {
        if (status == null) {
            // Five rows by forty columns sets the area's preferred size; the scroll pane shows
            // scroll bars once the text grows past it.
            status = new JTextArea(5, 40);
        }
        return status;
    }

    /**
     * setResizable(false) keeps the packed size fixed. Closing the window disposes it and ends the
     * whole JVM through System.exit(0).
     */
    private void createFrame() {
        setSize(600, 480);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setEnabled(false);
                dispose();
                System.exit(0);
            }
        });
    }

    public static void main(String[] args) {
        new TestLineDisplay();
    }

    /**
     * Reads the pound field, parses it as a double, formats it with the UK currency format and
     * sends the result to the display. An empty or non-numeric entry logs a message and clears the
     * field. A JposException leaves the text in the field and appends the error message.
     */
    private class PoundEventHandler implements ActionListener {

        /**
         * Each handler instance builds its own formatter, so the field and the button each hold a
         * separate one.
         */
        private Locale locale = Locale.UK;
        private NumberFormat nf = NumberFormat.getCurrencyInstance(locale);

        public void actionPerformed(ActionEvent evt) {
            String s = getPound().getText();
            try {
                // new Double trims surrounding whitespace, so " 12.5 " parses as 12.5, while "",
                // "abc" or "1,000" throw NumberFormatException.
                Double num = new Double(s);
                String s2 = nf.format(num);
                getLineDisplay().displayText(s2);
                getPound().setText("");
                printStatus(s2);
            }
            catch (NumberFormatException e) {
                printStatus(s + " must be a currency...");
                getPound().setText("");
            }
            catch (JposException e1) {
                getStatus().append("JposException: " + e1.getMessage());
            }
        }
    }

    /**
     * Same flow as PoundEventHandler, but with a locale of language en, country IE and variant
     * EURO.
     */
    private class EuroEventHandler implements ActionListener {

        private Locale locale = new Locale("en", "IE", "EURO");
        private NumberFormat nf = NumberFormat.getCurrencyInstance(locale);

        public void actionPerformed(ActionEvent evt) {
            String s = getEuro().getText();
            try {
                Double num = new Double(s);
                String s2 = nf.format(num);
                getLineDisplay().displayText(s2);
                getEuro().setText("");
                printStatus(s2);
            }
            catch (NumberFormatException e) {
                printStatus(s + " must be a currency...");
                getEuro().setText("");
            }
            catch (JposException e1) {
                getStatus().append("JposException: " + e1.getMessage());
            }
        }
    }

    /**
     * Same flow again, formatted with Locale.JAPAN.
     */
    private class YenEventHandler implements ActionListener {

        private Locale locale = Locale.JAPAN;
        private NumberFormat nf = NumberFormat.getCurrencyInstance(locale);

        public void actionPerformed(ActionEvent evt) {
            String s = getYen().getText();
            try {
                Double num = new Double(s);
                String s2 = nf.format(num);
                getLineDisplay().displayText(s2);
                getYen().setText("");
                printStatus(s2);
            }
            catch (NumberFormatException e) {
                printStatus(s + " must be a currency...");
                getYen().setText("");
            }
            catch (JposException e1) {
                getStatus().append("JposException: " + e1.getMessage());
            }
        }
    }

    /**
     * Sends the raw field text unchanged, even an empty string, then clears the field and logs the
     * text; on failure the field keeps its text.
     */
    private class Line1EventHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            String s = getText1Field().getText();
            try {
                getLineDisplay().displayText(s);
                getText1Field().setText("");
                printStatus(s);
            }
            catch (JposException e1) {
                getStatus().append("JposException: " + e1.getMessage());
            }
        }
    }

    /**
     * Same as Line1EventHandler, except the text goes through displayTextSecondRow and the stack
     * trace is also printed to the console.
     */
    private class Line2EventHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            String s = getText2Field().getText();
            try {
                getLineDisplay().displayTextSecondRow(s);
                getText2Field().setText("");
                printStatus(s);
            }
            catch (JposException e1) {
                e1.printStackTrace();
                getStatus().append("JposException: " + e1.getMessage());
            }
        }
    }

    /**
     * Shared by every character-set button: the button that fired is taken from the event source,
     * and its label is the character set number.
     */
    private class CharacterSetHandler implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            int characterSet;
            JButton but = (JButton) evt.getSource();
            // parseInt needs the label to be a plain decimal integer. getCSPanel copies each
            // comma-separated entry as is, so the list read from the display must hold bare
            // numbers such as 997,998.
            characterSet = Integer.parseInt(but.getText());
            try {
                getLineDisplay().setCharacterSet(characterSet);
                printStatus("Character set: " + characterSet);
            }
            catch (JposException e) {
                printStatus("Error setting character set: " + e.getMessage());
            }
        }
    }
}
