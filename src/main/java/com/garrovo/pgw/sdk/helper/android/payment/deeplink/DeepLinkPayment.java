/*
 * Runs a deep link payment in two halves. An instance built with a request and callback validates
 * the request in launch, parks itself in the static pendingPayment field and starts this class as
 * an activity from the request's activity. The activity the system creates takes that request in
 * onCreate, revalidates it and opens the transaction's data link, retrying with the fallback link
 * when that fails. Results go to a callback held in a static field, so starting a newer payment
 * replaces an older payment's callback. An intent whose data passes the app scheme check is read
 * as a return from the payment app.
 */
package com.garrovo.pgw.sdk.helper.android.payment.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.order.preview.PriceFormatter;

import com.garrovo.pgw.sdk.android.helper.LogHelper;
import com.garrovo.pgw.sdk.android.helper.UtilHelper;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse;
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback;
import com.garrovo.pgw.sdk.helper.android.core.PGWSDKHelper;
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest;
import com.garrovo.pgw.sdk.helper.android.proguard.PaymentBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeepLinkPayment extends PaymentBaseActivity {
    private static final String logTag = PGWSDKHelper.class.getName();
    /**
     * Hands the request from launch to onCreate. It is set just before the activity starts and
     * cleared as soon as onCreate reads it, so a later onCreate with no new launch takes the
     * closing branch.
     */
    private static DeepLinkPayment pendingPayment;
    /**
     * Static, so that the activity instance, which the system creates through the no-argument
     * constructor, can reach the callback given to the other constructor.
     */
    private static PaymentResultResponseCallback<DeepLinkPaymentResultResponse> callback;
    private ActivityResultLauncher<Intent> launcher;
    private PaymentProviderRequest paymentProviderRequest;
    private TransactionResultResponse transactionResultResponse;

    public DeepLinkPayment() {
    }

    public DeepLinkPayment(PaymentProviderRequest paymentProviderRequest, PaymentResultResponseCallback<DeepLinkPaymentResultResponse> callback) {
        this.paymentProviderRequest = paymentProviderRequest;
        DeepLinkPayment.callback = callback;
    }

    public static void deliverResult(DeepLinkPayment payment, DeepLinkPaymentResultResponse result) {
        payment.notifyResult(result, true);
    }

    /**
     * Reports to the shared callback, or only logs when no callback is set. When callbackFlag is
     * true it also finishes the activity unless it is already finishing; false keeps the activity
     * alive for later results.
     */
    private void notifyResult(DeepLinkPaymentResultResponse response, boolean callbackFlag) {
        if (callback != null) {
            callback.onResponse(response);
        } else {
            LogHelper.e(logTag, "The payment result response callback cannot be null. Please set the payment result response callback.");
        }

        if (callbackFlag && !this.isFinishing()) {
            this.finish();
        }
    }

    /**
     * Returns false and does nothing unless the intent's data passes verifyAppScheme. Otherwise it
     * reports 0000 with the payment token, or 0001 with an empty token, and then finishes.
     */
    private boolean handleCallbackIntent(Intent intent) {
        if (!UtilHelper.verifyAppScheme(intent.getData())) {
            return false;
        } else {
            Uri uri = intent.getData();
            // getQueryParameter decodes a plus sign to a space, so the replace turns "ab cd" back
            // into "ab+cd". A null uri or a missing parameter gives an empty token.
            String paymentToken = uri != null && uri.getQueryParameter("paymentToken") != null ? uri.getQueryParameter("paymentToken").replace(" ", "+") : "";
            DeepLinkPaymentResultResponse response = new DeepLinkPaymentResultResponse();
            response.setResponseCode(paymentToken.isEmpty() ? "0001" : "0000");
            response.setResponseDescription(paymentToken.isEmpty() ? "Deep link callback from app, but payment token not found." : "Deep link callback from app, please use payment token for request transaction status inquiry API.");
            response.setPaymentToken(paymentToken);
            this.notifyResult(response, true);
            return true;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before the pending request, so a return from the payment app is reported even
        // when no payment is pending; the boolean is used only for the log below.
        boolean strategy = this.handleCallbackIntent(this.getIntent());
        if (pendingPayment != null) {
            this.paymentProviderRequest = pendingPayment.paymentProviderRequest;
            pendingPayment = null;
            // A failed validation has already reported 0099 and finished the activity, so nothing
            // more is done.
            if (this.validateRequest()) {
                this.transactionResultResponse = this.paymentProviderRequest.getTransactionResultResponse();
                // Registered during onCreate, before the activity is started, because
                // registerForActivityResult must be called by then; launchDeepLink uses the
                // launcher for prefix-matched links.
                this.launcher = registerForActivityResult(new StartActivityForResult(), new DeepLinkResultListener(this));
                DeepLinkPaymentResultResponse response;
                LaunchResult launchByDataResult = this.launchDeepLink(this.transactionResultResponse.getData());
                if (launchByDataResult.isSuccess()) {
                    response = new DeepLinkPaymentResultResponse();
                    response.setResponseCode("0003");
                    response.setResponseDescription("Open app by data success.");
                    response.setData(this.transactionResultResponse.getData());
                    response.setFallbackData(this.transactionResultResponse.getFallbackData());
                    this.notifyResult(response, launchByDataResult.isFinish());
                } else {
                    response = new DeepLinkPaymentResultResponse();
                    response.setResponseCode("0004");
                    response.setResponseDescription(String.format(
                            "Open app by data failed, due to user may not install the %s app. Now re-try open app by fallback data.",
                            this.transactionResultResponse.getChannelCode()));
                    response.setData(this.transactionResultResponse.getData());
                    response.setFallbackData(this.transactionResultResponse.getFallbackData());
                    // Sends the intermediate 0004 notice without finishing, so the fallback
                    // attempt below still runs in this activity.
                    this.notifyResult(response, false);
                    LaunchResult launchByFallbackDataResult = this.launchDeepLink(this.transactionResultResponse.getFallbackData());
                    response = new DeepLinkPaymentResultResponse();
                    // The fallback outcome reuses existing codes: 0003 on success and 0004 when
                    // both attempts failed. Data is blanked on success and kept on failure.
                    response.setResponseCode(launchByFallbackDataResult.isSuccess() ? "0003" : "0004");
                    response.setResponseDescription(launchByFallbackDataResult.isSuccess() ? "Open app by fallback data success." : "Open app by data and fallback data both failed.");
                    response.setData(launchByFallbackDataResult.isSuccess() ? "" : this.transactionResultResponse.getData());
                    response.setFallbackData(this.transactionResultResponse.getFallbackData());
                    // The activity stays open only when the fallback was launched through the
                    // launcher, so that DeepLinkResultListener can still report the outcome.
                    this.notifyResult(response, !launchByFallbackDataResult.isSuccess() || launchByFallbackDataResult.isFinish());
                }
            }
        } else {
            // Logs only when the intent was neither a pending payment nor a callback from the
            // payment app. In both cases there is nothing left to do, so the activity closes.
            if (!strategy) {
                LogHelper.e(logTag, "The payment info initialization failed.");
            }

            if (!this.isFinishing()) {
                this.finish();
            }
        }
    }

    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Collects every missing piece into one comma-separated list instead of stopping at the first.
     * With a null request all four checks fail, giving "paymentProviderRequest,
     * transactionResultResponse, activity, data, fallbackData". Any failure reports 0099 and
     * finishes.
     */
    private boolean validateRequest() {
        String validationErrorFields = "";
        if (this.paymentProviderRequest == null) {
            validationErrorFields = "paymentProviderRequest";
        }

        if (this.paymentProviderRequest == null || this.paymentProviderRequest.getTransactionResultResponse() == null) {
            validationErrorFields = PriceFormatter.concat(new StringBuilder(validationErrorFields), validationErrorFields.isEmpty() ? "" : ", ", "transactionResultResponse");
        }

        if (this.paymentProviderRequest == null || this.paymentProviderRequest.getActivity() == null) {
            validationErrorFields = PriceFormatter.concat(new StringBuilder(validationErrorFields), validationErrorFields.isEmpty() ? "" : ", ", "activity");
        }


        // data and fallbackData count as one requirement that fails only when each is null or
        // empty, so either link alone is enough.
        if (this.paymentProviderRequest == null || this.paymentProviderRequest.getTransactionResultResponse() == null || (this.paymentProviderRequest.getTransactionResultResponse().getData() == null || this.paymentProviderRequest.getTransactionResultResponse().getData().isEmpty()) && (this.paymentProviderRequest.getTransactionResultResponse().getFallbackData() == null || paymentProviderRequest.getTransactionResultResponse().getFallbackData().isEmpty())) {
            validationErrorFields = PriceFormatter.concat(new StringBuilder(validationErrorFields), !validationErrorFields.isEmpty() ? ", " : "", "data, fallbackData");
        }

        boolean validateFlag = validationErrorFields.isEmpty();
        if (!validateFlag) {
            DeepLinkPaymentResultResponse response = new DeepLinkPaymentResultResponse();
            response.setResponseCode("0099");
            response.setResponseDescription(String.format(
                    "Validation failed due to invalid value for %s, these value are required for the payment.",
                    validationErrorFields));
            this.notifyResult(response, true);
        }

        return validateFlag;
    }

    /**
     * Never throws: any exception while starting the link gives success false. A null link, which
     * validation allows when fallbackData is present, also fails here at startsWith. A link with a
     * listed prefix goes through the result launcher with finish false; any other link uses
     * startActivity with finish true.
     */
    private LaunchResult launchDeepLink(String deepLink) {
        LaunchResult result = new LaunchResult();

        try {
            boolean needRegister;
            ArrayList<String> deepLinkPrefix = new ArrayList<>();
            deepLinkPrefix.add("bualuangmbanking://");
            Iterator<String> iterator = deepLinkPrefix.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    needRegister = false;
                    break;
                }

                String prefix = iterator.next();
                if (deepLink.startsWith(prefix)) {
                    needRegister = true;
                    break;
                }
            }

            // Links with a listed prefix are launched for a result and keep this activity open
            if (needRegister) {
                this.launcher.launch(new Intent("android.intent.action.VIEW", Uri.parse(deepLink)));
                result.setFinish(false);
            } else {
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(deepLink)));
                result.setFinish(true);
            }

            result.setSuccess(true);
        } catch (Exception exception) {
            result.setSuccess(false);
        }

        return result;
    }

    /**
     * Called on the instance built with the request, not on a running activity. It stores itself
     * as pendingPayment before startActivity so that the new activity's onCreate can find the
     * request.
     */
    public void launch() {
        if (this.validateRequest()) {
            try {
                pendingPayment = this;
                Intent intent = new Intent(this.paymentProviderRequest.getActivity(), DeepLinkPayment.class);
                this.paymentProviderRequest.getActivity().startActivity(intent);
            } catch (Exception exception) {
                // A failed start is reported as 0099 with the exception message, or an empty text
                // when the exception has no message.
                String errorMessage = exception.getMessage() != null ? exception.getMessage() : "";
                DeepLinkPaymentResultResponse response = new DeepLinkPaymentResultResponse();
                response.setResponseCode("0099");
                response.setResponseDescription(String.format(
                        "Launch payment activity failed. Error: %s.",
                        errorMessage));
                this.notifyResult(response, true);
            }
        }
    }

    /**
     * Handles a return from the payment app that is delivered to an existing instance;
     * pendingPayment is not touched.
     */
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.handleCallbackIntent(intent);
    }

}
