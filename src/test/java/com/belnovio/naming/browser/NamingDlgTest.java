package com.belnovio.naming.browser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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
        IRMINamingService naming = (IRMINamingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {IRMINamingService.class},
                (proxy, method, args) -> method.getReturnType() == String[].class ? new String[0]
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
        final NamingDlg dlg = new NamingDlg(new INamingFrame() {
            public void closeNamingFrame(IRMINamingService n) { }
            public void cancelNamingFrame(IRMINamingService n) { }
        }, naming, 0);
        Thread poller = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ComponentThread && t.isAlive()) poller = t;
        }
        assertNotNull(poller);
        SwingUtilities.invokeAndWait(dlg::doDefaultCloseAction);
        poller.join(2000);
        assertFalse(poller.isAlive());
    }
}
