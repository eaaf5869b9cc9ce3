package fp;

import android.webkit.WebViewClient;

import com.lorsalin.component.webview.view.BridgeWebView;

/**
 * The web view client of a bridge web view; it keeps the web view it serves.
 */
public class BaseBridgeWebViewClient extends WebViewClient {
    public final BridgeWebView webView;

    public BaseBridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
