/*
 * Internal frame showing one naming service: its host and port, a Components tab with a live table
 * of stub names and instance counts, and a Properties tab of settings read from the service.
 * Construction builds the widgets, fills them from the service, then starts a ComponentThread that
 * keeps the table and memory fields current. Ticking Debug writes that setting back to the
 * service. Closing the frame stops the poller and reports back to the INamingFrame parent.
 */
package com.belnovio.naming.browser;

import com.belnovio.naming.IRMINamingService;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class NamingDlg extends JInternalFrame {
    JPanel pnlID = new JPanel();
    Border etchedBorder = BorderFactory.createEtchedBorder();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel pnlComp = new JPanel();
    JPanel pnlProp = new JPanel();

    /**
     * Created in initDlg, not here. ComponentThread reads this field directly, which is why the
     * poller starts only after initDlg.
     */
    CompTableModel compModel;
    /**
     * compModel is still null when this initializer runs, so JTable uses its own default empty
     * model until initDlg calls setModel.
     */
    JTable tblComp = new JTable(compModel);
    JScrollPane paneComp = new JScrollPane(tblComp);

    BorderLayout borderLayout1 = new BorderLayout();

    JLabel jLabel1 = new JLabel();
    JTextField edtHost = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField edtPort = new JTextField();

    /**
     * The naming service this frame displays; it is passed to the poller and used for every
     * property read and write.
     */
    private IRMINamingService theNaming;

    /**
     * Used as both x and y in setBounds, so frames opened with different offsets appear cascaded;
     * an offset of 20 places the frame at (20, 20).
     */
    private int nOffset = 0;

    /**
     * Kept so the close handler can interrupt it.
     */
    private ComponentThread compThread;

    private INamingFrame theParent;
    JLabel jLabel12 = new JLabel();
    JTextField edtTimeout = new JTextField();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    JLabel jLabel3 = new JLabel();
    JCheckBox chkDebug = new JCheckBox();
    JLabel jLabel4 = new JLabel();
    JCheckBox chkMonitor = new JCheckBox();
    JLabel jLabel5 = new JLabel();
    JCheckBox chkLoad = new JCheckBox();
    JLabel jLabel6 = new JLabel();
    JCheckBox chkSynch = new JCheckBox();
    JLabel jLabel7 = new JLabel();
    JTextField edtRate = new JTextField();
    JLabel jLabel8 = new JLabel();
    JTextField edtSyncPort = new JTextField();
    JLabel jLabel9 = new JLabel();
    JTextField edtNamingPort = new JTextField();
    JLabel jLabel10 = new JLabel();
    JTextField edtTotalMemory = new JTextField();
    JLabel jLabel11 = new JLabel();
    JTextField edtFreeMemory = new JTextField();
    JLabel jLabel13 = new JLabel();
    JTextField edtTimeOut = new JTextField();

    public NamingDlg(INamingFrame theParent, IRMINamingService Naming, int nOffset) {
        // Empty title, not resizable, closable. Resizing is switched on after the widgets are
        // built, and initDlg sets the real title.
        super("", false, true);
        try {
            this.theParent = theParent;
            this.nOffset = nOffset;
            theNaming = Naming;
            // Order matters: jbInit lays out the widgets, initDlg creates the model and fills in
            // the values, and only then may the poller start touching compModel and the memory
            // fields.
            jbInit();

            initDlg();

            setResizable(true);

            paneComp_componentResized(null);

            compThread = new ComponentThread(this, Naming);
            compThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDlg() throws Exception {
        compModel = new CompTableModel(theNaming);
        tblComp.setModel(compModel);

        setBounds(nOffset,nOffset,300,450);
        setTitle("RMINamingService");

        // Host and port come from service methods. The other fields come from named properties,
        // each read with its own remote call.
        edtHost.setText(theNaming.getHost());
        edtPort.setText(theNaming.getPort() + "");

        edtSyncPort.setText(theNaming.getPropertyValue("SYNC_PORT"));
        edtNamingPort.setText(theNaming.getPropertyValue("PORT"));
        edtRate.setText(theNaming.getPropertyValue("SYNC_RATE"));
        // new Boolean(String) is true only for "true" in any letter case; null or any other text
        // leaves the box unticked.
        chkDebug.setSelected(new Boolean(theNaming.getPropertyValue("DEBUG")));
        chkMonitor.setSelected(new Boolean(theNaming.getPropertyValue("MONITOR")));
        chkLoad.setSelected(new Boolean(theNaming.getPropertyValue("LOAD_BALANCE")));
        chkSynch.setSelected(new Boolean(theNaming.getPropertyValue("RNS_SYNCH")));
        // Initial memory values; ComponentThread rewrites these two fields every five seconds.
        edtTotalMemory.setText(theNaming.getPropertyValue("TOTAL_MEMORY"));
        edtFreeMemory.setText(theNaming.getPropertyValue("FREE_MEMORY"));
        edtTimeOut.setText(theNaming.getPropertyValue("TIMEOUT"));
        paneComp_componentResized(null);
    }

    private void jbInit() throws Exception {
        pnlID.setPreferredSize(new Dimension(40, 34));
        pnlID.setBorder(etchedBorder);
        pnlProp.setLayout(gridBagLayout1);
        pnlProp.setBorder(etchedBorder);
        pnlProp.setMinimumSize(new Dimension(200, 200));
        pnlProp.setPreferredSize(new Dimension(200, 200));
        paneComp.setAutoscrolls(true);
        paneComp.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                paneComp_componentResized(e);
            }
        });
        jLabel1.setText("Host:");
        jLabel2.setText("Port:");
        edtHost.setPreferredSize(new Dimension(120, 19));
        edtHost.setEditable(false);
        edtPort.setPreferredSize(new Dimension(50, 19));
        edtPort.setEditable(false);
        edtTimeout.setPreferredSize(new Dimension(100, 19));
        edtTimeout.setEnabled(false);
        edtTimeout.setEditable(false);
        pnlComp.setLayout(borderLayout1);
        // Closing the frame lands in this_internalFrameClosed, which stops the poller and notifies
        // the parent.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosed(InternalFrameEvent e) {
                this_internalFrameClosed(e);
            }
        });
        jLabel12.setText("Socket Timeout:");

        flowLayout2.setAlignment(FlowLayout.LEFT);
        jPanel1.setMinimumSize(new Dimension(200, 300));
        jPanel1.setPreferredSize(new Dimension(270, 300));
        jPanel1.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        jLabel3.setPreferredSize(new Dimension(140, 20));
        jLabel3.setText("Debug:");
        // Debug is the only box given a listener here. Each click sends its new state to the
        // service at once.
        chkDebug.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chkDebug_actionPerformed(e);
            }
        });

        jLabel4.setPreferredSize(new Dimension(140, 20));
        jLabel4.setText("Monitor:");

        jLabel5.setPreferredSize(new Dimension(140, 20));
        jLabel5.setText("Load Balancing:");

        jLabel6.setPreferredSize(new Dimension(140, 20));
        jLabel6.setText("RNS Synchronization");

        jLabel7.setPreferredSize(new Dimension(140, 20));
        jLabel7.setText("Synchronization Rate:");

        // The property fields below are disabled and read-only, so they only display values taken
        // from the service.
        edtRate.setEnabled(false);
        edtRate.setPreferredSize(new Dimension(50, 25));
        edtRate.setEditable(false);

        jLabel8.setPreferredSize(new Dimension(140, 20));
        jLabel8.setText("Synchronization Port:");

        edtSyncPort.setEnabled(false);
        edtSyncPort.setPreferredSize(new Dimension(50, 25));
        edtSyncPort.setEditable(false);

        jLabel9.setPreferredSize(new Dimension(140, 20));
        jLabel9.setText("RNS Port:");

        edtNamingPort.setEnabled(false);
        edtNamingPort.setPreferredSize(new Dimension(50, 25));
        edtNamingPort.setEditable(false);

        jLabel10.setPreferredSize(new Dimension(140, 20));
        jLabel10.setText("Total Memory:");

        edtTotalMemory.setEnabled(false);
        edtTotalMemory.setPreferredSize(new Dimension(100, 25));
        edtTotalMemory.setEditable(false);

        jLabel11.setPreferredSize(new Dimension(140, 20));
        jLabel11.setText("Free Memory:");

        edtFreeMemory.setEnabled(false);
        edtFreeMemory.setPreferredSize(new Dimension(100, 25));
        edtFreeMemory.setToolTipText("");
        edtFreeMemory.setEditable(false);

        jLabel13.setPreferredSize(new Dimension(140, 20));
        jLabel13.setText("Socket Timeout:");

        edtTimeOut.setEnabled(false);
        edtTimeOut.setPreferredSize(new Dimension(50, 25));
        edtTimeOut.setEditable(false);

        // Only Debug stays enabled among the four check boxes.
        chkMonitor.setEnabled(false);
        chkLoad.setEnabled(false);
        chkSynch.setEnabled(false);
        // Host and port sit in a strip above the tabs, and the tabs take the rest of the frame.
        getContentPane().add(pnlID, BorderLayout.NORTH);
        pnlID.add(jLabel1, null);
        pnlID.add(edtHost, null);
        pnlID.add(jLabel2, null);
        pnlID.add(edtPort, null);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        jTabbedPane1.addTab("Components", pnlComp);
        jTabbedPane1.addTab("Properties", pnlProp);

        pnlComp.add(paneComp, BorderLayout.CENTER);

        // Labels and their values are added in pairs to one left-aligned flow panel, so the panel
        // width decides which pairs share a line.
        pnlProp.add(jPanel1);
        jPanel1.add(jLabel3, null);
        jPanel1.add(chkDebug, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(chkMonitor, null);
        jPanel1.add(jLabel5, null);
        jPanel1.add(chkLoad, null);
        jPanel1.add(jLabel6, null);
        jPanel1.add(chkSynch, null);
        jPanel1.add(jLabel7, null);
        jPanel1.add(edtRate, null);
        jPanel1.add(jLabel8, null);
        jPanel1.add(edtSyncPort, null);
        jPanel1.add(jLabel9, null);
        jPanel1.add(edtNamingPort, null);
        jPanel1.add(jLabel10, null);
        jPanel1.add(edtTotalMemory, null);
        jPanel1.add(jLabel11, null);
        jPanel1.add(edtFreeMemory, null);
        jPanel1.add(jLabel13, null);
        jPanel1.add(edtTimeOut, null);
    }

    void paneComp_componentResized(ComponentEvent e) {
    }

    void chkDebug_actionPerformed(ActionEvent e) {
        try {
            // Concatenating the boolean with "" sends "true" or "false". A failed remote call is
            // only printed, and the box keeps its new state.
            theNaming.setPropertyValue("DEBUG", "" + chkDebug.isSelected());
        } catch (Exception ex) {
            System.out.println("ERROR  chkDebug_actionPerformed()->" + ex);
        }
    }

    void chkMonitor_actionPerformed(ActionEvent e) {
        try {
            // Same pattern as Debug, for the MONITOR property.
            theNaming.setPropertyValue("MONITOR", "" + chkMonitor.isSelected());
        } catch (Exception ex) {
            System.out.println("ERROR  chkDebug_actionPerformed()->" + ex);
        }
    }

    void edtRate_keyPressed(KeyEvent e) {
        try {
            // Only Enter commits a value; other keys just print their key code.
            System.out.println(e.getKeyCode());
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                // Parsing first rejects non-numeric text and normalises numbers, so "08" is stored
                // as "8". A parse or remote failure shows the dialog and stores nothing.
                int rate = new Integer(edtRate.getText()).intValue();
                theNaming.setPropertyValue("SYNC_RATE", "" + rate);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Not a valid Port");
        }
    }

    void edtSyncPort_keyPressed(KeyEvent e) {
        try {
            System.out.println(e.getKeyCode());
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                // Same parse-then-store rule, for SYNC_PORT.
                int port = new Integer(edtSyncPort.getText()).intValue();
                theNaming.setPropertyValue("SYNC_PORT", "" + port);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Not a valid Port");
        }
    }

    void edtNamingPort_keyPressed(KeyEvent e) {
        try {
            System.out.println(e.getKeyCode());
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                // Same parse-then-store rule, for PORT.
                int port = new Integer(edtNamingPort.getText()).intValue();
                theNaming.setPropertyValue("PORT", "" + port);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Not a valid Port");
        }
    }

    void this_internalFrameClosed(InternalFrameEvent e) {
        System.out.println("Frame closed");
        // dispose fires this event again, so it is called only while the frame is still open.
        if (!isClosed()) dispose();
        // A closed frame is never shown again: the browser makes a new one, with its own thread.
        if (compThread != null) compThread.interrupt();
        // The parent learns of the close only after the poller has been told to stop.
        theParent.closeNamingFrame(theNaming);
    }

}
