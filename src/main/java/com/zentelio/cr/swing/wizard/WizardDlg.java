/*
 * A dialog that holds wizard steps on one panel laid out by a RolodexLayout, keyed by each step's
 * number as a string, and moves between them with its Previous, Next, Finish, Cancel and OK
 * buttons. Every step change runs the same sequence: the target step is shown, wizardUpdated gets
 * a plain event that sets the buttons and title from that step, then the step's start receives the
 * shared WizardData. Steps report data changes and skip requests through wizardUpdated, which this
 * dialog only receives once it is registered on each step with addWizardDataListener. After a
 * successful finish only OK remains, and OK or Cancel hides the dialog.
 */
package com.zentelio.cr.swing.wizard;

import com.zentelio.cr.swing.layout.RolodexLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class WizardDlg extends JDialog implements IWizard {

    /**
     * Single map handed to every step's start, stop and finish, and edited by data-update events.
     */
    private WizardData data = new WizardData();
    /**
     * Step number recorded when leaving a step by Next or by a skip; previousStep shows the step
     * with this number.
     */
    private int previous = 1;
    private ButtonListener buttonListener = new ButtonListener();

    RolodexLayout rolodexLayout = new RolodexLayout();
    JPanel pnlMain = new JPanel(rolodexLayout);
    JButton btnFinish = new JButton();
    JButton btnNext = new JButton();
    JButton btnPrev = new JButton();
    JButton btnCancel = new JButton();
    JButton btnOK = new JButton();

    public WizardDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        this.setResizable(false);
        // Layout failures are printed rather than thrown, so the dialog is still created.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public WizardDlg() {
        // No owner, so setVisible centres it on the screen.
        this(null, "Wizard", true);
    }

    void jbInit() throws Exception {
        JPanel pnlSouth = new JPanel();
        JPanel pnlBorder = new JPanel();
        JPanel pnlButtons = new JPanel();

        pnlButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnFinish.setMnemonic('F');
        btnFinish.setText("Finish");
        btnFinish.addActionListener(buttonListener);

        btnNext.setMnemonic('N');
        btnNext.setText("Next");
        btnNext.addActionListener(buttonListener);

        btnPrev.setMnemonic('P');
        btnPrev.setText("Previous");
        btnPrev.addActionListener(buttonListener);

        btnCancel.setMnemonic('C');
        btnCancel.setText("Cancel");
        btnCancel.addActionListener(buttonListener);

        pnlSouth.setLayout(new BorderLayout());
        pnlBorder.setBorder(BorderFactory.createEtchedBorder());
        // Two-pixel etched strip separating the step area from the buttons.
        pnlBorder.setPreferredSize(new Dimension(2, 2));

        btnOK.setMnemonic('O');
        btnOK.setText("OK");
        // Hidden until a step's finish succeeds; displayOKButton then swaps it in for the other
        // buttons.
        btnOK.setVisible(false);
        btnOK.addActionListener(buttonListener);


        getContentPane().add(pnlMain, BorderLayout.CENTER);
        getContentPane().add(pnlSouth, BorderLayout.SOUTH);
        pnlSouth.add(pnlBorder, BorderLayout.CENTER);
        pnlSouth.add(pnlButtons, BorderLayout.SOUTH);

        pnlButtons.add(btnOK, null);
        pnlButtons.add(btnPrev, null);
        pnlButtons.add(btnNext, null);
        pnlButtons.add(btnFinish, null);
        pnlButtons.add(btnCancel, null);
    }

    public Object getWizardData(String key) {
        return this.data.get(key);
    }

    public WizardData getAllWizardData() {
        return (this.data);
    }

    public void addStep(IWizardComponent aStep) {
        // The step must also be a JComponent; its number becomes the layout key, so step 3 is
        // stored under "3" and later shown by that string.
        pnlMain.add(aStep.getStep() +"", (JComponent)aStep);
    }

    public void previousStep() {
        // Stop is not called on the step being left; e.g. after moving from step 2 to 3, previous
        // is 2, so step 2 is shown and previous becomes 1.
        IWizardComponent comp = (IWizardComponent)this.rolodexLayout.show(pnlMain, this.previous +"");
        this.previous--;
        this.wizardUpdated(new WizardDataEvent(comp));
        comp.start(this.data);
    }

    public void nextStep() {
        IWizardComponent comp = (IWizardComponent)this.rolodexLayout.getCurrent(pnlMain);
        // previous is updated only when stop accepts; if stop refuses, the current step stays
        // shown.
        if(comp.stop(this.data)) {
            this.previous = comp.getStep();
            comp = (IWizardComponent)this.rolodexLayout.next(pnlMain);
            this.wizardUpdated(new WizardDataEvent(comp));
            comp.start(this.data);
        }
    }

    public void finishIt() {
        IWizardComponent comp = (IWizardComponent)this.rolodexLayout.getCurrent(pnlMain);
        // The OK button appears only when the current step's finish returns true; otherwise the
        // buttons stay as they are.
        if(comp.finish(this.data)) {
            this.displayOKButton();
        }
    }

    public void cancel() {
        // Hiding leaves the collected data and the shown step in place.
        this.setVisible(false);
    }

    public void wizardUpdated(WizardDataEvent e) {

        if(e.isDataUpdate()) {
            // Hashtable rejects null values, so a null value removes the key instead.
            if(e.getDataValue() == null) {
                this.data.remove(e.getDataKey());
            } else {
                this.data.put(e.getDataKey(), e.getDataValue());
            }
        }
        IWizardComponent comp = e.getEventSource();

        // Button states follow the event's source step, whether or not it is the step currently
        // shown.
        this.btnPrev.setEnabled(comp.isPreviousAllowed());
        this.btnNext.setEnabled(comp.isNextAllowed());
        this.btnFinish.setEnabled(comp.isFinishAllowed());

        // Without this, if finish is allowed you can't click it
        // w/o doing a tab first... so to get around this
        // the focus is set to the button if allowed.
        if(comp.isFinishAllowed()) {
            this.btnFinish.requestFocus();
        }

        this.displayStep(comp.getStep());

        // On a skip the source step becomes the one Previous returns to, the target is shown, and
        // a plain event with no key and ID 0 refreshes the buttons and title for it without
        // skipping again before its start runs.
        if(e.isSkipRequested()) {
            this.previous = comp.getStep();
            comp = (IWizardComponent)this.rolodexLayout.show(pnlMain, e.getSkipToStep() +"");
            this.wizardUpdated(new WizardDataEvent(comp));
            comp.start(this.data);
        }
    }

    protected void displayStep(int step) {
        String title = this.getTitle();
        StringBuffer buff = new StringBuffer(title);
        // Any earlier step suffix is cut off first, so "Wizard - Step 1 of 4" becomes "Wizard -
        // Step 2 of 4" rather than growing; the total is the number of steps added.
        int i = title.indexOf(" - Step");
        if(i>-1) {
            buff.setLength(i);
        }

        buff.append(" - Step ");
        buff.append(step);
        buff.append(" of ");
        buff.append(this.pnlMain.getComponentCount());
        this.setTitle(buff.toString());
    }

    protected void displayOKButton() {
        this.btnPrev.setVisible(false);
        this.btnNext.setVisible(false);
        this.btnFinish.setVisible(false);
        this.btnCancel.setVisible(false);
        this.btnOK.setVisible(true);
        this.btnOK.requestFocus();
    }

    /** show the dialog centered on its owner or the screen, or hide it */
    public void setVisible(boolean show) {
        if(show) {
            // Packing first gives the dialog its real size before it is centred.
            this.pack();

            IWizardComponent comp = (IWizardComponent)this.rolodexLayout.getCurrent(pnlMain);
            // The current step's buttons are refreshed and its start is called each time the
            // dialog is shown.
            this.wizardUpdated(new WizardDataEvent(comp));
            comp.start(this.data);

            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            Point p = new Point();
            Window owner = this.getOwner();
            // The dialog is centered over the owner's bounds when there is a showing owner, and
            // over the screen otherwise.
            if(owner != null && owner.isShowing()) {
                d = owner.getSize();
                p = owner.getLocation();
            }
            // E.g. a 400x300 dialog over an 800x600 owner at (100,50) goes to (300,200); with no
            // showing owner on a 1280x800 screen it goes to (440,250).
            this.setLocation(
                    (d.width - this.getWidth()) / 2 + p.x,
                    (d.height - this.getHeight()) / 2 + p.y);
        }
        super.setVisible(show);
    }

    private class ButtonListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Buttons are matched by identity, and OK and Cancel both just hide the dialog.
            Object src = e.getSource();
            if(src == btnNext) {
                nextStep();
            }
            else if(src == btnPrev)
                previousStep();
            else if(src == btnFinish)
                finishIt();
            else if(src == btnCancel)
                cancel();
            else if(src == btnOK)
                cancel();
        }
    }
}
