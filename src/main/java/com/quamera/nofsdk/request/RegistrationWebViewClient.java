/*
 * Handles navigation and load events for the registration WebView. Each page start shows a loading
 * dialog and restarts the activity's timeout timer. Each page finish stops the timer and closes
 * the dialog. Links are opened outside the app unless they contain resend, SSL errors are either
 * cancelled or allowed, and the other errors are only logged.
 */
package com.quamera.nofsdk.request;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.quamera.nofsdk.card.ProgressHudDialog;
import com.quamera.nofsdk.card.SdkLogger;

import java.util.Timer;

public class RegistrationWebViewClient extends WebViewClient {

    // Owning activity
    public final NofRegistrationWebViewActivity activity;

    public RegistrationWebViewClient(NofRegistrationWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SdkLogger.logDebug(NofRegistrationWebViewActivity.LOG_TAG, "ShouldOverrideUrlLoading: " + url);

        // Any URL without resend is opened in an external app through ACTION_VIEW, and returning
        // true keeps it out of the WebView. A URL containing resend falls through to the default,
        // so the WebView loads it itself.
        if(!(url.contains("resend"))) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(i);
            return true;
        }else{
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        SdkLogger.logDebug(NofRegistrationWebViewActivity.LOG_TAG, "onLoadResource: " + url);
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        SdkLogger.logDebug(NofRegistrationWebViewActivity.LOG_TAG, "Page started: " + url);
        // A destroyed activity reports code 9979, and no dialog or timer is started.
        if (activity.isDestroyed()){

            activity.onRegistrationError("9979");
            return;
        }

        if(!activity.isFinishing()) {
            // The new dialog replaces the activity's field, and the activity is passed as its
            // cancel listener.
            activity.loadingDialog = ProgressHudDialog.showProgressHud(activity,"Loading...",true,activity);

        }
        super.onPageStarted(view, url, favicon);

        //Start timer for page timeout
        if (activity.pageTimeoutTimer != null) {
            // A cancelled Timer cannot be scheduled again, so any earlier one is stopped and a
            // fresh one is created. This keeps only one timeout running per page.
            activity.pageTimeoutTimer.cancel();
            activity.pageTimeoutTimer.purge();
        }
        activity.pageTimeoutTimer = new Timer();
        PageTimeoutTask pageTimeoutTask = new PageTimeoutTask(this, view);
        // The first check runs 30 000 ms after the page starts, then every 1 000 ms until the page
        // finishes or the timeout fires.
        activity.pageTimeoutTimer.schedule(pageTimeoutTask, 30*1000, 1000);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        SdkLogger.logDebug(NofRegistrationWebViewActivity.LOG_TAG, "Page Finished: " + url);
        if (activity.pageTimeoutTimer != null) {
            activity.pageTimeoutTimer.cancel();
            activity.pageTimeoutTimer.purge();
        }

        try {
            // WebViewClient callbacks run on the UI thread, so this sleep holds the UI thread for
            // 500 ms before the dialog is closed.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            //Do nothing
        }

        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        super.onPageFinished(view, url);


    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse webResourceResponse) {
        SdkLogger.logDebug(NofRegistrationWebViewActivity.LOG_TAG, "Http Error occurred in url: " + request.getUrl() + ", Description: " + webResourceResponse.getReasonPhrase() + ", Code: " + webResourceResponse.getStatusCode());
        super.onReceivedHttpError(view, request, webResourceResponse);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        SdkLogger.logDebug(NofRegistrationWebViewActivity.LOG_TAG, "Error on URL: " + failingUrl + ", Description: " + description + ", Code: " + errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
        SdkLogger.logDebug(NofRegistrationWebViewActivity.LOG_TAG, "SSL Error: " + error.toString());
        // These listed primary errors cancel the load; any other primary error lets it proceed.
        if (error.getPrimaryError() == SslError.SSL_EXPIRED || error.getPrimaryError() == SslError.SSL_IDMISMATCH || error.getPrimaryError() == SslError.SSL_NOTYETVALID
                || error.getPrimaryError() == SslError.SSL_UNTRUSTED || error.getPrimaryError() == SslError.SSL_DATE_INVALID || error.getPrimaryError() == SslError.SSL_INVALID) {
            handler.cancel();
        } else {
            handler.proceed();
        }
    }


}
