package com.zentelio.cr.appmgr.help;

import java.awt.Point;

import javax.swing.KeyStroke;

/** This class is an object representation of a context
 * sensitive help entry.  A context help entry is bound to
 * a key stroke and a point and holds the location of
 * the help text and the location of the media file that
 * will be presented.
 */


public class ContextHelp {
    /**
     * Key stroke and point stay null when the no-argument constructor is used, until their setters
     * are called.
     */
    private KeyStroke keyStroke;
    /**
     * Both file names start empty rather than null, so toString and equals see a string until a
     * setter passes null.
     */
    private String mediaFile = "";
    private String textFile = "";
    private Point point;

    public ContextHelp() {
    }

    public ContextHelp(KeyStroke keyStroke, Point point) {
        this.keyStroke = keyStroke;
        this.point = point;
    }

    public String getMediaFile() {
        return (this.mediaFile);
    }

    public void setMediaFile(String newMediaFile) {
        mediaFile = newMediaFile;
    }

    public void setTextFile(String newTextFile) {
        this.textFile = newTextFile;
    }

    public String getTextFile() {
        return (textFile);
    }

    public void setPoint(Point newPoint) {
        point = newPoint;
    }

    public Point getPoint() {
        return (point);
    }

    public void setKeyStroke(KeyStroke newKeyStroke) {
        keyStroke = newKeyStroke;
    }

    public KeyStroke getKeyStroke() {
        return (keyStroke);
    }

    public String toString() {
        StringBuffer buff = new StringBuffer(getClass().getName());

        buff.append("[keyStoke=" + keyStroke);
        buff.append(",mediaFile=" + mediaFile);
        buff.append(",textFile=" + textFile);
        buff.append(",point=" + point + "]");
        return (buff.toString());
    }

    /**
     * Two entries are equal only when key stroke, point, media file and text file all match. The
     * other entry's key stroke, point and file names must be non-null, or this throws
     * NullPointerException.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ContextHelp) {
	    ContextHelp ch = (ContextHelp) obj;

	    return (ch.getKeyStroke().equals(getKeyStroke())
		    && ch.getPoint().equals(getPoint())
		    && ch.getMediaFile().equals(getMediaFile())
		    && ch.getTextFile().equals(getTextFile()));
	}
	return (false);
    }
}
