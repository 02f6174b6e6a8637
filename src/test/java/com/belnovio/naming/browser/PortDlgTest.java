package com.belnovio.naming.browser;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * OK in the port dialog writes the protocol file and tells the browser to load it. Needs a
 * display (Xvfb).
 */
public class PortDlgTest {

    @Test
    public void okWritesTheProtocolsAndIsOK() throws Exception {
        File file = File.createTempFile("protocols", ".ser");
        file.delete();
        System.setProperty("PROTOCOL_FILE", file.getPath());
        JFrame frame = new JFrame();
        try {
            PortDlg dlg = new PortDlg(frame, "Configure Protocols");
            dlg.model.addProtocol(new Protocol("TCP", "127.0.0.1", 13330));
            dlg.btnOK.doClick();
            assertTrue(file.exists());
            assertTrue(dlg.isOK());
        } finally {
            frame.dispose();
            file.delete();
            System.clearProperty("PROTOCOL_FILE");
        }
    }
}
