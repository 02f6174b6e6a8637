/*
 * Modal dialog that lets the user pick a font family, style, size and foreground color, and
 * previews the choice on a sample label. The constructor first preselects the given font and color
 * with loadDefaults, and only then builds the layout and attaches listeners in jbInit, so the
 * preselection triggers no listener. After that, one shared list listener rebuilds currentFont
 * from the three list selections on every change and refreshes the sample and the labels above the
 * lists. Callers show the dialog, which blocks until OK or Cancel hides it, then read getFont,
 * getColor and isCancelled; the Cancel button restores the font and color passed in.
 */
package com.zentelio.cr.swing.dlg;

import com.zentelio.cr.swing.ColorHelper;
import com.zentelio.cr.swing.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JCMSFontChooser extends JDialog {

    /**
     * Color names from ColorHelper fill the combo box; a selected name is turned back into a Color
     * through ColorHelper.getColor.
     */
    final String[] colors = ColorHelper.getColorNames();
    /**
     * Entry order matches the Font style constants (PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3), so
     * a list index is used directly as a style and a style directly as an index.
     */
    final Object[] styles = { "Regular", "Bold", "Italic", "Bold / Italic" };
    /**
     * Consecutive sizes 7 to 33, 27 entries, so a list index is always the size minus 7: index 5
     * is size 12.
     */
    final Object[] sizes =  { "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33" };

    /**
     * Font shown in the preview and returned by getFont; rebuilt from the list selections on each
     * selection change.
     */
    private Font currentFont;
    /**
     * The constructor's font and color are kept here and put back by the Cancel button.
     */
    private Font originalFont;

    private Color color;
    private Color originalColor;

    private FontListModel model       = new FontListModel();
    /**
     * A single instance is registered on the name, style and size lists, so a change in any one of
     * them rebuilds the whole font.
     */
    private FontListener  lstListener = new FontListener();

    /**
     * Holds JOptionPane.CANCEL_OPTION until OK is clicked, and is reset to it every time the
     * dialog is shown.
     */
    private int cancelled = JOptionPane.CANCEL_OPTION;

    JComboBox   cboColor    = new JComboBox();
    JLabel      lblName     = new JLabel();
    JLabel      lblStyle    = new JLabel();
    JLabel      lblSize     = new JLabel();
    JLabel      lblSample   = new JLabel();
    JLabel      lblFont     = new JLabel("Font:");
    JLabel      lblStyle2   = new JLabel("Style:");
    JLabel      lblSize3    = new JLabel("Size:");
    JLabel      lblColor    = new JLabel("Color:  ");
    JList       lstName     = new JList(model);
    JList       lstSize     = new JList(sizes);
    JList       lstStyle    = new JList(styles);
    JScrollPane pneName;
    JScrollPane pneSize;
    JScrollPane pneStyle;
    JButton     btnOK       = new JButton();
    JButton     btnCancel   = new JButton();
    JButton     btnColor    = new JButton();



    public JCMSFontChooser(Frame frame) {
        this(frame, null, null);
    }

    public JCMSFontChooser(Frame frame, Font currentFont) {
        this(frame, currentFont, null);
    }

    /**
     * The dialog is modal, so setVisible(true) returns only after it is hidden again. An exception
     * during setup is printed and the half-built dialog is still returned.
     */
    public JCMSFontChooser(Frame frame, Font currentFont, Color color) {
        super(frame, "Select Font", true);
        this.setResizable(false);
        this.currentFont = currentFont;
        originalFont = currentFont;
        this.color = color;
        originalColor = color;
        try {
            loadDefaults();
            jbInit();
            pack();
            // Runs on the event dispatch thread after construction; the name color here is the
            // constructor parameter, which shadows the field, and it tints the sample text.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    lblSample.setForeground(color);
                }
            });
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lays out two side-by-side panels: the name list and sample on the left; the style and size
     * lists, the color row and the buttons on the right.
     */
    private void jbInit() throws Exception {
        this.setSize(498, 300);
        JPanel pnlMain = new JPanel();
        JPanel pnlEast = new JPanel();
        JPanel pnlWest = new JPanel();
        JPanel pnlColor = new JPanel();
        pnlMain.setPreferredSize(new Dimension(498, 300));
        // GridLayout with no arguments puts the two side panels in a single row with equal widths.
        pnlMain.setLayout(new GridLayout());
        pnlWest.setLayout(new VerticalFlowLayout());
        pnlColor.setPreferredSize(new Dimension(240, 50));
        pnlColor.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 5));
        lblName.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,  new Color(248, 254, 255), Color.white, new Color(121, 124, 136), new Color(84, 86, 95)));
        lblName.setPreferredSize(new Dimension(239, 21));
        lstName.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstName.addListSelectionListener(lstListener);
        lblStyle.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,  new Color(248, 254, 255), Color.white, new Color(121, 124, 136), new Color(84, 86, 95)));
        lblStyle.setPreferredSize(new Dimension(107, 21));
        lblStyle2.setPreferredSize(new Dimension(107, 17));
        lblSize.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,  new Color(248, 254, 255), Color.white, new Color(121, 124, 136), new Color(84, 86, 95)));
        lblSize.setPreferredSize(new Dimension(107, 21));
        lblSize3.setPreferredSize(new Dimension(107, 17));
        lstSize.addListSelectionListener(lstListener);
        lstSize.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstStyle.addListSelectionListener(lstListener);
        lstStyle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Vertical scroll bars are always shown and horizontal ones never, so long lists scroll
        // and entries wider than the list are cut off.
        int vpol = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
        int hpol = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
        pneName = new JScrollPane(lstName, vpol, hpol);
        pneSize = new JScrollPane(lstSize, vpol, hpol);
        pneStyle = new JScrollPane(lstStyle, vpol, hpol);
        pneName.setPreferredSize(new Dimension(10, 154));
        pneSize.setPreferredSize(new Dimension(107, 154));
        pneStyle.setPreferredSize(new Dimension(107, 154));
        lblSample.setBorder(BorderFactory.createEtchedBorder());
        lblSample.setPreferredSize(new Dimension(200, 80));
        lblSample.setHorizontalAlignment(JLabel.CENTER);
        lblSample.setText("Sample Text");
        cboColor.setPreferredSize(new Dimension(150, 25));
        cboColor.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                cboColor_itemStateChanged(e);
            }
        });
        btnOK.setText("OK");
        btnOK.setMnemonic('O');
        btnOK.setPreferredSize(new Dimension(75, 30));
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnOK_actionPerformed(e);
            }
        });
        btnCancel.setText("Cancel");
        btnCancel.setMnemonic('C');
        btnCancel.setPreferredSize(new Dimension(75, 30));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancel_actionPerformed(e);
            }
        });
        btnColor.setText("...");
        btnColor.setPreferredSize(new Dimension(24, 24));
        btnColor.setToolTipText("Choose color from pallette");
        btnColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnColor_actionPerformed(e);
            }
        });
        getContentPane().add(pnlMain, BorderLayout.CENTER);
            pnlMain.add(pnlWest);
                pnlWest.add(lblFont);
                pnlWest.add(lblName);
                pnlWest.add(pneName);
                pnlWest.add(lblSample);
            pnlMain.add(pnlEast);
                // pnlEast keeps the default FlowLayout of JPanel; the style and size items are
                // added in pairs with matching 107-pixel widths so that each pair can share a row.
                pnlEast.add(lblStyle2);
                pnlEast.add(lblSize3);
                pnlEast.add(lblStyle);
                pnlEast.add(lblSize);
                pnlEast.add(pneStyle);
                pnlEast.add(pneSize);
                pnlEast.add(pnlColor);
                    pnlColor.add(lblColor);
                    pnlColor.add(cboColor);
                    pnlColor.add(btnColor);
                pnlEast.add(btnOK);
                pnlEast.add(btnCancel);
    }


    // methods to set up the dialog defaults
    private void loadDefaults() {
        // Runs before jbInit, so neither the combo's item listener nor the list listeners exist
        // yet; these selections change only the controls, not color or currentFont.
        cboColor.removeAllItems();
        for (int i = 0; i < colors.length; i++) {
            cboColor.addItem(colors[i]);
            // Selects the entry whose color equals the one passed in; if none matches, the combo
            // keeps the first entry, which it selected when that entry was added.
            if (ColorHelper.getColor(colors[i]).equals(color)) cboColor.setSelectedIndex(i);
        }
        if (currentFont != null) {
            model.setSelectedFont(currentFont.getName());
            // getStyle returns 0 to 3, which is the index of the matching styles entry.
            lstStyle.setSelectedIndex(currentFont.getStyle());
            lstStyle.ensureIndexIsVisible(currentFont.getStyle());
            // Example: size 12 gives index 5 ("12"); size 40 gives 33, outside 0 to 26, so the
            // size list falls back to index 0 ("7").
            int index = currentFont.getSize()-7;
            if (index < 0 || index > 26) index = 0;
            lstSize.setSelectedIndex(index);
            lstSize.ensureIndexIsVisible(index);
        }
        else {
            // getFontAtIndex reads the style and size selections, so they must be set before it is
            // called; the result is the first family, Regular, size 7.
            lstName.setSelectedIndex(0);
            lstStyle.setSelectedIndex(0);
            lstSize.setSelectedIndex(0);
            // the list listeners are not attached yet, so take the first font directly
            currentFont = model.getFontAtIndex(0);
        }
        // Shows the starting font in the sample and fills the three labels above the lists.
        fireNewFontSelected();
    }


    private void fireNewFontSelected() {
        // The name label shows currentFont's name, while the style and size labels show the list
        // strings, not values taken from the font.
        lblSample.setFont(currentFont);
        lblName.setText(currentFont.getName());
        lblStyle.setText((String)lstStyle.getSelectedValue());
        lblSize.setText((String)lstSize.getSelectedValue());
    }

    private void cboColor_itemStateChanged(ItemEvent e){
        // Maps the chosen name back to a Color and applies it to the sample at once; getColor
        // returns this value.
        color = ColorHelper.getColor((String)cboColor.getSelectedItem());
        lblSample.setForeground(color);
    }


    //-----------------------------------------------------------------------
    //- P U B L I C   M E T H O D S
    //-----------------------------------------------------------------------
    /**
     * The font sample text can be changed.
     * @param sampleText String
     * @param sampleColor Color
     */
    public void setSampleText(String sampleText, Color sampleColor) {
        // The text and color set here stay until the next combo or palette choice replaces the
        // color.
        lblSample.setText(sampleText);
        lblSample.setForeground(sampleColor);
    }

    /**
     * Shows or hides the dialog window
     * @param isVisible boolean
     */
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            // Resetting here means isCancelled reflects only the most recent showing. Centering
            // uses the current size: a 498 by 300 dialog on a 1920 by 1080 screen goes to (711,
            // 390).
            cancelled = JOptionPane.CANCEL_OPTION;
            // center on screen
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension d = toolkit.getScreenSize();
            this.setLocation( ( d.width - this.getSize().width) / 2, ( d.height - this.getSize().height) / 2);
        }
        super.setVisible(isVisible);
    }

    /**
     * Returns the font set by the user
     * @return Font
     */
    public Font getFont() {
        return currentFont;
    }

    /**
     * Returns the foreground color set by the user
     * @return Color
     */
    public Color getColor() {
        // After Cancel this is the color passed to the constructor, which may be null.
        return color;
    }

    /**
     * Returns true unless the dialog was closed by clicking the OK button.
     * @return boolean
     */
    public boolean isCancelled() {
        return cancelled == JOptionPane.CANCEL_OPTION;
    }


    //-----------------------------------------------------------------------
    //- A C T I O N   L I S T E N E R S
    //-----------------------------------------------------------------------
    private void btnOK_actionPerformed(ActionEvent e) {
        // Set before hiding so the value is already in place when the blocked setVisible(true)
        // call returns to the caller.
        cancelled = JOptionPane.OK_OPTION;
        setVisible(false);
    }

    private void btnCancel_actionPerformed(ActionEvent e) {
        // Puts the constructor values back so getFont and getColor report the starting font and
        // color.
        color = originalColor;
        currentFont = originalFont;
        setVisible(false);
    }

    private void btnColor_actionPerformed(ActionEvent e) {
	    // showDialog returns null when the palette is cancelled; in that case the previous color
	    // is kept and applied again.
	    Color chosen = JColorChooser.showDialog(this, "Choose Font Color", color);
	    if (chosen != null) color = chosen;
            lblSample.setForeground(color);
    }




    //-----------------------------------------------------------------------
    //- I N T E R N A L   C L A S S E S
    //-----------------------------------------------------------------------
    private class FontListModel extends DefaultListModel {

        /**
         * Family names of the fonts available in the local graphics environment, read once when
         * the model is created; list entry i shows fonts[i].
         */
        private String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

        public FontListModel() {
            for (int i = 0; i < fonts.length; i++) addElement(fonts[i]);
        }

        public Font getFontAtIndex(int index) {
            // Combines the family with the style index and the size index plus 7: index 3 with
            // "Bold" and "14" selected gives family fonts[3], style 1, size 14.
            return new Font(fonts[index], lstStyle.getSelectedIndex(), lstSize.getSelectedIndex()+7);
        }

        public void setSelectedFont(String font) {
            // A linear search does not depend on the order of fonts. A name that is not found
            // gives a negative result and leaves the selection unchanged.
            int i = Arrays.asList(fonts).indexOf(font);
            if (i > -1 && i < fonts.length) {
                lstName.setSelectedIndex(i);
                lstName.ensureIndexIsVisible(i);
            }
        }
    }

    private class FontListener implements ListSelectionListener {

        /**
         * Called for selection events from any of the three lists, and rebuilds the font from all
         * three selections each time.
         */
        public void valueChanged(ListSelectionEvent e) {
            int index = lstName.getSelectedIndex();
            // When no family is selected, the name label still holds the last name shown and is
            // reused, so a change of style or size keeps that family.
            if (index > -1)
                currentFont = model.getFontAtIndex(index);
            else
                currentFont = new Font(lblName.getText(), lstStyle.getSelectedIndex(), lstSize.getSelectedIndex()+7);
            fireNewFontSelected();
        }
    }
}
