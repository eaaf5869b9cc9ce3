// Stand-in for the app's backend (see BackendServer): the paid membership (the member checkout page).
// Its order is a virtual order (orderCategory 2) like a voucher order and goes through the same
// virtualOrder/preview and virtualOrder/create, which VoucherEndpoints hands here when the proposal
// is the membership plan of membership.json. Once its order is paid, the member holds the plan's
// level for its months, which the account tab's member card shows (card tag).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static standin.backend.OrderPreviewEndpoints.num;
import static standin.backend.OrderPreviewEndpoints.unit;

public class MemberEndpoints implements EndpointGroup {
    private static final AtomicInteger orderSeq = new AtomicInteger();
    private static Map<String, Object> plan, texts;

    @Override
    @SuppressWarnings("unchecked")
    public void register(BackendServer server) {
        try (Reader in = new InputStreamReader(MemberEndpoints.class.getResourceAsStream("membership.json"), StandardCharsets.UTF_8)) {
            Map<String, Object> data = new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            plan = (Map<String, Object>) data.get("plan");
            texts = (Map<String, Object>) data.get("texts");
        } catch (Exception e) {
            throw new IllegalStateException("membership.json", e);
        }
    }

    /** whether a virtual order request names the membership plan */
    static boolean isPlan(ApiRequest request) {
        return plan != null && String.valueOf(plan.get("proposalNo")).equals(request.string("proposalNo"));
    }

    /** the plan's items with the amounts the list (a list or its JSON text) asks for, and the total to pay */
    @SuppressWarnings("unchecked")
    static Map<String, Object> preview(ApiRequest request, String listKey) {
        Map<String, Integer> amounts = VoucherEndpoints.amounts(request.params.get(listKey));
        List<Map<String, Object>> items = new ArrayList<>();
        double total = 0, initial = 0;
        for (Map<String, Object> planItem : (List<Map<String, Object>>) plan.get("items")) {
            Map<String, Object> item = new LinkedHashMap<>(planItem);
            int amount = amounts.getOrDefault(String.valueOf(planItem.get("skuCode")), 0);
            item.put("amount", amount);
            items.add(item);
            double price = num(planItem.get("promotePrice")) == 0 ? num(planItem.get("salePrice")) : num(planItem.get("promotePrice"));
            total += price * amount;
            initial += num(planItem.get("salePrice")) * amount;
        }
        if (total <= 0) {
            throw new ApiException(0, "MEMBER_EMPTY", String.valueOf(texts.get("emptyMsg")));
        }
        Map<String, Object> content = new LinkedHashMap<>(plan);
        content.remove("items");
        content.put("voucherItemList", items);
        content.put("initialPrice", initial);
        content.put("discountPrice", total);
        content.put("otherNeedPayList", new ArrayList<>());
        return content;
    }

    /** an unpaid membership order of the chosen items; its answer is {"orderId": ...} */
    @SuppressWarnings("unchecked")
    static Map<String, Object> create(BackendServer server, ApiRequest request) {
        Map<String, Object> preview = preview(request, "voucherList");
        String orderId = "M" + System.currentTimeMillis() % 1_000_000 + "-" + orderSeq.incrementAndGet();
        List<Map<String, Object>> products = new ArrayList<>();
        int count = 0;
        for (Map<String, Object> item : (List<Map<String, Object>>) preview.get("voucherItemList")) {
            if (num(item.get("amount")) > 0) {
                Map<String, Object> product = new LinkedHashMap<>();
                product.put("spuName", item.get("goodName"));
                product.put("num", (int) num(item.get("amount")));
                product.put("initialPrice", item.get("promotePrice"));
                products.add(product);
                count += (int) num(item.get("amount"));
            }
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", request.uid);
        order.put("id", orderId);
        order.put("orderCategory", 2);
        order.put("createTime", System.currentTimeMillis());
        order.put("couponId", plan.get("proposalNo"));
        order.put("orderType", "1");
        order.put("payableMoney", preview.get("discountPrice"));
        order.put("currencySymbol", plan.get("currencySymbol"));
        order.put("initalTotalAmount", preview.get("discountPrice"));
        order.put("productList", products);
        order.put("num", count);
        order.put("unit", unit(texts.get("unit"), count));
        order.put("membershipMonths", num(plan.get("months")) * (int) num(products.get(0).get("num")));
        order.put("deptId", request.string("deptId"));
        server.state("orders").put(orderId, order);
        server.log("membership order " + orderId + " created, amount " + preview.get("discountPrice"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderId", orderId);
        return content;
    }

    /**
     * The member card's tag for a member with a paid membership: the level and the day it ends,
     * counted from the first paid order's creation and lengthened by each later one; null without.
     */
    static String cardTag(BackendServer server, String uid) {
        if (plan == null) {
            return null;
        }
        Calendar until = null;
        for (Map<String, Object> order : OrderEndpoints.orders(server, uid)) {
            int status = OrderEndpoints.status(server, order);
            if (order.get("membershipMonths") == null || status == OrderEndpoints.UNPAID || status == OrderEndpoints.CANCELLED) {
                continue;
            }
            if (until == null) {
                until = Calendar.getInstance();
                until.setTimeInMillis((long) num(order.get("createTime")));
            }
            until.add(Calendar.MONTH, (int) num(order.get("membershipMonths")));
        }
        if (until == null || until.getTimeInMillis() < System.currentTimeMillis()) {
            return null;
        }
        return String.valueOf(texts.get("memberTag")).replace("{date}", new SimpleDateFormat("dd/MM/yyyy").format(until.getTime()));
    }
}
