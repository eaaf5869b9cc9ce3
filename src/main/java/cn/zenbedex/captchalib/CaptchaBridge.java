/*
 * Relays callbacks from the captcha dialog into the shared CaptchaVerifier state. Each callback
 * records an event on the verifier's tracker. Some callbacks also read or flip settings flags,
 * hand work to the main thread as ResetTask, LogEventTask or RunScriptTask, or post progress to
 * the log URL.
 */
package cn.zenbedex.captchalib;

import cn.zenbedex.captchalib.config.CaptchaConfig;
import cn.zenbedex.captchalib.util.CryptoUtils;
import cn.zenbedex.captchalib.util.MainThread;
import cn.zenbedex.captchalib.http.HttpUtil;
import cn.zenbedex.captchalib.report.EventReporter;
import cn.zenbedex.captchalib.xooOoOOOX.CaptchaDialog;

import java.util.Map;

class CaptchaBridge implements CaptchaDialog.Callback2 {

    public final CaptchaVerifier state;

    public CaptchaBridge(CaptchaVerifier state) {
        this.state = state;
    }

    @Override
    public void hideLoading() {
        state.eventTracker.addEvent(EventReporter.EVENT_TYPE_DRAG, CaptchaVerifier.decodeBase64Xor(""), true);
        // A dialog update is pushed only when a token is ready and verifying is still false.
        // Because verifying is then set to true regardless, any later call skips the push.
        if (state.settings.isTokenReady() && !state.settings.isVerifying()) {
            CaptchaVerifier.pushDialogUpdate(state);
        }
        state.settings.setVerifying(true);
    }

    @Override
    public void showWithAnimation() {
        state.eventTracker.addEvent(EventReporter.EVENT_TYPE_SUBMIT, CaptchaVerifier.decodeBase64Xor(""), true);
        MainThread.post(new ResetTask(this));
    }

    @Override
    public String getPayload() {
        // When no token is ready, this returns an empty string rather than null and records the
        // event as unsuccessful. A ready token is marked delivered before it is returned.
        String token = "";
        if (state.settings.isTokenReady()) {
            state.settings.setTokenDelivered(true);
            token = state.settings.getToken();
            state.eventTracker.addEvent(EventReporter.EVENT_TYPE_SUBMIT, CaptchaVerifier.decodeBase64Xor("") + token, true).send();
        } else {
            state.eventTracker.addEvent(EventReporter.EVENT_TYPE_SUBMIT, CaptchaVerifier.decodeBase64Xor(""), false).send();
        }
        return token;
    }

    @Override
    public void onResult(int code, String msg) {
        MainThread.post(new LogEventTask(this, code, msg));
    }

    @Override
    public void onProgress(long type) {
        // Sends the progress type, as a string, to the log URL on top of the common parameters
        // built from settings.
        Map<String, String> params = CryptoUtils.buildBaseParams(state.settings);
        params.put(CaptchaVerifier.decodeScrambled("", 64), String.valueOf(type));
        HttpUtil.post(CaptchaConfig.getLogUrl(), params, null);
    }

    @Override
    public void runScript(String args) {
        MainThread.post(new RunScriptTask(this, args));
    }
}
