// Stand-in for the slider-captcha vendor SDK's web view (com.ishumei.sdk.captcha), which has no
// served artifact. It talks to the captcha server stand-in (standin.captcha.CaptchaServer) at the base
// URL the setting "standin.captcha.url" gives; the option's own hosts are kept but never called.
// initWithOption fetches a challenge and shows its track (the gap's place is in the page); a slide
// across the view (touch down, touch up) is sent as the offset the user dragged, and the server's
// verdict comes back through ResultListener.onSuccess(rid, pass). A failed slide fetches a new
// challenge; network failures come back through onError.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SmCaptchaWebView extends WebView {

    public static final int SMCAPTCHA_SUCCESS = 0;
    public static final int SMCAPTCHA_SDK_OPTION_EMPTY = 1001;
    public static final int SMCAPTCHA_WV_NETWORK_ERROR = 1002;
    public static final int SMCAPTCHA_SERVER_ERROR = 1003;

    public static final String URL_SETTING = "standin.captcha.url";

    public interface ResultListener {
        void onReady();

        void onSuccess(CharSequence rid, boolean pass);

        void onError(int code);

        void onClose();
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String deviceId;
        private String cdnHost;
        private String host;
        private Map<String, Object> extOption;

        public String getOrganization() { return organization; }
        public void setOrganization(String organization) { this.organization = organization; }
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public String getCdnHost() { return cdnHost; }
        public void setCdnHost(String cdnHost) { this.cdnHost = cdnHost; }
        public String getHost() { return host; }
        public void setHost(String host) { this.host = host; }
        public Map<String, Object> getExtOption() { return extOption; }
        public void setExtOption(Map<String, Object> extOption) { this.extOption = extOption; }
    }

    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();

    private final Handler main = new Handler(Looper.getMainLooper());
    private SmOption option;
    private ResultListener listener;
    private String baseUrl;
    private String rid;
    private float downX;

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public SmCaptchaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int initWithOption(SmOption option, ResultListener listener) {
        if (option == null || isEmpty(option.organization) || isEmpty(option.appId)) {
            return SMCAPTCHA_SDK_OPTION_EMPTY;
        }
        String url = System.getProperty(URL_SETTING);
        if (isEmpty(url)) {
            return SMCAPTCHA_WV_NETWORK_ERROR;
        }
        this.option = option;
        this.listener = listener;
        this.baseUrl = url;
        reloadCaptcha();
        return SMCAPTCHA_SUCCESS;
    }

    /** Fetches a new challenge and shows its track. */
    public void reloadCaptcha() {
        if (option == null) {
            return;
        }
        rid = null;
        final Map<String, String> form = new LinkedHashMap<>();
        form.put("organization", option.organization);
        form.put("appId", option.appId);
        form.put("deviceId", option.deviceId == null ? "" : option.deviceId);
        NETWORK.execute(() -> {
            final JSONObject answer = post("/captcha/register", form);
            main.post(() -> {
                if (answer == null) {
                    error(SMCAPTCHA_WV_NETWORK_ERROR);
                } else if (answer.optInt("code", -1) != 0) {
                    error(SMCAPTCHA_SERVER_ERROR);
                } else {
                    rid = answer.optString("rid");
                    loadDataWithBaseURL(baseUrl, "<html><body><div id=\"track\" data-width=\""
                            + answer.optInt("width") + "\" data-gap=\"" + answer.optInt("gap")
                            + "\"></div></body></html>", "text/html", "utf-8", null);
                    if (listener != null) {
                        listener.onReady();
                    }
                }
            });
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rid == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            slide(Math.round(event.getX() - downX));
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void slide(int offset) {
        final String current = rid;
        rid = null;
        final Map<String, String> form = new LinkedHashMap<>();
        form.put("rid", current);
        form.put("offset", String.valueOf(offset));
        NETWORK.execute(() -> {
            final JSONObject answer = post("/captcha/verify", form);
            main.post(() -> {
                if (answer == null) {
                    error(SMCAPTCHA_WV_NETWORK_ERROR);
                } else if (answer.optInt("code", -1) != 0) {
                    error(SMCAPTCHA_SERVER_ERROR);
                } else {
                    boolean pass = answer.optBoolean("pass");
                    if (listener != null) {
                        listener.onSuccess(current, pass);
                    }
                    if (!pass) {
                        reloadCaptcha();
                    }
                }
            });
        });
    }

    private void error(int code) {
        if (listener != null) {
            listener.onError(code);
        }
    }

    private JSONObject post(String path, Map<String, String> form) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = connection.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
