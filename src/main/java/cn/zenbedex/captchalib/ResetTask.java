/*
 * Main-thread task posted by showWithAnimation; it calls CaptchaVerifier.forwardResume on the
 * bridge's state.
 */
package cn.zenbedex.captchalib;

class ResetTask implements Runnable {

    public final CaptchaBridge bridge;

    public ResetTask(CaptchaBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        CaptchaVerifier.forwardResume(bridge.state);
    }
}
