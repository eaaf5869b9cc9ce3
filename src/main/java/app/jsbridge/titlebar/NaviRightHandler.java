/*
 * Bridge handler for the title bar's right button, mirroring the left-button handler. handle reads
 * text and icon from the message. When both are empty, it shows a blank right image, hides the
 * right text view and clears the text. Otherwise it loads a lone icon into the right image with
 * Glide, sets the text and stores clickListener as the holder's rightClickListener. Every call
 * ends with respond. Tapping the installed button sends page.naviRight to the WebView and then
 * reports the click to the analytics helper.
 */
package app.jsbridge.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talrivex.lib.jsbridge.message.Message;
import com.talrivex.lib.jsbridge.message.jsbuilder.OnJsInvokeBuilder;
import titlebar.NaviTitleBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import handler.BaseBridgeHandler;
import webview.TitleBarBridge;

import yo.JsInvoker;
import yo.ResultCallback;

public final class NaviRightHandler extends BaseBridgeHandler {
   public final WebView webView;
   public final TitleBarBridge titleBarHolder;
   public View.OnClickListener clickListener;

   @Override
   public final void handle(Message message, ResultCallback callback) {
      String text = message.getString("text");
      String icon = message.getString("icon");
      // Null and "" both count as empty. In this reset branch, rightClickListener on the holder is
      // not touched.
      if (TextUtils.isEmpty(text) && TextUtils.isEmpty(icon)) {
         TitleBarBridge holder = this.titleBarHolder;
         NaviTitleBar titleBar = holder.titleBar;
          ImageView rightIcon = titleBar.rightImageView;
         // A missing right image view skips only the visibility and bitmap steps;
         // setRightText(null) still runs.
         if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
            titleBar.rightTextView.setVisibility(View.GONE);
            titleBar.rightImageView.setImageBitmap(null);
         }

         holder.titleBar.setRightText((String)null);
      } else {
         // Icon without text: the icon is loaded into the right button, which the empty text below shows.
         if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(icon)) {
            Glide.with(this.titleBarHolder.titleBar.rightImageView).load(icon).into(this.titleBarHolder.titleBar.rightImageView);
         }

         // When both text and icon are given, the text is used and the icon is ignored.
         TitleBarBridge holder = this.titleBarHolder;
          View.OnClickListener listener = this.clickListener;
         holder.titleBar.setRightText(text);
         holder.rightClickListener = listener;
      }

      // Reached from both branches, so the page is always answered.
      this.respond(message, callback);
   }

   public NaviRightHandler(Context context, WebView webView, TitleBarBridge titleBarHolder) {
      this.webView = webView;
      this.titleBarHolder = titleBarHolder;
      // The same listener instance is reused by every handle call on this handler.
      this.clickListener = (View.OnClickListener)(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public final void onClick(View it) {
            Message message = new Message();
            message.setMessage("page.naviRight");
            JsInvoker.invoke(
                    NaviRightHandler.this.webView,
                    new OnJsInvokeBuilder(message).build()
            );
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
         }
      });
   }
}
