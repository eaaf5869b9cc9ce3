/*
 * Shared error codes and message texts for the payment helpers; MacauPassPaymentResponseCode
 * extends this class, so they are also reachable there. All five codes are "0099", so callers can
 * tell these failures apart only by their descriptions.
 */
package com.garrovo.pgw.sdk.helper.android.proguard;

public class PaymentErrorCodes {
    public static final String InvalidPaymentResultResponseCallback = "0099";
    public static final String InvalidPaymentResultResponseCallbackDescription = "The payment result response callback cannot be null. Please set the " +
        "payment result response callback.";

    public static final String ThirdPartySDKFailed = "0099";
    /**
     * Descriptions containing %s are meant for String.format: the processor fills this one with
     * the exception message and ValidationFailed's with the list of invalid inputs.
     */
    public static final String ThirdPartySDKFailedDescription = "Third party SDK failed. Error: %s.";

    public static final String ValidationFailed = "0099";
    public static final String ValidationFailedDescription = "Validation failed due to invalid value for %s, these value are required for the payment.";

    public static final String PaymentInfoInitializationFailed = "0099";
    public static final String PaymentInfoInitializationFailedDescription = "The payment info initialization failed.";

    public static final String LaunchPaymentActivityFailed = "0099";
    public static final String LaunchPaymentActivityFailedDescription = "Launch payment activity failed. Error: %s.";
}
