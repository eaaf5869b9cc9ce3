// Stand-in for the app's backend (see BackendServer): the checkout endpoints of the order preview page
// (order/preview, order/preCreate, order/create, order/coffeeVouchers/calculate, order/remark). The
// preview is computed from the request: each product's price from preview.json (skus), the coffee
// vouchers put on products, the coupons the request names or, for a default selection, the best one
// that applies, the delivery fee for delivery orders; the voucher slot says whether the member has a
// voucher the order can use. The page's texts (previewContentConfig) are preview.json's previewContent,
// filled for the order's store, pick-up or delivery and ready time. Created orders live in memory ("orders").
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class OrderPreviewEndpoints implements EndpointGroup {
    /** busiCode of a voucher or coupon the order cannot use: the page shows it in its common alert */
    static final String INVALID_DISCOUNT = "103";
    /** busiCode of a product the menu does not sell */
    static final String UNKNOWN_PRODUCT = "100";
    /** busiCode of the pre-check that asks the member to confirm the pick-up or delivery place */
    static final String PICKUP_CHECK = "900";

    private final AtomicLong orderSeq = new AtomicLong(100000);
    /** the server whose menu (data.json's products) prices a cart SKU that preview.json's skus lack, and whose stores name the order's */
    private static BackendServer menu;

    static Map<String, Object> previewData() {
        try (Reader in = new InputStreamReader(OrderPreviewEndpoints.class.getResourceAsStream("preview.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("preview.json", e);
        }
    }

    @Override
    public void register(BackendServer server) {
        Map<String, Object> data = previewData();
        menu = server;

        server.endpoint("resource/isalestradecapi/order/preview", request -> {
            Map<String, Object> preview = preview(data, request);
            server.state("lastPreview").put(request.cid + "/" + request.uid, request.params.get("productList"));
            return preview;
        });

        // the pre-check before an order: where and when to collect it (or where it is delivered), answered as
        // busiCode 900 ("{time}}{address}") for the page to confirm, unless the request already ignores 900
        server.endpoint("resource/isalestradecapi/order/preCreate", request -> {
            preview(data, request);
            Object ignored = request.params.get("ignoreList");
            if (!(ignored instanceof List && ((List<?>) ignored).contains(PICKUP_CHECK))) {
                boolean delivery = num(request.params.get("deliveryType")) == 1;
                String where = delivery ? "address " + request.string("addressNo") : storeAddress(server, request.string("deptId"));
                long minutes = (long) num(map(map(data.get("previewContent")).get(delivery ? "delivery" : "pickup")).get("minutes"));
                throw new ApiException(0, PICKUP_CHECK, (delivery ? "{Delivered in 【" : "{Ready for pick-up in 【") + minutes + " min】}}{" + where + "}");
            }
            return "";
        });

        server.endpoint("resource/isalestradecapi/order/create", request -> {
            Map<String, Object> preview = preview(data, request);
            if (!Boolean.TRUE.equals(preview.get("canOrder"))) {
                throw new ApiException(0, "800", "The order cannot be placed");
            }
            String orderId = String.valueOf(orderSeq.incrementAndGet());
            Map<String, Object> order = new LinkedHashMap<>(preview);
            order.put("orderId", orderId);
            order.put("uid", request.uid);
            order.put("deptId", request.string("deptId"));
            order.put("remark", request.string("remark"));
            order.put("status", "UNPAID");
            // the orders tab lists and pages by createTime (epoch millis); a cancelled paid order refunds payableMoney
            order.put("createTime", System.currentTimeMillis());
            order.put("payableMoney", preview.get("salesTotalPrice"));
            // the row and the detail count the products (num) in preview.json's unit word for that count
            int count = 0;
            for (Map<String, Object> product : list(preview.get("productList"))) count += (int) num(product.get("num"));
            order.put("num", count);
            order.put("unit", unit(data.get("orderUnit"), count));
            server.state("orders").put(orderId, order);
            server.log("order " + orderId + " created, amount " + preview.get("salesTotalPrice"));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("orderId", orderId);
            // an order with something to pay goes on to payment, a free one to its detail
            content.put("forwardPage", num(preview.get("salesTotalPrice")) > 0 ? "pay" : "detail");
            return content;
        });

        // matches the member's coffee vouchers to the products of the last preview: each voucher to the
        // first product (by index) it is valid for, highest price first
        server.endpoint("resource/isalestradecapi/order/coffeeVouchers/calculate", request -> {
            Object last = server.state("lastPreview").get(request.cid + "/" + request.uid);
            List<Map<String, Object>> lines = lines(data, last);
            lines.sort((a, b) -> Double.compare(num(b.get("price")), num(a.get("price"))));
            List<Map<String, Object>> vouchers = new ArrayList<>(list(data.get("coffeeVouchers")));
            List<Map<String, Object>> products = new ArrayList<>();
            double deal = 0;
            for (Map<String, Object> line : lines) {
                Map<String, Object> voucher = null;
                for (Map<String, Object> v : vouchers) {
                    if (validFor(v, line)) { voucher = v; break; }
                }
                if (voucher != null) vouchers.remove(voucher);
                double price = num(line.get("price")) * num(line.get("num"));
                double dealPrice = voucher == null ? price : price - num(line.get("price"));
                deal += dealPrice;
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("index", line.get("index"));
                p.put("productName", line.get("name"));
                p.put("skuName", line.get("skuName"));
                p.put("productOriginPrice", price);
                p.put("priceDealPrice", dealPrice);
                // what the voucher takes off: one unit of the product
                p.put("discountDegree", price - dealPrice);
                p.put("coffeeVoucherNo", voucher == null ? "" : voucher.get("coffeeVoucherNo"));
                p.put("coffeeVoucherName", voucher == null ? "" : voucher.get("name"));
                p.put("coffeeVouchersTerm", voucher == null ? "" : voucher.get("term"));
                products.add(p);
            }
            products.sort((a, b) -> Integer.compare((int) num(a.get("index")), (int) num(b.get("index"))));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("productList", products);
            content.put("coffeeVouchersDealMoney", money(deal).toPlainString());
            return content;
        });

        server.endpoint("resource/isalestradecapi/order/remark", request -> {
            Map<String, Object> sugar = new LinkedHashMap<>();
            sugar.put("optionId", "R1-1");
            sugar.put("name", "Less ice");
            sugar.put("defaultFlag", 0);
            sugar.put("status", 0);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("typeId", "R1");
            item.put("typeName", "Preferences");
            item.put("itemList", Collections.singletonList(sugar));
            return Collections.singletonMap("remarkItemList", Collections.singletonList(item));
        });
    }

    /** the preview of the request's products, vouchers and promotions; a voucher or coupon that does not apply is refused */
    static Map<String, Object> preview(Map<String, Object> data, ApiRequest request) {
        List<Map<String, Object>> lines = lines(data, request.params.get("productList"));
        if (lines.isEmpty()) {
            throw new ApiException(0, UNKNOWN_PRODUCT, "productList is required");
        }
        boolean delivery = num(request.params.get("deliveryType")) == 1;

        // coffee vouchers the products carry: the product becomes free
        double sales = 0;
        double voucherDeduct = 0;
        List<Map<String, Object>> shown = new ArrayList<>();
        List<Map<String, Object>> unmerge = new ArrayList<>();
        List<String> usedVouchers = new ArrayList<>();
        // the page sends one line a unit (num 1, its own index): equal lines show as one row with their sum
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            double price = num(line.get("price")) * num(line.get("num"));
            sales += price;
            double salesPrice = price;
            String voucherNo = line.get("coffeeVoucherNo") == null ? "" : String.valueOf(line.get("coffeeVoucherNo"));
            if (!voucherNo.isEmpty()) {
                Map<String, Object> voucher = find(list(data.get("coffeeVouchers")), "coffeeVoucherNo", voucherNo);
                if (voucher == null || !validFor(voucher, line) || usedVouchers.contains(voucherNo)) {
                    throw new ApiException(0, INVALID_DISCOUNT, "Voucher " + voucherNo + " cannot be used for " + line.get("name"));
                }
                usedVouchers.add(voucherNo);
                voucherDeduct += num(line.get("price"));
                salesPrice = price - num(line.get("price"));
                Map<String, Object> fill = new LinkedHashMap<>();
                fill.put("index", line.get("index"));
                fill.put("coffeeVoucherNo", voucherNo);
                fill.put("coffeeVoucherName", voucher.get("name"));
                unmerge.add(fill);
            }
            String key = line.get("skuCode") + "|" + num(line.get("type")) + "|" + line.get("childProductList") + "|" + voucherNo.isEmpty();
            Map<String, Object> row = rows.get(key);
            if (row != null) {
                row.put("num", (int) num(row.get("num")) + (int) num(line.get("num")));
                row.put("initialPrice", money(num(row.get("initialPrice")) + price).doubleValue());
                row.put("salesPrice", money(num(row.get("salesPrice")) + salesPrice).doubleValue());
                continue;
            }
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("spuCode", line.get("spuCode"));
            product.put("skuCode", line.get("skuCode"));
            product.put("num", line.get("num"));
            product.put("index", line.get("index"));
            product.put("type", (int) num(line.get("type")));
            product.put("skuName", line.get("skuName"));
            product.put("spuName", line.get("name"));
            product.put("initialPrice", money(price).doubleValue());
            product.put("salesPrice", money(salesPrice).doubleValue());
            shown.add(product);
            rows.put(key, product);
        }

        double fee = delivery ? num(data.get("deliveryFee")) : 0;
        double afterVouchers = sales - voucherDeduct;

        // promotions: a named coupon must exist, be of the slot's type and apply; a default slot takes the best that applies
        List<Map<String, Object>> selected = new ArrayList<>();
        double couponDiscount = 0;
        double feeDiscount = 0;
        for (Map<String, Object> sel : list(request.params.get("promotionSel"))) {
            int type = (int) num(sel.get("couponType"));
            if (type == 0 || (type == 2 && !delivery)) continue;
            String code = sel.get("couponCode") == null ? "" : String.valueOf(sel.get("couponCode"));
            Map<String, Object> coupon = null;
            if (!code.isEmpty()) {
                coupon = find(list(data.get("coupons")), "couponCode", code);
                if (coupon == null || (int) num(coupon.get("type")) != type || afterVouchers < num(coupon.get("minSpend"))) {
                    throw new ApiException(0, INVALID_DISCOUNT, "Coupon " + code + " cannot be used for this order");
                }
            } else if (num(sel.get("defaultFlag")) == 1) {
                for (Map<String, Object> c : list(data.get("coupons"))) {
                    if ((int) num(c.get("type")) == type && afterVouchers >= num(c.get("minSpend"))
                            && (coupon == null || num(c.get("amount")) > num(coupon.get("amount")))) {
                        coupon = c;
                    }
                }
            }
            if (coupon == null) continue;
            double amount = type == 2 ? Math.min(num(coupon.get("amount")), fee) : num(coupon.get("amount"));
            if (type == 2) feeDiscount += amount; else couponDiscount += amount;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("couponCode", coupon.get("couponCode"));
            info.put("type", type);
            info.put("couponName", coupon.get("name"));
            info.put("couponDiscount", amount);
            info.put("discountLabel", "-$" + money(amount).toPlainString());
            selected.add(info);
        }
        couponDiscount = Math.min(couponDiscount, afterVouchers);

        double discount = voucherDeduct + couponDiscount + feeDiscount;
        double total = Math.max(0, sales + fee - discount);

        List<Map<String, Object>> items = new ArrayList<>();
        if (voucherDeduct > 0) items.add(item("Coffee vouchers", voucherDeduct));
        for (Map<String, Object> info : selected) items.add(item(String.valueOf(info.get("couponName")), num(info.get("couponDiscount"))));
        Map<String, Object> combine = new LinkedHashMap<>();
        combine.put("discount", money(discount).doubleValue());
        combine.put("discountTitle", "Discounts");
        combine.put("discountItems", items);
        combine.put("couponCoffeeVoucherDedcutAmount", money(discount).doubleValue());

        // the coffee-voucher slot (type 0) of the adjust-discount page: the vouchers on the products, or
        // whether any of the member's vouchers is valid for a product of the order
        Map<String, Object> voucherSlot = new LinkedHashMap<>();
        voucherSlot.put("type", 0);
        voucherSlot.put("couponDiscount", money(voucherDeduct).doubleValue());
        boolean anyValid = false;
        for (Map<String, Object> v : list(data.get("coffeeVouchers"))) {
            for (Map<String, Object> line : lines) anyValid |= validFor(v, line);
        }
        voucherSlot.put("couponSelectType", anyValid ? 0 : 1);
        voucherSlot.put("couponSelectTypeDesc", anyValid ? "" : "No vouchers for this order");
        selected.add(0, voucherSlot);

        // the discounts' status: 1 applied (the page offers to change them), 3 one applies but none is chosen, 0 none
        // applies; without a discount the page shows the status's name
        boolean anyApplies = anyValid;
        for (Map<String, Object> c : list(data.get("coupons"))) {
            int type = (int) num(c.get("type"));
            anyApplies |= (type != 2 || delivery) && afterVouchers >= num(c.get("minSpend"));
        }
        int status = discount > 0 ? 1 : anyApplies ? 3 : 0;
        combine.put("status", status);
        combine.put("statusName", map(map(data.get("previewContent")).get("discountStatusNames")).get(String.valueOf(status)));

        Map<String, Object> content = new LinkedHashMap<>();
        content.put("eatway", delivery ? 2 : 3);
        content.put("defaultEatway", 2);
        // the page pays salesTotalPrice and strikes through initalTotalAmount, the total before discounts
        content.put("salesTotalPrice", money(total).doubleValue());
        content.put("initalTotalAmount", money(sales).doubleValue());
        content.put("currencySymbol", "$");
        content.put("productList", shown);
        content.put("previewProductUnmergeList", unmerge);
        content.put("promotionSelList", selected);
        content.put("discountCombine", combine);
        content.put("priority", request.params.get("priority"));
        content.put("canOrder", true);
        content.put("sendPreCheckFlag", 1);
        content.put("previewContentConfig", contentConfig(data, request.string("deptId"), delivery, fee));
        if (delivery) {
            Map<String, Object> deliveryFee = new LinkedHashMap<>();
            deliveryFee.put("type", 2);
            deliveryFee.put("name", "Delivery fee");
            deliveryFee.put("originPrice", fee);
            deliveryFee.put("price", money(fee - feeDiscount).doubleValue());
            content.put("otherNeedPayList", Collections.singletonList(deliveryFee));
        }
        return content;
    }

    /** one line a product (num as sent), its price from the skus or else from the menu's products by spuCode and SKU */
    static List<Map<String, Object>> lines(Map<String, Object> data, Object productList) {
        @SuppressWarnings("unchecked")
        Map<String, Object> skus = (Map<String, Object>) data.get("skus");
        List<Map<String, Object>> lines = new ArrayList<>();
        int index = 1;
        for (Map<String, Object> p : list(productList)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> sku = (Map<String, Object>) skus.get(String.valueOf(p.get("skuCode")));
            if (sku == null && menu != null) {
                sku = menuSku(String.valueOf(p.get("spuCode")), String.valueOf(p.get("skuCode")));
            }
            if (sku == null) {
                throw new ApiException(0, UNKNOWN_PRODUCT, "Product " + p.get("skuCode") + " is not on sale");
            }
            Map<String, Object> line = new LinkedHashMap<>(p);
            line.put("name", sku.get("name"));
            line.put("skuName", sku.getOrDefault("skuName", ""));
            line.put("price", num(sku.get("price")));
            line.put("spuCode", sku.get("spuCode"));
            line.put("index", p.get("index") == null || num(p.get("index")) == 0 ? index : (int) num(p.get("index")));
            index++;
            lines.add(line);
        }
        return lines;
    }

    /** a cart line's SKU as the menu prices it (ProductEndpoints), or null when the menu has no such product or SKU */
    private static Map<String, Object> menuSku(String spuCode, String skuCode) {
        try {
            Map<String, Object> product = ProductEndpoints.product(menu, spuCode);
            Map<String, Object> sku = new LinkedHashMap<>();
            sku.put("spuCode", spuCode);
            sku.put("name", product.get("name"));
            int[] chosen = ProductEndpoints.chosen(product, skuCode);
            sku.put("price", ProductEndpoints.unitPrice(product, chosen));
            // the SKU's option values, as the preview's rows show them under the name
            List<String> values = new ArrayList<>();
            for (int i = 0; i < chosen.length; i++) {
                values.add(String.valueOf(ProductEndpoints.values(ProductEndpoints.options(product).get(i)).get(chosen[i]).get("name")));
            }
            sku.put("skuName", String.join(", ", values));
            return sku;
        } catch (ApiException e) {
            return null;
        }
    }

    /** the address of the store with this deptId (data.json's stores), or the deptId when there is none */
    private static String storeAddress(BackendServer server, String deptId) {
        Map<String, Object> store = store(server, deptId);
        return store == null ? deptId : String.valueOf(store.get("address"));
    }

    static Map<String, Object> store(BackendServer server, String deptId) {
        List<Map<String, Object>> stores = server.data("stores");
        return find(stores, "deptId", deptId);
    }

    /**
     * The page's texts, preview.json's previewContent: the pick-up or delivery line, its time and the barista's note for
     * the order's way and store, the product list's and the checkout bar's texts. The order is ready its minutes from
     * now, or from the store's opening while it is closed, in the stores' time zone.
     */
    private static Map<String, Object> contentConfig(Map<String, Object> data, String deptId, boolean delivery, double fee) {
        Map<String, Object> texts = map(data.get("previewContent"));
        Map<String, Object> way = map(texts.get(delivery ? "delivery" : "pickup"));
        Map<String, Object> store = store(menu, deptId);
        LocalTime start = LocalTime.now(ZoneId.of(String.valueOf(texts.get("timeZone"))));
        if (store != null) {
            LocalTime open = LocalTime.parse(String.valueOf(store.get("openTime")));
            if (start.isBefore(open) || !start.isBefore(LocalTime.parse(String.valueOf(store.get("closeTime"))))) start = open;
        }
        Map<String, String> values = new LinkedHashMap<>();
        values.put("{store}", store == null ? deptId : String.valueOf(store.get("name")));
        values.put("{time}", start.plusMinutes((long) num(way.get("minutes"))).format(DateTimeFormatter.ofPattern("HH:mm")));
        values.put("{fee}", "$" + money(fee).toPlainString());

        Map<String, Object> top = new LinkedHashMap<>();
        for (String key : new String[] {"deliveryDesc", "selectionDesc", "pickUpTime", "baristaDesc"}) {
            top.put(key, fill(way.get(key), values));
        }
        Map<String, Object> bottom = new LinkedHashMap<>(map(texts.get("bottomArea")));
        if (delivery) bottom.put("dispatchFeeDesc", fill(way.get("dispatchFeeDesc"), values));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("topAreaConfig", top);
        config.put("productAreaConfig", texts.get("productArea"));
        config.put("bottomArea", bottom);
        return config;
    }

    private static String fill(Object text, Map<String, String> values) {
        String filled = String.valueOf(text);
        for (Map.Entry<String, String> value : values.entrySet()) filled = filled.replace(value.getKey(), value.getValue());
        return filled;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    static boolean validFor(Map<String, Object> voucher, Map<String, Object> line) {
        String spu = String.valueOf(voucher.get("spuCode"));
        return spu.isEmpty() || spu.equals(String.valueOf(line.get("spuCode")));
    }

    private static Map<String, Object> item(String name, double amount) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", name);
        // the page prefixes the sign and the currency symbol itself
        item.put("amount", money(amount).toPlainString());
        return item;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (value.equals(String.valueOf(m.get(key)))) return m;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    static double num(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value == null || String.valueOf(value).isEmpty()) return 0;
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the unit word of a data file ({"one": ..., "other": ...}) that fits the count */
    static Object unit(Object units, int count) {
        return map(units).get(count == 1 ? "one" : "other");
    }

    static BigDecimal money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }
}
