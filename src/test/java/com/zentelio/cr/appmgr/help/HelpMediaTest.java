package com.zentelio.cr.appmgr.help;

import static org.junit.Assert.assertTrue;

import com.zentelio.cr.appmgr.HomeApplet;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The help frame of the home screen's help point (xml/help.xml) plays its video through JMF.
 * Needs a display (Xvfb).
 */
public class HelpMediaTest {

    @Test
    public void homeHelpPointPlaysItsVideo() throws Exception {
        final HelpFrame frame = new HelpFrame();
        try {
            frame.setContextHelp(HelpManager.getHelpByScreenName(HomeApplet.class.getName()).getHelpArray()[0]);
            frame.setVisible(true);
            assertTrue(frame.btnPlay.isEnabled());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    frame.btnPlay.doClick();
                }
            });
            for (int i = 0; i < 100 && !frame.mediaWindow.isVideo(); i++) Thread.sleep(100);
            assertTrue(frame.mediaWindow.isVideo());
            assertTrue(frame.mediaWindow.isShowing());
        } finally {
            frame.dispose();
        }
    }
}
