package com.zentelio.cr.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * Transparent overlay laid over a container's children. Each child gets a tinted pane with the
 * same bounds that catches the mouse and drags the child along with it.
 */
public class ComponentMover extends JPanel {
	
	
	// Dimensions for all borders.
	private static final int BORDER_WIDTH = 5;
	// The java.awt.Container in which the components are arranged.
	private Container container = null;

	// The color to use for highlighting the components to move.
	private Color highlightColor = new Color(192,255,192,160);
	// The color to use for marking the components as movable.
	private Color movableColor = new Color(255,255,128,128);
	// The java.swing.JPanels that catch mouse events for
	// every component.
	private JPanel[] mouseCatcherPanes = null;
	// Specifies, if the user can move the componentes on the y axis.
	private boolean yAxisEnabled = true;
	// Specifies, if the user can move the componentes on the x axis.
	private boolean xAxisEnabled = true;
	// TRUE, if the user is currently dragging a component.
	private boolean dragging = false;
	
	/**
	 * Field name as given.
	 */
	private Component component = null;

	
	/**
	 * Creates a component mover for the specified container.
	 *
	 * @param container The container, that contains the components,
	 *                  that should be movable.
	 */
	public ComponentMover(Container container) {
		this.container = container;
		setOpaque(false);
		// Sized once from the container, so a later resize of the container does not resize the
		// overlay.
		setSize(this.container.getSize());
		// A null layout keeps each pane at the bounds copied from its child.
		setLayout(null);
		// A snapshot: components added after construction get no pane.
		Component[] components = this.container.getComponents();
		mouseCatcherPanes = new JPanel[components.length];
		for (int index = 0; index < components.length; index++){
			mouseCatcherPanes[index] = new JPanel();
			mouseCatcherPanes[index].setOpaque(true);
			mouseCatcherPanes[index].setBackground(movableColor);
			mouseCatcherPanes[index].setBounds(components[index].getBounds());
			initMouseListener(mouseCatcherPanes[index], components[index]);
			add(mouseCatcherPanes[index]);
		}
	}

	/**
	 * Returns the color, placed over the component,
	 * if the mouse is over the component.
	 *
	 * @return   the highlight color
	 */
	public Color getHighlightColor() {
		return highlightColor;
	}

	/**
	 * Sets the color, placed over the component,
	 * if the mouse is over the component.
	 *
	 * @param color the highlight color
	 */
	public void setHighlightColor(Color color) {
		// Takes effect the next time a pane's colour is changed. Panes already painted keep their
		// current colour.
		highlightColor = color;
	}
	/**
	 * Returns the color, placed over a component
	 * to mark it as movable.
	 *
	 * @return   the movable color
	 */
	public Color getMovableColor() {
		return movableColor;
	}

	/**
	 * Sets the color, placed over a component
	 * to mark it as movable.
	 *
	 * @param color the movable color
	 */
	public void setMovableColor(Color color) {
		// Panes still showing the old movable colour no longer count as movable for hover
		// highlighting until the mouse enters or leaves them.
		movableColor = color;
	}

	/**
	 * Inserts the mover as the first component into the container.
	 */
	public void startArranging() {
		// Index 0 puts the overlay above the other children for painting and for receiving mouse
		// events.
		container.add(this, 0);
		container.repaint();
	}

	/**
	 * Removes the mover from the container.
	 */
	public void stopArranging() {
		// Dragged children keep their new positions after the overlay is removed.
		container.remove(this);
		container.repaint();
	}
	/**
	 * Returns if the user can move components on the x axis.
	 *
	 * @return   true, if the user can move components on the x axis,
	 * otherwise return false.
	 */
	public boolean isXAxisEnabled() {
		return xAxisEnabled;
	}

	/**
	 * Sets if the user can move components on the x axis.
	 *
	 * @param enabled  true, if the user can move components on the x axis,
	 * otherwise set false.
	 */
	public void setXAxisEnabled(boolean enabled) {
		xAxisEnabled = enabled;
	}

	/**
	 * Returns if the user can move components on the y axis.
	 *
	 * @return   true, if the user can move components on the y axis,
	 * otherwise return false.
	 */
	public boolean isYAxisEnabled() {
		return yAxisEnabled;
	}

	/**
	 * Sets if the user can move components on the y axis.
	 *
	 * @param enabled  true, if the user can move components on the y axis,
	 * otherwise set false.
	 */
	public void setYAxisEnabled(boolean enabled) {
		yAxisEnabled = enabled;
	}
	/**
	 * Returns true, if the user is currently dragging a component.
	 *
	 * @return   true, if the user is currently dragging a component,
	 * otherwise false.
	 */
	private boolean isDragging() {
		return dragging;
	}

	/**
	 * Sets  if the user is currently dragging a component.
	 */
	private void setDragging(boolean dragging) {
		this.dragging = dragging;
	}
	
	/**
	 * One object handles both clicks and motion, so the offset recorded on move is the one the
	 * drag uses.
	 */
	private void initMouseListener(JPanel listenerPane, Component movingComponent) {
		MouseInputAdapter mouseListener = new MoverMouseListener(listenerPane, movingComponent);
		listenerPane.addMouseListener(mouseListener);
		listenerPane.addMouseMotionListener(mouseListener);
	}

	/**
	 * Paints the highlight color on the listener pane of the specified component.
	 */
	private final void paintHighlight(JPanel listenerPane, Component movingComponent) {
		listenerPane.setBackground(highlightColor);
		container.repaint();
	}
	
	/**
	 * Paints the ready-to-move color on the listener pane of the specified component.
	 *
	 */
	private final void paintMovable(JPanel listenerPane, Component movingComponent) {
		listenerPane.setBackground(movableColor);
		container.repaint();
	}


	/**
	 * javax.swing.event.MouseInputAdapter for the mouse catcher panes.
	 *
	 */
	private class MoverMouseListener extends MouseInputAdapter {

		// Stores the offset between the top left corner of the listening
		// java.swing.JPanel and the mouse cursor.
		private int xOffset;
		// Stores the offset between the top left corner of the listening
		// java.swing.JPanel and the mouse cursor.
		private int yOffset;

		// A reference to the mouse listening java.swing.JPanel.
		private final JPanel listenerPane;

		private final Component movingComponent;

		/**
		 * Creates a new mouse motion handler instance for java.swing.JPanel
		 * encapsulating the component to move.
		 *
		 * @param listenerPane The java.swing.JPanel, that is translated in the
		 *                     z-order to catch all mouse events for one component
		 *                     and move the component.
		 */
		public MoverMouseListener(JPanel listenerPane, Component movingComponent) {
			this.listenerPane = listenerPane;
			this.movingComponent = movingComponent;
		}

		/**
		 * Invoked when the mouse has been moved on a component
		 * (with no buttons down).
		 *
		 * @param e The mouse event.
		 */
		public void mouseMoved(MouseEvent e) {
			JPanel temp = (JPanel) e.getSource();
			if (temp.equals(listenerPane)) {
				Cursor cur = listenerPane.getCursor();
				// If the cursor changed to MOVE_CURSOR, then
				// record the mouse position to calculate the
				// delta values (mouse movement) later.
				if (cur.getType() == Cursor.MOVE_CURSOR) {
					// The grab point inside the pane is refreshed on every move.
					xOffset = e.getX();
					yOffset = e.getY();
				}
				// Highlight the pane if it still shows the movable color.
				if (!isDragging() && listenerPane.getBackground().equals(movableColor)) {
					paintHighlight(listenerPane, movingComponent);
				}
			}
		}

		/**
		 * Invoked when a mouse button is pressed on a component
		 * and then moved.
		 *
		 * @param e The mouse event.
		 */
		public void mouseDragged(MouseEvent e) {
			Cursor cur = listenerPane.getCursor();
			if (cur.getType() == Cursor.MOVE_CURSOR) {
				JPanel temp = (JPanel) e.getSource();
				if (temp.equals(listenerPane)) {
					// The flag is shared by every pane's listener, so hover recolouring stops on
					// all panes until a release.
					setDragging(true);
					// Update the JPanel location, so that it seems, that
					// the component is dragged around the container.
					int newX = listenerPane.getLocation().x;
					int newY = listenerPane.getLocation().y;
					if (isXAxisEnabled()) {
						// A disabled axis keeps its coordinate. For example, grabbed at x=10 and
						// dragged to x=15, the pane moves right 5 and the pointer is back at 10
						// inside it.
						newX += e.getX() - xOffset;
					}
					if (isYAxisEnabled()) {
						newY += e.getY() - yOffset;
					}
					listenerPane.setLocation(newX, newY);
					// The pane's coordinates are relative to the overlay and the child's to the
					// container. The two match only while the overlay sits at the container's
					// origin.
					movingComponent.setLocation(newX, newY);
				}
			}
		}
		/**
		 * Invoked when the mouse enters a component.
		 *
		 * @param e The mouse event.
		 */
		public void mouseEntered(MouseEvent e) {
			if (!isDragging()) {
				JPanel temp = (JPanel) e.getSource();
				if (temp.equals(listenerPane)) {
					listenerPane.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
					paintHighlight(listenerPane, movingComponent);
				}
				else {
					listenerPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					paintMovable(listenerPane, movingComponent);
				}
			}
		}

		/**
		 * Invoked when the mouse exits a component.
		 *
		 * @param e The mouse event.
		 */
		public void mouseExited(MouseEvent e) {
			if (!isDragging()) {
				JPanel temp = (JPanel) e.getSource();
				if (temp.equals(listenerPane)) {
					paintMovable(listenerPane, movingComponent);
				}
			}
		}

		/**
		 * Invoked when the user releases the mouse.
		 *
		 * @param e The mouse event.
		 */
		public void mouseReleased(MouseEvent e) {
			// A release ends dragging without changing any pane's colour.
			setDragging(false);
		}
	}
}
