// Stand-in for the anti-fraud vendor SDK (com.ishumei.smantifraud), which has no served artifact.
// It keeps the options it is given and hands back a device id made from them and from the device's
// own Android id; it contacts no server (the SDK's profile and config URLs are only kept).
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SmAntiFraud {

    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    public static final class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String area;
        private String url;
        private String confUrl;

        public String getOrganization() { return organization; }
        public void setOrganization(String organization) { this.organization = organization; }
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getPublicKey() { return publicKey; }
        public void setPublicKey(String publicKey) { this.publicKey = publicKey; }
        public String getArea() { return area; }
        public void setArea(String area) { this.area = area; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getConfUrl() { return confUrl; }
        public void setConfUrl(String confUrl) { this.confUrl = confUrl; }
    }

    private static volatile String deviceId;

    private SmAntiFraud() {
    }

    /** Makes the device id from the organization, the app id and the device's Android id. */
    public static synchronized boolean create(Context context, SmOption option) {
        if (context == null || option == null || option.organization == null || option.appId == null) {
            return false;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = option.organization + '|' + option.appId + '|' + androidId + '|' + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("B");
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            deviceId = sb.toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The id made by create, or null before it. */
    public static String getDeviceId() {
        return deviceId;
    }

    /** Hands the id (null before create) to the callback. */
    public static String getDeviceId(IDeviceIdCallback callback) {
        String id = deviceId;
        if (callback != null) {
            callback.onResult(id);
        }
        return id;
    }
}
