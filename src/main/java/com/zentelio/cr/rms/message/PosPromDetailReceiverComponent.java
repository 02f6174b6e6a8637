package com.zentelio.cr.rms.message;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.node.MessagingComponent;
import com.zentelio.cr.pricing.IPromotion;
import com.zentelio.cr.pricing.PromotionServices;
import com.zentelio.cr.rms.PosPromDetail;
import com.zentelio.cr.rms.PosPromDetailToPromotion;
import com.zentelio.cr.rms.PosPromDetailXmlServices;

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
public class PosPromDetailReceiverComponent extends MessagingComponent {

	public static final String DATA_SERVICES_IMPL_KEY = "DATA_SERVICES_IMPL";
	public static final String PROMOTION_MAPPING_KEY = "PROMOTION_MAPPING";
	
	public PosPromDetailReceiverComponent(Properties props) throws RemoteException {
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
	 * Processes the messages received by this component.
	 */
	public void processMessages(ArrayList messages) {
		Object message = null;
		PosPromDetail[] posPromDetails = null;
		PosPromDetailXmlServices xmlService = null;
		Iterator itr = messages.iterator();
		while ( itr.hasNext() ) {
			message = itr.next();
			// Each message is handled on its own. Any exception, including a non-String message
			// failing the cast, is logged, the raw message is archived, and processing moves to
			// the next message.
			try {
				// get the xmlService
				xmlService = (PosPromDetailXmlServices) this.getConfigManager().getObject("XML_SERVICES_IMPL");
				// convert the message to objects
				posPromDetails = xmlService.toObjects((String) message);
				// process
				if ( posPromDetails != null )
					this.processPosPromDetails(posPromDetails);
				// clean up
				xmlService = null;
				posPromDetails = null;
			} catch ( Exception ex ) {
				// log and archive
				LoggingServices.getCurrent().logMsg(PosPromDetailReceiverComponent.class.getName(), "processMessages", 
						"Could not process all prom details from message. Will attempt to archive message.",
						"See exception and archived exception file.", 
						2, ex);
				// archive
				this.archive(message);
			}
			message = null;
		}
	}
	
	/**
	 * Maps each prom detail to a promotion and calls the service to insert
	 * all of them.
	 * 
	 * @param promDetails
	 */
	private void processPosPromDetails(PosPromDetail[] promDetails) throws Exception {
		PromotionServices dataSvc = null;
		PosPromDetailToPromotion promMapping = null;
		PosPromDetail posPromDetail = null;
		IPromotion promotion = null;
		int i=0;
		try {
			// get the proper services
			promMapping = (PosPromDetailToPromotion) this.getConfigManager().getObject(PROMOTION_MAPPING_KEY);
			dataSvc = (PromotionServices) this.getConfigManager().getObject(DATA_SERVICES_IMPL_KEY);
			// Each detail is mapped to a promotion and inserted in order. The first failure in
			// either step stops the loop, and the earlier promotions have already been passed to
			// insert.
			for ( ; i < promDetails.length; i++ ) {
				posPromDetail = promDetails[i];
				promotion = promMapping.map(posPromDetail);
				dataSvc.insert(promotion);
				// clean up
				posPromDetail = null;
				promotion = null;
			} // end for each posPromDetail in the array
		} catch ( Exception ex ) {
			// The stack trace is printed here because the rethrown exception keeps only the
			// cause's message text.
			ex.printStackTrace();
			// The position is 1-based, so a failure at index 0 reports number 1.
			throw new Exception("Exception saving prom detail number " + (i+1) + " in message. Exception message: " + ex.getMessage());
		} // end try/catch
	}
	
	private void archive(Object obj) {
		// The archive is named pos_prom_detail_exception_<millis>.xml in the local tmp directory.
		// Archives in the same millisecond share a name, and the later one overwrites the earlier.
		StringBuffer fileNameBuffer = new StringBuffer("pos_prom_detail_exception_");		
		fileNameBuffer.append(System.currentTimeMillis()).append(".xml");
		String fileName = FileMgr.getLocalFile("tmp", fileNameBuffer.toString());
		FileWriter fw = null;
		try {
			fw = new FileWriter (fileName);
			fw.write(obj.toString());
			fw.close();
			LoggingServices.getCurrent().logMsg(PosPromDetailReceiverComponent.class.getName(),
										"processMessages", "Message archived as " + fileName, 
										"", 4);
		} catch ( IOException ioe ) {
			LoggingServices.getCurrent().logMsg(PosPromDetailReceiverComponent.class.getName(), 
					"archive", "Message could not be archived! Attempted to save as: " +fileName,
					"See exception.", 1, ioe);
		} finally {
			// This closes the writer when write throws. After a successful close in the try block,
			// this second close has no effect.
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					LoggingServices.getCurrent().logMsg(PosPromDetailReceiverComponent.class.getName(), "processMessages",
							"Could not close writer after archiving message.",
							"See exception.", 2, e);
				} // end try/catch
			} // end if
		} // end try/catch/finally		
	}
}
