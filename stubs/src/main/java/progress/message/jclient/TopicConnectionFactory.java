package progress.message.jclient;

import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.management.JMSStatsImpl;
import org.apache.activemq.transport.Transport;

/**
 * Stand-in for the SonicMQ client's topic connection factory: hands on to an ActiveMQ broker.
 * A broker given as host:port is reached over tcp.
 */
public class TopicConnectionFactory extends ActiveMQConnectionFactory {

    public TopicConnectionFactory(String broker) throws JMSException {
        super(broker.indexOf("://") < 0 ? "tcp://" + broker : broker);
    }

    protected ActiveMQConnection createActiveMQConnection(Transport transport, JMSStatsImpl stats) throws Exception {
        return new TopicConnection(transport, getClientIdGenerator(), getConnectionIdGenerator(), stats);
    }
}
