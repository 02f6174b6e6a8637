/*
 * Shows a suggestion's image or movie and plays its audio if it hasn't been played yet, using JMF
 * players driven by controller events. processSuggestEntry first releases any earlier playback,
 * then shows the visual and starts the audio. If no player came into being, a one-shot six-second
 * timer clears the panel instead. A player goes through realize, then prefetch on
 * RealizeCompleteEvent, then showing its visual component and starting on PrefetchCompleteEvent;
 * end of media or an error releases everything. isBusy is true from the start of an entry until
 * the release, which also empties the panel.
 */
package com.zentelio.cr.dm.swing;

import com.zentelio.cr.dm.display.SuggestEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

public class SuggestEntryMediaPanel extends JPanel implements
        ControllerListener, ActionListener {

    /**
     * The player most recently created by startMediaPlayer. When a movie has audio, this ends up
     * as the audio player.
     */
    private Player player;
    /**
     * The movie player, copied from player before the audio call replaces it. It is the same
     * object as player when there is no audio.
     */
    private Player visualPlayer;
    private Component visual;
    private boolean isBusy;
    private Timer timer;

    public SuggestEntryMediaPanel() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() {
        this.setBackground(Color.black);
        if (visual != null) {
            visual.setBackground(Color.black);
        }
        // The panel is not opaque, so the black background set above is not painted.
        this.setOpaque(false);
    }

    public synchronized void processSuggestEntry(SuggestEntry suggestEntry) {
        // Stops any pending timer, so a timeout left from an earlier entry can't clear this one.
        releasePlayerResources();
        isBusy(true);
        startVisualMedia(suggestEntry.getImageFile());
        if (!suggestEntry.hasPlayedAudio()) {
            startAudioMedia(suggestEntry.getAudioFile());
        }

        if(player==null) {
           // With no player (for example, a still image and no audio, or a failed player
           // creation), no EndOfMediaEvent will arrive, so the timer clears the panel after 6000
           // ms.
           timer = new Timer(6000, this); //wait six seconds and then assume we should be done.
           timer.setRepeats(false);
           timer.start();  
        }        
    }

    public void interrupt() {
        releasePlayerResources();
    }

    /**
     * Only the one-shot timer calls this, on the Swing event thread.
     */
    public void actionPerformed(ActionEvent e) {
        System.out.println("timer is ending display");
        releasePlayerResources();
    }

    public void startAudioMedia(String audioFile) {
        startMediaPlayer(audioFile);        
    }


    public void startMediaPlayer(String mediaFile) {
        // A null or empty name is ignored, and player keeps its current value.
        if(mediaFile == null || mediaFile.length()==0) return;
        System.out.println("trying to build url with file name" + mediaFile);
        URL url = null;
        try {
            if ((url = new URL("file:" + mediaFile)) == null)
            {
                throw new MalformedURLException();
            }
            try {
                // If creation throws, a dialog reports it and player keeps its previous value
                // (null after a release, or the movie player when only the audio fails).
                player = Manager.createPlayer(url);
                player.addControllerListener(this);
                // realize returns at once; the rest of the startup happens in controllerUpdate.
                player.realize();
            }
            catch (NoPlayerException e) {
                JOptionPane.showMessageDialog(this,
                        "no player exception " + mediaFile);
            }
            catch (IOException e) {
                JOptionPane.showMessageDialog(this,
                        "IOException on player instantiation " + e);
            }
        }
        catch (MalformedURLException e) {
            JOptionPane.showMessageDialog(this,
                    "Can't build URL for " + mediaFile);
        }
    }

    public void startVisualMedia(String mediaFile) {
        try {
            System.out.println("setting visual media to: " + mediaFile);
            // The choice is made by file-name suffix alone: jpg, jpeg and gif become a label icon,
            // and anything else goes to JMF. A null name throws here, and the exception is only
            // logged.
            if (mediaFile.endsWith("jpg") || mediaFile.endsWith("jpeg") ||
                    mediaFile.endsWith("gif")) {
                System.out.println("Media is a still image, will use label icon" +
                        " instead of player");
                ImageIcon icon = new ImageIcon(mediaFile);
                JLabel iconLabel = new JLabel(icon);
                iconLabel.setBackground(getBackground());
                removeAll();
                add(iconLabel);
                validate();
                repaint();
                // A still image has no player component, so visual is cleared.
                visual = null;
            }
            else {
                System.out.println("Media is a movie, will use JMF player");
                startMediaPlayer(mediaFile);
                // Copied at once, because a following startAudioMedia call overwrites player.
                visualPlayer = player;
            }
        }
        catch (Exception e) {
            System.out.println("setVisualMedia threw an exception: " + e);
        }
    }

    private synchronized void releasePlayerResources() {
        if (timer != null) {
            timer.stop();
        }
        // Skipped when both fields hold the same player, so it is not stopped and closed twice.
        if (visualPlayer != null && visualPlayer != player) {
            visualPlayer.stop();
            visualPlayer.deallocate();
            visualPlayer.close();
        }
        visualPlayer = null;
        if (player != null) {
            player.stop();
            player.deallocate();
            player.close();
            player = null;
        }
        isBusy(false);
    }

    public synchronized void controllerUpdate(ControllerEvent ce) {
        Player source = (Player) ce.getSourceController();
        // Events from players that have already been released or replaced are ignored.
        if (source != player && source != visualPlayer) {
            return;
        }
        if (ce instanceof RealizeCompleteEvent) {
            source.prefetch();
        }
        else if (ce instanceof PrefetchCompleteEvent) {
            // Audio-only players have no visual component; they skip this block and are still
            // started below.
            if ((visual = source.getVisualComponent()) != null) {
                System.out.println("about to put visual on screen");
                // Playback starts half a second into the media.
                source.setMediaTime(new Time(.5));
                removeAll();
                add(visual);
                System.out.println("visual is now on screen");
                validate();
                repaint();
            }
            source.start();
        }
        else if(ce instanceof EndOfMediaEvent){
            //end media when media is finished
            System.out.println("natural end of media event, killing timer");
            // The end of either the movie or the audio releases both players.
            releasePlayerResources();
        }
        else if (ce instanceof StartEvent) {
            System.out.println("start event");
        }
        else if (ce instanceof StopByRequestEvent) {
            System.out.println("stop by request event");
        }
        else if (ce instanceof ControllerErrorEvent) {
            System.out.println(ce.toString());
            releasePlayerResources();
        }
    }

    public boolean isBusy() {
        return isBusy;
    }

    /**
     * Setting this to false also empties and repaints the panel, which is how each release clears
     * the screen.
     */
    private void isBusy(boolean isBusy) {
        if (isBusy == false) {
            removeAll();
            this.validate();
            repaint();
        }
        this.isBusy = isBusy;
    }

}
