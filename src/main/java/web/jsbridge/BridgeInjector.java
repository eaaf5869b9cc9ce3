package web.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import yo.JsInvoker;

/**
 * Runs the bridge script in the page once the page says it is ready.
 */
public final class BridgeInjector {

    public static void inject(WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        JsInvoker.invoke(webView, script);
    }
}
