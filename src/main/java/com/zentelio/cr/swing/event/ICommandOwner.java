/*
 * Contract for objects that carry out an execution command handed to them.
 */
package com.zentelio.cr.swing.event;

import com.zentelio.cr.util.ExecutionCommand;

public interface ICommandOwner {
  public void performCommand(ExecutionCommand command);
}
