package ip;

import com.lorsalin.lib.lkwebkit.webview.original.LKWebView;

import java.util.Map;

import yo.BridgeHandler;

/**
 * The page's view calls: view.setNextInput keeps what the page names as its next input,
 * view.getNextInput hands it back.
 */
public final class ViewHandler {
    public final LKWebView webView;
    public Map<String, Object> nextInput;

    public final BridgeHandler setNextInputHandler = (message, callback) -> {
        nextInput = message.getData();
        if (callback != null) {
            callback.resolve(message, nextInput);
        }
    };

    public final BridgeHandler getNextInputHandler = (message, callback) -> {
        if (callback != null) {
            callback.resolve(message, nextInput);
        }
    };

    public ViewHandler(LKWebView webView) {
        this.webView = webView;
    }
}
