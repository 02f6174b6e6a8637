/*
 * A row of header panels laid left to right with no gaps, one per column of the given model, each
 * sized to its column's width. A panel labelled "merge_right" shrinks to zero size, and its
 * column's width goes to the next panel to its right that is not merged, so one label can span
 * several columns. Every column carries a listener that, on a preferredWidth change, removes all
 * panels and re-adds them with recomputed sizes.
 */
package com.zentelio.cr.swing.bean.table;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.TableColumnModel;

public class JCMSHeaderRow extends JPanel {
    private TableColumnModel model = null;
    private Vector panels = new Vector();
    private ColumnListener columnListener = new ColumnListener();

    public JCMSHeaderRow(TableColumnModel model, String[] labels) {
        this.model = model;
        jbInit();
        // labels must have at least one entry per column, or labels[i] throws
        // ArrayIndexOutOfBoundsException.
        for(int i = 0; i < model.getColumnCount(); i++) {
            JCMSHeaderRowPanel pnlLabel = new JCMSHeaderRowPanel(labels[i]);
            model.getColumn(i).addPropertyChangeListener(columnListener);
            addPanel(pnlLabel);
            // Sizing must follow addPanel: setLabelSize ignores a panel not yet in panels, and
            // getLabelWidth reads the panels to the left, which are already added.
            setLabelSize(pnlLabel);
        }
    }

    private void jbInit() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // Labels take their height from this preferred height, 21 unless setPreferredHeight
        // changes it.
        setPreferredSize(new Dimension(10, 21));
    }


    private void setLabelSize(JCMSHeaderRowPanel pnl) {
        int index = panels.indexOf(pnl);
        if(index < 0)
            return;
        if(pnl.isHidden())
            pnl.setPreferredSize(new Dimension(0,0) );
        else
            pnl.setPreferredSize(new Dimension(getLabelWidth(index), getPreferredHeight() ));
    }

    // Determines the width of the label, which may span several columns
    private int getLabelWidth(int index) {
        // With column widths 50, 60 and 70 and panels 0 and 1 marked "merge_right", panel 2 gets
        // 70 + 60 + 50 = 180 and the other two get 0.
        int width = model.getColumn(index).getWidth();
        for(int i = index - 1; i >= 0; i--) {
            if(getPanel(i).isHidden())
                width += model.getColumn(i).getWidth();
            else
                break;
        }
        return width;
    }

    private void addPanel(JPanel pnl) {
        panels.add(pnl);
        add(pnl);
    }

    public Vector getPanels() {
        return panels;
    }

    public JCMSHeaderRowPanel getPanel(int index) {
        if(panels != null) {
            try {
                return (JCMSHeaderRowPanel) panels.elementAt(index);
            } catch (Exception e) {e.printStackTrace();return null;}
        }
        return null;
    }
    public TableColumnModel getModel() {
        return model;
    }

    public void setPreferredHeight(int h) {
        // Keeps the current actual width. Labels only pick up the new height the next time they
        // are sized.
        setPreferredSize(new Dimension(getWidth(), h) );
    }
    public int getPreferredHeight() {
        return getPreferredSize().height;
    }
    public void setFont(Font font) {
        // panels is still null while the JPanel constructor runs, before field initialisers, so
        // this guards a font set during construction.
        if(panels != null) {
            for(Enumeration enm = getPanels().elements(); enm.hasMoreElements(); )
                ((JCMSHeaderRowPanel) enm.nextElement()).setFont(font);
        }
    }
    
    private class ColumnListener implements PropertyChangeListener {
    	public void propertyChange(PropertyChangeEvent evt) {
    		// Re-adding in list order keeps the panels in column order while each gets its new
    		// size.
    		if(evt.getPropertyName().equals("preferredWidth")) {
    			removeAll();
    			for(int i=0; i < getPanels().size(); i++) {
    				setLabelSize(getPanel(i) );
    				add(getPanel(i) );
    			}
    		}
    	}
    }
}
