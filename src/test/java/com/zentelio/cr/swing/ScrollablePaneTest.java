/*
 * Pages a ScrollablePane whose view is 100 pixels high inside a 300-pixel pane, and expects the
 * viewport to stay at y 0 after both nextPage and prevPage.
 */
package com.zentelio.cr.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * Paging a view shorter than its pane.
 */
public class ScrollablePaneTest {

    @Test
    public void aShortViewStaysAtItsTopWhenPaged() {
        JPanel view = new JPanel();
        ScrollablePane pane = new ScrollablePane(view);
        pane.setSize(200, 300);
        view.setSize(new Dimension(200, 100));
        // The view fits inside the pane, so a 50-pixel page step has no room to move in either
        // direction.
        pane.setVerticalDistance(50);
        pane.nextPage();
        assertEquals(0, pane.getViewport().getViewPosition().y);
        pane.prevPage();
        assertEquals(0, pane.getViewport().getViewPosition().y);
    }
}
