/*
 * Checks that a JColorScrollBar built with a color holds exactly two child components, both with
 * that background, and that setColor on an existing bar recolors both.
 */
package com.zentelio.cr.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;

import org.junit.Test;

/**
 * A scroll bar made with a color.
 */
public class JColorScrollBarTest {

    @Test
    public void aColoredBarHoldsOnePairOfButtonsInItsColor() {
        JColorScrollBar bar = new JColorScrollBar(Color.RED);
        assertEquals(2, bar.getComponentCount());
        for (Component button : bar.getComponents()) {
            assertEquals(Color.RED, button.getBackground());
        }
    }

    @Test
    public void aNewColorRecolorsTheButtonsOfAnExistingBar() {
        JColorScrollBar bar = new JColorScrollBar(Color.RED);
        bar.setColor(Color.BLUE);
        // The count is checked again so that recoloring is seen to leave exactly two children.
        assertEquals(2, bar.getComponentCount());
        for (Component button : bar.getComponents()) {
            assertEquals(Color.BLUE, button.getBackground());
        }
    }
}
