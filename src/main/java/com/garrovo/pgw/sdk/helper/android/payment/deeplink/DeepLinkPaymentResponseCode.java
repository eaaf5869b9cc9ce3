/*
 * Names the codes and description texts that the deep link flow reports; the flow itself writes
 * the same literals directly. Several names share a code: 0003 means either link opened, and 0004
 * covers both the retry notice and the final failure, so only the description tells them apart.
 * The retry description holds a %s that String.format fills.
 */
package com.garrovo.pgw.sdk.helper.android.payment.deeplink;

import com.garrovo.pgw.sdk.helper.android.proguard.PaymentErrorCodes;

public final class DeepLinkPaymentResponseCode extends PaymentErrorCodes {
    public static final String PaymentTokenNotFound = "0001";
    public static final String PaymentTokenNotFoundDescription = "Deep link callback from app, but payment token not found.";
    public static final String PaymentTransactionStatusInquiry = "0000";
    public static final String PaymentTransactionStatusInquiryDescription = "Deep link callback from app, please use payment token for request transaction status inquiry API.";
    /**
     * Produced only by DeepLinkResultListener, when the launched app returns result code 0.
     */
    public static final String PaymentCancelled = "0002";
    public static final String PaymentCancelledDescription = "Deep link payment cancelled.";
    public static final String OpenAppWithDataSuccess = "0003";
    public static final String OpenAppWithDataSuccessDescription = "Open app by data success.";
    public static final String RetryOpenAppWithFallbackData = "0004";
    public static final String RetryOpenAppWithFallbackDataDescription = "Open app by data failed, due to user may not install the %s app. Now re-try open app by fallback data.";
    public static final String OpenAppWithFallbackDataSuccess = "0003";
    public static final String OpenAppWithFallbackDataSuccessDescription = "Open app by fallback data success.";
    public static final String OpenAppWithDataAndFallbackFailed = "0004";
    public static final String OpenAppWithDataAndFallbackFailedDescription = "Open app by data and fallback data both failed.";
}
