/*
 * Shows HTML product description text in a ScrollWebView that it inflates into itself. The view
 * starts hidden and becomes visible only once loadHtml receives non-empty markup. loadHtml
 * rewrites that markup so images fit the width and the body has no margin, then loads it as UTF-8
 * text/html with no base URL.
 */
package com.talrivex.client.intl.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.talrivex.client.i.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.productdetail.listeners.MoveTouchListener;

public class ProductDescView extends LinearLayout {
    public ScrollWebView webView;

    public ProductDescView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflates view_product_desc with this view as the attached parent, so the web view can be
        // found below with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_product_desc, this, true);
        setVisibility(GONE);

        webView = (ScrollWebView) findViewById(R.id.tv_commodity_describe_content_web);
        try {
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setOnTouchListener(new MoveTouchListener());
        } catch (Exception e) {
        }
    }

    public final void loadHtml(String html) {
        // Null or empty HTML leaves the current visibility unchanged and loads nothing.
        if (!TextUtils.isEmpty(html)) {
            setVisibility(VISIBLE);
            if (webView != null) {
                webView.setVisibility(VISIBLE);
                //Set img width
                html = html.replaceAll("<img", "<img style=\"max-width:100%;height:auto\" ");

                //Webview should set body margin
                if (!html.contains("<html") && !html.contains("<body")) {
                    // Example: "<p>Hi</p>" contains neither tag, so it becomes "<body
                    // style='margin:0;padding:0'><p>Hi</p></body>".
                    html = "<body style='margin:0;padding:0'>" + html + "</body>";
                } else {
                    html = html.replaceAll(
                            "<body",
                            "<body style=\"margin:0;padding:0\"");
                }

                String finalHtml = html;
                webView.loadDataWithBaseURL(null, finalHtml, "text/html", "UTF-8", null);
                JSHookAop.loadDataWithBaseURL(webView, null, finalHtml, "text/html", "UTF-8", null);
            }
        }
    }

}
