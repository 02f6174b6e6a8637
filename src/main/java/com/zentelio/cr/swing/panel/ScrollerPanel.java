/*
 * Scrolls an array of strings, one at a time, across a black panel, moving the text one pixel per
 * repaint. A Swing Timer, 42 ms by default, triggers repaints while the panel is visible. Each
 * paintComponent call decrements location, draws data[index], and once the text has fully left the
 * panel it moves location past the far edge and advances index, wrapping to 0. When the text
 * reaches the centre, holdText restarts the timer with a pause-second initial delay so it stays
 * still. setScrollerData starts the timer, or stops it for null data, and mouse entry and exit
 * swap the text between highlight and font colour.
 */
package com.zentelio.cr.swing.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Panel that draws scrolling text in a Swing JPanel
 */
public class ScrollerPanel extends JPanel {
	private String[] data;
	private Timer timer;
	private Color fontcolor = Color.white;
	private Color highlight = Color.yellow;

	/**
	 * location is the text position in pixels along the scroll axis. dir is SwingConstants
	 * HORIZONTAL or VERTICAL, and any other value draws no text. pause is in seconds.
	 */
	protected int location;
	/**
	 * Position in data of the string being drawn, kept below data.length by the wrap-around
	 * checks.
	 */
	protected int index;
	protected int dir;
	protected int pause;

	public ScrollerPanel() {
		try {
			// 42 ms between ticks gives about 24 repaints per second (1000 / 42 ≈ 23.8).
			timer = new Timer(42, new TimerListener());
			index = 0;
			dir = SwingConstants.VERTICAL;
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setDoubleBuffered(true);
		this.setLayout(null);
		this.setBackground(Color.black);
		this.setForeground(fontcolor);
		this.setFont(new Font("Arial", Font.PLAIN, 30));
		addMouseListener(new HighlightListener());
	}

	public void setInterval(int delay) {
		timer.setDelay(delay);
	}

	public int getInterval() {
		return timer.getDelay();
	}

	public void start() {
		timer.start();
	}

	public void stop() {
		timer.stop();
	}

	public void setStringLocation(int location) {
		this.location = location;
	}

	public int getStringLocation() {
		return location;
	}

	public void setHighlight(Color color) {
		highlight = color;
	}

	public Color getHighlight() {
		return highlight;
	}

	public void setFontColor(Color color) {
		fontcolor = color;
		setForeground(color);
	}

	public Color getFontColor() {
		return fontcolor;
	}

	public void setDirection(int dir) {
		this.dir = dir;
	}

	public int getDirection() {
		return dir;
	}

	public void setPause(int pause) {
		this.pause = pause;
	}

	public int getPause() {
		return pause;
	}

	public void setScrollerData(String[] data) {
		this.data = data;
		// Keeps index in range for a shorter new array, e.g. index 2 with a new array of length 2
		// restarts at 0.
		if (data != null && index >= data.length)
			index = 0;
		if (data == null)
			timer.stop();
		else
			timer.start();
	}

	public String[] getScrollerData() {
		return data;
	}

	public String getCurrentScrollerData() {
		if ((data != null) && (data.length > 0))
			return data[index];
		return null;
	}

	public void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());

		if (data == null) {
			timer.stop();
			return;
		}

		g.setColor(getForeground());
		FontMetrics fm = getFontMetrics(getFont());
		Rectangle2D rect = fm.getStringBounds(data[index], g);
		// The text moves inside paint, so every repaint, not only timer ticks, shifts it by one
		// pixel.
		location--;

		switch(dir) {
			case SwingConstants.HORIZONTAL:
				// Exact equality works because location changes by one each paint; a 600-pixel
				// panel and 200-pixel text hold at x = 200.
				if (location == (int)(getWidth() - rect.getWidth())/2) {
					// The timer is held back, so the panel repaints nothing while the text is
					// held.
					holdText();
				}
				g.drawString(data[index], location, getHeight()/2+(int)rect.getHeight()/3);
				// Once the text's right edge has passed the left border, it restarts 10 pixels
				// beyond the right edge with the next string.
				if (location < -rect.getWidth()) {
					location = getWidth()+10;
					index++;
					if (index >= data.length)
						index = 0;
				}
				break;

			case SwingConstants.VERTICAL:
				// For example, height 100 and text height 36 give a hold at baseline (100 + 18) /
				// 2 = 59.
				if (location == (getHeight()+(int)(rect.getHeight()/2))/2) {
					holdText();
				}
				g.drawString(data[index], (getWidth() - (int)(rect.getWidth()))/2, location);
				if (location < -rect.getHeight()) {
					// Restarts the next string below the bottom edge, one text height plus 10
					// pixels down.
					location = getHeight() + (int)(rect.getHeight())+10;
					index++;
					if (index >= data.length)
						index = 0;
				}
				break;
		}
	}

	private void holdText() {
		if (pause > 0 && timer.isRunning()) {
			int initial = timer.getInitialDelay();
			// The initial delay applies only to the first tick after restart; it is restored at
			// once so later ticks and later holds use the normal values.
			timer.setInitialDelay(pause * 1000);
			timer.restart();
			timer.setInitialDelay(initial);
		}
	}

	public static void main(String[] args) {
		JWindow win = new JWindow();
		ScrollerPanel v = new ScrollerPanel();
		v.setPause(1);
		v.setInterval(20);
		v.setScrollerData(new String[] { "Caption number 1 $10,000.00", "Number 2 is $100,000.00","Caption 3 = $540,000.00" });
		win.getContentPane().add(v);
		win.setSize(600, 100);
		win.setLocation(300, 300);
		win.show();
		v.start();
	}

	private class HighlightListener extends MouseAdapter {

		public void mouseEntered(MouseEvent e) {
			setForeground(highlight);
		}

		public void mouseExited(MouseEvent e) {
			setForeground(fontcolor);
		}
	}

	private class TimerListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// Ticks while hidden do nothing, so location does not advance.
			if (isVisible())
				repaint();
		}
	}
}
