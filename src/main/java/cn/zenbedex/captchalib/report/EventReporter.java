/*
 * Collects user interaction events for a captcha session and posts them once, as JSON, to the log
 * URL from CaptchaConfig. Callers build an instance with create, chain addEvent calls that push
 * ReportEvent records onto a stack, may set a token, then call send. send serializes the reporter
 * through toString, which wraps the token and each event's own JSON into one object. It puts that
 * string into a parameter map with the app id, version, sign key and library version for
 * HttpUtil.post. A batch whose newest event is an enabled end event is never posted.
 */
package cn.zenbedex.captchalib.report;

import android.util.Base64;

import cn.zenbedex.captchalib.config.CaptchaConfig;
import cn.zenbedex.captchalib.http.HttpUtil;
import cn.zenbedex.captchalib.request.RequestConstants;
import cn.zenbedex.captchalib.util.CaptchaLogger;

import java.util.HashMap;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * Type codes stored in ReportEvent.type; only EVENT_TYPE_END is tested here, by
     * isTopEventClosed. They are public and non-final, so callers can reassign them.
     */
    public static int EVENT_TYPE_SUBMIT = 2;
    public static int EVENT_TYPE_SCROLL = 5;
    public static int EVENT_TYPE_SWIPE = 6;
    public static int EVENT_TYPE_SLIDE = 3;
    public static int EVENT_TYPE_DRAG = 11;
    public static int EVENT_TYPE_END = 8;
    public static int EVENT_TYPE_HOLD = 7;
    public static int EVENT_TYPE_TOUCH = 4;

    /**
     * Holds events in insertion order: peek returns the newest one, while the loop in toString
     * walks them oldest first.
     */
    private Stack<ReportEvent> events = new Stack<>();
    private String appId;
    private String version;
    private String signKey;
    private String token;
    /**
     * Once true, later send calls return early; nothing here resets it.
     */
    private volatile boolean sent;
    public static int FLAG_ENABLED = 1;

    private EventReporter(String appId, String version, String signKey) {
        this.appId = appId;
        this.version = version;
        this.signKey = signKey;
    }

    /**
     * True only when the newest event has the end type and flag 1, i.e. the last call was
     * addEvent(EVENT_TYPE_END, name, true); an empty stack gives false.
     */
    private boolean isTopEventClosed() {
        ReportEvent top = this.events.isEmpty() ? null : this.events.peek();
        return top != null && top.type == EVENT_TYPE_END && top.flag == ReportEvent.FLAG_ENABLED;
    }

    public static EventReporter create(String appId, String version, String signKey) {
        return new EventReporter(appId, version, signKey);
    }

    /**
     * 增加事件
     */
    public EventReporter addEvent(int type, String name, Boolean flag) {
        // flag is a Boolean here but create takes a boolean, so a null flag throws
        // NullPointerException on unboxing.
        events.add(ReportEvent.create(type, name, flag));
        // Returns this so calls chain, e.g. create(a, v, k).addEvent(4, n, true).addEvent(8, n,
        // false).
        return this;
    }

    /**
     * 发送事件数据
     */
    public void send() {
        // If the last added event was addEvent(8, n, true), send returns here and sent stays
        // false.
        if (sent || this.isTopEventClosed()) return;

        // Set before the request is built, so a second call returns early even if the post fails.
        sent = true;

        CaptchaLogger.log(decodeBase64(""));

        HashMap<String, String> params = new HashMap<>();
        params.put(decodeBase64(""), appId);
        params.put(decryptText("", 113), version);
        params.put(decodeBase64(""), signKey);
        params.put(decryptText("", 104), decryptText("", 106));
        params.put(decodeBase64(""), RequestConstants.VERSION);
        // The entire event payload travels as one string parameter.
        params.put(decryptText("", 98), this.toString());

        HttpUtil.post(CaptchaConfig.getLogUrl(), params, null);
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 打印事件数据，供日志接口上报
     */
    @Override
    public String toString() {
        // JSONObject.put with a null value removes the key, so an unset token leaves that field
        // out; with no events either, the result is {}.
        JSONObject json = new JSONObject();
        JSONArray datas = new JSONArray();
        try {
            json.put(decryptText("", 17), this.token);
            if (!events.isEmpty()) {
                // Each event is rendered to text and parsed back into a JSONObject to nest it; a
                // JSONException skips attaching the array.
                for (ReportEvent e : events) datas.put(new JSONObject(e.toString()));
                json.put(decodeBase64(""), datas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Base64-decodes the input and XORs each byte with the key bytes, cycling by i % klen; with a
     * 3-byte key, byte 4 uses key byte 1. Any exception returns null.
     */
    public static String decodeBase64(String base64) {
        try {
            String key = "";
            byte[] bs = Base64.decode(base64, android.util.Base64.DEFAULT);
            int len = bs.length;
            byte[] ks = key.getBytes();
            int klen = ks.length;
            for (int i = 0; i < len; i++) {
                bs[i] ^= ks[i % klen];
            }
            return new String(bs, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the input as hex pairs, mapping each char through indexOf on an alphabet, into n/2
     * bytes; a trailing odd char is ignored. Exceptions print and return null.
     */
    public static String decryptText(String encryptedText, int key) {
        try {
            int n2 = encryptedText.length();
            char[] arrc = encryptedText.toCharArray();
            byte[] key3 = new byte[n2 / 2];
            for (int j2 = 0; j2 < n2 / 2; ++j2) {
                key3[j2] = (byte) ("".indexOf(arrc[j2 * 2]) << 4 | "".indexOf(arrc[j2 * 2 + 1]));
            }
            // Mixing value for every byte after the first, e.g. key 113 gives 113 ^ 23 = 102.
            int result = key ^ '\u0017';
            int idx2 = 1;

            key3[0] ^= 0x27;//39
            byte b0 = key3[0];
            // Each output byte is XORed with the previous input byte, saved in tmp, not the
            // decoded one.
            while (idx2 < n2 / 2) {
                byte tmp = key3[idx2];
                key3[idx2] = (byte) ((b0 ^ key3[idx2]) ^ result);
                b0 = tmp;
                ++idx2;
            }
            return new String(key3, "");
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }

    }

    /**
     * One recorded interaction: the boolean flag is stored as 1 or 0 and the time as epoch
     * milliseconds.
     */
    public static class ReportEvent {
        public static int FLAG_ENABLED = 1;
        public int type;
        public int flag;
        public String name;
        public long timestamp;

        private ReportEvent(int type, String name, boolean flag) {
            this.type = type;
            this.name = name;
            this.flag = flag ? 1 : 0;
            // Captured when addEvent runs, not when send runs.
            this.timestamp = System.currentTimeMillis();
        }

        public static ReportEvent create(int type, String name, boolean flag) {
            return new ReportEvent(type, name, flag);
        }

        @Override
        public String toString() {
            // If a put throws, the partially filled object is still returned.
            JSONObject json = new JSONObject();
            try {
                json.put(decodeBase64(""), type);
                json.put(decryptText("", 50), flag);
                json.put(decryptText("", 124), name);
                json.put(decryptText("", 2), timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }
}
