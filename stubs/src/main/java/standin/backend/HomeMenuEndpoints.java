// Stand-in for the app's backend (see BackendServer): the endpoints of the home tab, the menu tab
// and the store choice (order-status tip, welcome message, home recommendations, nearest stores,
// recommended store and address, a push message's popup, a store's menu).
package standin.backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeMenuEndpoints implements EndpointGroup {

    @Override
    @SuppressWarnings("unchecked")
    public void register(BackendServer server) {
        // the user's latest order that is still open (status 1..5); logged out or none: no tip
        server.endpoint("resource/isalestradecapi/order/homeTips", request -> {
            Map<String, Object> content = new LinkedHashMap<>();
            if (request.uid.isEmpty()) {
                return content;
            }
            Map<String, Object> texts = server.data("orderTips");
            Map<String, Object> latest = null;
            for (Object value : server.state("orders").values()) {
                Map<String, Object> order = (Map<String, Object>) value;
                // an order placed in the app has no orderStatus: its state comes from its payments
                int status = OrderEndpoints.status(server, order);
                if (request.uid.equals(order.get("uid")) && status >= 1 && status <= 5
                        && (latest == null || OrderPreviewEndpoints.num(order.get("createTime"))
                        > OrderPreviewEndpoints.num(latest.get("createTime")))) {
                    latest = order;
                }
            }
            if (latest == null) {
                return content;
            }
            int status = OrderEndpoints.status(server, latest);
            Map<String, Object> text = (Map<String, Object>) texts.get(String.valueOf(status));
            content.put("orderId", latest.get("orderId"));
            content.put("orderStatus", status);
            content.put("title", text.get("title"));
            content.put("desc", text.get("desc"));
            if (status == 1) {
                content.put("payRemainSecond", latest.containsKey("payRemainSecond") ? latest.get("payRemainSecond") : OrderEndpoints.payRemainSecond(server, latest));
                content.put("payTimeTemplate", text.get("payTimeTemplate"));
            }
            return content;
        });

        // a greeting for a member (by name, with the member level) or for a guest
        server.endpoint("resource/welcome/msg", request -> {
            Map<String, Object> welcome = server.data("welcome");
            Map<String, Object> content = new LinkedHashMap<>();
            Object member = request.uid.isEmpty() ? null : server.state("members").get(request.uid);
            if (member instanceof Map) {
                Map<String, Object> m = (Map<String, Object>) member;
                String name = String.valueOf(m.getOrDefault("name", ""));
                content.put("welcome", String.format(String.valueOf(welcome.get("member")), name));
                content.put("loginStatus", 1);
                content.put("levelCode", "L" + m.getOrDefault("level", 1));
                
            } else {
                content.put("welcome", welcome.get("guest"));
                content.put("loginStatus", 0);
            }
            content.put("iconImageUrl", server.image(String.valueOf(welcome.get("iconImageUrl"))));
            content.put("iconLinkUrl", welcome.get("iconLinkUrl"));
            return content;
        });

        // the products data.json recommends, with their prices
        server.endpoint("resource/recommend/indexRecommend/indexRecommend", request -> {
            Map<String, Object> recommend = server.data("recommend");
            List<Map<String, Object>> products = new ArrayList<>();
            for (Object id : (Collection<?>) recommend.get("productIds")) {
                Map<String, Object> product = product(server, String.valueOf(id));
                Map<String, Object> simple = new LinkedHashMap<>();
                simple.put("spuCode", product.get("productId"));
                simple.put("name", product.get("name"));
                simple.put("currency", recommend.get("currency"));
                simple.put("initialPrice", product.get("price"));
                simple.put("discountPrice", product.get("price"));
                simple.put("type", 1);
                products.add(simple);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("title", recommend.get("title"));
            content.put("linkUrl", recommend.get("linkUrl"));
            content.put("productList", products);
            return content;
        });

        // the three nearest stores to lngLat that serve the operation mode (2 = delivery)
        server.endpoint("resource/locate/shop/nearby/top3", request -> {
            List<Map<String, Object>> shops = shopsByDistance(server, point(request.params.get("lngLat")),
                    "2".equals(request.string("operationMode")));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("shopList", shops.subList(0, Math.min(3, shops.size())));
            return content;
        });

        // the store asked for by deptId, else the nearest one to lngLat (or addressLngLat for delivery)
        server.endpoint("resource/locate/shop/recommendShop", request -> {
            boolean delivery = "2".equals(request.string("operationMode"));
            Object from = request.params.get(delivery && request.params.get("addressLngLat") != null
                    ? "addressLngLat" : "lngLat");
            List<Map<String, Object>> shops = shopsByDistance(server, point(from), delivery);
            String deptId = id(request.params.get("deptId"));
            if (!deptId.isEmpty()) {
                for (Map<String, Object> shop : shops) {
                    if (deptId.equals(String.valueOf(shop.get("deptId")))) {
                        return shop;
                    }
                }
                throw new ApiException(0, "200201", "store " + deptId + " is not available");
            }
            if (shops.isEmpty()) {
                throw new ApiException(0, "200202", "no store serves this address");
            }
            return shops.get(0);
        });

        // the member's saved delivery address nearest to the point; none: an empty answer
        server.endpoint("resource/locate/shop/recommendAddr", request -> {
            double[] at = {toDouble(request.params.get("latitude")), toDouble(request.params.get("longitude"))};
            Map<String, Object> best = null;
            double bestDistance = Double.MAX_VALUE;
            Object saved = request.uid.isEmpty() ? null : server.state("addresses").get(request.uid);
            if (saved instanceof Collection) {
                for (Object value : (Collection<?>) saved) {
                    Map<String, Object> address = (Map<String, Object>) value;
                    double d = distanceKm(at, toDouble(address.get("latitude")), toDouble(address.get("longitude")));
                    if (d < bestDistance) {
                        best = address;
                        bestDistance = d;
                    }
                }
            }
            return best == null ? new LinkedHashMap<>() : best;
        });

        // the popup a push message announced (pushMsgId), if it is for all stores or this one; isPop 1 says to show it
        server.endpoint("resource/display/pushDelayPopup", request -> {
            String pushMsgId = request.string("pushMsgId");
            String deptId = id(request.params.get("deptId"));
            for (Map<String, Object> popup : (List<Map<String, Object>>) server.data("popups")) {
                String popupDept = String.valueOf(popup.getOrDefault("deptId", ""));
                if (!pushMsgId.isEmpty() && pushMsgId.equals(popup.get("pushMsgId"))
                        && (popupDept.isEmpty() || popupDept.equals(deptId))) {
                    Map<String, Object> answer = new LinkedHashMap<>(popup);
                    answer.put("isPop", 1);
                    return answer;
                }
            }
            return new LinkedHashMap<>();
        });

        // the store's menu: categories with their products and their tags; what the store has sold out has maxAmount 0
        server.endpoint("resource/isalesmarketingcapi/product/list", request -> {
            String deptId = id(request.params.get("deptId"));
            if (deptId.isEmpty()) {
                request.required("deptId");
            }
            Map<String, Object> store = null;
            for (Map<String, Object> s : (List<Map<String, Object>>) server.data("stores")) {
                if (deptId.equals(String.valueOf(s.get("deptId")))) {
                    store = s;
                }
            }
            if (store == null) {
                throw new ApiException(0, "200201", "store " + deptId + " is not available");
            }
            Collection<?> soldOut = (Collection<?>) store.getOrDefault("soldOut", new ArrayList<>());
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Map<String, Object> category : (List<Map<String, Object>>) server.data("menu")) {
                List<Map<String, Object>> products = new ArrayList<>();
                for (Object id : (Collection<?>) category.get("productIds")) {
                    Map<String, Object> product = product(server, String.valueOf(id));
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("spuCode", product.get("productId"));
                    bean.put("name", product.get("name"));
                    bean.put("initialPrice", product.get("price"));
                    bean.put("discountPrice", product.get("price"));
                    bean.put("maxAmount", soldOut.contains(id) ? 0 : 99);
                    bean.put("currency", store.get("currency"));
                    bean.put("productTagList", product.getOrDefault("tags", new ArrayList<>()));
                    products.add(bean);
                }
                Map<String, Object> second = new LinkedHashMap<>();
                second.put("twoKindId", category.get("categoryId"));
                second.put("twoKindName", category.get("name"));
                second.put("twoKindNumber", products.size());
                second.put("threeLevelMenuList", products);
                Map<String, Object> first = new LinkedHashMap<>();
                first.put("kindId", category.get("categoryId"));
                first.put("kindName", category.get("name"));
                first.put("twoLevelMenuList", List.of(second));
                categories.add(first);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("firstLevelMenuList", categories);
            content.put("currency", store.get("currency"));
            return content;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> product(BackendServer server, String productId) {
        for (Map<String, Object> product : (List<Map<String, Object>>) server.data("products")) {
            if (productId.equals(product.get("productId"))) {
                return product;
            }
        }
        throw new ApiException(0, "PRODUCT_NOT_FOUND", "no product " + productId);
    }

    /** the stores (takeout ones only for delivery) as the app's ShopBean, nearest to the point first */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> shopsByDistance(BackendServer server, double[] at, boolean delivery) {
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, Object> store : (List<Map<String, Object>>) server.data("stores")) {
            if (delivery && !Boolean.TRUE.equals(store.get("supportTakeout"))) {
                continue;
            }
            double lat = toDouble(store.get("latitude"));
            double lng = toDouble(store.get("longitude"));
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("deptId", Long.parseLong(String.valueOf(store.get("deptId"))));
            shop.put("shopNo", store.get("deptId"));
            shop.put("shopName", store.get("name"));
            shop.put("address", store.get("address"));
            shop.put("locationLatitude", lat);
            shop.put("locationLongitude", lng);
            shop.put("distance", Math.round(distanceKm(at, lat, lng) * 1000) / 1000.0);
            shop.put("openingStartTime", store.get("openTime"));
            shop.put("openingEndTime", store.get("closeTime"));
            shop.put("operateTime", store.get("openTime") + "-" + store.get("closeTime"));
            shop.put("beOpening", true);
            shop.put("isDispatch", Boolean.TRUE.equals(store.get("supportTakeout")) ? 1 : 0);
            shop.put("cartCountLimit", store.get("cartCountLimit"));
            shops.add(shop);
        }
        shops.sort(Comparator.comparingDouble(s -> (Double) s.get("distance")));
        return shops;
    }

    /** a LatLng as the app sends it ({latitude, longitude}); missing: 0,0 */
    @SuppressWarnings("unchecked")
    private static double[] point(Object lngLat) {
        if (!(lngLat instanceof Map)) {
            return new double[] {0, 0};
        }
        Map<String, Object> map = (Map<String, Object>) lngLat;
        return new double[] {toDouble(map.get("latitude")), toDouble(map.get("longitude"))};
    }

    /** an id the app sends as a number (JSON numbers arrive as doubles) or a string */
    private static String id(Object value) {
        if (value instanceof Number) return String.valueOf(((Number) value).longValue());
        return value == null ? "" : String.valueOf(value);
    }

    private static double toDouble(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value == null || String.valueOf(value).isEmpty()) return 0;
        return Double.parseDouble(String.valueOf(value));
    }

    /** great-circle distance in km (haversine) */
    static double distanceKm(double[] from, double lat, double lng) {
        double dLat = Math.toRadians(lat - from[0]);
        double dLng = Math.toRadians(lng - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
