// Stand-in for the app's backend (see BackendServer): product details, the price of a product with
// its chosen options, and the cart check. Products and their options come from data.json ("products":
// a base price and options whose values add to it). A SKU is the product id followed by the index of
// the chosen value of each option ("P1-1-0": Large, Whole milk).
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductEndpoints implements EndpointGroup {

    static final String CURRENCY = "SGD";

    @Override
    public void register(BackendServer server) {
        // the product with its options; each option's first value is checked (the default SKU)
        server.endpoint("resource/isalesmarketingcapi/product/detail", request -> {
            Map<String, Object> product = product(server, request.required("spuCode"));
            String sku = request.string("skuCode");
            int[] chosen = sku.startsWith(product.get("productId") + "-") ? chosen(product, sku) : new int[options(product).size()];
            return priced(product, chosen, 1);
        });

        // the price of amount units with the options the app checked (or of skuCode when it sends none)
        server.endpoint("resource/isalesmarketingcapi/product/calPrice", request -> {
            Map<String, Object> product = product(server, request.required("spuCode"));
            int amount = Math.max(1, (int) number(request.params.get("amount")));
            int[] chosen = request.params.get("oneSaleAttrDTOList") instanceof List
                    ? checked(product, (List<?>) request.params.get("oneSaleAttrDTOList"))
                    : chosen(product, request.required("skuCode"));
            return priced(product, chosen, amount);
        });

        // the cart check: each cart line priced by its SKU, with the totals
        server.endpoint("resource/isalesmarketingcapi/shopping/shoppingCart", request -> {
            List<Map<String, Object>> items = new ArrayList<>();
            double total = 0;
            int count = 0;
            Object list = request.params.get("productList");
            for (Object o : list instanceof List ? (List<?>) list : new ArrayList<>()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> line = (Map<String, Object>) o;
                String spu = String.valueOf(line.get("spuCode"));
                String sku = String.valueOf(line.get("skuCode"));
                int amount = (int) number(line.get("amount"));
                Map<String, Object> product = product(server, spu);
                total += unitPrice(product, chosen(product, sku)) * amount;
                count += amount;
                Map<String, Object> item = new LinkedHashMap<>(line);
                item.put("amount", amount);
                items.add(item);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("cartItemReList", items);
            content.put("currency", CURRENCY);
            content.put("initialPrice", round(total));
            content.put("discountPrice", round(total));
            content.put("productRows", items.size());
            content.put("productCount", count);
            return content;
        });
    }

    static Map<String, Object> product(BackendServer server, String spuCode) {
        List<Map<String, Object>> products = server.data("products");
        for (Map<String, Object> p : products) {
            if (spuCode.equals(p.get("productId"))) {
                return p;
            }
        }
        throw new ApiException(0, "PRODUCT_NOT_FOUND", "no product " + spuCode);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> options(Map<String, Object> product) {
        Object options = product.get("options");
        return options == null ? new ArrayList<>() : (List<Map<String, Object>>) options;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> values(Map<String, Object> option) {
        return (List<Map<String, Object>>) option.get("values");
    }

    /** the value indices a SKU names; a SKU of another product or with a wrong value is an error */
    static int[] chosen(Map<String, Object> product, String sku) {
        String[] parts = sku.split("-");
        List<Map<String, Object>> options = options(product);
        if (!parts[0].equals(product.get("productId")) || parts.length != options.size() + 1) {
            throw new ApiException(0, "SKU_NOT_FOUND", "no sku " + sku);
        }
        int[] chosen = new int[options.size()];
        for (int i = 0; i < chosen.length; i++) {
            chosen[i] = value(options.get(i), parts[i + 1]);
        }
        return chosen;
    }

    /** the checked value of each option, as the app sends them (oneSaleAttrId / twoSaleAttrId are indices) */
    static int[] checked(Map<String, Object> product, List<?> attrs) {
        List<Map<String, Object>> options = options(product);
        int[] chosen = new int[options.size()];
        for (Object a : attrs) {
            Map<?, ?> attr = (Map<?, ?>) a;
            int option = (int) number(attr.get("oneSaleAttrId"));
            if (option < 0 || option >= options.size()) {
                throw new ApiException(0, "ATTR_NOT_FOUND", "no option " + attr.get("oneSaleAttrId"));
            }
            Object two = attr.get("twoSaleAttrDTOList");
            for (Object v : two instanceof List ? (List<?>) two : new ArrayList<>()) {
                Map<?, ?> value = (Map<?, ?>) v;
                if (number(value.get("checked")) == 1) {
                    chosen[option] = value(options.get(option), String.valueOf(value.get("twoSaleAttrId")));
                }
            }
        }
        return chosen;
    }

    static int value(Map<String, Object> option, String index) {
        int i;
        try {
            i = (int) Double.parseDouble(index);
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (i < 0 || i >= values(option).size()) {
            throw new ApiException(0, "ATTR_NOT_FOUND", "no value " + index + " of " + option.get("name"));
        }
        return i;
    }

    static double unitPrice(Map<String, Object> product, int[] chosen) {
        double price = number(product.get("price"));
        List<Map<String, Object>> options = options(product);
        for (int i = 0; i < chosen.length; i++) {
            price += number(values(options.get(i)).get(chosen[i]).get("price"));
        }
        return price;
    }

    /** the detail bean: options with the chosen values checked, the SKU and the price of amount units */
    static Map<String, Object> priced(Map<String, Object> product, int[] chosen, int amount) {
        StringBuilder sku = new StringBuilder(String.valueOf(product.get("productId")));
        List<Map<String, Object>> attrs = new ArrayList<>();
        List<Map<String, Object>> options = options(product);
        for (int i = 0; i < options.size(); i++) {
            sku.append('-').append(chosen[i]);
            List<Map<String, Object>> two = new ArrayList<>();
            List<Map<String, Object>> values = values(options.get(i));
            for (int j = 0; j < values.size(); j++) {
                Map<String, Object> value = new LinkedHashMap<>();
                value.put("twoSaleAttrId", String.valueOf(j));
                value.put("twoSaleAttrName", values.get(j).get("name"));
                value.put("price", number(values.get(j).get("price")));
                value.put("currency", CURRENCY);
                value.put("sortId", j);
                value.put("checked", j == chosen[i] ? 1 : 0);
                two.add(value);
            }
            Map<String, Object> attr = new LinkedHashMap<>();
            attr.put("oneSaleAttrId", String.valueOf(i));
            attr.put("oneSaleAttrName", options.get(i).get("name"));
            attr.put("sortId", i);
            attr.put("twoSaleAttrDTOList", two);
            attrs.add(attr);
        }
        double total = round(unitPrice(product, chosen) * amount);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("spuCode", product.get("productId"));
        bean.put("skuCode", sku.toString());
        bean.put("name", product.get("name"));
        bean.put("currency", CURRENCY);
        bean.put("amount", amount);
        bean.put("mode", 0);
        bean.put("initialPrice", total);
        bean.put("discountPrice", total);
        bean.put("sellOut", 0);
        // how many units of it one order may hold
        bean.put("maxAmount", (int) number(product.get("maxAmount")));
        bean.put("oneSaleAttrDTOList", attrs);
        return bean;
    }

    static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
