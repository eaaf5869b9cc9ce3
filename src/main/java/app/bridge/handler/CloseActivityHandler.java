/*
 * Closes the activity that is held by a weak reference when a bridge message arrives. If a
 * callback was given, it then echoes the message's own data back through it. Because the reference
 * is weak, the handler does not by itself keep the activity alive.
 */
package app.bridge.handler;

import android.app.Activity;

import com.talrivex.lib.jsbridge.message.Message;

import app.bridge.base.AbstractMessageHandler;

import java.lang.ref.WeakReference;
import java.util.Map;

import yo.Dispatcher.BridgeResponder;
import yo.ResultCallback;

public final class CloseActivityHandler extends AbstractMessageHandler {

    public final WeakReference<Activity> activityRef;

    public CloseActivityHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override public void handle(Message message, ResultCallback cb) {
        Activity activity = activityRef.get();
        // A cleared reference or an activity that is already finishing is skipped, so finish is
        // never called twice.
        if (activity != null && !activity.isFinishing()) activity.finish();
        if (cb == null) return;
        // The reply carries the request data back unchanged, not a new result map.
        Map<String, Object> result = message.getData();
        ((BridgeResponder) cb).respond(message, result);
    }
}
