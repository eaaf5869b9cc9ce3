package yo;

import com.talrivex.lib.jsbridge.message.Message;

/**
 * Handles one bridge message from a page (e.g. "router.exec"); the answer goes to [callback].
 */
public interface BridgeHandler {

    void handle(Message message, ResultCallback callback);
}
