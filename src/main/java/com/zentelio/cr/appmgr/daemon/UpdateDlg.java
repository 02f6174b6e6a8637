package com.zentelio.cr.appmgr.daemon;

import com.zentelio.cr.swing.JColorScrollBar;
import com.zentelio.cr.util.HTML;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Non-modal progress window for UpdateDaemon. It shows the manifest name and a table backed by
 * UpdateModel. The model, table and name field are public so the daemon can fill them and repaint
 * them directly.
 */
public class UpdateDlg extends JDialog {
    public UpdateModel model = new UpdateModel();
    public JTable tblUpdate = new JTable(model);
    public JTextField edtManifestName = new JTextField();
    private JScrollPane paneTable = new JScrollPane(tblUpdate);

    public UpdateDlg(Window frame, String title, boolean modal) {
        // An owner that is not a Frame leaves the dialog with no owner.
        super(frame instanceof Frame ? (Frame) frame : null, title, modal);
        try {
            jbInit();
            pack();
            // The fixed size of 600 by 400 overrides the size that pack computed.
            setSize(600, 400);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds an ownerless, untitled, non-modal dialog.
     */
    public UpdateDlg() {
        this(null, "", false);
    }

    /**
     * Centres the dialog horizontally and places it a quarter of the way down the screen. On a
     * 1920x1080 screen, the 600x400 dialog lands at x=(1920-600)/2=660 and y=(1080-400)/4=170.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            this.setLocation((d.width - this.getSize().width) / 2, (d.height - this.getSize().height) / 4);
        }
        super.setVisible(visible);
    }

    /**
     * Lays out the prompt and the read-only name field in the north panel and the scrolling table
     * in the center. It also links model changes to scrolling.
     */
    void jbInit() throws Exception {
        JPanel pnlNorth = new JPanel();
        JPanel pnlName = new JPanel();
        JLabel lblManifestName = new JLabel();
        JLabel lblPrompt = new JLabel();

        pnlNorth.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlNorth.setOpaque(false);
        // Fixes the header area at 80 pixels high, and the layout uses that height.
        pnlNorth.setPreferredSize(new Dimension(10, 80));
        pnlNorth.setLayout(new BorderLayout());
        lblPrompt.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        lblPrompt.setText(
                "The System has determined that an update is needed.  All files will be downloaded and the system will re-boot.");
        HTML.formatLabeltoHTML(lblPrompt);
        lblManifestName.setText("Manifest Name:");
        edtManifestName.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        edtManifestName.setPreferredSize(new Dimension(200, 25));
        // The name field is display only, and UpdateDaemon fills it.
        edtManifestName.setEditable(false);
        edtManifestName.setBackground(new Color(177, 198, 198));
        tblUpdate.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        tblUpdate.setForeground(Color.blue);
        tblUpdate.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        tblUpdate.getTableHeader().setBackground(new Color(153 + 6, 174 + 6, 174 + 6));
        pnlName.setOpaque(false);
        pnlNorth.add(pnlName, BorderLayout.CENTER);
        pnlName.add(lblManifestName, null);
        pnlName.add(edtManifestName, null);
        pnlNorth.add(lblPrompt, BorderLayout.NORTH);
        paneTable.setVerticalScrollBar(new JColorScrollBar(new Color(153 + 6, 174 + 6, 174 + 6)));
        // The viewport takes the table's background so the empty area below the rows matches the
        // table.
        paneTable.getViewport().setBackground(tblUpdate.getBackground());
        this.getContentPane().add(pnlNorth, BorderLayout.NORTH);
        this.getContentPane().add(paneTable, BorderLayout.CENTER);
        this.getContentPane().setBackground(new Color(153 + 6, 174 + 6, 174 + 6));
        // Row inserts from addEntry and UpdateDaemon's single fireTableRowsUpdated call all go
        // through this listener.
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // Each model change moves the vertical scroll bar by one row height. JScrollBar
                // clamps the value at its maximum.
                paneTable.getVerticalScrollBar().setValue(paneTable.getVerticalScrollBar().getValue() + tblUpdate.getRowHeight());
            }
        });

    }
}
