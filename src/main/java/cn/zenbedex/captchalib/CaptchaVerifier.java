/*
 * Runs one captcha round on the Android main thread. init copies a caller config into a fresh
 * CaptchaRequest and the static ServerConfig, picks endpoints and may replace the session id
 * through a reflective call. verify throttles repeat calls, checks thread and network, posts the
 * init request and builds the dialog. The class is its own HTTP callback: onSuccess reads the JSON
 * reply and either hands back a result at once, fills the dialog, or turns the reply into a
 * failure code, while onFailed maps transport errors. The static forward and get methods let other
 * classes reach private state and actions.
 */
package cn.zenbedex.captchalib;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import cn.zenbedex.captchalib.config.ServerConfig;
import cn.zenbedex.captchalib.core.CaptchaRequest;
import cn.zenbedex.captchalib.core.MessageTable;
import cn.zenbedex.captchalib.core.RequestConstants;
import cn.zenbedex.captchalib.http.HttpUtil;
import cn.zenbedex.captchalib.report.EventReporter;
import cn.zenbedex.captchalib.util.CaptchaLogger;
import cn.zenbedex.captchalib.util.CryptoUtils;
import cn.zenbedex.captchalib.util.UiHandler;
import cn.zenbedex.captchalib.xooOoOOOX.CaptchaDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CaptchaVerifier implements HttpUtil.ResponseCallback {

    /**
     * Decoded once at class load; CLOSE_EVENT is compared with config.type to choose which
     * endpoint set is configured.
     */
    private static final String CLOSE_EVENT = decodeBase64Xor("");
    private static final String RESUME_EVENT = decodeScrambled("", 33);
    private static final String SESSION_TAG = decodeBase64Xor("");

    private static final int STATUS_OK = 200;

    private static final int VERIFY_INTERVAL_MS = 1000;

    public Activity activity;
    public CaptchaRequest settings;
    public EventReporter eventTracker;
    public FMCaptchaCallBack callback;
    public boolean quietMode;
    /**
     * Reset by verify and verifyWithToken at the start of each round; set once a success or
     * failure reaches the callback, so later outcomes in the same round are dropped.
     */
    public volatile boolean resultDelivered = false;
    public boolean loadingShown = false;

    private CaptchaDialog dialog;
    private boolean cancelOnTouchOutside = false;
    private volatile boolean reflectionEnabled = true;
    /**
     * Posted 6 seconds ahead by scheduleTimeout and removed by dismissDialog.
     */
    private Runnable timeoutTask = new FailureReportTask(this);
    /**
     * elapsedRealtime stamp of the last round that passed its preconditions, used by the 1000 ms
     * throttle.
     */
    private long lastVerifyTime;

    private boolean autoVerify;

    private boolean includeDetail = false;
    private boolean skipDeviceCheck = false;

    /**
     * Taken from the last server reply; reportFailure appends it to messages when includeDetail is
     * set.
     */
    private String token = null;

    /**
     * With includeDetail on, msg "x" and token "t" give "xt". The flag is set after the callback,
     * so a second failure in one round is ignored.
     */
    private void reportFailure(int code, String msg) {
        if (callback != null && !resultDelivered) {
            String finalMsg = includeDetail && token != null ? msg + token : msg;
            callback.onFailed(code, finalMsg);
            resultDelivered = true;
        }
    }

    /**
     * Verify type 0 uses the RequestConstants base plus verify path; anything else uses
     * ServerConfig's defaults. ServerConfig.configure must run before getRequestUrl below, since
     * the host is derived from it.
     */
    private void initEnvironment(CaptchaConfig config) {
        String base;
        String prefix;

        if (config.type.equals(CLOSE_EVENT)) {
            settings.setVerifyType(0);
            base = RequestConstants.BASE_URL + RequestConstants.VERIFY_PATH;
            prefix = RequestConstants.PATH_PREFIX;
        } else {
            settings.setVerifyType(1);
            base = ServerConfig.getDefaultBaseUrl();
            prefix = ServerConfig.getApiPath();
        }
        ServerConfig.configure(base, prefix);

        if (!skipDeviceCheck) {
            try {
                // Looks up a static method taking a Context and uses its string result as the
                // session id; any Throwable, including a missing class, clears reflectionEnabled
                // and keeps the configured session id.
                Class<?> clazz = Class.forName(decodeBase64Xor(""));
                Method m = clazz.getDeclaredMethod(decodeBase64Xor(""), new Class[]{Context.class});
                String ret = (String) m.invoke(null, new Object[]{activity});
                CaptchaLogger.log(decodeBase64Xor("") + ret);
                settings.setSessionId(ret);
            } catch (Throwable e) {
                reflectionEnabled = false;
            }
        }

        // The host is the part of the request URL before the first SEPARATOR.
        settings.setHost(ServerConfig.getRequestUrl().split(RequestConstants.SEPARATOR)[0]);
        // Encoded only after the optional reflective overwrite, so the encoded value matches the
        // final session id.
        settings.setEncodedSessionId(CryptoUtils.encode(settings.getSessionId()));
        CaptchaLogger.log(decodeBase64Xor(""));
    }

    public static void forwardUpdateDialog(CaptchaVerifier verifier) {
        verifier.updateDialogData();
    }

    public static String getToken(CaptchaVerifier verifier) {
        return verifier.token;
    }

    /**
     * Thread names are compared, not thread objects. Off the main thread it throws; without a
     * network it reports 9001 and returns false; otherwise, outside auto-verify mode, it arms the
     * 6-second timeout.
     */
    private boolean checkPreconditions() {
        if (!Thread.currentThread().getName().equals(Looper.getMainLooper().getThread().getName())) {
            throw new IllegalThreadStateException(decodeScrambled("", 108));
        }

        if (!CryptoUtils.isNetworkAvailable(activity)) {
            reportFailure(9001, MessageTable.getMessage(9001));
            return false;
        }

        if (!autoVerify) {
            scheduleTimeout();
        }
        return true;
    }

    public static CaptchaDialog getDialog(CaptchaVerifier verifier) {
        return verifier.dialog;
    }

    /**
     * In auto-verify quiet mode no dialog is built, so dialog stays null and later dialog calls
     * skip their work. Plain quiet mode builds the dialog without showing it.
     */
    private void showDialog() {
        if (autoVerify && quietMode) {
            return;
        }
        eventTracker.addEvent(EventReporter.EVENT_TYPE_SCROLL, decodeBase64Xor(""), Boolean.valueOf(true));
        dialog = new CaptchaDialog(activity, ServerConfig.getRequestUrl());
        dialog.setCallback(new DismissTask(this));

        if (!quietMode) {
            dialog.show();
            dialog.showWithAnimation();
            eventTracker.addEvent(EventReporter.EVENT_TYPE_SHOW, "", Boolean.valueOf(true));
        }
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public static void forwardResume(CaptchaVerifier verifier) {
        verifier.resumeDialog();
    }

    /**
     * Does nothing when no dialog exists.
     */
    private void updateDialogData() {
        if (dialog != null) {
            dialog.runScript(settings.getScript());
        }
    }

    /**
     * apiKey is checked before secretKey, so a missing secretKey throws after apiKey is already
     * stored in settings.
     */
    private void applyConfig(CaptchaConfig config) {
        if (TextUtils.isEmpty(config.apiKey)) {
            throw new IllegalArgumentException(decodeBase64Xor(""));
        }
        settings.setApiKey(config.apiKey);

        if (TextUtils.isEmpty(config.secretKey)) {
            throw new IllegalArgumentException(decodeBase64Xor(""));
        }
        settings.setSecretKey(config.secretKey);

        // only timeouts within 3..5 seconds are applied
        int timeout = config.timeoutMillis;
        // A value such as 2500 or 6000 is ignored, leaving ServerConfig's current timeout in
        // place.
        if (timeout >= 3000 && timeout <= 5000) {
            ServerConfig.setTimeoutMillis(timeout);
        }

        settings.setSessionId(config.sessionId);
        settings.setDeviceId(config.deviceId);
        settings.setChannel(config.channel);
        ServerConfig.setDeviceId(config.deviceId);
        cancelOnTouchOutside = config.cancelOnTouchOutside;
        autoVerify = config.autoVerify;
        includeDetail = config.includeDetail;
        skipDeviceCheck = config.skipDeviceCheck;
        settings.setUserAgent(config.userAgent);
        settings.setLocale(config.locale);
        settings.setTheme(config.theme);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Density is rounded to an int, for example 2.75 becomes 3.
        settings.setDensity(Math.round(metrics.density));
        ServerConfig.setLocale(config.locale);
        // Runs last because it reads skipDeviceCheck and the session id set above.
        initEnvironment(config);
    }

    public static void forwardDismiss(CaptchaVerifier verifier) {
        verifier.dismissDialog();
    }

    public static void forwardFailure(CaptchaVerifier verifier, int i, String s) {
        verifier.reportFailure(i, s);
    }

    /**
     * Base64-decodes the input, XORs each byte with the key byte at index modulo key length, and
     * builds a string; any exception yields null.
     */
    public static String decodeBase64Xor(String j) {
        try {
            byte[] bs = Base64.decode(j, 0);
            int ks = 0;
            int bsl = bs.length;
            byte[] ks2 = "".getBytes();
            final int kslen = ks2.length;
            while (ks < bsl) {
                bs[ks] ^= ks2[ks % kslen];
                ks++;
            }
            return new String(bs, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each pair of characters is turned into one byte, the position of the first in a lookup
     * string giving the high nibble and the second the low one; an odd trailing character is
     * dropped. The first byte is XORed with 0x4d, and each later byte with the previous raw byte
     * and with type ^ 0x7f (type 33 gives 0x5e). Any exception prints its stack trace and returns
     * null.
     */
    public static String decodeScrambled(String dec, int type) {
        try {
            int len = dec.length() / 2;
            char[] chars = dec.toCharArray();
            byte[] decs = new byte[len];
            int i = 0;
            while (i < len) {
                decs[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(
                        chars[(i * 2) + 1]));
                i += 1;
            }
            i = 0;
            byte lasts = (byte) (type ^ 0x7f);
            decs[0] = (byte) (decs[0] ^ 0x4d);
            byte lastb = decs[0];

            while (i < len - 1) {
                byte currb = decs[i + 1];
                decs[i + 1] = (byte) (lastb ^ decs[i + 1] ^ lasts);
                lastb = currb;
                i++;
            }
            return new String(decs, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Logs the stored size and resizes the dialog to it.
     */
    private void logSession() {
        if (dialog != null) {
            CaptchaLogger.log(decodeScrambled("", 95) + settings.getDialogWidth() + decodeScrambled("", 4) + settings.getDialogHeight());
            dialog.resize(settings.getDialogWidth(), settings.getDialogHeight());
        }
    }

    /**
     * Acts only while the activity is neither destroyed nor finishing. It hides the loading view,
     * marks loadingShown, and outside quiet mode posts ResumeTask 100 ms later.
     */
    private void resumeDialog() {
        logSession();
		if (dialog != null && activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            dialog.hideLoading();
			loadingShown = true;
            if (!quietMode) {
				UiHandler.postDelayed(new ResumeTask(this), 100L);
			}
		}
    }

    /**
     * The timeout task is removed even when the dialog is not showing, so it cannot fire after the
     * round ends.
     */
    private void dismissDialog() {
        if (dialog != null && activity != null && dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
        UiHandler.removeCallbacks(timeoutTask);
    }

    public static boolean isIncludeDetail(CaptchaVerifier verifier) {
        return verifier.includeDetail;
    }

    public abstract void startVerification();

    /**
     * Clears per-round request state, builds the base form parameters, posts them to the init URL
     * with this object as callback, and then builds the dialog.
     */
    public void doVerify() {
        settings.reset();
        Map<String, String> postParams = CryptoUtils.buildBaseParams(settings);
        eventTracker.addEvent(EventReporter.EVENT_TYPE_SWIPE, decodeScrambled("", 49), Boolean.valueOf(true));
        HttpUtil.postForm(ServerConfig.getInitUrl(), postParams, this);
        showDialog();
    }

    public void scheduleTimeout() {
        UiHandler.postDelayed(timeoutTask, 6000L);
    }

    /**
     * Dismisses the dialog, then releases it and clears the field, so later dialog calls do
     * nothing until a new one is built.
     */
    public void closeDialog(int code) {
        dismissDialog();
        if (dialog != null) {
            dialog.releaseResources();
            dialog = null;
        }
    }

    @Override
    public void onFailed(int code, String message) {
        // 503 maps to 2600 and every other code to 9003; for example, 404 becomes 9003.
        int resultCode = (code == 503) ? 2600 : 9003;
        closeDialog(resultCode);
        eventTracker
                .addEvent(EventReporter.EVENT_TYPE_TOUCH, String.valueOf(code), false)
                .addEvent(EventReporter.EVENT_TYPE_END, "", false)
                .send();
        reportFailure(resultCode, MessageTable.getMessage(resultCode));
    }

    /**
     * A new CaptchaRequest is made on each call. Logging is enabled before the first log line, and
     * applyConfig runs last because it needs activity and settings.
     */
    public void init(Activity activity, CaptchaConfig config, FMCaptchaCallBack callback) {
        settings = new CaptchaRequest();
        this.activity = activity;
        this.callback = callback;
        if (config.debug) {
            CaptchaLogger.enable();
        }
        this.quietMode = config.quietMode;
        CaptchaLogger.log(decodeBase64Xor("") + RequestConstants.VERSION);
        applyConfig(config);
    }

    /**
     * An empty body, or a JSON error, ends in the generic 9003 failure at the bottom.
     */
    @Override
    public void onSuccess(String response) {
        CaptchaLogger.log(decodeScrambled("", 36));
        CaptchaLogger.log(response);

        if (TextUtils.isEmpty(response)) {
            eventTracker.addEvent(EventReporter.EVENT_TYPE_TOUCH, decodeScrambled("", 107), Boolean.valueOf(true))
                    .addEvent(EventReporter.EVENT_TYPE_END, "", Boolean.valueOf(false)).send();
            closeDialog(9003);
        } else {
            try {
                JSONObject root = new JSONObject(response);
                // A missing code field falls back to a default that is then parsed as an int.
                String rawCode = root.optString(decodeBase64Xor(""), decodeScrambled("", 87));

                String msgText = root.optString(decodeBase64Xor(""), "");
                token = root.optString(decodeScrambled("", 44), "");
                eventTracker.setToken(token);
                int code = Integer.parseInt(rawCode);

                // 200 is the only code that can lead to success or to onReady.
                if (STATUS_OK == code) {
                    // When the flag is present and false and a URL-like value is given, the result
                    // goes straight to the callback without dialog interaction.
                    if (!root.optBoolean(decodeScrambled("", 3), true)) {
                        String openUrl = root.optString(decodeScrambled("", 91));
                        if (!TextUtils.isEmpty(openUrl)) {
                            // result is available directly, no dialog interaction needed
                            eventTracker.addEvent(EventReporter.EVENT_TYPE_TOUCH, "", Boolean.TRUE)
                                    .addEvent(EventReporter.EVENT_TYPE_END, "", Boolean.TRUE)
                                    .send();

                            dismissDialog();
                            releaseDialog();

                            if (callback != null && !resultDelivered) {
                                resultDelivered = true;
                                callback.onSuccess(openUrl);
                            }
                            return;
                        }
                    }

                    // In manual mode the dialog is shown if hidden and must be filled from the
                    // data object.
                    if (!autoVerify) {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }

                        JSONObject data = root.optJSONObject(decodeScrambled("", 4));
                        if (data != null) {
                            int uxType = data.optInt(decodeBase64Xor(""));
                            // The width is always 350; the height is 380 when uxType is 1 and 320
                            // otherwise, so uxType 2 gives 320.
                            int height = (uxType == 1) ? 380 : 320;
                            eventTracker.addEvent(EventReporter.EVENT_TYPE_TOUCH, decodeBase64Xor(""), Boolean.valueOf(true));

                            settings.setDialogWidth(350);
                            settings.setDialogHeight(height);
                            settings.setAnimate(true);
                            settings.applyResponse(data);

                            if (settings.isAnimate() && !settings.isSkipLoading()) {
                                updateDialogData();
                            }

                            // onReady does not set resultDelivered, so the round's later success
                            // or failure still reaches the callback.
                            if (callback != null && !resultDelivered) {
                                callback.onReady();
                            }
                            return;
                        }
                        // A 200 reply without a data object is treated as failure 9003.
                        closeDialog(9003);
                        eventTracker.addEvent(EventReporter.EVENT_TYPE_TOUCH, "", Boolean.valueOf(false)).send();
                        reportFailure(9003, MessageTable.getMessage(9003));
                        return;
                    }

                    // In auto-verify mode a 200 reply without a direct result is reported as
                    // failure 4000.
                    closeDialog(1001);
                    eventTracker.addEvent(EventReporter.EVENT_TYPE_TOUCH, "", Boolean.valueOf(true));
                    eventTracker.send();
                    reportFailure(4000, MessageTable.getMessage(4000));
                    return;
                }

                // server error codes are reported with an offset of 2000
                code += 2000;
                // Server code 500 becomes 2500 and is reported with the server's own message.
                closeDialog(9003);
                eventTracker.addEvent(EventReporter.EVENT_TYPE_TOUCH, String.valueOf(code), Boolean.valueOf(false)).send();
                reportFailure(code, msgText);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                closeDialog(9003);
                eventTracker.addEvent(EventReporter.EVENT_TYPE_TOUCH, decodeBase64Xor(""), Boolean.valueOf(false)).send();
            }
        }
        reportFailure(9003, MessageTable.getMessage(9003));
    }

    /**
     * Calls less than 1000 ms after the last started round are ignored: last 5000, now 5800 gives
     * 800, so nothing happens. The stamp is updated only when preconditions pass, so a round that
     * fails on network can be retried at once. Each round gets a new EventReporter.
     */
    public void verify() {
        if (SystemClock.elapsedRealtime() - lastVerifyTime > VERIFY_INTERVAL_MS) {
            resultDelivered = false;
            loadingShown = false;
            eventTracker = EventReporter.create(settings.getAppId(), settings.getSignKey(), settings.getSessionId());
            if (checkPreconditions()) {
                eventTracker.addEvent(EventReporter.EVENT_TYPE_DRAG, decodeScrambled("", 48), Boolean.valueOf(true));
                doVerify();
                lastVerifyTime = SystemClock.elapsedRealtime();
            }
        }
    }

    @Deprecated
    public void verifyWithToken(String token) {
        // Uses the same throttle as verify, but resets settings before making the reporter and
        // posts four token parameters to the token-verify URL instead of the base parameters.
        if (SystemClock.elapsedRealtime() - lastVerifyTime > VERIFY_INTERVAL_MS) {
            resultDelivered = false;
            loadingShown = false;
            settings.reset();
            eventTracker = EventReporter.create(settings.getAppId(), settings.getSignKey(), settings.getSessionId());
            if (checkPreconditions()) {
                eventTracker.addEvent(EventReporter.EVENT_TYPE_DRAG, decodeScrambled("", 99), Boolean.valueOf(true));
                Map<String, String> tokenParams = new HashMap<>(4);
                tokenParams.put(decodeBase64Xor(""), settings.getSessionId());
                tokenParams.put(decodeBase64Xor(""), settings.getSignKey());
                tokenParams.put(decodeScrambled("", 38), token);
                tokenParams.put(decodeBase64Xor(""), settings.getVersion());
                eventTracker.addEvent(EventReporter.EVENT_TYPE_SWIPE, decodeScrambled("", 70), Boolean.valueOf(true));
                HttpUtil.postForm(ServerConfig.getTokenVerifyUrl(), tokenParams, this);
                showDialog();
                lastVerifyTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Releases the dialog without dismissing it; onSuccess calls dismissDialog first.
     */
    public void releaseDialog() {
        if (dialog != null) {
            dialog.releaseResources();
            dialog = null;
        }
    }

}
