// Stand-in for the app's backend (see BackendServer): the marketing and data consent of AuthorizeManager
// (app/my/getAuthorizeInfo, user/updateGrantStatus, app/my/notPopInTime), the order preview page's
// leave-page popup (display/confirmPopup) and its pay channels (pay/channels). Grants and "not now"
// times live in memory ("grants", "consentSnooze"), keyed by member, or by device id when logged out;
// texts and channels come from preview.json.
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConsentEndpoints implements EndpointGroup {

    @Override
    public void register(BackendServer server) {
        Map<String, Object> data = OrderPreviewEndpoints.previewData();
        @SuppressWarnings("unchecked")
        Map<String, Object> consent = (Map<String, Object>) data.get("consent");
        long snoozeMillis = (long) (OrderPreviewEndpoints.num(consent.get("snoozeHours")) * 3600_000L);

        // pops until the consent is granted, and not again within the snooze time after "not now"
        server.endpoint("resource/app/my/getAuthorizeInfo", request -> {
            String who = who(request);
            Object snoozedAt = server.state("consentSnooze").get(who);
            boolean snoozed = snoozedAt != null && System.currentTimeMillis() - (Long) snoozedAt < snoozeMillis;
            boolean granted = server.state("grants").containsKey(who);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("isPop", granted || snoozed ? 0 : 1);
            content.put("positionSource", request.params.get("positionSource"));
            content.put("type", 1);
            content.put("img", server.image(String.valueOf(consent.get("img"))));
            content.put("tipText", consent.get("tipText"));
            content.put("buttonText", consent.get("buttonText"));
            return content;
        });

        // grantStatus 1 grants, 0 withdraws
        server.endpoint("resource/isalestradecapi/user/updateGrantStatus", request -> {
            String who = who(request);
            int status = (int) OrderPreviewEndpoints.num(request.required("grantStatus"));
            if (status == 1) {
                server.state("grants").put(who, request.string("grantType"));
            } else {
                server.state("grants").remove(who);
            }
            server.log("consent " + (status == 1 ? "granted" : "withdrawn") + " by " + who);
            return true;
        });

        server.endpoint("resource/app/my/notPopInTime", request -> {
            server.state("consentSnooze").put(who(request), System.currentTimeMillis());
            return true;
        });

        // the leave-page popup of the preview page (position 12), offering the coupons the order could still use
        server.endpoint("resource/display/confirmPopup", request -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> popup = (Map<String, Object>) data.get("detainPopup");
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("isPop", request.string("deptId").isEmpty() ? 0 : 1);
            content.put("positionCode", (int) OrderPreviewEndpoints.num(request.params.get("positionCode")));
            Map<String, Object> dto = new LinkedHashMap<>(popup);
            dto.remove("couponDetailDTOList");
            content.put("popupContentDTO", dto);
            // each coupon ends its validDays from now
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (Map<String, Object> coupon : OrderPreviewEndpoints.list(popup.get("couponDetailDTOList"))) {
                Map<String, Object> shown = new LinkedHashMap<>(coupon);
                shown.put("endTime", System.currentTimeMillis() + (long) (OrderPreviewEndpoints.num(coupon.get("validDays")) * 86_400_000L));
                coupons.add(shown);
            }
            content.put("couponDetailDTOList", coupons);
            return content;
        });

        // the channels the shop accepts (ableChannelIds, all when missing); the member's last used one is selected
        server.endpoint("resource/pay/channels", request -> {
            List<Object> able = request.params.get("ableChannelIds") instanceof List
                    ? (List<Object>) request.params.get("ableChannelIds") : null;
            List<Map<String, Object>> channels = new ArrayList<>();
            for (Map<String, Object> c : OrderPreviewEndpoints.list(data.get("payChannels"))) {
                if (able == null || able.stream().anyMatch(id -> (int) OrderPreviewEndpoints.num(id)
                        == (int) OrderPreviewEndpoints.num(c.get("channelSceneId")))) {
                    channels.add(c);
                }
            }
            Object lastUsed = server.state("lastPayChannel").get(who(request));
            Map<String, Object> selected = channels.isEmpty() ? null : channels.get(0);
            List<Map<String, Object>> used = new ArrayList<>();
            List<Map<String, Object>> other = new ArrayList<>();
            for (Map<String, Object> c : channels) {
                if (c.get("channelSceneId").equals(lastUsed)) {
                    selected = c;
                    used.add(c);
                } else {
                    other.add(c);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("selectedChannel", selected);
            content.put("usedChannels", used);
            content.put("otherChannels", other);
            return content;
        });
    }

    private static String who(ApiRequest request) {
        return request.uid.isEmpty() ? "did:" + request.string("did") : request.uid;
    }
}
