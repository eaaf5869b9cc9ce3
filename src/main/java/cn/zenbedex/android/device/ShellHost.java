package cn.zenbedex.android.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cn.zenbedex.android.device.annotation.ReportField;
import cn.zenbedex.android.device.info.DeviceIds;
import cn.zenbedex.android.forwarder.NetworkCollector;

import java.util.Locale;
import java.util.TimeZone;

/**
 * One collection of the device's facts, each held in a field that DeviceReporter sends under the
 * field's report id.
 */
public final class ShellHost {

    /**
     * A collected value. kind: 0 text, 1 number, 2 JSON text. An encrypted value goes out as it
     * is; a plain one goes out through its plain form.
     */
    public static final class ReportValue {
        public Object value;
        public String plain;
        public boolean encrypted;
        public int kind;

        /** A copy in the form that is sent: numbers as Long, and the text form of a plain value. */
        public static ReportValue convert(ReportValue source) {
            ReportValue out = new ReportValue();
            out.encrypted = source.encrypted;
            out.kind = source.kind;
            out.value = source.kind == 1 && source.value instanceof Number
                    ? Long.valueOf(((Number) source.value).longValue()) : source.value;
            out.plain = source.plain != null ? source.plain
                    : (!source.encrypted && out.value != null ? String.valueOf(out.value) : null);
            return out;
        }
    }

    @ReportField(id = 1)
    private ReportValue deviceId;
    @ReportField(id = 2)
    private ReportValue androidId;
    @ReportField(id = 3)
    private ReportValue model;
    @ReportField(id = 4)
    private ReportValue brand;
    @ReportField(id = 5)
    private ReportValue manufacturer;
    @ReportField(id = 6)
    private ReportValue osVersion;
    @ReportField(id = 7)
    private ReportValue sdkInt;
    @ReportField(id = 8)
    private ReportValue screen;
    @ReportField(id = 14)
    private ReportValue networkType;
    @ReportField(id = 15)
    private ReportValue packageName;
    @ReportField(id = 16)
    private ReportValue appVersion;
    @ReportField(id = 17)
    private ReportValue timeZone;
    @ReportField(id = 18)
    private ReportValue language;
    @ReportField(id = 42)
    private ReportValue time;
    @ReportField(id = 51)
    private ReportValue uptime;

    private static ReportValue text(Object value, boolean encrypted) {
        ReportValue v = new ReportValue();
        v.value = value;
        v.encrypted = encrypted;
        v.kind = 0;
        return v;
    }

    private static ReportValue number(long value, boolean encrypted) {
        ReportValue v = new ReportValue();
        v.value = value;
        v.encrypted = encrypted;
        v.kind = 1;
        return v;
    }

    /** Collects what the device reports now. */
    public static ShellHost collect(Context context) {
        ShellHost host = new ShellHost();
        host.deviceId = text(DeviceIds.getDeviceId(context), true);
        host.androidId = text(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), true);
        host.model = text(Build.MODEL, false);
        host.brand = text(Build.BRAND, false);
        host.manufacturer = text(Build.MANUFACTURER, false);
        host.osVersion = text(Build.VERSION.RELEASE, false);
        host.sdkInt = number(Build.VERSION.SDK_INT, false);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        host.screen = text(metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi, false);
        host.networkType = number(NetworkCollector.networkType(context), false);
        host.packageName = text(context.getPackageName(), false);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            host.appVersion = text(info.versionName, false);
        } catch (Exception e) {
            host.appVersion = null;
        }
        host.timeZone = text(TimeZone.getDefault().getID(), false);
        host.language = text(Locale.getDefault().toLanguageTag(), false);
        host.time = number(System.currentTimeMillis(), true);
        host.uptime = number(SystemClock.elapsedRealtime(), true);
        return host;
    }
}
