package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.IApplicationManager;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * 
 * Description: A scroll pane that pages its view up and down by a fixed distance.
 */

public class ScrollablePane extends JScrollPane implements ScrollProcessor{
	
	public final static int UP = -1;
	public final static int DOWN = 1;
	
	private int distance;
	
	/*
	 *     Class Constructor.
	 */
	public ScrollablePane(){
		// Starts with no view, which can be set later through setViewportView.
		this(null);
	}
	
	public ScrollablePane(Component view){
		setViewportView(view);
        // Both bars are never shown, so the view moves only through prevPage and nextPage.
        setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
		 
	}
	
	/**
	 * Method to set the scrollBar look and feel under the theme configuration
	 * @param theAppMgr <code>IApplicationManager</code>
	 */
	public void setAppMgr(IApplicationManager theAppMgr){
        // The new bars take the manager's background color but stay hidden under the NEVER
        // policies set in the constructor.
        setVerticalScrollBar( new JColorScrollBar(theAppMgr.getBackgroundColor()) );
        setHorizontalScrollBar( new JColorScrollBar(theAppMgr.getBackgroundColor(), JScrollBar.HORIZONTAL) );
	}

	/**
	 * Method to scroll up the view of an object in the viewportof this scroll pane.
	 */
	public void prevPage(){
		page(UP);
	}
	
	/**
	 * Method to scroll down the view of an object in the viewport of this scroll pane.
	 */
	public void nextPage(){
		page(DOWN);
	}

	/**
	 * Method to return the # of pages for scroll pane to handle using mouse
	 */
	 public int getPageCount(){
		return 0;
	 }
	
	 /**
	  * Method to return current Page # for scroll pane to handle using mouse
	  */
	 public int getCurrentPageNumber(){
		return 0;
	 }
	  
    /**
	 * Method to make a view of an object scroll in the viewport of this scroll pane.
	 * @param direction <code>int</code> one of the UP or DOWN constants defined by this class
	 */
	private void page(int direction){
		int verticalDistance = 0;
        int horizontalDistance = 0;
		// Only the default branch exists, so any direction value scales the step. For example, 2
		// would move twice the distance.
		switch(direction){
			default:
				// With distance 0 and a 400-pixel-high viewport, the step is 400/5 = 80 pixels.
				verticalDistance= distance*direction;
				//if vertical distance is not set, scroll by 1/5 of the viewport of this scrollpane.	
				if(distance == 0)
					verticalDistance = (getViewport().getExtentSize().height/5)*direction;
					
				Point pt = getViewport().getViewPosition();
				pt.translate(horizontalDistance, verticalDistance);

                // Clamps the bottom at view height minus pane height, then the top at 0. For
                // example, a 1000-pixel view in a 300-pixel pane stops at y = 700, and a view shorter
                // than the pane stays at y = 0.
                pt.y = Math.min(getViewport().getView().getHeight() - getHeight(), pt.y);
                pt.y = Math.max(0, pt.y);
				
//              move the view of the vport to the the pt point.  
				getViewport().setViewPosition(pt);
		}
	}
	
	/**
	 * Setter method to store a vertical distance to scroll on each page step.
	 * @param distance <code>int</code> vertical distance
	 */
	public void setVerticalDistance(int distance){
		// 0 means each page step uses one fifth of the viewport height.
		this.distance = distance;
	}
	
	/**
	 * Getter method to retrieve the distance to scroll on each page step.
	 * @return <code>int</code> vertical distance
	 */
	public int getVerticalDistance(){
		return distance;
	}
}
