/*
 * One raised-bevel header cell showing its text centred in a label. The text "merge_right" marks
 * the cell as merged into the panel on its right and makes it invisible from construction.
 */
package com.zentelio.cr.swing.bean.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class JCMSHeaderRowPanel extends JPanel {
    JLabel lbl = new JLabel();

    public JCMSHeaderRowPanel(String label) {
        jbInit();
        setText(label);
        // Checked only here, so setting "merge_right" later does not hide the panel.
        if(isHidden() )
            setVisible(false);
    }

    private void jbInit() {
        this.setOpaque(false);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(235,235,235), new Color(235,235,235), new Color(134,134,134), Color.darkGray));
        // Copies the panel's current font into the label.
        lbl.setFont(getFont());
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        add(lbl, BorderLayout.CENTER);
    }
    // sets the text for the header label
    public void setText(String label) {
        lbl.setText(label);
    }
    public String getText() {
        return lbl.getText();
    }
    // determines if this panel is merged into the label on its right
    public boolean isHidden() {
        // Also drives JCMSHeaderRow, which gives such a panel zero size and adds its column width
        // to a panel on its right.
        return getText().equals("merge_right");
    }
    public void setFont(Font font) {
        // lbl is still null if the JPanel constructor sets a font before field initialisers run.
        if(lbl != null)
            lbl.setFont(font);
    }
}
