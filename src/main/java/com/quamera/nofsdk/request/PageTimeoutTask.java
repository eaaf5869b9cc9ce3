/*
 * Checks whether a page has finished loading by the time the timeout is reached. The Timer runs
 * run on its own thread, so the check is posted to the main looper, where the WebView may be read.
 * An incomplete page stops the activity's timer, closes the loading dialog and reports code 9979.
 */
package com.quamera.nofsdk.request;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.quamera.nofsdk.card.SdkLogger;

import java.util.TimerTask;

public class PageTimeoutTask extends TimerTask {

    private final RegistrationWebViewClient client;
    private final WebView webView;

    public PageTimeoutTask(RegistrationWebViewClient client, WebView webView) {
        this.client = client;
        this.webView = webView;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> checkPageTimeout(webView));
    }

    private void checkPageTimeout(final WebView webView) {
        // A progress of 100 means the load is complete. Below that, this check repeats every
        // second until the timer is cancelled.
        if (webView.getProgress() < 100) {
            SdkLogger.logDebug(NofRegistrationWebViewActivity.LOG_TAG, "Page Time out");
            client.activity.pageTimeoutTimer.cancel();
            client.activity.pageTimeoutTimer.purge();
            // Dismiss the loading dialog
            if (client.activity.loadingDialog != null && client.activity.loadingDialog.isShowing()) {
                client.activity.loadingDialog.dismiss();
            }
            client.activity.onRegistrationError("9979");
        }
    }


}
