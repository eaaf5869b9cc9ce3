package com.garrovo.pgw.sdk.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;

import com.garrovo.pgw.sdk.android.builder.CardPaymentBuilder;
import com.garrovo.pgw.sdk.android.builder.DigitalPaymentBuilder;
import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder;
import com.garrovo.pgw.sdk.android.builder.QRPaymentBuilder;
import com.garrovo.pgw.sdk.android.builder.TransactionResultRequestBuilder;
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback;
import com.garrovo.pgw.sdk.android.enums.APIEnvironment;
import com.garrovo.pgw.sdk.android.model.PaymentCode;
import com.garrovo.pgw.sdk.android.model.PaymentProvider;
import com.garrovo.pgw.sdk.android.model.PaymentRequest;
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest;
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailResponse;
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest;
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionResponse;
import com.garrovo.pgw.sdk.android.model.api.PaymentUIRequest;
import com.garrovo.pgw.sdk.android.model.api.PaymentUIResponse;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse;
import com.garrovo.pgw.sdk.android.ui.PaymentUIActivity;

import com.garrovo.pgw.sdk.helper.android.builder.PaymentProviderBuilder;
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback;
import com.garrovo.pgw.sdk.helper.android.core.PGWSDKHelperProvider;
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPayment;
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPaymentResultResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.pgw.PgwGatewayServer;

/**
 * The SDK's calls as the payment strategies make them, against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PGWSDKGatewayTest {
    private static final String GOOD_CARD = "4111111111111111";

    private PgwGatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new PgwGatewayServer();
        String url = gateway.start();
        System.setProperty(PgwGatewayServer.URL_SETTING, url);
        System.setProperty(PgwGatewayServer.UI_URL_SETTING, url + "/");
        PGWSDK.initialize(new PGWSDKParamsBuilder(RuntimeEnvironment.getApplication(), APIEnvironment.Production).build());
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty(PgwGatewayServer.URL_SETTING);
        System.clearProperty(PgwGatewayServer.UI_URL_SETTING);
    }

    /** What one call delivered to its callback. */
    static final class Outcome<T> {
        T response;
        Throwable failure;
        boolean done;
    }

    /** Runs the call and the main looper until its callback has run. */
    static <T> Outcome<T> call(Consumer<APIResponseCallback<T>> call) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        call.accept(new APIResponseCallback<T>() {
            @Override
            public void onResponse(T response) {
                outcome.response = response;
                outcome.done = true;
            }

            @Override
            public void onFailure(Throwable error) {
                outcome.failure = error;
                outcome.done = true;
            }
        });
        for (int i = 0; i < 200 && !outcome.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!outcome.done) Thread.sleep(25);
        }
        assertTrue("callback never ran", outcome.done);
        return outcome;
    }

    private static Outcome<TransactionResultResponse> pay(String token, PaymentRequest payment) throws InterruptedException {
        return call(cb -> PGWSDK.getInstance().proceedTransaction(new TransactionResultRequestBuilder(token).with(payment).build(), cb));
    }

    private static TransactionStatusResponse status(String token) throws InterruptedException {
        TransactionStatusRequest request = new TransactionStatusRequest(token);
        request.setAdditionalInfo(true);
        Outcome<TransactionStatusResponse> outcome = call(cb -> PGWSDK.getInstance().transactionStatus(request, cb));
        return outcome.response;
    }

    @Test
    public void paymentOptionOfATokenGivesItsAmountAndChannels() throws Exception {
        String token = gateway.issueToken("INV-1", "12.5", "SGD", "CC", "PNQR");

        PaymentOptionResponse response = call((APIResponseCallback<PaymentOptionResponse> cb) ->
                PGWSDK.getInstance().paymentOption(new PaymentOptionRequest(token), cb)).response;

        assertEquals("0000", response.getResponseCode());
        assertEquals("12.50", response.getTransactionInfo().getAmount());
        assertEquals("SGD", response.getTransactionInfo().getCurrencyCode());
        assertEquals(2, response.getChannels().size());
        assertEquals("GCARD", response.getChannels().get(0).getCode());
        assertEquals("QR", response.getChannels().get(1).getCode());
    }

    @Test
    public void cardPaymentIsApprovedAndItsStatusReadsSuccess() throws Exception {
        String token = gateway.issueToken("INV-2", "8.00", "SGD", "CC");

        TransactionResultResponse result = pay(token, new CardPaymentBuilder(new PaymentCode("CC"), GOOD_CARD)
                .setExpiryMonth(12).setExpiryYear(2040).setSecurityCode("123").setTokenize(true).build()).response;
        assertEquals("2000", result.getResponseCode());

        TransactionStatusResponse status = status(token);
        assertEquals("2000", status.getResponseCode());
        assertEquals("00", status.getAdditionalInfo().getResultInfo().getResponseCode());
    }

    @Test
    public void payNowQrGivesTheQrPayloadAndStaysPending() throws Exception {
        String token = gateway.issueToken("INV-3", "5", "SGD", "PNQR");
        PaymentOptionDetailRequest detail = new PaymentOptionDetailRequest(token);
        detail.setCategoryCode("QR");
        detail.setGroupCode("SGQR");
        assertEquals("0000", call((APIResponseCallback<PaymentOptionDetailResponse> cb) ->
                PGWSDK.getInstance().paymentOptionDetail(detail, cb)).response.getResponseCode());

        TransactionResultResponse result = pay(token, new QRPaymentBuilder(new PaymentCode("PNQR")).setType("URL")
                .setName("Tan").setEmail("tan@example.com").setMobileNo("81234567").build()).response;

        assertEquals("1005", result.getResponseCode());
        assertTrue(result.getData().endsWith("/qr/" + token));
        assertEquals("2001", status(token).getResponseCode());
    }

    @Test
    public void googlePayTokenIsSettledThroughTheGateway() throws Exception {
        String token = gateway.issueToken("INV-4", "3.20", "SGD", "GOOGLEPAY");

        TransactionResultResponse result = pay(token,
                new DigitalPaymentBuilder(new PaymentCode("GOOGLEPAY")).setToken("{\"signature\":\"x\"}").setTokenize(true).build()).response;

        assertEquals("2000", result.getResponseCode());
    }

    @Test
    public void googlePaySheetWithoutAWalletOnTheDeviceEndsUnpaid() throws Exception {
        String token = gateway.issueToken("INV-7", "3.20", "SGD", "GOOGLEPAY");
        PaymentOptionDetailRequest detail = new PaymentOptionDetailRequest(token);
        detail.setCategoryCode("DPAY");
        detail.setGroupCode("GWALLET");
        PaymentProvider provider = call((APIResponseCallback<PaymentOptionDetailResponse> cb) ->
                PGWSDK.getInstance().paymentOptionDetail(detail, cb)).response.getChannels().get(0).getContext().getInfo().getPaymentProvider();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<GooglePayPaymentResultResponse> responses = new ArrayList<>();

        PGWSDKHelperProvider.getHelper().proceedGooglePayPayment(new PaymentProviderBuilder(host).setPaymentProvider(provider).build(),
                new PaymentResultResponseCallback<GooglePayPaymentResultResponse>() {
                    @Override
                    public void onResponse(GooglePayPaymentResultResponse response) {
                        responses.add(response);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
        Intent sheet = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(GooglePayPayment.class, sheet).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, responses.size());
        assertEquals("0003", responses.get(0).getResponseCode());
        assertEquals("", responses.get(0).getToken());
    }

    @Test
    public void badCardsAreDeclinedWithTheirResultCode() throws Exception {
        String luhnFails = gateway.issueToken("INV-5", "8.00", "SGD", "CC");
        assertEquals("4200", pay(luhnFails, new CardPaymentBuilder(new PaymentCode("CC"), "4111111111111112")
                .setExpiryMonth(12).setExpiryYear(2040).setSecurityCode("123").build()).response.getResponseCode());
        TransactionStatusResponse status = status(luhnFails);
        assertEquals("2002", status.getResponseCode());
        assertEquals("14", status.getAdditionalInfo().getResultInfo().getResponseCode());

        String expired = gateway.issueToken("INV-6", "8.00", "SGD", "CC");
        pay(expired, new CardPaymentBuilder(new PaymentCode("CC"), GOOD_CARD)
                .setExpiryMonth(1).setExpiryYear(2020).setSecurityCode("123").build());
        assertEquals("54", status(expired).getAdditionalInfo().getResultInfo().getResponseCode());
    }

    @Test
    public void unknownTokenAndUnreachableGatewayAreReported() throws Exception {
        assertEquals("9080", status("no-such-token").getResponseCode());

        gateway.stop();
        Outcome<TransactionStatusResponse> down = call(cb -> PGWSDK.getInstance().transactionStatus(new TransactionStatusRequest("t"), cb));
        assertNull(down.response);
        assertNotNull(down.failure);
    }

    @Test
    public void paymentUiNeedsATokenAndItsCancelButtonCancels() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String token = gateway.issueToken("INV-8", "4.00", "SGD", "CC");

        assertEquals("0099", call((APIResponseCallback<PaymentUIResponse> cb) ->
                PGWSDK.getInstance().proceedPaymentUI(new PaymentUIRequest(host, ""), cb)).response.getResponseCode());

        List<PaymentUIResponse> responses = new ArrayList<>();
        PGWSDK.getInstance().proceedPaymentUI(new PaymentUIRequest(host, token), new APIResponseCallback<PaymentUIResponse>() {
            @Override
            public void onResponse(PaymentUIResponse response) {
                responses.add(response);
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
        PaymentUIActivity ui = Robolectric.buildActivity(PaymentUIActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        String loaded = shadowOf((WebView) ui.findViewById(com.garrovo.pgw.sdk.android.R.id.webView)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(System.getProperty(PgwGatewayServer.UI_URL_SETTING)) && loaded.endsWith("/token/" + token));
        ui.findViewById(com.garrovo.pgw.sdk.android.R.id.button_cancel_ui_payment).performClick();

        assertEquals("0003", responses.get(0).getResponseCode());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void aReturnPageAfterThePaymentUiClosedIsIgnored() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String token = gateway.issueToken("INV-9", "4.00", "SGD", "CC");
        List<PaymentUIResponse> responses = new ArrayList<>();
        PGWSDK.getInstance().proceedPaymentUI(new PaymentUIRequest(host, token), new APIResponseCallback<PaymentUIResponse>() {
            @Override
            public void onResponse(PaymentUIResponse response) {
                responses.add(response);
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
        ActivityController<PaymentUIActivity> ui = Robolectric.buildActivity(PaymentUIActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        WebView webView = ui.get().findViewById(com.garrovo.pgw.sdk.android.R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ui.destroy();

        client.onPageStarted(webView, "pgw" + host.getPackageName() + "://2c2p", null);

        assertTrue(responses.isEmpty());
    }

    @Test
    public void anInstanceWithoutAContextRefusesCalls() throws Exception {
        PGWSDK.initialize(new PGWSDKParamsBuilder(null, APIEnvironment.Production).build());

        Outcome<TransactionStatusResponse> outcome = call(cb -> PGWSDK.getInstance().transactionStatus(new TransactionStatusRequest("t"), cb));

        assertNull(outcome.response);
        assertTrue(outcome.failure.getMessage().contains("not initialized"));
    }
}
