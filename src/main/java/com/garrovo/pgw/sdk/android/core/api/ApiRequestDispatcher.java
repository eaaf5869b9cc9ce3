/*
 * Connects the SDK's public callback type to the generated API service interface. Each public
 * method passes the request unchanged to the matching APIServices call, together with an anonymous
 * ResponseCallback adapter. The adapter sends failures through reportFailure and results through
 * deliverResponse. reportFailure rewraps the ApiError as a plain Throwable and logs certificate
 * problems when logging is on. deliverResponse turns a null body into a failure, so the caller's
 * onResponse never receives null.
 */
package com.garrovo.pgw.sdk.android.core.api;

import android.util.Log;

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback;
import com.garrovo.pgw.sdk.android.helper.LogHelper;
import com.garrovo.pgw.sdk.android.model.api.CancelTransactionRequest;
import com.garrovo.pgw.sdk.android.model.api.CancelTransactionResponse;
import com.garrovo.pgw.sdk.android.model.api.CustomerTokenInfoRequest;
import com.garrovo.pgw.sdk.android.model.api.CustomerTokenInfoResponse;
import com.garrovo.pgw.sdk.android.model.api.ExchangeRateRequest;
import com.garrovo.pgw.sdk.android.model.api.ExchangeRateResponse;
import com.garrovo.pgw.sdk.android.model.api.LoyaltyPointInfoRequest;
import com.garrovo.pgw.sdk.android.model.api.LoyaltyPointInfoResponse;
import com.garrovo.pgw.sdk.android.model.api.PaymentNotificationRequest;
import com.garrovo.pgw.sdk.android.model.api.PaymentNotificationResponse;
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest;
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailResponse;
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest;
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionResponse;
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationRequest;
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationResponse;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse;
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceRequest;
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceResponse;
import com.garrovo.pgw.sdk.android.proguard.ApiError;
import com.garrovo.pgw.sdk.android.proguard.ResponseCallback;

import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLHandshakeException;

public final class ApiRequestDispatcher {
    /**
     * Generated client from ApiServiceFactory.createServices. It is set once by the public
     * constructor and used by every operation.
     */
    private APIServices services;
    /**
     * Class name used as the Android log tag for certificate errors.
     */
    private final String logTag = ApiRequestDispatcher.class.getName();

    /**
     * Being private, this constructor leaves the services-taking constructor as the only way to
     * build a dispatcher.
     */
    private ApiRequestDispatcher() {
    }

    public ApiRequestDispatcher(APIServices services) {
        this.services = services;
    }

    /**
     * The callback is declared final so the adapter below can capture it. Nothing is checked here;
     * PGWSDKImpl has already run validateCall before calling in.
     */
    public final void paymentOption(PaymentOptionRequest request, final APIResponseCallback<PaymentOptionResponse> callback) {

        this.services.paymentOption(request, new ResponseCallback<PaymentOptionResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                // Runs when the service reports an error. The ApiError is rewrapped before the
                // caller sees it.
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(PaymentOptionResponse response) {
                // A successful call can still carry a null body, which deliverResponse reports as
                // a failure.
                deliverResponse(response, callback);
            }
        });
    }

    public final void paymentOptionDetail(PaymentOptionDetailRequest request, final APIResponseCallback<PaymentOptionDetailResponse> callback) {

        this.services.paymentOptionDetail(request, new ResponseCallback<PaymentOptionDetailResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(PaymentOptionDetailResponse response) {
                deliverResponse(response, callback);
            }
        });
    }

    public final void exchangeRate(ExchangeRateRequest request, final APIResponseCallback<ExchangeRateResponse> callback) {

        // Same adapter pattern as paymentOption; only the request and response types differ.
        this.services.exchangeRate(request, new ResponseCallback<ExchangeRateResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(ExchangeRateResponse response) {
                deliverResponse(response, callback);
            }
        });

    }

    public final void systemInitialization(SystemInitializationRequest request, final APIResponseCallback<SystemInitializationResponse> callback) {

        this.services.systemInitialization(request, new ResponseCallback<SystemInitializationResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(SystemInitializationResponse response) {
                deliverResponse(response, callback);
            }
        });
    }

    public final void proceedTransaction(TransactionResultRequest request, final APIResponseCallback<TransactionResultResponse> callback) {

        // Transaction results follow the same path, so a null body here also surfaces as onFailure
        // and never as onResponse(null).
        this.services.proceedTransaction(request, new ResponseCallback<TransactionResultResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(TransactionResultResponse response) {
                deliverResponse(response, callback);
            }
        });
    }

    public final void transactionStatus(TransactionStatusRequest request, final APIResponseCallback<TransactionStatusResponse> callback) {

        this.services.transactionStatus(request, new ResponseCallback<TransactionStatusResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(TransactionStatusResponse response) {
                deliverResponse(response, callback);
            }
        });
    }

    public final void customerTokenInfo(CustomerTokenInfoRequest request, final APIResponseCallback<CustomerTokenInfoResponse> callback) {

        this.services.customerTokenInfo(request, new ResponseCallback<CustomerTokenInfoResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(CustomerTokenInfoResponse response) {
                deliverResponse(response, callback);
            }
        });
    }

    public final void loyaltyPointInfo(LoyaltyPointInfoRequest request, final APIResponseCallback<LoyaltyPointInfoResponse> callback) {

        // Loyalty point replies pass through the same two helpers, so failures take the same shape
        // as in every other operation.
        this.services.loyaltyPointInfo(request, new ResponseCallback<LoyaltyPointInfoResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(LoyaltyPointInfoResponse response) {
                deliverResponse(response, callback);
            }
        });
    }

    public final void userPreference(UserPreferenceRequest request, final APIResponseCallback<UserPreferenceResponse> callback) {

        this.services.userPreference(request, new ResponseCallback<UserPreferenceResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(UserPreferenceResponse response) {
                deliverResponse(response, callback);
            }
        });
    }

    public final void paymentNotification(PaymentNotificationRequest request, final APIResponseCallback<PaymentNotificationResponse> callback) {

        // Notification failures go through reportFailure like the rest, including the certificate
        // log line when logging is enabled.
        this.services.paymentNotification(request, new ResponseCallback<PaymentNotificationResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(PaymentNotificationResponse response) {
                deliverResponse(response, callback);
            }
        });

    }

    public final void cancelTransaction(CancelTransactionRequest request, final APIResponseCallback<CancelTransactionResponse> callback) {

        // Cancellation uses the same adapter, so the caller's callback sees cancellation outcomes
        // in the same form as any other operation.
        this.services.cancelTransaction(request, new ResponseCallback<CancelTransactionResponse>() {
            @Override
            public void onFailure(ApiError throwable) {
                reportFailure(callback, throwable);
            }

            @Override
            public void onResponse(CancelTransactionResponse response) {
                deliverResponse(response, callback);
            }
        });
    }

    /**
     * Converts an ApiError into the Throwable the public callback expects, keeping the error's
     * message and cause.
     */
    private <T> void reportFailure(APIResponseCallback<T> callback, ApiError throwable) {
        try {
            // Certificate failures are recognized only from the direct cause: either an SSL
            // handshake failure or a certificate path validation failure. Causes nested deeper are
            // not inspected.
            if (throwable.getCause() instanceof SSLHandshakeException ||
                    throwable.getCause() instanceof CertPathValidatorException) {
                String message = "Error in SSL Certificate. " + throwable.getMessage();
                // The extra log line appears only when LogHelper.enabled is set, and PGWSDKImpl
                // sets that from the resolved params. The failure is delivered to the callback
                // either way.
                if (LogHelper.enabled) {
                    // Concatenating with an empty string means a null tag or message reaches Log.i
                    // as the text null.
                    Log.i("" + logTag, "" + message);
                }
            }

            // The caller receives a new plain Throwable whose cause is the ApiError's cause, not
            // the ApiError itself.
            callback.onFailure(new Throwable(throwable.getMessage(), throwable.getCause()));
        } catch (Exception ex) {
            // Any exception raised in the try block ends up here and is sent to onFailure as a new
            // Throwable built from that exception's message and cause. Examples are getCause on a
            // null ApiError, or an exception thrown by the first onFailure call.
            callback.onFailure(new Throwable(ex.getMessage(), ex.getCause()));
        }
    }

    /**
     * Raw types let this one helper serve every response type. A non-null response is passed to
     * onResponse unchanged, and a null one becomes a failure with a fixed message.
     */
    private static void deliverResponse(Object object, APIResponseCallback callBack) {
        if (object == null) {
            callBack.onFailure(new Throwable("Failed to retrieve response from server."));
        } else {
            callBack.onResponse(object);
        }
    }
}
