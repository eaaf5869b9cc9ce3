package yo;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * Runs a piece of JavaScript in a page, on the UI thread that the WebView requires.
 */
public final class JsInvoker {

    public static void invoke(final WebView webView, final String js) {
        if (webView == null || js == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(js, null));
        }
    }
}
