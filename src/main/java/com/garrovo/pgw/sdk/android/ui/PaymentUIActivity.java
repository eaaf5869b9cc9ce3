/*
 * Shows the hosted payment page in a WebView and reports the outcome to a caller-supplied
 * callback. start stores the request and callback in static fields, validates them and launches
 * the activity, and onCreate validates again before init loads the payment URL. Cancel, back in
 * full screen, validation failure and status inquiries all end in notifyResponse. onDestroy clears
 * the static state, and a second start call replaces the pending request and callback.
 */
package com.garrovo.pgw.sdk.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.garrovo.pgw.sdk.android.R;
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback;
import com.garrovo.pgw.sdk.android.callback.PGWWebViewClientCallback;
import com.garrovo.pgw.sdk.android.callback.PGWWebViewTransactionStatusCallback;
import com.garrovo.pgw.sdk.android.core.PGWSDKProvider;
import com.garrovo.pgw.sdk.android.core.authenticate.PGWWebViewClient;
import com.garrovo.pgw.sdk.android.helper.LogHelper;
import com.garrovo.pgw.sdk.android.model.api.PaymentUIRequest;
import com.garrovo.pgw.sdk.android.model.api.PaymentUIResponse;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.Serializable;

public class PaymentUIActivity extends AppCompatActivity implements Serializable {

    private WebView webView;
    /**
     * The web view client calls this when the page asks for a status inquiry, and it routes the
     * call into onTransactionStatusInquiry on this instance.
     */
    private final PGWWebViewTransactionStatusCallback statusCallback = paymentToken -> forwardInquiry(this, paymentToken);
    private PGWWebViewClientCallback clientCallback = new NoOpWebViewClientCallback();
    private static PaymentUIRequest currentRequest = null;
    private static APIResponseCallback<PaymentUIResponse> currentCallback = null;

    /**
     * Builds the response as JSON text and parses it. A null status is replaced by one parsed from
     * "{}", so a status object is always attached.
     */
    private static PaymentUIResponse buildResponse(String paymentToken, String respCode, String respDesc, TransactionStatusResponse statusResponse) {
        String response = "{\"paymentToken\": \"" + paymentToken
                + "\",\"respCode\": \"" + respCode
                + "\",\"respDesc\": \"" + respDesc + "\"}";
        new PaymentUIResponse();
        PaymentUIResponse paymentUIResponse = PaymentUIResponse.parse(response);
        if (statusResponse == null) {
            new TransactionStatusResponse();
            statusResponse = TransactionStatusResponse.parse("{}");
        }
        paymentUIResponse.setTransactionStatusResponse(statusResponse);
        return paymentUIResponse;
    }

    /**
     * @return true if validation is passed. or else false.
     */
    private static boolean validateRequest() {
        // Collects the names of all missing values, separated by commas, and reports them with
        // code 0099. A null request yields "paymentUIRequest, activity, paymentToken", and an
        // empty token counts as missing.
        PaymentUIRequest req = currentRequest;
        boolean result = false;
        String nullField = "";
        if (req == null) {
            nullField = "paymentUIRequest";
        }

        if (req == null || req.getActivity().get() == null) {
            nullField = String.format("%s%sactivity", nullField, nullField.isEmpty() ? "" : ", ");
        }
        if (req == null || req.getPaymentToken() == null || req.getPaymentToken().isEmpty()) {
            nullField = String.format("%s%spaymentToken", nullField, nullField.isEmpty() ? "" : ", ");
        }

        if (nullField.isEmpty()) {
            result = true;
        } else {
            notifyResponse(buildResponse("", "0099", String.format("Validation failed due to invalid value for %s, these value are required for the payment.", nullField), null));
        }
        return result;
    }

    private void onTransactionStatusInquiry(String paymentToken) {
        System.out.println("test " + "PGWWebViewTransactionStatusCallback " + paymentToken);
        // Ignored if called after onDestroy has cleared currentRequest.
        PaymentUIRequest request = currentRequest;
        // Only a request that asks for a status check queries the service, with additional info
        // turned on. Any other request is reported as cancelled (0003) at once.
        if (request == null) {
            return;
        }
        if (request.isTransactionStatusRequest()) {
            TransactionStatusRequest statusRequest = new TransactionStatusRequest(paymentToken);
            statusRequest.setAdditionalInfo(true);
            PGWSDKProvider.getInstance().transactionStatus(statusRequest, new TransactionStatusCallback(paymentToken));
        } else {
            notifyResponse(buildResponse("", "0003", "Transaction is cancelled.", null));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pgw_sdk_payment_ui_activity);
        // Validation runs again because the static request may have changed or been cleared since
        // start. On failure the layout stays shown but no page is loaded.
        if (validateRequest()) {
            init();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        PaymentUIRequest paymentUIRequest = currentRequest;

        ConstraintLayout constraintLayout = findViewById(R.id.layout_top_bar_navigation);
        // Full-screen mode hides the top bar with the cancel button, which is why back handling
        // below reacts only in full screen.
        constraintLayout.setVisibility(paymentUIRequest.isFullScreen() ? View.GONE : View.VISIBLE);

        Button cancelButton = findViewById(R.id.button_cancel_ui_payment);
        cancelButton.setOnClickListener(v -> forwardCancel(this, v));

        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The payment page runs scripts and uses DOM storage. Caching is off, so each launch
        // fetches a fresh page.
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "PGWSDK");
        settings.setDomStorageEnabled(true);
        // Status callbacks from page navigation reach onTransactionStatusInquiry through
        // statusCallback.
        webView.setWebViewClient(new PGWWebViewClient(statusCallback, clientCallback));
        String url = PGWSDKProvider.getInstance().getPGWSDKParams().getAPIEnvironment().getPaymentUIUrl(paymentUIRequest.getPaymentToken(), paymentUIRequest.getTemplateId());
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
    }

    @Override
    public final void onBackPressed() {
        PaymentUIRequest paymentUIRequest = currentRequest;
        if (paymentUIRequest != null && paymentUIRequest.isFullScreen()) {
            PaymentUIResponse response = buildResponse("", "0003", "Transaction is cancelled.", null);
            notifyResponse(response);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        webView = null;
        // Once these are cleared, late inquiries return early and late status results are only
        // logged, because notifyResponse finds no callback.
        currentRequest = null;
        currentCallback = null;
        super.onDestroy();
    }

    /**
     * Reads the static callback once into a local, so a concurrent onDestroy cannot null it
     * between the check and the call.
     */
    private static void notifyResponse(PaymentUIResponse response) {
        APIResponseCallback<PaymentUIResponse> callback = currentCallback;
        if (callback != null) {
            callback.onResponse(response);
        } else {
            LogHelper.e("PGWPaymentUI", "The payment ui response callback cannot be null. Please set the payment ui response callback.");
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * A passing validation guarantees a non-null request with a live activity to launch from. On
     * failure the callback receives 0099 and nothing starts.
     */
    public static void start(PaymentUIRequest request, APIResponseCallback<PaymentUIResponse> callback) {
        currentRequest = request;
        currentCallback = callback;

        if (validateRequest()) {
            Intent intent = new Intent(request.getActivity().get(), PaymentUIActivity.class);
            request.getActivity().get().startActivity(intent);
        }
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        PaymentUIResponse response = buildResponse("", "0003", "Transaction is cancelled.", null);
        notifyResponse(response);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final class JsBridge {
    }

    /**
     * Static bridges let the lambdas and ActivityInquiryCallback reach the private instance
     * handlers.
     */
    public static void forwardInquiry(PaymentUIActivity activity, String paymentToken) {
        activity.onTransactionStatusInquiry(paymentToken);
    }

    public static void forwardCancel(PaymentUIActivity activity, View view) {
        activity.onCancelClick(view);
    }

    /**
     * Each status outcome is reported as cancelled (0003), carrying the token and whatever status
     * was obtained.
     */
    public static PaymentUIResponse cancelledResponse(String paymentToken, TransactionStatusResponse statusResponse) {
        return buildResponse(paymentToken, "0003", "Transaction is cancelled.", statusResponse);
    }

    public static void deliverResponse(PaymentUIResponse response) {
        notifyResponse(response);
    }

}
