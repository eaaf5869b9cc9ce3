/*
 * Gives bridge handlers a helper that replies to a message through its callback and does nothing
 * when the callback is null.
 */
package app.bridge.base;

import com.talrivex.lib.jsbridge.message.Message;

import yo.BridgeHandler;
import yo.Dispatcher;
import yo.ResultCallback;

public abstract class AbstractMessageHandler implements BridgeHandler {

    public final void sendResponse(Message msg, ResultCallback callback) {
        // A non-null callback must be a Dispatcher.BridgeResponder, or the cast throws
        // ClassCastException.
        if (callback != null) {
            ((Dispatcher.BridgeResponder) callback).respond(msg, null);
        }
    }
}
