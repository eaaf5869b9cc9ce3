/*
 * Adapts the MacauPass SDK's result interface to one MacauPassPaymentProcessor. Each of its four
 * callbacks, whichever payment channel reports, forwards the PayResult unchanged to
 * dispatchResult, so every channel gets the same status mapping.
 */
package com.garrovo.pgw.sdk.helper.android.proguard;

import com.macau.pay.sdk.base.PayResult;
import com.macau.pay.sdk.interfaces.OpenSdkInterfaces;

final class MacauPassSdkCallback implements OpenSdkInterfaces {
    /**
     * Set once at construction; startPayment creates a new instance for each payment.
     */
    public final MacauPassPaymentProcessor processor;

    public MacauPassSdkCallback(MacauPassPaymentProcessor proc) {
        processor = proc;
    }

    public final void AliPayInterfaces(PayResult payResult) {
        MacauPassPaymentProcessor.dispatchResult(processor, payResult);
    }

    public final void MPayInterfaces(PayResult payResult) {
        MacauPassPaymentProcessor.dispatchResult(processor, payResult);
    }

    public final void OpenSDKInterfaces(PayResult payResult) {
        MacauPassPaymentProcessor.dispatchResult(processor, payResult);
    }

    public final void WeChatPayInterfaces(PayResult payResult) {
        MacauPassPaymentProcessor.dispatchResult(processor, payResult);
    }
}
