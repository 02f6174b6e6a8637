/*
 * Ties one multicast reader, one multicast sender and, in receipt mode, one TCP server socket into
 * a single object. The Receipt flag, fixed by the constructor used, decides whether start() gives
 * the reader TCP details and opens a ServerSocketReader that feeds receipts into processReceipt.
 * Handlers, addresses and ports must be set before start(), because start() passes their current
 * values into the threads it creates, and both send methods use the sender that start() creates.
 */
package com.zentelio.cr.multicast;

public class MultiCastManager implements IProcessSocketReceipt {

	private String UDPAddress;
	private int UDPPort;
	private String TCPAddress;
	private int TCPPort;
	private IProcessSocketEvent theParentEvent;
	private IProcessSocketReceipt theParentReceipt;
	private MultiCastReader reader = null;
	private MultiCastSender sender = null;
	private ServerSocketReader socketReader = null;
	private boolean Receipt = false;

	public MultiCastManager(boolean bReceipt) {
		Receipt = bReceipt;
	}

	public MultiCastManager(String UDPAddress, int UDPPort) {
		Receipt = false;
		this.UDPAddress = UDPAddress;
		this.UDPPort = UDPPort;
	}

	public MultiCastManager(String UDPAddress, int UDPPort, String TCPAddress,
			int TCPPort) {
		Receipt = true;
		this.TCPAddress = TCPAddress;
		this.TCPPort = TCPPort;
		this.UDPAddress = UDPAddress;
		this.UDPPort = UDPPort;
	}

	public boolean isReceipt() {
		return Receipt;
	}

	public void setIProcessSocketEvent(IProcessSocketEvent aParent) {
		theParentEvent = aParent;
	}

	public void setIProcessSocketReceipt(IProcessSocketReceipt aParent) {
		theParentReceipt = aParent;
	}

	public void setUDPAddress(String UDPAddress) {
		this.UDPAddress = UDPAddress;
	}

	public void setUDPPort(int UDPPort) {
		this.UDPPort = UDPPort;
	}

	public void setTCPAddress(String TCPAddress) {
		this.TCPAddress = TCPAddress;
	}

	public void setTCPPPort(int TCPPort) {
		this.TCPPort = TCPPort;
	}

	/**
	 * Receipts whose address matches this manager's TCP address (ignoring case) and whose port
	 * matches its TCP port are dropped; all others go to the handler set through
	 * setIProcessSocketReceipt.
	 */
	public void processReceipt(SocketReceipt receipt) {
		// make sure this event did not originate from me..
		if (receipt.getIPAddress().equalsIgnoreCase(TCPAddress)
				&& receipt.getPort() == TCPPort)
			;
		else
			theParentReceipt.processReceipt(receipt);
	}

	/**
	 * Only in receipt mode does this send: it stamps RECEIPT, RECEIPT_IP and RECEIPT_PORT into the
	 * event (port 5000 becomes the string "5000") so that readers with a TCP endpoint reply there;
	 * otherwise it returns false and sends nothing.
	 */
	public boolean sendMultiCastEvent(SocketEvent theEvent, String IPAddress,
			int Port) {
		if (!Receipt)
			return false;
		else {
			theEvent.addKeyValue("RECEIPT", "TRUE");
			theEvent.addKeyValue("RECEIPT_IP", IPAddress);
			theEvent.addKeyValue("RECEIPT_PORT", Port + "");
			return sender.sendMultiCastEvent(theEvent);
		}
	}

	public boolean sendMultiCastEvent(SocketEvent theEvent) {
		return sender.sendMultiCastEvent(theEvent);
	}

	public void multiCastEvent(SocketEvent theEvent) {
		theParentEvent.processEvent(theEvent);
	}

	/**
	 * Each component is created only while its field is null, so a second call starts only what is
	 * still missing; an exception is printed and returns false, and threads already started keep
	 * running.
	 */
	public boolean start() {
		try {

			if (reader == null) {
				if (Receipt) {
					reader = new MultiCastReader(theParentEvent, UDPAddress,
							UDPPort, TCPAddress, TCPPort);
				} else {
					reader = new MultiCastReader(theParentEvent, UDPAddress,
							UDPPort);
				}
				reader.start();
			}

			if (sender == null) {
				sender = new MultiCastSender(UDPAddress, UDPPort);
				sender.start();
			}

			if (Receipt) {
				if (socketReader == null) {
					socketReader = new ServerSocketReader(this, TCPAddress,
							TCPPort);
					socketReader.start();
				}
			}

		} catch (Exception ex) {
			System.out.println("ERROR start()->" + ex);
			return false;
		}

		return true;
	}
}
