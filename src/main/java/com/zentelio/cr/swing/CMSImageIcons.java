/*
 * Holds six Swing icons for navigation, playback and exit buttons in one lazily created instance.
 * The first getInstance call builds it, and the field initializers then read every image file. The
 * getters hand the same ImageIcon objects to all callers.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.config.FileMgr;

import javax.swing.ImageIcon;

/**
 * The shared button icons, loaded once from ../images.
 */
public class CMSImageIcons {
    private static CMSImageIcons theInstance;
    private ImageIcon left = load("left.png");
    private ImageIcon right = load("right.png");
    private ImageIcon vcrStop = load("vcr_stop.png");
    private ImageIcon vcrPlay = load("vcr_play.png");
    private ImageIcon vcrPause = load("vcr_pause.png");
    private ImageIcon exit = load("exit.png");

    /**
     * Synchronized so that two first callers cannot each build an instance and load the images
     * twice.
     */
    public static synchronized CMSImageIcons getInstance() {
        if (theInstance == null) {
            theInstance = new CMSImageIcons();
        }
        return theInstance;
    }

    private static ImageIcon load(String name) {
        // The path goes one directory up with backslash separators and is resolved by
        // FileMgr.getAbsoluteFile.
        return new ImageIcon(FileMgr.getAbsoluteFile("..\\images\\" + name));
    }

    public ImageIcon getLeft() {
        return left;
    }

    public ImageIcon getRight() {
        return right;
    }

    public ImageIcon getVCRStop() {
        return vcrStop;
    }

    public ImageIcon getVCRPlay() {
        return vcrPlay;
    }

    public ImageIcon getVCRPause() {
        return vcrPause;
    }

    public ImageIcon getExit() {
        return exit;
    }
}
