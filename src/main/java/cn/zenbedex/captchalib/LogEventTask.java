/*
 * Main-thread task for a dialog result: it closes the dialog with the code, records the code as an
 * event, then passes the code and message to CaptchaVerifier.forwardFailure.
 */
package cn.zenbedex.captchalib;

import cn.zenbedex.captchalib.report.EventReporter;

class LogEventTask implements Runnable {

    public final CaptchaBridge bridge;
    public final int code;
    public final String message;

    public LogEventTask(CaptchaBridge bridge, int code, String message) {
        this.bridge = bridge;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        bridge.state.closeDialog(code);
        // Codes 2114 and 1001 are recorded as successful under a different label; every other code
        // is recorded as unsuccessful.
        if (code != 2114 && code != 1001) {
            bridge.state.eventTracker.addEvent(EventReporter.EVENT_TYPE_SUBMIT, CaptchaVerifier.decodeBase64Xor("") + code, false).send();
        } else {
            bridge.state.eventTracker.addEvent(EventReporter.EVENT_TYPE_SUBMIT, CaptchaVerifier.decodeScrambled("", 75) + code, true).send();
        }
        CaptchaVerifier.forwardFailure(bridge.state, code, message);
    }
}
