package com.seebeyond.jms.client;

import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Stand-in for the SeeBeyond client's topic connection factory: hands on to an ActiveMQ broker
 * listening on tcp at the given host and port.
 */
public class STCTopicConnectionFactory extends ActiveMQConnectionFactory {

    public STCTopicConnectionFactory(String host, int port) throws JMSException {
        super("tcp://" + host + ":" + port);
    }
}
