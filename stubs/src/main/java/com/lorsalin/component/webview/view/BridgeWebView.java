// Stand-in for the web view component library the app's bridge web view extends (not served):
// a plain WebView that can be inflated from layouts.
package com.lorsalin.component.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
