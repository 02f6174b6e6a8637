package progress.message.jclient;

import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.management.JMSStatsImpl;
import org.apache.activemq.transport.Transport;

/**
 * Stand-in for the SonicMQ client's queue connection factory: hands on to an ActiveMQ broker.
 * A broker given as host:port is reached over tcp.
 */
public class QueueConnectionFactory extends ActiveMQConnectionFactory {

    public QueueConnectionFactory(String broker) throws JMSException {
        super(broker.indexOf("://") < 0 ? "tcp://" + broker : broker);
    }

    /**
     * ActiveMQ takes one connection per client id, and the topic connection holds it; queues
     * need none, so the id is not passed on.
     */
    public void setClientID(String clientID) {
    }

    protected ActiveMQConnection createActiveMQConnection(Transport transport, JMSStatsImpl stats) throws Exception {
        return new QueueConnection(transport, getClientIdGenerator(), getConnectionIdGenerator(), stats);
    }
}
