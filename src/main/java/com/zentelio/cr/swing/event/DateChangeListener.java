/*
 * Listener contract receiving a date change event through a single callback.
 */
package com.zentelio.cr.swing.event;

import java.util.EventListener;

public interface DateChangeListener extends EventListener{
  void dateChanged(DateChangeEvent dateChangeEvent);
}
