/*
 * Arranges a container's visible children in one column, each at its preferred height with a fixed
 * gap between neighbours. layoutSize serves both the preferred and the minimum size: it sums
 * heights, takes the largest width and adds insets and gaps. layoutContainer places the children
 * and applies the two fill flags. It keeps no per-child state, so adding and removing components
 * needs no bookkeeping.
 */
package com.zentelio.cr.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children top to bottom at their preferred heights, 5 pixels apart.
 * hFill stretches each child to the container's width; vFill gives the last child the height
 * left over.
 */
public class VerticalFlowLayout implements LayoutManager {
    private static final int GAP = 5;
    private boolean hFill;
    private boolean vFill;

    public VerticalFlowLayout() {
        this(false, false);
    }

    public VerticalFlowLayout(boolean hFill, boolean vFill) {
        this.hFill = hFill;
        this.vFill = vFill;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    private Dimension layoutSize(Container parent, boolean preferred) {
        Dimension d = new Dimension(0, 0);
        int n = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension cd = preferred ? c.getPreferredSize() : c.getMinimumSize();
                d.width = Math.max(d.width, cd.width);
                d.height += cd.height;
                n++;
            }
        }
        Insets in = parent.getInsets();
        d.width += in.left + in.right;
        // A gap comes only between neighbours: heights 20, 30 and 10 with no insets give 60 + 2 *
        // 5 = 70, and no visible child gives just the insets.
        d.height += in.top + in.bottom + Math.max(0, n - 1) * GAP;
        return d;
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int width = parent.getWidth() - in.left - in.right;
        int bottom = parent.getHeight() - in.bottom;
        int y = in.top;
        // The last visible child is found first so that the placing loop knows which child vFill
        // stretches.
        Component last = null;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            if (parent.getComponent(i).isVisible()) {
                last = parent.getComponent(i);
            }
        }
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible()) {
                continue;
            }
            Dimension cd = c.getPreferredSize();
            // With vFill the last child reaches down to the bottom inset but never shrinks below
            // its preferred height; at y 100 with bottom 300 it gets 200 if it prefers less.
            int h = (vFill && c == last) ? Math.max(cd.height, bottom - y) : cd.height;
            // Without hFill the width is the preferred width, capped at the inner width.
            c.setBounds(in.left, y, hFill ? width : Math.min(cd.width, width), h);
            y += h + GAP;
        }
    }
}
