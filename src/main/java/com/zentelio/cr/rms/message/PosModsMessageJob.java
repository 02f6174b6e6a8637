package com.zentelio.cr.rms.message;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.messaging.IMessagePublisher;
import com.zentelio.cr.messaging.MessagingServices;
import com.zentelio.cr.messaging.grouping.MessagingGroup;
import com.zentelio.cr.rms.PosMod;
import com.zentelio.cr.rms.PosModXmlServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This is a job to send PosMods to the POS server.  It packages the
 * PosMods into a message per store in xml format and sends them to
 * the configured topic.
 */
public final class PosModsMessageJob extends RmsDownloadJob {
    
	public static final String XML_SERVICES_IMPL_KEY = "XML_SERVICES_IMPL";
	
	static final long serialVersionUID = 8966101192727245443L;
	
	protected String topicName = null;
	protected PosModXmlServices xmlService = null;
	
    public PosModsMessageJob() {
        super();
    }
                
    /**
     * Returns the name of the job
     */
    public String getName() {
        return "PosMods Message Job";
    }
	
	/*
	 * (non-Javadoc)
	 * @see com.zentelio.cr.rms.message.RmsDownloadJob#initConfig(com.zentelio.cr.config.ConfigMgr)
	 */
	@Override
	public void initConfig(ConfigMgr cfg) throws Exception {
		// Superclass configuration is read first. The checks below then abort startup by throwing
		// when a required key is missing.
		super.initConfig(cfg);
		this.topicName = cfg.getString("TOPIC_NAME");
		if ( this.topicName == null )
			throw new Exception("Could not find TOPIC_NAME in config. Can not start.");
		// The object under XML_SERVICES_IMPL must be a PosModXmlServices, or this cast throws
		// ClassCastException.
		this.xmlService = (PosModXmlServices) cfg.getObject(XML_SERVICES_IMPL_KEY );
		if ( this.xmlService == null )
			throw new Exception("Could not get " + XML_SERVICES_IMPL_KEY + " from config. Can not start");
	}

	/**
	 * @param objs
	 */
	@Override
	protected void sendObjects(Object[] objs) {
		try {
			// This throws ClassCastException unless the array really is a PosMod[]. The outer
			// catch then archives the whole batch under pos_mods.
			PosMod[] posMods = (PosMod[]) objs;
			
			// group the pos mods by store number
			Map posModsBatch = this.groupByStore (posMods);
						
			Set key = posModsBatch.keySet();
			Iterator itr = key.iterator();
			String storeNumber = null;
			ArrayList aL = null;
			// Each store is sent on its own. A failure for one store archives only that store's
			// mods under pos_mods_<store>, and the loop goes on. Stores are sent in HashMap order,
			// which is not fixed.
			while ( itr.hasNext() ) {
				storeNumber = (String) itr.next();
				aL = (ArrayList) posModsBatch.get(storeNumber);
				PosMod[] storePosMods = (PosMod[]) aL.toArray(new PosMod[aL.size()]);			
				try {
					this.sendStoreMessage(storePosMods, storeNumber);
				} catch (Exception ex) {
					this.archiveAndLogError(storePosMods, "pos_mods_" + storeNumber, ex);
				}
				// clean up
				storePosMods = null;
				storeNumber = null;
				aL = null;
			}
			posMods = null;
		} catch ( Exception ex ) {
			this.archiveAndLogError(objs, "pos_mods", ex);
		}
	}
	
	/***************************************************************************
	 * Groups the pos mods by store and returns a map with the store number as
	 * key and the list of pos mods for that store as the value.
	 ********************************************************************************/
	private Map groupByStore(PosMod[] posMods) {
		PosMod posMod = null;
		// throw all the posMods into this
		HashMap posModByStore = new HashMap(601);
		//go through each posmod and add it to the store mapping
		ArrayList aL = null;
		String storeNumber = null;	
		for ( int i =0; i < posMods.length; i++) {
			posMod = posMods[i];
			// The key is the store as a decimal string, so store 42 becomes "42". The same string
			// names the messaging group when sending. The 601 and 1000 sizes are only starting
			// capacities.
			storeNumber = Long.toString(posMod.getStore());
			aL = (ArrayList) posModByStore.get(storeNumber);
			if ( aL == null ) {
				aL = new ArrayList(1000);
				posModByStore.put(storeNumber, aL);
			}
			// add this posMod to the list for that store
			aL.add(posMod);
			posMod = null;
			aL = null;
			storeNumber = null;
		}
		// dump the memory from posMods
		posMods = null;
		return posModByStore;
	}
    
	/**
	 * Creates the xml, creates and connects to the publisher and sends the 
	 * message containing the pos mods to the publisher. 
	 * @param storePosMods
	 * @param storeNumber
	 */
	private void sendStoreMessage(PosMod[] storePosMods, String storeNumber) throws Exception {
		String xml = this.xmlService.toXml(storePosMods);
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
