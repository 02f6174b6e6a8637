package progress.message.jclient;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.management.JMSStatsImpl;
import org.apache.activemq.transport.Transport;
import org.apache.activemq.util.IdGenerator;

/**
 * Stand-in for the SonicMQ client's queue connection: an ActiveMQ connection.
 */
public class QueueConnection extends ActiveMQConnection {

    QueueConnection(Transport transport, IdGenerator clientIds, IdGenerator connectionIds, JMSStatsImpl stats) throws Exception {
        super(transport, clientIds, connectionIds, stats);
    }

    /**
     * ActiveMQ's inactivity monitor keeps the connection checked on its own schedule.
     */
    public void setPingInterval(long seconds) {
    }
}
