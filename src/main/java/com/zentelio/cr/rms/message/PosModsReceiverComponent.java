package com.zentelio.cr.rms.message;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.node.MessagingComponent;
import com.zentelio.cr.rms.PosMod;
import com.zentelio.cr.rms.PosModServices;
import com.zentelio.cr.rms.PosModXmlServices;

import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

/**
 * This is the messaging component on the "receiver" side of the messaging.
 * This component receives messages from a remote network publisher.
 */
public class PosModsReceiverComponent extends MessagingComponent {
	
	public static final String DATA_SERVICES_IMPL_KEY = "DATA_SERVICES_IMPL";

	public PosModsReceiverComponent(Properties props) throws RemoteException {
		super(props);
	   	// start accepting messages
        try{
			// A failure to start listening is rethrown as a RemoteException, so construction fails
			// instead of leaving a silent receiver.
			this.acceptMessages();
        }catch (Exception ex){
			throw new RemoteException("Can not instantiate messaging component.", ex);
        }
	}

	/**
	 * Processes the messages received by this component and saves the
	 * Pos Mods in the Data Source. 
	 */    
	public void processMessages(ArrayList messages) {
		Object message = null;
		PosMod[] posMods = null;
		PosModXmlServices xmlService = null;
		Iterator itr = messages.iterator();		
		while ( itr.hasNext() ) {
			message = itr.next();
			// Each message is handled on its own. Any exception, including a non-String message
			// failing the cast, is logged, the raw message is archived, and the loop continues
			// with the next message.
			try {
				// get the xmlService
				xmlService = (PosModXmlServices) this.getConfigManager().getObject("XML_SERVICES_IMPL");
				// convert the message to objects
				posMods = xmlService.toObjects((String) message);
				// process
				if ( posMods != null )
					this.processPosMods(posMods);
			// clean up
				xmlService = null;
				posMods = null;
			} catch ( Exception ex ) {
				// log and archive
				LoggingServices.getCurrent().logMsg(PosModsSenderComponent.class.getName(), "processMessages", 
							"Could not process all pos mods from message. Will attempt to archive message.",
							"See exception and archived exception file.", 
							2, ex);
				// archive
				this.archive(message);
			}
			message = null;
		}
	}
	
	/**
	 * Calls the service and says to insert all the pos mods in the message.
	 * 
	 * @param posMods
	 */
	private void processPosMods(PosMod[] posMods) throws Exception {
		PosModServices dataSvc = null;
		PosMod posMod = null;
		int i=0;
		try {
			// get the proper service
			dataSvc = (PosModServices) this.getConfigManager().getObject(DATA_SERVICES_IMPL_KEY);
			// Mods are inserted in array order. The first failure stops the loop, and the earlier
			// mods have already been passed to insert.
			for ( ; i < posMods.length; i++ ) {
				posMod = posMods[i];
				dataSvc.insert(posMod);
			}
		} catch ( Exception ex ) {
			// The stack trace is printed here because the rethrown exception carries only the
			// cause's message, not the cause itself.
			ex.printStackTrace();
			// The position is 1-based, so a failure at index 0 reports number 1.
			throw new Exception("Exception saving pos mod number " + (i+1) + " in message. Exception message: " + ex.getMessage());
		}
	}
	
	private void archive(Object obj) {
		// The archive is named pos_mods_exception_<millis>.xml in the local tmp directory. Two
		// archives in the same millisecond share a name, and the second overwrites the first.
		StringBuffer fileNameBuffer = new StringBuffer("pos_mods_exception_");		
		fileNameBuffer.append(System.currentTimeMillis()).append(".xml");
		String fileName = FileMgr.getLocalFile("tmp", fileNameBuffer.toString());
		FileWriter fw = null;
		try {
			fw = new FileWriter (fileName);
			fw.write(obj.toString());
			fw.close();
			LoggingServices.getCurrent().logMsg(PosModsSenderComponent.class.getName(), "processMessages",
					"Message archived as " + fileName, "", 4);
		} catch ( IOException ioe ) {
			LoggingServices.getCurrent().logMsg(PosModsSenderComponent.class.getName(), "archive", 
					"Message could not be archived! Attempted to save as: " +fileName,
					"See exception.", 1, ioe);
		} finally {
			// This closes the writer when write throws. After a successful close in the try block,
			// a second close has no effect.
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					LoggingServices.getCurrent().logMsg(PosModsSenderComponent.class.getName(), "processMessages",
							"Could not close writer after archiving message.",
							"See exception.", 2, e);
				} // end try/catch
			} // end if
		} // end try/catch/finally
	}

}
