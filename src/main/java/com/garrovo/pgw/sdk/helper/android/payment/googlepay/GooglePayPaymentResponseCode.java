package com.garrovo.pgw.sdk.helper.android.payment.googlepay;

import com.garrovo.pgw.sdk.helper.android.proguard.PaymentErrorCodes;

/**
 * Google Pay payment response code constants.
 */
public final class GooglePayPaymentResponseCode extends PaymentErrorCodes {
    /**
     * Successful received the token from Google Pay payment result.
     */
    public static final String TokenGeneratedSuccess = "0000";

    /**
     * Successful received the token description from Google Pay payment result.
     */
    public static final String TokenGeneratedSuccessDescription = "The Google Pay token successfully generated.";

    /**
     * Failed received the token from Payment result.
     */
    public static final String TokenGenerateFailed = "0001";

    /**
     * Failed received the token description from Payment result.
     */
    public static final String TokenGenerateFailedDescription = "The Google Pay token generate failed.";

    /**
     * Cancelled the Google Pay.
     */
    public static final String PaymentCancelled = "0002";

    /**
     * Cancelled the Google Pay description.
     */
    public static final String PaymentCancelledDescription = "The Google Pay cancelled.";

    /**
     * Failed the Google Pay.
     */
    public static final String PaymentFailed = "0004";

    /**
     * Failed description the Google Pay.
     */
    public static final String PaymentFailedDescription = "The Google Pay payment failed, please check GooglePayResult for more information.";

    /**
     * Failed request payload the Google Pay ready to request.
     */
    public static final String PayloadReadyToRequestFailed = "0005";

    /**
     * Failed request payload the Google Pay ready to request description.
     */
    public static final String PayloadReadyToRequestFailedDescription = "The Google Pay ready to request payload generate failed.";

    /**
     * Failed request payload the Google Pay payment data request.
     */
    public static final String PayloadPaymentDataRequestFailed = "0005";

    /**
     * Failed request payload the Google Pay payment data request description.
     */
    public static final String PayloadPaymentDataRequestFailedDescription = "The Google Pay payment data request payload generate failed.";

    /**
     * Supported on device the Google Pay payment.
     */
    public static final String SupportedDevice = "0000";

    /**
     * Description supported on device the Google Pay payment.
     */
    public static final String SupportedDeviceDescription = "The Google Pay supported on this device.";

    /**
     * Unsupported on device the Google Pay payment.
     */
    public static final String UnsupportedDevice = "0003";

    /**
     * Description unsupported on device the Google Pay payment.
     */
    public static final String UnsupportedDeviceDescription = "The Google Pay unsupported on this device.";
}
