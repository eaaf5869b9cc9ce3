package com.garrovo.pgw.sdk.android.core.api;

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
import com.garrovo.pgw.sdk.android.proguard.ApiClient;
import com.garrovo.pgw.sdk.android.proguard.ResponseCallback;

/**
 * The gateway's endpoints, relative to the environment URL; ApiClient implements them.
 */
public interface APIServices {
    @ApiClient.POST("paymentOption")
    void paymentOption(PaymentOptionRequest request, ResponseCallback<PaymentOptionResponse> callback);

    @ApiClient.POST("paymentOptionDetails")
    void paymentOptionDetail(PaymentOptionDetailRequest request, ResponseCallback<PaymentOptionDetailResponse> callback);

    @ApiClient.POST("exchangeRate")
    void exchangeRate(ExchangeRateRequest request, ResponseCallback<ExchangeRateResponse> callback);

    @ApiClient.POST("initialization")
    void systemInitialization(SystemInitializationRequest request, ResponseCallback<SystemInitializationResponse> callback);

    @ApiClient.POST("payment")
    void proceedTransaction(TransactionResultRequest request, ResponseCallback<TransactionResultResponse> callback);

    @ApiClient.POST("transactionStatus")
    void transactionStatus(TransactionStatusRequest request, ResponseCallback<TransactionStatusResponse> callback);

    @ApiClient.POST("customerTokenInfo")
    void customerTokenInfo(CustomerTokenInfoRequest request, ResponseCallback<CustomerTokenInfoResponse> callback);

    @ApiClient.POST("loyaltyPointInfo")
    void loyaltyPointInfo(LoyaltyPointInfoRequest request, ResponseCallback<LoyaltyPointInfoResponse> callback);

    @ApiClient.POST("userPreference")
    void userPreference(UserPreferenceRequest request, ResponseCallback<UserPreferenceResponse> callback);

    @ApiClient.POST("paymentNotification")
    void paymentNotification(PaymentNotificationRequest request, ResponseCallback<PaymentNotificationResponse> callback);

    @ApiClient.POST("cancelTransaction")
    void cancelTransaction(CancelTransactionRequest request, ResponseCallback<CancelTransactionResponse> callback);
}
