package cn.zenbedex.mobrisk.bridge;

/**
 * Set while a captcha is open and waiting for its first answer.
 */
public final class CaptchaFlags {
    public static volatile boolean pending = false;

    private CaptchaFlags() {
    }
}
