/*
 * Bridge handler that applies page-supplied colours and visibility to the title bar. textColor
 * goes to both the title and the right button text, backgroundColor goes to the bar's background
 * view, and hidden decides whether the whole bar is shown. Each colour is parsed in its own try
 * block, so an unreadable colour is logged and skipped without blocking the other. The reply
 * echoes the message's data through a BridgeResponder.
 */
package app.jsbridge.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talrivex.lib.jsbridge.message.Message;
import titlebar.NaviTitleBar;

import java.util.Map;

import handler.BaseBridgeHandler;
import webview.TitleBarBridge;

import yo.Dispatcher.BridgeResponder;
import yo.ResultCallback;

public final class TitleColorHandler extends BaseBridgeHandler {
    public final TitleBarBridge titleBarHolder;

    @Override
    public final void handle(Message message, ResultCallback callback) {
        String textColor = message.getString("textColor");
        String backgroundColor = message.getString("backgroundColor");
        Boolean hiddenObject = message.getObject("hidden", Boolean.class);
        // An absent hidden key counts as false, so any call that omits it leaves the bar visible
        // at the end.
        boolean hidden = hiddenObject == null ? false : hiddenObject.booleanValue();

        if (!TextUtils.isEmpty(textColor)) {
            try {
                // validates the color before applying it
                Color.parseColor(textColor);
                TitleBarBridge holder = this.titleBarHolder;
                NaviTitleBar titleBar = holder.titleBar;
                if (titleBar != null) {
                    TextView textView = titleBar.titleTextView;
                    if (textView != null) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read, such as "red1"; the catch below then logs it and neither text view
                        // is changed.
                        textView.setTextColor(Color.parseColor(textColor));
                    }

                    // The right button text gets the same colour as the title.
                    textView = this.titleBarHolder.titleBar.rightTextView;
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor(textColor));
                    }
                }
            } catch (Exception e) {
                Log.e("lkwebkit", "", e);
            }
        }

        // Parsed separately, so a bad textColor does not stop a valid backgroundColor from being
        // applied.
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                Color.parseColor(backgroundColor);
                NaviTitleBar titleBar = this.titleBarHolder.titleBar;
                if (titleBar != null) {
                    View backgroundView = titleBar.backgroundView;
                    if (backgroundView != null) {
                        backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
                    }
                }
            } catch (Exception e) {
                Log.e("lkwebkit", "", e);
            }
        }

        TitleBarBridge barHolder = this.titleBarHolder;
        boolean visible = !hidden;
        View titleBarView = barHolder.titleBar;
        if (titleBarView != null) {
            // hidden=true gives 8 and hidden=false gives 0; this runs on every call, even when
            // both colour keys are missing.
            titleBarView.setVisibility(!visible ? 8 : 0);
        }

        // The callback must be a BridgeResponder, as the cast throws otherwise.
        if (callback != null) {
            Map<String, Object> data = message.getData();
            ((BridgeResponder) callback).resolve(message, data);
        }

    }

    public TitleColorHandler(Context context, TitleBarBridge titleBarHolder) {
        this.titleBarHolder = titleBarHolder;
    }
}
