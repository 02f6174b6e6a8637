package com.zentelio.cr.swing.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Fires repeated spin events while a button stays pressed, like auto-repeat.
 */
public class SpinNotifier {

  private ButtonModel buttonModel; // Underlying button to listen
  private Timer spinTimer; // Timer that fires spinEvents

  private TimerHandler timerListener = new TimerHandler(); // Attached to the timer
  private ChangeListener buttonHandler = new ChangeHandler(); // Attached to the button

  private boolean suspended = false; // Used to temporary pause any spinEvent actions
  private boolean listening = false; // true while attached to the button

  /**
   * One event instance is reused for every tick and listener.
   */
  private final SpinEvent spinEvent = new SpinEvent(this);

  /**
   * A set, so a listener added twice is notified only once per tick.
   */
  protected HashSet listeners = new HashSet();

  public SpinNotifier(JButton button) {
    // 500 ms before the first spin, then one every 70 ms.
    this(button, 500, 70);
  }

  /**
   * @param button Button to monitor for mouse events
   * @param initialDelay Amount of time (in milliseconds) before the first event is fired
   * @param delay Interval (in milliseconds) between timed events
   */
  public SpinNotifier(JButton button, int initialDelay, int delay) {
    this.buttonModel = button.getModel();
    this.spinTimer = new Timer(delay, timerListener);
    spinTimer.setInitialDelay(initialDelay);
    // Coalescing merges ticks that back up when the event thread is busy.
    spinTimer.setCoalesce(true);
    spinTimer.setRepeats(true);
  }

  /**
   * The button is watched only while at least one listener exists.
   */
  public void addSpinListener(SpinListener sl) {
    this.listeners.add(sl);
    if (!this.isListening())
      this.startListening();
  }

  /**
   * Dropping the last listener detaches from the button and stops the timer.
   */
  public void removeSpinListener(SpinListener sl) {
    this.listeners.remove(sl);
    if (this.listeners.size() == 0)
      this.stopListening();
  }

  public boolean isSuspended() {
    return this.suspended;
  }

  private void suspend() {
    this.setSuspended(true);
  }

  private void unsuspend() {
    this.setSuspended(false);
  }

  private void setSuspended(boolean suspended) {
    this.suspended = suspended;
  }

  private boolean isListening() {
    return this.listening;
  }

  private void startListening() {
    if (this.isListening())
      return;
    this.buttonModel.addChangeListener(this.buttonHandler);
    this.listening = true;
  }

  /**
   * Clears suspension so the next press starts unsuspended.
   */
  private void stopListening() {
    if (!this.isListening())
      return;

    this.buttonModel.removeChangeListener(this.buttonHandler);
    this.spinTimer.stop();
    this.unsuspend();
    this.listening = false;
  }

  private void fireSpinEvent() {
    for (Iterator i = this.listeners.iterator(); i.hasNext(); )
      ( (SpinListener) i.next()).spin(this.spinEvent);
  }

/***************************************************************************/
  // CLASS ChangeHandler
  /***************************************************************************/

  // We wait for the button to be armed and pressed to start the timer.
  // Releasing the button will stop the timer.
  private class ChangeHandler implements ChangeListener {

    /**
     * Fires only after the button is both armed and pressed; release stops the timer.
     */
    public void stateChanged(ChangeEvent e) {
      ButtonModel bm = (ButtonModel) e.getSource();

      // A disabled button stops spinning even if still held.
      if (!bm.isEnabled()) {
        if (spinTimer.isRunning()) {
          spinTimer.stop();
          unsuspend();
        }

      } else if (bm.isArmed() && bm.isPressed()) {
        unsuspend();
        if (!spinTimer.isRunning())
          spinTimer.start();

      } else if (!bm.isArmed() && bm.isPressed()) {
        if (spinTimer.isRunning())
          suspend();

      } else if (spinTimer.isRunning()) {
        spinTimer.stop();
        unsuspend();
      }
    }

  }

/*****************************************************************************/
  // CLASS TimerHandler
  /*****************************************************************************/

  // Whenever the timer is fired we allow our calling class to perform
  // its action UNLESS the timer is currently suspended.
  private class TimerHandler implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      if (!isSuspended())
        fireSpinEvent();
    }

  }

}
