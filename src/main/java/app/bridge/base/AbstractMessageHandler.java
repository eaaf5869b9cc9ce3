package app.bridge.base;

import com.talrivex.lib.jsbridge.message.Message;

import jsbridge.BridgeHandler;
import jsbridge.MessageDispatcher;
import yo.ResultCallback;

public abstract class AbstractMessageHandler implements BridgeHandler {

    public final void sendResponse(Message msg, ResultCallback callback) {
        // A null callback sends nothing; otherwise it must be a BridgeResponder or the cast
        // throws.
        if (callback != null) {
            ((MessageDispatcher.BridgeResponder) callback).respond(msg, null);
        }
    }
}
