/*
 * Hosts a DisplayApplet in a bevel-bordered panel, exports an RMI peer that wraps that display,
 * and answers GET_DISPLAY_STUB socket requests by sending the exported stub back. init runs a
 * fixed order: it starts the display, builds the layout, creates the sender, exports the stub, and
 * starts the socket listener configured from displaymgr.cfg only if the export succeeded. main
 * runs the same code outside a browser, in an undecorated JWindow that covers the screen.
 */
package com.zentelio.cr.dm.swing;

import com.zentelio.cr.dm.display.DisplayPeerImpl;
import com.zentelio.cr.multicast.IProcessSocketEvent;
import com.zentelio.cr.multicast.ServerSocketReader;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.util.INIFile;
import com.zentelio.cr.multicast.SocketEvent;
import com.zentelio.cr.multicast.SocketSender;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class DisplayManagerApplet extends JApplet implements IProcessSocketEvent {
    /**
     * Only main sets this to true.
     */
    boolean isStandalone = false;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnlClient = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    Border lowerBevel = BorderFactory.createLoweredBevelBorder();
    Border border1, border2;
    private ServerSocketReader reader = null;
    private SocketSender sender;
    /**
     * Volatile, so a stub written during init is visible when sendDisplayStub reads it on
     * whichever thread delivers the socket event.
     */
    private volatile Remote stub;
    DisplayApplet displayApplet = new DisplayApplet();
    private DisplayPeerImpl displayPeer;

    static {
        // Runs once when the class loads; if the system look and feel can't be set, the failure is
        // ignored and Swing's default stays in effect.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
        }
    }
    //Construct the applet

    public DisplayManagerApplet() {
    }

    //Initialize the applet

    public void init() {
        try {
            // The display must be initialised before jbInit puts it in pnlClient and before
            // exportStub wraps it in the peer.
            displayApplet.init();
            displayApplet.start();
            jbInit();
            sender = new SocketSender();
            stub = exportStub();
            // exportStub returns null on failure, and with no stub to hand out the listener is not
            // started.
            if (stub != null) {
                startSocketListener();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization

    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder();
        // Raised bevel outside, with the shared lowered bevel inside.
        border2 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(134, 134, 134), new Color(93, 93, 93)), lowerBevel);
        this.setSize(new Dimension(400, 300));
        this.getContentPane().setLayout(borderLayout1);
        pnlClient.setLayout(new BorderLayout());
        pnlClient.setBorder(border2);
        // The preferred height of 400 is larger than the 400x300 applet size set above.
        pnlClient.setPreferredSize(new Dimension(400, 400));
        this.getContentPane().add(pnlClient, BorderLayout.CENTER);
        pnlClient.add(displayApplet, BorderLayout.CENTER);
    }

    //Main method

    public static void main(String[] args) {
        DisplayManagerApplet applet = new DisplayManagerApplet();
        applet.isStandalone = true;
        JWindow frame = new JWindow();
        frame.getContentPane().add(applet, BorderLayout.CENTER);
        // There is no browser applet context here, so init and start are called by hand.
        applet.init();
        applet.start();
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        frame.setSize(d);
        frame.setLocation(0, 0);
        frame.setVisible(true);

    }

    void btnCustomerDisplay_actionPerformed(ActionEvent e) {
        // The display is removed and re-added, and then the layout is redone and the panel
        // repainted so the change shows at once.
        pnlClient.removeAll();
        pnlClient.add(displayApplet, java.awt.BorderLayout.CENTER);
        displayApplet.setBounds(0, 0, 500, 500);
        displayApplet.setVisible(true);
        displayApplet.invalidate();
        pnlClient.validate();
        pnlClient.repaint();
    }

    private Remote exportStub() {
        try {
            displayPeer = new DisplayPeerImpl(displayApplet);
            // Port 0 lets RMI choose the port. The field is set here, and init assigns the same
            // value again from the return.
            stub = UnicastRemoteObject.exportObject(displayPeer, 0);
            return stub;
        }
        catch (Exception ex) {
            // Returning null here makes init skip startSocketListener.
            System.out.println("Exception exportStub()->" + ex);
            return null;
        }
    }

    private void startSocketListener() {
        try {

            // displaymgr.cfg LISTEN_ADDRESS and LISTEN_PORT: where the POS client's DisplayManager
            // asks for the stub.
            INIFile file = new INIFile(FileMgr.getLocalFile("config", "displaymgr.cfg"), true);
            String Address = file.getValue("LISTEN_ADDRESS");
            // A missing or non-numeric LISTEN_PORT makes parseInt throw NumberFormatException,
            // which is caught below, and then no listener runs. The applet passes itself as the
            // reader's event handler.
            reader = new ServerSocketReader(this, Address, Integer.parseInt(file.getValue("LISTEN_PORT")));
            System.out.println("Starting SocketReaderDaemon...");
            reader.start();
        }
        catch (Exception ex) {
            System.out.println("Exception startSocketListener()->" + ex);
        }
    }

    /**
     * Every message is logged, but only GET_DISPLAY_STUB gets a reply.
     */
    public void processEvent(SocketEvent theEvent) {
        System.out.println("processEvent:" + theEvent.getMessage());
        if (theEvent.getMessage().equals("GET_DISPLAY_STUB")) {
            sendDisplayStub(theEvent);
        }
    }

    private void sendDisplayStub(SocketEvent event) {
        // The reply goes to the ADDRESS and PORT values carried inside the request.
        String address = event.getValue("ADDRESS");
        int port = Integer.parseInt(event.getValue("PORT"));
        SocketEvent reply = new SocketEvent("DISPLAY_STUB");
        // The stub object itself is the value stored under the STUB key.
        reply.addKeyValue("STUB", stub);
        System.out.println("Sending Display Stub: Address->" + address + " Port->" + port);
        sender.sendEvent(address, port, reply);
    }

}
