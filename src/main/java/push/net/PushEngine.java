package push.net;

/**
 * One push connection: connects to its next node, closes it, stops its heartbeat.
 */
public interface PushEngine {

    void connect();

    void close();

    void stopHeartBeat();
}
