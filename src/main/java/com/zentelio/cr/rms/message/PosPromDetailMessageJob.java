package com.zentelio.cr.rms.message;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.messaging.IMessagePublisher;
import com.zentelio.cr.messaging.MessagingServices;
import com.zentelio.cr.messaging.grouping.MessagingGroup;
import com.zentelio.cr.rms.PosPromDetail;
import com.zentelio.cr.rms.PosPromDetailXmlServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This is a job to send PosPromDetails to the POS server.  It packages the
 * PosPromDetails into a message per store in xml format and sends them to
 * the configured topic.
 */
public final class PosPromDetailMessageJob extends RmsDownloadJob {

	public static final String XML_SERVICES_IMPL_KEY = "XML_SERVICES_IMPL";
	
	static final long serialVersionUID = -6840799653757937030L;
	
	private String topicName = null;
	private PosPromDetailXmlServices xmlService = null;
	
    public PosPromDetailMessageJob() {
        super();
    }

    /**
     * Returns the name of the job
     */
    public String getName() {
        return "PosPromDetail Message Job";
    }
	
    /*
     * (non-Javadoc)
     * @see com.zentelio.cr.rms.message.RmsDownloadJob#initConfig(com.zentelio.cr.config.ConfigMgr)
     */
    @Override
    public void initConfig(ConfigMgr cfg) throws Exception {
        super.initConfig(cfg);
        // Both settings are required. A missing one throws, and startup stops.
        this.topicName = cfg.getString("TOPIC_NAME");
        if ( this.topicName == null )
            throw new Exception("Could not find TOPIC_NAME in config. Can not start.");
        // The object under XML_SERVICES_IMPL must be a PosPromDetailXmlServices, or this cast
        // throws ClassCastException.
        this.xmlService = (PosPromDetailXmlServices) cfg.getObject(XML_SERVICES_IMPL_KEY );
        if ( this.xmlService == null )
            throw new Exception("Could not get XML_SERVICE_IMPL from config. Can not start");
    }

	/**
	 * @param objs
	 */
	@Override
	protected void sendObjects(Object[] objs) {
		try {
			// This throws ClassCastException unless the array really is a PosPromDetail[]. The
			// outer catch then archives the whole batch.
			PosPromDetail[] posPromDetails = (PosPromDetail[]) objs;
			String key = null;
			
			// group the prom details by store number
			Map posPromDetailBatch = this.groupByStore (posPromDetails);

			Set storeKeys = posPromDetailBatch.keySet();
			Iterator itr = storeKeys.iterator();
			ArrayList aL = null;
			// Each store is sent on its own. A failure archives only that store's details, using
			// the store number as the name, and the loop continues. The order follows HashMap
			// iteration and is not fixed.
			while ( itr.hasNext() ) {
				key = (String) itr.next();
				aL = (ArrayList) posPromDetailBatch.get(key);
				PosPromDetail[] storePosPromDetails = (PosPromDetail[]) aL.toArray(new PosPromDetail[aL.size()]);			
				try {
					this.sendStoreMessage(storePosPromDetails, key);
				} catch (Exception ex) {
					this.archiveAndLogError(storePosPromDetails, key, ex);
				}
				// clean up
				storePosPromDetails = null;
				key = null;
				aL = null;
			}
			posPromDetails = null;
		} catch ( Exception ex ) {
			this.archiveAndLogError(objs, "pos_prom_detail", ex);
		}
	}
	
	/***************************************************************************
	 * Groups the prom details by store and returns a map with the store number as
	 * key and the list of prom details for that store as the value.
	 ********************************************************************************/
	private Map groupByStore(PosPromDetail[] posPromDetails) {
		PosPromDetail posPromDetail = null;
		// throw all the posPromDetails into this
		HashMap posPromDetailByStore = new HashMap(601);
		//go through each posPromDetail and add it to the store mapping
		ArrayList aL = null;
		String storeNumber = null;
		for ( int i = 0; i < posPromDetails.length; i++) {
			posPromDetail = posPromDetails[i];
			// The key is the store as a decimal string, so store 42 becomes "42", and it doubles
			// as the messaging group name. The 601 and 1000 sizes are only starting capacities.
			storeNumber = Long.toString(posPromDetail.getStore());
			aL = (ArrayList) posPromDetailByStore.get(storeNumber);
			if ( aL == null ) {
				aL = new ArrayList(1000);
				posPromDetailByStore.put(storeNumber, aL);
			}
			// add this posPromDetail to the list for that store
			aL.add(posPromDetail);
			posPromDetail = null;
			aL = null;
			storeNumber = null;
		}
		// dump the memory from posPromDetails
		posPromDetails = null;
		return posPromDetailByStore;
	}
	/****************************************************************************
	 * Send a promotion detail message
	 */
	private void sendStoreMessage(PosPromDetail[] storePosPromDetails, String storeNumber) throws Exception {
		String xml = this.xmlService.toXml(storePosPromDetails);
		// A publisher is opened for each store's group and closed after each message.
		MessagingServices msgSvcs = MessagingServices.getCurrent();
		IMessagePublisher publisher = msgSvcs.getPublisher(this.topicName, new MessagingGroup(storeNumber));
		try {
			publisher.sendMessage(xml);
		} finally {
			msgSvcs.closePublisher(publisher);
		}
	}
	
}
