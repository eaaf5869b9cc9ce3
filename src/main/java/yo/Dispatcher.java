package yo;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.talrivex.lib.jsbridge.message.Message;
import com.talrivex.lib.jsbridge.message.jsbuilder.OnJsResponseBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Takes the messages a page posts through the bridge (code 101 on [messageHandler], on the UI
 * thread), hands each to the handlers registered for its name and sends their answers back to
 * the page's callback.
 */
public class Dispatcher {

    public static final int MSG_POST = 101;

    public final HandlerRegistry registry = new HandlerRegistry();
    public final WeakReference<WebView> webViewRef;
    public final Handler messageHandler;

    public Dispatcher(WebView webView) {
        webViewRef = new WeakReference<>(webView);
        messageHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_POST && msg.obj instanceof Message) {
                dispatch((Message) msg.obj);
                return true;
            }
            return false;
        });
    }

    public void dispatch(Message message) {
        List<BridgeHandler> list = registry.handlers.get(message.getMessage());
        if (list == null) {
            return;
        }
        BridgeResponder responder = new BridgeResponder();
        for (BridgeHandler handler : new ArrayList<>(list)) {
            handler.handle(message, responder);
        }
    }

    /**
     * Answers a message in the page: window.luckinwebkit.__sendCallback(callbackId, data, error).
     */
    public class BridgeResponder implements ResultCallback {

        @SuppressWarnings("unchecked")
        public void respond(Message message, Map<String, ?> data) {
            JsInvoker.invoke(webViewRef.get(), new OnJsResponseBuilder(message, (Map<String, Object>) data).build());
        }

        @Override
        public void resolve(Message message, Map<String, ?> data) {
            respond(message, data);
        }

        @Override
        public void reject(Message message, String code, String reason) {
            JsInvoker.invoke(webViewRef.get(), new OnJsResponseBuilder(message, code, reason).build());
        }

        @Override
        public void respond(Message message, String code, String reason) {
            reject(message, code, reason);
        }
    }
}
