// Stand-in for the app's backend (see BackendServer): product details, the price of a product with
// its chosen options, and the cart check. Products and their options come from data.json ("products":
// a base price and options whose values add to it). A SKU is the product id followed by the index of
// the chosen value of each option ("P1-1-0": Large, Whole milk).
// Combos come from products.json: floors of products of the menu, each with its surcharge; a floor of
// storeyType 1 takes exactly storeyTypeValue units. A combo is priced as its price plus, for each
// unit chosen, the product's surcharge and what its chosen options add.
// A product with nutrition data (products.json "nutrition") carries its SKU's Nutri-Grade mark (sugarTag):
// the sugar per 100 ml of the product and its chosen values, graded by the bands of "nutriGrades";
// sameNutritionGrade is 1 when every SKU has the same grade, 0 when the options change it.
// The upsell pop-up (upgrade/pop) offers a member of the levels an upgrade names its upgraded product,
// unless that is sold out at the store or the member asked not to see it for notPopDays
// (upgrade/notPopInDays); the upgraded product's detail asked with the upgrade's benefitNo carries
// it (transmission) and how many units may use it (usableTimes).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductEndpoints implements EndpointGroup {

    static final String CURRENCY = "SGD";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Map<String, Object> PRODUCTS = productData();

    static Map<String, Object> productData() {
        try (Reader in = new InputStreamReader(ProductEndpoints.class.getResourceAsStream("products.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("products.json", e);
        }
    }

    @Override
    public void register(BackendServer server) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> combos = (List<Map<String, Object>>) productData().get("combos");

        // the combos that hold the product, each at the price of its first choice
        server.endpoint("resource/isalesmarketingcapi/combo/matchCombo", request -> {
            String spu = request.required("spuCode");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> combo : combos) {
                if (!holds(combo, spu)) {
                    continue;
                }
                Map<String, Object> detail = comboDetail(server, combo, null, "");
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("spuCode", combo.get("comboCode"));
                item.put("name", combo.get("name"));
                item.put("title", combo.get("title"));
                item.put("titleColor", combo.get("titleColor"));
                item.put("defaultPicUrl", ((List<?>) combo.get("pictureUrlList")).get(0));
                item.put("discountPrice", detail.get("discountPrice"));
                item.put("initialPrice", detail.get("initialPrice"));
                item.put("productType", 1);
                list.add(item);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("currency", CURRENCY);
            content.put("comboList", list);
            return content;
        });

        // the combo with the units the app chose on each floor (or the first choices), priced
        server.endpoint("resource/isalesmarketingcapi/combo/comboDetail", request -> {
            String code = request.required("spuCode");
            for (Map<String, Object> combo : combos) {
                if (code.equals(combo.get("comboCode"))) {
                    Object list = request.params.get("productList");
                    return comboDetail(server, combo, list instanceof List ? (List<?>) list : null,
                            request.string("locationSpuCode"));
                }
            }
            throw new ApiException(0, "COMBO_NOT_FOUND", "no combo " + code);
        });

        // the product with its options; each option's first value is checked (the default SKU)
        server.endpoint("resource/isalesmarketingcapi/product/detail", request -> {
            Map<String, Object> product = product(server, request.required("spuCode"));
            String sku = request.string("skuCode");
            int[] chosen = sku.startsWith(product.get("productId") + "-") ? chosen(product, sku) : new int[options(product).size()];
            Map<String, Object> bean = priced(server, product, chosen, 1);
            Map<String, Object> upgrade = upgrade(request.string("benefitNo"));
            if (upgrade != null && upgrade.get("upgradeSpuCode").equals(product.get("productId")) && offered(server, request, upgrade)) {
                bean.put("transmission", java.util.Collections.singletonMap("benefitNo", upgrade.get("benefitNo")));
                bean.put("usableTimes", (int) number(upgrade.get("usableTimes")));
            }
            return bean;
        });

        // the price of amount units with the options the app checked (or of skuCode when it sends none)
        server.endpoint("resource/isalesmarketingcapi/product/calPrice", request -> {
            Map<String, Object> product = product(server, request.required("spuCode"));
            int amount = Math.max(1, (int) number(request.params.get("amount")));
            int[] chosen = request.params.get("oneSaleAttrDTOList") instanceof List
                    ? checked(product, (List<?>) request.params.get("oneSaleAttrDTOList"))
                    : chosen(product, request.required("skuCode"));
            return priced(server, product, chosen, amount);
        });

        server.endpoint("resource/isalesmarketingcapi/upgrade/pop", request -> upgradePop(server, request));
        // "don't show for some days": no pop-up for this member for notPopDays
        server.endpoint("resource/isalesmarketingcapi/upgrade/notPopInDays", request -> {
            LoginEndpoints.member(server, request);
            server.state("upgradeNotPop").put(request.uid, System.currentTimeMillis() + (long) number(PRODUCTS.get("notPopDays")) * DAY);
            return true;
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

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object value) {
        return (List<Map<String, Object>>) value;
    }

    static boolean holds(Map<String, Object> combo, String spu) {
        for (Map<String, Object> floor : list(combo.get("floors"))) {
            for (Map<String, Object> choice : list(floor.get("products"))) {
                if (spu.equals(choice.get("spuCode"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The combo's floors with each product's amount and SKU: from the app's productList (sortId,
     * spuCode, amount, skuCode or checked options); without one, a floor's quota goes to
     * locationSpuCode where the floor has it, else to its first product.
     */
    static Map<String, Object> comboDetail(BackendServer server, Map<String, Object> combo, List<?> chosen, String location) {
        double price = number(combo.get("price"));
        double single = 0;
        List<Map<String, Object>> floors = new ArrayList<>();
        for (Map<String, Object> floor : list(combo.get("floors"))) {
            int sortId = (int) number(floor.get("sortId"));
            int type = (int) number(floor.get("storeyType"));
            int quota = (int) number(floor.get("storeyTypeValue"));
            List<Map<String, Object>> choices = list(floor.get("products"));
            int[] amounts = new int[choices.size()];
            int[][] skus = new int[choices.size()][];
            if (chosen == null) {
                int pick = 0;
                for (int i = 0; i < choices.size(); i++) {
                    if (choices.get(i).get("spuCode").equals(location)) {
                        pick = i;
                    }
                }
                amounts[pick] = quota;
            } else {
                for (Object o : chosen) {
                    Map<?, ?> line = (Map<?, ?>) o;
                    if ((int) number(line.get("sortId")) != sortId) {
                        continue;
                    }
                    int amount = (int) number(line.get("amount"));
                    if (amount <= 0) {
                        continue;
                    }
                    int i = indexOf(choices, String.valueOf(line.get("spuCode")));
                    if (i < 0) {
                        throw new ApiException(0, "COMBO_PRODUCT_NOT_FOUND", "no " + line.get("spuCode") + " on floor " + sortId);
                    }
                    Map<String, Object> product = product(server, String.valueOf(line.get("spuCode")));
                    amounts[i] += amount;
                    skus[i] = line.get("oneSaleAttrDTOList") instanceof List
                            ? checked(product, (List<?>) line.get("oneSaleAttrDTOList"))
                            : chosen(product, String.valueOf(line.get("skuCode")));
                }
                int total = 0;
                for (int amount : amounts) {
                    total += amount;
                }
                if (type == 1 && total > quota) {
                    throw new ApiException(0, "COMBO_OVER", "floor " + sortId + " takes " + quota);
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < choices.size(); i++) {
                Map<String, Object> product = product(server, String.valueOf(choices.get(i).get("spuCode")));
                int[] sku = skus[i] != null ? skus[i] : new int[options(product).size()];
                double unit = unitPrice(product, sku);
                double surcharge = round(number(choices.get(i).get("extra")) + unit - number(product.get("price")));
                price += surcharge * amounts[i];
                single += unit * amounts[i];
                Map<String, Object> item = priced(server, product, sku, 1);
                item.put("amount", amounts[i]);
                item.put("checked", amounts[i] > 0 ? 1 : 0);
                item.put("discountPrice", surcharge);
                item.put("initialPrice", surcharge);
                items.add(item);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("sortId", sortId);
            out.put("storeyName", floor.get("storeyName"));
            out.put("storeyType", type);
            out.put("storeyTypeValue", quota);
            out.put("comboProductList", items);
            floors.add(out);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("comboCode", combo.get("comboCode"));
        bean.put("name", combo.get("name"));
        bean.put("comboType", 1);
        bean.put("currency", CURRENCY);
        bean.put("amount", 1);
        bean.put("sellOut", 0);
        bean.put("pictureUrlList", combo.get("pictureUrlList"));
        bean.put("htmlDesc", combo.get("htmlDesc"));
        bean.put("priceTitle", combo.get("priceTitle"));
        bean.put("priceDesc", combo.get("priceDesc"));
        bean.put("discountPrice", round(price));
        // what the chosen units cost one by one
        bean.put("initialPrice", round(Math.max(single, price)));
        bean.put("comboFloorList", floors);
        return bean;
    }

    static int indexOf(List<Map<String, Object>> choices, String spu) {
        for (int i = 0; i < choices.size(); i++) {
            if (spu.equals(choices.get(i).get("spuCode"))) {
                return i;
            }
        }
        return -1;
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

    /** the detail bean: options with the chosen values checked, the SKU, the price of amount units, its nutrition */
    @SuppressWarnings("unchecked")
    static Map<String, Object> priced(BackendServer server, Map<String, Object> product, int[] chosen, int amount) {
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
        Map<String, Object> sugarTag = sugarTag(server, product, chosen);
        if (sugarTag != null) {
            Map<String, Object> texts = (Map<String, Object>) PRODUCTS.get("nutriTexts");
            bean.put("sugarTag", sugarTag);
            bean.put("sameNutritionGrade", sameGrade(product) ? 1 : 0);
            bean.put("nutriInfo", texts.get("nutriInfo"));
            bean.put("nutriGradeDesc1", texts.get("sameGrade"));
            bean.put("nutriGradeDesc2", texts.get("gradeVaries"));
            bean.put("nutriGradeDesc3", texts.get("customize"));
        }
        return bean;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> nutrition(Map<String, Object> product) {
        return (Map<String, Object>) ((Map<String, Object>) PRODUCTS.get("nutrition")).get(String.valueOf(product.get("productId")));
    }

    /** grams of sugar per 100 ml: the product's and what its chosen values add */
    @SuppressWarnings("unchecked")
    static double sugar(Map<String, Object> product, int[] chosen) {
        Map<String, Object> nutrition = nutrition(product);
        Map<String, Object> added = (Map<String, Object>) nutrition.getOrDefault("options", new LinkedHashMap<>());
        double sugar = number(nutrition.get("sugar"));
        List<Map<String, Object>> options = options(product);
        for (int i = 0; i < chosen.length; i++) {
            Object values = added.get(String.valueOf(options.get(i).get("name")));
            if (values instanceof Map) {
                sugar += number(((Map<String, Object>) values).get(String.valueOf(values(options.get(i)).get(chosen[i]).get("name"))));
            }
        }
        return sugar;
    }

    /** the first band of nutriGrades whose maxSugar holds the sugar (the last has none) */
    static Map<String, Object> grade(double sugar) {
        List<Map<String, Object>> grades = list(PRODUCTS.get("nutriGrades"));
        for (Map<String, Object> grade : grades) {
            if (grade.get("maxSugar") == null || sugar <= number(grade.get("maxSugar"))) {
                return grade;
            }
        }
        return grades.get(grades.size() - 1);
    }

    /** whether every SKU of the product (each combination of option values) has the same grade */
    static boolean sameGrade(Map<String, Object> product) {
        List<Map<String, Object>> options = options(product);
        int[] sku = new int[options.size()];
        Object first = grade(sugar(product, sku)).get("grade");
        for (int i = 0; i < sku.length; ) {
            if (++sku[i] < values(options.get(i)).size()) {
                if (!first.equals(grade(sugar(product, sku)).get("grade"))) {
                    return false;
                }
                i = 0;
            } else {
                sku[i++] = 0;
            }
        }
        return true;
    }

    /** the SKU's Nutri-Grade mark with its nutrition facts per 100 ml and per serving; null without nutrition data */
    @SuppressWarnings("unchecked")
    static Map<String, Object> sugarTag(BackendServer server, Map<String, Object> product, int[] chosen) {
        Map<String, Object> nutrition = nutrition(product);
        if (nutrition == null) {
            return null;
        }
        Map<String, Object> texts = (Map<String, Object>) PRODUCTS.get("nutriTexts");
        double sugar = sugar(product, chosen);
        double serving = number(nutrition.get("servingSize"));
        Map<String, Object> grade = grade(sugar);
        List<Map<String, Object>> facts = new ArrayList<>();
        for (Map<String, Object> fact : list(nutrition.get("facts"))) {
            double per100 = Boolean.TRUE.equals(fact.get("sugar")) ? sugar
                    : number(fact.get("per100ml")) + number(fact.get("perSugarGram")) * (sugar - number(nutrition.get("sugar")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("nutritionFactsCode", fact.get("name"));
            row.put("nutritionFactsName", fact.get("name"));
            row.put("sortId", String.valueOf(facts.size() + 1));
            row.put("indentDisplayFlag", Boolean.TRUE.equals(fact.get("indent")) ? "1" : "0");
            row.put("content", String.format(java.util.Locale.ROOT, "%.1f", per100));
            row.put("contentPerServing", String.format(java.util.Locale.ROOT, "%.1f", per100 * serving / 100));
            row.put("unitName", fact.get("unit"));
            facts.add(row);
        }
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("nutritionGradeCode", grade.get("grade"));
        tag.put("nutritionGradeQuantity", String.format(java.util.Locale.ROOT, "%.1f", sugar));
        tag.put("numericSymbol", texts.get("numericSymbol"));
        tag.put("servingSize", (int) serving + " ml");
        tag.put("servingPerPackage", String.valueOf((int) number(nutrition.get("servingPerPackage"))));
        tag.put("markImageUrl", server.image(String.valueOf(grade.get("markImageUrl"))));
        tag.put("descriptionImageUrl", server.image(String.valueOf(texts.get("descriptionImageUrl"))));
        tag.put("nutritionFacts", facts);
        return tag;
    }

    static Map<String, Object> upgrade(String benefitNo) {
        for (Map<String, Object> upgrade : list(PRODUCTS.get("upgrades"))) {
            if (upgrade.get("benefitNo").equals(benefitNo)) {
                return upgrade;
            }
        }
        return null;
    }

    /** whether the member's level may use the upgrade and its upgraded product is sold at the store */
    @SuppressWarnings("unchecked")
    static boolean offered(BackendServer server, ApiRequest request, Map<String, Object> upgrade) {
        Object member = server.state("members").get(request.uid);
        if (member == null || !((List<?>) upgrade.get("levelCodes")).contains(MineEndpoints.levelCode((Map<String, Object>) member))) {
            return false;
        }
        for (Map<String, Object> store : (List<Map<String, Object>>) server.data("stores")) {
            if (String.valueOf(store.get("deptId")).equals(request.string("deptId"))
                    && ((List<?>) store.getOrDefault("soldOut", new ArrayList<>())).contains(upgrade.get("upgradeSpuCode"))) {
                return false;
            }
        }
        return true;
    }

    /** the upsell pop-up for the product the member opened: its first upgrade offered to the member, else empty */
    @SuppressWarnings("unchecked")
    static Map<String, Object> upgradePop(BackendServer server, ApiRequest request) {
        Map<String, Object> member = LoginEndpoints.member(server, request);
        Map<String, Object> content = new LinkedHashMap<>();
        Object notUntil = server.state("upgradeNotPop").get(request.uid);
        if (notUntil != null && (long) notUntil > System.currentTimeMillis()) {
            return content;
        }
        for (Map<String, Object> upgrade : list(PRODUCTS.get("upgrades"))) {
            if (upgrade.get("spuCode").equals(request.string("spuCode")) && offered(server, request, upgrade)) {
                content.put("popupPic", server.image(String.valueOf(upgrade.get("popupPic"))));
                content.put("upgradeQualitySpuCode", upgrade.get("upgradeSpuCode"));
                content.put("benefitNo", upgrade.get("benefitNo"));
                content.put("benefitName", upgrade.get("benefitName"));
                content.put("usableTimes", (int) number(upgrade.get("usableTimes")));
                content.put("levelNo", MineEndpoints.levelCode(member));
                return content;
            }
        }
        return content;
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
