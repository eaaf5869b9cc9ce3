/*
 * Forwards page start, finish and error events to a host held through a WeakReference, and hands
 * URLs whose scheme has a registered handler to that handler before the default loading logic
 * runs. Because the reference is weak, the client does not keep the host alive; every callback
 * rechecks it and skips forwarding once it is collected. The lifecycle callbacks call the base
 * class first, so the bridge's own handling runs before the host hears of the event.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.lorsalin.component.webview.view.BridgeWebView;
import com.lorsalin.lib.lkwebkit.SchemeCenter;

import fp.BaseBridgeWebViewClient;

import gp.WebViewHost;

import java.lang.ref.WeakReference;

import mvp.view.ActivityHost;

import qp.SchemeHandler;

public final class BridgeWebViewClient extends BaseBridgeWebViewClient {
    public final WeakReference<WebViewHost> hostRef;
    
    public BridgeWebViewClient(final BridgeWebView bridgeWebView, final WebViewHost webViewHost) {
        super(bridgeWebView);
        this.hostRef = new WeakReference<WebViewHost>(webViewHost);
    }
    
    @Override
    public final void onPageFinished(final WebView webView, final String s) {
        super.onPageFinished(webView, s);
        final WebViewHost webViewHost = this.hostRef.get();
        if (webViewHost != null) {
            webViewHost.onPageFinished();
        }
    }
    
    @Override
    public final void onPageStarted(final WebView webView, final String host, final Bitmap bitmap) {
        super.onPageStarted(webView, host, bitmap);
        final WebViewHost webViewHost = this.hostRef.get();
        if (webViewHost != null) {
            webViewHost.onPageStarted();
        }
    }
    
    @Override
    public final void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        super.onReceivedError(webView, n, s, s2);
        final WebViewHost webViewHost = this.hostRef.get();
        if (webViewHost != null) {
            webViewHost.onReceivedError(n, s, s2);
        }
    }
    
    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        // Only delegates, so SSL error decisions rest entirely with the base class.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        // A null or empty URL skips the handler lookup and gets the default behaviour.
        if (TextUtils.isEmpty(s)) {
            return super.shouldOverrideUrlLoading(webView, s);
        }
        boolean handled = false;
        final SchemeCenter instance = SchemeCenter.InstanceHolder.instance;
        SchemeHandler handler = null;
        if (!TextUtils.isEmpty(s)) {
            final Uri parse = Uri.parse(s);
            // A URL without a scheme, such as "page.html", finds no handler and falls through to
            // the base class.
            if (!TextUtils.isEmpty(parse.getScheme())) {
                // Handlers are looked up by scheme, from the highest priority group down.
                handler = (SchemeHandler) instance.highPriorityMap.get(parse.getScheme());
                // If a scheme is registered in several groups, only the highest group's handler is
                // ever consulted.
                if (handler == null) {
                    handler = (SchemeHandler) instance.normalPriorityMap.get(parse.getScheme());
                    if (handler == null) {
                        handler = (SchemeHandler) instance.lowPriorityMap.get(parse.getScheme());
                    }
                }
            }
        }
        if (handler != null) {
            // Handlers receive the host's activity, or null once the host has been collected, so
            // they must cope with a null activity.
            final ActivityHost activityHost = this.hostRef.get();
            handled = handler.handle(activityHost != null ? activityHost.getActivity() : null, s);
        }
        // A handler returning false still lets the base class decide, so a URL is taken over only
        // when a handler claims it.
        return handled || super.shouldOverrideUrlLoading(webView, s);
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
