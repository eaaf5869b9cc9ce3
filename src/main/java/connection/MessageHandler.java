package connection;

/**
 * Told when the push connection fails: the host lookup gave up, the server closed the connection,
 * the heartbeat timed out or the channel threw.
 */
public interface MessageHandler {

    void onNetException(Throwable cause);
}
