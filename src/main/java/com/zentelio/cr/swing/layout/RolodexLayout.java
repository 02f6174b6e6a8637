/*
 * Lays out children as a stack of cards that all fill the container's inner area, with show and
 * next hiding every card but the chosen one. Cards are kept in add order for next and in a name
 * map for show. The current card is found by scanning for the first visible one, so it follows the
 * children's visibility rather than a stored index.
 */
package com.zentelio.cr.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one child at a time, each added under a name; the first added shows first. Unlike
 * CardLayout, show and next give back the child now shown.
 */
public class RolodexLayout implements LayoutManager2 {
    private ArrayList cards = new ArrayList();
    /**
     * Adding under a name already used replaces the map entry, while both components stay in
     * cards.
     */
    private HashMap names = new HashMap();

    public void addLayoutComponent(Component comp, Object constraints) {
        addLayoutComponent((String) constraints, comp);
    }

    public void addLayoutComponent(String name, Component comp) {
        // Only the first card added starts visible; every later one starts hidden.
        comp.setVisible(cards.isEmpty());
        cards.add(comp);
        names.put(name, comp);
    }

    public void removeLayoutComponent(Component comp) {
        cards.remove(comp);
        // Drops one map entry whose value is comp.
        names.values().remove(comp);
    }

    /**
     * The named child, now shown; null (and no change) for an unknown name.
     */
    public Component show(Container parent, String name) {
        Component comp = (Component) names.get(name);
        if (comp != null) {
            showOnly(parent, comp);
        }
        return comp;
    }

    /**
     * The child added after the current one, now shown; the last stays.
     */
    public Component next(Container parent) {
        // With no card visible, indexOf(null) gives -1, so card 0 is shown; at the last card
        // nothing changes.
        int i = cards.indexOf(getCurrent(parent));
        if (i + 1 < cards.size()) {
            showOnly(parent, (Component) cards.get(i + 1));
        }
        return getCurrent(parent);
    }

    public Component getCurrent(Container parent) {
        for (int i = 0; i < cards.size(); i++) {
            if (((Component) cards.get(i)).isVisible()) {
                return (Component) cards.get(i);
            }
        }
        return null;
    }

    /**
     * Visibility alone marks the current card, so every other card is hidden explicitly.
     */
    private void showOnly(Container parent, Component comp) {
        for (int i = 0; i < cards.size(); i++) {
            ((Component) cards.get(i)).setVisible(cards.get(i) == comp);
        }
        parent.validate();
    }

    /**
     * Takes the largest width and height over all cards, hidden ones included, plus insets; cards
     * of 100x50 and 80x70 give 100x70 before insets.
     */
    public Dimension preferredLayoutSize(Container parent) {
        Dimension d = new Dimension(0, 0);
        for (int i = 0; i < cards.size(); i++) {
            Dimension cd = ((Component) cards.get(i)).getPreferredSize();
            d.width = Math.max(d.width, cd.width);
            d.height = Math.max(d.height, cd.height);
        }
        Insets in = parent.getInsets();
        d.width += in.left + in.right;
        d.height += in.top + in.bottom;
        return d;
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Every card, hidden or not, gets the full inner area, so switching cards needs no new layout.
     */
    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        for (int i = 0; i < cards.size(); i++) {
            ((Component) cards.get(i)).setBounds(in.left, in.top, parent.getWidth() - in.left - in.right,
                    parent.getHeight() - in.top - in.bottom);
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
