/*
 * Adapts a risk SDK captcha callback to CaptchaListener: failures are logged with their code and
 * message and then reported as failures, successes are forwarded with the matching captcha type
 * and then logged, and the ready event is ignored.
 */
package app.risk.captcha;

import cn.zenbedex.mobrisk.TDRiskCaptchaCallback;

import com.talrivex.riskcontrol.CaptchaType;

import org.jetbrains.annotations.Nullable;

public final class ZenbedexCaptchaCallback implements TDRiskCaptchaCallback {
    public final CaptchaListener listener;

    public ZenbedexCaptchaCallback(CaptchaListener listener) {
        this.listener = listener;
    }

    public final void onFailed(int errorCode, @Nullable String errorMsg) {
        Logger.log("zenbedex captcha failed= " + errorCode + ' ' + errorMsg);
        this.listener.onCaptchaFailed();
    }

    /**
     * Ready needs no action; only failure and success reach the listener.
     */
    public final void onReady() {
    }

    /**
     * The token is passed on even when null, tagged as the ZENBEDEX captcha type.
     */
    public final void onSuccess(@Nullable String token) {
        this.listener.onCaptchaSuccess(token, CaptchaType.ZENBEDEX);
        Logger.log("zenbedex captcha onSuccess");
    }
}
