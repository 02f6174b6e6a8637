package com.zentelio.cr.peripherals.standin;

import java.lang.reflect.Proxy;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

/**
 * Stand-in for the vendor's JavaPOS service instance factory (the device services of the receipt
 * printer, line display, MICR and scanner). JavaPOS's config loader names it in jpos.xml; it
 * creates the entry's serviceClass (a StandInService) and hands it out as the service interface of
 * the entry's category (jpos.services.&lt;category&gt;Service114).
 */
public class StandInServiceFactory implements JposServiceInstanceFactory {

    public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException {
        try {
            String category = (String) entry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME);
            StandInService service = (StandInService) Class.forName(
                    (String) entry.getPropertyValue(JposEntry.SERVICE_CLASS_PROP_NAME)).newInstance();
            service.entry = entry;
            Class serviceInterface = Class.forName("jpos.services." + category + "Service114");
            return (JposServiceInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[] {serviceInterface, JposServiceInstance.class}, service);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_NOSERVICE, "No stand-in service for " + logicalName, e);
        }
    }
}
