/*
 * Callback contract for captcha outcomes: cancellation, failure, or success carrying a possibly
 * null token and the captcha type.
 */
package app.risk.captcha;

import com.talrivex.riskcontrol.CaptchaType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CaptchaListener {

    public void onCaptchaCancelled();

    public void onCaptchaFailed();

    public void onCaptchaSuccess(@Nullable String token, @NotNull CaptchaType type);
}
