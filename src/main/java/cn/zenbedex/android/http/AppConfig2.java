package cn.zenbedex.android.http;

/**
 * Collection mode: 1 is the reduced mode, which holds back more fields from a filtered report.
 */
public final class AppConfig2 {

    public static int MODE = 0;

    private AppConfig2() {
    }
}
