/*
 * Holds process-wide static request settings: endpoint URLs, a session id, mode, retry count,
 * timeout and delay. The static block builds default URLs from RequestConstants. configure later
 * replaces the request, result, log and report URLs, so the getters return the defaults until it
 * has run. Two helpers turn encoded strings into text and return null when anything fails.
 */
package cn.zenbedex.captchalib.config;

import android.util.Base64;

import cn.zenbedex.captchalib.util.CaptchaLogger;
import cn.zenbedex.captchalib.util.EncodedString;
import cn.zenbedex.captchalib.constant.RequestConstants;

public class CaptchaConfig {

    /**
     * host and protocol are the only fields tagged with EncodedString slots.
     */
    @EncodedString.Slot(index = 0) private static String host;
    @EncodedString.Slot(index = 1) private static String protocol;
    private static String requestUrl;
    private static String resultUrl;
    private static String sessionId;
    private static String logUrl;
    private static String reportUrl;
    private static int mode;
    private static int retryCount;
    private static int timeoutMillis;
    private static int delayMillis;

    static {
        // Defaults are a 4000 ms timeout, mode 1, zero retries and a 6000 ms delay. sessionId
        // starts out equal to protocol.
        timeoutMillis = 4000;
        host = RequestConstants.HOST_PREFIX + RequestConstants.DOMAIN;
        protocol = RequestConstants.PROTOCOL;
        requestUrl = host + RequestConstants.REQUEST_PATH;
        resultUrl = protocol + RequestConstants.RESULT_PATH;
        sessionId = protocol;
        logUrl = protocol + RequestConstants.LOG_PATH;
        reportUrl = protocol + RequestConstants.REPORT_PATH;
        mode = 1;
        retryCount = 0;
        delayMillis = 6000;
    }

    public static void configure(String domain, String sessionId) {
        String base;
        // Picks PREFIX or ALT_PREFIX by whether host contains a given substring. configure never
        // changes host, so repeated calls always pick the same prefix.
        if (CaptchaConfig.host.contains(decodeBase64Xor(""))) {
            base = RequestConstants.PREFIX;
        } else {
            base = RequestConstants.ALT_PREFIX;
        }
        // Only the request URL is keyed by domain (base + domain + REQUEST_PATH); the result, log
        // and report URLs are keyed by sessionId.
        requestUrl = new StringBuilder(base).append(domain).append(RequestConstants.REQUEST_PATH).toString();
        CaptchaConfig.sessionId = sessionId;
        resultUrl = new StringBuilder(base).append(sessionId).append(RequestConstants.RESULT_PATH).toString();
        logUrl = new StringBuilder(base).append(sessionId).append(RequestConstants.LOG_PATH).toString();
        reportUrl = new StringBuilder(base).append(sessionId).append(RequestConstants.REPORT_PATH).toString();
        CaptchaLogger.log(decodeBase64Xor(""), new StringBuilder().append(domain).append(decodeBase64Xor("")).append(sessionId).toString());
    }

    public static String getResultUrl() {
        return resultUrl;
    }

    public static void setMode(int mode) {
        CaptchaConfig.mode = mode;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getHost() {
        return host;
    }

    /**
     * Lowers the delay from the 6000 ms default to 2000 ms; no shown method raises it again.
     */
    public static void enableShortDelay() {
        delayMillis = 2000;
    }

    public static String getReportUrl() {
        return reportUrl;
    }

    public static void setRetryCount(int count) {
        retryCount = count;
    }

    public static int getTimeoutMillis() {
        return timeoutMillis;
    }

    public static String getRequestUrl() {
        return requestUrl;
    }

    public static String decodeBase64Xor(String encoded) {
        try {
            byte[] data = Base64.decode(encoded, 0);
            byte[] key = "".getBytes();
            // Each data byte is XORed with the key byte at i % keyLen, so the key repeats over the
            // data. Any exception, including bad Base64 input, makes the method return null.
            for (int i = 0, dataLen = data.length, keyLen = key.length; i < dataLen; i++) data[i] ^= key[i % keyLen];
            return new String(data, "");
        } catch (Exception e) {
            return null;
        }
    }

    public static String decodeHexXor(String hex, int seed) {
        try {
            // Each pair of hex characters becomes one byte, high nibble first, with each nibble
            // taken as its index in an alphabet string. An odd trailing character is ignored.
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] data = new byte[len];
            // Example: seed 64 (0x40) gives key 0x40 ^ 0x71 = 0x31.
            byte key = (byte) (seed ^ 0x71);
            for (int i = 0; i < len; i++) {
                data[i] = (byte) ((("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1])));
            }
            // The first byte has no previous byte, so it is unmasked with a fixed constant instead
            // of the seed key.
            data[0] ^= 0x67;
            // each byte is unmasked with the previous still-encoded byte and the seed key
            byte prev = data[0];
            for (int i = 1; i < len; i++) {
                byte current = data[i];
                data[i] = (byte) (prev ^ data[i] ^ key);
                prev = current;
            }
            return new String(data, "");
        } catch (Exception e) {
            // Unlike decodeBase64Xor, a failure here prints the stack trace before returning null.
            e.printStackTrace();
            return null;
        }
    }

    public static void setTimeoutMillis(int timeoutMillis) {
        CaptchaConfig.timeoutMillis = timeoutMillis;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static int getMode() {
        return mode;
    }

    public static int getDelayMillis() {
        return delayMillis;
    }

    public static String getProtocol() {
        return protocol;
    }

    public static String getLogUrl() {
        return logUrl;
    }
}
