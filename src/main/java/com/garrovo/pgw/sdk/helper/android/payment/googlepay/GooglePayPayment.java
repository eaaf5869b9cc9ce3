/*
 * Runs a Google Pay card payment as a two-stage activity handoff: an instance built with the
 * request and callback validates it in startPayment, parks itself in the static pendingPayment and
 * starts a fresh instance of this activity, whose onCreate copies those fields and clears the
 * slot. The new activity builds a readiness JSON request and asks the payments client
 * isReadyToPay, and ReadyToPayCompleteListener either reports support (request type 1) or calls
 * requestPaymentData, which loads payment data with tokenization and transaction details added.
 * Outcomes return through handlePaymentDataTask or, when the user must resolve something, through
 * the launcher and ActivityResultDispatcher, and are reported by finishWithResponse, which hands a
 * response to the callback and finishes the activity.
 */
package com.garrovo.pgw.sdk.helper.android.payment.googlepay;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.garrovo.pgw.sdk.android.helper.LogHelper;
import com.garrovo.pgw.sdk.android.model.PaymentProvider;
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback;
import com.garrovo.pgw.sdk.helper.android.core.PGWSDKHelper;
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest;
import com.garrovo.pgw.sdk.helper.android.proguard.PaymentBaseActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.CommonStatusCodes;

import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult;

import java.util.HashMap;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import com.google.android.gms.tasks.Task;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

/**
 Google Pay payment process implementation.

 Create an instance of this class to start the Google Pay payment.
 */
public class GooglePayPayment extends PaymentBaseActivity {
    private final static String logTag = PGWSDKHelper.class.getName();
    /**
     * Static handoff slot: startPayment stores the configured instance here and the next onCreate
     * reads and clears it, so only one pending payment is held at a time and a second startPayment
     * before that onCreate replaces the first.
     */
    private static GooglePayPayment pendingPayment;
    private PaymentProviderRequest paymentRequest;
    private PaymentProvider paymentProvider;
    private PaymentsClient paymentsClient;
    private PaymentResultResponseCallback<GooglePayPaymentResultResponse> resultCallback;
    /**
     * Channel codes copied from the payment provider in onCreate; while empty,
     * buildAllowedCardNetworks returns an empty array.
     */
    private String[] channels = new String[]{};
    /**
     * Replaced by the constructor and then by onCreate from the pending instance, and passed
     * unchanged to the wallet options.
     */
    private int environment = 1;

    /**
     * REQUEST_SUPPORTED stops after the readiness check; any other value, including this default,
     * goes on to request payment data.
     */
    private int requestType = 2;

    /**
     * Registered in onCreate and used only to launch the resolution of a ResolvableApiException;
     * its result goes to ActivityResultDispatcher.
     */
    private ActivityResultLauncher<IntentSenderRequest> activityLauncher;

    /**
     * Request type that only checks whether Google Pay is supported.
     */
    static final int REQUEST_SUPPORTED = 1;

    /**
     * Using this to handle Google Pay payment data response
     * @param task The Task.
     */
    private void handlePaymentDataTask(Task<PaymentData> task) {
        // The order of the checks matters: ResolvableApiException extends ApiException, so testing
        // ApiException first would report a resolvable failure instead of showing the resolution
        // screen.
        if (task.isSuccessful()) {
            onPaymentDataReceived(task.getResult());
        } else {
            Exception e = task.getException();
            if (e instanceof ResolvableApiException) {
                PendingIntent resolveTask = ((ResolvableApiException) e).getResolution();

                // The resolution's IntentSender is launched with no fill-in intent and zero flag
                // mask and values; its outcome arrives in ActivityResultDispatcher, not here.
                IntentSenderRequest request = new IntentSenderRequest(
                        resolveTask.getIntentSender(),
                        null, 0, 0);
                activityLauncher.launch(request);
            } else if (e instanceof ApiException) {
                ApiException apiException = (ApiException)e;
                // The API status code and the library's text for it are passed through in
                // GooglePayResult under response code 0004.
                int statusCode = apiException.getStatusCode();

                GooglePayResult result = new GooglePayResult();
                result.setStatusCode(statusCode);
                result.setMessage(CommonStatusCodes.getStatusCodeString(statusCode));

                GooglePayPaymentResultResponse response = new GooglePayPaymentResultResponse();
                response.setResponseCode("0004");
                response.setResponseDescription("The Google Pay payment failed, please check GooglePayResult for more information.");
                response.setGooglePayResult(result);
                finishWithResponse(response);

            } else {
                // Any other exception, or a failed task whose getException is null, falls back to
                // status code 8 with the library's text for that code.
                GooglePayResult result = new GooglePayResult();
                result.setStatusCode(8);
                result.setMessage(CommonStatusCodes.getStatusCodeString(8));

                GooglePayPaymentResultResponse response = new GooglePayPaymentResultResponse();
                response.setResponseCode("0004");
                response.setResponseDescription("The Google Pay payment failed, please check GooglePayResult for more information.");
                response.setGooglePayResult(result);
                finishWithResponse(response);
            }
        }
    }

    /**
     * Default constructor.
     */
    public GooglePayPayment() {
        super();
    }

    /**
     * A constructor to initialize the payment request, with indicated environment.
     * @param environment The environment.
     * @param paymentRequest The PaymentProviderRequest.
     */
    public GooglePayPayment(int environment, PaymentProviderRequest paymentRequest, PaymentResultResponseCallback<GooglePayPaymentResultResponse> resultCallback) {
        // Only this instance's fields are set; the activity the user sees is a separate instance
        // created by startActivity, which copies them from pendingPayment.
        super();

        this.paymentRequest = paymentRequest;
        this.resultCallback = resultCallback;
        this.environment = environment;
    }

    /**
     * Allowed card networks
     * @return JSONArray
     */
    private JSONArray buildAllowedCardNetworks() {
        HashMap<String, String> networks = new HashMap<>();
        networks.put("VI", "VISA");
        networks.put("MA", "MASTERCARD");
        networks.put("AM", "AMEX");
        networks.put("DI", "DISCOVER");
        networks.put("JC", "JCB");

        JSONArray cards = new JSONArray();

        // The output follows the order of channels, skips unknown codes and repeats a code given
        // twice; for example channels VI, XX, MA give [VISA, MASTERCARD].
        for (String channel: channels) {
            if (networks.containsKey(channel)) {
                cards.put(networks.get(channel));
            }
        }

        return cards;
    }

    /**
     * Using this to build and return google pay payment request
     * @param requestType 1 is ready to pay request, otherwise payment data request.
     * @return JSONObject
     */
    private JSONObject buildPaymentDataRequest(int requestType) {
        // Any exception while building returns null, and both callers turn null into a
        // payload-failure response rather than calling the payments client.
        try {
            JSONObject paymentRequest = new JSONObject();
            // Base object with API version 2.0; both request shapes copy it through its string
            // form, so it is never changed by either.
            paymentRequest.put("apiVersion", 2);
            paymentRequest.put("apiVersionMinor", 0);

            JSONArray authMethods = new JSONArray();
            authMethods.put("PAN_ONLY");
            authMethods.put("CRYPTOGRAM_3DS");

            JSONObject cardPaymentMethod = new JSONObject();
            cardPaymentMethod.put("allowedAuthMethods", authMethods);
            cardPaymentMethod.put("allowedCardNetworks", buildAllowedCardNetworks());

            JSONObject paymentMethod = new JSONObject();
            paymentMethod.put("type", "CARD");
            paymentMethod.put("parameters", cardPaymentMethod);

            // The readiness request needs only the version and the card method, so it returns
            // before the tokenization, transaction and merchant parts are built.
            if (requestType == REQUEST_SUPPORTED) {
                JSONObject readyToRequestPaymentRequest = new JSONObject(paymentRequest.toString());
                readyToRequestPaymentRequest.put("allowedPaymentMethods", new JSONArray().put(paymentMethod));

                return readyToRequestPaymentRequest;
            }

            //Tokenization specification
            JSONObject tokenizationParams = new JSONObject();
            // Tokenization names a fixed gateway identifier plus the provider's merchant id, so
            // the token returned is meant for that gateway.
            tokenizationParams.put("gateway", "2c2p");
            tokenizationParams.put("gatewayMerchantId", this.paymentProvider.getMerchantInfo().getId());

            JSONObject tokenizationSpecification = new JSONObject();
            tokenizationSpecification.put("type", "PAYMENT_GATEWAY");
            tokenizationSpecification.put("parameters", tokenizationParams);

            // Add above tokenization to payment method
            paymentMethod = new JSONObject(paymentMethod.toString());
            // The copy made just above keeps the earlier card method object free of the
            // tokenization field.
            paymentMethod.put("tokenizationSpecification", tokenizationSpecification);

            //transaction info
            JSONObject transactionInfo = new JSONObject();
            // The price is marked final with an immediate-purchase checkout, so the amount put in
            // by addTransactionInfo is the amount charged.
            transactionInfo.put("totalPriceStatus", "FINAL");
            transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");

            addTransactionInfo(transactionInfo);

            JSONObject merchantInfo = new JSONObject();
            merchantInfo.put("merchantName", this.paymentProvider.getMerchantInfo().getName());

            // The full request is another copy of the base object, carrying the tokenized card
            // method, transaction info and merchant name.
            JSONObject paymentDataRequest = new JSONObject(paymentRequest.toString());
            paymentDataRequest.put("allowedPaymentMethods", new JSONArray().put(paymentMethod));
            paymentDataRequest.put("transactionInfo", transactionInfo);
            paymentDataRequest.put("merchantInfo", merchantInfo);

            return paymentDataRequest;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Invoke feedback when payment response successful received.
     * @param paymentData The PaymentData.
     */
    private void onPaymentDataReceived(PaymentData paymentData) {
        // An empty string stands in when there is no FX rate or it has no id.
        String fxRateId = paymentRequest.getFXRate() != null && paymentRequest.getFXRate().getId() != null ?
                paymentRequest.getFXRate().getId() : "";

        GooglePayResult result = new GooglePayResult();
        result.setPaymentData(paymentData);

        GooglePayPaymentResultResponse response = new GooglePayPaymentResultResponse();
        response.setFxRateId(fxRateId);
        response.setGooglePayResult(result);

        if (paymentData != null) {
            String token = "";

            try {
                // The token is read from paymentMethodData.tokenizationData.token; a missing key
                // or unparsable payload throws JSONException and leaves the token empty.
                JSONObject jsonPayload = new JSONObject(paymentData.toJson());
                token = jsonPayload.getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token");
            } catch(JSONException e) {
                // token stays empty
            }

            // An empty token gives 0001 with the failure text; any other gives 0000 with the
            // success text.
            response.setResponseCode(token.isEmpty() ? "0001" : "0000");
            response.setResponseDescription(
                    token.isEmpty() ?
                            GooglePayPaymentResponseCode.TokenGenerateFailedDescription :
                            GooglePayPaymentResponseCode.TokenGeneratedSuccessDescription
            );

            try {
                // Base64 of the token's bytes in the platform default charset, on one line because
                // NO_WRAP drops line breaks; an empty token encodes to an empty string, so a 0001
                // response still carries an empty token.
                token = Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
            } catch (Exception ex) {
                // keep the unencoded token
            }

            response.setToken(token);
        } else {
            // With no payment data the token is not set, leaving the response's default empty
            // string.
            response.setResponseCode("0001");
            response.setResponseDescription(GooglePayPaymentResponseCode.TokenGenerateFailedDescription);
        }

        finishWithResponse(response);
    }

    /**
     * Using to send the payment result response.
     * @param response The GooglePayPaymentResultResponse.
     */
    private void finishWithResponse(GooglePayPaymentResultResponse response) {
        // A missing callback is only logged, so the result is lost while the activity still
        // finishes.
        if (resultCallback != null) {
            resultCallback.onResponse(response);
        } else {
            LogHelper.e(logTag, "The payment result response callback cannot be null. Please set the payment result response callback.");
        }

        // Finish is only requested when the activity is not already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    private void addTransactionInfo(JSONObject transactionInfo) throws JSONException {
        // When an FX rate is set its amount and currency replace the provider's transaction amount
        // and currency, matching the fields validateRequest requires in that case.
        String totalPrice = paymentRequest.getFXRate() != null ? paymentRequest.getFXRate().getAmount() : this.paymentProvider.getTransactionInfo().getAmount();
        transactionInfo.put("totalPrice", totalPrice);

        String currencyCode = paymentRequest.getFXRate() != null ? paymentRequest.getFXRate().getCurrencyCode() : this.paymentProvider.getTransactionInfo().getCurrencyCode();
        transactionInfo.put("currencyCode", currencyCode);

        transactionInfo.put("countryCode", this.paymentProvider.getMerchantInfo().getCountryCode());
    }


    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View-model factories get empty creation extras in place of the activity's defaults.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set only by startPayment; its fields become this activity's request, callback,
        // environment and request type, and the slot is cleared so a later launch without
        // startPayment falls to the else branch.
        if (pendingPayment != null) {
            this.paymentRequest = pendingPayment.paymentRequest;
            this.resultCallback = pendingPayment.resultCallback;
            this.environment = pendingPayment.environment;

            this.requestType = pendingPayment.requestType;
            pendingPayment = null;

            // On failure validateRequest has already sent a 0099 response and finished the
            // activity, so nothing more is done here.
            if (validateRequest()) {
                this.paymentProvider = this.paymentRequest.getPaymentProvider();

                // The caller's environment is used as given; the theme is fixed at 1.
                Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                        .setEnvironment(this.environment)
                        .setTheme(1)
                        .build();

                paymentsClient = Wallet.getPaymentsClient(this, walletOptions);

                // Channels are copied into the field before any request JSON is built, since
                // buildAllowedCardNetworks reads only that field.
                channels = this.paymentProvider.getChannels() != null ? this.paymentProvider.getChannels().toArray(new String[0]) : new String[]{};
                // Registration stays in onCreate because the Activity Result API requires
                // launchers to be registered before the activity is started; the launcher is used
                // only if loadPaymentData later needs a resolution.
                activityLauncher = registerForActivityResult(
                        new StartIntentSenderForResult(),
                        new ActivityResultDispatcher(this)
                );

                JSONObject googlePayRequestJson = buildPaymentDataRequest(REQUEST_SUPPORTED);

                if (googlePayRequestJson != null) {
                    IsReadyToPayRequest readyToPayRequest = IsReadyToPayRequest.fromJson(googlePayRequestJson.toString());
                    Task<Boolean> readyToPayTask = this.paymentsClient.isReadyToPay(readyToPayRequest);
                    ReadyToPayCompleteListener listener = new ReadyToPayCompleteListener(this);

                    // Register the listener and bind it to this activity's lifecycle: it runs on
                    // the main thread, at once if isReadyToPay has already finished, and is dropped
                    // when the activity stops.
                    readyToPayTask.addOnCompleteListener(this, listener);
                } else {
                    // A readiness request that could not be built ends the flow with the
                    // ready-to-request payload failure code.
                    GooglePayPaymentResultResponse response = new GooglePayPaymentResultResponse();
                    response.setResponseCode(GooglePayPaymentResponseCode.PayloadReadyToRequestFailed);
                    response.setResponseDescription(GooglePayPaymentResponseCode.PayloadReadyToRequestFailedDescription);
                    finishWithResponse(response);
                }
            }
        } else  {
            // Reached when this activity starts without a prior startPayment; no callback is
            // available, so the failure is only logged.
            LogHelper.e(logTag, "The payment info initialization failed.");

            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * validate payment request.
     * @return true if all required values are set.
     */
    private boolean validateRequest() {
        // Collects the name of each missing value into a comma-separated list, and an empty list
        // means valid; for example a null request yields paymentProviderRequest, activity,
        // paymentProvider, channels, countryCode, amount, currencyCode.
        String previous = "";

        if (this.paymentRequest == null) {
            previous = "paymentProviderRequest";
        }

        if(this.paymentRequest == null ||
                this.paymentRequest.getActivity() == null) {
            previous += previous.isEmpty() ? "" : ", ";
            previous += "activity";
        }

        if(this.paymentRequest == null ||
                this.paymentRequest.getPaymentProvider() == null) {
            previous += previous.isEmpty() ? "" : ", ";
            previous += "paymentProvider";
        }

        if(this.paymentRequest == null ||
                this.paymentRequest.getPaymentProvider() == null ||
                this.paymentRequest.getPaymentProvider().getChannels() == null ||
                this.paymentRequest.getPaymentProvider().getChannels().size() == 0) {
            previous += previous.isEmpty() ? "" : ", ";
            previous += "channels";
        }

        if(this.paymentRequest == null ||
                this.paymentRequest.getPaymentProvider() == null ||
                this.paymentRequest.getPaymentProvider().getMerchantInfo() == null ||
                this.paymentRequest.getPaymentProvider().getMerchantInfo().getCountryCode() == null ||
                this.paymentRequest.getPaymentProvider().getMerchantInfo().getCountryCode().isEmpty()) {

            previous += previous.isEmpty() ? "" : ", ";
            previous += "countryCode";
        }

        // With an FX rate its amount and currency are required instead of the provider's
        // transaction amount and currency, mirroring addTransactionInfo.
        if (this.paymentRequest != null && this.paymentRequest.getFXRate() != null) {
            if (this.paymentRequest.getFXRate().getAmount() == null || this.paymentRequest.getFXRate().getAmount().isEmpty()) {
                previous += previous.isEmpty() ? "" : ", ";
                previous += "fx amount";
            }

            if (this.paymentRequest.getFXRate().getCurrencyCode() == null || this.paymentRequest.getFXRate().getCurrencyCode().isEmpty()) {
                previous += previous.isEmpty() ? "" : ", ";
                previous += "fx currencyCode";
            }
        } else {
            if(this.paymentRequest == null ||
                    this.paymentRequest.getPaymentProvider() == null ||
                    this.paymentRequest.getPaymentProvider().getTransactionInfo() == null ||
                    this.paymentRequest.getPaymentProvider().getTransactionInfo().getAmount() == null ||
                    this.paymentRequest.getPaymentProvider().getTransactionInfo().getAmount().isEmpty()) {
                previous += previous.isEmpty() ? "" : ", ";
                previous += "amount";
            }

            if(this.paymentRequest == null ||
                    this.paymentRequest.getPaymentProvider() == null ||
                    this.paymentRequest.getPaymentProvider().getTransactionInfo() == null ||
                    this.paymentRequest.getPaymentProvider().getTransactionInfo().getCurrencyCode() == null ||
                    this.paymentRequest.getPaymentProvider().getTransactionInfo().getCurrencyCode().isEmpty()) {
                previous += previous.isEmpty() ? "" : ", ";
                previous += "currencyCode";
            }
        }

        boolean isValid = previous.isEmpty();

        // An invalid request is reported as 0099 naming the missing values and the activity is
        // finished, so callers must stop when this returns false.
        if (!isValid) {
            GooglePayPaymentResultResponse result =  new GooglePayPaymentResultResponse();
            result.setResponseCode("0099");
            result.setResponseDescription(String.format("Validation failed due to invalid value for %s, these value are required for the payment.", previous));
            finishWithResponse(result);
        }

        return isValid;
    }

    /**
     * These static entry points let ReadyToPayCompleteListener and ActivityResultDispatcher drive
     * this activity's private steps.
     */
    public static int getRequestType(GooglePayPayment self) {
        return self.requestType;
    }

    public static void deliverResponse(GooglePayPayment self, GooglePayPaymentResultResponse response) {
        self.finishWithResponse(response);
    }

    public static void deliverPaymentData(GooglePayPayment self, PaymentData paymentData) {
        self.onPaymentDataReceived(paymentData);
    }

    public static void startPaymentDataRequest(GooglePayPayment self) {
        self.requestPaymentData();
    }

    /**
     * Request the payment data
     */
    private void requestPaymentData() {
        // Any value other than REQUEST_SUPPORTED builds the full request with tokenization,
        // transaction and merchant info.
        JSONObject googlePayRequestJson = buildPaymentDataRequest(2);

        if (googlePayRequestJson != null) {
            PaymentDataRequest googlePayRequest = PaymentDataRequest.fromJson(googlePayRequestJson.toString());
            Task<PaymentData> googlePayTask = paymentsClient.loadPaymentData(googlePayRequest);
            // Unlike the readiness listener, this listener is not bound to the activity lifecycle;
            // handlePaymentDataTask receives each outcome.
            googlePayTask.addOnCompleteListener(this::handlePaymentDataTask);
        }  else {
            GooglePayPaymentResultResponse response = new GooglePayPaymentResultResponse();
            response.setResponseCode(GooglePayPaymentResponseCode.PayloadPaymentDataRequestFailed);
            response.setResponseDescription(GooglePayPaymentResponseCode.PayloadPaymentDataRequestFailedDescription);
            finishWithResponse(response);
        }
    }

    /**
     * Called this method to start Google Pay payment.
     */
    public final void startPayment(int requestType) {
        // Validation runs on this caller-built instance first, so missing values are reported
        // before any activity starts.
        if (validateRequest()) {
            try {
                // requestType and pendingPayment are set before startActivity because the new
                // instance reads both in onCreate.
                this.requestType = requestType;
                pendingPayment = this;
                Intent intent = new Intent(this.paymentRequest.getActivity(), GooglePayPayment.class);

                // If the launch throws, for example ActivityNotFoundException when the activity is
                // not declared in the manifest, the exception message goes out in a 0099 response.
                this.paymentRequest.getActivity().startActivity(intent);
            } catch (Exception ex) {
                String errorDetail = ex.getMessage() != null ? ex.getMessage() : "";
                GooglePayPaymentResultResponse response = new GooglePayPaymentResultResponse();
                response.setResponseCode("0099");
                response.setResponseDescription(String.format("Launch payment activity failed. Error: %s.", errorDetail));
                finishWithResponse(response);
            }
        }
    }
}
