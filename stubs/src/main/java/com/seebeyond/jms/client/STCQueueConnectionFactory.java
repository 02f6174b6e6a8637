package com.seebeyond.jms.client;

import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Stand-in for the SeeBeyond client's queue connection factory: hands on to an ActiveMQ broker
 * listening on tcp at the given host and port.
 */
public class STCQueueConnectionFactory extends ActiveMQConnectionFactory {

    public STCQueueConnectionFactory(String host, int port) throws JMSException {
        super("tcp://" + host + ":" + port);
    }
}
