/*
 * Declares the entry points an app calls to start a deep link, Google Pay or MacauPass payment.
 * Each takes the request and a callback typed to that payment's result response. The Google Pay
 * and MacauPass calls each have an overload with an int payment request code and one without. In
 * the implementation shown, the short forms pass a default code. proceedGooglePayPayment and
 * supportGooglePayPayment build the same payment object and differ only in the value they pass to
 * startPayment.
 */
package com.garrovo.pgw.sdk.helper.android.core;

import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback;
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest;
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.payment.macaupass.MacauPassPaymentResultResponse;

public interface PGWSDKHelper {

    void proceedDeepLinkPayment(final PaymentProviderRequest paymentProviderRequest, final PaymentResultResponseCallback<DeepLinkPaymentResultResponse> paymentResultResponseCallback);

    void proceedGooglePayPayment(final int paymentRequestCode, final PaymentProviderRequest paymentProviderRequest, final PaymentResultResponseCallback<GooglePayPaymentResultResponse> paymentResultResponseCallback);

    void proceedGooglePayPayment(final PaymentProviderRequest paymentProviderRequest, final PaymentResultResponseCallback<GooglePayPaymentResultResponse> paymentResultResponseCallback);

    void proceedMacauPassPayment(final int paymentRequestCode, final PaymentProviderRequest paymentProviderRequest, final PaymentResultResponseCallback<MacauPassPaymentResultResponse> paymentResultResponseCallback);

    void proceedMacauPassPayment(final PaymentProviderRequest paymentProviderRequest, final PaymentResultResponseCallback<MacauPassPaymentResultResponse> paymentResultResponseCallback);

    /**
     * Takes the same arguments as proceedGooglePayPayment, but the implementation starts the
     * payment with a different startPayment value.
     */
    void supportGooglePayPayment(final int paymentRequestCode, final PaymentProviderRequest paymentProviderRequest, final PaymentResultResponseCallback<GooglePayPaymentResultResponse> paymentResultResponseCallback);

    void supportGooglePayPayment(final PaymentProviderRequest paymentProviderRequest, final PaymentResultResponseCallback<GooglePayPaymentResultResponse> paymentResultResponseCallback);
}
