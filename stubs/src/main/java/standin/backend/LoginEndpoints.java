// Stand-in for the app's backend (see BackendServer): the log-in and account endpoints (log-in page
// switches, area codes, SMS and e-mail codes, log-in by phone or e-mail, profile completion, binding a
// phone). A code is "delivered" by writing it to the server's log, the way the SMS and mail services
// would deliver it to the person. Members live in the "members" table, keyed by their uid (userNo).
package standin.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginEndpoints implements EndpointGroup {
    /** a new code for the same address is refused until this many seconds have passed */
    static final int RESEND_SECONDS = 60;
    /** a code is good for five minutes */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    /** after this many wrong tries the code is spent */
    static final int MAX_WRONG_TRIES = 5;

    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(BackendServer server) {
        // the log-in page's switches and agreement pages; the app parses the content as a JSON text
        server.endpoint("resource/isalestradecapi/login/showInfo", request -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("showReceiveSms", 1);
            info.put("showMailLogin", 1);
            info.put("userAgreementUrl", server.baseUrl() + "agreement/user");
            info.put("privacyAgreementUrl", server.baseUrl() + "agreement/privacy");
            return new com.google.gson.Gson().toJson(info);
        });

        server.endpoint("resource/isalestradecapi/base/getAreaCode", request -> {
            List<Map<String, Object>> areas = server.data("areaCodes");
            List<Map<String, Object>> content = new ArrayList<>();
            for (Map<String, Object> area : areas) {
                Map<String, Object> region = new LinkedHashMap<>();
                region.put("icon", "flag/" + area.get("code") + ".png");
                region.put("name", area.get("name"));
                // as the log-in page's default is written ("+65")
                region.put("areaCode", "+" + area.get("code"));
                content.add(region);
            }
            return content;
        });

        server.endpoint("resource/isalestradecapi/base/validCode", request -> {
            String areaCode = areaCode(request);
            String phoneNo = request.required("phoneNo");
            checkPhone(server, areaCode, phoneNo);
            RiskEndpoints.checkCodeRequest(server, request, "+" + areaCode + " " + phoneNo);
            return sendCode(server, "+" + areaCode + " " + phoneNo, "SMS");
        });

        server.endpoint("resource/isalestradecapi/base/mailValidCode", request -> {
            String email = checkEmail(request.required("email"));
            RiskEndpoints.checkCodeRequest(server, request, email);
            return sendCode(server, email, "mail");
        });

        server.endpoint("resource/isalestradecapi/user/login", request -> {
            String areaCode = areaCode(request);
            String phoneNo = request.required("phoneNo");
            checkCode(server, "+" + areaCode + " " + phoneNo, request.required("verificationCode"));
            Map<String, Object> member = findMember(server, "phoneNo", phoneNo, "areaCode", areaCode);
            boolean newMember = member == null;
            if (newMember) {
                member = newMember(server, 1);
                member.put("areaCode", areaCode);
                member.put("phoneNo", phoneNo);
                member.put("isBindPhone", 1);
            }
            if (!request.string("receiveSms").isEmpty()) {
                member.put("receiveSms", StartupEndpoints.toInt(request.params.get("receiveSms")));
            }
            request.answerUid = (String) member.get("userNo");
            return account(member, newMember);
        });

        server.endpoint("resource/isalestradecapi/user/mailLogin", request -> {
            String email = checkEmail(request.required("email"));
            checkCode(server, email, request.required("verificationCode"));
            Map<String, Object> member = findMember(server, "email", email, null, null);
            boolean newMember = member == null;
            if (newMember) {
                member = newMember(server, 2);
                member.put("email", email);
                member.put("isBindPhone", 0);
            }
            request.answerUid = (String) member.get("userNo");
            return account(member, newMember);
        });

        server.endpoint("resource/isalestradecapi/user/updateUserInfo", request -> {
            String name = request.required("name");
            member(server, request).put("name", name);
            return "Name saved";
        });

        server.endpoint("resource/isalestradecapi/user/updateUserMail", request -> {
            String email = checkEmail(request.required("mail"));
            Map<String, Object> member = member(server, request);
            Map<String, Object> other = findMember(server, "email", email, null, null);
            if (other != null && other != member) {
                throw new ApiException(0, "MAIL_USED", "This e-mail is used by another account");
            }
            member.put("email", email);
            return "E-mail saved";
        });

        server.endpoint("resource/isalestradecapi/user/bind/bindPhone", request -> {
            Map<String, Object> member = member(server, request);
            String areaCode = areaCode(request);
            String phoneNo = request.required("phoneNo");
            checkCode(server, "+" + areaCode + " " + phoneNo, request.required("verificationCode"));
            Map<String, Object> other = findMember(server, "phoneNo", phoneNo, "areaCode", areaCode);
            if (other != null && other != member) {
                throw new ApiException(0, "PHONE_USED", "This phone number is used by another account");
            }
            member.put("areaCode", areaCode);
            member.put("phoneNo", phoneNo);
            member.put("isBindPhone", 1);
            return Boolean.TRUE;
        });
    }

    /** the app sends the calling code as the log-in page shows it ("+65"); it is kept without the sign */
    private static String areaCode(ApiRequest request) {
        return request.required("areaCode").replaceFirst("^\\+", "");
    }

    /** the phone must have the length the area's numbers have */
    private static void checkPhone(BackendServer server, String areaCode, String phoneNo) {
        List<Map<String, Object>> areas = server.data("areaCodes");
        for (Map<String, Object> area : areas) {
            if (area.get("code").equals(areaCode)) {
                int length = StartupEndpoints.toInt(area.get("phoneLength"));
                if (!phoneNo.matches("\\d{" + length + "}")) {
                    throw new ApiException(0, "PHONE_INVALID", "Please enter a valid phone number");
                }
                return;
            }
        }
        throw new ApiException(0, "AREA_INVALID", "This area is not supported");
    }

    private static String checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiException(0, "MAIL_INVALID", "Please enter a valid e-mail address");
        }
        return email.toLowerCase();
    }

    /** a new six-digit code for the address, written to the log as its delivery */
    private Map<String, Object> sendCode(BackendServer server, String address, String channel) {
        Map<String, Object> codes = server.state("codes");
        long now = System.currentTimeMillis();
        synchronized (codes) {
            @SuppressWarnings("unchecked")
            Map<String, Object> last = (Map<String, Object>) codes.get(address);
            if (last != null) {
                long wait = RESEND_SECONDS - (now - (Long) last.get("sentAt")) / 1000;
                if (wait > 0) {
                    throw new ApiException(0, "CODE_TOO_FREQUENT", "Please try again in " + wait + " s");
                }
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("code", code);
            entry.put("sentAt", now);
            entry.put("wrongTries", 0);
            codes.put(address, entry);
            server.log(channel + " to " + address + ": your log-in code is " + code);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("remain", RESEND_SECONDS);
        content.put("msg", "The code has been sent");
        return content;
    }

    /** the code sent to the address, not expired; a right code is spent, wrong ones are counted */
    private static void checkCode(BackendServer server, String address, String code) {
        Map<String, Object> codes = server.state("codes");
        synchronized (codes) {
            @SuppressWarnings("unchecked")
            Map<String, Object> entry = (Map<String, Object>) codes.get(address);
            if (entry == null || entry.get("code") == null
                    || System.currentTimeMillis() - (Long) entry.get("sentAt") > CODE_LIFETIME_MS) {
                throw new ApiException(0, "CODE_EXPIRED", "The code has expired, please get a new one");
            }
            if (!entry.get("code").equals(code)) {
                int wrongTries = (Integer) entry.get("wrongTries") + 1;
                entry.put("wrongTries", wrongTries);
                if (wrongTries >= MAX_WRONG_TRIES) {
                    entry.put("code", null);
                }
                throw new ApiException(0, "CODE_WRONG", "The code is incorrect");
            }
            // spent, but the resend wait still counts from when it was sent
            entry.put("code", null);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> findMember(BackendServer server, String key, String value,
                                                  String key2, String value2) {
        for (Object member : server.state("members").values()) {
            Map<String, Object> m = (Map<String, Object>) member;
            if (value.equals(m.get(key)) && (key2 == null || value2.equals(m.get(key2)))) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> newMember(BackendServer server, int origin) {
        Map<String, Object> members = server.state("members");
        Map<String, Object> member = new LinkedHashMap<>();
        synchronized (members) {
            String userNo = String.valueOf(100001 + members.size());
            member.put("userNo", userNo);
            member.put("origin", origin);
            member.put("status", 1);
            member.put("level", 1);
            member.put("points", 0);
            members.put(userNo, member);
        }
        server.log("new member " + member.get("userNo"));
        return member;
    }

    /** the member signing the request; a request with no known uid has no session (code 5) */
    @SuppressWarnings("unchecked")
    static Map<String, Object> member(BackendServer server, ApiRequest request) {
        Object member = request.uid.isEmpty() ? null : server.state("members").get(request.uid);
        if (member == null) {
            throw new ApiException(5, "NOT_LOGIN", "Please log in");
        }
        return (Map<String, Object>) member;
    }

    private static Map<String, Object> account(Map<String, Object> member, boolean newMember) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("userNo", member.get("userNo"));
        account.put("type", 1);
        String phoneNo = (String) member.get("phoneNo");
        account.put("maskPhoneNo", phoneNo == null ? "" : phoneNo.replaceAll("\\d(?=\\d{4})", "*"));
        account.put("areaCode", member.getOrDefault("areaCode", ""));
        account.put("isNewRegistered", newMember);
        account.put("origin", member.get("origin"));
        account.put("status", member.get("status"));
        account.put("tenant", "SG");
        account.put("isBindPhone", member.get("isBindPhone"));
        return account;
    }
}
