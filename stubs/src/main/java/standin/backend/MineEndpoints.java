// Stand-in for the app's backend (see BackendServer): the account tab's endpoints (the member's
// profile and counts, member level and card, unread coupons, the month's activity calendar) and each
// level's benefits page. Member levels come from account.json beside this class; members, coupons and
// check-ins live in memory.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineEndpoints implements EndpointGroup {

    static Map<String, Object> accountData() {
        try (Reader in = new InputStreamReader(MineEndpoints.class.getResourceAsStream("account.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("account.json", e);
        }
    }

    /** the last of the levels whose range starts at or below the growth points */
    static Map<String, Object> level(List<Map<String, Object>> levels, double points) {
        Map<String, Object> level = levels.get(0);
        for (Map<String, Object> l : levels) {
            if (points >= ((Number) l.get("start")).doubleValue()) {
                level = l;
            }
        }
        return level;
    }

    /** the member's level code, by its growth points */
    @SuppressWarnings("unchecked")
    static String levelCode(Map<String, Object> member) {
        List<Map<String, Object>> levels = (List<Map<String, Object>>) accountData().get("memberLevels");
        return String.valueOf(level(levels, ((Number) member.getOrDefault("points", 0)).doubleValue()).get("levelCode"));
    }

    @Override
    public void register(BackendServer server) {
        Map<String, Object> data = accountData();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> levels = (List<Map<String, Object>>) data.get("memberLevels");

        server.endpoint("resource/app/my/info", request -> {
            Map<String, Object> member = LoginEndpoints.member(server, request);
            List<Map<String, Object>> coupons = coupons(server, request.uid);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("userNo", member.get("userNo"));
            content.put("name", member.get("name"));
            content.put("avatar", member.get("avatar"));
            content.put("couponCnt", count(coupons, "coupon", false));
            // the vouchers the voucher page lists
            content.put("voucherCnt", VoucherEndpoints.vouchers(server, request, true).get("totalVoucherNum"));
            content.put("inviteCnt", ((List<?>) member.getOrDefault("invited", new ArrayList<>())).size());
            return content;
        });

        // the level whose range holds the member's growth points, the card of that level, and the bar
        // of all levels with how far the member is through each
        // (a guest, whom the account tab asks too, has no points)
        server.endpoint("resource/app/my/memberInfo", request -> {
            Map<String, Object> member = guestOrMember(server, request);
            double points = ((Number) member.getOrDefault("points", 0)).doubleValue();
            Map<String, Object> level = level(levels, points);
            List<Map<String, Object>> bar = new ArrayList<>();
            for (Map<String, Object> l : levels) {
                double start = ((Number) l.get("start")).doubleValue();
                double end = ((Number) l.get("end")).doubleValue();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("levelCode", l.get("levelCode"));
                item.put("levelName", l.get("levelName"));
                item.put("start", start);
                item.put("end", end);
                item.put("barColor", l.get("barColor"));
                item.put("percent", points >= end ? 100 : points <= start ? 0 : (int) ((points - start) * 100 / (end - start)));
                bar.add(item);
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("levelName", level.get("levelName"));
            card.put("levelNameColor", level.get("levelNameColor"));
            card.put("cardImage", level.get("cardImage"));
            card.put("tip", (int) points + " points");
            card.put("tag", MemberEndpoints.cardTag(server, request.uid));
            // the level's benefits page, opened in the app's web page by its route link
            card.put("benefitLink", "iexampleapp://apphost/web/page?{\"url\":\"" + server.baseUrl() + "member/benefits?levelCode="
                    + level.get("levelCode") + "\",\"title\":\"" + data.get("benefitBtnName") + "\"}");
            card.put("benefitBtnName", data.get("benefitBtnName"));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("levelCode", level.get("levelCode"));
            content.put("growthPoint", String.valueOf((int) points));
            content.put("card", card);
            content.put("barLevelList", bar);
            return content;
        });

        // the benefits of the level levelCode (a web page)
        server.page("member/benefits", query -> {
            Map<String, Object> level = OrderPreviewEndpoints.find(levels, "levelCode", String.valueOf(query.get("levelCode")));
            if (level == null) {
                level = levels.get(0);
            }
            return "<html><body><h1>" + level.get("levelName") + " benefits</h1><p>" + level.get("benefits") + "</p></body></html>";
        });

        server.endpoint("resource/app/my/cnt/unreadCoupon", request -> {
            LoginEndpoints.member(server, request);
            List<Map<String, Object>> coupons = coupons(server, request.uid);
            int unreadCoupons = count(coupons, "coupon", true);
            int unreadVouchers = count(coupons, "voucher", true);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("unreadMsgCnt", 0);
            content.put("unreadCouponCnt", unreadCoupons);
            content.put("unreadVoucherCnt", unreadVouchers);
            content.put("unReadCouponFlag", unreadCoupons > 0);
            content.put("unReadVoucherFlag", unreadVouchers > 0);
            return content;
        });

        // month "yyyy-MM" (default: this month): its days with the member's check-ins, the weekday of
        // its first day (0 = Sunday), and the three months the picker offers, this month first
        // (a guest's month has no check-ins)
        server.endpoint("resource/isalesmarketingcapi/calendar/calendarList", request -> {
            LocalDate today = LocalDate.now();
            String asked = request.string("month");
            YearMonth month = asked.isEmpty() ? YearMonth.from(today) : YearMonth.parse(asked);
            @SuppressWarnings("unchecked")
            List<String> checkIns = guestOrMember(server, request).isEmpty() ? new ArrayList<>()
                    : (List<String>) server.state("checkIns").computeIfAbsent(request.uid, k -> new ArrayList<String>());
            List<Map<String, Object>> days = new ArrayList<>();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                LocalDate date = month.atDay(d);
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("day", String.valueOf(d));
                day.put("status", checkIns.contains(date.toString()) ? 1 : 0);
                day.put("today", date.equals(today));
                if (checkIns.contains(date.toString())) {
                    day.put("iconUrl", server.image(String.valueOf(data.get("calendarIcon"))));
                }
                days.add(day);
            }
            List<Map<String, Object>> months = new ArrayList<>();
            for (int i = 0; i <= 2; i++) {
                YearMonth m = YearMonth.from(today).minusMonths(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("month", m.toString());
                item.put("monthDesc", m.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.ENGLISH) + " " + m.getYear());
                months.add(item);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("opened", true);
            content.put("month", month.toString());
            content.put("today", today.toString());
            content.put("startWeek", String.valueOf(month.atDay(1).getDayOfWeek().getValue() % 7));
            content.put("bgPic", data.get("calendarBackground"));
            content.put("monthList", months);
            content.put("calendarList", days);
            return content;
        });
    }

    /** the logged-in member, or an empty record for a guest */
    static Map<String, Object> guestOrMember(BackendServer server, ApiRequest request) {
        try {
            return LoginEndpoints.member(server, request);
        } catch (ApiException guest) {
            return new LinkedHashMap<>();
        }
    }

    /** the member's coupons, vouchers and gift coupons: {type: coupon|voucher|gift, read: bool, ...} */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> coupons(BackendServer server, String uid) {
        return (List<Map<String, Object>>) server.state("coupons").computeIfAbsent(uid, k -> new ArrayList<Map<String, Object>>());
    }

    static int count(List<Map<String, Object>> coupons, String type, boolean unreadOnly) {
        int n = 0;
        for (Map<String, Object> c : coupons) {
            if (type.equals(c.get("type")) && (!unreadOnly || !Boolean.TRUE.equals(c.get("read")))) {
                n++;
            }
        }
        return n;
    }
}
