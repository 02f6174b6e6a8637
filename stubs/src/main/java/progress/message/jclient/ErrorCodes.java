package progress.message.jclient;

import java.io.IOException;

import javax.jms.JMSException;

import org.apache.activemq.ConnectionFailedException;

/**
 * Stand-in for the SonicMQ client's error codes, for exceptions from an ActiveMQ connection.
 * The one code the project tests, -5, is a dropped connection.
 */
public class ErrorCodes {

    public static final int ERR_CONNECTION_DROPPED = -5;

    public static boolean testException(JMSException jmse, int code) {
        return code == ERR_CONNECTION_DROPPED
            && (jmse instanceof ConnectionFailedException || jmse.getCause() instanceof IOException);
    }
}
