// Stand-in for the payment gateway's servers that the vendored PGW SDK (com.garrovo.pgw) talks to.
// A small HTTP server on the JDK's com.sun.net.httpserver, on a free localhost port; start() gives
// its base URL, which the system property "pgw.api.url" hands to the SDK's APIEnvironment ("pgw.ui.url",
// base URL plus "/", points the SDK's payment web page there too; no page is served).
//   GET /qr/<paymentToken>      the QR payment's code as a PNG; its text names the merchant, invoice,
//       amount and currency. No one scans it here, so the payment stays pending.
//   POST /paymentToken          {merchantID, invoiceNo, description, amount, currencyCode, paymentChannel[]}
//       The merchant's side: issues a payment token for an amount. Needs an invoice number, an
//       amount above 0 and a 3-letter currency, else respCode "9004" with the reason. With a
//       backendReturnUrl, the gateway posts {invoiceNo, paymentToken} there once the payment is settled
//       (approved or declined), for the merchant's backend to ask /transactionStatus.
//   POST /paymentOption         {paymentToken}                -> merchant, amount, channel categories
//   POST /paymentOptionDetails  {paymentToken, categoryCode, groupCode} -> the channels of a group,
//       each with its context (payment code; for Google Pay the provider details the wallet needs)
//   POST /payment               {paymentToken, payment{code{channelCode}, data{...}}}
//       "CC": the card is checked (Luhn number, expiry not past, 3-4 digit CVV): a good card is
//       approved (respCode "2000"), a bad one declined (respCode "4200", result code 14, 54 or 82).
//       An approved card with "tokenize" is kept under a new card token; a kept card's token
//       ({token} in data, the merchant paying with a saved card) is charged as the card was.
//       "PNQR" and other QR channels: respCode "1005", data = the QR payload URL, status pending.
//       Wallets (e.g. "GRAB", "WECHAT"): respCode "1001", data = the wallet's authorization URL,
//       status pending; "GOOGLEPAY" with a wallet token is settled at once ("2000").
//   GET /wallet/<channel>/<paymentToken>   the wallet's authorization page: the merchant and amount,
//       and a Pay button; POST there approves the payment and sends the page on to the gateway's web
//       return address, <pgw.ui.url>payment/4.1/#/info/<paymentToken> (https://pgw-ui.2c2p.com/ when unset),
//       which closes the SDK's web step, whichever responseReturnUrl the payment gave.
//   POST /transactionStatus     {paymentToken, additionalInfo} -> "2000" approved, "2002" declined,
//       "2001" pending; with additionalInfo, the merchant, transaction and result details. A payment
//       whose card was kept also answers cardToken, cardNo (masked), paymentScheme and the expiry.
// An unknown payment token gives respCode "9080"; a paid token can't be paid again ("4005").
package standin.pgw;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class PgwGatewayServer {
    public static final String URL_SETTING = "pgw.api.url";
    public static final String UI_URL_SETTING = "pgw.ui.url";

    /** channel code -> {category code, category name, group code, channel name} */
    private static final String[][] CHANNELS = {
            {"CC", "GCARD", "Global Card Payment", "CC", "Credit / Debit Card"},
            {"GOOGLEPAY", "DPAY", "Digital Payment", "GWALLET", "Google Pay"},
            {"GRAB", "DPAY", "Digital Payment", "EWALLET", "GrabPay"},
            {"WECHAT", "DPAY", "Digital Payment", "EWALLET", "WeChat Pay"},
            {"PNQR", "QR", "QR Payment", "SGQR", "PayNow QR"},
    };

    private final Map<String, Payment> payments = new ConcurrentHashMap<>();
    /** the kept cards by card token */
    private final Map<String, JSONObject> cards = new ConcurrentHashMap<>();
    private HttpServer http;
    private String baseUrl;

    /** Starts on 127.0.0.1 at a free port and returns the base URL. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/paymentToken", exchange -> answer(exchange, this::paymentToken));
        http.createContext("/paymentOption", exchange -> answer(exchange, this::paymentOption));
        http.createContext("/paymentOptionDetails", exchange -> answer(exchange, this::paymentOptionDetails));
        http.createContext("/payment", exchange -> answer(exchange, this::payment));
        http.createContext("/transactionStatus", exchange -> answer(exchange, this::transactionStatus));
        http.createContext("/qr/", this::qrImage);
        http.createContext("/wallet/", this::wallet);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The merchant's side: a new payment token, as the app's backend would get one. */
    public String issueToken(String invoiceNo, String amount, String currencyCode, String... channels) throws JSONException {
        JSONObject request = new JSONObject().put("merchantID", "STANDIN").put("invoiceNo", invoiceNo)
                .put("description", invoiceNo).put("amount", amount).put("currencyCode", currencyCode)
                .put("paymentChannel", new JSONArray(channels));
        JSONObject response = paymentToken(request);
        return response.optString("paymentToken", null);
    }

    JSONObject paymentToken(JSONObject request) throws JSONException {
        String invoiceNo = request.optString("invoiceNo");
        String currency = request.optString("currencyCode");
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.optString("amount", "0")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (invoiceNo.isEmpty()) {
            return code("9004", "The value of invoiceNo is invalid.");
        }
        if (amount.signum() <= 0) {
            return code("9004", "The value of amount is invalid.");
        }
        if (!currency.matches("[A-Z]{3}")) {
            return code("9004", "The value of currencyCode is invalid.");
        }
        List<String> channels = new ArrayList<>();
        JSONArray requested = request.optJSONArray("paymentChannel");
        for (String[] channel : CHANNELS) {
            if (requested == null || requested.length() == 0 || contains(requested, channel[0]) || contains(requested, "ALL")) {
                channels.add(channel[0]);
            }
        }
        Payment payment = new Payment(UUID.randomUUID().toString().replace("-", ""), request.optString("merchantID"),
                invoiceNo, request.optString("description"), amount, currency, channels);
        payment.backendReturnUrl = request.optString("backendReturnUrl");
        payments.put(payment.token, payment);
        return code("0000", "Success").put("paymentToken", payment.token);
    }

    JSONObject paymentOption(JSONObject request) throws JSONException {
        Payment payment = payments.get(request.optString("paymentToken"));
        if (payment == null) {
            return invalidToken();
        }
        JSONArray categories = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (String[] channel : CHANNELS) {
            if (payment.channels.contains(channel[0]) && !seen.contains(channel[1])) {
                seen.add(channel[1]);
                categories.put(new JSONObject().put("sequenceNo", seen.size()).put("code", channel[1])
                        .put("name", channel[2]).put("default", seen.size() == 1)
                        .put("totalChannel", countIn(payment, channel[1])));
            }
        }
        return code("0000", "Success").put("paymentToken", payment.token)
                .put("merchantDetails", new JSONObject().put("id", payment.merchantId).put("name", "Stand-in merchant").put("countryCode", "SG"))
                .put("transactionDetails", transactionDetails(payment))
                .put("channelCategories", categories)
                .put("configuration", new JSONObject().put("paymentExpiry", 900).put("tokenize", true).put("transactionStatusInquiry", true));
    }

    JSONObject paymentOptionDetails(JSONObject request) throws JSONException {
        Payment payment = payments.get(request.optString("paymentToken"));
        if (payment == null) {
            return invalidToken();
        }
        String category = request.optString("categoryCode");
        String group = request.optString("groupCode");
        JSONArray channels = new JSONArray();
        for (String[] channel : CHANNELS) {
            if (payment.channels.contains(channel[0]) && channel[1].equals(category) && (group.isEmpty() || channel[3].equals(group))) {
                channels.put(new JSONObject().put("sequenceNo", channels.length() + 1).put("code", channel[0]).put("name", channel[4])
                        .put("context", channelContext(payment, channel[0])));
            }
        }
        if (channels.length() == 0) {
            return code("9015", "No payment channel in " + category + "/" + group + " for this payment token.");
        }
        return code("0000", "Success").put("categoryCode", category).put("groupCode", group)
                .put("channels", channels).put("totalChannel", channels.length());
    }

    /**
     * What the app needs to pay through a channel: its payment code, and for Google Pay the card
     * networks, the merchant and the amount the wallet sheet shows.
     */
    private static JSONObject channelContext(Payment payment, String channelCode) throws JSONException {
        JSONObject context = new JSONObject().put("code", new JSONObject().put("channelCode", channelCode));
        if (channelCode.equals("GOOGLEPAY")) {
            context.put("info", new JSONObject().put("paymentProvider", new JSONObject()
                    .put("channels", new JSONArray().put("VI").put("MA"))
                    .put("merchantDetails", new JSONObject().put("id", payment.merchantId).put("name", "Stand-in merchant").put("countryCode", "SG"))
                    .put("transactionDetails", transactionDetails(payment))));
        }
        return context;
    }

    JSONObject payment(JSONObject request) throws JSONException {
        Payment payment = payments.get(request.optString("paymentToken"));
        if (payment == null) {
            return invalidToken();
        }
        JSONObject paymentJson = request.optJSONObject("payment");
        JSONObject code = paymentJson == null ? null : paymentJson.optJSONObject("code");
        JSONObject data = paymentJson == null || paymentJson.optJSONObject("data") == null ? new JSONObject() : paymentJson.optJSONObject("data");
        String channel = code == null ? "" : code.optString("channelCode");
        if (!payment.channels.contains(channel)) {
            return code("9015", "Payment channel " + channel + " is not enabled for this payment token.");
        }
        if (payment.status != Status.NEW && payment.status != Status.PENDING) {
            return code("4005", "The payment token has already been paid.");
        }
        payment.channel = channel;
        if (channel.equals("CC")) {
            String decline = data.has("token") ? (cards.containsKey(data.optString("token")) ? null : "14 Invalid card number.")
                    : cardDecline(data);
            if (decline != null) {
                payment.settle(Status.DECLINED, decline.substring(0, 2), decline.substring(3));
                return result(payment, "4200", "Transaction is declined.");
            }
            if (data.optBoolean("tokenize")) {
                String cardNo = data.optString("cardNo");
                payment.card = new JSONObject().put("cardToken", UUID.randomUUID().toString().replace("-", ""))
                        .put("cardNo", cardNo.substring(0, 6) + "X".repeat(cardNo.length() - 10) + cardNo.substring(cardNo.length() - 4))
                        .put("paymentScheme", cardNo.startsWith("4") ? "Visa" : cardNo.startsWith("5") ? "Mastercard" : "Card")
                        .put("expiryMonth", String.format("%02d", data.optInt("expiryMonth"))).put("expiryYear", data.optString("expiryYear"));
                cards.put(payment.card.getString("cardToken"), payment.card);
            }
            payment.settle(Status.APPROVED, "00", "Transaction is successful.");
            return result(payment, "2000", "Transaction is completed.");
        }
        if (channel.equals("PNQR")) {
            payment.status = Status.PENDING;
            return result(payment, "1005", "Display QR.").put("type", data.optString("qrType", "URL"))
                    .put("data", baseUrl + "/qr/" + payment.token).put("expiryTimer", 900000);
        }
        if (channel.equals("GOOGLEPAY") && !data.optString("token").isEmpty()) {
            payment.settle(Status.APPROVED, "00", "Transaction is successful.");
            return result(payment, "2000", "Transaction is completed.");
        }
        payment.status = Status.PENDING;
        return result(payment, "1001", "Redirect to authenticate.").put("type", "redirect")
                .put("data", baseUrl + "/wallet/" + channel.toLowerCase() + "/" + payment.token);
    }

    /** posts the settled payment's notice to the merchant's backend on a thread of its own (the backend asks back at once) */
    static void notifyMerchant(Payment payment) {
        if (payment.backendReturnUrl.isEmpty()) {
            return;
        }
        Thread notice = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(payment.backendReturnUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONObject().put("invoiceNo", payment.invoiceNo).put("paymentToken", payment.token)
                            .toString().getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
            } catch (IOException | JSONException e) {
                System.out.println("[pgw] notice to " + payment.backendReturnUrl + " failed: " + e);
            }
        });
        notice.setDaemon(true);
        notice.start();
    }

    private void qrImage(HttpExchange exchange) throws IOException {
        Payment payment = payments.get(exchange.getRequestURI().getPath().substring("/qr/".length()));
        if (payment == null || !payment.channel.equals("PNQR")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            String text = payment.merchantId + "|" + payment.invoiceNo + "|" + payment.amount.toPlainString() + "|" + payment.currency;
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ImageIO.write(image, "png", png);
        } catch (WriterException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** the wallet's authorization page of a pending payment; its Pay button (POST) approves it */
    private void wallet(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Payment payment = payments.get(path.substring(path.lastIndexOf('/') + 1));
        if (payment == null || payment.status != Status.PENDING) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = payment.channel;
        for (String[] channel : CHANNELS) {
            name = channel[0].equals(payment.channel) ? channel[4] : name;
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            payment.settle(Status.APPROVED, "00", "Transaction is successful.");
            exchange.getResponseHeaders().set("Location", System.getProperty(UI_URL_SETTING, "https://pgw-ui.2c2p.com/") + "payment/4.1/#/info/" + payment.token);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + "<h1>" + name + "</h1><p>Pay " + payment.currency + " " + payment.amount.toPlainString() + " to Stand-in merchant</p>"
                + "<form method=\"post\"><button type=\"submit\">Pay</button></form></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    JSONObject transactionStatus(JSONObject request) throws JSONException {
        Payment payment = payments.get(request.optString("paymentToken"));
        if (payment == null) {
            return invalidToken();
        }
        JSONObject response;
        switch (payment.status) {
            case APPROVED:
                response = code("2000", "Transaction is completed.");
                break;
            case DECLINED:
                response = code("2002", "Transaction is declined.");
                break;
            default:
                response = code("2001", "Transaction is in progress.");
        }
        response.put("paymentToken", payment.token).put("invoiceNo", payment.invoiceNo).put("channelCode", payment.channel);
        if (payment.card != null) {
            for (String key : new String[] {"cardToken", "cardNo", "paymentScheme", "expiryMonth", "expiryYear"}) {
                response.put(key, payment.card.get(key));
            }
        }
        if (request.optBoolean("additionalInfo")) {
            JSONObject result = payment.resultCode == null ? new JSONObject()
                    : new JSONObject().put("code", payment.resultCode).put("description", payment.resultDescription);
            response.put("additionalInfo", new JSONObject()
                    .put("merchantDetails", new JSONObject().put("id", payment.merchantId).put("name", "Stand-in merchant"))
                    .put("transactionDetails", transactionDetails(payment).put("channelCode", payment.channel))
                    .put("paymentResultDetails", result));
        }
        return response;
    }

    /** null for a card that can be charged, else "<ISO result code> <reason>". */
    static String cardDecline(JSONObject data) {
        String cardNo = data.optString("cardNo");
        if (!cardNo.matches("[0-9]{12,19}") || !luhn(cardNo)) {
            return "14 Invalid card number.";
        }
        int month = data.optInt("expiryMonth", 0);
        int year = data.optInt("expiryYear", 0);
        if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(YearMonth.now())) {
            return "54 Expired card.";
        }
        if (!data.optString("securityCode").matches("[0-9]{3,4}")) {
            return "82 Invalid security code.";
        }
        return null;
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private JSONObject result(Payment payment, String respCode, String respDesc) throws JSONException {
        return code(respCode, respDesc).put("channelCode", payment.channel).put("invoiceNo", payment.invoiceNo);
    }

    private static JSONObject transactionDetails(Payment payment) throws JSONException {
        return new JSONObject().put("amount", payment.amount.toPlainString()).put("currencyCode", payment.currency)
                .put("invoiceNo", payment.invoiceNo).put("description", payment.description);
    }

    private static int countIn(Payment payment, String category) {
        int count = 0;
        for (String[] channel : CHANNELS) {
            if (payment.channels.contains(channel[0]) && channel[1].equals(category)) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject invalidToken() throws JSONException {
        return code("9080", "Payment token is invalid.");
    }

    private static JSONObject code(String respCode, String respDesc) throws JSONException {
        return new JSONObject().put("respCode", respCode).put("respDesc", respDesc);
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    interface Handler {
        JSONObject handle(JSONObject request) throws JSONException;
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        int status = 200;
        String body;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                body = code("9001", "Only POST is accepted.").toString();
            } else {
                body = handler.handle(new JSONObject(read(exchange.getRequestBody()))).toString();
            }
        } catch (JSONException e) {
            status = 400;
            body = "{\"respCode\":\"9002\",\"respDesc\":\"Request is not valid JSON.\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    enum Status { NEW, PENDING, APPROVED, DECLINED }

    static final class Payment {
        final String token;
        final String merchantId;
        final String invoiceNo;
        final String description;
        final BigDecimal amount;
        final String currency;
        final List<String> channels;
        volatile Status status = Status.NEW;
        volatile String channel = "";
        volatile String resultCode;
        volatile String resultDescription;
        volatile String backendReturnUrl = "";
        /** the card this payment asked the gateway to keep */
        volatile JSONObject card;

        Payment(String token, String merchantId, String invoiceNo, String description, BigDecimal amount,
                String currency, List<String> channels) {
            this.token = token;
            this.merchantId = merchantId;
            this.invoiceNo = invoiceNo;
            this.description = description;
            this.amount = amount;
            this.currency = currency;
            this.channels = channels;
        }

        void settle(Status status, String resultCode, String resultDescription) {
            this.resultCode = resultCode;
            this.resultDescription = resultDescription;
            this.status = status;
            notifyMerchant(this);
        }
    }
}
