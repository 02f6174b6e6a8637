/*
 * Checks that closing a NamingDlg ends the background threads tied to it. The first test covers
 * its own ComponentThread poller. The second covers the NamingServiceMonitor that RMINamingBrowser
 * starts when it processes a NAMING_STUB event. Both tests stand in a dynamic proxy for the naming
 * service.
 */
package com.belnovio.naming.browser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.belnovio.io.socket.SocketEvent;
import com.belnovio.naming.IRMINamingService;

import java.lang.reflect.Proxy;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The naming service's frame in the browser.
 */
public class NamingDlgTest {

    @Test
    public void closingTheFrameStopsItsPolling() throws Exception {
        // The proxy answers by return type: an empty array for String arrays, zero for ints and
        // null otherwise. This is enough for the dialog to poll with no service behind it.
        IRMINamingService naming = (IRMINamingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IRMINamingService.class},
                (proxy, method, args) -> method.getReturnType() == String[].class ? new String[0]
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
        final NamingDlg dlg = new NamingDlg(new INamingFrame() {
            public void closeNamingFrame(IRMINamingService n) { }
            public void cancelNamingFrame(IRMINamingService n) { }
        }, naming, 0);
        Thread poller = null;
        // The poller is found by its type among every thread in the JVM, since the dialog does not
        // expose it.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ComponentThread && t.isAlive()) poller = t;
        }
        assertNotNull(poller);
        // The close runs on the event thread, as a user's close would. join then gives the poller
        // two seconds to notice and end.
        SwingUtilities.invokeAndWait(dlg::doDefaultCloseAction);
        poller.join(2000);
        assertFalse(poller.isAlive());
    }

    @Test
    public void closingTheFrameStopsTheBrowsersMonitorOfItsService() throws Exception {
        IRMINamingService naming = (IRMINamingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IRMINamingService.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == String[].class ? new String[0]
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
        RMINamingBrowser browser = new RMINamingBrowser();
        SocketEvent found = new SocketEvent("NAMING_STUB");
        found.addKeyValue("STUB", naming);
        // processEvent runs on the event thread, where the browser opens the dialog for the found
        // service and starts its monitor.
        SwingUtilities.invokeAndWait(() -> browser.processEvent(found));
        Thread monitor = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NamingServiceMonitor && t.isAlive()) monitor = t;
        }
        assertNotNull(monitor);
        // htNaming maps the service stub to the dialog that processEvent opened for it.
        NamingDlg dlg = (NamingDlg) browser.htNaming.get(naming);
        SwingUtilities.invokeAndWait(dlg::doDefaultCloseAction);
        // The monitor gets four seconds to end after the close, which is longer than the poller
        // gets in the first test.
        monitor.join(4000);
        assertFalse(monitor.isAlive());
    }
}
