// Stand-in for the slider-captcha vendor SDK (com.geetest.captcha), which has no served artifact.
// The app only implements its two result listeners; nothing in the app opens this captcha.
package com.geetest.captcha;

public final class GTCaptcha4Client {

    public interface OnSuccessListener {
        void onSuccess(boolean success, String result);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    private GTCaptcha4Client() {
    }
}
