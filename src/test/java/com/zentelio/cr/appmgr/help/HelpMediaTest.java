package com.zentelio.cr.appmgr.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.appmgr.HomeApplet;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
            final ContextHelp help = HelpManager.getHelpByScreenName(HomeApplet.class.getName()).getHelpArray()[0];
            final URL page = HelpFrame.class.getResource(help.getTextFile());
            final CountDownLatch loaded = new CountDownLatch(1);
            frame.editor.addPropertyChangeListener("page", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    if (page.equals(e.getNewValue())) loaded.countDown();
                }
            });
            show(frame, help);
            frame.setVisible(true);
            // The page loads in the background; the buttons are checked once it has.
            assertTrue(loaded.await(10, TimeUnit.SECONDS));
            assertTrue(frame.btnPlay.isEnabled());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    frame.btnPlay.doClick();
                }
            });
            for (int i = 0; i < 100 && !frame.mediaWindow.isVideo(); i++) Thread.sleep(100);
            assertTrue(frame.mediaWindow.isVideo());
            assertTrue(frame.mediaWindow.isShowing());
            // A point with no media on the page shown (no new document) has no media buttons;
            // the media point again has them.
            ContextHelp noMedia = new ContextHelp();
            noMedia.setTextFile(help.getTextFile());
            show(frame, noMedia);
            assertFalse(frame.btnPlay.isEnabled());
            show(frame, help);
            assertTrue(frame.btnPlay.isEnabled());
        } finally {
            frame.dispose();
        }
    }

    /** On the event thread, as the help glass pane calls it. */
    private static void show(final HelpFrame frame, final ContextHelp help) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    frame.setContextHelp(help);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
