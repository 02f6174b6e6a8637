/*
 * Adapts an execution command into a Swing action, using the command's name as the action name and
 * its description as the tooltip text.
 */
package com.zentelio.cr.swing.event;

import com.zentelio.cr.util.ExecutionCommand;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CommandAction
    extends AbstractAction {

  ExecutionCommand command = null;
  ICommandOwner owner = null;

  public CommandAction(ExecutionCommand command, ICommandOwner owner) {
    super(command.getName());
    this.putValue(Action.SHORT_DESCRIPTION, command.getDescription());
    this.command = command;
    this.owner = owner;
  }

  public ExecutionCommand getCommand() {
    return command;
  }

  public ICommandOwner getOwner() {
    return owner;
  }

  /**
   * The event's details are not passed on; only the stored command reaches the owner.
   */
  public void actionPerformed(ActionEvent actionEvent) {
    owner.performCommand(command);
  }

}
