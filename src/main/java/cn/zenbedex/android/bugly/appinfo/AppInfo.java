/*
 * Holds the app's identity in static fields that init sets and the getters read. Until init runs,
 * every string getter returns an empty string.
 */
package cn.zenbedex.android.bugly.appinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;

public class AppInfo {
    private static String appId = "";
    private static String packageName = "";
    private static String buildId = "";
    private static String channel = "";

    public static String getAppId() {
        return appId;
    }

    /**
     * Valid only when the configured app id is non-empty and exactly equals the package name that
     * init read from the context.
     */
    public static boolean isAppIdValid() {
        return !TextUtils.isEmpty(appId) && (appId.equals(packageName));
    }

    public static String getSupportedAbis() {
        return Arrays.toString(Build.SUPPORTED_ABIS);
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getBuildId() {
        return buildId;
    }

    /**
     * Numeric form of isAppIdValid: 1 when valid, 2 otherwise, including before init has run.
     */
    public static int getAppIdStatus() {
        if (isAppIdValid()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Overwrites all four fields on every call; context must be non-null because its package name
     * is read here.
     */
    public static void init(Context context, String appId, String channel, String buildId) {
        AppInfo.channel = channel;
        AppInfo.appId = appId;
        AppInfo.packageName = context.getPackageName();
        AppInfo.buildId = buildId;
    }

    public static String getChannel() {
        return channel;
    }
}
