package com.garrovo.pgw.sdk.android.core;

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback;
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
import com.garrovo.pgw.sdk.android.model.api.PaymentUIRequest;
import com.garrovo.pgw.sdk.android.model.api.PaymentUIResponse;
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationRequest;
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationResponse;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse;
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceRequest;
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceResponse;
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams;

/**
 * This interface defines the core payment operations of the PGW SDK.
 *
 */
public interface PGWSDK {
    /**
     * Initialize PGWSDK with PGWSDKParams; same as {@link PGWSDKProvider#initialize}.
     */
    static void initialize(PGWSDKParams params) {
        PGWSDKProvider.initialize(params);
    }

    /**
     * Get the PGWSDK instance; same as {@link PGWSDKProvider#getInstance}.
     */
    static PGWSDK getInstance() {
        return PGWSDKProvider.getInstance();
    }

    /**
     * Check the SDK instance is null instance.
     */
    boolean onNullInstance();

    /**
     * Get payment option information.
     *
     * @param paymentOptionRequest - The request for PaymentOption
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void paymentOption(PaymentOptionRequest paymentOptionRequest, APIResponseCallback<PaymentOptionResponse> callback);

    /**
     * Get payment option detail information.
     *
     * @param paymentOptionDetailRequest - The request for PaymentOptionDetail
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void paymentOptionDetail(PaymentOptionDetailRequest paymentOptionDetailRequest, APIResponseCallback<PaymentOptionDetailResponse> callback);

    /**
     * Handle exchange rate information.
     *
     * @param exchangeRateRequest - The request for ExchangeRate
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void exchangeRate(ExchangeRateRequest exchangeRateRequest, APIResponseCallback<ExchangeRateResponse> callback);

    /**
     * Perform system initializations.
     *
     * @param systemInitializationRequest - The request for SystemInitialization
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void systemInitialization(SystemInitializationRequest systemInitializationRequest, APIResponseCallback<SystemInitializationResponse> callback);

    /**
     * Proceed transaction and return transaction result.
     *
     * @param transactionResultRequest - The request for Transaction Result
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void proceedTransaction(TransactionResultRequest transactionResultRequest, APIResponseCallback<TransactionResultResponse> callback);

    /**
     * Get transaction status information.
     *
     * @param transactionStatusRequest - The request for TransactionStatus
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void transactionStatus(TransactionStatusRequest transactionStatusRequest, APIResponseCallback<TransactionStatusResponse> callback);

    /**
     * Request customer token information.
     *
     * @param customerTokenInfoRequest - The request for Customer Token Information
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void customerTokenInfo(CustomerTokenInfoRequest customerTokenInfoRequest, APIResponseCallback<CustomerTokenInfoResponse> callback);

    /**
     * Get customer loyalty point information.
     *
     * @param loyaltyPointInfoRequest - The request for Loyalty Point Information
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void loyaltyPointInfo(LoyaltyPointInfoRequest loyaltyPointInfoRequest, APIResponseCallback<LoyaltyPointInfoResponse> callback);

    /**
     * Retrieve user preference information.
     *
     * @param userPreferenceRequest - The request for User Preference Information
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void userPreference(UserPreferenceRequest userPreferenceRequest, APIResponseCallback<UserPreferenceResponse> callback);

    /**
     * Proceed payment through the payment UI.
     *
     * @param paymentUIRequest - The request for payment UI.
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void proceedPaymentUI(PaymentUIRequest paymentUIRequest, APIResponseCallback<PaymentUIResponse> callback);

    /**
     * Send payment notification.
     *
     * @param paymentNotificationRequest - The request for PaymentNotification
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void paymentNotification(PaymentNotificationRequest paymentNotificationRequest, APIResponseCallback<PaymentNotificationResponse> callback);

    /**
     * Cancel transaction.
     *
     * @param cancelTransactionRequest - The request for Cancel Transaction
     * @param callback - Handle response corresponding case.onResponse or onFailure.
     */
    void cancelTransaction(CancelTransactionRequest cancelTransactionRequest, APIResponseCallback<CancelTransactionResponse> callback);

    /**
     * Get PGWSDKParams. {@link PGWSDKParams}
     *
     * @return PGWSDKParams. {@link PGWSDKParams}
     */
    PGWSDKParams getPGWSDKParams();

    /**
     *  Return client ID.
     *
     * @return clientID.
     */
    String getClientId();
}
