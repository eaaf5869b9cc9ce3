/*
 * Holds the single shared SDK instance and forwards each public call to the network layer or to
 * the payment UI. initialize stores the caller's parameters and builds a new instance. The
 * constructor validates and resolves those parameters through an SdkSession, then builds an
 * ApiRequestDispatcher over generated API services. getInstance builds an instance on first use
 * from the cached parameters, or from a Production default with logging on if none were ever
 * given. Every operation first asks the session to validate the request and callback, and
 * dispatches only if it agrees.
 */
package com.garrovo.pgw.sdk.android.core;

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback;
import com.garrovo.pgw.sdk.android.core.api.ApiRequestDispatcher;
import com.garrovo.pgw.sdk.android.core.api.ApiServiceFactory;
import com.garrovo.pgw.sdk.android.enums.APIEnvironment;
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
import com.garrovo.pgw.sdk.android.proguard.SdkSession;
import com.garrovo.pgw.sdk.android.ui.PaymentUIActivity;

final class PGWSDKImpl implements PGWSDK {
    /**
     * Volatile so that the reference written by initialize, which takes no lock, is visible to
     * threads that later call getInstance.
     */
    private static volatile PGWSDK instance;
    private ApiRequestDispatcher apiClient;
    private PGWSDKParams params;
    /**
     * Holds the parameters last passed to initialize, so getInstance can rebuild from them. It is
     * set before construction, so the parameters stay cached even if the constructor throws.
     */
    private static PGWSDKParams cachedParams;
    /**
     * Static flag returned by onNullInstance. It is true before any instance exists, cleared by
     * every constructor run, and set back to true after getInstance builds the default instance.
     */
    private static boolean nullInstance = true;
    private SdkSession session;

    private PGWSDKImpl() {
    }

    /**
     * The session has to exist before checkParams and resolveParams use it, and start runs last,
     * after the dispatcher has been built.
     */
    private PGWSDKImpl(PGWSDKParams params) {
        if (session == null) {
            // A null params gives the session a null context here instead of failing at this line.
            session = new SdkSession(params != null ? params.getContext() : null);
        }

        nullInstance = false;

        session.checkParams(params);

        // From here on this.params holds the resolved parameters, while the raw params are still
        // used below for the context.
        this.params = session.resolveParams(params);

        // Logging is a global flag: each new instance overwrites the value that
        // ApiRequestDispatcher.reportFailure reads.
        LogHelper.enabled = this.params.isLog();

        // The environment and log flag come from the resolved params, but the context comes from
        // the caller's params. With logging on, level 5 is passed to the services; with it off,
        // level 1.
        this.apiClient = new ApiRequestDispatcher(
                ApiServiceFactory.createServices(
                        params.getContext().get(),
                        this.params.getAPIEnvironment(),
                        this.params.isLog() ? 5 : 1
                )
        );

        session.start();
    }

    public static synchronized PGWSDK getInstance() {

        if (instance == null) {
            synchronized (PGWSDKImpl.class) {
                if (instance == null) {
                    // This runs only while no instance exists. If params were cached, it rebuilds
                    // from exactly what the caller last passed to initialize.
                    if (cachedParams != null) {
                        initialize(cachedParams);
                    } else {
                        // The default has no context and targets Production with logging on.
                        // nullInstance is raised again afterwards because the constructor has just
                        // cleared it.
                        PGWSDKParams defaultParams = new PGWSDKParams(null, APIEnvironment.Production);
                        defaultParams.setLog(true);
                        initialize(defaultParams);

                        // the instance was created without parameters from the caller
                        nullInstance = true;
                    }
                }
            }
        }

        return instance;
    }

    /**
     * This method takes no lock. Each call replaces the shared instance, and references handed out
     * earlier keep their own session and dispatcher.
     */
    public static void initialize(PGWSDKParams params) {
        cachedParams = params;

        instance = new PGWSDKImpl(params);
    }

    @Override
    public final boolean onNullInstance() {
        // Reports whether the current instance came from getInstance's default fallback rather
        // than from an initialize call.
        return nullInstance;
    }

    @Override
    public final void paymentOption(PaymentOptionRequest params, APIResponseCallback<PaymentOptionResponse> callback) {
        // The request is dispatched only when validateCall returns true. Otherwise this method
        // does nothing further itself.
        if (session.validateCall(params, callback))
            this.apiClient.paymentOption(params, callback);
    }

    @Override
    public final void paymentOptionDetail(PaymentOptionDetailRequest params, APIResponseCallback<PaymentOptionDetailResponse> callback) {
        if (session.validateCall(params, callback))
            this.apiClient.paymentOptionDetail(params, callback);
    }

    @Override
    public final void exchangeRate(ExchangeRateRequest params, APIResponseCallback<ExchangeRateResponse> callback) {
        if (session.validateCall(params, callback))
            this.apiClient.exchangeRate(params, callback);
    }

    @Override
    public final void systemInitialization(SystemInitializationRequest params, APIResponseCallback<SystemInitializationResponse> callback) {
        if (session.validateCall(params, callback))
            this.apiClient.systemInitialization(params, callback);
    }

    @Override
    public final void proceedTransaction(TransactionResultRequest params, APIResponseCallback<TransactionResultResponse> callback) {
        if (session.validateCall(params, callback))
            this.apiClient.proceedTransaction(params, callback);
    }

    @Override
    public final void transactionStatus(TransactionStatusRequest params, APIResponseCallback<TransactionStatusResponse> callback) {
        if (session.validateCall(params, callback))
            this.apiClient.transactionStatus(params, callback);
    }

    @Override
    public final void customerTokenInfo(CustomerTokenInfoRequest params, APIResponseCallback<CustomerTokenInfoResponse> callback) {
        if (session.validateCall(params, callback))
            this.apiClient.customerTokenInfo(params, callback);
    }

    @Override
    public final void loyaltyPointInfo(LoyaltyPointInfoRequest params, APIResponseCallback<LoyaltyPointInfoResponse> callback) {
        if (session.validateCall(params, callback))
            this.apiClient.loyaltyPointInfo(params, callback);
    }

    @Override
    public final void userPreference(UserPreferenceRequest params, APIResponseCallback<UserPreferenceResponse> callback) {
        if (session.validateCall(params, callback))
            this.apiClient.userPreference(params, callback);
    }

    @Override
    public final void proceedPaymentUI(PaymentUIRequest params, APIResponseCallback<PaymentUIResponse> callback) {
        // Unlike the other operations, this starts PaymentUIActivity instead of calling the
        // dispatcher.
        if (session.validateCall(params, callback))
            PaymentUIActivity.start(params, callback);
    }

    @Override
    public final void paymentNotification(PaymentNotificationRequest params, APIResponseCallback<PaymentNotificationResponse> callback) {
        if (session.validateCall(params, callback))
            this.apiClient.paymentNotification(params, callback);
    }

    @Override
    public final void cancelTransaction(CancelTransactionRequest params, APIResponseCallback<CancelTransactionResponse> callback) {
        if (session.validateCall(params, callback))
            this.apiClient.cancelTransaction(params, callback);
    }

    @Override
    public final PGWSDKParams getPGWSDKParams() {
        // Returns the parameters as resolved by the session, not the object passed to initialize.
        return params;
    }

    @Override
    public final String getClientId() {
        return session.getClientId();
    }
}
