/*
 * Maps WebView classes to modes by class name; the only mode is ORIGINAL, and getWebViewMode
 * returns it whatever atChild is.
 */
package com.lorsalin.lib.lkwebkit;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

// WebView类型
public enum WebViewMode {
    ORIGINAL(WebView.class);

    private final static Map<String, WebViewMode> WEBVIEW_MODE_MAP = new HashMap<String, WebViewMode>();

    static {
        // Static initialisers run after the enum constants exist, so values() is complete here.
        for (WebViewMode iter : WebViewMode.values()) {
            WEBVIEW_MODE_MAP.put(iter.mWebViewClazz.getName(), iter);
        }
    }

    private final Class mWebViewClazz;

    WebViewMode(Class clazz) {
        mWebViewClazz = clazz;
    }

    public static WebViewMode fromString(Class<?> clazz) {
        // Returns null for any class not registered, including WebView subclasses, since lookup is
        // by exact class name.
        return WEBVIEW_MODE_MAP.get(clazz.getName());
    }

    public static WebViewMode getWebViewMode(boolean atChild) {
            return ORIGINAL;
    }
}
