/*
 * Swing applet, also runnable on its own through main, that discovers naming services and shows
 * each one in its own internal frame. loadListeners reads the Protocol list from the PROTOCOL_FILE
 * file. It starts a multicast reader per UDP port and a single server socket on the PORT port,
 * then sends each configured address a GET_NAMING_STUB request carrying this host's address and
 * listen port. Replies arrive through processEvent, which adds a NamingDlg and starts a
 * NamingServiceMonitor for each stub not yet known. htNaming and htMonitor, both keyed by the
 * stub, hold the two until cancelNamingFrame or closeNamingFrame removes them.
 */
package com.belnovio.naming.browser;

import com.belnovio.io.socket.IProcessEvent;
import com.belnovio.io.socket.MultiCastReaderThread;
import com.belnovio.io.socket.ServerSocketThread;
import com.belnovio.io.socket.SocketEvent;
import com.belnovio.io.socket.SocketSenderThread;
import com.belnovio.naming.IRMINamingService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.rmi.Remote;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class RMINamingBrowser extends JApplet implements IProcessEvent,INamingFrame
{
    Border etchedBorder = BorderFactory.createEtchedBorder();
    JPanel pnlStatus = new JPanel();
    JPanel pnlToolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel pnlMain = new JPanel();
    MultiCastReaderThread mcReader = null;
    /**
     * Maps each discovered stub to its NamingDlg; its size also sets the offset passed to the next
     * frame.
     */
    Hashtable htNaming = new Hashtable();
    JDesktopPane deskPane = new JDesktopPane();
    /**
     * Maps each stub to its monitor thread, which closeNamingFrame interrupts.
     */
    private Hashtable htMonitor = new Hashtable();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel labStatus = new JLabel();
    FlowLayout flowLayout2 = new FlowLayout(FlowLayout.LEFT);
    FlowLayout flowLayout3 = new FlowLayout(FlowLayout.LEFT);
    JButton btnExit = new JButton();
    JButton btnProtocol = new JButton();
    /**
     * Maps a UDP port, boxed as Integer, to its reader thread, so reloads skip ports already being
     * read.
     */
    private Hashtable htListener = new Hashtable();
    private SocketSenderThread tcpSender = new SocketSenderThread();
    /**
     * Becomes true on the first TCP entry and is never cleared, so at most one server socket is
     * started per browser.
     */
    private boolean isReader = false;
    JButton btnReload = new JButton();
    /**
     * Set from the PORT property at the start of each loadListeners run, before allocTcpReader and
     * sendTcpEvent read it.
     */
    int listenPort;

    /**
     * Initialize the applet.
     */

    public void init() 
    {
        try 
        {
            jbInit();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception 
    {
        this.setSize(600, 500);
        pnlStatus.setPreferredSize(new Dimension(20, 25));
        pnlStatus.setLayout(flowLayout2);
        pnlStatus.setBorder(etchedBorder);
        pnlToolBar.setPreferredSize(new Dimension(14, 35));
        pnlToolBar.setLayout(flowLayout3);
        pnlToolBar.setBorder(etchedBorder);
        pnlMain.setLayout(flowLayout1);
        pnlMain.setBorder(etchedBorder);
        labStatus.setText("Ready...");
        labStatus.setPreferredSize(new Dimension(300, 15));
        flowLayout2.setVgap(2);
        flowLayout3.setVgap(3);
        btnExit.setText("Exit");
        btnProtocol.setText("Protocols");
        btnProtocol.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                btnProtocol_actionPerformed(e);
            }
        });
        btnExit.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                btnExit_actionPerformed(e);
            }
        });
        btnReload.setText("Reload Protocols");
        btnReload.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                btnReload_actionPerformed(e);
            }
        });
        this.getContentPane().add(pnlStatus, BorderLayout.SOUTH);
        pnlStatus.add(labStatus, null);
        this.getContentPane().add(pnlToolBar, BorderLayout.NORTH);
        pnlToolBar.add(btnExit, null);
        pnlToolBar.add(btnProtocol, null);
        pnlToolBar.add(btnReload, null);
        this.getContentPane().add(pnlMain, BorderLayout.CENTER);
        // "Center" is the same constraint as BorderLayout.CENTER, and BorderLayout lays out only
        // the last component added at a position, so the desktop pane takes the centre in place of
        // pnlMain.
        this.getContentPane().add("Center", deskPane);
        deskPane.setBackground(Color.lightGray);
        deskPane.setBorder(etchedBorder);
    }
    
    /**
     * Synchronized, so two loads on this browser never run at once. A PORT value that is not a
     * number, or an unreadable file, aborts the whole run through the catch below. For entries UDP
     * 5000 and TCP 6000, it starts one reader on 5000 and the server socket, then sends two
     * requests, taking about four seconds.
     */
    private synchronized void loadListeners() throws Exception
    {
        try
        {
            listenPort = Integer.parseInt(System.getProperty("PORT"));
    	    Vector vProtocol = (Vector)readObject(System.getProperty("PROTOCOL_FILE"));
    	    for (Enumeration enm = vProtocol.elements();enm.hasMoreElements();)
    	    {
    		    Protocol prot = (Protocol)enm.nextElement();
    		    // The check is by port alone, so a second UDP entry with the same port but another
    		    // address gets no reader of its own.
    		    if (prot.getProtocol().equals("UDP") && !htListener.containsKey(new Integer(prot.getPort())))
    		    {
    	            MultiCastReaderThread mcReader = new MultiCastReaderThread(this,prot.getAddress(),prot.getPort());
    	            mcReader.start();
    	            htListener.put(new Integer(prot.getPort()),mcReader);
    		    }
    		    if (prot.getProtocol().equals("TCP"))
    		    {
                    allocTcpReader();
    		    }
                // The 2000 ms pause and the request below apply to every entry whatever its kind,
                // so UDP entries are asked over TCP too.
                Thread.sleep(2000);
                sendTcpEvent(prot.getAddress(),prot.getPort());
    	    }
        }
        catch(Exception ex)
        {
            System.out.println("Exception loadListeners()->"+ex);
        }
    }
    
    private void allocTcpReader()
    {
        try
        {
            // The flag is set before the server is created, so later calls return at once even if
            // this attempt threw.
            if (isReader)
            {
                return;
            }
            isReader = true;
            // The server listens on this host's address at listenPort, the same pair that
            // sendTcpEvent tells each service to reply to.
            ServerSocketThread serverSocket = new ServerSocketThread(this,InetAddress.getLocalHost().getHostAddress(),listenPort,false,0);
            serverSocket.start();
        }
        catch(Exception ex)
        {
            System.out.println("Exception allocTCPReader()->"+ex);
        }
    }
    
    private void sendTcpEvent(String address,int port)
    {
        try
        {
            System.out.println("Sending request for Stub: "+address+":"+port);
            // The request carries this host's address and listenPort as text so the reply can
            // reach the server socket; failures are printed and the caller's loop goes on.
            SocketEvent evt = new SocketEvent("GET_NAMING_STUB");
            evt.addKeyValue("ADDRESS",InetAddress.getLocalHost().getHostAddress());
            evt.addKeyValue("PORT",(listenPort)+"");
            tcpSender.sendEvent(address,port,evt);
        }
        catch(Exception ex)
        {
            System.out.println("Exception sendTcpEvent()->"+ex);
        }
    }

    public void start() 
    {
    }

    public void stop() 
    {
    }
 
    public void destroy() 
    {
    }

    public String getAppletInfo() 
    {
        return "Applet Information";
    }

    public String[][] getParameterInfo() 
    {
        return null;
    }
    
    void updateStatus(String Msg)
    {
        labStatus.setText(Msg);
        labStatus.repaint();
    }
    
    void resetStatus()
    {
        updateStatus("Ready...");
    }

    /**
     * Both properties are required; if either is missing it prints a notice and exits with status
     * 0 before any window appears. The frame fills the screen, so the centring arithmetic gives
     * location 0,0. Listeners load on the main thread only after the frame is visible.
     */
    public static void main(String[] args) 
    {
        if (System.getProperty("PROTOCOL_FILE")==null)
        {
            System.out.println("PROTOCOL_FILE property not set.. Shutting down..");
            System.exit(0);
        }
        if (System.getProperty("PORT")==null)
        {
            System.out.println("PORT property not set.. Shutting down..");
            System.exit(0);
        }
        RMINamingBrowser applet = new RMINamingBrowser();
        JFrame frame = new JFrame();
        frame.setTitle("RMINamingService Browser");
        frame.getContentPane().add(applet,BorderLayout.CENTER);
        applet.init();
        applet.start();
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        frame.setSize(d);
        frame.setLocation((d.width - frame.getSize().width) / 2, (d.height - frame.getSize().height) / 2);
        frame.setVisible(true);
        try
        {
            applet.loadListeners();
        }
        catch(Exception ex)
        {
        }
    }
    
    /**
     * Unlike closeNamingFrame, it also removes the frame from the desktop and hides it before
     * dropping both map entries.
     */
    public void cancelNamingFrame(IRMINamingService theNaming)
    {
        NamingDlg dlg = (NamingDlg)htNaming.get(theNaming);
        deskPane.remove(dlg);
        dlg.setVisible(false);
        htNaming.remove(theNaming);
        htMonitor.remove(theNaming);
        dlg = null;
        theNaming = null;
        repaint();
    }
    
    public void closeNamingFrame(IRMINamingService theNaming)
    {
        // Dropping the stub from htNaming lets a later NAMING_STUB reply for it open a fresh
        // frame.
        htNaming.remove(theNaming);
        // The frame is gone and a new one gets its own monitor, so this one stops pinging.
        ((Thread) htMonitor.remove(theNaming)).interrupt();
        this.repaint();
    }  
    

    /**
     * Walks up the container chain to the first Frame, which is the JFrame when started from main;
     * with no Frame above, a new Frame serves as the owner for the modal dialog.
     */
    private Frame getParentFrame()
    {
        Container theFrame = this;
        do
        {
            theFrame = theFrame.getParent();
        } while (theFrame != null && !(theFrame instanceof Frame));
        if (theFrame==null)
        {
            theFrame = new Frame();
        }
        return (Frame)theFrame;
    }  
    
     public void processEvent(SocketEvent theEvent) 
     {
            System.out.println("Receiving socketEvent: "+theEvent.getMessage());
            // The message match ignores case; the STUB value is the map key, so a stub already in
            // htNaming is ignored.
            if (theEvent.getMessage().equalsIgnoreCase("NAMING_STUB"))
            {
                Remote rmt = (Remote)theEvent.getObject("STUB");
                if (!htNaming.containsKey(rmt))
                {
                    updateStatus("Discovered new RMINamingService...");
                    // The offset passed is 30 times the number of frames already open, so the
                    // third service found gets 60.
                    NamingDlg dlg = new NamingDlg(this,(IRMINamingService)rmt,htNaming.size() * 30);
                    deskPane.add(dlg);
                    dlg.setVisible(true);
                    dlg.toFront();
                    htNaming.put(rmt,dlg);
                    NamingServiceMonitor monitor = new NamingServiceMonitor(this,(IRMINamingService)rmt);
                    monitor.start();
                    htMonitor.put(rmt,monitor);
                    resetStatus();
                }
            }
    }

     void btnExit_actionPerformed(ActionEvent e)
     {
             // Exits the whole JVM with status -1, not just the applet.
             System.exit(-1);
     }

    /**
     * The modal dialog blocks here until hidden. Only a saved list triggers a reload, which runs
     * on its own thread so the event thread is not held through the pauses in loadListeners.
     */
    void btnProtocol_actionPerformed(ActionEvent e) 
    {
        try
        {
            PortDlg dlg = new PortDlg(getParentFrame(),"Configure Protocols");
            dlg.setVisible(true);
            if (dlg.isOK())
            {
                new Thread()
                {
                    public void run()
                    {
                        try
                        {
                            loadListeners();
                        }
                        catch(Exception ex)
                        {
                            System.out.println("ERROR btnPort_actionPerformed()->"+ex);
                        }
                    }
                }.start();
            }
        }
        catch(Exception ex)
        {
            System.out.println("ERROR btnPort_actionPerformed()->"+ex);
        }    
    }
    
    /**
     * Read an object from a file.
     * @param FileName The File from which the object will be read.
     * @exception Exception Thrown when the object can not be read.
     * @return Object The object read from the file.
     */
    
    public Object readObject(String FileName) throws Exception
    {
        // Deserializes one object and closes the file stream in finally whether or not the read
        // succeeds.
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

    void btnReload_actionPerformed(ActionEvent e) 
    {
        // A new thread keeps the event thread free during the pauses, and the lock on
        // loadListeners makes a second click wait for the first run.
        new Thread()
        {
            public void run()
            {
                try
                {
                        loadListeners();
                }
                catch(Exception ex)
                {
                    System.out.println("Exception reload()->"+ex);
                }
            }
        }.start();
    }
}
