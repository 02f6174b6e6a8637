/*
 * Shows help media in an owned window, either as a still image or through a JMF Player. setMedia
 * picks the path by file extension: images go into a label sized to the icon, and anything else
 * gets a Player whose realize step finishes asynchronously. controllerUpdate then prefetches, adds
 * the visual component, sizes the window and starts playback when autoplay is set. The play
 * controls act only while a player exists, and key presses are passed to the owning HelpFrame.
 */
package com.zentelio.cr.appmgr.help;

import com.zentelio.cr.appmgr.AppManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;

import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RealizeCompleteEvent;
import javax.media.StartEvent;
import javax.media.StopByRequestEvent;
import javax.media.Time;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class HelpMediaWindow extends Window implements ControllerListener {
  /**
   * Null while no media is set, while an image is shown, and after releaseResources.
   */
  private Player player;
  private Component visual;
  /**
   * Takes effect only if set before prefetching completes, since it is checked only at that point.
   */
  private boolean autoplay;

  public HelpMediaWindow(JFrame owner) {
    super(owner);
    try {
      jbInit();
      // The cast requires the owner to be a HelpFrame.
      addKeyListener(new KeyAdapter(){
        public void keyPressed(KeyEvent ke) {
          ((HelpFrame)owner).processKeyEvent(ke);
        }
      });
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() {
  }

  public void setAutoplay(boolean autoplay) {
    this.autoplay = autoplay;
  }

  public void togglePlayer() {
    if (player != null) {
      if( player.getState() == Player.Started ) {
        player.stop();
      } else {
        player.start();
      }
    }
  }

  public void startPlayer() {
    if (player != null) player.start();
  }

  /**
   * Stopping rewinds to time zero, while pausing keeps the current position.
   */
  public void stopPlayer() {
    if (player != null) {
      player.stop();
      player.setMediaTime( new Time( 0 ) );
    }
  }

  public void pausePlayer() {
    if (player != null) player.stop();
  }

  /**
   * True only once prefetching found a visual component; audio-only media and images leave it
   * false.
   */
  public boolean isVideo() {
    return (visual != null? true: false);
  }

  public void setMedia(String mediaFile, boolean isAbsolute)
      throws IOException, NoPlayerException {
    if (!isAbsolute) {
      // Relative names are resolved under the help folder with backslash separators.
      mediaFile = AppManager.getLocalFile("..\\help\\"+mediaFile);
    }
    System.out.println("create image with : " + mediaFile);
    // The extension test is case-sensitive, so "shot.JPG" goes to the player branch; the
    // non-short-circuit | evaluates all three tests.
    if (mediaFile.endsWith("jpg") | mediaFile.endsWith("jpeg") |
        mediaFile.endsWith("gif")) {
      releaseResources();
      ImageIcon icon = new ImageIcon(mediaFile);
      JLabel label = new JLabel(icon);
      label.setBackground(getBackground());
      add(label, BorderLayout.CENTER);
      setSize(icon.getIconWidth(), icon.getIconHeight());
    }
    else {
      releaseResources();
      // The path becomes a file: URL for Manager.createPlayer.
      URL url = new URL("file:" + mediaFile);
      System.out.println("url = " + url);
      player = Manager.createPlayer(url);
      player.addControllerListener(this);
      // Realizing runs asynchronously; the rest of setup continues in controllerUpdate.
      player.realize();
    }
  }

  public void releaseResources() {
    if (player != null) {
      // Stop, then close, which also deallocates (deallocate called alone throws while a start
      // from Play is still under way); the references are then dropped so isVideo reports false.
      player.stop();
      player.close();
      player = null;
      visual = null;
    }
  }

  public void dispose() {
    releaseResources();
    super.dispose();
  }

  /**
   * Realize leads to prefetch, and prefetch leads to display. With no visual component nothing is
   * added and autoplay is not applied. At end of media the player is rewound to zero so it can
   * play again.
   */
  public void controllerUpdate(ControllerEvent ce) {
    if (ce instanceof RealizeCompleteEvent) {
      player.prefetch();
    } else if (ce instanceof PrefetchCompleteEvent) {
      if ((visual = player.getVisualComponent()) != null) {
        player.setMediaTime(new Time(0));
        setSize(visual.getPreferredSize());
        add(visual, BorderLayout.CENTER);
        if (autoplay) player.start();
      }
    } else if (ce instanceof EndOfMediaEvent) {
      player.setMediaTime(new Time(0));
    } else if (ce instanceof StartEvent) {
    } else if( ce instanceof StopByRequestEvent) {
    } else if (ce instanceof ControllerErrorEvent) {
      System.out.println( ((ControllerErrorEvent)ce).toString() );
    }
  }
}
