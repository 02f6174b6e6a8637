package com.zentelio.cr.dashboard;

import com.zentelio.cr.swing.panel.BackgroundPanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JTextArea;

/**
 * <p>Title: CorporateMessagePanel</p>
 *
 * <p>Description: Calls on the Model to retrieve corporate messages (strings)
 *    and continuously displays them, pausing a specified number of seconds between
 *    each message.</p>
 *
 * @opt attributes
 * @opt operations
 * @opt types
 * @optvertical 5
 */

public class CorporateMessagePanel extends BackgroundPanel
{
	/**
	 * Text region for displaying messages.
	 */
	JTextArea messageArea = null;

	/**
	 * Thread which performs main loop rendering.
	 */
	MessageThread messageThread = null;

	/**
	 * Application model for accessing corporate messages.
	 */
	DashboardModel model = null;

	/**
	 * Number of seconds to wait before re-rendering the next message.
	 */
	long pauseTime = 40;

	/**
	 * Creates the CorporateMessagePanel setting the text area to have line and word
	 * wrapping and to be read-only.
	 */
	public CorporateMessagePanel()
  {
		// The panel lays out the text area with BorderLayout, so it fills the panel.
		this.setLayout(new BorderLayout());
		messageArea = new JTextArea();
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		messageArea.setEditable(false);
		// The area is disabled so it takes no focus or input. Swing then paints its text in the
		// disabled text color, which is why the text color accessors use that color.
		messageArea.setEnabled(false);
		// Not opaque, so the BackgroundPanel's color or image shows behind the text.
		messageArea.setOpaque(false);
		this.add(messageArea, BorderLayout.CENTER);
  }

	/**
	 * Returns the color used for message text.
	 *
	 * @return the color used for message text
	 */
	public Color getTextColor()
  {
		return messageArea.getDisabledTextColor();
  }

	/**
	 * Sets the text color to be used for displaying the messages.
	 *
	 * @param color the color to be used for the message text
	 */
	public void setTextColor(Color color)
  {
		messageArea.setDisabledTextColor(color);
  }

	/**
	 * Returns the number of seconds between the displaying of messages.
	 *
	 * @return the number of seconds between the displaying of messages
	 */
	public long getPauseTime()
  {
		return pauseTime;
  }

	/**
	 * Sets the number of seconds between the displaying of messages.
	 *
	 * @param pauseTime number of seconds between messages
	 */
	public void setPauseTime(long pauseTime)
  {
		this.pauseTime = pauseTime;
  }

	/**
	 * Returns the model.
	 *
	 * @return the model
	 */
	public DashboardModel getModel()
  {
		return model;
  }

	/**
	 * Sets the model.
	 *
	 * @param model the model to use
	 */
	public void setModel(DashboardModel model)
  {
		this.model = model;
  }

	/**
	 * Starts the tread rendering messages.
	 */
	public void startMessages()
  {
		// Only one thread exists at a time. Later calls just clear the pause flag. After
		// stopMessages a fresh thread is created.
		if (messageThread == null)
    {
			messageThread = new MessageThread();
			// Daemon, so the message loop never keeps the VM alive on its own.
			messageThread.setDaemon(true);
			messageThread.start();
    }
		messageThread.setPaused(false);
  }

	/**
	 * Temporarily suspends the rendering of messages.
	 */
	public void pauseMessages()
  {
		if (messageThread != null)
			messageThread.setPaused(true);
  }

	/**
	 * Stops the thread which is rendering messages and clears the message text area.
	 */
	public void stopMessages()
  {
		if (messageThread != null)
    {
			messageThread.setStopped();
			// Dropping the reference lets the next startMessages create a new thread. The old one
			// exits only when its current sleep ends, up to pauseTime seconds later.
			messageThread = null;
    }
		messageArea.setText("");
  }

	/**
	 * Thread which renders the corporate messages.
	 */
	private class MessageThread extends Thread
	{
		private volatile boolean paused = false;
		private volatile boolean stopped = false;

		/**
		 * Sets the thread to its special stopped state.
		 */
		public void setStopped()
    {
			stopped = true;
    }

		/**
		 * Pauses or resumes the rendering of messages per the "pause" flag.
		 *
		 * @param pause if true then rendering (display of messages) is paused
		 */
		public void setPaused(boolean pause)
    {
			paused = pause;
    }

		/**
		 * Main loop of the thread, renders the corporate messages as long as
		 * it is not in the stopped state.
		 */
		public void run()
		{
			while (stopped == false)
      {
				// While paused or without a model the loop keeps sleeping and the last message
				// stays on screen.
				if (paused == false && model != null)
        {
					String message = model.getNextCorpMessage();
					messageArea.setText(message);
        }
				try
        {
          // pauseTime is in seconds: 40 gives a 40000 ms sleep. The sleep also runs while paused,
          // so a resume takes effect at the next wake-up.
          sleep(pauseTime * 1000);
        }
				catch (InterruptedException ex)
        {
					// An interrupt ends the loop for good; only a new thread from startMessages
					// resumes messages.
					stopped = true;
        }
      }
		}
	}
}
