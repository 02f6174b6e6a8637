/*
 * Listener contract told whether work is in progress through one boolean flag.
 */
package com.zentelio.cr.swing.event;

import java.util.EventListener;

public interface IWorkInProgressListener extends EventListener{
  public void workInProgressEvent(boolean inProgress);
}
