// Stand-in for the app's backend (see BackendServer): the voucher (coffee credit) endpoints of
// api.VoucherApi: the member's vouchers and expired or used ones, the voucher pack purchase
// configuration, and the voucher order's preview, create and purchase result. The packs, the
// buy-and-get rule and the texts come from vouchers.json beside this class. A voucher order is a
// virtual order (orderCategory 2) under state("orders"), listed by virtualOrder/list and paid through
// pay/toPay like any order; once paid, each credit of its packs is a voucher of the member. The order's
// total counts them (num) in the vouchers' unit word (unit), as its detail and list row show it. A member
// may also hold vouchers given to it (the member record's "vouchers": {id, couponName,
// couponDenomination, expireTime (epoch millis), useStatus ("1" used)}). The purchase result asks the
// gateway about the order's unpaid payment, as the pay result query does, before it answers. The
// paid membership's orders (MemberEndpoints) go through the same preview and create.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static standin.backend.OrderPreviewEndpoints.num;
import static standin.backend.OrderPreviewEndpoints.unit;

public class VoucherEndpoints implements EndpointGroup {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final AtomicInteger orderSeq = new AtomicInteger();
    /** the texts, also for the account tab's count of the vouchers (MineEndpoints) */
    private static Map<String, Object> texts;
    private Map<String, Object> proposal, result;

    @Override
    @SuppressWarnings("unchecked")
    public void register(BackendServer server) {
        try (Reader in = new InputStreamReader(VoucherEndpoints.class.getResourceAsStream("vouchers.json"), StandardCharsets.UTF_8)) {
            Map<String, Object> data = new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            texts = (Map<String, Object>) data.get("texts");
            proposal = (Map<String, Object>) data.get("proposal");
            result = (Map<String, Object>) data.get("result");
        } catch (Exception e) {
            throw new IllegalStateException("vouchers.json", e);
        }
        server.endpoint("resource/isalestradecapi/voucher/list", request -> vouchers(server, request, true));
        server.endpoint("resource/isalestradecapi/voucher/invalidList", request -> vouchers(server, request, false));
        // selectedVoucherList: the packs with the amounts chosen so far (JSON text), empty at first
        server.endpoint("resource/isalestradecapi/voucher/purchaseConfig", request -> {
            LoginEndpoints.member(server, request);
            Map<String, Object> config = config(request.params.get("selectedVoucherList"));
            String limit = overLimit(config);
            if (limit != null) {
                config.put("limitMsg", limit);
            }
            return config;
        });
        server.endpoint("resource/isalestradecapi/virtualOrder/preview", request -> {
            LoginEndpoints.member(server, request);
            if (MemberEndpoints.isPlan(request)) {
                return MemberEndpoints.preview(request, "selectedVoucherList");
            }
            return checked(request, "selectedVoucherList");
        });
        server.endpoint("resource/isalestradecapi/virtualOrder/create", request -> {
            LoginEndpoints.member(server, request);
            return MemberEndpoints.isPlan(request) ? MemberEndpoints.create(server, request) : create(server, request);
        });
        server.endpoint("resource/isalestradecapi/virtualOrder/purchaseResult", request -> purchaseResult(server, request));
    }

    /** the member's vouchers: valid ones (not used, not expired), or the others */
    @SuppressWarnings("unchecked")
    static Map<String, Object> vouchers(BackendServer server, ApiRequest request, boolean valid) {
        Map<String, Object> member = LoginEndpoints.member(server, request);
        List<Map<String, Object>> all = new ArrayList<>();
        if (member.get("vouchers") instanceof List) {
            all.addAll((List<Map<String, Object>>) member.get("vouchers"));
        }
        for (Map<String, Object> order : OrderEndpoints.orders(server, request.uid)) {
            int status = OrderEndpoints.status(server, order);
            if (num(order.get("orderCategory")) == 2 && order.get("vouchers") instanceof List
                    && status != OrderEndpoints.UNPAID && status != OrderEndpoints.CANCELLED) {
                all.addAll((List<Map<String, Object>>) order.get("vouchers"));
            }
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> voucher : all) {
            boolean used = "1".equals(String.valueOf(voucher.get("useStatus")));
            boolean expired = voucher.get("expireTime") != null && (long) num(voucher.get("expireTime")) < now;
            if (valid == !(used || expired)) {
                Map<String, Object> view = new LinkedHashMap<>(voucher);
                view.put("available", valid);
                view.put("expireLabel", used ? texts.get("usedLabel") : texts.get("expireLabel")
                        + new SimpleDateFormat("dd/MM/yyyy").format(new Date((long) num(voucher.get("expireTime")))));
                list.add(view);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>(texts);
        content.put("totalVoucherNum", list.size());
        content.put("voucherUnit", unit(texts.get("voucherUnit"), list.size()));
        content.put("voucherList", list);
        return content;
    }

    /** the amount asked for each skuCode, from a list of {skuCode, amount} or its JSON text */
    @SuppressWarnings("unchecked")
    static Map<String, Integer> amounts(Object selected) {
        if (selected instanceof String && !((String) selected).isEmpty()) {
            selected = new Gson().fromJson((String) selected, List.class);
        }
        Map<String, Integer> amounts = new LinkedHashMap<>();
        if (selected instanceof List) {
            for (Object item : (List<Object>) selected) {
                Map<String, Object> chosen = (Map<String, Object>) item;
                amounts.put(String.valueOf(chosen.get("skuCode")), (int) num(chosen.get("amount")));
            }
        }
        return amounts;
    }

    /** the packs with the amounts asked for (a list or its JSON text; unknown packs are left out), the free ones they bring and the total */
    @SuppressWarnings("unchecked")
    private Map<String, Object> config(Object selected) {
        Map<String, Integer> amounts = amounts(selected);
        List<Map<String, Object>> items = new ArrayList<>();
        double total = 0, initial = 0;
        for (Map<String, Object> pack : (List<Map<String, Object>>) proposal.get("packs")) {
            Map<String, Object> item = new LinkedHashMap<>(pack);
            int amount = num(pack.get("giftFlag")) == 0
                    ? amounts.getOrDefault(String.valueOf(pack.get("skuCode")), 0)
                    : amounts.getOrDefault(String.valueOf(pack.get("giftPer")), 0);
            item.put("amount", amount);
            items.add(item);
            total += num(pack.get("promotePrice")) * amount;
            initial += num(pack.get("salePrice")) * amount;
        }
        Map<String, Object> config = new LinkedHashMap<>(proposal);
        config.remove("packs");
        config.put("voucherItemList", items);
        config.put("topUpTitle", texts.get("topUpTitle"));
        config.put("checkoutTitle", texts.get("checkoutTitle"));
        config.put("voucherInstructionTitle", texts.get("voucherInstructionTitle"));
        config.put("initialPrice", initial);
        config.put("discountPrice", total);
        config.put("otherNeedPayList", new ArrayList<>());
        return config;
    }

    /** the limit message when a pack is asked for more than maxAmount times, else null */
    @SuppressWarnings("unchecked")
    private String overLimit(Map<String, Object> config) {
        int max = (int) num(proposal.get("maxAmount"));
        for (Map<String, Object> item : (List<Map<String, Object>>) config.get("voucherItemList")) {
            if (num(item.get("giftFlag")) == 0 && num(item.get("amount")) > max) {
                return String.valueOf(texts.get("limitMsg")).replace("{max}", String.valueOf(max));
            }
        }
        return null;
    }

    /** the configuration of the packs a preview or order names: of this proposal, within the limit, with something to pay */
    private Map<String, Object> checked(ApiRequest request, String listKey) {
        if (!String.valueOf(proposal.get("proposalNo")).equals(request.string("proposalNo"))) {
            throw new ApiException(0, "PROPOSAL_NOT_FOUND", "This offer has ended");
        }
        Map<String, Object> config = config(request.params.get(listKey));
        String limit = overLimit(config);
        if (limit != null) {
            throw new ApiException(0, "VOUCHER_LIMIT", limit);
        }
        if (num(config.get("discountPrice")) <= 0) {
            throw new ApiException(0, "VOUCHER_EMPTY", String.valueOf(texts.get("emptyMsg")));
        }
        return config;
    }

    /** an unpaid voucher order of the chosen packs; its answer is {"orderId": ...} */
    @SuppressWarnings("unchecked")
    private Map<String, Object> create(BackendServer server, ApiRequest request) {
        LoginEndpoints.member(server, request);
        Map<String, Object> config = checked(request, "voucherList");
        String orderId = "V" + System.currentTimeMillis() % 1_000_000 + "-" + orderSeq.incrementAndGet();
        long now = System.currentTimeMillis();
        List<Map<String, Object>> products = new ArrayList<>();
        List<Map<String, Object>> vouchers = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) config.get("voucherItemList")) {
            int amount = (int) num(item.get("amount"));
            if (amount <= 0) {
                continue;
            }
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("spuName", item.get("skuName"));
            product.put("num", amount);
            product.put("initialPrice", item.get("promotePrice"));
            products.add(product);
            for (int i = 0; i < amount * (int) num(item.get("credits")); i++) {
                Map<String, Object> voucher = new LinkedHashMap<>();
                voucher.put("id", orderId + "-" + (vouchers.size() + 1));
                voucher.put("couponName", item.get("skuName"));
                voucher.put("couponDenomination", item.get("faceValue"));
                voucher.put("proposalNo", config.get("proposalNo"));
                voucher.put("readme", item.get("readme"));
                voucher.put("expireTime", now + (long) num(proposal.get("validDays")) * DAY);
                vouchers.add(voucher);
            }
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", request.uid);
        order.put("id", orderId);
        order.put("orderCategory", 2);
        order.put("createTime", now);
        order.put("couponId", config.get("proposalNo"));
        order.put("orderType", "1");
        order.put("payableMoney", config.get("discountPrice"));
        order.put("currencySymbol", proposal.get("currencySymbol"));
        order.put("initalTotalAmount", config.get("discountPrice"));
        order.put("productList", products);
        order.put("vouchers", vouchers);
        order.put("num", vouchers.size());
        order.put("unit", unit(texts.get("voucherUnit"), vouchers.size()));
        order.put("deptId", request.string("deptId"));
        server.state("orders").put(orderId, order);
        server.log("voucher order " + orderId + " created, amount " + config.get("discountPrice"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderId", orderId);
        return content;
    }

    /** whether the member's voucher order is paid (status 1) or not yet */
    @SuppressWarnings("unchecked")
    private Map<String, Object> purchaseResult(BackendServer server, ApiRequest request) {
        LoginEndpoints.member(server, request);
        String orderId = request.required("id");
        Map<String, Object> order = (Map<String, Object>) server.state("orders").get(orderId);
        if (order == null || !request.uid.equals(order.get("uid")) || num(order.get("orderCategory")) != 2) {
            throw new ApiException(0, "ORDER_NOT_FOUND", "Order not found");
        }
        confirmWithGateway(server, orderId);
        int status = OrderEndpoints.status(server, order);
        boolean paid = status != OrderEndpoints.UNPAID && status != OrderEndpoints.CANCELLED;
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("status", paid ? 1 : 0);
        content.put("pageTitle", result.get("pageTitle"));
        content.put("statusTitle", result.get(paid ? "paidTitle" : "unpaidTitle"));
        content.put("statusDescription", result.get(paid ? "paidDesc" : "unpaidDesc"));
        content.put("enjoyBtnFlag", paid);
        content.put("walletBtnFlag", paid);
        content.put("retryBtnFlag", !paid);
        content.put("enjoyBtnName", result.get("enjoyBtnName"));
        content.put("walletBtnName", result.get("walletBtnName"));
        content.put("retryBtnName", result.get("retryBtnName"));
        return content;
    }

    /** the order's unpaid gateway payments are asked about at the gateway (pgw.api.url), when one is set */
    @SuppressWarnings("unchecked")
    private static void confirmWithGateway(BackendServer server, String orderId) {
        String base = System.getProperty("pgw.api.url");
        if (base == null || base.isEmpty()) {
            return;
        }
        for (Object value : server.state("payments").values()) {
            Map<String, Object> payment = (Map<String, Object>) value;
            if (orderId.equals(payment.get("orderId"))) {
                PayEndpoints.confirmWithGateway(server, payment);
            }
        }
    }
}
