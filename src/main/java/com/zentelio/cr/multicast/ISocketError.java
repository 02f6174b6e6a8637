/*
 * Callback that receives an Exception describing a socket failure.
 */
package com.zentelio.cr.multicast;

public interface ISocketError {

  public void socketError(Exception ex);

}
