package cn.zenbedex.mobrisk;

import android.app.Activity;
import android.content.Context;

import cn.zenbedex.android.device.ShellHost;
import cn.zenbedex.android.device.util.DeviceReporter;
import cn.zenbedex.android.shell.common.CommonInfo;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.util.ArrayList;

/**
 * The SDK's entry: set it up once with the app's context, then ask it for the device's black box.
 */
public final class TDRisk {

    /** The API name the black box's report is opened under. */
    private static final String BLACK_BOX_API = "blackBox";

    private static volatile Context context;

    private TDRisk() {
    }

    public static synchronized void init(Context appContext, TDRiskOption option) {
        if (appContext == null || option == null) {
            throw new IllegalArgumentException("context and option are required");
        }
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        CommonInfo.setInfo(option.getPartnerCode() + "|" + option.getAppKey());
    }

    public static boolean isInitialized() {
        return context != null;
    }

    /**
     * Collects the device's facts now and returns them packed as the black box; null before init or
     * when collecting fails.
     */
    public static synchronized String getBlackBox() {
        Context c = context;
        if (c == null) {
            return null;
        }
        try {
            DeviceReporter.report(ShellHost.collect(c), BLACK_BOX_API, new ArrayList());
        } catch (IllegalAccessException e) {
            return null;
        }
        return (String) HelperJNI.₵₲₲₵₲₵¢(37, new Object[0]);
    }

    /**
     * The SDK's web captcha (cn.zenbedex.captchalib) is not in this build: its request keys and
     * addresses are encoded strings, so it can't be shown.
     */
    public static void showCaptcha(Activity activity, TDRiskCaptchaCallback callback) {
        throw new IllegalStateException("the SDK's captcha is not available in this build");
    }
}
