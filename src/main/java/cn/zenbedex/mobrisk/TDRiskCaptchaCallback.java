package cn.zenbedex.mobrisk;

/**
 * Receives the outcome of the SDK's captcha.
 */
public interface TDRiskCaptchaCallback {
    void onReady();

    void onSuccess(String token);

    void onFailed(int errorCode, String errorMsg);
}
