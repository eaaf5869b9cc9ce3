package hp;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lorsalin.lib.lkwebkit.webview.original.LKWebView;
import com.talrivex.lib.jsbridge.message.Message;

import gp.PageNavigator;
import yo.BridgeHandler;
import yo.ResultCallback;

/**
 * The page's own calls: page.setBackEnable (the back key goes to the page's page.onBack),
 * page.goBack (the page leaves), page.resolve and page.reject (the page leaves with its result
 * data for the screen that opened it: RESULT_OK or RESULT_CANCELED, the data as JSON in "data").
 */
public final class PageBridgeHelper {
    public final Activity activity;
    public final LKWebView webView;
    public final PageNavigator navigator;
    /** The page registered handleBackButton: back presses go to its onClickBackButton. */
    public boolean backIntercepted;
    public final BackEnableHandler backEnableHandler = new BackEnableHandler();
    public final BridgeHandler goBackHandler = (message, callback) -> leave();
    public final BridgeHandler resolveHandler = (message, callback) -> leave(Activity.RESULT_OK, message);
    public final BridgeHandler rejectHandler = (message, callback) -> leave(Activity.RESULT_CANCELED, message);

    public PageBridgeHelper(Activity activity, LKWebView webView, PageNavigator navigator) {
        this.activity = activity;
        this.webView = webView;
        this.navigator = navigator;
    }

    private void leave(int resultCode, Message message) {
        activity.setResult(resultCode, new Intent().putExtra("data", JSON.toJSONString(message.getData())));
        leave();
    }

    private void leave() {
        if (navigator != null) {
            navigator.back(activity);
        } else {
            activity.finish();
        }
    }

    /** page.setBackEnable {"enable": true|false}. */
    public static final class BackEnableHandler implements BridgeHandler {
        public boolean enabled;

        @Override
        public void handle(Message message, ResultCallback callback) {
            Boolean enable = message.getObject("enable", Boolean.class);
            enabled = enable != null && enable;
            if (callback != null) {
                callback.resolve(message, message.getData());
            }
        }
    }
}
