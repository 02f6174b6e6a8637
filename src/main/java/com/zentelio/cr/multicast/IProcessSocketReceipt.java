/*
 * Callback for SocketReceipts; MultiCastManager relays them to another implementation.
 */
package com.zentelio.cr.multicast;

public interface IProcessSocketReceipt {

 public void processReceipt(SocketReceipt theReceipt);

}
