package handler;

import com.talrivex.lib.jsbridge.message.Message;

import yo.BridgeHandler;
import yo.ResultCallback;

/**
 * A bridge handler that answers the page with the data of the message it handled.
 */
public abstract class BaseBridgeHandler implements BridgeHandler {

    public void respond(Message message, ResultCallback callback) {
        if (callback != null) {
            callback.resolve(message, message.getData());
        }
    }
}
