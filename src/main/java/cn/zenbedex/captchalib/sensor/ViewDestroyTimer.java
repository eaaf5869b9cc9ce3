/*
 * Counts down and, when finished, checks the client's state. If the page has not finished loading
 * and no error was recorded, it logs, destroys the WebView and reports event 3003 with its
 * message.
 */
package cn.zenbedex.captchalib.sensor;

import android.os.CountDownTimer;
import android.webkit.WebView;

import cn.zenbedex.captchalib.message.MessageTable;
import cn.zenbedex.captchalib.util.CaptchaLogger;
import cn.zenbedex.captchalib.view.CaptchaWebView;

class ViewDestroyTimer extends CountDownTimer {

    public final CaptchaWebViewClient collector;
    public final WebView webView;

    public ViewDestroyTimer(CaptchaWebViewClient client, long millisInFuture, long countDownInterval, WebView view) {
        super(millisInFuture, countDownInterval);
        this.collector = client;
        this.webView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Both checks read state from the client passed in, so a page that loaded or failed in
        // time is left alone.
        if(!CaptchaWebViewClient.isPageFinished(this.collector) && !CaptchaWebViewClient.isErrorOccurred(this.collector)) {
            CaptchaLogger.log(CaptchaWebViewClient.decodeHexXor("",  5));
            if(this.webView != null) {
                this.webView.destroy();
                ((CaptchaWebView) this.webView).reportEvent(3003, MessageTable.getMessage(3003));
            }
        }
    }
}
