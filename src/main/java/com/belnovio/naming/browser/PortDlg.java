/*
 * Modal dialog for editing the list of Protocol entries, each a UDP or TCP choice with an address
 * and port, kept in the file named by the PROTOCOL_FILE system property. The constructor builds
 * the form and then fills the ProtocolModel behind the table from that file. Add and Delete change
 * only the model in memory. OK serializes the rows back to the same file as a Vector and sets the
 * flag that isOK reports, while Cancel just hides. Because the dialog is modal, a caller's
 * setVisible(true) returns only after OK or Cancel, and only then is isOK meaningful.
 */
package com.belnovio.naming.browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class PortDlg extends JDialog 
{
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    Border etchedBorder = BorderFactory.createEtchedBorder();
    JPanel pnlToolBar = new JPanel();
    JPanel pnlMain = new JPanel();
    JButton btnCancel = new JButton();
    FlowLayout flowLayout1 = new FlowLayout(FlowLayout.RIGHT);
    /**
     * The table renders straight from this model, and no sorter is installed, so a table row index
     * is also the index that getProtocol and removeProtocol expect.
     */
    ProtocolModel model = new ProtocolModel();
    JTable tblProt = new JTable(model);
    JScrollPane pane = new JScrollPane(tblProt);
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel pnlSocket = new JPanel();
    private String sPortFile;
    /**
     * Starts false and becomes true only after OK has written the file; nothing resets it.
     */
    private boolean bOK = false;
    ButtonGroup grp = new ButtonGroup();
    JButton btnAdd = new JButton();
    JButton btnDelete = new JButton();
    JButton btnOK = new JButton();
    FlowLayout flowLayout2 = new FlowLayout();
    JRadioButton rdoUDP = new JRadioButton();
    JRadioButton rdoTCP = new JRadioButton();
    JLabel jLabel1 = new JLabel();
    JTextField edtAddress = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField edtPort = new JTextField();

    public PortDlg(Frame frame, String title) 
    {
        // Passing true makes the dialog modal, which lets the caller read isOK right after
        // setVisible(true).
        super(frame, title, true);
        try 
        {
            jbInit();
            pack();
            setSize(400,370);
            // Loading comes last, once the model is attached to the table; load failures are
            // caught inside loadProtocols, so the dialog still opens, just with an empty list.
            loadProtocols();
        }
        catch(Exception ex) 
        {
            // If jbInit throws, the trace is printed and sizing and loading are skipped.
            ex.printStackTrace();
        }
    
    }
    
    void jbInit() throws Exception
    {
        panel1.setLayout(borderLayout1);
        panel1.setBorder(etchedBorder);
        pnlToolBar.setPreferredSize(new Dimension(10, 35));
        pnlToolBar.setLayout(flowLayout1);
        pnlToolBar.setBorder(etchedBorder);
        pnlMain.setLayout(borderLayout2);
        pnlMain.setBorder(etchedBorder);
        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                btnCancel_actionPerformed(e);
            }
        });
        pane.setPreferredSize(new Dimension(180, 190));
        pane.setBackground(Color.white);
        pnlSocket.setLayout(flowLayout2);
        pnlSocket.setBorder(etchedBorder);
        btnAdd.setText("Add");
        btnAdd.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                btnAdd_actionPerformed(e);
            }
        });
        btnDelete.setText("Delete");
        btnDelete.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                btnDelete_actionPerformed(e);
            }
        });
        btnOK.setText("OK");
        btnOK.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                btnOK_actionPerformed(e);
            }
        });
        rdoUDP.setPreferredSize(new Dimension(150, 25));
        // UDP is the default, and with both buttons in grp exactly one is selected, so btnAdd can
        // treat "not UDP" as TCP.
        rdoUDP.setSelected(true);
        rdoUDP.setText("UDP");
        rdoUDP.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                rdoUDP_actionPerformed(e);
            }
        });
        rdoTCP.setPreferredSize(new Dimension(150, 25));
        rdoTCP.setText("TCP");
        rdoTCP.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                rdoTCP_actionPerformed(e);
            }
        });
        jLabel1.setPreferredSize(new Dimension(100, 25));
        jLabel1.setText("Address:");
        jLabel2.setPreferredSize(new Dimension(100, 25));
        jLabel2.setText("Port:");
        edtPort.setPreferredSize(new Dimension(200, 25));
        edtPort.setToolTipText("");
        // Enter in the port field adds the entry, and Enter in the address field moves focus to
        // the port field, so an entry can be typed without the mouse.
        edtPort.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                edtPort_actionPerformed(e);
            }
        });
        edtAddress.setPreferredSize(new Dimension(200, 25));
        edtAddress.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                edtAddress_actionPerformed(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(pnlToolBar, BorderLayout.SOUTH);
        pnlToolBar.add(btnDelete, null);
        pnlToolBar.add(btnAdd, null);
        pnlToolBar.add(btnOK, null);
        pnlToolBar.add(btnCancel, null);
        panel1.add(pnlMain, BorderLayout.CENTER);
        pnlMain.add(pane, BorderLayout.SOUTH);
        pnlMain.add(pnlSocket, BorderLayout.CENTER);
        pnlSocket.add(rdoUDP, null);
        pnlSocket.add(rdoTCP, null);
        pnlSocket.add(jLabel1, null);
        pnlSocket.add(edtAddress, null);
        pnlSocket.add(jLabel2, null);
        pnlSocket.add(edtPort, null);
        grp.add(rdoUDP);
        grp.add(rdoTCP);
        edtAddress.requestFocus();
    }

    /**
     * Read an object from a file.
     * @param FileName The File from which the object will be read.
     * @exception Exception Thrown when the object can not be read.
     * @return Object The object read from the file.
     */
    
    public Object readObject(String FileName) throws Exception
    {
        // Opening throws at once if the file cannot be opened; the finally block closes the file
        // stream whether deserializing the single object succeeds or throws.
        FileInputStream aStream = new FileInputStream(FileName);
        try
        {
            ObjectInputStream objStream=new ObjectInputStream(aStream);
            Object theObj=objStream.readObject();
            return theObj;
        }
        finally
        {
            aStream.close();
        }
    }

    private void loadProtocols() throws Exception
    {
        try
        {
    	    // An unset property, a missing file or contents that are not a Vector of Protocol all
    	    // land in the catch below; entries added before a bad element stay in the model.
    	    Vector vProtocol = (Vector)readObject(System.getProperty("PROTOCOL_FILE"));
    	    for (Enumeration enm = vProtocol.elements();enm.hasMoreElements();)
    	    {
    		    Protocol prot = (Protocol)enm.nextElement();
    		    model.addProtocol(prot);
    	    }
        }
        catch(Exception ex)
        {
            System.out.println("Exception loadProtocols()->"+ex);
        }
    }
    

    
    /**
     * Builds one Protocol from the selected radio button, the address text as typed and the parsed
     * port, and appends it as the last row. With port "5000" a row ending in 5000 is added. With
     * "50x0" an error is shown, focus moves to the port field and nothing is added, so both fields
     * keep their text.
     */
    void btnAdd_actionPerformed(ActionEvent e) 
    {
        String sTemp = null;
        if (rdoUDP.isSelected())
        {
            sTemp = "UDP";
        }
        else
        {
            sTemp = "TCP";
        }
        int nPort;
        try
        {
            nPort = Integer.parseInt(edtPort.getText());
        }
        catch(NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(this, "Port must be a number.", getTitle(), JOptionPane.ERROR_MESSAGE);
            edtPort.requestFocus();
            return;
        }
        Protocol prot = new Protocol(sTemp,edtAddress.getText(),nPort);
        model.addProtocol(prot);
        // Clearing both fields and refocusing the address readies the form for the next entry.
        edtAddress.setText("");
        edtPort.setText("");
        edtAddress.requestFocus();
    }

    void btnCancel_actionPerformed(ActionEvent e) 
    {
        // Cancel leaves the file untouched and bOK unchanged, so a freshly opened dialog reports
        // false through isOK.
        setVisible(false);
    }
    
    public boolean isOK()
    {
        return bOK;
    }

    /**
     * Copies every row, in table order, into a new Vector and serializes it over the PROTOCOL_FILE
     * file, replacing its earlier contents. The flag is set and the dialog hidden only after the
     * write returns. If the write throws, the error is printed and the dialog stays open without
     * setting the flag.
     */
    void btnOK_actionPerformed(ActionEvent e) 
    {
        try
        {
            Vector vResult = new Vector();
            for (int x=0;x<tblProt.getRowCount();x++)
            {
                vResult.addElement(model.getProtocol(x));
            }
            writeObject(vResult,System.getProperty("PROTOCOL_FILE"));
            bOK = true;
            setVisible(false);
        }
        catch(Exception ex)
        {
            System.out.println("ERROR btnOK_actionPerformed()->"+ex);
        }    
    }

    /**
     * Every call, showing or hiding, first centres the dialog over its parent. A parent at 0,0
     * sized 1000 by 800 and this 400 by 370 dialog give a location of 300,215.
     */
    public void setVisible(boolean bFlag) 
    {
        Rectangle bounds = getParent().getBounds();
        Rectangle Abounds = getBounds();
        setLocation(bounds.x + (bounds.width - Abounds.width)/ 2,bounds.y + (bounds.height - Abounds.height)/ 2);
        edtAddress.requestFocus();
        super.setVisible(bFlag);
    }
    /**
     * Write an object to a file.
     * @param theObj The object to be written to the file.
     * @param aFileName The name and complete path to the file to write.
     * @exception Exception Thrown when the object can not be written.
     */
    
    public void writeObject(Object theObj,String aFileName) throws Exception
    {
        // FileOutputStream creates the file or truncates an existing one, so the written object
        // replaces whatever the file held.
        FileOutputStream aStream=new FileOutputStream(aFileName);
        ObjectOutputStream out=new ObjectOutputStream(aStream);
        out.writeObject(theObj);
        out.flush();
        out.close();
    }

    void btnDelete_actionPerformed(ActionEvent e) 
    {
        // getSelectedRow gives -1 with no selection, and then nothing is removed; with several
        // rows selected, only that one index goes.
        int row = tblProt.getSelectedRow();
        if (row<0)
        {
            return;
        }
        model.removeProtocol(row);
    }

    void rdoTCP_actionPerformed(ActionEvent e) 
    {
        edtAddress.requestFocus();
    }

    void edtAddress_actionPerformed(ActionEvent e) 
    {
        edtPort.requestFocus();
    }

    void rdoUDP_actionPerformed(ActionEvent e) 
    {
        edtAddress.requestFocus();
    }

    void edtPort_actionPerformed(ActionEvent e) 
    {
        // A null event is passed because btnAdd_actionPerformed never reads its argument.
        btnAdd_actionPerformed(null);
    }
}
