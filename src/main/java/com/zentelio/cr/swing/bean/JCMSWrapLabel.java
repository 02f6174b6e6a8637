/*
 * A label that paints its text wrapped onto as many lines as fit its height, breaking at spaces,
 * or inside a word when even one word is wider than the label. paintComponent finds each line and
 * passes it to drawAlignedString, which places it by the label's horizontal alignment. JLabel's
 * own painting is never called, so only the wrapped text is drawn.
 */
package com.zentelio.cr.swing.bean;

import com.zentelio.cr.swing.CMSSwingConstants;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Wrapping label
 */

public class JCMSWrapLabel extends JLabel implements CMSSwingConstants {

    public  JCMSWrapLabel() {
        this("");
    }

    public JCMSWrapLabel(String text) {
        this(text, LEFT);
    }

    public JCMSWrapLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public void paintComponent(Graphics g) {
        String text = getText();

        if (text != null) {
                int fromIndex = 0;
                int pos = 0, bestpos;
                FontMetrics fm = getToolkit().getFontMetrics(getFont());
                int baseline = fm.getMaxAscent(), boundx, boundy;
                Dimension d = getSize();
                boundx = d.width;

                boundy = d.height;
                String s, largestString;
                int x = 0, y = 0;

                // Stops when the next line would pass the bottom edge, or when fromIndex is -1
                // because the last line reached the end of the text.
                while (y + fm.getHeight() <= boundy && fromIndex != -1) {

                //----------chop off any leading spaces-----------------
                while (fromIndex < text.length() &&
                    text.charAt(fromIndex) == ' ') {
                                fromIndex++;
                        if (fromIndex >= text.length()) {
                            break;
                        }
                }
                pos = fromIndex;
                bestpos = -1;
                largestString = null;
                // -------------longest run of whole words that fits-------------------
                while (pos >= fromIndex) {
                    pos = text.indexOf(' ', pos);
                        if (pos == -1) {
                            s = text.substring(fromIndex);
                        }
                        else {
                            s = text.substring(fromIndex, pos);
                        }
                        // Uses >=, so a run exactly as wide as the label is rejected.
                        if (fm.stringWidth(s) >= boundx) {
                            break;
                        }
                        largestString = s;
                        bestpos = pos;
                        if (pos == -1) {
                            break;
                        }
                        pos++;
                }

                if (largestString == null) { // no whole word fits, break the word at the width
                    int totalWidth = 0, oneCharWidth = 0;

                    // Adds character widths until the next would reach the width, then draws the
                    // characters before it and continues from there.
                    for (pos = fromIndex; pos < text.length(); pos++) {
                        oneCharWidth = fm.charWidth(text.charAt(pos));
                        if (totalWidth + oneCharWidth >= boundx) {
                            break;
                        }
                        totalWidth += oneCharWidth;
                    }

                    drawAlignedString(g, fm, baseline,
                                    text.substring(fromIndex, pos), x, y, boundx);
                    fromIndex = pos;
                }
                else {
                    drawAlignedString(g, fm, baseline, largestString, x, y, boundx);
                    // bestpos is -1 when the rest of the text fitted, which ends the outer loop;
                    // otherwise it is the space after this line, skipped on the next pass.
                    fromIndex = bestpos;
                }

                y += fm.getHeight();
            }
            // point eligible to GC
            fm = null;
        }
    }

    protected void
    drawAlignedString(Graphics g, FontMetrics fm, int baseline, String s, int x, int y, int width){

        // y is the top of the line, and adding the max ascent moves it to the text baseline.
        int drawx = x, drawy = y + baseline;

        int align = getHorizontalAlignment();

        if (align != LEFT) {
                int sw = fm.stringWidth(s);

                if (align == CENTER) {
                    // For width 100 and a 60-pixel string, drawx becomes x + 20.
                    drawx += (width - sw)/2;
                }
                else if (align == RIGHT) {
                    // For width 100 and a 60-pixel string, drawx becomes x + 40, so the string
                    // ends at the right edge.
                    drawx = drawx + width - sw;
                }
        }
        g.drawString(s, drawx, drawy);
    }

}
