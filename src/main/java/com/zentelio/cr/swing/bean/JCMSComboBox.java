/*
 * A Swing combo box with a fixed 22-pixel height and a custom UI whose popup adds Page Up and Page
 * Down buttons around a list with no scroll bars when the model holds more than eight items.
 * setAppMgr takes the edit-area color and text-field font from the application manager, installs a
 * fresh CMSComboBoxUI and then styles that UI's popup buttons. Keystrokes registered by the UI go
 * through ComboListener, which moves the selection by one item or by the maximum row count. The
 * popup buttons send synthetic Page Up and Page Down key presses into that same path. uiColor is
 * the shared background read by the UI, the popup, its buttons and the row renderer.
 */
package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.swing.CMSInputVerifier;
import com.zentelio.cr.swing.CMSSwingConstants;
import com.zentelio.cr.swing.IFocusTraversable;
import com.zentelio.cr.swing.IValidatable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class JCMSComboBox
    extends JComboBox
    implements IValidatable, IFocusTraversable, CMSSwingConstants {

    private CMSInputVerifier verifier;
    /**
     * Stays null until setAppMgr gets a non-null manager; the popup buttons read it only when they
     * are created, and paint and the row renderer read it on every call.
     */
    private Color uiColor;


    public JCMSComboBox() {
        // Setup errors are printed and swallowed, so construction returns a combo box even if part
        // of jbInit failed.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void jbInit()
        throws Exception {
        setName("TEXT");

        setEnabled(true);
        setFont(new java.awt.Font("Helvetica", Font.BOLD, 12));
        // Rows in the drop-down list are drawn by ComboCellRenderer, while the closed box is drawn
        // by the UI's edit renderer.
        setRenderer(new ComboCellRenderer());
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    }


    public void setAppMgr(IApplicationManager theAppMgr) {
        if (theAppMgr != null) {
            uiColor = theAppMgr.getEditAreaColor();
            setBackground(uiColor);

            Font font = theAppMgr.getTheme().getTextFieldFont();
            setFont(font);
            CMSComboBoxUI ui = new CMSComboBoxUI();
            // setUI runs installUI, which calls createPopup again, so the popup is configured
            // after the UI is installed.
            setUI(ui);
            // The page button fonts are set only here, so a later updateUI builds new buttons that
            // take uiColor in configurePageUp and configurePageDown but keep their default font.
            ui.popup.setBackground(uiColor);
            ui.popup.btnPageUp.setFont(font);
            ui.popup.btnPageDown.setFont(font);
            ui.popup.btnPageUp.setBackground(uiColor);
            invalidate();
        }
    }


    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // The height is pinned to 22 pixels and the computed width is kept; the minimum and
        // maximum sizes below do the same, so layouts cannot stretch the box vertically.
        dim.setSize(dim.getWidth(), 22.0);
        return dim;
    }


    public Dimension getMinimumSize() {
        Dimension dim = super.getMinimumSize();
        dim.setSize(dim.getWidth(), 22.0);
        return dim;
    }


    public Dimension getMaximumSize() {
        Dimension dim = super.getMaximumSize();
        dim.setSize(dim.getWidth(), 22.0);
        return dim;
    }


    public void setEditRenderer(ListCellRenderer editRenderer) {
        // The renderer is held by the current UI object, so setAppMgr or updateUI, which each
        // build a new UI, reset it to a ComboEditAreaRenderer. The cast fails if a UI of another
        // class was installed directly.
        CMSComboBoxUI ui = (CMSComboBoxUI)getUI();
        ui.editRenderer = editRenderer;
    }


    public ListCellRenderer getEditRenderer() {
        CMSComboBoxUI ui = (CMSComboBoxUI)getUI();
        return ui.editRenderer;
    }


    public CMSInputVerifier getVerifier() {
        return verifier;
    }


    public void setVerifier(CMSInputVerifier verifier) {
        this.verifier = verifier;
    }


    public void togglePopup() {
        ((CMSComboBoxUI)getUI()).toggleOpenClose();
    }


    public boolean isPopupVisible() {
        return getUI().isPopupVisible(this);
    }


    public void updateUI() {
        // Called by the JComboBox constructor and on look-and-feel changes, so the box normally
        // carries a CMSComboBoxUI and any custom edit renderer is dropped each time.
        setUI(new CMSComboBoxUI());
    }


    /**
     * Paints the closed box through editRenderer, uses DropDownButton as the arrow and builds a
     * CMSComboPopup; the public fields let the outer class reach the popup buttons and the
     * renderer directly.
     */
    private class CMSComboBoxUI extends BasicComboBoxUI {
        public CMSComboPopup popup;

        public ComboListener actionListener;

        public ListCellRenderer editRenderer;

        public CMSComboBoxUI() {
            super();
            // Creating these eagerly makes the fields non-null before installUI; installUI then
            // calls createPopup again and replaces the popup, renderer and listener, so references
            // taken in between go stale.
            createPopup();
        }

        protected JButton createArrowButton() {
            return new DropDownButton();
        }

        protected DropDownButton getArrowButton() {
            // The cast holds because createArrowButton returns a DropDownButton.
            if (uiColor != null && arrowButton != null) {
                arrowButton.setBackground(uiColor);
            }
            return (DropDownButton)arrowButton;
        }

        protected ComboPopup createPopup() {
            editRenderer = new ComboEditAreaRenderer();
            actionListener = new ComboListener();
            popup = new CMSComboPopup();
            popup.getAccessibleContext().setAccessibleParent(JCMSComboBox.this);
            return popup;
        }

        public void setPopupVisible(JComboBox c, boolean v) {
            if (v) {
                popup.show();
            } else {
                // Keep the popup open while one of its page buttons holds the focus
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (!popup.btnPageDown.hasFocus() && !popup.btnPageUp.hasFocus()) {
                            popup.hide();
                        } else {
                            popup.requestFocus();
                        }
                    }
                });
            }
        }

        /**
         * These overrides only call super, which lets ComboListener in this file reach the
         * protected base methods.
         */
        protected void selectNextPossibleValue() {
            super.selectNextPossibleValue();
        }

        protected void selectPreviousPossibleValue() {
            super.selectPreviousPossibleValue();
        }

        protected void installKeyboardActions() {

            super.installKeyboardActions();

            // These are bound on the combo box itself under WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so
            // they fire while the box or a child has focus, and they take precedence over the base
            // UI's bindings for the same keys.
            JCMSComboBox.this.registerKeyboardAction(actionListener, "DOWN_CMD",
                    KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            JCMSComboBox.this.registerKeyboardAction(actionListener, "PAGEDOWN_CMD",
                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            //Alt down is toggle
            JCMSComboBox.this.registerKeyboardAction(actionListener, "ALT_CMD",
                    KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            // Alt+Down and Alt+Up both send ALT_CMD, and ComboListener toggles only while the
            // popup is open, so in practice these keys close it.
            JCMSComboBox.this.registerKeyboardAction(actionListener, "ALT_CMD",
                    KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            JCMSComboBox.this.registerKeyboardAction(actionListener, "UP_CMD",
                    KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            JCMSComboBox.this.registerKeyboardAction(actionListener, "PAGEUP_CMD",
                    KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        }

        protected void toggleOpenClose() {
            super.toggleOpenClose();
        }

        /**
         * Fills the value area white while the box has focus and uiColor otherwise. It then draws
         * the selected item in black through editRenderer, with index -1 marking the closed-box
         * cell, in place of the base UI's painting of the current value.
         */
        public void paint(Graphics g, JComponent c) {
            if (JCMSComboBox.this.hasFocus()) {
                g.setColor(Color.white);
            } else {
                g.setColor(uiColor);
            }
            Rectangle r = rectangleForCurrentValue();
            g.fillRect(r.x, r.y, r.width, r.height);
            g.setColor(Color.black);
            g.setFont(JCMSComboBox.this.getFont());
            Component lbl = editRenderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(),
                    -1, false, true);
            currentValuePane.paintComponent(g, lbl, comboBox, r.x, r.y, r.width, r.height);
        }


        protected Dimension getDisplaySize() {
            // The fixed display size means long items do not widen the box's preferred size.
            return new Dimension(100, 25);
        }

        /**
         * A plain label in the combo's current font; a null value shows as empty text.
         */
        public class ComboEditAreaRenderer extends JLabel implements ListCellRenderer {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                setFont(JCMSComboBox.this.getFont());
                setText((value == null) ? "" : value.toString());
                return this;
            }
        }
    }

    /**
     * A south-pointing arrow whose preferred height is 22 pixels, matching the box.
     */
    private class DropDownButton extends BasicArrowButton {
        public DropDownButton() {
            super(BasicArrowButton.SOUTH);
        }

        public Dimension getPreferredSize() {
            Dimension dim = super.getPreferredSize();
            dim.height = 22;
            return dim;
        }
    }

    private class CMSComboPopup extends BasicComboPopup {

        public ComboPopupButton btnPageUp;
        public ComboPopupButton btnPageDown;

        public CMSComboPopup() {
            super(JCMSComboBox.this);
            super.setLightWeightPopupEnabled(true);
        }

        public void show() {
            // With 12 items, the buttons show and the list is cut to 6 visible rows. With 8 items,
            // they stay hidden and the row count is left alone. Once lowered to 6, the row count
            // is not restored if the model later shrinks.
            boolean showButtons = JCMSComboBox.this.getModel().getSize() > 8;
            if (showButtons) {
                JCMSComboBox.this.setMaximumRowCount(6);
            }

            // Reset visible state of the buttons before showing the popup
            btnPageUp.setVisible(showButtons);
            btnPageDown.setVisible(showButtons);

            super.show();
        }

        /**
         * Runs from the BasicComboPopup constructor after the list and scroller exist, so scroller
         * is non-null here. The page buttons are created here and so exist before show is first
         * called.
         */
        protected void configurePopup() {

            super.setLayout(new BorderLayout());
            super.setBorderPainted(true);
            super.setBorder(BorderFactory.createLineBorder(Color.black));
            super.setOpaque(true);
            super.add(configurePageUp(), BorderLayout.NORTH);
            super.add(scroller, BorderLayout.CENTER);
            super.add(configurePageDown(), BorderLayout.SOUTH);
            super.setDoubleBuffered(true);
            super.setRequestFocusEnabled(false);
        }

        private JButton configurePageUp() {
            btnPageUp = new ComboPopupButton();
            if (uiColor != null) {
                btnPageUp.setBackground(uiColor);
            } else {
                btnPageUp.setBackground(this.getBackground());
            }
            btnPageUp.setBorder(BorderFactory.createRaisedBevelBorder());
            btnPageUp.setContentAreaFilled(false);
            btnPageUp.setOpaque(true);
            // In a BorderLayout north or south slot only the 45-pixel height is used, and the
            // width stretches to the popup.
            btnPageUp.setPreferredSize(new Dimension(250, 45));
            btnPageUp.setActionCommand("PAGEUP_CMD");
            btnPageUp.setText("<<< Page Up <<<");
            btnPageUp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (isVisible()) {
                        // Instead of changing the selection itself, the button posts a Page Up key
                        // press to the combo box, which the PAGEUP_CMD binding in ComboListener
                        // handles. Focus then goes back to the box.
                        JCMSComboBox.this.dispatchEvent(new KeyEvent(JCMSComboBox.this, KeyEvent.KEY_PRESSED,
                                System.currentTimeMillis(), e.getModifiers(), KeyEvent.VK_PAGE_UP, KeyEvent.CHAR_UNDEFINED));
                        JCMSComboBox.this.requestFocusInWindow(); //retain focus
                    }
                }
            });
            return btnPageUp;
        }

        private JButton configurePageDown() {
            btnPageDown = new ComboPopupButton();
            if (uiColor != null) {
                btnPageDown.setBackground(uiColor);
            } else {
                btnPageDown.setBackground(this.getBackground());
            }
            btnPageDown.setBorder(BorderFactory.createRaisedBevelBorder());
            btnPageDown.setContentAreaFilled(false);
            btnPageDown.setOpaque(true);
            btnPageDown.setPreferredSize(new Dimension(250, 45));
            btnPageDown.setActionCommand("PAGEDOWN_CMD");
            btnPageDown.setText(">>> Page Down >>>");
            btnPageDown.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (isVisible()) {
                        // Works the same as Page Up, through the PAGEDOWN_CMD binding.
                        JCMSComboBox.this.dispatchEvent(new KeyEvent(JCMSComboBox.this, KeyEvent.KEY_PRESSED,
                                System.currentTimeMillis(), e.getModifiers(), KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED));
                        JCMSComboBox.this.requestFocusInWindow(); //retain focus
                    }
                }
            });
            return btnPageDown;
        }


        private void doPageUp() {
            if (isVisible()) {
                int i = list.getSelectedIndex() - 6;
                list.setSelectedIndex(Math.max(i, 0));
            }
        }


        private void doPageDown() {
            if (isVisible()) {
                int i = list.getSelectedIndex() + 6;
                list.setSelectedIndex(Math.min(i, list.getModel().getSize() - 1));
            }
        }

        protected JScrollPane createScroller() {
            // With both scroll bars off, the page buttons and keys are the way to move past the
            // visible rows.
            return new JScrollPane(list,
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        }
    }

    /**
     * Gives every list row a 45-pixel height and a raised bevel, and unselected rows the uiColor
     * background.
     */
    private class ComboCellRenderer extends BasicComboBoxRenderer {
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            return new Dimension(size.width, 45);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The renderer component is reused for every row, so the border is set again on each
            // call.
            setBorder(BorderFactory.createRaisedBevelBorder());
            // Set after super, this replaces the background on every row that is not selected.
            if (!isSelected) {
                setBackground(uiColor);
            }
            return this;
        }
    }

    /**
     * Kept out of focus traversal, so Tab never lands on a page button.
     */
    private class ComboPopupButton extends JButton {
        public boolean isFocusTraversable() {
            return false;
        }
    }


    /**
     * Handles the command strings registered in installKeyboardActions, acting only while the box
     * is enabled.
     */
    private class ComboListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();

            if (command.equals("DOWN_CMD")) {
                if (isEnabled()) {
                    if (isPopupVisible()) {
                        ((CMSComboBoxUI)getUI()).selectNextPossibleValue();
                    } else {
                        // Down opens a closed popup. Up has no such branch, so it does nothing
                        // while the popup is closed.
                        showPopup();
                    }
                }

            } else if (command.equals("UP_CMD")) {
                if (isEnabled() && isPopupVisible()) {
                    ((CMSComboBoxUI)getUI()).selectPreviousPossibleValue();
                }
            } else if (command.equals("PAGEDOWN_CMD")) {
                if (isEnabled() && isPopupVisible()) {
                    // With 20 items, index 10 selected and a maximum row count of 6, Page Down
                    // selects 16, and from 17 it clamps to 19. Page Up from index 4 gives -2,
                    // which clamps to 0.
                    int i = JCMSComboBox.this.getSelectedIndex() + JCMSComboBox.this.getMaximumRowCount();
                    JCMSComboBox.this.setSelectedIndex(Math.min(i, JCMSComboBox.this.getModel().getSize() - 1));
                }
            } else if (command.equals("PAGEUP_CMD")) {
                if (isEnabled() && isPopupVisible()) {
                    int i = JCMSComboBox.this.getSelectedIndex() - JCMSComboBox.this.getMaximumRowCount();
                    JCMSComboBox.this.setSelectedIndex(Math.max(i, 0));
                }
            } else if (command.equals("ALT_CMD")) {
                if (isEnabled() && isPopupVisible()) {
                    // The popup is known to be open here, so the toggle closes it.
                    JCMSComboBox.this.togglePopup();
                }
            }
        }
    }
}
