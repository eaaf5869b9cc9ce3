/*
 * Bridge handler that drives the centre title of the title bar and its arrow. Each handle call
 * records the message as pendingMessage and sets the title text and tap listener. It then applies
 * the type key to the arrow (hide, tap icon, or drop-down icon with a toggle) and resolves the
 * callback with the message's data. The tap listener reads pendingMessage when clicked, so a tap
 * sends page.naviTitle to the page carrying the data of the latest handled message. Drop state
 * lives in two places: dropMode on the shared TitleBarBridge and dropDown on its NaviTitleBar.
 */
package app.jsbridge.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivex.client.i.R;
import com.talrivex.lib.jsbridge.message.Message;
import com.talrivex.lib.jsbridge.message.jsbuilder.OnJsInvokeBuilder;
import titlebar.NaviTitleBar;
import com.lorsalin.lib.lkwebkit.webview.original.LKWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

import handler.BaseBridgeHandler;
import webview.TitleBarBridge;

import yo.Dispatcher.BridgeResponder;
import yo.JsInvoker;
import yo.ResultCallback;

public final class TitleBarHandler extends BaseBridgeHandler {
    public final LKWebView webView;
    public final TitleBarBridge titleBarHolder;

    /**
     * Created in the field initializer, before the constructor body runs. A tap before any handle
     * call sends page.naviTitle with no data.
     */
    public View.OnClickListener clickListener =(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onClick(View it) {
            Message message = new Message();
            message.setMessage("page.naviTitle");
            Message matchMsg = TitleBarHandler.this.pendingMessage;
            if (matchMsg != null && matchMsg.getData() != null) {
                message.addData(TitleBarHandler.this.pendingMessage.getData());
            }

            JsInvoker.invoke(TitleBarHandler.this.webView, new OnJsInvokeBuilder(message).build());
            SensorsDataAutoTrackHelper.trackViewOnClick(it);

        }
    });

    public Message pendingMessage;

    @Override
    public final void handle(Message message, ResultCallback callback) {
        // Stored before anything else, so later taps carry this message's data even when its text
        // is empty and the listener is not reinstalled.
        this.pendingMessage = message;
        String text = message.getString("text");
        String type = message.getString("type");
        Boolean dropObject = message.getObject("drop", Boolean.class);
        // An absent drop key counts as false.
        boolean drop = dropObject == null ? false : dropObject.booleanValue();

        if (!TextUtils.isEmpty(text)) {
            TitleBarBridge holder = this.titleBarHolder;
            View.OnClickListener listener = this.clickListener;
            NaviTitleBar titleBar = holder.titleBar;
            // With no title bar on the holder, neither the text nor the title click listener is
            // set.
            if (titleBar != null) {
                TextView titleView = titleBar.titleTextView;
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    titleBar.titleTextView.setText(text);
                }

                holder.titleClickListener = listener;
            }
        }

        // A type other than normal, tap or drop changes nothing.
        if (!TextUtils.isEmpty(type)) {
            if ("normal".equals(type)) {
                ImageView arrowView = this.titleBarHolder.titleBar.arrowImageView;
                if (arrowView != null) {
                    arrowView.setVisibility(View.GONE);
                }
            } else if ("tap".equals(type)) {
                // tap clears both drop flags, so the next drop call takes the first-call branch
                // again.
                this.titleBarHolder.dropMode = false;
                this.titleBarHolder.titleBar.dropDown = false;
                this.titleBarHolder.titleBar.setArrowIcon(R.drawable.arrow_right_black);
            } else if ("drop".equals(type)) {
                this.titleBarHolder.titleBar.dropDown = true;
                // dropMode records whether a drop call has run since the last tap. On the first
                // call, drop=true shows the up arrow and false the down arrow. On later calls the
                // opposite icon is set first and then toggleArrow runs on it.
                if (!this.titleBarHolder.dropMode) {
                    if (drop) {
                        this.titleBarHolder.titleBar.setArrowIcon(R.drawable.arrow_up_black);
                    } else {
                        this.titleBarHolder.titleBar.setArrowIcon(R.drawable.arrow_down_black);
                    }
                } else {
                    if (drop) {
                        this.titleBarHolder.titleBar.setArrowIcon(R.drawable.arrow_down_black);
                    } else {
                        this.titleBarHolder.titleBar.setArrowIcon(R.drawable.arrow_up_black);
                    }

                    this.titleBarHolder.titleBar.toggleArrow();
                }

                // Set after the icon choice, so the first-call branch above applies only until a
                // tap type clears it.
                this.titleBarHolder.dropMode = true;
            }
        }

        // The callback must be a BridgeResponder, or the cast throws. It resolves with the
        // message's own data map.
        if (callback != null) {
            Map<String, Object> data = message.getData();
            ((BridgeResponder) callback).resolve(message, data);
        }

    }

    public TitleBarHandler(Context context, LKWebView webView, TitleBarBridge titleBarHolder) {
        super();
        this.webView = webView;
        this.titleBarHolder = titleBarHolder;
    }

}
