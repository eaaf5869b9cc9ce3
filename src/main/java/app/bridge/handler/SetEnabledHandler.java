/*
 * Records an on/off flag from the "enable" entry of a bridge message, then echoes the message data
 * back when a callback is present.
 */
package app.bridge.handler;

import android.content.Context;

import com.talrivex.lib.jsbridge.message.Message;

import app.bridge.base.AbstractMessageHandler;

import java.util.Map;

import yo.Dispatcher.BridgeResponder;
import yo.ResultCallback;

public final class SetEnabledHandler extends AbstractMessageHandler {
	public boolean enabled = false;
	public SetEnabledHandler(Context context) {}
	@Override public void handle(Message message, ResultCallback callback) {
		// true only when "enable" is explicitly true
		enabled = Boolean.TRUE.equals(message.getObject("enable", Boolean.class));
		// The flag is updated even when no callback is given; only the reply is skipped.
		if (callback == null) return;
		Map<String, Object> result = message.getData();
		((BridgeResponder) callback).respond(message, result);
	}
}
