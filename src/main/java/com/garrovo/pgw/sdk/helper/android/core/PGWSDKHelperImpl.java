/*
 * Implements the helper as a lazily created, process-wide singleton whose methods only dispatch.
 * Each builds a new payment object from the request and callback and starts it at once. The
 * overloads without a request code forward to the coded ones, supplying 1 for both Google Pay
 * methods and 0 for MacauPass. Apart from the singleton, nothing is kept between calls, so each
 * payment's state lives in its own payment object.
 */
package com.garrovo.pgw.sdk.helper.android.core;

import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback;
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest;
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPayment;
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPayment;
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.payment.macaupass.MacauPassPaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.proguard.MacauPassPaymentProcessor;

final class PGWSDKHelperImpl implements PGWSDKHelper {

    /**
     * Holds the single helper instance; it is volatile, so a value written under the lock is
     * visible to every thread that reads it.
     */
    private static volatile PGWSDKHelper instance;

    private PGWSDKHelperImpl() {
    }

    /**
     * The whole method runs under the class lock, so the first caller creates the instance and
     * every later caller, on any thread, gets that same object.
     */
    public static PGWSDKHelper getInstance() {
        synchronized (PGWSDKHelperImpl.class) {
            if (instance == null) {
                synchronized (PGWSDKHelperImpl.class) {
                    if (instance == null) {
                        instance = new PGWSDKHelperImpl();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public void proceedDeepLinkPayment(PaymentProviderRequest paymentProviderRequest, PaymentResultResponseCallback<DeepLinkPaymentResultResponse> paymentResultResponseCallback) {

        new DeepLinkPayment(paymentProviderRequest, paymentResultResponseCallback).launch();
    }

    @Override
    public void proceedGooglePayPayment(int paymentRequestCode, PaymentProviderRequest paymentProviderRequest, PaymentResultResponseCallback<GooglePayPaymentResultResponse> paymentResultResponseCallback) {

        // Passes 2 to startPayment, while supportGooglePayPayment passes 1 with otherwise
        // identical arguments.
        new GooglePayPayment(
                paymentRequestCode,
                paymentProviderRequest,
                paymentResultResponseCallback)
                .startPayment(2);
    }

    @Override
    public void proceedGooglePayPayment(PaymentProviderRequest paymentProviderRequest, PaymentResultResponseCallback<GooglePayPaymentResultResponse> paymentResultResponseCallback) {

        // Uses the default request code 1, the same default that the short supportGooglePayPayment
        // overload uses.
        this.proceedGooglePayPayment(
                1,
                paymentProviderRequest,
                paymentResultResponseCallback);
    }

    @Override
    public void proceedMacauPassPayment(int paymentRequestCode, PaymentProviderRequest paymentProviderRequest, PaymentResultResponseCallback<MacauPassPaymentResultResponse> paymentResultResponseCallback) {

        // Delegates to MacauPassPaymentProcessor rather than to a class in the macaupass package.
        new MacauPassPaymentProcessor(paymentRequestCode, paymentProviderRequest, paymentResultResponseCallback).startPayment();
    }

    @Override
    public void proceedMacauPassPayment(PaymentProviderRequest paymentProviderRequest, PaymentResultResponseCallback<MacauPassPaymentResultResponse> paymentResultResponseCallback) {

        // Uses the default request code 0, unlike the Google Pay default of 1.
        this.proceedMacauPassPayment(
                0,
                paymentProviderRequest,
                paymentResultResponseCallback);
    }

    @Override
    public void supportGooglePayPayment(int paymentRequestCode, PaymentProviderRequest paymentProviderRequest, PaymentResultResponseCallback<GooglePayPaymentResultResponse> paymentResultResponseCallback) {

        // Built the same way as in proceedGooglePayPayment, but started with startPayment(1).
        new GooglePayPayment(
                paymentRequestCode,
                paymentProviderRequest,
                paymentResultResponseCallback)
                .startPayment(1);
    }

    @Override
    public void supportGooglePayPayment(PaymentProviderRequest paymentProviderRequest, PaymentResultResponseCallback<GooglePayPaymentResultResponse> paymentResultResponseCallback) {

        this.supportGooglePayPayment(
                1,
                paymentProviderRequest,
                paymentResultResponseCallback
        );
    }
}
