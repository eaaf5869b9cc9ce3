/*
 * Relays WebView page events to optional callbacks and watches each page start for a payment
 * result URL. onPageStarted tests the URL against two patterns: an https payment page whose
 * fragment is /#/info/<token>, and an app link of the form pgw<suffix>://2c2p. When either pattern
 * matches and a status callback is set, it passes the extracted token to onInquiry, and that token
 * is empty for the app link. Both shouldOverrideUrlLoading overloads report the URL to the client
 * callback, load it into the same WebView themselves, and return true.
 */
package com.garrovo.pgw.sdk.android.core.authenticate;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrovo.pgw.sdk.android.callback.PGWWebViewClientCallback;
import com.garrovo.pgw.sdk.android.callback.PGWWebViewTransactionStatusCallback;
import com.garrovo.pgw.sdk.android.proguard.StringUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PGWWebViewClient extends WebViewClient {

    /**
     * Both callbacks stay null when the no-argument constructor is used, so every use of them is
     * guarded by a null check.
     */
    private PGWWebViewTransactionStatusCallback transactionStatusCallback;
    private PGWWebViewClientCallback clientCallback;

    public PGWWebViewClient() {
    }

    public PGWWebViewClient(PGWWebViewTransactionStatusCallback transactionStatusCallback, PGWWebViewClientCallback clientCallback) {
        this.transactionStatusCallback = transactionStatusCallback;
        this.clientCallback = clientCallback;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (clientCallback != null)
            clientCallback.onPageFinished(url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (clientCallback != null)
            clientCallback.onPageStarted(url);

        // matches() requires the whole URL to fit, and the (?i) flag together with
        // CASE_INSENSITIVE makes scheme and host case-insensitive.
        Matcher returnURLMatcher = Pattern.compile("(?i)^https://([a-zA-Z0-9\\-]+).2c2p.com/payment/(.*)/#/info/(.*)", Pattern.CASE_INSENSITIVE).matcher(url);
        Matcher appSchemeMatcher = Pattern.compile("(?i)^pgw(.*)://2c2p([/?#].*)?", Pattern.CASE_INSENSITIVE).matcher(url);
        if ((returnURLMatcher.matches() || appSchemeMatcher.matches()) && transactionStatusCallback != null) {
            // Stays empty for an app-link match, or if extracting the token throws.
            String paymentToken = "";
            if (returnURLMatcher.matches()) {
                try {
                    // Group 3 is everything after "/#/info/", so a URL ending in
                    // "/payment/4.1/#/info/abc" gives "abc". The ^ anchor lets find succeed at
                    // most once, so lastToken ends as that single group.
                    Matcher matcher = Pattern.compile("(?i)^https://([a-zA-Z0-9\\-]+).2c2p.com/payment/(.*)/#/info/(.*)", Pattern.CASE_INSENSITIVE).matcher(url);
                    String lastToken = "";
                    while (matcher.find()) {
                        lastToken = matcher.group(3);
                    }
                    paymentToken = lastToken;
                } catch (Exception ignored) {
                }
            }
            transactionStatusCallback.onInquiry(paymentToken);
        }
    }

    @TargetApi(24)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A missing or empty URL is reported as "" and returns true, so the WebView navigates
        // nowhere.
        if (request == null || request.getUrl() == null || StringUtils.isEmpty(request.getUrl().toString())) {
            if (clientCallback != null) clientCallback.shouldOverrideUrlLoading("");
            return true;
        } else {
            if (clientCallback != null) clientCallback.shouldOverrideUrlLoading(request.getUrl().toString());
            String url = request.getUrl().toString();
            // The page is loaded into this same view and true is returned, so every navigation
            // stays inside the WebView after the callback has seen it.
            view.loadUrl(url);
            JSHookAop.loadUrl(view, url);
            return true;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The overload used below API 24 has no empty-URL check; it reports and loads the URL as
        // given.
        if (clientCallback != null) clientCallback.shouldOverrideUrlLoading(url);
        view.loadUrl(url);
        JSHookAop.loadUrl(view, url);
        return true;
    }

}
