// Stand-in for the app's backend (see BackendServer): the payment endpoints (app/discount/listener/PayApi.kt):
// the channel list (pay/channels), express set-up of a channel (pay/expressSetup, pay/unExpressSetup), paying
// (pay/toPay), the result query (pay/payResult) and the member's saved cards (pay/getCardTokenList,
// pay/delCardToken). The channel catalogue comes from payment.json beside this
// class; each member's express channels, last used channel and payments live in memory. A payment starts
// unpaid ("1"); only a confirmation from the payment's gateway (confirmPayment) marks it paid ("2"), and
// with it the order ("PAID"). A gateway channel's payment gets its token from the gateway's merchant API
// (the system property "pgw.api.url", standin.pgw.PgwGatewayServer) for the order's amount, and its answer
// carries the amount in the currency's minor units ("1500" for 15.00), as the card page reads it; its result
// query, and the gateway's notice that a payment settled (pay/pgw/notify, the token's backendReturnUrl), ask
// the gateway for the transaction's status and confirm the payment once approved. A card the gateway kept
// (the payment asked it to save the card) joins the member's saved cards; paying with one (the pay request's
// form.token and payToken, the payment's gateway token) has the gateway charge the kept card. For Google Pay
// the answer also carries the gateway's wallet channel ("toPayExtra": {"params": {"channels": [...]}}).
// A channel paid on a web page (the Razer card channel: "sdkPage" in payment.json) lists the page's address
// (sdkUrl, a page of this server); its pay answer carries the page's launch parameters ("toPayExtra":
// {"params": {orderId, tradeNo, amount, ...}}), which the app hands to the page. The page takes the card,
// this server checks it (a Luhn-valid number, an expiry not past) and confirms the payment, and the page
// reports the result to the app (router.exec /mediator/webPay). The PayNow channel (2/7) has its page here
// too: it names the payment by the pay answer's clientSecret (the trade number), and paying there confirms it.
// Stripe's settings (pay/getStripeConfig, and the clientConfig of a Stripe channel) carry a test
// publishable key this server makes up when it starts ("pk_test_..."; no real key, and no Stripe server
// behind it), the merchant's id, country and display name.
// The NETS card-on-file SDK's settings (pay/netsAppConfig): an app id and secret and a merchant id this
// server makes up when it starts, the card-on-file hosts (addresses on this server, which serves nothing
// under them) and the host's RSA public key (hex modulus and exponent) of a key pair made at start.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PayEndpoints implements EndpointGroup {
    private static final String PAID = "2";
    private static final String UNPAID = "1";
    private static final String GATEWAY_SETTING = "pgw.api.url";

    private final List<Map<String, Object>> channels;
    private final Map<String, Object> stripeConfig = new LinkedHashMap<>();
    private final Map<String, Object> netsConfig = new LinkedHashMap<>();

    public PayEndpoints() {
        try (Reader in = new InputStreamReader(PayEndpoints.class.getResourceAsStream("payment.json"), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> data = new Gson().fromJson(in,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            channels = data.get("payChannels");
        } catch (IOException e) {
            throw new IllegalStateException("payment.json", e);
        }
        stripeConfig.put("publishKey", "pk_test_" + UUID.randomUUID().toString().replace("-", ""));
        stripeConfig.put("merchantId", "STANDIN");
        stripeConfig.put("merchantCountryCode", "SG");
        stripeConfig.put("merchantDisplayName", "Stand-in Coffee");
        stripeConfig.put("allowsDelayedPaymentMethods", false);
        netsConfig.put("appId", "standin-" + UUID.randomUUID().toString().substring(0, 8));
        netsConfig.put("appSecret", UUID.randomUUID().toString().replace("-", ""));
        netsConfig.put("merchantId", "STANDIN-NETS");
        netsConfig.put("publicKeys", java.util.Collections.singletonList(netsPublicKey()));
    }

    /** the card-on-file host's public key ("map"): a fresh RSA key's modulus and exponent in hex */
    private static Map<String, Object> netsPublicKey() {
        try {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            java.security.interfaces.RSAPublicKey key = (java.security.interfaces.RSAPublicKey) generator.generateKeyPair().getPublic();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("type", "map");
            info.put("keyId", "01");
            info.put("issuerId", "NETS");
            info.put("keyModulus", key.getModulus().toString(16).toUpperCase());
            info.put("keyExponent", key.getPublicExponent().toString(16).toUpperCase());
            return info;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void register(BackendServer server) {
        server.endpoint("resource/pay/channels", request -> channels(server, request));
        server.endpoint("resource/pay/expressSetup", request -> expressSetup(server, request, true));
        server.endpoint("resource/pay/unExpressSetup", request -> expressSetup(server, request, false));
        server.endpoint("resource/pay/getStripeConfig", request -> stripeConfig);
        server.endpoint("resource/pay/netsAppConfig", request -> {
            Map<String, Object> config = new LinkedHashMap<>(netsConfig);
            config.put("url", server.baseUrl() + "nets");
            config.put("gwUrl", server.baseUrl() + "nets/gw");
            return config;
        });
        server.endpoint("resource/pay/toPay", request -> toPay(server, request));
        server.endpoint("resource/pay/payResult", request -> payResult(server, request));
        server.endpoint("resource/pay/getCardTokenList", request -> cardTokens(server, request));
        server.endpoint("resource/pay/delCardToken", request -> deleteCardToken(server, request));
        server.page("pay/razer/card", query -> WebPayPages.cardPage(""));
        server.page("pay/razer/card/pay", query -> webCardPay(server, query));
        server.page("pay/pgw/notify", form -> gatewayNotice(server, form));
        server.page("pay/paynow", query -> WebPayPages.payNowPage());
        server.page("pay/paynow/pay", query -> payNowPay(server, query));
    }

    /** The gateway's confirmation of a payment (its trade number): the only way a payment becomes paid. */
    public static void confirmPayment(BackendServer server, String tradeNo, boolean success) {
        @SuppressWarnings("unchecked")
        Map<String, Object> payment = (Map<String, Object>) server.state("payments").get(tradeNo);
        if (payment == null) {
            throw new ApiException(0, "PAY_NOT_FOUND", "no payment " + tradeNo);
        }
        payment.put("status", success ? PAID : "3");
        Object order = server.state("orders").get(payment.get("orderId"));
        if (success && order instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> paidOrder = (Map<String, Object>) order;
            paidOrder.put("status", "PAID");
        }
        server.log("payment " + tradeNo + (success ? " paid" : " failed"));
    }

    private Map<String, Object> channels(BackendServer server, ApiRequest request) {
        Set<String> able = ableChannelIds(request.params.get("ableChannelIds"));
        Map<String, Object> member = member(server, request);
        @SuppressWarnings("unchecked")
        Map<String, Object> express = (Map<String, Object>) member.get("express");
        String lastUsed = (String) member.get("lastUsed");
        List<Map<String, Object>> used = new ArrayList<>();
        List<Map<String, Object>> other = new ArrayList<>();
        Map<String, Object> selected = null;
        for (Map<String, Object> channel : channels) {
            String sceneId = (String) channel.get("channelSceneId");
            // ableChannelIds names the Google Pay channels the device can pay with; the others are left out
            if (Boolean.TRUE.equals(channel.get("googlePay")) && (able == null || !able.contains(sceneId))) {
                continue;
            }
            Map<String, Object> method = method(server, channel);
            if (Boolean.TRUE.equals(channel.get("stripe"))) {
                method.put("clientConfig", stripeConfig);
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> setup = (Map<String, Object>) express.get(sceneId);
            if (setup != null) {
                method.put("userEnableFlag", 1);
                method.putAll(setup);
            }
            boolean isUsed = sceneId.equals(lastUsed);
            method.put("usedFlag", isUsed);
            if (isUsed) {
                selected = method;
            }
            (isUsed || setup != null ? used : other).add(method);
        }
        // a member who has paid with no channel yet gets the first one listed as the default
        if (selected == null) {
            selected = !used.isEmpty() ? used.get(0) : other.isEmpty() ? null : other.get(0);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("selectedChannel", selected);
        list.put("usedChannels", used);
        list.put("otherChannels", other);
        return list;
    }

    /** set (or unset) a channel that supports express pay as the member's express method */
    private String expressSetup(BackendServer server, ApiRequest request, boolean setup) {
        Map<String, Object> channel = channel(request);
        if (!Boolean.TRUE.equals(channel.get("express"))) {
            throw new ApiException(0, "PAY_EXPRESS_UNSUPPORTED", channel.get("channelName") + " has no express pay");
        }
        Map<String, Object> member = member(server, request);
        @SuppressWarnings("unchecked")
        Map<String, Object> express = (Map<String, Object>) member.get("express");
        String sceneId = (String) channel.get("channelSceneId");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("channelName", channel.get("channelName"));
        if (setup) {
            Calendar expiry = Calendar.getInstance();
            expiry.add(Calendar.YEAR, 3);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("expireTime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(expiry.getTime()));
            entry.put("expireStr", "Valid until " + new SimpleDateFormat("MM/yy", Locale.US).format(expiry.getTime()));
            if (!request.string("phone").isEmpty()) {
                entry.put("expressPhone", request.string("phone"));
            }
            express.put(sceneId, entry);
            result.putAll(entry);
        } else if (express.remove(sceneId) == null) {
            throw new ApiException(0, "PAY_EXPRESS_NOT_SET", channel.get("channelName") + " is not set up");
        }
        return new Gson().toJson(result);
    }

    /**
     * Starts a payment of the order with the chosen channel. A gateway channel answers the payment's
     * token, which the app hands to the gateway; any other channel answers the payment's status (unpaid).
     */
    private String toPay(BackendServer server, ApiRequest request) {
        String orderId = request.required("orderId");
        Map<String, Object> channel = channel(request);
        for (Object value : server.state("payments").values()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> earlier = (Map<String, Object>) value;
            if (orderId.equals(earlier.get("orderId")) && PAID.equals(earlier.get("status"))) {
                throw new ApiException(0, "ORDER_ALREADY_PAID", "order " + orderId + " is already paid");
            }
        }
        Object form = request.params.get("form");
        if (form instanceof Map && ((Map<?, ?>) form).get("token") != null) {
            return payWithSavedCard(server, request, orderId, String.valueOf(((Map<?, ?>) form).get("token")));
        }
        String tradeNo = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> payment = new ConcurrentHashMap<>();
        payment.put("tradeNo", tradeNo);
        payment.put("orderId", orderId);
        payment.put("orderType", request.string("orderType"));
        payment.put("channelSceneId", channel.get("channelSceneId"));
        payment.put("status", UNPAID);
        payment.put("uid", request.uid);
        server.state("payments").put(tradeNo, payment);
        member(server, request).put("lastUsed", channel.get("channelSceneId"));
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("status", UNPAID);
        status.put("orderId", orderId);
        status.put("orderType", request.string("orderType"));
        status.put("tradeNo", tradeNo);
        if (!Boolean.TRUE.equals(channel.get("gateway")) && Boolean.TRUE.equals(channel.get("googlePay"))) {
            // the app asks the Google Pay wallet for this amount
            status.put("amount", amount(server, orderId, request));
        }
        if (channel.get("sdkPage") != null) {
            // the web page's launch parameters
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("orderId", orderId);
            params.put("orderType", request.string("orderType"));
            params.put("tradeNo", tradeNo);
            params.put("amount", amount(server, orderId, request));
            params.put("currency", "SGD");
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("params", params);
            status.put("toPayExtra", extra);
            // the PayNow page names the payment by it
            status.put("clientSecret", tradeNo);
        }
        if (Boolean.TRUE.equals(channel.get("gateway"))) {
            String amount = amount(server, orderId, request);
            String token = gatewayToken(server, tradeNo, orderId, amount, (String) channel.get("gatewayCode"));
            payment.put("paymentToken", token);
            status.put("clientSecret", token);
            status.put("amount", new java.math.BigDecimal(amount).movePointRight(java.util.Currency.getInstance("SGD")
                    .getDefaultFractionDigits()).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString());
            if ("GOOGLEPAY".equals(channel.get("gatewayCode"))) {
                // Google Pay's sheet needs the gateway's wallet channel: its card networks, merchant and amount
                Map<String, Object> details = gateway("/paymentOptionDetails", "{\"paymentToken\":\"" + token
                        + "\",\"categoryCode\":\"DPAY\",\"groupCode\":\"GWALLET\"}");
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("channels", details.get("channels"));
                Map<String, Object> extra = new LinkedHashMap<>();
                extra.put("params", params);
                status.put("toPayExtra", new Gson().toJson(extra));
            }
        }
        return new Gson().toJson(status);
    }

    /**
     * The card page's form (tradeNo, cardNumber, expiry "MM/YY"): an unpaid web payment with a valid card
     * is paid; a card that is not valid shows the form again with the reason.
     */
    private static String webCardPay(BackendServer server, Map<String, String> query) {
        @SuppressWarnings("unchecked")
        Map<String, Object> payment = (Map<String, Object>) server.state("payments").get(query.getOrDefault("tradeNo", ""));
        if (payment == null || !UNPAID.equals(payment.get("status"))) {
            return WebPayPages.resultPage(false, "This payment is closed");
        }
        String number = query.getOrDefault("cardNumber", "").replace(" ", "");
        if (!WebPayPages.luhnValid(number)) {
            return WebPayPages.cardPage("The card number is not valid");
        }
        if (!WebPayPages.expiryValid(query.getOrDefault("expiry", ""))) {
            return WebPayPages.cardPage("The card has expired");
        }
        confirmPayment(server, (String) payment.get("tradeNo"), true);
        return WebPayPages.resultPage(true, "Paid with the card ending " + number.substring(number.length() - 4));
    }

    /**
     * Pays the payment the app holds (payToken, its gateway token) with one of the member's saved cards:
     * the gateway charges the card it kept, and the payment is confirmed as a new card's is.
     */
    @SuppressWarnings("unchecked")
    private String payWithSavedCard(BackendServer server, ApiRequest request, String orderId, String cardToken) {
        if (!cards(server, request).containsKey(cardToken)) {
            throw new ApiException(0, "PAY_CARD_NOT_FOUND", "no saved card " + cardToken);
        }
        for (Object value : server.state("payments").values()) {
            Map<String, Object> payment = (Map<String, Object>) value;
            if (orderId.equals(payment.get("orderId")) && request.required("payToken").equals(payment.get("paymentToken"))) {
                gateway("/payment", "{\"paymentToken\":\"" + payment.get("paymentToken")
                        + "\",\"payment\":{\"code\":{\"channelCode\":\"CC\"},\"data\":{\"token\":\"" + cardToken + "\"}}}");
                confirmWithGateway(server, payment);
                if (!PAID.equals(payment.get("status"))) {
                    throw new ApiException(0, "PAY_DECLINED", "the card was declined");
                }
                Map<String, Object> status = new LinkedHashMap<>();
                for (String key : new String[] {"status", "orderId", "orderType", "tradeNo"}) {
                    status.put(key, payment.get(key));
                }
                return new Gson().toJson(status);
            }
        }
        throw new ApiException(0, "PAY_NOT_FOUND", "no payment of order " + orderId);
    }

    /** the PayNow page's payment (its clientSecret, the trade number): an unpaid payment is paid */
    private static String payNowPay(BackendServer server, Map<String, String> query) {
        @SuppressWarnings("unchecked")
        Map<String, Object> payment = (Map<String, Object>) server.state("payments").get(query.getOrDefault("clientSecret", ""));
        if (payment == null || !UNPAID.equals(payment.get("status"))) {
            return WebPayPages.resultPage(false, "This payment is closed");
        }
        confirmPayment(server, (String) payment.get("tradeNo"), true);
        return WebPayPages.resultPage(true, "Paid with PayNow");
    }

    /** the latest payment of the order (or the one its trade number names) */
    private Map<String, Object> payResult(BackendServer server, ApiRequest request) {
        String tradeNo = request.string("tradeNo");
        String orderId = request.string("orderId");
        Map<String, Object> found = null;
        for (Object value : server.state("payments").values()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> payment = (Map<String, Object>) value;
            if (tradeNo.equals(payment.get("tradeNo")) || (tradeNo.isEmpty() && orderId.equals(payment.get("orderId")))) {
                found = payment;
            }
        }
        if (found != null) {
            confirmWithGateway(server, found);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        if (found != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", found.get("status"));
            data.put("resultCode", found.get("status"));
            data.put("orderId", found.get("orderId"));
            data.put("orderType", found.get("orderType"));
            data.put("tradeNo", found.get("tradeNo"));
            result.put("data", data);
        }
        return result;
    }

    /** the member's saved cards of the channel (none until a card is saved) */
    private Map<String, Object> cardTokens(BackendServer server, ApiRequest request) {
        String sceneId = (String) channel(request).get("channelSceneId");
        List<Object> cards = new ArrayList<>();
        for (Object value : cards(server, request).values()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> card = (Map<String, Object>) value;
            if (sceneId.equals(card.get("channelSceneId"))) {
                cards.add(card);
            }
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", cards);
        return list;
    }

    /** removes one of the member's saved cards by its id */
    private String deleteCardToken(BackendServer server, ApiRequest request) {
        String id = request.required("id");
        if (cards(server, request).remove(id) == null) {
            throw new ApiException(0, "PAY_CARD_NOT_FOUND", "no saved card " + id);
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cards(BackendServer server, ApiRequest request) {
        return (Map<String, Object>) member(server, request).computeIfAbsent("cards", key -> new ConcurrentHashMap<String, Object>());
    }

    /** the order's amount to pay (the placed order's total after discounts, else the amount the request names) */
    private static String amount(BackendServer server, String orderId, ApiRequest request) {
        Object order = server.state("orders").get(orderId);
        if (order instanceof Map && ((Map<?, ?>) order).get("salesTotalPrice") != null) {
            return String.valueOf(((Map<?, ?>) order).get("salesTotalPrice"));
        }
        if (order instanceof Map && ((Map<?, ?>) order).get("initalTotalAmount") != null) {
            return String.valueOf(((Map<?, ?>) order).get("initalTotalAmount"));
        }
        if (!request.string("amount").isEmpty()) {
            return request.string("amount");
        }
        throw new ApiException(0, "ORDER_NOT_FOUND", "no order " + orderId);
    }

    /** a payment token of the gateway for the amount, on the one gateway channel */
    private static String gatewayToken(BackendServer server, String tradeNo, String orderId, String amount, String gatewayCode) {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("merchantID", "STANDIN");
        token.put("invoiceNo", tradeNo);
        token.put("description", "order " + orderId);
        token.put("amount", amount);
        token.put("currencyCode", "SGD");
        token.put("paymentChannel", new String[] {gatewayCode});
        token.put("backendReturnUrl", server.baseUrl() + "pay/pgw/notify");
        Map<String, Object> answer = gateway("/paymentToken", new Gson().toJson(token));
        if (!"0000".equals(answer.get("respCode")) || answer.get("paymentToken") == null) {
            throw new ApiException(0, "PAY_GATEWAY_REFUSED", String.valueOf(answer.get("respDesc")));
        }
        return (String) answer.get("paymentToken");
    }

    /** an unpaid gateway payment is asked about at the gateway, and confirmed once the gateway has an answer */
    static void confirmWithGateway(BackendServer server, Map<String, Object> payment) {
        if (payment.containsKey("paymentToken") && UNPAID.equals(payment.get("status"))) {
            Map<String, Object> answer = gateway("/transactionStatus", "{\"paymentToken\":\"" + payment.get("paymentToken") + "\"}");
            if ("2000".equals(answer.get("respCode")) && answer.get("cardToken") != null) {
                keepCard(server, payment, answer);
            }
            if ("2000".equals(answer.get("respCode")) || "2002".equals(answer.get("respCode"))) {
                confirmPayment(server, (String) payment.get("tradeNo"), "2000".equals(answer.get("respCode")));
            }
        }
    }

    /** the card the gateway kept for a payment (its card token, masked number, scheme and expiry) joins the payer's saved cards */
    @SuppressWarnings("unchecked")
    private static void keepCard(BackendServer server, Map<String, Object> payment, Map<String, Object> answer) {
        String number = (String) answer.get("cardNo");
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", answer.get("cardToken"));
        card.put("cardToken", answer.get("cardToken"));
        card.put("channelSceneId", payment.get("channelSceneId"));
        card.put("cardBrand", answer.get("paymentScheme"));
        card.put("first6", number.substring(0, 6));
        card.put("last4", number.substring(number.length() - 4));
        card.put("expMonth", answer.get("expiryMonth"));
        card.put("expYear", answer.get("expiryYear"));
        Map<String, Object> member = (Map<String, Object>) server.state("payMembers").get(payment.get("uid"));
        ((Map<String, Object>) member.computeIfAbsent("cards", key -> new ConcurrentHashMap<String, Object>())).put((String) card.get("id"), card);
    }

    /** the gateway's notice that a payment (its invoice number: the trade number) settled; its status is asked at the gateway */
    @SuppressWarnings("unchecked")
    private static String gatewayNotice(BackendServer server, Map<String, String> form) {
        Object payment = server.state("payments").get(form.getOrDefault("invoiceNo", ""));
        if (payment != null) {
            confirmWithGateway(server, (Map<String, Object>) payment);
        }
        return "OK";
    }

    /** posts JSON to the gateway's merchant API and answers its JSON */
    private static Map<String, Object> gateway(String path, String json) {
        String base = System.getProperty(GATEWAY_SETTING);
        if (base == null || base.isEmpty()) {
            throw new ApiException(0, "PAY_GATEWAY_UNAVAILABLE", "no payment gateway (" + GATEWAY_SETTING + ")");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            }
        } catch (IOException e) {
            throw new ApiException(0, "PAY_GATEWAY_UNAVAILABLE", e.getMessage());
        }
    }

    private Map<String, Object> channel(ApiRequest request) {
        String sceneId = id(request.required("channelSceneId"));
        for (Map<String, Object> channel : channels) {
            if (sceneId.equals(channel.get("channelSceneId"))
                    && id(request.string("channelId")).equals(channel.get("channelId"))
                    && id(request.string("channelParentId")).equals(channel.get("channelParentId"))) {
                return channel;
            }
        }
        throw new ApiException(0, "PAY_CHANNEL_NOT_FOUND", "no pay channel " + sceneId);
    }

    private static Map<String, Object> method(BackendServer server, Map<String, Object> channel) {
        Map<String, Object> method = new LinkedHashMap<>();
        for (String key : new String[] {"channelParentId", "channelId", "channelSceneId", "channelName", "channelIcon"}) {
            method.put(key, channel.get(key));
        }
        if (channel.get("sdkPage") != null) {
            method.put("sdkUrl", server.baseUrl() + channel.get("sdkPage"));
        }
        method.put("userEnableFlag", Boolean.TRUE.equals(channel.get("express")) ? 0 : 1);
        return method;
    }

    /** the member's payment state; the pay endpoints need a logged-in member */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> member(BackendServer server, ApiRequest request) {
        if (request.uid.isEmpty()) {
            throw new ApiException(0, "NOT_LOGIN", "please log in");
        }
        return (Map<String, Object>) server.state("payMembers").computeIfAbsent(request.uid, uid -> {
            Map<String, Object> member = new ConcurrentHashMap<>();
            member.put("express", new ConcurrentHashMap<String, Object>());
            return member;
        });
    }

    /** a channel id sent as a number arrives as a JSON number ("8.0") */
    private static String id(String text) {
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /** ableChannelIds arrives as a list of numbers (JSON), or absent: no Google Pay channel */
    private static Set<String> ableChannelIds(Object value) {
        if (!(value instanceof Collection)) {
            return null;
        }
        Set<String> ids = new java.util.HashSet<>();
        for (Object id : (Collection<?>) value) {
            ids.add(id(String.valueOf(id)));
        }
        return ids;
    }
}
