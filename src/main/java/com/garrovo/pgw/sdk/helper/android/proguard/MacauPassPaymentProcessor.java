/*
 * Runs one MacauPass payment for a PaymentProviderRequest and reports the outcome through a typed
 * callback. startPayment validates the request, stores its TransactionResultResponse, sets the SDK
 * environment and calls OpenSdk.newPayAll with a MacauPassSdkCallback. The SDK's result comes back
 * through dispatchResult into handleResult, which reads the stored transactionResult, so it relies
 * on startPayment having run first. Validation failures and exceptions from newPayAll go through
 * the same callback, and a null callback only produces an error log.
 */
package com.garrovo.pgw.sdk.helper.android.proguard;

import com.alipay.sdk.app.EnvUtils;
import com.garrovo.pgw.sdk.android.helper.LogHelper;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse;
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback;
import com.garrovo.pgw.sdk.helper.android.core.PGWSDKHelper;
import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest;
import com.garrovo.pgw.sdk.helper.android.payment.macaupass.MacauPassPaymentResponseCode;
import com.garrovo.pgw.sdk.helper.android.payment.macaupass.MacauPassPaymentResultResponse;
import com.macau.pay.sdk.OpenSdk;
import com.macau.pay.sdk.base.PayResult;

public final class MacauPassPaymentProcessor {
    /**
     * Log lines are tagged with the helper class's name, not with this class's name.
     */
    private static final String TAG = PGWSDKHelper.class.getName();

    private PaymentResultResponseCallback<MacauPassPaymentResultResponse> callback;
    private TransactionResultResponse transactionResult;
    private PaymentProviderRequest request;

    /**
     * Passed unchanged to the OpenSdk setters; the value 0 also selects the live Alipay
     * environment.
     */
    private int environment;

    /**
     * Collects every missing input in one pass, so a single ValidationFailed response lists them
     * all; returns true only when nothing was collected.
     */
    private boolean validateRequest() {
        StringBuilder invalidParams = new StringBuilder("");
        if (this.request == null) {
            invalidParams.append("paymentProviderRequest");
        }

        // Each later check repeats the null test on request so the chain never dereferences it,
        // and the separator is added only after the first name.
        if (this.request == null || this.request.getTransactionResultResponse() == null) {
            invalidParams.append((invalidParams.toString().isEmpty() ? "" : ", ")).append("transactionResultResponse");
        }

        if (this.request == null || this.request.getActivity() == null) {
            invalidParams.append((invalidParams.toString().isEmpty() ? "" : ", ")).append("activity");
        }

        // Example: a null request yields "paymentProviderRequest, transactionResultResponse,
        // activity, data", while a request whose data is empty yields just "data".
        if (this.request == null
                || this.request.getTransactionResultResponse() == null
                || this.request.getTransactionResultResponse().getData() == null
                || this.request.getTransactionResultResponse().getData().isEmpty()) {
            invalidParams.append((invalidParams.toString().isEmpty() ? "" : ", ")).append("data");
        }

        boolean isValidated = invalidParams.toString().isEmpty();
        if (!isValidated) {
            BasePaymentResultResponse baseCallbackData = new MacauPassPaymentResultResponse();
            baseCallbackData.setResponseCode(PaymentErrorCodes.ValidationFailed);
            baseCallbackData.setResponseDescription(String.format(PaymentErrorCodes.ValidationFailedDescription, invalidParams.toString()));

            // The raw cast lets the base-typed response reach the callback typed for
            // MacauPassPaymentResultResponse; the object really is one.
            if (this.callback != null) {
                ((PaymentResultResponseCallback) this.callback).onResponse(baseCallbackData);
            } else {
                LogHelper.e(TAG, PaymentErrorCodes.InvalidPaymentResultResponseCallbackDescription);
            }
        }
        return isValidated;
    }

    public MacauPassPaymentProcessor(int env, PaymentProviderRequest req,
                                     PaymentResultResponseCallback<MacauPassPaymentResultResponse> cb) {
        this.request = req;
        this.callback = cb;
        this.environment = env;
    }

    /**
     * Maps the SDK result status to this SDK's codes, and always copies data and fallbackData from
     * the stored transactionResult into the response.
     */
    private void handleResult(PayResult payResult) {
        String responseCode;
        String responseDescription;
        MacauPassPaymentResultResponse macauPass = new MacauPassPaymentResultResponse();
        macauPass.setData(this.transactionResult.getData());
        macauPass.setFallbackData(this.transactionResult.getFallbackData());
        macauPass.setPayResult(payResult);

        // Mapping: 9000 gives 0000; 6004 and 8000 both give 0001 with different descriptions; 6001
        // gives 0002; any other status gives 0003.
        if (payResult != null && !payResult.getResultStatus().isEmpty()) {
            if (payResult.getResultStatus().equalsIgnoreCase("9000")) {
                responseCode = MacauPassPaymentResponseCode.PaymentSuccess;
                responseDescription = MacauPassPaymentResponseCode.PaymentSuccessDescription;
            } else if (payResult.getResultStatus().equalsIgnoreCase("6004")) {
                responseCode = MacauPassPaymentResponseCode.PaymentPartialTransactionStatusInquiry;
                responseDescription = MacauPassPaymentResponseCode.PaymentPartialTransactionStatusInquiryDescription;
            } else if (payResult.getResultStatus().equalsIgnoreCase("8000")) {
                responseCode = MacauPassPaymentResponseCode.PaymentInProcessTransactionStatusInquiry;
                responseDescription = MacauPassPaymentResponseCode.PaymentInProcessTransactionStatusInquiryDescription;
            } else if (payResult.getResultStatus().equalsIgnoreCase("6001")) {
                responseCode = MacauPassPaymentResponseCode.PaymentCancelled;
                responseDescription = MacauPassPaymentResponseCode.PaymentCancelledDescription;
            } else {
                responseCode = MacauPassPaymentResponseCode.PaymentFailed;
                responseDescription = MacauPassPaymentResponseCode.PaymentFailedDescription;
            }
        } else {
            // A null PayResult or an empty status counts as a failure rather than being skipped.
            responseCode = MacauPassPaymentResponseCode.PaymentFailed;
            responseDescription = MacauPassPaymentResponseCode.PaymentFailedDescription;
        }
        macauPass.setResponseCode(responseCode);
        macauPass.setResponseDescription(responseDescription);
        if (this.callback != null) {
            this.callback.onResponse(macauPass);
        } else {
            LogHelper.e(TAG, PaymentErrorCodes.InvalidPaymentResultResponseCallbackDescription);
        }
    }

    public final void startPayment() {
        if (this.validateRequest()) {
            // Stored before launching so that handleResult can read it when the SDK calls back.
            this.transactionResult = this.request.getTransactionResultResponse();

            OpenSdk.setMPayAppId(this.environment);
            OpenSdk.setEnvironmentType(this.environment);
            // 0 selects the live environment, anything else the sandbox
            EnvUtils.setEnv(this.environment == 0 ? EnvUtils.EnvEnum.ONLINE : EnvUtils.EnvEnum.SANDBOX);

            String response = this.transactionResult.getData();

            try {
                OpenSdk.newPayAll(this.request.getActivity(), response, new MacauPassSdkCallback(this));
            } catch (Exception e) {
                // Only exceptions thrown by the newPayAll call land here; a null message formats
                // as "Third party SDK failed. Error: .".
                String thirdPartySdkErrorMessage = e.getMessage() != null ? e.getMessage() : "";
                BasePaymentResultResponse baseCallbackData = new MacauPassPaymentResultResponse();
                baseCallbackData.setResponseCode(PaymentErrorCodes.ThirdPartySDKFailed);
                baseCallbackData.setResponseDescription(String.format(PaymentErrorCodes.ThirdPartySDKFailedDescription, thirdPartySdkErrorMessage));

                if (this.callback != null) {
                    ((PaymentResultResponseCallback) this.callback).onResponse(baseCallbackData);
                } else {
                    LogHelper.e(TAG, PaymentErrorCodes.InvalidPaymentResultResponseCallbackDescription);
                }
            }
        }
    }

    /**
     * Static bridge that lets MacauPassSdkCallback reach the private handleResult.
     */
    public static void dispatchResult(MacauPassPaymentProcessor proc, PayResult payResult) {
        proc.handleResult(payResult);
    }
}
