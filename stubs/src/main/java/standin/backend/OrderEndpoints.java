// Stand-in for the app's backend (see BackendServer): the orders tab's endpoints: a member's store
// orders and voucher orders page by page, newest first, one order's details, cancel and delete.
// Orders live in memory under state("orders"): orderId -> order {uid, id (or orderId, as checkout
// creates them), orderCategory (1 store, 2 voucher), createTime (epoch millis), orderStatus, ...}.
// An order's state (orderStatus: 1 unpaid, 2 received, 3 being made, 4 on the way, 5 ready to
// collect, 6 completed, 7 cancelled) decides its status texts (orders.json) and which actions btnInfo
// offers: unpaid and received orders can be cancelled (a paid one is refunded), unpaid ones paid,
// ready ones show their pickup code, completed ones are rated, re-ordered and deleted, cancelled ones
// re-ordered and deleted (a voucher order offers no pickup code, rating or re-order, but its invoice
// once paid). A checkout order without orderStatus is unpaid until a payment of it is paid.
// A paid voucher order's status is 90, the app's own reading, and showStatus its state. After a voucher
// purchase the app asks for its popup (app/buy/pop): a page of this server once paid.
// A completed store order is rated once (evaluate/add: a level of orders.json's rateLevels, its labels,
// text and photos); its rating is then read back (evaluate/details) and shown on the order. A rating's
// photos are uploaded first (base/uploadSingleImage: a multipart body with the "file" and its "param"
// {bizType}); the server keeps each under state("images") by its full url and serves it there, and a
// rating takes only photos its member uploaded.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderEndpoints implements EndpointGroup {
    static final int UNPAID = 1, RECEIVED = 2, READY = 5, COMPLETED = 6, CANCELLED = 7;
    /** a paid voucher order's status as the app reads it (its detail asks for the buy pop-up then) */
    static final int VOUCHER_PAID = 90;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Map<String, Object> texts;

    @Override
    public void register(BackendServer server) {
        try (Reader in = new InputStreamReader(OrderEndpoints.class.getResourceAsStream("orders.json"), StandardCharsets.UTF_8)) {
            texts = new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("orders.json", e);
        }
        // orderCategory, maxStartTime (exclusive cursor: the createTime of the last order shown; empty
        // = from the newest), pageSize
        server.endpoint("resource/isalestradecapi/order/list", request -> list(server, request, 1));
        server.endpoint("resource/isalestradecapi/virtualOrder/list", request -> list(server, request, 2));
        server.endpoint("resource/isalestradecapi/order/detail", request -> view(server, find(server, request, "id", 1)));
        server.endpoint("resource/isalestradecapi/virtualOrder/detail", request -> view(server, find(server, request, "id", 2)));
        server.endpoint("resource/isalestradecapi/orderOperate/cancel", request -> cancel(server, find(server, request, "id", 1)));
        server.endpoint("resource/isalestradecapi/virtualOrderOperate/cancel", request -> cancel(server, find(server, request, "id", 2)));
        server.endpoint("resource/isalestradecapi/orderOperate/delete", request -> delete(server, find(server, request, "id", 1)));
        server.endpoint("resource/isalestradecapi/virtualOrderOperate/delete", request -> delete(server, find(server, request, "id", 2)));
        // the popup after buying a voucher (id = the voucher order's couponId): shown (isPop 1, a page of
        // this server) once the member holds a paid voucher order of that coupon
        server.endpoint("resource/app/buy/pop", request -> buyPop(server, request));
        server.page("app/buy/result", query -> "<html><body><h1>" + texts.get("buyPopTitle") + "</h1></body></html>");
        server.endpoint("resource/isalestradecapi/evaluate/options", request -> {
            find(server, request, "orderId", 1);
            return java.util.Collections.singletonMap("levels", texts.get("rateLevels"));
        });
        server.endpoint("resource/isalestradecapi/evaluate/add", request -> rate(server, request, find(server, request, "orderId", 1)));
        server.endpoint("resource/isalestradecapi/base/uploadSingleImage", request -> upload(server, request));
        server.endpoint("resource/isalestradecapi/evaluate/details", request -> {
            Object rating = find(server, request, "orderId", 1).get("rating");
            if (rating == null) {
                throw new ApiException(0, "RATE_NOT_FOUND", "This order has not been rated");
            }
            return rating;
        });
    }

    private Map<String, Object> list(BackendServer server, ApiRequest request, int category) {
        LoginEndpoints.member(server, request);
        String cursor = request.string("maxStartTime");
        int pageSize = request.string("pageSize").isEmpty() ? 20 : (int) Double.parseDouble(request.string("pageSize"));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> order : orders(server, request.uid)) {
            if (category(order) == category && (cursor.isEmpty() || time(order).compareTo(cursor) < 0)) {
                matching.add(order);
            }
        }
        matching.sort(Comparator.comparing(OrderEndpoints::time).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> order : matching.subList(0, Math.min(pageSize, matching.size()))) {
            page.add(view(server, order));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("hasNext", matching.size() > pageSize);
        content.put("nextStartTime", page.isEmpty() ? null : time(matching.get(page.size() - 1)));
        content.put("list", page);
        return content;
    }

    private static Map<String, Object> find(BackendServer server, ApiRequest request, String key, int category) {
        LoginEndpoints.member(server, request);
        String orderId = request.required(key);
        for (Map<String, Object> order : orders(server, request.uid)) {
            if (orderId.equals(id(order)) && category(order) == category) {
                return order;
            }
        }
        throw new ApiException(0, "ORDER_NOT_FOUND", "Order not found");
    }

    /** a paid order is refunded in full; the answer is "true", which the app reads as done */
    private Object cancel(BackendServer server, Map<String, Object> order) {
        int status = status(server, order);
        if (status != UNPAID && status != RECEIVED) {
            throw new ApiException(0, "ORDER_CANNOT_CANCEL", "This order can no longer be cancelled");
        }
        order.put("orderStatus", CANCELLED);
        order.put("cancelTime", System.currentTimeMillis());
        if (status == RECEIVED) {
            order.put("refundStatus", 1);
            order.put("refundMoney", order.getOrDefault("payableMoney", 0));
            order.put("refundTime", System.currentTimeMillis());
        }
        server.log("order " + id(order) + " cancelled");
        return "true";
    }

    /** a completed order not yet rated, at one of the offered levels, with labels of that level only */
    @SuppressWarnings("unchecked")
    private Object rate(BackendServer server, ApiRequest request, Map<String, Object> order) {
        if (status(server, order) != COMPLETED || order.get("commentLevel") != null) {
            throw new ApiException(0, "RATE_NOT_ALLOWED", "This order cannot be rated");
        }
        int level = StartupEndpoints.toInt(request.params.get("level"));
        Map<String, Object> offered = null;
        for (Map<String, Object> option : (List<Map<String, Object>>) texts.get("rateLevels")) {
            if (StartupEndpoints.toInt(option.get("level")) == level) {
                offered = option;
            }
        }
        if (offered == null) {
            throw new ApiException(0, "PARAM_ERROR", "unknown level " + level);
        }
        List<Object> labels = request.params.get("labels") instanceof List ? (List<Object>) request.params.get("labels") : new ArrayList<>();
        for (Object label : labels) {
            if (StartupEndpoints.toInt(((Map<String, Object>) label).get("level")) != level) {
                throw new ApiException(0, "PARAM_ERROR", "a label of another level");
            }
        }
        List<Object> images = request.params.get("images") instanceof List ? (List<Object>) request.params.get("images") : new ArrayList<>();
        for (Object image : images) {
            Map<String, Object> uploaded = (Map<String, Object>) server.state("images").get(String.valueOf(image));
            if (uploaded == null || !request.uid.equals(uploaded.get("uid"))) {
                throw new ApiException(0, "PARAM_ERROR", "an image that was not uploaded");
            }
        }
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("orderId", id(order));
        rating.put("level", level);
        rating.put("levelName", offered.get("levelName"));
        rating.put("remark", request.string("remark"));
        rating.put("images", images);
        rating.put("labels", labels);
        order.put("rating", rating);
        order.put("commentLevel", level);
        order.put("commentLevelName", offered.get("levelName"));
        order.put("commentStatus", 1);
        server.log("order " + id(order) + " rated " + offered.get("levelName"));
        return true;
    }

    /** keeps the member's uploaded image, serves it at uri, and answers where it is (fullUrl) */
    private static Map<String, Object> upload(BackendServer server, ApiRequest request) {
        LoginEndpoints.member(server, request);
        ApiRequest.Part file = request.parts.get("file");
        ApiRequest.Part param = request.parts.get("param");
        if (file == null || file.bytes.length == 0 || param == null) {
            throw new ApiException(0, "PARAM_ERROR", "file and param are required");
        }
        Map<String, Object> fields = new Gson().fromJson(param.text(), new TypeToken<Map<String, Object>>() { }.getType());
        String name = file.fileName == null ? "" : file.fileName;
        String format = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        if (!format.equals("jpg") && !format.equals("jpeg") && !format.equals("png")) {
            throw new ApiException(0, "FILE_TYPE_ERROR", "only jpg and png images");
        }
        StringBuilder md5 = new StringBuilder();
        try {
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(file.bytes)) {
                md5.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String fileId = java.util.UUID.randomUUID().toString().replace("-", "");
        String uri = "images/" + fileId + "." + format;
        server.file(uri, new ApiRequest.Part(name, format.equals("png") ? "image/png" : "image/jpeg", file.bytes));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("fileId", fileId);
        content.put("originFileName", name);
        content.put("format", format);
        content.put("length", file.bytes.length);
        content.put("md5", md5.toString());
        content.put("uri", uri);
        content.put("fullUrl", server.baseUrl() + uri);
        Map<String, Object> kept = new LinkedHashMap<>(content);
        kept.put("uid", request.uid);
        kept.put("bizType", fields == null ? null : fields.get("bizType"));
        server.state("images").put(server.baseUrl() + uri, kept);
        server.log("image " + name + " uploaded (" + file.bytes.length + " bytes)");
        return content;
    }

    private Map<String, Object> buyPop(BackendServer server, ApiRequest request) {
        LoginEndpoints.member(server, request);
        String couponId = request.string("id");
        boolean bought = false;
        for (Map<String, Object> order : orders(server, request.uid)) {
            int status = status(server, order);
            if (category(order) == 2 && !couponId.isEmpty() && couponId.equals(String.valueOf(order.get("couponId")))
                    && status != UNPAID && status != CANCELLED) {
                bought = true;
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("isPop", bought ? 1 : 0);
        content.put("popupLinkUrl", bought ? server.baseUrl() + "app/buy/result?couponId=" + couponId : "");
        return content;
    }

    private Object delete(BackendServer server, Map<String, Object> order) {
        int status = status(server, order);
        if (status != COMPLETED && status != CANCELLED) {
            throw new ApiException(0, "ORDER_CANNOT_DELETE", "Only finished orders can be deleted");
        }
        server.state("orders").values().remove(order);
        server.log("order " + id(order) + " deleted");
        return "true";
    }

    /** the order as the app reads it: status texts, times as "yyyy-MM-dd HH:mm:ss", the buttons its state allows */
    @SuppressWarnings("unchecked")
    private Map<String, Object> view(BackendServer server, Map<String, Object> order) {
        int status = status(server, order);
        Map<String, Object> copy = new LinkedHashMap<>(order);
        copy.remove("uid");
        copy.remove("orderStatus");
        copy.remove("rating");
        copy.put("id", id(order));
        copy.put("status", category(order) == 2 && status != UNPAID && status != CANCELLED ? VOUCHER_PAID : status);
        copy.put("showStatus", status);
        Map<String, Object> state = (Map<String, Object>) ((Map<String, Object>) texts.get("orderStates")).get(String.valueOf(status));
        copy.put("showStatusName", state.get("name"));
        copy.put("showStatusDesc", state.get("desc"));
        for (String key : new String[] {"createTime", "cancelTime", "refundTime", "finishTime", "payTime"}) {
            if (order.get(key) instanceof Number) {
                copy.put(key, new SimpleDateFormat(TIME).format(new Date(((Number) order.get(key)).longValue())));
            }
        }
        copy.putIfAbsent("pickingNumber", String.valueOf(order.getOrDefault("takeNo", "")));
        copy.putIfAbsent("pickingNumberTip", "");
        copy.putIfAbsent("productList", new ArrayList<>());
        if (status == UNPAID) {
            copy.put("payRemainSecond", payRemainSecond(server, order));
            copy.put("payTimeTemplate", ((Map<String, Object>) ((Map<String, Object>) server.data("orderTips")).get("1")).get("payTimeTemplate"));
        }
        boolean store = category(order) == 1;
        // the store the order was placed at, with its phone for the detail's call button
        Map<String, Object> shop = OrderPreviewEndpoints.store(server, String.valueOf(order.get("deptId")));
        if (store && shop != null) {
            Map<String, Object> shopInfo = new LinkedHashMap<>();
            shopInfo.put("shopId", Long.parseLong(String.valueOf(shop.get("deptId"))));
            shopInfo.put("shopName", shop.get("name"));
            shopInfo.put("shopNumber", shop.get("deptId"));
            shopInfo.put("shopAddress", shop.get("address"));
            shopInfo.put("latitude", String.valueOf(shop.get("latitude")));
            shopInfo.put("longitude", String.valueOf(shop.get("longitude")));
            shopInfo.put("customerPhone", shop.get("phone"));
            copy.putIfAbsent("shopInfo", shopInfo);
        }
        boolean rated = order.get("commentLevel") != null;
        Map<String, Object> labels = (Map<String, Object>) texts.get("buttons");
        Map<String, Object> buttons = new LinkedHashMap<>();
        button(buttons, labels, "cancel", status == UNPAID || status == RECEIVED);
        button(buttons, labels, "pay", status == UNPAID);
        // a voucher order is not made, collected, rated or ordered again: once paid it offers its invoice
        button(buttons, labels, "qr", store && status == READY);
        button(buttons, labels, "comment", store && status == COMPLETED && !rated);
        button(buttons, labels, "again", store && (status == COMPLETED || status == CANCELLED));
        button(buttons, labels, "invoice", !store && status != UNPAID && status != CANCELLED);
        button(buttons, labels, "delete", status == COMPLETED || status == CANCELLED);
        copy.put("btnInfo", buttons);
        return copy;
    }

    private static void button(Map<String, Object> buttons, Map<String, Object> labels, String name, boolean shown) {
        buttons.put(name + "Flag", shown);
        buttons.put(name + "Desc", shown ? labels.get(name) : "");
    }

    /** the seconds left to pay an unpaid order: the config's cancelMinutes from the order's creation */
    static long payRemainSecond(BackendServer server, Map<String, Object> order) {
        Map<String, Object> config = server.data("configValues");
        long window = (long) OrderPreviewEndpoints.num(config.get("isalesmarketcapi.app.order.cancelMinutes")) * 60;
        long elapsed = (System.currentTimeMillis() - (long) OrderPreviewEndpoints.num(order.get("createTime"))) / 1000;
        return Math.max(0, window - elapsed);
    }

    /** orderStatus when set; a checkout order is unpaid until a payment of it is paid */
    @SuppressWarnings("unchecked")
    static int status(BackendServer server, Map<String, Object> order) {
        if (order.get("orderStatus") != null) {
            return StartupEndpoints.toInt(order.get("orderStatus"));
        }
        for (Object value : server.state("payments").values()) {
            Map<String, Object> payment = (Map<String, Object>) value;
            if (id(order).equals(payment.get("orderId")) && "2".equals(payment.get("status"))) {
                return RECEIVED;
            }
        }
        return UNPAID;
    }

    private static String id(Map<String, Object> order) {
        return String.valueOf(order.containsKey("id") ? order.get("id") : order.get("orderId"));
    }

    private static int category(Map<String, Object> order) {
        return order.get("orderCategory") == null ? 1 : StartupEndpoints.toInt(order.get("orderCategory"));
    }

    private static String time(Map<String, Object> order) {
        Object time = order.get("createTime");
        return time instanceof Number ? new SimpleDateFormat(TIME).format(new Date(((Number) time).longValue())) : "";
    }

    /** the member's orders, store and voucher */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders(BackendServer server, String uid) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Object value : server.state("orders").values()) {
            Map<String, Object> order = (Map<String, Object>) value;
            if (uid.equals(order.get("uid"))) {
                orders.add(order);
            }
        }
        return orders;
    }
}
