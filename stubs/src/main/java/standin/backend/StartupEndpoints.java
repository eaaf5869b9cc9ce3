// Stand-in for the app's backend (see BackendServer): the endpoints of the app's start-up
// (config values, member support, push id, user push setting, version check, display positions, popup),
// and the analytics SDK's remote config (SensorsData asks <server URL's folder>/config/Android.conf).
package standin.backend;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartupEndpoints implements EndpointGroup {

    @Override
    public void register(BackendServer server) {
        // the values of the keys asked for ("{host}": this server's, e.g. the web links' host whitelist); unknown keys are left out
        server.endpoint("resource/isalesmarketingcapi/configValue/configValue", request -> {
            Map<String, Object> values = server.data("configValues");
            Map<String, Object> content = new LinkedHashMap<>();
            Object keys = request.params.get("keys");
            if (keys instanceof Collection) {
                for (Object key : (Collection<?>) keys) {
                    if (values.containsKey(String.valueOf(key))) {
                        content.put(String.valueOf(key), String.valueOf(values.get(String.valueOf(key)))
                                .replace("{host}", java.net.URI.create(server.baseUrl()).getHost()));
                    }
                }
            }
            return content;
        });

        // membership is offered in the areas data.json lists; a device is registered on first call
        server.endpoint("resource/member/config/supportMember", request -> {
            String did = request.string("did");
            if (!did.isEmpty()) {
                server.state("devices").putIfAbsent(did, request.cid);
            }
            Map<String, Object> area = area(server, request.string("areaCode"));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("supportMember", Boolean.TRUE.equals(area.get("supportMember")));
            return content;
        });

        server.endpoint("resource/isalestradecapi/device/uploadRegId", request -> {
            String deviceId = request.required("deviceId");
            String regId = request.string("regId");
            server.state("regIds").put(deviceId, regId);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("deviceId", deviceId);
            content.put("regId", regId);
            return content;
        });

        // one setting per user (or per device when logged out), kept in memory
        server.endpoint("resource/isalestradecapi/user/updateUserConfig", request -> {
            String configKey = request.required("configKey");
            String owner = request.uid.isEmpty() ? "did:" + request.string("did") : request.uid;
            @SuppressWarnings("unchecked")
            Map<String, Object> settings = (Map<String, Object>) server.state("userConfigs")
                    .computeIfAbsent(owner, k -> new LinkedHashMap<String, Object>());
            settings.put(configKey, request.string("configValue"));
            return Boolean.TRUE;
        });

        // the SensorsData SDK's remote config, which SensorsStartup's server URL (this server) leads it to:
        // version "v" and "configs" (whether the SDK or its debug mode is off, auto-track mode, events not to send)
        server.page("config/Android.conf", "application/json; charset=utf-8",
                query -> new Gson().toJson((Object) server.data("analyticsRemoteConfig")));

        // upgrade when the app is older than the latest version, forced when older than the minimum
        server.endpoint("resource/app/version/checkUpdate", request -> {
            String appVersion = request.required("appVersion");
            Map<String, Object> release = server.data("appRelease");
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("upgrade", compareVersions(appVersion, (String) release.get("latestVersion")) < 0);
            content.put("force", compareVersions(appVersion, (String) release.get("minVersion")) < 0);
            content.put("latestVersion", release.get("latestVersion"));
            content.put("address", release.get("address"));
            content.put("msg", release.get("msg"));
            content.put("tenantCode", release.get("tenantCode"));
            return content;
        });

        // the proposals placed on a page (positionId = the app's PageType code), their images at this server
        server.endpoint("resource/display/position", request -> {
            Map<String, Object> positions = server.data("positions");
            String positionId = String.valueOf(toInt(request.params.get("positionId")));
            Map<String, Object> content = new LinkedHashMap<>();
            List<Object> proposals = new ArrayList<>();
            for (Object proposal : positions.containsKey(positionId) ? (List<?>) positions.get(positionId) : new ArrayList<>()) {
                Map<String, Object> shown = withImages(server, (Map<String, Object>) proposal);
                // the account's gift coupon entry (level2Menu 10) counts the member's gift coupons
                for (Map<String, Object> entry : (List<Map<String, Object>>) shown.get("positionContentList")) {
                    if ("10".equals(entry.get("level2Menu")) && !MineEndpoints.guestOrMember(server, request).isEmpty()) {
                        entry.put("attrCount", MineEndpoints.count(MineEndpoints.coupons(server, request.uid), "gift", false));
                    }
                }
                proposals.add(shown);
            }
            content.put("proposalDTOList", proposals);
            return content;
        });

        // the first popup for the position that is for all stores or for the store asked about,
        // and that fits the delivery choice; none gives an empty map
        server.endpoint("resource/display/popup", request -> {
            List<Map<String, Object>> popups = server.data("popups");
            int positionCode = toInt(request.params.get("positionCode"));
            String deptId = request.string("deptId");
            boolean takeout = toInt(request.params.get("supportTakeout")) == 1;
            for (Map<String, Object> popup : popups) {
                String popupDept = String.valueOf(popup.getOrDefault("deptId", ""));
                if (toInt(popup.get("positionCode")) == positionCode
                        && (popupDept.isEmpty() || popupDept.equals(deptId))
                        && (!Boolean.TRUE.equals(popup.get("takeoutOnly")) || takeout)) {
                    return popup;
                }
            }
            return new LinkedHashMap<>();
        });
    }

    /** a proposal whose contents name their images (hoverContentUrl, contentUrl) by this server's address */
    @SuppressWarnings("unchecked")
    static Map<String, Object> withImages(BackendServer server, Map<String, Object> proposal) {
        Map<String, Object> copy = new LinkedHashMap<>(proposal);
        List<Object> contents = new ArrayList<>();
        for (Object o : (List<?>) proposal.getOrDefault("positionContentList", new ArrayList<>())) {
            Map<String, Object> content = new LinkedHashMap<>((Map<String, Object>) o);
            for (String key : new String[] {"hoverContentUrl", "contentUrl"}) {
                if (content.get(key) instanceof String && !((String) content.get(key)).isEmpty()) {
                    content.put(key, server.image((String) content.get(key)));
                }
            }
            contents.add(content);
        }
        copy.put("positionContentList", contents);
        return copy;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> area(BackendServer server, String areaCode) {
        List<Map<String, Object>> areas = server.data("areaCodes");
        for (Map<String, Object> area : areas) {
            if (area.get("code").equals(areaCode)) {
                return area;
            }
        }
        return areas.get(0);
    }

    static int toInt(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        if (value == null || String.valueOf(value).isEmpty()) return 0;
        return (int) Double.parseDouble(String.valueOf(value));
    }

    /** "1.0.85" vs "1.0.90" by number, part by part */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i].replaceAll("\\D", "0")) : 0;
            int r = i < right.length ? Integer.parseInt(right[i].replaceAll("\\D", "0")) : 0;
            if (l != r) return Integer.compare(l, r);
        }
        return 0;
    }
}
