/*
 * Adds no behaviour to LKJsBridgeWebView and exposes only the two-argument constructor that layout
 * inflation uses.
 */
package com.lorsalin.lib.lkwebkit.webview.original;

import android.content.Context;
import android.util.AttributeSet;

import com.talrivex.lib.jsbridge.LKJsBridgeWebView;

public class LKWebView extends LKJsBridgeWebView {
    public LKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
