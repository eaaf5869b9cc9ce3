package cn.zenbedex.android.shell.common;

/**
 * Information common to every report (the partner and app the SDK was set up for), set when the SDK
 * is initialised.
 */
public final class CommonInfo {

    private static volatile String info;

    private CommonInfo() {
    }

    public static String getInfo() {
        return info;
    }

    public static void setInfo(String value) {
        info = value;
    }
}
