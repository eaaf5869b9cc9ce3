/*
 * Exposes two JavaScript-callable methods on a WebView. ready() loads the bridge script from the
 * asset webkit-bridge-android.js, caches it in the shared BridgeScriptHolder, and injects it into
 * the page. postMessage() parses JSON from the page into a Message and forwards it to the
 * Dispatcher's messageHandler with what set to 101. The WebView is held weakly, so the bridge does
 * not keep a destroyed page alive.
 */
package web.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import com.talrivex.lib.jsbridge.message.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import yo.Dispatcher;
import web.jsbridge.BridgeInjector;
import web.jsbridge.BridgeScriptHolder;

/**
 * JS 与客户端 Native 通信交互桥代理
 */
public final class JsBridge {
    public final WeakReference<WebView> webViewRef;
    public final Dispatcher handler;

    public JsBridge(WebView webView, Dispatcher handler) {
        webViewRef = new WeakReference<>(webView);
        this.handler = handler;
    }

    @JavascriptInterface
    public void ready() {
        Log.e("lk_test", JsBridge.class.getSimpleName() + ".ready::" + "11111 new run...");
        WebView webView = webViewRef.get();
        // WebView Activity 已经销毁
        if (null == webView) return;
        WebView view = webViewRef.get();
        BridgeScriptHolder holder = BridgeScriptHolder.Holder.INSTANCE;
        Context context = webView.getContext();
        // The asset is read only while the cached copy is empty. If reading fails, script stays
        // null, so a later ready() call tries again.
        if (TextUtils.isEmpty(holder.script)) {
            String script = null;
            InputStream stream = null;
            try {
                stream = context.getAssets().open("webkit-bridge-android.js");
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                StringBuilder builder = new StringBuilder();
                String line;
                do {
                    line = reader.readLine();
                    // lines that are only "//" comments are left out
                    if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                        // Kept lines are joined with no separator between them.
                        builder.append(line);
                    }
                } while (line != null);
                reader.close();
                stream.close();
                script = builder.toString();
            } catch (Exception e) {
                Log.e("lkwebkit", "", e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
            holder.script = script;
        }
        // Injection runs on every ready() call, using whatever the holder has cached.
        BridgeInjector.inject(view, holder.script);
    }

    @JavascriptInterface
    public void postMessage(String json) {
        Message message = null;
        try {
            // Malformed JSON is swallowed and leaves message null, so nothing is dispatched.
            message = JSON.parseObject(json, Message.class);
        } catch (Exception e) {
            // ignored
        }

        if (null == message) return;

        Log.e("lk_test", JsBridge.class.getSimpleName() + ".postMessageInNative:: [" + json + "] " + message);
        Dispatcher bridgeHandler = handler;
        // obtainMessage takes a pooled android.os.Message with what set to 101. The parsed bridge
        // Message rides in obj and is handled on the handler's looper thread, not the thread that
        // called the JavaScript interface.
        android.os.Message handlerMessage = bridgeHandler.messageHandler.obtainMessage(101);
        handlerMessage.obj = message;
        bridgeHandler.messageHandler.sendMessage(handlerMessage);
    }
}
