/*
 * Result codes and texts for a MacauPass payment, added to the shared error codes this class
 * inherits. The processor picks one pair for each SDK result status. The in-process and
 * partial-success codes are both "0001", so only their descriptions tell them apart.
 */
package com.garrovo.pgw.sdk.helper.android.payment.macaupass;

import com.garrovo.pgw.sdk.helper.android.proguard.PaymentErrorCodes;

public final class MacauPassPaymentResponseCode extends PaymentErrorCodes {
    public static final String PaymentInProcessTransactionStatusInquiry = "0001";
    public static final String PaymentInProcessTransactionStatusInquiryDescription = "Payment in process (Transaction maybe succeeded), please use " +
        "payment token for request transaction status inquiry API.";

    /**
     * Set only when the SDK status is 9000.
     */
    public static final String PaymentSuccess = "0000";
    public static final String PaymentSuccessDescription = "Payment success, please use payment token for request transaction status inquiry API.";

    public static final String PaymentPartialTransactionStatusInquiry = "0001";
    public static final String PaymentPartialTransactionStatusInquiryDescription = "Payment partial success (Transaction maybe succeeded), please use " +
        "payment token for request transaction status inquiry API.";

    public static final String PaymentCancelled = "0002";
    public static final String PaymentCancelledDescription = "The payment cancelled, please check PayResult for more information.";

    /**
     * Also used when the SDK returns no result or an empty status.
     */
    public static final String PaymentFailed = "0003";
    public static final String PaymentFailedDescription = "Payment failed, please check PayResult for more information.";
}
