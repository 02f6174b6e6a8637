/*
 * Serializable node of the received-message tree, with names, a stub flag and an exception flag.
 */
package com.zentelio.cr.node;

import java.io.Serializable;

public interface IReceivedMessageGroup extends Serializable {
  
  public String getName();
  
  public String getFullName();
  
  public boolean isStub();
  
  public boolean getHasException();
} // End interface IReceivedMessageGroup
