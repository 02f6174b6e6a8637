package com.zentelio.cr.rms.message;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.messaging.IMessagePublisher;
import com.zentelio.cr.messaging.MessagingServices;
import com.zentelio.cr.rms.PosgDept;
import com.zentelio.cr.rms.PosgDeptXmlServices;

/**
 * This is a job that takes a PosgDept object in the to a download method call and
 * and generates an JMS Message using a property key called "TOPIC_NAME".
 */
public final class PosgDeptMessageJob extends RmsDownloadJob {
    /** set serial version UID */
    static final long serialVersionUID = -5518137924863910547L;

    /**
     * Config key whose value must be a PosgDeptXmlServices implementation. initConfig casts it
     * without checking, so any other type fails with ClassCastException.
     */
    public static final String XML_SERVICES_IMPL_KEY = "XML_SERVICES_IMPL";

    /** Topic name to send messages to */
    protected String topicName = null;

    /** Xml Service for Object to xml transformation */
    private PosgDeptXmlServices xmlService = null;

    /** default constructor */
    public PosgDeptMessageJob() {
    }

    /**
     * What this job is called.
     */
    public String getName() {
        return "Posg Message Job";
    }

    /**
     * @param config ConfigMgr
     * @throws Exception
     */
    public void initConfig(ConfigMgr config) throws Exception {
        super.initConfig(config);
        // get the topic name
        this.topicName = config.getString("TOPIC_NAME");
        // A missing topic makes initConfig throw. PosgSenderComponent then stops the whole
        // process, so the job never runs without a topic.
        if (this.topicName == null) {
            throw new Exception("Could not find TOPIC_NAME in config. Can not start.");
        }
        // get xml services implementation class. This class is responsible for
        // turning TBOs to xml messages.
        this.xmlService = (PosgDeptXmlServices) config.getObject(PosgDeptMessageJob.XML_SERVICES_IMPL_KEY);
        if (this.xmlService == null) {
            throw new Exception("Could not get XML_SERVICE_IMPL from config. Can not start");
        }
    }

    /**
     *
     * @param objects Object[]
     */
    protected void sendObjects(Object[] objects) {
        // The outer catch covers the array cast and the XML conversion. A failure there archives
        // the raw array under the "posg" prefix.
        try {
            // expect the objects to be a PosgDept array
            PosgDept[] depts = (PosgDept[]) objects;
            // put objects into a message
            String xml = this.xmlService.toXml(depts);
            
            // send it
            MessagingServices msgSvcs = MessagingServices.getCurrent();
            // If getPublisher or sendMessage throws, the departments are archived instead and are
            // not resent from here.
            IMessagePublisher publisher = null;
            try {
                // get a publisher from the factory
                publisher = msgSvcs.getPublisher(this.topicName, null);
                try {
                    // send the xml string in the message
                    publisher.sendMessage(xml);
                } finally {
                    // return publisher to the factory
                    msgSvcs.closePublisher(publisher);
                }
            } catch (Exception e) {
                // archive object
                archiveAndLogError(depts, "posg", e);
            }
        } catch (Exception e) {
            // cast Exception on first line of function
            archiveAndLogError(objects, "posg", e);
        }
    }

}
