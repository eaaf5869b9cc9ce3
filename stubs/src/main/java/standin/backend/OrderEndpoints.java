// Stand-in for the app's backend (see BackendServer): the orders tab's endpoints (a member's store
// orders page by page, newest first, and one order's details). Orders live in memory under
// state("orders"): uid -> list of orders {id, orderCategory, createTime "yyyy-MM-dd HH:mm:ss", ...}.
package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderEndpoints implements EndpointGroup {

    @Override
    public void register(BackendServer server) {
        // orderCategory, maxStartTime (exclusive cursor: the createTime of the last order shown; empty
        // = from the newest), pageSize
        server.endpoint("resource/isalestradecapi/order/list", request -> {
            LoginEndpoints.member(server, request);
            String category = request.string("orderCategory");
            String cursor = request.string("maxStartTime");
            int pageSize = request.string("pageSize").isEmpty() ? 20 : (int) Double.parseDouble(request.string("pageSize"));
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> order : orders(server, request.uid)) {
                boolean inCategory = category.isEmpty()
                        || (int) Double.parseDouble(category) == ((Number) order.getOrDefault("orderCategory", 1)).intValue();
                if (inCategory && (cursor.isEmpty() || ((String) order.get("createTime")).compareTo(cursor) < 0)) {
                    matching.add(order);
                }
            }
            matching.sort(Comparator.comparing((Map<String, Object> o) -> (String) o.get("createTime")).reversed());
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> order : matching.subList(0, Math.min(pageSize, matching.size()))) {
                page.add(withoutTime(order));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("hasNext", matching.size() > pageSize);
            content.put("nextStartTime", page.isEmpty() ? null : matching.get(page.size() - 1).get("createTime"));
            content.put("list", page);
            return content;
        });

        server.endpoint("resource/isalestradecapi/order/detail", request -> {
            LoginEndpoints.member(server, request);
            String orderId = request.required("orderId");
            for (Map<String, Object> order : orders(server, request.uid)) {
                if (orderId.equals(String.valueOf(order.get("id")))) {
                    return withoutTime(order);
                }
            }
            throw new ApiException(0, "ORDER_NOT_FOUND", "Order not found");
        });
    }

    /**
     * the order as the app reads it: createTime is the paging cursor only (the app's bean reads a
     * Date); the pickup code, its tip, the products and the buttons are always sent
     */
    private static Map<String, Object> withoutTime(Map<String, Object> order) {
        Map<String, Object> copy = new LinkedHashMap<>(order);
        copy.remove("createTime");
        copy.putIfAbsent("pickingNumber", String.valueOf(order.getOrDefault("takeNo", "")));
        copy.putIfAbsent("pickingNumberTip", "");
        copy.putIfAbsent("productList", new ArrayList<>());
        copy.putIfAbsent("btnInfo", new LinkedHashMap<>());
        return copy;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders(BackendServer server, String uid) {
        return (List<Map<String, Object>>) server.state("orders").computeIfAbsent(uid, k -> new ArrayList<Map<String, Object>>());
    }
}
